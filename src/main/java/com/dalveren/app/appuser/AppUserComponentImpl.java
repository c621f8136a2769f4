package com.dalveren.app.appuser;

import com.dalveren.addon.authentication.AuthenticationAddon;
import com.dalveren.addon.biometricauth.BiometricAuthAddon;
import com.dalveren.addon.biometricauth.impl.store.BiometricAuthStore;
import com.dalveren.addon.contactpicker.ContactPickerAddon;
import com.dalveren.addon.contactpicker.ContactReader;
import com.dalveren.addon.databridge.DataBridgeAddon;
import com.dalveren.addon.databridge.DataBridgeManager;
import com.dalveren.addon.databridge.impl.DataBridgeRegistry;
import com.dalveren.addon.datapoint.DataPointAddon;
import com.dalveren.addon.datastore.DataStoreComponent;
import com.dalveren.addon.filedownloader.FileDownloaderAddon;
import com.dalveren.addon.imagepicker.ImagePickerAddon;
import com.dalveren.addon.inappupdate.InAppUpdateAddon;
import com.dalveren.addon.location.LocationAddon;
import com.dalveren.addon.location.LocationPermissionChecker;
import com.dalveren.addon.location.LocationSettingsChecker;
import com.dalveren.addon.mediabrowser.MediaBrowserAddon;
import com.dalveren.addon.modeldownloader.ModelDownloaderAddon;
import com.dalveren.addon.permissions.PermissionsAddon;
import com.dalveren.addon.permissions.impl.PermissionsManagerImpl;
import com.dalveren.addon.progress.ProgressAddon;
import com.dalveren.addon.screenshot.ScreenshotAddon;
import com.dalveren.addon.screenshot.ScreenshotDetector;
import com.dalveren.addon.shake.ShakeAddon;
import com.dalveren.addon.socialaccount.SocialAccountManager;
import com.dalveren.addon.userinfo.UserInfoAddon;
import com.dalveren.addon.youtubeaccount.YoutubeAccountManager;
import com.dalveren.app.application.ApplicationComponent2;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.ChatUnreadCounter;
import com.dalveren.app.data.UserDataRepository;
import com.dalveren.app.data.store.AbTestStore;
import com.dalveren.plugins.accountfacade.store.AccountStore;
import com.dalveren.app.data.store.ActionUnreadStore;
import com.dalveren.app.data.store.AppSessionStore;
import com.dalveren.app.data.store.AppSettingsStore;
import com.dalveren.app.data.store.BannerStore;
import com.dalveren.app.data.store.BlackListStore;
import com.dalveren.app.data.store.CartStore;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.ChatSettingsStore;
import com.dalveren.app.data.store.ConversationIdListStore;
import com.dalveren.app.data.store.CustomerCountStore;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.EmailNotificationStore;
import com.dalveren.app.data.store.ItemDetailsStore;
import com.dalveren.app.data.store.LocalCacheStore;
import com.dalveren.app.data.store.MessageChainStore;
import com.dalveren.app.data.store.NotiSoundConfigStore;
import com.dalveren.app.data.store.NotificationSoundStore;
import com.dalveren.app.data.store.NotificationStore;
import com.dalveren.app.data.store.OfferInCartStore;
import com.dalveren.app.data.store.OrderStore;
import com.dalveren.app.data.store.PermissionStore;
import com.dalveren.app.data.store.PersonalizedPrefillStore;
import com.dalveren.app.data.store.ProductDraftStore;
import com.dalveren.app.data.store.PushMessageToFetchStore;
import com.dalveren.app.data.store.RecentSearchStore;
import com.dalveren.app.data.store.SearchKeywordsStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.SettingsStore;
import com.dalveren.app.data.store.TimestampStore;
import com.dalveren.app.data.store.UnRepliedChatStore;
import com.dalveren.app.data.store.UserStore;
import com.dalveren.app.data.store.bizchat.BizChatBadgeStore;
import com.dalveren.app.data.store.jobdispatcher.DataPointJobConfigStore;
import com.dalveren.app.data.store.jobdispatcher.ReactJobConfigStore;
import com.dalveren.app.data.store.order.ReturnListStore;
import com.dalveren.app.data.store.theme.ThemeStore;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.data.viewmodel.ChatCounter;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.app.data.viewmodel.MeCounter;
import com.dalveren.app.domain.interactor.AccountInteractor;
import com.dalveren.app.domain.interactor.UserInfoInteractor;
import com.dalveren.app.domain.interactor.chat.ChatInteractor;
import com.dalveren.app.domain.interactor.chat.ChatSyncInteractor;
import com.dalveren.app.domain.interactor.chat.helper.ChatHelper;
import com.dalveren.app.manager.AegisEncryptor;
import com.dalveren.app.manager.ChatBadgeResyncManager;
import com.dalveren.app.manager.LivestreamStatusResyncManager;
import com.dalveren.app.network.http.api.ChatApi;
import com.dalveren.app.network.http.api.CoinApi;
import com.dalveren.app.network.http.api.DeviceApi;
import com.dalveren.app.network.http.api.FeatureApi;
import com.dalveren.app.network.http.api.NotificationApi;
import com.dalveren.app.network.http.api.OtpApi;
import com.dalveren.app.network.http.api.PdpaApi;
import com.dalveren.app.network.http.api.ProfileApi;
import com.dalveren.app.network.http.api.ProgressApi;
import com.dalveren.app.network.http.api.SearchApi;
import com.dalveren.app.network.http.api.ShakeApi;
import com.dalveren.app.network.http.api.ShopApi;
import com.dalveren.app.network.http.api.ShopeeVideoRedDotApi;
import com.dalveren.app.network.http.api.UserApi;
import com.dalveren.app.network.http.api.VoucherApi;
import com.dalveren.app.network.request.login.util.LoginRequestSender;
import com.dalveren.app.react.modules.app.data.BizUnreadChatCountBridgeHandler;
import com.dalveren.app.react.modules.app.data.CampaignNavBarThemeBridgeHandler;
import com.dalveren.app.react.modules.app.data.FirstLaunchVariantDataBridge;
import com.dalveren.app.react.modules.app.data.RnConfigDataBridge;
import com.dalveren.app.tracking.LoginEventTracker;
import com.dalveren.app.tracking.TrackingHelper;
import com.dalveren.app.tracking.TrackingManager;
import com.dalveren.app.ui.base.ActivityLifecycleTracker;
import com.dalveren.app.ui.datapoint.ContactDataPoints;
import com.dalveren.app.ui.datapoint.sources.ContactDataSource;
import com.dalveren.app.ui.follow.following.FollowingInteractor;
import com.dalveren.app.ui.home.helper.HomeDeviceHelper;
import com.dalveren.app.ui.subaccount.data.network.ConversationApi;
import com.dalveren.app.ui.subaccount.data.store.ChatMessageRouter;
import com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore;
import com.dalveren.app.ui.subaccount.data.store.ConversationStore;
import com.dalveren.app.ui.subaccount.data.store.SubAccountConversationStore;
import com.dalveren.app.ui.subaccount.data.store.SubAccountPrefStore;
import com.dalveren.app.ui.subaccount.data.store.SubAccountSettingsStore;
import com.dalveren.app.ui.subaccount.data.store.SubAccountSyncStore;
import com.dalveren.app.ui.subaccount.data.store.UnreadConvStore;
import com.dalveren.app.ui.subaccount.react.module.data.UnreadBadgeDataBridge;
import com.dalveren.app.ui.tracklog.TrackLogManager;
import com.dalveren.app.util.ABTestManager;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.FeatureToggleHolderV1;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.LocationDialogGate;
import com.dalveren.app.util.MediaProcessor;
import com.dalveren.app.util.datastore.DataStoreManager;
import com.dalveren.app.util.product.ProductUploader;
import com.dalveren.friendcommon.external.module.baseinterface.ShopeeContactStore2;
import com.dalveren.plugins.accountfacade.AccountFacade;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.sdk.modules.chat.internal.ChatModuleImpl;
import com.dalveren.security.AntiRepackManager;
import com.dalveren.social.instagram.InstagramClient;
import com.dalveren.social.twitter.TwitterAuthManager;
import com.dalveren.sz.szthreadkit.BuilderChecks;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * User-scoped component holding the providers for stores, APIs and add-ons.
 */
public final class AppUserComponentImpl implements UserComponent {

    /**
     * Adapts ApplicationComponent2.activityLifecycleTracker() to a Provider so user-scoped
     * bindings can depend on an app-scoped object without this component building it. The raw
     * Provider type means get() returns Object, so consumers must cast to
     * ActivityLifecycleTracker.
     */
    public static class ActivityLifecycleTrackerProvider implements Provider {
        public final ApplicationComponent2 applicationComponent;

        public ActivityLifecycleTrackerProvider(ApplicationComponent2 applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        /**
         * Each call asks the application component again; nothing is cached here. Whether callers
         * share one tracker depends only on how ApplicationComponent2 scopes it.
         */
        @Override
        public Object get() {
            ActivityLifecycleTracker tracker = applicationComponent.activityLifecycleTracker();
            // Fails fast with a NullPointerException at lookup time, so a null from the parent
            // never gets injected and then fails later somewhere harder to trace.
            Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable component method");
            return tracker;
        }
    }

    /**
     * Bridges the app-scoped ShopApi into this component. The adapter holds only the parent
     * reference, never an API instance.
     */
    public static class ShopApiProvider implements Provider {
        public final ApplicationComponent2 applicationComponent;

        public ShopApiProvider(ApplicationComponent2 applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public Object get() {
            // Re-read on every get(), so the lifetime of the returned ShopApi is decided by the
            // application component, not by this adapter.
            ShopApi api = applicationComponent.shopApi();
            Objects.requireNonNull(api, "Cannot return null from a non-@Nullable component method");
            return api;
        }
    }

    /**
     * Exposes the parent's PushMessageToFetchStore, so this component and the application share
     * whatever instance the parent returns.
     */
    public static class PushMessageToFetchStoreProvider implements Provider {
        public final ApplicationComponent2 applicationComponent;

        public PushMessageToFetchStoreProvider(ApplicationComponent2 applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public Object get() {
            PushMessageToFetchStore store = applicationComponent.pushMessageToFetchStore();
            Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
            return store;
        }
    }

    /**
     * Bridges HomeDeviceHelper from the application component. Same contract as the other
     * adapters: a non-null result or an exception.
     */
    public static class HomeDeviceHelperProvider implements Provider {
        public final ApplicationComponent2 applicationComponent;

        public HomeDeviceHelperProvider(ApplicationComponent2 applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public Object get() {
            HomeDeviceHelper helper = applicationComponent.homeDeviceHelper();
            Objects.requireNonNull(helper, "Cannot return null from a non-@Nullable component method");
            return helper;
        }
    }

    /**
     * Bridges NotiSoundConfigStore from the parent. It is also declared below as
     * notiSoundConfigStoreProvider, which this adapter can back.
     */
    public static class NotiSoundConfigStoreProvider implements Provider {
        public final ApplicationComponent2 applicationComponent;

        public NotiSoundConfigStoreProvider(ApplicationComponent2 applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public Object get() {
            NotiSoundConfigStore store = applicationComponent.notiSoundConfigStore();
            Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
            return store;
        }
    }

    /**
     * Gives user-scoped bindings the application's OkHttpClient instead of a separate client, so
     * they share its configuration.
     */
    public static class OkHttpClientProvider implements Provider {
        public final ApplicationComponent2 applicationComponent;

        public OkHttpClientProvider(ApplicationComponent2 applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public Object get() {
            // A null client throws here rather than surfacing later as a failed network call.
            OkHttpClient client = applicationComponent.okHttpClient();
            Objects.requireNonNull(client, "Cannot return null from a non-@Nullable component method");
            return client;
        }
    }

    /**
     * AccountStore comes from the application component, so account data read through this
     * component is the parent's store, not a per-user copy.
     */
    public static class AccountStoreProvider implements Provider {
        public final ApplicationComponent2 applicationComponent;

        public AccountStoreProvider(ApplicationComponent2 applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public Object get() {
            AccountStore store = applicationComponent.accountStore();
            Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
            return store;
        }
    }

    /**
     * Bridges LocalCacheStore from the parent. The cache's lifetime is whatever the application
     * component gives it, not this component's lifetime.
     */
    public static class LocalCacheStoreProvider implements Provider {
        public final ApplicationComponent2 applicationComponent;

        public LocalCacheStoreProvider(ApplicationComponent2 applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public Object get() {
            LocalCacheStore store = applicationComponent.localCacheStore();
            Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
            return store;
        }
    }

    /**
     * Shares the application's EventBus, so events posted through this component reach subscribers
     * registered on the parent's bus.
     */
    public static class EventBusProvider implements Provider {
        public final ApplicationComponent2 applicationComponent;

        public EventBusProvider(ApplicationComponent2 applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public Object get() {
            EventBus eventBus = applicationComponent.eventBus();
            Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
            return eventBus;
        }
    }

    /**
     * Bridges ChatApi from the parent, so chat bindings here use whatever ChatApi instance the
     * application component returns.
     */
    public static class ChatApiProvider implements Provider {
        public final ApplicationComponent2 applicationComponent;

        public ChatApiProvider(ApplicationComponent2 applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public Object get() {
            ChatApi api = applicationComponent.chatApi();
            Objects.requireNonNull(api, "Cannot return null from a non-@Nullable component method");
            return api;
        }
    }

    /**
     * Bridges DataStoreManager from the application component. The null check makes a
     * misconfigured parent fail on the first lookup.
     */
    public static class DataStoreManagerProvider implements Provider {
        public final ApplicationComponent2 applicationComponent;

        public DataStoreManagerProvider(ApplicationComponent2 applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public Object get() {
            DataStoreManager manager = applicationComponent.dataStoreManager();
            Objects.requireNonNull(manager, "Cannot return null from a non-@Nullable component method");
            return manager;
        }
    }

    /**
     * Collects the two inputs for this component. Both are checked in build() before the component
     * is constructed.
     */
    public static final class Builder {
        public UserModule userModule;
        public ApplicationComponent2 applicationComponent;

        /**
         * The marker argument is ignored. It only selects this constructor.
         */
        public Builder(ConstructorMarker marker) {}

        /**
         * A null here throws at once, not at build(), so a null application component is reported
         * at the call site that passed it.
         */
        public Builder applicationComponent(ApplicationComponent2 applicationComponent) {
            Objects.requireNonNull(applicationComponent);
            this.applicationComponent = applicationComponent;
            return this;
        }

        /**
         * Both checks run before construction, so the component is never created with an unchecked
         * module or parent. The third constructor argument is always null.
         */
        public UserComponent build() {
            BuilderChecks.checkBuilderRequirement(userModule, UserModule.class);
            BuilderChecks.checkBuilderRequirement(applicationComponent, ApplicationComponent2.class);
            return new AppUserComponentImpl(userModule, applicationComponent, null);
        }

        /**
         * Unlike applicationComponent(), this setter accepts null without complaint. A missing
         * module is left for the check in build().
         */
        public Builder userModule(UserModule userModule) {
            this.userModule = userModule;
            return this;
        }
    }
    /**
     * The only final field. Parent-backed adapters hold this same reference, so it must not be
     * null when they call get().
     */
    public final ApplicationComponent2 applicationComponent;
    /**
     * The provider fields are public and not final, so they can be reassigned after construction.
     * Code that reads them must not assume the value seen earlier is still in place.
     */
    public Provider<UserInfo> userInfoProvider;
    public Provider<UserStore> userStoreProvider;
    public Provider<DataStoreManager> dataStoreManagerProvider;
    public Provider<AppSessionStore> appSessionStoreProvider;
    public Provider<AppSettingsStore> appSettingsStoreProvider;
    public Provider<NotificationStore> notificationStoreProvider;
    public Provider<ActivityCounter> activityCounterProvider;
    public Provider<FollowCounter> followCounterProvider;
    public Provider<ChatBadgeStore> chatBadgeStoreProvider;
    public Provider<ChatApi> chatApiProvider;
    public Provider<EventBus> eventBusProvider;
    public Provider<ChatSettingsStore> chatSettingsStoreProvider;
    public Provider<ChatHelper> chatHelperProvider;
    public Provider<ChatUnreadCounter> chatUnreadCounterProvider;
    public Provider<ChatInteractor> chatInteractorProvider;
    public Provider<ChatBadgeResyncManager> chatBadgeResyncManagerProvider;
    public Provider<DeviceStore> deviceStoreProvider;
    public Provider<UnRepliedChatStore> unRepliedChatStoreProvider;
    public Provider<FeatureToggleManager> featureToggleManagerProvider;
    public Provider<ShopeeApplication> shopeeApplicationProvider;
    /**
     * The type is kept exactly as it stands. Only this field refers to it here.
     */
    public Provider<retrofit2.Retrofit> retrofitProvider;
    public Provider<LocalCacheStore> localCacheStoreProvider;
    public Provider<ABTestManager> abTestManagerProvider;
    public Provider<DataStoreComponent> dataStoreComponentProvider;
    public Provider<ShopeeContactStore2> contactStoreProvider;
    public Provider<CoinApi> coinApiProvider;
    public Provider<MeCounter> meCounterProvider;
    public Provider<NotificationApi> notificationApiProvider;
    public Provider<BizChatBadgeStore> bizChatBadgeStoreProvider;
    public Provider<ConversationApi> conversationApiProvider;
    public Provider<SubAccountSyncStore> subAccountSyncStoreProvider;
    public Provider<ConversationStore> conversationStoreProvider;
    public Provider<ConversationInfoStore> conversationInfoStoreProvider;
    public Provider<UnreadConvStore> unreadConvStoreProvider;
    public Provider<SubAccountSettingsStore> subAccountSettingsStoreProvider;
    public Provider<BlackListStore> blackListStoreProvider;
    public Provider<OtpApi> otpApiProvider;
    public Provider<AccountStore> accountStoreProvider;
    public Provider<TrackingHelper> trackingHelperProvider;
    public Provider<ReturnListStore> returnListStoreProvider;
    public Provider<OrderStore> orderStoreProvider;
    public Provider<CartStore> cartStoreProvider;
    public Provider<OfferInCartStore> offerInCartStoreProvider;
    public Provider<TimestampStore> timestampStoreProvider;
    public Provider<SearchKeywordsStore> searchKeywordsStoreProvider;
    public Provider<SubAccountPrefStore> subAccountPrefStoreProvider;
    public Provider<BannerStore> bannerStoreProvider;
    public Provider<ActionUnreadStore> actionUnreadStoreProvider;
    public Provider<ChatCounter> chatCounterProvider;
    public Provider<PersonalizedPrefillStore> personalizedPrefillStoreProvider;
    public Provider<SettingConfigStore> settingConfigStoreProvider;
    public Provider<ReactJobConfigStore> reactJobConfigStoreProvider;
    public Provider<DataPointJobConfigStore> dataPointJobConfigStoreProvider;
    public Provider<ProductUploader> productUploaderProvider;
    public Provider<CustomerCountStore> customerCountStoreProvider;
    public Provider<AbTestStore> abTestStoreProvider;
    public Provider<LivestreamStatusResyncManager> livestreamStatusResyncManagerProvider;
    /**
     * Typed counterpart of OkHttpClientProvider. Keep the two bound to the same source if either
     * changes.
     */
    public Provider<OkHttpClient> okHttpClientProvider;
    public Provider<InstagramClient> instagramClientProvider;
    public Provider<TwitterAuthManager> twitterAuthManagerProvider;
    public Provider<SocialAccountManager> socialAccountManagerProvider;
    public Provider<YoutubeAccountManager> youtubeAccountManagerProvider;
    public Provider<MessageChainStore> messageChainStoreProvider;
    public Provider<TrackingManager> trackingManagerProvider;
    public Provider<FeatureToggleHolderV1> featureToggleHolderProvider;
    public Provider<TrackLogManager> trackLogManagerProvider;
    public Provider<PdpaApi> pdpaApiProvider;
    public Provider<ShopeeVideoRedDotApi> shopeeVideoRedDotApiProvider;
    public Provider<UserApi> userApiProvider;
    public Provider<FeatureApi> featureApiProvider;
    /**
     * Two ProfileApi providers of the same type. Choose them by field name, because swapping them
     * compiles without error.
     */
    public Provider<ProfileApi> primaryProfileApiProvider;
    /**
     * Kept separate from primaryProfileApiProvider even though the type is the same. Merging them
     * would send both users to a single ProfileApi.
     */
    public Provider<ProfileApi> secondaryProfileApiProvider;
    public Provider<FirstLaunchVariantDataBridge> firstLaunchVariantDataBridgeProvider;
    public Provider<ThemeStore> themeStoreProvider;
    public Provider<CampaignNavBarThemeBridgeHandler> campaignNavBarThemeBridgeHandlerProvider;
    public Provider<BizUnreadChatCountBridgeHandler> bizUnreadChatCountBridgeHandlerProvider;
    public Provider<UnreadBadgeDataBridge> unreadBadgeDataBridgeProvider;
    public Provider<SettingsStore> settingsStoreProvider;
    public Provider<PermissionStore> permissionStoreProvider;
    /**
     * Can be backed by NotiSoundConfigStoreProvider, which reads the store from the application
     * component on every get().
     */
    public Provider<NotiSoundConfigStore> notiSoundConfigStoreProvider;
    public Provider<NotificationSoundStore> notificationSoundStoreProvider;
    public Provider<HomeDeviceHelper> homeDeviceHelperProvider;
    public Provider<RnConfigDataBridge> rnConfigDataBridgeProvider;
    public Provider<DataBridgeRegistry> dataBridgeRegistryProvider;
    public Provider<LoginEventTracker> loginEventTrackerProvider;
    public Provider<ChatModuleImpl> chatModuleProvider;
    public Provider<BiometricAuthStore> biometricAuthStoreProvider;
    public Provider<PushMessageToFetchStore> pushMessageToFetchStoreProvider;
    public Provider<PermissionsManagerImpl> permissionsManagerProvider;
    public Provider<PermissionsAddon> permissionsAddonProvider;
    public Provider<InAppUpdateAddon> inAppUpdateAddonProvider;
    public Provider<FileDownloaderAddon> fileDownloaderAddonProvider;
    public Provider<DeviceApi> deviceApiProvider;
    public Provider<UserInfoAddon> userInfoAddonProvider;
    public Provider<AuthenticationAddon> authenticationAddonProvider;
    public Provider<ChatMessageRouter> chatMessageRouterProvider;
    public Provider<BiometricAuthAddon> biometricAuthAddonProvider;
    public Provider<AntiRepackManager> antiRepackManagerProvider;
    public Provider<LoginRequestSender> loginRequestSenderProvider;
    public Provider<MediaProcessor> mediaProcessorProvider;
    public Provider<EmailNotificationStore> emailNotificationStoreProvider;
    public Provider<LocationAddon> locationAddonProvider;
    public Provider<LocationDialogGate> locationDialogGateProvider;
    public Provider<LocationSettingsChecker> locationSettingsCheckerProvider;
    public Provider<LocationPermissionChecker> locationPermissionCheckerProvider;
    /**
     * Can be backed by ShopApiProvider, so the ShopApi it returns is the application component's,
     * not one owned by this component.
     */
    public Provider<ShopApi> shopApiProvider;
    public Provider<UserInfoInteractor> userInfoInteractorProvider;
    public Provider<AccountInteractor> accountInteractorProvider;
    public Provider<FollowingInteractor> followingInteractorProvider;
    public Provider<ContactDataSource> contactDataSourceProvider;
    public Provider<ContactDataPoints> contactDataPointsProvider;
    public Provider<DataPointAddon> dataPointAddonProvider;
    public Provider<ModelDownloaderAddon> modelDownloaderAddonProvider;
    /**
     * Can be backed by ActivityLifecycleTrackerProvider. The tracker then belongs to the
     * application component, which keeps it alive across user sessions.
     */
    public Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider;
    public Provider<ScreenshotDetector> screenshotDetectorProvider;
    public Provider<ScreenshotAddon> screenshotAddonProvider;
    public Provider<ImagePickerAddon> imagePickerAddonProvider;
    public Provider<MediaBrowserAddon> mediaBrowserAddonProvider;
    public Provider<ContactReader> contactReaderProvider;
    public Provider<ContactPickerAddon> contactPickerAddonProvider;
    public Provider<SubAccountConversationStore> subAccountConversationStoreProvider;
    public Provider<AegisEncryptor> aegisEncryptorProvider;
    public Provider<DataBridgeManager> dataBridgeManagerProvider;
    public Provider<DataBridgeAddon> dataBridgeAddonProvider;
    public Provider<ShakeApi> shakeApiProvider;
    public Provider<ShakeAddon> shakeAddonProvider;
    public Provider<ProgressApi> progressApiProvider;
    public Provider<ProgressAddon> progressAddonProvider;
    public Provider<ItemDetailsStore> itemDetailsStoreProvider;
    public Provider<UserDataRepository> userDataRepositoryProvider;
    public Provider<VoucherApi> voucherApiProvider;
    public Provider<SearchApi> searchApiProvider;
    public Provider<RecentSearchStore> recentSearchStoreProvider;
    public Provider<ChatSyncInteractor> chatSyncInteractorProvider;
    public Provider<ConversationIdListStore> conversationIdListStoreProvider;
    public Provider<ProductDraftStore> productDraftStoreProvider;
    public Provider<AccountFacade> accountFacadeProvider;
}
