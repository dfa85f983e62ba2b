// Stand-in for the app's HTTP API server (not the real service): teams, alliances and their join requests in memory.
package com.ixvitro.server;

import static com.ixvitro.server.TeamArea.fail;
import static com.ixvitro.server.TeamArea.id;
import static com.ixvitro.server.TeamArea.ids;
import static com.ixvitro.server.TeamArea.num;
import static com.ixvitro.server.TeamArea.ok;
import static com.ixvitro.server.TeamArea.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class TeamAreaData {

    static class Team {
        long id;
        String name;
        String about = "";
        String address = "";
        String province = "";
        String city = "";
        String cityCode = "";
        String adCode = "";
        String township = "";
        String linkMan;
        String telNumber;
        double latitude;
        double longitude;
        long avatarId;
        long captainId;
        long createTime;
        long updateTime;
        final LinkedHashMap<Long, Member> members = new LinkedHashMap<>();
        final Set<Long> fans = new LinkedHashSet<>();
    }

    static class Member {
        long id;
        long teamId;
        long userId;
        String name;
        int playerNo;
        String playerRole = "";
        boolean first;
        /** 队员资料页的性别、生日（毫秒）、证件号、身高与体重 */
        int sex;
        long age;
        String card = "";
        String height = "";
        String weight = "";
    }

    /** 入队/入盟的申请与邀请：由 toUser 同意或拒绝 */
    static class Msg {
        long id;
        String type;
        long orgId;
        long teamId;
        long fromUser;
        long toUser;
        boolean invite;
        String state = "WAIT";
        long updateTime;
    }

    static class Alliance {
        long id;
        String name;
        String about = "";
        String address = "";
        String province = "";
        String city = "";
        String cityCode = "";
        String adCode = "";
        String township = "";
        double latitude;
        double longitude;
        long logoId;
        long creatorId;
        long updateTime;
        /** 成员 id → 球队 id */
        final LinkedHashMap<Long, Long> members = new LinkedHashMap<>();
        final Set<Long> fans = new LinkedHashSet<>();
    }

    private final LinkedHashMap<Long, Team> teams = new LinkedHashMap<>();
    private final LinkedHashMap<Long, Alliance> alliances = new LinkedHashMap<>();
    private final LinkedHashMap<Long, Msg> msgs = new LinkedHashMap<>();
    /** 球队的赞助商：{id, teamId, name, type, about, phone, url, picId} */
    private final LinkedHashMap<Long, JsonObject> sponsors = new LinkedHashMap<>();
    private long nextSponsor = 1;
    private long nextTeam = 20001;
    private long nextMember = 40001;
    private long nextAlliance = 60001;
    /** 与其它业务的验证消息号错开 */
    private long nextMsg = 7000001;
    private final java.security.SecureRandom random = new java.security.SecureRandom();

    boolean holdsMessage(long msgId) {
        return msgs.containsKey(msgId);
    }

    // ---------------- 球队 ----------------

    JsonObject teams(String method, String[] s, Map<String, String> p, JsonObject body, StandInStore.User u) {
        String m = method + " " + (s.length > 1 ? s[1] : "");
        if (s[0].equals("near")) {
            return nearTeams(p, u);
        }
        if (s.length == 1) {
            return "GET".equals(method) ? myTeams(p, u) : null;
        }
        switch (m) {
            case "POST add":
                return saveTeam(body == null ? new JsonObject() : body, u);
            case "POST teamname":
                return ok("成功", bool(teamNamed(p.get("teamName"), 0) != null));
            case "GET search":
                return search(p, u);
            case "GET favorites":
                return favorites(p, u);
            case "GET batchsummary":
                return batchSummary(p);
            case "GET getTeamMember":
                return teamMember(id(p.get("memberId")));
            case "GET globalteam":
                return s.length > 2 ? teamsForAlliance(alliances.get(id(s[2])), p, u) : null;
            case "DELETE sponsors":
                return s.length == 3 ? deleteSponsor(sponsors.get(id(s[2])), u) : null;
            default:
                break;
        }
        if (s[1].equals("members") && s.length == 3) {
            return member(method, id(s[2]), body, u);
        }
        Team t = teams.get(id(s[1]));
        if (t == null) {
            return s[1].matches("[0-9]+") ? fail(1402, "球队不存在或已解散") : null;
        }
        String sub = method + " " + (s.length > 2 ? s[2] : "");
        switch (sub) {
            case "GET ":
                return ok("成功", teamDto(t, u));
            case "DELETE ":
                if (t.captainId != u.id) {
                    return fail(1403, "只有队长可以解散球队");
                }
                dissolve(t);
                return ok("球队已解散", null);
            case "GET members":
                List<JsonObject> list = new ArrayList<>();
                for (Member mb : t.members.values()) {
                    list.add(memberDto(t, mb));
                }
                return ok("成功", page(list, p));
            case "POST favorite":
                if (Boolean.parseBoolean(p.get("favorite"))) {
                    t.fans.add(u.id);
                    return ok("关注成功", null);
                }
                t.fans.remove(u.id);
                return ok("已取消关注", null);
            case "POST exit":
                Member me = memberOf(t, u.id);
                if (me == null) {
                    return fail(1404, "您不是该球队成员");
                }
                if (t.captainId == u.id) {
                    return fail(1405, "队长不能退出球队，请先转让队长");
                }
                t.members.remove(me.id);
                return ok("已退出球队", null);
            case "GET listpic":
                List<JsonObject> pics = new ArrayList<>();
                for (JsonObject f : StandInApiServer.store().files("BBTeamPic", t.id)) {
                    JsonObject o = new JsonObject();
                    o.add("id", f.get("id"));
                    o.add("createTime", f.get("createTime"));
                    o.add("cutUrl", f.get("url"));
                    o.add("originalUrl", f.get("url"));
                    o.addProperty("timeformat", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(f.get("createTime").getAsLong())));
                    pics.add(o);
                }
                return ok("成功", page(pics, p));
            case "POST delteampic":
                for (String picId : (p.get("ids") == null ? "" : p.get("ids")).split(";")) {
                    JsonObject f = StandInApiServer.store().file(id(picId));
                    if (f == null || f.get("teamId").getAsLong() != t.id || (t.captainId != u.id && f.get("owner").getAsLong() != u.id)) {
                        return fail(1403, "只能删除本队的照片");
                    }
                }
                for (String picId : p.get("ids").split(";")) {
                    StandInApiServer.store().deleteFile(id(picId));
                }
                return ok("删除成功", null);
            case "GET sponsors":
                List<JsonObject> list2 = new ArrayList<>();
                for (JsonObject x : sponsors.values()) {
                    if (x.get("teamId").getAsLong() == t.id) {
                        JsonObject o = x.deepCopy();
                        o.addProperty("pic", avatarUrl(x.get("picId").getAsLong()));
                        list2.add(o);
                    }
                }
                return ok("成功", page(list2, p));
            case "POST sponsors":
                return s.length == 4 && (s[3].equals("add") || s[3].equals("mod")) ? saveSponsor(t, s[3].equals("add"), body, u) : null;
            case "POST invite":
                return invitePlayers(t, ids(p.get("@body")), u);
            case "POST player":
                return addPlayers(t, p.get("@body"), u);
            default:
                return null;
        }
    }

    private JsonObject myTeams(Map<String, String> p, StandInStore.User u) {
        int type = num(p.get("teamType"), 0);
        long userId = p.containsKey("userId") ? id(p.get("userId")) : u.id;
        List<JsonObject> list = new ArrayList<>();
        for (Team t : newestFirst(teams)) {
            boolean captain = t.captainId == userId;
            if (memberOf(t, userId) != null && (type == 0 || (type == 1) == captain)) {
                list.add(teamDto(t, u));
            }
        }
        return ok("成功", page(list, p));
    }

    private JsonObject saveTeam(JsonObject b, StandInStore.User u) {
        String name = text(b, "teamName").trim();
        if (name.length() < 2 || name.length() > 16) {
            return fail(1003, "球队名称须为2到16个字");
        }
        long id = b.has("id") ? b.get("id").getAsLong() : 0;
        Team t;
        if (id == 0) {
            if (teamNamed(name, 0) != null) {
                return fail(1401, "球队名称已存在");
            }
            t = new Team();
            t.id = nextTeam++;
            t.captainId = u.id;
            t.createTime = System.currentTimeMillis();
            Member captain = new Member();
            captain.id = nextMember++;
            captain.teamId = t.id;
            captain.userId = u.id;
            captain.name = u.alias;
            t.members.put(captain.id, captain);
            teams.put(t.id, t);
        } else {
            t = teams.get(id);
            if (t == null) {
                return fail(1402, "球队不存在或已解散");
            }
            if (t.captainId != u.id) {
                return fail(1403, "只有队长可以修改球队资料");
            }
            if (teamNamed(name, id) != null) {
                return fail(1401, "球队名称已存在");
            }
        }
        t.name = name;
        t.about = text(b, "about");
        t.address = text(b, "teamAddress").trim();
        t.province = text(b, "province").trim();
        t.city = text(b, "city").trim();
        t.cityCode = text(b, "cityCode").trim();
        t.adCode = text(b, "adCode").trim();
        t.township = text(b, "township").trim();
        t.latitude = b.has("latitude") ? b.get("latitude").getAsDouble() : t.latitude;
        t.longitude = b.has("longitude") ? b.get("longitude").getAsDouble() : t.longitude;
        if (b.has("avatarId") && b.get("avatarId").getAsLong() != 0) {
            t.avatarId = b.get("avatarId").getAsLong();
        }
        if (b.has("linkMan")) {
            t.linkMan = text(b, "linkMan");
            t.telNumber = text(b, "telNumber");
        }
        t.updateTime = System.currentTimeMillis();
        return ok(id == 0 ? "创建成功" : "修改成功", new com.google.gson.JsonPrimitive(t.id));
    }

    private JsonObject search(Map<String, String> p, StandInStore.User u) {
        String name = p.get("teamName");
        int min = num(p.get("minMemberNum"), 0);
        int max = num(p.get("maxMemberNum"), 0);
        List<JsonObject> list = new ArrayList<>();
        for (Team t : newestFirst(teams)) {
            if ((name != null && !t.name.contains(name.trim()))
                    || !sameArea(p.get("province"), t.province) || !sameArea(p.get("cityCode"), t.cityCode)
                    || !sameArea(p.get("adCode"), t.adCode)
                    || t.members.size() < min || (max > 0 && t.members.size() > max)) {
                continue;
            }
            list.add(searchDto(t, u));
        }
        return ok("成功", page(list, p));
    }

    private JsonObject favorites(Map<String, String> p, StandInStore.User u) {
        List<JsonObject> list = new ArrayList<>();
        for (Team t : teams.values()) {
            if (t.fans.contains(u.id)) {
                list.add(searchDto(t, u));
            }
        }
        return ok("成功", page(list, p));
    }

    private JsonObject batchSummary(Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (long id : ids(p.get("teamIdsStr"))) {
            Team t = teams.get(id);
            if (t != null) {
                JsonObject o = new JsonObject();
                o.addProperty("id", t.id);
                o.addProperty("name", t.name);
                o.addProperty("avatarUrl", avatarUrl(t.avatarId));
                o.addProperty("averageHeight", averageHeight(t));
                o.addProperty("winrate", PlayerArea.winrate(t.id));
                o.addProperty("memberSize", t.members.size());
                out.add(o);
            }
        }
        return ok("成功", out);
    }

    /** 离用户上报的位置不到 NEAR 的、定了位的球队，由近到远 */
    private JsonObject nearTeams(Map<String, String> p, StandInStore.User u) {
        String name = p.get("teamName");
        double[] here = StandInApiServer.area(SocialArea.class).location(u.id);
        if (here == null) {
            return fail(1505, "请开启定位再试");
        }
        List<Team> found = new ArrayList<>();
        for (Team t : teams.values()) {
            if ((name == null || t.name.contains(name.trim())) && (t.latitude != 0 || t.longitude != 0)
                    && distance(here, t.latitude, t.longitude) < SocialArea.NEAR) {
                found.add(t);
            }
        }
        found.sort((a, b) -> Long.compare(distance(here, a.latitude, a.longitude), distance(here, b.latitude, b.longitude)));
        List<JsonObject> list = new ArrayList<>();
        for (Team t : found) {
            JsonObject o = new JsonObject();
            o.addProperty("id", t.id);
            o.addProperty("name", t.name);
            o.addProperty("distance", distance(here, t.latitude, t.longitude));
            o.addProperty("averageHeight", averageHeight(t));
            o.addProperty("winrate", PlayerArea.winrate(t.id));
            o.addProperty("memberSize", t.members.size());
            o.addProperty("avatarUrl", avatarUrl(t.avatarId));
            o.addProperty("captainId", t.captainId);
            o.addProperty("captainName", alias(t.captainId));
            list.add(o);
        }
        return ok("成功", page(list, p));
    }

    /** 与用户上报的位置（user/location）的直线距离（米） */
    private static long distance(double[] here, double lat, double lng) {
        return Math.round(SocialArea.distance(here, lat, lng));
    }

    private JsonObject member(String method, long memberId, JsonObject b, StandInStore.User u) {
        Team t = null;
        Member mb = null;
        for (Team x : teams.values()) {
            if (x.members.containsKey(memberId)) {
                t = x;
                mb = x.members.get(memberId);
            }
        }
        if (mb == null) {
            return fail(1406, "该成员不存在");
        }
        if (t.captainId != u.id) {
            return fail(1403, "只有队长可以管理成员");
        }
        if ("DELETE".equals(method)) {
            if (mb.userId == t.captainId) {
                return fail(1405, "不能移出队长");
            }
            t.members.remove(memberId);
            return ok("已移出球队", null);
        }
        if (!"POST".equals(method) || b == null) {
            return null;
        }
        if (b.has("playerNo")) {
            mb.playerNo = b.get("playerNo").getAsInt();
        }
        if (b.has("playerRole")) {
            mb.playerRole = text(b, "playerRole");
        }
        if (b.has("isfirst")) {
            mb.first = b.get("isfirst").getAsBoolean();
        }
        profile(mb, b);
        if (b.has("isCaptain") && b.get("isCaptain").getAsBoolean() && mb.userId != t.captainId) {
            if (mb.userId == 0) {
                return fail(1407, "该球员还没有账号，不能设为队长");
            }
            t.captainId = mb.userId;
        }
        return ok("修改成功", null);
    }

    private JsonObject invitePlayers(Team t, List<Long> userIds, StandInStore.User u) {
        if (t.captainId != u.id) {
            return fail(1403, "只有队长可以邀请球员");
        }
        if (userIds.isEmpty()) {
            return fail(1003, "请选择球员");
        }
        for (long userId : userIds) {
            if (StandInApiServer.store().user(userId) != null && memberOf(t, userId) == null
                    && pending("BBTEAM", t.id, 0, userId) == null) {
                message("BBTEAM", t.id, 0, u.id, userId, true);
            }
        }
        return ok("邀请已发送", null);
    }

    /** 队长为球队增加球员（无账号的球员只有名字和号码） */
    private JsonObject addPlayers(Team t, String raw, StandInStore.User u) {
        if (t.captainId != u.id) {
            return fail(1403, "只有队长可以增加球员");
        }
        JsonArray players = raw == null ? null : array(raw);
        if (players == null || players.size() == 0) {
            return fail(1003, "请输入球员");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : players) {
            JsonObject o = e.getAsJsonObject();
            Member mb = new Member();
            mb.id = nextMember++;
            mb.teamId = t.id;
            mb.name = text(o, "name");
            mb.playerNo = o.has("playno") ? o.get("playno").getAsInt() : 0;
            mb.playerRole = text(o, "playerRole");
            profile(mb, o);
            // 每名球员得一个账号（号码登录）与初始密码，由队长转交
            String loginName = "66" + mb.id;
            String password = String.format("%06d", random.nextInt(1000000));
            mb.userId = StandInApiServer.store().register(loginName, md5(password), mb.name, "86").id;
            t.members.put(mb.id, mb);
            JsonObject r = new JsonObject();
            r.addProperty("name", mb.name);
            r.addProperty("playno", mb.playerNo);
            r.addProperty("loginName", loginName);
            r.addProperty("password", password);
            out.add(r);
        }
        return ok("增加球员成功", out);
    }

    /** 一名队员的资料（队员资料页）；没有该队员（新增队员的空白表）时答 1406 */
    private JsonObject teamMember(long memberId) {
        for (Team t : teams.values()) {
            Member mb = t.members.get(memberId);
            if (mb != null) {
                JsonObject o = memberDto(t, mb);
                o.addProperty("captain", o.get("isCaptain").getAsBoolean());
                o.addProperty("sex", mb.sex);
                o.addProperty("age", mb.age);
                o.addProperty("card", mb.card);
                o.addProperty("height", mb.height);
                o.addProperty("weight", mb.weight);
                return ok("成功", o);
            }
        }
        return fail(1406, "该成员不存在");
    }

    /** 资料页发来的性别、生日、证件号、身高与体重（没发的不变） */
    private static void profile(Member mb, JsonObject b) {
        mb.sex = b.has("sex") ? b.get("sex").getAsInt() : mb.sex;
        mb.age = b.has("age") ? b.get("age").getAsLong() : mb.age;
        mb.card = b.has("card") ? text(b, "card") : mb.card;
        mb.height = b.has("height") ? text(b, "height") : mb.height;
        mb.weight = b.has("weight") ? text(b, "weight") : mb.weight;
    }

    private void dissolve(Team t) {
        teams.remove(t.id);
        for (Alliance a : alliances.values()) {
            a.members.values().removeIf(teamId -> teamId == t.id);
        }
        msgs.values().removeIf(x -> x.teamId == t.id || ("BBTEAM".equals(x.type) && x.orgId == t.id));
    }

    private JsonObject teamDto(Team t, StandInStore.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("teamName", t.name);
        o.addProperty("name", t.name);
        o.addProperty("about", t.about);
        o.addProperty("avatarUrl", avatarUrl(t.avatarId));
        o.addProperty("captainId", t.captainId);
        o.addProperty("captainName", alias(t.captainId));
        o.addProperty("teamAddress", t.address);
        o.addProperty("province", t.province);
        o.addProperty("city", t.city);
        o.addProperty("latitude", t.latitude);
        o.addProperty("longitude", t.longitude);
        o.addProperty("linkMan", t.linkMan);
        o.addProperty("telNumber", t.telNumber);
        o.addProperty("memberSize", t.members.size());
        o.addProperty("num", t.members.size());
        o.addProperty("favoriteNum", t.fans.size());
        o.addProperty("isFav", t.fans.contains(u.id));
        o.addProperty("isCaptain", t.captainId == u.id);
        o.addProperty("exit", memberOf(t, u.id) == null);
        o.addProperty("isApply", pending("BBTEAM", t.id, 0, 0, u.id) != null);
        o.addProperty("state", "NORMAL");
        o.addProperty("createTime", t.createTime);
        o.addProperty("updateTime", t.updateTime);
        o.addProperty("averageHeight", averageHeight(t));
        o.addProperty("winrate", PlayerArea.winrate(t.id));
        o.addProperty("honor", TeamArea.latestHonour(t.id, 0, ";"));
        return o;
    }

    private JsonObject searchDto(Team t, StandInStore.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("teamName", t.name);
        o.addProperty("avatarUrl", avatarUrl(t.avatarId));
        o.addProperty("averageHeight", averageHeight(t));
        o.addProperty("winrate", PlayerArea.winrate(t.id));
        o.addProperty("captainId", t.captainId);
        o.addProperty("captainName", alias(t.captainId));
        o.addProperty("memberSize", t.members.size());
        o.addProperty("isApply", pending("BBTEAM", t.id, 0, 0, u.id) != null);
        return o;
    }

    private JsonObject memberDto(Team t, Member mb) {
        JsonObject o = new JsonObject();
        o.addProperty("id", mb.id);
        o.addProperty("userId", mb.userId);
        StandInStore.User who = mb.userId == 0 ? null : StandInApiServer.store().user(mb.userId);
        o.addProperty("alias", who == null ? mb.name : who.alias);
        o.addProperty("name", who == null ? mb.name : who.alias);
        o.addProperty("loginName", who == null ? null : who.loginName);
        o.addProperty("playerNo", mb.playerNo);
        o.addProperty("playerRole", mb.playerRole);
        o.addProperty("isCaptain", mb.userId != 0 && mb.userId == t.captainId);
        o.addProperty("isfirst", mb.first);
        o.addProperty("state", "NORMAL");
        return o;
    }

    // ---------------- 球队设置与球队概要 ----------------

    /** 球队设置改资料（POST bbteams）：同修改球队资料，请求没带的资料（简介、地址、行政区划）照旧 */
    JsonObject modify(JsonObject b, StandInStore.User u) {
        Team t = b == null || !b.has("id") ? null : teams.get(b.get("id").getAsLong());
        if (t == null) {
            return fail(1402, "球队不存在或已解散");
        }
        JsonObject full = b.deepCopy();
        String[][] held = {{"about", t.about}, {"teamAddress", t.address}, {"province", t.province}, {"city", t.city},
                {"cityCode", t.cityCode}, {"adCode", t.adCode}, {"township", t.township}};
        for (String[] h : held) {
            if (!full.has(h[0]) || full.get(h[0]).isJsonNull()) {
                full.addProperty(h[0], h[1]);
            }
        }
        return saveTeam(full, u);
    }

    /** 用户（userId，缺省为本人）所在的球队，带他在队里的号码与位置 */
    JsonObject summary(Map<String, String> p, StandInStore.User u) {
        long userId = p.containsKey("userId") ? id(p.get("userId")) : u.id;
        List<JsonObject> list = new ArrayList<>();
        for (Team t : newestFirst(teams)) {
            Member mb = memberOf(t, userId);
            if (mb != null) {
                JsonObject o = new JsonObject();
                o.addProperty("id", t.id);
                o.addProperty("teamName", t.name);
                o.addProperty("avatarUrl", avatarUrl(t.avatarId));
                o.addProperty("playerNo", mb.playerNo);
                o.addProperty("playerRole", mb.playerRole);
                list.add(o);
            }
        }
        return ok("成功", page(list, p));
    }

    // ---------------- 验证消息（申请 / 邀请） ----------------

    JsonObject verify(String method, String[] s, Map<String, String> p, StandInStore.User u) {
        if (s.length == 4 && "POST".equals(method) && s[1].equals("team") && s[3].equals("apply")) {
            return applyTeam(teams.get(id(s[2])), u);
        }
        if (s.length == 4 && "POST".equals(method) && s[1].equals("alliance")) {
            Alliance a = alliances.get(id(s[2]));
            // 搜索页的“发送申请”走 invite：非创建人发来的即是队长为自己球队的申请
            return allianceRequest(a, s[3].equals("apply") || (a != null && a.creatorId != u.id), ids(p.get("@body")), u);
        }
        if (s.length == 1 && "GET".equals(method)) {
            List<JsonObject> list = new ArrayList<>();
            List<Msg> all = new ArrayList<>(msgs.values());
            for (int i = all.size() - 1; i >= 0; i--) {
                Msg x = all.get(i);
                if (x.type.equals(p.get("type")) && (x.toUser == u.id || x.fromUser == u.id)) {
                    list.add(msgDto(x, u));
                }
            }
            return ok("成功", page(list, p));
        }
        if (s.length == 2 && "GET".equals(method)) {
            JsonObject o = new JsonObject();
            o.addProperty("isNew", pending(p.get("type"), 0, 0, u.id) != null ? 1 : 0);
            return ok("成功", o);
        }
        if (s.length == 3 && "POST".equals(method)) {
            return answer(msgs.get(id(s[1])), s[2].equals("accept"), u);
        }
        return null;
    }

    private JsonObject applyTeam(Team t, StandInStore.User u) {
        if (t == null) {
            return fail(1402, "球队不存在或已解散");
        }
        if (memberOf(t, u.id) != null) {
            return fail(1408, "您已是该球队成员");
        }
        if (pending("BBTEAM", t.id, 0, 0, u.id) != null) {
            return fail(1409, "已提交过申请，请等待队长审核");
        }
        message("BBTEAM", t.id, 0, u.id, t.captainId, false);
        return ok("已提交申请，请等待队长审核", null);
    }

    private JsonObject answer(Msg x, boolean accept, StandInStore.User u) {
        if (x == null) {
            return null;
        }
        if (x.toUser != u.id) {
            return fail(1410, "无权处理该消息");
        }
        if (!"WAIT".equals(x.state)) {
            return fail(1411, "该消息已处理");
        }
        if (accept) {
            if ("BBTEAM".equals(x.type)) {
                Team t = teams.get(x.orgId);
                long joiner = x.invite ? x.toUser : x.fromUser;
                if (t == null) {
                    return fail(1402, "球队不存在或已解散");
                }
                if (memberOf(t, joiner) == null) {
                    Member mb = new Member();
                    mb.id = nextMember++;
                    mb.teamId = t.id;
                    mb.userId = joiner;
                    t.members.put(mb.id, mb);
                }
            } else {
                Alliance a = alliances.get(x.orgId);
                if (a == null || !teams.containsKey(x.teamId)) {
                    return fail(1502, "联盟或球队已解散");
                }
                if (!a.members.containsValue(x.teamId)) {
                    a.members.put(nextMember++, x.teamId);
                }
            }
        }
        x.state = accept ? "ACCEPT" : "REJECT";
        x.updateTime = System.currentTimeMillis();
        return ok(accept ? "已同意" : "已拒绝", null);
    }

    private Msg message(String type, long orgId, long teamId, long from, long to, boolean invite) {
        Msg x = new Msg();
        x.id = nextMsg++;
        x.type = type;
        x.orgId = orgId;
        x.teamId = teamId;
        x.fromUser = from;
        x.toUser = to;
        x.invite = invite;
        x.updateTime = System.currentTimeMillis();
        msgs.put(x.id, x);
        return x;
    }

    /** 未处理的消息；为 0 的条件不限 */
    private Msg pending(String type, long orgId, long teamId, long to) {
        return pending(type, orgId, teamId, to, 0);
    }

    private Msg pending(String type, long orgId, long teamId, long to, long from) {
        for (Msg x : msgs.values()) {
            if (x.type.equals(type) && "WAIT".equals(x.state) && (orgId == 0 || x.orgId == orgId)
                    && (teamId == 0 || x.teamId == teamId) && (to == 0 || x.toUser == to)
                    && (from == 0 || x.fromUser == from)) {
                return x;
            }
        }
        return null;
    }

    private JsonObject msgDto(Msg x, StandInStore.User u) {
        boolean team = "BBTEAM".equals(x.type);
        String org = team ? (teams.containsKey(x.orgId) ? teams.get(x.orgId).name : "")
                : (alliances.containsKey(x.orgId) ? alliances.get(x.orgId).name : "");
        String who = team ? alias(x.fromUser) : (teams.containsKey(x.teamId) ? teams.get(x.teamId).name : "");
        JsonObject o = new JsonObject();
        o.addProperty("id", x.id);
        o.addProperty("orgId", x.orgId);
        o.addProperty("memberId", team ? x.fromUser : x.teamId);
        o.addProperty("msgType", x.type);
        o.addProperty("title", who);
        o.addProperty("content", x.invite ? who + "邀请加入" + org : who + "申请加入" + org);
        o.addProperty("source", org);
        o.addProperty("state", x.state);
        o.addProperty("updateTime", x.updateTime);
        o.addProperty("isMy", x.fromUser == u.id);
        return o;
    }

    // ---------------- 联盟 ----------------

    JsonObject alliances(String method, String[] s, Map<String, String> p, JsonObject body, StandInStore.User u) {
        if (s[0].equals("near")) {
            return nearAlliances(p, u);
        }
        if (s.length == 1) {
            return "POST".equals(method) ? saveAlliance(null, body, u) : null;
        }
        switch (method + " " + s[1]) {
            case "GET ownlist":
                List<JsonObject> own = new ArrayList<>();
                for (Alliance a : newestFirst(alliances)) {
                    if (a.creatorId == u.id) {
                        own.add(allianceDto(a, u));
                    }
                }
                return ok("成功", page(own, p));
            case "GET joinedlist":
            case "GET favorites":
                boolean joined = s[1].equals("joinedlist");
                List<JsonObject> list = new ArrayList<>();
                for (Alliance a : newestFirst(alliances)) {
                    if (joined ? hasTeamOf(a, u.id) : a.fans.contains(u.id)) {
                        JsonObject o = new JsonObject();
                        o.add("alliance", allianceDto(a, u));
                        o.addProperty("state", "NORMAL");
                        o.addProperty("updateTime", a.updateTime);
                        list.add(o);
                    }
                }
                return ok("成功", page(list, p));
            case "GET search":
                return searchAlliances(p, u);
            case "DELETE members":
                return s.length == 3 ? removeMember(id(s[2]), u) : null;
            default:
                break;
        }
        Alliance a = alliances.get(id(s[1]));
        if (a == null) {
            return s[1].matches("[0-9]+") ? fail(1501, "联盟不存在或已解散") : null;
        }
        switch (method + " " + (s.length > 2 ? s[2] : "")) {
            case "GET ":
                return ok("成功", allianceDto(a, u));
            case "POST ":
                return saveAlliance(a, body, u);
            case "DELETE ":
                if (a.creatorId != u.id) {
                    return fail(1503, "只有创建人可以解散联盟");
                }
                alliances.remove(a.id);
                msgs.values().removeIf(x -> "ALLIANCE".equals(x.type) && x.orgId == a.id);
                return ok("联盟已解散", null);
            case "GET members":
                List<JsonObject> list = new ArrayList<>();
                for (Map.Entry<Long, Long> e : a.members.entrySet()) {
                    Team t = teams.get(e.getValue());
                    JsonObject o = new JsonObject();
                    o.addProperty("id", e.getKey());
                    o.addProperty("teamId", t.id);
                    o.addProperty("teamName", t.name);
                    o.addProperty("avatarUrl", avatarUrl(t.avatarId));
                    o.addProperty("averageHeight", averageHeight(t));
                    o.addProperty("winrate", PlayerArea.winrate(t.id));
                    o.addProperty("memberSize", t.members.size());
                    o.addProperty("state", "NORMAL");
                    o.addProperty("updateTime", t.updateTime);
                    list.add(o);
                }
                return ok("成功", page(list, p));
            case "POST favorite":
                if ("1".equals(p.get("favorite"))) {
                    a.fans.add(u.id);
                    return ok("关注成功", null);
                }
                a.fans.remove(u.id);
                return ok("已取消关注", null);
            case "POST exit":
                List<Long> teamIds = ids(p.get("teamIdsStr"));
                for (long teamId : teamIds) {
                    Team t = teams.get(teamId);
                    if (t == null || t.captainId != u.id || !a.members.containsValue(teamId)) {
                        return fail(1504, "只有联盟内球队的队长可以退出联盟");
                    }
                }
                a.members.values().removeAll(teamIds);
                return ok("已退出联盟", null);
            default:
                return null;
        }
    }

    private JsonObject saveAlliance(Alliance a, JsonObject b, StandInStore.User u) {
        if (b == null) {
            return fail(1003, "参数错误");
        }
        String name = text(b, "allianceName").trim();
        if (name.length() < 4 || name.length() > 16) {
            return fail(1003, "联盟名称须为4到16个字");
        }
        for (Alliance x : alliances.values()) {
            if (x != a && x.name.equals(name)) {
                return fail(1505, "联盟名称已存在");
            }
        }
        if (a == null) {
            a = new Alliance();
            a.id = nextAlliance++;
            a.creatorId = u.id;
            alliances.put(a.id, a);
        } else if (a.creatorId != u.id) {
            return fail(1503, "只有创建人可以修改联盟资料");
        }
        a.name = name;
        a.about = text(b, "about").trim();
        a.address = text(b, "allianceAddress").trim();
        a.province = text(b, "province").trim();
        a.city = text(b, "city").trim();
        a.cityCode = text(b, "cityCode").trim();
        a.adCode = text(b, "adCode").trim();
        a.township = text(b, "township").trim();
        a.latitude = b.has("latitude") ? b.get("latitude").getAsDouble() : a.latitude;
        a.longitude = b.has("longitude") ? b.get("longitude").getAsDouble() : a.longitude;
        if (b.has("logoId") && b.get("logoId").getAsLong() != 0) {
            a.logoId = b.get("logoId").getAsLong();
        }
        a.updateTime = System.currentTimeMillis();
        return ok("保存成功", new com.google.gson.JsonPrimitive(a.id));
    }

    private JsonObject removeMember(long memberId, StandInStore.User u) {
        for (Alliance a : alliances.values()) {
            if (a.members.containsKey(memberId)) {
                if (a.creatorId != u.id) {
                    return fail(1503, "只有创建人可以管理联盟成员");
                }
                a.members.remove(memberId);
                return ok("已移出联盟", null);
            }
        }
        return fail(1506, "该成员不存在");
    }

    private JsonObject searchAlliances(Map<String, String> p, StandInStore.User u) {
        String name = p.get("name");
        int min = num(p.get("minMemberNum"), 0);
        int max = num(p.get("maxMemberNum"), 0);
        List<JsonObject> list = new ArrayList<>();
        for (Alliance a : newestFirst(alliances)) {
            if ((name != null && !a.name.contains(name.trim())) || !sameArea(p.get("province"), a.province)
                    || !sameArea(p.get("cityCode"), a.cityCode) || !sameArea(p.get("adCode"), a.adCode)
                    || a.members.size() < min || (max > 0 && a.members.size() > max)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", a.id);
            o.addProperty("name", a.name);
            o.addProperty("avatarUrl", avatarUrl(a.logoId));
            o.addProperty("memberSize", a.members.size());
            o.addProperty("canApply", !candidates(a, u.id).isEmpty());
            list.add(o);
        }
        return ok("成功", page(list, p));
    }

    private JsonObject nearAlliances(Map<String, String> p, StandInStore.User u) {
        String name = p.get("allianceName");
        double[] here = StandInApiServer.area(SocialArea.class).location(u.id);
        if (here == null) {
            return fail(1505, "请开启定位再试");
        }
        List<Alliance> found = new ArrayList<>();
        for (Alliance a : alliances.values()) {
            if ((name == null || a.name.contains(name.trim())) && (a.latitude != 0 || a.longitude != 0)
                    && distance(here, a.latitude, a.longitude) < SocialArea.NEAR) {
                found.add(a);
            }
        }
        found.sort((x, y) -> Long.compare(distance(here, x.latitude, x.longitude), distance(here, y.latitude, y.longitude)));
        List<JsonObject> list = new ArrayList<>();
        for (Alliance a : found) {
            JsonObject o = new JsonObject();
            o.addProperty("id", a.id);
            o.addProperty("allianceName", a.name);
            o.addProperty("avatarUrl", avatarUrl(a.logoId));
            o.addProperty("teamSize", a.members.size());
            o.addProperty("distance", distance(here, a.latitude, a.longitude));
            list.add(o);
        }
        return ok("成功", page(list, p));
    }

    /** 邀请（联盟创建人邀请球队，由队长处理）或申请（队长为自己的球队申请，由创建人处理） */
    private JsonObject allianceRequest(Alliance a, boolean apply, List<Long> teamIds, StandInStore.User u) {
        if (a == null) {
            return fail(1501, "联盟不存在或已解散");
        }
        if (teamIds.isEmpty()) {
            return fail(1003, "请选择球队");
        }
        if (!apply && a.creatorId != u.id) {
            return fail(1503, "只有创建人可以邀请球队");
        }
        for (long teamId : teamIds) {
            Team t = teams.get(teamId);
            if (t == null) {
                return fail(1402, "球队不存在或已解散");
            }
            if (apply && t.captainId != u.id) {
                return fail(1403, "只有队长可以为球队申请加入联盟");
            }
            if (a.members.containsValue(teamId)) {
                return fail(1507, t.name + "已是联盟成员");
            }
        }
        for (long teamId : teamIds) {
            if (pending("ALLIANCE", a.id, teamId, 0) == null) {
                message("ALLIANCE", a.id, teamId, u.id, apply ? a.creatorId : teams.get(teamId).captainId, !apply);
            }
        }
        return ok(apply ? "申请已提交，请等待联盟审核" : "邀请已发送", null);
    }

    private JsonObject teamsForAlliance(Alliance a, Map<String, String> p, StandInStore.User u) {
        if (a == null) {
            return fail(1501, "联盟不存在或已解散");
        }
        // 带 teamIdsStr（可为空）只列这些球队；不带时列联盟外的所有球队（邀请球队）
        boolean chosen = p.containsKey("teamIdsStr");
        List<Long> only = ids(p.get("teamIdsStr"));
        String name = p.get("name");
        List<JsonObject> list = new ArrayList<>();
        for (Team t : newestFirst(teams)) {
            if ((chosen && !only.contains(t.id)) || (!chosen && a.members.containsValue(t.id))
                    || (name != null && !t.name.contains(name.trim())) || !sameArea(p.get("cityCode"), t.cityCode)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", t.id);
            o.addProperty("name", t.name);
            o.addProperty("averageHeight", averageHeight(t));
            o.addProperty("winrate", PlayerArea.winrate(t.id));
            o.addProperty("memberSize", t.members.size());
            o.addProperty("avatarUrl", avatarUrl(t.avatarId));
            o.addProperty("isApplyCurrentAlliance", pending("ALLIANCE", a.id, t.id, 0) != null);
            list.add(o);
        }
        return ok("成功", page(list, p));
    }

    private JsonObject allianceDto(Alliance a, StandInStore.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("allianceName", a.name);
        o.addProperty("about", a.about);
        o.addProperty("allianceAddress", a.address);
        o.addProperty("province", a.province);
        o.addProperty("city", a.city);
        o.addProperty("cityCode", a.cityCode);
        o.addProperty("adCode", a.adCode);
        o.addProperty("township", a.township);
        o.addProperty("latitude", a.latitude);
        o.addProperty("longitude", a.longitude);
        o.addProperty("logoId", a.logoId);
        o.addProperty("logoUrl", avatarUrl(a.logoId));
        o.addProperty("creatorId", a.creatorId);
        // 没有审核人，新建的联盟即为已审核
        o.addProperty("examineState", "CHECKED");
        o.addProperty("state", "NORMAL");
        o.addProperty("memberSize", a.members.size());
        o.addProperty("updateTime", a.updateTime);
        o.addProperty("favorite", a.fans.contains(u.id));
        JsonArray teamIds = new JsonArray();
        for (long teamId : a.members.values()) {
            teamIds.add(teamId);
        }
        o.add("teamIds", teamIds);
        JsonArray applying = new JsonArray();
        for (Msg x : msgs.values()) {
            if ("ALLIANCE".equals(x.type) && x.orgId == a.id && "WAIT".equals(x.state) && !x.invite) {
                applying.add(x.teamId);
            }
        }
        o.add("applyTeamIds", applying);
        return o;
    }

    private boolean hasTeamOf(Alliance a, long userId) {
        for (long teamId : a.members.values()) {
            Team t = teams.get(teamId);
            if (t != null && memberOf(t, userId) != null) {
                return true;
            }
        }
        return false;
    }

    /** 用户当队长、还不在联盟里的球队 */
    private List<Long> candidates(Alliance a, long userId) {
        List<Long> out = new ArrayList<>();
        for (Team t : teams.values()) {
            if (t.captainId == userId && !a.members.containsValue(t.id)) {
                out.add(t.id);
            }
        }
        return out;
    }

    // ---------------- 工具 ----------------

    private Team teamNamed(String name, long except) {
        for (Team t : teams.values()) {
            if (name != null && t.name.equals(name.trim()) && t.id != except) {
                return t;
            }
        }
        return null;
    }

    private static Member memberOf(Team t, long userId) {
        for (Member mb : t.members.values()) {
            if (userId != 0 && mb.userId == userId) {
                return mb;
            }
        }
        return null;
    }

    private static <T> List<T> newestFirst(LinkedHashMap<Long, T> map) {
        List<T> list = new ArrayList<>(map.values());
        java.util.Collections.reverse(list);
        return list;
    }

    private static boolean sameArea(String asked, String held) {
        return asked == null || asked.trim().isEmpty() || asked.trim().equals(held);
    }

    private static String alias(long userId) {
        StandInStore.User who = StandInApiServer.store().user(userId);
        return who == null ? "" : who.alias;
    }

    /** 上传接口保存的图片的地址，没有该图为空串 */
    private static String avatarUrl(long fileId) {
        JsonObject f = fileId == 0 ? null : StandInApiServer.store().file(fileId);
        return f == null ? "" : f.get("url").getAsString();
    }

    /** 成员中登记了身高的球员的平均身高（厘米，一位小数），没有为 0 */
    private static double averageHeight(Team t) {
        int sum = 0;
        int n = 0;
        for (Member mb : t.members.values()) {
            JsonElement player = mb.userId == 0 ? null : MeArea.profile(mb.userId).get("player");
            int height = player == null ? 0 : player.getAsJsonObject().get("height").getAsInt();
            sum += height;
            n += height > 0 ? 1 : 0;
        }
        return n == 0 ? 0.0 : Math.round(sum * 10.0 / n) / 10.0;
    }

    /** 队长管理赞助商：须有名称与级别（First 主赞助商 / Second） */
    private JsonObject saveSponsor(Team t, boolean add, JsonObject b, StandInStore.User u) {
        if (t.captainId != u.id) {
            return fail(1403, "只有队长可以管理赞助商");
        }
        JsonObject x = add || b == null ? new JsonObject() : sponsors.get(b.has("id") ? b.get("id").getAsLong() : 0);
        if (x == null || (!add && x.get("teamId").getAsLong() != t.id)) {
            return fail(1204, "赞助商不存在");
        }
        if (b == null || text(b, "name").trim().isEmpty()) {
            return fail(1003, "请输入赞助商名称");
        }
        if (!"First".equals(text(b, "type")) && !"Second".equals(text(b, "type"))) {
            return fail(1003, "请选择级别");
        }
        if (add) {
            x.addProperty("id", nextSponsor++);
            x.addProperty("teamId", t.id);
            x.addProperty("picId", 0L);
            sponsors.put(x.get("id").getAsLong(), x);
        }
        for (String key : new String[]{"name", "type", "about", "phone", "url"}) {
            x.addProperty(key, text(b, key).trim());
        }
        if (b.has("picId") && b.get("picId").getAsLong() > 0) {
            x.addProperty("picId", b.get("picId").getAsLong());
        }
        return ok(add ? "添加成功" : "修改成功", null);
    }

    private JsonObject deleteSponsor(JsonObject x, StandInStore.User u) {
        Team t = x == null ? null : teams.get(x.get("teamId").getAsLong());
        if (t == null) {
            return fail(1204, "赞助商不存在");
        }
        if (t.captainId != u.id) {
            return fail(1403, "只有队长可以管理赞助商");
        }
        sponsors.remove(x.get("id").getAsLong());
        return ok("删除成功", null);
    }

    /** 球队名称与成员（name、playerNo、userId），供统计关联比赛球员；没有该球队为 null */
    JsonObject roster(long teamId) {
        Team t = teams.get(teamId);
        if (t == null) {
            return null;
        }
        JsonObject o = new JsonObject();
        o.addProperty("name", t.name);
        JsonArray list = new JsonArray();
        for (Member mb : t.members.values()) {
            list.add(memberDto(t, mb));
        }
        o.add("members", list);
        return o;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonElement bool(boolean b) {
        return new com.google.gson.JsonPrimitive(b);
    }

    private static String md5(String text) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return String.format("%032x", new java.math.BigInteger(1, d));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonArray array(String raw) {
        try {
            JsonElement e = com.google.gson.JsonParser.parseString(raw);
            return e.isJsonArray() ? e.getAsJsonArray() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
