package com.dalveren.spspdt.callback;

/**
 * Told once how a device-info report ended: success, and the body or path to go on with.
 */
public interface ConfigSnapshot {
    void onEnd(boolean success, String value);
}
