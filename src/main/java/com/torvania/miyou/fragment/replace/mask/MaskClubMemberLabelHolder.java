/*
 * Tab label for the club member tab strip, where the inflated root view is itself the TextView.
 * Selection changes only the text size, 14.5sp when selected and 13.5sp otherwise; the colour
 * stays as the layout sets it.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.torvania.miyou.R;
import com.torvania.miyou.view.tab.TabHolder;
import com.torvania.miyou.view.tab.TabPagerLayout;

public class MaskClubMemberLabelHolder extends TabHolder {
    public MaskClubMemberLabelHolder(TabPagerLayout tabPagerLayout) {
        super(LayoutInflater.from(tabPagerLayout.getContext())
                .inflate(R.layout.item_mask_club_member_label_holder, tabPagerLayout.getViewGroup(), false));
    }

    @Override
    protected void setLabel(String label) {
        // The cast relies on item_mask_club_member_label_holder having a TextView as its root
        // view.
        TextView textView = (TextView) itemView;
        textView.setText(label);
    }

    @Override
    protected void applySelectedStyle() {
        TextView textView = (TextView) itemView;
        textView.setTextSize(14.5f);
    }

    @Override
    protected void applyUnselectedStyle() {
        TextView textView = (TextView) itemView;
        textView.setTextSize(13.5f);
    }
}
