/*
 * Wraps the group screen-recording calls as static methods. Each builds a ZBParams, calls
 * BusinessUtil.getObject with a BusinessType and the class it expects back, and maps the resulting
 * ZBResultObject to a return value. Nothing is shared between calls, so they may run in any order.
 * On failure, the add, delete, modify, storage and cancel-storage calls return false and post the
 * server message as a toast to the top activity. allList and info fail quietly, with an empty list
 * or null.
 */
package com.welraria.group.business;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.welraria.group.model.GroupRecordModel;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.httpclient.ZBParams;
import com.welraria.httpclient.ZBResultObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields, so every method is stateless and can be called from any thread that may block on
 * a request.
 */
public class QunRecordManager {

    /**
     * 创建群录屏记录
     * @param isIdentify 是否识别
     * @param isOnScreen 是否上屏
     * @param isShare 是否分享
     * @param qunIds 群id列表
     * @param recordName 录屏名
     * @param resourceId 资源
     * @param resourceType 类型
     * @return 结果
     */
    public static boolean qunRecordAdd(int isIdentify,int isOnScreen,int isShare,List<String> qunIds
            ,String recordName,String resourceId,int resourceType){
        ZBParams params = new ZBParams();
        params.addBodyParam("isIdentify",isIdentify);
        params.addBodyParam("isOnScreen",isOnScreen);
        params.addBodyParam("isShare",isShare);
        // The id list is added as a single body value rather than one entry per group. Its wire
        // encoding is left to ZBParams.
        params.addBodyParam("qunIds",qunIds);
        params.addBodyParam("recordName",recordName);
        params.addBodyParam("resourceId",resourceId);
        params.addBodyParam("resourceType",resourceType);
        // The result is read as a Boolean and unboxed on success, so the server's own answer
        // decides the return value.
        ZBResultObject object = BusinessUtil.getObject(BusinessType.qunRecordAdd, params, Boolean.class);
        if (object.isSuccess()){

            return (boolean) object.getResult();
        }else {
            // The toast is posted to the top activity because the calling thread may not be the UI
            // thread. With no activity on top, the caller sees only false.
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AActivityBase.showToast(object.getMessage());
                    }
                });
            }
        }
        return false;
    }

    /**
     * 删除某条录屏记录
     * @param qunRecordId 录屏id
     * @return 是否删除
     */
    public static boolean qunRecordDelete(String qunRecordId){
        ZBParams params = new ZBParams();
        // Deletion needs only the record id, sent as a URL parameter, whereas add and modify put
        // their fields in the body.
        params.addUrlParam("qunRecordId",qunRecordId);

        ZBResultObject object = BusinessUtil.getObject(BusinessType.qunRecordDelete, params, Boolean.class);

        if (object.isSuccess()){
            return (boolean) object.getResult();
        }else {
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AActivityBase.showToast(object.getMessage());
                    }
                });
            }
        }
        return false;
    }

    /**
     * 修改群录屏
     * @param isIdentify 是否识别
     * @param isOnScreen 是否上屏
     * @param isShare 是否分享
     * @param qunRecordId 群录屏id
     * @param recordName 录屏名
     * @return 是否修改
     */
    public static boolean qunRecordModify(int isIdentify,int isOnScreen,int isShare,String qunRecordId,String recordName){
        // Only the three flags and the name can change here. The group ids, resource id and
        // resource type given to qunRecordAdd are not sent.
        ZBParams params = new ZBParams();
        params.addBodyParam("isIdentify",isIdentify);
        params.addBodyParam("isOnScreen",isOnScreen);
        params.addBodyParam("isShare",isShare);
        params.addBodyParam("qunRecordId",qunRecordId);
        params.addBodyParam("recordName",recordName);
        ZBResultObject object = BusinessUtil.getObject(BusinessType.qunRecordModify, params, Boolean.class);
        if (object.isSuccess()){
            return (boolean) object.getResult();
        }else {
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AActivityBase.showToast(object.getMessage());
                    }
                });
            }
        }
        return false;
    }

    /**
     * 获取某个群内的录屏记录
     * @param qunId 群id
     * @return 所有录屏记录
     */
    public static List<GroupRecordModel> allList(String qunId){
        ZBParams params = new ZBParams();
        params.addUrlParam("qunId",qunId);
        // Asking for JSONArray yields generic JSON. The result is therefore serialised and parsed
        // again to get typed GroupRecordModel objects.
        ZBResultObject object = BusinessUtil.getObject(BusinessType.qunRecordAllList, params, JSONArray.class);

        if (object.isSuccess()){
            return JSONArray.parseArray(JSON.toJSONString(object.getResult()),GroupRecordModel.class);
        }else {
            // A failure gives an empty list without a toast, the same as a group with no
            // recordings.
            return new ArrayList<>();
        }
    }

    /**
     * 查询某条录屏记录
     * @param qunRecordId 录屏id
     * @return 录屏内容
     */
    public static GroupRecordModel info(String qunRecordId){
        ZBParams params = new ZBParams();
        params.addUrlParam("qunRecordId",qunRecordId);
        // Here getObject is asked for GroupRecordModel directly, so the result is cast without
        // reparsing. A failure returns null with no toast, so callers must check for null.
        ZBResultObject object = BusinessUtil.getObject(BusinessType.qunRecordInfo, params, GroupRecordModel.class);
        if (object.isSuccess()){
            return (GroupRecordModel) object.getResult();
        }else {
            return null;
        }
    }

    /**
     * 保存录屏
     * @param qunRecordId 录屏id
     * @return 是否保存
     */
    public static boolean storageQunRecord(String qunRecordId){
        ZBParams params = new ZBParams();
        params.addUrlParam("qunRecordId",qunRecordId);
        // Saving and cancelling use separate business types with the same id-only request. Each
        // returns the server's Boolean, or false after showing a toast.
        ZBResultObject object = BusinessUtil.getObject(BusinessType.storageQunRecord, params, Boolean.class);
        if (object.isSuccess()) {
            return (boolean) object.getResult();
        } else {
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AActivityBase.showToast(object.getMessage());
                    }
                });
            }
        }
        return false;
    }

    /**
     * 取消保存录屏
     * @param qunRecordId 录屏id
     * @return 是否取消保存
     */
    public static boolean cancelStorageQunRecord(String qunRecordId){
        ZBParams params = new ZBParams();
        params.addUrlParam("qunRecordId",qunRecordId);
        // Mirrors storageQunRecord but uses the cancelStorageQunRecord type. Calling one after the
        // other means two separate requests.
        ZBResultObject object = BusinessUtil.getObject(BusinessType.cancelStorageQunRecord, params, Boolean.class);
        if (object.isSuccess()) {
            return (boolean) object.getResult();
        } else {
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AActivityBase.showToast(object.getMessage());
                    }
                });
            }
        }
        return false;
    }

}
