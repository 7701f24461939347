/*
 * Dispatches calls from the plug-in to host objects by reflection: each entry point picks the
 * object stored under its channel key, and the shared invoke scans that object's public methods
 * for the given name and an argument list that fits, calling the first match. setHost and host
 * share the class lock, so storing and reading hosts from different threads stays consistent.
 * sAppContext is written without that lock and is read only when a matched method wants a leading
 * Context. If setAppContext has not run before such a call, that context argument is null.
 */
package com.baidu.sumeru.implugin.plugin;

import android.content.Context;

import com.baidu.searchbox.plugin.api.HostInvokeCallback;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Calls the host program by method name. The program that loads the plug-in hands in one object
 * per channel (IM, pay, url command, utility, UBC, night mode) through setHost; a call looks up a
 * public method of that name taking the given arguments, runs it and hands its return value to the
 * callback with status 0. IM calls that the handed-in IM host has no method for (all of them
 * without one) go to the static methods of the IM SDK's box manager
 * (com.baidu.android.imsdk.box.IMBoxManager), with the application context put first where the
 * method takes one. A call that finds no method throws NoSuchMethodException.
 */
public class PluginHostInvokeUtils {
    public static final String CHANNEL_IM = "im";
    public static final String CHANNEL_PAY = "pay";
    public static final String CHANNEL_URL_COMMAND = "url_command";
    public static final String CHANNEL_UTILITY = "utility";
    public static final String CHANNEL_UBC = "ubc";
    public static final String CHANNEL_NIGHT_MODE = "night_mode";

    private static final String IM_SDK_BOX_MANAGER = "com.baidu.android.imsdk.box.IMBoxManager";

    /**
     * Keyed by channel string; storing a channel again replaces its host, and storing null makes
     * the channel act as if nothing was handed in.
     */
    private static final Map<String, Object> sHosts = new HashMap<String, Object>();
    private static Context sAppContext;

    public static synchronized void setHost(String channel, Object host) {
        sHosts.put(channel, host);
    }

    public static void setAppContext(Context context) {
        // Keeps the application context rather than the one passed, so the static field never
        // holds a shorter-lived context; passing null clears it.
        sAppContext = context == null ? null : context.getApplicationContext();
    }

    public static void invokeHostIM(String method, Class[] types, Object[] args, HostInvokeCallback callback)
            throws Exception {
        Object host = host(CHANNEL_IM);
        if (host != null) {
            // Only NoSuchMethodException falls through to the SDK; an exception thrown by a
            // matched host method propagates and the SDK is not tried.
            try {
                invoke(host, method, types, args, callback);
                return;
            } catch (NoSuchMethodException e) {
                // the host leaves this call to the IM SDK
            }
        }
        // Class.forName throws ClassNotFoundException when the SDK is absent, and a Class target
        // makes invoke consider static methods only.
        invoke(Class.forName(IM_SDK_BOX_MANAGER), method, types, args, callback);
    }

    public static void invokeHostPay(String method, Class[] types, Object[] args, HostInvokeCallback callback)
            throws Exception {
        // An empty channel throws the same NoSuchMethodException as a missing method, so callers
        // handle both alike.
        invoke(required(CHANNEL_PAY, method), method, types, args, callback);
    }

    public static void invokeUrlCommand(String method, Class[] types, Object[] args, HostInvokeCallback callback)
            throws Exception {
        invoke(required(CHANNEL_URL_COMMAND, method), method, types, args, callback);
    }

    public static void invokeHostUtility(String method, Class[] types, Object[] args, HostInvokeCallback callback)
            throws Exception {
        invoke(required(CHANNEL_UTILITY, method), method, types, args, callback);
    }

    public static void invokeHostUBC(String method, Class[] types, Object[] args, HostInvokeCallback callback)
            throws Exception {
        invoke(required(CHANNEL_UBC, method), method, types, args, callback);
    }

    /**
     * Asks the host whether it shows night mode; a host that hands in no night-mode object shows
     * day mode only, which the callback hears as status 0 and false.
     */
    public static void invokeHostNightMode(HostInvokeCallback callback) {
        Object host = host(CHANNEL_NIGHT_MODE);
        if (host == null) {
            callback.onResult(0, Boolean.FALSE);
            return;
        }
        // The callback must not be null here, since both outcomes call it without a check.
        try {
            invoke(host, "isNightMode", new Class[]{}, new Object[]{}, callback);
        } catch (Exception e) {
            // Any failure, whether a missing method or one that throws, reaches the callback as
            // status -1 with a null result.
            callback.onResult(-1, null);
        }
    }

    private static synchronized Object host(String channel) {
        return sHosts.get(channel);
    }

    private static Object required(String channel, String method) throws NoSuchMethodException {
        Object host = host(channel);
        if (host == null) {
            throw new NoSuchMethodException(channel + " host not handed in: " + method);
        }
        return host;
    }

    private static void invoke(Object host, String name, Class[] types, Object[] args, HostInvokeCallback callback)
            throws Exception {
        // A null argument array is treated as a call with no arguments.
        Object[] given = args == null ? new Object[0] : args;
        boolean isClass = host instanceof Class;
        Class<?> type = isClass ? (Class<?>) host : host.getClass();
        // getMethods includes inherited public methods in no fixed order, so when two overloads
        // both fit, which one runs is not fixed.
        for (Method method : type.getMethods()) {
            if (!method.getName().equals(name) || (isClass && !Modifier.isStatic(method.getModifiers()))) {
                continue;
            }
            Class<?>[] params = method.getParameterTypes();
            Object[] callArgs = null;
            // An exact count match is tried first; only if it fails is a leading Context parameter
            // considered.
            if (params.length == given.length && fits(params, given, 0)) {
                callArgs = given;
            } else if (params.length == given.length + 1 && Context.class.isAssignableFrom(params[0])
                    && fits(params, given, 1)) {
                // For example, args {"abc"} and foo(Context, String): 2 == 1 + 1, params[0] is
                // Context, fits checks "abc" against params[1], giving {sAppContext, "abc"}.
                callArgs = new Object[given.length + 1];
                callArgs[0] = sAppContext;
                System.arraycopy(given, 0, callArgs, 1, given.length);
            }
            if (callArgs != null) {
                // A static call passes a null receiver; an exception thrown inside the method
                // arrives wrapped in InvocationTargetException.
                Object result = method.invoke(isClass ? null : host, callArgs);
                // The callback is optional here; a void method reports a null result.
                if (callback != null) {
                    callback.onResult(0, result);
                }
                return;
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name);
    }

    /**
     * offset skips the injected Context parameter, so args[i] is checked against params[i +
     * offset].
     */
    private static boolean fits(Class<?>[] params, Object[] args, int offset) {
        for (int i = 0; i < args.length; i++) {
            Class<?> param = params[i + offset];
            if (args[i] == null) {
                // A null argument fits any reference parameter but no primitive one, as null
                // cannot be unboxed.
                if (param.isPrimitive()) {
                    return false;
                }
                continue;
            }
            // Boxing is matched but not widening: an Integer fits an int parameter, yet fails a
            // long one because Long.class.isInstance(Integer) is false.
            if (!wrap(param).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) {
            return Integer.class;
        } else if (type == long.class) {
            return Long.class;
        } else if (type == boolean.class) {
            return Boolean.class;
        } else if (type == double.class) {
            return Double.class;
        } else if (type == float.class) {
            return Float.class;
        } else if (type == short.class) {
            return Short.class;
        } else if (type == byte.class) {
            return Byte.class;
        }
        // char is the only primitive parameter type left after the checks above.
        return Character.class;
    }
}
