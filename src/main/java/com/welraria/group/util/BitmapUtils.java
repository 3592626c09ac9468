/*
 * Decodes a comma-prefixed Base64 image string into a Bitmap; null or empty input gives null.
 */
package com.welraria.group.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

public class BitmapUtils {
    public static Bitmap base64ToBitmap(String base64){
        Bitmap bitmap = null;
        if(!TextUtils.isEmpty(base64)){
            String[] split = base64.split(",");
            // Input without a comma makes split[1] throw.
            byte[] decode = Base64.decode(split[1], Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        }
        return bitmap;
    }
}
