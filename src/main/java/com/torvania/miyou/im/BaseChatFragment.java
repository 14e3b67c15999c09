/*
 * Runs a chat screen on top of the IM kit's ChatView. It wires message taps, forwarding, mentions
 * and input-panel actions, and adds gifting, red packets and anonymous-room handling backed by
 * HTTP calls. Most flows follow one path: a UI event, then an OkHttpUtils POST with a JSON "param"
 * field, then, on a success code, a custom message built with ChatMessageBuilder and sent through
 * chatView.sendMessage. Conversation type and id come from getChatInfo() and the presenter from
 * getPresenter(), and both return null in this class, so these flows need an overriding class to
 * supply them. initView must store the root view before initChatView runs. The gift list, balance
 * and anonymous state are kept in fields shared between the dialogs and the network callbacks.
 */
package com.torvania.miyou.im;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfosActivity;
import com.torvania.miyou.activity.ChargeActivity;
import com.torvania.miyou.activity.CommonWebViewActivity;
import com.torvania.miyou.activity.PartyAllDetailActivity;
import com.torvania.miyou.activity.PartyMyDetailActivity;
import com.torvania.miyou.activity.RecommendedDetailActivity;
import com.torvania.miyou.activity.WelfareCardDetailActivity;
import com.torvania.miyou.adapter.GoldGridAdapter;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseListResponse;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.AnonymousUserBean;
import com.torvania.miyou.bean.BalanceBean;
import com.torvania.miyou.bean.ChatAnonymousBean;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.GiftBean;
import com.torvania.miyou.bean.GoldBean;
import com.torvania.miyou.bean.MaskDetailsUserBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.fragment.replace.ChatGiftActivity;
import com.torvania.miyou.fragment.replace.ChatRedPacketActivity;
import com.torvania.miyou.fragment.replace.ChatSelectMemberActivity;
import com.torvania.miyou.fragment.replace.MaskUserAdapter;
import com.torvania.miyou.fragment.replace.PushRedPacketActivity;
import com.torvania.miyou.fragment.replace.activity.BarsDetailsActivity;
import com.torvania.miyou.fragment.replace.activity.EventsDetailsActivity;
import com.torvania.miyou.fragment.replace.activity.WebGameActivity;
import com.torvania.miyou.fragment.replace.adapter.ChatGiftVpAdapter;
import com.torvania.miyou.fragment.replace.mask.MaskGiftDetailsActivity;
import com.torvania.miyou.fragment.replace.mask.MaskUserInfoGiftVpAdapter;
import com.torvania.miyou.glide.RoundedCornersTransform;
import com.torvania.miyou.layoutmanager.ViewPagerLayoutManager;
import com.torvania.miyou.listener.PageChangeListener;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.DialogUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.util.SpinAnimation;
import com.torvania.miyou.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomAnonymousMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomGiftMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomNoticeMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomRedPacketMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomAnonymousMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomGameMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomGiftRedPacketMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomGreatPlannerMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomNoticeMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomPartyMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomRedPacketMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomShopActivityMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomShopMealMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomShopMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomWelfareMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.component.AudioPlayer;
import com.tencent.qcloud.tuikit.tuichat.interfaces.ISend;
import com.tencent.qcloud.tuikit.tuichat.interfaces.OnSend;
import com.tencent.qcloud.tuikit.tuichat.presenter.ChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.ui.interfaces.OnItemLongClickListener;
import com.tencent.qcloud.tuikit.tuichat.ui.view.ChatView;
import com.tencent.qcloud.tuikit.tuichat.ui.view.input.InputView;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import okhttp3.Call;
import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base fragment for chat screens. baseView is set in initView, and chatView, titleBar and
 * mInputView are set in initChatView, so they stay null until those calls have run; the click
 * handlers and network callbacks below read them.
 */
public class BaseChatFragment extends BaseFragment {
    protected View baseView;
    protected TitleBarLayout titleBar;
    protected ChatView chatView;
    protected InputView mInputView;

    // 礼物配置列表
    private List<GiftBean> mGiftBeans = new ArrayList<>();

    /**
     * The messages picked for forwarding and the forward mode are held here from the moment the
     * forward picker opens until its result reaches onActivityResult, because the result intent
     * only carries the target conversations.
     */
    private List<TUIMessageBean> mForwardSelectMsgInfos = null;
    private int mForwardMode;

    /**
     * Request codes for the gift-recipient picker and the red-packet editor. onActivityResult
     * branches on them, so they must differ from the 1, 101 and 21823 it also checks.
     */
    protected static int RESULT_CODE_GIFT_MEMBER = 2310;
    protected static int RESULT_CODE_PUSH_RED_PACKET = 2311;
    private MaskUserAdapter mGiftMemberAdapter;

    /**
     * Loading dialog used by showLoadingDialog and dismissLoadingDialog; both do nothing while it
     * is null.
     */
    private Dialog mDialogLoading;
    /**
     * Whole-number balance from the last getMyGold response. It starts at 0, so until that
     * response arrives any gift with a positive price takes the recharge-prompt branch in
     * showModifyNum.
     */
    private int mMyGoldNumber;
    /**
     * Anonymous-room state from the last successful getAnonymousInfo response; the title button,
     * the anonymous buttons and the send check all read it later.
     */
    private ChatAnonymousBean mAnonymousBean;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Kept so that initChatView can find the chat layout afterwards; initChatView cannot bind
        // anything without it.
        baseView = view;
        if (getArguments() == null) {
            return;
        }
    }


    /**
     * Binds the chat panel found in baseView and installs every listener, so call it only after
     * initView. It also starts the gift-list request here, so the catalogue can load before the
     * user opens the gift sheet.
     */
    protected void initChatView() {
        chatView = baseView.findViewById(R.id.chat_layout);
        // 初始化聊天面板
        chatView.initDefault();
        titleBar = chatView.getTitleBar();

        mInputView = chatView.getInputLayout();
        getGiftList();
        titleBar.getLeftIcon().setImageResource(R.drawable.back_black_new);
        // Saves the forward mode and the selection, then opens the forward picker with request
        // code 0x65, which is 101 in decimal, the value onActivityResult checks.
        chatView.setForwardSelectActivityListener(new ChatView.ForwardSelectActivityListener() {
            @Override
            public void onStartForwardSelectActivity(int mode, List<TUIMessageBean> forwardSelectMsgInfos) {
                mForwardMode = mode;
                mForwardSelectMsgInfos = forwardSelectMsgInfos;
                Bundle param = new Bundle();
                param.putInt("forward_mode", mode);
                TUICore.startActivity(BaseChatFragment.this, "TUIForwardSelectActivity", param, 0x65);
            }
        });
        chatView.getMessageLayout().setOnItemClickListener(new OnItemLongClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, TUIMessageBean messageInfo) {
                chatView.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, TUIMessageBean messageInfo) {
                // An avatar tap opens that user's profile. It is ignored for a null message, an
                // empty sender, either of the two administrator sender ids, and any conversation
                // whose id starts with "A".
                if (messageInfo == null) {
                    return;
                }
                if (TextUtils.isEmpty(messageInfo.getSender())) {
                    return;
                }
                if (TextUtils.equals(messageInfo.getSender(), "administrator") || TextUtils.equals(messageInfo.getSender(), "administrator_help")) {
                    return;
                }
                if (getChatInfo().getId().startsWith("A")) {
                    return;
                }
                // The IM id prefix is stripped and the rest parsed as an int, so a sender of
                // prefix + "1024" opens profile 1024. A remainder that is not numeric makes
                // Integer.parseInt throw.
                String imId = messageInfo.getSender().contains("MiYouImId_") ? messageInfo.getSender().replace("MiYouImId_", "") : messageInfo.getSender();
                ActorUserInfosActivity.start(getActivity(), Integer.parseInt(imId));
            }

            @Override
            public void onUserIconLongClick(View view, int position, TUIMessageBean messageInfo) {
                // Long-pressing an avatar inserts a mention of that sender into the input box,
                // passing parallel one-item lists of nickname and sender id.
                if (chatView != null) {
                    ArrayList<String> names = new ArrayList<>();
                    names.add(messageInfo.getNickName());
                    ArrayList<String> ids = new ArrayList<>();
                    ids.add(messageInfo.getSender());
                    chatView.getInputLayout().updateInputTextLongClick(names, ids);
                }
            }

            @Override
            public void onMessageContentClick(View view, int position, TUIMessageBean messageInfo) {
                // Sends a tap on a custom message to the screen for its type. The instanceof
                // checks run in order and only the first match acts; a type that matches none of
                // them does nothing.
                if (messageInfo instanceof CustomRedPacketMessageBean) {
                    CustomRedPacketMessageBean bean = (CustomRedPacketMessageBean) messageInfo;
                    // 设置本地红包数据已读
                    List<String> msgIDs = new ArrayList<>();
                    msgIDs.add(messageInfo.getV2TIMMessage().getMsgID());
                    // Looks the red-packet message up again by its id and sets its local custom
                    // data to "1". The lookup runs asynchronously, the branch below does not wait
                    // for it, and lookup errors are ignored.
                    V2TIMManager.getMessageManager().findMessages(msgIDs, new V2TIMValueCallback() {
                        @Override
                        public void onSuccess(Object msgList) {
                            List<V2TIMMessage> v2TIMMessages = (List<V2TIMMessage>) msgList;
                            if (v2TIMMessages != null && v2TIMMessages.size() > 0) {
                                v2TIMMessages.get(0).setLocalCustomData("1");
                            }
                        }

                        @Override
                        public void onError(int code, String desc) {

                        }
                    });
                    // In a one-to-one chat, a packet sent by the current user opens the detail
                    // screen directly. In a group, or for a packet from someone else,
                    // getRedPacketState first asks the server for the packet's state and then
                    // chooses which dialog to show.
                    if (getChatInfo().getType() == V2TIMConversation.V2TIM_C2C && TextUtils.equals(String.format("MiYouImId_%s", AppManager.getInstance().getUserInfo().t_id),
                            messageInfo.getSender())) {
                        ChatRedPacketActivity.startActivity(getActivity(), bean.getRedId(), getChatInfo().getType() == V2TIMConversation.V2TIM_GROUP);
                    } else {
                        getRedPacketState(bean);
                    }
                } else if (messageInfo instanceof CustomNoticeMessageBean) {
                    // 红包领取提示，跳转红包领取详情页
                    CustomNoticeMessageBean bean = (CustomNoticeMessageBean) messageInfo;
                    // Only notices of type "red_packet" react to a tap; they open the detail for
                    // the packet whose id the notice carries as its notice id.
                    if (TextUtils.equals(bean.getNoticeType(), "red_packet")) {
                        ChatRedPacketActivity.startActivity(getActivity(), bean.getNoticeId(), getChatInfo().getType() == V2TIMConversation.V2TIM_GROUP);
                    }
                } else if (messageInfo instanceof CustomGameMessageBean) {
                    CustomGameMessageBean bean = (CustomGameMessageBean) messageInfo;
                    // The game address is built by plain concatenation of url, current user id and
                    // params. For example, url "game?uid=", id 7 and params "&lv=2" give
                    // "game?uid=7&lv=2".
                    WebGameActivity.start(getActivity(), String.format("%s%s%s", bean.getUrl(), AppManager.getInstance().getUserInfo().t_id,
                            bean.getParams()));
                } else if (messageInfo instanceof CustomGiftRedPacketMessageBean) {
                    // Gift packets open their detail only in group chats; in a one-to-one chat the
                    // tap does nothing.
                    if (getChatInfo().getType() == V2TIMConversation.V2TIM_GROUP) {
                        CustomGiftRedPacketMessageBean bean = (CustomGiftRedPacketMessageBean) messageInfo;
                        ChatGiftActivity.startActivity(getActivity(), bean.getGiftDetailId());
                    }
                } else if (messageInfo instanceof CustomShopMessageBean) {
                    CustomShopMessageBean bean = (CustomShopMessageBean) messageInfo;
                    BarsDetailsActivity.startActivity(getActivity(), bean.getShopId());
                } else if (messageInfo instanceof CustomShopMealMessageBean) {
                    CustomShopMealMessageBean bean = (CustomShopMealMessageBean) messageInfo;
                    RecommendedDetailActivity.invoke(getActivity(), bean.getMealId(), bean.getMealBarId());
                } else if (messageInfo instanceof CustomShopActivityMessageBean) {
                    CustomShopActivityMessageBean bean = (CustomShopActivityMessageBean) messageInfo;
                    EventsDetailsActivity.startActivity(getActivity(), bean.getActivityId(), 0);
                } else if (messageInfo instanceof CustomPartyMessageBean) {
                    CustomPartyMessageBean bean = (CustomPartyMessageBean) messageInfo;
                    // Both ids are compared as strings. The party's creator gets the own-party
                    // screen and everyone else gets the general detail screen.
                    if (TextUtils.equals(String.valueOf(bean.getCreateUser()), String.valueOf(AppManager.getInstance().getUserInfo().t_id))) {
                        PartyMyDetailActivity.startActivity(getActivity(), bean.getTid());
                    } else {
                        PartyAllDetailActivity.startActivity(getActivity(), bean.getTid());
                    }
                } else if (messageInfo instanceof CustomAnonymousMessageBean) {
                    // Anonymous cards open the sender's profile, using the same prefix strip and
                    // int parse as the avatar tap.
                    String imId = messageInfo.getSender().contains("MiYouImId_") ? messageInfo.getSender().replace("MiYouImId_", "") : messageInfo.getSender();
                    ActorUserInfosActivity.start(getActivity(), Integer.parseInt(imId));
                } else if (messageInfo instanceof CustomWelfareMessageBean) {
                    CustomWelfareMessageBean bean = (CustomWelfareMessageBean) messageInfo;
                    WelfareCardDetailActivity.invoke(getActivity(), bean.getWelfareCardId(), true);
                } else if (messageInfo instanceof CustomGreatPlannerMessageBean) {
                    ToastUtil.showToast("大策划家名片");
                }
            }

            @Override
            public void onMessageContentChildClick(View view, int position, TUIMessageBean messageInfo, String url) {
                // Child clicks on messages from the "administrator" sender that carry a user id
                // treat url as a JSON string, and only type 2 acts, joining the IM group named by
                // costId. Every other child click is taken as an answer to an anonymous request:
                // "refuse" maps to status "2" and any other value to "1".
                if (!TextUtils.isEmpty(messageInfo.getUserId()) && TextUtils.equals(messageInfo.getSender(), "administrator")) {
                    if (!TextUtils.isEmpty(url)) {
                        JSONObject object = JSON.parseObject(url);
                        if (object.getIntValue("type") == 2) {
                            // 加入群聊
                            joinGroupIm(object.getString("costId"));
                        }
                    }
                } else {
                    // 匿名申请结果-同意和拒绝
                    pushApplyAnonymousState(TextUtils.equals("refuse", url) ? "2" : "1", messageInfo, null, null, null);
                }
            }

            @Override
            public void onMessageContentChildLinkClick(View view, int position, TUIMessageBean messageInfo, String url, String actionContent) {
                // Saved in a field because the dial path and the permission callback read it
                // later, after the permission dialog returns. url names the kind of link and
                // actionContent holds its target.
                mMessageActionContent = actionContent;
                if (TextUtils.equals("tel", url)) {
                    checkCallPermission();
                } else if (TextUtils.equals("email", url)) {
                    // An email link opens a chooser for an ACTION_SEND intent with the content as
                    // recipient, and a web link opens the in-app web view with the content as its
                    // address. Any other kind of link is ignored.
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("message/rfc822");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{mMessageActionContent});
                    startActivity(Intent.createChooser(emailIntent, "Select email application."));
                } else if (TextUtils.equals("url", url)) {
                    Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
                    intent.putExtra("title", "MI柚");
                    intent.putExtra("url", mMessageActionContent);
                    startActivity(intent);
                }
            }
        });

        chatView.getInputLayout().setStartActivityListener(new InputView.OnStartActivityListener() {
            @Override
            public void onStartGroupMemberSelectActivity() {
                // The mention picker opens with request code 1. Its answer returns in
                // onActivityResult with resultCode 3 and carries the chosen ids and name cards.
                Intent intent = new Intent(getActivity(), GroupMemberSelectActivity.class);
                intent.putExtra("group_id", getChatInfo().getId());
                startActivityForResult(intent, 1);
            }
        });

        // 自定义礼物点击
        mInputView.setOnCustomGiftMoreActionListener(new InputView.OnCustomGiftMoreActionListener() {
            @Override
            public boolean onGiftCheck() {
                showRewardDialog();
                return false;
            }
        });
        // 发红包
        mInputView.setOnCustomRedPacketMoreActionListener(new InputView.OnCustomRedPacketMoreActionListener() {
            @Override
            public boolean onRedPacketCheck() {
                Intent intent = new Intent(getActivity(), PushRedPacketActivity.class);
                // The red-packet editor gets an empty group id in one-to-one chats and the
                // conversation id otherwise. Its result returns under RESULT_CODE_PUSH_RED_PACKET
                // and is sent on through pushRedPacket.
                intent.putExtra("group_Id", getChatInfo().getType() == V2TIMConversation.V2TIM_C2C ? "" : getChatInfo().getId());
                startActivityForResult(intent, RESULT_CODE_PUSH_RED_PACKET);
                return true;
            }
        });
    }

    private void joinGroupIm(String groupId) {
        // Joins with an empty request message. Success is silent; a failure shows the SDK's
        // description, or a fallback text when that description is empty.
        V2TIMManager.getInstance().joinGroup(groupId, "", new V2TIMCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.showToast(TextUtils.isEmpty(desc) ? "加入群聊失败" : desc);
            }
        });
    }

    /**
     * Target of the last tapped phone, email or web link, set in onMessageContentChildLinkClick.
     */
    protected String mMessageActionContent;

    private void checkCallPermission() { // 动态权限检查
        // Every path ends in ACTION_DIAL, which opens the dialer with the number filled in; the
        // CALL_PHONE check only decides whether a permission request comes first. On API 23 and
        // above, a missing permission triggers requestPermissions with code 1, and the dialing
        // then happens in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // 权限没有获取到
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(String.format("tel:%s", mMessageActionContent)));
                startActivity(intent);
            }
        } else {
            // 已经获取到权限
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(String.format("tel:%s", mMessageActionContent)));
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 here is the CALL_PHONE request from checkCallPermission. The dialer opens
        // with the stored number whether or not the permission was granted; a denial shows a toast
        // first.
        if (requestCode == 1) {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showToast("需要允许拨打电话权限");
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(String.format("tel:%s", mMessageActionContent))));
                return;
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(String.format("tel:%s", mMessageActionContent)));
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an intent is dropped, so every branch below can read extras directly.
        if(data == null){
            return;
        }
        // The mention picker's answer (resultCode 3 for request code 1) carries parallel lists of
        // user ids and name cards, which are inserted as mentions.
        if (requestCode == 1 && resultCode == 3) {
            ArrayList<String> userIds = data.getStringArrayListExtra("user_id_select");
            ArrayList<String> userCards = data.getStringArrayListExtra("user_namecard_select");
            chatView.getInputLayout().updateInputText(userCards, userIds);
        } else if (requestCode == 101) {
            if (resultCode == 101) {
                if (data != null) {
                    // Nothing is forwarded if the saved selection is missing or empty.
                    if (mForwardSelectMsgInfos == null || mForwardSelectMsgInfos.isEmpty()) {
                        return;
                    }
                    HashMap<String, Boolean> result = (HashMap) data.getSerializableExtra("forward_select_conversation_key");
                    if (result == null || result.isEmpty()) {
                        return;
                    }
                    for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                        boolean onlyOneConversation = entry.getValue();
                        String conversationId = entry.getKey();
                        ChatInfo info = getChatInfo();
                        if (info == null) {
                            return;
                        }
                        // Group chats use a fixed forward title. One-to-one chats build sender +
                        // "and" text + peer + suffix from string resources, using the login user
                        // id when no nickname is set and the conversation id when the chat has no
                        // name.
                        String desc;
                        if (TUIChatUtils.isGroupChat(info.getType())) {
                            desc = getString(R.string.forward_chats);
                        } else {
                            String sendName = TUIConfig.getSelfNickName();
                            if (TextUtils.isEmpty(sendName)) {
                                sendName = TUILogin.getLoginUser();
                            }

                            String peerName = !TextUtils.isEmpty(getChatInfo().getChatName()) ? getChatInfo().getChatName() : getChatInfo().getId();
                            desc = sendName + getString(R.string.and_text) + peerName + getString(R.string.forward_chats_c2c);
                        }

                        // Marks a target that is the conversation currently open, compared by id.
                        boolean isSendInOriginalConversation = conversationId != null && conversationId.equals(info.getId());
                        // Forward outcomes are not reported, because both callbacks are empty.
                        getPresenter().forwardMessage(mForwardSelectMsgInfos, onlyOneConversation, conversationId, desc, mForwardMode, isSendInOriginalConversation, new IUIKitCallback() {
                            @Override
                            public void onSuccess(Object data) {
                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {
                            }
                        });
                    }
                }
            }
        } else if (requestCode == 21823) {
            // 不做处理
        } else if (requestCode == RESULT_CODE_GIFT_MEMBER) {
            // 赠送礼物人员-选中
            String data1 = data.getStringExtra("data");
            // The picker returns the selected members as a JSON array. The count label shows their
            // number, the hint shows only when the list is empty or null, and the recipient
            // adapter receives the list when it exists.
            Gson gsons = new Gson();
            List<MaskDetailsUserBean> memberList = gsons.fromJson(data1, new TypeToken<List<MaskDetailsUserBean>>() {
            }.getType());
            if (memberList != null && memberList.size() > 0) {
                if (mTvGiveNum != null) {
                    mTvGiveNum.setText(String.format("共%s人", memberList.size()));
                }
                if (mTvGiveTip != null) {
                    mTvGiveTip.setVisibility(View.GONE);
                }
            } else {
                if (mTvGiveNum != null) {
                    mTvGiveNum.setText("共0人");
                }
                if (mTvGiveTip != null) {
                    mTvGiveTip.setVisibility(View.VISIBLE);
                }
            }
            if (mGiftMemberAdapter != null) {
                mGiftMemberAdapter.setUsers(memberList);
            }
        } else if (requestCode == RESULT_CODE_PUSH_RED_PACKET) {
            // 红包种类-已选
            String num = data.getStringExtra("num");
            // The red-packet editor returns money, count, remark and type as strings, and they go
            // to pushRedPacket unchanged.
            String money = data.getStringExtra("money");
            String desc = data.getStringExtra("describe");
            String redType = data.getStringExtra("type");
            pushRedPacket(money, num, redType, desc);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tells the presenter that the chat is on screen. The null check matters because
        // getPresenter() returns null in this class.
        if (getPresenter() != null) {
            getPresenter().setChatFragmentShow(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // On pause, the input draft is saved and the presenter is told the chat is hidden;
        // afterwards any voice clip that is playing is stopped.
        if (chatView != null) {
            if (chatView.getInputLayout() != null) {
                chatView.getInputLayout().setDraft();
            }
            if (getPresenter() != null) {
                getPresenter().setChatFragmentShow(false);
            }
        }
        AudioPlayer.getInstance().stopPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // exitChat runs only if initChatView created the chat view.
        if (chatView != null) {
            chatView.exitChat();
        }
    }

    /**
     * Returns null in this class. onResume and onPause check the result for null before using it.
     */
    public ChatPresenter getPresenter() {
        return null;
    }

    /**
     * Returns null in this class. Many flows below read the conversation id and type through it,
     * so they need an overriding class that returns the active ChatInfo.
     */
    public ChatInfo getChatInfo() {
        return null;
    }

    /**
     * Labels in the gift sheet's recipient area, kept as fields so that the member-picker result
     * in onActivityResult can update them. They always point at the views of the most recently
     * built sheet.
     */
    private TextView mTvGiveNum;
    private TextView mTvGiveTip;

    /**
     * 打赏符号弹框
     */
    protected void showRewardDialog() {
        // Builds the gift sheet as a bottom dialog as wide as the screen, slides it in with the
        // bottom popup animation, and shows it only while the activity is not finishing.
        final Dialog mRewardDialog = new Dialog(getActivity(), R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_chat_gift_layout, null);
        setGiftDialogView(view, mRewardDialog);
        mRewardDialog.setContentView(view);

        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        final Window window = mRewardDialog.getWindow();
        if (window != null) {
            ViewGroup.LayoutParams lp = window.getAttributes();
            lp.width = size.x;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        mRewardDialog.setCanceledOnTouchOutside(true);
        if (getActivity() != null && !getActivity().isFinishing()) {
            mRewardDialog.show();
        }
    }

    private void sendGiftToSelectMember() {
        // Opens the member picker for this group, passing the current selection as JSON, or null
        // before any group sheet has created the adapter. The answer returns under
        // RESULT_CODE_GIFT_MEMBER (2310).
        Intent intent = new Intent(getActivity(), ChatSelectMemberActivity.class);
        intent.putExtra("group_Id", getChatInfo().getId());
        intent.putExtra("select_list", mGiftMemberAdapter == null ? null : new Gson().toJson(mGiftMemberAdapter.getSelectedUsers()));
        startActivityForResult(intent, RESULT_CODE_GIFT_MEMBER);
    }

    /**
     * Fills the gift sheet. Group chats get a horizontal recipient row backed by a new
     * MaskUserAdapter, while one-to-one chats show the single-recipient layout instead. Gifts are
     * paged eight at a time into a pager with one dot per page, the balance is requested, and
     * confirming a gift opens the quantity dialog.
     */
    private void setGiftDialogView(View view, Dialog mRewardDialog) {
        RelativeLayout rlC2c = view.findViewById(R.id.rl_c2c);
        LinearLayout mLlGiftGroup = view.findViewById(R.id.ll_gift_group);
        mTvGiveNum = view.findViewById(R.id.tv_give_num);
        mTvGiveTip = view.findViewById(R.id.tv_give_tip);
        RecyclerView mRvGive = view.findViewById(R.id.rv_give);
        if (getChatInfo().getType() == V2TIMConversation.V2TIM_GROUP) {
            mLlGiftGroup.setVisibility(View.VISIBLE);
            rlC2c.setVisibility(View.GONE);
            mRvGive.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            // A new adapter, created with no data, replaces any earlier one each time a group
            // sheet is built. Tapping any recipient chip reopens the member picker.
            mGiftMemberAdapter = new MaskUserAdapter(R.layout.item_chat_gift_give_user_layout, null);
            mRvGive.setAdapter(mGiftMemberAdapter);
            mGiftMemberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    sendGiftToSelectMember();
                }
            });
        } else {
            mLlGiftGroup.setVisibility(View.GONE);
            rlC2c.setVisibility(View.VISIBLE);
        }
        RecyclerView mRedRv = view.findViewById(R.id.red_rv);
        RecyclerView mGiftRv = view.findViewById(R.id.gift_rv);
        LinearLayout mIndicatorLl = view.findViewById(R.id.indicator_ll);
        TextView mGoldTv = view.findViewById(R.id.gold_tv);
        FrameLayout mFlRecharge = view.findViewById(R.id.fl_recharge);
        mLlGiftGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendGiftToSelectMember();
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRewardDialog.dismiss();
            }
        });
        // 加载礼物页面
        mGiftRv.setVisibility(View.VISIBLE);
        // The gift pager is shown and the fixed-amount grid is hidden; the indicator row gets one
        // dot per gift page.
        mRedRv.setVisibility(View.GONE);
        mIndicatorLl.setVisibility(View.VISIBLE);
        // The balance label fills in when the request returns, and the same response refreshes
        // mMyGoldNumber, which the quantity dialog compares prices against.
        getMyGold(mGoldTv);
        List<List<GiftBean>> pageLists = new ArrayList<List<GiftBean>>();
        // Splits the gift list into pages of eight using subList views. 19 gifts give pageCount 2
        // and pageNum 3, so the pages hold items 0-7, 8-15 and 16-18. 16 gifts give exactly two
        // pages, and 5 gifts give pageCount 0 and one page holding the whole list. An empty or
        // null list gives no pages.
        if (mGiftBeans != null && mGiftBeans.size() > 0) {
            int size = mGiftBeans.size();
            int pageCount = size / 8; //页的个数
            int pageNum = mGiftBeans.size() % 8; //多余的个数（最后一页的个数）
            if (pageCount > 0) {
                for (int i = 1; i <= pageCount; i++) {
                    pageLists.add(i - 1, mGiftBeans.subList((i - 1) * 8, i * 8));
                }
                if (pageNum != 0) {
                    pageLists.add(pageCount, mGiftBeans.subList(pageCount * 8, mGiftBeans.size()));
                }
            } else {
                pageLists.add(0, mGiftBeans);
            }
        }
        final List<ImageView> indicators = new ArrayList<>();
        final ViewPagerLayoutManager mgr = new ViewPagerLayoutManager(getActivity(), RecyclerView.HORIZONTAL);
        mGiftRv.setLayoutManager(mgr);
        final ChatGiftVpAdapter adapter = new ChatGiftVpAdapter(getActivity());
        mGiftRv.setAdapter(adapter);
        if (pageLists.size() > 0) {
            adapter.setPages(pageLists);
            for (int i = 0; i < pageLists.size(); i++) {
                ImageView imageView = new ImageView(getActivity());
                // Each dot is 6dp square with a 10px left margin. The first dot starts in the
                // selected style because the pager opens on page 0.
                int widthPx = DensityUtil3.dp2px(getActivity(), 6);
                int heightPx = DensityUtil3.dp2px(getActivity(), 6);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthPx, heightPx);
                layoutParams.leftMargin = 10;
                imageView.setLayoutParams(layoutParams);
                if (i == 0) {
                    imageView.setImageResource(R.drawable.shape_5a6e4c_circle_4_bg);
                } else {
                    imageView.setImageResource(R.drawable.shape_999999_circle_4_bg);
                }
                indicators.add(imageView);
                mIndicatorLl.addView(imageView);
            }
        }
        mgr.setPageChangeListener(new PageChangeListener() {
            @Override
            public void onPageSelected() {
            }

            @Override
            public void onPageStateChanged(boolean isIdle, int pageIndex) {
            }

            @Override
            public void onPageScrolled(int currentPosition, boolean b) {
                // On scroll, the dot whose index equals the current page gets the selected
                // drawable and every other dot gets the plain one.
                if (indicators.size() > 0) {
                    for (int i = 0; i < indicators.size(); i++) {
                        if (i == currentPosition) {
                            indicators.get(i).setImageResource(R.drawable.shape_5a6e4c_circle_4_bg);
                        } else {
                            indicators.get(i).setImageResource(R.drawable.shape_999999_circle_4_bg);
                        }
                    }
                }
            }
        });
        // A three-column grid is loaded with the six fixed amounts from getLocalRedList.
        mRedRv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        GoldGridAdapter redAdapter = new GoldGridAdapter(getActivity());
        mRedRv.setAdapter(redAdapter);
        redAdapter.setItems(getLocalRedList());
        mFlRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the recharge screen also closes the sheet.
                Intent mIntent = new Intent(getActivity(), ChargeActivity.class);
                startActivity(mIntent);
                mRewardDialog.dismiss();
            }
        });
        mRewardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Closing the sheet clears isSelected on every gift. The flags live on the
                // GiftBean objects shared through mGiftBeans, so the reset carries over to the
                // next sheet built from the same list.
                if (mGiftBeans != null && mGiftBeans.size() > 0) {
                    for (GiftBean mGiftBean : mGiftBeans) {
                        mGiftBean.isSelected = false;
                    }
                }

            }
        });
        adapter.setListener(new ChatGiftVpAdapter.ChatGiftCallback() {
            @Override
            public void onAllClick() {
                // In a group chat, confirming requires at least one chosen recipient. The selected
                // gift is then read from the pager adapter; if none is selected, the loading
                // dialog is closed again and a prompt is shown instead of the quantity dialog.
                if (getChatInfo().getType() == V2TIMConversation.V2TIM_GROUP && (mGiftMemberAdapter == null || mGiftMemberAdapter.getSelectedUsers().size() == 0)) {
                    ToastUtil.showToast("请选择收礼人");
                    return;
                }
                showLoadingDialog();
                // 确定打赏
                final GiftBean giftBean = adapter.getSelectedGift();
                // The quantity dialog opens only when a gift is selected.
                if (giftBean == null) {
                    dismissLoadingDialog();
                    ToastUtil.showToastResWithContext(getActivity(), R.string.please_select_gift);
                    return;
                }
                showModifyNum(giftBean, mRewardDialog);
            }
        });

    }

    /**
     * State of the quantity dialog, reset each time showModifyNum opens it. selectNum is the
     * count, selectPosition is the chosen option (0-5 for the presets, 6 for the custom field),
     * and selectAllPrice is the total checked against the balance.
     */
    private int selectNum = 1; // 礼物数量
    private int selectPosition; // 选择左边索引
    private long selectAllPrice; // 礼物合计价格
    /**
     * Holds the six preset option views of the current quantity dialog in display order, so that
     * index i matches selectPosition i in initGiftNumItemState.
     */
    private List<TextView> giftNumViews = new ArrayList<>();

    /**
     * 设置礼物数量
     */
    private void showModifyNum(GiftBean giftBean, Dialog mRewardDialog) {
        // Opens the quantity dialog for one gift, starting at count 1 with the first preset
        // selected; each option then rewrites the price label. The label multiplies the gift price
        // by the count and, in group chats with a recipient adapter, by the number of chosen
        // recipients, counted as 1 when none are chosen.
        giftNumViews.clear();
        selectNum = 1;
        selectPosition = 0;
        final Dialog mGiftNumDialog = new Dialog(getActivity(), R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_give_gift_num_layout, null);
        TextView mTvGold = view.findViewById(R.id.tv_gold);
        ImageView mIvGift = view.findViewById(R.id.iv_gift);
        // The gift's still image loads with a placeholder shown until it arrives.
        Glide.with(getActivity()).load(giftBean.t_gift_still_url).placeholder(R.drawable.default_back).into(mIvGift);
        // Initial price label for count 1. A gift priced 10 with 3 chosen recipients shows x30; in
        // one-to-one chats the recipient factor is 1.
        mTvGold.setText(String.format("钻石：x%s", giftBean.t_gift_gold * (getChatInfo().getType() != V2TIMConversation.V2TIM_C2C && mGiftMemberAdapter != null ? (mGiftMemberAdapter.getSelectedUsers().size() == 0 ? 1 : mGiftMemberAdapter.getSelectedUsers().size()) : 1)));
        mTvGold.setVisibility(View.VISIBLE);

        TextView mTvNum1 = view.findViewById(R.id.tv_num1);
        TextView mTvNum2 = view.findViewById(R.id.tv_num2);
        TextView mTvNum3 = view.findViewById(R.id.tv_num3);
        TextView mTvNum4 = view.findViewById(R.id.tv_num4);
        TextView mTvNum5 = view.findViewById(R.id.tv_num5);
        TextView mTvNum6 = view.findViewById(R.id.tv_num6);
        mTvNum1.setSelected(true);
        giftNumViews.add(mTvNum1);
        giftNumViews.add(mTvNum2);
        giftNumViews.add(mTvNum3);
        giftNumViews.add(mTvNum4);
        giftNumViews.add(mTvNum5);
        giftNumViews.add(mTvNum6);
        TextView mTvNum7 = view.findViewById(R.id.tv_num7);
        EditText mEtNum7 = view.findViewById(R.id.et_num7);

        // The presets map to fixed counts: 1, 10, 99, 520, 888 and 1314 in order. Each preset
        // hides the custom field and the keyboard and brings back the custom label.
        mTvNum1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPosition = 0;
                selectNum = 1;
                initGiftNumItemState();
                mTvGold.setText(String.format("钻石：x%s", giftBean.t_gift_gold * selectNum * (getChatInfo().getType() != V2TIMConversation.V2TIM_C2C && mGiftMemberAdapter != null ? (mGiftMemberAdapter.getSelectedUsers().size() == 0 ? 1 : mGiftMemberAdapter.getSelectedUsers().size()) : selectNum)));
                mTvNum7.setVisibility(View.VISIBLE);
                mEtNum7.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(mEtNum7);
            }
        });
        mTvNum2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPosition = 1;
                selectNum = 10;
                initGiftNumItemState();
                // For example, a count of 10 of a gift priced 5, split among 2 recipients, makes
                // the label show x100.
                mTvGold.setText(String.format("钻石：x%s", giftBean.t_gift_gold * selectNum * (getChatInfo().getType() != V2TIMConversation.V2TIM_C2C && mGiftMemberAdapter != null ? (mGiftMemberAdapter.getSelectedUsers().size() == 0 ? 1 : mGiftMemberAdapter.getSelectedUsers().size()) : 1)));
                mTvNum7.setVisibility(View.VISIBLE);
                mEtNum7.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(mEtNum7);
            }
        });
        mTvNum3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPosition = 2;
                selectNum = 99;
                initGiftNumItemState();
                mTvGold.setText(String.format("钻石：x%s", giftBean.t_gift_gold * selectNum * (getChatInfo().getType() != V2TIMConversation.V2TIM_C2C && mGiftMemberAdapter != null ? (mGiftMemberAdapter.getSelectedUsers().size() == 0 ? 1 : mGiftMemberAdapter.getSelectedUsers().size()) : 1)));
                mTvNum7.setVisibility(View.VISIBLE);
                mEtNum7.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(mEtNum7);
            }
        });
        mTvNum4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPosition = 3;
                selectNum = 520;
                initGiftNumItemState();
                mTvGold.setText(String.format("钻石：x%s", giftBean.t_gift_gold * selectNum * (getChatInfo().getType() != V2TIMConversation.V2TIM_C2C && mGiftMemberAdapter != null ? (mGiftMemberAdapter.getSelectedUsers().size() == 0 ? 1 : mGiftMemberAdapter.getSelectedUsers().size()) : 1)));
                mTvNum7.setVisibility(View.VISIBLE);
                mEtNum7.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(mEtNum7);
            }
        });
        mTvNum5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPosition = 4;
                selectNum = 888;
                initGiftNumItemState();
                mTvGold.setText(String.format("钻石：x%s", giftBean.t_gift_gold * selectNum * (getChatInfo().getType() != V2TIMConversation.V2TIM_C2C && mGiftMemberAdapter != null ? (mGiftMemberAdapter.getSelectedUsers().size() == 0 ? 1 : mGiftMemberAdapter.getSelectedUsers().size()) : 1)));
                mTvNum7.setVisibility(View.VISIBLE);
                mEtNum7.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(mEtNum7);
            }
        });
        mTvNum6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPosition = 5;
                selectNum = 1314;
                initGiftNumItemState();
                mTvGold.setText(String.format("钻石：x%s", giftBean.t_gift_gold * selectNum * (getChatInfo().getType() != V2TIMConversation.V2TIM_C2C && mGiftMemberAdapter != null ? (mGiftMemberAdapter.getSelectedUsers().size() == 0 ? 1 : mGiftMemberAdapter.getSelectedUsers().size()) : 1)));
                mTvNum7.setVisibility(View.VISIBLE);
                mEtNum7.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(mEtNum7);
            }
        });
        // The seventh option swaps its label for an input field and opens the keyboard.
        // selectPosition 6 lies past the six preset views, so initGiftNumItemState shows none of
        // them as selected.
        mTvNum7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPosition = 6;
                initGiftNumItemState();
                mTvNum7.setVisibility(View.GONE);
                mEtNum7.setVisibility(View.VISIBLE);
                KeyboardUtils.showSoftInput(mEtNum7);
            }
        });
        mEtNum7.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Live count from the custom field: empty text means 1. Text that
                    // Integer.parseInt rejects, such as a value above 2147483647, falls into the
                    // catch and resets the count to 1.
                    selectNum = TextUtils.isEmpty(s) ? 1 : Integer.parseInt(s.toString());
                    mTvGold.setText(String.format("钻石：x%s", giftBean.t_gift_gold * selectNum * (getChatInfo().getType() == V2TIMConversation.V2TIM_C2C || mGiftMemberAdapter == null ? 1 : (mGiftMemberAdapter.getSelectedUsers().size() == 0 ? 1 : mGiftMemberAdapter.getSelectedUsers().size()))));
                } catch (Exception e) {
                    e.printStackTrace();
                    selectNum = 1;
                    mTvGold.setText(String.format("钻石：x%s", giftBean.t_gift_gold * (getChatInfo().getType() != V2TIMConversation.V2TIM_C2C && mGiftMemberAdapter != null ? (mGiftMemberAdapter.getSelectedUsers().size() == 0 ? 1 : mGiftMemberAdapter.getSelectedUsers().size()) : selectNum)));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        view.findViewById(R.id.tv_give).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(mEtNum7);
                if (selectPosition == 6) {
                    try {
                        // For the custom option, the count is read again from the trimmed field at
                        // send time, with the same fallback to 1 for empty or unparseable text.
                        selectNum = TextUtils.isEmpty(mEtNum7.getText().toString().trim()) ? 1 : Integer.parseInt(mEtNum7.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        selectNum = 1;
                    }
                }
                // Total cost is price × count × recipients, where recipients is 1 in one-to-one
                // chats or when none are chosen. For example, price 20, count 99 and 3 recipients
                // give 5940. A total above the stored balance opens the recharge prompt and stops
                // here.
                selectAllPrice = giftBean.t_gift_gold * selectNum * (getChatInfo().getType() == V2TIMConversation.V2TIM_C2C ? 1 : mGiftMemberAdapter == null || mGiftMemberAdapter.getSelectedUsers().size() == 0 ? 1 : mGiftMemberAdapter.getSelectedUsers().size());
                showLoadingDialog();
                if (selectAllPrice > mMyGoldNumber) {
                    dismissLoadingDialog();
                    DialogUtils.showConfirmDialog(getActivity(), "钻石余额不足，是否前往充值？", "立即前往", new DialogUtils.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(getActivity(), ChargeActivity.class);
                            startActivity(intent);
                        }
                    });
                    return;
                }
                // One-to-one gifts go through reWardGift. Group gifts join the chosen user ids
                // with commas, so ids 7 and 9 become "7,9", and go through reWardGroupGift.
                if (getChatInfo().getType() == V2TIMConversation.V2TIM_C2C) {
                    reWardGift(selectNum, giftBean, 0);
                } else {
                    List<MaskDetailsUserBean> users = mGiftMemberAdapter.getSelectedUsers();
                    StringBuffer userStr = new StringBuffer();
                    for (int i = 0; i < users.size(); i++) {
                        MaskDetailsUserBean user = users.get(i);
                        if (i == users.size() - 1) {
                            userStr.append(user.userId);
                        } else {
                            userStr.append(user.userId + ",");
                        }
                    }
                    reWardGroupGift(selectNum, giftBean, 0, userStr.toString());
                }
                // Both dialogs close as soon as the request is queued. The outcome arrives later
                // in the request callback, either as a sent gift message or as a toast.
                dismissLoadingDialog();
                mGiftNumDialog.dismiss();
                if (mRewardDialog != null) {
                    mRewardDialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGiftNumDialog.dismiss();
            }
        });
        mGiftNumDialog.setContentView(view);

        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        final Window window = mGiftNumDialog.getWindow();
        if (window != null) {
            // The quantity dialog is centered and 200px narrower than the screen.
            window.getAttributes().width = size.x - 200;
            window.setGravity(Gravity.CENTER);
        }
        mGiftNumDialog.setCanceledOnTouchOutside(true);
        if (!getActivity().isFinishing()) {
            mGiftNumDialog.show();
        }
    }

    /**
     * Highlights the option at selectPosition with the larger text size (16.7 against 13.3) and
     * clears the others. With selectPosition 6, all six presets are cleared.
     */
    private void initGiftNumItemState() {
        for (int i = 0; i < giftNumViews.size(); i++) {
            if (i == selectPosition) {
                giftNumViews.get(i).setSelected(true);
                giftNumViews.get(i).setTextSize(16.7f);
            } else {
                giftNumViews.get(i).setSelected(false);
                giftNumViews.get(i).setTextSize(13.3f);
            }
        }
    }

    /**
     * Shows the shared loading dialog on the UI thread, but not when the activity is finishing,
     * the dialog is null or it is already visible. Any exception, including one from a fragment
     * with no activity, is printed and swallowed.
     */
    public void showLoadingDialog() {
        try {
            if (getActivity().isFinishing()) {
                return;
            }
            if (mDialogLoading != null && !mDialogLoading.isShowing()) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            mDialogLoading.show();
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
     * Counterpart of showLoadingDialog: it dismisses on the UI thread only when the dialog exists
     * and is showing, and swallows errors the same way.
     */
    public void dismissLoadingDialog() {
        try {
            if (mDialogLoading != null && mDialogLoading.isShowing()) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            mDialogLoading.dismiss();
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
     * 获取红包的领取状态
     */
    private void getRedPacketState(CustomRedPacketMessageBean redPacketBean) {
        // Asks the server about a red packet for the current user and picks the next screen from
        // three flags in the JSON data. A packet already taken opens its detail. Otherwise expiry
        // is checked before being used up, giving dialog mode "1" (expired), "2" (used up) or "3"
        // (can be opened). For example, taken 0, used up 1 and expired 0 give mode "2".
        showLoadingDialog();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        paramsMap.put("packetId", redPacketBean.getRedId());
        OkHttpUtils.post().url("http://app.service.example:9090/chat_app/user/getRedPacketStatus")
                .addParams("param", JsonUtils.toJson(paramsMap))
                .build().execute(new ResponseCallback2<BaseNewResponse<String>>() {
            @Override
            public void onResponse(BaseNewResponse<String> response, int id) {
                dismissLoadingDialog();
                // The callback can arrive after the screen has closed, so UI work stops when the
                // activity is gone or finishing; the other request callbacks in this class use the
                // same guard.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (response != null && response.code == 200) {
                    if (TextUtils.isEmpty(response.data)) {
                        ToastUtil.showToast(TextUtils.isEmpty(response.msg) ? "服务器异常" : response.msg);
                    } else {
                        JSONObject object = JSON.parseObject(response.data);
                        int isRobRedPacket = object.getIntValue("isRobRedPacket"); // 是否抢过
                        int isRobOver = object.getIntValue("isRobOver"); // 是否抢完了
                        int isOverdue = object.getIntValue("isOverdue"); // 是否过期
                        if (isRobRedPacket == 1) {
                            ChatRedPacketActivity.startActivity(getActivity(), redPacketBean.getRedId(), getChatInfo().getType() == V2TIMConversation.V2TIM_GROUP);
                        } else {
                            if (isOverdue == 1) {
                                // 到期了-失效
                                showRedPacket("1", redPacketBean);
                            } else {
                                if (isRobOver == 1) {
                                    // 抢完了
                                    showRedPacket("2", redPacketBean);
                                } else {
                                    // 正常抢红包
                                    showRedPacket("3", redPacketBean);
                                }
                            }
                        }
                    }
                } else {
                    // A null response or a non-200 code shows the server message, or a generic
                    // error text when there is none.
                    ToastUtil.showToast(response == null || TextUtils.isEmpty(response.msg) ? "服务器异常" : response.msg);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure also closes the loading dialog and, if the screen is still
                // open, shows the generic error.
                super.onError(call, e, id);
                dismissLoadingDialog();
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                ToastUtil.showToastRes(R.string.system_error);
            }
        });
    }

    /**
     * 展示红包详情
     */
    private void showRedPacket(String type, final CustomRedPacketMessageBean packetBean) {
        // Builds the packet dialog for one of three modes. Modes "1" and "2" hide the open button
        // and show the detail link with a fixed message, and mode "3" shows the open button with
        // the sender's remark. Any other value leaves the layout's defaults.
        final Dialog mDialog = new Dialog(getActivity(), R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_red_packet_layout, null);
        ImageView ivHead = view.findViewById(R.id.iv_head);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvDescribe = view.findViewById(R.id.tv_describe);
        ImageView ivDo = view.findViewById(R.id.iv_do);
        TextView tvCheckDetail = view.findViewById(R.id.tv_check_detail);
        // The sender's avatar is center-cropped with rounded corners, with the default head image
        // shown as placeholder.
        Glide.with(getActivity()).load(packetBean.getT_handImg()).transform(new CenterCrop(), new RoundedCornersTransform(3)).placeholder(R.drawable.default_head).into(ivHead);
        tvName.setText(String.format("%s的红包", packetBean.getT_nickName()));
        if (TextUtils.equals("1", type)) {
            ivDo.setVisibility(View.GONE);
            tvCheckDetail.setVisibility(View.VISIBLE);
            tvDescribe.setText("该红包已超过24小时，无法领取！");
        } else if (TextUtils.equals("2", type)) {
            ivDo.setVisibility(View.GONE);
            tvCheckDetail.setVisibility(View.VISIBLE);
            tvDescribe.setText("手慢了，红包被抢完了");
        } else if (TextUtils.equals("3", type)) {
            ivDo.setVisibility(View.VISIBLE);
            tvCheckDetail.setVisibility(View.GONE);
            tvDescribe.setText(packetBean.getRedRemark());
        }
        ivDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The open button spins without end until getRedPacketMoney's callback cancels the
                // animation and closes this dialog.
                SpinAnimation spinAnimation = new SpinAnimation();
                spinAnimation.setRepeatCount(Animation.INFINITE);
                ivDo.startAnimation(spinAnimation);
                getRedPacketMoney(packetBean, ivDo, spinAnimation, mDialog);
            }
        });

        tvCheckDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatRedPacketActivity.startActivity(getActivity(), packetBean.getRedId(), getChatInfo().getType() == V2TIMConversation.V2TIM_GROUP);
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(view);

        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        final Window window = mDialog.getWindow();
        if (window != null) {
            // The dialog is centered and 90dp narrower than the screen.
            window.getAttributes().width = size.x - DensityUtil3.dp2px(getActivity(), 90);
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.RedPacketDialogAnimation);
        }
        mDialog.setCanceledOnTouchOutside(true);
        if (getActivity() != null && !getActivity().isFinishing()) {
            mDialog.show();
        }
    }

    /**
     * 领取红包
     */
    private void getRedPacketMoney(CustomRedPacketMessageBean redPacketBean, ImageView ivDo, SpinAnimation spinAnimation, Dialog mDialog) {
        showLoadingDialog();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        paramsMap.put("packetId", redPacketBean.getRedId());
        // Group claims also send the room number; one-to-one claims send only the user id and the
        // packet id.
        if (getChatInfo().getType() == V2TIMConversation.V2TIM_GROUP) {
            paramsMap.put("roomNo", getChatInfo().getId());
        }
        OkHttpUtils.post().url("http://app.service.example:9090/chat_app/user/robRedPacket")
                .addParams("param", JsonUtils.toJson(paramsMap))
                .build().execute(new ResponseCallback2<BaseNewResponse<String>>() {
            @Override
            public void onResponse(BaseNewResponse<String> response, int id) {
                dismissLoadingDialog();
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Every response stops the spin and closes the packet dialog before the code
                // decides what comes next.
                spinAnimation.cancel();
                ivDo.clearAnimation();
                mDialog.dismiss();
                if (response != null) {
                    // Codes 200 and 509 both open the packet detail, but only 200 first posts a
                    // red_packet notice into the chat with the server data as its extra payload.
                    // Codes 504 and 505 reopen the dialog in used-up mode, and any other code
                    // shows the server message.
                    if (response.code == 200 || response.code == 509) {
                        if (response.code == 200) {
                            CustomNoticeMessage messageBean = new CustomNoticeMessage();
                            messageBean.type = "notice";
                            messageBean.noticeType = "red_packet";
                            messageBean.noticeId = redPacketBean.getRedId();
                            messageBean.noticeSendNickName = redPacketBean.getT_nickName();
                            messageBean.noticeSendUserId = redPacketBean.getRedUserId();
                            messageBean.noticeExpand = response.data;
                            // 自定义消息
                            TUIMessageBean message = ChatMessageBuilder.buildCustomMessage(JSON.toJSONString(messageBean), "自定义提示消息", "自定义提示消息".getBytes());
                            // 发送消息体
                            chatView.sendMessage(message, false);
                        }
                        ChatRedPacketActivity.startActivity(getActivity(), redPacketBean.getRedId(), getChatInfo().getType() == V2TIMConversation.V2TIM_GROUP);
                    } else if (response.code == 504 || response.code == 505) {
                        showRedPacket("2", redPacketBean);
                    } else {
                        ToastUtil.showToast(TextUtils.isEmpty(response.msg) ? "服务器异常" : response.msg);
                    }
                } else {
                    ToastUtil.showToast("服务器异常");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissLoadingDialog();
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                spinAnimation.cancel();
                ivDo.clearAnimation();
                mDialog.dismiss();
                ToastUtil.showToastRes(R.string.system_error);
            }
        });
    }

    /**
     * 获取礼物配置列表
     */
    private void getGiftList() {
        // Loads the gift catalogue each time initChatView runs. On status 1 with a non-empty list
        // it replaces mGiftBeans; otherwise the previous list, initially empty, stays. Sheets
        // build their pages from mGiftBeans when they open, so a sheet opened before this returns
        // shows no gifts.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", AppManager.getInstance().getUserInfo().t_id);
        OkHttpUtils.post().url("http://app.service.example:8080/chat_app/app/getGiftList.html").addParams("param", JsonUtils.toJson(paramsMap))
                .build().execute(new ResponseCallback<BaseListResponse<GiftBean>>() {
            @Override
            public void onResponse(BaseListResponse<GiftBean> response, int id) {
                if (response != null && response.m_istatus == 1) {
                    List<GiftBean> list = response.m_object;
                    if (list != null && list.size() > 0) {
                        mGiftBeans = list;
                    }
                }
            }
        });
    }

    /**
     * 申请匿名
     */
    private void applyAnonymousUser(String costId) {
        // Sends an anonymous-reveal request naming the user given as costId. On code 200, the
        // response data is parsed into an anonymous_open card with both users' profile fields and
        // posted to the chat, and the anonymous prompt bar is hidden. A parse failure shows the
        // generic error.
        showLoadingDialog();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        paramsMap.put("costId", costId);

        OkHttpUtils.post().url("http://app.service.example:9090/chat_app/user/addExamineInfo")
                .addParams("param", JsonUtils.toJson(paramsMap))
                .build().execute(new ResponseCallback2<BaseNewResponse<String>>() {
            @Override
            public void onResponse(BaseNewResponse<String> response, int id) {
                dismissLoadingDialog();
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Codes other than 200 show the server message unchanged.
                if (response != null) {
                    if (response.code == 200) {
                        try {
                            JSONObject object = JSON.parseObject(response.data);
                            CustomAnonymousMessage messageBean = new CustomAnonymousMessage();
                            messageBean.type = "anonymous_open";
                            messageBean.t_handImg = object.getString("headImg");
                            messageBean.t_nickName = object.getString("nickName");
                            messageBean.age = object.getString("age");
                            messageBean.sex = object.getIntValue("sex");
                            messageBean.area = object.getString("address");
                            messageBean.constellation = object.getString("constellation");
                            messageBean.anonymousId = object.getString("id");
                            messageBean.otherHeadImg = object.getString("costHeadImg");
                            messageBean.otherNickName = object.getString("costNickName");
                            messageBean.otherAge = object.getString("costAge");
                            messageBean.otherSex = object.getIntValue("cosSex");
                            messageBean.otherArea = object.getString("costAddress");
                            messageBean.otherConstellation = object.getString("costConstellation");

                            // 自定义消息
                            TUIMessageBean message = ChatMessageBuilder.buildCustomMessage(JSON.toJSONString(messageBean), "匿名消息", "匿名消息".getBytes());
                            // 发送消息体
                            chatView.sendMessage(message, false);
                            // 关闭申请选择弹框
                            chatView.getAnonymousRootLayout().setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToastRes(R.string.system_error);
                        }

                    } else {
                        ToastUtil.showToast(response.msg);
                    }
                } else {
                    ToastUtil.showToastRes(R.string.system_error);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissLoadingDialog();
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                ToastUtil.showToastRes(R.string.system_error);
            }
        });
    }

    /**
     * Sends the answer to an anonymous request: type "1" agrees and "2" refuses. The request id
     * comes from the message when it is an anonymous card and from messageAnMessageIdId otherwise;
     * nickName and sendUserId fill the notice in the same fallback way.
     */
    private void pushApplyAnonymousState(String type/*1同意2不同意*/, TUIMessageBean messageBean, String messageAnMessageIdId, String nickName, String sendUserId) {
        CustomAnonymousMessageBean anonymousMessageBean = null;
        if (messageBean instanceof CustomAnonymousMessageBean) {
            anonymousMessageBean = (CustomAnonymousMessageBean) messageBean;
        }
        CustomAnonymousMessageBean finalAnonymousMessageBean = anonymousMessageBean;
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("status", type);
        paramsMap.put("id", finalAnonymousMessageBean == null ? messageAnMessageIdId : finalAnonymousMessageBean.getAnonymousId());

        OkHttpUtils.post().url("http://app.service.example:9090/chat_app/user/updateExamineInfo")
                .addParams("param", JsonUtils.toJson(paramsMap))
                .build().execute(new ResponseCallback2<BaseNewResponse<Object>>() {
            @Override
            public void onResponse(BaseNewResponse<Object> response, int id) {
                dismissLoadingDialog();
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (response != null) {
                    // On success, an anonymous_open notice carrying the answer is sent and, after
                    // an agreement, the anonymous info is fetched again. When a message was
                    // passed, its local custom data is also set to the answer.
                    if (response.code == 200) {
                        CustomAnonymousMessageBean anonymousMessageBean = null;
                        if (messageBean instanceof CustomAnonymousMessageBean) {
                            anonymousMessageBean = (CustomAnonymousMessageBean) messageBean;
                        }
                        CustomNoticeMessage noticeMessageBean = new CustomNoticeMessage();
                        noticeMessageBean.type = "notice";
                        noticeMessageBean.noticeType = "anonymous_open";
                        noticeMessageBean.noticeId = anonymousMessageBean == null ? messageAnMessageIdId : anonymousMessageBean.getAnonymousId();
                        noticeMessageBean.noticeSendNickName = anonymousMessageBean == null ? nickName : anonymousMessageBean.getT_nickName();
                        noticeMessageBean.noticeSendUserId = anonymousMessageBean == null ? sendUserId : anonymousMessageBean.getSender();
                        noticeMessageBean.noticeExpand = type; // 1同意2不同意

                        // 自定义消息
                        TUIMessageBean message = ChatMessageBuilder.buildCustomMessage(JSON.toJSONString(noticeMessageBean), "自定义提示消息", "自定义提示消息".getBytes());
                        // 发送消息体
                        chatView.sendMessage(message, false);
                        if (TextUtils.equals(type, "1")) {
                            // 刷新匿名标题信息
                            getAnonymousInfo();
                        }
                        // Skipped on the anonymous-button path, which passes no message.
                        if (messageBean != null) {
                            List<String> msgIDs = new ArrayList<>();
                            msgIDs.add(messageBean.getV2TIMMessage().getMsgID());
                            V2TIMManager.getMessageManager().findMessages(msgIDs, new V2TIMValueCallback() {
                                @Override
                                public void onSuccess(Object msgList) {
                                    List<V2TIMMessage> v2TIMMessages = (List<V2TIMMessage>) msgList;
                                    if (v2TIMMessages != null && v2TIMMessages.size() > 0) {
                                        v2TIMMessages.get(0).setLocalCustomData(type);
                                    }
                                }

                                @Override
                                public void onError(int code, String desc) {

                                }
                            });
                        }
                    } else {
                        ToastUtil.showToast(TextUtils.isEmpty(response.msg) ? "服务器异常" : response.msg);
                    }
                } else {
                    ToastUtil.showToastRes(R.string.system_error);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissLoadingDialog();
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                ToastUtil.showToastRes(R.string.system_error);
            }
        });
    }

    /**
     * Fetches the anonymous room state for this conversation and applies it. It may dissolve the
     * group, shows the anonymous bar only for status 2 when agreeUser is not the current user,
     * sets up the title button, binds the anonymous buttons and installs the send check. Code 825
     * removes the conversation and closes the screen, and every non-200 code shows the server
     * message.
     */
    protected void getAnonymousInfo() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("anonymousRoomNo", getChatInfo().getId());

        OkHttpUtils.post().url("http://app.service.example:9090/chat_app/user/getAnonymousRoomInfo")
                .addParams("param", JsonUtils.toJson(paramsMap))
                .build().execute(new ResponseCallback2<BaseNewResponse<ChatAnonymousBean>>() {
            @Override
            public void onResponse(BaseNewResponse<ChatAnonymousBean> response, int id) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (response != null) {
                    if (response.code == 200) {
                        // Stored before any checks, so later clicks and the send check read the
                        // latest state; the send check tests it for null.
                        mAnonymousBean = response.data;
                        if (mAnonymousBean != null) {
                            // 匿名状态为3且已是好友时解散群聊
                            if (mAnonymousBean.anonymousStatus == 3 && mAnonymousBean.isFriend == 2) {
                                // Status 3 with isFriend 2 dissolves the group; if that fails, the
                                // current user quits the group instead. Either successful path
                                // deletes the local conversation and posts a
                                // group_chat_delete_refresh event.
                                V2TIMManager.getInstance().dismissGroup(getChatInfo().getId(), new V2TIMCallback() {
                                    @Override
                                    public void onSuccess() {
                                        // 群解散成功刷新群聊列表
                                        if (getActivity() == null || getActivity().isFinishing()) {
                                            return;
                                        }
                                        LogUtil.show("删除群成功");
                                        V2TIMManager.getConversationManager().deleteConversation(getChatInfo().getId(), new V2TIMCallback() {
                                            @Override
                                            public void onSuccess() {
                                            }

                                            @Override
                                            public void onError(int i, String s) {
                                            }
                                        });
                                        EventBus.getDefault().post(new EventMessage("group_chat_delete_refresh"));
                                    }

                                    @Override
                                    public void onError(int code, String desc) {
                                        // 群解散失败则退出群聊后刷新群聊列表
                                        if (getActivity() == null || getActivity().isFinishing()) {
                                            return;
                                        }
                                        LogUtil.show("删除群失败. code: " + code + " errmsg: " + desc);
                                        V2TIMManager.getInstance().quitGroup(getChatInfo().getId(), new V2TIMCallback() {
                                            @Override
                                            public void onSuccess() {
                                                if (getActivity() == null || getActivity().isFinishing()) {
                                                    return;
                                                }
                                                V2TIMManager.getConversationManager().deleteConversation(getChatInfo().getId(), new V2TIMCallback() {
                                                    @Override
                                                    public void onSuccess() {
                                                    }

                                                    @Override
                                                    public void onError(int i, String s) {
                                                    }
                                                });
                                                EventBus.getDefault().post(new EventMessage("group_chat_delete_refresh"));
                                            }

                                            @Override
                                            public void onError(int i, String s) {

                                            }
                                        });
                                    }
                                });
                            }
                            // 匿名状态为2且同意人不是自己时显示匿名提示栏
                            chatView.getAnonymousRootLayout().setVisibility(mAnonymousBean.anonymousStatus == 2 && mAnonymousBean.agreeUser != AppManager.getInstance().getUserInfo().t_id ? View.VISIBLE : View.GONE);
                            // 编辑标题区域按钮
                            if (mAnonymousBean.anonymousStatus == 3) {
                                // Within status 3, only isFriend 1 restyles the title's right text
                                // as a 51x22dp button labelled for adding a friend.
                                if (mAnonymousBean.isFriend == 1) {
                                    // 不是好友，展示添加好友按钮
                                    TextView tvRight = titleBar.getRightTitle();
                                    ViewGroup.LayoutParams layoutParams = tvRight.getLayoutParams();
                                    layoutParams.width = DensityUtil3.dp2px(getActivity(), 51);
                                    layoutParams.height = DensityUtil3.dp2px(getActivity(), 22);

                                    tvRight.setSelected(mAnonymousBean.isFriend == 2);
                                    tvRight.setGravity(Gravity.CENTER);
                                    tvRight.setTextColor(Color.WHITE);
                                    tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.7f);
                                    tvRight.setTypeface(Typeface.DEFAULT_BOLD);
                                    tvRight.setBackgroundResource(mAnonymousBean.isFriend == 2 ? R.drawable.shape_999_round_corner_11_bg : R.drawable.shape_5a6e4c_corner_11_bg);
                                    tvRight.setText(mAnonymousBean.isFriend == 2 ? "已添加" : "加好友");
                                    // The click listener is attached only while the view is not
                                    // selected. Its click opens a separate gift sheet for each
                                    // room member other than the current user.
                                    if (!tvRight.isSelected()) {
                                        tvRight.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // 显示赠送礼物
                                                List<AnonymousUserBean> userInfoList = mAnonymousBean.userInfoList;
                                                if (userInfoList != null) {
                                                    for (int i = 0; i < userInfoList.size(); i++) {
                                                        if (!TextUtils.equals(userInfoList.get(i).userId, "" + AppManager.getInstance().getUserInfo().t_id)) {
                                                            showGiftDialog(userInfoList.get(i).userId);
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                            // The anonymous button walks the member list. For each member other
                            // than the current user, it agrees to that member's pending request
                            // (using examineId) when the member is agreeUser, and otherwise sends
                            // a new request naming the member.
                            chatView.getAnonymousBtnLayout().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    List<AnonymousUserBean> userInfoList = mAnonymousBean.userInfoList;
                                    if (userInfoList != null) {
                                        for (int i = 0; i < userInfoList.size(); i++) {
                                            if (!TextUtils.equals(userInfoList.get(i).userId, "" + AppManager.getInstance().getUserInfo().t_id)) {
                                                // 看看我有没有对他同意
                                                if (TextUtils.equals(userInfoList.get(i).userId, "" + mAnonymousBean.agreeUser)) {
                                                    // 同意对方的申请
                                                    pushApplyAnonymousState("1", null, mAnonymousBean.examineId, userInfoList.get(i).userNickName, "" + mAnonymousBean.agreeUser);
                                                } else {
                                                    applyAnonymousUser(userInfoList.get(i).userId);
                                                }

                                            }
                                        }
                                    }
                                }
                            });
                            // The close icon only hides the bar; no request is sent.
                            chatView.getAnonymousIvLayout().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 申请结果关闭
                                    chatView.getAnonymousRootLayout().setVisibility(View.GONE);
                                }
                            });
                        }
                        // 是否能发送消息
                        chatView.setCanSend(new ISend() {
                            @Override
                            public void send(OnSend onSend) {
                                // Messages may be sent only while the room is in status 2.
                                // Otherwise onSend is not called, and a toast explains why, with
                                // wording chosen by whether isFriend is 2.
                                if (mAnonymousBean != null && mAnonymousBean.anonymousStatus == 2) {
                                    // 匿名-申请状态-可发
                                    onSend.canSend(true);
                                } else {
                                    if (mAnonymousBean != null && mAnonymousBean.isFriend == 2) {
                                        ToastUtil.showToast("公开身份后，不能匿名聊天，请通过私聊进行聊天");
                                    } else {
                                        ToastUtil.showToast("公开身份后，不能匿名聊天。请添加好友后，通过私聊进行聊天。");
                                    }
                                }

                            }
                        });
                    } else {
                        // Code 825 deletes the local conversation, posts the refresh event and
                        // finishes the activity. The toast with the server message follows for
                        // this code and for every other non-200 code.
                        if (response.code == 825) {
                            V2TIMManager.getConversationManager().deleteConversation(getChatInfo().getId(), new V2TIMCallback() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onError(int i, String s) {

                                }
                            });
                            EventBus.getDefault().post(new EventMessage("group_chat_delete_refresh"));
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                        ToastUtil.showToast(response.msg);
                    }
                } else {
                    ToastUtil.showToastRes(R.string.system_error);
                }
            }
        });
    }

    /**
     * Bottom sheet, as wide as the screen, opened from the anonymous title button to pick a gift
     * for one user.
     */
    private void showGiftDialog(String userId) {
        final Dialog mGiftNumDialog = new Dialog(getActivity(), R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_mask_user_info_gift_layout, null);
        setGiftDialogView(view, mGiftNumDialog, userId);
        mGiftNumDialog.setContentView(view);
        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        final Window window = mGiftNumDialog.getWindow();
        if (window != null) {
            window.getAttributes().width = size.x;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        mGiftNumDialog.setCanceledOnTouchOutside(true);
        if (getActivity() != null && !getActivity().isFinishing()) {
            mGiftNumDialog.show();
        }
    }

    /**
     * Uses the same eight-per-page split and dot indicator as the chat gift sheet, with different
     * drawables. Picking a gift goes straight to the gift details screen for userId and closes the
     * sheet, with no quantity dialog.
     */
    private void setGiftDialogView(View view, Dialog mGiftNumDialog, String userId) {
        RecyclerView mRvGiftContent = view.findViewById(R.id.rv_gift_content);
        LinearLayout indicatorLl = view.findViewById(R.id.indicator_ll);

        List<List<GiftBean>> pageLists = new ArrayList<List<GiftBean>>();
        if (mGiftBeans != null && mGiftBeans.size() > 0) {
            int size = mGiftBeans.size();
            int pageCount = size / 8; //页的个数
            int pageNum = mGiftBeans.size() % 8; //多余的个数（最后一页的个数）
            if (pageCount > 0) {
                for (int i = 1; i <= pageCount; i++) {
                    pageLists.add(i - 1, mGiftBeans.subList((i - 1) * 8, i * 8));
                }
                if (pageNum != 0) {
                    pageLists.add(pageCount, mGiftBeans.subList(pageCount * 8, mGiftBeans.size()));
                }
            } else {
                pageLists.add(0, mGiftBeans);
            }
        }
        final List<ImageView> indicators = new ArrayList<>();
        final ViewPagerLayoutManager mgr = new ViewPagerLayoutManager(getActivity(), RecyclerView.HORIZONTAL);
        mRvGiftContent.setLayoutManager(mgr);
        final MaskUserInfoGiftVpAdapter adapter = new MaskUserInfoGiftVpAdapter(getActivity());
        mRvGiftContent.setAdapter(adapter);
        if (pageLists.size() > 0) {
            adapter.setData(pageLists);
            for (int i = 0; i < pageLists.size(); i++) {
                ImageView imageView = new ImageView(getActivity());
                int widthPx = DensityUtil3.dp2px(getActivity(), 6);
                int heightPx = DensityUtil3.dp2px(getActivity(), 6);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthPx, heightPx);
                layoutParams.leftMargin = 10;
                imageView.setLayoutParams(layoutParams);
                if (i == 0) {
                    imageView.setImageResource(R.drawable.shape_gift_indicator_white_back);
                } else {
                    imageView.setImageResource(R.drawable.shape_gift_indicator_gray_back);
                }
                indicators.add(imageView);
                indicatorLl.addView(imageView);
            }
        }
        mgr.setPageChangeListener(new PageChangeListener() {
            @Override
            public void onPageSelected() {
            }

            @Override
            public void onPageStateChanged(boolean isIdle, int pageIndex) {
            }

            @Override
            public void onPageScrolled(int currentPosition, boolean b) {
                if (indicators.size() > 0) {
                    for (int i = 0; i < indicators.size(); i++) {
                        if (i == currentPosition) {
                            indicators.get(i).setImageResource(R.drawable.shape_gift_indicator_white_back);
                        } else {
                            indicators.get(i).setImageResource(R.drawable.shape_gift_indicator_gray_back);
                        }
                    }
                }
            }
        });
        mGiftNumDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mGiftBeans != null && mGiftBeans.size() > 0) {
                    for (GiftBean mGiftBean : mGiftBeans) {
                        mGiftBean.isSelected = false;
                    }
                }
            }
        });
        adapter.setOnSelectListener(new MaskUserInfoGiftVpAdapter.OnGiftClickListener() {
            @Override
            public void onSelectionChanged() {
                GiftBean giftBean = adapter.getSelectedGift();
                MaskGiftDetailsActivity.startActivity(getActivity(), userId, giftBean);
                mGiftNumDialog.dismiss();
            }
        });
    }

    /**
     * 红包推送
     */
    private void pushRedPacket(String money, String num, String type, String remark) {
        // Creates a red packet on the server and, on code 200 with data, posts a red_packet
        // message whose id and remark come from the response. Both sendRedPacketType and
        // redSendType are 2 for one-to-one chats and 1 for group chats.
        showLoadingDialog();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        paramsMap.put("totalMoney", money);
        paramsMap.put("totalPacket", num);
        paramsMap.put("sendRedPacketType", getChatInfo().getType() == V2TIMConversation.V2TIM_C2C ? 2 : 1);
        paramsMap.put("redPacketType", type);
        paramsMap.put("redPacketRemake", remark); // 红包备注
        // One-to-one packets name the peer by numeric id, with the prefix stripped and the rest
        // parsed; group packets name the room.
        if (getChatInfo().getType() == V2TIMConversation.V2TIM_C2C) {
            paramsMap.put("coverUserId", getChatInfo() == null ? 0 : Integer.parseInt(getChatInfo().getId().contains("MiYouImId_") ? getChatInfo().getId().replace("MiYouImId_", "") : getChatInfo().getId()));
        } else {
            paramsMap.put("roomNo", getChatInfo().getId());
        }
        OkHttpUtils.post().url("http://app.service.example:9090/chat_app/user/sendRedPacket")
                .addParams("param", JsonUtils.toJson(paramsMap))
                .build().execute(new ResponseCallback2<BaseNewResponse<String>>() {
            @Override
            public void onResponse(BaseNewResponse<String> response, int id) {
                dismissLoadingDialog();
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (response != null && response.code == 200) {
                    if (TextUtils.isEmpty(response.data)) {
                        ToastUtil.showToast(TextUtils.isEmpty(response.msg) ? "发送失败" : response.msg);
                    } else {
                        JSONObject object = JSON.parseObject(response.data);
                        CustomRedPacketMessage messageBean = new CustomRedPacketMessage();
                        messageBean.type = "red_packet";
                        messageBean.redUserId = AppManager.getInstance().getUserInfo().t_id + "";
                        messageBean.t_handImg = AppManager.getInstance().getUserInfo().headUrl;
                        messageBean.t_nickName = AppManager.getInstance().getUserInfo().nickName;
                        //红包推送的方式：1群红包，2对方红包
                        messageBean.redSendType = getChatInfo().getType() == V2TIMConversation.V2TIM_C2C ? "2" : "1";
                        messageBean.redType = type;
                        messageBean.redId = object.getString("packetId"); // 红包对应id-领取详情时
                        // The message carries the local send time in milliseconds.
                        messageBean.redTime = System.currentTimeMillis();
                        messageBean.redRemark = object.getString("redPacketRemake");
                        // 自定义消息
                        TUIMessageBean message = ChatMessageBuilder.buildCustomMessage(JSON.toJSONString(messageBean), "红包消息", "红包消息".getBytes());
                        // 发送消息体
                        chatView.sendMessage(message, false);
                    }
                } else {
                    ToastUtil.showToast(response == null || TextUtils.isEmpty(response.msg) ? "发送失败" : response.msg);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissLoadingDialog();
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                ToastUtil.showToastRes(R.string.system_error);
            }
        });
    }

    /**
     * Fetches the balance and truncates it to whole units. An amount of 123.456 is cut to 123.45
     * by ROUND_DOWN, and intValue then drops the fraction, giving 123. mMyGoldNumber and the label
     * change only on status 1 with a body.
     */
    private void getMyGold(TextView tvGold) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", AppManager.getInstance().getUserInfo().t_id);
        OkHttpUtils.post().url("http://app.service.example:8080/chat_app/app/getQueryUserBalance.html").addParams("param", JsonUtils.toJson(paramsMap))
                .build().execute(new ResponseCallback<BaseResponse<BalanceBean>>() {
            @Override
            public void onResponse(BaseResponse<BalanceBean> response, int id) {
                if (response != null && response.m_istatus == 1) {
                    BalanceBean balanceBean = response.m_object;
                    if (balanceBean != null) {
                        BigDecimal b = new BigDecimal(balanceBean.amount);
                        mMyGoldNumber = b.setScale(2, BigDecimal.ROUND_DOWN).intValue();
                        tvGold.setText(Html.fromHtml("余额： <font color=\"#000000\">" + mMyGoldNumber + "</font>"));
                        tvGold.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 本地写死的金币列表-金币数量固定
     */
    private List<GoldBean> getLocalRedList() {
        // Returns six fixed entries in display order, 99, 188, 520, 999, 1314 and 8888, each
        // paired with its own drawable; a new list is built on every call.
        List<GoldBean> list = new ArrayList<>();
        GoldBean mGoldBean1 = new GoldBean();
        mGoldBean1.resourceId = R.drawable.reward_gold_one;
        mGoldBean1.goldNumber = 99;
        GoldBean mGoldBean2 = new GoldBean();
        mGoldBean2.resourceId = R.drawable.reward_gold_two;
        mGoldBean2.goldNumber = 188;
        GoldBean mGoldBean3 = new GoldBean();
        mGoldBean3.resourceId = R.drawable.reward_gold_three;
        mGoldBean3.goldNumber = 520;
        GoldBean mGoldBean4 = new GoldBean();
        mGoldBean4.resourceId = R.drawable.reward_gold_four;
        mGoldBean4.goldNumber = 999;
        GoldBean mGoldBean5 = new GoldBean();
        mGoldBean5.resourceId = R.drawable.reward_gold_five;
        mGoldBean5.goldNumber = 1314;
        GoldBean mGoldBean6 = new GoldBean();
        mGoldBean6.resourceId = R.drawable.reward_gold_six;
        mGoldBean6.goldNumber = 8888;
        list.add(0, mGoldBean1);
        list.add(1, mGoldBean2);
        list.add(2, mGoldBean3);
        list.add(3, mGoldBean4);
        list.add(4, mGoldBean5);
        list.add(5, mGoldBean6);
        return list;
    }

    /**
     * 礼物发送接口
     */
    private void reWardGift(int selectNum, GiftBean mGiftBean, final int type) {
        // Sends a gift to the gift endpoint; in one-to-one chats the receiver is the peer's
        // numeric id. In groups, each selected id is followed by a comma and the last character is
        // then cut off, so ids 7 and 9 give "7,9". With no recipient adapter, nothing is sent.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", AppManager.getInstance().getUserInfo().t_id);
        if (getChatInfo().getType() == V2TIMConversation.V2TIM_C2C) {
            paramsMap.put("coverConsumeUserId", getChatInfo() == null ? 0 : Integer.parseInt(getChatInfo().getId().contains("MiYouImId_") ? getChatInfo().getId().replace("MiYouImId_", "") : getChatInfo().getId()));
        } else {
            if (mGiftMemberAdapter == null) {
                return;
            }
            List<MaskDetailsUserBean> users = mGiftMemberAdapter.getSelectedUsers();
            StringBuffer userStr = new StringBuffer();
            for (int i = 0; i < users.size(); i++) {
                MaskDetailsUserBean user = users.get(i);
                userStr.append(user.userId + ",");
            }
            paramsMap.put("coverConsumeUserId", userStr.toString().substring(0, userStr.toString().length() - 1));
        }
        paramsMap.put("giftId", String.valueOf(mGiftBean.t_gift_id));
        paramsMap.put("giftNum", selectNum);
        OkHttpUtils.post().url("http://app.service.example:8080/chat_app/app/userGiveGift.html")
                .addParams("param", JsonUtils.toJson(paramsMap))
                .build().execute(new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, int id) {
                if (response != null) {
                    // Status 1 posts a gift message. With a gift, it is type "1" with the gift's
                    // fields and the count; without one, it is type "0" naming gold, with the type
                    // argument as the amount. Status -1 shows the not-enough-gold text, and any
                    // other status shows a payment failure.
                    if (response.m_istatus == 1) {
                        CustomGiftMessage messageBean = new CustomGiftMessage();
                        if (mGiftBean == null) {
                            messageBean.type = "0";
                            messageBean.gold_number = type;
                            messageBean.gift_name = getResources().getString(R.string.gold);
                        } else {
                            messageBean.type = "1";
                            messageBean.gift_id = mGiftBean.t_gift_id;
                            messageBean.gift_name = mGiftBean.t_gift_name;
                            messageBean.gift_still_url = mGiftBean.t_gift_still_url;
                            messageBean.gift_gif_url = mGiftBean.t_gift_gif_url;
                            messageBean.gold_number = selectNum;
                            messageBean.gift_coins = String.valueOf(mGiftBean.t_gift_gold);

                        }
                        // 自定义消息
                        TUIMessageBean message = ChatMessageBuilder.buildCustomMessage(JSON.toJSONString(messageBean), "礼物消息", "礼物消息".getBytes());
                        // 发送消息体
                        chatView.sendMessage(message, false);
                    } else if (response.m_istatus == -1) {
                        ToastUtil.showToastResWithContext(getActivity(), R.string.gold_not_enough);
                    } else {
                        ToastUtil.showToastResWithContext(getActivity(), R.string.pay_fail);
                    }
                } else {
                    ToastUtil.showToastResWithContext(getActivity(), R.string.pay_fail);
                }
            }
        });
    }

    /**
     * Group gift sent to the group gift endpoint: the recipients are the comma-joined ids from
     * showModifyNum and the room is the conversation id. On code 200 the message type is
     * "groupGift" and the server data is stored as giftDetailId; other codes show the server
     * message or a fallback text.
     */
    private void reWardGroupGift(int selectNum, GiftBean mGiftBean, final int type, String coverConsumeUserId) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        paramsMap.put("coverConsumeUserIds", coverConsumeUserId);
        paramsMap.put("giftId", String.valueOf(mGiftBean.t_gift_id));
        paramsMap.put("giftCount", selectNum);
        paramsMap.put("chatRoomNo", getChatInfo().getId());
        OkHttpUtils.post().url("http://app.service.example:9090/chat_app/user/sendGift")
                .addParams("param", JsonUtils.toJson(paramsMap))
                .build().execute(new ResponseCallback2<BaseNewResponse<String>>() {
            @Override
            public void onResponse(BaseNewResponse<String> response, int id) {
                if (response != null) {
                    if (response.code == 200) {
                        CustomGiftMessage messageBean = new CustomGiftMessage();
                        if (mGiftBean == null) {
                            messageBean.type = "0";
                            messageBean.gold_number = type;
                            messageBean.gift_name = getResources().getString(R.string.gold);
                        } else {
                            messageBean.type = "groupGift";
                            messageBean.gift_id = mGiftBean.t_gift_id;
                            messageBean.gift_name = mGiftBean.t_gift_name;
                            messageBean.gift_still_url = mGiftBean.t_gift_still_url;
                            messageBean.gift_gif_url = mGiftBean.t_gift_gif_url;
                            messageBean.gold_number = selectNum;
                            messageBean.gift_coins = String.valueOf(mGiftBean.t_gift_gold);
                            messageBean.giftTitle = "MI柚好礼 立即查看!";
                            messageBean.giftSubTitle = String.format("%s的群礼物", AppManager.getInstance().getUserInfo().nickName);
                            messageBean.giftUserIds = coverConsumeUserId;
                            messageBean.giftDetailId = response.data;
                        }
                        // 自定义消息
                        TUIMessageBean message = ChatMessageBuilder.buildCustomMessage(JSON.toJSONString(messageBean), "礼物红包消息", "礼物红包消息".getBytes());
                        // 发送消息体
                        chatView.sendMessage(message, false);
                    } else {
                        ToastUtil.showToastWithContext(getActivity(), TextUtils.isEmpty(response.msg) ? "赠送失败" : response.msg);
                    }
                } else {
                    ToastUtil.showToastResWithContext(getActivity(), R.string.pay_fail);
                }
            }
        });
    }


    @Override
    protected int initLayout() {
        // Layout inflated for this fragment; initChatView looks up R.id.chat_layout inside it.
        return R.layout.chat_fragment;
    }
}
