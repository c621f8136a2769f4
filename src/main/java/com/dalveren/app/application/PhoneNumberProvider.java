/*
 * Builds the phone number addon from the component's application and a mall URL config fetched
 * with fixed arguments, passing false as the third constructor argument.
 */
package com.dalveren.app.application;

import com.dalveren.app.network.internalconnection.InternalConnectionHolder;
import com.dalveren.phonenumber.MallUrls;

import java.util.Objects;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class PhoneNumberProvider implements Provider<com.dalveren.addon.phonenumber.PhoneNumberAddon> {
    public final ApplicationComponent module;

    public PhoneNumberProvider(ApplicationComponent module) {
        this.module = module;
    }

    @Override
    public com.dalveren.addon.phonenumber.PhoneNumberAddon get() {
        ApplicationComponent module = this.module;
        Objects.requireNonNull(module);
        kotlin.Lazy envDepsHolder_delegate = InternalConnectionHolder.lazyValue;
        // Both arguments are constants, so every addon this provider creates gets the same config.
        MallUrls.MallUrlConfig mallUrlConfig = MallUrls.getMallUrl(2, "AR");
        return new com.dalveren.addon.phonenumber.impl.PhoneNumberProvider(module.application, mallUrlConfig, false);
    }
}
