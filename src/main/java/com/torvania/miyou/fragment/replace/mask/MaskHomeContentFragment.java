/*
 * Shows a vertically paged, full-screen video feed fetched from the server ten items per page.
 * initRecyclerView joins a ViewPagerLayoutManager to a VideoPagerAdapter, and its page callbacks
 * call playVideo. playVideo stores the holder now playing in videoPagerHolder, and pauseVideoView,
 * resumeVideoView and the click handler act on that one holder. getHomeData fills the adapter for
 * both pull-to-refresh and load-more, with mCurrentPage, noMoreData and mLoadingMore guarding the
 * paging. EventBus messages pause, resume or reload the feed, so the fragment registers in
 * initView and unregisters in onDestroyView.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.app.Dialog;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.MaskHomeBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.DialogUtil;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.view.recycle.OnViewPagerListener;
import com.torvania.miyou.view.recycle.ViewPagerLayoutManager;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MaskHomeContentFragment extends BaseFragment {

    private RecyclerView mRvContent;
    private SmartRefreshLayout mSrlRefresh;
    private Dialog mDialogLoading;

    private Handler mHandler = new Handler(Looper.getMainLooper());
    private VideoPagerAdapter videoPagerAdapter;
    /**
     * Holder whose video is currently attached, replaced on every playVideo call and null until
     * the first one. Its videoView tag doubles as play state: null before playVideo has set it up,
     * false while playing, true once paused.
     */
    private VideoPagerAdapter.VideoPagerHolder videoPagerHolder;
    /**
     * Adapter position of the page being shown; playVideo matches the attached child holders
     * against it.
     */
    private int currentIndex;
    /**
     * Tab type from the arguments (1, 2 or 3 as MaskHomeFragment sets it, 0 if missing). Only type
     * 1 starts playback inside playVideo, and EventBus tab messages are compared with it.
     */
    private int mShowType;
    private int mSelectPosition;
    /**
     * Last requested page, starting at 1; raised before a load-more request and lowered again if
     * that request fails.
     */
    private int mCurrentPage = 1;
    /**
     * Set when a page returns fewer than 10 items or no list; cleared by every refresh.
     */
    private boolean noMoreData;
    /**
     * True while a load-more request is in flight, so onPageSelected does not send a second one.
     */
    private boolean mLoadingMore;


    @Override
    protected int initLayout() {
        return R.layout.fragment_mask_home_content;
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        mSrlRefresh = root.findViewById(R.id.srl_refresh);
        mRvContent = root.findViewById(R.id.rv_content);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Makes the hardware volume keys adjust media volume while this screen is shown.
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // A missing argument gives 0, which never autostarts in playVideo.
        mShowType = getArguments().getInt(MaskHomeFragment.PARAM_MASK_TYPE, 0);
        mDialogLoading = DialogUtil.createLoadingDialog(mContext);
        initRecyclerView();
    }

    private ViewPagerLayoutManager mLayoutManager;

    private void initRecyclerView() {
        mLayoutManager = new ViewPagerLayoutManager(getActivity(), OrientationHelper.VERTICAL);
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {

            @Override
            public void onInitComplete() {
                // Starts the first page once the layout manager reports its first layout;
                // playVideo still picks the holder by currentIndex, not by this item.
                MaskHomeBean maskHomeBean = videoPagerAdapter.getItem(0);
                playVideo(maskHomeBean);
            }

            @Override
            public void onPageRelease(View view) {
                // The page that left the screen is handed to the adapter to reset its video view.
                VideoPagerAdapter.VideoPagerHolder holder = (VideoPagerAdapter.VideoPagerHolder) mRvContent.getChildViewHolder(view);
                if (holder != null) {
                    videoPagerAdapter.resetVideoView(holder);
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                Log.d("pp", "onPageSelected: " + position);
                MaskHomeBean maskHomeBean = videoPagerAdapter.getItem(position);
                currentIndex = position;
                playVideo(maskHomeBean);
                // True while more than five items remain after this one. With 10 items, position 3
                // leaves 6 and nothing loads; position 4 leaves 5 and requests the next page.
                boolean isLastPage = videoPagerAdapter.getItemCount() - 1 - position > 5;
                //更新
                if (!isLastPage && !noMoreData && !mLoadingMore && mSrlRefresh.getState() != RefreshState.Loading) {
                    // Flag and page are advanced before the request, so further selections while
                    // it runs do not request again. The callbacks clear the flag and roll the page
                    // back on failure.
                    mLoadingMore = true;
                    mCurrentPage++;
                    getHomeData(mSrlRefresh,false,mCurrentPage);
                }
            }
        });

        videoPagerAdapter = new VideoPagerAdapter(mContext) {
        };
        mRvContent.setLayoutManager(mLayoutManager);
        mRvContent.setAdapter(videoPagerAdapter);

        mSrlRefresh.setEnableOverScrollDrag(false);
        mSrlRefresh.setEnableOverScrollBounce(false);
        // Automatic load-more is off because paging is driven from onPageSelected instead.
        mSrlRefresh.setEnableAutoLoadMore(false);
        mSrlRefresh.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts paging from page 1 and allows load-more again.
                mCurrentPage = 1;
                noMoreData = false;
                getHomeData(mSrlRefresh,true,1);
            }
        });

        // Initial load of page 1 as a refresh, which replaces the adapter's list.
        getHomeData(mSrlRefresh,true,1);
    }


    /**
     * Switches playback to the page at currentIndex. It stops the previous holder, picks the
     * attached child whose position equals currentIndex, loads the bean's video on loop, and
     * installs the prepare and click handlers on that holder. The bean only supplies the path and
     * fileType, so callers set currentIndex first.
     */
    private synchronized void playVideo(final MaskHomeBean maskHomeBean) {
        // Drops any pending Handler work before switching videos.
        mHandler.removeCallbacksAndMessages(null);
        VideoPagerAdapter.VideoPagerHolder tempHolder = null;
        if (videoPagerHolder != null) {
            videoPagerHolder.videoView.stopPlayback();
        }
        String videoPath= maskHomeBean.fileAddress;
        for (int i = 0; i < mRvContent.getChildCount(); i++) {
            VideoPagerAdapter.VideoPagerHolder holder = (VideoPagerAdapter.VideoPagerHolder) mRvContent.getChildViewHolder(mRvContent.getChildAt(i));
            if (holder.position == currentIndex) {
                tempHolder = holder;
                break;
            }
        }
        // Fallback to the first attached child when no child carries the current position.
        if (tempHolder == null) {
            tempHolder = (VideoPagerAdapter.VideoPagerHolder) mRvContent.getChildViewHolder(mRvContent.getChildAt(0));
        }
        videoPagerHolder = tempHolder;
        videoPagerHolder.videoView.setVideoPath(videoPath);
        videoPagerHolder.videoView.setLooping(true);
        // Only the type-1 tab starts at once; the others wait for resumeVideoView triggered by an
        // EventBus message.
        if (mShowType == 1) {
            videoPagerHolder.videoView.start();
        }
        // Marks the video as playing; the click handler and isPause read this tag.
        videoPagerHolder.videoView.setTag(false);
        videoPagerHolder.videoView.setOnPreparedListener(new PLOnPreparedListener() {
            @Override
            public void onPrepared(int preparedValue) {

                // Once the video is ready, the cover image fades out over 300 ms and is then
                // removed from layout.
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(300L);
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        videoPagerHolder.coverImage.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                videoPagerHolder.coverImage.startAnimation(alphaAnimation);

                // The video icon is switched and shown only for items with fileType 1.
                if (maskHomeBean !=null && maskHomeBean.fileType==1){
                    videoPagerHolder.videoIcon.setImageResource(R.drawable.ic_new_video_new_stop);
                    videoPagerHolder.videoIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        videoPagerHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null tag means playVideo never set up this holder, so the tap starts it from
                // scratch.
                if (videoPagerHolder.videoView.getTag() == null) {
                    playVideo(maskHomeBean);
                    return;
                }
                // Toggle: a playing, unpaused video is paused and tagged true; anything else is
                // started and tagged false.
                if (videoPagerHolder.videoView.isPlaying() && !isPause()) {
                    videoPagerHolder.videoView.pause();
                    videoPagerHolder.videoIcon.setImageResource(R.drawable.video_new);
                    videoPagerHolder.videoView.setTag(true);
                }else{
                    videoPagerHolder.videoView.start();
                    videoPagerHolder.videoIcon.setImageResource(R.drawable.ic_new_video_new_stop);
                    videoPagerHolder.videoView.setTag(false);
                }
            }
        });
    }

    private boolean isPause() {
        // True only when the tag is Boolean true; a null tag counts as not paused.
        return videoPagerHolder.videoView.getTag() != null && (boolean) videoPagerHolder.videoView.getTag();
    }

    /**
     * Pauses the current holder and tags it paused; does nothing before the first playVideo. The
     * icon changes only for fileType 1 items.
     */
    private void pauseVideoView() {
        if (videoPagerHolder != null) {
            videoPagerHolder.videoView.pause();
            videoPagerHolder.videoView.setTag(true);
            if (videoPagerAdapter != null) {
                MaskHomeBean rxShowBean = videoPagerAdapter.getItem(currentIndex);
                if (rxShowBean != null && rxShowBean.fileType == 1) {
                    videoPagerHolder.videoIcon.setImageResource(R.drawable.video_new);
                    videoPagerHolder.videoIcon.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Mirror of pauseVideoView: starts the current holder, tags it playing and updates the icon
     * for fileType 1 items.
     */
    private void resumeVideoView() {
        if (videoPagerHolder != null) {
            videoPagerHolder.videoView.start();
            videoPagerHolder.videoView.setTag(false);
            if (videoPagerAdapter != null) {
                MaskHomeBean rxShowBean = videoPagerAdapter.getItem(currentIndex);
                if (rxShowBean != null && rxShowBean.fileType == 1) {
                    videoPagerHolder.videoIcon.setImageResource(R.drawable.ic_new_video_new_stop);
                    videoPagerHolder.videoIcon.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen pauses playback. onResume does not restart it, so playback comes back
        // through an EventBus message or a tap.
        pauseVideoView();
    }

    /**
     * Handles three EventBus titles on the main thread: a play/pause switch, a tab change posted
     * by MaskHomeFragment, and a list reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshVideoState(EventMessage event) {
        if (TextUtils.equals(event.title, "mask_video_state_refresh")) {
            if (event.selected) {
                // Selecting also enables autostart for later playVideo calls in this fragment.
                mShowType = 1;
                resumeVideoView();
            } else {
                pauseVideoView();
            }
        } else if (TextUtils.equals(event.title, "mask_home_video_state_refresh")) {
            mSelectPosition = event.sort;
            // event.sort is the selected tab index plus 1, so it equals mShowType only on this
            // fragment's own tab. Swiping to the second tab sends 2, which resumes the type-2
            // fragment and pauses types 1 and 3.
            if (mShowType == event.sort) {
                resumeVideoView();
            } else {
                pauseVideoView();
            }
        } else if (TextUtils.equals(event.title, "mask_home_video_list_refresh")) {
            // Same reset as pull-to-refresh.
            mCurrentPage = 1;
            noMoreData = false;
            getHomeData(mSrlRefresh,true,1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters to match initView, then clears pending Handler work and stops the current
        // holder's playback.
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
        if (videoPagerHolder != null) {
            videoPagerHolder.videoView.stopPlayback();
        }
    }

    /**
     * Checks isShowing on the calling thread, then posts show() to the UI thread; errors are
     * printed and swallowed.
     */
    private void showLoadingDialog() {
        try {
            if (mDialogLoading != null && !mDialogLoading.isShowing()) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mDialogLoading.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counterpart of showLoadingDialog that posts dismiss() only while the dialog is showing.
     */
    private void dismissLoadingDialog() {
        try {
            if (mDialogLoading != null && mDialogLoading.isShowing()) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mDialogLoading.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one page of the feed. type is the page number sent as "page", and "current" is
     * fixed at 10, the size the callback compares against to detect the last page. isRefresh
     * decides whether results replace or append to the list and which finish call the refresh
     * layout gets.
     */
    private void getHomeData(final RefreshLayout refreshLayout, final boolean isRefresh, final int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        map.put("page", type);
        map.put("current", 10);
        ResponseCallback2<BaseNewResponse<List<MaskHomeBean>>> callback = new ResponseCallback2<BaseNewResponse<List<MaskHomeBean>>>() {
            @Override
            public void onResponse(BaseNewResponse<List<MaskHomeBean>> response, int id) {
                if (!isRefresh) {
                    // Cleared before the activity check, so a response arriving after the screen
                    // closes still releases the load-more guard.
                    mLoadingMore = false;
                }
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (response != null && response.code==200) {
                    List<MaskHomeBean> templates = response.data;
                    if (templates != null) {
                        int pageSize = templates.size();
                        if (isRefresh) {
                            videoPagerAdapter.updateList(templates, true);
                            refreshLayout.finishRefresh();
                        } else {
                            videoPagerAdapter.updateList(templates, false);
                            refreshLayout.finishLoadMore();
                        }
                        // A short page marks the end of the feed; 7 items on page 3 stop further
                        // loads until the next refresh.
                        if (pageSize < 10) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            noMoreData = true;
                        }
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        noMoreData = true;
                    }
                } else {
                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                        // A failed load-more rolls the page back only if no later request has
                        // moved it, so the same page is requested next time.
                        if (mCurrentPage == type) {
                            mCurrentPage--;
                        }
                    }
                }
            }
            @Override
            public void onError(Call errorType, Exception e, int id) {
                super.onError(errorType, e, id);
                if (!isRefresh) {
                    mLoadingMore = false;
                }
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Same cleanup as a non-200 response.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                    if (mCurrentPage == type) {
                        mCurrentPage--;
                    }
                }
            }
        };
        // The whole map is sent as one JSON string in the "param" form field.
        OkHttpUtils.post().url("http://app.server.example:9090/chat_app/user/getMiuWall").addParams("param", JsonUtils.toJson(map)).build().execute(callback);
    }

    /**
     * Posts a view-count update for one file, with user and file ids sent as strings; the response
     * is ignored.
     */
    private void addSeeTime(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId",AppManager.getInstance().getUserInfo().t_id + "");
        map.put("fileId",id+"");
        ResponseCallback<BaseResponse> callback = new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, int id) {

            }
        };
        OkHttpUtils.post().url("http://app.server.example:8080/chat_app/app/addQueryDynamicCount.html").addParams("param", JsonUtils.toJson(map)).build().execute(callback);
    }
}
