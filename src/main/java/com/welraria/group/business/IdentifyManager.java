/*
 * Wraps the page recognition requests for a record. It fetches the last or current recognition
 * results, triggers recognition of one table, fetches the data a table needs, and runs and saves a
 * recognition driven by designId. Each method sends pageNum and userRecordId as body parameters
 * plus its own keys, calls BusinessUtil.getObject, and on failure shows the result message as a
 * toast on the top activity's UI thread. The list queries start from an empty list, the
 * single-object queries return null on failure, and the two void methods only report failures.
 */
package com.welraria.group.business;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.welraria.group.model.IdentifyModel;
import com.welraria.group.model.TableModel;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.httpclient.ZBParams;
import com.welraria.httpclient.ZBResultObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 本书识别接口操作逻辑
 */
public class IdentifyManager {

    /**
     * 获取本页最后一次识别的结果，用于提示
     */
    public static List<IdentifyModel> queryLastIdentify(int pageNum, String userRecordId) {
        // Starts as an empty list so that a failed request returns an empty list instead of null.
        List<IdentifyModel> resultModels = new ArrayList<>();
        ZBParams params = new ZBParams();
        params.addBodyParam("pageNum", pageNum);
        params.addBodyParam("userRecordId", userRecordId);
        ZBResultObject<JSONArray> resultObject =
                BusinessUtil.getObject(BusinessType.queryLastIdentify, params, JSONArray.class);
        if (resultObject.isSuccess()){
            // The JSONArray is re-serialized and parsed with IdentifyModel.class to get typed
            // items.
            resultModels = JSONArray.parseArray(resultObject.getResult().toJSONString(),IdentifyModel.class);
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

        return resultModels;
    }

    /**
     * 返回识别结果
     */
    public static List<IdentifyModel> queryResult(int pageNum, String userRecordId) {
        // Same steps as queryLastIdentify, but the request uses BusinessType.queryResult.
        List<IdentifyModel> resultModels = new ArrayList<>();
        ZBParams params = new ZBParams();
        params.addBodyParam("pageNum", pageNum);
        params.addBodyParam("userRecordId", userRecordId);
        ZBResultObject<JSONArray> resultObject =
                BusinessUtil.getObject(BusinessType.queryResult, params, JSONArray.class);
        if (resultObject.isSuccess()){
            resultModels = JSONArray.parseArray(resultObject.getResult().toJSONString(),IdentifyModel.class);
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

        return resultModels;
    }


    /**
     * 识别指定表格
     */
    public static void queryTableIdentify(String num, int pageNum, String userRecordId) {
        ZBParams params = new ZBParams();
        // num selects the table and is sent with the page and record. The response body is not
        // read, so this call only reports failure, through the toast.
        params.addBodyParam("num", num);
        params.addBodyParam("pageNum", pageNum);
        params.addBodyParam("userRecordId", userRecordId);
        ZBResultObject<JSONObject> resultObject =
                BusinessUtil.getObject(BusinessType.queryTableIdentify, params, JSONObject.class);
        if (!resultObject.isSuccess()){
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AActivityBase.showToast(resultObject.getMessage());
                    }
                });

            }
        }

    }


    /**
     * 保存单本个人结果
     */
    public static void saveSingleResult(IdentifyModel model) {
        ZBParams params = new ZBParams();
        // The whole model is serialized as the request body. WriteNullStringAsEmpty writes null
        // String fields as "" instead of leaving them out, so every String field appears in the
        // body.
        params.addBody(JSONObject.toJSONString(model,SerializerFeature.WriteNullStringAsEmpty));
        ZBResultObject<JSONObject> resultObject =
                BusinessUtil.getObject(BusinessType.saveSingleResult, params, JSONObject.class);
        if (!resultObject.isSuccess()){
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AActivityBase.showToast(resultObject.getMessage());
                    }
                });

            }
        }

    }


    /**
     * 识别单本个人信息
     */
    public static IdentifyModel singleIdentify(int pageNum, String designId, String userRecordId) {
        ZBParams params = new ZBParams();
        // Sends designId with the page and record; on success the JSON object is re-parsed into an
        // IdentifyModel.
        params.addBodyParam("designId", designId);
        params.addBodyParam("pageNum", pageNum);
        params.addBodyParam("userRecordId", userRecordId);
        ZBResultObject<JSONObject> resultObject =
                BusinessUtil.getObject(BusinessType.singleIdentify, params, JSONObject.class);
        if (resultObject.isSuccess()){
            return JSONObject.parseObject(resultObject.getResult().toJSONString(),IdentifyModel.class);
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

        return null;
    }


    /**
     * 获取表格识别必须数据
     */
    public static TableModel tableInfo(int pageNum, String designId, String num, String userRecordId) {
        ZBParams params = new ZBParams();
        // Combines the keys of singleIdentify and queryTableIdentify (designId and num). The
        // result is mapped straight to TableModel by getObject, with no second parse.
        params.addBodyParam("designId", designId);
        params.addBodyParam("num", num);
        params.addBodyParam("pageNum", pageNum);
        params.addBodyParam("userRecordId", userRecordId);
        ZBResultObject<TableModel> resultObject =
                BusinessUtil.getObject(BusinessType.tableInfo, params, TableModel.class);
        if (resultObject.isSuccess()){
            return resultObject.getResult();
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


        // Reached only after a failed request.
        return null;
    }
}
