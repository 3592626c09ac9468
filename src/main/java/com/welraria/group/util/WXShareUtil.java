/*
 * Builds WeChat share requests for music, video and web page links, and sends them through the api
 * held by WelcomeActivity. Each share method puts the url in a media object and wraps it in a
 * WXMediaMessage with a title, a description and usually a JPEG thumbnail. It then picks the chat
 * or timeline scene from type. The bmpToByteArray overloads crop thumbnails to a top-left square
 * and encode them; only WebViewShare also shrinks its thumbnail under a byte cap, through
 * bmpToByteArray1. The class is a lazily created singleton and keeps no other state.
 */
package com.welraria.group.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.view.activity.WelcomeActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class WXShareUtil {
    private static WXShareUtil wxShareUtil = null;

    private WXShareUtil() {
    }

    public static WXShareUtil getInstance() {
        if (wxShareUtil == null) {
            wxShareUtil = new WXShareUtil();
        }
        return wxShareUtil;
    }

    /**
     * Shares a music url, using the image resource resourceId as the thumbnail; the boolean
     * overload recycles that decoded bitmap after cropping it. type 0 sends to a chat and 1 to the
     * timeline; any other value leaves scene at the default Req sets.
     */
    public void MusicShare(String title, String description, String url, int resourceId, int type) {
        WXMusicObject music = new WXMusicObject();
        music.musicUrl = url;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = music;
        msg.title = title;
        msg.description = description;

        Bitmap thumb = BitmapFactory.decodeResource(MyApp.getInstance().getResources(), resourceId);
        msg.thumbData = bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "music";
        req.message = msg;

        if (type == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (type == 1) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        // getApi() must already be set, because its result is used here without a check.
        WelcomeActivity.getApi().sendReq(req);
    }

    /**
     * Follows the same flow as MusicShare with a WXVideoObject, tagging the transaction with the
     * fixed string "video".
     */
    public void VideoShare(String title, String description, String url, int resourceId, int type) {
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = url;

        WXMediaMessage msg = new WXMediaMessage(video);
        msg.title = title;
        msg.description = description;

        Bitmap thumb = BitmapFactory.decodeResource(MyApp.getInstance().getResources(), resourceId);
        msg.thumbData = bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "video";
        req.message = msg;
        if (type == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (type == 1) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        WelcomeActivity.getApi().sendReq(req);
    }

    /**
     * Shares a web page. A null bitmap sends no thumbnail; otherwise the bitmap is recycled once
     * it is encoded, so the caller must not use it afterwards. If WeChat is not installed, a toast
     * is shown and nothing is sent.
     */
    public void WebViewShare(String title, String description, String url, Bitmap bitmap, int type) {
        // A null api returns without sending, so no toast is shown in that case.
        if (WelcomeActivity.getApi() == null) {
            return;
        }
        if (!WelcomeActivity.getApi().isWXAppInstalled()) {
            Toast.makeText(MyApp.getInstance(), MyApp.getInstance().getString(R.string.wechat_uninstalled), Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;

        if (bitmap != null) {
            msg.thumbData = bmpToByteArray1(bitmap, true);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;

        if (type == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (type == 1) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        WelcomeActivity.getApi().sendReq(req);
    }

    /**
     * Re-encodes until the thumbnail is at most 32768 bytes or quality reaches 0. Quality runs 100, 90, 80 … 20, 10,
     * then 9, 8 … in steps of one. bmp stays usable across the retries because bmpToByteArray(bmp,
     * int) never recycles it; it is recycled only at the end, when needRecycle is set.
     */
    private static byte[] bmpToByteArray1(final Bitmap bmp, final boolean needRecycle) {

        int i = 100;
        byte[] result;
        // 逐步降低质量，直到缩略图不超过32KB
        for (result = bmpToByteArray(bmp, 100); result.length > 32768 && i > 0; result = bmpToByteArray(bmp, i)) {
            if (i > 10) {
                i -= 10;
            } else {
                i--;
            }
        }
        if (needRecycle) {
            bmp.recycle();
        }

        return result;
    }

    /**
     * Crops bmp to a square whose side is its shorter edge, taken from the top-left corner. It
     * draws the square into an RGB_565 bitmap and returns it as JPEG at quality i. A 300x200
     * source gives a 200x200 JPEG of its left part. bmp itself is left intact; only the scratch
     * bitmap is recycled.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, int i) {
        int height = 0;
        int width = 0;
        if (bmp.getHeight() > bmp.getWidth()) {
            height = bmp.getWidth();
            width = bmp.getWidth();
        } else {
            height = bmp.getHeight();
            width = bmp.getHeight();
        }

        final Bitmap newBitmap = Bitmap.createBitmap(height, width, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(newBitmap);
        while (true) {
            canvas.drawBitmap(bmp, new Rect(0, 0, height, width), new Rect(0, 0, height, width), null);
            final ByteArrayOutputStream output = new ByteArrayOutputStream();
            newBitmap.compress(Bitmap.CompressFormat.JPEG, i, output);
            // The scratch bitmap is made anew on every call, so recycling it right after compress
            // frees it without affecting later calls.
            newBitmap.recycle();
            final byte[] result = output.toByteArray();
            try {
                output.close();
                return result;
            } catch (final Exception e) {
                // 关闭失败时按图片高度重试
                height = bmp.getHeight();
                width = bmp.getHeight();
            }
        }
    }

    /**
     * Shares a web link like WebViewShare, with some differences. The thumbnail comes from an
     * image resource and is encoded at full quality, the description is a fixed text, and the
     * transaction id carries a timestamp. getApi() must already be set.
     */
    public void shareUrl(String title, String description, String url, int resourceId, int type) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = "\u60a8\u7684\u597d\u53cb\u9080\u8bf7\u60a8\u67e5\u770b\u4e00\u4e2a\u7cbe\u7f8e\u56fe\u96c6(\u272a\u03c9\u272a)";
        Bitmap thumb = BitmapFactory.decodeResource(MyApp.getInstance().getResources(), resourceId);
        msg.thumbData = bmpToByteArray(thumb, true);        // 这是设置预览图片

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        if (type == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (type == 1) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        WelcomeActivity.getApi().sendReq(req);
    }

    /**
     * Appends the current time in milliseconds to type, giving "webpage" followed by the
     * millisecond count; a null type yields the digits alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    /**
     * 高清的压缩图片
     *
     * @param bm
     *            ,   bitmap对象
     */
    public static byte[] bitmap2Bytes(Bitmap bm,boolean needRecycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality value, so this output is not reduced in size.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] result = baos.toByteArray();
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (needRecycle) {
            bm.recycle();
        }
        return result;
    }
    /**
     * Makes the same square crop as the int overload, at fixed JPEG quality 100. When needRecycle
     * is set, bmp is recycled right after it is drawn, so the caller must not use it afterwards.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        int height = 0;
        int width = 0;
        if (bmp.getHeight() > bmp.getWidth()) {
            height = bmp.getWidth();
            width = bmp.getWidth();
        } else {
            height = bmp.getHeight();
            width = bmp.getHeight();
        }

        final Bitmap newBitmap = Bitmap.createBitmap(height, width, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(newBitmap);
        while (true) {
            canvas.drawBitmap(bmp, new Rect(0, 0, height, width), new Rect(0, 0, height, width), null);

            // This runs after drawBitmap, which is the last read of bmp's pixels on the normal
            // path.
            if (needRecycle) {
                bmp.recycle();
            }

            final ByteArrayOutputStream output = new ByteArrayOutputStream();
            newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            newBitmap.recycle();
            final byte[] result = output.toByteArray();
            try {
                output.close();
                return result;
            } catch (final Exception e) {
                // 关闭失败时按图片高度重试
                height = bmp.getHeight();
                width = bmp.getHeight();
            }
        }
    }
}
