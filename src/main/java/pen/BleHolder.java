/*
 * Process-wide static holder: one State instance, whose public fields are read by BlePenManager
 * and EventHandler, plus the MethodChannel that EventHandler.invoke checks for null before each
 * call.
 */
package pen;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import handler.EventHandler;
import io.flutter.plugin.common.MethodChannel;
import listener.StateListener;

/**
 * 笔 SDK 的共享蓝牙状态：MainActivity 在许可校验通过后填写；channel 是发往 Dart 端的通道。
 */
public class BleHolder {

    public static final State state = new State();

    /** 原生 -> Dart 的通道（invokeMethod 用） */
    public static MethodChannel channel;

    public static class State {
        /** 应用上下文；一经设置即表示初始化已做过（无论许可是否通过） */
        public Context context;
        public BluetoothAdapter bluetoothAdapter;
        public BluetoothManager bluetoothManager;
        public EventHandler eventHandler;
        public StateListener stateListener;
    }
}
