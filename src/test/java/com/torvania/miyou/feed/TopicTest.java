/*
 * Checks the topic pages. A post's topic tag opens TopicDetailsActivity, whose tab fragments list
 * only posts carrying that topic, and its + button starts a post that is saved under the topic. A
 * comment's answer that comes after the page is destroyed is handled, and the fun-topics list
 * opens a topic. An author makes the posts, the test ties one to a topic by writing the topic id
 * into the post row's topics field, and a second signed-in user reads them.
 */
package com.torvania.miyou.feed;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.row;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.account.Screens;
import com.torvania.miyou.activity.PostActiveActivity;
import com.torvania.miyou.bean.ChatUserInfo;
import com.torvania.miyou.fragment.replace.TopicDetailsActivity;
import com.torvania.miyou.fragment.replace.TopicDetailsFragment;
import com.torvania.miyou.fragment.replace.TopicMoreActivity;
import com.torvania.miyou.fragment.replace.activity.DynamicDetailsActivity;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Table;
import com.torvania.miyou.view.topic.FloatTopicView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A post's topic tag opens the topic, whose tabs list the posts under that topic only; a post from the topic page's + button is saved under the topic. */
@RunWith(RobolectricTestRunner.class)
public class TopicTest {

    @Test
    public void topicTagOpensTheTopicsPosts() throws Exception {
        ChatUserInfo author = Users.signIn();
        Users.postDynamic(author, "普通的一天");
        Users.postDynamic(author, "乐队之夜门票");
        AppServer server = AppServer.get();
        JSONObject topic = server.store().table("topic").add(row("topicId", "7", "topicName", "周末去哪", "topicType", 1));
        // Only one post gets topic 7, so the other post is the one the topic's tabs must leave
        // out.
        server.store().table("dynamic").first(Table.eq("dynamicContent", "乐队之夜门票")).put("topics", "7");
        // A second sign-in makes the app act as a reader other than the author.
        Users.signIn();
        DynamicDetailsActivity details = Feed.details(Feed.open(), "乐队之夜门票");

        settle();
        // the activity's _ViewBinding binds the topic tags (mTflTopic) to tfl_all_select
        TextView tag = Feed.find(details.findViewById(R.id.tfl_all_select), "# 周末去哪");
        // The tap goes to the tag's parent cell rather than to the text view itself.
        tap((View) tag.getParent());
        TopicDetailsActivity topicPage = next(details, TopicDetailsActivity.class);
        settle();
        assertEquals("周末去哪", text(topicPage, R.id.tv_topic));
        int tabs = 0;
        // Only TopicDetailsFragment tabs are counted among the page's fragments; each must show
        // the topic's post and not the other one.
        for (Fragment tab : topicPage.getSupportFragmentManager().getFragments()) {
            if (!(tab instanceof TopicDetailsFragment)) {
                continue;
            }
            tabs++;
            RecyclerView posts = tab.getView().findViewById(R.id.content_rv);
            Users.waitFor("the topic's post", () -> Feed.rowIn(posts, "乐队之夜门票") != null);
            assertNull(Feed.rowIn(posts, "普通的一天"));
        }
        assertEquals("最热 and 最新", 2, tabs);

        // The + button is found by its type in the page's view tree and must be visible before it
        // is tapped.
        FloatTopicView plus = Screens.first(topicPage.getWindow().getDecorView(), FloatTopicView.class);
        assertEquals("the topic page's + button", View.VISIBLE, plus.getVisibility());
        tap(plus);
        PostActiveActivity post = next(topicPage, PostActiveActivity.class);
        ((EditText) post.findViewById(R.id.content_et)).setText("周末去看乐队");
        tap(post.findViewById(R.id.tv_push));
        Users.waitFor("the post to finish", post::isFinishing);
        // A post from the topic page stores topics as the topic id 7, the same form the test wrote
        // by hand above.
        assertEquals("saved under the topic", "7", server.store().table("dynamic").first(Table.eq("dynamicContent", "周末去看乐队")).getString("topics"));
    }

    /** A comment sent on a topic's post, the topic page closed before its answer comes: the answer arrives without a crash. */
    @Test
    public void aCommentAnsweredAfterTheTopicPageClosed() throws Exception {
        ChatUserInfo author = Users.signIn();
        Users.postDynamic(author, "湖边的日落");
        AppServer server = AppServer.get();
        server.store().table("topic").add(row("topicId", "9", "topicName", "日落", "topicType", 1));
        server.store().table("dynamic").first(Table.eq("dynamicContent", "湖边的日落")).put("topics", "9");
        ChatUserInfo reader = Users.signIn();
        // The controller is kept so the page can later be paused, stopped and destroyed, not only
        // built.
        ActivityController<TopicDetailsActivity> page = Robolectric.buildActivity(TopicDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TopicDetailsActivity.class).putExtra("topic_data", "{\"topicId\":\"9\",\"topicName\":\"日落\"}")).setup();
        RecyclerView posts = ((TopicDetailsFragment) page.get().getSupportFragmentManager().getFragments().get(0)).getView().findViewById(R.id.content_rv);
        Users.waitFor("the topic's post", () -> Feed.rowIn(posts, "湖边的日落") != null);
        // Tapping the comment count opens a dialog whose tv_comment entry opens the input dialog,
        // so the latest dialog is looked up at each step.
        Feed.rowIn(posts, "湖边的日落").findViewById(R.id.tv_dynamiccommentsnum).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comment).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_text)).setText("真美");
        input.findViewById(R.id.iv_input_send).performClick();
        // The page is finished and taken through pause, stop and destroy right after sending,
        // before settle lets the server's answer through.
        page.get().finish();
        page.pause().stop().destroy();
        settle();
        // A comment row for the reader shows that the send reached the server even though the page
        // was gone when its answer came.
        assertNotNull(server.store().table("comment").first(c -> c.getIntValue("userId") == reader.t_id));
    }

    /** A topic in the full list of fun topics opens that topic's page. */
    @Test
    public void aFunTopicOpensItsTopicPage() throws Exception {
        Users.signIn();
        // topicType 3 matches the type extra 3 that the list screen is opened with below.
        AppServer.get().store().table("topic").add(row("topicId", "10", "topicName", "猫咪趣事", "topicType", 3));
        TopicMoreActivity more = Robolectric.buildActivity(TopicMoreActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TopicMoreActivity.class).putExtra("type", 3)).setup().get();
        settle();
        // Taps the first row shown in the topic list, which holds the one topic this test adds for
        // type 3.
        tap(Screens.shownAt(more.findViewById(R.id.rv_topic_data), 0));
        TopicDetailsActivity topicPage = next(more, TopicDetailsActivity.class);
        settle();
        assertEquals("猫咪趣事", text(topicPage, R.id.tv_topic));
    }
}
