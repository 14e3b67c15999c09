/*
 * Shows a two-column, paged grid of store party activities loaded from the server, with optional
 * time, area and category filters above it. Every filter change, pull-to-refresh or load-more goes
 * through getDataList, which posts the current filter fields as one JSON "param" value and then
 * either replaces or appends to activitsBeanList before giving it to the adapter. Area and
 * category options are fetched on the first tap, cached in fields and shown in a drop-down
 * PopupWindow. The rotation of the arrow next to each filter is tracked by the single mCAreaIsOpen
 * flag. The calendar dialog fills beginDate and endDate and sets time type 3 before reloading.
 */
package com.torvania.miyou.fragment;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.adapter.StorePartyAdapter;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.ActivitsBean;
import com.torvania.miyou.bean.StoreAreaCategoryBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.EmptyViewUtil;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.TimeUtils;
import com.torvania.miyou.util.ToastUtil;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新店聚会列表
 */
public class NewStorePartyListFragment extends BaseFragment implements View.OnClickListener {
    private SmartRefreshLayout mSrlView;
    private RecyclerView mRvParty;
    private StorePartyAdapter mAdapter;

    /**
     * Last page that loaded successfully; it only changes inside a successful response, so a
     * failed load-more asks for the same next page again.
     */
    private int pageno = 1;
    /**
     * Sent to the server as the "current" field; the response handler compares page sizes against
     * a literal 10 rather than this field, so both values must agree for load-more to end at the
     * right point.
     */
    private int pagesize = 10;

    /**
     * Time filter sent as timeType: 0 for all, 1 for week, 2 for month, 3 after a calendar range
     * is confirmed.
     */
    private int mCTimeType;
    /**
     * Selected area and category ids; both start at 0 and are sent unchanged until an item is
     * picked in the matching popup.
     */
    private int mCAreaId;
    private int mCCategoryId;
    private View mEmptyLayout;
    private ImageView mIvEmpty;
    private TextView mTvEmpty;
    /**
     * Backing list shared by refresh and load-more; the adapter is handed this same list after
     * each change.
     */
    private List<ActivitsBean> activitsBeanList = new ArrayList<>();
    private RelativeLayout mRlTime;
    private TextView mTvTAll;
    private TextView mTvTWeek;
    private TextView mTvTMonth;
    /**
     * Dates formatted by TimeUtils.formatDate; set to today when the calendar opens and updated by
     * range selection, but never cleared by the time tabs.
     */
    private String beginDate;
    private String endDate;
    private String mDate;

    private LinearLayout mLlCategory;
    private TextView mTvArea;
    private TextView mTvCategory;
    private TextView mTvMood;
    private ImageView mIvArea;
    private ImageView mIvCategory;
    private ImageView mIvMood;

    /**
     * One arrow state shared by the area and category arrows; it is flipped once when a popup
     * opens and once when it is dismissed, and showAnimation reads it to choose the rotation
     * direction.
     */
    private boolean mCAreaIsOpen = true;
    /**
     * Area options, null until the first area fetch; once non-empty, later taps reuse them without
     * a request.
     */
    private List<StoreAreaCategoryBean> mCategoryBeanList;
    /**
     * Category options, cached the same way by getStoreCCategory.
     */
    private List<StoreAreaCategoryBean> mCCategoryBeanList;

    /**
     * Read from the "type" argument; sent as activityType in the list and area requests, and type
     * 1 hides both filter bars.
     */
    private int activitytype;
    private ImageView mIvtoactivity;

    /**
     * Factory that puts the type in the arguments bundle so initView can read it back, including
     * after the framework recreates the fragment.
     */
    public static Fragment getInstance(int type) {
        NewStorePartyListFragment newStorePartyListFragment = new NewStorePartyListFragment();
        //创建fragment的时候可以传递参数过去
        Bundle mBundle = new Bundle();
        mBundle.putInt("type", type);
        newStorePartyListFragment.setArguments(mBundle);
        return newStorePartyListFragment;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_newstorepartylist;
    }

    @Override
    protected void initView(View mContentView, Bundle savedInstanceState) {
        super.initView(mContentView, savedInstanceState);
//获取传递过来的参数
        activitytype = getArguments().getInt("type");

        mSrlView = (SmartRefreshLayout) mContentView.findViewById(R.id.srl_view);
        mRvParty = (RecyclerView) mContentView.findViewById(R.id.rv_party_list);
        mEmptyLayout = mContentView.findViewById(R.id.include_empty);
        mIvEmpty = mContentView.findViewById(R.id.iv_empty);
        mTvEmpty = mContentView.findViewById(R.id.tv_empty);

        mRlTime = (RelativeLayout) mContentView.findViewById(R.id.rl_time);
        mTvTAll = (TextView) mContentView.findViewById(R.id.tv_time_all);
        mTvTWeek = (TextView) mContentView.findViewById(R.id.tv_time_week);
        mTvTMonth = (TextView) mContentView.findViewById(R.id.tv_time_month);

        mLlCategory = (LinearLayout) mContentView.findViewById(R.id.ll_category);
        mTvArea = (TextView) mContentView.findViewById(R.id.tv_category_area);
        mTvCategory = (TextView) mContentView.findViewById(R.id.tv_category_c);
        mTvMood = (TextView) mContentView.findViewById(R.id.tv_category_mood);
        mIvArea = (ImageView) mContentView.findViewById(R.id.iv_category_area);
        mIvCategory = (ImageView) mContentView.findViewById(R.id.iv_category_c);
        mIvMood = (ImageView) mContentView.findViewById(R.id.iv_category_mood);


        // initdata uses the views looked up above and fires the first request, so it must run
        // after those lookups.
        initdata();
        initclick(mContentView);
    }

    private void initclick(View view) {
        view.findViewById(R.id.iv_calendar).setOnClickListener(this);
        view.findViewById(R.id.ll_category_area).setOnClickListener(this);
        view.findViewById(R.id.ll_category_c).setOnClickListener(this);
        view.findViewById(R.id.tv_time_all).setOnClickListener(this);
        view.findViewById(R.id.tv_time_week).setOnClickListener(this);
        view.findViewById(R.id.tv_time_month).setOnClickListener(this);
    }

    private void initdata() {
        //类型1不显示时间和分类筛选
        if (activitytype != 1) {
            // Screens other than type 1 start with the "all" tab selected, matching the default
            // mCTimeType of 0.
            mTvTAll.setSelected(true);
            mTvTWeek.setSelected(false);
            mTvTMonth.setSelected(false);
            mRlTime.setVisibility(View.VISIBLE);
            mLlCategory.setVisibility(View.VISIBLE);
        } else {
            mRlTime.setVisibility(View.GONE);
            mLlCategory.setVisibility(View.GONE);
        }


        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        mRvParty.setLayoutManager(gridLayoutManager);
        mAdapter = new StorePartyAdapter(mContext);
        mRvParty.setAdapter(mAdapter);
        // 刷新初始化
        getDataList(mSrlView, true, 1);
        //下拉刷新
        mSrlView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh always restarts at page 1 and replaces the list.
                getDataList(refreshLayout, true, 1);
            }
        });
        //上拉加载
        mSrlView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the page after the last successful one; pageno itself only advances
                // when that response arrives with data.
                getDataList(refreshLayout, false, pageno + 1);
            }
        });
    }

    /**
     * Loads one page with the current filters. isRefresh decides whether the result replaces the
     * list and resets pageno to 1, or is appended. refreshLayout is the layout whose refresh or
     * load-more state is finished afterwards.
     */
    private void getDataList(final RefreshLayout refreshLayout, final boolean isRefresh, final int page) {

        Map<String, Object> map = new HashMap<>();

        // Page number goes in "page" and the page size in "current"; cityId is fixed at 1.
        map.put("page", page);
        map.put("current", pagesize);
        map.put("cityId", 1);
        map.put("activityArea", mCAreaId);
        map.put("activityType", activitytype);
        map.put("activityShopType", mCCategoryId);
        map.put("timeType", mCTimeType);
        map.put("beginTime", beginDate);
        map.put("endTime", endDate);

        // The whole map is sent as a single JSON form field named "param".
        String params = JsonUtils.toJson(map);

        OkHttpUtils.post().url("http://api.example:9090/chat_app/business/getNearOrOutActivity")
                .addParams("param", params)
                .build().execute(new ResponseCallback2() {
            @Override
            public void onResponse(Object response, int id) {
                // The callback hands back an untyped object; the cast relies on ResponseCallback2
                // having parsed it into a list of ActivitsBean.
                handleResponse((BaseNewResponse<List<ActivitsBean>>) response, id);
            }

            public void handleResponse(BaseNewResponse<List<ActivitsBean>> response, int requestId) {

                // Skips all view work once the host activity is finishing, which leaves the
                // refresh state as it was.
                if (mContext.isFinishing()) {
                    return;
                }
                if (response != null && response.code == 200) {
                    List<ActivitsBean> list = response.data;
                    if (list != null) {
                        int count = list.size();
                        // Refresh path: the whole list is replaced, so a filter change never mixes
                        // old and new results.
                        if (isRefresh) {
                            pageno = 1;
                            activitsBeanList.clear();
                            activitsBeanList.addAll(list);
                            mAdapter.setActivities(activitsBeanList);

                            // An empty first page turns pull-to-refresh off until a later filter
                            // reload returns items.
                            if (activitsBeanList.size() > 0) {
                                refreshLayout.setEnableRefresh(true);
                            } else {
                                refreshLayout.setEnableRefresh(false);
                            }
                            refreshLayout.finishRefresh();
                            // A full page of 10 means more may exist, so load-more is switched on;
                            // a shorter page is handled below.
                            if (count >= 10) {
                                refreshLayout.setEnableLoadMore(true);
                            }
                        } else {
                            // Load-more path: pageno advances only here, so it always equals the
                            // last page appended.
                            pageno++;
                            activitsBeanList.addAll(list);
                            mAdapter.setActivities(activitsBeanList);
                            // Example: a full page of 10 just finishes the load-more spinner; a
                            // page of 4 skips this and is marked as the end below.
                            if (count >= 10) {
                                refreshLayout.finishLoadMore();
                            }
                        }
                        // Applies to both paths: with 7 items the footer switches to the
                        // no-more-data state instead of offering another page.
                        if (count < 10) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        // A 200 response with null data is reported as a system error, and the
                        // list is left as it was.
                        ToastUtil.showToastResWithContext(mContext, R.string.system_error);
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                } else {
                    // A non-200 or null response only shows a toast; the current items stay.
                    ToastUtil.showToastResWithContext(mContext, R.string.system_error);
                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
                // The empty view is only re-evaluated on refresh, since load-more never removes
                // items.
                if (isRefresh) {
                    if (activitsBeanList.size() > 0) {
                        mEmptyLayout.setVisibility(View.GONE);
                    } else {
                        EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty, R.drawable.ic_new_no_data, R.string.text_empty_no_data);
                        mEmptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(okhttp3.Call request, Exception e, int id) {
                // Errors also return early when the activity is finishing.
                super.onError(request, e, id);
                if (mContext.isFinishing()) {
                    return;
                }
                // On a failed refresh the old items stay on screen; the empty view appears only if
                // there were none.
                if (isRefresh) {
                    refreshLayout.finishRefresh();

                    if (activitsBeanList.size() > 0) {
                        mEmptyLayout.setVisibility(View.GONE);
                    } else {
                        refreshLayout.finishLoadMore();
                        EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty, R.drawable.ic_new_no_data, R.string.text_empty_no_data);
                        mEmptyLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Filter popups reuse cached options when present. Otherwise the fetch opens the popup
        // itself on success, so each tap flips the arrow flag in only one of the two branches.
        switch (v.getId()) {
            case R.id.iv_calendar:
                showCalendar();
                break;
            case R.id.ll_category_area:
                if (mCategoryBeanList != null && mCategoryBeanList.size() > 0) {
                    mCAreaIsOpen = !mCAreaIsOpen;
                    showAnimation(mIvArea);
                    showPop(mLlCategory, 1);
                } else {
                    getStoreAreaCategory();
                }
                break;
            case R.id.ll_category_c:
                if (mCCategoryBeanList != null && mCCategoryBeanList.size() > 0) {
                    mCAreaIsOpen = !mCAreaIsOpen;
                    showAnimation(mIvCategory);
                    showPop(mLlCategory, 2);
                } else {
                    getStoreCCategory();
                }
                break;
            case R.id.tv_time_all: {
                // Each time tab sets its timeType, moves the selection highlight and reloads from
                // page 1; beginDate and endDate are not cleared here, so the last calendar values
                // are still sent along with it.
                mCTimeType = 0;
                mTvTAll.setSelected(true);
                mTvTWeek.setSelected(false);
                mTvTMonth.setSelected(false);
                getDataList(mSrlView, true, 1);
                break;
            }
            case R.id.tv_time_week: {
                mCTimeType = 1;
                mTvTAll.setSelected(false);
                mTvTWeek.setSelected(true);
                mTvTMonth.setSelected(false);
                getDataList(mSrlView, true, 1);
                break;
            }
            case R.id.tv_time_month: {
                mCTimeType = 2;
                mTvTAll.setSelected(false);
                mTvTWeek.setSelected(false);
                mTvTMonth.setSelected(true);
                getDataList(mSrlView, true, 1);
                break;
            }
        }
    }

    /**
     * 日历
     */
    private void showCalendar() {
        // Dates are reset before the view is built, then setCalendarView sets both to today, so
        // confirming without picking sends today as both bounds.
        beginDate = "";
        endDate = "";
        // Bottom-anchored dialog whose width is set to the screen width read below.
        final Dialog lishDurationDialog = new Dialog(mContext, R.style.CustomDialog);
        View timeView = LayoutInflater.from(mContext).inflate(R.layout.dialog_custom_calendar_store_party_layout, null);
        setCalendarView(timeView, lishDurationDialog);
        //将布局设置给Dialog
        lishDurationDialog.setContentView(timeView);
        //获取屏幕尺寸
        Point outSize = new Point();
        mContext.getWindowManager().getDefaultDisplay().getSize(outSize);
        Window dialogWindow = lishDurationDialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = outSize.x;
            dialogWindow.setWindowAnimations(R.style.listDialogWindowAnim);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        lishDurationDialog.setCanceledOnTouchOutside(true);
        lishDurationDialog.setCancelable(true);
        // The dialog is only shown while the activity is not finishing.
        if (!mContext.isFinishing()) {
            lishDurationDialog.show();
        }

    }

    /**
     * 日历
     */
    private void setCalendarView(View timeView, final Dialog lishDurationDialog) {
        final TextView tvDate = timeView.findViewById(R.id.tv_c_date);
        final CalendarView calendarView = timeView.findViewById(R.id.calendarView);
        // Header shows year and month; the month-change listener updates it as the user pages.
        tvDate.setText(String.format("%s年  %s月", calendarView.getCurYear(), calendarView.getCurMonth()));
        // Selectable range runs from 1 January 1990 to today's month and day in the year thirty
        // years ahead.
        calendarView.setRange(1990, 1, 1, calendarView.getCurYear() + 30, calendarView.getCurMonth(), calendarView.getCurDay());
        calendarView.scrollToCalendar(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay());
        // Both bounds default to today, so beginDate is already non-empty when the dialog opens.
        beginDate = TimeUtils.formatDate(System.currentTimeMillis());
        endDate = TimeUtils.formatDate(System.currentTimeMillis());

        timeView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm is refused while no start date is held.
                if (TextUtils.isEmpty(beginDate)) {
                    ToastUtil.showToast("请选择日期");
                    return;
                }

                // Type 3 marks a custom date range, so no tab stays highlighted.
                mCTimeType = 3;
                mTvTAll.setSelected(false);
                mTvTWeek.setSelected(false);
                mTvTMonth.setSelected(false);
                getDataList(mSrlView, true, 1);

                if (lishDurationDialog != null) {
                    lishDurationDialog.dismiss();
                }
            }
        });
        timeView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lishDurationDialog != null) {
                    lishDurationDialog.dismiss();
                }
            }
        });
        timeView.findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToPre();
            }
        });
        timeView.findViewById(R.id.iv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToNext();
            }
        });
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                tvDate.setText(String.format("%s年  %s月", year, month));
            }
        });
        // Range selection: a callback with the flag false sets both bounds to the tapped day,
        // while one with the flag true only moves endDate, so a first tap followed by a second tap
        // yields a range from the first day to the second.
        calendarView.setOnCalendarRangeSelectListener(new CalendarView.OnCalendarRangeSelectListener() {

            @Override
            public void onCalendarSelectOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarRangeSelect(Calendar calendar, boolean isSingleSelect) {
                if (!isSingleSelect) {
                    beginDate = TimeUtils.formatDate(calendar.getTimeInMillis());
                }
                endDate = TimeUtils.formatDate(calendar.getTimeInMillis());
            }

            @Override
            public void onSelectOutOfRange(Calendar calendar, boolean isSingleSelect) {

            }
        });
        // Cleared after layout so no range is highlighted at first, even though both bounds
        // already hold today.
        calendarView.post(new Runnable() {
            @Override
            public void run() {
                calendarView.clearSelectRange();
            }
        });
    }


    /**
     * Fetches area options with fixed cityId 1, barType 0 and getAreaType 2 plus the current
     * activity type, showing a loading dialog until the response or the error arrives.
     */
    private void getStoreAreaCategory() {
        mContext.showLoadingDialog();
        Map<String, Object> map = new HashMap<>();

        map.put("cityId", 1);
        map.put("barType", 0);
        map.put("getAreaType", 2);
        map.put("activityType", activitytype);
        String params = JsonUtils.toJson(map);
        OkHttpUtils.post().url("http://api.example:9090/chat_app/business/getArea")
                .addParams("param", params)
                .build().execute(new ResponseCallback2() {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((BaseNewResponse<List<StoreAreaCategoryBean>>) response, id);
            }

            public void handleResponse(BaseNewResponse<List<StoreAreaCategoryBean>> response, int requestId) {
                // The loading dialog is dismissed before the finishing check, so it closes even
                // when the rest is skipped.
                mContext.dismissLoadingDialog();
                if (mContext.isFinishing()) {
                    return;
                }
                if (response != null) {
                    if (response.code == 200) {
                        // Cached even when empty or null; in that case the next tap fetches again.
                        mCategoryBeanList = response.data;
                        if (mCategoryBeanList != null && mCategoryBeanList.size() > 0) {
                            // Same flag flip, arrow rotation and popup as the cached branch in
                            // onClick.
                            mCAreaIsOpen = !mCAreaIsOpen;
                            showAnimation(mIvArea);
                            showPop(mLlCategory, 1);
                        } else {
                            ToastUtil.showToast(response.msg);
                        }
                    } else {
                        ToastUtil.showToast(response.msg);
                    }
                } else {
                    ToastUtil.showToastRes(R.string.system_error);
                }
            }

            @Override
            public void onError(okhttp3.Call request, Exception e, int id) {
                // Errors only close the loading dialog; nothing is cached, so the next tap retries
                // the request.
                super.onError(request, e, id);
                mContext.dismissLoadingDialog();
            }
        });
    }

    /**
     * Category options come from a GET with no parameters and are handled like the areas, cached
     * in mCCategoryBeanList and shown as popup type 2.
     */
    private void getStoreCCategory() {
        mContext.showLoadingDialog();
        OkHttpUtils.get().url("http://api.example:9090/chat_app/business/getActivityType")
                .build().execute(new ResponseCallback2() {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((BaseNewResponse<List<StoreAreaCategoryBean>>) response, id);
            }

            public void handleResponse(BaseNewResponse<List<StoreAreaCategoryBean>> response, int requestId) {
                mContext.dismissLoadingDialog();
                if (mContext.isFinishing()) {
                    return;
                }
                if (response != null) {
                    if (response.code == 200) {
                        mCCategoryBeanList = response.data;
                        if (mCCategoryBeanList != null && mCCategoryBeanList.size() > 0) {
                            mCAreaIsOpen = !mCAreaIsOpen;
                            showAnimation(mIvCategory);
                            showPop(mLlCategory, 2);
                        } else {
                            ToastUtil.showToast(response.msg);
                        }
                    } else {
                        ToastUtil.showToast(response.msg);
                    }
                } else {
                    ToastUtil.showToastRes(R.string.system_error);
                }
            }

            @Override
            public void onError(okhttp3.Call request, Exception e, int id) {
                super.onError(request, e, id);
                mContext.dismissLoadingDialog();
            }
        });
    }

    /**
     * 箭头旋转动画
     */
    public void showAnimation(View mView) {

        // Rotation pivot is the centre of the view, in its own pixels.
        float pointX = (float) (mView.getWidth()) / 2;
        float pointY = (float) (mView.getHeight()) / 2;
//传入的参数分别是 旋转的开始角度，结束角度，旋转中心x，旋转中心y。
        RotateAnimation rotateAnimation = new RotateAnimation(mCAreaIsOpen ? 180f : 0f, mCAreaIsOpen ? 0f : 180f, pointX, pointY);
        // Runs for 150 ms, and fillAfter keeps the arrow at its end angle. With mCAreaIsOpen false
        // (just opened) it turns from 0 to 180, and with true (after dismiss) from 180 back to 0.
        rotateAnimation.setDuration(150);
        rotateAnimation.setFillAfter(true);
        mView.startAnimation(rotateAnimation);
    }

    /**
     * Shows a full-width drop-down list under view; type 1 lists areas, and any other type lists
     * categories.
     */
    private void showPop(View view, final int type) {
        View popView = LayoutInflater.from(mContext).inflate(R.layout.layout_comment_ait_pop, null);
        final PopupWindow historyPop = new PopupWindow(popView);
        historyPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // More than six options caps the height at 260 dp so the list scrolls; for example, 8
        // areas give a fixed 260 dp popup, while 4 wrap their content.
        if (type == 1) {
            if (mCategoryBeanList == null) {
                historyPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            } else if (mCategoryBeanList.size() > 6) {
                historyPop.setHeight(DensityUtil3.dp2px(mContext, 260));
            } else {
                historyPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } else {
            if (mCCategoryBeanList == null) {
                historyPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            } else if (mCCategoryBeanList.size() > 6) {
                historyPop.setHeight(DensityUtil3.dp2px(mContext, 260));
            } else {
                historyPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }

        historyPop.setFocusable(true);
        RecyclerView recyclerView = popView.findViewById(R.id.rv_sort);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Marks the option whose id matches the current filter; category options also carry their
        // id in areaId. Other flags are not reset here; they are cleared when an item is picked.
        if (type == 1) {
            if (mCategoryBeanList != null) {
                for (int i = 0; i < mCategoryBeanList.size(); i++) {
                    if (mCategoryBeanList.get(i).areaId == mCAreaId) {
                        mCategoryBeanList.get(i).isSelect = true;
                    }
                }
            }
        } else if (type == 2) {
            if (mCCategoryBeanList != null) {
                for (int i = 0; i < mCCategoryBeanList.size(); i++) {
                    if (mCCategoryBeanList.get(i).areaId == mCCategoryId) {
                        mCCategoryBeanList.get(i).isSelect = true;
                    }
                }
            }
        }
        BaseQuickAdapter<StoreAreaCategoryBean, BaseViewHolder> adapter = new BaseQuickAdapter<StoreAreaCategoryBean, BaseViewHolder>(R.layout.item_comment_ait_pop_layout) {
            @Override
            protected void convert(BaseViewHolder helper, StoreAreaCategoryBean item) {
                ((TextView) helper.getView(R.id.tv_content)).setText(item.areaName);
                ((ImageView) helper.getView(R.id.iv_select)).setImageResource(R.drawable.ic_store_category_select_g);
                // The check icon is visible only for the selected option.
                helper.setVisible(R.id.iv_select, item.isSelect);
            }
        };
        recyclerView.setAdapter(adapter);

        // The cached list itself becomes the adapter data, so isSelect flags set on it persist
        // between popups.
        adapter.setNewData(type == 1 ? mCategoryBeanList : mCCategoryBeanList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View v, int position) {
                StoreAreaCategoryBean bean = (StoreAreaCategoryBean) adapter1.getItem(position);

                if (type == 1) {
                    // Stores the picked id and name, clears every flag, reloads page 1 and closes
                    // the popup; the next popup marks the new selection again from the stored id.
                    mCAreaId = bean.areaId;
                    mTvArea.setText(bean.areaName);
                    for (int i = 0; i < mCategoryBeanList.size(); i++) {
                        mCategoryBeanList.get(i).isSelect = false;
                    }
                } else {
                    mCCategoryId = bean.areaId;
                    mTvCategory.setText(bean.areaName);
                    for (int i = 0; i < mCCategoryBeanList.size(); i++) {
                        mCCategoryBeanList.get(i).isSelect = false;
                    }
                }
                getDataList(mSrlView, true, 1);
                historyPop.dismiss();
            }

        });
//设置动画
        historyPop.setAnimationStyle(R.style.MessageAitPopAniStyle);

        historyPop.showAsDropDown(view);
        // Every dismissal, by item click or otherwise, flips the flag back and rotates the same
        // arrow that opened this popup.
        historyPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mCAreaIsOpen = !mCAreaIsOpen;
                showAnimation(type == 1 ? mIvArea : mIvCategory);
            }
        });

    }

}
