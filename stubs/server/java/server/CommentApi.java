package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments on a page (table "comments" {id, userRecordId, pageNum, userId, content, parentId
 * ("" for a comment, else the comment it belongs under), replyUserId, createTime}), likes (table
 * "likes" {id, userRecordId, pageNum, userId, createTime}) and recommendations (优选, table
 * "optimizes" {id, userRecordId, qunId, pageNum, reason, userId, createTime}).
 */
public class CommentApi {

    static void register() {
        QunApi.counters.put("commentCount", (qunId, userId) -> inQun("comments", qunId));
        QunApi.counters.put("loveCount", (qunId, userId) -> inQun("likes", qunId));
        QunApi.counters.put("optimizeCount", (qunId, userId) -> State.where("optimizes", "qunId", qunId).size());

        Server.on("addComment", req -> {
            JSONObject ur = RecordApi.userRecord(req, req.need("userRecordId"));
            String userId = req.userId();
            String qunId = ur.getString("qunId");
            String content = req.need("content").trim();
            JSONObject c = new JSONObject(true);
            c.put("id", State.newId());
            c.put("userRecordId", ur.getString("id"));
            c.put("pageNum", req.intv("pageNum"));
            c.put("userId", userId);
            c.put("content", content);
            String replyId = req.str("id");
            if (replyId == null || replyId.isEmpty()) {
                c.put("parentId", "");
                c.put("replyUserId", "");
            } else {
                JSONObject to = State.get("comments", "id", replyId, "评论不存在");
                String parentId = to.getString("parentId");
                c.put("parentId", parentId == null || parentId.isEmpty() ? to.getString("id") : parentId);
                c.put("replyUserId", to.getString("userId"));
                if (!userId.equals(to.getString("userId"))) {
                    NoticeApi.message(to.getString("userId"), qunId, 10,
                            MemberApi.memberName(qunId, userId) + " 回复了您：" + content, ur.getString("id"));
                }
            }
            c.put("createTime", State.now());
            State.add("comments", c);
            if (!userId.equals(ur.getString("userId")) && !ur.getString("userId").equals(c.getString("replyUserId"))) {
                NoticeApi.message(ur.getString("userId"), qunId, 10, MemberApi.memberName(qunId, userId) + " 评论了您的《"
                        + CollectionApi.recordName(ur) + "》第" + c.getIntValue("pageNum") + "页：" + content, ur.getString("id"));
            }
            return true;
        });

        Server.on("queryPageComments", req -> {
            JSONObject ur = RecordApi.userRecord(req, req.need("userRecordId"));
            return pageComments(ur.getString("id"), req.intv("pageNum"), req.userId());
        });

        // Toggles the current user's like of the page.
        Server.on("userLikes", req -> {
            JSONObject ur = RecordApi.userRecord(req, req.need("userRecordId"));
            String userId = req.userId();
            int pageNum = req.intv("pageNum");
            JSONObject like = likeRow(ur.getString("id"), pageNum, userId);
            if (like != null) {
                State.table("likes").remove(like);
                return true;
            }
            like = new JSONObject(true);
            like.put("id", State.newId());
            like.put("userRecordId", ur.getString("id"));
            like.put("pageNum", pageNum);
            like.put("userId", userId);
            like.put("createTime", State.now());
            State.add("likes", like);
            if (!userId.equals(ur.getString("userId"))) {
                String qunId = ur.getString("qunId");
                NoticeApi.message(ur.getString("userId"), qunId, 9, MemberApi.memberName(qunId, userId) + " 赞了您的《"
                        + CollectionApi.recordName(ur) + "》第" + pageNum + "页", ur.getString("id"));
            }
            return true;
        });

        Server.on("bookLikeComment", req -> {
            JSONObject ur = RecordApi.userRecord(req, req.need("userRecordId"));
            List<JSONObject> items = new ArrayList<>();
            feed(ur, items);
            return sortedFeed(items);
        });

        Server.on("myLikeComment", req -> {
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject ur : State.where("userRecords", "userId", req.userId())) {
                feed(ur, items);
            }
            return sortedFeed(items);
        });

        Server.on("getQunOptimizes", req -> {
            String qunId = req.need("qunId");
            QunApi.myQun(req, qunId);
            return optimizeList(State.where("optimizes", "qunId", qunId));
        });

        // A pageNum below 1 (OptimizeActivity sends -1) asks for every page of the record.
        Server.on("getRecordOptimizes", req -> {
            JSONObject ur = RecordApi.userRecord(req, req.need("recordId"));
            int pageNum = req.intv("pageNum");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject o : State.where("optimizes", "userRecordId", ur.getString("id"))) {
                if (pageNum < 1 || o.getIntValue("pageNum") == pageNum) {
                    rows.add(o);
                }
            }
            return optimizeList(rows);
        });

        Server.on("optimize", req -> {
            JSONObject ur = State.get("userRecords", "id", req.need("recordId"), "本子不存在");
            String qunId = ur.getString("qunId");
            QunApi.managedQun(req, qunId);
            String userId = req.userId();
            int pageNum = req.intv("pageNum");
            for (JSONObject o : State.where("optimizes", "userRecordId", ur.getString("id"))) {
                if (o.getIntValue("pageNum") == pageNum) {
                    throw new ApiError("该页已优选");
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("id", State.newId());
            o.put("userRecordId", ur.getString("id"));
            o.put("qunId", qunId);
            o.put("pageNum", pageNum);
            o.put("reason", req.str("reason") == null ? "" : req.str("reason").trim());
            o.put("userId", userId);
            o.put("createTime", State.now());
            State.add("optimizes", o);
            NoticeApi.message(ur.getString("userId"), qunId, 11, MemberApi.memberName(qunId, userId) + " 优选了您的《"
                    + CollectionApi.recordName(ur) + "》第" + pageNum + "页", ur.getString("id"));
            return true;
        });

        Server.on("deOptimize", req -> {
            JSONObject o = State.get("optimizes", "id", req.need("optimizeId"), "优选不存在");
            QunApi.managedQun(req, o.getString("qunId"));
            State.table("optimizes").remove(o);
            return true;
        });
    }

    /** Comment {admireList, commentList, isLike} of a page for this user. */
    static JSONObject pageComments(String userRecordId, int pageNum, String userId) {
        JSONObject ur = State.find("userRecords", "id", userRecordId);
        String qunId = ur.getString("qunId");
        JSONArray admires = new JSONArray();
        for (JSONObject like : State.where("likes", "userRecordId", userRecordId)) {
            if (like.getIntValue("pageNum") == pageNum) {
                JSONObject admire = new JSONObject();
                admire.put("userName", MemberApi.memberName(qunId, like.getString("userId")));
                admires.add(admire);
            }
        }
        JSONArray comments = new JSONArray();
        List<JSONObject> rows = State.where("comments", "userRecordId", userRecordId);
        for (JSONObject c : rows) {
            if (c.getIntValue("pageNum") != pageNum || !c.getString("parentId").isEmpty()) {
                continue;
            }
            JSONObject model = new JSONObject(true);
            model.put("id", c.getString("id"));
            model.put("commentUserId", c.getString("userId"));
            model.put("commentUserName", MemberApi.memberName(qunId, c.getString("userId")));
            model.put("commentTime", c.getLongValue("createTime"));
            model.put("content", c.getString("content"));
            JSONArray replies = new JSONArray();
            for (JSONObject r : rows) {
                if (c.getString("id").equals(r.getString("parentId"))) {
                    JSONObject reply = new JSONObject(true);
                    reply.put("id", r.getString("id"));
                    reply.put("pageNum", pageNum);
                    reply.put("type", 1);
                    reply.put("commentUserId", r.getString("userId"));
                    reply.put("commentUserName", MemberApi.memberName(qunId, r.getString("userId")));
                    reply.put("replyUserName", MemberApi.memberName(qunId, r.getString("replyUserId")));
                    reply.put("commentTime", r.getLongValue("createTime"));
                    reply.put("content", r.getString("content"));
                    replies.add(reply);
                }
            }
            model.put("commentList", replies);
            comments.add(model);
        }
        JSONObject result = new JSONObject(true);
        result.put("admireList", admires);
        result.put("commentList", comments);
        result.put("isLike", likeRow(userRecordId, pageNum, userId) == null ? 0 : 1);
        return result;
    }

    /** OptimizeModel {id, recordId, recordName, recordUserName, resourceId, pageNum, reason, userId, userName, createTime}. */
    static JSONObject optimizeModel(JSONObject o) {
        JSONObject ur = State.find("userRecords", "id", o.getString("userRecordId"));
        JSONObject record = State.find("records", "id", ur.getString("qunRecordId"));
        String qunId = ur.getString("qunId");
        JSONObject model = new JSONObject(true);
        model.put("id", o.getString("id"));
        model.put("recordId", ur.getString("id"));
        model.put("recordName", record.getString("recordName"));
        model.put("recordUserName", MemberApi.memberName(qunId, ur.getString("userId")));
        model.put("resourceId", record.getString("resourceId"));
        model.put("pageNum", o.getIntValue("pageNum"));
        model.put("reason", o.getString("reason"));
        model.put("userId", o.getString("userId"));
        model.put("userName", MemberApi.memberName(qunId, o.getString("userId")));
        model.put("createTime", o.getLongValue("createTime"));
        return model;
    }

    private static JSONArray optimizeList(List<JSONObject> rows) {
        List<JSONObject> sorted = new ArrayList<>(rows);
        sorted.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
        JSONArray list = new JSONArray();
        for (JSONObject o : sorted) {
            list.add(optimizeModel(o));
        }
        return list;
    }

    private static JSONObject likeRow(String userRecordId, int pageNum, String userId) {
        for (JSONObject like : State.where("likes", "userRecordId", userRecordId)) {
            if (like.getIntValue("pageNum") == pageNum && userId.equals(like.getString("userId"))) {
                return like;
            }
        }
        return null;
    }

    /** Adds the comments (type 0) and likes (type 1) on a user record as CommentItemModel. */
    private static void feed(JSONObject ur, List<JSONObject> items) {
        JSONObject record = State.find("records", "id", ur.getString("qunRecordId"));
        String qunId = ur.getString("qunId");
        for (int type = 0; type <= 1; type++) {
            for (JSONObject row : State.where(type == 0 ? "comments" : "likes", "userRecordId", ur.getString("id"))) {
                JSONObject item = new JSONObject(true);
                item.put("type", type);
                item.put("content", type == 0 ? row.getString("content") : "");
                item.put("userId", row.getString("userId"));
                item.put("userName", MemberApi.memberName(qunId, row.getString("userId")));
                item.put("createTime", row.getLongValue("createTime"));
                item.put("resourceId", record.getString("resourceId"));
                item.put("pageNum", row.getIntValue("pageNum"));
                item.put("userRecordId", ur.getString("id"));
                item.put("recordUserId", ur.getString("userId"));
                items.add(item);
            }
        }
    }

    private static JSONArray sortedFeed(List<JSONObject> items) {
        items.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
        return State.array(items);
    }

    /** The rows of a table (comments, likes) on the records of a qun. */
    private static int inQun(String table, String qunId) {
        int n = 0;
        for (JSONObject row : State.table(table)) {
            JSONObject ur = State.find("userRecords", "id", row.getString("userRecordId"));
            if (ur != null && qunId.equals(ur.getString("qunId"))) {
                n++;
            }
        }
        return n;
    }
}
