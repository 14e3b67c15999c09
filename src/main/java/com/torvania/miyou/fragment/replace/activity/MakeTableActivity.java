/*
 * Shows a two-tab pager of MakeTableFragment pages for one club, and lets the user open
 * PushClubPartyActivity for that club or leave. Callers start it through startActivity with a club
 * id, and may also mark it to hide the push button. onContentAdded reads those extras and builds
 * one argument Bundle per tab. It then hands both tabs to a TabPagerAdapter bound to the ViewPager
 * before linking the tab strip to the pager.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.fragment.replace.MakeTableFragment;
import com.torvania.miyou.view.tab.LabelTabHolder;
import com.torvania.miyou.view.tab.TabItem;
import com.torvania.miyou.view.tab.TabItemBuilder;
import com.torvania.miyou.view.tab.TabPagerAdapter;
import com.torvania.miyou.view.tab.TabPagerLayout;
import com.gyf.barlibrary.ImmersionBar;

/**
 * 合桌
 */
public class MakeTableActivity extends BaseActivity {
    @BindView(R.id.content_vp)
    ViewPager mContentVp;
    @BindView(R.id.category_rg)
    TabPagerLayout tabPagerLayout;
    @BindView(R.id.btn_push_party)
    Button mBtnPushParty;

    /**
     * Club id from the launching intent, passed to both tabs and to PushClubPartyActivity; it is
     * null if the extra was absent.
     */
    private String mClubId;


    public static void startActivity(Context context, String clubId) {
        Intent intent = new Intent(context, MakeTableActivity.class);
        intent.putExtra("clubId", clubId);
        context.startActivity(intent);
    }

    /**
     * Later code checks only whether notShowPush is present, so any value, even null, hides the
     * push button.
     */
    public static void startActivity(Context context, String clubId, String notShowPush) {
        Intent intent = new Intent(context, MakeTableActivity.class);
        intent.putExtra("clubId", clubId);
        intent.putExtra("notShowPush", notShowPush);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_make_table);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        mClubId = getIntent().getStringExtra("clubId");
        // hasExtra tests presence, not value: startActivity(context, id, null) still hides the
        // button.
        if (getIntent().hasExtra("notShowPush")) {
            mBtnPushParty.setVisibility(View.GONE);
        } else {
            mBtnPushParty.setVisibility(View.VISIBLE);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(fragmentManager, mContentVp);

        // Both tabs show the same fragment class. Only party_type differs, party for the first tab
        // and my_party for the second, and both carry the same clubId.
        Bundle bundle = new Bundle();
        bundle.putString("party_type", "party");
        bundle.putString("clubId", mClubId);
        Bundle myPartyBundle = new Bundle();
        myPartyBundle.putString("party_type", "my_party");
        myPartyBundle.putString("clubId", mClubId);
        pagerAdapter.addTabs(new TabItem[]{TabItemBuilder.newBuilder().setTitle("活动大厅").
                setFragmentClass(MakeTableFragment.class).setArgs(bundle).setHolder(new LabelTabHolder(tabPagerLayout)).build(),
                TabItemBuilder.newBuilder().setTitle("我的活动").setFragmentClass(MakeTableFragment.class).setArgs(myPartyBundle).setHolder(new LabelTabHolder(tabPagerLayout)).build()});
        // Links the tab strip to the pager once both tabs are registered with the adapter.
        tabPagerLayout.setViewPager(mContentVp);
    }


    @OnClick({R.id.iv_back, R.id.btn_push_party})
    public void onClick(View v) {
        // Only the push button has its own case; every other clicked id, including iv_back,
        // finishes the activity.
        switch (v.getId()) {
            case R.id.btn_push_party:
                PushClubPartyActivity.startActivity(this, mClubId);
                break;
            default:
                finish();
        }
    }
}
