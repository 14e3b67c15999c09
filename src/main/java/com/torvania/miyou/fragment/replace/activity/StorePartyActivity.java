/*
 * Shows a paged two-column grid of activities from the server, filtered by area, shop category, a
 * time range and the activity type passed in the launching intent. Every filter change, the first
 * load and pull-to-refresh go through getDataList with page 1 and a new request number, so replies
 * from earlier filters are dropped; load-more asks for the next page and appends. The area and
 * category lists are fetched on the first tap, cached, and shown in a drop-down popup whose pick
 * updates the filter id and reloads. The calendar dialog fills beginDate and endDate, which every
 * later request sends. The mCAreaIsOpen flag, shared by both popups, decides which way the arrow
 * icons rotate.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ToMyActivitypageActivity;
import com.torvania.miyou.adapter.StorePartyAdapter;
import com.torvania.miyou.base.BaseActivity;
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
import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动
 */

public class StorePartyActivity extends BaseActivity {

    /**
     * Last page appended to the list. A successful refresh sets it to 1, and only a load-more
     * reply with data raises it, so a failed load-more asks for the same page next time.
     */
    private int pageno = 1;
    /**
     * Sent as "current". The end-of-data checks in getDataList compare reply sizes with the
     * literal 10, so they line up with this field only while it is 10.
     */
    private int pagesize = 10;
    /** Bumped by every refresh. Replies tagged with an older value belong to an earlier filter. */
    private int mRequestSeq;

    /**
     * Receives the whole activitsBeanList after every change, not just the new page.
     */
    private StorePartyAdapter mAdapter;
    /**
     * Read from the intent extra, defaulting to 0. Value 1 hides the time row and the filter bar,
     * and the value goes out as activityType in both the list and the area requests.
     */
    private int activitytype;
    private String activitytitle;
    /**
     * All pages received since the last successful refresh, in arrival order.
     */
    private List<ActivitsBean> activitsBeanList = new ArrayList<>();

    /**
     * Starts this screen. The two extras are read back by key in onContentAdded, so the keys must
     * match there.
     */
    public static void invoke(Context context, int type, String title) {
        Intent intent = new Intent(context, StorePartyActivity.class);
        intent.putExtra("activitytype", type);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    private TextView tvActivitytitle;

    @BindView(R.id.tv_t_all)
    TextView mTvTAll;
    @BindView(R.id.tv_t_week)
    TextView mTvTWeek;
    @BindView(R.id.tv_t_month)
    TextView mTvTMonth;

    /**
     * The filter bar, which both category popups also use as their drop-down anchor.
     */
    @BindView(R.id.ll_c_category)
    LinearLayout mLlCategory;
    @BindView(R.id.tv_area)
    TextView mTvArea;
    @BindView(R.id.iv_area)
    ImageView mIvArea;
    @BindView(R.id.tv_c)
    TextView mTvCategory;
    @BindView(R.id.iv_c)
    ImageView mIvCategory;
    @BindView(R.id.tv_mood)
    TextView mTvMood;
    @BindView(R.id.iv_mood)
    ImageView mIvMood;

    /**
     * Shown or hidden only after a refresh reply or a refresh error, never after load-more.
     */
    @BindView(R.id.view_empty)
    View mEmptyLayout;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.iv_empty)
    ImageView mIvEmpty;

    @BindView(R.id.rl_time)
    RelativeLayout mRlTime;

    @BindView(R.id.rv_party)
    RecyclerView mRvParty;
    @BindView(R.id.srl_view)
    SmartRefreshLayout mSrlView;
    @BindView(R.id.iv_toactivity)
    ImageView mIvtoactivity;


    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_store_party);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        tvActivitytitle = findViewById(R.id.tv_activitytitle);
        activitytype = getIntent().getIntExtra("activitytype", 0);
        activitytitle = getIntent().getStringExtra("title");
        tvActivitytitle.setText(activitytitle);

        // For every type except 1, the "all" tab is marked to match mCTimeType's starting value of
        // 0. For type 1 the filters cannot be reached, so requests keep their zero defaults.
        if (activitytype != 1){
            mTvTAll.setSelected(true);
            mTvTWeek.setSelected(false);
            mTvTMonth.setSelected(false);
            mRlTime.setVisibility(View.VISIBLE);
            mLlCategory.setVisibility(View.VISIBLE);
        }else{
            mRlTime.setVisibility(View.GONE);
            mLlCategory.setVisibility(View.GONE);
        }

        // Two cards per row.
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        mRvParty.setLayoutManager(manager);
        mAdapter = new StorePartyAdapter(mContext);
        mRvParty.setAdapter(mAdapter);


        // The first load takes the same path as a pull-to-refresh, so it bumps the request number
        // and resets the page.
        getDataList(mSrlView, true, 1);

        mSrlView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDataList(refreshLayout, true, 1);
            }
        });
        mSrlView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for one page past pageno. pageno itself is only raised when this reply
                // arrives with data.
                getDataList(refreshLayout, false, pageno + 1);
            }
        });

    }

    /**
     * Builds the filter map from the current fields and posts it as JSON under "param". A refresh
     * takes a new request number, while load-more reuses the current one, so a load-more still in
     * flight when a refresh starts is discarded as well.
     */
    private void getDataList(final RefreshLayout refreshLayout, final boolean isRefresh,
                             int page) {
        // Example: the number is 3 and the user taps "week", so that refresh gets 4. A load-more
        // sent earlier carries 3, and when it returns 3 != 4, so it only stops its spinner.
        final int requestSeq = isRefresh ? ++mRequestSeq : mRequestSeq;
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("current", pagesize);
        map.put("cityId",1);//城市
        map.put("activityArea", mCAreaId);//区域
        map.put("activityType", activitytype);//活动分类
        map.put("activityShopType", mCCategoryId);//商家分类
        map.put("timeType", mCTimeType);//时间类型
        // Both dates go out with every request, whatever mCTimeType is. They are null until the
        // calendar dialog is first opened, and after that they hold its last values even if it was
        // cancelled.
        map.put("beginTime", beginDate);
        map.put("endTime", endDate);
        OkHttpUtils.post()
                .url("http://api.example:9090/chat_app/business/getNearOrOutActivity")
                .addParams("param",JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<List<ActivitsBean>>>() {
                    @Override
                    public void onResponse(BaseNewResponse<List<ActivitsBean>> baseResponse, int id) {
                        // The screen is closing, so no view is touched.
                        if (isFinishing()) {
                            return;
                        }
                        // A stale reply stops only the spinner its own request started. The list,
                        // pageno and empty view stay as the newer request will set them.
                        if (requestSeq != mRequestSeq) {
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                            return;
                        }
                        // Only code 200 counts as success. Any other code, or a missing body,
                        // shows the system-error toast and keeps the current list.
                        if (baseResponse != null
                                && baseResponse.code == 200) {
                            List<ActivitsBean> data=baseResponse.data;
                            if (data != null) {
                                int size = data.size();
                                // A refresh replaces the list and puts paging back at page 1.
                                if (isRefresh) {
                                    pageno = 1;
                                    activitsBeanList.clear();
                                    activitsBeanList.addAll(data);
                                    mAdapter.setActivities(activitsBeanList);
                                    // With an empty first page, pull-to-refresh is switched off.
                                    // Filter taps still reload because they call getDataList
                                    // directly, and the next non-empty refresh switches it back
                                    // on.
                                    if (activitsBeanList.size() > 0) {
                                        refreshLayout.setEnableRefresh(true);
                                    }else {
                                        refreshLayout.setEnableRefresh(false);
                                    }
                                    refreshLayout.finishRefresh();
                                    // Load-more is switched on only after a full page. A short
                                    // page is marked as the last page below instead.
                                    if (size >= 10) {
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                } else {
                                    pageno++;
                                    activitsBeanList.addAll(data);
                                    mAdapter.setActivities(activitsBeanList);
                                    // A full page finishes load-more normally. A short page is
                                    // handled by the no-more-data check below.
                                    if (size >= 10) {
                                        refreshLayout.finishLoadMore();
                                    }
                                }
                                // Fewer than 10 items means the last page, for refresh and
                                // load-more alike. Example: page 3 returns 4 items, so the footer
                                // switches to its no-more-data state and pageno stays at 3.
                                if (size < 10) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                // A 200 reply with null data is treated as an error, and the list
                                // is not changed.
                                ToastUtil.showToastResWithContext(mContext, R.string.system_error);
                                if (isRefresh) {
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                        } else {
                            ToastUtil.showToastResWithContext(mContext, R.string.system_error);
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }

                        // The empty view follows whatever the list holds after a refresh,
                        // including a failed refresh that kept older items.
                        if (isRefresh) {
                            if (activitsBeanList.size() > 0) {
                                mEmptyLayout.setVisibility(View.GONE);
                            } else {
                                EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty,
                                        R.drawable.ic_new_no_data, R.string.text_empty_no_data);
                                mEmptyLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // A network failure leaves the list and pageno alone. It only stops the
                    // spinner and, on refresh, shows or hides the empty view based on what is
                    // already listed.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (isFinishing()) {
                            return;
                        }
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                            if (activitsBeanList.size() > 0) {
                                mEmptyLayout.setVisibility(View.GONE);
                            } else {
                                refreshLayout.finishLoadMore();
                                EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty,
                                        R.drawable.ic_new_no_data, R.string.text_empty_no_data);
                                mEmptyLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * Area filter id, 0 until a pick in the area popup sets it from the item's areaId.
     */
    private int mCAreaId;//活动区域
    /**
     * Filled from the areaId field of category popup items and sent as activityShopType.
     */
    private int mCCategoryId;//活动分类//商家分类
    /**
     * Value 3 is set only by confirming the calendar dialog, and each time tab overwrites it.
     */
    private int mCTimeType;//0不限 1本周 2本月 3自定义时间
    /**
     * Area entries from getArea, null until the first fetch and then cached. The items' isSelect
     * flags persist between popups.
     */
    private List<StoreAreaCategoryBean> mCategoryBeanList;
    /**
     * Category entries from getActivityType, cached the same way as the area list.
     */
    private List<StoreAreaCategoryBean> mCCategoryBeanList;
    /**
     * Flipped once when either popup opens and once when it is dismissed, and showAnimation reads
     * it for the arrow direction. Starting at true, an open flips it to false (0 to 180 degrees),
     * and the matching dismiss flips it back (180 to 0).
     */
    private boolean mCAreaIsOpen = true;

    /**
     * The mood tab has no action. left_img has no case of its own and reaches the default branch,
     * which closes the screen.
     */
    @OnClick({R.id.ll_category_area, R.id.ll_category_c, R.id.ll_category_mood, R.id.left_img,
            R.id.tv_time_all, R.id.tv_time_week, R.id.tv_time_month, R.id.iv_calendar,R.id.iv_toactivity})
    public void onClickView(View view) {

        switch (view.getId()) {
            case R.id.ll_category_area:
                // With no cached list, this tap only starts the fetch. The fetch callback flips
                // the flag, rotates the arrow and opens the popup once the reply arrives.
                if (mCategoryBeanList == null || mCategoryBeanList.size() <= 0) {
                    getStoreAreaCategory();
                    break;
                }
                mCAreaIsOpen = !mCAreaIsOpen;
                showAnimation(mIvArea);
                showPop(mLlCategory, 1);
                break;
            case R.id.ll_category_c:
                if (mCCategoryBeanList == null || mCCategoryBeanList.size() <= 0) {
                    getStoreCCategory();
                    break;
                }
                mCAreaIsOpen = !mCAreaIsOpen;
                showAnimation(mIvCategory);
                showPop(mLlCategory, 2);
                break;
            case R.id.ll_category_mood:

                break;

            // Each time tab reloads from page 1 and leaves beginDate and endDate as they were.
            case R.id.tv_time_all:
                mCTimeType = 0;
                mTvTAll.setSelected(true);
                mTvTWeek.setSelected(false);
                mTvTMonth.setSelected(false);
                getDataList(mSrlView,true,1);
                break;
            case R.id.tv_time_week:
                mCTimeType = 1;
                mTvTAll.setSelected(false);
                mTvTWeek.setSelected(true);
                mTvTMonth.setSelected(false);
                getDataList(mSrlView,true,1);
                break;
            case R.id.tv_time_month:
                mCTimeType = 2;
                mTvTAll.setSelected(false);
                mTvTWeek.setSelected(false);
                mTvTMonth.setSelected(true);
                getDataList(mSrlView,true,1);
                break;
            case R.id.iv_calendar:
                showCalendar();
                break;
            case R.id.iv_toactivity:
                ToMyActivitypageActivity.invoke(mContext);
                break;
            // Only left_img reaches here among the bound ids.
            default:
                finish();
                break;
        }
    }

    /**
     * Rotates the arrow 0 to 180 degrees when mCAreaIsOpen is false and 180 to 0 when it is true.
     * Callers flip the flag first, so the rotation shows the new state. Fill-after keeps the end
     * angle between taps.
     */
    public void showAnimation(View view) {
        float fromDegrees = mCAreaIsOpen ? 180 : 0;
        float toDegrees = mCAreaIsOpen ? 0 : 180;
        // Pivots about the view's centre. The size is read at tap time, when the view has already
        // been laid out.
        float pivotX = view.getWidth() / 2f;
        float pivotY = view.getHeight() / 2f;
        RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees, pivotX, pivotY);
        rotateAnimation.setDuration(150);
        rotateAnimation.setFillAfter(true);
        view.startAnimation(rotateAnimation);

    }

    /**
     * Builds a new popup on every call, listing areas for type 1 or categories for any other type,
     * and drops it down below the given view.
     */
    private void showPop(final View view, final int type) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_comment_ait_pop, null);
        final PopupWindow popupWindow = new PopupWindow(v);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // More than 6 entries get a fixed 260dp height so the list scrolls. Otherwise the popup
        // wraps its content. Example: 8 areas give 260dp, and 5 give wrap_content.
        if (type == 1) {
            if (mCategoryBeanList == null) {
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            } else if (mCategoryBeanList.size() > 6) {
                popupWindow.setHeight(DensityUtil3.dp2px(this, 260));
            } else {
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } else {
            if (mCCategoryBeanList == null) {
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            } else if (mCCategoryBeanList.size() > 6) {
                popupWindow.setHeight(DensityUtil3.dp2px(this, 260));
            } else {
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        popupWindow.setFocusable(true);
        RecyclerView recyclerView = v.findViewById(R.id.rv_sort);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Marks the entry whose areaId equals the current filter id. Flags are cleared only when
        // an item is picked, so a popup dismissed without a pick keeps its earlier marks.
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

        // Each row shows areaName, with the check icon visible only when isSelect is set.
        BaseQuickAdapter<StoreAreaCategoryBean, BaseViewHolder> adapter
                = new BaseQuickAdapter<StoreAreaCategoryBean, BaseViewHolder>(R.layout.item_comment_ait_pop_layout) {
            @Override
            protected void convert(BaseViewHolder helper, StoreAreaCategoryBean item) {
                TextView tvContent = helper.getView(R.id.tv_content);
                ImageView ivSelect = helper.getView(R.id.iv_select);
                tvContent.setText(item.areaName);
                ivSelect.setImageResource(R.drawable.ic_store_category_select_g);
                helper.setVisible(R.id.iv_select, item.isSelect);
            }
        };
        recyclerView.setAdapter(adapter);

        // The adapter is given the cached list itself, so it draws the isSelect flags set above.
        adapter.setNewData(type == 1 ? mCategoryBeanList : mCCategoryBeanList);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The pick is stored as the filter and all flags are cleared. The new mark is set
                // from the id the next time the popup opens. Then page 1 reloads and the popup
                // closes, which runs the dismiss listener.
                StoreAreaCategoryBean item = (StoreAreaCategoryBean) adapter.getItem(position);
                //1 区域
                //2 分类
                if (type == 1) {

                    mCAreaId = item.areaId;
                    mTvArea.setText(item.areaName);
                    for (int i = 0; i < mCategoryBeanList.size(); i++) {
                        mCategoryBeanList.get(i).isSelect = false;
                    }

                } else {

                    mCCategoryId = item.areaId;
                    mTvCategory.setText(item.areaName);
                    for (int i = 0; i < mCCategoryBeanList.size(); i++) {
                        mCCategoryBeanList.get(i).isSelect = false;
                    }

                }
                getDataList(mSrlView,true,1);

                popupWindow.dismiss();
            }
        });
        popupWindow.setAnimationStyle(R.style.MessageAitPopAniStyle);
        popupWindow.showAsDropDown(view);
        // Dismissing by pick or by touch flips the shared flag back and turns the matching arrow
        // back to 0 degrees.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mCAreaIsOpen = !mCAreaIsOpen;
                showAnimation(type == 1 ? mIvArea : mIvCategory);
            }
        });
    }

    /**
     * Request dates. They are first cleared, then set to today when the dialog is built, then
     * changed by range picks.
     */
    private String beginDate, endDate;

    /**
     * Opens a full-width dialog at the bottom of the screen. Its width comes from the display size
     * in pixels.
     */
    private void showCalendar() {
        beginDate = "";
        endDate = "";
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_custom_calendar_store_party_layout, null);
        setCalendarView(view, dialog);
        dialog.setContentView(view);
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = point.x;
            window.setWindowAnimations(R.style.listDialogWindowAnim);
            window.setGravity(Gravity.BOTTOM);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // The dialog is not shown if the activity is already finishing.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Wires the calendar dialog. The range runs from 1 Jan 1990 to the same month and day 30 years
     * ahead, and the header tracks the shown month.
     */
    private void setCalendarView(View view, final Dialog calendarDialog) {
        final TextView tvDate = view.findViewById(R.id.tv_c_date);
        final CalendarView calendarView = view.findViewById(R.id.calendarView);
        tvDate.setText(String.format("%s年  %s月",
                calendarView.getCurYear(), calendarView.getCurMonth()));
        calendarView.setRange(1990, 1, 1,
                calendarView.getCurYear() + 30, calendarView.getCurMonth(), calendarView.getCurDay());
        calendarView.scrollToCalendar(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay());
        // Both dates start as today, so confirming without a pick queries just today.
        beginDate = TimeUtils.formatDate(System.currentTimeMillis());
        endDate = TimeUtils.formatDate(System.currentTimeMillis());
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(beginDate)) {
                    ToastUtil.showToast("请选择日期");
                } else {
                    // Confirming switches to the custom time type, clears all three tab marks and
                    // reloads page 1.
                    mCTimeType = 3;
                    mTvTAll.setSelected(false);
                    mTvTWeek.setSelected(false);
                    mTvTMonth.setSelected(false);
                    getDataList(mSrlView,true,1);

                    if (calendarDialog != null) {
                        calendarDialog.dismiss();
                    }

                }
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (calendarDialog != null) {
                    calendarDialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToPre();
            }
        });
        view.findViewById(R.id.iv_right).setOnClickListener(new View.OnClickListener() {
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
        calendarView.setOnCalendarRangeSelectListener(new CalendarView.OnCalendarRangeSelectListener() {
            @Override
            public void onCalendarSelectOutOfRange(Calendar calendar) {

            }

            @Override
            public void onSelectOutOfRange(Calendar calendar, boolean b) {

            }

            // The flag is false on the first tap of a range, which sets both dates to that day. On
            // the closing tap it is true, and only the end moves. Example: tap the 5th, then the
            // 9th, and the range is the 5th to the 9th. A single tap gives a one-day range.
            @Override
            public void onCalendarRangeSelect(Calendar calendar, boolean b) {
                if (!b) {
                    beginDate = TimeUtils.formatDate(calendar.getTimeInMillis());
                }
                endDate = TimeUtils.formatDate(calendar.getTimeInMillis());
            }
        });
        // Posted so the clear runs after the current setup has finished, leaving no range shown.
        // The dates still default to today.
        calendarView.post(new Runnable() {
            @Override
            public void run() {
                calendarView.clearSelectRange();
            }
        });
    }

    /**
     * Fetches areas for city 1 and the current activity type behind a loading dialog. A non-empty
     * reply opens the area popup just as a tap with a cached list would. An empty list keeps the
     * cache empty, so the next tap fetches again.
     */
    private void getStoreAreaCategory() {
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("cityId", 1);
        map.put("barType", 0);
        map.put("getAreaType", 2);
        map.put("activityType", activitytype);
        OkHttpUtils.post()
                .url("http://api.example:9090/chat_app/business/getArea")
                .addParams("param",JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<List<StoreAreaCategoryBean>>>() {
                    @Override
                    public void onResponse(BaseNewResponse<List<StoreAreaCategoryBean>> baseResponse, int id) {
                        // The loading dialog is dismissed before the finishing check, so it is
                        // closed even when the screen is closing.
                        dismissLoadingDialog();
                        if (isFinishing()) {
                            return;
                        }
                        if (baseResponse != null) {
                            if (baseResponse.code == 200) {
                                mCategoryBeanList = baseResponse.data;
                                if (mCategoryBeanList != null && mCategoryBeanList.size() > 0) {
                                    mCAreaIsOpen = !mCAreaIsOpen;
                                    showAnimation(mIvArea);
                                    showPop(mLlCategory, 1);
                                } else {
                                    ToastUtil.showToast(baseResponse.msg);
                                }
                            } else {
                                ToastUtil.showToast(baseResponse.msg);
                            }
                        } else {
                            ToastUtil.showToastRes(R.string.system_error);
                        }

                    }

                    // On failure only the loading dialog goes away. The cache stays null, so the
                    // next tap retries.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Same flow as the area fetch but a GET with no parameters, filling the category cache and
     * opening popup type 2.
     */
    private void getStoreCCategory() {
        showLoadingDialog();
        OkHttpUtils.get()
                .url("http://api.example:9090/chat_app/business/getActivityType")
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<List<StoreAreaCategoryBean>>>() {
                    @Override
                    public void onResponse(BaseNewResponse<List<StoreAreaCategoryBean>> baseResponse, int id) {
                        dismissLoadingDialog();
                        if (isFinishing()) {
                            return;
                        }
                        if (baseResponse != null) {
                            if (baseResponse.code == 200) {
                                mCCategoryBeanList = baseResponse.data;
                                if (mCCategoryBeanList != null && mCCategoryBeanList.size() > 0) {
                                    mCAreaIsOpen = !mCAreaIsOpen;
                                    showAnimation(mIvCategory);
                                    showPop(mLlCategory, 2);
                                } else {
                                    ToastUtil.showToast(baseResponse.msg);
                                }
                            } else {
                                ToastUtil.showToast(baseResponse.msg);
                            }
                        } else {
                            ToastUtil.showToastRes(R.string.system_error);
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                    }
                });
    }
}
