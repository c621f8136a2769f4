/*
 * Kotlin no-argument function that returns the application's appSession field. The field is read
 * at call time, not at construction, so a value set later is still seen.
 */
package com.dalveren.app.application;

import kotlin.jvm.functions.Function0;

public final class ApplicationComponentSupplier implements Function0 {
    public final ShopeeApplication application;

    public ApplicationComponentSupplier(ShopeeApplication applicationClz) {
        this.application = applicationClz;
    }

    @Override
    public final Object invoke() {
        return application.appSession;
    }
}
