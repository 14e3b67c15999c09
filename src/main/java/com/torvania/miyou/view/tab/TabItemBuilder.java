/*
 * Collects tab settings through chained setters and copies them into a new TabItem in build. Each
 * setter returns the same builder, and no field is required, so build can produce an item whose
 * fragment class is null.
 */
package com.torvania.miyou.view.tab;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class TabItemBuilder {
    private String title;
    private Class<? extends Fragment> fragmentClass;
    private TabHolder holder;
    private Bundle args;

    private TabItemBuilder() {
    }

    /**
     * The constructor is private, so this is the only way to get a builder.
     */
    public static TabItemBuilder newBuilder() {
        return new TabItemBuilder();
    }


    public TabItemBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public TabItemBuilder setFragmentClass(Class<? extends Fragment> fragmentClass) {
        this.fragmentClass = fragmentClass;
        return this;
    }


    public TabItemBuilder setHolder(TabHolder holder) {
        this.holder = holder;
        return this;
    }

    public TabItemBuilder setArgs(Bundle args) {
        this.args = args;
        return this;
    }

    /**
     * Lets callers check for a fragment class before build, because the adapters call newInstance
     * on that class when the page is first needed.
     */
    public final boolean hasFragmentClass() {
        return fragmentClass != null;
    }

    /**
     * Each call makes a new TabItem, but the holder and Bundle objects are shared by reference
     * with the builder and with any item built earlier.
     */
    public TabItem build() {
        TabItem tabItemTab = new TabItem();
        tabItemTab.setTitle(title);
        tabItemTab.setFragmentClass(fragmentClass);
        tabItemTab.setHolder(holder);
        tabItemTab.setArgs(args);
        return tabItemTab;
    }
}
