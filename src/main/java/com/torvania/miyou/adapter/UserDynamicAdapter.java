/*
 * Shows a user's posts, each with a nested list of media, the post text and an address. Each bind
 * creates a fresh inner adapter and feeds it file entries built from the post. Type 0 gives one
 * entry per image, type 1 gives a single file with its cover, and other types give none.
 */
package com.torvania.miyou.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.ActiveFileBean;
import com.torvania.miyou.bean.UserInfosDynamicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * FileName: UserDynamicAdapter
 * Description: 用户动态
 */
public class UserDynamicAdapter extends BaseQuickAdapter<UserInfosDynamicBean, BaseViewHolder> {
    public UserDynamicAdapter(int layoutResId, List<UserInfosDynamicBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfosDynamicBean item) {
        RecyclerView rvCover = helper.getView(R.id.rv_cover);

        // A new inner adapter and layout manager are attached on every bind, so no media entries
        // carry over from the row the holder showed before.
        MineDynamicItemAdapter adapter = new MineDynamicItemAdapter(mContext);

        rvCover.setLayoutManager(new LinearLayoutManager(mContext));
        rvCover.setAdapter(adapter);
        List<ActiveFileBean> data = new ArrayList<>();
        if (item.fileType == 0) {
            // Image posts copy only each image's URL; a null or empty image list leaves the inner
            // list empty.
            if (null != item.imgList && item.imgList.size() > 0) {
                for (int i = 0; i < item.imgList.size(); i++) {
                    ActiveFileBean bean = new ActiveFileBean();
                    bean.t_file_url = item.imgList.get(i).imgUrl;
                    data.add(bean);
                }
            }
        } else if (item.fileType == 1) {
            ActiveFileBean bean = new ActiveFileBean();
            bean.t_file_url = item.fileUrl;
            bean.t_cover_img_url = item.coverImg;
            data.add(bean);
        }
        adapter.setItems(data);
        // A null or empty address falls back to a fixed city name.
        helper.setText(R.id.tv_address, TextUtils.isEmpty(item.address) ? "重庆" : item.address);
        helper.setText(R.id.tv_content, item.dynamicContent);
    }
}
