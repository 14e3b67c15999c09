/*
 * Callback contract for image compression: start, result file or error.
 */
package com.torvania.miyou.listener;

import java.io.File;

/**
 * 图片压缩回调
 */
public interface CompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
