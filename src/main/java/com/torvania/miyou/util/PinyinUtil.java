/*
 * Converts text to uppercase toneless pinyin one char at a time with pinyin4j, keeping characters
 * it cannot convert as their uppercase form; firstLetterOf takes the first character of that
 * result for grouping.
 */
package com.torvania.miyou.util;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * 汉字转拼音(大写, 不带声调), 用于按首字母排序
 */
public class PinyinUtil {

    public static String toPinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder builder = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] pinyins = null;
            try {
                // A null result or an exception both fall through to keeping the original
                // character.
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (pinyins != null && pinyins.length > 0) {
                // Only the first reading is used, so a character with several pronunciations
                // always maps to the same one.
                builder.append(pinyins[0]);
            } else {
                // Non-Chinese characters pass through, e.g. a1 becomes A1.
                builder.append(Character.toUpperCase(c));
            }
        }
        return builder.toString();
    }

    /**
     * @return 首字母(大写), 空字符串返回 "#"
     */
    public static String firstLetterOf(String text) {
        String pinyin = toPinyin(text);
        if (TextUtils.isEmpty(pinyin)) {
            return "#";
        }
        // For text starting with a digit or symbol this is that character, not #; # appears only
        // for null or empty input.
        return pinyin.substring(0, 1);
    }

}
