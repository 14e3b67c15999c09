/*
 * Shows music sections loaded from the server in pages, with pull-to-refresh and load-more on a
 * SmartRefreshLayout, and a floating player view the user can drag. getAllData posts the user id
 * and a type value, stores the returned MusicBean sections in mDjList and hands them to
 * MusicHeaderAdapter. initSelectListItem then flags the item equal to AppManager's current music
 * item as selected. The same marking runs again on onResume and when an EventBus message titled
 * "music_select_list" arrives on the main thread. A tap that does not move mRlPlaying falls
 * through to onClick, which opens the search, list, mood or playing screens.
 */
package com.torvania.miyou.fragment.replace;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.MusicBean;
import com.torvania.miyou.bean.MusicItemBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.fragment.replace.activity.DjMoodActivity;
import com.torvania.miyou.fragment.replace.activity.DjMusicListActivity;
import com.torvania.miyou.fragment.replace.activity.MusicPlayingActivity;
import com.torvania.miyou.fragment.replace.activity.MusicSearchActivity;
import com.torvania.miyou.fragment.replace.adapter.MusicHeaderAdapter;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.util.ShareUtil;
import com.torvania.miyou.util.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MidnightDjActivity extends BaseActivity implements ServiceConnection {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView mContentRv;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.ll_dj_music)
    LinearLayout mLlMusic;
    @BindView(R.id.ll_shopping_center)
    LinearLayout mIvShoppingCenter;
    @BindView(R.id.rl_playing)
    RelativeLayout mRlPlaying;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.iv_theme)
    ImageView mIvTheme;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_start_pause)
    ImageView mIvStartPause;
    @BindView(R.id.fl_living)
    FrameLayout mFlLiving;
    @BindView(R.id.cl_living_layout)
    ConstraintLayout mClLayout;
    @BindView(R.id.iv_living_close)
    ImageView mIvLivingClose;
    /**
     * Page counter: a refresh resets it to 0 and each successful load-more adds one. Load-more
     * requests send mCurrentPage + 1 as the "type" parameter.
     */
    private int mCurrentPage = 1;
    /**
     * Holds every section received so far. A refresh replaces its contents, a load-more appends to
     * it, and the whole list is passed to the adapter each time.
     */
    private List<MusicBean> mDjList = new ArrayList<>();
    /**
     * Created in onContentAdded. onResume and refreshFloatView check it for null before using it.
     */
    private MusicHeaderAdapter adapter;
    private MusicItemBean mPlayingItem;

    /**
     * Touch point inside mRlPlaying at ACTION_DOWN, relative to the view. Subtracting it from the
     * raw screen point keeps the grab offset while dragging.
     */
    private float startX, startY;
    /**
     * Raw screen coordinates of the most recent touch event, updated on every event before the
     * action switch.
     */
    private float float_x, float_y;
    /**
     * Position given to mRlPlaying after updatePosition clamps it.
     */
    private int result_x, result_y;

    /**
     * Starts this screen from any Context. No FLAG_ACTIVITY_NEW_TASK is added, which a
     * non-Activity context would need.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MidnightDjActivity.class));
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_midnight_dj);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        EventBus.getDefault().register(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mContentRv.setLayoutManager(manager);
        adapter = new MusicHeaderAdapter(mContext);
        mContentRv.setAdapter(adapter);

        // The first load uses the refresh path with type 0, the same call the pull-down listener
        // makes, so the first page replaces mDjList.
        getAllData(mRefresh, true, 0);
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getAllData(refreshLayout, true, 0);
            }
        });
        // Load-more sends mCurrentPage + 1 as the type. After a refresh has set the page to 0, the
        // next load-more sends 1.
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getAllData(mRefresh, false, mCurrentPage + 1);
            }
        });
        // Drag handler for the floating player. It returns true only when it moved the view, so a
        // tap without movement is left to the view's click handling and reaches onClick.
        mRlPlaying.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw coordinates are taken for every action, ACTION_DOWN included, so
                // updatePosition always starts from the latest screen point.
                float_x = event.getRawX();
                float_y = event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        startY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // If the view-relative point has not changed since ACTION_DOWN, this
                        // counts as no drag, and returning false leaves the event unconsumed.
                        if (startX - event.getX() == 0 && startY - event.getY() == 0) {
                            return false;
                        }
                        updatePosition();
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (startX - event.getX() == 0 && startY - event.getY() == 0) {
                            return false;
                        }
                        updatePosition();
                        // The grab offset is reset when the gesture ends, so the next gesture does
                        // not reuse an old one.
                        startX = startY = 0;
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * Places mRlPlaying so its top-left sits at the raw touch point minus the grab offset, then
     * clamps it. X is held between -(screenWidth - dp2px(190)) and 0. For example, with a screen
     * 1080 px wide and dp2px(190) returning 570, x stays within -510..0. Y is clamped to
     * 60..screenHeight - dp2px(70) as well.
     */
    private void updatePosition() {
        result_x = (int) (float_x - startX);
        result_y = (int) (float_y - startY);
        LogUtil.logDebug("updatePosition-result_x:", result_x + "result_y:" + result_y);
        LogUtil.logDebug("updatePosition-float_x:", float_x + "float_y:" + float_y);
        LogUtil.logDebug("updatePosition-startX:", startX + "startY:" + startY);
        LogUtil.logDebug("updatePosition:", DensityUtil3.getScreenWidth(MidnightDjActivity.this) + "h:" + DensityUtil3.getScreenHeight(MidnightDjActivity.this));
        // Keep the floating view inside the screen bounds
        if (-DensityUtil3.getScreenWidth(MidnightDjActivity.this) + DensityUtil3.dp2px(this, 190) > result_x) {
            result_x = -DensityUtil3.getScreenWidth(MidnightDjActivity.this) + DensityUtil3.dp2px(MidnightDjActivity.this, 190);
        } else if (result_x > 0) {
            result_x = 0;
        }
        if (result_y < 60) {
            result_y = 60;
        } else if (result_y > DensityUtil3.getScreenHeight(MidnightDjActivity.this) - DensityUtil3.dp2px(MidnightDjActivity.this, 70)) {
            result_y = DensityUtil3.getScreenHeight(MidnightDjActivity.this) - DensityUtil3.dp2px(MidnightDjActivity.this, 70);
        }
        // setX and setY position the view in its parent's coordinates, while the values were
        // derived from raw screen coordinates.
        mRlPlaying.setX(result_x);
        mRlPlaying.setY(result_y);
    }

    /**
     * One handler serves every bound click, and MidnightDjActivity_ViewBinding wires these ids to
     * it. Ids without a case here fall to default.
     */
    @OnClick({R.id.iv_search, R.id.ll_dj_music, R.id.ll_shopping_center, R.id.rl_playing, R.id.iv_close,
            R.id.iv_start_pause, R.id.fl_close, R.id.fl_share, R.id.ll_mood})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                startActivity(new Intent(this, MusicSearchActivity.class));
                break;
            case R.id.ll_dj_music:
                DjMusicListActivity.startActivity(MidnightDjActivity.this, 0);
                break;
            case R.id.ll_mood:
                startActivity(new Intent(this, DjMoodActivity.class));
                break;
            case R.id.ll_shopping_center:
                ToastUtil.showToast("正在开发中");
                break;
            case R.id.rl_playing:
                //音乐播放页
                Intent intent = new Intent(this, MusicPlayingActivity.class);
                // CLEAR_TOP finishes any activities above an existing MusicPlayingActivity in this
                // task, so the player screen is not stacked twice.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("data", mPlayingItem);
                MidnightDjActivity.this.startActivity(intent);
                // The entering screen slides in from the bottom. The 0 means this screen plays no
                // exit animation.
                overridePendingTransition(R.anim.anim_activity_in_bottom, 0);
                break;
            case R.id.iv_close:
                // Only hides the floating player view. No playback call is made here.
                mRlPlaying.setVisibility(View.GONE);
                break;
            case R.id.fl_close:
                finish();
                break;
            case R.id.fl_share:
                ShareUtil.share();
                break;
            default:
                break;
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the playing item again on return, so the list matches AppManager's current item.
        // Flag 1 makes initSelectListItem notify the adapter.
        if (adapter != null) {
            initSelectListItem(1, adapter.getSections());
        }
    }

    /**
     * Runs on the main thread because it touches the adapter. Only messages titled
     * "music_select_list" start the marking.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFloatView(EventMessage message) {
        if (TextUtils.equals(message.title, "music_select_list")) {
            if (adapter != null) {
                initSelectListItem(1, adapter.getSections());
            }
        }
    }

    /**
     * 初始化选择列表item
     */
    private void initSelectListItem(int flag, List<MusicBean> sections) {
        //修改当前的选择item
        MusicItemBean currentMusicItem = AppManager.getInstance().getMusicItem();
        // Nothing changes when no item is playing or the sections are null. In each section, every
        // isSelect of 1 is reset to 0. Then the item equal to currentMusicItem, found through
        // contains and indexOf and therefore by equals, gets 1. If it is the third item of section
        // 2, only that item ends up selected.
        if (currentMusicItem != null && sections != null) {
            //遍历列表，如果当前列表包含当前这个item，那么就把这个选中，其他的列表就不选中
            for (int i = 0; i < sections.size(); i++) {
                List<MusicItemBean> list = sections.get(i).list;
                for (int j = 0; list != null && j < list.size(); j++) {
                    MusicItemBean musicItemBean = list.get(j);
                    if (musicItemBean.isSelect == 1) {
                        musicItemBean.isSelect = 0;
                    }
                }
                if (list != null && list.size() > 0 && list.contains(currentMusicItem)) {
                    int indexOf = list.indexOf(currentMusicItem);
                    if (indexOf > -1) {
                        list.get(indexOf).isSelect = 1;
                    }
                }
                // With flag 1 the adapter is notified once per section, inside the loop.
                // getAllData passes flag 0 because setSections follows right after.
                if (adapter != null && flag == 1) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Posts a JSON "param" holding userId and type to findSongByAll and updates mDjList from the
     * reply. isRefresh decides which path runs: either the list is replaced and finishRefresh() is called on
     * refreshLayout, or it is appended and finishLoadMore() is called.
     */
    private void getAllData(RefreshLayout refreshLayout, boolean isRefresh, int type) {
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        param.put("type", type);
        OkHttpUtils.post()
                .url("http://app.example:8080/chat_app/app/findSongByAll.html")
                .addParams("param", JsonUtils.toJson(param))
                .build().execute(new ResponseCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((BaseResponse) response, id);
            }

            public void handleResponse(BaseResponse<List<MusicBean>> response, int id) {
                // Drops the reply when the activity is gone or finishing, so no views or adapter
                // are touched after the screen closes.
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                if (response != null) {
                    // m_istatus 1 carries the section list in m_object, and 2 calls finishRefresh() for a
                    // refresh or finishLoadMoreWithNoMoreData() otherwise. Any other status, or a null response, shows
                    // system_error and calls finishRefresh() or finishLoadMore() according to isRefresh.
                    if (response.m_istatus == 1) {
                        List<MusicBean> info = response.m_object;
                        if (info == null) {
                            info = new ArrayList<>();
                        }
                        if (mDjList.contains(type)) {
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            if (isRefresh) {
                                // A refresh resets paging and replaces the list.
                                // initSelectListItem runs with flag 0 because setSections
                                // hands the adapter the new data right after.
                                mCurrentPage = 0;
                                mDjList.clear();
                                mDjList.addAll(info);
                                initSelectListItem(0, mDjList);
                                adapter.setSections(mDjList);
                                refreshLayout.finishRefresh();
                            } else {
                                // A load-more counts the page as loaded and appends the
                                // data, so the next request sends a type one higher.
                                mCurrentPage++;
                                mDjList.addAll(info);
                                initSelectListItem(0, mDjList);
                                adapter.setSections(mDjList);
                                refreshLayout.finishLoadMore();
                            }
                        }
                    } else if (response.m_istatus == 2) {
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        ToastUtil.showToastResWithContext(MidnightDjActivity.this, R.string.system_error);
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                } else {
                    ToastUtil.showToastResWithContext(MidnightDjActivity.this, R.string.system_error);
                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onError(Call errorType, Exception e, int id) {
                super.onError(errorType, e, id);
                ToastUtil.showToastResWithContext(MidnightDjActivity.this, R.string.system_error);
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the EventBus call made in onContentAdded.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    public void stopMusicService() {
    }
}
