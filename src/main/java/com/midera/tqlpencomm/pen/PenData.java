/*
 * Singleton facade that holds no state beyond its instance. It forwards dot records and the signal
 * and filtering settings to PenDataV2, and forwards the test listener to TextDataUtil.
 */
package com.midera.tqlpencomm.pen;

import com.midera.tqlpencomm.listener.OnTestDataListener;
import com.midera.tqlpencomm.listener.TQLPenSignal;

/**
 * 点数据入口：每条10字节记录交给 PenDataV2 解析
 */
public class PenData {
    private static PenData instance;

    private PenData() {
    }

    /**
     * Lazy singleton. It is synchronized so that concurrent first calls share one instance.
     */
    public static synchronized PenData getInstance() {
        if (instance == null) {
            instance = new PenData();
        }
        return instance;
    }

    public void setPenSignal(TQLPenSignal penSignal) {
        PenDataV2.getInstance().setPenSignal(penSignal);
    }

    public void splitNdk(byte[] value, boolean isOnline) {
        PenDataV2.getInstance().analysisDot(value, isOnline);
    }

    public void setIsSplitFiltration(boolean isSplitFiltration) {
        PenDataV2.getInstance().setSplitFiltration(isSplitFiltration);
    }

    public void setOnTestDataListener(OnTestDataListener onTestDataListener) {
        TextDataUtil.getInstance().setOnTestDataListener(onTestDataListener);
    }
}
