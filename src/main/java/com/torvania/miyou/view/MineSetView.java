/*
 * Builds a drawer popup for user settings. onCreate binds the rows, shows the saved sound and
 * vibrate choices as selected states, and writes each toggle straight back to UserPrefs. Other
 * rows start activities, log out, open a chat, or call the optional CheckUpdateListener. Clearing
 * the cache runs CacheUtil on a new thread. The result is then passed to ClearCacheHandler, which
 * hides the loading dialog and, on success, updates the cache label and shows a toast.
 */
package com.torvania.miyou.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvania.miyou.R;
import com.torvania.miyou.activity.CommonWebViewActivity;
import com.torvania.miyou.activity.OpinionActivity;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.fragment.replace.activity.MyWalletActivity;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.util.CacheUtil;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.ToastUtil;
import com.lxj.xpopup.core.DrawerPopupView;
import com.lxj.xpopup.util.XPopupUtils;

/**
 * 我的设置
 */
public class MineSetView extends DrawerPopupView {

    /**
     * The activity is kept so the popup can show and hide its loading dialog and pass it to
     * CacheUtil and ToastUtil.
     */
    public MineSetView(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public interface CheckUpdateListener {
        void onCheckUpdate();
    }

    private BaseActivity activity;
    private TextView cacheText, versionText;
    private TextView vibrateView;
    private TextView soundView;
    private final int defaultState = 1;

    private RelativeLayout checkUpdateLayout;

    @Override
    protected void onCreate() {
        super.onCreate();

        soundView = findViewById(R.id.tv_sound);
        vibrateView = findViewById(R.id.tv_vibrate);
        cacheText = (TextView) findViewById(R.id.cache_number_tv);
        checkUpdateLayout = findViewById(R.id.check_rl);
        versionText = findViewById(R.id.check_tv);
        // The selected state of each view mirrors the stored flag, and the click handlers below
        // flip both together.
        boolean state = UserPrefs.isSoundTip(getContext());
        soundView.setSelected(state);
        state = UserPrefs.isVibrateTip(getContext());
        vibrateView.setSelected(state);

        soundView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the sound setting. The view state and the stored preference are always
                // set to the same new value.
                if (soundView.isSelected()) {
                    soundView.setSelected(false);
                    UserPrefs.saveSoundTip(getContext(), false);
                } else {
                    soundView.setSelected(true);
                    UserPrefs.saveSoundTip(getContext(), true);
                }
            }
        });

        vibrateView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (vibrateView.isSelected()) {
                    vibrateView.setSelected(false);
                    UserPrefs.saveVibrateTip(getContext(), false);
                } else {
                    vibrateView.setSelected(true);
                    UserPrefs.saveVibrateTip(getContext(), true);
                }
            }
        });

        // Fills in the version and cache-size labels before the click handlers are attached.
        loadVersionInfo();

        findViewById(R.id.opinion_rl).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), OpinionActivity.class);
                getContext().startActivity(intent);
            }
        });
        findViewById(R.id.logout_rl).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getInstance().logoutAndExit();
            }
        });
        findViewById(R.id.exit_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Differs from the logout row above by calling logoutAndGoToLogin instead of
                // logoutAndExit.
                AppManager.getInstance().logoutAndGoToLogin(null, false);
            }
        });
        checkUpdateLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional. The popup closes whether or not one is set.
                if (updateListener != null) {
                    updateListener.onCheckUpdate();
                }
                dismiss();
            }
        });
        findViewById(R.id.rl_clear_cache).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    // Shown before the background work starts. ClearCacheHandler hides it on both
                    // success and failure.
                    activity.showLoadingDialog();
                }
                clearCache();
            }
        });
        findViewById(R.id.tv_agreement).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CommonWebViewActivity.class);
                intent.putExtra("title", getResources().getString(R.string.agree_detail));
                // This page loads from the app's bundled assets, while the privacy row below loads
                // a remote page.
                intent.putExtra("url", "file:///android_asset/agree.html");
                getContext().startActivity(intent);
            }
        });
        findViewById(R.id.tv_ys).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CommonWebViewActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", "https://privacy.example/private_agree.html");
                getContext().startActivity(intent);
            }
        });
        findViewById(R.id.tv_service).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatUtils.openC2CChat("502", "客服中心");
            }
        });

        findViewById(R.id.tv_wallet).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), MyWalletActivity.class));
                dismiss();
            }
        });

    }

    /**
     * Field initializers run before the constructor body, so this Handler binds to the looper of
     * the thread that constructs the popup.
     */
    private ClearCacheHandler clearCacheHandler = new ClearCacheHandler(this);

    /**
     * The clearing runs off the calling thread. The outcome comes back as message 1 on success or
     * 0 on any exception, so UI changes happen on the handler's thread.
     */
    public void clearCache() {
        new Thread() {
            public void run() {
                try {
                    CacheUtil.clearAllCache(activity);
                    clearCacheHandler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                    clearCacheHandler.sendEmptyMessage(0);
                }
            }
        }.start();
    }

    /**
     * Runs only after a successful clear. It resets the size label to the string resource instead
     * of measuring the cache again.
     */
    private void onCacheCleared() {
        if (activity != null) {
            activity.dismissLoadingDialog();
        }
        cacheText.setText(getResources().getString(R.string.cache_des));
        ToastUtil.showToastResWithContext(activity, R.string.clear_done);
    }

    /**
     * Static nested class, so it holds the popup only through its explicit view field.
     */
    private static class ClearCacheHandler extends Handler {

        private MineSetView view;

        ClearCacheHandler(MineSetView view) {
            this.view = view;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (view != null) {
                // Message 1 means success. Any other code only hides the loading dialog and leaves
                // the label unchanged.
                if (msg.what == 1) {
                    view.onCacheCleared();
                } else if (view.activity != null) {
                    view.activity.dismissLoadingDialog();
                }
            }
        }

    }

    @Override
    protected int getMaxWidth() {
        // Leaves a 100-pixel margin. For a 1080-pixel-wide window, the drawer is at most 980
        // pixels wide.
        return XPopupUtils.getWindowWidth(getContext()) - 100;
    }

    private void loadVersionInfo() {
        String versionname = "2.0.3";
        // The version is a fixed literal, so this check always passes here.
        if (!TextUtils.isEmpty(versionname)) {
            versionText.setText(versionname);
        }
        try {
            // If reading the size throws, the label keeps its text and visibility from the layout,
            // and the error is only printed.
            String cache = CacheUtil.getTotalCacheSize(getContext());
            cacheText.setText(cache);
            cacheText.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Set directly or through setCheckUpdate. It is read only when the check-update row is
     * clicked.
     */
    public CheckUpdateListener updateListener;

    public void setCheckUpdate(CheckUpdateListener checkUpdate) {
        updateListener = checkUpdate;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_mineset;
    }
}
