/*
 * Loads a URL into an ImageView with Glide, resizing to the given width and height and cropping to
 * a circle. The request is tied to the context's lifecycle.
 */
package com.torvania.miyou.helper;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * 加载圆形头像, 指定尺寸
 */
public class ImageLoadHelper {

    public static void loadImage(Context context, String url, ImageView imageView, int width, int height) {
        Glide.with(context).load(url).override(width, height).transform(new CircleCrop()).into(imageView);
    }
}
