// Stand-in for the Hummer/Hermes JavaScript engine binding (a native engine, not served by any registry): no script
// is run; it only lets the app's code that drives the engine load and run.
package com.dalveren.leego.js.core.exception;

/** Told of an exception that a script of a context threw. */
public interface ExceptionCallback {
    void onException(Exception e);
}
