/*
 * Drives the soul-match screens against the in-app server. The first test seeds another user's
 * video card, checks that its action only shows a price dialog, then creates the user's own voice
 * card and expects it stored with the voice price and shown first in the list. The second opens
 * the create screen over an existing card in modify mode, taps close with empty text, then saves
 * new text and expects the card updated and still enabled. The third opens the price picker before
 * any price list is offered and expects the voice price to stay.
 */
package com.torvania.miyou.soul;

import static com.torvania.miyou.account.Screens.layOut;
import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.row;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.account.Screens;
import com.torvania.miyou.fragment.replace.CreateSoulActivity;
import com.torvania.miyou.fragment.replace.SoulListActivity;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** I publish a paid voice match card at my voice price; it heads the list above other people's cards, whose "求视频" only shows the price. */
@RunWith(RobolectricTestRunner.class)
public class SoulMatchTest {

    @Test
    public void publishACardAndBrowseOthers() throws Exception {
        AppServer server = AppServer.start();
        JSONObject other = Screens.savedLogin(server, "13900000501", "电影迷");
        // The other user's card: type "1" at 20, the price the confirm dialog is expected to quote
        // per minute.
        server.store().table("matching").add(row("userId", other.getIntValue("t_id"), "t_userId", other.getIntValue("t_id"),
                "t_remark", "找人聊电影", "t_matching_type", "1", "gold", "20"));
        JSONObject me = Screens.savedLogin(server, "13900000502", "夜猫子");
        me.put("t_video_gold", 30);
        // The voice price of 12 is what the create screen is expected to show and store once voice
        // is chosen.
        me.put("t_voice_gold", 12);

        SoulListActivity list = Robolectric.buildActivity(SoulListActivity.class).setup().get();
        settle();
        RecyclerView rows = list.findViewById(R.id.rv_content);
        // The list has no child rows until laid out.
        layOut(rows);
        assertEquals("找人聊电影", text(rows, 0, R.id.tv_soul_item_des));
        tap(rows.getChildAt(0).findViewById(R.id.ll_soul_item_action));
        Dialog price = ShadowDialog.getLatestDialog();
        assertEquals("与电影迷视频通话需要消耗20钻石/分钟", Screens.text(price, R.id.tv_text));
        tap(price.findViewById(R.id.btn_sure));
        // Confirming the price dialog is expected to start no activity.
        assertNull("no call is placed", Shadows.shadowOf(list).getNextStartedActivity());

        tap(list.findViewById(R.id.iv_add_soul));
        CreateSoulActivity create = next(list, CreateSoulActivity.class);
        settle();
        assertEquals("创建灵魂匹配", Screens.text(create, R.id.btn_create_soul));
        tap(create.findViewById(R.id.fl_audio_select));
        assertEquals("12钻石/分钟", Screens.text(create, R.id.tv_create_soul_price));
        ((EditText) create.findViewById(R.id.et_dis)).setText("睡不着，来聊天");
        tap(create.findViewById(R.id.btn_create_soul));
        settle();
        assertTrue(create.isFinishing());
        // Type "2" is the voice card, matching the "求语音" label and the type seeded in the second
        // test.
        JSONObject mine = server.store().table("matching").first(Table.eq("userId", me.getIntValue("t_id")));
        assertEquals("2", mine.getString("t_matching_type"));
        assertEquals("12", mine.getString("gold"));

        // Laid out again after returning, so the rows reflect the list with the new card; the
        // user's own card is expected at index 0.
        layOut(rows);
        assertEquals("睡不着，来聊天", text(rows, 0, R.id.tv_soul_item_des));
        assertEquals("求语音", text(rows, 0, R.id.tv_soul_item_action));
        assertEquals("找人聊电影", text(rows, 1, R.id.tv_soul_item_des));
    }

    @Test
    public void aCloseRefusedForAnEmptyTextLeavesTheNextSaveAModify() throws Exception {
        AppServer server = AppServer.start();
        JSONObject me = Screens.savedLogin(server, "13900000503", "夜归人");
        me.put("t_video_gold", 30);
        me.put("t_voice_gold", 12);
        // An existing enabled voice card (disable 0), so the create screen opens in modify mode.
        server.store().table("matching").add(row("userId", me.getIntValue("t_id"), "t_userId", me.getIntValue("t_id"),
                "t_remark", "聊聊音乐", "t_matching_type", "2", "gold", "12", "disable", 0));

        CreateSoulActivity create = Robolectric.buildActivity(CreateSoulActivity.class).setup().get();
        settle();
        assertEquals("修改并保存", Screens.text(create, R.id.btn_create_soul));
        EditText remark = create.findViewById(R.id.et_dis);
        remark.setText("");
        // Close is tapped while the text is empty; the checks below expect this to leave disable
        // at 0.
        tap(create.findViewById(R.id.btn_create_soul_close));
        settle();
        remark.setText("聊聊电影");
        tap(create.findViewById(R.id.btn_create_soul));
        settle();
        // The save after the refused close must update this card's remark rather than create
        // another.
        JSONObject mine = server.store().table("matching").first(Table.eq("userId", me.getIntValue("t_id")));
        assertEquals("聊聊电影", mine.getString("t_remark"));
        assertEquals(0, mine.getIntValue("disable"));
    }

    @Test
    public void choosingAPriceBeforeAnyPriceIsOfferedKeepsThePrice() throws Exception {
        AppServer server = AppServer.start();
        JSONObject me = Screens.savedLogin(server, "13900000504", "早起鸟");
        me.put("t_voice_gold", 12);

        CreateSoulActivity create = Robolectric.buildActivity(CreateSoulActivity.class).setup().get();
        settle();
        tap(create.findViewById(R.id.fl_audio_select));
        tap(create.findViewById(R.id.rl_create_soul_price));
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker may not appear, or may lack a confirm button, when no prices are offered; the
        // confirm button is tapped only if both are there.
        if (picker != null && picker.isShowing() && picker.findViewById(R.id.tv_sure) != null) {
            tap(picker.findViewById(R.id.tv_sure));
        }
        assertEquals("12钻石/分钟", Screens.text(create, R.id.tv_create_soul_price));
    }

    /**
     * Index counts laid-out rows, so callers lay the list out first.
     */
    private static String text(RecyclerView rows, int index, int id) {
        return ((TextView) rows.getChildAt(index).findViewById(id)).getText().toString();
    }
}
