/*
 * Wires the account plugin's object graph when it is constructed. It builds one provider per
 * dependency from the given PluginDependencies and keeps them in fields, and each getter or inject
 * call just asks the matching provider. Most providers look up a service in ServiceRouter, while a
 * few create a new object, so the stored wrapper decides whether that object is shared. The API
 * provider takes the already wrapped core context, network manager and addon application
 * providers, so the API and this component see the same instances of those three.
 */
package com.dalveren.pluginaccount.di;

import android.content.Context;

import com.dalveren.addon.application.ApplicationProvider;
import com.dalveren.addon.youtubeaccount.YoutubeAccountAddon;
import com.dalveren.pluginaccount.ui.changepassword.Marker;
import com.dalveren.arch.network.NetworkManager;
import com.dalveren.commonbase.data.store.ConfigStore;
import com.dalveren.commonbase.network.upload.UploadService;
import com.dalveren.commonbase.react.data.ReactDataSource;
import com.dalveren.core.context.ComponentContext;
import com.dalveren.navigator.ActivityNavigatorHandler;
import com.dalveren.pluginaccount.data.SocialIds;
import com.dalveren.pluginaccount.event.EventBusSender;
import com.dalveren.pluginaccount.network.http.api.AccountApi;
import com.dalveren.pluginaccount.util.job.UploadImageWorker;
import com.dalveren.plugins.accountfacade.AccountFacadeHandler;
import com.dalveren.plugins.accountfacade.configuration.LanguageConfiguration;
import com.dalveren.plugins.accountfacade.core.path.PathProvider;
import com.dalveren.plugins.accountfacade.errortracking.AccountErrorTrackingManager;
import com.dalveren.plugins.accountfacade.lifecycle.AccountAppLifecycleManager;
import com.dalveren.plugins.accountfacade.network.AccountNetworkApi;
import com.dalveren.plugins.accountfacade.request.AccountRequests;
import com.dalveren.plugins.accountfacade.store.AccountStore;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.sdk.modules.app.application.AppInfoProvider;
import com.dalveren.sdk.modules.app.featuretoggle.FeatureToggleModule;
import com.dalveren.social.instagram.InstagramClient;
import com.dalveren.social.twitter.TwitterAuthManager;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Builds every provider once and wraps each one but the user info in a DoubleCheck. Each dependency is created or
 * looked up on its first get() and then cached, so every getter returns the same instance for the
 * life of this component. ServiceRouter lookups are lazy. A missing service therefore fails at
 * first use, not in this constructor. DoubleCheck stores a value only after get() returns, so
 * after a failure a later call tries again.
 */
public final class AccountFacadeComponentImpl implements AccountFacadeComponent {
  public Provider<UploadService> fileUploaderProvider;
  public Provider<Context> contextProvider;
  public Provider<ComponentContext> coreContextProvider;
  public Provider<AppInfoProvider> applicationProvider;
  public Provider<ActivityNavigatorHandler> navigatorProvider;
  public Provider<FeatureToggleModule> featureToggleProvider;
  /**
   * EventManagerProvider makes a new DefaultEventBus on each call, so only this wrapper makes
   * getEventManager return one shared bus.
   */
  public Provider<EventBusSender> eventManagerProvider;
  public Provider<ApplicationProvider> addonApplicationProvider;
  public Provider<ConfigStore> commonDataStoreProvider;
  public Provider<NetworkManager> networkManagerProvider;
  public Provider<AccountApi> apiProvider;
  public Provider<LanguageConfiguration> configurationProvider;
  /**
   * Holds the bare UserInfoProvider rather than a DoubleCheck, so each get() runs a fresh
   * ServiceRouter lookup.
   */
  public Provider<UserInfo> userInfoProvider;
  public Provider<ReactDataSource> reactDataProvider;
  public Provider<AccountStore> storeProvider;
  public Provider<AccountRequests> requestProvider;
  public Provider<PathProvider> pathProvider;
  public Provider<AccountFacadeHandler> accountPluginProvider;
  /**
   * AccountDataProvider builds a new SocialIds per call, and the wrapper stored here turns that
   * into a single instance per component.
   */
  public Provider<SocialIds> accountDataProvider;
  public Provider<AccountNetworkApi> socialNetworkProvider;
  public Provider<AccountAppLifecycleManager> lifecycleProvider;
  public Provider<AccountErrorTrackingManager> errorTrackingProvider;
  public Provider<InstagramClient> instagramClientProvider;
  public Provider<TwitterAuthManager> twitterProvider;
  public Provider<YoutubeAccountAddon> youtubeAccountProvider;

  /**
   * Runs no lookups itself: it only builds providers and wrappers, so it completes even when
   * ServiceRouter has nothing registered yet.
   */
  public AccountFacadeComponentImpl(final PluginDependencies networkDependencies, Marker marker) {
    // Every provider is wrapped in a DoubleCheck so its instance is created only once
    Provider fileUploader = new FileUploaderProvider(networkDependencies);
    this.fileUploaderProvider = DoubleCheck.provider(fileUploader);
    Provider context = new ContextProvider(networkDependencies);
    this.contextProvider = DoubleCheck.provider(context);
    Provider coreContext = new CoreContextProvider(networkDependencies);
    this.coreContextProvider = DoubleCheck.provider(coreContext);
    Provider application = new ApplicationModuleProvider(networkDependencies);
    this.applicationProvider = DoubleCheck.provider(application);
    Provider navigator = new NavigatorProvider(networkDependencies);
    this.navigatorProvider = DoubleCheck.provider(navigator);
    Provider featureToggle = new FeatureToggleProvider(networkDependencies);
    this.featureToggleProvider = DoubleCheck.provider(featureToggle);
    Provider eventManager = new EventManagerProvider(networkDependencies);
    this.eventManagerProvider = DoubleCheck.provider(eventManager);
    Provider addonApplication = new AddonApplicationProvider(networkDependencies);
    this.addonApplicationProvider = DoubleCheck.provider(addonApplication);
    Provider commonDataStore = new SettingConfigManagerProvider(networkDependencies);
    this.commonDataStoreProvider = DoubleCheck.provider(commonDataStore);
    Provider networkManager = new NetworkDataSourceProvider(networkDependencies);
    // Wraps the provider unless it already is a DoubleCheck, so it is never wrapped twice; the
    // same wrapped object is then both stored and passed to the API provider.
    if (!(networkManager instanceof DoubleCheck)) {
      networkManager = DoubleCheck.provider(networkManager);
    }
    this.networkManagerProvider = networkManager;
    // These reads must follow the assignments above; moved earlier, they would hand
    // NetworkApiProvider null fields instead of the cached providers.
    Provider<ComponentContext> coreContextSource = this.coreContextProvider;
    Provider<ApplicationProvider> addonApplicationSource = this.addonApplicationProvider;
    // Gets the wrapped network manager held in the local variable, so the API shares the instance
    // in networkManagerProvider.
    Provider api = new NetworkApiProvider(networkDependencies, coreContextSource, networkManager, addonApplicationSource);
    this.apiProvider = DoubleCheck.provider(api);
    Provider configuration = new AccountConfigProvider(networkDependencies);
    this.configurationProvider = DoubleCheck.provider(configuration);
    // Left unwrapped, getUserInfo returns whatever UserInfo ServiceRouter holds at call time, even
    // if it changes between calls.
    Provider userInfo = new UserInfoProvider(networkDependencies);
    // Not cached: each login builds a new UserInfo, so every page reads the current one.
    this.userInfoProvider = userInfo;
    Provider reactData = new RnConfigProvider(networkDependencies);
    this.reactDataProvider = DoubleCheck.provider(reactData);
    Provider store = new ShopInfoManagerProvider(networkDependencies);
    this.storeProvider = DoubleCheck.provider(store);
    Provider request = new RequestManagerProvider(networkDependencies);
    this.requestProvider = DoubleCheck.provider(request);
    Provider path = new MediaPathManagerProvider(networkDependencies);
    this.pathProvider = DoubleCheck.provider(path);
    Provider accountPlugin = new AccountPluginMainAppProvider(networkDependencies);
    this.accountPluginProvider = DoubleCheck.provider(accountPlugin);
    Provider accountData = new AccountDataProvider(networkDependencies);
    this.accountDataProvider = DoubleCheck.provider(accountData);
    Provider socialNetwork = new SocialManagerProvider(networkDependencies);
    this.socialNetworkProvider = DoubleCheck.provider(socialNetwork);
    Provider lifecycle = new LifecycleManagerProvider(networkDependencies);
    this.lifecycleProvider = DoubleCheck.provider(lifecycle);
    Provider errorTracking = new ErrorTrackingManagerProvider(networkDependencies);
    this.errorTrackingProvider = DoubleCheck.provider(errorTracking);
    Provider instagramClient = new InstagramClientProvider(networkDependencies);
    this.instagramClientProvider = DoubleCheck.provider(instagramClient);
    Provider twitter = new TwitterClientProvider(networkDependencies);
    this.twitterProvider = DoubleCheck.provider(twitter);
    Provider youtubeAccount = new YoutubeAccountProvider(networkDependencies);
    this.youtubeAccountProvider = DoubleCheck.provider(youtubeAccount);
  }

  @Override
  public void injectUploadImageWorker(final UploadImageWorker worker) {
    // The first call resolves UploadService and throws IllegalArgumentException if none is
    // registered; after a success, every injected worker gets the same uploader.
    worker.fileUploader = this.fileUploaderProvider.get();
  }

  @Override
  public ActivityNavigatorHandler getNavigator() {
    // Throws NullPointerException with "Navigator not set" while no ActivityNavigatorHandler is
    // registered; once one is, the first successful result is kept.
    return this.navigatorProvider.get();
  }

  @Override
  public SocialIds getAccountData() {
    // Returns the same SocialIds on every call for this component, even though the inner provider
    // creates a new one on each get().
    return this.accountDataProvider.get();
  }

  @Override
  public ReactDataSource getReactData() {
    return this.reactDataProvider.get();
  }

  @Override
  public AccountErrorTrackingManager getErrorTracking() {
    return this.errorTrackingProvider.get();
  }

  @Override
  public UserInfo getUserInfo() {
    // Can fail with NullPointerException on any call where no UserInfo is registered, even after
    // earlier calls succeeded.
    return this.userInfoProvider.get();
  }

  @Override
  public AccountApi getApiService() {
    return this.apiProvider.get();
  }

  @Override
  public TwitterAuthManager getTwitterClient() {
    return this.twitterProvider.get();
  }

  @Override
  public AccountFacadeHandler getAccountPlugin() {
    return this.accountPluginProvider.get();
  }

  @Override
  public PathProvider getPathManager() {
    return this.pathProvider.get();
  }

  @Override
  public InstagramClient getInstagramClient() {
    return this.instagramClientProvider.get();
  }

  @Override
  public FeatureToggleModule getFeatureToggle() {
    return this.featureToggleProvider.get();
  }

  @Override
  public AccountRequests getRequestManager() {
    return this.requestProvider.get();
  }

  @Override
  public YoutubeAccountAddon getYoutubeAccount() {
    return this.youtubeAccountProvider.get();
  }

  @Override
  public AccountNetworkApi getNetworkManager() {
    // Comes from SocialManagerProvider's lookup of AccountNetworkApi, not from
    // networkManagerProvider.
    return this.socialNetworkProvider.get();
  }

  @Override
  public AccountStore getStoreManager() {
    return this.storeProvider.get();
  }

  @Override
  public ConfigStore getCommonDataStore() {
    return this.commonDataStoreProvider.get();
  }

  @Override
  public AccountAppLifecycleManager getLifecycleManager() {
    return this.lifecycleProvider.get();
  }

  @Override
  public LanguageConfiguration getConfigurationManager() {
    return this.configurationProvider.get();
  }

  @Override
  public ApplicationProvider getApplicationProvider() {
    // The same ApplicationProvider instance that the API provider received through
    // addonApplicationSource.
    return this.addonApplicationProvider.get();
  }

  @Override
  public EventBusSender getEventManager() {
    // Gives one DefaultEventBus per component; a second component built from the same dependencies
    // creates its own bus.
    return this.eventManagerProvider.get();
  }
}
