/*
 * Full-screen player that loops one video URL passed in the launching Intent. startActivity checks
 * the URL and stores it under the "video_url" extra, and onContentAdded reads it back, starts
 * playback and installs an error toast. The lifecycle callbacks then pause, restart and stop the
 * PLVideoTextureView bound as mPlvtv.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.util.ToastUtil;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class VideoPreviewActivity extends BaseActivity {
    @BindView(R.id.plv)
    PLVideoTextureView mPlvtv;
    private String mVideoUrl;

    /**
     * A null or empty URL shows a toast and returns without launching anything; the extra key used
     * here must match the one read in onContentAdded.
     */
    public static void startActivity(Context context, String videoUrl) {

        if (TextUtils.isEmpty(videoUrl)) {
            ToastUtil.showToast("无效地址");
            return;
        }

        Intent intent = new Intent(context, VideoPreviewActivity.class);
        intent.putExtra("video_url", videoUrl);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_video_preview);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        mVideoUrl = getIntent().getStringExtra("video_url");

        playVideoWithUrl();

        mPlvtv.setOnErrorListener(new PLOnErrorListener() {
            @Override
            public boolean onError(int i) {
                // The toast appends the player's numeric error code after the fixed text.
                ToastUtil.showToast("Sorry,播放失败" + i);
                return false;
            }
        });
    }

    private void playVideoWithUrl() {
        // Nothing plays if the view is not bound or the URL is missing, for example when the
        // activity is started by an Intent without video_url.
        if (mPlvtv == null || TextUtils.isEmpty(mVideoUrl)) {
            return;
        }

        // Returning early while already playing keeps a repeated call from resetting the path and
        // restarting the video.
        if (mPlvtv.isPlaying())
            return;

        mPlvtv.setVideoPath(mVideoUrl);
        mPlvtv.setLooping(true);
        mPlvtv.start();
    }

    @OnClick(R.id.back_iv)
    public void onClick() {
        finish();
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (mPlvtv != null) {
            mPlvtv.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calls start on every return to the foreground, undoing the pause made in onPause.
        if (mPlvtv != null) {
            mPlvtv.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlvtv != null) {
            // Stops playback when the activity is destroyed; the null check covers a view that was
            // never bound or is already cleared.
            mPlvtv.stopPlayback();
        }
    }
}
