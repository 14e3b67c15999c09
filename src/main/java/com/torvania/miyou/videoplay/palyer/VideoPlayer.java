/*
 * Thin wrapper over the platform MediaPlayer that forwards its prepared, completion, error and
 * size callbacks to one EventListener. Each setDataSource call releases any previous instance and
 * builds a fresh one. The caller then sets a surface and calls prepareAsync. The other control
 * calls skip their work when no instance exists.
 */
package com.torvania.miyou.videoplay.palyer;

import android.media.MediaPlayer;
import android.view.Surface;

/**
 * 基于系统 MediaPlayer 的播放内核，把事件交给 VideoView
 */
public class VideoPlayer {

    interface EventListener {
        void onPrepared();

        void onCompletion();

        void onError();

        void onVideoSizeChanged(int width, int height);
    }

    private MediaPlayer mediaPlayer;
    private EventListener eventListener;

    void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    void setDataSource(String url) throws java.io.IOException {
        // Releasing first means that switching or reloading a URL does not leave the old native
        // player running.
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                eventListener.onPrepared();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                eventListener.onCompletion();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                eventListener.onError();
                // Returning true marks the error as handled, so MediaPlayer does not also fire
                // onCompletion after it.
                return true;
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                eventListener.onVideoSizeChanged(width, height);
            }
        });
        mediaPlayer.setDataSource(url);
    }

    void setSurface(Surface surface) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    void prepareAsync() {
        // This call has no null check, unlike the calls around it, so setDataSource must have
        // succeeded first.
        mediaPlayer.prepareAsync();
    }

    void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    void seekTo(long position) {
        if (mediaPlayer != null) {
            // MediaPlayer.seekTo takes int milliseconds, so the long position is narrowed to an
            // int here.
            mediaPlayer.seekTo((int) position);
        }
    }

    long getCurrentPosition() {
        // Returns 0 before the first setDataSource or after release, which callers read as no
        // position or no duration.
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    long getDuration() {
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Clearing the field turns later start, pause and seek calls into no-ops until the
            // next setDataSource.
            mediaPlayer = null;
        }
    }
}
