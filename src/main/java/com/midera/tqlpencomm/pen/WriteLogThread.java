/*
 * Background log writer. addData can be called from any thread; it queues a record and adds a
 * token to signal. run blocks on signal, then drains both queues and appends their records as hex
 * lines to per-kind daily files. Nothing is written until the thread is started, and an interrupt
 * while it waits ends the loop.
 */
package com.midera.tqlpencomm.pen;

import android.os.Environment;

import com.midera.tqlpencomm.util.BLEByteUtil;
import com.midera.tqlpencomm.util.BLELogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 把点数据记录按行(空格分隔的十六进制)追加到日志文件，
 * 文件可由 PenCommAgent.readTestData 重新解析
 */
public class WriteLogThread extends Thread {
    private static final String TAG = "WriteLogThread";

    private final LinkedBlockingQueue<byte[]> onlineQueue = new LinkedBlockingQueue<>();
    /**
     * addData adds one token per record. One wake can drain the records of several tokens, so
     * later wakes may find empty queues and write nothing.
     */
    private final LinkedBlockingQueue<Object> signal = new LinkedBlockingQueue<>();
    private final LinkedBlockingQueue<byte[]> offlineQueue = new LinkedBlockingQueue<>();
    /**
     * Volatile because writeQueue reads it on the worker thread while setFilePath runs on other
     * threads. setFilePath adds a trailing slash when one is missing.
     */
    private volatile String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/TQL/";

    public void setFilePath(String filePath) {
        this.filePath = filePath.endsWith("/") ? filePath : filePath + "/";
    }

    public void addData(byte[] value, boolean isOnline) {
        if (isOnline) {
            onlineQueue.add(value);
        } else {
            offlineQueue.add(value);
        }
        signal.add(Boolean.TRUE);
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            try {
                signal.take();
            } catch (InterruptedException e) {
                break;
            }
            writeQueue(onlineQueue, "online");
            writeQueue(offlineQueue, "offline");
        }
    }

    private void writeQueue(LinkedBlockingQueue<byte[]> queue, String kind) {
        if (queue.isEmpty()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        byte[] value;
        while ((value = queue.poll()) != null) {
            sb.append(BLEByteUtil.bytesToHexString(value)).append('\n');
        }
        // The file name combines the kind and the local day, so records roll into a new file each
        // day.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        File dir = new File(filePath);
        File file = new File(dir, kind + "_" + day + ".txt");
        try {
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("mkdirs failed: " + dir);
            }
            // Opened in append mode, so each drain adds to that day's file. An IOException is only
            // logged, and the records already drained are lost.
            FileOutputStream out = new FileOutputStream(file, true);
            try {
                out.write(sb.toString().getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            BLELogUtil.e(TAG, "write log error: " + e.toString());
        }
    }
}
