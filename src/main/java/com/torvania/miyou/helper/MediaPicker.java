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
        if (androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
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
        if (androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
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
        if (androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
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
        if (androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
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
        File result = new File(FileUtils.appPath);
        if (!result.exists()) {
            result.mkdir();
        }
        File cacheFileDir = new File(cacheDir);
        if (!cacheFileDir.exists()) {
            cacheFileDir.mkdir();
        } else {
            FileUtils.deleteDir(cacheDir);
        }
        top.zibin.luban.Luban.with(context)
                .load(fileName)
                .ignoreBy(50)
                .setTargetDir(cacheDir)
                .filter(new top.zibin.luban.CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !TextUtils.isEmpty(path) &&
                                !path.toLowerCase().endsWith(".gif");
                    }
                })
                .setCompressListener(new top.zibin.luban.OnCompressListener() {
                    @Override
                    public void onStart() {
                        listener.onStart();
                    }

                    @Override
                    public void onSuccess(int index, File file) {
                        listener.onSuccess(file);
                    }

                    @Override
                    public void onError(int index, Throwable throwable) {
                        listener.onError(throwable);
                    }
                }).launch();
    }

    public static void compressImages(Context context, List<String> fileNames, String cacheDir, CompressListener listener) {
        File result = new File(FileUtils.appPath);
        if (!result.exists()) {
            result.mkdir();
        }
        File cacheFileDir = new File(cacheDir);
        if (!cacheFileDir.exists()) {
            cacheFileDir.mkdir();
        } else {
            FileUtils.deleteDir(cacheDir);
        }
        top.zibin.luban.Luban.with(context)
                .load(fileNames)
                .ignoreBy(50)
                .setTargetDir(cacheDir)
                .filter(new top.zibin.luban.CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !TextUtils.isEmpty(path) &&
                                !path.toLowerCase().endsWith(".gif");
                    }
                })
                .setCompressListener(new top.zibin.luban.OnCompressListener() {
                    @Override
                    public void onStart() {
                        listener.onStart();
                    }

                    @Override
                    public void onSuccess(int index, File file) {
                        listener.onSuccess(file);
                    }

                    @Override
                    public void onError(int index, Throwable throwable) {
                        listener.onError(throwable);
                    }
                }).launch();
    }

    public static void compressImageKeepDir(Context context, String fileName, String cacheDir, CompressListener listener) {
        File result = new File(FileUtils.appPath);
        if (!result.exists()) {
            result.mkdir();
        }
        File cacheFileDir = new File(cacheDir);
        if (!cacheFileDir.exists()) {
            cacheFileDir.mkdir();
        }
        top.zibin.luban.Luban.with(context)
                .load(fileName)
                .ignoreBy(50)
                .setTargetDir(cacheDir)
                .filter(new top.zibin.luban.CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !TextUtils.isEmpty(path) &&
                                !path.toLowerCase().endsWith(".gif");
                    }
                })
                .setCompressListener(new top.zibin.luban.OnCompressListener() {
                    @Override
                    public void onStart() {
                        listener.onStart();
                    }

                    @Override
                    public void onSuccess(int index, File file) {
                        listener.onSuccess(file);
                    }

                    @Override
                    public void onError(int index, Throwable throwable) {
                        listener.onError(throwable);
                    }
                }).launch();
    }
}
