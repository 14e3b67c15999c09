/*
 * Screen that searches songs by name and shows the results in a list with pull-to-refresh and
 * paged loading. A search starts from the keyboard's Enter key or from the search label. Both call
 * the refresh layout's autoRefresh, whose listener fetches page 1 through getSearchResult. The
 * load-more listener asks for the page after mCurrentPage. getSearchResult posts the query and, in
 * its callback, either replaces or extends mFocusBeans, then advances mCurrentPage and ends
 * whichever indicator the layout started. The soft keyboard is raised shortly after the screen
 * opens and is hidden before a search or exit.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.MusicItemBean;
import com.torvania.miyou.bean.PageBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.fragment.replace.adapter.MusicListAdapter;
import com.torvania.miyou.util.JsonUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicSearchActivity extends BaseActivity {

    @BindView(R.id.content_rv)
    RecyclerView mContentRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.search_tv)
    TextView mSearchTv;

    private MusicListAdapter mAdapter;
    /**
     * Every result loaded so far for the current query, in page order. The adapter is handed this
     * same list after each change.
     */
    private List<MusicItemBean> mFocusBeans = new ArrayList<>();
    /**
     * Last page loaded successfully. It is reset to 1 on refresh and raised only after a load-more
     * succeeds, so the next load-more asks for mCurrentPage + 1 and a failed one asks for the same
     * page again.
     */
    private int mCurrentPage = 1;
    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_music_search);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        initRecycler();
        showSpan();
    }

    /**
     * isRefresh picks which indicator to end (refresh or load-more) and whether results replace or
     * extend the list. page is the page number sent to the server. With a blank query nothing is
     * sent, but the indicator is still finished so the layout does not keep spinning.
     */
    private void getSearchResult(RefreshLayout refreshLayout, boolean isRefresh, int page) {
        String searchKey=mSearchEt.getText().toString().trim();
        if(TextUtils.isEmpty(searchKey)){
            com.torvania.miyou.util.ToastUtil.showToast("查询条件不能为空");
            if (isRefresh) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
            return;
        }
        // The parameters are turned into one JSON string and sent as the single form field
        // "param".
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserIdString());
        params.put("page", String.valueOf(page));
        params.put("name", searchKey);

        OkHttpUtils.post().url("http://api.example:8080/chat_app/app/findSongByName.html")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<PageBean<MusicItemBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<MusicItemBean>> response, int code){
                        // Replies that arrive while the activity is finishing are dropped, so no
                        // views or lists of a closing screen are touched.
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null && response.m_istatus == 1) {
                            PageBean<MusicItemBean> pageBean = response.m_object;
                            if (pageBean != null) {
                                List<MusicItemBean> userBeans = pageBean.data;
                                if (userBeans != null) {
                                    int size = userBeans.size();
                                    // A refresh replaces the list and resets the page counter. A
                                    // batch of 10 or more turns load-more back on, and an empty
                                    // batch shows the no-results toast. For example, if a refresh
                                    // returns 4 songs, it finishes the refresh and then falls
                                    // through to the no-more-data call below, so pulling up stops
                                    // asking for pages.
                                    if (isRefresh) {
                                        mCurrentPage = 1;
                                        mFocusBeans.clear();
                                        mFocusBeans.addAll(userBeans);
                                        mAdapter.setSongs(mFocusBeans);
                                        refreshLayout.finishRefresh();
                                        if (size >= 10) {
                                            refreshLayout.setEnableLoadMore(true);
                                        } else {
                                            if(size<=0){
                                                com.torvania.miyou.util.ToastUtil.showToastResWithContext(getApplicationContext(), R.string.no_one);
                                            }
                                        }
                                    } else {
                                        // For example, if load-more for page 2 returns 10 songs,
                                        // mCurrentPage becomes 2 and the load finishes normally.
                                        // If it returns 3, only the no-more-data call below ends
                                        // the load.
                                        mCurrentPage++;
                                        mFocusBeans.addAll(userBeans);
                                        mAdapter.setSongs(mFocusBeans);
                                        if (size >= 10) {
                                            refreshLayout.finishLoadMore();
                                        }
                                    }
                                    // In both modes, a batch under 10 is taken as the last page.
                                    if (size < 10) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                } else if (isRefresh) {
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                            } else {
                                com.torvania.miyou.util.ToastUtil.showToastResWithContext(getApplicationContext(), R.string.system_error);
                                if (isRefresh) {
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                        } else {
                            com.torvania.miyou.util.ToastUtil.showToastResWithContext(getApplicationContext(), R.string.system_error);
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        // The base callback's error handling runs first, then the indicator
                        // started for this request is ended.
                        super.onError(call, e, id);
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    private void initRecycler() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getSearchResult(refreshLayout, true, 1);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the page after the last one that loaded.
                getSearchResult(refreshLayout, false, mCurrentPage+1);
            }
        });

        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The label reads "search" while the field has text and "cancel" when it is empty.
                // onClick compares this label text to decide whether to search or close the
                // screen.
                if(!TextUtils.isEmpty(s)&& s.length()>0){
                    mSearchTv.setText(getResources().getString(R.string.search));
                }else{
                    mSearchTv.setText(getResources().getString(R.string.cancel));
                }
            }
        });
        mSearchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter is acted on and consumed, so one press starts at most
                // one search.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if(TextUtils.isEmpty(mSearchEt.getText().toString().trim())){
                        com.torvania.miyou.util.ToastUtil.showToastResWithContext(getApplicationContext(), R.string.search_hint);
                    }else{
                        closeSoft();
                        // autoRefresh shows the refresh animation and fires the refresh listener,
                        // which runs the page-1 search.
                        mRefreshLayout.autoRefresh();
                    }
                    return true;
                }
                return false;
            }
        });


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mContentRv.setLayoutManager(layoutManager);
        mAdapter = new MusicListAdapter(this);
        mContentRv.setAdapter(mAdapter);

    }

    @OnClick({R.id.back_fl, R.id.search_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_fl:
                closeSoft();
                finish();
                break;
            case R.id.search_tv:
                // The label text decides the action: "search" starts a search, and anything else
                // (the cancel label) closes the screen.
                if(mSearchTv.getText().toString().trim().equals(getResources().getString(R.string.search))){
                   String searchKey= mSearchEt.getText().toString().trim();
                   if(TextUtils.isEmpty(searchKey)){
                       com.torvania.miyou.util.ToastUtil.showToastResWithContext(getApplicationContext(), R.string.search_hint);
                       return;
                   }else{
                       closeSoft();
                       mRefreshLayout.autoRefresh();
                   }
                }else{
                    closeSoft();
                    finish();
                }
                break;
        }
    }

    //设置软键盘弹出
    private void showSpan() {
        if (mSearchEt != null) {
            // Focus is taken at once, and the keyboard is shown 400 ms later from the decor view's
            // queue. It is only shown if the field is still there and can still take focus at that
            // point.
            mSearchEt.requestFocus();
            getWindow().getDecorView().postDelayed(new Runnable() {
                public void run() {
                    if ( mSearchEt != null &&  mSearchEt.requestFocus()) {
                        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.showSoftInput( mSearchEt, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }
                }
            }, 400);
        }
    }

    /**
     * Hides the keyboard only while the search field has focus and the input method is active. Any
     * exception is printed and swallowed, so closing the screen or searching goes on regardless.
     */
    private void closeSoft() {
        try {
            if ( mSearchEt != null &&  mSearchEt.hasFocus()) {
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow( mSearchEt.getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
