/*
 * Collects the strokes written while the pen was offline, and separately draws stored strokes onto
 * a bitmap. A sync session starts with beginOfflineStrokeWork, which resets the shared static
 * state and opens the sync screen. It ends with finishOfflineStrokeWork, which uploads
 * offlineStrokeList. Between the two, pen events must come in the order doPenDown, doPenMove any
 * number of times, then doPenUp: down clears the current stroke, moves create it on demand and
 * append points, and up closes it into the list. Because all of this state is static, only one
 * session can be tracked at a time, and getPageImage uses none of it.
 */
package com.welraria.group.pen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.welraria.bitmap.ZBBitmapUtil;
import com.welraria.common.ZBFormUtil;
import com.welraria.common.ZBStrokePoint;
import com.welraria.common.ZBStrokeUtil;
import com.welraria.functionkey.ZBSpecialPageUtil;
import com.welraria.group.business.BookManager;
import com.welraria.group.business.OfflineStrokeManager;
import com.welraria.group.model.BookActionModel;
import com.welraria.group.model.BookMediaModel;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.OfflineStrokeModel;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.AActivityCommonTitle;
import com.welraria.group.view.activity.OfflineBookActivity;
import com.welraria.group.view.activity.OfflineSynActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 离线笔记
 */
public class OfflineStrokeUtil {
    public static void set_isOfflineDataWorking(boolean _isOfflineDataWorking) {
        OfflineStrokeUtil._isOfflineDataWorking = _isOfflineDataWorking;
    }

    public static boolean isOfflineDataWorking() {
        return _isOfflineDataWorking;
    }

    private static boolean _isOfflineDataWorking;
    /**
     * A call made while a session is active does nothing, so that session's pen settings and
     * collected strokes are kept. Otherwise the page, book and stroke fields are reset and the
     * list is replaced before the sync screen opens.
     */
    public static void beginOfflineStrokeWork(int _penSize, String _penColor) {
        if (_isOfflineDataWorking) {

        } else {
            Log.e("离线任务开始","离线任务开始");
            _isOfflineDataWorking = true;
            penSize = _penSize;
            penColor = _penColor;
            currentPageAddress = null;
            currentBook=null;
            currentBookAction = null;
            offlineStroke = null;
            isPenDown = false;
            isGetPageFunctionKey = false;
            offlineStrokeList = new ArrayList<>();
            AActivityBase.startActivity(OfflineSynActivity.class);

        }
    }

    /**
     * Clears the flag before anything else. May be called from the pen's thread: toasts and
     * Handler() run on the UI thread of the top activity.
     */
    public static void finishOfflineStrokeWork() {
        // The flag is cleared first, so beginOfflineStrokeWork can start a new session while the
        // upload below is still running.
        _isOfflineDataWorking = false;
        if (offlineStrokeList.size()>0){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The upload runs on a worker thread; only a true result leads to the screen
                    // change.
                    if (OfflineStrokeManager.offlineStrokeUpload(offlineStrokeList)) {


                        AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // After 200 ms, OfflineBookActivity is finished and started again
                                // so it is recreated, and then the sync screen is closed.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        AActivityBase.finishActivity(OfflineBookActivity.class);
                                        AActivityBase.startActivity(OfflineBookActivity.class);
                                        AActivityBase.finishActivity(OfflineSynActivity.class);

                                    }
                                }, 200);

                            }
                        });

                    }

                }
            }).start();
        }else {
            // With no collected strokes, the user gets a toast and the sync screen closes after
            // 1000 ms, on the top activity's UI thread.
            AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
            AActivityBase.showToast("无有效笔迹，无需同步");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
            AActivityBase.finishActivity(OfflineSynActivity.class);

                }
            }, 1000);
                }
            });
        }
    }

    private static String penColor = "#000000";
    private static int penSize = 10;
    private static List<OfflineStrokeModel> offlineStrokeList = new ArrayList<>();

    private static String currentPageAddress;
    private static BookModel currentBook;
    private static List<BookMediaModel> currentBookMultiMedia;
    private static List<BookActionModel> currentBookAction;

    private static OfflineStrokeModel offlineStroke;
    private static boolean isPenDown;
    private static boolean isGetPageFunctionKey;

    /**
     * 笔落下
     */
    public static void doPenDown() {
        isPenDown = true;
        LogUtils.e("isPenDown",isPenDown);
        offlineStroke = null;

    }

    /**
     * 笔抬起
     */
    public static void doPenUp() {
        isPenDown = false;
        if (offlineStroke != null) {
            // The point list is encoded into the P path string, and D is set to the current time
            // minus the stroke's St value. A pen down followed by an up with no moves adds
            // nothing, because offlineStroke is still null.
            offlineStroke.setP(ZBStrokeUtil.getSvgPointsPath(offlineStroke.getPoints()));
            offlineStroke.setD(System.currentTimeMillis() - offlineStroke.getSt());
            offlineStrokeList.add(offlineStroke);
        }
        offlineStroke = null;

        // Resetting to 0,0 makes the distance filter in doPenMove accept the first point of the
        // next stroke without a check.
        lastX = 0;
        lastY = 0;
    }
    private static int lastX = 0;
    private static int lastY = 0;

    /**
     * 笔移动
     *
     * @param pageAddress 页地址
     * @param x           x坐标
     * @param y           y坐标
     * @param force       笔力
     */
    public static void doPenMove(String pageAddress, int x, int y, int force) {
        // Points on special pages are dropped before the page or book tracking is updated.
        if (ZBSpecialPageUtil.IsSpecialPage(pageAddress)) {
            return;
        }
        // The book lookup is cached and runs again only when the page address changes.
        if (currentPageAddress != pageAddress) {
            currentBook = BookManager.findBookByPageAddress(pageAddress);
            currentPageAddress = pageAddress;
        }
        // Moves while the pen is up only update the page and book tracking; no points are stored.
        if (isPenDown) {
            if (offlineStroke == null) {
                offlineStroke = OfflineStrokeManager.createEmptyOfflineStroke();
                offlineStroke.setC(penColor);
                offlineStroke.setT(penSize);
                offlineStroke.setPageAddress(currentPageAddress);
                offlineStroke.setX1(x);
                offlineStroke.setY1(y);
            }
            // Book id and page number are rewritten on every move, so the book of the latest move
            // wins. The stroke's page address stays the one from its first point. With no matching
            // book, the id is empty and the page number is -1.
            if (currentBook != null) {
                offlineStroke.setBookId(currentBook.getId());
                offlineStroke.setN(ZBFormUtil.GetPageNum(currentBook.getStartPageAddress(), currentBook.getPageCount(), offlineStroke.getPageAddress()));
            } else {
                offlineStroke.setBookId("");
                offlineStroke.setN(-1);
            }
            // 跳过与上一点相距过远的点
            if (lastX == 0 && lastY == 0 || lastX != 0 && lastY != 0 && Math.abs(lastX - x) < 500 && Math.abs(lastY - y) < 500) {
                ZBStrokePoint point = new ZBStrokePoint();
                point.setX(x);
                point.setY(y);
                point.setF(force);
                offlineStroke.getPoints().add(point);
                lastX = x;
                lastY = y;
            }
        }
    }



    public static void getPageImage(double widthdp, double heightdp, List<OfflineStrokeModel> offlineStrokes, float scale, ZBBitmapUtil.BitmapGetFinishInterface bitmapGetFinishInterface) {
        //按表单尺寸与缩放比例计算图像尺寸
        Bitmap strokeBitmap = Bitmap.createBitmap((int) (widthdp * ZBFormUtil.FormChangeSize * scale), (int) (heightdp * ZBFormUtil.FormChangeSize * scale), Bitmap.Config.ARGB_8888);
        //创建画布
        Canvas canvas = new Canvas(strokeBitmap);
        for (OfflineStrokeModel offlineStrokeModel : offlineStrokes) {
            if (TextUtils.isEmpty(offlineStrokeModel.getC())) {
                //颜色为空的笔迹跳过
                continue;
            }
            // Strokes stored only as a P string get their points decoded into the model's own
            // list. This changes the caller's objects, but only while that list is empty.
            if (!TextUtils.isEmpty(offlineStrokeModel.getP()) && offlineStrokeModel.getPoints().size() == 0) {
                offlineStrokeModel.getPoints().addAll(ZBStrokeUtil.getPoints(offlineStrokeModel.getP()));
            }
            // A failure in one stroke, such as Color.parseColor rejecting its color string, is
            // logged and the loop goes on to the next stroke.
            try {
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setColor(Color.parseColor(offlineStrokeModel.getC()));
                paint.setStrokeWidth(offlineStrokeModel.getT() * scale);
                Path path = ZBStrokeUtil.buildBezierPath(offlineStrokeModel.getPoints(), scale);
                if (path != null) {
                    canvas.drawPath(path, paint);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Drawing happens on the caller's thread, and only the callback is posted to the top
        // activity's UI thread. With a null callback, the bitmap is built and then dropped.
        if (bitmapGetFinishInterface != null) {
            final Bitmap bitmap = strokeBitmap;
            AActivityCommonTitle.getTopActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bitmapGetFinishInterface.onBitmapGetFinish(bitmap);
                }
            });
        }
    }
}
