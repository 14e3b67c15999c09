/*
 * Playback widget that stacks a TextureView for video frames under an optional controller overlay,
 * and drives a VideoPlayer created on the first start. Public calls such as start, pause and
 * resume check currentPlayState before they touch the player. Player callbacks arrive through the
 * EventListener methods. Every play-state change goes through setPlayState, which informs the
 * controller first and then each registered listener; player-state changes reach only the
 * listeners. The TextureView callbacks create and release the Surface, and it is handed to the
 * player whenever both exist.
 */
package com.torvania.miyou.videoplay.palyer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torvania.miyou.videoplay.controller.StandardVideoController;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放控件：TextureView 显示画面，VideoPlayer 负责播放，状态变化通知控制器和监听器
 */
public class VideoView<P extends VideoPlayer> extends FrameLayout implements VideoPlayer.EventListener {

    /**
     * Play states. Outside its initializer, currentPlayState is written only by setPlayState.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * Window modes held in currentPlayerState; handleBackPressed uses them to leave full screen.
     */
    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    private VideoPlayer player;
    private TextureView textureView;
    private Surface surface;
    private StandardVideoController videoController;
    private String url;
    private int currentPlayState = STATE_IDLE;
    private int currentPlayerState = PLAYER_NORMAL;
    /**
     * Width and height from the last size callback, {0, 0} until one arrives. getVideoSize returns
     * this same array, not a copy.
     */
    private int[] videoSize = {0, 0};
    private final List<OnStateChangeListener> onStateChangeListeners = new ArrayList<>();

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                // The surface may appear before or after the player exists. If the player comes
                // later, start() attaches this stored surface.
                surface = new Surface(surfaceTexture);
                if (player != null) {
                    player.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                if (surface != null) {
                    if (player != null) {
                        // Detaches the player before releasing the surface, so it does not render
                        // into a released Surface.
                        player.setSurface(null);
                    }
                    surface.release();
                    surface = null;
                }
                // Returning true lets TextureView release the SurfaceTexture now, since the
                // Surface wrapping it is already released.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
        addView(textureView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setVideoController(StandardVideoController videoController) {
        if (this.videoController != null) {
            // Removes the previous controller so only one overlay is attached at a time.
            removeView(this.videoController);
        }
        this.videoController = videoController;
        videoController.setVideoView(this);
        addView(videoController, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Pushes the current state right away, so a controller attached during playback shows the
        // matching UI.
        videoController.setPlayState(currentPlayState);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void start() {
        // In PAUSED or PREPARED the player already holds the source, so it is just started,
        // without reloading.
        if (currentPlayState == STATE_PAUSED || currentPlayState == STATE_PREPARED) {
            player.start();
            setPlayState(STATE_PLAYING);
            return;
        }
        // A missing or empty URL reports ERROR instead of throwing, so the error overlay can
        // appear.
        if (url == null || url.length() == 0) {
            setPlayState(STATE_ERROR);
            return;
        }
        if (player == null) {
            player = new VideoPlayer();
            player.setEventListener(this);
        }
        try {
            // Every other state, including PREPARING, COMPLETED, ERROR and IDLE, reloads from the
            // URL. setDataSource releases the old MediaPlayer first, so playback restarts from the
            // beginning.
            player.setDataSource(url);
            if (surface != null) {
                player.setSurface(surface);
            }
            player.prepareAsync();
            // PREPARING is reported after prepareAsync returns. onPrepared later moves the state
            // on to PREPARED and then PLAYING.
            setPlayState(STATE_PREPARING);
        } catch (Exception e) {
            // Any exception from setDataSource or prepareAsync, for example an IOException for an
            // unreachable URL, becomes STATE_ERROR.
            setPlayState(STATE_ERROR);
        }
    }

    public void pause() {
        // Pause requests in any other state are ignored.
        if (currentPlayState == STATE_PLAYING) {
            player.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (currentPlayState == STATE_PAUSED) {
            player.start();
            setPlayState(STATE_PLAYING);
        }
    }

    /**
     * 重新从头播放（完成或出错后）
     */
    public void replay() {
        // start() reloads from the URL in COMPLETED or ERROR, which restarts from the beginning;
        // in PAUSED it only resumes.
        start();
    }

    public void togglePlay() {
        // Every non-playing state goes through start(), which resumes from PAUSED or PREPARED and
        // reloads in the other states.
        if (currentPlayState == STATE_PLAYING) {
            pause();
        } else {
            start();
        }
    }

    public void seekTo(long position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    public void release() {
        // Drops the player so the next start() creates a new one. The TextureView surface is kept.
        if (player != null) {
            player.release();
            player = null;
        }
        // IDLE is reported even when no player existed, so overlays return to their initial look.
        setPlayState(STATE_IDLE);
    }

    /**
     * 全屏时按返回键先退出全屏
     */
    public boolean handleBackPressed() {
        // Returns true to tell the caller that the back press was consumed.
        if (currentPlayerState == PLAYER_FULL_SCREEN) {
            setPlayerState(PLAYER_NORMAL);
            return true;
        }
        return false;
    }

    public int[] getVideoSize() {
        return videoSize;
    }

    public int getCurrentPlayState() {
        return currentPlayState;
    }

    public void addOnStateChangeListener(OnStateChangeListener listener) {
        onStateChangeListeners.add(listener);
    }

    private void setPlayState(int playState) {
        currentPlayState = playState;
        if (videoController != null) {
            videoController.setPlayState(playState);
        }
        // Iterates over a copy, so a listener can add listeners during its callback without a
        // ConcurrentModificationException.
        for (OnStateChangeListener listener : new ArrayList<>(onStateChangeListeners)) {
            listener.onPlayStateChanged(playState);
        }
    }

    private void setPlayerState(int playerState) {
        currentPlayerState = playerState;
        for (OnStateChangeListener listener : new ArrayList<>(onStateChangeListeners)) {
            listener.onPlayerStateChanged(playerState);
        }
    }

    @Override
    public void onPrepared() {
        // Reports PREPARED and then starts playback at once, so observers see PREPARED only
        // briefly before PLAYING, with no wait for the user.
        setPlayState(STATE_PREPARED);
        player.start();
        setPlayState(STATE_PLAYING);
    }

    @Override
    public void onCompletion() {
        // The player is kept. A later start() reloads the source from the URL.
        setPlayState(STATE_PLAYBACK_COMPLETED);
    }

    @Override
    public void onError() {
        setPlayState(STATE_ERROR);
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        // The size is only stored; nothing is re-laid out here, and callers read it through
        // getVideoSize.
        videoSize[0] = width;
        videoSize[1] = height;
    }

    public interface OnStateChangeListener {
        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(int playState);
    }

    public static class SimpleOnStateChangeListener implements OnStateChangeListener {
        @Override
        public void onPlayerStateChanged(int playerState) {
        }

        @Override
        public void onPlayStateChanged(int playState) {
        }
    }
}
