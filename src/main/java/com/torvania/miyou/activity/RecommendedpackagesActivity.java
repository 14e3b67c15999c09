/*
 * Hosts a two-tab pager whose tabs both show RecommendMealFragment and differ only in the
 * queryType argument: "1" for the first tab, "2" for the second. The integer given to invoke
 * travels through the intent extra "type" into each fragment's "barType" argument. onContentAdded
 * builds the tabs and then links the tab strip to the ViewPager, and the back image closes the
 * screen.
 */
package com.torvania.miyou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.fragment.replace.RecommendMealFragment;
import com.torvania.miyou.view.tab.LabelTabHolder;
import com.torvania.miyou.view.tab.TabItem;
import com.torvania.miyou.view.tab.TabItemBuilder;
import com.torvania.miyou.view.tab.TabPagerAdapter;
import com.torvania.miyou.view.tab.TabPagerLayout;
import com.gyf.barlibrary.ImmersionBar;

/**
 * 推荐套餐
 */
public class RecommendedpackagesActivity extends BaseActivity {

    /**
     * The type set here becomes barType for both tabs; a launch that skips this method and leaves
     * out the extra reads as 0.
     */
    public static void invoke(Context context, int type) {
        Intent i = new Intent(context, RecommendedpackagesActivity.class);
        i.putExtra("type", type);
        context.startActivity(i);
    }

    @BindView(R.id.content_vp)
    ViewPager mContentVp;
    @BindView(R.id.category_rg)
    TabPagerLayout tabPagerLayout;

    private int type;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_recommendedpackages);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);

        ImmersionBar.with(this).statusBarDarkFont(true).init();

        // Must run before the bundles below are filled, since both copy this value.
        type = getIntent().getIntExtra("type", 0);

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), mContentVp);

        Bundle bundle = new Bundle();
        bundle.putString("queryType", "1");
        bundle.putInt("barType",type);

        Bundle bundle0 = new Bundle();
        bundle0.putString("queryType", "2");
        bundle0.putInt("barType",type);

        // Tabs are inserted from index 0 in array order, so "1" is the first page and "2" the
        // second.
        adapter.addTabs(0, new TabItem[]{
                TabItemBuilder.newBuilder().setTitle("推荐套餐").setFragmentClass(RecommendMealFragment.class).setArgs(bundle).setHolder(new LabelTabHolder(tabPagerLayout)).build(),
                TabItemBuilder.newBuilder().setTitle("全部套餐").setFragmentClass(RecommendMealFragment.class).setArgs(bundle0).setHolder(new LabelTabHolder(tabPagerLayout)).build()
        });


        // Called last, once the adapter already holds both pages.
        tabPagerLayout.setViewPager(mContentVp);
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        // Only iv_back is bound to this handler, so other ids fall through and do nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
