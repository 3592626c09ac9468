/*
 * Lists the join applications for a qun and accepts or rejects one of them. The list call fails
 * silently with an empty list, while the decision call shows the result message as a toast on the
 * UI thread.
 */
package com.welraria.group.business;

import com.alibaba.fastjson.JSONArray;
import com.welraria.group.model.GroupSubjectModel;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.httpclient.ZBParams;
import com.welraria.httpclient.ZBResultObject;

import java.util.ArrayList;
import java.util.List;

public class GroupSubjectManager {
    /**
     * 群加入申请列表
     */
    public static List<GroupSubjectModel> applyList(String qunId){
        ZBParams params = new ZBParams();
        params.addUrlParam("qunId", qunId);
        // The result is requested as a plain String and parsed here into GroupSubjectModel items;
        // a failed request returns a new empty list instead.
        ZBResultObject<String> resultObject = BusinessUtil.getObject(BusinessType.applyList, params, String.class);
        if (resultObject.isSuccess()) {
            return JSONArray.parseArray(resultObject.getResult(),GroupSubjectModel.class);
        }
        return new ArrayList<>();
    }


    /**
     * 同意或者拒绝某个加入申请
     * @param applyId 申请id
     * @param isAgree 是否同意
     */
    public static boolean qunMemberApplyDealApply(String applyId,int isAgree){
        ZBParams params = new ZBParams();
        params.addUrlParam("applyId",applyId);
        // isAgree is sent as its decimal string (1 becomes "1"); any int is passed through
        // unchanged.
        params.addUrlParam("isAgree",isAgree+"");
        ZBResultObject<Boolean> resultObject = BusinessUtil.getObject(BusinessType.qunMemberApplyDealApply,params,Boolean.class);
        if (resultObject.isSuccess()){
            // Returns the server's Boolean rather than success alone.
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

        return false;
    }
}
