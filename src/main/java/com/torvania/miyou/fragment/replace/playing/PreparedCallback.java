/*
 * Callback the services run after playback starts once asynchronous preparation completes.
 */
package com.torvania.miyou.fragment.replace.playing;

import android.media.MediaPlayer;

/**
 * 播放器准备完成回调
 */
public interface PreparedCallback {
    void onPrepared(MediaPlayer mediaPlayer);
}
