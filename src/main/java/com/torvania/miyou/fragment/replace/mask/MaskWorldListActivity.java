/*
 * Shows two ranking lists, the charm list and the strength list named in the class comment, as
 * tabs over a ViewPager. Both tabs use WorldListFragment and differ only in the queryType
 * argument: 1 for charm and 2 for strength. startActivity puts an int into the intent.
 * onContentAdded reads it back and passes it to addTabs together with the two tab items.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

/**
 * 魅力榜和实力榜
 */
public class MaskWorldListActivity extends BaseActivity {
    /**
     * Intent extra key shared by startActivity and onContentAdded.
     */
    public static final String PARAM_SHOW_TYPE = "show_type";
    @BindView(R.id.content_vp)
    ViewPager mContentVp;
    @BindView(R.id.category_rg)
    TabPagerLayout tabPagerLayout;

    public static void startActivity(Context context, int showType) {
        Intent intent = new Intent(context, MaskWorldListActivity.class);
        intent.putExtra(PARAM_SHOW_TYPE, showType);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_mask_world_list);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);

        com.gyf.barlibrary.ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), mContentVp);
        // Each tab gets its own Bundle, so the two fragments receive different queryType values.
        Bundle args1 = new Bundle();
        args1.putString("queryType","1");
        Bundle args2 = new Bundle();
        args2.putString("queryType","2");

        // Defaults to 0 when the extra is absent, for example when the activity is started without
        // going through startActivity.
        int i = getIntent().getIntExtra(PARAM_SHOW_TYPE, 0);
        tabPagerAdapter.addTabs(i, new TabItem[]{
                TabItemBuilder.newBuilder().setTitle("魅力榜")
                        .setFragmentClass(WorldListFragment.class)
                        .setArgs(args1)
                        .setHolder(new LabelTabHolder(tabPagerLayout))
                        .build(),
                TabItemBuilder.newBuilder().setTitle("实力榜")
                        .setFragmentClass(WorldListFragment.class)
                        .setArgs(args2)
                        .setHolder(new LabelTabHolder(tabPagerLayout))
                        .build()
        });
        // Linked after addTabs, to the same ViewPager the adapter was created with.
        tabPagerLayout.setViewPager(mContentVp);




    }

    @OnClick({R.id.iv_back})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }






}
