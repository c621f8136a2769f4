/*
 * Returns a new FirebaseIdImpl as the FirebaseIdModule on each get. The stored component is
 * checked for null, throwing NullPointerException when it is null, and is otherwise unused.
 */
package com.dalveren.app.application;

import com.dalveren.addon.firebaseid.FirebaseIdModule;
import com.dalveren.addon.firebaseid.impl.FirebaseIdImpl;

import java.util.Objects;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class FirebaseIdProvider implements Provider<FirebaseIdModule> {

    public final ApplicationComponent component;

    public FirebaseIdProvider(ApplicationComponent component) {
        this.component = component;
    }

    @Override
    public FirebaseIdModule get() {
        ApplicationComponent module = this.component;
        Objects.requireNonNull(module);
        return new FirebaseIdImpl();
    }
}
