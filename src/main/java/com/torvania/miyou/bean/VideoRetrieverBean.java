/*
 * Pairs a video duration held as a String with an Android Bitmap.
 */
package com.torvania.miyou.bean;

import android.graphics.Bitmap;

import com.torvania.miyou.base.BaseBean;

public class VideoRetrieverBean extends BaseBean {
    public String videoDuration;
    public Bitmap bitmap;
}
