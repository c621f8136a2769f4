package com.dalveren.app.appuser;

import com.dalveren.app.application.ApplicationInstance;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.SearchKeywordsStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.bizchat.BizChatBadgeStore;
import com.dalveren.app.data.store.jobdispatcher.DataPointJobConfigStore;
import com.dalveren.app.data.store.jobdispatcher.ReactJobConfigStore;
import com.dalveren.app.data.store.theme.ThemeStore;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.data.viewmodel.ChatCounter;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.app.data.viewmodel.MeCounter;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.social.instagram.InstagramClient;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * User-level dependency graph built from a UserModule plus the parent app component. Providers
 * wrapped in DoubleCheck.provider create their object on the first get() and hand that same object
 * to every later caller for as long as this component lives. Unwrapped factories build a new
 * object on each get(). The *Getter providers delegate to appComponent, so any caching of those
 * objects is up to the parent, not this class.
 */
public final class AppUserComponentImpl implements UserComponent {
  /**
   * Source for every *Getter provider below. Those objects belong to the app graph and are never
   * cached here.
   */
  public final com.dalveren.app.application.AppComponent appComponent;

  /**
   * Provider fields are public and not final. Reassigning one after the constructor has no effect
   * on factories already built with the old reference, so the wiring is fixed once the constructor
   * returns.
   */
  public Provider<UserInfo> userInfoProvider;

  public Provider<com.dalveren.app.data.store.UserScopeStore> userScopeStoreProvider;

  public Provider<com.dalveren.app.util.datastore.DatastoreClient> datastoreClientProvider;

  public Provider<com.dalveren.app.data.store.UserFlagStore> userFlagStoreProvider;

  public Provider<com.dalveren.app.data.store.UserProfileCache> userProfileCacheProvider;

  public Provider<com.dalveren.app.data.store.ShopSettingStore> shopSettingStoreProvider;

  public Provider<ActivityCounter> activityCounterProvider;

  public Provider<FollowCounter> followCounterProvider;

  public Provider<ChatBadgeStore> chatBadgeStoreProvider;

  public Provider<com.dalveren.app.network.http.api.ChatApi> chatApiProvider;

  public Provider<com.dalveren.app.util.EventBus> eventBusProvider;

  public Provider<com.dalveren.app.data.store.ChatCacheStore> chatCacheStoreProvider;

  public Provider<com.dalveren.app.domain.interactor.chat.helper.ChatUnreadHelper> chatUnreadHelperProvider;

  public Provider<com.dalveren.app.data.DataCenter> dataCenterProvider;

  public Provider<com.dalveren.app.domain.interactor.chat.ChatInteractor> chatInteractorProvider;

  public Provider<com.dalveren.app.manager.ChatBadgeManager> chatBadgeManagerProvider;

  public Provider<com.dalveren.app.data.store.ChatSettingStore> chatSettingStoreProvider;

  public Provider<com.dalveren.app.data.store.LocalConfigStore> localConfigStoreProvider;

  public Provider<com.dalveren.app.util.UserTaskRunner> userTaskRunnerProvider;

  public Provider<ApplicationInstance> applicationProvider;

  public Provider<retrofit2.Retrofit> retrofitProvider;

  public Provider<com.dalveren.app.data.store.DeviceStore> deviceStoreProvider;

  public Provider<com.dalveren.app.util.UserSessionHelper> userSessionHelperProvider;

  public Provider<com.dalveren.addon.datastore.AddonDataStore> addonDataStoreProvider;

  public Provider<com.dalveren.friendcommon.external.module.baseinterface.FriendDataStore> friendDataStoreProvider;

  public Provider<com.dalveren.app.network.http.api.AccountApi> accountApiProvider;

  public Provider<MeCounter> meCounterProvider;

  public Provider<com.dalveren.app.network.http.api.ProfileApi> profileApiProvider;

  public Provider<BizChatBadgeStore> bizChatBadgeStoreProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.network.SubAccountApi> subAccountApiProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.SubAccountStatusStore> subAccountStatusStoreProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.SubAccountSettingStore> subAccountSettingStoreProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.SubAccountChatStore> subAccountChatStoreProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.SubAccountInfoStore> subAccountInfoStoreProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.SubAccountRepository> subAccountRepositoryProvider;

  public Provider<com.dalveren.app.data.store.UserCacheStore> userCacheStoreProvider;

  public Provider<com.dalveren.app.network.http.api.PaymentApi> paymentApiProvider;

  public Provider<com.dalveren.app.data.store.AppKeyValueStore> appKeyValueStoreProvider;

  public Provider<com.dalveren.app.tracking.TrackingManager> trackingManagerProvider;

  public Provider<com.dalveren.app.data.store.OrderStore> orderStoreProvider;

  public Provider<com.dalveren.app.data.store.NotificationStore> notificationStoreProvider;

  public Provider<com.dalveren.app.data.store.ProductCacheStore> productCacheStoreProvider;

  public Provider<com.dalveren.app.data.store.PromotionStore> promotionStoreProvider;

  public Provider<com.dalveren.app.data.store.ShopStore> shopStoreProvider;

  public Provider<SearchKeywordsStore> searchKeywordsStoreProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.SubAccountUnreadStore> subAccountUnreadStoreProvider;

  public Provider<com.dalveren.app.data.store.AddressStore> addressStoreProvider;

  public Provider<com.dalveren.app.data.store.BannerStore> bannerStoreProvider;

  public Provider<ChatCounter> chatCounterProvider;

  public Provider<com.dalveren.app.data.store.ProductStore> productStoreProvider;

  public Provider<SettingConfigStore> settingConfigStoreProvider;

  public Provider<ReactJobConfigStore> reactJobConfigStoreProvider;

  public Provider<DataPointJobConfigStore> dataPointJobConfigStoreProvider;

  public Provider<com.dalveren.app.util.product.ProductHelper> productHelperProvider;

  public Provider<com.dalveren.app.data.store.SearchHistoryStore> searchHistoryStoreProvider;

  public Provider<com.dalveren.app.data.store.UserStateStore> userStateStoreProvider;

  public Provider<com.dalveren.app.manager.UserStateManager> userStateManagerProvider;

  public Provider<OkHttpClient> okHttpClientProvider;

  public Provider<InstagramClient> instagramClientProvider;

  public Provider<com.dalveren.social.twitter.TwitterClient> twitterClientProvider;

  public Provider<com.dalveren.addon.socialaccount.SocialAccountManager> socialAccountManagerProvider;

  public Provider<com.dalveren.addon.youtubeaccount.YoutubeAccountManager> youtubeAccountManagerProvider;

  public Provider<com.dalveren.app.data.store.ShareConfigStore> shareConfigStoreProvider;

  public Provider<com.dalveren.app.tracking.TrackingConfig> trackingConfigProvider;

  public Provider<com.dalveren.app.util.ShopHelper> shopHelperProvider;

  public Provider<com.dalveren.app.ui.tracklog.TrackLogManager> trackLogManagerProvider;

  public Provider<com.dalveren.app.network.http.api.NotificationApi> notificationApiProvider;

  public Provider<com.dalveren.app.network.http.api.RecommendationApi> recommendationApiProvider;

  public Provider<com.dalveren.app.network.http.api.MeApi> meApiProvider;

  public Provider<com.dalveren.app.network.http.api.CoinApi> coinApiProvider;

  public Provider<com.dalveren.app.network.http.api.OrderApi> orderApiProvider;

  public Provider<com.dalveren.app.network.http.api.OrderApi> secondaryOrderApiProvider;

  public Provider<com.dalveren.app.react.modules.app.data.ReactAppInfo> reactAppInfoProvider;

  public Provider<ThemeStore> themeStoreProvider;

  public Provider<com.dalveren.app.react.modules.app.data.ReactThemeData> reactThemeDataProvider;

  public Provider<com.dalveren.app.react.modules.app.data.ReactBizChatData> reactBizChatDataProvider;

  public Provider<com.dalveren.app.ui.subaccount.react.module.data.ReactSubAccountData> reactSubAccountDataProvider;

  public Provider<com.dalveren.app.data.store.WalletStore> walletStoreProvider;

  public Provider<com.dalveren.app.data.store.ReminderStore> reminderStoreProvider;

  public Provider<com.dalveren.app.data.store.OrderCountStore> orderCountStoreProvider;

  public Provider<com.dalveren.app.data.store.OrderBadgeStore> orderBadgeStoreProvider;

  /**
   * Order matters. Each factory keeps the provider references it is given when constructed. A
   * provider must therefore be assigned before any line that passes it on. Moving a line above its
   * dependencies would hand null to that factory, and the failure would only show up later on
   * get(). Nothing is instantiated here; every object is created lazily on its first get().
   */
  public AppUserComponentImpl(UserModule userModule, com.dalveren.app.application.AppComponent appComponent) {
    this.appComponent = appComponent;
    // Scoped, so the chat, session, state, social and shop bindings below all see one UserInfo
    // object.
    this.userInfoProvider = DoubleCheck.provider(new UserInfoFactory(userModule));
    this.userScopeStoreProvider = DoubleCheck.provider(new UserScopeStoreFactory(userModule));
    // Not wrapped: each get() reads from the app component. About twenty user stores below take
    // this same provider.
    this.datastoreClientProvider = new DatastoreClientGetter(appComponent);
    this.userFlagStoreProvider =
            DoubleCheck.provider(new ProvideUserFlagStoreFactory(userModule, datastoreClientProvider));
    this.userProfileCacheProvider =
            DoubleCheck.provider(new com.dalveren.app.data.store.UserProfileCacheFactory(userScopeStoreProvider));
    this.shopSettingStoreProvider =
            DoubleCheck.provider(new ProvideShopSettingStoreFactory(userModule, datastoreClientProvider));
    this.activityCounterProvider = DoubleCheck.provider(new ProvideActivityCounterFactory(userModule));
    this.followCounterProvider = DoubleCheck.provider(new FollowCounterFactory(userModule));
    this.chatBadgeStoreProvider =
            DoubleCheck.provider(new ChatBadgeStoreFactory(userModule, userInfoProvider, datastoreClientProvider));
    this.chatApiProvider = new ChatApiGetter(appComponent);
    this.eventBusProvider = new EventBusGetter(appComponent);
    this.chatCacheStoreProvider = DoubleCheck.provider(new ChatCacheStoreFactory(userModule));
    // Unscoped, so each get() builds a new helper. All of them still share the single chat badge
    // store, chat cache store and UserInfo held by this component.
    this.chatUnreadHelperProvider =
            new com.dalveren.app.domain.interactor.chat.helper.ChatUnreadHelperFactory(
                    chatBadgeStoreProvider, chatCacheStoreProvider, userInfoProvider);
    this.dataCenterProvider = new DataCenterGetter(appComponent);
    // Unscoped as well. Each interactor is built with a fresh ChatUnreadHelper from the provider
    // above.
    this.chatInteractorProvider =
            new com.dalveren.app.domain.interactor.chat.ChatInteractorFactory(
                    chatUnreadHelperProvider, userInfoProvider, dataCenterProvider, eventBusProvider);
    // Scoped manager, but it receives providers rather than objects. The interactor and the
    // unread-count store it gets are not cached by this component, since both are passed
    // unwrapped.
    this.chatBadgeManagerProvider =
            DoubleCheck.provider(
                    new com.dalveren.app.manager.ChatBadgeManagerFactory(
                            userInfoProvider,
                            chatApiProvider,
                            chatBadgeStoreProvider,
                            com.dalveren.app.data.store.UnreadCountStoreFactory.INSTANCE,
                            eventBusProvider,
                            chatInteractorProvider));
    this.chatSettingStoreProvider =
            DoubleCheck.provider(new ChatSettingStoreFactory(userModule, datastoreClientProvider));
    // The INSTANCE factory is wrapped here, so this component holds one LocalConfigStore even
    // though the factory itself is a shared singleton.
    this.localConfigStoreProvider =
            DoubleCheck.provider(com.dalveren.app.data.store.LocalConfigStoreFactory.INSTANCE);
    this.userTaskRunnerProvider = DoubleCheck.provider(new UserTaskRunnerFactory(userModule, eventBusProvider));
    this.applicationProvider = new ApplicationInstanceGetter(appComponent);
    this.retrofitProvider = new RetrofitGetter(appComponent);
    this.deviceStoreProvider = new DeviceStoreGetter(appComponent);
    // Must come after the application, retrofit, device store and task runner providers are
    // assigned, because the factory keeps all four.
    this.userSessionHelperProvider =
            DoubleCheck.provider(
                    new ProvideUserSessionHelperFactory(
                            userModule,
                            applicationProvider,
                            retrofitProvider,
                            userInfoProvider,
                            deviceStoreProvider,
                            userTaskRunnerProvider));
    this.addonDataStoreProvider = DoubleCheck.provider(new AddonDataStoreFactory(userModule));
    this.friendDataStoreProvider =
            DoubleCheck.provider(new FriendDataStoreFactory(userModule, datastoreClientProvider));
    // API interfaces are scoped, so each is created from Retrofit once per component and then
    // reused.
    this.accountApiProvider = DoubleCheck.provider(new AccountApiFactory(userModule, retrofitProvider));
    this.meCounterProvider = DoubleCheck.provider(new MeCounterFactory(userModule));
    this.profileApiProvider = DoubleCheck.provider(new ProfileApiFactory(userModule, retrofitProvider));
    this.bizChatBadgeStoreProvider =
            DoubleCheck.provider(new BizChatBadgeStoreFactory(userModule, datastoreClientProvider));
    // One app-level SubAccountApi feeds the info store, the repository and the unread store.
    this.subAccountApiProvider = new SubAccountApiGetter(appComponent);
    this.subAccountStatusStoreProvider = DoubleCheck.provider(new SubAccountStatusStoreFactory(userModule));
    this.subAccountSettingStoreProvider = DoubleCheck.provider(new SubAccountSettingStoreFactory(userModule));
    this.subAccountChatStoreProvider =
            DoubleCheck.provider(
                    new SubAccountChatStoreFactory(
                            userModule,
                            com.dalveren.app.ui.subaccount.data.store.SubAccountLocalStoreFactory.INSTANCE,
                            com.dalveren.app.ui.subaccount.data.store.SubAccountCacheStoreFactory.INSTANCE));
    this.subAccountInfoStoreProvider =
            DoubleCheck.provider(new SubAccountInfoStoreFactory(userModule, subAccountApiProvider, eventBusProvider));
    // Receives the same scoped status, setting, chat and info stores that other classes get
    // injected. State changed through the repository is therefore visible through the stores, and
    // the reverse.
    this.subAccountRepositoryProvider =
            DoubleCheck.provider(
                    new SubAccountRepositoryFactory(
                            userModule,
                            subAccountApiProvider,
                            eventBusProvider,
                            subAccountStatusStoreProvider,
                            subAccountSettingStoreProvider,
                            subAccountChatStoreProvider,
                            subAccountInfoStoreProvider));
    this.userCacheStoreProvider =
            DoubleCheck.provider(new UserCacheStoreFactory(userModule, datastoreClientProvider));
    this.paymentApiProvider = DoubleCheck.provider(new PaymentApiFactory(userModule, retrofitProvider));
    this.appKeyValueStoreProvider = new AppKeyValueStoreGetter(appComponent);
    // Needs both the application and key-value store providers assigned first; the tracking
    // reporter further down depends on this provider in turn.
    this.trackingManagerProvider =
            DoubleCheck.provider(new TrackingManagerFactory(userModule, applicationProvider, appKeyValueStoreProvider));
    this.orderStoreProvider = DoubleCheck.provider(new OrderStoreFactory(userModule, datastoreClientProvider));
    this.notificationStoreProvider =
            DoubleCheck.provider(new NotificationStoreFactory(userModule, datastoreClientProvider));
    this.productCacheStoreProvider =
            DoubleCheck.provider(new ProvideProductCacheStoreFactory(userModule, datastoreClientProvider));
    this.promotionStoreProvider =
            DoubleCheck.provider(new PromotionStoreFactory(userModule, datastoreClientProvider));
    this.shopStoreProvider = DoubleCheck.provider(new ShopStoreFactory(userModule, datastoreClientProvider));
    this.searchKeywordsStoreProvider =
            DoubleCheck.provider(new SearchKeywordsStoreFactory(userModule, datastoreClientProvider));
    this.subAccountUnreadStoreProvider =
            DoubleCheck.provider(new SubAccountUnreadStoreFactory(userModule, subAccountApiProvider, eventBusProvider));
    this.addressStoreProvider =
            DoubleCheck.provider(new ProvideAddressStoreFactory(userModule, datastoreClientProvider));
    this.bannerStoreProvider = DoubleCheck.provider(new BannerStoreFactory(userModule, datastoreClientProvider));
    this.chatCounterProvider = DoubleCheck.provider(new ChatCounterFactory(userModule));
    this.productStoreProvider = DoubleCheck.provider(new ProductStoreFactory(userModule, datastoreClientProvider));
    // From the app graph. Job configs, tracking config, location setting and feature toggles below
    // all read it, so it must be assigned before them.
    this.settingConfigStoreProvider = new SettingConfigStoreGetter(appComponent);
    this.reactJobConfigStoreProvider =
            DoubleCheck.provider(new ReactJobConfigStoreFactory(userModule, settingConfigStoreProvider));
    this.dataPointJobConfigStoreProvider =
            DoubleCheck.provider(new DataPointJobConfigStoreFactory(userModule, settingConfigStoreProvider));
    this.productHelperProvider = DoubleCheck.provider(new ProductHelperFactory(userModule, productStoreProvider));
    this.searchHistoryStoreProvider =
            DoubleCheck.provider(new SearchHistoryStoreFactory(userModule, datastoreClientProvider));
    this.userStateStoreProvider = DoubleCheck.provider(new UserStateStoreFactory(userModule, userInfoProvider));
    this.userStateManagerProvider =
            DoubleCheck.provider(
                    new com.dalveren.app.manager.UserStateManagerFactory(
                            userInfoProvider, chatApiProvider, userStateStoreProvider, eventBusProvider));
    this.okHttpClientProvider = new OkHttpClientGetter(appComponent);
    this.instagramClientProvider =
            DoubleCheck.provider(new InstagramClientFactory(userModule, okHttpClientProvider, userInfoProvider));
    this.twitterClientProvider =
            DoubleCheck.provider(new TwitterClientFactory(userModule, applicationProvider, retrofitProvider));
    this.socialAccountManagerProvider =
            DoubleCheck.provider(new SocialAccountManagerFactory(userModule, eventBusProvider, retrofitProvider));
    // Depends on socialAccountManagerProvider and so must stay below it.
    this.youtubeAccountManagerProvider =
            DoubleCheck.provider(
                    new YoutubeAccountManagerFactory(userModule, applicationProvider, socialAccountManagerProvider));
    this.shareConfigStoreProvider = DoubleCheck.provider(new ShareConfigStoreFactory(userModule));
    this.trackingConfigProvider =
            DoubleCheck.provider(
                    new ProvideTrackingConfigFactory(userModule, settingConfigStoreProvider, deviceStoreProvider));
    this.shopHelperProvider =
            DoubleCheck.provider(new ShopHelperFactory(userModule, retrofitProvider, userInfoProvider));
    this.trackLogManagerProvider = DoubleCheck.provider(new TrackLogManagerFactory(userModule));
    this.notificationApiProvider = DoubleCheck.provider(new NotificationApiFactory(userModule, retrofitProvider));
    this.recommendationApiProvider =
            DoubleCheck.provider(new RecommendationApiFactory(userModule, retrofitProvider));
    this.meApiProvider = DoubleCheck.provider(new MeApiFactory(userModule, retrofitProvider));
    this.coinApiProvider = DoubleCheck.provider(new CoinApiFactory(userModule, retrofitProvider));
    this.orderApiProvider = DoubleCheck.provider(new OrderApiFactory(userModule, retrofitProvider));
    // Same type as orderApiProvider but a separate factory with its own cache. The two providers
    // yield distinct OrderApi objects.
    this.secondaryOrderApiProvider =
            DoubleCheck.provider(new SecondaryOrderApiFactory(userModule, retrofitProvider));
    this.reactAppInfoProvider = new ReactAppInfoGetter(appComponent);
    this.themeStoreProvider = new ThemeStoreGetter(appComponent);
    // The React data wrappers here and in the next two lines are unscoped. Each get() builds a new
    // wrapper over the longer-lived theme, biz-chat badge and sub-account info stores.
    this.reactThemeDataProvider =
            new com.dalveren.app.react.modules.app.data.ReactThemeDataFactory(themeStoreProvider, eventBusProvider);
    this.reactBizChatDataProvider =
            new com.dalveren.app.react.modules.app.data.ReactBizChatDataFactory(bizChatBadgeStoreProvider);
    this.reactSubAccountDataProvider =
            new com.dalveren.app.ui.subaccount.react.module.data.ReactSubAccountDataFactory(subAccountInfoStoreProvider);
    this.walletStoreProvider = DoubleCheck.provider(new WalletStoreFactory(userModule, datastoreClientProvider));
    this.reminderStoreProvider =
            DoubleCheck.provider(new ReminderStoreFactory(userModule, datastoreClientProvider));
    this.orderCountStoreProvider = new OrderCountStoreGetter(appComponent);
    this.orderBadgeStoreProvider =
            DoubleCheck.provider(new OrderBadgeStoreFactory(userModule, datastoreClientProvider));
    this.appDataStoreProvider = new AppDataStoreGetter(appComponent);
    this.reactAppDataProvider =
            new com.dalveren.app.react.modules.app.data.ReactAppDataFactory(
                    appDataStoreProvider, appKeyValueStoreProvider);
    // Scoped bridge fed by 22 providers. Every one of them must already be assigned at this point,
    // which is why this sits after the React data and order stores. The unscoped React data
    // providers in its argument list give it a new wrapper on each get().
    this.dataBridgeProvider =
            DoubleCheck.provider(
                    new AppDataBridgeFactory(
                            userModule,
                            appKeyValueStoreProvider,
                            com.dalveren.app.data.store.UserBadgeStoreFactory.INSTANCE,
                            chatBadgeStoreProvider,
                            userScopeStoreProvider,
                            settingConfigStoreProvider,
                            userTaskRunnerProvider,
                            reactAppInfoProvider,
                            shopHelperProvider,
                            reactThemeDataProvider,
                            orderStoreProvider,
                            userProfileCacheProvider,
                            activityCounterProvider,
                            userSessionHelperProvider,
                            reactBizChatDataProvider,
                            reactSubAccountDataProvider,
                            walletStoreProvider,
                            reminderStoreProvider,
                            orderCountStoreProvider,
                            orderBadgeStoreProvider,
                            com.dalveren.app.react.modules.app.data.ReactNotificationDataFactory.INSTANCE,
                            reactAppDataProvider));
    // Depends on trackingManagerProvider being assigned earlier.
    this.trackingReporterProvider =
            DoubleCheck.provider(
                    new TrackingReporterFactory(userModule, appKeyValueStoreProvider, trackingManagerProvider));
    this.imageConfigProvider = DoubleCheck.provider(new ImageConfigFactory(userModule));
    this.biometricAuthStoreProvider = DoubleCheck.provider(new BiometricAuthStoreFactory(userModule));
    this.permissionContextProvider = new PermissionContextGetter(appComponent);
    this.permissionStoreProvider = new PermissionStoreGetter(appComponent);
    // Permission manager is shared by the permission helper and the location permission helper, so
    // both act on one object.
    this.permissionManagerProvider =
            DoubleCheck.provider(
                    new PermissionManagerFactory(
                            userModule, appKeyValueStoreProvider, permissionContextProvider, permissionStoreProvider));
    this.locationConfigProvider = DoubleCheck.provider(new LocationConfigFactory(userModule));
    this.permissionHelperProvider =
            DoubleCheck.provider(new PermissionHelperFactory(userModule, permissionManagerProvider));
    this.imageApiProvider = DoubleCheck.provider(new ImageApiFactory(userModule, retrofitProvider));
    // Depends on imageApiProvider directly above.
    this.imageUploadManagerProvider =
            DoubleCheck.provider(
                    new ImageUploadManagerFactory(userModule, appKeyValueStoreProvider, imageApiProvider));
    this.clipboardStoreProvider = DoubleCheck.provider(new ProvideClipboardStoreFactory(userModule));
    this.screenshotStoreProvider = DoubleCheck.provider(new ScreenshotStoreFactory(userModule));
    // Depends on biometricAuthStoreProvider, so it must follow that assignment.
    this.biometricAuthManagerProvider =
            DoubleCheck.provider(new ProvideBiometricAuthManagerFactory(userModule, biometricAuthStoreProvider));
    this.deviceInfoStoreProvider = DoubleCheck.provider(new ProvideDeviceInfoStoreFactory(userModule));
    this.deviceInfoManagerProvider =
            DoubleCheck.provider(
                    new DeviceInfoManagerFactory(userModule, deviceInfoStoreProvider, userTaskRunnerProvider));
    this.vibrationStoreProvider = DoubleCheck.provider(new VibrationStoreFactory(userModule));
    this.contactStoreProvider = DoubleCheck.provider(com.dalveren.app.data.store.ContactStoreFactory.INSTANCE);
    this.locationStoreProvider = new LocationStoreGetter(appComponent);
    // Unscoped: each get() builds a new LocationSetting from the app-level setting config. Only
    // the location manager that consumes it is cached.
    this.locationSettingProvider = new com.dalveren.app.util.LocationSettingFactory(settingConfigStoreProvider);
    this.locationManagerProvider =
            DoubleCheck.provider(
                    new LocationManagerFactory(userModule, locationStoreProvider, locationSettingProvider));
    // Needs both the permission and location managers, so it has to come after both.
    this.locationPermissionHelperProvider =
            DoubleCheck.provider(
                    new LocationPermissionHelperFactory(
                            userModule, permissionManagerProvider, locationManagerProvider));
    this.contactApiProvider = new ContactApiGetter(appComponent);
    // Start of an unscoped chain: friend status interactor, contact sync, following interactor,
    // data source and collector. Each get() further down the chain builds every link above it
    // afresh. Only dataPointManagerProvider at the end caches its result.
    this.friendStatusInteractorProvider =
            new com.dalveren.app.domain.interactor.FriendStatusInteractorFactory(
                    eventBusProvider,
                    userTaskRunnerProvider,
                    com.dalveren.app.data.store.UnreadCountStoreFactory.INSTANCE);
    // Contact cache store comes from an unwrapped INSTANCE factory, so no copy is kept here. The
    // friend data store it receives is the scoped one.
    this.contactSyncInteractorProvider =
            new com.dalveren.app.domain.interactor.ContactSyncInteractorFactory(
                    eventBusProvider,
                    contactApiProvider,
                    com.dalveren.app.data.store.ContactCacheStoreFactory.INSTANCE,
                    friendDataStoreProvider,
                    friendStatusInteractorProvider);
    this.followingInteractorProvider =
            new com.dalveren.app.ui.follow.following.FollowingInteractorFactory(
                    eventBusProvider,
                    deviceStoreProvider,
                    appKeyValueStoreProvider,
                    friendDataStoreProvider,
                    contactSyncInteractorProvider);
    this.followingDataSourceProvider =
            new com.dalveren.app.ui.datapoint.sources.FollowingDataSourceFactory(followingInteractorProvider);
    this.dataPointCollectorProvider =
            new com.dalveren.app.ui.datapoint.DataPointCollectorFactory(followingDataSourceProvider);
    // The only cached link of the chain above. It keeps the collector provider, not a collector.
    this.dataPointManagerProvider =
            DoubleCheck.provider(new DataPointManagerFactory(userModule, dataPointCollectorProvider));
    this.rnConfigStoreProvider = DoubleCheck.provider(new ProvideRnConfigStoreFactory(userModule));
    this.activityLifecycleTrackerProvider = new ActivityLifecycleTrackerGetter(appComponent);
    // The app state monitor and helper share the app component's activity lifecycle tracker. The
    // helper must follow the monitor.
    this.appStateMonitorProvider =
            DoubleCheck.provider(
                    new AppStateMonitorFactory(userModule, activityLifecycleTrackerProvider, userTaskRunnerProvider));
    this.appStateHelperProvider =
            DoubleCheck.provider(
                    new AppStateHelperFactory(userModule, appStateMonitorProvider, activityLifecycleTrackerProvider));
    this.fontConfigProvider = DoubleCheck.provider(new FontConfigFactory(userModule));
    this.networkConfigProvider = DoubleCheck.provider(new NetworkConfigFactory(userModule));
    // Friend manager and helper both build on the single scoped FriendDataStore that contact sync
    // and the following interactor also use.
    this.friendManagerProvider = DoubleCheck.provider(new FriendManagerFactory(userModule, friendDataStoreProvider));
    this.friendHelperProvider = DoubleCheck.provider(new FriendHelperFactory(userModule, friendManagerProvider));
    this.shortcutStoreProvider = DoubleCheck.provider(new ShortcutStoreFactory(userModule));
    this.reactHostProvider = new ReactHostGetter(appComponent);
    // Depends on dataBridgeProvider, which is the last binding needing many dependencies. This
    // line must stay below it, and the bridge helper below this.
    this.dataBridgeManagerProvider =
            DoubleCheck.provider(new DataBridgeManagerFactory(userModule, dataBridgeProvider, reactHostProvider));
    this.dataBridgeHelperProvider =
            DoubleCheck.provider(new DataBridgeHelperFactory(userModule, dataBridgeManagerProvider));
    this.searchApiProvider = DoubleCheck.provider(new SearchApiFactory(userModule, retrofitProvider));
    this.searchConfigProvider = DoubleCheck.provider(new SearchConfigFactory(userModule));
    this.voucherApiProvider = DoubleCheck.provider(new VoucherApiFactory(userModule, retrofitProvider));
    this.voucherStoreProvider = DoubleCheck.provider(new VoucherStoreFactory(userModule));
    this.deepLinkStoreProvider = DoubleCheck.provider(new DeepLinkStoreFactory(userModule));
    // Manager is scoped, but the feature toggle store factory is passed unwrapped, so no store
    // object is cached by this component.
    this.featureToggleManagerProvider =
            DoubleCheck.provider(
                    new com.dalveren.app.data.FeatureToggleManagerFactory(
                            com.dalveren.app.data.store.FeatureToggleStoreFactory.INSTANCE, settingConfigStoreProvider));
    this.uploadApiProvider = DoubleCheck.provider(new UploadApiFactory(userModule, retrofitProvider));
    this.reportApiProvider = DoubleCheck.provider(new ReportApiFactory(userModule, retrofitProvider));
    // Wrapped so the draft interactor, also scoped, always works against one draft store for this
    // component.
    this.chatDraftStoreProvider = DoubleCheck.provider(com.dalveren.app.data.store.ChatDraftStoreFactory.INSTANCE);
    this.chatDraftInteractorProvider =
            DoubleCheck.provider(
                    new com.dalveren.app.domain.interactor.chat.ChatDraftInteractorFactory(
                            chatApiProvider, chatDraftStoreProvider));
    this.chatConfigProvider = DoubleCheck.provider(new ChatConfigFactory(userModule));
    this.soundConfigProvider = DoubleCheck.provider(new SoundConfigFactory(userModule));
    this.webViewConfigProvider = DoubleCheck.provider(new WebViewConfigFactory(userModule));
  }
}
