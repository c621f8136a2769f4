package com.dalveren.app.appuser;

import com.path.android.jobqueue.JobManager;
import com.dalveren.addon.asyncstorage.AsyncStorageAddon;
import com.dalveren.addon.datastore.DataStoreComponent;
import com.dalveren.addon.file.BaseFileHandler;
import com.dalveren.addon.location.LocationCallback;
import com.dalveren.addon.permissions.impl.PermissionServiceImpl;
import com.dalveren.addon.progress.ProgressModule;
import com.dalveren.addon.shake.ShakeComponent;
import com.dalveren.addon.share.ShareHelper;
import com.dalveren.app.application.ApplicationComponent2;
import com.dalveren.app.application.ApplicationState;
import com.dalveren.app.data.ChatUnreadCounter;
import com.dalveren.app.data.store.AbTestStore;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.ChatMessageStore;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.data.store.ConfigStore;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.FollowStore;
import com.dalveren.app.data.store.MatchAttributeStore;
import com.dalveren.app.data.store.OfferInCartStore;
import com.dalveren.app.data.store.OrderNotiStore;
import com.dalveren.app.data.store.OrderStore;
import com.dalveren.app.data.store.PendingStore;
import com.dalveren.app.data.store.PermissionStore;
import com.dalveren.app.data.store.SearchKeywordsStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.bizchat.BizChatBadgeStore;
import com.dalveren.app.data.store.order.OrderListStore;
import com.dalveren.app.data.store.theme.ThemeStore;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.app.data.viewmodel.FollowCounter_MembersInjector;
import com.dalveren.app.data.viewmodel.MeCounter;
import com.dalveren.app.domain.interactor.ChatMessageInteractor;
import com.dalveren.app.domain.interactor.GetCoinInteractor;
import com.dalveren.app.domain.interactor.GetFriendInfoInteractor;
import com.dalveren.app.domain.interactor.RedDotSyncInteractor;
import com.dalveren.app.domain.interactor.bizchat.bffapi.MarkChatAsReadInteractor;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.domain.interactor.chat.ResendMessageInteractor;
import com.dalveren.app.domain.interactor.chat.helper.ChatMessageResender;
import com.dalveren.app.domain.interactor.newi.ProfileSyncInteractor;
import com.dalveren.app.manager.AegisEncryptor;
import com.dalveren.app.manager.ChatBadgeResyncManager;
import com.dalveren.app.network.http.api.AccountApi;
import com.dalveren.app.network.http.api.BizChatApi;
import com.dalveren.app.network.http.api.ChatApi;
import com.dalveren.app.network.http.api.CoinApi;
import com.dalveren.app.network.http.api.FeatureApi;
import com.dalveren.app.network.http.api.ShopeeVideoRedDotApi;
import com.dalveren.app.network.processors.MatchAttributeProcessor;
import com.dalveren.app.network.processors.SearchKeywordsProcessor;
import com.dalveren.app.network.processors.chat.ChatMessageProcessor;
import com.dalveren.app.network.processors.chat.SubAccountChatProcessor;
import com.dalveren.app.network.processors.income.IncomeProcessor;
import com.dalveren.app.network.processors.login.LoginProcessor;
import com.dalveren.app.network.processors.notification.OrderNotificationProcessor;
import com.dalveren.app.network.processors.notification.PushNotificationProcessor;
import com.dalveren.app.network.processors.order.OrderRateProcessor;
import com.dalveren.app.react.modules.app.data.BizUnreadChatCountBridgeHandler;
import com.dalveren.app.react.modules.app.data.CampaignNavBarThemeBridgeHandler;
import com.dalveren.app.react.modules.app.data.RnConfigProvider;
import com.dalveren.app.react.processor.ReactEventProcessor;
import com.dalveren.app.ui.base.ActivityLifecycleTracker;
import com.dalveren.app.ui.follow.following.FollowingInteractor;
import com.dalveren.app.ui.home.helper.HomeHelper;
import com.dalveren.app.ui.subaccount.data.network.ConversationApi;
import com.dalveren.app.ui.subaccount.data.network.processors.SubAccountMassUnreadProcessor;
import com.dalveren.app.ui.subaccount.data.store.ChatMessageRouter;
import com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore2;
import com.dalveren.app.ui.subaccount.data.store.SubAccountSyncStore;
import com.dalveren.app.ui.subaccount.data.store.UnreadConvStore;
import com.dalveren.app.ui.subaccount.domain.chatroom.UploadAndSendImageChatInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.ImagePrepareHelper;
import com.dalveren.app.ui.subaccount.react.module.data.UnreadBadgeDataBridge;
import com.dalveren.app.ui.tracklog.TrackLogManager;
import com.dalveren.app.util.ClientStatsSyncManager;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.app.util.datastore.KeyValueStore;
import com.dalveren.app.util.product.ProductUploader;
import com.dalveren.friendcommon.external.module.baseinterface.ShopeeContactStore2;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.marketplacecomponents.core.FeatureComponentContext;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.sz.szthreadkit.Preconditions;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Per-user dependency component. Application-wide objects are fetched from appComponent on every
 * call; per-user objects come from the Provider fields. Several stores are created with new inside
 * a method, so each returned handler gets its own copy of those.
 */
public final class AppUserComponentImpl implements UserComponent {
    /**
     * Source of all application-scoped objects; read at call time, never cached in this class.
     */
    public final ApplicationComponent2 appComponent;
    /**
     * Public, non-final provider fields. Every method that reads one calls get() at call time, so
     * replacing a field changes what later calls receive.
     */
    public Provider<UserInfo> userInfoProvider;
    public Provider<FollowStore> followStoreProvider;
    public Provider<KeyValueStore> keyValueStoreProvider;
    public Provider<AbTestStore> abTestStoreProvider;
    public Provider<FollowCounter> followCounterProvider;
    public Provider<ChatBadgeStore> chatBadgeStoreProvider;
    public Provider<ChatBadgeResyncManager> managerProvider;
    public Provider<FeatureToggleManager> featureToggleManagerProvider;
    public Provider<DeviceStore> deviceStoreProvider;
    public Provider<DataStoreComponent> dataStoreComponentProvider;
    public Provider<ShopeeContactStore2> friendCommonProvider;
    public Provider<MeCounter> meCounterProvider;
    public Provider<ConversationInfoStore2> conversationInfoStoreProvider;
    public Provider<UnreadConvStore> unreadConvStoreProvider;
    public Provider<OrderListStore> orderListStoreProvider;
    public Provider<PendingStore> pendingStoreProvider;
    public Provider<OrderStore> orderStoreProvider;
    public Provider<SearchKeywordsStore> searchKeywordsStore;
    public Provider<ProductUploader> productUploaderProvider;
    public Provider<OfferInCartStore> offerInCartStoreProvider;
    public Provider<TrackLogManager> trackLogManagerProvider;
    public Provider<ThemeStore> themeStore;
    public Provider<CampaignNavBarThemeBridgeHandler> campaignProvider;
    public Provider<BizUnreadChatCountBridgeHandler> bizProvider;
    public Provider<UnreadBadgeDataBridge> unreadBadgeDataBridgeProvider;
    public Provider<ShakeComponent> shakeProvider;
    public Provider<FeatureApi> featureApiProvider;
    public Provider<ProgressModule> progressProvider;

    @Override
    public IncomeProcessor.Handler incomeProcessor() {
        EventBus eventBus = appComponent.eventBus();
        // Every appComponent getter is null-checked where it is used. A missing application
        // binding then fails here with this message instead of later inside
        // IncomeProcessor.Handler.
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        DataStore dataStore = appComponent.dataStore();
        Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
        return new IncomeProcessor.Handler(eventBus, dataStore);
    }

    @Override
    public InAppUpdateStore inAppUpdateStore() {
        // Pass-through to the application component with a null check. fileAddon, accountApi,
        // marketplaceComponents and shareAddon follow the same pattern.
        InAppUpdateStore inAppUpdateStore = appComponent.inAppUpdateStore();
        Objects.requireNonNull(inAppUpdateStore,
                "Cannot return null from a non-@Nullable component method");
        return inAppUpdateStore;
    }

    @Override
    public AsyncStorageAddon asyncStorageAddon() {
        AsyncStorageAddon asyncStorageAddon = appComponent.asyncStorageAddon();
        Objects.requireNonNull(asyncStorageAddon,
                "Cannot return null from a non-@Nullable component method");
        return asyncStorageAddon;
    }

    @Override
    public SubAccountMassUnreadProcessor subAccountProcessor() {
        // Each call builds a new processor around the store from unreadConvStoreProvider.
        return new SubAccountMassUnreadProcessor(unreadConvStoreProvider.get());
    }

    @Override
    public UploadAndSendImageChatInteractor uploadAndSendImageChatInteractor() {
        EventBus eventBus = appComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        // The image helper is built before the interactor. The interactor and the bus check do not
        // depend on each other, so their order is free.
        ImagePrepareHelper helper = createChatRoomHelper();
        return new UploadAndSendImageChatInteractor(
            eventBus,
            helper
        );
    }

    @Override
    public AbTestStore contextStore() {
        return abTestStoreProvider.get();
    }

    @Override
    public ChatMessageInteractor chatMessageInteractor() {
        EventBus eventBus = appComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        FeatureToggleManager featureToggleManager = featureToggleManagerProvider.get();
        // A new ChatMessageStore is created per call. It is a separate object from the one
        // chatProcessor2 builds.
        ChatMessageStore chatMessageStore = new ChatMessageStore();
        return new ChatMessageInteractor(eventBus, featureToggleManager, chatMessageStore);
    }

    @Override
    public ProductUploader productUploader() {
        return productUploaderProvider.get();
    }

    @Override
    public void injectFollowCounter(FollowCounter followCounter) {
        // Fills only the store field of an existing FollowCounter. Calling it again replaces the
        // store with whatever the provider returns then.
        FollowCounter_MembersInjector.injectMStore(followCounter, followStoreProvider.get());
    }

    @Override
    public OrderNotificationProcessor.Handler notificationProcessor() {
        EventBus eventBus = appComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        // OrderNotiStore is new per call. The OrderListStore comes from its provider and is what
        // the handler shares with other users of that provider.
        OrderNotiStore orderNotiStore = new OrderNotiStore();
        OrderListStore orderListStore = orderListStoreProvider.get();
        return new OrderNotificationProcessor.Handler(
            eventBus,
            orderNotiStore,
            orderListStore);
    }

    @Override
    public ConversationInfoStore2 conversationInfoStore() {
        return conversationInfoStoreProvider.get();
    }

    @Override
    public ChatMessageProcessor.Handler chatProcessor2() {
        EventBus eventBus = appComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        // ChatStore and ChatMessageStore are new on every call. The badge store, resync manager
        // and user info come from providers, so only those can be shared with other handlers.
        ChatStore chatStore = new ChatStore();
        ChatMessageStore chatMessageStore = new ChatMessageStore();
        ChatBadgeStore chatBadgeStore = chatBadgeStoreProvider.get();
        ChatBadgeResyncManager manager = managerProvider.get();
        ProfileSyncInteractor profileSyncInteractor = profileSyncInteractor();
        UserInfo userInfo = userInfoProvider.get();
        ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = chatBadgeUpdateInteractor();
        return new ChatMessageProcessor.Handler(eventBus, chatStore, chatMessageStore, chatBadgeStore, manager,
                profileSyncInteractor, userInfo, chatBadgeUpdateInteractor);
    }

    @Override
    public OrderRateProcessor.OrderRateStores orderProcessor2() {
        // Wraps the order store from its provider; a new wrapper is created per call.
        return new OrderRateProcessor.OrderRateStores(orderStoreProvider.get());
    }

    @Override
    public SearchKeywordsProcessor.Handler searchKeywordsProcessor() {
        return new SearchKeywordsProcessor.Handler(searchKeywordsStore.get());
    }

    @Override
    public TrackLogManager trackLogManager() {
        return trackLogManagerProvider.get();
    }

    @Override
    public ResendMessageInteractor resendMessageInteractor() {
        EventBus eventBus = appComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        // The resender receives its own new ChatStore together with the application JobManager, so
        // resends are queued on the shared job manager.
        ChatStore chatStore = new ChatStore();
        JobManager jobManager = appComponent.jobManager();
        Objects.requireNonNull(jobManager, "Cannot return null from a non-@Nullable component method");
        ChatMessageResender resender = new ChatMessageResender(chatStore, jobManager);
        return new ResendMessageInteractor(eventBus, resender);
    }

    @Override
    public BaseFileHandler fileAddon() {
        BaseFileHandler fileHandler = appComponent.fileAddon();
        Objects.requireNonNull(fileHandler, "Cannot return null from a non-@Nullable component method");
        return fileHandler;
    }

    @Override
    public AccountApi accountApi() {
        AccountApi accountApi = appComponent.accountApi();
        Objects.requireNonNull(accountApi, "Cannot return null from a non-@Nullable component method");
        return accountApi;
    }

    @Override
    public FeatureComponentContext marketplaceComponents() {
        FeatureComponentContext context = appComponent.marketplaceComponents();
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
        return context;
    }

    @Override
    public MatchAttributeProcessor.Handler networkSyncProcessor() {
        EventBus eventBus = appComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        UiEventBus uiEventBus = appComponent.uiEventBus();
        Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        // A fresh MatchAttributeStore for each handler. Both buses are checked separately because
        // a null in either would otherwise surface only inside the handler.
        MatchAttributeStore matchAttributeStore = new MatchAttributeStore();
        return new MatchAttributeProcessor.Handler(eventBus, uiEventBus, matchAttributeStore);
    }

    @Override
    public PendingStore pendingStore() {
        return pendingStoreProvider.get();
    }

    @Override
    public FollowCounter getFollowCounter() {
        return followCounterProvider.get();
    }

    @Override
    public ReactEventProcessor.Handler reactProcessor() {
        EventBus eventBus = appComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        // A new handler per call; its only dependency is the general event bus.
        return new ReactEventProcessor.Handler(eventBus);
    }

    /**
     * Builds the login-success handler from the user, device, data and setting stores plus
     * interactors for friends, following, profile sync, coins, red dots and biz-chat read marking.
     */
    @Override
    public LoginProcessor.LoginSuccessHandler loginProcessor() {
        UserInfo userInfo = userInfoProvider.get();
        DeviceStore deviceStore = appComponent.deviceStore();
        Objects.requireNonNull(deviceStore, "Cannot return null from a non-@Nullable component method");
        DataStore dataStore = appComponent.dataStore();
        Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
        EventBus eventBus = appComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        ShopeeContactStore2 contactStore = friendCommonProvider.get();
        // GetFriendInfoInteractor, GetCoinInteractor, RedDotSyncInteractor and
        // MarkChatAsReadInteractor are all built inline. Every call therefore yields a handler
        // with its own interactor instances.
        GetFriendInfoInteractor getFriendInfoInteractor = new GetFriendInfoInteractor(eventBus, contactStore);
        FollowingInteractor followingInteractor = followingInteractor();
        SettingConfigStore settingConfigStore = appComponent.settingConfigStore();
        Objects.requireNonNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
        ProfileSyncInteractor profileSyncInteractor = profileSyncInteractor();
        // Each sub-interactor does its own eventBus() lookup and null check. This keeps each block
        // self-contained, so one block can be moved or removed without leaving another value
        // unchecked.
        EventBus coinEventBus = appComponent.eventBus();
        Objects.requireNonNull(coinEventBus, "Cannot return null from a non-@Nullable component method");
        CoinApi coinApi = coinApiProvider.get();
        MeCounter meCounter = meCounterProvider.get();
        GetCoinInteractor getCoinInteractor = new GetCoinInteractor(coinEventBus, coinApi, meCounter);
        ApplicationState applicationState = appComponent.applicationState();
        Objects.requireNonNull(applicationState, "Cannot return null from a non-@Nullable component method");
        EventBus redDotEventBus = appComponent.eventBus();
        Objects.requireNonNull(redDotEventBus, "Cannot return null from a non-@Nullable component method");
        ShopeeVideoRedDotApi redDotApi = redDotApiProvider.get();
        FeatureToggleManager redDotToggleManager = featureToggleManagerProvider.get();
        RedDotSyncInteractor redDotSyncInteractor = new RedDotSyncInteractor(applicationState, redDotEventBus,
                redDotApi, redDotToggleManager);
        ChatBadgeStore chatBadgeStore = chatBadgeStoreProvider.get();
        ClientStatsSyncManager clientStatsSyncManager = appComponent.clientStatsSyncManager();
        Objects.requireNonNull(clientStatsSyncManager, "Cannot return null from a non-@Nullable component method");
        BizChatBadgeStore bizChatBadgeStore = bizChatBadgeStoreProvider.get();
        EventBus markReadEventBus = appComponent.eventBus();
        Objects.requireNonNull(markReadEventBus, "Cannot return null from a non-@Nullable component method");
        BizChatApi bizChatApi = appComponent.bizChatApi();
        Objects.requireNonNull(bizChatApi, "Cannot return null from a non-@Nullable component method");
        // This is the second bizChatBadgeStoreProvider.get() call in this method. Whether the
        // handler and MarkChatAsReadInteractor share one store depends on that provider, not on
        // this code.
        BizChatBadgeStore markReadBadgeStore = bizChatBadgeStoreProvider.get();
        MarkChatAsReadInteractor markChatAsReadInteractor = new MarkChatAsReadInteractor(markReadEventBus,
                bizChatApi, markReadBadgeStore);
        FeatureToggleManager featureToggleManager = featureToggleManagerProvider.get();
        // All fourteen collaborators are resolved before the handler is constructed. A null from
        // any appComponent getter aborts with a NullPointerException above, so a partly wired
        // LoginSuccessHandler is never returned.
        return new LoginProcessor.LoginSuccessHandler(userInfo, deviceStore, dataStore, getFriendInfoInteractor,
                followingInteractor, settingConfigStore, profileSyncInteractor, getCoinInteractor,
                redDotSyncInteractor, chatBadgeStore, clientStatsSyncManager, bizChatBadgeStore,
                markChatAsReadInteractor, featureToggleManager);
    }

    @Override
    public SubAccountChatProcessor.SubAccountStores chatDataProcessor() {
        // The three stores come from providers and the bus from appComponent. Only the bus is
        // null-checked here.
        SubAccountSyncStore subAccountSyncStore = subAccountSyncStoreProvider.get();
        ChatMessageRouter chatMessageRouter = chatMessageRouterProvider.get();
        UnreadConvStore unreadConvStore = unreadConvStoreProvider.get();
        EventBus eventBus = appComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        return new SubAccountChatProcessor.SubAccountStores(subAccountSyncStore, chatMessageRouter,
                unreadConvStore, eventBus);
    }

    @Override
    public ShareHelper shareAddon() {
        ShareHelper shareHelper = appComponent.shareAddon();
        Objects.requireNonNull(shareHelper, "Cannot return null from a non-@Nullable component method");
        return shareHelper;
    }

    @Override
    public PushNotificationProcessor.Handler pushNotificationProcessor() {
        // This handler is wired to the UI event bus, not the general event bus the other
        // processors use.
        UiEventBus uiEventBus = appComponent.uiEventBus();
        Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        UserInfo userInfo = userInfoProvider.get();
        DataStore dataStore = appComponent.dataStore();
        Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
        return new PushNotificationProcessor.Handler(uiEventBus, userInfo, dataStore);
    }

    /**
     * Raw Provider. get() returns Object, so the consumer casts it to ConversationApi. The value
     * is fetched lazily: appComponent.conversationApi() is called and null-checked on every get(),
     * not when this provider is created.
     */
    public static class SubAccountNetworkProvider implements Provider {
        public final ApplicationComponent2 appComponent;

        public SubAccountNetworkProvider(ApplicationComponent2 appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            ConversationApi conversationApi = appComponent.conversationApi();
            Objects.requireNonNull(conversationApi, "Cannot return null from a non-@Nullable component method");
            return conversationApi;
        }
    }

    /**
     * Same lazy pattern as SubAccountNetworkProvider; each get() returns
     * appComponent.themeStore().
     */
    public static class ThemeStoreProvider implements Provider {
        public final ApplicationComponent2 appComponent;

        public ThemeStoreProvider(ApplicationComponent2 appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            ThemeStore store = appComponent.themeStore();
            Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
            return store;
        }
    }

    /**
     * Each get() returns appComponent.aegisEncryptor(), so consumers must cast to AegisEncryptor.
     */
    public static class ManagerProvider implements Provider {
        public final ApplicationComponent2 appComponent;

        public ManagerProvider(ApplicationComponent2 appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            AegisEncryptor encryptor = appComponent.aegisEncryptor();
            Objects.requireNonNull(encryptor, "Cannot return null from a non-@Nullable component method");
            return encryptor;
        }
    }

    /**
     * Each get() returns appComponent.rnConfigProvider(), typed as RnConfigProvider after the
     * cast.
     */
    public static class RnConfig implements Provider {
        public final ApplicationComponent2 appComponent;

        public RnConfig(ApplicationComponent2 appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            RnConfigProvider config = appComponent.rnConfigProvider();
            Objects.requireNonNull(config, "Cannot return null from a non-@Nullable component method");
            return config;
        }
    }

    /**
     * Each get() returns appComponent.chatApi(); the consumer casts to ChatApi.
     */
    public static class HttpApiProvider implements Provider {
        public final ApplicationComponent2 appComponent;

        public HttpApiProvider(ApplicationComponent2 appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            ChatApi chatApi = appComponent.chatApi();
            Objects.requireNonNull(chatApi, "Cannot return null from a non-@Nullable component method");
            return chatApi;
        }
    }

    /**
     * Each get() returns appComponent.configStore(), a ConfigStore, not a DataStore.
     */
    public static class DataStoreProvider implements Provider {
        public final ApplicationComponent2 appComponent;

        public DataStoreProvider(ApplicationComponent2 appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            ConfigStore configStore = appComponent.configStore();
            Objects.requireNonNull(configStore, "Cannot return null from a non-@Nullable component method");
            return configStore;
        }
    }

    /**
     * Each get() returns appComponent.settingConfigStore().
     */
    public static class SettingConfigStoreProvider implements Provider {
        public final ApplicationComponent2 appComponent;

        public SettingConfigStoreProvider(ApplicationComponent2 appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            SettingConfigStore store = appComponent.settingConfigStore();
            Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
            return store;
        }
    }

    /**
     * Each get() returns appComponent.dataStore(), a DataStore.
     */
    public static class AccountStoreProvider implements Provider {
        public final ApplicationComponent2 appComponent;

        public AccountStoreProvider(ApplicationComponent2 appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            DataStore dataStore = appComponent.dataStore();
            Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
            return dataStore;
        }
    }

    /**
     * Each get() returns the application's OkHttpClient from appComponent.okHttpClient().
     */
    public static class OkHttpClientProvider2 implements Provider {
        public final ApplicationComponent2 appComponent;

        public OkHttpClientProvider2(ApplicationComponent2 appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            OkHttpClient client = appComponent.okHttpClient();
            Objects.requireNonNull(client, "Cannot return null from a non-@Nullable component method");
            return client;
        }
    }

    /**
     * Each get() returns appComponent.retrofit() unchanged, typed as retrofit2.d0.
     */
    public static class RetrofitProvider implements Provider {
        public final ApplicationComponent2 appComponent;

        public RetrofitProvider(ApplicationComponent2 appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            retrofit2.Retrofit retrofit = appComponent.retrofit();
            Objects.requireNonNull(retrofit, "Cannot return null from a non-@Nullable component method");
            return retrofit;
        }
    }

    /**
     * Each get() returns appComponent.applicationState(), an ApplicationState.
     */
    public static class AppConfigProvider implements Provider {
        public final ApplicationComponent2 appComponent;

        public AppConfigProvider(ApplicationComponent2 appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            ApplicationState applicationState = appComponent.applicationState();
            Objects.requireNonNull(applicationState, "Cannot return null from a non-@Nullable component method");
            return applicationState;
        }
    }

    /**
     * Each get() returns appComponent.chatUnreadCounter(), a ChatUnreadCounter.
     */
    public static class AppDataProvider implements Provider {
        public final ApplicationComponent2 appComponent;

        public AppDataProvider(ApplicationComponent2 appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            ChatUnreadCounter counter = appComponent.chatUnreadCounter();
            Objects.requireNonNull(counter, "Cannot return null from a non-@Nullable component method");
            return counter;
        }
    }

    /**
     * Each get() returns appComponent.activityLifecycleTracker().
     */
    public static class BaseComponentProvider implements Provider {
        public final ApplicationComponent2 appComponent;

        public BaseComponentProvider(ApplicationComponent2 appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            ActivityLifecycleTracker tracker = appComponent.activityLifecycleTracker();
            Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable component method");
            return tracker;
        }
    }

    /**
     * Each get() returns appComponent.eventBus(), the general bus, not the UI bus.
     */
    public static class EventBusProvider implements Provider {
        public final ApplicationComponent2 appComponent;

        public EventBusProvider(ApplicationComponent2 appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            EventBus eventBus = appComponent.eventBus();
            Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
            return eventBus;
        }
    }

    /**
     * Each get() returns appComponent.accountApi(), an AccountApi.
     */
    public static class ApiServiceProvider implements Provider {
        public final ApplicationComponent2 appComponent;

        public ApiServiceProvider(ApplicationComponent2 appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            AccountApi accountApi = appComponent.accountApi();
            Objects.requireNonNull(accountApi, "Cannot return null from a non-@Nullable component method");
            return accountApi;
        }
    }

    /**
     * Each get() returns appComponent.keyValueStore(), a KeyValueStore.
     */
    public static class DataStoreProvider2 implements Provider {
        public final ApplicationComponent2 appComponent;

        public DataStoreProvider2(ApplicationComponent2 appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            KeyValueStore keyValueStore = appComponent.keyValueStore();
            Objects.requireNonNull(keyValueStore, "Cannot return null from a non-@Nullable component method");
            return keyValueStore;
        }
    }

    /**
     * Each get() returns appComponent.permissionService(), a PermissionServiceImpl.
     */
    public static class PermissionsProvider implements Provider {
        public final ApplicationComponent2 appComponent;

        public PermissionsProvider(ApplicationComponent2 appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            PermissionServiceImpl permissionService = appComponent.permissionService();
            Objects.requireNonNull(permissionService, "Cannot return null from a non-@Nullable component method");
            return permissionService;
        }
    }

    /**
     * Each get() returns appComponent.locationCallback().
     */
    public static class LocationProvider implements Provider {
        public final ApplicationComponent2 appComponent;

        public LocationProvider(ApplicationComponent2 appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            LocationCallback locationCallback = appComponent.locationCallback();
            Objects.requireNonNull(locationCallback, "Cannot return null from a non-@Nullable component method");
            return locationCallback;
        }
    }

    /**
     * Each get() returns appComponent.permissionStore(), a PermissionStore.
     */
    public static class LocalStoreProvider implements Provider {
        public final ApplicationComponent2 appComponent;

        public LocalStoreProvider(ApplicationComponent2 appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            PermissionStore permissionStore = appComponent.permissionStore();
            Objects.requireNonNull(permissionStore, "Cannot return null from a non-@Nullable component method");
            return permissionStore;
        }
    }

    /**
     * Each get() returns appComponent.homeHelper().
     */
    public static class HomeHelperProvider implements Provider {
        public final ApplicationComponent2 appComponent;

        public HomeHelperProvider(ApplicationComponent2 appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            HomeHelper homeHelper = appComponent.homeHelper();
            Objects.requireNonNull(homeHelper, "Cannot return null from a non-@Nullable component method");
            return homeHelper;
        }
    }

    /**
     * Each get() returns appComponent.deviceStore(). loginProcessor calls the same getter
     * directly.
     */
    public static class DeviceStoreProvider implements Provider {
        public final ApplicationComponent2 appComponent;

        public DeviceStoreProvider(ApplicationComponent2 appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            DeviceStore deviceStore = appComponent.deviceStore();
            Objects.requireNonNull(deviceStore, "Cannot return null from a non-@Nullable component method");
            return deviceStore;
        }
    }

    /**
     * Collects the two inputs the component needs. The setters can be called in any order and more
     * than once; the last value set is the one build() uses.
     */
    public static final class Builder {
        public UserModule appComponent;
        public ApplicationComponent2 application;

        /**
         * The marker argument is neither stored nor read.
         */
        public Builder(ConstructorMarker marker) {}

        /**
         * Both fields go through Preconditions.checkBuilderRequirement before the component is
         * constructed. setAppUserModule accepts null itself, so this is the only place the module
         * is examined.
         */
        public UserComponent build() {
            Preconditions.checkBuilderRequirement(appComponent, UserModule.class);
            Preconditions.checkBuilderRequirement(application, ApplicationComponent2.class);
            return new AppUserComponentImpl(appComponent, application, null);
        }

        public Builder setAppUserModule(UserModule appUserModule) {
            // No null check here; the module is first examined in build().
            this.appComponent = appUserModule;
            return this;
        }

        public Builder setApplicationComponent(ApplicationComponent2 appComponent) {
            // Unlike setAppUserModule, this rejects null at once, so the NullPointerException
            // names the caller that passed it rather than build().
            Objects.requireNonNull(appComponent);
            this.application = appComponent;
            return this;
        }
    }
}
