/*
 * Shows three tabs over a ViewPager. The first tab hosts MineBrowseFragment with no arguments, and
 * the other two host FollowFragment with an int "type" argument. Each tab gets its own
 * LabelTabHolder on the shared TabPagerLayout. The only click handling is iv_back, which closes
 * the screen.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.fragment.FollowFragment;
import com.torvania.miyou.fragment.replace.MineBrowseFragment;
import com.torvania.miyou.view.tab.LabelTabHolder;
import com.torvania.miyou.view.tab.TabItem;
import com.torvania.miyou.view.tab.TabItemBuilder;
import com.torvania.miyou.view.tab.TabPagerAdapter;
import com.torvania.miyou.view.tab.TabPagerLayout;
import com.gyf.barlibrary.ImmersionBar;

public class BrowseActivity extends BaseActivity {
    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_browse);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

        // The pager and tab layout are looked up directly with findViewById instead of through
        // Butter Knife fields. Only the back click goes through the binding class.
        ViewPager viewPager = findViewById(R.id.content_vp);
        final TabPagerLayout category = findViewById(R.id.category_rg);
        // Tabs are added to the adapter first, and the tab layout is linked to the pager at the
        // end, after all three tabs exist.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), viewPager);
        // The type values reach FollowFragment as arguments. The second tab gets bundle0 (type 0)
        // and the third gets bundle2 (type 2).
        Bundle bundle0 = new Bundle();
        bundle0.putInt("type", 0);
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 1);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 2);
        // The first tab has no setArgs call, so MineBrowseFragment gets no type argument.
        tabPagerAdapter.addTabs(new TabItem[]{
                TabItemBuilder.newBuilder()
                        .setTitle("谁看过我")
                        .setFragmentClass(MineBrowseFragment.class)
                        .setHolder(new LabelTabHolder(category))
                        .build(),
                TabItemBuilder.newBuilder()
                        .setTitle("谁喜欢我")
                        .setFragmentClass(FollowFragment.class)
                        .setArgs(bundle0)
                        .setHolder(new LabelTabHolder(category))
                        .build(),
                TabItemBuilder.newBuilder()
                        .setTitle("相互喜欢")
                        .setFragmentClass(FollowFragment.class)
                        .setArgs(bundle2)
                        .setHolder(new LabelTabHolder(category))
                        .build()
        });
        // The tab layout is linked to the pager only after the adapter already holds all three
        // tabs.
        category.setViewPager(viewPager);
    }

    /**
     * Only iv_back is bound, so every call here closes the activity no matter which view it comes
     * from.
     */
    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        finish();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
