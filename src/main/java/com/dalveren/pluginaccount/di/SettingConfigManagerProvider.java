package com.dalveren.pluginaccount.di;

import com.dalveren.commonbase.data.store.ConfigStore;
import com.dalveren.core.servicerouter.ServiceRouter;

import java.util.Objects;

import javax.inject.Provider;

public final class SettingConfigManagerProvider implements Provider {
    public final PluginDependencies component;

    public SettingConfigManagerProvider(final PluginDependencies component) {
        this.component = component;
    }

    /**
     * Looks up ConfigStore in ServiceRouter on every call. If none is registered, this
     * throws NullPointerException with the message below.
     */
    @Override
    public Object get() {
        ConfigStore settingConfigManager = ServiceRouter.INSTANCE.get(ConfigStore.class);
        Objects.requireNonNull(settingConfigManager, "SettingConfigManager not set");
        return settingConfigManager;
    }

}
