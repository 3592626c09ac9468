package com.welraria.pen;

/**
 * Pen connection state; getValue() returns the fixed code 0, 1 or 2.
 */
public enum ZBPenStateEnum {
    UnConnected(0), //未连接
    Connecting(1), //连接中
    Connected(2);//已连接
    private int value;

    private ZBPenStateEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

}
