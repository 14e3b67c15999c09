package com.torvania.miyou.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.torvania.miyou.R;
import com.torvania.miyou.listener.CompressListener;
import com.torvania.miyou.util.FileUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.List;

public class MediaPicker {
    public static void pickImages(Activity activity, int requestCode, int limit) {
        if (androidx.core.content.b_2.b(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
            ActivityCompat.requestPermissions(activity, new String[]{}, 1);
        } else {
            Matisse.from(activity)
                    .choose(MimeType.ofImage())
                    .countable(true)
                    .maxSelectable(limit)
                    .gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .thumbnailScale(0.65f)
                    .imageEngine(new GlideImageEngine())
                    .showSingleMediaType(true)
                    .forResult(requestCode);
        }
    }

    public static void pickSingleImage(Activity activity, int requestCode) {
        if (androidx.core.content.b_2.b(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
            ActivityCompat.requestPermissions(activity, new String[]{}, 1);
        } else {
            Matisse.from(activity)
                    .choose(MimeType.ofImage())
                    .countable(true)
                    .maxSelectable(1)
                    .gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .thumbnailScale(0.65f)
                    .imageEngine(new GlideImageEngine())
                    .showSingleMediaType(true)
                    .forResult(requestCode);
        }
    }

    public static void pickVideo(Activity activity, int requestCode) {
        if (androidx.core.content.b_2.b(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
            ActivityCompat.requestPermissions(activity, new String[]{}, 1);
        } else {
            Matisse.from(activity)
                    .choose(MimeType.ofVideo())
                    .countable(true)
                    .maxSelectable(1)
                    .gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .thumbnailScale(0.65f)
                    .imageEngine(new GlideImageEngine())
                    .showSingleMediaType(true)
                    .forResult(requestCode);
        }
    }

    public static void pickImagesLimited(Activity activity, int requestCode, int limit) {
        if (androidx.core.content.b_2.b(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
            ActivityCompat.requestPermissions(activity, new String[]{}, 1);
        } else {
            Matisse.from(activity)
                    .choose(MimeType.ofImage())
                    .countable(true)
                    .maxSelectable(limit)
                    .gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .thumbnailScale(0.65f)
                    .imageEngine(new GlideImageEngine())
                    .showSingleMediaType(true)
                    .forResult(requestCode);
        }
    }

    public static void compressImage(Context context, String fileName, String cacheDir, CompressListener listener) {
        File result = new File(FileUtils.BASE_DIR);
        if (!result.exists()) {
            result.mkdir();
        }
        File cacheFileDir = new File(cacheDir);
        if (!cacheFileDir.exists()) {
            cacheFileDir.mkdir();
        } else {
            FileUtils.deleteDirectoryFiles(cacheDir);
        }
        f.a.a.e_2.a(context)
                .a(fileName)
                .a(50)
                .b(cacheDir)
                .a(new f.a.a.b_2() {
                    @Override
                    public boolean a(String path) {
                        return !TextUtils.isEmpty(path) &&
                                !path.toLowerCase().endsWith(".gif");
                    }
                })
                .a(new f.a.a.f_2() {
                    @Override
                    public void a() {
                        listener.onStart();
                    }

                    @Override
                    public void a_(File file) {
                        listener.onSuccess(file);
                    }

                    @Override
                    public void a(Throwable throwable) {
                        listener.onError(throwable);
                    }
                }).a();
    }

    public static void compressImages(Context context, List<String> fileNames, String cacheDir, CompressListener listener) {
        File result = new File(FileUtils.BASE_DIR);
        if (!result.exists()) {
            result.mkdir();
        }
        File cacheFileDir = new File(cacheDir);
        if (!cacheFileDir.exists()) {
            cacheFileDir.mkdir();
        } else {
            FileUtils.deleteDirectoryFiles(cacheDir);
        }
        f.a.a.e_2.a(context)
                .a(fileNames)
                .a(50)
                .b(cacheDir)
                .a(new f.a.a.b_2() {
                    @Override
                    public boolean a(String path) {
                        return !TextUtils.isEmpty(path) &&
                                !path.toLowerCase().endsWith(".gif");
                    }
                })
                .a(new f.a.a.f_2() {
                    @Override
                    public void a() {
                        listener.onStart();
                    }

                    @Override
                    public void a_(File file) {
                        listener.onSuccess(file);
                    }

                    @Override
                    public void a(Throwable throwable) {
                        listener.onError(throwable);
                    }
                }).a();
    }

    public static void compressImageKeepDir(Context context, String fileName, String cacheDir, CompressListener listener) {
        File result = new File(FileUtils.BASE_DIR);
        if (!result.exists()) {
            result.mkdir();
        }
        File cacheFileDir = new File(cacheDir);
        if (!cacheFileDir.exists()) {
            cacheFileDir.mkdir();
        }
        f.a.a.e_2.a(context)
                .a(fileName)
                .a(50)
                .b(cacheDir)
                .a(new f.a.a.b_2() {
                    @Override
                    public boolean a(String path) {
                        return !TextUtils.isEmpty(path) &&
                                !path.toLowerCase().endsWith(".gif");
                    }
                })
                .a(new f.a.a.f_2() {
                    @Override
                    public void a() {
                        listener.onStart();
                    }

                    @Override
                    public void a_(File file) {
                        listener.onSuccess(file);
                    }

                    @Override
                    public void a(Throwable throwable) {
                        listener.onError(throwable);
                    }
                }).a();
    }
}
