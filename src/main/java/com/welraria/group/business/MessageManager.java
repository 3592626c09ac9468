/*
 * Reads and saves a class's notification settings on the server. queryConfig fetches the settings
 * for one qunId and converts the returned JSON object into a MessageModel. updateConfig sends all
 * six switch values plus qunId in one request body. Both report a failure with a toast of the
 * server message on the top activity, then return null or false.
 */
package com.welraria.group.business;

import com.alibaba.fastjson.JSONObject;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.httpclient.ZBParams;
import com.welraria.httpclient.ZBResultObject;

public class MessageManager {

    /**
     * 查询消息通知
     *
     * @return
     */
    public static MessageModel queryConfig(String qunId) {
        ZBParams params = new ZBParams();
        params.addUrlParam("qunId", qunId);
        // Asking for a JSONObject and re-parsing its JSON text yields a typed MessageModel whose
        // fields are filled by matching names such as groupNotice or taskMessage.
        ZBResultObject object = BusinessUtil.getObject(BusinessType.queryConfig, params, JSONObject.class);
        if (object.isSuccess()) {
            return JSONObject.parseObject(((JSONObject) object.getResult()).toJSONString(), MessageModel.class);
        } else {
            //出错提示
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(() -> AActivityBase.showToast(object.getMessage()));
            }
            // On failure callers get null and must not read settings from it.
            return null;
        }
    }

    /**
     * 更新消息通知设置
     *
     * @param groupNotice      小组见面
     * @param groupMessage     小组信息
     * @param taskMessage      待完成任务提醒
     * @param rateMessage      评语提醒
     * @param optimizeMessage  优化提醒
     * @param collectionMessage 动态提醒
     * @param qunId             班级id
     * @return
     */
    public static boolean updateConfig(int groupNotice,
                                       int groupMessage,
                                       int taskMessage,
                                       int rateMessage,
                                       int optimizeMessage,
                                       int collectionMessage,
                                       String qunId) {
        // Every switch is sent each time, so a caller changing one setting still has to pass the
        // current values of the other five.
        ZBParams params = new ZBParams();
        params.addBodyParam("groupNotice", groupNotice);
        params.addBodyParam("groupMessage", groupMessage);
        params.addBodyParam("taskMessage", taskMessage);
        params.addBodyParam("rateMessage", rateMessage);
        params.addBodyParam("optimizeMessage", optimizeMessage);
        params.addBodyParam("collectionMessage", collectionMessage);
        params.addBodyParam("qunId",qunId);

        // Object.class is enough here because only the success flag is checked; the result itself
        // is never read.
        ZBResultObject object = BusinessUtil.getObject(BusinessType.updateConfig, params, Object.class);
        if (object.isSuccess()) {
            return true;
        } else {
            //出错提示
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(() -> AActivityBase.showToast(object.getMessage()));
            }
            return false;
        }
    }

}
