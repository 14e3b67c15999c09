// Replacement for the app's own server (not available): gifts, red packets, balances, VIP, bank cards, paid contacts.
package com.torvania.miyou.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 钱包：余额（用户的 gold 列）与流水、礼物与送礼记录、红包、VIP 套餐、充值（只建待支付订单）、
 * 银行卡、付费查看联系方式。
 */
final class WalletApi extends Api {
    private final Random random = new Random();

    WalletApi(AppServer s) {
        super(s);
    }

    @Override
    void register() {
        // ---- 余额
        on("app/getQueryUserBalance", r -> ok(Store.row("amount", String.valueOf(me(r).getIntValue("gold")))));
        on("app/getMyWallet", r -> {
            JSONObject u = me(r);
            return ok(Store.row("amount", String.valueOf(u.getIntValue("gold")), "coupon", u.getIntValue("coupon"),
                    "extractGold", String.valueOf(u.getIntValue("extractGold"))));
        });
        // 明细：rechageType 2 全部、0 收入、1 支出；有 year、month 时只取那个月
        on("user/getMyWalletInfo", r -> ok(slice(map(monthLog(r).stream().filter(w -> r.num("rechageType", 2) == 2
                || w.getIntValue("changeType") == r.num("rechageType")).collect(java.util.stream.Collectors.toList()), w -> w), r)));
        on("user/findMyWallet", r -> {
            int pay = 0;
            int income = 0;
            for (JSONObject w : monthLog(r)) {
                if (w.getIntValue("changeType") == 0) income += w.getIntValue("value"); else pay += w.getIntValue("value");
            }
            return ok(Store.row("payMoney", pay, "incomeMoney", income));
        });
        on("app/getAnchorProfitDetail", r -> ok(t("walletLog").where(l -> l.getIntValue("userId") == r.me() && l.getIntValue("changeType") == 0)));

        // ---- 充值与 VIP：只建待支付订单
        on("app/getVIPSetMealList", r -> ok(t("vipMeal", "t_id").where(filter(r, "t_vip_type"))));
        on("app/vipStoreValue", r -> payOrder(r, "vip"));
        on("app/goldStoreValue", r -> payOrder(r, "gold"));
        on("app/getGoldSetMealList", r -> ok(t("goldMeal", "t_id").all()));
        on("app/getPayTypeList", r -> ok(t("payType", "t_id").all()));
        on("app/payShopValue", r -> payOrder(r, "shop"));

        // ---- 礼物
        on("app/getGiftList", r -> ok(t("gift", "t_gift_id").all()));
        on("app/userGiveGift", r -> give(r, r.num("coverConsumeUserId"), r.num("giftId"), r.num("giftNum", 1)));
        on("user/userGiveReward", r -> give(r, r.anyNum("coverUserId", "otherId"), r.num("giftId"), r.num("giftNum", 1)));
        on("user/sendGift", r -> {
            List<Integer> to = r.ids("coverConsumeUserIds");
            if (to.isEmpty()) {
                return fail("请选择送礼对象");
            }
            JSONObject last = null;
            List<Integer> records = new ArrayList<>();
            for (int id : to) {
                last = give(r, id, r.num("giftId"), r.num("giftCount", 1));
                if (last.getIntValue("m_istatus") != 1) {
                    return last;
                }
                records.add(Integer.parseInt(last.getString("m_object")));
            }
            // 回答是这次群礼物的记录号，群礼物消息据此打开详情
            JSONObject group = t("groupGift").add(Store.row("userId", r.me(), "records", records));
            return ok(String.valueOf(group.getIntValue("id")), "赠送成功");
        });
        on("user/findGiftRecordById", r -> {
            // 群礼物详情：送礼人、礼物、各收礼人；flag 为查看的人是否收礼人之一
            JSONObject group = need("groupGift", null, r.num("id"), "送礼记录");
            JSONObject from = user(group.getIntValue("userId"));
            List<JSONObject> covers = new ArrayList<>();
            boolean mine = false;
            JSONObject gift = null;
            for (Object recordId : group.getJSONArray("records")) {
                gift = t("giftRecord").get((Integer) recordId);
                JSONObject to = user(gift.getIntValue("coverUserId"));
                mine |= gift.getIntValue("coverUserId") == r.me();
                covers.add(Store.row("userId", String.valueOf(to.getIntValue("t_id")), "coverNickName", to.getString("t_nickName"),
                        "coverHeadImg", to.getString("t_handImg"), "giftName", gift.getString("t_gift_name"),
                        "giftNum", gift.getIntValue("giftNum"), "time", String.valueOf(gift.getLongValue("time"))));
            }
            return ok(Store.row("userId", String.valueOf(from.getIntValue("t_id")), "userNickName", from.getString("t_nickName"),
                    "userHeadImg", from.getString("t_handImg"), "giftUrl", gift == null ? null : gift.getString("t_gift_still_url"),
                    "giftNum", gift == null ? 0 : gift.getIntValue("giftNum"), "userCount", covers.size(), "coverUsers", covers, "flag", mine));
        });
        on("app/getIntimateAndGift", r -> {
            int who = r.num("userId");
            List<JSONObject> gifts = new ArrayList<>();
            List<JSONObject> intimates = new ArrayList<>();
            for (JSONObject g : t("giftRecord").where(Table.eq("coverUserId", who))) {
                gifts.add(Store.row("t_gift_still_url", g.getString("t_gift_still_url"), "number", g.getIntValue("giftNum")));
                JSONObject from = user(g.getIntValue("userId"));
                if (from != null) {
                    intimates.add(Store.row("t_handImg", from.getString("t_handImg"), "number", g.getIntValue("gold")));
                }
            }
            return ok(Store.row("gifts", gifts, "intimates", intimates));
        });
        // 亲密榜：给 userId 送过礼的人，按送出的钻石合计（totalGold）从多到少
        on("app/getAnthorIntimateList", r -> {
            java.util.Map<Integer, Integer> gold = new java.util.LinkedHashMap<>();
            for (JSONObject g : t("giftRecord").where(Table.eq("coverUserId", r.me()))) {
                gold.merge(g.getIntValue("userId"), g.getIntValue("gold"), Integer::sum);
            }
            List<JSONObject> rank = new ArrayList<>();
            gold.forEach((giver, total) -> {
                JSONObject u = user(giver);
                if (u != null) {
                    JSONObject v = userView(u);
                    v.put("totalGold", total);
                    rank.add(v);
                }
            });
            rank.sort((a, b) -> b.getIntValue("totalGold") - a.getIntValue("totalGold"));
            return ok(pageBean(rank, r));
        });
        // 礼物柜（GiftPackActivity）：userId 收到的礼物，每种一格，totalCount 为收到的个数
        on("app/getGiftPackList", r -> {
            java.util.Map<Integer, JSONObject> packs = new java.util.LinkedHashMap<>();
            for (JSONObject g : t("giftRecord").where(Table.eq("coverUserId", r.num("userId")))) {
                JSONObject gift = t("gift", "t_gift_id").get(g.getIntValue("giftId"));
                JSONObject p = packs.computeIfAbsent(g.getIntValue("giftId"), id -> gift == null ? Store.row("t_gift_id", id,
                        "t_gift_name", g.getString("t_gift_name"), "t_gift_still_url", g.getString("t_gift_still_url")) : gift.clone());
                p.put("totalCount", p.getIntValue("totalCount") + g.getIntValue("giftNum"));
            }
            return ok(new ArrayList<>(packs.values()));
        });
        // 收到的礼物（ReceiveGiftListActivity）：userId 收到的礼物（t_consume_type 9）和抢到的红包（7，t_amount 钻石），新的在前
        on("app/getReceiveGiftList", r -> {
            int who = r.num("userId");
            List<JSONObject> got = new ArrayList<>();
            for (JSONObject g : t("giftRecord").where(Table.eq("coverUserId", who))) {
                got.add(received(g.getIntValue("userId"), 9, g.getIntValue("gold"), g.getString("t_gift_still_url"), g.getLongValue("createTime")));
            }
            for (JSONObject g : t("redPacketGot").where(Table.eq("userId", who))) {
                JSONObject p = t("redPacket").get(g.getIntValue("packetId"));
                got.add(received(p == null ? 0 : p.getIntValue("userId"), 7, g.getIntValue("gold"), null, g.getLongValue("createTime")));
            }
            got.sort((a, b) -> Long.compare(b.getLongValue("millis"), a.getLongValue("millis")));
            return ok(pageBean(got, r));
        });
        // 贡献明细（ActorEarnDetailActivity）：coverUserId 送给我（userId）的礼物，累计与今天的钻石合计，明细每笔一行
        on("app/getContributionById", r -> {
            JSONObject v = userView(r.num("coverUserId"));
            long today = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
            int total = 0, toDay = 0;
            for (JSONObject g : contributions(r)) {
                total += g.getIntValue("gold");
                toDay += g.getLongValue("createTime") >= today ? g.getIntValue("gold") : 0;
            }
            v.put("t_devote_value", total);
            v.put("toDay", toDay);
            return ok(v);
        });
        on("app/getContributionList", r -> ok(pageBean(map(contributions(r), g -> Store.row("totalGold", g.getIntValue("gold"),
                "t_change_time", Store.time(g.getLongValue("createTime")))), r)));
        on("app/getCourtesyList", r -> ok(pageBean(withUsers(t("giftRecord").where(Table.eq("coverUserId", r.me())), "userId"), r)));

        // ---- 红包
        on("app/sendRedEnvelope", r -> {
            int to = r.num("coverConsumeUserId");
            int gold = r.num("gold");
            if (user(to) == null) return fail("用户不存在");
            if (gold <= 0) return fail("金额不正确");
            pay(me(r), gold, "发红包");
            JSONObject p = t("redPacket", "packetId").add(Store.row("userId", r.me(), "coverUserId", to, "totalMoney", gold,
                    "totalPacket", 1, "left", gold, "leftPacket", 1));
            return ok(String.valueOf(p.getIntValue("id")), "发送成功");
        });
        on("user/sendRedPacket", r -> {
            int money = r.num("totalMoney");
            int count = r.num("totalPacket", 1);
            if (money <= 0 || count <= 0 || money < count) return fail("红包金额或个数不正确");
            pay(me(r), money, "发红包");
            JSONObject p = t("redPacket", "packetId").add(Store.row("userId", r.me(), "coverUserId", r.num("coverUserId"),
                    "roomNo", r.str("roomNo"), "redPacketRemake", r.str("redPacketRemake"), "redPacketType", r.num("redPacketType"),
                    "totalMoney", money, "totalPacket", count, "left", money, "leftPacket", count, "sendMillis", System.currentTimeMillis()));
            // 回答是红包 JSON：packetId 和备注，聊天里据此发红包消息
            return ok(Store.row("packetId", p.getIntValue("id"), "redPacketRemake", p.getString("redPacketRemake")).toJSONString(), "发送成功");
        });
        on("user/robRedPacket", r -> rob(r, r.num("packetId")));
        on("user/getRedPacketStatus", r -> {
            JSONObject p = need("redPacket", "packetId", r.num("packetId"), "红包");
            int me = r.me();
            // 回答是状态 JSON：是否抢过、是否抢完、是否过期（发出超过 24 小时）
            boolean robbed = t("redPacketGot").first(g -> g.getIntValue("packetId") == p.getIntValue("id") && g.getIntValue("userId") == me) != null;
            return ok(Store.row("isRobRedPacket", robbed ? 1 : 0, "isRobOver", p.getIntValue("leftPacket") > 0 ? 0 : 1,
                    "isOverdue", System.currentTimeMillis() - p.getLongValue("sendMillis") >= 86400000L ? 1 : 0).toJSONString());
        });
        on("user/getRedPacketRecord", r -> {
            JSONObject p = need("redPacket", "packetId", r.num("packetId"), "红包");
            JSONObject v = withUser(p, "userId");
            // 领取记录（robList）：每个领取人的资料、金额、领取时间（毫秒）；robPacket 已领个数，robMoney 我抢到的，maxAmountUser 手气最佳
            List<JSONObject> robs = new ArrayList<>();
            int max = 0;
            for (JSONObject g : t("redPacketGot").where(Table.eq("packetId", p.getIntValue("id")))) {
                JSONObject u = userView(g.getIntValue("userId"));
                robs.add(Store.row("robUserId", g.getIntValue("userId"), "robUserNickName", u.getString("nickName"),
                        "robUserHeadImg", u.getString("headImg"), "robAmount", g.getIntValue("gold"), "robTime", g.getString("createTime")));
                if (g.getIntValue("gold") > max) {
                    max = g.getIntValue("gold");
                    v.put("maxAmountUser", g.getIntValue("userId"));
                }
                if (g.getIntValue("userId") == r.me()) {
                    v.put("isRobRedPacket", 1);
                    v.put("robMoney", g.getIntValue("gold"));
                }
                v.put("robOverTime", g.getLongValue("createTime"));
            }
            v.put("robList", robs);
            v.put("robPacket", robs.size());
            v.put("isRobOver", p.getIntValue("leftPacket") > 0 ? 0 : 1);
            v.put("isOverdue", System.currentTimeMillis() - p.getLongValue("sendMillis") >= 86400000L ? 1 : 0);
            return ok(v);
        });
        on("app/getRedPacketCount", r -> {
            int total = 0;
            for (JSONObject p : t("redPacket").where(Table.eq("coverUserId", r.me()))) total += p.getIntValue("left");
            return ok(Store.row("total", total, "count", t("redPacket").count(p -> p.getIntValue("coverUserId") == r.me() && p.getIntValue("left") > 0)));
        });
        on("app/receiveRedPacket", r -> {
            int got = 0;
            for (JSONObject p : t("redPacket").where(Table.eq("coverUserId", r.me()))) {
                if (p.getIntValue("left") > 0) {
                    JSONObject res = rob(r, p.getIntValue("id"));
                    if (res.getIntValue("m_istatus") == 1) got += Integer.parseInt(res.getString("m_object"));
                }
            }
            return got == 0 ? fail("没有可领取的红包") : ok(Store.row("gold", got, "amount", got), "领取成功");
        });

        // ---- 付费查看
        on("app/seePhoneConsume", r -> paidContact(r, "t_phone_gold", "phone"));
        on("app/sendTextConsume", r -> paidContact(r, "t_text_gold", null));
        // 私密照片、视频的可选价格（SetChargeDialog 按逗号拆开）：与其它收费项的可选价格一样在 chargeSet 表，
        // t_project_type 3 私密照、4 私密视频（App 在 RankFragment 里给这两项的编号）；没有设就没有可选的
        on("app/getPrivatePhotoMoney", r -> privatePrices(3));
        on("app/getPrivateVideoMoney", r -> privatePrices(4));
        on("app/getAnthorChargeList", r -> ok(t("chargeSet").all()));
        // 我的收费设置（SetChargeActivity）：聊天、看联系方式的价格，user/getUserCharge 与 app/getUserData 回的就是这些
        on("app/updateAnthorChargeSetup", r -> {
            JSONObject u = me(r);
            for (String k : new String[]{"t_video_gold", "t_voice_gold", "t_text_gold", "t_phone_gold", "t_weixin_gold", "t_qq_gold"}) {
                if (r.has(k)) {
                    u.put(k, r.num(k));
                }
            }
            return ok(null, "设置成功");
        });

        // ---- 银行卡、提现
        all("other/getBankList", "bank");
        on("other/bindBankCard", r -> {
            require(r, "bankCardNo", "trueName");
            me(r);
            JSONObject card = addRow("bankCard", "userBankId", r, "userId");
            // 卡列表读 bankInfo：开户行（bankDeposit）里写着名字的那家可绑定的银行，没有就只带开户行的名字
            String deposit = r.str("bankDeposit");
            JSONObject bank = t("bank").first(b -> b.getString("bankName") != null && deposit.contains(b.getString("bankName")));
            card.put("bankInfo", bank != null ? bank.clone() : Store.row("bankName", deposit));
            return ok(null, "绑定成功");
        });
        // ---- 提现账号与提现（AlipayAccountActivity、WithDrawActivity）：t_type 0 支付宝、1 微信；提现扣可提现金额，记一条待处理的提现
        on("app/getWithdrawAccount", r -> ok(withdrawAccount(r)));
        on("app/saveWithdrawAccount", r -> {
            require(r, "t_account_number", "t_real_name");
            me(r);
            t("withdrawAccount").removeWhere(a -> a == withdrawAccount(r));
            addRow("withdrawAccount", null, r, "userId");
            return ok(null, "保存成功");
        });
        on("app/withDraw", r -> {
            JSONObject u = me(r);
            int money = r.num("money");
            if (withdrawAccount(r) == null) return fail("请先绑定提现账号");
            if (money <= 0) return fail("提现金额不正确");
            if (money > u.getIntValue("extractGold")) return fail("可提现金额不足");
            u.put("extractGold", u.getIntValue("extractGold") - money);
            t("withdraw").add(Store.row("userId", r.me(), "money", money, "t_type", r.num("t_type"), "status", 0, "createTime", Store.now()));
            return ok(null, "提现申请已提交");
        });
        on("other/getBindBankCard", r -> ok(t("bankCard").where(Table.eq("userId", r.me()))));
        del("other/removeBankCard", "bankCard", "userBankId", "userBankId", "userId");
        // 免费聊天：每天 FREE_CHAT_PER_DAY 条，addChatCount 记下今天用掉的条数，getFreeChatCount 回今天还剩的条数
        on("user/addChatCount", r -> {
            JSONObject u = me(r);
            u.put("chatCount", chatCountToday(u) + r.num("chatCount"));
            u.put("chatCountDay", java.time.LocalDate.now().toString());
            return ok(null);
        });
        on("user/getFreeChatCount", r -> ok(Math.max(0, FREE_CHAT_PER_DAY - chatCountToday(me(r)))));
    }

    static final int FREE_CHAT_PER_DAY = 10;

    private static int chatCountToday(JSONObject u) {
        return java.time.LocalDate.now().toString().equals(u.getString("chatCountDay")) ? u.getIntValue("chatCount") : 0;
    }

    private List<JSONObject> monthLog(Req r) {
        String month = r.has("year") && r.has("month") ? String.format("%s-%02d", r.str("year"), r.num("month")) : "";
        return t("walletLog").where(w -> w.getIntValue("userId") == r.me() && String.valueOf(w.getString("chageTime")).startsWith(month));
    }

    private JSONObject withdrawAccount(Req r) {
        return t("withdrawAccount").first(a -> a.getIntValue("userId") == r.me() && a.getIntValue("t_type") == r.num("t_type"));
    }

    /** 扣钱并记流水；余额不够就失败 */
    private void pay(JSONObject u, int gold, String what) {
        if (u.getIntValue("gold") < gold) {
            throw new Problem(-1, "余额不足");
        }
        u.put("gold", u.getIntValue("gold") - gold);
        t("walletLog").add(Store.row("userId", u.getIntValue("t_id"), "value", gold, "walletValue", String.valueOf(gold),
                "content", what, "changeType", 1, "chageTime", Store.now()));
    }

    private void income(JSONObject u, int gold, String what) {
        u.put("gold", u.getIntValue("gold") + gold);
        t("walletLog").add(Store.row("userId", u.getIntValue("t_id"), "value", gold, "walletValue", String.valueOf(gold),
                "content", what, "changeType", 0, "chageTime", Store.now()));
    }

    private JSONObject give(Req r, int to, int giftId, int num) {
        JSONObject me = me(r);
        JSONObject other = user(to);
        if (other == null) return fail("用户不存在");
        JSONObject gift = t("gift", "t_gift_id").get(giftId);
        if (gift == null) return fail("礼物不存在");
        int gold = gift.getIntValue("t_gift_gold") * Math.max(1, num);
        pay(me, gold, "送礼物 " + gift.getString("t_gift_name"));
        income(other, gold, "收到礼物 " + gift.getString("t_gift_name"));
        JSONObject rec = t("giftRecord").add(Store.row("userId", me.getIntValue("t_id"), "coverUserId", to, "giftId", giftId,
                "giftNum", num, "gold", gold, "t_gift_name", gift.getString("t_gift_name"),
                "t_gift_still_url", gift.getString("t_gift_still_url"), "roomNo", r.str("chatRoomNo"), "time", System.currentTimeMillis()));
        return ok(String.valueOf(rec.getIntValue("id")), "赠送成功");
    }

    private JSONObject rob(Req r, int packetId) {
        JSONObject p = need("redPacket", "packetId", packetId, "红包");
        int me = r.me();
        if (t("redPacketGot").first(g -> g.getIntValue("packetId") == packetId && g.getIntValue("userId") == me) != null) {
            return fail(-1, "已经领过了");
        }
        if (p.getIntValue("coverUserId") != 0 && p.getIntValue("coverUserId") != me) {
            return fail("这个红包不是给你的");
        }
        int left = p.getIntValue("left");
        int count = p.getIntValue("leftPacket");
        if (count <= 0) {
            return fail(-1, "红包已领完");
        }
        int got = count == 1 ? left : 1 + random.nextInt(Math.max(1, left - count + 1));
        p.put("left", left - got);
        p.put("leftPacket", count - 1);
        t("redPacketGot").add(Store.row("packetId", packetId, "userId", me, "gold", got));
        income(me(r), got, "领红包");
        return ok(String.valueOf(got), "领取成功");
    }

    /** 收到的礼物或红包一行：送的人的头像昵称、类型、钻石、礼物图、时间 */
    private JSONObject received(int from, int type, int gold, String giftImg, long millis) {
        JSONObject u = userView(from);
        return Store.row("t_handImg", u.getString("t_handImg"), "t_nickName", u.getString("t_nickName"), "t_consume_type", type,
                "t_amount", gold, "t_gift_still_url", giftImg, "millis", millis,
                "t_create_time", Store.time(millis));
    }

    private List<JSONObject> contributions(Req r) {
        return t("giftRecord").where(g -> g.getIntValue("userId") == r.num("coverUserId") && g.getIntValue("coverUserId") == r.me());
    }

    private JSONObject privatePrices(int type) {
        JSONObject set = t("chargeSet").first(Table.eq("t_project_type", type));
        return set == null || set.getString("t_extract_ratio") == null ? fail("没有可选的价格") : ok(set.getString("t_extract_ratio"));
    }

    private JSONObject paidContact(Req r, String priceCol, String field) {
        JSONObject me = me(r);
        JSONObject other = user(r.num("coverConsumeUserId"));
        if (other == null) return fail("用户不存在");
        int price = other.getIntValue(priceCol);
        if (price > 0) {
            pay(me, price, "查看联系方式");
            income(other, price, "联系方式被查看");
        }
        if (field != null) {
            t("contactSeen").add(Store.row("userId", me.getIntValue("t_id"), "coverUserId", other.getIntValue("t_id"), "field", field));
        }
        return ok(field == null ? "" : other.getString(field));
    }

    /** 充值/购买：建一张待支付订单，不扣不加任何余额 */
    private JSONObject payOrder(Req r, String kind) {
        me(r);
        JSONObject o = addRow("payOrder", "orderId", r, "userId");
        o.put("kind", kind);
        o.put("status", 0);
        o.put("orderNo", "P" + System.currentTimeMillis() + o.getIntValue("id"));
        return ok(o, "订单已创建，待支付");
    }
}
