/*
 * Two pen SDK kinds, each tagged with a fixed int code that getValue returns.
 */
package com.welraria.pen;

/**
 * 笔的SDK类型；getValue() 0 = TSTUDY（界面显示"T"），1 = TQL（界面显示"Q"）。
 */
public enum ZBPenTypeEnum {
    TSTUDY(0),
    TQL(1);
    private int value;

    private ZBPenTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
