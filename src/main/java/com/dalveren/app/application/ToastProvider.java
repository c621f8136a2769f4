package com.dalveren.app.application;

import com.dalveren.addon.toast.ToastModule;
import com.dalveren.addon.toast.impl.ToastProviderImpl;

import java.util.Objects;

import javax.inject.Provider;

public final class ToastProvider implements Provider {
    public final ApplicationComponent appModule;

    public ToastProvider(ApplicationComponent applicationComponent) {
        this.appModule = applicationComponent;
    }

    @Override
    public final Object get() {
        // The module is only null-checked. Each call returns a new ToastProviderImpl in its ToastModule.
        Objects.requireNonNull(this.appModule);
        return new ToastModule(new ToastProviderImpl());
    }
}
