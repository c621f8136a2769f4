// Stand-in for the Hummer/Hermes JavaScript engine binding (a native engine, not served by any registry): no script
// is run; it only lets the app's code that drives the engine load and run.
package com.dalveren.leego.js.core.engine.base;

/** A native function that scripts call by name; the arguments arrive as one array. */
public interface ICallback {
    Object call(Object[] params);
}
