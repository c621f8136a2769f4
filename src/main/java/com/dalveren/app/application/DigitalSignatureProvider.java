/*
 * Each get returns a new DigitalSignatureComponent around a new DigitalSignatureImpl. The
 * application component is only checked for null, throwing NullPointerException when missing.
 */
package com.dalveren.app.application;

import com.dalveren.addon.digitalsignature.DigitalSignatureComponent;
import com.dalveren.addon.digitalsignature.impl.DigitalSignatureImpl;

import java.util.Objects;

import javax.inject.Provider;

public final class DigitalSignatureProvider implements Provider {
    public final ApplicationComponent appModule;

    public DigitalSignatureProvider(ApplicationComponent applicationComponent) {
        this.appModule = applicationComponent;
    }

    @Override
    public final Object get() {
        Objects.requireNonNull(this.appModule);
        return new DigitalSignatureComponent(new DigitalSignatureImpl());
    }
}
