// Stand-in for the app's HTTP API server (not the real service): the endpoints of live rooms, videos, news and daily sign-in.
package com.ixvitro.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

    private static class Sign {
        int days;
        LocalDate last;
        int points;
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
                return ok(page(data.articles(a -> a.recommend), p.get("pageNumber"), p.get("pageSize")));
            case "GET information/informationList":
                long classify = num(p.get("classifyId"));
                return ok(page(data.articles(a -> a.classify == classify), p.get("pageNumber"), p.get("pageSize")));
            case "GET information/informationNextList":
                long sub = num(p.get("subLevelId"));
                return ok(page(data.articles(a -> a.subLevel == sub), p.get("pageNumber"), p.get("pageSize")));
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
            case "GET bulletin/getUserBulletinStatus":
                return data.room(num(p.get("roomId"))) == null ? notFound("直播间不存在") : ok(noBulletin(num(p.get("roomId"))));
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
            return a == null ? notFound("资讯不存在") : ok(data.detail(a));
        }
        if (seg.length == 3 && "information".equals(seg[0]) && "commentList".equals(seg[2]) && "GET".equals(method)) {
            LiveAreaData.Article a = data.article(num(seg[1]));
            return a == null ? notFound("资讯不存在")
                    : ok(page(data.comments(a, user), p.get("pageNumber"), p.get("pageSize")));
        }
        if (seg.length == 3 && "information".equals(seg[0]) && "comment".equals(seg[2]) && "POST".equals(method)) {
            return comment(data.article(num(seg[1])), p.get("commentContent"), user);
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
        if (seg.length == 4 && "live".equals(seg[0]) && "banned".equals(seg[1]) && "userBannedInfo".equals(seg[3])) {
            return data.room(num(seg[2])) == null ? notFound("直播间不存在") : ok(bannedInfo());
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

    /** 直播间没有人能管理（主播不是 App 用户），也就没有人被禁言 */
    private static JsonObject bannedInfo() {
        JsonObject o = new JsonObject();
        o.addProperty("admin", false);
        o.addProperty("banned", false);
        o.addProperty("countDownSecond", 0);
        return o;
    }

    /** 公告只能由管理员发布，所以没有公告 */
    private static JsonObject noBulletin(long roomId) {
        JsonObject o = new JsonObject();
        o.addProperty("roomId", roomId);
        o.addProperty("bulletin", false);
        o.addProperty("bulletinOpen", false);
        o.addProperty("userReadStatus", true);
        return o;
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
        return ok(null);
    }

    private JsonObject comment(LiveAreaData.Article a, String content, StandInStore.User user) {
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
        data.addComment(a, user.id, user.alias, content);
        return ok(new JsonPrimitive(a.comments.size()));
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
