/*
 * Success carries the exported file's path; failure carries only a message.
 */
package com.midera.tqlpencomm.listener;

/**
 * 导出蓝牙日志结果回调
 */
public interface ExportLogListener {
    void onExportSuccess(String filePath);

    void onExportFailure(String message);
}
