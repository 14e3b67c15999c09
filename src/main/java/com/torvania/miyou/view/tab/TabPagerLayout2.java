/*
 * The ViewPager2 counterpart of TabPagerLayout: it builds a scrolling tab row from the pager's
 * adapter, moves the pager on a tab tap, and marks and centers the tab for each selected page.
 * Tabs come from TabLayoutBinder's TabItem, which supplies both holder and title; other adapters
 * get text tabs with empty labels. The row is built only in setupWithViewPager and bindViewPager,
 * so later item-count changes show up only after one is called again.
 */
package com.torvania.miyou.view.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

/**
 * 与 ViewPager2 联动的横向标签栏，标签来自 TabLayoutBinder 的 TabItem
 */
public class TabPagerLayout2 extends HorizontalScrollView {

    private LinearLayout tabContainer;
    private ViewPager2 viewPager;
    private List<TabHolder> holders = new ArrayList<>();

    /**
     * Kept as a field so setupWithViewPager can unregister this same callback from a previous
     * pager.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public TabPagerLayout2(Context context) {
        this(context, null);
    }

    public TabPagerLayout2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabPagerLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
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

    public void setupWithViewPager(ViewPager2 viewPager) {
        // Unregistering first keeps an old pager from changing selection in this row.
        if (this.viewPager != null) {
            this.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        this.viewPager = viewPager;
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        populateTabs();
    }

    public void bindViewPager(ViewPager2 viewPager) {
        setupWithViewPager(viewPager);
    }

    private void populateTabs() {
        tabContainer.removeAllViews();
        holders.clear();
        // Tabs follow getItemCount of the pager's RecyclerView adapter; with no adapter yet the
        // row stays empty.
        RecyclerView.Adapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            TabHolder holder = null;
            String title = "";
            if (adapter instanceof TabLayoutBinder) {
                TabItem tabItem = ((TabLayoutBinder) adapter).getTabInfo(i);
                holder = tabItem.getHolder();
                // A null title becomes an empty label.
                title = tabItem.getTitle() == null ? "" : tabItem.getTitle();
            }
            if (holder == null) {
                // Falls back to the text holder defined in TabPagerLayout, with its raw-pixel
                // padding.
                holder = new TabPagerLayout.TextTabHolder(new TextView(getContext()));
            }
            holder.setLabel(title);
            // A holder reused from an earlier build is detached from its old parent, as addView
            // throws for a child that already has one.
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
        // With no items, selectTab's range check returns without effect.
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
                // Scrolls so the tab's center meets the view's center: e.g. tab left 400, tab
                // width 100, view width 300 gives 300. Posted so the positions are read after the
                // current call.
                smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
            }
        });
    }
}
