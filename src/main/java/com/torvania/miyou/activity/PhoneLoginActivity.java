/*
 * Phone login entry named by the floating-banner helpers (no banner shows over it). The phone
 * login itself is LoginPhoneActivity: this screen opens it and closes.
 */
package com.torvania.miyou.activity;

import android.content.Intent;
import android.view.View;

import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.fragment.replace.activity.LoginPhoneActivity;

public class PhoneLoginActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        return new View(this);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        startActivity(new Intent(this, LoginPhoneActivity.class));
        finish();
    }
}
