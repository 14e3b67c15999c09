/*
 * Shows the diamond pool of one room for one month: a spending and income summary, plus a paged
 * list of entries. Both are fetched by POST with the month and room number sent as JSON in a form
 * field named "param". onContentAdded reads the room id and calls initData, which selects the
 * current month, requests the summary and wires the list. It then connects pull-to-refresh and
 * load-more to getDataList and loads page 1. Picking a month in selectDate updates myDate and the
 * label, then re-requests both the summary and page 1. The paging state, pageno and
 * clubDiamondPoolBeanList, changes only inside getDataList's success callback.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.torvania.miyou.R;
import com.torvania.miyou.adapter.ClubDiamondPoolAdapter;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.ClubDiamondPoolBean;
import com.torvania.miyou.bean.ClubfundBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.AmountUtils;
import com.torvania.miyou.util.JsonUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClubDiamondPoolActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_clubdate)
    TextView mTvClubdate;
    @BindView(R.id.tv_groupspendingorincome)
    TextView mTvGroupspendingorincome;

    @BindView(R.id.tv_group_totalrevenue)
    TextView mTvGrouptotalrevenue;

    @BindView(R.id.content_rv)
    RecyclerView contentRv;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * The pattern always gives two decimals, so 12.5 is shown as "12.50" and 3 as "3.00".
     */
    DecimalFormat decimalFormat=new DecimalFormat("0.00");
    private Calendar calendar;
    private TimePickerView datePick;
    private ClubDiamondPoolAdapter diamondPoolAdapter;
    /**
     * This same list object is handed to the adapter and refilled in place on every successful
     * load.
     */
    private List<ClubDiamondPoolBean> clubDiamondPoolBeanList = new ArrayList<>();
    /**
     * The last page that loaded successfully. Load more asks for pageno + 1, and the counter only
     * advances once that page arrives with non-null data.
     */
    private int pageno = 1;
    /**
     * Sent to the server under "current". A returned page shorter than this is taken to mean there
     * is nothing more to load.
     */
    private int pagesize = 10;
    /**
     * The selected month in "yyyy-MM" form, sent as "time" by both requests.
     */
    private String myDate;
    private String roomid;

    /**
     * The room id travels as the "roomid" extra, and onContentAdded reads it back under the same
     * key. If the extra is missing, a null room number is sent with the requests.
     */
    public static void invoke(Context context, String roomid) {
        Intent intent = new Intent(context, ClubDiamondPoolActivity.class);
        intent.putExtra("roomid", roomid);
        context.startActivity(intent);
    }
    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_clubdiamondpool);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Must run before initData, because both requests read roomid.
        roomid = getIntent().getStringExtra("roomid");
        calendar = Calendar.getInstance();
        initData();
    }

    /**
     * A single handler serves both bound views, dispatched by view id.
     */
    @OnClick({R.id.iv_back, R.id.tv_clubdate})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_clubdate:
                selectDate();
                break;
        }

    }

    /**
     * format produces the month value sent to the server. dateFormat produces the label shown to
     * the user, with the year and month followed by Chinese unit characters.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月");

    private void initData() {
        // The label and myDate are both taken from the current time, so the first load shows this
        // month.
        mTvClubdate.setText(dateFormat.format(new Date()));
        myDate = format.format(new Date());
        getClubfund(myDate, roomid);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        contentRv.setLayoutManager(linearLayoutManager);
        diamondPoolAdapter = new ClubDiamondPoolAdapter(clubDiamondPoolBeanList);
        // The adapter shows this empty layout whenever the list holds no rows.
        diamondPoolAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_empty, contentRv, false));
        contentRv.setAdapter(diamondPoolAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDataList(refreshLayout, true, 1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Reads the field pageno, so load more asks for the page after the last successful
                // one.
                getDataList(refreshLayout, false, pageno + 1);
            }
        });
        // The first load goes through the refresh path, which resets pageno and the list.
        getDataList(refreshLayout, true, 1);
    }

    /**
     * Only onResponse is overridden. A null response, a non-200 code or null data leaves both
     * summary texts as they were.
     */
    private void getClubfund(String time, String roomid){
        Map<String, Object> params = new HashMap();
        params.put("time", time);
        params.put("roomNo", roomid);
        OkHttpUtils
                .post()
                .url("http://api.example:9090/chat_app/user/findDiamondPoolBalancedetail")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<ClubfundBean>>() {
                    @Override
                    public void onResponse(BaseNewResponse<ClubfundBean> response, int id) {
                        // Once the activity is closing, the reply is dropped so no finished views
                        // are updated.
                        if (isFinishing()) {
                            return;
                        }
                        // A 200 reply with no data leaves the summary as it is.
                        if(null!=response && response.code == 200 && null != response.data){
                            // For example, expenditure 3 and income 10.5 give "支出3.00钻  收入10.50钻".
                            mTvGroupspendingorincome.setText("支出"+decimalFormat.format(response.data.expenditure)+"钻  收入"+decimalFormat.format(response.data.income)+"钻");
                            // The net value is income minus expenditure, turned into text with
                            // String.valueOf rather than decimalFormat.
                            String outpay =  String.valueOf(AmountUtils.subtract(Double.valueOf(response.data.income).doubleValue(), Double.valueOf(response.data.expenditure).doubleValue()));
                            // A "+" is added only when income is at least expenditure. A negative
                            // result already carries its minus sign.
                            if(response.data.income >= response.data.expenditure){
                                mTvGrouptotalrevenue.setText("+"+outpay+"钻");
                            }else{
                                mTvGrouptotalrevenue.setText(outpay+"钻");
                            }
                        }
                    }
                });
    }
    /**
     * 获取钻石池列表
     */
    private void getDataList(RefreshLayout refreshLayout, final boolean isrefresh, int pageno) {
        // "page" carries the page number, and "current" carries the page size.
        Map<String, Object> param = new HashMap<>();
        param.put("time", myDate);
        param.put("roomNo", roomid);
        param.put("page", pageno);
        param.put("current", pagesize);
        OkHttpUtils
                .post()
                .url("http://api.example:9090/chat_app/user/findDiamondPooldetail")
                .addParams("param", JsonUtils.toJson(param))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<List<ClubDiamondPoolBean>>>() {
                    @Override
                    public void onResponse(BaseNewResponse<List<ClubDiamondPoolBean>> response, int id) {
                        if (mContext.isFinishing()) {
                            return;
                        }
                        if (null != response && response.code == 200) {
                            List<ClubDiamondPoolBean> listData = response.data;
                            // A 200 reply with null data keeps the list and only stops the
                            // indicator.
                            if(null != listData){
                                int listsize = listData.size();
                                // A refresh replaces the whole list and resets pageno to 1. Load
                                // more is re-enabled only when a full page arrives.
                                if (isrefresh) {
                                    ClubDiamondPoolActivity.this.pageno = 1;
                                    clubDiamondPoolBeanList.clear();
                                    clubDiamondPoolBeanList.addAll(listData);
                                    diamondPoolAdapter.setNewData(clubDiamondPoolBeanList);
                                    refreshLayout.finishRefresh();
                                    if (listsize >= pagesize) {
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                } else {
                                    // Load more appends the rows and advances pageno. Its
                                    // indicator is stopped here only for a full page, and a short
                                    // page is finished by the check below instead.
                                    ClubDiamondPoolActivity.this.pageno++;
                                    clubDiamondPoolBeanList.addAll(listData);
                                    diamondPoolAdapter.setNewData(clubDiamondPoolBeanList);
                                    if (listsize >= pagesize) {
                                        refreshLayout.finishLoadMore();
                                    }
                                }
                                // With pagesize 10, a page of 7 rows marks the end. A page of
                                // exactly 10 keeps load more open, and a later empty page then
                                // marks the end.
                                if (listsize < pagesize) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else if (isrefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }else {
                            if (isrefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        // The indicator is stopped after the base handling, so a failed request
                        // never leaves it spinning.
                        super.onError(call, e, id);
                        if (isrefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * A new picker is built on every call. Its range ends at the current moment, so future months
     * cannot be chosen, and it opens on the current date.
     */
    private void selectDate(){
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1945, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2000, 2, 28);
        datePick = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Selecting a month updates the request month and the label, then reloads the
                // summary and refreshes the list from page 1.
                myDate = format.format(date);
                mTvClubdate.setText(dateFormat.format(date));
                getClubfund(myDate, roomid);
                getDataList(refreshLayout, true, 1);
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, selectedDate)
                .setLayoutRes(R.layout.layout_custom_date_pick, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tv_cancel = v.findViewById(R.id.tv_cancel);
                        TextView tv_title = v.findViewById(R.id.tv_title);
                        TextView tv_sure = v.findViewById(R.id.tv_sure);
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Cancel closes the picker without calling returnData, so
                                // onTimeSelect does not run and the month stays as it was.
                                datePick.dismiss();
                            }
                        });
                        tv_title.setText("选择日期");
                        tv_sure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData passes the picked date to onTimeSelect before the
                                // picker is dismissed.
                                datePick.returnData();
                                datePick.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, false, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(ContextCompat.getColor(this, R.color.gray_AAAAAA))
                .setLineSpacingMultiplier(2.5f)
                .setTextColorCenter(ContextCompat.getColor(this, R.color.black_222222))
                .setBgColor(ContextCompat.getColor(this, R.color.gray_F8F8F8))
                .build();
        datePick.show();
    }


}
