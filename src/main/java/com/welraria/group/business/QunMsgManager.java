/*
 * Wraps the group-notice and personal-message server calls as static methods. Each one fills a
 * ZBParams with URL or body fields and passes it to BusinessUtil.getObject with a BusinessType and
 * the class it expects back. It then turns the returned ZBResultObject into a plain value. No
 * state is kept between calls, so they can be made in any order. When a request fails, the two
 * notice-list queries return an empty list, and setNoticeRead and batchNoticeRead return false,
 * all without a toast. The other methods post the server message as a toast to the top activity
 * when one exists.
 */
package com.welraria.group.business;

import com.alibaba.fastjson.JSONArray;
import com.welraria.common.ZBFileUtil;
import com.welraria.group.model.FileModel;
import com.welraria.group.model.MsgModel;
import com.welraria.group.model.QunNoticeModel;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.httpclient.ZBFileParam;
import com.welraria.httpclient.ZBParams;
import com.welraria.httpclient.ZBResultObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 群通知相关
 */
public class QunMsgManager {

    /**
     * 发布消息
     * @param isTop 0 不置顶  1 置顶
     * @param noticeContent 内容
     * @param noticeTitle 标题
     * @param qunId 群id
     * @return 是否发布成功
     */
    public static boolean createNotice(int isTop,String noticeContent, String noticeTitle,String qunId,List<FileModel> fileList){
        // The content and title are trimmed before they are sent, so neither may be null.
        // modifyNotice sends its text unchanged.
        ZBParams params = new ZBParams();
        params.addBodyParam("isTop",isTop);
        params.addBodyParam("noticeContent",noticeContent.trim());
        params.addBodyParam("noticeTitle",noticeTitle.trim());
        // Each attachment is read whole into memory and added under the same "files" key, so three
        // files become three parts of one field. An empty list sends no file parts. A null list
        // throws before any request is made.
        for (FileModel model:fileList){
            byte[] bytes = ZBFileUtil.readAllBytes(model.getFilePath());
            params.addBodyFileParam("files",new ZBFileParam(model.getFileName(),bytes));
        }
        params.addBodyParam("qunId",qunId);

        // Passing Boolean.class asks getObject for a Boolean result, which is unboxed on success.
        // The server's answer therefore decides the return value, not just whether the request got
        // through.
        ZBResultObject result = BusinessUtil.getObject(BusinessType.createNotice,params,Boolean.class);

        if (result.isSuccess()){
            return (boolean) result.getResult();
        }else {
            // A toast has to run on the UI thread, so it is posted to the top activity. With no
            // activity on top, the failure passes silently and the caller sees only false.
            if (AActivityBase.getTopActivity()!=null) {
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The anonymous Runnable can use result only because the variable is never
                        // reassigned after the call.
                        AActivityBase.showToast(result.getMessage());
                    }
                });
            }
        }
        return false;
    }

    /**
     * 根据群id 获取通知列表
     * @param qunId 群id
     * @return 本群所有通知
     */
    public static List<QunNoticeModel> getNoticeList(String qunId){
        ZBParams params = new ZBParams();
        params.addUrlParam("qunId",qunId);
        // The list comes back as raw JSON text, which fastjson parses here into QunNoticeModel
        // objects.
        ZBResultObject object = BusinessUtil.getObject(BusinessType.getNoticeList, params, String.class);
        if (object.isSuccess()){
            return JSONArray.parseArray((String) object.getResult(), QunNoticeModel.class);
        }else {
            // A failed request gives a fresh empty list with no toast, so an empty result can mean
            // either a failure or a group with no notices.
            return new ArrayList<>();
        }
    }


    /**
     * 查询我的所有消息
     */
    public static List<QunNoticeModel> getMyNoticeList(){
        ZBParams params = new ZBParams();
        // Sent with no parameters at all. Parsing and failure handling match getNoticeList.
        ZBResultObject object = BusinessUtil.getObject(BusinessType.myNotices, params, String.class);
        if (object.isSuccess()){
            return JSONArray.parseArray((String) object.getResult(), QunNoticeModel.class);
        }else {
            return new ArrayList<>();
        }
    }


    /**
     * 设置已读
     * @param qunNoticeId 群消息id
     * @return 是否设置成功
     */
    public static boolean setNoticeRead(String qunNoticeId){
        ZBParams params = new ZBParams();
        params.addUrlParam("qunNoticeId",qunNoticeId);
        // A failure returns false without a toast, leaving it to the caller whether to tell the
        // user.
        ZBResultObject object = BusinessUtil.getObject(BusinessType.noticeRead, params, Boolean.class);
        if (object.isSuccess()){
            return (boolean) object.getResult();
        }else {
            return false;
        }
    }

    /**
     * 全部已读
     * @param qunId 群id
     * @return 是否全部已读成功
     */
    public static boolean batchNoticeRead(String qunId){
        ZBParams params = new ZBParams();
        params.addUrlParam("qunId",qunId);
        // Only the group id is sent, under the clearRead business type. Like setNoticeRead, a
        // failure returns false with no toast.
        ZBResultObject object = BusinessUtil.getObject(BusinessType.clearRead, params, Boolean.class);
        if (object.isSuccess()){
            return (boolean) object.getResult();
        }else {
            return false;
        }
    }

    /**
     * 根据id删除通知
     * @param qunNoticeId 通知id
     * @return 是否删除成功
     */
    public static boolean deleteNotice(String qunNoticeId){
        ZBParams params = new ZBParams();
        // The notice id travels as a URL parameter, whereas createNotice and modifyNotice put
        // their fields in the body.
        params.addUrlParam("qunNoticeId",qunNoticeId);
        ZBResultObject object = BusinessUtil.getObject(BusinessType.deleteNotice, params, Boolean.class);
        if (object.isSuccess()){
            return (boolean) object.getResult();
        }else {
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AActivityBase.showToast(object.getMessage());
                    }
                });
            }
        }
        return false;
    }

    /**
     * 修改通知信息
     * @param isTop 0 不置顶  1 置顶
     * @param fileIds 文件id
     * @param noticeContent 内容
     * @param noticeTitle 标题
     * @param qunNoticeId 通知id
     * @return 是否修改成功
     */
    public static boolean modifyNotice(int isTop,String fileIds,String noticeContent,String noticeTitle,String qunNoticeId,List<FileModel> fileList){
        ZBParams params = new ZBParams();
        params.addBodyParam("isTop",isTop);
        // Unlike createNotice, the title and content are sent untrimmed. A null value is passed on
        // rather than throwing here.
        params.addBodyParam("noticeContent",noticeContent);
        params.addBodyParam("noticeTitle",noticeTitle);
        // fileIds goes as a single string. New uploads in fileList are read and attached the same
        // way as in createNotice, so fileList must not be null even when it is empty.
        params.addBodyParam("fileIds",fileIds);
        for (FileModel model:fileList){
            byte[] bytes = ZBFileUtil.readAllBytes(model.getFilePath());
            params.addBodyFileParam("files",new ZBFileParam(model.getFileName(),bytes));
        }
        params.addBodyParam("qunNoticeId",qunNoticeId);
        ZBResultObject object = BusinessUtil.getObject(BusinessType.modifyNotice, params, Boolean.class);
        if (object.isSuccess()){
            return (boolean) object.getResult();
        }else {
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AActivityBase.showToast(object.getMessage());
                    }
                });
            }
        }
        return false;
    }

    /**
     * Returns the MsgModel built by getObject, or null after a failed request, so callers must
     * check for null.
     */
    public static MsgModel queryMyMessage(){
        ZBParams params = new ZBParams();
        ZBResultObject object = BusinessUtil.getObject(BusinessType.queryMyMessage, params, MsgModel.class);
        if (object.isSuccess()){
            return (MsgModel) object.getResult();
        }else {
            if (AActivityBase.getTopActivity()!=null) {
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AActivityBase.showToast(object.getMessage());
                    }
                });
            }
        }
        return null;
    }

    public static boolean cleanUnread(String id) {
        ZBParams params = new ZBParams();
        params.addUrlParam("id", id);
        ZBResultObject object = BusinessUtil.getObject(BusinessType.cleanUnread, params, Boolean.class);
        // Any successful response gives true. The Boolean payload is not unboxed as it is in
        // setNoticeRead.
        if (object.isSuccess()) {
            return true;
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

        return false;
    }

    public static boolean cleanAllUnread() {
        ZBParams params = new ZBParams();
        // Handled the same way as cleanUnread, but the request carries no parameters.
        ZBResultObject object = BusinessUtil.getObject(BusinessType.cleanAllUnread, params, Boolean.class);
        if (object.isSuccess()) {
            return true;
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

        return false;
    }
}
