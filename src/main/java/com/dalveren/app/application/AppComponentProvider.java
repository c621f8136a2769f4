/*
 * Each get call builds a new HttpDnsResolver from the application component. A null component
 * fails with NullPointerException before anything is built.
 */
package com.dalveren.app.application;

import java.util.Objects;

import javax.inject.Provider;

public final class AppComponentProvider implements Provider {
    public final ApplicationComponent appModule;

    public AppComponentProvider(ApplicationComponent applicationComponent) {
        this.appModule = applicationComponent;
    }

    @Override
    public final Object get() {
        ApplicationComponent applicationComponent = this.appModule;
        Objects.requireNonNull(applicationComponent);
        return new HttpDnsResolver(applicationComponent);
    }
}
