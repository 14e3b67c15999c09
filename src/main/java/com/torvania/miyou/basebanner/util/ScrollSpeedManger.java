/*
 * Replaces the LinearLayoutManager inside a Banner's ViewPager2 with one whose smooth scrolls take
 * the banner's scroll time whatever the distance. applyScrollSpeed builds the new manager with the
 * old manager's orientation, sets it on the internal RecyclerView, then writes it into ViewPager2
 * fields found by reflection and into a field named mLayoutManager on two objects read from those
 * fields.
 */
package com.torvania.miyou.basebanner.util;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.torvania.miyou.basebanner.banner.Banner;

import java.lang.reflect.Field;

/**
 * 修改滚动速度
 *
 */

public class ScrollSpeedManger extends LinearLayoutManager {
    private Banner banner;

    public ScrollSpeedManger(Banner banner, LinearLayoutManager linearLayoutManager) {
        super(banner.getContext(), linearLayoutManager.getOrientation(), false);
        this.banner = banner;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Returns banner.getScrollTime() for any distance dx, so scroll time no longer grows with
        // the distance covered.
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int calculateTimeForScrolling(int dx) {
                return banner.getScrollTime();
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    /**
     * 修改banner的滚动时间
     */
    public static void applyScrollSpeed(Banner banner) {
        // Times under 100 leave ViewPager2's default scrolling as it is; for example, 80 returns
        // at once, while 100 or more goes on.
        if (banner.getScrollTime() < 100) {
            return;
        }
        try {
            ViewPager2 viewPager2 = banner.getViewPager2();
            // ViewPager2 keeps its RecyclerView as its first child; a failed cast here ends in the
            // catch block below.
            RecyclerView recyclerView = (RecyclerView) viewPager2.getChildAt(0);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            ScrollSpeedManger scrollSpeedManger =
                    new ScrollSpeedManger(banner, (LinearLayoutManager) recyclerView.getLayoutManager());
            recyclerView.setLayoutManager(scrollSpeedManger);

            // Fields are looked up by these exact names; if one is missing, the exception skips
            // the remaining steps, but the RecyclerView keeps the manager already set above.
            Field mLayoutManager = ViewPager2.class.getDeclaredField("k");
            mLayoutManager.setAccessible(true);
            mLayoutManager.set(viewPager2, scrollSpeedManger);
            Field pageAwareAccessibilityProviderField = ViewPager2.class.getDeclaredField("q");
            pageAwareAccessibilityProviderField.setAccessible(true);
            Object pageAwareAccessibilityProvider = pageAwareAccessibilityProviderField.get(viewPager2);
            // Each object read by reflection is updated only when it is present; a null value
            // skips that step.
            if (pageAwareAccessibilityProvider != null) {
                Field mPageAwareAccessibilityProviderLayoutManager = pageAwareAccessibilityProvider.getClass()
                        .getDeclaredField("mLayoutManager");
                mPageAwareAccessibilityProviderLayoutManager.setAccessible(true);
                mPageAwareAccessibilityProviderLayoutManager.set(pageAwareAccessibilityProvider, scrollSpeedManger);
            }
            Field mAccessibilityManagerField = ViewPager2.class.getDeclaredField("e");
            mAccessibilityManagerField.setAccessible(true);
            Object mAccessibilityManager = mAccessibilityManagerField.get(viewPager2);
            if (mAccessibilityManager != null) {
                Field mParamsField = mAccessibilityManager.getClass().getDeclaredField("mLayoutManager");
                mParamsField.setAccessible(true);
                mParamsField.set(mAccessibilityManager, scrollSpeedManger);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
