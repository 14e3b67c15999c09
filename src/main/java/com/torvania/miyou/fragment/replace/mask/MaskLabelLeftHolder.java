/*
 * Left-side tab label whose layout is chosen by type. "party" picks
 * item_mask_label_l_holder_party; any other value, including null since TextUtils.equals accepts
 * null, picks item_mask_label_l_holder. Selection switches the colour between green_5A6E4C and
 * black and leaves the text size alone.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.torvania.miyou.R;
import com.torvania.miyou.view.tab.TabHolder;
import com.torvania.miyou.view.tab.TabPagerLayout;

public class MaskLabelLeftHolder extends TabHolder {
    public MaskLabelLeftHolder(TabPagerLayout tabPagerLayout, String type) {
        super(LayoutInflater.from(tabPagerLayout.getContext())
                .inflate(TextUtils.equals("party", type) ? R.layout.item_mask_label_l_holder_party : R.layout.item_mask_label_l_holder, tabPagerLayout.getViewGroup(), false));
    }

    @Override
    protected void setLabel(String label) {
        // The cast requires both possible layouts to have a TextView as their root view.
        TextView textView = (TextView) itemView;
        textView.setText(label);
    }

    @Override
    protected void applySelectedStyle() {
        TextView textView = (TextView) itemView;
        textView.setTextColor(itemView.getContext().getResources().getColor(R.color.green_5A6E4C));
    }

    @Override
    protected void applyUnselectedStyle() {
        TextView textView = (TextView) itemView;
        textView.setTextColor(itemView.getContext().getResources().getColor(R.color.black));
    }
}
