/*
 * Opens a screen that inflates activity_chat_hall_zhibo and sets the header title, with immersion
 * mode turned on.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;

public class ChatHallZhiBoActivity extends BaseActivity {
    /**
     * context must be able to start an activity. A non-Activity context may need
     * FLAG_ACTIVITY_NEW_TASK, which is not added here.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ChatHallZhiBoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_chat_hall_zhibo);
    }

    @Override
    protected void onContentAdded() {
        setTitle("直播");
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
