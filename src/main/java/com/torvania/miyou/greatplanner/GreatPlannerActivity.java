/*
 * Shows a screen without the base header, with a back button that finishes it and four tabs backed
 * by a ViewPager. Each tab is built from a title, a fragment class and its own
 * LabelTabHolder on the shared TabPagerLayout. The layout is attached to the pager only
 * after the adapter holds every tab.
 */
package com.torvania.miyou.greatplanner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.view.tab.LabelTabHolder;
import com.torvania.miyou.view.tab.TabItem;
import com.torvania.miyou.view.tab.TabItemBuilder;
import com.torvania.miyou.view.tab.TabPagerAdapter;
import com.torvania.miyou.view.tab.TabPagerLayout;
import com.gyf.barlibrary.ImmersionBar;

public class GreatPlannerActivity extends BaseActivity {

    /**
     * Package-private so GreatPlannerActivity_ViewBinding can assign this field and the pager from
     * the category_rg and content_vp views.
     */
    @BindView(R.id.category_rg)
    TabPagerLayout tabPagerLayout;
    @BindView(R.id.content_vp)
    ViewPager mContentVp;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_great_planner);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        new TabPagerAdapter(getSupportFragmentManager(), mContentVp)
                .addTabs(0, new TabItem[]{

                        TabItemBuilder.newBuilder().setTitle("大策划家").setFragmentClass(PlanningMainFragment.class).setHolder(new LabelTabHolder(tabPagerLayout)).build(),
                        TabItemBuilder.newBuilder().setTitle("官方征集").setFragmentClass(PlanningOfficialFragment.class).setHolder(new LabelTabHolder(tabPagerLayout)).build(),
                        TabItemBuilder.newBuilder().setTitle("商家征集").setFragmentClass(PlanningMerchantsFragment.class).setHolder(new LabelTabHolder(tabPagerLayout)).build(),
                        TabItemBuilder.newBuilder().setTitle("我的管理").setFragmentClass(PlanningManagementFragment.class).setHolder(new LabelTabHolder(tabPagerLayout)).build()});
        tabPagerLayout.setViewPager(mContentVp);
    }


    /**
     * Reached through the click listener that the binding class sets on iv_back.
     */
    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

}
