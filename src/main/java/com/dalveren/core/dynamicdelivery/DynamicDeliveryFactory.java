package com.dalveren.core.dynamicdelivery;

import android.content.Context;

/**
 * Makes the dynamic delivery implementation (Play feature delivery).
 */
public interface DynamicDeliveryFactory {
    DynamicDeliveryManager createManager(Context context);

    SplitCompatInstaller getDelivery();
}
