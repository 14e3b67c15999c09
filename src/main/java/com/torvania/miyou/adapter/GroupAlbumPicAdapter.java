/*
 * Shows a group album's pictures through BaseQuickAdapter, loading each file's image and setting a
 * checkbox from the item's isselect flag. A shared showChecked flag decides whether the checkboxes
 * are visible, and taps on the picture or the checkbox are reported as child clicks.
 */
package com.torvania.miyou.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.GroupAlbumBean;

import java.util.List;

public class GroupAlbumPicAdapter extends BaseQuickAdapter<GroupAlbumBean.FileListBean, BaseViewHolder> {


    private boolean showChecked;

    public GroupAlbumPicAdapter(List<GroupAlbumBean.FileListBean> list) {
        super(R.layout.item_groupalbum_picdetail, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupAlbumBean.FileListBean item) {

        Glide.with(mContext).load(item.fileAddressUrl).placeholder(R.drawable.default_back).into((ImageView) helper.getView(R.id.iv_album_pic));
        // showChecked applies to every row alike; setShowChecked does not notify, so rows already
        // on screen change only after the adapter is refreshed.
        helper.setVisible(R.id.iv_checked, showChecked);
        helper.getView(R.id.iv_checked).setSelected(item.isselect);
        helper.addOnClickListener(new int[]{R.id.iv_album_pic, R.id.iv_checked});

    }

    public void setShowChecked(boolean showChecked) {
        this.showChecked = showChecked;
    }

}
