package com.dalveren.app.appuser;

import com.dalveren.app.data.store.RegionConfigStore;
import com.dalveren.app.data.store.SearchKeywordsStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.ShareConfigStore;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.data.viewmodel.ChatCounter;
import com.dalveren.app.data.viewmodel.MeCounter;
import com.dalveren.app.data.viewmodel.noti.ActionRequiredDeleteCache;
import com.dalveren.app.domain.interactor.SetAccountTimeInteractor;
import com.dalveren.app.domain.interactor.SetPdpaInteractor;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.security.AntiRepackManager;

import java.util.Objects;

import javax.inject.Provider;

/**
 * User-level dependency component. Each getter either returns a value from one of the Provider
 * fields below or forwards to the application-wide appComponent. Values taken from appComponent
 * are null-checked on every call, so a broken binding fails at the point of lookup and not later
 * inside the object that received it.
 */
public final class AppUserComponentImpl implements UserComponent {

    public final com.dalveren.app.application.ApplicationComponent2 appComponent;
    public Provider<UserInfo> userInfoProvider;
    public Provider<com.dalveren.app.data.store.CartStore> chatMessageStoreProvider;
    public Provider<com.dalveren.app.util.datastore.DataStore> datastoreProvider;
    public Provider<com.dalveren.app.data.store.AbTestStore> abTestStoreProvider;
    public Provider<com.dalveren.app.data.store.ActionUnreadStore> actionUnreadStoreProvider;
    public Provider<com.dalveren.app.data.store.IdListStore> idListStoreProvider;
    public Provider<ActivityCounter> activityCounterProvider;
    public Provider<com.dalveren.app.data.store.TimestampStore> timestampStoreProvider;
    public Provider<com.dalveren.app.util.FeatureToggleManager> featureToggleManagerProvider;
    public Provider<MeCounter> meCounterProvider;
    public Provider<com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore2> subAccountConversationStoreProvider;
    public Provider<com.dalveren.app.ui.subaccount.data.store.UnreadConvStore> unreadConvStoreProvider;
    public Provider<com.dalveren.app.network.http.api.NotificationApi> notificationApiProvider;
    public Provider<com.dalveren.app.tracking.TrackingManager> trackingManagerProvider;
    public Provider<com.dalveren.app.data.store.AccountStateStore> accountStateStoreProvider;
    public Provider<com.dalveren.app.data.store.OrderStore> orderStoreProvider;
    public Provider<SearchKeywordsStore> searchKeywordsStore;
    public Provider<com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore> conversationInfoStoreProvider;
    public Provider<com.dalveren.app.data.store.BannerStore> bannerStoreProvider;
    public Provider<com.dalveren.app.data.store.BlackListStore> blackListStoreProvider;
    public Provider<ChatCounter> chatCounter;
    public Provider<com.dalveren.app.data.store.ProductUploadStore> productUploadStoreProvider;
    public Provider<com.dalveren.app.data.store.ConfigStore> configStoreProvider;
    public Provider<com.dalveren.addon.socialaccount.SocialAccount> socialAccountProvider;
    public Provider<com.dalveren.app.data.store.OfferInCartStore> offerInCartStoreProvider;
    public Provider<com.dalveren.app.network.http.api.FeatureApi> secondaryFeatureApiProvider;
    public Provider<com.dalveren.app.network.http.api.FeatureApi> featureApiProvider;
    public Provider<com.dalveren.addon.authentication.AuthenticationModule> authenticationProvider;
    public Provider<com.dalveren.app.ui.subaccount.data.store.SubAccountPrefStore> subAccountPrefStoreProvider;
    public Provider<com.dalveren.addon.biometricauth.BiometricAuthModule> biometricAddonProvider;
    public Provider<AntiRepackManager> antiRepackManager;
    public Provider<com.dalveren.app.network.request.login.util.LoginRequestSender> loginUtilProvider;
    public Provider<com.dalveren.app.data.store.LocalSettingsStore> localSettingsStoreProvider;
    public Provider<com.dalveren.addon.location.LocationCallback> locationAddonProvider;
    public Provider<com.dalveren.addon.screenshot.ScreenshotProvider> screenshotProvider;
    public Provider<com.dalveren.addon.mediabrowser.MediaBrowserModule> mediaBrowserProvider;
    public Provider<com.dalveren.addon.contactpicker.ContactPickerModule2> contactPickerProvider;
    public Provider<com.dalveren.addon.databridge.DataBridgeFactory> dataBridgeProvider;
    public Provider<com.dalveren.app.data.store.IdListStore2> idListStore2Provider;
    public Provider<com.dalveren.app.network.http.api.PdpaApi> pdpaApiProvider;

    /**
     * Every call builds a complete new dependency set. UserShopInfoStore, ModelStore and
     * ItemDetailStore are created with new here, so two ItemProcessor.Dependencies objects never
     * share those store objects.
     */
    @Override
    public com.dalveren.app.network.processors.item.ItemProcessor.Dependencies createItemProcessor() {
        com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.data.store.UserShopInfoStore userShopInfoStore = new com.dalveren.app.data.store.UserShopInfoStore();
        UserInfo userInfo = userInfoProvider.get();
        // The interactor gets its own event bus lookup, separate from the one passed to
        // Dependencies. Each lookup is null-checked on its own, so either one can fail
        // independently.
        com.dalveren.app.util.EventBus interactorEventBus = appComponent.eventBus();
        Objects.requireNonNull(interactorEventBus, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.network.http.api.ChatPacketApi chatPacketApi = appComponent.chatPacketApi();
        Objects.requireNonNull(chatPacketApi, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.data.store.ModelStore modelStore = new com.dalveren.app.data.store.ModelStore();
        com.dalveren.app.data.store.ItemDetailStore itemDetailStore = new com.dalveren.app.data.store.ItemDetailStore();
        // This must be built before Dependencies, which takes the finished interactor along with a
        // separately built GetShopInfoInteractor.
        com.dalveren.app.domain.interactor.chat.GetItemDetailInteractor itemDetailInteractor =
                new com.dalveren.app.domain.interactor.chat.GetItemDetailInteractor(interactorEventBus, chatPacketApi,
                        modelStore, itemDetailStore);
        SettingConfigStore settingConfigStore = appComponent.settingConfigStore();
        Objects.requireNonNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.domain.interactor.GetShopInfoInteractor shopInfoInteractor = createGetShopInfoInteractor();
        return new com.dalveren.app.network.processors.item.ItemProcessor.Dependencies(eventBus, userShopInfoStore,
                userInfo, itemDetailInteractor, settingConfigStore, shopInfoInteractor);
    }

    @Override
    public com.dalveren.app.tracking.TrackingManager getTracker() {
        return trackingManagerProvider.get();
    }

    @Override
    public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountMassConvStatusProcessor createSubAccountMassConvStatusProcessor() {
        return new com.dalveren.app.ui.subaccount.data.network.processors.SubAccountMassConvStatusProcessor(
                conversationInfoStoreProvider.get(), unreadConvStoreProvider.get());
    }

    @Override
    public com.dalveren.app.util.ConstantsHolder getConstantsHolder() {
        com.dalveren.app.util.ConstantsHolder constantsHolder = appComponent.constantsHolder();
        Objects.requireNonNull(constantsHolder, "Cannot return null from a non-@Nullable component method");
        return constantsHolder;
    }

    @Override
    public com.dalveren.addon.mediabrowser.MediaBrowserModule getMediaBrowser() {
        return mediaBrowserProvider.get();
    }

    /**
     * Field injection by plain assignment, which replaces any uploader already set on the task.
     */
    @Override
    public void injectUploader2(com.dalveren.app.util.file.uploaders.ImageFileUploadTask uploader) {
        uploader.fileUploader = getFileUtil();
    }

    /**
     * Returns a new participant store on every call, and nothing here retains it.
     */
    @Override
    public com.dalveren.app.data.store.bizchat.BizChatParticipantStore createBizChatStore() {
        return new com.dalveren.app.data.store.bizchat.BizChatParticipantStore();
    }

    @Override
    public com.dalveren.app.network.processors.bizchat.BizChatEventHub createBizChatProcessor() {
        com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        return new com.dalveren.app.network.processors.bizchat.BizChatEventHub(eventBus);
    }

    @Override
    public com.dalveren.app.network.http.api.FeatureApi getFeatureApi() {
        return featureApiProvider.get();
    }

    @Override
    public com.dalveren.app.network.http.api.GeoAddressApi getGeoAddressApi() {
        com.dalveren.app.network.http.api.GeoAddressApi geoAddressApi = appComponent.geoAddressApi();
        Objects.requireNonNull(geoAddressApi, "Cannot return null from a non-@Nullable component method");
        return geoAddressApi;
    }

    @Override
    public com.dalveren.app.network.processors.EventProcessor.Dependencies createEventProcessorDependencies() {
        com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        return new com.dalveren.app.network.processors.EventProcessor.Dependencies(eventBus);
    }

    @Override
    public com.dalveren.app.data.store.OfferInCartStore getOfferInCartStore() {
        return offerInCartStoreProvider.get();
    }

    @Override
    public com.dalveren.app.data.store.DeeplinkWhitelistStore getDeeplinkWhitelistStore() {
        com.dalveren.app.data.store.DeeplinkWhitelistStore whitelistStore = appComponent.deeplinkWhitelistStore();
        Objects.requireNonNull(whitelistStore, "Cannot return null from a non-@Nullable component method");
        return whitelistStore;
    }

    @Override
    public com.dalveren.addon.databridge.DataBridgeFactory getDataBridge() {
        return dataBridgeProvider.get();
    }

    @Override
    public com.dalveren.addon.socialaccount.SocialAccount getSocialAccount() {
        return socialAccountProvider.get();
    }

    /**
     * The logout handler receives auth prefs and the login store from appComponent, and a
     * CartStore from chatMessageStoreProvider.
     */
    @Override
    public com.dalveren.app.network.processors.extended.TobLogoutProcessor.TobLogoutResultHandler createTobLogoutResultHandler() {
        com.dalveren.app.data.store.AuthPrefs authPrefs = appComponent.authPrefs();
        Objects.requireNonNull(authPrefs, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.data.store.UserLoginStore userLoginStore = appComponent.userLoginStore();
        Objects.requireNonNull(userLoginStore, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.data.store.CartStore cartStore = chatMessageStoreProvider.get();
        return new com.dalveren.app.network.processors.extended.TobLogoutProcessor.TobLogoutResultHandler(authPrefs,
                userLoginStore, cartStore);
    }

    /**
     * The PendingMessageStore is created fresh for each processor. The conversation store, unread
     * store and UserInfo come from providers, so how widely they are shared follows their
     * bindings.
     */
    @Override
    public com.dalveren.app.ui.subaccount.data.network.processors.MessageSyncProcessor createChatMessageProcessor() {
        com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.ui.subaccount.data.store.PendingMessageStore pendingMessageStore =
                new com.dalveren.app.ui.subaccount.data.store.PendingMessageStore();
        com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore2 conversationStore =
                subAccountConversationStoreProvider.get();
        com.dalveren.app.ui.subaccount.data.store.UnreadConvStore unreadConvStore = unreadConvStoreProvider.get();
        // Built through the helper factory method below, and the conversations interactor through
        // its own factory, so each processor gets its own helper and interactor objects.
        com.dalveren.app.ui.subaccount.helper.MessagePreviewHelper previewHelper = createSubAccountHelper();
        UserInfo userInfo = userInfoProvider.get();
        com.dalveren.app.ui.subaccount.domain.interactor.LoadConversationsInteractor loadConversationsInteractor =
                createLoadConversationsInteractor();
        return new com.dalveren.app.ui.subaccount.data.network.processors.MessageSyncProcessor(eventBus,
                pendingMessageStore, conversationStore, unreadConvStore, previewHelper, userInfo,
                loadConversationsInteractor);
    }

    @Override
    public RegionConfigStore getRegionConfigStore() {
        RegionConfigStore store = appComponent.regionConfigStore();
        Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
        return store;
    }

    @Override
    public com.dalveren.app.data.store.PermissionStore getPermissionStore() {
        com.dalveren.app.data.store.PermissionStore permissionStore = appComponent.permissionStore();
        Objects.requireNonNull(permissionStore, "Cannot return null from a non-@Nullable component method");
        return permissionStore;
    }

    @Override
    public com.dalveren.app.data.store.ActionUnreadStore getActionUnreadStore() {
        return actionUnreadStoreProvider.get();
    }

    @Override
    public com.dalveren.addon.screenshot.ScreenshotProvider getScreenshotProvider() {
        return screenshotProvider.get();
    }

    @Override
    public com.dalveren.app.util.datastore.DataStore getDataStore() {
        com.dalveren.app.util.datastore.DataStore dataStore = appComponent.dataStore();
        Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
        return dataStore;
    }

    @Override
    public ShareConfigStore getShareConfigStore() {
        ShareConfigStore store = appComponent.shareConfigStore();
        Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
        return store;
    }

    @Override
    public ActionRequiredDeleteCache getActionRequiredDeleteCache() {
        ActionRequiredDeleteCache cache = appComponent.actionRequiredDeleteCache();
        Objects.requireNonNull(cache, "Cannot return null from a non-@Nullable component method");
        return cache;
    }

    /**
     * A new CategoryStore is created per call. Only the event bus is shared with the rest of the
     * application.
     */
    @Override
    public com.dalveren.app.network.processors.CategorySyncProcessor.Dependencies createSyncProcessor() {
        com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.data.store.CategoryStore categoryStore = new com.dalveren.app.data.store.CategoryStore();
        return new com.dalveren.app.network.processors.CategorySyncProcessor.Dependencies(eventBus, categoryStore);
    }

    /**
     * Like the message sync processor, this gets its own PendingMessageStore object, distinct from
     * the one created in createChatMessageProcessor. It is wired to the same provider for the
     * subaccount conversation store.
     */
    @Override
    public com.dalveren.app.ui.subaccount.data.network.processors.ConversationSyncProcessor createConversationSyncProcessor() {
        com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.ui.subaccount.data.store.PendingMessageStore pendingMessageStore =
                new com.dalveren.app.ui.subaccount.data.store.PendingMessageStore();
        com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore2 conversationStore =
                subAccountConversationStoreProvider.get();
        return new com.dalveren.app.ui.subaccount.data.network.processors.ConversationSyncProcessor(eventBus,
                pendingMessageStore, conversationStore);
    }

    @Override
    public com.dalveren.app.data.store.IdListStore2 getIdListStore2() {
        return idListStore2Provider.get();
    }

    /**
     * Not part of the component interface. Each call builds a new ActionGetContentInteractor with
     * a new ActionContentStore, while the API and A/B store come from providers.
     */
    public final com.dalveren.app.domain.interactor.noti.ActionGetContentInteractor getNotiHelper() {
        com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.network.http.api.NotificationApi notificationApi = notificationApiProvider.get();
        com.dalveren.app.data.store.AbTestStore abTestStore = abTestStoreProvider.get();
        com.dalveren.app.data.store.ActionContentStore actionContentStore = new com.dalveren.app.data.store.ActionContentStore();
        return new com.dalveren.app.domain.interactor.noti.ActionGetContentInteractor(eventBus, notificationApi,
                abTestStore, actionContentStore);
    }

    @Override
    public com.dalveren.app.data.store.DiskStatsStore getDiskStatsStore() {
        com.dalveren.app.data.store.DiskStatsStore diskStatsStore = appComponent.diskStatsStore();
        Objects.requireNonNull(diskStatsStore, "Cannot return null from a non-@Nullable component method");
        return diskStatsStore;
    }

    @Override
    public com.dalveren.addon.logger.LoggerConfig getLoggerConfig() {
        com.dalveren.addon.logger.LoggerConfig loggerConfig = appComponent.loggerConfig();
        Objects.requireNonNull(loggerConfig, "Cannot return null from a non-@Nullable component method");
        return loggerConfig;
    }

    @Override
    public com.dalveren.app.react.processor.ReactEventProcessor.Dependencies createReactProcessor() {
        com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        return new com.dalveren.app.react.processor.ReactEventProcessor.Dependencies(eventBus);
    }

    @Override
    public com.dalveren.addon.firebase_perf.FirebasePerfModule getFirebasePerf() {
        com.dalveren.addon.firebase_perf.FirebasePerfModule firebasePerf = appComponent.firebasePerf();
        Objects.requireNonNull(firebasePerf, "Cannot return null from a non-@Nullable component method");
        return firebasePerf;
    }

    @Override
    public com.dalveren.addon.contactpicker.ContactPickerModule2 getContactPicker() {
        return contactPickerProvider.get();
    }

    /**
     * ChatMessageStore and PendingMessageStore are new objects on every call. Only UserInfo and
     * the event bus come from outside this method.
     */
    @Override
    public com.dalveren.app.network.processors.notification.UserNotificationContext createNotificationProcessor() {
        UserInfo userInfo = userInfoProvider.get();
        com.dalveren.app.data.store.ChatMessageStore chatMessageStore = new com.dalveren.app.data.store.ChatMessageStore();
        com.dalveren.app.ui.subaccount.data.store.PendingMessageStore pendingMessageStore =
                new com.dalveren.app.ui.subaccount.data.store.PendingMessageStore();
        com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        return new com.dalveren.app.network.processors.notification.UserNotificationContext(userInfo, chatMessageStore,
                pendingMessageStore, eventBus);
    }

    /**
     * Not part of the component interface. It is used by injectJobs so each retry job gets its own
     * factory bound to the application's SettingConfigStore.
     */
    public final com.dalveren.app.util.file.ChatFileUploaderFactory createChatFileUploaderFactory() {
        SettingConfigStore settingConfigStore = appComponent.settingConfigStore();
        Objects.requireNonNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
        return new com.dalveren.app.util.file.ChatFileUploaderFactory(settingConfigStore);
    }

    @Override
    public com.dalveren.app.network.processors.extended.clientstats.ClientStatsProcessor.ClientStatsHolder createClientStatsHolder() {
        com.dalveren.app.data.store.DeviceStore deviceStore = appComponent.deviceStore();
        Objects.requireNonNull(deviceStore, "Cannot return null from a non-@Nullable component method");
        return new com.dalveren.app.network.processors.extended.clientstats.ClientStatsProcessor.ClientStatsHolder(deviceStore);
    }

    @Override
    public com.dalveren.app.network.http.api.ApiService getApiService() {
        com.dalveren.app.network.http.api.ApiService apiService = appComponent.apiService();
        Objects.requireNonNull(apiService, "Cannot return null from a non-@Nullable component method");
        return apiService;
    }

    @Override
    public com.dalveren.app.network.http.api.FeatureApi getSecondaryFeatureApi() {
        return secondaryFeatureApiProvider.get();
    }

    @Override
    public com.dalveren.app.react.modules.app.data.RnConfigProvider getReactAppData() {
        com.dalveren.app.react.modules.app.data.RnConfigProvider rnConfigProvider = appComponent.rnConfigProvider();
        Objects.requireNonNull(rnConfigProvider, "Cannot return null from a non-@Nullable component method");
        return rnConfigProvider;
    }

    @Override
    public com.dalveren.app.web.processor.UpdateItemShippingProcessor.UpdateItemShippingDeps createWebProcessor() {
        com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        return new com.dalveren.app.web.processor.UpdateItemShippingProcessor.UpdateItemShippingDeps(eventBus);
    }

    /**
     * Not part of the component interface. It is shared by createItemProcessor, and each call
     * returns a new interactor over the application event bus and ShopApi.
     */
    public final com.dalveren.app.domain.interactor.GetShopInfoInteractor createGetShopInfoInteractor() {
        com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.network.http.api.ShopApi shopApi = appComponent.shopApi();
        Objects.requireNonNull(shopApi, "Cannot return null from a non-@Nullable component method");
        return new com.dalveren.app.domain.interactor.GetShopInfoInteractor(eventBus, shopApi);
    }

    /**
     * The order of construction matters. SetAccountTimeInteractor must exist first because
     * SetPdpaInteractor takes it as a constructor argument. The popup helper only receives the
     * feature toggle manager and the finished SetPdpaInteractor.
     */
    @Override
    public com.dalveren.app.ui.auth2.PdpaPopupHelper createPdpaPopupHelper() {
        boolean enabled = com.dalveren.app.ui.auth2.PdpaPopupHelper.enabled;
        com.dalveren.app.util.FeatureToggleManager featureToggleManager = featureToggleManagerProvider.get();
        // The event bus and PdpaApi are each fetched twice, once for SetPdpaInteractor and once
        // for SetAccountTimeInteractor. Whether both lookups yield the same object depends on how
        // those bindings are scoped, not on this method.
        com.dalveren.app.util.EventBus pdpaEventBus = appComponent.eventBus();
        Objects.requireNonNull(pdpaEventBus, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.network.http.api.PdpaApi pdpaApi = pdpaApiProvider.get();
        com.dalveren.app.util.EventBus timeEventBus = appComponent.eventBus();
        Objects.requireNonNull(timeEventBus, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.network.http.api.PdpaApi timePdpaApi = pdpaApiProvider.get();
        SetAccountTimeInteractor setAccountTimeInteractor = new SetAccountTimeInteractor(timeEventBus, timePdpaApi);
        SetPdpaInteractor setPdpaInteractor = new SetPdpaInteractor(pdpaEventBus, pdpaApi, setAccountTimeInteractor);
        return new com.dalveren.app.ui.auth2.PdpaPopupHelper(featureToggleManager, setPdpaInteractor);
    }

    /**
     * Each ChatRequestStores gets a new BizChatMessageStore object, separate from the one given to
     * retry jobs in injectJobs.
     */
    @Override
    public com.dalveren.app.network.processors.chat.ChatRequestProcessor.ChatRequestStores createChatProcessor() {
        com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.data.store.bizchat.BizChatMessageStore messageStore =
                new com.dalveren.app.data.store.bizchat.BizChatMessageStore();
        return new com.dalveren.app.network.processors.chat.ChatRequestProcessor.ChatRequestStores(eventBus, messageStore);
    }

    @Override
    public com.dalveren.addon.networkinfo.NetworkInfoConfig getNetworkInfo() {
        com.dalveren.addon.networkinfo.NetworkInfoConfig networkInfo = appComponent.networkInfo();
        Objects.requireNonNull(networkInfo, "Cannot return null from a non-@Nullable component method");
        return networkInfo;
    }

    /**
     * Field injection by plain assignment. Any values already on the job are overwritten, and each
     * injection gives the job a new BizChatMessageStore and a new uploader factory.
     */
    @Override
    public void injectJobs(com.dalveren.app.util.jobs.SendBizChatRetryJob job) {
        job.bizChatMessageStore = new com.dalveren.app.data.store.bizchat.BizChatMessageStore();
        job.chatFileUploaderFactory = createChatFileUploaderFactory();
    }

    @Override
    public com.dalveren.app.ui.home.helper.HomeDeviceHelper getHomeHelper() {
        com.dalveren.app.ui.home.helper.HomeDeviceHelper homeDeviceHelper = appComponent.homeDeviceHelper();
        Objects.requireNonNull(homeDeviceHelper, "Cannot return null from a non-@Nullable component method");
        return homeDeviceHelper;
    }

    /**
     * Not part of the component interface. Each call builds a new interactor from the event bus,
     * the timestamp store and the current UserInfo from its provider.
     */
    public final com.dalveren.app.domain.interactor.newi.ProfileSyncInteractor createProfileSyncInteractor() {
        com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.data.store.TimestampStore timestampStore = timestampStoreProvider.get();
        UserInfo userInfo = userInfoProvider.get();
        return new com.dalveren.app.domain.interactor.newi.ProfileSyncInteractor(eventBus, timestampStore, userInfo);
    }

    @Override
    public com.dalveren.app.manager.AegisEncryptor getAegisEncryptor() {
        com.dalveren.app.manager.AegisEncryptor aegisEncryptor = appComponent.aegisEncryptor();
        Objects.requireNonNull(aegisEncryptor, "Cannot return null from a non-@Nullable component method");
        return aegisEncryptor;
    }

    @Override
    public com.dalveren.app.data.store.ConfigStore getConfigStore() {
        return configStoreProvider.get();
    }

    @Override
    public com.dalveren.navigator.ActivityNavigatorHandler getNavigator() {
        com.dalveren.navigator.ActivityNavigatorHandler navigator = appComponent.navigator();
        Objects.requireNonNull(navigator, "Cannot return null from a non-@Nullable component method");
        return navigator;
    }

    /**
     * Each call yields a new GetCartCountInteractor that writes through the MeCounter supplied by
     * its provider and reads through the application CartApi.
     */
    @Override
    public com.dalveren.app.domain.interactor.GetCartCountInteractor createMeInteractor() {
        com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        MeCounter counter = meCounterProvider.get();
        com.dalveren.app.network.http.api.CartApi cartApi = appComponent.cartApi();
        Objects.requireNonNull(cartApi, "Cannot return null from a non-@Nullable component method");
        return new com.dalveren.app.domain.interactor.GetCartCountInteractor(eventBus, counter, cartApi);
    }

    /**
     * The arrival interactor takes the ActionRequiredDeleteCache from appComponent, which is the
     * same source getActionRequiredDeleteCache reads from. The counters and id stores come from
     * the user-level providers.
     */
    @Override
    public com.dalveren.app.network.processors.notification.NotificationProcessor.NotificationInteractorHolder createNotificationInteractorHolder() {
        com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.data.store.AbTestStore abTestStore = abTestStoreProvider.get();
        com.dalveren.app.data.store.ActionUnreadStore actionUnreadStore = actionUnreadStoreProvider.get();
        com.dalveren.app.data.store.IdListStore idListStore = idListStoreProvider.get();
        ActivityCounter counter = activityCounterProvider.get();
        UserInfo userInfo = userInfoProvider.get();
        ActionRequiredDeleteCache cache = appComponent.actionRequiredDeleteCache();
        Objects.requireNonNull(cache, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.domain.interactor.noti.NewActionRequireArrivalInteractor arrivalInteractor =
                new com.dalveren.app.domain.interactor.noti.NewActionRequireArrivalInteractor(eventBus, abTestStore,
                        actionUnreadStore, idListStore, counter, userInfo, cache);
        return new com.dalveren.app.network.processors.notification.NotificationProcessor.NotificationInteractorHolder(
                arrivalInteractor);
    }

    /**
     * Both stores are created inline, so every OrderDependencies instance holds its own
     * OrderIdCacheStore and OrderNotiStore objects.
     */
    @Override
    public com.dalveren.app.network.processors.notification.order.OrderNotificationProcessor.OrderDependencies createOrderProcessor() {
        return new com.dalveren.app.network.processors.notification.order.OrderNotificationProcessor.OrderDependencies(
                new com.dalveren.app.data.store.order.OrderIdCacheStore(),
                new com.dalveren.app.data.store.OrderNotiStore());
    }

    public final com.dalveren.app.ui.subaccount.helper.MessagePreviewHelper createSubAccountHelper() {
        return new com.dalveren.app.ui.subaccount.helper.MessagePreviewHelper(subAccountSyncStoreProvider.get(),
                chatMessageRouterProvider.get());
    }

    @Override
    public com.dalveren.addon.imagepicker.ImagePickerConfig getImagePickerConfig() {
        return imagePickerProvider.get();
    }

    /**
     * Collects the two inputs for the component. The constructor is private, so instances can only
     * be created from code inside the enclosing class.
     */
    public static final class Builder {
        public UserModule userModule;
        public com.dalveren.app.application.ApplicationComponent2 applicationComponent;

        private Builder() {
        }

        /**
         * The application component is rejected immediately if null. The user module is only
         * looked at when build() runs.
         */
        public Builder setApplicationComponent(com.dalveren.app.application.ApplicationComponent2 applicationComponent) {
            Objects.requireNonNull(applicationComponent);
            this.applicationComponent = applicationComponent;
            return this;
        }

        /**
         * Both inputs are passed to checkBuilderRequirement before the component is constructed.
         * Calling build() without setting them therefore stops here, not inside a later getter.
         */
        public UserComponent build() {
            com.dalveren.sz.szthreadkit.Checks.checkBuilderRequirement(userModule, UserModule.class);
            com.dalveren.sz.szthreadkit.Checks.checkBuilderRequirement(applicationComponent,
                    com.dalveren.app.application.ApplicationComponent2.class);
            return new AppUserComponentImpl(userModule, applicationComponent);
        }

        /**
         * No null check is made at this point. A null module is only caught by the requirement
         * check in build().
         */
        public Builder setAppUserModule(UserModule userModule) {
            this.userModule = userModule;
            return this;
        }
    }

    /**
     * Adapts appComponent.eventBus() to a raw Provider. get() returns Object, so callers must
     * cast, and every call queries the component again without caching.
     */
    public static class EventBusProvider implements Provider {

        public final com.dalveren.app.application.ApplicationComponent2 component;

        public EventBusProvider(com.dalveren.app.application.ApplicationComponent2 component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.app.util.EventBus eventBus = component.eventBus();
            Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
            return eventBus;
        }
    }

    /**
     * Raw Provider over appComponent.chatApi(). It re-queries and null-checks on every get() and
     * returns Object.
     */
    public static class HttpApiProvider implements Provider {

        public final com.dalveren.app.application.ApplicationComponent2 component;

        public HttpApiProvider(com.dalveren.app.application.ApplicationComponent2 component) {
            this.component = component;
        }

        @Override
        public Object get() {
            com.dalveren.app.network.http.api.ChatApi chatApi = component.chatApi();
            Objects.requireNonNull(chatApi, "Cannot return null from a non-@Nullable component method");
            return chatApi;
        }
    }

    /**
     * Raw Provider that returns the ActivityLifecycleTracker exposed by
     * appComponent.baseUiModule(). It is looked up again on every get().
     */
    public static class BaseComponentProvider implements Provider {

        public final com.dalveren.app.application.ApplicationComponent2 appComponent;

        public BaseComponentProvider(com.dalveren.app.application.ApplicationComponent2 appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            com.dalveren.app.ui.base.ActivityLifecycleTracker tracker = appComponent.baseUiModule();
            Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable component method");
            return tracker;
        }
    }

    /**
     * Raw Provider over appComponent.subAccountApi(). It yields the subaccount ConversationApi,
     * checked for null on every get().
     */
    public static class SubAccountNetworkProvider implements Provider {

        public final com.dalveren.app.application.ApplicationComponent2 appComponent;

        public SubAccountNetworkProvider(com.dalveren.app.application.ApplicationComponent2 appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            com.dalveren.app.ui.subaccount.data.network.ConversationApi conversationApi = appComponent.subAccountApi();
            Objects.requireNonNull(conversationApi, "Cannot return null from a non-@Nullable component method");
            return conversationApi;
        }
    }

    /**
     * Raw Provider over appComponent.settingConfigStore(). It is re-read and null-checked on every
     * get(), with no caching here.
     */
    public static class SettingConfigStoreProvider implements Provider {

        public final com.dalveren.app.application.ApplicationComponent2 appComponent;

        public SettingConfigStoreProvider(com.dalveren.app.application.ApplicationComponent2 appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            SettingConfigStore store = appComponent.settingConfigStore();
            Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
            return store;
        }
    }
}
