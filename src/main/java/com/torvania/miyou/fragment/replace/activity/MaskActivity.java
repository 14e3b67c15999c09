/*
 * Shows a titled screen with a filter label in the header's right text and a three-tab pager. Two
 * tabs are DistanceFragment and one is HomeRecommendFragment, and each gets platform "1" as an
 * argument. onContentAdded styles the header, makes the back text finish the activity, then calls
 * initLabels. initLabels builds the tab items, registers them with a TabPagerAdapter on the
 * ViewPager and links the tab layout to it.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.fragment.near.DistanceFragment;
import com.torvania.miyou.fragment.replace.HomeRecommendFragment;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.view.tab.LabelTabHolder;
import com.torvania.miyou.view.tab.TabItem;
import com.torvania.miyou.view.tab.TabItemBuilder;
import com.torvania.miyou.view.tab.TabPagerAdapter;
import com.torvania.miyou.view.tab.TabPagerLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑桃俱乐部
 */
public class MaskActivity extends BaseActivity {
    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.tv_screen)
    TextView mTvScreen;
    @BindView(R.id.mask_labels_ll)
    TabPagerLayout mTabLayout;
    @BindView(R.id.content_vp)
    ViewPager mVp;


    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_mask);
    }

    @Override
    protected void onContentAdded() {
        setTitle("黑桃俱乐部");
        // mRightTv and mContext come from BaseActivity. The right text gets a drawable on its
        // right side, with padding of 10 passed through DensityUtil3.dp2px.
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText("筛选");
        mRightTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_mask_screen, 0);
        mRightTv.setCompoundDrawablePadding(DensityUtil3.dp2px(mContext, 10.0F));
        mRightTv.setTextSize(12.0F);

        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        initLabels();

    }

    /**
     * 初始化标签
     */
    private void initLabels() {
        List<TabItem> items = new ArrayList<>();
        // Each value of i picks one tab: 0 and 2 use DistanceFragment, and 1 uses
        // HomeRecommendFragment. Each tab gets a new Bundle, so the pages do not share one
        // arguments object.
        for (int i = 0; i < 3; i++) {
            TabItemBuilder builder = TabItemBuilder.newBuilder();
            if (i == 0) {
                Bundle bundle1 = new Bundle();
                bundle1.putString("platform", "1");
                builder.setFragmentClass(DistanceFragment.class).setArgs(bundle1);
                builder.setTitle("附近");
            } else if (i == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("platform", "1");
                builder.setFragmentClass(HomeRecommendFragment.class).setArgs(bundle);
                builder.setTitle("女神");
            } else if (i == 2) {
                Bundle bundle2 = new Bundle();
                bundle2.putString("platform", "1");
                builder.setFragmentClass(DistanceFragment.class).setArgs(bundle2);
                builder.setTitle("新人");
            }
            // Every branch above sets a fragment class, so all three items are added; an index
            // with no matching branch would be skipped here.
            if (builder.hasFragmentClass()) {
                builder.setHolder(new LabelTabHolder(mTabLayout));
                items.add(builder.build());
            }
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(fragmentManager, mVp);
        // Items are added in loop order, so the tab positions follow i.
        pagerAdapter.addTabs(0, items);
        mTabLayout.setViewPager(mVp);
    }
}
