/*
 * Runs the screen for inviting people into a club. It reads the club id from its launch intent and
 * builds a two-page pager. Both pages are ClubMemberAddFragment, one with type "1" and one with
 * type "2". The activity owns the submit button mTvDo, which those pages turn on and off. Clicks
 * on search and submit go to the fragment on the current page, and back closes the screen. Because
 * each page keeps its own selections, a page change asks the newly shown fragment to recompute the
 * submit button.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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

public class ClubMemberAddActivity extends BaseActivity {

    @BindView(R.id.content_vp)
    ViewPager mContentVp;
    @BindView(R.id.tabpager)
    TabPagerLayout tabPagerLayout;
    @BindView(R.id.tv_do)
    TextView mTvDo;

    /**
     * These argument keys and type values are shared with ClubMemberAddFragment, which reads the
     * same keys from its arguments and sends the type value to the server as userType.
     */
    public final static String PARAM_CLUB_ID = "clubId";
    public final static String PARAM_TYPE = "type";
    public final static String PARAM_TYPE_FRIEND = "1";
    public final static String PARAM_TYPE_FOLLOW = "2";

    private String mClubId;

    /**
     * onContentAdded reads only the club id extra. An intent that lacks it leaves mClubId null,
     * and that null is then passed to both pages.
     */
    public static void startActivity(Context context, String clubId) {
        Intent intent = new Intent(context, ClubMemberAddActivity.class);
        intent.putExtra(PARAM_CLUB_ID, clubId);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_club_member_add);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        mClubId = getIntent().getStringExtra(PARAM_CLUB_ID);
        // The submit button starts unselected and disabled. Only a fragment's initDoStatus turns
        // it on, once at least one member on that page is selected.
        mTvDo.setSelected(false);
        mTvDo.setEnabled(false);
        initViewPager();
    }

    private void initViewPager() {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), mContentVp);
        Bundle bundleFriend = new Bundle();
        Bundle bundleFollow = new Bundle();
        bundleFriend.putString(PARAM_CLUB_ID, mClubId);
        bundleFollow.putString(PARAM_CLUB_ID, mClubId);
        bundleFriend.putString(PARAM_TYPE, PARAM_TYPE_FRIEND);
        bundleFollow.putString(PARAM_TYPE, PARAM_TYPE_FOLLOW);
        // Both tabs use the same fragment class and differ only in the type argument, so each page
        // loads and selects from its own list.
        adapter.addTabs(new TabItem[]{
                TabItemBuilder.newBuilder().setFragmentClass(ClubMemberAddFragment.class)
                        .setTitle("我的好友")
                        .setArgs(bundleFriend)
                        .setHolder(new MaskClubMemberLabelHolder(tabPagerLayout))
                        .build(),
                TabItemBuilder.newBuilder().setFragmentClass(ClubMemberAddFragment.class)
                        .setTitle("我的关注")
                        .setArgs(bundleFollow)
                        .setHolder(new MaskClubMemberLabelHolder(tabPagerLayout))
                        .build()
        });
        tabPagerLayout.setViewPager(mContentVp);
        mContentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // refresh the submit button state for the page now shown
                Fragment fragment = getSupportFragmentManager().getFragments().get(i);
                // The fragment is found by using the page index as a position in the fragment
                // manager's list. The instanceof check skips anything that is not a member page.
                if (fragment instanceof ClubMemberAddFragment) {
                    ((ClubMemberAddFragment) fragment).initDoStatus();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @OnClick({R.id.iv_back, R.id.fl_search, R.id.tv_do})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_search:
                Fragment fragmentSearch = getCurrentFragment();
                if (fragmentSearch instanceof ClubMemberAddFragment) {
                    ((ClubMemberAddFragment) fragmentSearch).showSearchC();
                }
                break;
            // The button is disabled unless the current page has a selection, so this branch only
            // runs after initDoStatus has enabled it.
            case R.id.tv_do:
                Fragment fragmentDo = getCurrentFragment();
                if (fragmentDo instanceof ClubMemberAddFragment) {
                    ((ClubMemberAddFragment) fragmentDo).submitClick();
                }
                break;
            case R.id.iv_back:
            // Back and any other id fall through to finish.
            default:
                finish();
                break;
        }
    }

    /**
     * This uses the same lookup as onPageSelected: the ViewPager's current item is the index into
     * the fragment manager's fragment list.
     */
    private Fragment getCurrentFragment() {
        return getSupportFragmentManager().getFragments().get(mContentVp.getCurrentItem());
    }

}
