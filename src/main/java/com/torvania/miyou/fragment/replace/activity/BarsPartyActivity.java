/*
 * Shows a two-tab party screen in which both tabs host BarsPartyFragment and differ only in the
 * party_type argument they receive. onContentAdded builds the tab adapter over the bound ViewPager
 * and then attaches the TabPagerLayout to that pager. The back and publish buttons are routed
 * through a single onClick.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.fragment.replace.BarsPartyFragment;
import com.torvania.miyou.fragment.replace.mask.MaskLabelLeftHolder;
import com.torvania.miyou.fragment.replace.mask.PartyMaskHelper;
import com.torvania.miyou.view.tab.TabItem;
import com.torvania.miyou.view.tab.TabItemBuilder;
import com.torvania.miyou.view.tab.TabPagerAdapter;
import com.torvania.miyou.view.tab.TabPagerLayout;
import com.gyf.barlibrary.ImmersionBar;

public class BarsPartyActivity extends BaseActivity {
    /**
     * These fields are filled by BarsPartyActivity_ViewBinding. They hold values only while the
     * binding is alive.
     */
    @BindView(R.id.content_vp)
    ViewPager mContentVp;
    @BindView(R.id.category_rg)
    TabPagerLayout tabPagerLayout;
    @BindView(R.id.btn_push_party)
    Button mBtnPushParty;

    @Override
    protected View getContentView() {
        // The content layout is activity_make_table, and it must contain content_vp, category_rg,
        // btn_push_party and iv_back for the binding to succeed.
        return inflate(R.layout.activity_make_table);
    }

    @Override
    protected void onContentAdded() {
        // The base header is turned off because the layout supplies its own back button, iv_back.
        needHeader(false);
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        // The adapter is created with the ViewPager, and addTabs fills it before
        // tabPagerLayout.setViewPager runs. This order lets the tab strip see the finished set of
        // tabs.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), mContentVp);
        // Each fragment gets its own Bundle. The first tab receives party_type "party" and the
        // second receives "my_party", which is the only way BarsPartyFragment can tell the two
        // tabs apart.
        Bundle bundle = new Bundle();
        bundle.putString("party_type", "party");
        Bundle bundle1 = new Bundle();
        bundle1.putString("party_type", "my_party");

        // Both tabs pass "party" to their holder, but they use different holder classes,
        // MaskLabelLeftHolder for the first tab and PartyMaskHelper for the second.
        tabPagerAdapter.addTabs(new TabItem[]{
                TabItemBuilder.newBuilder()
                        .setTitle("聚会大厅")
                        .setFragmentClass(BarsPartyFragment.class)
                        .setArgs(bundle)
                        .setHolder(new MaskLabelLeftHolder(tabPagerLayout, "party"))
                        .build(),
                TabItemBuilder.newBuilder()
                        .setTitle("我的聚会")
                        .setFragmentClass(BarsPartyFragment.class)
                        .setArgs(bundle1)
                        .setHolder(new PartyMaskHelper(tabPagerLayout, "party"))
                        .build()
        });
        tabPagerLayout.setViewPager(mContentVp);
    }

    /**
     * Butter Knife calls this for both iv_back and btn_push_party through the binding class.
     */
    @OnClick({R.id.iv_back, R.id.btn_push_party})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_push_party:
                startActivity(new Intent(BarsPartyActivity.this, PushBarsPartyActivity.class));
                break;
            // Any other id closes the screen, just like the back button does.
            default:
                finish();
                break;
        }
    }
}
