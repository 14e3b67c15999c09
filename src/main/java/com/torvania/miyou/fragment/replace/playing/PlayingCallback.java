/*
 * Single notification hook that MusicService's binder stores through setCallback.
 */
package com.torvania.miyou.fragment.replace.playing;

/**
 * 播放状态回调
 */
public interface PlayingCallback {
    void onPlayingChanged();
}
