/*
 * Holds one tab's settings: its title, the Fragment class to create for its page, a TabHolder and
 * an argument Bundle. The pager adapters read the class and Bundle when they first build a page,
 * and TabPagerAdapter also returns the title as the page title.
 */
package com.torvania.miyou.view.tab;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class TabItem {

    private String title;
    private Class<? extends Fragment> fragmentClass;
    private TabHolder holder;
    private Bundle args;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }

    public void setFragmentClass(Class<? extends Fragment> fragmentClass) {
        this.fragmentClass = fragmentClass;
    }

    public TabHolder getHolder() {
        return holder;
    }

    public void setHolder(TabHolder holder) {
        this.holder = holder;
    }

    public Bundle getArgs() {
        return args;
    }

    public void setArgs(Bundle args) {
        this.args = args;
    }
}
