/*
 * Builds a new DataBridgeFactoryImpl from the injected DataBridgeDependencies on every get(); the
 * UserModule is only checked for null and adds nothing user-specific.
 */
package com.dalveren.app.appuser;

import com.dalveren.addon.databridge.DataBridgeDependencies;
import com.dalveren.addon.databridge.impl.DataBridgeFactoryImpl;

import java.util.Objects;

import javax.inject.Provider;

public final class DataBridgeProvider implements Provider {

    public final UserModule module;
    public final Provider<DataBridgeDependencies> dataBridgeProvider;

    public DataBridgeProvider(UserModule userModule, Provider<DataBridgeDependencies> provider) {
        this.module = userModule;
        this.dataBridgeProvider = provider;
    }

    @Override
    public Object get() {
        UserModule userModule = this.module;
        // The dependencies are requested before the null check, so a null module still costs one
        // upstream get().
        DataBridgeDependencies dependencies = this.dataBridgeProvider.get();
        Objects.requireNonNull(userModule);
        return new DataBridgeFactoryImpl(dependencies);
    }
}
