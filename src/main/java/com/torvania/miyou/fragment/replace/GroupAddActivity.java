/*
 * Shows two tabs for choosing people to add to a group: one uses GroupAddFollowFragment and the
 * other GroupAddFriendsFragment, and both receive the "group_id" from the launching intent. The
 * activity remembers which tab is showing. The confirm button calls the completion listener that
 * belongs to that tab. GroupAddFollowFragment registers its listener through
 * setCompleteOnAddFollowListener, and the cancel button closes the screen.
 */
package com.torvania.miyou.fragment.replace;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.view.tab.MessageLabelTabHolder;
import com.torvania.miyou.view.tab.RankTabHolder;
import com.torvania.miyou.view.tab.TabItem;
import com.torvania.miyou.view.tab.TabItemBuilder;
import com.torvania.miyou.view.tab.TabPagerAdapter;
import com.torvania.miyou.view.tab.TabPagerLayout;
import com.gyf.barlibrary.ImmersionBar;

public class GroupAddActivity extends BaseActivity {
    @BindView(R.id.category_rg)
    TabPagerLayout tabPagerLayout;
    @BindView(R.id.content_vp)
    ViewPager mContentVp;

    /**
     * Confirm callback for the first tab; it stays null until a fragment registers one.
     */
    private GroupAddActivity.CompleteOnAddFollowListener completeOnAddFollowListener;
    /**
     * Confirm callback used whenever mShowPosition is not 0.
     */
    private CompleteOnAddListener completeOnAddListener;

    private String mGroupId;
    /**
     * Index of the selected tab. It starts at 0, the first tab, and changes only in
     * onPageSelected.
     */
    private int mShowPosition;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_group_add);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        mGroupId = getIntent().getStringExtra("group_id");

        final TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), mContentVp);
        // Both tabs share this one bundle, so each fragment reads the same "group_id" argument.
        Bundle bundle = new Bundle();
        bundle.putString("group_id", mGroupId);

        adapter.addTabs(new TabItem[]{TabItemBuilder.newBuilder()
                        .setTitle("关注的人")
                        .setFragmentClass(GroupAddFollowFragment.class)
                        .setHolder(new RankTabHolder(tabPagerLayout))
                        .setArgs(bundle)
                        .build(),
                TabItemBuilder.newBuilder()
                        .setTitle("好友列表")
                        .setFragmentClass(GroupAddFriendsFragment.class)
                        .setHolder(new MessageLabelTabHolder(tabPagerLayout))
                        .setArgs(bundle)
                        .build()});

        // Links the tab strip to the pager once the tabs have been added.
        tabPagerLayout.setViewPager(mContentVp);

        mContentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mShowPosition = position;
            }
        });
    }

    /**
     * Only tv_cancel and tv_sure reach this method. tv_sure calls the follow listener on the first
     * tab and the other listener on any other tab, and does nothing if that listener is not set;
     * tv_cancel finishes the activity.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_sure) {
            if (mShowPosition == 0) {
                if (completeOnAddFollowListener != null) {
                    completeOnAddFollowListener.onComplete();
                }
            } else {
                if (completeOnAddListener != null) {
                    completeOnAddListener.onComplete();
                }
            }
        } else {
            finish();
        }
    }

    /**
     * Replaces any earlier listener, so the last caller wins.
     */
    public void setCompleteOnAddListener(CompleteOnAddListener completeOnAddListener) {
        this.completeOnAddListener = completeOnAddListener;
    }

    public void setCompleteOnAddFollowListener(GroupAddActivity.CompleteOnAddFollowListener completeOnAddFollowListener) {
        this.completeOnAddFollowListener = completeOnAddFollowListener;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * Confirm callback for every tab except the first.
     */
    public interface CompleteOnAddListener {
        void onComplete();
    }

    /**
     * Confirm callback for the first tab.
     */
    public interface CompleteOnAddFollowListener {
        void onComplete();
    }
}
