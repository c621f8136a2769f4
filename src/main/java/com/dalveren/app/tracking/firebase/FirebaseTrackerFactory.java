/*
 * Provider that builds a new RnMainBundleLoadTracker on each get call, taking one instance from
 * each of four injected providers in the order the tracker's constructor expects.
 */
package com.dalveren.app.tracking.firebase;

import com.facebook.react.ReactInstanceManager;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.util.DiskSpeedTester;

import javax.inject.Provider;

public final class FirebaseTrackerFactory implements Provider {
    public final Provider<ReactInstanceManager> reactInstanceManager;
    public final Provider<ReactConfig> reactConfig;
    public final Provider<DiskSpeedTester> appUtils;
    public final Provider<SettingConfigStore> settingConfigStore;

    public FirebaseTrackerFactory(Provider<ReactInstanceManager> reactInstanceManager, Provider<ReactConfig> reactConfig, Provider<DiskSpeedTester> appUtils, Provider<SettingConfigStore> settingConfigStore) {
        this.reactInstanceManager = reactInstanceManager;
        this.reactConfig = reactConfig;
        this.appUtils = appUtils;
        this.settingConfigStore = settingConfigStore;
    }

    @Override
    public Object get() {
        // Each dependency is resolved when get runs rather than at construction, so the tracker
        // receives whatever the providers return at that moment; the raw Provider type means
        // callers receive an Object and must cast it.
        return new RnMainBundleLoadTracker(this.reactInstanceManager.get(), this.reactConfig.get(), this.appUtils.get(), this.settingConfigStore.get());
    }
}
