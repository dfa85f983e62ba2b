// Stand-in for the app's HTTP API server (not the real service): the endpoints of pickup games, friends, group chats, messages and courts.
package com.ixvitro.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** pickup games, friends, group chats, messages and courts */
class SocialArea implements Area {

    /** 好友关系的一方：state 为 NORMAL 或 DELETED，updateTime 供增量同步 */
    private static class Friend {
        String state = "NORMAL";
        long updateTime;
    }

    /** 好友验证消息：from 请求加 to 为好友 */
    private static class Verify {
        long id;
        long from;
        long to;
        String state = "WAIT";
        long updateTime;
    }

    /** 登记的球场：examineState 之外的字段照登记时的 JSON 保存 */
    private static class Court {
        long id;
        long creator;
        JsonObject info;
        long updateTime;
    }

    /** 某用户关注的一个球场 */
    private static class Favorite {
        String state = "NORMAL";
        long updateTime;
    }

    /** 约球：teamId 为 0 是个人约球，joined 放个人或球队的编号，captains 是发起与应约球队的队长 */
    private static class Invitation {
        long id;
        long creator;
        long teamId;
        long courtId;
        long playTime;
        String format;
        int inviteCount;
        boolean hasReferee;
        boolean showTel;
        final Set<Long> invited = new HashSet<>();
        final List<Long> joined = new ArrayList<>();
        final List<Long> captains = new ArrayList<>();
        boolean over;
        boolean cancelled;
        long createTime;
        long updateTime;
    }

    /** 群聊：members 按入群先后，键为用户编号 */
    private static class Group {
        long id;
        long creator;
        String name;
        final Map<Long, Member> members = new LinkedHashMap<>();
        long updateTime;
    }

    /** 群成员记录：id 是记录本身的编号 */
    private static class Member {
        long id;
        long updateTime;
    }

    private final Map<Long, Group> groups = new LinkedHashMap<>();
    private long nextGroupId = 6001;
    private long nextMemberId = 600001;
    private final Map<Long, Invitation> invitations = new LinkedHashMap<>();
    private long nextInvitationId = 8001;
    private final Map<Long, double[]> locations = new HashMap<>();
    /** 附近的球队与联盟只列这么近的（米），与客户端列附近球场时一样 */
    static final double NEAR = 15000;
    private final Map<Long, Court> courts = new LinkedHashMap<>();
    private final Map<Long, Map<Long, Favorite>> favorites = new HashMap<>();
    private long nextCourtId = 5001;
    private final Map<Long, Map<Long, Friend>> friends = new HashMap<>();
    private final Map<Long, Verify> verifies = new LinkedHashMap<>();
    /** "a>b"：a 关注了 b */
    private final Set<String> follows = new HashSet<>();
    /** "a>b"：a 屏蔽了粉丝 b */
    private final Set<String> blocked = new HashSet<>();
    private long nextVerifyId = 7000001;
    private long lastTime;

    @Override
    public synchronized JsonObject serve(String method, String path, Map<String, String> p, JsonObject body,
                                         StandInStore.User user) {
        if ("near/courts/".equals(path)) {
            path = "near/courts"; // 选择球场页的搜索框带末尾斜杠
        }
        String[] s = path.split("/");
        String first = s[0];
        if ("groupchat".equals(first)) {
            return user == null ? StandInApiServer.signInFirst() : groups(method, s, p, user);
        }
        if ("bbinvitations".equals(first)) {
            return user == null ? StandInApiServer.signInFirst() : engagements(method, s, p, body, user);
        }
        if ("court".equals(first) || "near/courts".equals(path) || "near/users".equals(path)
                || "user/location".equals(path)) {
            return user == null ? StandInApiServer.signInFirst() : courts(method, s, p, body, user);
        }
        if (!"user".equals(first) && !"friends".equals(first) && !"verify".equals(first) && !"fans".equals(first)) {
            return null;
        }
        if ("verify".equals(first) && !"GET".equals(method) && !(s.length == 3 && "accept".equals(s[2])
                && verifies.containsKey(number(s[1])))) {
            return null;
        }
        if ("verify".equals(first) && "GET".equals(method) && (s.length > 1 || !"FRIENDSHIP".equals(p.get("type")))) {
            return null;
        }
        if ("user".equals(first) && !(s.length == 2 && ("search".equals(s[1]) || "batch".equals(s[1]) || number(s[1]) > 0))) {
            return null;
        }
        if (user == null) {
            return StandInApiServer.signInFirst();
        }
        switch (method + " " + path) {
            case "GET user/search":
                return profile(find(p.get("phoneoralias")));
            case "GET user/batch":
                return batch(p.get("userIds"));
            case "GET friends":
                return friendList(user, number(p.get("updateTime")), p);
            case "DELETE friends":
                return unfriend(user, number(p.get("friendId")));
            case "GET verify":
                return verifyList(user, p);
            case "GET fans/relationship":
                return ok(new JsonPrimitive(relation(user.id, number(p.get("focusId")))));
            case "POST fans/focus":
                return focus(user, number(p.get("focusId")));
            case "DELETE fans/focus":
                follows.remove(user.id + ">" + number(p.get("focusId")));
                return ok(null);
            case "DELETE fans/black":
            case "DELETE fans/white":
            case "DELETE fans/remove":
                return fan(user, s[1], number(p.get("fansId")));
            case "GET fans/findFans":
            case "GET fans/findfocus":
                return fanList(user, "findFans".equals(s[1]), p);
            default:
                break;
        }
        if ("GET".equals(method) && "user".equals(first)) {
            return profile(StandInApiServer.store().user(number(s[1])));
        }
        if ("POST".equals(method) && "friends".equals(first) && s.length == 2) {
            return request(user, number(s[1]));
        }
        if ("POST".equals(method) && "verify".equals(first)) {
            return accept(user, verifies.get(number(s[1])));
        }
        return StandInApiServer.reply(404, "接口不存在", null);
    }

    // ---------- 好友 ----------

    private StandInStore.User find(String phoneOrAlias) {
        StandInStore store = StandInApiServer.store();
        StandInStore.User u = store.user(phoneOrAlias);
        if (u != null || phoneOrAlias == null) {
            return u;
        }
        for (long id : knownIds()) {
            StandInStore.User other = store.user(id);
            if (other != null && phoneOrAlias.equals(other.alias)) {
                return other;
            }
        }
        return null;
    }

    /** 搜索按昵称找人：遍历账号编号，直到连续若干个编号都不存在 */
    private List<Long> knownIds() {
        List<Long> ids = new ArrayList<>();
        int misses = 0;
        for (long id = 10001; misses < 50; id++) {
            if (StandInApiServer.store().user(id) == null) {
                misses++;
            } else {
                misses = 0;
                ids.add(id);
            }
        }
        return ids;
    }

    private JsonObject profile(StandInStore.User u) {
        return u == null ? StandInApiServer.reply(1401, "该用户不存在", null) : ok(userDto(u));
    }

    private static JsonObject userDto(StandInStore.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("loginName", u.loginName);
        o.addProperty("alias", u.alias);
        o.addProperty("name", u.alias);
        o.addProperty("avatarUrl", u.avatarUrl);
        JsonObject profile = MeArea.profile(u.id);
        o.addProperty("sex", profile.has("sex") && profile.get("sex").getAsBoolean());
        o.addProperty("trainyear", profile.has("trainyear") ? profile.get("trainyear").getAsInt() : 0);
        o.addProperty("honor", TeamArea.latestHonour(0, u.id, " "));
        o.add("player", profile.get("player"));
        return o;
    }

    private JsonObject batch(String ids) {
        JsonArray list = new JsonArray();
        if (ids != null) {
            for (String id : ids.split(",")) {
                StandInStore.User u = StandInApiServer.store().user(number(id));
                if (u != null) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", u.id);
                    o.addProperty("alias", u.alias);
                    list.add(o);
                }
            }
        }
        return ok(list);
    }

    private JsonObject request(StandInStore.User user, long friendId) {
        StandInStore.User other = StandInApiServer.store().user(friendId);
        if (other == null) {
            return StandInApiServer.reply(1401, "该用户不存在", null);
        }
        if (other.id == user.id) {
            return StandInApiServer.reply(1402, "不能添加自己为好友", null);
        }
        if (isFriend(user.id, other.id)) {
            return StandInApiServer.reply(1403, "对方已是您的好友", null);
        }
        for (Verify v : verifies.values()) {
            if (v.from == user.id && v.to == other.id && "WAIT".equals(v.state)) {
                v.updateTime = now();
                return ok(null);
            }
        }
        Verify v = new Verify();
        v.id = nextVerifyId++;
        v.from = user.id;
        v.to = other.id;
        v.updateTime = now();
        verifies.put(v.id, v);
        return ok(null);
    }

    private JsonObject accept(StandInStore.User user, Verify v) {
        if (v.to != user.id) {
            return StandInApiServer.reply(1404, "无权处理该请求", null);
        }
        if (!"WAIT".equals(v.state)) {
            return StandInApiServer.reply(1405, "该请求已处理", null);
        }
        v.state = "ACCEPT";
        v.updateTime = now();
        link(v.from, v.to, "NORMAL");
        link(v.to, v.from, "NORMAL");
        return ok(null);
    }

    private JsonObject unfriend(StandInStore.User user, long friendId) {
        if (!isFriend(user.id, friendId)) {
            return StandInApiServer.reply(1406, "对方不是您的好友", null);
        }
        link(user.id, friendId, "DELETED");
        link(friendId, user.id, "DELETED");
        return ok(null);
    }

    private void link(long owner, long friendId, String state) {
        Map<Long, Friend> mine = friends.computeIfAbsent(owner, k -> new LinkedHashMap<>());
        Friend f = mine.computeIfAbsent(friendId, k -> new Friend());
        f.state = state;
        f.updateTime = now();
    }

    private boolean isFriend(long a, long b) {
        Friend f = friends.getOrDefault(a, new HashMap<>()).get(b);
        return f != null && "NORMAL".equals(f.state);
    }

    /** 自 updateTime 之后变动的好友（含已删除的，供客户端同步） */
    private JsonObject friendList(StandInStore.User user, long since, Map<String, String> p) {
        List<JsonElement> rows = new ArrayList<>();
        for (Map.Entry<Long, Friend> e : friends.getOrDefault(user.id, new HashMap<>()).entrySet()) {
            StandInStore.User u = StandInApiServer.store().user(e.getKey());
            if (u != null && e.getValue().updateTime > since) {
                JsonObject o = new JsonObject();
                o.addProperty("state", e.getValue().state);
                o.addProperty("updateTime", e.getValue().updateTime);
                o.add("userInfoDTO", userDto(u));
                rows.add(o);
            }
        }
        return ok(page(rows, p));
    }

    private JsonObject verifyList(StandInStore.User user, Map<String, String> p) {
        long since = number(p.get("updateTime"));
        List<JsonElement> rows = new ArrayList<>();
        for (Verify v : verifies.values()) {
            boolean mine = v.from == user.id;
            if ((mine || v.to == user.id) && v.updateTime > since) {
                StandInStore.User other = StandInApiServer.store().user(mine ? v.to : v.from);
                if (other != null) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", v.id);
                    o.addProperty("orgId", other.id);
                    o.addProperty("msgType", "FRIENDSHIP");
                    o.addProperty("title", other.alias);
                    o.addProperty("state", v.state);
                    o.addProperty("updateTime", v.updateTime);
                    o.addProperty("isMy", mine);
                    rows.add(0, o);
                }
            }
        }
        return ok(page(rows, p));
    }

    // ---------- 群聊 ----------

    private JsonObject groups(String method, String[] s, Map<String, String> p, StandInStore.User user) {
        if (s.length == 1) {
            return "POST".equals(method) ? createGroup(user, ids(p.get("@body"))) : groupList(user, p);
        }
        Group g = groups.get(number(s[1]));
        if (g == null || !g.members.containsKey(user.id)) {
            return StandInApiServer.reply(1701, "您不在该群聊中", null);
        }
        if (s.length == 3 && "members".equals(s[2])) {
            return "POST".equals(method) ? addMembers(g, ids(p.get("@body")), 500) : memberList(g, p);
        }
        if (s.length == 3 && "name".equals(s[2]) && "POST".equals(method)) {
            String name = p.get("name") == null ? "" : p.get("name").trim();
            if (name.isEmpty() || name.length() > 20) {
                return StandInApiServer.reply(1702, "请输入1-20个字的群名称", null);
            }
            g.name = name;
            g.updateTime = now();
            return ok(null);
        }
        return StandInApiServer.reply(404, "接口不存在", null);
    }

    /** 发起人加上至多 49 位选中的用户；群名取前几位成员的昵称 */
    private JsonObject createGroup(StandInStore.User user, List<Long> ids) {
        ids.remove(Long.valueOf(user.id));
        if (ids.isEmpty()) {
            return StandInApiServer.reply(1703, "请选择联系人", null);
        }
        Group g = new Group();
        g.id = nextGroupId;
        g.creator = user.id;
        addMembers(g, Collections.singletonList(user.id), 1);
        JsonObject refused = addMembers(g, ids, 50);
        if (refused.get("code").getAsInt() != 0) {
            return refused;
        }
        List<String> names = new ArrayList<>();
        for (long id : g.members.keySet()) {
            if (names.size() < 3) {
                names.add(StandInApiServer.store().user(id).alias);
            }
        }
        g.name = String.join("、", names);
        groups.put(nextGroupId++, g);
        return ok(new JsonPrimitive(g.id));
    }

    private JsonObject addMembers(Group g, List<Long> ids, int max) {
        List<Long> fresh = new ArrayList<>();
        for (long id : ids) {
            if (StandInApiServer.store().user(id) == null) {
                return StandInApiServer.reply(1401, "该用户不存在", null);
            }
            if (!g.members.containsKey(id) && !fresh.contains(id)) {
                fresh.add(id);
            }
        }
        if (g.members.size() + fresh.size() > max) {
            return StandInApiServer.reply(1704, "群成员最多" + max + "人", null);
        }
        for (long id : fresh) {
            Member m = new Member();
            m.id = nextMemberId++;
            m.updateTime = now();
            g.members.put(id, m);
        }
        g.updateTime = now();
        return ok(null);
    }

    /** 我所在的、自 updateTime 之后变动的群；新群默认保存到通讯录 */
    private JsonObject groupList(StandInStore.User user, Map<String, String> p) {
        long since = number(p.get("updateTime"));
        List<JsonElement> rows = new ArrayList<>();
        for (Group g : groups.values()) {
            if (g.members.containsKey(user.id) && g.updateTime > since) {
                JsonObject o = new JsonObject();
                o.addProperty("id", g.id);
                o.addProperty("name", g.name);
                o.addProperty("creatorId", g.creator);
                o.addProperty("state", "NORMAL");
                o.addProperty("exit", false);
                o.addProperty("doNotDisturb", false);
                o.addProperty("needSync", true);
                o.addProperty("updateTime", g.updateTime);
                rows.add(o);
            }
        }
        return ok(page(rows, p));
    }

    private JsonObject memberList(Group g, Map<String, String> p) {
        long since = number(p.get("updateTime"));
        List<JsonElement> rows = new ArrayList<>();
        for (Map.Entry<Long, Member> e : g.members.entrySet()) {
            StandInStore.User u = StandInApiServer.store().user(e.getKey());
            if (u != null && e.getValue().updateTime > since) {
                JsonObject o = new JsonObject();
                o.addProperty("id", e.getValue().id);
                o.addProperty("groupId", g.id);
                o.addProperty("userId", u.id);
                o.addProperty("alias", u.alias);
                o.addProperty("state", "NORMAL");
                o.addProperty("updateTime", e.getValue().updateTime);
                rows.add(o);
            }
        }
        return ok(page(rows, p));
    }

    /** 请求体里的编号列表："[1, 2]" 或 "1,2" */
    private static List<Long> ids(String body) {
        List<Long> ids = new ArrayList<>();
        if (body != null) {
            for (String id : body.replace("[", "").replace("]", "").split(",")) {
                if (number(id) > 0) {
                    ids.add(number(id));
                }
            }
        }
        return ids;
    }

    // ---------- 约球 ----------

    private JsonObject engagements(String method, String[] s, Map<String, String> p, JsonObject body, StandInStore.User user) {
        if (s.length == 1) {
            return "POST".equals(method) ? publish(user, body) : hall(p);
        }
        if ("GET".equals(method) && s.length == 2 && ("invites".equals(s[1]) || "create".equals(s[1]) || "joined".equals(s[1]))) {
            List<JsonElement> rows = new ArrayList<>();
            for (Invitation v : invitations.values()) {
                boolean mine = "invites".equals(s[1]) ? v.invited.contains(user.id) && !v.cancelled
                        : "create".equals(s[1]) ? v.creator == user.id
                        : v.creator != user.id && (v.teamId == 0 ? v.joined.contains(user.id) : v.captains.contains(user.id));
                if (mine) {
                    rows.add(0, summary(v));
                }
            }
            return ok(page(rows, p));
        }
        Invitation v = invitations.get(number(s[1]));
        if (v == null) {
            return StandInApiServer.reply(1601, "约球不存在", null);
        }
        if (s.length == 2 && "GET".equals(method)) {
            return ok(detail(v, user));
        }
        boolean creator = v.creator == user.id;
        if (s.length == 2 && "DELETE".equals(method)) {
            if (!creator) {
                return StandInApiServer.reply(1602, "只有发起人可以操作", null);
            }
            invitations.remove(v.id);
            return ok(null);
        }
        if (v.over || v.cancelled) {
            return StandInApiServer.reply(1603, "约球已结束", null);
        }
        if (s.length == 3 && "cancelorexit".equals(s[2]) && "POST".equals(method)) {
            if (creator) {
                v.cancelled = true;
            } else if (v.teamId == 0 ? !v.joined.remove(user.id) : !leave(v, user.id)) {
                return StandInApiServer.reply(1604, "您未参加该约球", null);
            }
            v.updateTime = now();
            return ok(null);
        }
        if (s.length == 3 && "end".equals(s[2]) && "POST".equals(method)) {
            if (!creator) {
                return StandInApiServer.reply(1602, "只有发起人可以操作", null);
            }
            // 到场名单只能是已参加的个人或球队
            if (!v.joined.containsAll(ids(p.get("@body")))) {
                return StandInApiServer.reply(1611, "到场名单有误", null);
            }
            v.over = true;
            v.updateTime = now();
            return ok(null);
        }
        if (s.length == 4 && "member".equals(s[2])) {
            long member = number(s[3]);
            if ("DELETE".equals(method)) {
                if (!creator) {
                    return StandInApiServer.reply(1602, "只有发起人可以操作", null);
                }
                int i = v.joined.indexOf(member);
                if (i < 0) {
                    return StandInApiServer.reply(1604, "对方未参加该约球", null);
                }
                v.joined.remove(i);
                if (v.teamId != 0) {
                    v.captains.remove(i + 1);
                }
                v.updateTime = now();
                return ok(null);
            }
            return join(v, user, member);
        }
        return StandInApiServer.reply(404, "接口不存在", null);
    }

    /** 发起：球场须存在，时间不早于现在，人数或队数 1 到 50 */
    private JsonObject publish(StandInStore.User user, JsonObject body) {
        Court court = body == null || !body.has("courtId") ? null : courts.get(body.get("courtId").getAsLong());
        if (court == null) {
            return StandInApiServer.reply(1605, "请选择球场", null);
        }
        long playTime = body.has("playTime") ? body.get("playTime").getAsLong() : 0;
        if (playTime < System.currentTimeMillis() - 60000) {
            return StandInApiServer.reply(1606, "请选择大于当前时间的日期", null);
        }
        int count = body.has("inviteCount") ? body.get("inviteCount").getAsInt() : 0;
        if (count < 1 || count > 50) {
            return StandInApiServer.reply(1607, "请输入1-50的总人数", null);
        }
        Invitation v = new Invitation();
        v.id = nextInvitationId++;
        v.creator = user.id;
        v.teamId = body.has("createTeamId") ? body.get("createTeamId").getAsLong() : 0;
        v.courtId = court.id;
        v.playTime = playTime;
        v.format = "HALF".equals(text(body, "format")) ? "HALF" : "WHOLE";
        v.inviteCount = count;
        v.hasReferee = body.has("hasReferee") && body.get("hasReferee").getAsBoolean();
        v.showTel = body.has("isShowTel") && body.get("isShowTel").getAsBoolean();
        if (body.has("inviteIds") && body.get("inviteIds").isJsonArray()) {
            for (JsonElement id : body.getAsJsonArray("inviteIds")) {
                v.invited.add(id.getAsLong());
            }
        }
        if (v.teamId != 0) {
            v.captains.add(user.id);
        }
        v.createTime = v.updateTime = now();
        invitations.put(v.id, v);
        return ok(null);
    }

    private JsonObject join(Invitation v, StandInStore.User user, long member) {
        if (v.creator == user.id || member == v.teamId) {
            return StandInApiServer.reply(1608, "不能参加自己发起的约球", null);
        }
        if (v.teamId == 0 && member != user.id) {
            return StandInApiServer.reply(1003, "参数错误", null);
        }
        if (v.joined.contains(member)) {
            return StandInApiServer.reply(1609, "您已参加该约球", null);
        }
        if (v.joined.size() >= v.inviteCount) {
            return StandInApiServer.reply(1610, "约球人数已满", null);
        }
        v.joined.add(member);
        if (v.teamId != 0) {
            v.captains.add(user.id);
        }
        v.updateTime = now();
        return StandInApiServer.reply(0, v.teamId == 0 ? "参加成功" : "挑战成功", null);
    }

    private static boolean leave(Invitation v, long captain) {
        int i = v.captains.indexOf(captain);
        if (i < 1) {
            return false;
        }
        v.captains.remove(i);
        v.joined.remove(i - 1);
        return true;
    }

    /** 约球大厅：未结束的个人（type 0）或球队（type 1）约球，可按赛制、省市筛选，按发布或约球时间排序 */
    private JsonObject hall(Map<String, String> p) {
        boolean teams = "1".equals(p.get("type"));
        String format = p.get("format");
        String province = p.get("province");
        String city = p.get("city");
        List<Invitation> found = new ArrayList<>();
        for (Invitation v : invitations.values()) {
            Court c = courts.get(v.courtId);
            if (!v.over && !v.cancelled && (v.teamId != 0) == teams && c != null
                    && (format == null || format.isEmpty() || format.equals(v.format))
                    && (province == null || province.isEmpty() || province.equals(text(c.info, "province")))
                    && (city == null || city.isEmpty() || city.equals(text(c.info, "city")))) {
                found.add(v);
            }
        }
        boolean byPlayTime = "1".equals(p.get("sortType"));
        found.sort((a, b) -> byPlayTime ? Long.compare(a.playTime, b.playTime) : Long.compare(b.createTime, a.createTime));
        List<JsonElement> rows = new ArrayList<>();
        for (Invitation v : found) {
            rows.add(summary(v));
        }
        return ok(page(rows, p));
    }

    private JsonObject summary(Invitation v) {
        JsonObject o = new JsonObject();
        o.addProperty("id", v.id);
        o.addProperty("playTime", v.playTime);
        Court c = courts.get(v.courtId);
        o.addProperty("courtName", c == null ? null : text(c.info, "courtName"));
        o.addProperty("format", v.format);
        o.addProperty("inviteCount", v.inviteCount);
        o.addProperty("joinedCount", v.joined.size());
        o.addProperty("updateTime", v.updateTime);
        return o;
    }

    private JsonObject detail(Invitation v, StandInStore.User user) {
        JsonObject o = summary(v);
        o.remove("joinedCount");
        Court c = courts.get(v.courtId);
        if (c != null) {
            o.addProperty("courtAddress", text(c.info, "courtAddress"));
            o.add("latitude", c.info.get("latitude"));
            o.add("longitude", c.info.get("longitude"));
        }
        o.addProperty("hasReferee", v.hasReferee);
        o.addProperty("isShowTel", v.showTel);
        StandInStore.User creator = StandInApiServer.store().user(v.creator);
        if (v.showTel && creator != null) {
            o.addProperty("telephone", creator.loginName);
        }
        o.addProperty("createUserId", v.teamId == 0 ? v.creator : 0);
        o.addProperty("createTeamId", v.teamId);
        JsonArray joined = new JsonArray();
        v.joined.forEach(joined::add);
        o.add("joinedIds", joined);
        JsonArray captains = new JsonArray();
        v.captains.forEach(captains::add);
        o.add("captainIds", captains);
        o.addProperty("isover", v.over || v.cancelled);
        o.addProperty("isMy", v.creator == user.id);
        o.addProperty("isjoined", v.teamId == 0 ? v.joined.contains(user.id) : v.captains.indexOf(user.id) > 0);
        return o;
    }

    // ---------- 球场 ----------

    private JsonObject courts(String method, String[] s, Map<String, String> p, JsonObject body, StandInStore.User user) {
        String path = String.join("/", s);
        switch (method + " " + path) {
            case "POST user/location":
                double lat = decimal(p.get("latitude"));
                double lng = decimal(p.get("longitude"));
                if (Double.isNaN(lat) || Double.isNaN(lng)) {
                    return StandInApiServer.reply(1003, "参数错误", null);
                }
                locations.put(user.id, new double[]{lat, lng});
                return ok(null);
            case "GET near/courts":
                return nearby(user, p);
            case "GET near/users":
                return nearbyUsers(user, p);
            case "POST court/courtflow":
                return register(user, body, null);
            case "GET court/favorites":
                return favoriteList(user, number(p.get("updateTime")), p);
            case "GET court/courtflows":
                return registeredList(user, number(p.get("updateTime")), p);
            default:
                break;
        }
        Court c = s.length > 2 ? courts.get(number(s[2])) : null;
        if ("GET".equals(method) && s.length == 3 && "courtflow".equals(s[1])) {
            return c == null ? noCourt() : ok(courtDto(c, user));
        }
        if ("POST".equals(method) && s.length == 4 && "courtflow".equals(s[1])) {
            if (c == null) {
                return noCourt();
            }
            return c.creator != user.id ? StandInApiServer.reply(1503, "只能修改自己登记的球场", null) : register(user, body, c);
        }
        if ("POST".equals(method) && s.length == 3 && "favorite".equals(s[2])) {
            return favorite(user, courts.get(number(s[1])), number(p.get("favorite")) == 1);
        }
        return StandInApiServer.reply(404, "接口不存在", null);
    }

    private static JsonObject noCourt() {
        return StandInApiServer.reply(1501, "球场不存在", null);
    }

    /** 登记或修改：名称、地点与 1 到 200 个场地必填；替身没有审核员，登记即通过 */
    private JsonObject register(StandInStore.User user, JsonObject body, Court c) {
        if (body == null || text(body, "courtName") == null || text(body, "courtAddress") == null
                || !body.has("latitude") || !body.has("longitude")) {
            return StandInApiServer.reply(1003, "请填写球场名称和地址", null);
        }
        long count = body.has("courtcount") ? body.get("courtcount").getAsLong() : 0;
        if (count < 1 || count > 200) {
            return StandInApiServer.reply(1003, "请填写1-200的球场数量", null);
        }
        for (Court other : courts.values()) {
            if (other != c && text(body, "courtName").equals(text(other.info, "courtName"))
                    && text(body, "courtAddress").equals(text(other.info, "courtAddress"))) {
                return StandInApiServer.reply(1502, "该球场已登记", null);
            }
        }
        if (c == null) {
            c = new Court();
            c.id = nextCourtId++;
            c.creator = user.id;
            courts.put(c.id, c);
        }
        c.info = body.deepCopy();
        c.updateTime = now();
        return ok(null);
    }

    /** 登记时的字段，照片换成 courtPicMap {编号: 地址}（只含存着的照片） */
    private JsonObject courtDto(Court c, StandInStore.User user) {
        JsonObject o = c.info.deepCopy();
        o.remove("courtPicIds");
        o.remove("courtPicId");
        JsonObject pictures = new JsonObject();
        for (JsonElement id : c.info.has("courtPicIds") && c.info.get("courtPicIds").isJsonArray()
                ? c.info.getAsJsonArray("courtPicIds") : new JsonArray()) {
            JsonObject f = StandInApiServer.store().file(id.getAsLong());
            if (f != null) {
                pictures.add(id.getAsString(), f.get("url"));
            }
        }
        o.add("courtPicMap", pictures);
        o.addProperty("id", c.id);
        o.addProperty("courtId", c.id);
        o.addProperty("examineState", "CHECKED");
        o.addProperty("state", "NORMAL");
        o.addProperty("updateTime", c.updateTime);
        Favorite f = favorites.getOrDefault(user.id, new HashMap<>()).get(c.id);
        o.addProperty("favorite", f != null && "NORMAL".equals(f.state));
        return o;
    }

    private JsonObject favorite(StandInStore.User user, Court c, boolean on) {
        if (c == null) {
            return noCourt();
        }
        Map<Long, Favorite> mine = favorites.computeIfAbsent(user.id, k -> new LinkedHashMap<>());
        Favorite f = mine.get(c.id);
        if (on == (f != null && "NORMAL".equals(f.state))) {
            return StandInApiServer.reply(1504, on ? "已关注该球场" : "未关注该球场", null);
        }
        if (f == null) {
            f = new Favorite();
            mine.put(c.id, f);
        }
        f.state = on ? "NORMAL" : "DELETED";
        f.updateTime = now();
        return ok(null);
    }

    private JsonObject favoriteList(StandInStore.User user, long since, Map<String, String> p) {
        List<JsonElement> rows = new ArrayList<>();
        for (Map.Entry<Long, Favorite> e : favorites.getOrDefault(user.id, new HashMap<>()).entrySet()) {
            Court c = courts.get(e.getKey());
            if (c != null && e.getValue().updateTime > since) {
                JsonObject o = new JsonObject();
                o.add("courtFlow", courtDto(c, user));
                o.addProperty("state", e.getValue().state);
                o.addProperty("updateTime", e.getValue().updateTime);
                rows.add(o);
            }
        }
        return ok(page(rows, p));
    }

    private JsonObject registeredList(StandInStore.User user, long since, Map<String, String> p) {
        List<JsonElement> rows = new ArrayList<>();
        for (Court c : courts.values()) {
            if (c.creator == user.id && c.updateTime > since) {
                rows.add(courtDto(c, user));
            }
        }
        return ok(page(rows, p));
    }

    /** 用户上报的位置 {纬度, 经度}，没报过为 null */
    synchronized double[] location(long userId) {
        return locations.get(userId);
    }

    /** 按与用户上报位置的距离（米）由近到远，可按室内/室外与名称筛选 */
    private JsonObject nearby(StandInStore.User user, Map<String, String> p) {
        double[] here = locations.get(user.id);
        if (here == null) {
            return StandInApiServer.reply(1505, "请开启定位在试", null);
        }
        String type = p.get("type");
        String name = p.get("courtName");
        List<JsonObject> rows = new ArrayList<>();
        for (Court c : courts.values()) {
            if ((type == null || type.equals(text(c.info, "type")))
                    && (name == null || text(c.info, "courtName").contains(name))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", c.id);
                o.addProperty("courtFlowId", c.id);
                for (String key : new String[]{"courtName", "courtAddress", "type", "floor", "hascharge", "haslight"}) {
                    if (c.info.has(key)) {
                        o.add(key, c.info.get(key));
                    }
                }
                o.addProperty("distance", Math.round(distance(here, c.info)));
                rows.add(o);
            }
        }
        rows.sort((a, b) -> Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble()));
        return ok(page(new ArrayList<>(rows), p));
    }

    /** 上报过位置的其他用户，由近到远；type 1 到 3 只列存了球员、教练、裁判资料的，人人都是球迷（type 4） */
    private JsonObject nearbyUsers(StandInStore.User user, Map<String, String> p) {
        double[] here = locations.get(user.id);
        if (here == null) {
            return StandInApiServer.reply(1505, "请开启定位在试", null);
        }
        long type = number(p.get("type"));
        String[] roles = {"player", "coach", "referee"};
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<Long, double[]> e : locations.entrySet()) {
            StandInStore.User u = StandInApiServer.store().user(e.getKey());
            JsonObject profile = u == null ? null : MeArea.profile(u.id);
            if (u != null && u.id != user.id && (type == 0 || type == 4
                    || type >= 1 && type <= 3 && profile.has(roles[(int) type - 1]))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", u.id);
                o.addProperty("alias", u.alias);
                o.addProperty("isPlayer", profile.has("player"));
                o.addProperty("isCoach", profile.has("coach"));
                o.addProperty("isReferee", profile.has("referee"));
                o.addProperty("distance", Math.round(distance(here, e.getValue()[0], e.getValue()[1])));
                rows.add(o);
            }
        }
        rows.sort((a, b) -> Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble()));
        return ok(page(new ArrayList<>(rows), p));
    }

    private static double distance(double[] here, JsonObject court) {
        return distance(here, court.get("latitude").getAsDouble(), court.get("longitude").getAsDouble());
    }

    /** 两点间的直线距离（米） */
    static double distance(double[] here, double latitude, double longitude) {
        double lat1 = Math.toRadians(here[0]);
        double lat2 = Math.toRadians(latitude);
        double dLng = Math.toRadians(longitude - here[1]);
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    // ---------- 关注与粉丝 ----------

    /** 0 无关系，1 对方是我的粉丝，2 对方是被我屏蔽的粉丝；我关注了对方再加 3 */
    private int relation(long me, long other) {
        int state = blocked.contains(me + ">" + other) ? 2 : follows.contains(other + ">" + me) ? 1 : 0;
        return follows.contains(me + ">" + other) ? state + 3 : state;
    }

    private JsonObject focus(StandInStore.User user, long focusId) {
        if (StandInApiServer.store().user(focusId) == null) {
            return StandInApiServer.reply(1401, "该用户不存在", null);
        }
        if (focusId == user.id) {
            return StandInApiServer.reply(1407, "不能关注自己", null);
        }
        follows.add(user.id + ">" + focusId);
        return ok(null);
    }

    private JsonObject fan(StandInStore.User user, String action, long fansId) {
        if (!follows.contains(fansId + ">" + user.id)) {
            return StandInApiServer.reply(1408, "对方不是您的粉丝", null);
        }
        if ("black".equals(action)) {
            blocked.add(user.id + ">" + fansId);
        } else {
            blocked.remove(user.id + ">" + fansId);
            if ("remove".equals(action)) {
                follows.remove(fansId + ">" + user.id);
            }
        }
        return ok(null);
    }

    /** myId 的粉丝（fans 为 true）或关注的人，可按昵称筛选 */
    private JsonObject fanList(StandInStore.User user, boolean fans, Map<String, String> p) {
        long me = p.containsKey("myId") ? number(p.get("myId")) : user.id;
        String alias = p.get("alias");
        List<JsonElement> rows = new ArrayList<>();
        for (String f : follows) {
            String[] ab = f.split(">");
            long a = Long.parseLong(ab[0]);
            long b = Long.parseLong(ab[1]);
            StandInStore.User u = StandInApiServer.store().user(fans ? a : b);
            if ((fans ? b : a) == me && u != null
                    && (alias == null || alias.isEmpty() || "null".equals(alias) || u.alias.contains(alias))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", u.id);
                o.addProperty("alias", u.alias);
                o.addProperty("isAdd", isFriend(user.id, u.id));
                rows.add(o);
            }
        }
        return ok(page(rows, p));
    }

    // ---------- 公用 ----------

    private long now() {
        lastTime = Math.max(lastTime + 1, System.currentTimeMillis());
        return lastTime;
    }

    /** {results, hasNext}：pageNumber 从 1 起 */
    private static JsonObject page(List<JsonElement> rows, Map<String, String> p) {
        int size = (int) Math.max(1, number(p.get("pageSize")) > 0 ? number(p.get("pageSize")) : 20);
        int number = (int) Math.max(1, number(p.get("pageNumber")));
        JsonArray results = new JsonArray();
        int from = (number - 1) * size;
        for (int i = from; i < rows.size() && i < from + size; i++) {
            results.add(rows.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("results", results);
        o.addProperty("hasNext", rows.size() > from + size);
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        return StandInApiServer.reply(0, "成功", data);
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() || e.getAsString().isEmpty() ? null : e.getAsString();
    }

    private static double decimal(String s) {
        try {
            return s == null ? Double.NaN : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static long number(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
