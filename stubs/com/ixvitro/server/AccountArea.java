// Stand-in for the app's HTTP API server (not the real service): the country codes, voice codes, and the signed-in user's password and bound platforms.
package com.ixvitro.server;

import static com.ixvitro.server.StandInApiServer.reply;
import static com.ixvitro.server.StandInApiServer.signInFirst;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

/** the country codes, voice codes, and the signed-in user's password and bound platforms (the rest of the account is in StandInApiServer) */
class AccountArea implements Area {

    /** 国家和地区及手机区号（参考数据） */
    private static final String[][] NATIONS = {{"中国", "86"}, {"中国香港", "852"}, {"中国澳门", "853"}, {"中国台湾", "886"},
            {"美国", "1"}, {"日本", "81"}, {"韩国", "82"}, {"新加坡", "65"}, {"英国", "44"}, {"澳大利亚", "61"}};

    @Override
    public JsonObject serve(String method, String path, Map<String, String> p, JsonObject body, StandInStore.User user) {
        String key = method + " " + path;
        switch (key) {
            case "GET open/nations":
                return reply(0, "成功", nations());
            case "POST open/sms/sendvoice":
                // 语音验证码与短信验证码同一套：发出的码同样可用于校验
                return StandInApiServer.sendSms(p);
            case "POST sms/sendvoice":
            case "POST user/password":
            case "POST user/bindPhone":
            case "POST user/unbindPhone":
                break;
            default:
                return null;
        }
        if (user == null) {
            return signInFirst();
        }
        switch (key) {
            case "POST sms/sendvoice":
                return StandInApiServer.sendSms(p);
            case "POST user/password":
                return changePassword(user, p);
            case "POST user/bindPhone":
                return bind(user, p);
            default:
                return unbind(user, p);
        }
    }

    private static JsonArray nations() {
        JsonArray list = new JsonArray();
        for (String[] n : NATIONS) {
            JsonObject o = new JsonObject();
            o.addProperty("nameCn", n[0]);
            o.addProperty("mobilePrefix", n[1]);
            list.add(o);
        }
        return list;
    }

    /** 修改密码：原密码像登录时一样比对（都是 MD5），此后登录与授权头都用新密码 */
    private static JsonObject changePassword(StandInStore.User user, Map<String, String> p) {
        String password = p.get("password");
        if (empty(password)) {
            return reply(1003, "参数错误", null);
        }
        if (!StandInApiServer.samePassword(user.password, p.get("oldPassword"))) {
            return reply(1007, "原密码错误，请重新输入", null);
        }
        StandInApiServer.store().setPassword(user, password);
        return reply(0, "修改成功", null);
    }

    /** 绑定第三方身份：此后该身份登录本账号；已绑定别的账号的身份不能再绑 */
    private static JsonObject bind(StandInStore.User user, Map<String, String> p) {
        String platform = p.get("platformType");
        String openId = p.get("openId");
        if (empty(platform) || empty(openId)) {
            return reply(1003, "参数错误", null);
        }
        StandInStore store = StandInApiServer.store();
        StandInStore.User holder = store.boundUser(platform, openId);
        if (holder != null && holder != user) {
            return reply(1203, "该账号已绑定其他用户", null);
        }
        store.bind(platform, openId, user);
        return reply(0, "绑定成功", null);
    }

    private static JsonObject unbind(StandInStore.User user, Map<String, String> p) {
        String platform = p.get("platformType");
        StandInStore store = StandInApiServer.store();
        if (empty(platform) || !store.platforms(user).contains(platform)) {
            return reply(1003, "未绑定该平台", null);
        }
        store.unbind(platform, user);
        return reply(0, "解绑成功", null);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
