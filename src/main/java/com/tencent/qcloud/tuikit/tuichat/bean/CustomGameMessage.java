/*
 * Public-field holder that Gson fills from a game message's JSON payload, plus the type string and
 * display label used for it.
 */
package com.tencent.qcloud.tuikit.tuichat.bean;

public class CustomGameMessage {

    public static final String Type_Game = "game";
    public static final String Type_Game_Text = "游戏消息";

    public String type;
    public String userIds;
    public String params;
    public String title;
    public String ruleStr;
    public String url;
    public String ruleId;
    public String t_handImg;
    public String t_nickName;
}
