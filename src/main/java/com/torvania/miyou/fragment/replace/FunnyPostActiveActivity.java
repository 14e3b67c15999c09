/*
 * Reuses PushTopicActivity's posting flow with its own layout, ignoring taps on the video charge
 * view and passing every other tap to the parent.
 */
package com.torvania.miyou.fragment.replace;

import android.view.View;

import com.torvania.miyou.R;

/**
 * 发布趣味动态，发布流程与 PushTopicActivity 相同，布局不含话题选择
 */
public class FunnyPostActiveActivity extends PushTopicActivity {

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_funny_post_active);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.video_charge_tv) {
            // 视频收费不做处理
            return;
        }
        super.onClick(view);
    }
}
