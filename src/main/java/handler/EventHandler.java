/*
 * A Handler bound to the main looper that forwards pen events to Dart. Single events become
 * MSG_EVENT messages and are sent one by one. Dots collect in a locked list and are flushed as one
 * onDots call per delay window. Both paths end in invoke, which drops the call while no channel is
 * set.
 */
package handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pen.BleHolder;

/**
 * 把笔的事件在主线程经 BleHolder.channel 发给 Dart 端。
 * 点数据量大，按 dotInterval 毫秒攒成一批（"onDots"）再发。
 */
public class EventHandler extends Handler {

    private static final int MSG_EVENT = 1;
    private static final int MSG_DOTS = 2;

    private final int dotInterval;
    private final List<Map<String, Object>> dots = new ArrayList<>();

    public EventHandler(int dotInterval) {
        super(Looper.getMainLooper());
        this.dotInterval = dotInterval;
    }

    /** 发送一个事件（任意线程） */
    public void sendEvent(String method, Object arguments) {
        obtainMessage(MSG_EVENT, new Object[]{method, arguments}).sendToTarget();
    }

    /** 加入一个点，dotInterval 毫秒内的点合成一批发送（任意线程） */
    public void sendDot(Map<String, Object> dot) {
        synchronized (dots) {
            dots.add(dot);
            // Only the dot that finds the list empty schedules a flush, so one delayed message
            // serves the whole batch; with dotInterval 20, dots arriving at 0, 5 and 15 ms all go
            // out together at 20 ms.
            if (dots.size() == 1) {
                sendEmptyMessageDelayed(MSG_DOTS, dotInterval);
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_EVENT) {
            Object[] event = (Object[]) msg.obj;
            invoke((String) event[0], event[1]);
        } else if (msg.what == MSG_DOTS) {
            List<Map<String, Object>> batch;
            synchronized (dots) {
                // The list is copied and cleared under the lock, so the channel call runs outside
                // it and the next dot starts a new batch.
                batch = new ArrayList<>(dots);
                dots.clear();
            }
            invoke("onDots", batch);
        }
    }

    private void invoke(String method, Object arguments) {
        if (BleHolder.channel != null) {
            BleHolder.channel.invokeMethod(method, arguments);
        }
    }
}
