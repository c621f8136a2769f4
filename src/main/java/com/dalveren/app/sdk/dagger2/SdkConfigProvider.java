/*
 * Nothing is cached. Each get() resolves all eight injected providers, fills a new
 * SdkModules.Builder and builds from it, so every call yields a new SdkModules with new instances
 * of the modules it creates itself.
 */
package com.dalveren.app.sdk.dagger2;

import com.dalveren.addon.socialaccount.SocialAccountAddon;
import com.dalveren.addon.zenbedex.ZenbedexProviderHolder;
import com.dalveren.app.sdk.modules.AppInfoModule;
import com.dalveren.app.sdk.modules.ConfigModule;
import com.dalveren.app.sdk.modules.DataStoreProvider;
import com.dalveren.app.sdk.modules.DeviceModule;
import com.dalveren.app.sdk.modules.FeatureToggleImpl;
import com.dalveren.app.sdk.modules.LoggingModule;
import com.dalveren.app.sdk.modules.MediaModule;
import com.dalveren.app.sdk.modules.NetworkModule;
import com.dalveren.app.sdk.modules.PriceFormatter;
import com.dalveren.app.sdk.modules.ReactTabFactory;
import com.dalveren.app.sdk.modules.SharingModule;
import com.dalveren.app.sdk.modules.StorageModule;
import com.dalveren.app.sdk.modules.ZenbedexModule;
import com.dalveren.app.sdk.modules.TrackingModule;
import com.dalveren.app.sdk.modules.UserInfoModule;
import com.dalveren.app.util.ABTestManager;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.ui.dialog.DialogModule;
import com.dalveren.sdk.modules.ui.lifecycle.ActivityLifecycleListener;
import com.dalveren.sdk.modules.ui.navigator.NavigatorRegistry;
import com.dalveren.sharing.Sharing;
import com.dalveren.social.instagram.InstagramClient;
import com.dalveren.social.twitter.TwitterAuthManager;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Assembles the SdkModules set. Injected providers supply lifecycle, social clients, navigation,
 * sharing, Zenbedex and the A/B test manager, and the remaining modules are created fresh.
 */
public final class SdkConfigProvider implements Provider {
    /**
     * Only checked for non-null in get(), after all providers have already been called.
     */
    public final ApplicationModule module;
    public final Provider<ActivityLifecycleListener> lifecycleProvider;
    public final Provider<InstagramClient> instagramProvider;
    public final Provider<TwitterAuthManager> twitterProvider;
    public final Provider<NavigatorRegistry> navigatorProvider;
    public final Provider<SocialAccountAddon> socialAccountProvider;
    public final Provider<Sharing> sharingProvider;
    public final Provider<ZenbedexProviderHolder> zenbedexProvider;
    public final Provider<ABTestManager> abTestProvider;

    /**
     * Only stores references. No provider is called until get().
     */
    public SdkConfigProvider(ApplicationModule module, Provider<ActivityLifecycleListener> lifecycleProvider,
            Provider<InstagramClient> instagramProvider,
            Provider<TwitterAuthManager> twitterProvider,
            Provider<NavigatorRegistry> navigatorProvider,
            Provider<SocialAccountAddon> socialAccountProvider,
            Provider<Sharing> sharingProvider,
            Provider<ZenbedexProviderHolder> zenbedexProvider,
            Provider<ABTestManager> abTestProvider) {
        this.module = module;
        this.lifecycleProvider = lifecycleProvider;
        this.instagramProvider = instagramProvider;
        this.twitterProvider = twitterProvider;
        this.navigatorProvider = navigatorProvider;
        this.socialAccountProvider = socialAccountProvider;
        this.sharingProvider = sharingProvider;
        this.zenbedexProvider = zenbedexProvider;
        this.abTestProvider = abTestProvider;
    }

    @Override
    public Object get() {
        ApplicationModule module = this.module;
        // The providers run in this fixed order before any check. If one throws, the later ones
        // are never called.
        ActivityLifecycleListener lifecycle = lifecycleProvider.get();
        InstagramClient instagramClient = instagramProvider.get();
        TwitterAuthManager twitterAuthManager = twitterProvider.get();
        NavigatorRegistry navigatorHost = navigatorProvider.get();
        SocialAccountAddon socialAccountAddon = socialAccountProvider.get();
        Sharing sharing = sharingProvider.get();
        ZenbedexProviderHolder zenbedex = zenbedexProvider.get();
        ABTestManager abTestManager = abTestProvider.get();
        // Because this check follows the provider calls, their side effects occur even when the
        // module is null.
        Objects.requireNonNull(module);
        // The builder is local to this call, so two get() calls never share builder state.
        SdkModules.Builder builder = new SdkModules.Builder();
        builder.appInfoModule = new AppInfoModule();
        // The injected lifecycle listener is stored as uiLifecycle, not wrapped in a new module.
        builder.uiLifecycle = lifecycle;
        builder.userInfoModule = new UserInfoModule();
        builder.featureToggleModule = new FeatureToggleImpl();
        builder.dialogModule = new DialogModule();
        // The registry from navigatorProvider. With NavigatorModuleProvider that means a new
        // registry on each get(), and one more interceptor added to the shared list.
        builder.navigatorHost = navigatorHost;
        builder.networkModule = new NetworkModule();
        builder.dataStoreProvider = new DataStoreProvider();
        // Only SharingModule and ZenbedexModule wrap an injected value. The other new modules take
        // no arguments.
        builder.sharingModule = new SharingModule(sharing);
        builder.storageModule = new StorageModule();
        builder.configModule = new ConfigModule();
        builder.loggingModule = new LoggingModule();
        builder.priceFormatter = new PriceFormatter();
        builder.instagramClient = instagramClient;
        builder.twitterAuthManager = twitterAuthManager;
        builder.reactTabFactory = new ReactTabFactory();
        builder.deviceModule = new DeviceModule();
        builder.socialAccountAddon = socialAccountAddon;
        builder.mediaModule = new MediaModule();
        // zenbedex is dereferenced here, so a null ZenbedexProviderHolder throws
        // NullPointerException at this point.
        builder.zenbedexModule = new ZenbedexModule(zenbedex.getProvider());
        // Passed through as supplied, like the lifecycle listener, social clients, registry and
        // social account addon.
        builder.abTestManager = abTestManager;
        builder.trackingModule = new TrackingModule();
        // Everything set on the builder above is handed to SdkModules.
        return new SdkModules(builder);
    }

}
