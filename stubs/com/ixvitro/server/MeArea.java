// Stand-in for the app's HTTP API server (not the real service): the endpoints of the user's profile, roles, wallet, store, paid viewing, messages, help and settings.
package com.ixvitro.server;

import static com.ixvitro.server.StandInApiServer.reply;
import static com.ixvitro.server.StandInApiServer.signInFirst;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvitro.basketball.data.GlobalConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** the user's profile, roles, wallet, store, paid viewing, messages, help and settings */
class MeArea implements Area {

    /** 个人资料、积分、金币、系统消息等，按用户 id */
    private static class Me {
        final JsonObject profile = new JsonObject();
        final List<JsonObject> notices = new ArrayList<>();
        final List<JsonObject> flows = new ArrayList<>();
        JsonObject address;
        /** 积分兑换的记录 */
        final List<JsonObject> exchanges = new ArrayList<>();
        /** 已读的赛事关注通知；审核通知读到的时刻 */
        final Set<String> readEventNotices = new HashSet<>();
        long verifyRead;
        int integral;
        int coins;
        long onlineSince;
        int onlineTaken;
    }

    private final Map<Long, Me> people = new HashMap<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final JsonArray releases = new JsonArray();
    private final JsonArray helps = new JsonArray();
    private final JsonArray goods = new JsonArray();
    private final JsonArray recharges = new JsonArray();
    private final JsonArray onlineStages = new JsonArray();
    private final JsonArray payWays = new JsonArray();
    /** 直播间礼物：currencyId 1 金币，4 积分 */
    private final JsonArray gifts = new JsonArray();
    /** 直播间 id -> (送礼的观众 id -> 他在该直播间送出的礼物的总价) */
    private final Map<Long, Map<Long, Integer>> roomGifts = new HashMap<>();
    /** 开通收费观看的赛事：观赛劵单价，买满多少个打几折 */
    private final Map<Long, JsonObject> chargedEvents = new HashMap<>();
    /** 下单时报来的比赛所属赛事 */
    private final Map<Long, Long> matchEvents = new HashMap<>();
    private long nextId = 1;
    /** 帮助文章的更新时刻（服务启动时） */
    private final long helpTime = System.currentTimeMillis();

    /** 服务里唯一的 MeArea，直播部分经 watchAuth 查观赛劵 */
    private static MeArea shared;

    MeArea() {
        shared = this;
        release("4.0", "NORMAL", "首个版本");
        release("4.1", "NORMAL", "1. 新增在线奖励\n2. 修复已知问题");
        for (String t : new String[]{"如何报名赛事？", "如何创建球队？", "如何观看直播？", "积分有什么用？", "如何实名认证？"}) {
            JsonObject h = new JsonObject();
            h.addProperty("id", nextId++);
            h.addProperty("title", t);
            helps.add(h);
        }
        good("球星签名篮球", "INTEGRAL", 5000, 0);
        good("球队定制球衣", "ALL", 3000, 99);
        good("篮球护膝", "MONEY", 0, 39.9);
        int[][] plans = {{6, 60}, {30, 300}, {98, 980}};
        for (int[] plan : plans) {
            JsonObject r = new JsonObject();
            r.addProperty("id", nextId++);
            r.addProperty("money", (double) plan[0]);
            r.addProperty("currencyNum", plan[1]);
            r.addProperty("currencyName", "金币");
            recharges.add(r);
        }
        String[][] ways = {{"WXPAY", "微信支付"}, {"ALIPAY", "支付宝支付"}};
        for (String[] w : ways) {
            JsonObject o = new JsonObject();
            o.addProperty("payType", w[0]);
            o.addProperty("desc", w[1]);
            payWays.add(o);
        }
        JsonObject cup = new JsonObject();
        cup.addProperty("eventName", "城市杯篮球赛");
        cup.addProperty("activationCodePrice", 5.0);
        JsonObject off = new JsonObject();
        off.addProperty("5", 9.0);
        off.addProperty("10", 8.0);
        cup.add("activiyPriceMap", off);
        chargedEvents.put(301L, cup);
        Object[][] giftPlans = {{"篮球", 5, 4L}, {"加油棒", 50, 4L}, {"鲜花", 1, 1L}, {"奖杯", 10, 1L}, {"跑车", 100, 1L}};
        for (Object[] g : giftPlans) {
            JsonObject o = new JsonObject();
            o.addProperty("id", nextId++);
            o.addProperty("giftName", (String) g[0]);
            o.addProperty("giftPrice", (Integer) g[1]);
            o.addProperty("currencyId", (Long) g[2]);
            o.addProperty("giftLogo", "img/gift/" + o.get("id").getAsLong() + ".png");
            o.addProperty("orderNo", gifts.size() + 1);
            gifts.add(o);
        }
        int[][] stages = {{1, 2, 10}, {4, 1, 10}, {10, 1, 20}, {20, 2, 5}};
        for (int[] s : stages) {
            JsonObject o = new JsonObject();
            o.addProperty("timeInterval", s[0]);
            o.addProperty("rewardSet", s[1]);
            o.addProperty("value", s[2]);
            onlineStages.add(o);
        }
    }

    private void release(String version, String level, String info) {
        JsonObject v = new JsonObject();
        v.addProperty("version", version);
        v.addProperty("updateLevel", level);
        v.addProperty("info", info);
        v.addProperty("url", StandInFiles.apk(version));
        releases.add(v);
    }

    private void good(String name, String type, int integral, double money) {
        JsonObject g = new JsonObject();
        g.addProperty("id", nextId++);
        g.addProperty("name", name);
        g.addProperty("exchangeType", type);
        g.addProperty("integral", integral);
        g.addProperty("money", money);
        g.addProperty("picurl", "img/goods/" + g.get("id").getAsLong() + ".png");
        g.addProperty("content", "<p>" + name + "</p>");
        goods.add(g);
    }

    @Override
    public synchronized JsonObject serve(String method, String path, Map<String, String> p, JsonObject body,
                                         StandInStore.User user) {
        String key = method + " " + path;
        // 不须登录
        switch (key) {
            case "GET open/version":
                return reply(0, "成功", newestRelease());
            case "GET common/user/helplist":
                return reply(0, "成功", page(helps, p));
            case "GET integral/desc":
                return reply(0, "成功", new com.google.gson.JsonPrimitive(StandInApiServer.root() + "api/mobile/protocol/point"));
            case "GET integral/":
                return reply(0, "成功", page(goods, p));
            case "GET recharge":
                return reply(0, "成功", recharges.deepCopy());
            case "GET gift":
                return reply(0, "成功", gifts.deepCopy());
            default:
                break;
        }
        if (key.matches("GET common/user/[0-9]+/helpdetail")) {
            return helpDetail(path.split("/")[2]);
        }
        if (key.startsWith("GET payway/getPayway/") && key.endsWith("/ANDROID")) {
            return reply(0, "成功", payWays.deepCopy());
        }
        String[] seg = path.split("/");
        if (key.startsWith("GET live/charge/") && seg.length == 4 && "activationcodeprice".equals(seg[3])) {
            JsonObject e = chargedEvents.get((long) number(seg[2]));
            return e == null ? reply(1404, "该赛事未开通收费观看", null) : reply(0, "成功", e.deepCopy());
        }
        if (key.startsWith("POST integral/goodsdetail/")) {
            JsonObject g = byId(goods, path.substring("integral/goodsdetail/".length()));
            return g == null ? reply(1404, "商品不存在", null) : reply(0, "成功", g.deepCopy());
        }
        boolean charge = key.equals("POST live/charge/apply") || key.equals("GET live/charge/activationCodeStateList")
                || key.startsWith("POST live/charge/") && seg.length == 4 && "enteractivationcode".equals(seg[3]);
        if (charge) {
            return user == null ? signInFirst() : charge(key, seg, p, body, user);
        }
        boolean mine = isMine(key);
        if (!mine) {
            return null;
        }
        if (user == null) {
            // GET user 与未读数交给账号部分答（它区分 1102 与 1105）
            return "GET user".equals(key) || "GET verify/getMsgCore".equals(key) ? null : signInFirst();
        }
        Me me = me(user);
        switch (key) {
            case "GET user":
                return reply(0, "成功", userInfo(user, me));
            case "POST user/sex":
                if (!"1".equals(p.get("sex")) && !"0".equals(p.get("sex"))) {
                    return badParam();
                }
                me.profile.addProperty("sex", "1".equals(p.get("sex")));
                return reply(0, "修改成功", null);
            case "POST user/birthday": {
                String b = p.get("birthday");
                if (b == null || !b.matches("(19|20)[0-9]{2}-(0[1-9]|1[0-2])") || b.compareTo(thisMonth()) > 0) {
                    return reply(1003, "生日格式不正确", null);
                }
                me.profile.addProperty("birthday", b);
                return reply(0, "修改成功", null);
            }
            case "POST user/region":
                if (empty(p.get("province"))) {
                    return reply(1003, "请选择地区", null);
                }
                me.profile.addProperty("province", p.get("province"));
                me.profile.addProperty("city", p.get("city"));
                return reply(0, "修改成功", null);
            case "POST user/trainyear": {
                int y = number(p.get("trainyear"));
                if (y < 0 || y >= GlobalConstant.BallAge.length) {
                    return badParam();
                }
                me.profile.addProperty("trainyear", y);
                return reply(0, "修改成功", null);
            }
            case "POST user/alias":
                if (!name(p.get("alias"))) {
                    return reply(1003, "请输入2-8个字符", null);
                }
                user.alias = p.get("alias");
                return reply(0, "修改成功", null);
            case "POST user/name":
                if (!name(p.get("name"))) {
                    return reply(1003, "请输入2-8个字符", null);
                }
                me.profile.addProperty("name", p.get("name"));
                return reply(0, "修改成功", null);
            case "POST user/school":
                if (empty(p.get("school"))) {
                    return reply(1003, "请填写毕业院校", null);
                }
                me.profile.addProperty("school", p.get("school"));
                return reply(0, "修改成功", null);
            case "POST user/loginName":
                return changePhone(user, p);
            case "POST user/player": {
                int height = number(p.get("height"));
                int weight = number(p.get("weight"));
                if (height < 1 || weight < 1 || height > 300 || weight > 300) {
                    return reply(1003, "身高或体重应在1到300之间", null);
                }
                JsonObject player = new JsonObject();
                player.addProperty("height", height);
                player.addProperty("weight", weight);
                me.profile.add("player", player);
                return reply(0, "修改成功", null);
            }
            case "POST common/user/feedback2":
                return feedback(user, me, body);
            case "GET onlineReward/list":
                return onlineList(me);
            case "POST onlineReward/take":
                return onlineTake(me, number(p.get("onlineType")));
            case "GET verify/getMsgCore":
                return reply(0, "成功", unread(me, user));
            case "GET common/user/getEventNoticeList": {
                JsonArray all = eventNotices(user);
                JsonObject page = page(all, p);
                for (JsonElement e : page.getAsJsonArray("results")) {
                    me.readEventNotices.add(e.getAsJsonObject().get("id").getAsString());
                }
                return reply(0, "成功", page);
            }
            case "GET verify/getMsgList": {
                JsonArray list = new JsonArray();
                for (JsonObject m : verifyMessages(user)) {
                    if (empty(p.get("newsType")) || m.get("isMy").getAsBoolean() == "0".equals(p.get("newsType"))) {
                        list.add(m);
                    }
                }
                me.verifyRead = System.currentTimeMillis();
                return reply(0, "成功", page(list, p));
            }
            case "GET integral/history": {
                JsonArray list = new JsonArray();
                for (int i = me.exchanges.size() - 1; i >= 0; i--) {
                    list.add(me.exchanges.get(i));
                }
                return reply(0, "成功", page(list, p));
            }
            case "GET common/user/sysnoticelist": {
                JsonArray all = new JsonArray();
                for (int i = me.notices.size() - 1; i >= 0; i--) {
                    all.add(me.notices.get(i).deepCopy());
                }
                JsonObject page = page(all, p);
                // 取回即已读
                for (JsonElement e : page.getAsJsonArray("results")) {
                    byId(me.notices, e.getAsJsonObject().get("id").getAsString()).addProperty("read", true);
                }
                return reply(0, "成功", page);
            }
            case "POST verify/allRead":
                for (JsonObject n : me.notices) {
                    n.addProperty("read", true);
                }
                for (JsonElement e : eventNotices(user)) {
                    me.readEventNotices.add(e.getAsJsonObject().get("id").getAsString());
                }
                me.verifyRead = System.currentTimeMillis();
                return reply(0, "已全部标为已读", null);
            case "GET useraccount":
                return reply(0, "成功", accounts(me));
            case "GET useraccount/accountflow":
                return reply(0, "成功", flows(me, p));
            case "GET userintegral":
                return reply(0, "成功", integralInfo(me));
            case "POST userintegral/mod":
                if (body == null || empty(text(body, "name")) || empty(text(body, "telphone")) || empty(text(body, "address"))) {
                    return reply(1003, "请填写完整的收货信息", null);
                }
                me.address = new JsonObject();
                for (String f : new String[]{"name", "telphone", "address", "postCode"}) {
                    me.address.addProperty(f, text(body, f));
                }
                return reply(0, "保存成功", null);
            case "POST integral/apply":
                return payOrder(user, body, "goodsId", goods, "money");
            case "POST recharge/apply":
                return payOrder(user, body, "rechargeId", recharges, "money");
            case "POST reward/apply":
                return giveGift(me, user.id, body, 1);
            case "POST live/cheer/reward":
                return giveGift(me, user.id, body, 4);
            default:
                return exchange(me, path.substring("integral/".length()));
        }
    }

    private static boolean isMine(String key) {
        switch (key) {
            case "GET user":
            case "POST user/sex":
            case "POST user/birthday":
            case "POST user/region":
            case "POST user/trainyear":
            case "POST user/alias":
            case "POST user/name":
            case "POST user/school":
            case "POST user/loginName":
            case "POST user/player":
            case "POST common/user/feedback2":
            case "GET onlineReward/list":
            case "POST onlineReward/take":
            case "GET verify/getMsgCore":
            case "GET common/user/sysnoticelist":
            case "GET common/user/getEventNoticeList":
            case "GET verify/getMsgList":
            case "GET integral/history":
            case "POST verify/allRead":
            case "GET useraccount":
            case "GET useraccount/accountflow":
            case "GET userintegral":
            case "POST userintegral/mod":
            case "POST integral/apply":
            case "POST recharge/apply":
            case "POST reward/apply":
            case "POST live/cheer/reward":
                return true;
            default:
                return key.matches("POST integral/[0-9]+");
        }
    }

    private Me me(StandInStore.User user) {
        Me me = people.get(user.id);
        if (me == null) {
            me = new Me();
            people.put(user.id, me);
            notice(me, "欢迎加入", "欢迎使用篮球客，完善个人资料让球友更好地认识你。");
        }
        return me;
    }

    private void notice(Me me, String title, String content) {
        JsonObject n = new JsonObject();
        n.addProperty("id", nextId++);
        n.addProperty("title", title);
        n.addProperty("content", content);
        n.addProperty("createTime", System.currentTimeMillis());
        n.addProperty("read", false);
        me.notices.add(n);
    }

    private static JsonObject userInfo(StandInStore.User u, Me me) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("loginName", u.loginName);
        o.addProperty("alias", u.alias);
        o.addProperty("mobilePrefix", u.mobilePrefix);
        o.addProperty("sex", false);
        o.addProperty("trainyear", 0);
        o.addProperty("avatarUrl", u.avatarUrl);
        o.addProperty("isCertify", u.certify != null && "CHECKED".equals(text(u.certify, "examineState")) ? 1 : 0);
        o.add("certify", u.certify == null ? null : u.certify.deepCopy());
        JsonArray bound = new JsonArray();
        for (String platform : StandInApiServer.store().platforms(u)) {
            JsonObject b = new JsonObject();
            b.addProperty("platformType", platform);
            bound.add(b);
        }
        o.add("platformBindInfos", bound);
        for (Map.Entry<String, JsonElement> e : me.profile.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    private JsonObject newestRelease() {
        JsonObject newest = null;
        for (JsonElement e : releases) {
            if (newest == null || compareVersions(text(e.getAsJsonObject(), "version"), text(newest, "version")) > 0) {
                newest = e.getAsJsonObject();
            }
        }
        JsonObject o = newest.deepCopy();
        o.addProperty("url", StandInApiServer.root() + text(newest, "url"));
        return o;
    }

    /** 文件服务：该版本的发布信息，没有该版本时为 null */
    static JsonObject release(String version) {
        synchronized (shared) {
            for (JsonElement e : shared.releases) {
                if (version.equals(text(e.getAsJsonObject(), "version"))) {
                    return e.getAsJsonObject().deepCopy();
                }
            }
            return null;
        }
    }

    /** 直播间的贡献榜：送过礼的观众 id -> 他在该直播间送出的礼物的总价 */
    static Map<Long, Integer> roomGifts(long roomId) {
        synchronized (shared) {
            return new HashMap<>(shared.roomGifts.getOrDefault(roomId, new HashMap<>()));
        }
    }

    /** 每日签到等别处发的积分记入用户的积分账户 */
    static void earnPoints(StandInStore.User user, int points) {
        synchronized (shared) {
            shared.me(user).integral += points;
        }
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? number(x[i]) : 0, i < y.length ? number(y[i]) : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private JsonObject feedback(StandInStore.User user, Me me, JsonObject body) {
        if (body == null || empty(text(body, "content"))) {
            return reply(1003, "请填写反馈内容", null);
        }
        if (text(body, "content").length() > 200) {
            return reply(1003, "反馈内容不能超过200字", null);
        }
        JsonObject f = body.deepCopy();
        f.addProperty("userId", user.id);
        f.addProperty("createTime", System.currentTimeMillis());
        feedbacks.add(f);
        notice(me, "反馈已收到", "感谢您的反馈，我们会尽快处理。");
        return reply(0, "提交成功", null);
    }

    /** 换绑手机：验证码须是发给新号码的 CHANGE_PHONE 验证码，新号码不能已注册 */
    private static JsonObject changePhone(StandInStore.User user, Map<String, String> p) {
        String phone = p.get("loginName");
        if (phone == null || !phone.matches("[0-9]{5,20}")) {
            return reply(1003, "请输入正确的手机号码", null);
        }
        StandInStore store = StandInApiServer.store();
        if (store.user(phone) != null) {
            return reply(1005, "该手机号已注册", null);
        }
        if (!store.checkCode(phone, "CHANGE_PHONE", p.get("smsauthcode"), true)) {
            return reply(1004, "验证码错误或已失效", null);
        }
        store.changeLoginName(user, phone);
        if (!empty(p.get("mobilePrefix"))) {
            user.mobilePrefix = p.get("mobilePrefix");
        }
        return reply(0, "修改成功", null);
    }

    /** 打赏：每位受赏人各得 num 个礼物，按礼物的货币（1 金币 4 积分）扣足总价，不够则不送 */
    private JsonObject giveGift(Me me, long giver, JsonObject body, long currency) {
        JsonObject gift = body == null ? null : byId(gifts, text(body, "giftId"));
        int num = body == null ? -1 : number(text(body, "num"));
        String to = body == null ? null : text(body, "userIds");
        if (gift == null || gift.get("currencyId").getAsLong() != currency || num < 1 || empty(to)) {
            return badParam();
        }
        // 受赏人是 App 用户（如直播间的主播）或本场比赛的球员
        long matchId = body.has("matchId") ? body.get("matchId").getAsLong() : 0;
        List<String> names = new ArrayList<>();
        for (String id : to.split(",")) {
            long receiver = number(id);
            StandInStore.User u = StandInApiServer.store().user(receiver);
            names.add(u != null ? u.alias : EventArea.playerName(matchId, receiver));
            if (names.get(names.size() - 1) == null) {
                return reply(1404, "受赏人不存在", null);
            }
        }
        int cost = gift.get("giftPrice").getAsInt() * num * to.split(",").length;
        if (currency == 1) {
            if (me.coins < cost) {
                return reply(9005, "账户金币余额不足，请尽快充值！", null);
            }
            me.coins -= cost;
            flow(me, "PAY", cost, "打赏" + text(gift, "giftName"));
        } else {
            if (me.integral < cost) {
                return reply(1601, "积分不足", null);
            }
            me.integral -= cost;
        }
        // 在直播间送的礼物记入该直播间的贡献榜，并推给直播间里的人（操作码 18），显示在聊天里
        if (body.has("liveroomId")) {
            roomGifts.computeIfAbsent(body.get("liveroomId").getAsLong(), k -> new HashMap<>()).merge(giver, cost, Integer::sum);
            JsonObject shown = new JsonObject();
            shown.addProperty("userid", giver);
            shown.addProperty("username", StandInApiServer.store().user(giver).alias);
            shown.addProperty("picUrl", StandInApiServer.store().user(giver).avatarUrl);
            shown.add("giftid", gift.get("id"));
            shown.addProperty("num", num);
            shown.addProperty("playername", String.join(",", names));
            StandInRoomServer.publish(body.get("liveroomId").getAsLong(), 18, shown.toString());
        }
        // 是 App 用户的受赏人收下礼物的价值
        for (String id : to.split(",")) {
            StandInStore.User receiver = StandInApiServer.store().user(number(id));
            if (receiver != null) {
                Me r = me(receiver);
                int value = gift.get("giftPrice").getAsInt() * num;
                if (currency == 1) {
                    r.coins += value;
                    flow(r, "RECEIVE", value, "收到" + text(gift, "giftName"));
                } else {
                    r.integral += value;
                }
            }
        }
        return reply(0, "赠送成功", null);
    }

    private JsonObject onlineList(Me me) {
        if (me.onlineSince == 0) {
            me.onlineSince = System.currentTimeMillis();
        }
        JsonObject o = new JsonObject();
        o.addProperty("onlineRewardSet", true);
        o.addProperty("onlineType", me.onlineTaken);
        o.add("onlineRewardSetDtos", onlineStages.deepCopy());
        return reply(0, "成功", o);
    }

    /** 第 stage 档（从 1 起）须按顺序领取，且在线时长已满该档及之前各档的时长 */
    private JsonObject onlineTake(Me me, int stage) {
        if (stage != me.onlineTaken + 1 || stage > onlineStages.size()) {
            return reply(1501, "该奖励不可领取", null);
        }
        long minutes = 0;
        for (int i = 0; i < stage; i++) {
            minutes += onlineStages.get(i).getAsJsonObject().get("timeInterval").getAsInt();
        }
        if (me.onlineSince == 0 || System.currentTimeMillis() - me.onlineSince < minutes * 60000L) {
            return reply(1502, "在线时长不足", null);
        }
        JsonObject s = onlineStages.get(stage - 1).getAsJsonObject();
        int value = s.get("value").getAsInt();
        me.onlineTaken = stage;
        if (s.get("rewardSet").getAsInt() == 1) {
            me.integral += value;
        } else {
            me.coins += value;
            flow(me, "RECEIVE", value, "在线奖励");
        }
        return reply(0, "领取成功", null);
    }

    private void flow(Me me, String orient, int amount, String detail) {
        JsonObject f = new JsonObject();
        f.addProperty("id", nextId++);
        f.addProperty("orient", "RECEIVE".equals(orient) ? "0" : "1");
        f.addProperty("receiveAmt", "RECEIVE".equals(orient) ? amount : 0);
        f.addProperty("payAmt", "PAY".equals(orient) ? amount : 0);
        f.addProperty("transType", detail);
        f.addProperty("transTime", System.currentTimeMillis());
        f.addProperty("currencyName", "金币");
        f.addProperty("detail", detail);
        me.flows.add(f);
    }

    private static JsonObject unread(Me me, StandInStore.User user) {
        int count = 0;
        long last = 0;
        for (JsonObject n : me.notices) {
            if (!n.get("read").getAsBoolean()) {
                count++;
            }
            last = Math.max(last, n.get("createTime").getAsLong());
        }
        JsonObject o = new JsonObject();
        int events = 0;
        long eventTime = 0;
        for (JsonElement e : eventNotices(user)) {
            events += me.readEventNotices.contains(e.getAsJsonObject().get("id").getAsString()) ? 0 : 1;
            eventTime = Math.max(eventTime, e.getAsJsonObject().get("createTime").getAsLong());
        }
        int verifies = 0;
        long verifyTime = 0;
        for (JsonObject m : verifyMessages(user)) {
            long at = m.get("updateTime").getAsLong();
            // 待我处理的申请，与我的申请有了结果
            boolean mine = m.get("isMy").getAsBoolean();
            verifies += at > me.verifyRead && mine != "WAIT".equals(text(m, "state")) ? 1 : 0;
            verifyTime = Math.max(verifyTime, at);
        }
        o.addProperty("msgRead", count + events + verifies == 0);
        o.addProperty("eventCount", events);
        o.addProperty("eventTime", eventTime);
        o.addProperty("verifyCount", verifies);
        o.addProperty("verifyTime", verifyTime);
        o.addProperty("systemCount", count);
        o.addProperty("systemTime", last);
        return o;
    }

    private static JsonArray accounts(Me me) {
        JsonObject coin = new JsonObject();
        coin.addProperty("balance", (double) me.coins);
        coin.addProperty("currencyCode", "GB");
        coin.addProperty("currencyName", "金币");
        JsonObject ball = new JsonObject();
        ball.addProperty("balance", 0.0);
        ball.addProperty("currencyCode", "LQB");
        ball.addProperty("currencyName", "球币");
        JsonObject points = new JsonObject();
        points.addProperty("balance", (double) me.integral);
        points.addProperty("currencyCode", "JF");
        points.addProperty("currencyName", "积分");
        JsonArray a = new JsonArray();
        a.add(coin);
        a.add(ball);
        a.add(points);
        return a;
    }

    private static JsonObject flows(Me me, Map<String, String> p) {
        JsonArray list = new JsonArray();
        String orient = p.get("orient");
        String month = p.get("yearmonth");
        for (int i = me.flows.size() - 1; i >= 0; i--) {
            JsonObject f = me.flows.get(i);
            boolean orientOk = empty(orient) || orient.equals(text(f, "orient"));
            boolean monthOk = empty(month) || new java.text.SimpleDateFormat("yyyy-MM")
                    .format(new java.util.Date(f.get("transTime").getAsLong())).equals(month);
            if (orientOk && monthOk) {
                list.add(f.deepCopy());
            }
        }
        return page(list, p);
    }

    private static JsonObject integralInfo(Me me) {
        JsonObject o = me.address == null ? new JsonObject() : me.address.deepCopy();
        o.addProperty("integral", me.integral);
        return o;
    }

    private JsonObject exchange(Me me, String gid) {
        JsonObject g = byId(goods, gid);
        if (g == null) {
            return reply(1404, "商品不存在", null);
        }
        if ("MONEY".equals(text(g, "exchangeType"))) {
            return reply(1003, "该商品只能现金购买", null);
        }
        if (me.address == null) {
            return reply(1003, "收货地址尚未填写", null);
        }
        int cost = g.get("integral").getAsInt();
        if (me.integral < cost) {
            return reply(1601, "积分不足", null);
        }
        me.integral -= cost;
        JsonObject record = new JsonObject();
        record.addProperty("applyTime", System.currentTimeMillis());
        record.addProperty("goodsName", text(g, "name"));
        record.addProperty("goodsLogo", text(g, "picurl"));
        record.addProperty("integral", cost);
        record.addProperty("money", 0.0);
        record.addProperty("cash", false);
        me.exchanges.add(record);
        notice(me, "兑换成功", "您已用" + cost + "积分兑换" + text(g, "name") + "，我们将尽快发货。");
        return reply(0, "兑换成功", null);
    }

    private JsonObject payOrder(StandInStore.User user, JsonObject body, String idField, JsonArray items, String priceField) {
        JsonObject item = body == null ? null : byId(items, text(body, idField));
        String payType = body == null ? null : text(body, "payType");
        if (item == null || !("ALIPAY".equals(payType) || "WXPAY".equals(payType))) {
            return badParam();
        }
        if (item.get(priceField).getAsDouble() <= 0) {
            return reply(1003, "该商品不能现金购买", null);
        }
        JsonObject order = new JsonObject();
        order.addProperty(idField, item.get("id").getAsLong());
        return unpaidOrder(user, order, payType, item.get(priceField).getAsDouble());
    }

    /** 下单后等待第三方支付；支付替身从不回调，所以订单一直未支付 */
    private JsonObject unpaidOrder(StandInStore.User user, JsonObject order, String payType, double amount) {
        String transNo = UUID.randomUUID().toString().replace("-", "");
        order.addProperty("transNo", transNo);
        order.addProperty("userId", user.id);
        order.addProperty("payType", payType);
        order.addProperty("amount", amount);
        order.addProperty("paid", false);
        orders.add(order);
        JsonObject data = new JsonObject();
        data.addProperty("transNo", transNo);
        if ("ALIPAY".equals(payType)) {
            data.addProperty("signStr", "out_trade_no=" + transNo + "&total_amount=" + amount);
        } else {
            data.addProperty("prepayid", "wx" + transNo);
            data.addProperty("noncestr", transNo.substring(0, 16));
            data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.addProperty("packageStr", "Sign=WXPay");
        }
        return reply(0, "下单成功", data);
    }

    /** 观赛劵：下单购买、我的劵（0 未使用 1 已使用 2 已过期）、在比赛中使用 */
    private JsonObject charge(String key, String[] seg, Map<String, String> p, JsonObject body, StandInStore.User user) {
        if (key.equals("POST live/charge/apply")) {
            String payType = body == null ? null : text(body, "payType");
            JsonObject event = body == null ? null : chargedEvents.get((long) number(text(body, "eventId")));
            int count = body == null ? -1 : number(text(body, "buyCount"));
            if (event == null || count < 1 || !"ACTIVATION_CODE".equals(text(body, "businessType"))
                    || !("ALIPAY".equals(payType) || "WXPAY".equals(payType))) {
                return badParam();
            }
            double price = Math.round(event.get("activationCodePrice").getAsDouble() * count * 100) / 100.0;
            // 按买满的最高一档打折
            double off = 0;
            int reached = 0;
            for (Map.Entry<String, JsonElement> e : event.getAsJsonObject("activiyPriceMap").entrySet()) {
                if (count >= number(e.getKey()) && number(e.getKey()) > reached) {
                    reached = number(e.getKey());
                    off = e.getValue().getAsDouble();
                }
            }
            if (off > 0) {
                price = Math.round(price * off / 10 * 100) / 100.0;
            }
            if (body.get("price") == null || Math.abs(price - body.get("price").getAsDouble()) > 0.005) {
                return reply(1003, "价格已变动，请重新下单", null);
            }
            long eventId = number(text(body, "eventId"));
            if (body.has("matchId")) {
                matchEvents.put(body.get("matchId").getAsLong(), eventId);
            }
            JsonObject order = new JsonObject();
            order.addProperty("eventId", eventId);
            JsonArray codes = new JsonArray();
            for (int i = 0; i < count; i++) {
                JsonObject c = new JsonObject();
                c.addProperty("activationCode", UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase());
                c.addProperty("eventId", eventId);
                c.addProperty("usedBy", 0L);
                c.addProperty("expireTime", System.currentTimeMillis() + 365L * 24 * 3600 * 1000);
                codes.add(c);
            }
            order.add("codes", codes);
            return unpaidOrder(user, order, payType, price);
        }
        if (key.equals("GET live/charge/activationCodeStateList")) {
            int state = number(p.get("stateType"));
            JsonArray list = new JsonArray();
            for (JsonObject c : codes(user.id)) {
                if (codeState(c) == state) {
                    JsonObject o = new JsonObject();
                    o.addProperty("activationCode", text(c, "activationCode"));
                    list.add(o);
                }
            }
            JsonObject page = page(list, p);
            page.addProperty("totalElement", list.size());
            return reply(0, "成功", page);
        }
        String given = p.get("activationCode");
        for (JsonObject c : codes(null)) {
            if (given != null && given.trim().equalsIgnoreCase(text(c, "activationCode"))) {
                if (codeState(c) == 1) {
                    return reply(1702, "该观赛劵已被使用", null);
                }
                if (codeState(c) == 2) {
                    return reply(1703, "该观赛劵已过期", null);
                }
                Long event = matchEvents.get((long) number(seg[2]));
                if (event == null || event != c.get("eventId").getAsLong()) {
                    return reply(1704, "该观赛劵不能用于本场比赛", null);
                }
                c.addProperty("usedBy", user.id);
                c.addProperty("matchId", number(seg[2]));
                return reply(0, "使用成功", null);
            }
        }
        return reply(1701, "观赛劵无效，请核对后重新输入", null);
    }

    /** 只有已支付订单里的劵能用 */
    private List<JsonObject> codes(Long owner) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : orders) {
            if (o.has("codes") && o.get("paid").getAsBoolean() && (owner == null || o.get("userId").getAsLong() == owner)) {
                for (JsonElement c : o.getAsJsonArray("codes")) {
                    list.add(c.getAsJsonObject());
                }
            }
        }
        return list;
    }

    /** 收费比赛能否观看：赛事未开通收费时为 null；用过观赛劵的算已购买 */
    static JsonObject watchAuth(long eventId, long matchId, StandInStore.User user) {
        synchronized (shared) {
            JsonObject e = shared.chargedEvents.get(eventId);
            if (e == null) {
                return null;
            }
            shared.matchEvents.put(matchId, eventId);
            boolean bought = false;
            int unused = 0;
            for (JsonObject c : user == null ? new ArrayList<JsonObject>() : shared.codes(user.id)) {
                bought |= c.get("usedBy").getAsLong() == user.id && c.has("matchId") && c.get("matchId").getAsLong() == matchId;
                unused += c.get("eventId").getAsLong() == eventId && codeState(c) == 0 ? 1 : 0;
            }
            JsonObject o = new JsonObject();
            o.addProperty("ifCharge", true);
            o.addProperty("hasBuy", bought);
            o.addProperty("showActivationCode", true);
            o.addProperty("eventPrice", e.get("activationCodePrice").getAsDouble());
            o.addProperty("eventUnUsedCount", unused);
            JsonObject one = new JsonObject();
            one.addProperty("packageStr", "观赛劵1张（" + e.get("activationCodePrice").getAsDouble() + "元）");
            one.addProperty("businessType", "ACTIVATION_CODE");
            one.addProperty("price", e.get("activationCodePrice").getAsDouble());
            JsonArray packages = new JsonArray();
            packages.add(one);
            o.add("packageInfo", packages);
            o.add("payWayDtoList", shared.payWays.deepCopy());
            return o;
        }
    }

    private static int codeState(JsonObject c) {
        return c.get("usedBy").getAsLong() != 0 ? 1 : c.get("expireTime").getAsLong() < System.currentTimeMillis() ? 2 : 0;
    }

    /** pageNumber 从 1 起，pageSize 默认 10 */
    private static JsonObject page(JsonArray all, Map<String, String> p) {
        int number = Math.max(1, number(p.get("pageNumber")));
        int size = number(p.get("pageSize"));
        size = size > 0 ? size : 10;
        JsonArray results = new JsonArray();
        for (int i = (number - 1) * size; i < Math.min(all.size(), number * size); i++) {
            results.add(all.get(i).deepCopy());
        }
        JsonObject o = new JsonObject();
        o.add("results", results);
        o.addProperty("hasNext", number * size < all.size());
        return o;
    }

    private static JsonObject byId(Iterable<? extends JsonElement> items, String id) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String thisMonth() {
        return new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date());
    }

    private static boolean name(String s) {
        return s != null && s.trim().length() >= 2 && s.length() <= 8;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static int number(String s) {
        try {
            return s == null ? -1 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject badParam() {
        return reply(1003, "参数错误", null);
    }

    /** 赛事关注通知：用户关注的比赛开始记录与结束时各一条，新的在前 */
    private static JsonArray eventNotices(StandInStore.User user) {
        List<JsonObject> list = new ArrayList<>();
        EventArea events = StandInApiServer.area(EventArea.class);
        for (JsonElement e : events == null ? new JsonArray() : events.scoredMatches()) {
            JsonObject m = e.getAsJsonObject();
            if (!m.getAsJsonArray("fans").contains(new com.google.gson.JsonPrimitive(user.id))) {
                continue;
            }
            boolean started = m.getAsJsonArray("logs").size() > 0;
            boolean over = m.get("isover").getAsBoolean();
            for (int kind = 1; kind <= 2; kind++) {
                if (kind == 1 ? started : over) {
                    JsonObject n = new JsonObject();
                    n.addProperty("id", m.get("id").getAsLong() * 10 + kind);
                    n.addProperty("title", text(m, "name"));
                    n.addProperty("content", kind == 1 ? "比赛已开始" : "比赛结束，比分 " + m.get("hostScore").getAsInt()
                            + ":" + m.get("guestScore").getAsInt());
                    n.addProperty("createTime", m.get("matchTime").getAsLong());
                    list.add(n);
                }
            }
        }
        list.sort((a, b) -> a.get("createTime").equals(b.get("createTime"))
                ? Long.compare(b.get("id").getAsLong() % 10, a.get("id").getAsLong() % 10)
                : Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    /** 审核通知：球队、联盟、好友、参赛球队与赛会报名的申请和邀请（isMy 为本人发出），取自各区，新的在前 */
    private static List<JsonObject> verifyMessages(StandInStore.User user) {
        List<JsonObject> list = new ArrayList<>();
        Area[] areas = {StandInApiServer.area(TeamArea.class), StandInApiServer.area(TeamArea.class), StandInApiServer.area(SocialArea.class),
                StandInApiServer.area(EventArea.class), StandInApiServer.area(EventArea.class)};
        String[] types = {"BBTEAM", "ALLIANCE", "FRIENDSHIP", "EVENTTEAM", "EVENT"};
        for (int i = 0; i < types.length; i++) {
            Map<String, String> q = new HashMap<>();
            q.put("type", types[i]);
            q.put("pageSize", "1000");
            JsonObject r = areas[i].serve("GET", "verify", q, null, user);
            for (JsonElement e : r.getAsJsonObject("data").getAsJsonArray("results")) {
                JsonObject m = e.getAsJsonObject();
                if (empty(text(m, "content"))) {
                    boolean mine = m.get("isMy").getAsBoolean();
                    m.addProperty("content", mine ? "您申请加" + text(m, "title") + "为好友" : text(m, "title") + "申请加您为好友");
                }
                list.add(m);
            }
        }
        list.sort((a, b) -> Long.compare(b.get("updateTime").getAsLong(), a.get("updateTime").getAsLong()));
        return list;
    }

    /** 帮助文章的解答，与 helps 的顺序一致 */
    private static final String[] HELP_ANSWERS = {
            "在赛事页找到报名中的赛会，点击报名，选择以球队或个人报名并填写参赛信息。",
            "在我的球队页点击创建球队，填写队名、所在地与联系人即可，创建人即为队长。",
            "在视频页进入直播间即可观看；收费比赛须先购买或使用观赛劵。",
            "积分可在积分商城兑换商品，也可在直播间为球队加油。",
            "在我的页面进入实名认证，填写姓名与身份证号并上传三张证件照。"};

    private JsonObject helpDetail(String id) {
        for (int i = 0; i < helps.size(); i++) {
            JsonObject h = helps.get(i).getAsJsonObject();
            if (h.get("id").getAsString().equals(id)) {
                JsonObject o = new JsonObject();
                o.addProperty("catalog", text(h, "title"));
                o.addProperty("content", "<p>" + (i < HELP_ANSWERS.length ? HELP_ANSWERS[i] : text(h, "title")) + "</p>");
                o.addProperty("updateTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(helpTime)));
                return reply(0, "成功", o);
            }
        }
        return reply(1404, "帮助文章不存在", null);
    }

    /** 协议页（用户协议、隐私政策、积分规则）的网页，没有该页为 null；积分规则列出在线奖励里给积分的各档 */
    static String protocolPage(String name) {
        String title;
        StringBuilder body = new StringBuilder();
        switch (name) {
            case "platform":
                title = "用户协议";
                body.append("<p>使用篮球客即表示您同意遵守本协议：如实填写资料，不发布违法或侵犯他人权益的内容。</p>");
                break;
            case "privacyPolicy":
                title = "隐私政策";
                body.append("<p>我们只为提供服务收集您的手机号、资料与位置；未经您同意不向第三方提供。</p>");
                break;
            case "point":
                title = "积分规则";
                synchronized (shared) {
                    int minutes = 0;
                    for (JsonElement e : shared.onlineStages) {
                        JsonObject s = e.getAsJsonObject();
                        minutes += s.get("timeInterval").getAsInt();
                        if (s.get("rewardSet").getAsInt() == 1) {
                            body.append("<p>在线满").append(minutes).append("分钟可领")
                                    .append(s.get("value").getAsInt()).append("积分</p>");
                        }
                    }
                }
                break;
            default:
                return null;
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>"
                + body + "</body></html>";
    }

    /** 某用户的个人资料（性别、地区、球员身高体重等），没有为空对象；供统计与球队平均身高用 */
    static JsonObject profile(long userId) {
        synchronized (shared) {
            Me me = shared.people.get(userId);
            return me == null ? new JsonObject() : me.profile.deepCopy();
        }
    }
}
