/*
 * Shows the signed-in user's wallet for one year and month. A request to user/findMyWallet fills
 * the income and spending totals, and a paged request to user/getMyWalletInfo fills the list, ten
 * rows per page. Both requests read the shared mYear and mMonth, so each place that changes the
 * period sets those fields first and then calls both: the start of the screen and the year/month
 * dialog. mPage holds the last page that loaded; refresh asks for page 1 and load more asks for
 * mPage + 1.
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.adapter.WalletBalanceAdapter;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.MyWalletInfoBean;
import com.torvania.miyou.bean.NewAccountBalanceBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.dialog.YearMonthChooserDialog;
import com.torvania.miyou.util.JsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 账户余额明细：按年月查看收入、支出
 */
public class AccountBalanceActivity extends BaseActivity {

    /**
     * These are the views that the methods below write to. Each must refer to its view by the time
     * onContentAdded runs, since that method writes to them at once.
     */
    RecyclerView mContentRv;
    SmartRefreshLayout mRefreshLayout;
    TextView mYearTv;
    TextView mMonthTv;
    TextView mLeftNumberTv;
    TextView mIncomeTv;
    TextView mOutComeTv;
    View mEmptyLayout;
    ImageView mIvEmpty;
    TextView mTvEmpty;

    private WalletBalanceAdapter mAdapter;
    /**
     * Money is shown with at least one integer digit and exactly two decimals, so 12.5 shows as
     * 12.50 and 0.4 as 0.40.
     */
    private final DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * The year and month are sent as strings in both requests. Both writers keep the month
     * zero-padded, such as 03.
     */
    private String mYear, mMonth;
    /**
     * This is the last page that loaded. Only a list reply with code 200 moves it, so a failed
     * load more asks for the same page again.
     */
    private int mPage = 1;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_account_balance);
    }

    @Override
    protected void onContentAdded() {
        // The base header is turned off; the back button in the layout is handled in onClick.
        needHeader(false);
        // The screen starts on the current year and month from the device clock, and "MM" already
        // gives two digits.
        Date now = new Date();
        mYear = new SimpleDateFormat("yyyy").format(now);
        mMonth = new SimpleDateFormat("MM").format(now);
        mYearTv.setText(mYear + "年");
        mMonthTv.setText(mMonth + "月");
        mTvEmpty.setText("暂无明细");
        // The adapter starts with no data until the first getDataList reply arrives.
        mAdapter = new WalletBalanceAdapter(null);
        mContentRv.setLayoutManager(new LinearLayoutManager(this));
        mContentRv.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDataList(1);
            }
        });
        // Load more asks for the page after the last one that loaded, for example page 3 after
        // pages 1 and 2.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getDataList(mPage + 1);
            }
        });
        // The totals and the first page load in parallel. Each reply writes to different views, so
        // the order in which they arrive does not matter.
        getWallet();
        getDataList(1);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.year_ll:
                new YearMonthChooserDialog(this) {
                    @Override
                    public void onConfirm() {
                        mYear = getYear();
                        // A one-digit month is padded, so 3 becomes 03 and matches the format set
                        // in onContentAdded.
                        mMonth = getMonth().length() == 1 ? "0" + getMonth() : getMonth();
                        mYearTv.setText(mYear + "年");
                        mMonthTv.setText(mMonth + "月");
                        // A new period restarts at page 1, which replaces the list instead of
                        // appending to it.
                        getWallet();
                        getDataList(1);
                    }
                }.show();
                break;
        }
    }

    /**
     * 当月收入、支出合计
     */
    private void getWallet() {
        Map<String, Object> map = new HashMap<>();
        map.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        map.put("type", 0);
        map.put("year", mYear);
        map.put("month", mMonth);
        OkHttpUtils.post()
                .url("http://api.example:9090/chat_app/user/findMyWallet")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback<BaseNewResponse<NewAccountBalanceBean>>() {
                    @Override
                    public void onResponse(BaseNewResponse<NewAccountBalanceBean> response, int id) {
                        // Replies that arrive while the screen is finishing are dropped before any
                        // view is touched.
                        if (isFinishing()) return;
                        // On a failed or empty reply, the previous totals stay on screen.
                        if (response != null && response.code == 200 && response.data != null) {
                            mIncomeTv.setText("收入:" + df.format(response.data.incomeMoney));
                            mOutComeTv.setText("支出:" + df.format(response.data.payMoney));
                        }
                    }
                });
    }

    /**
     * 当月明细
     */
    private void getDataList(final int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 0);
        params.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        params.put("year", mYear);
        params.put("month", mMonth);
        params.put("page", page);
        // current is sent as the page size, and the short-page check below uses the same 10.
        params.put("current", 10);
        params.put("rechageType", 2);
        OkHttpUtils.post()
                .url("http://api.example:9090/chat_app/user/getMyWalletInfo")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<List<MyWalletInfoBean>>>() {
                    @Override
                    public void onResponse(BaseNewResponse<List<MyWalletInfoBean>> response, int id) {
                        if (isFinishing()) return;
                        // Both indicators stop, because this method serves both refresh and load
                        // more.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (response == null || response.code != 200) {
                            return;
                        }
                        List<MyWalletInfoBean> list = response.data;
                        // mPage moves only after a reply with code 200, even when its list is
                        // null.
                        mPage = page;
                        // Page 1 replaces the rows, even with a null list. Later pages append and
                        // skip a null list.
                        if (page == 1) {
                            mAdapter.setNewData(list);
                        } else if (list != null) {
                            mAdapter.addData((Collection) list);
                        }
                        // A short page ends paging: for example, 7 rows, fewer than the page size
                        // of 10, turns off load more. A full page of 10 leaves it on, and the next
                        // page may come back empty.
                        if (list == null || list.size() < 10) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // The empty view follows the adapter's whole list, not this page. So an
                        // empty page 3 keeps the earlier rows and hides the empty view.
                        mEmptyLayout.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (isFinishing()) return;
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }
}
