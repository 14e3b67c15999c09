/*
 * Static waiting page for a selfie under review, with the base header hidden, dark status bar text
 * and a back button that only closes it.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;

/**
 * 自拍审核中页面（进入检查返回 4）
 */
public class SelfAuditionWaitActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_self_audition_wait);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Nothing here polls the review status; the page stays until closed.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
