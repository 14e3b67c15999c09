/*
 * Hosts two tabs in a ViewPager linked to a SlidingTabLayout, with titles taken from mTitles.
 * onContentAdded hides the base header and builds the pages; both are NewMaskCharmlistFragment
 * instances, created with "1" and "2". The pager adapter reads fragments and mTitles by position,
 * and getCount comes from fragments, so any fragment added beyond the two titles would make
 * getPageTitle throw.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 世界榜活动界面
 */
public class NewMaskWorldListActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tb_mask)
    SlidingTabLayout tbMask;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.ly_maskbg)
    LinearLayout lyMaskbg;

    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Indexed by page position, so the order here must match the order the fragments are added.
     */
    private final String[] mTitles = {"魅力榜", "实力榜"};
    private MyPagerAdapter myPagerAdapter;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_new_mask_world_list);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        initfragment();
    }

    private void initfragment() {
        // The adapter is created before the list is filled, but setAdapter runs only after both
        // fragments are added, so the pager sees a count of two.
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        fragments.add(NewMaskCharmlistFragment.getInstance("1"));
        fragments.add(NewMaskCharmlistFragment.getInstance("2"));
        viewPager.setAdapter(myPagerAdapter);
        // The tab strip takes its tabs from the pager's adapter and titles, so this must come
        // after setAdapter.
        tbMask.setViewPager(viewPager);
    }

    @OnClick({R.id.iv_back})
    public void onClick(View v) {
        // Only iv_back is bound to this method, so the default branch does nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
        }
    }

    private class MyPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragments made in initfragment rather than creating new ones on each
            // call.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
