/*
 * Runs a one-to-one chat screen on top of the chat UI kit. It wires a presenter and the chat info
 * from the fragment arguments into the base chat view. Once the activity exists, the two
 * administrator conversations become read-only. Every other conversation loads its follow state,
 * block flags in both directions and, for non-VIP male users, a free-chat count from HTTP
 * endpoints. Those fields gate each send, photo pick and capture, and a send waits for a server
 * consume check before the kit's OnSend is released. EventBus messages keep the follow button,
 * block state and title in step with other screens.
 */
package com.torvania.miyou.im;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfosActivity;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.ChatAnonymousBean;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.UserInfoData;
import com.torvania.miyou.callback.FollowCallback;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.dialog.VipTipDialog;
import com.torvania.miyou.fragment.replace.FriendSettingActivity;
import com.torvania.miyou.helper.GoldNotEnoughNavigator;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.DialogUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuicore.util.FileUtil;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.component.camera.CameraActivity;
import com.tencent.qcloud.tuikit.tuichat.interfaces.ISend;
import com.tencent.qcloud.tuikit.tuichat.interfaces.OnSend;
import com.tencent.qcloud.tuikit.tuichat.presenter.C2CChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.setting.ChatLayoutSetting;
import com.tencent.qcloud.tuikit.tuichat.ui.view.input.InputView;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatFragment extends BaseChatFragment {

    /**
     * Read from the "chatInfo" argument in onCreateView; onActivityCreated and the click handlers
     * dereference it, so they rely on it having been found.
     */
    private ChatInfo mChatInfo;
    /**
     * Set from outside through setPresenter; it must be set before onCreateView, because
     * initChatView hands it to the chat view and calls setChatInfo on it.
     */
    private C2CChatPresenter mChatPresenter;
    private ChatAnonymousBean mAnonymousBean;
    private String mMessageActionContent;
    /**
     * Block flag for the current user toward the peer, filled by getIsBlack; it starts at 1 and
     * keeps that value until a successful response replaces it.
     */
    private int mBlack = 1;
    /**
     * Block flag from the peer toward the current user, filled by getIsBlackToMe; the send path
     * treats 0 as the peer refusing messages and shows a toast after sending.
     */
    private int mBlackToMe = 1;
    private int mBlackTId;
    /**
     * Remaining free chats for a non-VIP male user, loaded by getFreeChatCount and decremented
     * locally after each allowed send. It is 0 until that response arrives, so the photo and
     * capture checks see it as used up until then.
     */
    private int mFreeChatCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        baseView = super.onCreateView(inflater, container, savedInstanceState);

        // With no arguments or no chat info, the bare base view is returned; EventBus is not
        // registered and initChatView is not run.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return baseView;
        }
        mChatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
        if (mChatInfo == null) {
            return baseView;
        }
        // Registration happens only on this path; onDestroyView unregisters it again.
        EventBus.getDefault().register(this);
        initChatView();

        return baseView;
    }

    @Override
    protected void initChatView() {
        super.initChatView();

        chatView.setPresenter(mChatPresenter);
        mChatPresenter.setChatInfo(mChatInfo);
        chatView.setChatInfo(mChatInfo);
        // Initial title is the conversation name; onActivityCreated may overwrite it for system
        // conversations, and a "friend_set_refresh" event may replace it later.
        titleBar.getMiddleTitle().setText(getChatInfo().getChatName());
        ChatLayoutSetting chatLayoutSetting = new ChatLayoutSetting(getActivity());
        chatLayoutSetting.setGroupId(getChatInfo().getId());
        chatLayoutSetting.customizeChatLayout(chatView);
    }

    public void setPresenter(C2CChatPresenter presenter) {
        mChatPresenter = presenter;
    }

    @Override
    public C2CChatPresenter getPresenter() {
        return mChatPresenter;
    }

    @Override
    public ChatInfo getChatInfo() {
        return mChatInfo;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The two administrator ids are system conversations: they get a fixed title, hidden
        // right-side controls and a hidden input bar, and none of the follow, block or free-count
        // requests are made for them.
        if (TextUtils.equals(mChatInfo.getId(), "administrator") || TextUtils.equals(mChatInfo.getId(), "administrator_help")) {
            if (TextUtils.equals(mChatInfo.getId(), "administrator_help")) {
                titleBar.getMiddleTitle().setText("小助手消息");
            } else {
                titleBar.getMiddleTitle().setText("系统消息");
            }
            titleBar.getRightTitle().setVisibility(View.GONE);
            titleBar.getRightIcon().setVisibility(View.GONE);
            mInputView.setVisibility(View.GONE);
            chatView.getMessageLayout().setAvatar(R.drawable.ic_new_message_xzs);
        }else{
            titleBar.getRightTitle().setVisibility(View.VISIBLE);
            titleBar.getRightIcon().setVisibility(View.VISIBLE);
            setSubTitleBar();
            // These network calls are independent and asynchronous; their callbacks fill mBlack,
            // mBlackToMe and mFreeChatCount whenever each one answers.
            getIsBlack();
            getIsBlackToMe();
            mInputView.setNActionState(0);
            mInputView.setGroupType(true);
            mInputView.clickBlank();
            // Only male users without VIP or SVIP are metered, so only they fetch a free-chat
            // count; for everyone else mFreeChatCount stays 0 but is never checked, because every
            // gate also tests sex and VIP status.
            if (AppManager.getInstance().getUserInfo().isSexMan() && !AppManager.getInstance().getUserInfo().isVipOrSVip()) {
                getFreeChatCount();
            }
        }

        // These toggles run for both system and ordinary conversations, after the branch above.
        mInputView.disablePartyAction(true);
        mInputView.disableRedPacketAction(false);
        mInputView.disableAudioVideoAction(true);

        initBtn();
    }

    private void initBtn() {
        titleBar.getRightIcon().setImageResource(R.drawable.dian_black);
        titleBar.getRightIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings screen opens only for C2C conversations, using the numeric actor
                // id.
                if (mChatInfo.getType() == V2TIMConversation.V2TIM_C2C) {
                    FriendSettingActivity.startActivity(getActivity(),getActorId());
                }
            }
        });
        titleBar.getMiddleTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mChatInfo.getId()) && mChatInfo.getType() == V2TIMConversation.V2TIM_C2C && !TextUtils.equals(mChatInfo.getId(), "administrator") && !TextUtils.equals(mChatInfo.getId(), "administrator_help")) {
                    // Conversation ids may carry the "MiYouImId_" prefix; it is stripped before
                    // parsing, so "MiYouImId_1024" opens the profile of user 1024. A remaining
                    // non-numeric id makes Integer.parseInt throw NumberFormatException.
                    int id = -1;
                    if (mChatInfo.getId().contains("MiYouImId_")) {
                        id = Integer.parseInt(mChatInfo.getId().replace("MiYouImId_", ""));
                    } else {
                        id = Integer.parseInt(mChatInfo.getId());
                    }
                    ActorUserInfosActivity.start(getActivity(), id);
                }
            }
        });
        mInputView.setOnCustomPhotoMoreActionListener(new InputView.OnCustomPhotoMoreActionListener() {
            @Override
            public boolean onPhotoCheck(int moreItem) {
                // If permission is missing, the system dialog is requested and the tap is dropped;
                // after granting, the user has to tap again.
                if (checkStoragePermission()) {
                    if (mFreeChatCount <= 0 && AppManager.getInstance().getUserInfo().isSexMan() && !AppManager.getInstance().getUserInfo().isVipOrSVip()) {
                        VipTipDialog vipTipDialog = new VipTipDialog(getActivity(), "VIP/SVIP用户才能使用图片聊天功能");
                        vipTipDialog.showDialog();
                        return false;
                    }
                    if (moreItem == 1) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("*/*");
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{IMAGE_TYPE, VIDEO_TYPE});
                        startActivityForResult(intent, 1217);

                        return false;
                    }
                    return true;
                }
                return false;
            }
        });
        mInputView.setOnCustomCaptureMoreActionListener(new InputView.OnCustomCaptureMoreActionListener() {
            @Override
            public boolean onCaptureCheck(int moreItem) {
                if (checkStorageCameraPermission()) {
                    if (mFreeChatCount <= 0 && AppManager.getInstance().getUserInfo().isSexMan() && !AppManager.getInstance().getUserInfo().isVipOrSVip()) {
                        VipTipDialog vipTipDialog = new VipTipDialog(getActivity(), "VIP/SVIP用户才能使用拍摄功能");
                        vipTipDialog.showDialog();
                        return false;
                    }
                    // Item 1 starts the kit's camera with camera_type 257 and a callback held in a
                    // static field. On success the callback takes the returned file path, builds
                    // an image message from it and sends it.
                    if (moreItem == 1) {
                        Intent intent = new Intent(getContext(), CameraActivity.class);
                        intent.putExtra("camera_type", 257);
                        CameraActivity.mCallBack = new IUIKitCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                TUIMessageBean info = ChatMessageBuilder.buildImageMessage(Uri.fromFile(new File(data.toString())));
                                if (chatView != null) {
                                    chatView.sendMessage(info, true);
                                    if (mInputView != null) {
                                        mInputView.hideSoftInput();
                                    }
                                }
                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {

                            }
                        };
                        startActivity(intent);
                        return false;
                    }
                    return true;
                }
                return false;
            }
        });
        // The send gate is installed only for conversation ids that do not start with "A"; for
        // those ids this code sets no gate on the chat view.
        if (!mChatInfo.getId().startsWith("A")) {
            chatView.setCanSend(new ISend() {
                @Override
                public void send(OnSend onSend) {
                    // Three cases for a metered user. At exactly 5 remaining, a notice dialog
                    // shows first and the consume check runs only after the user confirms. At 0 or
                    // below, a VIP dialog shows and onSend is never called, so the message is not
                    // sent. Otherwise, and for unmetered users, the consume check runs directly.
                    if (mFreeChatCount == 5 && AppManager.getInstance().getUserInfo().isSexMan() && !AppManager.getInstance().getUserInfo().isVipOrSVip()) {
                        String messageAction = String.format("今天免费聊天次数剩余%s条,开通MI柚会员即可无限畅聊", mFreeChatCount);
                        DialogUtils.showConfirmDialog((BaseActivity) getActivity(), messageAction, "知道了", new DialogUtils.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                interceptJudge(onSend);
                                // The consume check is asynchronous, so this toast appears while
                                // the request is still pending and is based only on the block flag
                                // loaded earlier.
                                if (mBlackToMe == 0) {
                                    ToastUtil.showToast("消息已发送，但对方拒绝接收");
                                }
                            }
                        });
                    } else if (mFreeChatCount <= 0 && AppManager.getInstance().getUserInfo().isSexMan() && !AppManager.getInstance().getUserInfo().isVipOrSVip()) {
                        VipTipDialog vipTipDialog = new VipTipDialog(getActivity(), "今天免费聊天次数已用完,开通MI柚会员即可无限畅聊");
                        vipTipDialog.showDialog();
                    } else {
                        interceptJudge(onSend);
                        if (mBlackToMe == 0) {
                            ToastUtil.showToast("消息已发送，但对方拒绝接收");
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns true when both storage permissions are held. On API 23 and above it requests the
     * missing ones with code 2 and returns false. Below API 23, permissions are granted at install
     * time, so it falls through to true.
     */
    private boolean checkStoragePermission() {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                return false;
            }
        }
        return true;
    }

    /**
     * Same pattern as checkStoragePermission, with the camera permission added and request code 3.
     */
    private boolean checkStorageCameraPermission() {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 3);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result only reports a denial with a toast; a grant does not resume the photo or
        // capture action that asked for it.
        if (requestCode == 2) {
            // For code 2 only read access is re-checked, although write access was requested too.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showToast("拒绝权限将无法执行该操作");
            }
        } else if (requestCode == 3) {//相机权限
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showToast("拒绝权限将无法执行该操作");
            }
        }
    }

    /**
     * Passed together as EXTRA_MIME_TYPES so the picker offers only images and videos.
     */
    private static final String IMAGE_TYPE = "image/*";
    private static final String VIDEO_TYPE = "video/*";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only the picker request 1217 with RESULT_OK is handled; a cancelled pick or any
            // other request code does nothing here.
            if (requestCode == 1217) {
                // 选择图片
                // Select pictures
                if (data == null) {
                    return;
                }
                Uri ImageUri = data.getData();

                if (ImageUri == null) {
                    TUIChatLog.e("select image", "uri is empty");
                    return;
                }

                String filename = FileUtil.getFileName(TUIChatService.getAppContext(), ImageUri);
                // The MIME type comes from the file name's extension, not from the content
                // resolver, so a picked file whose name has no known extension is logged and
                // dropped.
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileUtil.getFileExtensionFromUrl(filename));

                if (TextUtils.isEmpty(mimeType)) {
                    TUIChatLog.e("select image", "mimeType is empty.");
                    return;
                }

                // Videos need a file path because buildVideoMessage reads metadata from a path;
                // images are sent straight from the content Uri.
                if (mimeType.contains("video")) {
                    // 选择视频
                    // select video
                    String uriPath = FileUtil.getPathFromUri(ImageUri);
                    TUIMessageBean videoInfo = buildVideoMessage(uriPath);
                    if (videoInfo == null) {
                        TUIChatLog.e("select image", "start send video error data: " + data);
                    } else {
                        if (chatView != null) {
                            chatView.sendMessage(videoInfo, true);

                            if (mInputView != null) {
                                mInputView.hideSoftInput();
                            }
                        }
                    }
                    return;
                } else if (mimeType.contains("image")) {
                    TUIMessageBean info = ChatMessageBuilder.buildImageMessage(ImageUri);
                    //发送图片
                    //Send a picture
                    if (chatView != null) {
                        chatView.sendMessage(info, true);
                        if (mInputView != null) {
                            mInputView.hideSoftInput();
                        }
                    }
                } else {
                    TUIChatLog.e("select image", "Send photo or video failed , invalid mimeType : " + mimeType);
                    return;
                }
                return;
            }
        }
    }

    /**
     * Builds a video message from a local path, using the first sync frame as the thumbnail and
     * the metadata duration. A missing frame returns null, and so does any exception, including
     * Long.valueOf failing on a null duration; the caller logs null and skips sending.
     */
    private TUIMessageBean buildVideoMessage(String filepath) {
        TUIMessageBean info = null;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(filepath);
            String time = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Frame time 0 with OPTION_NEXT_SYNC takes the first key frame at or after the start,
            // which is then saved under "JCamera" as the thumbnail file.
            Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_NEXT_SYNC);

            if (bitmap == null) {
                TUIChatLog.e("select image", "buildVideoMessage() bitmap is null");
                return null;
            }

            info = ChatMessageBuilder.buildVideoMessage(
                    FileUtil.saveBitmap("JCamera", bitmap), filepath, bitmap.getWidth(), bitmap.getHeight(), Long.valueOf(time));
        } catch (Exception e) {
            TUIChatLog.e("select image", "MediaMetadataRetriever exception " + e);
        } finally {
            try {
                // The retriever is released on every path, including the early null-bitmap return.
                mediaMetadataRetriever.release();
            } catch (IOException e) {
                // release() declares IOException on newer SDKs; pass it on unchecked
                throw sneakyThrow(e);
            }
        }
        return info;
    }

    /**
     * Shows a gift dialog that closes on its button or on an outside tap.
     */
    private void showGiftPacket() {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle_Dark_Background);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_gift_packet_layout, null);
        contentView.findViewById(R.id.btn_do).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);

        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);

        Window window = dialog.getWindow();
        if (window != null) {
            // Dialog width is the screen width minus 90dp; for example, a 1080px-wide screen at
            // density 3 gives 1080 - 270 = 810px.
            window.getAttributes().width = size.x - DensityUtil3.dp2px(getActivity(), 90);
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is built first but shown only if the activity still exists and is not
        // finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        dialog.show();

    }

    /**
     * Asks whether the current user has blocked the peer: the peer is the covered user and the
     * current user is the actor. Only a status of 1 with a non-empty payload updates mBlack and
     * mBlackTId, so any other reply leaves the previous values.
     */
    private void getIsBlack() {
        Map<String, Object> map = new HashMap<>();
        map.put("coverUserId", getActorId());
        map.put("userId", getUserId());
        OkHttpUtils.post().url("http://api.example:8080/chat_app/app/findBlackUser.html")
                .addParams("param", JsonUtils.toJson(map))
                .build().execute(new ResponseCallback<BaseResponse<String>>() {

            @Override
            public void onResponse(BaseResponse<String> response, int sourceId) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (response != null && response.m_istatus == 1 && !TextUtils.isEmpty(response.m_object)) {
                    JSONObject json = JSON.parseObject(response.m_object);
                    mBlack = json.getIntValue("black");
                    mBlackTId = json.getIntValue("t_id");
                }
            }
        });
    }

    /**
     * Same endpoint as getIsBlack with the two ids swapped, so it reports whether the peer has
     * blocked the current user; only the "black" value is kept.
     */
    private void getIsBlackToMe() {
        Map<String, Object> map = new HashMap<>();
        map.put("coverUserId", getUserId());
        map.put("userId", getActorId());
        OkHttpUtils.post().url("http://api.example:8080/chat_app/app/findBlackUser.html")
                .addParams("param", JsonUtils.toJson(map))
                .build().execute(new ResponseCallback<BaseResponse<String>>() {

            @Override
            public void onResponse(BaseResponse<String> response, int sourceId) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (response != null && response.m_istatus == 1 && !TextUtils.isEmpty(response.m_object)) {
                    JSONObject json = JSON.parseObject(response.m_object);
                    mBlackToMe = json.getIntValue("black");
                }
            }
        });
    }

    private void setSubTitleBar() {
        Map<String, Object> map = new HashMap<>();
        map.put("adminId", getUserId());
        map.put("userId", getActorId());
        OkHttpUtils.post().url("http://api.example:9090/chat_app/user/userCenter")
                .addParams("param", JsonUtils.toJson(map))
                .build().execute(new ResponseCallback2<BaseNewResponse<UserInfoData>>() {

            @Override
            public void onResponse(BaseNewResponse<UserInfoData> response, int sourceId) {
                // The view is also checked here because setFollow changes the title bar.
                if (getActivity() == null || getActivity().isFinishing() || getView() == null) {
                    return;
                }
                if (response != null && response.code == 200) {
                    UserInfoData data = response.data;
                    // A server isFollow of 0 is passed as followed = true; that is how this code
                    // maps the flag onto the button.
                    setFollow(data.isFollow == 0);
                }
            }
        });
    }

    /**
     * EventBus delivers these on the main thread, so the views can be touched directly; the action
     * depends on the event title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMyAlbum(EventMessage event) {
        if (TextUtils.equals(event.title, "details_follow_refresh")) {
            // For follow refreshes, event.duration carries the affected user id, and the button
            // changes only when it matches this conversation's peer.
            if (getActorId() == event.duration) {
                boolean follow = event.selected;
                titleBar.getRightTitle().setSelected(follow);
                titleBar.getRightTitle().setBackgroundResource(follow ? R.drawable.shape_999_round_corner_11_bg : R.drawable.shape_5a6e4c_corner_11_bg);
                titleBar.getRightTitle().setText(follow ? "已关注" : "关注");
            }
        } else if (TextUtils.equals(event.title, "blank_set_refresh")) {
            // A block setting changed elsewhere, so the current user's block flag is fetched
            // again.
            getIsBlack();
        } else if (TextUtils.equals(event.title, "friend_set_refresh")) {
            titleBar.getMiddleTitle().setText(event.artist);
        }
    }

    /**
     * Styles the right title as a 51x22dp pill and uses its selected state to hold the follow
     * status. Every call installs a fresh click listener that captures the state it should switch
     * to.
     */
    private void setFollow(boolean follow) {
        if (titleBar == null) {
            return;
        }
        TextView textView = titleBar.getRightTitle();
        ViewGroup.LayoutParams params = textView.getLayoutParams();
        params.width = DensityUtil3.dp2px(getActivity(), 51);
        params.height = DensityUtil3.dp2px(getActivity(), 22);
        textView.setSelected(follow);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.7f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setBackgroundResource(follow ? R.drawable.shape_999_round_corner_11_bg : R.drawable.shape_5a6e4c_corner_11_bg);
        textView.setText(follow ? "已关注" : "关注");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target state is the opposite of the current selection, so a tap on a
                // followed button unfollows and a tap on an unfollowed one follows.
                boolean select = !v.isSelected();
                FollowCallback followCallback = new FollowCallback() {
                    @Override
                    public void showFollowResult(BaseNewResponse response, boolean isSucessed) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // Redraws the button with the new state and broadcasts "follow_refresh" so
                        // other screens can update their follow display.
                        setFollow(select);
                        ToastUtil.showToast(select ? "关注成功" : "取消关注成功");
                        EventBus.getDefault().post(new EventMessage("follow_refresh", select));
                    }
                };
                followCallback.followUser(getActorId(), select);
            }
        });
    }

    /**
     * Returns 0 when there is no chat info; otherwise it parses the conversation id after removing
     * any "MiYouImId_" prefix, and throws NumberFormatException for ids that are still not
     * numeric.
     */
    private int getActorId() {
        if (mChatInfo == null) {
            return 0;
        }
        return Integer.parseInt(mChatInfo.getId().contains("MiYouImId_") ? mChatInfo.getId().replace("MiYouImId_", "") : mChatInfo.getId());
    }

    private int getUserId() {
        return AppManager.getInstance().getUserInfo().t_id;
    }

    private int getUserSex() {
        return AppManager.getInstance().getUserInfo().t_sex;
    }

    private int getUserRole() {
        return AppManager.getInstance().getUserInfo().t_role;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Asks the server whether this message may be sent, while a loading dialog is shown. The
     * OnSend callback is released only for statuses 1, 2 and 3, so on any other status, a null
     * response or a network error the message is never sent.
     */
    private void interceptJudge(OnSend onSend) {
        showLoadingDialog();
        Map<String, Object> map = new HashMap();
        map.put("userId", getUserId());
        map.put("coverConsumeUserId", getActorId());

        OkHttpUtils.post().url("http://api.example:8080/chat_app/app/sendTextConsume.html")
                .addParams("param", JsonUtils.toJson(map))
                .build().execute(new ResponseCallback<BaseResponse>() {

            @Override
            public void onResponse(BaseResponse response, int sourceId) {
                dismissLoadingDialog();
                if (response != null) {
                    // Statuses 1 and 2 allow the send. A metered user's count then drops by one
                    // locally, and one use is reported to the server, so a count of 5 becomes 4
                    // right away without a refetch.
                    if (response.m_istatus == 1 || response.m_istatus == 2) {
                        onSend.canSend(true);
                        if (AppManager.getInstance().getUserInfo().isSexMan() && !AppManager.getInstance().getUserInfo().isVipOrSVip()) {
                            mFreeChatCount--;
                            useFreeChatCount(1);
                        }

                    } else if (response.m_istatus == -1) {
                        // Status -1 opens the not-enough-gold screen and the message stays unsent.
                        GoldNotEnoughNavigator.openGoldNotEnough(getActivity());

                    } else if (response.m_istatus == 3) {
                        ToastUtil.showToastWithContext(getActivity(), response.m_strMessage);
                        onSend.canSend(true);

                        if (AppManager.getInstance().getUserInfo().isSexMan() && !AppManager.getInstance().getUserInfo().isVipOrSVip()) {
                            mFreeChatCount--;
                            useFreeChatCount(1);
                        }

                    } else if (response.m_istatus == 4) {
                        ToastUtil.showToastWithContext(getActivity(), response.m_strMessage);

                    } else {
                        ToastUtil.showToastWithContext(getActivity(), response.m_strMessage);
                    }

                } else {
                    ToastUtil.showToastResWithContext(getActivity(), R.string.system_error);

                }
            }

            @Override
            public void onError(Call call, Exception e, int code) {
                // A network failure dismisses the loading dialog and shows a generic error; onSend
                // is not called, so the message is not sent.
                super.onError(call, e, code);
                dismissLoadingDialog();
                ToastUtil.showToastResWithContext(getActivity(), R.string.system_error);
            }
        });
    }

    /**
     * Loads today's remaining free chats for the current user; only a code 200 reply replaces
     * mFreeChatCount, and the result is ignored once the activity is finishing.
     */
    private void getFreeChatCount() {
        Map<String, Object> map = new HashMap();
        map.put("adminId", getUserId());

        OkHttpUtils.post().url("http://api.example:9090/chat_app/user/getFreeChatCount")
                .addParams("param", JsonUtils.toJson(map))
                .build().execute(new ResponseCallback2<BaseNewResponse<Integer>>() {

            @Override
            public void onResponse(BaseNewResponse<Integer> response, int sourceId) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (response != null && response.code == 200) {
                    mFreeChatCount = response.data;
                }
            }
        });
    }

    /**
     * Reports count uses to the server after an allowed send; the reply is not read, so the local
     * counter is the only one updated on this screen.
     */
    private void useFreeChatCount(int count) {
        Map<String, Object> map = new HashMap();
        map.put("adminId", getUserId());
        map.put("chatCount", count);

        OkHttpUtils.post().url("http://api.example:9090/chat_app/user/addChatCount")
                .addParams("param", JsonUtils.toJson(map))
                .build().execute(new ResponseCallback2<BaseNewResponse<Object>>() {

            @Override
            public void onResponse(BaseNewResponse<Object> response, int sourceId) {

            }
        });
    }

    /**
     * The unchecked cast to T disappears at runtime, so any Throwable is rethrown as-is without a
     * throws clause. The RuntimeException return type lets callers write "throw sneakyThrow(e)" so
     * the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
