/*
 * Checked exception that carries only a message, with no cause attached.
 */
package com.midera.tqlpencomm;

/**
 * 蓝牙扫描、连接、写数据失败时的异常信息
 */
public class BLEException extends Exception {

    public BLEException(String message) {
        super(message);
    }
}
