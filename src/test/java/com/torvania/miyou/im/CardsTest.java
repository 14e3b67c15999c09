package com.torvania.miyou.im;

import static com.torvania.miyou.account.Screens.settle;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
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
        String roomNo = Club.club(server, me, "周末局");
        JSONObject her = Club.user(server, "13900000702", "小雨", 0, false);
        Chats.join(server, roomNo, her);

        CustomShopMessage shop = new CustomShopMessage();
        shop.type = CustomShopMessage.Type_STORE;
        shop.shopId = "31";
        shop.shopName = "蓝调酒吧";
        CustomShopMealMessage meal = new CustomShopMealMessage();
        meal.type = CustomShopMealMessage.Type_STORE_MEAL;
        meal.mealId = "32";
        meal.mealBarId = "31";
        meal.mealName = "双人套餐";
        CustomShopActivityMessage activity = new CustomShopActivityMessage();
        activity.type = CustomShopActivityMessage.Type_STORE_ACTIVITY;
        activity.activityId = "33";
        activity.activityName = "周五派对夜";
        CustomWelfareMessage welfare = new CustomWelfareMessage();
        welfare.type = CustomWelfareMessage.Type_Welfare_Message;
        welfare.welfareCardId = "34";
        welfare.welfareCardName = "免费饮品卡";
        CustomGameMessage game = new CustomGameMessage();
        game.type = CustomGameMessage.Type_Game;
        game.url = "http://game.example/play?userId=";
        game.params = "&room=1";
        CustomGreatPlannerMessage planner = new CustomGreatPlannerMessage();
        planner.type = CustomGreatPlannerMessage.Type_Great_Planner_Message;
        planner.userName = "策划师阿杰";
        Club.signIn(me);
        for (Object card : new Object[]{shop, meal, activity, welfare, game, planner}) {
            ChatUtils.sendMessageWithCallback(ChatMessageBuilder.buildCustomMessage(JSON.toJSONString(card), "", new byte[0]),
                    "大山", V2TIMConversation.V2TIM_GROUP, roomNo, null);
        }
        settle();

        Club.signIn(her);
        GroupChatActivity chat = RedPacketTest.groupChat(roomNo);
        assertEquals(6, Chats.shown(chat).size());
        assertEquals("31", opens(chat, 0, BarsDetailsActivity.class).getStringExtra("bar_id"));
        opens(chat, 1, RecommendedDetailActivity.class);
        opens(chat, 2, EventsDetailsActivity.class);
        opens(chat, 3, WelfareCardDetailActivity.class);
        opens(chat, 4, WebGameActivity.class);
        Chats.tapMessage(chat, 5);
        assertEquals("大策划家名片", ShadowToast.getTextOfLatestToast());
    }

    private static android.content.Intent opens(Activity chat, int row, Class<? extends Activity> screen) {
        Chats.tapMessage(chat, row);
        android.content.Intent intent = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
