// Replacement for the app's own server (not available): keeps uploaded files and serves them back by URL.
package com.torvania.miyou.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

/**
 * 上传的文件存在内存里，地址是 http://主机:端口/chat_app/files/编号-文件名。
 */
final class Files {
    static final String PREFIX = "/chat_app/files/";
    private static int next = 1;

    private Files() {
    }

    /** 存下一个上传的文件，回它的地址 */
    static String keep(AppServer s, Req r, Req.Upload u) {
        String name = (next++) + "-" + safe(u.fileName);
        s.store.files.put(name, u.data);
        s.store.fileTypes.put(name, u.contentType);
        String host = r.host == null || r.host.isEmpty() ? "127.0.0.1:" + r.port : r.host;
        return "http://" + host + PREFIX + name;
    }

    static void serve(AppServer s, HttpExchange ex, String path) throws IOException {
        String name = path.substring(PREFIX.length());
        byte[] data;
        String type;
        synchronized (s.store) {
            data = s.store.files.get(name);
            type = s.store.fileTypes.get(name);
        }
        if (data == null) {
            AppServer.send(ex, 404, "text/plain", ("no file " + name).getBytes());
        } else {
            AppServer.send(ex, 200, type == null ? "application/octet-stream" : type, data);
        }
        ex.close();
    }

    private static String safe(String n) {
        if (n == null || n.isEmpty()) {
            return "file";
        }
        return n.replaceAll("[^A-Za-z0-9._-]", "_");
    }
}
