/*
 * Opens the inherited post composer with an entry type and an optional topic given as JSON, then
 * reads that topic after the inherited setup to preset mTopicId.
 */
package com.torvania.miyou.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.torvania.miyou.bean.TopicBean;
import com.torvania.miyou.fragment.replace.PushTopicActivity;

/**
 * 发布动态（图片或视频，可选位置），发布流程见 PushTopicActivity
 * type: 动态入口类型；topic: 所在话题（TopicBean 的 json），可为空
 */
public class PostActiveActivity extends PushTopicActivity {

    public static void invoke(Context context, int type) {
        invoke(context, type, null);
    }

    public static void invoke(Context context, int type, String topic) {
        Intent intent = new Intent(context, PostActiveActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("topic", topic);
        context.startActivity(intent);
    }

    @Override
    protected void onContentAdded() {
        super.onContentAdded();
        String topic = getIntent().getStringExtra("topic");
        if (!TextUtils.isEmpty(topic)) {
            // Only topicId is taken from the parsed TopicBean; an empty or missing topic leaves
            // mTopicId untouched.
            mTopicId = new Gson().fromJson(topic, TopicBean.class).topicId;
        }
    }
}
