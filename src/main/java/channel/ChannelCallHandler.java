/*
 * Answers each call from the Dart side on the pen channel by delegating to the shared
 * BlePenManager, which is fetched anew on every call. Every call first passes a readiness check,
 * so before the manager is ready no method name is even looked at. Each known method replies once,
 * either with a value from the manager or with null, and an unknown name gets notImplemented.
 */
package channel;

import android.app.Activity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import pen.BlePenManager;

/**
 * 服务 Dart 端在 "com.example/pen" 上的笔调用。共享蓝牙状态未建立（许可未通过）时一律回 NOT_READY 错误。
 * 笔的回调（扫描结果、连接状态、点、电量、笔状态）由 EventHandler 以 invokeMethod 发给 Dart 端。
 */
public class ChannelCallHandler implements MethodChannel.MethodCallHandler {

    /** 默认扫描时长（秒） */
    private final int scanSeconds;
    private final Activity activity;

    public ChannelCallHandler(int scanSeconds, Activity activity) {
        this.scanSeconds = scanSeconds;
        this.activity = activity;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Looked up per call rather than stored, so the handler always sees the manager's current
        // readiness.
        BlePenManager manager = BlePenManager.getInstance();
        if (!manager.isReady()) {
            result.error("NOT_READY", "笔 SDK 未初始化（许可校验未通过）", null);
            return;
        }
        switch (call.method) {
            case "isBluetoothEnabled":
                result.success(manager.isBluetoothEnabled());
                break;
            case "enableBluetooth":
                manager.enableBluetooth(activity);
                result.success(null);
                break;
            case "scan": {
                // The timeout argument is in seconds and the manager takes milliseconds: timeout 5
                // gives 5000, and a missing argument falls back to scanSeconds, so 10 gives 10000.
                Integer seconds = call.argument("timeout");
                manager.startScan((seconds != null ? seconds : scanSeconds) * 1000);
                result.success(null);
                break;
            }
            case "stopScan":
                manager.stopScan();
                result.success(null);
                break;
            case "connect": {
                String mac = call.argument("mac");
                if (mac == null || mac.isEmpty()) {
                    result.error("BAD_ARGUMENT", "缺少笔的地址 mac", null);
                    return;
                }
                // The reply is whatever connect returns for this address, passed through
                // unchanged.
                result.success(manager.connect(mac));
                break;
            }
            case "disconnect":
                manager.disconnect();
                result.success(null);
                break;
            case "isConnected":
                result.success(manager.isConnected());
                break;
            case "getPenStatus":
                // Only asks the pen for its status; the reply itself carries no status, just null.
                manager.requestPenStatus();
                result.success(null);
                break;
            default:
                result.notImplemented();
                break;
        }
    }
}
