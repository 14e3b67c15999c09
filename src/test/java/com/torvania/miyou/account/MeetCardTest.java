/*
 * Drives the Meet page under Robolectric against a local AppServer started fresh in each test.
 * Each test saves logins, builds MainActivity with a MeetFragment through meetPage, then taps
 * views and reads back screen text and the JSON the server holds for the user. The first test
 * follows the card into MeetMineActivity and hands a picked album photo back as an activity
 * result. It then waits until the server side holds the new cover before checking the grid again.
 * The other tests check that the in button moves nowhere when no profile has been shown, and that
 * the distance set in the filter narrows who is shown.
 */
package com.torvania.miyou.account;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static com.torvania.miyou.account.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.fragment.replace.HobbyBottomSheetDialogFragment;
import com.torvania.miyou.fragment.replace.MeetFragment;
import com.torvania.miyou.fragment.replace.MeetMineActivity;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.view.XSeekBar;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** My meet card, opened from the Meet page: it shows my cover photos, and one picked from the album is uploaded and added; the page's filter keeps to the distance chosen. */
@RunWith(RobolectricTestRunner.class)
public class MeetCardTest {

    @Test
    public void meetCardShowsMyCoversAndAddsOnePickedFromTheAlbum() throws Exception {
        AppServer server = AppServer.start();
        JSONObject me = Screens.savedLogin(server, "13900000121", "小星");
        // covers is the very list object put into me below, so when the new upload is added to
        // me's covers this list grows from 1 to 2, which is what the waitFor further down watches.
        List<String> covers = new ArrayList<>(Collections.singletonList("http://app.example:8080/chat_app/files/old.png"));
        me.put("covers", covers);
        // Granting both storage permissions up front lets the album choice go straight to the
        // picker instead of stopping at a permission request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        MeetFragment meet = meetPage();
        tap(meet.getView().findViewById(R.id.tv_meet_card));
        MeetMineActivity card = next(meet.requireActivity(), MeetMineActivity.class);
        settle();
        assertEquals("小星", text(card, R.id.tv_name));
        RecyclerView grid = card.findViewById(R.id.rv_file);
        // A RecyclerView under Robolectric has no child views until it is laid out, so this is
        // needed before getChildAt(0) below can reach the one cell.
        FollowTest.layout(grid);
        assertEquals(1, grid.getAdapter().getItemCount());

        // Tapping iv_close on the only existing cell opens a dialog, and that dialog's album entry
        // starts the picker.
        tap(grid.getChildAt(0).findViewById(R.id.iv_close));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_album));
        Intent picker = Shadows.shadowOf(card).getNextStartedActivity();
        assertEquals(MatisseActivity.class.getName(), picker.getComponent().getClassName());
        File photo = File.createTempFile("card", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a genuine 40×30 PNG, so the path handed back by the picker is a decodable
            // image file rather than arbitrary bytes.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the picker's result as if one photo had been chosen: RESULT_OK with the temp
        // file's path in Matisse's selection extra.
        Shadows.shadowOf(card).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                MatisseActivity.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(Collections.singletonList(photo.getPath()))));
        // The upload finishes outside the test's own sequence of calls, so this polls until the
        // server side holds two covers instead of asserting at once.
        waitFor("the new cover on the server", () -> covers.size() == 2);
        settle();
        assertEquals(2, grid.getAdapter().getItemCount());
        // The first entry of the covers list is what ends up stored as mainImg.
        assertEquals(covers.get(0), me.getString("mainImg"));
    }

    @Test
    public void theInButtonBeforeAnyProfileIsShownOpensNothing() throws Exception {
        AppServer server = AppServer.start();
        Screens.savedLogin(server, "13900000122", "小月");
        MeetFragment meet = meetPage();
        tap(meet.getView().findViewById(R.id.btn_meet_in));
        // The Meet fragment still being among the activity's fragments shows the tap did not
        // replace it with anything.
        assertTrue(meet.requireActivity().getSupportFragmentManager().getFragments().contains(meet));
    }

    @Test
    public void theDistanceChosenInTheFilterLeavesOutPeopleFartherAway() throws Exception {
        AppServer server = AppServer.start();
        // Measured from 小云's point (30.25, 120.16), 西湖阿强 is under 1 km away and 上海小美 about 165 km,
        // so a limit near 50 km keeps only 西湖阿强. Both carry the same constellation, so distance
        // alone separates them.
        Screens.savedLogin(server, "13900000123", "西湖阿强").fluentPut("lat", 30.2577).fluentPut("lng", 120.1647).put("t_constellation", "双子座");
        Screens.savedLogin(server, "13900000124", "上海小美").fluentPut("lat", 31.2304).fluentPut("lng", 121.4737).put("t_constellation", "双子座");
        Screens.savedLogin(server, "13900000125", "小云").fluentPut("lat", 30.25).put("lng", 120.16);
        MeetFragment meet = meetPage();
        tap(meet.getView().findViewById(R.id.iv_meet_sort));
        // The filter is a child fragment of the Meet page under this tag, so it is looked up here
        // and its dialog read from it.
        HobbyBottomSheetDialogFragment filter = (HobbyBottomSheetDialogFragment) meet.getChildFragmentManager().findFragmentByTag("meet_hobby_dialog");
        RecyclerView rows = filter.getDialog().findViewById(R.id.rv_meet_hobby);
        Screens.layOut(rows);
        XSeekBar distance = rows.findViewById(R.id.xs_distance);
        // Giving the bar a width of 1000 pixels makes the touch at x = 500 below land at its
        // midpoint.
        distance.layout(0, 0, 1000, 40);
        distance.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 20, 0)); // about 50 km
        // The chosen distance only applies once btn_sure confirms the filter.
        tap(filter.getDialog().findViewById(R.id.btn_sure));
        settle();
        assertEquals("西湖阿强", text(meet.getView(), R.id.tv_meet_name));
    }

    /** Shows the Meet page on the main screen, ready for a tap that ClickUtils lets through. */
    private static MeetFragment meetPage() throws InterruptedException {
        // setup() runs the activity through create, start and resume, so its fragment container
        // exists for the transaction below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MeetFragment meet = new MeetFragment();
        // commitNow attaches the fragment and builds its view before returning, so getView() is
        // usable as soon as meetPage returns.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_main_content, meet).commitNow();
        settle();
        Thread.sleep(550); // ClickUtils drops a tap within 500 ms of the last one
        return meet;
    }
}
