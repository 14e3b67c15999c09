/*
 * Declares a subclass of CircleCrop whose only constructor accepts a Context and leaves it unused.
 */
package com.torvania.miyou.glide;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public class GlideCircleTransform extends CircleCrop {

    public GlideCircleTransform(Context context) {

    }

}
