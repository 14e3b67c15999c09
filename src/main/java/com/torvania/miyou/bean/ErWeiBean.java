/*
 * Holds three strings: origin, background path and share URL.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class ErWeiBean extends BaseBean {

    public String origin;

    public String backgroundPath;

    public String shareUrl;
}
