/*
 * Shows a plain screen while certification is under review: it only sets its title, and a tap on
 * jump_now_tv closes it.
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;

/**
 * 认证审核中
 */
public class ActorVerifyingActivity extends BaseActivity {

    TextView mWeChatTv;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_actor_verifying);
    }

    @Override
    protected void onContentAdded() {
        setTitle("认证审核中");
    }

    @OnClick({R.id.jump_now_tv})
    public void onClick(View view) {
        if (view.getId() == R.id.jump_now_tv) {
            finish();
        }
    }
}
