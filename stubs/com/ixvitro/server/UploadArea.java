// Stand-in for the app's HTTP API server (not the real service): file uploads (avatars, team, alliance, court, certificate and feedback pictures) and the real-name check.
package com.ixvitro.server;

import static com.ixvitro.server.StandInApiServer.reply;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/** uploads of every source type the app sends, kept in the store, and the real-name application that uses them */
class UploadArea implements Area {

    @Override
    public JsonObject serve(String method, String path, Map<String, String> p, JsonObject body, StandInStore.User user) {
        String key = method + " " + path;
        if (!key.equals("POST file/upload") && !key.equals("POST user/certify/apply")) {
            return null;
        }
        if (user == null) {
            return StandInApiServer.signInFirst();
        }
        return key.equals("POST file/upload") ? upload(p, user) : certify(body, user);
    }

    /** 保存文件并答 {id, url, thumbnailUrl}；头像即成为用户的头像 */
    private static JsonObject upload(Map<String, String> p, StandInStore.User user) {
        String type = p.get("sourceType") == null ? "" : p.get("sourceType").trim();
        byte[] content = filePart(p.get("@bytes"));
        if (type.isEmpty() || content == null) {
            return reply(1003, "请选择要上传的文件", null);
        }
        long teamId = TeamArea.id(p.get("bbteamId"));
        JsonObject f = StandInApiServer.store().saveFile(type, user.id, teamId, content);
        if (type.equals("UserAvatar")) {
            user.avatarUrl = f.get("url").getAsString();
        }
        JsonObject o = new JsonObject();
        o.add("id", f.get("id"));
        o.add("url", f.get("url"));
        o.add("thumbnailUrl", f.get("url"));
        return reply(0, "上传成功", o);
    }

    /** multipart 请求体（逐字节的 ISO-8859-1 文本）里第一个文件部分的内容，没有为 null */
    private static byte[] filePart(String body) {
        int part = body == null ? -1 : body.indexOf("filename=");
        int start = part < 0 ? -1 : body.indexOf("\r\n\r\n", part);
        String boundary = start < 0 ? "" : body.substring(0, body.indexOf("\r\n"));
        int end = boundary.isEmpty() ? -1 : body.indexOf("\r\n" + boundary, start);
        return end < 0 ? null : body.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    /** 姓名、合格的身份证号与本人上传的三张证件照齐备即通过（替身没有审核员）；一个证件号只认证一个账号 */
    private static JsonObject certify(JsonObject b, StandInStore.User user) {
        if (b == null || text(b, "realName").isEmpty()) {
            return reply(1003, "姓名不能为空", null);
        }
        String idcard = text(b, "idcard").toUpperCase();
        if (!validIdCard(idcard)) {
            return reply(1003, "请输入正确的身份证号码", null);
        }
        StandInStore store = StandInApiServer.store();
        JsonObject c = new JsonObject();
        for (int i = 1; i <= 3; i++) {
            long id = b.has("certifyPic" + i + "Id") ? b.get("certifyPic" + i + "Id").getAsLong() : 0;
            JsonObject f = store.file(id);
            if (f == null || !"CertifyPic".equals(f.get("sourceType").getAsString()) || f.get("owner").getAsLong() != user.id) {
                return reply(1003, "请上传身份证照", null);
            }
            c.addProperty("certifyPic" + i + "Id", id);
            c.add("certifyPic" + i + "Url", f.get("url"));
        }
        StandInStore.User holder = store.certifiedWith(idcard);
        if (holder != null && holder != user) {
            return reply(1003, "该身份证号已认证其他账号", null);
        }
        c.addProperty("realName", text(b, "realName").trim());
        c.addProperty("idcard", idcard);
        c.addProperty("examineState", "CHECKED");
        user.certify = c;
        return reply(0, "认证成功", null);
    }

    /** 18 位（末位为校验码）或 15 位的身份证号 */
    private static boolean validIdCard(String id) {
        if (id.matches("[0-9]{15}")) {
            return true;
        }
        if (!id.matches("[0-9]{17}[0-9X]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    private static String text(JsonObject o, String key) {
        return o.get(key) == null || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }
}
