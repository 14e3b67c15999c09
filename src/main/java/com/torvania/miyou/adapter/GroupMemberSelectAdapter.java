/*
 * Lists group members for selection, each row showing an avatar, a name and a selected-state
 * marker, under first-letter headers. A header letter appears only on the first row with that
 * letter, which getFirstLetterPosition finds by scanning the whole data list.
 */
package com.torvania.miyou.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.GroupMemberSelectBean;
import com.torvania.miyou.glide.GlideCircleTransform;

import java.util.List;

public class GroupMemberSelectAdapter extends BaseQuickAdapter<GroupMemberSelectBean, BaseViewHolder> {

    public GroupMemberSelectAdapter(int layoutResId, List<GroupMemberSelectBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, GroupMemberSelectBean item) {

        final ImageView iv_state = helper.getView(R.id.iv_state);
        final ImageView iv_head = helper.getView(R.id.iv_head);
        String firstLetter = item.getFirstLetter();
        int position = helper.getLayoutPosition();
        // Example: letters a, a, b at positions 0, 1 and 2 give header "A" on row 0 and "B" on row
        // 2, while row 1 hides its header; rows of one letter appear grouped only if the list is
        // ordered by letter.
        if (position == getFirstLetterPosition(firstLetter)) {
            helper.setGone(R.id.tv_title, true);
            helper.setText(R.id.tv_title, item.getFirstLetter().toUpperCase());
        } else {
            helper.setGone(R.id.tv_title, false);
        }
        // A null or empty avatar URL sets the default head directly instead of starting a Glide
        // load.
        if (TextUtils.isEmpty(item.userImg)) {
            iv_head.setImageResource(R.drawable.default_head);
        } else {
            Glide.with(mContext).load(item.userImg)
                    .transform(new GlideCircleTransform(mContext))
                    .placeholder(R.drawable.default_head)
                    .into(iv_head);
        }
        iv_state.setSelected(item.isSelect);
        helper.setText(R.id.tv_name, item.userName);


    }

    /**
     * Returns the index of the first item whose letter matches, ignoring case, or -1 if none
     * matches; the walk runs on every bind, so each bind takes time proportional to the list size.
     */
    public int getFirstLetterPosition(String firstLetter) {
        int mPosition;
        for (int index = 0; index < mData.size(); index++) {
            if (firstLetter.equalsIgnoreCase(mData.get(index).getFirstLetter())) {
                mPosition = index;
                return mPosition;
            }
        }
        return -1;
    }

}
