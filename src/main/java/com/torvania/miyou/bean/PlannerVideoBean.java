/*
 * Holds a video's URL, id, cover image URL and time, all as strings; no logic.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class PlannerVideoBean extends BaseBean {
    public String videoUrl;
    public String videoId;
    public String coverImgUrl;
    public String videoTime;

    public PlannerVideoBean() {
    }
}
