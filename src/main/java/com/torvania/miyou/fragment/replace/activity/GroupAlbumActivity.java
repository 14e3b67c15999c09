/*
 * Shows a room's shared pictures as a paged, pull-to-refresh list fetched from the server by room
 * number and an optional date range. The launch extras set the title and decide whether the add
 * and select controls appear. Every load goes through getDataList, which replaces the list on
 * refresh or appends on load-more, and advances pageno only after a page arrives. The calendar
 * dialog writes beginDate and endDate, which all later requests reuse. In select mode, files
 * ticked across all groups are collected and sent to delectPic, which reloads page one on success.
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
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.GroupAlbumBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.fragment.replace.adapter.GroupAlbumAdapter;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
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
 * 群图片
 */

public class GroupAlbumActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_add_grouppic)
    ImageView mIvAddGrouppic;
    @BindView(R.id.tv_activitytitle)
    TextView mTvTitle;
    @BindView(R.id.tv_groupalbumchoose)
    TextView mTvGroupalbumchoose;
    @BindView(R.id.content_rv)
    RecyclerView contentRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_calendar)
    ImageView tvCalendar;
    @BindView(R.id.rl_delectpic)
    RelativeLayout rlDelectpic;

    /**
     * Built over albumBeanList in initRecycler, so the adapter and this activity share one list.
     */
    private GroupAlbumAdapter groupAlbumAdapter;
    private String roomid;
    private String mGroupType;
    private CalendarView mCalendarView;
    /**
     * True while select mode is on; toggled only by the select control and passed on to the
     * adapter.
     */
    private boolean ischoose = false;
    /**
     * Date filter sent as beginTime and endTime; empty until the calendar is used, then kept for
     * every later request, refreshes included.
     */
    private String beginDate = "";

    private String endDate = "";

    /**
     * Shared backing list: getDataList clears and refills or appends to it, and the delete handler
     * scans it for ticked files.
     */
    private List<GroupAlbumBean> albumBeanList = new ArrayList<>();
    /**
     * Last page loaded; reset to 1 on refresh and raised only when a load-more succeeds, so a
     * failed load-more asks for the same next page again.
     */
    private int pageno = 1;
    private int pagesize = 10;
    private Dialog mDialog;
    /**
     * Read from the launch extras, 0 when absent; values 2 and 3 show the add and select controls.
     */
    private int userIdentity;

    /**
     * The extra keys here must match the ones read in onContentAdded.
     */
    public static void invoke(Context context, String roomId, int userIdentity, String groupType) {
        Intent intent = new Intent(context, GroupAlbumActivity.class);
        intent.putExtra("roomid", roomId);
        intent.putExtra("userIdentity", userIdentity);
        intent.putExtra("group_type", groupType);
        context.startActivity(intent);
    }


    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_groupalbum);
    }

    /**
     * Reads the extras before anything uses them, sets the title and control visibility, builds
     * the list, then requests page 1.
     */
    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        userIdentity = getIntent().getIntExtra("userIdentity", 0);
        roomid = getIntent().getStringExtra("roomid");
        mGroupType = getIntent().getStringExtra("group_type");
        // Group type "5" gets the club title; any other value, or a missing extra, gets the group
        // title.
        if (TextUtils.equals(mGroupType, "5")) {
            mTvTitle.setText("俱乐部图片");
        } else {
            mTvTitle.setText("群图片");
        }
        // Only identities 2 and 3 may add or select pictures; every other value, including the
        // default 0, can only browse.
        if (userIdentity == 2 || userIdentity == 3) {
            mIvAddGrouppic.setVisibility(View.VISIBLE);
            mTvGroupalbumchoose.setVisibility(View.VISIBLE);
        } else {
            mIvAddGrouppic.setVisibility(View.GONE);
            mTvGroupalbumchoose.setVisibility(View.GONE);
        }
        initRecycler();
        getDataList(refreshLayout, true, 1);
        // Drawable alpha runs from 0 to 255, so 100 leaves the delete bar's background partly
        // transparent.
        rlDelectpic.getBackground().setAlpha(100);
    }

    /**
     * Shows an empty-layout view while the adapter has no items. The first listener reloads page 1
     * as a refresh; the second requests pageno + 1 as an append.
     */
    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        contentRv.setLayoutManager(linearLayoutManager);
        groupAlbumAdapter = new GroupAlbumAdapter(albumBeanList);
        View empty = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, contentRv, false);
        groupAlbumAdapter.setEmptyView(empty);
        contentRv.setAdapter(groupAlbumAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDataList(refreshLayout, true, 1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getDataList(refreshLayout, false, pageno + 1);
            }
        });

    }

    /**
     * Builds the query from the current date range, room number, page and page size, and sends it
     * as one JSON string in the param field. The reply is applied to albumBeanList. Example: after
     * two successful load-mores pageno is 3, so the next load-more asks for page 4 and, if it
     * arrives, pageno becomes 4.
     */
    private void getDataList(RefreshLayout refreshLayout, boolean isRefresh, int pno) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("beginTime", beginDate);
        maps.put("endTime", endDate);
        maps.put("roomNo", roomid);
        maps.put("fileType", 0);
        maps.put("page", pno);
        maps.put("current", pagesize);
        OkHttpUtils.post()
                .url("http://api.example:9090/chat_app/user/getRoomFile")
                .addParams("param", JsonUtils.toJson(maps))
                .build()
                .execute(new ResponseCallback<BaseNewResponse<List<GroupAlbumBean>>>() {
                    @Override
                    public void onResponse(BaseNewResponse<List<GroupAlbumBean>> response, int i) {
                        // Drops a reply that arrives while the activity is finishing, so a late
                        // response does not update a closing screen.
                        if (mContext.isFinishing()) {
                            return;
                        }
                        if (response != null && response.code == 200) {
                            List<GroupAlbumBean> data = response.data;
                            if (data != null) {
                                int size = data.size();
                                // A refresh replaces the whole list and sets pageno to 1, whatever
                                // page number was requested.
                                if (isRefresh) {
                                    pageno = 1;
                                    albumBeanList.clear();
                                    albumBeanList.addAll(data);
                                    groupAlbumAdapter.setNewData(albumBeanList);
                                    refreshLayout.finishRefresh();
                                    // The 10 here matches pagesize; a reply with fewer than 10
                                    // items is treated as the last page below.
                                    if (size >= 10) {
                                        refreshLayout.setEnableLoadMore(true);
                                    }

                                } else {
                                    pageno += 1;
                                    albumBeanList.addAll(data);
                                    groupAlbumAdapter.setNewData(albumBeanList);
                                    if (size >= 10) {
                                        refreshLayout.finishLoadMore();
                                    }

                                }
                                // Runs for short pages in both modes. For example, a load-more
                                // that returns 4 items appends them, raises pageno, then takes
                                // this branch.
                                if (size < 10) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            // On a null or non-200 reply, the list and pageno stay as they were;
                            // only the layout call for the current mode runs.
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.iv_add_grouppic, R.id.tv_groupalbumchoose, R.id.iv_calendar, R.id.rl_delectpic})
    public void viewOnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add_grouppic:
                GroupAlbumPostActivity.invoke(mContext, roomid);
                break;
            case R.id.tv_groupalbumchoose:
                // Each tap flips the mode, shows or hides the delete bar, swaps the label and
                // colour, and updates the adapter. notifyDataSetChanged then redraws every row in
                // the new mode.
                ischoose = !ischoose;
                if (ischoose) {
                    rlDelectpic.setVisibility(View.VISIBLE);
                    mTvGroupalbumchoose.setText("取消");
                    mTvGroupalbumchoose.setTextColor(getResources().getColor(R.color.black));
                    groupAlbumAdapter.setSelectable(true);


                } else {
                    rlDelectpic.setVisibility(View.GONE);
                    mTvGroupalbumchoose.setText("选择");
                    mTvGroupalbumchoose.setTextColor(getResources().getColor(R.color.green_5A6E4C));
                    groupAlbumAdapter.setSelectable(false);
                }
                groupAlbumAdapter.notifyDataSetChanged();
                break;
            case R.id.iv_calendar:
                showCalendar();
                break;
            case R.id.rl_delectpic:

                // Gathers the fileId of every ticked file across all groups, in list order. With
                // none ticked it shows a toast and returns without sending a request.
                List<Integer> fileList1 = new ArrayList<>();
                for (int i = 0; i < albumBeanList.size(); i++) {
                    List<GroupAlbumBean.FileListBean> groups = albumBeanList.get(i).fileList;
                    for (int j = 0; j < groups.size(); j++) {
                        if (groups.get(j).isselect) {
                            fileList1.add(groups.get(j).fileId);
                        }
                    }
                }
                if (fileList1.size() == 0) {
                    ToastUtil.showToast("请选择需要删除的文件");
                    return;
                }
                // The loading dialog opened here is dismissed in delectPic's callback, after both
                // success and failure.
                showLoadingDialog();
                delectPic(fileList1);

                break;


        }
    }

    /**
     * Builds the date dialog on first use, anchored to the bottom and as wide as the display.
     * Later taps show the same dialog and calendar view again.
     */
    private void showCalendar() {

        if (mDialog == null) {
            mDialog = new Dialog(this, R.style.CustomDialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_custom_calendar_scopeof_layout,
                    null);
            setCalendarView(view);
            mDialog.setContentView(view);

            Point outSize = new Point();
            getWindowManager().getDefaultDisplay().getSize(outSize);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.getAttributes().width = outSize.x;
                window.setWindowAnimations(R.style.listDialogWindowAnim);
                window.setGravity(Gravity.BOTTOM);
            }
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.setCancelable(true);
        }
        // Skips show() while the activity is finishing, because a dialog cannot be attached to a
        // window that is going away.
        if (!isFinishing() && mDialog != null) {
            mDialog.show();
        }
    }

    /**
     * The range listener below writes beginDate and endDate. The commit button then requests page
     * 1 with that range and closes the dialog.
     */
    private void setCalendarView(View view) {

        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText("日期选择");
        mCalendarView = view.findViewById(R.id.calendarView);

        mCalendarView.setRange(2000, 1, 1, mCalendarView.getCurYear(), mCalendarView.getCurMonth(),
                mCalendarView.getCurDay());
        view.findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads as a refresh, so the filtered results replace the old list starting from
                // page 1.
                getDataList(refreshLayout, true, 1);
                if (null != mDialog) {

                    mDialog.dismiss();

                }
            }
        });

        mCalendarView.setOnCalendarRangeSelectListener(new CalendarView.OnCalendarRangeSelectListener() {
            @Override
            public void onCalendarSelectOutOfRange(Calendar calendar) {

            }

            @Override
            public void onSelectOutOfRange(Calendar calendar, boolean isEnd) {

            }

            @Override
            public void onCalendarRangeSelect(Calendar calendar, boolean isEnd) {


                // The first pick of a range (isEnd false) sets both ends to the same day, so
                // committing after one pick filters that single day. A second pick moves only
                // endDate. Each value is the calendar's three fields joined with hyphens.
                if (!isEnd) {
                    beginDate = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
                    endDate = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
                } else {
                    endDate = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
                }

            }
        });
        // Posted so that it runs after the current setup has finished, on a later pass of the main
        // thread's queue.
        mCalendarView.post(new Runnable() {
            @Override
            public void run() {
                mCalendarView.clearSelectRange();
            }
        });

    }

    /**
     * Sends the ticked ids together with the current user's id as adminId and the room number. On
     * success it reloads page 1 so the removed files drop out of the list. On failure the list is
     * kept and a toast is shown.
     */
    private void delectPic(List<Integer> list) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("fileId", list);
        maps.put("adminId", getUserIdString());
        maps.put("roomNo", roomid);
        OkHttpUtils.post()
                .url("http://api.example:9090/chat_app/user/deleteRoomFile")
                .addParams("param", JsonUtils.toJson(maps))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse>() {
                    @Override
                    public void onResponse(BaseNewResponse response, int i) {
                        if (mContext.isFinishing()) {
                            return;
                        }
                        if (response != null && response.code == 200) {
                            dismissLoadingDialog();
                            ToastUtil.showToast("删除成功");
                            getDataList(refreshLayout, true, 1);

                        } else {
                            dismissLoadingDialog();
                            ToastUtil.showToast("删除失败");
                        }
                    }
                });
    }

    /**
     * Reloads page 1 each time the screen comes back to the foreground, so the list reflects
     * changes made while another screen was in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getDataList(refreshLayout, true, 1);

    }
}
