// Stand-in for the app's HTTP API server (not the real service): the endpoints of teams and alliances, teams' records and honours, and the system emblems.
package com.ixvitro.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** teams and alliances: data in memory, the team captain / alliance creator runs it, join requests are verify messages */
class TeamArea implements Area {
    private final TeamAreaData data = new TeamAreaData();

    @Override
    public JsonObject serve(String method, String path, Map<String, String> p, JsonObject body, StandInStore.User user) {
        String[] s = path.split("/");
        if (isRecord(method, s)) {
            return user == null ? StandInApiServer.signInFirst() : record(s, p);
        }
        boolean teams = s[0].equals("bbteams");
        boolean alliances = s[0].equals("alliance") || path.equals("near/alliances");
        boolean verify = s[0].equals("verify") && (s.length > 1 && (s[1].equals("team") || s[1].equals("alliance"))
                || isMyVerify(path, p));
        if (!teams && !alliances && !verify && !path.equals("near/teams")) {
            return null;
        }
        if (user == null) {
            return StandInApiServer.signInFirst();
        }
        synchronized (data) {
            // 球队设置改资料（POST bbteams），某用户所在球队的概要（bbteams/summary）
            if (path.equals("bbteams") && method.equals("POST")) {
                return data.modify(body, user);
            }
            if (path.equals("bbteams/summary") && method.equals("GET")) {
                return data.summary(p, user);
            }
            return teams || path.equals("near/teams") ? data.teams(method, s, p, body, user)
                    : alliances ? data.alliances(method, s, p, body, user) : data.verify(method, s, p, user);
        }
    }

    /** 球队名称与成员（name、playerNo、userId），没有该球队为 null */
    JsonObject roster(long teamId) {
        synchronized (data) {
            return data.roster(teamId);
        }
    }

    // ---------------- 战绩、荣誉与系统队徽：读赛事区保存的比赛与它算出的荣誉 ----------------

    /** POST bbteams/score；GET bbteams/{id}/honor、user/{id}/honor、enroll/defaultEmblem */
    private static boolean isRecord(String method, String[] s) {
        if (method.equals("POST")) {
            return s.length == 2 && s[0].equals("bbteams") && s[1].equals("score");
        }
        return method.equals("GET") && (s.length == 3 && (s[0].equals("bbteams") || s[0].equals("user"))
                && s[1].matches("[0-9]{1,18}") && s[2].equals("honor") || s.length == 2 && s[0].equals("enroll") && s[1].equals("defaultEmblem"));
    }

    private static JsonObject record(String[] s, Map<String, String> p) {
        if (s[0].equals("enroll")) {
            return ok("成功", emblems());
        }
        if (s.length == 2) {
            return score(p);
        }
        return ok("成功", page(honours(s[0].equals("bbteams") ? id(s[1]) : 0, s[0].equals("user") ? id(s[1]) : 0, " "), p));
    }

    /**
     * 球队已结束的比赛（year、eventId 为 0 不限）：场数与负场（打平算不胜，与胜率一致）；showwin 时把这些比赛按赛会
     * 分组（友谊赛各自一组，以比赛名为名），新的在前
     */
    private static JsonObject score(Map<String, String> p) {
        long teamId = id(p.get("teamId"));
        int year = num(p.get("year"), 0);
        long eventId = id(p.get("eventId"));
        Map<Long, Long> created = new HashMap<>();
        for (JsonObject e : EventArea.liveEvents()) {
            created.put(e.get("eventId").getAsLong(), e.get("createTime").getAsLong());
        }
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        int played = 0;
        int lost = 0;
        for (JsonElement x : StandInApiServer.area(EventArea.class).scoredMatches()) {
            JsonObject m = x.getAsJsonObject();
            boolean host = m.get("hostTeamId").getAsLong() == teamId;
            Calendar when = Calendar.getInstance();
            when.setTimeInMillis(m.get("matchTime").getAsLong());
            long ev = m.get("eventId").getAsLong();
            if (!m.get("isover").getAsBoolean() || (!host && m.get("guestTeamId").getAsLong() != teamId)
                    || (year != 0 && when.get(Calendar.YEAR) != year) || (eventId != 0 && ev != eventId)) {
                continue;
            }
            played++;
            int diff = m.get("hostScore").getAsInt() - m.get("guestScore").getAsInt();
            lost += (host ? diff : -diff) > 0 ? 0 : 1;
            JsonObject g = groups.computeIfAbsent(ev > 0 ? "event" + ev : "match" + m.get("id"), k -> {
                long time = ev > 0 ? created.getOrDefault(ev, m.get("matchTime").getAsLong()) : m.get("matchTime").getAsLong();
                JsonObject o = new JsonObject();
                o.add("eventName", ev > 0 ? m.get("eventName") : m.get("name"));
                o.addProperty("createTime", time);
                o.addProperty("eventCreateTime", new SimpleDateFormat("yyyy-MM").format(new Date(time)));
                o.add("matches", new JsonArray());
                return o;
            });
            JsonObject w = new JsonObject();
            for (String key : new String[]{"id", "hostName", "guestName", "hostScore", "guestScore"}) {
                w.add(key, m.get(key));
            }
            w.add("hostUrl", m.get("hostAvatarUrl"));
            w.add("guestUrl", m.get("guestAvatarUrl"));
            g.getAsJsonArray("matches").add(w);
        }
        if ("true".equals(p.get("showwin"))) {
            List<JsonObject> list = new ArrayList<>(groups.values());
            list.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
            JsonArray out = new JsonArray();
            list.forEach(out::add);
            return ok("成功", out);
        }
        JsonObject o = new JsonObject();
        o.addProperty("matchNumber", played);
        o.addProperty("failNumber", lost);
        o.addProperty("winNumber", played - lost);
        o.addProperty("winrate", played == 0 ? 0 : (played - lost) * 100 / played);
        return ok("成功", o);
    }

    /**
     * 已结束赛会的荣誉，照赛事区赛会页荣誉栏（honorList）所给：球队的名次；用户的得分王与他作为参赛球员的球队的名次。
     * 每项 {honor: 赛会名 + separator + 组别与荣誉, createTime: 赛会结束时间}，新的在前
     */
    static List<JsonObject> honours(long teamId, long userId, String separator) {
        EventArea events = StandInApiServer.area(EventArea.class);
        JsonArray rosters = events.rosters();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : EventArea.liveEvents()) {
            long eventId = e.get("eventId").getAsLong();
            JsonObject detail = events.serve("GET", "event/" + eventId, new HashMap<>(), null, null);
            long time = detail.getAsJsonObject("data").get("endTime").getAsLong();
            if (time >= System.currentTimeMillis()) {
                continue;
            }
            JsonObject tab = events.serve("GET", "event/" + eventId + "/honorList", new HashMap<>(), null, null);
            for (JsonElement g : tab.getAsJsonArray("data")) {
                String prefix = e.get("eventName").getAsString() + separator + g.getAsJsonObject().get("itemName").getAsString();
                for (JsonElement x : g.getAsJsonObject().getAsJsonArray("teamHonorList")) {
                    JsonObject h = x.getAsJsonObject();
                    if (teamId != 0 ? h.get("winnerId").getAsLong() == teamId : plays(rosters, eventId, h, null, userId)) {
                        honour(out, prefix + h.get("honor").getAsString() + (teamId != 0 ? "" : "（" + h.get("teamName").getAsString() + "）"), time);
                    }
                }
                for (JsonElement x : g.getAsJsonObject().getAsJsonArray("personHonorList")) {
                    JsonObject h = x.getAsJsonObject();
                    if (teamId == 0 && plays(rosters, eventId, h, h.get("winerName").getAsString(), userId)) {
                        honour(out, prefix + h.get("honor").getAsString(), time);
                    }
                }
            }
        }
        out.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        return out;
    }

    /** 最近的一项荣誉（赛会名与荣誉以 separator 隔开），没有为 null：球队页、个人页据此显示荣誉一栏 */
    static String latestHonour(long teamId, long userId, String separator) {
        List<JsonObject> all = honours(teamId, userId, separator);
        return all.isEmpty() ? null : all.get(0).get("honor").getAsString();
    }

    /** 荣誉所指的球队（winnerId，为 0 时按 teamName）在该赛会的报名里有这名用户（name 不为 null 时还须是这个名字） */
    private static boolean plays(JsonArray rosters, long eventId, JsonObject honour, String name, long userId) {
        for (JsonElement e : rosters) {
            JsonObject r = e.getAsJsonObject();
            long winner = honour.get("winnerId").getAsLong();
            if (r.get("eventId").getAsLong() != eventId || (winner != 0 ? r.get("teamId").getAsLong() != winner
                    : !r.get("teamName").getAsString().equals(honour.get("teamName").getAsString()))) {
                continue;
            }
            for (JsonElement x : r.getAsJsonArray("players")) {
                JsonObject pl = x.getAsJsonObject();
                if (userId != 0 && pl.get("userId").getAsLong() == userId && (name == null || name.equals(pl.get("name").getAsString()))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void honour(List<JsonObject> out, String text, long time) {
        JsonObject o = new JsonObject();
        o.addProperty("honor", text);
        o.addProperty("createTime", time);
        out.add(o);
    }

    private static final int[] EMBLEM_COLOURS = {0xC62828, 0x1565C0, 0x2E7D32, 0xF9A825};

    /** 系统队徽：运营方的几张队徽图，头一次要时存为上传文件（用途 TeamEmblem）；选中的 id 即作球队的 avatarId */
    private static synchronized JsonArray emblems() {
        StandInStore store = StandInApiServer.store();
        List<JsonObject> files = store.files("TeamEmblem", 0);
        for (int i = files.size(); i < EMBLEM_COLOURS.length; i++) {
            files.add(0, store.saveFile("TeamEmblem", 0, 0, emblem(EMBLEM_COLOURS[i])));
        }
        JsonArray out = new JsonArray();
        for (int i = files.size() - 1; i >= 0; i--) {
            JsonObject o = new JsonObject();
            o.add("id", files.get(i).get("id"));
            o.add("imgUrl", files.get(i).get("url"));
            out.add(o);
        }
        return out;
    }

    /** 一枚队徽图：一块纯色的 PNG */
    private static byte[] emblem(int rgb) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** verify 列表 / 新消息 只管球队与联盟两类；同意、拒绝只管本区发出的消息 */
    private boolean isMyVerify(String path, Map<String, String> p) {
        String type = p.get("type");
        if (path.equals("verify") || path.equals("verify/isNewMsg")) {
            return "BBTEAM".equals(type) || "ALLIANCE".equals(type);
        }
        String[] s = path.split("/");
        if (s.length == 3 && (s[2].equals("accept") || s[2].equals("reject")) && s[1].matches("[0-9]{1,18}")) {
            synchronized (data) {
                return data.holdsMessage(Long.parseLong(s[1]));
            }
        }
        return false;
    }

    static JsonObject ok(String msg, JsonElement d) {
        return StandInApiServer.reply(0, msg, d);
    }

    static JsonObject fail(int code, String msg) {
        return StandInApiServer.reply(code, msg, null);
    }

    /** 一页：{results, hasNext}，页码从 1 起 */
    static JsonObject page(List<JsonObject> all, Map<String, String> p) {
        int number = Math.max(1, num(p.get("pageNumber"), 1));
        int size = Math.max(1, num(p.get("pageSize"), 20));
        JsonArray results = new JsonArray();
        int from = (number - 1) * size;
        for (int i = from; i < all.size() && i < from + size; i++) {
            results.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("results", results);
        o.addProperty("hasNext", all.size() > from + size);
        return o;
    }

    static int num(String v, int orElse) {
        try {
            return v == null ? orElse : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return orElse;
        }
    }

    static long id(String v) {
        try {
            return v == null ? 0 : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static List<Long> ids(String csv) {
        List<Long> out = new ArrayList<>();
        if (csv != null) {
            for (String t : csv.replace("[", "").replace("]", "").replace("\"", "").split(",")) {
                long v = id(t);
                if (v != 0 && !out.contains(v)) {
                    out.add(v);
                }
            }
        }
        return out;
    }
}
