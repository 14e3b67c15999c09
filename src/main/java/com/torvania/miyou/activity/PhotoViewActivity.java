/*
 * Pages through the images of a post, album or order: the "image_url" extra is a list of
 * ActiveFileBean (t_file_url is shown) and "click_position" is the page to open at. The top text
 * shows "current/total"; a tap on an image closes the screen.
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.ActiveFileBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages are only the entries of mFiles, and the counter text tracks the page shown.
 */
public class PhotoViewActivity extends BaseActivity {

    /**
     * Pages to show, read from the "image_url" extra; a missing extra becomes an empty list, so
     * the adapter and the counter never read null.
     */
    private List<ActiveFileBean> mFiles;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_photo_view);
    }

    @Override
    protected boolean supportFullScreen() {
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onContentAdded() {
        needHeader(false);
        mFiles = (List<ActiveFileBean>) getIntent().getSerializableExtra("image_url");
        if (mFiles == null) {
            mFiles = new ArrayList<>();
        }
        int position = getIntent().getIntExtra("click_position", 0);
        final TextView numTv = findViewById(R.id.tv_num);
        ViewPager contentVp = findViewById(R.id.content_vp);
        contentVp.setAdapter(new ImagePagerAdapter());
        contentVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The parameter hides the outer position, so the text follows the newly selected
                // page: index 2 of 5 images shows "3/5".
                numTv.setText(String.format("%d/%d", position + 1, mFiles.size()));
            }
        });
        // An out-of-range click_position leaves the pager on page 0 rather than asking for a page
        // that does not exist; with 3 images and position 5 the counter reads "1/3".
        if (position >= 0 && position < mFiles.size()) {
            contentVp.setCurrentItem(position);
        }
        // Set directly because onPageSelected fires only when the page changes, which does not
        // happen when opening at page 0.
        numTv.setText(String.format("%d/%d", contentVp.getCurrentItem() + 1, mFiles.size()));
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mFiles.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its own root view, which instantiateItem returns, so an
            // identity comparison matches a page to its key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View contentView = inflate(R.layout.item_photo_preview_layout, null);
            PhotoView contentPv = contentView.findViewById(R.id.content_pv);
            Glide.with(PhotoViewActivity.this).load(mFiles.get(position).t_file_url)
                    .placeholder(R.drawable.default_back)
                    .into(contentPv);
            contentPv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The adapter has to add the page to the container itself; destroyItem later removes
            // that same view when the pager drops it.
            container.addView(contentView);
            return contentView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
