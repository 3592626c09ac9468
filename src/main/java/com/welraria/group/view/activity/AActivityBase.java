/*
 * Gives the app's view-binding screens a shared setup that also tracks a pen connection. Each
 * instance registers with PenManager when it is constructed. onCreate then styles the status bar,
 * goes back to WelcomeActivity when AppStatusmanager reports -1, inflates the binding from
 * getViewBinding, creates a floating PenWindow and calls the subclass initView. The PenWindow
 * shows the pen's connection state and color: setPenState reads them from PenManager on create,
 * start and resume, and doZBPenEvent updates them as events arrive, then passes each event to
 * doPenEvent. finish and onDestroy unregister the screen and dismiss the window, and static
 * helpers reopen the painting screens and share one Toast.
 */
package com.welraria.group.view.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.welraria.common.ZBDirectoryUtil;
import com.welraria.control.ZBBaseActivity;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.pen.PenManager;
import com.welraria.group.pen.ZBPenColor;
import com.welraria.group.pen.ZBPenEventEnum;
import com.welraria.group.pen.ZBPenEventObject;
import com.welraria.group.util.BookBitmapUtil;
import com.welraria.group.util.HeadBitmapUtil;
import com.welraria.group.util.app.AppStatusmanager;
import com.welraria.group.view.dialog.DialogFloatingWindow;
import com.welraria.group.view.window.IStatus;
import com.welraria.group.view.window.PenWindow;
import com.welraria.group.view.window.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the generated binding type that the subclass returns from getViewBinding. The pen callbacks
 * come from PenManager.ZBPenMangerInterface.
 */
public abstract class AActivityBase<T extends ViewBinding> extends ZBBaseActivity implements IStatus, PenManager.ZBPenMangerInterface {
    /**
     * Null until onCreate. It stays null if getViewBinding returns null, and then no content view
     * is set by this class.
     */
    public T mBinding;
    /**
     * These title-bar views are looked up by id in onContentChanged. Each one stays null when the
     * current layout has no view with that id.
     */
    public TextView mEditTv;
    protected String activityTitle;
    protected ImageView mMoreIv;
    protected ImageView mStoreRecordIv;
    protected ImageView mClearIv;

    /**
     * Assigned only by requestOverlayPermission, and only when overlay permission is missing. Its
     * confirm button dismisses it after opening the settings page.
     */
    public DialogFloatingWindow dialogFloatingWindow = null;
    String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    List<String> mPermissionList = new ArrayList<>();// 需要权限
    /**
     * onRequestPermissionsResult acts only on results that carry this code, 100.
     */
    private final int mRequestCode = 100;// 权限请求码

    protected ImageView iv_back;
    TextView tv_bar_title;
    ImageView mDetailIv;
    ImageView mRedPoint;

    /**
     * Created once in onCreate, shown on start and resume, hidden on pause, then dismissed and set
     * to null in finish or onDestroy. Every method here that uses it checks for null first.
     */
    PenWindow currentPenWindow;

    /**
     * @param pTitle 标题栏标题
     */
    public AActivityBase(String pTitle) {
        activityTitle = pTitle;
        // Registration happens at construction, before onCreate, so pen events can arrive before
        // any view exists. finish() or onDestroy() undoes it with PenManager.remove.
        PenManager.register(this);
        Log.e("pen", "笔事件注册:" + getClass().getName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.setDarkMode(this);
        setTranslusentStatus();
        super.onCreate(savedInstanceState);
        // validateAppStatus may start WelcomeActivity and call finish. The steps below run either
        // way.
        validateAppStatus();
        mBinding = getViewBinding();
        if (mBinding != null) {
            setContentView(mBinding.getRoot());
        }
        // The null check keeps one PenWindow per instance. setPenState then paints the current
        // connection state and color from PenManager before any pen event has arrived.
        if (currentPenWindow == null) {
            currentPenWindow = PenWindow.createWindow(this);
            setPenState();

        }
        // initView runs last, so subclasses can already use mBinding and the title-bar fields,
        // which onContentChanged filled during setContentView.
        initView();
    }

    /**
     * 校验app状态
     */
    private void validateAppStatus() {
        // A status of -1 from AppStatusmanager leads to protectApp. Any other value lets the
        // screen continue normally.
        if (AppStatusmanager.geTinstance().getAppStatus() == -1) {
            protectApp();
        }
    }

    /**
     * 恢复APP状态，返回欢迎页，重新选择
     */
    private void protectApp() {
        // The welcome screen is started first. finish then closes this one, and finish also
        // removes the pen listener and the pen window.
        startActivity(new Intent(this, WelcomeActivity.class));
        finish();
    }

    @Override
    public void onContentChanged() {
        // Runs each time setContentView replaces the content, so the fields are re-read from the
        // new layout.
        super.onContentChanged();
        iv_back = findViewById(R.id.iv_bar_back);
        if (iv_back != null) {
            // The back arrow closes the screen directly through finish, which runs the pen cleanup
            // below.
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        tv_bar_title = findViewById(R.id.tv_bar_title);
        if (tv_bar_title != null) {
            // Shows the title that was given to the constructor.
            tv_bar_title.setText(activityTitle);
        }
        mDetailIv = findViewById(R.id.detail_iv);
        mRedPoint = findViewById(R.id.red_point);
        mMoreIv = findViewById(R.id.more_iv);
        mStoreRecordIv = findViewById(R.id.store_record_iv);
        mEditTv = findViewById(R.id.edit_tv);
        mClearIv = findViewById(R.id.clear_iv);
    }


    /**
     * 重设标题栏标题
     */
    protected void setBarTitle(String title) {
        // Before setContentView the title view is null. The call then only shows a toast saying to
        // call it after create, and changes nothing.
        if (tv_bar_title == null) {
            ToastUtils.showShort("create之后调用方法");
            return;
        }
        tv_bar_title.setText(title);
    }
    /// 返回图标与标题改为白色
    protected void setCommonWhite() {
        // Each view is checked on its own. If the back icon exists but the title does not, the
        // icon still turns white and only the title step ends with the toast.
        if (iv_back == null) {
            ToastUtils.showShort("create之后调用方法");
            return;
        }
        iv_back.setImageResource(R.mipmap.arrow_left_white);

        if (tv_bar_title == null) {
            ToastUtils.showShort("create之后调用方法");
            return;
        }
        tv_bar_title.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    /**
     * Asks to close any PenDetailActivity and OtherPaintActivity, then opens OtherPaintActivity.
     * The record, page number and type go in the bundle under the keys cloudRecordBean, pageNum
     * and type.
     */
    public static void start2OthersPaintingActivity(CloudBookRecordBean cloudRecordBean, int pageNum, int type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("cloudRecordBean", cloudRecordBean);
        bundle.putInt("pageNum", pageNum);
        bundle.putInt("type", type);
        finishActivity(PenDetailActivity.class);
        finishActivity(OtherPaintActivity.class);
        startActivity(OtherPaintActivity.class, bundle);
        LogUtils.e("start2NewPaintingActivity");

    }
    /**
     * Same as the three-argument form, but it puts no type key in the bundle.
     */
    public static void start2OthersPaintingActivity(CloudBookRecordBean cloudRecordBean, int pageNum) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("cloudRecordBean", cloudRecordBean);
        bundle.putInt("pageNum", pageNum);
        finishActivity(PenDetailActivity.class);
        finishActivity(OtherPaintActivity.class);
        startActivity(OtherPaintActivity.class, bundle);
        LogUtils.e("start2NewPaintingActivity");

    }

    /**
     * Passes mode under the key type after closing PenDetailActivity and any earlier
     * PaintActivity.
     */
    public static void start2NewPaintingActivity(int mode) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", mode);
        finishActivity(PenDetailActivity.class);
        finishActivity(PaintActivity.class);
        startActivity(PaintActivity.class, bundle);
        LogUtils.e("start2NewPaintingActivity");

    }

    /**
     * Opens PaintActivity with an empty bundle, so no type key is passed.
     */
    public static void start2NewPaintingActivity() {
        Bundle bundle = new Bundle();

        finishActivity(PenDetailActivity.class);
        finishActivity(PaintActivity.class);
        startActivity(PaintActivity.class, bundle);
        LogUtils.e("start2NewPaintingActivity");

    }


    /**
     * Exactly one of iv_doubt, ll_penclor and iv_connecting is made visible for each state. The
     * color row shows when connected, the connecting icon while connecting, and the doubt icon
     * when not connected.
     */
    private void setPenState() {
        if (currentPenWindow != null) {
            View floatingLayout = currentPenWindow.getFloatingLayout();

            switch (PenManager.penState()) {
                case Connected:
                    floatingLayout.findViewById(R.id.iv_doubt).setVisibility(View.GONE);
                    floatingLayout.findViewById(R.id.ll_penclor).setVisibility(View.VISIBLE);
                    floatingLayout.findViewById(R.id.iv_connecting).setVisibility(View.GONE);
                    break;
                case Connecting:
                    floatingLayout.findViewById(R.id.iv_doubt).setVisibility(View.GONE);
                    floatingLayout.findViewById(R.id.ll_penclor).setVisibility(View.GONE);
                    floatingLayout.findViewById(R.id.iv_connecting).setVisibility(View.VISIBLE);
                    break;
                case UnConnected:
                    floatingLayout.findViewById(R.id.iv_doubt).setVisibility(View.VISIBLE);
                    floatingLayout.findViewById(R.id.ll_penclor).setVisibility(View.GONE);
                    floatingLayout.findViewById(R.id.iv_connecting).setVisibility(View.GONE);
                    break;
            }

            // ZBPenColor.getEnum turns PenManager's raw color into an enum value. Each listed case
            // sets the matching circle drawable on v_pencolor, and any other value leaves the old
            // background in place.
            switch (ZBPenColor.getEnum(PenManager.penColor())) {
                case paint_red:
                    floatingLayout.findViewById(R.id.v_pencolor).setBackground(getDrawable(R.drawable.circle_red));
                    break;
                case paint_orange:
                    floatingLayout.findViewById(R.id.v_pencolor).setBackground(getDrawable(R.drawable.circle_orange));
                    break;
                case paint_yellow:
                    floatingLayout.findViewById(R.id.v_pencolor).setBackground(getDrawable(R.drawable.circle_yellow));
                    break;
                case paint_green:
                    floatingLayout.findViewById(R.id.v_pencolor).setBackground(getDrawable(R.drawable.circle_green));
                    break;
                case paint_purple:
                    floatingLayout.findViewById(R.id.v_pencolor).setBackground(getDrawable(R.drawable.circle_purple));
                    break;
                case paint_black:
                    floatingLayout.findViewById(R.id.v_pencolor).setBackground(getDrawable(R.drawable.circle_black));
                    break;
                case paint_gray:
                    floatingLayout.findViewById(R.id.v_pencolor).setBackground(getDrawable(R.drawable.circle_gray));
                    break;
                case paint_lightgray:
                    floatingLayout.findViewById(R.id.v_pencolor).setBackground(getDrawable(R.drawable.circle_lightgray));
                    break;
                case paint_blue:
                    floatingLayout.findViewById(R.id.v_pencolor).setBackground(getDrawable(R.drawable.circle_blue));
                    break;
                case paint_lightblue:
                    floatingLayout.findViewById(R.id.v_pencolor).setBackground(getDrawable(R.drawable.circle_lightblue));
                    break;
            }
        }
    }


    @Override
    public void doZBPenEvent(ZBPenEventObject eventObject) {
        // Uses the same visibility rules as setPenState, but driven by the incoming event instead
        // of by reading PenManager. A disconnect and a failed connection both show the unconnected
        // layout.
        if (currentPenWindow != null) {
            View floatingLayout = currentPenWindow.getFloatingLayout();

            switch (eventObject.getPenEventEnum()) {
                case onStartConnect:
                    floatingLayout.findViewById(R.id.iv_doubt).setVisibility(View.GONE);
                    floatingLayout.findViewById(R.id.ll_penclor).setVisibility(View.GONE);
                    floatingLayout.findViewById(R.id.iv_connecting).setVisibility(View.VISIBLE);
                    break;
                case onConnectSuccess:
                    floatingLayout.findViewById(R.id.iv_doubt).setVisibility(View.GONE);
                    floatingLayout.findViewById(R.id.ll_penclor).setVisibility(View.VISIBLE);
                    floatingLayout.findViewById(R.id.iv_connecting).setVisibility(View.GONE);
                    break;
                case onDisConnected:
                case onConnectFailed:
                    floatingLayout.findViewById(R.id.iv_doubt).setVisibility(View.VISIBLE);
                    floatingLayout.findViewById(R.id.ll_penclor).setVisibility(View.GONE);
                    floatingLayout.findViewById(R.id.iv_connecting).setVisibility(View.GONE);

                    //报错提示
                    Object[] objects = eventObject.getEventParams();
                    // Only a two-element parameter array is read, and its second item is shown as
                    // the error toast. showToast ignores empty text.
                    if (objects.length == 2) {
                        showToast(objects[1].toString());
                    }

                    break;
                case onPenColorChanged:
                    // The new color is read back from PenManager, not taken from the event
                    // parameters.
                    switch (ZBPenColor.getEnum(PenManager.penColor())) {
                        case paint_red:
                            floatingLayout.findViewById(R.id.v_pencolor).setBackground(getDrawable(R.drawable.circle_red));
                            break;
                        case paint_orange:
                            floatingLayout.findViewById(R.id.v_pencolor).setBackground(getDrawable(R.drawable.circle_orange));
                            break;
                        case paint_yellow:
                            floatingLayout.findViewById(R.id.v_pencolor).setBackground(getDrawable(R.drawable.circle_yellow));
                            break;
                        case paint_green:
                            floatingLayout.findViewById(R.id.v_pencolor).setBackground(getDrawable(R.drawable.circle_green));
                            break;
                        case paint_purple:
                            floatingLayout.findViewById(R.id.v_pencolor).setBackground(getDrawable(R.drawable.circle_purple));
                            break;
                        case paint_black:
                            floatingLayout.findViewById(R.id.v_pencolor).setBackground(getDrawable(R.drawable.circle_black));
                            break;
                        case paint_gray:
                            floatingLayout.findViewById(R.id.v_pencolor).setBackground(getDrawable(R.drawable.circle_gray));
                            break;
                        case paint_lightgray:
                            floatingLayout.findViewById(R.id.v_pencolor).setBackground(getDrawable(R.drawable.circle_lightgray));
                            break;
                        case paint_blue:
                            floatingLayout.findViewById(R.id.v_pencolor).setBackground(getDrawable(R.drawable.circle_blue));
                            break;
                        case paint_lightblue:
                            floatingLayout.findViewById(R.id.v_pencolor).setBackground(getDrawable(R.drawable.circle_lightblue));
                            break;
                    }
                    break;
            }
        }
        // Runs for every event, even when there is no pen window, so subclasses still receive pen
        // events.
        doPenEvent(eventObject);
    }


    /*** 笔事件回调，子类按需重写 */
    public void doPenEvent(ZBPenEventObject eventObject) {
        // The base version does nothing for any event. Subclasses override it to react.
        ZBPenEventEnum eventEnum = eventObject.getPenEventEnum();
        switch (eventEnum) {
            case onConnectSuccess:
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Showing the window and calling setPenState picks up any pen changes missed while the
        // screen was paused. onPause hides the window again.
        if (currentPenWindow != null) {
            currentPenWindow.show();
            setPenState();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (currentPenWindow != null) {
            currentPenWindow.hide();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Repeats the show and refresh from onResume. A screen returning from the stopped state
        // therefore does this in both onStart and onResume.
        if (currentPenWindow != null) {
            currentPenWindow.show();
            setPenState();
        }
        LogUtils.e("执行onStart");
    }

    public static boolean canOverlay() {
        // Below Android 6.0 overlays need no grant. From 6.0 on, the result comes from
        // Settings.canDrawOverlays with the application context.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { // 6.0以下无需授权
            return true;
        } else {
            if (!Settings.canDrawOverlays(MyApp.getInstance())) { // 未允许悬浮窗
                return false;
            } else {
                return true;
            }
        }
    }


    @Override
    public void setTranslusentStatus() {

        // Called from onCreate before super.onCreate. It makes the status bar transparent and lets
        // content lay out behind it. On Android 9 and above, content also extends into short-edge
        // display cutouts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode
                    = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        findViewById(android.R.id.content).setSystemUiVisibility(option);
    }

    /**
     * One toast shared by every screen through this static field. Each showToast cancels the
     * previous toast, so a new message replaces the old one instead of queueing behind it.
     */
    private static Toast mToast;

    public static void showToast(final String str) {
        // Null or empty text returns before the current toast is touched.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
            mToast = Toast.makeText(MyApp.getInstance(), str, Toast.LENGTH_SHORT);
        } else {
            mToast = Toast.makeText(MyApp.getInstance(), str, Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    public void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }


    public boolean onTouchEvent(MotionEvent event) {
        //点击空白区域隐藏键盘
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            InputMethodManager imm = (InputMethodManager) getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (this.getCurrentFocus() != null) {
                if (this.getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.onTouchEvent(event);
    }


    /**
     * @param : context 上下文
     * @param : activity    目标activity
     * @notice ： 将本应用的任务移到前台并启动目标activity
     */
    public static void isRunningForegroundToApp(final Context context, final Class activity) {

        // Looks at up to 20 running tasks. For the first task whose base activity belongs to this
        // package, it moves that task to the front and starts the given activity with NEW_TASK and
        // EXCLUDE_FROM_RECENTS. If no task matches, nothing happens.
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(20);
        for (final ActivityManager.RunningTaskInfo runningTaskInfo : runningTaskInfos) {

            if (runningTaskInfo.baseActivity.getPackageName().equals(context.getPackageName())) {
                activityManager.moveTaskToFront(runningTaskInfo.id, ActivityManager.MOVE_TASK_WITH_HOME);
                Intent backToForeGround = new Intent(context, activity);
                backToForeGround.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(backToForeGround);
                break;
            }
        }
    }

    @Override
    public Resources getResources() {
        // Every call builds a default Configuration, whose fontScale is 1, and applies it with the
        // current display metrics. This keeps text sizes independent of the system font scale.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    public boolean requestOverlayPermission() {
        // Returns true only on Android 6.0 or later when overlay permission is missing, after
        // showing the dialog. Otherwise it returns false and shows nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(MyApp.getInstance())) {
                LogUtils.e("弹窗权限选择");
                dialogFloatingWindow = new DialogFloatingWindow(
                        this,
                        "",
                        "取消",
                        "去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system overlay settings for this package with request code 1.
                        // The result comes back through onActivityResult.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 1);//跳转到悬浮窗权限设置页，结果回调onActivityResult()
                        dialogFloatingWindow.dismiss();

                    }
                });
                dialogFloatingWindow.show();
                return true;
            }
        }
        return false;
    }

    /**
     * @param : requestCode 权限请求码
     * @param : permissions 权限数组
     * @param : grantResults    授权结果数组
     * @notice ： 动态权限请求回调
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Android delivers an empty results array when the request is interrupted, so that case
        // returns early.
        if (grantResults.length == 0) {
            return;
        }
        if (requestCode == mRequestCode) {
            // 判断是否全部授权
            boolean hasPermissionDismiss = false;
            // Any single denial sets the flag. The data directory is created only when every
            // permission in the request was granted.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    hasPermissionDismiss = true;
                }
            }
            System.out.println("hasPermissionDismiss:" + hasPermissionDismiss);
            // 权限全部被允许
            if (!hasPermissionDismiss) {
                // 建立文件夹
                if (!ZBDirectoryUtil.isExist(MyApp.DataPath())) {
                    ZBDirectoryUtil.makeDirectory(MyApp.DataPath());
                }
            }
        }
    }

    /**
     * Required by IStatus. It is left empty here, so calling it has no effect.
     */
    @Override
    public void setLightStatusBar(boolean isLight) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Drops any pending toast, and finish then runs the pen and bitmap cleanup.
        cancelToast();
        finish();
    }

    @Override
    public void finish() {
        // Besides the pen cleanup, it clears the image-view maps of both bitmap utilities. Setting
        // the window to null lets a later onDestroy skip the second dismiss.
        super.finish();
        PenManager.remove(this);
        if (currentPenWindow != null) {
            currentPenWindow.dismiss();
            currentPenWindow = null;
        }

        BookBitmapUtil.clearImageViewMap();
        HeadBitmapUtil.clearImageViewMap();
    }

    @Override
    protected void onDestroy() {
        // A screen the system destroys without finish(), as on rotation, lets go of the pen
        // listener and its window here.
        PenManager.remove(this);
        if (currentPenWindow != null) {
            currentPenWindow.dismiss();
            currentPenWindow = null;
        }
        super.onDestroy();
    }

    /**
     * @notice ： viewBinding 用的T类型表示
     */
    protected abstract T getViewBinding();

    /**
     * Called at the end of onCreate, after the binding and the pen window are set up.
     */
    protected abstract void initView();

}
