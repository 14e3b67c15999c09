/*
 * Shows a two-page screen where a tab strip and a ViewPager switch between a club-camp fragment
 * and a club-ranking fragment, with a back control that closes the activity. BaseActivity takes
 * the layout from getContentView; onContentAdded then hides the header and builds the pager. The
 * adapter reads the shared fragments list and the mTitles array by position, so both must have an
 * entry for every page.
 */
package com.torvania.miyou.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.fragment.MerchantsClubcampFragment;
import com.torvania.miyou.fragment.MerchantsClubrankingFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MerchantsClubActivity extends BaseActivity {

    private ViewPager viewPager;
    private SlidingTabLayout tbMerchants;
    private MerchantsClubActivity.MerchantsPagerAdapter myPagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Titles are indexed by page position, in the same order as the fragments are added in
     * initView.
     */
    private final String[] mTitles = {
            "俱乐部营地", "俱乐部排行"
    };

    public static void invoke(Context context) {
        Intent starter = new Intent(context, MerchantsClubActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_merchantsclub);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        initView();
    }

    private void initView() {
        tbMerchants = findViewById(R.id.tb_merchants);
        viewPager = findViewById(R.id.viewPager);
        // Creating the adapter before filling the list works because it reads fragments on each
        // call. Both fragments are added before setAdapter, so the first count the pager sees is
        // two.
        myPagerAdapter = new MerchantsPagerAdapter(getSupportFragmentManager());
        fragments.add(new MerchantsClubcampFragment());
        fragments.add(new MerchantsClubrankingFragment());
        viewPager.setAdapter(myPagerAdapter);
        // SlidingTabLayout builds its tabs from the pager's adapter and titles, so this call must
        // come after setAdapter.
        tbMerchants.setViewPager(viewPager);

    }

    private class MerchantsPagerAdapter extends FragmentPagerAdapter {

        public MerchantsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @OnClick
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
