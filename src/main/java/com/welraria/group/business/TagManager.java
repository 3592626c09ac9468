/*
 * Wraps the tag requests for record pages: reading one page's tag, renaming it, and listing all
 * tags of a record. Each call goes through BusinessUtil.getObject and, on failure, posts the
 * server message as a toast to the top activity's UI thread. queryTags also keeps its last
 * successful list in the shared static mBookTagBeans, which other code can read without a new
 * request.
 */
package com.welraria.group.business;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welraria.group.model.BookTagBean;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.httpclient.ZBParams;
import com.welraria.httpclient.ZBResultObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class TagManager {

    /**
     * Shared cache replaced only by a successful queryTags; a failed query leaves it as it was.
     */
    public static List<BookTagBean> mBookTagBeans = new ArrayList<>();

    /**
     * 展示标签
     */
    public static BookTagBean getTag(int pageNum,String userRecordId) {
        ZBParams params = new ZBParams();
        params.addBodyParam("pageNum", pageNum);
        params.addBodyParam("userRecordId", userRecordId);

        ZBResultObject resultObject = BusinessUtil.getObject(BusinessType.getTag, params, JSONObject.class);
        if (resultObject.isSuccess()) {
            JSONObject object = (JSONObject) resultObject.getResult();
            // The JSON result is serialized and parsed again to bind it to BookTagBean; a null
            // result gives null, the same value a failure returns.
            return object != null? JSONObject.parseObject(object.toJSONString(),BookTagBean.class) : null;
        } else {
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
     * 修改标签
     */
    public static boolean modifyTag(int pageNum, String tagName,String userRecordId) {
        ZBParams params = new ZBParams();
        params.addBodyParam("pageNum", pageNum);
        params.addBodyParam("tagName", tagName);
        params.addBodyParam("userRecordId", userRecordId);

        ZBResultObject resultObject = BusinessUtil.getObject(BusinessType.modifyTag, params, String.class);
        if (resultObject.isSuccess()) {

            // Any successful response counts as a change; the returned string is not inspected.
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
        }
        return false;
    }

    /**
     * 收藏页面所有标签(带页数)
     */
    public static List<BookTagBean> queryTags(String recordId) {
        ZBParams params = new ZBParams();
        params.addUrlParam("recordId", recordId);

        ZBResultObject object = BusinessUtil.getObject(BusinessType.queryTags, params, JSONArray.class);
        if (object.isSuccess()) {
            // A null result becomes an empty list rather than null, and the same list object is
            // both cached and returned.
            mBookTagBeans = Optional.ofNullable(object.getResult() == null ? null : JSONObject.parseArray((((JSONArray) object.getResult())).toJSONString(), BookTagBean.class)).orElse(new ArrayList<>());
            return mBookTagBeans;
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

        // A failure returns a fresh empty list, not the cached one.
        return new ArrayList<>();
    }


}
