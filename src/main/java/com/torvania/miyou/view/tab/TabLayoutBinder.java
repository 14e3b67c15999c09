/*
 * Feeds a ViewPager2 one fragment per TabItem and tracks which page is selected. addTabs appends
 * the items, makes this the pager's adapter, registers the page callback and selects the default
 * tab; after that, every page change from the pager runs selectTab. Fragments are built from each
 * item's class on first request and cached by position, so createFragment and getFragment return
 * the same instance each time. The stored index lets selectTab tell the old BaseFragment that it
 * is no longer selected and tell the new one that it is.
 */
package com.torvania.miyou.view.tab;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.adapter.FragmentViewHolder;
import androidx.viewpager2.widget.ViewPager2;

import com.torvania.miyou.base.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TabLayoutBinder extends FragmentStateAdapter {
    private ViewPager2 viewPager;
    /**
     * The value -1 means no tab has been selected yet, so selectTab skips the deselect step on its
     * first call.
     */
    private int selectedPosition = -1;

    @Override
    public void onViewDetachedFromWindow(@NonNull FragmentViewHolder holder) {
        detachHolder(holder);
    }

    ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // This runs for swipes and also for the setCurrentItem call inside selectTab.
            selectTab(position);
        }
    };
    /**
     * Cache of built fragments keyed by position; this class never removes entries from it.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();
    private List<TabItem> tabInfos = new ArrayList<>();

    public TabLayoutBinder(@NonNull FragmentActivity fragmentActivity, ViewPager2 viewPager) {
        super(fragmentActivity);
        this.viewPager = viewPager;
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment fragment = fragments.get(position);
        if (null == fragment) {
            try {
                TabItem tabInfo = tabInfos.get(position);
                // newInstance needs a public no-argument constructor; an item with no fragment
                // class fails here with a NullPointerException, which neither catch handles.
                fragment = tabInfo.getFragmentClass().newInstance();
                if (tabInfo.getArgs() != null) {
                    fragment.setArguments(tabInfo.getArgs());
                }
                fragments.put(position, fragment);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
            // The fragment is still null only when newInstance threw one of the caught exceptions,
            // so the printed trace is followed by this exception naming the class.
            if (null == fragment) {
                throw new RuntimeException(tabInfos.get(position).getFragmentClass() + " newInstance failed!");
            }
        }
        return fragment;
    }

    @Override
    public int getItemCount() {
        return tabInfos.size();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (viewPager != null) {
            // Once the adapter leaves the RecyclerView, page changes no longer reach selectTab.
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }

    }

    public void detachHolder(FragmentViewHolder holder){
        super.onViewDetachedFromWindow(holder);
    }

    public TabItem getTabInfo(int position) {
        return tabInfos.get(position);
    }

    public Fragment getFragment(int position) {
        // The first call for a position builds and caches the fragment, so calling getFragment(2)
        // twice gives one instance.
        return createFragment(position);
    }

    private void registerPageCallback() {
        viewPager.setAdapter(this);
        // Unregistering first stops the callback from being added twice when addTabs runs more
        // than once.
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    private void selectTab(int position) {
        // This also ends re-entry: setCurrentItem below can fire onPageSelected with the same
        // position, which then returns here.
        if (selectedPosition == position) {
            return;
        }
        // Builds the fragment if needed; a position outside the list throws from tabInfos.get.
        Fragment fragment = getFragment(position);
        if (selectedPosition >= 0) {
            Fragment lastFragment = getFragment(selectedPosition);
            if (lastFragment instanceof BaseFragment) {
                ((BaseFragment) lastFragment).setSelected(false);
            }
        }
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).setSelected(true);
        }
        selectedPosition = position;
        // selectedPosition is updated before this call, so any re-entrant selectTab already sees
        // the new value.
        viewPager.setCurrentItem(selectedPosition);
    }

    public void addTabs(int defaultSelectedPosition, TabItem... tabInfos) {
        // A null array returns without binding the pager, whereas a null list in the next overload
        // still binds and selects.
        if (tabInfos != null) {
            addTabs(defaultSelectedPosition, Arrays.asList(tabInfos));
        }
    }

    public void addTabs(int defaultSelectedPosition, List<TabItem> tabInfos) {
        if (null != tabInfos) {
            this.tabInfos.addAll(tabInfos);
        }
        // The adapter has to be set before selectTab so that setCurrentItem has pages to move to.
        registerPageCallback();
        selectTab(defaultSelectedPosition);

    }

    public void addTabs(TabItem... tabInfos) {
        // Selects the first tab, so at least one item must be in the list by then.
        addTabs(0, tabInfos);
    }


}
