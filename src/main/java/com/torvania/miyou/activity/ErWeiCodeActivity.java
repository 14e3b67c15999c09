/*
 * Shows the user's share poster, which is a screen-wide background image with a QR code built from
 * the share URL and an invite code cut from that URL. From there the user can share to WeChat, QQ
 * or QZone, save the poster to the gallery, or copy the link. On start it draws the poster from
 * the URL and image cached in UserPrefs, then requests fresh values through InviteApi and caches
 * them. mShareUrl and mOrigin are the shared state that every share and copy action reads. Saving
 * renders the content layout to a JPEG, copies it to the camera folder and asks the media scanner
 * to index it, once storage permission is granted where runtime permissions apply.
 */
package com.torvania.miyou.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.constants.AppConstants;
import com.torvania.miyou.helper.ImageLoader;
import com.torvania.miyou.helper.InviteApi;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.ErWeiBean;
import com.torvania.miyou.listener.BooleanCallback;
import com.torvania.miyou.util.BitmapUtil;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.FileUtils;
import com.torvania.miyou.util.QrCodeUtil;
import com.torvania.miyou.util.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ErWeiCodeActivity extends BaseActivity {

    @BindView(R.id.content_fl)
    RelativeLayout mContentFl;
    @BindView(R.id.content_iv)
    ImageView mContentIv;
    @BindView(R.id.code_iv)
    ImageView mCodeIv;
    @BindView(R.id.tv_yqm)
    TextView mTvYqm;
    /**
     * QQ SDK client used for the QQ and QZone shares; results of those shares are routed back
     * through onActivityResult.
     */
    private Tencent mTencent;
    /**
     * Set from the cache in initShare and overwritten by the network result; every share action
     * stops with a toast while it is empty.
     */
    private String mShareUrl; // 分享地址
    private IWXAPI mWxApi;
    /**
     * Link put on the clipboard. It is set only when the network request returns, to bean.origin
     * or to shareUrl when origin is empty, so copying before then shows the empty-link toast.
     */
    private String mOrigin;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_er_wei_code_layout);
    }

    @Override
    protected void onContentAdded() {
        setTitle("分享码");
        setRightText(R.string.share_now);
        setRightTextColor(R.color.red_FF7783);
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        // Makes the background image span the screen width with a height 2.2 times that width,
        // e.g. a 1080 px wide screen gives 1080 x 2376.
        ViewGroup.LayoutParams params = mContentIv.getLayoutParams();
        params.width = DensityUtil3.getScreenWidth(this);
        params.height = (int) (DensityUtil3.getScreenWidth(this) * 2.2);
        mContentIv.setLayoutParams(params);

        mTencent = Tencent.createInstance("", getApplicationContext());
        // The WeChat API is registered once here; shareUrlToWeChat checks it for null and for an
        // installed app before each send.
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        mWxApi.registerApp("YOUR_WECHAT_APP_ID");
        initShare();
    }

    /**
     * Shows cached values at once so the poster appears without waiting for the network, but only
     * when both the URL and the image are cached; getShareUrl is called either way and replaces
     * them.
     */
    private void initShare() {
        String shareUrl = UserPrefs.getShareUrl(getApplicationContext());
        String shareImageUrl = UserPrefs.getShareImage(getApplicationContext());
        if (!TextUtils.isEmpty(shareUrl) && !TextUtils.isEmpty(shareImageUrl)) {
            mShareUrl = shareUrl;
            createCode(mShareUrl);
            ImageLoader.loadImage(this, shareImageUrl, mContentIv);
            if (!TextUtils.isEmpty(mShareUrl)) {
                // The invite code is the piece after the first '=': for ...?code=AB12 the split
                // gives ["...?code", "AB12"] and the label shows AB12. With no '=' the label is
                // left unchanged.
                String[] s = mShareUrl.split("=");
                if (s != null && s.length > 1) {
                    mTvYqm.setText(String.format("【邀请码：%s】", s[1]));
                }
            }
        }
        getShareUrl();
    }

    /**
     * Fetches the current share data. A non-null bean regenerates the QR code and caches the URL.
     * The background is cached and shown only when backgroundPath is non-empty; otherwise the
     * cached background stays.
     */
    private void getShareUrl() {
        InviteApi.requestShareUrl(new BooleanCallback<ErWeiBean>() {
            @Override
            public void onResult(ErWeiBean bean) {
                // The callback can arrive after the screen has closed, so views are not touched
                // then.
                if (isFinishing()) return;
                if (bean != null) {
                    mShareUrl = bean.shareUrl;
                    mOrigin = TextUtils.isEmpty(bean.origin) ? mShareUrl : bean.origin;
                    createCode(mShareUrl);
                    // Caching lets the next visit draw the poster in initShare before this request
                    // completes.
                    UserPrefs.saveShareUrl(getApplicationContext(), mShareUrl);
                    if (!TextUtils.isEmpty(bean.backgroundPath)) {
                        UserPrefs.saveShareImage(getApplicationContext(), bean.backgroundPath);
                        ImageLoader.loadImage(ErWeiCodeActivity.this, bean.backgroundPath, mContentIv);
                    }
                    if (!TextUtils.isEmpty(mShareUrl)) {
                        String[] s = mShareUrl.split("=");
                        if (s != null && s.length > 1) {
                            mTvYqm.setText(String.format("【邀请码：%s】", s[1]));
                        }
                    }
                }
            }
        });
    }

    /**
     * Renders url as a QR bitmap 160dp square, converted to pixels, into mCodeIv. A null bitmap or
     * any exception leaves the previous code image in place.
     */
    private void createCode(String url) {
        try {
            Bitmap bitmap = QrCodeUtil.createQrCode(url, DensityUtil3.dp2px(getApplicationContext(),
                    160f), DensityUtil3.dp2px(getApplicationContext(), 160f));
            if (bitmap != null) {
                mCodeIv.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The generated ErWeiCodeActivity_ViewBinding wires only right_text to this method, so the
     * title bar's right text opens the share dialog.
     */
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_text:
                showShareDialog();
                break;
        }
    }

    /**
     * 保存View的内容为图片到SD卡，返回图片路径
     */
    private String viewSaveToImage(View view) {
        // Drawing-cache settings are applied around the render and the cache is destroyed
        // afterwards, but the pixels come from loadBitmapFromView drawing onto its own canvas.
        // Returns null when saving fails.
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
//         把一个View转换成图片
        Bitmap cachebmp = loadBitmapFromView(view);
        String url = saveImageToGallery(this, cachebmp);
        view.destroyDrawingCache();
        return url;
    }

    /**
     * Uses the view's current size, so it must run after layout; a zero width or height makes
     * Bitmap.createBitmap throw.
     */
    private Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }

    /**
     * Writes the bitmap as erCode.jpg in AppConstants.codePath. FileUtils.appPath and that folder
     * are each created with a single mkdir, so any missing parent above them makes it return null.
     */
    private String saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File rootDirs = new File(FileUtils.appPath);
        boolean isExists = rootDirs.exists();
        if (!isExists) {
            if (!rootDirs.mkdir()) {
                return null;
            }
        }
        File dirs = new File(AppConstants.codePath);
        boolean isDirsExists = dirs.exists();
        if (!isDirsExists) {
            if (!dirs.mkdir()) {
                return null;
            }
        } else {
            FileUtils.deleteDir(dirs.getPath());
        }
        File file = new File(dirs, "erCode.jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 90. JPEG has no alpha channel, which is why the canvas was filled white
            // before drawing.
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
            Uri uri = Uri.fromFile(file);
            // Asks the media scanner to index the file and returns its absolute path; an
            // IOException shows a failure toast and falls through to null.
            context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showToastWithContext(context, "保存失败");
        }
        return null;
    }

    /**
     * Builds a bottom sheet from dialog_er_code_share_layout, stretched to the full display width
     * and anchored to the bottom with a popup animation. Listeners are attached before
     * setContentView.
     */
    private void showShareDialog() {
        Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_er_code_share_layout, null);
        setDialogView(inflate, dialog);
        dialog.setContentView(inflate);
        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.getAttributes().width = outSize.x;
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        dialog.setCanceledOnTouchOutside(true);
        // Showing a dialog for an activity that is finishing fails to attach to its window, so it
        // is skipped.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Each option runs its action and then dismisses the dialog. The save option may only request
     * permission here, and saving then continues in onRequestPermissionsResult.
     */
    private void setDialogView(View view, Dialog dialog) {
        view.findViewById(R.id.we_friend_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareUrlToWeChat(false);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.we_circle_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareUrlToWeChat(true);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.qq_friend_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareUrlToQQ();
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.qq_zone_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareUrlToQZone();
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.save_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                judgeToPermission();
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.copy_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies mOrigin, not mShareUrl, so the link stays empty until getShareUrl has
                // returned.
                if (!TextUtils.isEmpty(mOrigin)) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData myClip = ClipData.newPlainText("Label", mOrigin);
                    if (cmb != null) {
                        cmb.setPrimaryClip(myClip);
                        ToastUtil.showToastResWithContext(getApplicationContext(), R.string.copy_success);
                    }
                } else {
                    ToastUtil.showToastResWithContext(getApplicationContext(), R.string.share_url_empty);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Collects only the storage permissions not yet granted. Saving runs at once if none are
     * missing or the device is below Android 6.0; otherwise it requests them with code 100, which
     * onRequestPermissionsResult matches.
     */
    private void judgeToPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 6.0才用动态权限
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]),
                        100);
            } else {
                saveThisImage();
            }
        } else {
            saveThisImage();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-checks both permissions instead of reading grantResults, so saving proceeds only when
        // both are now granted; a denial does nothing and shows no message.
        if (requestCode == 100) { // 申请权限码为100
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                saveThisImage();
            }
        }
    }

    /**
     * Runs on the main thread between the loading dialog calls. It renders mContentFl to
     * codePath/erCode.jpg, copies it to cameraPath/share_picture.jpg, then scans the copy so it
     * appears in the gallery. The success toast needs both a successful copy and a non-empty
     * render path.
     */
    private void saveThisImage() {
        showLoadingDialog();
        String imagePath = viewSaveToImage(mContentFl);
        FileUtils.createDir(AppConstants.cameraPath); // 检查目录
        // cameraPath is joined to the file name with no separator, so it must already end with
        // one.
        String shareImage = AppConstants.cameraPath + "share_picture.jpg";
        File imageFile = new File(shareImage);
        String newImagePath = imageFile.getAbsolutePath();
        if (FileUtils.copyFile(imagePath, newImagePath)) {
            addPictureToAlbum(imageFile);
            if (!TextUtils.isEmpty(imagePath)) {
                ToastUtil.showToastResWithContext(getApplicationContext(), R.string.save_success);
            }
        }
        dismissLoadingDialog();
    }

    //这里添加对媒体库扫描过程的监听和处理
    MediaScannerConnection scanner;

    /**
     * A scan can start only after connect succeeds, so the scan is issued in
     * onMediaScannerConnected. The connection is kept in the scanner field so both callbacks can
     * reach it, and it is disconnected and cleared when the scan finishes.
     */
    private void addPictureToAlbum(final File file) {
        scanner = new MediaScannerConnection(this, new MediaScannerConnection.MediaScannerConnectionClient() {
            @Override
            public void onMediaScannerConnected() {
                //这里连接成功后执行扫描
                scanner.scanFile(file.getAbsolutePath(), "image/jpeg");
            }

            @Override
            public void onScanCompleted(String path, Uri uri) {
                //扫描结束后断开连接
                if (scanner != null) scanner.disconnect();
                scanner = null;
            }
        });
        scanner.connect();
    }

    /**
     * Shares mShareUrl as a QQ link card with chat_title as title, chat_des as summary and the
     * user's head image as picture. An empty URL shows a toast instead, and the outcome arrives
     * through ShareResultListener.
     */
    private void shareUrlToQQ() {
        if (mTencent != null) {
            if (TextUtils.isEmpty(mShareUrl)) {
                ToastUtil.showToastResWithContext(getApplicationContext(), R.string.share_url_empty);
                return;
            }
            String title = getResources().getString(R.string.chat_title);
            String summary = getResources().getString(R.string.chat_des);
            String siteLogo = UserPrefs.loadUserInfo(mContext).headUrl;

            final Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("summary", summary);
            params.putString("targetUrl", mShareUrl);
            params.putString("imageUrl", siteLogo);
            mTencent.shareToQQ(this, params, new ShareResultListener());
        }
    }

    /**
     * Same as the QQ share, except that QZone takes imageUrl as an ArrayList of URLs, here holding
     * just the head image.
     */
    private void shareUrlToQZone() {
        if (mTencent != null) {
            if (TextUtils.isEmpty(mShareUrl)) {
                ToastUtil.showToastResWithContext(getApplicationContext(), R.string.share_url_empty);
                return;
            }
            String title = getResources().getString(R.string.chat_title);
            String summary = getResources().getString(R.string.chat_des);
            String siteLogo = UserPrefs.loadUserInfo(mContext).headUrl;
            final Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("summary", summary);
            params.putString("targetUrl", mShareUrl);
            ArrayList<String> imageUrls = new ArrayList<>();
            imageUrls.add(siteLogo);
            params.putStringArrayList("imageUrl", imageUrls);
            mTencent.shareToQzone(this, params, new ShareResultListener());
        }
    }

    /**
     * Turns each QQ or QZone share outcome into a toast; a new instance is created for each share
     * and each forwarded result.
     */
    class ShareResultListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            ToastUtil.showToastResWithContext(getApplicationContext(), R.string.share_success);
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtil.showToastResWithContext(getApplicationContext(), R.string.share_fail);
        }

        @Override
        public void onCancel() {
            ToastUtil.showToastResWithContext(getApplicationContext(), R.string.share_cancel);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to Tencent.onActivityResultData. For request 10100 with result
        // 10103, 10104 or 11103, the data is also passed to Tencent.handleResultData.
        Tencent.onActivityResultData(requestCode, resultCode, data, new ShareResultListener());
        if (requestCode == 10100) {
            if (resultCode == 10103 ||
                    resultCode == 10104 ||
                    resultCode == 11103) {
                Tencent.handleResultData(data, new ShareResultListener());
            }
        }
    }

    /**
     * Sends mShareUrl as a webpage card, to Moments when share2WeChatMoment is true and to a chat
     * otherwise. It stops with a toast if WeChat is not installed or the URL is empty.
     */
    private void shareUrlToWeChat(boolean share2WeChatMoment) {
        if (mWxApi == null || !mWxApi.isWXAppInstalled()) {
            ToastUtil.showToastResWithContext(getApplicationContext(), R.string.not_install_we_chat);
            return;
        }
        if (TextUtils.isEmpty(mShareUrl)) {
            ToastUtil.showToastResWithContext(getApplicationContext(), R.string.share_url_empty);
            return;
        }
        String title = getResources().getString(R.string.chat_title);
        String summary = getResources().getString(R.string.chat_des);
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = mShareUrl;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = title;
        msg.description = summary;
        // The thumbnail is the launcher icon shrunk by BitmapUtil.compressForThumb.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        Bitmap thumbImage = BitmapUtil.compressForThumb(thumb);//通过这个压缩方法生成
        msg.setThumbImage(thumbImage);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.scene = share2WeChatMoment ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        req.message = msg;
        // The current time in milliseconds gives each request a distinct transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        // setInBackground(false) runs only when the SDK accepted the request.
        if (mWxApi.sendReq(req)) {
            AppManager.getInstance().setInBackground(false);
        }
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
