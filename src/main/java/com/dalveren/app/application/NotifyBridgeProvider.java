package com.dalveren.app.application;

import com.dalveren.addon.notify.bridge.impl.NotifyBridgeImpl;
import com.dalveren.app.react.modules.app.notify.AppNotifyHandler;

import java.util.Objects;

import javax.inject.Provider;

public final class NotifyBridgeProvider implements Provider {
    public final ApplicationComponent appModule;

    public NotifyBridgeProvider(ApplicationComponent applicationComponent) {
        this.appModule = applicationComponent;
    }

    @Override
    public final Object get() {
        Objects.requireNonNull(this.appModule);
        // Each call makes a new bridge with its own AppNotifyHandler. The module is only
        // null-checked.
        return new NotifyBridgeImpl(new AppNotifyHandler());
    }
}
