// Stand-in for Tencent TUIKit classic (com.tencent.qcloud.tim.uikit, not served): small replacement of the members the app uses.
package com.tencent.qcloud.tim.uikit.component.face;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The classic kit's emoji: the same table as TUIChat's FaceManager. */
public class FaceManager {
    public static boolean isFaceChar(String faceChar) {
        return com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager.isFaceChar(faceChar);
    }

    public static void handlerEmojiText(TextView textView, CharSequence content) {
        com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager.handlerEmojiText(textView, content);
    }

    public static void handlerEmojiText(TextView textView, CharSequence content, boolean typing) {
        com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager.handlerEmojiText(textView, content, typing);
    }

    static List<Emoji> getEmojiList() {
        List<Emoji> list = new ArrayList<>();
        for (com.tencent.qcloud.tuikit.tuichat.component.face.Emoji emoji
                : com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager.getEmojiList()) {
            list.add(new Emoji(emoji.getFilter(), emoji.getIcon()));
        }
        return list;
    }
}
