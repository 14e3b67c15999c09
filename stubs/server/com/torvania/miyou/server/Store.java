// Replacement for the app's own server (not available): everything the server keeps, in memory.
package com.torvania.miyou.server;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 服务端的全部数据：按名字取表；上传的文件；短信验证码和图形验证码。
 */
public final class Store {
    private final Map<String, Table> tables = new HashMap<>();
    /** 上传的文件：名字 -> 内容 */
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    /** 手机号 -> 最近一次发出的短信验证码 */
    final Map<String, String> smsCodes = new HashMap<>();
    /** 手机号 -> 图形验证码 */
    final Map<String, String> imageCodes = new HashMap<>();

    /** 最近一次发给该手机号的短信验证码（测试里代替看控制台） */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized Table table(String name) {
        return table(name, null);
    }

    public synchronized Table table(String name, String idKey) {
        Table t = tables.get(name);
        if (t == null) {
            // 用户号从 10001 开始，其余从 1
            t = new Table(name, idKey, "user".equals(name) ? 10001 : 1);
            tables.put(name, t);
        } else if (t.idKey == null && idKey != null) {
            // 先被只按表名取到的表，之后按主键名取时补上主键名
            t.idKey = idKey;
        }
        return t;
    }

    public static String now() {
        return time(System.currentTimeMillis());
    }

    /** A moment (ms) as the app shows times: yyyy-MM-dd HH:mm:ss. */
    public static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    public static long nowMillis() {
        return System.currentTimeMillis();
    }

    static JSONObject row(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return o;
    }
}
