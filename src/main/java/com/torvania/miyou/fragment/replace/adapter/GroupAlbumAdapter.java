/*
 * Lists album groups, each row showing a date and a nested three-column grid of that group's
 * pictures drawn by GroupAlbumPicAdapter. Tapping a picture opens PhotoViewActivity on the group's
 * full URL list at the tapped index. Tapping its check mark toggles isselect on the picture bean
 * in place. setSelectable sets whether the nested grids show check marks, and it takes effect only
 * when rows are bound again.
 */
package com.torvania.miyou.fragment.replace.adapter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.PhotoViewActivity;
import com.torvania.miyou.adapter.GroupAlbumPicAdapter;
import com.torvania.miyou.bean.ActiveFileBean;
import com.torvania.miyou.bean.GroupAlbumBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupAlbumAdapter extends BaseQuickAdapter<GroupAlbumBean, BaseViewHolder> {

    private List<Integer> selectedPositions = new ArrayList<>();

    private boolean selectable;

    public GroupAlbumAdapter(List<GroupAlbumBean> groupAlbumBeans) {
        super(R.layout.item_groupalbum_pic, groupAlbumBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupAlbumBean item) {
        //初始化数据
        helper.setText(R.id.tv_filedate,item.fileDate);

        //rv设置
        RecyclerView rv = helper.getView(R.id.rv_pic);
        // A fresh layout manager and picture adapter are made on every bind, so a recycled row
        // never keeps the previous group's pictures.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        GroupAlbumPicAdapter pic_adapter = new GroupAlbumPicAdapter(item.fileList);
        rv.setLayoutManager(gridLayoutManager);
        rv.setAdapter(pic_adapter);

        // The URLs are copied into ActiveFileBean objects in the same order as fileList, so the
        // click position indexes the same picture in the viewer.
        final List<ActiveFileBean> fileBeans = new ArrayList<>();
        for (int i = 0; i < item.fileList.size(); i++) {
            ActiveFileBean activeFileBean = new ActiveFileBean();
            activeFileBean.t_file_url = item.fileList.get(i).fileAddressUrl;
            fileBeans.add(activeFileBean);
        }
        pic_adapter.setShowChecked(selectable);
        pic_adapter.notifyDataSetChanged();
        //图片点击事件
        pic_adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_album_pic:
                        Intent intent = new Intent(mContext, PhotoViewActivity.class);
                        // ArrayList implements Serializable, and the cast picks the Serializable
                        // overload of putExtra.
                        intent.putExtra("image_url", (Serializable) fileBeans);
                        intent.putExtra("click_position", position);
                        mContext.startActivity(intent);
                        break;
                    case R.id.iv_checked:
                        // The flag lives on the item's own bean, so the selection survives
                        // rebinding the row and can be read back from the data list.
                        boolean a = item.fileList.get(position).isselect;
                        item.fileList.get(position).isselect = !a;
                        pic_adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }
}
