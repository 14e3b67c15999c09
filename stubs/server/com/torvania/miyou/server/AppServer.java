// Replacement for the app's own server (not available): the JDK HTTP server on 127.0.0.1:8080 and :9090.
package com.torvania.miyou.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 应用服务端的替身：一个进程在 127.0.0.1 的 8080 和 9090 两个端口上，按路径分发到各组接口。
 * 数据都在内存里（{@link Store}），每个回答都由之前的请求算出。
 * 不认识的路径回 m_istatus 0，并在控制台打出路径。
 */
public final class AppServer {
    public static final int PORT_OLD = 8080;
    public static final int PORT_NEW = 9090;

    private static AppServer instance;

    public interface Handler {
        JSONObject handle(Req r) throws Exception;
    }

    final Store store = new Store();
    CallApi calls;
    private final Map<String, Handler> handlers = new HashMap<>();
    private HttpServer oldServer;
    private HttpServer newServer;
    private ExecutorService executor;

    /** 启动（已启动则直接返回同一个实例） */
    public static synchronized AppServer start() {
        if (instance == null) {
            AppServer s = new AppServer();
            try {
                s.listen();
            } catch (IOException e) {
                throw new IllegalStateException("app server: cannot listen on 127.0.0.1:" + PORT_OLD + "/" + PORT_NEW, e);
            }
            instance = s;
        }
        return instance;
    }

    public static synchronized AppServer get() {
        return instance;
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.oldServer.stop(0);
            instance.newServer.stop(0);
            instance.executor.shutdownNow();
            instance = null;
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        log("listening on 127.0.0.1:" + PORT_OLD + " and 127.0.0.1:" + PORT_NEW + " (Ctrl+C to stop)");
        Thread.currentThread().join();
    }

    public Store store() {
        return store;
    }

    private AppServer() {
        new AccountApi(this).register();
        new SocialApi(this).register();
        new PartyApi(this).register();
        new WalletApi(this).register();
        new ShopApi(this).register();
        new MusicApi(this).register();
        calls = new CallApi(this);
        calls.register();
    }

    void on(String key, Handler h) {
        handlers.put(key, h);
    }

    boolean knows(String key) {
        return handlers.containsKey(key);
    }

    private void listen() throws IOException {
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "app-server");
            t.setDaemon(true);
            return t;
        });
        oldServer = HttpServer.create(new InetSocketAddress(lo, PORT_OLD), 0);
        newServer = HttpServer.create(new InetSocketAddress(lo, PORT_NEW), 0);
        oldServer.createContext("/", ex -> serve(ex, PORT_OLD));
        newServer.createContext("/", ex -> serve(ex, PORT_NEW));
        oldServer.setExecutor(executor);
        newServer.setExecutor(executor);
        oldServer.start();
        newServer.start();
    }

    static void log(String s) {
        System.out.println("[app-server] " + s);
    }

    private void serve(HttpExchange ex, int port) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(Files.PREFIX)) {
                Files.serve(this, ex, path);
                return;
            }
            Req r = new Req(path, port, ex.getRequestHeaders().getFirst("Host"));
            readQuery(r, ex.getRequestURI().getRawQuery());
            readBody(r, ex);
            if ("app/getVerify".equals(r.key)) {
                byte[] png;
                synchronized (store) {
                    png = AccountApi.captcha(this, r.str("phone"));
                }
                send(ex, 200, "image/png", png);
                return;
            }
            Handler h = handlers.get(r.key);
            JSONObject answer;
            if (h == null) {
                log("UNKNOWN path " + path + " (port " + port + ")");
                answer = Api.error(404, "接口不存在: " + path);
            } else {
                try {
                    synchronized (store) {
                        answer = h.handle(r);
                    }
                } catch (Api.Problem e) {
                    answer = Api.fail(e.status, e.getMessage());
                } catch (Exception e) {
                    log("error in " + path + ": " + e);
                    e.printStackTrace();
                    answer = Api.error(500, "服务器错误: " + e.getMessage());
                }
            }
            String json = JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect);
            send(ex, 200, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            log("failed: " + e);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    private static void readQuery(Req r, String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            r.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void readBody(Req r, HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) {
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        String lower = type.toLowerCase();
        if (lower.startsWith("multipart/")) {
            String boundary = null;
            for (String part : type.split(";")) {
                part = part.trim();
                if (part.startsWith("boundary=")) {
                    boundary = part.substring("boundary=".length()).replace("\"", "");
                }
            }
            if (boundary != null) {
                Multipart.parse(r, body, boundary);
            }
        } else if (lower.contains("json")) {
            r.put("param", new String(body, StandardCharsets.UTF_8));
        } else {
            String s = new String(body, StandardCharsets.UTF_8);
            if (s.trim().startsWith("{")) {
                r.put("param", s);
            } else {
                readQuery(r, s);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
