/*
 * Wraps the IM SDK and its chat UI kit for the app: SDK setup, login with a signature fetched from
 * the app server, logout, opening one-to-one or group chat screens, updating the user's own
 * profile, creating and joining groups, and sending messages with offline-push data. Each public
 * login helper first checks that the SDK reports logged out. The current-user path reads the id
 * from AppManager's stored user info, then fetchSignatureAndLogin requests a signature over HTTP
 * and hands it to TUILogin.login, relaying the outcome to the caller's callback. Chat, profile and
 * send helpers each chain down to one fully parameterised method, filling the arguments they don't
 * use with -1, empty strings or null.
 */
package com.torvania.miyou.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.im.ChatActivity;
import com.torvania.miyou.im.GroupChatActivity;
import com.google.gson.Gson;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMCreateGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupManager;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.tuichat.bean.OfflineMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.OfflineMessageContainerBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.config.TUIChatConfigs;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ChatUtils {
    /**
     * Log tag used by the two callbacks in updateSelfProfile.
     */
    public static final String TAG = "";

    /**
     * Used to initialize Tencent's IM login information
     */
    public static void initLogin(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener sdkListener) {
        // Passes the app id, SDK config and listener straight to TUILogin.init. No login helper in
        // this class calls it, so callers must run it themselves before logging in.
        TUILogin.init(context, sdkAppID, config, sdkListener);
    }

    /**
     * Get application context
     */
    public static Context getAppContext() {
        // Intents and login requests use the application context from AppManager, so they can run
        // without a visible activity.
        return AppManager.getInstance().getApplicationContext();
    }

    /**
     * 断线重连
     */
    public static void loginIfConnected(V2TIMCallback callback) {
        // loginWithContext checks the same status again. When the SDK is already logged in or
        // logging in, nothing happens and the callback is never invoked.
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGOUT) {
            loginWithContext(getAppContext(), callback);
        }
    }

    public static void loginUserIfConnected(Context context, String loginUserID, V2TIMCallback v2TIMCallback) {
        // Logs in an explicit user id instead of the stored one. The call is skipped, without
        // invoking the callback, unless the SDK reports logged out.
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGOUT) {
            fetchSignatureAndLogin(loginUserID, context, v2TIMCallback);
        }
    }
    /**
     * 登录IM
     */
    public static void loginWithContext(Context context, V2TIMCallback v2TIMCallback) {
        // When this guard fails the callback is not called, so callers can't wait on it to learn
        // that login was skipped.
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGOUT) {
            loginCurrentUser(context, v2TIMCallback);
        }
    }

    /**
     * 退出Tuikit
     */
    public static void logout(V2TIMCallback v2TIMCallback) {
        TUILogin.logout(v2TIMCallback);
    }


    /**
     * 普通聊天
     */
    public static void openC2CChat(String chatId, String chatName) {
        // The draft text is empty, so startChatActivity adds no draft extras and the 0L time is
        // never sent.
        openChatWithDraftTime(chatId, chatName, "", 0L);
    }
    /**
     * 群聊（无草稿）
     */
    public static void openChatWithDraft(String chatId, String chatName, String groupType) {
        // groupType goes into openGroupChat's groupAtInfo slot and ends up in the "groupTypeLocal"
        // extra. The null draft means no draft extras are added.
        openGroupChat(chatId, chatName, groupType, null, 0L);
    }

    public static void openChatWithDraftTime(String chatId,String chatName,String draftText,Long draftTime){
        // Chat type 1 selects the one-to-one branch of startChatActivity, and the group info
        // passed with it is not used there.
        startChatActivity(chatId,chatName,1,"",draftText,draftTime);
    }
    /**
     * 群聊
     */
    public static void openGroupChat(String chatId, String chatName, String groupAtInfo, String draftText, Long draftTime) {
        // Chat type 2 selects the group branch of startChatActivity.
        startChatActivity(chatId, chatName, 2, groupAtInfo, draftText, draftTime);
    }


    /**
     * Chooses ChatActivity or GroupChatActivity by comparing chatType with
     * V2TIMConversation.V2TIM_C2C and V2TIM_GROUP. Any other value starts nothing.
     * FLAG_ACTIVITY_NEW_TASK is added because the intent is built on the application context and
     * not on an activity.
     */
    private static void startChatActivity(String chatId, String chatName, int chatType, String groupAtInfo, String draftText, Long draftTime) {
        if (chatType == V2TIMConversation.V2TIM_C2C) {
            String userId = chatId;
            // The two administrator ids and an empty id always keep the chat id as given. Only ids
            // that pass all four tests go through the format step.
            if (!TextUtils.equals(chatId, "administrator") && !TextUtils.equals(chatId, "administrator_help") && !TextUtils.isEmpty(chatId)
                    && !chatId.contains("")) {
                userId = String.format("", chatId);
            }
            Intent intent = new Intent(getAppContext(), ChatActivity.class);
            intent.putExtra("chatId", userId);
            intent.putExtra("chatName", chatName);
            intent.putExtra("chatType", chatType);
            // draftTime travels as a Long extra and only together with non-empty draft text, so
            // receivers should read it only when draftText is present.
            if (!TextUtils.isEmpty(draftText)) {
                intent.putExtra("draftText", draftText);
                intent.putExtra("draftTime", draftTime);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppManager.getInstance().startActivity(intent);
        } else if (chatType == V2TIMConversation.V2TIM_GROUP) {
            Intent intent = new Intent(getAppContext(), GroupChatActivity.class);
            intent.putExtra("chatId", chatId);
            intent.putExtra("chatName", chatName);
            intent.putExtra("chatType", chatType);
            // The value received as groupAtInfo is delivered to the group screen under the key
            // "groupTypeLocal".
            intent.putExtra("groupTypeLocal", groupAtInfo);
            if (!TextUtils.isEmpty(draftText)) {
                intent.putExtra("draftText", draftText);
                intent.putExtra("draftTime", draftTime);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppManager.getInstance().startActivity(intent);
        }
    }


    /**
     * 只改个人信息头像+昵称
     */
    public static void updateNicknameAndFace(String faceUrl, String nickname) {
        // A vip level and id of -1 stop the custom Vip field from being written.
        updateVipProfile(faceUrl, nickname, -1, -1);
    }

    public static void updateVipProfile(String faceUrl, String nickname, int vipLevel, int vipId) {
        // A gender of -1 leaves gender unset on the info object.
        updateSelfProfile(faceUrl, nickname, vipLevel, vipId, -1);
    }

    /**
     * 更新用户信息
     *
     * @param faceUrl  头像地址
     * @param nickname 昵称
     * @param vipLevel vip等级  vipId  vip图片id
     */
    public static void updateSelfProfile(String faceUrl, String nickname, int vipLevel, int vipId, int gender) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        // Empty face URL or nickname values are simply not set, so they are not part of the update
        // sent by setSelfInfo.
        if (!TextUtils.isEmpty(faceUrl))
            info.setFaceUrl(faceUrl);

        if (!TextUtils.isEmpty(nickname))
            info.setNickname(nickname);

        // The Vip custom field is written only when both level and id are given, meaning neither
        // is -1. The formatted string is stored as UTF-8 bytes under the key "Vip".
        if (vipLevel != -1 && vipId != -1) {
            Map<String, byte[]> modifyMap = new HashMap<>();
            String s = String.format("", vipLevel, vipId);
            modifyMap.put("Vip", s.getBytes(StandardCharsets.UTF_8));
            info.setCustomInfo(modifyMap);
        }

        if (gender != -1)
            info.setGender(gender);
        // The result is only logged. Callers get no callback and can't tell whether the update
        // succeeded.
        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                LogUtil.logDebug(TAG, "modifySelfProfile err code = " + code + ", desc = " + desc);
            }

            @Override
            public void onSuccess() {
                LogUtil.logError(TAG, "modifySelfProfile success");
            }
        });
    }

    /**
     * 创建会议室
     *
     * @param groupId   房间id
     * @param groupType 群类型
     * @param name      房间名
     * @param faceUrl   群封面
     * @param userId    邀请的成员id
     * @param callback  回调
     */
    public static void createMeetingGroup(String groupId, String groupType, String name, String faceUrl, int userId, V2TIMValueCallback<String> callback) {
        String groupName = "";
        // An empty name shows a toast and returns without calling the callback. A name over 30
        // UTF-8 bytes is cut to its first 10 chars. For example, 12 three-byte CJK characters make
        // 36 bytes and are cut to 10 characters (30 bytes), and a 31-letter ASCII name is also cut
        // to 10.
        if (!TextUtils.isEmpty(name)) {
            if (name.getBytes(StandardCharsets.UTF_8).length > 30) {
                groupName = name.substring(0, 10);
            } else {
                groupName = name;
            }
        } else {
            ToastUtil.showToast("群名称不能为空");
            return;
        }
        V2TIMGroupManager groupManager = V2TIMManager.getGroupManager();
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        // The SDK group type is always "Meeting". The groupType argument is kept only in the
        // custom info below.
        info.setGroupType("Meeting");
        info.setGroupName(groupName);
        info.setGroupID(groupId);
        info.setFaceUrl(faceUrl);

        Map<String, byte[]> map = new HashMap<>();
        // Because fastjson serialises a String as a JSON string literal, the stored bytes include
        // the surrounding quotes.
        map.put("groupType", JSON.toJSONString(groupType).getBytes());
        info.setCustomInfo(map);

        List<V2TIMCreateGroupMemberInfo> inviteList = null;
        // One member is invited only for a positive userId. Otherwise the invite list stays null
        // and the group is created with no invitees.
        if (userId > 0) {
            V2TIMCreateGroupMemberInfo groupMemberInfo = new V2TIMCreateGroupMemberInfo();
            groupMemberInfo.setUserID(String.format("", userId));
            inviteList = new ArrayList<>();
            inviteList.add(groupMemberInfo);
        }
        groupManager.createGroup(info, inviteList, callback);

    }

    /**
     * 加入群聊
     *
     * @param roomId    房间ID
     * @param callback  回调
     */
    public static void joinGroup2(String roomId, V2TIMCallback callback) {
        // Joins with an empty request message and passes the SDK result straight to the caller's
        // callback.
        V2TIMManager.getInstance().joinGroup(roomId, "", callback);
    }


    private static void loginCurrentUser(Context context, V2TIMCallback v2TIMCallback) {
        // The id comes from AppManager's stored user info. A non-positive id stops here without
        // calling the callback.
        int userID = AppManager.getInstance().getUserInfo().t_id;
        if (userID <= 0) {
            return;
        }
        String loginUserID = String.valueOf(userID);
        fetchSignatureAndLogin(loginUserID, context, v2TIMCallback);
    }

    /**
     * 获取签名，并登录IM
     */
    private static void fetchSignatureAndLogin(String loginUserId, Context context, V2TIMCallback callback) {
        // Sends the user id as a JSON object in the "param" query parameter of a GET request.
        // Parsing happens in onResponse, and transport failures go to onError, which reports code
        // -1 with the exception message.
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.format("", loginUserId));
        OkHttpUtils.get().url("http://api.example:8080/chat_app/app/getUserImSig.html").addParams("param", JsonUtils.toJson(params)).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                String responseBody = response;
                // the response carries the user signature, so only its length is logged
                LogUtil.log("" + (responseBody == null ? 0 : responseBody.length()));
                Log.d("pp", "onResponse: " + JSON.toJSONString(params));
                // If the context is a BaseActivity that is finishing, the response is dropped and
                // the callback never runs.
                if (context instanceof BaseActivity) {
                    boolean isFinish = ((BaseActivity) context).isFinishing();
                    if (isFinish) {
                        return;
                    }
                }
                // Success needs a non-empty body that parses as JSON, has m_istatus equal to 1 and
                // has a non-empty m_object, which is used as the login signature. A parse
                // exception leaves response1 null, so the raw body is reported as the error
                // description with code -1.
                if (!TextUtils.isEmpty(responseBody)) {
                    JSONObject response1 = null;
                    try {
                        response1 = JSON.parseObject(responseBody);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (response1 != null && response1.containsKey("m_istatus") && response1.getIntValue("m_istatus") == 1) {
                        String signature = response1.getString("m_object");
                        if (!TextUtils.isEmpty(signature)) {
                            // The SDK login result is forwarded unchanged to the caller's
                            // callback, which may be null.
                            TUILogin.login(String.format("", loginUserId), signature, new V2TIMCallback() {
                                @Override
                                public void onSuccess() {
                                    if (callback != null) {
                                        callback.onSuccess();
                                    }
                                }

                                @Override
                                public void onError(int code, String desc) {
                                    if (callback != null) {
                                        callback.onError(code, desc);
                                    }
                                }
                            });
                        } else {
                            ToastUtil.showToastWithContext(context, "");
                            if (callback != null) {
                                callback.onError(-1, responseBody);
                            }
                        }
                    } else if (callback != null) {
                        callback.onError(-1, responseBody);
                    }
                } else {
                    ToastUtil.showToastWithContext(context, "获取签名失败 response为空");
                    if (callback != null) {
                        callback.onError(-1, "");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception exception, int id) {
                // Logs the request URL and exception message, never the response body.
                LogUtil.logError("", call.request().url().toString() + "   Exception:  " + exception.getMessage());
                if (callback != null) {
                    callback.onError(-1, exception.getMessage());
                }
            }
        });
    }


    public static void sendMessageWithCallback(TUIMessageBean messageInfo, String name, int userUniqueId, String faceUrl,
                                               V2TIMSendCallback v2TIMSendCallback) {
        // The argument named faceUrl is passed in the sender position of sendMessageWithPush,
        // which picks the recipient from it.
        sendMessageWithPush(messageInfo, name, userUniqueId, faceUrl, "", v2TIMSendCallback);
    }

    public static void sendMessage2(TUIMessageBean info, String name, int userUniqueId, String faceUrl) {
        // Passing a null callback makes sendMessageWithPush use its own callback, which ignores
        // the result.
        sendMessageWithPush(info, name, userUniqueId, faceUrl, "", null);
    }

    /**
     * Sends an existing SDK message with an offline-push payload. An empty sender shows a toast
     * and returns without touching the callback. userUniqueId 2 marks a group send, and any other
     * value a one-to-one send.
     */
    public static void sendMessageWithPush(TUIMessageBean messageInfo, String nickname, int userUniqueId, String sender, String localGroupType, V2TIMSendCallback v2TIMSendCallback) {
        if (TextUtils.isEmpty(sender)) {
            ToastUtil.showToast("消息发送异常");
            return;
        }

        V2TIMMessage v2TIMMessage = messageInfo.getV2TIMMessage();
        boolean isGroup = false;
        String groupID = "";
        String userId;

        OfflineMessageContainerBean containerBean = new OfflineMessageContainerBean();
        OfflineMessageBean entity = new OfflineMessageBean();
        // The push entity takes its content and sender from the message bean, the nickname from
        // the argument, and the face URL from the chat config, not from any argument.
        entity.content = messageInfo.getExtra();
        entity.sender = messageInfo.getSender();
        entity.nickname = nickname;
        entity.faceUrl = TUIChatConfigs.getConfigs().getGeneralConfig().getUserFaceUrl();
        containerBean.entity = entity;
        // For example, userUniqueId 2 with sender "g1" sends to group g1 and sets the push
        // entity's chatType to 2 and sender to g1. A value of 1 with the same sender sends to user
        // g1 instead.
        if (userUniqueId == 2) {
            entity.chatType = 2;
            entity.sender = sender;
            groupID = sender;
            userId = "";
            isGroup = true;
        } else {
            userId = sender;
            if (!sender.contains("")) {
                userId = String.format("", sender);
            }
        }

        V2TIMOfflinePushInfo info = new V2TIMOfflinePushInfo();
        // The container is serialised with Gson and carried as the push info's ext bytes, so the
        // receiving side must parse the same container shape.
        String ext = new Gson().toJson(containerBean);
        info.setExt(ext.getBytes());
        info.setAndroidOPPOChannelID("");

        // The unread-count and last-message exclusion flags are copied from the chat kit's general
        // config before sending.
        v2TIMMessage.setExcludedFromUnreadCount(TUIChatConfigs.getConfigs().getGeneralConfig().isExcludedFromUnreadCount());
        v2TIMMessage.setExcludedFromLastMessage(TUIChatConfigs.getConfigs().getGeneralConfig().isExcludedFromLastMessage());

        // Exactly one of receiver and group id is non-null, chosen by isGroup. onlineUserOnly is
        // false, so the message is not restricted to online users.
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, isGroup ? null : userId, isGroup ? groupID : null,
                V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, info,
                v2TIMSendCallback != null ? v2TIMSendCallback : new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int i) {
                    }

                    @Override
                    public void onError(int i, String s) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        onMessageSent(v2TIMMessage);
                    }

                    public void onMessageSent(V2TIMMessage message) {
                    }
                });
    }
}
