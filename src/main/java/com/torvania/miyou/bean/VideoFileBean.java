/*
 * Holds a video's duration as a long and its height and width as ints.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class VideoFileBean extends BaseBean {

    public long videoDuration;
    public int videoHeight;
    public int videoWidth;
}
