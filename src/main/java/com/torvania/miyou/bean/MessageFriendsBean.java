/*
 * Holds one friend behind getters and setters and sorts friends alphabetically by nickname.
 * compareTo asks both sides for their first letter and places any friend whose letter is "#" after
 * the rest; otherwise it compares pinyin strings ignoring case, so a sorted list runs A to Z with
 * the "#" group last.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;
import com.torvania.miyou.util.PinyinUtil;

public class MessageFriendsBean extends BaseBean implements Comparable<MessageFriendsBean> {
    private int t_id;
    //头像地址
    private String t_handImg;
    //性别
    private int t_sex;
    //是否是正式用户
    private int t_role;
    //名字
    private String t_nickName;

    private int userVip;
    private int userSuperVip;

    public int getUserVip() {
        return userVip;
    }

    public void setUserVip(int userVip) {
        this.userVip = userVip;
    }

    public int getUserSuperVip() {
        return userSuperVip;
    }

    public void setUserSuperVip(int userSuperVip) {
        this.userSuperVip = userSuperVip;
    }

    public int getT_id() {
        return t_id;
    }

    public void setT_id(int t_id) {
        this.t_id = t_id;
    }

    public String getT_handImg() {
        return t_handImg;
    }

    public void setT_handImg(String t_handImg) {
        this.t_handImg = t_handImg;
    }

    public int getT_sex() {
        return t_sex;
    }

    public void setT_sex(int t_sex) {
        this.t_sex = t_sex;
    }

    public int getT_role() {
        return t_role;
    }

    public void setT_role(int t_role) {
        this.t_role = t_role;
    }

    public String getT_nickName() {
        return t_nickName;
    }

    public void setT_nickName(String t_nickName) {
        this.t_nickName = t_nickName;
    }

    /**
     * Overwritten on every getter call; nothing reads them without recomputing first.
     */
    private String pinyin;
    private String firstLetter;

    public String getPinyin() {
        pinyin = PinyinUtil.toPinyin(getT_nickName());
        return pinyin;
    }

    public String getFirstLetter() {
        firstLetter = PinyinUtil.firstLetterOf(getT_nickName());
        // A first letter that is not exactly one uppercase A–Z character, such as a digit, becomes
        // "#".
        if (!firstLetter.matches("[A-Z]")) {
            firstLetter = "#";
        }
        return firstLetter;
    }

    @Override
    public int compareTo(MessageFriendsBean another) {
        pinyin = getPinyin();
        firstLetter = getFirstLetter();

        if (firstLetter.equals("#") && !another.getFirstLetter().equals("#")) {
            return 1;
        } else if (!firstLetter.equals("#") && another.getFirstLetter().equals("#")) {
            return -1;
        } else {
            // Reached when both are letters or both are "#", so "#" names still sort among
            // themselves by pinyin.
            return pinyin.compareToIgnoreCase(another.getPinyin());
        }

    }
}
