/*
 * Creates and edits the illustrations placed on a page. createImage builds a local model from a
 * bitmap saved to the illustration folder and sends no request. addIllustration,
 * modifyIllustration and deleteIllustration send the position, size, layer and rotation through
 * BusinessUtil.getObject and report only success or failure, without toasts. getList returns a new
 * empty list without a request.
 */
package com.welraria.group.business;

import android.graphics.Bitmap;

import com.welraria.bitmap.ZBBitmapUtil;
import com.welraria.group.MyApp;
import com.welraria.group.model.IllustrationModel;
import com.welraria.httpclient.ZBFileParam;
import com.welraria.httpclient.ZBParams;
import com.welraria.httpclient.ZBResultObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class IllustrationManager {
    /**
     * 用于离线创建图片
     *@param memberRecordId 操作用户id
     *@param pageNumber 创建的页码
     *@param x
     *@param y
     *@param width
     *@param height
     *@param rotationAngle
     *@param z
     *@return
     */
    public static IllustrationModel createImage(Bitmap bitmap, String memberRecordId, int pageNumber, int x, int y, int width
            , int height , int rotationAngle, int z   ){
        //将图片保存成文件
        String fileName = UUID.randomUUID().toString()+".jpg";       // 文件名
        // The bitmap is saved under MyApp.IllustrationPath(). The model is built only if that
        // write succeeds; otherwise null is returned.
        if (ZBBitmapUtil.saveBitmap(bitmap, MyApp.IllustrationPath() + "/" + fileName+".jpg")){
            IllustrationModel model = new IllustrationModel();
            // The id is a second random UUID, separate from the one used in fileName, so the id
            // and the image name do not match.
            model.setId(UUID.randomUUID().toString());
            model.setWidth(width);
            model.setHeight(height);
            model.setX(x);
            model.setY(y);
            model.setZ(z);
            model.setMemberRecordId(memberRecordId);
            model.setRotate(rotationAngle);
            model.setPageNum(pageNumber);
            model.setImageName(fileName);
            // The creation time is stored as epoch milliseconds, and the bitmap is kept in memory
            // on the model as well as in the saved file.
            model.setCreateTime(System.currentTimeMillis());
            model.setImage(bitmap);

            return model;
        }

        return null;
    }

    /**
     * 添加插图
     * @param memberRecordId 操作用户id
     * @param pageNumber 创建的页码
     * @param width
     * @param height
     * @param x
     * @param y
     * @param z
     * @param rotationAngle
     * @return
     */
    public static IllustrationModel addIllustration(String memberRecordId, int pageNumber, int width, int height, int x
            , int y , int z, int rotationAngle,String fileName,byte[] bitmaps   ){
        ZBParams params = new ZBParams();
        // All geometry values go as body parameters, with rotationAngle under the key rotate. The
        // image bytes go as a file parameter named "file" under the given fileName.
        params.addBodyParam("memberRecordId",memberRecordId);
        params.addBodyParam("pageNum",pageNumber);
        params.addBodyParam("width",width);
        params.addBodyParam("height",height);
        params.addBodyParam("x",x);
        params.addBodyParam("y",y);
        params.addBodyParam("z",z);
        params.addBodyParam("rotate",rotationAngle);
        params.addBodyFileParam("file",new ZBFileParam(fileName,bitmaps));
        ZBResultObject<IllustrationModel> resultObject = BusinessUtil.getObject(BusinessType.addIllustration, params,IllustrationModel.class);
        if (resultObject.isSuccess()){
            // Returns the model from the response, or null after a failure, with no toast.
            return resultObject.getResult();

        }

        return null;
    }


    /**
     * 修改插图
     * @param model
     * @return memberRecordId 用户操作id
     * @return pageNumber 页数
     * @return x
     * @return y
     * @return width
     * @return height
     * @return rotate 旋转角度
     * @return z 层级
     */
    public static boolean modifyIllustration(IllustrationModel model){
        ZBParams params = new ZBParams();
        // Sends the same fields as addIllustration plus the model's id, without the image bytes;
        // success alone gives true.
        params.addBodyParam("memberRecordId",model.getMemberRecordId());
        params.addBodyParam("pageNum",model.getPageNum());
        params.addBodyParam("width",model.getWidth());
        params.addBodyParam("height",model.getHeight());
        params.addBodyParam("x",model.getX());
        params.addBodyParam("y",model.getY());
        params.addBodyParam("z",model.getZ());
        params.addBodyParam("rotate",model.getRotate());
        params.addBodyParam("id",model.getId());
        ZBResultObject<Boolean> resultObject = BusinessUtil.getObject(BusinessType.modifyIllustration, params,Boolean.class);
        if (resultObject.isSuccess()){
            return true;
        }

        return false;
    }


    /**
     * 删除插图
     * @return
     */
    public static boolean deleteIllustration(String illustrationId){
        ZBParams params = new ZBParams();
        // The id is sent as a URL parameter; success alone gives true.
        params.addUrlParam("illustartionId",illustrationId);
        ZBResultObject<Boolean> resultObject = BusinessUtil.getObject(BusinessType.deleteIllustration, params,Boolean.class);
        if (resultObject.isSuccess()){
            return true;
        }

        return false;
    }

    public static List<IllustrationModel> getList(String bookRecordId, int pageNum){
        // A new empty list is created on every call, and no request is sent.
        List<IllustrationModel> datas = new ArrayList<>();


        return datas;
    }
}
