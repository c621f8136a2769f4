package com.dalveren.app.appuser;

import com.dalveren.addon.shake.impl.ShakeModuleImpl;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Creates a new ShakeModuleImpl on every call. Nothing user-specific is passed in.
 */
public final class ShakeProvider implements Provider {

    public final UserModule module;

    public ShakeProvider(UserModule userModule) {
        this.module = userModule;
    }

    @Override
    public Object get() {
        Objects.requireNonNull(this.module);
        return new ShakeModuleImpl();
    }
}
