/*
 * Right-side tab label that mirrors the left one. "party" selects item_mask_label_r_holder_party,
 * and any other type, including null, selects item_mask_label_r_holder. Selected text is
 * green_5A6E4C and unselected text is black; the size is never changed here.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.torvania.miyou.R;
import com.torvania.miyou.view.tab.TabHolder;
import com.torvania.miyou.view.tab.TabPagerLayout;

public class PartyMaskHelper extends TabHolder {
    public PartyMaskHelper(TabPagerLayout tabPagerLayout, String type) {
        super(LayoutInflater.from(tabPagerLayout.getContext())
                .inflate(TextUtils.equals("party", type) ? R.layout.item_mask_label_r_holder_party : R.layout.item_mask_label_r_holder, tabPagerLayout.getViewGroup(), false));
    }

    @Override
    protected void setLabel(String label) {
        // Both right-side layouts must have a TextView root for this cast to succeed.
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
