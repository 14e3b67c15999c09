/*
 * Clears a cache directory through FileUtils.deleteDir; CACHE_DIR repeats AppConstants.cachePath.
 */
package com.torvania.miyou.util;

import com.torvania.miyou.constants.AppConstants;

/**
 * 缓存目录清理
 */
public class CacheCleaner {

    // 拍照缓存目录
    public static final String CACHE_DIR = AppConstants.cachePath;

    /**
     * 删除目录下的缓存文件
     */
    public static void clearCache(String dir) {
        FileUtils.deleteDir(dir);
    }
}
