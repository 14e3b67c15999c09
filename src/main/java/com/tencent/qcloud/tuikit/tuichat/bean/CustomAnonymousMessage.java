/*
 * Plain holder for the JSON payload of an anonymous chat message; Gson fills its public fields by
 * exact name match, and it holds a type string and its display label.
 */
package com.tencent.qcloud.tuikit.tuichat.bean;

public class CustomAnonymousMessage {

    public static final String Type_Anonymous_Open = "anonymous_open";
    public static final String Type_Anonymous_Open_Text = "匿名消息";

    public String age;
    public String area;
    public String constellation;
    public String type;
    public String t_nickName;
    public String t_handImg;
    public String otherHeadImg;
    public String otherNickName;
    public String otherAge;
    public int otherSex;
    public String otherArea;
    public String otherConstellation;
    public String expand;
    public String anonymousId;
    public int sex;
}
