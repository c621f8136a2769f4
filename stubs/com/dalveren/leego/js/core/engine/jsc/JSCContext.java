// Stand-in for the Hummer/Hermes JavaScript engine binding (a native engine, not served by any registry): no script
// is run; it only lets the app's code that drives the engine load and run.
package com.dalveren.leego.js.core.engine.jsc;

import java.util.concurrent.atomic.AtomicLong;

/** One script context; evaluation gives no result (null), as no engine runs here. */
public class JSCContext {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    public final String identify;
    private volatile boolean released;

    private JSCContext(String identify) {
        this.identify = identify;
    }

    public static JSCContext create() {
        return new JSCContext(String.valueOf(NEXT_ID.getAndIncrement()));
    }

    public Object evaluateJavaScript(String script) {
        return null;
    }

    public Object evaluateJavaScriptBinary(byte[] bytes, String sourceName) {
        return null;
    }

    public void release() {
        released = true;
    }
}
