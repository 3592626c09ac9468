/*
 * Mutable record of one pen: its serial, its MAC, its SDK type and, for one kind of pen, its
 * Bluetooth device object. The fields are package-private, so other classes in com.welraria.pen
 * can read them directly, including bleDevice, which has only a setter.
 */
package com.welraria.pen;

import com.tstudy.blepenlib.data.BleDevice;

/**
 * 扫描到或已连接的笔设备。TQL笔的序列号就是MAC地址，TSTUDY笔的序列号是蓝牙广播名称。
 */
public class ZBPen {
    String penSerial;                //笔序列号
    String penMac;                   //笔MAC地址
    ZBPenTypeEnum penType;           //笔类型
    BleDevice bleDevice;             //TSTUDY笔的蓝牙设备（TQL笔为null）

    public String getPenSerial() {
        return penSerial;
    }

    public void setPenSerial(String penSerial) {
        this.penSerial = penSerial;
    }

    public String getPenMac() {
        return penMac;
    }

    public void setPenMac(String penMac) {
        this.penMac = penMac;
    }

    public ZBPenTypeEnum getPenType() {
        return penType;
    }

    public void setPenType(ZBPenTypeEnum penType) {
        this.penType = penType;
    }

    public void setBleDevice(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }
}
