// Stand-in for the Hummer/Hermes JavaScript engine binding (a native engine, not served by any registry): no script
// is run; it only lets the app's code that drives the engine load and run.
package com.dalveren.leego.js.core.engine.jsc.jni;

/** Joins a context to the native side, which hands the scripts' calls to the callback. */
public class DREBridge {
    /** Receives a call that a script of the context makes to a native function. */
    public interface InvokeCallback {
        Object onInvoke(String contextId, long handle, String name, Object... params);
    }

    private final String contextId;
    private final InvokeCallback callback;

    public DREBridge(String contextId, InvokeCallback callback) {
        this.contextId = contextId;
        this.callback = callback;
    }
}
