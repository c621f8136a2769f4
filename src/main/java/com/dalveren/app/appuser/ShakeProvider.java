package com.dalveren.app.appuser;

import com.dalveren.addon.shake.ShakeComponent;
import com.dalveren.addon.shake.impl.ShakeDetector;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Creates a new shake module on every call, whose screens detect shakes with the accelerometer.
 * Nothing user-specific is passed in.
 */
public final class ShakeProvider implements Provider {

    public final UserModule module;

    public ShakeProvider(UserModule userModule) {
        this.module = userModule;
    }

    @Override
    public Object get() {
        Objects.requireNonNull(this.module);
        return new ShakeComponent(ShakeDetector::new);
    }
}
