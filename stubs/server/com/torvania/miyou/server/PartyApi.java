// Replacement for the app's own server (not available): parties and sign-ups, clubs, group chat rooms, welfare cards, tasks, albums.
package com.torvania.miyou.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 聚会（约会）与报名、俱乐部（面具）、群聊房间与成员、福利卡、任务、相册。
 */
final class PartyApi extends Api {

    PartyApi(AppServer s) {
        super(s);
    }

    @Override
    void register() {
        // ---- 新聚会 user/new*
        on("user/addPartyInfo", r -> {
            require(r, "partyName");
            me(r);
            JSONObject p = addRow("party", "partyId", r, "createUser");
            p.put("status", 0);
            p.put("userId", r.me());
            if (p.getIntValue("chatRoomNo") == 0) p.put("chatRoomNo", String.valueOf(300000 + p.getIntValue("id"))); // 聚会群的群号
            return ok(partyView(r, p), "发布成功");
        });
        on("user/insertPartyInfo", r -> {
            require(r, "partyName");
            me(r);
            JSONObject p = addRow("party", "partyId", r, "createUser");
            p.put("userId", r.me());
            return ok(partyView(r, p), "发布成功");
        });
        // chatRoomId 0：不属于哪个群的聚会（面具聚会列表），按 imParty 对 imType
        on("user/newFindPartyByType", r -> ok(slice(map(t("party").where("0".equals(r.str("chatRoomId")) ? filter(r, "imType=imParty")
                : filter(r, "chatRoomNo=chatRoomId")), p -> partyView(r, p)), r)));
        on("user/newFindMyParty", r -> ok(slice(map(t("party").where(p -> p.getIntValue("createUser") == r.me()
                || enrolled(p.getIntValue("id"), r.me())), p -> partyView(r, p)), r)));
        on("user/newFindPartyInfo", r -> {
            JSONObject p = need("party", "partyId", r.num("partyId"), "聚会");
            JSONObject creator = user(p.getIntValue("createUser"));
            JSONObject o = new JSONObject(true);
            o.put("partyInfo", partyView(r, p));
            o.put("isCreate", p.getIntValue("createUser") == r.me() ? 1 : 0);
            o.put("isJoin", enrolled(p.getIntValue("id"), r.me()) ? 1 : 0);
            o.put("isAccept", accepted(p.getIntValue("id"), r.me()) ? 1 : 0);
            o.put("enrollNo", t("enroll").count(Table.eq("partyId", p.getIntValue("id"))));
            o.put("acceptNo", t("enroll").count(e -> e.getIntValue("partyId") == p.getIntValue("id") && e.getIntValue("accept") == 1));
            if (creator != null) {
                o.put("nickName", creator.getString("t_nickName"));
                o.put("headImg", creator.getString("t_handImg"));
                o.put("sex", creator.getIntValue("t_sex"));
                o.put("age", creator.getIntValue("t_age"));
            }
            return ok(o);
        });
        on("user/newAddPartyEnroll", r -> enroll(r, "party"));
        on("user/newAddPartyAccept", r -> accept(r));
        on("user/newGetEnrollUsers", r -> ok(slice(enrollUsers(r.num("partyId")), r)));
        on("user/newFindPartyUserInfo", r -> {
            JSONObject p = need("party", "partyId", r.num("partyId"), "聚会");
            JSONObject o = withUser(p, "createUser");
            List<JSONObject> enrolled = enrollUsers(p.getIntValue("id"));
            o.put("userList", slice(enrolled, r));
            // PartyUserInfoBean：报名的人、被选中的人、被选中的人加发起人
            List<JSONObject> accepted = new ArrayList<>();
            for (JSONObject e : enrolled) {
                if (e.getIntValue("accept") == 1) accepted.add(e);
            }
            List<JSONObject> withCreator = new ArrayList<>(accepted);
            JSONObject creator = withUser(Store.row("userId", p.getIntValue("createUser"), "isCreate", 1), "userId");
            withCreator.add(0, creator);
            o.put("enrollUsers", enrolled);
            o.put("acceptUsers", accepted);
            o.put("acceptAndCreate", withCreator);
            o.put("partyNo", p.getIntValue("partyNo"));
            o.put("enrollNo", enrolled.size());
            o.put("acceptNo", accepted.size());
            return ok(o);
        });
        on("user/cancelParty", r -> {
            JSONObject p = need("party", "partyId", r.num("id"), "聚会");
            if (p.getIntValue("createUser") != r.me() && r.has("adminId")) return fail("只能取消自己的聚会");
            p.put("status", 2);
            return ok(null, "已取消");
        });
        all("user/newGetPayType", "partyPayType");
        all("user/getPartyImg", "partyImg");

        // ---- 旧聚会 app/*：派对、酒吧派对、俱乐部派对、大群派对
        for (String kind : new String[]{"Party", "BarParty", "MaskInParty", "BigImInParty"}) {
            on("app/find" + kind + "Info", r -> partyDetail(r));
            on("app/find" + kind + "ByCreate", r -> partyDetail(r));
        }
        on("app/findPartyByCreateUser", r -> partyDetail(r));
        on("app/findMyBarPartyByCreate", r -> partyDetail(r));
        on("app/findParty", r -> ok(pageBean(map(t("party").all(), p -> legacyView(r, p)), r)));
        on("app/findBarPartyList", r -> ok(pageBean(map(t("party").where(Table.eq("kind", "bar")), p -> legacyView(r, p)), r)));
        // 俱乐部的活动：俱乐部页发布的聚会带着俱乐部号（chatRoomNo），按 maskId 列出
        on("app/findMaskInParty", r -> ok(pageBean(map(t("party").where(p -> "mask".equals(p.getString("kind"))
                || r.has("maskId") && r.str("maskId").equals(p.getString("chatRoomNo"))), p -> legacyView(r, p)), r)));
        // 俱乐部页的"我的活动"带 maskId：只列这个俱乐部的
        on("app/findMyParty", r -> ok(pageBean(map(t("party").where(p -> p.getIntValue("createUser") == r.me()
                && (!r.has("maskId") || r.str("maskId").equals(p.getString("chatRoomNo")))), p -> legacyView(r, p)), r)));
        on("app/findMyBarParty", r -> ok(pageBean(map(t("party").where(p -> p.getIntValue("createUser") == r.me()
                && "bar".equals(p.getString("kind"))), p -> legacyView(r, p)), r)));
        on("app/addBarParty", r -> {
            require(r, "partyName");
            me(r);
            JSONObject p = addRow("party", "partyId", r, "createUser");
            p.put("kind", "bar");
            return ok(String.valueOf(p.getIntValue("id")), "发布成功");
        });
        on("app/addPartyEnroll", r -> enroll(r, "party"));
        on("app/addBarEnroll", r -> enroll(r, "bar"));
        on("app/addMaskInPartyEnroll", r -> enroll(r, "mask"));
        on("app/addBigImInPartyEnroll", r -> enroll(r, "bigIm"));
        on("app/addPartyAccept", r -> accept(r));
        on("app/addBarPartyAccept", r -> accept(r));
        on("app/addMaskPartyAccept", r -> accept(r));

        // ---- 群聊房间（俱乐部）
        on("user/createChatRoom", r -> {
            require(r, "roomName");
            me(r);
            JSONObject room = addRow("room", null, r, "createUserId");
            room.put("roomNo", String.valueOf(100000 + room.getIntValue("id")));
            t("roomUser").add(Store.row("roomNo", room.getString("roomNo"), "userId", r.me(), "userIdentity", 3, "devoteValue", 0));
            return ok(room.getString("roomNo"), "创建成功");
        });
        on("user/createAnonymousRoom", r -> {
            // 两人间的匿名房间：新建回 1（客户端建 IM 群），已有回 2（直接进群聊），已公开身份且互为好友回 3（去主页）
            int me = me(r).getIntValue("t_id");
            int other = r.num("userId");
            JSONObject room = anonymousRoom(me, other);
            int status = room == null ? 1 : room.getIntValue("anonymousStatus") == 3 && following(me, other) && following(other, me) ? 3 : 2;
            if (room == null) {
                room = t("anonymousRoom").add(Store.row("userId", me, "coverUserId", other, "anonymousStatus", 2, "agreeUser", 0));
                room.put("anonymousRoomNo", "A" + room.getIntValue("id"));
                room.put("anonymousRoomName", "匿名聊天" + room.getIntValue("id"));
            }
            return ok(Store.row("anonymousRoomNo", room.getString("anonymousRoomNo"), "anonymousRoomName", room.getString("anonymousRoomName"),
                    "anonymousStatus", status, "headImg", room.getString("headImg")).toJSONString());
        });
        on("user/getAnonymousRoomInfo", r -> {
            // 房间状态 2 匿名中、3 已公开身份；agreeUser 为申请公开身份的人；isFriend 1 不是、2 是好友
            JSONObject room = t("anonymousRoom").first(Table.eq("anonymousRoomNo", r.str("anonymousRoomNo")));
            if (room == null) return fail("房间不存在");
            int a = room.getIntValue("userId");
            int b = room.getIntValue("coverUserId");
            List<JSONObject> users = new ArrayList<>();
            for (int id : new int[]{a, b}) {
                JSONObject u = userView(id);
                users.add(Store.row("userId", String.valueOf(id), "anonymousName", "匿名用户", "userHeadImg", u.getString("t_handImg"),
                        "userNickName", u.getString("t_nickName")));
            }
            return ok(Store.row("anonymousRoomName", room.getString("anonymousRoomName"), "headImg", room.getString("headImg"),
                    "anonymousStatus", room.getIntValue("anonymousStatus"), "agreeUser", room.getIntValue("agreeUser"),
                    "examineId", room.getString("examineId"), "isFriend", following(a, b) && following(b, a) ? 2 : 1, "userInfoList", users));
        });
        on("user/getChatRoomInfo", r -> ok(roomView(r, room(r.str("roomNo")))));
        on("user/editChatRoomInfo", r -> {
            JSONObject room = room(r.str("roomNo"));
            for (String k : new String[]{"roomName", "roomContent", "roomHeadImg", "diamondGift", "diamondTime", "roomAddress", "roomLat", "roomLng"}) {
                if (r.has(k)) room.put(k, r.str(k));
            }
            return ok(null, "修改成功");
        });
        on("user/joinChatRoom", r -> {
            // 聚会详情页的"加入群聊"：聚会群（聚会的 chatRoomNo）直接加入
            if (t("room").first(Table.eq("roomNo", r.str("roomNo"))) == null && t("party").first(Table.eq("chatRoomNo", r.str("roomNo"))) != null) {
                t("roomUser").add(Store.row("roomNo", r.str("roomNo"), "userId", r.me(), "userIdentity", 1, "devoteValue", 0));
                return ok(null, "加入成功");
            }
            JSONObject room = room(r.str("roomNo"));
            if (member(room.getString("roomNo"), r.me()) != null) return fail("已在群里");
            // 入群方式：1 直接加入，2 要验证（建群页的两个选项）
            if (room.getIntValue("joinType") == 2) {
                t("examine").add(Store.row("userId", r.me(), "roomNo", room.getString("roomNo"), "content", r.str("joinContent"),
                        "coverUserId", room.getIntValue("createUserId"), "exmaineStatus", 0));
                return ok(null, "申请已提交");
            }
            t("roomUser").add(Store.row("roomNo", room.getString("roomNo"), "userId", r.me(), "userIdentity", 1, "devoteValue", 0));
            return ok(null, "加入成功");
        });
        on("user/exitChatRoom", r -> {
            JSONObject room = room(r.str("roomNo"));
            String no = room.getString("roomNo");
            if (room.getIntValue("createUserId") == r.me()) {
                // 群主退出即解散：房间和所有成员一起删掉
                t("roomUser").removeWhere(u -> no.equals(u.getString("roomNo")));
                t("room").removeWhere(x -> no.equals(x.getString("roomNo")));
                return ok(null, "已解散");
            }
            t("roomUser").removeWhere(u -> no.equals(u.getString("roomNo")) && u.getIntValue("userId") == r.me());
            return ok(null, "已退出");
        });
        on("user/removeChatRoomUser", r -> {
            JSONObject room = room(r.str("roomNo"));
            JSONObject admin = member(room.getString("roomNo"), r.me());
            if (admin == null || admin.getIntValue("userIdentity") < 2) return fail("只有群主和管理员可以移除成员");
            List<Integer> ids = r.ids("userId");
            t("roomUser").removeWhere(u -> room.getString("roomNo").equals(u.getString("roomNo")) && ids.contains(u.getIntValue("userId")));
            return ok(null, "移除成功");
        });
        on("user/invitationChatRoomUser", r -> {
            JSONObject room = room(r.str("roomNo"));
            for (int id : r.ids("coverUserList")) {
                if (user(id) != null && member(room.getString("roomNo"), id) == null) {
                    t("roomUser").add(Store.row("roomNo", room.getString("roomNo"), "userId", id, "userIdentity", 1, "devoteValue", 0));
                }
            }
            return ok(null, "邀请成功");
        });
        on("user/editIdentity", r -> {
            JSONObject m = member(r.str("roomNo"), r.num("userId"));
            if (m == null) return fail("不是群成员");
            m.put("userIdentity", r.num("roomIdentity"));
            return ok(null, "设置成功");
        });
        on("user/getChatRoomUser", r -> ok(members(r.str("roomNo"))));
        on("user/getInvitationUser", r -> {
            // 可邀请的人：我的好友（userType 1）或我关注的人（userType 2）里不在群里的
            String no = r.str("roomNo");
            boolean onlyFriends = r.num("userType", 1) != 2;
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject f : t("follow").where(Table.eq("userId", r.me()))) {
                int id = f.getIntValue("coverUserId");
                if ((!onlyFriends || following(id, r.me())) && member(no, id) == null) out.add(userView(id));
            }
            return ok(out);
        });
        on("user/getChatRoomList", r -> {
            // type 是排序，不是房间类型：1 附近（有距离的，由近到远）、2 热门（人多的在前）、3 最新（表里新建的在前）
            List<JSONObject> rooms = map(t("room").all(), x -> roomView(r, x));
            if (r.num("type", 1) == 1) {
                rooms.removeIf(x -> !x.containsKey("distance"));
                rooms.sort((a, b) -> Double.compare(a.getDoubleValue("distance"), b.getDoubleValue("distance")));
            } else if (r.num("type") == 2) {
                rooms.sort((a, b) -> b.getIntValue("roomUserCount") - a.getIntValue("roomUserCount"));
            }
            return ok(slice(rooms, r));
        });
        on("user/getGroupChatList", r -> {
            // 推荐：新建的在前
            // groupChatType 1 俱乐部（roomType 5），2 VIP 群（2 SVIP、3 VIP 建的），3 商家/活动群（4）；不给就全部
            List<JSONObject> rooms = map(t("room").where(x -> !r.has("groupChatType") || chatType(x) == r.num("groupChatType")), x -> roomView(r, x));
            return ok(slice(rooms, r));
        });
        on("user/getJoinGroupChat", r -> ok(slice(map(t("room").where(x -> member(x.getString("roomNo"), r.me()) != null), x -> roomView(r, x)), r)));
        on("user/getUserJoinRoom", r -> {
            int who = r.has("userId") ? r.num("userId") : r.me();
            List<JSONObject> rooms = map(t("room").where(x -> member(x.getString("roomNo"), who) != null), x -> roomView(r, x));
            return ok(Store.row("list", slice(rooms, r), "data", slice(rooms, r), "total", rooms.size(),
                    "JoinList", slice(rooms, r), "joinCount", rooms.size()));
        });
        on("user/getGroupChatIndex", r -> ok(Store.row("clubList", map(t("room").where(x -> chatType(x) == 1), x -> roomView(r, x)),
                "vipList", map(t("room").where(x -> chatType(x) == 2), x -> roomView(r, x)),
                "barList", map(t("room").where(x -> chatType(x) == 3), x -> roomView(r, x)))));
        on("user/chatRoomContribution", r -> {
            JSONObject m = member(r.str("roomNo"), r.me());
            if (m == null) return fail("不是群成员");
            JSONObject u = me(r);
            if (r.num("devote") < 1 || u.getIntValue("gold") < r.num("devote")) return fail("余额不足");
            u.put("gold", u.getIntValue("gold") - r.num("devote"));
            m.put("devoteValue", m.getIntValue("devoteValue") + r.num("devote"));
            return ok(roomView(r, room(r.str("roomNo"))));
        });
        on("user/getRoomDevoteRank", r -> {
            List<JSONObject> list = members(r.str("roomNo"));
            list.sort((a, b) -> b.getIntValue("devoteValue") - a.getIntValue("devoteValue"));
            return ok(slice(list, r));
        });
        on("user/uploadRoomFile", r -> {
            room(r.str("roomNo"));
            // roomFile 是文件列表（fileType、fileUrl、gold）：一个文件一行
            com.alibaba.fastjson.JSONArray files = com.alibaba.fastjson.JSON.parseArray(r.str("roomFile"));
            if (files == null || files.isEmpty()) return fail("请选择要上传的文件");
            for (int i = 0; i < files.size(); i++) {
                JSONObject f = t("roomFile", "fileId").add(Store.row("roomNo", r.str("roomNo"), "userId", r.me()));
                f.putAll(files.getJSONObject(i));
            }
            return ok(null, "上传成功");
        });
        on("user/getRoomFile", r -> {
            // 群相册/视频：按上传日分组（fileDate + fileList），beginTime/endTime（yyyy-M-d）可选
            java.util.Map<String, List<JSONObject>> days = new java.util.LinkedHashMap<>();
            java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
            for (JSONObject f : t("roomFile").where(filter(r, "roomNo", "fileType"))) {
                String d = day.format(new java.util.Date(f.getLongValue("createTime")));
                if (!inRange(d, r.str("beginTime"), r.str("endTime"))) continue;
                days.computeIfAbsent(d, k -> new ArrayList<>()).add(Store.row("fileId", f.getIntValue("id"), "fileType", f.getIntValue("fileType"),
                        "fileAddressUrl", f.getString("fileUrl"), "coverImg", f.getString("coverImg"), "videoTime", f.getString("videoTime")));
            }
            List<JSONObject> out = new ArrayList<>();
            days.forEach((d, files) -> out.add(Store.row("fileDate", d, "fileList", files)));
            Collections.reverse(out);
            return ok(slice(out, r));
        });
        del("user/deleteRoomFile", "roomFile", "fileId", "fileId", "userId");
        on("user/getClubGame", r -> ok(t("clubGame").where(filter(r, "roomNo"))));
        // 钻石池：俱乐部里送出的礼物（类别 40，收入），按月（time：yyyy-MM）
        on("user/findDiamondPooldetail", r -> ok(slice(map(pool(r), g -> {
            JSONObject u = user(g.getIntValue("userId"));
            return Store.row("changeTime", g.getLongValue("createTime"), "changeCategory", 40, "value", g.getIntValue("gold"),
                    "userId", g.getIntValue("userId"), "handImg", u == null ? null : u.getString("t_handImg"), "nickName", u == null ? null : u.getString("t_nickName"));
        }), r)));
        on("user/findDiamondPoolBalancedetail", r -> {
            int sum = 0;
            for (JSONObject g : pool(r)) sum += g.getIntValue("gold");
            return ok(Store.row("income", sum, "expenditure", 0));
        });
        on("user/newOnOffChat", r -> {
            // 聚会的公共群聊：传来的是当前状态（1 开着，2 关着），换成另一个
            JSONObject p = t("party").first(Table.eq("chatRoomNo", r.str("chatRoomNo")));
            if (p == null) return fail("聚会不存在");
            p.put("roomState", r.num("state") == 2 ? 1 : 2);
            return ok(null, "设置成功");
        });
        on("user/addMiuWall", r -> {
            me(r);
            // miuWallFile：PostFileBean 列表的 JSON，每个文件一条
            JSONArray files = JSON.parseArray(r.str("miuWallFile"));
            if (files == null || files.isEmpty()) return fail("请选择图片或视频");
            for (int i = 0; i < files.size(); i++) {
                JSONObject f = files.getJSONObject(i);
                t("miuWall").add(Store.row("userId", r.me(), "fileAddress", f.getString("fileUrl"), "fileType", f.getIntValue("fileType"),
                        "videoImg", f.getString("t_cover_img_url")));
            }
            return ok(null, "发布成功");
        });
        on("user/getMiuWall", r -> {
            // 新发的在前；isFollow 1 = 还没关注发布者（显示关注按钮）
            List<JSONObject> rows = withUsers(t("miuWall").all(), "userId");
            Collections.reverse(rows);
            for (JSONObject w : rows) {
                int poster = w.getIntValue("userId");
                w.put("isFollow", poster != r.me() && !following(r.me(), poster) ? 1 : 0);
            }
            return ok(slice(rows, r));
        });

        // ---- 入群审核
        on("user/findMyExamines", r -> {
            // 新的朋友：发给我的好友申请（examineType 1，处理走 app/putFriendApply）和入群申请（2，走 user/putExamine），
            // createId / createName 为申请人
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : t("friendApply").where(Table.eq("coverUserId", r.me()))) {
                out.add(examineView(a, 1, a.getIntValue("tStatus"), a.getIntValue("t_gift_num")));
            }
            for (JSONObject e : t("examine").where(Table.eq("coverUserId", r.me()))) {
                out.add(examineView(e, 2, e.getIntValue("exmaineStatus"), 0));
            }
            // 我发的福利卡被领取（4，走 user/agreeWelfare）：welfareEntity 是领到的那张卡，编号为领取记录号
            for (JSONObject g : t("welfareGot").all()) {
                JSONObject w = t("welfare").get(g.getIntValue("welfareId"));
                if (w == null || w.getIntValue("createUser") != r.me()) continue;
                JSONObject room = t("room").first(Table.eq("roomNo", w.getString("chatId")));
                JSONObject v = examineView(g, 4, g.getIntValue("status"), 0);
                v.put("chatName", room == null ? w.getString("chatId") : room.getString("roomName"));
                JSONObject card = w.clone();
                card.put("id", String.valueOf(g.getIntValue("id")));
                card.put("card", g.getString("card"));
                card.put("createName", v.getString("createName"));
                card.put("headImg", v.getString("imgUrl"));
                card.put("createTime", g.getLongValue("createTime"));
                card.put("startTime", w.getLongValue("startTime") * 1000); // 这一行按毫秒读
                card.put("stopTime", w.getLongValue("stopTime") * 1000);
                v.put("welfareEntity", card);
                out.add(v);
            }
            return ok(slice(out, r));
        });
        on("user/putExamine", r -> {
            JSONObject e = need("examine", null, r.num("exmaineId"), "申请");
            e.put("exmaineStatus", r.num("exmaineStatus"));
            if (r.num("exmaineStatus") == 1 && member(e.getString("roomNo"), e.getIntValue("userId")) == null) {
                t("roomUser").add(Store.row("roomNo", e.getString("roomNo"), "userId", e.getIntValue("userId"), "userIdentity", 1, "devoteValue", 0));
            }
            return ok("", "处理成功");
        });
        on("user/addExamineInfo", r -> {
            // 匿名聊天里申请公开身份：costId 为对方；回答双方资料，客户端据此发公开身份消息
            JSONObject me = userView(me(r).getIntValue("t_id"));
            JSONObject other = userView(r.num("costId"));
            JSONObject room = anonymousRoom(me.getIntValue("t_id"), other.getIntValue("t_id"));
            if (room == null) return fail("房间不存在");
            JSONObject e = t("anonymousExamine").add(Store.row("userId", me.getIntValue("t_id"), "costId", other.getIntValue("t_id"),
                    "roomNo", room.getString("anonymousRoomNo"), "status", 0));
            room.put("agreeUser", me.getIntValue("t_id"));
            room.put("examineId", String.valueOf(e.getIntValue("id")));
            return ok(Store.row("id", String.valueOf(e.getIntValue("id")), "headImg", me.getString("t_handImg"), "nickName", me.getString("t_nickName"),
                    "age", String.valueOf(me.getIntValue("t_age")), "sex", me.getIntValue("t_sex"), "address", me.getString("t_city"),
                    "constellation", me.getString("userConstellation"), "costHeadImg", other.getString("t_handImg"),
                    "costNickName", other.getString("t_nickName"), "costAge", String.valueOf(other.getIntValue("t_age")),
                    "cosSex", other.getIntValue("t_sex"), "costAddress", other.getString("t_city"),
                    "costConstellation", other.getString("userConstellation")).toJSONString(), "申请已提交");
        });
        on("user/updateExamineInfo", r -> {
            // 对公开身份申请的回答：status 1 同意（房间变为已公开身份）、2 不同意
            JSONObject e = need("anonymousExamine", null, r.num("id"), "申请");
            e.put("status", r.num("status"));
            if (r.num("status") == 1) {
                t("anonymousRoom").first(Table.eq("anonymousRoomNo", e.getString("roomNo"))).put("anonymousStatus", 3);
            }
            return ok(null, "操作成功");
        });

        // ---- 俱乐部（面具）旧接口
        on("app/findMaskName", r -> t("room").first(Table.eq("roomName", r.str("maskName"))) == null
                ? ok("0", "可以使用") : fail("名字已被使用"));
        on("app/findMyMask", r -> {
            List<JSONObject> rooms = map(t("room").where(x -> member(x.getString("roomNo"), r.me()) != null), x -> roomView(r, x));
            return ok(Store.row("data", rooms, "list", rooms, "total", rooms.size(), "JoinList", rooms, "joinCount", rooms.size()));
        });
        on("app/addMaskApply", r -> {
            JSONObject room = room(r.str("maskId"));
            t("examine").add(Store.row("userId", r.me(), "roomNo", room.getString("roomNo"), "content", r.str("content"),
                    "coverUserId", room.getIntValue("createUserId"), "exmaineStatus", 0));
            return ok("", "申请已提交");
        });
        on("app/addMaskUser", r -> {
            // coveId：申请人；maskId：俱乐部号；只有群主处理
            JSONObject e = t("examine").first(x -> x.getIntValue("userId") == r.num("coveId") && x.getString("roomNo").equals(r.str("maskId"))
                    && x.getIntValue("coverUserId") == r.me() && x.getIntValue("exmaineStatus") == 0);
            if (e == null) return fail("申请不存在");
            e.put("exmaineStatus", r.num("tStatus"));
            if (r.num("tStatus") == 1 && member(e.getString("roomNo"), e.getIntValue("userId")) == null) {
                t("roomUser").add(Store.row("roomNo", e.getString("roomNo"), "userId", e.getIntValue("userId"), "userIdentity", 1, "devoteValue", 0));
            }
            return ok("", "处理成功");
        });
        on("app/delMaskUser", r -> {
            if (room(r.str("maskId")).getIntValue("createUserId") != r.me()) return fail("只有群主可以移除成员");
            String no = room(r.str("maskId")).getString("roomNo");
            t("roomUser").removeWhere(u -> no.equals(u.getString("roomNo")) && u.getIntValue("userId") == r.num("delUserId"));
            return ok("", "删除成功");
        });
        on("app/addInvitationUser", r -> {
            String no = room(r.str("maskId")).getString("roomNo");
            List<Integer> ids = r.ids(r.has("invitationIds") ? "invitationIds" : "invitationId");
            for (int id : ids) {
                if (user(id) != null && member(no, id) == null) {
                    t("roomUser").add(Store.row("roomNo", no, "userId", id, "userIdentity", 1, "devoteValue", 0));
                }
            }
            return ok("", "邀请成功");
        });
        on("app/addFollows", r -> {
            for (int id : r.ids("followIds")) {
                if (user(id) != null && !following(r.me(), id)) t("follow").add(Store.row("userId", r.me(), "coverUserId", id));
            }
            return ok("", "关注成功");
        });
        on("app/findMaskUser", r -> ok(pageBean(members(room(r.str("maskId")).getString("roomNo")), r)));
        on("app/getMyFollowByMask", r -> ok(pageBean(map(t("follow").where(Table.eq("userId", r.me())), f -> userView(f.getIntValue("coverUserId"))), r)));
        on("app/getMaskMsg", r -> {
            // MaskClubMessageBean：t_userId 申请人、t_maskId 俱乐部号、t_content 申请理由
            List<JSONObject> rows = withUsers(t("examine").where(x -> x.getIntValue("coverUserId") == r.me() && x.getIntValue("exmaineStatus") == 0), "userId");
            for (JSONObject x : rows) {
                x.put("t_userId", x.getIntValue("userId"));
                x.put("t_maskId", x.getString("roomNo"));
                x.put("t_content", x.getString("content"));
            }
            return ok(pageBean(rows, r));
        });
        on("app/getMaskMsgByFollow", r -> ok(pageBean(withUsers(t("follow").where(Table.eq("coverUserId", r.me())), "userId"), r)));

        // ---- 大群（直播群）
        on("app/findBigIm", r -> ok(pageBean(map(t("room").all(), x -> roomView(r, x)), r)));
        on("app/findBigImInfo", r -> ok(Store.row("data", roomView(r, room(r.str("room_id"))))));
        on("app/addBigIm", r -> {
            JSONObject room = room(r.str("bigImId"));
            if (member(room.getString("roomNo"), r.me()) == null) {
                t("roomUser").add(Store.row("roomNo", room.getString("roomNo"), "userId", r.me(), "userIdentity", 1, "devoteValue", 0));
            }
            return ok(Store.row("data", roomView(r, room)), "加入成功");
        });
        on("app/findBigImUsersById", r -> ok(pageBean(members(room(r.str("bigImId")).getString("roomNo")), r)));
        on("app/findRoomAllUsers", r -> ok(pageBean(members(room(r.str("room_id")).getString("roomNo")), r)));
        on("app/findRoomWall", r -> ok(pageBean(withUsers(t("miuWall").where(filter(r, "roomNo=room_id")), "userId"), r)));
        on("app/openLiveTelecast", r -> {
            me(r);
            JSONObject live = t("live").add(Store.row("userId", r.me(), "roomName", r.str("roomName")));
            live.put("roomId", live.getIntValue("id"));
            live.put("chatRoomId", live.getIntValue("id"));
            live.put("room_token", java.util.UUID.randomUUID().toString());
            return ok(live, "开播成功");
        });
        on("app/breakLink", r -> {
            if (server.calls.breakCall(r)) {
                return ok(null, "已挂断");
            }
            t("live").removeWhere(l -> l.getIntValue("id") == r.num("roomId") && l.getIntValue("userId") == r.me());
            return ok(null, "已挂断");
        });
        on("app/getVideoList", r -> ok(pageBean(withUsers(t("album").where(Table.eq("t_file_type", 1)), "userId"), r)));
        on("app/findBarInfo", r -> ok(pageBean(withUsers(t("live").all(), "userId"), r)));
        on("app/getNearbyBarInfo", r -> ok(pageBean(withUsers(t("live").all(), "userId"), r)));

        // ---- 福利卡
        on("user/createWelfare", r -> {
            require(r, "name");
            // 发卡人由 createUser 给（请求里没有 adminId）
            if (user(r.num("createUser")) == null) return fail("用户不存在");
            JSONObject w = addRow("welfare", null, r, "createUser");
            w.put("createUser", r.num("createUser", r.me()));
            w.put("totalNum", r.num("num"));
            // 发布页给的是毫秒，卡片列表和详情页按秒读（乘 1000）
            w.put("startTime", (long) r.dbl("startTime") / 1000);
            w.put("stopTime", (long) r.dbl("stopTime") / 1000);
            w.put("status", 0);
            return ok(null, "创建成功");
        });
        on("user/getWelfareByUserId", r -> ok(slice(t("welfare").where(filter(r, "createUser=userId", "chatId")), r)));
        on("user/getWelfareByChatNo", r -> ok(slice(t("welfare").where(filter(r, "chatId")), r)));
        on("user/IssueWelfareByCreateUser", r -> ok(slice(t("welfare").where(filter(r, "createUser=userId")), r)));
        on("user/getWelfareDetail", r -> {
            JSONObject w = need("welfare", null, r.num("welfareId"), "福利卡");
            JSONObject v = new JSONObject(true);
            v.putAll(w);
            JSONObject got = t("welfareGot").first(g -> g.getIntValue("welfareId") == w.getIntValue("id") && g.getIntValue("userId") == r.num("userId"));
            v.put("receive", got != null);
            if (got != null) {
                // 领到的卡号即核销码，二维码内容也是它
                v.put("card", got.getString("card"));
                v.put("qrcodeUrl", got.getString("card"));
            }
            return ok(v);
        });
        on("user/receiveWelfare", r -> {
            JSONObject w = need("welfare", null, r.num("welfareId"), "福利卡");
            int me = r.num("userId");
            if (t("welfareGot").first(g -> g.getIntValue("welfareId") == w.getIntValue("id") && g.getIntValue("userId") == me) != null) {
                return fail("已经领过了");
            }
            if (w.getIntValue("num") <= 0) return fail("已领完");
            w.put("num", w.getIntValue("num") - 1);
            JSONObject got = t("welfareGot").add(Store.row("welfareId", w.getIntValue("id"), "userId", me));
            // 核销码：福利卡号 + 领取序号
            got.put("card", String.format("%04d%06d", w.getIntValue("id"), got.getIntValue("id")));
            return ok(null, "领取成功");
        });
        on("user/agreeWelfare", r -> {
            // welfareId 是新的朋友里那条领取的记录号；status 2 同意、4 拒绝
            JSONObject g = need("welfareGot", null, r.num("welfareId"), "领取记录");
            g.put("status", r.num("status"));
            return ok(null, "审核完成");
        });

        // ---- 任务
        on("app/addTask", r -> {
            require(r, "content");
            me(r);
            addRow("task", "taskId", r, "userId");
            return ok("", "发布成功");
        });
        on("app/findTask", r -> ok(pageBean(newestFirst(map(t("task").all(), this::taskView)), r)));
        on("app/findMyTaskList", r -> ok(pageBean(newestFirst(map(t("task").where(Table.eq("userId", r.me())), this::taskView)), r)));
        on("app/findTaskInfoByUser", r -> ok(String.valueOf(t("taskEnroll").count(Table.eq("userId", r.me())))));
        on("app/addTaskEnroll", r -> {
            JSONObject task = need("task", "taskId", r.num("taskId"), "任务");
            if (task.getIntValue("userId") == r.me()) return fail("不能完成自己发布的任务");
            if (t("taskEnroll").first(e -> e.getIntValue("taskId") == r.num("taskId") && e.getIntValue("userId") == r.me()) != null) {
                return fail("已经提交过了");
            }
            if (t("taskEnroll").count(Table.eq("taskId", r.num("taskId"))) >= task.getIntValue("peopleMumber")) return fail("任务人数已满");
            addRow("taskEnroll", "enrollId", r, "userId");
            return ok("", "提交成功");
        });
        on("app/findTaskInfo", r -> {
            // acceptId 是任务编号；is_apply：发布者 0（可打赏），其他人提交过为 1
            JSONObject task = need("task", "taskId", r.num("acceptId"), "任务");
            List<JSONObject> enrolls = map(t("taskEnroll").where(Table.eq("taskId", r.num("acceptId"))), e -> enrollView(task, e));
            boolean applied = t("taskEnroll").first(e -> e.getIntValue("taskId") == r.num("acceptId") && e.getIntValue("userId") == r.me()) != null;
            return ok(musicPage(enrolls, new ArrayList<>(), applied ? 1 : 0));
        });
        on("app/taskAccept", r -> {
            // 打赏：任务的礼物 × 数量从发布者的钻石转给完成者，每人一次
            JSONObject e = need("taskEnroll", "enrollId", r.num("enrollId"), "任务提交");
            JSONObject task = need("task", "taskId", e.getIntValue("taskId"), "任务");
            if (task.getIntValue("userId") != r.me()) return fail("只有发布者可以打赏");
            if (e.getIntValue("accept") == 1) return fail("已经打赏过了");
            JSONObject gift = t("gift", "t_gift_id").get(task.getIntValue("giftId"));
            int gold = (gift == null ? 0 : gift.getIntValue("t_gift_gold")) * task.getIntValue("giftNo");
            JSONObject owner = me(r);
            JSONObject doer = user(e.getIntValue("userId"));
            if (owner.getIntValue("gold") < gold) return fail("余额不足");
            owner.put("gold", owner.getIntValue("gold") - gold);
            doer.put("gold", doer.getIntValue("gold") + gold);
            e.put("accept", 1);
            return ok("", "打赏成功");
        });

        // ---- 邀请码
        on("app/addInvitation", r -> {
            me(r);
            addRow("invitationApply", null, r, "userId");
            return ok("", "申请已提交");
        });
        on("app/putInvitationInfo", r -> {
            JSONObject u = me(r);
            JSONObject owner = user(r.num("code"));
            if (owner == null || owner == u) return fail("邀请码无效");
            u.put("shareUserId", owner.getIntValue("t_id"));
            t("invitation").add(Store.row("userId", owner.getIntValue("t_id"), "coverUserId", u.getIntValue("t_id")));
            return ok("", "填写成功");
        });
        on("user/getInvitation", r -> ok(String.valueOf(me(r).getIntValue("t_id"))));

        // ---- 相册
        on("app/addMyPhotoAlbum", r -> {
            require(r, "url");
            me(r);
            // 一次传的几张图片（url 以逗号分开）各成一条
            for (String url : r.str("url").split(",")) {
                JSONObject a = addRow("album", null, r, "userId");
                a.put("t_addres_url", url);
                a.put("t_title", r.str("t_title"));
                a.put("t_file_type", r.num("type"));
                a.put("t_video_img", r.str("video_img"));
                a.put("t_money", r.num("gold"));
                a.put("t_is_private", r.num("gold") > 0 ? 1 : 0);
            }
            return ok(null, "上传成功");
        });
        on("app/getAlbumList", r -> ok(pageBean(withUsers(t("album").where(filter(r, "userId=coverUserId", "t_file_type=fileType")), "userId"), r)));
        on("app/getMyAnnualAlbum", r -> {
            List<JSONObject> all = withUsers(t("album").where(Table.eq("userId", r.me())), "userId");
            JSONObject o = pageBean(all, r);
            o.put("imgTotal", t("album").count(a -> a.getIntValue("userId") == r.me() && a.getIntValue("t_file_type") == 0));
            o.put("videoTotal", t("album").count(a -> a.getIntValue("userId") == r.me() && a.getIntValue("t_file_type") == 1));
            return ok(o);
        });
        on("app/putAlbumInfo", r -> {
            List<Integer> ids = r.ids("ids");
            String[] moneys = r.str("moneys").split(",");
            for (int i = 0; i < ids.size(); i++) {
                JSONObject a = t("album").get(ids.get(i));
                if (a != null && a.getIntValue("userId") == r.me() && i < moneys.length) {
                    a.put("t_money", moneys[i].trim());
                    a.put("t_is_private", "0".equals(moneys[i].trim()) ? 0 : 1);
                }
            }
            return ok(null, "设置成功");
        });
        on("app/getAnchorPlayPage", r -> {
            JSONObject a = need("album", null, r.num("albumId"), "作品");
            JSONObject v = withUser(a, "userId");
            a.put("t_see_count", a.getIntValue("t_see_count") + 1);
            v.put("isFollow", following(r.me(), a.getIntValue("userId")) ? 1 : 0);
            v.put("labels", new ArrayList<>());
            return ok(v);
        });
    }

    // ---------------------------------------------------------------- 聚会

    private boolean enrolled(int partyId, int userId) {
        return t("enroll").first(e -> e.getIntValue("partyId") == partyId && e.getIntValue("userId") == userId) != null;
    }

    private boolean accepted(int partyId, int userId) {
        return t("enroll").first(e -> e.getIntValue("partyId") == partyId && e.getIntValue("userId") == userId && e.getIntValue("accept") == 1) != null;
    }

    private JSONObject partyView(Req r, JSONObject p) {
        JSONObject v = withUser(p, "createUser");
        int id = p.getIntValue("id");
        v.put("acceptNo", t("enroll").count(e -> e.getIntValue("partyId") == id && e.getIntValue("accept") == 1));
        v.put("enrollNo", t("enroll").count(Table.eq("partyId", id)));
        v.put("isAccept", accepted(id, r.me()) ? "1" : "0");
        v.put("userList", enrollUsers(id));
        // 列表按定位给距离（公里，缺坐标为 0）；没设礼物金币为 0
        v.put("distance", distanceKm(r, p));
        v.put("partyGold", p.getDoubleValue("partyGold"));
        v.put("roomState", p.getIntValue("roomState") == 2 ? 2 : 1);
        v.put("startTm", startSeconds(p.getString("partyStartTime"))); // 列表和详情页按秒读开始时刻
        return v;
    }

    /** 旧聚会列表（app/find*）的行：MaskPartyBean 读 t_ 开头的字段，t_id 是聚会号 */
    private JSONObject legacyView(Req r, JSONObject p) {
        JSONObject v = partyView(r, p);
        v.put("t_id", p.getIntValue("id"));
        v.put("t_userId", p.getString("createUser"));
        v.put("t_create_user", p.getString("createUser"));
        for (String k : new String[]{"name", "type", "gold", "start_time", "content", "no", "address"}) {
            v.put("t_party_" + k, p.get("party" + Character.toUpperCase(k.charAt(0)) + k.substring(1).replace("_t", "T")));
        }
        v.put("joinCount", v.getIntValue("enrollNo"));
        return v;
    }

    /** 发布时的 partyStartTime（yyyy-MM-dd HH:mm，或只有日期）换成秒；没有或认不出为 0 */
    private static long startSeconds(String start) {
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new java.text.SimpleDateFormat(pattern).parse(String.valueOf(start).trim()).getTime() / 1000;
            } catch (java.text.ParseException ignored) {
                // 试下一种
            }
        }
        return 0;
    }

    private static double distanceKm(Req r, JSONObject p) {
        if (!r.has("lat") || !r.has("lng") || p.get("lat") == null || p.get("lng") == null) {
            return 0;
        }
        double lat1 = Math.toRadians(r.dbl("lat"));
        double lat2 = Math.toRadians(p.getDoubleValue("lat"));
        double dLng = Math.toRadians(p.getDoubleValue("lng") - r.dbl("lng"));
        double c = Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLng);
        return 6371 * Math.acos(Math.max(-1, Math.min(1, c)));
    }

    private List<JSONObject> enrollUsers(int partyId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject e : t("enroll").where(Table.eq("partyId", partyId))) {
            JSONObject v = withUser(e, "userId");
            v.put("isEnroll", 1);
            out.add(v);
        }
        return out;
    }

    private JSONObject enroll(Req r, String kind) {
        JSONObject p = need("party", "partyId", r.num("partyId"), "聚会");
        int me = r.me();
        me(r);
        if (p.getIntValue("createUser") == me) return fail("不能报名自己的聚会");
        if (enrolled(p.getIntValue("id"), me)) return fail("已报名");
        t("enroll").add(Store.row("partyId", p.getIntValue("id"), "userId", me, "content", r.str("content"), "accept", 0, "kind", kind,
                "releaseMethod", r.num("releaseMethod")));
        return ok("", "报名成功");
    }

    private JSONObject accept(Req r) {
        JSONObject p = need("party", "partyId", r.num("partyId"), "聚会");
        if (p.getIntValue("createUser") != r.me()) return fail("只有发起人可以选择");
        List<Integer> ids = r.ids("userIds");
        int n = 0;
        for (JSONObject e : t("enroll").where(Table.eq("partyId", p.getIntValue("id")))) {
            if (ids.contains(e.getIntValue("userId"))) {
                e.put("accept", 1);
                n++;
            }
        }
        return n == 0 ? fail("没有选中报名的人") : ok("", "选择成功");
    }

    /** 旧聚会详情：MusicPageBean，data 为报名者，accept 为被选中的 */
    private JSONObject partyDetail(Req r) {
        JSONObject p = need("party", "partyId", r.num("partyId"), "聚会");
        List<JSONObject> all = enrollUsers(p.getIntValue("id"));
        List<JSONObject> acc = new ArrayList<>();
        for (JSONObject e : all) {
            // MyPartyDetailsBean：t_userId 报名人、t_content 报名留言、flag 1 被选中
            e.put("t_id", e.getString("id"));
            e.put("t_userId", e.getIntValue("userId"));
            e.put("t_content", e.getString("content"));
            e.put("flag", e.getIntValue("accept"));
            if (e.getIntValue("accept") == 1) acc.add(e);
        }
        JSONObject o = musicPage(all, acc, enrolled(p.getIntValue("id"), r.me()) ? 1 : 0);
        o.put("total", all.size());
        return ok(o);
    }

    // ---------------------------------------------------------------- 房间

    private static List<JSONObject> newestFirst(List<JSONObject> rows) {
        Collections.reverse(rows);
        return rows;
    }

    /** 任务行（MaskTaskBean）：t_id 是任务编号，发布者资料一并给上 */
    private JSONObject taskView(JSONObject task) {
        JSONObject v = withUser(task, "userId");
        JSONObject gift = t("gift", "t_gift_id").get(task.getIntValue("giftId"));
        v.put("t_id", task.getIntValue("taskId"));
        v.put("t_userId", String.valueOf(task.getIntValue("userId")));
        v.put("t_content", task.getString("content"));
        v.put("t_people_number", task.getIntValue("peopleMumber"));
        v.put("t_type", task.getIntValue("type"));
        v.put("t_view_type", task.getIntValue("viewType"));
        v.put("t_gold", task.getIntValue("giftNo"));
        v.put("t_gift_still_url", gift == null ? null : gift.getString("t_gift_still_url"));
        v.put("t_createtime", Store.time(task.getLongValue("createTime")));
        v.put("enrollNo", t("taskEnroll").count(Table.eq("taskId", task.getIntValue("taskId"))));
        return v;
    }

    /** 任务的一份提交（MyTaskDetailsBean）：t_id 是完成者，flag 1 表示已打赏 */
    private JSONObject enrollView(JSONObject task, JSONObject e) {
        JSONObject v = withUser(e, "userId");
        JSONObject gift = t("gift", "t_gift_id").get(task.getIntValue("giftId"));
        v.put("t_id", String.valueOf(e.getIntValue("userId")));
        v.put("content", e.getString("blackContent"));
        v.put("t_file_type", e.getString("videoImg") == null || e.getString("videoImg").isEmpty() ? 0 : 1);
        List<JSONObject> files = new ArrayList<>();
        for (String f : String.valueOf(e.getString("files")).split(",")) {
            if (!f.isEmpty() && !"null".equals(f)) files.add(Store.row("t_addres_url", f));
        }
        v.put("acceptInfoList", files);
        v.put("flag", e.getIntValue("accept"));
        v.put("t_create_time", e.getLongValue("createTime"));
        v.put("giftNo", task.getIntValue("giftNo"));
        v.put("giftUrl", gift == null ? null : gift.getString("t_gift_still_url"));
        return v;
    }

    private JSONObject room(String no) {
        JSONObject room = t("room").first(Table.eq("roomNo", no));
        if (room == null) {
            throw new Problem("群不存在");
        }
        return room;
    }

    private JSONObject anonymousRoom(int a, int b) {
        return t("anonymousRoom").first(x -> x.getIntValue("userId") == a && x.getIntValue("coverUserId") == b
                || x.getIntValue("userId") == b && x.getIntValue("coverUserId") == a);
    }

    private JSONObject examineView(JSONObject row, int type, int status, int giftNum) {
        JSONObject from = userView(row.getIntValue("userId"));
        return Store.row("id", String.valueOf(row.getIntValue("id")), "examineType", type, "examineStatus", status,
                "createId", String.valueOf(row.getIntValue("userId")), "createName", from.getString("t_nickName"),
                "imgUrl", from.getString("t_handImg"), "age", from.getIntValue("t_age"), "sex", from.getIntValue("t_sex"),
                "context", row.getString("content"), "chatName", row.getString("roomNo"), "giftNum", giftNum);
    }

    private JSONObject member(String roomNo, int userId) {
        return t("roomUser").first(u -> String.valueOf(roomNo).equals(u.getString("roomNo")) && u.getIntValue("userId") == userId);
    }

    private List<JSONObject> members(String roomNo) {
        return withUsers(t("roomUser").where(Table.eq("roomNo", roomNo)), "userId");
    }

    /** 社群页的三类：1 俱乐部，2 VIP 群，3 商家/活动群 */
    private static int chatType(JSONObject room) {
        String type = room.getString("roomType");
        return "5".equals(type) ? 1 : "4".equals(type) ? 3 : "2".equals(type) || "3".equals(type) ? 2 : 0;
    }

    private JSONObject roomView(Req r, JSONObject room) {
        JSONObject v = new JSONObject(true);
        v.putAll(room);
        List<JSONObject> users = members(room.getString("roomNo"));
        v.put("roomUser", users);
        v.put("roomUserCount", users.size());
        JSONObject m = member(room.getString("roomNo"), r.me());
        v.put("isJoin", m == null ? 0 : 1);
        v.put("userIdentity", m == null ? 0 : m.getIntValue("userIdentity"));
        int man = 0;
        for (JSONObject u : users) {
            if (u.getIntValue("t_sex") == 1) man++;
        }
        v.put("man", man);
        v.put("woman", users.size() - man);
        long devote = 0;
        for (JSONObject u : users) devote += u.getIntValue("devoteValue");
        v.put("devoteValue", devote);
        // 距离（公里）：从看的人此刻的位置到创建者存下的坐标，两头都有坐标时才算
        JSONObject here = AccountApi.position(user(r.me()), r);
        JSONObject creator = user(room.getIntValue("createUserId"));
        if (AccountApi.located(here) && AccountApi.located(creator)) {
            v.put("distance", AccountApi.distance(here, creator));
        }
        return v;
    }

    /** 俱乐部当月的礼物记录（钻石池的收入） */
    private List<JSONObject> pool(Req r) {
        String month = r.str("time");
        return t("giftRecord").where(g -> r.str("roomNo").equals(g.getString("roomNo"))
                && (month == null || month.isEmpty() || new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date(g.getLongValue("createTime"))).equals(month)));
    }

    /** d（yyyy-MM-dd）是否在 from..to（yyyy-M-d，空为不限）之内 */
    private static boolean inRange(String d, String from, String to) {
        return (from.isEmpty() || d.compareTo(norm(from)) >= 0) && (to.isEmpty() || d.compareTo(norm(to)) <= 0);
    }

    private static String norm(String ymd) {
        String[] p = ymd.split("-");
        return p.length < 3 ? ymd : String.format("%s-%02d-%02d", p[0], Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }
}
