/*
 * Writes a bitmap as a JPEG at quality 100 to the path, replacing any existing file. Returns that
 * file, or null for a null bitmap or a failed write. Parent folders are not created.
 */
package com.torvania.miyou.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 保存拍照图片
 */
public class BitmapSaver {

    /**
     * @return 保存后的文件, 失败返回null
     */
    public static File saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
