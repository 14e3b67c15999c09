/*
 * Shows a three-tab pager of BarsFragment, BarsNearFragment and EventsFragment with BaseActivity's
 * header turned off, and closes on back. startActivity passes an index under PARAMS_SHOW_POSITION.
 * onContentAdded builds the tabs through a TabPagerAdapter on contentVp and links categoryRg to
 * the pager. Clicks from the back and search icons reach onClickView through the view binding.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.fragment.replace.BarsFragment;
import com.torvania.miyou.fragment.replace.BarsNearFragment;
import com.torvania.miyou.fragment.replace.EventsFragment;
import com.torvania.miyou.view.tab.LabelTabHolder;
import com.torvania.miyou.view.tab.TabItem;
import com.torvania.miyou.view.tab.TabItemBuilder;
import com.torvania.miyou.view.tab.TabPagerAdapter;
import com.torvania.miyou.view.tab.TabPagerLayout;
import com.gyf.barlibrary.ImmersionBar;

public class MidnightAreaActivity extends BaseActivity {
    /**
     * Intent extra key for the int index passed to startActivity.
     */
    public static final String PARAMS_SHOW_POSITION = "show_position";

    @BindView(R.id.category_rg)
    TabPagerLayout categoryRg;
    @BindView(R.id.content_vp)
    ViewPager contentVp;
    @BindView(R.id.fl_living)
    FrameLayout mFlLiving;
    @BindView(R.id.cl_living_layout)
    ConstraintLayout mClLayout;
    @BindView(R.id.iv_living_close)
    ImageView mIvLivingClose;

    public static void startActivity(Context context, int showIndex) {
        Intent intent = new Intent(context, MidnightAreaActivity.class);
        intent.putExtra(PARAMS_SHOW_POSITION, showIndex);
        context.startActivity(intent);
    }


    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_midnight_area);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onContentAdded() {
        // needHeader(false) hides BaseActivity's header; the layout binds its own back and search
        // icons instead.
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        FragmentManager fragmentManager = getSupportFragmentManager();
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(fragmentManager, contentVp);
        // The tab order fixes the page positions: 0 is BarsFragment, 1 is BarsNearFragment and 2
        // is EventsFragment. Each tab gets its own LabelTabHolder on categoryRg.
        pagerAdapter.addTabs(new TabItem[]{
                TabItemBuilder.newBuilder().setTitle("推荐").setFragmentClass(BarsFragment.class).setHolder(new LabelTabHolder(categoryRg)).build(),
                TabItemBuilder.newBuilder().setTitle("发现").setFragmentClass(BarsNearFragment.class).setHolder(new LabelTabHolder(categoryRg)).build(),
                TabItemBuilder.newBuilder().setTitle("活动").setFragmentClass(EventsFragment.class).setHolder(new LabelTabHolder(categoryRg)).build()});
        categoryRg.setViewPager(contentVp);
        contentVp.setCurrentItem(getIntent().getIntExtra(PARAMS_SHOW_POSITION, 0));

    }


    @OnClick
    public void onClickView(View view) {
        // The iv_search case only breaks; any other id, such as iv_back, finishes the activity.
        switch (view.getId()) {
            case R.id.iv_search: {
                break;
            }
            default:
                finish();
                break;
        }
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }


}
