// Replacement for the app's own server (not available): one-to-one video and voice calls.
package com.torvania.miyou.server;

import com.alibaba.fastjson.JSONObject;

/**
 * 一对一通话：主叫开房间（余额至少够一分钟，不够回 -4），接通后主叫每分钟扣一次费（按被叫的
 * t_video_gold / t_voice_gold，被叫得同样的金币；不够回 -1），任一方挂断结束房间，给双方各写一条通话记录
 * （t_call_time 为扣费的分钟数，callType 1 呼出 2 呼入）。
 * <p>
 * 速配（app/autoMatch、app/cancelAutoMatch，首个提交里没有这两个地址，由 AutoCallHelper / CallManager 调用）：
 * 每种通话（chatType 1 视频 2 语音）一个等待队列；后来的人和先等的人配成一个通话房间，后来者是主叫
 * （余额至少够先等者一分钟，不够回 -4），先等者再问时拿到同一个房间（被叫）；还没配上回 -5。
 */
final class CallApi extends Api {

    CallApi(AppServer s) {
        super(s);
    }

    @Override
    void register() {
        on("app/launchVideoChat", r -> {
            JSONObject me = me(r);
            JSONObject other = user(r.num("coverLinkUserId"));
            if (other == null || other.getIntValue("t_id") == r.me()) {
                return fail("用户不存在");
            }
            int chatType = r.num("chatType", 1);
            if (me.getIntValue("gold") < price(other, chatType)) {
                return fail(-4, "余额不足");
            }
            JSONObject room = t("callRoom", "roomId").add(Store.row("userId", r.me(), "coverUserId", other.getIntValue("t_id"),
                    "chatType", chatType, "minutes", 0, "state", 0));
            return ok(room.getIntValue("roomId"), "呼叫中");
        });
        on("app/getCallRoomUser", r -> {
            JSONObject room = callRoom(r);
            int other = room.getIntValue("userId") == r.me() ? room.getIntValue("coverUserId") : room.getIntValue("userId");
            return ok(userView(user(other)));
        });
        on("app/videoCharge", r -> {
            JSONObject room = callRoom(r);
            if (room.getIntValue("userId") != r.me()) {
                return fail("只有主叫付费");
            }
            JSONObject me = me(r);
            JSONObject other = user(room.getIntValue("coverUserId"));
            int gold = price(other, room.getIntValue("chatType"));
            if (me.getIntValue("gold") < gold) {
                return fail(-1, "余额不足");
            }
            me.put("gold", me.getIntValue("gold") - gold);
            other.put("gold", other.getIntValue("gold") + gold);
            t("walletLog").add(Store.row("userId", r.me(), "value", gold, "walletValue", "-" + gold,
                    "content", "通话消费", "changeType", 1, "chageTime", Store.now()));
            t("walletLog").add(Store.row("userId", other.getIntValue("t_id"), "value", gold, "walletValue", "+" + gold,
                    "content", "通话收入", "changeType", 0, "chageTime", Store.now()));
            room.put("state", 1);
            room.put("minutes", room.getIntValue("minutes") + 1);
            return ok(me.getIntValue("gold"), "扣费成功");
        });
        registerAutoMatch();
    }

    private void registerAutoMatch() {
        on("app/autoMatch", r -> {
            JSONObject me = me(r);
            int chatType = r.num("chatType", 1);
            Table queue = t("autoMatch");
            JSONObject mine = queue.first(w -> w.getIntValue("userId") == r.me() && w.getIntValue("chatType") == chatType);
            if (mine != null && mine.getIntValue("roomId") > 0) {
                queue.remove(mine.getIntValue("id"));
                return ok(match(mine.getIntValue("roomId"), mine.getIntValue("otherId"), false), "匹配成功");
            }
            if (mine == null) {
                JSONObject waiting = queue.first(w -> w.getIntValue("chatType") == chatType && w.getIntValue("roomId") == 0
                        && w.getIntValue("userId") != r.me());
                if (waiting != null) {
                    JSONObject other = user(waiting.getIntValue("userId"));
                    if (me.getIntValue("gold") < price(other, chatType)) {
                        return fail(-4, "余额不足");
                    }
                    JSONObject room = t("callRoom", "roomId").add(Store.row("userId", r.me(), "coverUserId", other.getIntValue("t_id"),
                            "chatType", chatType, "minutes", 0, "state", 0));
                    waiting.put("roomId", room.getIntValue("roomId"));
                    waiting.put("otherId", r.me());
                    return ok(match(room.getIntValue("roomId"), other.getIntValue("t_id"), true), "匹配成功");
                }
                queue.add(Store.row("userId", r.me(), "chatType", chatType, "roomId", 0, "otherId", 0));
            }
            return fail(-5, "正在匹配中");
        });
        on("app/cancelAutoMatch", r -> {
            t("autoMatch").removeWhere(w -> w.getIntValue("userId") == r.me());
            return ok(null, "已取消");
        });
    }

    private static JSONObject match(int roomId, int otherId, boolean caller) {
        JSONObject m = new JSONObject(true);
        m.put("roomId", roomId);
        m.put("otherId", otherId);
        m.put("caller", caller);
        return m;
    }

    private JSONObject callRoom(Req r) {
        JSONObject room = t("callRoom", "roomId").get(r.num("roomId"));
        if (room == null || (room.getIntValue("userId") != r.me() && room.getIntValue("coverUserId") != r.me())) {
            throw new Problem("通话不存在");
        }
        return room;
    }

    private static int price(JSONObject u, int chatType) {
        return u.getIntValue(chatType == 2 ? "t_voice_gold" : "t_video_gold");
    }

    /** 挂断通话：结束房间并写双方的通话记录；不是通话房间回 false */
    boolean breakCall(Req r) {
        JSONObject room = t("callRoom", "roomId").get(r.num("roomId"));
        if (room == null || (room.getIntValue("userId") != r.me() && room.getIntValue("coverUserId") != r.me())) {
            return false;
        }
        t("callRoom", "roomId").remove(room.getIntValue("roomId"));
        int caller = room.getIntValue("userId");
        int callee = room.getIntValue("coverUserId");
        int minutes = room.getIntValue("minutes");
        String time = Store.now();
        t("call").add(Store.row("userId", caller, "coverUserId", callee, "t_call_time", minutes, "callType", "1",
                "chatType", room.getIntValue("chatType"), "t_create_time", time, "breakUserId", r.me()));
        t("call").add(Store.row("userId", callee, "coverUserId", caller, "t_call_time", minutes, "callType", "2",
                "chatType", room.getIntValue("chatType"), "t_create_time", time, "breakUserId", r.me()));
        return true;
    }
}
