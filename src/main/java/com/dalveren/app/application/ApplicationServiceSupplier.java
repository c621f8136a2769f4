/*
 * On each invoke it returns the application's current appSession field. The field is read at call
 * time, so a session assigned after construction is still returned.
 */
package com.dalveren.app.application;

import kotlin.jvm.functions.Function0;

public final class ApplicationServiceSupplier implements Function0 {
    public final ShopeeApplication application;

    @Override
    public final Object invoke() {
        return application.appSession;
    }

    public ApplicationServiceSupplier(ShopeeApplication applicationClz) {
        this.application = applicationClz;
    }
}
