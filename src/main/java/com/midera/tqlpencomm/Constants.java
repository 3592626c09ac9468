package com.midera.tqlpencomm;

import java.util.UUID;

/**
 * 蓝牙通道UUID与点过滤参数
 */
public class Constants {
    /*********** notify 通道 ***********/
    public static final UUID COMMAND_NOTIFY_CHAR_UUID = UUID.fromString("0000f101-0000-1000-8000-00805f9b34fb");//指令回复
    public static final UUID STROKE_NOTIFY_CHAR_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");//在线点
    public static final UUID OFFLINE_NOTIFY_CHAR_UUID = UUID.fromString("0000f202-0000-1000-8000-00805f9b34fb");//离线点、MCU升级回复

    /*********** 点过滤参数(单位：码点) ***********/
    // 跳点判断距离，PenDataV2 每次判断前会按 threshold 重新计算
    public static float InvalidDis = 3.0f;
    public static float threshold = 3.0f;
    // 落笔/收笔剩余点的判断距离
    public static float SurplusDis = 1.0f;
    // 跳页剩余点判断：一个方向小于 SurplusDisMax，另一个方向小于 SurplusDisMin
    public static float SurplusDisMin = 0.5f;
    public static float SurplusDisMax = 2.0f;
    // 平滑：JittelevelcoutMin/5 次贝塞尔，保留 JittelevelcoutMax/5 个控制点
    public static int JittelevelcoutMin = 5;
    public static int JittelevelcoutMax = 10;
    // 是否开启偏差处理(1 开 0 关)
    public static int isOpenDeviation = 0;
    // 书写速度 PenCommAgent.NORMAL_WRITE_STATE / SLOW_WRITE_STATE / QUICKLY_WRITE_STATE
    public static int isTurtleSpeedWrite = 0;
    // 打开后点只走测试回调
    public static boolean openTestDot = false;
    // 点类型 0x23/0x24/0x33/0x34/0x73 的码点间距较大
    public static boolean isLargeXdistPerunit = false;

    // 一个码点单位的长度(毫米)
    private static final float XDIST_PERUNIT = 1.524f;
    private static final float LARGE_XDIST_PERUNIT = 2.032f;

    /**
     * 一个码点单位的长度(毫米)，用于把笔尖到镜头的距离换算成码点
     */
    public static float getXdistPerunit() {
        return isLargeXdistPerunit ? LARGE_XDIST_PERUNIT : XDIST_PERUNIT;
    }
}
