// Stand-in for the game's server (not rebuilt): one small HTTP server on 127.0.0.1 that keeps
// apps, accounts, tokens, sms codes, orders, roles and reports in memory and answers WyGame's API
// (/wy/, JSON, {"status":..}), the fuse SDK's endpoints (/fuse/, forms, {"state":..}), the mix
// SDK's online time (/joy/online) and the center's exit statistics (/stat/exit.do). Billing is a
// stand-in: an order stays unpaid unless markPaid is called (only tests call it).
package gameserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class GameServer {
    public static final int PORT = 18080;

    static class Account {
        String id, name, password, phone = "", token = "", realName = "0";
        boolean mustRelogin;
    }

    private final HttpServer http;
    private final String base;
    private final Random random = new Random();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Boolean> orders = new HashMap<>();
    public final List<String> initApps = new ArrayList<>();
    public final List<String> roles = new ArrayList<>();
    public final List<String> reports = new ArrayList<>();
    private int nextId = 1000;

    public GameServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + port;
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("game server on 127.0.0.1:" + (args.length > 0 ? args[0] : PORT));
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized void markPaid(String orderId) {
        orders.put(orderId, true);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> in = read(exchange);
        String answer;
        String type = "application/json; charset=utf-8";
        if (path.equals("/wy/pay") || path.equals("/fuse/pay") || path.equals("/wy/h5")) {
            type = "text/html; charset=utf-8";
            answer = "<html><body>" + (path.equals("/wy/h5") ? "H5 game" : "order " + exchange.getRequestURI().getQuery() + ": unpaid")
                    + "</body></html>";
        } else if (path.startsWith("/wy/")) {
            answer = wy(path.substring(4), in).toString();
        } else {
            answer = state(path, in).toString();
        }
        System.out.println("server " + path + " " + in + " -> " + answer);
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Map<String, String> read(HttpExchange exchange) throws IOException {
        Map<String, String> in = new HashMap<>();
        String body;
        try (InputStream stream = exchange.getRequestBody()) {
            body = new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
        if (body.startsWith("{")) {
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            json.entrySet().forEach(e -> in.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
        } else if (!body.isEmpty()) {
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                in.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return in;
    }

    private static JsonObject status(String status, String errmsg) {
        JsonObject json = new JsonObject();
        json.addProperty("status", status);
        json.addProperty("errmsg", errmsg);
        return json;
    }

    private JsonObject userAnswer(Account account) {
        JsonObject json = status("ok", "");
        json.add("user", new Gson().toJsonTree(Map.of("id", account.id, "name", account.name, "password",
                account.password, "token", account.token, "real_name", account.realName)));
        return json;
    }

    private Account create(String name, String password) {
        Account account = new Account();
        account.id = String.valueOf(nextId++);
        account.name = name;
        account.password = password;
        accounts.put(account.id, account);
        return account;
    }

    private Account find(String field, String value) {
        for (Account account : accounts.values()) {
            if (value != null && value.equals(field.equals("name") ? account.name : field.equals("phone") ? account.phone : account.token)) {
                return account;
            }
        }
        return null;
    }

    private Account issue(Account account) {
        account.token = UUID.randomUUID().toString();
        account.mustRelogin = false;
        return account;
    }

    private JsonObject wy(String endpoint, Map<String, String> in) {
        switch (endpoint) {
            case "init": {
                if (in.getOrDefault("app_id", "").isEmpty()) {
                    return status("fail", "app_id 不能为空");
                }
                initApps.add(in.get("app_id"));
                JsonObject json = status("ok", "");
                JsonObject apis = new JsonObject();
                for (String name : new String[]{"login_token", "login_guest", "login_weixin", "login", "sms_code", "real_name",
                        "register", "password_reset", "order", "order_check", "role", "weixin_auth"}) {
                    apis.addProperty(name, base + "/wy/" + (name.startsWith("login") ? "login" : name));
                }
                json.add("api_list", apis);
                json.add("config", JsonParser.parseString("{\"service\":{\"qq\":\"800800\",\"phone\":\"400-800-8000\"},\"docker\":{\"status\":\"1\"}}"));
                json.addProperty("run_env", in.getOrDefault("run_env", "production"));
                json.addProperty("server_version", "1");
                json.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                json.addProperty("version_id", "1");
                json.addProperty("package_id", "pkg_" + in.get("app_id"));
                json.addProperty("campaign_id", "");
                json.addProperty("test_hint", "");
                json.addProperty("web_game_url", base + "/wy/h5");
                json.addProperty("wx_app_id", "wx_" + in.get("app_id"));
                return json;
            }
            case "apl":
            case "role":
                if (endpoint.equals("role")) {
                    roles.add(in.toString());
                }
                return status("ok", "");
            case "login":
                return login(in);
            case "register": {
                if (find("name", in.get("account")) != null) {
                    return status("fail", "账号已存在");
                }
                return userAnswer(issue(create(in.get("account"), in.get("password"))));
            }
            case "sms_code": {
                String phone = in.getOrDefault("phone", "");
                if (!phone.matches("1\\d{10}")) {
                    return status("fail", "手机号码错误");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(phone, code);
                System.out.println("sms to " + phone + ": " + code);
                return status("ok", "");
            }
            case "password_reset": {
                String phone = in.get("phone");
                if (in.get("code") == null || !in.get("code").equals(smsCodes.get(phone))) {
                    return status("fail", "验证码错误");
                }
                Account account = find("phone", phone);
                if (account == null) {
                    return status("fail", "该手机号未绑定账号");
                }
                account.password = in.get("password");
                account.mustRelogin = true;
                smsCodes.remove(phone);
                return userAnswer(account);
            }
            case "real_name": {
                Account account = accounts.get(in.get("user_id"));
                if (account == null || !account.token.equals(in.get("token"))) {
                    return status("fail", "登录已失效");
                }
                account.realName = "1";
                return status("ok", "");
            }
            case "weixin_auth": {
                Account account = accounts.get(in.get("user_id"));
                return account != null && account.token.equals(in.get("token")) ? status("ok", "") : status("fail", "登录已失效");
            }
            case "order": {
                String id = "WY" + (nextId++);
                orders.put(id, false);
                JsonObject json = status("ok", "");
                json.addProperty("order_id", id);
                json.addProperty("pay_url", base + "/wy/pay?order=" + id);
                return json;
            }
            case "order_check": {
                Boolean paid = orders.get(in.get("order_id"));
                if (paid == null) {
                    return status("fail", "订单不存在");
                }
                JsonObject json = status("ok", "");
                json.addProperty("paid", paid);
                return json;
            }
            default:
                return status("fail", "unknown " + endpoint);
        }
    }

    private JsonObject login(Map<String, String> in) {
        String type = in.getOrDefault("login_type", "");
        switch (type) {
            case "guest": {
                String password = Long.toString(Math.abs(random.nextLong()), 36).substring(0, 8);
                Account account = create("", md5(password));
                account.name = "wy" + account.id;
                JsonObject json = userAnswer(issue(account));
                json.getAsJsonObject("user").addProperty("password", password);
                return json;
            }
            case "account": {
                Account account = find("name", in.get("account"));
                return account != null && account.password.equals(in.get("password")) ? userAnswer(issue(account))
                        : status("fail", "账号或密码错误");
            }
            case "token": {
                Account account = accounts.get(in.get("user_id"));
                if (account == null) {
                    return status("fail", "账号不存在");
                }
                return account.mustRelogin ? status("relogin", "密码已修改，请重新登录") : userAnswer(issue(account));
            }
            case "weixin": {
                String name = "wx_" + in.get("open_id");
                Account account = find("name", name);
                return userAnswer(issue(account != null ? account : create(name, "")));
            }
            case "phone": {
                String phone = in.get("account");
                if (in.get("password") == null || !in.get("password").equals(smsCodes.get(phone))) {
                    return status("fail", "验证码错误");
                }
                smsCodes.remove(phone);
                Account account = find("phone", phone);
                if (account == null) {
                    account = create(phone, "");
                    account.phone = phone;
                }
                return userAnswer(issue(account));
            }
            default:
                return status("fail", "unknown login_type " + type);
        }
    }

    private JsonObject state(String path, Map<String, String> in) {
        JsonObject json = new JsonObject();
        JsonObject data = new JsonObject();
        json.addProperty("state", 1);
        json.add("data", data);
        switch (path) {
            case "/fuse/verify": {
                Account account = accounts.get(in.get("userId"));
                if (account == null || account.token.isEmpty() || !account.token.equals(in.get("token"))) {
                    json.addProperty("state", 0);
                    json.addProperty("msg", "token invalid");
                } else {
                    data.addProperty("userID", account.id);
                    data.addProperty("username", account.name);
                    data.addProperty("token", account.token);
                }
                break;
            }
            case "/fuse/order": {
                String id = "F" + (nextId++);
                orders.put(id, false);
                data.addProperty("orderID", id);
                break;
            }
            case "/fuse/payState": {
                Boolean paid = orders.get(in.get("orderID"));
                if (paid == null) {
                    json.addProperty("state", 0);
                    json.addProperty("msg", "no such order");
                } else {
                    data.addProperty("paid", paid);
                }
                break;
            }
            case "/fuse/report":
            case "/joy/online":
                reports.add(path + " " + in);
                break;
            case "/stat/exit.do": {
                if (find("token", in.get("token")) == null) {
                    json.addProperty("state", 0);
                    json.addProperty("msg", "token invalid");
                } else {
                    reports.add(path + " " + in);
                    json.addProperty("msg", "ok");
                }
                break;
            }
            default:
                json.addProperty("state", 0);
                json.addProperty("msg", "unknown " + path);
        }
        return json;
    }

    static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
