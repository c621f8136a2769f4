/*
 * Kotlin Function0 that builds a new ComponentFactory bound to the stored ApplicationComponent
 * each time it is invoked, so this class never caches a factory.
 */
package com.dalveren.app.application;

import kotlin.jvm.functions.Function0;

public final class ComponentFactorySupplier implements Function0<ComponentFactory> {
    public final ApplicationComponent module;

    @Override
    public final ComponentFactory invoke() {
        return new ComponentFactory(module);
    }

    public ComponentFactorySupplier(ApplicationComponent module) {
        this.module = module;
    }
}
