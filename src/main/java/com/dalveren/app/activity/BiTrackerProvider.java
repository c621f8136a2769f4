package com.dalveren.app.activity;

import com.dalveren.app.data.store.SettingConfigStore;

import javax.inject.Provider;

/**
 * The page tracker, under the name some components use for TrackingV3Provider.
 */
public final class BiTrackerProvider implements Provider {
    public final Provider delegate;

    public BiTrackerProvider(ActivityHolder activityHolder, Provider<SettingConfigStore> settingConfigStoreProvider) {
        this.delegate = new TrackingV3Provider(activityHolder, settingConfigStoreProvider);
    }

    @Override
    public Object get() {
        return delegate.get();
    }
}
