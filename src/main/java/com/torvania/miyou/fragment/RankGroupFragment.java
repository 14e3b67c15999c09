/*
 * Hosts the leaderboard screen: a ViewPager with two RankFragment pages, given type 0 and type 1
 * through their arguments, tied to a tab layout. While the pager scrolls, a page transformer
 * blends the background view's colour between two fixed colours by the page's position. The finish
 * button is hidden when the host is exactly MainActivity; in any other activity it closes that
 * activity.
 */
package com.torvania.miyou.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.torvania.miyou.R;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.view.tab.RankGroupTabHolder;
import com.torvania.miyou.view.tab.TabItem;
import com.torvania.miyou.view.tab.TabItemBuilder;
import com.torvania.miyou.view.tab.TabPagerAdapter;
import com.torvania.miyou.view.tab.TabPagerLayout;

/**
 * 排行榜主Fragment
 */

public class RankGroupFragment extends BaseFragment {
    @Override
    protected int initLayout() {
        return R.layout.fragment_rank_layout;
    }

    @Override
    protected void initView(final View rootView, Bundle savedInstanceState) {
        // The "type" value picks the list endpoint and icon inside RankFragment.
        Bundle newBeautyArgs = new Bundle();
        newBeautyArgs.putInt("type", 0);
        final Bundle newCostArgs = new Bundle();
        newCostArgs.putInt("type", 1);
        Bundle newCourtesyArgs = new Bundle();
        newCourtesyArgs.putInt("type", 2);
        ViewPager contentVp = rootView.findViewById(R.id.content_vp);
        TabPagerLayout tabLayout = rootView.findViewById(R.id.category_rg);
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), contentVp);
        adapter.addTabs(new TabItem[]{
                TabItemBuilder.newBuilder().setTitle(getString(R.string.beauty_rank)).setArgs(newBeautyArgs).setFragmentClass(RankFragment.class)
                        .setHolder(new RankGroupTabHolder(tabLayout)).build(),
                TabItemBuilder.newBuilder().setTitle(getString(R.string.cost_rank)).setArgs(newCostArgs).setFragmentClass(RankFragment.class)
                        .setHolder(new RankGroupTabHolder(tabLayout)).build(),
        });
        // Called after the tabs are added so the tab layout builds from the adapter's pages.
        tabLayout.setupWithViewPager(contentVp);
        final View bgView = rootView.findViewById(R.id.bg_view);
        // The transformer runs for each page on every scroll step; only pages whose position is
        // between 0 and 1 set the colour, so position 0 gives the start colour and 1 the end
        // colour.
        contentVp.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                if (position >= 0 && position <= 1) {
                    int color = getColorChanges(0xff4c95ff, 0xffff3088, position);
                    bgView.setBackgroundColor(color);
                }
            }
        });
    }

    /**
     * Linear interpolation done separately for the red (A), green (B) and blue (C) channels. Alpha
     * is dropped and the result is opaque. Example: a channel going from 100 to 200 at fraction
     * 0.25 gives 100 + 100 × 0.25 = 125, truncated by the int cast.
     */
    private int getColorChanges(int startColor, int endColor, float fraction) {
        int startA = Color.red(startColor);
        int endA = Color.red(endColor);
        int resultA = (int) (startA + (endA - startA) * fraction);

        int startB = Color.green(startColor);
        int endB = Color.green(endColor);
        int resultB = (int) (startB + (endB - startB) * fraction);

        int startC = Color.blue(startColor);
        int endC = Color.blue(endColor);
        int resultC = (int) (startC + (endC - startC) * fraction);
        return Color.rgb(resultA, resultB, resultC);
    }

    /**
     * The check compares exact classes, so a subclass of MainActivity still shows the finish
     * button.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View finishView = findViewById(R.id.finish_btn);
        if (getActivity().getClass() == MainActivity.class) {
            finishView.setVisibility(View.GONE);
        } else {
            finishView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
    }
}
