/*
 * Talks to the server about teacher adjustments to students' writing records. It can list
 * adjustments for a class or for one page of a record, add one with a reason, and withdraw one by
 * id. Each method sends its arguments as URL parameters through BusinessUtil.getObject. On failure
 * it shows the server's message as a toast on the top activity and returns an empty list or false.
 */
package com.welraria.group.business;

import com.alibaba.fastjson.JSONArray;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.httpclient.ZBParams;
import com.welraria.httpclient.ZBResultObject;

import java.util.ArrayList;
import java.util.List;

public class OptimizeManager {
    /**
     * 查看班级优化信息
     *
     * @param qunId
     * @return
     */
    public static List<OptimizeModel> getQunOptimizes(String qunId) {
        ZBParams params = new ZBParams();
        params.addUrlParam("qunId", qunId);
        ZBResultObject object = BusinessUtil.getObject(BusinessType.getQunOptimizes, params, JSONArray.class);
        if (object.isSuccess()) {
            // The JSONArray result is written back to text and parsed into typed OptimizeModel
            // objects.
            return JSONArray.parseArray(((JSONArray) object.getResult()).toJSONString(), OptimizeModel.class);
        } else {
            //出错提示
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(() -> AActivityBase.showToast(object.getMessage()));
            }
            return new ArrayList<>();
        }

    }

    /**
     * 获取记录优化信息
     *
     * @param pageNum
     * @param recordId
     * @return
     */
    public static List<OptimizeModel> getRecordOptimizes(int pageNum, String recordId) {
        ZBParams params = new ZBParams();
        // The page number is sent as text by concatenating it with an empty string, so pageNum 3
        // goes out as "3".
        params.addUrlParam("pageNum", "" + pageNum);
        params.addUrlParam("recordId", recordId);
        ZBResultObject object = BusinessUtil.getObject(BusinessType.getRecordOptimizes, params, JSONArray.class);
        if (object.isSuccess()) {
            return JSONArray.parseArray(((JSONArray) object.getResult()).toJSONString(), OptimizeModel.class);
        } else {
            //出错提示
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(() -> AActivityBase.showToast(object.getMessage()));
            }
            return new ArrayList<>();
        }

    }

    /**
     * 老师对写作的记录进行优化微调
     *
     * @param pageNum  页码
     * @param reason   理由
     * @param recordId 记录Id
     * @return
     */
    public static boolean optimize(int pageNum, String reason, String recordId) {
        ZBParams params = new ZBParams();
        // The reason also goes in the URL, not the body, so it is sent as a query value next to
        // the page and record.
        params.addUrlParam("pageNum", "" + pageNum);
        params.addUrlParam("reason", reason);
        params.addUrlParam("recordId", recordId);
        ZBResultObject object = BusinessUtil.getObject(BusinessType.optimize, params, Boolean.class);
        if (object.isSuccess()) {
            // A successful request only means the call went through; the returned value is the
            // server's own boolean, which can still be false.
            return (boolean) object.getResult();
        } else {
            //出错提示
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(() -> AActivityBase.showToast(object.getMessage()));
            }
            return false;
        }

    }


    /**
     * 取消微调
     *
     * @param optimizeId
     * @return
     */
    public static boolean deOptimize(String optimizeId) {
        ZBParams params = new ZBParams();
        params.addUrlParam("optimizeId", optimizeId);
        ZBResultObject object = BusinessUtil.getObject(BusinessType.deOptimize, params, Boolean.class);
        if (object.isSuccess()) {
            // As in optimize, a successful request can still yield false from the server.
            return (boolean) object.getResult();
        } else {
            //出错提示
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(() -> AActivityBase.showToast(object.getMessage()));
            }
            return false;
        }

    }
}
