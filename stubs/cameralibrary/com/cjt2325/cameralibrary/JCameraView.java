// Stand-in for CameraLibrary by cjt2325 (com.cjt2325.cameralibrary, not served; a camera device): a
// black view showing the tip and a back button (which calls the left click listener); there is no
// camera here, so nothing is ever captured.
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

public class JCameraView extends FrameLayout {

    private final TextView mTip;
    private ClickListener leftClickListener;
    private ErrorListener errorLisenter;
    private JCameraListener jCameraLisenter;
    private int mFeatures;
    private String mSaveVideoPath;
    private int mMediaQuality;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        int margin = (int) (24 * context.getResources().getDisplayMetrics().density);
        mTip = new TextView(context);
        mTip.setTextColor(Color.WHITE);
        LayoutParams tipParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        tipParams.bottomMargin = margin * 4;
        addView(mTip, tipParams);
        TextView back = new TextView(context);
        back.setText("返回");
        back.setTextColor(Color.WHITE);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftClickListener != null) {
                    leftClickListener.onClick();
                }
            }
        });
        LayoutParams backParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        backParams.setMargins(margin, margin, margin, margin * 2);
        addView(back, backParams);
    }

    public void setTip(String tip) {
        mTip.setText(tip);
    }

    public void setFeatures(int state) {
        mFeatures = state;
    }

    public void setSaveVideoPath(String path) {
        mSaveVideoPath = path;
    }

    public void setMediaQuality(int quality) {
        mMediaQuality = quality;
    }

    /**
     * Only stored in this stub. No photo or video is ever taken, so neither errorLisenter nor
     * jCameraLisenter is called. The values from setFeatures, setSaveVideoPath and setMediaQuality
     * are also never used.
     */
    public void setErrorLisenter(ErrorListener errorLisenter) {
        this.errorLisenter = errorLisenter;
    }

    public void setJCameraLisenter(JCameraListener jCameraLisenter) {
        this.jCameraLisenter = jCameraLisenter;
    }

    public void setLeftClickListener(ClickListener clickListener) {
        this.leftClickListener = clickListener;
    }

    /**
     * Does nothing in this stub. In the library, onResume() starts the camera preview and its
     * sensor listener, so here no preview ever starts.
     */
    public void onResume() {
    }

    /**
     * Empty in this stub. The library's onPause() stops the camera preview and unregisters its
     * sensor listener.
     */
    public void onPause() {
    }
}
