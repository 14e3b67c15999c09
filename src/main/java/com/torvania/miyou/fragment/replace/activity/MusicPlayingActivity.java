/*
 * Shows the song that AppManager holds as the current music item and lets the user act on it. The
 * cover spins, and the title, author and like state are loaded, while buttons drive loop mode,
 * liking, downloading, comments, sharing and a personal play list. Each network action posts a
 * JSON map under the form field "param" through OkHttpUtils, hands the result to a
 * ResponseCallback, and treats BaseResponse status 1 as success. The play-list dialog, its adapter
 * and the paging requests share itemBeanList, mCurrentPage and isMusicList, so selection marks and
 * deletions act on the same list the adapter shows. EventBus "prev" and "next" events reload the
 * song details and drop the cached share URL so a new one is fetched for the new song.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.activity.MeuVipActivity;
import com.torvania.miyou.helper.ImageLoader;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.MusicBean;
import com.torvania.miyou.bean.MusicItemBean;
import com.torvania.miyou.bean.MusicLoveCommentBean;
import com.torvania.miyou.bean.MusicPageBean;
import com.torvania.miyou.bean.ShareLayoutBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.fragment.replace.adapter.MusicSheetAdapter;
import com.torvania.miyou.fragment.replace.adapter.ShareAdapter;
import com.torvania.miyou.util.BitmapUtil;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.util.DensityUtil3;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zhy.http.okhttp.OkHttpUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself with EventBus in onContentAdded and unregisters in onDestroy; those two calls
 * must stay paired or the bus keeps a reference to a destroyed activity.
 */
public class MusicPlayingActivity extends BaseActivity {

    @BindView(R.id.iv_loop_mode)
    ImageView mIvLoopMode;
    @BindView(R.id.pb_load)
    ProgressBar mPbLoad;
    @BindView(R.id.iv_start)
    ImageView mIvStart;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_all_time)
    TextView mTvAllTime;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.tv_current_time)
    TextView mTvCurrentTime;
    @BindView(R.id.tv_love)
    TextView mTvLove;
    @BindView(R.id.rb_common)
    RadioButton mRbCommon;
    @BindView(R.id.rb_vip)
    RadioButton mRbVip;
    @BindView(R.id.rg_quality)
    RadioGroup mRgQuality;
    @BindView(R.id.iv_theme)
    ImageView mIvTheme;
    @BindView(R.id.tv_author)
    TextView mTvAuthor;
    @BindView(R.id.tv_comment_num)
    TextView mTvCommentNum;

    /**
     * True between onResume and onPause, false otherwise.
     */
    private boolean mRunning;
    private Handler mHandler;
    private boolean mIsPoloNext;
    /**
     * Share link for the current song: null until getMusicShareUrl succeeds, and reset to null on
     * "prev"/"next" events; every share path checks it for emptiness before sending anything.
     */
    private String mShareUrl;
    /**
     * 循环模式
     */
    public static final int PLAYING_LOOP_MODE_ONE = 0; // 单首循环
    public static final int PLAYING_LOOP_MODE_ALL = 1; // 所有循环
    public static final int PLAYING_LOOP_MODE_RANDOM = 2; // 随机播放
    /**
     * The initializer only applies until onContentAdded replaces it with the value saved in
     * UserPrefs; the loop-mode button then cycles it ONE -> ALL -> RANDOM -> ONE and saves each
     * new value.
     */
    private int mLoopMode = PLAYING_LOOP_MODE_RANDOM;
    /**
     * Assigned only when the play-list dialog is built, so it is null before then and the
     * callbacks that update the count check it first.
     */
    private TextView mTvListNum;
    public static final String PARAM_DATA = "data";
    /**
     * Created anew each time the play-list dialog opens and null before the first one;
     * initListSelect, deleteAllMusic and getMyMusicList check it before notifying rows.
     */
    private MusicSheetAdapter adapter;
    /**
     * Refresh layout of the most recently opened play-list dialog; addMyMusic and deleteAllMusic
     * use it to reload the list and skip that step while it is null.
     */
    private SmartRefreshLayout mSrRefresh;

    private int mFreeTime = 10 * 1000;
    /**
     * Last page of the play list loaded so far: a refresh resets it to 1, and a load-more requests
     * mCurrentPage + 1 and only increments it once that page comes back with data.
     */
    private int mCurrentPage = 1;
    /**
     * Infinite rotation of the cover image, built in setAnimations, started in onContentAdded, and
     * ended and dropped in onDestroy.
     */
    private ObjectAnimator needleAnimation;
    private boolean mNextSong;
    /**
     * Backing list for MusicSheetAdapter; the same instance is passed to adapter.setItems, so
     * indexes here match the adapter positions used in the notify calls.
     */
    private List<MusicItemBean> itemBeanList = new ArrayList<>();
    /**
     * Set to true by the first successful play-list refresh; until then initListSelect does
     * nothing.
     */
    private boolean isMusicList;


    /**
     * Launches the screen with an empty intent; the song to show is read from AppManager, not from
     * extras.
     */
    public static void startActivity(Context from) {
        Intent intent = new Intent(from, MusicPlayingActivity.class);
        from.startActivity(intent);
    }

    /**
     * WeChat and QQ SDK handles, both created in initOtherConfig; the share methods check them
     * before use.
     */
    private IWXAPI mWxApi;
    private Tencent mTencent;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_music_playing);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * BaseActivity hook run after the layout is attached, so the bound views can be used here.
     */
    @SuppressLint("WrongConstant")
    @Override
    protected void onContentAdded() {
        needHeader(false);
        EventBus.getDefault().register(this);
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        AppManager.getInstance().getMusicItem();
        //获取循环模式
        mLoopMode = UserPrefs.getMusicPlayMode(this);
        if (mLoopMode == PLAYING_LOOP_MODE_ALL) {
            mIvLoopMode.setImageResource(R.drawable.ic_music_playing_one_loop);
        } else if (mLoopMode == PLAYING_LOOP_MODE_RANDOM) {
            mIvLoopMode.setImageResource(R.drawable.ic_music_playing_all_loop);
        } else if (mLoopMode == PLAYING_LOOP_MODE_ONE) {
            mIvLoopMode.setImageResource(R.drawable.ic_music_playing_random);
        }

        // Song details load first and the cover image goes into mIvTheme; setAnimations must run
        // before start because start dereferences needleAnimation.
        initSongInfo();
        setAnimations();
        needleAnimation.start();

        mIvStart.setSelected(false);
        // Starts the share-URL request and creates the SDK handles used by the share dialog.
        initOtherConfig();

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Choosing the high-quality option without VIP or SVIP opens the upsell dialog and
        // switches back to the common option; that setChecked call fires this listener again with
        // rb_common, which falls through without action.
        mRgQuality.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_vip && !AppManager.getInstance().getUserInfo().isVipOrSVip()) {
                    showHighQualityDialog();
                    mRbCommon.setChecked(true);
                }
            }
        });
    }

    /**
     * Requests a share URL when none is cached, then creates the QQ and WeChat entry points.
     */
    private void initOtherConfig() {
        initShare();

        mTencent = Tencent.createInstance("", getApplicationContext());
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // registerApp has to run with the app id before shareUrlToWeChat calls sendReq.
        mWxApi.registerApp("YOUR_WECHAT_APP_ID");

    }

    /**
     * Reads the current item from AppManager, fills the cover, title and author, then asks the
     * server for this song's like state. It is called at start, on next/previous clicks and on
     * "prev"/"next" events.
     */
    private void initSongInfo() {
        // Returns early if the views are not bound, so nothing below touches a null view.
        if (mTvTitle == null) {
            return;
        }
        MusicItemBean musicItem = AppManager.getInstance().getMusicItem();
        ImageLoader.loadImage(this, musicItem.t_song_img, mIvTheme);
        mTvTitle.setText(musicItem.t_song_name);
        // An empty nickname hides the author row instead of showing a blank label.
        if (TextUtils.isEmpty(musicItem.t_nickName)) {
            mTvAuthor.setVisibility(View.GONE);
        } else {
            mTvAuthor.setText(musicItem.t_nickName);
            mTvAuthor.setVisibility(View.VISIBLE);
        }
        // The numeric id is turned into a string because every request parameter map here holds
        // strings.
        getSongInfo(musicItem.t_id + "");
    }

    /**
     * Builds the cover rotation: 0 to 360 degrees every 20 seconds at constant speed, repeated
     * without end. The listener callbacks are empty.
     */
    private void setAnimations() {
        needleAnimation = ObjectAnimator.ofFloat(mIvTheme, "rotation", 0f, 360f);
        needleAnimation.setDuration(20 * 1000);// 设置动画时间
        needleAnimation.setInterpolator(new LinearInterpolator());//LinearInterpolator:线性差值（匀速）
        needleAnimation.setRepeatCount(ObjectAnimator.INFINITE);// 动画重复次数
        needleAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Closes with the same slide-out-bottom transition as the back icon; the 0 means the screen
     * underneath gets no enter animation.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, R.anim.anim_activity_out_bottom);
    }

    /**
     * Single click dispatcher bound by ButterKnife to every listed view id; each case reads the
     * current song from AppManager at click time rather than from a cached field.
     */
    @OnClick({R.id.iv_back, R.id.tv_comment, R.id.iv_next, R.id.iv_song_sheet, R.id.tv_love,
            R.id.tv_download, R.id.iv_loop_mode, R.id.iv_share, R.id.iv_previous, R.id.tv_song_sheet, R.id.tv_author})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                overridePendingTransition(0, R.anim.anim_activity_out_bottom);
                break;
            case R.id.iv_loop_mode:
                //更新底部循环模式
                if (mLoopMode == PLAYING_LOOP_MODE_ONE) {
                    mLoopMode = PLAYING_LOOP_MODE_ALL;
                    mIvLoopMode.setImageResource(R.drawable.ic_music_playing_one_loop);
                } else if (mLoopMode == PLAYING_LOOP_MODE_ALL) {
                    mLoopMode = PLAYING_LOOP_MODE_RANDOM;
                    mIvLoopMode.setImageResource(R.drawable.ic_music_playing_all_loop);
                } else if (mLoopMode == PLAYING_LOOP_MODE_RANDOM) {
                    mIvLoopMode.setImageResource(R.drawable.ic_music_playing_random);
                    mLoopMode = PLAYING_LOOP_MODE_ONE;
                }
                UserPrefs.saveMusicPlayMode(this, mLoopMode);
                break;
            // Both next and previous re-read whatever item AppManager now holds, refresh the
            // header and move the play-list selection mark to that item.
            case R.id.iv_next:
                initSongInfo();
                initListSelect();
                break;
            case R.id.iv_previous:
                initSongInfo();
                initListSelect();
                break;
            case R.id.iv_song_sheet:
                initDialogMyMusic();
                break;
            case R.id.iv_share:
                showShareDialog();
                break;
            case R.id.tv_love:
                // Type "2" is the like toggle and sends 0 gold; success flips mTvLove's selected
                // state.
                setDownloadLoveSong(AppManager.getInstance().getMusicItem().t_id + "","2",0);
                break;
            case R.id.tv_comment:
                MusicCommentActivity.startActivity(this,AppManager.getInstance().getMusicItem());
                break;
            case R.id.tv_download:
                // VIP and SVIP users download at once with type "1" and the song's gold value;
                // others first see the price dialog.
                if (AppManager.getInstance().getUserInfo().isVipOrSVip()) {
                    setDownloadLoveSong(AppManager.getInstance().getMusicItem().t_id + "", "1", AppManager.getInstance().getMusicItem().gold);
                } else {
                    showDownloadDialog();
                }

                break;
            case R.id.tv_song_sheet:
                addMyMusic(AppManager.getInstance().getMusicItem().t_id + "");
                break;
            case R.id.tv_author:
                // Returns without navigating when the song has no uploader id.
                if (TextUtils.isEmpty(AppManager.getInstance().getMusicItem().t_userId)) {
                    return;
                }
                AuthorInfoActivity.startActivity(this, AppManager.getInstance().getMusicItem().t_userId);
                break;
        }

    }

    /**
     * Opens the share sheet at the bottom of the screen at full screen width; it is shown only
     * while the activity is not finishing, so no dialog is attached to a window that is going
     * away.
     */
    private void showShareDialog() {
        Dialog dialog = new Dialog(MusicPlayingActivity.this, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(MusicPlayingActivity.this).inflate(R.layout.dialog_bar_live_share_layout, null);
        setDialogView(view, dialog);
        dialog.setContentView(view);
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        Window window = dialog.getWindow();
        if (window != null) {
            window.getAttributes().width = screenSize.x; //设置dialog宽度为充满全屏
            window.setGravity(Gravity.BOTTOM); //设置dialog从底部弹出
            window.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        dialog.setCanceledOnTouchOutside(true);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Fetches a share link only when none is cached, so repeated calls do not send duplicate
     * requests.
     */
    private void initShare() {
        if (TextUtils.isEmpty(mShareUrl)) {
            getMusicShareUrl();
        }
    }

    /**
     * Fills the share sheet with a four-column grid. A click while mShareUrl is still empty starts
     * a new fetch, reports failure and closes the sheet, so the user can try again once the link
     * arrives. Otherwise positions 0 to 3 map to WeChat chat, WeChat Moments, QQ and QZone.
     */
    private void setDialogView(View view, Dialog dialog) {
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.content_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(getBaseContext(), 4));
        ShareAdapter adapter = new ShareAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setShareClickListener(new ShareAdapter.ShareClickListener() {
            @Override
            public void onShareClick(int position) {
                if (TextUtils.isEmpty(mShareUrl)) {
                    getMusicShareUrl();
                    ToastUtil.showToast("分享失败");
                    dialog.dismiss();
                    return;
                }
                if (position == 0) {
                    shareUrlToWeChat(false);
                } else if (position == 1) {
                    shareUrlToWeChat(true);
                } else if (position == 2) {
                    shareUrlToQQ();
                } else if (position == 3) {
                    shareUrlToQZone();
                }
                dialog.dismiss();
            }
        });
        // The grid lists WeChat friends and WeChat Moments, which match click positions 0 and 1.
        List<ShareLayoutBean> items = new ArrayList<>();
        items.add(new ShareLayoutBean("微信好友", R.drawable.share_wechat));
        items.add(new ShareLayoutBean("微信朋友圈", R.drawable.share_wechatfriend));
        adapter.setItems(items);
    }

    /**
     * Sends the share link to WeChat as a web page card. It stops with a toast when WeChat is
     * missing or no link is cached. The title wraps the song name, the description comes from a
     * string resource, and the thumbnail is the launcher icon passed through
     * BitmapUtil.compressForThumb. isCircle picks Moments over a direct chat.
     */
    private void shareUrlToWeChat(boolean isCircle) {
        MusicItemBean musicItem = AppManager.getInstance().getMusicItem();
        if (mWxApi == null || !mWxApi.isWXAppInstalled()) {
            ToastUtil.showToastResWithContext(getApplicationContext(), R.string.not_install_we_chat);
            return;
        }
        if (TextUtils.isEmpty(mShareUrl)) {
            ToastUtil.showToastResWithContext(getApplicationContext(), R.string.share_url_empty);
            return;
        }
        String title = "【" + musicItem.t_song_name + "】这首歌很nice，你也来听听吧";
        String description = this.getString(R.string.share_four);

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = mShareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;

        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
        msg.setThumbImage(BitmapUtil.compressForThumb(bitmap));

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.scene = isCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        req.message = msg;

        // A timestamp gives each request a distinct transaction id, which WeChat returns in its
        // response so the two can be matched.
        req.transaction = String.valueOf(System.currentTimeMillis());
        // sendReq returns true only when the request was handed to WeChat; only then is the app
        // marked as not in the background.
        if (mWxApi.sendReq(req)) {
            AppManager.getInstance().setInBackground(false);
        }
    }

    /**
     * Shares the link to QQ as a default-type card with title, summary, target URL and the cover
     * image URL; ShareCallback turns the outcome into a toast.
     */
    private void shareUrlToQQ() {
        if (mTencent == null) {
            return;
        }

        if (TextUtils.isEmpty(mShareUrl)) {
            ToastUtil.showToastResWithContext(getApplicationContext(), R.string.share_url_empty);
            return;
        }
        MusicItemBean musicBean = AppManager.getInstance().getMusicItem();
        String title = "【" + musicBean.t_song_name + "】这首歌很nice，你也来听听吧";
        String summary = this.getString(R.string.share_four);
        String imageUrl = musicBean.t_song_img;
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        // 分享的标题
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        // 分享的消息摘要
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
        // 这条分享消息被好友点击后的跳转URL。
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, mShareUrl);
        // 分享的图片URL
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);

        mTencent.shareToQQ(this, params, new MusicPlayingActivity.ShareCallback());
    }

    /**
     * Same card as the QQ share, but QZone reads the image parameter as a string list, so the
     * cover URL goes in as a one-element ArrayList under the same key.
     */
    private void shareUrlToQZone() {
        if (mTencent == null) {
            return;
        }

        if (TextUtils.isEmpty(mShareUrl)) {
            ToastUtil.showToastResWithContext(getApplicationContext(), R.string.share_url_empty);
            return;
        }
        MusicItemBean musicBean = AppManager.getInstance().getMusicItem();
        String title = "【" + musicBean.t_song_name + "】这首歌很nice，你也来听听吧";
        String summary = this.getString(R.string.share_four);
        String imageUrl = musicBean.t_song_img;
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        // 分享的标题
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        // 分享的消息摘要
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
        // 这条分享消息被好友点击后的跳转URL。
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, mShareUrl);
        // 分享的图片URL
        ArrayList<String> imgUris = new ArrayList<>();
        imgUris.add(imageUrl);
        params.putStringArrayList(QQShare.SHARE_TO_QQ_IMAGE_URL, imgUris);

        mTencent.shareToQzone(this, params, new MusicPlayingActivity.ShareCallback());
    }

    /**
     * Maps each QQ SDK outcome (cancel, complete, error) to one toast; there is no other handling
     * of the response.
     */
    private class ShareCallback implements IUiListener {

        @Override
        public void onCancel() {
            ToastUtil.showToastResWithContext(getApplicationContext(), R.string.share_cancel);
        }

        @Override
        public void onComplete(Object response) {
            ToastUtil.showToastResWithContext(getApplicationContext(), R.string.share_success);
        }

        @Override
        public void onError(UiError e) {
            ToastUtil.showToastResWithContext(getApplicationContext(), R.string.share_fail);
        }
    }

    /**
     * Upsell sheet for high-quality audio: both buttons open MeuVipActivity and dismiss the sheet.
     */
    private void showHighQualityDialog() {
        Dialog dialog = new Dialog(MusicPlayingActivity.this, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(MusicPlayingActivity.this).inflate(R.layout.dialog_high_quality_layout, null);
        view.findViewById(R.id.btn_download_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MusicPlayingActivity.this, MeuVipActivity.class));
                dialog.dismiss();
            }
        });
        TextView tvVip = (TextView) view.findViewById(R.id.btn_high_vip);
        tvVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MusicPlayingActivity.this, MeuVipActivity.class));
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Point mScreenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(mScreenSize);
        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            mWindow.getAttributes().width = mScreenSize.x; //设置dialog宽度为充满全屏
            mWindow.setGravity(Gravity.BOTTOM); //设置dialog从底部弹出
            mWindow.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        dialog.setCanceledOnTouchOutside(true);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Bottom sheet that shows a song's download price and file details to non-VIP users, with an
     * upgrade button and a pay-once button.
     */
    private void showDownloadDialog() {
        MusicItemBean musicItem = AppManager.getInstance().getMusicItem();
        Dialog dialog = new Dialog(MusicPlayingActivity.this, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(MusicPlayingActivity.this).inflate(R.layout.dialog_download_music_layout, null);
        TextView tvPrice = (TextView) view.findViewById(R.id.tv_download_price);
        TextView tvName = (TextView) view.findViewById(R.id.tv_song_name);
        TextView tvFormat = (TextView) view.findViewById(R.id.tv_song_format);
        TextView tvSize = (TextView) view.findViewById(R.id.tv_song_size);
        TextView tvRate = (TextView) view.findViewById(R.id.tv_song_rate);
        // The VIP check runs first, so a user who reports both VIP and SVIP gets half price. With
        // gold 25: VIP gives (int) 12.5 = 12, SVIP gives (int) 2.5 = 2, and everyone else gives
        // 25; the cast truncates the fraction.
        int i = 0;
        if (AppManager.getInstance().getUserInfo().isVip()) {
            i = (int) (musicItem.gold * 0.5);
        } else if (AppManager.getInstance().getUserInfo().isSVip()) {
            i = (int) (musicItem.gold * 0.1);
        } else {
            i = (int) (musicItem.gold * 1.0);
        }
        tvPrice.setText(Html.fromHtml("下载该歌曲需要消耗&#32;<font color=\"#ffaa20\">" + i + "</font>&#32;钻石"));
        tvName.setText(musicItem.t_song_name);
        tvFormat.setText(musicItem.t_song_format);
        // Bytes are divided by 1,048,576 and cut to one decimal place with RoundingMode.DOWN, so
        // 3,500,000 bytes shows as "3.3M"; a negative size shows "0M".
        if (musicItem.t_fileSize >= 0) {
            BigDecimal divide = new BigDecimal(musicItem.t_fileSize).divide(new BigDecimal(1024 * 1024), 1, RoundingMode.DOWN);
            tvSize.setText(divide + "M");
        } else {
            tvSize.setText("0M");
        }

        tvRate.setText("300kbps");
        view.findViewById(R.id.btn_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MusicPlayingActivity.this, MeuVipActivity.class));
                dialog.dismiss();
            }
        });

        Button btnOnce = (Button) view.findViewById(R.id.btn_once);
        // The button label and the download request both use the song's full gold value, not the
        // discounted figure shown in the price line.
        btnOnce.setText("消耗" + musicItem.gold + "水晶下载");
        btnOnce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the download request as type "1"; on success the song URL is opened with
                // ACTION_VIEW.
                setDownloadLoveSong(musicItem.t_id + "", "1", musicItem.gold);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Point mScreenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(mScreenSize);
        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            mWindow.getAttributes().width = mScreenSize.x; //设置dialog宽度为充满全屏
            mWindow.setGravity(Gravity.BOTTOM); //设置dialog从底部弹出
            mWindow.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        dialog.setCanceledOnTouchOutside(true);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Moves the play-list selection mark to the song AppManager now holds. It runs only after a
     * play-list refresh has filled itemBeanList and while an adapter exists.
     */
    private void initListSelect() {
        if (isMusicList && adapter != null) {
            // 清除旧的选中项，再选中当前播放的歌曲
            for (int i = 0; i < itemBeanList.size(); i++) {
                MusicItemBean musicItemBean = itemBeanList.get(i);
                if (musicItemBean.isSelect == 1) {
                    musicItemBean.isSelect = 0;
                    adapter.notifyItemChanged(i);
                }
            }
            MusicItemBean musicItem = AppManager.getInstance().getMusicItem();
            for (int i = 0; i < itemBeanList.size(); i++) {
                // contains and indexOf compare with MusicItemBean's equals. Only the row where i
                // equals the first match gets marked, so at most one row is selected, and none if
                // the song is not in the list.
                if (itemBeanList.contains(musicItem)) {
                    int index = itemBeanList.indexOf(musicItem);
                    if (i == index) {
                        MusicItemBean itemBean = itemBeanList.get(i);
                        itemBean.isSelect = 1;
                        adapter.notifyItemChanged(index);
                    }
                }
            }
        }
    }

    /**
     * EventBus delivers on the main thread, so views can be touched directly. A "prev" or "next"
     * event reloads the header, clears the stale share link and fetches a new one; "close" and any
     * other title do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusicTime(EventMessage event) {
        if (TextUtils.equals("prev", event.title)) {
            initSongInfo();
            mShareUrl = null;
            initShare();
        } else if (TextUtils.equals("next", event.title)) {
            initSongInfo();
            mShareUrl = null;
            initShare();
        } else if (TextUtils.equals("close", event.title)) {
        }
    }

    /**
     * Builds a new play-list dialog each time and reassigns mTvListNum, mSrRefresh and adapter to
     * its views. It loads page 1 right away; pull-to-refresh reloads page 1 and load-more asks for
     * the page after mCurrentPage.
     */
    private void initDialogMyMusic() {
        Dialog mDialog = new Dialog(this);
        View v = LayoutInflater.from(this).inflate(R.layout.activity_music_sheet, null);
        mTvListNum = v.findViewById(R.id.tv_list_num);
        mSrRefresh = v.findViewById(R.id.refreshLayout);
        RecyclerView srRefresh = v.findViewById(R.id.content_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        srRefresh.setLayoutManager(layoutManager);
        adapter = new MusicSheetAdapter(this);
        srRefresh.setAdapter(adapter);
        adapter.setOnItemClickListener(new MusicSheetAdapter.OnSheetItemClickListener() {
            @Override
            public void onItemClick(int pos, MusicItemBean item) {
            }

            @Override
            public void onPlayClick(int pos, String t_id) {
                // The row's play callback deletes that row's entry; pos is kept so the row can be
                // removed locally on success.
                deleteAllMusic(t_id, pos);
            }
        });
        View deleteListAll = v.findViewById(R.id.iv_delete);
        deleteListAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play id "0" asks the server to clear the whole list; deleteAllMusic then reloads
                // it with autoRefresh.
                deleteAllMusic("0", 0);
            }
        });
        getMyMusicList(mSrRefresh, true, 1);
        mSrRefresh.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getMyMusicList(refreshlayout, true, 1);
            }
        });
        mSrRefresh.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getMyMusicList(refreshlayout, false, mCurrentPage + 1);
            }
        });

        mDialog.setContentView(v);
        Window window = mDialog.getWindow();
        //设置window间隙
        window.getDecorView().setPadding(0, 0, 0, 0);
        //获取WindowManager.LayoutParams
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Integer division runs before the multiplication, so a 1920-pixel screen gives 1920 / 5 *
        // 3 = 1152 pixels of height.
        layoutParams.height = DensityUtil3.getScreenHeight(this) / 5 * 3;
        // ColorDrawable(0) is fully transparent, which removes the default dialog frame behind the
        // layout's own background.
        window.setBackgroundDrawable(new ColorDrawable(0));
        //设置动画
        window.setWindowAnimations(R.style.listDialogWindowAnim);
        //设置重力
        window.setGravity(Gravity.BOTTOM);
        //关联属性
        window.setAttributes(layoutParams);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        if (!isFinishing()) {
            mDialog.show();
        }
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mRunning = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mRunning = false;
    }

    /**
     * Unregistering stops "prev"/"next" events from reaching this destroyed activity; ending and
     * nulling the animator stops the endless rotation from holding the cover view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (needleAnimation != null) {
            needleAnimation.end();
            needleAnimation = null;
        }
    }

    /**
     * Returns true only when both the URL and the id match the current AppManager item; an empty
     * URL or negative id returns false without looking at the current item.
     */
    private boolean judgeIsSimpleSong(int t_id, String t_song_url) {
        if (TextUtils.isEmpty(t_song_url) || t_id < 0) {
            return false;
        }
        MusicItemBean musicItem = AppManager.getInstance().getMusicItem();
        return TextUtils.equals(musicItem.t_song_url, t_song_url) && musicItem.t_id == t_id;
    }

    /**
     * One endpoint serves two actions told apart by type: "2" toggles the like state and "1" buys
     * the download. Gold is sent as the text of a double, so 0 goes out as "0.0" and 25 as "25.0".
     * Any non-null response shows the server message, whether it succeeded or not.
     */
    private void setDownloadLoveSong(String songId, String type, double gold) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        params.put("songId", songId);
        params.put("gold", "" + gold);
        params.put("type", type);
        String json = JsonUtils.toJson(params);
        OkHttpUtils.post()
                .url("http://app.music-host.example:8080/chat_app/app/putSongInfo.html")
                .addParams("param", json)
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        BaseResponse baseResponse = (BaseResponse) response;
                        handleResponse(baseResponse, id);
                    }

                    public void handleResponse(BaseResponse<Object> response, int id) {
                        if (response != null) {
                            if (response.m_istatus == 1) {
                                if (TextUtils.equals("2", type)) {
                                    //喜欢，取消喜欢
                                    mTvLove.setSelected(!mTvLove.isSelected());
                                } else if (TextUtils.equals("1", type)) {
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    // The system chooses which app handles the song URL, whether
                                    // that is a browser, a player or a download manager.
                                    intent.setData(Uri.parse(AppManager.getInstance().getMusicItem().t_song_url));
                                    startActivity(intent);
                                }
                            }

                            ToastUtil.showToast(response.m_strMessage);
                        }
                    }
                });
    }

    /**
     * 获取某首歌的点赞状态
     */
    private void getSongInfo(String songId) {
        // Sets the like button from the server's like count, selecting it when the count is above
        // 0. The response can arrive after the views are gone, hence the null checks on the
        // payload and mTvLove.
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        params.put("songId", songId);
        String json = JsonUtils.toJson(params);
        OkHttpUtils.post()
                .url("http://app.music-host.example:8080/chat_app/app/findSongLikeComment.html")
                .addParams("param", json)
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        BaseResponse baseResponse = (BaseResponse) response;
                        handleResponse(baseResponse, id);
                    }

                    public void handleResponse(BaseResponse<MusicLoveCommentBean> response, int id) {
                        if (response != null && response.m_object!=null && mTvLove!=null) {
                            mTvLove.setSelected(response.m_object.like >0);
                        }
                    }
                });
    }

    /**
     * Adds the current song to the user's play list and always toasts the server message. On
     * success it reloads page 1 only when the local list is empty and a dialog has been opened, so
     * a list that already has rows is not refetched here.
     */
    private void addMyMusic(String songId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        params.put("songId", songId);
        String json = JsonUtils.toJson(params);
        OkHttpUtils.post()
                .url("http://app.music-host.example:8080/chat_app/app/addSongPlay.html")
                .addParams("param", json)
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        BaseResponse baseResponse = (BaseResponse) response;
                        handleResponse(baseResponse, id);
                    }

                    public void handleResponse(BaseResponse<List<MusicBean>> response, int id) {
                        if (response != null) {
                            ToastUtil.showToast(response.m_strMessage);
                            if (response.m_istatus == 1 && itemBeanList.size() == 0 && mSrRefresh != null) {
                                getMyMusicList(mSrRefresh, true, 1);
                            }
                        }
                    }
                });
    }

    /**
     * Deletes one play-list entry by its id, or the whole list when the id is "0". On failure only
     * the server message is shown.
     */
    private void deleteAllMusic(String t_id, int adapterPosition) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        params.put("playId", t_id);
        String json = JsonUtils.toJson(params);
        OkHttpUtils.post()
                .url("http://app.music-host.example:8080/chat_app/app/delSongPlay.html")
                .addParams("param", json)
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        BaseResponse baseResponse = (BaseResponse) response;
                        handleResponse(baseResponse, id);
                    }

                    public void handleResponse(BaseResponse<List<MusicBean>> response, int id) {
                        if (response != null) {
                            if (response.m_istatus == 1) {
                                if (TextUtils.equals("0", t_id)) {
                                    //删除所有
                                    if (mSrRefresh != null) {
                                        // autoRefresh fires the dialog's refresh listener, which
                                        // requests page 1 again and rebuilds the list.
                                        mSrRefresh.autoRefresh();
                                    }
                                } else {
                                    if (adapter != null) {
                                        // The row is removed locally at the position captured at
                                        // click time instead of reloading, and the count label is
                                        // updated to the new size.
                                        itemBeanList.remove(adapterPosition);
                                        if (mTvListNum != null) {
                                            mTvListNum.setText(String.format("(%s)", itemBeanList.size()));
                                        }
                                        adapter.notifyItemRemoved(adapterPosition);
                                        // Rows after the removed one shift up, so they are rebound
                                        // too: removing position 2 from six rows leaves five, and
                                        // rows 2 to 4 get a change notice.
                                        adapter.notifyItemRangeChanged(adapterPosition, itemBeanList.size() - adapterPosition);
                                    }
                                }
                            } else {
                                ToastUtil.showToast(response.m_strMessage);
                            }
                        }
                    }
                });
    }

    /**
     * Loads one page of the user's play list and drives the refresh layout's indicators. A refresh
     * replaces itemBeanList and marks the playing song; a load-more appends. Every path, including
     * errors, finishes the active refresh or load-more so the spinner stops.
     */
    private void getMyMusicList(final RefreshLayout refreshlayout, final boolean isRefresh, int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        params.put("page", String.valueOf(page));
        String json = JsonUtils.toJson(params);
        OkHttpUtils.post()
                .url("http://app.music-host.example:8080/chat_app/app/findMySongPlay.html")
                .addParams("param", json)
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        BaseResponse baseResponse = (BaseResponse) response;
                        handleResponse(baseResponse, id);
                    }

                    public void handleResponse(BaseResponse<MusicPageBean<MusicItemBean>> response, int id) {
                        // A late response after the activity starts finishing is dropped before it
                        // can touch views or state.
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null && response.m_istatus == 1) {
                            MusicPageBean musicPageBean = response.m_object;
                            if (musicPageBean != null) {
                                if (mTvListNum != null) {
                                    // The count label shows the server's total, not the number of
                                    // rows loaded so far.
                                    mTvListNum.setText(String.format("(%s)", musicPageBean.total));
                                }
                                List<MusicItemBean> data = musicPageBean.data;
                                if (data != null) {
                                    int sizeSize = data.size();
                                    if (isRefresh) {
                                        mCurrentPage = 1;
                                        isMusicList = true;
                                        itemBeanList.clear();
                                        itemBeanList.addAll(data);

                                        // After a refresh, the row whose id and URL match the
                                        // current song is marked as playing.
                                        for (int i = 0; i < itemBeanList.size(); i++) {
                                            MusicItemBean musicItemBean = itemBeanList.get(i);
                                            if (judgeIsSimpleSong(musicItemBean.t_id, musicItemBean.t_song_url)) {
                                                musicItemBean.isSelect = 1;
                                            }
                                        }
                                        if (adapter != null) {
                                            adapter.setItems(itemBeanList);
                                        }
                                        // Pull-to-refresh is disabled when the list comes back
                                        // empty and enabled again once it has rows.
                                        if (itemBeanList.size() > 0) {
                                            refreshlayout.setEnableRefresh(true);
                                        } else {
                                            refreshlayout.setEnableRefresh(false);
                                        }
                                        refreshlayout.finishRefresh();
                                        // Ten rows is the full-page threshold: a page of 10 or
                                        // more may have more after it, so load-more is enabled.
                                        if (sizeSize >= 10) {
                                            refreshlayout.setEnableLoadMore(true);
                                        }
                                    } else {
                                        // The page counter advances only after data arrives, so a
                                        // failed load-more asks for the same page next time.
                                        mCurrentPage++;//刷新页码+1
                                        itemBeanList.addAll(data);
                                        if (adapter != null) {
                                            adapter.setItems(itemBeanList);
                                        }
                                        if (sizeSize >= 10) {
                                            refreshlayout.finishLoadMore();
                                        }
                                    }
                                    // A short page, for example 7 rows, ends paging with the
                                    // no-more-data state for both refresh and load-more.
                                    if (sizeSize < 10) {
                                        refreshlayout.finishLoadMoreWithNoMoreData();
                                    }
                                } else if (isRefresh) {
                                    refreshlayout.finishRefresh();
                                } else {
                                    refreshlayout.finishLoadMore();
                                }
                            } else {
                                ToastUtil.showToastResWithContext(MusicPlayingActivity.this, R.string.system_error);
                                if (isRefresh) {
                                    refreshlayout.finishRefresh();
                                } else {
                                    refreshlayout.finishLoadMore();
                                }
                            }
                        } else {
                            ToastUtil.showToastResWithContext(MusicPlayingActivity.this, R.string.system_error);
                            if (isRefresh) {
                                refreshlayout.finishRefresh();
                            } else {
                                refreshlayout.finishLoadMore();
                            }
                        }
                    }

                    // The parent handling runs first, then the indicator is stopped so a network
                    // failure does not leave the spinner running.
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (isRefresh) {
                            refreshlayout.finishRefresh();
                        } else {
                            refreshlayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * Requests the share link for the current user and song. Unlike the other requests, the map
     * values keep their own types instead of being turned into strings. On success the link is
     * cached in mShareUrl; on failure it stays empty, so the next share tap asks again.
     */
    private void getMusicShareUrl() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getUserInfo().t_id);
        map.put("songId", AppManager.getInstance().getMusicItem().t_id);
        OkHttpUtils.post()
                .url("http://app.music-host.example:8080/chat_app/app/getShareSongUrl.html")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        BaseResponse baseResponse = (BaseResponse) response;
                        handleResponse(baseResponse, id);
                    }

                    public void handleResponse(BaseResponse<String> response, int id) {
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null && response.m_istatus == 1) {
                            mShareUrl = response.m_object;
                        }
                    }
                });
    }
}
