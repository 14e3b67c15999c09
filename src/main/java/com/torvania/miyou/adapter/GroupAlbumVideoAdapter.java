/*
 * Shows a group album's videos: each row gets a cover image, a duration text and a checkbox whose
 * selected state mirrors isselect. A shared showChecked flag controls checkbox visibility, and
 * taps on the video frame or the checkbox are reported as child clicks.
 */
package com.torvania.miyou.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.GroupAlbumBean;

import java.util.List;

public class GroupAlbumVideoAdapter extends BaseQuickAdapter<GroupAlbumBean.FileListBean, BaseViewHolder> {

    private boolean showChecked;


    public GroupAlbumVideoAdapter(List<GroupAlbumBean.FileListBean> list) {
        super(R.layout.item_groupalbum_videodetail, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupAlbumBean.FileListBean item) {

        Glide.with(mContext).load(item.coverImg).placeholder(R.drawable.default_back).into((ImageView) helper.getView(R.id.iv_album_pic));
        helper.setText(R.id.tv_group_video_time, item.videoTime);
        helper.setVisible(R.id.iv_checked, showChecked);
        helper.getView(R.id.iv_checked).setSelected(item.isselect);
        helper.addOnClickListener(new int[]{R.id.fl_jumvideo,R.id.iv_checked});

    }

    /**
     * Only stores the flag, which takes effect at the next bind, so the caller must refresh the
     * adapter to update rows already on screen.
     */
    public void setShowChecked(boolean showChecked) {
        this.showChecked = showChecked;
    }

}
