/*
 * Static helpers that turn bytes into three hex text styles or a colon-separated MAC, test whether
 * a point-code record holds any data, and scan a BLE advertising record for the pen's 16-bit
 * service UUID. Every hex digit comes upper-case from one lookup table. The three hex helpers
 * return an empty string for null or empty input.
 */
package com.midera.tqlpencomm.util;

/**
 * 字节与十六进制字符串转换，以及广播包过滤
 */
public class BLEByteUtil {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();
    // 笔广播的16位服务UUID(指令服务 f100)
    private static final int PEN_SERVICE_UUID16 = 0xF100;

    /**
     * 以空格分隔的十六进制，如 "FE 01 0A"
     */
    public static String bytesToHexString(byte[] src) {
        if (src == null || src.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder(src.length * 3);
        for (int i = 0; i < src.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            // Masking after the shift cancels sign extension. Byte 0xFE becomes -2 as an int and
            // -1 after >> 4, and & 0x0F then gives F.
            sb.append(HEX[(src[i] >> 4) & 0x0F]).append(HEX[src[i] & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * 连续的十六进制，如 "FE010A"(可直接用 Long.parseLong(s, 16) 解析)
     */
    public static String bytesToHexString2(byte[] src) {
        if (src == null || src.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder(src.length * 2);
        for (byte b : src) {
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * 带 0x 前缀的十六进制，用于日志，如 "0xFE 0x01"
     */
    public static String Bytes2HexString(byte[] src) {
        if (src == null || src.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder(src.length * 5);
        for (int i = 0; i < src.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append("0x").append(HEX[(src[i] >> 4) & 0x0F]).append(HEX[src[i] & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * Mac 地址字节转为 "AA:BB:CC:DD:EE:FF"(与 BluetoothDevice.getAddress() 相同的格式)
     */
    public static String MacBytesToHexString(byte[] mac, int len) {
        StringBuilder sb = new StringBuilder();
        // Stops at len or at the end of the array, whichever comes first, so a short array gives a
        // shorter string. A null mac throws.
        for (int i = 0; i < len && i < mac.length; i++) {
            if (i > 0) {
                sb.append(':');
            }
            sb.append(HEX[(mac[i] >> 4) & 0x0F]).append(HEX[mac[i] & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * 点码记录的原始文本：记录头之后全为0(没有读到码)时返回 ""
     */
    public static String getOriginText(byte[] value) {
        if (value == null || value.length < 4) {
            return "";
        }
        boolean empty = true;
        // Scanning starts at index 3, so bytes 0 to 2 never make the result non-empty. For
        // example, 01 02 03 00 gives "", while 00 00 00 01 gives 00000001.
        for (int i = 3; i < value.length; i++) {
            if (value[i] != 0) {
                empty = false;
                break;
            }
        }
        return empty ? "" : bytesToHexString2(value);
    }

    /**
     * 判断广播包是否为点阵笔：广播的16位服务UUID列表中含有 f100
     */
    public static boolean isToneSmartPen(byte[] scanRecord) {
        if (scanRecord == null) {
            return false;
        }
        int i = 0;
        // Walks AD structures laid out as [length][type][data]. The length covers the type and
        // data, so the next structure starts at i + len + 1.
        while (i < scanRecord.length) {
            int len = scanRecord[i] & 0xFF;
            // A zero length ends the data. A structure that would reach past the array end stops
            // the scan rather than being read.
            if (len == 0 || i + len >= scanRecord.length) {
                break;
            }
            int type = scanRecord[i + 1] & 0xFF;
            // 0x02 不完整列表, 0x03 完整列表，UUID 小端存放
            if (type == 0x02 || type == 0x03) {
                // Reads two-byte UUIDs from i+2 through i+len. For example, 05 03 00 F1 0A 18
                // holds F100 and 180A, and the first one matches.
                for (int j = i + 2; j + 1 <= i + len; j += 2) {
                    int uuid = (scanRecord[j] & 0xFF) | ((scanRecord[j + 1] & 0xFF) << 8);
                    if (uuid == PEN_SERVICE_UUID16) {
                        return true;
                    }
                }
            }
            i += len + 1;
        }
        return false;
    }
}
