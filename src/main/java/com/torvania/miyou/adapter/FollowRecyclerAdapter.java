/*
 * Binds followed users into item_new_follow rows showing a circular avatar, nickname, age, sex
 * badge, VIP badge and a horizontal strip of hobby labels. BaseQuickAdapter calls convert once per
 * visible item with that row's BaseViewHolder. Clicks are left to the owner through the child
 * click ids registered at the end of convert.
 */
package com.torvania.miyou.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.FollowBean;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class FollowRecyclerAdapter extends BaseQuickAdapter<FollowBean, BaseViewHolder> {

    private FollowLabelAdapter labelAdapter;
    private List<FollowBean.UserLabelEntity> userLabels = new ArrayList<>();


    public FollowRecyclerAdapter(List<FollowBean> list) {
        super(R.layout.item_new_follow, list);
    }


    @Override
    protected void convert(BaseViewHolder helper, FollowBean item) {

        // Every bind builds a new label adapter and layout manager for the nested list, so the
        // strip shows the current item's userHobby rather than a recycled row's labels.
        labelAdapter=new FollowLabelAdapter();
        RecyclerView rv=(RecyclerView)helper.itemView.findViewById(R.id.rv_userhobby);
        LinearLayoutManager linerLayoutmanager=new LinearLayoutManager(mContext);
        linerLayoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(linerLayoutmanager);
        // The decoration is added only once per nested RecyclerView, because rows are recycled and
        // each extra decoration would add another spacing.
        if (rv.getItemDecorationCount()==0)
        {
            rv.addItemDecoration(new SpaceItemDecoration(10,mContext));
        }
        labelAdapter.setNewData(item.userHobby);
        rv.setAdapter(labelAdapter);

        ((RequestBuilder) ((RequestBuilder) Glide.with(mContext)
                .load(item.userHeadImg)
                .transform(new GlideCircleTransform(mContext)))
                .placeholder(R.drawable.default_head))
                .into((ImageView) helper.getView(R.id.head_iv));

        helper.setText(R.id.nick_tv,item.userNickName);
        // Appends the 岁 suffix to userAge, so 25 becomes 25岁.
        helper.setText(R.id.tv_agetxt, String.format("%s岁", item.userAge));

        // Only sex values 0 and 1 set the badge; any other value leaves the background and icon as
        // they were.
        switch (item.userSex){
            case 0:
                helper.setBackgroundRes(R.id.ly_sex, R.drawable.shape_button_89d7c3bg);
                helper.setImageResource(R.id.iv_sexicon, R.drawable.icon_meet_woman);
                break;
            case 1:
                helper.setBackgroundRes(R.id.ly_sex, R.drawable.shape_button_77c5d8bg);
                helper.setImageResource(R.id.iv_sexicon, R.drawable.icon_meet_man);
                break;
        }

        // The badge is hidden only when both userSuperVip and userVip are nonzero. Otherwise it is
        // shown with icon_user_svip when userSuperVip is 0, and with icon_user_vip when it is not.
        if (item.userSuperVip != 0 && item.userVip != 0) {
            helper.getView(R.id.iv_vip).setVisibility(View.GONE);

        } else {
            helper.getView(R.id.iv_vip).setVisibility(View.VISIBLE);
            if (item.userSuperVip == 0) {
                helper.setImageResource(R.id.iv_vip,R.drawable.icon_user_svip);
            } else {
                helper.setImageResource(R.id.iv_vip,R.drawable.icon_user_vip);
            }
        }
        // Taps on the card and on the unfollow button reach the owner's child-click listener,
        // which tells them apart by view id.
        helper.addOnClickListener(new int[]{R.id.cv_jumpuserdeatil,R.id.tv_canclefollow});

    }

}
