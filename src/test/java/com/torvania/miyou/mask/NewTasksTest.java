/*
 * Robolectric test of the NewTasksListActivity screen against AppServer. A task is seeded with
 * TaskTest's gift and task helpers, then another user opens it and is offered to complete it, and
 * tries to publish without a publishing form opening. Finally the owner signs in and reaches the
 * same task from a new list screen. The tall screen qualifier gives the lists room to lay out the
 * rows that rowOf reads.
 */
package com.torvania.miyou.mask;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.fragment.replace.activity.NewTasksListActivity;
import com.torvania.miyou.fragment.replace.mask.TaskAuthorActivity;
import com.torvania.miyou.party.BarsPartyTest;
import com.torvania.miyou.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The club tasks list: a user takes a task from the list (its page offers to do it), a non-VIP can't publish one; the publisher finds it under "my tasks". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class NewTasksTest {

    @Test
    public void aUserTakesATaskFromTheListAndThePublisherFindsItInMyTasks() throws Exception {
        AppServer server = AppServer.start();
        JSONObject owner = Club.user(server, "13900000162", "老邓", 1, true);
        TaskTest.task(server, owner, TaskTest.gift(server, "玫瑰", 2), "帮我排队买奶茶");
        // This user is created last, and the first part of the test acts as them.
        Club.user(server, "13900000163", "小葛", 0, false);

        NewTasksListActivity tasks = Robolectric.buildActivity(NewTasksListActivity.class).setup().get();
        tap(BarsPartyTest.rowOf(tasks, 0, "帮我排队买奶茶").findViewById(R.id.btn_gototaskdetail));
        TaskAuthorActivity author = next(tasks, TaskAuthorActivity.class);
        settle();
        // Opened by someone other than its publisher, the task page offers 去完成.
        assertEquals("去完成", text(author, R.id.btn_do_something));

        tap(tasks.findViewById(R.id.iv_pushtask));
        // Publishing as this user shows a dialog. Dismissing it and finding no started activity
        // shows that the publishing form was never opened.
        ShadowDialog.getLatestDialog().dismiss();
        assertNull("not a VIP: no publishing form", Shadows.shadowOf(tasks).getNextStartedActivity());

        // After signing in as the owner, a new list screen is built. The same task is looked up
        // with 1 instead of 0 as rowOf's second argument.
        Club.signIn(owner);
        NewTasksListActivity mine = Robolectric.buildActivity(NewTasksListActivity.class).setup().get();
        tap(BarsPartyTest.rowOf(mine, 1, "帮我排队买奶茶").findViewById(R.id.btn_gototaskdetail));
        TaskAuthorActivity own = next(mine, TaskAuthorActivity.class);
        settle();
        assertEquals("帮我排队买奶茶", text(own, R.id.tv_title));
    }
}
