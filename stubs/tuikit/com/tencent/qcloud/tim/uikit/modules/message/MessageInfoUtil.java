// Stand-in for Tencent TUIKit classic (com.tencent.qcloud.tim.uikit, not served): small replacement of the members the app uses.
package com.tencent.qcloud.tim.uikit.modules.message;

import android.net.Uri;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuicore.util.FileUtil;

/** Makes the classic kit's messages. */
public class MessageInfoUtil {
    public static MessageInfo buildTextMessage(String text) {
        return new MessageInfo(V2TIMManager.getMessageManager().createTextMessage(text));
    }

    public static MessageInfo buildImageMessage(Uri uri, boolean compressed) {
        return new MessageInfo(V2TIMManager.getMessageManager().createImageMessage(FileUtil.getPathFromUri(uri)));
    }

    public static MessageInfo buildCustomFaceMessage(int groupId, String faceName) {
        return new MessageInfo(V2TIMManager.getMessageManager().createFaceMessage(groupId, faceName.getBytes()));
    }

    public static MessageInfo TIMMessage2MessageInfo(V2TIMMessage timMessage) {
        return new MessageInfo(timMessage);
    }
}
