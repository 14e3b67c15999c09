/*
 * Shows a VIP purchase page: a fixed grid of six membership benefits above a horizontal row of
 * packages loaded from the server. initView builds the benefits grid and starts the request. The
 * response handler preselects the first package, tells the OnVipSelectListener, and then creates
 * the price adapter. Taps in the price row keep exactly one package selected and report it to the
 * same listener, and getSelectItemBean lets a host read the current choice through the shared
 * adapter field.
 */
package com.torvania.miyou.fragment.replace;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseListResponse;
import com.torvania.miyou.bean.VipBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.listener.OnVipSelectListener;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.view.recycle.BaseRecycleAdapter;
import com.torvania.miyou.view.recycle.OnItemClickListener;
import com.torvania.miyou.view.recycle.RecycleViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipContentFragment extends BaseFragment {
    
    /**
     * May be null; both call sites check it first, so selection changes simply go unreported until
     * setOnVipSelectListener is called.
     */
    private OnVipSelectListener mOnVipSelectListener;
    private RecyclerView mRvInterests;
    private RecyclerView mRvPrices;
    /**
     * The price-row adapter. It stays null until the first non-empty VIP list arrives and is
     * created only once.
     */
    private BaseRecycleAdapter adapter;
    
    @Override
    protected int initLayout() {
        return R.layout.fragment_vip_content;
    }
    
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        
        mRvInterests = view.findViewById(R.id.rv_interests);
        mRvPrices = view.findViewById(R.id.rv_prices);
        // The benefits grid is static and set up before the network call, so it appears even if
        // the request fails.
        setRightsInterestsRv();
        getVipList();
    }
    
    /**
     * Returns the first bean with isSelected set, or null when the list has not loaded. After
     * loading, the first package is preselected and taps keep one package selected, so a bean
     * comes back from then on.
     */
    public VipBean getSelectItemBean() {
        if (adapter != null && adapter.getItems() != null) {
            List<VipBean> dataList = (List<VipBean>) adapter.getItems();
            for (VipBean bean : dataList) {
                if (bean.isSelected) {
                    return bean;
                }
            }
            return null;
        }
        return null;
    }
    
    private void setRightsInterestsRv() {
        BaseRecycleAdapter adapter = new BaseRecycleAdapter(new BaseRecycleAdapter.ItemConfig(R.layout.item_vip_rights_interests, RightsItem.class)) {
            @Override
            public void bindItem(RecycleViewHolder holder, Object object) {
                RightsItem item = (RightsItem) object;
                ((TextView) holder.getView(R.id.title_tv)).setCompoundDrawablesRelativeWithIntrinsicBounds(0, item.iconRes, 0, 0);
                ((TextView) holder.getView(R.id.title_tv)).setText(item.title);
                ((TextView) holder.getView(R.id.sub_title_tv)).setText(item.subtitle);
            }
        };
        // Three columns with vertical scrolling turned off, so the six benefits lay out as two
        // rows and the grid does not scroll inside its parent.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvInterests.setLayoutManager(gridLayoutManager);
        mRvInterests.setAdapter(adapter);
        adapter.setItems(getRightsInterests());
        mRvInterests.setNestedScrollingEnabled(false);
    }
    
    /**
     * Protected and not final, so a subclass can override it to supply a different benefit list.
     * Each item holds an icon, a title and a two-line subtitle split by a newline.
     */
    protected List<RightsItem> getRightsInterests() {
        return Arrays.asList(new RightsItem(R.drawable.ic_vip_interests_logo, "尊贵标识", "会员标识\n彰显贵族身份"),
                new RightsItem(R.drawable.ic_vip_interests_recommended, "优先推荐", "提升推荐排名\n更多的人发现你"),
                new RightsItem(R.drawable.ic_vip_interests_screening, "高级筛查", "条件查找\n你钟意的ta"),
                new RightsItem(R.drawable.ic_vip_interests_friend, "99个好友", "灵魂碰撞\n每日可添加99个好友"),
                new RightsItem(R.drawable.ic_vip_interests_chatabout, "无限畅聊", "1V专属私聊\n文字语音一键畅聊"),
                new RightsItem(R.drawable.ic_vip_interests_party, "聚会组局", "组局狂欢\n随时随地、线上线下"));
    }
    
    private void setVipList(List<VipBean> list) {
        // Runs only when no adapter exists yet; once the adapter is built, later calls leave the
        // shown packages unchanged.
        if (adapter == null) {
            // The "#.##" pattern keeps at most two decimals and drops trailing zeros: 30.0 shows
            // as "30" and 12.50 as "12.5".
            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            adapter = new BaseRecycleAdapter(new BaseRecycleAdapter.ItemConfig(R.layout.item_vip_package, VipBean.class)) {
                @Override
                public void bindItem(RecycleViewHolder holder, Object object) {
                    VipBean item = (VipBean) object;
                    holder.getView(R.id.ll_root).setSelected(item.isSelected);
                    TextView titleTv = (TextView) holder.getView(R.id.tv_vip_title);
                    // Package titles are numbered by row position, starting at 1: the first row is
                    // gift pack 1.
                    titleTv.setText(String.format("MI券礼包%s", holder.getItemPosition() + 1));
                    titleTv.setTextColor(item.isSelected ? ContextCompat.getColor(getActivity(), R.color.white) : ContextCompat.getColor(getActivity(), R.color.gray_646566));
                    TextView monthTv = (TextView) holder.getView(R.id.month_tv);
                    monthTv.setSelected(item.isSelected);
                    // t_duration is counted in months
                    String duration;
                    // A value of 6 gives the half-year text, 24 gives "2年" and 5 gives "5个月". A
                    // value of 0 also falls through to "0个月", because the year branch requires a
                    // non-zero value.
                    if (item.t_duration == 6) {
                        duration = "半年";
                    } else if (item.t_duration > 6 && item.t_duration % 6 == 0 && item.t_duration % 12 != 0) {
                        duration = String.format("%s年半", (int) Math.floor(item.t_duration / 6));
                    } else if (item.t_duration != 0 && item.t_duration % 12 == 0) {
                        duration = String.format("%s年", item.t_duration / 12);
                    } else {
                        duration = String.format("%s个月", item.t_duration);
                    }
                    monthTv.setText(String.format("赠%sVIP权益", duration));
                    TextView priceTagTv = (TextView) holder.getView(R.id.tv_price_tag);
                    priceTagTv.setTextColor(item.isSelected ? ContextCompat.getColor(getActivity(), R.color.gray_323233) : ContextCompat.getColor(getActivity(), R.color.gray_646566));
                    TextView youhuiTv = (TextView) holder.getView(R.id.tv_myq);
                    youhuiTv.setTextColor(item.isSelected ? ContextCompat.getColor(getActivity(), R.color.green_5C6E4F) : ContextCompat.getColor(getActivity(), R.color.gray_9C9D9F));
                    youhuiTv.setText(String.format("含%sMI柚劵", item.t_give_vouchers));
                    TextView priceTv = (TextView) holder.getView(R.id.price_tv);
                    priceTv.setText(String.format("%s", decimalFormat.format(item.t_money)));
                    priceTv.setTextColor(item.isSelected ? ContextCompat.getColor(getActivity(), R.color.gray_323233) : ContextCompat.getColor(getActivity(), R.color.gray_646566));
                    TextView lsTv = (TextView) holder.getView(R.id.tv_ls);
                    lsTv.setSelected(item.isSelected);
                    lsTv.setText(String.format("赠%s颗钻石", item.t_give_gold));
                }
            };
            // Single selection. Every bean's flag is reset by comparing identity with the tapped
            // bean, only the tapped bean is reported to the listener, and a full redraw updates
            // every row's colours.
            adapter.setItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object object, int position) {
                    VipBean selectItem = (VipBean) adapter.getItems().get(position);
                    List<VipBean> unSelectList = (List<VipBean>) adapter.getItems();
                    for (VipBean unSelect : unSelectList) {
                        unSelect.isSelected = unSelect == selectItem;
                        if (unSelect.isSelected && mOnVipSelectListener != null) {
                            mOnVipSelectListener.onVipSelected(unSelect);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            });
            // This is the same list object the response handler just marked, so its first item
            // arrives already selected.
            adapter.setItems(list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mRvPrices.setLayoutManager(linearLayoutManager);
            mRvPrices.setAdapter(adapter);
            mRvPrices.setNestedScrollingEnabled(false);
        }
    }
    
    private void getVipList() {
        Map params = new HashMap<>();
        // The user id is read from AppManager's cached user info, so that info must already be set
        // when the fragment's view is created.
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        params.put("t_vip_type","0");
        // The parameter map is sent as one JSON string in the "param" form field of a POST
        // request.
        OkHttpUtils
                .post()
                .url("http://app.service.example:8080/chat_app/app/getVIPSetMealList.html")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((BaseListResponse<VipBean>) response, id);
                    }
                    
                    public void handleResponse(BaseListResponse<VipBean> response, int id) {
                        // The callback can arrive after the fragment's activity is gone or
                        // finishing; returning early keeps the handler from touching views in that
                        // state.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // Only an m_istatus of 1 counts as success. Any other status, a null
                        // response or an empty list leaves the price row unbuilt, and
                        // getSelectItemBean keeps returning null.
                        if (response == null || response.m_istatus != 1) {
                            return;
                        }
                        List<VipBean> list = response.m_object;
                        if (list != null && list.size() > 0) {
                            // The first package is marked before the adapter is built, so the
                            // first bind already draws it as selected and the listener learns the
                            // default choice without a tap.
                            list.get(0).isSelected = true;
                            if (mOnVipSelectListener != null) {
                                mOnVipSelectListener.onVipSelected(list.get(0));
                            }
                            setVipList(list);
                        }
                    }
                });
    }
    
    public void setOnVipSelectListener(OnVipSelectListener onVipSelectListener) {
        mOnVipSelectListener = onVipSelectListener;
    }
    
    /**
     * Holds one benefit cell: a drawable resource drawn above the title, the title and the
     * subtitle. As a non-static inner class, each instance keeps a reference to the fragment.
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
