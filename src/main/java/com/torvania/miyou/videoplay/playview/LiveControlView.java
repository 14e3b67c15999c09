/*
 * Bottom-left play/pause toggle for live streams, with no seek bar. It is visible only while
 * PLAYING or PAUSED, and its label follows the state.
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
 * 直播控制栏：只有暂停 / 播放按钮，不能拖动进度
 */
public class LiveControlView extends FrameLayout implements ControlComponent {

    private VideoView videoView;
    private TextView playView;

    public LiveControlView(@NonNull Context context) {
        super(context);
        playView = new TextView(context);
        playView.setTextColor(Color.WHITE);
        playView.setTextSize(20);
        // Converts 12 dp to pixels; at density 2.0 the padding is 24 px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        playView.setPadding(padding, padding, padding, padding);
        addView(playView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        playView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView != null) {
                    // togglePlay pauses while PLAYING and otherwise calls start, which resumes a
                    // paused stream.
                    videoView.togglePlay();
                }
            }
        });
        // Starts hidden until a PLAYING or PAUSED state arrives.
        setVisibility(GONE);
    }

    @Override
    public void attach(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        setVisibility(playState == VideoView.STATE_PLAYING || playState == VideoView.STATE_PAUSED ? VISIBLE : GONE);
        // The label is updated even while the bar is hidden, so it is already correct when the bar
        // reappears.
        playView.setText(playState == VideoView.STATE_PLAYING ? "❚❚" : "▶");
    }
}
