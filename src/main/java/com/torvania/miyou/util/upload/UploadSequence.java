/*
 * Uploads a list of UploadTasks one after another. Each task goes to VideoUploader or
 * ImageUploader according to its video flag. The caller gets true once every task is uploaded, or
 * false at the first failure. The sequencing lives in one shared callback: each successful result
 * triggers a scan for the next task not yet uploaded.
 */
package com.torvania.miyou.util.upload;

import com.torvania.miyou.listener.BooleanCallback;
import com.torvania.miyou.util.ToastUtil;

import java.util.List;

public class UploadSequence {

    /**
     * 顺序上传列表内的文件
     */
    public static void uploadInOrder(final List<UploadTask> tasks, final BooleanCallback<Boolean> callback) {
        // A null or empty list returns without ever calling the callback.
        if (tasks == null || tasks.size() <= 0) {
            return;
        }
        // The first task is started even if it is already marked uploaded.
        UploadTask mainTask = tasks.get(0);
        uploadTask(mainTask, new BooleanCallback<UploadTask>() {
            @Override
            public void onResult(UploadTask result) {
                if (result.isUploaded()) {
                    boolean finished = true;
                    // Each scan starts from the head of the list, so already uploaded tasks are
                    // skipped. Passing this reuses the same callback for the next upload. With
                    // three tasks, the third result finds nothing left and reports true.
                    for (UploadTask uploadTask : tasks) {
                        if (!uploadTask.isUploaded()) {
                            uploadTask(uploadTask, this);
                            finished = false;
                            break;
                        }
                    }
                    if (finished && callback != null) {
                        callback.onResult(true);
                    }
                } else {
                    // 上传失败
                    ToastUtil.showToast(result.errorMessage);
                    if (callback != null) {
                        callback.onResult(false);
                    }
                }
            }
        });
    }

    /**
     * 执行上传任务
     */
    private static void uploadTask(UploadTask task, BooleanCallback<UploadTask> callback) {
        if (task.video) {
            new VideoUploader().upload(task, callback);
        } else {
            new ImageUploader().upload(task, callback);
        }
    }
}
