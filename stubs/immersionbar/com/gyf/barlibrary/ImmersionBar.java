// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary, not served at 2.x): a builder over the
// activity's window that sets the status bar colour and its dark/light font on init().
package com.gyf.barlibrary;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

public class ImmersionBar {

    private final Activity mActivity;
    private final Window mWindow;
    private boolean statusBarDarkFont = false;
    private int statusBarColorRes = 0;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
        mWindow = activity.getWindow();
    }

    public static ImmersionBar with(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("Activity不能为null");
        }
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        statusBarDarkFont = isDarkFont;
        return this;
    }

    public ImmersionBar statusBarColor(int statusBarColor) {
        statusBarColorRes = statusBarColor;
        return this;
    }

    public void init() {
        if (mWindow == null) {
            return;
        }
        mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        mWindow.setStatusBarColor(statusBarColorRes != 0 ? ContextCompat.getColor(mActivity, statusBarColorRes) : 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = mWindow.getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (statusBarDarkFont) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * Does nothing in this stub. In ImmersionBar 2.x, destroy() releases the state that with()
     * kept for the activity.
     */
    public void destroy() {
    }
}
