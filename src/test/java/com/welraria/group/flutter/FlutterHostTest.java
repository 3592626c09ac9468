package com.welraria.group.flutter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.welraria.group.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import pen.BleHolder;
import pen.BlePenManager;

/**
 * The Flutter host (MainActivity.kt) with the test playing the Dart side over "com.example/pen". The shipped licence
 * does not verify, so the host stays without its Bluetooth state and answers every pen call with NOT_READY.
 * Also the README's example: it prints what the Dart side sends and gets back.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterHostTest {

    @Test
    public void penCallFromDartIsAnsweredNotReady() {
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartExecutor dart = act.getFlutterEngine().getDartExecutor();
        final List<String> toDart = new ArrayList<>();
        dart.setDartMethodCallHandler("com.example/pen", (call, result) -> {
            toDart.add(call.method + " " + call.arguments);
            result.success(null);
        });
        final List<String> answers = new ArrayList<>();
        System.out.println("Dart -> host: isConnected");
        dart.invokeFromDart("com.example/pen", new MethodCall("isConnected", null), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answers.add("success " + result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                answers.add("error " + errorCode + " " + errorMessage);
            }

            @Override
            public void notImplemented() {
                answers.add("notImplemented");
            }
        });
        shadowOf(getMainLooper()).idle();
        System.out.println("host -> Dart answer: " + answers + "; host -> Dart calls: " + toDart);

        // the licence check ran once and refused at the signature: the shared Bluetooth state stays empty
        assertTrue(ShadowLog.getLogsForTag("ContentValues").stream()
                .anyMatch(l -> l.msg.startsWith("---checkValidate signature error")));
        assertNotNull(BleHolder.state.context);
        assertNull(BleHolder.state.bluetoothAdapter);
        assertFalse(BlePenManager.getInstance().isReady());
        assertEquals(1, answers.size());
        assertTrue(answers.get(0), answers.get(0).startsWith("error NOT_READY "));
        assertTrue(toDart.isEmpty());
    }
}
