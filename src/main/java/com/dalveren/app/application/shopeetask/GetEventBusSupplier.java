/*
 * A Kotlin Function0 singleton that, on each invoke, returns the data bridge factory from the
 * application's current appSession, so appSession must be set by the time it is called.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;

import kotlin.jvm.functions.Function0;

public final class GetEventBusSupplier implements Function0 {
    public static final GetEventBusSupplier INSTANCE = new GetEventBusSupplier();

    @Override
    public final Object invoke() {
        return ShopeeApplication.getInstance().appSession.getDataBridgeFactory();
    }
}
