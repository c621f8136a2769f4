/*
 * Each get returns a new TimeUtil. The application component is only null-checked, throwing
 * NullPointerException when absent, and is otherwise unused.
 */
package com.dalveren.app.application;

import com.dalveren.app.util.TimeUtil;

import java.util.Objects;

import javax.inject.Provider;

public final class AuxUtilityProvider implements Provider {
    public final ApplicationComponent appModule;

    public AuxUtilityProvider(ApplicationComponent applicationComponent) {
        this.appModule = applicationComponent;
    }

    @Override
    public final Object get() {
        Objects.requireNonNull(this.appModule);
        return new TimeUtil();
    }
}
