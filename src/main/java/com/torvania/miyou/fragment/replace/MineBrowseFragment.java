package com.torvania.miyou.fragment.replace;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.BrowedBean;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.PageBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.fragment.replace.adapter.MineBrowseAdapter;
import com.torvania.miyou.util.EmptyViewUtil;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.c.b_2;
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

public class MineBrowseFragment extends BaseFragment {

    private int actorId;
    private SmartRefreshLayout mRefreshLayout;
    private MineBrowseAdapter mAdapter;
    private RecyclerView mRvContent;
    private List<BrowedBean> mBrowedBeans = new ArrayList<>();
    private View mEmptyLayout;
    private ImageView mIvEmpty;
    private TextView mTvEmpty;
    private int mCurrentPage = 1;

    @Override
    protected int initLayout() {
        return R.layout.fragment_mine_browse_layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.a().b(this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        EventBus.a().a(this);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRvContent = view.findViewById(R.id.content_rv);
        mEmptyLayout = view.findViewById(R.id.include_empty);
        mIvEmpty = view.findViewById(R.id.iv_empty);
        mTvEmpty = view.findViewById(R.id.tv_empty);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRvContent.setLayoutManager(layoutManager);
        mAdapter = new MineBrowseAdapter(mContext);
        mRvContent.setAdapter(mAdapter);
        mRefreshLayout.a(new OnRefreshListener() {
            @Override
            public void a_(RefreshLayout refreshLayout) {
                getFocusList(refreshLayout, true, 1);
            }
        });
        mRefreshLayout.a(new b_2() {
            @Override
            public void a(RefreshLayout refreshLayout) {
                getFocusList(refreshLayout, false, mCurrentPage + 1);
            }
        });
        mRefreshLayout.j();
    }

    private String getActorId() {
        return String.valueOf(AppManager.getInstance().getUserInfo().t_id);
    }

    @Subscribe(a = ThreadMode.MAIN)
    public void refreshMyAlbum(EventMessage message) {
        if (TextUtils.equals(message.type, "details_follow_refresh")) {
            if (mBrowedBeans != null && mBrowedBeans.size() > 0) {
                for (int i = 0; i < mBrowedBeans.size(); i++) {
                    BrowedBean browedBean = mBrowedBeans.get(i);
                    if (browedBean.t_id == message.targetId) {
                        browedBean.isFollow = message.follow ? 1 : 0;
                        mAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    private void getFocusList(final RefreshLayout refreshLayout, final boolean isRefresh, int currentPage) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getActorId());
        params.put("page", String.valueOf(currentPage));
        params.put("size", "10");
        String param = JsonUtils.toJson(params);
        OkHttpUtils.e().a("http://api.service.example:8080/chat_app/app/getCoverBrowseList.html")
                .a("param", param).a().b(new ResponseCallback<BaseResponse<PageBean<BrowedBean>>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (isRefresh) {
                    refreshLayout.o();
                } else {
                    refreshLayout.n();
                    ToastUtil.show(mContext, R.string.system_error);
                }
                EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty, R.drawable.ic_new_no_signal, R.string.text_empty_no_signal);
                mEmptyLayout.setVisibility(mBrowedBeans.size() <= 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onResponse(BaseResponse<PageBean<BrowedBean>> response, int id) {
                if (response != null && response.m_istatus == 1) {
                    PageBean<BrowedBean> pageBean = response.m_object;
                    if (pageBean != null) {
                        List<BrowedBean> browedBeans = pageBean.data;
                        if (browedBeans != null) {
                            int size = browedBeans.size();
                            if (isRefresh) {
                                mCurrentPage = 1;
                                mBrowedBeans.clear();
                                mBrowedBeans.addAll(browedBeans);
                                mAdapter.setBrowsers(mBrowedBeans);
                                refreshLayout.o();
                                if (size >= 10) {
                                    refreshLayout.k(true);
                                }
                            } else {
                                mCurrentPage++;
                                mBrowedBeans.addAll(browedBeans);
                                mAdapter.setBrowsers(mBrowedBeans);
                                if (size >= 10) {
                                    refreshLayout.n();
                                }
                            }
                            if (size < 10) {
                                refreshLayout.m();
                            }
                        }
                    }
                } else {
                    if (isRefresh) {
                        refreshLayout.o();
                    } else {
                        refreshLayout.n();
                        ToastUtil.show(getContext(), "没有更多数据了");
                    }
                }
                EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty, R.drawable.ic_new_no_data, R.string.text_empty_no_data);
                mEmptyLayout.setVisibility(mBrowedBeans.size() <= 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
