package com.dalveren.app.react.modules.base;

/**
 * The per-page half of a React module: one instance for each page (ReactHost) that calls the
 * module, kept by the page under the module's name.
 */
public abstract class ReactBaseLifecycleHelper {
}
