/*
 * Tab holder whose item view is a centred horizontal layout holding one text view; the base
 * TabHolder supplies the label and decides when the selected or unselected style applies. The
 * layout field is public so callers can change its margins or padding.
 */
package com.torvania.miyou.view;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torvania.miyou.view.tab.TabHolder;
import com.torvania.miyou.view.tab.TabPagerLayout;

/**
 * 会员中心的标签：layout 是标签根布局（外部可调整其边距），里面是一个文字
 */
public class TabLayoutWrapper extends TabHolder {

    public LinearLayout layout;
    private TextView textView;

    public TabLayoutWrapper(@NonNull TabPagerLayout parent) {
        // The layout is handed to the base constructor first, then read back through itemView.
        super(new LinearLayout(parent.getContext()));
        layout = (LinearLayout) itemView;
        layout.setGravity(Gravity.CENTER);
        // Wraps the text's width and fills the strip's height, so the centre gravity centres the
        // label vertically.
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView = new TextView(parent.getContext());
        layout.addView(textView);
    }

    @Override
    protected void setLabel(String label) {
        textView.setText(label);
    }

    @Override
    protected void applySelectedStyle() {
        // Selected tabs use larger bold white text and unselected tabs smaller regular text in a
        // muted colour; each method sets size, typeface and colour so no property is left over
        // from the other state.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(Color.WHITE);
    }

    @Override
    protected void applyUnselectedStyle() {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        textView.setTypeface(Typeface.DEFAULT);
        textView.setTextColor(Color.parseColor("#B8B5D3"));
    }
}
