/*
 * Builds a horizontally scrolling row of tabs from a ViewPager's adapter and keeps it in step with
 * the pager both ways: tapping a tab sets the pager's current item, and page-selected events mark
 * that tab selected and scroll it toward the center. The row is rebuilt from scratch whenever a
 * pager is set or its adapter changes. Tab views come from TabPagerAdapter's TabItem holders when
 * the adapter is one, else from text holders, labelled with the page titles.
 */
package com.torvania.miyou.view.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向滚动的标签栏：每个标签由 TabItem 的 TabHolder 提供，与 ViewPager 联动
 */
public class TabPagerLayout extends HorizontalScrollView {

    private LinearLayout tabContainer;
    private ViewPager viewPager;
    private List<TabHolder> holders = new ArrayList<>();

    /**
     * Both listeners are fields so the same instances can be removed from a previous pager in
     * setViewPager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    private ViewPager.OnAdapterChangeListener adapterChangeListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(ViewPager pager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
            populateTabs();
        }
    };

    public TabPagerLayout(Context context) {
        this(context, null);
    }

    public TabPagerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabPagerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport stretches the tab row to the full width when its tabs are narrower than
        // the view.
        setFillViewport(true);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 标签的父布局，TabHolder 用它来 inflate 自己的布局
     */
    public ViewGroup getViewGroup() {
        return tabContainer;
    }

    public void setGravity(int gravity) {
        tabContainer.setGravity(gravity);
    }

    public void setViewPager(ViewPager viewPager) {
        // Listeners come off the old pager first, so a replaced pager no longer drives this tab
        // row.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
            this.viewPager.removeOnAdapterChangeListener(adapterChangeListener);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.addOnAdapterChangeListener(adapterChangeListener);
        populateTabs();
    }

    public void setupWithViewPager(ViewPager viewPager) {
        setViewPager(viewPager);
    }

    public void bindViewPager(ViewPager viewPager) {
        setViewPager(viewPager);
    }

    private void populateTabs() {
        // Old tabs and holders are dropped first, so each holder's list index stays equal to its
        // page position.
        tabContainer.removeAllViews();
        holders.clear();
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            TabHolder holder = null;
            if (adapter instanceof TabPagerAdapter) {
                holder = ((TabPagerAdapter) adapter).getTabInfo(i).getHolder();
            }
            if (holder == null) {
                holder = new TextTabHolder(new TextView(getContext()));
            }
            CharSequence title = adapter.getPageTitle(i);
            holder.setLabel(title == null ? "" : title.toString());
            // A holder kept by the adapter may still sit in a row from an earlier build, and
            // addView throws for a view that already has a parent.
            if (holder.itemView.getParent() instanceof ViewGroup) {
                ((ViewGroup) holder.itemView.getParent()).removeView(holder.itemView);
            }
            final int position = i;
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabContainer.addView(holder.itemView);
            holders.add(holder);
        }
        // Selects the pager's current page once tabs exist; with no pages the range check in
        // selectTab makes this do nothing.
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        if (position < 0 || position >= holders.size()) {
            return;
        }
        for (int i = 0; i < holders.size(); i++) {
            if (i == position) {
                holders.get(i).itemView.setSelected(true);
                holders.get(i).applySelectedStyle();
            } else {
                holders.get(i).itemView.setSelected(false);
                holders.get(i).applyUnselectedStyle();
            }
        }
        final View selected = holders.get(position).itemView;
        post(new Runnable() {
            @Override
            public void run() {
                // Centers the tab: e.g. a 100px tab at left 400 in a 300px-wide view scrolls to
                // 400 - (300 - 100) / 2 = 300. Posting reads the positions in a later main-thread
                // turn rather than straight after the views were added.
                smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
            }
        });
    }

    /**
     * 没有指定 TabHolder 时使用的纯文字标签
     */
    static class TextTabHolder extends TabHolder {

        TextTabHolder(TextView view) {
            super(view);
            // Padding is in raw pixels, not scaled by density.
            view.setPadding(30, 0, 30, 0);
            view.setGravity(android.view.Gravity.CENTER);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        @Override
        protected void setLabel(String label) {
            ((TextView) itemView).setText(label);
        }
    }
}
