/*
 * Handles the pens bound to the user's account: looking up pen details by serial, binding,
 * unbinding and renaming pens, recording pen use, applying for engine authorization, and a check
 * call. Bind, unbind and rename also update the penInfos list in UserManager.currentUserInfo. They
 * then save that whole user object as JSON to a private file named by the username, so the local
 * copy follows the server. Most methods show the server's message as a toast on the top activity
 * when a request fails; addPenUsage and checkPen do not.
 */
package com.welraria.group.business;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.welraria.common.ZBPrivateFileUtil;
import com.welraria.group.MyApp;
import com.welraria.group.model.PageListModel;
import com.welraria.group.model.PenInfoModel;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.httpclient.ZBParams;
import com.welraria.httpclient.ZBResultObject;

import java.util.List;
import java.util.stream.Collectors;

public class PenInfoManager {
    /**
     * 查询翻译笔信息
     *
     * @param zbSerials
     * @return
     */
    public static List<PenInfoModel> getPenInfo(List<String> zbSerials) {
        ZBParams params = new ZBParams();
        // The serial list is sent as a raw JSON array body, for example ["A1","B2"], and not as a
        // named body parameter.
        params.addBody(JSONArray.toJSONString(zbSerials));
        ZBResultObject object = BusinessUtil.getObject(BusinessType.getPenInfo, params, PageListModel.class);
        if (object.isSuccess()) {
            PageListModel result = (PageListModel) object.getResult();
            // The page's listValue is serialized and parsed again to produce typed PenInfoModel
            // objects.
            return JSONArray.parseArray(JSON.toJSONString(result.getListValue()),PenInfoModel.class);
        } else {
            //出错提示
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(() -> AActivityBase.showToast(object.getMessage()));
            }
            // Failure returns null, not an empty list, so callers must check for null.
            return null;
        }
    }

    /**
     * 绑定翻译笔
     *
     * @param penName
     * @param zbSerial
     * @return
     */
    public static PenInfoModel bindPen(String penName, String zbSerial) {
        ZBParams params = new ZBParams();
        params.addBodyParam("penName", penName);
        params.addBodyParam("zbSerial", zbSerial);
        ZBResultObject object = BusinessUtil.getObject(BusinessType.bindPen, params, PenInfoModel.class);
        if (object.isSuccess()) {
            PenInfoModel model = (PenInfoModel) object.getResult();
            // The pen is added locally only after the server accepts the binding, and the user
            // info is saved right away so the stored file includes the new pen.
            UserManager.currentUserInfo.getPenInfos().add(model);
            ZBPrivateFileUtil.save(MyApp.getInstance(),
                    UserManager.currentUserInfo.getUsername(),
                    JSONObject.toJSONString(UserManager.currentUserInfo));
            return model;
        } else {
            //出错提示
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(() -> AActivityBase.showToast(object.getMessage()));
            }
            return null;
        }
    }


    /**
     * 解绑翻译笔
     *
     * @param zbSerial
     * @return
     */
    public static boolean unBindPen(String zbSerial) {
        ZBParams params = new ZBParams();
        params.addUrlParam("zbSerial", zbSerial);

        ZBResultObject object = BusinessUtil.getObject(BusinessType.removePen, params, Boolean.class);
        if (object.isSuccess()) {
            // Only the first pen with a matching serial is removed; the break right after remove
            // ends the loop, so the list is not iterated further after being modified.
            for (PenInfoModel model : UserManager.currentUserInfo.getPenInfos()) {
                if (model.getZbSerial().equals(zbSerial)) {
                    UserManager.currentUserInfo.getPenInfos().remove(model);
                    break;
                }
            }
            // The file is saved even when no pen matched, so it matches the in-memory user info
            // after every successful unbind.
            ZBPrivateFileUtil.save(MyApp.getInstance(),
                    UserManager.currentUserInfo.getUsername(),
                    JSONObject.toJSONString(UserManager.currentUserInfo));
            return true;
        } else {
            //出错提示
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(() -> AActivityBase.showToast(object.getMessage()));
            }
            return false;
        }
    }

    /**
     * 翻译笔重命名
     *
     * @param zbSerial
     * @param penName
     * @return
     */
    public static boolean renamePen(String zbSerial, String penName) {
        ZBParams params = new ZBParams();
        params.addBodyParam("zbSerial", zbSerial);
        params.addBodyParam("penName", penName);
        ZBResultObject object = BusinessUtil.getObject(BusinessType.renamePen, params, Boolean.class);
        if (object.isSuccess()) {
            // Both a successful request and a true result are needed before the local name
            // changes; a successful request with false skips the update and falls through to
            // return false without a toast.
            boolean result = (boolean) object.getResult();
            if (result) {
                for (PenInfoModel model : UserManager.currentUserInfo.getPenInfos()) {
                    if (model.getZbSerial().equals(zbSerial)) {
                        model.setPenName(penName);
                        break;
                    }
                }
                ZBPrivateFileUtil.save(MyApp.getInstance(),
                        UserManager.currentUserInfo.getUsername(),
                        JSONObject.toJSONString(UserManager.currentUserInfo));
                return true;
            }
        } else {
            //出错提示
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(() -> AActivityBase.showToast(object.getMessage()));
            }
        }
        return false;
    }

    /**
     * 添加翻译笔使用频率
     *
     * @param penSerial
     * @param tdSerial
     */
    public static void addPenUsage(String penSerial, String tdSerial) {
        // The local pen is matched by tdSerial; if several match, only the first one's zbSerial is
        // sent.
        List<PenInfoModel> matchPens = UserManager.currentUserInfo.getPenInfos().stream().filter(model -> model.getTdSerial().equals(tdSerial)).collect(Collectors.toList());
        ZBParams params = new ZBParams();
        if (matchPens != null && matchPens.size() > 0)
            params.addUrlParam("zbSerial", matchPens.get(0).getZbSerial());
        // If no pen matches, the request is still sent, just without a zbSerial parameter, and its
        // result is ignored.
        BusinessUtil.getObject(BusinessType.addPenUse, params, Boolean.class);
    }

    /**
     * 引擎授权
     *
     * @param penSerial
     * @param tdSerial
     * @param penSource
     */
    public static boolean penAuthApply(String penSerial, String tdSerial, String penSource) {
        ZBParams params = new ZBParams();
        params.addBodyParam("penSerial", penSerial);
        params.addBodyParam("tdSerial", tdSerial);
        params.addBodyParam("penSource", penSource);
        // The current username is sent in the mobile field.
        params.addBodyParam("mobile", UserManager.currentUserInfo.getUsername());
        ZBResultObject object = BusinessUtil.getObject(BusinessType.penAuthApply, params, Boolean.class);
        if (object.isSuccess()) {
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
     * 是否在绑定目录
     *
     * @return
     */
    public static boolean checkPen() {
        ZBParams params = new ZBParams();
        ZBResultObject object = BusinessUtil.getObject(BusinessType.check, params, Boolean.class);
        if (object.isSuccess()) {
           // The result is only logged; the method returns true whenever the request itself
           // succeeds, whatever the logged value is.
           LogUtils.e(object.getResult()+"");
            return object.isSuccess();
        }
        return false;
    }

}
