// Stand-in for Tencent TUIKit TUIChat (not served; ships as source modules): small in-process replacement of the members the app uses.
package com.tencent.qcloud.tuikit.tuichat.setting;

import android.content.Context;

import com.tencent.qcloud.tuikit.tuichat.ui.view.ChatView;

/** Kit-side customisation of a chat layout; the stand-in's ChatView needs none. */
public class ChatLayoutSetting {
    private final Context context;
    private String groupId;

    public ChatLayoutSetting(Context context) {
        this.context = context;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void customizeChatLayout(ChatView chatView) {
    }
}
