/*
 * Tab label for the mask home tab strip, where the root view is the TextView. Selection changes
 * both colour and size: white at 17sp when selected, gray_80ffffff at 14.8sp otherwise.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.torvania.miyou.R;
import com.torvania.miyou.view.tab.TabHolder;
import com.torvania.miyou.view.tab.TabPagerLayout;

public class MaskHomeLabelHolder extends TabHolder {
    public MaskHomeLabelHolder(TabPagerLayout tabPagerLayout) {
        super(LayoutInflater.from(tabPagerLayout.getContext())
                .inflate(R.layout.item_mask_home_label_holder, tabPagerLayout.getViewGroup(), false));
    }

    @Override
    protected void setLabel(String label) {
        // The cast relies on item_mask_home_label_holder having a TextView as its root view.
        TextView textView = (TextView) itemView;
        textView.setText(label);
    }

    @Override
    protected void applySelectedStyle() {
        TextView textView = (TextView) itemView;
        textView.setTextColor(itemView.getContext().getResources().getColor(R.color.white));
        textView.setTextSize(17f);
    }

    @Override
    protected void applyUnselectedStyle() {
        TextView textView = (TextView) itemView;
        textView.setTextColor(itemView.getContext().getResources().getColor(R.color.gray_80ffffff));
        textView.setTextSize(14.8f);
    }
}
