/*
 * System settings from the Mine tab: message sound and vibration switches, cache size and
 * clearing, feedback, user agreement and privacy policy, log out and exit. The actions are the
 * same as in the settings drawer (MineSetView).
 */
package com.torvania.miyou.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.util.CacheUtil;
import com.torvania.miyou.util.ToastUtil;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The selected state of these two rows is the on/off switch, and it always mirrors the value
     * saved in UserPrefs.
     */
    private TextView mSoundTv;
    private TextView mVibrateTv;
    private TextView mCacheTv;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_setting);
    }

    @Override
    protected void onContentAdded() {
        setTitle("系统设置");
        mSoundTv = findViewById(R.id.tv_sound);
        mVibrateTv = findViewById(R.id.tv_vibrate);
        mCacheTv = findViewById(R.id.cache_number_tv);
        // Seed the switches from saved preferences so the screen opens showing the stored choices.
        mSoundTv.setSelected(UserPrefs.isSoundTip(this));
        mVibrateTv.setSelected(UserPrefs.isVibrateTip(this));
        // If reading the cache size throws, the label keeps its layout text and the error is only
        // logged.
        try {
            mCacheTv.setText(CacheUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // One listener serves all eight rows and onClick tells them apart by id; each id must
        // exist in the layout, or findViewById returns null and this loop throws.
        int[] ids = {R.id.tv_sound, R.id.tv_vibrate, R.id.rl_clear_cache, R.id.opinion_rl, R.id.tv_agreement,
                R.id.tv_ys, R.id.logout_rl, R.id.exit_tv};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sound:
                // Flip the view first, then save its new state, so the stored value and the switch
                // never drift apart.
                mSoundTv.setSelected(!mSoundTv.isSelected());
                UserPrefs.saveSoundTip(this, mSoundTv.isSelected());
                break;
            case R.id.tv_vibrate:
                mVibrateTv.setSelected(!mVibrateTv.isSelected());
                UserPrefs.saveVibrateTip(this, mVibrateTv.isSelected());
                break;
            case R.id.rl_clear_cache:
                clearCache();
                break;
            case R.id.opinion_rl:
                startActivity(new Intent(this, OpinionActivity.class));
                break;
            case R.id.tv_agreement:
                // The agreement opens a page bundled in the app assets, while the privacy policy
                // loads a remote page; both go through openWeb.
                openWeb(getResources().getString(R.string.agree_detail), "file:///android_asset/agree.html");
                break;
            case R.id.tv_ys:
                openWeb("隐私政策", "https://privacy.example/private_agree.html");
                break;
            case R.id.logout_rl:
                AppManager.getInstance().logoutAndExit();
                break;
            case R.id.exit_tv:
                AppManager.getInstance().logoutAndGoToLogin(null, false);
                break;
        }
    }

    /**
     * CommonWebViewActivity gets its page title and address from the extras "title" and "url".
     */
    private void openWeb(String title, String url) {
        Intent intent = new Intent(this, CommonWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Shows the loading dialog, deletes the cache on a background thread, then posts back to the
     * main thread to close the dialog and reset the size label.
     */
    private void clearCache() {
        showLoadingDialog();
        // Bound to the main looper so the posted Runnable touches views on the UI thread even
        // though it is posted from the worker.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                try {
                    CacheUtil.clearAllCache(SettingActivity.this);
                } catch (Exception e) {
                    // A failed clear is only logged; the UI below still reports the clear as done.
                    e.printStackTrace();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Skip all view work if the screen is closing; in that case the dialog is
                        // not dismissed here either.
                        if (isFinishing()) return;
                        dismissLoadingDialog();
                        mCacheTv.setText(getResources().getString(R.string.cache_des));
                        ToastUtil.showToastRes(R.string.clear_done);
                    }
                });
            }
        }.start();
    }
}
