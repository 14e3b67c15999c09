/*
 * Shows a full-screen, horizontally paged preview of an album list that arrives as JSON in the
 * intent, and plays the selected page's video. start packs the list and start index into the
 * intent, onContentAdded unpacks them, and initRecycle builds the pager. The pager listener calls
 * playVideo when layout first completes and again on every page change. videoPagerHolder is the
 * state shared by playVideo, onPause, onDestroy and the tap handler, and the video view's tag
 * records the play state: true after a pause, false after a start.
 */
package com.torvania.miyou.fragment.replace;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.AlbumBean;
import com.torvania.miyou.fragment.replace.AlbumPreviewAdapter.AlbumViewHolder;
import com.torvania.miyou.view.recycle.OnViewPagerListener;
import com.torvania.miyou.view.recycle.ViewPagerLayoutManager;
import com.pili.pldroid.player.PLOnPreparedListener;

import java.util.List;

public class UserAlbumPreViewActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;

    private ViewPagerLayoutManager mLayoutManager;
    private AlbumPreviewAdapter videoPagerAdapter;
    private AlbumViewHolder videoPagerHolder;

    private int defaultIndex;
    private int currentIndex;
    private List<AlbumBean> albumData;

    /**
     * The list travels as one JSON string under "data" and the start page under "index", the two
     * keys onContentAdded reads back.
     */
    public static void start(Context context, List<AlbumBean> albumBeans, int position) {
        Intent intent = new Intent(context, UserAlbumPreViewActivity.class);
        intent.putExtra("data", JSON.toJSONString(albumBeans));
        intent.putExtra("index", position);
        context.startActivity(intent);
    }


    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_user_album_preview);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideoView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // videoPagerHolder stays null until playVideo has picked a holder, for example when the
        // first item fails canSee.
        if (videoPagerHolder != null) {
            videoPagerHolder.videoView.stopPlayback();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //按下音量键时调节媒体音量
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        albumData = JSON.parseObject(getIntent().getStringExtra("data"), new TypeReference<List<AlbumBean>>() {
        }, new Feature[0]);
        // With no "index" extra the preview opens on page 0; currentIndex starts there so
        // playVideo can find the start page's holder before any page is selected.
        defaultIndex = getIntent().getIntExtra("index", 0);
        currentIndex = defaultIndex;
        initRecycle();
    }

    /**
     * Pauses only while the activity is not finishing, and shows the play icon only for items
     * whose t_file_type is 1.
     */
    private void pauseVideoView() {

        if (videoPagerHolder != null && !isFinishing()) {
            videoPagerHolder.videoView.pause();
            // A true tag makes the next tap on the page resume playback instead of toggling from a
            // stale state.
            videoPagerHolder.videoView.setTag(true);
            if (videoPagerAdapter != null) {
                AlbumBean bean = videoPagerAdapter.getItem(currentIndex);
                if (bean != null && bean.t_file_type == 1) {
                    videoPagerHolder.pauseView.setImageResource(R.drawable.ic_new_chat_hall_play);
                    videoPagerHolder.pauseView.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Bound to the main looper; playVideo clears its pending messages before switching pages.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private void initRecycle() {
        mLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.HORIZONTAL);
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {

                // Always plays defaultIndex, the page scrolled to in initRecycle, not whatever
                // currentIndex is at that moment.
                AlbumBean bean = videoPagerAdapter.getItem(defaultIndex);

                playVideo(bean);
            }

            @Override
            public void onPageRelease(View child) {

                // The page leaving the screen is handed back to the adapter to be reset.
                AlbumViewHolder recyclerViewHolder = (AlbumViewHolder) rv.getChildViewHolder(child);
                if (recyclerViewHolder != null) {
                    videoPagerAdapter.resetHolder(recyclerViewHolder);
                }

            }

            @Override
            public void onPageSelected(int layoutPosition, boolean isBottom) {

                Log.d("pp", "onPageSelected: " + layoutPosition);

                AlbumBean bean = videoPagerAdapter.getItem(layoutPosition);
                // Must be set before playVideo, which finds the holder to play by matching
                // currentIndex.
                currentIndex = layoutPosition;

                playVideo(bean);

                int position = videoPagerAdapter.getItemCount() - 1 - layoutPosition;
            }
        });
        videoPagerAdapter = new AlbumPreviewAdapter(this) {
        };


        // Items are set once, the list is scrolled to the start index, and then the list parsed in
        // onContentAdded is set again with true. Moving setSelectedPosition after the second
        // setAlbums could change which page onInitComplete plays.
        List<AlbumBean> albumBeans = JSON.parseObject(getIntent().getStringExtra("data"), new TypeReference<List<AlbumBean>>() {
        }, new Feature[0]);
        videoPagerAdapter.setAlbums(albumBeans, false);
        rv.setLayoutManager(mLayoutManager);
        rv.setAdapter(videoPagerAdapter);
        rv.scrollToPosition(defaultIndex);
        mLayoutManager.setSelectedPosition(defaultIndex);
        videoPagerAdapter.setAlbums(albumData, true);
    }

    /**
     * Stops the previous page and detaches its tap handler first, so a tap on an old page no
     * longer controls playback. If the new item fails canSee, it returns at that point, and
     * videoPagerHolder still refers to the old, stopped holder.
     */
    private synchronized void playVideo(final AlbumBean albumBean) {
        handler.removeCallbacksAndMessages(null);
        if (videoPagerHolder != null) {
            videoPagerHolder.clickView.setOnClickListener(null);
            videoPagerHolder.videoView.stopPlayback();
        }
        final String t_addres_url = albumBean.t_addres_url;
        if (!albumBean.canSee()) return;

        AlbumViewHolder selectedHolder = null;
        // Example: with currentIndex 3 and attached children at positions 2, 3 and 4, the loop
        // picks the second child.
        for (int i = 0; i < rv.getChildCount(); i++) {
            AlbumViewHolder holder1 = (AlbumViewHolder) rv.getChildViewHolder(rv.getChildAt(i));
            if (holder1.position == currentIndex) {
                selectedHolder = holder1;
                break;
            }
        }
        if (selectedHolder == null) {
            // Falls back to the first attached child when no child's position equals currentIndex.
            AlbumViewHolder holder = (AlbumViewHolder) rv.getChildViewHolder(rv.getChildAt(0));
            selectedHolder = holder;
        }
        videoPagerHolder = selectedHolder;

        final AlbumViewHolder holder = videoPagerHolder;

        holder.videoView.setVideoPath(t_addres_url);
        holder.videoView.setLooping(true);
        holder.videoView.start();
        // A false tag marks the page as playing, so the first tap pauses it.
        holder.videoView.setTag(false);

        // The fade and icon change read videoPagerHolder when prepare fires. If another page was
        // selected before that, they apply to the newer holder, not this one.
        holder.videoView.setOnPreparedListener(new PLOnPreparedListener() {
            @Override
            public void onPrepared(int i) {
                //动画消失
                AlphaAnimation anim = new AlphaAnimation(1f, 0f);
                // The cover fades from opaque to clear over 300 ms and is set to GONE when the
                // fade ends.
                anim.setDuration(300);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        videoPagerHolder.coverView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                videoPagerHolder.coverView.startAnimation(anim);

                if (albumBean != null && albumBean.t_file_type == 1) {
                    videoPagerHolder.pauseView.setImageResource(R.drawable.ic_new_chat_hall_stop_play);
                    videoPagerHolder.pauseView.setVisibility(View.VISIBLE);
                }
            }
        });

        holder.clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null tag means the view has no play state recorded, so playVideo runs its
                // whole setup again for this item.
                if (videoPagerHolder.videoView.getTag() == null) {
                    playVideo(albumBean);
                    return;
                }

                // Pauses only when the player reports playing and the tag is not true. Otherwise
                // it starts playback, which also covers a page the user paused earlier.
                if (videoPagerHolder.videoView.isPlaying() && !isPause()) {
                    videoPagerHolder.videoView.pause();
                    videoPagerHolder.pauseView.setImageResource(R.drawable.ic_new_chat_hall_play);
                    videoPagerHolder.videoView.setTag(true);

                } else {
                    videoPagerHolder.videoView.start();
                    videoPagerHolder.pauseView.setImageResource(R.drawable.ic_new_chat_hall_stop_play);
                    videoPagerHolder.videoView.setTag(false);

                }
            }
        });

    }

    private boolean isPause() {
        // True only for a Boolean true tag; a null or false tag gives false.
        return videoPagerHolder.videoView.getTag() != null && (boolean) videoPagerHolder.videoView.getTag();
    }

    @OnClick(R.id.back_iv)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }
}
