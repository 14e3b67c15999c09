/*
 * Styles a message tab label held in a TextView from item_message_r_label_holder: the selected
 * label is 14.8sp black, the unselected one is 11.6sp gray, and both are bold.
 */
package com.torvania.miyou.view.tab;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torvania.miyou.R;

public class MessageLabelTabHolder extends TabHolder {

    public MessageLabelTabHolder(@NonNull TabPagerLayout parent) {
        // Every hook casts itemView to TextView, so this layout's root must be one; attachToRoot
        // false means the parent's layout params apply but the view is not added to the parent
        // here.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_r_label_holder, parent.getViewGroup(), false));
    }

    @Override
    protected void setLabel(String label) {
        ((TextView) itemView).setText(label);
    }

    @Override
    protected void applySelectedStyle() {
        ((TextView) itemView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.8f);
        ((TextView) itemView).setTypeface(Typeface.DEFAULT_BOLD);
        ((TextView) itemView).setTextColor(itemView.getContext().getResources().getColor(R.color.black));
    }

    @Override
    protected void applyUnselectedStyle() {
        ((TextView) itemView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.6f);
        ((TextView) itemView).setTypeface(Typeface.DEFAULT_BOLD);
        ((TextView) itemView).setTextColor(itemView.getContext().getResources().getColor(R.color.gray_999999));
    }
}
