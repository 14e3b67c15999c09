/*
 * Supplies a fixed set of fragments to a ViewPager, one page per list entry, titled from a
 * two-entry array.
 */
package com.torvania.miyou.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Page titles by position. getPageTitle reads them by index, so any position past 1 throws
     * ArrayIndexOutOfBoundsException.
     */
    private final String[] titles = { "已报名","我喜欢"};


    public TabFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The caller's list replaces the initial empty one. The page count and pages come from it.
        this.fragments=fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
