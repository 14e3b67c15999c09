/*
 * Overlay shown only in STATE_ERROR, with a centered retry label. A tap anywhere on it calls
 * replay on the attached VideoView. It starts hidden, and each state change decides its visibility
 * again.
 */
package com.torvania.miyou.videoplay.playview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torvania.miyou.videoplay.controller.ControlComponent;
import com.torvania.miyou.videoplay.palyer.VideoView;

/**
 * 播放出错界面：点击重试
 */
public class ErrorView extends FrameLayout implements ControlComponent {

    private VideoView videoView;

    public ErrorView(@NonNull Context context) {
        super(context);
        // Stays hidden until an error state is reported.
        setVisibility(GONE);
        setBackgroundColor(Color.parseColor("#80000000"));
        TextView replay = new TextView(context);
        replay.setText("视频加载失败，点击重试");
        replay.setTextColor(Color.WHITE);
        addView(replay, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // replay calls start, which reloads the URL from ERROR; an empty URL reports ERROR
                // again and keeps this view shown.
                if (videoView != null) {
                    videoView.replay();
                }
            }
        });
    }

    @Override
    public void attach(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Any state other than ERROR hides it, including PREPARING, which a successful retry
        // reports at once.
        setVisibility(playState == VideoView.STATE_ERROR ? VISIBLE : GONE);
    }
}
