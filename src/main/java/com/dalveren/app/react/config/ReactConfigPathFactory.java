package com.dalveren.app.react.config;

import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.ForbiddenZoneStore;
import com.dalveren.app.util.FeatureToggleManager;

import javax.inject.Provider;

/**
 * Each get() builds a new ReactDeviceConfig from the device store, the feature toggles and the
 * forbidden-zone store, read from their providers on that call.
 */
public final class ReactConfigPathFactory implements Provider<ReactDeviceConfig> {
    public final Provider<DeviceStore> deviceStore;
    public final Provider<FeatureToggleManager> featureToggleManager;
    public final Provider<ForbiddenZoneStore> forbiddenZoneStore;

    public ReactConfigPathFactory(Provider<DeviceStore> deviceStore,
            Provider<FeatureToggleManager> featureToggleManager, Provider<ForbiddenZoneStore> forbiddenZoneStore) {
        this.deviceStore = deviceStore;
        this.featureToggleManager = featureToggleManager;
        this.forbiddenZoneStore = forbiddenZoneStore;
    }

    @Override
    public ReactDeviceConfig get() {
        return new ReactDeviceConfig(deviceStore.get(), featureToggleManager.get(), forbiddenZoneStore.get());
    }
}
