/*
 * Loads one member's writing records for a group, or the detail of a single record, through a
 * blocking BusinessUtil.getObject call. On success it turns each record's comma-separated
 * writePages string into an integer list on the model. On failure it shows the server message as a
 * toast on the top activity, using runOnUiThread so callers need not be on the UI thread. It then
 * returns an empty list or null.
 */
package com.welraria.group.business;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.welraria.group.model.QunUserRecordModel;
import com.welraria.group.model.UserRecordDetailModel;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.httpclient.ZBParams;
import com.welraria.httpclient.ZBResultObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 群用户书写记录
 */
public class QunUserRecordManager {

    /**
     * 获取群用户书写记录列表
     *
     * @param userId
     * @param qunId
     */
    public static List<QunUserRecordModel> getUserRecordList(String userId, String qunId) {
        ZBParams params = new ZBParams();
        params.addUrlParam("qunId", qunId);
        params.addUrlParam("userId", userId);

        // The result is requested as a JSONArray and then mapped to QunUserRecordModel objects by
        // fastjson, going through the JSON text.
        ZBResultObject res = BusinessUtil.getObject(BusinessType.qunMemberRecordList, params, JSONArray.class);
        if (res.isSuccess()) {
            JSONArray obj = (JSONArray) res.getResult();
            List<QunUserRecordModel> retList = JSONArray.parseArray(obj.toJSONString(), QunUserRecordModel.class);
            for (QunUserRecordModel item : retList) {
                List<Integer> pages = new ArrayList<>();
                // For writePages "3,,7,x" the split gives "3", "", "7", "x". The empty entry is
                // skipped, and "x" throws NumberFormatException, which is printed and dropped, so
                // the list becomes [3, 7]. When writePages is null or empty, setWritePageList is
                // not called and the model keeps its default empty list.
                if (!TextUtils.isEmpty(item.getWritePages())) {
                    String[] pageStr = item.getWritePages().split(",");
                    for (String p : pageStr) {
                        if (!TextUtils.isEmpty(p)) {
                            try {
                                pages.add(Integer.parseInt(p));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    item.setWritePageList(pages);
                }
            }
            return retList;
        } else {
            // A failure returns an empty list, the same as a group with no records, so callers
            // cannot tell the two apart from the return value.
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AActivityBase.showToast(res.getMessage());
                    }
                });
            }
            return new ArrayList<>();
        }
    }

    /**
     * 获取用户书写记录详情
     *
     * @param recordId
     */
    public static UserRecordDetailModel getUserRecordInfo(String recordId) {

        ZBParams params = new ZBParams();
        params.addUrlParam("userRecordId", recordId);

        ZBResultObject res = BusinessUtil.getObject(BusinessType.qunMemberRecordInfo, params, UserRecordDetailModel.class);
        if (res.isSuccess()) {
            UserRecordDetailModel obj = (UserRecordDetailModel) res.getResult();
            List<Integer> pages = new ArrayList<>();
            // The page string is parsed the same way as in getUserRecordList, but on the nested
            // userRecordInfo, which must be non-null here.
            if (!TextUtils.isEmpty(obj.getUserRecordInfo().getWritePages())) {
                String[] pageStr = obj.getUserRecordInfo().getWritePages().split(",");
                for (String p : pageStr) {
                    if (!TextUtils.isEmpty(p)) {
                        try {
                            pages.add(Integer.parseInt(p));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                obj.getUserRecordInfo().setWritePageList(pages);
            }

            return obj;
        } else {
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AActivityBase.showToast(res.getMessage());
                    }
                });
            }
            // Callers must check for null, which signals a failed request after the toast has been
            // shown.
            return null;
        }
    }
}
