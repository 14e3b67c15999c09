/*
 * Shows one topic, passed as a JSON string extra, in two tabs of TopicDetailsFragment that differ
 * only in their topic_type argument ("2" and "1"). startActivity packs the topic, and
 * onContentAdded parses it with Gson, fills the title, builds the tab adapter on the ViewPager and
 * sets the floating topic button's click action. The FloatTopicManager singleton is attached in
 * onResume and detached in onPause, so it is tied to this activity only while it is in the
 * foreground.
 */
package com.torvania.miyou.fragment.replace;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.activity.PostActiveActivity;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.TopicBean;
import com.torvania.miyou.view.tab.LabelTabHolder;
import com.torvania.miyou.view.tab.TabItem;
import com.torvania.miyou.view.tab.TabItemBuilder;
import com.torvania.miyou.view.tab.TabPagerAdapter;
import com.torvania.miyou.view.tab.TabPagerLayout;
import com.torvania.miyou.view.topic.FloatTopicListener;
import com.torvania.miyou.view.topic.FloatTopicManager;
import com.torvania.miyou.view.topic.FloatTopicView;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;

public class TopicDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_topic)
    TextView mTvTopic;
    @BindView(R.id.category_rg)
    TabPagerLayout mTplCategory;
    @BindView(R.id.content_vp)
    ViewPager mVp;

    private TopicBean mTopicBean;

    /**
     * data is expected to be a TopicBean in JSON, as TopicMoreActivity produces with Gson.toJson.
     */
    public static void startActivity(Context context, String data) {
        Intent intent = new Intent(context, TopicDetailsActivity.class);
        intent.putExtra("topic_data", data);
        context.startActivity(intent);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_topic_details);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        String topic = getIntent().getStringExtra("topic_data");
        // A missing or empty extra leaves mTopicBean null. The title then keeps its layout text,
        // and both tabs get topic_id "0".
        if (!TextUtils.isEmpty(topic)) {
            mTopicBean = new Gson().fromJson(topic, TopicBean.class);
        }
        if (mTopicBean != null) {
            mTvTopic.setText(mTopicBean.topicName);
        }
        // Both tab bundles carry the same topic id. Only topic_type tells the two fragments apart.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), mVp);
        Bundle hot = new Bundle();
        hot.putString("topic_id", mTopicBean != null ? mTopicBean.topicId : "0");
        hot.putString("topic_type", "2");
        Bundle latest = new Bundle();
        latest.putString("topic_id", mTopicBean != null ? mTopicBean.topicId : "0");
        latest.putString("topic_type", "1");
        // Each tab gets its own LabelTabHolder, built on the same TabPagerLayout.
        adapter.addTabs(0, new TabItem[]{
                TabItemBuilder.newBuilder().setTitle("最热").setFragmentClass(TopicDetailsFragment.class)
                        .setArgs(hot).setHolder(new LabelTabHolder(mTplCategory)).build(),
                TabItemBuilder.newBuilder().setTitle("最新").setFragmentClass(TopicDetailsFragment.class)
                        .setArgs(latest).setHolder(new LabelTabHolder(mTplCategory)).build()
        });
        // Called after the tabs are added, so the layout connects to a pager that already has its
        // pages.
        mTplCategory.setViewPager(mVp);
        FloatTopicManager.getInstance().hideFloat();
        // The listener is stored on the shared singleton. It reads mTopicBean when clicked,
        // opening the post screen either without a topic or with the topic passed back as JSON.
        FloatTopicManager.getInstance().setListener(new FloatTopicListener() {
            @Override
            public void onFloatClick(FloatTopicView view) {
                if (mTopicBean == null) {
                    PostActiveActivity.invoke(TopicDetailsActivity.this, 0);
                } else {
                    PostActiveActivity.invoke(TopicDetailsActivity.this, 0, new Gson().toJson(mTopicBean));
                }

            }
        });
    }

    @OnClick
    public void onclickFinish() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // attach and detach are paired with onResume and onPause, so the floating view follows
        // this activity only while it is visible.
        FloatTopicManager.getInstance().attach(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        FloatTopicManager.getInstance().detach(this);
    }
}
