/*
 * Wraps each group-task server call as one static method: it fills a ZBParams with body, URL or
 * file parameters, sends it through BusinessUtil.getObject under a BusinessType, and turns the
 * ZBResultObject into a model, list or boolean. List endpoints are requested as String and parsed
 * with JSONArray.parseArray. On failure, several calls post the server message as a toast on the
 * top activity's UI thread, and every call returns false, null or an empty list. taskListOnMy also
 * replaces the static mQunTaskModelList cache. getTaskPageImage stands apart: it renders one
 * page's illustrations and strokes into a bitmap and hands that bitmap to a callback on the main
 * thread.
 */
package com.welraria.group.business;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.welraria.bitmap.ZBBitmapUtil;
import com.welraria.common.ZBFileUtil;
import com.welraria.common.ZBFormUtil;
import com.welraria.common.ZBStrokeUtil;
import com.welraria.common.ZBTimeUtil;
import com.welraria.group.MyApp;
import com.welraria.group.model.FileModel;
import com.welraria.group.model.FinishDetailQunTaskModel;
import com.welraria.group.model.GroupTaskFinishModel;
import com.welraria.group.model.GroupTaskModel;
import com.welraria.group.model.QunTaskOnAllModel;
import com.welraria.group.model.ReviewModel;
import com.welraria.group.model.ReviewStrokeModel;
import com.welraria.group.model.StrokeModel;
import com.welraria.group.model.TaskIllustrationModel;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.httpclient.ZBFileParam;
import com.welraria.httpclient.ZBParams;
import com.welraria.httpclient.ZBResultObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * description: 任务相关业务
 */
public class QunTaskManager {

    /*区间内群老师布置的任务*/
    public static List<QunTaskOnAllModel> taskListOnAll(String qunId, Long endTime) {
        ZBParams params = new ZBParams();
        params.addBodyParam("qunId", qunId);
        // endTime is optional; when it is null, no endTime key is sent at all.
        if (endTime != null) {
            params.addBodyParam("endTime", endTime);
        }
        ZBResultObject resultObject = BusinessUtil.getObject(BusinessType.taskListOnAll, params, String.class);
        if (resultObject.isSuccess()) {
            // The result arrives as JSON text and is parsed into QunTaskOnAllModel items; failure
            // returns null rather than an empty list and shows no toast, so callers must check for
            // null.
            return JSONArray.parseArray((String) resultObject.getResult(), QunTaskOnAllModel.class);
        } else {
            return null;
        }
    }


    /*缓存群任务*/
    public static List<GroupTaskModel> mQunTaskModelList=new ArrayList<>();

    /*获取我的群任务*/
    public static List<GroupTaskModel> taskListOnMy() {
            ZBParams params = new ZBParams();
            ZBResultObject resultObject = BusinessUtil.getObject(BusinessType.taskListOnMy, params, String.class);
            if (resultObject.isSuccess()) {
                // Replaces the shared static cache with the freshly parsed list and returns that
                // same instance, so a caller that mutates the returned list also changes the
                // cache. A failed call leaves the previous cache untouched and hands back a new
                // empty list.
                mQunTaskModelList= JSONArray.parseArray((String) resultObject.getResult(), GroupTaskModel.class);
                return mQunTaskModelList;
            } else {
                return new ArrayList<GroupTaskModel>();
            }

    }

    /*创建群任务*/
    public static boolean addQunTask(long beginTime, long endTime, String ids, String pages, String qunId,String qunRecordId,String taskContent, String taskTitle, List<FileModel> fileModelList) {

        ZBParams params = new ZBParams();
        params.addBodyParam("beginTime", beginTime);
        params.addBodyParam("endTime", endTime);
        // finishCanImage is always sent as 0, and reviewUsers carries the ids string unchanged.
        params.addBodyParam("finishCanImage", 0);
        params.addBodyParam("reviewUsers", ids);
        params.addBodyParam("qunId", qunId);
        // Each attached file is read fully into memory and added under the repeated part name
        // files; an empty list sends no file parts, while a null list throws NullPointerException
        // here.
        for (FileModel file:fileModelList){
            params.addBodyFileParam("files", new ZBFileParam(file.getFileName(), ZBFileUtil.readAllBytes(file.getFilePath())));
        }
        params.addBodyParam("qunRecordId", qunRecordId);
        params.addBodyParam("taskContent",taskContent);
        params.addBodyParam("taskTitle", taskTitle);
        ZBResultObject resultObject = BusinessUtil.getObject(BusinessType.addQunTask, params, Boolean.class);
        if (resultObject.isSuccess()) {
            // Success returns the server's own boolean, so a successful call can still report
            // false.
            return (boolean) resultObject.getResult();
        } else {
            // The failure toast goes through the top activity's runOnUiThread, which lets this
            // method run on a worker thread; with no top activity the error is silent and only
            // false comes back.
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AActivityBase.showToast(resultObject.getMessage());
                    }
                });
            }
            return false;
        }
    }

    /*删除群任务*/
    public static boolean deleteQunTask(String id) {
        ZBParams params = new ZBParams();
        // The task id travels as the URL parameter qunTaskId, not in the body.
        params.addUrlParam("qunTaskId", id);
        ZBResultObject resultObject = BusinessUtil.getObject(BusinessType.deleteQunTask, params, Boolean.class);
        if (resultObject.isSuccess()) {
            return (boolean) resultObject.getResult();
        } else {
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AActivityBase.showToast(resultObject.getMessage());
                    }
                });
            }
            return false;
        }

    }


    /*查询任务详情*/
    public static GroupTaskModel dealInfoList(String id) {
        ZBParams params = new ZBParams();
        params.addUrlParam("taskId", id);
        // Same lookup shape as infoQunTask but under BusinessType.dealtInfo; the payload is
        // deserialized straight into GroupTaskModel.
        ZBResultObject resultObject = BusinessUtil.getObject(BusinessType.dealtInfo, params, GroupTaskModel.class);
        if (resultObject.isSuccess()) {
            return (GroupTaskModel) resultObject.getResult();
        } else {
            return null;
        }

    }


    /*查询任务详情*/
    public static GroupTaskModel infoQunTask(String id) {
        ZBParams params = new ZBParams();
        params.addUrlParam("taskId", id);
        ZBResultObject resultObject = BusinessUtil.getObject(BusinessType.infoQunTask, params, GroupTaskModel.class);
        if (resultObject.isSuccess()) {
            return (GroupTaskModel) resultObject.getResult();
        } else {
            return null;
        }

    }

    /*完成群任务*/
    public static boolean finishQunTask(String id, String opUserRecordId, String pages) {
        ZBParams params = new ZBParams();
        params.addBodyParam("taskId", id);
        params.addBodyParam("userRecordId", opUserRecordId);
        // pages is forwarded as an opaque string, together with the task and the acting user
        // record.
        params.addBodyParam("pages", pages);
        ZBResultObject resultObject = BusinessUtil.getObject(BusinessType.finishQunTask, params, Boolean.class);
        if (resultObject.isSuccess()) {
            return (boolean) resultObject.getResult();
        } else {
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AActivityBase.showToast(resultObject.getMessage());
                    }
                });
            }
            return false;
        }
    }


    /*获取群任务完成情况*/
    public static FinishDetailQunTaskModel finishDetailQunTask(String taskId) {
        ZBParams params = new ZBParams();
        params.addUrlParam("taskId", taskId);
        ZBResultObject resultObject = BusinessUtil.getObject(BusinessType.finishDetailQunTask, params, FinishDetailQunTaskModel.class);
        if (resultObject.isSuccess()) {
            return (FinishDetailQunTaskModel) resultObject.getResult();
        } else {
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AActivityBase.showToast(resultObject.getMessage());
                    }
                });
            }
            // After the toast, null is returned, so callers need a null check before reading the
            // detail.
            return null;
        }
    }


    /**
     * 获取历史任务
     * @return
     */
    public static List<GroupTaskModel>getHistoryTask(){
        ZBParams params=new ZBParams();
        ZBResultObject resultObject = BusinessUtil.getObject(BusinessType.listHistoryTask, params, String.class);
        if (resultObject.isSuccess()) {
            // Unlike taskListOnAll, failure here yields an empty list; this method does not touch
            // mQunTaskModelList.
            return  JSONArray.parseArray((String) resultObject.getResult(), GroupTaskModel.class);
        } else {
            return new ArrayList<GroupTaskModel>();
        }
    }


    /*修改群任务*/
    public static boolean modifyQunTask(long beginTime,long endTime, String reviewUsers, String fileIds,String qunTaskId,String qunRecordId, String taskContent,String taskTitle,List<FileModel> fileModelList) {
        ZBParams params = new ZBParams();
        // Times are sent as decimal strings via String.valueOf, whereas addQunTask adds the long
        // values directly.
        params.addBodyParam("beginTime", String.valueOf(beginTime));
        params.addBodyParam("endTime",String.valueOf(endTime));
        // Logs both times in readable form; it has no effect on the request.
        Log.e("---time",ZBTimeUtil.stampToDate(beginTime)+"---"+ZBTimeUtil.stampToDate(endTime,"yyyy-MM-dd HH:mm"));

        params.addBodyParam("finishCanImage", 0);
        params.addBodyParam("qunRecordId", qunRecordId);
        params.addBodyParam("reviewUsers", reviewUsers);
        params.addBodyParam("qunTaskId", qunTaskId);
        params.addBodyParam("fileIds", fileIds);
        // New attachments are read fully into memory and sent as repeated files parts, as in
        // addQunTask.
        for (FileModel file:fileModelList){
            params.addBodyFileParam("files", new ZBFileParam(file.getFileName(), ZBFileUtil.readAllBytes(file.getFilePath())));
        }
        params.addBodyParam("taskContent",taskContent);
        params.addBodyParam("taskTitle", taskTitle);
        ZBResultObject resultObject = BusinessUtil.getObject(BusinessType.modifyQunTask, params, Boolean.class);
        if (resultObject.isSuccess()) {
            return (boolean) resultObject.getResult();
        } else {
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AActivityBase.showToast(resultObject.getMessage());
                    }
                });
            }
            return false;
        }

    }

    /**
     * 获取任务完成情况列表
     * @param qunTaskId
     * @return
     */
    public static List<GroupTaskFinishModel>getTaskFinishList(String qunTaskId){
        ZBParams params=new ZBParams();
        params.addUrlParam("qunTaskId",qunTaskId);
        ZBResultObject resultObject = BusinessUtil.getObject(BusinessType.getTaskFinishList, params, String.class);
        if (resultObject.isSuccess()) {
            // Both a failed call and an empty server list yield an empty list here, with no toast.
            return JSONArray.parseArray((String)resultObject.getResult(),GroupTaskFinishModel.class);
        } else {
            return new ArrayList<GroupTaskFinishModel>();
        }
    }


    /**
     * 点评群任务
     * @param taskId
     * @param reviewStatus
     * @param content
     * @param reviewStrokeModelList
     * @return
     */
    public static boolean qunTaskReview(String taskId, int reviewStatus, String content, List<ReviewStrokeModel> reviewStrokeModelList) {
        ZBParams params = new ZBParams();
        params.addBodyParam("taskId", taskId);
        params.addBodyParam("reviewStatus", reviewStatus);
        params.addBodyParam("reviewComment", content);
        // The stroke list is added as one body value; how it is serialized depends on ZBParams.
        params.addBodyParam("reviewStrokeList", reviewStrokeModelList);
        ZBResultObject resultObject = BusinessUtil.getObject(BusinessType.qunTaskReview, params, Boolean.class);
        if (resultObject.isSuccess() ) {
            // Returns true on any success without reading the Boolean payload, unlike addQunTask.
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
            return false;
        }
    }

    /**
     * 书籍点评列表
     * @param userRecordId
     * @return
     */
    public static List<ReviewModel> bookReviewList(String userRecordId){
        ZBParams params=new ZBParams();
        params.addUrlParam("userRecordId",userRecordId);
        ZBResultObject result=BusinessUtil.getObject(BusinessType.bookReviewList,params,JSONArray.class);
        if(result.isSuccess()){
            // The JSONArray result is turned back into text and parsed into ReviewModel items;
            // Optional maps a null parse to an empty list.
            List<ReviewModel>list=Optional.ofNullable(JSONArray.parseArray(((JSONArray) result.getResult()).toJSONString(),ReviewModel.class)).orElse(new ArrayList<>());
            // Each model's comma-separated pages string becomes integers for setPageList. Empty
            // pieces are skipped, dots are removed before parsing, and pieces that still fail to
            // parse are logged and dropped, so "1,,3,x" gives [1, 3] and "12." gives 12.
            for (ReviewModel model:list){
                List<Integer> pageList = new ArrayList<>();
                if (!TextUtils.isEmpty(model.getPages())) {
                    for (String page : model.getPages().split(",")) {
                        if (!TextUtils.isEmpty(page)) {
                            try {
                                pageList.add(Integer.parseInt(page.replace(".", "")));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // The page list is set even when pages is empty, so every returned model carries a
                // non-null list.
                model.setPageList(pageList);
            }
            return list;
        }else{
            if(AActivityBase.getTopActivity()!=null){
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


    /**
     * 群点评批注
     * @param qunTaskId
     * @param comment
     * @param userId
     * @return
     */
    public static boolean qunTaskReviewComment(String qunTaskId, String comment, String userId) {
        ZBParams params = new ZBParams();
        params.addBodyParam("qunTaskId", qunTaskId);
        params.addBodyParam("reviewComment", comment);
        params.addBodyParam("userId", userId);

        // Like qunTaskReview, the Boolean payload is ignored, and any success returns true.
        ZBResultObject resultObject = BusinessUtil.getObject(BusinessType.qunTaskReviewComment, params, Boolean.class);
        if (resultObject.isSuccess() ) {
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
            return false;
        }
    }


    /**
     * 获取页面海报（x与y是左上角点）
     * @param illustrationModelList ： 插图模型
     * @param pageNum ： 页码
     * @param strokeList ： 笔迹
     * @param width ： 原始画布（正常画布）尺度
     * @param height ： 原始画布（正常画布）尺度
     * @param scale ： 缩放系数
     */
    public static void getTaskPageImage( List<TaskIllustrationModel> illustrationModelList,int pageNum, List<StrokeModel> strokeList, double width, double height, float scale, ZBBitmapUtil.BitmapGetFinishInterface bitmapGetFinishInterface) {
        // A null stroke list returns at once without calling the callback, so a caller waiting for
        // the bitmap receives nothing.
        if (strokeList == null) {
            return;
        }
        // The bitmap size is the form size times ZBFormUtil.FormChangeSize times scale, truncated
        // to int; a zero size makes Bitmap.createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap((int) (ZBFormUtil.FormChangeSize *width *scale), (int) (height *ZBFormUtil.FormChangeSize *scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // fscale maps form units to bitmap pixels; apart from the int truncation above, it equals
        // FormChangeSize times scale.
        float fscale = (float) (bitmap.getWidth() / width);
        if (illustrationModelList != null && illustrationModelList.size() > 0) {
            for (TaskIllustrationModel illustrationModel : illustrationModelList) {
                if (illustrationModel != null) {
                    // Each image is looked up first in a local file named after the image with a
                    // .jpg suffix. On a miss, it is downloaded without cache and saved to that
                    // file so the next render stays local; a failed download skips only that
                    // illustration.
                    Bitmap image=ZBBitmapUtil.getLocalImage(MyApp.IllustrationPath()+"/"+illustrationModel.getImageName()+".jpg");
                    if(image==null){
                        image=ZBBitmapUtil.getUrlImageUnCache("https://illustrations.example/illustration/"+illustrationModel.getImageName());
                        if(image==null){
                            continue;
                        }
                        ZBBitmapUtil.saveBitmap(image,MyApp.IllustrationPath()+"/"+illustrationModel.getImageName()+".jpg");
                    }
                    // The loaded bitmap is stored on the model itself, so the caller's list items
                    // are changed.
                    illustrationModel.setImage(image);
                    // w and h scale image pixels to the illustration's box in bitmap pixels. For
                    // example, fscale 4, box width 50 and an image 200 px wide give w = 4*50/200 =
                    // 1, so the image is drawn 200 px wide.
                    float w = fscale * illustrationModel.getWidth() / illustrationModel.getImage().getWidth();
                    float h = fscale * illustrationModel.getHeight() / illustrationModel.getImage().getHeight();
                    Matrix matrix = new Matrix();
                    // Order matters: first scale about the origin, then move the top-left corner
                    // to (x, y) in bitmap pixels, then rotate by getRotate degrees around the box
                    // centre. Rotating before the translate would turn the image around the bitmap
                    // origin instead.
                    matrix.preScale(w, h, 0, 0);
                    matrix.postTranslate(fscale * illustrationModel.getX(), fscale * illustrationModel.getY());
                    matrix.postRotate(illustrationModel.getRotate(), fscale * illustrationModel.getX() + fscale * illustrationModel.getWidth() / 2, fscale * illustrationModel.getY() + fscale * illustrationModel.getHeight() / 2);
                    canvas.drawBitmap(illustrationModel.getImage(), matrix, null);

                }
            }
        }

        for (StrokeModel strokeModel : strokeList) {
            // 颜色为空的笔迹则跳过
            if (TextUtils.isEmpty(strokeModel.getC())) {
                continue;
            }
            // 把笔迹时首次加载时，要解析为点模型
            if (!TextUtils.isEmpty(strokeModel.getP()) && strokeModel.getPoints().size() == 0) {
                // Parsed points are appended to the model's own list, so later renders of the same
                // stroke find it non-empty and skip parsing.
                strokeModel.getPoints().addAll(ZBStrokeUtil.getPoints(strokeModel.getP()));

            }
            try {
                // Each stroke is drawn inside its own try, so an exception such as
                // Color.parseColor rejecting the colour string drops only that stroke.
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeJoin(Paint.Join.ROUND);// 圆角
                paint.setStrokeCap(Paint.Cap.ROUND); // 圆头
                paint.setColor(Color.parseColor(strokeModel.getC()));
                // The width is the stored thickness T times scale, and the path is built with the
                // same scale factor; a null path is skipped.
                paint.setStrokeWidth(strokeModel.getT() * scale);
                Path path = ZBStrokeUtil.buildBezierPath(strokeModel.getPoints(), scale);
                if (path != null) {
                    canvas.drawPath(path, paint);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // All drawing, including any illustration download, runs on the calling thread; only the
        // finished bitmap is posted to the main looper. With a null callback, the drawn bitmap is
        // discarded.
        if(bitmapGetFinishInterface!=null){
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    bitmapGetFinishInterface.onBitmapGetFinish(bitmap);
                }
            });
        }

    }


}
