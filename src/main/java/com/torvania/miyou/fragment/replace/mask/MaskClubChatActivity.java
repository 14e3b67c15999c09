/*
 * Opens a group chat screen for one club, using the club id from the launching intent as the IM
 * group id. After the content is added it tries to create that group. On success it sets the
 * group's name and face and then joins; on create error 10021 or 10025 it goes straight to
 * joining. A successful join, or join error 10013, leads to initGroupIm, which sets up the chat
 * layout, title bar, message clicks and input buttons. Images picked under request code 2 come
 * back through onActivityResult and are sent as image messages. Destroying the screen exits the
 * chat and clears two cache directories.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfoActivity;
import com.torvania.miyou.constant.AppConfig;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.dialog.BottomListDialog;
import com.torvania.miyou.fragment.replace.clubchat.MaskChatLayout;
import com.torvania.miyou.fragment.replace.clubchat.MaskChatLayoutHelper;
import com.torvania.miyou.fragment.replace.clubchat.MaskClubInputLayout;
import com.torvania.miyou.fragment.replace.clubchat.MaskTitleBarLayout;
import com.torvania.miyou.helper.MediaPicker;
import com.torvania.miyou.helper.InviteApi;
import com.torvania.miyou.util.CacheCleaner;
import com.torvania.miyou.util.LogUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ISend;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.OnSend;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.zhihu.matisse.Matisse;

import java.util.List;

/**
 * Relies on inherited members (inflate, needHeader, mImmersionBar) that are not declared in this
 * class.
 */
public class MaskClubChatActivity extends BaseActivity {

    /**
     * Club id read from the intent extra; copied straight into mChannelId.
     */
    private String mClubId;
    private String mClubName;
    /**
     * Read from the intent and defaults to false when the extra is absent.
     */
    private boolean mLocalIsCreator;

    /**
     * Filled in by MaskClubChatActivity_ViewBinding; onDestroy checks it for null in case binding
     * never ran.
     */
    @BindView(R.id.mask_chat_layout)
    MaskChatLayout mChatLayout;

    /**
     * Assigned only in initGroupIm, so initInputViewListener must run after it, as initGroupIm
     * ensures.
     */
    private MaskTitleBarLayout mTitleBar;
    /**
     * Same string as mClubId; every IM call uses it as both the group id and the name passed when
     * creating the group.
     */
    private String mChannelId;
    private MaskClubInputLayout mMaskInputLayout;

    /**
     * Intent key under which startActivity stores the club id and onContentAdded reads it back.
     */
    public static final String PARAM_CLUB_CHAT_TYPE = "chanel_id";
    public static final String PARAM_CLUB_CHAT_NAME = "club_name";
    public static final String PARAM_CLUB_CHAT_IS_CREATOR = "group_creator";

    /**
     * The three extras put here are exactly the ones onContentAdded reads, so callers must go
     * through this method or supply the same keys.
     */
    public static void startActivity(Context context, String clubId, String clubName, boolean isCreator) {
        Intent intent = new Intent(context, MaskClubChatActivity.class);
        intent.putExtra(PARAM_CLUB_CHAT_TYPE, clubId);
        intent.putExtra(PARAM_CLUB_CHAT_NAME, clubName);
        intent.putExtra(PARAM_CLUB_CHAT_IS_CREATOR, isCreator);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_mask_club_chat);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(this);
        }
        mImmersionBar.statusBarColor(R.color.black_393939).init();

        // Extras are read before createTGroup because the whole IM chain depends on mChannelId and
        // mClubName.
        mClubId = getIntent().getStringExtra(PARAM_CLUB_CHAT_TYPE);
        mChannelId = mClubId;
        mClubName = getIntent().getStringExtra(PARAM_CLUB_CHAT_NAME);
        mLocalIsCreator = getIntent().getBooleanExtra(PARAM_CLUB_CHAT_IS_CREATOR, false);
        createTGroup();
    }

    /**
     * 创建群组
     */
    private void createTGroup() {
        // Passing the channel id to setGroupId makes the IM group id equal the club id, so every
        // member who opens this club targets the same group.
        TIMGroupManager.CreateGroupParam param = new TIMGroupManager.CreateGroupParam("ChatRoom", mChannelId);
        param.setGroupId(mChannelId);
        TIMGroupManager.getInstance().createGroup(param, new TIMValueCallBack<String>() {
            @Override
            public void onError(int code, String msg) {
                LogUtil.log("创建群失败. code: " + code + " errmsg: " + msg);
                // Only these two codes continue to joining; any other create error stops after
                // logging and the chat layout is never set up.
                if (code == 10021 || code == 10025) {
                    joinGroupIm();
                }
            }

            @Override
            public void onSuccess(String groupId) {
                LogUtil.log("创建群成功, 群ID: " + groupId);
                // setGroupInfo's result is not awaited; the join request starts right after it is
                // issued.
                setGroupInfo();
                joinGroupIm();
            }
        });
    }

    private void setGroupInfo() {
        TIMGroupManager.ModifyGroupInfoParam param = new TIMGroupManager.ModifyGroupInfoParam(mChannelId);
        param.setGroupId(mChannelId);
        // The current user's head url becomes the group face, and the club name becomes the group
        // name.
        param.setFaceUrl(AppManager.getInstance().getUserInfo().headUrl);
        param.setGroupName(mClubName);
        TIMGroupManager.getInstance().modifyGroupInfo(param, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                LogUtil.log("设置群资料失败 err code = " + code +
                        ", desc = " + desc);
            }

            @Override
            public void onSuccess() {
                LogUtil.logTagged("设置群资料", "成功");
            }
        });
    }

    private void joinGroupIm() {
        // A successful join request continues to initGroupIm.
        TIMGroupManager.getInstance().applyJoinGroup(mChannelId, "some reason", new TIMCallBack() {
            @Override
            public void onSuccess() {  //接口返回加群申请成功
                LogUtil.log("申请加入群成功 success");
                initGroupIm();
            }

            @Override
            public void onError(int code, String desc) { //接口返回加群申请失败
                LogUtil.log("申请加入群失败 err code = " + code +
                        ", desc = " + desc);
                // Error 10013 also proceeds to initGroupIm; every other join error ends the chain
                // after logging.
                if (code == 10013) {
                    initGroupIm();
                }
            }
        });
    }

    private void initGroupIm() {
        // After default setup, the layout is given a Group-type ChatInfo whose id is the channel
        // id, so it shows and sends messages for the group created or joined above.
        mChatLayout.initDefault();
        ChatInfo info = new ChatInfo();
        info.setType(TIMConversationType.Group);
        info.setId(mChannelId);
        info.setChatName(mClubName);
        mChatLayout.setChatInfo(info);

        mTitleBar = mChatLayout.getMaskTitleBar();
        // String.format with %s turns a null club name into the text "null".
        mTitleBar.getMiddleTitle().setText(String.format("%s", mClubName));
        mTitleBar.getMiddleTitle().setTextColor(Color.WHITE);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mChatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                // The popup uses position minus one, e.g. a long press at adapter position 5 opens
                // the menu for item 4.
                mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                // Tapping your own avatar does nothing.
                if (messageInfo == null) {
                    return;
                } else if (!messageInfo.isSelf()) {
                    // The sender id must be a numeric string; 10000 is subtracted before opening
                    // the profile, e.g. sender "10042" opens user 42.
                    int userId = (int) (Long.parseLong(messageInfo.getFromUser()) - 10000);
                    ActorUserInfoActivity.start(MaskClubChatActivity.this, userId);
                }
            }

            @Override
            public void onMessageContentClick(String type, String contentData, MessageInfo
                    messageInfo) {

            }
        });
        mChatLayout.getMessageLayout().setOnCustomItemClickListener(new MessageLayout.OnCustomItemClickListener() {
            @Override
            public void onCustomItemDefaultLoadListener(View view, int position, MessageInfo messageInfo) {

            }

            @Override
            public void onCustomItemClickListener(View view, int position, MessageInfo messageInfo) {

            }

            @Override
            public void onCustomItemChildClickListener(View view, int position, MessageInfo messageInfo, String action) {

            }
        });
        // Input wiring comes last because it uses mTitleBar, which is set above.
        joinChatRoom();
        initInputViewListener();
    }

    private void joinChatRoom() {
        // A new helper is attached each call and no reference to it is kept here.
        new MaskChatLayoutHelper(this).attachTo(mChatLayout);
    }

    private void initInputViewListener() {
        mMaskInputLayout = mChatLayout.getMaskInputLayout();

        // The right title icon opens a bottom list with share, report and blacklist entries.
        mTitleBar.getRightIcon().setImageResource(R.drawable.dian_white);
        mTitleBar.getRightIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BottomListDialog.Builder(MaskClubChatActivity.this)
                        .setItems(new String[]{"分享", "举报", "加入黑名单"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                switch (i) {
                                    case 0:
                                        if (TextUtils.isEmpty(InviteApi.getShareUrl(true))) {
                                            return;
                                        }
                                        break;
                                }
                            }
                        }).show();
            }
        });

        // Request code 2 here must match the check in onActivityResult, or picked images are
        // ignored.
        mMaskInputLayout.pictureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开相册
                MediaPicker.pickSingleImage(MaskClubChatActivity.this, 2);
            }
        });
        mMaskInputLayout.replaceMoreInput(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the more container between VISIBLE and GONE.
                mMaskInputLayout.moreContainer.setVisibility(mMaskInputLayout.moreContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        mMaskInputLayout.keyboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaskInputLayout.showKeyboard();
            }
        });
        // 表情
        mMaskInputLayout.faceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaskInputLayout.showFaceFragment();
            }
        });
        // 语音视频聊天
        mMaskInputLayout.audioVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // 礼物
        mMaskInputLayout.giftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The send check always answers true, so every message is allowed through.
        mChatLayout.setCanSend(new ISend() {
            @Override
            public void send(OnSend onSend) {
                onSend.canSend(true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 2 with RESULT_OK are handled; other results only reach the
        // super call.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            List<Uri> uriList = Matisse.obtainResult(data);
            // An empty selection sends nothing; with several picks, only the first uri is sent.
            if (uriList.size() > 0) {
                MessageInfo info = MessageInfoUtil.buildImageMessage(uriList.get(0), true);
                mChatLayout.sendMessage(info, false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The exitChat call is skipped when binding never assigned the layout.
        if (mChatLayout != null) {
            mChatLayout.exitChat();
        }
        // Both cache directories are cleared every time this screen is destroyed, whatever other
        // screens have cached there.
        CacheCleaner.clearCache(AppConfig.cacheDirectory);
        CacheCleaner.clearCache(AppConfig.imageCacheDirectory);
    }
}
