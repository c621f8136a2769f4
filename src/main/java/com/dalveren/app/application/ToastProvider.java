package com.dalveren.app.application;

import com.dalveren.addon.toast.impl.ToastImpl;

import java.util.Objects;

import javax.inject.Provider;

public final class ToastProvider implements Provider {
    public final ApplicationComponent appModule;

    public ToastProvider(ApplicationComponent applicationComponent) {
        this.appModule = applicationComponent;
    }

    @Override
    public final Object get() {
        // The module is only null-checked. Each call returns a new ToastImpl.
        Objects.requireNonNull(this.appModule);
        return new ToastImpl();
    }
}
