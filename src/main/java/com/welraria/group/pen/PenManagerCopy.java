/*
 * Connects a smart pen through the pen SDK and routes its callbacks to app screens, audio
 * recording and stored handwriting, all through static state. init() installs a listener that
 * turns each SDK callback into a ZBPenEventObject. doPenEvent first updates the matching pen entry
 * in the current user's pen list. It then posts the event to every registered ZBPenMangerInterface
 * on the top activity's UI thread. Online pen-down, move and up calls build currentStroke, resolve
 * the page address to a book, cloud record and page number, and save finished strokes; offline
 * data goes to OfflineStrokeUtil. init() must run before any method that uses zbPenManager.
 */
package com.welraria.group.pen;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.LogUtils;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.tstudy.blepenlib.BlePenStreamManager;
import com.welraria.audio2.AudioSticker;
import com.welraria.audio2.AudioStroke;
import com.welraria.audio2.AudioTask;
import com.welraria.common.ZBFileUtil;
import com.welraria.common.ZBFormUtil;
import com.welraria.common.ZBPrivateFileUtil;
import com.welraria.common.ZBStrokePoint;
import com.welraria.common.ZBStrokeUtil;
import com.welraria.functionkey.ZBFunctionKeyEnum;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.AudioManager;
import com.welraria.group.business.BookManager;
import com.welraria.group.business.PenInfoManager;
import com.welraria.group.business.StrokeManager;
import com.welraria.group.business.UserManager;
import com.welraria.group.model.BookActionModel;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.model.PenInfoModel;
import com.welraria.group.model.StrokeModel;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.ChooseRecordActivity;
import com.welraria.group.view.activity.OfflineSynActivity;
import com.welraria.group.view.activity.PaintActivity;
import com.welraria.group.view.activity.PenBindActivity;
import com.welraria.group.view.activity.PenDetailActivity;
import com.welraria.group.view.activity.ReViewActivity;
import com.welraria.pen.ZBPen;
import com.welraria.pen.ZBPenEventLisener;
import com.welraria.pen.ZBPenManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Holds only static members; the private constructor below prevents instances, so every caller
 * shares the same pen, page and stroke state.
 */
public class PenManagerCopy {

    /**
     * Read once when the class loads; it is null on a device without Bluetooth, which
     * checkPermissions reports before anything else.
     */
    private static final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Listeners that receive every pen event; register skips duplicates and doPenEvent drops a
     * listener whose dispatch throws.
     */
    private static final List<ZBPenMangerInterface> interfaceList = new ArrayList<>();
    /**
     * Stays null until init() runs; every delegate method below dereferences it, so calling one
     * earlier throws a NullPointerException.
     */
    private static ZBPenManager zbPenManager = null;

    /**
     * Last battery percentage from the pen; it is set after the battery event is dispatched, and
     * that event carries the same value as its second parameter.
     */
    public static int mPercent = 0;

    /**
     * Default width and color for new strokes; the 5 to 30 width range is enforced only by the
     * thickness function key in penMove.
     */
    public static int mPenSize = 10;
    public static String mPenColor = "#000000";

    public static int penSize(){
        return mPenSize;
    }

    /**
     * Does not check the range; it pushes the new width into a running audio recording and then
     * notifies listeners with onPenSizeChanged.
     */
    public static void penSize(int size){
        mPenSize = size;

        if(AudioTask.getIsWorking()){
            AudioTask.ChangePenSize(mPenSize);
        }

        PenManagerCopy.doPenEvent(new ZBPenEventObject(ZBPenEventEnum.onPenSizeChanged, null));
    }

    public static String penColor(){
        return mPenColor;
    }

    /**
     * Like the width setter: updates a running audio recording, then notifies listeners with
     * onPenColorChanged; the string is not validated.
     */
    public static void penColor(String color) {
        mPenColor = color;

        if(AudioTask.getIsWorking()){
            AudioTask.ChangePenColor(mPenColor);
        }

        PenManagerCopy.doPenEvent(new ZBPenEventObject(ZBPenEventEnum.onPenColorChanged, null));
    }

    /**
     * While true, online move points are ignored; onPenDown clears it at the start of each stroke.
     */
    private static boolean isReturn = false;

    /**
     * Limits showMessage to one toast per stroke; it is cleared on online pen-down and in penUp.
     */
    private static boolean isMessageShow = false;

    /**
     * True between an online pen-down and penUp; penMove builds strokes only while it is set.
     */
    private static boolean isPenDown = false;

    /**
     * Last page address resolved to a book; penMove repeats the book lookup only when the address
     * changes, and it is set to null whenever a retry is needed.
     */
    private static String currentPageAddress = null;
    /**
     * Page number inside the current book, derived in penMove from the page address or set by
     * callers; new strokes are stamped with it.
     */
    private static Integer currentPageNum = null;

    /**
     * Stroke currently being written; it is created on the first point after pen-down, and penUp
     * finishes it and sets it back to null.
     */
    private static StrokeModel currentStroke = null;

    /**
     * Book model that belongs to mCloudBookBean; the audio methods read its page size, id and book
     * type from it.
     */
    private static BookModel mCurBook = null;
    private static CloudBookRecordBean mCloudBookBean=null;
    public static CloudBookRecordBean getCloudBookRecordBean(){
        return mCloudBookBean;
    }

    private static HashMap<String, List<StrokeModel>> uploadStrokeMap = new HashMap<>();

    /**
     * Switches the active cloud record. Pending strokes that do not belong to the new record are
     * cleared, the book is looked up by the record's resource id, and the page address is reset.
     * Because of that reset, the next pen point resolves its book and page again.
     */
    public static void setCloudBookRecordBean(CloudBookRecordBean cloudBookRecordBean,Integer pageNum){
        mCloudBookBean = cloudBookRecordBean;
        currentPageNum = pageNum;

        //清除非当前书没处理完成的笔画
        PageStrokeUtil.clearUnDealStroke(mCloudBookBean);

        if( cloudBookRecordBean!=null) {
            mCurBook = BookManager.findBookById(cloudBookRecordBean.getResourceId());
        }else{
            mCurBook = null;
        }

        currentPageAddress=null;
    }

    private static PaintActivity _currentPaintingActivity=null;
    /**
     * Passing null also resets the page address, so the first point written after the painting
     * screen closes resolves its book again.
     */
    public static void setCurrentPaintingActivity(PaintActivity paintingActivity){
        _currentPaintingActivity =paintingActivity;

        if(paintingActivity==null){
            resetPageAddress();
        }
    }
    /**
     * Drops the reference once the activity is finishing, so callers get null rather than a dying
     * screen.
     */
    private static PaintActivity getCurrentPaintingActivity(){
        if(_currentPaintingActivity !=null&& _currentPaintingActivity.isFinishing()) {
            _currentPaintingActivity = null;
        }
        return _currentPaintingActivity;
    }


    /**
     * Does nothing unless a recording is running. A page the audio task has not seen is added with
     * its image, strokes and stickers. A known page is only switched to. It needs mCurBook and the
     * cloud record to be set.
     */
    public static void changeAudioTaskPage(int iNewPageNum){
        if( AudioTask .getIsWorking()==false){
            return ;
        }

        // The audio page id is the page number as text, so page 7 becomes "7".
        String newPageID=""+iNewPageNum;
        if( AudioTask.IsAudioPageExist(newPageID)==false) {
            String strFileImagePath = BookManager.getBookImagePath(mCurBook.getId()) + File.separator + getCurrentPaintingActivity().currentPageNum() + ".png";
            // The page image is generated only when its PNG is missing: the original page for book
            // type 0, the form image for any other type.
            if (ZBFileUtil.isExist(strFileImagePath) == false) {
                BookBitmapUtil.setBitmapToImageView(mCurBook.getId(), "" + iNewPageNum, mCurBook.getBookType()==0?BookBitmapUtil.BookBitmapEnum.Original: BookBitmapUtil.BookBitmapEnum.FormImg);
            }

            List<AudioStroke> listAudioPageStrokes = PageStrokeUtil.getPageStrokesForAudio(getCloudBookRecordBean().getId(), iNewPageNum);
            List<AudioSticker> listAudioPageStickers = PageStrokeUtil.getPageIllustrationsForAudio(getCloudBookRecordBean().getId(), iNewPageNum);
            // Page size is scaled by 80/3; a book width of 210 gives (int)(210 * 80.0 / 3.0) =
            // 5600, and a height of 297 gives 7920.
            AudioTask.AddPage(newPageID, (int) (mCurBook.getPageWidth() * 80.0 / 3.0), (int) (mCurBook.getPageHeight() * 80.0 / 3.0), strFileImagePath, listAudioPageStickers, listAudioPageStrokes);
        }else{
            AudioTask.ChangePage(newPageID);
        }
    }
    /**
     * Returns silently when no cloud record is selected. Any running recording is stopped first,
     * so only one is active, and the current page is added with its image, strokes and stickers. A
     * painting activity must be open, because its page number is read without a null check.
     */
    public static void beginAudioTask(){
        if(getCloudBookRecordBean()==null){
            return ;
        }
        if( AudioTask.getIsWorking()==true) {
            AudioTask.StopAudio();
        }
        AudioTask.StartAudio(penColor(),penSize(), (int) (mCurBook.getPageWidth() * 80.0 / 3.0), (int) (mCurBook.getPageHeight() * 80.0 / 3.0));
        String pageID=""+getCurrentPaintingActivity().currentPageNum();
        String strFileImagePath=BookManager.getBookImagePath(mCurBook.getId())+ File.separator+getCurrentPaintingActivity().currentPageNum()+".png";
        // Unlike changeAudioTaskPage, a missing image here is always generated from the original
        // page, whatever the book type.
        if( ZBFileUtil.isExist(strFileImagePath)==false) {
            BookBitmapUtil.setBitmapToImageView(mCurBook.getId(), "" + getCurrentPaintingActivity().currentPageNum(), BookBitmapUtil.BookBitmapEnum.Original);
        }
        List<AudioStroke> listAudioPageStrokes=PageStrokeUtil.getPageStrokesForAudio(getCloudBookRecordBean().getId(), getCurrentPaintingActivity().currentPageNum());
        List<AudioSticker> listAudioPageStickers = PageStrokeUtil.getPageIllustrationsForAudio(getCloudBookRecordBean().getId(), getCurrentPaintingActivity().currentPageNum());
        LogUtils.e(listAudioPageStickers.size()+"");
        AudioTask.AddPage(pageID,(int) (mCurBook.getPageWidth() * 80.0 / 3.0),(int) (mCurBook.getPageHeight() * 80.0 / 3.0),strFileImagePath,listAudioPageStickers,listAudioPageStrokes);
    }
    /**
     * Returns null when nothing is recording. Otherwise it stops the task and names the clip with
     * a localized prefix plus a twelve-digit yyyyMMddHHmm timestamp. It returns whatever
     * AudioManager.createAudio returns for the current record.
     */
    public static String  finishAudioTask(){
        if (AudioTask.getIsWorking() == false) {
            return null;
        }
        String strLocalAudioFile=AudioTask.StopAudio();
        System.out.println(strLocalAudioFile);

        String time = new SimpleDateFormat("yyyyMMddHHmm").format(System.currentTimeMillis());
        String timeAudio= MyApp.getInstance().getString(R.string.audio_handwriting)+time;
        return AudioManager.createAudio(getCloudBookRecordBean().getId(),getCloudBookRecordBean().getResourceId(), timeAudio, strLocalAudioFile);

    }
    /**
     * Stops recording without creating an audio entry; the file path returned by StopAudio is
     * discarded.
     */
    public static void cancelAudioTask(){
        if( AudioTask.getIsWorking()==false){
            return ;
        }
        AudioTask.StopAudio();
    }

    private PenManagerCopy() {
    }

    /**
     * This method and the next four only forward to zbPenManager, so init() must have run first.
     */
    public static ZBPenStateEnum penState() {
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

    public static void setCurrentPageNum(Integer currentPageNum) {
        PenManagerCopy.currentPageNum = currentPageNum;
    }

    public static void resetPageAddress() {
        currentPageAddress = null;
    }


    /**
     * Uses equals through contains, so registering the same listener twice still delivers each
     * event once.
     */
    public static void register(ZBPenMangerInterface penManagerInterface) {
        if (!interfaceList.contains(penManagerInterface)) {
            interfaceList.add(penManagerInterface);
        }
    }

    public static void remove(ZBPenMangerInterface penManagerInterface) {
        interfaceList.remove(penManagerInterface);
    }

    /**
     * Scan progress and results come back through the onScan callbacks installed in init().
     */
    public static void startScan() {
        zbPenManager.scanPen();
    }

    public static void cancelScan() {
        zbPenManager.cancleScanPen();
    }

    /**
     * The outcome is reported through onConnectStart, then onConnectSuccess or onConnectFail, each
     * of which updates the pen's state in doPenEvent.
     */
    public static void connect(String penSerial) {
        zbPenManager.connectPen(penSerial);
    }

    public static void disconnect() {
        zbPenManager.disconnectPen();
    }

    /**
     * The license is loaded into the stream manager first. A failure there only shows a toast;
     * ZBPenManager is still initialised. The listener installed next maps each SDK callback to one
     * ZBPenEventEnum event, and pen points to the offline or online stroke paths.
     */
    public static void init() {

        if (!BlePenStreamManager.getInstance().loadLicense(MyApp.getInstance(), MyLicense.getBytes())) {
            Toast.makeText(MyApp.getInstance(),MyApp.getInstance().getString(R.string.pen_init_fail), Toast.LENGTH_SHORT).show();
        }

        zbPenManager = ZBPenManager.init(MyApp.getInstance(), MyLicense.getBytes(), "tql");
        zbPenManager.setPenEventLisener(new ZBPenEventLisener() {

            @Override
            public void onScanStart() {
                PenManagerCopy.doPenEvent(new ZBPenEventObject(ZBPenEventEnum.onScanStarted, null));
            }

            @Override
            public void onScanFinish(List<ZBPen> penList) {
                PenManagerCopy.doPenEvent(new ZBPenEventObject(ZBPenEventEnum.onScanFinished, new Object[]{penList}));
            }

            @Override
            public void onScanPen(ZBPen scanPen) {
                PenManagerCopy.doPenEvent(new ZBPenEventObject(ZBPenEventEnum.onScanning, new Object[]{scanPen}));
            }

            @Override
            public void onConnectStart(String penSerial) {
                PenManagerCopy.doPenEvent(new ZBPenEventObject(ZBPenEventEnum.onStartConnect, new String[]{penSerial}));
            }

            // Saves the serial under "connectSuccessPen" in private storage and dispatches the
            // event. Stroke reception starts only when no bind screen is open; the stream-manager
            // pen type also needs its own manager started.
            @Override
            public void onConnectSuccess(ZBPen connectedPen) {
                ZBPrivateFileUtil.save(AActivityBase.getTopActivity(),"connectSuccessPen", connectedPen.getPenSerial());
                PenManagerCopy.doPenEvent(new ZBPenEventObject(ZBPenEventEnum.onConnectSuccess, new String[]{connectedPen.getPenSerial()}));
                PenBindActivity penBindActivity = AActivityBase.findActivity(PenBindActivity.class);
                if ( penBindActivity== null) {
                    zbPenManager.startReceiveStroke();

                    switch (connectedPen.getPenType()) {
                        case TSTUDY:
                            BlePenStreamManager.getInstance().startReceiveStroke();
                            break;
                    }
                }
            }

            @Override
            public void onConnectLost(ZBPen zbPen) {
                PenManagerCopy.doPenEvent(new ZBPenEventObject(ZBPenEventEnum.onDisConnected, new String[]{zbPen.getPenSerial()}));
            }

            @Override
            public void onConnectFail(String tdSerial) {
                PenManagerCopy.doPenEvent(new ZBPenEventObject(ZBPenEventEnum.onConnectFailed, new String[]{tdSerial}));
            }

            // The version is dispatched at once, and the usage record is written on a separate
            // task thread so the SDK callback does not wait for it.
            @Override
            public void onGetPenInfo(String pen_ver) {
                PenManagerCopy.doPenEvent(new ZBPenEventObject(ZBPenEventEnum.onGetPenInfo, new String[]{pen_ver}));
                new ThreadTaskObject() {
                    @Override
                    public void run() {
                        PenInfoManager.addPenUsage("", pen_ver);
                    }
                }.start();
            }

            @Override
            public void onGetPenType(String pen_type) {
            }

            // Parameters are the connected pen's serial and the percentage; doPenEvent matches the
            // serial against the user's pens to store the value.
            @Override
            public void onGetBattery(int percent) {
                PenManagerCopy.doPenEvent(new ZBPenEventObject(ZBPenEventEnum.onBatteryChanged, new Object[]{zbPenManager.currentPen().getPenSerial(), percent}));
                mPercent = percent;
            }

            // Offline points go straight to OfflineStrokeUtil. An online pen-down during an
            // offline sync only shows a toast and returns, leaving isPenDown false. That keeps
            // penMove from building strokes. Otherwise the per-stroke flags are reset for a new
            // stroke.
            @Override
            public void onPenDown(boolean isOffLine) {
                if (isOffLine) {
                    OfflineStrokeUtil.doPenDown();
                } else {
                    if (OfflineStrokeUtil.isOfflineDataWorking() || getOfflineSynActivity() != null) {
                        showMessage(MyApp.getInstance().getString(R.string.are_synchronized));
                        return;
                    } else {
                        isPenDown = true;
                        isReturn = false;
                        currentStroke = null;
                        isMessageShow = false;
                        LogUtils.e(zbPenManager.isReceiveStroke(), zbPenManager.currentPen().getPenMac());
                    }
                }
            }

            // Online pen-up is ignored during an offline sync, since no stroke was started then;
            // otherwise penUp finishes the stroke.
            @Override
            public void onPenUp(boolean isOffLine) {
                if (isOffLine) {
                    OfflineStrokeUtil.doPenUp();
                } else {
                    if (OfflineStrokeUtil.isOfflineDataWorking() || getOfflineSynActivity() != null) {
                        return;
                    }
                    penUp();
                }
            }

            // Points without a page address are dropped in both modes, because an address is
            // needed to find the book and page.
            @Override
            public void onPenMove(String pageAddress, int x, int y, int force, boolean isOffLine) {
                if (TextUtils.isEmpty(pageAddress)) {
                    return;
                }
                if (isOffLine) {
                    OfflineStrokeUtil.doPenMove(pageAddress, x, y, force);
                } else {
                    if (OfflineStrokeUtil.isOfflineDataWorking() || getOfflineSynActivity() != null) {
                        LogUtils.e(OfflineStrokeUtil.isOfflineDataWorking(), getOfflineSynActivity() != null);
                        return;
                    }
                    if (isReturn) {
                        return;
                    }
                    penMove(pageAddress, x, y, force);
                }
            }

            // Any recording is stopped without saving. Nothing more happens while the bind screen
            // is open or a sync is already running. An online stroke in progress is closed with
            // penUp. The sync screen opens only if the app is in the foreground and none is
            // showing, and offline work then starts with the current width and color.
            @Override
            public void onOfflineStart(int total) {
                LogUtils.e("开始离线：" + total);
                if(AudioTask.getIsWorking()){
                    AudioTask.StopAudio();
                }
                //如果正在绑定笔
                PenBindActivity penBindActivity = AActivityBase.findActivity(PenBindActivity.class);
                if (penBindActivity != null) {
                    return;
                }
                if(OfflineStrokeUtil.isOfflineDataWorking()){
                    return;
                }
                penUp();
                if (!MyApp.isAppForeground()) {
                    return;
                }
                LogUtils.e("创建离线页面");
                if (getOfflineSynActivity() == null) {
                    AActivityBase.startActivity(OfflineSynActivity.class);
                    OfflineStrokeUtil.beginOfflineStrokeWork(penSize(),penColor());
                }

            }

            // The working flag is cleared before the offline work is finished, so online pen
            // callbacks are accepted again. The sync screen reference is dropped and the screen is
            // closed.
            @Override
            public void onOfflineFinish() {
                OfflineStrokeUtil.set_isOfflineDataWorking(false);
                OfflineStrokeUtil.finishOfflineStrokeWork();
                PenDetailActivity penDetailActivity = AActivityBase.findActivity(PenDetailActivity.class);
                if (penDetailActivity != null) {
                    AActivityBase.findActivity(PenDetailActivity.class);
                }
                if (getOfflineSynActivity() != null) {
                    setOfflineSynActivity(null);
                    AActivityBase.finishActivity(OfflineSynActivity.class);
                }

                AActivityBase.finishActivity(OfflineSynActivity.class);
            }

            // Reads the field directly, so progress goes to the sync screen even while it is
            // finishing.
            @Override
            public void onOfflineProgress(int total, int current) {
                if (_offlineSynActivity != null) {
                    _offlineSynActivity.updateProcess(total, current);
                }
            }
        });
    }

    /**
     * Runs in four stages. The review screen gets its own path. Otherwise the page address is
     * resolved to a book, record and page number, a function key under the first point is applied,
     * and then the point is added to currentStroke.
     */
    public static void penMove(String pageAddress, int x, int y, int force) {
        // On the review screen the stroke is always red, has no page number or record, is never
        // saved and only emits onPointWrite; page resolution is skipped.
        ReViewActivity reViewActivity = AActivityBase.findActivity(ReViewActivity.class);
        if (reViewActivity != null) {
            if (PenManagerCopy.isPenDown) {
                if (currentStroke == null) {
                    currentStroke = StrokeManager.createUploadStroke(UserManager.currentUserInfo.getUsername());
                    currentStroke.setPageAddress(pageAddress);
                    currentStroke.setC("#ff0000");
                    currentStroke.setT(PenManagerCopy.penSize());
                    currentStroke.setX1(x);
                    currentStroke.setY1(y);
                }
                ZBStrokePoint zbPoint = new ZBStrokePoint();
                zbPoint.setX(x);
                zbPoint.setY(y);
                zbPoint.setF(force);
                List<ZBStrokePoint> points = currentStroke.getPoints();
                points.add(zbPoint);
                // The SVG path is rebuilt from every point on each move, so the work per point
                // grows with the stroke's length.
                currentStroke.setP(ZBStrokeUtil.getSvgPointsPath(points));

                PenManagerCopy.doPenEvent(new ZBPenEventObject(ZBPenEventEnum.onPointWrite, new StrokeModel[]{currentStroke}));
            }
            return;
        }
        PaintActivity paintActivity = AActivityBase.findActivity(PaintActivity.class);
        // The book id comes first from an open record chooser, then from the active cloud record;
        // a resolved page address may replace it below.
        String bookId = null;
        ChooseRecordActivity chooseRecordActivity = AActivityBase.findActivity(ChooseRecordActivity.class);
        if (chooseRecordActivity != null) {
            bookId = chooseRecordActivity.getBookModel().getId();
        } else {
            if (mCloudBookBean != null) {
                bookId = mCloudBookBean.getResourceId();
            }
        }
        // The same address as the previous point means the book and page are already known, so the
        // lookup is skipped.
        if (currentPageAddress != null && currentPageAddress.equals(pageAddress)) {
            LogUtils.e("未执行选本子");
        } else {
            Log.e("----add",currentPageAddress+"----" +pageAddress);
            currentPageAddress = pageAddress;
            BookModel book = BookManager.findBookByPageAddress(pageAddress);
            if (book != null) {
                bookId = book.getId();
                // The page number is derived from the book's start address and page count together
                // with the new address.
                currentPageNum = ZBFormUtil.GetPageNum(book.getStartPageAddress(), book.getPageCount(), currentPageAddress);
                // 刚刚指向之前那本
                if (mCloudBookBean != null && mCloudBookBean.getResourceId().equals(bookId)) {
                    if (paintActivity != null) {
                        paintActivity.currentPageNum(currentPageNum);
                    }
                } else {
                    // 否则检测本地是否对应有课本
                    List<CloudBookRecordBean> lst = BookManager.mCloudBookBeanList.stream().filter(bean -> bean.getResourceId().equals(book.getId()) && bean.getIsStoraged() == 0).collect(Collectors.toList());
                    if (lst.size() == 0) {
                        // 跟新页面指向为null 课本不存在
                        currentPageAddress = null;
                        showMessage(MyApp.getInstance().getString(R.string.nobook));
                    }
                    else if(lst.size()==1&&lst.get(0).getIsStoraged()==0) {
                        // setCloudBookRecordBean clears pending strokes for the new record; this
                        // extra clear with null runs only when a chooser was open.
                        if(chooseRecordActivity!=null) {
                            PageStrokeUtil.clearUnDealStroke(null);
                        }
                        setCloudBookRecordBean(lst.get(0),currentPageNum);
                        AActivityBase.start2NewPaintingActivity();
                    }
                    // 存在多个记录时 弹窗选择课本进入
                    else {
                        // The chooser is started from the application context, which requires
                        // FLAG_ACTIVITY_NEW_TASK; the book id and page number let it open on the
                        // right page.
                        if (chooseRecordActivity == null) {
                            //清除非当前书没处理完成的笔画
                            PageStrokeUtil.clearUnDealStroke(null);

                            Intent intent = new Intent(MyApp.getInstance(), ChooseRecordActivity.class);
                            intent.putExtra("bookId", book.getId());
                            intent.putExtra("pageNum", currentPageNum);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MyApp.getInstance().startActivity(intent);
                        } else {
                            // A chooser for another book is closed and replaced. For the same
                            // book, only a page change is pushed to it, on its UI thread.
                            if (!chooseRecordActivity.getBookModel().getId().equals(book.getId())) {
                                chooseRecordActivity.finish();
                                //清除非当前书没处理完成的笔画
                                PageStrokeUtil.clearUnDealStroke(null);

                                Intent intent = new Intent(MyApp.getInstance(), ChooseRecordActivity.class);
                                intent.putExtra("bookId", book.getId());
                                intent.putExtra("pageNum", currentPageNum);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                MyApp.getInstance().startActivity(intent);
                            } else {
                                if (chooseRecordActivity.getPageNum() != currentPageNum) {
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
                }
            } else {
                // No book matches the address, so it is reset and the next point retries the
                // lookup; bookId keeps any value from the chooser or record.
                currentPageAddress = null;
                LogUtils.e("book=null");
            }
        }

        if (paintActivity != null) {
            // Function keys are checked only for the first point of a stroke, while currentStroke
            // is still null, and only when the painting screen shows the active record's book.
            if (mCloudBookBean != null && mCloudBookBean.getResourceId().equals(bookId) && currentStroke == null) {
                BookActionModel bookActionModel = BookManager.findAction(bookId, currentPageNum, x, y);
                LogUtils.e(bookActionModel);
                if (bookActionModel != null) {
                    String actionParam = bookActionModel.getActionParam();
                    ZBFunctionKeyEnum eActionType= ZBFunctionKeyEnum.parse(bookActionModel.getActionType());
                    switch (eActionType) {
                        case ColorChange:
                            PenManagerCopy.penColor(actionParam);
                            LogUtils.e("切换颜色");
                            break;
                        case ThicknessChange:
                            // Each press moves the width 5 within 5 to 30. For example, 28 with a
                            // positive parameter becomes min(30, 33) = 30, and a further press
                            // only shows the maximum toast. 10 with a negative parameter becomes
                            // max(5, 5) = 5.
                            int offSetSize=5;
                            int min_Size=5;
                            int max_Size=30;
                            if (Integer.parseInt(actionParam)>0) {
                                if (mPenSize == max_Size) {
                                    showMessage(MyApp.getInstance().getString(R.string.stroke_cu));
                                } else {
                                    penSize(Math.min(max_Size,mPenSize + offSetSize));
                                    showMessage(MyApp.getInstance().getString(R.string.stroke_jiacu));
                                }
                            } else {
                                if (mPenSize == min_Size) {
                                    showMessage(MyApp.getInstance().getString(R.string.stroke_xi));
                                } else {
                                    penSize(Math.max(min_Size,mPenSize - offSetSize));
                                    showMessage(MyApp.getInstance().getString(R.string.stroke_bianxi));
                                }
                            }
                            Log.e("----penSize",actionParam+"--size="+mPenSize);
                            break;
                        default:
                    }
                }
            }

        }
        // Points are kept only with a known book id and after an online pen-down. The first point
        // creates the stroke with the current color, width and page number. It goes into the
        // active record's page when the books match, and is otherwise kept as a pending stroke.
        if (!TextUtils.isEmpty(bookId)) {
            if (PenManagerCopy.isPenDown) {
                if (currentStroke == null) {
                    currentStroke = StrokeManager.createUploadStroke(UserManager.currentUserInfo.getUsername());
                    currentStroke.setPageAddress(pageAddress);
                    currentStroke.setC(PenManagerCopy.penColor());
                    currentStroke.setT(PenManagerCopy.penSize());
                    currentStroke.setN(currentPageNum);
                    currentStroke.setX1(x);
                    currentStroke.setY1(y);

                    // 并且正在显示对应的书本
                    if (mCloudBookBean != null && mCloudBookBean.getResourceId().equals(bookId)) {
                        currentStroke.setR(mCloudBookBean.getId());
                        PageStrokeUtil.addPageStroke(mCloudBookBean.getId(), currentPageNum.intValue(), currentStroke);
                    } else {

                        PageStrokeUtil.addUnDealStroke(currentStroke);
                    }

                    // The first point starts a new audio stroke and later points extend it, so the
                    // recording follows the same stroke boundaries.
                    if(AudioTask.getIsWorking()){
                        AudioTask.AddStroke(x,y);
                    }

                }else{
                    if(AudioTask.getIsWorking()) {
                        AudioTask.AddStrokePoint(x, y);
                    }
                }
                ZBStrokePoint zbPoint = new ZBStrokePoint();
                zbPoint.setX(x);
                zbPoint.setY(y);
                zbPoint.setF(force);
                List<ZBStrokePoint> points = currentStroke.getPoints();
                points.add(zbPoint);
                // 并且正在显示对应的书本
                if (!TextUtils.isEmpty(currentStroke.getR())) {
                    PenManagerCopy.doPenEvent(new ZBPenEventObject(ZBPenEventEnum.onPointWrite, new StrokeModel[]{currentStroke}));
                }
            }
        }
    }

    /**
     * Duration is now minus the stroke's start time; with st taken from the same clock, a stroke
     * started at 1000 and lifted at 1850 gets 850. Review strokes are only emitted. Other strokes
     * are saved and emitted only when they carry a record id, and strokes without points are
     * dropped.
     */
    public static void penUp() {
        ReViewActivity reViewActivity = AActivityBase.findActivity(ReViewActivity.class);
        if (reViewActivity != null) {
            if (currentStroke != null && currentStroke.getPoints().size() > 0) {
                currentStroke.setD(System.currentTimeMillis() - currentStroke.getSt());
                PenManagerCopy.doPenEvent(new ZBPenEventObject(ZBPenEventEnum.onPageStrokeChanged, new StrokeModel[]{currentStroke}));
            }
        } else {
            if (currentStroke != null && currentStroke.getPoints().size() > 0) {
                currentStroke.setD(System.currentTimeMillis() - currentStroke.getSt());
                // 并且正在显示对应的书本
                if (!TextUtils.isEmpty(currentStroke.getR())) {
                    StrokeManager.saveUploadStroke(currentStroke);
                    PenManagerCopy.doPenEvent(new ZBPenEventObject(ZBPenEventEnum.onPageStrokeChanged, new StrokeModel[]{currentStroke}));
                }
            }
        }


        // The state is reset even when nothing was saved, so the next pen-down always starts a
        // fresh stroke.
        currentStroke = null;
        isMessageShow = false;
        isPenDown = false;
    }


    /**
     * Connection and battery events first update the current user's pen entry whose serial equals
     * the first parameter; only the first match changes. Then each listener is called on the top
     * activity's UI thread. A listener whose posting throws is removed.
     */
    private static void doPenEvent(ZBPenEventObject penEventObject) {
        switch (penEventObject.getPenEventEnum()) {
            case onBatteryChanged: {
                if (UserManager.currentUserInfo != null) {
                    List<PenInfoModel> penInfoModels = UserManager.currentUserInfo.getPenInfos().stream().filter(penInfo -> penInfo.getTdSerial().equals(penEventObject.getEventParams()[0].toString())).collect(Collectors.toList());
                    if (penInfoModels != null && penInfoModels.size() > 0) {
                        penInfoModels.get(0).setBatteryPercent(penEventObject.getEventParams()[1].toString());
                    }
                }
            }
            break;
            case onDisConnected: {
                if (UserManager.currentUserInfo != null) {
                    List<PenInfoModel> penInfoModels = UserManager.currentUserInfo.getPenInfos().stream().filter(penInfo -> penInfo.getTdSerial().equals(penEventObject.getEventParams()[0].toString())).collect(Collectors.toList());
                    if (penInfoModels != null && penInfoModels.size() > 0) {
                        penInfoModels.get(0).setPenState(ZBPenStateEnum.UnConnected);
                    }
                }
            }
            break;
            case onStartConnect: {
                if (UserManager.currentUserInfo != null) {
                    List<PenInfoModel> penInfoModels = UserManager.currentUserInfo.getPenInfos().stream().filter(penInfo -> penInfo.getTdSerial().equals(penEventObject.getEventParams()[0].toString())).collect(Collectors.toList());
                    if (penInfoModels != null && penInfoModels.size() > 0) {
                        penInfoModels.get(0).setPenState(ZBPenStateEnum.Connecting);
                    }
                }
            }
            break;
            case onConnectSuccess: {
                if (UserManager.currentUserInfo != null) {
                    List<PenInfoModel> penInfoModels = UserManager.currentUserInfo.getPenInfos().stream().filter(penInfo -> penInfo.getTdSerial().equals(penEventObject.getEventParams()[0].toString())).collect(Collectors.toList());
                    if (penInfoModels != null && penInfoModels.size() > 0) {
                        penInfoModels.get(0).setPenState(ZBPenStateEnum.Connected);
                    }
                }
            }
            break;
            case onConnectFailed: {
                if (UserManager.currentUserInfo != null) {
                    List<PenInfoModel> penInfoModels = UserManager.currentUserInfo.getPenInfos().stream().filter(penInfo -> penInfo.getTdSerial().equals(penEventObject.getEventParams()[0].toString())).collect(Collectors.toList());
                    if (penInfoModels != null && penInfoModels.size() > 0) {
                        penInfoModels.get(0).setPenState(ZBPenStateEnum.UnConnected);
                    }
                }
            }
            break;
        }
        // Stepping the index back after a removal keeps the loop from skipping a listener:
        // removing index 1 moves the next listener into slot 1.
        for (int index = 0; index < interfaceList.size(); index++) {
            ZBPenMangerInterface zbPenMangerInterface = interfaceList.get(index);
            try {
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        zbPenMangerInterface.doZBPenEvent(penEventObject);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                interfaceList.remove(index);
                index--;
            }
        }
    }

    /**
     * Set by the offline sync screen; the getter returns null once it is finishing, which online
     * pen callbacks use to decide whether a sync is in progress.
     */
    private static OfflineSynActivity _offlineSynActivity = null;

    public static OfflineSynActivity getOfflineSynActivity() {
        if (_offlineSynActivity == null || _offlineSynActivity.isFinishing()) {
            return null;
        }
        return _offlineSynActivity;
    }

    public static void setOfflineSynActivity(OfflineSynActivity activity) {
        _offlineSynActivity = activity;
    }

    /**
     * Reference to the record chooser, hidden by the getter once finishing; penMove finds the
     * chooser through AActivityBase instead.
     */
    private static ChooseRecordActivity _chooseRecordActivity = null;

    public static ChooseRecordActivity getChooseRecordActivity() {
        if (_chooseRecordActivity == null || _chooseRecordActivity.isFinishing()) {
            return null;
        }
        return _chooseRecordActivity;
    }

    public static void setChooseRecordActivity(ChooseRecordActivity chooseRecordActivity) {
        _chooseRecordActivity = chooseRecordActivity;
    }

    /**
     * Callback for pen events; doPenEvent always calls it on the UI thread.
     */
    public interface ZBPenMangerInterface {
        void doZBPenEvent(ZBPenEventObject penEventObject);
    }

    /**
     * After the first call, further messages are dropped until pen-down or penUp clears the flag,
     * so one stroke raises at most one toast. It is shown on the top activity's UI thread.
     */
    private static void showMessage(String message) {
        if (isMessageShow) {
            return;
        }
        isMessageShow = true;
        AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AActivityBase.showToast(message);
            }
        });

    }

    /**
     * Checks run in order. With no adapter it shows a toast and returns false. With Bluetooth off
     * it asks the user to enable it and returns false. If location is off it opens the location
     * settings but keeps going. From Android M, a missing coarse location permission gives a
     * rationale toast or a request for coarse and fine location, and false. It returns true only
     * when Bluetooth is on and permission is granted or not needed.
     */
    public static boolean checkPermissions(Activity activity) {
        if (mBluetoothAdapter == null) {
            Toast.makeText(activity.getApplication(), MyApp.getInstance().getString(R.string.no_bluetooth), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivityForResult(enableBTIntent, 0);
            return false;
        }
        if (!gpsIsOpen(activity)) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            activity.startActivityForResult(intent, 0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity.getApplication(), "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.ACCESS_COARSE_LOCATION")) {
                    Toast.makeText(MyApp.getInstance(),  MyApp.getInstance().getString(R.string.gps), Toast.LENGTH_SHORT).show();
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, 2);
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Location counts as on when any of the GPS, passive or network providers is enabled, checked
     * in that order with the first enabled one returned.
     */
    private static boolean gpsIsOpen(Context context) {
// 获取位置管理服务
        LocationManager locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
// 判断GPS模块是否开启
        boolean isOpenGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isOpenGPS) {
            return isOpenGPS;
        }
        boolean isOpenPassive = locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER);
        if (isOpenPassive) {
            return isOpenPassive;
        }
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

}
