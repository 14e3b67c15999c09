/*
 * Shows one image full screen, from the "image_url" extra (an avatar or an album photo). A tap on
 * the image closes the screen.
 */
package com.torvania.miyou.activity;

import android.view.View;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;

public class PhotoActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_photo);
    }

    @Override
    protected boolean supportFullScreen() {
        return true;
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        String url = getIntent().getStringExtra("image_url");
        PhotoView contentPv = findViewById(R.id.content_pv);
        Glide.with(this).load(url).placeholder(R.drawable.default_back).into(contentPv);
        contentPv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
