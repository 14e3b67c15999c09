/*
 * Loops a raw audio resource through a MediaPlayer owned by this instance. play calls stop first,
 * so repeated calls replace rather than stack players, and stop releases the player and nulls it
 * so a second stop does nothing.
 */
package com.torvania.miyou.util;

import android.media.MediaPlayer;

import com.torvania.miyou.base.AppManager;

/**
 * 呼叫铃声 (循环播放 raw 资源)
 */
public class SoundRing {

    private final int rawRes;
    private MediaPlayer player;

    public SoundRing(int rawRes) {
        this.rawRes = rawRes;
    }

    public void play() {
        stop();
        try {
            // MediaPlayer.create returns null when the resource cannot be prepared, hence the
            // check.
            player = MediaPlayer.create(AppManager.getInstance(), rawRes);
            if (player != null) {
                player.setLooping(true);
                player.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        if (player != null) {
            try {
                player.stop();
                player.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            player = null;
        }
    }
}
