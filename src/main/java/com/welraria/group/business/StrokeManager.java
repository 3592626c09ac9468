/*
 * Stores pen strokes and stroke deletions locally through DBFlow and syncs them with the server
 * page by page. Models come from createUploadStroke and createDeleteStroke and are saved as rows.
 * getUploadList and getDeleteList read them back per user, and uploadStroke and deleteStroke send
 * them, removing the sent local rows once the request succeeds. Every request goes through
 * BusinessUtil.getObject, and most request failures show the server message as a toast on the top
 * activity's UI thread. Methods that cast require models made by the two factory methods here.
 */
package com.welraria.group.business;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;
import com.welraria.common.ZBStrokeUtil;
import com.welraria.group.model.DeleteStrokeModel;
import com.welraria.group.model.IllustrationModel;
import com.welraria.group.model.MomentStrokeModel;
import com.welraria.group.model.StrokeModel;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.httpclient.ZBParams;
import com.welraria.httpclient.ZBResultObject;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class StrokeManager {

    /**
     * 创建一个笔迹对象
     */
    public static StrokeModel createUploadStroke(String username) {
        // The model handed out is a BeanStroke, which the save and upload methods cast back to; a
        // StrokeModel created elsewhere would fail those casts.
        StrokeModel model = new BeanStroke();
        model.setUsername(username);
        return model;
    }

    public static DeleteStrokeModel createDeleteStroke(String username) {
        // Returns a BeanDeleteStroke, the type that saveDeleteStroke and deleteStroke cast each
        // model to.
        DeleteStrokeModel model = new BeanDeleteStroke();
        ((BeanDeleteStroke) model).setUserName(username);
        return model;
    }

    public static boolean saveUploadStroke(List<StrokeModel> list) {
        // The list is copied into a raw ArrayList so it can be handed to the transaction builder,
        // which calls insert on each element inside one database transaction.
        ArrayList tempList = new ArrayList<>(list);
        FlowManager.getDatabase(AppDatabase.class)
                .executeTransaction(new ProcessModelTransaction.Builder<>(
                        BaseModel::insert).addAll(tempList).build());
        // The result is true whatever the inserts do. Unlike the single-model overload, no SVG
        // path is built before saving.
        return true;
    }

    public static boolean saveUploadStroke(StrokeModel model) {
        BeanStroke beanStroke = (BeanStroke) model;
        // The SVG path string is derived from the stroke's points and set on the row before the
        // insert, so the saved row carries it.
        beanStroke.setP(ZBStrokeUtil.getSvgPointsPath(beanStroke.getPoints()));
        // The whole stroke, path included, is logged as JSON at error level before saving.
        LogUtils.e(JSON.toJSONString(beanStroke));
        // insert() returns the new row id, or -1 when nothing was stored.
        return ((BeanStroke) model).insert() > 0;
    }

    public static boolean saveDeleteStroke(DeleteStrokeModel model) {
        // True only when the insert produced a positive row id.
        return ((BeanDeleteStroke) model).insert() > 0;
    }

    public static boolean saveDeleteStrokes(List<DeleteStrokeModel> list) {
        // Same transaction pattern as the stroke list overload, and likewise the result is always
        // true.
        ArrayList tempList = new ArrayList<>(list);
        FlowManager.getDatabase(AppDatabase.class)
                .executeTransaction(new ProcessModelTransaction.
                        Builder<>(BaseModel::insert).addAll(tempList).build());
        return true;
    }

    public static List<StrokeModel> getUploadList(String username) {
        // Only rows whose e column is 0 and whose username matches are returned; the result is
        // copied into a new list typed as StrokeModel.
        List<BeanStroke> strokeList = SQLite.select().from(BeanStroke.class)
                .where(BeanStroke_Table.e.eq(0))
                .and(BeanStroke_Table.username.eq(username)).queryList();
        return new ArrayList<>(strokeList);
    }

    public static List<DeleteStrokeModel> getDeleteList(String username) {
        // Every stored deletion for the user is returned, with no filter beyond the username.
        List<BeanDeleteStroke> strokeList = SQLite.select().from(BeanDeleteStroke.class)
                .where(BeanDeleteStroke_Table.userName.eq(username)).queryList();
        return new ArrayList<>(strokeList);
    }

    public static boolean uploadStroke(String userRecordId, int pageNum, List<StrokeModel> strokeList) {
        // Without a logged-in user nothing is sent, no toast is shown and the local rows stay.
        if (UserManager.currentUserInfo == null) {
            return false;
        }
        ZBParams params = new ZBParams();
        // Strokes go in the request body as a list, together with the page number and record id.
        params.addBodyParam("strokeList", strokeList);
		params.addBodyParam("pageNum", pageNum);
		params.addBodyParam("userRecordId", userRecordId);
        ZBResultObject object = BusinessUtil.getObject(BusinessType.createStroke, params, Boolean.class);
        if (object.isSuccess()) {
            // Local rows are deleted as soon as the request succeeds, before the server's boolean
            // is read, so they are gone even when that result is false.
            strokeList.forEach(strokeModel -> ((BeanStroke) strokeModel).delete());
            return (boolean) object.getResult();
        } else {
            // The toast is posted to the UI thread so it can be shown from a background caller;
            // with no top activity the failure is silent.
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AActivityBase.showToast(object.getMessage());
                    }
                });
            }
        }
        // Reached after a failed request; the local rows are left in place.
        return false;
    }

    public static boolean deleteStroke(String userRecordId, int pageNum, List<DeleteStrokeModel> strokeList) {
        // Duplicate st values collapse while first-seen order is kept, e.g. st values 5, 5, 9 are
        // sent as [5, 9].
        List<Long> stList = strokeList.stream().map(DeleteStrokeModel::getSt).distinct().collect(Collectors.toList());

        ZBParams params = new ZBParams();
		params.addBodyParam("pageNum", pageNum);
		params.addBodyParam("userRecordId", userRecordId);
		params.addBodyParam("stList", stList);
		
        ZBResultObject object = BusinessUtil.getObject(BusinessType.deleteStroke, params, Boolean.class);
        if (object.isSuccess()) {
            // Every local deletion record passed in is removed, duplicates included, even though
            // only distinct st values were sent.
            strokeList.forEach(strokeModel -> ((BeanDeleteStroke) strokeModel).delete());
            return (boolean) object.getResult();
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

    public static JSONObject getPageStroke(String userRecordId, int pageNum) {
        ZBParams params = new ZBParams();
        // Parameters travel in the URL here, so pageNum is turned into a string.
        params.addUrlParam("userRecordId", userRecordId);
		params.addUrlParam("pageNum", String.valueOf(pageNum));
        ZBResultObject object = BusinessUtil.getObject(BusinessType.findStroke, params, JSONObject.class);
        if (object.isSuccess()) {
            JSONObject resultObject = (JSONObject) object.getResult();
            List<IllustrationModel> illustrationModelList = JSONArray.parseArray(resultObject.getString("illustrationList"), IllustrationModel.class);
            // The whole result object is returned as received; after a failure the caller gets
            // null.
            return resultObject;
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
        return null;
    }

    public static MomentStrokeModel getPageStroke1(String userRecordId, int pageNum) {
        ZBParams params = new ZBParams();
		params.addUrlParam("userRecordId", userRecordId);
		params.addUrlParam("pageNum", String.valueOf(pageNum));
        // Same findStroke request as getPageStroke, but the result is bound directly to a
        // MomentStrokeModel.
        ZBResultObject object = BusinessUtil.getObject(BusinessType.findStroke, params, MomentStrokeModel.class);
        if (object.isSuccess()) {
			return (MomentStrokeModel) object.getResult();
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
        return null;
    }

	public static boolean deleteStroke1(String userRecordId, int pageNum, List<StrokeModel> strokeList) {
		// Unlike deleteStroke, st values keep duplicates and order, e.g. 5, 5, 9 is sent as [5, 5,
		// 9].
		List<Long> stList = new ArrayList<>();
		for (int i = 0; i < strokeList.size(); i++) {
			stList.add(strokeList.get(i).getSt());
		}
		ZBParams params = new ZBParams();
		params.addBodyParam("userRecordId", userRecordId);
		params.addBodyParam("pageNum", pageNum);
		params.addBodyParam("stList", stList);

		ZBResultObject object = BusinessUtil.getObject(BusinessType.deleteStroke, params, Boolean.class);
		// Success of the request alone yields true; the server's boolean is not read, no local
		// rows are deleted and no toast is shown on failure.
		if (object.isSuccess()) {
			return true;
		}
		return false;
	}
}
