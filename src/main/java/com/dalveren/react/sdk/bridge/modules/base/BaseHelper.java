package com.dalveren.react.sdk.bridge.modules.base;

/**
 * Per-screen state of a bridge module, kept by the ActivityHolder under the module's name.
 */
public abstract class BaseHelper {
}
