// Stand-in for the app's HTTP API server (not the real service): what editors and hosts publish (news, live rooms, albums).
package com.ixvitro.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/** 资讯、直播间与专辑：启动时由编辑发布的内容，评论与点赞随请求增加 */
class LiveAreaData {

    static class Article {
        final long id;
        final long classify;
        final long subLevel;
        final String showingType;
        final String title;
        final String author;
        final String content;
        final boolean recommend;
        final long createTime;
        long reads;
        final List<Comment> comments = new ArrayList<>();
        final Set<Long> praisers = new HashSet<>();

        Article(long id, long classify, long subLevel, String showingType, String title, String author, String content,
                boolean recommend, long createTime) {
            this.id = id;
            this.classify = classify;
            this.subLevel = subLevel;
            this.showingType = showingType;
            this.title = title;
            this.author = author;
            this.content = content;
            this.recommend = recommend;
            this.createTime = createTime;
        }
    }

    static class Comment {
        long id;
        /** 视频评论：所属视频；视频与资讯的评论：所回复的一级评论(0 为一级)与被回复人 */
        long videoId;
        long parent;
        String replyAlias;
        long userId;
        String alias;
        String content;
        long time;
        final Set<Long> likers = new HashSet<>();
    }

    /** 直播间里的一场比赛：比赛本身（球队、比分、时间、状态）由赛事部分保管 */
    static class Match {
        long id;
        long roomId;
        long matchId;
        /** 赛事对这场比赛开通了收费观看 */
        boolean charged;
        /** 主播设的直播状态（0 未开始，1 直播中，2 已结束）；-1 时随比赛的进程 */
        int status = -1;
    }

    /** 直播间里这场比赛的状态：主播设过的，否则赛事部分记的 */
    static JsonElement status(Match m, JsonObject e) {
        return m == null || m.status < 0 ? e.get("status") : new JsonPrimitive(m.status);
    }

    static class Room {
        long id;
        String mainTitle;
        String subTitle;
        long eventId;
        String eventName;
        int liveType;
        String anchorName;
        /** 主播的账号（手机号）：他是直播间的管理员，礼物送给他 */
        String anchorPhone;
        int baseOnline;
        final List<Match> matchs = new ArrayList<>();
    }

    /** 运营方开设的主播账号：手机号、密码、昵称（README 列出） */
    static final String[][] HOSTS = {{"13900000201", "host201", "解说阿杰"}, {"13900000202", "host202", "主持小美"}};

    /** 赛事的精彩集锦 */
    static class Highlight {
        long id;
        long eventId;
        String title;
        long createTime;
        long views;
        final Set<Long> praisers = new HashSet<>();
    }

    /** 分类 id -> 名称；视频分类(5)下有二级分类 */
    private final Map<Long, String> classifies = new LinkedHashMap<>();
    private final Map<Long, Long> parents = new LinkedHashMap<>();
    private final List<Article> articles = new ArrayList<>();
    private final List<Room> rooms = new ArrayList<>();
    private final List<JsonObject> albums = new ArrayList<>();
    private final List<Highlight> highlights = new ArrayList<>();
    /** 运营方投放的广告（position：2 视频页轮播，4 赛事页轮播，screen 开屏，live 直播间片头） */
    private final List<JsonObject> ads = new ArrayList<>();
    /** 运营方选的淘宝/天猫商品：直播间的热卖列表与主播推送广告时搜索的都是它们 */
    private final List<JsonObject> goods = new ArrayList<>();
    /** 专辑视频与集锦的评论（两者 id 不重叠） */
    private final List<Comment> videoComments = new ArrayList<>();
    private long nextCommentId = 1;

    LiveAreaData() {
        classifies.put(1L, "CBA");
        classifies.put(2L, "NBA");
        classifies.put(3L, "草根篮球");
        classifies.put(5L, "视频");
        classifies.put(51L, "集锦");
        classifies.put(52L, "教学");
        parents.put(51L, 5L);
        parents.put(52L, 5L);
        long day = 24 * 3600 * 1000L;
        long now = System.currentTimeMillis();
        articles.add(new Article(101, 1, 0, "SINGLE_PIC", "全明星周末圆满落幕", "篮球客编辑部",
                "<p>全明星周末在上海落下帷幕。</p>", true, now - 3 * day));
        articles.add(new Article(102, 2, 0, "SINGLE_PIC", "季后赛首轮对阵出炉", "篮球客编辑部",
                "<p>西部头号种子将迎战第八名。</p>", true, now - 2 * day));
        articles.add(new Article(103, 2, 0, "MULTIPLE_PIC", "新赛季球衣亮相", "图片组",
                "<p>多支球队发布了新赛季球衣。</p>", false, now - day));
        articles.add(new Article(104, 3, 0, "SINGLE_PIC", "城市业余联赛开始报名", "赛事组",
                "<p>报名截止到本月底。</p>", true, now - day / 2));
        articles.add(new Article(105, 5, 51, "VIDEO", "本周十佳球", "视频组", "", false, now - day));
        articles.add(new Article(106, 5, 52, "VIDEO", "三步上篮分解教学", "视频组", "", false, now - 2 * day));

        Room cup = room(201, "城市杯篮球赛", "八强淘汰赛", 301, "城市篮球协会", 1, HOSTS[0], 12);
        cup.matchs.add(match(401, 201, 501));
        cup.matchs.add(match(402, 201, 502));
        cup.matchs.get(1).charged = true;
        rooms.add(cup);
        Room street = room(202, "街球嘉年华", "现场活动", 302, "街球联盟", 2, HOSTS[1], 5);
        street.matchs.add(match(403, 202, 503));
        rooms.add(street);
        highlights.add(highlight(701, 301, "飞鹰队压哨绝杀", now - day));
        highlights.add(highlight(702, 301, "猛龙队空中接力", now - day / 2));
        highlights.add(highlight(703, 302, "街球花式过人", now - day));
        highlights.add(highlight(704, 303, "青年组决赛集锦", now - 60 * day));
        highlights.add(highlight(705, 304, "女子组三分大赛", now - 50 * day));
        highlights.add(highlight(706, 305, "元老赛精彩瞬间", now - 40 * day));

        albums.add(album(601, "城市杯精彩集锦", "解说阿杰", new long[] {501, 502},
                new String[] {"飞鹰队 vs 雷霆队", "猛龙队 vs 火箭队"}));
        albums.add(album(602, "街球名场面", "主持小美", new long[] {503}, new String[] {"街球一队 vs 街球二队"}));

        ad(801, "4", 0, 0, "#1E6FD9");
        ad(802, "2", 0, 0, "#E8543A");
        ad(803, "screen", 0, 3000, "#FFFFFF");
        ad(804, "live", 201, 5000, "#000000");

        goods(901, "篮球客比赛用球 7号", "399.00", "299.00", 1, "篮球客旗舰店");
        goods(902, "速干篮球服套装", "199.00", "129.00", 0, "球衣工坊");
        goods(903, "高帮实战篮球鞋", "899.00", "699.00", 1, "篮球客旗舰店");
        goods(904, "运动护膝一对", "89.00", "59.90", 0, "护具小铺");
    }

    private void goods(long id, String title, String reservePrice, String finalPrice, int userType, String nick) {
        JsonObject g = new JsonObject();
        g.addProperty("numIid", id);
        g.addProperty("title", title);
        g.addProperty("pictUrl", "img/goods/" + id + ".jpg");
        g.addProperty("itemUrl", (userType == 0 ? "https://item.taobao.com/item.htm?id=" : "https://detail.tmall.com/item.htm?id=") + id);
        g.addProperty("reservePrice", reservePrice);
        g.addProperty("zkFinalPrice", finalPrice);
        g.addProperty("userType", userType);
        g.addProperty("nick", nick);
        goods.add(g);
    }

    /** 观众点开一件热卖商品：记一次点击，答点击数；没有这件商品时为 -1 */
    long clickGoods(long id) {
        for (JsonObject g : goods) {
            if (g.get("numIid").getAsLong() == id) {
                g.addProperty("clicks", g.has("clicks") ? g.get("clicks").getAsLong() + 1 : 1);
                return g.get("clicks").getAsLong();
            }
        }
        return -1;
    }

    /** 标题含 keyWord 的商品（空则全部）；ids 不为 null 时只要这些商品 id */
    List<JsonObject> goods(String keyWord, Set<Long> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : goods) {
            if ((ids == null || ids.contains(g.get("numIid").getAsLong()))
                    && (keyWord == null || g.get("title").getAsString().contains(keyWord.trim()))) {
                out.add(g.deepCopy());
            }
        }
        return out;
    }

    /** 图片广告；adTime 毫秒（开屏与片头的时长），live 广告只在 roomId 的直播间（0 为所有直播间）播放 */
    private void ad(long id, String position, long roomId, long adTime, String color) {
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("position", position);
        a.addProperty("roomId", roomId);
        a.addProperty("mediaType", 1);
        a.addProperty("picUrl", "img/ad/" + id + ".jpg");
        a.addProperty("linkUrl", "");
        a.addProperty("isTaobao", 0);
        a.addProperty("openAdType", 1);
        a.addProperty("adTime", adTime);
        a.addProperty("isSkip", true);
        a.addProperty("color", color);
        a.addProperty("clicks", 0);
        ads.add(a);
    }

    /** 某个位置（直播间片头还看直播间）的广告 */
    JsonArray ads(String position, long roomId) {
        JsonArray out = new JsonArray();
        for (JsonObject a : ads) {
            long target = a.get("roomId").getAsLong();
            if (a.get("position").getAsString().equals(position) && (target == 0 || target == roomId)) {
                out.add(a.deepCopy());
            }
        }
        return out;
    }

    JsonObject ad(long id) {
        for (JsonObject a : ads) {
            if (a.get("id").getAsLong() == id) {
                return a;
            }
        }
        return null;
    }

    private static Room room(long id, String title, String sub, long eventId, String eventName, int liveType,
                             String[] anchor, int baseOnline) {
        Room r = new Room();
        r.id = id;
        r.mainTitle = title;
        r.subTitle = sub;
        r.eventId = eventId;
        r.eventName = eventName;
        r.liveType = liveType;
        r.anchorPhone = anchor[0];
        r.anchorName = anchor[2];
        r.baseOnline = baseOnline;
        return r;
    }

    private static Match match(long id, long roomId, long matchId) {
        Match m = new Match();
        m.id = id;
        m.roomId = roomId;
        m.matchId = matchId;
        return m;
    }

    /** 主播账号在每次启动的账号库里注册（密码按客户端的做法存 MD5） */
    static void seedHosts(StandInStore store) {
        for (String[] h : HOSTS) {
            try {
                byte[] md5 = java.security.MessageDigest.getInstance("MD5").digest(h[1].getBytes(java.nio.charset.StandardCharsets.UTF_8));
                store.register(h[0], String.format("%032x", new java.math.BigInteger(1, md5)), h[2], "86");
            } catch (java.security.NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** 直播间主播的用户 id（账号不在时为 0） */
    static long anchorId(Room r) {
        StandInStore.User u = StandInApiServer.store() == null ? null : StandInApiServer.store().user(r.anchorPhone);
        return u == null ? 0 : u.id;
    }

    private static Highlight highlight(long id, long eventId, String title, long createTime) {
        Highlight h = new Highlight();
        h.id = id;
        h.eventId = eventId;
        h.title = title;
        h.createTime = createTime;
        return h;
    }

    private JsonObject album(long id, String name, String anchor, long[] matchIds, String[] videos) {
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("albumName", name);
        a.addProperty("videoSize", videos.length);
        JsonArray list = new JsonArray();
        for (int i = 0; i < videos.length; i++) {
            JsonObject v = new JsonObject();
            v.addProperty("id", id * 10 + i);
            v.addProperty("albumId", id);
            v.addProperty("mainTitle", videos[i]);
            v.addProperty("bannerUrl", "album/" + id + "/" + i + ".jpg");
            v.addProperty("anchorName", anchor);
            v.addProperty("matchId", matchIds[i]);
            list.add(v);
        }
        a.add("videoList", list);
        return a;
    }

    /** parent 为 0 时是一级分类 */
    JsonArray classifies(long parent) {
        JsonArray out = new JsonArray();
        for (Map.Entry<Long, String> e : classifies.entrySet()) {
            if (parents.getOrDefault(e.getKey(), 0L) == parent) {
                JsonObject o = new JsonObject();
                o.addProperty("id", e.getKey());
                o.addProperty("classifyName", e.getValue());
                out.add(o);
            }
        }
        return out;
    }

    /** 新的在前 */
    List<JsonObject> articles(Predicate<Article> which, StandInStore.User viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = articles.size() - 1; i >= 0; i--) {
            if (which.test(articles.get(i))) {
                out.add(brief(articles.get(i), viewer));
            }
        }
        return out;
    }

    Article article(long id) {
        for (Article a : articles) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    /** praiseStatus 是当前用户是否赞过 */
    private JsonObject brief(Article a, StandInStore.User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("showingType", a.showingType);
        o.addProperty("informationTitle", a.title);
        o.addProperty("authorName", a.author);
        o.addProperty("commentCount", a.comments.size());
        o.addProperty("showReadCount", a.reads);
        o.addProperty("praiseNum", a.praisers.size());
        o.addProperty("praiseStatus", viewer != null && a.praisers.contains(viewer.id));
        o.addProperty("classifyName", classifies.get(a.subLevel == 0 ? a.classify : a.subLevel));
        o.add("informationPicList", new JsonArray());
        o.addProperty("isRecommend", a.recommend);
        if ("VIDEO".equals(a.showingType)) {
            o.addProperty("videoUrl", StandInApiServer.root() + StandInFiles.video("information", a.id, "wav"));
        }
        return o;
    }

    /** 同分类里的其他资讯 */
    List<JsonObject> related(Article of) {
        List<JsonObject> out = new ArrayList<>();
        for (Article a : articles) {
            if (a.classify == of.classify && a != of) {
                JsonObject o = new JsonObject();
                o.addProperty("id", a.id);
                o.addProperty("informationTitle", a.title);
                o.addProperty("showReadCount", a.reads);
                o.addProperty("createTime", a.createTime);
                out.add(o);
            }
        }
        return out;
    }

    /** 打开一次详情算一次阅读；下一篇是同分类中的下一篇 */
    JsonObject detail(Article a, StandInStore.User viewer) {
        a.reads++;
        JsonObject o = brief(a, viewer);
        o.addProperty("informationContent", a.content);
        o.addProperty("classifyId", a.classify);
        o.addProperty("createTime", a.createTime);
        Article next = null;
        for (Article b : articles) {
            if (b.classify == a.classify && b.id > a.id && next == null) {
                next = b;
            }
        }
        o.addProperty("hasNest", next != null);
        o.addProperty("otherInformationId", next == null ? 0 : next.id);
        return o;
    }

    /** 一级评论，新的在前，每条带最早的两条回复；favorites 是当前用户是否赞过 */
    List<JsonObject> comments(Article a, StandInStore.User viewer) {
        List<Comment> top = articleReplies(a, 0);
        List<JsonObject> out = new ArrayList<>();
        for (int i = top.size() - 1; i >= 0; i--) {
            Comment c = top.get(i);
            JsonObject o = articleComment(a, c, viewer);
            o.addProperty("floor", (i + 1) + "楼");
            List<Comment> replies = articleReplies(a, c.id);
            o.addProperty("replyCount", replies.size());
            JsonArray first = new JsonArray();
            for (Comment r : replies.subList(0, Math.min(2, replies.size()))) {
                first.add(articleComment(a, r, viewer));
            }
            o.add("informationList", first);
            out.add(o);
        }
        return out;
    }

    /** 某条资讯评论下的回复（parent 为 0 时是一级评论），早的在前 */
    List<Comment> articleReplies(Article a, long parent) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : a.comments) {
            if (c.parent == parent) {
                out.add(c);
            }
        }
        return out;
    }

    static JsonObject articleComment(Article a, Comment c, StandInStore.User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("informationId", a.id);
        o.addProperty("alias", c.alias);
        o.addProperty("replyAlias", c.replyAlias);
        o.addProperty("commentContent", c.content);
        o.addProperty("commentTime", c.time);
        o.addProperty("favoriteCount", c.likers.size());
        o.addProperty("favorites", viewer != null && c.likers.contains(viewer.id));
        return o;
    }

    /** 资讯下评论所在的那篇；不是资讯的评论时为 null */
    Article articleOf(Comment c) {
        for (Article a : articles) {
            if (a.comments.contains(c)) {
                return a;
            }
        }
        return null;
    }

    /** to 为所回复的评论，null 时是一级评论；回复都挂在一级评论下 */
    void addComment(Article a, Comment to, long userId, String alias, String content) {
        Comment c = new Comment();
        c.id = nextCommentId++;
        c.parent = to == null ? 0 : to.parent == 0 ? to.id : to.parent;
        c.replyAlias = to == null ? "" : to.alias;
        c.userId = userId;
        c.alias = alias;
        c.content = content;
        c.time = System.currentTimeMillis();
        a.comments.add(c);
    }

    /** 连同它的回复一起删除 */
    void removeComment(Article a, Comment c) {
        a.comments.removeIf(r -> r == c || r.parent == c.id);
    }

    Comment comment(long id) {
        for (Article a : articles) {
            for (Comment c : a.comments) {
                if (c.id == id) {
                    return c;
                }
            }
        }
        for (Comment c : videoComments) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    JsonObject video(long id) {
        for (JsonObject a : albums()) {
            for (JsonElement v : a.getAsJsonArray("videoList")) {
                if (v.getAsJsonObject().get("id").getAsLong() == id) {
                    return v.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** 播放地址在本服务下 */
    static JsonObject videoDetail(JsonObject v) {
        JsonObject o = new JsonObject();
        o.addProperty("anchorName", v.get("anchorName").getAsString());
        o.addProperty("hostName", v.get("hostName").getAsString());
        o.addProperty("guestName", v.get("guestName").getAsString());
        o.addProperty("videoSrc", v.get("videoUrl").getAsString());
        o.addProperty("videoHlsStream", StandInApiServer.root() + StandInFiles.video("video", v.get("id").getAsLong(), "m3u8"));
        return o;
    }

    Highlight highlight(long id) {
        for (Highlight h : highlights) {
            if (h.id == id) {
                return h;
            }
        }
        return null;
    }

    JsonArray highlightTitles(long eventId) {
        JsonArray out = new JsonArray();
        for (Highlight h : highlights) {
            if (h.eventId == eventId) {
                JsonObject o = new JsonObject();
                o.addProperty("id", h.id);
                o.addProperty("title", h.title);
                out.add(o);
            }
        }
        return out;
    }

    /** 打开一次算一次播放 */
    static JsonObject highlightDetail(Highlight h, StandInStore.User viewer) {
        h.views++;
        JsonObject o = new JsonObject();
        o.addProperty("id", h.id);
        o.addProperty("title", h.title);
        o.addProperty("videoUrl", StandInApiServer.root() + StandInFiles.video("collection", h.id, "wav"));
        o.addProperty("picUrl", "collection/" + h.id + ".jpg");
        o.addProperty("createTime", h.createTime);
        o.addProperty("pageView", h.views);
        o.addProperty("praiseCount", h.praisers.size());
        o.addProperty("isPraise", viewer != null && h.praisers.contains(viewer.id));
        return o;
    }

    /** 同一赛事的其他集锦 */
    List<JsonObject> moreHighlights(Highlight of, StandInStore.User viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (Highlight h : highlights) {
            if (h.eventId == of.eventId && h != of) {
                JsonObject o = new JsonObject();
                o.addProperty("id", h.id);
                o.addProperty("title", h.title);
                o.addProperty("videoUrl", StandInApiServer.root() + StandInFiles.video("collection", h.id, "wav"));
                o.addProperty("picUrl", "collection/" + h.id + ".jpg");
                o.addProperty("praiseCount", h.praisers.size());
                o.addProperty("commentCount", replies(h.id, 0).size());
                o.addProperty("praise", viewer != null && h.praisers.contains(viewer.id));
                out.add(o);
            }
        }
        return out;
    }

    /** 专辑视频：albumId 不为 0 时只看该专辑；标题或赛事名含 text（空则不限） */
    List<JsonObject> findVideos(long albumId, String text) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : albums()) {
            for (JsonElement e : a.getAsJsonArray("videoList")) {
                JsonObject v = e.getAsJsonObject();
                if ((albumId == 0 || albumId == v.get("albumId").getAsLong()) && (contains(v, "mainTitle", text)
                        || contains(v, "eventName", text))) {
                    out.add(v);
                }
            }
        }
        return out;
    }

    private static boolean contains(JsonObject o, String key, String text) {
        return text == null || text.trim().isEmpty() || o.get(key).getAsString().contains(text.trim());
    }

    /** 赛事名或其下视频、集锦的标题含 text 的赛事，带视频数 */
    List<JsonObject> findEvents(String text) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : EventArea.liveEvents()) {
            long id = e.get("eventId").getAsLong();
            boolean hit = contains(e, "eventName", text);
            int count = 0;
            for (JsonObject v : findVideos(0, null)) {
                if (v.get("eventId").getAsLong() == id) {
                    count++;
                    hit |= contains(v, "mainTitle", text);
                }
            }
            for (Highlight h : highlights) {
                if (h.eventId == id) {
                    count++;
                    hit |= h.title.contains(text.trim());
                }
            }
            if (hit && count > 0) {
                JsonObject o = e.deepCopy();
                o.addProperty("videoCount", count);
                out.add(o);
            }
        }
        return out;
    }

    /** 热门赛事：集锦播放次数与视频评论数之和最多的在前，最多 6 个 */
    JsonArray hotEvents() {
        List<JsonObject> ranked = EventArea.liveEvents();
        Map<Long, Long> heat = new HashMap<>();
        for (Highlight h : highlights) {
            heat.merge(h.eventId, h.views + replies(h.id, 0).size(), Long::sum);
        }
        for (JsonObject v : findVideos(0, null)) {
            heat.merge(v.get("eventId").getAsLong(), (long) replies(v.get("id").getAsLong(), 0).size(), Long::sum);
        }
        ranked.sort((a, b) -> Long.compare(heat.getOrDefault(b.get("eventId").getAsLong(), 0L),
                heat.getOrDefault(a.get("eventId").getAsLong(), 0L)));
        JsonArray out = new JsonArray();
        for (JsonObject e : ranked.subList(0, Math.min(6, ranked.size()))) {
            JsonObject o = new JsonObject();
            o.addProperty("name", e.get("eventName").getAsString());
            out.add(o);
        }
        return out;
    }

    /** 一级评论，新的在前；每条带最早的两条回复 */
    List<JsonObject> videoComments(long videoId, StandInStore.User viewer) {
        List<Comment> top = replies(videoId, 0);
        List<JsonObject> out = new ArrayList<>();
        for (int i = top.size() - 1; i >= 0; i--) {
            Comment c = top.get(i);
            JsonObject o = videoComment(c, viewer);
            o.addProperty("floor", (i + 1) + "楼");
            List<Comment> children = replies(videoId, c.id);
            o.addProperty("childrenSize", children.size());
            o.addProperty("replyCount", children.size());
            JsonArray first = new JsonArray();
            for (Comment r : children.subList(0, Math.min(2, children.size()))) {
                first.add(videoComment(r, viewer));
            }
            o.add("commentList", first);
            o.add("commentReplyList", first);
            out.add(o);
        }
        return out;
    }

    /** 某条评论下的回复（parent 为 0 时是视频的一级评论），早的在前 */
    List<Comment> replies(long videoId, long parent) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : videoComments) {
            if (c.videoId == videoId && c.parent == parent) {
                out.add(c);
            }
        }
        return out;
    }

    static JsonObject videoComment(Comment c, StandInStore.User viewer) {
        JsonObject o = new JsonObject();
        boolean liked = viewer != null && c.likers.contains(viewer.id);
        o.addProperty("id", c.id);
        o.addProperty("videoId", c.videoId);
        o.addProperty("collectionId", c.videoId);
        o.addProperty("alias", c.alias);
        o.addProperty("replyAlias", c.replyAlias);
        o.addProperty("commentContent", c.content);
        o.addProperty("commentTime", c.time);
        o.addProperty("createTime", c.time);
        o.addProperty("favoriteCount", c.likers.size());
        o.addProperty("praiseCount", c.likers.size());
        o.addProperty("favorites", liked);
        o.addProperty("praise", liked);
        o.addProperty("isPraise", liked);
        return o;
    }

    /** to 为所回复的评论，null 时是一级评论；回复都挂在一级评论下 */
    void addVideoComment(long videoId, Comment to, long userId, String alias, String content) {
        Comment c = new Comment();
        c.id = nextCommentId++;
        c.videoId = videoId;
        c.parent = to == null ? 0 : to.parent == 0 ? to.id : to.parent;
        c.replyAlias = to == null ? "" : to.alias;
        c.userId = userId;
        c.alias = alias;
        c.content = content;
        c.time = System.currentTimeMillis();
        videoComments.add(c);
    }

    /** 连同它的回复一起删除 */
    void removeVideoComment(Comment c) {
        videoComments.removeIf(r -> r == c || r.parent == c.id);
    }

    JsonArray rooms() {
        JsonArray out = new JsonArray();
        for (Room r : rooms) {
            JsonObject o = new JsonObject();
            o.addProperty("id", r.id);
            o.addProperty("mainTitle", r.mainTitle);
            o.addProperty("subTitle", r.subTitle);
            o.addProperty("eventId", r.eventId);
            o.addProperty("eventName", r.eventName);
            o.addProperty("liveType", r.liveType);
            o.addProperty("bannerUrl", "room/" + r.id + ".jpg");
            o.addProperty("status", 1);
            JsonArray ms = new JsonArray();
            for (Match m : r.matchs) {
                JsonObject e = EventArea.liveMatch(m.matchId);
                JsonObject j = new JsonObject();
                j.addProperty("id", m.id);
                j.addProperty("roomId", m.roomId);
                j.addProperty("matchId", m.matchId);
                j.add("hostName", e.get("hostName"));
                j.add("guestName", e.get("guestName"));
                j.add("hostUrl", e.get("hostUrl"));
                j.add("guestUrl", e.get("guestUrl"));
                j.addProperty("hostScore", e.get("hostScore").getAsString());
                j.addProperty("guestScore", e.get("guestScore").getAsString());
                j.add("matchDate", e.get("matchDate"));
                j.add("matchDtime", e.get("matchTime"));
                j.add("courtName", e.get("court"));
                j.addProperty("anchorName", r.anchorName);
                j.add("status", status(m, e));
                ms.add(j);
            }
            o.add("matchs", ms);
            out.add(o);
        }
        return out;
    }

    Room room(long id) {
        for (Room r : rooms) {
            if (r.id == id) {
                return r;
            }
        }
        return null;
    }

    Match match(long matchId) {
        for (Room r : rooms) {
            for (Match m : r.matchs) {
                if (m.matchId == matchId) {
                    return m;
                }
            }
        }
        return null;
    }

    /** 直播间详情：拉流地址是本服务下的绝对地址（播放器替身播放），礼物送给主播 */
    JsonObject roomDetail(Room r, Match m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", r.id);
        o.addProperty("mainTitle", r.mainTitle);
        o.addProperty("subTitle", r.subTitle);
        o.addProperty("eventId", r.eventId);
        o.addProperty("eventName", r.eventName);
        o.addProperty("anchorName", r.anchorName);
        o.addProperty("anchorId", anchorId(r));
        o.addProperty("liveType", r.liveType);
        o.addProperty("initOnline", r.baseOnline);
        o.addProperty("isChat", 1);
        o.addProperty("isReward", 1);
        // 1: the room has an opening ad (it may be skipped)
        o.addProperty("isCancelAd", ads("live", r.id).size() > 0 ? 1 : 0);
        if (m != null) {
            JsonObject e = EventArea.liveMatch(m.matchId);
            o.add("status", status(m, e));
            o.add("hostName", e.get("hostName"));
            o.add("guestName", e.get("guestName"));
            o.add("courtName", e.get("court"));
            o.add("matchDate", e.get("matchDate"));
            o.add("matchTime", e.get("matchTime"));
            o.addProperty("livetvRtmp", StandInApiServer.root() + StandInFiles.stream(r.id, m.matchId, "wav"));
            o.addProperty("livetvHls", StandInApiServer.root() + StandInFiles.stream(r.id, m.matchId, "m3u8"));
        }
        return o;
    }

    /** 不收费的比赛 */
    JsonObject freeWatch() {
        JsonObject o = new JsonObject();
        o.addProperty("ifCharge", false);
        o.addProperty("hasBuy", false);
        return o;
    }

    /** 专辑：视频所属比赛的赛事、球队、比分与日期取自赛事部分 */
    List<JsonObject> albums() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : albums) {
            JsonObject copy = a.deepCopy();
            for (JsonElement e : copy.getAsJsonArray("videoList")) {
                JsonObject v = e.getAsJsonObject();
                JsonObject m = EventArea.liveMatch(v.get("matchId").getAsLong());
                v.add("eventId", m.get("eventId"));
                v.add("eventName", m.get("eventName"));
                v.add("hostName", m.get("hostName"));
                v.add("guestName", m.get("guestName"));
                v.addProperty("hostScore", m.get("hostScore").getAsString());
                v.addProperty("guestScore", m.get("guestScore").getAsString());
                v.add("matchDtime", m.get("matchDate"));
                v.addProperty("videoUrl", StandInApiServer.root() + StandInFiles.video("video", v.get("id").getAsLong(), "wav"));
            }
            out.add(copy);
        }
        return out;
    }
}
