/*
 * Wraps the group (qun) endpoints: fetching the joined and managed group lists, refreshing one
 * managed group, changing a group's header image, name or a manager's name, listing managers and
 * looking a group up by code. Each method builds a ZBParams, makes one synchronous
 * BusinessUtil.getObject call with a BusinessType and a result class, and branches on isSuccess.
 * joinQunList and manageQunList are static caches shared across the app. QunMemberRecordManager
 * reads joinQunList, and getQunAuthority reads only manageQunList, so the list fetches must
 * succeed before either sees data.
 */
package com.welraria.group.business;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.EncodeUtils;
import com.welraria.group.model.FindQunModel;
import com.welraria.group.model.JoinQunModel;
import com.welraria.group.model.ManageQunModel;
import com.welraria.group.model.QunMangerListModel;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.httpclient.ZBFileParam;
import com.welraria.httpclient.ZBParams;
import com.welraria.httpclient.ZBResultObject;

import java.util.ArrayList;
import java.util.List;

public class QunManager {

    /**
     * Replaced wholesale by getJoinQunList when the fetch succeeds; after a failure the previous
     * contents stay.
     */
    public static List<JoinQunModel> joinQunList = new ArrayList<>();

    /**
     * Filled wholesale by getManageQunList and patched one entry at a time by getManageQunInfo;
     * getQunAuthority reads only this cache.
     */
    public static List<ManageQunModel> manageQunList = new ArrayList<>();

    /**
     * Returns whether the fetch succeeded and shows no toast on failure, so the caller decides how
     * to report it.
     */
    public static boolean getJoinQunList() {
        ZBResultObject<String> resultObject = BusinessUtil.getObject(BusinessType.joinQunList, null, String.class);
        if (resultObject.isSuccess()) {
            QunManager.joinQunList = JSONArray.parseArray(resultObject.getResult(), JoinQunModel.class);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unlike getJoinQunList this gives no success flag, and a failed fetch silently keeps the old
     * list.
     */
    public static void getManageQunList() {
        ZBResultObject<String> resultObject = BusinessUtil.getObject(BusinessType.manageQunList, null, String.class);
        if (resultObject.isSuccess()) {
            QunManager.manageQunList = JSONArray.parseArray(resultObject.getResult(), ManageQunModel.class);
        }
    }

    public static ManageQunModel getManageQunInfo(String qunId) {
        ZBParams params = new ZBParams();
        params.addUrlParam("qunId", qunId);
        ZBResultObject<ManageQunModel> result = BusinessUtil.getObject(BusinessType.manageQunInfo, params, ManageQunModel.class);
        if (result.isSuccess()) {
            // Matches on the id the server returned rather than on the qunId argument.
            ManageQunModel qunModel = QunManager.manageQunList.stream()
                    .filter(item -> item.getId().equals(result.getResult().getId())).findAny().orElse(null);
            if (qunModel != null) {
                // Inserting at the found index before removing keeps the refreshed entry where the
                // old one sat. For example, [A,B,C] with B refreshed becomes [A,B',B,C] and then
                // [A,B',C]. A group that is not cached yet is appended at the end.
                int index = QunManager.manageQunList.indexOf(qunModel);
                QunManager.manageQunList.add(index, result.getResult());
                QunManager.manageQunList.remove(qunModel);
            } else {
                QunManager.manageQunList.add(result.getResult());
            }
            return result.getResult();
        }
        return null;
    }

    /**
     * Reads the cache only and sends no request, so it returns null when the id is not in
     * manageQunList, for example before getManageQunList has run.
     */
    public static String getQunAuthority(String qunId) {
        ManageQunModel qunModel = QunManager.manageQunList.stream().filter(item -> item.getId().equals(qunId)).findAny().orElse(null);
        if (qunModel != null) {
            return qunModel.getQunManagerAuthoritys();
        }
        return null;
    }

    public static boolean modifyQunHeader(String qunId, byte[] headerBytes) {
        ZBParams params = new ZBParams();
        // The bytes go up as a multipart file part that is always named file.jpg, whatever format
        // they hold.
        params.addBodyFileParam("file", new ZBFileParam("file.jpg", headerBytes));
        params.addBodyParam("qunId", qunId);
        ZBResultObject<Boolean> resultObject = BusinessUtil.getObject(BusinessType.modifyQunHead, params, Boolean.class);
        if (resultObject.isSuccess()) {
            return true;
        } else {
            // On failure the server message is toasted through runOnUiThread on the top activity.
            // With no activity on top, the false return is the only sign of the failure. The same
            // pattern recurs in the methods below.
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AActivityBase.showToast(resultObject.getMessage());
                    }
                });
            }
            return false;
        }
    }

    public static boolean modifyQunName(String qunId, String qunName) {
        ZBParams params = new ZBParams();
        params.addBodyParam("qunId", qunId);
        // qunName must be non-null because it is trimmed before sending.
        params.addBodyParam("qunName", qunName.trim());
        ZBResultObject<Boolean> result = BusinessUtil.getObject(BusinessType.modifyQunName, params, Boolean.class);
        if (result.isSuccess()) {
            return true;
        } else {
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AActivityBase.showToast(result.getMessage());
                    }
                });
            }
            return false;
        }
    }

    public static boolean modifyQunManagerName(String qunId, String managerName, String userId) {
        ZBParams params = new ZBParams();
        params.addBodyParam("qunId", qunId);
        // managerName must be non-null because it is trimmed; the manager is identified by userId
        // within qunId.
        params.addBodyParam("managerName", managerName.trim());
        params.addBodyParam("userId", userId);
        ZBResultObject<Boolean> result = BusinessUtil.getObject(BusinessType.changeQunManagerName, params, Boolean.class);
        if (result.isSuccess()) {
            return true;
        } else {
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AActivityBase.showToast(result.getMessage());
                    }
                });
            }
            return false;
        }
    }

    /**
     * Returns an empty list, never null, when the request fails, and shows no toast.
     */
    public static List<QunMangerListModel> getMangerList(String qunId) {
        ZBParams params = new ZBParams();
        params.addUrlParam("qunId", qunId);
        ZBResultObject<JSONArray> result = BusinessUtil.getObject(BusinessType.getManagerList, params, JSONArray.class);
        if (result.isSuccess()) {
            return JSONObject.parseArray(result.getResult().toJSONString(), QunMangerListModel.class);
        }
        return new ArrayList<>();
    }

    public static FindQunModel findQun(String qunCode) {
        ZBParams params = new ZBParams();
        // The code is URL-decoded before it is added as a URL parameter, so a percent-escaped code
        // reaches the request in decoded form.
        params.addUrlParam("qunCode", EncodeUtils.urlDecode(qunCode));
        ZBResultObject<FindQunModel> result = BusinessUtil.getObject(BusinessType.findQun, params, FindQunModel.class);
        if (result.isSuccess()) {
            return result.getResult();
        } else {
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AActivityBase.showToast(result.getMessage());
                    }
                });
            }
            // Returns null after the toast, so callers must null-check the result.
            return null;
        }
    }
}
