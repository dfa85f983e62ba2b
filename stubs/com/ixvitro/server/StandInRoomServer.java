// Stand-in for the room-message server (not the real service): live-room chat and match push over TCP on a free loopback port.
package com.ixvitro.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天室与比分推送的替身。每个包：16 字节包头（总长、包头长 16、版本 1、操作码、序号，大端）加正文。
 * 客户端：7 进房（正文 client_用户_房间_随机数，答 8），2 心跳（答 3），15 发言（正文 {userid, username, post}）。
 * 服务端：5 把发言转给房里每个连接（含发言人；被直播间禁言的人的发言不转），18 直播间里送的礼物，20 推送（type 3 比分；直播间里
 * 4 禁言、6 支持人数、7 商品广告、9 公告）。
 * start() 把端口写入系统属性 basketball.room.port（须在 LiveRoomNewModel、SocketService 加载前调用）。
 */
public class StandInRoomServer {
    public static final String PORT_PROPERTY = "basketball.room.port";

    private static ServerSocket server;
    /** 房间号 → 房里的连接 */
    private static final Map<Long, List<DataOutputStream>> ROOMS = new HashMap<>();

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        System.setProperty(PORT_PROPERTY, String.valueOf(server.getLocalPort()));
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket s = server.accept();
                    Thread t = new Thread(() -> serve(s), "room-connection");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "room-server");
        accept.setDaemon(true);
        accept.start();
    }

    /** 向一个房间的所有连接推送（操作码 20 等）；没人在房里时什么也不发 */
    public static void publish(long room, int operation, String body) {
        List<DataOutputStream> members;
        synchronized (ROOMS) {
            members = new ArrayList<>(ROOMS.getOrDefault(room, new ArrayList<>()));
        }
        for (DataOutputStream out : members) {
            if (!write(out, operation, body)) {
                leave(room, out);
            }
        }
    }

    /** 直播间的推送（操作码 20）：{type, data} */
    static void push(long room, int type, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.add("data", data);
        publish(room, 20, o.toString());
    }

    /** 比赛推送房的比分、节次、犯规与暂停（type 3，比赛中心与直播间据此刷新比分） */
    static void publishScore(long room, long matchId, int hostScore, int guestScore, String section,
                             int hostFoul, int guestFoul, int hostPause, int guestPause) {
        JsonObject data = new JsonObject();
        data.addProperty("matchId", matchId);
        data.addProperty("hostscore", String.valueOf(hostScore));
        data.addProperty("guestscore", String.valueOf(guestScore));
        data.addProperty("matchscore", section);
        data.addProperty("hostFoul", hostFoul);
        data.addProperty("guestFoul", guestFoul);
        data.addProperty("hostPause", hostPause);
        data.addProperty("guestPause", guestPause);
        JsonObject o = new JsonObject();
        o.addProperty("type", 3);
        o.add("data", data);
        publish(room, 20, o.toString());
    }

    private static void serve(Socket socket) {
        long room = -1;
        DataOutputStream out = null;
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            out = new DataOutputStream(s.getOutputStream());
            while (true) {
                int length = in.readInt();
                in.readShort();
                in.readShort();
                int operation = in.readInt();
                in.readInt();
                if (length < 16) {
                    return;
                }
                byte[] b = new byte[length - 16];
                in.readFully(b);
                String body = new String(b, StandardCharsets.UTF_8);
                if (operation == 7) {
                    String[] parts = body.split("_");
                    if (room >= 0 || parts.length < 4 || !parts[0].equals("client") || !parts[parts.length - 2].matches("[0-9]+")) {
                        return;
                    }
                    room = Long.parseLong(parts[parts.length - 2]);
                    synchronized (ROOMS) {
                        ROOMS.computeIfAbsent(room, k -> new ArrayList<>()).add(out);
                    }
                    write(out, 8, "");
                } else if (operation == 2) {
                    write(out, 3, "");
                } else if (operation == 15 && room >= 0 && isPost(body) && !LiveArea.banned(room, poster(body))) {
                    publish(room, 5, body);
                }
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            if (room >= 0) {
                leave(room, out);
            }
        }
    }

    /** 发言须是带非空 post 的 JSON 对象 */
    private static boolean isPost(String body) {
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() && e.getAsJsonObject().has("post")
                    && !e.getAsJsonObject().get("post").getAsString().trim().isEmpty();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** 发言人的用户 id（没有时为 0） */
    private static long poster(String body) {
        JsonElement id = JsonParser.parseString(body).getAsJsonObject().get("userid");
        return id != null && id.isJsonPrimitive() && id.getAsJsonPrimitive().isNumber() ? id.getAsLong() : 0;
    }

    private static boolean write(DataOutputStream out, int operation, String body) {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        synchronized (out) {
            try {
                out.writeInt(16 + b.length);
                out.writeShort(16);
                out.writeShort(1);
                out.writeInt(operation);
                out.writeInt(1);
                out.write(b);
                out.flush();
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }

    private static void leave(long room, DataOutputStream out) {
        synchronized (ROOMS) {
            List<DataOutputStream> members = ROOMS.get(room);
            if (members != null) {
                members.remove(out);
            }
        }
    }
}
