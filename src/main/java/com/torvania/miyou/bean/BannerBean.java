/*
 * Data holder for one banner: a link URL and an image URL.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class BannerBean extends BaseBean {

    public String t_link_url;
    public String t_img_url;
}
