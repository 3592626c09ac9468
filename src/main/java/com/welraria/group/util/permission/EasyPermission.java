/*
 * Asks for Android runtime permissions in two stages: requestPermissions reports at once when all
 * are already granted, otherwise shows the rationale dialog or starts the system request, and the
 * host must forward its own onRequestPermissionsResult to the static method of that name, which
 * splits the result and calls PermissionCallback. The builder from with() only stores its
 * arguments and hands them to requestPermissions in request(), so permissions must be set before
 * request(). Results reach only a host that implements PermissionCallback; for any other host they
 * are dropped.
 */
package com.welraria.group.util.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运行时权限申请。结果由页面（或 Fragment）的 onRequestPermissionsResult 交给
 * {@link #onRequestPermissionsResult}，再回调 PermissionCallback。
 */
public class EasyPermission {

    public interface PermissionCallback {
        void onPermissionGranted(int requestCode, List<String> perms);

        void onPermissionDenied(int requestCode, List<String> perms);
    }

    private final Activity mActivity;
    private String mRationale;
    /**
     * Stays 0 unless addRequestCode is called; it is passed back unchanged to the callback so one
     * host can tell several requests apart.
     */
    private int mRequestCode;
    private String[] mPermissions;

    private EasyPermission(Activity activity) {
        mActivity = activity;
    }

    public static EasyPermission with(Activity activity) {
        return new EasyPermission(activity);
    }

    public EasyPermission rationale(String rationale) {
        mRationale = rationale;
        return this;
    }

    public EasyPermission addRequestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public EasyPermission permissions(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    public void request() {
        requestPermissions(mActivity, mRationale, mRequestCode, mPermissions);
    }

    /**
     * 是否已全部授予
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // An empty array skips the loop and counts as all granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 申请权限。已全部授予时直接回调页面的 onPermissionGranted；
     * 曾被拒绝过的权限先显示 rationale 说明再申请。
     */
    public static void requestPermissions(Activity activity, String rationale, int requestCode, String[] permissions) {
        // This case returns synchronously without a system request, so the callback runs before
        // request() returns.
        if (hasPermissions(activity, permissions)) {
            if (activity instanceof PermissionCallback) {
                ((PermissionCallback) activity).onPermissionGranted(requestCode, Arrays.asList(permissions));
            }
            return;
        }
        boolean showRationale = false;
        for (String permission : permissions) {
            // One permission refused before is enough to show the rationale.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                showRationale = true;
                break;
            }
        }
        // Without rationale text the dialog is skipped even after earlier refusals and the system
        // request starts directly.
        if (showRationale && rationale != null) {
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(activity, permissions, requestCode);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling reports every requested permission as denied, including
                            // any already granted, and no system request is made.
                            if (activity instanceof PermissionCallback) {
                                ((PermissionCallback) activity).onPermissionDenied(requestCode, Arrays.asList(permissions));
                            }
                        }
                    })
                    .show();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    /**
     * 回调 host（实现了 PermissionCallback 的页面或 Fragment）：全部授予时 onPermissionGranted，
     * 否则以被拒绝的权限回调 onPermissionDenied
     */
    public static void onRequestPermissionsResult(Object host, int requestCode, String[] permissions, int[] grantResults) {
        // 结果为空表示申请被中断
        if (!(host instanceof PermissionCallback) || permissions.length == 0) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // grantResults is read index for index with permissions, so both arrays must have the same
        // length. Example: [CAMERA, RECORD_AUDIO] with [GRANTED, DENIED] gives
        // onPermissionDenied(code, [RECORD_AUDIO]), and the granted list is dropped.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // requestCode is not checked here; the callback gets whatever code came with the result.
        PermissionCallback callback = (PermissionCallback) host;
        if (denied.isEmpty()) {
            callback.onPermissionGranted(requestCode, granted);
        } else {
            callback.onPermissionDenied(requestCode, denied);
        }
    }
}
