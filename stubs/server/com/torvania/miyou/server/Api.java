// Replacement for the app's own server (not available): what every group of endpoints shares.
package com.torvania.miyou.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * 一组接口的公共部分：回答的两种外形、用户视图、分页、以及表上的增删改查。
 * <p>
 * 每个回答同时带旧接口（8080）的 m_istatus / m_strMessage / m_object
 * 和新接口（9090）的 code / msg / data：成功是 m_istatus 1、code 200。
 */
abstract class Api {
    final AppServer server;
    final Store store;

    Api(AppServer server) {
        this.server = server;
        this.store = server.store;
    }

    abstract void register();

    void on(String key, AppServer.Handler h) {
        server.on(key, h);
    }

    // ---------------------------------------------------------------- 回答

    static JSONObject ok(Object data) {
        return ok(data, "操作成功");
    }

    static JSONObject ok(Object data, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("m_istatus", 1);
        o.put("m_strMessage", msg);
        o.put("m_object", data);
        o.put("code", 200);
        o.put("msg", msg);
        o.put("data", data);
        return o;
    }

    static JSONObject fail(String msg) {
        return fail(0, msg);
    }

    /** 失败，m_istatus 0，code 为给定的 HTTP 式错误码（404 不认识的路径、500 服务器错误） */
    static JSONObject error(int code, String msg) {
        JSONObject o = fail(0, msg);
        o.put("code", code);
        return o;
    }

    /** 失败：m_istatus 为 status（0 表示一般失败），code 为 400 或给定的业务码 */
    static JSONObject fail(int status, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("m_istatus", status);
        o.put("m_strMessage", msg);
        o.put("code", status == 0 ? 400 : status);
        o.put("msg", msg);
        return o;
    }

    // ---------------------------------------------------------------- 表

    Table t(String name) {
        return store.table(name);
    }

    Table t(String name, String idKey) {
        return store.table(name, idKey);
    }

    JSONObject user(int id) {
        return t("user", "t_id").get(id);
    }

    /** 当前用户必须存在 */
    JSONObject me(Req r) {
        JSONObject u = user(r.me());
        if (u == null) {
            throw new Problem("用户不存在，请重新登录");
        }
        return u;
    }

    /** 处理中途失败：回 m_istatus 0 和消息 */
    static final class Problem extends RuntimeException {
        final int status;

        Problem(String msg) {
            this(0, msg);
        }

        Problem(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** 用户的对外视图：同一个人在各个接口里的各种字段名都给上 */
    JSONObject userView(JSONObject u) {
        JSONObject v = new JSONObject(true);
        if (u == null) {
            return v;
        }
        int id = u.getIntValue("t_id");
        v.put("t_id", id);
        v.put("userId", id);
        v.put("t_idcard", id);
        v.put("idcard", id);
        v.put("phone", u.getString("phone"));
        v.put("userPhone", u.getString("phone"));
        String nick = u.getString("t_nickName");
        v.put("t_nickName", nick);
        v.put("nickName", nick);
        v.put("userNickName", nick);
        v.put("userName", nick);
        String head = u.getString("t_handImg");
        v.put("t_handImg", head);
        v.put("handImg", head);
        v.put("headUrl", head);
        v.put("headImg", head);
        v.put("userHeadImg", head);
        v.put("userImg", head);
        v.put("mainImg", u.containsKey("mainImg") ? u.getString("mainImg") : head);
        v.put("t_cover_img", u.containsKey("mainImg") ? u.getString("mainImg") : head);
        int sex = u.getIntValue("t_sex");
        v.put("t_sex", sex);
        v.put("sex", sex);
        v.put("userSex", sex);
        v.put("t_age", u.getIntValue("t_age"));
        v.put("age", u.getIntValue("t_age"));
        v.put("userAge", u.getIntValue("t_age"));
        v.put("t_is_vip", u.getIntValue("t_is_vip"));
        v.put("t_is_svip", u.getIntValue("t_is_svip"));
        v.put("userVip", u.getIntValue("t_is_vip"));
        v.put("userSuperVip", u.getIntValue("t_is_svip"));
        v.put("t_role", u.getIntValue("t_role"));
        v.put("t_autograph", u.getString("t_autograph"));
        v.put("userAutograph", u.getString("t_autograph"));
        v.put("t_city", u.getString("t_city"));
        v.put("city", u.getString("t_city"));
        v.put("userAddress", u.getString("t_city"));
        v.put("t_height", u.getString("t_height"));
        v.put("height", u.getString("t_height"));
        v.put("t_weight", u.getString("t_weight"));
        v.put("weight", u.getString("t_weight"));
        v.put("t_vocation", u.getString("t_vocation"));
        v.put("vocation", u.getString("t_vocation"));
        v.put("userBirthday", u.getString("t_birthday"));
        v.put("t_constellation", u.getString("t_constellation"));
        v.put("userConstellation", u.getString("t_constellation") == null ? "" : u.getString("t_constellation")); // 没填生日时为空串（资料页按它 switch）
        v.put("t_platform", u.getString("t_platform"));
        v.put("loginTime", u.getString("t_login_time"));
        v.put("t_login_time", u.getString("t_login_time"));
        v.put("t_create_time", u.getString("t_create_time"));
        boolean online = u.getString("t_token") != null;
        v.put("t_onLine", online ? 0 : 1);
        v.put("userOnLineStatus", online ? 1 : 0);
        return v;
    }

    JSONObject userView(int id) {
        return userView(user(id));
    }

    /** 行的副本，加上 col 列所指用户的视图字段（行里已有的字段不覆盖） */
    JSONObject withUser(JSONObject row, String col) {
        JSONObject o = new JSONObject(true);
        JSONObject u = user(row.getIntValue(col));
        if (u != null) {
            o.putAll(userView(u));
        }
        o.putAll(row);
        return o;
    }

    List<JSONObject> withUsers(List<JSONObject> rows, String col) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows) {
            out.add(withUser(row, col));
        }
        return out;
    }

    // ---------------------------------------------------------------- 分页

    /** 按 page / current(=每页条数) 截取一页 */
    static <T> List<T> slice(List<T> all, Req r) {
        int size = r.size();
        int from = (r.page() - 1) * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** 旧接口的 PageBean：pageCount、allView、data */
    static JSONObject pageBean(List<?> all, Req r) {
        JSONObject o = new JSONObject(true);
        int size = r.size();
        o.put("pageCount", (all.size() + size - 1) / size);
        o.put("allView", all.size());
        o.put("total", all.size());
        o.put("data", slice(all, r));
        return o;
    }

    /** MusicPageBean：total、data、accept、is_apply */
    static JSONObject musicPage(List<?> data, List<?> accept, int isApply) {
        JSONObject o = new JSONObject(true);
        o.put("total", data.size());
        o.put("data", data);
        o.put("accept", accept == null ? Collections.emptyList() : accept);
        o.put("is_apply", isApply);
        return o;
    }

    static <T> List<JSONObject> map(List<T> in, Function<T, JSONObject> f) {
        List<JSONObject> out = new ArrayList<>();
        for (T t : in) {
            out.add(f.apply(t));
        }
        return out;
    }

    // ---------------------------------------------------------------- 常用的表操作

    /** 加一行：请求的业务字段 + 作者列 */
    JSONObject addRow(String table, String idKey, Req r, String ownerCol) {
        JSONObject row = r.fields();
        if (ownerCol != null) {
            row.put(ownerCol, r.me());
        }
        return t(table, idKey).add(row);
    }

    /** 按请求里的编号取一行，没有就失败 */
    JSONObject need(String table, String idKey, int id, String what) {
        JSONObject row = t(table, idKey).get(id);
        if (row == null) {
            throw new Problem(what + "不存在");
        }
        return row;
    }

    /** 关系开关：有则删、无则加，回 true 表示加上了 */
    boolean toggle(String table, Predicate<JSONObject> match, JSONObject row) {
        Table t = t(table);
        if (t.first(match) != null) {
            t.removeWhere(match);
            return false;
        }
        t.add(row);
        return true;
    }

    boolean following(int from, int to) {
        return t("follow").first(r -> r.getIntValue("userId") == from && r.getIntValue("coverUserId") == to) != null;
    }

    boolean friends(int a, int b) {
        return following(a, b) && following(b, a);
    }

    boolean blocked(int from, int to) {
        return t("black").first(r -> r.getIntValue("userId") == from && r.getIntValue("coverUserId") == to) != null;
    }

    // ---------------------------------------------------------------- 一行注册的通用接口

    /**
     * 过滤条件：每项是 "列"（等于同名参数）、"列=参数"、"列=$me"（当前用户）、"列=$other"（对方用户）。
     * 参数没带的条件不参与过滤。
     */
    static Predicate<JSONObject> filter(Req r, String... specs) {
        Predicate<JSONObject> p = row -> true;
        for (String spec : specs) {
            int i = spec.indexOf('=');
            String col = i < 0 ? spec : spec.substring(0, i);
            String src = i < 0 ? spec : spec.substring(i + 1);
            Object v;
            if ("$me".equals(src)) {
                v = r.me();
            } else if ("$other".equals(src)) {
                v = r.other();
            } else if (r.has(src)) {
                v = r.str(src);
            } else {
                continue;
            }
            p = p.and(Table.eq(col, v));
        }
        return p;
    }

    /** 列表：过滤、带上 userCol 所指用户的资料，按 page/current 分页；pageBean 为真时包成 PageBean */
    void lst(String key, String table, String userCol, boolean pageBean, String... specs) {
        on(key, r -> {
            List<JSONObject> rows = t(table).where(filter(r, specs));
            if (userCol != null) {
                rows = withUsers(rows, userCol);
            }
            return ok(pageBean ? pageBean(rows, r) : slice(rows, r));
        });
    }

    /** 整表列表（不分页），如类型、城市 */
    void all(String key, String table) {
        on(key, r -> ok(t(table).all()));
    }

    /** 加一行，回新行编号（字符串）；required 是必须带的参数 */
    void addS(String key, String table, String idKey, String ownerCol, String... required) {
        on(key, r -> {
            require(r, required);
            return ok(String.valueOf(addRow(table, idKey, r, ownerCol).getIntValue("id")), "操作成功");
        });
    }

    /** 加一行，回这一行（带作者资料） */
    void addO(String key, String table, String idKey, String ownerCol, String... required) {
        on(key, r -> {
            require(r, required);
            JSONObject row = addRow(table, idKey, r, ownerCol);
            return ok(ownerCol == null ? row : withUser(row, ownerCol), "操作成功");
        });
    }

    /** 按编号参数取一行（带 userCol 所指用户资料） */
    void get(String key, String table, String idKey, String idParam, String userCol) {
        on(key, r -> {
            JSONObject row = need(table, idKey, r.num(idParam), "记录");
            return ok(userCol == null ? row : withUser(row, userCol));
        });
    }

    /** 按编号参数删一行；ownerCol 不为空时只能删自己的 */
    void del(String key, String table, String idKey, String idParam, String ownerCol) {
        on(key, r -> {
            JSONObject row = need(table, idKey, r.num(idParam), "记录");
            if (ownerCol != null && row.getIntValue(ownerCol) != r.me()) {
                return fail("只能删除自己的记录");
            }
            t(table).remove(row.getIntValue("id"));
            return ok(null, "删除成功");
        });
    }

    /** 按编号参数改一行：请求的业务字段写进去 */
    void upd(String key, String table, String idKey, String idParam) {
        on(key, r -> {
            JSONObject row = need(table, idKey, r.num(idParam), "记录");
            JSONObject f = r.fields();
            f.remove(idParam);
            f.remove("userId");
            row.putAll(f);
            return ok(null, "修改成功");
        });
    }

    /** 关系开关（点赞、收藏……）：specs 同 filter，全部列相等的行有则删、无则加 */
    void tog(String key, String table, String... specs) {
        on(key, r -> {
            JSONObject row = new JSONObject(true);
            for (String spec : specs) {
                int i = spec.indexOf('=');
                String col = i < 0 ? spec : spec.substring(0, i);
                String src = i < 0 ? spec : spec.substring(i + 1);
                row.put(col, "$me".equals(src) ? String.valueOf(r.me()) : "$other".equals(src) ? String.valueOf(r.other()) : r.str(src));
            }
            boolean on = toggle(table, filter(r, specs), row);
            return ok(on ? 1 : 0, on ? "操作成功" : "已取消");
        });
    }

    static void require(Req r, String... names) {
        for (String n : names) {
            if (!r.has(n)) {
                throw new Problem("缺少参数 " + n);
            }
        }
    }

    static JSONArray arr(List<?> l) {
        return new JSONArray(new ArrayList<>(l));
    }

    /** 给用户发一条系统消息 */
    void notice(int userId, String title, String content) {
        t("message").add(Store.row("userId", userId, "t_title", title, "t_message_content", content,
                "title", title, "content", content, "t_is_see", 0));
    }
}
