package com.dalveren.sdk.modules;

import com.dalveren.sdk.modules.app.application.AppInfoProvider;
import com.dalveren.sdk.modules.app.featuretoggle.FeatureToggleModule;
import com.dalveren.sdk.modules.app.network.NetworkModule;
import com.dalveren.sdk.modules.app.tracker.EventTracker;
import com.dalveren.sdk.modules.app.userinfo.UserInfoProvider;
import com.dalveren.sdk.modules.ui.dialog.DialogModule;
import com.dalveren.sdk.modules.ui.lifecycle.ActivityLifecycleListener;
import com.dalveren.sdk.modules.ui.navigator.NavigatorRegistry;

/** The module set the host app assembles with a {@link Builder}. */
public class SdkModules extends ModuleRegistry {

    public SdkModules(Builder builder) {
        appInfoProvider = builder.appInfoModule;
        userInfoProvider = builder.userInfoModule;
        featureToggleModule = builder.featureToggleModule;
        networkModule = builder.networkModule;
        navigatorHost = builder.navigatorHost;
        navigator = builder.navigatorHost != null ? builder.navigatorHost.navigator : null;
        uiLifecycle = builder.uiLifecycle;
        dialogModule = builder.dialogModule;
        dataStoreProvider = builder.dataStoreProvider;
        sharingModule = builder.sharingModule;
        storageModule = builder.storageModule;
        configModule = builder.configModule;
        loggingModule = builder.loggingModule;
        priceFormatter = builder.priceFormatter;
        instagramClient = builder.instagramClient;
        twitterAuthManager = builder.twitterAuthManager;
        reactTabFactory = builder.reactTabFactory;
        deviceModule = builder.deviceModule;
        socialAccountAddon = builder.socialAccountAddon;
        mediaModule = builder.mediaModule;
        zenbedexModule = builder.zenbedexModule;
        abTestManager = builder.abTestManager;
        trackingModule = builder.trackingModule;
    }

    public static class Builder {
        public AppInfoProvider appInfoModule;
        public UserInfoProvider userInfoModule;
        public FeatureToggleModule featureToggleModule;
        public NetworkModule networkModule;
        public NavigatorRegistry navigatorHost;
        public ActivityLifecycleListener uiLifecycle;
        public DialogModule dialogModule;
        public Object dataStoreProvider;
        public Object sharingModule;
        public Object storageModule;
        public Object configModule;
        public Object loggingModule;
        public Object priceFormatter;
        public Object instagramClient;
        public Object twitterAuthManager;
        public Object reactTabFactory;
        public Object deviceModule;
        public Object socialAccountAddon;
        public Object mediaModule;
        public Object zenbedexModule;
        public Object abTestManager;
        public EventTracker trackingModule;

        public SdkModules build() {
            return new SdkModules(this);
        }
    }
}
