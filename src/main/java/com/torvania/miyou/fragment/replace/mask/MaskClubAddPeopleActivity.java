/*
 * Hosts two tabs for adding people to a mask club: a friends list (MaskClubAddPeopleFragment) and
 * a follows list (MaskClubAddFollowFragment). Each tab gets the club id through its own argument
 * Bundle. A page listener records the selected tab. The complete button runs the callback for that
 * tab, which the fragment registers through one of the two setters. The back button just closes
 * the screen.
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
import com.torvania.miyou.view.tab.TabItem;
import com.torvania.miyou.view.tab.TabItemBuilder;
import com.torvania.miyou.view.tab.TabPagerAdapter;
import com.torvania.miyou.view.tab.TabPagerLayout;
import com.gyf.barlibrary.ImmersionBar;

/**
 * 俱乐部加人
 */
public class MaskClubAddPeopleActivity extends BaseActivity {

    @BindView(R.id.content_vp)
    ViewPager mContentVp;
    @BindView(R.id.tab_pager_layout)
    TabPagerLayout tabPagerLayout;

    private String mClubId;

    /**
     * The club id is stored under "clubId", the key onContentAdded reads it back from.
     */
    public static void startActivity(Context context, String mClubId) {
        Intent intent = new Intent(context, MaskClubAddPeopleActivity.class);
        intent.putExtra("clubId", mClubId);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_mask_club_add_people);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        mClubId = getIntent().getStringExtra("clubId");

        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), mContentVp);
        // Each fragment gets its own Bundle, and both carry the same club id.
        Bundle partyBundle = new Bundle();
        partyBundle.putString("clubId", mClubId);
        Bundle followBundle = new Bundle();
        followBundle.putString("clubId", mClubId);

        // The tab order matters: index 0 is the friends tab, which onClick relies on.
        tabPagerAdapter.addTabs(new TabItem[]{
                TabItemBuilder.newBuilder().setTitle("好友列表")
                        .setFragmentClass(MaskClubAddPeopleFragment.class)
                        .setArgs(partyBundle)
                        .setHolder(new MaskLabelLeftHolder(tabPagerLayout, "party"))
                        .build(),
                TabItemBuilder.newBuilder().setTitle("关注的人")
                        .setFragmentClass(MaskClubAddFollowFragment.class)
                        .setArgs(followBundle)
                        .setHolder(new PartyMaskHelper(tabPagerLayout, "party"))
                        .build(),
        });
        // The pager is attached only after the tabs are added to the adapter.
        tabPagerLayout.setViewPager(mContentVp);


        mContentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Kept so the complete button knows which tab is showing.
                mShowPosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private CompleteOnAddListener completeOnAddListener;//添加监听

    //向fragment 接口回调，添加好友
    public interface CompleteOnAddListener {
        void onComplete();
    }

    /**
     * Starts at 0 because the first tab is showing before any page change fires.
     */
    private int mShowPosition = 0;

    @OnClick({R.id.iv_back, R.id.tv_complete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_complete:
                // Position 0 runs the friends callback and any other position runs the follows
                // callback; if that callback is unset, the tap does nothing.
                if (mShowPosition == 0) {
                    if (completeOnAddListener != null) {
                        completeOnAddListener.onComplete();
                    }
                } else {
                    if (completeOnAddFollowListener != null) {
                        completeOnAddFollowListener.onComplete();
                    }
                }
                break;
        }
    }

    private MaskClubAddPeopleActivity.CompleteOnAddFollowListener completeOnAddFollowListener;//关注添加监听

    //向fragment 接口回调，添加关注人
    public interface CompleteOnAddFollowListener {
        void onComplete();
    }

    /**
     * 设置添加监听
     */
    public void setCompleteOnAddListener(CompleteOnAddListener completeOnAddListener) {
        // Only one listener is held; a later call replaces the earlier one.
        this.completeOnAddListener = completeOnAddListener;
    }


    public void setCompleteOnAddFollowListener(MaskClubAddPeopleActivity.CompleteOnAddFollowListener completeOnAddFollowListener) {
        // MaskClubAddFollowFragment registers here, and the last registration wins.
        this.completeOnAddFollowListener = completeOnAddFollowListener;
    }
}
