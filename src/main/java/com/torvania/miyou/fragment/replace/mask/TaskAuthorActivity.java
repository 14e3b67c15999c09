/*
 * Shows one task passed in the launch intent and the people who have completed it, loaded from the
 * server into one shared list. onContentAdded reads the task and the reward flag, builds the list
 * adapter over partyDetailsBeanList, then fills the header and calls getTaskDetails. That request
 * refills the list and decides whether the action button shows. The button either opens
 * CompleteTaskActivity or a dialog of completers, whose reward taps go to pushRewardPeople.
 * EventBus links the screen to others: it reloads on a completion event and posts a refresh event
 * when the user leaves.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfosActivity;
import com.torvania.miyou.activity.PhotoViewActivity;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.ActiveFileBean;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.MaskTaskBean;
import com.torvania.miyou.bean.MusicPageBean;
import com.torvania.miyou.bean.MyTaskDetailsBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.EmptyViewUtil;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.TimeUtils;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.videoplay.PlayerActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 任务详情，展示完成任务的用户列表
 */
public class TaskAuthorActivity extends BaseActivity {

    /**
     * Extra keys that startActivity writes and onContentAdded reads back, for the serialized task
     * and the reward flag.
     */
    public static final String PARAM_TYPE_TASK_DATA = "taskData";
    public static final String PARAM_TYPE_TASK_REWARD = "reward";
    public static final String PARAM_TYPE_TASK_COMPLETE = "complete";
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_des)
    TextView mTvDes;
    @BindView(R.id.iv_despic)
    ImageView mIvdespic;
    @BindView(R.id.tv_despicnum)
    TextView mTvdespicnum;
    @BindView(R.id.tv_createtime)
    TextView mTvcreatetime;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout mSrlRefresh;
    @BindView(R.id.btn_do_something)
    TextView mBtnDo;
    @BindView(R.id.include_empty)
    View mLlEmpty;
    @BindView(R.id.iv_empty)
    ImageView mIvEmpty;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    private TaskAuthorAdapter taskNewAuthorAdapter;
    private MaskTaskBean mTaskBean;
    /**
     * mIsShowReward comes from the intent. mIsShowComplete is set from is_apply in getTaskDetails
     * and cleared by the completion event. Together they choose what the action button does in
     * onClick.
     */
    private boolean mIsShowReward, mIsShowComplete;
    private RewardPeopleAdapter mRewardAdapter;
    /**
     * The same list object is handed to both adapters. getTaskDetails clears and refills it in
     * place rather than replacing it, so a position passed back from the reward dialog indexes
     * this list and the main adapter alike.
     */
    private List<MyTaskDetailsBean> partyDetailsBeanList = new ArrayList<>();

    /**
     * isReward true makes the button offer rewarding completers instead of completing the task,
     * once the server reports is_apply as 0.
     */
    public static void startActivity(Context context, MaskTaskBean taskBean, boolean isReward) {
        Intent intent = new Intent(context, TaskAuthorActivity.class);
        intent.putExtra(PARAM_TYPE_TASK_DATA, taskBean);
        intent.putExtra(PARAM_TYPE_TASK_REWARD, isReward);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_task_author);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber added in onContentAdded, so events posted after the screen is
        // destroyed don't reach refreshMyAlbum.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onContentAdded() {
        EventBus.getDefault().register(this);
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // The reward flag defaults to false when the extra is absent; initViewData and the first
        // load run only when the task extra is present.
        mTaskBean = (MaskTaskBean) getIntent().getSerializableExtra(PARAM_TYPE_TASK_DATA);
        mIsShowReward = getIntent().getBooleanExtra(PARAM_TYPE_TASK_REWARD, false);
        // The adapter must exist before initViewData triggers getTaskDetails, whose callback calls
        // setNewData on it.
        initRecyclerView();
        if (mTaskBean != null) {
            initViewData();
        }
    }

    @Override
    public void onBackPressed() {
        // Posts the same refresh event as the back icon branch in onClick, so both ways out notify
        // listeners.
        EventBus.getDefault().post(new EventMessage("task_add_list_refresh"));
        super.onBackPressed();
    }

    @OnClick({R.id.iv_back, R.id.btn_do_something})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_do_something:
                // With mIsShowComplete true, the button opens the completion screen outside reward
                // mode. In reward mode it opens the reward dialog, or shows a toast when the list
                // is empty. When mIsShowComplete is false the button is hidden and nothing happens
                // here.
                if (mIsShowComplete && !mIsShowReward) {
                    //去完成
                    CompleteTaskActivity.startActivity(this, mTaskBean);
                } else if (mIsShowComplete && mIsShowReward) {
                    if (partyDetailsBeanList.size() <= 0) {
                        ToastUtil.showToast("\u4efb\u52a1\u8fd8\u6ca1\u6709\u4eba\u53bb\u5b8c\u6210\u54e6");
                    } else {
                        showRewardPeople();
                    }
                }
                break;
            // Only the back icon reaches this branch, because the annotation binds just these two
            // ids.
            default:
                EventBus.getDefault().post(new EventMessage("task_add_list_refresh"));
                finish();
                break;
        }
    }

    /**
     * 打赏完成任务的人
     */
    private void showRewardPeople() {
        // A new dialog and adapter are built on every call. mRewardAdapter is overwritten, so
        // pushRewardPeople updates the most recently opened dialog.
        final Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_task_author_reward_people_layout, null);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.rv_people);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRewardAdapter = new RewardPeopleAdapter(this);
        recyclerView.setAdapter(mRewardAdapter);
        mRewardAdapter.setListener(new RewardPeopleAdapter.OnRewardClickListener() {
            @Override
            public void onRewardClick(int pos, MyTaskDetailsBean bean) {
                pushRewardPeople(pos, bean);
            }
        });
        mRewardAdapter.setPeople(partyDetailsBeanList);
        dialog.setContentView(view);
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The dialog is the screen width minus 100 pixels, e.g. a 1080 pixel wide display
            // gives 980.
            params.width = size.x - 100;
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        // Skips showing when the activity is finishing, since adding a dialog window to a
        // finishing activity can fail.
        if (!TaskAuthorActivity.this.isFinishing()) {
            dialog.show();
        }
    }

    private void initViewData() {
        mTvTitle.setText(mTaskBean.t_content);
        Glide.with(mContext).load(mTaskBean.t_gift_still_url).into(mIvdespic);
        // Types other than 0 and 1 leave mTvDes with whatever text the layout gives it.
        switch (mTaskBean.t_type) {
            case 0:
                mTvDes.setText("\u56fe\u7247");
                break;
            case 1:
                mTvDes.setText("\u89c6\u9891");
                break;
        }
        // Shows the reward per person followed by a per-person suffix.
        mTvdespicnum.setText(String.valueOf(mTaskBean.t_gold) + "/\u4eba");
        // The stored creation time is parsed and then reformatted for display.
        mTvcreatetime.setText("\u53d1\u5e03\u65f6\u95f4\uff1a" + TimeUtils.formatDate(TimeUtils.parseDateTime(mTaskBean.t_createtime)));
        // The completion count is shown as enrollNo over t_people_number, e.g. 3/10.
        mTvNum.setText(String.format("\u5b8c\u6210\u4efb\u52a1\u4eba\u6570:%s/%s\u4eba", mTaskBean.enrollNo, mTaskBean.t_people_number));
        getTaskDetails();
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRvContent.setLayoutManager(manager);
        // The adapter mode is 0 when the viewer published the task, otherwise the task's own
        // t_view_type.
        taskNewAuthorAdapter = new TaskAuthorAdapter(partyDetailsBeanList, TextUtils.equals(mTaskBean.t_userId,
                getUserIdString()) ? 0 : mTaskBean.t_view_type);
        mRvContent.setAdapter(taskNewAuthorAdapter);
        taskNewAuthorAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MyTaskDetailsBean bean = (MyTaskDetailsBean) adapter.getItem(position);
                // Every submitted file URL is wrapped in an ActiveFileBean, so PhotoViewActivity
                // can page through all of them, starting at the first.
                List<ActiveFileBean> list = new ArrayList<>();
                for (int i = 0; i < bean.acceptInfoList.size(); i++) {
                    ActiveFileBean activeFileBean = new ActiveFileBean();
                    activeFileBean.t_file_url = bean.acceptInfoList.get(i).t_addres_url;
                    list.add(activeFileBean);
                }
                switch (view.getId()) {
                    case R.id.iv_head:
                        // t_id is parsed as an int; a non-numeric id throws NumberFormatException.
                        ActorUserInfosActivity.start(TaskAuthorActivity.this.mContext, Integer.parseInt(bean.t_id));
                        break;
                    case R.id.ll_image_list:
                        // File type 0 opens the photo viewer; any other type plays only the first
                        // file as a video.
                        if (bean.t_file_type == 0) {
                            Intent intent = new Intent(TaskAuthorActivity.this.mContext, PhotoViewActivity.class);
                            intent.putExtra("image_url", (Serializable) list);
                            intent.putExtra("click_position", 0);
                            TaskAuthorActivity.this.mContext.startActivity(intent);
                        } else {
                            PlayerActivity.start(TaskAuthorActivity.this.mContext, bean.acceptInfoList.get(0).t_addres_url, "", "", false);
                        }
                        break;
                }
            }
        });
        mSrlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getTaskDetails();
                // The refresh indicator is stopped at once, not when the request returns, so it
                // closes before the new data arrives.
                mSrlRefresh.finishRefresh();
            }
        });
        // Load-more is off because getTaskDetails fetches the whole list in one request.
        mSrlRefresh.setEnableLoadMore(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMyAlbum(EventMessage eventMessage) {
        String action = eventMessage.title;
        if (TextUtils.equals(action, "task_complete_list_refresh")) {
            mIsShowComplete = false;
            mBtnDo.setVisibility(View.GONE);
            //刷新数量
            mTvNum.setText(String.format("\u5b8c\u6210\u4efb\u52a1\u4eba\u6570:%s/%s\u4eba", mTaskBean.enrollNo + 1, mTaskBean.t_people_number));
            getTaskDetails();
        }
    }


    /**
     * 发布打赏
     */
    private void pushRewardPeople(final int position, MyTaskDetailsBean bean) {
        // Identifies the viewer, the completer's id, the task and the completer's enrollment for
        // the reward request.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", getUserIdString());
        params.put("finishId", bean.t_id);
        params.put("taskId", mTaskBean.t_id + "");
        params.put("enrollId", bean.enrollId);
        // The body is a single form field named param holding the JSON of this map.
        OkHttpUtils.post().url("http://app.host.example:8080/chat_app/app/taskAccept.html").addParams("param", JsonUtils.toJson(params)).build().execute(new ResponseCallback() {
            @Override
            public void onResponse(Object response, int id) {
                onResponseData((BaseResponse<String>) response, id);
            }

            public void onResponseData(BaseResponse<String> response, int id) {
                if (response != null) {
                    ToastUtil.showToast(response.m_strMessage);
                    // The server message is shown as a toast either way; only status 1 updates the
                    // rows and the count.
                    if (response.m_istatus == 1) {
                        //刷新任务列表
                        EventBus.getDefault().post(new EventMessage("task_add_list_refresh"));
                        // Marks the row as rewarded by setting flag to 1, then redraws it in both
                        // lists. This relies on both adapters showing partyDetailsBeanList in the
                        // same order.
                        partyDetailsBeanList.get(position).flag = 1;
                        mRewardAdapter.notifyItemChanged(position);
                        taskNewAuthorAdapter.notifyItemChanged(position);
                        // The header count is recomputed as the number of rows with flag 1. For
                        // example, two flagged rows out of five shows 2 over t_people_number.
                        int num = 0;
                        for (int i = 0; i < partyDetailsBeanList.size(); i++) {
                            if (partyDetailsBeanList.get(i).flag == 1) {
                                num++;
                            }
                        }
                        mTvNum.setText(String.format("\u5b8c\u6210\u4efb\u52a1\u4eba\u6570:%s/%s\u4eba", num, mTaskBean.t_people_number));
                    }
                }
            }
        });
    }

    /**
     * 获取完成任务的列表
     */

    private void getTaskDetails() {
        // Asks for the completers of this task, sending its t_id as acceptId.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", getUserIdString());
        params.put("acceptId", mTaskBean.t_id + "");
        OkHttpUtils.post().url("http://app.host.example:8080/chat_app/app/findTaskInfo.html").addParams("param", JsonUtils.toJson(params)).build().execute(new ResponseCallback() {
            @Override
            public void onResponse(Object response, int id) {
                onResponseData((BaseResponse<MusicPageBean<MyTaskDetailsBean>>) response, id);
            }

            public void onResponseData(BaseResponse<MusicPageBean<MyTaskDetailsBean>> response, int id) {
                if (response != null) {
                    if (response.m_istatus == 1) {
                        if (response.m_object != null) {
                            // is_apply 0 makes the action button available, and the reward flag
                            // picks its label.
                            mIsShowComplete = response.m_object.is_apply == 0;
                            if (mIsShowComplete && !mIsShowReward) {
                                mBtnDo.setVisibility(View.VISIBLE);
                                mBtnDo.setText("\u53bb\u5b8c\u6210");
                            } else if (mIsShowComplete && mIsShowReward) {
                                mBtnDo.setVisibility(View.VISIBLE);
                                mBtnDo.setText("\u6253\u8d4f");
                            } else {
                                mBtnDo.setVisibility(View.GONE);
                            }
                            List<MyTaskDetailsBean> list = response.m_object.data;
                            // Refilled in place so the list reference shared with the adapters
                            // stays the same object.
                            partyDetailsBeanList.clear();
                            partyDetailsBeanList.addAll(list);
                            taskNewAuthorAdapter.setNewData(partyDetailsBeanList);
                        }

                        // The empty placeholder is updated only after status 1; a null or failed
                        // response leaves the previous rows and placeholder as they were.
                        if (partyDetailsBeanList.size() > 0) {
                            mLlEmpty.setVisibility(View.GONE);
                        } else {
                            EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty, R.drawable.ic_new_no_data, R.string.text_empty_no_data);
                            mLlEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

}
