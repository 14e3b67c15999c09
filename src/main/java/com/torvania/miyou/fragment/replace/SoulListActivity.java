/*
 * Shows a paged list of matching entries fetched from the server, with pull-to-refresh reloading
 * page 1 and load-more requesting the page after mCurrentPage. Each list request, whether it
 * succeeds or fails, is followed by a second request for the current user's own entry. While the
 * first page is shown, that entry is put at the top, filled in with the signed-in user's profile
 * fields. Only that second request pushes mFocusBeans into the adapter and toggles the empty view.
 * An EventBus message titled "soul_list" triggers a reload; the subscription is registered in
 * onContentAdded and removed in onDestroy.
 */
package com.torvania.miyou.fragment.replace;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.PageBean;
import com.torvania.miyou.bean.SoulBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.EmptyViewUtil;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SoulListActivity extends BaseActivity {


    @BindView(R.id.srl_layout)
    SmartRefreshLayout mSrl;

    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

    @BindView(R.id.include_empty)
    View mEmptyLayout;

    @BindView(R.id.iv_empty)
    ImageView mIvEmpty;

    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    SoulAdapter mAdapter;
    /**
     * Number of the last page whose data was merged; it starts at 1, is reset to 1 on refresh and
     * advances only after a load-more response that carries data.
     */
    private int mCurrentPage = 1;


    /**
     * Backing list shared by both requests and handed to the adapter; a refresh clears it, while
     * load-more appends to it.
     */
    List<SoulBean> mFocusBeans = new ArrayList<>();

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_soul_list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        EventBus.getDefault().register(this);  //注册eventBus
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRvContent.setLayoutManager(manager);
        mAdapter = new SoulAdapter(this);
        mRvContent.setAdapter(mAdapter);

        // The first load uses the bound layout itself, so the same finishRefresh and load-more
        // calls apply as for a pull refresh.
        getSoulList(mSrl, true, 1);

        mSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getSoulList(refreshLayout, true, 1);
            }
        });
        mSrl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is only computed here, not stored, so a failed load-more leaves
                // mCurrentPage unchanged and the next attempt asks for the same page.
                getSoulList(refreshLayout, false, mCurrentPage + 1);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_add_soul})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add_soul:
                startActivity(new Intent(this, CreateSoulActivity.class));
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSoulData(EventMessage msg) {
        // Only events titled "soul_list" reload the list; other EventMessage titles are ignored.
        if (TextUtils.equals("soul_list", msg.title)) {
            getSoulList(mSrl, true, 1);
        }
    }


    /**
     * Posts userId and page as one JSON string in the "param" field, merges the returned page into
     * mFocusBeans, then settles the refresh or load-more state. A page of fewer than 10 items is
     * treated as the last one: for example, a refresh returning 7 items finishes the refresh and
     * then marks no more data, while a load-more returning 10 items moves mCurrentPage from 1 to 2
     * and leaves load-more open.
     */
    private void getSoulList(final RefreshLayout refreshLayout, final boolean isRefresh, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserIdString());
        params.put("page", String.valueOf(page));
        OkHttpUtils.post().url(
                "http://api.service.example:8080/chat_app/app/getUserMatching.html"
        ).addParams("param", JsonUtils.toJson(params)).build().execute(new ResponseCallback<BaseResponse<PageBean<SoulBean>>>() {
            @Override
            public void onResponse(BaseResponse<PageBean<SoulBean>> response, int id) {
                if (response != null && response.m_istatus == 1) {
                    PageBean<SoulBean> pageBean = response.m_object;
                    if (pageBean != null) {
                        List<SoulBean> focusBeans = pageBean.data;
                        if (focusBeans != null) {
                            int size = focusBeans.size();
                            if (isRefresh) {
                                mCurrentPage = 1;
                                mFocusBeans.clear();
                                mFocusBeans.addAll(focusBeans);
                                refreshLayout.finishRefresh();
                                // Load-more is turned on here only when a refreshed first page is
                                // full.
                                if (size >= 10) {//刷新后可以上拉加载
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            } else {
                                mCurrentPage++;
                                mFocusBeans.addAll(focusBeans);
                                if (size >= 10) {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                            // Runs for both refresh and load-more, so a short page on either path
                            // closes further loading.
                            if (size < 10) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    } else if (isRefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    ToastUtil.showToastResWithContext(getApplicationContext(), R.string.system_error);
                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
                // Called on every outcome, because getSoulInfo is where the list is handed to the
                // adapter and the empty view is updated.
                getSoulInfo();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtil.showToastResWithContext(getApplicationContext(), R.string.system_error);
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                getSoulInfo();
            }
        });
    }

    /**
     * Fetches the signed-in user's own matching entry, adds it to mFocusBeans when allowed, then
     * shows the list and sets the empty view either way.
     */
    private void getSoulInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserIdString());
        OkHttpUtils.post().url(
                "http://api.service.example:8080/chat_app/app/getUserMatchingById.html"
        ).addParams("param", JsonUtils.toJson(params)).build().execute(new ResponseCallback<BaseResponse<SoulBean>>() {
            @Override
            public void onResponse(BaseResponse<SoulBean> response, int id) {
                // The activity may be closing when the response arrives, so its views are not
                // touched.
                if (isFinishing()) {
                    return;
                }
                if (response != null && response.m_istatus == 1) {
                    // The own entry is shown only when the server returns one whose disable flag
                    // is 0.
                    if (response.m_object != null && response.m_object.disable == 0) {
                        // Insertion happens only while mCurrentPage is 1, so pages added by
                        // load-more do not prepend the entry again.
                        if (mCurrentPage == 1) {
                            SoulBean soulBean = response.m_object;
                            // The returned entry's name, avatar, sex and age are replaced with the
                            // locally held user profile, and age is turned into a String.
                            soulBean.t_handImg = AppManager.getInstance().getUserInfo().headUrl;
                            soulBean.t_nickName = AppManager.getInstance().getUserInfo().nickName;
                            soulBean.t_sex = AppManager.getInstance().getUserInfo().t_sex;
                            soulBean.t_age = String.valueOf(AppManager.getInstance().getUserInfo().t_age);
                            mFocusBeans.add(0, soulBean);
                        }
                    }
                }
                mAdapter.setItems(mFocusBeans);
                // With a successful response, an empty list shows the no-data art.
                EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty, R.drawable.ic_new_no_data, R.string.text_empty_no_data);
                mEmptyLayout.setVisibility(mFocusBeans.size() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                mAdapter.setItems(mFocusBeans);
                // With a failed request, an empty list shows the no-signal art instead, though any
                // items already held are still displayed.
                EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty, R.drawable.ic_new_no_signal, R.string.text_empty_no_signal);
                mEmptyLayout.setVisibility(mFocusBeans.size() > 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

}
