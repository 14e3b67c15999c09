/*
 * Holds two download address strings, one per mobile platform.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 * 下载地址
 */
public class DownloadBean extends BaseBean {

    public String t_ios_download;

    public String t_android_download;
}
