/*
 * Hosts two fixed pages in a ViewPager under a SlidingTabLayout: a NewStorePartyListFragment for
 * the activitytype passed to invoke, and a NewStorePartyMyFragment. invoke carries the type and
 * the tab titles in the intent, and onContentAdded reads them back before initView builds the
 * pages. The inner StorePagerAdapter serves pages from the fragments list and titles from mTitles
 * by the same index.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.content.Context;
import android.content.Intent;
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
import com.torvania.miyou.fragment.NewStorePartyListFragment;
import com.torvania.miyou.fragment.NewStorePartyMyFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class NewStorePartyActivity extends BaseActivity {

    private SlidingTabLayout tbActivity;
    private ViewPager viewPager;
    /**
     * Index 0 holds the list fragment and index 1 the NewStorePartyMyFragment; the adapter reads
     * its count and pages straight from this list.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private StorePagerAdapter myPagerAdapter;
    /**
     * Replaced from the intent in onContentAdded. getPageTitle indexes it by page position, so it
     * needs at least two titles, one per page.
     */
    private String[] mTitles = new String[]{};
    private int activitytype;

    @BindView(R.id.iv_back)
    ImageView mIvback;


    public static void invoke(Context context, int activitytype, String[] mTitles) {
        Intent intent = new Intent(context, NewStorePartyActivity.class);
        intent.putExtra("activitytype", activitytype);
        intent.putExtra("activitytitle", mTitles);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_newstoreparty);
    }


    @Override
    protected void onContentAdded() {
        needHeader(false);
        mTitles = getIntent().getStringArrayExtra("activitytitle");
        // Defaults to 0 when the intent has no "activitytype" extra.
        activitytype = getIntent().getIntExtra("activitytype", 0);
        initView();
    }

    private void initView() {
        tbActivity = (SlidingTabLayout) findViewById(R.id.tb_activity);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        myPagerAdapter = new StorePagerAdapter(getSupportFragmentManager());

        // Both fragments are added before setAdapter, so the pager's first getCount already sees
        // two pages.
        fragments.add(NewStorePartyListFragment.getInstance(activitytype));
        fragments.add(new NewStorePartyMyFragment());

        viewPager.setAdapter(myPagerAdapter);
        // Linked after setAdapter, once both pages and titles are in place.
        tbActivity.setViewPager(viewPager);

    }

    @OnClick({R.id.iv_back})
    public void onClickView(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        }

    }

    /**
     * FragmentPagerAdapter's constructor takes the FragmentManager. getItem returns the shared instances from
     * fragments rather than creating a new one per position.
     */
    private class StorePagerAdapter extends FragmentPagerAdapter {
        public StorePagerAdapter(FragmentManager fm) {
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

}
