/*
 * Reads a video's duration, width and height with MediaMetadataRetriever into a new VideoFileBean.
 * An unreadable file is caught, leaving unset fields at the bean's defaults, missing or
 * non-numeric metadata parse to 0, and the retriever is released in finally.
 */
package com.torvania.miyou.util;

import android.media.MediaMetadataRetriever;

import com.torvania.miyou.bean.VideoFileBean;

/**
 * 读取视频宽高和时长
 */
public class VideoInfoUtils {

    public static VideoFileBean getVideoInfo(String path) {
        VideoFileBean bean = new VideoFileBean();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // Duration metadata is a string of milliseconds.
            bean.videoDuration = parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            bean.videoWidth = (int) parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            bean.videoHeight = (int) parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    private static long parseLong(String value) {
        try {
            // null becomes 0 and non-numeric text is caught as 0, e.g. 1280 gives 1280.
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
