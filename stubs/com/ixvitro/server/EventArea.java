// Stand-in for the app's HTTP API server (not the real service): the endpoints of events, match schedules, match centre and live scoring.
package com.ixvitro.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

import static com.ixvitro.server.StandInApiServer.reply;
import static com.ixvitro.server.StandInApiServer.signInFirst;

/** events and their entries, match schedules, match centre, match players and live scoring */
class EventArea implements Area {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private static class Event {
        long id, creatorId, createTime, enrollStartTime, enrollEndTime, startTime, endTime;
        String eventName, province, city, township, official, telphone, coorganizer, rule;
        /** the organiser (the operator's events name him) */
        String sponsor;
        int matchFormat;
    }

    private static class Match {
        long id, eventId, creatorId, matchTime, courtId, hostTeamId, guestTeamId;
        String name;
        int sectionNum, secMinute, extendMinute;
        final Set<Long> fans = new HashSet<>();
        JsonObject rule;
        final List<JsonObject> players = new ArrayList<>();
        /** live scoring: state 0 running, 1/2 host/guest timeout, 3 official pause, 4 between sections */
        boolean started, over;
        int currentSection, state, hostScore, guestScore, hostPause, guestPause, hostFoul, guestFoul;
        final List<JsonObject> logs = new ArrayList<>();
        /** the two teams as the match shows them, and where it is played */
        String hostName = "", guestName = "", hostAvatar = "", guestAvatar = "", court = "";
        /** each section's points ("12,10,...") as the scorer confirmed them at the end; null until then */
        String hostSecScore, guestSecScore;
        /** the staff the organiser registered: anchors' and recorders' phones ("139...,139..."); a recorder may score */
        String anchors = "", recorders = "";
    }

    /** an event's notice, as its organiser published it */
    private static class Notice {
        long id, eventId, createTime;
        String title, content;
        final Set<Long> readers = new HashSet<>();
    }

    private static class Sponsor {
        long id, eventId, picId;
        String name, type, about, phone, url;
    }

    /** an event's entry: a team of the user's, with the players picked for it and individuals who apply to it */
    private static class Entry {
        long id, eventId, groupId, teamId, captainId, submitTime;
        String teamName, avatarUrl, province, city, linkMan, telNumber;
        final List<Player> players = new ArrayList<>();
    }

    /** joinTime 0: an individual's application the captain has not accepted yet */
    private static class Player {
        long id, userId, teamMemberId, applyTime, joinTime;
        String name;
        int playerNo;
        /** the entry form's other fields (FORM) */
        JsonObject form = new JsonObject();
    }

    /** an individual's application to an entered team (EVENTTEAM, to its captain); a team's entry in a user's event (EVENT, to its organiser) */
    private static class Msg {
        long id, eventId, entryId, playerId, fromUser, toUser, updateTime;
        String type, title, content, source, avatarUrl, state = "WAIT";
    }

    private static final String[] FORM = {"sex", "age", "card", "playerRole", "height", "weight"};

    private static final String[] GROUPS = {"男子组", "女子组"};

    private final List<Event> events = new ArrayList<>();
    private final List<Entry> entries = new ArrayList<>();
    /** the profile each user last entered with */
    private final Map<Long, JsonObject> profiles = new HashMap<>();
    private long nextEntryId = 1, nextPlayerId = 1;
    private final List<Msg> msgs = new ArrayList<>();
    /** apart from the other areas' message ids */
    private long nextMsgId = 8000001;
    private final List<Match> matches = new ArrayList<>();
    private final List<Sponsor> sponsors = new ArrayList<>();
    private final List<Notice> notices = new ArrayList<>();
    private long nextEventId = 1, nextMatchId = 1, nextSponsorId = 1, nextMatchPlayerId = 1, nextLogId = 1;
    private JsonObject regions;

    /** the server's one EventArea: live rooms, albums and video search show its events and matches */
    private static EventArea shared;

    EventArea() {
        shared = this;
        seed();
    }

    @Override
    public synchronized JsonObject serve(String method, String path, Map<String, String> p, JsonObject body, StandInStore.User user) {
        String[] s = path.split("/");
        long me = user == null ? 0 : user.id;
        if (s[0].equals("event")) {
            if (s.length == 1) {
                if (method.equals("POST")) {
                    return user == null ? signInFirst() : createEvent(body, user);
                }
                return "true".equals(p.get("isMy")) && user == null ? signInFirst() : eventList(p, me);
            }
            if (s.length == 2 && s[1].equals("match")) {
                return "0".equals(p.get("stage")) && user == null ? signInFirst() : matchList(p, me, m -> true);
            }
            if (s.length == 2 && s[1].equals("matchs")) {
                JsonArray list = new JsonArray();
                for (String id : p.getOrDefault("matchIds", "").split(",")) {
                    Match m = id.matches("[0-9]+") ? match(Long.parseLong(id)) : null;
                    if (m != null) {
                        list.add(matchDto(m, me));
                    }
                }
                return reply(0, "成功", list);
            }
            if (s.length == 2 && s[1].equals("eventmatch") && method.equals("POST")) {
                return user == null ? signInFirst() : createMatch(body, user);
            }
            if (s.length == 3 && s[1].equals("sponsors") && method.equals("DELETE")) {
                return user == null ? signInFirst() : deleteSponsor(s[2], me);
            }
            if (s.length == 2 && s[1].equals("eventteam") && method.equals("POST")) {
                return user == null ? signInFirst() : enter(body, user);
            }
            if (s.length == 4 && s[1].equals("eventteam") && s[3].equals("members") && method.equals("GET")) {
                Entry x = entry(s[2]);
                return x == null ? noEntry() : reply(0, "成功", players(x));
            }
            if (s.length == 3 && s[1].equals("eventteam") && method.equals("GET")) {
                return eventTeam(entry(s[2]), user);
            }
            if (s.length == 3 && s[1].equals("notice") && method.equals("GET")) {
                return notice(s[2], me);
            }
            long id = s[1].matches("[0-9]+") ? Long.parseLong(s[1]) : -1;
            if (id < 0) {
                return null;
            }
            if (s.length == 3 && s[2].equals("favorite") && method.equals("POST")) {
                Match m = match(id);
                if (user == null) {
                    return signInFirst();
                }
                if (m == null) {
                    return noMatch();
                }
                if ("1".equals(p.get("favorite"))) {
                    m.fans.add(me);
                    return reply(0, "关注成功", null);
                }
                m.fans.remove(me);
                return reply(0, "已取消关注", null);
            }
            Event e = event(id);
            if (s.length == 2 && method.equals("GET")) {
                return e == null ? noEvent() : reply(0, "成功", eventDto(e, me));
            }
            if (s.length == 3 && s[2].equals("eventgroups")) {
                JsonArray list = new JsonArray();
                for (int i = 0; e != null && i < GROUPS.length; i++) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", e.id * 10 + i + 1);
                    o.addProperty("groupName", GROUPS[i]);
                    list.add(o);
                }
                JsonObject o = new JsonObject();
                o.add("results", list);
                o.addProperty("hasNext", false);
                return e == null ? noEvent() : reply(0, "成功", o);
            }
            if (s.length == 3 && s[2].equals("notice")) {
                return e == null ? noEvent() : reply(0, "成功", page(notices(e, me), p));
            }
            if (s.length == 3 && s[2].equals("match")) {
                return e == null ? noEvent() : matchList(p, me, m -> m.eventId == id);
            }
            if (s.length >= 3 && s[2].equals("sponsors")) {
                return e == null ? noEvent() : sponsors(method, s, p, body, e, user);
            }
            if (s.length == 3 && method.equals("GET") && (s[2].equals("getGroupItems") || s[2].equals("groupTechnicals")
                    || s[2].equals("honorList"))) {
                return e == null ? noEvent() : reply(0, "成功", groupTab(e, s[2]));
            }
            return null;
        }
        if (s[0].equals("china") && s.length >= 2 && method.equals("GET")) {
            return area(s);
        }
        if (path.equals("verify") && method.equals("GET") && ("EVENTTEAM".equals(p.get("type")) || "EVENT".equals(p.get("type")))) {
            return user == null ? signInFirst() : reply(0, "成功", page(messages(p.get("type"), me), p));
        }
        if (path.equals("enroll/getPlayer")) {
            return user == null ? signInFirst() : reply(0, "成功", profiles.get(user.id));
        }
        if (s[0].equals("enroll") && s.length == 3) {
            return user == null ? signInFirst() : enroll(method, s, p, user);
        }
        if (!s[0].equals("eventmatch") || s.length < 2) {
            return null;
        }
        if (s[1].equals("mymatch")) {
            return user == null ? signInFirst() : matchList(p, me, m -> true);
        }
        if (s[1].equals("rank") && s.length <= 3 && method.equals("GET")) {
            long item = intOf(p.get("itemId"), 0);
            Event e = event(item / 10);
            if (e == null || item % 10 < 1 || item % 10 > GROUPS.length) {
                return noEvent();
            }
            return reply(0, "成功", page(s.length == 2 ? teamRanks(e, item % 10)
                    : playerRanks(e, item % 10, p.getOrDefault("name", "")), p));
        }
        Match m = s[1].matches("[0-9]+") ? match(Long.parseLong(s[1])) : null;
        String op = method + " " + (s.length > 2 ? s[2] : "");
        JsonObject log = null;
        if (s.length == 3 && s[1].equals("operlog") && method.equals("DELETE")) { // a log entry, named by its own id
            for (Match x : matches) {
                for (JsonObject l : x.logs) {
                    m = l.get("id").getAsString().equals(s[2]) ? x : m;
                    log = l.get("id").getAsString().equals(s[2]) ? l : log;
                }
            }
            if (log == null) {
                return reply(1204, "该操作记录不存在", null);
            }
            op = "DELETE operlog";
        }
        if (!op.equals("GET isManager") && !op.equals("GET operinfo") && !op.equals("GET statistics")
                && !op.equals("DELETE ") && !op.equals("POST enter") && !op.equals("GET rule")
                && !op.equals("POST rule") && !op.equals("GET players") && !op.equals("POST operlog")
                && !op.equals("POST endsection") && !op.equals("GET operlogs") && !op.equals("GET 0") && !op.equals("GET 1")
                && !op.equals("POST player") && !op.equals("POST setfirst") && !op.equals("GET playersummary")
                && !op.equals("DELETE operlog") && !op.equals("GET sectionscore") && !op.equals("POST modifyscore")
                && !op.equals("POST intoovertime") && !op.equals("POST operlogs")
                && !op.equals("POST changehostguest") && !op.equals("GET staffinfo") && !op.equals("POST staffsetting")) {
            return null;
        }
        if (m == null) {
            return noMatch();
        }
        switch (op) {
            case "GET isManager":
                return reply(0, "成功", new JsonPrimitive(String.valueOf(scorer(m, me))));
            case "GET operinfo":
                return reply(0, "成功", operInfo(m, me));
            case "GET statistics":
                return reply(0, "成功", statistics(m));
            case "GET playersummary":
                JsonObject summary = new JsonObject();
                summary.add("hostPlayers", briefPlayers(m, true));
                summary.add("guestPlayers", briefPlayers(m, false));
                return reply(0, "成功", summary);
            case "GET rule":
                return reply(0, "成功", rule(m));
            case "GET players":
                return reply(0, "成功", page(m.players, p));
            case "GET operlogs":
                List<JsonObject> logs = new ArrayList<>();
                for (JsonObject l : m.logs) {
                    logs.add(l.deepCopy());
                    logs.get(logs.size() - 1).addProperty("canDelete", deletable(m, l));
                }
                return reply(0, "成功", page(logs, p));
            case "GET sectionscore":
                String[] sections = sectionScores(m);
                JsonObject score = new JsonObject();
                score.addProperty("hostScore", m.hostScore);
                score.addProperty("guestScore", m.guestScore);
                score.addProperty("hostSecScore", sections[0]);
                score.addProperty("guestSecScore", sections[1]);
                return reply(0, "成功", score);
            case "GET 0":
            case "GET 1":
                JsonArray court = new JsonArray();
                for (JsonObject x : m.players) {
                    if (x.get("isHost").getAsBoolean() == op.equals("GET 1") && x.get("isEnter").getAsBoolean()) {
                        court.add(x);
                    }
                }
                return s.length == 4 && s[3].equals("players") ? reply(0, "成功", court) : null;
            default:
                if (user == null) {
                    return signInFirst();
                }
                if (m.creatorId != me && (!scorer(m, me) || op.equals("DELETE ") || op.equals("POST staffsetting"))) {
                    return reply(1403, "只有比赛的组织者才能操作", null);
                }
                if (op.equals("GET staffinfo") || op.equals("POST staffsetting") || op.equals("POST changehostguest")) {
                    return op.equals("GET staffinfo") ? staff(m) : op.equals("POST staffsetting") ? setStaff(m, p) : swapSides(m);
                }
                if (op.equals("POST rule")) {
                    return m.started || m.currentSection > 0 ? reply(1003, "比赛已开始，不能修改规则", null) : setRule(m, body);
                }
                if (op.equals("POST operlog") || op.equals("POST endsection") || op.equals("DELETE operlog")
                        || op.equals("POST modifyscore") || op.equals("POST intoovertime")
                        || op.equals("POST operlogs")) {
                    JsonObject done = op.equals("POST operlog") ? operate(m, body) : op.equals("POST endsection") ? endSection(m)
                            : op.equals("DELETE operlog") ? takeBack(m, log)
                            : op.equals("POST intoovertime") ? intoOvertime(m) : op.equals("POST operlogs") ? substitute(m, p.get("@body"))
                            : confirmScore(m, body);
                    if (done.get("code").getAsInt() == 0) { // the match's push room hears what was recorded
                        StandInRoomServer.publishScore(m.id, m.id, m.hostScore, m.guestScore, sectionName(m),
                                m.hostFoul, m.guestFoul, m.hostPause, m.guestPause);
                    }
                    return done;
                }
                if (op.equals("POST setfirst")) {
                    return m.started || m.currentSection > 0 ? reply(1003, "比赛已开始，不能设置首发", null) : setFirst(m, p);
                }
                if (op.equals("POST player")) {
                    if (s.length == 4 && s[3].matches("[0-9]{1,18}") && !m.over) { // one player's number and position, as a form
                        return playerInfo(m, Long.parseLong(s[3]), p);
                    }
                    JsonElement list = p.containsKey("@body") ? JsonParser.parseString(p.get("@body")) : null;
                    if (list == null || !list.isJsonArray() || m.over) {
                        return reply(1003, m.over ? "比赛已结束" : "参数错误", null);
                    }
                    if (s.length == 5 && s[3].equals("add") && (s[4].equals("true") || s[4].equals("false"))) {
                        return addPlayers(m, s[4].equals("true"), list.getAsJsonArray());
                    }
                    return s.length == 4 && s[3].equals("playerno") ? playerNumbers(m, list.getAsJsonArray()) : null;
                }
                if (method.equals("POST")) {
                    return reply(0, "成功", null);
                }
                matches.remove(m);
                return reply(0, "删除成功", null);
        }
    }

    private JsonObject createEvent(JsonObject b, StandInStore.User user) {
        if (b == null || text(b, "eventName") == null) {
            return reply(1003, "请输入赛会名称", null);
        }
        if (text(b, "province") == null || text(b, "city") == null) {
            return reply(1003, "请选择举办城市", null);
        }
        Event e = new Event();
        e.enrollStartTime = num(b, "enrollStartTime");
        e.enrollEndTime = num(b, "enrollEndTime");
        e.startTime = num(b, "startTime");
        e.endTime = num(b, "endTime");
        if (e.enrollStartTime <= 0 || e.enrollStartTime >= e.enrollEndTime || e.enrollEndTime >= e.startTime
                || e.startTime >= e.endTime) {
            return reply(1003, "赛会时间有误", null);
        }
        e.telphone = text(b, "telphone");
        if (e.telphone == null || text(b, "official") == null) {
            return reply(1003, "请输入联系人和联系电话", null);
        }
        if (!StandInApiServer.store().checkCode(e.telphone, "EVENT_CREAT", text(b, "code"), true)) {
            return reply(1004, "验证码错误或已失效", null);
        }
        while (event(nextEventId) != null) {
            nextEventId++;
        }
        e.id = nextEventId++;
        e.creatorId = user.id;
        e.createTime = System.currentTimeMillis();
        e.eventName = text(b, "eventName");
        e.province = text(b, "province");
        e.city = text(b, "city");
        e.official = text(b, "official");
        e.coorganizer = text(b, "coorganizer");
        e.rule = text(b, "rule");
        e.matchFormat = (int) num(b, "matchFormat");
        events.add(e);
        return reply(0, "创建成功", new JsonPrimitive(e.id));
    }

    /** a captain enters his team in a group of an event open for entries, with players no other entry of the event holds */
    private JsonObject enter(JsonObject b, StandInStore.User user) {
        Event e = b == null ? null : event(num(b, "eventId"));
        if (e == null) {
            return noEvent();
        }
        long now = System.currentTimeMillis();
        if (!state(e, now)[0].equals("ENTROLL")) {
            return reply(1003, "赛会当前不在报名期", null);
        }
        long group = num(b, "eventGroupId") - e.id * 10;
        if (group < 1 || group > GROUPS.length) {
            return reply(1003, "请选择参赛组别", null);
        }
        long teamId = num(b, "orgId");
        JsonObject team = teamData("bbteams/" + teamId, user);
        if (team == null) {
            return reply(1402, "球队不存在或已解散", null);
        }
        if (team.get("captainId").getAsLong() != user.id) {
            return reply(1403, "只有队长才能为球队报名", null);
        }
        for (Entry x : entries) {
            if (x.eventId == e.id && x.teamId == teamId) {
                return reply(1003, "该球队已报名本赛会", null);
            }
        }
        Entry n = new Entry();
        n.eventId = e.id;
        JsonObject refused = pickPlayers(n, teamId, TeamArea.ids(text(b, "memberIds")), user);
        if (refused != null) {
            return refused;
        }
        n.id = nextEntryId++;
        n.groupId = group;
        n.teamId = teamId;
        n.captainId = user.id;
        n.submitTime = now;
        n.teamName = team.get("teamName").getAsString();
        n.avatarUrl = team.get("avatarUrl").getAsString();
        n.province = Objects.toString(text(team, "province"), "");
        n.city = Objects.toString(text(team, "city"), "");
        n.linkMan = Objects.toString(text(team, "linkMan"), "");
        n.telNumber = Objects.toString(text(team, "telNumber"), "");
        entries.add(n);
        if (e.creatorId > 0 && e.creatorId != user.id) {
            message("EVENT", n, 0, user.id, e.creatorId, n.teamName, n.teamName + "报名参加" + e.eventName);
        }
        return reply(0, "报名成功", new JsonPrimitive(n.id));
    }

    /** the team's members with these ids become the entry's picked players (applicants stay); 9004 lists those another entry holds */
    private JsonObject pickPlayers(Entry n, long teamId, List<Long> ids, StandInStore.User user) {
        if (ids.isEmpty()) {
            return reply(1003, "请选择参赛球员", null);
        }
        JsonObject members = teamData("bbteams/" + teamId + "/members", user);
        List<Player> picked = new ArrayList<>();
        JsonArray taken = new JsonArray();
        long now = System.currentTimeMillis();
        for (long id : ids) {
            JsonObject m = null;
            for (JsonElement x : members == null ? new JsonArray() : members.getAsJsonArray("results")) {
                m = x.getAsJsonObject().get("id").getAsLong() == id ? x.getAsJsonObject() : m;
            }
            if (m == null) {
                return reply(1003, "参赛球员须为本队成员", null);
            }
            Player pl = new Player();
            for (Player old : n.players) {
                pl = old.teamMemberId == id ? old : pl;
            }
            pl.teamMemberId = id;
            pl.userId = m.get("userId").getAsLong();
            pl.name = text(m, "name") == null ? "" : text(m, "name");
            pl.playerNo = m.get("playerNo").getAsInt();
            pl.form = pl.applyTime == 0 ? m.deepCopy() : pl.form;
            pl.applyTime = pl.applyTime == 0 ? now : pl.applyTime;
            pl.joinTime = pl.joinTime == 0 ? now : pl.joinTime;
            for (Entry x : entries) {
                if (x != n && x.eventId == n.eventId && pl.userId != 0 && player(x, pl.userId) != null) {
                    JsonObject o = playerDto(x, pl);
                    o.addProperty("id", id);
                    taken.add(o);
                }
            }
            picked.add(pl);
        }
        if (taken.size() > 0) {
            return reply(9004, "以下球员已报名本赛会的其他球队", taken);
        }
        n.players.removeIf(pl -> pl.teamMemberId != 0);
        for (Player pl : picked) {
            pl.id = pl.id == 0 ? nextPlayerId++ : pl.id;
        }
        n.players.addAll(picked);
        return null;
    }

    /** an individual asks to play for an entered team; its captain accepts him */
    private JsonObject apply(Entry x, Map<String, String> p, StandInStore.User user) {
        if (x == null) {
            return noEntry();
        }
        if (!state(event(x.eventId), System.currentTimeMillis())[0].equals("ENTROLL")) {
            return reply(1003, "赛会当前不在报名期", null);
        }
        for (Entry other : entries) {
            if (other.eventId == x.eventId && (other.captainId == user.id || player(other, user.id) != null)) {
                return reply(1003, "您已报名本赛会", null);
            }
        }
        String name = p.getOrDefault("name", "").trim();
        int no = intOf(p.get("playno"), -1);
        if (name.isEmpty() || no < 0 || no > 100) {
            return reply(1003, name.isEmpty() ? "姓名不能为空" : "球衣号有误", null);
        }
        Player pl = new Player();
        pl.id = nextPlayerId++;
        pl.userId = user.id;
        pl.name = name;
        pl.playerNo = no;
        pl.applyTime = System.currentTimeMillis();
        x.players.add(pl);
        JsonObject profile = new JsonObject();
        for (String key : new String[]{"name", "sex", "age", "card", "playerRole", "height", "weight"}) {
            profile.addProperty(key, p.get(key));
        }
        profile.addProperty("playerNo", no);
        profiles.put(user.id, profile);
        pl.form = profile.deepCopy();
        message("EVENTTEAM", x, pl.id, user.id, x.captainId, name, name + "申请加入" + x.teamName);
        return reply(0, "申请已提交", new JsonPrimitive(pl.id));
    }

    /** an entry's progress, its team's introduction, the entries of an event's group; cancelling, withdrawing, quitting */
    private JsonObject enroll(String method, String[] s, Map<String, String> p, StandInStore.User user) {
        String op = method + " " + s[2];
        if (op.equals("GET enrollTeam")) {
            JsonArray list = new JsonArray();
            for (Entry x : entries) {
                if (s[1].equals(String.valueOf(x.eventId)) && String.valueOf(x.eventId * 10 + x.groupId).equals(p.get("eventGroupId"))) {
                    list.add(entryRow(x));
                }
            }
            return reply(0, "成功", list);
        }
        if (op.equals("POST applyTeamMember")) {
            return apply(entry(s[1]), p, user);
        }
        if (op.equals("POST exitTeamMember") || op.equals("POST cancelTeamMemberApply")) {
            boolean exit = op.equals("POST exitTeamMember");
            for (Entry x : entries) {
                for (Player pl : x.players) {
                    if (String.valueOf(pl.id).equals(s[1]) && pl.userId == user.id && (pl.joinTime > 0) == exit) {
                        if (x.captainId == user.id) {
                            return reply(1405, "队长不能退出球队，请取消报名", null);
                        }
                        x.players.remove(pl);
                        msgs.removeIf(m -> !exit && m.playerId == pl.id);
                        return reply(0, exit ? "已退出球队" : "已取消申请", null);
                    }
                }
            }
            return reply(1204, exit ? "您不是该球队的参赛球员" : "申请不存在", null);
        }
        JsonObject served = entered(op, s[1], p, user);
        if (served != null) {
            return served;
        }
        Entry x = entry(s[1]);
        if (!op.equals("GET teamIntroduction") && !op.equals("GET getEventTeamDetail") && !op.equals("GET getEnrollProgress") && !op.equals("POST delTeamMember")
                && !op.equals("GET getTeamMemberSummary") && !op.equals("POST submitTeamMember")) {
            return null;
        }
        if (x == null) {
            return noEntry();
        }
        if (op.equals("GET teamIntroduction") || op.equals("GET getEventTeamDetail")) {
            JsonObject o = new JsonObject();
            StandInStore.User captain = StandInApiServer.store().user(x.captainId);
            o.addProperty("captainName", captain == null ? "" : captain.alias);
            o.addProperty("teamId", x.teamId);
            o.addProperty("teamName", x.teamName);
            o.addProperty("avatarUrl", x.avatarUrl);
            o.addProperty("province", x.province);
            o.addProperty("city", x.city);
            o.addProperty("linkMan", x.linkMan);
            o.addProperty("telNumber", x.telNumber);
            o.addProperty("groupName", GROUPS[(int) x.groupId - 1]);
            o.addProperty("playerNumber", players(x).size());
            return reply(0, "成功", o);
        }
        Player mine = player(x, user.id);
        if ((op.equals("GET getTeamMemberSummary") || op.equals("POST submitTeamMember")) && x.captainId != user.id) {
            return reply(1403, "只有报名的队长才能管理参赛球员", null);
        }
        if (op.equals("POST submitTeamMember")) {
            JsonObject refused = pickPlayers(x, x.teamId, TeamArea.ids(p.get("memberIds")), user);
            return refused != null ? refused : reply(0, "参赛球员已更新", null);
        }
        if (op.equals("GET getTeamMemberSummary")) {
            JsonObject members = teamData("bbteams/" + x.teamId + "/members", user);
            JsonArray others = new JsonArray();
            for (JsonElement m : members == null ? new JsonArray() : members.getAsJsonArray("results")) {
                JsonObject t = m.getAsJsonObject();
                boolean playing = false;
                for (Player pl : x.players) {
                    playing |= pl.teamMemberId == t.get("id").getAsLong();
                }
                if (!playing) {
                    JsonObject o = new JsonObject();
                    o.add("id", t.get("id"));
                    o.add("memberId", t.get("id"));
                    o.addProperty("name", text(t, "name"));
                    o.add("playno", t.get("playerNo"));
                    o.addProperty("avatarUrl", "");
                    o.addProperty("isCaptain", t.get("userId").getAsLong() == x.captainId ? 1 : 0);
                    others.add(o);
                }
            }
            JsonObject o = new JsonObject();
            o.add("eventMember", players(x));
            o.add("teamMember", others);
            return reply(0, "成功", o);
        }
        if (op.equals("POST delTeamMember")) {
            if (x.captainId != user.id) {
                return reply(1403, "只有报名的队长才能取消报名", null);
            }
            entries.remove(x);
            msgs.removeIf(m -> m.entryId == x.id);
            return reply(0, "已取消报名", null);
        }
        if (x.captainId != user.id && mine == null) {
            return reply(1403, "您没有报名该球队", null);
        }
        JsonArray times = new JsonArray();
        boolean team = x.captainId == user.id;
        times.add(team ? x.submitTime : mine.applyTime);
        if (!team && mine.joinTime > 0) {
            times.add(mine.joinTime);
        }
        JsonObject o = new JsonObject();
        o.addProperty("eventTeamId", x.id);
        o.addProperty("memberId", mine == null ? 0 : mine.id);
        o.add("timeList", times);
        o.addProperty("isTeam", team);
        return reply(0, "成功", o);
    }

    // Entered teams: the user's entries of an event, the entry forms of their players, the players a captain adds,
    // and the applications to an entered team that its captain accepts or rejects.

    /** the user's entries of an event by group; a player's form; the captain adds players or answers an application */
    private JsonObject entered(String op, String id, Map<String, String> p, StandInStore.User user) {
        if (op.equals("GET myEnrollTeam")) {
            JsonArray groups = new JsonArray();
            for (int g = 1; g <= GROUPS.length; g++) {
                JsonArray teams = new JsonArray();
                for (Entry x : entries) {
                    if (id.equals(String.valueOf(x.eventId)) && x.groupId == g && (x.captainId == user.id || player(x, user.id) != null)) {
                        teams.add(entryRow(x));
                    }
                }
                if (teams.size() > 0) {
                    JsonObject o = new JsonObject();
                    o.addProperty("groupName", GROUPS[g - 1]);
                    o.add("teamList", teams);
                    groups.add(o);
                }
            }
            return reply(0, "成功", groups);
        }
        if (op.equals("POST accept") || op.equals("POST reject")) {
            return answer(id, op.equals("POST accept"), "true".equals(p.get("isConfirm")), user);
        }
        if (op.equals("POST addTeamMember") || op.equals("POST batchAddTeamMember")) {
            Entry x = entry(id);
            if (x == null || x.captainId != user.id) {
                return x == null ? noEntry() : reply(1403, "只有报名的队长才能管理参赛球员", null);
            }
            List<Map<String, String>> forms = new ArrayList<>();
            if (op.equals("POST addTeamMember")) {
                forms.add(p);
            }
            for (JsonElement e : op.equals("POST addTeamMember") ? new JsonArray() : JsonParser.parseString(p.get("@body")).getAsJsonArray()) {
                forms.add(new HashMap<>());
                e.getAsJsonObject().entrySet().forEach(f -> forms.get(forms.size() - 1).put(f.getKey(), f.getValue().getAsString()));
            }
            List<Player> added = new ArrayList<>();
            for (Map<String, String> form : forms) {
                Player pl = new Player();
                pl.applyTime = pl.joinTime = System.currentTimeMillis();
                JsonObject refused = fill(pl, form);
                if (refused != null) {
                    return refused;
                }
                added.add(pl);
            }
            for (Player pl : added) {
                pl.id = nextPlayerId++;
                x.players.add(pl);
            }
            return reply(0, "添加成功", null);
        }
        if (!op.equals("GET getEventTeamMember") && !op.equals("POST editTeamMember") && !op.equals("GET getTeamMemberApply")) {
            return null;
        }
        Entry x = null;
        Player pl = null;
        for (Entry e : entries) {
            for (Player y : e.players) {
                x = String.valueOf(y.id).equals(id) ? e : x;
                pl = String.valueOf(y.id).equals(id) ? y : pl;
            }
        }
        if (pl == null) {
            return reply(1204, "该球员不存在", null);
        }
        if (!op.equals("GET getEventTeamMember") && x.captainId != user.id && pl.userId != user.id) {
            return reply(1403, "只有队长或球员本人才能查看和修改报名资料", null);
        }
        if (op.equals("POST editTeamMember")) {
            JsonObject refused = fill(pl, p);
            return refused != null ? refused : reply(0, "修改成功", null);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", pl.id);
        o.addProperty("name", pl.name);
        o.addProperty("playerNo", pl.playerNo);
        o.addProperty("playno", pl.playerNo);
        o.addProperty("sex", number(pl.form, "sex"));
        o.addProperty("age", number(pl.form, "age"));
        o.addProperty("card", text(pl.form, "card"));
        o.addProperty("playerRole", text(pl.form, "playerRole"));
        o.addProperty("height", number(pl.form, "height"));
        o.addProperty("weight", number(pl.form, "weight"));
        o.addProperty("avatarUrl", "");
        o.addProperty("isCaptain", pl.userId == x.captainId ? 1 : 0);
        return reply(0, "成功", o);
    }

    /** a player's name, shirt number and the other fields of his form as the form sends them */
    private static JsonObject fill(Player pl, Map<String, String> form) {
        String name = form.getOrDefault("name", "").trim();
        int no = intOf(form.get("playno"), -1);
        if (name.isEmpty() || no < 0 || no > 100) {
            return reply(1003, name.isEmpty() ? "姓名不能为空" : "球衣号有误", null);
        }
        pl.name = name;
        pl.playerNo = no;
        for (String key : FORM) {
            pl.form.addProperty(key, form.get(key));
        }
        return null;
    }

    /** the captain answers an application to his entered team; isConfirm false only asks him to confirm an accept */
    private JsonObject answer(String msgId, boolean accept, boolean confirmed, StandInStore.User user) {
        Msg m = null;
        for (Msg y : msgs) {
            m = String.valueOf(y.id).equals(msgId) && y.type.equals("EVENTTEAM") ? y : m;
        }
        if (m == null || m.toUser != user.id) {
            return m == null ? reply(1204, "该申请不存在", null) : reply(1410, "无权处理该消息", null);
        }
        if (!m.state.equals("WAIT")) {
            return reply(1411, "该申请已处理", null);
        }
        Entry x = entry(String.valueOf(m.entryId));
        Player pl = null;
        for (Player y : x.players) {
            pl = y.id == m.playerId ? y : pl;
        }
        if (accept && !confirmed) {
            return reply(0, "确定同意" + pl.name + "（" + pl.playerNo + "号）加入" + x.teamName + "参加" + m.source + "？", null);
        }
        if (accept) {
            pl.joinTime = System.currentTimeMillis();
        } else {
            x.players.remove(pl);
        }
        m.state = accept ? "ACCEPT" : "REJECT";
        m.updateTime = System.currentTimeMillis();
        return reply(0, accept ? "已同意" : "已拒绝", null);
    }

    private void message(String type, Entry x, long playerId, long from, long to, String title, String content) {
        Msg m = new Msg();
        m.id = nextMsgId++;
        m.type = type;
        m.eventId = x.eventId;
        m.entryId = x.id;
        m.playerId = playerId;
        m.fromUser = from;
        m.toUser = to;
        m.title = title;
        m.content = content;
        m.source = event(x.eventId).eventName;
        m.avatarUrl = type.equals("EVENT") ? x.avatarUrl : "";
        m.updateTime = System.currentTimeMillis();
        msgs.add(m);
    }

    /**
     * The messages of a type that the user sent or is to answer, newest first. orgId is what a tap opens: for the one
     * to answer the application (EVENTTEAM) or the entered team (EVENT); for the sender the entry once accepted, else
     * the event to enter again.
     */
    private List<JsonObject> messages(String type, long me) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = msgs.size() - 1; i >= 0; i--) {
            Msg m = msgs.get(i);
            if (m.type.equals(type) && (m.toUser == me || m.fromUser == me)) {
                boolean mine = m.fromUser == me;
                JsonObject o = new JsonObject();
                o.addProperty("id", m.id);
                o.addProperty("orgId", !mine ? (type.equals("EVENTTEAM") ? m.playerId : m.entryId) : m.state.equals("ACCEPT") ? m.entryId : m.eventId);
                o.addProperty("memberId", m.fromUser);
                o.addProperty("msgType", m.type);
                o.addProperty("title", m.title);
                o.addProperty("content", m.content);
                o.addProperty("source", m.source);
                o.addProperty("avatarUrl", m.avatarUrl);
                o.addProperty("state", m.state);
                o.addProperty("updateTime", m.updateTime);
                o.addProperty("isMy", mine);
                list.add(o);
            }
        }
        return list;
    }

    /** an entered team's page: its team, captain and joined players */
    private static JsonObject eventTeam(Entry x, StandInStore.User user) {
        if (x == null) {
            return noEntry();
        }
        JsonObject team = teamData("bbteams/" + x.teamId, user);
        JsonObject o = new JsonObject();
        o.addProperty("id", x.id);
        o.addProperty("bbTeamId", x.teamId);
        o.addProperty("teamName", x.teamName);
        o.addProperty("avatarUrl", x.avatarUrl);
        o.addProperty("about", team == null ? "" : text(team, "about"));
        o.addProperty("captainId", x.captainId);
        o.addProperty("memberSize", players(x).size());
        return reply(0, "成功", o);
    }

    private static JsonObject entryRow(Entry x) {
        JsonObject o = new JsonObject();
        o.addProperty("id", x.teamId);
        o.addProperty("eventTeamId", x.id);
        o.addProperty("name", x.teamName);
        o.addProperty("avatarUrl", x.avatarUrl);
        o.addProperty("province", x.province);
        o.addProperty("city", x.city);
        o.addProperty("playerNumber", players(x).size());
        return o;
    }

    /** a whole number a form field holds, 0 when none */
    private static long number(JsonObject o, String key) {
        String v = text(o, key);
        return v != null && v.matches("-?[0-9]{1,18}") ? Long.parseLong(v) : 0;
    }

    private static JsonArray players(Entry x) {
        JsonArray list = new JsonArray();
        for (Player pl : x.players) {
            if (pl.joinTime > 0) {
                list.add(playerDto(x, pl));
            }
        }
        return list;
    }

    private static JsonObject playerDto(Entry x, Player pl) {
        JsonObject o = new JsonObject();
        o.addProperty("id", pl.id);
        o.addProperty("memberId", pl.teamMemberId);
        o.addProperty("name", pl.name);
        o.addProperty("alias", pl.name);
        o.addProperty("playerNo", pl.playerNo);
        o.addProperty("playno", pl.playerNo);
        o.addProperty("avatarUrl", "");
        o.addProperty("isCaptain", pl.userId == x.captainId ? 1 : 0);
        o.addProperty("isJoin", pl.joinTime > 0);
        return o;
    }

    private static Player player(Entry x, long userId) {
        for (Player pl : x.players) {
            if (userId != 0 && pl.userId == userId) {
                return pl;
            }
        }
        return null;
    }

    private Entry entry(String id) {
        for (Entry x : entries) {
            if (String.valueOf(x.id).equals(id)) {
                return x;
            }
        }
        return null;
    }

    /** a team's data as the teams' area answers it to the user (teams are kept there) */
    private static JsonObject teamData(String path, StandInStore.User user) {
        try {
            Field areas = StandInApiServer.class.getDeclaredField("AREAS");
            areas.setAccessible(true);
            for (Area a : (Area[]) areas.get(null)) {
                JsonObject r = a instanceof TeamArea ? a.serve("GET", path, new HashMap<>(Collections.singletonMap("pageSize", "200")), null, user) : null;
                if (r != null) {
                    return r.get("code").getAsInt() == 0 ? r.getAsJsonObject("data") : null;
                }
            }
        } catch (ReflectiveOperationException e) {
            return null;
        }
        return null;
    }

    private JsonObject createMatch(JsonObject b, StandInStore.User user) {
        if (b == null || text(b, "name") == null) {
            return reply(1003, "请输入比赛名称", null);
        }
        Match m = new Match();
        m.matchTime = num(b, "matchTime");
        m.hostTeamId = num(b, "hostTeamId");
        m.guestTeamId = num(b, "guestTeamId");
        m.sectionNum = (int) num(b, "sectionNum");
        m.secMinute = (int) num(b, "secMinute");
        m.extendMinute = (int) num(b, "extendMinute");
        if (m.matchTime < System.currentTimeMillis() - 60 * 1000L) {
            return reply(1003, "请选择大于当前时间的日期", null);
        }
        if (m.hostTeamId <= 0 || m.guestTeamId <= 0 || m.hostTeamId == m.guestTeamId) {
            return reply(1003, "请选择两支不同的球队", null);
        }
        if ((m.sectionNum != 2 && m.sectionNum != 4) || m.secMinute < 1 || m.secMinute > 60
                || m.extendMinute < 1 || m.extendMinute > 60) {
            return reply(1003, "比赛节数或时间有误", null);
        }
        while (match(nextMatchId) != null) {
            nextMatchId++;
        }
        m.id = nextMatchId++;
        m.creatorId = user.id;
        m.name = text(b, "name");
        m.courtId = num(b, "courtId");
        JsonObject host = teamData("bbteams/" + m.hostTeamId, user), guest = teamData("bbteams/" + m.guestTeamId, user);
        m.hostName = host == null || text(host, "teamName") == null ? "" : text(host, "teamName");
        m.guestName = guest == null || text(guest, "teamName") == null ? "" : text(guest, "teamName");
        m.hostAvatar = host == null || text(host, "avatarUrl") == null ? "" : text(host, "avatarUrl");
        m.guestAvatar = guest == null || text(guest, "avatarUrl") == null ? "" : text(guest, "avatarUrl");
        matches.add(m);
        return reply(0, "创建成功", matchDto(m, user.id));
    }

    /** list; add, mod: the event's organiser only, a name and a level required */
    private JsonObject sponsors(String method, String[] s, Map<String, String> p, JsonObject b, Event e, StandInStore.User user) {
        if (s.length == 3 && method.equals("GET")) {
            List<JsonObject> list = new ArrayList<>();
            for (Sponsor x : sponsors) {
                if (x.eventId == e.id) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", x.id);
                    o.addProperty("name", x.name);
                    o.addProperty("type", x.type);
                    o.addProperty("about", x.about);
                    o.addProperty("phone", x.phone);
                    o.addProperty("url", x.url);
                    o.addProperty("pic", x.picId > 0 ? "/file/sponsors/" + x.picId : "");
                    list.add(o);
                }
            }
            return reply(0, "成功", page(list, p));
        }
        boolean add = s.length == 4 && s[3].equals("add");
        if (!method.equals("POST") || !(add || (s.length == 4 && s[3].equals("mod")))) {
            return null;
        }
        if (user == null) {
            return signInFirst();
        }
        if (e.creatorId != user.id) {
            return reply(1403, "只有赛会的组织者才能管理赞助商", null);
        }
        Sponsor x = add || b == null ? new Sponsor() : sponsor(num(b, "id"));
        if (x == null || (!add && x.eventId != e.id)) {
            return reply(1204, "赞助商不存在", null);
        }
        if (b == null || text(b, "name") == null) {
            return reply(1003, "请输入赞助商名称", null);
        }
        if (!"First".equals(text(b, "type")) && !"Second".equals(text(b, "type"))) {
            return reply(1003, "请选择级别", null);
        }
        x.name = text(b, "name");
        x.type = text(b, "type");
        x.about = text(b, "about");
        x.phone = text(b, "phone");
        x.url = text(b, "url");
        x.picId = num(b, "picId") > 0 ? num(b, "picId") : x.picId;
        if (add) {
            x.id = nextSponsorId++;
            x.eventId = e.id;
            sponsors.add(x);
        }
        return reply(0, add ? "添加成功" : "修改成功", null);
    }

    private JsonObject deleteSponsor(String id, long me) {
        Sponsor x = id.matches("[0-9]{1,18}") ? sponsor(Long.parseLong(id)) : null;
        if (x == null) {
            return reply(1204, "赞助商不存在", null);
        }
        if (event(x.eventId).creatorId != me) {
            return reply(1403, "只有赛会的组织者才能管理赞助商", null);
        }
        sponsors.remove(x);
        return reply(0, "删除成功", null);
    }

    /** the event's notices, newest first, each marked read once the user opened it */
    private List<JsonObject> notices(Event e, long me) {
        List<JsonObject> list = new ArrayList<>();
        for (Notice n : notices) {
            if (n.eventId == e.id) {
                JsonObject o = new JsonObject();
                o.addProperty("id", n.id);
                o.addProperty("title", n.title);
                o.addProperty("createTime", n.createTime);
                o.addProperty("isRead", n.readers.contains(me));
                list.add(o);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject o) -> -o.get("createTime").getAsLong()));
        return list;
    }

    private JsonObject notice(String id, long me) {
        for (Notice n : notices) {
            if (String.valueOf(n.id).equals(id)) {
                n.readers.add(me);
                JsonObject o = new JsonObject();
                o.addProperty("id", n.id);
                o.addProperty("title", n.title);
                o.addProperty("content", n.content);
                o.addProperty("createTime", n.createTime);
                return reply(0, "成功", o);
            }
        }
        return reply(1204, "公告不存在", null);
    }

    /** isMy: the user's own events; searchText, province, city, stage and timeType narrow the list */
    private JsonObject eventList(Map<String, String> p, long me) {
        long now = System.currentTimeMillis();
        boolean my = "true".equals(p.get("isMy"));
        String text = p.get("searchText"), province = p.get("province"), city = p.get("city"), stage = p.get("stage");
        long since = now - days(p.get("timeType"), 30, 182, 365) * DAY;
        List<JsonObject> list = new ArrayList<>();
        List<Event> sorted = new ArrayList<>(events);
        sorted.sort(Comparator.comparingLong((Event e) -> e.createTime).reversed());
        for (Event e : sorted) {
            if ((my && e.creatorId != me) || (text != null && !e.eventName.contains(text))
                    || (province != null && !sameRegion(e.province, province)) || (city != null && !sameRegion(e.city, city))
                    || (stage != null && !stage.isEmpty() && !stage.equals(state(e, now)[0])) || e.createTime < since) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", e.id);
            o.addProperty("name", e.eventName);
            o.addProperty("province", e.province);
            o.addProperty("city", e.city);
            o.addProperty("createTime", e.createTime);
            Set<Long> followers = new HashSet<>();
            for (Match m : matches) {
                if (m.eventId == e.id) {
                    followers.addAll(m.fans);
                }
            }
            o.addProperty("favoriteCount", followers.size());
            o.addProperty("stateDesc", state(e, now)[1]);
            list.add(o);
        }
        return reply(0, "成功", page(list, p));
    }

    /**
     * direction 1: from now on, earliest first; 0: before now, latest first.
     * stage 0 followed, 1 played in, 2 organised, else all; timeType 1-3 within 7/15/30 days.
     */
    private JsonObject matchList(Map<String, String> p, long me, Predicate<Match> of) {
        long now = System.currentTimeMillis();
        boolean later = !"0".equals(p.get("direction"));
        String stage = p.getOrDefault("stage", "3");
        long range = days(p.get("timeType"), 7, 15, 30) * DAY;
        List<Match> found = new ArrayList<>();
        for (Match m : matches) {
            if (of.test(m) && (m.matchTime >= now) == later && Math.abs(m.matchTime - now) <= range
                    && (!stage.equals("0") || m.fans.contains(me)) && (!stage.equals("1") || plays(m, me))
                    && (!stage.equals("2") || m.creatorId == me)) {
                found.add(m);
            }
        }
        Comparator<Match> byTime = Comparator.comparingLong(m -> m.matchTime);
        found.sort(later ? byTime : byTime.reversed());
        List<JsonObject> list = new ArrayList<>();
        for (Match m : found) {
            list.add(matchDto(m, me));
        }
        return reply(0, "成功", page(list, p));
    }

    /** the user is a member of one of the match's teams or a player of its entry in the event */
    private boolean plays(Match m, long me) {
        for (long teamId : new long[]{m.hostTeamId, m.guestTeamId}) {
            Entry x = entryOf(m.eventId, teamId);
            JsonObject roster = StandInApiServer.area(TeamArea.class).roster(teamId);
            if (x != null && player(x, me) != null) {
                return true;
            }
            for (JsonElement e : roster == null ? new JsonArray() : roster.getAsJsonArray("members")) {
                if (me != 0 && e.getAsJsonObject().get("userId").getAsLong() == me) {
                    return true;
                }
            }
        }
        return false;
    }

    private JsonObject page(List<JsonObject> all, Map<String, String> p) {
        int number = Math.max(1, intOf(p.get("pageNumber"), 1));
        int size = Math.max(1, intOf(p.get("pageSize"), 10));
        JsonArray results = new JsonArray();
        for (int i = (number - 1) * size; i < Math.min(all.size(), number * size); i++) {
            results.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("results", results);
        o.addProperty("hasNext", all.size() > number * size);
        return o;
    }

    private JsonObject eventDto(Event e, long me) {
        String[] state = state(e, System.currentTimeMillis());
        JsonObject o = new JsonObject();
        o.addProperty("id", e.id);
        o.addProperty("eventName", e.eventName);
        o.addProperty("province", e.province);
        o.addProperty("city", e.city);
        o.addProperty("official", e.official);
        o.addProperty("telphone", e.telphone);
        o.addProperty("coorganizer", e.coorganizer);
        o.addProperty("rule", e.rule);
        o.addProperty("startTime", e.startTime);
        o.addProperty("endTime", e.endTime);
        o.addProperty("enrollStartTime", e.enrollStartTime);
        o.addProperty("enrollEndTime", e.enrollEndTime);
        List<Entry> mine = new ArrayList<>();
        for (Entry x : entries) {
            if (x.eventId == e.id && (x.captainId == me || player(x, me) != null)) {
                mine.add(x);
            }
        }
        o.addProperty("enrollState", String.valueOf(Math.min(2, mine.size())));
        o.addProperty("eventTeamId", mine.size() == 1 ? mine.get(0).id : 0);
        o.addProperty("canRegisterInApp", state[0].equals("ENTROLL"));
        o.addProperty("showInApp", true);
        o.addProperty("logoUrl", "");
        return o;
    }

    private JsonObject matchDto(Match m, long me) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("eventId", m.eventId);
        o.addProperty("name", m.name);
        o.addProperty("matchTime", m.matchTime);
        o.addProperty("hostScore", m.hostScore);
        o.addProperty("guestScore", m.guestScore);
        o.addProperty("isstart", m.started || m.currentSection > 0);
        o.addProperty("isover", m.over);
        o.addProperty("isFavorites", m.fans.contains(me));
        o.addProperty("favoritesNum", m.fans.size());
        o.addProperty("section", sectionName(m));
        o.addProperty("hostName", m.hostName);
        o.addProperty("guestName", m.guestName);
        o.addProperty("hostAvatarUrl", m.hostAvatar);
        o.addProperty("guestAvatarUrl", m.guestAvatar);
        o.addProperty("courtName", m.court);
        return o;
    }

    /** the match centre: a match is not started until someone scores it */
    private JsonObject operInfo(Match m, long me) {
        JsonObject info = new JsonObject();
        info.addProperty("matchId", m.id);
        info.addProperty("pushId", m.id);
        info.addProperty("hostTeamId", m.hostTeamId);
        info.addProperty("guestTeamId", m.guestTeamId);
        Entry hostEntry = entryOf(m.eventId, m.hostTeamId), guestEntry = entryOf(m.eventId, m.guestTeamId);
        info.addProperty("hostEventTeamId", hostEntry == null ? 0 : hostEntry.id);
        info.addProperty("guestEventTeamId", guestEntry == null ? 0 : guestEntry.id);
        info.addProperty("hostName", m.hostName);
        info.addProperty("guestName", m.guestName);
        info.addProperty("hostAvatarUrl", m.hostAvatar);
        info.addProperty("guestAvatarUrl", m.guestAvatar);
        info.addProperty("isstart", m.started);
        info.addProperty("isover", m.over);
        info.addProperty("isFavorites", m.fans.contains(me));
        info.addProperty("isShow", true);
        info.addProperty("isCanOperlog", scorer(m, me));
        info.addProperty("sectionNum", m.sectionNum);
        info.addProperty("currentSection", m.currentSection);
        info.addProperty("countdown", m.secMinute * 60L);
        info.addProperty("section", sectionName(m));
        info.addProperty("isevent", m.eventId > 0);
        info.addProperty("hostScore", m.hostScore);
        info.addProperty("guestScore", m.guestScore);
        info.addProperty("state", m.state);
        JsonArray msgs = new JsonArray();
        JsonObject byId = new JsonObject();
        for (int i = 0; i < Math.min(2, m.logs.size()); i++) {
            msgs.add(m.logs.get(i).get("operDesc"));
            byId.add(m.logs.get(i).get("id").getAsString(), m.logs.get(i).get("operDesc"));
        }
        info.add("notifyMsgs", msgs);
        info.add("notifyMsgMap", byId);
        JsonObject r = rule(m);
        JsonObject o = new JsonObject();
        o.add("matchInfo", info);
        o.addProperty("scoreMode", r.get("scoreMode").getAsInt());
        o.addProperty("maxFoul", r.get("teamMaxError").getAsInt());
        o.addProperty("maxPause", r.get("firstPauseCount").getAsInt());
        o.addProperty("hostPause", m.hostPause);
        o.addProperty("guestPause", m.guestPause);
        o.addProperty("hostFoul", m.hostFoul);
        o.addProperty("guestFoul", m.guestFoul);
        return o;
    }

    /** the box score: each section's points and each player's line, added up from the scoring log */
    private JsonObject statistics(Match m) {
        JsonObject o = new JsonObject();
        o.addProperty("hostTeamId", m.hostTeamId);
        o.addProperty("guestTeamId", m.guestTeamId);
        o.addProperty("hostName", m.hostName);
        o.addProperty("guestName", m.guestName);
        o.addProperty("hostScore", m.hostScore);
        o.addProperty("guestScore", m.guestScore);
        o.addProperty("sectionNum", m.sectionNum);
        o.addProperty("currentSection", m.currentSection);
        String[] sections = sectionScores(m);
        o.addProperty("hostSecScore", sections[0]);
        o.addProperty("guestSecScore", sections[1]);
        Map<Long, JsonObject> lines = playerLines(m);
        JsonArray hostLines = new JsonArray(), guestLines = new JsonArray();
        for (JsonObject x : m.players) {
            (x.get("isHost").getAsBoolean() ? hostLines : guestLines).add(lines.get(x.get("id").getAsLong()));
        }
        o.add("hostPlayerScore", hostLines);
        o.add("guestPlayerScore", guestLines);
        return o;
    }

    /** each side's points by section ("12,10,..."): as the scorer confirmed them, else added up from the log */
    private static String[] sectionScores(Match m) {
        if (m.hostSecScore != null) {
            return new String[]{m.hostSecScore, m.guestSecScore};
        }
        int sections = Math.max(m.sectionNum, m.currentSection);
        int[][] bySection = new int[2][sections + 1];
        for (JsonObject log : m.logs) {
            int section = log.get("currentSection").getAsInt();
            if (section >= 1 && section <= sections) {
                bySection[log.get("ishost").getAsBoolean() ? 0 : 1][section] += points(log);
            }
        }
        StringBuilder host = new StringBuilder(), guest = new StringBuilder();
        for (int i = 1; i <= m.currentSection; i++) {
            host.append(i > 1 ? "," : "").append(bySection[0][i]);
            guest.append(i > 1 ? "," : "").append(bySection[1][i]);
        }
        return new String[]{host.toString(), guest.toString()};
    }

    /** the points a logged operation scored */
    private static int points(JsonObject log) {
        String type = log.has("operType") ? log.get("operType").getAsString() : "";
        if (!log.get("ishit").getAsBoolean()) {
            return 0;
        }
        return type.equals("THREE_POINT") ? 3 : type.equals("TWO_POINT") ? 2 : type.equals("SHOT") || type.equals("ONE_POINT") ? 1 : 0;
    }

    /** each player's line (points, shots made-attempted, rebounds, assists, ...) from the match's log, by player id */
    private static Map<Long, JsonObject> playerLines(Match m) {
        Map<Long, JsonObject> lines = new HashMap<>();
        String[] counts = {"score", "onepoint", "onepointshoot", "twopoint", "twopointshoot", "threepoint", "threepointshoot",
                "shot", "shotshoot", "rebound", "offRebound", "defRebound", "assists", "steal", "nutcap", "error", "foul"};
        for (JsonObject x : m.players) {
            JsonObject line = new JsonObject();
            line.add("name", x.get("name"));
            line.add("playno", x.get("playno"));
            for (String c : counts) {
                line.addProperty(c, 0);
            }
            lines.put(x.get("id").getAsLong(), line);
        }
        for (JsonObject log : m.logs) {
            JsonObject line = log.has("memberId") ? lines.get(log.get("memberId").getAsLong()) : null;
            if (line == null) {
                continue;
            }
            String type = log.get("operType").getAsString();
            boolean hit = log.get("ishit").getAsBoolean();
            String made = type.equals("TWO_POINT") ? "twopoint" : type.equals("THREE_POINT") ? "threepoint"
                    : type.equals("SHOT") ? "shot" : type.equals("ONE_POINT") ? "onepoint" : null;
            if (made != null) {
                add(line, made + "shoot", 1);
                add(line, made, hit ? 1 : 0);
            }
            add(line, "score", points(log));
            String stat = type.equals("OFF_REBOUND") ? "offRebound" : type.equals("DEF_REBOUND") ? "defRebound"
                    : type.equals("ASSISTS") ? "assists" : type.equals("STEAL") ? "steal" : type.equals("NUTCAP") ? "nutcap"
                    : type.equals("ERROR") ? "error" : type.endsWith("_FOUL") ? "foul" : null;
            if (stat != null) {
                add(line, stat, 1);
            }
            add(line, "rebound", type.endsWith("_REBOUND") ? 1 : 0);
        }
        return lines;
    }

    private static void add(JsonObject line, String key, int n) {
        line.addProperty(key, line.get(key).getAsInt() + n);
    }

    private static JsonArray briefPlayers(Match m, boolean host) {
        JsonArray list = new JsonArray();
        for (JsonObject x : m.players) {
            if (x.get("isHost").getAsBoolean() == host) {
                JsonObject o = new JsonObject();
                o.add("id", x.get("id"));
                o.add("name", x.get("name"));
                o.add("playno", x.get("playno"));
                list.add(o);
            }
        }
        return list;
    }

    /** A region named in full (福建省, as the location SDK and the region list give it) or short (福建, as city.json). */
    static boolean sameRegion(String stored, String asked) {
        return stored.contains(asked) || asked.contains(stored);
    }

    private static final Map<String, String> PROVINCE_KIND = Map.of("北京", "市", "天津", "市", "上海", "市", "重庆", "市",
            "内蒙古", "自治区", "广西", "壮族自治区", "西藏", "自治区", "宁夏", "回族自治区", "新疆", "维吾尔自治区");

    /** The full name of a province (level 0) or city (level 1) that city.json holds short, as the location SDK reports it. */
    private static String officialName(String name, int level) {
        boolean special = name.equals("香港") || name.equals("澳门");
        if (level == 0) {
            return name + (special ? "特别行政区" : PROVINCE_KIND.getOrDefault(name, "省"));
        }
        return level == 1 && !special && !name.matches(".*(自治州|地区|盟|区|县)") ? name + "市" : name;
    }

    /**
     * The region tree of the app's own assets/city.json ("0": provinces, "0_p": cities, "0_p_c": districts) and the
     * towns the stand-in adds for some districts ("0_p_c_d", TOWNS; a district without them has none).
     * Codes follow the positions: province p+1, city (p+1)*100+c+1, district city*100+d+1, town district*100+t+1.
     */
    private JsonObject area(String[] s) {
        if (regions == null) {
            try (Reader r = new InputStreamReader(new FileInputStream(new File(System.getProperty("user.dir"),
                    "src/main/assets/city.json")), StandardCharsets.UTF_8)) {
                regions = JsonParser.parseReader(r).getAsJsonObject().getAsJsonObject("data");
                addTowns(regions);
            } catch (IOException | RuntimeException e) {
                return reply(500, "地区数据不可用", null);
            }
        }
        String key;
        long code;
        if (s.length == 2 && s[1].equals("provinces")) {
            key = "0";
            code = 0;
        } else if (s.length == 4 && s[1].equals("province") && s[2].matches("[0-9]{1,3}") && s[3].equals("cities")) {
            code = Long.parseLong(s[2]);
            key = "0_" + (code - 1);
        } else if (s.length == 4 && s[1].equals("city") && s[2].matches("[0-9]{3,6}") && s[3].equals("countries")) {
            code = Long.parseLong(s[2]);
            key = "0_" + (code / 100 - 1) + "_" + (code % 100 - 1);
        } else if (s.length == 4 && s[1].equals("country") && s[2].matches("[0-9]{5,6}") && s[3].equals("towns")) {
            code = Long.parseLong(s[2]);
            key = "0_" + (code / 10000 - 1) + "_" + (code / 100 % 100 - 1) + "_" + (code % 100 - 1);
        } else {
            return null;
        }
        JsonArray names = regions.getAsJsonArray(key);
        JsonArray districts = s[1].equals("country") ? regions.getAsJsonArray(key.substring(0, key.lastIndexOf('_'))) : null;
        if (names == null && districts != null && code % 100 > 0 && code % 100 <= districts.size()) {
            names = new JsonArray();
        }
        if (names == null) {
            return reply(1201, "地区不存在", null);
        }
        JsonArray list = new JsonArray();
        for (int i = 0; i < names.size(); i++) {
            JsonObject o = new JsonObject();
            o.addProperty("name", officialName(names.get(i).getAsString(), key.length() - key.replace("_", "").length()));
            if (s.length == 2) {
                o.addProperty("provinceId", i + 1);
            } else {
                o.addProperty(s[1].equals("province") ? "citycode" : "adcode", String.valueOf(code * 100 + i + 1));
            }
            list.add(o);
        }
        return reply(0, "成功", list);
    }

    /** towns (streets) of some districts: province, city and district as city.json names them, then the towns */
    private static final String[][] TOWNS = {
            {"江苏", "南京", "玄武区", "梅园新村街道", "新街口街道", "玄武门街道"}, {"江苏", "南京", "秦淮区", "夫子庙街道", "中华门街道"},
            {"江苏", "南京", "建邺区", "南苑街道", "兴隆街道"}, {"江苏", "南京", "鼓楼区", "宁海路街道", "湖南路街道"},
            {"江苏", "南京", "江宁区", "东山街道", "秣陵街道"}, {"福建", "厦门", "思明区", "中华街道", "鹭江街道", "厦港街道"},
            {"福建", "厦门", "湖里区", "湖里街道", "殿前街道"}, {"福建", "厦门", "集美区", "集美街道", "侨英街道"},
            {"福建", "厦门", "海沧区", "海沧街道", "新阳街道"}};

    /** adds TOWNS to the region tree under the keys of their districts' positions */
    private static void addTowns(JsonObject regions) {
        for (String[] t : TOWNS) {
            int p = indexOf(regions.getAsJsonArray("0"), t[0]);
            int c = indexOf(regions.getAsJsonArray("0_" + p), t[1]);
            int d = indexOf(regions.getAsJsonArray("0_" + p + "_" + c), t[2]);
            JsonArray towns = new JsonArray();
            for (int i = 3; i < t.length; i++) {
                towns.add(t[i]);
            }
            regions.add("0_" + p + "_" + c + "_" + d, towns);
        }
    }

    private static int indexOf(JsonArray names, String name) {
        for (int i = 0; i < names.size(); i++) {
            if (names.get(i).getAsString().equals(name)) {
                return i;
            }
        }
        throw new IllegalStateException("city.json has no " + name);
    }

    private static final String[][] OPERATIONS = {{"TWO_POINT", "+2分", "2分未进"}, {"THREE_POINT", "+3分", "3分未进"},
            {"ONE_POINT", "+1分", "1分未进"},
            {"SHOT", "+1分", "罚球未进"}, {"ASSISTS", "助攻"}, {"STEAL", "抢断"}, {"NUTCAP", "盖帽"}, {"OFF_REBOUND", "进攻篮板"},
            {"DEF_REBOUND", "防守篮板"}, {"ERROR", "失误"}, {"OFF_FOUL", "侵人犯规"}, {"TECH_FOUL", "技术犯规"}, {"DEF_FOUL", "违体犯规"},
            {"CHANGE_PLAYER", "换人"}, {"Add_PLAYER", "上场"}, {"DEL_PLAYER", "下场"}};

    /**
     * one scoring operation: the clock (START, OFFICIAL_PAUSE), a team timeout (PAUSE) or a player's action; a
     * substitution (CHANGE_PLAYER: memberId leaves the court for replaceMemberId; Add_PLAYER, DEL_PLAYER) once the match has begun
     */
    private JsonObject operate(Match m, JsonObject b) {
        String type = b == null ? null : text(b, "operType");
        boolean host = b != null && b.has("ishost") && b.get("ishost").getAsBoolean();
        boolean hit = b != null && b.has("ishit") && b.get("ishit").getAsBoolean();
        if (type == null) {
            return reply(1003, "参数错误", null);
        }
        if (m.over) {
            return reply(1003, "比赛已结束", null);
        }
        String desc;
        JsonObject player = null, replacing = null;
        if (type.equals("START")) {
            if (m.started) {
                return reply(1003, "比赛正在进行", null);
            }
            desc = m.currentSection == 0 ? "比赛开始" : "比赛继续";
            m.currentSection = Math.max(1, m.currentSection);
            m.started = true;
            m.state = 0;
        } else if (!m.started && m.state != 3 && !(type.endsWith("_PLAYER") && m.currentSection > 0)) {
            return reply(1003, "比赛未开始", null);
        } else if (type.equals("OFFICIAL_PAUSE")) {
            desc = "官方暂停";
            m.started = false;
            m.state = 3;
        } else if (type.equals("PAUSE")) {
            if (m.state != 3) {
                return reply(1003, "已暂停，请勿重复操作", null);
            }
            JsonObject r = rule(m);
            String key = m.currentSection > m.sectionNum ? "extentPauseCount"
                    : m.currentSection * 2 <= m.sectionNum ? "firstPauseCount" : "secondPauseCount";
            if ((host ? m.hostPause : m.guestPause) >= r.get(key).getAsInt()) {
                return reply(1003, (host ? "主队" : "客队") + "本半场的暂停次数已用完", null);
            }
            desc = "常规暂停";
            m.hostPause += host ? 1 : 0;
            m.guestPause += host ? 0 : 1;
            m.state = host ? 1 : 2;
        } else {
            String[] o = null;
            for (String[] x : OPERATIONS) {
                o = x[0].equals(type) ? x : o;
            }
            for (JsonObject x : m.players) {
                player = x.get("id").getAsLong() == num(b, "memberId") && x.get("isHost").getAsBoolean() == host ? x : player;
            }
            if (o == null || player == null) {
                return reply(1003, o == null ? "参数错误" : "请选择球员", null);
            }
            if (type.endsWith("_PLAYER")) {
                JsonObject in = type.equals("Add_PLAYER") ? player : type.equals("CHANGE_PLAYER") ? matchPlayer(m, num(b, "replaceMemberId")) : null;
                JsonObject out = type.equals("Add_PLAYER") ? null : player;
                if ((in == null && type.equals("CHANGE_PLAYER")) || (out != null && !out.get("isEnter").getAsBoolean())
                        || (in != null && (in.get("isEnter").getAsBoolean() || in.get("isHost").getAsBoolean() != host))) {
                    return reply(1003, "换人的球员有误", null);
                }
                if (out != null) {
                    out.addProperty("isEnter", false);
                }
                if (in != null) {
                    in.addProperty("isEnter", true);
                }
                replacing = type.equals("CHANGE_PLAYER") ? in : null;
            }
            desc = hit || o.length == 2 ? o[1] : o[2];
            int points = !hit ? 0 : type.equals("TWO_POINT") ? 2 : type.equals("THREE_POINT") ? 3
                    : type.equals("SHOT") || type.equals("ONE_POINT") ? 1 : 0;
            m.hostScore += host ? points : 0;
            m.guestScore += host ? 0 : points;
            if (type.endsWith("_FOUL")) {
                m.hostFoul += host ? 1 : 0;
                m.guestFoul += host ? 0 : 1;
                player.addProperty("foulCount", player.get("foulCount").getAsInt() + 1);
            }
        }
        JsonObject log = new JsonObject();
        log.addProperty("id", nextLogId++);
        log.addProperty("currentSection", m.currentSection);
        log.addProperty("secDesc", sectionName(m));
        log.addProperty("operSecond", 0);
        log.addProperty("operDesc", desc);
        log.addProperty("playerName", player == null ? "" : player.get("name").getAsString());
        log.addProperty("ishost", host);
        log.addProperty("ishit", hit);
        log.addProperty("operType", type);
        log.addProperty("memberId", player == null ? 0 : player.get("id").getAsLong());
        log.addProperty("replaceMemberId", replacing == null ? 0 : replacing.get("id").getAsLong());
        log.addProperty("replacePlayerName", replacing == null ? "" : replacing.get("name").getAsString());
        m.logs.add(0, log);
        return reply(0, "成功", new JsonPrimitive(m.logs.size()));
    }

    /** players of one side, each with a name of 2 characters or more and a shirt number (00 sent as 100) no one of the side wears */
    private JsonObject addPlayers(Match m, boolean host, JsonArray list) {
        List<JsonObject> added = new ArrayList<>();
        for (JsonElement x : list) {
            JsonObject b = x.isJsonObject() ? x.getAsJsonObject() : new JsonObject();
            String name = text(b, "name");
            long no = num(b, "playno");
            if (name == null || name.length() < 2 || no < 0 || no > 100) {
                return reply(1003, "请输入球员姓名（至少2个字）和号码", null);
            }
            if (wearer(m, host, no, added) != null) {
                return reply(1003, "球衣号码" + (no == 100 ? "00" : no) + "已有球员使用", null);
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", nextMatchPlayerId++);
            o.addProperty("name", name);
            o.addProperty("playno", no);
            o.addProperty("playerRole", text(b, "playerRole"));
            o.addProperty("foulCount", 0);
            o.addProperty("isEnter", false);
            o.addProperty("isfirst", false);
            o.addProperty("isExit", false);
            o.addProperty("avatarUrl", "");
            o.addProperty("isHost", host);
            added.add(o);
        }
        m.players.addAll(added);
        return reply(0, "添加成功", null);
    }

    /** new shirt numbers (and names) of the match's players; a side's numbers stay distinct */
    private JsonObject playerNumbers(Match m, JsonArray list) {
        Map<Long, JsonObject> changes = new HashMap<>();
        for (JsonElement x : list) {
            JsonObject b = x.isJsonObject() ? x.getAsJsonObject() : new JsonObject();
            if (matchPlayer(m, num(b, "id")) == null || num(b, "playno") < 0 || num(b, "playno") > 100) {
                return reply(1003, matchPlayer(m, num(b, "id")) == null ? "球员不存在" : "球衣号码有误", null);
            }
            changes.put(num(b, "id"), b);
        }
        Set<String> worn = new HashSet<>();
        for (JsonObject x : m.players) {
            JsonObject b = changes.get(x.get("id").getAsLong());
            long no = b == null ? x.get("playno").getAsLong() : num(b, "playno");
            if (!worn.add(x.get("isHost").getAsBoolean() + ":" + no)) {
                return reply(1003, "球衣号码" + (no == 100 ? "00" : String.valueOf(no)) + "重复", null);
            }
        }
        for (Map.Entry<Long, JsonObject> c : changes.entrySet()) {
            JsonObject x = matchPlayer(m, c.getKey());
            x.addProperty("playno", num(c.getValue(), "playno"));
            x.addProperty("name", text(c.getValue(), "name") == null ? x.get("name").getAsString() : text(c.getValue(), "name"));
        }
        return reply(0, "修改成功", null);
    }

    /** the starting players of both sides: as many as the rules' format puts on court (5, 4 or 3) */
    private JsonObject setFirst(Match m, Map<String, String> p) {
        int onCourt = 6 - rule(m).get("matchFormat").getAsInt();
        List<Long> host = TeamArea.ids(p.get("hostPlayerIds"));
        List<Long> guest = TeamArea.ids(p.get("guestPlayerIds"));
        if (host.size() != onCourt || guest.size() != onCourt) {
            return reply(1003, "两队须各设置" + onCourt + "人首发", null);
        }
        for (long id : host) {
            if (matchPlayer(m, id) == null || !matchPlayer(m, id).get("isHost").getAsBoolean()) {
                return reply(1003, "首发球员须为本队球员", null);
            }
        }
        for (long id : guest) {
            if (matchPlayer(m, id) == null || matchPlayer(m, id).get("isHost").getAsBoolean()) {
                return reply(1003, "首发球员须为本队球员", null);
            }
        }
        for (JsonObject x : m.players) {
            boolean first = host.contains(x.get("id").getAsLong()) || guest.contains(x.get("id").getAsLong());
            x.addProperty("isfirst", first);
            x.addProperty("isEnter", first);
        }
        return reply(0, "首发已设置", null);
    }

    private static JsonObject matchPlayer(Match m, long id) {
        for (JsonObject x : m.players) {
            if (x.get("id").getAsLong() == id) {
                return x;
            }
        }
        return null;
    }

    private static JsonObject wearer(Match m, boolean host, long no, List<JsonObject> more) {
        List<JsonObject> all = new ArrayList<>(m.players);
        all.addAll(more);
        for (JsonObject x : all) {
            if (x.get("isHost").getAsBoolean() == host && x.get("playno").getAsLong() == no) {
                return x;
            }
        }
        return null;
    }

    /** the section ends: the next one waits for START; the last one (or an overtime) ends the match, level until the scorer goes into overtime */
    private JsonObject endSection(Match m) {
        if (m.currentSection == 0 || m.over) {
            return reply(1003, m.over ? "比赛已结束" : "比赛未开始", null);
        }
        m.started = false;
        m.state = 4;
        m.hostFoul = m.guestFoul = 0;
        if (m.currentSection >= m.sectionNum) {
            m.over = true;
        } else {
            nextSection(m);
        }
        return reply(0, m.over ? "比赛结束" : "本节结束", null);
    }

    /** the next section waits for START; the timeouts start afresh at the second half and at the first overtime */
    private static void nextSection(Match m) {
        m.currentSection++;
        if (m.currentSection * 2 == m.sectionNum + 2 || m.currentSection == m.sectionNum + 1) {
            m.hostPause = m.guestPause = 0;
        }
    }

    /** the scorer may take back a player's action or a timeout of the section being played (not a substitution), until the match is over */
    private static boolean deletable(Match m, JsonObject log) {
        String type = log.get("operType").getAsString();
        return !m.over && log.get("currentSection").getAsInt() == m.currentSection && !type.equals("START")
                && !type.equals("OFFICIAL_PAUSE") && !type.endsWith("_PLAYER");
    }

    /** removes a log entry and what it counted: its points, its foul or its timeout (a timeout still running ends) */
    private static JsonObject takeBack(Match m, JsonObject log) {
        if (!deletable(m, log)) {
            return reply(1003, "该操作不允许删除", null);
        }
        boolean host = log.get("ishost").getAsBoolean();
        String type = log.get("operType").getAsString();
        m.hostScore -= host ? points(log) : 0;
        m.guestScore -= host ? 0 : points(log);
        JsonObject player = matchPlayer(m, log.get("memberId").getAsLong());
        if (type.endsWith("_FOUL")) {
            m.hostFoul -= host ? 1 : 0;
            m.guestFoul -= host ? 0 : 1;
            if (player != null) {
                player.addProperty("foulCount", player.get("foulCount").getAsInt() - 1);
            }
        }
        if (type.equals("PAUSE")) {
            m.hostPause -= host ? 1 : 0;
            m.guestPause -= host ? 0 : 1;
            for (JsonObject x : m.logs) {
                String t = x.get("operType").getAsString();
                if (t.equals("START") || t.equals("OFFICIAL_PAUSE") || t.equals("PAUSE")) {
                    m.state = x == log ? 3 : m.state;
                    break;
                }
            }
        }
        m.logs.remove(log);
        return reply(0, "撤销成功", null);
    }

    /** the scorer ends a match that has started, on its score (a level score goes to overtime first) */
    private static JsonObject endMatch(Match m) {
        if (m.currentSection == 0 || m.over) {
            return reply(1003, m.over ? "比赛已结束" : "比赛未开始", null);
        }
        if (m.hostScore == m.guestScore) {
            return reply(1003, "比分相同，请进行加时赛", null);
        }
        m.over = true;
        m.started = false;
        m.state = 4;
        return reply(0, "比赛结束", null);
    }

    /** the scorer confirms each section's points (overtime sections may be added): the totals are their sums and the match ends on them */
    private static JsonObject confirmScore(Match m, JsonObject b) {
        String host = b == null ? null : text(b, "hostSecScore"), guest = b == null ? null : text(b, "guestSecScore");
        String list = "[0-9]{1,3}(,[0-9]{1,3})*";
        String[] h = host == null || !host.matches(list) ? new String[0] : host.split(",");
        String[] g = guest == null || !guest.matches(list) ? new String[0] : guest.split(",");
        if (h.length == 0 || h.length != g.length || h.length < m.sectionNum) {
            return reply(1003, "请填写每一节的比分", null);
        }
        int hostScore = 0, guestScore = 0;
        for (int i = 0; i < h.length; i++) {
            hostScore += Integer.parseInt(h[i]);
            guestScore += Integer.parseInt(g[i]);
        }
        if (hostScore != num(b, "hostScore") || guestScore != num(b, "guestScore")) {
            return reply(1003, "总比分与各节比分不符", null);
        }
        if (m.currentSection == 0 || hostScore == guestScore) {
            return reply(1003, m.currentSection == 0 ? "比赛未开始" : "比分相同，请添加加时赛", null);
        }
        m.hostScore = hostScore;
        m.guestScore = guestScore;
        m.hostSecScore = host;
        m.guestSecScore = guest;
        return m.over ? reply(0, "修改成功", null) : endMatch(m);
    }

    // ---------- live scoring: overtime, substitutions, swapping sides, the match's staff, a player's number and position

    /** a match that ended level goes on into an overtime section, which waits for START */
    private static JsonObject intoOvertime(Match m) {
        if (!m.over || m.hostScore != m.guestScore) {
            return reply(1003, m.over ? "比分不同，不能进入加时赛" : "比赛未结束", null);
        }
        m.over = false;
        nextSection(m);
        return reply(0, "进入加时赛", new JsonPrimitive(sectionName(m)));
    }

    /** the substitution screen's entries (a JSON list), each recorded as the single-entry route records it; none when one is refused */
    private JsonObject substitute(Match m, String body) {
        JsonElement list = body == null ? null : JsonParser.parseString(body);
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            return reply(1003, "请选择换场的球员", null);
        }
        List<JsonObject> logs = new ArrayList<>(m.logs);
        List<Boolean> onCourt = new ArrayList<>();
        m.players.forEach(x -> onCourt.add(x.get("isEnter").getAsBoolean()));
        for (JsonElement x : list.getAsJsonArray()) {
            JsonObject b = x.isJsonObject() ? x.getAsJsonObject() : new JsonObject();
            JsonObject done = text(b, "operType") == null || !text(b, "operType").endsWith("_PLAYER") ? reply(1003, "参数错误", null) : operate(m, b);
            if (done.get("code").getAsInt() != 0) {
                m.logs.clear();
                m.logs.addAll(logs);
                for (int i = 0; i < onCourt.size(); i++) {
                    m.players.get(i).addProperty("isEnter", onCourt.get(i));
                }
                return done;
            }
        }
        return reply(0, "换人成功", new JsonPrimitive(m.logs.size()));
    }

    /** before the first START: the host and guest change places, with their players */
    private static JsonObject swapSides(Match m) {
        if (m.currentSection > 0) {
            return reply(1003, "只能在比赛开始之前调换主客队", null);
        }
        long team = m.hostTeamId;
        m.hostTeamId = m.guestTeamId;
        m.guestTeamId = team;
        String name = m.hostName, avatar = m.hostAvatar;
        m.hostName = m.guestName;
        m.guestName = name;
        m.hostAvatar = m.guestAvatar;
        m.guestAvatar = avatar;
        for (JsonObject x : m.players) {
            x.addProperty("isHost", !x.get("isHost").getAsBoolean());
        }
        return reply(0, "切换成功", null);
    }

    private static JsonObject staff(Match m) {
        JsonObject o = new JsonObject();
        o.addProperty("anchors", m.anchors);
        o.addProperty("recorders", m.recorders);
        return reply(0, "成功", o);
    }

    /** the organiser's staff: recorders required, anchors optional, each an 11-digit phone */
    private static JsonObject setStaff(Match m, Map<String, String> p) {
        String phones = "[0-9]{11}(,[0-9]{11})*";
        String anchors = p.getOrDefault("anchors", ""), recorders = p.getOrDefault("recorders", "");
        if (!recorders.matches(phones) || !(anchors.isEmpty() || anchors.matches(phones))) {
            return reply(1003, recorders.matches(phones) ? "请输入主播正确11位手机号码" : "请输入录入员正确11位手机号码", null);
        }
        m.anchors = anchors;
        m.recorders = recorders;
        return reply(0, "提交成功", new JsonPrimitive(recorders));
    }

    /** the organiser, or a recorder the organiser registered for the match */
    private static boolean scorer(Match m, long me) {
        StandInStore.User u = m.creatorId == me || m.recorders.isEmpty() ? null : StandInApiServer.store().user(me);
        return m.creatorId == me || (u != null && Arrays.asList(m.recorders.split(",")).contains(u.loginName));
    }

    /** one player's shirt number (distinct on the side) and position */
    private JsonObject playerInfo(Match m, long id, Map<String, String> p) {
        JsonObject b = new JsonObject();
        b.addProperty("id", id);
        b.addProperty("playno", intOf(p.get("playno"), -1));
        JsonArray one = new JsonArray();
        one.add(b);
        JsonObject done = playerNumbers(m, one);
        if (done.get("code").getAsInt() == 0 && p.get("playerRole") != null) {
            matchPlayer(m, id).addProperty("playerRole", p.get("playerRole"));
        }
        return done;
    }

    private static String sectionName(Match m) {
        if (m.over) {
            return "已结束";
        }
        if (m.currentSection == 0) {
            return "未开始";
        }
        return m.currentSection > m.sectionNum ? "加时" + (m.currentSection - m.sectionNum) : "第" + m.currentSection + "节";
    }

    /** the match's rules: five-a-side defaults with the match's own section count and minutes until the organiser sets them */
    private static JsonObject rule(Match m) {
        if (m.rule != null) {
            return m.rule.deepCopy();
        }
        JsonObject o = new JsonObject();
        o.addProperty("sectionNum", m.sectionNum);
        o.addProperty("secMinute", m.secMinute);
        o.addProperty("secRestMinute", 2);
        o.addProperty("halfRestMinute", 10);
        o.addProperty("extendMinute", m.extendMinute);
        o.addProperty("extendRestMinute", 2);
        o.addProperty("personMaxError", 5);
        o.addProperty("teamMaxError", 4);
        o.addProperty("firstPauseCount", 2);
        o.addProperty("secondPauseCount", 3);
        o.addProperty("extentPauseCount", 1);
        o.addProperty("pauseMaxSecond", 60);
        o.addProperty("other", "");
        o.addProperty("canEdit", true);
        o.addProperty("matchFormat", 1);
        o.addProperty("scoreMode", 1);
        return o;
    }

    private static final String[] RULE_NUMBERS = {"secMinute", "secRestMinute", "halfRestMinute", "extendMinute",
            "extendRestMinute", "personMaxError", "teamMaxError", "firstPauseCount", "secondPauseCount",
            "extentPauseCount", "pauseMaxSecond"};

    private static JsonObject setRule(Match m, JsonObject b) {
        if (b == null) {
            return reply(1003, "参数错误", null);
        }
        long sections = num(b, "sectionNum");
        if (sections < 1 || sections > 4) {
            return reply(1003, "比赛节数须为1到4节", null);
        }
        for (String key : RULE_NUMBERS) {
            if (num(b, key) < 1 || num(b, key) > 9999) {
                return reply(1003, "比赛规则的时间和次数须大于0", null);
            }
        }
        if (num(b, "matchFormat") < 1 || num(b, "matchFormat") > 3 || num(b, "scoreMode") < 1 || num(b, "scoreMode") > 2) {
            return reply(1003, "请选择赛制和计分方式", null);
        }
        JsonObject rule = rule(m);
        for (String key : new ArrayList<>(rule.keySet())) {
            if (b.has(key)) {
                rule.add(key, b.get(key));
            }
        }
        m.rule = rule;
        m.sectionNum = (int) sections;
        m.secMinute = (int) num(b, "secMinute");
        m.extendMinute = (int) num(b, "extendMinute");
        return reply(0, "规则已保存", null);
    }

    /** state code (the filter's stage) and its text, from the event's dates */
    private static String[] state(Event e, long now) {
        if (now < e.enrollStartTime) {
            return new String[]{"PREPARE", "筹备中"};
        }
        if (now <= e.enrollEndTime) {
            return new String[]{"ENTROLL", "报名中"};
        }
        if (now < e.startTime) {
            return new String[]{"ARRANGE", "编排中"};
        }
        return now <= e.endTime ? new String[]{"MATCHING", "比赛中"} : new String[]{"OVER", "已结束"};
    }

    private Event event(long id) {
        for (Event e : events) {
            if (e.id == id) {
                return e;
            }
        }
        return null;
    }

    private Match match(long id) {
        for (Match m : matches) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }

    private Sponsor sponsor(long id) {
        for (Sponsor x : sponsors) {
            if (x.id == id) {
                return x;
            }
        }
        return null;
    }

    private static JsonObject noEvent() {
        return reply(1201, "赛会不存在", null);
    }

    private static JsonObject noEntry() {
        return reply(1203, "报名不存在", null);
    }

    private static JsonObject noMatch() {
        return reply(1202, "比赛不存在", null);
    }

    private static long days(String timeType, int... days) {
        int t = intOf(timeType, 0);
        return t >= 1 && t <= 3 ? days[t - 1] : 36500;
    }

    private static int intOf(String s, int otherwise) {
        return s != null && s.matches("-?[0-9]{1,9}") ? Integer.parseInt(s) : otherwise;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() || e.getAsString().trim().isEmpty() ? null : e.getAsString().trim();
    }

    private static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() || !e.getAsJsonPrimitive().isNumber() ? 0 : e.getAsLong();
    }

    /**
     * Read-only copies for the players' statistics and the message centre: each match (as matchDto) with its sides,
     * event name, followers, players and scoring log (each log row also names its operType).
     */
    synchronized JsonArray scoredMatches() {
        JsonArray out = new JsonArray();
        for (Match m : matches) {
            JsonObject o = matchDto(m, 0);
            o.addProperty("hostTeamId", m.hostTeamId);
            o.addProperty("guestTeamId", m.guestTeamId);
            o.addProperty("eventName", event(m.eventId) == null ? "" : event(m.eventId).eventName);
            JsonArray fans = new JsonArray();
            m.fans.forEach(fans::add);
            o.add("fans", fans);
            JsonArray players = new JsonArray();
            m.players.forEach(x -> players.add(x.deepCopy()));
            o.add("players", players);
            JsonArray logs = new JsonArray();
            for (JsonObject log : m.logs) {
                JsonObject l = log.deepCopy();
                for (String[] x : OPERATIONS) {
                    if (x[1].equals(text(log, "operDesc")) || (x.length > 2 && x[2].equals(text(log, "operDesc")))) {
                        l.addProperty("operType", x[0]);
                    }
                }
                logs.add(l);
            }
            o.add("logs", logs);
            out.add(o);
        }
        return out;
    }

    /** Read-only copies for data claims: each entry's event, team and joined players (userId, name, playerNo). */
    synchronized JsonArray rosters() {
        JsonArray out = new JsonArray();
        for (Entry x : entries) {
            JsonObject o = new JsonObject();
            o.addProperty("eventId", x.eventId);
            o.addProperty("teamId", x.teamId);
            o.addProperty("eventName", event(x.eventId) == null ? "" : event(x.eventId).eventName);
            o.addProperty("teamName", x.teamName);
            JsonArray players = new JsonArray();
            for (Player pl : x.players) {
                if (pl.joinTime > 0) {
                    JsonObject y = new JsonObject();
                    y.addProperty("userId", pl.userId);
                    y.addProperty("name", pl.name);
                    y.addProperty("playerNo", pl.playerNo);
                    players.add(y);
                }
            }
            o.add("players", players);
            out.add(o);
        }
        return out;
    }

    private static final String[] TECHNICALS = {"得分", "篮板", "助攻", "抢断", "盖帽"};
    private static final String[] TECHNICAL_KEYS = {"score", "rebound", "assists", "steal", "nutcap"};

    /** the event page's tabs: the groups with their standings, the groups' player statistics, the honours of a finished event */
    private JsonArray groupTab(Event e, String tab) {
        JsonArray list = new JsonArray();
        boolean over = state(e, System.currentTimeMillis())[0].equals("OVER");
        for (int g = 1; g <= GROUPS.length; g++) {
            JsonObject o = new JsonObject();
            if (tab.equals("getGroupItems")) {
                JsonObject item = new JsonObject();
                item.addProperty("id", e.id * 10 + g);
                item.addProperty("itemName", GROUPS[g - 1]);
                JsonArray rules = new JsonArray();
                rules.add("积分榜");
                item.add("rules", rules);
                o.addProperty("id", e.id * 10 + g);
                o.addProperty("groupName", GROUPS[g - 1]);
                o.add("item", item);
            } else if (tab.equals("groupTechnicals")) {
                o.addProperty("groupId", e.id * 10 + g);
                o.addProperty("groupName", GROUPS[g - 1]);
                JsonArray names = new JsonArray();
                for (String t : TECHNICALS) {
                    names.add(t);
                }
                o.add("eventTechnicals", names);
            } else {
                o.addProperty("itemName", GROUPS[g - 1]);
                JsonArray teams = new JsonArray(), persons = new JsonArray();
                List<JsonObject> ranks = teamRanks(e, g), scorers = playerRanks(e, g, TECHNICALS[0]);
                String[] honours = {"冠军", "亚军", "季军"};
                for (int i = 0; over && i < Math.min(3, ranks.size()); i++) {
                    JsonObject t = new JsonObject();
                    t.addProperty("honor", honours[i]);
                    t.add("teamName", ranks.get(i).get("teamName"));
                    t.add("winnerId", ranks.get(i).get("teamId"));
                    t.addProperty("picUrl", "");
                    teams.add(t);
                }
                if (over && !scorers.isEmpty()) {
                    JsonObject top = new JsonObject();
                    top.addProperty("honor", "得分王");
                    top.add("winerName", scorers.get(0).get("name"));
                    top.add("teamName", scorers.get(0).get("teamName"));
                    top.addProperty("winnerId", 0);
                    top.addProperty("picUrl", "");
                    persons.add(top);
                }
                o.add("teamHonorList", teams);
                o.add("personHonorList", persons);
            }
            list.add(o);
        }
        return list;
    }

    private Entry entryOf(long eventId, long teamId) {
        for (Entry x : entries) {
            if (x.eventId == eventId && x.teamId == teamId) {
                return x;
            }
        }
        return null;
    }

    /** the matches of an event's group: both teams entered that group */
    private List<Match> groupMatches(Event e, long group) {
        List<Match> list = new ArrayList<>();
        for (Match m : matches) {
            Entry h = entryOf(e.id, m.hostTeamId), g = entryOf(e.id, m.guestTeamId);
            if (m.eventId == e.id && h != null && g != null && h.groupId == group && g.groupId == group) {
                list.add(m);
            }
        }
        return list;
    }

    /** a group's standings from its finished matches: 2 points a win, 1 a loss; then the points difference */
    private List<JsonObject> teamRanks(Event e, long group) {
        List<Entry> teams = new ArrayList<>();
        Map<Long, int[]> records = new HashMap<>();
        for (Entry x : entries) {
            if (x.eventId == e.id && x.groupId == group) {
                teams.add(x);
                records.put(x.teamId, new int[3]);
            }
        }
        for (Match m : groupMatches(e, group)) {
            if (m.over) {
                int[] h = records.get(m.hostTeamId), g = records.get(m.guestTeamId);
                h[m.hostScore > m.guestScore ? 0 : 1]++;
                g[m.guestScore > m.hostScore ? 0 : 1]++;
                h[2] += m.hostScore - m.guestScore;
                g[2] += m.guestScore - m.hostScore;
            }
        }
        teams.sort(Comparator.comparingInt((Entry x) -> -(2 * records.get(x.teamId)[0] + records.get(x.teamId)[1]))
                .thenComparingInt(x -> -records.get(x.teamId)[2]));
        List<JsonObject> list = new ArrayList<>();
        for (Entry x : teams) {
            int[] r = records.get(x.teamId);
            JsonObject o = new JsonObject();
            o.addProperty("rank", list.size() + 1);
            o.addProperty("teamId", x.teamId);
            o.addProperty("eventTeamId", x.id);
            o.addProperty("teamName", x.teamName);
            o.addProperty("avatarUrl", x.avatarUrl);
            o.addProperty("groupNo", "");
            o.addProperty("credit", 2 * r[0] + r[1]);
            o.addProperty("winCount", r[0]);
            o.addProperty("loseCount", r[1]);
            o.addProperty("winRate", r[0] + r[1] == 0 ? "0%" : r[0] * 100 / (r[0] + r[1]) + "%");
            list.add(o);
        }
        return list;
    }

    /** a group's players ranked by their total of one statistic over the group's matches (those with none left out) */
    private List<JsonObject> playerRanks(Event e, long group, String technical) {
        int which = Arrays.asList(TECHNICALS).indexOf(technical);
        Map<String, JsonObject> totals = new HashMap<>();
        for (Match m : which < 0 ? new ArrayList<Match>() : groupMatches(e, group)) {
            Map<Long, JsonObject> lines = playerLines(m);
            for (JsonObject x : m.players) {
                String team = x.get("isHost").getAsBoolean() ? m.hostName : m.guestName;
                JsonObject o = totals.computeIfAbsent(team + "/" + x.get("name").getAsString(), k -> new JsonObject());
                o.add("name", x.get("name"));
                o.addProperty("teamName", team);
                o.addProperty("userId", 0);
                double before = o.has("amount") ? o.get("amount").getAsDouble() : 0;
                o.addProperty("amount", before + lines.get(x.get("id").getAsLong()).get(TECHNICAL_KEYS[which]).getAsInt());
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : totals.values()) {
            if (o.get("amount").getAsDouble() > 0) {
                list.add(o);
            }
        }
        list.sort(Comparator.comparingDouble((JsonObject o) -> -o.get("amount").getAsDouble())
                .thenComparing(o -> o.get("name").getAsString()));
        for (int i = 0; i < list.size(); i++) {
            list.get(i).addProperty("rank", i + 1);
        }
        return list;
    }

    /** a match as the live rooms, albums, search and share show it; null when there is none */
    static JsonObject liveMatch(long id) {
        synchronized (shared) {
            Match m = shared.match(id);
            if (m == null) {
                return null;
            }
            JsonObject o = new JsonObject();
            o.addProperty("matchId", m.id);
            o.addProperty("eventId", m.eventId);
            o.addProperty("eventName", shared.event(m.eventId) == null ? "" : shared.event(m.eventId).eventName);
            o.addProperty("hostTeamId", m.hostTeamId);
            o.addProperty("guestTeamId", m.guestTeamId);
            o.addProperty("hostName", m.hostName);
            o.addProperty("guestName", m.guestName);
            o.addProperty("hostUrl", m.hostAvatar);
            o.addProperty("guestUrl", m.guestAvatar);
            o.addProperty("hostScore", m.hostScore);
            o.addProperty("guestScore", m.guestScore);
            o.addProperty("matchDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(m.matchTime)));
            o.addProperty("matchTime", new SimpleDateFormat("HH:mm:ss").format(new Date(m.matchTime)));
            o.addProperty("court", m.court);
            o.addProperty("startTime", m.matchTime);
            o.addProperty("favoritesNum", m.fans.size());
            // 0 not started, 1 being played, 2 over
            o.addProperty("status", m.over ? 2 : m.currentSection > 0 ? 1 : 0);
            return o;
        }
    }

    /** a gift in a live room may go to one of its match's players: his name, or null when he does not play in it */
    static String playerName(long matchId, long playerId) {
        synchronized (shared) {
            Match m = shared.match(matchId);
            JsonObject x = m == null ? null : matchPlayer(m, playerId);
            return x == null ? null : x.get("name").getAsString();
        }
    }

    /** every event, the operator's first, as the video search lists them */
    static List<JsonObject> liveEvents() {
        synchronized (shared) {
            List<JsonObject> list = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (Event e : shared.events) {
                JsonObject o = new JsonObject();
                o.addProperty("eventId", e.id);
                o.addProperty("eventName", e.eventName);
                o.addProperty("province", e.province);
                o.addProperty("city", e.city);
                o.addProperty("stateDesc", state(e, now)[1]);
                o.addProperty("createTime", e.createTime);
                o.addProperty("startTime", e.startTime);
                o.addProperty("endTime", e.endTime);
                o.addProperty("sponsor", e.sponsor);
                o.addProperty("coorganizer", e.coorganizer);
                list.add(o);
            }
            return list;
        }
    }

    /** an event's matches as liveMatch shows them, earliest first */
    static List<JsonObject> liveMatches(long eventId) {
        synchronized (shared) {
            List<JsonObject> list = new ArrayList<>();
            for (Match m : shared.matches) {
                if (m.eventId == eventId) {
                    list.add(liveMatch(m.id));
                }
            }
            list.sort(Comparator.comparingLong(o -> o.get("startTime").getAsLong()));
            return list;
        }
    }

    // Operator content: the events and their notices, their teams and players, and the matches the live rooms and
    // albums show (the youth event's matches are all played, so its honours stand).
    // The operator's scorer has recorded the matches played so far; nobody in the app organises them.

    private void seed() {
        long now = System.currentTimeMillis(), hour = 60 * 60 * 1000L;
        Event cup = seedEvent(301, "城市杯篮球赛", "江苏", "南京", now - 45 * DAY, false);
        Event street = seedEvent(302, "街球嘉年华", "上海", "上海", now - 20 * DAY, false);
        Event youth = seedEvent(303, "城市杯青年组", "江苏", "南京", now - 90 * DAY, true);
        cup.sponsor = "城市篮球协会";
        street.sponsor = "街球联盟";
        seedEvent(304, "城市杯女子组", "江苏", "苏州", now - 80 * DAY, true);
        seedEvent(305, "城市杯元老赛", "江苏", "无锡", now - 70 * DAY, true);
        Entry eagles = seedEntry(cup, 3011, "飞鹰队", "张伟", "李强", "王磊", "刘洋", "陈杰", "赵鹏");
        Entry thunder = seedEntry(cup, 3012, "雷霆队", "孙浩", "周涛", "吴斌", "郑凯", "冯超", "韩冰");
        Entry dragons = seedEntry(cup, 3013, "猛龙队", "高翔", "林峰", "何亮", "罗成", "梁栋", "宋杨");
        Entry rockets = seedEntry(cup, 3014, "火箭队", "谢宇", "唐军", "许诺", "邓辉", "曹阳", "彭飞");
        Entry one = seedEntry(street, 3021, "街球一队", "小飞", "阿龙", "大壮", "老猫");
        Entry two = seedEntry(street, 3022, "街球二队", "小虎", "阿豹", "石头", "老鹰");
        record(seedMatch(504, eagles, rockets, now - DAY, "体育中心", 5), new int[]{16, 14, 15, 15}, new int[]{12, 12, 12, 12}, true);
        record(seedMatch(505, thunder, dragons, now - DAY + 2 * hour, "体育中心", 5), new int[]{12, 13, 12, 13},
                new int[]{14, 14, 13, 14}, true);
        record(seedMatch(501, eagles, thunder, now - 80 * 60 * 1000L, "体育中心", 5), new int[]{14, 15, 12, 15},
                new int[]{13, 13, 14, 12}, false);
        seedMatch(502, dragons, rockets, now + 2 * hour, "体育中心", 5);
        record(seedMatch(503, one, two, now - 30 * 60 * 1000L, "滨江广场", 3), new int[]{11, 10}, new int[]{9, 9}, false);
        Entry peaks = seedEntry(youth, 3031, "青峰队", "陆远", "沈航", "姜涛", "顾明", "蒋毅");
        Entry stars = seedEntry(youth, 3032, "晨星队", "方宁", "任杰", "袁博", "邱实", "夏天");
        Entry fire = seedEntry(youth, 3033, "烈火队", "贺鹏", "龙飞", "段然", "雷鸣", "汤勇");
        record(seedMatch(506, peaks, stars, youth.startTime + DAY, "体育中心", 5), new int[]{15, 14, 16, 13}, new int[]{12, 13, 14, 12}, true);
        record(seedMatch(507, stars, fire, youth.startTime + 8 * DAY, "体育中心", 5), new int[]{14, 15, 13, 16}, new int[]{13, 12, 14, 13}, true);
        record(seedMatch(508, fire, peaks, youth.startTime + 15 * DAY, "体育中心", 5), new int[]{11, 12, 13, 12}, new int[]{14, 13, 15, 14}, true);
        seedNotice(cup, "城市杯赛程公布", "<p>小组赛每周六在体育中心进行，各队请于开赛前30分钟到场检录。</p>", cup.startTime - DAY);
        seedNotice(cup, "城市杯参赛须知", "<p>参赛球员须携带身份证参加检录，比赛统一着装。</p>", cup.enrollStartTime);
        seedNotice(street, "街球嘉年华开幕", "<p>街球嘉年华在滨江广场开幕，三人制比赛每晚七点开打。</p>", street.startTime);
        seedNotice(youth, "青年组比赛圆满结束", "<p>青年组比赛圆满结束，感谢各队的参与。</p>", youth.endTime);
    }

    private void seedNotice(Event e, String title, String content, long time) {
        Notice n = new Notice();
        n.id = notices.size() + 1;
        n.eventId = e.id;
        n.title = title;
        n.content = content;
        n.createTime = time;
        notices.add(n);
    }

    private Event seedEvent(long id, String name, String province, String city, long createTime, boolean over) {
        Event e = new Event();
        e.id = id;
        e.creatorId = -1;
        e.createTime = createTime;
        e.enrollStartTime = createTime + DAY;
        e.enrollEndTime = createTime + 5 * DAY;
        e.startTime = createTime + 10 * DAY;
        e.endTime = over ? createTime + 40 * DAY : System.currentTimeMillis() + 30 * DAY;
        e.eventName = name;
        e.province = province;
        e.city = city;
        e.official = "赛事组委会";
        e.telphone = "4000000" + id;
        e.matchFormat = 1;
        events.add(e);
        return e;
    }

    /** a team the operator entered in the event's first group; it has no captain in the app */
    private Entry seedEntry(Event e, long teamId, String teamName, String... players) {
        Entry x = new Entry();
        x.id = nextEntryId++;
        x.eventId = e.id;
        x.groupId = 1;
        x.teamId = teamId;
        x.captainId = -1;
        x.submitTime = e.enrollStartTime;
        x.teamName = teamName;
        x.avatarUrl = "";
        x.province = e.province;
        x.city = e.city;
        x.linkMan = players[0];
        x.telNumber = "";
        for (int i = 0; i < players.length; i++) {
            Player pl = new Player();
            pl.id = nextPlayerId++;
            pl.name = players[i];
            pl.playerNo = i * 3 + 4;
            pl.applyTime = pl.joinTime = e.enrollStartTime;
            x.players.add(pl);
        }
        entries.add(x);
        return x;
    }

    /** a match of two entered teams with their players; onCourt a side (5, or 3 for three-a-side) start */
    private Match seedMatch(long id, Entry host, Entry guest, long time, String court, int onCourt) {
        Match m = new Match();
        m.id = id;
        m.eventId = host.eventId;
        m.creatorId = -1;
        m.matchTime = time;
        m.hostTeamId = host.teamId;
        m.guestTeamId = guest.teamId;
        m.hostName = host.teamName;
        m.guestName = guest.teamName;
        m.court = court;
        m.sectionNum = onCourt == 5 ? 4 : 2;
        m.secMinute = 10;
        m.extendMinute = 5;
        if (onCourt == 3) {
            m.rule = rule(m);
            m.rule.addProperty("matchFormat", 3);
            m.rule.addProperty("scoreMode", 2);
        }
        for (Entry x : new Entry[]{host, guest}) {
            for (int i = 0; i < x.players.size(); i++) {
                JsonObject o = new JsonObject();
                o.addProperty("id", nextMatchPlayerId++);
                o.addProperty("name", x.players.get(i).name);
                o.addProperty("playno", x.players.get(i).playerNo);
                o.addProperty("playerRole", "");
                o.addProperty("foulCount", 0);
                o.addProperty("isEnter", i < onCourt);
                o.addProperty("isfirst", i < onCourt);
                o.addProperty("isExit", false);
                o.addProperty("avatarUrl", "");
                o.addProperty("isHost", x == host);
                m.players.add(o);
            }
        }
        matches.add(m);
        return m;
    }

    /**
     * The scorer's log of the sections played: the starters take turns to score each side's points of a section
     * (some after a miss and an offensive rebound, some assisted); the last section ends only when the match is over.
     */
    private void record(Match m, int[] host, int[] guest, boolean over) {
        boolean threes = rule(m).get("scoreMode").getAsInt() == 1;
        int turn = 0;
        for (int s = 0; s < host.length; s++) {
            operate(m, operation("START", false, false, null));
            int h = 0, g = 0;
            while (h < host[s] || g < guest[s]) {
                turn++;
                boolean side = g >= guest[s] || (turn % 2 == 0 && h < host[s]);
                int left = side ? host[s] - h : guest[s] - g;
                int points = threes && left >= 3 && turn % 4 == 1 ? 3 : left >= 2 ? 2 : 1;
                String type = points == 3 ? "THREE_POINT" : points == 2 ? "TWO_POINT" : threes ? "SHOT" : "ONE_POINT";
                JsonObject shooter = starter(m, side, turn / 2), mate = starter(m, side, turn / 2 + 1);
                if (turn % 3 == 0) {
                    operate(m, operation(type, side, false, shooter));
                    operate(m, operation("OFF_REBOUND", side, false, mate));
                }
                operate(m, operation(type, side, true, shooter));
                if (turn % 2 == 1) {
                    operate(m, operation("ASSISTS", side, false, mate));
                }
                h += side ? points : 0;
                g += side ? 0 : points;
            }
            if (s < host.length - 1 || over) {
                endSection(m);
            }
        }
    }

    private static JsonObject starter(Match m, boolean host, int k) {
        List<JsonObject> side = new ArrayList<>();
        for (JsonObject x : m.players) {
            if (x.get("isHost").getAsBoolean() == host && x.get("isfirst").getAsBoolean()) {
                side.add(x);
            }
        }
        return side.get(k % side.size());
    }

    private static JsonObject operation(String type, boolean host, boolean hit, JsonObject player) {
        JsonObject b = new JsonObject();
        b.addProperty("operType", type);
        b.addProperty("ishost", host);
        b.addProperty("ishit", hit);
        b.addProperty("memberId", player == null ? 0 : player.get("id").getAsLong());
        return b;
    }
}
