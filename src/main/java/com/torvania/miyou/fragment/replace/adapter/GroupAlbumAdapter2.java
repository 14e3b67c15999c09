package com.torvania.miyou.fragment.replace.adapter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.b.a.a.a.c_2;
import com.b.a.a.a.d_2;
import com.torvania.miyou.R;
import com.torvania.miyou.adapter.GroupAlbumVideoAdapter;
import com.torvania.miyou.bean.GroupAlbumBean;
import com.torvania.miyou.videoplay.PlayerActivity;

import java.util.List;

/**
 * Each row shows one date group and hosts its own nested three-column grid of that group's files.
 */
public class GroupAlbumAdapter2 extends c_2<GroupAlbumBean, d_2> {
    public GroupAlbumAdapter2(List<GroupAlbumBean> data) {
        super(R.layout.item_groupalbum_video,data);
    }
    @Override
    protected void a(d_2 helper, final GroupAlbumBean item) {
        helper.a(R.id.tv_filedate,item.fileDate);
        RecyclerView rv_video=helper.a(R.id.rv_video);
        // Three columns per row; k_2 comes from the base class and is used as the Context here.
        GridLayoutManager manager=new GridLayoutManager(k_2,3);
        GroupAlbumVideoAdapter videoAdapter=new GroupAlbumVideoAdapter(item.fileList);
        rv_video.setLayoutManager(manager);
        rv_video.setAdapter(videoAdapter);
        // showCheck is read only when a row is bound, so changing it takes effect after the outer
        // adapter rebinds its rows.
        videoAdapter.setShowChecked(showCheck);
        videoAdapter.notifyDataSetChanged();
        videoAdapter.a(new c_2.a_2() {
            @Override
            public void a(c_2 adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.fl_jumvideo:
                        PlayerActivity.start(k_2, item.fileList.get(position).fileAddressUrl, "", item.fileList.get(position).coverImg, false);
                        break;
                    case R.id.iv_checked:
                        // Toggles the flag on the bean itself, so the selection survives rebinds
                        // and is shared with whoever holds item.fileList.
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
