/*
 * Uploads one video for an UploadTask as a multipart POST. It first checks that the path is
 * non-empty, that the file exists and that it is at most 100 MB, and it passes upload progress to
 * the task as a percentage. Success fills the url and sets the uploaded flag; failure fills
 * errorMessage. In both cases the caller's callback runs first and then the task's onFinish. The
 * task and callback sit in fields read by the HTTP callbacks, so each instance handles one upload.
 */
package com.torvania.miyou.util.upload;

import android.text.TextUtils;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.UploadFileBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.listener.BooleanCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import java.io.File;
import java.util.List;

public class VideoUploader {

    private UploadTask task;
    private BooleanCallback<UploadTask> callback;

    public final void upload(UploadTask task, BooleanCallback<UploadTask> callback) {
        this.task = task;
        this.callback = callback;
        // An exception thrown while checking the file or starting the request becomes upload_fail
        // with "1302" appended. A null or empty path gets "1301" instead.
        try {
            String path = task.filePath;
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (!file.exists()) {
                    notifyError(AppManager.getInstance().getString(R.string.file_not_exist));
                    return;
                }
                // The size is computed in megabytes as a double. 104,857,600 bytes is exactly
                // 100.0 and passes; one more byte is rejected with file_too_big.
                double size = file.length() / 1024.0 / 1024.0;
                if (size > 100) {
                    notifyError(AppManager.getInstance().getString(R.string.file_too_big));
                    return;
                }

                uploadFile(file);
            } else {
                notifyError(AppManager.getInstance().getString(R.string.upload_fail) + "1301");
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyError(AppManager.getInstance().getString(R.string.upload_fail) + "1302");
        }
    }

    private void notifyError(String error) {
        task.errorMessage = error;
        if (callback != null) {
            callback.onResult(task);
        }
        if (task.onFinish != null) {
            task.onFinish.onResult(task);
        }
    }

    private void uploadFile(File file) {
        OkHttpUtils.post()
                .url("http://app.chatservice.example:8080/chat_app/share/uploadFileOSS.html")
                .addFile("file", "video.mp4", file)
                .addHeader("Content-Type", "multipart/form-data;")
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onResponse(Object o, int id) {
                        // The cast expects a BaseResponse holding a list of UploadFileBean; any
                        // other runtime type throws ClassCastException.
                        handleResponse((BaseResponse<List<UploadFileBean>>) o, id);
                    }

                    public void handleResponse(BaseResponse<List<UploadFileBean>> response, int id) {
                        // Success is decided only by m_istatus being 1. Any other status is
                        // reported with that number appended after a hyphen.
                        if (response.m_istatus == 1) {
                            task.uploaded = true;
                            // The url comes from the first returned entry. The server's message is
                            // copied into errorMessage even on success.
                            String url = response.m_object.get(0).url;
                            task.url = url;
                            task.errorMessage = response.m_strMessage;
                            if (callback != null) {
                                callback.onResult(task);
                            }
                            if (task.onFinish != null) {
                                task.onFinish.onResult(task);
                            }
                        } else {
                            notifyError(AppManager.getInstance().getString(R.string.upload_fail) + "-" + response.m_istatus);
                        }
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        // Multiplying by 100 and truncating turns 0.457 into 45. setProgress then
                        // drops repeats of the same value.
                        task.setProgress((int) (progress * 100));
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // Transport errors carry the exception message after a hyphen, matching
                        // the image uploader's format.
                        notifyError(AppManager.getInstance().getString(R.string.upload_fail) + "-" + e.getMessage());
                    }
                });
    }
}
