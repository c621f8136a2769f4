/*
 * Hands out a new UiEventBus on every get, so two callers using this provider directly receive
 * separate buses; the component is only null-checked.
 */
package com.dalveren.app.application;

import com.dalveren.app.util.UiEventBus;

import java.util.Objects;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class UiEventBusProvider implements Provider<UiEventBus> {
    public final ApplicationComponent module;

    public UiEventBusProvider(ApplicationComponent module) {
        this.module = module;
    }

    @Override
    public UiEventBus get() {
        ApplicationComponent module = this.module;
        Objects.requireNonNull(module);
        return new UiEventBus();
    }
}
