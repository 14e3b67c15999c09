/*
 * Shows two ActivitySignupFragment pages, built with the arguments 1 and 2, in a swipeable pager
 * linked to a sliding tab strip so that tabs and pages stay in step.
 */
package com.torvania.miyou.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.torvania.miyou.R;
import com.torvania.miyou.adapter.TabFragmentAdapter;
import com.torvania.miyou.base.BaseFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class NewStorePartyMyFragment extends BaseFragment {

    private SlidingTabLayout tbActivity;
    private ViewPager viewPager;

    @Override
    protected void initView(View mContentView, Bundle savedInstanceState) {
        super.initView(mContentView, savedInstanceState);

        tbActivity = mContentView.findViewById(R.id.tb_activity);
        viewPager = mContentView.findViewById(R.id.viewPager);

        List<Fragment> list = new ArrayList<>();
        list.add(ActivitySignupFragment.getInstance(1));
        list.add(ActivitySignupFragment.getInstance(2));
        // The child fragment manager ties the pages to this fragment's lifecycle; the adapter is
        // set first because the tab strip builds its tabs from the pager's adapter.
        viewPager.setAdapter(new TabFragmentAdapter(getChildFragmentManager(), list));
        tbActivity.setViewPager(viewPager);
    }


    @Override
    protected int initLayout() {
        return R.layout.fragment_newstorepartymy;
    }
}
