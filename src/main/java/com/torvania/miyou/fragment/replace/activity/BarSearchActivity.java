/*
 * Lets the user type a name and page through matching stores in a list, ten per request, from one
 * of two endpoints chosen by the boolean talent-search extra of the launching intent. The
 * refresh layout's refresh listener calls getSearchResult with page 1, and its load-more listener
 * calls it with mCurrentPage + 1. The response callback fills the adapter and moves mCurrentPage,
 * so the page counter advances only after a successful reply. The search button and the keyboard
 * Enter key both hide the keyboard and call autoRefresh() on the refresh layout. The button's label,
 * switched by a text watcher, decides whether a tap searches or closes the screen.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.content.Context;
import android.content.Intent;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.StoreInformationBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.fragment.replace.adapter.StoreAdapter;
import com.torvania.miyou.util.ClickUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BarSearchActivity extends BaseActivity {

    @BindView(R.id.content_rv)
    RecyclerView mContentRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.search_tv)
    TextView mSearchTv;
    private StoreAdapter mAdapter;

    private String mType ;

    public static final String PARAM_TYPE = "type";

    /**
     * Read as a boolean through getBooleanExtra, which gives false when the extra is absent.
     */
    public static final String PARAM_IS_TALENT_SEARCH = "talent_search";  // 是否是才艺搜索

    /**
     * Starts without the extra, so searches go to the bar endpoint and opened details get false
     * for the talent flag.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, BarSearchActivity.class);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, boolean isStartTalent) {
        Intent intent = new Intent(context, BarSearchActivity.class);
        intent.putExtra(PARAM_IS_TALENT_SEARCH, isStartTalent);
        context.startActivity(intent);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_bar_search);
    }

    @Override
    protected void onContentAdded() {
        // initRecycler runs before showSpan, so the listeners and adapter exist before the
        // keyboard appears and the user can search.
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        initRecycler();
        showSpan();
    }

    @OnClick({R.id.back_fl, R.id.search_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_fl:
                closeSoft();
                finish();
                break;
            case R.id.search_tv:
                // The button's text doubles as its mode: the text watcher sets it to
                // R.string.search when the field has text and to R.string.cancel when it is empty,
                // so this comparison picks between searching and leaving.
                if (mSearchTv.getText().toString().trim().equals(getResources().getString(R.string.search))) {
                    // Text that is only spaces passes the watcher's check but is empty after trim,
                    // so it shows the hint toast and sends nothing.
                    if (TextUtils.isEmpty(mSearchEt.getText().toString().trim())) {
                        ToastUtil.showToastResWithContext(getApplicationContext(), R.string.search_hint);
                        return;
                    }
                    closeSoft();
                    // The request itself is made only from the refresh and load-more listeners
                    // registered in initRecycler.
                    mRefreshLayout.autoRefresh();
                } else {
                    closeSoft();
                    finish();
                }
                break;
        }

    }

    /**
     * 获取搜索结果
     *
     * @param page
     */
    private void getSearchResult(final RefreshLayout layout, final boolean isRefresh, int page) {
        // A refresh reads the field; a load-more reuses the text of the last successful refresh,
        // so later pages match the rows already shown. An empty query toasts, finishes the pending
        // refresh or load-more and returns without sending anything.
        final String name = isRefresh ? mSearchEt.getText().toString().trim() : mSearchName;
        if(TextUtils.isEmpty(name)){
            ToastUtil.showToast("查询条件不能为空");
            if (isRefresh) {
                layout.finishRefresh();
            } else {
                layout.finishLoadMore();
            }
            return;
        }

        // The map is serialized to JSON and sent as a single "param" value. Page numbers start at
        // 1, and the 10 sent as "current" is the same count the response handling compares against
        // to decide whether more pages may follow.
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("barName", name);
        map.put("current", "10");

        OkHttpUtils.post()
                .url(getIntent().getBooleanExtra(PARAM_IS_TALENT_SEARCH, false)
                        ? "http://api.example:9090/chat_app/microapp/talentSearchShop"
                        : "http://api.example:9090/chat_app/business/barSearch")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<List<StoreInformationBean>>>() {
                    @Override
                    public void onResponse(BaseNewResponse<List<StoreInformationBean>> newResponse, int id) {
                        handleResponse(newResponse, id);
                    }

                    public void handleResponse(BaseNewResponse<List<StoreInformationBean>> newResponse, int id) {
                        // Drops the reply if the activity is already finishing, so no views or
                        // adapter are touched after it closes.
                        if (isFinishing()) {
                            return;
                        }
                        // Only a non-null response with code 200 counts as success; anything else
                        // shows the system error toast.
                        if (newResponse != null && newResponse.code == 200) {
                            List<StoreInformationBean> rooms = newResponse.data;
                            // Null data is also treated as a system error; the layout call differs
                            // between a refresh, finishRefresh(), and a load-more, finishLoadMore().
                            if (rooms == null) {
                                // 系统错误
                                ToastUtil.showToastResWithContext(getApplicationContext(), R.string.system_error);
                                if (isRefresh) {
                                    layout.finishRefresh();
                                } else {
                                    layout.finishLoadMore();
                                }
                                return;
                            }
                            // Example: a refresh returning 10 items sets mCurrentPage to 1,
                            // replaces the list and calls setEnableLoadMore(true), and finishLoadMoreWithNoMoreData() is skipped. A refresh
                            // returning 4 also calls finishLoadMoreWithNoMoreData(). A refresh returning 0 shows the no_one
                            // toast and calls finishLoadMoreWithNoMoreData(). A load-more for page 2 returning 3 items sets
                            // mCurrentPage to 2, appends them and calls finishLoadMoreWithNoMoreData() instead of finishLoadMore().
                            int size = rooms.size();
                            if (isRefresh) {
                                mCurrentPage = 1;
                                mSearchName = name;
                                mAdapter.setNewData(rooms);
                                layout.finishRefresh();
                                if (size >= 10) {
                                    layout.setEnableLoadMore(true);
                                } else {
                                    if (size <= 0) {
                                        ToastUtil.showToastResWithContext(getApplicationContext(), R.string.no_one);
                                    }
                                }

                            } else {
                                mCurrentPage++;
                                // The list is passed through a raw Collection cast to the
                                // adapter's addData() method, adding to the existing rows rather than
                                // replacing them.
                                mAdapter.addData((Collection) rooms);
                                if (size >= 10) {
                                    layout.finishLoadMore();
                                }
                            }
                            if (size < 10) {
                                layout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            ToastUtil.showToastResWithContext(getApplicationContext(), R.string.system_error);
                            if (isRefresh) {
                                layout.finishRefresh();
                            } else {
                                layout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (isRefresh) {
                            layout.finishRefresh();
                        } else {
                            layout.finishLoadMore();
                        }
                    }
                });


    }

    /**
     * Holds the last page loaded successfully. A refresh resets it to 1 and each successful
     * load-more adds 1; a failed load-more leaves it unchanged, so the next attempt asks for the
     * same page again.
     */
    private int mCurrentPage = 1;

    private String mSearchName;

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
                getSearchResult(refreshLayout, false, mCurrentPage + 1);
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

                // This only switches the button label. It does not trim, so whitespace-only text
                // still shows the search label.
                if (!TextUtils.isEmpty(s) && s.length() > 0) {
                    mSearchTv.setText(getResources().getString(R.string.search));
                } else {
                    mSearchTv.setText(getResources().getString(R.string.cancel));
                }
            }
        });
        mSearchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keycode, KeyEvent keyEvent) {
                // Reacting only on ACTION_DOWN keeps the matching key-up from starting a second
                // search. Enter is consumed even when the field is empty, and all other keys
                // return false so the EditText still handles them.
                if (keycode == KeyEvent.KEYCODE_ENTER &&
                        keyEvent.getAction() ==
                                KeyEvent.ACTION_DOWN) {
                    if (TextUtils.isEmpty(mSearchEt.getText().toString().trim())) {
                        ToastUtil.showToastResWithContext(getApplicationContext(), R.string.search_hint);
                        return true;
                    }
                    closeSoft();
                    mRefreshLayout.autoRefresh();

                    return true;
                }
                return false;
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mContentRv.setLayoutManager(manager);
        // The adapter starts with null data; the first successful refresh fills it through
        // setNewData.
        mAdapter = new StoreAdapter(R.layout.item_bars_layout,null) ;
        mContentRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are ignored whenever ClickUtils.canClick() returns false.
                if (!ClickUtils.canClick()) return ;
                StoreInformationBean    item = (StoreInformationBean) adapter.getItem(position);
                // Opens details with the tapped item's barId and the same talent flag that
                // chose the search endpoint.
                BarsDetailsActivity.startActivity(mContext, item.barId,getIntent().getBooleanExtra(PARAM_IS_TALENT_SEARCH, false));
            }
        });
    }

    /**
     * 弹出软键盘
     */
    private void showSpan() {
        // Focus is requested now, then again after 400 ms, and the keyboard is shown only if that
        // second request succeeds. The delayed task re-checks mSearchEt because the bound view may
        // have been cleared by then.
        if (mSearchEt != null) {
            mSearchEt.requestFocus();
            getWindow().getDecorView().postDelayed(new Runnable() {
                public void run() {
                    if (mSearchEt == null) {
                        return;
                    }
                    boolean isFocus = mSearchEt.requestFocus();
                    if (isFocus) {
                        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.showSoftInput(mSearchEt, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }
                }
            }, 400);
        }
    }

    /**
     * 软键盘收回
     */
    private void closeSoft() {
        // Hides the keyboard only when the search field has focus and the input method is active;
        // any exception is printed and swallowed so that closing the screen still proceeds.
        try {
            if (mSearchEt != null && mSearchEt.hasFocus()) {
                InputMethodManager ime = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (null != ime) {    // 强制隐藏Android 输入法窗口
                    if (ime.isActive()) {
                        ime.hideSoftInputFromWindow(mSearchEt.getWindowToken(), 0);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
