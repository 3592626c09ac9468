/*
 * Registers qun and group handlers and provides helpers that the other handlers call. role works
 * out the caller's role in this order: the qun's ownerId first, then a managers row, then a member
 * row. myQun and managedQun use that role to let a request through or reject it. The counters map
 * is filled here and by other sections; count returns 0 for any name not yet put, so groupBean and
 * manageQun show 0 for those. trace appends rows to the traces table, which listUserGroupAction
 * returns newest first and paged.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * Groups (organisations, table "groups") and quns (table "quns" {id, groupId, qunName, qunCode,
 * ownerId, ownerName, appIntroduce, introduceType, createTime, avatarTime}), and the activity log
 * (table "traces").
 */
public class QunApi {

    public static final String ALL_AUTHORITYS = "view,record,notice,task,member";

    /**
     * Counters of GroupBean (myQunList) and ManageQunModel by name, (qunId, userId) -> count.
     * Other sections put theirs here (bookCount, taskCount, optimizeCount, ...); absent ones are 0.
     */
    public static final Map<String, BiFunction<String, String, Integer>> counters = new LinkedHashMap<>();

    static void register() {
        counters.put("applyCount", (qunId, userId) -> pendingApplies(qunId));
        counters.put("penCount", (qunId, userId) -> {
            int n = 0;
            for (JSONObject m : State.where("members", "qunId", qunId)) {
                n += State.where("pens", "userId", m.getString("userId")).size();
            }
            return n;
        });

        Server.on("myQunList", req -> {
            String userId = req.userId();
            JSONArray list = new JSONArray();
            for (String qunId : myQunIds(userId)) {
                list.add(groupBean(qunId, userId));
            }
            return list;
        });

        Server.on("switchQun", req -> {
            JSONObject user = req.user();
            JSONObject qun = myQun(req, req.need("qunId"));
            user.put("lastQunId", qun.getString("id"));
            user.put("lastGroupId", qun.getString("groupId"));
            return true;
        });

        Server.on("joinQunList", req -> {
            String userId = req.userId();
            JSONArray list = new JSONArray();
            for (String qunId : myQunIds(userId)) {
                if (role(userId, qunId) == 3) {
                    JSONObject qun = State.find("quns", "id", qunId);
                    JSONObject item = State.pick(qun, "id", "qunCode", "qunName", "createTime");
                    item.put("zuId", qun.getString("groupId"));
                    item.put("newTraceCount", 0);
                    list.add(item);
                }
            }
            return list.toJSONString();
        });

        Server.on("manageQunList", req -> {
            String userId = req.userId();
            JSONArray list = new JSONArray();
            for (String qunId : myQunIds(userId)) {
                int role = role(userId, qunId);
                if (role == 0 || role == 1) {
                    list.add(manageQun(qunId, userId));
                }
            }
            return list.toJSONString();
        });

        Server.on("manageQunInfo", req -> {
            String qunId = req.need("qunId");
            int role = role(req.userId(), qunId);
            if (role != 0 && role != 1) {
                throw new ApiError("您不是该群的管理员");
            }
            return manageQun(qunId, req.userId());
        });

        Server.on("findQun", req -> {
            JSONObject qun = State.get("quns", "qunCode", req.need("qunCode").trim(), "没有找到相关群");
            JSONObject found = new JSONObject(true);
            found.put("qunId", qun.getString("id"));
            found.put("qunCode", qun.getString("qunCode"));
            found.put("qunName", qun.getString("qunName"));
            found.put("groupName", groupName(qun));
            return found;
        });

        Server.on("modifyQunHead", req -> {
            JSONObject qun = managedQun(req, req.need("qunId"));
            Req.Part file = req.file("file");
            if (file == null) {
                throw new ApiError("请选择图片");
            }
            State.putFile("/annex/" + qun.getString("id") + ".png", file.data);
            State.putFile("/qun/head/" + qun.getString("id") + ".png", file.data);
            qun.put("avatarTime", State.now());
            return true;
        });

        Server.on("modifyQunName", req -> {
            JSONObject qun = managedQun(req, req.need("qunId"));
            qun.put("qunName", req.need("qunName").trim());
            return true;
        });

        Server.on("changeQunManagerName", req -> {
            JSONObject qun = managedQun(req, req.need("qunId"));
            String userId = req.need("userId");
            String name = req.need("managerName").trim();
            if (userId.equals(qun.getString("ownerId"))) {
                qun.put("ownerName", name);
                return true;
            }
            JSONObject manager = managerRow(qun.getString("id"), userId);
            if (manager == null) {
                throw new ApiError("该用户不是管理员");
            }
            manager.put("managerName", name);
            return true;
        });

        Server.on("getManagerList", req -> {
            String qunId = req.need("qunId");
            JSONObject qun = myQun(req, qunId);
            JSONArray list = new JSONArray();
            JSONObject owner = new JSONObject(true);
            owner.put("userId", qun.getString("ownerId"));
            owner.put("managerName", managerName(qunId, qun.getString("ownerId")));
            owner.put("authoritys", ALL_AUTHORITYS);
            list.add(owner);
            for (JSONObject m : MemberApi.managers(qunId)) {
                list.add(State.pick(m, "userId", "managerName", "authoritys"));
            }
            return list;
        });

        Server.on("listUserGroupAction", req -> {
            String qunId = req.need("qunId");
            myQun(req, qunId);
            List<JSONObject> traces = new ArrayList<>(State.where("traces", "qunId", qunId));
            traces.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject t : traces) {
                JSONObject item = State.pick(t, "userId", "actionType", "actionDesc", "relationId", "relationName", "createTime");
                item.put("memberName", MemberApi.memberName(qunId, t.getString("userId")));
                items.add(item);
            }
            return State.page(items, req.intv("pageNum"), req.intv("pageSize"));
        });
    }

    /** The user's role in the qun: 0 owner, 1 admin, 2 inspector, 3 member, -1 none. */
    public static int role(String userId, String qunId) {
        JSONObject qun = State.find("quns", "id", qunId);
        if (qun == null || userId == null) {
            return -1;
        }
        if (userId.equals(qun.getString("ownerId"))) {
            return 0;
        }
        JSONObject manager = managerRow(qunId, userId);
        if (manager != null) {
            return manager.getIntValue("role");
        }
        return MemberApi.memberRow(qunId, userId) != null ? 3 : -1;
    }

    /** Ids of every qun the user is in, in any role, in table order. */
    public static List<String> myQunIds(String userId) {
        List<String> ids = new ArrayList<>();
        for (JSONObject qun : State.table("quns")) {
            if (role(userId, qun.getString("id")) >= 0) {
                ids.add(qun.getString("id"));
            }
        }
        return ids;
    }

    /** Appends an entry to the qun's activity log (listUserGroupAction). */
    public static void trace(String qunId, String userId, int actionType, String actionDesc, String relationId, String relationName) {
        JSONObject t = new JSONObject(true);
        t.put("id", State.newId());
        t.put("qunId", qunId);
        t.put("userId", userId);
        t.put("actionType", actionType);
        t.put("actionDesc", actionDesc);
        t.put("relationId", relationId);
        t.put("relationName", relationName);
        t.put("createTime", State.now());
        State.add("traces", t);
    }

    /** The display name of a manager (or the owner) in the qun. */
    static String managerName(String qunId, String userId) {
        JSONObject qun = State.find("quns", "id", qunId);
        if (userId.equals(qun.getString("ownerId"))) {
            String name = qun.getString("ownerName");
            return name == null || name.isEmpty() ? MemberApi.memberName(qunId, userId) : name;
        }
        JSONObject manager = managerRow(qunId, userId);
        return manager != null ? manager.getString("managerName") : MemberApi.memberName(qunId, userId);
    }

    static JSONObject managerRow(String qunId, String userId) {
        for (JSONObject m : State.where("managers", "qunId", qunId)) {
            if (userId.equals(m.getString("userId"))) {
                return m;
            }
        }
        return null;
    }

    /** The qun, if the current user is in it (any role); otherwise a failure. */
    static JSONObject myQun(Req req, String qunId) {
        JSONObject qun = State.get("quns", "id", qunId, "群不存在");
        if (role(req.userId(), qunId) < 0) {
            throw new ApiError("您不在该群中");
        }
        return qun;
    }

    /** The qun, if the current user is its owner or an admin; otherwise a failure. */
    static JSONObject managedQun(Req req, String qunId) {
        JSONObject qun = State.get("quns", "id", qunId, "群不存在");
        int role = role(req.userId(), qunId);
        if (role != 0 && role != 1) {
            throw new ApiError("没有权限");
        }
        return qun;
    }

    private static String groupName(JSONObject qun) {
        JSONObject group = State.find("groups", "id", qun.getString("groupId"));
        return group == null ? "" : group.getString("groupName");
    }

    private static int pendingApplies(String qunId) {
        int n = 0;
        for (JSONObject a : State.where("applies", "qunId", qunId)) {
            if (a.getIntValue("dealResult") == 0) {
                n++;
            }
        }
        return n;
    }

    private static int count(String name, String qunId, String userId) {
        BiFunction<String, String, Integer> f = counters.get(name);
        return f == null ? 0 : f.apply(qunId, userId);
    }

    /** GroupBean, as myQunList lists it for this user. */
    static JSONObject groupBean(String qunId, String userId) {
        JSONObject qun = State.find("quns", "id", qunId);
        JSONObject bean = new JSONObject(true);
        bean.put("id", qunId);
        bean.put("qunName", qun.getString("qunName"));
        bean.put("qunRole", role(userId, qunId));
        bean.put("orgName", groupName(qun));
        bean.put("appIntroduce", qun.getString("appIntroduce") == null ? "" : qun.getString("appIntroduce"));
        bean.put("introduceType", qun.getIntValue("introduceType"));
        for (String name : new String[]{"applyCount", "bookCount", "penCount", "taskCount", "optimizeCount",
                "loveCount", "commentCount", "collectionCount", "shareCount"}) {
            bean.put(name, count(name, qunId, userId));
        }
        JSONArray admins = new JSONArray();
        JSONArray approvers = new JSONArray();
        for (JSONObject m : MemberApi.managers(qunId)) {
            JSONObject item = new JSONObject();
            item.put("managerName", m.getString("managerName"));
            (m.getIntValue("role") == 1 ? admins : approvers).add(item);
        }
        bean.put("adminList", admins);
        bean.put("approveList", approvers);
        return bean;
    }

    /** ManageQunModel for this user (owner or admin). */
    static JSONObject manageQun(String qunId, String userId) {
        JSONObject qun = State.find("quns", "id", qunId);
        JSONObject model = State.pick(qun, "id", "qunCode", "qunName", "createTime");
        model.put("zuId", qun.getString("groupId"));
        model.put("managerName", managerName(qunId, userId));
        JSONObject manager = managerRow(qunId, userId);
        model.put("qunManagerAuthoritys", manager == null ? ALL_AUTHORITYS : manager.getString("authoritys"));
        model.put("memberCount", State.where("members", "qunId", qunId).size());
        model.put("recordCount", count("bookCount", qunId, userId));
        model.put("taskCount", count("taskCount", qunId, userId));
        model.put("newTraceCount", 0);
        model.put("memberApplyCount", pendingApplies(qunId));
        model.put("noticeCount", State.where("notices", "qunId", qunId).size());
        return model;
    }
}
