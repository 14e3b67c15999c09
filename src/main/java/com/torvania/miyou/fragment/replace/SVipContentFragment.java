/*
 * Shows the super-VIP purchase screen: a fixed three-column grid of member rights and a horizontal
 * list of packages fetched from the server. initView builds the rights grid and then starts the
 * package request. The response preselects the first package, reports it to the
 * OnVipSelectListener and builds the package adapter. Tapping a package moves the selection to it
 * and reports it again. getSelectItemBean reads whichever package is currently marked, so the host
 * can query the choice at any time after loading.
 */
package com.torvania.miyou.fragment.replace;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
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
import com.torvania.miyou.listener.OnVipSelectListener;
import com.torvania.miyou.callback.ResponseCallback;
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

public class SVipContentFragment extends BaseFragment {

    private RecyclerView mRvInterests;
    private RecyclerView mRvPrices;
    /**
     * Package adapter. It stays null until the first successful package response, which is why
     * getSelectItemBean and setVipList test it.
     */
    private BaseRecycleAdapter adapter;
    /**
     * Receives the preselected package on load and each package the user taps. It may be null, and
     * every call site checks it.
     */
    private OnVipSelectListener mOnVipSelectListener;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        mRvInterests = view.findViewById(R.id.rv_interests);
        mRvPrices = view.findViewById(R.id.rv_prices);

        // The static rights grid is built before the request, so it is in place while packages are
        // still loading.
        setRightsInterestsRv();//权益
        getVipList();

    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_svip_content;
    }

    /**
     * Returns the first package whose isSelected flag is set, or null before the list has loaded.
     * The response marks item 0, and each tap leaves only the tapped package marked.
     */
    public VipBean getSelectItemBean() {
        if (adapter != null && adapter.getItems() != null) {
            for (VipBean bean : (List<VipBean>) adapter.getItems()) {
                if (bean.isSelected) {
                    return bean;
                }
            }
        }
        return null;
    }

    //权益
    private void setRightsInterestsRv() {
        // This is a local adapter, separate from the adapter field that holds the packages; its
        // rows are RightsItem objects.
        BaseRecycleAdapter adapter = new BaseRecycleAdapter(new BaseRecycleAdapter.ItemConfig(R.layout.item_vip_rights_interests, RightsItem.class)) {
            @Override
            public void bindItem(RecycleViewHolder holder, Object object) {
                // The icon is set as the title's top compound drawable, so it is drawn above the
                // title text.
                RightsItem item = (RightsItem) object;
                ((TextView) holder.getView(R.id.title_tv)).setCompoundDrawablesRelativeWithIntrinsicBounds(0, item.iconRes, 0, 0);

                ((TextView) holder.getView(R.id.title_tv)).setText(item.title);
                ((TextView) holder.getView(R.id.sub_title_tv)).setText(item.subTitle);
            }
        };

        // Three columns, so the four items fill one row of three and a second row with one.
        mRvInterests.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mRvInterests.setAdapter(adapter);
        adapter.setItems(getRightsInterests());
        mRvInterests.setNestedScrollingEnabled(false);
    }

    /**
     * Protected, so a subclass can supply a different rights list. Arrays.asList returns a
     * fixed-size list.
     */
    protected List<RightsItem> getRightsInterests() {
        return Arrays.asList(
                new RightsItem(R.drawable.ic_svip_interests_logo, "会员权益", "即可拥有\nVIP会员所有权益"),
                new RightsItem(R.drawable.ic_svip_interests_screening, "精准筛选", "解锁更多筛选\n寻找最合拍的ta"),
                new RightsItem(R.drawable.ic_svip_interests_friend, "无限加友", "每日加好友\n数量无上限"),
                new RightsItem(R.drawable.ic_svip_interests_club, "黑桃俱乐部", "组建黑桃俱乐部\n高端人脉尽在你手")
        );
    }

    /**
     * Holder for one rights tile: a drawable resource id plus title and subtitle text, with the
     * subtitle carrying its own line break.
     */
    protected class RightsItem {

        public int iconRes;
        public String title;
        public String subTitle;

        public RightsItem(int iconRes, String title, String subTitle) {
            this.iconRes = iconRes;
            this.title = title;
            this.subTitle = subTitle;
        }
    }

    /**
     * Creates the package adapter, click handling and horizontal layout only on the first call.
     * When the adapter already exists, the call does nothing and the new list is not applied.
     */
    private void setVipList(List<VipBean> vipBeanList) {
        if (adapter == null) {
            // One formatter is shared by all bound rows. "#.##" keeps at most two decimals and
            // drops trailing zeros, so a price of 30.0 shows as 30 and 68.5 shows as 68.5.
            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            adapter = new BaseRecycleAdapter(
                    new BaseRecycleAdapter.ItemConfig(R.layout.item_svip_package, VipBean.class)) {
                @Override
                public void bindItem(RecycleViewHolder holder, Object object) {
                    VipBean vipBean = (VipBean) object;
                    LinearLayout llRoot = (LinearLayout) holder.getView(R.id.ll_root);
                    TextView tvCarTitle = (TextView) holder.getView(R.id.tv_car_title);
                    TextView tvCarTime = (TextView) holder.getView(R.id.tv_car_time);
                    TextView tvLs = (TextView) holder.getView(R.id.tv_ls);

                    // The card style is chosen by which tier marker the package name contains,
                    // checked in order. A name matching none of them keeps whatever background and
                    // colours the recycled row view already had.
                    if (!TextUtils.isEmpty(vipBean.t_setmeal_name) && vipBean.t_setmeal_name.contains("银卡")) {
                        llRoot.setBackgroundResource(R.drawable.selector_item_svip);
                        tvCarTitle.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_323233));
                        tvCarTime.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_323233));
                        tvLs.setBackgroundResource(R.drawable.shape_e6e4e6_round_corner_2_bg);
                        tvLs.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_svip_zsq, 0, 0, 0);
                        tvLs.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_323233));

                    } else if (!TextUtils.isEmpty(vipBean.t_setmeal_name) && vipBean.t_setmeal_name.contains("金卡")) {
                        llRoot.setBackgroundResource(R.drawable.selector_item_svip1);
                        tvCarTitle.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_323233));
                        tvCarTime.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_323233));
                        tvLs.setBackgroundResource(R.drawable.shape_f3d1a9_round_corner_2_bg);
                        tvLs.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_svip_zsq, 0, 0, 0);
                        tvLs.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_323233));

                    } else if (!TextUtils.isEmpty(vipBean.t_setmeal_name) && vipBean.t_setmeal_name.contains("黑卡")) {
                        llRoot.setBackgroundResource(R.drawable.selector_item_svip2);
                        tvCarTitle.setTextColor(ContextCompat.getColor(getActivity(), R.color.yellow_FFE5BC));
                        tvCarTime.setTextColor(ContextCompat.getColor(getActivity(), R.color.yellow_FFE5BC));
                        tvLs.setBackgroundResource(R.drawable.shape_gradient_svip_black_2_bg);
                        tvLs.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_svip_zsq1, 0, 0, 0);
                        tvLs.setTextColor(ContextCompat.getColor(getActivity(), R.color.yellow_FFE5BC));
                    }

                    // Mirrors isSelected onto the root view so its drawable state follows the
                    // current choice.
                    llRoot.setSelected(vipBean.isSelected);
                    tvCarTitle.setText(vipBean.t_setmeal_name);

                    String month;
                    // Turns t_duration, in months, into a label. 6 gives the half-year text, 18
                    // gives one and a half years, and 24 gives two years; other values such as 3
                    // or 0 fall through to a plain month count.
                    if (vipBean.t_duration == 6) {
                        month = "半年";
                    } else if (vipBean.t_duration > 6 && vipBean.t_duration % 6 == 0 && vipBean.t_duration % 12 != 0) {
                        // The division is integer division done before the float conversion, so 30
                        // yields 2 and the label reads two and a half years.
                        float yue = vipBean.t_duration / 12;
                        int year = (int) Math.floor(yue);
                        month = String.format("%s年半", year);
                    } else if (vipBean.t_duration != 0 && vipBean.t_duration % 12 == 0) {
                        month = String.format("%s年", vipBean.t_duration / 12);
                    } else {
                        month = String.format("%s个月", vipBean.t_duration);
                    }
                    // The same duration label is reused below for the bonus rights line.
                    tvCarTime.setText(String.format("(%s)", month));
                    ((TextView) holder.getView(R.id.price_tv)).setText(String.format("%s", decimalFormat.format(vipBean.t_money)));
                    ((TextView) holder.getView(R.id.tv_myq)).setText(String.format("获得%s钻石", vipBean.t_give_gold));
                    tvLs.setText(String.format("赠%sMI柚劵", vipBean.t_give_vouchers));
                    ((TextView) holder.getView(R.id.month_tv)).setText(String.format("赠%sSVIP权益", month));
                }
            };
            // Selection compares each bean by object identity with the tapped item, so only that
            // bean stays selected and the listener fires for it. notifyDataSetChanged then rebinds
            // every row so the previous choice loses its highlight.
            adapter.setItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object data, int position) {
                    VipBean vipBean = (VipBean) adapter.getItems().get(position);
                    for (VipBean bean : (List<VipBean>) adapter.getItems()) {
                        bean.isSelected = bean == vipBean;
                        if (bean.isSelected && mOnVipSelectListener != null) {
                            mOnVipSelectListener.onVipSelect(bean);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            });
            // Items are set before the adapter is attached, and the response handler has already
            // marked the first item as selected.
            adapter.setItems(vipBeanList);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            mRvPrices.setLayoutManager(layoutManager);
            mRvPrices.setAdapter(adapter);
            mRvPrices.setNestedScrollingEnabled(false);
        }
    }

    /**
     * vip列表
     */
    private void getVipList() {
        // The request sends one form parameter, param, holding the JSON of the current user id and
        // t_vip_type 2.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        params.put("t_vip_type", "2");
        OkHttpUtils.post().url("http://app.appserver.example:8080/chat_app/app/getVIPSetMealList.html").addParams("param", JsonUtils.toJson(params)).build().execute(new ResponseCallback() {
            @Override
            public void onResponse(Object response, int id) {
                onVipListResponse((BaseListResponse) response, id);
            }

            public void onVipListResponse(BaseListResponse<VipBean> response, int id) {
                // The response can arrive after the host activity is gone, so in that case it is
                // dropped without touching any views.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // m_istatus 1 counts as success here. Any other status, a null response or an
                // empty list leaves the package list unbuilt and nothing selected.
                if (response != null && response.m_istatus == 1) {
                    List<VipBean> vipBeanList = response.m_object;
                    if (vipBeanList != null && vipBeanList.size() > 0) {
                        // The first package is marked before the adapter is built, so it renders
                        // highlighted and getSelectItemBean returns it at once. The listener hears
                        // about it before any tap.
                        vipBeanList.get(0).isSelected = true;

                        if (mOnVipSelectListener != null) {
                            mOnVipSelectListener.onVipSelect(vipBeanList.get(0));
                        }
                        setVipList(vipBeanList);
                    }
                }
            }
        });
    }

    /**
     * Can be called before or after loading. A listener set after the response misses the
     * preselection report but can still read the choice through getSelectItemBean.
     */
    public void setOnVipSelectListener(OnVipSelectListener onVipSelectListener) {
        mOnVipSelectListener = onVipSelectListener;
    }
}
