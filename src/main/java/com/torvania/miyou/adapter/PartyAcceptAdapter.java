/*
 * Binds rows of a party's members: their signature, a captain marker with a chat button, the
 * avatar and name, and a sex icon. Whether the real avatar and name appear depends on how the
 * member joined and on whether the row is the signed-in user. Taps on the profile area and on the
 * chat button go out as child clicks.
 */
package com.torvania.miyou.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.bean.PartyUserInfoBean;
import com.torvania.miyou.glide.GlideCircleTransform;

import java.util.List;

public class PartyAcceptAdapter extends BaseQuickAdapter<PartyUserInfoBean.AcceptAndCreate, BaseViewHolder> {
    public PartyAcceptAdapter(List<PartyUserInfoBean.AcceptAndCreate> data) {
        super(R.layout.item_partyaccept,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartyUserInfoBean.AcceptAndCreate item) {

        //个性签名
        if (TextUtils.isEmpty(item.userAutograph)){
            // An empty or null signature is replaced with a fixed placeholder message.
            helper.setText(R.id.tv_acceptuser_sing,"对方暂未设置个性签名哟");
        }else {
            helper.setText(R.id.tv_acceptuser_sing,item.userAutograph);
        }

        //是否是队长
        switch (item.isCreate){
            case 0:
                helper.getView(R.id.iv_accept_iscreate).setVisibility(View.GONE);
                helper.getView(R.id.tv_tochat).setVisibility(View.GONE);
                break;
            case 1:
                helper.getView(R.id.iv_accept_iscreate).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_tochat).setVisibility(View.VISIBLE);

                break;
        }

        //创建方式
        switch (item.releaseMethod){
            case 0:
                Glide.with(mContext).load(item.headImg)
                        .transform(new GlideCircleTransform(mContext))
                        .placeholder(R.drawable.icon_default_rabbit)
                        .into((ImageView) helper.getView(R.id.iv_acceptheadimg));

                helper.getView(R.id.iv_acceptuser_sex).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_acceptuser_name,item.nickName);
                break;
            case 1:
                // For example, if the signed-in t_id is 42, only the row with userId 42 reveals
                // its identity.
                if (AppManager.getInstance().getUserInfo().t_id==item.userId){
                    Glide.with(mContext).load(item.headImg)
                            .transform(new GlideCircleTransform(mContext))
                            .placeholder(R.drawable.icon_default_rabbit)
                            .into((ImageView) helper.getView(R.id.iv_acceptheadimg));

                    helper.getView(R.id.iv_acceptuser_sex).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_acceptuser_name,item.nickName);
                }else {
                    Glide.with(mContext).load(R.drawable.icon_default_rabbit)
                            .into((ImageView) helper.getView(R.id.iv_acceptheadimg));
                    helper.getView(R.id.iv_acceptuser_sex).setVisibility(View.GONE);
                    helper.setText(R.id.tv_acceptuser_name,"神秘嘉宾");
                }
                break;
        }

        //性别
        switch (item.sex){
            case 0:
                helper.setImageResource(R.id.iv_acceptuser_sex,R.drawable.ic_meet_sex_woman);
                break;
            case 1:
                helper.setImageResource(R.id.iv_acceptuser_sex,R.drawable.ic_meet_sex_man);
                break;
        }

        //点击事件
        helper.addOnClickListener(new int[]{R.id.ly_jumbuserdetail,R.id.tv_tochat});
    }
}
