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
import java.nio.charset.StandardCharsets;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static com.ixvitro.server.StandInApiServer.reply;
import static com.ixvitro.server.StandInApiServer.signInFirst;

/** events, match schedules, match centre and live scoring */
class EventArea implements Area {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private static class Event {
        long id, creatorId, createTime, enrollStartTime, enrollEndTime, startTime, endTime;
        String eventName, province, city, township, official, telphone, coorganizer, rule;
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
    }

    private static class Sponsor {
        long id, eventId, picId;
        String name, type, about, phone, url;
    }

    private final List<Event> events = new ArrayList<>();
    private final List<Match> matches = new ArrayList<>();
    private final List<Sponsor> sponsors = new ArrayList<>();
    private long nextEventId = 1, nextMatchId = 1, nextSponsorId = 1;
    private JsonObject regions;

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
                return e == null ? noEvent() : reply(0, "成功", eventDto(e));
            }
            if (s.length == 3 && s[2].equals("notice")) {
                return e == null ? noEvent() : reply(0, "成功", page(new ArrayList<>(), p));
            }
            if (s.length == 3 && s[2].equals("match")) {
                return e == null ? noEvent() : matchList(p, me, m -> m.eventId == id);
            }
            if (s.length >= 3 && s[2].equals("sponsors")) {
                return e == null ? noEvent() : sponsors(method, s, p, body, e, user);
            }
            return null;
        }
        if (s[0].equals("china") && s.length >= 2 && method.equals("GET")) {
            return area(s);
        }
        if (!s[0].equals("eventmatch") || s.length < 2) {
            return null;
        }
        if (s[1].equals("mymatch")) {
            return user == null ? signInFirst() : matchList(p, me, m -> true);
        }
        Match m = s[1].matches("[0-9]+") ? match(Long.parseLong(s[1])) : null;
        String op = method + " " + (s.length > 2 ? s[2] : "");
        if (!op.equals("GET isManager") && !op.equals("GET operinfo") && !op.equals("GET statistics")
                && !op.equals("DELETE ") && !op.equals("POST enter") && !op.equals("GET rule")
                && !op.equals("POST rule") && !op.equals("GET players") && !op.equals("POST operlog")
                && !op.equals("POST endsection") && !op.equals("GET operlogs") && !op.equals("GET 0") && !op.equals("GET 1")) {
            return null;
        }
        if (m == null) {
            return noMatch();
        }
        switch (op) {
            case "GET isManager":
                return reply(0, "成功", new JsonPrimitive(String.valueOf(m.creatorId == me)));
            case "GET operinfo":
                return reply(0, "成功", operInfo(m, me));
            case "GET statistics":
                return reply(0, "成功", statistics(m));
            case "GET rule":
                return reply(0, "成功", rule(m));
            case "GET players":
                return reply(0, "成功", page(m.players, p));
            case "GET operlogs":
                return reply(0, "成功", page(m.logs, p));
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
                if (m.creatorId != me) {
                    return reply(1403, "只有比赛的组织者才能操作", null);
                }
                if (op.equals("POST rule")) {
                    return m.started || m.currentSection > 0 ? reply(1003, "比赛已开始，不能修改规则", null) : setRule(m, body);
                }
                if (op.equals("POST operlog")) {
                    return operate(m, body);
                }
                if (op.equals("POST endsection")) {
                    return endSection(m);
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
        m.id = nextMatchId++;
        m.creatorId = user.id;
        m.name = text(b, "name");
        m.courtId = num(b, "courtId");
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
                    || (province != null && !e.province.contains(province)) || (city != null && !e.city.contains(city))
                    || (stage != null && !stage.isEmpty() && !stage.equals(state(e, now)[0])) || e.createTime < since) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", e.id);
            o.addProperty("name", e.eventName);
            o.addProperty("province", e.province);
            o.addProperty("city", e.city);
            o.addProperty("createTime", e.createTime);
            o.addProperty("favoriteCount", 0);
            o.addProperty("stateDesc", state(e, now)[1]);
            list.add(o);
        }
        return reply(0, "成功", page(list, p));
    }

    /**
     * direction 1: from now on, earliest first; 0: before now, latest first.
     * stage 0 followed, 1 played in (not known here: none), 2 organised, else all; timeType 1-3 within 7/15/30 days.
     */
    private JsonObject matchList(Map<String, String> p, long me, Predicate<Match> of) {
        long now = System.currentTimeMillis();
        boolean later = !"0".equals(p.get("direction"));
        String stage = p.getOrDefault("stage", "3");
        long range = days(p.get("timeType"), 7, 15, 30) * DAY;
        List<Match> found = new ArrayList<>();
        for (Match m : matches) {
            if (of.test(m) && (m.matchTime >= now) == later && Math.abs(m.matchTime - now) <= range
                    && (!stage.equals("0") || m.fans.contains(me)) && !stage.equals("1")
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

    private JsonObject eventDto(Event e) {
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
        o.addProperty("enrollState", "0");
        o.addProperty("eventTeamId", 0);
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
        o.addProperty("isstart", m.started);
        o.addProperty("isover", m.over);
        o.addProperty("isFavorites", m.fans.contains(me));
        o.addProperty("favoritesNum", m.fans.size());
        o.addProperty("section", sectionName(m));
        return o;
    }

    /** the match centre: a match is not started until someone scores it */
    private JsonObject operInfo(Match m, long me) {
        JsonObject info = new JsonObject();
        info.addProperty("matchId", m.id);
        info.addProperty("hostTeamId", m.hostTeamId);
        info.addProperty("guestTeamId", m.guestTeamId);
        info.addProperty("isstart", m.started);
        info.addProperty("isover", m.over);
        info.addProperty("isFavorites", m.fans.contains(me));
        info.addProperty("isShow", true);
        info.addProperty("isCanOperlog", m.creatorId == me);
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

    private JsonObject statistics(Match m) {
        JsonObject o = new JsonObject();
        o.addProperty("hostTeamId", m.hostTeamId);
        o.addProperty("guestTeamId", m.guestTeamId);
        o.addProperty("sectionNum", m.sectionNum);
        o.addProperty("currentSection", m.currentSection);
        o.addProperty("hostSecScore", "");
        o.addProperty("guestSecScore", "");
        o.add("hostPlayerScore", new JsonArray());
        o.add("guestPlayerScore", new JsonArray());
        return o;
    }

    /**
     * The region tree of the app's own assets/city.json ("0": provinces, "0_p": cities, "0_p_c": districts).
     * Codes follow the positions: province p+1, city (p+1)*100+c+1, district city*100+d+1.
     */
    private JsonObject area(String[] s) {
        if (regions == null) {
            try (Reader r = new InputStreamReader(new FileInputStream(new File(System.getProperty("user.dir"),
                    "src/main/assets/city.json")), StandardCharsets.UTF_8)) {
                regions = JsonParser.parseReader(r).getAsJsonObject().getAsJsonObject("data");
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
        } else {
            return null;
        }
        JsonArray names = regions.getAsJsonArray(key);
        if (names == null) {
            return reply(1201, "地区不存在", null);
        }
        JsonArray list = new JsonArray();
        for (int i = 0; i < names.size(); i++) {
            JsonObject o = new JsonObject();
            o.addProperty("name", names.get(i).getAsString());
            if (s.length == 2) {
                o.addProperty("provinceId", i + 1);
            } else {
                o.addProperty(s[1].equals("province") ? "citycode" : "adcode", String.valueOf(code * 100 + i + 1));
            }
            list.add(o);
        }
        return reply(0, "成功", list);
    }

    private static final String[][] OPERATIONS = {{"TWO_POINT", "+2分", "2分未进"}, {"THREE_POINT", "+3分", "3分未进"},
            {"SHOT", "+1分", "罚球未进"}, {"ASSISTS", "助攻"}, {"STEAL", "抢断"}, {"NUTCAP", "盖帽"}, {"OFF_REBOUND", "进攻篮板"},
            {"DEF_REBOUND", "防守篮板"}, {"ERROR", "失误"}, {"OFF_FOUL", "侵人犯规"}, {"TECH_FOUL", "技术犯规"}, {"DEF_FOUL", "违体犯规"}};

    /** one scoring operation: the clock (START, OFFICIAL_PAUSE), a team timeout (PAUSE) or a player's action */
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
        JsonObject player = null;
        if (type.equals("START")) {
            if (m.started) {
                return reply(1003, "比赛正在进行", null);
            }
            desc = m.currentSection == 0 ? "比赛开始" : "比赛继续";
            m.currentSection = Math.max(1, m.currentSection);
            m.started = true;
            m.state = 0;
        } else if (!m.started && m.state != 3) {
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
            desc = hit || o.length == 2 ? o[1] : o[2];
            int points = !hit ? 0 : type.equals("TWO_POINT") ? 2 : type.equals("THREE_POINT") ? 3 : type.equals("SHOT") ? 1 : 0;
            m.hostScore += host ? points : 0;
            m.guestScore += host ? 0 : points;
            if (type.endsWith("_FOUL")) {
                m.hostFoul += host ? 1 : 0;
                m.guestFoul += host ? 0 : 1;
                player.addProperty("foulCount", player.get("foulCount").getAsInt() + 1);
            }
        }
        JsonObject log = new JsonObject();
        log.addProperty("id", m.logs.size() + 1);
        log.addProperty("currentSection", m.currentSection);
        log.addProperty("secDesc", sectionName(m));
        log.addProperty("operSecond", 0);
        log.addProperty("operDesc", desc);
        log.addProperty("playerName", player == null ? "" : player.get("name").getAsString());
        log.addProperty("ishost", host);
        log.addProperty("ishit", hit);
        log.addProperty("canDelete", false);
        m.logs.add(0, log);
        return reply(0, "成功", new JsonPrimitive(m.logs.size()));
    }

    /** the section ends: the next one waits for START, the last one ends the match unless the score is level */
    private JsonObject endSection(Match m) {
        if (m.currentSection == 0 || m.over) {
            return reply(1003, m.over ? "比赛已结束" : "比赛未开始", null);
        }
        m.started = false;
        m.state = 4;
        m.hostFoul = m.guestFoul = 0;
        if (m.currentSection >= m.sectionNum && m.hostScore != m.guestScore) {
            m.over = true;
        } else {
            m.currentSection++;
        }
        if (m.currentSection * 2 == m.sectionNum + 2 || m.currentSection == m.sectionNum + 1) {
            m.hostPause = m.guestPause = 0;
        }
        return reply(0, m.over ? "比赛结束" : "本节结束", null);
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
}
