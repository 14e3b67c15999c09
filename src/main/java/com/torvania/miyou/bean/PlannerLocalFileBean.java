/*
 * Holds local video and cover paths, an image URL, the video width and height, and a long
 * duration.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class PlannerLocalFileBean extends BaseBean {
    public String videoPath;
    public String coverPath;
    public String imageUrl;
    public int videoWidth, videoHeight;
    public long videoDuration;

    public PlannerLocalFileBean() {
    }
}
