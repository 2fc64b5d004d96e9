package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * STAND-IN for the webgame platform server (a sign-in and billing service), not a rebuild of it.
 * HTTP on loopback, routed by the ct/ac query; it decrypts u/k/p/id with the seed scheme the SDK
 * uses, keeps the accounts registered through it, and answers in the JSON the SDK's parser reads.
 * Billing answers unpaid: orders are created, card payments are refused as not paid. It serves
 * the images and the APK its answers point to. Run alone:
 * mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubs.PlatformServer
 */
public final class PlatformServer {

    /** An account: uid, name, password, phone. */
    public static final class Account {
        public final String uid;
        public final String name;
        public String password;
        public String phone;

        Account(String uid, String name, String password, String phone) {
            this.uid = uid;
            this.name = name;
            this.password = password;
            this.phone = phone;
        }
    }

    private static final String[][] APPS = {
            {"101", "三国群英", "策略", "12.3M", "4.5"}, {"102", "西游降魔", "角色扮演", "20.1M", "4"},
            {"103", "水浒传奇", "动作", "8.7M", "3.5"}, {"104", "红楼梦境", "休闲", "5.2M", "5"},
            {"105", "封神演义", "角色扮演", "31.0M", "4"}, {"106", "楚汉争霸", "策略", "15.8M", "3"},
            {"107", "隋唐英雄", "动作", "11.4M", "4.5"}};
    private static final int PAGE_SIZE = 5;

    private final HttpsServer http;
    private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    private final Map<String, String> codes = new HashMap<String, String>();
    /** The statistics received, each the form fields of one request. */
    public final List<Map<String, String>> logs = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** The orders created, each "ct|fields". */
    public final List<String> orders = Collections.synchronizedList(new ArrayList<String>());
    private final SecureRandom random = new SecureRandom();
    private final KeyPair alipayKeys;
    private int nextUid = 1001;
    private String[] notice = {"0", "", ""};
    /** The pay methods ("1".."7") that login answers mark hidden. */
    public final java.util.Set<String> hiddenMethods = java.util.Collections.synchronizedSet(new java.util.HashSet<String>());
    /** Image paths answered 404, as an image not yet on the server. */
    public final java.util.Set<String> missingImages = java.util.Collections.synchronizedSet(new java.util.HashSet<String>());

    private PlatformServer(int port) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        alipayKeys = generator.generateKeyPair();
        http = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(tls()));
        http.createContext("/", this::handle);
        http.start();
    }

    /**
     * TLS with platform.p12 beside this file: a self-signed certificate for 127.0.0.1 whose
     * trusted copy the tests and the launcher give the JVM as its trust store (pom.xml).
     */
    private static javax.net.ssl.SSLContext tls() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = PlatformServer.class.getResourceAsStream("platform.p12")) {
            keys.load(in, "standin".toCharArray());
        }
        javax.net.ssl.KeyManagerFactory factory = javax.net.ssl.KeyManagerFactory.getInstance("SunX509");
        factory.init(keys, "standin".toCharArray());
        javax.net.ssl.SSLContext context = javax.net.ssl.SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    /** Starts on the port given, 0 for a free one. */
    public static PlatformServer start(int port) throws Exception {
        return new PlatformServer(port);
    }

    public static void main(String[] args) throws Exception {
        PlatformServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8800);
        System.out.println("platform stand-in on https://" + server.host() + " (-Dwebgame.api.host=" + server.host() + ")");
    }

    /** host:port, the value for the system property webgame.api.host. */
    public String host() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    public synchronized Account addAccount(String name, String password, String phone) {
        Account account = new Account(String.valueOf(nextUid++), name, password, phone);
        accounts.put(name, account);
        return account;
    }

    public synchronized Account account(String name) {
        return accounts.get(name);
    }

    /** The SMS code last sent to this name and phone, or null: the SMS the user would read. */
    public synchronized String sentCode(String name, String phone) {
        return codes.get(name + "|" + phone);
    }

    /** Whether a statistic of this type arrived with the field given. */
    public boolean logged(String type, String field, String value) {
        synchronized (logs) {
            for (Map<String, String> log : logs) {
                if (type.equals(log.get("type")) && value.equals(log.get(field))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The notice that login answers carry: type "1" maintenance, "2" action, other none. */
    public synchronized void setNotice(String type, String title, String content) {
        notice = new String[] {type, title, content};
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("GET".equals(exchange.getRequestMethod()) || "HEAD".equals(exchange.getRequestMethod())) {
                if (missingImages.contains(path)) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else if (path.startsWith("/img/")) {
                    send(exchange, 200, "image/png", png(path));
                } else if (path.startsWith("/apk/")) {
                    send(exchange, 200, "application/vnd.android.package-archive", apk());
                } else {
                    send(exchange, 200, "text/html; charset=utf-8",
                            ("<html><body><h1>" + path + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            Map<String, String> form = form(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            JSONObject answer = answer(query.get("ct") + "/" + query.getOrDefault("ac", ""), form);
            send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized JSONObject answer(String route, Map<String, String> form) throws Exception {
        String seed = form.get("s");
        String[] u = fields(form.get("u"), seed);
        String[] p = fields(form.get("p"), seed);
        switch (route) {
            case "user/login": {
                Account account = accounts.get(u[0]);
                if (account == null || !account.password.equals(u[1])) {
                    return message("1", "用户名或密码错误");
                }
                return loginAnswer(account, "登录成功");
            }
            case "user/register":
                if (accounts.containsKey(u[0])) {
                    return message("1", "用户名已存在");
                }
                return loginAnswer(addAccount(u[0], u[1], ""), "注册成功");
            case "user/get_pay_plat":
                return loginAnswer(null, "ok");
            case "user/get_services":
                return reply(data("ok").put("service", service()));
            case "user/sendyzm": {
                Account account = accounts.get(u[0]);
                if (account == null || !u[1].matches("1\\d{10}") || ("0".equals(u[2]) && !u[1].equals(account.phone))) {
                    return message("1", "账号或手机号不正确");
                }
                String code = String.valueOf(100000 + random.nextInt(900000));
                codes.put(u[0] + "|" + u[1], code);
                return message("0", "验证码已发送");
            }
            case "user/reset": {
                Account account = accounts.get(u[0]);
                if (account == null || !u[2].equals(codes.remove(u[0] + "|" + u[1]))) {
                    return message("1", "验证码错误");
                }
                if ("1".equals(u[3])) {
                    account.phone = u[1];
                }
                return reply(data("验证成功").put("uid", account.uid));
            }
            case "user/resetpwd": {
                Account account = byUid(u[0]);
                if (account == null) {
                    return message("1", "用户不存在");
                }
                account.password = u[1];
                return message("0", "密码重置成功");
            }
            case "user/changepwd": {
                Account account = byUid(u[0]);
                if (account == null || !account.name.equals(u[1]) || !account.password.equals(u[2])) {
                    return message("1", "原密码错误");
                }
                account.password = u[3];
                return message("0", "密码修改成功");
            }
            case "onlineservice/show_service": {
                JSONArray list = new JSONArray();
                String[][] entries = {{"1", "在线客服", url("/cs?from=sdk")}, {"2", "联系我们", "#"},
                        {"3", "游戏官网", url("/site")}, {"4", "游戏论坛", url("/bbs")}, {"5", "游戏攻略", url("/strategy")}};
                for (String[] entry : entries) {
                    list.put(new JSONObject().put("id", entry[0]).put("name", entry[1]).put("gourl", entry[2]).put("is_view", "0"));
                }
                return reply(data("ok").put("list", list));
            }
            case "app/app_list": {
                String[] k = fields(form.get("k"), seed);
                int page = Math.max(1, Integer.parseInt(k[2]));
                JSONArray list = new JSONArray();
                for (int i = (page - 1) * PAGE_SIZE; i < Math.min(APPS.length, page * PAGE_SIZE); i++) {
                    String[] app = APPS[i];
                    list.put(new JSONObject().put("id", app[0]).put("name", app[1]).put("icon", url("/img/icon" + app[0] + ".png"))
                            .put("type", app[2]).put("size", app[3]).put("gourl", url("/apk/app" + app[0] + ".apk")).put("star", app[4]));
                }
                return reply(data("ok").put("is_end", page * PAGE_SIZE >= APPS.length ? "yes" : "no").put("list", list));
            }
            case "app/app_detail": {
                String id = fields(form.get("id"), seed)[0];
                for (String[] app : APPS) {
                    if (app[0].equals(id)) {
                        JSONArray images = new JSONArray();
                        for (int i = 1; i <= 3; i++) {
                            images.put(new JSONObject().put("img", url("/img/shot" + id + "_" + i + ".png")));
                        }
                        return reply(data("ok").put("info", new JSONObject().put("name", app[1]).put("icon", url("/img/icon" + id + ".png"))
                                .put("version", "1.0." + id).put("intro", app[1] + "，" + app[2] + "游戏")
                                .put("platform", "Android").put("content", app[1] + "是一款" + app[2] + "类手机游戏。")
                                .put("type", app[2]).put("size", app[3]).put("gourl", url("/apk/app" + id + ".apk")).put("images", images)));
                    }
                }
                return message("1", "应用不存在");
            }
            case "alipay/": {
                String order = order("alipay", p);
                String content = "partner=\"2088000000000000\"&out_trade_no=\"" + order + "\"&subject=\"" + p[5]
                        + "\"&total_fee=\"" + Integer.parseInt(p[1]) / 100.0 + "\"&notify_url=\"" + p[6] + "\"";
                Signature signature = Signature.getInstance("SHA1withRSA");
                signature.initSign(alipayKeys.getPrivate());
                signature.update(content.getBytes(StandardCharsets.UTF_8));
                String rand = seed();
                return reply(data("ok").put("content", content)
                        .put("sign", Base64.getEncoder().encodeToString(signature.sign())).put("rand", rand)
                        .put("rsa_alipay_public", encrypt(Base64.getEncoder().encodeToString(alipayKeys.getPublic().getEncoded()), rand)));
            }
            case "tenpay/": {
                String rand = seed();
                return reply(data("ok").put("token_id", order("tenpay", p)).put("bargainor_id", "1900000109")
                        .put("version_code", "1").put("rand", rand).put("key", encrypt(seed() + seed(), rand)));
            }
            case "chinapay/":
                return reply(data("ok").put("tn", order("chinapay", p)));
            case "yeepay/":
                order("yeepay", p);
                return message("1", "充值卡无效，未支付");
            case "log/basic":
                logs.add(form);
                return new JSONObject().put("code", "0");
            default:
                return message("1", "未知请求 " + route);
        }
    }

    private JSONObject loginAnswer(Account account, String text) throws Exception {
        JSONObject user = new JSONObject();
        if (account != null) {
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            user.put("uid", account.uid).put("old_uid", "").put("name", account.name).put("phone", account.phone)
                    .put("timestamp", timestamp).put("sign", md5(account.uid + timestamp));
        }
        JSONArray methods = new JSONArray();
        String[] names = {"支付宝", "财付通", "储蓄卡", "信用卡", "移动充值卡", "联通充值卡", "电信充值卡"};
        for (int i = 0; i < names.length; i++) {
            methods.put(new JSONObject().put("id", String.valueOf(i + 1)).put("name", names[i]).put("message", "")
                    .put("view", hiddenMethods.contains(String.valueOf(i + 1)) ? "1" : "0"));
        }
        JSONArray buttons = new JSONArray();
        String[][] items = {{"账户", "account", "#"}, {"客服", "service", "#"}, {"更多", "more", "#"},
                {"分享", "share", "#"}, {"论坛", "bbs", url("/bbs")}};
        for (String[] item : items) {
            buttons.put(new JSONObject().put("name", item[0]).put("img", url("/img/" + item[1] + ".png"))
                    .put("img2", url("/img/" + item[1] + "_p.png")).put("gourl", item[2]).put("view", "0"));
        }
        JSONObject config = new JSONObject().put("game", url("/apk/game.apk")).put("service", service())
                .put("money", new JSONObject().put("prompt", "1元=10元宝").put("list", methods))
                .put("notice", new JSONObject().put("type", notice[0]).put("title", notice[1]).put("content", notice[2]))
                .put("list", buttons);
        return reply(data(text).put("user", user).put("config", config));
    }

    private static JSONObject data(String text) throws Exception {
        return new JSONObject().put("message", text);
    }

    private static JSONObject reply(JSONObject data) throws Exception {
        return new JSONObject().put("code", "0").put("data", data);
    }

    private static JSONObject message(String code, String text) throws Exception {
        return new JSONObject().put("code", code).put("data", data(text));
    }

    private JSONObject service() throws Exception {
        return new JSONObject().put("remark", "客服工作时间 9:00-18:00").put("info", new JSONArray()
                .put(new JSONObject().put("name", "客服QQ：").put("number", "800001"))
                .put(new JSONObject().put("name", "客服电话：").put("number", "400-000-0000")));
    }

    private Account byUid(String uid) {
        for (Account account : accounts.values()) {
            if (account.uid.equals(uid)) {
                return account;
            }
        }
        return null;
    }

    private String order(String kind, String[] fields) {
        orders.add(kind + "|" + String.join("|", fields));
        return kind + System.currentTimeMillis() + orders.size();
    }

    private String url(String path) {
        return "https://" + host() + path;
    }

    private String seed() {
        String chars = "0aq1bs2rc3td4ue5gv6fp7hw8ox9ijklmnyz";
        StringBuilder seed = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            seed.append(chars.charAt(random.nextInt(chars.length())));
        }
        return seed.toString();
    }

    /** The fields of an encrypted parameter, split on '|'; empty when absent. */
    private static String[] fields(String hex, String seed) throws Exception {
        if (hex == null || seed == null) {
            return new String[0];
        }
        Cipher cipher = cipher(Cipher.DECRYPT_MODE, seed);
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        String text = new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
        return text.replaceAll("\\x00+$", "").split("\\|", -1);
    }

    /** AES/CBC/NoPadding, zero-padded, upper-case hex, key from the seed. */
    static String encrypt(String text, String seed) throws Exception {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        byte[] padded = new byte[(bytes.length + 15) / 16 * 16];
        System.arraycopy(bytes, 0, padded, 0, bytes.length);
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher(Cipher.ENCRYPT_MODE, seed).doFinal(padded)) {
            hex.append(String.format("%02X", b & 0xFF));
        }
        return hex.toString();
    }

    /** Key: the odd-indexed characters of the seed's MD5 hex; IV: the key reversed. */
    private static Cipher cipher(int mode, String seed) throws Exception {
        String md5 = md5(seed);
        StringBuilder key = new StringBuilder();
        for (int i = 1; i < md5.length(); i += 2) {
            key.append(md5.charAt(i));
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(mode, new SecretKeySpec(key.toString().getBytes(StandardCharsets.US_ASCII), "AES"),
                new IvParameterSpec(key.reverse().toString().getBytes(StandardCharsets.US_ASCII)));
        return cipher;
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xFF));
        }
        return hex.toString();
    }

    private static Map<String, String> form(String raw) throws Exception {
        Map<String, String> form = new LinkedHashMap<String, String>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    /** A small PNG, its colour from the file name, so each image looks different. */
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Color color = new Color(path.hashCode() & 0xFFFFFF).brighter();
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The APK the app list points to: the stand-in package shipped beside this file. */
    private static byte[] apk() throws IOException {
        try (InputStream in = PlatformServer.class.getResourceAsStream("standin.apk")) {
            return in == null ? new byte[0] : readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
