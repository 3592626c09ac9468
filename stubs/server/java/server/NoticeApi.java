package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Notices (table "notices" {id, qunId, userId, noticeTitle, noticeContent, isTop, createTime,
 * fileList}, read flags in "noticeReads" {noticeId, userId}), business messages (table "messages"
 * {id, userId, qunId, type, content, relationId, isRead, createTime}) and message settings per user
 * and qun (table "msgConfigs").
 */
public class NoticeApi {

    private static final String[] CONFIG_KEYS = {"groupNotice", "groupMessage", "taskMessage", "rateMessage",
            "optimizeMessage", "collectionMessage"};

    /** Trace action type of notices in listUserGroupAction. */
    private static final int TRACE_NOTICE = 3;

    static void register() {
        Server.on("createNotice", req -> {
            List<String> qunIds = req.list("qunIds");
            if (qunIds.isEmpty()) {
                qunIds.add(req.need("qunId"));
            }
            for (String qunId : qunIds) {
                QunApi.managedQun(req, qunId);
            }
            String title = req.need("noticeTitle").trim();
            JSONArray files = new JSONArray();
            for (Req.Part part : req.files("files")) {
                files.add(State.upload(part, "/notice/"));
            }
            for (String qunId : qunIds) {
                JSONObject notice = new JSONObject(true);
                notice.put("id", State.newId());
                notice.put("qunId", qunId);
                notice.put("userId", req.userId());
                notice.put("noticeTitle", title);
                notice.put("noticeContent", req.str("noticeContent") == null ? "" : req.str("noticeContent").trim());
                notice.put("isTop", req.intv("isTop"));
                notice.put("createTime", State.now());
                notice.put("fileList", files);
                State.add("notices", notice);
                QunApi.trace(qunId, req.userId(), TRACE_NOTICE, "发布了公告《" + title + "》", notice.getString("id"), title);
            }
            return true;
        });

        Server.on("getNoticeList", req -> {
            String qunId = req.need("qunId");
            QunApi.myQun(req, qunId);
            return noticeList(sorted(State.where("notices", "qunId", qunId)), req.userId()).toJSONString();
        });

        Server.on("myNotices", req -> {
            String userId = req.userId();
            List<JSONObject> notices = new ArrayList<>();
            for (String qunId : QunApi.myQunIds(userId)) {
                notices.addAll(State.where("notices", "qunId", qunId));
            }
            return noticeList(sorted(notices), userId).toJSONString();
        });

        Server.on("getNoticeInfo", req -> {
            JSONObject notice = State.get("notices", "id", req.need("qunNoticeId"), "公告不存在");
            QunApi.myQun(req, notice.getString("qunId"));
            return noticeModel(notice, req.userId());
        });

        Server.on("modifyNotice", req -> {
            JSONObject notice = State.get("notices", "id", req.need("qunNoticeId"), "公告不存在");
            QunApi.managedQun(req, notice.getString("qunId"));
            notice.put("noticeTitle", req.need("noticeTitle").trim());
            notice.put("noticeContent", req.str("noticeContent") == null ? "" : req.str("noticeContent").trim());
            notice.put("isTop", req.intv("isTop"));
            List<String> removed = req.list("fileIds");
            JSONArray files = new JSONArray();
            for (Object o : notice.getJSONArray("fileList")) {
                JSONObject file = (JSONObject) o;
                if (!removed.contains(file.getString("fileId"))) {
                    files.add(file);
                }
            }
            for (Req.Part part : req.files("files")) {
                files.add(State.upload(part, "/notice/"));
            }
            notice.put("fileList", files);
            return true;
        });

        Server.on("deleteNotice", req -> {
            JSONObject notice = State.get("notices", "id", req.need("qunNoticeId"), "公告不存在");
            String qunId = notice.getString("qunId");
            QunApi.managedQun(req, qunId);
            State.table("notices").remove(notice);
            State.remove("noticeReads", "noticeId", notice.getString("id"));
            QunApi.trace(qunId, req.userId(), TRACE_NOTICE, "删除公告《" + notice.getString("noticeTitle") + "》",
                    notice.getString("id"), notice.getString("noticeTitle"));
            return true;
        });

        Server.on("noticeRead", req -> {
            JSONObject notice = State.get("notices", "id", req.need("qunNoticeId"), "公告不存在");
            markRead(notice, req.userId());
            return true;
        });

        Server.on("clearRead", req -> {
            String qunId = req.need("qunId");
            QunApi.myQun(req, qunId);
            for (JSONObject notice : State.where("notices", "qunId", qunId)) {
                markRead(notice, req.userId());
            }
            return true;
        });

        Server.on("queryMyMessage", req -> {
            String userId = req.userId();
            List<JSONObject> messages = new ArrayList<>(State.where("messages", "userId", userId));
            messages.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
            JSONArray business = new JSONArray();
            int unread = 0;
            for (JSONObject m : messages) {
                business.add(State.pick(m, "id", "type", "isRead", "content", "createTime", "relationId"));
                if (m.getIntValue("isRead") == 0) {
                    unread++;
                }
            }
            List<JSONObject> notices = new ArrayList<>();
            for (String qunId : QunApi.myQunIds(userId)) {
                if (config(userId, qunId).getIntValue("groupNotice") == 1) {
                    notices.addAll(State.where("notices", "qunId", qunId));
                }
            }
            JSONObject msg = new JSONObject(true);
            msg.put("businessCount", unread);
            msg.put("businessMessages", business);
            msg.put("noticeList", noticeList(sorted(notices), userId));
            return msg;
        });

        Server.on("cleanUnread", req -> {
            JSONObject message = State.get("messages", "id", req.need("id"), "消息不存在");
            if (!req.userId().equals(message.getString("userId"))) {
                throw new ApiError("消息不存在");
            }
            message.put("isRead", 1);
            return true;
        });

        Server.on("cleanAllUnread", req -> {
            for (JSONObject m : State.where("messages", "userId", req.userId())) {
                m.put("isRead", 1);
            }
            return true;
        });

        Server.on("queryConfig", req -> {
            String qunId = req.need("qunId");
            QunApi.myQun(req, qunId);
            JSONObject config = config(req.userId(), qunId);
            JSONObject model = State.pick(config, CONFIG_KEYS);
            model.put("qunId", qunId);
            return model;
        });

        Server.on("updateConfig", req -> {
            String qunId = req.need("qunId");
            QunApi.myQun(req, qunId);
            JSONObject config = config(req.userId(), qunId);
            for (String key : CONFIG_KEYS) {
                config.put(key, req.intv(key));
            }
            return true;
        });
    }

    /**
     * Sends a business message (type 1-13, as the message screens show them) to a user, unless the user's
     * settings for that qun turn that kind off.
     */
    public static void message(String userId, String qunId, int type, String content, String relationId) {
        String key = type <= 7 ? "groupMessage" : type == 8 || type == 13 ? "taskMessage"
                : type == 9 || type == 10 ? "rateMessage" : type == 11 ? "optimizeMessage" : "collectionMessage";
        if (qunId != null && config(userId, qunId).getIntValue(key) == 0) {
            return;
        }
        JSONObject m = new JSONObject(true);
        m.put("id", State.newId());
        m.put("userId", userId);
        m.put("qunId", qunId);
        m.put("type", type);
        m.put("content", content);
        m.put("relationId", relationId);
        m.put("isRead", 0);
        m.put("createTime", State.now());
        State.add("messages", m);
    }

    /** The user's message settings for the qun (all on until changed). */
    private static JSONObject config(String userId, String qunId) {
        for (JSONObject c : State.where("msgConfigs", "userId", userId)) {
            if (qunId.equals(c.getString("qunId"))) {
                return c;
            }
        }
        JSONObject c = new JSONObject(true);
        c.put("userId", userId);
        c.put("qunId", qunId);
        for (String key : CONFIG_KEYS) {
            c.put(key, 1);
        }
        return State.add("msgConfigs", c);
    }

    private static void markRead(JSONObject notice, String userId) {
        if (!isRead(notice, userId)) {
            JSONObject read = new JSONObject();
            read.put("noticeId", notice.getString("id"));
            read.put("userId", userId);
            State.add("noticeReads", read);
        }
    }

    private static boolean isRead(JSONObject notice, String userId) {
        for (JSONObject r : State.where("noticeReads", "noticeId", notice.getString("id"))) {
            if (userId.equals(r.getString("userId"))) {
                return true;
            }
        }
        return false;
    }

    /** Top notices first, then newest first. */
    private static List<JSONObject> sorted(List<JSONObject> notices) {
        List<JSONObject> list = new ArrayList<>(notices);
        list.sort((a, b) -> a.getIntValue("isTop") != b.getIntValue("isTop")
                ? b.getIntValue("isTop") - a.getIntValue("isTop")
                : Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
        return list;
    }

    private static JSONArray noticeList(List<JSONObject> notices, String userId) {
        JSONArray list = new JSONArray();
        for (JSONObject n : notices) {
            list.add(noticeModel(n, userId));
        }
        return list;
    }

    /** QunNoticeModel {id, qunId, noticeTitle, noticeContent, isTop, isRead, createTime, fileList}. */
    static JSONObject noticeModel(JSONObject notice, String userId) {
        JSONObject model = State.pick(notice, "id", "qunId", "noticeTitle", "noticeContent", "isTop", "createTime", "fileList");
        model.put("isRead", isRead(notice, userId) ? 1 : 0);
        return model;
    }
}
