package com.torvania.miyou.feed;

import static com.torvania.miyou.account.Screens.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.account.Screens;
import com.torvania.miyou.activity.PostActiveActivity;
import com.torvania.miyou.activity.SelectPositionActivity;
import com.torvania.miyou.bean.ChatUserInfo;
import com.torvania.miyou.fragment.CommunityDynamicFragment;
import com.torvania.miyou.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * A post's place comes back from SelectPositionActivity ("city·place", as it returns the place tapped), goes to the
 * server with the post and shows under it in the feed. (The places themselves come from AMap's web search, which
 * cannot be reached here: the screen then offers only 不显示.)
 */
@RunWith(RobolectricTestRunner.class)
public class PostPlaceTest {

    @Test
    public void chosenPlaceIsSentWithThePostAndShowsInTheFeed() throws Exception {
        ChatUserInfo me = Users.signIn();
        CommunityDynamicFragment feed = Feed.open();
        feed.getView().findViewById(R.id.iv_store_dynamic_push).performClick();
        Intent open = Shadows.shadowOf(feed.getActivity()).getNextStartedActivity();
        PostActiveActivity post = Robolectric.buildActivity(PostActiveActivity.class, open).setup().get();
        ((EditText) post.findViewById(R.id.content_et)).setText("湖边散步");

        Screens.tap(post.findViewById(R.id.where_tv));
        Intent select = Shadows.shadowOf(post).getNextStartedActivityForResult().intent;
        assertEquals(SelectPositionActivity.class.getName(), select.getComponent().getClassName());
        Shadows.shadowOf(post).receiveResult(select, Activity.RESULT_OK, new Intent().putExtra("choose_position", "杭州市·西湖"));
        assertEquals("杭州市·西湖", text(post, R.id.where_tv));

        Screens.tap(post.findViewById(R.id.tv_push));
        Users.waitFor("the post to finish", post::isFinishing);
        JSONObject saved = AppServer.get().store().table("dynamic").first(d -> d.getIntValue("userId") == me.t_id);
        assertEquals("杭州市·西湖", saved.getString("address"));
        TextView place = Feed.row(feed, "湖边散步").findViewById(R.id.tv_address);
        assertEquals("杭州市·西湖", place.getText().toString());
    }
}
