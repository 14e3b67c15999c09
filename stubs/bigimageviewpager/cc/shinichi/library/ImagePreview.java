// Stand-in for BigImageViewPager (cc.shinichi.library, not served): collects the images to preview;
// start() opens view.ImagePreviewActivity on them.
package cc.shinichi.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cc.shinichi.library.view.ImagePreviewActivity;
import cc.shinichi.library.view.listener.OnBigImageLongClickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ImagePreview {

    private WeakReference<Context> contextWeakReference;
    private List<String> imageList = new ArrayList<>();
    private int index = 0;
    /**
     * Stored but never read in this stub, so no drag closes the viewer, unlike BigImageViewPager,
     * where an enabled flag lets a drag close it.
     */
    private boolean isEnableDragClose = false;
    private boolean isEnableUpDragClose = false;
    private boolean isShowDownButton = true;
    private OnBigImageLongClickListener bigImageLongClickListener;

    private static final ImagePreview INSTANCE = new ImagePreview();

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.contextWeakReference = new WeakReference<>(context);
        return this;
    }

    public ImagePreview setImageList(List<String> imageList) {
        this.imageList = imageList == null ? new ArrayList<String>() : imageList;
        return this;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public int getIndex() {
        return index;
    }

    public ImagePreview setEnableDragClose(boolean enableDragClose) {
        isEnableDragClose = enableDragClose;
        return this;
    }

    public ImagePreview setEnableUpDragClose(boolean enableUpDragClose) {
        isEnableUpDragClose = enableUpDragClose;
        return this;
    }

    public ImagePreview setShowDownButton(boolean showDownButton) {
        isShowDownButton = showDownButton;
        return this;
    }

    public boolean isShowDownButton() {
        return isShowDownButton;
    }

    public ImagePreview setBigImageLongClickListener(OnBigImageLongClickListener bigImageLongClickListener) {
        this.bigImageLongClickListener = bigImageLongClickListener;
        return this;
    }

    public OnBigImageLongClickListener getBigImageLongClickListener() {
        return bigImageLongClickListener;
    }

    public void start() {
        Context context = contextWeakReference == null ? null : contextWeakReference.get();
        // Returns silently when there is no context or no image, and a non-Activity context gets a
        // new task. BigImageViewPager's start() throws an IllegalArgumentException in each of
        // these cases.
        if (context == null || imageList.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
