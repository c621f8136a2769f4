/*
 * Kotlin Function0 that, when invoked, returns the config from the setting config store reached
 * through the application's component.
 */
package com.dalveren.app.application;

import kotlin.jvm.functions.Function0;

public final class AppConfigSupplier implements Function0<Object> {
    public final ShopeeApplication appComponent;

    @Override
    public final Object invoke() {
        // The store is looked up through the component on every invoke rather than kept in a
        // field.
        return appComponent.component.settingConfigStore().getConfig();
    }

    public AppConfigSupplier(ShopeeApplication appComponent) {
        this.appComponent = appComponent;
    }
}
