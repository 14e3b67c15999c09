/*
 * Robolectric tests of the mask home's MI柚墙 tab, run against an in-process AppServer whose store
 * each test both seeds and reads back. The first test posts a photo through the add button, a
 * dialog and the Matisse picker, and checks the stored miuWall row. It then opens the wall again
 * as a second user, who follows the poster and opens her profile. The second test checks that the
 * add button follows the selected tab. The helpers wall, posts and pick open the tab, find its
 * post list and answer the picker with a generated image.
 */
package com.torvania.miyou.mask;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static com.torvania.miyou.account.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.fragment.replace.mask.MaskHomeContentFragment;
import com.torvania.miyou.fragment.replace.mask.MaskMainActivity;
import com.torvania.miyou.fragment.replace.mask.MaskUserInfoActivity;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Table;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** A user posts a photo to the MI柚墙 from the mask home; another user sees it, follows the poster and opens their profile. */
@RunWith(RobolectricTestRunner.class)
public class MiuWallTest {

    @Test
    public void aPhotoPostedToTheWallIsSeenAndItsPosterFollowed() throws Exception {
        AppServer server = AppServer.start();
        JSONObject her = Club.user(server, "13900000171", "小月", 0, true);
        // Storage and location are granted before any screen opens, so the flow below meets no
        // permission request for them.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MaskMainActivity main = wall();
        // The add button opens a dialog, and its picture entry starts the picker that pick then
        // answers.
        tap(main.findViewById(R.id.iv_mask_add));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_picture));
        pick(main);
        // The test polls the server table until the post appears, rather than asserting right
        // after the pick. The settle that follows lets the screen handle whatever came after.
        waitFor("the post reaches the server", () -> server.store().table("miuWall").first(Table.eq("userId", her.getIntValue("t_id"))) != null);
        settle();
        JSONObject post = server.store().table("miuWall").first(Table.eq("userId", her.getIntValue("t_id")));
        // A photo post is expected to be stored with fileType 0 and a non-null file address.
        assertEquals(0, post.getIntValue("fileType"));
        assertNotNull(post.getString("fileAddress"));
        // The lists live in separate locals, mine and posts, because each is captured by a waitFor
        // lambda. A lambda may only capture effectively final locals, and main is reassigned
        // below.
        RecyclerView mine = posts(main);
        waitFor("the wall refreshes", () -> mine.getAdapter().getItemCount() == 1);
        // The poster sees no follow button on her own post.
        assertEquals(View.GONE, Club.row(mine, 0).findViewById(R.id.iv_follow).getVisibility());

        // From here the screens act as this newly created user, whom the follow row checked below
        // expects as its userId.
        JSONObject him = Club.user(server, "13900000172", "阿海", 1, true);
        main = wall();
        RecyclerView posts = posts(main);
        waitFor("the wall shows her photo", () -> posts.getAdapter().getItemCount() == 1);
        View row = Club.row(posts, 0);
        assertEquals("小月", text(row, R.id.tv_name));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_follow).getVisibility());
        // Following writes a follow row from him to her and hides the button on the same row view.
        tap(row.findViewById(R.id.iv_follow));
        settle();
        assertNotNull(server.store().table("follow").first(f -> f.getIntValue("userId") == him.getIntValue("t_id") && f.getIntValue("coverUserId") == her.getIntValue("t_id")));
        assertEquals(View.GONE, row.findViewById(R.id.iv_follow).getVisibility());

        // Tapping the avatar opens the poster's profile, which receives her t_id as a string
        // extra.
        tap(row.findViewById(R.id.iv_head));
        MaskUserInfoActivity profile = next(main, MaskUserInfoActivity.class);
        assertEquals(her.getString("t_id"), profile.getIntent().getStringExtra(MaskUserInfoActivity.PARAM_TYPE_USER_ID));
    }

    @Test
    public void theAddButtonShowsOnlyOnTheWallTab() throws Exception {
        AppServer server = AppServer.start();
        Club.user(server, "13900000173", "小雨", 0, true);
        MaskMainActivity main = Robolectric.buildActivity(MaskMainActivity.class).setup().get();
        settle();
        ViewPager pages = main.findViewById(R.id.content_vp);
        // The test switches to tab 1 first and then back to 0, so the GONE check follows a real
        // tab change rather than the initial state.
        pages.setCurrentItem(1);
        settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_mask_add).getVisibility());
        pages.setCurrentItem(0);
        settle();
        assertEquals(View.GONE, main.findViewById(R.id.iv_mask_add).getVisibility());
    }

    /** The mask home opened on its MI柚墙 tab. */
    private static MaskMainActivity wall() throws InterruptedException {
        MaskMainActivity main = Robolectric.buildActivity(MaskMainActivity.class).setup().get();
        // The page is switched only after the first settle. The second settle gives the wall page
        // time to load before callers read its list.
        settle();
        ((ViewPager) main.findViewById(R.id.content_vp)).setCurrentItem(1);
        settle();
        return main;
    }

    /** The wall tab's list of posts. */
    private static RecyclerView posts(MaskMainActivity main) {
        // The wall's list is taken from the MaskHomeContentFragment, whose view the caller expects
        // to exist once wall has selected the tab and settled.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MaskHomeContentFragment) {
                return f.getView().findViewById(R.id.rv_content);
            }
        }
        // A missing tab fails the test with a readable message instead of a null dereference.
        throw new AssertionError("no wall tab");
    }

    /** Picks one photo in the picker the screen opened. */
    private static void pick(Activity screen) throws Exception {
        ShadowActivity shadow = Shadows.shadowOf(screen);
        // The screen must already have started an activity, and the assertion checks that it is
        // the Matisse picker before answering it.
        Intent picker = shadow.getNextStartedActivity();
        assertEquals(MatisseActivity.class.getName(), picker.getComponent().getClassName());
        File photo = File.createTempFile("wall", ".png");
        // A blank 200 by 200 RGB image written as PNG gives the app a real, decodable file to
        // handle.
        ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "png", photo);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // receiveResult delivers RESULT_OK with this single path as the picker's selection, as if
        // the user had chosen that photo.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, picked));
    }
}
