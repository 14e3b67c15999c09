/*
 * Lists album groups, each showing its fileDate above a nested three-column grid of that group's
 * videos. Every bind builds a new grid adapter over the group's fileList and copies in the current
 * showCheck flag. Taps inside the grid either open the video player or flip a file's selection,
 * and both resolve the tapped file from the same fileList by position.
 */
package com.torvania.miyou.fragment.replace.adapter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.adapter.GroupAlbumVideoAdapter;
import com.torvania.miyou.bean.GroupAlbumBean;
import com.torvania.miyou.videoplay.PlayerActivity;

import java.util.List;

public class GroupAlbumAdapter2 extends BaseQuickAdapter<GroupAlbumBean, BaseViewHolder> {
    public GroupAlbumAdapter2(List<GroupAlbumBean> data) {
        super(R.layout.item_groupalbum_video,data);
    }
    @Override
    protected void convert(BaseViewHolder helper, final GroupAlbumBean item) {
        helper.setText(R.id.tv_filedate,item.fileDate);
        RecyclerView rv_video=helper.getView(R.id.rv_video);
        // Three columns per row; mContext comes from the base class and is used as the Context here.
        GridLayoutManager manager=new GridLayoutManager(mContext,3);
        GroupAlbumVideoAdapter videoAdapter=new GroupAlbumVideoAdapter(item.fileList);
        rv_video.setLayoutManager(manager);
        rv_video.setAdapter(videoAdapter);
        // Reads showCheck as it stands at bind time. setShowCheck does not refresh anything, so
        // rows already on screen keep the old flag until the caller notifies this adapter.
        videoAdapter.setShowChecked(showCheck);
        videoAdapter.notifyDataSetChanged();
        videoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.fl_jumvideo:
                        // Plays the tapped file's fileAddressUrl with its coverImg, passing an
                        // empty string and false as the player's other arguments.
                        PlayerActivity.start(mContext, item.fileList.get(position).fileAddressUrl, "", item.fileList.get(position).coverImg, false);
                        break;
                    case R.id.iv_checked:
                        // Toggles isselect on the bean itself, so the choice survives rebinding,
                        // then redraws the nested grid to show it.
                        item.fileList.get(position).isselect=!item.fileList.get(position).isselect;
                        videoAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    private boolean showCheck;

    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }
}
