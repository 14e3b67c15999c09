// Stand-in for Tencent TUIKit TUICore (not served; ships as source modules): small in-process replacement of the members the app uses.
package com.tencent.qcloud.tuicore.component.imageEngine.impl;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/** Image loading of the kit, handed on to Glide. */
public class GlideEngine {
    public static void loadCornerImage(ImageView imageView, String filePath, RequestListener listener, float radius) {
        RequestOptions options = radius > 0 ? RequestOptions.bitmapTransform(new RoundedCorners((int) radius)) : new RequestOptions();
        Glide.with(imageView.getContext()).load(filePath).apply(options).listener(listener).into(imageView);
    }
}
