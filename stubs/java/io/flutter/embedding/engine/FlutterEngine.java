// Stand-in for io.flutter.embedding.engine.FlutterEngine (Flutter embedding, not served here): holds
// the DartExecutor, the messenger between the host and the (stand-in) Dart side.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {

    private final DartExecutor dartExecutor = new DartExecutor();

    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
