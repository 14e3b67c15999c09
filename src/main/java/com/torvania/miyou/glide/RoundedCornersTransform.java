/*
 * Supplies a bitmap transformation governed by one pixel radius, fixed at construction from a dp
 * value. transform passes the bitmap, pool and radius to TransformationUtils.roundedCorners. equals, hashCode and
 * updateDiskCacheKey all depend on that same radius, so cache entries line up for transforms built
 * with the same size on the same device.
 */
package com.torvania.miyou.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.util.Util;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class RoundedCornersTransform extends BitmapTransformation {
    private static final String ID = "com.torvania.miyou.glide.GlideRoundTransform";
    private static final byte[] cacheKeyBytes = ID.getBytes(CHARSET);

    private int radius;

    public RoundedCornersTransform(int dp) {
        super();
        // dp is scaled by the system display density and truncated, so 8 dp at density 2.75 gives
        // 22 px.
        this.radius = (int) (Resources.getSystem().getDisplayMetrics().density * dp);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A zero radius returns the input bitmap itself and never touches the pool.
        if (radius == 0) {
            return toTransform;
        } else {
            return TransformationUtils.roundedCorners(pool, toTransform, radius);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundedCornersTransform) {
            RoundedCornersTransform other = (RoundedCornersTransform) o;
            return radius == other.radius;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(ID.hashCode(), Util.hashCode(radius));
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(cacheKeyBytes);

        // The radius goes in as four big-endian bytes after the ID bytes.
        byte[] radiusData = ByteBuffer.allocate(4).putInt(radius).array();
        messageDigest.update(radiusData);
    }
}
