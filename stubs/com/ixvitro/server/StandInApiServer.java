// Stand-in for the app's HTTP API server (not the real service): JDK HttpServer on a free loopback port, data in memory.
package com.ixvitro.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.util.Cryptos;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * 接口服务的替身：start() 在 127.0.0.1 的空闲端口启动并把 URLSetting 的系统属性指向它（须在 URLSetting 加载前调用）。
 * 返回 {code, msg, data}，code 0 为成功。
 */
public class StandInApiServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static HttpServer server;
    private static StandInStore store;
    /** 其余业务的接口，一类业务一个类；不归它管的路径答 null */
    private static final Area[] AREAS = {new EventArea(), new LiveArea(), new TeamArea(), new SocialArea(), new MeArea(),
            new UploadArea(), new PlayerArea(), new AccountArea()};
    private static String baseUrl;
    /** 本次请求的答复发出之后才做的事（如直播间的推送） */
    private static final ThreadLocal<List<Runnable>> AFTER_REPLY = ThreadLocal.withInitial(ArrayList::new);

    public static synchronized String start() throws IOException {
        if (server == null) {
            store = new StandInStore();
            LiveAreaData.seedHosts(store);
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/api/", StandInApiServer::handle);
            server.createContext("/media/", StandInFiles::handle);
            server.createContext("/download/", StandInFiles::handle);
            server.createContext("/event/", StandInFiles::handle);
            server.createContext("/files/", StandInFiles::handle);
            server.start();
            InetAddress host = server.getAddress().getAddress();
            String hostText = host instanceof Inet6Address ? "[" + host.getHostAddress() + "]" : host.getHostAddress();
            baseUrl = "http://" + hostText + ":" + server.getAddress().getPort() + "/";
            System.setProperty(URLSetting.SERVER_PROPERTY, baseUrl);
            StandInRoomServer.start();
        }
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            store = null;
            baseUrl = null;
        }
    }

    /** 服务的根地址（以 / 结尾），未启动时为 null */
    static String root() {
        return baseUrl;
    }

    /** 服务保存的账号与会话（各区共用） */
    static StandInStore store() {
        return store;
    }

    /** 服务里该类的那一个业务区（各区读彼此的数据用） */
    static <T extends Area> T area(Class<T> type) {
        for (Area a : AREAS) {
            if (type.isInstance(a)) {
                return type.cast(a);
            }
        }
        return null;
    }

    /** 须登录的接口在没有有效令牌时的回答 */
    static JsonObject signInFirst() {
        return reply(1102, "登录已失效，请重新登录", null);
    }

    /** 最近一次发给该手机号的短信验证码（任何用途），没发过为 null */
    public static synchronized String lastSmsCode(String phone) {
        return store == null ? null : store.lastSmsCode(phone);
    }

    private static void handle(HttpExchange ex) throws IOException {
        String page = ex.getRequestURI().getPath().startsWith("/api/mobile/protocol/")
                ? MeArea.protocolPage(ex.getRequestURI().getPath().substring("/api/mobile/protocol/".length())) : null;
        if (page != null) {
            // 协议页是网页（WebView 直接打开，不带授权头）
            byte[] html = page.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            ex.sendResponseHeaders(200, html.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(html);
            }
            return;
        }
        JsonObject reply;
        try {
            String path = ex.getRequestURI().getPath().substring("/api/".length());
            Map<String, String> p = query(ex.getRequestURI().getRawQuery());
            byte[] bytes = read(ex.getRequestBody());
            String raw = new String(bytes, StandardCharsets.UTF_8);
            JsonObject body = jsonObject(raw);
            if (!raw.isEmpty()) {
                p.put("@body", raw); // 请求体原文：有的接口发 JSON 数组或逗号分隔的 id
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                p.put("@bytes", new String(bytes, StandardCharsets.ISO_8859_1)); // 上传的文件：请求体逐字节
            }
            if (body != null) {
                for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                    if (e.getValue().isJsonPrimitive() && !p.containsKey(e.getKey())) {
                        p.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
            reply = serve(ex.getRequestMethod(), path, p, body,
                    ex.getRequestHeaders().getFirst("Authorization"), ex.getRequestHeaders().getFirst("APPTOKEN"));
        } catch (RuntimeException e) {
            reply = reply(500, "服务器错误", null);
        }
        byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.get("code").getAsInt() == 404 ? 404 : 200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        } finally {
            AFTER_REPLY.get().forEach(r -> CompletableFuture.delayedExecutor(500, TimeUnit.MILLISECONDS).execute(r));
            AFTER_REPLY.remove();
        }
    }

    /** 在本次请求的答复发出之后一会儿做：客户端先处理完答复，再收到推送 */
    static void afterReply(Runnable r) {
        AFTER_REPLY.get().add(r);
    }

    private static JsonObject serve(String method, String path, Map<String, String> p, JsonObject body,
                                    String authorization, String token) {
        // 每个接口都要带 Authorization：JSON(url, uuid[, userId, password | openId, platform]) 经 AES 加密后 Base64
        JsonObject auth = jsonObject(decrypt(authorization));
        if (auth == null || text(auth, "url") == null) {
            return reply(2001, "认证失败", null);
        }
        String uuid = text(auth, "uuid");
        if (uuid != null && !store.firstUse(uuid)) {
            return reply(2001, "认证失败，请求已使用", null);
        }
        StandInStore.User signer = null;
        if (text(auth, "openId") != null && text(auth, "platform") != null) {
            signer = store.boundUser(text(auth, "platform"), text(auth, "openId"));
        }
        if (auth.has("userId") && auth.get("userId").getAsLong() != 0) {
            signer = store.user(auth.get("userId").getAsLong());
            if (signer == null || !samePassword(signer.password, text(auth, "password"))) {
                return reply(2002, "认证失败，密码错误", null);
            }
        }

        switch (method + " " + path) {
            case "POST open/sms/sendsms":
                return sendSms(p);
            case "POST open/user/checkauthcode":
                return store.checkCode(phone(p.get("telephone")), p.get("type"), p.get("smsauthcode"), false)
                        ? reply(0, "验证成功", null) : badCode();
            case "POST open/user/register":
                return register(p);
            case "POST common/user/login":
                return login(p);
            case "POST open/verifyLogin":
                return codeLogin(p);
            case "POST open/user/checklogin":
                return thirdPartyLogin(p);
            case "POST open/user/validOrBindphone":
            case "POST open/user/bindPhone":
                return bindPhone(path, p);
            case "POST open/user/resetPassword":
                return resetPassword(p);
            default:
                break;
        }

        StandInStore.User current = token == null ? null : store.session(token);
        if (current != null && (!token.equals(current.token) || (signer != null && signer != current))) {
            current = null;
        }
        for (Area area : AREAS) {
            JsonObject r = area.serve(method, path, p, body, current);
            if (r != null) {
                // 被别处登录取代的会话：须登录的接口答 1105 而非 1102
                StandInStore.User held = store.session(token);
                boolean replaced = held != null && !token.equals(held.token);
                return replaced && r.get("code").getAsInt() == 1102 ? reply(1105, "您的账号在其他端登录，请重新登录", null) : r;
            }
        }

        // 以下须已登录：APPTOKEN 是登录时发的令牌
        boolean known = true;
        switch (method + " " + path) {
            case "POST sms/sendsms":
            case "GET user":
            case "GET user/userSetting":
            case "POST user/userSetting":
            case "POST common/user/logout":
            case "POST common/user/cancelAccount":
            case "GET verify/getMsgCore":
                break;
            default:
                known = false;
        }
        if (!known) {
            return reply(404, "接口不存在", null);
        }
        StandInStore.User u = store.session(token);
        if (u == null || (signer != null && signer != u)) {
            return reply(1102, "登录已失效，请重新登录", null);
        }
        if (!token.equals(u.token)) {
            return reply(1105, "您的账号在其他端登录，请重新登录", null);
        }
        switch (method + " " + path) {
            case "POST sms/sendsms":
                return sendSms(p);
            case "GET user/userSetting":
                return reply(0, "成功", u.settings.deepCopy());
            case "POST user/userSetting":
                if (body == null) {
                    return reply(1003, "参数错误", null);
                }
                store.mergeSettings(u, body);
                return reply(0, "设置成功", null);
            case "POST common/user/logout":
                store.signOut(token);
                return reply(0, "已退出登录", null);
            case "POST common/user/cancelAccount":
                store.cancel(u);
                return reply(0, "账号已注销", null);
            default:
                // GET user 与未读数：有效的会话已由 MeArea 作答
                return reply(404, "接口不存在", null);
        }
    }

    static JsonObject sendSms(Map<String, String> p) {
        String phone = phone(p.get("telephone"));
        String type = p.get("type");
        if (phone == null || type == null || type.isEmpty()) {
            return reply(1003, "请输入正确的手机号码", null);
        }
        boolean registered = store.user(phone) != null;
        if ("USER_REGISTER".equals(type) && registered) {
            return reply(1005, "该手机号已注册", null);
        }
        if (("RESET_PASSWORD".equals(type) || "VERIFY_LOGIN".equals(type)) && !registered) {
            return reply(1006, "该手机号未注册", null);
        }
        store.sendCode(phone, type);
        return reply(0, "验证码已发送", null);
    }

    private static JsonObject register(Map<String, String> p) {
        String phone = phone(p.get("loginName"));
        String password = p.get("password");
        if (phone == null || password == null || password.isEmpty()) {
            return reply(1003, "参数错误", null);
        }
        if (store.user(phone) != null) {
            return reply(1005, "该手机号已注册", null);
        }
        if (!store.checkCode(phone, "USER_REGISTER", p.get("smsauthcode"), true)) {
            return badCode();
        }
        String alias = p.get("alias");
        StandInStore.User u = store.register(phone, password, alias == null || alias.isEmpty() ? phone : alias,
                p.get("mobilePrefix"));
        return reply(0, "注册成功", GSON.toJsonTree(String.valueOf(u.id)));
    }

    private static JsonObject login(Map<String, String> p) {
        StandInStore.User u = store.user(p.get("account"));
        if (u == null) {
            return reply(1006, "该账号未注册", null);
        }
        if (!samePassword(u.password, p.get("password"))) {
            return reply(2002, "认证失败，密码错误", null);
        }
        return reply(0, "登录成功", userDto(u, store.signIn(u), false));
    }

    private static JsonObject codeLogin(Map<String, String> p) {
        String phone = phone(p.get("account"));
        StandInStore.User u = store.user(phone);
        if (u == null) {
            return reply(1006, "该手机号未注册", null);
        }
        if (!store.checkCode(phone, "VERIFY_LOGIN", p.get("code"), true)) {
            return badCode();
        }
        // 验证码登录的客户端以返回的 password 作为此后的登录凭据
        return reply(0, "登录成功", userDto(u, store.signIn(u), true));
    }

    /** 第三方登录：已绑定手机号的身份登录其账号，未绑定的答 1202（客户端转去绑定手机号） */
    private static JsonObject thirdPartyLogin(Map<String, String> p) {
        String platform = p.get("platform");
        String openId = p.get("openId");
        if (platform == null || platform.isEmpty() || openId == null || openId.isEmpty()) {
            return reply(1003, "参数错误", null);
        }
        StandInStore.User u = store.boundUser(platform, openId);
        if (u == null) {
            return reply(1202, "请绑定手机号", null);
        }
        return reply(0, "登录成功", userDto(u, store.signIn(u), false));
    }

    /**
     * 第三方身份绑定手机号（验证码须是发往该号的 BIND_PHONE 验证码）：validOrBindphone 绑定已注册的号码并登录，
     * 号码未注册时答 1001 让客户端设置密码；bindPhone 以该号码与密码注册新账号、绑定并登录
     */
    private static JsonObject bindPhone(String path, Map<String, String> p) {
        String phone = phone(p.get("phoneNum"));
        if (phone == null) {
            return reply(1003, "请输入正确的手机号码", null);
        }
        boolean valid = path.endsWith("validOrBindphone");
        if (!store.checkCode(phone, "BIND_PHONE", p.get("smsauthcode"), false)) {
            return badCode();
        }
        StandInStore.User u = store.user(phone);
        if (u == null) {
            if (valid) {
                return reply(1001, "新用户，请设置密码", null);
            }
        } else if (!valid) {
            return reply(1005, "该手机号已注册", null);
        }
        String raw = p.get("@body");
        JsonObject identity = raw == null ? null : jsonObject(raw);
        identity = identity != null && identity.get("bindInfoDTO") instanceof JsonObject ? identity.getAsJsonObject("bindInfoDTO") : null;
        String platform = identity == null ? null : text(identity, "platformType");
        String openId = identity == null ? null : text(identity, "openId");
        if (platform == null || openId == null) {
            return reply(1003, "参数错误", null);
        }
        if (u == null) {
            String password = p.get("password");
            if (password == null || password.isEmpty()) {
                return reply(1003, "请设置密码", null);
            }
            String alias = text(identity, "name");
            u = store.register(phone, password, alias == null ? phone : alias, p.get("mobilePrefix"));
        }
        store.checkCode(phone, "BIND_PHONE", p.get("smsauthcode"), true);
        store.bind(platform, openId, u);
        return reply(0, "绑定成功", userDto(u, store.signIn(u), false));
    }

    private static JsonObject resetPassword(Map<String, String> p) {
        String phone = phone(p.get("loginName"));
        String password = p.get("password");
        StandInStore.User u = store.user(phone);
        if (u == null) {
            return reply(1006, "该手机号未注册", null);
        }
        if (password == null || password.isEmpty()) {
            return reply(1003, "参数错误", null);
        }
        if (!store.checkCode(phone, "RESET_PASSWORD", p.get("smsauthcode"), true)) {
            return badCode();
        }
        store.setPassword(u, password);
        return reply(0, "密码已重置", null);
    }

    private static JsonObject userDto(StandInStore.User u, String token, boolean withPassword) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("loginName", u.loginName);
        o.addProperty("alias", u.alias);
        o.addProperty("token", token);
        if (withPassword) {
            o.addProperty("password", u.password);
        }
        return o;
    }

    private static JsonObject badCode() {
        return reply(1004, "验证码错误或已失效", null);
    }

    static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    static boolean samePassword(String stored, String given) {
        return stored != null && given != null && stored.equalsIgnoreCase(given);
    }

    /** 手机号只收数字（5 到 20 位），否则为 null */
    private static String phone(String s) {
        return s != null && s.matches("[0-9]{5,20}") ? s : null;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() || e.getAsString().isEmpty() ? null : e.getAsString();
    }

    private static String decrypt(String header) {
        if (header == null || header.isEmpty()) {
            return null;
        }
        try {
            return new String(Cryptos.aesDecrypt(Base64.getDecoder().decode(header), Cryptos.API_PRIVATE_KEY),
                    StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonObject jsonObject(String s) {
        if (s == null || !s.trim().startsWith("{")) {
            return null;
        }
        try {
            return JsonParser.parseString(s).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> p = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    // 同名参数重复时以逗号连接（如 userIds=1&userIds=2）
                    p.merge(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"),
                            (a, b) -> a + "," + b);
                }
            }
        }
        return p;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
