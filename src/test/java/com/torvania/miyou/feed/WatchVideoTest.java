/*
 * Drives one user from posting a video to watching it full screen. First the shadow media player
 * is told it can play the video's URL. Then a post is made with that URL, a user signs in and the
 * feed opens. A tap on the post's video image must start PlayerActivity, which is then built from
 * that intent. The test advances the main looper until its VideoView reports the playing state.
 */
package com.torvania.miyou.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.torvania.miyou.R;
import com.torvania.miyou.bean.ChatUserInfo;
import com.torvania.miyou.fragment.CommunityDynamicFragment;
import com.torvania.miyou.videoplay.PlayerActivity;
import com.torvania.miyou.videoplay.palyer.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A video post in the feed opens full screen and plays, titled with its author's name. */
@RunWith(RobolectricTestRunner.class)
public class WatchVideoTest {

    @Test
    public void aVideoPostPlaysFullScreen() throws Exception {
        // The same string is registered with the shadow media player and posted as the video,
        // because the shadow looks up media info by data source.
        String url = "http://app.example:8080/chat_app/files/walk.mp4";
        // the phone's media player can play this file: 10 s long, ready 100 ms after asked
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(10000, 100));
        ChatUserInfo author = Users.signIn();
        Users.postVideo(author, "湖边散步", url, "http://app.example:8080/chat_app/files/walk.png");
        // The feed opens after this second sign-in, so it loads as whichever user this call leaves
        // signed in.
        Users.signIn();
        CommunityDynamicFragment feed = Feed.open();

        Feed.row(feed, "湖边散步").findViewById(R.id.iv_community_dynamic_video_content).performClick();
        // The click does not start PlayerActivity by itself here; the shadow only records the
        // intent, which is checked and then used to build the activity by hand.
        Intent intent = Shadows.shadowOf(feed.getActivity()).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        VideoView<?> video = player.findViewById(R.id.player);
        // Each poll moves the main looper 200 ms ahead, twice the 100 ms prepare delay registered
        // above, so the media can finish preparing between checks.
        Users.waitFor("the video plays", () -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
            return video.getCurrentPlayState() == VideoView.STATE_PLAYING;
        });
        assertNotNull("titled with the author's name", Feed.find(video, author.nickName));
    }
}
