package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares (table "shares" {id, userId, userRecordId ("" for collected pages), title, shareType
 * 3 note / 2 voice, pages, images [urls], shareUrl, coverUrl, readCount, createTime}). A share's
 * page is /share?id={id}; its images are served at /share/{id}/{n}.png.
 */
public class ShareApi {

    static void register() {
        QunApi.counters.put("shareCount", (qunId, userId) -> {
            int n = 0;
            for (JSONObject s : State.table("shares")) {
                JSONObject ur = State.find("userRecords", "id", s.getString("userRecordId"));
                if (ur != null && qunId.equals(ur.getString("qunId"))) {
                    n++;
                }
            }
            return n;
        });

        Server.page("/share", req -> {
            JSONObject s = State.find("shares", "id", req.str("id"));
            if (s == null) {
                return "<html><head><meta charset=\"utf-8\"></head><body><p>分享已停止</p></body></html>";
            }
            s.put("readCount", s.getIntValue("readCount") + 1);
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                    .append(s.getString("title")).append("</title></head><body><h3>").append(s.getString("title")).append("</h3>");
            for (Object url : s.getJSONArray("images")) {
                html.append("<p><img src=\"").append(url).append("\" style=\"max-width:100%\"/></p>");
            }
            return html.append("</body></html>").toString();
        });

        Server.on("createShare", req -> {
            String userRecordId = req.str("recordId") == null ? "" : req.str("recordId");
            if (!userRecordId.isEmpty()) {
                RecordApi.userRecord(req, userRecordId);
            }
            String title = req.str("title ") != null ? req.str("title ") : req.str("title");
            String id = State.newId();
            JSONArray images = new JSONArray();
            List<Req.Part> files = req.files("files");
            for (int i = 0; i < files.size(); i++) {
                images.add(State.putFile("/share/" + id + "/" + (i + 1) + ".png", files.get(i).data));
            }
            JSONObject s = new JSONObject(true);
            s.put("id", id);
            s.put("userId", req.userId());
            s.put("userRecordId", userRecordId);
            s.put("title", title == null ? "" : title.trim());
            s.put("shareType", 3);
            s.put("pages", req.str("pages") == null ? "" : req.str("pages"));
            s.put("images", images);
            s.put("shareUrl", Server.baseUrl() + "/share?id=" + id);
            s.put("coverUrl", images.isEmpty() ? "" : images.getString(0));
            s.put("readCount", 0);
            s.put("createTime", State.now());
            State.add("shares", s);
            return s.getString("shareUrl");
        });

        Server.on("queryMyShares", req -> shareList(State.where("shares", "userId", req.userId())).toJSONString());

        Server.on("queryBookShares", req -> {
            JSONObject ur = RecordApi.userRecord(req, req.need("userRecordId"));
            return shareList(State.where("shares", "userRecordId", ur.getString("id"))).toJSONString();
        });

        // The current user's share totals, as JSON text.
        Server.on("queryShareInfo", req -> {
            List<JSONObject> mine = State.where("shares", "userId", req.userId());
            int reads = 0;
            for (JSONObject s : mine) {
                reads += s.getIntValue("readCount");
            }
            JSONObject info = new JSONObject(true);
            info.put("shareCount", mine.size());
            info.put("readCount", reads);
            return info.toJSONString();
        });

        Server.on("stopShare", req -> {
            State.table("shares").remove(myShare(req, req.need("shareId")));
            return true;
        });

        Server.on("updateShare", req -> {
            myShare(req, req.need("id")).put("title", req.need("title").trim());
            return true;
        });
    }

    /** ShareModel {id, title, shareUrl, shareType, pages, createTime, readCount, coverUrl}. */
    static JSONObject shareModel(JSONObject s) {
        return State.pick(s, "id", "title", "shareUrl", "shareType", "pages", "createTime", "readCount", "coverUrl");
    }

    private static JSONArray shareList(List<JSONObject> rows) {
        List<JSONObject> sorted = new ArrayList<>(rows);
        sorted.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
        JSONArray list = new JSONArray();
        for (JSONObject s : sorted) {
            list.add(shareModel(s));
        }
        return list;
    }

    private static JSONObject myShare(Req req, String id) {
        JSONObject s = State.get("shares", "id", id, "分享不存在");
        if (!req.userId().equals(s.getString("userId"))) {
            throw new ApiError("分享不存在");
        }
        return s;
    }
}
