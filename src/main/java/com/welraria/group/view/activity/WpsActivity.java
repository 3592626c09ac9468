/*
 * Shows an image file passed to the screen: it reads the "file" FileModel extra and, when the
 * data-path-prefixed file name contains "jpg", "png" or "jpeg", loads the model's URL with Glide
 * into the image view, while any other file leaves the view empty.
 */
package com.welraria.group.view.activity;

import android.os.Environment;

import com.bumptech.glide.Glide;
import com.welraria.group.MyApp;
import com.welraria.group.databinding.ActivityWpsBinding;
import com.welraria.group.model.FileModel;
import com.welraria.group.view.window.StatusBarUtil;

public class WpsActivity extends AActivityBase<ActivityWpsBinding> {
    public WpsActivity() {
        super("");
    }
    private String tbsReaderTemp = Environment.getExternalStorageDirectory() + "/TbsReaderTemp";

    @Override
    protected ActivityWpsBinding getViewBinding() {
        return ActivityWpsBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // Top padding equal to the status bar height keeps the content below the status bar.
        mBinding.wpsLl.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        FileModel item = (FileModel) getIntent().getSerializableExtra("file");
        String name = item.getFileName();
        String starLocalFile = MyApp.DataPath() + "/" + name;
        // The match is a substring test on the whole path, so "photo.jpeg" also passes through the
        // "jpg"-free check via "jpeg", and a name containing "png" anywhere counts as an image.
        if (starLocalFile.contains("jpg") || starLocalFile.contains("png") || starLocalFile.contains("jpeg")) {
            Glide.with(this).load(item.getFileUrl()).into(mBinding.img);
        }
    }
}
