// Stand-in for the app's API server data (not the real service): accounts, sessions and SMS codes held in memory.
package com.ixvitro.server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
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
}
