/*
 * Crops a bitmap around its centre to the aspect ratio of the requested output size. It draws the
 * crop into a pooled or new ARGB_8888 bitmap with rounded corners, then paints a filler square
 * over each corner whose flag from setSquareCorners is false. The flags must be set before
 * transform runs, since it reads them on every call. equals, hashCode and the disk cache key use
 * the radius and the corner flags.
 */
package com.torvania.miyou.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class SelectiveCornersTransform implements Transformation<Bitmap> {

    private final String cacheKey = "com.bumptech.glide.transformations.FillSpace";
    private final byte[] cacheKeyBytes = "com.bumptech.glide.transformations.FillSpace".getBytes(Key.CHARSET);

    private BitmapPool bitmapPool;
    private float radius;

    private boolean squareTopLeft;
    private boolean squareTopRight;
    private boolean squareBottomLeft;
    private boolean squareBottomRight;

    /**
     * A true flag leaves that corner rounded; with the default false values, all four corners come
     * out square.
     */
    public void setSquareCorners(boolean stl, boolean str, boolean sbl, boolean sbr) {
        squareTopLeft = stl;
        squareTopRight = str;
        squareBottomLeft = sbl;
        squareBottomRight = sbr;
    }

    /**
     * The pool is fetched once here from Glide.get(context).getBitmapPool() and kept for every later transform
     * call.
     */
    public SelectiveCornersTransform(Context context, float radius) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();

        int targetWidth;
        int targetHeight;

        // For wider output, keep the source width and derive the height from the output ratio; if
        // that overshoots the source height, keep the height and derive the width instead.
        // Example: output 200x100 on a 300x400 source gives a 300x150 crop; on a 300x100 source,
        // 150 exceeds 100, so the crop becomes 200x100.
        if (outWidth > outHeight) {
            float ratio = ((float) outHeight / (float) outWidth);
            targetWidth = source.getWidth();
            targetHeight = (int) (source.getWidth() * ratio);
            if (targetHeight > source.getHeight()) {
                targetHeight = source.getHeight();
                ratio = ((float) outWidth / (float) outHeight);
                targetWidth = (int) (source.getHeight() * ratio);
            }
        } else if (outWidth < outHeight) {
            float ratio = ((float) outWidth / (float) outHeight);
            targetHeight = source.getHeight();
            targetWidth = (int) (source.getHeight() * ratio);
            if (targetWidth > source.getWidth()) {
                targetWidth = source.getWidth();
                ratio = ((float) outHeight / (float) outWidth);
                targetHeight = (int) (source.getWidth() * ratio);
            }
        } else {

            targetWidth = Math.min(source.getWidth(), source.getHeight());
            targetHeight = targetWidth;

        }

        // The radius is scaled by crop height over output height, so the corners look the
        // requested size once the crop is shown at outHeight; radius 20 with a 150 px crop for 100
        // px output becomes 30.
        float adjustedRadius = radius * ((float) targetHeight / (float) outHeight);
        Bitmap result = bitmapPool.get(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        // When the pool yields null, a fresh bitmap of the crop size is allocated.
        if (result == null) {
            result = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();

        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Half the leftover on each axis is shifted out through the shader matrix so the crop is
        // centred; a 300x400 source with a 300x150 crop shifts by (0, -125).
        int dx = (source.getWidth() - targetWidth) / 2;
        int dy = (source.getHeight() - targetHeight) / 2;
        if (dx != 0 || dy != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-dx, -dy);
            shader.setLocalMatrix(matrix);
        }

        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0F, 0F, canvas.getWidth(), canvas.getHeight());
        // The rounded rectangle covers the whole canvas; each rectangle after it repaints an
        // adjustedRadius square in one corner with the same shader, filling the cut-away area with
        // image.
        canvas.drawRoundRect(rectF, adjustedRadius, adjustedRadius, paint);
        if (!squareTopLeft) {
            canvas.drawRect(0F, 0F, adjustedRadius, adjustedRadius, paint);
        }
        if (!squareTopRight) {
            canvas.drawRect(canvas.getWidth() - adjustedRadius, 0F, canvas.getWidth(), adjustedRadius, paint);
        }
        if (!squareBottomLeft) {
            canvas.drawRect(0F, canvas.getHeight() - adjustedRadius, adjustedRadius, canvas.getHeight(), paint);
        }
        if (!squareBottomRight) {
            canvas.drawRect(canvas.getWidth() - adjustedRadius, canvas.getHeight() - adjustedRadius,
                    canvas.getWidth(), canvas.getHeight(), paint);
        }

        return com.bumptech.glide.load.resource.bitmap.BitmapResource.obtain(result, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(cacheKeyBytes);

        // The radius is truncated to int here, so radii 10.2 and 10.8 write the same bytes.
        byte[] radiusData = ByteBuffer.allocate(4).putInt((int) radius).array();
        messageDigest.update(radiusData);
        messageDigest.update((byte) cornerBits());
    }

    private int cornerBits() {
        return (squareTopLeft ? 1 : 0) | (squareTopRight ? 2 : 0)
                | (squareBottomLeft ? 4 : 0) | (squareBottomRight ? 8 : 0);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof SelectiveCornersTransform) {
            SelectiveCornersTransform other = (SelectiveCornersTransform) o;
            return radius == other.radius && cornerBits() == other.cornerBits();
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(cacheKey.hashCode(), Util.hashCode(radius, cornerBits()));
    }

}
