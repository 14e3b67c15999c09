/*
 * Builds a welfare-card bean from an IM message's custom element, which may arrive in either of
 * two encodings. onProcessMessage decodes the element bytes to text. If the text contains both the
 * %^&% separator and "=", it is read as key=value pairs. Otherwise it is parsed as JSON with Gson
 * into CustomWelfareMessage. Either path fills the same fourteen fields that the getters return.
 * The fixed welfare-card label is set as the extra and returned as the display string, even when
 * the text is empty or unparsable.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomWelfareMessage;

public class CustomWelfareMessageBean extends TUIMessageBean {

    private String type;
    private String welfareSendUserId;
    private String welfareSendUserName;
    private String welfareSendUserHeaderImageUrl;
    private String welfareCardPhone;
    private String welfareCardAddress;
    private String welfareCardId;
    private String welfareCardName;
    private String welfareCardNum;
    private String welfareCardPrice;
    private String welfareCardStartTime;
    private String welfareCardEndTime;
    private String welfareCardImageUrl;
    private String welfareCardDetail;

    @Override
    public void onProcessMessage(V2TIMMessage v2Message) {
        // The bytes are decoded with the platform default charset, UTF-8 on Android.
        String priceStr = new String(v2Message.getCustomElem().getData());
        // An empty payload skips both parsers, leaving every field null while the label is still
        // set below.
        if (!TextUtils.isEmpty(priceStr)) {
            // Both markers are needed to take the pair path. Text with only one of them goes to
            // the JSON parser. A JSON payload whose values happen to contain %^&% and "=" would
            // also be treated as pairs.
            if (priceStr.contains("%^&%") && priceStr.contains("=")) {
                // The separator is a regex, so ^ is escaped; unescaped it would be a
                // start-of-input anchor. A value containing %^&% is cut at that point.
                String[] pairs = priceStr.split("%\\^&%");
                if (pairs != null && pairs.length > 0) {
                    for (String pair : pairs) {
                        // The limit of 2 splits only at the first "=". For example,
                        // "welfareCardName=Gift=A" gives the key welfareCardName and the value
                        // "Gift=A". "type=" gives the key type and an empty value, since a
                        // positive limit keeps the trailing empty string.
                        String[] keyValue = pair.split("=", 2);
                        // A segment with no "=" yields one element and is skipped.
                        if (keyValue != null && keyValue.length > 1) {
                            // Keys match exactly and are case-sensitive, and unknown keys fall
                            // through unassigned. If a key repeats, the last occurrence wins. For
                            // example, "type=1%^&%type=2" leaves type as "2".
                            switch (keyValue[0]) {
                                case "type":
                                    type = keyValue[1];
                                    break;
                                case "welfareSendUserId":
                                    welfareSendUserId = keyValue[1];
                                    break;
                                case "welfareSendUserName":
                                    welfareSendUserName = keyValue[1];
                                    break;
                                case "welfareSendUserHeaderImageUrl":
                                    welfareSendUserHeaderImageUrl = keyValue[1];
                                    break;
                                case "welfareCardPhone":
                                    welfareCardPhone = keyValue[1];
                                    break;
                                case "welfareCardAddress":
                                    welfareCardAddress = keyValue[1];
                                    break;
                                case "welfareCardId":
                                    welfareCardId = keyValue[1];
                                    break;
                                case "welfareCardName":
                                    welfareCardName = keyValue[1];
                                    break;
                                case "welfareCardNum":
                                    welfareCardNum = keyValue[1];
                                    break;
                                case "welfareCardPrice":
                                    welfareCardPrice = keyValue[1];
                                    break;
                                case "welfareCardStartTime":
                                    welfareCardStartTime = keyValue[1];
                                    break;
                                case "welfareCardEndTime":
                                    welfareCardEndTime = keyValue[1];
                                    break;
                                case "welfareCardImageUrl":
                                    welfareCardImageUrl = keyValue[1];
                                    break;
                                case "welfareCardDetail":
                                    welfareCardDetail = keyValue[1];
                                    break;
                            }
                        }
                    }

                }
            } else {
                // JSON path: malformed text throws JsonSyntaxException, caught below, and leaves
                // every field null. A payload of the JSON literal null yields null and skips the
                // copy.
                try {
                    CustomWelfareMessage customWelfareMessage = new Gson().fromJson(priceStr, CustomWelfareMessage.class);
                    if (customWelfareMessage != null) {
                        type = customWelfareMessage.type;
                        welfareSendUserId = customWelfareMessage.welfareSendUserId;
                        welfareSendUserName = customWelfareMessage.welfareSendUserName;
                        welfareSendUserHeaderImageUrl = customWelfareMessage.welfareSendUserHeaderImageUrl;
                        welfareCardPhone = customWelfareMessage.welfareCardPhone;
                        welfareCardAddress = customWelfareMessage.welfareCardAddress;
                        welfareCardId = customWelfareMessage.welfareCardId;
                        welfareCardName = customWelfareMessage.welfareCardName;
                        welfareCardNum = customWelfareMessage.welfareCardNum;
                        welfareCardPrice = customWelfareMessage.welfareCardPrice;
                        welfareCardStartTime = customWelfareMessage.welfareCardStartTime;
                        welfareCardEndTime = customWelfareMessage.welfareCardEndTime;
                        welfareCardImageUrl = customWelfareMessage.welfareCardImageUrl;
                        welfareCardDetail = customWelfareMessage.welfareCardDetail;
                    }
                } catch (JsonSyntaxException e) {
                    // 接收不是预定义的福利卡消息
                }
            }
        }
        // This is set outside every branch, so each message gets the label whichever path ran or
        // failed.
        setExtra("福利卡消息");
    }

    public String getType() {
        return type;
    }

    public String getWelfareSendUserId() {
        return welfareSendUserId;
    }

    public String getWelfareSendUserName() {
        return welfareSendUserName;
    }

    public String getWelfareSendUserHeaderImageUrl() {
        return welfareSendUserHeaderImageUrl;
    }

    public String getWelfareCardPhone() {
        return welfareCardPhone;
    }

    public String getWelfareCardAddress() {
        return welfareCardAddress;
    }

    public String getWelfareCardId() {
        return welfareCardId;
    }

    public String getWelfareCardName() {
        return welfareCardName;
    }

    public String getWelfareCardDetail() {
        return welfareCardDetail;
    }

    public String getWelfareCardNum() {
        return welfareCardNum;
    }

    public String getWelfareCardPrice() {
        return welfareCardPrice;
    }

    public String getWelfareCardStartTime() {
        return welfareCardStartTime;
    }

    public String getWelfareCardEndTime() {
        return welfareCardEndTime;
    }

    public String getWelfareCardImageUrl() {
        return welfareCardImageUrl;
    }

    @Override
    public String onGetDisplayString() {
        return "福利卡消息";
    }
}
