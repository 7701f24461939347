package io.flutter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Flutter engine's view (an engine, not served by any registry): a plain view
 * that draws nothing of its own. Its first draw is its first frame. It keeps the handlers of the
 * platform channels bound to it and passes each call made on a channel to that channel's handler.
 */
public class FlutterView extends View {
    private final List<FirstFrameListener> mFirstFrameListeners = new ArrayList<>();
    private final Map<String, MethodChannel.MethodCallHandler> mHandlers = new HashMap<>();
    private String mInitialRoute;
    private boolean mFirstFrameDrawn;

    /**
     * The nativeView argument is ignored here, whereas Flutter's view attaches to it and makes one
     * when it is null.
     */
    public FlutterView(Context context, AttributeSet attrs, FlutterNativeView nativeView) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /**
     * The route is only stored here, whereas Flutter's view sends it to the Dart side over its
     * navigation channel.
     */
    public void setInitialRoute(String route) {
        mInitialRoute = route;
    }

    public void addFirstFrameListener(FirstFrameListener listener) {
        mFirstFrameListeners.add(listener);
    }

    /**
     * Detaches the view: its first-frame listeners and channel handlers are let go.
     */
    public void destroy() {
        mFirstFrameListeners.clear();
        mHandlers.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mFirstFrameDrawn) {
            mFirstFrameDrawn = true;
            for (FirstFrameListener listener : new ArrayList<>(mFirstFrameListeners)) {
                listener.onFirstFrame();
            }
        }
    }

    /**
     * Used by {@link MethodChannel}: the handler of calls made on a channel (null removes it).
     */
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            mHandlers.remove(channel);
        } else {
            mHandlers.put(channel, handler);
        }
    }

    /**
     * A call made on a channel (by the Dart side, which this stand-in does not run) goes to the
     * channel's handler, which answers through result; with no handler, it is not implemented.
     */
    public void dispatchMethodCall(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = mHandlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }

    public interface FirstFrameListener {
        void onFirstFrame();
    }
}
