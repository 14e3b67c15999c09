package com.torvania.miyou.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.torvania.miyou.R;
import com.torvania.miyou.activity.PhoneLoginActivity;
import com.torvania.miyou.activity.RegisterActivity;
import com.torvania.miyou.activity.ScrollLoginActivity;
import com.torvania.miyou.activity.SplashActivity;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.fragment.replace.GroupInfoActivity;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.im.ChatActivity;
import com.torvania.miyou.util.ChatUtils;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.bumptech.glide.Glide;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class FloatingMessageHelper {
    private static final Class[] hiddenActivities = {SplashActivity.class, ChatActivity.class, PhoneLoginActivity.class, RegisterActivity.class,
            ScrollLoginActivity.class, GroupInfoActivity.class};
    private static final List<FloatMessage> messageQueue = new ArrayList<>();

    public static void init() {
        com.imuxuan.floatingview.FloatingMessageView.get().setOnMessageClickListener(new com.imuxuan.floatingview.FloatingMessageView.OnMessageClickListener() {
            @Override
            public void onClick(View view) {
                FloatMessage floatMessage = (FloatMessage) com.imuxuan.floatingview.FloatingMessageView.get().getData();
                if (floatMessage != null) {
                    ListIterator<FloatMessage> iterator = messageQueue.listIterator();
                    while (iterator.hasNext()) {
                        FloatMessage temp = iterator.next();
                        if (!TextUtils.isEmpty(floatMessage.title) && floatMessage.title.equals(temp.title)) {
                            iterator.remove();
                        }
                    }
                    removeMessagesByTarget(floatMessage.title);
                    if (floatMessage.chatType == 1) {
                        ChatUtils.openC2CChat(floatMessage.targetId, floatMessage.title);
                    } else {
                        ChatUtils.openChatWithDraft(floatMessage.targetId,
                                floatMessage.title, floatMessage.groupType);
                    }
                }
            }
        });
        com.imuxuan.floatingview.FloatingMessageView.get().setOnHideListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNextMessage();
            }
        });
        AppManager.getInstance().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (isHiddenActivity(activity)) {
                    com.imuxuan.floatingview.FloatingMessageView.get().setShowing(false);
                    com.imuxuan.floatingview.FloatingMessageView.get().setEnabled(false);
                } else {
                    com.imuxuan.floatingview.FloatingMessageView.get().attach(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (isHiddenActivity(activity)) {
                    com.imuxuan.floatingview.FloatingMessageView.get().setEnabled(true);
                    showNextMessage();
                } else {
                    com.imuxuan.floatingview.FloatingMessageView.get().detach(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });

        V2TIMManager.getMessageManager().addAdvancedMsgListener(new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                super.onRecvNewMessage(msg);
                if (msg == null || !com.imuxuan.floatingview.FloatingMessageView.get().isEnabled()) {
                    return;
                }
                FloatMessage floatMessage = new FloatMessage();
                switch (msg.getElemType()) {
                    case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                        floatMessage.content = msg.getCustomElem().getDescription();
                        break;
                    case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                        floatMessage.content = "";
                        break;
                    case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                        floatMessage.content = "";
                        break;
                    case V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO:
                        floatMessage.content = "";
                        break;
                    case V2TIMMessage.V2TIM_ELEM_TYPE_FILE:
                        floatMessage.content = "";
                        break;
                    case V2TIMMessage.V2TIM_ELEM_TYPE_LOCATION:
                        floatMessage.content = "";
                        break;
                    case V2TIMMessage.V2TIM_ELEM_TYPE_FACE:
                        floatMessage.content = msg.getFaceElem().getNextElem() == null ? "" : msg.getFaceElem().getNextElem().toString();
                        break;
                    case V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS:
                        floatMessage.content = "";
                        break;
                    case V2TIMMessage.V2TIM_ELEM_TYPE_MERGER:
                        floatMessage.content = msg.getMergerElem().getTitle();
                        break;
                    default:
                        floatMessage.content = msg.getTextElem().getText();
                        break;
                }
                floatMessage.avatarUrl = msg.getFaceUrl();
                floatMessage.title = TextUtils.isEmpty(msg.getFriendRemark()) ? msg.getNickName() : msg.getFriendRemark();
                if (TextUtils.isEmpty(msg.getGroupID())) {//单聊消息
                    floatMessage.targetId = msg.getUserID();
                    floatMessage.chatType = 1;
                    synchronized (messageQueue) {
                        messageQueue.add(floatMessage);
                        showNextMessage();
                    }
                } else {//群聊消息
                    floatMessage.targetId = msg.getGroupID();
                    floatMessage.chatType = 2;
                    List<String> groupIDList = new ArrayList<>();
                    groupIDList.add(msg.getGroupID());
                    V2TIMManager.getGroupManager().getGroupsInfo(groupIDList, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
                        @Override
                        public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                            handleGroupInfo(v2TIMGroupInfoResults);
                        }

                        @Override
                        public void onError(int error, String errorMessage) {
                            synchronized (messageQueue) {
                                messageQueue.add(floatMessage);
                                showNextMessage();
                            }
                        }

                        public void handleGroupInfo(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                            if (v2TIMGroupInfoResults != null && v2TIMGroupInfoResults.size() > 0) {
                                V2TIMGroupInfoResult result = v2TIMGroupInfoResults.get(0);
                                V2TIMGroupInfo groupInfo = result.getGroupInfo();
                                if (result.getResultCode() == 0) {
                                    byte[] byteArray = groupInfo.getCustomInfo().get("groupType");
                                    String groupType = "";
                                    if (byteArray != null && byteArray.length > 0) {
                                        groupType = JSON.parseObject(new String(byteArray)).toString();
                                        if (TextUtils.equals(msg.getGroupID(), groupInfo.getGroupID())) {
                                            floatMessage.groupType = groupType;
                                            floatMessage.title = groupInfo.getGroupName();
                                            floatMessage.avatarUrl = groupInfo.getFaceUrl();
                                            floatMessage.content = String.format("", TextUtils.isEmpty(msg.getFriendRemark()) ? msg.getNickName() : msg.getFriendRemark(), floatMessage.content);
                                        }
                                    }
                                }
                            }
                            synchronized (messageQueue) {
                                messageQueue.add(floatMessage);
                                showNextMessage();
                            }
                        }
                    });
                }
            }
        });
    }

    public static void removeMessagesByTarget(String targetId) {
        synchronized (messageQueue) {
            ListIterator<FloatMessage> iterator = messageQueue.listIterator();
            while (iterator.hasNext()) {
                FloatMessage temp = iterator.next();
                if (!TextUtils.isEmpty(targetId) && targetId.equals(temp.targetId)) {
                    iterator.remove();
                }
            }
        }

    }

    private static boolean isHiddenActivity(Activity activity) {
        boolean result = false;
        for (Class clazz : hiddenActivities) {
            if (clazz == activity.getClass()) {
                result = true;
                break;
            }
        }
        return result;
    }

    private static void showNextMessage() {
        if (messageQueue.size() <= 0 || !com.imuxuan.floatingview.FloatingMessageView.get().isEnabled() || com.imuxuan.floatingview.FloatingMessageView.get().isShowing()) {
            return;
        }
        synchronized (messageQueue) {
            if (messageQueue.size() > 0) {
                FloatMessage first = messageQueue.get(0);
                messageQueue.remove(0);
                com.imuxuan.floatingview.FloatingMessageView.get().setShowing(true);
                if (!TextUtils.isEmpty(first.targetId) && TextUtils.equals(first.targetId, "administrator")) {
                    Glide.with(AppManager.getInstance()).load(R.drawable.ic_new_message_xzs)
                            .override(100, 100)
                            .transform(new GlideCircleTransform(AppManager.getInstance()))
                            .placeholder(R.drawable.ic_new_message_xzs)
                            .into(com.imuxuan.floatingview.FloatingMessageView.get().getView().getIcon());
                    first.title = "";
                } else if (TextUtils.isEmpty(first.avatarUrl)) {
                    com.imuxuan.floatingview.FloatingMessageView.get().getView().setIconImage(R.drawable.default_head_img);
                } else {
                    ImageLoader.loadCircleImageSized(AppManager.getInstance(), first.avatarUrl, com.imuxuan.floatingview.FloatingMessageView.get().getView().getIcon(), 100, 100);
                }
                com.imuxuan.floatingview.FloatingMessageView.get().setMessage(first.title, first.content);
                com.imuxuan.floatingview.FloatingMessageView.get().setData(first);
            }
        }
    }

    private static class FloatMessage {
        public String title;
        public String content;
        public String avatarUrl;
        public String targetId;
        public int chatType;
        public String groupType;
    }
}
