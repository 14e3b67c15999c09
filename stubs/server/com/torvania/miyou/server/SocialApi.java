// Replacement for the app's own server (not available): follows, friends, blacklists, posts, topics, comments, likes, messages.
package com.torvania.miyou.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * 社交：关注、好友申请、拉黑、不看、动态（旧接口 app/* 和新接口 message/*）、话题、评论、点赞、
 * 探店、系统消息、举报、分享邀请、排行、推荐用户。
 */
final class SocialApi extends Api {

    SocialApi(AppServer s) {
        super(s);
    }

    @Override
    void register() {
        // ---- 关注
        on("user/followUser", r -> {
            int me = r.me();
            int to = r.num("userId");
            if (user(to) == null || to == me) {
                return fail("用户不存在");
            }
            if (!following(me, to)) {
                t("follow").add(Store.row("userId", me, "coverUserId", to, "isRead", 0));
            }
            return ok(null, "关注成功");
        });
        on("user/removeUserFollow", r -> {
            int me = r.me();
            int to = r.num("userId");
            t("follow").removeWhere(f -> f.getIntValue("userId") == me && f.getIntValue("coverUserId") == to);
            return ok(null, "已取消关注");
        });
        on("user/getUserFollowList", r -> {
            int me = r.me();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject f : t("follow").where(Table.eq("userId", me))) {
                JSONObject v = userView(f.getIntValue("coverUserId"));
                v.put("isFollow", 1);
                out.add(v);
            }
            return ok(slice(out, r));
        });
        on("user/getFollowRecord", r -> {
            int me = r.me();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject f : t("follow").where(Table.eq("coverUserId", me))) {
                JSONObject v = withUser(f, "userId");
                v.put("isFollow", following(me, f.getIntValue("userId")) ? 1 : 0);
                // 关注消息页按 followStatus 显示：1 未回关（回粉）、2 已回关；isSee 是否看过
                v.put("followStatus", following(me, f.getIntValue("userId")) ? "2" : "1");
                v.put("isSee", f.getIntValue("isRead"));
                out.add(v);
            }
            return ok(slice(out, r));
        });
        on("user/readFollowRecord", r -> {
            for (JSONObject f : t("follow").where(Table.eq("coverUserId", r.me()))) {
                f.put("isRead", 1);
            }
            return ok(null);
        });
        on("app/getCoverFollowList", r -> {
            // type 0 关注我的（BrowseActivity 的谁喜欢我），1 我关注的（WebGameActivity 的我的关注），2 相互关注（相互喜欢）；
            // t_create_time 是关注的时刻（毫秒），isCoverFollow 是对方是否关注我
            int me = r.me();
            int type = r.num("type");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject f : t("follow").where(Table.eq(type == 1 ? "userId" : "coverUserId", me))) {
                int other = f.getIntValue(type == 1 ? "coverUserId" : "userId");
                if (type == 2 && !following(me, other)) continue;
                JSONObject v = userView(other);
                v.put("isFollow", following(me, other) ? 1 : 0);
                v.put("isCoverFollow", following(other, me) ? 1 : 0);
                v.put("t_create_time", f.getLongValue("createTime"));
                out.add(v);
            }
            return ok(pageBean(out, r));
        });
        on("app/findMyFriends", r -> {
            int me = r.me();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject f : t("follow").where(Table.eq("userId", me))) {
                int other = f.getIntValue("coverUserId");
                if (following(other, me)) {
                    out.add(userView(other));
                }
            }
            return ok(pageBean(out, r));
        });
        on("user/editFriendRemarks", r -> {
            JSONObject f = t("follow").first(o -> o.getIntValue("userId") == r.me() && o.getIntValue("coverUserId") == r.num("userId"));
            if (f == null) {
                return fail("不是好友");
            }
            f.put("remarks", r.str("remarks"));
            return ok(null, "修改成功");
        });

        // ---- 好友申请
        on("app/addFriendApply", r -> {
            int to = r.num("friendId");
            if (user(to) == null) {
                return fail("用户不存在");
            }
            t("friendApply").add(Store.row("userId", r.me(), "coverUserId", to, "content", r.str("content"),
                    "giftId", r.num("giftId"), "t_gift_num", r.num("t_gift_num"), "tStatus", 0));
            return ok("", "申请已发送");
        });
        // 面具区新朋友：发给我的待处理好友申请（MaskFriendApplyBean：t_id 申请编号、t_userId 申请人，处理走 app/putFriendApply）
        on("app/getFriendMsg", r -> ok(pageBean(map(t("friendApply").where(a -> a.getIntValue("coverUserId") == r.me() && a.getIntValue("tStatus") == 0), a -> {
            JSONObject v = withUser(a, "userId");
            JSONObject gift = t("gift", "t_gift_id").get(a.getIntValue("giftId"));
            v.put("t_id", a.getIntValue("id"));
            v.put("t_userId", a.getIntValue("userId"));
            v.put("t_content", a.getString("content"));
            v.put("t_status", a.getIntValue("tStatus"));
            v.put("t_gift_id", a.getIntValue("giftId"));
            v.put("t_gift_still_url", gift == null ? null : gift.getString("t_gift_still_url"));
            return v;
        }), r)));
        on("app/putFriendApply", r -> {
            JSONObject a = need("friendApply", null, r.num("tId"), "申请");
            if (a.getIntValue("coverUserId") != r.me()) {
                return fail("不是发给你的申请");
            }
            a.put("tStatus", r.num("tStatus"));
            if (r.num("tStatus") == 1) {
                int from = a.getIntValue("userId");
                int me = r.me();
                if (!following(me, from)) t("follow").add(Store.row("userId", me, "coverUserId", from));
                if (!following(from, me)) t("follow").add(Store.row("userId", from, "coverUserId", me));
            }
            return ok("", "处理成功");
        });

        // ---- 拉黑、不看
        on("app/findBlackUser", r -> {
            // 查询是否已拉黑：black 0 = 已拉黑（t_id 为该记录），1 = 未拉黑
            JSONObject row = t("black").first(o -> o.getIntValue("userId") == r.me() && o.getIntValue("coverUserId") == r.other());
            JSONObject o = new JSONObject(true);
            o.put("black", row == null ? 1 : 0);
            o.put("t_id", row == null ? 0 : row.getIntValue("id"));
            return ok(o.toJSONString());
        });
        on("app/addBlackUser", r -> {
            if (!blocked(r.me(), r.other())) {
                JSONObject row = t("black").add(Store.row("userId", r.me(), "coverUserId", r.other(), "t_cover_user_id", r.other()));
                row.put("t_id", row.getIntValue("id"));
            }
            return ok(null, "已拉黑");
        });
        on("app/delBlackUser", r -> {
            int n = t("black").removeWhere(o -> o.getIntValue("userId") == r.me()
                    && (r.has("t_id") ? o.getIntValue("id") == r.num("t_id") : o.getIntValue("coverUserId") == r.other()));
            return n > 0 ? ok(null, "已移出黑名单") : fail("不在黑名单中");
        });
        on("app/getBlackUserList", r -> ok(withUsers(t("black").where(o -> o.getIntValue("userId") == r.me()), "coverUserId")));
        on("system/addNoSeeUser", r -> {
            for (int id : r.ids("noSeeIds")) {
                int me = r.me();
                if (t("noSee").first(o -> o.getIntValue("userId") == me && o.getIntValue("coverUserId") == id) == null) {
                    t("noSee").add(Store.row("userId", me, "coverUserId", id, "noSeeType", r.str("noSeeType", "0")));
                }
            }
            return ok(null, "设置成功");
        });
        on("system/removeNoSeeUser", r -> {
            List<Integer> ids = r.ids("noSeeIds");
            t("noSee").removeWhere(o -> o.getIntValue("userId") == r.me() && ids.contains(o.getIntValue("coverUserId")));
            return ok(null, "移除成功");
        });
        // noSeeType 1：不让看的人；2：可以不让看的人（关注我或我关注的、还没被设为不让看的）
        on("system/getNoSeeUser", r -> {
            int me = r.me();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject u : t("user").all()) {
                int id = u.getIntValue("t_id");
                boolean hidden = t("noSee").first(o -> o.getIntValue("userId") == me && o.getIntValue("coverUserId") == id) != null;
                if ("1".equals(r.str("noSeeType")) ? hidden : !hidden && id != me && (following(me, id) || following(id, me))) {
                    JSONObject v = userView(u);
                    v.put("isNoSee", hidden ? "1" : "0");
                    out.add(v);
                }
            }
            return ok(out);
        });

        // ---- 旧动态 app/*
        on("app/getUserDynamicList", r -> ok(pageBean(oldDynamics(r, t("dynamic").where(filter(r, "userId=coverUserId"))), r)));
        on("app/getDynamicByFunnyList", r -> ok(pageBean(oldDynamics(r, t("dynamic").all()), r)));
        on("app/getMaskDynamicList", r -> ok(pageBean(oldDynamics(r, t("dynamic").where(filter(r, "maskId"))), r)));
        del("app/delDynamic", "dynamic", "dynamicId", "dynamicId", "userId");
        on("app/giveTheThumbsUp", r -> likeDynamic(r));
        on("app/discussDynamic", r -> commentDynamic(r, r.str("comment")));
        on("app/addQueryDynamicCount", r -> {
            JSONObject d = t("dynamic", "dynamicId").get(r.num("dynamicId"));
            if (d == null) {
                return fail("动态不存在");
            }
            d.put("seeCount", d.getIntValue("seeCount") + 1);
            return ok(null);
        });

        // ---- 新动态 message/*
        on("message/saveDynamic", r -> {
            if (!r.has("dynamicContent") && !r.has("dynamicFile")) {
                return fail("内容不能为空");
            }
            me(r);
            JSONObject d = addRow("dynamic", "dynamicId", r, "userId");
            d.put("fileUrl", r.str("dynamicFile"));
            return ok(String.valueOf(d.getIntValue("id")), "发布成功");
        });
        on("message/deleteDynamic", r -> {
            JSONObject d = need("dynamic", "dynamicId", r.num("dynamicId"), "动态");
            if (d.getIntValue("userId") != r.me()) {
                return fail("只能删除自己的动态");
            }
            t("dynamic").remove(d.getIntValue("id"));
            return ok(null, "删除成功");
        });
        // communityType 1 是全部动态，其余按分类
        on("message/community", r -> ok(slice(dynamics(r, t("dynamic").where(r.num("communityType") == 1 ? null : filter(r, "dynamicType=communityType"))), r)));
        on("message/hotTopicDynamic", r -> ok(slice(dynamics(r, t("dynamic").where(d -> d.getString("topics") != null)), r)));
        on("message/topicInfo", r -> ok(slice(dynamics(r, t("dynamic").where(d -> String.valueOf(d.getString("topics")).contains(r.str("topicId")))), r)));
        on("message/getDynamic", r -> ok(slice(dynamics(r, t("dynamic").where(Table.eq("userId", r.has("userId") ? r.num("userId") : r.me()))), r)));
        on("message/getDynamicInfo", r -> {
            JSONObject d = need("dynamic", "dynamicId", r.num("dynamicId"), "动态");
            return ok(dynamics(r, List.of(d)).get(0));
        });
        on("message/likeDynamic", r -> likeDynamic(r));
        on("message/discussDynamic", r -> commentDynamic(r, r.str("commentContent")));
        on("message/getComment", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : t("comment").where(filter(r, "trendsId=dynamicId", "trendsType=commentType"))) {
                out.add(commentView(r, c));
            }
            return ok(slice(out, r));
        });
        on("message/discussComment", r -> {
            JSONObject c = need("comment", "commentId", r.num("commentId"), "评论");
            if (!r.has("commentContent")) {
                return fail("评论内容不能为空");
            }
            JSONObject m = t("commentMulti", "multiCommentId").add(Store.row("commentId", c.getIntValue("id"),
                    "userId", r.me(), "coverUserId", r.has("userId") ? r.num("userId") : c.getIntValue("userId"),
                    "comment", r.str("commentContent"), "isUserAnonymous", r.num("isUserAnonymous")));
            return ok(multiView(r, m), "评论成功");
        });
        on("message/getCommentMulti", r -> ok(slice(map(t("commentMulti").where(filter(r, "commentId")), m -> multiView(r, m)), r)));
        on("message/likeComment", r -> {
            boolean multi = r.has("commentMultiId") && r.num("multiType") == 1 || r.has("commentMultiId") && !r.has("commentId");
            String id = multi ? r.str("commentMultiId") : r.str("commentId");
            String kind = multi ? "multi" : "comment";
            boolean on = toggle("commentLike", o -> o.getIntValue("userId") == r.me() && kind.equals(o.getString("kind")) && id.equals(o.getString("targetId")),
                    Store.row("userId", r.me(), "kind", kind, "targetId", id));
            return ok(on ? 1 : 0, on ? "点赞成功" : "已取消点赞");
        });
        on("user/deleteComment", r -> {
            JSONObject c = need("comment", "commentId", r.num("commentId"), "评论");
            if (c.getIntValue("userId") != r.me()) {
                return fail("只能删除自己的评论");
            }
            t("comment").remove(c.getIntValue("id"));
            t("commentMulti").removeWhere(Table.eq("commentId", c.getIntValue("id")));
            return ok(null, "删除成功");
        });
        // 评论与@通知（CommentAitActivity）：别人评论我的动态、探店（commentType 1）、回复我的评论（commentType 2），recordType 1；
        // 别人在评论或回复里写了 @我的昵称，recordType 2（content 去掉这个 @，页面自己加上）。参数 recordType 为 1、2 时只要那一种
        on("message/getCommentRecordList", r -> {
            int me = r.me();
            String at = "@" + me(r).getString("t_nickName");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : t("comment").where(c -> c.getIntValue("userId") != me)) {
                out.add(commentRecord(c, c, c.getIntValue("authorId") == me, at));
            }
            for (JSONObject m : t("commentMulti").where(m -> m.getIntValue("userId") != me && t("comment").get(m.getIntValue("commentId")) != null)) {
                out.add(commentRecord(m, t("comment").get(m.getIntValue("commentId")), m.getIntValue("coverUserId") == me, at));
            }
            int type = r.num("recordType");
            out.removeIf(o -> o == null || type != 0 && o.getIntValue("recordType") != type);
            out.sort((x, y) -> Long.compare(y.getLongValue("createTime"), x.getLongValue("createTime")));
            return ok(slice(out, r));
        });
        on("message/seeCommentRecord", r -> {
            for (JSONObject c : t("comment").where(Table.eq("authorId", r.me()))) {
                c.put("isSee", 1);
            }
            return ok(null);
        });
        // 收藏的探店（探店页收藏类型 2），照探店列表的样子给
        on("message/myCollectionTrends", r -> ok(slice(explores(r, map(t("collection").where(c -> c.getIntValue("userId") == r.me()
                && "2".equals(c.getString("collectionType")) && t("explore").get(c.getIntValue("collectionId")) != null), c -> t("explore").get(c.getIntValue("collectionId")))), r)));
        on("message/getTopicList", r -> ok(slice(t("topic").where(filter(r, "topicType=requestTopicType")), r)));
        all("system/findDynamicType", "dynamicType");

        // ---- 探店（门店动态）
        // barId 0：全部门店（探店页的两个列表）
        on("message/getExploreList", r -> ok(slice(explores(r, t("explore").where(r.num("barId") == 0 ? null : filter(r, "barId"))), r)));
        on("message/getNearExplore", r -> ok(slice(explores(r, t("explore").all()), r)));
        on("message/getUserExplore", r -> ok(slice(explores(r, t("explore").where(filter(r, "userId"))), r)));
        on("user/getUserExploreById", r -> ok(slice(explores(r, t("explore").where(Table.eq("userId", r.me()))), r)));
        on("message/getExploreInfo", r -> ok(explores(r, List.of(need("explore", "exploreId", r.num("exploreId"), "探店"))).get(0)));
        del("message/deleteExplore", "explore", "exploreId", "exploreId", "userId");
        on("message/likeExplore", r -> {
            need("explore", "exploreId", r.num("exploreId"), "探店");
            boolean on = toggle("exploreLike", o -> o.getIntValue("userId") == r.me() && o.getIntValue("exploreId") == r.num("exploreId"),
                    Store.row("userId", r.me(), "exploreId", r.num("exploreId")));
            return ok(on ? 1 : 0, on ? "点赞成功" : "已取消点赞");
        });
        on("message/saveExplore", r -> {
            if (!r.has("content")) {
                return fail("内容不能为空");
            }
            me(r);
            JSONObject e = addRow("explore", "exploreId", r, "userId");
            e.put("commentTime", e.getLongValue("createTime"));
            return ok(String.valueOf(e.getIntValue("id")), "发布成功");
        });
        on("message/saveExploreComment", r -> {
            JSONObject e = need("explore", "exploreId", r.num("exploreId"), "探店");
            JSONObject c = t("comment", "commentId").add(Store.row("trendsId", e.getIntValue("id"), "trendsType", "explore",
                    "userId", r.me(), "authorId", e.getIntValue("userId"), "comment", r.str("comment"),
                    "isUserAnonymous", r.num("isUserAnonymous")));
            return ok(commentView(r, c), "评论成功");
        });

        // ---- 系统消息、举报
        on("app/getMessageList", r -> ok(pageBean(t("message").where(Table.eq("userId", r.me())), r)));
        on("app/setupRead", r -> {
            for (JSONObject m : t("message").where(Table.eq("userId", r.me()))) {
                m.put("t_is_see", 1);
            }
            return ok(null);
        });
        on("app/saveComplaint", r -> {
            if (user(r.num("coverUserId")) == null && t("room").first(Table.eq("roomNo", r.str("coverUserId"))) == null) { // 举报的是用户或俱乐部（群号）
                return fail("被举报用户不存在");
            }
            addRow("complaint", null, r, "userId");
            return ok(null, "举报成功");
        });
        on("app/saveFeedBack", r -> {
            addRow("feedback", null, r, "userId");
            return ok(null, "提交成功");
        });

        // ---- 邀请、分享
        on("share/getSpreadUrl", r -> {
            JSONObject u = me(r);
            JSONObject o = new JSONObject(true);
            String url = "http://" + (r.host == null ? "127.0.0.1:" + r.port : r.host) + "/chat_app/share/register?shareUserId=" + u.getIntValue("t_id");
            o.put("shareUrl", url);
            o.put("t_url", url);
            o.put("backgroundPath", new ArrayList<>());
            return ok(o);
        });
        // 邀请赚钱（InviteEarnActivity）：time（yyyy-MM）那个月我邀请到的人数；邀请码就是邀请人的用户号，每人只能绑一次
        on("app/getShareTotal", r -> ok(Store.row("oneSpreadCount", t("invitation").count(i -> i.getIntValue("userId") == r.me()
                && new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date(i.getLongValue("createTime"))).equals(r.str("time"))))));
        on("app/bindInviteCode", r -> {
            JSONObject u = me(r);
            int inviter = r.num("inviteCode");
            if (inviter == r.me() || user(inviter) == null) return fail("邀请码不正确");
            if (u.getIntValue("shareUserId") != 0) return fail("已绑定过邀请码");
            u.put("shareUserId", inviter);
            t("invitation").add(Store.row("userId", inviter, "coverUserId", r.me()));
            return ok(null, "绑定成功");
        });
        // type 2（TusunFragment）：徒孙，我邀请的人又邀请到的人；否则我直接邀请的人。只列 time（yyyy-MM）那个月邀请到的
        on("app/getShareUserList", r -> {
            List<Integer> mine = new ArrayList<>();
            for (JSONObject i : t("invitation").where(Table.eq("userId", r.me()))) {
                mine.add(i.getIntValue("coverUserId"));
            }
            return ok(pageBean(map(t("invitation").where(i -> (r.num("type") == 2 ? mine.contains(i.getIntValue("userId")) : i.getIntValue("userId") == r.me())
                    && new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date(i.getLongValue("createTime"))).equals(r.str("time"))), i -> invitee(i)), r));
        });

        // ---- 推荐用户、匹配、排行
        on("app/getNewHomePageList", r -> ok(pageBean(people(r), r)));
        on("app/getHomePageList", r -> ok(pageBean(people(r), r)));
        on("user/meet", r -> ok(slice(people(r), r)));
        // 灵魂匹配卡：列表是别人开着的卡；我的卡 m_istatus 1，没有时 2 并带上我的视频、语音价格（创建页按它显示价格）
        on("app/getUserMatching", r -> ok(pageBean(withUsers(t("matching").where(m -> m.getIntValue("userId") != r.me() && m.getIntValue("disable") == 0), "userId"), r)));
        on("app/getUserMatchingById", r -> {
            JSONObject u = me(r);
            JSONObject m = t("matching").first(Table.eq("userId", r.me()));
            if (m == null) {
                return fail(2, "还没有发布匹配").fluentPut("m_object", Store.row("t_video_gold", u.getString("t_video_gold"), "t_voice_gold", u.getString("t_voice_gold")));
            }
            JSONObject v = withUser(m, "userId");
            v.put("t_id", String.valueOf(m.getIntValue("id")));
            v.put("t_video_gold", u.getString("t_video_gold"));
            v.put("t_voice_gold", u.getString("t_voice_gold"));
            return ok(v);
        });
        on("app/putUserMatching", r -> {
            me(r);
            JSONObject m = t("matching").first(Table.eq("userId", r.me()));
            if ("3".equals(r.str("type"))) { // 3：关闭
                if (m == null) return fail("还没有发布匹配");
                m.put("disable", 1);
                return ok(String.valueOf(m.getIntValue("id")), "已关闭");
            }
            t("matching").removeWhere(Table.eq("userId", r.me()));
            m = addRow("matching", null, r, "userId");
            m.put("t_userId", r.me());
            m.put("disable", 0);
            return ok(String.valueOf(m.getIntValue("id")), "发布成功");
        });
        on("app/getRanking", r -> ok(pageBean(ranking(r.num("type")), r)));
        // 排行榜页（RankFragment）：queryType 1 日、2 周、3 月、4 全部；魅力按收到的礼物，消费按花出的钻石
        on("app/getGlamourList", r -> ok(board(t("giftRecord").all(), "coverUserId", since(r))));
        on("app/getConsumeList", r -> ok(board(t("walletLog").where(Table.eq("changeType", 1)), "userId", since(r))));
        on("system/worldRank", r -> {
            JSONObject o = new JSONObject(true);
            List<JSONObject> list = ranking(r.num("rankType"));
            o.put("list", slice(list, r));
            o.put("rankList", slice(list, r));
            JSONObject mine = null;
            for (JSONObject x : list) {
                if (x.getIntValue("t_id") == r.me()) mine = x;
            }
            o.put("myRank", mine);
            return ok(o);
        });
        on("app/greet", r -> {
            int to = r.num("anchorUserId");
            if (user(to) == null) {
                return fail("用户不存在");
            }
            t("greet").add(Store.row("userId", r.me(), "coverUserId", to));
            return ok("", "打招呼成功");
        });
        on("app/getSearchList", r -> {
            // 按昵称（包含）或用户号（相等）找人
            String key = r.str("searchCondition").trim();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject u : t("user").all()) {
                if (!key.isEmpty() && (String.valueOf(u.getString("t_nickName")).contains(key) || key.equals(u.getString("t_id")))) {
                    out.add(userView(u));
                }
            }
            return ok(pageBean(out, r));
        });
        on("app/getCoverBrowseList", r -> ok(pageBean(withUsers(t("browse").where(Table.eq("coverUserId", r.me())), "userId"), r)));
        on("app/getCallLog", r -> ok(pageBean(withUsers(t("call").where(Table.eq("userId", r.me())), "coverUserId"), r)));
    }

    // ---------------------------------------------------------------- 动态

    private JSONObject likeDynamic(Req r) {
        JSONObject d = need("dynamic", "dynamicId", r.num("dynamicId"), "动态");
        int me = r.has("adminId") ? r.num("adminId") : r.num("userId");
        Predicate<JSONObject> mine = o -> o.getIntValue("userId") == me && o.getIntValue("dynamicId") == d.getIntValue("id");
        // likeType 1 点赞、0 取消点赞；旧接口不带 likeType，是开关
        if (r.has("likeType")) {
            boolean like = r.num("likeType") == 1;
            t("dynamicLike").removeWhere(mine);
            if (like) {
                t("dynamicLike").add(Store.row("userId", me, "dynamicId", d.getIntValue("id")));
            }
            return ok(like ? 1 : 0, like ? "点赞成功" : "已取消点赞");
        }
        boolean on = toggle("dynamicLike", mine, Store.row("userId", me, "dynamicId", d.getIntValue("id")));
        return ok(on ? 1 : 0, on ? "点赞成功" : "已取消点赞");
    }

    private JSONObject commentDynamic(Req r, String text) {
        JSONObject d = need("dynamic", "dynamicId", r.num("dynamicId"), "动态");
        if (text == null || text.isEmpty()) {
            return fail("评论内容不能为空");
        }
        JSONObject c = t("comment", "commentId").add(Store.row("trendsId", d.getIntValue("id"), "trendsType", r.str("commentType", "1"),
                "userId", r.me(), "authorId", d.getIntValue("userId"), "comment", text, "isUserAnonymous", r.num("isUserAnonymous")));
        return ok(commentView(r, c), "评论成功");
    }

    /** 评论通知的一行：row 是评论或回复，c 是它所在的评论；toMe 为真是评论我的、回复我的；既不给我也没 @我 时为 null */
    private JSONObject commentRecord(JSONObject row, JSONObject c, boolean toMe, String at) {
        String text = row.getString("comment");
        try {
            text = java.net.URLDecoder.decode(text, "UTF-8");
        } catch (Exception ignored) {
            // 没编码过的原文
        }
        boolean ait = text != null && text.contains(at);
        if (!toMe && !ait) {
            return null;
        }
        JSONObject v = withUser(row, "userId");
        v.put("content", ait ? text.replace(at, "").trim() : row.getString("comment"));
        v.put("recordType", ait ? "2" : "1");
        v.put("commentType", row == c ? 1 : 2);
        v.put("commentId", c.getIntValue("id"));
        v.put("commentMultiId", row == c ? null : row.getString("id"));
        v.put("trendsId", c.getIntValue("trendsId"));
        v.put("trendsType", "explore".equals(c.getString("trendsType")) ? 2 : 1);
        v.put("authorId", c.getString("authorId"));
        return v;
    }

    private JSONObject commentView(Req r, JSONObject c) {
        JSONObject v = withUser(c, "userId");
        v.put("userName", v.getString("userNickName"));
        v.put("commentId", c.getIntValue("id"));
        String id = c.getString("id");
        v.put("goodNum", t("commentLike").count(o -> "comment".equals(o.getString("kind")) && id.equals(o.getString("targetId"))));
        // likeComment、likeCommentMulti：0 已赞，1 未赞
        v.put("likeComment", t("commentLike").first(o -> "comment".equals(o.getString("kind")) && id.equals(o.getString("targetId"))
                && o.getIntValue("userId") == r.me()) != null ? 0 : 1);
        List<JSONObject> multi = t("commentMulti").where(Table.eq("commentId", c.getIntValue("id")));
        v.put("multiCommentCount", multi.size());
        v.put("isAuthor", c.getIntValue("userId") == c.getIntValue("authorId") ? 1 : 0);
        if (!multi.isEmpty()) {
            v.put("firstComment", multiView(r, multi.get(multi.size() - 1)));
        }
        return v;
    }

    private JSONObject multiView(Req r, JSONObject m) {
        JSONObject v = withUser(m, "userId");
        v.put("userName", v.getString("userNickName"));
        JSONObject cover = user(m.getIntValue("coverUserId"));
        if (cover != null) {
            v.put("coverUserImg", cover.getString("t_handImg"));
            v.put("coverUserName", cover.getString("t_nickName"));
        }
        String id = m.getString("id");
        v.put("multiCommentId", m.getIntValue("id"));
        v.put("goodNum", t("commentLike").count(o -> "multi".equals(o.getString("kind")) && id.equals(o.getString("targetId"))));
        v.put("likeCommentMulti", t("commentLike").first(o -> "multi".equals(o.getString("kind")) && id.equals(o.getString("targetId"))
                && o.getIntValue("userId") == r.me()) != null ? 0 : 1);
        return v;
    }

    /** 新接口的动态：ActiveNewBean 的样子 */
    private List<JSONObject> dynamics(Req r, List<JSONObject> rows) {
        int me = r.me();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : rows) {
            int id = d.getIntValue("id");
            // 作者设了不让我看
            if (t("noSee").first(o -> o.getIntValue("userId") == d.getIntValue("userId") && o.getIntValue("coverUserId") == me) != null) {
                continue;
            }
            JSONObject v = withUser(d, "userId");
            v.put("comments", t("comment").count(c -> c.getIntValue("trendsId") == id && !"explore".equals(c.getString("trendsType"))));
            v.put("goodNum", t("dynamicLike").count(Table.eq("dynamicId", id)));
            // likeExplore：0 已赞，1 未赞
            v.put("likeExplore", t("dynamicLike").first(o -> o.getIntValue("dynamicId") == id && o.getIntValue("userId") == me) != null ? 0 : 1);
            // isFollow：0 已关注，1 未关注（详情页按 0 选中关注钮）；isClick：两人之间有关注（任一方），
            // 才可看主页、点关注；陌生人点头像走匿名聊天
            v.put("isFollow", following(me, d.getIntValue("userId")) ? 0 : 1);
            v.put("isClick", following(me, d.getIntValue("userId")) || following(d.getIntValue("userId"), me));
            files(v, d.getString("dynamicFile"));
            v.put("topicList", map(t("topic").where(tp -> String.valueOf(d.getString("topics")).contains(tp.getString("topicId"))), tp -> tp));
            out.add(v);
        }
        return out;
    }

    /** 发布时的 dynamicFile（PostFileBean 列表的 json）：fileType 0 图片（imgList）、1 视频（fileUrl、coverImg）、2 纯文字 */
    private static void files(JSONObject v, String dynamicFile) {
        List<JSONObject> imgs = new ArrayList<>();
        int fileType = 2;
        if (dynamicFile != null && dynamicFile.trim().startsWith("[")) {
            for (Object o : JSON.parseArray(dynamicFile)) {
                JSONObject f = (JSONObject) o;
                if (f.getIntValue("fileType") == 1) {
                    fileType = 1;
                    v.put("fileUrl", f.getString("fileUrl"));
                    v.put("coverImg", f.getString("t_cover_img_url"));
                    v.put("fileTime", f.getString("t_video_time"));
                } else {
                    fileType = 0;
                    imgs.add(Store.row("imgUrl", f.getString("fileUrl")));
                }
            }
        }
        v.put("fileType", fileType);
        v.put("imgList", imgs);
    }

    /** 旧接口的动态：ActiveBean 的样子 */
    private List<JSONObject> oldDynamics(Req r, List<JSONObject> rows) {
        int me = r.me();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : rows) {
            int id = d.getIntValue("id");
            JSONObject v = withUser(d, "userId");
            v.put("t_content", d.getString("dynamicContent"));
            v.put("t_create_time", d.getLongValue("createTime"));
            v.put("commentCount", t("comment").count(c -> c.getIntValue("trendsId") == id));
            v.put("praiseCount", t("dynamicLike").count(Table.eq("dynamicId", id)));
            v.put("isPraise", t("dynamicLike").first(o -> o.getIntValue("dynamicId") == id && o.getIntValue("userId") == me) != null ? 1 : 0);
            v.put("isFollow", following(me, d.getIntValue("userId")) ? 1 : 0);
            v.put("dynamicFiles", new ArrayList<>());
            v.put("labels", new ArrayList<>());
            out.add(v);
        }
        return out;
    }

    private List<JSONObject> explores(Req r, List<JSONObject> rows) {
        int me = r.me();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject e : rows) {
            int id = e.getIntValue("id");
            JSONObject v = withUser(e, "userId");
            v.put("userName", v.getString("userNickName"));
            v.put("dynamicContent", e.getString("content")); // 个人页、我的探店列表读 dynamicContent
            v.put("goodNum", t("exploreLike").count(Table.eq("exploreId", id)));
            v.put("likeExplore", t("exploreLike").first(o -> o.getIntValue("exploreId") == id && o.getIntValue("userId") == me) != null ? 1 : 0);
            v.put("comments", t("comment").count(c -> c.getIntValue("trendsId") == id && "explore".equals(c.getString("trendsType"))));
            v.put("follow", following(me, e.getIntValue("userId")) ? 1 : 0);
            // isCollection：0 已收藏（收藏类型 2），1 未收藏
            v.put("isCollection", t("collection").first(c -> "2".equals(c.getString("collectionType")) && c.getIntValue("collectionId") == id
                    && c.getIntValue("userId") == me) != null ? 0 : 1);
            // 发布时 imgList 是图片地址串；列表要 {imgUrl} 的样子，没有图片也没有视频的是纯文字（fileType 2）
            List<JSONObject> imgs = new ArrayList<>();
            Object sent = e.get("imgList");
            if (sent instanceof List) {
                for (Object o : (List<?>) sent) {
                    imgs.add(o instanceof JSONObject ? (JSONObject) o : Store.row("imgUrl", String.valueOf(o)));
                }
            }
            v.put("imgList", imgs);
            if (e.getIntValue("fileType") == 0 && imgs.isEmpty()) {
                v.put("fileType", 2);
            }
            out.add(v);
        }
        return out;
    }

    /** 邀请到的人（TudiBean）：贡献金币为其花出的金币（钱包支出流水），累计充值为已支付的金币充值，余额为其金币 */
    private JSONObject invitee(JSONObject i) {
        JSONObject v = withUser(i, "coverUserId");
        int who = i.getIntValue("coverUserId");
        int spent = 0;
        for (JSONObject w : t("walletLog").where(w -> w.getIntValue("userId") == who && w.getIntValue("changeType") == 1)) {
            spent += w.getIntValue("value");
        }
        int charged = 0;
        for (JSONObject o : t("payOrder").where(o -> o.getIntValue("userId") == who && "gold".equals(o.getString("kind")) && o.getIntValue("status") == 1)) {
            JSONObject meal = t("goldMeal", "t_id").get(o.getIntValue("setMealId"));
            charged += meal == null ? 0 : meal.getIntValue("t_gold");
        }
        JSONObject u = user(who);
        v.put("spreadMoney", String.valueOf(spent));
        v.put("totalStorageGold", String.valueOf(charged));
        v.put("balance", String.valueOf(u == null ? 0 : u.getIntValue("gold")));
        return v;
    }

    /** 推荐的人：除自己、拉黑的以外的用户，可按性别、年龄筛；type 2（附近）只列有坐标的人，由近到远 */
    private List<JSONObject> people(Req r) {
        int me = r.me();
        JSONObject mine = AccountApi.position(user(me), r);
        boolean nearby = r.num("type", 1) == 2;
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : t("user").all()) {
            int id = u.getIntValue("t_id");
            if (id == me || blocked(me, id) || u.getIntValue("t_sex") == 2) continue;
            if (r.has("sex") && u.getIntValue("t_sex") != r.num("sex")) continue;
            if (r.has("userSex") && r.num("userSex") != 2 && u.getIntValue("t_sex") != r.num("userSex")) continue; // 2：全部
            if (!r.str("userConstellation", "").isEmpty() && !r.str("userConstellation", "").equals(u.getString("t_constellation"))) continue;
            if (r.has("minAge") && u.getIntValue("t_age") < r.num("minAge")) continue;
            if (r.has("maxAge") && r.num("maxAge") > 0 && u.getIntValue("t_age") > r.num("maxAge")) continue;
            if (r.num("hobby") != 0 && !java.util.Arrays.asList(String.valueOf(u.getString("t_label")).split(",")).contains(r.str("hobby"))) continue; // 兴趣：t_label 里的标签号
            if (nearby && !AccountApi.located(u)) continue;
            if (r.num("distance") > 0 && AccountApi.located(mine) && AccountApi.located(u) && AccountApi.distance(mine, u) > r.num("distance")) continue; // 距离（km）：双方都有位置时才比
            JSONObject v = userView(u);
            v.put("isFollow", following(me, id) ? 1 : 0);
            v.put("distance", mine == null ? 0 : AccountApi.distance(mine, u));
            v.put("labels", new ArrayList<>());
            out.add(v);
        }
        if (nearby) {
            out.sort((a, b) -> Double.compare(a.getDoubleValue("distance"), b.getDoubleValue("distance")));
        }
        return out;
    }

    /** queryType 对应的起始时刻（毫秒）：1 今天、2 本周（近 7 天）、3 近 30 天、4 全部 */
    private static long since(Req r) {
        java.time.ZonedDateTime today = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault());
        switch (r.num("queryType", 4)) {
            case 1: return today.toInstant().toEpochMilli();
            case 2: return today.minusDays(6).toInstant().toEpochMilli();
            case 3: return today.minusDays(29).toInstant().toEpochMilli();
            default: return 0;
        }
    }

    /** 把记录按 who 列的人加总 gold（钱包记录为 value），从 since 起，由多到少：RankBean 的样子 */
    private List<JSONObject> board(List<JSONObject> records, String who, long since) {
        Map<Integer, Integer> sums = new LinkedHashMap<>();
        for (JSONObject g : records) {
            if (g.getLongValue("createTime") < since) continue;
            int amount = g.containsKey("gold") ? g.getIntValue("gold") : g.getIntValue("value");
            sums.merge(g.getIntValue(who), amount, Integer::sum);
        }
        List<JSONObject> out = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : sums.entrySet()) {
            JSONObject u = user(e.getKey());
            if (u == null || e.getValue() <= 0) continue;
            JSONObject v = userView(u);
            v.put("gold", e.getValue());
            out.add(v);
        }
        out.sort((a, b) -> b.getIntValue("gold") - a.getIntValue("gold"));
        return out;
    }

    /** 排行：type 1 魅力（收到的礼物），其余 实力（送出的礼物） */
    private List<JSONObject> ranking(int type) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : t("user").all()) {
            int id = u.getIntValue("t_id");
            int sum = 0;
            for (JSONObject g : t("giftRecord").where(Table.eq(type == 1 ? "coverUserId" : "userId", id))) {
                sum += g.getIntValue("gold");
            }
            if (sum == 0) continue;
            JSONObject v = userView(u);
            v.put("gold", sum);
            v.put("value", sum);
            v.put("t_value", String.valueOf(sum));
            out.add(v);
        }
        out.sort((a, b) -> b.getIntValue("gold") - a.getIntValue("gold"));
        for (int i = 0; i < out.size(); i++) {
            out.get(i).put("rank", i + 1);
        }
        return out;
    }
}
