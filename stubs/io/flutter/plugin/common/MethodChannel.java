package io.flutter.plugin.common;

import io.flutter.view.FlutterView;

/**
 * Stand-in for the Flutter engine's method channel (an engine, not served by any registry): a
 * named channel on a {@link FlutterView}. Calls made on it go to its handler; calls the platform
 * makes go to the Dart side, which this stand-in does not run, so they have no receiver.
 */
public class MethodChannel {
    private final FlutterView mView;
    private final String mName;

    public MethodChannel(FlutterView view, String name) {
        mView = view;
        mName = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        mView.setMethodCallHandler(mName, handler);
    }

    public void invokeMethod(String method, Object arguments) {
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
