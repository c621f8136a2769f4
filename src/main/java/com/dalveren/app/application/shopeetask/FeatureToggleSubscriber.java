/*
 * Keeps LaunchConfig's launch settings in step with feature toggles. When an
 * ON_FEATURE_TOGGLE_UPDATE event arrives on the network bus, the listener reads three toggles from
 * the current user's FeatureToggleManager, each defaulting to false, and writes them to
 * LaunchConfig's store. Only the network-bus hooks do anything; the UI hooks are empty.
 * LaunchConfig's constructor creates and registers this subscriber.
 */
package com.dalveren.app.application.shopeetask;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventListener2;
import com.dalveren.app.application.ShopeeApplication;
import com.tencent.mmkv.MMKV;

public final class FeatureToggleSubscriber implements EventHandler {
    public final LaunchConfig launchConfig;

    public FeatureToggleSubscriber(LaunchConfig launchConfig) {
        this.launchConfig = launchConfig;
    }

    @Override
    public void register() {
        EventBus.subscribe("ON_FEATURE_TOGGLE_UPDATE", this.listener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregister() {
        EventBus.unsubscribe("ON_FEATURE_TOGGLE_UPDATE", this.listener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterUI() {
    }

    public final EventListener2 listener = new EventListener2() {
        @Override
        public void onEvent(BusEvent busEvent) {
            // Goes through LaunchConfig's setter, which writes to MMKV or else to
            // SharedPreferences; a toggle that is not enabled stores false.
            launchConfig.setNeedStartLaunchFramework(
                    ShopeeApplication.getInstance().appSession.getFeatureToggleManager().isEnabledWithDefault("6ad4105618c4b351cc13507b7c0e77d7417b2eb1a8926285594709060ef955ee", false));
            boolean opt = ShopeeApplication.getInstance()
                    .appSession.getFeatureToggleManager().isEnabledWithDefault("3b997e7558c6be7216b1b555cfc70b88e6c56242e09b0116b92afe33356921c5", false);
            MMKV mmkv = launchConfig.mmkv;
            // This value is written only when MMKV is available; under the SharedPreferences
            // fallback it is not stored.
            if (mmkv != null) {
                mmkv.encode("launch_framework_optimization", opt);
            }
            boolean mainHigherPriority = ShopeeApplication.getInstance()
                    .appSession.getFeatureToggleManager().isEnabledWithDefault("a65ac5b22708dbaadab98061fa7c81998ce8a74916c4eaf9540867e4611bcec0", false);

            // Uses the same MMKV-then-SharedPreferences choice as the setter; if neither store
            // exists, nothing is written.
            if (launchConfig.mmkv != null) {
                launchConfig.mmkv.encode("main_thread_higher_priority", mainHigherPriority);
            } else if (launchConfig.sharedPreferences != null) {
                launchConfig.sharedPreferences.edit().putBoolean("main_thread_higher_priority", mainHigherPriority).apply();
            }
        }
    };
}
