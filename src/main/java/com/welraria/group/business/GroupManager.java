/*
 * Switches the current group or qun and fetches the user's qun list. changeGroup records the
 * chosen group in UserManager.lastGroupId only after the request succeeds, and myQunList replaces
 * the static mGroupBeanList on each successful fetch. changeGroup reports failure only through its
 * return value, while the other two methods also show the result message as a toast on the UI
 * thread.
 */
package com.welraria.group.business;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welraria.group.model.GroupBean;
import com.welraria.group.model.QunTaskModel;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.httpclient.ZBParams;
import com.welraria.httpclient.ZBResultObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class GroupManager {
    /**
     * 更换讨论组
     */
    public static boolean changeGroup(String lastGroupId) {
        ZBParams params = new ZBParams();
        // The caller's lastGroupId is sent under the key groupId.
        params.addUrlParam("groupId", lastGroupId);
        ZBResultObject<Boolean> resultObject = BusinessUtil.getObject(BusinessType.changeGroup, params, Boolean.class);
        if (resultObject.isSuccess()) {
            // Written only after success, so changeGroup never records a group whose request
            // failed.
            UserManager.lastGroupId = lastGroupId;
            return true;
        }

        return false;
    }

    /**
     * 我的未完成任务（MyUnFinishTaskQunAdapter 按群筛选）
     */
    public static List<QunTaskModel> myUnFinishTaskList = new ArrayList<>();

    /**
     * Last fetched qun list. A new list object replaces it on each success, so references taken
     * earlier keep the old contents.
     */
    public static List<GroupBean> mGroupBeanList = new ArrayList<>();

    /**
     * 我的群列表
     */
    public static List<GroupBean> myQunList() {
        ZBParams params = new ZBParams();
        ZBResultObject<JSONArray> resultObject = BusinessUtil.getObject(BusinessType.myQunList, params, JSONArray.class);
        if (resultObject.isSuccess()) {
            // A null parse result becomes an empty list before it is cached, so this method never
            // sets mGroupBeanList to null.
            mGroupBeanList = Optional.ofNullable(JSONObject.parseArray(resultObject.getResult().toJSONString(), GroupBean.class)).orElse(new ArrayList<>());
            return mGroupBeanList;
        } else {
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AActivityBase.showToast(resultObject.getMessage());
                    }
                });
            }
        }
        // On failure a fresh empty list is returned and the cache keeps its previous contents.
        return new ArrayList<>();
    }


    /**
     * 切换群
     */
    public static boolean switchQun(String qunId) {
        ZBParams params = new ZBParams();
        // Sends qunId as a URL parameter; unlike changeGroup, it stores nothing locally.
        params.addUrlParam("qunId",qunId);
        ZBResultObject<Boolean> resultObject = BusinessUtil.getObject(BusinessType.switchQun,params,Boolean.class);
        if (resultObject.isSuccess()){
            return true;
        }else {
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AActivityBase.showToast(resultObject.getMessage());
                    }
                });

            }
        }

        return false;
    }
}
