/*
 * Page shown for a rejected selfie. Back only closes it, while reupload opens UploadImageActivity
 * and closes this page, so going back from the upload flow does not return here.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.content.Intent;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;

/**
 * 自拍审核未通过页面（进入检查返回 5），可重新上传自拍
 */
public class SelfAuditionResultActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_self_audition_result);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        // Makes the status bar draw dark text and icons.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_reupload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SelfAuditionResultActivity.this, UploadImageActivity.class));
                finish();
            }
        });
    }
}
