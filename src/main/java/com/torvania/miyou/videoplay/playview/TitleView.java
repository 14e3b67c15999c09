/*
 * Top title bar whose text is set through setTitle. It keeps no VideoView reference. Only the
 * inner TextView is shown during PLAYING or PAUSED, while the outer frame itself stays visible.
 */
package com.torvania.miyou.videoplay.playview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torvania.miyou.videoplay.controller.ControlComponent;
import com.torvania.miyou.videoplay.palyer.VideoView;

/**
 * 顶部标题栏，播放中显示
 */
public class TitleView extends FrameLayout implements ControlComponent {

    private TextView titleView;

    public TitleView(@NonNull Context context) {
        super(context);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(16);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        // The start padding is four times the others, 48 dp against 12 dp, which leaves room at
        // the start of the bar.
        titleView.setPadding(padding * 4, padding, padding, padding);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void attach(VideoView videoView) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Toggling the inner text instead of this frame keeps the frame in the layout in every
        // state.
        titleView.setVisibility(playState == VideoView.STATE_PLAYING || playState == VideoView.STATE_PAUSED ? VISIBLE : GONE);
    }
}
