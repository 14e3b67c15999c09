package com.torvania.miyou.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.PostActiveActivity;
import com.torvania.miyou.bean.ActiveNewBean;
import com.torvania.miyou.bean.ChatUserInfo;
import com.torvania.miyou.fragment.CommunityDynamicFragment;
import com.torvania.miyou.server.AppServer;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** b9: a signed-in user posts a text with a photo, or with a video, from the community feed; the post then shows in the feed. */
@RunWith(RobolectricTestRunner.class)
public class PostDynamicTest {

    @Test
    public void postTextAndPhotoShowsInFeed() throws Exception {
        ChatUserInfo me = Users.signIn();
        CommunityDynamicFragment feed = Feed.open();
        feed.getView().findViewById(R.id.iv_store_dynamic_push).performClick();
        PostActiveActivity post = openPost(feed);

        ((EditText) post.findViewById(R.id.content_et)).setText("今晚一起去喝一杯");
        RecyclerView images = post.findViewById(R.id.content_rv);
        Users.waitFor("the add-photo cell", () -> images.getChildCount() > 0);
        images.getChildAt(0).findViewById(R.id.content_fl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.album_tv).performClick();
        Intent picker = Shadows.shadowOf(post).getNextStartedActivityForResult().intent;
        assertEquals(MatisseActivity.class.getName(), picker.getComponent().getClassName());
        Shadows.shadowOf(post).receiveResult(picker, Activity.RESULT_OK, pickedPhoto());
        Users.waitFor("the photo in the grid", () -> images.getAdapter().getItemCount() == 2);

        post.findViewById(R.id.tv_push).performClick();
        Users.waitFor("the post to finish", post::isFinishing);

        JSONObject saved = AppServer.get().store().table("dynamic").first(d -> d.getIntValue("userId") == me.t_id);
        assertEquals("今晚一起去喝一杯", saved.getString("dynamicContent"));
        View row = Feed.row(feed, "今晚一起去喝一杯");
        RecyclerView list = feed.getView().findViewById(R.id.rv_store_dynamic);
        assertEquals("a one-photo row", ActiveNewBean.IMG_ONE, list.getChildViewHolder(row).getItemViewType());
    }

    @Test
    public void postVideoShowsInFeedAsVideo() throws Exception {
        ChatUserInfo me = Users.signIn();
        CommunityDynamicFragment feed = Feed.open();
        feed.getView().findViewById(R.id.iv_store_dynamic_push).performClick();
        PostActiveActivity post = openPost(feed);

        ((EditText) post.findViewById(R.id.content_et)).setText("现场视频");
        RecyclerView images = post.findViewById(R.id.content_rv);
        Users.waitFor("the add cell", () -> images.getChildCount() > 0);
        images.getChildAt(0).findViewById(R.id.content_fl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.video_tv).performClick();
        Intent picker = Shadows.shadowOf(post).getNextStartedActivityForResult().intent;
        assertEquals(MatisseActivity.class.getName(), picker.getComponent().getClassName());
        Shadows.shadowOf(post).receiveResult(picker, Activity.RESULT_OK, pickedVideo());
        Users.waitFor("the video cover", () -> post.findViewById(R.id.video_fl).getVisibility() == View.VISIBLE);

        post.findViewById(R.id.tv_push).performClick();
        Users.waitFor("the post to finish", post::isFinishing);

        JSONObject saved = AppServer.get().store().table("dynamic").first(d -> d.getIntValue("userId") == me.t_id);
        JSONObject file = com.alibaba.fastjson.JSON.parseArray(saved.getString("dynamicFile")).getJSONObject(0);
        assertEquals(1, file.getIntValue("fileType"));
        assertFalse(file.getString("t_cover_img_url").isEmpty());
        View row = Feed.row(feed, "现场视频");
        RecyclerView list = feed.getView().findViewById(R.id.rv_store_dynamic);
        assertEquals("a video row", ActiveNewBean.VIDEO, list.getChildViewHolder(row).getItemViewType());
    }

    @Test
    public void emptyPostIsRefused() throws Exception {
        Users.signIn();
        CommunityDynamicFragment feed = Feed.open();
        feed.getView().findViewById(R.id.iv_store_dynamic_push).performClick();
        PostActiveActivity post = openPost(feed);
        int before = AppServer.get().store().table("dynamic").count(null);

        ((EditText) post.findViewById(R.id.content_et)).setText("   ");
        post.findViewById(R.id.tv_push).performClick();
        Users.waitFor("the refusal", () -> ShadowToast.getLatestToast() != null);

        assertEquals(post.getString(R.string.set_content), ShadowToast.getTextOfLatestToast());
        assertFalse(post.isFinishing());
        assertEquals(before, AppServer.get().store().table("dynamic").count(null));
    }

    private static PostActiveActivity openPost(CommunityDynamicFragment feed) {
        Intent intent = Shadows.shadowOf(feed.getActivity()).getNextStartedActivity();
        assertEquals(PostActiveActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PostActiveActivity.class, intent).setup().get();
    }

    /** What the Matisse picker hands back for one chosen video; the phone's decoder yields its first frame. */
    private static Intent pickedVideo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "band.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        // getFrameAtTime() with no time reads the frame at 1 µs
        ShadowMediaMetadataRetriever.addFrame(file.getAbsolutePath(), 1, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(Uri.fromFile(file));
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getAbsolutePath());
        return new Intent().putParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION, uris)
                .putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, paths);
    }

    /** What the Matisse picker hands back for one chosen photo. */
    private static Intent pickedPhoto() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(Uri.fromFile(file));
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getAbsolutePath());
        return new Intent().putParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION, uris)
                .putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, paths);
    }
}
