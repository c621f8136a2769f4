/*
 * Builds a new AegisEncryptor from the component's application on each get; there is no explicit
 * null check, so a null component fails with a NullPointerException on the field read.
 */
package com.dalveren.app.application;

import com.dalveren.app.manager.AegisEncryptor;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class ManagerProvider implements Provider<AegisEncryptor> {
    public final ApplicationComponent component;

    public ManagerProvider(ApplicationComponent component) {
        this.component = component;
    }

    @Override
    public AegisEncryptor get() {
        ApplicationComponent component = this.component;
        return new AegisEncryptor(component.application);
    }
}
