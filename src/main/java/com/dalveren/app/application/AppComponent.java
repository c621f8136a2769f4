/*
 * Builds the app-wide object graph. The constructor hands the given ApplicationComponent module to
 * initialize, which wraps each factory or lambda in Dagger's DoubleCheck so that its object is
 * built lazily on the first get() and then reused, and the getters read those providers for
 * callers of ApplicationComponent2. Providers are wired in dependency order, because most
 * factories take their inputs' providers as constructor arguments, so a provider must be assigned
 * before a later line passes it on. The network chain runs from the application and network data
 * stores through one OkHttp client to one Retrofit instance, from which every REST API interface
 * is created. A few getters build or fetch a fresh object on each call, and instances come from
 * the nested Builder, whose build checks the module first.
 */
package com.dalveren.app.application;

import com.renvemex.network.app.client.TcpRetryTimer;
import com.ixtefen.sticker.StickerRepository;
import com.path.android.jobqueue.JobManager;
import com.dalveren.addon.actionsheet.ActionSheetConfig;
import com.dalveren.addon.application.ApplicationModule2;
import com.dalveren.addon.application.ApplicationProvider;
import com.dalveren.addon.asyncstorage.AsyncStorageAddon;
import com.dalveren.addon.bitracker.BiTrackerModule;
import com.dalveren.addon.clipboard.ClipboardModule;
import com.dalveren.addon.coinanimation.CoinAnimationBase;
import com.dalveren.addon.customeventfeatures.CustomEventFeaturesFactory;
import com.dalveren.addon.digitalsignature.DigitalSignatureComponent;
import com.dalveren.addon.file.BaseFileHandler;
import com.dalveren.addon.fileloader.FileLoaderConfig;
import com.dalveren.addon.filepicker.FilePickerBase;
import com.dalveren.addon.filepreview.FilePreviewModule;
import com.dalveren.addon.firebase_perf.FirebasePerfModule;
import com.dalveren.addon.firebase_perf.FirebasePerfService;
import com.dalveren.addon.firebaseid.FirebaseIdModule;
import com.dalveren.addon.firebasetracker.FirebaseTrackerModule;
import com.dalveren.addon.installedchecker.InstalledCheckerConfig;
import com.dalveren.addon.layoutinspector.LayoutInspectorConfig;
import com.dalveren.addon.location.LocationCallback;
import com.dalveren.addon.logger.LoggerConfig;
import com.dalveren.addon.networkinfo.NetworkInfoConfig;
import com.dalveren.addon.notify.bridge.NotifyConfig;
import com.dalveren.addon.permissions.impl.PermissionServiceImpl;
import com.dalveren.addon.phonenumber.PhoneNumberAddon;
import com.dalveren.addon.printer.PrinterConfig;
import com.dalveren.addon.screen.DeviceScreenPackageDeps;
import com.dalveren.addon.share.ShareHelper;
import com.dalveren.addon.statusbar.StatusBarModule;
import com.dalveren.addon.toast.ToastModule;
import com.dalveren.addon.zenbedex.ZenbedexProviderHolder;
import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
import com.dalveren.app.data.ChatUnreadCounter;
import com.dalveren.app.data.store.AuthPrefs;
import com.dalveren.app.data.store.CachedLocationStore;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.DeeplinkWhitelistStore;
import com.dalveren.app.data.store.DeviceInfoPrefs;
import com.dalveren.app.data.store.DeviceListStore;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.DiskStatsStore;
import com.dalveren.app.data.store.ForbiddenZoneStore;
import com.dalveren.app.data.store.ForcedMeCacheStore;
import com.dalveren.app.data.store.NotiSoundConfigStore;
import com.dalveren.app.data.store.PermissionStore;
import com.dalveren.app.data.store.RegionConfigStore;
import com.dalveren.app.data.store.ServerConfigStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.ShareConfigStore;
import com.dalveren.app.data.store.ToolTipStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.store.bottomtabbar.BottomTabBarMessageStore;
import com.dalveren.app.data.store.theme.ThemeStore;
import com.dalveren.app.data.viewmodel.noti.ActionRequiredDeleteCache;
import com.dalveren.app.inappupdate.InAppUpdateApi;
import com.dalveren.app.manager.AegisEncryptor;
import com.dalveren.app.manager.ServerUrlManager;
import com.dalveren.app.manager.file.FileManager;
import com.dalveren.app.network.http.api.ApiService;
import com.dalveren.app.network.http.api.AuthApi;
import com.dalveren.app.network.http.api.BottomTabApi;
import com.dalveren.app.network.http.api.BroadcastApi;
import com.dalveren.app.network.http.api.CartApi;
import com.dalveren.app.network.http.api.ChatApi;
import com.dalveren.app.network.http.api.ChatPacketApi;
import com.dalveren.app.network.http.api.ClientApi;
import com.dalveren.app.network.http.api.DataApi;
import com.dalveren.app.network.http.api.GeoAddressApi;
import com.dalveren.app.network.http.api.HomepageApi;
import com.dalveren.app.network.http.api.NotificationSoundApi;
import com.dalveren.app.network.http.api.OrderApi;
import com.dalveren.app.network.http.api.ConfigApi;
import com.dalveren.app.network.http.api.ServiceApi;
import com.dalveren.app.network.http.api.ShopApi;
import com.dalveren.app.network.tracking.NetworkTracker;
import com.dalveren.app.react.modules.app.data.AttributionDataStore;
import com.dalveren.app.react.modules.app.data.RnConfigProvider;
import com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore;
import com.dalveren.app.ui.base.ActivityLifecycleTracker;
import com.dalveren.app.ui.home.helper.HomeDeviceHelper;
import com.dalveren.app.ui.home.native_home.compzip.ComponentCacheStore;
import com.dalveren.app.ui.subaccount.data.network.ConversationApi;
import com.dalveren.app.util.ClientStatsSyncManager;
import com.dalveren.app.util.ConstantsHolder;
import com.dalveren.app.util.CrashReporter;
import com.dalveren.app.util.DiskSpeedTester;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.NetworkState;
import com.dalveren.app.util.TimeUtil;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.app.util.tcp.TcpPinger;
import com.dalveren.arch.network.NetworkManager;
import com.dalveren.arch.network.factory.DnsConfigStore;
import com.dalveren.arch.network.store.NetworkDataStore;
import com.dalveren.core.filestorage.FileStorage;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.libdeviceinfo.DeviceInfoFactory;
import com.dalveren.marketplacecomponents.core.FeatureComponentContext;
import com.dalveren.navigator.ActivityNavigatorHandler;
import com.dalveren.plugins.chatinterface.ChatModuleProvider;
import com.dalveren.plugins.chatinterface.itemsnapshot.ItemSnapshotRepository;
import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutRepository;
import com.dalveren.plugins.chatinterface.offer.OfferManager;
import com.dalveren.plugins.chatinterface.product.ProductRepository;
import com.dalveren.plugins.chatinterface.product.ModelComponent;
import com.dalveren.plugins.chatinterface.shopuserdetail.ShopUserDetailProvider;
import com.dalveren.sharing.Sharing;
import com.dalveren.sz.szthreadkit.MediaHelper;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Exposes one getter per dependency. Most getters return a memoized instance, so two calls give
 * the same object. commonUtils, diskSpeedTester, orderApi and accountStore build a new object on
 * every call, and the chat repository getters call ChatInterfaceProvider.provideChatInterface each
 * time rather than reading a cached field.
 */
public final class AppComponent implements ApplicationComponent2 {
  /**
   * Kept after initialize because the chat getters below pass it to
   * ChatInterfaceProvider.provideChatInterface on every call. The factories in initialize receive
   * it separately as a constructor argument.
   */
  public final ApplicationComponent appModule;

  /**
   * Yields the EventBus built by UtilsFactory. eventBus() reads it, and reactDataModuleProvider
   * takes it as an input.
   */
  public Provider<EventBus> localeUtilProvider;
  public Provider<UiEventBus> uiEventBusProvider;
  public Provider<ConstantsHolder> constantsHolderProvider;
  /**
   * The key-value DataStore from com.dalveren.app.util.datastore, distinct from the store-package
   * DataStore in loginStoreProvider just below. The permission, share, region, tooltip, bottom
   * tab, device list, disk stats, sound, in-app update, deeplink whitelist, async storage and
   * component cache stores all take this provider as their backing input.
   */
  public Provider<com.dalveren.app.util.datastore.DataStore> dataStoreProvider;
  /**
   * Holds com.dalveren.app.data.store.DataStore, built by LoginStoreFactory, returned by
   * loginStore() and fed to ServerConfigStoreProvider.
   */
  public Provider<DataStore> loginStoreProvider;
  public Provider<PermissionStore> permissionStoreProvider;
  public Provider<PermissionServiceImpl> permissionServiceProvider;
  public Provider<ForcedMeCacheStore> forcedMeCacheProvider;
  public Provider<AuthPrefs> authPrefsProvider;
  public Provider<ForbiddenZoneStore> forbiddenZoneStoreProvider;
  public Provider<CachedLocationStore> locationProvider;
  /**
   * Yields the application object from AppComponentFactory. The network data store, TCP retry
   * timer, feature component context, layout inspector module, network config and commonUtils all
   * depend on it.
   */
  public Provider<ShopeeApplication> shopeeApplicationProvider;
  public Provider<TimeUtil> timeUtilProvider;
  public Provider<FileManager> fileManagerProvider;
  public Provider<ServerConfigStore> serverConfigStoreProvider;
  /**
   * Assigned as a plain lambda, not a DoubleCheck, so each get() returns a new HttpDnsResolver.
   * The server URL manager and the OkHttp client receive the provider itself, not a resolver.
   */
  public Provider<DnsConfigStore> dnsConfigStoreProvider;
  public Provider<NetworkDataStore> shopeeNetworkDataStoreProvider;
  public Provider<ServerUrlManager> serverUrlManagerProvider;
  public Provider<CrashReporter> crashReporterProvider;
  public Provider<ShareConfigStore> shareConfigStoreProvider;
  public Provider<SettingConfigStore> settingConfigStoreProvider;
  public Provider<RegionConfigStore> regionConfigStoreProvider;
  public Provider<DeviceStore> deviceStoreProvider;
  public Provider<ToolTipStore> toolTipStoreProvider;
  public Provider<NetworkState> networkStateProvider;
  public Provider<JobManager> jobManagerProvider;
  public Provider<LifecycleDispatcher> lifecycleDispatcherProvider;
  public Provider<ThemeStore> themeStoreProvider;
  public Provider<TcpRetryTimer> tcpRetryTimerProvider;
  public Provider<NetworkTracker> networkTrackingProvider;
  public Provider<TcpPinger> tcpPingerProvider;
  /**
   * The single OkHttpClient. Retrofit, the sticker repository, sharing and the network manager are
   * built on it.
   */
  public Provider<OkHttpClient> okHttpClientProvider;
  public Provider<StickerRepository> stickerRepositoryProvider;
  /**
   * The single Retrofit instance over okHttpClientProvider. Every REST API provider in this class
   * creates its interface from it.
   */
  public Provider<Retrofit> retrofitProvider;
  public Provider<AttributionDataStore> appsFlyerDataProvider;
  public Provider<AegisEncryptor> aegisEncryptorProvider;
  public Provider<RnConfigProvider> reactDataModuleProvider;
  public Provider<ApiService> apiServiceProvider;
  public Provider<DeviceInfoPrefs> deviceInfoPrefsProvider;
  public Provider<ActivityNavigatorHandler> activityNavigatorHandlerProvider;
  public Provider<DeviceInfoFactory> deviceInfoFactoryProvider;
  public Provider<ZenbedexProviderHolder> zenbedexProviderHolderProvider;
  public Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider;
  public Provider<BottomTabBarMessageStore> bottomTabBarMessageStoreProvider;
  public Provider<DeviceListStore> deviceListStoreProvider;
  public Provider<FirebaseIdModule> firebaseIdModuleProvider;
  public Provider<DeviceScreenPackageDeps> deviceScreenProvider;
  public Provider<DiskStatsStore> diskStatsStoreProvider;
  public Provider<NotiSoundConfigStore> notiSoundConfigStoreProvider;
  public Provider<NotificationSoundApi> notificationSoundApiProvider;
  public Provider<ServiceApi> serviceApiProvider;
  public Provider<ToastModule> toastModuleProvider;
  public Provider<LoggerConfig> loggerConfigProvider;
  public Provider<LayoutInspectorConfig> layoutInspectorConfigProvider;
  public Provider<CoinAnimationBase> coinAnimationBaseProvider;
  public Provider<BroadcastApi> broadcastApiProvider;
  public Provider<FileStorage> fileStorageProvider;
  public Provider<BaseFileHandler> baseFileHandlerProvider;
  public Provider<ChatApi> chatApiProvider;
  public Provider<ChatPacketApi> chatPacketApiProvider;
  public Provider<FilePickerBase> filePickerBaseProvider;
  public Provider<Sharing> sharingProvider;
  public Provider<NotifyConfig> notifyConfigProvider;
  public Provider<StatusBarModule> statusBarModuleProvider;
  public Provider<ConfigApi> platformApiProvider;
  public Provider<ConversationApi> conversationApiProvider;
  /**
   * Declared as Provider<ClipboardAddon> while clipboardAddon() returns ClipboardModule, so the
   * ClipboardAddon built here must be assignable to ClipboardModule.
   */
  public Provider<ClipboardAddon> clipboardModuleProvider;
  public Provider<PhoneNumberAddon> phoneNumberProvider;
  public Provider<BiTrackerModule> biTrackerModuleProvider;
  public Provider<FilePreviewModule> filePreviewModuleProvider;
  public Provider<DigitalSignatureComponent> digitalSignatureComponentProvider;
  public Provider<HomepageApi> homepageApiProvider;
  public Provider<BottomTabApi> bottomTabApiProvider;
  public Provider<ClientApi> clientApiProvider;
  public Provider<GeoAddressApi> geoAddressApiProvider;
  public Provider<InAppUpdateStore> inAppUpdateStoreProvider;
  public Provider<InAppUpdateApi> inAppUpdateApiProvider;
  public Provider<CustomEventFeaturesFactory> customEventFeaturesFactoryProvider;
  public Provider<FileLoaderConfig> fileLoaderConfigProvider;
  public Provider<FirebasePerfModule> firebasePerfModuleProvider;
  public Provider<FirebasePerfService> firebasePerfServiceProvider;
  public Provider<FirebaseTrackerModule> firebaseTrackerModuleProvider;
  public Provider<ApplicationProvider> applicationAddonProvider;
  public Provider<ApplicationModule2> applicationModule2Provider;
  public Provider<NetworkInfoConfig> networkInfoConfigProvider;
  public Provider<DeeplinkWhitelistStore> deeplinkWhitelistStoreProvider;
  public Provider<UserLoginStore> userLoginStoreProvider;
  public Provider<ActionSheetConfig> actionSheetConfigProvider;
  public Provider<ActionRequiredDeleteCache> actionRequiredDeleteCacheProvider;
  public Provider<PrinterConfig> printerConfigProvider;
  public Provider<InstalledCheckerConfig> installedCheckerConfigProvider;
  public Provider<ShareHelper> shareHelperProvider;
  public Provider<HomeDeviceHelper> homeDeviceHelperProvider;
  public Provider<NetworkManager> networkManagerProvider;
  public Provider<AsyncStorageAddon> asyncStorageProvider;
  public Provider<AuthApi> authApiProvider;
  public Provider<WhatsappAuthStore> whatsappAuthStoreProvider;
  public Provider<FeatureComponentContext> featureComponentContextProvider;
  public Provider<ChatUnreadCounter> chatUnreadCounterProvider;
  public Provider<DataApi> dataApiProvider;
  public Provider<CartApi> cartApiProvider;
  public Provider<ComponentCacheStore> compZipCacheProvider;
  public Provider<ShopApi> shopApiProvider;
  /**
   * Not wrapped in DoubleCheck, unlike nearly every other provider field here; see its assignment
   * in initialize.
   */
  public Provider<ChatModuleProvider> chatModuleProvider;
  public Provider<ShopUserDetailProvider> shopUserDetailProvider;
  /**
   * Each field from here to the end of the list is backed by a no-argument constructor reference
   * or a lambda in initialize, not by a factory class that takes the module.
   */
  public Provider<com.dalveren.app.data.store.AppKeyValueStore> appKeyValueStoreProvider;
  public Provider<com.dalveren.app.data.store.OrderCountStore> orderCountStoreProvider;
  public Provider<com.dalveren.app.data.store.UserSessionStore> userSessionStoreProvider;
  public Provider<com.dalveren.app.data.store.PushMessageToFetchStore> pushMessageToFetchStoreProvider;
  public Provider<com.dalveren.app.data.store.LocalCacheStore> localCacheStoreProvider;
  public Provider<com.dalveren.app.data.store.LoginConfigStore> loginConfigStoreProvider;
  public Provider<com.dalveren.app.data.store.ShopInfoStore> shopInfoStoreProvider;
  public Provider<AppSessionState> appSessionStateProvider;
  public Provider<com.dalveren.app.util.DeviceInfoHelper> deviceInfoHelperProvider;
  public Provider<com.dalveren.app.util.AppStatusHelper> appStatusHelperProvider;
  public Provider<com.dalveren.app.manager.FileUploadManager> fileUploadManagerProvider;
  public Provider<com.dalveren.addon.layoutinspector.LayoutInspectorModule> layoutInspectorModuleProvider;
  public Provider<com.dalveren.arch.network.factory.NetworkConfig> networkConfigProvider;
  public Provider<com.dalveren.app.network.http.api.BannerApi> bannerApiProvider;
  public Provider<com.dalveren.app.network.http.api.PromotionApi> promotionApiProvider;
  public Provider<com.dalveren.app.network.http.api.OrderLogisticsApi> orderLogisticsApiProvider;
  public Provider<com.dalveren.app.network.http.api.ContactApi> contactApiProvider;

  /**
   * Stores the module before initialize runs so that it is available to the getters. The instance
   * field initializers further down (the UI base service, sub-account client, application state,
   * key-value store and session tracker providers) run before this body. That order holds up
   * because none of their lambdas reads anything until get().
   */
  public AppComponent(ApplicationComponent appModuleParam) {
    this.appModule = appModuleParam;
    initialize(appModuleParam);
  }

  /**
   * Equivalent to new Builder(); the module must be set on the builder before build.
   */
  public static Builder createBuilder() {
    return new Builder();
  }

  /**
   * Each DoubleCheck.provider call only wraps a factory; none of the products is built here. The
   * first get() on a provider builds its object and pulls its inputs' providers in turn, and
   * double-checked locking makes concurrent first calls end with one instance. A factory that
   * takes providers as constructor arguments captures each field's value at this moment, so a
   * reorder that passes a provider before it is assigned hands that factory null. Lambdas that
   * read a field, such as the API lambdas reading retrofitProvider, look it up at get() time
   * instead.
   */
  @SuppressWarnings("unchecked")
  private void initialize(ApplicationComponent appModuleParam) {

    this.localeUtilProvider =
        DoubleCheck.provider(new UtilsFactory(appModuleParam));

    this.uiEventBusProvider =
        DoubleCheck.provider(new UiEventBusProvider(appModuleParam));

    this.constantsHolderProvider =
        DoubleCheck.provider(new ConstantsHolderProvider(appModuleParam));

    this.dataStoreProvider =
        DoubleCheck.provider(new DataStoreProvider(appModuleParam));

    // Assigned before the server config store because ServerConfigStoreProvider captures this
    // provider below.
    this.loginStoreProvider =
        DoubleCheck.provider(new LoginStoreFactory(appModuleParam));

    // Depends on dataStoreProvider, which is why the app data store is assigned just above.
    this.permissionStoreProvider =
        DoubleCheck.provider(
            new PermissionRequestStoreProvider(appModuleParam, dataStoreProvider));

    this.permissionServiceProvider =
        DoubleCheck.provider(new PermissionsProvider(appModuleParam));

    this.forcedMeCacheProvider =
        DoubleCheck.provider(new MeFeatureStoreFactory(appModuleParam));

    this.authPrefsProvider =
        DoubleCheck.provider(new CrossUserStatusStoreProvider(appModuleParam));

    this.forbiddenZoneStoreProvider =
        DoubleCheck.provider(new ForbiddenZoneStoreProvider(appModuleParam));

    // The same cached store is later returned by locationAddon(), typed as LocationCallback.
    this.locationProvider = DoubleCheck.provider(new CachedLocationStoreProvider(appModuleParam));

    // Assigned early because the network data store, TCP retry timer and feature component context
    // factories capture this provider below.
    this.shopeeApplicationProvider =
        DoubleCheck.provider(new AppComponentFactory(appModuleParam));

    this.timeUtilProvider =
        DoubleCheck.provider(new AuxUtilityProvider(appModuleParam));

    this.fileManagerProvider =
        DoubleCheck.provider(new FileManagerProvider(appModuleParam));

    // Takes the time utility, file manager and login store providers, all assigned above. Its
    // result feeds the server URL manager.
    this.serverConfigStoreProvider =
        DoubleCheck.provider(
            new ServerConfigStoreProvider(
                appModuleParam, timeUtilProvider, fileManagerProvider, loginStoreProvider));

    // Unscoped: a new instance on every get().
    this.dnsConfigStoreProvider = () -> new HttpDnsResolver(appModuleParam);

    // Depends on the application provider. The server URL manager, TCP pinger, OkHttp client and
    // sharing factories all take this one memoized provider, so any store they read through it is
    // the same instance networkStore() returns.
    this.shopeeNetworkDataStoreProvider =
        DoubleCheck.provider(
            new NetworkDataStoreFactory(appModuleParam, shopeeApplicationProvider));

    // Receives dnsConfigStoreProvider itself, so any get() it makes on that provider yields a new
    // HttpDnsResolver. Its other four inputs are memoized and shared.
    this.serverUrlManagerProvider =
        DoubleCheck.provider(
            new ShopConfigProvider(
                appModuleParam,
                serverConfigStoreProvider,
                timeUtilProvider,
                dnsConfigStoreProvider,
                shopeeNetworkDataStoreProvider));

    this.crashReporterProvider =
        DoubleCheck.provider(new ConstantProvider(appModuleParam));

    this.shareConfigStoreProvider =
        DoubleCheck.provider(
            new ShareConfigStoreFactory(appModuleParam, dataStoreProvider));

    // A method reference to SettingConfigStore.getInstance serves as the factory. DoubleCheck
    // calls it on the first get() and keeps that result, so anything getInstance returns later is
    // not seen through this provider.
    this.settingConfigStoreProvider =
        DoubleCheck.provider(SettingConfigStore::getInstance);

    this.regionConfigStoreProvider =
        DoubleCheck.provider(
            new RegionConfigStoreProvider(appModuleParam, dataStoreProvider));

    this.deviceStoreProvider =
        DoubleCheck.provider(new DeviceConfigStoreFactory(appModuleParam));

    this.toolTipStoreProvider =
        DoubleCheck.provider(
            new ToolTipConfigStoreProvider(appModuleParam, dataStoreProvider));

    this.networkStateProvider =
        DoubleCheck.provider(new UtilityProvider(appModuleParam));

    // The job manager factory takes the network state provider, assigned just above.
    this.jobManagerProvider =
        DoubleCheck.provider(
            new JobManagerFactory(appModuleParam, networkStateProvider));

    this.lifecycleDispatcherProvider =
        DoubleCheck.provider(new LifecycleFactory(appModuleParam));

    this.themeStoreProvider =
        DoubleCheck.provider(new ThemeStoreProvider(appModuleParam));

    // The TCP retry timer's factory takes the application provider. The timer is one of the OkHttp
    // client's inputs below.
    this.tcpRetryTimerProvider =
        DoubleCheck.provider(new BeetalkClientProvider(appModuleParam, shopeeApplicationProvider));

    // The network tracker reads the settings store through its memoized provider and is also
    // returned by trackingManager().
    this.networkTrackingProvider =
        DoubleCheck.provider(new NetworkTrackingProvider(appModuleParam, settingConfigStoreProvider));

    // The TCP pinger takes the settings store and the network data store, and it is one of the
    // OkHttp client's inputs.
    this.tcpPingerProvider =
        DoubleCheck.provider(
            new TcpClientProvider(appModuleParam, settingConfigStoreProvider, shopeeNetworkDataStoreProvider));

    // The widest node in the graph: the client's factory takes nine arguments, counting the
    // module, so it must come after the forbidden-zone store, network data store, settings, server
    // URL manager, retry timer, network tracker and TCP pinger. Only the DNS input is unscoped;
    // the rest are memoized. A first get() made through Retrofit or any API provider builds this
    // whole subgraph.
    this.okHttpClientProvider =
        DoubleCheck.provider(
            new OkHttpClientProvider2(
                appModuleParam,
                forbiddenZoneStoreProvider,
                shopeeNetworkDataStoreProvider,
                settingConfigStoreProvider,
                serverUrlManagerProvider,
                tcpRetryTimerProvider,
                networkTrackingProvider,
                tcpPingerProvider,
                dnsConfigStoreProvider));

    // The sticker repository uses the device store and the shared OkHttp client, so it shares that
    // client's configuration with Retrofit.
    this.stickerRepositoryProvider =
        DoubleCheck.provider(
            new StickerStoreProvider(appModuleParam, deviceStoreProvider, okHttpClientProvider));

    // Every REST API below comes from this one Retrofit, so they share one OkHttp client and its
    // configuration.
    this.retrofitProvider =
        DoubleCheck.provider(new RetrofitProvider(appModuleParam, okHttpClientProvider));

    this.appsFlyerDataProvider =
        DoubleCheck.provider(new AppsFlyerDataProvider(appModuleParam));

    this.aegisEncryptorProvider =
        DoubleCheck.provider(new ManagerProvider(appModuleParam));

    // The React data module's factory captures the EventBus provider from the top of this method.
    this.reactDataModuleProvider =
        DoubleCheck.provider(new ReactDataModuleProvider(appModuleParam, localeUtilProvider));

    // MessageApiFactory yields the ApiService that apiService() returns, created from the shared
    // Retrofit.
    this.apiServiceProvider =
        DoubleCheck.provider(new MessageApiFactory(appModuleParam, retrofitProvider));

    this.deviceInfoPrefsProvider =
        DoubleCheck.provider(new DataPointStoreFactory(appModuleParam));

    this.activityNavigatorHandlerProvider =
        DoubleCheck.provider(new NavigatorProvider(appModuleParam));

    this.deviceInfoFactoryProvider =
        DoubleCheck.provider(new com.dalveren.app.application.DeviceInfoFactory(appModuleParam));

    this.zenbedexProviderHolderProvider =
        DoubleCheck.provider(new ZenbedexProvider(appModuleParam));

    // The activity lifecycle tracker comes from ChatBaseViewFactory and is what baseUiModule()
    // returns.
    this.activityLifecycleTrackerProvider =
        DoubleCheck.provider(new ChatBaseViewFactory(appModuleParam));

    this.bottomTabBarMessageStoreProvider =
        DoubleCheck.provider(new BottomTabBarStoreProvider(appModuleParam, dataStoreProvider));

    this.deviceListStoreProvider =
        DoubleCheck.provider(new DeviceListConfigStoreFactory(appModuleParam, dataStoreProvider));

    this.firebaseIdModuleProvider =
        DoubleCheck.provider(new FirebaseIdProvider(appModuleParam));

    this.deviceScreenProvider =
        DoubleCheck.provider(new ScreenFactory(appModuleParam));

    this.diskStatsStoreProvider =
        DoubleCheck.provider(new DeviceStatsStoreFactory(appModuleParam, dataStoreProvider));

    this.notiSoundConfigStoreProvider =
        DoubleCheck.provider(new SoundConfigStoreProvider(appModuleParam, dataStoreProvider));

    this.notificationSoundApiProvider =
        DoubleCheck.provider(new HttpApiTwoProvider(appModuleParam, retrofitProvider));

    // A lambda stands in for an API factory class. The interface is created from the shared
    // Retrofit on the first get() and then cached, and the lambda reads retrofitProvider at that
    // time.
    this.serviceApiProvider =
        DoubleCheck.provider(() -> retrofitProvider.get().create(ServiceApi.class));

    this.toastModuleProvider =
        DoubleCheck.provider(new ToastProvider(appModuleParam));

    this.loggerConfigProvider =
        DoubleCheck.provider(new LoggerFactory(appModuleParam));

    this.layoutInspectorConfigProvider =
        DoubleCheck.provider(new LayoutInspectorFactory(appModuleParam));

    this.coinAnimationBaseProvider =
        DoubleCheck.provider(new CoinAnimationProvider(appModuleParam, settingConfigStoreProvider));

    this.broadcastApiProvider =
        DoubleCheck.provider(new HttpApiFourProvider(appModuleParam, retrofitProvider));

    this.fileStorageProvider =
        DoubleCheck.provider(new FileStorageProvider(appModuleParam));

    // The base file handler is built over the file storage provider, assigned just above, so it
    // works on the same storage that fileStorage() returns.
    this.baseFileHandlerProvider =
        DoubleCheck.provider(new FileLoggerProvider(appModuleParam, fileStorageProvider));

    this.chatApiProvider =
        DoubleCheck.provider(new InternalApiProvider(appModuleParam, retrofitProvider));

    this.chatPacketApiProvider =
        DoubleCheck.provider(new ApiServiceFactory(appModuleParam, retrofitProvider));

    this.filePickerBaseProvider =
        DoubleCheck.provider(new FilePickerProvider(appModuleParam));

    // Sharing takes the file storage, the shared OkHttp client and the network data store, all
    // memoized, and the share helper below takes this provider in turn.
    this.sharingProvider =
        DoubleCheck.provider(
            new FileDownloadFactory(
                appModuleParam, fileStorageProvider, okHttpClientProvider, shopeeNetworkDataStoreProvider));

    this.notifyConfigProvider =
        DoubleCheck.provider(new NotifyBridgeProvider(appModuleParam));

    this.statusBarModuleProvider =
        DoubleCheck.provider(new ThemeFactory(appModuleParam));

    this.platformApiProvider =
        DoubleCheck.provider(new HttpApiOneProvider(appModuleParam, retrofitProvider));

    this.conversationApiProvider =
        DoubleCheck.provider(new SubAccountApiFactory(appModuleParam, retrofitProvider));

    this.clipboardModuleProvider =
        DoubleCheck.provider(new ClipboardAddonProvider(appModuleParam));

    this.phoneNumberProvider =
        DoubleCheck.provider(new PhoneNumberProvider(appModuleParam));

    // The tracker service provider is a local variable, so it is reached only through the module
    // provider below. The module lambda casts its result to BiTrackerService, and a get() throws
    // ClassCastException if the factory yields another type. Both layers are memoized, so the
    // service and the module are each built once.
    Provider<?> biTrackerServiceProvider =
        DoubleCheck.provider(new BiTrackerProvider(appModuleParam, settingConfigStoreProvider));
    this.biTrackerModuleProvider = DoubleCheck.provider((Provider<BiTrackerModule>) () ->
        new BiTrackerModule((com.dalveren.addon.bitracker.BiTrackerService) biTrackerServiceProvider.get()));

    this.filePreviewModuleProvider =
        DoubleCheck.provider(new FilePreviewProvider(appModuleParam));

    this.digitalSignatureComponentProvider =
        DoubleCheck.provider(new DigitalSignatureProvider(appModuleParam));

    this.homepageApiProvider =
        DoubleCheck.provider(new HomepageApiFactory(appModuleParam, retrofitProvider));

    this.bottomTabApiProvider =
        DoubleCheck.provider(new HttpApiThreeProvider(appModuleParam, retrofitProvider));

    this.clientApiProvider =
        DoubleCheck.provider(() -> retrofitProvider.get().create(ClientApi.class));

    this.geoAddressApiProvider =
        DoubleCheck.provider(new SecondaryApiProvider(appModuleParam, retrofitProvider));

    this.inAppUpdateStoreProvider =
        DoubleCheck.provider(new InAppUpdateStoreProvider(appModuleParam, dataStoreProvider));

    this.inAppUpdateApiProvider =
        DoubleCheck.provider(new InAppUpdateApiProvider(appModuleParam, retrofitProvider));

    this.customEventFeaturesFactoryProvider =
        DoubleCheck.provider(new DynamicFeatureProvider(appModuleParam));

    this.fileLoaderConfigProvider =
        DoubleCheck.provider(new FileLoaderProvider(appModuleParam));

    this.firebasePerfModuleProvider =
        DoubleCheck.provider(new FirebasePerfProvider(appModuleParam));

    // The performance service factory takes the performance module's provider, so any module it
    // reads through that provider is the same instance firebasePerfAddon() returns.
    this.firebasePerfServiceProvider =
        DoubleCheck.provider(new FirebasePerfServiceProvider(appModuleParam, firebasePerfModuleProvider));

    this.firebaseTrackerModuleProvider =
        DoubleCheck.provider(new FirebaseTrackerProvider(appModuleParam));

    this.applicationAddonProvider =
        DoubleCheck.provider(new AppManagerFactory(appModuleParam));

    // applicationAddon() returns this object, while applicationProvider() returns the add-on built
    // by AppManagerFactory just above; the getter names and field names do not match one to one.
    this.applicationModule2Provider =
        DoubleCheck.provider(new AddonApplicationFactory(appModuleParam, applicationAddonProvider));

    this.networkInfoConfigProvider =
        DoubleCheck.provider(new NetworkInfoProvider(appModuleParam));

    this.deeplinkWhitelistStoreProvider =
        DoubleCheck.provider(new DeeplinkWhitelistStoreFactory(appModuleParam, dataStoreProvider));

    this.userLoginStoreProvider =
        DoubleCheck.provider(new UserLoginStoreProvider(appModuleParam));

    this.actionSheetConfigProvider =
        DoubleCheck.provider(new ActionSheetFactory(appModuleParam));

    this.actionRequiredDeleteCacheProvider =
        DoubleCheck.provider(new ActionRequiredDeleteCacheFactory(appModuleParam));

    this.printerConfigProvider =
        DoubleCheck.provider(new PrinterProvider(appModuleParam));

    this.installedCheckerConfigProvider =
        DoubleCheck.provider(new InstalledCheckerFactory(appModuleParam));

    // Built over the memoized sharingProvider, so any Sharing it reads is the one sharing()
    // returns.
    this.shareHelperProvider =
        DoubleCheck.provider(new ShareAddonProvider(appModuleParam, sharingProvider));

    // The home helper captures the device store provider, so it reads the same store that
    // deviceStore() returns.
    this.homeDeviceHelperProvider =
        DoubleCheck.provider(new HomeHelperProvider(appModuleParam, deviceStoreProvider));

    // The network manager is built over the shared OkHttp client, so it uses the same client as
    // Retrofit.
    this.networkManagerProvider =
        DoubleCheck.provider(new NetworkEnvFactory(appModuleParam, okHttpClientProvider));

    this.asyncStorageProvider =
        DoubleCheck.provider(new AsyncStorageProvider(appModuleParam, dataStoreProvider));

    // ShopApiProvider yields the AuthApi returned by authApi(); the shop API itself comes from
    // ShopApiFactory further down.
    this.authApiProvider =
        DoubleCheck.provider(new ShopApiProvider(appModuleParam, retrofitProvider));

    this.whatsappAuthStoreProvider =
        DoubleCheck.provider(new WhatsAppAuthStoreProvider(appModuleParam));

    // Takes six arguments, counting the module, all assigned above. The device store, application,
    // Retrofit, navigator and file storage it receives come from the same cached providers that
    // the getters read.
    this.featureComponentContextProvider =
        DoubleCheck.provider(
            new MarketplaceComponentsProvider(appModuleParam, deviceStoreProvider, shopeeApplicationProvider, retrofitProvider, activityNavigatorHandlerProvider, fileStorageProvider));

    // A constructor reference, so the counter does not depend on the module; one counter is kept
    // for the graph.
    this.chatUnreadCounterProvider =
        DoubleCheck.provider(ChatUnreadCounter::new);

    this.dataApiProvider =
        DoubleCheck.provider(() -> retrofitProvider.get().create(DataApi.class));

    this.cartApiProvider =
        DoubleCheck.provider(() -> retrofitProvider.get().create(CartApi.class));

    this.compZipCacheProvider =
        DoubleCheck.provider(new ComponentZipCacheProvider(appModuleParam, dataStoreProvider));

    this.shopApiProvider =
        DoubleCheck.provider(new ShopApiFactory(appModuleParam, retrofitProvider));

    // Unscoped: a new instance on every get().
    this.chatModuleProvider = new ChatInterfaceProvider(appModuleParam);

    // The detail provider is memoized, but its input is the unscoped chat provider. How many
    // ChatModuleProvider objects it pulls depends on how often ShopUserDetailFactory calls get(),
    // and each such call builds a new one.
    this.shopUserDetailProvider =
        DoubleCheck.provider(new ShopUserDetailFactory(appModuleParam, chatModuleProvider));

    // App-wide stores that every user component reads through its getters.
    this.appKeyValueStoreProvider = DoubleCheck.provider((Provider<com.dalveren.app.data.store.AppKeyValueStore>) com.dalveren.app.data.store.AppKeyValueStore::new);
    // Like every provider in this block, it builds its store with the store's no-argument
    // constructor on the first get() and returns that instance afterwards.
    this.orderCountStoreProvider = DoubleCheck.provider((Provider<com.dalveren.app.data.store.OrderCountStore>) com.dalveren.app.data.store.OrderCountStore::new);
    // The app-wide session, login and shop stores and helpers that the user graph takes.
    this.userSessionStoreProvider = DoubleCheck.provider((Provider<com.dalveren.app.data.store.UserSessionStore>) com.dalveren.app.data.store.UserSessionStore::new);
    this.pushMessageToFetchStoreProvider = DoubleCheck.provider((Provider<com.dalveren.app.data.store.PushMessageToFetchStore>) com.dalveren.app.data.store.PushMessageToFetchStore::new);
    this.localCacheStoreProvider = DoubleCheck.provider((Provider<com.dalveren.app.data.store.LocalCacheStore>) com.dalveren.app.data.store.LocalCacheStore::new);
    this.loginConfigStoreProvider = DoubleCheck.provider((Provider<com.dalveren.app.data.store.LoginConfigStore>) com.dalveren.app.data.store.LoginConfigStore::new);
    this.shopInfoStoreProvider = DoubleCheck.provider((Provider<com.dalveren.app.data.store.ShopInfoStore>) com.dalveren.app.data.store.ShopInfoStore::new);
    this.appSessionStateProvider = DoubleCheck.provider((Provider<AppSessionState>) AppSessionState::new);
    this.deviceInfoHelperProvider = DoubleCheck.provider((Provider<com.dalveren.app.util.DeviceInfoHelper>) com.dalveren.app.util.DeviceInfoHelper::new);
    this.appStatusHelperProvider = DoubleCheck.provider((Provider<com.dalveren.app.util.AppStatusHelper>) com.dalveren.app.util.AppStatusHelper::new);
    this.fileUploadManagerProvider = DoubleCheck.provider((Provider<com.dalveren.app.manager.FileUploadManager>) com.dalveren.app.manager.FileUploadManager::new);
    // The layout inspector's bridge modules, over the add-on's config and the application.
    this.layoutInspectorModuleProvider = DoubleCheck.provider(
        () -> new com.dalveren.addon.layoutinspector.LayoutInspectorModule(layoutInspectorConfigProvider.get(), shopeeApplicationProvider.get()));
    // Built from the application alone. It takes neither the OkHttp client nor the network data
    // store.
    this.networkConfigProvider = DoubleCheck.provider(
        () -> new com.dalveren.arch.network.factory.NetworkConfig(shopeeApplicationProvider.get()));
    // The REST APIs the user graph's interactors call, on the shared Retrofit instance.
    this.bannerApiProvider = DoubleCheck.provider(() -> retrofitProvider.get().create(com.dalveren.app.network.http.api.BannerApi.class));
    // The same lambda pattern as the banner API above: created from the shared Retrofit on first
    // use, then cached.
    this.promotionApiProvider = DoubleCheck.provider(() -> retrofitProvider.get().create(com.dalveren.app.network.http.api.PromotionApi.class));
    this.orderLogisticsApiProvider = DoubleCheck.provider(() -> retrofitProvider.get().create(com.dalveren.app.network.http.api.OrderLogisticsApi.class));
    this.contactApiProvider = DoubleCheck.provider(() -> retrofitProvider.get().create(com.dalveren.app.network.http.api.ContactApi.class));
  }

  /**
   * Returns the same instance on every call; the store is built on the first call.
   */
  public com.dalveren.app.data.store.AppKeyValueStore appKeyValueStore() {
    return appKeyValueStoreProvider.get();
  }

  public com.dalveren.app.data.store.OrderCountStore orderCountStore() {
    return orderCountStoreProvider.get();
  }

  public com.dalveren.app.data.store.UserSessionStore userSessionStore() {
    return userSessionStoreProvider.get();
  }

  @Override
  public com.dalveren.app.data.store.PushMessageToFetchStore pushMessageToFetchStore() {
    return pushMessageToFetchStoreProvider.get();
  }

  @Override
  public com.dalveren.app.data.store.LocalCacheStore localCacheStore() {
    return localCacheStoreProvider.get();
  }

  @Override
  public com.dalveren.core.datastore.DataStoreManager dataStoreManager() {
    // Not backed by any provider: every call returns the shared DataStoreManager.INSTANCE, so this
    // component has no say over when it is created.
    return com.dalveren.core.datastore.DataStoreManager.INSTANCE;
  }

  /** The shop and owner rows of the user's shop info store, as the account plug-in reads them. */
  @Override
  public com.dalveren.plugins.accountfacade.store.AccountStore accountStore() {
    // Builds a new ShopInfoManager over a new UserShopInfoStore on every call, separate from
    // shopInfoStoreProvider. A caller that needs one shared AccountStore must keep the returned
    // object itself.
    return new com.dalveren.app.data.ShopInfoManager(new com.dalveren.app.data.store.UserShopInfoStore());
  }

  // The app-wide holders the user graph hands on; one instance each.
  private final Provider<com.dalveren.app.ui.base.UiBaseService> uiBaseServiceProvider = DoubleCheck.provider((Provider<com.dalveren.app.ui.base.UiBaseService>) com.dalveren.app.ui.base.UiBaseService::new);
  private final Provider<com.dalveren.app.ui.subaccount.data.network.SubAccountNetworkClient> subAccountNetworkClientProvider = DoubleCheck.provider((Provider<com.dalveren.app.ui.subaccount.data.network.SubAccountNetworkClient>) com.dalveren.app.ui.subaccount.data.network.SubAccountNetworkClient::new);
  private final Provider<com.dalveren.app.application.ApplicationState> applicationStateProvider = DoubleCheck.provider((Provider<com.dalveren.app.application.ApplicationState>) com.dalveren.app.application.ApplicationState::new);
  private final Provider<com.dalveren.app.util.datastore.KeyValueStore> keyValueStoreProvider = DoubleCheck.provider((Provider<com.dalveren.app.util.datastore.KeyValueStore>) com.dalveren.app.util.datastore.KeyValueStore::new);

  @Override
  public com.dalveren.app.ui.base.UiBaseService uiBaseService() {
    return uiBaseServiceProvider.get();
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.SubAccountNetworkClient subAccountNetworkClient() {
    return subAccountNetworkClientProvider.get();
  }

  @Override
  public com.dalveren.app.application.ApplicationState applicationState() {
    return applicationStateProvider.get();
  }

  @Override
  public com.dalveren.app.util.datastore.KeyValueStore keyValueStore() {
    return keyValueStoreProvider.get();
  }

  public com.dalveren.app.data.store.LoginConfigStore loginConfigStore() {
    return loginConfigStoreProvider.get();
  }

  public com.dalveren.app.data.store.ShopInfoStore shopInfoStore() {
    return shopInfoStoreProvider.get();
  }

  /**
   * Returns the memoized AppSessionState, built with its no-argument constructor rather than from
   * the module.
   */
  public AppSessionState appSessionState() {
    return appSessionStateProvider.get();
  }

  public com.dalveren.app.util.DeviceInfoHelper deviceInfoHelper() {
    return deviceInfoHelperProvider.get();
  }

  public com.dalveren.app.util.AppStatusHelper appStatusHelper() {
    return appStatusHelperProvider.get();
  }

  public com.dalveren.app.manager.FileUploadManager fileUploadManager() {
    return fileUploadManagerProvider.get();
  }

  /**
   * The first call builds the module from the layout inspector config and the application, both
   * taken from their cached providers.
   */
  public com.dalveren.addon.layoutinspector.LayoutInspectorModule layoutInspectorModule() {
    return layoutInspectorModuleProvider.get();
  }

  public com.dalveren.arch.network.factory.NetworkConfig networkConfig() {
    return networkConfigProvider.get();
  }

  public com.dalveren.app.network.http.api.BannerApi bannerApi() {
    return bannerApiProvider.get();
  }

  public com.dalveren.app.network.http.api.PromotionApi promotionApi() {
    return promotionApiProvider.get();
  }

  public com.dalveren.app.network.http.api.OrderLogisticsApi orderLogisticsApi() {
    return orderLogisticsApiProvider.get();
  }

  public com.dalveren.app.network.http.api.ContactApi contactApi() {
    return contactApiProvider.get();
  }

  @Override
  public ToolTipStore toolTipStore() {
    return toolTipStoreProvider.get();
  }

  /**
   * Backed by conversationApiProvider, which SubAccountApiFactory builds from the shared Retrofit.
   */
  @Override
  public ConversationApi subAccountApi() {
    return conversationApiProvider.get();
  }

  @Override
  public PrinterConfig printerAddon() {
    return printerConfigProvider.get();
  }

  @Override
  public NetworkTracker trackingManager() {
    // Backed by networkTrackingProvider, the same tracker that the OkHttp client's factory
    // received.
    return networkTrackingProvider.get();
  }

  @Override
  public JobManager jobManager() {
    return jobManagerProvider.get();
  }

  @Override
  public FileStorage fileStorage() {
    return fileStorageProvider.get();
  }

  @Override
  public FilePickerBase filePickerAddon() {
    return filePickerBaseProvider.get();
  }

  @Override
  public StatusBarModule statusBarAddon() {
    return statusBarModuleProvider.get();
  }

  @Override
  public LocationCallback locationAddon() {
    // The cached location store, returned through its LocationCallback type, so location add-on
    // callers and locationProvider share one store.
    return locationProvider.get();
  }

  @Override
  public DeviceStore deviceStore() {
    return deviceStoreProvider.get();
  }

  @Override
  public ForcedMeCacheStore forcedMeCacheStore() {
    return forcedMeCacheProvider.get();
  }

  @Override
  public StickerRepository stickerRepository() {
    return stickerRepositoryProvider.get();
  }

  @Override
  public ClientStatsSyncManager commonUtils() {
    // A new sync manager on every call, but its four inputs come from memoized providers, so
    // successive managers share the same device store, device info factory, application and add-on
    // holder.
    return new ClientStatsSyncManager(
        deviceStoreProvider.get(),
        deviceInfoFactoryProvider.get(),
        shopeeApplicationProvider.get(),
        zenbedexProviderHolderProvider.get());
  }

  @Override
  public DataStore loginStore() {
    // Returns the store-package DataStore, not the one that appDataStore() returns.
    return loginStoreProvider.get();
  }

  @Override
  public DeviceInfoFactory deviceInfoFactory() {
    return deviceInfoFactoryProvider.get();
  }

  @Override
  public Retrofit retrofit() {
    return retrofitProvider.get();
  }

  @Override
  public HomepageApi homepageApi() {
    return homepageApiProvider.get();
  }

  @Override
  public ClipboardModule clipboardAddon() {
    return clipboardModuleProvider.get();
  }

  @Override
  public ServiceApi serviceApi() {
    return serviceApiProvider.get();
  }

  @Override
  public LayoutInspectorConfig layoutInspectorAddon() {
    return layoutInspectorConfigProvider.get();
  }

  @Override
  public AuthApi authApi() {
    return authApiProvider.get();
  }

  @Override
  public WhatsappAuthStore whatsappAuthStore() {
    return whatsappAuthStoreProvider.get();
  }

  @Override
  public ShopApi shopApi() {
    return shopApiProvider.get();
  }

  @Override
  public NotificationSoundApi notificationSoundApi() {
    return notificationSoundApiProvider.get();
  }

  @Override
  public ConfigApi configApi() {
    // Backed by platformApiProvider, which HttpApiOneProvider builds from the shared Retrofit.
    return platformApiProvider.get();
  }

  @Override
  public ForbiddenZoneStore forbiddenZoneStore() {
    return forbiddenZoneStoreProvider.get();
  }

  @Override
  public BroadcastApi broadcastApi() {
    return broadcastApiProvider.get();
  }

  @Override
  public OrderApi orderApi() {
    // Not cached: each call asks the shared Retrofit to create a fresh OrderApi implementation.
    Retrofit retrofit = retrofitProvider.get();
    OrderApi orderApi = retrofit.create(OrderApi.class);
    // Throws NullPointerException with this message if create yields null, so callers never
    // receive null.
    Objects.requireNonNull(orderApi, "Cannot return null from a non-@Nullable @Provides method");
    return orderApi;
  }

  @Override
  public PhoneNumberAddon phoneNumberAddon() {
    return phoneNumberProvider.get();
  }

  @Override
  public FirebaseTrackerModule firebaseTrackerAddon() {
    return firebaseTrackerModuleProvider.get();
  }

  @Override
  public SettingConfigStore settingConfigStore() {
    return settingConfigStoreProvider.get();
  }

  @Override
  public ShopeeApplication shopeeApplication() {
    return shopeeApplicationProvider.get();
  }

  @Override
  public FilePreviewModule filePreviewAddon() {
    return filePreviewModuleProvider.get();
  }

  @Override
  public FirebaseIdModule firebaseIdAddon() {
    return firebaseIdModuleProvider.get();
  }

  @Override
  public BottomTabBarMessageStore bottomTabBarStore() {
    return bottomTabBarMessageStoreProvider.get();
  }

  @Override
  public DeviceListStore deviceListStore() {
    return deviceListStoreProvider.get();
  }

  @Override
  public ZenbedexProviderHolder zenbedexAddon() {
    return zenbedexProviderHolderProvider.get();
  }

  @Override
  public NotiSoundConfigStore notiSoundConfigStore() {
    return notiSoundConfigStoreProvider.get();
  }

  @Override
  public ConstantsHolder constantsHolder() {
    return constantsHolderProvider.get();
  }

  @Override
  public GeoAddressApi geoAddressApi() {
    return geoAddressApiProvider.get();
  }

  @Override
  public DeeplinkWhitelistStore deeplinkWhitelistStore() {
    return deeplinkWhitelistStoreProvider.get();
  }

  @Override
  public RegionConfigStore regionConfigStore() {
    return regionConfigStoreProvider.get();
  }

  @Override
  public PermissionStore permissionStore() {
    return permissionStoreProvider.get();
  }

  @Override
  public com.dalveren.app.util.datastore.DataStore appDataStore() {
    return dataStoreProvider.get();
  }

  @Override
  public ShareConfigStore shareConfigStore() {
    return shareConfigStoreProvider.get();
  }

  @Override
  public ActionRequiredDeleteCache actionRequiredDeleteCache() {
    return actionRequiredDeleteCacheProvider.get();
  }

  @Override
  public DiskStatsStore diskStatsStore() {
    return diskStatsStoreProvider.get();
  }

  @Override
  public LoggerConfig loggerAddon() {
    return loggerConfigProvider.get();
  }

  @Override
  public FirebasePerfModule firebasePerfAddon() {
    return firebasePerfModuleProvider.get();
  }

  @Override
  public ApiService apiService() {
    return apiServiceProvider.get();
  }

  @Override
  public RnConfigProvider rnConfigProvider() {
    // Backed by reactDataModuleProvider, whose factory took the EventBus provider.
    return reactDataModuleProvider.get();
  }

  @Override
  public NetworkInfoConfig networkInfoAddon() {
    return networkInfoConfigProvider.get();
  }

  @Override
  public HomeDeviceHelper homeHelper() {
    // Backed by homeDeviceHelperProvider, built over the shared device store.
    return homeDeviceHelperProvider.get();
  }

  @Override
  public AegisEncryptor aegisEncryptor() {
    return aegisEncryptorProvider.get();
  }

  @Override
  public ActivityNavigatorHandler navigator() {
    // Returns the cached navigator handler, the same one the feature component context factory
    // received.
    return activityNavigatorHandlerProvider.get();
  }

  @Override
  public ModelComponent productChatInterface() {
    // Calls ChatInterfaceProvider.provideChatInterface with the stored module on each call instead
    // of reading chatModuleProvider, then takes its product service. messageShortcutRepository,
    // productRepository, itemSnapshotRepository and offerManager follow the same pattern.
    ChatModuleProvider chatModule = ChatInterfaceProvider.provideChatInterface(appModule);
    ModelComponent productService = chatModule.getProductService();
    // A null product service ends in NullPointerException here rather than reaching the caller.
    Objects.requireNonNull(productService, "Cannot return null from a non-@Nullable @Provides method");
    return productService;
  }

  @Override
  public CoinAnimationBase coinAnimationAddon() {
    return coinAnimationBaseProvider.get();
  }

  @Override
  public DigitalSignatureComponent digitalSignatureAddon() {
    return digitalSignatureComponentProvider.get();
  }

  @Override
  public ToastModule toastAddon() {
    return toastModuleProvider.get();
  }

  @Override
  public ShopUserDetailProvider shopUserDetailProvider() {
    return shopUserDetailProvider.get();
  }

  @Override
  public ClientApi clientApi() {
    return clientApiProvider.get();
  }

  @Override
  public MessageShortcutRepository messageShortcutRepository() {
    // As in productChatInterface, provideChatInterface is called on each use and the shortcut
    // repository is read from the module it returns.
    ChatModuleProvider chatModule = ChatInterfaceProvider.provideChatInterface(appModule);
    MessageShortcutRepository messageShortcutRepository = chatModule.getMessageShortcutRepository();
    // Fails fast with NullPointerException if the chat module has no shortcut repository.
    Objects.requireNonNull(messageShortcutRepository, "Cannot return null from a non-@Nullable @Provides method");
    return messageShortcutRepository;
  }

  @Override
  public FileLoaderConfig fileLoaderAddon() {
    return fileLoaderConfigProvider.get();
  }

  @Override
  public CustomEventFeaturesFactory customEventFeaturesAddon() {
    return customEventFeaturesFactoryProvider.get();
  }

  @Override
  public BottomTabApi bottomTabApi() {
    return bottomTabApiProvider.get();
  }

  @Override
  public DeviceInfoPrefs deviceInfoPrefs() {
    return deviceInfoPrefsProvider.get();
  }

  @Override
  public ProductRepository productRepository() {
    ChatModuleProvider chatModule = ChatInterfaceProvider.provideChatInterface(appModule);
    // The product repository is taken from the chat module on each call, with no caching in this
    // class.
    ProductRepository productRepository = chatModule.getProductRepository();
    Objects.requireNonNull(productRepository, "Cannot return null from a non-@Nullable @Provides method");
    return productRepository;
  }

  @Override
  public PermissionServiceImpl permissionsAddon() {
    return permissionServiceProvider.get();
  }

  @Override
  public ItemSnapshotRepository itemSnapshotRepository() {
    ChatModuleProvider chatModule = ChatInterfaceProvider.provideChatInterface(appModule);
    // The item snapshot repository is also read per call; a null result ends in
    // NullPointerException.
    ItemSnapshotRepository itemSnapshotRepository = chatModule.getItemSnapshotRepository();
    Objects.requireNonNull(itemSnapshotRepository, "Cannot return null from a non-@Nullable @Provides method");
    return itemSnapshotRepository;
  }

  @Override
  public AuthPrefs authPrefs() {
    return authPrefsProvider.get();
  }

  @Override
  public OfferManager offerManager() {
    ChatModuleProvider chatModule = ChatInterfaceProvider.provideChatInterface(appModule);
    // The offer manager is taken per call from the chat module that provideChatInterface returns.
    OfferManager offerManager = chatModule.getOfferManager();
    Objects.requireNonNull(offerManager, "Cannot return null from a non-@Nullable @Provides method");
    return offerManager;
  }

  @Override
  public UserLoginStore userLoginStore() {
    return userLoginStoreProvider.get();
  }

  @Override
  public ComponentCacheStore compZipHome() {
    // Backed by compZipCacheProvider, the component cache store that sits over the app data store.
    return compZipCacheProvider.get();
  }

  @Override
  public Sharing sharing() {
    return sharingProvider.get();
  }

  @Override
  public InAppUpdateApi inAppUpdateManager() {
    // Returns the cached InAppUpdateApi created from the shared Retrofit, despite the getter's
    // manager name.
    return inAppUpdateApiProvider.get();
  }

  @Override
  public ActionSheetConfig actionSheetAddon() {
    return actionSheetConfigProvider.get();
  }

  @Override
  public ChatUnreadCounter chatUnreadCounter() {
    return chatUnreadCounterProvider.get();
  }

  @Override
  public ActivityLifecycleTracker baseUiModule() {
    // Returns the activity lifecycle tracker from ChatBaseViewFactory.
    return activityLifecycleTrackerProvider.get();
  }

  @Override
  public InstalledCheckerConfig installedCheckerAddon() {
    return installedCheckerConfigProvider.get();
  }

  @Override
  public CrashReporter crashReporter() {
    return crashReporterProvider.get();
  }

  @Override
  public OkHttpClient okHttpClient() {
    return okHttpClientProvider.get();
  }

  @Override
  public TcpRetryTimer tcpRetryTimer() {
    return tcpRetryTimerProvider.get();
  }

  @Override
  public ServerUrlManager serverUrlManager() {
    return serverUrlManagerProvider.get();
  }

  @Override
  public DiskSpeedTester diskSpeedTester() {
    // A new tester on every call; only its disk stats store is shared, through the memoized
    // provider.
    return new DiskSpeedTester(diskStatsStoreProvider.get());
  }

  @Override
  public ChatPacketApi chatPacketApi() {
    return chatPacketApiProvider.get();
  }

  @Override
  public NetworkDataStore networkStore() {
    // Returns the same network data store that the OkHttp client and TCP pinger factories
    // captured.
    return shopeeNetworkDataStoreProvider.get();
  }

  @Override
  public NetworkState networkState() {
    return networkStateProvider.get();
  }

  @Override
  public CartApi cartApi() {
    return cartApiProvider.get();
  }

  @Override
  public UiEventBus uiEventBus() {
    return uiEventBusProvider.get();
  }

  @Override
  public NetworkManager networkManager() {
    return networkManagerProvider.get();
  }

  @Override
  public LifecycleDispatcher lifecycleDispatcher() {
    return lifecycleDispatcherProvider.get();
  }

  /** The app's use sessions; built once, and then told of every foreground and background. */
  public final Provider<SessionTracker> sessionTrackerProvider = DoubleCheck.provider((Provider<SessionTracker>) () -> {
    // Runs only once, on the first sessionTracker() call, because DoubleCheck caches the result.
    // That is what keeps the tracker registered with the lifecycle dispatcher exactly once.
    SessionTracker tracker = new SessionTracker();
    // lifecycleDispatcher() is itself memoized, so the listener is added to the same dispatcher
    // that every other caller of that getter sees.
    lifecycleDispatcher().addListener(tracker);
    return tracker;
  });

  public SessionTracker sessionTracker() {
    return sessionTrackerProvider.get();
  }

  @Override
  public EventBus eventBus() {
    // Returns the EventBus held in localeUtilProvider.
    return localeUtilProvider.get();
  }

  @Override
  public ChatApi chatApi() {
    return chatApiProvider.get();
  }

  @Override
  public NotifyConfig notifyBridgeAddon() {
    return notifyConfigProvider.get();
  }

  @Override
  public ApplicationModule2 applicationAddon() {
    return applicationModule2Provider.get();
  }

  @Override
  public ApplicationProvider applicationProvider() {
    // Returns the add-on built by AppManagerFactory, the input that the applicationAddon() wrapper
    // was built over.
    return applicationAddonProvider.get();
  }

  @Override
  public TimeUtil timeUtil() {
    return timeUtilProvider.get();
  }

  @Override
  public BiTrackerModule biTrackerAddon() {
    return biTrackerModuleProvider.get();
  }

  @Override
  public ThemeStore themeStore() {
    return themeStoreProvider.get();
  }

  @Override
  public AttributionDataStore reactAppData() {
    // Backed by the attribution data provider assigned in initialize.
    return appsFlyerDataProvider.get();
  }

  @Override
  public TcpPinger tcpPinger() {
    return tcpPingerProvider.get();
  }

  @Override
  public FirebasePerfService firebasePerfService() {
    return firebasePerfServiceProvider.get();
  }

  @Override
  public DeviceScreenPackageDeps screenAddon() {
    return deviceScreenProvider.get();
  }

  @Override
  public InAppUpdateStore inAppUpdateStore() {
    return inAppUpdateStoreProvider.get();
  }

  @Override
  public AsyncStorageAddon asyncStorageAddon() {
    return asyncStorageProvider.get();
  }

  @Override
  public BaseFileHandler fileAddon() {
    return baseFileHandlerProvider.get();
  }

  @Override
  public FeatureComponentContext featureComponentContext() {
    return featureComponentContextProvider.get();
  }

  @Override
  public DataApi dataApi() {
    return dataApiProvider.get();
  }

  @Override
  public ShareHelper shareAddon() {
    return shareHelperProvider.get();
  }

  /**
   * Holds the module until build; module(...) returns the builder so that the two calls can be
   * chained.
   */
  public static final class Builder {
    /**
     * Stays null until module(...) is called.
     */
    public ApplicationComponent appModule;

    public Builder() {}

    public Builder module(ApplicationComponent appModuleParam) {
      this.appModule = appModuleParam;
      return this;
    }

    /**
     * The module is checked with MediaHelper.checkBuilderRequirement before construction. Whatever that check
     * lets through is passed unchanged to the constructor.
     */
    public ApplicationComponent2 build() {
      MediaHelper.checkBuilderRequirement(appModule, ApplicationComponent.class);
      // Each build makes a new AppComponent, so two builds with one module give two separate
      // graphs that share none of their cached instances.
      return new AppComponent(appModule);
    }
  }
}
