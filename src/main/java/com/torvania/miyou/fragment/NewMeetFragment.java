/*
 * Hosts two tabs over a ViewPager, each a MeetAllModuleFragment distinguished only by a "type"
 * argument of 1 or 2, plus a search icon and a screen icon in the header. initView finds the views
 * and calls initFragment, which builds the tabs, binds the tab strip to the pager and shows the
 * screen icon only while the first page is selected. Clicks on the screen icon go to an outside
 * ScreenClickListener set through setOnMeetScreenListener. Results with request code 6 are passed
 * on to the child on the current page.
 */
package com.torvania.miyou.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.torvania.miyou.R;
import com.torvania.miyou.activity.UserSearchActivity;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.view.tab.LabelTabHolder;
import com.torvania.miyou.view.tab.TabItem;
import com.torvania.miyou.view.tab.TabItemBuilder;
import com.torvania.miyou.view.tab.TabPagerAdapter;
import com.torvania.miyou.view.tab.TabPagerLayout;

/**
 * 交友页面
 */
public class NewMeetFragment extends BaseFragment {

    private TabPagerLayout mTabPagerLayout;
    private ViewPager mContentVp;
    private ImageView mIvScreen;
    /**
     * May stay null; clicks on the screen icon are then ignored.
     */
    public ScreenClickListener mOnMeetScreenListener;

    @Override
    protected int initLayout() {
        return R.layout.fragment_newmeet;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mContentVp = view.findViewById(R.id.content_vp);
        mTabPagerLayout = view.findViewById(R.id.category_rg);
        mIvScreen = view.findViewById(R.id.iv_meet_screen);
        initFragment();
        view.findViewById(R.id.iv_meet_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), UserSearchActivity.class));
            }
        });
        mIvScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMeetScreenListener != null) {
                    mOnMeetScreenListener.onScreenClick();
                }
            }
        });
    }

    private void initFragment() {
        // The pages are child fragments of this fragment, so they are reached through
        // getChildFragmentManager(), as onActivityResult does.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), mContentVp);
        Bundle item1Bundle = new Bundle();
        // The Bundle is the only difference between the two tabs' fragments: type 1 goes to the
        // first tab and type 2 to the second.
        item1Bundle.putInt("type", 1);
        Bundle item2Bundle = new Bundle();
        item2Bundle.putInt("type", 2);
        adapter.addTabs(new TabItem[]{
                TabItemBuilder.newBuilder()
                        .setTitle("推荐")
                        .setFragmentClass(MeetAllModuleFragment.class)
                        .setArgs(item1Bundle)
                        .setHolder(new LabelTabHolder(mTabPagerLayout))
                        .build(),
                TabItemBuilder.newBuilder()
                        .setTitle("附近")
                        .setFragmentClass(MeetAllModuleFragment.class)
                        .setArgs(item2Bundle)
                        .setHolder(new LabelTabHolder(mTabPagerLayout))
                        .build(),
        });
        mTabPagerLayout.setViewPager(mContentVp);
        mContentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only page 0 shows the screen icon. Because only page changes call this, the
                // icon's state on first display comes from the layout.
                if (position == 0) {
                    mIvScreen.setVisibility(View.VISIBLE);
                } else {
                    mIvScreen.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picks the child by its index in getFragments(), which requires that list to follow the
        // pager's page order; for example, on the second tab the result goes to
        // getFragments().get(1).
        if (requestCode == 6) {
            Fragment fragment = getChildFragmentManager().getFragments()
                    .get(mContentVp.getCurrentItem());
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setOnMeetScreenListener(ScreenClickListener listener) {
        // Replaces any earlier listener; passing null stops forwarding clicks.
        this.mOnMeetScreenListener = listener;
    }

    public interface ScreenClickListener {
        void onScreenClick();
    }
}
