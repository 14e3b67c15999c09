// Stand-in for Tencent TUIKit TUIChat (not served; ships as source modules): small in-process replacement of the members the app uses.
package com.tencent.qcloud.tuikit.tuichat.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomAnonymousMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomGameMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomGiftMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomGreatPlannerMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomNoticeMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomPartyMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomRedPacketMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomShopActivityMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomShopMealMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomShopMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomWelfareMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomAnonymousMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomGameMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomGiftMessageBean;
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

/** Turns a V2TIMMessage into the bean the chat shows. */
public class ChatMessageParser {

    /** The bean for the "type" of a custom message's JSON data; null for other data. */
    private static TUIMessageBean customBean(V2TIMMessage message) {
        byte[] data = message.getCustomElem().getData();
        String type = null;
        try {
            JsonElement json = data == null ? null : new JsonParser().parse(new String(data));
            JsonElement field = json != null && json.isJsonObject() ? ((JsonObject) json).get("type") : null;
            type = field != null && field.isJsonPrimitive() ? field.getAsString() : null;
        } catch (RuntimeException ignored) {
        }
        if (type == null) {
            return null;
        }
        switch (type) {
            case CustomAnonymousMessage.Type_Anonymous_Open:
                return new CustomAnonymousMessageBean();
            case CustomGameMessage.Type_Game:
                return new CustomGameMessageBean();
            case "0":
            case CustomGiftMessage.Type_MESSAGE_Gift:
                return new CustomGiftMessageBean();
            case CustomGiftMessage.Type_Group_Gift:
                return new CustomGiftRedPacketMessageBean();
            case CustomGreatPlannerMessage.Type_Great_Planner_Message:
                return new CustomGreatPlannerMessageBean();
            case CustomNoticeMessage.Type_Message_Tip:
                return new CustomNoticeMessageBean();
            case CustomPartyMessage.Type_Group_Party:
                return new CustomPartyMessageBean();
            case CustomRedPacketMessage.Type_Red_Packet:
                return new CustomRedPacketMessageBean();
            case CustomShopActivityMessage.Type_STORE_ACTIVITY:
                return new CustomShopActivityMessageBean();
            case CustomShopMealMessage.Type_STORE_MEAL:
                return new CustomShopMealMessageBean();
            case CustomShopMessage.Type_STORE:
                return new CustomShopMessageBean();
            case CustomWelfareMessage.Type_Welfare_Message:
                return new CustomWelfareMessageBean();
            default:
                return null;
        }
    }

    public static TUIMessageBean parseMessage(V2TIMMessage message) {
        if (message == null) {
            return null;
        }
        // Every message that is not custom becomes a plain TUIMessageBean here, while TUIChat
        // gives text, image, video, sound, file and other elements their own bean classes.
        TUIMessageBean bean = message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM ? customBean(message) : null;
        if (bean == null) {
            bean = new TUIMessageBean();
        }
        bean.setCommonAttribute(message);
        bean.onProcessMessage(message);
        return bean;
    }

    /** What a conversation list shows for a message; null for a custom message of no known type. */
    public static String getDisplayString(V2TIMMessage message) {
        if (message == null) {
            return null;
        }
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && customBean(message) == null) {
            return null;
        }
        return parseMessage(message).onGetDisplayString();
    }
}
