/*
 * Checks that a user can create a group chat from the community's groups page, against an
 * in-process AppServer. A seeded room of type "3" gives the page a hot-groups entry. The test
 * opens GroupHotActivity from that entry, then CreateGroupActivity, fills in the form, feeds the
 * address picker's result straight back, and waits for the server's "room" row. The h1600dp
 * qualifier gives a tall screen. pickPicture is a shared helper that grants storage permission and
 * takes a cropped photo from the picker.
 */
package com.torvania.miyou.mask;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.account.Screens;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.bean.PoiBean;
import com.torvania.miyou.fragment.replace.CreateGroupActivity;
import com.torvania.miyou.fragment.replace.GroupAddressActivity;
import com.torvania.miyou.fragment.replace.GroupHotActivity;
import com.torvania.miyou.fragment.replace.MEUGroupFragment;
import com.torvania.miyou.location.Gps;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** From the community's groups page (hot groups, "more"), a VIP creates a group chat with a picture, an intro, a join mode and an address. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CreateGroupTest {

    @Test
    public void vipCreatesAGroupChatFromTheHotGroups() throws Exception {
        AppServer server = AppServer.start();
        JSONObject owner = Club.user(server, "13900000151", "老钱", 1, true);
        String hot = Club.club(server, owner, "周末羽毛球");
        server.store().table("room").first(Table.eq("roomNo", hot)).put("roomType", "3"); // a VIP's group, listed under hot groups
        JSONObject me = Club.user(server, "13900000152", "小周", 1, true);
        // Location is allowed before MainActivity is built; a concrete position is only delivered
        // once the create screen is open.
        Gps.allow();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The groups fragment is added straight into the main content container, and commitNow
        // makes its views findable at once.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_main_content, new MEUGroupFragment()).commitNow();
        settle();

        tap(main.findViewById(R.id.ll_group_group));
        GroupHotActivity groups = next(main, GroupHotActivity.class);
        Thread.sleep(550); // ClickUtils drops a tap within 500 ms of the last one
        tap(groups.findViewById(R.id.btn_create));
        CreateGroupActivity create = next(groups, CreateGroupActivity.class);
        // Gives the phone a position at 30.25, 120.16 while the create screen is showing.
        Gps.fix(30.25, 120.16);
        settle();

        ((EditText) create.findViewById(R.id.et_group_name)).setText("西湖夜跑");
        ((EditText) create.findViewById(R.id.et_dis)).setText("每周三晚上绕湖跑");
        create.findViewById(R.id.rb_sqjr).performClick(); // a radio button has no click listener of its own
        tap(create.findViewById(R.id.rl_address));
        // The address picker is never run: its intent is captured, and a PoiBean titled 断桥 is
        // returned as an OK result under "choose_position".
        Intent where = Shadows.shadowOf(create).getNextStartedActivity();
        assertEquals(GroupAddressActivity.class.getName(), where.getComponent().getClassName());
        PoiBean place = new PoiBean();
        place.title = "断桥";
        place.latitude = 30.259;
        place.longitude = 120.151;
        Shadows.shadowOf(create).receiveResult(where, Activity.RESULT_OK, new Intent().putExtra("choose_position", place));
        pickPicture(create);

        tap(create.findViewById(R.id.btn_create));
        // Creation does not finish within the tap, so this polls the server's table until the room
        // appears, and only then settles.
        Screens.waitFor("the group is created", () -> server.store().table("room").first(Table.eq("roomName", "西湖夜跑")) != null);
        settle();
        JSONObject room = server.store().table("room").first(Table.eq("roomName", "西湖夜跑"));
        assertEquals("每周三晚上绕湖跑", room.getString("roomContent"));
        assertEquals("断桥", room.getString("roomAddress"));
        assertEquals("2", room.getString("joinType")); // join by request
        assertEquals("2", room.getString("roomType")); // an SVIP's group
        // The picked picture ends up as an http URL in the room's head image field.
        assertTrue(room.getString("roomHeadImg").startsWith("http"));
        assertEquals(3, Club.member(server, room.getString("roomNo"), me).getIntValue("userIdentity"));
        assertTrue("its IM group", Club.imGroups().contains(room.getString("roomNo")));
        // A successful creation closes the create screen.
        assertTrue(create.isFinishing());
    }

    /** Taps the picture, picks a photo in the picker and takes the crop as it comes back. */
    static void pickPicture(Activity activity) throws Exception {
        // Storage permission is granted first, so tapping the picture goes straight to the picker.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(activity.findViewById(R.id.fl_head));
        // The picker's photo and its crop are handed back to the activity that asked for them.
        Screens.pickCropped(activity);
    }
}
