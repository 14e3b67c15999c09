package com.torvania.miyou.view.tab;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torvania.miyou.R;

public class ImMessageTabHolder extends TabHolder {

    public ImMessageTabHolder(@NonNull TabPagerLayout2 parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_message_im_holder, parent.getViewGroup(), false));
    }

    @Override
    protected void setLabel(String label) {
        ((TextView) itemView.findViewById(R.id.tv_content)).setText(label);
        setRedCount(0);
    }

    @Override
    protected void applySelectedStyle() {
        TextView textView = (TextView) itemView.findViewById(R.id.tv_content);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.8f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(itemView.getContext().getResources().getColor(R.color.black));
    }

    @Override
    protected void applyUnselectedStyle() {
        TextView textView = (TextView) itemView.findViewById(R.id.tv_content);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.6f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(itemView.getContext().getResources().getColor(R.color.gray_999999));
    }

    public final void setRedCount(long count) {
        TextView redCountTv = (TextView) itemView.findViewById(R.id.red_count_tv);
        if (count > 0) {
            redCountTv.setVisibility(View.VISIBLE);
        } else {
            redCountTv.setVisibility(View.GONE);
        }

    }
}
