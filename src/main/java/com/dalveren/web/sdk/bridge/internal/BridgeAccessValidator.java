package com.dalveren.web.sdk.bridge.internal;

/**
 * Decides whether the page currently shown may call the bridge.
 */
public interface BridgeAccessValidator {
    boolean isAccessAllowed();
}
