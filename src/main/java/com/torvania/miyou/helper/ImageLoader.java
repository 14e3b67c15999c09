package com.torvania.miyou.helper;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.torvania.miyou.R;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.glide.RoundedCornersTransform;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ImageLoader {
    // Skips loading only for a destroyed Activity on the main thread
    private static boolean isContextAlive(Context context) {
        return !(context instanceof Activity)
                || !((Activity) context).isDestroyed()
                || Looper.myLooper() != Looper.getMainLooper();
    }

    public static void loadImage(Context context, String imgUrl, ImageView imageView) {
        if (!isContextAlive(context)) {
            return;
        }
        Glide.with(context)
                .load(imgUrl)
                .into(imageView);
    }

    public static void loadImageSized(Context context, String imgUrl, ImageView imageView, int width, int height) {
        if (!isContextAlive(context)) {
            return;
        }
        Glide.with(context)
                .load(imgUrl)
                .override(width, height)
                .centerCrop()
                .into(imageView);
    }

    public static void loadRoundedImage(Context context, String imgUrl, ImageView imageView, int cornerWidth, int widthAndHeight, int blurRadius) {
        if (!isContextAlive(context)) {
            return;
        }
        Glide.with(context)
                .load(imgUrl)
                .override(widthAndHeight, widthAndHeight)
                .transform(new CenterCrop(), new RoundedCornersTransform(cornerWidth))
                .into(imageView);
    }

    public static void loadBlurredImage(Context context, String imgUrl, ImageView imageView) {
        if (!isContextAlive(context)) {
            return;
        }
        Glide.with(context)
                .load(imgUrl)
                .transform(new CenterCrop(), new RoundedCornersTransform(5))
                .into(imageView);
    }

    public static void loadCircleImage(Context context, String imgUrl, ImageView imageView) {
        if (!isContextAlive(context)) {
            return;
        }
        Glide.with(context)
                .load(imgUrl)
                .transform(new GlideCircleTransform(context))
                .placeholder(R.drawable.default_head)
                .into(imageView);
    }

    public static void loadCircleImageSized(Context context, String imgUrl, ImageView imageView, int width, int height) {
        if (!isContextAlive(context)) {
            return;
        }
        Glide.with(context)
                .load(imgUrl)
                .override(width, height)
                .transform(new GlideCircleTransform(context))
                .placeholder(R.drawable.default_head)
                .into(imageView);
    }

    public static void loadUriImage(Context context, Uri uri, ImageView imageView, int width, int height) {
        if (!isContextAlive(context)) {
            return;
        }
        Glide.with(context)
                .load(uri)
                .override(width, height)
                .centerCrop()
                .into(imageView);
    }

    public static void loadFadeRoundedImage(Context context, String imgUrl, ImageView imageView) {
        if (!isContextAlive(context)) {
            return;
        }
        Glide.with(context)
                .load(imgUrl)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .transform(
                        new CenterCrop(),
                        new BlurTransformation(100, 5)
                )
                .into(imageView);
    }

    public static void loadFadeMultiTransformImage(Context context, String imgUrl, ImageView imageView) {
        if (!isContextAlive(context)) {
            return;
        }
        Glide.with(context)
                .load(imgUrl)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .transform(
                        new CenterCrop(),
                        new BlurTransformation(100, 2),
                        new RoundedCornersTransform(2)
                )
                .into(imageView);
    }
}
