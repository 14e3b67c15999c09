/*
 * Shows a paged, pull-to-refresh list of welfare cards of one type, given by the type argument.
 * initView builds the list and adapter and loads page 1. Pull-to-refresh reloads page 1, load-more
 * asks for pageno + 1, and a welfarecard_list_refresh event on the event bus also reloads page 1.
 * Every load goes through getDataList, whose callback replaces or extends the shared
 * welfareCardBeanList, advances pageno on success and ends the refresh layout's loading state.
 * Tapping a card's detail area or state label opens the detail screen for that card.
 */
package com.torvania.miyou.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.WelfareCardDetailActivity;
import com.torvania.miyou.adapter.WelfareCardAdapter;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.WelfareCardBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.JsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelfareCardAllFragment extends BaseFragment {

    /**
     * Card type read from the arguments and sent to the server as the type filter.
     */
    private int type;
    private RecyclerView mContentRv;
    private WelfareCardAdapter welfareCardAdapter;
    private List<WelfareCardBean> welfareCardBeanList = new ArrayList<>();
    /**
     * Last page loaded successfully. It changes only in the response callback, so a failed
     * load-more leaves it as it is and the next attempt asks for the same page again.
     */
    private int pageno = 1;
    /**
     * Page size, sent to the server under the key current.
     */
    private int pagesize = 10;
    private SmartRefreshLayout refreshLayout;

    public static Fragment getInstance(int type) {
        WelfareCardAllFragment fragment = new WelfareCardAllFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView, so events stop reaching this fragment once its
        // view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_welfarecardall;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        EventBus.getDefault().register(this);

        // Throws if the fragment was not created through getInstance, because getArguments would
        // then be null.
        type = getArguments().getInt("type");

        refreshLayout = view.findViewById(R.id.refreshLayout);
        mContentRv = (RecyclerView) view.findViewById(R.id.content_rv);
        mContentRv.setLayoutManager(new LinearLayoutManager(mContext));
        welfareCardAdapter = new WelfareCardAdapter(welfareCardBeanList);
        // Shown by the adapter whenever the list has no items, for example before the first load
        // returns or after a load that came back empty.
        welfareCardAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_empty, mContentRv, false));
        mContentRv.setAdapter(welfareCardAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDataList(refreshLayout, true, 1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getDataList(refreshLayout, false, pageno + 1);
            }
        });

        getDataList(refreshLayout, true, 1);
        welfareCardAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                WelfareCardBean welfareCardBean = (WelfareCardBean) adapter.getItem(position);

                switch (view.getId()) {
                    case R.id.ly_jumbwelfarecarddetail:
                    case R.id.tv_welfarecard_state:
                        WelfareCardDetailActivity.invoke(mContext, String.valueOf(welfareCardBean.id), false);
                        break;
                }
            }
        });
    }

    /**
     * isRefresh chooses between replacing the list with page 1 and appending the requested page.
     * Example: page 1 returns 10 cards, so load-more is enabled. Load-more then asks for page 2
     * and gets 4 cards, so pageno becomes 2 and the list holds 14. Because 4 is fewer than 10,
     * paging is marked as finished.
     */
    private void getDataList(final RefreshLayout refreshLayout, final boolean isRefresh, int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getUserInfo().t_id);
        map.put("page", page);
        map.put("chatId", "");
        map.put("current", pagesize);
        map.put("type",type);
        OkHttpUtils.post().url("http://server.example:9090/chat_app/user/getWelfareByUserId")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<List<WelfareCardBean>>>() {
                    @Override
                    public void onResponse(BaseNewResponse<List<WelfareCardBean>> response, int id) {
                        // Drops the response if the host activity is closing, so no views are
                        // touched after it goes away.
                        if (mContext.isFinishing()) {
                            return;
                        }

                        if (response != null && response.code == 200) {
                            List<WelfareCardBean> data = response.data;
                            if (data != null) {
                                int size = data.size();
                                if (isRefresh) {
                                    pageno = 1;
                                    // Clearing before adding stops a refresh from stacking a
                                    // second copy of page 1 onto the old items.
                                    welfareCardBeanList.clear();
                                    welfareCardBeanList.addAll(data);
                                    welfareCardAdapter.setNewData(welfareCardBeanList);
                                    refreshLayout.finishRefresh();
                                    if (size >= 10) {
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                } else {
                                    pageno++;
                                    welfareCardBeanList.addAll(data);
                                    welfareCardAdapter.setNewData(welfareCardBeanList);
                                    if (size >= 10) {
                                        refreshLayout.finishLoadMore();
                                    }
                                }

                                // Applies to both refresh and load-more: any page shorter than 10
                                // items ends paging.
                                if (size < 10) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            // On a non-200 code or a null response, only the loading state is
                            // ended and the current items stay.
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMyAlbum(EventMessage eventMessage) {
        // Other events on the bus are ignored; only this title triggers a full reload from page 1.
        if (TextUtils.equals(eventMessage.title, "welfarecard_list_refresh")) {
            getDataList(refreshLayout, true, 1);
        }
    }

}
