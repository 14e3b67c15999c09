/*
 * Holds one upload's input and result: the file path and video flag going in, and the url,
 * uploaded flag and errorMessage coming back. It also carries optional finish and progress
 * listeners that the uploaders in this package invoke.
 */
package com.torvania.miyou.util.upload;

import com.torvania.miyou.listener.BooleanCallback;

public class UploadTask {
    public String filePath;
    public String url;
    public boolean video;
    public String remark;
    public String tag;
    public String errorMessage;

    /**
     * Set to true only by the uploaders in this package on success. Callers outside the package
     * read it through isUploaded.
     */
    protected boolean uploaded = false;
    BooleanCallback<UploadTask> onFinish;
    BooleanCallback<Integer> onProgress;
    private int progress;

    public UploadTask() {
    }

    public UploadTask(boolean video) {
        this.video = video;
    }

    public void setOnFinish(BooleanCallback<UploadTask> onFinish) {
        this.onFinish = onFinish;
    }

    public final void setOnProgress(BooleanCallback<Integer> callback) {
        this.onProgress = callback;
    }

    public final void setProgress(int progress) {
        // Only a changed value is stored and forwarded, so repeated reports of the same percentage
        // reach onProgress once. Because progress starts at 0, an initial 0 is never forwarded.
        if (this.progress != progress) {
            this.progress = progress;
            if (onProgress != null) {
                onProgress.onResult(progress);
            }
        }
    }

    public final boolean isUploaded() {
        return uploaded;
    }
}
