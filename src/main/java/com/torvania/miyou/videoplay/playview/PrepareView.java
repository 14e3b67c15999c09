/*
 * Pre-playback overlay with a cover image, a centered start glyph and a hidden progress spinner.
 * onPlayStateChanged shows the cover and the glyph when idle, swaps the glyph for the spinner
 * while preparing, and hides the whole view in every other state. Tap-to-start is opt-in through
 * setClickStart. Taps do nothing until attach has supplied the VideoView.
 */
package com.torvania.miyou.videoplay.playview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torvania.miyou.R;
import com.torvania.miyou.videoplay.controller.ControlComponent;
import com.torvania.miyou.videoplay.palyer.VideoView;

/**
 * 准备播放界面：封面图（id 为 thumb）+ 开始按钮，加载中显示进度圈，开始播放后隐藏
 */
public class PrepareView extends FrameLayout implements ControlComponent {

    private VideoView videoView;
    private ImageView thumb;
    private TextView startView;
    private ProgressBar loading;

    public PrepareView(@NonNull Context context) {
        super(context);
        thumb = new ImageView(context);
        // The fixed resource id lets other code find the cover image with findViewById.
        thumb.setId(R.id.thumb);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumb, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        startView = new TextView(context);
        startView.setText("▶");
        startView.setTextSize(40);
        startView.setTextColor(Color.WHITE);
        addView(startView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loading = new ProgressBar(context);
        // The spinner stays hidden until the PREPARING state.
        loading.setVisibility(GONE);
        addView(loading, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * 点击整个界面开始播放
     */
    public void setClickStart() {
        // Without this call the overlay does not react to taps.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView != null) {
                    // Loads the URL set on the VideoView and moves it to PREPARING, or to ERROR
                    // when the URL is empty.
                    videoView.start();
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
        switch (playState) {
            case VideoView.STATE_IDLE:
                setVisibility(VISIBLE);
                thumb.setVisibility(VISIBLE);
                startView.setVisibility(VISIBLE);
                loading.setVisibility(GONE);
                break;
            case VideoView.STATE_PREPARING:
                setVisibility(VISIBLE);
                // thumb is left as it is here, so it keeps the visibility set in the IDLE case.
                startView.setVisibility(GONE);
                loading.setVisibility(VISIBLE);
                break;
            default:
                // PREPARED, PLAYING, PAUSED, COMPLETED and ERROR all hide the overlay, so it does
                // not cover the video or the other overlays.
                setVisibility(GONE);
                break;
        }
    }
}
