/*
 * Opens the music playing page when the playback notification is tapped.
 */
package com.torvania.miyou.fragment.replace.playing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torvania.miyou.fragment.replace.activity.MusicPlayingActivity;

/**
 * 点击音乐播放通知栏: 打开播放页
 */
public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent playing = new Intent(context, MusicPlayingActivity.class);
        // NEW_TASK is required to start an activity from a receiver's context; CLEAR_TOP finishes
        // activities above an existing MusicPlayingActivity in its task.
        playing.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(playing);
    }
}
