/*
 * Loads avatar bitmaps from URLs on background threads and hands each result to every ImageView
 * registered for that URL. bitmapMap caches one bitmap per URL. A key present with a null value
 * means the download is running or has failed. imageViewMap holds the views waiting on each URL.
 * setBitmapToImageView registers the view and starts at most one download per uncached key; for a
 * key already present it paints the cached bitmap or the default avatar. resetBitmap and
 * restAllBitmap drop cache entries and load again for views already registered.
 */
package com.welraria.group.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.welraria.bitmap.ZBBitmapUtil;
import com.welraria.group.R;
import com.welraria.group.view.activity.AActivityBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeadBitmapUtil {
    /**
     * Synchronized because the download threads write it while callers read it. containsKey is
     * true even for a key mapped to null.
     */
    private static Map<String,Bitmap> bitmapMap = Collections.synchronizedMap(new HashMap<>());
    /**
     * This is a plain HashMap. Callers write it, and the callbacks that the download threads post
     * to the UI thread read it.
     */
    private static Map<String,List<ImageView>> imageViewMap = new HashMap<>();
    public static void setBitmapToImageView(String url, ImageView imageView){
        if(!imageViewMap.containsKey(url)){
            imageViewMap.put(url,new ArrayList<>());
        }
        // A null view skips registration, which the reset paths use to reload only existing views.
        // A newly registered view is blanked so it does not keep an earlier image.
        if(imageView!=null&&!imageViewMap.get(url).contains(imageView)){
            imageViewMap.get(url).add(imageView);
            imageView.setImageBitmap(null);
        }
        // Because failed downloads leave their null entry, a URL is not retried until resetBitmap
        // or restAllBitmap removes its key.
        if(!bitmapMap.containsKey(url)){
            // mark as loading so the download is started only once per url
            bitmapMap.put(url, null);
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = ZBBitmapUtil.getUrlImageUnCache(url);
                    if(bitmap!=null){
                        bitmapMap.put(url,bitmap);
                        // With no top activity, the bitmap is still cached but no views are
                        // updated now. Later calls find it in the cache.
                        if(AActivityBase.getTopActivity()!=null){
                            AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // getOrDefault covers clearImageViewMap having emptied the map
                                    // before this callback runs.
                                    for(ImageView iv:imageViewMap.getOrDefault(url, Collections.emptyList())){
                                        try {
                                            iv.setImageBitmap(bitmap);
                                        }catch (Exception e){
                                            AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    for(ImageView iv:imageViewMap.getOrDefault(url, Collections.emptyList())){
                                                        iv.setImageResource(R.mipmap.group_avar);
                                                    }
                                                }
                                            });
                                            e.printStackTrace();
                                        }


                                    }
                                }
                            });
                        }


                    }else if(AActivityBase.getTopActivity()!=null){
                        AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                for(ImageView iv:imageViewMap.getOrDefault(url, Collections.emptyList())){
                                    iv.setImageResource(R.mipmap.group_avar);
                                }
                            }
                        });

                    }
                }
            });
            thread.start();

        }else if(imageView!=null) {
            // A null entry means loading or failed, so the placeholder is shown.
            if (bitmapMap.get(url) == null) {
                imageView.setImageResource(R.mipmap.group_avar);
            } else {
                imageView.setImageBitmap(bitmapMap.get(url));
            }
        }
    }
    /**
     * Removing the key first makes the next call start a fresh download. The null view adds no new
     * registration.
     */
    public static void resetBitmap(String url){
        bitmapMap.remove(url);
        setBitmapToImageView(url,null);
    }
    /**
     * Downloads still pending will fill the cache afterwards but update no views.
     */
    public static void clearImageViewMap(){
        imageViewMap.clear();
    }
    public static void restAllBitmap(){
        // The keys are copied because the loop removes each key and setBitmapToImageView puts it
        // back as null. That would change the live key set during iteration.
        List<String> keys = new ArrayList<>(bitmapMap.keySet());
        for(String key:keys){
            bitmapMap.remove(key);
            setBitmapToImageView(key,null);
        }

    }
}
