/*
 * Keeps a rolling, timestamped in-memory log of Bluetooth traffic in a lazy singleton; PenCommand
 * adds every outgoing packet to it. exportLog writes a snapshot to a new file and reports the path
 * or the error to an ExportLogListener. addLog and the snapshot copy lock the same instance, so an
 * export never sees a half-updated list.
 */
package com.midera.tqlpencomm.util;

import android.os.Environment;

import com.midera.tqlpencomm.listener.ExportLogListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

/**
 * 蓝牙交互日志：内存中保留最近的记录，可导出到文件
 */
public class SaveBTLogUtils {
    private static final String TAG = "SaveBTLogUtils";
    /**
     * The log holds at most 2000 lines, so the 2001st add drops the oldest.
     */
    private static final int MAX_LINES = 2000;
    private static SaveBTLogUtils instance;

    private final LinkedList<String> lines = new LinkedList<>();
    /**
     * SimpleDateFormat is not thread-safe, so it is used only inside the synchronized addLog.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());

    private SaveBTLogUtils() {
    }

    public static synchronized SaveBTLogUtils getInstance() {
        if (instance == null) {
            instance = new SaveBTLogUtils();
        }
        return instance;
    }

    public synchronized void addLog(String log) {
        lines.add(format.format(new Date()) + log);
        if (lines.size() > MAX_LINES) {
            lines.removeFirst();
        }
    }

    /**
     * 导出到 应用外部文件目录(无则外部存储)/TQL/bt_log_时间.txt
     */
    public void exportLog(ExportLogListener listener) {
        File dir;
        // Uses the app's external files directory when a context is set and that directory is
        // available. Otherwise it falls back to shared external storage.
        if (BLEFileUtil.mContext != null && BLEFileUtil.mContext.getExternalFilesDir(null) != null) {
            dir = new File(BLEFileUtil.mContext.getExternalFilesDir(null), "TQL");
        } else {
            dir = new File(Environment.getExternalStorageDirectory(), "TQL");
        }
        String name = "bt_log_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()) + ".txt";
        File file = new File(dir, name);
        StringBuilder sb = new StringBuilder();
        // Copies the lines under the lock, then writes the file outside it so disk I/O does not
        // block addLog.
        synchronized (this) {
            for (String line : lines) {
                sb.append(line).append('\n');
            }
        }
        try {
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("mkdirs failed: " + dir);
            }
            // Replaces any existing file of the same name. The listener is told of success only
            // after the stream has closed.
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(sb.toString().getBytes("UTF-8"));
            } finally {
                out.close();
            }
            if (listener != null) {
                listener.onExportSuccess(file.getAbsolutePath());
            }
        } catch (IOException e) {
            BLELogUtil.e(TAG, "exportLog error: " + e.toString());
            if (listener != null) {
                listener.onExportFailure(e.getMessage());
            }
        }
    }
}
