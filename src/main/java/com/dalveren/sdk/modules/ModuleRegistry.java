package com.dalveren.sdk.modules;

import com.dalveren.sdk.modules.app.application.AppInfoProvider;
import com.dalveren.sdk.modules.app.featuretoggle.FeatureToggleModule;
import com.dalveren.sdk.modules.app.network.NetworkModule;
import com.dalveren.sdk.modules.app.tracker.EventTracker;
import com.dalveren.sdk.modules.app.userinfo.UserInfoProvider;
import com.dalveren.sdk.modules.ui.dialog.DialogModule;
import com.dalveren.sdk.modules.ui.lifecycle.ActivityLifecycleListener;
import com.dalveren.sdk.modules.ui.navigator.Navigator;
import com.dalveren.sdk.modules.ui.navigator.NavigatorRegistry;

/**
 * The modules the host app lends the SDK's libraries. The app builds one (see SdkModules) and
 * publishes it as com.dalveren.sdk.moduleRegistry; a module the app did not supply is null.
 * The modules typed Object here are the app's own classes, which their readers cast.
 */
public class ModuleRegistry {
    public AppInfoProvider appInfoProvider;
    public UserInfoProvider userInfoProvider;
    public FeatureToggleModule featureToggleModule;
    public NetworkModule networkModule;
    public NavigatorRegistry navigatorHost;
    public Navigator navigator;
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
    /** The app's A/B test manager (its experiments for the tracker). */
    public Object abTestManager;
    public EventTracker trackingModule;
}
