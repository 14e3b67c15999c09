/*
 * Picks the first real screen and closes at once, without setting any content of its own. The
 * guide flag is checked before login state, so a logged-in user who still has that flag set sees
 * the guide first; a positive t_id is what counts as logged in. finish() removes the splash from
 * the back stack, so pressing back on the next screen does not return here.
 */
package com.torvania.miyou.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.fragment.replace.activity.GuideActivity;
import com.torvania.miyou.fragment.replace.activity.LoginPhoneActivity;
import com.torvania.miyou.helper.UserPrefs;

/**
 * 启动页：首次启动进入引导页，已登录的用户进入首页，其余进入手机号登录页
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> next;
        if (UserPrefs.isShowGuide(this)) {
            next = GuideActivity.class;
        } else if (AppManager.getInstance().getUserInfo().t_id > 0) {
            next = MainActivity.class;
        } else {
            next = LoginPhoneActivity.class;
        }
        startActivity(new Intent(this, next));
        finish();
    }
}
