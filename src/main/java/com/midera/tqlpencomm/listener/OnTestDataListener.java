package com.midera.tqlpencomm.listener;

import com.midera.tqlpencomm.bean.Dot;

/**
 * 测试点回调(Constants.openTestDot 打开时)
 */
public interface OnTestDataListener {
    /**
     * 解析后、过滤前的原始点
     */
    void onReceiveOriginalDot(Dot dot, boolean isOnline);

    /**
     * 过滤、平滑之后的点
     */
    void onReceiveTestDot(Dot dot, boolean isOnline);
}
