/*
 * Rank-group tab label in a TextView from item_rank_group_label_holder; selecting it switches size
 * and weight only, 19sp bold against 15sp plain, and neither hook sets a color, so the text keeps
 * whatever color it already has in both states.
 */
package com.torvania.miyou.view.tab;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torvania.miyou.R;

public class RankGroupTabHolder extends TabHolder {

    public RankGroupTabHolder(@NonNull TabPagerLayout parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_group_label_holder, parent.getViewGroup(), false));
    }

    @Override
    protected void setLabel(String label) {
        ((TextView) itemView).setText(label);
    }

    @Override
    protected void applySelectedStyle() {
        ((TextView) itemView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f);
        ((TextView) itemView).setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    protected void applyUnselectedStyle() {
        ((TextView) itemView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        ((TextView) itemView).setTypeface(Typeface.DEFAULT);
    }
}
