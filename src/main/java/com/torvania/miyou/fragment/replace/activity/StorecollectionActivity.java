/*
 * Hosts two tabbed pages. initView creates two fragments in a fixed order, hands them to a pager
 * adapter, and links the SlidingTabLayout to the ViewPager so the tab titles come from mTitles.
 * The back button, bound through onClickView, closes the screen.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.fragment.StorecollectiongoodFragment;
import com.torvania.miyou.fragment.StorecollectionoptimizationFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class StorecollectionActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvback;
    private SlidingTabLayout tbActivity;
    private ViewPager viewPager;
    private FragmentsPagerAdapter myPagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab titles by position; there must be at least as many as fragments, since getPageTitle
     * indexes this array with the same position.
     */
    private final String[] mTitles = {
            "优选店铺", "精品探店"
    };

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_storecollection);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        initView();
    }

    private void initView() {
        tbActivity = (SlidingTabLayout) findViewById(R.id.tb_activity);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // fragments is filled before setAdapter, so the adapter's first getCount already sees both
        // pages.
        myPagerAdapter = new FragmentsPagerAdapter(getSupportFragmentManager());
        fragments.add(new StorecollectionoptimizationFragment());
        fragments.add(new StorecollectiongoodFragment());
        viewPager.setAdapter(myPagerAdapter);
        // The tabs are linked after the pager has its adapter, so they can take their titles from
        // it.
        tbActivity.setViewPager(viewPager);

    }

    /**
     * Serves pages straight from the fragments list, and the title from mTitles at the same index.
     */
    private class FragmentsPagerAdapter extends FragmentPagerAdapter {

        public FragmentsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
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

    @OnClick(R.id.iv_back)
    public void onClickView(View v) {
        // Only iv_back has an action; any other id is ignored.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

}
