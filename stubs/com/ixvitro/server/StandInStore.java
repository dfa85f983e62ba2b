// Stand-in for the app's API server data (not the real service): accounts, sessions, SMS codes and uploaded files held in memory.
package com.ixvitro.server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class StandInStore {
    private static final long CODE_TTL = 10 * 60 * 1000L;

    static class User {
        final long id;
        String loginName;
        final JsonObject settings = new JsonObject();
        String password;
        String alias;
        String mobilePrefix;
        String token;
        /** 上传头像后为该图片的地址 */
        String avatarUrl = "";
        /** 实名认证的申请（姓名、证件号、三张证件照、审核状态），没申请过为 null */
        JsonObject certify;
        /** 本人登录过（队长为球员建的账号在球员登录前不算） */
        boolean signedIn;

        User(long id, String loginName, String password, String alias, String mobilePrefix) {
            this.id = id;
            this.loginName = loginName;
            this.password = password;
            this.alias = alias;
            this.mobilePrefix = mobilePrefix;
            settings.addProperty("id", id);
            settings.addProperty("sounds", true);
            settings.addProperty("vibrate", true);
            settings.addProperty("pushEnable", true);
            settings.addProperty("doNotDisturb", false);
            settings.addProperty("starttime", 0);
            settings.addProperty("endtime", 0);
            settings.addProperty("online", true);
            settings.addProperty("canVisitMoment", false);
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> codeTimes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Set<String> usedUuids = new HashSet<>();
    private long nextId = 10001;
    /** 第三方身份（平台|openId）绑定的账号 */
    private final Map<String, User> bindings = new LinkedHashMap<>();
    /** 上传的文件，按编号；contents 为其内容 */
    private final Map<Long, JsonObject> files = new LinkedHashMap<>();
    private final Map<Long, byte[]> contents = new HashMap<>();
    private long nextFileId = 90001;

    synchronized void sendCode(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "|" + type, code);
        codeTimes.put(phone + "|" + type, System.currentTimeMillis());
        lastCodes.put(phone, code);
    }

    synchronized String lastSmsCode(String phone) {
        return lastCodes.get(phone);
    }

    /** 验证码须是发给该手机号、该用途且未过期的那一个；use 为 true 时用后作废 */
    synchronized boolean checkCode(String phone, String type, String code, boolean use) {
        String key = phone + "|" + type;
        if (code == null || !code.equals(codes.get(key))
                || System.currentTimeMillis() - codeTimes.get(key) > CODE_TTL) {
            return false;
        }
        if (use) {
            codes.remove(key);
            codeTimes.remove(key);
        }
        return true;
    }

    synchronized User user(String loginName) {
        return loginName == null ? null : users.get(loginName);
    }

    synchronized User user(long id) {
        for (User u : users.values()) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    synchronized User register(String loginName, String password, String alias, String mobilePrefix) {
        User u = new User(nextId++, loginName, password, alias, mobilePrefix);
        users.put(loginName, u);
        return u;
    }

    /** 新会话令牌取代该用户之前的令牌（旧令牌再用时答 1105） */
    synchronized String signIn(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.signedIn = true;
        sessions.put(u.token, u);
        return u.token;
    }

    synchronized User session(String token) {
        return token == null ? null : sessions.get(token);
    }

    synchronized void signOut(String token) {
        User u = sessions.remove(token);
        if (u != null && token.equals(u.token)) {
            u.token = null;
        }
    }

    /** 注销：账号与它的会话一并删除，该手机号可重新注册 */
    synchronized void cancel(User u) {
        users.remove(u.loginName);
        sessions.values().removeIf(s -> s == u);
        bindings.values().removeIf(b -> b == u);
        u.token = null;
    }

    /** 换绑手机：账号改用新手机号登录，旧号不再能登录 */
    synchronized void changeLoginName(User u, String loginName) {
        users.remove(u.loginName);
        u.loginName = loginName;
        users.put(loginName, u);
    }

    synchronized void setPassword(User u, String password) {
        u.password = password;
    }

    synchronized void mergeSettings(User u, JsonObject changes) {
        for (String key : changes.keySet()) {
            if (u.settings.has(key) && !"id".equals(key)) {
                u.settings.add(key, changes.get(key));
            }
        }
    }

    /** 授权头里的 uuid 只能用一次 */
    synchronized boolean firstUse(String uuid) {
        return usedUuids.add(uuid);
    }

    /** 以该身份证号通过实名认证的账号，没有为 null */
    synchronized User certifiedWith(String idcard) {
        for (User u : users.values()) {
            if (u.certify != null && idcard.equals(u.certify.get("idcard").getAsString())) {
                return u;
            }
        }
        return null;
    }

    /** 第三方身份绑定的账号，没绑定为 null */
    synchronized User boundUser(String platform, String openId) {
        return bindings.get(platform + "|" + openId);
    }

    synchronized void bind(String platform, String openId, User u) {
        bindings.put(platform + "|" + openId, u);
    }

    /** 解绑：该账号在该平台的身份不再登录它 */
    synchronized void unbind(String platform, User u) {
        bindings.entrySet().removeIf(e -> e.getValue() == u && e.getKey().startsWith(platform + "|"));
    }

    /** 账号绑定的第三方平台 */
    synchronized List<String> platforms(User u) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, User> e : bindings.entrySet()) {
            if (e.getValue() == u) {
                out.add(e.getKey().substring(0, e.getKey().indexOf('|')));
            }
        }
        return out;
    }

    /** 保存上传的文件：用途、上传人、所属球队（球队相册）与内容；地址按用途与编号 */
    synchronized JsonObject saveFile(String sourceType, long owner, long teamId, byte[] content) {
        JsonObject f = new JsonObject();
        long id = nextFileId++;
        f.addProperty("id", id);
        f.addProperty("sourceType", sourceType);
        f.addProperty("owner", owner);
        f.addProperty("teamId", teamId);
        f.addProperty("size", content.length);
        f.addProperty("createTime", System.currentTimeMillis());
        f.addProperty("url", "files/" + sourceType + "/" + id + ".png");
        files.put(id, f);
        contents.put(id, content);
        return f.deepCopy();
    }

    /** 文件的内容，没有该文件为 null */
    synchronized byte[] content(long id) {
        return contents.get(id);
    }

    /** 上传的文件，没有为 null */
    synchronized JsonObject file(long id) {
        JsonObject f = files.get(id);
        return f == null ? null : f.deepCopy();
    }

    /** 某用途（teamId 不为 0 时还限该球队）的文件，新的在前 */
    synchronized List<JsonObject> files(String sourceType, long teamId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : files.values()) {
            if (f.get("sourceType").getAsString().equals(sourceType) && (teamId == 0 || f.get("teamId").getAsLong() == teamId)) {
                out.add(0, f.deepCopy());
            }
        }
        return out;
    }

    synchronized void deleteFile(long id) {
        files.remove(id);
        contents.remove(id);
    }
}
