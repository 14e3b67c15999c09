/*
 * Hosts two tab pages, StoreFragment and StoreTalentFragment, in a ViewPager2 linked to a custom
 * tab strip. A page-change callback swaps the header action by page: the search icon shows on page
 * 0 and the customer-service text on the other page. Header clicks open search, start a chat with
 * a fixed service account, or close the screen.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.fragment.replace.StoreFragment;
import com.torvania.miyou.fragment.replace.StoreTalentFragment;
import com.torvania.miyou.view.tab.ImMessageTabHolder;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.view.tab.TabItem;
import com.torvania.miyou.view.tab.TabItemBuilder;
import com.torvania.miyou.view.tab.TabLayoutBinder;
import com.torvania.miyou.view.tab.TabPagerLayout2;
import com.gyf.barlibrary.ImmersionBar;

public class StoreMainActivity extends BaseActivity {

    @BindView(R.id.content_vp)
    ViewPager2 mContentVp;
    @BindView(R.id.category_rg)
    TabPagerLayout2 tabPagerLayout;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.tv_store_kf)
    TextView mTvKf;

    /**
     * Stored in a field so the same instance can be unregistered in onDestroy. Position 0 shows
     * mIvSearch and hides mTvKf, and any other position does the reverse.
     */
    ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            mIvSearch.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            mTvKf.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        }
    };

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_store_main);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Tabs are added from index 0 in order, so StoreFragment is page 0, the page the callback
        // pairs with the search icon.
        new TabLayoutBinder(this, mContentVp).addTabs(0, new TabItem[]{
                TabItemBuilder.newBuilder().setTitle("MI柚探店")
                        .setFragmentClass(StoreFragment.class).setHolder(new ImMessageTabHolder(tabPagerLayout)).build(),
                TabItemBuilder.newBuilder().setTitle("达人预定").setFragmentClass(StoreTalentFragment.class)
                        .setHolder(new ImMessageTabHolder(tabPagerLayout)).build()
        });
        tabPagerLayout.setupWithViewPager(mContentVp);

        // Keeps one page beside the visible one alive, so with two tabs both fragments stay
        // created.
        mContentVp.setOffscreenPageLimit(1);
        mContentVp.registerOnPageChangeCallback(pageChangeCallback);
    }

    @OnClick({R.id.tv_store_kf, R.id.iv_search, R.id.iv_back})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                BarSearchActivity.startActivity(this);
                break;
            case R.id.tv_store_kf:
                // Opens a chat with a fixed id and title.
                ChatUtils.openC2CChat("502", "客服中心");
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The binding's unbind sets mContentVp to null, so it is checked before use.
        if (mContentVp != null) {
            mContentVp.unregisterOnPageChangeCallback(pageChangeCallback);
        }
    }
}
