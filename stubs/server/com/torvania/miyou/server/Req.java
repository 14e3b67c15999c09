// Replacement for the app's own server (not available): one request as the app sends it.
package com.torvania.miyou.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求：查询串、表单字段、multipart 字段，以及 "param" 字段里的 JSON，合在一起按名字取。
 */
public final class Req {
    public final String path;
    /** 去掉 /chat_app 前缀和 .html 后缀的路径，如 app/login、user/userCenter */
    public final String key;
    public final int port;
    /** Host 头，拼回文件地址用 */
    public final String host;
    public final Map<String, Object> params = new LinkedHashMap<>();
    public final List<Upload> uploads = new ArrayList<>();

    public static final class Upload {
        public final String field;
        public final String fileName;
        public final String contentType;
        public final byte[] data;

        Upload(String field, String fileName, String contentType, byte[] data) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    Req(String path, int port, String host) {
        this.path = path;
        this.port = port;
        this.host = host;
        String k = path;
        if (k.startsWith("/chat_app/")) {
            k = k.substring("/chat_app/".length());
        } else if (k.startsWith("/app/user/")) {
            k = k.substring("/app/".length());
        } else if (k.startsWith("/")) {
            k = k.substring(1);
        }
        if (k.endsWith(".html")) {
            k = k.substring(0, k.length() - ".html".length());
        }
        this.key = k;
    }

    /** 放入一个字段；"param" 里的 JSON 展开成各个字段 */
    void put(String name, String value) {
        if ("param".equals(name) && value != null) {
            String v = value.trim();
            if (v.startsWith("{")) {
                try {
                    JSONObject o = JSON.parseObject(v);
                    params.putAll(o);
                    return;
                } catch (Exception ignored) {
                    // 不是 JSON 就按普通字段留着
                }
            }
        }
        params.put(name, value);
    }

    public boolean has(String name) {
        Object v = params.get(name);
        return v != null && !String.valueOf(v).isEmpty();
    }

    public String str(String name) {
        Object v = params.get(name);
        return v == null ? "" : String.valueOf(v);
    }

    public String str(String name, String def) {
        return has(name) ? str(name) : def;
    }

    public int num(String name) {
        return num(name, 0);
    }

    public int num(String name, int def) {
        try {
            return has(name) ? (int) Double.parseDouble(str(name).trim()) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public double dbl(String name) {
        try {
            return has(name) ? Double.parseDouble(str(name).trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 第一个有值的字段 */
    public String any(String... names) {
        for (String n : names) {
            if (has(n)) {
                return str(n);
            }
        }
        return "";
    }

    public int anyNum(String... names) {
        for (String n : names) {
            if (has(n)) {
                return num(n);
            }
        }
        return 0;
    }

    /** 当前用户：9090 接口用 adminId，8080 接口用 userId */
    public int me() {
        if (has("adminId")) {
            return num("adminId");
        }
        return num("userId");
    }

    /** 对方用户：9090 接口的 userId，8080 接口的 coverUserId 等 */
    public int other() {
        if (has("adminId") && has("userId")) {
            return num("userId");
        }
        return anyNum("coverUserId", "coverConsumeUserId", "otherId", "authorId", "friendId", "anchorId", "userId");
    }

    /** 页码，从 1 起 */
    public int page() {
        return Math.max(1, num("page", 1));
    }

    /** 每页条数：9090 接口放在 current，8080 接口没有就是 10 */
    public int size() {
        int s = anyNum("size", "pageSize", "current");
        return s <= 0 ? 10 : s;
    }

    /** 逗号分隔的编号 */
    public List<Integer> ids(String name) {
        List<Integer> out = new ArrayList<>();
        Object v = params.get(name);
        if (v instanceof List) {
            for (Object o : (List<?>) v) {
                try {
                    out.add(Integer.parseInt(String.valueOf(o).trim()));
                } catch (NumberFormatException ignored) {
                }
            }
            return out;
        }
        for (String s : str(name).replace("[", "").replace("]", "").split(",")) {
            try {
                if (!s.trim().isEmpty()) {
                    out.add(Integer.parseInt(s.trim()));
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return out;
    }

    /** 去掉 adminId/userId/page 等控制字段后的业务字段，存进表里用 */
    public JSONObject fields() {
        JSONObject o = new JSONObject(true);
        for (Map.Entry<String, Object> e : params.entrySet()) {
            switch (e.getKey()) {
                case "param":
                case "adminId":
                case "page":
                case "current":
                case "size":
                case "pageSize":
                    break;
                default:
                    o.put(e.getKey(), e.getValue());
            }
        }
        return o;
    }
}
