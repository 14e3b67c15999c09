/*
 * Screen that plays one video. It is opened through start, which passes a url, title, thumbnail
 * and live flag as intent extras. Once content is added, it hides the base header, switches the
 * status bar to dark text and builds a StandardVideoController. The controller gets prepare,
 * complete, error, title, gesture and either live or on-demand control components, is attached to
 * the VideoView, and playback starts. When there is no url extra and the activity was opened with
 * ACTION_VIEW, the path is resolved from the intent data instead.
 */
package com.torvania.miyou.videoplay;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.videoplay.util.VideoPathUtils;
import com.torvania.miyou.videoplay.controller.StandardVideoController;
import com.torvania.miyou.videoplay.palyer.VideoPlayer;
import com.torvania.miyou.videoplay.palyer.VideoView;
import com.torvania.miyou.videoplay.playview.CompleteView;
import com.torvania.miyou.videoplay.playview.ErrorView;
import com.torvania.miyou.videoplay.playview.GestureView;
import com.torvania.miyou.videoplay.playview.LiveControlView;
import com.torvania.miyou.videoplay.playview.PrepareView;
import com.torvania.miyou.videoplay.playview.TitleView;
import com.torvania.miyou.videoplay.playview.VodControlView;
import com.gyf.barlibrary.ImmersionBar;
import com.bumptech.glide.Glide;

public class PlayerActivity extends BaseActivity<VideoView<VideoPlayer>> {

    @BindView(R.id.btn_back)
    ImageView mBtnback;
    private static final String THUMB = "https://cms-bucket.nosdn.127.net/eb411c2810f04ffa8aaafc42052b233820180418095416.jpeg";
    private int i = 0;

    /**
     * The extra keys "url", "isLive", "title" and "thumb" must match those read in initview, or
     * the values are silently missing.
     */
    public static void start(Context context, String url, String title, String thumb, boolean isLive) {
        Intent starter = new Intent(context, PlayerActivity.class);
        starter.putExtra("url", url);
        starter.putExtra("isLive", isLive);
        starter.putExtra("title", title);
        starter.putExtra("thumb", thumb);
        context.startActivity(starter);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_player);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // initview looks up R.id.player, so the layout from getContentView must already be in
        // place.
        initview();
    }

    private void initview() {
        // mVideoView is the field inherited from BaseActivity, typed by this class's generic
        // argument.
        mVideoView = findViewById(R.id.player);

        Intent intent = getIntent();
        if (intent != null) {
            //创建控制器
            StandardVideoController videoController = new StandardVideoController(mContext);
            //小屏全屏自动旋转
            videoController.setEnableOrientation(true);
            PrepareView prepareView = new PrepareView(mContext);//准备播放界面
            prepareView.setClickStart();
            ImageView thumb = prepareView.findViewById(R.id.thumb);//封面图
            // A missing thumb extra falls back to the fixed THUMB image. An empty string counts as
            // present and is passed to Glide as it is.
            if (intent.getStringExtra("thumb") == null) {
                Glide.with(mContext).load(THUMB).into(thumb);
            } else {
                Glide.with(mContext).load(intent.getStringExtra("thumb")).into(thumb);
            }
            videoController.addControlComponent(prepareView);
            CompleteView completeView = new CompleteView(mContext);//播放完成界面
            videoController.addControlComponent(completeView);
            ErrorView errorView = new ErrorView(mContext);//错误界面
            videoController.addControlComponent(errorView);
            TitleView titleView = new TitleView(mContext);//标题栏
            videoController.addControlComponent(titleView);
            // With no extra the flag defaults to false, so the on-demand control bar is used.
            boolean isLive = intent.getBooleanExtra("isLive", false);
            if (isLive) {
                videoController.addControlComponent(new LiveControlView(mContext));//直播控制栏
            } else {
                videoController.addControlComponent(new VodControlView(mContext));//点播控制条
            }
            GestureView gestureControlView = new GestureView(mContext);//滑动控制视图
            videoController.addControlComponent(gestureControlView);
            //根据是否为直播决定是否需要滑动调节进度
            videoController.setCanChangePosition(!isLive);

            //标题
            titleView.setTitle(intent.getStringExtra("title"));

            videoController.setEnableInNormal(true);

            //开启手势控制
            videoController.setGestureEnabled(true);
            //双击播放/暂停
            videoController.setDoubleTapTogglePlayEnabled(true);

            mVideoView.setVideoController(videoController);//设置控制器

            //设置视频地址
            String url = intent.getStringExtra("url");
            // If the url extra is empty and the intent is not ACTION_VIEW, the empty or null value
            // is passed to setUrl unchanged.
            if (TextUtils.isEmpty(url)) {
                if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                    //通过外部 ACTION_VIEW 打开时解析视频路径
                    url = VideoPathUtils.getPathFromUri(mContext, intent.getData());
                }
            }
            mVideoView.setUrl(url);
            // The listener is registered before start so that state changes caused by start are
            // seen.
            mVideoView.addOnStateChangeListener(mOnStateChangeListener);
            mVideoView.start();
        }
    }

    private VideoView.OnStateChangeListener mOnStateChangeListener = new VideoView.SimpleOnStateChangeListener() {
        @Override
        public void onPlayStateChanged(int playState) {
        }

        @Override
        public void onPlayerStateChanged(int playerState) {
            switch (playerState) {
                case 3:
                    mVideoView.getVideoSize();
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void onPause() {
        super.onPause();
        // Only a player that is still preparing is paused when the screen loses focus; any other
        // state is left as it is.
        if (mVideoView.getCurrentPlayState() == VideoView.STATE_PREPARING) {
            mVideoView.pause();
        }
    }

    /**
     * Wired to the back button through PlayerActivity_ViewBinding. mContext.finish closes this
     * screen.
     */
    @OnClick(R.id.btn_back)
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btn_back) {
            mContext.finish();
        }
    }
}
