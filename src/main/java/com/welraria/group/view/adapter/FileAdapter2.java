/*
 * Binds file rows with a type icon, name and size, and starts a background download for any listed
 * file not yet in the app's data directory. With a non-empty type the delete icon is shown and
 * wired to the base adapter's child-click callback. A name whose resolved path falls outside the
 * data directory is never downloaded.
 */
package com.welraria.group.view.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.common.ZBFileUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.model.FileModel;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class FileAdapter2 extends BaseQuickAdapter<FileModel, BaseViewHolder> {
    /**
     * Left null by the one-argument constructor; convert only tests whether it is empty.
     */
    private String mType;

    public FileAdapter2(List<FileModel> data) {
        super(R.layout.item_detail_file, data);
    }

    // 传入type时显示删除按钮
    public FileAdapter2(String type, List<FileModel> data) {
        super(R.layout.item_detail_file, data);
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, FileModel item) {
        helper.setImageResource(R.id.type_iv, item.getRes(item.getFileType()));
        helper.setText(R.id.file_name_tv, item.getFileName());
        helper.setText(R.id.file_size_tv, item.getFileSize());
        helper.setGone(R.id.delete_iv, TextUtils.isEmpty(mType) ? false : true);
        if (!TextUtils.isEmpty(mType)) {
            helper.addOnClickListener(R.id.delete_iv);
        }

        String name = item.getFileName();
        // A name that fails the path check, such as ../x, is neither checked for existence nor
        // downloaded.
        if (isInsideDataPath(name) && !ZBFileUtil.isExist(MyApp.DataPath() + "/" + name)) {
            new ThreadTaskObject() {
                @Override
                public void run() {
                    ZBFileUtil.downloadFile(item.getFileUrl(), MyApp.DataPath() + File.separator + name);
                }
            }.start();
        }
    }

    private static boolean isInsideDataPath(String name) {
        if (name == null) {
            return false;
        }
        try {
            File base = new File(MyApp.DataPath()).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            // Canonical paths resolve ".." parts before the prefix test; a separator is appended
            // unless the base already ends in one, so a neighbouring directory like data2 beside
            // data is rejected.
            return target.getPath().startsWith(base.getPath().endsWith(File.separator) ? base.getPath() : base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
