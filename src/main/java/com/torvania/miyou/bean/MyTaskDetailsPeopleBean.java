/*
 * Element type of MyTaskDetailsBean.acceptInfoList, holding the two strings t_video_img and
 * t_addres_url.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class MyTaskDetailsPeopleBean extends BaseBean {

    public String t_video_img;
    public String t_addres_url;

    public MyTaskDetailsPeopleBean() {
    }
}
