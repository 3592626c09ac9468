/*
 * Connects the app to one Bluetooth smart pen through the tstudy BLE pen library and turns the
 * pen's coordinate stream into app actions, all through static state shared by every caller. init
 * must run before connect, because it builds the stream callback that each connection hands to the
 * library; after a successful connection startReceiveStroke begins delivering coordinates to
 * onDraw. onDraw branches on each sample's state (0 pen down, 1 moving, 2 pen up). On a move it
 * may open a media screen, run a printed function key, pick or switch a reading record, or append
 * the point to the stroke being built. Connection changes, settings changes and stroke updates all
 * go through doPenEvent, which updates the current user's matching pen entry and then notifies the
 * registered listeners.
 */
package com.welraria.group.pen;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.LogUtils;
import com.tstudy.blepenlib.BlePenStreamManager;
import com.tstudy.blepenlib.callback.BleGattCallback;
import com.tstudy.blepenlib.callback.BlePenStreamCallback;
import com.tstudy.blepenlib.callback.BleScanCallback;
import com.tstudy.blepenlib.data.BleDevice;
import com.tstudy.blepenlib.data.CoordinateInfo;
import com.tstudy.blepenlib.exception.BleException;
import com.welraria.common.ZBFormUtil;
import com.welraria.common.ZBPrivateFileUtil;
import com.welraria.common.ZBStrokePoint;
import com.welraria.functionkey.ZBFunctionKeyEnum;
import com.welraria.functionkey.ZBSpecialPageUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.business.PenInfoManager;
import com.welraria.group.business.QunMemberRecordManager;
import com.welraria.group.business.StrokeManager;
import com.welraria.group.business.UserManager;
import com.welraria.group.model.BookActionModel;
import com.welraria.group.model.BookMediaModel;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.PenInfoModel;
import com.welraria.group.model.QunMemberRecordModel;
import com.welraria.group.model.StrokeModel;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.ChooseRecordActivity;
import com.welraria.group.view.activity.ImageActivity;
import com.welraria.group.view.activity.PaintingActivity;
import com.welraria.group.view.activity.PlayAudioActivity;
import com.welraria.group.view.activity.PlayVideoActivity;
import com.welraria.group.view.activity.WebViewActivity;
import com.welraria.group.view.window.MediaWindow;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ZBPenManager {
    /**
     * Default adapter, read once when the class loads. It is null on devices without Bluetooth,
     * and checkPermissions tests for that before any scan or connect.
     */
    private static BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Listeners for pen events, notified in registration order by doPenEvent. register skips a
     * listener that is already present, so each appears at most once.
     */
    private static List<ZBPenMangerInterface> interfaceList = new ArrayList<>();

    /**
     * Set by the scan callbacks. cancelScan asks the library to stop only while this is true, so
     * calling cancelScan when idle does not reach the library.
     */
    private static boolean isScanning = false;

    /**
     * Per-touch latch. Once a media hit, function key or "no book" case has been handled, the
     * remaining move samples of the same touch are ignored. This stops one tap from firing the
     * action once per sample. The latch is cleared by pen-down (state 0) and by doPenUp.
     */
    private static boolean isReturn = false;
    /**
     * Set by showMessage so that a touch shows at most one toast. While it stays set, onDraw also
     * drops move samples. Pen-down and pen-up clear it.
     */
    private static boolean isMessageShow = false;

    /**
     * True between a pen-down sample and the next pen-up. Points are appended to a stroke only
     * while it is set.
     */
    private static boolean isPenDown = false;

    /**
     * Reading record that new strokes are tagged with and filed under. It is replaced through
     * setCurrentRecord, including when onDraw finds exactly one open record for a touched book.
     */
    private static QunMemberRecordModel currentRecord = null;

    /**
     * Page address of the last resolved move sample. A move on a different address, or after this
     * is reset to null, triggers a fresh book and page lookup in onDraw.
     */
    private static String currentPageAddress = null;
    /**
     * One-based page number within the current book. onDraw derives it from the page address via
     * ZBFormUtil.GetPageNum, or it is given directly to setCurrentRecord.
     */
    private static Integer currentPageNum = null;

    /**
     * Stroke under construction. It is null between strokes, created on the first recorded move
     * sample after a pen-down, and cleared on pen-down and pen-up. The media and function-key
     * checks in onDraw run only while it is null, that is, only before a stroke has started.
     */
    private static StrokeModel currentStroke = null;

    /**
     * Stroke thickness for new strokes, starting at 10. The thickness function key moves it in
     * steps of 5 and clamps it to the range 5 to 30.
     */
    public static int _penSize = 10;
    /**
     * Stroke colour as a hex string, starting at black. The colour function key replaces it with
     * its action parameter as given.
     */
    public static String _penColor = "#000000";

    /**
     * Device reported by the last successful GATT connection. disconnect clears it, and so does a
     * drop that happens outside a connect attempt. penName and the battery callback read its name.
     */
    private static BleDevice connectedPen = null;

    /**
     * Records whether the library was last told to start or to stop delivering strokes.
     */
    private static boolean isReceiveStroke = false;

    /**
     * Connection state as tracked here. It moves to Connecting in connect(String), to Connected on
     * GATT success, and back to UnConnected on failure or disconnect.
     */
    private static ZBPenStateEnum _penState = ZBPenStateEnum.UnConnected;

    /**
     * All members are static, so the class is never instantiated.
     */
    private ZBPenManager() {

    }

    public static boolean isReceiveStroke(){
        return isReceiveStroke;
    }

    /**
     * Starts coordinate delivery only when a login token is stored. The start happens on a new
     * thread, so callers such as the GATT success callback return at once. When isClearCache is
     * true, the library's memory cache is dropped before starting. The flag is raised only after
     * the library call, and only when PenInfoManager.checkPen passes and the library instance
     * exists; otherwise nothing starts and the flag stays false.
     */
    public static void startReceiveStroke(boolean isClearCache) {
        String token = ZBPrivateFileUtil.read(MyApp.getInstance(), "token");

        if (!TextUtils.isEmpty(token)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (PenInfoManager.checkPen() && BlePenStreamManager.getInstance() != null) {
                        if (isClearCache) {
                            BlePenStreamManager.getInstance().clearMemoryCache();
                        }

                        BlePenStreamManager.getInstance().startReceiveStroke();
                        LogUtils.e("开始接收笔迹");
                        isReceiveStroke = true;
                    }
                }
            }).start();
        }
    }

    /**
     * Stops delivery and lowers the flag. It does nothing if the library instance is not
     * available.
     */
    public static void stopReceiveStroke() {
        if (BlePenStreamManager.getInstance() != null) {
            BlePenStreamManager.getInstance().stopReceiveStroke();
            isReceiveStroke = false;

            LogUtils.e("停止接收笔迹");
        }
    }

    public static int penSize() {
        return _penSize;
    }

    /**
     * Stores the new thickness and tells listeners with an onPenSizeChanged event that carries no
     * parameters. Strokes that were already created keep the value they copied at creation.
     */
    public static void penSize(int value) {
        _penSize = value;

        doPenEvent(new ZBPenEventObject(ZBPenEventEnum.onPenSizeChanged, null));
    }

    public static String penColor() {
        return _penColor;
    }

    /**
     * Stores the new colour and sends onPenColorChanged with no parameters. Only strokes started
     * after this call use the new colour.
     */
    public static void penColor(String value) {
        _penColor = value;

        doPenEvent(new ZBPenEventObject(ZBPenEventEnum.onPenColorChanged, null));
    }

    public static QunMemberRecordModel getCurrentRecord() {
        return currentRecord;
    }

    /**
     * Switches the active record and page. currentPageAddress is reset so that the next move
     * sample resolves its book again, even on the same sheet. With the record now matching, that
     * lookup takes the branch that closes the chooser and moves the painting page. The new record
     * is then passed to PageStrokeUtil.clearUnDealStroke, which handles the pending strokes that
     * onDraw collected through addUnDealStroke.
     */
    public static void setCurrentRecord(QunMemberRecordModel value, Integer pageNum) {
        currentRecord = value;

        currentPageAddress = null;
        currentPageNum = pageNum;

        PageStrokeUtil.clearUnDealStroke(value);
    }

    public static Integer getCurrentPageNum() {
        return currentPageNum;
    }

    /**
     * Returns the connected device's advertised name, or null while no pen is connected.
     */
    public static String penName() {
        if (connectedPen != null) {
            return connectedPen.getName();
        }

        return null;
    }

    public static ZBPenStateEnum penState() {
        return _penState;
    }

    /**
     * Loads the library licence from MyLicense's bytes. It must run before connect. If loading
     * fails, only a toast is shown and blePenStreamCallback stays unset. If it succeeds, the
     * callback that routes library events into this class is built.
     */
    public static void init() {
        boolean isLoaded = BlePenStreamManager.getInstance().loadLicense(
                MyApp.getInstance(), MyLicense.getBytes()
        );

        if (!isLoaded) {
            AActivityBase.showToast(MyApp.getInstance().getString(R.string.pen_init_fail));
        } else {
            blePenStreamCallback = new BlePenStreamCallback() {
                @Override
                public void onRemainBatteryAndMemory(int batteryStatus, int remainMemory, int totalMemory) {
                    // The parameters are {pen name, battery status as text}. doPenEvent's
                    // onBatteryChanged branch reads index 0 to find the pen entry and index 1 as
                    // the battery value.
                    doPenEvent(new ZBPenEventObject(ZBPenEventEnum.onBatteryChanged,
                            new String[]{
                                    connectedPen.getName(), batteryStatus + ""
                            })
                    );
                }

                @Override
                public void onWarnActiveReport(int Type) {

                }

                @Override
                public void onPenTimeOrPenOffTime(int penDownAddr, long penupTs) {

                }

                @Override
                public void onNewSession(String deviceAddr, String penUsrAddr, final String sessionId) {
                    // Records a pen usage for the new session id and the current pen name, off the
                    // callback thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            PenInfoManager.addPenUsage(sessionId, penName());
                        }
                    }).start();
                }

                @Override
                public void onCoordDraw(CoordinateInfo paramCoordinate) {
                    // The only checked exception onDraw can throw comes from URLDecoder.decode
                    // with "UTF-8". It is printed here so that the library callback does not fail.
                    try {
                        onDraw(paramCoordinate);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            };
        }
    }

    /**
     * Created by init and passed to the library on every GATT connect. This is how coordinate,
     * battery and session events reach this class.
     */
    private static BlePenStreamCallback blePenStreamCallback;

    /**
     * Handles one pen sample. Offline samples go straight to OfflineStrokeUtil. Live samples are
     * dispatched on state: 0 resets per-touch state, 1 runs the move logic, 2 finishes the stroke,
     * and -24 is only logged. The move logic runs in this order: special-page media, book and page
     * resolution, hot-area actions on the painting screen, then point recording. Each step can end
     * the touch by setting isReturn.
     */
    private static void onDraw(CoordinateInfo coordinateInfo) throws UnsupportedEncodingException {
        // Holds the parsed media or action type for whichever hot-area branch matches below.
        ZBFunctionKeyEnum actionEnum = null;

        // The first offline sample opens an offline session using the current size and colour.
        // Every offline sample, including that first one, is forwarded to OfflineStrokeUtil and
        // never reaches the live handling below.
        if (coordinateInfo.offline) {
            LogUtils.e("开始离线");

            if(!OfflineStrokeUtil.isBeginOffline()){
                OfflineStrokeUtil.beginOfflineStrokeWork(penSize(), penColor());
            }

            OfflineStrokeUtil.doPenCoordinateInfo(coordinateInfo);

            return;
        }

        switch (coordinateInfo.state) {
            case 1:
                // pen moving: handle function keys, media, page selection and stroke points
                if (isMessageShow) return;
                // Drops the remaining move samples of a touch that already showed a message or ran
                // an action.
                if (isReturn) return;

                // On pages that ZBSpecialPageUtil flags, a touch is used only to look up media by
                // raw page address and coordinates. isReturn is set whether or not media is found,
                // so these pages never produce strokes or book selection.
                if (ZBSpecialPageUtil.IsSpecialPage(coordinateInfo.pageAddress)) {
                    BookMediaModel bookMediaModel = BookManager.findMedia(coordinateInfo.pageAddress, coordinateInfo.coordX, coordinateInfo.coordY);
                    if (bookMediaModel != null) {

                        LogUtils.e("bookMediaModel!=null");
                        // The media type string becomes a ZBFunctionKeyEnum. Only Vedio, Voice,
                        // Pic and Url are acted on here; any other value falls through the switch
                        // and still ends the touch.
                        actionEnum = ZBFunctionKeyEnum.parse(bookMediaModel.getMediaType());

                        switch (actionEnum) {
                            // Video closes the image and audio screens first, so at most one media
                            // viewer stays open. A live PlayVideoActivity that is not finishing
                            // just switches its source; otherwise a new one is started from the
                            // top activity.
                            case Vedio:
                                AActivityBase.finishActivity(ImageActivity.class);
                                AActivityBase.finishActivity(PlayAudioActivity.class);

                                //如果有视频页返回传过来的URL 就custom
                                PlayVideoActivity playVideoActivity = AActivityBase.findActivity(PlayVideoActivity.class);
                                if (playVideoActivity != null && !playVideoActivity.isFinishing()) {
                                    // The playable address is the fixed media base, then the
                                    // relation id, "/media/", and the URL-decoded media url. The
                                    // decoded url is also passed on its own, together with title,
                                    // content and relation id.
                                    playVideoActivity.changeVideo("https://media.example/book/" + bookMediaModel.getRelationId() + "/media/" + URLDecoder.decode(bookMediaModel.getMediaUrl(), "UTF-8"), bookMediaModel.getMediaTitle(), bookMediaModel.getMediaContent(), bookMediaModel.getRelationId(), URLDecoder.decode(bookMediaModel.getMediaUrl(), "UTF-8"));
                                    playVideoActivity.getImages(bookMediaModel.getMediaUrl(), bookMediaModel.getRelationId());
                                    LogUtils.e("bookMediaModel.getMediaUrl()", bookMediaModel.getMediaUrl());
                                } else {
                                    // The new screen receives path, title, imageUrl, content, id
                                    // and bookId as bundle extras, all taken from the media model.
                                    Intent intent = new Intent(AActivityBase.getTopActivity(), PlayVideoActivity.class);
                                    Bundle bundle = new Bundle();
                                    String s = "https://media.example/book/" + bookMediaModel.getRelationId() + "/media/" + URLDecoder.decode(bookMediaModel.getMediaUrl());
                                    bundle.putString("path", s);
                                    LogUtils.e("bookMediaModel.getMediaUrl()", bookMediaModel.getMediaUrl());
                                    bundle.putString("title", bookMediaModel.getMediaTitle());
                                    bundle.putString("imageUrl", URLDecoder.decode(bookMediaModel.getMediaUrl(), "UTF-8"));
                                    bundle.putString("content", bookMediaModel.getMediaContent());
                                    bundle.putString("id", bookMediaModel.getId());
                                    bundle.putString("bookId", bookMediaModel.getRelationId());
                                    intent.putExtras(bundle);

                                    AActivityBase.getTopActivity().startActivity(intent);
                                }
                                break;
                            // Voice mirrors the video branch: it closes the image and video
                            // screens, then reuses a live PlayAudioActivity through changeAudio or
                            // starts a new one with the same extras except id.
                            case Voice:
                                AActivityBase.finishActivity(ImageActivity.class);
                                AActivityBase.finishActivity(PlayVideoActivity.class);

                                //如果有音频页返回传过来的URL 就custom
                                PlayAudioActivity playAudioActivity = AActivityBase.findActivity(PlayAudioActivity.class);
                                if (playAudioActivity != null && !playAudioActivity.isFinishing()) {
                                    playAudioActivity.changeAudio("https://media.example/book/" + bookMediaModel.getRelationId() + "/media/" + URLDecoder.decode(bookMediaModel.getMediaUrl(), "UTF-8"), bookMediaModel.getMediaTitle(), bookMediaModel.getMediaContent(), bookMediaModel.getRelationId(), URLDecoder.decode(bookMediaModel.getMediaUrl(), "UTF-8"));
                                    playAudioActivity.getImages(bookMediaModel.getMediaUrl(), bookMediaModel.getRelationId());
                                    LogUtils.e(bookMediaModel.getMediaUrl(), bookMediaModel.getRelationId());
                                } else {
                                    Intent intent = new Intent(AActivityBase.getTopActivity(), PlayAudioActivity.class);
                                    Bundle bundle = new Bundle();
                                    String s = "https://media.example/book/" + bookMediaModel.getRelationId() + "/media/" + URLDecoder.decode(bookMediaModel.getMediaUrl(), "UTF-8");
                                    bundle.putString("path", s);
                                    bundle.putString("imageUrl", URLDecoder.decode(bookMediaModel.getMediaUrl(), "UTF-8"));
                                    bundle.putString("title", bookMediaModel.getMediaTitle());
                                    bundle.putString("content", bookMediaModel.getMediaContent());
                                    bundle.putString("bookId", bookMediaModel.getRelationId());
                                    intent.putExtras(bundle);

                                    AActivityBase.getTopActivity().startActivity(intent);
                                }
                                break;
                            // Pic first turns an open video or audio screen into the floating
                            // MediaWindow. The window is shown only when overlays are allowed and
                            // none is already showing, but the activity is finished in either
                            // case. The image viewer is then reused if open, or started.
                            case Pic:
                                //如果有视频页和音频页 就悬浮窗
                                if (AActivityBase.findActivity(PlayVideoActivity.class) != null) {
                                    if (AActivityBase.canOverlay() && !MediaWindow.isShow()) {
                                        MediaWindow.showVideo();
                                    }
                                    AActivityBase.finishActivity(PlayVideoActivity.class);
                                }

                                if (AActivityBase.findActivity(PlayAudioActivity.class) != null) {
                                    if (AActivityBase.canOverlay() && !MediaWindow.isShow()) {
                                        MediaWindow.showAudio();
                                    }
                                    AActivityBase.finishActivity(PlayAudioActivity.class);
                                }

                                //如果有图片页返回传过来的URL 就custom
                                ImageActivity imageActivity = AActivityBase.findActivity(ImageActivity.class);
                                if (imageActivity != null) {
                                    imageActivity.getImages(bookMediaModel.getMediaUrl(), bookMediaModel.getRelationId());
                                } else {
                                    Intent intent = new Intent(AActivityBase.getTopActivity(), ImageActivity.class);
                                    intent.putExtra("url", bookMediaModel.getMediaUrl());
                                    intent.putExtra("bookId", bookMediaModel.getRelationId());
                                    AActivityBase.getTopActivity().startActivity(intent);

                                }
                                break;
                            // Url handles open players the same way as Pic, closes the image
                            // viewer, and opens WebViewActivity with the decoded media url.
                            case Url:
                                if (AActivityBase.findActivity(PlayVideoActivity.class) != null) {
                                    if (AActivityBase.canOverlay() && !MediaWindow.isShow()) {
                                        MediaWindow.showVideo();
                                    }
                                    AActivityBase.finishActivity(PlayVideoActivity.class);
                                }

                                if (AActivityBase.findActivity(PlayAudioActivity.class) != null) {
                                    if (AActivityBase.canOverlay() && !MediaWindow.isShow()) {
                                        MediaWindow.showAudio();
                                    }
                                    AActivityBase.finishActivity(PlayAudioActivity.class);
                                }

                                AActivityBase.finishActivity(ImageActivity.class);

                                Intent intent = new Intent(AActivityBase.getTopActivity(), WebViewActivity.class);
                                intent.putExtra("url", URLDecoder.decode(bookMediaModel.getMediaUrl(), "UTF-8"));
                                AActivityBase.getTopActivity().startActivity(intent);
                                break;
                        }

                        // Any media hit ends the touch, so its later samples do not repeat the
                        // action.
                        isReturn = true;
                    } else {
                        LogUtils.e("BookMultiMediaModel == null");
                    }
                    // Set even without a media hit, so special pages never fall through to
                    // writing.
                    isReturn = true;
                }

                if (isReturn) return;

                // Running instances, or null when not open. These decide below which book is meant
                // and whether pages or records are switched.
                PaintingActivity paintingActivity = AActivityBase.findActivity(PaintingActivity.class);
                ChooseRecordActivity chooseRecordActivity = AActivityBase.findActivity(ChooseRecordActivity.class);

                String bookId = null;

                // Book id preference: first the book of an open record chooser, otherwise the
                // current record's resource. The page lookup below can overwrite it when the sheet
                // belongs to another book.
                if (chooseRecordActivity != null) {
                    bookId = chooseRecordActivity.getBookModel().getId();
                } else if (currentRecord != null) {
                    bookId = currentRecord.getQunRecord().getResourceId();
                }

                // The book and page are resolved only when the page address changes, or after it
                // was reset to null. Consecutive samples on the same sheet skip this block and
                // keep the earlier bookId and currentPageNum.
                if (currentPageAddress == null || !currentPageAddress.equals(coordinateInfo.pageAddress)) {
                    currentPageAddress = coordinateInfo.pageAddress;

                    BookModel bookModel = BookManager.findBookByPageAddress(coordinateInfo.pageAddress);
                    if (bookModel != null) {
                        bookId = bookModel.getId();

                        // The page number is computed from the book's start address, its page
                        // count and the touched address.
                        currentPageNum = ZBFormUtil.GetPageNum(bookModel.getStartPageAddress(), bookModel.getPageCount(), currentPageAddress);
                        LogUtils.e("currentPageNum1", currentPageNum);

                        // The touched book is the current record's book. The chooser is closed if
                        // it is open, and the painting screen is told to show the touched page.
                        if (currentRecord != null && currentRecord.getQunRecord().getResourceId().equals(bookModel.getId())) {
                            if(chooseRecordActivity!=null){
                                chooseRecordActivity.finish();
                            }
                            if (paintingActivity != null) {
                                paintingActivity.currentPageNum(currentPageNum);
                                LogUtils.e("执行换页");
                            }
                        } else {
                            // Otherwise the reading records for this book that are not stored away
                            // (isStoraged 0) are gathered from QunMemberRecordManager's list.
                            List<QunMemberRecordModel> recordModels = QunMemberRecordManager.qunMemberRecordList.stream().filter(p -> p.getQunRecord().getResourceId().equals(bookModel.getId()) && p.getIsStoraged() == 0).collect(Collectors.toList());

                            if (recordModels.size() == 0) //如果设置的在阅书籍都没有
                            {
                                // With no open record, the address is reset so the next touch
                                // looks it up again. The rest of this touch is blocked and a
                                // single toast is shown.
                                currentPageAddress = null;
                                isReturn = true;
                                showMessage(MyApp.getInstance().getString(R.string.nobook));
                            }else if (recordModels.size() == 1 && recordModels.get(0).getIsStoraged() == 0) //如果有在阅的 并且是只有一本书时
                            {
                                // Exactly one open record: it becomes current and the painting
                                // screen opens. Pending strokes are cleared first only when a
                                // chooser was open.
                                if(chooseRecordActivity!=null){
                                    PageStrokeUtil.clearUnDealStroke(null);
                                }
                                // setCurrentRecord nulls currentPageAddress. The next move sample
                                // therefore resolves again, now matches the record, and moves the
                                // painting page.
                                setCurrentRecord(recordModels.get(0), currentPageNum);
                                AActivityBase.startPaintingActivity();
                            } else {
                                // Several open records: the chooser decides. It is opened when
                                // absent, restarted when it shows another book, or only has its
                                // page updated when the book matches but the page differs.
                                if(chooseRecordActivity==null){
                                    LogUtils.e("chooseRecordActivity==null");
                                    PageStrokeUtil.clearUnDealStroke(null);

                                    // Started from the application context, so
                                    // FLAG_ACTIVITY_NEW_TASK is needed. The book id and page
                                    // number go along as extras.
                                    Intent intent1 = new Intent(MyApp.getInstance(), ChooseRecordActivity.class);
                                    intent1.putExtra("bookId", bookModel.getId());
                                    intent1.putExtra("pageNum", currentPageNum);
                                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    MyApp.getInstance().startActivity(intent1);
                                }else if(!chooseRecordActivity.getBookModel().getId().equals(bookModel.getId())){
                                    chooseRecordActivity.finish();
                                    PageStrokeUtil.clearUnDealStroke(null);
                                    Intent intent1 = new Intent(MyApp.getInstance(), ChooseRecordActivity.class);
                                    intent1.putExtra("bookId", bookModel.getId());
                                    intent1.putExtra("pageNum", currentPageNum);
                                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    MyApp.getInstance().startActivity(intent1);
                                }else if(chooseRecordActivity.getPageNum() != currentPageNum){
                                     // The page change is posted through runOnUiThread, so it runs
                                     // on the chooser's main thread whatever thread delivered the
                                     // sample.
                                     chooseRecordActivity.runOnUiThread(new Runnable() {
                                         @Override
                                         public void run() {
                                             chooseRecordActivity.changePageNum(currentPageNum);
                                         }
                                     });
                                }
                            }
                        }
                    } else {
                        // The address belongs to no known book. This is handled like the no-record
                        // case: lookup reset, touch blocked, one toast.
                        currentPageAddress = null;
                        isReturn = true;
                        showMessage(MyApp.getInstance().getString(R.string.nobook));
                    }
                } else {
                    LogUtils.e("未执行选本子");
                }

                // A message or selection above ends this touch before any hot-area or writing
                // logic runs.
                if (isReturn) return;

                //PaintingActivity 正在运行
                if (paintingActivity != null && currentRecord != null && currentRecord.getQunRecord().getResourceId().equals(bookId) && currentStroke == null) {
                    // Hot areas are checked only at the start of a stroke (currentStroke null),
                    // while the painting screen shows the current record's book. Media is tried
                    // first and function keys second, and a hit from either ends the touch. This
                    // media lookup uses the resolved page address.
                    BookMediaModel bookMediaModel = BookManager.findMedia(currentPageAddress, coordinateInfo.coordX, coordinateInfo.coordY);
                    if (bookMediaModel != null) {
                        LogUtils.e("bookMediaModel!=null");
                        actionEnum = ZBFunctionKeyEnum.parse(bookMediaModel.getMediaType());
                        // Same media handling as for special pages, except that new player screens
                        // are started with FLAG_ACTIVITY_NEW_TASK. The image viewer here also
                        // receives the decoded url.
                        switch (actionEnum) {
                            case Vedio:
                                AActivityBase.finishActivity(ImageActivity.class);
                                AActivityBase.finishActivity(PlayAudioActivity.class);

                                PlayVideoActivity playVideoActivity = AActivityBase.findActivity(PlayVideoActivity.class);
                                if (playVideoActivity != null && !playVideoActivity.isFinishing()) {
                                    playVideoActivity.changeVideo("https://media.example/book/" + bookMediaModel.getRelationId() + "/media/" + URLDecoder.decode(bookMediaModel.getMediaUrl(), "UTF-8"), bookMediaModel.getMediaTitle(), bookMediaModel.getMediaContent(), bookMediaModel.getRelationId(), URLDecoder.decode(bookMediaModel.getMediaUrl(), "UTF-8"));

                                    playVideoActivity.getImages(bookMediaModel.getMediaUrl(), bookMediaModel.getRelationId());
                                } else {
                                    Intent intent1 = new Intent(AActivityBase.getTopActivity(), PlayVideoActivity.class);
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    Bundle bundle = new Bundle();
                                    String s = "https://media.example/book/" + bookMediaModel.getRelationId() + "/media/" + URLDecoder.decode(bookMediaModel.getMediaUrl());
                                    bundle.putString("path", s);
                                    bundle.putString("imageUrl", URLDecoder.decode(bookMediaModel.getMediaUrl(), "UTF-8"));

                                    bundle.putString("title", bookMediaModel.getMediaTitle());
                                    bundle.putString("content", bookMediaModel.getMediaContent());
                                    bundle.putString("bookId", bookMediaModel.getRelationId());
                                    intent1.putExtras(bundle);

                                    AActivityBase.getTopActivity().startActivity(intent1);
                                }
                                break;
                            case Voice:
                                AActivityBase.finishActivity(ImageActivity.class);
                                AActivityBase.finishActivity(PlayVideoActivity.class);
                                PlayAudioActivity playAudioActivity = AActivityBase.findActivity(PlayAudioActivity.class);
                                if (playAudioActivity != null && !playAudioActivity.isFinishing()) {
                                    playAudioActivity.changeAudio("https://media.example/book/" + bookMediaModel.getRelationId() + "/media/" + URLDecoder.decode(bookMediaModel.getMediaUrl(), "UTF-8"), bookMediaModel.getMediaTitle(), bookMediaModel.getMediaContent(), bookMediaModel.getRelationId(), URLDecoder.decode(bookMediaModel.getMediaUrl(), "UTF-8"));

                                    playAudioActivity.getImages(bookMediaModel.getMediaUrl(), bookMediaModel.getRelationId());
                                } else {
                                    Intent intent1 = new Intent(AActivityBase.getTopActivity(), PlayAudioActivity.class);
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    Bundle bundle = new Bundle();
                                    String s = "https://media.example/book/" + bookMediaModel.getRelationId() + "/media/" + URLDecoder.decode(bookMediaModel.getMediaUrl(), "UTF-8");
                                    bundle.putString("path", s);
                                    bundle.putString("imageUrl", URLDecoder.decode(bookMediaModel.getMediaUrl(), "UTF-8"));
                                    bundle.putString("title", bookMediaModel.getMediaTitle());
                                    bundle.putString("content", bookMediaModel.getMediaContent());
                                    bundle.putString("bookId", bookMediaModel.getRelationId());
                                    intent1.putExtras(bundle);

                                    AActivityBase.getTopActivity().startActivity(intent1);
                                }
                                break;
                            case Pic:
                                //如果有视频页和音频页 就悬浮窗
                                if (AActivityBase.findActivity(PlayVideoActivity.class) != null) {
                                    if (AActivityBase.canOverlay() && !MediaWindow.isShow()) {
                                        MediaWindow.showVideo();
                                    }
                                    AActivityBase.finishActivity(PlayVideoActivity.class);
                                }

                                if (AActivityBase.findActivity(PlayAudioActivity.class) != null) {
                                    if (AActivityBase.canOverlay() && !MediaWindow.isShow()) {
                                        MediaWindow.showAudio();
                                    }
                                    AActivityBase.finishActivity(PlayAudioActivity.class);
                                }

                                ImageActivity imageActivity = AActivityBase.findActivity(ImageActivity.class);
                                if (imageActivity != null) {
                                    imageActivity.getImages(bookMediaModel.getMediaUrl(), bookMediaModel.getRelationId());
                                } else {
                                    Intent intent1 = new Intent(AActivityBase.getTopActivity(), ImageActivity.class);
                                    intent1.putExtra("url", URLDecoder.decode(bookMediaModel.getMediaUrl(), "UTF-8"));
                                    intent1.putExtra("bookId", bookMediaModel.getRelationId());
                                    AActivityBase.getTopActivity().startActivity(intent1);
                                }
                                break;
                            case Url:
                                if (AActivityBase.findActivity(PlayVideoActivity.class) != null) {
                                    if (AActivityBase.canOverlay() && !MediaWindow.isShow()) {
                                        MediaWindow.showVideo();
                                    }
                                    AActivityBase.finishActivity(PlayVideoActivity.class);
                                }

                                if (AActivityBase.findActivity(PlayAudioActivity.class) != null) {
                                    if (AActivityBase.canOverlay() && !MediaWindow.isShow()) {
                                        MediaWindow.showAudio();
                                    }
                                    AActivityBase.finishActivity(PlayAudioActivity.class);
                                }

                                // Here an open WebViewActivity is closed before the new one
                                // starts, so only one web screen remains.
                                AActivityBase.finishActivity(WebViewActivity.class);
                                Intent intent1 = new Intent(AActivityBase.getTopActivity(), WebViewActivity.class);
                                intent1.putExtra("url", URLDecoder.decode(bookMediaModel.getMediaUrl(), "UTF-8"));
                                AActivityBase.getTopActivity().startActivity(intent1);
                                break;
                        }

                        isReturn = true;
                    } else {
                        LogUtils.e("bookMediaModel==null");
                    }

                    if (isReturn) return;

                    // Function keys are looked up by book id, the current page number and the
                    // touch coordinates.
                    BookActionModel bookActionModel = BookManager.findAction(bookId, currentPageNum, coordinateInfo.coordX, coordinateInfo.coordY);
                    if (bookActionModel != null) {
                        String actionParam = bookActionModel.getActionParam();
                        actionEnum = ZBFunctionKeyEnum.parse(bookActionModel.getActionType());
                        switch (actionEnum) {
                            case Eraser:
                                // Eraser passes control to the painting screen's eraser mode.
                                paintingActivity.eraserFunction();
                                break;
                            case ColorChange:
                                // The action parameter is used as the new colour string, and
                                // listeners are told through penColor.
                                penColor(actionParam);
                                LogUtils.e("切换颜色");
                                break;
                            case ThicknessChange:
                                // A positive parameter thickens by 5 up to 30; anything else thins
                                // by 5 down to 5. For example, size 10 thicken gives 15; size 28
                                // thicken gives min(30, 33) = 30. At exactly 30 or 5 only the
                                // limit message is shown and the size is unchanged.
                                if (Integer.parseInt(actionParam) > 0) {
                                    if (_penSize == 30) {
                                        showMessage(MyApp.getInstance().getString(R.string.stroke_cu));
                                    } else {
                                        penSize(Math.min(30, _penSize + 5));
                                        showMessage(MyApp.getInstance().getString(R.string.stroke_jiacu));
                                    }
                                } else {
                                    if (_penSize == 5) {
                                        showMessage(MyApp.getInstance().getString(R.string.stroke_xi));
                                    } else {
                                        penSize(Math.max(5, _penSize - 5));
                                        showMessage(MyApp.getInstance().getString(R.string.stroke_bianxi));
                                    }
                                }
                                break;
                            case Collect:
                                // Collect is handled entirely by the painting screen.
                                paintingActivity.collectionManagement();
                                break;
                            case ToPage:
                                //当前书本总页数
                                BookModel bookModel = BookManager.findBookById(bookId);
                                if (bookModel != null) {
                                    Integer value = Integer.parseInt(actionParam);
                                    paintingActivity.currentPageNum(Math.min(bookModel.getPageCount(), Math.max(1, value)));
                                }
                                break;
                            case PageChange://翻页 + 1 / -1
                                //当前书本总页数
                                bookModel = BookManager.findBookById(bookId);
                                if (bookModel != null) {
                                    if (Integer.parseInt(actionParam) > 0) {
                                        if (paintingActivity.currentPageNum() == bookModel.getPageCount()) { //最后一页
                                            showMessage(MyApp.getInstance().getString(R.string.zuihou));
                                        } else {
                                            LogUtils.e("准备切页", paintingActivity.currentPageNum(), "+1");
                                            paintingActivity.currentPageNum(paintingActivity.currentPageNum() + 1);
                                        }
                                    } else {

                                        if (paintingActivity.currentPageNum() == 1) {//第一页
                                            showMessage(MyApp.getInstance().getString(R.string.diyi));
                                        } else {
                                            LogUtils.e("准备切页", paintingActivity.currentPageNum(), "-1");
                                            paintingActivity.currentPageNum(paintingActivity.currentPageNum() - 1);
                                        }
                                    }
                                }
                                break;
                        }

                        // Any function key ends the touch, including a type that none of the cases
                        // handles.
                        isReturn = true;
                    }
                }

                if (isReturn) return;

                // Points are recorded only when a book is known and the pen is down. The stroke is
                // created on the first such sample, copying the current colour, thickness, page
                // number and starting coordinates.
                if (!TextUtils.isEmpty(bookId) && isPenDown) {
                    if (currentStroke == null) {
                        currentStroke = StrokeManager.createUploadStroke(UserManager.currentUserInfo.getUsername());
                        currentStroke.setC(penColor());
                        currentStroke.setT(penSize());
                        currentStroke.setN(currentPageNum);
                        currentStroke.setX1(coordinateInfo.coordX);
                        currentStroke.setY1(coordinateInfo.coordY);

                        // A stroke on the current record's book is tagged with the record id and
                        // filed under that record and page. Otherwise it goes to the pending list,
                        // to be handled when a record is chosen.
                        if (currentRecord != null && currentRecord.getQunRecord().getResourceId().equals(bookId)) {
                            currentStroke.setR(currentRecord.getId());
                            PageStrokeUtil.addPageStroke(currentRecord.getId(), currentPageNum, currentStroke);
                        } else {
                            PageStrokeUtil.addUnDealStroke(currentStroke);
                        }
                    }

                    // Each move sample adds one point with its x, y and pressure.
                    ZBStrokePoint point = new ZBStrokePoint();
                    point.setX(coordinateInfo.coordX);
                    point.setY(coordinateInfo.coordY);
                    point.setF(coordinateInfo.coordForce);

                    currentStroke.getPoints().add(point);

                    // Only record-tagged strokes are announced point by point. Pending strokes
                    // grow silently.
                    if (!TextUtils.isEmpty(currentStroke.getR())) {
                        doPenEvent(new ZBPenEventObject(ZBPenEventEnum.onPointWrite, new StrokeModel[]{currentStroke}));
                    }
                }
                break;
            case 2:
                //结束互动笔迹
                doPenUp();
                break;
            case 0:
                // pen down: reset per-stroke state
                if(OfflineStrokeUtil.isBeginOffline()){
                    // Warns while an offline sync runs. The flags are reset right after, so this
                    // toast does not block the move samples that follow.
                    showMessage("正在离线同步，请勿书写...");
                }

                // Starts a new touch: writing is allowed, both latches are cleared, and the next
                // recorded sample creates a fresh stroke.
                isPenDown = true;
                isReturn = false;
                isMessageShow = false;

                currentStroke = null;
                break;
            case -24:
                // State -24 carries no coordinates to act on; its page address is only logged.
                Log.e("PEN_OTHER_MESSAGE","PEN_OTHER_MESSAGE:"+coordinateInfo.pageAddress);
                break;
        }
    }

    /**
     * Adds a listener once; a second register call with an equal listener does nothing.
     */
    public static void register(ZBPenMangerInterface value) {
        if (!interfaceList.contains(value)) {
            interfaceList.add(value);
        }
    }

    /**
     * Removes the listener if present. doPenEvent walks the list by index, so a removal made
     * during a notification takes effect at once.
     */
    public static void remove(ZBPenMangerInterface value) {
        interfaceList.remove(value);
    }

    /**
     * Cancels any scan in progress first, then starts one. Each found device's name is sent as
     * onScanning. onScanStarted and onScanFinished raise and lower isScanning around the event.
     */
    public static void startScan() {
        cancelScan();

        BleScanCallback scanCallback = new BleScanCallback() {
            @Override
            public void onScanning(BleDevice bleDevice) {
                doPenEvent(new ZBPenEventObject(ZBPenEventEnum.onScanning,
                        new String[]{bleDevice.getName()}));
            }

            @Override
            public void onScanFinished(List<BleDevice> bleDeviceList) {
                String[] penNames = null;
                // The names array stays null when the library reports no devices, so listeners
                // receive null parameters for an empty scan.
                if (bleDeviceList != null && bleDeviceList.size() > 0) {
                    penNames = new String[bleDeviceList.size()];
                    for (int i = 0; i < bleDeviceList.size(); i++) {
                        penNames[i] = bleDeviceList.get(i).getName();
                    }
                }

                doPenEvent(new ZBPenEventObject(ZBPenEventEnum.onScanFinished, penNames));

                isScanning = false;
            }

            @Override
            public void onScanStarted(boolean success) {
                isScanning = true;

                doPenEvent(new ZBPenEventObject(ZBPenEventEnum.onScanStarted, null));
            }
        };

        BlePenStreamManager.getInstance().scan(scanCallback);
    }

    /**
     * Stops the library scan only while one is marked as running. The flag is lowered after a
     * successful call or when no scan was running. An exception is printed and not rethrown.
     */
    public static void cancelScan() {
        try {
            if (isScanning) {
                BlePenStreamManager.getInstance().cancelScan();
            }

            isScanning = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Connects by advertised name. The permission, Bluetooth and location checks must pass first;
     * if they fail, nothing happens and the caller retries later. The current pen is dropped and
     * the state becomes Connecting before a fresh scan looks for the name. The match is made
     * inside the scan callback, which then calls the GATT connect.
     */
    public static void connect(final String penName) {
        if (checkPermissions(AActivityBase.getTopActivity())) {
            Log.e("sssss","penName:"+penName);
            disconnect();

            _penState = ZBPenStateEnum.Connecting;

            doPenEvent(new ZBPenEventObject(ZBPenEventEnum.onStartConnect,
                    new String[]{penName}));

            // A one-element array, so the anonymous callback can record that a usable device was
            // found.
            final boolean[] isGetDevice = new boolean[]{false};

            BleScanCallback scanCallback = new BleScanCallback() {
                @Override
                public void onScanStarted(boolean success) {
                    isScanning = true;
                }

                @Override
                public void onScanning(BleDevice bleDevice) {
                    Log.e("sssss","扫描到笔：" + bleDevice.getName());
                    // Names must match exactly. A device that is already paired (bond state not
                    // BOND_NONE) is reported as a failure with a message, and the state returns to
                    // UnConnected.
                    if (bleDevice.getName().equals(penName)) {
                        Log.e("sssss","bleDevice:" + bleDevice.getName());
                        if (bleDevice.getDevice().getBondState() != BluetoothDevice.BOND_NONE) {
                            _penState = ZBPenStateEnum.UnConnected;
                            Log.e("sssss","该智能笔已和其他设备连接" );
                            doPenEvent(new ZBPenEventObject(ZBPenEventEnum.onConnectFailed,
                                    new String[]{penName, "该智能笔已和其他设备连接"})
                            );
                        } else {
                            isGetDevice[0] = true;
                            connect(bleDevice);
                        }
                    }
                }

                @Override
                public void onScanFinished(List<BleDevice> bleDeviceList) {
                    isScanning = false;

                    // When a scan ends without a usable match, a failure event is sent. The state
                    // check skips it when a paired-device failure already reported UnConnected, so
                    // one attempt yields one failure.
                    if (!isGetDevice[0] && _penState != ZBPenStateEnum.UnConnected) {
                        _penState = ZBPenStateEnum.UnConnected;

                        doPenEvent(new ZBPenEventObject(ZBPenEventEnum.onConnectFailed,
                                new String[]{penName,
                                        MyApp.getInstance().getString(R.string.fail_connect)
                                })
                        );
                    }
                }
            };

            // Stops any scan still running before the connect scan starts.
            ZBPenManager.cancelScan();
            BlePenStreamManager.getInstance().scan(scanCallback);
        }
    }

    /**
     * Asks the library to drop the current link when one exists. The local state is reset at once,
     * without waiting for the disconnect callback.
     */
    public static void disconnect() {
        if (connectedPen != null) {
            BlePenStreamManager.getInstance().disconnect(connectedPen);
        }

        _penState = ZBPenStateEnum.UnConnected;
        connectedPen = null;
    }

    /**
     * Opens the GATT link. Connection results arrive in the GATT callback, while coordinates and
     * battery data go to blePenStreamCallback from init.
     */
    private static void connect(BleDevice bleDevice) {
        Log.e("笔连接","笔连接:" + bleDevice);
        BleGattCallback gattCallback = new BleGattCallback() {
            @Override
            public void onStartConnect() {

            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                // The failure is reported with the device name and the library's description.
                _penState = ZBPenStateEnum.UnConnected;

                doPenEvent(new ZBPenEventObject(ZBPenEventEnum.onConnectFailed,
                        new String[]{bleDevice.getName(), exception.getDescription()})
                );
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice) {
                // Stores the device, marks it Connected, notifies listeners, then starts stroke
                // delivery without clearing the cache.
                connectedPen = bleDevice;
                _penState = ZBPenStateEnum.Connected;

                doPenEvent(new ZBPenEventObject(ZBPenEventEnum.onConnectSuccess,
                        new String[]{bleDevice.getName()}
                ));

                startReceiveStroke(false);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice) {
                // connect(String) first disconnects the old pen and then sets Connecting. If the
                // old link's drop callback arrives after that, this check keeps the new attempt's
                // state and does not clear it. Listeners are still told about the drop.
                if (_penState != ZBPenStateEnum.Connecting) {
                    _penState = ZBPenStateEnum.UnConnected;
                    connectedPen = null;
                }

                doPenEvent(new ZBPenEventObject(ZBPenEventEnum.onDisConnected,
                        new String[]{bleDevice.getName()})
                );
            }
        };

        // Both callbacks go to the library together: GATT results here, pen data through
        // blePenStreamCallback.
        BlePenStreamManager.getInstance().connect(bleDevice, gattCallback, blePenStreamCallback);
    }

    /**
     * Two phases. First, for connection and battery events, the current user's first pen entry
     * whose TdSerial equals parameter 0 (the pen name) is updated. Second, every listener gets the
     * event. Each listener call is wrapped, so one that throws does not stop the rest.
     */
    private static void doPenEvent(ZBPenEventObject penEventObject) {
        List<PenInfoModel> penInfoModelList;

        switch (penEventObject.getPenEventEnum()) {
            case onScanStarted:
                break;
            case onStartConnect:
                if (UserManager.currentUserInfo != null) {
                    // The pen entry is matched by serial to the name in parameter 0, and only the
                    // first match is marked Connecting.
                    penInfoModelList = UserManager.currentUserInfo.getPenInfos().stream()
                            .filter(p -> p.getTdSerial().equals(penEventObject.getEventParams()[0].toString()))
                            .collect(Collectors.toList());

                    if (penInfoModelList != null && penInfoModelList.size() > 0) {
                        penInfoModelList.get(0).setPenState(ZBPenStateEnum.Connecting);
                    }
                }

                break;
            case onConnectSuccess:
                if (UserManager.currentUserInfo != null) {
                    penInfoModelList = UserManager.currentUserInfo.getPenInfos().stream()
                            .filter(p -> p.getTdSerial().equals(penEventObject.getEventParams()[0].toString()))
                            .collect(Collectors.toList());

                    if (penInfoModelList != null && penInfoModelList.size() > 0) {
                        penInfoModelList.get(0).setPenState(ZBPenStateEnum.Connected);
                    }
                }

                break;
            case onDisConnected:
            case onConnectFailed:
                if (UserManager.currentUserInfo != null) {
                    penInfoModelList = UserManager.currentUserInfo.getPenInfos().stream()
                            .filter(p -> p.getTdSerial().equals(penEventObject.getEventParams()[0].toString()))
                            .collect(Collectors.toList());

                    if (penInfoModelList != null && penInfoModelList.size() > 0) {
                        penInfoModelList.get(0).setPenState(ZBPenStateEnum.UnConnected);
                    }
                }

                break;
            case onBatteryChanged:
                if (UserManager.currentUserInfo != null) {
                    penInfoModelList = UserManager.currentUserInfo.getPenInfos().stream()
                            .filter(p -> p.getTdSerial().equals(penEventObject.getEventParams()[0].toString()))
                            .collect(Collectors.toList());

                    if (penInfoModelList != null && penInfoModelList.size() > 0) {
                        penInfoModelList.get(0).setBatteryPercent(
                                penEventObject.getEventParams()[1].toString()
                        );
                    }
                }

                break;
        }

        // The list is read by index, so listeners added during the loop are also reached in the
        // same pass.
        for (int i = 0; i < interfaceList.size(); i++) {
            ZBPenMangerInterface zbPenMangerInterface = interfaceList.get(i);
            try {
                zbPenMangerInterface.doZBPenEvent(penEventObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Finishes the stroke in progress, if it has points. Its duration is the current time minus
     * its start time. Only record-tagged strokes are saved for upload and announced as
     * onPageStrokeChanged; pending ones remain in the pending list. Every flag is then reset,
     * whether or not a stroke existed.
     */
    private static void doPenUp() {
        if (currentStroke != null && currentStroke.getPoints().size() > 0) {
            currentStroke.setD(System.currentTimeMillis() - currentStroke.getSt());

            if (!TextUtils.isEmpty(currentStroke.getR())) {
                StrokeManager.saveUploadStroke(currentStroke);
                doPenEvent(new ZBPenEventObject(ZBPenEventEnum.onPageStrokeChanged, new StrokeModel[]{currentStroke}));
            }
        }

        currentStroke = null;
        isReturn = false;
        isMessageShow = false;
        isPenDown = false;
    }

    /**
     * Shows at most one toast per touch, because the flag blocks later calls until pen-down or
     * pen-up clears it. The toast is posted to the top activity's UI thread. If there is no top
     * activity, nothing is shown but the flag is still set.
     */
    private static void showMessage(String message) {
        if (isMessageShow) return;

        isMessageShow = true;
        if (AActivityBase.getTopActivity() != null) {
            AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AActivityBase.showToast(message);
                }
            });
        }
    }

    /**
     * Checks run in this order: Bluetooth present, Bluetooth on, a location provider on, then
     * coarse location permission on Android 6 and later, which BLE scanning requires there. Each
     * failing step opens the matching system screen or request and returns false, so the caller
     * must try again after the user responds. The Bluetooth and location screens use request code
     * 0, and the permission request uses 2.
     */
    public static boolean checkPermissions(Activity activity) {
        if (mBluetoothAdapter == null) {
            AActivityBase.showToast("手机不支持蓝牙");
            return false;
        } else if (!mBluetoothAdapter.isEnabled()) {
            activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 0);
            return false;
        } else if (!gpsIsOpen(activity)) {
            activity.startActivityForResult(
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0
            );
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(activity.getApplication(),
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // If the system advises showing a rationale, only a toast is shown and no request is
            // made. Otherwise both location permissions are requested together.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                AActivityBase.showToast(MyApp.getInstance().getString(R.string.gps));
                LogUtils.e("位置权限提示");
            } else {
                LogUtils.e("请求位置权限");

                ActivityCompat.requestPermissions(activity, new String[]{
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION},
                        2);
            }

            return false;
        }

        return true;
    }

    /**
     * Location counts as on when any of the GPS, network or passive providers is enabled.
     */
    private static boolean gpsIsOpen(Context context) {
        LocationManager locationManager =
                (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

        boolean gpsEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean passiveEnabled = locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        return gpsEnable || networkEnabled || passiveEnabled;
    }

    /**
     * Receives every event passed to doPenEvent, after the pen entry updates, in registration
     * order.
     */
    public interface ZBPenMangerInterface {
        void doZBPenEvent(ZBPenEventObject paremZBPenEventObject);
    }
}
