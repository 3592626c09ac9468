package com.welraria.pen;

/**
 * SDK层的笔事件；getValue() 作为 Message.what 使用，parse 为其反查。
 */
public enum ZBPenEventEnum {
    onScanStart(1),          //开始扫描
    onScanPen(2),            //扫描到笔
    onScanFinish(3),         //扫描结束
    onConnectStart(4),       //开始连接
    onConnectSuccess(5),     //连接成功
    onConnectLost(6),        //连接断开
    onConnectFail(7),        //连接失败
    onGetPenInfo(8),         //笔信息
    onGetPenType(9),         //笔类型
    onBatteryChanged(10),    //电量变化
    onPenDown(11),           //落笔
    onPenUp(12),             //抬笔
    onPenMove(13),           //移动
    onOfflineStart(14),      //离线数据开始
    onOfflineFinish(15),     //离线数据结束
    onOfflineProgress(16);   //离线数据进度
    private int value;

    private ZBPenEventEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static ZBPenEventEnum parse(int value) {
        for (ZBPenEventEnum item : values()) {
            if (item.value == value)
                return item;
        }
        return null;
    }
}
