/*
 * Hosts two tabs, each a fragment shown in a ViewPager, with a tab strip that switches between
 * them.
 */
package com.torvania.miyou.fragment.replace;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.fragment.HomenearFragment;
import com.torvania.miyou.fragment.HomerecommendedFragment;
import com.torvania.miyou.view.tab.LabelTabHolder;
import com.torvania.miyou.view.tab.TabItem;
import com.torvania.miyou.view.tab.TabItemBuilder;
import com.torvania.miyou.view.tab.TabPagerAdapter;
import com.torvania.miyou.view.tab.TabPagerLayout;

public class StoreDynamicMainFragment extends BaseFragment {

    private TabPagerLayout tabPagerLayout;
    private ViewPager mContentVp;

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);
        mContentVp = contentView.findViewById(R.id.content_vp);
        tabPagerLayout = contentView.findViewById(R.id.category_rg);
        // The child fragment manager is used because the tab pages are fragments nested inside
        // this one.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), mContentVp);
        // Both tabs are added starting at position 0, in the order listed, and each gets its own
        // LabelTabHolder attached to the tab strip.
        tabPagerAdapter.addTabs(0, new TabItem[]{
                TabItemBuilder.newBuilder()
                        .setTitle("推荐")
                        .setFragmentClass(HomerecommendedFragment.class)
                        .setHolder(new LabelTabHolder(tabPagerLayout))
                        .build(),

                TabItemBuilder.newBuilder()
                        .setTitle("附近")
                        .setFragmentClass(HomenearFragment.class)
                        .setHolder(new LabelTabHolder(tabPagerLayout))
                        .build()
        });

        // Links the tab strip to the pager that the adapter has just been given pages for.
        tabPagerLayout.bindViewPager(mContentVp);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_store_dynamic_main;
    }
}
