/*
 * Supplies activity_addatylabel to BaseActivity as the content view and, once the content is
 * added, passes false to needHeader and sets dark status-bar icons through ImmersionBar.
 */
package com.torvania.miyou.activity;

import android.view.View;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.gyf.barlibrary.ImmersionBar;

public class AddPatylabelActivity extends BaseActivity {
    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_addatylabel);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }
}
