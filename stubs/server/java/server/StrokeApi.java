package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Strokes, illustrations and page tags, the moments of latestRecords, and the offline strokes.
 * Strokes are kept as the app sent them (table "strokes" {userRecordId, pageNum, st, stroke,
 * e, et}; st, the start time, is the stroke's identity; an erased stroke keeps e = 1 and et = the
 * erase time). Illustrations: table "illustrations" {id, memberRecordId, pageNum, x, y, z, width,
 * height, rotate, imageName, createTime, deleteTime}, the image served at /illustration/{imageName}.
 * Tags: table "tags" {id, userRecordId, pageNum, tagName, userId, createTime}. Offline strokes:
 * table "offlineStrokes" {userId, bookId, pageAddress, st, stroke}.
 */
public class StrokeApi {

    private static final String[] ILLUSTRATION_KEYS = {"id", "memberRecordId", "pageNum", "x", "y", "z", "width",
            "height", "rotate", "imageName", "createTime"};

    static void register() {
        Server.on("createStroke", req -> {
            JSONObject ur = RecordApi.myUserRecord(req, req.need("userRecordId"));
            String id = ur.getString("id");
            int pageNum = req.intv("pageNum");
            long last = 0;
            for (Object o : req.array("strokeList")) {
                JSONObject stroke = (JSONObject) o;
                String st = stroke.getString("st");
                JSONObject row = strokeRow(id, pageNum, st);
                if (row == null) {
                    row = new JSONObject(true);
                    row.put("userRecordId", id);
                    row.put("pageNum", pageNum);
                    row.put("st", st);
                    row.put("e", 0);
                    row.put("et", 0L);
                    State.add("strokes", row);
                }
                row.put("stroke", stroke);
                last = Math.max(last, stroke.getLongValue("st") + stroke.getLongValue("d"));
            }
            RecordApi.written(ur, pageNum, last == 0 ? State.now() : last);
            return true;
        });

        Server.on("deleteStroke", req -> {
            JSONObject ur = RecordApi.myUserRecord(req, req.need("userRecordId"));
            int pageNum = req.intv("pageNum");
            for (String st : req.list("stList")) {
                JSONObject row = strokeRow(ur.getString("id"), pageNum, st);
                if (row != null && row.getIntValue("e") == 0) {
                    row.put("e", 1);
                    row.put("et", State.now());
                }
            }
            return true;
        });

        Server.on("findStroke", req -> {
            JSONObject ur = RecordApi.userRecord(req, req.need("userRecordId"));
            return pageData(ur.getString("id"), req.intv("pageNum"), Long.MAX_VALUE);
        });

        Server.on("pageDataUntil", req -> {
            JSONObject ur = RecordApi.userRecord(req, req.need("userRecordId"));
            return pageData(ur.getString("id"), req.intv("pageNum"), req.lng("until"));
        });

        // One moment per day, newest first: the pages the user wrote on that day.
        Server.on("latestRecords", req -> {
            SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
            Map<String, Map<String, JSONObject>> days = new LinkedHashMap<>();
            for (JSONObject ur : State.where("userRecords", "userId", req.userId())) {
                JSONObject record = State.find("records", "id", ur.getString("qunRecordId"));
                for (JSONObject row : State.where("strokes", "userRecordId", ur.getString("id"))) {
                    long st = row.getJSONObject("stroke").getLongValue("st");
                    Map<String, JSONObject> pages = days.computeIfAbsent(day.format(new Date(st)), k -> new LinkedHashMap<>());
                    String key = ur.getString("id") + "/" + row.getString("pageNum");
                    JSONObject item = pages.get(key);
                    if (item == null) {
                        item = new JSONObject(true);
                        item.put("recordId", ur.getString("id"));
                        item.put("pageNum", row.getIntValue("pageNum"));
                        item.put("lastTime", 0L);
                        item.put("recordName", record.getString("recordName"));
                        item.put("resourceId", record.getString("resourceId"));
                        pages.put(key, item);
                    }
                    item.put("lastTime", Math.max(st, item.getLongValue("lastTime")));
                }
            }
            List<JSONObject> moments = new ArrayList<>();
            for (Map<String, JSONObject> pages : days.values()) {
                List<JSONObject> records = new ArrayList<>(pages.values());
                records.sort((a, b) -> Long.compare(b.getLongValue("lastTime"), a.getLongValue("lastTime")));
                JSONObject moment = new JSONObject(true);
                moment.put("lastTime", records.get(0).getLongValue("lastTime"));
                moment.put("records", State.array(records));
                moments.add(moment);
            }
            moments.sort((a, b) -> Long.compare(b.getLongValue("lastTime"), a.getLongValue("lastTime")));
            return State.array(moments);
        });

        Server.on("addIllustration", req -> {
            JSONObject ur = RecordApi.myUserRecord(req, req.need("memberRecordId"));
            Req.Part file = req.file("file");
            if (file == null) {
                throw new ApiError("请选择图片");
            }
            JSONObject row = new JSONObject(true);
            row.put("id", State.newId());
            row.put("memberRecordId", ur.getString("id"));
            placeIllustration(row, req);
            row.put("imageName", file.fileName);
            row.put("createTime", State.now());
            row.put("deleteTime", 0L);
            State.putFile("/illustration/" + file.fileName, file.data);
            State.add("illustrations", row);
            return State.pick(row, ILLUSTRATION_KEYS);
        });

        Server.on("modifyIllustration", req -> {
            JSONObject row = State.get("illustrations", "id", req.need("id"), "插图不存在");
            RecordApi.myUserRecord(req, row.getString("memberRecordId"));
            placeIllustration(row, req);
            return true;
        });

        Server.on("deleteIllustration", req -> {
            JSONObject row = State.get("illustrations", "id", req.need("illustartionId"), "插图不存在");
            RecordApi.myUserRecord(req, row.getString("memberRecordId"));
            row.put("deleteTime", State.now());
            return true;
        });

        Server.on("getTag", req -> {
            JSONObject ur = RecordApi.userRecord(req, req.need("userRecordId"));
            JSONObject tag = tagRow(ur.getString("id"), req.intv("pageNum"));
            return tag == null ? null : tagBean(tag, req.userId());
        });

        Server.on("modifyTag", req -> {
            JSONObject ur = RecordApi.userRecord(req, req.need("userRecordId"));
            int pageNum = req.intv("pageNum");
            String name = req.str("tagName") == null ? "" : req.str("tagName").trim();
            JSONObject tag = tagRow(ur.getString("id"), pageNum);
            if (name.isEmpty()) {
                if (tag != null) {
                    State.table("tags").remove(tag);
                }
                return "";
            }
            if (tag == null) {
                tag = new JSONObject(true);
                tag.put("id", State.newId());
                tag.put("userRecordId", ur.getString("id"));
                tag.put("pageNum", pageNum);
                State.add("tags", tag);
            }
            tag.put("tagName", name);
            tag.put("userId", req.userId());
            tag.put("createTime", State.now());
            return "";
        });

        Server.on("queryTags", req -> {
            JSONObject ur = RecordApi.userRecord(req, req.need("recordId"));
            List<JSONObject> tags = new ArrayList<>(State.where("tags", "userRecordId", ur.getString("id")));
            tags.sort((a, b) -> a.getIntValue("pageNum") - b.getIntValue("pageNum"));
            JSONArray list = new JSONArray();
            for (JSONObject tag : tags) {
                list.add(tagBean(tag, req.userId()));
            }
            return list;
        });

        Server.on("offLineUpload", req -> {
            String userId = req.userId();
            for (Object o : req.array("strokeList")) {
                JSONObject stroke = (JSONObject) o;
                JSONObject row = null;
                for (JSONObject r : State.where("offlineStrokes", "userId", userId)) {
                    if (r.getString("st").equals(stroke.getString("st"))
                            && r.getString("pageAddress").equals(String.valueOf(stroke.getString("pageAddress")))) {
                        row = r;
                    }
                }
                if (row == null) {
                    row = new JSONObject(true);
                    row.put("userId", userId);
                    row.put("st", stroke.getString("st"));
                    row.put("pageAddress", String.valueOf(stroke.getString("pageAddress")));
                    State.add("offlineStrokes", row);
                }
                row.put("bookId", String.valueOf(stroke.getString("bookId")));
                row.put("stroke", stroke);
            }
            return true;
        });

        Server.on("offLineSearch", req -> {
            Map<String, JSONArray> books = new LinkedHashMap<>();
            List<JSONObject> rows = new ArrayList<>(State.where("offlineStrokes", "userId", req.userId()));
            rows.sort((a, b) -> Long.compare(a.getJSONObject("stroke").getLongValue("st"), b.getJSONObject("stroke").getLongValue("st")));
            for (JSONObject row : rows) {
                books.computeIfAbsent(row.getString("bookId"), k -> new JSONArray()).add(row.getJSONObject("stroke"));
            }
            JSONArray list = new JSONArray();
            for (Map.Entry<String, JSONArray> e : books.entrySet()) {
                JSONObject item = new JSONObject(true);
                item.put("bookId", e.getKey());
                item.put("strokeList", e.getValue());
                list.add(item);
            }
            return list;
        });

        Server.on("offLineDelete", req -> {
            String bookId = req.need("bookId");
            String pageAddress = req.need("pageAddress");
            List<JSONObject> drop = new ArrayList<>();
            for (JSONObject row : State.where("offlineStrokes", "userId", req.userId())) {
                if (bookId.equals(row.getString("bookId")) && pageAddress.equals(row.getString("pageAddress"))) {
                    drop.add(row);
                }
            }
            State.table("offlineStrokes").removeAll(drop);
            return true;
        });
    }

    /**
     * The page as it stood at time until: {strokeList, illustrationList}. Strokes begun by then and
     * not erased by then; illustrations added by then and not deleted by then.
     */
    public static JSONObject pageData(String userRecordId, int pageNum, long until) {
        JSONObject data = new JSONObject(true);
        data.put("strokeList", strokes(userRecordId, pageNum, until));
        data.put("illustrationList", illustrations(userRecordId, pageNum, until));
        return data;
    }

    /** The strokes of a page as sent, in writing order (until = Long.MAX_VALUE for now). */
    public static JSONArray strokes(String userRecordId, int pageNum, long until) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : State.where("strokes", "userRecordId", userRecordId)) {
            JSONObject stroke = row.getJSONObject("stroke");
            boolean erased = row.getIntValue("e") == 1 && row.getLongValue("et") <= until;
            if (row.getIntValue("pageNum") == pageNum && stroke.getLongValue("st") <= until && !erased) {
                list.add(stroke);
            }
        }
        list.sort((a, b) -> Long.compare(a.getLongValue("st"), b.getLongValue("st")));
        return State.array(list);
    }

    /** The illustrations (IllustrationModel) of a page at time until. */
    public static JSONArray illustrations(String userRecordId, int pageNum, long until) {
        JSONArray list = new JSONArray();
        for (JSONObject row : State.where("illustrations", "memberRecordId", userRecordId)) {
            long deleted = row.getLongValue("deleteTime");
            if (row.getIntValue("pageNum") == pageNum && row.getLongValue("createTime") <= until
                    && (deleted == 0 || deleted > until)) {
                list.add(State.pick(row, ILLUSTRATION_KEYS));
            }
        }
        return list;
    }

    /** The number of strokes (not erased) of a user record. */
    static int strokeCount(String userRecordId) {
        int n = 0;
        for (JSONObject row : State.where("strokes", "userRecordId", userRecordId)) {
            if (row.getIntValue("e") == 0) {
                n++;
            }
        }
        return n;
    }

    /** The start time of the last stroke written on a page, 0 if none. */
    static long lastWriteTime(String userRecordId, int pageNum) {
        long last = 0;
        for (JSONObject row : State.where("strokes", "userRecordId", userRecordId)) {
            if (row.getIntValue("pageNum") == pageNum) {
                last = Math.max(last, row.getJSONObject("stroke").getLongValue("st"));
            }
        }
        return last;
    }

    /** The tag of a page, or null. */
    static JSONObject tagRow(String userRecordId, int pageNum) {
        for (JSONObject tag : State.where("tags", "userRecordId", userRecordId)) {
            if (tag.getIntValue("pageNum") == pageNum) {
                return tag;
            }
        }
        return null;
    }

    /** BookTagBean {tagName, pageNum (text), recordId, recordName, resourceId, isMine (0 = the user's own record, as SearchResultAdapter reads it)}. */
    public static JSONObject tagBean(JSONObject tag, String userId) {
        JSONObject ur = State.find("userRecords", "id", tag.getString("userRecordId"));
        JSONObject record = State.find("records", "id", ur.getString("qunRecordId"));
        JSONObject bean = new JSONObject(true);
        bean.put("tagName", tag.getString("tagName"));
        bean.put("pageNum", tag.getString("pageNum"));
        bean.put("recordId", ur.getString("id"));
        bean.put("recordName", record.getString("recordName"));
        bean.put("resourceId", record.getString("resourceId"));
        bean.put("isMine", userId.equals(ur.getString("userId")) ? 0 : 1);
        return bean;
    }

    private static JSONObject strokeRow(String userRecordId, int pageNum, String st) {
        for (JSONObject row : State.where("strokes", "userRecordId", userRecordId)) {
            if (row.getIntValue("pageNum") == pageNum && row.getString("st").equals(st)) {
                return row;
            }
        }
        return null;
    }

    private static void placeIllustration(JSONObject row, Req req) {
        row.put("pageNum", req.intv("pageNum"));
        for (String key : new String[]{"x", "y", "z", "width", "height", "rotate"}) {
            row.put(key, req.intv(key));
        }
    }
}
