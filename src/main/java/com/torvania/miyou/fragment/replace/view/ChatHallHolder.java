/*
 * Keeps the list adapter passed in at construction and, on refresh, asks it to rebind every row; a
 * null adapter makes refresh do nothing.
 */
package com.torvania.miyou.fragment.replace.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 聊天大厅列表头部：刷新时让头部所在的列表重新绑定
 */
public class ChatHallHolder {

    private RecyclerView.Adapter adapter;

    public ChatHallHolder(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
