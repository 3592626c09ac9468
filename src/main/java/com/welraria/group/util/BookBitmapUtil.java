/*
 * Loads book and form images into ImageViews, sharing one decoded Bitmap per image among all views
 * that ask for it. Each call turns a book id, image name and type into a cache key, a local PNG
 * path and a download URL. An existing file is decoded at once; otherwise a background thread
 * downloads the image, caches it and saves it to that path. Views that ask while a picture is
 * loading are queued under its key, receive it together on the UI thread, and are then dropped
 * from the queue.
 */
package com.welraria.group.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.welraria.bitmap.ZBBitmapUtil;
import com.welraria.common.ZBFileUtil;
import com.welraria.group.business.BookManager;
import com.welraria.group.view.activity.AActivityBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于加载书籍相关的图片,用于需要加载同一张图片的多个imageview场景，避免重复加载解码
 * 使用场景需要手动清除全局imageViewMap缓存
 */
public class BookBitmapUtil {
    /**
     * Maps each key to its decoded bitmap and is synchronized because download threads write to
     * it. A key mapped to null means a load has started but not finished, so repeat callers wait
     * for it instead of starting a second load.
     */
    private static Map<String, Bitmap> bitmapMap = Collections.synchronizedMap(new HashMap<>());
    /**
     * Maps each key to the views waiting for that picture; weak references let a queued view be
     * garbage collected, and each list is emptied once its picture is delivered.
     */
    public static Map<String, List<WeakReference<ImageView>>> imageViewMap = new HashMap<>();

    /**
     * Picks the key suffix, local file name and URL: Original and Thumbnail come from book
     * storage, FormImg and FormIMgLow from the forms pages.
     */
    public enum BookBitmapEnum{
        Original,
        Thumbnail,
        FormImg,
        FormIMgLow;

    }

    /**
     * Example: bookId b1, imageName p3 and Thumbnail give key b1@p3@thumbnail, file min_p3.png in
     * the book image directory, and a URL ending /b1/img/p3.png_thumbnail.
     */
    public static void setBitmapToImageView(String bookId,String imageName, BookBitmapEnum bitmapType, ImageView imageView){
        String key = bookId + "@" + imageName;
        String imgUrl = null;
        String localPath = BookManager.getBookImagePath(bookId);
        switch (bitmapType) {
            case Original:
                key += "@original";
                localPath = localPath + File.separator + imageName + ".png";
                imgUrl = "https://storage.example/book/" + bookId + "/img/" + imageName + ".png_original";
                break;
            case Thumbnail:
                key += "@thumbnail";
                localPath = localPath + File.separator + "min_" + imageName + ".png";
                imgUrl = "https://storage.example/book/" + bookId + "/img/" + imageName + ".png_thumbnail";
                break;
            case FormImg:
                key += "@big";
                // Same file name as Original, so a file saved for either type is read back by the
                // other even though their cache keys differ.
                localPath = localPath + File.separator + imageName + ".png";
                imgUrl = "https://pages.example/forms/"+bookId+"/"+imageName+".png";
                break;
            case FormIMgLow:
                key += "@low";
                localPath = localPath + File.separator + "low_" + imageName + ".png";
                imgUrl = "https://pages.example/forms/"+bookId+"/"+imageName+"@low.png";
                break;
        }
        if (!imageViewMap.containsKey(key)) {
            imageViewMap.put(key, new ArrayList<WeakReference<ImageView>>());
        }
        if (imageView != null && !containsView(imageViewMap.get(key), imageView)) {
            // A reused view waits for this picture alone.
            forgetImageView(imageView);
            imageViewMap.get(key).add(new WeakReference<ImageView>(imageView));
            // Blanks the view's previous picture; the cached branch below sets it again at once,
            // and while loading it stays blank until delivery.
            imageView.setImageBitmap(null);
        }

        // First request for this key. Storing null before loading sends any call that arrives
        // before the load ends to the else branch, where the view waits queued and blank.
        if (!bitmapMap.containsKey(key)) {
            bitmapMap.put(key, null);
            String finalKey = key;
            String finalLocalPath = localPath;
            // A saved file is decoded on the calling thread and handed to every queued view, this
            // one included, before the method returns.
            if (ZBFileUtil.isExist(localPath)) {
                Bitmap localImgBitmap = ZBBitmapUtil.getLocalImageUnCache(localPath);
                bitmapMap.put(key, localImgBitmap);
                if (imageViewMap.get(key) != null) {
                    for (WeakReference<ImageView> wkView : imageViewMap.get(key)) {
                        try {
                            // get() returns null once a view is collected; the resulting
                            // NullPointerException is caught, so the other views still get the
                            // picture.
                            wkView.get().setImageBitmap(localImgBitmap);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    // Emptied so these views are not set again; later calls find the key in
                    // bitmapMap and set the view directly.
                    imageViewMap.get(key).clear();
                }
            } else {
                String finalImgUrl = imgUrl;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap netBitmap = ZBBitmapUtil.getUrlImageUnCache(finalImgUrl);
                        if (netBitmap != null) {
                            // Cached before the file is written, so calls that arrive during the
                            // save already get the bitmap.
                            bitmapMap.put(finalKey, netBitmap);
                            File file = new File(finalLocalPath);
                            try {
                                FileOutputStream fos = new FileOutputStream(file);
                                // Overwrites any file at the path; PNG is lossless, so quality 100
                                // has no effect.
                                netBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                fos.flush();
                                fos.close();
                                Log.e("Save Bitmap", finalLocalPath);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // With no top activity the queued views are not updated. Each still
                            // gets the cached bitmap on its next call, since containsView keeps it
                            // from being queued again and the cached branch sets it.
                            if (AActivityBase.getTopActivity() != null) {
                                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (imageViewMap.get(finalKey) != null) {
                                            for (WeakReference<ImageView> wkView : imageViewMap.get(finalKey)) {
                                                try {
                                                    wkView.get().setImageBitmap(netBitmap);
                                                    LogUtils.e("执行1");
                                                }catch (Exception e){
                                                    e.printStackTrace();
                                                }
                                            }
                                            imageViewMap.get(finalKey).clear();
                                        }
                                    }
                                });
                            }
                        } else {
                            // On failure the null marker is removed on the main thread, so the
                            // next call for this key starts a fresh load; queued views stay
                            // queued.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    bitmapMap.remove(finalKey);
                                }
                            });
                        }
                    }
                }).start();
            }
        } else {
            // The key is cached or still loading; while it is loading this sets null, and the
            // queued view gets the picture on delivery.
            if (imageView != null) {
                imageView.setImageBitmap(bitmapMap.get(key));
            }
        }
    }


    /**
     * Drops the view from every picture still loading, so a late picture no longer lands on a view
     * that now shows something else.
     */
    public static void forgetImageView(ImageView imageView) {
        imageViewMap.values().forEach(views -> views.removeIf(view -> view.get() == imageView));
    }

    private static boolean containsView(List<WeakReference<ImageView>> list, ImageView view) {
        for (WeakReference<ImageView> ref : list) {
            if (ref.get() == view) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variant that returns the bitmap instead of binding it. Only Original and Thumbnail are
     * mapped: for the two form types the key stays bookId@imageName and localPath stays the book
     * image directory itself.
     */
    public static Bitmap setBitmapToImageView(String bookId,String imageName, BookBitmapEnum bitmapEnum){
        String key = bookId + "@" + imageName;
        String imgUrl = null;
        String localPath = BookManager.getBookImagePath(bookId);
        switch (bitmapEnum) {
            case Original:
                key += "@original";
                localPath = localPath + File.separator + imageName + ".png";
                imgUrl = "https://storage.example/book/" + bookId + "/img/" + imageName + ".png_original";
                break;
            case Thumbnail:
                key += "@thumbnail";
                localPath = localPath + File.separator + "min_" + imageName + ".png";
                imgUrl = "https://storage.example/book/" + bookId + "/img/" + imageName + ".png_thumbnail";
                break;
        }

        if (!bitmapMap.containsKey(key)) {
            bitmapMap.put(key, null);
            String finalKey = key;
            String finalLocalPath = localPath;
            if (ZBFileUtil.isExist(localPath)) {
                Bitmap localImgBitmap = ZBBitmapUtil.getLocalImageUnCache(localPath);
                bitmapMap.put(key, localImgBitmap);
                return localImgBitmap;
            } else {
                String finalImgUrl = imgUrl;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap netBitmap = ZBBitmapUtil.getUrlImageUnCache(finalImgUrl);
                        if (netBitmap != null) {
                            bitmapMap.put(finalKey, netBitmap);
                            File file = new File(finalLocalPath);
                            try {
                                FileOutputStream fos = new FileOutputStream(file);
                                netBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                fos.flush();
                                fos.close();
                                Log.e("Save Bitmap", finalLocalPath);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Removed directly from the worker thread, which the synchronized map
                            // allows, so the next call retries.
                            bitmapMap.remove(finalKey);
                        }
                    }
                }).start();
                // Without a file the download runs in the background and this usually returns the
                // null marker; the caller must ask again to get the bitmap.
                return bitmapMap.get(key);
            }
        } else {
            return bitmapMap.get(key);
        }
    }

    /**
     * Downloads and writes the file whether or not it already exists, without touching bitmapMap
     * or the view queues; a later setBitmapToImageView then finds the file on disk.
     */
    public static void downloadImg(String bookId,String imageName, BookBitmapEnum bitmapEnum){
        String key = bookId + "@" + imageName;
        String imgUrl = null;
        String localPath = BookManager.getBookImagePath(bookId);
        switch (bitmapEnum) {
            case Original:
                key += "@original";
                localPath = localPath + File.separator + imageName + ".png";
                imgUrl = "https://storage.example/book/" + bookId + "/img/" + imageName + ".png_original";
                break;
            case Thumbnail:
                key += "@thumbnail";
                localPath = localPath + File.separator + "min_" + imageName + ".png";
                imgUrl = "https://storage.example/book/" + bookId + "/img/" + imageName + ".png_thumbnail";
                break;
            case FormImg:
                key += "@big";
                localPath = localPath + File.separator + imageName + ".png";
                imgUrl = "https://pages.example/forms/"+bookId+"/"+imageName+".png";
                Log.e("----path1", "downloadImg: ="+localPath);
                break;
            case FormIMgLow:
                key += "@low";
                localPath = localPath + File.separator + "low_" + imageName + ".png";
                imgUrl = "https://pages.example/forms/"+bookId+"/"+imageName+"@low.png";
                break;
        }

        String finalImgUrl = imgUrl;
        String finalLocalPath = localPath;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap netBitmap = ZBBitmapUtil.getUrlImageUnCache(finalImgUrl);
                if (netBitmap != null) {
                    File file = new File(finalLocalPath);
                    try {
                        FileOutputStream fos = new FileOutputStream(file);
                        netBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                        fos.close();
                        Log.e("Save Bitmap", finalLocalPath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }



    /**
     * Drops every queue; downloads still running then cache their bitmap but update no view, since
     * their key has no list.
     */
    public static void clearImageViewMap(){
        imageViewMap.clear();
    }

    /**
     * Removes the bare key and the four typed keys: for b1 and p3 that is b1@p3, b1@p3@original,
     * b1@p3@thumbnail, b1@p3@big and b1@p3@low. Cached bitmaps stay in bitmapMap.
     */
    public static void clearImageViewMap(String bookId, String imageName){
        String key = bookId + "@" + imageName;

        if(imageViewMap.keySet().contains(key)){
            imageViewMap.remove(key);
        }
        for (String suffix : new String[]{"@original", "@thumbnail", "@big", "@low"}) {
            imageViewMap.remove(key + suffix);
        }
    }
}
