/*
 * Wraps a tab's view and offers empty label and selected or unselected style hooks for subclasses
 * to override.
 */
package com.torvania.miyou.view.tab;

import android.view.View;

public class TabHolder {
    public View itemView;

    public TabHolder(View view) {
        this.itemView = view;
    }

    protected void setLabel(String label) {

    }

    protected void applySelectedStyle() {

    }

    protected void applyUnselectedStyle() {

    }
}
