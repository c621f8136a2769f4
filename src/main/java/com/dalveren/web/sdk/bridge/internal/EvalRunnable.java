package com.dalveren.web.sdk.bridge.internal;

/**
 * Runs a script in the emitter's WebView; posted to the main thread.
 */
public final class EvalRunnable implements Runnable {
    public final EventEmitter emitter;
    public final String script;

    public EvalRunnable(EventEmitter emitter, String script) {
        this.emitter = emitter;
        this.script = script;
    }

    @Override
    public void run() {
        emitter.runScript(script);
    }
}
