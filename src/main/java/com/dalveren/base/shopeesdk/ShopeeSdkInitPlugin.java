package com.dalveren.base.shopeesdk;

/**
 * A provider with work to do once the SDK is initialised.
 */
public interface ShopeeSdkInitPlugin {
    void onShopeeSdkInit();
}
