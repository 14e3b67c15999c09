package com.torvania.miyou.basebanner.holder;

import android.view.ViewGroup;

/**
 * 设置创建ViewHolder和绑定数据的接口
 *
 */

public interface ViewHolderBinder<T, VH> {
    /**
     * 创建ViewHolder
     */
    VH createViewHolder(ViewGroup viewGroup, int viewType);

    /**
     * 绑定数据
     */
    void bindView(VH holder, T data, int position, int pageSize);
}
