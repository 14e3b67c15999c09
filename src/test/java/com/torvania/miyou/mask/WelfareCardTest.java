/*
 * Robolectric tests of a club's welfare cards, reached from GroupChatToInfoActivity opened with
 * the extras a club list passes. The claim test seeds a card straight into the welfare table and
 * claims it as a member through the cards list and detail screens. It then checks the welfareGot
 * row and the redemption code shown, signs in as the owner, goes from SplashActivity to the
 * new-friend tab and agrees to the claim. The publish test fills the form, answers the address and
 * photo pickers with Intent results, and checks both the stored card and its row in the club's
 * list, which clubCards finds. The tall screen qualifier gives those lists room to lay out their
 * rows.
 */
package com.torvania.miyou.mask;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.account.Screens;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.activity.PushWelfareCardActivity;
import com.torvania.miyou.activity.SplashActivity;
import com.torvania.miyou.activity.WelfareCardDetailActivity;
import com.torvania.miyou.bean.PoiBean;
import com.torvania.miyou.fragment.replace.GroupAddressActivity;
import com.torvania.miyou.activity.WelfareCardToreceiveActivity;
import com.torvania.miyou.fragment.WelfareCardToreceiveFragment;
import com.torvania.miyou.fragment.replace.activity.GroupChatToInfoActivity;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A member opens the club's info page (as the club lists open it), its welfare cards, one card,
 * and claims it: the card then shows its redemption code and QR code; the owner agrees to the claim.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class WelfareCardTest {

    @Test
    public void memberClaimsAWelfareCardAndSeesItsRedemptionCode() throws Exception {
        AppServer server = AppServer.start();
        JSONObject owner = Club.user(server, "13900000131", "老周", 1, true);
        String roomNo = Club.club(server, owner, "周末骑行社");
        JSONObject card = new JSONObject();
        card.put("name", "免费果盘");
        card.put("content", "到店出示");
        card.put("value", 38);
        // The card starts with 5 left to claim, and the check after claiming expects 4.
        card.put("num", 5);
        card.put("startTime", 1798675200L);
        card.put("stopTime", 1801267200L);
        card.put("phone", "13900000131");
        card.put("address", "西湖区");
        // The card is tied to the club through chatId, the same key the publish test uses to find
        // its stored card.
        card.put("chatId", roomNo);
        card.put("createUser", owner.getIntValue("t_id"));
        server.store().table("welfare").add(card); // as the owner publishes it
        // This member is created last and makes the claim, and the welfareGot row is looked up by
        // their t_id.
        JSONObject me = Club.user(server, "13900000132", "小陈", 1, true);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), GroupChatToInfoActivity.class)
                .putExtra("group_id", roomNo).putExtra(GroupChatToInfoActivity.PARAM_GROUP_TYPE_CHAT, "5");
        GroupChatToInfoActivity info = Robolectric.buildActivity(GroupChatToInfoActivity.class, open).setup().get();
        settle();
        tap(info.findViewById(R.id.tv_group_welfarecard));
        WelfareCardToreceiveActivity cards = next(info, WelfareCardToreceiveActivity.class);
        settle();
        RecyclerView shown = clubCards(cards);
        // The list fills only after a load, so the test waits until position 0 has a view holder
        // before reading it.
        Screens.waitFor("the club's card shows", () -> shown.findViewHolderForAdapterPosition(0) != null);
        assertEquals("免费果盘", text(shown.findViewHolderForAdapterPosition(0).itemView, R.id.tv_cardtitle));
        tap(shown.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ly_jumbwelfarecarddetail));
        WelfareCardDetailActivity detail = next(cards, WelfareCardDetailActivity.class);
        settle();
        tap(detail.findViewById(R.id.tv_carddetail_call));
        // No call permission is granted in this test, so tapping call is expected to request
        // CALL_PHONE.
        assertArrayEquals("calling asks for the call permission", new String[]{Manifest.permission.CALL_PHONE},
                Shadows.shadowOf(detail).getLastRequestedPermission().requestedPermissions);
        // Claiming shows a dialog, and its tv_know is tapped before the results are read.
        tap(detail.findViewById(R.id.tv_welfaredetail_receive));
        settle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_know));
        settle();

        JSONObject got = server.store().table("welfareGot").first(Table.eq("userId", me.getIntValue("t_id")));
        // The count is read from the card object that was added, so the test expects the server to
        // update that same object: 5 left becomes 4.
        assertEquals("claimed once", 4, card.getIntValue("num"));
        // The code on the detail screen must equal the card value stored in the claim's welfareGot
        // row.
        assertEquals("the redemption code shows", got.getString("card"), text(detail, R.id.tv_carddetail_num));
        ImageView qr = detail.findViewById(R.id.iv_carddetail_qrcode);
        // The QR view must be shown and hold a BitmapDrawable.
        assertTrue("and its QR code", qr.isShown() && qr.getDrawable() instanceof BitmapDrawable);

        Club.signIn(owner); // the owner sees the claim under 新的朋友 and agrees
        // With the owner signed in, the splash screen is expected to lead on to MainActivity.
        MainActivity main = Screens.next(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
        tap(main.findViewById(R.id.fl_message));
        tap(main.findViewById(R.id.tv_tab_new_friend));
        settle();
        // The claim is expected as the first row of the new-friend list, naming the claimer and
        // the card.
        View claim = Screens.rowAt(main.findViewById(R.id.rv_friend_content), 0);
        assertEquals("小陈", text(claim, R.id.tv_welfare_name));
        assertEquals("免费果盘", text(claim, R.id.tv_welfare_title));
        tap(claim.findViewById(R.id.tv_welfare_agree));
        settle();
        // Agreeing is expected to set status 2 on the same welfareGot object that was read
        // earlier.
        assertEquals("agreed", 2, got.getIntValue("status"));
    }

    /** The owner publishes a card from the same page: text, count, dates, address (from the address screen) and a photo. */
    @Test
    public void ownerPublishesAWelfareCardInTheClub() throws Exception {
        AppServer server = AppServer.start();
        JSONObject owner = Club.user(server, "13900000133", "老马", 1, true);
        String roomNo = Club.club(server, owner, "咖啡研习社");
        GroupChatToInfoActivity info = Robolectric.buildActivity(GroupChatToInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GroupChatToInfoActivity.class).putExtra("group_id", roomNo).putExtra(GroupChatToInfoActivity.PARAM_GROUP_TYPE_CHAT, "5")).setup().get();
        settle();
        tap(info.findViewById(R.id.tv_group_welfarecard));
        WelfareCardToreceiveActivity cards = next(info, WelfareCardToreceiveActivity.class);
        // The add button on the cards screen opens the publishing form.
        tap(cards.findViewById(R.id.iv_addwelfarecard));
        PushWelfareCardActivity push = next(cards, PushWelfareCardActivity.class);

        ((EditText) push.findViewById(R.id.et_pushwelfare_title)).setText("拿铁买一送一");
        ((EditText) push.findViewById(R.id.et_pushwelfare_content)).setText("周末可用");
        ((EditText) push.findViewById(R.id.et_pushwelfare_value)).setText("30");
        ((EditText) push.findViewById(R.id.et_pushwelfare_phone)).setText("13900000133");
        // One tap on iv_add is expected to bring the card count to 2, as checked on the stored
        // card.
        tap(push.findViewById(R.id.iv_add));
        tap(push.findViewById(R.id.rl_pushwelfare_startdate));
        // Each date dialog is confirmed with its current choice, and the stored stop time must
        // still come after the start time.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        tap(push.findViewById(R.id.rl_pushwelfare_enddate));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));

        tap(push.findViewById(R.id.rl_pushwelfare_address));
        // The address row starts GroupAddressActivity. Returning RESULT_OK with a PoiBean under
        // choose_position acts as choosing that place.
        Intent where = Shadows.shadowOf(push).getNextStartedActivity();
        assertEquals(GroupAddressActivity.class.getName(), where.getComponent().getClassName());
        PoiBean place = new PoiBean();
        place.title = "湖滨银泰";
        place.addCity = "杭州";
        Shadows.shadowOf(push).receiveResult(where, Activity.RESULT_OK, new Intent().putExtra("choose_position", place));

        // Write storage is granted so that choosing a picture reaches the picker. The test then
        // waits until the picked image shows on the form.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(push.findViewById(R.id.iv_pushwelfare_choosepic));
        Screens.pickPhoto(push);
        Screens.waitFor("the photo is uploaded", () -> push.findViewById(R.id.iv_pushwelfare_img).isShown());

        tap(push.findViewById(R.id.btn_pushwelfarecard));
        settle();
        JSONObject card = server.store().table("welfare").first(Table.eq("chatId", roomNo));
        // If no card was stored, the failure message is the latest toast, which carries the form's
        // reason for refusing.
        org.junit.Assert.assertNotNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), card);
        assertEquals("拿铁买一送一", card.getString("name"));
        assertEquals(2, card.getIntValue("num"));
        // The stored address joins the city, the middle_point string and the place title, in that
        // order.
        assertEquals("杭州" + push.getString(R.string.middle_point) + "湖滨银泰", card.getString("address"));
        assertTrue("it ends after it starts", card.getLongValue("stopTime") > card.getLongValue("startTime"));
        RecyclerView list = clubCards(cards);
        Screens.waitFor("the card is listed", () -> list.findViewHolderForAdapterPosition(0) != null);
        // The listed row must show the start and end dates as picked on the form, joined by a
        // hyphen.
        assertEquals("with the dates picked", text(push, R.id.tv_pushwelfare_startdate) + "-" + text(push, R.id.tv_pushwelfare_enddate),
                text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_welfaredate));
    }

    /** The list of the club's cards on the cards screen. */
    private static RecyclerView clubCards(WelfareCardToreceiveActivity cards) {
        // The club's card list is taken from the WelfareCardToreceiveFragment, and having no such
        // fragment fails the test with a message.
        for (Fragment f : cards.getSupportFragmentManager().getFragments()) {
            if (f instanceof WelfareCardToreceiveFragment) {
                return f.getView().findViewById(R.id.content_rv);
            }
        }
        throw new AssertionError("no club cards shown");
    }
}
