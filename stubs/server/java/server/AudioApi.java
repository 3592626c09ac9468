package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Voice notes (table "audios" {audioId, userId, userRecordId, resourceId, title, duration, pages,
 * coverUrl, audioUrl, createTime}). The app uploads the zip of AudioTask.StopAudio (data.json with
 * Duration and Pages[].Id, audio.amr, cover.png, page and sticker images); its entries are served
 * at /audio/{audioId}/{name}, and audioUrl is the play page /audio?id={audioId}. A shared voice note
 * is a row of ShareApi's "shares" with shareType 2 and its audioId; its page is /audioShare?id={shareId}.
 */
public class AudioApi {

    static void register() {
        RecordApi.voiceCount = userRecordId -> State.where("audios", "userRecordId", userRecordId).size();

        Server.page("/audio", req -> page(State.get("audios", "audioId", req.need("id"), "有声笔记不存在")));

        Server.page("/audioShare", req -> {
            JSONObject s = State.find("shares", "id", req.str("id"));
            JSONObject audio = s == null ? null : State.find("audios", "audioId", s.getString("audioId"));
            if (audio == null) {
                return "<html><head><meta charset=\"utf-8\"></head><body><p>分享已停止</p></body></html>";
            }
            s.put("readCount", s.getIntValue("readCount") + 1);
            return page(audio);
        });

        Server.on("audioCreate", req -> {
            JSONObject ur = RecordApi.myUserRecord(req, req.need("recordId"));
            Req.Part file = req.file("file");
            if (file == null) {
                throw new ApiError("缺少录音文件");
            }
            String title = req.str("title") == null || req.str("title").trim().isEmpty() ? "有声笔记" : req.str("title").trim();
            String id = State.newId();
            String dir = "/audio/" + id + "/";
            Map<String, byte[]> entries = unzip(file.data);
            JSONObject data = entries.containsKey("data.json")
                    ? JSON.parseObject(new String(entries.get("data.json"), StandardCharsets.UTF_8)) : new JSONObject();
            if (entries.isEmpty()) {
                entries.put(file.fileName, file.data);
            }
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                State.putFile(dir + e.getKey(), e.getValue());
            }
            JSONArray pages = new JSONArray();
            JSONArray dataPages = data.getJSONArray("Pages");
            for (int i = 0; dataPages != null && i < dataPages.size(); i++) {
                int pageNum = dataPages.getJSONObject(i).getIntValue("Id");
                if (!pages.contains(pageNum)) {
                    pages.add(pageNum);
                }
            }
            String audioName = data.getString("Audio") != null ? data.getString("Audio") : file.fileName;
            String cover = data.getString("Cover");
            JSONObject audio = new JSONObject(true);
            audio.put("audioId", id);
            audio.put("userId", req.userId());
            audio.put("userRecordId", ur.getString("id"));
            audio.put("resourceId", req.str("resourceId") == null ? "" : req.str("resourceId"));
            audio.put("title", title);
            audio.put("duration", data.getLongValue("Duration"));
            audio.put("pages", pages);
            audio.put("coverUrl", cover != null && entries.containsKey(cover) ? Server.baseUrl() + dir + cover : "");
            audio.put("fileUrl", Server.baseUrl() + dir + audioName);
            audio.put("audioUrl", Server.baseUrl() + "/audio?id=" + id);
            audio.put("createTime", State.now());
            State.add("audios", audio);
            return audio.getString("audioUrl");
        });

        Server.on("queryAudio", req -> audioList(State.where("audios", "userId", req.userId())).toJSONString());

        Server.on("queryBookAudio", req -> {
            JSONObject ur = RecordApi.userRecord(req, req.need("recordId"));
            String pageNum = req.str("pageNum") == null ? "" : req.str("pageNum").trim();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject a : State.where("audios", "userRecordId", ur.getString("id"))) {
                if (pageNum.isEmpty() || a.getJSONArray("pages").contains(Integer.parseInt(pageNum))) {
                    rows.add(a);
                }
            }
            return audioList(rows).toJSONString();
        });

        Server.on("audioRename", req -> {
            myAudio(req).put("title", req.need("title").trim());
            return true;
        });

        Server.on("deleteAudio", req -> {
            JSONObject audio = myAudio(req);
            State.table("audios").remove(audio);
            State.remove("shares", "audioId", audio.getString("audioId"));
            return true;
        });

        Server.on("shareAudio", req -> {
            JSONObject audio = myAudio(req);
            JSONObject s = State.find("shares", "audioId", audio.getString("audioId"));
            if (s == null) {
                s = new JSONObject(true);
                s.put("id", State.newId());
                s.put("userId", req.userId());
                s.put("userRecordId", audio.getString("userRecordId"));
                s.put("audioId", audio.getString("audioId"));
                s.put("title", audio.getString("title"));
                s.put("shareType", 2);
                s.put("pages", join(audio.getJSONArray("pages")));
                JSONArray images = new JSONArray();
                if (!audio.getString("coverUrl").isEmpty()) {
                    images.add(audio.getString("coverUrl"));
                }
                s.put("images", images);
                s.put("shareUrl", Server.baseUrl() + "/audioShare?id=" + s.getString("id"));
                s.put("coverUrl", audio.getString("coverUrl"));
                s.put("readCount", 0);
                s.put("createTime", State.now());
                State.add("shares", s);
            }
            return s.getString("shareUrl");
        });

        Server.on("shareAudioInfo", req -> {
            JSONObject audio = myAudio(req);
            JSONObject s = State.find("shares", "audioId", audio.getString("audioId"));
            if (s == null) {
                throw new ApiError("该有声笔记未分享");
            }
            return ShareApi.shareModel(s);
        });
    }

    private static JSONObject myAudio(Req req) {
        JSONObject audio = State.get("audios", "audioId", req.need("audioId"), "有声笔记不存在");
        if (!req.userId().equals(audio.getString("userId"))) {
            throw new ApiError("有声笔记不存在");
        }
        return audio;
    }

    /** AudioModel list {audioId, title, audioUrl, coverUrl, duration, createTime, pages}, newest first. */
    private static JSONArray audioList(List<JSONObject> rows) {
        List<JSONObject> sorted = new ArrayList<>(rows);
        sorted.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
        JSONArray list = new JSONArray();
        for (JSONObject a : sorted) {
            list.add(State.pick(a, "audioId", "title", "audioUrl", "coverUrl", "duration", "createTime", "pages"));
        }
        return list;
    }

    private static String join(JSONArray pages) {
        StringBuilder text = new StringBuilder();
        for (Object p : pages) {
            text.append(p).append(',');
        }
        return text.toString();
    }

    /** The play page of a voice note: cover, player and pages. */
    private static String page(JSONObject audio) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(audio.getString("title"))
                .append("</title></head><body><h3>").append(audio.getString("title")).append("</h3>");
        if (!audio.getString("coverUrl").isEmpty()) {
            html.append("<p><img src=\"").append(audio.getString("coverUrl")).append("\" style=\"max-width:100%\"/></p>");
        }
        html.append("<p><audio controls src=\"").append(audio.getString("fileUrl")).append("\"></audio></p>")
                .append("<p>时长 ").append(audio.getLongValue("duration") / 1000).append(" 秒，页码 ")
                .append(join(audio.getJSONArray("pages"))).append("</p>");
        return html.append("</body></html>").toString();
    }

    /** The entries of a zip by name; empty when the data is no zip. */
    private static Map<String, byte[]> unzip(byte[] data) {
        Map<String, byte[]> entries = new LinkedHashMap<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                zip.transferTo(out);
                entries.put(entry.getName(), out.toByteArray());
            }
        } catch (IOException e) {
            entries.clear();
        }
        return entries;
    }
}
