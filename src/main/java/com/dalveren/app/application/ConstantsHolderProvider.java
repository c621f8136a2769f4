/*
 * Supplies a new ConstantsHolder on every get; the component must be non-null, otherwise the null
 * check throws before construction, but it contributes nothing to the object.
 */
package com.dalveren.app.application;

import com.dalveren.app.util.ConstantsHolder;

import java.util.Objects;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class ConstantsHolderProvider implements Provider<ConstantsHolder> {
    public final ApplicationComponent module;

    public ConstantsHolderProvider(ApplicationComponent module) {
        this.module = module;
    }

    @Override
    public ConstantsHolder get() {
        ApplicationComponent module = this.module;
        Objects.requireNonNull(module);
        return new ConstantsHolder();
    }
}
