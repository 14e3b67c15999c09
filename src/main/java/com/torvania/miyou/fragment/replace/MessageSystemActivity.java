/*
 * Shows the system messages screen, inflating its layout, setting the title to "系统消息" and turning
 * on the immersion bar through the base-class hooks.
 */
package com.torvania.miyou.fragment.replace;

import android.view.View;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;

public class MessageSystemActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_message_system);
    }

    @Override
    protected void onContentAdded() {
        setTitle("系统消息");
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
