/*
 * Each get builds a new ZenbedexImpl around a ZenbedexFeatureAddon. The addon is made from the
 * application singleton's context rather than from appModule, which is only null-checked.
 */
package com.dalveren.app.application;

import com.dalveren.addon.zenbedex.impl.ZenbedexImpl;
import com.dalveren.app.util.zenbedex.ZenbedexFeatureAddon;

import java.util.Objects;

import javax.inject.Provider;

public final class ZenbedexProvider implements Provider {
    public final ApplicationComponent appModule;

    public ZenbedexProvider(ApplicationComponent applicationComponent) {
        this.appModule = applicationComponent;
    }

    @Override
    public final Object get() {
        Objects.requireNonNull(this.appModule);
        return new ZenbedexImpl(new ZenbedexFeatureAddon(ShopeeApplication.getInstance().getApplicationContext()));
    }
}
