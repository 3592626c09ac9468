/*
 * Wraps the member and manager endpoints of a group: renaming and deleting members, reordering
 * members and managers, listing members and managers, adding managers directly, by phone number or
 * as view managers, editing and deleting managers, and looking a user up by phone number. Each
 * method makes a single synchronous BusinessUtil.getObject call and keeps no state between calls.
 * On failure each one toasts the server message on the top activity's UI thread when an activity
 * is on top. It then falls back to false, null, an empty list or nothing at all.
 */
package com.welraria.group.business;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.welraria.group.model.GroupMemberModel;
import com.welraria.group.model.UserInfoModel;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.httpclient.ZBParams;
import com.welraria.httpclient.ZBResultObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class QunMemberManager {

    /**
     * Returns the server's own Boolean on success, not a fixed true, so a successful call whose
     * payload is false yields false. memberName must be non-null because it is trimmed.
     */
    public static boolean qunMemberRename(String memberName, String qunId, String userId) {
        ZBParams params = new ZBParams();
        params.addBodyParam("memberName", memberName.trim());
        params.addBodyParam("qunId", qunId);
        params.addBodyParam("userId", userId);
        ZBResultObject<Boolean> result = BusinessUtil.getObject(BusinessType.qunMemberRename, params, Boolean.class);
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
            return false;
        }
    }

    /**
     * The ids are sent as a list in the order given. Nothing is returned, so callers learn of a
     * failure only through the toast.
     */
    public static void memberSort(List<String> memberIds) {
        ZBParams params = new ZBParams();
        params.addBodyParam("memberIds", memberIds);
        ZBResultObject<String> result = BusinessUtil.getObject(BusinessType.memberSort, params, String.class);
        if (!result.isSuccess()) {
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AActivityBase.showToast(result.getMessage());
                    }
                });
            }
        }
    }

    public static List<GroupMemberModel> getQunMemberList(String qunId) {
        ZBParams params = new ZBParams();
        params.addUrlParam("qunId", qunId);
        // Asks for a JSONArray, then re-serialises it with JSON.toJSONString and parses the text
        // again to get typed GroupMemberModel objects.
        ZBResultObject<JSONArray> result = BusinessUtil.getObject(BusinessType.qunMemberAllList, params, JSONArray.class);
        if (result.isSuccess()) {
            // Optional.ofNullable turns a null parse result into an empty list, so callers always
            // get a list on success.
            return Optional.ofNullable(JSONArray.parseArray(JSON.toJSONString(result.getResult()), GroupMemberModel.class)).orElse(new ArrayList<>());
        } else {
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AActivityBase.showToast(result.getMessage());
                    }
                });
            }
            // On failure this returns a new empty list rather than null, after the toast.
            return new ArrayList<>();
        }
    }

    public static boolean deleteQunMember(String qunId, String userId) {
        ZBParams params = new ZBParams();
        params.addUrlParam("qunId", qunId);
        params.addUrlParam("userId", userId);
        ZBResultObject<Boolean> result = BusinessUtil.getObject(BusinessType.deleteQunMember, params, Boolean.class);
        if (result.isSuccess()) {
            // Like qunMemberRename, this passes the server's boolean through rather than returning
            // true.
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
            return false;
        }
    }

    /**
     * Uses the queryManagers business type and returns whatever parseArray produces.
     * queryQunManagers below calls a different type and turns a null parse into an empty list.
     */
    public static List<MemberBean> queryManagers(String qunId) {
        ZBParams params = new ZBParams();
        params.addUrlParam("qunId", qunId);
        ZBResultObject<JSONArray> result = BusinessUtil.getObject(BusinessType.queryManagers, params, JSONArray.class);
        if (result.isSuccess()) {
            return JSONArray.parseArray(JSON.toJSONString(result.getResult()), MemberBean.class);
        } else {
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AActivityBase.showToast(result.getMessage());
                    }
                });
            }
            return new ArrayList<>();
        }
    }

    /**
     * Has the same shape as memberSort, but sends the ids under the ids key to the managerSort
     * endpoint.
     */
    public static void managerSort(List<String> ids) {
        ZBParams params = new ZBParams();
        params.addBodyParam("ids", ids);
        ZBResultObject<String> result = BusinessUtil.getObject(BusinessType.managerSort, params, String.class);
        if (!result.isSuccess()) {
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AActivityBase.showToast(result.getMessage());
                    }
                });
            }
        }
    }

    /**
     * Differs from queryManagers only in its business type and in the Optional guard on the parsed
     * list.
     */
    public static List<MemberBean> queryQunManagers(String qunId) {
        ZBParams params = new ZBParams();
        params.addUrlParam("qunId", qunId);
        ZBResultObject<JSONArray> result = BusinessUtil.getObject(BusinessType.queryQunManagers, params, JSONArray.class);

        if (result.isSuccess()) {
            return Optional.ofNullable(JSONArray.parseArray(JSON.toJSONString(result.getResult()), MemberBean.class)).orElse(new ArrayList<>());
        } else {
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AActivityBase.showToast(result.getMessage());
                    }
                });
            }
            return new ArrayList<>();
        }
    }

    public static boolean addManager(String memberIds, String qunId) {
        // The ids string is written to the log at error level under the tag ---id before the
        // request.
        Log.e("---id", "addManager:= " + memberIds);
        ZBParams params = new ZBParams();
        // memberIds is one string, not a list, and is sent under the body key memebrIds.
        params.addBodyParam("memebrIds", memberIds);
        params.addBodyParam("qunId", qunId);
        ZBResultObject<Boolean> result = BusinessUtil.getObject(BusinessType.addManager, params, Boolean.class);

        // The result depends on isSuccess alone; the server's Boolean payload is not read.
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
     * Sends the same four body fields as addViewManager, but to the addManagerByMobile endpoint.
     */
    public static boolean addManagerByMobile(String nickName, String qunId, String userId, String username) {
        ZBParams params = new ZBParams();
        params.addBodyParam("nickName", nickName);
        params.addBodyParam("qunId", qunId);
        params.addBodyParam("userId", userId);
        params.addBodyParam("username", username);
        ZBResultObject<Boolean> result = BusinessUtil.getObject(BusinessType.addManagerByMobile, params, Boolean.class);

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

    public static boolean addViewManager(String nickName, String qunId, String userId, String username) {
        ZBParams params = new ZBParams();
        params.addBodyParam("nickName", nickName);
        params.addBodyParam("qunId", qunId);
        params.addBodyParam("userId", userId);
        params.addBodyParam("username", username);
        // The payload is read as a plain Object because only isSuccess is used.
        ZBResultObject<Object> result = BusinessUtil.getObject(BusinessType.addViewManager, params, Object.class);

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
     * Takes a single id and no group id, and passes it as a URL parameter.
     */
    public static boolean deleteManager(String id) {
        ZBParams params = new ZBParams();
        params.addUrlParam("id", id);
        ZBResultObject<Object> result = BusinessUtil.getObject(BusinessType.deleteManager, params, Object.class);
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

    public static boolean updateManager(String id, String managerName) {
        ZBParams params = new ZBParams();
        params.addBodyParam("id", id);
        // managerName must be non-null because it is trimmed before sending.
        params.addBodyParam("managerName", managerName.trim());
        ZBResultObject<Boolean> result = BusinessUtil.getObject(BusinessType.updateManager, params, Boolean.class);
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
     * Returns null on failure, so callers must check the result before using the user.
     */
    public static UserInfoModel queryUser(String mobile) {
        ZBParams params = new ZBParams();
        params.addUrlParam("mobile", mobile);
        ZBResultObject<UserInfoModel> result = BusinessUtil.getObject(BusinessType.queryUser, params, UserInfoModel.class);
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
            return null;
        }
    }
}
