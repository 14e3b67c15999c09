/*
 * Lists bar parties page by page through a DataRequester. The "party_type" argument picks the
 * endpoint: "party" loads the general list, and any other value loads the user's own parties. Each
 * requester callback merges its results into mPartyBeanList and shows the empty view when nothing
 * has loaded: a no-data image after an empty success, and a no-signal image after an error or
 * failure. A click on a party opens a detail screen based on the list type and on whether the
 * current user posted it. The fragment is registered on EventBus from onActivityCreated until
 * onDestroyView, and a matching refresh event reloads the first page.
 */
package com.torvania.miyou.fragment.replace;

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
import com.torvania.miyou.fragment.replace.activity.MyBarsPartyDetailsActivity;
import com.torvania.miyou.fragment.replace.activity.UserBarsPartyDetailsActivity;
import com.torvania.miyou.fragment.replace.adapter.BarsPartyAdapter;
import com.torvania.miyou.callback.DataRequester;
import com.torvania.miyou.callback.RefreshLayoutHandler;
import com.torvania.miyou.callback.RefreshLoadMoreListener;
import com.torvania.miyou.util.EmptyViewUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 派对
 */
public class BarsPartyFragment extends BaseFragment {

    /**
     * Holds every page loaded so far. It is cleared on refresh, and the same list is handed to the
     * adapter after each load.
     */
    private List<MaskPartyBean> mPartyBeanList = new ArrayList<>();
    private BarsPartyAdapter mAdapter;
    private List<AlbumBean> listBean;
    private ImageView mIvEmpty;
    private TextView mTvEmpty;
    private View mLlEmpty;
    private RecyclerView mContentRv;
    private SmartRefreshLayout mRefreshLayout;
    private DataRequester<MaskPartyBean> requester;
    private String mPartyType;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onActivityCreated, so events only reach this fragment
        // while its view exists.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        mLlEmpty = findViewById(R.id.include_empty);
        mIvEmpty = findViewById(R.id.iv_empty);
        mTvEmpty = findViewById(R.id.tv_empty);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mContentRv = findViewById(R.id.content_rv);
        // The fragment must be created with an arguments Bundle, or this line throws. If the key
        // is missing, the value is null, which selects the own-party endpoint and routing.
        mPartyType = getArguments().getString("party_type");


        LinearLayoutManager llManager = new LinearLayoutManager(getActivity());
        mContentRv.setLayoutManager(llManager);
        mAdapter = new BarsPartyAdapter(getActivity());
        mContentRv.setAdapter(mAdapter);

        mAdapter.setOnPartyClickListener(new BarsPartyAdapter.OnPartyClickListener() {
            @Override
            public void onPartyClick(int position, MaskPartyBean partyBean) {
                // The general list always opens the user detail screen with false. In the
                // own-party list, the user's own party opens MyBarsPartyDetailsActivity and anyone
                // else's opens the user screen with true.
                if(TextUtils.equals(mPartyType, "party")){
                    UserBarsPartyDetailsActivity.startActivity(mContext, partyBean, false);
                }else {
                    if(TextUtils.equals(partyBean.t_userId, mContext.getUserIdString())){
                        MyBarsPartyDetailsActivity.startActivity(getActivity(), partyBean);
                    }else {
                        UserBarsPartyDetailsActivity.startActivity(mContext, partyBean, true);
                    }
                }
            }
        });

        requester = new DataRequester<MaskPartyBean>() {
            @Override
            public void onSuccess(List<MaskPartyBean> data, boolean isRefresh) {
                // Refresh replaces the list and load-more appends to it. With 10 rows shown, a
                // load-more returning 10 gives 20 rows, while a refresh returning 10 gives 10.
                if (isRefresh) {
                    mPartyBeanList.clear();
                }

                mPartyBeanList.addAll(data);
                mAdapter.setParties(mPartyBeanList);

                if (mPartyBeanList.size() > 0) {
                    mLlEmpty.setVisibility(View.GONE);
                } else {
                    EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty, R.drawable.ic_new_no_data, R.string.text_empty_no_data);
                    mLlEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // On error, rows already loaded stay visible; the no-signal placeholder appears
                // only when nothing has loaded at all.
                if (mPartyBeanList.size() > 0) {
                    mLlEmpty.setVisibility(View.GONE);
                } else {
                    EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty, R.drawable.ic_new_no_signal, R.string.text_empty_no_signal);

                    mLlEmpty.setVisibility(View.VISIBLE);
                }
            }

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
        };
        // The URL is chosen before the first refresh, because refresh uses it for the request.
        requester.setUrl(TextUtils.equals(mPartyType, "party")
                ? "http://app.server.example:8080/chat_app/app/findBarPartyList.html"
                : "http://app.server.example:8080/chat_app/app/findMyBarParty.html");
        requester.refresh();

        requester.setRefreshHandler(new RefreshLayoutHandler(mRefreshLayout));
        // The same listener type serves both gestures and forwards each one to the requester,
        // which reports back through the RefreshLayoutHandler set above.
        mRefreshLayout.setOnRefreshListener(new RefreshLoadMoreListener(requester));
        mRefreshLayout.setOnLoadMoreListener(new RefreshLoadMoreListener(requester));
    }

    /**
     * Reloads from the first page only for the "bar_ktv_party_list_refresh" title and ignores
     * every other EventMessage. It runs on the main thread, as the adapter and views it touches
     * require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMyAlbum(final EventMessage eventMessage) {
        if (TextUtils.equals(eventMessage.title, "bar_ktv_party_list_refresh")) {
            requester.refresh();
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_bars_party;
    }
}
