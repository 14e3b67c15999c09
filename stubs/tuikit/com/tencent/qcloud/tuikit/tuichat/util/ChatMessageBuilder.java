// Stand-in for Tencent TUIKit TUIChat (not served; ships as source modules): small in-process replacement of the members the app uses.
package com.tencent.qcloud.tuikit.tuichat.util;

import android.net.Uri;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuicore.util.FileUtil;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

import java.util.List;

/** Makes the messages the chat sends. */
public class ChatMessageBuilder {
    private static ImFilter imFilter;

    public static void setImFilter(ImFilter filter) {
        imFilter = filter;
    }

    public static TUIMessageBean buildTextMessage(String text) {
        String content = imFilter != null && text != null ? imFilter.switchFilterWord(text) : text;
        return ChatMessageParser.parseMessage(V2TIMManager.getMessageManager().createTextMessage(content));
    }

    /** A group text that mentions the members with these user ids. */
    public static TUIMessageBean buildTextAtMessage(List<String> atUserList, String text) {
        String content = imFilter != null && text != null ? imFilter.switchFilterWord(text) : text;
        return ChatMessageParser.parseMessage(V2TIMManager.getMessageManager().createTextAtMessage(content, atUserList));
    }

    /** data is the app's JSON; description and extension are what pushes and previews show. */
    public static TUIMessageBean buildCustomMessage(String data, String description, byte[] extension) {
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(data.getBytes(), description, extension);
        return ChatMessageParser.parseMessage(message);
    }

    public static TUIMessageBean buildImageMessage(Uri uri) {
        return ChatMessageParser.parseMessage(V2TIMManager.getMessageManager().createImageMessage(FileUtil.getPathFromUri(uri)));
    }

    public static TUIMessageBean buildVideoMessage(String imgPath, String videoPath, int width, int height, long duration) {
        V2TIMMessage message = V2TIMManager.getMessageManager().createVideoMessage(videoPath, "mp4", (int) (duration / 1000), imgPath);
        return ChatMessageParser.parseMessage(message);
    }
}
