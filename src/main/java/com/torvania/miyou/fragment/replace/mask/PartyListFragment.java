/*
 * Shows one tab of parties in a pull-to-refresh list. The party type and show type are read from
 * the arguments, and the type chooses between the all-parties and my-parties endpoints. A
 * DataRequester loads pages into mPartyBeanList, which the adapter displays, and the empty view
 * switches between no-data and no-signal states. EventBus is registered in onActivityCreated and
 * unregistered in onDestroyView, and a "party_list_refresh" message reloads from the first page.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.bean.AlbumBean;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.MaskPartyBean;
import com.torvania.miyou.callback.DataRequester;
import com.torvania.miyou.callback.RefreshLayoutHandler;
import com.torvania.miyou.callback.RefreshLoadMoreListener;
import com.torvania.miyou.util.EmptyViewUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PartyListFragment extends BaseFragment {

    /**
     * Show type from the arguments; copied into a clicked party only when that party's t_type is
     * 0.
     */
    private int mPartyDataType;
    private String mPartyType;

    private View mLlEmpty;
    private ImageView mIvEmpty;
    private TextView mTvEmpty;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mContentRv;
    private PartyListAdapter mAdapter;

    private List<AlbumBean> listBean;
    /**
     * Accumulates every loaded page and is cleared on refresh; the adapter holds this same list
     * object.
     */
    private List<MaskPartyBean> mPartyBeanList = new ArrayList<>();
    private DataRequester<MaskPartyBean> requester;

    @Override
    protected int initLayout() {
        return R.layout.fragment_party_list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pairs with the unregister in onDestroyView, so a recreated view registers exactly once
        // again.
        EventBus.getDefault().register(this);
        mLlEmpty = findViewById(R.id.include_empty);
        mIvEmpty = (ImageView) findViewById(R.id.iv_empty);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mContentRv = (RecyclerView) findViewById(R.id.content_rv);

        // Arguments must be present, as PartyListActivity always supplies them through its tab
        // Bundles.
        mPartyType = getArguments().getString(PartyListActivity.PARAM_PARTY_TYPE);
        mPartyDataType = getArguments().getInt(PartyListActivity.PARAM_PARTY_SHOW_TYPE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mContentRv.setLayoutManager(layoutManager);
        mAdapter = new PartyListAdapter(getActivity());
        mContentRv.setAdapter(mAdapter);
        mAdapter.setOnPartyClickListener(new PartyListAdapter.OnPartyClickListener() {
            @Override
            public void onItemClick(int position, MaskPartyBean partyBean) {
                // A non-zero t_type from the server is kept; only 0 is replaced by this tab's show
                // type.
                if (partyBean.t_type == 0) {
                    partyBean.t_type = mPartyDataType;
                }
                // String comparison of ids decides ownership: the poster sees
                // MyPartyDetailsActivity, everyone else UserPartyDetailsActivity.
                if (TextUtils.equals(partyBean.t_userId, mContext.getUserIdString())) {
                    MyPartyDetailsActivity.startActivity(getActivity(), partyBean);
                } else {
                    UserPartyDetailsActivity.startActivity(mContext, partyBean);
                }
            }
        });
        requester = new DataRequester<MaskPartyBean>() {

            @Override
            public void onSuccess(List<MaskPartyBean> data, boolean isRefresh) {
                // Refresh replaces the list and load-more appends to it: 10 shown items plus a
                // page of 10 gives 20, while a refresh returning 10 leaves 10.
                if (isRefresh) {
                    mPartyBeanList.clear();
                }
                mPartyBeanList.addAll(data);
                mAdapter.setPartyList(mPartyBeanList);
                if (mPartyBeanList.size() > 0) {
                    mLlEmpty.setVisibility(View.GONE);
                } else {
                    EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty, R.drawable.ic_new_no_data, R.string.text_empty_no_data);
                    mLlEmpty.setVisibility(View.VISIBLE);
                }
            }

            // After a failure, items already loaded stay visible; the no-signal view appears only
            // when the list is empty.
            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (mPartyBeanList.size() > 0) {
                    mLlEmpty.setVisibility(View.GONE);
                } else {
                    EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty, R.drawable.ic_new_no_signal, R.string.text_empty_no_signal);
                    mLlEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (mPartyBeanList.size() > 0) {
                    mLlEmpty.setVisibility(View.GONE);
                } else {
                    EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty, R.drawable.ic_new_no_signal, R.string.text_empty_no_signal);
                    mLlEmpty.setVisibility(View.VISIBLE);
                }
            }
        };
        // Any type other than PARAM_PARTY, including null, loads the current user's own parties.
        String url = TextUtils.equals(mPartyType, PartyListActivity.PARAM_PARTY) ? "http://app.server.example:8080/chat_app/app/findParty.html" : "http://app.server.example:8080/chat_app/app/findMyParty.html";
        requester.setUrl(url);
        // The first load starts immediately, before the refresh handler and listeners are attached
        // below.
        requester.refresh();
        requester.setRefreshHandler(new RefreshLayoutHandler(mRefreshLayout));
        // The same listener class drives both gestures, each instance bound to the one requester.
        mRefreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) new RefreshLoadMoreListener(requester));
        mRefreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) new RefreshLoadMoreListener(requester));
    }

    /**
     * Runs on the main thread whatever thread posted the event; other message titles are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMyAlbum(EventMessage message) {
        if (TextUtils.equals(message.title, "party_list_refresh")) {
            requester.refresh();
        }
    }
}
