/*
 * Static file helpers for an app folder under external storage: size checks, directory creation,
 * recursive emptying, stream copying, and conversion between File, Uri and path. The path
 * constants are computed once when the class loads. deleteFile hands directories to deleteDir,
 * which recurses into subfolders before deleting each entry. getUri turns a File into a
 * FileProvider content Uri, and getFilePath turns a file or content Uri back into a path where the
 * provider exposes one.
 */
package com.torvania.miyou.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileUtils {

    // 外部存储根目录(不带结尾 /)
    public static final String storagePath = Environment.getExternalStorageDirectory().getPath();
    // 应用目录(带结尾 /)
    public static final String appPath = storagePath + "/MiYou/";
    /**
     * Subfolders of appPath; each ends with a slash so a file name can be appended directly.
     */
    public static final String BOX_DIR = appPath + "box/";
    public static final String tempDir = appPath + "temp/";

    // 上传文件大小上限 50M
    private static final long MAX_FILE_SIZE = 50L * 1024 * 1024;

    /**
     * Uses the fixed 50 MiB limit; a null file is invalid, and a missing file passes because
     * File.length returns 0 for it.
     */
    public static boolean isFileSizeValid(File file) {
        return file != null && file.length() <= MAX_FILE_SIZE;
    }

    /**
     * @param maxMb 大小上限(M)
     */
    public static boolean checkFileSize(File file, int maxMb) {
        // Multiplying by 1024L widens to long before the product, so large maxMb values do not
        // overflow int; e.g. maxMb 20 gives 20,971,520 bytes.
        return file != null && file.length() <= maxMb * 1024L * 1024L;
    }

    public static void createDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * 删除目录下的所有文件, 保留目录本身
     */
    public static void deleteDir(String path) {
        if (path == null) {
            return;
        }
        File dir = new File(path);
        // listFiles returns null when the path is not a readable directory, which ends the call
        // without deleting anything.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Subfolders are emptied first because File.delete only removes an empty
                // directory; the delete below then removes the emptied folder.
                deleteDir(file.getPath());
            }
            file.delete();
        }
    }

    /**
     * 删除文件, 是目录时删除其下所有文件
     */
    public static void deleteFile(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        // A directory is only emptied, not removed, since deleteDir keeps the folder it is given.
        if (file.isDirectory()) {
            deleteDir(path);
        } else {
            file.delete();
        }
    }

    public static boolean copyFile(String srcPath, String destPath) {
        // try-with-resources closes both streams even when reading or writing throws; an existing
        // destination is overwritten.
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(destPath)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 文件转 Uri (7.0 以上用 FileProvider)
     */
    public static Uri getUri(Context context, File file) {
        try {
            // The authority is the package name plus .fileprovider and must match a provider the
            // app declares; if getUriForFile throws, a plain file Uri is returned instead.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (Exception e) {
            return Uri.fromFile(file);
        }
    }

    /**
     * Uri 转本地文件路径
     */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file scheme or no scheme means the Uri already carries a filesystem path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        String path = null;
        // The path stays null when the cursor is empty, the DATA column is absent, or the query
        // throws.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    path = cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }
}
