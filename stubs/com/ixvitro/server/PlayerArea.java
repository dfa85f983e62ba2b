// Stand-in for the app's HTTP API server (not the real service): players' statistics from the live-scoring logs, the events a player or team played in, and claims of historical data.
package com.ixvitro.server;

import static com.ixvitro.server.StandInApiServer.reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Statistics: a match player counts for the account of the member of his side's team with his name (or, failing
 * that, his shirt number); his actions are the scoring log's rows of his side that name him.
 */
class PlayerArea implements Area {

    /** the figures of one player in one match, as the scoring log gives them */
    private static final String[] FIGURES = {"score", "twopoint", "threepoint", "shot", "rebound", "assists", "nutcap",
            "steal", "error", "foul", "twoTry", "threeTry", "shotTry", "first"};
    private static final String[] MAX_FIGURES = {"score", "threepoint", "assists", "rebound", "nutcap", "steal"};

    /** claims of historical data: {dataClaimId, claimant, userId, contactPhone, claimState, revokeState, submitTime} */
    private final List<JsonObject> claims = new ArrayList<>();
    private long nextClaim = 1;

    @Override
    public synchronized JsonObject serve(String method, String path, Map<String, String> p, JsonObject body, StandInStore.User user) {
        String[] s = path.split("/");
        boolean statistic = method.equals("POST") && s.length == 2 && s[0].equals("statistic")
                && (s[1].equals("average") || s[1].equals("life") || s[1].equals("maxlife"));
        boolean joined = method.equals("GET") && s.length == 3 && s[0].equals("event") && s[1].equals("joined");
        if (statistic) {
            return statistics(s[1], p);
        }
        if (joined) {
            return reply(0, "成功", joinedEvents(TeamArea.id(s[2]), "1".equals(p.get("isTeam"))));
        }
        if (!s[0].equals("dataclaim") || s.length < 2) {
            return null;
        }
        if (user == null) {
            return StandInApiServer.signInFirst();
        }
        switch (method + " " + path) {
            case "GET dataclaim/userList":
                return claimable(p, user);
            case "GET dataclaim/claimEventTeamList":
                return reply(0, "成功", TeamArea.page(claimedEvents(TeamArea.id(p.get("userId"))), p));
            case "POST dataclaim/claimUserData":
                return claim(body, user);
            case "GET dataclaim/claimLogList":
                return claimLog(p, user);
            default:
                return s.length == 4 && s[2].equals("revokeApply") && method.equals("POST") ? revoke(TeamArea.id(s[1]), s[3], user) : null;
        }
    }

    // ---------------- statistics ----------------

    /** one row per player and started match: {userId, matchId, eventId, eventName, year, teamId, figures...} */
    private static List<JsonObject> lines() {
        List<JsonObject> out = new ArrayList<>();
        EventArea events = StandInApiServer.area(EventArea.class);
        TeamArea teams = StandInApiServer.area(TeamArea.class);
        for (JsonElement e : events.scoredMatches()) {
            JsonObject m = e.getAsJsonObject();
            JsonArray logs = m.getAsJsonArray("logs");
            if (logs.size() == 0) {
                continue;
            }
            Calendar when = Calendar.getInstance();
            when.setTimeInMillis(m.get("matchTime").getAsLong());
            for (JsonElement x : m.getAsJsonArray("players")) {
                JsonObject pl = x.getAsJsonObject();
                boolean host = pl.get("isHost").getAsBoolean();
                long teamId = m.get(host ? "hostTeamId" : "guestTeamId").getAsLong();
                long userId = account(teams.roster(teamId), pl);
                if (userId == 0) {
                    continue;
                }
                JsonObject line = new JsonObject();
                for (String f : FIGURES) {
                    line.addProperty(f, 0);
                }
                boolean acted = false;
                for (JsonElement l : logs) {
                    JsonObject log = l.getAsJsonObject();
                    if (log.get("ishost").getAsBoolean() == host && pl.get("name").getAsString().equals(log.get("playerName").getAsString())
                            && log.has("operType")) {
                        acted = true;
                        count(line, log.get("operType").getAsString(), log.get("ishit").getAsBoolean());
                    }
                }
                if (!acted && !pl.get("isfirst").getAsBoolean()) {
                    continue;
                }
                line.addProperty("first", pl.get("isfirst").getAsBoolean() ? 1 : 0);
                line.addProperty("userId", userId);
                line.addProperty("teamId", teamId);
                line.add("matchId", m.get("id"));
                line.add("eventId", m.get("eventId"));
                line.add("eventName", m.get("eventName"));
                line.addProperty("year", when.get(Calendar.YEAR));
                out.add(line);
            }
        }
        return out;
    }

    /** the account of the team member who is this match player: same name, else same shirt number; 0 if none */
    private static long account(JsonObject roster, JsonObject player) {
        if (roster == null) {
            return 0;
        }
        long byNumber = 0;
        for (JsonElement e : roster.getAsJsonArray("members")) {
            JsonObject mb = e.getAsJsonObject();
            if (mb.get("userId").getAsLong() == 0) {
                continue;
            }
            if (player.get("name").getAsString().equals(text(mb, "name"))) {
                return mb.get("userId").getAsLong();
            }
            if (mb.get("playerNo").getAsLong() > 0 && mb.get("playerNo").getAsLong() == player.get("playno").getAsLong()) {
                byNumber = mb.get("userId").getAsLong();
            }
        }
        return byNumber;
    }

    private static void count(JsonObject line, String type, boolean hit) {
        switch (type) {
            case "TWO_POINT":
                shot(line, "twopoint", "twoTry", 2, hit);
                break;
            case "THREE_POINT":
                shot(line, "threepoint", "threeTry", 3, hit);
                break;
            case "SHOT":
                shot(line, "shot", "shotTry", 1, hit);
                break;
            case "OFF_REBOUND":
            case "DEF_REBOUND":
                add(line, "rebound", 1);
                break;
            case "OFF_FOUL":
            case "TECH_FOUL":
            case "DEF_FOUL":
                add(line, "foul", 1);
                break;
            default:
                // ASSISTS, STEAL, NUTCAP, ERROR
                add(line, type.toLowerCase(), 1);
        }
    }

    private static void shot(JsonObject line, String made, String tried, int points, boolean hit) {
        add(line, tried, 1);
        if (hit) {
            add(line, made, 1);
            add(line, "score", points);
        }
    }

    private static void add(JsonObject o, String key, int n) {
        o.addProperty(key, o.get(key).getAsInt() + n);
    }

    /** average (per game), life (totals) or maxlife (best single game) of the asked user, each figure ranked among the players */
    private static JsonObject statistics(String kind, Map<String, String> p) {
        int year = TeamArea.num(p.get("year"), 0);
        long eventId = TeamArea.id(p.get("eventId"));
        String province = p.get("province");
        String city = p.get("city");
        Map<Long, List<JsonObject>> byUser = new LinkedHashMap<>();
        for (JsonObject line : lines()) {
            long userId = line.get("userId").getAsLong();
            JsonObject profile = MeArea.profile(userId);
            if ((year == 0 || line.get("year").getAsInt() == year) && (eventId == 0 || line.get("eventId").getAsLong() == eventId)
                    && same(province, profile, "province") && same(city, profile, "city")) {
                byUser.computeIfAbsent(userId, k -> new ArrayList<>()).add(line);
            }
        }
        Map<Long, JsonObject> figures = new LinkedHashMap<>();
        for (Map.Entry<Long, List<JsonObject>> e : byUser.entrySet()) {
            figures.put(e.getKey(), summary(kind, e.getValue()));
        }
        long asked = TeamArea.id(p.get("userId"));
        String techtype = p.get("techtype");
        if (techtype != null && !techtype.isEmpty()) {
            return reply(0, "成功", ranking(figures, techtype, p));
        }
        JsonObject mine = figures.containsKey(asked) ? figures.get(asked).deepCopy() : summary(kind, new ArrayList<>());
        for (String key : new ArrayList<>(mine.keySet())) {
            mine.addProperty(key + "Rank", figures.containsKey(asked) ? rank(figures, asked, key) : 0);
        }
        person(mine, asked);
        return reply(0, "成功", mine);
    }

    private static JsonObject summary(String kind, List<JsonObject> games) {
        JsonObject total = new JsonObject();
        JsonObject best = new JsonObject();
        for (String f : FIGURES) {
            int sum = 0;
            int max = 0;
            for (JsonObject g : games) {
                sum += g.get(f).getAsInt();
                max = Math.max(max, g.get(f).getAsInt());
            }
            total.addProperty(f, sum);
            best.addProperty(f, max);
        }
        JsonObject o = new JsonObject();
        if (kind.equals("maxlife")) {
            for (String f : MAX_FIGURES) {
                o.add("max" + Character.toUpperCase(f.charAt(0)) + f.substring(1), best.get(f));
            }
            return o;
        }
        int n = games.size();
        int fgMade = total.get("twopoint").getAsInt() + total.get("threepoint").getAsInt();
        int fgTry = total.get("twoTry").getAsInt() + total.get("threeTry").getAsInt();
        if (kind.equals("life")) {
            for (String f : new String[]{"score", "threepoint", "twopoint", "shot", "rebound", "assists", "nutcap", "steal", "error", "foul"}) {
                o.add(f, total.get(f));
            }
            o.addProperty("total", n);
            o.add("firstCount", total.get("first"));
            return o;
        }
        for (String f : new String[]{"score", "twopoint", "threepoint", "shot", "rebound", "assists", "nutcap", "steal", "error", "foul"}) {
            o.addProperty(f, n == 0 ? 0.0 : Math.round(total.get(f).getAsInt() * 10.0 / n) / 10.0);
        }
        int effect = total.get("score").getAsInt() + total.get("rebound").getAsInt() + total.get("assists").getAsInt()
                + total.get("steal").getAsInt() + total.get("nutcap").getAsInt() - (fgTry - fgMade)
                - (total.get("shotTry").getAsInt() - total.get("shot").getAsInt()) - total.get("error").getAsInt();
        o.addProperty("effect", n == 0 ? 0.0 : Math.round(effect * 10.0 / n) / 10.0);
        o.addProperty("shootrate", fgTry == 0 ? 0.0 : Math.round(fgMade * 1000.0 / fgTry) / 1000.0);
        return o;
    }

    /** 1 + how many players do better (fewer errors and fouls are better) */
    private static int rank(Map<Long, JsonObject> figures, long userId, String key) {
        double mine = figures.get(userId).get(key).getAsDouble();
        int better = 0;
        for (JsonObject o : figures.values()) {
            double v = o.get(key).getAsDouble();
            better += lowerIsBetter(key) ? (v < mine ? 1 : 0) : (v > mine ? 1 : 0);
        }
        return better + 1;
    }

    private static boolean lowerIsBetter(String key) {
        return key.equals("error") || key.equals("foul");
    }

    private static JsonObject ranking(Map<Long, JsonObject> figures, String key, Map<String, String> p) {
        List<Long> users = new ArrayList<>();
        for (Map.Entry<Long, JsonObject> e : figures.entrySet()) {
            if (e.getValue().has(key)) {
                users.add(e.getKey());
            }
        }
        users.sort((a, b) -> Integer.compare(rank(figures, a, key), rank(figures, b, key)));
        List<JsonObject> list = new ArrayList<>();
        for (long userId : users) {
            JsonObject o = new JsonObject();
            person(o, userId);
            o.addProperty("rank", rank(figures, userId, key));
            o.addProperty("propername", key);
            o.add("properValue", figures.get(userId).get(key));
            list.add(o);
        }
        return TeamArea.page(list, p);
    }

    private static void person(JsonObject o, long userId) {
        StandInStore.User u = StandInApiServer.store().user(userId);
        o.addProperty("userId", userId);
        o.addProperty("alias", u == null ? "" : u.alias);
        o.addProperty("avatarUrl", u == null ? "" : u.avatarUrl);
        JsonElement sign = MeArea.profile(userId).get("sign");
        o.addProperty("sign", sign == null ? "" : sign.getAsString());
    }

    /** the profile's region, named in full (江苏省) or short (江苏, as the filter sends it), is the asked one */
    private static boolean same(String asked, JsonObject profile, String key) {
        return asked == null || asked.trim().isEmpty() || (!text(profile, key).isEmpty() && EventArea.sameRegion(text(profile, key), asked.trim()));
    }

    /** the events (with a year) of the started matches the user played in, or that the team played */
    private static JsonArray joinedEvents(long id, boolean team) {
        Map<Long, JsonObject> found = new LinkedHashMap<>();
        if (team) {
            for (JsonElement e : StandInApiServer.area(EventArea.class).scoredMatches()) {
                JsonObject m = e.getAsJsonObject();
                if ((m.get("hostTeamId").getAsLong() == id || m.get("guestTeamId").getAsLong() == id) && m.getAsJsonArray("logs").size() > 0) {
                    Calendar when = Calendar.getInstance();
                    when.setTimeInMillis(m.get("matchTime").getAsLong());
                    event(found, m.get("eventId").getAsLong(), text(m, "eventName"), when.get(Calendar.YEAR));
                }
            }
        } else {
            for (JsonObject line : lines()) {
                if (line.get("userId").getAsLong() == id) {
                    event(found, line.get("eventId").getAsLong(), text(line, "eventName"), line.get("year").getAsInt());
                }
            }
        }
        JsonArray out = new JsonArray();
        found.values().forEach(out::add);
        return out;
    }

    private static void event(Map<Long, JsonObject> found, long eventId, String name, int year) {
        if (eventId > 0 && !found.containsKey(eventId)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", eventId);
            o.addProperty("name", name);
            o.addProperty("year", year);
            found.put(eventId, o);
        }
    }

    /** the team's winning share (per cent) of its finished matches; 0 before any */
    static int winrate(long teamId) {
        int played = 0;
        int won = 0;
        for (JsonElement e : StandInApiServer.area(EventArea.class).scoredMatches()) {
            JsonObject m = e.getAsJsonObject();
            boolean host = m.get("hostTeamId").getAsLong() == teamId;
            if (m.get("isover").getAsBoolean() && (host || m.get("guestTeamId").getAsLong() == teamId)) {
                played++;
                int diff = m.get("hostScore").getAsInt() - m.get("guestScore").getAsInt();
                won += (host ? diff : -diff) > 0 ? 1 : 0;
            }
        }
        return played == 0 ? 0 : Math.round(won * 100f / played);
    }

    // ---------------- data claims ----------------

    /**
     * The players nobody holds, by user id: the rosters' players whose accounts their owner has never signed in to (made
     * for them by a captain), and the players of the stored matches with no account, each (his team's, by his name)
     * known by minus his id in the first of those matches.
     */
    private static Map<Long, JsonObject> unheldPlayers() {
        Map<Long, JsonObject> out = new LinkedHashMap<>();
        for (JsonElement e : StandInApiServer.area(EventArea.class).rosters()) {
            for (JsonElement x : e.getAsJsonObject().getAsJsonArray("players")) {
                long userId = x.getAsJsonObject().get("userId").getAsLong();
                StandInStore.User u = StandInApiServer.store().user(userId);
                if (u != null && !u.signedIn && !out.containsKey(userId)) {
                    out.put(userId, x.getAsJsonObject());
                }
            }
        }
        TeamArea teams = StandInApiServer.area(TeamArea.class);
        Map<String, Long> known = new LinkedHashMap<>();
        for (JsonElement e : StandInApiServer.area(EventArea.class).scoredMatches()) {
            JsonObject m = e.getAsJsonObject();
            for (JsonElement x : m.getAsJsonArray("players")) {
                JsonObject pl = x.getAsJsonObject();
                long teamId = m.get(pl.get("isHost").getAsBoolean() ? "hostTeamId" : "guestTeamId").getAsLong();
                long id = -pl.get("id").getAsLong();
                if (account(teams.roster(teamId), pl) == 0 && known.putIfAbsent(teamId + "/" + text(pl, "name"), id) == null) {
                    JsonObject o = new JsonObject();
                    o.addProperty("userId", id);
                    o.add("name", pl.get("name"));
                    o.addProperty("teamId", teamId);
                    out.put(id, o);
                }
            }
        }
        return out;
    }

    private JsonObject pending(long userId) {
        for (JsonObject c : claims) {
            if (c.get("userId").getAsLong() == userId && c.get("revokeState").getAsInt() == 1) {
                return c;
            }
        }
        return null;
    }

    /** players by name, nickname or account; one someone already claims is marked and cannot be chosen */
    private JsonObject claimable(Map<String, String> p, StandInStore.User user) {
        String q = p.get("searchText") == null ? "" : p.get("searchText").trim();
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<Long, JsonObject> e : unheldPlayers().entrySet()) {
            StandInStore.User u = StandInApiServer.store().user(e.getKey());
            String name = text(e.getValue(), "name"), login = u == null ? "" : u.loginName, alias = u == null ? "" : u.alias;
            if (q.isEmpty() || u == user || !(q.equals(login) || name.contains(q) || alias.contains(q))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("userId", e.getKey());
            o.addProperty("loginName", login);
            o.addProperty("alias", alias);
            o.addProperty("name", name);
            o.addProperty("claimText", pending(e.getKey()) == null ? "" : "已有人申请认领");
            list.add(o);
        }
        return reply(0, "成功", TeamArea.page(list, p));
    }

    /** the events the player's rosters belong to (one with no account: his team's, by his name), each with the teams and shirt numbers */
    private static List<JsonObject> claimedEvents(long userId) {
        Map<Long, JsonObject> byEvent = new LinkedHashMap<>();
        JsonObject unheld = userId < 0 ? unheldPlayers().get(userId) : null;
        for (JsonElement e : StandInApiServer.area(EventArea.class).rosters()) {
            JsonObject r = e.getAsJsonObject();
            for (JsonElement x : r.getAsJsonArray("players")) {
                if (unheld == null ? x.getAsJsonObject().get("userId").getAsLong() == userId
                        : r.get("teamId").equals(unheld.get("teamId")) && x.getAsJsonObject().get("name").equals(unheld.get("name"))) {
                    JsonObject ev = byEvent.computeIfAbsent(r.get("eventId").getAsLong(), k -> {
                        JsonObject o = new JsonObject();
                        o.add("eventName", r.get("eventName"));
                        o.add("teams", new JsonArray());
                        return o;
                    });
                    JsonObject t = new JsonObject();
                    t.add("teamName", r.get("teamName"));
                    t.addProperty("playno", x.getAsJsonObject().get("playerNo").getAsString());
                    ev.getAsJsonArray("teams").add(t);
                }
            }
        }
        return new ArrayList<>(byEvent.values());
    }

    /** the claimant confirms his phone with the DATA_CLAIM code; each chosen player must still be unheld and unclaimed */
    private JsonObject claim(JsonObject b, StandInStore.User user) {
        String phone = b == null ? null : text(b, "contactPhone");
        List<Long> ids = TeamArea.ids(b == null ? null : text(b, "userIds"));
        if (ids.isEmpty()) {
            return reply(1003, "请选择要认领的数据", null);
        }
        Map<Long, JsonObject> unheld = unheldPlayers();
        for (long id : ids) {
            if (!unheld.containsKey(id) || id == user.id) {
                return reply(1003, "该数据不能认领", null);
            }
            if (pending(id) != null) {
                return reply(1003, "该数据已有人申请认领", null);
            }
        }
        if (phone.isEmpty() || !StandInApiServer.store().checkCode(phone, "DATA_CLAIM", text(b, "smsauthcode"), true)) {
            return reply(1004, "验证码错误或已失效", null);
        }
        for (long id : ids) {
            JsonObject c = new JsonObject();
            c.addProperty("dataClaimId", nextClaim++);
            c.addProperty("claimant", user.id);
            c.addProperty("userId", id);
            c.add("name", unheld.get(id).get("name"));
            c.addProperty("contactPhone", phone);
            c.addProperty("claimState", "未处理");
            c.addProperty("revokeState", 1);
            c.addProperty("submitTime", System.currentTimeMillis());
            claims.add(c);
        }
        return reply(0, "提交成功", null);
    }

    private JsonObject claimLog(Map<String, String> p, StandInStore.User user) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = claims.size() - 1; i >= 0; i--) {
            JsonObject c = claims.get(i);
            if (c.get("claimant").getAsLong() == user.id) {
                StandInStore.User claimed = StandInApiServer.store().user(c.get("userId").getAsLong());
                JsonObject o = new JsonObject();
                o.add("dataClaimId", c.get("dataClaimId"));
                o.addProperty("claimedLoginName", claimed == null ? "" : claimed.loginName);
                o.addProperty("claimedAlias", claimed == null ? "" : claimed.alias);
                o.add("claimedName", c.get("name"));
                o.add("claimState", c.get("claimState"));
                o.add("revokeState", c.get("revokeState"));
                o.addProperty("operatorReason", "");
                o.add("submitTime", c.get("submitTime"));
                list.add(o);
            }
        }
        return reply(0, "成功", TeamArea.page(list, p));
    }

    /** 1 withdraws a pending claim (撤销申领), 0 files a withdrawn one again (if nobody else claims the player meanwhile) */
    private JsonObject revoke(long claimId, String apply, StandInStore.User user) {
        JsonObject c = null;
        for (JsonObject x : claims) {
            c = x.get("dataClaimId").getAsLong() == claimId && x.get("claimant").getAsLong() == user.id ? x : c;
        }
        if (c == null) {
            return reply(1404, "认领记录不存在", null);
        }
        boolean again = apply.equals("0");
        if (c.get("revokeState").getAsInt() != (again ? 2 : 1)) {
            return reply(1003, again ? "该认领正在处理中" : "该认领已撤销", null);
        }
        if (again && pending(c.get("userId").getAsLong()) != null) {
            return reply(1003, "该数据已有人申请认领", null);
        }
        c.addProperty("revokeState", again ? 1 : 2);
        c.addProperty("claimState", again ? "未处理" : "已撤销");
        if (again) {
            c.addProperty("submitTime", System.currentTimeMillis());
        }
        return reply(0, again ? "已重新申请" : "已撤销", null);
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
