package io.flutter.view;

import android.content.Context;

/**
 * Stand-in for the Flutter engine's native side (an engine, not served by any registry): it runs
 * no Dart code.
 */
public class FlutterNativeView {
    /**
     * Empty here; Flutter's attaches a native engine.
     */
    public FlutterNativeView(Context context) {
    }
}
