/*
 * On-demand playback bar with a play/pause toggle, a draggable SeekBar and a position/duration
 * label, shown only while PLAYING or PAUSED. In PLAYING it polls the VideoView once per second on
 * the main thread through a Runnable that reposts itself. Any other state stops the polling and
 * refreshes the display once. User drags on the SeekBar are mapped from progress to milliseconds
 * and sent to seekTo while they move.
 */
package com.torvania.miyou.videoplay.playview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torvania.miyou.videoplay.controller.ControlComponent;
import com.torvania.miyou.videoplay.palyer.VideoView;

import java.util.Locale;

/**
 * 点播控制条：暂停 / 播放、进度条（可拖动）、当前时间 / 总时长
 */
public class VodControlView extends FrameLayout implements ControlComponent {

    private VideoView videoView;
    private TextView playView;
    private SeekBar seekBar;
    private TextView timeView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every 1000 ms; the loop stops only through removeCallbacks in
     * onPlayStateChanged or onDetachedFromWindow.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            handler.postDelayed(this, 1000);
        }
    };

    public VodControlView(@NonNull Context context) {
        super(context);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor("#66000000"));
        playView = new TextView(context);
        playView.setTextColor(Color.WHITE);
        playView.setTextSize(18);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        playView.setPadding(padding, padding, padding, padding);
        bar.addView(playView);
        seekBar = new SeekBar(context);
        // Zero width with weight 1 lets the SeekBar take the space left between the button and the
        // time label.
        bar.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        timeView = new TextView(context);
        timeView.setTextColor(Color.WHITE);
        timeView.setPadding(padding, 0, padding, 0);
        bar.addView(timeView);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        playView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView != null) {
                    videoView.togglePlay();
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser filters out the setProgress calls made by updateProgress, which would
                // otherwise seek back to the position playback has already reached.
                if (fromUser && videoView != null) {
                    // Maps bar position to milliseconds. With the SeekBar default max of 100,
                    // progress 25 and duration 200000 ms, this seeks to 50000 ms. Multiplying
                    // before dividing keeps precision in long arithmetic.
                    videoView.seekTo(videoView.getDuration() * progress / seekBar.getMax());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        setVisibility(GONE);
    }

    private void updateProgress() {
        if (videoView == null) {
            return;
        }
        long duration = videoView.getDuration();
        long position = videoView.getCurrentPosition();
        // Leaves the bar untouched when the duration is 0 or negative, which avoids dividing by
        // zero. For example, position 30000 ms of 120000 ms with max 100 gives progress 25.
        if (duration > 0) {
            seekBar.setProgress((int) (position * seekBar.getMax() / duration));
        }
        timeView.setText(String.format("%s/%s", formatTime(position), formatTime(duration)));
    }

    private static String formatTime(long millis) {
        // Whole seconds, truncated. For example, 125400 ms gives 125 s, shown as 02:05. Minutes
        // are not split into hours, so 3725000 ms shows as 62:05.
        long seconds = millis / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void attach(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        boolean show = playState == VideoView.STATE_PLAYING || playState == VideoView.STATE_PAUSED;
        setVisibility(show ? VISIBLE : GONE);
        playView.setText(playState == VideoView.STATE_PLAYING ? "❚❚" : "▶");
        // Removing the task first keeps at most one pending, so repeated PLAYING reports do not
        // start parallel loops.
        handler.removeCallbacks(progressTask);
        if (playState == VideoView.STATE_PLAYING) {
            // post skips the one-second delay, so the first refresh comes right after playback
            // starts.
            handler.post(progressTask);
        } else {
            // A single refresh keeps the stopped position and time label current after a pause or
            // a state change.
            updateProgress();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop so the Handler does not keep posting to this view after it leaves the
        // window.
        handler.removeCallbacks(progressTask);
    }
}
