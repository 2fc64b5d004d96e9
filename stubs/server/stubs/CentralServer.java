package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * STAND-IN for the game's central server (accounts and static pages), not a rebuild of it. HTTP
 * on loopback: POST /user/login, /user/regist and /user/guest (form type, account, password)
 * answer {status, msg, account, password, guest, session, servers}; status 3 is a wrong password.
 * GET /user/login answers 200 (the reachability probe); GET /static/... serves the help and the
 * VIP pages. The one game server it lists is the GameServer stand-in given to it.
 */
public final class CentralServer {
    private final HttpServer http;
    private final GameServer game;
    private final Map<String, String> passwords = new HashMap<String, String>();
    private final Map<String, Boolean> guests = new HashMap<String, Boolean>();
    /** Session → account, for the game server to check. */
    final Map<String, String> sessions = new HashMap<String, String>();
    private final SecureRandom random = new SecureRandom();
    private int nextGuest = 1;

    private CentralServer(int port, GameServer game) throws IOException {
        this.game = game;
        game.central = this;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on the port given, 0 for a free one, listing the game server given. */
    public static CentralServer start(int port, GameServer game) throws IOException {
        return new CentralServer(port, game);
    }

    public static void main(String[] args) throws Exception {
        CentralServer central = start(8801, GameServer.start(8802));
        System.out.println("central stand-in on " + central.host() + " (-Dsanguo.Login_Domain=" + central.host() + ")");
    }

    /** host:port, the value for Config's Login_Domain. */
    public String host() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    public synchronized void addAccount(String account, String password) {
        passwords.put(account, password);
        guests.put(account, false);
    }

    public synchronized boolean hasAccount(String account) {
        return passwords.containsKey(account);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            if ("GET".equals(exchange.getRequestMethod())) {
                type = "text/html; charset=utf-8";
                if (path.startsWith("/static/vip/")) {
                    String level = path.substring("/static/vip/".length()).replace(".html", "");
                    body = ("<html><body><h1>VIP" + level + " 专属客服</h1></body></html>").getBytes(StandardCharsets.UTF_8);
                } else {
                    body = ("<html><body>" + path + "</body></html>").getBytes(StandardCharsets.UTF_8);
                }
            } else {
                Map<String, String> form = form(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
                body = answer(path, form.getOrDefault("account", ""), form.getOrDefault("password", ""))
                        .toString().getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
        } catch (Exception e) {
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, body.length);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JSONObject answer(String path, String account, String password) throws Exception {
        switch (path) {
            case "/user/login":
                if (!passwords.containsKey(account)) {
                    return new JSONObject().put("status", 2).put("msg", "帐号不存在");
                }
                if (!passwords.get(account).equals(password)) {
                    return new JSONObject().put("status", 3).put("msg", "帐号或密码错误");
                }
                return loggedIn(account);
            case "/user/regist":
                if (account.isEmpty() || password.isEmpty() || passwords.containsKey(account)) {
                    return new JSONObject().put("status", 1).put("msg", "帐号已存在或不可用");
                }
                addAccount(account, password);
                return loggedIn(account);
            case "/user/guest":
                String guest = "guest" + nextGuest++;
                passwords.put(guest, Long.toString(Math.abs(random.nextLong()), 36).substring(0, 8));
                guests.put(guest, true);
                return loggedIn(guest);
            default:
                return new JSONObject().put("status", 1).put("msg", "未知请求");
        }
    }

    private JSONObject loggedIn(String account) throws Exception {
        String session = Long.toHexString(random.nextLong());
        sessions.put(session, account);
        return new JSONObject().put("status", 0).put("msg", "").put("account", account)
                .put("password", passwords.get(account)).put("guest", guests.get(account)).put("session", session)
                .put("servers", new JSONArray().put(new JSONObject().put("id", 1).put("name", "一区 群雄逐鹿")
                        .put("host", "127.0.0.1").put("port", game.port())));
    }

    private static Map<String, String> form(String raw) throws Exception {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
