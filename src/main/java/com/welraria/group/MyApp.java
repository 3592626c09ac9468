/*
 * Sets the app up at launch: the utility library, activity tracking, file directories, the DBFlow
 * database, the pen manager and stroke upload, in that order. Static getters then expose the four
 * directory paths, which stay null until onCreate has run.
 */
package com.welraria.group;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.welraria.control.ZBBaseActivity;
import com.welraria.group.pen.PageStrokeUtil;
import com.welraria.group.pen.PenManager;

import java.io.File;

/**
 * 应用入口：记录页面、初始化数据库和笔，准备本地文件目录
 */
public class MyApp extends Application {

    /**
     * Assigned in onCreate; getInstance returns null before that.
     */
    private static MyApp instance;

    /**
     * 界面主题：0 默认，1 党建主题（"_party" 资源）
     */
    public static int mTheme = 0;

    private static String illustrationPath;
    private static String dataPath;
    private static String bookPath;
    private static String imagePath;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that anything called later in onCreate can already use getInstance.
        instance = this;
        // 工具库（blankj）在主线程初始化；应用里由该库清单中的 provider 完成，这里的构建不合并库的清单
        Utils.init(this);
        // 页面栈与前后台状态
        ZBBaseActivity.init(this);
        // 本地文件目录
        File root = getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable; the internal files
        // directory is used instead, so the paths can differ between launches.
        if (root == null) {
            root = getFilesDir();
        }
        illustrationPath = makeDir(root, "Illustration");
        dataPath = makeDir(root, "Data");
        bookPath = makeDir(root, "Book");
        imagePath = makeDir(root, "Image");
        // 数据库
        FlowManager.init(new FlowConfig.Builder(this).build());
        // 笔
        PenManager.init();
        // 笔迹上传
        PageStrokeUtil.startWork();
    }

    private static String makeDir(File root, String name) {
        File dir = new File(root, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Example: for name "Data" this returns the absolute path of root/Data, whether the
        // directory was just created or already existed.
        return dir.getAbsolutePath();
    }

    /**
     * 插图目录
     */
    public static String IllustrationPath() {
        return illustrationPath;
    }

    /**
     * 下载的音视频、文档目录
     */
    public static String DataPath() {
        return dataPath;
    }

    /**
     * 本子缓存根目录
     */
    public static String BookPath() {
        return bookPath;
    }

    /**
     * 拍照临时文件目录
     */
    public static String ImagePath() {
        return imagePath;
    }

    /**
     * 是否有页面在前台
     */
    public static boolean isAppForeground() {
        // True from the first onActivityStarted until every started activity has stopped.
        return ZBBaseActivity.hasStartedActivity();
    }
}
