/*
 * Calls the share endpoints: creating a share with uploaded page images, listing the user's shares
 * or those of one book record, reading share info, and stopping or renaming a share. Each method
 * builds a ZBParams, sends it through BusinessUtil.getObject, and on failure toasts the server
 * message on the top activity's UI thread before returning null, false or an empty list.
 * createShare encodes every PageImage bitmap to bytes before sending, so all that encoding runs on
 * the calling thread.
 */
package com.welraria.group.business;

import com.alibaba.fastjson.JSONArray;
import com.welraria.group.model.ShareModel;
import com.welraria.group.pen.PageImage;
import com.welraria.group.util.WXShareUtil;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.httpclient.ZBFileParam;
import com.welraria.httpclient.ZBParams;
import com.welraria.httpclient.ZBResultObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * description: 分享相关业务
 */
public class ShareManager {

    /*创建分享*/
    public static String createShare(String pages,String recordId,String title,List<PageImage> shareImageList){
        ZBParams params = new ZBParams();
        // pages, recordId and title go in the body, and the images follow as repeated files parts.
        params.addBodyParam("pages",pages);
        params.addBodyParam("recordId",recordId);
        params.addBodyParam("title",title);
        // Each bitmap is encoded with WXShareUtil.bitmap2Bytes, passing false as the second
        // argument, and uploaded under the PageImage's name; an empty list sends no images, while
        // a null list throws here.
        for(PageImage pageImage:shareImageList){
            params.addBodyFileParam("files", new ZBFileParam(pageImage.getName(), WXShareUtil.bitmap2Bytes( pageImage.getBitmap(),false)));
        }
        ZBResultObject result = BusinessUtil.getObject(BusinessType.createShare, params, String.class);
        if (result.isSuccess()) {
            // Success returns the string payload unchanged; failure returns null after the toast.
            return (String) result.getResult();
        } else {
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AActivityBase.showToast(result.getMessage());
                    }
                });
            }
            return null;
        }
    }

    /*查询我的分享*/
    public static List<ShareModel> queryMyShares() {
        ZBParams params = new ZBParams();
        ZBResultObject result = BusinessUtil.getObject(BusinessType.queryMyShares, params, String.class);
        if (result.isSuccess()) {
            // Optional maps a null parse to an empty list, so callers always receive a list from
            // this method.
            return Optional.ofNullable(JSONArray.parseArray((String)result.getResult(),ShareModel.class)).orElse(new ArrayList<>());
        } else {
            if (AActivityBase.getTopActivity() != null) {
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

    /*查询某本书下的分享*/
    public static List<ShareModel> queryBookShares(String userRecordId){
        ZBParams params = new ZBParams();
        // userRecordId is sent in the URL to select one book's shares.
        params.addUrlParam("userRecordId",userRecordId);
        ZBResultObject result = BusinessUtil.getObject(BusinessType.queryBookShares, params, String.class);
        if (result.isSuccess()) {
            // The parsed list is returned directly, without the Optional guard used in
            // queryMyShares.
            return JSONArray.parseArray((String)result.getResult(),ShareModel.class);
        } else {
            if (AActivityBase.getTopActivity() != null) {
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

    /*查询分享信息*/
    public static String queryShareInfo(){
        ZBParams params = new ZBParams();
        // No parameters are sent; the string payload is returned unparsed, and failure gives null.
        ZBResultObject result = BusinessUtil.getObject(BusinessType.queryShareInfo, params, String.class);
        if (result.isSuccess()) {
            return (String) result.getResult();
        } else {
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AActivityBase.showToast(result.getMessage());
                    }
                });
            }
            return null;
        }
    }


    /*停止分享*/
    public static boolean stopShare(String shareId){
        ZBParams params = new ZBParams();
        // shareId is sent in the URL; the Boolean payload is ignored, so any success returns true.
        params.addUrlParam("shareId",shareId);
        ZBResultObject result = BusinessUtil.getObject(BusinessType.stopShare, params, Boolean.class);
        if (result.isSuccess()) {
            return true;
        } else {
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AActivityBase.showToast(result.getMessage());
                    }
                });
            }
            return false;
        }
    }


    /*修改分享*/
    public static boolean updateShare(String id,String title){
        ZBParams params = new ZBParams();
        // Only id and title are sent in the body.
        params.addBodyParam("id",id);
        params.addBodyParam("title",title);

        ZBResultObject result = BusinessUtil.getObject(BusinessType.updateShare, params, Boolean.class);
        // Success returns true without reading the Boolean payload; failure returns false after
        // the toast.
        if (result.isSuccess()) {
            return true;
        } else {
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AActivityBase.showToast(result.getMessage());
                    }
                });
            }
            return false;
        }
    }
}
