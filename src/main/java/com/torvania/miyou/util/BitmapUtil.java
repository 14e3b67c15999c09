/*
 * Bitmap helpers for saving, decoding, scaling and shrinking images. The shared compress method
 * re-encodes as JPEG, lowering quality by 10 until the bytes fit a cap. compressBitmap writes that
 * result to the AppManager cache directory under a timestamp name, and compressFile sends files
 * over the cap through it. compressForThumb first scales to 120 px wide. decodeBitmap picks a
 * power-of-two sample size so that large files decode close to the requested size.
 */
package com.torvania.miyou.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.torvania.miyou.base.AppManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片工具
 */
public class BitmapUtil {

    // 分享缩略图上限 32K (微信要求)
    private static final int THUMB_MAX_BYTES = 32 * 1024;
    // 压缩图片上限 500K
    private static final int COMPRESS_MAX_BYTES = 500 * 1024;

    /**
     * 保存图片到指定路径
     *
     * @return 保存后的文件, 失败返回null
     */
    public static File saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return null;
        }
        File file = new File(path);
        // Missing parent folders are created so that the stream can open. PNG is lossless and
        // ignores the quality value.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 压缩图片到 500K 以内并保存到缓存目录
     */
    public static File compressBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        byte[] data = compress(bitmap, COMPRESS_MAX_BYTES);
        // The name is a millisecond timestamp, so two calls in the same millisecond use the same
        // file.
        File file = new File(AppManager.getInstance().getCacheDir(), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 压缩图片文件到 500K 以内
     */
    public static File compressFile(File file) {
        // Null, missing files and files of at most 500 KB come back unchanged. A larger file is
        // decoded and written as a new JPEG, and the original is left in place. A failed decode
        // gives null.
        if (file == null || !file.exists() || file.length() <= COMPRESS_MAX_BYTES) {
            return file;
        }
        return compressBitmap(BitmapFactory.decodeFile(file.getPath()));
    }

    public static Bitmap loadBitmap(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getPath());
    }

    /**
     * 生成分享缩略图 (32K 以内)
     */
    public static Bitmap compressForThumb(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Width is fixed at 120 and height keeps the aspect ratio: a 1080x1920 bitmap becomes
        // 120x213 through integer division. Math.max guards against a zero width.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 120, 120 * bitmap.getHeight() / Math.max(1, bitmap.getWidth()), true);
        byte[] data = compress(scaled, THUMB_MAX_BYTES);
        // The 32 KB cap applies to the encoded bytes; the returned bitmap is decoded from them and
        // carries the JPEG loss.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * 按目标宽高采样解码图片
     */
    public static Bitmap decodeBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        // Doubles the sample size while one more halving still meets the request in both
        // dimensions. For a 4000x3000 file with a 1000x1000 request, 2 passes, but 4 would give a
        // height of 750, so the size stays 2. A request of zero or less keeps 1.
        while (reqWidth > 0 && reqHeight > 0
                && options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    private static byte[] compress(Bitmap bitmap, int maxBytes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Stops at quality 10 even if the bytes are still over the cap, so the result can exceed
        // maxBytes. That allows at most ten encodes: 100, then 90 down to 10.
        while (out.size() > maxBytes && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }
}
