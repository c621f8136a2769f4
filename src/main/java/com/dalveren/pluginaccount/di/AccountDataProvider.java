/*
 * Provider whose get() builds a fresh SocialIds on every call. Any sharing of that object comes
 * from a wrapper around it, such as the DoubleCheck the component uses.
 */
package com.dalveren.pluginaccount.di;

import com.dalveren.pluginaccount.data.SocialIds;

import javax.inject.Provider;

public final class AccountDataProvider implements Provider {
    public final PluginDependencies component;

    public AccountDataProvider(final PluginDependencies component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return new SocialIds();
    }

}
