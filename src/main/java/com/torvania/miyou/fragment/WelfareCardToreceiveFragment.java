/*
 * Shows a paged, pull-to-refresh list of welfare cards for one chat, fetched from one of two
 * server endpoints chosen by the type argument. getInstance stores type and chatId in the
 * arguments. initView reads them back, wires the list and refresh callbacks and issues the first
 * page-1 request. getDataList posts the query and merges the reply into welfareCardBeanList, the
 * list the adapter displays. The pageno field advances only when a reply is handled, and an
 * EventBus message with a matching title triggers the same page-1 reload from elsewhere.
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
import com.torvania.miyou.adapter.WelfareCardReceiveAdapter;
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

public class WelfareCardToreceiveFragment extends BaseFragment {

    private RecyclerView mContentRv;
    private SmartRefreshLayout refreshLayout;
    /**
     * Chooses the endpoint and user-id key in getDataList: 1 sends adminId, 2 sends createUser,
     * and any other value sends neither and uses the second endpoint.
     */
    private int type;
    private String chatId;
    private WelfareCardReceiveAdapter welfareCardToreceiveAdapter;
    /**
     * Owned by this fragment and handed to the adapter; refresh replies clear and refill it,
     * load-more replies append to it.
     */
    private List<WelfareCardBean> welfareCardBeanList = new ArrayList<>();
    /**
     * Last page successfully loaded: reset to 1 by a refresh reply and incremented by a load-more
     * reply, not when a request is sent.
     */
    private int pageno = 1;//数据的初始页数
    private int pagesize = 10;//每页显示的条数

    /**
     * The values go into the arguments bundle, so initView reads them back and they survive
     * fragment recreation.
     */
    public static Fragment getInstance(int type, String chatId) {
        WelfareCardToreceiveFragment fragment = new WelfareCardToreceiveFragment();
        Bundle data = new Bundle();
        data.putInt("type", type);
        data.putString("chatId", chatId);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView, so each created view holds one subscription.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        EventBus.getDefault().register(this);
        type = getArguments().getInt("type");
        chatId = getArguments().getString("chatId");
        refreshLayout = view.findViewById(R.id.refreshLayout);
        mContentRv = view.findViewById(R.id.content_rv);
        mContentRv.setLayoutManager(new LinearLayoutManager(mContext));
        welfareCardToreceiveAdapter = new WelfareCardReceiveAdapter(welfareCardBeanList);
        welfareCardToreceiveAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_empty, mContentRv, false));
        mContentRv.setAdapter(welfareCardToreceiveAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getDataList(refreshlayout, true, 1);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for one page past pageno; the field itself only moves once the reply is
                // handled.
                getDataList(refreshLayout, false, pageno + 1);
            }
        });
        getDataList(refreshLayout, true, 1);
        // Both the detail row and the state label open the card's detail screen, passing its id as
        // a string.
        welfareCardToreceiveAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                WelfareCardBean item = (WelfareCardBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.ly_jumbwelfarecarddetail:
                    case R.id.tv_welfarecard_state:
                        WelfareCardDetailActivity.invoke(mContext, String.valueOf(item.id), true);
                        break;
                }
            }
        });
    }

    /**
     * isubPull tells the callback to replace the list and finish the refresh spinner (true) or
     * append and finish the load-more spinner (false); the pageno parameter shadows the field and
     * is only the page to request.
     */
    private void getDataList(RefreshLayout refreshlayout, boolean isubPull, int pageno) {
        String url = type == 1 ? "http://app.example:9090/chat_app/user/getWelfareByChatNo"
                : "http://app.example:9090/chat_app/user/IssueWelfareByCreateUser";
        Map<String, Object> params = new HashMap<>();
        switch (type) {
            case 1:
                params.put("adminId", AppManager.getInstance().getUserInfo().t_id);
                break;
            case 2:
                params.put("createUser", AppManager.getInstance().getUserInfo().t_id);
                break;
        }
        params.put("page", pageno);
        params.put("chatId", chatId);
        // The page size is sent under the key current.
        params.put("current", pagesize);
        OkHttpUtils.post().url(url).addParams("param", JsonUtils.toJson(params)).build().execute(new ResponseCallback2() {

            @Override
            public void onResponse(Object response, int id) {
                handleResponse((BaseNewResponse) response, id);
            }

            public void handleResponse(BaseNewResponse<List<WelfareCardBean>> response, int id) {
                // Drops the reply when the host is finishing, leaving list and spinners untouched.
                if (mContext.isFinishing()) {
                    return;
                }
                // A missing reply or any code other than 200 only stops the active spinner; the
                // list and pageno stay as they were.
                if (response == null || response.code != 200) {
                    if (isubPull) {
                        refreshlayout.finishRefresh();
                    } else {
                        refreshlayout.finishLoadMore();
                    }
                    return;
                }
                List<WelfareCardBean> SPOKESMANNZILetterMeBean = response.data;

                if (SPOKESMANNZILetterMeBean == null) {
                    if (isubPull) {
                        refreshlayout.finishRefresh();
                    } else {
                        refreshlayout.finishLoadMore();
                    }
                    return;
                }
                int total = SPOKESMANNZILetterMeBean.size();

                // A refresh reply resets pageno to 1 and replaces the list; a full page re-enables
                // load-more, which an earlier no-more-data state may have switched off.
                if (isubPull) {//刷新
                    WelfareCardToreceiveFragment.this.pageno = 1;
                    welfareCardBeanList.clear();
                    welfareCardBeanList.addAll(SPOKESMANNZILetterMeBean);
                    welfareCardToreceiveAdapter.setNewData(welfareCardBeanList);
                    refreshlayout.finishRefresh();
                    if (total >= pagesize) {
                        refreshlayout.setEnableLoadMore(true);
                    }//恢复上拉状态
                } else {//加载更多
                    // Example: pageno 2 and a reply of 10 items makes pageno 3, appends them and
                    // finishes the spinner normally; a reply of 4 items is closed by the
                    // no-more-data check below instead.
                    WelfareCardToreceiveFragment.this.pageno++;
                    welfareCardBeanList.addAll(SPOKESMANNZILetterMeBean);
                    welfareCardToreceiveAdapter.setNewData(welfareCardBeanList);
                    if (total >= pagesize) {
                        refreshlayout.finishLoadMore();
                    }
                }
                // A short page, on refresh or load-more, marks the end of the data; with pagesize
                // 10, a reply of 7 stops further load-more until a refresh brings a full page.
                if (total < pagesize) {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    /**
     * Runs on the main thread so it may touch the refresh layout; events with any other title are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMyAlbum(EventMessage eventMessage) {
        if (TextUtils.equals(eventMessage.title, "welfarecard_group_list_refresh")) {
            getDataList(refreshLayout, true, 1);
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_welfarecardtoreceive;
    }


}
