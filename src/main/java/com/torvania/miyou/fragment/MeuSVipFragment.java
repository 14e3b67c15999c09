/*
 * Shows the plans of one membership tier, a grid of its benefits, and an agreement checkbox that
 * gates the purchase button. initView wires the views, fills the static benefit grid, attaches an
 * empty plan adapter and then calls getSVipList. The request's callback replaces the adapter data
 * and preselects the first plan. showprice and payid hold the selected plan; both the callback and
 * taps on a plan write them, and onClick reads payid when it opens OpenVipDialog, but only once
 * the checkbox is checked.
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
import com.torvania.miyou.adapter.SvipListAdapter;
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

public class MeuSVipFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView rvSvip;
    private RecyclerView rvSvipinterests;
    private AppCompatButton btnOpensvip;
    private CheckBox ckCheckagreement;
    private TextView tvCheckagreement;
    private LinearLayout lyVipcheck;
    private SvipListAdapter meuSVipAdapter;
    /**
     * Empty starting list for the adapter; the plans shown after loading come from setNewData with
     * the server list, not from this field.
     */
    private List<VipBean> vipBeanList = new ArrayList<>();
    /**
     * Price text of the selected plan, made from its t_money with String.valueOf and shown on the
     * purchase button.
     */
    private String showprice;
    /**
     * t_id of the selected plan, passed to OpenVipDialog; it stays 0 until the list loads or a
     * plan is tapped, so pressing the button before then passes 0.
     */
    private int payid = 0;

    @Override
    protected int initLayout() {
        return R.layout.fragment_meusvip;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        rvSvip = rootView.findViewById(R.id.rv_svip);
        rvSvipinterests = rootView.findViewById(R.id.rv_svipinterests);
        btnOpensvip = rootView.findViewById(R.id.btn_opensvip);
        ckCheckagreement = rootView.findViewById(R.id.ck_checkagreement);
        tvCheckagreement = rootView.findViewById(R.id.tv_checkagreement);
        lyVipcheck = rootView.findViewById(R.id.ly_vipcheck);
        btnOpensvip.setOnClickListener(this);
        ckCheckagreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ckCheckagreement.setChecked(isChecked);
            }
        });
        tvCheckagreement.setOnClickListener(this);
        lyVipcheck.setOnClickListener(this);

        // The benefit grid is static and does not depend on the request, so it is filled before
        // the plan list is set up.
        setRightsInterestsRv();
        rvSvip.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvSvip.addItemDecoration(new SpaceItemDecoration2(10, 0));
        // The adapter is attached before getSVipList runs, so the callback's setNewData always has
        // an adapter to update.
        meuSVipAdapter = new SvipListAdapter(vipBeanList);
        rvSvip.setAdapter(meuSVipAdapter);

        meuSVipAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a tap on the item's root view changes the selection; other child clicks are
                // ignored.
                if (view.getId() == R.id.ll_root) {
                    List<VipBean> list = meuSVipAdapter.getData();
                    // Every flag is cleared first so exactly one plan stays selected;
                    // notifyDataSetChanged below then rebinds all rows, which removes the old
                    // highlight.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).isSelected = false;
                    }
                    meuSVipAdapter.getItem(position).isSelected = true;
                    showprice = String.valueOf(meuSVipAdapter.getItem(position).t_money);
                    payid = meuSVipAdapter.getItem(position).t_id;
                    meuSVipAdapter.notifyDataSetChanged();
                    // Label is ¥, then the price text, then the open-now text; a plan whose
                    // t_money prints as 68 gives ¥68 followed by that text.
                    btnOpensvip.setText("¥" + showprice + "立即开通");
                }
            }
        });
        getSVipList();
    }

    /**
     * 设置权益
     */
    private void setRightsInterestsRv() {
        // Anonymous adapter whose bindItem casts each item to SVipRightsItem, puts its icon above
        // the title as the top compound drawable, then sets the title and subtitle.
        BaseRecycleAdapter rightsAdapter = new BaseRecycleAdapter(
                new BaseRecycleAdapter.ItemConfig(R.layout.item_vip_rights_interests, SVipRightsItem.class)) {
            @Override
            public void bindItem(RecycleViewHolder holder, Object object) {
                SVipRightsItem item = (SVipRightsItem) object;
                ((TextView) holder.getView(R.id.title_tv)).setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, item.iconRes, 0, 0);
                ((TextView) holder.getView(R.id.title_tv)).setText(item.title);
                ((TextView) holder.getView(R.id.sub_title_tv)).setText(item.subtitle);
            }
        };
        // Three columns: the four benefits here fill one row of three and a second row holding
        // one.
        rvSvipinterests.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvSvipinterests.setAdapter(rightsAdapter);
        rightsAdapter.setItems(getRightsInterests());
        // Keeps the grid out of nested scrolling, so its scroll gestures are not dispatched to a
        // nested-scrolling parent.
        rvSvipinterests.setNestedScrollingEnabled(false);
    }


    /**
     * Arrays.asList gives a fixed-size list; each entry pairs a drawable with a title and a
     * subtitle that the \n splits into two lines.
     */
    protected List<SVipRightsItem> getRightsInterests() {
        return Arrays.asList(
                new SVipRightsItem(R.drawable.ic_meu_svip_interests_logo, "会员权益","即可拥有\nVIP会员所有权益"),
                new SVipRightsItem(R.drawable.ic_meu_svip_interests_screening, "精准筛选", "解锁更多筛选\n寻找最合拍的ta"),
                new SVipRightsItem(R.drawable.ic_meu_svip_interests_friend, "无限加友", "每日加好友\n数量无上限"),
                new SVipRightsItem(R.drawable.ic_meu_svip_interests_club, "俱乐部联盟", "组建俱乐部\n高端人脉尽在你手")
        );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_checkagreement:
                // Opens the service agreement in CommonWebViewActivity, which receives the page
                // title and address as the title and url extras.
                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                intent.putExtra("title", "会员服务协议");
                intent.putExtra("url", "http://h5.chatservice.example/MemberRechargeAgreement.html");
                startActivity(intent);
                break;
            case R.id.ly_vipcheck:
                // Tapping the surrounding row flips the checkbox, so the agreement can be toggled
                // from a larger area.
                ckCheckagreement.setChecked(!ckCheckagreement.isChecked());
                break;
            case R.id.btn_opensvip:
                // The agreement must be accepted first; otherwise a toast asks for it and no
                // dialog opens.
                if (!ckCheckagreement.isChecked()) {
                    ToastUtil.showToast("请先同意会员服务协议");
                    return;
                }
                // Hands the selected plan's t_id to the payment dialog.
                OpenVipDialog openVipDialog = new OpenVipDialog(mContext, payid);
                openVipDialog.show();
                break;
            default:
                break;
        }
    }

    private void getSVipList() {
        Map<String, Object> map = new HashMap<>();
        // The request sends a single form parameter, param, holding the JSON of userId and
        // t_vip_type; the type value 2 is what sets this request apart from the one in
        // MeuVipFragment.
        map.put("userId", AppManager.getInstance().getUserInfo().t_id);
        map.put("t_vip_type", "2");
        OkHttpUtils.post().url("http://app.chatservice.example:8080/chat_app/app/getVIPSetMealList.html")
                .addParams("param", JsonUtils.toJson(map)).build().execute(new ResponseCallback() {
            @Override
            public void onResponse(Object response, int id) {
                // The callback delivers an untyped object, so it is cast to the list response
                // shape before it is handled.
                BaseListResponse<VipBean> responseBean = (BaseListResponse<VipBean>) response;
                handleResponse(responseBean, id);
            }

            public void handleResponse(BaseListResponse<VipBean> response, int id) {
                // The reply can arrive after the activity is gone or closing, so the views are
                // left untouched in that case.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Only a status of 1 counts as success; any other status, or a null response,
                // leaves the list and the button unchanged.
                if (response != null && response.m_istatus == 1) {
                    List<VipBean> resultList = response.m_object;
                    // An empty or null list skips preselection, so showprice, payid and the button
                    // text keep their earlier values.
                    if (resultList != null && resultList.size() > 0) {
                        // Preselects the first plan, so the button shows a price and payid is
                        // usable without a tap.
                        resultList.get(0).isSelected = true;
                        showprice = String.valueOf(resultList.get(0).t_money);
                        payid = resultList.get(0).t_id;
                        btnOpensvip.setText("¥" + showprice + "立即开通");
                    }
                    // Replaces the adapter's data with the server list, even when that list is
                    // empty.
                    meuSVipAdapter.setNewData(resultList);
                }
            }
        });
    }

    /**
     * Value holder for one benefit cell, read by bindItem: a drawable resource, a title and a
     * subtitle.
     */
    protected class SVipRightsItem {

        public int iconRes;

        public String title;

        public String subtitle;

        public SVipRightsItem(int iconRes, String title, String subtitle) {
            this.iconRes = iconRes;
            this.title = title;
            this.subtitle = subtitle;
        }
    }


}
