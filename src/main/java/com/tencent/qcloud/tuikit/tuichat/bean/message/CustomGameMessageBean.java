/*
 * Parses a game custom message: the payload bytes become a string, Gson maps it onto
 * CustomGameMessage, six of its fields are copied here and the game label is set as extra; getters
 * return the copies.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomGameMessage;

public class CustomGameMessageBean extends TUIMessageBean {

    private String userIds;
    private String params;
    private String title;
    private String ruleStr;
    private String url;
    private String ruleId;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        String data = new String(v2TIMMessage.getCustomElem().getData());

        try {
            CustomGameMessage customGameMessage = new Gson().fromJson(data, CustomGameMessage.class);

            // Only userIds, title, ruleStr, url, ruleId and params are kept; the parsed type,
            // t_handImg and t_nickName are not copied.
            if (customGameMessage != null) {
                this.userIds = customGameMessage.userIds;
                this.title = customGameMessage.title;
                this.ruleStr = customGameMessage.ruleStr;
                this.url = customGameMessage.url;
                this.ruleId = customGameMessage.ruleId;
                this.params = customGameMessage.params;
            }
        } catch (JsonSyntaxException e) {

        }

        // Set outside the try, so it happens even when the JSON was malformed and every field
        // stayed null.
        setExtra(CustomGameMessage.Type_Game_Text);
    }

    public String getUserIds() {
        return userIds;
    }

    public String getRuleStr() {
        return ruleStr;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getRuleId() {
        return ruleId;
    }

    public String getParams() {
        return params;
    }

    @Override
    public String onGetDisplayString() {
        return CustomGameMessage.Type_Game_Text;
    }
}
