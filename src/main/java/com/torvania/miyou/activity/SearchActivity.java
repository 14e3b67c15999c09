/*
 * Searches shops by name and shows the results as a paged list. Typed text, the Enter key and the
 * refresh layout's pull gestures all lead to getSearchResult. That method posts the query and then
 * either replaces or extends mFocusBeans, the one list the adapter displays. Tapping a row either
 * opens the shop's detail screen, or returns the shop to the caller when the launching intent
 * carries "data_back". Tapping a row's address starts a map-app choice. In "data_back" mode the
 * search button opens a dialog where a shop can be entered by name and typed address instead.
 */
package com.torvania.miyou.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.adapter.StoreListAdapter;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.LocalAppInfo;
import com.torvania.miyou.bean.StoreInformationBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.dialog.MapAppDialog;
import com.torvania.miyou.fragment.replace.activity.BarsDetailsActivity;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.MapNavigationUtil;
import com.torvania.miyou.util.ToastUtil;
import com.google.gson.Gson;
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

public class SearchActivity extends BaseActivity {

    @BindView(R.id.content_rv)
    RecyclerView mContentRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.search_tv)
    TextView mSearchTv;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;

    /**
     * Created in initRecycler, which runs before any search can start, so handleResponse can
     * always hand it the list.
     */
    private StoreListAdapter mAdapter;
    private MapAppDialog mapDialog;
    /**
     * Last page loaded successfully: refresh resets it to 1, and load-more asks for mCurrentPage +
     * 1 and increments it only when that page returns a data list.
     */
    private int mCurrentPage = 1;
    /**
     * Page size sent as "current". The size checks in handleResponse use a literal 10, so the two
     * must be kept equal.
     */
    private int current = 10;
    /**
     * Holds every row on screen across all loaded pages; the adapter is always given this same
     * list instance.
     */
    private List<StoreInformationBean> mFocusBeans = new ArrayList<>();

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_search_layout);
    }

    @Override
    protected void onContentAdded() {
        // initRecycler runs before showSpan, so the text watcher and key listener exist before the
        // box takes focus.
        this.needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        initRecycler();
        showSpan();
    }



    /**
     * 搜索
     * @param refreshLayout
     * @param isRefresh
     * @param currentPage
     */
    private void getSearchResult(RefreshLayout refreshLayout, boolean isRefresh, int currentPage) {
        // The query is read from the box on every call, so a load-more pages through whatever text
        // is in the box at that moment.
        String searchString = mSearchEt.getText().toString().trim();
        // An empty query sends no request; the pending refresh or load-more is still finished.
        if (TextUtils.isEmpty(searchString)) {
            ToastUtil.showToastWithContext(getApplicationContext(), "请输入店铺名称");
            if (isRefresh) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
            return;
        }
        // All parameters are serialized together into one JSON string, sent under the single form
        // key "param".
        Map<String, Object> params = new HashMap<>();
        params.put("userId", getUserIdString());
        params.put("page", currentPage);
        params.put("current", current);
        params.put("barName", searchString);

        String url = "http://api.example:9090/chat_app/business/barSearch";
        // The request runs asynchronously, so the callback can arrive after the user has edited
        // the text or left the screen.
        OkHttpUtils.post().url(url).addParams("param", JsonUtils.toJson(params)).build().execute(new ResponseCallback2() {
            @Override
            public void onResponse(Object response, int id) {
                // The untyped response is cast to a list response without a check.
                handleResponse((BaseNewResponse<List<StoreInformationBean>>) response, id);
            }

            public void handleResponse(BaseNewResponse<List<StoreInformationBean>> response, int id) {
                // Responses that arrive after the activity starts finishing are dropped, so no
                // torn-down view is touched.
                if (isFinishing()) {
                    return;
                }
                // A response for text that is no longer in the box only finishes its indicator.
                if (!searchString.equals(mSearchEt.getText().toString().trim())) {
                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    return;
                }
                List<StoreInformationBean> data;
                // Only code 200 counts as success; a null response or any other code goes to the
                // else branch and leaves the list as it is.
                if (null != response && 200 == response.code) {

                    data = response.data;
                    // A 200 response with null data changes neither the list nor the page counter;
                    // it only finishes the indicator and updates the empty view.
                    if (null != data) {
                        int size = data.size();
                        if (isRefresh) {
                            mCurrentPage = 1;
                            mFocusBeans.clear();
                            mFocusBeans.addAll(data);

                            //初始化设置列表
                            mAdapter.setStoreList(mFocusBeans);

                            refreshLayout.finishRefresh();
                            // Example: a refresh returning 10 rows calls setEnableLoadMore(true) and skips the finishLoadMoreWithNoMoreData()
                            // below; 4 rows call finishLoadMoreWithNoMoreData(); 0 rows also show a toast before finishLoadMoreWithNoMoreData().
                            if (size >= 10) {
                                refreshLayout.setEnableLoadMore(true);
                            }else if(size<=0){
                                ToastUtil.showToastResWithContext(getApplicationContext(), R.string.no_one);
                            }
                        } else {
                            // Any non-null page advances the counter, even an empty one. From page
                            // 1, a load-more returning 3 rows sets mCurrentPage to 2 and, since 3
                            // < 10, calls finishLoadMoreWithNoMoreData().
                            mCurrentPage++;
                            mFocusBeans.addAll(data);

                            //向列表添加数据
                            mAdapter.setStoreList(mFocusBeans);

                            if (size >= 10) {
                                refreshLayout.finishLoadMore();
                            }
                        }
                        if (size < 10) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else if (isRefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }

                    // The empty view follows the total row count, not the size of the last page,
                    // so an empty later page keeps the earlier rows visible.
                    if (mFocusBeans.size() <= 0) {
                        mLlEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mLlEmpty.setVisibility(View.GONE);
                    }

                } else {
                    if (mFocusBeans.size() <= 0) {
                        mLlEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mLlEmpty.setVisibility(View.GONE);
                    }
                    // On failure, a refresh and a load-more each make the same call as their
                    // successful path, finishRefresh() and finishLoadMore() respectively.
                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
            }
        });

    }

    private void initRecycler() {
        //下拉刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getSearchResult(refreshLayout, true, 1);
            }
        });
        //上拉加载
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getSearchResult(refreshLayout, false, mCurrentPage + 1);
            }
        });

        //搜索
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit that leaves text in the box starts a page-1 refresh, so each
                // keystroke sends a request; clearing the box sends none.
                if (!TextUtils.isEmpty(s) && s.length() > 0) {
                    getSearchResult(mRefreshLayout, true, 1);
                }
            }
        });
        mSearchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter is handled, and it is consumed whether or not a
                // search starts; other keys fall through with false.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String s = mSearchEt.getText().toString().trim();
                    if (TextUtils.isEmpty(s)) {
                        ToastUtil.showToastResWithContext(getApplicationContext(), R.string.search_hint);
                    } else {
                        closeSoft();
                        // After the keyboard is hidden, the search is started through the layout's
                        // autoRefresh() rather than by calling getSearchResult directly.
                        mRefreshLayout.autoRefresh();
                    }
                    return true;
                }
                return false;
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mContentRv.setLayoutManager(manager);
        mAdapter = new StoreListAdapter(this);
        mContentRv.setAdapter(mAdapter);
        mAdapter.setOnStoreClickListener(new StoreListAdapter.OnStoreClickListener() {
            @Override
            public void onItemClick(StoreInformationBean data) {
                // "data_back" selects return mode: the shop is serialized to JSON under
                // "store_data" with result code 728 and the screen closes. Otherwise the shop's
                // barId is passed as a string to the detail screen.
                if (getIntent() != null && getIntent().hasExtra("data_back")) {
                    Intent intent = new Intent();
                    Gson gson = new Gson();
                    intent.putExtra("store_data", gson.toJson(data));
                    setResult(728, intent);
                    finish();
                } else {
                    BarsDetailsActivity.startActivity(mContext, String.valueOf(data.barId));
                }

            }

            @Override
            public void onAddressClick(StoreInformationBean info) {
                // At least one of the three supported map apps must be installed before
                // coordinates are even parsed.
                if (!MapNavigationUtil.isTencentMapInstalled() && !MapNavigationUtil.isGaodeMapInstalled() && !MapNavigationUtil.isBaiduMapInstalled()) {
                    ToastUtil.showToast("没有找到地图");
                    return;
                }

                String address = info.barAddress;
                double lng, lat;
                if (TextUtils.isEmpty(info.barLngLat)) {
                    ToastUtil.showToast("没有找到相关坐标");
                    return;
                }
                // barLngLat holds longitude first: "106.55,29.56" gives lng 106.55 and lat 29.56,
                // and the openers below receive them as lat, lng.
                String[] split = info.barLngLat.split(",");
                lng = Double.parseDouble(split[0]);
                lat = Double.parseDouble(split[1]);
                mapDialog = new MapAppDialog(mContext, new MapAppDialog.AppSelectListener() {
                    @Override
                    public void onAppSelected(LocalAppInfo appInfo) {
                        // The chosen app is matched by display name against three fixed names. A
                        // null choice leaves the dialog open; an unmatched name opens nothing but
                        // still dismisses it.
                        if (appInfo != null) {
                            if (TextUtils.equals("百度地图", appInfo.appName)) {
                                MapNavigationUtil.openBaiduMap(mContext, 0, 0, null, lat, lng, address);
                            } else if (TextUtils.equals("高德地图", appInfo.appName)) {
                                MapNavigationUtil.openGaodeMap(mContext, 0, 0, null, lat, lng, address);
                            } else if (TextUtils.equals("腾讯地图", appInfo.appName)) {
                                MapNavigationUtil.openTencentMap(mContext, 0, 0, null, lat, lng, address);
                            }
                            // mapDialog is replaced on every address tap, so this dismisses the
                            // most recently built dialog.
                            if (mapDialog != null) {
                                mapDialog.dismiss();
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @OnClick({R.id.back_fl, R.id.search_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_fl:
                // The keyboard is hidden before finishing, while the box can still report focus.
                closeSoft();
                finish();
                break;
            case R.id.search_tv:
                // With text present, the button only hides the keyboard, plus opens the address
                // dialog in "data_back" mode; it never calls getSearchResult itself.
                if (TextUtils.isEmpty(mSearchEt.getText().toString().trim())) {
                    ToastUtil.showToast("请输入店铺名称");
                } else {
                    closeSoft();
                    if (getIntent() != null && getIntent().hasExtra("data_back")) {
                        addressDialog();
                    }
                }
                break;
        }
    }

    private void showSpan() {
        if (null != mSearchEt) {
            mSearchEt.requestFocus();
            // Focus is requested now and again after 400 ms. The keyboard is shown only if that
            // second request succeeds.
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != mSearchEt) {
                        if (mSearchEt.requestFocus()) {
                            InputMethodManager inputManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (null != inputManager) {
                                inputManager.showSoftInput(mSearchEt, InputMethodManager.SHOW_IMPLICIT);
                            }
                        }
                    }
                }
            }, 400);
        }
    }

    private void closeSoft() {
        // Acts only while the box has focus; any exception is printed and swallowed, so callers
        // such as the back button still go on to finish.
        try {
            if (null != mSearchEt && mSearchEt.hasFocus()) {
                InputMethodManager imm = (InputMethodManager)
                        getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (null != imm && imm.isActive()) {
                    imm.hideSoftInputFromWindow(mSearchEt.getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 输入地址
     */
    private void addressDialog() {

        final Dialog dialog = new Dialog(SearchActivity.this, R.style.DialogStyle_Dark_Background);

        View view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.dialog_input_address, null);
        final EditText etAddress = (EditText) view.findViewById(R.id.et_inputaddress);

        View tvCancle = view.findViewById(R.id.tv_canclebind);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        View tvSure = view.findViewById(R.id.tv_surebind);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shop name comes from the search box, not the dialog.
                String address = etAddress.getText().toString().trim();
                String name = mSearchEt.getText().toString().trim();
                if (TextUtils.isEmpty(address)) {
                    ToastUtil.showToast("店铺地址不能为空哟~");
                } else {
                    if (getIntent() != null && getIntent().hasExtra("data_back")) {
                        Intent intent = new Intent();
                        intent.putExtra("store_data_str", name);
                        intent.putExtra("store_data_address", address);
                        // Uses the same result code 728 as a tapped row but different extras, so
                        // the caller tells the two cases apart by which extras are present.
                        setResult(728, intent);
                        finish();
                    }
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(view);

        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            // The width is 200 px less than the display width: on a 1080-px display the dialog is
            // 880 px wide.
            layoutParams.width = outSize.x - 200;
            dialogWindow.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is not shown once the activity is finishing, so it never opens on a window
        // that is going away.
        if (!isFinishing()) {
            dialog.show();
        }
    }
}
