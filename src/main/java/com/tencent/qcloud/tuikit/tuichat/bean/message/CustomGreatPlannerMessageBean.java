/*
 * Turns a planner-profile custom message into a bean: onProcessMessage decodes the payload bytes,
 * Gson fills a CustomGreatPlannerMessage, each of its ten fields is copied here and the planner
 * label is set as extra. Getters expose the copies and the display string is the fixed label.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomGreatPlannerMessage;

public class CustomGreatPlannerMessageBean extends TUIMessageBean {

    private String type;
    private String headerImageUrl;
    private String userName;
    private int userSex;
    /**
     * Declared double while the payload class uses float, so the assignment widens it; e.g. 3.5f
     * stays 3.5 but 0.1f becomes 0.10000000149011612.
     */
    private double workExperience;
    private String graduatedSchool;
    private String studyMajor;
    private String education;
    private String company;
    private String professional;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        String data = new String(v2TIMMessage.getCustomElem().getData());

        try {
            // Gson reads workExperience into a float, so any precision beyond float is lost before
            // widening; a non-numeric value throws and nothing is copied.
            CustomGreatPlannerMessage customGreatPlannerMessage = new Gson().fromJson(data, CustomGreatPlannerMessage.class);

            // A null result, e.g. for a literal null document, skips all copies.
            if (customGreatPlannerMessage != null) {
                this.type = customGreatPlannerMessage.type;
                this.headerImageUrl = customGreatPlannerMessage.headerImageUrl;
                this.userName = customGreatPlannerMessage.userName;
                this.userSex = customGreatPlannerMessage.userSex;
                this.workExperience = customGreatPlannerMessage.workExperience;
                this.graduatedSchool = customGreatPlannerMessage.graduatedSchool;
                this.studyMajor = customGreatPlannerMessage.studyMajor;
                this.education = customGreatPlannerMessage.education;
                this.company = customGreatPlannerMessage.company;
                this.professional = customGreatPlannerMessage.professional;
            }
        } catch (JsonSyntaxException e) {

        }

        // Stored even when the JSON could not be parsed.
        setExtra(CustomGreatPlannerMessage.Type_Great_Planner_Message_Text);
    }

    public String getType() {
        return type;
    }

    public String getHeaderImageUrl() {
        return headerImageUrl;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserSex() {
        return userSex;
    }

    public double getWorkExperience() {
        return workExperience;
    }

    public String getGraduatedSchool() {
        return graduatedSchool;
    }

    public String getStudyMajor() {
        return studyMajor;
    }

    public String getEducation() {
        return education;
    }

    public String getCompany() {
        return company;
    }

    public String getProfessional() {
        return professional;
    }

    @Override
    public String onGetDisplayString() {
        return CustomGreatPlannerMessage.Type_Great_Planner_Message_Text;
    }
}
