/*
 * Each get builds a new BiTrackerImpl from the setting config store, after checking that the
 * application component is not null.
 */
package com.dalveren.app.application;

import com.dalveren.addon.bitracker.impl.BiTrackerImpl;
import com.dalveren.app.data.store.SettingConfigStore;

import java.util.Objects;

import javax.inject.Provider;

public final class BiTrackerProvider implements Provider {
    public final ApplicationComponent appModule;
    public final Provider<SettingConfigStore> settingConfigStoreProvider;

    public BiTrackerProvider(final ApplicationComponent applicationComponent, final Provider<SettingConfigStore> provider) {
        this.appModule = applicationComponent;
        this.settingConfigStoreProvider = provider;
    }

    @Override
    public final Object get() {
        ApplicationComponent applicationComponent = this.appModule;
        SettingConfigStore settingConfigStore = (this).settingConfigStoreProvider.get();
        Objects.requireNonNull(applicationComponent);
        // biEnabled() is read once here and stays fixed for this tracker. The lambda reads the
        // sample rate each time it is called, so later setting changes reach only the rate.
        return new BiTrackerImpl(settingConfigStore.biEnabled(), () -> settingConfigStore.getTrackingAppPerfSampleRate());
    }
}
