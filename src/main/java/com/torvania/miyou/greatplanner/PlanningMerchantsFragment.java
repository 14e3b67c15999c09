/*
 * Builds a two-tab pager whose tabs both use StoreCollectFragment with no arguments on either, and
 * adds a button that opens UploadStoreCollectActivity. As in the other planning fragments, each
 * tab has its own LabelTabHolder on the shared TabPagerLayout, and the layout is attached after
 * the tabs are added.
 */
package com.torvania.miyou.greatplanner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.view.tab.LabelTabHolder;
import com.torvania.miyou.greatplanner.publish.UploadStoreCollectActivity;
import com.torvania.miyou.greatplanner.store.StoreCollectFragment;
import com.torvania.miyou.view.tab.TabItem;
import com.torvania.miyou.view.tab.TabItemBuilder;
import com.torvania.miyou.view.tab.TabPagerAdapter;
import com.torvania.miyou.view.tab.TabPagerLayout;

public class PlanningMerchantsFragment extends BaseFragment{
    private TabPagerLayout tabPagerLayout;
    private ViewPager mContentVp;

    @Override
    protected void initView(View mContentView, Bundle savedInstanceState) {
        super.initView(mContentView, savedInstanceState);


        tabPagerLayout = mContentView.findViewById(R.id.category_rg);
        mContentVp = mContentView.findViewById(R.id.content_vp);

        // Unlike the other planning screens, no Bundle is passed here, so nothing in the tab items
        // except the title tells the two pages apart.
        new TabPagerAdapter(getChildFragmentManager(), mContentVp)
                .addTabs(0, new TabItem[]{
                        TabItemBuilder.newBuilder().setTitle("征集大厅").setFragmentClass(StoreCollectFragment.class).setHolder(new LabelTabHolder(tabPagerLayout)).build(),
                        TabItemBuilder.newBuilder().setTitle("我的征集").setFragmentClass(StoreCollectFragment.class).setHolder(new LabelTabHolder(tabPagerLayout)).build()});
        tabPagerLayout.setViewPager(mContentVp);


        // The button is looked up in this fragment's root view, and startActivity is the
        // fragment's own, with the fragment's activity as the Intent context.
        mContentView.findViewById(R.id.btn_store_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), UploadStoreCollectActivity.class));
            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_planningmerchants;
    }
}
