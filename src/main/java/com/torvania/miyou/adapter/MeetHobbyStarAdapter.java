/*
 * Renders one selectable tag per MeetHobbyStarBean in the layout the caller supplies. The isSelect
 * flag switches three things together: the text color, the outlined background and the top icon,
 * which is either selectIcon or defaultIcon. Flipping the flag and rebinding the item therefore
 * updates the whole tag at once.
 */
package com.torvania.miyou.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.MeetHobbyStarBean;

import java.util.List;

public class MeetHobbyStarAdapter extends BaseQuickAdapter<MeetHobbyStarBean, BaseViewHolder> {
    public MeetHobbyStarAdapter(int layoutId, @Nullable List<MeetHobbyStarBean> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MeetHobbyStarBean item) {
        TextView textView = helper.getView(R.id.tv_meet_hobby_star);
        textView.setText(item.starStr);
        textView.setTextColor(ContextCompat.getColor(mContext, item.isSelect ? R.color.red_FD8690 : R.color.gray_323233));
        textView.setBackgroundResource(item.isSelect ? R.drawable.shape_fd8690_stoke_meet_hobby_bg : R.drawable.shape_ebedf0_stoke_meet_hobby_bg);
        // An icon id of 0 leaves the tag with no top drawable.
        int icon = item.isSelect ? item.selectIcon : item.defaultIcon;
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, icon, 0, 0);
    }
}
