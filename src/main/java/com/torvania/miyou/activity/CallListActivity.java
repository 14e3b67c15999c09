package com.torvania.miyou.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvania.miyou.R;
import com.torvania.miyou.adapter.CallListAdapter;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.CallListBean;
import com.torvania.miyou.bean.PageBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.c.b_2;
import com.scwang.smartrefresh.layout.c.d_2;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * function: 通话记录
 */

public class CallListActivity extends BaseActivity {

    @BindView(R.id.content_rv)
    RecyclerView mContentRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private CallListAdapter mAdapter;

    private int mCurrentPage = 1;
    private List<CallListBean> mFocusBeans = new ArrayList<>();

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_call_list_layout);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.my_call_list);
        initRecycler();
        getCallList(mRefreshLayout, true, 1);
    }

    private void getCallList(final j refreshLayout, final boolean isRefresh, int pageIndex) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", getUserId_2());
        map.put("page", String.valueOf(pageIndex));
        OkHttpUtils
                .e().a("http://api.chatapp.example:8080/chat_app/app/getCallLog.html")
                .a("param", JsonUtils.getParam(map))
                .a()
                .b(new ResponseCallback<BaseResponse<PageBean<CallListBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<CallListBean>> response, int id) {
                        if (isFinishing()) return;
                        PageBean<CallListBean> object;
                        if (response == null
                                || response.m_istatus != 1
                                || (object = response.m_object) == null) {
                            ToastUtil.showToast(getApplicationContext(), R.string.system_error);
                            if (isRefresh) {
                                refreshLayout.o();
                            } else {
                                refreshLayout.n();
                            }
                            return;
                        }
                        List<CallListBean> data = object.data;
                        if (null == data) {
                            return;
                        }
                        int count = data.size();
                        if (isRefresh) {
                            mCurrentPage = 1;
                            mFocusBeans.clear();
                            mFocusBeans.addAll(data);
                            mAdapter.setCallList(mFocusBeans);
                            if (mFocusBeans.size() > 0) {
                                mRefreshLayout.b(true);
                            } else {
                                mRefreshLayout.b(false);
                            }
                            refreshLayout.o();
                            if (count >= 10) {
                                refreshLayout.k(true);
                            }
                        } else {
                            mCurrentPage++;
                            mFocusBeans.addAll(data);
                            mAdapter.setCallList(mFocusBeans);
                            if (count >= 10) {
                                refreshLayout.n();
                            }
                        }

                        if (count < 10) {
                            refreshLayout.m();
                        }
                    }
                });
    }

    private void initRecycler() {
        mRefreshLayout.a(new d_2() {
            @Override
            public void a_(j refreshLayout) {
                getCallList(refreshLayout, true, 1);
            }
        });
        mRefreshLayout.a(new b_2() {
            @Override
            public void a(j refreshLayout) {
                getCallList(refreshLayout, false, mCurrentPage + 1);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mContentRv.setLayoutManager(layoutManager);
        mAdapter = new CallListAdapter(this);
        mContentRv.setAdapter(mAdapter);
    }
}
