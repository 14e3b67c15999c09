// Replacement for the app's own server (not available): one in-memory table of rows.
package com.torvania.miyou.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * 一张内存表：自增主键，行是 JSONObject，主键同时写在 "id" 和 idKey 两列。
 */
public final class Table {
    public final String name;
    public String idKey;
    private int nextId;
    private final Map<Integer, JSONObject> rows = new LinkedHashMap<>();

    Table(String name, String idKey, int firstId) {
        this.name = name;
        this.idKey = idKey;
        this.nextId = firstId;
    }

    public JSONObject add(JSONObject row) {
        int id = nextId++;
        row.put("id", id);
        if (idKey != null) {
            row.put(idKey, id);
        }
        if (!row.containsKey("createTime")) {
            row.put("createTime", Store.nowMillis());
        }
        rows.put(id, row);
        return row;
    }

    public JSONObject get(int id) {
        return rows.get(id);
    }

    public JSONObject remove(int id) {
        return rows.remove(id);
    }

    public int removeWhere(Predicate<JSONObject> p) {
        int n = 0;
        for (Iterator<JSONObject> it = rows.values().iterator(); it.hasNext(); ) {
            if (p.test(it.next())) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    public JSONObject first(Predicate<JSONObject> p) {
        for (JSONObject r : rows.values()) {
            if (p.test(r)) {
                return r;
            }
        }
        return null;
    }

    /** 满足条件的行，新的在前 */
    public List<JSONObject> where(Predicate<JSONObject> p) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : rows.values()) {
            if (p == null || p.test(r)) {
                out.add(0, r);
            }
        }
        return out;
    }

    public List<JSONObject> all() {
        return where(null);
    }

    public int count(Predicate<JSONObject> p) {
        int n = 0;
        for (JSONObject r : rows.values()) {
            if (p == null || p.test(r)) {
                n++;
            }
        }
        return n;
    }

    /** 列 col 等于 value（按字符串比较） */
    public static Predicate<JSONObject> eq(String col, Object value) {
        String v = String.valueOf(value);
        return r -> r.get(col) != null && String.valueOf(r.get(col)).equals(v);
    }
}
