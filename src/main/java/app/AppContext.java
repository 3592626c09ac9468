package app;

import android.content.Context;

/**
 * Flutter 宿主的全局上下文：MainActivity 创建时写入。
 */
public class AppContext {

    public static Context context;
}
