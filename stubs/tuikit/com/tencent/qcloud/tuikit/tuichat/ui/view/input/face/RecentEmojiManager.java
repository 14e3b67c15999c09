// Stand-in for Tencent TUIKit TUIChat emoji panel (not served; ships as source modules): small replacement of the members the app uses.
package com.tencent.qcloud.tuikit.tuichat.ui.view.input.face;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Collection;

/** The recently used emoji, kept serialised in shared preferences. */
public class RecentEmojiManager {
    private static final String PREFERENCE_NAME = "recentFace";
    private final SharedPreferences preferences;

    private RecentEmojiManager(Context context) {
        preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static RecentEmojiManager make(Context context) {
        return new RecentEmojiManager(context);
    }

    /** The collection stored under key, or null. */
    public Collection getCollection(String key) throws IOException, ClassNotFoundException {
        String stored = preferences.getString(key, null);
        if (stored == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(stored, Base64.DEFAULT)))) {
            return (Collection) in.readObject();
        }
    }
}
