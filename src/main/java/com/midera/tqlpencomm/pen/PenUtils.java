/*
 * Static, process-wide pen settings. setPenDisTanceAndAngle records the pen type and picks the
 * tip-to-lens distance, and getPenTypeString names a type. The boolean flags hold state that
 * PenCommand sets.
 */
package com.midera.tqlpencomm.pen;

/**
 * 与笔型号相关的全局参数
 */
public class PenUtils {
    // 笔点数格式(NOTIFY_DOTTYPE)
    public static int penDotType = 0;
    // 当前笔型号，由 setPenDisTanceAndAngle 设置
    public static int mPenType = -1;
    public static int mPenSensitivity = 0;
    // 笔尖到镜头的距离(毫米)，角度校正用
    public static float PENLEN_DISTANCE = 2.0f;
    // 130系列笔(型号>7，17/23/24除外)获取全部状态的流程
    public static boolean is130GetPenAllStatus = false;
    // 正在MCU升级：离线通道传的是升级回复
    public static boolean isMcuUpgrade = false;
    // 正在请求/接收离线数据：写指令不再间隔100毫秒
    public static boolean isReqOfflineData = false;

    /**
     * 设置笔型号以及该型号笔尖到镜头的距离
     */
    public static void setPenDisTanceAndAngle(int penType) {
        mPenType = penType;
        // Types 1 to 4 get 1.8. Other types get 2.5 when above 7 and 2.0 otherwise, so 0 or 5
        // gives 2.0 and 10 gives 2.5.
        switch (penType) {
            case 1:
            case 2:
            case 3:
            case 4:
                PENLEN_DISTANCE = 1.8f;
                break;
            default:
                // 130 系列等
                PENLEN_DISTANCE = penType > 7 ? 2.5f : 2.0f;
                break;
        }
    }

    /**
     * 笔型号名称
     */
    public static String getPenTypeString(int penType) {
        // Unlisted types fall back to "TQL-" plus the number, so 7 gives TQL-7.
        switch (penType) {
            case 3:
                return "T101A";
            case 4:
                return "TQL-Q01";
            case 10:
                return "130-T41A";
            default:
                return "TQL-" + penType;
        }
    }
}
