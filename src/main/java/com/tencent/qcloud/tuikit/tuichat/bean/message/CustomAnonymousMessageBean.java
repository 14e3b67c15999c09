/*
 * Turns an anonymous-chat custom message into a bean: onProcessMessage decodes the custom
 * element's bytes into text, lets Gson map the JSON onto CustomAnonymousMessage, copies every
 * field into private fields, then sets the extra label. The getters only return those copies, so
 * they hold nulls and zeros until onProcessMessage has run. The display string is a fixed label
 * and ignores the payload.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomAnonymousMessage;

public class CustomAnonymousMessageBean extends TUIMessageBean {

    /**
     * Copies of the payload's fields; String fields stay null and int fields 0 when a key is
     * missing or parsing fails.
     */
    private String age;
    private int sex;
    private String area;
    private String constellation;
    private String expand;
    private String anonymousId;
    private String t_handImg;
    private String t_nickName;
    private String otherHeadImg;
    private String otherNickName;
    private String otherAge;
    private int otherSex;
    private String otherArea;
    private String otherConstellation;
    private String type;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // new String(byte[]) uses the platform default charset, which is UTF-8 on Android, so the
        // payload must be UTF-8 text.
        String data = new String(v2TIMMessage.getCustomElem().getData());

        try {
            // Gson matches JSON keys to field names exactly, so a key such as t_handImg must be
            // spelled that way; a malformed document or a non-numeric sex value throws before any
            // field is copied.
            CustomAnonymousMessage customAnonymousMessage = new Gson().fromJson(data, CustomAnonymousMessage.class);

            // Gson returns null for a literal null document; then every field keeps its default.
            if (customAnonymousMessage != null) {
                this.age = customAnonymousMessage.age;
                this.sex = customAnonymousMessage.sex;
                this.area = customAnonymousMessage.area;
                this.constellation = customAnonymousMessage.constellation;
                this.expand = customAnonymousMessage.expand;
                this.anonymousId = customAnonymousMessage.anonymousId;

                this.otherHeadImg = customAnonymousMessage.otherHeadImg;
                this.otherNickName = customAnonymousMessage.otherNickName;
                this.otherAge = customAnonymousMessage.otherAge;
                this.otherSex = customAnonymousMessage.otherSex;
                this.otherArea = customAnonymousMessage.otherArea;
                this.otherConstellation = customAnonymousMessage.otherConstellation;
                this.type = customAnonymousMessage.type;

                this.t_nickName = customAnonymousMessage.t_nickName;
                this.t_handImg = customAnonymousMessage.t_handImg;
            }
        } catch (JsonSyntaxException e) {

        }

        // Runs after the try, so the label is set even when parsing failed.
        setExtra(CustomAnonymousMessage.Type_Anonymous_Open_Text);
    }

    public String getT_handImg() {
        return t_handImg;
    }

    public String getT_nickName() {
        return t_nickName;
    }

    public String getAge() {
        return age;
    }

    public int getSex() {
        return sex;
    }

    public String getArea() {
        return area;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getExpand() {
        return expand;
    }

    public String getAnonymousId() {
        return anonymousId;
    }

    public String getOtherHeadImg() {
        return otherHeadImg;
    }

    public String getOtherNickName() {
        return otherNickName;
    }

    public String getOtherAge() {
        return otherAge;
    }

    public int getOtherSex() {
        return otherSex;
    }

    public String getOtherArea() {
        return otherArea;
    }

    public String getOtherConstellation() {
        return otherConstellation;
    }

    public String getType() {
        return type;
    }

    @Override
    public String onGetDisplayString() {
        return CustomAnonymousMessage.Type_Anonymous_Open_Text;
    }
}
