/*
 * Wraps the server requests that assign, create and remove student teaching assistants for a
 * class, and the requests that look up assistant roles. Each static method puts its arguments into
 * a ZBParams as body or URL parameters. It then passes them to BusinessUtil.getObject with a
 * BusinessType key and the class the result should be read as. On success it returns true or the
 * converted result. On failure it shows the server's message as a toast on the top activity, if
 * there is one, and returns false, an empty list or null.
 */
package com.welraria.group.business;

import com.alibaba.fastjson.JSONArray;
import com.welraria.group.model.TeaStuModel;
import com.welraria.group.model.TeacherModel;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.httpclient.ZBParams;
import com.welraria.httpclient.ZBResultObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/***
 * 班级小师
 *
 */
public class MasterManager {

    /**
     * 为某个班级设置学生助教
     * @param id
     * @param memberIds
     * @return
     */
    public static boolean addStu(String id, List<String> memberIds){
        ZBParams params = new ZBParams();
        params.addBodyParam("id", id);
        // The whole id list goes in as one body parameter, so all members are sent in a single
        // request.
        params.addBodyParam("memberIds", memberIds);
        ZBResultObject object = BusinessUtil.getObject(BusinessType.addStu, params, Boolean.class);
        if (object.isSuccess()) {
            return true;
        }
        //出错提示
        if (AActivityBase.getTopActivity() != null) {
            // runOnUiThread lets the toast be shown when this method runs off the UI thread; with
            // no top activity the message is skipped, but false is still returned.
            AActivityBase.getTopActivity().runOnUiThread(() -> AActivityBase.showToast(object.getMessage()));
        }
        return false;
    }

    /**
     * 创建班级学生助教
     * @param memberId
     * @param memberIds
     * @return
     */
    public static boolean createTeaStu(String memberId, List<String> memberIds){
        ZBParams params = new ZBParams();
        params.addBodyParam("memberId", memberId);
        params.addBodyParam("memberIds", memberIds);
        ZBResultObject object = BusinessUtil.getObject(BusinessType.createTeaStu, params, Boolean.class);
        if (object.isSuccess()) {
            return true;
        }
        //出错提示
        if (AActivityBase.getTopActivity() != null) {
            AActivityBase.getTopActivity().runOnUiThread(() -> AActivityBase.showToast(object.getMessage()));
        }
        return false;
    }

    /**
     * 删除班级学生助教
     * @param id
     * @return
     */
    public static boolean deleteTeaStu(String id){
        ZBParams params = new ZBParams();
        // Unlike the create calls, the id travels as a URL parameter and not in the request body.
        params.addUrlParam("id", id);
        ZBResultObject object = BusinessUtil.getObject(BusinessType.deleteTeaStu, params, Boolean.class);
        if (object.isSuccess()) {
            return true;
        }
        //出错提示
        if (AActivityBase.getTopActivity() != null) {
            AActivityBase.getTopActivity().runOnUiThread(() -> AActivityBase.showToast(object.getMessage()));
        }
        return false;
    }

    /**
     * 查询班级的班级小师助教(当前用户)
     * @param qunId
     * @return
     */
    public static List<TeacherModel> queryQunTeaStu(String qunId){
        ZBParams params = new ZBParams();
        params.addUrlParam("qunId", qunId);
        ZBResultObject object = BusinessUtil.getObject(BusinessType.queryQunTeaStu, params, JSONArray.class);
        if (object.isSuccess()) {

            // The result array is written back to text and parsed into typed TeacherModel objects;
            // Optional turns a null parse into an empty list, so callers get a list on both paths.
            return Optional.ofNullable(JSONArray.parseArray(((JSONArray) object.getResult()).toJSONString(), TeacherModel.class)).orElse(new ArrayList<>());
        } else {
            //出错提示
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(() -> AActivityBase.showToast(object.getMessage()));
            }
            return new ArrayList<>();
        }

    }

    /**
     * 查询用户是否为当前班级的小师或助教
     * @return
     */
    public static TeaStuModel queryUserTeaStu(){
        // No parameters are added, so nothing about the user or class is sent from here.
        ZBParams params = new ZBParams();
        ZBResultObject object = BusinessUtil.getObject(BusinessType.queryUserTeaStu, params, TeaStuModel.class);
        if (object.isSuccess()) {
            return (TeaStuModel) object.getResult();
        } else {
            //出错提示
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(() -> AActivityBase.showToast(object.getMessage()));
            }
            // Null means the lookup failed, so callers must check for null before reading the
            // model.
            return null;
        }

    }
}
