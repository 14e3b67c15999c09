/*
 * Shows two tabs in a ViewPager, both backed by DynamicRefuseFragment but each given a different
 * queryType. It sends page changes and the confirm button to whichever fragment is current.
 * getContentView inflates the layout, the matching binding class injects the views, and
 * onContentAdded then builds the tabs. onClick handles both the confirm text and the back arrow.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.fragment.replace.DynamicRefuseFragment;
import com.torvania.miyou.view.tab.LabelTabHolder;
import com.torvania.miyou.view.tab.TabItem;
import com.torvania.miyou.view.tab.TabItemBuilder;
import com.torvania.miyou.view.tab.TabPagerAdapter;
import com.torvania.miyou.view.tab.TabPagerLayout;
import com.gyf.barlibrary.ImmersionBar;

public class DynamicRefuseActivity extends BaseActivity {
    @BindView(R.id.category_rg)
    TabPagerLayout tabPagerLayout;
   @BindView(R.id.content_vp)
   ViewPager mContentVp;
   @BindView(R.id.tv_sure)
   public  TextView mTvSure;
    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_dynamic_refuse);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // The adapter is built around the pager, so the tabs added below become its pages in the
        // order given.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), mContentVp);
        Bundle buyBundle = new Bundle();
        buyBundle.putString("queryType","1");
        Bundle activeBundle = new Bundle();
        activeBundle.putString("queryType","2");
        // Tab index 0, titled 让TA看, receives queryType "2", and tab index 1, 不让TA看, receives "1".
        // Go by the values put into each bundle, not by the bundle variable names.
        tabPagerAdapter.addTabs(0, new TabItem[]{
                 TabItemBuilder.newBuilder().setTitle("让TA看").setFragmentClass(DynamicRefuseFragment.class).setArgs(activeBundle)
                        .setHolder(new LabelTabHolder(tabPagerLayout)).build(),
            TabItemBuilder.newBuilder().setTitle("不让TA看").setFragmentClass(DynamicRefuseFragment.class).setArgs(buyBundle)
                    .setHolder(new LabelTabHolder(tabPagerLayout)).build()
               });
        tabPagerLayout.bindViewPager(mContentVp);
        mContentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Treats the fragment manager's list as ordered like the tabs, so index position
                // is the newly shown tab. Anything that is not a DynamicRefuseFragment is ignored.
                Fragment fragment = getSupportFragmentManager().getFragments().get(position);
                if (fragment instanceof DynamicRefuseFragment) {
                    DynamicRefuseFragment dynamicRefuseFragment = (DynamicRefuseFragment) fragment;
                    // Every time a page is selected, initDoStatus runs before tabPageSelectRefresh
                    // on the fragment just shown.
                    dynamicRefuseFragment.initDoStatus();
                    dynamicRefuseFragment.tabPageSelectRefresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.tv_sure, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()){
            // tv_sure is the confirm text; its click is passed to the current tab's fragment
            // through submitClick.
            case  R.id.tv_sure:
                Fragment fragment = getCurrentFragment();
                if (fragment instanceof DynamicRefuseFragment) {
                    ((DynamicRefuseFragment) fragment).submitClick();

                }

                break;
            // The only other view wired to onClick is iv_back, so this branch closes the screen.
            default:
                    finish();
                    break;
        }
    }
    private Fragment getCurrentFragment(){
        
        // Uses the same index-into-list lookup as onPageSelected, with the pager's current item as
        // the index; get throws if the list is shorter than that.
        return  getSupportFragmentManager().getFragments().get(mContentVp.getCurrentItem());
    }
    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
