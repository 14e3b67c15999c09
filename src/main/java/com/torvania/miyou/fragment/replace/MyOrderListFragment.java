/*
 * Shows one tab of the user's shop orders, chosen by the ordertype argument, as a paged
 * RecyclerView inside a SmartRefreshLayout. initView reads the argument and builds the adapter on
 * orderListBeanList. It also routes taps on row buttons to the detail, purchase, comment or refund
 * screens, wires refresh and load-more, and loads page 1 at once. Every load goes through
 * getDataList, which posts the user id, status and paging as one JSON field and replaces or
 * extends the list page by page. Page 1 is also reloaded by a swipe callback from
 * MyOrderListActivity and by an EventBus message after a refund.
 */
package com.torvania.miyou.fragment.replace;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.OrderRefundDetailsActivity;
import com.torvania.miyou.adapter.OrderListAdapter;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.OrderListBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.fragment.replace.activity.BarsDetailsActivity;
import com.torvania.miyou.fragment.replace.activity.MyOrderListActivity;
import com.torvania.miyou.fragment.replace.activity.PushStoreCommentActivity;
import com.torvania.miyou.fragment.replace.activity.StoreOrderDetailsActivity;
import com.torvania.miyou.util.JsonUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的订单列表，按 ordertype 复用
 */

public class MyOrderListFragment extends BaseFragment {
    /**
     * Order status shown by this instance. It is read from the fragment arguments and sent as
     * status with each request.
     */
    private int ordertype;
    private SmartRefreshLayout mSrlView;
    private RecyclerView mRvOrder;
    private OrderListAdapter myOrderListAdapter;
    /**
     * Last page loaded. Load-more requests pageno + 1, and the counter advances only after a
     * successful reply that carries a data list.
     */
    private int pageno = 1;
    /**
     * Page size sent to the server. The full-page checks in getDataList use the literal 10, which
     * matches this value.
     */
    private int pagesize = 10;
    /**
     * Backing list given to the adapter at construction and again on each successful load, so
     * clearing it or appending to it changes what the adapter shows.
     */
    private List<OrderListBean> orderListBeanList = new ArrayList<>();

    public MyOrderListFragment() {
        // Required empty public constructor
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_my_order_list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the register call in initView, so a recreated view can register again without
        // EventBus rejecting a duplicate subscriber.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        EventBus.getDefault().register(this);
        // Arguments must be set before the view is built: a missing Bundle throws here, while a
        // missing key gives 0.
        ordertype = getArguments().getInt("ordertype");
        System.out.println("当前订单类型" + ordertype);
        mSrlView = (SmartRefreshLayout) view.findViewById(R.id.srl_view);
        mRvOrder = (RecyclerView) view.findViewById(R.id.rv_order);
        mRvOrder.setLayoutManager(new LinearLayoutManager(mContext));
        myOrderListAdapter = new OrderListAdapter(orderListBeanList);
        // BaseQuickAdapter shows this inflated layout in place of rows while its data is empty.
        myOrderListAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_empty, mRvOrder, false));
        mRvOrder.setAdapter(myOrderListAdapter);
        myOrderListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's bean is looked up by adapter position and passed on in the form each
                // screen takes. Details get the whole order as JSON, buying and commenting get the
                // bar id, and refund details get the order id as text.
                OrderListBean orderListBean = (OrderListBean) adapter.getItem(position);
                switch (view.getId()) {
                    // The card and the use button both open the order details screen.
                    case R.id.cv_jumporderdeatil:
                    case R.id.btn_use:
                        StoreOrderDetailsActivity.start(mContext, orderListBean.id, orderListBean.orderType, new Gson().toJson(orderListBean));
                        break;
                    case R.id.btn_buy:
                        BarsDetailsActivity.startActivity(mContext, orderListBean.barId);
                        break;
                    case R.id.btn_comment:
                        PushStoreCommentActivity.startActivity(mContext, orderListBean.barId, orderListBean.barName, "");
                        break;
                    case R.id.btn_refunddetails:
                        OrderRefundDetailsActivity.invoke(mContext, String.valueOf(orderListBean.id));
                }
            }
        });
        mSrlView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDataList(refreshLayout, true, 1);
            }
        });
        mSrlView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getDataList(refreshLayout, false, pageno + 1);
            }
        });
        // Loads page 1 directly rather than through the refresh animation.
        getDataList(mSrlView, true, 1);

        // The swipe callback is hooked only when the host is MyOrderListActivity. It reloads page
        // 1 and ignores the cancelorder text.
        if (getActivity() instanceof MyOrderListActivity) {
            ((MyOrderListActivity) getActivity()).setOnOrderSwipeListener(new MyOrderListActivity.OrderSwipeListener() {
                @Override
                public void onSwipe(String cancelorder) {
                    getDataList(mSrlView, true, 1);
                }
            });
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrderListData(EventMessage message) {
        // A message titled order_refund_refresh reloads page 1, provided the refresh layout has
        // been bound.
        if (TextUtils.equals(message.title, "order_refund_refresh")) {
            if (mSrlView != null) {
                getDataList(mSrlView, true, 1);
            }
        }
    }

    /**
     * Fetches one page and merges it into orderListBeanList. isRefresh chooses between replacing
     * and appending, and also chooses which finish call ends the layout's animation on each path.
     */
    private void getDataList(final RefreshLayout refreshLayout, final boolean isRefresh, int currentPage) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        params.put("status", ordertype);
        params.put("page", currentPage);
        // pagesize is sent under the key current, next to page.
        params.put("current", pagesize);
        String param = JsonUtils.toJson(params);
        OkHttpUtils.post().url("http://api.service.example:9090/chat_app/order/findShopOrderByStatus")
                .addParams("param", param).build().execute(new ResponseCallback2<BaseNewResponse<List<OrderListBean>>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Replies can arrive after the host activity is gone or finishing. Returning early
                // keeps them away from views that are no longer shown.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    // A failed refresh drops every row and hands the adapter no data, so the empty
                    // layout appears. A failed load-more keeps the rows already shown.
                    orderListBeanList.clear();
                    myOrderListAdapter.setNewData(null);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onResponse(BaseNewResponse<List<OrderListBean>> response, int id) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Success is code 200. Any other code, or a null body, only ends the animation and
                // keeps the current rows.
                if (response != null && response.code == 200) {
                    List<OrderListBean> orderBeans = response.data;
                    if (orderBeans != null) {
                        int size = orderBeans.size();
                        if (isRefresh) {
                            // Example: after pages 1 and 2, pageno is 2. A refresh returning 10
                            // orders resets it to 1, replaces the list and enables load-more.
                            // Returning 7 orders instead ends with the no-more-data state.
                            pageno = 1;
                            orderListBeanList.clear();
                            orderListBeanList.addAll(orderBeans);
                            myOrderListAdapter.setNewData(orderListBeanList);
                            refreshLayout.finishRefresh();
                            if (size >= 10) {
                                refreshLayout.setEnableLoadMore(true);
                            }
                        } else {
                            // A load-more with 10 rows advances pageno and just ends the spinner.
                            // Fewer rows also advance it, but the load then ends in the
                            // no-more-data state below.
                            pageno += 1;
                            orderListBeanList.addAll(orderBeans);
                            myOrderListAdapter.setNewData(orderListBeanList);
                            if (size >= 10) {
                                refreshLayout.finishLoadMore();
                            }

                        }

                        if (size < 10) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else if (isRefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
            }
        });
    }

}
