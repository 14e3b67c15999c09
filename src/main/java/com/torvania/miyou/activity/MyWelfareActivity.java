/*
 * My welfare cards (Mine tab): the cards I claimed, in three tabs - to be used, used and expired -
 * each the matching WelfareCard*Fragment.
 */
package com.torvania.miyou.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.fragment.WelfareCardFailureFragment;
import com.torvania.miyou.fragment.WelfareCardHasbeenUsedFragment;
import com.torvania.miyou.fragment.WelfareCardTobeUsedFragment;

/**
 * The pager adapter creates the pages on demand; the activity keeps no reference to them.
 */
public class MyWelfareActivity extends BaseActivity {

    /**
     * The titles line up with getItem: 0 to be used, 1 used, 2 expired.
     */
    private static final String[] TITLES = {"待使用", "已使用", "已失效"};

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_my_welfare);
    }

    @Override
    protected void onContentAdded() {
        setTitle("我的福利");
        ViewPager contentVp = findViewById(R.id.content_vp);
        TabLayout tabs = findViewById(R.id.tabs);
        // With this behavior only the tab on screen is resumed, so the other pages stay in a lower
        // lifecycle state.
        contentVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) return new WelfareCardTobeUsedFragment();
                if (position == 1) return new WelfareCardHasbeenUsedFragment();
                // Every position from 2 on gives the expired page; getCount limits positions to 0
                // through 2.
                return new WelfareCardFailureFragment();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        // The tab strip takes its three labels from getPageTitle and follows swipes between the
        // pages.
        tabs.setupWithViewPager(contentVp);
    }
}
