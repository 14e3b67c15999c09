/*
 * Lists users as a round avatar with a nickname, built on BaseQuickAdapter. The adapter's data
 * list is both what is drawn and what getSelectedUsers hands back.
 */
package com.torvania.miyou.fragment.replace;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.MaskDetailsUserBean;
import com.torvania.miyou.glide.GlideCircleTransform;

import java.util.List;

public class MaskUserAdapter extends BaseQuickAdapter<MaskDetailsUserBean, BaseViewHolder> {
    
    public MaskUserAdapter(int layoutResId, List<MaskDetailsUserBean> data) {
        super(layoutResId, data);
    }

    /**
     * Replaces the adapter's data through setNewData, which also refreshes the list, so callers
     * need not notify the adapter themselves.
     */
    public void setUsers(List<MaskDetailsUserBean> users) {
        setNewData(users);
    }

    /** 已选中的赠送对象，即列表里的全部人员 */
    public List<MaskDetailsUserBean> getSelectedUsers() {
        return getData();
    }
    
    @Override
    protected void convert(BaseViewHolder holder, MaskDetailsUserBean model) {
        ImageView iconIv = holder.getView(R.id.iv_head);
        // GlideCircleTransform crops the avatar into a circle, and default_head shows while the
        // image loads.
        Glide.with(mContext)
                .load(model.userHeadImg)
                .transform(new GlideCircleTransform(mContext))
                .placeholder(R.drawable.default_head)
                .into(iconIv);
        holder.setText(R.id.tv_name,model.userNickName);
    }
}
