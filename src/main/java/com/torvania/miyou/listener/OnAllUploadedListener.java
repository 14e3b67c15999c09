/*
 * Single-method callback signalling that all uploads have finished.
 */
package com.torvania.miyou.listener;

/**
 * 所有文件上传完成
 */
public interface OnAllUploadedListener {
    void onAllUploaded();
}
