/*
 * Sets up view-binding screens without pen handling: onCreate makes the status bar transparent,
 * lays content under it, inflates the binding from getViewBinding and then calls initView. It
 * implements the pen listener interface but never registers with PenManager, and its doZBPenEvent
 * is empty, so no pen state is shown. It shares with AActivityBase the static toast, hiding the
 * keyboard on a tap, default-configuration resources and creating the data folder after a
 * permission grant, but it has no pen window or title-bar lookups.
 */
package com.welraria.group.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.LogUtils;
import com.welraria.common.ZBDirectoryUtil;
import com.welraria.control.ZBBarHelper;
import com.welraria.control.ZBBaseActivity;
import com.welraria.group.MyApp;
import com.welraria.group.pen.PenManager;
import com.welraria.group.pen.ZBPenEventEnum;
import com.welraria.group.pen.ZBPenEventObject;
import com.welraria.group.view.dialog.DialogFloatingWindow;
import com.welraria.group.view.window.IStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * activity基类。
 */
public abstract class AActivityBase2<T extends ViewBinding> extends ZBBaseActivity implements
        IStatus, PenManager.ZBPenMangerInterface {
    /**
     * Shared by all screens on this base. It is a separate field from AActivityBase's toast, so
     * toasts from the two bases do not cancel each other.
     */
    private static Toast mToast;
    DialogFloatingWindow dialogFloatingWindow = null;
    public T mBinding;
    protected String activityTitle;
    String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    List<String> mPermissionList = new ArrayList<>();// 需要权限
    private final int mRequestCode = 100;// 权限请求码


    public AActivityBase2() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ZBBarHelper sets the status bar color, then setTranslusentStatus applies the same window
        // settings as AActivityBase. Both run before super.onCreate.
        ZBBarHelper.setStatusBar(this, Color.TRANSPARENT);
        setTranslusentStatus();
        super.onCreate(savedInstanceState);
        mBinding = getViewBinding();
        if (mBinding != null) {
            setContentView(mBinding.getRoot());
        }
        // initView runs after setContentView, so mBinding is already set unless getViewBinding
        // returned null.
        initView();
    }

    protected abstract T getViewBinding();

    protected abstract void initView();


    /**
     * Empty, so pen events have no effect here, and doPenEvent is not called from it.
     */
    @Override
    public void doZBPenEvent(ZBPenEventObject eventObject) {
    }

    /*** 笔事件回调，子类按需重写 */
    public void doPenEvent(ZBPenEventObject eventObject) {
        ZBPenEventEnum eventEnum = eventObject.getPenEventEnum();
        switch (eventEnum) {
            case onConnectSuccess:
                break;
            default:
                break;
        }
    }

    /**
     * Gives the same result as AActivityBase.canOverlay: true below Android 6.0, otherwise
     * whatever Settings.canDrawOverlays reports.
     */
    public static boolean canOverlay() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { // 6.0以下无需授权
            return true;
        } else {
            return Settings.canDrawOverlays(MyApp.getInstance());//小窗true 无小窗false
        }
    }


    @Override
    public void setTranslusentStatus() {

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

    public static void startPaintingActivity() {
        LogUtils.e("startPaintingActivity");
    }
    /**
     * The toast uses the top activity's application context. There is no empty check, so null or empty text
     * still replaces the current toast.
     */
    public static void showToast(final String str) {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
            mToast = Toast.makeText(getTopActivity().getApplicationContext(), str, Toast.LENGTH_SHORT);
        } else {
            mToast = Toast.makeText(getTopActivity().getApplicationContext(), str, Toast.LENGTH_SHORT);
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

    @Override
    public Resources getResources() {
        // Resets the configuration to its defaults on every call, so the system font scale does
        // not change text sizes.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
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
        if (grantResults.length == 0) {
            return;
        }
        // Only request code 100 leads to the data directory being created, and only when no result
        // was denied.
        if (requestCode == mRequestCode) {
            // 判断是否全部授权
            boolean hasPermissionDismiss = false;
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

    @Override
    public void setLightStatusBar(boolean isLight) {

    }

    @Override
    public void onBackPressed() {
        // Clears the shared toast before the screen closes.
        super.onBackPressed();
        cancelToast();
        finish();
    }

    @Override
    public void finish() {
        // Only calls super, so no pen or bitmap cleanup happens here, unlike AActivityBase.finish.
        super.finish();
    }


}
