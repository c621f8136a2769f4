package com.dalveren.app.application;

import com.dalveren.addon.notify.bridge.NotifyConfig;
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
        // Each call makes a new config with its own AppNotifyHandler. The module is only
        // null-checked.
        return new NotifyConfig(new AppNotifyHandler());
    }
}
