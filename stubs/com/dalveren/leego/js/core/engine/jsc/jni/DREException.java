// Stand-in for the Hummer/Hermes JavaScript engine binding (a native engine, not served by any registry): no script
// is run; it only lets the app's code that drives the engine load and run.
package com.dalveren.leego.js.core.engine.jsc.jni;

import com.dalveren.leego.js.core.engine.jsc.JSCContext;
import com.dalveren.leego.js.core.exception.ExceptionCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps, per context, the callback told of the exceptions that its scripts throw. */
public final class DREException {
    private static final Map<String, ExceptionCallback> CALLBACKS = new ConcurrentHashMap<>();

    private DREException() {
    }

    public static void init() {
    }

    public static void addJSContextExceptionCallback(JSCContext context, ExceptionCallback callback) {
        CALLBACKS.put(context.identify, callback);
    }
}
