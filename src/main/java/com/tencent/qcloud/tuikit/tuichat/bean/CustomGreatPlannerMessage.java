/*
 * Public-field holder that Gson fills from a planner-profile payload, with its type string and
 * display label.
 */
package com.tencent.qcloud.tuikit.tuichat.bean;

public class CustomGreatPlannerMessage {

    public static final String Type_Great_Planner_Message = "great_planner_message";
    public static final String Type_Great_Planner_Message_Text = "大策划家消息";

    public String type;
    public String headerImageUrl;
    public String userName;
    public int userSex;
    /**
     * Read as float here; the bean widens it to double.
     */
    public float workExperience;
    public String graduatedSchool;
    public String studyMajor;
    public String education;
    public String company;
    public String professional;
}
