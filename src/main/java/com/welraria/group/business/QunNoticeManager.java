/*
 * Wraps the server calls for group notices: creating, listing, marking read, deleting and editing.
 * Each builds ZBParams, calls BusinessUtil.getObject with its BusinessType and reads the result
 * only when isSuccess holds. Create, delete and edit show the server's failure message as a toast;
 * the other calls fail silently with false or an empty list.
 */
package com.welraria.group.business;

import com.alibaba.fastjson.JSONArray;
import com.welraria.group.model.QunNoticeModel;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.httpclient.ZBParams;
import com.welraria.httpclient.ZBResultObject;

import java.util.ArrayList;
import java.util.List;

public class QunNoticeManager {
	/**
	 *新建群公告
	 *@param  isTop 是否置顶
	 */
	public static boolean sendNotice(int isTop, String noticeContent, String noticeTitle, List<String> qunIds) {
		ZBParams params = new ZBParams();
		// isTop goes as a number in the request body, and the qunIds list goes in the body as a
		// single value.
		params.addBodyParam("isTop", isTop);
		// Title and content are trimmed here, so both must be non-null; modifyNotice sends them
		// untrimmed.
		params.addBodyParam("noticeContent", noticeContent.trim());
		params.addBodyParam("noticeTitle", noticeTitle.trim());
		params.addBodyParam("qunIds", qunIds);
		final ZBResultObject object = BusinessUtil.getObject(BusinessType.createNotice, params, Boolean.class);
		if(object.isSuccess()){			
			return (boolean) object.getResult();
		}else{
			// The toast is posted to the top activity's UI thread. When no activity is open, the
			// caller sees only false.
			if(AActivityBase.getTopActivity()!=null){
				AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						AActivityBase.showToast(object.getMessage());						
					}
				});
			}
			return false;
		}
	}
	/**
	 * 查询群公告列表
	 */
	public static List<QunNoticeModel> getNoticeList(String qunId) {
		ZBParams params = new ZBParams();
		params.addUrlParam("qunId", qunId);
		ZBResultObject result = BusinessUtil.getObject(BusinessType.getNoticeList, params, String.class);
		if(result.isSuccess()){
			// JSON text from the server is parsed into notice models; a failure yields a new empty
			// list.
			return JSONArray.parseArray((String) result.getResult(), QunNoticeModel.class);
		}else{
			return new ArrayList<QunNoticeModel>();
		}
	}
	/**
	 * 群公告已读
	 * @param qunNoticeId 群公告信息id
	 */
	public static boolean setNoticeRead(String qunNoticeId) {
		ZBParams params = new ZBParams();
		params.addUrlParam("qunNoticeId", qunNoticeId);
		ZBResultObject result = BusinessUtil.getObject(BusinessType.noticeRead, params, Boolean.class);
		// A failed call and a server false both return false, so callers cannot tell them apart.
		if(result.isSuccess()){
			return (boolean) result.getResult();
		}else{
			return false;
		}
	}
	/**
	 *群公告批量已读
	 * @param qunId 群id
	 */
	public static boolean batchNoticeRead(String qunId) {
		ZBParams params = new ZBParams();
		params.addUrlParam("qunId", qunId);
		// Marks a whole group's notices read in one call. A failure returns false with no toast.
		ZBResultObject result = BusinessUtil.getObject(BusinessType.clearRead, params, Boolean.class);
		if(result.isSuccess()){
			return (boolean) result.getResult();
		}else{
			return false;
		}
	}
	/**
	 * 删除单条群公告信息
	 */
	public static boolean deleteNotice(String qunNoticeId) {
		ZBParams params = new ZBParams();
		params.addUrlParam("qunNoticeId", qunNoticeId);
		// Unlike setNoticeRead, a failure here shows the server message before returning false.
		final ZBResultObject object = BusinessUtil.getObject(BusinessType.deleteNotice, params, Boolean.class);
		if(object.isSuccess()){			
			return (boolean) object.getResult();
		}else{
			if(AActivityBase.getTopActivity()!=null){
				AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						AActivityBase.showToast(object.getMessage());						
					}
				});
			}
			return false;
		}
	}
	/**
	 *修改群公告
	 */
	public static boolean modifyNotice(int isTop, String noticeContent, String noticeTitle, String qunNoticeId) {
		ZBParams params = new ZBParams();
		// The body carries the notice id with its new top flag, title and content, with the texts
		// sent as given.
		params.addBodyParam("isTop", isTop);
		params.addBodyParam("noticeContent", noticeContent);
		params.addBodyParam("noticeTitle", noticeTitle);
		params.addBodyParam("qunNoticeId", qunNoticeId);
		final ZBResultObject object = BusinessUtil.getObject(BusinessType.modifyNotice, params, Boolean.class);
		if(object.isSuccess()){	
			return (boolean) object.getResult();
		}else{
			if(AActivityBase.getTopActivity()!=null){
				AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						AActivityBase.showToast(object.getMessage());						
					}
				});
			}
			return false;
		}
	}

}
