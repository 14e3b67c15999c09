/*
 * Exercises the Meet page built inside MainActivity's content frame. The first test seeds users:
 * one with t_sex 1, one with a hobby label, one with neither, plus a last login. It waits for the
 * recommended tab to list the first three, applies the filter dialog for women with the first
 * hobby, and checks that only the labelled user remains and that tapping her opens her profile.
 * The second test recreates the activity while the filter dialog is showing. It then confirms the
 * restored dialog and checks the recommended fragment's mMeetType is still 1.
 */
package com.torvania.miyou.feed;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.account.Screens;
import com.torvania.miyou.activity.ActorUserInfosActivity;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.fragment.MeetAllModuleFragment;
import com.torvania.miyou.fragment.NewMeetFragment;
import com.torvania.miyou.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The Meet page's recommended list, narrowed by the filter dialog (sex, hobby), opens the profile of the person tapped. */
@RunWith(RobolectricTestRunner.class)
public class MeetTest {

    @Test
    public void filterNarrowsRecommendedPeopleAndRowOpensProfile() throws Exception {
        AppServer server = AppServer.start();
        Screens.savedLogin(server, "13900000101", "阿强").put("t_sex", 1);
        // The label row's own id is copied into labelId and is also what the user's t_label holds,
        // so the filter can match the two.
        JSONObject hobby = server.store().table("label").add(Screens.row("type", "hobby", "labelName", "旅行"));
        hobby.put("labelId", hobby.getIntValue("id"));
        Screens.savedLogin(server, "13900000102", "小美").put("t_label", hobby.getString("id"));
        Screens.savedLogin(server, "13900000104", "小芳");
        Screens.savedLogin(server, "13900000103", "我自己");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewMeetFragment meet = new NewMeetFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_main_content, meet).commitNow();
        settle();
        // The recommended tab is the first child fragment of the Meet page.
        MeetAllModuleFragment recommended = (MeetAllModuleFragment) meet.getChildFragmentManager().getFragments().get(0);
        RecyclerView list = recommended.getView().findViewById(R.id.content_rv);
        Users.waitFor("all three recommended", () -> Feed.rowIn(list, "阿强") != null && Feed.rowIn(list, "小美") != null && Feed.rowIn(list, "小芳") != null);
        assertNull("a row's photo cells show no placeholder words", Screens.withText(Feed.rowIn(list, "小美"), "内容"));

        tap(meet.getView().findViewById(R.id.iv_meet_screen));
        // The filter dialog is shown from the recommended fragment's child manager under the tag
        // "tag", not from the Meet page's.
        DialogFragment filter = (DialogFragment) recommended.getChildFragmentManager().findFragmentByTag("tag");
        settle();
        tap(filter.getView().findViewById(R.id.tv_screenwoman));
        // Only one hobby label is seeded, so row 0 is the one the second user carries.
        tap(Screens.rowAt(filter.getView().findViewById(R.id.rv_screeninghobby), 0));
        tap(filter.getView().findViewById(R.id.btn_screeningsure));
        // Worked case: the first user, with t_sex 1, drops out under the women filter, the third
        // drops out for lacking the hobby, and only the second is left.
        Users.waitFor("only the woman who likes 旅行 left", () -> Feed.rowIn(list, "阿强") == null && Feed.rowIn(list, "小芳") == null && Feed.rowIn(list, "小美") != null);

        tap(Feed.rowIn(list, "小美"));
        ActorUserInfosActivity profile = next(main, ActorUserInfosActivity.class);
        settle();
        assertEquals("小美", text(profile, R.id.tv_nickname));
    }

    @Test
    public void filterShownAcrossRecreateKeepsTheRecommendedList() throws Exception {
        AppServer server = AppServer.start();
        Screens.savedLogin(server, "13900000105", "阿明");
        Screens.savedLogin(server, "13900000106", "我");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(R.id.fl_main_content, new NewMeetFragment(), "meet").commitNow();
        settle();
        // Fetched by tag, because after recreate the fragment is a new instance and must be found
        // again.
        NewMeetFragment meet = (NewMeetFragment) controller.get().getSupportFragmentManager().findFragmentByTag("meet");
        tap(meet.getView().findViewById(R.id.iv_meet_screen));
        settle();

        controller.recreate();
        settle();
        meet = (NewMeetFragment) controller.get().getSupportFragmentManager().findFragmentByTag("meet");
        MeetAllModuleFragment recommended = (MeetAllModuleFragment) meet.getChildFragmentManager().getFragments().get(0);
        DialogFragment filter = (DialogFragment) recommended.getChildFragmentManager().findFragmentByTag("tag");
        tap(filter.getView().findViewById(R.id.btn_screeningsure));
        settle();
        // mMeetType is private, so it is read by reflection.
        assertEquals("the list is still asked for as the recommended type", 1, (int) ReflectionHelpers.getField(recommended, "mMeetType"));
    }
}
