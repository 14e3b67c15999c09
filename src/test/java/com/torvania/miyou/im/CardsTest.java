/*
 * Sends six custom card messages into a club's IM group as one member, then checks as the other
 * member how each card shows and where a tap leads. Each card is a JSON row with a type constant
 * and its own fields, turned into a custom message. The group is opened through
 * RedPacketTest.groupChat, and the rows are tapped in send order. The first five rows must start a
 * detail or game screen, and the sixth only shows a toast.
 */
package com.torvania.miyou.im;

import static com.torvania.miyou.account.Screens.row;
import static com.torvania.miyou.account.Screens.settle;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomGameMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomGreatPlannerMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomShopActivityMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomShopMealMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomShopMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomWelfareMessage;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;
import com.torvania.miyou.activity.RecommendedDetailActivity;
import com.torvania.miyou.activity.WelfareCardDetailActivity;
import com.torvania.miyou.fragment.replace.activity.BarsDetailsActivity;
import com.torvania.miyou.fragment.replace.activity.EventsDetailsActivity;
import com.torvania.miyou.fragment.replace.activity.WebGameActivity;
import com.torvania.miyou.mask.Club;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.util.ChatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Cards received in a group chat (shop, meal, shop activity, welfare card, game, great planner), each sent as custom data, open their screens. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {

    @Test
    public void eachCardOpensItsScreen() throws Exception {
        AppServer server = AppServer.start();
        JSONObject me = Club.user(server, "13900000701", "大山", 1, true);
        // The returned room number serves both as the IM group id for sending and as the key for
        // opening the chat.
        String roomNo = Club.club(server, me, "周末局");
        JSONObject her = Club.user(server, "13900000702", "小雨", 0, false);
        // She joins as a server member row and in the IM group, so she can open and read the
        // group.
        Chats.join(server, roomNo, her);

        Club.signIn(me);
        for (JSONObject card : new JSONObject[]{row("type", CustomShopMessage.Type_STORE, "shopId", "31", "shopName", "蓝调酒吧"),
                row("type", CustomShopMealMessage.Type_STORE_MEAL, "mealId", "32", "mealBarId", "31", "mealName", "双人套餐"),
                row("type", CustomShopActivityMessage.Type_STORE_ACTIVITY, "activityId", "33", "activityName", "周五派对夜"),
                row("type", CustomWelfareMessage.Type_Welfare_Message, "welfareCardId", "34", "welfareCardName", "免费饮品卡"),
                row("type", CustomGameMessage.Type_Game, "url", "http://game.example/play?userId=", "params", "&room=1"),
                row("type", CustomGreatPlannerMessage.Type_Great_Planner_Message, "userName", "策划师阿杰")}) {
            // Each card goes as a group message (V2TIM_GROUP) to roomNo under the name 大山, with an
            // empty second string, empty extension bytes and no callback.
            ChatUtils.sendMessageWithCallback(ChatMessageBuilder.buildCustomMessage(card.toJSONString(), "", new byte[0]),
                    "大山", V2TIMConversation.V2TIM_GROUP, roomNo, null);
        }
        settle();

        Club.signIn(her);
        GroupChatActivity chat = RedPacketTest.groupChat(roomNo);
        // All six cards show as rows; Chats.shown lays the list out 1000 x 4000 before reading it.
        assertEquals(6, Chats.shown(chat).size());
        Class<?>[] screens = {BarsDetailsActivity.class, RecommendedDetailActivity.class, EventsDetailsActivity.class,
                WelfareCardDetailActivity.class, WebGameActivity.class};
        // Rows 0 to 4 map to the screens in send order: shop, meal, shop activity, welfare card
        // and game. Each tap's intent is taken before the next tap, so getNextStartedActivity
        // returns that row's screen.
        for (int row = 0; row < screens.length; row++) {
            Chats.tapMessage(chat, row);
            Intent opened = Shadows.shadowOf(chat).getNextStartedActivity();
            assertEquals(screens[row].getName(), opened.getComponent().getClassName());
            // Only the shop card's extra is checked: its shopId 31 must arrive as bar_id.
            if (row == 0) {
                assertEquals("31", opened.getStringExtra("bar_id"));
            }
        }
        // The great planner card in row 5 is checked through the latest toast, not a started
        // screen.
        Chats.tapMessage(chat, 5);
        assertEquals("大策划家名片", ShadowToast.getTextOfLatestToast());
    }
}
