/*
 * Binds the full party list cards. Each card shows a cover image, title, member count, address,
 * price per person, date, weekday and start time, payment type, distance, a finished or cancelled
 * stamp, up to two tags and a join-status text. It also holds a nested horizontal list of joined
 * users' avatars. Every bind builds a new PartyUserAdapter for that nested list. Its avatar taps
 * open a profile or, for anonymous users who are not the signed-in user, show a toast. Card and
 * address taps are passed on as child clicks.
 */
package com.torvania.miyou.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfosActivity;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.bean.PartyAllBean;
import com.torvania.miyou.glide.RoundedCornersTransform;
import com.torvania.miyou.util.TimeUtils;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.view.SpaceItemDecoration;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 全部聚会列表
 */
public class PartyAllAdapter extends BaseQuickAdapter<PartyAllBean,BaseViewHolder> {
    public PartyAllAdapter(List<PartyAllBean> data) {
        super(R.layout.item_partyall,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartyAllBean item) {

        // The party image is used when present. Otherwise the creator's image is used as the
        // cover, center-cropped with corners rounded by 10.
        if (!TextUtils.isEmpty(item.partyImg)){
            //大背景
            Glide.with(mContext)
                    .load(item.partyImg)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),new RoundedCornersTransform(10))
                    .into((ImageView) helper.getView(R.id.iv_partyall_bg));
        }else {
            //大背景
            Glide.with(mContext)
                    .load(item.userImg)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),new RoundedCornersTransform(10))
                    .into((ImageView) helper.getView(R.id.iv_partyall_bg));
        }

        //自己创建的聚会隐藏
        if (AppManager.getInstance().getUserInfo().t_id==item.createUser){
            // The status area is hidden on parties the signed-in user created, matched by t_id
            // against createUser.
            helper.getView(R.id.rl_liststatu).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.rl_liststatu).setVisibility(View.VISIBLE);
        }

        //主题
        helper.setText(R.id.tv_partyalltitle,item.partyName);

        //限制人数/已报名
        helper.setText(R.id.tv_partyallnum,item.acceptNo+"/"+item.partyNo+"已加入");

        //地址
        helper.setText(R.id.tv_partyalladdress,item.partyAddress);

        //钱
        helper.setText(R.id.tv_partyallpayway,String.valueOf(item.partyMoney)+"/人");

        //日期
        helper.setText(R.id.tv_partyallDateYD, TimeUtils.formatDate(item.startTm*1000L));
        helper.setText(R.id.tv_partyallDateWeek,item.week);
        //开始时间
        helper.setText(R.id.tv_partyallDateMS, TimeUtils.formatTimeOfDay(item.startTm*1000L)+"开始");


        //付费方式
        helper.setText(R.id.tv_partyallmethod,item.payTypeEntityName);


        String dis=null;
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // A distance of 0 or less leaves dis null, and the label is left empty.
        if (item.distance>0) {
            // distance is in kilometres. Below 1 it is shown in metres rounded half-up to two
            // places, so 0.3456 km becomes 345.6 m and prints "345.6m". From 1 up it keeps two
            // decimals, so 1.5 prints "1.50km".
            if (item.distance<1){
                //米
                double distance=item.distance*1000;
                BigDecimal bb = new BigDecimal(distance);
                BigDecimal b1 = bb.setScale(2, BigDecimal.ROUND_HALF_UP);
                dis=String.format("%sm", b1.doubleValue());
            }else {
                dis=String.format("%skm", decimalFormat.format(item.distance));
            }
        }

        // The separator is added only when there is a distance, giving for example "| 1.50km".
        helper.setText(R.id.tv_partyalldistance,dis==null?"":"| "+dis);

        //状态 3已完成 4已取消
        switch (item.status){
            case 3:
                Glide.with(mContext).load(R.drawable.icon_party_over)
                        .into((ImageView) helper.getView(R.id.iv_party_status));
                break;
            case 4:
                Glide.with(mContext).load(R.drawable.icon_party_cancle)
                        .into((ImageView) helper.getView(R.id.iv_party_status));
                break;
            default:
                Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_party_status));
                break;
        }


        //标签
        List<String> datas=new ArrayList<>();
        if (!TextUtils.isEmpty(item.tagList)){
            // Tags arrive as one comma-separated string. For example, "户外,桌游" gives two tags.
            datas= Arrays.asList(item.tagList.split(","));
        }
        // datas is never null here. An empty or null tagList leaves it as the empty list, and the
        // whole tag row is hidden.
        if (datas !=null&&datas.size()>0) {
            helper.getView(R.id.ly_party_labe).setVisibility(View.VISIBLE);
            int size = datas.size();

            // At most two tag views exist. Three or more tags show only the first two.
            switch (size) {
                case 1:
                    helper.getView(R.id.tv_labelone).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_labeltwo).setVisibility(View.GONE);

                    helper.setText(R.id.tv_labelone, datas.get(0));
                    break;
                default:
                    helper.getView(R.id.tv_labelone).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_labeltwo).setVisibility(View.VISIBLE);

                    helper.setText(R.id.tv_labelone, datas.get(0));
                    helper.setText(R.id.tv_labeltwo, datas.get(1));
                    break;
            }
        }else {
            helper.getView(R.id.ly_party_labe).setVisibility(View.GONE);
        }


        //状态
        helper.setText(R.id.tv_statusaccept,item.isAccept);


        //已加入用户头像
        RecyclerView rv_user= (RecyclerView) helper.getView(R.id.rv_joinuser);
        // A new horizontal layout manager is set on every bind, replacing the one from the card's
        // earlier use.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_user.setLayoutManager(linearLayoutManager);
        // Cards are recycled, so the spacing decoration is added only once. Adding it on every
        // bind would stack the gaps.
        if (rv_user.getItemDecorationCount() == 0) {
            rv_user.addItemDecoration(new SpaceItemDecoration(6, mContext));
        }
        // Each bind gives the nested list a fresh adapter over this item's userList. The field
        // only keeps the one made most recently.
        userAdapter = new PartyUserAdapter(item.userList);
        rv_user.setAdapter(userAdapter);

        userAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PartyAllBean.UserInfoBean userdata= (PartyAllBean.UserInfoBean)adapter.getItem(position);
                switch (view.getId()){
                    case R.id.fl_jumbuserdetail:
                        // Method 0 always opens the profile. Method 1 opens it only for the
                        // signed-in user and shows a toast for anyone else. Other values do
                        // nothing.
                        switch (userdata.releaseMethod){
                            case 0:
                                //个人
                                ActorUserInfosActivity.start(mContext, userdata.userId);
                                break;
                            case 1:
                                //匿名
                                if (AppManager.getInstance().getUserInfo().t_id==userdata.userId){
                                    ActorUserInfosActivity.start(mContext, userdata.userId);
                                }else {
                                    ToastUtil.showToast("当前用户是匿名用户你无法查看该资料");
                                }
                                break;
                        }
                        break;
                }
            }
        });
        //点击事件
        helper.addOnClickListener(new int[]{R.id.cd_jumbpartydetail,R.id.tv_partyalladdress});
    }
    /**
     * Holds whichever nested user adapter was created by the latest convert call.
     */
    private PartyUserAdapter userAdapter;
}
