/*
 * Pages through a user's cover images (profile banner). start() passes the image urls and the
 * page that was tapped; the top text shows "current/total" and a tap on an image closes the screen.
 */
package com.torvania.miyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;

import java.util.ArrayList;

public class SlidePhotoActivity extends BaseActivity {

    /**
     * Never null after onContentAdded; the adapter count and the "current/total" label both read
     * it.
     */
    private ArrayList<String> mUrls;

    /**
     * position is zero-based; a value outside the list leaves the pager on its first page.
     */
    public static void start(Activity activity, ArrayList<String> urls, int position) {
        Intent intent = new Intent(activity, SlidePhotoActivity.class);
        intent.putStringArrayListExtra("image_urls", urls);
        intent.putExtra("click_position", position);
        activity.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_photo_view);
    }

    @Override
    protected boolean supportFullScreen() {
        return true;
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        mUrls = getIntent().getStringArrayListExtra("image_urls");
        // A missing extra becomes an empty list, so getCount returns 0 instead of dereferencing
        // null.
        if (mUrls == null) {
            mUrls = new ArrayList<>();
        }
        int position = getIntent().getIntExtra("click_position", 0);
        final TextView numTv = findViewById(R.id.tv_num);
        ViewPager contentVp = findViewById(R.id.content_vp);
        contentVp.setAdapter(new UrlPagerAdapter());
        contentVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages are zero-based, so the label adds one: on the third of five images,
                // position is 2 and the text reads "3/5".
                numTv.setText(String.format("%d/%d", position + 1, mUrls.size()));
            }
        });
        if (position >= 0 && position < mUrls.size()) {
            contentVp.setCurrentItem(position);
        }
        // Set the label directly from the pager's current item, so it is right whether or not
        // setCurrentItem raised a page-selected event.
        numTv.setText(String.format("%d/%d", contentVp.getCurrentItem() + 1, mUrls.size()));
    }

    /**
     * Each page's root view is its own key object, which is why isViewFromObject compares by
     * identity and destroyItem removes that same object.
     */
    private class UrlPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent and added to the container by hand, matching the
            // removeView in destroyItem.
            View contentView = inflate(R.layout.item_photo_preview_layout, null);
            PhotoView contentPv = contentView.findViewById(R.id.content_pv);
            // Glide shows default_back until the image at this position has loaded.
            Glide.with(SlidePhotoActivity.this).load(mUrls.get(position))
                    .placeholder(R.drawable.default_back)
                    .into(contentPv);
            contentPv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(contentView);
            return contentView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
