// Stand-in for Tencent TUIKit TUIConversation (not served; ships as source modules): small replacement of the members the app uses.
package com.tencent.qcloud.tuikit.tuiconversation.component.face;

/** The conversation list's view of the chat's emoji table (same names, same characters). */
public class FaceManager {
    public static String[] getEmojiFilters() {
        return com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager.getEmojiFilters();
    }

    public static String[] getEmojiFiltersValues() {
        return com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager.getEmojiFiltersValues();
    }
}
