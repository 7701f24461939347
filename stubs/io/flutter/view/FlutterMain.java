package io.flutter.view;

import android.content.Context;

/**
 * Stand-in for the Flutter engine's loader (an engine, not served by any registry): there is no
 * engine or Dart code to load, so there is nothing to start.
 */
public final class FlutterMain {

    private FlutterMain() {
    }

    /**
     * Empty here; Flutter's loads the engine library and its assets.
     */
    public static void startInitialization(Context applicationContext) {
    }
}
