/*
 * Sends comment and like requests for one page of a record and fetches two ranking lists. Each
 * method builds a ZBParams, calls BusinessUtil.getObject with its BusinessType, and on failure
 * posts the result message as a toast on the top activity's UI thread. The write actions return
 * true only on success, the page query returns null on failure, and both ranking lists return a
 * list rather than null in every case. No state is kept between calls.
 */
package com.welraria.group.business;

import com.alibaba.fastjson.JSONArray;
import com.welraria.group.model.Comment;
import com.welraria.group.model.CommentItemModel;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.httpclient.ZBParams;
import com.welraria.httpclient.ZBResultObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class CommentManager {
    /**
     * 发表评论
     */
    public static boolean addComment(String content, String id, int pageNum, String userRecordId) {
        ZBParams params = new ZBParams();
        // pageNum is sent as a string (3 becomes "3"), the same as in the other page methods here.
        // The content, target id and record id go into the body unchanged.
        params.addBodyParam("content",content);
        params.addBodyParam("id",id);
        params.addBodyParam("pageNum",pageNum+"");
        params.addBodyParam("userRecordId",userRecordId);
        ZBResultObject<Boolean> resultObject = BusinessUtil.getObject(BusinessType.addComment,params,Boolean.class);
        // Success alone decides the result; the Boolean payload is not inspected.
        if (resultObject.isSuccess()){
            return true;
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


    /**
     * 查询指定页的评论
     */
    public static Comment queryPageComments(int pageNum,String userRecordId){
        // Returns the server's Comment object for one page. It returns null after a failed
        // request, so callers must check before use.
        ZBParams params = new ZBParams();
        params.addBodyParam("pageNum",pageNum+"");
        params.addBodyParam("userRecordId",userRecordId);
        ZBResultObject<Comment> resultObject = BusinessUtil.getObject(BusinessType.queryPageComments,params,Comment.class);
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

        return null;
    }

    /**
     * 点赞
     */
    public static boolean userLikes(int pageNum,String userRecordId){
        // Likes the page identified by pageNum and userRecordId. As in addComment, any successful
        // request returns true.
        ZBParams params = new ZBParams();
        params.addBodyParam("pageNum",pageNum+"");
        params.addBodyParam("userRecordId",userRecordId);
        ZBResultObject<Boolean> resultObject = BusinessUtil.getObject(BusinessType.userLikes,params,Boolean.class);
        if (resultObject.isSuccess()){
            return true;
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


    /**
     * 本书评论点赞排行榜
     */
    public static List<CommentItemModel> bookLikeComment(String userRecordId){
        ZBParams params = new ZBParams();
        // The record id goes as a URL parameter here, unlike the body parameters used by the other
        // methods.
        params.addUrlParam("userRecordId",userRecordId);
        ZBResultObject<JSONArray> resultObject = BusinessUtil.getObject(BusinessType.bookLikeComment,params,JSONArray.class);
        if (resultObject.isSuccess()){
            List<CommentItemModel> models = JSONArray.parseArray(resultObject.getResult().toJSONString(),CommentItemModel.class);
            // Optional guards against parseArray returning null, so success always yields a list.
            return Optional.ofNullable(models).orElse(new ArrayList<>());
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

        return new ArrayList<>();
    }


    /**
     * 我的点赞排行榜
     */
    public static List<CommentItemModel> myLikeComment(){
        ZBParams params = new ZBParams();
        // Sends an empty ZBParams; the result is parsed the same way as in bookLikeComment.
        ZBResultObject<JSONArray> resultObject = BusinessUtil.getObject(BusinessType.myLikeComment,params,JSONArray.class);
        if (resultObject.isSuccess()){
            List<CommentItemModel> models = JSONArray.parseArray(resultObject.getResult().toJSONString(),CommentItemModel.class);
            return Optional.ofNullable(models).orElse(new ArrayList<>());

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

        // Failure also yields an empty list, so callers cannot tell an empty ranking from a failed
        // request by the return value alone.
        return new ArrayList<>();
    }
}
