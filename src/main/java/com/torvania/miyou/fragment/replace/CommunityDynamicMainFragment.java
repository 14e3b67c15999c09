/*
 * Builds a two-tab pager for the community screen. The first tab, titled "动态", shows
 * CommunityDynamicFragment, and the second, titled "社群", shows MEUGroupFragment. Each tab uses a
 * LabelTabHolder created on the same tabPagerLayout. The adapter is built with the child fragment
 * manager and mContentVp, the tabs are added, and then the tab layout is given the pager.
 */
package com.torvania.miyou.fragment.replace;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.fragment.CommunityDynamicFragment;
import com.torvania.miyou.view.tab.LabelTabHolder;
import com.torvania.miyou.view.tab.TabItem;
import com.torvania.miyou.view.tab.TabItemBuilder;
import com.torvania.miyou.view.tab.TabPagerAdapter;
import com.torvania.miyou.view.tab.TabPagerLayout;

public class CommunityDynamicMainFragment extends BaseFragment {
    private TabPagerLayout tabPagerLayout;
    private ViewPager mContentVp;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The base setup runs before the views of the inflated layout are looked up.
        super.initView(view, savedInstanceState);
        mContentVp = view.findViewById(R.id.content_vp);
        tabPagerLayout = view.findViewById(R.id.category_rg);
        // The child fragment manager makes the page fragments children of this fragment, so they
        // follow its lifecycle instead of the activity's.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), mContentVp);
        pagerAdapter.addTabs(0, new TabItem[]{
                TabItemBuilder.newBuilder()
                        .setTitle("动态")
                        .setFragmentClass(CommunityDynamicFragment.class)
                        .setHolder(new LabelTabHolder(tabPagerLayout))
                        .build(),
                TabItemBuilder.newBuilder()
                        .setTitle("社群")
                        .setFragmentClass(MEUGroupFragment.class)
                        .setHolder(new LabelTabHolder(tabPagerLayout))
                        .build()
        });
        // Called only after both tabs have been added to the adapter.
        tabPagerLayout.setViewPager(mContentVp);
    }

    @Override
    protected int initLayout() {
        // Supplies the layout that must contain content_vp and category_rg for initView to find
        // them.
        return R.layout.fragment_community_dynamic_main;
    }

}
