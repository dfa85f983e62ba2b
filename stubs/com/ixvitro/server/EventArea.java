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
    }

    private final List<Event> events = new ArrayList<>();
    private final List<Match> matches = new ArrayList<>();
    private long nextEventId = 1, nextMatchId = 1;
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
                && !op.equals("DELETE ") && !op.equals("POST enter")) {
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
            default:
                if (user == null) {
                    return signInFirst();
                }
                if (m.creatorId != me) {
                    return reply(1403, "只有比赛的组织者才能操作", null);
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
        o.addProperty("hostScore", 0);
        o.addProperty("guestScore", 0);
        o.addProperty("isstart", false);
        o.addProperty("isover", false);
        o.addProperty("isFavorites", m.fans.contains(me));
        o.addProperty("favoritesNum", m.fans.size());
        o.addProperty("section", "未开始");
        return o;
    }

    /** the match centre: a match is not started until someone scores it */
    private JsonObject operInfo(Match m, long me) {
        JsonObject info = new JsonObject();
        info.addProperty("matchId", m.id);
        info.addProperty("hostTeamId", m.hostTeamId);
        info.addProperty("guestTeamId", m.guestTeamId);
        info.addProperty("isstart", false);
        info.addProperty("isover", false);
        info.addProperty("isFavorites", m.fans.contains(me));
        info.addProperty("isShow", true);
        info.addProperty("isCanOperlog", m.creatorId == me);
        info.addProperty("sectionNum", m.sectionNum);
        info.addProperty("currentSection", 0);
        info.addProperty("countdown", m.secMinute * 60L);
        info.addProperty("section", "未开始");
        info.addProperty("isevent", m.eventId > 0);
        JsonObject o = new JsonObject();
        o.add("matchInfo", info);
        o.addProperty("scoreMode", 2);
        o.addProperty("maxFoul", -1);
        o.addProperty("maxPause", -1);
        return o;
    }

    private JsonObject statistics(Match m) {
        JsonObject o = new JsonObject();
        o.addProperty("hostTeamId", m.hostTeamId);
        o.addProperty("guestTeamId", m.guestTeamId);
        o.addProperty("sectionNum", m.sectionNum);
        o.addProperty("currentSection", 0);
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
