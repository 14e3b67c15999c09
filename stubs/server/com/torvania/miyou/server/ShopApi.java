// Replacement for the app's own server (not available): stores (bars), meals, activities, orders, refunds, collections, planners.
package com.torvania.miyou.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家：门店、套餐、活动、首页、收藏、订单（建单即待支付）与退款、城市与商圈、策划师作品。
 */
final class ShopApi extends Api {

    ShopApi(AppServer s) {
        super(s);
    }

    @Override
    void register() {
        // ---- 首页：由门店、活动、横幅表算出
        on("system/index", r -> {
            JSONObject o = new JSONObject(true);
            o.put("bannerList", t("banner").all());
            o.put("noticeList", t("notice").all());
            o.put("barList", map(t("bar").all(), b -> barView(r, b)));
            o.put("barActivity", t("activity").all());
            List<JSONObject> recent = new ArrayList<>();
            for (JSONObject a : t("activity").all()) {
                recent.add(Store.row("id", a.getIntValue("id"), "activityName", a.getString("activityName"), "activitySmallImg", a.getString("imgUrl")));
            }
            o.put("recentActivity", recent);
            return ok(o);
        });

        // ---- 门店
        // 类型 0 是全部门店（首页列表）
        on("business/barList", r -> ok(slice(map(t("bar").where(r.num("barType") == 0 ? null : filter(r, "barType")), b -> barView(r, b)), r)));
        on("business/barSearch", r -> ok(slice(map(t("bar").where(b -> String.valueOf(b.getString("barName")).contains(r.str("barName"))), b -> barView(r, b)), r)));
        on("microapp/talentSearchShop", r -> ok(slice(map(t("bar").where(b -> String.valueOf(b.getString("barName")).contains(r.str("barName"))), b -> barView(r, b)), r)));
        on("microapp/probeBarList", r -> ok(slice(map(t("bar").where(filter(r, "cityId", "areaId", "tradingId")), b -> barView(r, b)), r)));
        on("planner/designerInfoList", r -> ok(slice(map(t("bar").all(), b -> barView(r, b)), r)));
        on("business/barInfo", r -> {
            // 门店页：门店、它的套餐和活动分开给
            JSONObject bar = barView(r, need("bar", "barId", r.num("barId"), "门店"));
            return ok(Store.row("barInfo", bar, "mealList", map(t("meal").where(Table.eq("barId", bar.getIntValue("id"))), this::mealView),
                    "activityList", t("activity").where(Table.eq("barId", bar.getIntValue("id"))), "isCollection", bar.getIntValue("isCollection")));
        });
        on("business/getRecommendBar", r -> {
            // 相关门店：除这家以外的门店
            List<JSONObject> bars = map(t("bar").where(b -> b.getIntValue("id") != r.num("barId")), b -> barView(r, b));
            return ok(Store.row("recommendBarNum", bars.size(), "recommendBarList", slice(bars, r)));
        });
        on("business/getBarCollection", r -> ok(slice(map(t("collection").where(c -> c.getIntValue("userId") == r.me()
                && "1".equals(c.getString("collectionType"))), c -> barView(r, t("bar").get(c.getIntValue("collectionId")))), r)));
        on("user/userCollection", r -> collect(r, true));
        on("user/removeUserCollection", r -> collect(r, false));
        on("business/getBarType", r -> ok(t("barType").all()));
        on("business/getActivityType", r -> ok(t("activityType").all()));
        on("business/getArea", r -> ok(t("area").where(filter(r, "cityId"))));
        on("microapp/getCityList", r -> ok(t("city").all()));
        on("microapp/getTalentBarType", r -> ok(t("talentType").where(filter(r, "cityId"))));
        on("microapp/getTradingInfo", r -> ok(t("trading").where(filter(r, "areaId"))));
        on("microapp/drawUrl", r -> {
            JSONObject s = t("setting").first(Table.eq("app_code", "drawUrl"));
            return s == null ? fail("暂未开放") : ok(s.getString("value"));
        });

        // ---- 套餐、活动
        on("business/getMealList", r -> ok(slice(meals(r), r)));
        on("business/getBarRankList", r -> {
            List<JSONObject> list = meals(r);
            list.sort((a, b) -> b.getIntValue("saleNum") - a.getIntValue("saleNum"));
            return ok(slice(list, r));
        });
        on("business/mealInfo", r -> ok(mealView(need("meal", "mealId", r.num("mealId"), "套餐"))));
        on("business/activityList", r -> ok(slice(t("activity").where(filter(r, "activityType")), r)));
        on("business/getNearOrOutActivity", r -> ok(slice(t("activity").where(filter(r, "activityType", "cityId")), r)));
        on("business/activityInfo", r -> ok(activityView(r, need("activity", "activityId", r.num("activityId"), "活动"))));

        // ---- 订单：下单只建待支付订单
        on("order/addShopOrder", r -> {
            me(r);
            JSONObject meal = goods(r);
            if (meal == null) {
                return fail("套餐不存在");
            }
            int num = Math.max(1, r.num("mealNum", 1));
            JSONObject o = addRow("shopOrder", "orderId", r, "userId");
            o.put("status", 0);
            o.put("mealId", meal.getIntValue("id"));
            o.put("mealName", meal.getString("mealName"));
            o.put("mealImg", meal.getString("mealImg"));
            o.put("barId", meal.getString("barId"));
            o.put("barName", t("bar").get(meal.getIntValue("barId")) == null ? null : t("bar").get(meal.getIntValue("barId")).getString("barName"));
            o.put("orderType", r.num("type"));
            o.put("orderNum", num);
            o.put("mealPrice", meal.getDoubleValue("price") * num);
            return ok(Store.row("id", o.getIntValue("id"), "status", 0), "下单成功，待支付");
        });
        on("order/findCheckOrder", r -> {
            JSONObject meal = goods(r);
            if (meal == null) {
                return fail("套餐不存在");
            }
            JSONObject v = r.num("type") == 4 ? meal : mealView(meal);
            v.put("phone", me(r).getString("phone"));
            return ok(v);
        });
        // 状态 0 是“全部”一栏
        on("order/findShopOrderByStatus", r -> ok(slice(t("shopOrder").where(r.num("status") == 0 ? filter(r, "userId") : filter(r, "userId", "status")), r)));
        on("order/findOrderInfo", r -> {
            // 订单详情：连同它的套餐或活动、券数
            JSONObject o = new JSONObject(true);
            o.putAll(need("shopOrder", "orderId", r.num("orderId"), "订单"));
            JSONObject meal = t("meal").get(o.getIntValue("mealId"));
            if (o.getIntValue("orderType") == 4) {
                JSONObject a = t("activity").get(o.getIntValue("mealId"));
                o.put("activityVo", a == null ? null : activityView(r, a));
            } else if (meal != null) {
                o.put("shopMealInfoVo", mealView(meal));
            }
            o.put("allCount", o.containsKey("codeInfoVo") ? o.getJSONArray("codeInfoVo").size() : o.getIntValue("orderNum"));
            return ok(o);
        });
        on("order/payRefund", r -> {
            JSONObject o = need("shopOrder", "orderId", r.num("orderId"), "订单");
            if (o.getIntValue("status") != 1) {
                return fail("订单未支付，不能退款");
            }
            // 4 = 退款中
            o.put("status", 4);
            return ok(null, "退款申请已提交");
        });
        on("app/getEvaluationList", r -> ok(withUsers(t("evaluation").where(Table.eq("coverUserId", r.me())), "userId")));

        // ---- 策划师作品
        on("planner/saveWorks", r -> {
            require(r, "worksTitle");
            me(r);
            return ok(String.valueOf(addRow("works", "worksId", r, "userId").getIntValue("id")), "发布成功");
        });
        on("planner/worksList", r -> ok(slice(withUsers(t("works", "worksId").where(filter(r, "worksType")), "userId"), r)));
        on("planner/worksInfo", r -> ok(withUser(need("works", "worksId", r.num("worksId"), "作品"), "userId")));
        on("planner/worksTypeList", r -> ok(t("worksType").all()));
    }

    private JSONObject barView(Req r, JSONObject b) {
        JSONObject v = new JSONObject(true);
        if (b == null) {
            return v;
        }
        v.putAll(b);
        int id = b.getIntValue("id");
        // 门店编号也叫 barId（表先由别的接口建出时行里没有这一列）
        v.put("barId", id);
        v.put("collectionNum", t("collection").count(c -> "1".equals(c.getString("collectionType")) && c.getIntValue("collectionId") == id));
        // isCollection：0 已收藏，1 未收藏（店铺卡片按 0 显示已收藏）
        v.put("isCollection", t("collection").first(c -> "1".equals(c.getString("collectionType")) && c.getIntValue("collectionId") == id
                && c.getIntValue("userId") == r.me()) != null ? 0 : 1);
        return v;
    }

    /** 下单的东西：类型 4 是活动门票（名称、价格照套餐的字段给），其余是套餐 */
    private JSONObject goods(Req r) {
        if (r.num("type") != 4) {
            return t("meal").get(r.num("tableId"));
        }
        JSONObject a = t("activity").get(r.num("tableId"));
        if (a == null) {
            return null;
        }
        JSONObject v = activityView(r, a);
        v.put("mealName", a.getString("activityName"));
        v.put("price", a.getString("activityPrice"));
        v.put("shopPrice", "0");
        return v;
    }

    /** 活动：所在门店、想去人数和我是否想去（收藏类型 4） */
    private JSONObject activityView(Req r, JSONObject a) {
        JSONObject v = new JSONObject(true);
        v.putAll(a);
        int id = a.getIntValue("id");
        JSONObject bar = t("bar").get(a.getIntValue("barId"));
        if (bar != null) {
            v.put("barName", bar.getString("barName"));
            v.put("barPhone", bar.getString("barPhone"));
            v.put("barAddress", bar.getString("barAddress"));
        }
        v.put("wantJoinUser", t("collection").count(c -> "4".equals(c.getString("collectionType")) && c.getIntValue("collectionId") == id));
        v.put("isWantJoin", t("collection").first(c -> "4".equals(c.getString("collectionType")) && c.getIntValue("collectionId") == id
                && c.getIntValue("userId") == r.me()) != null ? 1 : 0);
        return v;
    }

    private List<JSONObject> meals(Req r) {
        // 商圈 mealArea 0：全部商圈（套餐列表一打开还没选商圈）
        return map(t("meal").where(r.num("mealArea") == 0 ? filter(r, "barCity=city") : filter(r, "barCity=city", "mealArea")), this::mealView);
    }

    private JSONObject mealView(JSONObject m) {
        JSONObject v = new JSONObject(true);
        v.putAll(m);
        v.put("mealBarId", m.getString("barId"));
        v.put("saleNum", t("shopOrder").count(o -> o.getIntValue("mealId") == m.getIntValue("id") && o.getIntValue("status") == 1));
        JSONObject bar = t("bar").get(m.getIntValue("barId"));
        if (bar != null) {
            v.put("barName", bar.getString("barName"));
            v.put("barAddress", bar.getString("barAddress"));
            v.put("barPhone", bar.getString("barPhone"));
            v.put("barLngLat", bar.getString("barLngLat"));
        }
        return v;
    }

    private JSONObject collect(Req r, boolean add) {
        int me = r.me();
        String type = r.str("collectionType");
        int id = r.num("collectionId");
        t("collection").removeWhere(c -> c.getIntValue("userId") == me && type.equals(c.getString("collectionType")) && c.getIntValue("collectionId") == id);
        if (add) {
            t("collection").add(Store.row("userId", me, "collectionType", type, "collectionId", id));
        }
        JSONObject bar = "1".equals(type) ? t("bar").get(id) : null;
        return ok(bar == null ? null : barView(r, bar), add ? "收藏成功" : "已取消收藏");
    }
}
