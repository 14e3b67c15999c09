/*
 * Builds a two-tab pager for the user's own material: a PlannerWorksFragment list told
 * planner_type 2 through its arguments, and a ManageDesignerFragment profile tab. Each tab gets
 * its own LabelTabHolder over the shared TabPagerLayout, and the layout is attached to the
 * pager once both tabs are in the adapter.
 */
package com.torvania.miyou.greatplanner;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.view.tab.LabelTabHolder;
import com.torvania.miyou.greatplanner.mine.ManageDesignerFragment;
import com.torvania.miyou.greatplanner.planner.PlannerWorksFragment;
import com.torvania.miyou.view.tab.TabItem;
import com.torvania.miyou.view.tab.TabItemBuilder;
import com.torvania.miyou.view.tab.TabPagerAdapter;
import com.torvania.miyou.view.tab.TabPagerLayout;

public class PlanningManagementFragment extends BaseFragment {
    private TabPagerLayout tabPagerLayout;
    private ViewPager mContentVp;



    @Override
    protected void initView(View mContentView, Bundle savedInstanceState) {
        super.initView(mContentView, savedInstanceState);

        tabPagerLayout = mContentView.findViewById(R.id.category_rg);
        mContentVp = mContentView.findViewById(R.id.content_vp);

        // The child fragment manager is used so the tab pages belong to this fragment rather than
        // the host activity.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), mContentVp);
        Bundle args = new Bundle();
        // PlanningMainFragment passes 0 under the same key to the same fragment class; only the
        // value differs.
        args.putInt("planner_type", 2);

        adapter.addTabs(0, new TabItem[]{
                TabItemBuilder.newBuilder().setTitle("我的作品").setFragmentClass(PlannerWorksFragment.class).setArgs(args).setHolder(new LabelTabHolder(tabPagerLayout)).build(),
                TabItemBuilder.newBuilder().setTitle("个人简介").setFragmentClass(ManageDesignerFragment.class).setHolder(new LabelTabHolder(tabPagerLayout)).build()
        });
        tabPagerLayout.setViewPager(mContentVp);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_planningmanagement;
    }

}
