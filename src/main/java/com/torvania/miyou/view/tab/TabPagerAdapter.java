/*
 * Gives the older ViewPager one fragment per TabItem through FragmentPagerAdapter and tracks the
 * selected page. addTabs appends the items, sets this as the pager's adapter, adds the page
 * listener and selects the default tab; later page changes reach selectTab through the listener.
 * Fragments are cached by position both when getItem builds them and when instantiateItem returns
 * them, and destroyItem keeps the pages alive. The stored index lets selectTab clear the old
 * BaseFragment's selection and mark the new one.
 */
package com.torvania.miyou.view.tab;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torvania.miyou.base.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private ViewPager viewPager;
    /**
     * Stays at -1 until the first selectTab, so there is no previous tab to clear.
     */
    private int selectedPosition = -1;
    /**
     * Position-to-fragment cache filled by both getItem and instantiateItem.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();
    private List<TabItem> tabInfos = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fm, ViewPager viewPager) {
        super(fm);
        this.viewPager = viewPager;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Fragments stay cached in the adapter, so pages are never destroyed here.
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentPagerAdapter may return a fragment the FragmentManager already holds instead of
        // calling getItem, so storing the result keeps the cache pointing at the instance the
        // pager shows.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        // Sets the selected flag on the instance that is actually attached, which matters when it
        // is not the instance selectTab marked earlier.
        if (position == selectedPosition && fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).setSelected(true);
        }
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragments.get(position);
        if (null == fragment) {
            try {
                TabItem tabInfo = tabInfos.get(position);
                // The item's class needs a public no-argument constructor; only the two reflection
                // exceptions are caught.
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
            // A null fragment here means newInstance failed with a caught exception, so the error
            // is rethrown with the class name.
            if (null == fragment) {
                throw new RuntimeException(tabInfos.get(position).getFragmentClass() + " newInstance failed!");
            }
        }
        return fragment;
    }

    public TabItem getTabInfo(int position) {
        return tabInfos.get(position);
    }

    @Override
    public int getCount() {
        return tabInfos.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns the item's title, which is null if it was never set.
        return tabInfos.get(position).getTitle();
    }

    public Fragment getCurrentFragment() {
        // Uses the pager's current index, so getItem builds the fragment if that page has not been
        // created yet.
        return getFragment(viewPager.getCurrentItem());
    }

    public Fragment getFragment(int position) {
        return getItem(position);
    }

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    private void bindViewPager() {
        viewPager.setAdapter(this);
        // Removing the listener before adding it keeps a single copy when addTabs is called again.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    private void selectTab(int position) {
        // This ends re-entry: setCurrentItem below can report onPageSelected with the same
        // position.
        if (selectedPosition == position) {
            return;
        }
        // A position with no TabItem throws from tabInfos.get inside getItem.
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
        viewPager.setCurrentItem(selectedPosition);
    }

    public void addTabs(int defaultSelectedPosition, TabItem... tabInfos) {
        // A null array returns without touching the pager, while a null list still binds and
        // selects.
        if (tabInfos != null) {
            addTabs(defaultSelectedPosition, Arrays.asList(tabInfos));
        }
    }

    public void addTabs(int defaultSelectedPosition, List<TabItem> tabInfos) {
        if (null != tabInfos) {
            this.tabInfos.addAll(tabInfos);
        }
        bindViewPager();
        // Runs after the adapter is set so setCurrentItem can reach the page; choosing the
        // position that is already selected does nothing.
        selectTab(defaultSelectedPosition);

    }

    public void addTabs(TabItem... tabInfos) {
        // Selects the first tab, so the list must hold at least one item by then.
        addTabs(0, tabInfos);
    }


}
