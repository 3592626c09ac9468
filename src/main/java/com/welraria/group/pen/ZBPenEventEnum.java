package com.welraria.group.pen;

/**
 * 应用层的笔事件，由 PenManager 发给已注册的界面。
 */
public enum ZBPenEventEnum {
    onPenSizeChanged,     //笔粗细变化
    onPenColorChanged,    //笔颜色变化
    onBatteryChanged,     //电量变化 {笔序列号, 电量}
    onScanStarted,        //开始扫描
    onScanning,           //扫描到笔 {ZBPen}
    onScanFinished,       //扫描结束 {List<ZBPen>}
    onStartConnect,       //开始连接 {笔序列号}
    onConnectSuccess,     //连接成功 {笔序列号}
    onConnectFailed,      //连接失败 {笔序列号}
    onDisConnected,       //连接断开 {笔序列号}
    onGetPenInfo,         //笔信息 {笔信息}
    onPointWrite,         //书写中的笔画 {StrokeModel}
    onPageStrokeChanged   //笔画完成 {StrokeModel}
}
