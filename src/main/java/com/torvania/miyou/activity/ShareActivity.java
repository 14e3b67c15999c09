/*
 * Shows a bottom-anchored share sheet that sends content to WeChat chats or Moments, or hands it
 * to an in-app picker for friends and groups. Callers build a ShareParams with chained setters and
 * pass it to start. onCreate reads it back, sizes the window, and fills a four-column grid whose
 * entries depend on whether JSON data is present and on the IM friend and group lookups. Tapping a
 * WeChat entry either prepares a local image file for plain shares, or builds a page URL from
 * parsed JSON for store, meal and activity shares; both routes lead to sendToWeChat. One loading
 * dialog is shared by every async step, and the screen finishes as soon as it is paused.
 */
package com.torvania.miyou.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torvania.miyou.R;
import com.torvania.miyou.adapter.ShareAdapter;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseBean;
import com.torvania.miyou.bean.ShareLayoutBean;
import com.torvania.miyou.bean.StoreEventBean;
import com.torvania.miyou.bean.StoreInformationBean;
import com.torvania.miyou.bean.StoreMealBean;
import com.torvania.miyou.bean.StoreMealContentBean;
import com.torvania.miyou.constants.AppConstants;
import com.torvania.miyou.listener.BooleanCallback;
import com.torvania.miyou.fragment.replace.ShareSelectMemberActivity;
import com.torvania.miyou.util.BitmapUtil;
import com.torvania.miyou.util.DialogUtil;
import com.torvania.miyou.util.ShareType;
import com.torvania.miyou.util.ToastUtil;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends Activity {

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be called with an application or service context, not only
     * an Activity. The params travel under the "shareParams" key that onCreate reads with
     * getSerializableExtra.
     */
    public static void start(Context context, ShareParams params) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("shareParams", params);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    /**
     * Fluent builder carried in the launch Intent. type picks how a plain share is sent, shareType
     * picks the page kind for JSON shares, and shareJsonData being empty or not switches between
     * the two whole flows.
     */
    public static class ShareParams extends BaseBean {
        public static final int TypePicture = 0;
        public static final int TypePictureText = 1;
        /**
         * Defaults to 0, which equals TypePicture, so a share built without typeImage or
         * typeTextImage is sent as a full image.
         */
        private int type;

        private String title;
        private String summary;
        private String contentUrl;
        private String imageUrl;
        private String shareType;//分享类型，分享派对  分享商家，分享场子活动，分享场子产品


        /**
         * Raw JSON of a store, meal or activity bean. Which bean class it is parsed into is chosen
         * by shareType. The same string is passed unchanged to the member picker.
         */
        private String shareJsonData;


        public ShareParams typeImage() {
            type = TypePicture;
            return this;
        }

        public ShareParams typeTextImage() {
            type = TypePictureText;
            return this;
        }

        public ShareParams setTitle(String title) {
            this.title = title;
            return this;
        }


        public ShareParams setSummary(String summary) {
            this.summary = summary;
            return this;
        }


        public ShareParams setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }


        public ShareParams setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ShareParams setShareType(String shareType) {
            this.shareType = shareType;
            return this;
        }

        public ShareParams setShareJsonData(String shareJsonData) {
            this.shareJsonData = shareJsonData;
            return this;
        }
    }

    /**
     * Read once in onCreate. The store, meal and activity branches later overwrite its title,
     * summary and contentUrl before sending.
     */
    private ShareParams params;

    /**
     * Created in onCreate and used nowhere else here; QQ results come back through the static
     * Tencent calls in onActivityResult.
     */
    private Tencent tencent;
    private IWXAPI wxApi;//微信

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Created before the params check, so the dialog exists for every later showLoading or
        // dismissLoading call, including the one in onDestroy after an early finish.
        loadingDialog = DialogUtil.createLoadingDialog(this);

        //自定义Dialog相关属性
        Window win = this.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A transparent background plus zero decor padding lets the sheet's own layout reach the
        // screen edges. With MATCH_PARENT width and bottom gravity it sits as a full-width panel
        // along the bottom.
        win.setBackgroundDrawable(new ColorDrawable(0));
        win.getDecorView().setPadding(0, 0, 0, 0);
        win.setAttributes(lp);
        win.setGravity(Gravity.BOTTOM);
        params = (ShareParams) getIntent().getSerializableExtra("shareParams");
        // With no params there is nothing to share, so the screen closes at once; return keeps the
        // rest of setup from touching null params.
        if (params == null) {
            finish();
            return;
        }

        tencent = Tencent.createInstance("", getApplicationContext());
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.content_rv);
        // Four columns. The adapter delivers both the tapped entry's label and its position.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        ShareAdapter adapter = new ShareAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnShareClickListener(new ShareAdapter.OnShareClickListener() {
            @Override
            public void onItemClick(String shareType, int sharePosition) {
                // The labels "好友" and "群组" match the entries added after the IM friend and group
                // lookups below. Every other label is a WeChat entry.
                if (!TextUtils.equals("好友", shareType) && !TextUtils.equals("群组", shareType)) {
                    // No JSON means a plain share. A local image file is prepared first, and
                    // sendToWeChat runs only if a path came back.
                    if (TextUtils.isEmpty(params.shareJsonData)) {
                        prepareImage(new BooleanCallback<String>() {
                            @Override
                            public void onResult(String s) {
                                if (TextUtils.isEmpty(s)) {
                                    dismissLoading();
                                    ToastUtil.showToastRes(R.string.share_picture_error);
                                    return;
                                }
                                // The adapter position is compared directly with the WeChat scene
                                // constants, so only the first two entries (WeChat, then Moments,
                                // in the order added below) send anything. For example, position
                                // equal to WXSceneTimeline sends to Moments; any other position
                                // does nothing.
                                if (sharePosition == SendMessageToWX.Req.WXSceneSession //微信好友
                                        || sharePosition == SendMessageToWX.Req.WXSceneTimeline) {//微信朋友圈
                                    sendToWeChat(SendMessageToWX.Req.WXSceneTimeline == sharePosition, s);
                                }

                            }
                        });
                    } else {
                        // true selects Moments, false a WeChat chat, matching how sendToWeChat
                        // sets req.scene.
                        boolean WXIsTimNumber = false;
                        if (sharePosition == SendMessageToWX.Req.WXSceneTimeline) {//微信朋友圈
                            WXIsTimNumber = true;
                        }
                        //场子分享
                        if (TextUtils.equals(ShareType.SHARE_STORE.getValue(), params.shareType)) {

                            // The share page URL carries the store id and the signed-in user's
                            // t_id. For example, barId 12 and t_id 34 give the query
                            // "?type=shop&barId=12&userId=34". The store's imgUrl becomes the
                            // thumbnail URL.
                            StoreInformationBean storeInformationBean = new Gson().fromJson(params.shareJsonData, StoreInformationBean.class);
                            String contentUrl = String.format("%s?type=shop&barId=%s&userId=%s", "https://test.app.example/official-web/share/index.html", storeInformationBean.barId, AppManager.getInstance().getUserInfo().t_id);
                            params.setContentUrl(contentUrl);
                            params.setTitle(storeInformationBean.barName);
                            params.setSummary(storeInformationBean.barComment);
                            sendToWeChat(WXIsTimNumber, storeInformationBean.imgUrl);

                        } else if (TextUtils.equals(ShareType.SHARE_STORE_MEAL.getValue(), params.shareType)) {

                            StoreMealBean storeMealBean = new Gson().fromJson(params.shareJsonData, StoreMealBean.class);

                            String contentUrl = String.format("%s?type=meal&mealId=%s&userId=%s&barId=%s", "https://test.app.example/official-web/share/index.html", storeMealBean.id, AppManager.getInstance().getUserInfo().t_id, storeMealBean.barId);

                            params.setContentUrl(contentUrl);
                            params.setTitle(storeMealBean.mealName);

                            // Each meal item adds "name(unit) xcount;". For example, name Beer,
                            // unit bottle and count 6 give "Beer(bottle) x6;". With a null or
                            // empty list a fixed notice is used as the summary.
                            if (null != storeMealBean.mealContentList && storeMealBean.mealContentList.size() > 0) {
                                StringBuilder sb = new StringBuilder();
                                for (int i = 0; i < storeMealBean.mealContentList.size(); i++) {
                                    StoreMealContentBean storeMealContentBean = storeMealBean.mealContentList.get(i);
                                    sb.append(storeMealContentBean.contentName + "(" + storeMealContentBean.contentCompary + ") x" + storeMealContentBean.contentNum + ";");
                                }
                                params.setSummary(sb.toString());
                            } else {
                                params.setSummary("周末需提前半小时预约");
                            }


                            String showImageUrl = "";
                            // The first listed image is the thumbnail. If there are none, a fixed
                            // logo URL is used, so sendToWeChat always gets a non-empty path on
                            // this branch.
                            if (null != storeMealBean.imgList && storeMealBean.imgList.size() > 0) {
                                showImageUrl = storeMealBean.imgList.get(0);
                            } else {
                                showImageUrl = "http://oss.app.example/logn.png";
                            }

                            sendToWeChat(WXIsTimNumber, showImageUrl);


                        } else if (TextUtils.equals(ShareType.SHARE_STORE_ACTIVITY.getValue(), params.shareType)) {

                            // Same pattern as the store branch, keyed by the activity id. If
                            // shareType matches none of the three kinds, the tap sends nothing.
                            StoreEventBean storeEventBean = new Gson().fromJson(params.shareJsonData, StoreEventBean.class);
                            String contentUrl = String.format("%s?type=activity&activityId=%s&userId=%s", "https://test.app.example/official-web/share/index.html", storeEventBean.id, AppManager.getInstance().getUserInfo().t_id);
                            params.setContentUrl(contentUrl);
                            params.setTitle(storeEventBean.activityName);
                            params.setSummary(storeEventBean.activityIntroduce);
                            sendToWeChat(WXIsTimNumber, storeEventBean.activityImg);
                        }


                    }
                } else {
                    // Any label other than "好友" is the group entry here, giving 2; "好友" gives 3.
                    // The picker receives that code with the raw shareType and JSON.
                    int type = !TextUtils.equals("好友", shareType) ? 2 : 3;  //3 好友  2 群组
                    ShareSelectMemberActivity.startActivity(ShareActivity.this, params.shareType, type, params.shareJsonData);

                }
            }
        });
        // The copy action is shown only when the caller supplied a contentUrl. URLs that the tap
        // handlers build later do not bring it back.
        if (TextUtils.isEmpty(params.contentUrl)) {
            findViewById(R.id.copy_tv).setVisibility(View.GONE);
        } else {
            findViewById(R.id.copy_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (copyToClipboard(params.contentUrl)) {
                        ToastUtil.showToastRes(R.string.copy_success);
                    }
                }
            });
        }

        // Entries appear in the order added: WeChat, Moments, then group and friend if the lookups
        // succeed. The WeChat position check above relies on this order.
        final List<ShareLayoutBean> shareLayouts = new ArrayList<>();

        // A party share that has JSON data gets no WeChat entries and can only go to in-app
        // friends or groups.
        if (TextUtils.isEmpty(params.shareJsonData) || !TextUtils.equals(ShareType.SHARE_PARTY.getValue(), params.shareType)) {
            shareLayouts.add(new ShareLayoutBean("微信", R.drawable.share_wechat));
            shareLayouts.add(new ShareLayoutBean("朋友圈", R.drawable.share_wechatfriend));
        }


        // Only JSON shares offer in-app targets. The group lookup runs first, and the friend
        // lookup is chained inside both of its outcomes, so the grid is filled exactly once, after
        // the friend result.
        if (!TextUtils.isEmpty(params.shareJsonData)) {
            showLoading();
            V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
                @Override
                public void onSuccess(List<V2TIMGroupInfo> v2TIMGroupInfos) {
                    // The sheet may already be closing, for example after onPause. In that case
                    // the callback stops before touching the adapter.
                    if (isFinishing()) {
                        return;
                    }
                    if (v2TIMGroupInfos != null && v2TIMGroupInfos.size() > 0) {
                        shareLayouts.add(new ShareLayoutBean("群组", R.drawable.share_inside_group));
                    }
                    V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
                        @Override
                        public void onSuccess(List<V2TIMFriendInfo> friends) {
                            // Loading is dismissed before the finishing check so a closing screen
                            // does not keep the dialog up. onDestroy dismisses it too.
                            dismissLoading();
                            if (isFinishing()) {
                                return;
                            }
                            if (friends != null && friends.size() > 0) {
                                shareLayouts.add(new ShareLayoutBean("好友", R.drawable.share_inside_friend));
                            }
                            adapter.setShareList(shareLayouts);
                        }

                        @Override
                        public void onError(int i, String s) {
                            dismissLoading();
                            if (isFinishing()) {
                                return;
                            }
                            adapter.setShareList(shareLayouts);
                        }
                    });
                }

                @Override
                public void onError(int i, String s) {
                    // A failed group lookup just leaves out the group entry. The friend lookup
                    // still runs so the grid gets filled.
                    if (isFinishing()) {
                        return;
                    }
                    V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
                        @Override
                        public void onSuccess(List<V2TIMFriendInfo> friends) {
                            dismissLoading();
                            if (isFinishing()) {
                                return;
                            }
                            if (friends != null && friends.size() > 0) {
                                shareLayouts.add(new ShareLayoutBean("好友", R.drawable.share_inside_friend));
                            }
                            adapter.setShareList(shareLayouts);
                        }

                        @Override
                        public void onError(int i, String s) {
                            dismissLoading();
                            if (isFinishing()) {
                                return;
                            }
                            adapter.setShareList(shareLayouts);
                        }
                    });
                }
            });
        } else {
            // Plain shares need no lookups, so the grid shows only the WeChat entries at once.
            adapter.setShareList(shareLayouts);
        }

    }

    /**
     * Returns false when any exception is thrown, for example when the clipboard service is
     * unavailable. The caller then shows no success toast.
     */
    private boolean copyToClipboard(String content) {
        try {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", content);
            cm.setPrimaryClip(clipData);
            return true;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Resolves a local file path for the share image and passes it to callback: a cached launcher
     * icon when imageUrl is empty, the file itself when imageUrl names an existing file, or a
     * Glide download otherwise. The first two answer synchronously; the download answers later,
     * and with null on failure.
     */
    private void prepareImage(BooleanCallback<String> callback) {
        boolean needTextImage = params.TypePictureText == params.type;
        String imagePath = params.imageUrl;
        if (TextUtils.isEmpty(imagePath)) {
            // The launcher icon is written to the cache once and reused. If saving fails,
            // imagePath stays empty and the caller shows the error toast.
            File file = new File(AppConstants.cachePath + "local.png");
            if (!file.exists()) {
                file = BitmapUtil.saveBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher), AppConstants.cachePath + "local.png");
            }
            if (file != null && file.exists()) {
                imagePath = file.getPath();
            }
            if (callback != null) {
                callback.onResult(imagePath);
            }
            return;
        }


        File file = new File(imagePath);
        if (file.exists()) {
            // Text-with-image shares use a compressed copy of the file. If compression returns
            // null or no file, the original path is kept.
            if (needTextImage) {
                file = BitmapUtil.compressFile(file);
            }
            if (file != null && file.exists()) {
                imagePath = file.getPath();
            }
            if (callback != null) {
                callback.onResult(imagePath);
            }
            return;
        }

        // Only the download path shows loading. sendToWeChat dismisses it on success, and the
        // failure callbacks dismiss it here.
        showLoading();
        String url = imagePath;
        final boolean textImage = needTextImage;
        Glide.with(this).asBitmap().load(imagePath).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                boolean success = true;
                String filePath;
                // The file extension follows the URL's ending, so a URL ending in "png" keeps PNG
                // and everything else is stored as share.jpg. Each share overwrites the previous
                // cached file.
                if (url.toLowerCase().endsWith("png")) {
                    filePath = AppConstants.cachePath + "share.png";
                } else {
                    filePath = AppConstants.cachePath + "share.jpg";
                }

                File resultFile;
                // For text-with-image shares the bitmap is compressed by BitmapUtil and the save
                // path above goes unused.
                if (textImage) {
                    resultFile = BitmapUtil.compressBitmap(bitmap);
                } else {
                    resultFile = BitmapUtil.saveBitmap(bitmap, filePath);
                }
                // A null or missing result file reports null. The caller then shows the picture
                // error toast.
                if (resultFile == null || !resultFile.exists()) {
                    success = false;
                }
                if (success) {
                    filePath = resultFile.getPath();
                }
                if (callback != null) {
                    if (success) {
                        callback.onResult(filePath);
                    } else {
                        callback.onResult(null);
                    }
                }
                dismissLoading();
            }

            @Override
            public void onLoadFailed(Drawable drawable) {
                if (callback != null) {
                    callback.onResult(null);
                }
                dismissLoading();
            }
        });
    }

    /**
     * Draws src onto a same-size opaque white ARGB_8888 bitmap, so transparent pixels come out
     * white in the WeChat thumbnail.
     */
    public static Bitmap withWhiteBackground(Bitmap src) {
        Bitmap destination = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(destination);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(src, 0, 0, new Paint());
        return destination;
    }

    /**
     * Created in onCreate from DialogUtil and shared by every async step in the activity.
     */
    private Dialog loadingDialog;

    /**
     * The check runs on the calling thread, and the show itself is posted with runOnUiThread
     * because SDK and network callbacks may arrive on other threads. Exceptions are printed and
     * swallowed so a failed show never breaks the share flow.
     */
    public void showLoading() {
        try {
            if (!isFinishing() && null != loadingDialog && !loadingDialog.isShowing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            loadingDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissLoading() {
        try {
            // Runs even while finishing, so onDestroy always closes a dialog that is still showing.
            if (null != loadingDialog && loadingDialog.isShowing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            loadingDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a webpage message from params. Plain shares send either the full image (picture type)
     * or the page with a local thumbnail. JSON shares fetch imagePath as a remote thumbnail, or
     * use the launcher icon when the path is empty. Without WeChat installed only a toast is
     * shown.
     */
    private void sendToWeChat(boolean wxIsTimNumber, String imagePath) {
        // Closes the loading dialog that prepareImage may have opened before the send starts.
        dismissLoading();
        if (null != wxApi && wxApi.isWXAppInstalled()) {
            //网页分享对象
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = params.contentUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            if (!TextUtils.isEmpty(params.title)) {
                msg.title = params.title;
            }
            if (!TextUtils.isEmpty(params.summary)) {
                msg.description = params.summary;
            }
            if (TextUtils.isEmpty(params.shareJsonData)) {
                //图片分享
                if (params.TypePicture == params.type) {
                    //微信这边, 不显示缩略图, 只是完整显示图片
                    WXImageObject imgObj = new WXImageObject();
                    imgObj.setImagePath(imagePath);
                    msg.mediaObject = imgObj;
                } else {
                    // imagePath is a local file here, as prepared by prepareImage, and is loaded
                    // and flattened onto white for the thumbnail.
                    msg.setThumbImage(withWhiteBackground(BitmapUtil.loadBitmap(new File(imagePath))));
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // wxIsTimNumber true targets Moments; false targets a single chat.
                req.scene = wxIsTimNumber ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                req.message = msg;
                // The current time in milliseconds serves as the request's transaction id.
                req.transaction = String.valueOf(System.currentTimeMillis());
                // The background flag is cleared only when the request was handed to WeChat.
                if (wxApi.sendReq(req)) {
                    AppManager.getInstance().setInBackground(false);
                }

            } else {

                if (TextUtils.isEmpty(imagePath)) {
                    sendWithDefaultThumb(wxIsTimNumber, msg);
                } else {
                    sendWithNetworkThumb(imagePath, wxIsTimNumber, msg);
                }
            }
        } else {
            ToastUtil.showToastResWithContext(getApplicationContext(), R.string.not_install_we_chat);
        }
    }

    /**
     * Fallback thumbnail used when there is no image URL or the download fails. It sends at once
     * without the activity checks.
     */
    private void sendWithDefaultThumb(boolean wxIsTimNumber, WXMediaMessage msg) {
        msg.setThumbImage(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.scene = wxIsTimNumber ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        req.message = msg;
        req.transaction = String.valueOf(System.currentTimeMillis());
        if (wxApi.sendReq(req)) {
            AppManager.getInstance().setInBackground(false);
        }
    }

    /**
     * Downloads the thumbnail with OkHttpUtils and sends asynchronously. A failed request falls
     * back to the launcher icon. If the activity is already finishing when a result arrives, no
     * request is sent.
     */
    private void sendWithNetworkThumb(String imagePath, boolean wxIsTimNumber, WXMediaMessage msg) {
        showLoading();
        OkHttpUtils.get()
                .url(imagePath)
                .build().execute(new com.zhy.http.okhttp.callback.BitmapCallback() {
            @Override
            public void onResponse(Bitmap response, int id) {
                // Delegates to onBitmap so that all thumbnail scaling and sending stays in one
                // method.
                onBitmap(response, id);
            }

            @Override
            public void onError(okhttp3.Call call, Exception error, int id) {
                dismissLoading();
                if (isFinishing()) {
                    return;
                }
                sendWithDefaultThumb(wxIsTimNumber, msg);
            }

            public void onBitmap(Bitmap bitmap, int id) {
                dismissLoading();
                if (isFinishing()) {
                    return;
                }
                if (bitmap != null) {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // Scales each side separately to 100 pixels, so the aspect ratio is not kept.
                    // For example, 400x200 gives scales 0.25 and 0.5 and a 100x100 result. The
                    // filter flag smooths the downscale.
                    Matrix matrix = new Matrix();
                    int newWidth = 100;
                    int newHeight = 100;
                    float scaleWidth = ((float) newWidth) / width;
                    float scaleHeight = ((float) newHeight) / height;
                    matrix.postScale(scaleWidth, scaleHeight);
                    Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                    if (newBitmap != null) {
                        msg.setThumbImage(newBitmap);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.scene = wxIsTimNumber ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                        req.message = msg;
                        req.transaction = String.valueOf(System.currentTimeMillis());
                        if (wxApi.sendReq(req)) {
                            AppManager.getInstance().setInBackground(false);
                        }
                    } else {
                        sendWithDefaultThumb(wxIsTimNumber, msg);

                    }

                } else {
                    sendWithDefaultThumb(wxIsTimNumber, msg);

                }
            }
        });

    }

    /**
     * Every QQ result (complete, error or cancel) simply closes the share screen.
     */
    class ShareUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {

            finish();
        }

        @Override
        public void onError(UiError uiError) {
            finish();
        }

        @Override
        public void onCancel() {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, new ShareUiListener());
        // Besides the generic forwarding above, the listed request and result codes are also
        // passed to handleResultData, and the screen closes.
        if (requestCode == 10100) {
            if (resultCode == 10103
                    || resultCode == 10104
                    || resultCode == 11103) {
                Tencent.handleResultData(data, new ShareUiListener());
                finish();
            }
        }
    }

    /**
     * The sheet closes whenever it loses the foreground, for example when WeChat or the member
     * picker opens. The async callbacks check isFinishing because of this.
     */
    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }

    /**
     * Dismissing here keeps the loading dialog from outliving its window after the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoading();
    }


}
