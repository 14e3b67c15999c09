/*
 * Checks what a creator can do from their own party's page, reached through Parties.openFirst.
 * With only the creator's party on the server, the first listed row is always theirs. One test
 * toggles the public group chat off through the management dialog and then cancels the party,
 * reading both outcomes off the stored party row. The other installs only the Baidu Maps package
 * and checks that tapping the address offers a MapAppDialog.
 */
package com.torvania.miyou.party;

import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.account.Screens;
import com.torvania.miyou.activity.PartyMyDetailActivity;
import com.torvania.miyou.dialog.MapAppDialog;
import com.torvania.miyou.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The creator manages their party from the Party tab: closes its public group chat, then cancels the party. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class PartyManageTest {

    @Test
    public void creatorClosesThePublicChatAndCancelsTheParty() throws Exception {
        AppServer server = AppServer.start();
        JSONObject me = Screens.savedLogin(server, "13900000034", "阿星");
        // The party is the only one on the server, so openFirst lands on it.
        JSONObject party = Parties.party(server, me, "partyName", "山顶看日出", "partyStartTime", "2026-12-31 05:00", "partyNo", "4",
                "chatRoomNo", "P901", "imType", 3);
        PartyMyDetailActivity mine = Parties.openFirst(PartyMyDetailActivity.class);

        tap(mine.findViewById(R.id.btn_partymanagement));
        TextView chat = ShadowDialog.getLatestDialog().findViewById(R.id.tv_partymangement_opengroup);
        // While the chat is open, the management dialog offers to close it.
        assertEquals("关闭公共群聊", chat.getText().toString());
        tap(chat);
        settle();
        // The party object given to the store is read back, and a closed room shows roomState 2.
        assertEquals("closed", 2, party.getIntValue("roomState"));
        // The dialog is opened again, and its chat item now offers to reopen the chat.
        tap(mine.findViewById(R.id.btn_partymanagement));
        assertEquals("开启公共群聊", text(ShadowDialog.getLatestDialog(), R.id.tv_partymangement_opengroup));

        // Cancelling goes through a second confirmation dialog before anything is sent.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_partymangement_cancle));
        Dialog sure = ShadowDialog.getLatestDialog();
        tap(sure.findViewById(R.id.tv_cancleparty));
        settle();
        // A cancelled party has status 2, and the page closes itself.
        assertEquals("cancelled", 2, party.getIntValue("status"));
        assertTrue(mine.isFinishing());
    }

    /** A phone whose only map app is Baidu Maps: tapping the party's address offers it. */
    @Test
    public void theAddressOffersBaiduMapsWhenItIsTheOnlyMapApp() throws Exception {
        AppServer server = AppServer.start();
        JSONObject me = Screens.savedLogin(server, "13900000039", "阿星");
        // Unlike the party in PartyTest's apply test, this one has lat and lng, so a tap on its
        // address does not stop at the missing-coordinates toast.
        Parties.party(server, me, "partyName", "山顶看日出", "partyAddress", "西湖区", "partyStartTime", "2026-12-31 05:00",
                "partyNo", "4", "chatRoomNo", "P903", "imType", 3, "lat", "30.26", "lng", "120.16");
        // The Baidu Maps package is the only map app installed, and the dialog must still be
        // offered for it.
        Screens.installApp("com.baidu.BaiduMap");
        PartyMyDetailActivity mine = Parties.openFirst(PartyMyDetailActivity.class);

        tap(mine.findViewById(R.id.ly_address));
        assertTrue("the map apps are offered", ShadowDialog.getLatestDialog() instanceof MapAppDialog);
    }
}
