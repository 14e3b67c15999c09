/*
 * Uploads one image for an UploadTask as a multipart POST. Images larger than 200 KB are
 * compressed first. The outcome is written into the task: on success the url is filled and the
 * uploaded flag is set, and on failure errorMessage is filled. Either way, the supplied callback
 * runs first and then the task's onFinish listener. upload stores the task and callback in fields
 * that the asynchronous compress and HTTP callbacks read later, so each instance carries one
 * upload; UploadSequence creates a new instance for every task.
 */
package com.torvania.miyou.util.upload;

import android.util.Log;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.UploadFileBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.constants.AppConstants;
import com.torvania.miyou.helper.MediaPicker;
import com.torvania.miyou.listener.BooleanCallback;
import com.torvania.miyou.listener.CompressListener;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import java.io.File;
import java.util.List;

public class ImageUploader {

    /**
     * Set by upload and read by the later callbacks. Calling upload again on the same instance
     * before the first upload finishes would send the first upload's result to the second task and
     * callback.
     */
    private UploadTask task;
    private BooleanCallback<UploadTask> callback;

    public final void upload(UploadTask task, BooleanCallback<UploadTask> callback) {
        this.task = task;
        this.callback = callback;
        File file = new File(task.filePath);
        if (!file.exists()) {
            notifyError("文件获取失败，请重新选取");
        } else {
            // Integer division decides this. A 204,900-byte file gives 200 and is sent unchanged,
            // while 205,824 bytes gives 201 and is compressed.
            if (file.length() / 1024 > 200) {
                compressImage(task.filePath);
            } else {
                uploadFile(file);
            }
        }
    }

    private void uploadFile(File file) {
        Log.e("相册上传imageBeginUpload", file.toString());
        OkHttpUtils.post()
                .url("http://app.chatservice.example:8080/chat_app/share/uploadFileOSS.html")
                .addFile("file", "image.jpg", file)
                .addHeader("Content-Type", "multipart/form-data;")
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onResponse(Object o, int id) {
                        // The cast expects a BaseResponse holding a list of UploadFileBean. Any
                        // other runtime type throws ClassCastException here.
                        handleResponse((BaseResponse<List<UploadFileBean>>) o, id);
                    }

                    public void handleResponse(BaseResponse<List<UploadFileBean>> response, int id) {
                        // A null response, a null list and an empty list all count as failure with
                        // the generic upload_fail text. No status field is checked.
                        if (response == null || response.m_object == null || response.m_object.isEmpty()) {
                            notifyError(AppManager.getInstance().getString(R.string.upload_fail));
                            return;
                        }
                        // Only the first returned entry's url is kept.
                        String url = response.m_object.get(0).url;
                        // uploaded is set before the listeners run, so UploadSequence sees the
                        // task as done when its callback scans the list.
                        task.uploaded = true;
                        task.url = url;
                        if (callback != null) {
                            callback.onResult(task);
                        }
                        if (task.onFinish != null) {
                            task.onFinish.onResult(task);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // The exception message is appended after a hyphen, giving text such as
                        // "<upload_fail>-<exception message>".
                        notifyError(AppManager.getInstance().getString(R.string.upload_fail) + "-" + e.getMessage());
                    }
                });
    }

    private void compressImage(String path) {
        // The compressed copy is written under AppConstants.compressPath, and on success that copy
        // is uploaded instead of the original. A compression error is reported with the
        // choose_picture_failed text.
        MediaPicker.compressImage(AppManager.getInstance(), path, AppConstants.compressPath, new CompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(Throwable e) {
                notifyError(AppManager.getInstance().getString(R.string.choose_picture_failed));
            }

            @Override
            public void onSuccess(File file) {
                uploadFile(file);
            }
        });
    }

    /**
     * uploaded stays false here, which is what makes UploadSequence stop and report failure.
     */
    private void notifyError(String error) {
        task.errorMessage = error;
        if (callback != null) {
            callback.onResult(task);
        }
        if (task.onFinish != null) {
            task.onFinish.onResult(task);
        }
    }
}
