/*
 * Holds the page data for a Banner. Banner reads getData and getRealCount, and calls the
 * ViewHolderBinder methods that subclasses implement to create and bind pages.
 */
package com.torvania.miyou.basebanner.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.basebanner.holder.ViewHolderBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner 的数据适配器：子类创建页面的 ViewHolder 并绑定数据，Banner 负责翻页
 *
 */

public abstract class BaseBannerAdapter<T, VH extends RecyclerView.ViewHolder> implements ViewHolderBinder<T, VH> {

    protected List<T> mDatas = new ArrayList<>();

    public BaseBannerAdapter(List<T> datas) {
        setDatas(datas);
    }

    public void setDatas(List<T> datas) {
        // A null list becomes an empty list, so getRealCount returns 0. A non-null list is kept by
        // reference, so later changes to it show up here.
        mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public T getData(int position) {
        return mDatas.get(position);
    }

    public int getRealCount() {
        return mDatas.size();
    }
}
