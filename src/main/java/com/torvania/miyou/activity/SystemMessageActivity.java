/*
 * System messages, opened from a tapped push notification (MyReceiver puts the push bundle in
 * the extras). It hosts the message tab's system message list (MessageSystemConcreteFragment).
 */
package com.torvania.miyou.activity;

import android.view.View;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.fragment.replace.MessageSystemConcreteFragment;

public class SystemMessageActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_fragment_container);
    }

    @Override
    protected void onContentAdded() {
        setTitle("系统消息");
        if (getSupportFragmentManager().findFragmentById(R.id.content_fl) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_fl, new MessageSystemConcreteFragment())
                    .commitAllowingStateLoss();
        }
    }
}
