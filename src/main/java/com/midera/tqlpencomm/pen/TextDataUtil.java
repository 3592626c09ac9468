/*
 * Lazy singleton that holds one OnTestDataListener and forwards dots to it at two stages, before
 * filtering and after. While no listener is set, both forwarding calls do nothing.
 */
package com.midera.tqlpencomm.pen;

import com.midera.tqlpencomm.bean.Dot;
import com.midera.tqlpencomm.listener.OnTestDataListener;

/**
 * Constants.openTestDot 打开时，把点交给测试回调
 */
public class TextDataUtil {
    private static TextDataUtil instance;
    /**
     * Each setOnTestDataListener call replaces this field. PenData.setOnTestDataListener sets it,
     * and passing null stops forwarding.
     */
    private OnTestDataListener onTestDataListener;

    private TextDataUtil() {
    }

    public static synchronized TextDataUtil getInstance() {
        if (instance == null) {
            instance = new TextDataUtil();
        }
        return instance;
    }

    public void setOnTestDataListener(OnTestDataListener onTestDataListener) {
        this.onTestDataListener = onTestDataListener;
    }

    /**
     * 解析后未过滤的点
     */
    public void sendPointDotNDK(Dot dot, boolean isOnline) {
        if (onTestDataListener != null) {
            onTestDataListener.onReceiveOriginalDot(dot, isOnline);
        }
    }

    /**
     * 过滤、平滑后的点
     */
    public void sendPointDotTest(Dot dot, boolean isOnline) {
        if (onTestDataListener != null) {
            onTestDataListener.onReceiveTestDot(dot, isOnline);
        }
    }
}
