/*
 * User holder sortable by nickname: compareTo puts names whose first letter is A–Z before all
 * others, then orders by pinyin ignoring case.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;
import com.torvania.miyou.util.PinyinUtil;

public class PrivacyUserBean extends BaseBean implements Comparable<PrivacyUserBean> {
    public int userId;
    public String userNickname;
    public String userHeadImg;
    public String userSex;
    public int userVip;
    public int userSuperVip;
    public String userAge;
    public String userConstellation;
    public String userAddress;
    public boolean isSelect;
    public String isNoSee;

    private String pinyin;
    private String firstLetter;

    public PrivacyUserBean() {
    }

    /**
     * Recomputes pinyin from userNickname and stores it on each call, so the field matches the
     * nickname as of the last call.
     */
    public String getPinyin() {
        this.pinyin = PinyinUtil.toPinyin(this.userNickname);
        return pinyin;
    }

    /**
     * Anything other than a single letter A–Z, such as a lowercase letter or a digit, is replaced
     * by "#".
     */
    public String getFirstLetter() {
        this.firstLetter = PinyinUtil.firstLetterOf(this.userNickname);
        if (!firstLetter.matches("[A-Z]")) {
            firstLetter = "#";
        }
        return firstLetter;
    }

    @Override
    public int compareTo(PrivacyUserBean o) {
        this.pinyin = this.getPinyin();
        this.firstLetter = this.getFirstLetter();
        // Example: "#" against "B" returns 1, so names without a letter sort last; two "#" names,
        // or two lettered names, fall through to the pinyin comparison.
        if (this.firstLetter.equals("#")
                && !o.getFirstLetter().equals("#")) {
            return 1;
        } else if (!this.firstLetter.equals("#")
                && o.getFirstLetter().equals("#")) {
            return -1;
        } else {
            return this.pinyin.compareToIgnoreCase(o.getPinyin());
        }
    }
}
