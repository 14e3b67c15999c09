/*
 * Robolectric tests of the task flow against AppServer. They cover publishing a task with a gift
 * reward, completing one with text and a photo, a refused completion, rewarding a completer,
 * publishing with no gift available and a failed list refresh. Each test seeds the server's gift,
 * task and taskEnroll tables through the helpers below, then drives the screens starting from
 * TasksListActivity or from one screen built directly. Results are checked in the server's tables,
 * the latest toast and dialog, and whether a screen is finishing. NewTasksTest also uses the
 * package-visible gift and task helpers.
 */
package com.torvania.miyou.mask;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static com.torvania.miyou.account.Screens.waitFor;
import static com.torvania.miyou.mask.Club.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.torvania.miyou.R;
import com.torvania.miyou.account.Screens;
import com.torvania.miyou.fragment.replace.mask.CompleteTaskActivity;
import com.torvania.miyou.fragment.replace.mask.MyTaskActivity;
import com.torvania.miyou.fragment.replace.mask.PushTaskActivity;
import com.torvania.miyou.fragment.replace.mask.TaskAuthorActivity;
import com.torvania.miyou.fragment.replace.mask.TasksListActivity;
import com.torvania.miyou.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A VIP publishes a task with a gift reward, another user completes it, the publisher rewards them and the diamonds move. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    @Test
    public void vipPublishesATaskWithAGiftReward() throws Exception {
        AppServer server = AppServer.start();
        // The gift costs 5 gold per piece, but this test only checks which gift and how many are
        // stored, not the price.
        JSONObject rose = gift(server, "玫瑰", 5);
        JSONObject me = Club.user(server, "13900000131", "老高", 1, true);
        TasksListActivity tasks = Robolectric.buildActivity(TasksListActivity.class).setup().get();
        settle();
        // Publishing goes through the user's own tasks: the list's push button opens
        // MyTaskActivity, and its push button opens the form.
        tap(tasks.findViewById(R.id.tv_push_task));
        MyTaskActivity mine = next(tasks, MyTaskActivity.class);
        settle();
        tap(mine.findViewById(R.id.iv_push_task));
        PushTaskActivity push = next(mine, PushTaskActivity.class);
        settle();
        ((EditText) push.findViewById(R.id.et_content)).setText("拍一张今天的晚霞");
        // The row at position 2 of rv_gift_num is expected to give a count of 10, and the stored
        // gift is expected to be this one.
        tap(row(push.findViewById(R.id.rv_gift_num), 2));
        tap(push.findViewById(R.id.btn_push));
        settle();

        JSONObject task = server.store().table("task").first(t -> "拍一张今天的晚霞".equals(t.getString("content")));
        assertNotNull(task);
        assertEquals(me.getIntValue("t_id"), task.getIntValue("userId"));
        assertEquals(rose.getIntValue("t_gift_id"), task.getIntValue("giftId"));
        assertEquals(10, task.getIntValue("giftNo"));
        // A successful publish closes the form.
        assertTrue(push.isFinishing());
    }

    @Test
    public void anotherUserCompletesTheTask() throws Exception {
        AppServer server = AppServer.start();
        JSONObject owner = Club.user(server, "13900000132", "老宋", 1, true);
        // The seeded task allows one person and rewards ten of its gift.
        JSONObject task = task(server, owner, gift(server, "星星", 2), "在江边跑五公里");
        // This user is created last and is the one the screens act as, which the userId check on
        // the enrollment confirms.
        JSONObject her = Club.user(server, "13900000133", "小鹿", 0, false);
        TasksListActivity tasks = Robolectric.buildActivity(TasksListActivity.class).setup().get();
        settle();
        // rowShowing finds the row by its text, so the test does not depend on where the task sits
        // in the list.
        tap(rowShowing(tasks.findViewById(R.id.rv_content), "在江边跑五公里").findViewById(R.id.btn_go));
        TaskAuthorActivity author = next(tasks, TaskAuthorActivity.class);
        settle();
        assertEquals("去完成", text(author, R.id.btn_do_something));
        tap(author.findViewById(R.id.btn_do_something));
        CompleteTaskActivity complete = next(author, CompleteTaskActivity.class);
        ((EditText) complete.findViewById(R.id.et_content)).setText("跑完了，配速六分");
        pickPhoto(complete);
        tap(complete.findViewById(R.id.btn_complete));
        // The enrollment row is polled for before reading, because it is written only after the
        // photo has been handled and the proof sent.
        waitFor("the photo is compressed, uploaded and the proof sent", () -> server.store().table("taskEnroll").first(e -> e.getIntValue("taskId") == task.getIntValue("taskId")) != null);
        settle();

        JSONObject enroll = server.store().table("taskEnroll").first(e -> e.getIntValue("taskId") == task.getIntValue("taskId"));
        assertEquals(her.getIntValue("t_id"), enroll.getIntValue("userId"));
        assertEquals("跑完了，配速六分", enroll.getString("blackContent"));
        // An http address in files shows that a served copy of the photo was stored, not the local
        // picked path.
        assertTrue(enroll.getString("files").startsWith("http"));
        assertTrue(complete.isFinishing());
    }

    @Test
    public void aRefusedProofClosesTheLoadingDialog() throws Exception {
        AppServer server = AppServer.start();
        JSONObject owner = Club.user(server, "13900000136", "老孙", 1, true);
        JSONObject task = task(server, owner, gift(server, "月亮", 2), "在湖边拍日出");
        JSONObject first = Club.user(server, "13900000137", "阿木", 1, false);
        // With one person allowed and one sign-up already seeded, the task is full, so the next
        // proof is answered with 任务人数已满.
        enroll(server, task, first, "拍到了", "sun.png");
        Club.user(server, "13900000138", "小雨", 0, false);
        TasksListActivity tasks = Robolectric.buildActivity(TasksListActivity.class).setup().get();
        settle();
        tap(rowShowing(tasks.findViewById(R.id.rv_content), "在湖边拍日出").findViewById(R.id.btn_go));
        TaskAuthorActivity author = next(tasks, TaskAuthorActivity.class);
        settle();
        tap(author.findViewById(R.id.btn_do_something));
        CompleteTaskActivity complete = next(author, CompleteTaskActivity.class);
        ((EditText) complete.findViewById(R.id.et_content)).setText("我也拍到了");
        pickPhoto(complete);
        tap(complete.findViewById(R.id.btn_complete));
        // Waiting on the toast text shows that the refusal reached the screen. The checks after it
        // expect the loading dialog gone and the completion screen still open.
        waitFor("the server refuses the proof", () -> "任务人数已满".equals(ShadowToast.getTextOfLatestToast()));
        settle();

        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!complete.isFinishing());
    }

    @Test
    public void publisherRewardsTheCompleterOnceAndDiamondsMove() throws Exception {
        AppServer server = AppServer.start();
        JSONObject owner = Club.user(server, "13900000134", "老钱", 1, true);
        // The reward costs the gift's 30 gold times the task's giftNo of 10, which is 300.
        JSONObject task = task(server, owner, gift(server, "跑车", 30), "唱一首老歌");
        JSONObject him = Club.user(server, "13900000135", "阿飞", 1, false);
        enroll(server, task, him, "唱了《月亮代表我的心》", "song.png");

        // The balance is set on the object Club.user returned, and balances are later read back
        // from owner and him. So the test expects these to be the same records the server charges
        // and credits.
        owner.put("gold", 100);
        Club.signIn(owner);
        TaskAuthorActivity author = openOwnTask(task);
        reward(author);
        // 100 is below 300, so the reward is refused with 余额不足 and his balance stays 0.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(0, him.getIntValue("gold"));

        owner.put("gold", 500);
        // A fresh author screen is opened for the second attempt, after the balance has been
        // raised to 500.
        author = openOwnTask(task);
        reward(author);
        // 500 minus 300 leaves 200 for the owner and gives 300 to him.
        assertEquals(500 - 300, owner.getIntValue("gold"));
        assertEquals(300, him.getIntValue("gold"));
        // The dialog's list is expected to mark the rewarded completer's button 已打赏 and disable
        // it, so the same completer cannot be rewarded twice from it.
        TextView button = ShadowDialog.getLatestDialog().findViewById(R.id.rv_people).findViewById(R.id.btn_reward);
        assertEquals("已打赏", button.getText().toString());
        assertTrue(!button.isEnabled());
    }

    @Test
    public void aTaskIsNotPublishedWithoutARewardGift() throws Exception {
        AppServer server = AppServer.start();
        // Emptying the gift table leaves no gift for the form to attach, even though a count is
        // still picked below.
        server.store().table("gift", "t_gift_id").removeWhere(g -> true); // no gift to pick
        Club.user(server, "13900000136", "老严", 1, true);
        PushTaskActivity push = Robolectric.buildActivity(PushTaskActivity.class).setup().get();
        settle();
        ((EditText) push.findViewById(R.id.et_content)).setText("今天早睡一次");
        tap(row(push.findViewById(R.id.rv_gift_num), 2));
        tap(push.findViewById(R.id.btn_push));
        settle();

        assertNull(server.store().table("task").first(t -> "今天早睡一次".equals(t.getString("content"))));
        // The form refuses with a toast, and no task row is written.
        assertEquals("请先选择奖励礼物", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedRefreshOfTheTaskListEndsTheSpinner() throws Exception {
        AppServer server = AppServer.start();
        Club.user(server, "13900000139", "老孟", 1, false);
        TasksListActivity tasks = Robolectric.buildActivity(TasksListActivity.class).setup().get();
        settle();
        SmartRefreshLayout refresh = tasks.findViewById(R.id.srl_refresh);
        // With the server stopped, the refresh request cannot succeed.
        AppServer.stop(); // the network is gone
        try {
            // autoRefresh returns true when it starts a refresh. After settling, the state None
            // shows that the failed load ended the spinner rather than leaving it refreshing.
            assertTrue(refresh.autoRefresh());
            settle();
            assertEquals(RefreshState.None, refresh.getState());
        } finally {
            // The server is started again even when an assertion above fails.
            AppServer.start();
        }
    }

    /** The publisher opens the task from "my tasks". */
    private static TaskAuthorActivity openOwnTask(JSONObject task) throws Exception {
        MyTaskActivity mine = Robolectric.buildActivity(MyTaskActivity.class).setup().get();
        settle();
        // In the owner's list, each row's btn_complete leads to the task's author page, and the
        // title check confirms the right task opened.
        tap(rowShowing(mine.findViewById(R.id.rv_push_task), task.getString("content")).findViewById(R.id.btn_complete));
        TaskAuthorActivity author = next(mine, TaskAuthorActivity.class);
        settle();
        assertEquals(task.getString("content"), text(author, R.id.tv_title));
        return author;
    }

    /** "打赏" opens the completers; the first one is rewarded. */
    private static void reward(TaskAuthorActivity author) throws Exception {
        // The owner sees 打赏 on the same button where another user sees 去完成.
        assertEquals("打赏", text(author, R.id.btn_do_something));
        tap(author.findViewById(R.id.btn_do_something));
        RecyclerView people = ShadowDialog.getLatestDialog().findViewById(R.id.rv_people);
        // Row 0 of the completers dialog is taken, so with one seeded sign-up it is that completer
        // who is rewarded.
        tap(row(people, 0).findViewById(R.id.btn_reward));
        settle();
    }

    static JSONObject gift(AppServer server, String name, int gold) {
        JSONObject gift = new JSONObject();
        gift.put("t_gift_name", name);
        gift.put("t_gift_still_url", "http://app.example:8080/chat_app/files/gift.png");
        gift.put("t_gift_gold", gold);
        // The gift table is keyed on t_gift_id, and callers read that key from the returned row,
        // so they rely on add filling it in.
        return server.store().table("gift", "t_gift_id").add(gift);
    }

    /** A task the owner published: one person, ten of the gift each. */
    static JSONObject task(AppServer server, JSONObject owner, JSONObject gift, String content) {
        JSONObject task = new JSONObject();
        task.put("userId", owner.getIntValue("t_id"));
        task.put("content", content);
        // Only one person may take the task. giftNo multiplies the gift's gold into the reward's
        // cost, as in 30 × 10 = 300 in the reward test.
        task.put("peopleMumber", "1");
        task.put("giftId", gift.getString("t_gift_id"));
        task.put("giftNo", "10");
        task.put("viewType", "0");
        task.put("type", 0);
        return server.store().table("task", "taskId").add(task);
    }

    /** The user's sign-up for the task, with the proof's text and picture. */
    private static JSONObject enroll(AppServer server, JSONObject task, JSONObject user, String content, String file) {
        JSONObject enroll = new JSONObject();
        enroll.put("taskId", task.getIntValue("taskId"));
        enroll.put("userId", user.getIntValue("t_id"));
        enroll.put("blackContent", content);
        enroll.put("files", "http://app.example:8080/chat_app/files/" + file);
        // Seeding a sign-up directly lets the refusal and reward tests start from an existing
        // completion without driving the completion screens.
        return server.store().table("taskEnroll", "enrollId").add(enroll);
    }

    /** The row whose text says what the task asks. */
    private static android.view.View rowShowing(RecyclerView list, String content) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            android.view.View row = row(list, i);
            // Lists show the task text in either tv_des or tv_title, so both are checked. The null
            // check skips whichever of the two a row's layout lacks.
            for (int id : new int[]{R.id.tv_des, R.id.tv_title}) {
                if (row.findViewById(id) != null && content.equals(((TextView) row.findViewById(id)).getText().toString())) {
                    return row;
                }
            }
        }
        // When no row matches, the test fails with the text that was sought.
        throw new AssertionError("no task row shows " + content);
    }

    /** Taps the add tile and picks a photo in the picker. */
    private static void pickPhoto(Activity complete) throws Exception {
        // Write storage is granted first, so tapping the add tile leads to the picker that
        // Screens.pickPhoto answers, not to a permission request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(row(complete.findViewById(R.id.rv_image), 0));
        Screens.pickPhoto(complete);
    }
}
