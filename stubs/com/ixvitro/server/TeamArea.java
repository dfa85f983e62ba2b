// Stand-in for the app's HTTP API server (not the real service): the endpoints of teams and alliances.
package com.ixvitro.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** teams and alliances: data in memory, the team captain / alliance creator runs it, join requests are verify messages */
class TeamArea implements Area {
    private final TeamAreaData data = new TeamAreaData();

    @Override
    public JsonObject serve(String method, String path, Map<String, String> p, JsonObject body, StandInStore.User user) {
        String[] s = path.split("/");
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
