/*
 * Connects a smart-pen SDK to the app's screens through static state and static methods. init()
 * loads the pen license, creates the ZBPenManager and installs a listener. That listener hands
 * offline data to OfflineStrokeUtil and sends online pen-down, move and up events to this class.
 * penMove turns each point into a media hotspot, a notebook or page switch, a function action, or
 * a point of the current stroke, and penUp saves and announces the finished stroke. doPenEvent
 * updates the user's pen records and then relays each event to registered listeners on the UI
 * thread.
 */
package com.welraria.group.pen;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.blankj.utilcode.util.LogUtils;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.tstudy.blepenlib.BlePenStreamManager;
import com.welraria.audio2.AudioSticker;
import com.welraria.audio2.AudioStroke;
import com.welraria.audio2.AudioTask;
import com.welraria.common.ZBFormUtil;
import com.welraria.common.ZBPrivateFileUtil;
import com.welraria.common.ZBStrokePoint;
import com.welraria.common.ZBStrokeUtil;
import com.welraria.functionkey.ZBFunctionKeyEnum;
import com.welraria.functionkey.ZBSpecialPageUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.AudioManager;
import com.welraria.group.business.BookManager;
import com.welraria.group.business.PenInfoManager;
import com.welraria.group.business.StrokeManager;
import com.welraria.group.business.UserManager;
import com.welraria.group.model.BookActionModel;
import com.welraria.group.model.BookMediaModel;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.model.PenInfoModel;
import com.welraria.group.model.StrokeModel;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.ChooseRecordActivity;
import com.welraria.group.view.activity.ImageActivity;
import com.welraria.group.view.activity.OfflineSynActivity;
import com.welraria.group.view.activity.PaintActivity;
import com.welraria.group.view.activity.PenBindActivity;
import com.welraria.group.view.activity.PenDetailActivity;
import com.welraria.group.view.activity.PlayAudioActivity;
import com.welraria.group.view.activity.PlayVideoActivity;
import com.welraria.group.view.activity.ReViewActivity;
import com.welraria.group.view.activity.WebViewActivity;
import com.welraria.group.view.window.MediaWindow;
import com.welraria.pen.ZBPen;
import com.welraria.pen.ZBPenEventLisener;
import com.welraria.pen.ZBPenManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class PenManager {
    /**
     * Every member is static, so the class is used without instances; the private constructor
     * blocks creating any.
     */
    private PenManager() {
    }

    /**
     * Read once when the class loads. It is null on a device without Bluetooth, and
     * checkPermissions tests for that before using it.
     */
    private static final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

    /**
     * Listeners that doPenEvent notifies, in registration order. register skips entries already
     * present, and doPenEvent drops an entry whose dispatch throws.
     */
    private static final List<ZBPenMangerInterface> interfaceList = new ArrayList<>();
    /**
     * Stays null until init() runs, so every method that delegates to it needs init() to have been
     * called first.
     */
    private static ZBPenManager zbPenManager = null;

    /**
     * Last battery level reported by onGetBattery; the battery event is sent to listeners before
     * this field is updated.
     */
    public static int mPercent = 0;
    /**
     * Starting stroke width. The ThicknessChange action moves it in steps of 5 and keeps it
     * between 5 and 30.
     */
    public static int mPenSize = 10;
    /**
     * Starting colour as a hex string. The ColorChange action replaces it with the action
     * parameter exactly as given.
     */
    public static String mPenColor = "#000000";
    /**
     * Set once a point has been consumed by a hotspot, an action, a page switch or an unknown
     * page. From then on penMove and onPenMove drop the stroke's remaining points. Only an online
     * pen-down clears it; penUp leaves it as it is.
     */
    private static boolean isReturn = false;
    /**
     * Set by showMessage so that each stroke shows at most one toast. penMove also stops handling
     * points while it is set. It is cleared on online pen-down and in penUp.
     */
    private static boolean isMessageShow = false;
    /**
     * True between an online pen-down and penUp; stroke points are collected only while it is set.
     */
    private static boolean isPenDown = false;
    /**
     * Page address that was last resolved to a book. A point with the same address skips the book
     * and page lookup. It is cleared when the record changes, in resetPageAddress, and when the
     * address maps to no usable book.
     */
    private static String currentPageAddress = null;
    private static Integer currentPageNum = null;
    /**
     * Stroke being built for the current pen-down. While it is null, penMove also treats the point
     * as the first of a stroke, so hotspots and actions are checked only then.
     */
    private static StrokeModel currentStroke = null;
    /**
     * Book whose id equals the open record's resource id. Audio recording reads its page size and
     * image folder from it.
     */
    private static BookModel mCurBook = null;
    /**
     * Record the user is writing into. Strokes on its book get its id and go to its page list;
     * strokes on any other book are held as undealt.
     */
    private static CloudBookRecordBean mCloudBookBean = null;
    public static Map<String, Integer> lastWritePageMap = new HashMap<>();
    /**
     * Coordinates of the last accepted point. The pair (0,0) means no point has been accepted yet
     * in this stroke. penUp resets both to zero.
     */
    private static int lastX = 0;
    private static int lastY = 0;

    public static int penSize() {
        return mPenSize;
    }

    /**
     * When audio recording is running, the new width is passed on so recorded strokes follow it.
     * Listeners then receive onPenSizeChanged.
     */
    public static void penSize(int penSize) {
        mPenSize = penSize;

        if (AudioTask.getIsWorking())
            AudioTask.ChangePenSize(mPenSize);

        doPenEvent(new ZBPenEventObject(ZBPenEventEnum.onPenSizeChanged, null));
    }

    public static String penColor() {
        return mPenColor;
    }

    /**
     * Mirrors penSize(int): the colour is sent to a running audio recording first, then
     * onPenColorChanged goes to listeners.
     */
    public static void penColor(String penColor) {
        mPenColor = penColor;

        if (AudioTask.getIsWorking())
            AudioTask.ChangePenColor(mPenColor);

        doPenEvent(new ZBPenEventObject(ZBPenEventEnum.onPenColorChanged, null));
    }

    public static CloudBookRecordBean getCloudBookRecordBean() {
        return mCloudBookBean;
    }

    /**
     * The record is assigned before clearUnDealStroke so that call receives the new record. The
     * book is then looked up by the record's resource id, and becomes null when the record is
     * null.
     */
    public static void setCloudBookRecordBean(CloudBookRecordBean bookRecordBean, final Integer pageNum) {
        mCloudBookBean = bookRecordBean;
        currentPageNum = pageNum;
        PageStrokeUtil.clearUnDealStroke(mCloudBookBean);
        if (mCloudBookBean != null)
            mCurBook = BookManager.findBookById(mCloudBookBean.getResourceId());
        else
            mCurBook = null;
        // Clearing the address makes the next point run the book and page lookup again, even on
        // the same sheet.
        currentPageAddress = null;
    }

    //语音功能需要将当前活动页面传递
    private static PaintActivity _currentPaintingActivity = null;

    /**
     * Passing null also clears the page address, so the next point is resolved from scratch.
     */
    public static void setCurrentPaintingActivity(PaintActivity currentPaintingActivity) {
        _currentPaintingActivity = currentPaintingActivity;

        if (_currentPaintingActivity == null) {
            resetPageAddress();
        }
    }

    /**
     * A finishing activity is treated as absent. The reference is dropped as well, so later calls
     * return null without checking again.
     */
    private static PaintActivity getCurrentPaintingActivity() {
        if (_currentPaintingActivity != null) {
            if (_currentPaintingActivity.isFinishing())
                _currentPaintingActivity = null;
        }

        return _currentPaintingActivity;
    }

    /**
     * Does nothing unless audio recording is running. The audio task keys pages by the decimal
     * page number: an unknown key adds a page with its background and existing content, and a
     * known key just switches to it.
     */
    public static void changeAudioTaskPage(final int pageNum) {
        if (!AudioTask.getIsWorking())
            return;

        final String index = "" + pageNum;
        if (!AudioTask.IsAudioPageExist(index)) {
            //add audio page
            String imagePath = BookManager.getBookImagePath(mCurBook.getId()) + File.separator + getCurrentPaintingActivity().currentPageNum() + ".png";

            // Strokes and illustrations already stored for this record page are handed over, so
            // the added audio page starts with what is already written.
            List<AudioStroke> audioStrokeList = PageStrokeUtil.getPageStrokesForAudio(getCloudBookRecordBean().getId(), pageNum);
            List<AudioSticker> audioStickerList = PageStrokeUtil.getPageIllustrationsForAudio(getCloudBookRecordBean().getId(), pageNum);

            // Page size is scaled by 80/3 and truncated by the int cast. For example, a width of
            // 210 gives 5600 and a height of 100 gives 2666.
            AudioTask.AddPage(index,
                    (int) (mCurBook.getPageWidth() * 80.0 / 3.0),
                    (int) (mCurBook.getPageHeight() * 80.0 / 3.0),
                    imagePath,
                    audioStickerList,
                    audioStrokeList);
        } else {
            AudioTask.ChangePage(index);
        }
    }

    /**
     * Returns without action when no record is open. A recording that is already running is
     * stopped before a new one starts. The method reads mCurBook and the current painting
     * activity, so both must be set before it is called.
     */
    public static void beginAudioTask() {
        if (getCloudBookRecordBean() == null)
            return;

        if (AudioTask.getIsWorking())
            AudioTask.StopAudio();

        // The recording starts with the current colour and width, using the same 80/3 page scaling
        // that changeAudioTaskPage applies.
        AudioTask.StartAudio(penColor(),
                penSize(),
                (int) (mCurBook.getPageWidth() * 80.0 / 3.0),
                (int) (mCurBook.getPageHeight() * 80.0 / 3.0));

        // The key is the page number as a decimal string, the same form changeAudioTaskPage checks
        // with IsAudioPageExist.
        String index = "" + getCurrentPaintingActivity().currentPageNum();
        String imagePath = BookManager.getBookImagePath(mCurBook.getId()) + File.separator + getCurrentPaintingActivity().currentPageNum() + ".png";

        List<AudioStroke> audioStrokeList = PageStrokeUtil.getPageStrokesForAudio(getCloudBookRecordBean().getId(), getCurrentPaintingActivity().currentPageNum());
        List<AudioSticker> audioStickerList = PageStrokeUtil.getPageIllustrationsForAudio(getCloudBookRecordBean().getId(), getCurrentPaintingActivity().currentPageNum());
        LogUtils.e("" + audioStickerList.size());

        // Registers the page currently shown in the painting activity, together with its stored
        // strokes and illustrations, as the first audio page.
        AudioTask.AddPage(index,
                (int) (mCurBook.getPageWidth() * 80.0 / 3.0),
                (int) (mCurBook.getPageHeight() * 80.0 / 3.0),
                imagePath,
                audioStickerList,
                audioStrokeList);
    }

    //完成语音生成
    public static String finishAudioTask() {
        // Returns null when no recording is running. Otherwise it stops the recording, then stores
        // the file through AudioManager under the open record and its book, and returns the result
        // of createAudio.
        if (!AudioTask.getIsWorking())
            return null;

        String audioFilePath = AudioTask.StopAudio();
        System.out.println(audioFilePath);

        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmm");//设置日期格式
        // The name is a localized prefix followed by a twelve-digit timestamp down to the minute,
        // in the pattern yyyyMMddHHmm.
        String audioName = MyApp.getInstance().getString(R.string.audio_handwriting) + df.format(System.currentTimeMillis());

        return AudioManager.createAudio(getCloudBookRecordBean().getId(), getCloudBookRecordBean().getResourceId(), audioName, audioFilePath);
    }

    //取消语音生成
    public static void cancelAudioTask() {
        // Stops the recording and ignores the file path that StopAudio returns, so nothing is
        // stored.
        if (!AudioTask.getIsWorking())
            return;

        AudioTask.StopAudio();
    }

    public static ZBPenStateEnum penState() {
        // This getter and the delegations below it dereference zbPenManager directly, so they fail
        // until init() has run.
        return zbPenManager.currentPenState();
    }

    public static ZBPen currentPen() {
        return zbPenManager.currentPen();
    }

    public static boolean isReceiveStroke() {
        return zbPenManager.isReceiveStroke();
    }

    public static void startReceiveStroke() {
        zbPenManager.startReceiveStroke();
    }

    public static void stopReceiveStroke() {
        zbPenManager.stopReceiveStroke();
    }

    public static Integer getCurrentPageNum() {
        return currentPageNum;
    }

    public static void setCurrentPageNum(Integer pageNum) {
        currentPageNum = pageNum;
    }

    public static void resetPageAddress() {
        PenManager.currentPageAddress = null;
    }

    /**
     * Duplicates are detected with equals, so registering the same listener twice still gives a
     * single callback per event.
     */
    public static void register(ZBPenMangerInterface zbPenMangerInterface) {
        if (!interfaceList.contains(zbPenMangerInterface)) {
            interfaceList.add(zbPenMangerInterface);
        }
    }

    public static void remove(ZBPenMangerInterface zbPenMangerInterface) {
        interfaceList.remove(zbPenMangerInterface);
    }

    public static void startScan() {
        zbPenManager.scanPen();
    }

    public static void cancelScan() {
        zbPenManager.cancleScanPen();
    }

    public static void connect(String penSerial) {
        zbPenManager.connectPen(penSerial);
    }

    public static void disconnect() {
        zbPenManager.disconnectPen();
    }

    /**
     * Callback for pen events. doPenEvent invokes it through the top activity's runOnUiThread.
     */
    public interface ZBPenMangerInterface {
        void doZBPenEvent(ZBPenEventObject zbPenEventObject);
    }

    public static void init() {
        // The license goes to BlePenStreamManager first. If it is rejected, only a toast is shown
        // and initialization continues.
        boolean result = BlePenStreamManager.getInstance().loadLicense(MyApp.getInstance(), MyLicense.getBytes());
        if (!result) {
            Toast.makeText(MyApp.getInstance(), MyApp.getInstance().getString(R.string.pen_init_fail), Toast.LENGTH_SHORT).show();
        }

        // The wrapper manager receives the same license bytes, and a fresh instance replaces any
        // earlier one.
        zbPenManager = ZBPenManager.init(
                MyApp.getInstance(),
                MyLicense.getBytes(),
                "tql");

        // The listener maps each SDK callback to a ZBPenEventObject. Online pen input is routed to
        // penMove and penUp; offline input goes to OfflineStrokeUtil.
        zbPenManager.setPenEventLisener(new ZBPenEventLisener() {
            @Override
            public void onScanStart() {
                doPenEvent(new ZBPenEventObject(ZBPenEventEnum.onScanStarted, null));
            }

            @Override
            public void onScanFinish(List<ZBPen> list) {
                // Scan results are de-duplicated by MAC address. The merge function keeps the
                // first pen seen for a MAC, and the order comes from the map's values, not from
                // the scan.
                List<ZBPen> newList = list.stream().collect(Collectors.toMap(ZBPen::getPenMac, zbPen -> zbPen, (n, r) -> n)).values().stream().collect(Collectors.toList());
                LogUtils.e(newList.stream().map(ZBPen::getPenSerial).toArray());
                doPenEvent(new ZBPenEventObject(ZBPenEventEnum.onScanFinished, new Object[]{newList}));
            }

            @Override
            public void onScanPen(ZBPen zbPen) {
                doPenEvent(new ZBPenEventObject(ZBPenEventEnum.onScanning, new Object[]{zbPen}));
            }

            @Override
            public void onConnectStart(String penSerial) {
                doPenEvent(new ZBPenEventObject(ZBPenEventEnum.onStartConnect, new String[]{penSerial}));
            }

            @Override
            public void onConnectSuccess(ZBPen zbPen) {
                // The serial of the connected pen is saved under the key "connectSuccessPen" in
                // private file storage, with the top activity as context.
                ZBPrivateFileUtil.save(AActivityBase.getTopActivity(), "connectSuccessPen",
                        zbPen.getPenSerial());
                doPenEvent(new ZBPenEventObject(ZBPenEventEnum.onConnectSuccess, new String[]{zbPen.getPenSerial()}));
                // While the bind screen is open, stroke reception is not started here. Otherwise
                // it starts on the wrapper, and for TSTUDY-type pens also on BlePenStreamManager.
                PenBindActivity activity = AActivityBase.findActivity(PenBindActivity.class);
                if (activity == null) {
                    zbPenManager.startReceiveStroke();
                    switch (zbPen.getPenType()) {
                        case TSTUDY:
                            BlePenStreamManager.getInstance().startReceiveStroke();
                            break;
                    }
                }
            }

            @Override
            public void onConnectLost(ZBPen zbPen) {
                // The toast needs an activity on top; the disconnect event is sent to listeners
                // either way.
                if (AActivityBase.getTopActivity() != null) {
                    AActivityBase.showToast("智能笔已断开");
                }
                doPenEvent(new ZBPenEventObject(ZBPenEventEnum.onDisConnected, new String[]{zbPen.getPenSerial()}));
            }

            @Override
            public void onConnectFail(String penSerial) {
                Log.e("----penState11", "onConnectFailed=" + penSerial);
                // The toast is posted through runOnUiThread so it runs on the main thread,
                // whatever thread delivers this callback.
                if (AActivityBase.getTopActivity() != null) {
                    AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AActivityBase.showToast("智能笔已连接或被占用");
                        }
                    });
                }
                doPenEvent(new ZBPenEventObject(ZBPenEventEnum.onConnectFailed, new String[]{penSerial}));
            }

            @Override
            public void onGetPenInfo(final String penInfo) {
                doPenEvent(new ZBPenEventObject(ZBPenEventEnum.onGetPenInfo, new String[]{penInfo}));
                // Usage is recorded on a ThreadTaskObject background task, with penInfo passed as
                // both arguments. The event is sent to listeners before this task starts.
                new ThreadTaskObject() {
                    @Override
                    public void run() {
                        PenInfoManager.addPenUsage(penInfo, penInfo);
                    }
                }.start();
            }

            @Override
            public void onGetPenType(String penSerial) {

            }

            @Override
            public void onGetBattery(int percent) {
                // Event parameters are [serial, percent]; doPenEvent reads them at those two
                // indexes.
                doPenEvent(new ZBPenEventObject(ZBPenEventEnum.onBatteryChanged, new Object[]{zbPenManager.currentPen().getPenSerial(), percent}));
                mPercent = percent;
            }

            @Override
            public void onPenDown(boolean isOffline) {
                // Offline points go straight to OfflineStrokeUtil. Online input is refused while
                // offline data is being processed or the sync screen is open, and a message is
                // shown.
                if (isOffline) {
                    OfflineStrokeUtil.doPenDown();
                } else {
                    if (OfflineStrokeUtil.isOfflineDataWorking() || (getOfflineSynActivity() != null)) {
                        showMessage(MyApp.getInstance().getString(R.string.are_synchronized));
                        return;
                    }

                    // Starts a fresh stroke: no current stroke, isReturn cleared so points are
                    // handled again, and a new message allowed.
                    isPenDown = true;
                    isReturn = false;
                    currentStroke = null;
                    isMessageShow = false;
                    LogUtils.e(zbPenManager.isReceiveStroke(), zbPenManager.currentPen().getPenMac());
                }
            }

            @Override
            public void onPenUp(boolean isOffline) {
                if (isOffline) {
                    OfflineStrokeUtil.doPenUp();
                } else {
                    // During offline sync, an online pen-up is ignored, so no stroke is finished
                    // or saved.
                    if (OfflineStrokeUtil.isOfflineDataWorking() || (getOfflineSynActivity() != null))
                        return;

                    penUp();
                }
            }

            //完成当前位置的点动作处理
            @Override
            public void onPenMove(String pageAddress, int x, int y, int force, boolean isOffline) {
                // Points without a page address are dropped for both the online and the offline
                // path.
                if (TextUtils.isEmpty(pageAddress))
                    return;

                if (isOffline) {
                    OfflineStrokeUtil.doPenMove(pageAddress, x, y, force);
                } else {
                    // Online points are ignored while offline work runs or the sync screen is
                    // open; both conditions are logged.
                    if (OfflineStrokeUtil.isOfflineDataWorking() || (getOfflineSynActivity() != null)) {
                        LogUtils.e(OfflineStrokeUtil.isOfflineDataWorking(), getOfflineSynActivity() != null);
                        return;
                    }

                    // Same early exit that penMove performs, so the rest of an already consumed
                    // stroke never reaches it.
                    if (isReturn)
                        return;

                    PenManager.penMove(pageAddress, x, y, force);
                }
            }

            @Override
            public void onOfflineStart(int totalCount) {
                // Skipped when no pen is current. Otherwise any running audio recording is stopped
                // before offline data is handled.
                if (currentPen() == null)
                    return;

                LogUtils.e( "开始离线：" + totalCount);

                if (AudioTask.getIsWorking())
                    AudioTask.StopAudio();

                //设置的时候不显示进度条
                PenBindActivity activity = AActivityBase.findActivity(PenBindActivity.class);
                // Acts only when the bind screen is closed and no offline work is running. It
                // first ends any online stroke through penUp. If the app is in the foreground and
                // no sync screen is open, it opens one and starts offline work with the current
                // width and colour.
                if (activity == null && !OfflineStrokeUtil.isOfflineDataWorking()) {
                    penUp();
                    if (MyApp.isAppForeground()) {
                        LogUtils.e("创建离线页面");
                        if (getOfflineSynActivity() == null) {
                            AActivityBase.startActivity(OfflineSynActivity.class);
                            OfflineStrokeUtil.beginOfflineStrokeWork(penSize(), penColor());
                        }
                    }
                }
            }

            @Override
            public void onOfflineFinish() {
                if (currentPen() == null)
                    return;

                // The working flag is cleared before finishOfflineStrokeWork, so
                // isOfflineDataWorking() no longer blocks online callbacks from that point on.
                OfflineStrokeUtil.set_isOfflineDataWorking(false);
                OfflineStrokeUtil.finishOfflineStrokeWork();

                //离线同步完成在设置查看信息关闭
                if (AActivityBase.findActivity(PenDetailActivity.class) != null)
                    AActivityBase.finishActivity(PenDetailActivity.class);
            }

            @Override
            public void onOfflineProgress(int totalCount, int completedCount) {
                // Reads the field directly rather than through getOfflineSynActivity, so an
                // activity that is finishing still gets progress updates.
                if (_offlineSynActivity != null)
                    _offlineSynActivity.updateProcess(totalCount, completedCount);
            }
        });
    }

    public static void penMove(String pageAddress, int x, int y, int force) {
        Log.e("---pen", "penMove: ==" + pageAddress + "---" + x + "---" + y);
        // While the review screen is open, every accepted point joins a review stroke that is sent
        // to listeners at once. Otherwise a point passes through several stages in order. Any
        // stage can set isReturn and stop: special-page hotspots, book and page resolution,
        // first-point hotspots and actions on the open record, and finally stroke building.
        if (AActivityBase.findActivity(ReViewActivity.class) != null) {
            if (isPenDown) {
                // The review stroke is created at its first point. setC receives a fixed hex value
                // instead of penColor(), setT receives the current width, and X1/Y1 receive the
                // first coordinates.
                if (currentStroke == null) {
                    currentStroke = StrokeManager.createUploadStroke(UserManager.currentUserInfo.getUsername());
                    currentStroke.setPageAddress(pageAddress);
                    currentStroke.setC("#ff0000");
                    currentStroke.setT(penSize());
                    currentStroke.setX1(x);
                    currentStroke.setY1(y);
                }

                // Jump filter. A point is accepted when there is no previous point, or when both
                // coordinates lie within 499 of the previous point. From (1200,800), the point
                // (1650,820) is accepted; (1750,800) is dropped and lastX stays 1200, so the next
                // point is measured against (1200,800).
                if ((lastX == 0 && lastY == 0) ||
                        (lastX != 0 && lastY != 0 && Math.abs(lastX - x) < 500 && Math.abs(lastY - y) < 500)) {
                    ZBStrokePoint p = new ZBStrokePoint();
                    p.setX(x);
                    p.setY(y);
                    p.setF(force);
                    currentStroke.getPoints().add(p);
                    // setP receives ZBStrokeUtil.getSvgPointsPath of the whole point list. It is
                    // rebuilt on every accepted point, so the work grows with the length of the
                    // stroke.
                    currentStroke.setP(ZBStrokeUtil.getSvgPointsPath(currentStroke.getPoints()));
                    lastX = x;
                    lastY = y;
                    doPenEvent(new ZBPenEventObject(ZBPenEventEnum.onPointWrite, new StrokeModel[]{currentStroke}));
                }
            }
        } else {
            // Once a message has been shown or the stroke has been consumed, the remaining points
            // of this pen-down are ignored.
            if (isMessageShow)
                return;

            if (isReturn)
                return;


            // Points on a special page never become strokes: isReturn is set whether or not a
            // media hotspot is found there.
            if (ZBSpecialPageUtil.IsSpecialPage(pageAddress)) {
                //判断是否是媒体页
                BookMediaModel bookMediaModel = BookManager.findMedia(pageAddress, x, y);
                if (bookMediaModel != null) {
                    LogUtils.e("bookMediaModel!=null");
                    // Each media type closes the other media screens first. It then refreshes an
                    // existing player or starts a new one, so only one media screen stays open.
                    switch (ZBFunctionKeyEnum.parse(bookMediaModel.getMediaType())) {
                        case Voice:
                            try {
                                //关闭图片页面和视频页面
                                AActivityBase.finishActivity(ImageActivity.class);
                                AActivityBase.finishActivity(PlayVideoActivity.class);
                                //打开或者刷新播放语音Activity
                                PlayAudioActivity activity = AActivityBase.findActivity(PlayAudioActivity.class);

                                // A new player receives a path built from the media base address,
                                // the relation id and the decoded media URL. The decoded URL also
                                // goes in as the image URL, along with title, content and book id.
                                if ((activity == null) || (activity.isFinishing())) {
                                    //不存在或者已finish
                                    Intent intent = new Intent(AActivityBase.getTopActivity(), PlayAudioActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("path", "https://media.example/book/" + bookMediaModel.getRelationId() + "/media/" + URLDecoder.decode(bookMediaModel.getMediaUrl(), "UTF-8"));
                                    bundle.putString("title", bookMediaModel.getMediaTitle());
                                    bundle.putString("imageUrl", URLDecoder.decode(bookMediaModel.getMediaUrl(), "UTF-8"));
                                    bundle.putString("content", bookMediaModel.getMediaContent());

                                    bundle.putString("bookId", bookMediaModel.getRelationId());

                                    intent.putExtras(bundle);
                                    AActivityBase.getTopActivity().startActivity(intent);
                                } else {
                                    // An existing player is updated on its UI thread, with the
                                    // decoded media URL passed as the page id. getImages is called
                                    // on the current thread with the raw, undecoded URL.
                                    String url = "https://media.example/book/" + bookMediaModel.getRelationId() + "/media/" + URLDecoder.decode(bookMediaModel.getMediaUrl(), "UTF-8");
                                    String pageId = URLDecoder.decode(bookMediaModel.getMediaUrl(), "UTF-8");
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            activity.changeAudio(url, bookMediaModel.getMediaTitle(), bookMediaModel.getMediaContent(), bookMediaModel.getRelationId(), pageId);
                                        }
                                    });
                                    activity.getImages(bookMediaModel.getMediaUrl(), bookMediaModel.getRelationId());

                                    LogUtils.e(bookMediaModel.getMediaUrl(), bookMediaModel.getRelationId());
                                }
                            } catch (UnsupportedEncodingException e) {
                                LogUtils.e(e);
                            }
                            break;
                        case Vedio:
                            try {
                                //关闭图片页面和音频页面
                                AActivityBase.finishActivity(ImageActivity.class);
                                AActivityBase.finishActivity(PlayAudioActivity.class);
                                //打开或者刷新播放视频Activity
                                PlayVideoActivity activity = AActivityBase.findActivity(PlayVideoActivity.class);

                                if ((activity == null) || (activity.isFinishing())) {
                                    //不存在或者已finish
                                    Intent intent = new Intent(AActivityBase.getTopActivity(), PlayVideoActivity.class);
                                    Bundle bundle = new Bundle();
                                    // Same pattern as the voice case, but the video bundle also
                                    // carries the media id under "id".
                                    bundle.putString("path", "https://media.example/book/" + bookMediaModel.getRelationId() + "/media/" + URLDecoder.decode(bookMediaModel.getMediaUrl()));
                                    LogUtils.e("bookMediaModel.getMediaUrl()", bookMediaModel.getMediaUrl());
                                    bundle.putString("imageUrl", URLDecoder.decode(bookMediaModel.getMediaUrl(), "UTF-8"));
                                    bundle.putString("title", bookMediaModel.getMediaTitle());
                                    bundle.putString("content", bookMediaModel.getMediaContent());

                                    bundle.putString("id", bookMediaModel.getId());
                                    bundle.putString("bookId", bookMediaModel.getRelationId());

                                    intent.putExtras(bundle);
                                    AActivityBase.getTopActivity().startActivity(intent);
                                } else {
                                    String url = "https://media.example/book/" + bookMediaModel.getRelationId() + "/media/" + URLDecoder.decode(bookMediaModel.getMediaUrl(), "UTF-8");
                                    String pageId = URLDecoder.decode(bookMediaModel.getMediaUrl(), "UTF-8");
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            activity.changeVideo(url, bookMediaModel.getMediaTitle(), bookMediaModel.getMediaContent(), bookMediaModel.getRelationId(), pageId);
                                        }
                                    });

                                    activity.getImages(bookMediaModel.getMediaUrl(), bookMediaModel.getRelationId());

                                    LogUtils.e("bookMediaModel.getMediaUrl()", bookMediaModel.getMediaUrl());
                                }
                            } catch (UnsupportedEncodingException e) {
                                LogUtils.e(e);
                            }
                            break;
                        case Pic:
                            // When a video or audio screen is open, playback is handed to the
                            // floating MediaWindow first, if overlays are allowed and the window
                            // is not already showing, and then the screen is closed.
                            if (AActivityBase.findActivity(PlayVideoActivity.class) != null) {
                                if (AActivityBase.canOverlay() && !MediaWindow.isShow())
                                    MediaWindow.showVideo();

                                AActivityBase.finishActivity(PlayVideoActivity.class);
                            }

                            if (AActivityBase.findActivity(PlayAudioActivity.class) != null) {
                                if (AActivityBase.canOverlay() && !MediaWindow.isShow())
                                    MediaWindow.showAudio();

                                AActivityBase.finishActivity(PlayAudioActivity.class);
                            }

                            ImageActivity imageActivity = AActivityBase.findActivity(ImageActivity.class);
                            if (imageActivity == null) {
                                Intent intent = new Intent(AActivityBase.getTopActivity(), ImageActivity.class);
                                // A new ImageActivity receives the media URL exactly as stored; an
                                // existing one reloads its images through getImages.
                                intent.putExtra("url", bookMediaModel.getMediaUrl());
                                intent.putExtra("bookId", bookMediaModel.getRelationId());
                                AActivityBase.getTopActivity().startActivity(intent);
                            } else {
                                imageActivity.getImages(bookMediaModel.getMediaUrl(), bookMediaModel.getRelationId());
                            }
                            break;
                        case Url:
                            try {
                                if (AActivityBase.findActivity(PlayVideoActivity.class) != null) {
                                    if (AActivityBase.canOverlay() && !MediaWindow.isShow())
                                        MediaWindow.showVideo();

                                    AActivityBase.finishActivity(PlayVideoActivity.class);
                                }

                                if (AActivityBase.findActivity(PlayAudioActivity.class) != null) {
                                    if (AActivityBase.canOverlay() && !MediaWindow.isShow())
                                        MediaWindow.showAudio();

                                    AActivityBase.finishActivity(PlayAudioActivity.class);
                                }

                                // Closes the players and the image screen, then opens a
                                // WebViewActivity with the decoded URL.
                                AActivityBase.finishActivity(ImageActivity.class);

                                Intent intent = new Intent(AActivityBase.getTopActivity(), WebViewActivity.class);
                                intent.putExtra("url", URLDecoder.decode(bookMediaModel.getMediaUrl(), "UTF-8"));
                                AActivityBase.getTopActivity().startActivity(intent);
                            } catch (UnsupportedEncodingException e) {
                                LogUtils.e(e);
                            }
                            break;
                    }

                    isReturn = true;
                } else {
                    LogUtils.e("BookMultiMediaModel == null");
                }
                // Set again outside the found branch, so a special page without a matching hotspot
                // also consumes the stroke.
                isReturn = true;
            }

            if (isReturn)
                return;

            // Screens are looked up for each point. The book id comes first from an open record
            // chooser, then from the open record, and stays null when neither exists.
            PaintActivity paintActivity = AActivityBase.findActivity(PaintActivity.class);

            PenDetailActivity penDetailActivity = AActivityBase.findActivity(PenDetailActivity.class);
            ChooseRecordActivity chooseRecordActivity = AActivityBase.findActivity(ChooseRecordActivity.class);
            String bookId = null;
            if (chooseRecordActivity != null)
                bookId = chooseRecordActivity.getBookModel().getId();
            else if (mCloudBookBean != null)
                bookId = mCloudBookBean.getResourceId();

            //防止笔未抬起，重复执行
            if ((currentPageAddress != null) && currentPageAddress.equals(pageAddress)) {
                LogUtils.e("未执行选本子");
            } else {
                // A new address is resolved again. An address with no book gives an empty id, so
                // it never matches the painting screen's book in the check below.
                BookModel bookModel = BookManager.findBookByPageAddress(pageAddress);
                String addressBookId = "";
                if (bookModel == null) {
                    addressBookId = "";
                } else {
                    addressBookId = bookModel.getId();
                }
                // While audio recording is running, a point on a different or unknown book is
                // refused before the address is stored. showMessage then sets isMessageShow, and
                // the stroke's later points stop at the first check of this branch.
                if (AudioTask.getIsWorking() && paintActivity != null && !paintActivity.mCurrentBookModel.getId().equals(addressBookId)) {
                    showMessage(MyApp.getInstance().getString(R.string.audioworking));
                    return;
                }
                // Stored before the lookup finishes, so further points on the same sheet skip this
                // block. It is cleared again when the sheet turns out to be unusable.
                currentPageAddress = pageAddress;

                BookModel book = BookManager.findBookByPageAddress(pageAddress);
                if (book != null) {
                    bookId = book.getId();
                    // ZBFormUtil.GetPageNum derives the page number from the book's start address,
                    // its page count and this address.
                    currentPageNum = ZBFormUtil.GetPageNum(book.getStartPageAddress(), book.getPageCount(), currentPageAddress);
                    // When the sheet belongs to the open record's book, no new screen is started:
                    // the chooser and detail screens close, and the painting screen turns to the
                    // page.
                    if ((mCloudBookBean != null) && mCloudBookBean.getResourceId().equals(book.getId())) {
                        if (chooseRecordActivity != null) chooseRecordActivity.finish();
                        if (penDetailActivity != null) penDetailActivity.finish();
                        if (paintActivity != null) {
                            paintActivity.currentPageNum(currentPageNum);
                            LogUtils.e("执行换页");
                        }
                    } else {
                        // Otherwise the code collects the user's cloud records for this book whose
                        // getIsStoraged() is 0.
                        List<CloudBookRecordBean> bookRecordBeanList = BookManager.mCloudBookBeanList.stream()
                                .filter(bookRecordBean -> bookRecordBean.getResourceId().equals(book.getId())
                                        && bookRecordBean.getIsStoraged() == 0)
                                .collect(Collectors.toList());

                        if (bookRecordBeanList != null) {
                            // No record for this book: a message is shown, the stroke is consumed,
                            // and the address is cleared so the next stroke tries again.
                            if (bookRecordBeanList.size() == 0) {
                                isReturn = true;
                                currentPageAddress = null;
                                showMessage(MyApp.getInstance().getString(R.string.nobook));
                            } else if (bookRecordBeanList.size() == 1 &&
                                    bookRecordBeanList.get(0).getIsStoraged() == 0) {
                                // With exactly one record, undealt strokes are cleared when a
                                // chooser was open, the record becomes the open one at this page,
                                // and a new painting screen starts.
                                if (chooseRecordActivity != null) {
                                    PageStrokeUtil.clearUnDealStroke(null);
                                }
                                setCloudBookRecordBean(bookRecordBeanList.get(0), currentPageNum);
                                AActivityBase.start2NewPaintingActivity();
                            } else if (chooseRecordActivity == null) {
                                PageStrokeUtil.clearUnDealStroke(null);
                                Intent intent = new Intent(MyApp.getInstance(), ChooseRecordActivity.class);
                                intent.putExtra("bookId", book.getId());
                                intent.putExtra("pageNum", currentPageNum);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                MyApp.getInstance().startActivity(intent);
                            } else {
                                // An open chooser for another book is replaced by one for this
                                // book. For the same book with a different page, the open chooser
                                // only changes its page on its UI thread.
                                if (!chooseRecordActivity.getBookModel().getId().equals(book.getId())) {
                                    chooseRecordActivity.finish();

                                    PageStrokeUtil.clearUnDealStroke(null);
                                    Intent intent = new Intent(MyApp.getInstance(), ChooseRecordActivity.class);
                                    intent.putExtra("bookId", book.getId());
                                    intent.putExtra("pageNum", currentPageNum);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    MyApp.getInstance().startActivity(intent);
                                } else if (chooseRecordActivity.getPageNum() != currentPageNum) {
                                    chooseRecordActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            chooseRecordActivity.changePageNum(currentPageNum);
                                        }
                                    });
                                }
                            }
                        }
                    }
                } else {
                    // The address belongs to no known book. The address is cleared so the next
                    // stroke retries, this stroke is consumed, and a message is shown.
                    currentPageAddress = null;
                    isReturn = true;
                    showMessage(MyApp.getInstance().getString(R.string.nobook));
                }
            }

            if (isReturn)
                return;

            // Hotspots and actions are checked only when the painting screen is open, the sheet
            // belongs to the open record, and no stroke has started yet. In practice that means
            // the first accepted point of a stroke.
            if (paintActivity != null) {
                if ((mCloudBookBean != null) && mCloudBookBean.getResourceId().equals(bookId)
                        && (currentStroke == null)) {
                    //判断是否是媒体页
                    BookMediaModel bookMediaModel = BookManager.findMedia(currentPageAddress, x, y);
                    if (bookMediaModel != null) {
                        LogUtils.e("bookMediaModel!=null");
                        // During recording, a hotspot only shows a message. isReturn stays false,
                        // so this point still reaches the action lookup and stroke code, and later
                        // points stop at the isMessageShow check.
                        if (!AudioTask.getIsWorking()) {
                            switch (ZBFunctionKeyEnum.parse(bookMediaModel.getMediaType())) {
                                case Vedio:
                                    //关闭图片页面和音频页面
                                    AActivityBase.finishActivity(ImageActivity.class);
                                    AActivityBase.finishActivity(PlayAudioActivity.class);
                                    try {
                                        //打开或者刷新播放视频Activity
                                        PlayVideoActivity activity = AActivityBase.findActivity(PlayVideoActivity.class);

                                        if ((activity == null) || (activity.isFinishing())) {
                                            //不存在或者已finish
                                            Intent intent = new Intent(AActivityBase.getTopActivity(), PlayVideoActivity.class);
                                            // A new task flag is added here because the screen is
                                            // started from whichever activity happens to be on
                                            // top.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("path", "https://media.example/book/" + bookMediaModel.getRelationId() + "/media/" + URLDecoder.decode(bookMediaModel.getMediaUrl()));
                                            bundle.putString("imageUrl", URLDecoder.decode(bookMediaModel.getMediaUrl(), "UTF-8"));
                                            bundle.putString("title", bookMediaModel.getMediaTitle());
                                            bundle.putString("content", bookMediaModel.getMediaContent());

                                            bundle.putString("bookId", bookMediaModel.getRelationId());

                                            intent.putExtras(bundle);
                                            AActivityBase.getTopActivity().startActivity(intent);
                                        } else {
                                            String url = "https://media.example/book/" + bookMediaModel.getRelationId() + "/media/" + URLDecoder.decode(bookMediaModel.getMediaUrl(), "UTF-8");
                                            String pageId = URLDecoder.decode(bookMediaModel.getMediaUrl(), "UTF-8");
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    activity.changeVideo(url, bookMediaModel.getMediaTitle(), bookMediaModel.getMediaContent(), bookMediaModel.getRelationId(), pageId);
                                                }
                                            });

                                            activity.getImages(bookMediaModel.getMediaUrl(), bookMediaModel.getRelationId());
                                        }
                                    } catch (UnsupportedEncodingException e) {
                                        LogUtils.e(e);
                                    }
                                    break;
                                case Voice:
                                    try {
                                        //关闭图片页面和视频页面
                                        AActivityBase.finishActivity(ImageActivity.class);
                                        AActivityBase.finishActivity(PlayVideoActivity.class);
                                        //打开或者刷新播放语音Activity
                                        PlayAudioActivity activity = AActivityBase.findActivity(PlayAudioActivity.class);
                                        if ((activity == null) || (activity.isFinishing())) {
                                            //不存在或者已finish
                                            Intent intent = new Intent(AActivityBase.getTopActivity(), PlayAudioActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("path", "https://media.example/book/" + bookMediaModel.getRelationId() + "/media/" + URLDecoder.decode(bookMediaModel.getMediaUrl(), "UTF-8"));
                                            bundle.putString("imageUrl", URLDecoder.decode(bookMediaModel.getMediaUrl(), "UTF-8"));
                                            bundle.putString("title", bookMediaModel.getMediaTitle());
                                            bundle.putString("content", bookMediaModel.getMediaContent());

                                            bundle.putString("bookId", bookMediaModel.getRelationId());

                                            intent.putExtras(bundle);
                                            AActivityBase.getTopActivity().startActivity(intent);
                                        } else {
                                            String url = "https://media.example/book/" + bookMediaModel.getRelationId() + "/media/" + URLDecoder.decode(bookMediaModel.getMediaUrl(), "UTF-8");
                                            String pageId = URLDecoder.decode(bookMediaModel.getMediaUrl(), "UTF-8");
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    activity.changeAudio(url, bookMediaModel.getMediaTitle(), bookMediaModel.getMediaContent(), bookMediaModel.getRelationId(), pageId);
                                                }
                                            });
                                            activity.getImages(bookMediaModel.getMediaUrl(), bookMediaModel.getRelationId());
                                        }
                                    } catch (UnsupportedEncodingException e) {
                                        LogUtils.e(e);
                                    }
                                    break;
                                case Pic:
                                    try {
                                        if (AActivityBase.findActivity(PlayVideoActivity.class) != null) {
                                            if (AActivityBase.canOverlay() && !MediaWindow.isShow())
                                                MediaWindow.showVideo();

                                            AActivityBase.finishActivity(PlayVideoActivity.class);
                                        }

                                        if (AActivityBase.findActivity(PlayAudioActivity.class) != null) {
                                            if (AActivityBase.canOverlay() && !MediaWindow.isShow())
                                                MediaWindow.showAudio();

                                            AActivityBase.finishActivity(PlayAudioActivity.class);
                                        }
                                        ImageActivity activity = AActivityBase.findActivity(ImageActivity.class);
                                        if (activity == null) {
                                            Intent intent = new Intent(AActivityBase.getTopActivity(), ImageActivity.class);

                                            // In this branch a new ImageActivity receives the
                                            // decoded URL; an existing one still gets the raw URL
                                            // through getImages.
                                            intent.putExtra("url", URLDecoder.decode(bookMediaModel.getMediaUrl(), "UTF-8"));
                                            intent.putExtra("bookId", bookMediaModel.getRelationId());
                                            AActivityBase.getTopActivity().startActivity(intent);
                                        } else {
                                            activity.getImages(bookMediaModel.getMediaUrl(), bookMediaModel.getRelationId());
                                        }
                                    } catch (UnsupportedEncodingException e) {
                                        LogUtils.e(e);
                                    }
                                    break;
                                case Url:
                                    try {
                                        if (AActivityBase.findActivity(PlayVideoActivity.class) != null) {
                                            if (AActivityBase.canOverlay() && !MediaWindow.isShow())
                                                MediaWindow.showVideo();

                                            AActivityBase.finishActivity(PlayVideoActivity.class);
                                        }

                                        if (AActivityBase.findActivity(PlayAudioActivity.class) != null) {
                                            if (AActivityBase.canOverlay() && !MediaWindow.isShow())
                                                MediaWindow.showAudio();

                                            AActivityBase.finishActivity(PlayAudioActivity.class);
                                        }
                                        // Any open web view is closed first, so each tap on a link
                                        // leaves a single WebViewActivity.
                                        AActivityBase.finishActivity(WebViewActivity.class);

                                        Intent intent = new Intent(AActivityBase.getTopActivity(), WebViewActivity.class);
                                        intent.putExtra("url", URLDecoder.decode(bookMediaModel.getMediaUrl(), "UTF-8"));
                                        AActivityBase.getTopActivity().startActivity(intent);
                                    } catch (UnsupportedEncodingException e) {
                                        LogUtils.e(e);
                                    }
                                    break;
                            }
                            isReturn = true;
                        } else
                            showMessage(MyApp.getInstance().getString(R.string.audioworking));
                    } else {
                        LogUtils.e("bookMediaModel==null");
                    }

                    if (isReturn)
                        return;

                    BookActionModel bookActionModel = null;
                    // An action is found by book id, page number and the point's coordinates.
                    bookActionModel = BookManager.findAction(bookId, currentPageNum, x, y);
                    LogUtils.e(bookActionModel);
                    if (bookActionModel != null) {
                        String actionParam = bookActionModel.getActionParam();
                        switch (ZBFunctionKeyEnum.parse(bookActionModel.getActionType())) {
                            case Label:
                                // The edit dialog opens on the painting screen's UI thread, but
                                // only when no recording is running.
                                if (!AudioTask.getIsWorking()) {
                                    if (paintActivity != null)
                                        paintActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                paintActivity.showEditDialog();
                                            }
                                        });
                                } else
                                    showMessage(MyApp.getInstance().getString(R.string.audioworking));
                                break;
                            case ColorChange:
                                penColor(actionParam);
                                LogUtils.e("切换颜色");
                                break;
                            case ThicknessChange:
                                // A positive parameter makes the stroke thicker and any other
                                // value makes it thinner, each step being 5. For example, 10
                                // becomes 15. At 30 or at 5 only a message is shown, and a width
                                // of 27 is capped at 30 by Math.min. A non-numeric parameter makes
                                // parseInt throw NumberFormatException out of penMove.
                                if (Integer.parseInt(actionParam) > 0) {
                                    if (mPenSize == 30) {
                                        showMessage(MyApp.getInstance().getString(R.string.stroke_cu));
                                    } else {
                                        penSize(Math.min(30, mPenSize + 5));
                                        showMessage(MyApp.getInstance().getString(R.string.stroke_jiacu));
                                    }
                                } else {
                                    if (mPenSize == 5) {
                                        showMessage(MyApp.getInstance().getString(R.string.stroke_xi));
                                    } else {
                                        penSize(Math.max(5, mPenSize - 5));
                                        showMessage(MyApp.getInstance().getString(R.string.stroke_bianxi));
                                    }
                                }
                                break;
                            case AudioRecord:
                                // Works as a toggle: with no recording, it asks the painting
                                // screen for permission, and during a recording it finishes it.
                                if (paintActivity != null) {
                                    if (!AudioTask.getIsWorking())
                                        paintActivity.requestPermission();
                                    else {
                                        paintActivity.finishAudio();
                                    }
                                }
                                break;
                            case Share:
                                if (!AudioTask.getIsWorking()) {
                                    if (paintActivity != null)
                                        paintActivity.share();
                                } else
                                    showMessage(MyApp.getInstance().getString(R.string.audioworking));
                                break;
                            case Collect:
                                if (!AudioTask.getIsWorking()) {
                                    if (paintActivity != null) paintActivity.collectionManagement();
                                } else
                                    showMessage(MyApp.getInstance().getString(R.string.audioworking));
                                break;
                        }
                        // Any matched action consumes the stroke, including one whose handler only
                        // showed a message.
                        isReturn = true;
                    }
                }
            }

            if (isReturn)
                return;

            // Points become stroke data only while the pen is down and a book id is known. The
            // first accepted point creates the stroke with the current colour, width, page number
            // and first coordinates.
            if (!TextUtils.isEmpty(bookId) && isPenDown) {
                if (currentStroke == null) {
                    currentStroke = StrokeManager.createUploadStroke(UserManager.currentUserInfo.getUsername());
                    currentStroke.setPageAddress(pageAddress);
                    currentStroke.setC(penColor());
                    currentStroke.setT(penSize());
                    currentStroke.setN(currentPageNum);
                    currentStroke.setX1(x);
                    currentStroke.setY1(y);

                    if ((mCloudBookBean != null) && mCloudBookBean.getResourceId().equals(bookId)) {
                        //当前设备可操作得Stroke，加入到当前笔迹队列
                        currentStroke.setR(mCloudBookBean.getId());
                        PageStrokeUtil.addPageStroke(mCloudBookBean.getId(), currentPageNum, currentStroke);
                    } else {
                        // A stroke on a book without an open record goes to PageStrokeUtil's
                        // undealt queue, the one the clearUnDealStroke calls in this class act on.
                        PageStrokeUtil.addUnDealStroke(currentStroke);
                    }

                    // During recording, the first point starts an audio stroke; later points are
                    // added only if they pass the jump filter.
                    if (AudioTask.getIsWorking())
                        AudioTask.AddStroke(x, y);
                } else {
                    if (AudioTask.getIsWorking()) {
                        // This check runs before lastX and lastY are updated below, so it compares
                        // the point with the previous accepted point, just as the stroke filter
                        // does.
                        if ((lastX == 0 && lastY == 0) ||
                                (lastX != 0 && lastY != 0 && Math.abs(lastX - x) < 500 && Math.abs(lastY - y) < 500)) {
                            AudioTask.AddStrokePoint(x, y);
                        }
                    }
                }

                // The same jump filter decides whether the point joins the stroke. For the first
                // point, lastX and lastY are zero, so it is always accepted.
                if ((lastX == 0 && lastY == 0) ||
                        (lastX != 0 && lastY != 0 && Math.abs(lastX - x) < 500 && Math.abs(lastY - y) < 500)) {
                    ZBStrokePoint p = new ZBStrokePoint();
                    p.setX(x);
                    p.setY(y);
                    p.setF(force);
                    currentStroke.getPoints().add(p);
                    lastX = x;
                    lastY = y;

                    // Only strokes that were given R, which happens here only for the open
                    // record's book, are sent to listeners point by point.
                    if (!TextUtils.isEmpty(currentStroke.getR()))
                        doPenEvent(new ZBPenEventObject(ZBPenEventEnum.onPointWrite, new StrokeModel[]{currentStroke}));
                }
            }
        }
    }

    public static void penUp() {
        // On the review screen, the stroke is finished and sent to listeners without being saved.
        if (AActivityBase.findActivity(ReViewActivity.class) != null) {
            if ((currentStroke != null) && (currentStroke.getPoints().size() > 0)) {
                // setD receives the current time minus getSt(), in milliseconds.
                currentStroke.setD(System.currentTimeMillis() - currentStroke.getSt());
                doPenEvent(new ZBPenEventObject(ZBPenEventEnum.onPageStrokeChanged, new StrokeModel[]{currentStroke}));
            }

        } else {
            if ((currentStroke != null) && (currentStroke.getPoints().size() > 0)) {
                currentStroke.setD(System.currentTimeMillis() - currentStroke.getSt());
                // Outside review, only strokes that have R set are saved and announced. Undealt
                // strokes are left in PageStrokeUtil.
                if (!TextUtils.isEmpty(currentStroke.getR())) {
                    StrokeManager.saveUploadStroke(currentStroke);
                    doPenEvent(new ZBPenEventObject(ZBPenEventEnum.onPageStrokeChanged, new StrokeModel[]{currentStroke}));
                }
            }
        }

        // Per-stroke state is reset whether or not anything was saved. isReturn is left as it is
        // until the next online pen-down.
        currentStroke = null;
        isMessageShow = false;
        isPenDown = false;
        lastX = 0;
        lastY = 0;
    }

    //完成事件的处理
    private static void doPenEvent(ZBPenEventObject zbPenEventObject) {

        //同步更新当前用户的笔信息
        switch (zbPenEventObject.getPenEventEnum()) {
            // Before listeners are called, the current user's first pen record whose serial
            // matches params[0] is updated. For a battery event with params ("A1", 57), that
            // record gets the string "57".
            case onBatteryChanged:
                if (UserManager.currentUserInfo != null && UserManager.currentUserInfo.getPenInfos() != null) {
                    List<PenInfoModel> penInfoModelList = UserManager.currentUserInfo.getPenInfos()
                            .stream()
                            .filter(penInfoModel -> penInfoModel.getTdSerial().equals(zbPenEventObject.getEventParams()[0].toString()))
                            .collect(Collectors.toList());
                    if ((penInfoModelList != null) && (penInfoModelList.size() > 0)) {
                        penInfoModelList.get(0)
                                .setBatteryPercent(zbPenEventObject.getEventParams()[1].toString());
                    }
                }
                break;
            // A disconnect and a failed connection both mark the matching pen record as
            // UnConnected.
            case onDisConnected:
            case onConnectFailed:
                if (UserManager.currentUserInfo != null && UserManager.currentUserInfo.getPenInfos() != null) {
                    List<PenInfoModel> penInfoModelList = UserManager.currentUserInfo.getPenInfos()
                            .stream()
                            .filter(penInfoModel -> penInfoModel.getTdSerial().equals(zbPenEventObject.getEventParams()[0].toString()))
                            .collect(Collectors.toList());
                    if ((penInfoModelList != null) && (penInfoModelList.size() > 0)) {
                        penInfoModelList.get(0)
                                .setPenState(ZBPenStateEnum.UnConnected);
                    }
                }
                break;
            case onStartConnect:
                if (UserManager.currentUserInfo != null && UserManager.currentUserInfo.getPenInfos() != null) {
                    List<PenInfoModel> penInfoModelList = UserManager.currentUserInfo.getPenInfos()
                            .stream()
                            .filter(penInfoModel -> penInfoModel.getTdSerial().equals(zbPenEventObject.getEventParams()[0].toString()))
                            .collect(Collectors.toList());
                    if ((penInfoModelList != null) && (penInfoModelList.size() > 0)) {
                        penInfoModelList.get(0)
                                .setPenState(ZBPenStateEnum.Connecting);
                    }
                }
                break;
            case onConnectSuccess:
                if (UserManager.currentUserInfo != null && UserManager.currentUserInfo.getPenInfos() != null) {
                    List<PenInfoModel> penInfoModelList = UserManager.currentUserInfo.getPenInfos()
                            .stream()
                            .filter(penInfoModel -> penInfoModel.getTdSerial().equals(zbPenEventObject.getEventParams()[0].toString()))
                            .collect(Collectors.toList());
                    if ((penInfoModelList != null) && (penInfoModelList.size() > 0)) {
                        penInfoModelList.get(0)
                                .setPenState(ZBPenStateEnum.Connected);
                    }
                }
                break;
        }

        // Each listener is posted to the top activity's UI thread. If a call throws, the listener
        // is removed and i steps back so the next one is not skipped; with [A,B,C] and B failing,
        // C is still reached. This includes a null top activity when posting, or the listener's
        // own code when already on the UI thread, because runOnUiThread then calls it directly.
        for (int i = 0; i < interfaceList.size(); i++) {
            final ZBPenMangerInterface zbPenMangerInterface = interfaceList.get(i);
            try {
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        zbPenMangerInterface.doZBPenEvent(zbPenEventObject);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                interfaceList.remove(i);
                i--;
            }
        }
    }

    private static HashMap<String, List<StrokeModel>> uploadStrokeMap = new HashMap<>();

    /**
     * Set by the sync screen. A non-null, non-finishing value blocks online pen input in the
     * listener above.
     */
    private static OfflineSynActivity _offlineSynActivity = null;

    /**
     * A finishing activity is reported as null, while the field itself keeps the reference.
     */
    public static OfflineSynActivity getOfflineSynActivity() {
        if ((_offlineSynActivity != null) && !_offlineSynActivity.isFinishing())
            return _offlineSynActivity;
        return null;
    }

    public static void setOfflineSynActivity(OfflineSynActivity offlineSynActivity) {
        _offlineSynActivity = offlineSynActivity;
    }

    private static ChooseRecordActivity _chooseRecordActivity = null;

    /**
     * Same rule as getOfflineSynActivity: an activity that is finishing is reported as null.
     */
    public static ChooseRecordActivity getChooseRecordActivity() {
        if ((_chooseRecordActivity != null) && !_chooseRecordActivity.isFinishing())
            return _chooseRecordActivity;
        return null;
    }

    public static void setChooseRecordActivity(ChooseRecordActivity chooseRecordActivity) {
        _chooseRecordActivity = chooseRecordActivity;
    }

    private static void showMessage(final String msg) {
        // Shows at most one toast until pen-down or penUp clears the flag. Setting the flag also
        // makes penMove ignore the stroke's remaining points. It uses the top activity, so one
        // must exist.
        if (isMessageShow)
            return;
        isMessageShow = true;
        AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AActivityBase.showToast(msg);
            }
        });
    }

    //蓝牙权限 开启
    public static boolean checkPermissions(Activity activity) {
        // Use this check to determine whether BLE is supported on the device. Then
        // you can selectively disable BLE-related features.
        if (mBluetoothAdapter == null) {
            // A null default adapter means the device has no Bluetooth hardware, so false is
            // returned with a toast.
            Toast.makeText(activity.getApplication(), MyApp.getInstance().getString(R.string.no_bluetooth), Toast.LENGTH_SHORT).show();
            return false;
        }

        // With Bluetooth off, the method opens the Bluetooth settings and returns false, so the
        // caller has to check again after the user returns.
        if (!mBluetoothAdapter.isEnabled()) {
            //跳转到设置界面
            activity.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
            return false;
        }

        // 没有打开定位
        if (!gpsIsOpen(activity)) {
            // Location services off opens the location settings, but the method does not return;
            // the permission checks below still decide the result.
            activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
        }

        // Android 6.0 需要打开位置权限才可以搜索到Ble设备
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // API 31 and above need BLUETOOTH_SCAN and BLUETOOTH_CONNECT. The request, under code
            // 1, also includes fine location, and the rationale toast appears only when the system
            // asks for it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED ||
                        ActivityCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                ) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.BLUETOOTH_SCAN)) {
                        AActivityBase.showToast("自Android 6.0开始需要打开位置权限才可以搜索到Ble设备");
                    }
                    ActivityCompat.requestPermissions(activity, new String[]{
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_CONNECT,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    }, 1);
                    return false;
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // API 28 to 30 need fine location, which is requested under code 2.
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        AActivityBase.showToast("自Android 6.0开始需要打开位置权限才可以搜索到Ble设备");
                    }
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2);
                    return false;
                }
            } else if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // API 23 to 27 check both fine and coarse location, and the rationale test uses
                // coarse. Any missing permission returns false after the request.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    AActivityBase.showToast("自Android 6.0开始需要打开位置权限才可以搜索到Ble设备");
                }
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2);
                return false;
            }
        }
        // Reached when the adapter exists, Bluetooth is on and the permissions for this API level
        // are granted, or when the device is below API 23. Location services being off does not
        // prevent true.
        return true;
    }


    // 检测 位置权限是否开启
    private static boolean gpsIsOpen(Context context) {
        // The application context is used, so the check does not depend on the activity passed in.
        LocationManager locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isPassiveProvider = locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER);
        boolean isNetWorkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // True when any of the GPS, network or passive providers is enabled.
        return isGpsProvider || isNetWorkProvider || isPassiveProvider;
    }
}
