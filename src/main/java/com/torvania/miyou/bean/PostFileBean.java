/*
 * File post holder whose strings start empty and whose ints start at 0, so no field is null until
 * something sets it to null.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class PostFileBean extends BaseBean {
    public int fileType = 0;
    public String t_cover_img_url = "";
    public String fileUrl = "";
    public int gold = 0;
    public String fileId = "";
    public int t_is_private = 0;
    public String t_video_time = "";

    public PostFileBean() {
    }
}
