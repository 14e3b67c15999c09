/*
 * Builds storage paths under FileUtils.appPath: IMAGE_DIR has no trailing slash, while the two
 * cache paths end with one.
 */
package com.torvania.miyou.constant;

import com.torvania.miyou.util.FileUtils;

/**
 * 拍照/聊天图片目录
 */
public class AppConfig {
    // 拍照图片目录(不带结尾 /)
    public static final String IMAGE_DIR = FileUtils.appPath + "image";
    public static String cacheDirectory = FileUtils.appPath + "cache/";
    public static String imageCacheDirectory = FileUtils.appPath + "image_cache/";
}
