/*
 * Takes a frame from getFrameAtTime() on a background thread, saves it as a JPEG under
 * cache/cover, then on the main thread sets success and runs a chain of hooks. onPostExecute calls
 * onResult, which by default calls onCoverReady, which by default calls onSuccess, so a subclass
 * can hook in at any level. Overriding an earlier hook without calling super cuts off the later
 * ones. On any failure the file passed along is null.
 */
package com.torvania.miyou.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;

import com.torvania.miyou.base.AppManager;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 截取视频第一帧作为封面图, 完成后在主线程回调 onResult / onCoverReady / onSuccess, success 表示是否成功
 */
public class CoverTask extends AsyncTask<Void, Void, File> {

    private final String videoPath;
    /**
     * Written only in onPostExecute, so it reads false until the task has finished.
     */
    protected boolean success = false;

    public CoverTask(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * An AsyncTask runs once, so calling start a second time on the same instance throws.
     */
    public void start() {
        execute();
    }

    @Override
    protected File doInBackground(Void... voids) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap bitmap = retriever.getFrameAtTime();
            if (bitmap == null) {
                return null;
            }
            File dir = new File(AppManager.getInstance().getCacheDir(), "cover");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The name is a millisecond timestamp, so each cover gets its own file under
            // cache/cover.
            File cover = new File(dir, System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(cover)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            return cover;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Release has its own try so that a failure there does not replace the return value.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPostExecute(File file) {
        success = file != null && file.exists();
        onResult(file);
    }

    public void onResult(File file) {
        onCoverReady(file);
    }

    public void onCoverReady(File coverFile) {
        onSuccess(coverFile);
    }

    public void onSuccess(File coverFile) {

    }
}
