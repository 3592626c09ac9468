package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiConsumer;

/**
 * Members (table "members" {id, qunId, userId, memberName, joinTime, sort}), join applies
 * (table "applies" {id, qunId, userId, username, memberName, applyTime, dealResult}, made by the
 * /joinGroup web page), and managers (table "managers" {id, qunId, userId, role 1 admin / 2
 * inspector, managerName, authoritys, sort}).
 */
public class MemberApi {

    /** Run with (qunId, userId) when a user joins a qun; other sections add their work here. */
    public static final List<BiConsumer<String, String>> joinListeners = new ArrayList<>();

    static void register() {
        // The H5 page the app opens to join a qun: it files a pending apply.
        Server.page("/joinGroup", req -> {
            JSONObject qun = State.get("quns", "id", req.need("id"), "群不存在");
            JSONObject user = State.get("users", "username", req.need("mobile"), "该手机号未注册");
            String qunId = qun.getString("id");
            String userId = user.getString("userId");
            String text;
            if (QunApi.role(userId, qunId) >= 0) {
                text = "您已在该群中";
            } else {
                JSONObject pending = null;
                for (JSONObject a : State.where("applies", "qunId", qunId)) {
                    if (userId.equals(a.getString("userId")) && a.getIntValue("dealResult") == 0) {
                        pending = a;
                    }
                }
                if (pending == null) {
                    JSONObject apply = new JSONObject(true);
                    apply.put("id", State.newId());
                    apply.put("qunId", qunId);
                    apply.put("userId", userId);
                    apply.put("username", user.getString("username"));
                    apply.put("memberName", user.getString("nickName"));
                    apply.put("applyTime", State.now());
                    apply.put("dealResult", 0);
                    State.add("applies", apply);
                }
                text = "已提交申请，请等待管理员审核";
            }
            return "<html><head><meta charset=\"utf-8\"><title>加入群</title></head><body><h3>"
                    + qun.getString("qunName") + "</h3><p>" + text + "</p></body></html>";
        });

        Server.on("applyList", req -> {
            String qunId = req.need("qunId");
            QunApi.managedQun(req, qunId);
            List<JSONObject> applies = new ArrayList<>(State.where("applies", "qunId", qunId));
            applies.sort((a, b) -> Long.compare(b.getLongValue("applyTime"), a.getLongValue("applyTime")));
            JSONArray list = new JSONArray();
            for (JSONObject a : applies) {
                list.add(State.pick(a, "id", "userId", "username", "memberName", "applyTime", "dealResult"));
            }
            return list.toJSONString();
        });

        Server.on("qunMemberApplyDealApply", req -> {
            JSONObject apply = State.get("applies", "id", req.need("applyId"), "申请不存在");
            String qunId = apply.getString("qunId");
            QunApi.managedQun(req, qunId);
            if (apply.getIntValue("dealResult") != 0) {
                throw new ApiError("该申请已处理");
            }
            boolean agree = "1".equals(req.str("isAgree"));
            apply.put("dealResult", agree ? 1 : 2);
            if (agree && QunApi.role(apply.getString("userId"), qunId) < 0) {
                join(qunId, apply.getString("userId"), apply.getString("memberName"));
            }
            return true;
        });

        Server.on("qunMemberAllList", req -> {
            String qunId = req.need("qunId");
            QunApi.myQun(req, qunId);
            JSONArray list = new JSONArray();
            for (JSONObject m : members(qunId)) {
                JSONObject item = State.pick(m, "id", "qunId", "userId", "memberName", "joinTime");
                JSONObject user = State.find("users", "userId", m.getString("userId"));
                item.put("username", user == null ? "" : user.getString("username"));
                list.add(item);
            }
            return list;
        });

        Server.on("qunMemberRename", req -> {
            String qunId = req.need("qunId");
            QunApi.managedQun(req, qunId);
            JSONObject member = memberRow(qunId, req.need("userId"));
            if (member == null) {
                throw new ApiError("该用户不在群中");
            }
            member.put("memberName", req.need("memberName").trim());
            return true;
        });

        Server.on("deleteQunMember", req -> {
            String qunId = req.need("qunId");
            JSONObject qun = QunApi.managedQun(req, qunId);
            String userId = req.need("userId");
            if (userId.equals(qun.getString("ownerId"))) {
                throw new ApiError("不能删除群主");
            }
            JSONObject member = memberRow(qunId, userId);
            if (member == null) {
                throw new ApiError("该用户不在群中");
            }
            State.table("members").remove(member);
            JSONObject manager = QunApi.managerRow(qunId, userId);
            if (manager != null) {
                State.table("managers").remove(manager);
            }
            notifyManagers(qunId, 2, member.getString("memberName") + " 已退出群 " + qun.getString("qunName"));
            return true;
        });

        Server.on("memberSort", req -> {
            List<String> ids = req.list("memberIds");
            for (int i = 0; i < ids.size(); i++) {
                JSONObject member = State.get("members", "id", ids.get(i), "成员不存在");
                QunApi.managedQun(req, member.getString("qunId"));
                member.put("sort", i);
            }
            return "";
        });

        Server.on("queryManagers", req -> {
            String qunId = req.need("qunId");
            QunApi.myQun(req, qunId);
            JSONArray list = new JSONArray();
            for (JSONObject m : managers(qunId)) {
                list.add(State.pick(m, "id", "userId", "managerName", "role"));
            }
            return list;
        });

        Server.on("managerSort", req -> {
            List<String> ids = req.list("ids");
            for (int i = 0; i < ids.size(); i++) {
                JSONObject manager = State.get("managers", "id", ids.get(i), "管理员不存在");
                QunApi.managedQun(req, manager.getString("qunId"));
                manager.put("sort", i);
            }
            return "";
        });

        // The people who may review tasks: the owner, then the admins and inspectors.
        Server.on("queryQunManagers", req -> {
            String qunId = req.need("qunId");
            JSONObject qun = QunApi.myQun(req, qunId);
            JSONArray list = new JSONArray();
            JSONObject owner = new JSONObject(true);
            owner.put("id", "owner" + qunId);
            owner.put("userId", qun.getString("ownerId"));
            owner.put("managerName", QunApi.managerName(qunId, qun.getString("ownerId")));
            owner.put("role", 0);
            list.add(owner);
            for (JSONObject m : managers(qunId)) {
                list.add(State.pick(m, "id", "userId", "managerName", "role"));
            }
            return list;
        });

        Server.on("addManager", req -> {
            String qunId = req.need("qunId");
            QunApi.managedQun(req, qunId);
            for (String memberId : req.list("memebrIds")) {
                JSONObject member = State.get("members", "id", memberId, "成员不存在");
                setManager(qunId, member.getString("userId"), member.getString("memberName"), 1);
            }
            return true;
        });

        Server.on("addManagerByMobile", req -> addByUser(req, 1));
        Server.on("addViewManager", req -> addByUser(req, 2));

        Server.on("deleteManager", req -> {
            JSONObject manager = State.get("managers", "id", req.need("id"), "管理员不存在");
            QunApi.managedQun(req, manager.getString("qunId"));
            State.table("managers").remove(manager);
            return true;
        });

        Server.on("updateManager", req -> {
            JSONObject manager = State.get("managers", "id", req.need("id"), "管理员不存在");
            QunApi.managedQun(req, manager.getString("qunId"));
            manager.put("managerName", req.need("managerName").trim());
            return true;
        });

        Server.on("queryUser", req -> {
            req.user();
            JSONObject user = State.get("users", "username", req.need("mobile").trim(), "该手机号未注册");
            return UserApi.userInfo(user);
        });
    }

    /** The qun's member rows in their sort order. */
    public static List<JSONObject> members(String qunId) {
        List<JSONObject> list = new ArrayList<>(State.where("members", "qunId", qunId));
        list.sort(Comparator.comparingInt(m -> m.getIntValue("sort")));
        return list;
    }

    /** The qun's admins and inspectors in their sort order. */
    public static List<JSONObject> managers(String qunId) {
        List<JSONObject> list = new ArrayList<>(State.where("managers", "qunId", qunId));
        list.sort(Comparator.comparingInt(m -> m.getIntValue("sort")));
        return list;
    }

    static JSONObject memberRow(String qunId, String userId) {
        for (JSONObject m : State.where("members", "qunId", qunId)) {
            if (userId.equals(m.getString("userId"))) {
                return m;
            }
        }
        return null;
    }

    /** The user's name in the qun: memberName, else the nickname. */
    public static String memberName(String qunId, String userId) {
        JSONObject member = memberRow(qunId, userId);
        if (member != null) {
            return member.getString("memberName");
        }
        JSONObject user = State.find("users", "userId", userId);
        return user == null ? "" : user.getString("nickName");
    }

    /** Adds the user as a member of the qun, runs the join listeners and tells the managers. */
    public static JSONObject join(String qunId, String userId, String memberName) {
        JSONObject member = new JSONObject(true);
        member.put("id", State.newId());
        member.put("qunId", qunId);
        member.put("userId", userId);
        member.put("memberName", memberName);
        member.put("joinTime", State.now());
        member.put("sort", State.where("members", "qunId", qunId).size());
        State.add("members", member);
        for (BiConsumer<String, String> listener : joinListeners) {
            listener.accept(qunId, userId);
        }
        JSONObject qun = State.find("quns", "id", qunId);
        notifyManagers(qunId, 1, memberName + " 加入了群 " + qun.getString("qunName"));
        return member;
    }

    private static Object addByUser(Req req, int role) {
        String qunId = req.need("qunId");
        QunApi.managedQun(req, qunId);
        JSONObject user = State.get("users", "userId", req.need("userId"), "用户不存在");
        String name = req.str("nickName");
        if (name == null || name.trim().isEmpty()) {
            name = user.getString("username");
        }
        setManager(qunId, user.getString("userId"), name.trim(), role);
        return true;
    }

    private static void setManager(String qunId, String userId, String name, int role) {
        JSONObject qun = State.find("quns", "id", qunId);
        if (userId.equals(qun.getString("ownerId"))) {
            throw new ApiError("群主无需设置");
        }
        JSONObject manager = QunApi.managerRow(qunId, userId);
        if (manager == null) {
            manager = new JSONObject(true);
            manager.put("id", State.newId());
            manager.put("qunId", qunId);
            manager.put("userId", userId);
            manager.put("managerName", name);
            manager.put("sort", State.where("managers", "qunId", qunId).size());
            State.add("managers", manager);
        }
        manager.put("role", role);
        manager.put("authoritys", role == 1 ? QunApi.ALL_AUTHORITYS : "view");
        NoticeApi.message(userId, qunId, role == 1 ? 3 : 4,
                "您已成为群 " + qun.getString("qunName") + " 的" + (role == 1 ? "管理员" : "视查员"), qunId);
    }

    private static void notifyManagers(String qunId, int type, String content) {
        JSONObject qun = State.find("quns", "id", qunId);
        NoticeApi.message(qun.getString("ownerId"), qunId, type, content, qunId);
        for (JSONObject m : managers(qunId)) {
            if (m.getIntValue("role") == 1) {
                NoticeApi.message(m.getString("userId"), qunId, type, content, qunId);
            }
        }
    }
}
