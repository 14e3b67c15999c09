/*
 * Sortable member entry for a selection list. A sentinel entry, named ALL_MEMBER with an empty
 * userId, gets letter A and pinyin AAA, names whose first letter is not A to Z sort last under
 * '#', and the rest order by pinyin ignoring case. Each getter recomputes its value on every call.
 */
package com.torvania.miyou.bean;

import android.text.TextUtils;

import com.torvania.miyou.base.BaseBean;
import com.torvania.miyou.util.PinyinUtil;

public class GroupMemberSelectBean extends BaseBean implements Comparable<GroupMemberSelectBean> {

    public static final String ALL_MEMBER = "所有人";

    public String userId;

    public String userName;

    public String userImg;

    public boolean isSelect;

    private String firstLetter; // 首字母大写

    private String pinyin;

    public String getPinyin() {

        // The sentinel check needs both the ALL_MEMBER name and an empty userId, so a real user
        // with that name is still converted.
        if (TextUtils.equals(userName, ALL_MEMBER) && TextUtils.isEmpty(userId)) {
            return "AAA";
        }
        pinyin = PinyinUtil.toPinyin(userName);

        return pinyin;
    }

    public String getFirstLetter() {

        if (TextUtils.equals(userName, ALL_MEMBER) && TextUtils.isEmpty(userId)) {
            firstLetter = "A";
        } else {
            firstLetter = PinyinUtil.firstLetterOf(userName);
            // Anything that is not a single uppercase A to Z, such as a digit, a lowercase letter
            // or an empty result, goes into the '#' group.
            if (!firstLetter.matches("[A-Z]")) {
                firstLetter = "#";
            }
        }
        return firstLetter;

    }

    @Override
    public int compareTo(GroupMemberSelectBean another) {
        pinyin = getPinyin();
        firstLetter = getFirstLetter();
        // Entries under '#' go after all others; for example, a '#' entry compared with a 'B'
        // entry returns 1, and otherwise pinyin decides.
        if (firstLetter.equals("#") && !another.getFirstLetter().equals("#")) {
            return 1;
        } else if (!firstLetter.equals("#") && another.getFirstLetter().equals("#")) {
            return -1;
        } else {
            return pinyin.compareToIgnoreCase(another.getPinyin());
        }
    }
}
