/*
 * Shows the plans of a membership tier, a grid of six benefits, and an agreement checkbox that
 * must be checked before the purchase dialog opens. initView wires the views, fills the benefit
 * grid, attaches an empty plan adapter and then starts getVipList. When the reply arrives, the
 * adapter gets the server list and the first plan is preselected. The fields showprice and payid
 * track the current plan; the request callback and plan taps both update them, and onClick passes
 * payid to OpenVipDialog.
 */
package com.torvania.miyou.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.activity.CommonWebViewActivity;
import com.torvania.miyou.adapter.VipListAdapter;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseListResponse;
import com.torvania.miyou.bean.VipBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.dialog.OpenVipDialog;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.view.SpaceItemDecoration2;
import com.torvania.miyou.view.recycle.BaseRecycleAdapter;
import com.torvania.miyou.view.recycle.RecycleViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeuVipFragment extends BaseFragment implements View.OnClickListener {
    private AppCompatButton btnOpenvip;
    private RecyclerView rvVip;
    private RecyclerView rvVipinterests;
    private TextView tvCheckagreement;
    private VipListAdapter meuVipAdapter;
    /**
     * Placeholder list so the adapter has data before the request returns; setNewData later swaps
     * in the server list in its place.
     */
    private List<VipBean> vipBeanList = new ArrayList<>();
    /**
     * String.valueOf of the selected plan's t_money, placed between ¥ and the open-now text on the
     * button.
     */
    private String showprice;
    /**
     * t_id of the chosen plan, sent to OpenVipDialog; it is 0 until the plans load or one is
     * tapped, so an early button press passes 0.
     */
    private int payid = 0;
    private CheckBox ckCheckagreement;
    private LinearLayout lyVipcheck;

    @Override
    protected int initLayout() {
        return R.layout.fragment_meuvip;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        rvVip = rootView.findViewById(R.id.rv_vip);
        rvVipinterests = rootView.findViewById(R.id.rv_vipinterests);
        btnOpenvip = rootView.findViewById(R.id.btn_openvip);
        ckCheckagreement = rootView.findViewById(R.id.ck_checkagreement);
        tvCheckagreement = rootView.findViewById(R.id.tv_checkagreement);
        lyVipcheck = rootView.findViewById(R.id.ly_vipcheck);
        btnOpenvip.setOnClickListener(this);
        ckCheckagreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ckCheckagreement.setChecked(isChecked);
            }
        });
        tvCheckagreement.setOnClickListener(this);
        lyVipcheck.setOnClickListener(this);

        // The benefits are fixed data, so their grid is ready before the plan request starts.
        setRightsInterestsRv();
        rvVip.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvVip.addItemDecoration(new SpaceItemDecoration2(10, 0));
        meuVipAdapter = new VipListAdapter(vipBeanList);
        // Set before getVipList so the response handler's setNewData updates an attached adapter.
        rvVip.setAdapter(meuVipAdapter);

        meuVipAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection reacts only to clicks on the item's root view.
                if (view.getId() == R.id.ll_root) {
                    List<VipBean> list = meuVipAdapter.getData();
                    // Clears the selection on all plans, then marks the tapped one;
                    // notifyDataSetChanged rebinds every row so only that plan shows as selected.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).isSelected = false;
                    }
                    meuVipAdapter.getItem(position).isSelected = true;
                    showprice = String.valueOf(meuVipAdapter.getItem(position).t_money);
                    payid = meuVipAdapter.getItem(position).t_id;
                    meuVipAdapter.notifyDataSetChanged();
                    // For a plan whose t_money prints as 98, the button reads ¥98 followed by the
                    // open-now text.
                    btnOpenvip.setText("¥" + showprice + "立即开通");
                }
            }
        });
        getVipList();
    }

    /**
     * 设置权益
     */
    private void setRightsInterestsRv() {
        // bindItem casts each object to VipRightsItem, shows its icon above the title through the
        // top compound drawable, and fills the title and subtitle.
        BaseRecycleAdapter rightsAdapter = new BaseRecycleAdapter(
                new BaseRecycleAdapter.ItemConfig(R.layout.item_vip_rights_interests, VipRightsItem.class)) {
            @Override
            public void bindItem(RecycleViewHolder holder, Object object) {
                VipRightsItem item = (VipRightsItem) object;
                ((TextView) holder.getView(R.id.title_tv)).setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, item.iconRes, 0, 0);
                ((TextView) holder.getView(R.id.title_tv)).setText(item.title);
                ((TextView) holder.getView(R.id.sub_title_tv)).setText(item.subtitle);
            }
        };
        // Three columns; the six benefits form two full rows of three.
        rvVipinterests.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvVipinterests.setAdapter(rightsAdapter);
        rightsAdapter.setItems(getRightsInterests());
        // Nested scrolling is disabled, so this grid does not dispatch its scroll to a
        // nested-scrolling parent.
        rvVipinterests.setNestedScrollingEnabled(false);
    }


    /**
     * Six fixed entries in a fixed-size list; the \n in each subtitle breaks it over two lines.
     */
    protected List<VipRightsItem> getRightsInterests() {
        return Arrays.asList(
                new VipRightsItem(R.drawable.ic_meu_vip_interests_logo, "尊贵标识","会员标识\n彰显贵族身份"),
                new VipRightsItem(R.drawable.ic_meu_vip_interests_recommended, "优先推荐", "提升推荐排名\n更多的人发现你"),
                new VipRightsItem(R.drawable.ic_meu_vip_interests_screening, "高级筛查",  "条件查找\n你钟意的ta"),
                new VipRightsItem(R.drawable.ic_meu_vip_interests_friend, "99个好友", "灵魂碰撞\n每日可添加99个好友"),
                new VipRightsItem(R.drawable.ic_meu_vip_interests_chatabout, "无限畅聊", "1V1专属私聊\n文字语音一键畅聊"),
                new VipRightsItem(R.drawable.ic_meu_vip_interests_party, "聚会组局", "组局狂欢\n随时随地、线上线下")
        );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_checkagreement:
                // Opens the agreement page in CommonWebViewActivity, passing the page title and
                // address as the title and url extras.
                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                intent.putExtra("title", "会员服务协议");
                intent.putExtra("url", "http://h5.chatservice.example/MemberRechargeAgreement.html");
                startActivity(intent);
                break;
            case R.id.ly_vipcheck:
                // A tap anywhere on the row inverts the checkbox state.
                ckCheckagreement.setChecked(!ckCheckagreement.isChecked());
                break;
            case R.id.btn_openvip:
                // Without the agreement checked, a toast asks the user to accept it and the method
                // returns before any dialog is created.
                if (!ckCheckagreement.isChecked()) {
                    ToastUtil.showToast("请先同意会员服务协议");
                    return;
                }
                // The dialog receives the selected plan's t_id.
                OpenVipDialog openVipDialog = new OpenVipDialog(mContext, payid);
                openVipDialog.show();
                break;
            default:
                break;
        }
    }

    private void getVipList() {
        Map<String, Object> map = new HashMap<>();
        // Sent as one form field, param, containing the JSON of userId and t_vip_type; the type
        // here is 0, where MeuSVipFragment sends 2.
        map.put("userId", AppManager.getInstance().getUserInfo().t_id);
        map.put("t_vip_type", "0");
        OkHttpUtils.post().url("http://app.chatservice.example:8080/chat_app/app/getVIPSetMealList.html")
                .addParams("param", JsonUtils.toJson(map)).build().execute(new ResponseCallback() {
            @Override
            public void onResponse(Object response, int id) {
                // The raw response object is cast to a plan list response and passed on.
                BaseListResponse<VipBean> responseBean = (BaseListResponse<VipBean>) response;
                handleResponse(responseBean, id);
            }

            public void handleResponse(BaseListResponse<VipBean> response, int id) {
                // Skips all UI work when the activity is gone or finishing, since the reply can
                // come back late.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Success means m_istatus equal to 1; otherwise nothing on screen changes.
                if (response != null && response.m_istatus == 1) {
                    List<VipBean> resultList = response.m_object;
                    // With no plans, preselection is skipped and the previous price, payid and
                    // button text remain.
                    if (resultList != null && resultList.size() > 0) {
                        // The first plan is marked selected and copied into showprice and payid,
                        // matching what a tap on it would do.
                        resultList.get(0).isSelected = true;
                        showprice = String.valueOf(resultList.get(0).t_money);
                        payid = resultList.get(0).t_id;
                        btnOpenvip.setText("¥" + showprice + "立即开通");
                    }
                    // The adapter takes the server list as its data, even when that list is empty.
                    meuVipAdapter.setNewData(resultList);
                }
            }
        });
    }

    /**
     * Holds one benefit cell's drawable resource, title and subtitle for bindItem.
     */
    protected class VipRightsItem {

        public int iconRes;

        public String title;

        public String subtitle;

        public VipRightsItem(int iconRes, String title, String subtitle) {
            this.iconRes = iconRes;
            this.title = title;
            this.subtitle = subtitle;
        }
    }


}
