/*
 * Opens UserSearchActivity from the Meet page's search button, then checks the results list and
 * the empty notice for a typed nickname. openSearch builds MainActivity, mounts a NewMeetFragment
 * and starts the search screen from the intent its button fires.
 */
package com.torvania.miyou.feed;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.torvania.miyou.R;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.activity.UserSearchActivity;
import com.torvania.miyou.bean.ChatUserInfo;
import com.torvania.miyou.fragment.NewMeetFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** From the Meet page's search button, a user finds another user by the nickname typed. */
@RunWith(RobolectricTestRunner.class)
public class UserSearchTest {

    @Test
    public void searchFindsTheUserTyped() throws Exception {
        // The first user is the one searched for; the second sign-in leaves the app acting as a
        // different user, who does the search.
        ChatUserInfo wanted = Users.signIn();
        Users.signIn();
        UserSearchActivity search = openSearch();

        ((EditText) search.findViewById(R.id.search_et)).setText(wanted.nickName);
        search.findViewById(R.id.search_tv).performClick();

        Users.waitFor("the user in the results", () -> Feed.find(search.findViewById(R.id.content_rv), wanted.nickName) != null);
        // With a match in the results, the empty notice stays hidden.
        assertEquals(View.GONE, search.findViewById(R.id.empty_tv).getVisibility());
    }

    @Test
    public void searchWithoutMatchShowsEmptyNotice() throws Exception {
        Users.signIn();
        UserSearchActivity search = openSearch();

        ((EditText) search.findViewById(R.id.search_et)).setText("没有这个人");
        search.findViewById(R.id.search_tv).performClick();

        // The test expects the typed text to match no user, and waits until the empty notice
        // becomes visible.
        Users.waitFor("the empty notice", () -> search.findViewById(R.id.empty_tv).getVisibility() == View.VISIBLE);
    }

    private static UserSearchActivity openSearch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewMeetFragment meet = new NewMeetFragment();
        // commitNow attaches the fragment at once, so its view and the search button in it exist
        // on the next line.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_main_content, meet).commitNow();
        meet.getView().findViewById(R.id.iv_meet_search).performClick();
        // The main activity records the intent instead of starting it; the search screen is then
        // built from that intent.
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(UserSearchActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(UserSearchActivity.class, intent).setup().get();
    }
}
