package com.dalveren.app.application;

import com.dalveren.addon.firebase_perf.FirebasePerfModule;
import com.dalveren.addon.firebase_perf.impl.FirebasePerfProviderImpl;

import java.util.Objects;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class FirebasePerfProvider implements Provider<FirebasePerfModule> {
    public final ApplicationComponent module;

    public FirebasePerfProvider(ApplicationComponent module) {
        this.module = module;
    }

    @Override
    public FirebasePerfModule get() {
        ApplicationComponent module = this.module;
        Objects.requireNonNull(module);
        // Returns a new module on every call, whose factory makes a new FirebasePerfProviderImpl for
        // each service. The component is only null-checked and supplies nothing.
        return new FirebasePerfModule(context -> new FirebasePerfProviderImpl());
    }
}
