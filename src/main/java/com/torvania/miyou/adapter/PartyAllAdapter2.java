/*
 * Binds each PartyAllBean into an item_partyall card. The card shows a cover image, title,
 * joined/total count, address, per-person price, start date and time, distance, status badge, up
 * to two tags and the accept text, plus a nested horizontal list of joined users. The action area
 * is hidden on parties the current user created, compared by t_id from AppManager. Tapping a
 * joined user opens that user's profile or shows a toast for anonymous entries. Taps on the card
 * or the address go to this adapter's child click listener.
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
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

public class PartyAllAdapter2 extends BaseQuickAdapter<PartyAllBean, BaseViewHolder> {

    /**
     * Holds only the nested adapter of the most recently bound card, since each convert replaces
     * it.
     */
    private PartyUserAdapter userAdapter;

    public PartyAllAdapter2(List<PartyAllBean> list) {
        super(R.layout.item_partyall, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartyAllBean item) {
        // partyImg is preferred; with an empty partyImg the creator's userImg is loaded instead.
        // Both are center-cropped, then given rounded corners with the value 10.
        if (!TextUtils.isEmpty(item.partyImg)) {
            Glide.with(mContext)
                    .load(item.partyImg)
                    .transform(new CenterCrop(), new RoundedCornersTransform(10))
                    .into((ImageView) helper.getView(R.id.iv_partyall_bg));
        } else {
            Glide.with(mContext)
                    .load(item.userImg)
                    .transform(new CenterCrop(), new RoundedCornersTransform(10))
                    .into((ImageView) helper.getView(R.id.iv_partyall_bg));
        }
        if (AppManager.getInstance().getUserInfo().t_id == item.createUser) {
            //自己创建的局不显示按钮
            helper.getView(R.id.rl_liststatu).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.rl_liststatu).setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_partyalltitle, item.partyName);
        // For example, acceptNo 3 and partyNo 8 give "3/8已加入".
        String num = String.valueOf(item.acceptNo) + "/" + String.valueOf(item.partyNo) + "已加入";
        helper.setText(R.id.tv_partyallnum, num);
        helper.setText(R.id.tv_partyalladdress, item.partyAddress);
        // partyMoney is printed through String.valueOf with a per-person suffix and no number
        // formatting.
        String person = String.valueOf(item.partyMoney) + "/人";
        helper.setText(R.id.tv_partyallpayway, person);
        // startTm is multiplied by 1000L, so the product is computed in long arithmetic before it
        // is passed as milliseconds to both date and time formatting.
        helper.setText(R.id.tv_partyallDateYD, TimeUtils.formatShortDate(item.startTm * 1000L));
        helper.setText(R.id.tv_partyallDateWeek, item.week);
        helper.setText(R.id.tv_partyallDateMS, TimeUtils.formatTimeOfDay(item.startTm * 1000L) + "开始");
        helper.setText(R.id.tv_partyallmethod, item.payTypeEntityName);
        String distance = "";
        DecimalFormat df = new DecimalFormat("0.00");
        // Under 1 km the distance is shown in metres, e.g. 0.4567 becomes 456.7m; from 1 km it is
        // km with two decimals, e.g. 2.5 becomes 2.50km. A distance of 0 or less leaves the text
        // empty.
        if (item.distance > 0) {
            if (item.distance < 1) {
                double dis = item.distance * 1000;
                BigDecimal bigDecimal = new BigDecimal(dis);
                // The metre value is rounded half-up to two places and then printed as a double
                // through %s, so trailing zeros drop; for example, 0.4 becomes "400.0m".
                double translate = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                distance = String.format("%sm", translate);
            } else {
                distance = String.format("%skm", df.format(item.distance));
            }
        }
        // A non-empty distance gets a "| " prefix; otherwise the text is set empty, so a recycled
        // card shows no old distance.
        helper.setText(R.id.tv_partyalldistance, distance.isEmpty() ? "" : "| " + distance);
        //活动状态显示 3已结束 4已取消
        switch (item.status) {
            case 3:
                Glide.with(mContext)
                        .load(R.drawable.icon_party_over)
                        .into((ImageView) helper.getView(R.id.iv_party_status));
                break;
            case 4:
                Glide.with(mContext)
                        .load(R.drawable.icon_party_cancle)
                        .into((ImageView) helper.getView(R.id.iv_party_status));
                break;
            default:
                // Other statuses clear the badge, so a recycled card does not keep an ended or
                // cancelled icon.
                Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_party_status));
                break;
        }
        //标签string格式   分割开处理
        List<String> tagList = new ArrayList<>();
        if (!TextUtils.isEmpty(item.tagList)) {
            // split drops trailing empty strings, so "a,b," yields two tags. Arrays.asList wraps
            // the split array in a fixed-size list.
            tagList = Arrays.asList(item.tagList.split(","));
        }
        if (tagList != null && tagList.size() > 0) {
            helper.getView(R.id.ly_party_labe).setVisibility(View.VISIBLE);
            // Only one or two tags are laid out; with three or more the first two are shown.
            switch (tagList.size()) {
                case 1:
                    helper.getView(R.id.tv_labelone).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_labeltwo).setVisibility(View.GONE);
                    helper.setText(R.id.tv_labelone, tagList.get(0));
                    break;
                case 2:
                default:
                    helper.getView(R.id.tv_labelone).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_labeltwo).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_labelone, tagList.get(0));
                    helper.setText(R.id.tv_labeltwo, tagList.get(1));
                    break;
            }
        } else {
            //没有标签
            helper.getView(R.id.ly_party_labe).setVisibility(View.GONE);
        }
        // isAccept is shown verbatim as the action text.
        helper.setText(R.id.tv_statusaccept, item.isAccept);
        RecyclerView recycleruserlist = helper.getView(R.id.rv_joinuser);
        // A new horizontal LinearLayoutManager is set on every bind, replacing the one from the
        // previous bind of this view.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleruserlist.setLayoutManager(linearLayoutManager);
        // The spacing decoration is added only once per recycled RecyclerView, because decorations
        // added on each bind would stack.
        if (recycleruserlist.getItemDecorationCount() == 0) {
            SpaceItemDecoration decoration = new SpaceItemDecoration(6, mContext);
            recycleruserlist.addItemDecoration(decoration);
        }
        // A fresh PartyUserAdapter over item.userList is attached on every bind.
        userAdapter = new PartyUserAdapter(item.userList);
        recycleruserlist.setAdapter(userAdapter);
        //点击用户跳转到详情
        userAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PartyAllBean.UserInfoBean bean = (PartyAllBean.UserInfoBean)adapter.getItem(position);
                if (view.getId() == R.id.fl_jumbuserdetail){
                    // releaseMethod 0 opens the profile. With 1, the profile opens only when the
                    // entry is the current user, and anyone else gets a toast. Other values do
                    // nothing.
                    switch (bean.releaseMethod){
                        case 0://公开
                            ActorUserInfosActivity.start(mContext,bean.userId);
                            break;
                        case 1://匿名
                            if (AppManager.getInstance().getUserInfo().t_id == bean.userId){
                                ActorUserInfosActivity.start(mContext,bean.userId);
                            }else {
                                ToastUtil.showToast("当前用户是匿名用户你无法查看该资料");
                            }
                            break;
                    }
                }
            }
        });
        //点击跳转活动详情
        helper.addOnClickListener(new int[]{R.id.cd_jumbpartydetail,R.id.tv_partyalladdress});
    }
}
