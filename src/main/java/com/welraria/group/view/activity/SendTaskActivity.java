/*
 * Screen for composing a task with text and up to ten attached pictures taken with the camera or
 * picked from the gallery. Tapping a grid cell requests storage and camera permissions, shows
 * CheckListDialog and then starts either a capture (request 3) or a gallery pick (request 2).
 * onActivityResult decodes the returned image, compresses it with ZBCameraUtil and passes it to
 * saveImage. saveImage writes a JPEG file and records its path in mapList, the list shared with
 * GridViewImagesAdapter, which is re-notified after every change. The send button shows a prompt
 * when the trimmed text is empty.
 */
package com.welraria.group.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.os.EnvironmentCompat;

import com.welraria.group.R;
import com.welraria.group.util.WXShareUtil;
import com.welraria.group.util.ZBCameraUtil;
import com.welraria.group.view.adapter.GridViewImagesAdapter;
import com.welraria.group.view.dialog.CheckListDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SendTaskActivity extends AActivityPenEvent {

    private TextView tvCancel;
    private TextView tvSend;
    private EditText etContent;
    private GridView gridView;
    /**
     * Grid items, each a map with one "path" key holding an image file's absolute path; the
     * adapter gets this same list in onCreate and is re-notified after every add or remove.
     */
    private List<Map<String, Object>> mapList;
    private File tempFile;
    /**
     * External storage root with a trailing separator; onCreate creates it if absent, while saved
     * images go to the app pictures directory chosen by createImageFile.
     */
    private static final String savePath = Environment.getExternalStorageDirectory() + File.separator;
    private String mCameraImagePath;
    private CheckListDialog checkActraDialog;
    /**
     * Capture target remembered between starting the camera and onActivityResult, where request 3
     * reads the photo back from it; null when no target could be created.
     */
    private Uri mCameraUri;
    /**
     * Both permissions are always requested together under REQUEST_PERMISSION_CODE, whichever one
     * is missing.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static int REQUEST_PERMISSION_CODE = 1;
    private GridViewImagesAdapter gridViewImagesAdapter;

    public SendTaskActivity() {
        super("\u53d1\u5e03\u4efb\u52a1");
    }

    @SuppressLint("SdCardPath")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_task);
        initView();
        mapList = new ArrayList<>();

        tempFile = new File(savePath);
        if (!tempFile.exists()) {
            tempFile.mkdirs();
        }
        gridViewImagesAdapter = new GridViewImagesAdapter(mapList, SendTaskActivity.this);
        gridView.setAdapter(gridViewImagesAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is built once and reused; the listener is set again on every tap,
                // replacing the one from the previous tap.
                if (checkActraDialog == null) {
                    checkActraDialog = new CheckListDialog(SendTaskActivity.this, R.style.Actrastyle, false);
                }
                // The permission request does not block, so the dialog opens at once whatever the
                // user later answers.
                permiss();
                checkActraDialog.show();
                checkActraDialog.setClickListener(new CheckListDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm(int choice) {
                        //拍照
                        if (choice == 1) {
                            try {
                                Uri uri = null;
                                // 创建照片的存储位置
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    //android10以上使用图片uri
                                    uri = createImageUri();
                                } else {
                                    // If the file cannot be created or its storage is not mounted,
                                    // uri stays null, so no camera is started but the dialog still
                                    // closes below.
                                    File file = null;
                                    try {
                                        file = createImageFile();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    if (file != null) {
                                        mCameraImagePath = file.getAbsolutePath();
                                        uri = Uri.fromFile(file);
                                    }
                                }
                                //跳转到调用系统相机
                                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // Assigned even when null, so a uri from an earlier capture is not
                                // read again when this request returns.
                                mCameraUri = uri;
                                if (uri != null) {
                                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                    // Lets the camera app write the photo into the uri supplied
                                    // above.
                                    cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    // The camera writes into the uri instead of returning the
                                    // image in the result Intent, which is why request 3 is
                                    // handled before the data null check in onActivityResult.
                                    startActivityForResult(cameraIntent, 3);
                                }
                                checkActraDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                                checkActraDialog.dismiss();
                                Toast.makeText(SendTaskActivity.this, "无法打开相机", Toast.LENGTH_SHORT).show();
                            }

                        } else if (choice == 2) {
                            //相册选择
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            intent.setType("image/*");
                            // Request 2 comes back with the chosen image's uri in the result
                            // Intent's data.
                            startActivityForResult(intent, 2);
                            checkActraDialog.dismiss();
                        }


                    }

                    @Override
                    public void doCancel() {
                        checkActraDialog.dismiss();
                    }
                });
            }
        });
        gridViewImagesAdapter.notifyDataSetChanged(mapList);
    }

    private void initView() {
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvSend = (TextView) findViewById(R.id.tv_send);
        etContent = (EditText) findViewById(R.id.et_content);
        gridView = (GridView) findViewById(R.id.grid_view);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only text counts as empty: "   " trims to "" and shows the prompt.
                String msg = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(msg)) {
                    Toast.makeText(SendTaskActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        });
    }


    /**
     * 处理拍照或选择图片返回结果
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("执行", resultCode + "");
        if (requestCode == -1) {
            return;
        }
        //相机（图片写入 mCameraUri）
        if (requestCode == 3) {
            // A cancelled capture or a null target adds nothing; request 3 returns here in every
            // case, so it never reaches the Intent-based branches below.
            if (resultCode == RESULT_OK && mCameraUri != null) {
                try (InputStream is = getContentResolver().openInputStream(mCameraUri)) {
                    // The photo is decoded from the camera's copy, compressed, and saved by
                    // saveImage as a separate JPEG in app storage, which is the copy the grid
                    // lists.
                    Bitmap compressed = ZBCameraUtil.compression(BitmapFactory.decodeStream(is));
                    saveImage(compressed);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        if (data != null) {
            //相机
            if (requestCode == 1) {
                // Request 1 expects a bitmap in the "data" extra rather than a uri.
                Bitmap bitmap = data.getParcelableExtra("data");
                Bitmap compressed = ZBCameraUtil.compression(bitmap);
                WXShareUtil.bitmap2Bytes(compressed, false);
                try {
                    //将压缩后的图片保存
                    saveImage(compressed);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            //选择
            if (requestCode == 2 && data != null) {
                //用户从图库选择图片后会返回所选图片的Uri
                Uri selectedImage;
                //获取到用户所选图片的Uri
                selectedImage = data.getData();
                try {
                    //解析图片Uri
                    Bitmap bitmap = null;
                    // The stream is closed once decoding ends; any failure to open, decode,
                    // compress or save, including a null bitmap reaching getAllocationByteCount,
                    // is caught below and drops the image.
                    try (InputStream is = getContentResolver().openInputStream(selectedImage)) {
                        bitmap = BitmapFactory.decodeStream(is);
                    }
                    int bitmapsize = bitmap.getAllocationByteCount();
                    Log.d("bitmapsize", bitmapsize + "");
                    //压缩图片
                    Bitmap compressed = ZBCameraUtil.compression(bitmap);
                    //将Bitmap转换成字节数组
                    WXShareUtil.bitmap2Bytes(compressed, false);
                    //将压缩后的图片保存
                    saveImage(compressed);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results are only logged; nothing here reacts to a denial.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            for (int i = 0; i < permissions.length; i++) {
                Log.i("MainActivity", "申请的权限为：" + permissions[i] + ",申请结果：" + grantResults[i]);
            }
        }

    }

    /**
     * Creates a timestamped file and lists its path in the grid, then writes the bitmap as JPEG at
     * quality 100. The entry is listed before the bytes are written and is removed again, with its
     * file, if the write fails.
     */
    public void saveImage(Bitmap bitmap) throws IOException {
        Log.e("执行", "saveImage");
        File file = null;
        // File names come from createImageFile and have one-second resolution, so two images saved
        // within the same second get the same path and the later write replaces the earlier one.
        file = createImageFile();
        //存图片的路径和名字
        Log.d("执行", "SaveImage: file:" + file.getName());
        Log.d("执行", "SaveImage: file:" + file.getAbsolutePath());
        Map<String, Object> map = new HashMap<>();
        map.put("path", file.getAbsolutePath());
        // An entry is added only while the list holds at most nine, so the grid tops out at ten:
        // at size 9 the map is added, at size 10 the file is still written but not listed.
        if (mapList.size() <= 9) {
            mapList.add(map);
        }
        gridViewImagesAdapter.notifyDataSetChanged(mapList);
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            //调用压缩的方法
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            // On success the stream is flushed and closed here; the catch block handles closing
            // when compress or the stream fails.
            bos.flush();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Closing before the delete releases the file handle; the entry added above is then
            // removed so the grid never points at a missing file.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ignored) {
                }
            }
            mapList.remove(map);
            file.delete();
            gridViewImagesAdapter.notifyDataSetChanged(mapList);
        }
    }

    //检查权限
    public void permiss() {
        int permission = 0;
        // Runtime checks run only above LOLLIPOP; each missing permission triggers a request for
        // both entries of PERMISSIONS_STORAGE under code 1.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {  //高版本需要动态申请权限
            //如果没有读写权限就申请读写
            permission = ActivityCompat.checkSelfPermission(SendTaskActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(SendTaskActivity.this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
            }
            permission = ActivityCompat.checkSelfPermission(SendTaskActivity.this, Manifest.permission.CAMERA);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(SendTaskActivity.this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
            }
        }
    }

    //android 10以上获取图片uri
    private Uri createImageUri() {
        // Inserts an empty MediaStore row and returns its uri for the camera to fill, using the
        // external collection when storage is mounted and the internal one otherwise.
        String externalState = Environment.getExternalStorageState();
        // 判断是否有SD卡
        if (externalState.equals(Environment.MEDIA_MOUNTED)) {
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    //android 10以下获取图片uri
    private File createImageFile() throws IOException {
        // 创建图片文件名
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = timeStamp;
        // App-specific pictures directory, created if it does not yet exist.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists()) {
            storageDir.mkdir();
        }
        File tempFile = new File(storageDir, imageFileName);
        // Returns null when the volume holding the file is not mounted; the pre-Android 10 camera
        // branch checks for this and then starts no capture.
        if (!Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(tempFile))) {
            return null;
        }
        return tempFile;
    }
}
