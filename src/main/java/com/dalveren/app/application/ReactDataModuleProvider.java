/*
 * Creates a new RnConfigProvider wired to the EventBus from the injected provider on each get. The
 * bus is obtained before the component null check, so with a null component the event bus provider
 * has still been called once before the exception.
 */
package com.dalveren.app.application;

import com.dalveren.app.react.modules.app.data.RnConfigProvider;
import com.dalveren.app.util.EventBus;

import java.util.Objects;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class ReactDataModuleProvider implements Provider<RnConfigProvider> {
    public final ApplicationComponent component;
    public final Provider<EventBus> eventBusProvider;

    public ReactDataModuleProvider(
            ApplicationComponent component,
            Provider<EventBus> eventBusProvider) {
        this.component = component;
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public RnConfigProvider get() {
        ApplicationComponent component = this.component;
        EventBus eventBus = eventBusProvider.get();
        Objects.requireNonNull(component);
        return new RnConfigProvider(eventBus);
    }
}
