package io.flutter.plugin.common;

/**
 * Stand-in for the Flutter engine's channel call (an engine, not served by any registry): a method
 * name and its arguments.
 */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
