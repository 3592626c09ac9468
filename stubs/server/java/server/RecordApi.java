/*
 * Registers handlers for qun records, the per-member user records under them, and the book
 * catalogue, all kept in State tables. qunRecordAdd creates a record in each chosen qun and a user
 * record for each member that MemberApi.members lists; a join listener gives members who join
 * later their own. qunRecordDelete removes the record, then calls dropUserRecord on its user
 * records, which also clears the rows keyed to them. storage copies the record's storage flag and
 * time onto its user records. unFinishTasks, reviewCount and voiceCount give empty or zero results
 * until another section replaces them.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Records and the book catalogue.
 * Qun records ("云本", table "records" {id, qunId, userId (creator), resourceType 0 book / 1 form,
 * resourceId, recordName, isIdentify, isShare, isOnScreen, isStoraged, storageTime, createTime}) and
 * the members' user records (table "userRecords" {id, qunRecordId, qunId, userId, lastWritePage,
 * lastWriteTime, writePages "1,3,5", isStoraged, storageTime, createTime}), one per member and qun
 * record. The catalogue comes from the seed: "books", "bookActions", "bookColorPages", "bookMedia"
 * (rows as the app's Bean_* columns plus updateTime) and "bookAtlases" {bookId, atlasName, images}.
 */
public class RecordApi {

    /** Trace action type of cloud books in listUserGroupAction. */
    private static final int TRACE_BOOK = 2;

    /**
     * The unfinished tasks (QunTaskOnAllModel) of a user record, (userRecordId, userId) -> array,
     * for qunMemberRecordInfo; the task section sets it.
     */
    public static BiFunction<String, String, JSONArray> unFinishTasks = (userRecordId, userId) -> new JSONArray();

    /** The number of task reviews of a user record (BookInfoModel.reviewCount); the task section sets it. */
    public static Function<String, Integer> reviewCount = userRecordId -> 0;

    /** The number of voice notes of a user record (BookInfoModel.voiceStrokeCount); the audio section sets it. */
    public static Function<String, Integer> voiceCount = userRecordId -> 0;

    static void register() {
        QunApi.counters.put("bookCount", (qunId, userId) -> {
            int n = 0;
            for (JSONObject r : State.where("records", "qunId", qunId)) {
                if (r.getIntValue("isStoraged") == 0) {
                    n++;
                }
            }
            return n;
        });
        // A member who joins gets a user record of every record of the qun.
        MemberApi.joinListeners.add((qunId, userId) -> {
            for (JSONObject record : State.where("records", "qunId", qunId)) {
                if (userRecordOf(record.getString("id"), userId) == null) {
                    newUserRecord(record, userId);
                }
            }
        });

        Server.on("syncBookData", req -> {
            long since = req.lng("updateTime");
            JSONObject data = new JSONObject(true);
            data.put("bookList", changed("books", since));
            data.put("actionList", changed("bookActions", since));
            data.put("bookColorPageList", changed("bookColorPages", since));
            data.put("mediaList", changed("bookMedia", since));
            return data;
        });

        Server.on("getDetailImages", req -> {
            String bookId = req.need("bookId");
            String atlasName = req.need("atlasName");
            JSONArray images = new JSONArray();
            for (JSONObject atlas : State.where("bookAtlases", "bookId", bookId)) {
                if (atlasName.equals(atlas.getString("atlasName"))) {
                    images.addAll(atlas.getJSONArray("images"));
                }
            }
            JSONObject result = new JSONObject();
            result.put("listValue", images);
            return result;
        });

        Server.on("mediaInfo", req -> catalogueRow(State.get("bookMedia", "id", req.need("mediaId"), "资源不存在")));

        Server.on("qunResourceList", req -> {
            JSONObject qun = QunApi.myQun(req, req.need("qunId"));
            JSONArray list = new JSONArray();
            for (JSONObject book : catalogue(qun)) {
                if (book.getIntValue("bookType") == 0) {
                    JSONObject item = new JSONObject(true);
                    item.put("resourceId", book.getString("id"));
                    item.put("resourceName", book.getString("bookName"));
                    item.put("resourceType", 0);
                    list.add(item);
                }
            }
            return list.toJSONString();
        });

        Server.on("qunResourceListForm", req -> {
            JSONObject qun = QunApi.myQun(req, req.need("qunId"));
            JSONArray list = new JSONArray();
            for (JSONObject book : catalogue(qun)) {
                if (book.getIntValue("bookType") != 0) {
                    JSONObject item = State.pick(book, "id", "bookName");
                    item.put("booktype", book.getString("bookType"));
                    list.add(item);
                }
            }
            return list;
        });

        Server.on("formInfo", req -> catalogueRow(State.get("books", "id", req.need("formId"), "表单不存在")));

        Server.on("qunRecordAdd", req -> {
            List<String> qunIds = req.list("qunIds");
            if (qunIds.isEmpty()) {
                throw new ApiError("请选择群");
            }
            for (String qunId : qunIds) {
                QunApi.managedQun(req, qunId);
            }
            String name = req.need("recordName").trim();
            String resourceId = req.need("resourceId");
            State.get("books", "id", resourceId, "本子不存在");
            for (String qunId : qunIds) {
                JSONObject record = new JSONObject(true);
                record.put("id", State.newId());
                record.put("qunId", qunId);
                record.put("userId", req.userId());
                record.put("resourceType", req.intv("resourceType"));
                record.put("resourceId", resourceId);
                record.put("recordName", name);
                record.put("isIdentify", req.intv("isIdentify"));
                record.put("isShare", req.intv("isShare"));
                record.put("isOnScreen", req.intv("isOnScreen"));
                record.put("isStoraged", 0);
                record.put("storageTime", 0L);
                record.put("createTime", State.now());
                State.add("records", record);
                for (JSONObject member : MemberApi.members(qunId)) {
                    newUserRecord(record, member.getString("userId"));
                }
                QunApi.trace(qunId, req.userId(), TRACE_BOOK, "发布了本子《" + name + "》", record.getString("id"), name);
            }
            return true;
        });

        Server.on("qunRecordModify", req -> {
            JSONObject record = State.get("records", "id", req.need("qunRecordId"), "云本不存在");
            QunApi.managedQun(req, record.getString("qunId"));
            record.put("recordName", req.need("recordName").trim());
            record.put("isIdentify", req.intv("isIdentify"));
            record.put("isShare", req.intv("isShare"));
            record.put("isOnScreen", req.intv("isOnScreen"));
            return true;
        });

        Server.on("qunRecordDelete", req -> {
            JSONObject record = State.get("records", "id", req.need("qunRecordId"), "云本不存在");
            String qunId = record.getString("qunId");
            QunApi.managedQun(req, qunId);
            State.table("records").remove(record);
            for (JSONObject ur : State.where("userRecords", "qunRecordId", record.getString("id"))) {
                dropUserRecord(ur.getString("id"));
            }
            String name = record.getString("recordName");
            QunApi.trace(qunId, req.userId(), TRACE_BOOK, "删除本子《" + name + "》", record.getString("id"), name);
            return true;
        });

        Server.on("qunRecordAllList", req -> {
            String qunId = req.need("qunId");
            QunApi.myQun(req, qunId);
            List<JSONObject> records = new ArrayList<>(State.where("records", "qunId", qunId));
            records.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
            JSONArray list = new JSONArray();
            for (JSONObject r : records) {
                list.add(groupRecord(r));
            }
            return list;
        });

        Server.on("qunRecordInfo", req -> {
            JSONObject record = State.get("records", "id", req.need("qunRecordId"), "云本不存在");
            QunApi.myQun(req, record.getString("qunId"));
            return groupRecord(record);
        });

        Server.on("storageQunRecord", req -> storage(req, 1));
        Server.on("cancelStorageQunRecord", req -> storage(req, 0));

        Server.on("memberRecordListByQunIds", req -> {
            String userId = req.str("userId") == null || req.str("userId").isEmpty() ? req.userId() : req.str("userId");
            JSONArray list = new JSONArray();
            for (String qunId : req.list("qunIds")) {
                QunApi.myQun(req, qunId);
                for (JSONObject ur : State.where("userRecords", "qunId", qunId)) {
                    if (userId.equals(ur.getString("userId"))) {
                        list.add(memberRecord(ur));
                    }
                }
            }
            return list;
        });

        Server.on("memberRecordListByQunRecordId", req -> {
            JSONObject record = State.get("records", "id", req.need("qunRecordId"), "云本不存在");
            String qunId = record.getString("qunId");
            QunApi.myQun(req, qunId);
            JSONArray list = new JSONArray();
            List<JSONObject> rows = State.where("userRecords", "qunRecordId", record.getString("id"));
            for (JSONObject member : MemberApi.members(qunId)) {
                for (JSONObject ur : rows) {
                    if (member.getString("userId").equals(ur.getString("userId"))) {
                        list.add(memberRecord(ur));
                    }
                }
            }
            return list;
        });

        // Not in the app's BusinessType yet (QunUserRecordManager.getUserRecordList).
        Server.on("qunMemberRecordList", req -> {
            String qunId = req.need("qunId");
            QunApi.myQun(req, qunId);
            String userId = req.need("userId");
            JSONArray list = new JSONArray();
            for (JSONObject ur : State.where("userRecords", "qunId", qunId)) {
                if (userId.equals(ur.getString("userId"))) {
                    JSONObject record = State.find("records", "id", ur.getString("qunRecordId"));
                    JSONObject item = State.pick(ur, "id", "qunRecordId", "qunId", "userId", "lastWritePage",
                            "lastWriteTime", "isStoraged", "createTime", "writePages");
                    item.putAll(State.pick(record, "resourceType", "resourceId", "recordName", "isShare", "isOnScreen"));
                    list.add(item);
                }
            }
            return list;
        });

        Server.on("qunMemberRecordInfo", req -> {
            JSONObject ur = userRecord(req, req.need("userRecordId"));
            String userId = req.userId();
            JSONObject detail = new JSONObject(true);
            detail.put("userRecordInfo", memberRecord(ur));
            JSONArray collections = new JSONArray();
            for (JSONObject c : State.where("collections", "userRecordId", ur.getString("id"))) {
                if (userId.equals(c.getString("userId"))) {
                    collections.add(CollectionApi.collectionModel(c, userId));
                }
            }
            detail.put("collectionList", collections);
            detail.put("unFinishTaskList", unFinishTasks.apply(ur.getString("id"), ur.getString("userId")));
            return detail;
        });

        Server.on("userCloudBooks", req -> {
            JSONArray list = new JSONArray();
            for (JSONObject ur : State.where("userRecords", "userId", req.userId())) {
                list.add(cloudBook(ur));
            }
            return list;
        });

        // Records of other members: managers and inspectors see all of their qun, members only
        // the records shared in the qun.
        Server.on("otherUserCloudBooks", req -> {
            String userId = req.userId();
            JSONArray list = new JSONArray();
            for (String qunId : QunApi.myQunIds(userId)) {
                boolean all = QunApi.role(userId, qunId) <= 2;
                JSONArray books = new JSONArray();
                for (JSONObject ur : State.where("userRecords", "qunId", qunId)) {
                    JSONObject record = State.find("records", "id", ur.getString("qunRecordId"));
                    if (!userId.equals(ur.getString("userId")) && (all || record.getIntValue("isShare") == 1)) {
                        books.add(cloudBook(ur));
                    }
                }
                JSONObject item = new JSONObject(true);
                item.put("qunId", qunId);
                item.put("qunName", State.find("quns", "id", qunId).getString("qunName"));
                item.put("bookList", books);
                list.add(item);
            }
            return list;
        });

        Server.on("userBookinfo", req -> {
            JSONObject ur = userRecord(req, req.need("userRecordId"));
            String id = ur.getString("id");
            String qunId = ur.getString("qunId");
            JSONObject record = State.find("records", "id", ur.getString("qunRecordId"));
            JSONObject info = State.pick(ur, "userId", "qunRecordId", "lastWritePage", "lastWriteTime", "writePages");
            info.put("userName", MemberApi.memberName(qunId, ur.getString("userId")));
            info.put("qunName", State.find("quns", "id", qunId).getString("qunName"));
            info.putAll(State.pick(record, "recordName", "resourceId", "resourceType", "createTime"));
            JSONArray admins = new JSONArray();
            for (JSONObject m : MemberApi.managers(qunId)) {
                if (m.getIntValue("role") == 1) {
                    JSONObject admin = new JSONObject();
                    admin.put("managerName", m.getString("managerName"));
                    admins.add(admin);
                }
            }
            info.put("adminList", admins);
            JSONObject book = State.find("books", "id", record.getString("resourceId"));
            JSONObject bookInfo = new JSONObject();
            bookInfo.put("pageCount", book == null ? 0 : book.getIntValue("pageCount"));
            info.put("bookInfo", bookInfo);
            info.put("strokeCount", StrokeApi.strokeCount(id));
            info.put("voiceStrokeCount", voiceCount.apply(id));
            info.put("collectionCount", State.where("collections", "userRecordId", id).size());
            info.put("optimizeCount", State.where("optimizes", "userRecordId", id).size());
            info.put("rateCount", State.where("comments", "userRecordId", id).size());
            info.put("reviewCount", reviewCount.apply(id));
            info.put("shareCount", State.where("shares", "userRecordId", id).size());
            return info;
        });

        Server.on("bookPageInfo", req -> {
            JSONObject ur = userRecord(req, req.need("userRecordId"));
            String id = ur.getString("id");
            int pageNum = req.intv("pageNum");
            JSONObject record = State.find("records", "id", ur.getString("qunRecordId"));
            JSONObject page = new JSONObject(true);
            page.put("id", id);
            page.put("pageNum", pageNum);
            page.put("lastWriteTime", StrokeApi.lastWriteTime(id, pageNum));
            page.put("recordName", record.getString("recordName"));
            page.put("resourceId", record.getString("resourceId"));
            page.put("recordUserName", MemberApi.memberName(ur.getString("qunId"), ur.getString("userId")));
            JSONObject tag = StrokeApi.tagRow(id, pageNum);
            page.put("tagName", tag == null ? "" : tag.getString("tagName"));
            JSONObject comments = CommentApi.pageComments(id, pageNum, req.userId());
            page.put("admireList", comments.get("admireList"));
            page.put("commentList", comments.get("commentList"));
            JSONArray optimizes = new JSONArray();
            for (JSONObject o : State.where("optimizes", "userRecordId", id)) {
                if (o.getIntValue("pageNum") == pageNum) {
                    optimizes.add(CommentApi.optimizeModel(o));
                }
            }
            page.put("optimizeList", optimizes);
            JSONArray shares = new JSONArray();
            for (JSONObject s : State.where("shares", "userRecordId", id)) {
                if (pages(s.getString("pages")).contains(pageNum)) {
                    shares.add(ShareApi.shareModel(s));
                }
            }
            page.put("shareList", shares);
            return page;
        });

        Server.on("getUserRole", req -> {
            JSONObject ur = State.get("userRecords", "id", req.need("userRecordId"), "本子不存在");
            return QunApi.role(req.userId(), ur.getString("qunId"));
        });
    }

    /** The user record of a user for a qun record, or null. */
    public static JSONObject userRecordOf(String qunRecordId, String userId) {
        for (JSONObject ur : State.where("userRecords", "qunRecordId", qunRecordId)) {
            if (userId.equals(ur.getString("userId"))) {
                return ur;
            }
        }
        return null;
    }

    /** The user record, if the current user is in its qun; otherwise a failure. */
    public static JSONObject userRecord(Req req, String userRecordId) {
        JSONObject ur = State.get("userRecords", "id", userRecordId, "本子不存在");
        if (!req.userId().equals(ur.getString("userId")) && QunApi.role(req.userId(), ur.getString("qunId")) < 0) {
            throw new ApiError("没有权限");
        }
        return ur;
    }

    /** The user record, if it belongs to the current user; otherwise a failure. */
    public static JSONObject myUserRecord(Req req, String userRecordId) {
        JSONObject ur = State.get("userRecords", "id", userRecordId, "本子不存在");
        if (!req.userId().equals(ur.getString("userId"))) {
            throw new ApiError("只能修改自己的本子");
        }
        return ur;
    }

    /** The page numbers of a comma list ("7,3," -> [3, 7]). */
    public static TreeSet<Integer> pages(String text) {
        TreeSet<Integer> set = new TreeSet<>();
        if (text != null) {
            for (String p : text.split(",")) {
                if (!p.trim().isEmpty()) {
                    set.add(Integer.parseInt(p.trim()));
                }
            }
        }
        return set;
    }

    /** Records that a page was written: writePages, lastWritePage, lastWriteTime. */
    static void written(JSONObject ur, int pageNum, long time) {
        TreeSet<Integer> set = pages(ur.getString("writePages"));
        set.add(pageNum);
        StringBuilder text = new StringBuilder();
        for (Integer p : set) {
            text.append(text.length() == 0 ? "" : ",").append(p);
        }
        ur.put("writePages", text.toString());
        ur.put("lastWritePage", pageNum);
        ur.put("lastWriteTime", Math.max(time, ur.getLongValue("lastWriteTime")));
    }

    /** GroupRecordModel of a qun record. */
    static JSONObject groupRecord(JSONObject record) {
        JSONObject model = State.pick(record, "id", "qunId", "resourceType", "resourceId", "recordName", "isStoraged",
                "storageTime", "isShare", "isOnScreen", "createTime", "isIdentify");
        JSONObject book = State.find("books", "id", record.getString("resourceId"));
        model.put("booktype", book == null ? "" : book.getString("bookType"));
        model.put("resourceName", book == null ? "" : book.getString("bookName"));
        return model;
    }

    /** QunMemberRecordModel of a user record, with qunRecord and qunMember. */
    static JSONObject memberRecord(JSONObject ur) {
        JSONObject model = State.pick(ur, "id", "qunRecordId", "userId", "lastWritePage", "lastWriteTime", "writePages",
                "isStoraged", "storageTime", "createTime");
        model.put("qunRecord", groupRecord(State.find("records", "id", ur.getString("qunRecordId"))));
        String qunId = ur.getString("qunId");
        String userId = ur.getString("userId");
        JSONObject member = MemberApi.memberRow(qunId, userId);
        JSONObject user = State.find("users", "userId", userId);
        JSONObject qunMember = new JSONObject(true);
        qunMember.put("id", member == null ? "" : member.getString("id"));
        qunMember.put("qunId", qunId);
        qunMember.put("userId", userId);
        qunMember.put("username", user == null ? "" : user.getString("username"));
        qunMember.put("memberName", MemberApi.memberName(qunId, userId));
        qunMember.put("joinTime", member == null ? 0L : member.getLongValue("joinTime"));
        model.put("qunMember", qunMember);
        return model;
    }

    /** CloudBookRecordBean of a user record. */
    static JSONObject cloudBook(JSONObject ur) {
        JSONObject record = State.find("records", "id", ur.getString("qunRecordId"));
        JSONObject qun = State.find("quns", "id", ur.getString("qunId"));
        JSONObject group = State.find("groups", "id", qun.getString("groupId"));
        JSONObject bean = State.pick(ur, "id", "qunRecordId", "userId", "lastWritePage", "lastWriteTime", "lastWriteDevice",
                "writePages", "isStoraged", "storageTime", "qunId");
        bean.putAll(State.pick(record, "recordName", "resourceType", "resourceId", "isIdentify"));
        bean.put("qunName", qun.getString("qunName"));
        bean.put("orgId", qun.getString("groupId"));
        bean.put("orgName", group == null ? "" : group.getString("groupName"));
        bean.put("userName", MemberApi.memberName(ur.getString("qunId"), ur.getString("userId")));
        return bean;
    }

    private static JSONObject newUserRecord(JSONObject record, String userId) {
        JSONObject ur = new JSONObject(true);
        ur.put("id", State.newId());
        ur.put("qunRecordId", record.getString("id"));
        ur.put("qunId", record.getString("qunId"));
        ur.put("userId", userId);
        ur.put("lastWritePage", 1);
        ur.put("lastWriteTime", 0L);
        ur.put("lastWriteDevice", "");
        ur.put("writePages", "");
        ur.put("isStoraged", record.getIntValue("isStoraged"));
        ur.put("storageTime", record.getLongValue("storageTime"));
        ur.put("createTime", State.now());
        return State.add("userRecords", ur);
    }

    /** Removes a user record and everything kept under it. */
    private static void dropUserRecord(String id) {
        State.remove("userRecords", "id", id);
        State.remove("strokes", "userRecordId", id);
        State.remove("illustrations", "memberRecordId", id);
        State.remove("tags", "userRecordId", id);
        State.remove("collections", "userRecordId", id);
        State.remove("comments", "userRecordId", id);
        State.remove("likes", "userRecordId", id);
        State.remove("optimizes", "userRecordId", id);
        State.remove("shares", "userRecordId", id);
    }

    private static Object storage(Req req, int storaged) {
        JSONObject record = State.get("records", "id", req.need("qunRecordId"), "云本不存在");
        QunApi.managedQun(req, record.getString("qunId"));
        long time = storaged == 1 ? State.now() : 0L;
        record.put("isStoraged", storaged);
        record.put("storageTime", time);
        for (JSONObject ur : State.where("userRecords", "qunRecordId", record.getString("id"))) {
            ur.put("isStoraged", storaged);
            ur.put("storageTime", time);
        }
        return true;
    }

    /** The org's catalogue for a qun: deployed, not deleted books of its company (or of none). */
    private static List<JSONObject> catalogue(JSONObject qun) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject book : State.table("books")) {
            String company = book.getString("companyId");
            if (book.getIntValue("isDeleted") == 0 && book.getIntValue("isDeployed") == 1
                    && (company == null || company.isEmpty() || company.equals(qun.getString("groupId")))) {
                list.add(book);
            }
        }
        return list;
    }

    /** Catalogue rows changed after since (all when since is 0), as the app's Bean_* rows. */
    private static JSONArray changed(String table, long since) {
        JSONArray list = new JSONArray();
        for (JSONObject row : State.table(table)) {
            if (since == 0 || row.getLongValue("updateTime") > since) {
                list.add(catalogueRow(row));
            }
        }
        return list;
    }

    private static JSONObject catalogueRow(JSONObject row) {
        JSONObject copy = new JSONObject(true);
        copy.putAll(row);
        copy.remove("updateTime");
        return copy;
    }
}
