/*
 * Shrinks a camera bitmap. It encodes the bitmap as JPEG and re-encodes at quality 50 when the
 * data is over 1024 KB. It then decodes that data twice: first for its bounds only, then with an
 * integer sample size and RGB_565.
 */
package com.welraria.group.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class ZBCameraUtil {
    /**
     * 将拍照完还没有转完角度的bitmap进行缩放
     *
     * @param image 原始的BITMAP
     * @return 进行压缩和缩放过后的bitmap
     */
    public static Bitmap compression(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        // The KB value comes from integer division, so re-encoding starts at 1025 KB, which is
        // 1,049,600 bytes.
        if (baos.toByteArray().length / 1024 > 1024) {
            //清空baos
            baos.reset();
            //这里压缩50%，把压缩后的数据存放到baos中
            image.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        }
        //重新生成一个输入流
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true
        newOpts.inJustDecodeBounds = true;
        // A bounds-only decode returns null and just fills outWidth and outHeight.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        //目标分辨率为800*480，所以高和宽我们设置为
        float hh = 800f;//这里设置高度为800f
        float ww = 480f;//这里设置宽度为480f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放

        //如果宽度大的话根据宽度固定大小缩放
        if (w > h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
            // A 4000x3000 image gives be = 8 (4000/480 = 8.33, truncated), which decodes to
            // 500x375. Square images take neither branch and keep be = 1.
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }

        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;//设置缩放比例
        //新的压缩图片格式rgb_565,就能降低像素从而让图片变小
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
        //重新读入图片，读取缩放后的bitmap，注意这次要把options.inJustDecodeBounds 设为 false
        isBm = new ByteArrayInputStream(baos.toByteArray());

        bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        return bitmap;
    }

}
