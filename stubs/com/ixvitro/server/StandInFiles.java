// Stand-in for the app's media and download server (not the real service): live-room streams and release apk files, made in code, and the uploaded files.
package com.ixvitro.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * media/live/{roomId}/{matchId}.wav: a short clip of the room's match (8 kHz mono PCM, one second of tone a minute
 * the match has been on, at most ten); .m3u8 the live playlist naming it. download/basketball-{version}.apk: the
 * release's package, a zip holding its version and notes. files/{sourceType}/{id}.png: an uploaded file, as it was
 * sent. Anything the rooms, releases or uploads do not hold answers 404.
 */
class StandInFiles {
    private static final Pattern LIVE = Pattern.compile("/media/live/([0-9]{1,9})/([0-9]{1,9})\\.(wav|m3u8)");
    private static final Pattern APK = Pattern.compile("/download/basketball-([0-9.]{1,20})\\.apk");
    private static final Pattern UPLOAD = Pattern.compile("/files/([A-Za-z0-9]{1,40})/([0-9]{1,18})\\.png");
    private static final int RATE = 8000;

    static String stream(long roomId, long matchId, String extension) {
        return "media/live/" + roomId + "/" + matchId + "." + extension;
    }

    static String apk(String version) {
        return "download/basketball-" + version + ".apk";
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Matcher live = LIVE.matcher(path), apk = APK.matcher(path);
        byte[] out = null;
        String type = null;
        if (live.matches() && LiveArea.hasStream(Long.parseLong(live.group(1)), Long.parseLong(live.group(2)))) {
            long matchId = Long.parseLong(live.group(2));
            if (live.group(3).equals("wav")) {
                out = clip(matchId);
                type = "audio/wav";
            } else {
                out = ("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:" + seconds(matchId) + ".0,\n" + matchId + ".wav\n")
                        .getBytes(StandardCharsets.UTF_8);
                type = "application/vnd.apple.mpegurl";
            }
        } else if (apk.matches() && MeArea.release(apk.group(1)) != null) {
            out = zip(MeArea.release(apk.group(1)));
            type = "application/vnd.android.package-archive";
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

    /** a minute of play gives a second of clip, from one to ten */
    private static int seconds(long matchId) {
        JsonObject m = EventArea.liveMatch(matchId);
        long played = m == null ? 0 : (System.currentTimeMillis() - m.get("startTime").getAsLong()) / 60000;
        return (int) Math.max(1, Math.min(10, played));
    }

    private static byte[] clip(long matchId) {
        int samples = RATE * seconds(matchId);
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
