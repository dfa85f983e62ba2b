// Stand-in for the app's media and download server (not the real service): live-room streams, recorded videos, release apk files and the scoring pages' score page, made in code, and the uploaded files.
package com.ixvitro.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * media/live/{roomId}/{matchId}.wav: a short clip of the room's match (8 kHz mono PCM, one second of tone a minute
 * the match has been on, at most ten); .m3u8 the live playlist naming it. media/{video|collection|information}/{id}.wav:
 * an album video, a highlight or a news video, a clip of RECORDED seconds; .m3u8 its finished playlist.
 * download/basketball-{version}.apk: the release's package, a zip holding its version and notes.
 * event/eventMatch/goMatchScore?matchId=: a plain page of the match's score and each section's points, from its box score.
 * files/{sourceType}/{id}.png: an uploaded file, as it was sent.
 * Anything the rooms, videos, releases, matches or uploads do not hold answers 404.
 */
class StandInFiles {
    private static final Pattern LIVE = Pattern.compile("/media/live/([0-9]{1,9})/([0-9]{1,9})\\.(wav|m3u8)");
    private static final Pattern VIDEO = Pattern.compile("/media/(video|collection|information)/([0-9]{1,9})\\.(wav|m3u8)");
    private static final int RECORDED = 5;
    private static final Pattern APK = Pattern.compile("/download/basketball-([0-9.]{1,20})\\.apk");
    private static final Pattern UPLOAD = Pattern.compile("/files/([A-Za-z0-9]{1,40})/([0-9]{1,18})\\.png");
    private static final int RATE = 8000;

    static String stream(long roomId, long matchId, String extension) {
        return "media/live/" + roomId + "/" + matchId + "." + extension;
    }

    static String video(String kind, long id, String extension) {
        return "media/" + kind + "/" + id + "." + extension;
    }

    static String apk(String version) {
        return "download/basketball-" + version + ".apk";
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Matcher live = LIVE.matcher(path), apk = APK.matcher(path), video = VIDEO.matcher(path);
        String score = path.equals("/event/eventMatch/goMatchScore") ? scorePage(ex.getRequestURI().getQuery()) : null;
        byte[] out = null;
        String type = null;
        if (live.matches() && LiveArea.hasStream(Long.parseLong(live.group(1)), Long.parseLong(live.group(2)))) {
            long matchId = Long.parseLong(live.group(2));
            if (live.group(3).equals("wav")) {
                out = clip(seconds(matchId));
                type = "audio/wav";
            } else {
                out = ("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:" + seconds(matchId) + ".0,\n" + matchId + ".wav\n")
                        .getBytes(StandardCharsets.UTF_8);
                type = "application/vnd.apple.mpegurl";
            }
        } else if (video.matches() && LiveArea.hasVideo(video.group(1), Long.parseLong(video.group(2)))) {
            boolean wav = video.group(3).equals("wav");
            out = wav ? clip(RECORDED) : ("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:" + RECORDED + ".0,\n" + video.group(2)
                    + ".wav\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8);
            type = wav ? "audio/wav" : "application/vnd.apple.mpegurl";
        } else if (apk.matches() && MeArea.release(apk.group(1)) != null) {
            out = zip(MeArea.release(apk.group(1)));
            type = "application/vnd.android.package-archive";
        } else if (score != null) {
            out = score.getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        }
        Matcher upload = UPLOAD.matcher(path);
        JsonObject file = upload.matches() ? StandInApiServer.store().file(Long.parseLong(upload.group(2))) : null;
        if (file != null && file.get("sourceType").getAsString().equals(upload.group(1))) {
            out = StandInApiServer.store().content(file.get("id").getAsLong());
            type = "image/png";
        }
        if (out == null) {
            out = "404".getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(type.equals("text/plain") ? 404 : 200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** the match's two sides, total and points by section, as its box score holds them; null when there is no such match */
    private static String scorePage(String query) {
        String id = query == null || !query.matches("matchId=[0-9]{1,9}") ? "0" : query.substring("matchId=".length());
        JsonObject r = StandInApiServer.area(EventArea.class).serve("GET", "eventmatch/" + id + "/statistics", new HashMap<>(), null, null);
        if (r == null || r.get("code").getAsInt() != 0) {
            return null;
        }
        JsonObject s = r.getAsJsonObject("data");
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>数据统计</title></head><body><h3>")
                .append(html(s.get("hostName").getAsString())).append(" ").append(s.get("hostScore").getAsInt()).append(" : ")
                .append(s.get("guestScore").getAsInt()).append(" ").append(html(s.get("guestName").getAsString())).append("</h3><table>");
        for (String side : new String[]{"host", "guest"}) {
            page.append("<tr><td>").append(html(s.get(side + "Name").getAsString())).append("</td>");
            for (String points : s.get(side + "SecScore").getAsString().split(",")) {
                page.append("<td>").append(points).append("</td>");
            }
            page.append("</tr>");
        }
        return page.append("</table></body></html>").toString();
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** a minute of play gives a second of clip, from one to ten */
    private static int seconds(long matchId) {
        JsonObject m = EventArea.liveMatch(matchId);
        long played = m == null ? 0 : (System.currentTimeMillis() - m.get("startTime").getAsLong()) / 60000;
        return (int) Math.max(1, Math.min(10, played));
    }

    private static byte[] clip(int seconds) {
        int samples = RATE * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(RATE).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        for (int i = 0; i < samples; i++) {
            // a quiet 440 Hz tone around the 8-bit midpoint
            b.put((byte) (128 + (int) (20 * Math.sin(2 * Math.PI * 440 * i / RATE))));
        }
        return b.array();
    }

    private static byte[] zip(JsonObject release) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("release.txt"));
            zip.write(("version=" + release.get("version").getAsString() + "\n" + release.get("info").getAsString() + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
