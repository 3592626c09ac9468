/*
 * Registers the task request handlers on Server, kept in the in-memory State tables "tasks" and
 * "userTasks", and hooks task counts, open-task lists and review counts into QunApi, MemberApi and
 * RecordApi; none of these exist until register() runs. Publishing a task creates a pending
 * user-task for every qun member other than the publisher and messages them. Finishing stores the
 * chosen pages and sets status 1 with reviewStatus 0. A review either approves it (2) or returns
 * it (1); a return puts status back to 0 and adds one to backCount, so the assignee can submit
 * again.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Tasks. A task (table "tasks" {id, qunId, userId (publisher), qunRecordId, taskTitle, taskContent,
 * beginTime, endTime, reviewUsers "7,3", finishCanImage, fileList, createTime}) has one user-task per
 * member but the publisher (table "userTasks" {id, taskId, qunId, userId, userRecordId, status 0/1,
 * reviewStatus 0 pending / 1 returned / 2 approved, backCount, finishTime, pages "7,3", reviewerId,
 * reviewTime, reviewComment, reviewStrokeList}). The user-task id is the id the app passes to
 * dealtInfo, finishQunTask, finishDetailQunTask, qunTaskReview and bookReviewList: the assignee sees
 * it as type 0, a reviewer as type 1. The submitted pages are shown as they stood at finishTime.
 */
public class TaskApi {

    /** Trace action type of tasks in listUserGroupAction. */
    private static final int TRACE_TASK = 4;

    static void register() {
        QunApi.counters.put("taskCount", (qunId, userId) -> State.where("tasks", "qunId", qunId).size());
        // A member who joins gets the tasks of the qun that are still open.
        MemberApi.joinListeners.add((qunId, userId) -> {
            for (JSONObject task : State.where("tasks", "qunId", qunId)) {
                if (task.getLongValue("endTime") >= State.now() && userTaskOf(task.getString("id"), userId) == null) {
                    newUserTask(task, userId);
                }
            }
        });
        RecordApi.unFinishTasks = (userRecordId, userId) -> {
            JSONObject ur = State.find("userRecords", "id", userRecordId);
            JSONArray list = new JSONArray();
            for (JSONObject ut : State.where("userTasks", "userId", userId)) {
                JSONObject task = State.find("tasks", "id", ut.getString("taskId"));
                if (ur != null && ut.getIntValue("status") == 0 && task.getLongValue("endTime") >= State.now()
                        && ur.getString("qunRecordId").equals(task.getString("qunRecordId"))) {
                    list.add(taskOnAll(task));
                }
            }
            return list;
        };
        RecordApi.reviewCount = userRecordId -> reviews(userRecordId).size();

        Server.on("taskListOnAll", req -> {
            String qunId = req.need("qunId");
            QunApi.myQun(req, qunId);
            long until = req.lng("endTime");
            List<JSONObject> tasks = new ArrayList<>();
            for (JSONObject task : State.where("tasks", "qunId", qunId)) {
                if (until == 0 || task.getLongValue("beginTime") <= until) {
                    tasks.add(task);
                }
            }
            tasks.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
            JSONArray list = new JSONArray();
            for (JSONObject task : tasks) {
                list.add(taskOnAll(task));
            }
            return list.toJSONString();
        });

        Server.on("taskListOnMy", req -> {
            String userId = req.userId();
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject ut : State.table("userTasks")) {
                JSONObject task = State.find("tasks", "id", ut.getString("taskId"));
                if (userId.equals(ut.getString("userId")) && ut.getIntValue("status") == 0
                        && task.getLongValue("endTime") >= State.now()) {
                    items.add(userTaskModel(ut, 0));
                } else if (ut.getIntValue("status") == 1 && ut.getIntValue("reviewStatus") == 0 && isReviewer(task, userId)) {
                    items.add(userTaskModel(ut, 1));
                }
            }
            items.sort((a, b) -> Long.compare(a.getLongValue("endTime"), b.getLongValue("endTime")));
            return State.array(items).toJSONString();
        });

        Server.on("listHistoryTask", req -> State.array(history(req.userId())).toJSONString());

        Server.on("addQunTask", req -> {
            String qunId = req.need("qunId");
            QunApi.managedQun(req, qunId);
            JSONObject task = new JSONObject(true);
            task.put("id", State.newId());
            task.put("qunId", qunId);
            task.put("userId", req.userId());
            JSONArray files = new JSONArray();
            for (Req.Part part : req.files("files")) {
                files.add(State.upload(part, "/task/"));
            }
            task.put("fileList", files);
            task.put("createTime", State.now());
            fill(task, req);
            State.add("tasks", task);
            String title = task.getString("taskTitle");
            for (JSONObject member : MemberApi.members(qunId)) {
                if (!req.userId().equals(member.getString("userId"))) {
                    JSONObject ut = newUserTask(task, member.getString("userId"));
                    NoticeApi.message(member.getString("userId"), qunId, 8, "您有新的任务《" + title + "》", ut.getString("id"));
                }
            }
            QunApi.trace(qunId, req.userId(), TRACE_TASK, "发布了任务《" + title + "》", task.getString("id"), title);
            return true;
        });

        Server.on("modifyQunTask", req -> {
            JSONObject task = State.get("tasks", "id", req.need("qunTaskId"), "任务不存在");
            QunApi.managedQun(req, task.getString("qunId"));
            List<String> removed = req.list("fileIds");
            JSONArray files = new JSONArray();
            for (Object o : task.getJSONArray("fileList")) {
                JSONObject file = (JSONObject) o;
                if (!removed.contains(file.getString("fileId"))) {
                    files.add(file);
                }
            }
            for (Req.Part part : req.files("files")) {
                files.add(State.upload(part, "/task/"));
            }
            fill(task, req);
            task.put("fileList", files);
            return true;
        });

        Server.on("deleteQunTask", req -> {
            JSONObject task = State.get("tasks", "id", req.need("qunTaskId"), "任务不存在");
            String qunId = task.getString("qunId");
            QunApi.managedQun(req, qunId);
            State.table("tasks").remove(task);
            State.remove("userTasks", "taskId", task.getString("id"));
            String title = task.getString("taskTitle");
            QunApi.trace(qunId, req.userId(), TRACE_TASK, "删除任务《" + title + "》", task.getString("id"), title);
            return true;
        });

        Server.on("infoQunTask", req -> {
            JSONObject task = State.get("tasks", "id", req.need("taskId"), "任务不存在");
            QunApi.myQun(req, task.getString("qunId"));
            return taskModel(task);
        });

        Server.on("dealtInfo", req -> {
            JSONObject ut = State.get("userTasks", "id", req.need("taskId"), "任务不存在");
            return userTaskModel(ut, viewType(req, ut));
        });

        Server.on("finishQunTask", req -> {
            JSONObject ut = State.get("userTasks", "id", req.need("taskId"), "任务不存在");
            if (!req.userId().equals(ut.getString("userId"))) {
                throw new ApiError("这不是您的任务");
            }
            JSONObject task = State.find("tasks", "id", ut.getString("taskId"));
            if (ut.getIntValue("status") == 1) {
                throw new ApiError("任务已完成");
            }
            if (task.getLongValue("endTime") < State.now()) {
                throw new ApiError("任务已过期");
            }
            JSONObject ur = RecordApi.myUserRecord(req, req.need("userRecordId"));
            Set<String> pages = new LinkedHashSet<>(req.list("pages"));
            if (pages.isEmpty()) {
                throw new ApiError("请选择笔记");
            }
            ut.put("userRecordId", ur.getString("id"));
            ut.put("pages", String.join(",", pages));
            ut.put("status", 1);
            ut.put("reviewStatus", 0);
            ut.put("finishTime", State.now());
            ut.put("reviewStrokeList", new JSONArray());
            String title = task.getString("taskTitle");
            QunApi.trace(task.getString("qunId"), req.userId(), TRACE_TASK, "完成任务《" + title + "》", task.getString("id"), title);
            return true;
        });

        Server.on("finishDetailQunTask", req -> {
            JSONObject ut = State.get("userTasks", "id", req.need("taskId"), "任务不存在");
            viewType(req, ut);
            String userRecordId = userRecordId(ut);
            JSONObject info = State.pick(ut, "userId", "finishTime", "pages");
            info.put("userRecordId", userRecordId);
            info.put("memberName", MemberApi.memberName(ut.getString("qunId"), ut.getString("userId")));
            JSONObject detail = new JSONObject(true);
            detail.put("finishInfo", info);
            detail.put("taskStrokeList", finishedPages(ut));
            detail.put("reviewStrokeList", ut.getJSONArray("reviewStrokeList"));
            return detail;
        });

        Server.on("qunTaskReview", req -> {
            JSONObject ut = State.get("userTasks", "id", req.need("taskId"), "任务不存在");
            JSONObject task = State.find("tasks", "id", ut.getString("taskId"));
            if (!mayReview(task, req.userId())) {
                throw new ApiError("没有权限");
            }
            if (ut.getIntValue("status") != 1 || ut.getIntValue("reviewStatus") != 0) {
                throw new ApiError("该任务不在待审批状态");
            }
            int reviewStatus = req.intv("reviewStatus");
            String comment = req.str("reviewComment") == null ? "" : req.str("reviewComment").trim();
            if (reviewStatus != 1 && reviewStatus != 2) {
                throw new ApiError("审批结果无效");
            }
            if (reviewStatus == 1 && comment.isEmpty()) {
                throw new ApiError("请输入退回原因");
            }
            ut.put("reviewStatus", reviewStatus);
            ut.put("reviewComment", comment);
            ut.put("reviewTime", State.now());
            ut.put("reviewerId", req.userId());
            ut.put("reviewStrokeList", req.array("reviewStrokeList"));
            String title = task.getString("taskTitle");
            if (reviewStatus == 1) {
                ut.put("status", 0);
                ut.put("backCount", ut.getIntValue("backCount") + 1);
            }
            NoticeApi.message(ut.getString("userId"), ut.getString("qunId"), 13,
                    "您的任务《" + title + "》" + (reviewStatus == 1 ? "被退回：" + comment : "已通过审批"), userRecordId(ut));
            return true;
        });

        Server.on("qunTaskReviewComment", req -> {
            JSONObject task = State.get("tasks", "id", req.need("qunTaskId"), "任务不存在");
            if (!mayReview(task, req.userId())) {
                throw new ApiError("没有权限");
            }
            JSONObject ut = userTaskOf(task.getString("id"), req.need("userId"));
            if (ut == null) {
                throw new ApiError("该成员没有此任务");
            }
            ut.put("reviewComment", req.str("reviewComment") == null ? "" : req.str("reviewComment").trim());
            return true;
        });

        Server.on("getTaskFinishList", req -> {
            JSONObject task = State.get("tasks", "id", req.need("qunTaskId"), "任务不存在");
            QunApi.myQun(req, task.getString("qunId"));
            JSONArray list = new JSONArray();
            for (JSONObject ut : State.where("userTasks", "taskId", task.getString("id"))) {
                // the finished ones: the legacy screens count every entry as done
                if (ut.getIntValue("status") != 1) {
                    continue;
                }
                JSONObject item = State.pick(ut, "userId", "status", "reviewStatus", "finishTime", "reviewComment");
                item.put("qunTaskId", task.getString("id"));
                item.put("memberName", MemberApi.memberName(ut.getString("qunId"), ut.getString("userId")));
                item.put("remark", "");
                item.put("writeCount", RecordApi.pages(ut.getString("pages")).size());
                item.put("taskStrokeList", finishedPages(ut));
                list.add(item);
            }
            return list.toJSONString();
        });

        Server.on("bookReviewList", req -> {
            JSONObject ur = RecordApi.userRecord(req, req.need("userRecordId"));
            JSONObject record = State.find("records", "id", ur.getString("qunRecordId"));
            List<JSONObject> reviews = reviews(ur.getString("id"));
            reviews.sort((a, b) -> Long.compare(b.getLongValue("reviewTime"), a.getLongValue("reviewTime")));
            JSONArray list = new JSONArray();
            for (JSONObject ut : reviews) {
                JSONObject item = State.pick(ut, "id", "userRecordId", "pages", "reviewTime", "reviewComment");
                item.put("resourceId", record == null ? "" : record.getString("resourceId"));
                item.put("userName", QunApi.managerName(ut.getString("qunId"), ut.getString("reviewerId")));
                list.add(item);
            }
            return list;
        });
    }

    /** The submitted pages of a user-task as they stood at finishTime (TaskStrokeModel), empty before. */
    private static JSONArray finishedPages(JSONObject ut) {
        String userRecordId = userRecordId(ut);
        JSONObject ur = State.find("userRecords", "id", userRecordId);
        JSONObject record = ur == null ? null : State.find("records", "id", ur.getString("qunRecordId"));
        JSONArray pages = new JSONArray();
        if (ut.getLongValue("finishTime") > 0) {
            for (String p : ut.getString("pages").split(",")) {
                int pageNum = Integer.parseInt(p);
                JSONObject page = StrokeApi.pageData(userRecordId, pageNum, ut.getLongValue("finishTime"));
                page.put("pageNum", pageNum);
                page.put("resourceId", record == null ? "" : record.getString("resourceId"));
                pages.add(page);
            }
        }
        return pages;
    }

    /** The to-do and history items of a user whose title or content holds the text, for globalSearch. */
    static List<JSONObject> search(String userId, String text) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject ut : State.where("userTasks", "userId", userId)) {
            JSONObject task = State.find("tasks", "id", ut.getString("taskId"));
            if (task.getString("taskTitle").contains(text) || task.getString("taskContent").contains(text)) {
                list.add(userTaskModel(ut, 0));
            }
        }
        return list;
    }

    /** My finished or expired user-tasks, and those I approved as a reviewer; latest first. */
    private static List<JSONObject> history(String userId) {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject ut : State.table("userTasks")) {
            if (userId.equals(ut.getString("userId"))) {
                if (isHistory(ut)) {
                    items.add(userTaskModel(ut, 0));
                }
            } else if (userId.equals(ut.getString("reviewerId")) && ut.getIntValue("reviewStatus") == 2) {
                items.add(userTaskModel(ut, 1));
            }
        }
        items.sort((a, b) -> Long.compare(Math.max(b.getLongValue("finishTime"), b.getLongValue("endTime")),
                Math.max(a.getLongValue("finishTime"), a.getLongValue("endTime"))));
        return items;
    }

    private static boolean isHistory(JSONObject ut) {
        JSONObject task = State.find("tasks", "id", ut.getString("taskId"));
        return ut.getIntValue("status") == 1 || task.getLongValue("endTime") < State.now();
    }

    /** The reviewed user-tasks of a user record. */
    private static List<JSONObject> reviews(String userRecordId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject ut : State.where("userTasks", "userRecordId", userRecordId)) {
            if (ut.getLongValue("reviewTime") > 0) {
                list.add(ut);
            }
        }
        return list;
    }

    /** Sets the editable fields of a task from addQunTask / modifyQunTask. */
    private static void fill(JSONObject task, Req req) {
        String title = req.need("taskTitle").trim();
        long begin = req.lng("beginTime");
        long end = req.lng("endTime");
        if (end <= begin) {
            throw new ApiError("结束时间须晚于开始时间");
        }
        String qunRecordId = req.str("qunRecordId") == null ? "" : req.str("qunRecordId");
        if (!qunRecordId.isEmpty()) {
            JSONObject record = State.get("records", "id", qunRecordId, "云本不存在");
            if (!record.getString("qunId").equals(task.getString("qunId"))) {
                throw new ApiError("云本不属于该群");
            }
        }
        task.put("taskTitle", title);
        task.put("taskContent", req.str("taskContent") == null ? "" : req.str("taskContent").trim());
        task.put("beginTime", begin);
        task.put("endTime", end);
        task.put("qunRecordId", qunRecordId);
        task.put("reviewUsers", String.join(",", req.list("reviewUsers")));
        task.put("finishCanImage", req.intv("finishCanImage"));
    }

    private static JSONObject newUserTask(JSONObject task, String userId) {
        JSONObject ut = new JSONObject(true);
        ut.put("id", State.newId());
        ut.put("taskId", task.getString("id"));
        ut.put("qunId", task.getString("qunId"));
        ut.put("userId", userId);
        ut.put("userRecordId", "");
        ut.put("status", 0);
        ut.put("reviewStatus", 0);
        ut.put("backCount", 0);
        ut.put("finishTime", 0L);
        ut.put("pages", "");
        ut.put("reviewerId", "");
        ut.put("reviewTime", 0L);
        ut.put("reviewComment", "");
        ut.put("reviewStrokeList", new JSONArray());
        return State.add("userTasks", ut);
    }

    private static JSONObject userTaskOf(String taskId, String userId) {
        for (JSONObject ut : State.where("userTasks", "taskId", taskId)) {
            if (userId.equals(ut.getString("userId"))) {
                return ut;
            }
        }
        return null;
    }

    /** The user record the user-task was (or will be) done in: the one submitted, else the member's record of the task's book. */
    private static String userRecordId(JSONObject ut) {
        if (!ut.getString("userRecordId").isEmpty()) {
            return ut.getString("userRecordId");
        }
        JSONObject task = State.find("tasks", "id", ut.getString("taskId"));
        JSONObject ur = RecordApi.userRecordOf(task.getString("qunRecordId"), ut.getString("userId"));
        return ur == null ? "" : ur.getString("id");
    }

    private static boolean isReviewer(JSONObject task, String userId) {
        return Arrays.asList(task.getString("reviewUsers").split(",")).contains(userId);
    }

    /** Reviewers named in the task, and the qun's owner and admins, may review. */
    private static boolean mayReview(JSONObject task, String userId) {
        int role = QunApi.role(userId, task.getString("qunId"));
        return isReviewer(task, userId) || role == 0 || role == 1;
    }

    /** How the current user sees a user-task: 0 its assignee, 1 a reviewer or manager; others fail. */
    private static int viewType(Req req, JSONObject ut) {
        String userId = req.userId();
        if (userId.equals(ut.getString("userId"))) {
            return 0;
        }
        JSONObject task = State.find("tasks", "id", ut.getString("taskId"));
        if (!mayReview(task, userId) && QunApi.role(userId, ut.getString("qunId")) != 2) {
            throw new ApiError("没有权限");
        }
        return 1;
    }

    /** GroupTaskModel of a task definition, with recordName and qunRecord. */
    private static JSONObject taskModel(JSONObject task) {
        JSONObject model = State.pick(task, "id", "qunId", "qunRecordId", "taskTitle", "taskContent", "beginTime",
                "endTime", "reviewUsers", "fileList");
        JSONObject record = State.find("records", "id", task.getString("qunRecordId"));
        model.put("recordName", record == null ? "" : record.getString("recordName"));
        if (record != null) {
            model.put("qunRecord", RecordApi.groupRecord(record));
        }
        return model;
    }

    /** QunTaskOnAllModel: the task with its member, finish and review counts. */
    private static JSONObject taskOnAll(JSONObject task) {
        JSONObject model = taskModel(task);
        int finished = 0;
        int reviewed = 0;
        List<JSONObject> uts = State.where("userTasks", "taskId", task.getString("id"));
        for (JSONObject ut : uts) {
            if (ut.getIntValue("status") == 1) {
                finished++;
            }
            if (ut.getIntValue("reviewStatus") == 2) {
                reviewed++;
            }
        }
        model.put("memberCount", uts.size());
        model.put("finishCount", finished);
        model.put("reviewCount", reviewed);
        return model;
    }

    /** GroupTaskModel of a user-task as seen by its assignee (type 0) or a reviewer (type 1). */
    private static JSONObject userTaskModel(JSONObject ut, int type) {
        JSONObject task = State.find("tasks", "id", ut.getString("taskId"));
        JSONObject model = taskModel(task);
        model.putAll(State.pick(ut, "id", "status", "reviewStatus", "reviewTime", "reviewComment", "backCount", "finishTime"));
        model.put("type", type);
        model.put("userName", MemberApi.memberName(ut.getString("qunId"), ut.getString("userId")));
        model.put("userRecordId", userRecordId(ut));
        model.put("isHistory", (type == 0 ? isHistory(ut) : ut.getIntValue("reviewStatus") != 0) ? 1 : 0);
        return model;
    }
}
