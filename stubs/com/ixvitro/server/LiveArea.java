// Stand-in for the app's HTTP API server (not the real service): the endpoints of live rooms, videos, news and daily sign-in.
package com.ixvitro.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** live rooms, videos, news and daily sign-in */
class LiveArea implements Area {
    /** 连续签到 7 天一轮，每天的奖励积分 */
    private static final int[] SIGN_REWARDS = {5, 5, 10, 5, 10, 5, 20};
    /** 最近这么久内进过直播间的人算在线 */
    private static final long ONLINE_WINDOW = 5 * 60 * 1000L;

    private final LiveAreaData data = new LiveAreaData();
    private final Map<Long, Sign> signs = new HashMap<>();
    /** 直播间 id -> (观看者 -> 最后进入时间) */
    private final Map<Long, Map<Long, Long>> viewers = new HashMap<>();

    /** 直播间 id -> (被禁言的用户 -> 禁言) */
    private final Map<Long, Map<Long, Ban>> bans = new HashMap<>();
    /** 直播间 id -> 管理员发布的公告，及读过它的用户 */
    private final Map<Long, JsonObject> bulletins = new HashMap<>();
    private final Map<Long, Set<Long>> bulletinReaders = new HashMap<>();
    /** "直播间 id/比赛 id" -> (观众 -> 他支持的球队 id) */
    private final Map<String, Map<Long, Long>> cheers = new HashMap<>();
    /** 主播自行添加的商品广告（按 adCommodityId），与推给直播间的商品广告记录（早的在前） */
    private final Map<Long, JsonObject> selfAds = new LinkedHashMap<>();
    private final List<JsonObject> adPushes = new ArrayList<>();
    private long nextAdId = 1;

    /** 服务里唯一的 LiveArea：文件服务经它查直播流 */
    private static LiveArea shared;

    LiveArea() {
        shared = this;
    }

    private static class Sign {
        int days;
        LocalDate last;
        int points;
    }

    private static class Ban {
        long until;
        long time;
        String operator;
    }

    @Override
    public synchronized JsonObject serve(String method, String path, Map<String, String> p, JsonObject body, StandInStore.User user) {
        String[] seg = path.split("/");
        switch (method + " " + path) {
            case "GET information/classifyInfo":
                return ok(data.classifies(0));
            case "GET information/nextClassify":
                return ok(data.classifies(num(p.get("id"))));
            case "GET information/recommendInfoList":
                return ok(page(data.articles(a -> a.recommend, user), p.get("pageNumber"), p.get("pageSize")));
            case "GET information/informationList":
                long classify = num(p.get("classifyId"));
                return ok(page(data.articles(a -> a.classify == classify, user), p.get("pageNumber"), p.get("pageSize")));
            case "GET information/informationNextList":
                long sub = num(p.get("subLevelId"));
                return ok(page(data.articles(a -> a.subLevel == sub, user), p.get("pageNumber"), p.get("pageSize")));
            case "GET information/relateInfoList":
                LiveAreaData.Article of = data.article(num(p.get("informationId")));
                if (of == null) {
                    return notFound("资讯不存在");
                }
                return ok(page(data.related(of), p.get("pageNum"), p.get("pageSize")));
            case "GET livetv/getLiveRoomList":
                return ok(data.rooms());
            case "GET event/gethotevent":
                return ok(data.hotEvents());
            case "GET video/getEventVideoList":
                return ok(page(data.findEvents(p.getOrDefault("searchText", "")), p.get("pageNumber"), p.get("pageSize")));
            case "GET video/getVideoList":
                return ok(page(data.findVideos(num(p.get("albumId")), p.get("searchText")), p.get("pageNumber"), p.get("pageSize")));
            case "GET video/getAlbumList":
                return ok(page(data.albums(), p.get("pageNumber"), p.get("pageSize")));
            case "GET livetv/getLiveRoom":
                return room(p, user);
            case "GET livetv/getOnline":
                return online(num(p.get("roomId")));
            case "GET livetv/survey":
                return survey(p);
            case "POST live/room/status":
                return roomStatus(p, user);
            case "GET live/cheer/rank":
                return contribution(p);
            case "GET bulletin/getUserBulletinStatus":
                return data.room(num(p.get("roomId"))) == null ? notFound("直播间不存在") : ok(bulletin(num(p.get("roomId")), user));
            case "POST bulletin/save":
                return saveBulletin(body, user);
            case "POST bulletin/updateBulletin":
                if (user != null && bulletins.containsKey(num(p.get("roomId")))) {
                    bulletinReaders.get(num(p.get("roomId"))).add(user.id);
                }
                return user == null ? StandInApiServer.signInFirst() : ok(null);
            case "GET live/room/getLiveRoomPopup":
                return popup();
            case "GET live/room/getLiveRoomTeamInfo":
                return teamInfo(num(p.get("roomId")), num(p.get("matchId")), user);
            case "POST live/room/praise":
                return cheer(p, user);
            case "GET livetv/getTeamStatic":
                return teamStatic(num(p.get("matchId")));
            case "GET livetv/getPlayerScore":
                return playerScore(num(p.get("matchId")), p.get("type"));
            case "GET hotSell/list":
                List<JsonObject> hot = new ArrayList<>();
                for (JsonObject g : data.goods(null, null)) {
                    JsonObject o = new JsonObject();
                    o.add("id", g.get("numIid"));
                    o.add("title", g.get("title"));
                    o.add("pic", g.get("pictUrl"));
                    o.add("price", g.get("zkFinalPrice"));
                    o.add("itemUrl", g.get("itemUrl"));
                    o.add("userType", g.get("userType"));
                    hot.add(o);
                }
                return ok(page(hot, p.get("pageNum"), p.get("pageSize")));
            case "POST hotSellClick/click":
                long clicks = data.clickGoods(num(p.get("hotSellCommodityId")));
                return clicks < 0 ? notFound("商品不存在") : ok(new JsonPrimitive(clicks));
            case "GET taoBao/guest/commodity":
            case "GET taoBao/guest/commodityInfo":
                Set<Long> ids = null;
                if (path.endsWith("Info")) {
                    ids = new HashSet<>();
                    for (String id : p.getOrDefault("numIids", "").split(",")) {
                        ids.add(num(id));
                    }
                }
                JsonObject found = page(data.goods(p.get("keyWord"), ids), p.get("pageNum"), p.get("pageSize"));
                found.add("data", found.remove("results"));
                return ok(found);
            case "GET adPush/list":
            case "GET adPushHistory/list":
            case "POST adPush/push":
            case "POST adCommodity/add":
            case "POST adCommodity/update":
            case "POST adCommodity/click":
                return ad(method + " " + path, p, user);
            case "GET ad/bannerAd":
                return ok(data.ads(p.getOrDefault("adPos", ""), 0));
            case "GET open/ad/screenAd":
                JsonArray screen = data.ads("screen", 0);
                return screen.size() == 0 ? StandInApiServer.reply(1301, "暂无开屏广告", null) : ok(screen.get(screen.size() - 1));
            case "GET user/share/sharedetail":
                return share((int) num(p.get("sharePath")), num(p.get("bussinessId")));
            case "GET systemSetting/set":
                return signSetting(user);
            case "GET sign/summary":
                return user == null ? StandInApiServer.signInFirst() : ok(signSummary(user));
            case "POST sign/getSign":
                return signIn(user);
            default:
                break;
        }
        if (seg.length == 3 && "information".equals(seg[0]) && "informationDetail".equals(seg[2]) && "GET".equals(method)) {
            LiveAreaData.Article a = data.article(num(seg[1]));
            return a == null ? notFound("资讯不存在") : ok(data.detail(a, user));
        }
        if (seg.length == 3 && "information".equals(seg[0]) && "commentList".equals(seg[2]) && "GET".equals(method)) {
            LiveAreaData.Article a = data.article(num(seg[1]));
            return a == null ? notFound("资讯不存在")
                    : ok(page(data.comments(a, user), p.get("pageNumber"), p.get("pageSize")));
        }
        if (seg.length == 3 && "information".equals(seg[0]) && "comment".equals(seg[2]) && "POST".equals(method)) {
            return comment(data.article(num(seg[1])), p.get("commentContent"), p.get("replyId"), user);
        }
        if (seg.length == 3 && "information".equals(seg[0]) && "commentReplyList".equals(seg[2]) && "GET".equals(method)) {
            return replies(num(seg[1]), p, user);
        }
        if (seg.length == 2 && "information".equals(seg[0]) && "DELETE".equals(method)) {
            return deleteComment(num(seg[1]), user);
        }
        if (seg.length == 3 && "information".equals(seg[0]) && "informationPraise".equals(seg[2]) && "POST".equals(method)) {
            return praise(data.article(num(seg[1])), Boolean.parseBoolean(p.get("isPraise")), user);
        }
        if (seg.length == 3 && "event".equals(seg[0]) && "match4LiveRoom".equals(seg[2]) && "GET".equals(method)) {
            return eventMatches(num(seg[1]), p);
        }
        if (seg.length == 3 && "studio".equals(seg[0]) && "statistics".equals(seg[2]) && "GET".equals(method)) {
            JsonObject s = boxScore(num(seg[1]), "statistics");
            return s == null ? notFound("比赛不存在") : ok(s);
        }
        if (seg.length == 4 && "information".equals(seg[0]) && "commentFavorite".equals(seg[3]) && "POST".equals(method)) {
            return favorite(num(seg[1]), Boolean.parseBoolean(seg[2]), user);
        }
        if (("video".equals(seg[0]) || "collection".equals(seg[0])) && seg.length >= 2) {
            JsonObject r = video(method, seg, p, user);
            if (r != null) {
                return r;
            }
        }
        if (seg.length >= 4 && "live".equals(seg[0]) && "banned".equals(seg[1])) {
            LiveAreaData.Room room = data.room(num(seg[2]));
            if (room == null) {
                return notFound("直播间不存在");
            }
            if (seg.length == 4 && "userBannedInfo".equals(seg[3])) {
                return ok(bannedInfo(room, num(p.get("userId"))));
            }
            if (seg.length == 4 && "bannedUserList".equals(seg[3])) {
                return !admin(room, user) ? StandInApiServer.reply(1403, "只有直播间管理员才能查看", null)
                        : ok(page(bannedList(room), p.get("pageNumber"), p.get("pageSize")));
            }
            if (seg.length == 5 && "banned".equals(seg[4]) && "POST".equals(method)) {
                return ban(room, "true".equals(seg[3]), num(p.get("bannedUserId")), num(p.get("bannedMinute")), user);
            }
        }
        if (seg.length == 3 && "ad".equals(seg[0]) && "liveAd".equals(seg[1]) && "GET".equals(method)) {
            JsonArray ads = data.ads("live", num(seg[2]));
            long time = 0;
            for (JsonElement a : ads) {
                time = Math.max(time, a.getAsJsonObject().get("adTime").getAsLong());
            }
            JsonObject o = new JsonObject();
            o.addProperty("adTime", time);
            o.add("ads", ads);
            return ads.size() == 0 ? StandInApiServer.reply(1301, "暂无广告", null) : ok(o);
        }
        if (seg.length == 4 && "ad".equals(seg[0]) && "clickAd".equals(seg[1]) && "id".equals(seg[2])) {
            JsonObject ad = data.ad(num(seg[3]));
            if (ad == null) {
                return StandInApiServer.reply(1302, "广告不存在", null);
            }
            ad.addProperty("clicks", ad.get("clicks").getAsLong() + 1);
            return ok(new JsonPrimitive(ad.get("clicks").getAsString()));
        }
        if (seg.length == 4 && "live".equals(seg[0]) && "charge".equals(seg[1]) && "checkwatchauth".equals(seg[3])) {
            LiveAreaData.Match m = data.match(num(seg[2]));
            if (m == null) {
                return notFound("比赛不存在");
            }
            JsonObject auth = m.charged ? MeArea.watchAuth(data.room(m.roomId).eventId, m.matchId, user) : null;
            return ok(auth == null ? data.freeWatch() : auth);
        }
        return null;
    }

    private JsonObject room(Map<String, String> p, StandInStore.User user) {
        LiveAreaData.Room room = data.room(num(p.get("roomId")));
        if (room == null) {
            return notFound("直播间不存在");
        }
        if (user != null) {
            viewers.computeIfAbsent(room.id, k -> new HashMap<>()).put(user.id, System.currentTimeMillis());
        }
        return ok(data.roomDetail(room, data.match(num(p.get("matchId")))));
    }

    private JsonObject online(long roomId) {
        LiveAreaData.Room room = data.room(roomId);
        if (room == null) {
            return notFound("直播间不存在");
        }
        Map<Long, Long> seen = viewers.getOrDefault(roomId, new HashMap<>());
        long since = System.currentTimeMillis() - ONLINE_WINDOW;
        seen.values().removeIf(t -> t < since);
        JsonObject o = new JsonObject();
        o.addProperty("online", room.baseOnline + seen.size());
        return ok(o);
    }

    /** 直播间的管理员是它的主播（运营方开设的账号） */
    private static boolean admin(LiveAreaData.Room room, StandInStore.User user) {
        return user != null && user.id == LiveAreaData.anchorId(room);
    }

    /** 该用户在直播间里是否管理员、是否正被禁言（还剩几秒） */
    private JsonObject bannedInfo(LiveAreaData.Room room, long userId) {
        Ban b = bans.getOrDefault(room.id, new HashMap<>()).get(userId);
        long left = b == null ? 0 : (b.until - System.currentTimeMillis()) / 1000;
        JsonObject o = new JsonObject();
        o.addProperty("admin", userId != 0 && userId == LiveAreaData.anchorId(room));
        o.addProperty("banned", left > 0);
        o.addProperty("countDownSecond", Math.max(0, left));
        return o;
    }

    private List<JsonObject> bannedList(LiveAreaData.Room room) {
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<Long, Ban> e : bans.getOrDefault(room.id, new HashMap<>()).entrySet()) {
            long left = (e.getValue().until - System.currentTimeMillis()) / 1000;
            StandInStore.User u = StandInApiServer.store().user(e.getKey());
            if (left > 0 && u != null) {
                JsonObject o = new JsonObject();
                o.addProperty("bannedUserId", e.getKey());
                o.addProperty("bannedUserAlias", u.alias);
                o.addProperty("bannedOperatorName", e.getValue().operator);
                o.addProperty("bannedTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(e.getValue().time)));
                o.addProperty("countDownSecond", left);
                o.addProperty("avatarUrl", "");
                list.add(o);
            }
        }
        return list;
    }

    /** 管理员禁言（minutes 分钟）或解禁一位观众 */
    private JsonObject ban(LiveAreaData.Room room, boolean banned, long userId, long minutes, StandInStore.User user) {
        if (!admin(room, user)) {
            return user == null ? StandInApiServer.signInFirst() : StandInApiServer.reply(1403, "只有直播间管理员才能禁言", null);
        }
        if (StandInApiServer.store().user(userId) == null || userId == user.id) {
            return StandInApiServer.reply(1003, "该用户不能被禁言", null);
        }
        Map<Long, Ban> inRoom = bans.computeIfAbsent(room.id, k -> new HashMap<>());
        if (!banned) {
            if (inRoom.remove(userId) == null) {
                return StandInApiServer.reply(1003, "该用户没有被禁言", null);
            }
            pushBan(room, userId);
            return ok(null);
        }
        if (minutes < 1) {
            return StandInApiServer.reply(1003, "请选择禁言时长", null);
        }
        Ban b = new Ban();
        b.time = System.currentTimeMillis();
        b.until = b.time + minutes * 60 * 1000L;
        b.operator = user.alias;
        inRoom.put(userId, b);
        pushBan(room, userId);
        return ok(null);
    }

    /** 禁言或解禁推给直播间里的人（type 4）：被禁言的人的客户端据此不再发言；答复发出一会儿后才推，管理员的弹窗先读到答复 */
    private void pushBan(LiveAreaData.Room room, long userId) {
        JsonObject o = bannedInfo(room, userId);
        o.addProperty("userId", userId);
        o.addProperty("userName", StandInApiServer.store().user(userId).alias);
        StandInApiServer.afterReply(() -> StandInRoomServer.push(room.id, 4, o));
    }

    /** 聊天室：该用户此刻在这个直播间被禁言，他的发言不转发 */
    static boolean banned(long roomId, long userId) {
        synchronized (shared) {
            LiveAreaData.Room room = shared.data.room(roomId);
            return room != null && shared.bannedInfo(room, userId).get("banned").getAsBoolean();
        }
    }

    /** 管理员发布的公告（type 1 最新公告，2 活动内容）；读过的人不再有红点 */
    private JsonObject bulletin(long roomId, StandInStore.User user) {
        JsonObject b = bulletins.get(roomId);
        JsonObject o = new JsonObject();
        o.addProperty("roomId", roomId);
        o.addProperty("bulletin", b != null && b.get("bulletin").getAsBoolean());
        o.addProperty("bulletinOpen", b != null && b.get("bulletin").getAsBoolean());
        o.addProperty("bulletinType", b == null ? 0 : b.get("type").getAsInt());
        o.addProperty("type", b == null ? 0 : b.get("type").getAsInt());
        o.addProperty("content", b == null ? "" : b.get("content").getAsString());
        o.addProperty("userReadStatus", b == null || (user != null && bulletinReaders.get(roomId).contains(user.id)));
        return o;
    }

    private JsonObject saveBulletin(JsonObject body, StandInStore.User user) {
        LiveAreaData.Room room = body == null || !body.has("roomId") ? null : data.room(body.get("roomId").getAsLong());
        if (room == null) {
            return notFound("直播间不存在");
        }
        if (!admin(room, user)) {
            return user == null ? StandInApiServer.signInFirst() : StandInApiServer.reply(1403, "只有直播间管理员才能发布公告", null);
        }
        String content = body.has("content") ? body.get("content").getAsString() : "";
        if (content.trim().isEmpty() || content.length() > 300) {
            return StandInApiServer.reply(1003, content.trim().isEmpty() ? "请输入公告内容" : "公告不能超过300字", null);
        }
        boolean open = body.has("bulletin") && body.get("bulletin").getAsBoolean();
        JsonObject b = new JsonObject();
        b.addProperty("bulletin", open);
        b.addProperty("type", open && body.has("type") ? body.get("type").getAsInt() : 0);
        b.addProperty("content", content);
        bulletins.put(room.id, b);
        bulletinReaders.put(room.id, new HashSet<>());
        // 直播间里的人即时看到新公告（type 9；type 0 为关闭）
        JsonObject notice = new JsonObject();
        notice.add("type", b.get("type"));
        notice.add("content", b.get("content"));
        StandInRoomServer.push(room.id, 9, notice);
        return ok(null);
    }

    /** 首页推荐：正在直播的比赛里，在线人数最多的直播间的那一场；没有时答 1301 */
    private JsonObject popup() {
        JsonObject best = null;
        long most = -1;
        for (JsonElement r : data.rooms()) {
            JsonObject room = r.getAsJsonObject();
            long online = online(room.get("id").getAsLong()).getAsJsonObject("data").get("online").getAsLong();
            for (JsonElement m : room.getAsJsonArray("matchs")) {
                JsonObject match = m.getAsJsonObject();
                if (match.get("status").getAsInt() == 1 && online > most) {
                    most = online;
                    best = new JsonObject();
                    best.add("eventId", room.get("eventId"));
                    best.add("eventName", room.get("mainTitle"));
                    best.add("liveRoomId", room.get("id"));
                    best.add("liveType", room.get("liveType"));
                    best.add("roomMatchId", match.get("id"));
                    best.add("matchId", match.get("matchId"));
                    for (String k : new String[]{"hostName", "guestName", "hostUrl", "guestUrl"}) {
                        best.add(k, match.get(k));
                    }
                }
            }
        }
        return best == null ? StandInApiServer.reply(1301, "暂无推荐直播", null) : ok(best);
    }

    /**
     * 概况：比赛（matchId；没有时是直播间 roomId 的第一场）所属赛事的名称、地区、起止时间、关注度与主办方，
     * 及比赛的两队、比分与开赛时间
     */
    private JsonObject survey(Map<String, String> p) {
        LiveAreaData.Room room = data.room(num(p.get("roomId")));
        JsonObject m = EventArea.liveMatch(num(p.get("matchId")));
        if (m == null && room != null && !room.matchs.isEmpty()) {
            m = EventArea.liveMatch(room.matchs.get(0).matchId);
        }
        JsonObject e = null;
        for (JsonObject x : m == null ? new ArrayList<JsonObject>() : EventArea.liveEvents()) {
            e = x.get("eventId").equals(m.get("eventId")) ? x : e;
        }
        if (e == null) {
            return notFound("比赛不存在");
        }
        JsonObject o = new JsonObject();
        for (String k : new String[]{"eventName", "province", "city", "sponsor", "coorganizer"}) {
            o.add(k, e.get(k));
        }
        o.addProperty("logoUrl", "");
        o.add("startMatchTime", e.get("startTime"));
        o.add("endMatchTime", e.get("endTime"));
        o.add("matchTime", m.get("startTime"));
        o.add("favoritesNum", m.get("favoritesNum"));
        for (String k : new String[]{"hostName", "guestName", "hostUrl", "guestUrl", "hostScore", "guestScore"}) {
            o.add(k, m.get(k));
        }
        return ok(o);
    }

    /**
     * 直播间概况里赛事的赛程：matchState 0 为未结束的（早的在前），1 为已结束的（晚的在前）；
     * 每场带它的直播间与专辑视频（没有为 0）
     */
    private JsonObject eventMatches(long eventId, Map<String, String> p) {
        boolean known = false;
        for (JsonObject e : EventArea.liveEvents()) {
            known |= e.get("eventId").getAsLong() == eventId;
        }
        if (!known) {
            return notFound("赛事不存在");
        }
        boolean over = "1".equals(p.get("matchState"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : EventArea.liveMatches(eventId)) {
            long id = m.get("matchId").getAsLong();
            LiveAreaData.Match rm = data.match(id);
            int state = LiveAreaData.status(rm, m).getAsInt();
            if ((state == 2) != over) {
                continue;
            }
            long video = 0;
            for (JsonObject v : data.findVideos(0, null)) {
                video = v.get("matchId").getAsLong() == id ? v.get("id").getAsLong() : video;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("eventId", eventId);
            o.addProperty("liveRoomId", rm == null ? 0 : rm.roomId);
            o.addProperty("videoId", video);
            o.add("matchTime", m.get("startTime"));
            o.addProperty("matchState", state);
            o.add("courtName", m.get("court"));
            o.add("hostName", m.get("hostName"));
            o.add("guestName", m.get("guestName"));
            o.add("hostAvatarUrl", m.get("hostUrl"));
            o.add("guestAvatarUrl", m.get("guestUrl"));
            o.add("hostScore", m.get("hostScore"));
            o.add("guestScore", m.get("guestScore"));
            list.add(over ? 0 : list.size(), o);
        }
        return ok(page(list, p.get("pageNumber"), p.get("pageSize")));
    }

    /** 直播间的管理员设直播间里这场比赛的直播状态（0 未开始，1 直播中，2 已结束）：直播间列表与直播间都照此显示 */
    private JsonObject roomStatus(Map<String, String> p, StandInStore.User user) {
        LiveAreaData.Room room = data.room(num(p.get("roomId")));
        LiveAreaData.Match rm = data.match(num(p.get("matchId")));
        if (room == null || rm == null || rm.roomId != room.id) {
            return notFound("直播间不存在");
        }
        if (!admin(room, user)) {
            return user == null ? StandInApiServer.signInFirst() : StandInApiServer.reply(1403, "只有直播间管理员才能修改直播状态", null);
        }
        int status = (int) num(p.get("status"));
        if (status < 0 || status > 2) {
            return StandInApiServer.reply(1003, "参数错误", null);
        }
        rm.status = status;
        JsonObject r = StandInApiServer.reply(0, "修改成功", null);
        r.addProperty("status", status);
        return r;
    }

    /** 贡献榜：在直播间送过礼物的观众，按送出礼物的总价（助威值）从高到低 */
    private JsonObject contribution(Map<String, String> p) {
        LiveAreaData.Room room = data.room(num(p.get("liveroomId")));
        if (room == null) {
            return notFound("直播间不存在");
        }
        List<Map.Entry<Long, Integer>> given = new ArrayList<>(MeArea.roomGifts(room.id).entrySet());
        given.sort((a, b) -> b.getValue() - a.getValue());
        List<JsonObject> rank = new ArrayList<>();
        for (Map.Entry<Long, Integer> g : given) {
            StandInStore.User u = StandInApiServer.store().user(g.getKey());
            JsonObject o = new JsonObject();
            o.addProperty("userName", u == null ? "" : u.alias);
            o.addProperty("avatarUrl", u == null ? "" : u.avatarUrl);
            o.addProperty("valueAmt", g.getValue());
            rank.add(o);
        }
        return ok(page(rank, p.get("pageNumber"), p.get("pageSize")));
    }

    /** 直播间比赛的两队与各自得到的支持；praise 是当前用户是否已支持过 */
    private JsonObject teamInfo(long roomId, long matchId, StandInStore.User user) {
        LiveAreaData.Match rm = data.match(matchId);
        JsonObject m = EventArea.liveMatch(matchId);
        if (data.room(roomId) == null || rm == null || rm.roomId != roomId || m == null) {
            return notFound("比赛不存在");
        }
        Map<Long, Long> fans = cheers.getOrDefault(roomId + "/" + matchId, new HashMap<>());
        int host = 0;
        for (long team : fans.values()) {
            host += team == m.get("hostTeamId").getAsLong() ? 1 : 0;
        }
        Long mine = user == null ? null : fans.get(user.id);
        JsonObject o = new JsonObject();
        o.addProperty("id", rm.id);
        o.add("hostId", m.get("hostTeamId"));
        o.add("guestId", m.get("guestTeamId"));
        for (String k : new String[]{"hostName", "guestName", "hostUrl", "guestUrl"}) {
            o.add(k, m.get(k));
        }
        o.addProperty("hostNum", host);
        o.addProperty("guestNum", fans.size() - host);
        o.addProperty("teamId", mine == null ? "" : String.valueOf(mine));
        o.addProperty("praise", mine != null);
        return ok(o);
    }

    /** 观众为比赛的一队加油，每场一次 */
    private JsonObject cheer(Map<String, String> p, StandInStore.User user) {
        if (user == null) {
            return StandInApiServer.signInFirst();
        }
        long roomId = num(p.get("roomId")), team = num(p.get("teamId"));
        LiveAreaData.Room room = data.room(roomId);
        LiveAreaData.Match rm = null;
        for (LiveAreaData.Match x : room == null ? new ArrayList<LiveAreaData.Match>() : room.matchs) {
            rm = x.id == num(p.get("roomMatchId")) || room.matchs.size() == 1 ? x : rm;
        }
        JsonObject m = rm == null ? null : EventArea.liveMatch(rm.matchId);
        if (m == null || (team != m.get("hostTeamId").getAsLong() && team != m.get("guestTeamId").getAsLong())) {
            return notFound("比赛不存在");
        }
        Map<Long, Long> fans = cheers.computeIfAbsent(roomId + "/" + rm.matchId, k -> new HashMap<>());
        if (fans.containsKey(user.id)) {
            return StandInApiServer.reply(1003, "您已经为本场比赛加过油了", null);
        }
        fans.put(user.id, team);
        // 直播间里的人的支持度条即时变化（type 6）
        long hostTeam = m.get("hostTeamId").getAsLong();
        JsonObject counts = new JsonObject();
        counts.addProperty("roomId", roomId);
        counts.addProperty("roomMatchId", rm.id);
        counts.addProperty("hostNum", fans.values().stream().filter(t -> t == hostTeam).count());
        counts.addProperty("guestNum", fans.values().stream().filter(t -> t != hostTeam).count());
        StandInRoomServer.push(roomId, 6, counts);
        return ok(new JsonPrimitive(fans.size()));
    }

    /** 分享的标题、摘要与链接：15 资讯，1/5 比赛，2/3/4 赛事，12/13/14 直播间 */
    private JsonObject share(int path, long id) {
        String root = StandInApiServer.root();
        JsonObject o = new JsonObject();
        if (path == 15 && data.article(id) != null) {
            LiveAreaData.Article a = data.article(id);
            String text = a.content.replaceAll("<[^>]*>", "");
            o.addProperty("title", a.title);
            o.addProperty("content", text.isEmpty() ? a.author : text.substring(0, Math.min(60, text.length())));
            o.addProperty("forwardUrl", root + "share/information/" + id);
        } else if ((path == 1 || path == 5) && EventArea.liveMatch(id) != null) {
            JsonObject m = EventArea.liveMatch(id);
            o.add("title", m.get("eventName"));
            o.addProperty("content", m.get("hostName").getAsString() + " " + m.get("hostScore").getAsInt() + ":"
                    + m.get("guestScore").getAsInt() + " " + m.get("guestName").getAsString());
            o.addProperty("forwardUrl", root + "share/match/" + id);
        } else if (path >= 2 && path <= 4) {
            for (JsonObject e : EventArea.liveEvents()) {
                if (e.get("eventId").getAsLong() == id) {
                    o.add("title", e.get("eventName"));
                    o.addProperty("content", e.get("province").getAsString() + e.get("city").getAsString() + " "
                            + e.get("stateDesc").getAsString());
                    o.addProperty("forwardUrl", root + "share/event/" + id);
                }
            }
        } else if (path >= 12 && path <= 14 && data.room(id) != null) {
            LiveAreaData.Room r = data.room(id);
            o.addProperty("title", r.mainTitle);
            o.addProperty("content", r.subTitle + " · " + r.anchorName);
            o.addProperty("forwardUrl", root + "share/room/" + id);
        }
        return o.has("title") ? ok(o) : notFound("分享的内容不存在");
    }

    /** 比赛的技术统计（赛事部分按记分日志算出，与横屏的数据表同源）或规则；不是直播间的比赛时为 null */
    private JsonObject boxScore(long matchId, String what) {
        JsonObject r = data.match(matchId) == null ? null : StandInApiServer.area(EventArea.class)
                .serve("GET", "eventmatch/" + matchId + "/" + what, new HashMap<>(), null, null);
        return r == null || r.get("code").getAsInt() != 0 ? null : r.getAsJsonObject("data");
    }

    /** 数据页：两队、赛制、总分与各节比分、两队的合计与命中率、各项最佳 */
    private JsonObject teamStatic(long matchId) {
        JsonObject s = boxScore(matchId, "statistics");
        if (s == null) {
            return notFound("比赛不存在");
        }
        JsonObject m = EventArea.liveMatch(matchId);
        JsonObject match = new JsonObject();
        for (String k : new String[]{"hostName", "guestName", "hostUrl", "guestUrl"}) {
            match.add(k, m.get(k));
        }
        match.add("matchFormat", boxScore(matchId, "rule").get("matchFormat"));
        JsonObject score = new JsonObject();
        for (String k : new String[]{"hostScore", "guestScore", "hostSecScore", "guestSecScore"}) {
            score.add(k, s.get(k));
        }
        JsonObject o = new JsonObject();
        o.add("eventMatchData", match);
        o.add("eventMatchScore", score);
        for (String side : new String[]{"host", "guest"}) {
            o.add(side + "Static", totals(s.getAsJsonArray(side + "PlayerScore")));
            o.add(side + "Best", best(s.getAsJsonArray(side + "PlayerScore")));
        }
        return ok(o);
    }

    private static final String[] TEAM_COUNTS = {"onepoint", "onepointshoot", "twopoint", "twopointshoot", "threepoint",
            "threepointshoot", "shot", "shotshoot", "rebound", "assists", "steal", "nutcap", "error", "foul"};

    /** 一队球员数据的合计；命中率是百分数（一位小数，没有出手为 0） */
    private static JsonObject totals(JsonArray lines) {
        JsonObject t = new JsonObject();
        for (String k : TEAM_COUNTS) {
            int n = 0;
            for (JsonElement l : lines) {
                n += l.getAsJsonObject().has(k) ? l.getAsJsonObject().get(k).getAsInt() : 0;
            }
            t.addProperty(k, n);
        }
        for (String[] r : new String[][]{{"onepointRate", "onepoint"}, {"twoShootRate", "twopoint"}, {"threeShootRate", "threepoint"}}) {
            int tries = t.get(r[1] + "shoot").getAsInt();
            t.addProperty(r[0], tries == 0 ? 0 : Math.round(t.get(r[1]).getAsInt() * 1000.0 / tries) / 10.0);
        }
        return t;
    }

    /** 一队得分、篮板、助攻最多的球员（都为 0 时没有名字） */
    private static JsonObject best(JsonArray lines) {
        JsonObject b = new JsonObject();
        for (String k : new String[]{"score", "rebound", "assists"}) {
            JsonObject top = null;
            for (JsonElement l : lines) {
                top = top == null || l.getAsJsonObject().get(k).getAsInt() > top.get(k).getAsInt() ? l.getAsJsonObject() : top;
            }
            int most = top == null ? 0 : top.get(k).getAsInt();
            b.addProperty(k + "Name", most == 0 ? "" : top.get("name").getAsString());
            b.addProperty(k + "Playno", most == 0 ? 0 : top.get("playno").getAsInt());
            b.addProperty(k + "Best", most);
        }
        return b;
    }

    /** 数据页的主队（type 1）或客队（type 2）球员数据 */
    private JsonObject playerScore(long matchId, String type) {
        JsonObject s = boxScore(matchId, "statistics");
        if (s == null) {
            return notFound("比赛不存在");
        }
        if (!"1".equals(type) && !"2".equals(type)) {
            return StandInApiServer.reply(1003, "参数错误", null);
        }
        JsonObject o = new JsonObject();
        o.add("playerList", s.getAsJsonArray("1".equals(type) ? "hostPlayerScore" : "guestPlayerScore"));
        o.add("matchFormat", boxScore(matchId, "rule").get("matchFormat"));
        return ok(o);
    }

    /**
     * 主播的商品广告：自行添加、修改、列出自己的，推送运营方的商品或自己的广告到直播间（type 7）并留记录，
     * 观众点开推送的广告计一次点击
     */
    private JsonObject ad(String what, Map<String, String> p, StandInStore.User user) {
        if (what.equals("POST adCommodity/click")) {
            for (JsonObject a : adPushes) {
                if (a.get("adPushHistoryId").getAsLong() == num(p.get("adPushHistoryId"))) {
                    a.addProperty("clicks", a.get("clicks").getAsLong() + 1);
                    return ok(null);
                }
            }
            return notFound("广告不存在");
        }
        JsonObject mine = what.equals("POST adCommodity/update") ? selfAds.get(num(p.get("commodityId"))) : null;
        LiveAreaData.Room room = data.room(mine != null ? mine.get("roomId").getAsLong() : num(p.get("roomId")));
        if (room == null) {
            return notFound(what.equals("POST adCommodity/update") ? "广告不存在" : "直播间不存在");
        }
        if (!admin(room, user)) {
            return user == null ? StandInApiServer.signInFirst() : StandInApiServer.reply(1403, "只有直播间管理员才能推送广告", null);
        }
        switch (what) {
            case "GET adPush/list":
                List<JsonObject> own = new ArrayList<>();
                for (JsonObject a : selfAds.values()) {
                    if (a.get("roomId").getAsLong() == room.id) {
                        own.add(0, a);
                    }
                }
                return ok(page(own, p.get("pageNum"), p.get("pageSize")));
            case "GET adPushHistory/list":
                List<JsonObject> pushed = new ArrayList<>();
                for (JsonObject a : adPushes) {
                    if (a.get("roomId").getAsLong() == room.id && a.get("type").getAsLong() == num(p.get("type"))) {
                        pushed.add(0, a);
                    }
                }
                return ok(page(pushed, p.get("pageNum"), p.get("pageSize")));
            case "POST adPush/push":
                return pushAd(room, p);
            default:
                return saveSelfAd(room, mine, p, user);
        }
    }

    /** 自行添加（mine 为 null）或修改一条商品广告：名称、链接、现价必填，图片是本人上传的 */
    private JsonObject saveSelfAd(LiveAreaData.Room room, JsonObject mine, Map<String, String> p, StandInStore.User user) {
        for (String k : new String[]{"commodityName", "commodityUrl", "commodityFinalPrice"}) {
            if (p.get(k) == null || p.get(k).trim().isEmpty()) {
                return StandInApiServer.reply(1003, "请填写商品名称、链接和价格", null);
            }
        }
        JsonObject pic = p.get("commodityImgId") == null ? null : StandInApiServer.store().file(num(p.get("commodityImgId")));
        if ((pic == null || pic.get("owner").getAsLong() != user.id) && (mine == null || p.get("commodityImgId") != null)) {
            return StandInApiServer.reply(1003, "请先上传图片", null);
        }
        JsonObject a = mine != null ? mine : new JsonObject();
        if (mine == null) {
            a.addProperty("adCommodityId", nextAdId++);
            a.addProperty("roomId", room.id);
            a.addProperty("nick", "");
            selfAds.put(a.get("adCommodityId").getAsLong(), a);
        }
        for (String k : new String[]{"commodityName", "commodityUrl", "commodityFinalPrice"}) {
            a.addProperty(k, p.get(k).trim());
        }
        a.addProperty("commodityFormerPrice", p.getOrDefault("commodityFormerPrice", ""));
        if (pic != null) {
            a.add("uri", pic.get("url"));
        }
        return ok(null);
    }

    /** 推送运营方的一件商品（numId）或本直播间自行添加的广告（adCommodityId）：记下并推给直播间里的人 */
    private JsonObject pushAd(LiveAreaData.Room room, Map<String, String> p) {
        JsonObject own = selfAds.get(num(p.get("adCommodityId")));
        List<JsonObject> goods = data.goods(null, Collections.singleton(num(p.get("numId"))));
        JsonObject a = new JsonObject();
        if (own != null && own.get("roomId").getAsLong() == room.id) {
            a.addProperty("type", 2);
            a.addProperty("userType", 3);
            a.add("adCommodityId", own.get("adCommodityId"));
            a.add("nick", own.get("nick"));
            a.add("commodityName", own.get("commodityName"));
            a.add("commodityUri", own.get("uri"));
            a.add("commodityUrl", own.get("commodityUrl"));
            a.add("commodityFinalPrice", own.get("commodityFinalPrice"));
            a.add("commodityFormerPrice", own.get("commodityFormerPrice"));
        } else if (!goods.isEmpty()) {
            JsonObject g = goods.get(0);
            a.addProperty("type", 1);
            a.add("userType", g.get("userType"));
            a.add("adCommodityId", g.get("numIid"));
            a.add("nick", g.get("nick"));
            a.add("commodityName", g.get("title"));
            a.add("commodityUri", g.get("pictUrl"));
            a.add("commodityUrl", g.get("itemUrl"));
            a.add("commodityFinalPrice", g.get("zkFinalPrice"));
            a.add("commodityFormerPrice", g.get("reservePrice"));
        } else {
            return notFound("商品不存在");
        }
        a.addProperty("adPushHistoryId", adPushes.size() + 1);
        a.addProperty("roomId", room.id);
        a.addProperty("clicks", 0);
        adPushes.add(a);
        StandInRoomServer.push(room.id, 7, a);
        return ok(null);
    }

    /** 文件服务：这个直播间有这场比赛的直播流 */
    static boolean hasStream(long roomId, long matchId) {
        synchronized (shared) {
            LiveAreaData.Match m = shared.data.match(matchId);
            return m != null && m.roomId == roomId;
        }
    }

    /** 文件服务：有这段录像（video 专辑视频、collection 集锦、information 视频资讯） */
    static boolean hasVideo(String kind, long id) {
        synchronized (shared) {
            LiveAreaData.Article a = shared.data.article(id);
            return kind.equals("video") ? shared.data.video(id) != null : kind.equals("collection")
                    ? shared.data.highlight(id) != null : a != null && "VIDEO".equals(a.showingType);
        }
    }

    /** 今天的签到状态；连续签到断了一天就从头算 */
    private Sign sign(StandInStore.User user) {
        Sign s = signs.computeIfAbsent(user.id, k -> new Sign());
        if (s.last != null && s.last.isBefore(LocalDate.now().minusDays(1))) {
            s.days = 0;
        }
        return s;
    }

    private static boolean signedToday(Sign s) {
        return LocalDate.now().equals(s.last);
    }

    private JsonObject signSetting(StandInStore.User user) {
        boolean signed = user != null && signedToday(sign(user));
        int day = user == null ? 0 : sign(user).days % SIGN_REWARDS.length;
        JsonObject o = new JsonObject();
        o.addProperty("signSetting", true);
        o.addProperty("popupShow", user != null && !signed);
        o.addProperty("userSignStatus", signed);
        o.addProperty("signPoint", SIGN_REWARDS[day]);
        o.addProperty("rewardType", 1);
        return ok(o);
    }

    private JsonObject signSummary(StandInStore.User user) {
        Sign s = sign(user);
        JsonObject o = new JsonObject();
        o.addProperty("signNum", s.days);
        o.addProperty("signStatus", signedToday(s));
        o.addProperty("reWard", s.points);
        JsonArray rewards = new JsonArray();
        for (int i = 0; i < SIGN_REWARDS.length; i++) {
            JsonObject r = new JsonObject();
            r.addProperty("heavenNumber", i + 1);
            r.addProperty("rewardType", 1);
            r.addProperty("value", SIGN_REWARDS[i]);
            rewards.add(r);
        }
        o.add("signRewardSetDtos", rewards);
        o.add("completeTaskLimitDtos", new JsonArray());
        o.add("completeTaskEveryDayDtos", new JsonArray());
        return o;
    }

    private JsonObject signIn(StandInStore.User user) {
        if (user == null) {
            return StandInApiServer.signInFirst();
        }
        Sign s = sign(user);
        if (signedToday(s)) {
            return StandInApiServer.reply(1401, "今天已经签到过了", null);
        }
        int day = s.days % SIGN_REWARDS.length;
        s.days = day + 1;
        s.points += SIGN_REWARDS[day];
        s.last = LocalDate.now();
        MeArea.earnPoints(user, SIGN_REWARDS[day]);
        return ok(null);
    }

    /** replyTo 不为空且不为 0 时是回复这篇资讯下的那条评论 */
    private JsonObject comment(LiveAreaData.Article a, String content, String replyTo, StandInStore.User user) {
        if (user == null) {
            return StandInApiServer.signInFirst();
        }
        if (a == null) {
            return notFound("资讯不存在");
        }
        if (content == null || content.trim().isEmpty()) {
            return StandInApiServer.reply(1003, "内容不能为空", null);
        }
        if (content.length() > 200) {
            return StandInApiServer.reply(1003, "评论不能超过200字", null);
        }
        LiveAreaData.Comment to = num(replyTo) > 0 ? data.comment(num(replyTo)) : null;
        if (num(replyTo) > 0 && (to == null || data.articleOf(to) != a)) {
            return notFound("评论不存在");
        }
        data.addComment(a, to, user.id, user.alias, content);
        return ok(new JsonPrimitive(a.comments.size()));
    }

    /** 一条资讯评论（回复则为它所在的一级评论）与它下面的回复，早的在前 */
    private JsonObject replies(long commentId, Map<String, String> p, StandInStore.User user) {
        LiveAreaData.Comment c = data.comment(commentId);
        LiveAreaData.Article a = c == null ? null : data.articleOf(c);
        if (a == null) {
            return notFound("评论不存在");
        }
        LiveAreaData.Comment top = c.parent == 0 ? c : data.comment(c.parent);
        JsonObject o = LiveAreaData.articleComment(a, top, user);
        List<JsonObject> list = new ArrayList<>();
        for (LiveAreaData.Comment r : data.articleReplies(a, top.id)) {
            list.add(LiveAreaData.articleComment(a, r, user));
        }
        o.add("commentList", page(list, p.get("pageNumber"), p.get("pageSize")));
        return ok(o);
    }

    /** 删除自己的资讯评论（一级评论连同它的回复） */
    private JsonObject deleteComment(long commentId, StandInStore.User user) {
        if (user == null) {
            return StandInApiServer.signInFirst();
        }
        LiveAreaData.Comment c = data.comment(commentId);
        LiveAreaData.Article a = c == null ? null : data.articleOf(c);
        if (a == null) {
            return notFound("评论不存在");
        }
        if (c.userId != user.id) {
            return StandInApiServer.reply(1403, "只能删除自己的评论", null);
        }
        data.removeComment(a, c);
        return ok(null);
    }

    /** 资讯的点赞，每人一次 */
    private static JsonObject praise(LiveAreaData.Article a, boolean like, StandInStore.User user) {
        if (user == null) {
            return StandInApiServer.signInFirst();
        }
        if (a == null) {
            return notFound("资讯不存在");
        }
        if (like) {
            a.praisers.add(user.id);
        } else {
            a.praisers.remove(user.id);
        }
        return ok(new JsonPrimitive(a.praisers.size()));
    }

    private JsonObject favorite(long commentId, boolean like, StandInStore.User user) {
        if (user == null) {
            return StandInApiServer.signInFirst();
        }
        LiveAreaData.Comment c = data.comment(commentId);
        if (c == null) {
            return notFound("评论不存在");
        }
        if (like) {
            c.likers.add(user.id);
        } else {
            c.likers.remove(user.id);
        }
        return ok(new JsonPrimitive(c.likers.size()));
    }

    /** 专辑视频(video/)与精彩集锦(collection/)：详情、点赞、评论与回复、删除自己的评论 */
    private JsonObject video(String method, String[] seg, Map<String, String> p, StandInStore.User user) {
        boolean video = "video".equals(seg[0]);
        String what = method + " " + (seg.length == 2 && num(seg[1]) > 0 ? "" : seg[seg.length - 1]);
        if (video && seg.length == 4 && what.equals("POST commentFavorite")) {
            return favorite(num(seg[1]), Boolean.parseBoolean(seg[2]), user);
        }
        if (seg.length > 3) {
            return null;
        }
        long id = num(seg[1]);
        boolean exists = video ? data.video(id) != null : data.highlight(id) != null;
        switch (what) {
            case "GET getCollectionEvent":
                return video ? null : ok(data.highlightTitles(num(p.get("eventId"))));
            case "GET getCollectionList":
                LiveAreaData.Highlight of = video ? null : data.highlight(num(p.get("collectionId")));
                return of == null ? notFound("集锦不存在")
                        : ok(page(data.moreHighlights(of, user), p.get("pageNumber"), p.get("pageSize")));
            case "GET getVideoDetail":
                return video && exists ? ok(LiveAreaData.videoDetail(data.video(id))) : notFound("视频不存在");
            case "GET collectionDetail":
                return !video && exists ? ok(LiveAreaData.highlightDetail(data.highlight(id), user)) : notFound("集锦不存在");
            case "POST collectionPraise":
                return video ? null : praise(data.highlight(id), Boolean.parseBoolean(p.get("isPraise")), user);
            case "GET getVideoCommentList":
            case "GET getCommentList":
                return exists ? ok(page(data.videoComments(id, user), p.get("pageNumber"), p.get("pageSize")))
                        : notFound("视频不存在");
            case "POST comment":
                return exists ? videoComment(id, p.get(video ? "videoCommentId" : "replyId"), p.get("commentContent"), user)
                        : notFound("视频不存在");
            case "GET getVideoCommentDetail":
            case "GET commentDetail":
                LiveAreaData.Comment c = data.comment(id);
                if (c == null || c.videoId == 0 || c.parent != 0) {
                    return notFound("评论不存在");
                }
                JsonObject o = LiveAreaData.videoComment(c, user);
                List<JsonObject> replies = new ArrayList<>();
                for (LiveAreaData.Comment r : data.replies(c.videoId, c.id)) {
                    replies.add(LiveAreaData.videoComment(r, user));
                }
                o.add(video ? "children" : "commentList", page(replies, p.get("pageNumber"), p.get("pageSize")));
                return ok(o);
            case "POST commentPraise":
                return favorite(id, Boolean.parseBoolean(p.get("isPraise")), user);
            case "DELETE ":
                if (user == null) {
                    return StandInApiServer.signInFirst();
                }
                LiveAreaData.Comment mine = data.comment(id);
                if (mine == null || mine.videoId == 0) {
                    return notFound("评论不存在");
                }
                if (mine.userId != user.id) {
                    return StandInApiServer.reply(1403, "只能删除自己的评论", null);
                }
                data.removeVideoComment(mine);
                return ok(null);
            default:
                return null;
        }
    }

    private static JsonObject praise(LiveAreaData.Highlight h, boolean like, StandInStore.User user) {
        if (user == null) {
            return StandInApiServer.signInFirst();
        }
        if (h == null) {
            return notFound("集锦不存在");
        }
        if (like) {
            h.praisers.add(user.id);
        } else {
            h.praisers.remove(user.id);
        }
        return ok(new JsonPrimitive(h.praisers.size()));
    }

    /** replyTo 不为空且不为 0 时是回复那条评论 */
    private JsonObject videoComment(long videoId, String replyTo, String content, StandInStore.User user) {
        if (user == null) {
            return StandInApiServer.signInFirst();
        }
        if (content == null || content.trim().isEmpty()) {
            return StandInApiServer.reply(1003, "内容不能为空", null);
        }
        if (content.length() > 200) {
            return StandInApiServer.reply(1003, "评论不能超过200字", null);
        }
        LiveAreaData.Comment to = null;
        if (num(replyTo) > 0) {
            to = data.comment(num(replyTo));
            if (to == null || to.videoId != videoId) {
                return notFound("评论不存在");
            }
        }
        data.addVideoComment(videoId, to, user.id, user.alias, content);
        return ok(null);
    }

    /** {results, hasNext}：第 pageNumber 页（从 1 起），每页 pageSize 条 */
    private static JsonObject page(List<? extends JsonElement> all, String pageNumber, String pageSize) {
        int n = Math.max(1, (int) num(pageNumber));
        int size = pageSize == null ? 10 : Math.max(1, (int) num(pageSize));
        JsonArray results = new JsonArray();
        int from = (n - 1) * size;
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            results.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("results", results);
        o.addProperty("hasNext", all.size() > from + size);
        return o;
    }

    static long num(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static JsonObject ok(JsonElement data) {
        return StandInApiServer.reply(0, "成功", data);
    }

    private static JsonObject notFound(String msg) {
        return StandInApiServer.reply(1404, msg, null);
    }
}
