/*
 * Shows a loaded bitmap in an ImageView, then resizes the view so its height keeps the bitmap's
 * aspect ratio at the view's current width. Its layout params are replaced with RelativeLayout
 * ones that have a 10 px bottom margin.
 */
package com.torvania.miyou.glide;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.request.target.ImageViewTarget;

public class AspectRatioImageTarget extends ImageViewTarget<Bitmap> {

    private ImageView imageView;

    public AspectRatioImageTarget(ImageView imageView) {
        super(imageView);
        this.imageView = imageView;
    }

    @Override
    protected void setResource(Bitmap resource) {
        view.setImageBitmap(resource);
        if (resource != null) {
            // The two 0.1 factors cancel: a 500x300 bitmap in a 1000 px wide view gives a scale of
            // 2 and a height of 600. A view not yet laid out has width 0 and gets height 0.
            float width = resource.getWidth();
            float rw = (float) (width * 0.1);
            float imageViewWidth = (float) (imageView.getWidth() * 0.1);
            float ab = imageViewWidth / rw;
            float height = resource.getHeight();
            int imageViewHeight = (int) (height * ab);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageViewHeight);
            params.bottomMargin = 10;
            imageView.setLayoutParams(params);
        }
    }

}
