/*
 * Hosts a three-tab pager whose tabs, titled 推荐, 发现 and 活动, show BarsFragment, BarsNearFragment
 * and EventsFragment. The tabs are registered on a TabPagerAdapter bound to content_vp, and
 * tabPagerLayout is then linked to the same pager. Each tab carries its own PartyMaskHelper built
 * on tabPagerLayout with the key "party". The back button finishes the hosting activity.
 */
package com.torvania.miyou.fragment.replace;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.fragment.replace.mask.PartyMaskHelper;
import com.torvania.miyou.view.tab.TabItemBuilder;
import com.torvania.miyou.view.tab.TabPagerAdapter;
import com.torvania.miyou.view.tab.TabPagerLayout;

/**
 * 酒吧
 */
public class BarHomeFragment extends BaseFragment {
    /**
     * Copied as "type" into the arguments of the first two tabs; EventsFragment gets no arguments.
     */
    private int mType;
    TabPagerLayout tabPagerLayout;
    ViewPager mContentVp;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mContentVp = view.findViewById(R.id.content_vp);
        tabPagerLayout = view.findViewById(R.id.category_rg);
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        view.findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The adapter is given the pager itself. setupWithViewPager is called only after addTabs
        // has registered all three tabs.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), mContentVp);
        Bundle selectionStylishArg = new Bundle();
        selectionStylishArg.putInt("type", mType);
        Bundle barOrderArg = new Bundle();
        barOrderArg.putInt("type", mType);
        tabPagerAdapter.addTabs(
                TabItemBuilder.newBuilder().setTitle("推荐")
                        .setFragmentClass(BarsFragment.class)
                        .setArgs(barOrderArg)
                        .setHolder(new PartyMaskHelper(tabPagerLayout, "party")).build(),
                TabItemBuilder.newBuilder().setTitle("发现")
                        .setFragmentClass(BarsNearFragment.class)
                        .setArgs(selectionStylishArg)
                        .setHolder(new PartyMaskHelper(tabPagerLayout, "party")).build(),
                TabItemBuilder.newBuilder().setTitle("活动")
                        .setFragmentClass(EventsFragment.class)
                        .setHolder(new PartyMaskHelper(tabPagerLayout, "party")).build()
        );
        tabPagerLayout.setupWithViewPager(mContentVp);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_bar_home;
    }


}
