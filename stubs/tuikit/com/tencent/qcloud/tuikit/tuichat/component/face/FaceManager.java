// Stand-in for Tencent TUIKit TUIChat emoji (not served; ships as source modules with image assets): emoji drawn from Unicode characters.
package com.tencent.qcloud.tuikit.tuichat.component.face;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The emoji of the kit: text "[名字]" in messages, shown as a picture. The kit's emoji images are not
 * here, so each picture is the matching Unicode emoji drawn on a bitmap.
 */
public class FaceManager {
    static final int EMOJI_SIZE = Math.round(32 * Resources.getSystem().getDisplayMetrics().density);
    private static final String[] FILTERS = {"[微笑]", "[大笑]", "[偷笑]", "[害羞]", "[可爱]", "[色]", "[亲亲]",
            "[得意]", "[酷]", "[调皮]", "[惊讶]", "[疑问]", "[流汗]", "[流泪]", "[大哭]", "[发怒]", "[睡]",
            "[再见]", "[赞]", "[握手]", "[胜利]", "[OK]", "[爱心]", "[心碎]", "[玫瑰]", "[礼物]", "[蛋糕]", "[庆祝]"};
    private static final String[] VALUES = {"🙂", "😄", "🤭", "😊", "🥰", "😍", "😘",
            "😏", "😎", "😜", "😲", "❓", "😓", "😢", "😭", "😡", "😴",
            "👋", "👍", "🤝", "✌", "👌", "❤", "💔", "🌹", "🎁", "🎂", "🎉"};
    private static final Pattern FACE = Pattern.compile("\\[(\\S+?)\\]");
    private static final Map<String, Bitmap> icons = new HashMap<>();

    public static String[] getEmojiFilters() {
        return FILTERS.clone();
    }

    public static String[] getEmojiFiltersValues() {
        return VALUES.clone();
    }

    public static ArrayList<Emoji> getEmojiList() {
        ArrayList<Emoji> list = new ArrayList<>();
        for (String filter : FILTERS) {
            Emoji emoji = new Emoji();
            emoji.setFilter(filter);
            list.add(emoji);
        }
        return list;
    }

    /**
     * Always a new, empty list in this stub, so no custom face groups are offered. TUIKit returns
     * the sticker groups it has loaded.
     */
    public static ArrayList<FaceGroup> getCustomFaceList() {
        return new ArrayList<>();
    }

    public static boolean isFaceChar(String faceChar) {
        for (String filter : FILTERS) {
            if (filter.equals(faceChar)) {
                return true;
            }
        }
        return false;
    }

    static synchronized Bitmap iconOf(String filter) {
        Bitmap icon = icons.get(filter);
        if (icon == null) {
            int index = -1;
            for (int i = 0; i < FILTERS.length; i++) {
                if (FILTERS[i].equals(filter)) {
                    index = i;
                }
            }
            if (index < 0) {
                return null;
            }
            icon = Bitmap.createBitmap(EMOJI_SIZE, EMOJI_SIZE, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(EMOJI_SIZE * 0.8f);
            paint.setTextAlign(Paint.Align.CENTER);
            new Canvas(icon).drawText(VALUES[index], EMOJI_SIZE / 2f, EMOJI_SIZE * 0.8f, paint);
            icons.put(filter, icon);
        }
        return icon;
    }

    public static void handlerEmojiText(TextView textView, CharSequence content) {
        handlerEmojiText(textView, content, false);
    }

    /** Shows content with each known "[名字]" as its picture; while typing, the cursor stays where it was. */
    public static void handlerEmojiText(TextView textView, CharSequence content, boolean typing) {
        if (textView == null) {
            return;
        }
        if (content == null) {
            textView.setText(null);
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder(content);
        Matcher matcher = FACE.matcher(content);
        float size = textView.getTextSize() > 0 ? textView.getTextSize() * 1.2f : EMOJI_SIZE;
        while (matcher.find()) {
            Bitmap icon = iconOf(matcher.group());
            if (icon != null) {
                Bitmap scaled = Bitmap.createScaledBitmap(icon, Math.max(1, (int) size), Math.max(1, (int) size), true);
                text.setSpan(new ImageSpan(textView.getContext(), scaled), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        int selection = textView.getSelectionStart();
        textView.setText(text);
        if (typing && textView instanceof EditText && selection >= 0 && selection <= text.length()) {
            ((EditText) textView).setSelection(selection);
        }
    }
}
