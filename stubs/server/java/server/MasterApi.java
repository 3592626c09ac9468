package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Mentors: a teacher (table "teachers" {id, qunId, userId}) and their students (table
 * "students" {id, teacherId, qunId, userId}), both chosen among the qun's members.
 */
public class MasterApi {

    static void register() {
        Server.on("queryQunTeaStu", req -> {
            String qunId = req.need("qunId");
            QunApi.myQun(req, qunId);
            JSONArray list = new JSONArray();
            for (JSONObject t : State.where("teachers", "qunId", qunId)) {
                list.add(teacherModel(t));
            }
            return list;
        });

        Server.on("createTeaStu", req -> {
            JSONObject member = State.get("members", "id", req.need("memberId"), "成员不存在");
            String qunId = member.getString("qunId");
            QunApi.managedQun(req, qunId);
            JSONObject teacher = null;
            for (JSONObject t : State.where("teachers", "qunId", qunId)) {
                if (member.getString("userId").equals(t.getString("userId"))) {
                    teacher = t;
                }
            }
            if (teacher == null) {
                teacher = new JSONObject(true);
                teacher.put("id", State.newId());
                teacher.put("qunId", qunId);
                teacher.put("userId", member.getString("userId"));
                State.add("teachers", teacher);
            }
            addStudents(teacher, req.list("memberIds"));
            return true;
        });

        Server.on("addStu", req -> {
            JSONObject teacher = State.get("teachers", "id", req.need("id"), "导师不存在");
            QunApi.managedQun(req, teacher.getString("qunId"));
            addStudents(teacher, req.list("memberIds"));
            return true;
        });

        // The id is a teacher's (removed with their students) or a single student's.
        Server.on("deleteTeaStu", req -> {
            String id = req.need("id");
            JSONObject teacher = State.find("teachers", "id", id);
            if (teacher != null) {
                QunApi.managedQun(req, teacher.getString("qunId"));
                State.table("teachers").remove(teacher);
                State.remove("students", "teacherId", id);
                return true;
            }
            JSONObject student = State.get("students", "id", id, "学员不存在");
            QunApi.managedQun(req, student.getString("qunId"));
            State.table("students").remove(student);
            return true;
        });

        Server.on("queryUserTeaStu", req -> {
            String userId = req.userId();
            JSONArray teachers = new JSONArray();
            for (JSONObject s : State.where("students", "userId", userId)) {
                JSONObject t = State.find("teachers", "id", s.getString("teacherId"));
                JSONObject model = teacherModel(t);
                model.remove("stuList");
                teachers.add(model);
            }
            JSONArray students = new JSONArray();
            for (JSONObject t : State.where("teachers", "userId", userId)) {
                students.addAll(teacherModel(t).getJSONArray("stuList"));
            }
            JSONObject result = new JSONObject(true);
            result.put("teaList", teachers);
            result.put("stuList", students);
            return result;
        });
    }

    private static void addStudents(JSONObject teacher, List<String> memberIds) {
        String qunId = teacher.getString("qunId");
        String teacherName = MemberApi.memberName(qunId, teacher.getString("userId"));
        for (String memberId : memberIds) {
            JSONObject member = State.get("members", "id", memberId, "成员不存在");
            String userId = member.getString("userId");
            if (!qunId.equals(member.getString("qunId")) || userId.equals(teacher.getString("userId"))) {
                continue;
            }
            boolean present = false;
            for (JSONObject s : State.where("students", "teacherId", teacher.getString("id"))) {
                present |= userId.equals(s.getString("userId"));
            }
            if (present) {
                continue;
            }
            JSONObject student = new JSONObject(true);
            student.put("id", State.newId());
            student.put("teacherId", teacher.getString("id"));
            student.put("qunId", qunId);
            student.put("userId", userId);
            State.add("students", student);
            String studentName = MemberApi.memberName(qunId, userId);
            NoticeApi.message(userId, qunId, 7, teacherName + " 成为了您的导师", qunId);
            NoticeApi.message(teacher.getString("userId"), qunId, 7, studentName + " 成为了您的学员", qunId);
        }
    }

    /** TeacherModel {id, userId, userName, stuList:[StudentModel {id, userId, userName}]}. */
    private static JSONObject teacherModel(JSONObject t) {
        String qunId = t.getString("qunId");
        JSONObject model = new JSONObject(true);
        model.put("id", t.getString("id"));
        model.put("userId", t.getString("userId"));
        model.put("userName", MemberApi.memberName(qunId, t.getString("userId")));
        JSONArray students = new JSONArray();
        for (JSONObject s : State.where("students", "teacherId", t.getString("id"))) {
            JSONObject item = new JSONObject(true);
            item.put("id", s.getString("id"));
            item.put("userId", s.getString("userId"));
            item.put("userName", MemberApi.memberName(qunId, s.getString("userId")));
            students.add(item);
        }
        model.put("stuList", students);
        return model;
    }
}
