/*
 * Wraps the group-resource and form-template queries as static methods. Each builds a ZBParams,
 * calls BusinessUtil.getObject and converts the ZBResultObject. Both list calls return an empty
 * list whenever anything fails. On a failed request they, like formInfo, post the server message
 * as a toast to the top activity when one exists. formInfo returns nothing.
 */
package com.welraria.group.business;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welraria.group.model.FormModel;
import com.welraria.group.model.QunResourceModel;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.httpclient.ZBParams;
import com.welraria.httpclient.ZBResultObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class QunResourceManager {

    public static List<QunResourceModel> getQunResourceList(String qunId) {
        ZBParams params = new ZBParams();
        params.addUrlParam("qunId", qunId);
        // The resource list arrives as JSON text and is parsed into QunResourceModel objects.
        ZBResultObject object = BusinessUtil.getObject(BusinessType.qunResourceList, params, String.class);
        if (object.isSuccess()) {
            return JSONArray.parseArray((String) object.getResult(), QunResourceModel.class);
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

        // Reached only after a failure. A fresh empty list is returned, so callers never receive
        // null.
        return new ArrayList<>();

    }


    /*批量查询表单(模板)列表*/
    public static List<FormModel> qunResourceListForm(String qunId) {
        ZBParams params = new ZBParams();
        params.addUrlParam("qunId", qunId);
        // Unlike getQunResourceList, the result is requested as a JSONArray.
        ZBResultObject object = BusinessUtil.getObject(BusinessType.qunResourceListForm, params, JSONArray.class);
        if (object.isSuccess()) {
            JSONArray array = (JSONArray) object.getResult();
            // Even a successful call without an array gives an empty list rather than null.
            if (array == null) {
                return new ArrayList<>();
            }
            // The array is serialised and parsed into FormModel objects. Optional covers
            // parseArray returning null, so this path never returns null.
            return Optional.ofNullable(JSONArray.parseArray(array.toJSONString(), FormModel.class)).orElse(new ArrayList<>());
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

        return new ArrayList<>();
    }

    /*查询表单(模板)详情*/
    public static void formInfo(String formId) {
        ZBParams params = new ZBParams();
        params.addUrlParam("formId", formId);
        // The detail is requested as a JSONObject for the given formId.
        ZBResultObject object = BusinessUtil.getObject(BusinessType.formInfo, params, JSONObject.class);
        if (object.isSuccess()) {
            JSONObject jsonObject = (JSONObject) object.getResult();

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
    }


}
