/*
 * A RecyclerView with no behavior of its own; its three constructors pass straight to the parent,
 * so it can be declared in layout XML like a plain RecyclerView.
 */
package com.torvania.miyou.view.recycle;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 带背景的列表（背景由布局设置）
 */
public class BackgroundRecyclerView extends RecyclerView {

    public BackgroundRecyclerView(Context context) {
        super(context);
    }

    public BackgroundRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BackgroundRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
