/*
 * Shows a pull-to-refresh list of mask parties for one club, fetched through a DataRequester whose
 * endpoint depends on the party_type argument. onActivityCreated binds the views, reads the
 * arguments, wires the adapter's click handler and the requester callbacks, then starts the first
 * refresh. Pull-to-refresh, load-more and a club_party_list_refresh EventBus message all go back
 * through that same requester. Loaded items build up in mPartyBeanList, whose size each callback
 * checks to decide whether the empty view shows a no-data or no-signal state or stays hidden.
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
import com.torvania.miyou.callback.DataRequester;
import com.torvania.miyou.callback.RefreshLayoutHandler;
import com.torvania.miyou.callback.RefreshLoadMoreListener;
import com.torvania.miyou.fragment.replace.mask.MyPartyDetailsActivity;
import com.torvania.miyou.fragment.replace.mask.PartyListAdapter;
import com.torvania.miyou.fragment.replace.mask.UserPartyDetailsActivity;
import com.torvania.miyou.util.EmptyViewUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MakeTableFragment extends BaseFragment {

    private List<AlbumBean> listBean;

    private View mLlEmpty;
    private ImageView mIvEmpty;
    private TextView mTvEmpty;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mContentRv;
    private String mClubId;
    private String mPartyType;
    /**
     * Holds the URL and the maskId parameter set in onActivityCreated, and is reused for every
     * refresh and load-more.
     */
    private DataRequester<MaskPartyBean> requester;
    private PartyListAdapter mAdapter;
    /**
     * Backing list handed to the adapter; the requester callbacks read its size to choose the
     * empty-view state.
     */
    private List<MaskPartyBean> mPartyBeanList = new ArrayList<>();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register call in onActivityCreated, so events stop reaching a fragment
        // whose views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_make_table;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        mLlEmpty = findViewById(R.id.include_empty);
        mIvEmpty = (ImageView) findViewById(R.id.iv_empty);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mContentRv = (RecyclerView) findViewById(R.id.content_rv);

        // getArguments() must be set before this runs; a missing party_type is null, which
        // TextUtils.equals treats as not "party", so the fragment falls back to the findMyParty
        // endpoint and the owner check on click.
        mPartyType = getArguments().getString("party_type");
        mClubId = getArguments().getString("clubId");

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mContentRv.setLayoutManager(layoutManager);
        mAdapter = new PartyListAdapter(getActivity());
        mContentRv.setAdapter(mAdapter);

        mAdapter.setOnPartyClickListener(new PartyListAdapter.OnPartyClickListener() {
            @Override
            public void onItemClick(int position, MaskPartyBean maskPartyBean) {
                // A t_type of 0 is rewritten to 2 on the bean itself before the details screen
                // opens, so the change also stays on the item held in mPartyBeanList.
                if (maskPartyBean.t_type == 0) {
                    maskPartyBean.t_type = 2;
                }
                // 自己发起的聚会进入我的详情页，其余进入用户详情页
                if (TextUtils.equals(mPartyType, "party")) {
                    // In the "party" list every item opens the user details screen, whoever
                    // created it.
                    UserPartyDetailsActivity.startActivity(mContext, maskPartyBean);
                } else {
                    if (TextUtils.equals(maskPartyBean.t_userId, mContext.getUserIdString())) {
                        MyPartyDetailsActivity.startActivity(getActivity(), maskPartyBean);
                    } else {
                        UserPartyDetailsActivity.startActivity(mContext, maskPartyBean);
                    }
                }
            }
        });


        requester = new DataRequester<MaskPartyBean>() {
            @Override
            public void onSuccess(List<MaskPartyBean> payload, boolean isRefresh) {
                // Only a refresh discards earlier items; a load-more page is appended, e.g. 10
                // items shown plus a page of 5 gives 15, and an empty refresh page leaves 0 and
                // shows the no-data view.
                if (isRefresh) {
                    mPartyBeanList.clear();
                }
                mPartyBeanList.addAll(payload);
                mAdapter.setPartyList(mPartyBeanList);
                if (mPartyBeanList.size() > 0) {
                    mLlEmpty.setVisibility(View.GONE);
                } else {
                    EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty, R.drawable.ic_new_no_data, R.string.text_empty_no_data);
                    mLlEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                // A failed request keeps any items already shown; the no-signal view appears only
                // when nothing has loaded yet.
                if (mPartyBeanList.size() > 0) {
                    mLlEmpty.setVisibility(View.GONE);
                } else {
                    EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty, R.drawable.ic_new_no_signal, R.string.text_empty_no_signal);
                    mLlEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Call errorType, Exception e, int responseCode) {
                super.onError(errorType, e, responseCode);
                // Transport errors follow the same rule as onFailure: existing items stay and the
                // no-signal view appears only for an empty list.
                if (mPartyBeanList.size() > 0) {
                    mLlEmpty.setVisibility(View.GONE);
                } else {
                    EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty, R.drawable.ic_new_no_signal, R.string.text_empty_no_signal);
                    mLlEmpty.setVisibility(View.VISIBLE);
                }
            }
        };

        // 按列表类型选择接口
        String url;
        if (TextUtils.equals(mPartyType, "party")) {
            url = "http://api.example:8080/chat_app/app/findMaskInParty.html";
        } else {
            url = "http://api.example:8080/chat_app/app/findMyParty.html";
        }
        requester.setUrl(url);
        // mClubId is sent as maskId to either endpoint.
        requester.addParam("maskId", mClubId);
        requester.refresh();
        requester.setRefreshHandler(new RefreshLayoutHandler(mRefreshLayout));

        // The same requester serves both pull-to-refresh and load-more.
        mRefreshLayout.setOnRefreshListener(new RefreshLoadMoreListener(requester));
        mRefreshLayout.setOnLoadMoreListener(new RefreshLoadMoreListener(requester));

    }

    /**
     * Runs on the main thread because refresh() ends in view and adapter updates. It reloads only for
     * the club_party_list_refresh tag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMyAlbum(EventMessage eventMessage) {
        if (TextUtils.equals(eventMessage.title, "club_party_list_refresh")) {
            requester.refresh();
        }
    }
}
