/*
 * Each get returns a new NetworkState. The application component must be non-null, or
 * NullPointerException is thrown, and is otherwise not used.
 */
package com.dalveren.app.application;

import com.dalveren.app.util.NetworkState;

import java.util.Objects;

import javax.inject.Provider;

public final class UtilityProvider implements Provider {
    public final ApplicationComponent appModule;

    public UtilityProvider(ApplicationComponent applicationComponent) {
        this.appModule = applicationComponent;
    }

    @Override
    public final Object get() {
        Objects.requireNonNull(this.appModule);
        return new NetworkState();
    }
}
