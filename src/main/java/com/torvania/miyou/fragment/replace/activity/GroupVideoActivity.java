/*
 * Lists a group's files page by page, ten per page, grouped as GroupAlbumBean entries, and lets
 * users with identity 2 or 3 add files or select and delete them. getDataList is the single
 * loader. Pull-to-refresh, the calendar confirm button, a successful delete and onResume all
 * reload page 1, while load-more asks for the page after pageno. albumBeanList is the shared
 * backing list: the refresh path replaces its contents and load-more appends to it. The date range
 * picked in the calendar dialog is stored in beginDate and endDate, which are sent with every
 * later request.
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
import com.torvania.miyou.fragment.replace.adapter.GroupAlbumAdapter2;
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
 * The title depends on group_type: "5" selects one text, and any other value, including null,
 * selects the other.
 */
public class GroupVideoActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_groupvideochoose)
    TextView mTvGroupvideochoose;
    @BindView(R.id.iv_add_groupvideo)
    ImageView mIvAddGrouVideo;
    @BindView(R.id.content_rv)
    RecyclerView contentRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_calendar)
    ImageView tvCalendar;
    @BindView(R.id.rl_delectvideo)
    RelativeLayout rlDelectVideo;
    private Dialog mDialog;
    private CalendarView mCalendarView;
    /**
     * Selection mode flag. It is flipped by tv_groupvideochoose and decides whether the delete bar
     * and the row check boxes are shown.
     */
    private boolean ischoose = false;
    /**
     * Both start empty and change only when a calendar pick is made. They are sent unchanged as
     * beginTime and endTime.
     */
    private String beginDate = "";
    private String endDate = "";
    private String roomid;
    private GroupAlbumAdapter2 groupVideoAdapter;
    /**
     * The last page loaded successfully. It is reset to 1 on refresh and advanced only inside a
     * successful load-more callback.
     */
    private int pageno = 1;
    /**
     * Sent as "current". The callback compares against a literal 10 rather than this field, so the
     * two must stay equal.
     */
    private int pagesize = 10;
    private int userIdentity;
    /**
     * The same list instance is given to the adapter and refilled in place by getDataList.
     */
    private List<GroupAlbumBean> albumBeanList = new ArrayList<>();
    private String mGroupType;

    public static void invoke(Context context, String roomId, int userIdentity, String group_type) {
        Intent intent = new Intent(context, GroupVideoActivity.class);
        intent.putExtra("roomid", roomId);
        intent.putExtra("userIdentity", userIdentity);
        intent.putExtra("group_type", group_type);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_groupvideo);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // A missing extra gives 0, which hides the add and choose controls.
        userIdentity = getIntent().getIntExtra("userIdentity", 0);
        roomid = getIntent().getStringExtra("roomid");
        mGroupType = getIntent().getStringExtra("group_type");
        if (TextUtils.equals(mGroupType, "5")) {
            mTvTitle.setText("俱乐部图片");
        } else {
            mTvTitle.setText("群图片");
        }
        // Only identities 2 and 3 see the add button and the choose toggle.
        if (userIdentity == 2 || userIdentity == 3) {
            mIvAddGrouVideo.setVisibility(View.VISIBLE);
            mTvGroupvideochoose.setVisibility(View.VISIBLE);
        } else {
            mIvAddGrouVideo.setVisibility(View.GONE);
            mTvGroupvideochoose.setVisibility(View.GONE);
        }
        initRecycler();
        getDataList(refreshLayout, true, 1);
        // Drawable alpha runs from 0 to 255, so 100 leaves the delete bar's background about 39%
        // opaque.
        rlDelectVideo.getBackground().setAlpha(100);
    }

    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        contentRv.setLayoutManager(layoutManager);
        groupVideoAdapter = new GroupAlbumAdapter2(albumBeanList);
        groupVideoAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_empty, contentRv, false));
        contentRv.setAdapter(groupVideoAdapter);
        // Pull-down always asks for page 1, whatever page is currently loaded.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDataList(refreshLayout, true, 1);
            }
        });
        // Asks for pageno + 1 without changing pageno. The field advances only when that page
        // arrives, so a failed load-more asks for the same page again next time.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getDataList(refreshLayout, false, pageno + 1);
            }
        });

    }

    /**
     * isDown chooses between replacing and appending. pageno is the page requested and shadows the
     * field, so the callback reaches the field through GroupVideoActivity.this.
     */
    private void getDataList(final RefreshLayout refreshLayout, boolean isDown, int pageno) {
        Map<String, Object> param = new HashMap<>();
        param.put("beginTime", beginDate);
        param.put("endTime", endDate);
        param.put("roomNo", roomid);
        param.put("fileType", 1);
        param.put("page", pageno);
        param.put("current", pagesize);
        OkHttpUtils.post().url("http://api.example:9090/chat_app/user/getRoomFile").addParams("param", JsonUtils.toJson(param)).build().execute(new ResponseCallback() {
            @Override
            public void onResponse(Object data, int id) {
                handleGroupAlbumResponse((BaseNewResponse<List<GroupAlbumBean>>) data, id);
            }

            public void handleGroupAlbumResponse(BaseNewResponse<List<GroupAlbumBean>> response, int id) {
                // Drops the reply if the screen is already finishing.
                if (mContext.isFinishing()) {
                    return;
                }
                if (response != null && response.code == 200) {
                    List<GroupAlbumBean> list = response.data;
                    if (list != null) {
                        int size = list.size();
                        // On refresh the old items are cleared before the new ones are added, so
                        // the list holds only page 1. Then finishRefresh is called, and setEnableLoadMore(true) only when the
                        // page came back full.
                        if (isDown) {
                            GroupVideoActivity.this.pageno = 1;
                            albumBeanList.clear();
                            albumBeanList.addAll(list);
                            groupVideoAdapter.setNewData(albumBeanList);
                            refreshLayout.finishRefresh();
                            if (size >= 10) {
                                refreshLayout.setEnableLoadMore(true);
                            }
                        } else {
                            // 加载更多
                            GroupVideoActivity.this.pageno = GroupVideoActivity.this.pageno + 1;
                            // Appended after the existing items, and the same list is passed to
                            // the adapter again.
                            albumBeanList.addAll(list);
                            groupVideoAdapter.setNewData(albumBeanList);
                            if (size >= 10) {
                                refreshLayout.finishLoadMore();
                            }
                        }
                        // Fewer than 10 items means the last page: a reply of 7 items on either
                        // path leads to finishLoadMoreWithNoMoreData(), while exactly 10 items leaves paging open.
                        if (size < 10) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else if (isDown) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    // A failed or null reply still calls finishRefresh on refresh or finishLoadMore on load-more, and the
                    // list is left as it was.
                    if (isDown) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (isDown) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });

    }

    @OnClick
    public void viewOnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_calendar:
                showCalendar();
                break;
            case R.id.iv_add_groupvideo:

                GroupVideoPostActivity.invoke(mContext, roomid);

                break;
            case R.id.tv_groupvideochoose:
                // Each tap flips the mode, so two taps return to the normal list with the delete
                // bar hidden.
                ischoose = !ischoose;
                if (ischoose) {
                    rlDelectVideo.setVisibility(View.VISIBLE);
                    mTvGroupvideochoose.setText("取消");
                    mTvGroupvideochoose.setTextColor(getResources().getColor(R.color.black));
                    groupVideoAdapter.setShowCheck(true);
                } else {
                    rlDelectVideo.setVisibility(View.GONE);
                    mTvGroupvideochoose.setText("选择");
                    mTvGroupvideochoose.setTextColor(getResources().getColor(R.color.green_5A6E4C));
                    groupVideoAdapter.setShowCheck(false);
                }
                // Rebinds every row so each one shows or hides its check box under the new mode.
                groupVideoAdapter.notifyDataSetChanged();
                break;

            case R.id.rl_delectvideo:
                // Collects selected file ids across all groups. For example, two groups with files
                // 4 and 9 selected in the first and 12 in the second give [4, 9, 12].
                List<Integer> fileid = new ArrayList<>();
                for (int i = 0; i < albumBeanList.size(); i++) {
                    List<GroupAlbumBean.FileListBean> fileList = albumBeanList.get(i).fileList;
                    for (int j = 0; j < fileList.size(); j++) {
                        if (fileList.get(j).isselect) {
                            fileid.add(fileList.get(j).fileId);
                        }
                    }
                }
                // With nothing selected, a toast is shown and the method returns before the
                // loading dialog opens, so no request is sent.
                if (fileid.size() == 0) {
                    ToastUtil.showToast("请选择需要删除的文件");
                    return;
                }
                // The dialog opened here is closed in delectPic's callback, on both the success
                // path and the failure path.
                showLoadingDialog();
                delectPic(fileid);
                break;
        }
    }

    /**
     * The dialog is built on the first call and reused afterwards, so the calendar keeps its
     * previous selection between openings.
     */
    private void showCalendar() {
        if (mDialog == null) {
            mDialog = new Dialog(this, R.style.CustomDialog);
            View viewDialog = LayoutInflater.from(this).inflate(R.layout.dialog_custom_calendar_scopeof_layout, null);
            setCalendarView(viewDialog);
            mDialog.setContentView(viewDialog);
            Point point = new Point();
            getWindowManager().getDefaultDisplay().getSize(point);
            Window window = mDialog.getWindow();
            if (window != null) {
                // The dialog fills the screen's width and sits at the bottom of the window.
                window.getAttributes().width = point.x;
                window.setWindowAnimations(R.style.listDialogWindowAnim);
                window.setGravity(Gravity.BOTTOM);
            }
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.setCancelable(true);
        }
        // Showing a dialog on a finishing activity is avoided.
        if (!isFinishing() && mDialog != null) {
            mDialog.show();
        }
    }

    private void setCalendarView(View viewDialog) {
        TextView title = viewDialog.findViewById(R.id.tv_title);
        title.setText("日期选择");
        mCalendarView = viewDialog.findViewById(R.id.calendarView);
        // Passes 2000, 1, 1 followed by the calendar's current year, month and day to setRange.
        mCalendarView.setRange(2000, 1, 1, mCalendarView.getCurYear(), mCalendarView.getCurMonth(), mCalendarView.getCurDay());
        // Confirming reloads page 1 with whatever beginDate and endDate currently hold, then
        // closes the dialog.
        viewDialog.findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDataList(refreshLayout, true, 1);
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
        mCalendarView.setOnCalendarRangeSelectListener(new CalendarView.OnCalendarRangeSelectListener() {
            @Override
            public void onCalendarRangeSelect(Calendar calendar, boolean selectPicker) {
                // The first pick sets both ends of the range; the second pick sets only its end
                if (!selectPicker) {
                    // Each date is getYear(), getMonth() and getDay() joined by hyphens with no zero padding.
                    beginDate = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
                    endDate = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
                } else {
                    endDate = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
                }
            }

            @Override
            public void onSelectOutOfRange(Calendar calendar, boolean selectPicker) {

            }

            @Override
            public void onCalendarSelectOutOfRange(Calendar calendar) {
            }
        });


        // Queued with post so that clearSelectRange() runs on the UI thread after the current pass, once the
        // calendar view is in place.
        mCalendarView.post(new Runnable() {
            @Override
            public void run() {
                mCalendarView.clearSelectRange();
            }

        });
    }

    /**
     * Sends the collected ids as one list under "fileId", together with the current user id as
     * adminId and the room number.
     */
    private void delectPic(List<Integer> fileId) {
        Map<String, Object> param = new HashMap<>();
        param.put("fileId", fileId);
        param.put("adminId", getUserIdString());
        param.put("roomNo", roomid);
        OkHttpUtils.post().url("http://api.example:9090/chat_app/user/deleteRoomFile").addParams("param", JsonUtils.toJson(param)).build().execute(new ResponseCallback2() {
            @Override
            public void onResponse(Object data, int id) {
                handleDeleteResponse((BaseNewResponse) data, id);
            }

            public void handleDeleteResponse(BaseNewResponse response, int id) {
                if (mContext.isFinishing()) {
                    return;
                }
                // On success the list reloads from page 1, so the deleted files disappear and
                // paging starts over.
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
     * Every resume reloads page 1, which also refreshes the list on returning from
     * GroupVideoPostActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getDataList(refreshLayout, true, 1);
    }
}
