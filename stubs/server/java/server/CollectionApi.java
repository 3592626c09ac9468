package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Bookmarks (folders, table "bookmarks" {id, userId, bookmarkName, isDefault, createTime}) and
 * collections (one collected page each, table "collections" {id, userId, bookmarkId ("" =
 * ungrouped), userRecordId, pageNum, createTime}).
 */
public class CollectionApi {

    static void register() {
        QunApi.counters.put("collectionCount", (qunId, userId) -> {
            int n = 0;
            for (JSONObject c : State.table("collections")) {
                JSONObject ur = State.find("userRecords", "id", c.getString("userRecordId"));
                if (ur != null && qunId.equals(ur.getString("qunId"))) {
                    n++;
                }
            }
            return n;
        });

        Server.on("collectionQuery", req -> {
            String userId = req.userId();
            JSONArray bookmarks = new JSONArray();
            for (JSONObject b : State.where("bookmarks", "userId", userId)) {
                bookmarks.add(bookmarkModel(b, userId));
            }
            JSONObject result = new JSONObject(true);
            result.put("bookmarkCollectionList", bookmarks);
            result.put("collectionList", collectionList(userId, ""));
            return result;
        });

        Server.on("getCollectionList", req -> {
            String userId = req.userId();
            String bookmarkId = req.str("bookmarkId") == null ? "" : req.str("bookmarkId");
            return State.page(collectionList(userId, bookmarkId), req.intv("pageNum"), req.intv("pageSize"));
        });

        Server.on("queryBookmarkCollections", req -> {
            String userId = req.userId();
            String bookmarkId = req.str("bookmarkId") == null ? "" : req.str("bookmarkId");
            if (!bookmarkId.isEmpty()) {
                myBookmark(req, bookmarkId);
            }
            return collectionList(userId, bookmarkId);
        });

        Server.on("addBookMark", req -> {
            JSONObject b = new JSONObject(true);
            b.put("id", State.newId());
            b.put("userId", req.userId());
            b.put("bookmarkName", req.need("bookmarkName").trim());
            b.put("isDefault", 0);
            b.put("createTime", State.now());
            State.add("bookmarks", b);
            return bookmarkModel(b, req.userId());
        });

        Server.on("updateFav", req -> {
            JSONObject b = myBookmark(req, req.need("bookmarkId"));
            b.put("bookmarkName", req.need("bookmarkName").trim());
            return true;
        });

        // A deleted folder takes its collections with it (MyCollectionFragment: "确定要删除收藏夹以及内容吗").
        Server.on("deleteFav", req -> {
            for (Object id : JSON.parseArray(req.raw())) {
                JSONObject b = myBookmark(req, String.valueOf(id));
                State.table("collections").removeAll(State.where("collections", "bookmarkId", b.getString("id")));
                State.table("bookmarks").remove(b);
            }
            return true;
        });

        Server.on("createFavContent", req -> {
            String userId = req.userId();
            JSONObject ur = RecordApi.userRecord(req, req.need("userRecordId"));
            int pageNum = req.intv("pageNum");
            String bookmarkId = req.str("bookmarkId") == null ? "" : req.str("bookmarkId");
            if (!bookmarkId.isEmpty()) {
                myBookmark(req, bookmarkId);
            }
            JSONObject c = null;
            for (JSONObject row : State.where("collections", "userRecordId", ur.getString("id"))) {
                if (userId.equals(row.getString("userId")) && row.getIntValue("pageNum") == pageNum) {
                    c = row;
                }
            }
            if (c == null) {
                c = new JSONObject(true);
                c.put("id", State.newId());
                c.put("userId", userId);
                c.put("userRecordId", ur.getString("id"));
                c.put("pageNum", pageNum);
                c.put("createTime", State.now());
                State.add("collections", c);
                if (!userId.equals(ur.getString("userId"))) {
                    String qunId = ur.getString("qunId");
                    NoticeApi.message(ur.getString("userId"), qunId, 12, MemberApi.memberName(qunId, userId)
                            + " 收藏了您的《" + recordName(ur) + "》第" + pageNum + "页", ur.getString("id"));
                }
            }
            c.put("bookmarkId", bookmarkId);
            return collectionModel(c, userId);
        });

        Server.on("deleteFavContent", req -> {
            for (String id : req.list("collectionIds")) {
                State.table("collections").remove(myCollection(req, id));
            }
            return true;
        });

        Server.on("collectionMove", req -> {
            String bookmarkId = req.str("bookmarkId") == null ? "" : req.str("bookmarkId");
            if (!bookmarkId.isEmpty()) {
                myBookmark(req, bookmarkId);
            }
            for (String id : req.list("collectionIds")) {
                myCollection(req, id).put("bookmarkId", bookmarkId);
            }
            return true;
        });
    }

    /** CollectionModel {id, bookmarkId, userRecordId, pageNum, resourceId, recordName, recordUserName, type, createTime, isStoraged}. */
    static JSONObject collectionModel(JSONObject c, String userId) {
        JSONObject ur = State.find("userRecords", "id", c.getString("userRecordId"));
        JSONObject record = State.find("records", "id", ur.getString("qunRecordId"));
        JSONObject model = State.pick(c, "id", "bookmarkId", "userRecordId", "pageNum");
        model.put("resourceId", record.getString("resourceId"));
        model.put("recordName", record.getString("recordName"));
        model.put("recordUserName", MemberApi.memberName(ur.getString("qunId"), ur.getString("userId")));
        model.put("type", userId.equals(ur.getString("userId")) ? 0 : 1);
        model.put("createTime", c.getLongValue("createTime"));
        model.put("isStoraged", ur.getIntValue("isStoraged"));
        return model;
    }

    /** The user's collections in a folder ("" = ungrouped), newest first. */
    private static List<JSONObject> collectionList(String userId, String bookmarkId) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : State.where("collections", "userId", userId)) {
            if (bookmarkId.equals(c.getString("bookmarkId") == null ? "" : c.getString("bookmarkId"))) {
                rows.add(c);
            }
        }
        rows.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : rows) {
            list.add(collectionModel(c, userId));
        }
        return list;
    }

    /** BookmarkModel {id, bookmarkName, isDefault, collectionList}. */
    private static JSONObject bookmarkModel(JSONObject b, String userId) {
        JSONObject model = State.pick(b, "id", "bookmarkName", "isDefault");
        model.put("collectionList", State.array(collectionList(userId, b.getString("id"))));
        return model;
    }

    private static JSONObject myBookmark(Req req, String id) {
        JSONObject b = State.get("bookmarks", "id", id, "收藏夹不存在");
        if (!req.userId().equals(b.getString("userId"))) {
            throw new ApiError("收藏夹不存在");
        }
        return b;
    }

    private static JSONObject myCollection(Req req, String id) {
        JSONObject c = State.get("collections", "id", id, "收藏不存在");
        if (!req.userId().equals(c.getString("userId"))) {
            throw new ApiError("收藏不存在");
        }
        return c;
    }

    static String recordName(JSONObject ur) {
        return State.find("records", "id", ur.getString("qunRecordId")).getString("recordName");
    }
}
