package com.welraria.group.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.welraria.group.databinding.ActivityClipImageBinding;
import com.welraria.group.util.view.clip.ClipViewLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像裁剪：裁剪传入的图片（intent data），确定后把裁好图片的文件 Uri 作为结果 data 返回。
 * "type" 为 ClipViewLayout.CLIP_RECTANGLE 时用方形框，否则用圆形框。
 */
public class ClipImageActivity extends AActivityBase<ActivityClipImageBinding> {

    private ClipViewLayout mClipViewLayout;

    public ClipImageActivity() {
        super("裁剪图片");
    }

    @Override
    protected ActivityClipImageBinding getViewBinding() {
        return ActivityClipImageBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        int type = getIntent().getIntExtra("type", ClipViewLayout.CLIP_CIRCLE);
        if (type == ClipViewLayout.CLIP_RECTANGLE) {
            mClipViewLayout = mBinding.clipViewLayout2;
            mBinding.clipViewLayout1.setVisibility(View.GONE);
        } else {
            type = ClipViewLayout.CLIP_CIRCLE;
            mClipViewLayout = mBinding.clipViewLayout1;
            mBinding.clipViewLayout2.setVisibility(View.GONE);
        }
        mClipViewLayout.setVisibility(View.VISIBLE);
        mClipViewLayout.setClipType(type);
        mClipViewLayout.setImageSrc(getIntent().getData());

        mBinding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBinding.btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generateUriAndReturn();
            }
        });
    }

    /**
     * 裁剪框内的图片存到缓存目录，返回其文件 Uri
     */
    private void generateUriAndReturn() {
        Bitmap bitmap = mClipViewLayout.clip();
        if (bitmap == null) {
            showToast("图片加载失败");
            return;
        }
        File file = new File(getCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            showToast("图片保存失败");
            return;
        }
        Intent intent = new Intent();
        intent.setData(Uri.fromFile(file));
        setResult(RESULT_OK, intent);
        finish();
    }
}
