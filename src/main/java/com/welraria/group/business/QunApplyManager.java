/*
 * Wraps two server calls for group join requests: fetching the pending requests and answering one.
 * Both go through BusinessUtil.getObject and check isSuccess before reading the result.
 */
package com.welraria.group.business;

import com.alibaba.fastjson.JSONArray;
import com.welraria.group.model.QunApplyModel;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.httpclient.ZBParams;
import com.welraria.httpclient.ZBResultObject;

import java.util.ArrayList;
import java.util.List;

public class QunApplyManager {
	/**
	 *入群申请列表
	 */
	public static List<QunApplyModel> applyList(String qunId) {
		ZBParams params = new ZBParams();
		params.addUrlParam("qunId", qunId);
		// The result arrives as JSON text, which fastjson parses into models. On failure an empty
		// list is returned, so callers get no error detail.
		ZBResultObject result = BusinessUtil.getObject(BusinessType.applyList, params, String.class);		
		if(result.isSuccess()){
			return JSONArray.parseArray((String) result.getResult(),QunApplyModel.class);
		}else{
			return new ArrayList<QunApplyModel>();
		}
		
	}
	/**
	 *入群申请处理
	 * @param applyId 申请id
	 * @param isAgree 是否同意
	 */
	public static boolean qunMemberApplyDealApply(String applyId, int isAgree) {
		ZBParams params = new ZBParams();
		params.addUrlParam("applyId", applyId);
		params.addUrlParam("isAgree", isAgree+"");
		final ZBResultObject object = BusinessUtil.getObject(BusinessType.qunMemberApplyDealApply, params, Boolean.class);
		if(object.isSuccess()){
			return  (Boolean) object.getResult();			
		}else{
			// The server message is posted through runOnUiThread so the toast shows on the UI
			// thread whichever thread calls this; with no top activity the toast is skipped and
			// only false comes back.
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
