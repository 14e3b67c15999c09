/*
 * VIP / SVIP purchase screen, the target of every VIP gate in the app. Two tabs host MeuVipFragment
 * and MeuSVipFragment, which load their packages (app/getVIPSetMealList.html) and open the pay
 * dialog themselves.
 */
package com.torvania.miyou.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.fragment.MeuSVipFragment;
import com.torvania.miyou.fragment.MeuVipFragment;

/**
 * The back arrow closes the screen; TITLES gives both the tab labels and the page count.
 */
public class MeuVipActivity extends BaseActivity {

    /**
     * The order matters: in getItem index 0 maps to MeuVipFragment and 1 to MeuSVipFragment.
     */
    private static final String[] TITLES = {"VIP", "SVIP"};

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_meu_vip);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        // Returning true turns on BaseActivity's immersive status bar for this screen.
        return true;
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        // Sets the status bar to dark text and icons.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewPager contentVp = findViewById(R.id.content_vp);
        TabLayout tabs = findViewById(R.id.tabs);
        contentVp.setAdapter(new VipPagerAdapter(getSupportFragmentManager()));
        tabs.setupWithViewPager(contentVp);
    }

    /**
     * Static, so it holds no reference to the activity; the only outside thing it reads is TITLES.
     */
    private static class VipPagerAdapter extends FragmentPagerAdapter {

        VipPagerAdapter(FragmentManager fm) {
            // Only the visible page is moved to the resumed state.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 gives the SVIP page; because getCount is 2, that can only
            // be position 1.
            return position == 0 ? new MeuVipFragment() : new MeuSVipFragment();
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }
}
