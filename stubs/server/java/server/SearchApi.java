package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Global search over what the user may see: cloud books (record and writer names), quns (qun
 * and organisation names), page tags and the user's tasks (title and content); and the search
 * history per user (table "searchHistory" {userId, condition, time}, in the order searched, no repeats).
 * getVersion answers the newest row of the seed's "versions" {version, createTime, updateContent,
 * downloadUrl}.
 */
public class SearchApi {

    static void register() {
        Server.on("globalSearch", req -> {
            String userId = req.userId();
            String text = req.str("condition") == null ? "" : req.str("condition").trim();
            JSONArray books = new JSONArray();
            JSONArray quns = new JSONArray();
            JSONArray tags = new JSONArray();
            JSONArray tasks = new JSONArray();
            if (!text.isEmpty()) {
                remember(userId, text);
                for (JSONObject ur : State.table("userRecords")) {
                    if (!visible(ur, userId)) {
                        continue;
                    }
                    JSONObject book = RecordApi.cloudBook(ur);
                    if (book.getString("recordName").contains(text) || book.getString("userName").contains(text)) {
                        books.add(book);
                    }
                    for (JSONObject tag : State.where("tags", "userRecordId", ur.getString("id"))) {
                        if (tag.getString("tagName").contains(text)) {
                            tags.add(StrokeApi.tagBean(tag, userId));
                        }
                    }
                }
                for (String qunId : QunApi.myQunIds(userId)) {
                    JSONObject bean = QunApi.groupBean(qunId, userId);
                    if (bean.getString("qunName").contains(text) || bean.getString("orgName").contains(text)) {
                        quns.add(bean);
                    }
                }
                tasks.addAll(TaskApi.search(userId, text));
            }
            JSONObject result = new JSONObject(true);
            result.put("bookList", books);
            result.put("qunList", quns);
            result.put("tagList", tags);
            result.put("taskList", tasks);
            return result;
        });

        Server.on("searchHistory", req -> {
            List<JSONObject> rows = State.where("searchHistory", "userId", req.userId());
            JSONArray list = new JSONArray();
            for (int i = rows.size() - 1; i >= 0; i--) {
                list.add(rows.get(i).getString("condition"));
            }
            return list;
        });

        Server.on("emptySearchHistory", req -> {
            State.remove("searchHistory", "userId", req.userId());
            return true;
        });

        Server.on("getVersion", req -> {
            JSONObject newest = null;
            for (JSONObject v : State.table("versions")) {
                if (newest == null || v.getLongValue("createTime") > newest.getLongValue("createTime")) {
                    newest = v;
                }
            }
            return newest == null ? new JSONObject() : newest;
        });
    }

    /** The user's own records, and others' in the user's quns: all for managers and inspectors, shared ones for members. */
    private static boolean visible(JSONObject ur, String userId) {
        if (userId.equals(ur.getString("userId"))) {
            return true;
        }
        int role = QunApi.role(userId, ur.getString("qunId"));
        JSONObject record = State.find("records", "id", ur.getString("qunRecordId"));
        return role >= 0 && (role <= 2 || record.getIntValue("isShare") == 1);
    }

    private static void remember(String userId, String condition) {
        for (JSONObject row : State.where("searchHistory", "userId", userId)) {
            if (condition.equals(row.getString("condition"))) {
                State.table("searchHistory").remove(row);
            }
        }
        JSONObject row = new JSONObject(true);
        row.put("userId", userId);
        row.put("condition", condition);
        row.put("time", State.now());
        State.add("searchHistory", row);
    }
}
