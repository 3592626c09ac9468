/*
 * Wraps the global search, clear-history and read-history endpoints. Each method builds a
 * ZBParams, calls BusinessUtil.getObject, and on failure toasts the server message on the top
 * activity's UI thread before returning null, false or an empty list.
 */
package com.welraria.group.business;

import com.alibaba.fastjson.JSONArray;
import com.welraria.group.model.SearchModel;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.httpclient.ZBParams;
import com.welraria.httpclient.ZBResultObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * description: 搜索相关业务
 */
public class SearchManager {

    /*全局搜索*/
    public static SearchModel globalSearch(String condition) {
        ZBParams params = new ZBParams();
        // The condition is sent as a URL parameter exactly as given; there is no trimming or empty
        // check here.
        params.addUrlParam("condition", condition);
        ZBResultObject resultObject = BusinessUtil.getObject(BusinessType.globalSearch,  params, SearchModel.class);
        if (resultObject.isSuccess()) {
            return (SearchModel) resultObject.getResult();
        } else {
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AActivityBase.showToast(resultObject.getMessage());
                    }
                });
            }
            return null;
        }
    }


    /*清空历史搜索*/
    public static boolean emptySearchHistory() {
        ZBParams params = new ZBParams();
        ZBResultObject resultObject = BusinessUtil.getObject(BusinessType.emptySearchHistory,  params, Boolean.class);
        if (resultObject.isSuccess()) {
            // Success is judged only by isSuccess; the Boolean payload is not read.
            return true;
        } else {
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

    /*查询历史搜索*/
    public static List<String> searchHistory() {
        ZBParams params = new ZBParams();
        ZBResultObject result = BusinessUtil.getObject(BusinessType.searchHistory, params, JSONArray.class);
        if (result.isSuccess()) {
            // The JSONArray result is converted to text and parsed as strings; Optional maps a
            // null parse to an empty list, and failure also returns an empty list.
            return Optional.ofNullable(JSONArray.parseArray(((JSONArray) result.getResult()).toJSONString(),String.class)).orElse(new ArrayList<>());
        } else {
            if(AActivityBase.getTopActivity()!=null){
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

}
