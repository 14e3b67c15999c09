/*
 * Home topic entry that pairs a title with an int icon; both are set only through the constructor
 * and have no setters.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 * 首页话题入口
 */
public class HomeTopicBean extends BaseBean {
    private String title;
    private int icon;

    public HomeTopicBean(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
