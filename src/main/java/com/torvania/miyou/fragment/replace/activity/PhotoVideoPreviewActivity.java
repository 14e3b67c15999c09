/*
 * Plays one album video in a loop and lets the user set its charge and auto-close flag before
 * submitting them. The item arrives as a Parcelable extra, and without it no handlers are set
 * after the views are found. Playback follows the activity lifecycle: it pauses in onPause, starts
 * again in onResume and stops in onDestroy. Tapping the root view switches between pause and play.
 * The submit button sends the item's id, the charge held in mMoney and the current state of the
 * auto-close view.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.AlbumChooseItemBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.dialog.SetChargeDialog;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class PhotoVideoPreviewActivity extends BaseActivity {

    private PLVideoTextureView mPlv;
    private TextView mTvSetMoney;
    private TextView mTvNum;
    private TextView mTvAutoClose;
    /**
     * Charge to submit. It starts from the item's t_money and is replaced by the dialog's choice,
     * while the item itself is left unchanged.
     */
    private String mMoney;
    public static final String PARAM_URL = "video_data";
    private AlbumChooseItemBean mDataBean;

    @Override
    protected View getContentView() {
        return null;
    }

    public static void startActivity(BaseActivity mContext, AlbumChooseItemBean url) {
        Intent intent = new Intent(mContext, PhotoVideoPreviewActivity.class);
        // The bean must be Parcelable for this cast to work. onContentAdded reads it back under
        // PARAM_URL.
        intent.putExtra(PARAM_URL, (Parcelable) url);
        mContext.startActivity(intent);
    }

    @Override
    protected void onContentAdded() {
        setContentView(R.layout.activity_photo_video_preview);
        mPlv = findViewById(R.id.plv);
        mTvNum = findViewById(R.id.tv_num);
        mTvAutoClose = findViewById(R.id.tv_auto_close);
        mTvSetMoney = findViewById(R.id.tv_set_money);
        mDataBean = getIntent().getParcelableExtra(PARAM_URL);
        if (mDataBean == null) {
            return;
        }
        mTvAutoClose.setSelected(mDataBean.isAutoClose);
        mMoney = mDataBean.t_money;
        mTvSetMoney.setText(String.format("收费设置：%s", mMoney));
        playVideoWithUrl();
        mTvAutoClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the view's selected state changes here. doSubmitData reads that state, not
                // the item's isAutoClose.
                mTvAutoClose.setSelected(!mTvAutoClose.isSelected());
            }
        });
        mPlv.setOnErrorListener(new PLOnErrorListener() {
            @Override
            public boolean onError(int errorCode) {
                ToastUtil.showToast("Sorry,播放失败" + errorCode);
                return false;
            }
        });
        findViewById(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlv.isPlaying()) {
                    mPlv.pause();
                } else {
                    mPlv.start();
                }
            }
        });
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvSetMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This video screen passes true where the photo preview passes false.
                SetChargeDialog setChargeDialog = new SetChargeDialog(PhotoVideoPreviewActivity.this, true) {
                    @Override
                    public void onSelect(String money) {
                        mMoney = money;
                        mTvSetMoney.setText(String.format("收费设置：%s", money));
                    }
                };
                setChargeDialog.show();
            }
        });
        findViewById(R.id.tv_top_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSubmitData();
            }
        });
    }

    /**
     * Does nothing when the item has no path or the player is already playing, so a repeat call
     * does not restart the video. Otherwise it sets the path, turns on looping and starts.
     */
    private void playVideoWithUrl() {
        if (mPlv == null || TextUtils.isEmpty(mDataBean.imgPath))
            return;
        if (mPlv.isPlaying())
            return;
        mPlv.setVideoPath(mDataBean.imgPath);
        mPlv.setLooping(true);
        mPlv.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPlv != null)
            mPlv.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPlv != null)
            mPlv.start();
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before the base class tears down the activity.
        if (mPlv != null)
            mPlv.stopPlayback();
        super.onDestroy();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * Sends one item's id, its charge and its auto-close flag ("1" or "0") with the user id as a
     * JSON "param" value. The server's message is shown as a toast, and the screen closes only on
     * status 1.
     */
    private void doSubmitData() {
        Map<String, String> param = new HashMap<>();
        param.put("userId", getUserIdString());
        param.put("ids", mDataBean.t_id + "");
        param.put("moneys", mMoney);
        param.put("burns", mTvAutoClose.isSelected() ? "1" : "0");

        String encryptData_ = JsonUtils.toJson(param);
        OkHttpUtils
                .get()
                .url("http://app.example:8080/chat_app/app/putAlbumInfo.html")
                .addParams("param", encryptData_)
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onResponse(Object o, int i) {
                        handleResponse((BaseResponse) o, i);
                    }

                    public void handleResponse(BaseResponse<Object> response, int i) {
                        if (response != null)
                            ToastUtil.showToast(response.m_strMessage);
                        if (response != null && response.m_istatus == 1) {
                            finish();
                        }
                    }
                });
    }

}
