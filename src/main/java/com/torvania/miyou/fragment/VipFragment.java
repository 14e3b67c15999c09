/*
 * Shows the current user's VIP status, a fixed grid of six member benefits and a horizontal list
 * of plans loaded from the server. Selecting a plan marks only that plan, stores its id in payid
 * and puts its price on the pay button. The pay button opens OpenVipDialog with whatever payid
 * holds. When the plan list arrives, the first plan is preselected the same way, so payid and the
 * button text match the highlighted plan.
 */
package com.torvania.miyou.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.adapter.VipListAdapter;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseListResponse;
import com.torvania.miyou.bean.VipBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.dialog.OpenVipDialog;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.view.recycle.BaseRecycleAdapter;
import com.torvania.miyou.view.recycle.RecycleViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * VIP中心: 会员权益和会员套餐, 选中套餐后开通
 */
public class VipFragment extends BaseFragment {

    @BindView(R.id.vip_tv)
    TextView vipTv;
    @BindView(R.id.vip_btn)
    TextView vipBtn;
    @BindView(R.id.rights_interests_rv)
    RecyclerView rightsInterestsRv;
    @BindView(R.id.package_rv)
    RecyclerView packageRv;
    @BindView(R.id.vip_pay)
    TextView vipPay;
    @BindView(R.id.rights_interests_iv)
    ImageView rightsInterestsIv;
    @BindView(R.id.open_iv)
    ImageView openIv;
    @BindView(R.id.bg_ll)
    View bgView;

    private Unbinder unbinder;
    private VipListAdapter packageAdapter;
    /**
     * This same list object is handed to the adapter at construction; later data arrives through
     * setNewData.
     */
    private List<VipBean> vipBeanList = new ArrayList<>();
    /**
     * t_id of the selected plan. It stays 0 until a plan is tapped or a non-empty list loads, and
     * the pay dialog receives whatever value it holds.
     */
    private int payid = 0;

    @Override
    protected int initLayout() {
        return R.layout.fragment_vip;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        vipTv.setText(AppManager.getInstance().getUserInfo().isVip() ? "VIP会员" : "未开通VIP");

        // Generic adapter set up with the item layout and the RightsItem class. bindItem casts
        // each object back to RightsItem, so only RightsItem items may be given to it.
        BaseRecycleAdapter rightsAdapter = new BaseRecycleAdapter(
                new BaseRecycleAdapter.ItemConfig(R.layout.item_vip_rights_interests, RightsItem.class)) {
            @Override
            public void bindItem(RecycleViewHolder holder, Object object) {
                RightsItem item = (RightsItem) object;
                ((TextView) holder.getView(R.id.title_tv)).setCompoundDrawablesRelativeWithIntrinsicBounds(0, item.iconRes, 0, 0);
                ((TextView) holder.getView(R.id.title_tv)).setText(item.title);
                ((TextView) holder.getView(R.id.sub_title_tv)).setText(item.subtitle);
            }
        };
        // Three columns, so the six benefits form two rows.
        rightsInterestsRv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rightsInterestsRv.setAdapter(rightsAdapter);
        rightsAdapter.setItems(getRightsInterests());
        // With nested scrolling off, the grid moves with its parent instead of scrolling on its
        // own.
        rightsInterestsRv.setNestedScrollingEnabled(false);

        packageRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        packageAdapter = new VipListAdapter(vipBeanList);
        packageRv.setAdapter(packageAdapter);
        packageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_root) {
                    // Clearing every flag first keeps exactly one plan selected. For example,
                    // tapping the third plan after the first leaves only the third flagged.
                    for (VipBean bean : packageAdapter.getData()) {
                        bean.isSelected = false;
                    }
                    packageAdapter.getItem(position).isSelected = true;
                    payid = packageAdapter.getItem(position).t_id;
                    // The label is "¥", then the plan's t_money, then the open text; a t_money of
                    // 30 gives "¥30立即开通".
                    vipPay.setText("¥" + packageAdapter.getItem(position).t_money + "立即开通");
                    // The whole list is redrawn because two rows change: the old selection and the
                    // new one.
                    packageAdapter.notifyDataSetChanged();
                }
            }
        });
        getVipList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.vip_pay)
    public void onClick(View v) {
        if (v.getId() == R.id.vip_pay) {
            new OpenVipDialog(mContext, payid).show();
        }
    }

    private void getVipList() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getUserInfo().t_id);
        map.put("t_vip_type", "0");
        OkHttpUtils.post().url("http://app.chatservice.example:8080/chat_app/app/getVIPSetMealList.html")
                .addParams("param", JsonUtils.toJson(map)).build().execute(new ResponseCallback<BaseListResponse<VipBean>>() {
            @Override
            public void onResponse(BaseListResponse<VipBean> response, int id) {
                // ButterKnife's unbind sets vipPay to null, so this guard also covers a reply that
                // arrives after onDestroyView.
                if (getActivity() == null || getActivity().isFinishing() || vipPay == null) {
                    return;
                }
                if (response != null && response.m_istatus == 1) {
                    List<VipBean> resultList = response.m_object;
                    // With a null or empty list nothing is preselected, payid keeps its earlier
                    // value and the button text is left unchanged.
                    if (resultList != null && resultList.size() > 0) {
                        resultList.get(0).isSelected = true;
                        payid = resultList.get(0).t_id;
                        vipPay.setText("¥" + resultList.get(0).t_money + "立即开通");
                    }
                    // The adapter takes the returned list even when it is empty; a status other
                    // than 1 leaves the plans on screen untouched.
                    packageAdapter.setNewData(resultList);
                }
            }
        });
    }

    /**
     * The benefit entries are built locally, not fetched. The method is protected, so a subclass
     * can override it to supply another set.
     */
    protected List<RightsItem> getRightsInterests() {
        return Arrays.asList(new RightsItem(R.drawable.ic_vip_interests_logo, "尊贵标识", "会员标识\n彰显贵族身份"),
                new RightsItem(R.drawable.ic_vip_interests_recommended, "优先推荐", "提升推荐排名\n更多的人发现你"),
                new RightsItem(R.drawable.ic_vip_interests_screening, "高级筛查", "条件查找\n你钟意的ta"),
                new RightsItem(R.drawable.ic_vip_interests_friend, "99个好友", "灵魂碰撞\n每日可添加99个好友"),
                new RightsItem(R.drawable.ic_vip_interests_chatabout, "无限畅聊", "1V1专属私聊\n文字语音一键畅聊"),
                new RightsItem(R.drawable.ic_vip_interests_party, "聚会组局", "组局狂欢\n随时随地、线上线下"));
    }

    /**
     * One benefit: a drawable shown above the title, the title, and a subtitle split into two
     * lines by a newline.
     */
    protected class RightsItem {
        public int iconRes;
        public String title;
        public String subtitle;

        public RightsItem(int iconRes, String title, String subtitle) {
            this.iconRes = iconRes;
            this.title = title;
            this.subtitle = subtitle;
        }
    }
}
