/*
 * Lets the user pick a party address, either by choosing a venue from a paged server search or by
 * typing one, and returns it to the caller as an activity result. onContentAdded wires the search
 * box, list and refresh layout, then loads page 1. Every load goes through getDataList, whose
 * callback either replaces the list on a refresh or appends to it on a load-more. mSearchType,
 * mSearchContent and mCurrentPage are shared state read by each request, so changing the type or
 * search text and then requesting page 1 restarts the listing. Results carry the "address" and
 * "address_id" extras.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.LiveBean;
import com.torvania.miyou.bean.PageBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaskPartySearchAddressActivity extends BaseActivity {
    @BindView(R.id.search_et)
    EditText mEtSearch;
    @BindView(R.id.search_tv)
    TextView mTvSearch;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout mSrlRefresh;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.et_address)
    EditText mEtAddress;

    private LiveAdapter mAdapter;
    /**
     * Last page loaded successfully. Load-more asks for mCurrentPage + 1, and the callback
     * advances this value only when that request succeeds with data.
     */
    private int mCurrentPage = 1;
    /**
     * Backing list handed to the adapter. It is cleared and refilled on a refresh and appended to
     * on a load-more.
     */
    private List<LiveBean> itemBeanList = new ArrayList<>();
    /**
     * Sent as "type" with every request. It toggles between 1 and 2 through the search_tv button.
     */
    private int mSearchType = 1;
    /**
     * Sent as "barName". It is updated only when the keyboard search action fires, not on each
     * keystroke.
     */
    private String mSearchContent = "";
    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_mask_party_search_address);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Re-reads and trims the text, reloads from page 1 and hides the keyboard.
                // Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null
                        && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                    mSearchContent = mEtSearch.getText().toString().trim();
                    getDataList(mSrlRefresh, true, 1);
                    KeyboardUtils.hideSoftInput(mEtSearch);
                    return true;
                }
                return false;
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRvContent.setLayoutManager(manager);
        mAdapter = new LiveAdapter(mContext);
        mRvContent.setAdapter(mAdapter);
        // Picking a listed venue returns its t_nickName as the address and its t_id as address_id,
        // then closes the screen.
        mAdapter.setOnLiveClickListener(new LiveAdapter.OnLiveClickListener() {
            @Override
            public void onLiveClick(int position, LiveBean itemBean) {
                Intent intent = new Intent();
                intent.putExtra("address", itemBean.t_nickName);
                intent.putExtra("address_id", itemBean.t_id);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        getDataList(mSrlRefresh, true, 1);
        mSrlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDataList(refreshLayout, true, 1);
            }
        });
        mSrlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the next page. mCurrentPage is not changed here, so a failed load-more
                // leaves the next attempt asking for the same page.
                getDataList(refreshLayout, false, mCurrentPage + 1);
            }
        });
    }

    @OnClick({R.id.back_fl, R.id.search_tv, R.id.btn_sure})
    public void onClick(View view) {
        // Only search_tv and btn_sure have cases. Every other bound id, here back_fl, falls to
        // default and closes without setting a result.
        switch (view.getId()) {
            default:
                finish();
                break;
            case R.id.search_tv:
                // Flips between type 1 and type 2 and relabels the button, then reloads page 1
                // with the last submitted search text rather than whatever is currently typed.
                if (mSearchType == 1) {
                    mSearchType = 2;
                    mTvSearch.setText("KTV");
                } else {
                    mSearchType = 1;
                    mTvSearch.setText("酒吧");
                }
                getDataList(mSrlRefresh, true, 1);
                break;
            case R.id.btn_sure:
                String address = mEtAddress.getText().toString().trim();
                // A blank or whitespace-only manual address is ignored and the screen stays open.
                if (TextUtils.isEmpty(address)) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("address", address);
                // Manually typed addresses always carry address_id "0", while listed venues carry
                // their t_id.
                intent.putExtra("address_id", "0");
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Posts userId, page, type and barName as one JSON string under "param", with userId taken
     * from the current user in AppManager. The callback uses refresh, not page, to decide between
     * replacing and appending.
     */
    private void getDataList(final RefreshLayout refreshLayout, final boolean refresh, final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        params.put("page", String.valueOf(page));
        params.put("type", "" + mSearchType);
        params.put("barName", mSearchContent);
        OkHttpUtils.post()
                .url("http://api.example:8080/chat_app/app/findBarInfo.html")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onResponse(Object o, int id) {
                        handleResponse((BaseResponse<PageBean<LiveBean>>) o, id);
                    }

                    public void handleResponse(BaseResponse<PageBean<LiveBean>> response, int requestPage) {
                        // Once the activity is finishing, a late response is dropped instead of
                        // touching its list and views.
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null && response.m_istatus == 1 && response.m_object != null) {
                            // a missing data list leaves the refresh state untouched
                            if (response.m_object.data != null) {
                                // count is this page's size: 10 or more counts as a full page and
                                // fewer as the last one. For example, a refresh returning 7 items
                                // calls setEnableRefresh(true) and finishRefresh(), skips setEnableLoadMore(true), then calls finishLoadMoreWithNoMoreData(). A
                                // load-more returning 10 increments mCurrentPage, calls finishLoadMore() and
                                // skips finishLoadMoreWithNoMoreData().
                                int count = response.m_object.data.size();
                                if (refresh) {
                                    // A refresh always restarts paging at 1, whatever page the
                                    // list had reached.
                                    mCurrentPage = 1;
                                    itemBeanList.clear();
                                    itemBeanList.addAll(response.m_object.data);
                                    mAdapter.setLiveList(itemBeanList);
                                    // setEnableRefresh receives whether the refreshed list holds any items.
                                    if (itemBeanList.size() > 0) {
                                        refreshLayout.setEnableRefresh(true);
                                    } else {
                                        refreshLayout.setEnableRefresh(false);
                                    }
                                    refreshLayout.finishRefresh();
                                    if (count >= 10) {
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                } else {
                                    // Advanced by one, matching the mCurrentPage + 1 that the
                                    // load-more listener requested.
                                    mCurrentPage++;
                                    itemBeanList.addAll(response.m_object.data);
                                    mAdapter.setLiveList(itemBeanList);
                                    if (count >= 10) {
                                        refreshLayout.finishLoadMore();
                                    }
                                }
                                if (count < 10) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else if (refresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            // A non-success status, or a null response or page object, shows a
                            // generic error and calls finishRefresh() for a refresh or finishLoadMore() for a load-more.
                            // The list contents are left as they were.
                            ToastUtil.showToastResWithContext(mContext, R.string.system_error);
                            if (refresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        ToastUtil.showToastResWithContext(mContext, R.string.system_error);
                        if (refresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }
}
