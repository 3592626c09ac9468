/*
 * Shows a group's name, code, avatar and manager list for the qunId passed in the launching
 * Intent, and lets the user rename the group or replace its avatar. Each QunManager call runs on a
 * plain background thread, and only the view updates are posted back with runOnUiThread, because
 * views may only be touched on the UI thread. Replacing the avatar goes like this: tapping rlHead
 * checks permissions and opens a CheckListDialog. Choice 1 launches the camera with request code
 * 1, and choice 2 launches the image picker with code 2. onActivityResult then decodes and
 * compresses the image, converts it to bytes and hands them to uploadImage, which uploads on a
 * worker thread.
 */
package com.welraria.group.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welraria.common.ZBNetUtil;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.R;
import com.welraria.group.business.QunManager;
import com.welraria.group.model.ManageQunModel;
import com.welraria.group.util.HeadBitmapUtil;
import com.welraria.group.util.WXShareUtil;
import com.welraria.group.util.ZBCameraUtil;
import com.welraria.group.view.adapter.QunManagerListAdapter;
import com.welraria.group.view.dialog.CheckListDialog;
import com.welraria.group.view.dialog.DialogEdit;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 *@Function 群信息
 */
public class GroupManagerInformationActivity extends AActivityPenEvent {
    private ImageView ivQunAvatar;
    private TextView tvQunName;
    private TextView tvQunCode;
    private RecyclerView recyclerView;
    private TextView tvRename;
    private RelativeLayout rlQunName;
    private RelativeLayout rlHead;
    /**
     * Read from the "qunId" Intent extra in onCreate, and null if that extra is absent. Every
     * QunManager call and both thumbnail URLs are built from it.
     */
    private String qunId;
    /**
     * Both permissions are requested together whenever either one is missing, so a single system
     * prompt covers camera and storage.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Only used to match the answer in onRequestPermissionsResult; it is a separate channel from
     * the activity request codes 1 and 2 used in onActivityResult.
     */
    private static int REQUEST_PERMISSION_CODE = 1;
    /**
     * Kept in a field so that a new tap on rlHead can dismiss the previous dialog, and so that the
     * listener callbacks can close it.
     */
    private CheckListDialog checkActraDialog;
    /**
     * Kept in a field for the same reason as checkActraDialog; the rename callbacks dismiss it
     * through this reference.
     */
    private DialogEdit dialogEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_manager_information);
        qunId = getIntent().getStringExtra("qunId");
        setBarTitle("群信息");
        // initView must run before the threads below start, because their posted runnables write
        // to tvQunName, tvQunCode and recyclerView.
        initView();

        //取管理群信息
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ManageQunModel manageQunModel = QunManager.getManageQunInfo(qunId);
                GroupManagerInformationActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null model leaves both labels with whatever text the layout gave them.
                        if(manageQunModel != null){
                            tvQunName.setText(manageQunModel.getQunName());
                            tvQunCode.setText(manageQunModel.getQunCode());
                        }
                    }
                });
            }
        }).start();
        // The thumbnail URL is built from qunId. uploadImage passes the same string to
        // resetBitmap, so the two must stay identical for a new avatar to show.
        HeadBitmapUtil.setBitmapToImageView("https://oss.example/qun/head/"+qunId+".png_thumbnail",ivQunAvatar);

        //取群管理员
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List mangerList = QunManager.getMangerList(qunId);

                // When the list is empty, no adapter or layout manager is installed and the
                // RecyclerView stays blank.
                if(mangerList.size() > 0)
                    GroupManagerInformationActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            QunManagerListAdapter qunManagerListAdapter = new QunManagerListAdapter(mangerList);
                            recyclerView.setLayoutManager(new LinearLayoutManager(GroupManagerInformationActivity.this));
                            recyclerView.setAdapter(qunManagerListAdapter);
                            qunManagerListAdapter.notifyDataSetChanged();
                        }
                    });
            }
        }).start();
    }

    private void initView() {
        ivQunAvatar = (ImageView) findViewById(R.id.iv_qun_avatar);
        tvQunCode = (TextView) findViewById(R.id.tv_qun_code);
        tvQunName = (TextView) findViewById(R.id.tv_qun_name);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        tvRename = (TextView) findViewById(R.id.tv_rename);
        rlHead = (RelativeLayout) findViewById(R.id.rl_head);
        rlQunName = (RelativeLayout) findViewById(R.id.rl_qun_name);
        rlQunName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing any earlier dialog first means only one rename dialog is ever open.
                if(dialogEdit != null){
                    dialogEdit.dismiss();
                    dialogEdit = null;
                }
                dialogEdit = new DialogEdit(GroupManagerInformationActivity.this, R.style.dialog_style,"修改群名称","请输入新名称");
                dialogEdit.show();
                dialogEdit.setClicklistener(new DialogEdit.ClickListenerInterface() {
                    @Override
                    public void doConfirm(final String name) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // doConfirm is called on the UI thread, so the rename request is
                                // moved onto this worker thread.
                                final boolean success = QunManager.modifyQunName(qunId, name);
                                if(success) {
                                    GroupManagerInformationActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (success) {
                                                tvQunName.setText(name);
                                                showToast("修改群名称成功");
                                                // On failure nothing is posted, so the dialog stays
                                                // open and the user can retry or cancel.
                                                dialogEdit.dismiss();
                                            }

                                        }
                                    });
                                    // Runs on the worker thread after the UI update has been
                                    // posted, refreshing the managed-group list; its result is not
                                    // used here.
                                    QunManager.getManageQunList();
                                }
                            }
                        }).start();
                    }

                    @Override
                    public void doCancel() {
                        dialogEdit.dismiss();
                    }
                });
            }
        });
        rlHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permissions are checked here only on SDK versions above LOLLIPOP.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    if (ActivityCompat.checkSelfPermission(GroupManagerInformationActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // requestPermissions is asynchronous, so the picker dialog below opens at
                        // once; doConfirm re-checks each permission when the user makes a choice.
                        ActivityCompat.requestPermissions(GroupManagerInformationActivity.this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
                    }
                    if (ActivityCompat.checkSelfPermission(GroupManagerInformationActivity.this, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(GroupManagerInformationActivity.this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
                    }
                }
                if(checkActraDialog != null) {
                    checkActraDialog.dismiss();
                    checkActraDialog = null;
                }
                checkActraDialog = new CheckListDialog(GroupManagerInformationActivity.this,
                        R.style.Actrastyle, false);
                checkActraDialog.show();
                checkActraDialog.setClickListener(new CheckListDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm(int nSelect) {

                        // A choice is acted on only when isFastClick() returns true; otherwise
                        // nothing happens and the dialog stays open.
                        if (ZBClickLimitUtil.isFastClick()) {
                            // 1 means camera and 2 means gallery; any other value is ignored.
                            if (nSelect == 1) {
                                if (ActivityCompat.checkSelfPermission(GroupManagerInformationActivity.this, Manifest.permission.CAMERA)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    // Without camera permission the dialog closes and the user is
                                    // told to grant it manually in settings.
                                    checkActraDialog.dismiss();
                                    Toast.makeText(GroupManagerInformationActivity.this, "请手动打开相机权限", Toast.LENGTH_SHORT)
                                            .show();
                                } else {
                                    // 照相
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // No EXTRA_OUTPUT is set, so the camera app returns a small
                                    // bitmap in the "data" extra, which onActivityResult reads.
                                    startActivityForResult(intent, 1);  // 照相完成后由onActivityResult()处理
                                    checkActraDialog.dismiss();
                                }
                            } else if (nSelect == 2) {
                                if (ActivityCompat.checkSelfPermission(GroupManagerInformationActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    checkActraDialog.dismiss();
                                    Toast.makeText(GroupManagerInformationActivity.this, "请手动打开读取权限", Toast.LENGTH_SHORT)
                                            .show();
                                } else {
                                    Intent intent = new Intent(Intent.ACTION_PICK);
                                    intent.setType("image/*");
                                    startActivityForResult(intent, 2);  //  相册照片完成后由onActivityResult()处理
                                    checkActraDialog.dismiss();
                                }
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
    }
    /**
     * Without a network, only a toast is shown. Otherwise the upload runs off the UI thread, and
     * on failure nothing is shown.
     */
    private void uploadImage(final byte[] bytes){
        if(ZBNetUtil.isNetWork(this)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final boolean success = QunManager.modifyQunHeader(qunId, bytes);
                    GroupManagerInformationActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (success) {
                                Toast.makeText(GroupManagerInformationActivity.this, "头像上传成功", Toast.LENGTH_SHORT).show();
                                // Invalidates the cached thumbnail under the same URL used in
                                // onCreate, so the new avatar is fetched the next time that URL is
                                // loaded.
                                HeadBitmapUtil.resetBitmap("https://oss.example/qun/head/"+qunId+".png_thumbnail");
                            }
                        }
                    });
                }
            }).start();
        }else{
            Toast.makeText(this,getString(R.string.check_network), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker normally returns null data, so this return covers
        // cancellation for both codes; resultCode is not checked.
        if (data == null) {
            return;
        }
        //拍照
        if (requestCode == 1) {
            // The camera's thumbnail bitmap from the "data" extra is compressed, turned into bytes
            // and uploaded.
            Bitmap bitmap=  data.getParcelableExtra("data");
            Bitmap b = ZBCameraUtil.compression(bitmap);
            byte[] bytes = WXShareUtil.bitmap2Bytes(b, false);
            uploadImage(bytes);
        }

        if (requestCode == 2) {
            if (data != null) {
                Uri originalUri = data.getData();
                Bitmap bm = null;
                // Open and close failures are caught; if the URI cannot be opened, no upload
                // happens.
                try (InputStream in = getContentResolver().openInputStream(originalUri)) {
                    // decodeStream returns null when the content is not a decodable image; the
                    // return then skips the upload. The try-with-resources closes the stream
                    // either way.
                    bm = BitmapFactory.decodeStream(in);
                    if (bm == null) {
                        return;
                    }
                    // Logs the decoded bitmap's allocation size before compression.
                    Log.d("bitmapsize",""+bm.getAllocationByteCount());
                    Bitmap b = ZBCameraUtil.compression(bm);
                    byte[] bytes = WXShareUtil.bitmap2Bytes(b, false);
                    uploadImage(bytes);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The results are only logged; whether the camera or gallery can open is decided by the
        // re-check in doConfirm.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            for (int i = 0; i < permissions.length; i++) {
                Log.i("MainActivity", "申请的权限为：" + permissions[i] + ",申请结果：" + grantResults[i]);
            }
        }
    }
}
