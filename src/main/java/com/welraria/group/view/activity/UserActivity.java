/*
 * Shows and edits the signed-in user's profile: phone, nickname, account name, avatar and WeChat
 * binding state, all read from the static UserManager.currentUserInfo. Each edit makes its
 * blocking UserManager call off the main thread and then uses runOnUiThread to update the bound
 * views. Changing the avatar is a chain of activity results. A permission check leads to the
 * camera or the gallery, their result goes to ClipImageActivity for cropping, and the cropped file
 * is decoded, compressed and uploaded. tempFile carries the camera output path through that chain
 * and is kept in the saved instance state so it survives the activity being recreated.
 */
package com.welraria.group.view.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.welraria.common.ZBNetUtil;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.UserManager;
import com.welraria.group.databinding.ActivityUserBinding;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.FileUtil;
import com.welraria.group.util.GlideUtils;
import com.welraria.group.util.HeadBitmapUtil;
import com.welraria.group.util.WXShareUtil;
import com.welraria.group.util.ZBCameraUtil;
import com.welraria.group.util.permission.EasyPermission;
import com.welraria.group.view.activity.login.LoginActivity;
import com.welraria.group.view.dialog.CheckListDialog;
import com.welraria.group.view.dialog.DialogCommon;
import com.welraria.group.view.dialog.DialogEditHint;
import com.welraria.group.view.dialog.TipDialog;
import com.welraria.group.view.window.StatusBarUtil;

import java.io.File;

/**
 * The title passed to the base constructor and the binding returned by getViewBinding go to
 * AActivityBase; the mBinding field used throughout is inherited from it.
 */
public class UserActivity extends AActivityBase<ActivityUserBinding> {

    /**
     * Built on the first avatar tap and then reused; its click listener is replaced on every show.
     */
    private CheckListDialog checkActraDialog;
    /**
     * Unbind confirmation dialog, also built once and reused across taps.
     */
    private TipDialog deleteCollectTipDialog;
    private int type;
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static int REQUEST_PERMISSION_CODE = 1;
    //申请相机权限的requestCode
    private static final int CAMERA_REQUEST_CODE = 104;
    //跳转到系统照相机
    private static final int REQUEST_CAPTURE = 100;
    //跳转到系统相册
    private static final int REQUEST_PICK = 101;
    /**
     * Request code for the storage permission prompt, matched in onRequestPermissionsResult to
     * decide whether to open the gallery.
     */
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103;
    //裁剪之后显示
    private static final int REQUEST_CROP_PHOTO = 102;
    /**
     * Destination of the camera photo. It is set in gotoCamera before the capture intent starts
     * and read when REQUEST_CAPTURE returns, so it must survive recreation in between (see
     * onSaveInstanceState).
     */
    private File tempFile;
    /**
     * At most one nickname dialog is kept. Opening a new one dismisses the old one and drops the
     * reference.
     */
    private DialogEditHint mDialogEditHint;

    public UserActivity() {
        super("个人信息");
    }

    @Override
    protected ActivityUserBinding getViewBinding() {
        return ActivityUserBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // Top padding equal to the status bar height keeps the content from sitting under the
        // status bar.
        mBinding.userLl.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        // AppUtils.getColorOrBg chooses between the two logout button backgrounds.
        mBinding.loginOutBt.setBackgroundResource(AppUtils.getColorOrBg(R.drawable.complete_bt_bg,R.drawable.complete_bt_bg_party));
        // With no current user, the text fields keep whatever the layout defines.
        if(UserManager.currentUserInfo!=null){
            mBinding.tvPhone.setText(UserManager.currentUserInfo.getPhone());
            mBinding.tvName.setText(UserManager.currentUserInfo.getNickName());
            mBinding.tvNumber.setText(UserManager.currentUserInfo.getUsername());
            // The binding label depends only on whether the stored wechat id is non-empty.
            if (!TextUtils.isEmpty(UserManager.currentUserInfo.getWechatId())) {
                mBinding.tvWechat.setText(getString(R.string.is_binding));
            }  else {
                mBinding.tvWechat.setText(getString(R.string.not_bound));
            }
        }

        if(UserManager.currentUserInfo!=null){
            // The current time is appended as a query value, so each visit builds a new URL and
            // Glide fetches the latest avatar instead of reusing an image cached under the same
            // address.
            GlideUtils.loadAvar(this,"https://avatars.example/user/head/"+UserManager.currentUserInfo.getUserId()+".png_thumbnail?time="+System.currentTimeMillis(), mBinding.ivHead);
        }else{
            mBinding.ivHead.setImageResource(R.mipmap.avar);
        }
        mBinding.rlWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches below read the current user's wechat id, so taps are ignored when
                // no user is loaded.
                if (UserManager.currentUserInfo == null) {
                    return;
                }
                // If an id is already bound, the user confirms and the account is unbound.
                // Otherwise a WeChat authorisation request is started.
                if (!TextUtils.isEmpty(UserManager.currentUserInfo.getWechatId())) {
                    if (deleteCollectTipDialog == null) {
                        deleteCollectTipDialog = new TipDialog(UserActivity.this, R.style.dialog_style, getString(R.string.warm_prompt), getString(R.string.wx_jiebang));
                    }
                    deleteCollectTipDialog.show();
                    // The listener is set again on every tap, after show(), so the confirm action
                    // always belongs to the current tap.
                    deleteCollectTipDialog.setClicklistener(new TipDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            // Without a network only a toast is shown. The dialog is dismissed in
                            // both cases, and before the background request finishes.
                            if (ZBNetUtil.isNetWork(UserActivity.this)) {
                                // removeWeiXin blocks, so it runs on its own thread and only its
                                // boolean result is posted back to the UI thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        boolean flag = UserManager.removeWeiXin();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (flag) {
                                                    // After a successful unbind, the label is recomputed
                                                    // from currentUserInfo rather than set directly, so
                                                    // it shows whatever id UserManager left there. A
                                                    // failed unbind changes nothing on screen.
                                                    if (!TextUtils.isEmpty(UserManager.currentUserInfo.getWechatId())) {
                                                        mBinding.tvWechat.setText(getString(R.string.is_binding));
                                                    }  else {
                                                        mBinding.tvWechat.setText(getString(R.string.not_bound));
                                                        Toast.makeText(UserActivity.this, getString(R.string.unbind_success), Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }).start();
                            }else {
                                ToastUtils.showShort(getString(R.string.check_network));
                            }
                            deleteCollectTipDialog.dismiss();
                        }

                        @Override
                        public void doCancel() {
                            deleteCollectTipDialog.dismiss();
                        }
                    });
                } else {
                    // The SDK API instance is held statically by WelcomeActivity. If it is null,
                    // the tap does nothing.
                    if (WelcomeActivity.getApi() != null) {
                        if (!WelcomeActivity.getApi().isWXAppInstalled()) {
                            ToastUtils.showShort(getString(R.string.wechat_uninstalled));
                            return;
                        }
                        SendAuth.Req req = new SendAuth.Req();
                        // 应用授权作用域，如获取用户个人信息则填写 snsapi_userinfo
                        req.scope = "snsapi_userinfo";
                        String state = System.currentTimeMillis() + "";
                        // 用于保持请求和回调的状态，授权请求后原样带回给第三方，该参数可用于防止 csrf 攻击（跨站请求伪造攻击），
                        // 建议第三方带上该参数，可设置为简单的随机数加 session 进行校验
                        req.state = state;
                        // The authorisation reply is not received here. bindWX is the public
                        // method that takes an authorisation code and completes the binding.
                        WelcomeActivity.getApi().sendReq(req);
                    }
                }
            }
        });
        mBinding.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog reports choice 1 for the camera and choice 2 for the gallery.
                if (checkActraDialog == null) {
                    checkActraDialog = new CheckListDialog(UserActivity.this, R.style.Actrastyle, false);
                }
                checkActraDialog.show();
                checkActraDialog.setClickListener(new CheckListDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm(int choice) {
                        // A choice is acted on only when ZBClickLimitUtil.isFastClick returns
                        // true. Any choice other than 1 or 2 leaves the dialog open.
                        if (ZBClickLimitUtil.isFastClick()) {
                            if (choice == 1) {
                                // Both paths check permissions first. The actual camera or gallery
                                // launch may happen later, in onRequestPermissionsResult.
                                requestCameraPermission();
                                checkActraDialog.dismiss();
                            } else if (choice == 2) {
                                requestWritePermission();
                                checkActraDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void doCancel() {
                        checkActraDialog.dismiss();
                    }
                });
            }
        });
        mBinding.loginOutBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout asks for confirmation first. Cancel only closes the dialog.
                new DialogCommon.Builder(UserActivity.this).setTitle("提示").setMessage("确定退出登录吗").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The local session is cleared before LoginActivity starts, so the login
                        // screen opens with no current user.
                        UserManager.logOut();
                        AActivityBase.startActivity(LoginActivity.class);
                        // HomeActivity is looked up and null-checked because it may not be
                        // running; if found it is finished so back navigation cannot return to it.
                        HomeActivity mainactivity = findActivity(HomeActivity.class);
                        if (mainactivity!=null){
                            mainactivity.finish();
                        }

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();

            }
        });

        mBinding.rlNicheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any earlier nickname dialog is closed before a new one is built, so at most one
                // is on screen.
                if (mDialogEditHint != null) {
                    mDialogEditHint.dismiss();
                    mDialogEditHint = null;
                }
                mDialogEditHint = new DialogEditHint(UserActivity.this, R.style.dialog_style, "修改昵称", "请输入名称");
                mDialogEditHint.show();
                mDialogEditHint.setClicklistener(new DialogEditHint.ClickListenerInterface() {
                    @Override
                    public void doConfirm(String name) {
                        // Empty input only shows a toast and keeps the dialog open for another
                        // try.
                        if (TextUtils.isEmpty(name)) {
                            AActivityBase.showToast("输入不能为空");
                            return;
                        }
                        // The dialog closes before the request is sent; if the server rejects the
                        // change, nothing is shown and the old name stays.
                        mDialogEditHint.dismiss();
                        mDialogEditHint = null;
                        // The request body runs on the thread-pool task, off the main thread.
                        new ThreadTaskObject() {
                            @Override
                            public void run() {
                                if (UserManager.modifyNickName(name)) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The label and the cached currentUserInfo are updated
                                            // only after modifyNickName reports success, so the
                                            // two stay in step with the server.
                                            mBinding.tvName.setText(name);
                                            if(UserManager.currentUserInfo!=null){
                                                UserManager.currentUserInfo.setNickName(name);
                                            }
                                        }
                                    });
                                }
                            }
                        }.start();


                    }


                    @Override
                    public void doCancel() {
                        mDialogEditHint.dismiss();
                        mDialogEditHint = null;
                    }
                });

            }
        });

        // Account cancellation follows the same confirm, background request, then UI update
        // pattern as the nickname edit.
        mBinding.rlCancelAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogCommon.Builder(UserActivity.this).setMessage("确定注销账号吗?").
                        setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // logoutUser is the remote cancellation call; on failure there is
                                // no feedback and the user stays on this screen.
                                new ThreadTaskObject(){
                                    @Override
                                    public void run() {
                                         if (UserManager.logoutUser()){
                                             runOnUiThread(new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     AActivityBase.showToast("注销成功!");
                                                     // On success the local session is cleared, the login
                                                     // screen opens, and HomeActivity and every other
                                                     // activity except LoginActivity are finished so back
                                                     // navigation leads nowhere inside the account.
                                                     UserManager.logOut();
                                                     startActivity(LoginActivity.class);
                                                     finishActivity(HomeActivity.class);
                                                     finishOtherAllActivities(LoginActivity.class);
                                                 }
                                             });
                                         }
                                    }
                                }.start();

                                // The dialog is dismissed right away, without waiting for the
                                // background request.
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            }
        });
    }

    /**
     * Uploads the encoded avatar bytes in the background and, on success, reloads the avatar with
     * a new timestamp in the URL so the new image replaces any cached copy. Without a network only
     * a toast is shown.
     */
    private void uploadImage(final byte[] bytes){
        if(ZBNetUtil.isNetWork(this)){
            new Thread(new Runnable() {
                @Override
                public void run() {
                   // UserManager.uploadImage blocks on the network, which is why it runs on a
                   // separate thread.
                   final boolean flag = UserManager.uploadImage(bytes);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(flag){
                                Toast.makeText(UserActivity.this,"头像上传成功",Toast.LENGTH_SHORT).show();
                                if(UserManager.currentUserInfo!=null){
                                    GlideUtils.loadAvar(UserActivity.this,"https://avatars.example/user/head/"+UserManager.currentUserInfo.getUserId()+".png_thumbnail?time="+System.currentTimeMillis(), mBinding.ivHead);
                                }else{
                                    mBinding.ivHead.setImageResource(R.mipmap.avar);
                                }
                            }
                        }
                    });
                }
            }).start();
        }else {
            Toast.makeText(UserActivity.this,getString(R.string.check_network),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Completes a WeChat binding from an authorisation code. A successful call updates the label
     * and shows a toast; a failed one shows nothing.
     */
    public void bindWX(final String wxCode) {
        if(ZBNetUtil.isNetWork(this)){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The flag is final so the UI runnable can read it after the blocking call
                    // returns.
                    final boolean flag = UserManager.bindWX(wxCode);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(flag){
                                ToastUtils.showShort(getString(R.string.bind_success));
                                mBinding.tvWechat.setText(getString(R.string.is_binding));
                            }
                        }
                    });
                }
            }).start();
        }else {
            Toast.makeText(UserActivity.this,getString(R.string.check_network),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Stores the camera output path under "tempFile" so the path survives a configuration change
     * while the camera app is in front.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (tempFile != null) {
            outState.putString("tempFile", tempFile.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The key is absent when no capture had started, in which case tempFile keeps its current
        // value.
        String path = savedInstanceState.getString("tempFile");
        if (path != null) {
            tempFile = new File(path);
        }
    }


    //申请相机权限
    private void requestCameraPermission() {
        // If the permission is already granted the camera opens at once. Otherwise an explanation
        // dialog comes before the system prompt, and the answer arrives in
        // onRequestPermissionsResult under CAMERA_REQUEST_CODE.
        if (EasyPermission.hasPermissions(this, Manifest.permission.CAMERA)) {
            gotoCamera();
        } else {
            new DialogCommon.Builder(UserActivity.this).setTitle("提示").setMessage("为了您能正常更换头像,请授权使用相机权限").setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(UserActivity.this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
                    dialog.dismiss();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        }
    }
        //申请存储权限
        private void requestWritePermission() {
            // The gallery path needs both read and write storage permissions before it skips the
            // explanation dialog.
            if (EasyPermission.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                gotoPhoto();
            } else {
                new DialogCommon.Builder(UserActivity.this).setTitle("提示").setMessage("为了您能正常更换头像,请授权使用相册存储权限").setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(UserActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, READ_EXTERNAL_STORAGE_REQUEST_CODE);
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            }

        }

        //跳转到相册
        private void gotoPhoto () {
            Log.d("dev", "*****************打开图库********************");
            //跳转到调用系统图库
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // The chooser lets the user pick which gallery app handles ACTION_PICK; the chosen
            // image comes back as REQUEST_PICK.
            startActivityForResult(Intent.createChooser(intent, "请选择图片"), REQUEST_PICK);
        }

        //跳转到照相机
        private void gotoCamera () {
            Log.d("dev", "*****************打开相机********************");
            // A new file named by the current milliseconds is created for each capture under
            // MyApp.ImagePath(), so earlier photos are not overwritten.
            tempFile = new File(MyApp.ImagePath(), System.currentTimeMillis() + ".jpg");
            //跳转到调用系统相机
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   //如果在Android7.0以上,使用FileProvider获取Uri
                intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(UserActivity.this, "com.welraria.group.fileprovider", tempFile));
            } else {    //否则使用Uri.fromFile(file)方法获取Uri
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
            }
            // The camera writes straight into tempFile, so the result intent needs no data.
            startActivityForResult(intent, REQUEST_CAPTURE);
        }

        @Override
        protected void onActivityResult ( int requestCode, int resultCode, @Nullable Intent data){
            super.onActivityResult(requestCode, resultCode, data);
            // The three request codes form one chain: capture or pick, then crop, then upload.
            // Results that are not RESULT_OK end the chain silently.
            switch (requestCode) {
                case REQUEST_CAPTURE: //调用相机后返回
                    if (resultCode == RESULT_OK) {
                        // The photo is already in tempFile, so its file URI is what goes to the
                        // crop screen.
                        gotoClipActivity(Uri.fromFile(tempFile));
                    }
                    break;
                case REQUEST_PICK:  //调用相册后返回
                    if (resultCode == RESULT_OK) {
                        // The gallery returns the chosen image's URI in the result data;
                        // gotoClipActivity ignores a null URI.
                        Uri uri = data.getData();
                        gotoClipActivity(uri);
                    }
                    break;
                case REQUEST_CROP_PHOTO:  //裁剪后返回
                    if (resultCode == RESULT_OK) {
                        //裁剪之后Bitmap
                        Uri uri = data.getData();
                        // Without a URI from the crop screen there is nothing to upload.
                        if (uri == null) {
                            return;
                        }
                        // The cropped URI is turned into a file path and decoded.
                        // ZBCameraUtil.compression shrinks the image, and WXShareUtil.bitmap2Bytes
                        // turns it into the bytes that uploadImage sends.
                        String cropImagePath = FileUtil.getRealFilePathFromUri(getApplicationContext(), uri);
                        Bitmap croppedBitmap = BitmapFactory.decodeFile(cropImagePath);
                        Bitmap bitmap = ZBCameraUtil.compression(croppedBitmap);
                        byte[] head = WXShareUtil.bitmap2Bytes(bitmap, false);
                        //上传头像
                        uploadImage(head);

                    }
                    break;
            }

        }

        //图片裁剪
        // 打开截图界面
        public void gotoClipActivity (Uri uri){
            // A null URI means no image, so no crop screen is opened.
            if (uri == null) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(this, ClipImageActivity.class);
            // 设置数据
            intent.putExtra("type", type);
            // The image to crop goes in as the intent data; the cropped result comes back under
            // REQUEST_CROP_PHOTO.
            intent.setData(uri);
            startActivityForResult(intent, REQUEST_CROP_PHOTO);
        }

        //申请权限后的回调
        @Override
        public void onRequestPermissionsResult ( int requestCode, String[]permissions,int[] grantResults){
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Only the first grant result is checked. For the storage request that is
            // READ_EXTERNAL_STORAGE, the first entry in its array. A denial does nothing.
            if (requestCode == CAMERA_REQUEST_CODE) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    gotoCamera();
                }

            } else if (requestCode == READ_EXTERNAL_STORAGE_REQUEST_CODE) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    gotoPhoto();
                }
            }
        }

        @Override
        public void finish () {
            super.finish();
            // After the activity finishes, the static image map in HeadBitmapUtil is cleared so it
            // holds no views from this screen.
            HeadBitmapUtil.clearImageViewMap();
        }
    }
