package com.dalveren.app.application;

import com.dalveren.addon.networkinfo.NetworkInfoConfig;
import com.dalveren.addon.networkinfo.impl.NetworkInfoImpl;

import java.util.Objects;

import javax.inject.Provider;

public final class NetworkInfoProvider implements Provider {
    public final ApplicationComponent appModule;

    public NetworkInfoProvider(ApplicationComponent applicationComponent) {
        this.appModule = applicationComponent;
    }

    @Override
    public final Object get() {
        // The module is only null-checked. Each call returns a new NetworkInfoImpl in its config.
        Objects.requireNonNull(this.appModule);
        return new NetworkInfoConfig(new NetworkInfoImpl());
    }
}
