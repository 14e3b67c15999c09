/*
 * Holds a shared article's title, description, target URL and int resource id.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class ShareArticleBean extends BaseBean {
    public String title;
    public String des;
    public String targetUrl;
    public int resourceId;
}
