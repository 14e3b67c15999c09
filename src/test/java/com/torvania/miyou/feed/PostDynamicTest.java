/*
 * Publishes posts through PostActiveActivity as a signed-in user, then checks the saved dynamic
 * row and the feed row it becomes. openPost taps the feed's publish button and builds the screen
 * from the intent that tap fired. pick types the text and opens the add cell's dialog. It answers
 * the Matisse picker with an intent from pickedPhoto, pickedVideo or picked, then waits until the
 * form shows the file. publish then taps tv_push, waits for the screen to finish and reads the
 * user's row from the server, while the failure tests stop the server, hand in an empty video file
 * or send blank text.
 */
package com.torvania.miyou.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.account.Screens;
import com.torvania.miyou.activity.PostActiveActivity;
import com.torvania.miyou.bean.ActiveNewBean;
import com.torvania.miyou.bean.ChatUserInfo;
import com.torvania.miyou.fragment.CommunityDynamicFragment;
import com.torvania.miyou.server.AppServer;
import com.tencent.qcloud.tuikit.tuichat.component.camera.CameraActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** A signed-in user posts a text with a photo, or with a video, from the community feed; the post then shows in the feed. */
@RunWith(RobolectricTestRunner.class)
public class PostDynamicTest {

    @Test
    public void postTextAndPhotoShowsInFeed() throws Exception {
        ChatUserInfo me = Users.signIn();
        CommunityDynamicFragment feed = Feed.open();
        PostActiveActivity post = openPost(feed);
        RecyclerView images = post.findViewById(R.id.content_rv);
        // An item count of 2 counts the picked photo alongside the add cell tapped in pick, and
        // marks the photo as taken into the form.
        JSONObject saved = publish(me, post, "今晚一起去喝一杯", R.id.album_tv, pickedPhoto(), () -> images.getAdapter().getItemCount() == 2);
        assertEquals("今晚一起去喝一杯", saved.getString("dynamicContent"));
        // dynamicType 1 marks a picture post, against 0 for the video post in the next test.
        assertEquals("a picture post", 1, saved.getIntValue("dynamicType"));
        assertEquals("a one-photo row", ActiveNewBean.IMG_ONE, rowType(feed, "今晚一起去喝一杯"));
    }

    @Test
    public void postVideoShowsInFeedAsVideo() throws Exception {
        ChatUserInfo me = Users.signIn();
        CommunityDynamicFragment feed = Feed.open();
        PostActiveActivity post = openPost(feed);
        // The video counts as taken once video_fl becomes visible in the form.
        JSONObject saved = publish(me, post, "现场视频", R.id.video_tv, pickedVideo(), () -> post.findViewById(R.id.video_fl).getVisibility() == View.VISIBLE);
        // dynamicFile is a JSON array stored as a string; its first entry is the video, with
        // fileType 1 and a cover URL that must not be empty.
        JSONObject file = com.alibaba.fastjson.JSON.parseArray(saved.getString("dynamicFile")).getJSONObject(0);
        assertEquals(1, file.getIntValue("fileType"));
        assertEquals("a video post", 0, saved.getIntValue("dynamicType"));
        assertFalse(file.getString("t_cover_img_url").isEmpty());
        assertEquals("a video row", ActiveNewBean.VIDEO, rowType(feed, "现场视频"));
    }

    @Test
    public void textPostAfterDroppingTheVideoIsPublished() throws Exception {
        ChatUserInfo me = Users.signIn();
        PostActiveActivity post = openPost(Feed.open());
        // A video is picked and then removed with video_delete_iv, which leaves a text-only form
        // that must still publish.
        pick(post, "视频不发了", R.id.video_tv, pickedVideo(), () -> post.findViewById(R.id.video_fl).getVisibility() == View.VISIBLE);
        Screens.tap(post.findViewById(R.id.video_delete_iv));
        post.findViewById(R.id.tv_push).performClick();
        Users.waitFor("the post to finish", post::isFinishing);
        assertEquals("视频不发了", AppServer.get().store().table("dynamic").first(d -> d.getIntValue("userId") == me.t_id).getString("dynamicContent"));
    }

    @Test
    public void textPostAfterAnUnreadableVideoIsPublished() throws Exception {
        ChatUserInfo me = Users.signIn();
        PostActiveActivity post = openPost(Feed.open());
        // A zero-byte file with no frame registered for it, unlike the one pickedVideo writes.
        File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.mp4");
        broken.createNewFile(); // the phone's decoder yields no frame of it
        // The form is ready once it shows its toast for an unreadable video; publishing then goes
        // ahead with the text alone.
        pick(post, "视频读不出", R.id.video_tv, picked(broken), () -> "视频文件读取失败，请选择其他视频".equals(ShadowToast.getTextOfLatestToast()));
        post.findViewById(R.id.tv_push).performClick();
        Users.waitFor("the post to finish", post::isFinishing);
        assertEquals("视频读不出", AppServer.get().store().table("dynamic").first(d -> d.getIntValue("userId") == me.t_id).getString("dynamicContent"));
    }

    @Test
    public void aFailedPhotoUploadEndsTheLoadingAndSaysSo() throws Exception {
        Users.signIn();
        PostActiveActivity post = openPost(Feed.open());
        RecyclerView images = post.findViewById(R.id.content_rv);
        pick(post, "断网了", R.id.album_tv, pickedPhoto(), () -> images.getAdapter().getItemCount() == 2);
        // Stopping the server makes the upload fail; the finally block starts it again so that
        // later tests find it running.
        AppServer.stop(); // the network is gone
        try {
            post.findViewById(R.id.tv_push).performClick();
            Users.waitFor("the failure", () -> "上传文件失败".equals(ShadowToast.getTextOfLatestToast()));
            // Idles once more after the toast so that any work still queued on the main looper
            // runs before the dialog and the screen are checked.
            ShadowLooper.idleMainLooper();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // After a failed upload the form stays open instead of closing.
            assertFalse(post.isFinishing());
        } finally {
            AppServer.start();
        }
    }

    @Test
    public void shootingWithEveryPermissionGrantedOpensTheCamera() throws Exception {
        Users.signIn();
        PostActiveActivity post = openPost(Feed.open());
        // Both permissions are granted before the tap, so the shoot choice is expected to go
        // straight to the camera screen.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        RecyclerView images = post.findViewById(R.id.content_rv);
        Users.waitFor("the add cell", () -> images.getChildCount() > 0);
        images.getChildAt(0).findViewById(R.id.content_fl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.shoot_tv).performClick();
        // The camera screen is started for a result, so it is read from the post screen's
        // started-for-result record.
        assertEquals(CameraActivity.class.getName(), Shadows.shadowOf(post).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void emptyPostIsRefused() throws Exception {
        Users.signIn();
        CommunityDynamicFragment feed = Feed.open();
        PostActiveActivity post = openPost(feed);
        // Counts every dynamic row first, so the final check shows that no row was added.
        int before = AppServer.get().store().table("dynamic").count(null);

        ((EditText) post.findViewById(R.id.content_et)).setText("   ");
        // Text of spaces alone is refused: the screen shows the set_content toast, stays open and
        // saves nothing.
        post.findViewById(R.id.tv_push).performClick();
        Users.waitFor("the refusal", () -> ShadowToast.getLatestToast() != null);

        assertEquals(post.getString(R.string.set_content), ShadowToast.getTextOfLatestToast());
        assertFalse(post.isFinishing());
        assertEquals(before, AppServer.get().store().table("dynamic").count(null));
    }

    /** Taps the feed's publish button and starts the screen it opens. */
    private static PostActiveActivity openPost(CommunityDynamicFragment feed) {
        feed.getView().findViewById(R.id.iv_store_dynamic_push).performClick();
        // The feed's activity records the intent instead of starting it; building
        // PostActiveActivity from that same intent carries any extras the feed set.
        Intent intent = Shadows.shadowOf(feed.getActivity()).getNextStartedActivity();
        assertEquals(PostActiveActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PostActiveActivity.class, intent).setup().get();
    }

    /** Picks the file as {@link #pick} does and publishes: gives the post the server now holds. */
    private static JSONObject publish(ChatUserInfo me, PostActiveActivity post, String text, int choice, Intent picked, BooleanSupplier shown)
            throws InterruptedException {
        pick(post, text, choice, picked, shown);
        post.findViewById(R.id.tv_push).performClick();
        // isFinishing becomes true when the screen closes after a successful post; reading the
        // table any earlier could miss the row.
        Users.waitFor("the post to finish", post::isFinishing);
        // Returns the first row whose userId is this user's t_id; each test signs in a fresh user,
        // so that row is the post just made.
        return AppServer.get().store().table("dynamic").first(d -> d.getIntValue("userId") == me.t_id);
    }

    /** Types the text, taps the add cell and the dialog's choice, hands the Matisse picker's answer back and waits until the form shows the file. */
    private static void pick(PostActiveActivity post, String text, int choice, Intent picked, BooleanSupplier shown) throws InterruptedException {
        ((EditText) post.findViewById(R.id.content_et)).setText(text);
        RecyclerView images = post.findViewById(R.id.content_rv);
        // The add cell appears only once the list has laid out, so the test waits for a child
        // before tapping the first one.
        Users.waitFor("the add cell", () -> images.getChildCount() > 0);
        images.getChildAt(0).findViewById(R.id.content_fl).performClick();
        // choice is album_tv or video_tv in the add cell's dialog; either one must start
        // MatisseActivity for a result.
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        Intent picker = Shadows.shadowOf(post).getNextStartedActivityForResult().intent;
        assertEquals(MatisseActivity.class.getName(), picker.getComponent().getClassName());
        // Delivers the prepared intent as the picker's OK result, as if the user had chosen the
        // file.
        Shadows.shadowOf(post).receiveResult(picker, Activity.RESULT_OK, picked);
        Users.waitFor("the file in the form", shown);
    }

    /** The view type of the feed's row that shows the text. */
    private static int rowType(CommunityDynamicFragment feed, String text) throws InterruptedException {
        View row = Feed.row(feed, text);
        // Asks rv_store_dynamic for the holder of the row that shows the text; its item view type
        // tells which row layout the post got.
        return ((RecyclerView) feed.getView().findViewById(R.id.rv_store_dynamic)).getChildViewHolder(row).getItemViewType();
    }

    /** What the Matisse picker hands back for one chosen video; the phone's decoder yields its first frame. */
    private static Intent pickedVideo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "band.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 2048 zero bytes make the file exist; its only frame comes from the shadow
            // registration below.
            out.write(new byte[2048]);
        }
        // getFrameAtTime() with no time reads the frame at 1 µs
        ShadowMediaMetadataRetriever.addFrame(file.getAbsolutePath(), 1, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        return picked(file);
    }

    /** What the Matisse picker hands back for one chosen photo. */
    private static Intent pickedPhoto() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a real 40×30 JPEG at quality 90, so the file decodes as an image.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return picked(file);
    }

    /** What the Matisse picker hands back for the one chosen file. */
    private static Intent picked(File file) {
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(Uri.fromFile(file));
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getAbsolutePath());
        // Sets both extras, the selected Uris and their file paths, with one entry each for the
        // single file.
        return new Intent().putParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION, uris)
                .putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, paths);
    }
}
