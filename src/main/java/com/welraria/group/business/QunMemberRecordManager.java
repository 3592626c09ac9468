/*
 * Loads members' record data for groups, and the strokes and illustrations of record pages.
 * getMyRecordList collects the ids in QunManager.joinQunList and queries records for the current
 * user across them, keeping the result in the static qunMemberRecordList, so
 * QunManager.getJoinQunList must have run first. The record lists and the record detail turn each
 * record's comma-separated writePages string into a list of page numbers. pageDataUntil fetches
 * one page's strokes and illustrations. It loads each illustration from a local file cache under
 * MyApp.IllustrationPath(), or downloads and caches it, then passes both lists to a callback; an
 * overload returns the page as one model instead.
 */
package com.welraria.group.business;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welraria.bitmap.ZBBitmapUtil;
import com.welraria.group.MyApp;
import com.welraria.group.model.IllustrationModel;
import com.welraria.group.model.JoinQunModel;
import com.welraria.group.model.MemberRecordDetailModel;
import com.welraria.group.model.MomentModel;
import com.welraria.group.model.MomentStrokeModel;
import com.welraria.group.model.QunMemberRecordModel;
import com.welraria.group.model.StrokeModel;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.httpclient.ZBParams;
import com.welraria.httpclient.ZBResultObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class QunMemberRecordManager {

    /**
     * Reset to a new empty list at the start of every getMyRecordList call, so a failed or empty
     * query never leaves older records in place.
     */
    public static List<QunMemberRecordModel> qunMemberRecordList = new ArrayList<>();

    public static List<QunMemberRecordModel> getMyRecordList() {
        qunMemberRecordList = new ArrayList<>();
        List<String> qunIds = QunManager.joinQunList.stream().map(JoinQunModel::getId).collect(Collectors.toList());
        // With no joined groups no request is made, and the empty list is returned.
        if (qunIds.size() > 0) {
            ZBParams params = new ZBParams();
            params.addBodyParam("qunIds", qunIds);
            // UserManager.currentUserInfo must be set before this runs, because its user id is
            // read without a check.
            params.addBodyParam("userId", UserManager.currentUserInfo.getUserId());
            ZBResultObject<JSONArray> resultObject = BusinessUtil.getObject(BusinessType.memberRecordListByQunIds, params, JSONArray.class);
            if (resultObject.isSuccess()) {
                qunMemberRecordList = JSONArray.parseArray(JSON.toJSONString(resultObject.getResult()), QunMemberRecordModel.class);
                for (QunMemberRecordModel recordModel : qunMemberRecordList) {
                    List<Integer> pageList = new ArrayList<>();
                    // Example: "3,5,,x,7" gives [3,5,7]. The empty piece is skipped, and "x" fails
                    // parseInt, is logged and is skipped. A padded piece such as " 4" also fails
                    // parseInt. When writePages is null or empty, setWritePageList is not called.
                    if (!TextUtils.isEmpty(recordModel.getWritePages())) {
                        String[] pages = recordModel.getWritePages().split(",");
                        for (String item : pages) {
                            if (!TextUtils.isEmpty(item)) {
                                try {
                                    int pageNo = Integer.parseInt(item);
                                    pageList.add(pageNo);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        recordModel.setWritePageList(pageList);
                    }
                }
            }
        }
        return qunMemberRecordList;
    }

    /**
     * Uses the same endpoint as getMyRecordList but for one group and any user, wrapping qunId in
     * a one-element list. The static list is left alone, and a failure yields an empty list with
     * no toast.
     */
    public static List<QunMemberRecordModel> getMemberRecordList(String qunId, String userId) {
        List<QunMemberRecordModel> recordModels = new ArrayList<>();
        ZBParams params = new ZBParams();
        params.addBodyParam("qunIds", Arrays.asList(qunId));
        params.addBodyParam("userId", userId);
        ZBResultObject<JSONArray> resultObject = BusinessUtil.getObject(BusinessType.memberRecordListByQunIds, params, JSONArray.class);
        if (resultObject.isSuccess()) {
            recordModels = JSONArray.parseArray(JSON.toJSONString(resultObject.getResult()), QunMemberRecordModel.class);
            for (QunMemberRecordModel recordModel : recordModels) {
                List<Integer> pageList = new ArrayList<>();
                if (!TextUtils.isEmpty(recordModel.getWritePages())) {
                    String[] pages = recordModel.getWritePages().split(",");
                    for (String item : pages) {
                        if (!TextUtils.isEmpty(item)) {
                            try {
                                int pageNo = Integer.parseInt(item);
                                pageList.add(pageNo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    recordModel.setWritePageList(pageList);
                }
            }
        }
        return recordModels;
    }

    /**
     * Lists records by group record id through a different endpoint, with the same page parsing
     * and the same empty-list fallback without a toast.
     */
    public static List<QunMemberRecordModel> getMemberRecordList(String qunRecordId) {
        List<QunMemberRecordModel> recordModels = new ArrayList<>();
        ZBParams params = new ZBParams();
        params.addUrlParam("qunRecordId", qunRecordId);
        ZBResultObject<JSONArray> resultObject = BusinessUtil.getObject(BusinessType.memberRecordListByQunRecordId, params, JSONArray.class);
        if (resultObject.isSuccess()) {
            recordModels = JSONArray.parseArray(JSON.toJSONString(resultObject.getResult()), QunMemberRecordModel.class);
            for (QunMemberRecordModel recordModel : recordModels) {
                List<Integer> pageList = new ArrayList<>();
                if (!TextUtils.isEmpty(recordModel.getWritePages())) {
                    String[] pages = recordModel.getWritePages().split(",");
                    for (String item : pages) {
                        if (!TextUtils.isEmpty(item)) {
                            try {
                                int pageNo = Integer.parseInt(item);
                                pageList.add(pageNo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    recordModel.setWritePageList(pageList);
                }
            }
        }
        return recordModels;
    }

    public static MemberRecordDetailModel getMemberRecordDetail(String userRecordId) {
        ZBParams params = new ZBParams();
        params.addUrlParam("userRecordId", userRecordId);
        ZBResultObject<MemberRecordDetailModel> result = BusinessUtil.getObject(BusinessType.qunMemberRecordInfo, params, MemberRecordDetailModel.class);
        if (result.isSuccess()) {
            MemberRecordDetailModel model = result.getResult();
            List<Integer> pageList = new ArrayList<>();
            // The page parsing works on getUserRecordInfo(), which must be non-null in a
            // successful response for the model to be returned.
            if (!TextUtils.isEmpty(model.getUserRecordInfo().getWritePages())) {
                String[] pages = model.getUserRecordInfo().getWritePages().split(",");
                for (String item : pages) {
                    if (!TextUtils.isEmpty(item)) {
                        try {
                            int pageNo = Integer.parseInt(item);
                            pageList.add(pageNo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                model.getUserRecordInfo().setWritePageList(pageList);
            }
            return model;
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

    /**
     * Returns the server's role value, or null after the toast on failure.
     */
    public static Integer getUserRole(String userRecordId) {
        ZBParams params = new ZBParams();
        params.addUrlParam("userRecordId", userRecordId);

        ZBResultObject<Integer> result = BusinessUtil.getObject(BusinessType.getUserRole, params, Integer.class);
        if (result.isSuccess()) {
            return result.getResult();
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

    /**
     * Sends no parameters. The prepared empty list is returned only on failure; success returns
     * the parsed list.
     */
    public static List<MomentModel> latestRecords() {
        ZBParams params = new ZBParams();
        List<MomentModel> list = new ArrayList<>();
        ZBResultObject<JSONArray> result = BusinessUtil.getObject(BusinessType.latestRecords, params, JSONArray.class);

        if (result.isSuccess()) {
            return JSONArray.parseArray(result.getResult().toJSONString(), MomentModel.class);
        } else {
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AActivityBase.showToast(result.getMessage());
                    }
                });
            }
            return list;
        }
    }

    /**
     * Runs synchronously and calls the callback on the calling thread, and only when the request
     * succeeds. On failure the callback is never invoked, so callers must not wait on it. page and
     * until are sent as decimal strings.
     */
    public static void pageDataUntil(int page, long until, String userRecordId, StrokeGetFinishInterface callback) {
        ZBParams params = new ZBParams();
        params.addUrlParam("pageNum", "" + page);
        params.addUrlParam("until", "" + until);
        params.addUrlParam("userRecordId", userRecordId);

        ZBResultObject<JSONObject> resultObject = BusinessUtil.getObject(BusinessType.pageDataUntil, params, JSONObject.class);
        if (resultObject.isSuccess()) {
            List<StrokeModel> strokes;
            List<IllustrationModel> illustrations;
            JSONObject jsonObject = resultObject.getResult();
            // A null payload still counts as success and gives the callback two empty lists.
            if (jsonObject != null) {
                List<BeanStroke> beanStrokes = JSONArray.parseArray(jsonObject.getString("strokeList"), BeanStroke.class);
                illustrations = JSONArray.parseArray(jsonObject.getString("illustrationList"), IllustrationModel.class);
                // A missing illustrationList parses to null, so it is replaced to give the loop
                // and the callback an empty list.
                if (illustrations == null) {
                    illustrations = new ArrayList<>();
                }
                for (IllustrationModel illustrationModel : illustrations) {
                    // Prefer the cached local copy, otherwise download and cache it
                    String localPath = illustrationFile(illustrationModel.getImageName());
                    // A null localPath skips both the cache read and the cache write, so that
                    // image is downloaded on every call.
                    Bitmap bitmap = localPath != null ? ZBBitmapUtil.getLocalImage(localPath) : null;
                    if (bitmap == null) {
                        bitmap = ZBBitmapUtil.getUrlImageUnCache("https://images.example/illustration/" + illustrationModel.getImageName());
                        if (localPath != null) {
                            // Saving the download to the cache path lets later calls load the
                            // local file instead.
                            ZBBitmapUtil.saveBitmap(bitmap, localPath);
                        }
                    }
                    // The Bitmap is attached to the model itself, so the callback receives
                    // illustrations that already carry their images.
                    illustrationModel.setImage(bitmap);
                }
                // A missing strokeList becomes an empty list; otherwise the parsed BeanStroke
                // items are copied into a new list that is passed as the stroke list.
                strokes = beanStrokes == null ? new ArrayList<>() : new ArrayList(beanStrokes);
            } else {
                strokes = new ArrayList<>();
                illustrations = new ArrayList<>();
            }
            if (callback != null) {
                callback.onStrokeGetFinish(strokes, illustrations);
            }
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
    }

    /**
     * Makes the same request as the callback form, but parses the whole payload straight into
     * MomentStrokeModel and loads no illustrations. It returns null after the toast on failure.
     */
    public static MomentStrokeModel pageDataUntil(int page, long until, String userRecordId) {
        ZBParams params = new ZBParams();
        params.addUrlParam("pageNum", "" + page);
        params.addUrlParam("until", "" + until);
        params.addUrlParam("userRecordId", userRecordId);

        ZBResultObject<MomentStrokeModel> resultObject = BusinessUtil.getObject(BusinessType.pageDataUntil, params, MomentStrokeModel.class);
        if (resultObject.isSuccess()) {
            return resultObject.getResult();
        }
        if (AActivityBase.getTopActivity() != null) {
            AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AActivityBase.showToast(resultObject.getMessage());
                }
            });
        }
        return null;
    }

    /**
     * Builds <IllustrationPath>/<imageName>.jpg and returns it only when its canonical path lies
     * inside the illustration directory. Otherwise, or on an IOException, it returns null, and the
     * caller neither reads nor writes a cache file.
     */
    private static String illustrationFile(String imageName) {
        String path = MyApp.IllustrationPath() + "/" + imageName + ".jpg";
        try {
            String basePath = new File(MyApp.IllustrationPath() + "/").getCanonicalPath();
            // The trailing separator on the prefix stops a sibling folder whose name merely starts
            // the same way from matching. With base /d/illus, /d/illus2/a.jpg fails while
            // /d/illus/a.jpg passes. A name such as ../x resolves outside the directory and also
            // fails.
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            if (new File(path).getCanonicalPath().startsWith(prefix)) {
                return path;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Receives one page's strokes and illustrations from the callback form of pageDataUntil. Both
     * lists are non-null whenever it is called.
     */
    public interface StrokeGetFinishInterface {
        public void onStrokeGetFinish(List<StrokeModel> strokeList, List<IllustrationModel> illustrationList);
    }
}
