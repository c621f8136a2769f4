package com.dalveren.app.appuser;

import com.renvemex.network.app.client.TcpRetryTimer;
import com.dalveren.addon.authentication.AuthenticationModule;
import com.dalveren.addon.datapoint.DataPointModule;
import com.dalveren.addon.installedchecker.InstalledCheckerConfig;
import com.dalveren.addon.modeldownloader.ModelDownloaderModule;
import com.dalveren.addon.permissions.impl.PermissionServiceImpl2;
import com.dalveren.addon.socialaccount.SocialAccountManager;
import com.dalveren.app.application.ApplicationComponent2;
import com.dalveren.app.data.AccountRequestAdapter;
import com.dalveren.app.data.ChatUnreadCounter;
import com.dalveren.app.data.ShopDetailStore;
import com.dalveren.app.data.store.ActionContentStore;
import com.dalveren.app.data.store.ActionStore;
import com.dalveren.app.data.store.ActivityStore;
import com.dalveren.app.data.store.BlackListStore;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.ChatCounterStore;
import com.dalveren.app.data.store.ChatMessageStore;
import com.dalveren.app.data.store.CheckoutItemStore;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.OrderNotiStore;
import com.dalveren.app.data.store.OrderStore;
import com.dalveren.app.data.store.ProductUploadStore;
import com.dalveren.app.data.store.RecContactStore;
import com.dalveren.app.data.store.SessionUserMap;
import com.dalveren.app.data.store.UnRepliedChatStore;
import com.dalveren.app.data.store.UserBriefStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.store.UserProfileStore;
import com.dalveren.app.data.store.bizchat.BizChatMessageStore;
import com.dalveren.app.data.store.bizchat.BizChatStore;
import com.dalveren.app.data.store.order.OrderDetailStore;
import com.dalveren.app.data.store.order.OrderIdCacheStore;
import com.dalveren.app.data.store.order.OrderListStore;
import com.dalveren.app.data.store.order.ReturnItemStore;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.app.data.viewmodel.MeCounter;
import com.dalveren.app.data.viewmodel.MeCounter_MembersInjector;
import com.dalveren.app.domain.interactor.UpdateUserProfileInteractor;
import com.dalveren.app.domain.interactor.UpdateUserProfileV2Interactor;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.domain.interactor.chat.MarkVideoAsFailedInteractor;
import com.dalveren.app.domain.interactor.friends.FriendsChatInteractor;
import com.dalveren.app.domain.interactor.order.GetUnpaidOrderInteractor;
import com.dalveren.app.inappupdate.InAppUpdateApi;
import com.dalveren.app.manager.ChatBadgeResyncManager;
import com.dalveren.app.manager.ServerUrlManager;
import com.dalveren.app.manager.UserSessionManager;
import com.dalveren.app.network.http.api.AccountApi;
import com.dalveren.app.network.http.api.ApiService;
import com.dalveren.app.network.http.api.CartApi;
import com.dalveren.app.network.http.api.ChatPacketApi;
import com.dalveren.app.network.http.api.NotificationApi;
import com.dalveren.app.network.processors.GetWalletProcessor;
import com.dalveren.app.network.processors.NotifyProcessor;
import com.dalveren.app.network.processors.OrderSyncProcessor;
import com.dalveren.app.network.processors.UserBriefProcessor;
import com.dalveren.app.network.processors.action.ActionFolderPreviewProcessor;
import com.dalveren.app.network.processors.bizchat.BizChatArrivalProcessor;
import com.dalveren.app.network.processors.chat.BizChatClearedProcessor;
import com.dalveren.app.network.processors.chat.BizChatSendProcessor;
import com.dalveren.app.network.processors.notification.UnpaidOrderNotiProcessor;
import com.dalveren.app.network.processors.notification.WalletBarProcessor;
import com.dalveren.app.network.processors.notification.chatnoti.UnRepliedChatFilterProcessor;
import com.dalveren.app.network.processors.order.ReturnRefundListProcessor;
import com.dalveren.app.network.request.login.util.LoginRequestSender;
import com.dalveren.app.react.modules.app.data.RnConfigProvider;
import com.dalveren.app.tracking.LoginEventTracker;
import com.dalveren.app.ui.base.ActivityLifecycleTracker;
import com.dalveren.app.ui.datapoint.DataPointCollector;
import com.dalveren.app.ui.datapoint.sources.DataPointSource;
import com.dalveren.app.ui.follow.following.FollowingListStore;
import com.dalveren.app.ui.home.helper.HomeDeviceHelper;
import com.dalveren.app.ui.home.native_home.compzip.CompZipManager;
import com.dalveren.app.ui.subaccount.data.network.processors.SubAccountMassReadProcessor;
import com.dalveren.app.ui.subaccount.data.store.ConversationNameResolver;
import com.dalveren.app.ui.subaccount.data.store.PendingMessageStore;
import com.dalveren.app.ui.subaccount.data.store.SubAccountConvIdStore;
import com.dalveren.app.ui.subaccount.data.store.SubAccountConvNameStore;
import com.dalveren.app.ui.subaccount.data.store.SubAccountConversationStore;
import com.dalveren.app.ui.subaccount.jobs.SAToBuyerSendChatJob;
import com.dalveren.app.util.CrashReporter;
import com.dalveren.app.util.DataEventBus;
import com.dalveren.app.util.DiskSpeedTester;
import com.dalveren.app.util.NetworkState;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.app.util.datastore.UserDataStore;
import com.dalveren.app.web.processor.FabTabProcessor;
import com.dalveren.app.web.processor.FollowUserProcessor;
import com.dalveren.app.web.processor.ReturnUpdateProcessor;
import com.dalveren.app.web.processor.TobLoginProcessor;
import com.dalveren.app.web.processor.UpdateUserInfoProcessor;
import com.dalveren.arch.network.store.ShopeeNetworkDataStore;
import com.dalveren.friendcommon.external.module.baseinterface.ShopeeContactStore2;
import com.dalveren.plugins.accountfacade.AccountFacadeHandler;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.sharing.Sharing;
import com.dalveren.social.instagram.InstagramClient;
import com.dalveren.social.twitter.TwitterAuthManager;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

// User-scoped component: hands out user-session dependencies, building per-call objects
// and delegating app-wide ones to the application component.
public final class AppUserComponentImpl implements UserComponent {
    /**
     * Every delegating method below calls this component on each request and keeps no copy of its
     * own, so whatever lifetime the application component gives an object is the lifetime callers
     * see here.
     */
    public final ApplicationComponent2 appComponent;
    /**
     * Getters backed by these providers return whatever the provider yields. Whether that is one
     * shared instance or a new one per call depends on how the provider is built, not on this
     * class.
     */
    public Provider<UserInfo> userInfoProvider;
    public Provider<ChatCounterStore> chatMessageStoreProvider;
    public Provider<UserDataStore> userDataStoreProvider;
    public Provider<ActionStore> actionStoreProvider;
    public Provider<ActivityStore> activityStoreProvider;
    public Provider<ActivityCounter> activityCounterProvider;
    public Provider<FollowCounter> followCounterProvider;
    public Provider<ChatBadgeStore> chatBadgeStoreProvider;
    public Provider<NotificationApi> notificationApiProvider;
    public Provider<ChatBadgeResyncManager> managerProvider;
    public Provider<UnRepliedChatStore> unRepliedChatStoreProvider;
    public Provider<ShopeeContactStore2> friendCommonProvider;
    public Provider<MeCounter> meCounterProvider;
    public Provider<SubAccountConversationStore> subAccountConversationStoreProvider;
    public Provider<SubAccountConvIdStore> subAccountConvIdStoreProvider;
    public Provider<OrderListStore> orderListStoreProvider;
    public Provider<OrderStore> orderStoreProvider;
    public Provider<SubAccountConvNameStore> subAccountConvNameStoreProvider;
    public Provider<BlackListStore> blackListStoreProvider;
    public Provider<SessionUserMap> sessionUserMapProvider;
    public Provider<UserSessionManager> userSessionManagerProvider;
    public Provider<OkHttpClient> okHttpClientProvider;
    public Provider<InstagramClient> instagramClient;
    public Provider<TwitterAuthManager> twitterAuthManagerProvider;
    public Provider<SocialAccountManager> socialAccountManagerProvider;
    public Provider<AuthenticationModule> authenticationProvider;
    public Provider<LoginRequestSender> loginUtilProvider;
    public Provider<FollowingListStore> followingListStoreProvider;
    public Provider<DataPointSource> dataPointSourceProvider;
    public Provider<DataPointCollector> dataPointCollectorProvider;
    public Provider<DataPointModule> dataPointModuleProvider;
    public Provider<ModelDownloaderModule> modelDownloaderModuleProvider;
    public Provider<AccountFacadeHandler> accountFacadeProvider;

    /**
     * Adapts the application component's permission service to a raw Provider. Since get() returns
     * Object, callers must cast to PermissionServiceImpl2 themselves, and a wrong cast fails only
     * at runtime.
     */
    public static class PermissionsProvider implements Provider {
        public final ApplicationComponent2 appComponent;

        public PermissionsProvider(ApplicationComponent2 appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            // This looks the service up again on every get(). Nothing is cached here, so repeated
            // calls return whatever the application component returns each time.
            PermissionServiceImpl2 service = appComponent.permissionService();
            // A null from the application component throws NullPointerException here with this
            // message, so the failure shows up at lookup time rather than later at first use. The
            // other adapters and delegating getters follow the same rule.
            Objects.requireNonNull(service, "Cannot return null from a non-@Nullable component method");
            return service;
        }
    }

    /**
     * Raw Provider that yields the ActivityLifecycleTracker. It returns the same tracker
     * baseUiModule() hands out, since both ask the application component.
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
     * Raw Provider yielding the RnConfigProvider. It throws on null and caches nothing.
     */
    public static class ReactAppDataProvider implements Provider {
        public final ApplicationComponent2 appComponent;

        public ReactAppDataProvider(ApplicationComponent2 appComponent) {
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
     * Raw Provider yielding the HomeDeviceHelper. It throws on null and caches nothing.
     */
    public static class HomeHelperProvider implements Provider {
        public final ApplicationComponent2 component;

        public HomeHelperProvider(ApplicationComponent2 component) {
            this.component = component;
        }

        @Override
        public Object get() {
            HomeDeviceHelper helper = component.homeDeviceHelper();
            Objects.requireNonNull(helper, "Cannot return null from a non-@Nullable component method");
            return helper;
        }
    }

    /**
     * Raw Provider yielding the DataEventBus. Every dependency bundle below that takes a bus asks
     * the application component in the same way, so all of them receive the same bus it returns.
     */
    public static class EventBusProvider implements Provider {
        public final ApplicationComponent2 component;

        public EventBusProvider(ApplicationComponent2 component) {
            this.component = component;
        }

        @Override
        public Object get() {
            DataEventBus eventBus = component.dataEventBus();
            Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
            return eventBus;
        }
    }

    /**
     * Go by the type, not the class name: this yields a DeviceStore.
     */
    public static class DataStoreProvider implements Provider {
        public final ApplicationComponent2 appComponent;

        public DataStoreProvider(ApplicationComponent2 appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            DeviceStore store = appComponent.deviceStore();
            Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
            return store;
        }
    }

    /**
     * Go by the type, not the class name: this yields a DataStore, the same object
     * updateUserInfoProcessor() passes on.
     */
    public static class AccountStoreProvider implements Provider {
        public final ApplicationComponent2 appComponent;

        public AccountStoreProvider(ApplicationComponent2 appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            DataStore store = appComponent.dataStore();
            Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
            return store;
        }
    }

    /**
     * Raw Provider yielding the ApiService. It throws on null and caches nothing.
     */
    public static class ApiServiceProvider implements Provider {
        public final ApplicationComponent2 appComponent;

        public ApiServiceProvider(ApplicationComponent2 appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            ApiService api = appComponent.apiService();
            Objects.requireNonNull(api, "Cannot return null from a non-@Nullable component method");
            return api;
        }
    }

    /**
     * Each call builds a new interactor with its own new OrderDetailStore and CheckoutItemStore.
     * Two bundles from separate calls therefore share only the event bus and the order API.
     */
    @Override
    public UnpaidOrderNotiProcessor.CheckoutDependencies notificationOrderProcessor() {
        return new UnpaidOrderNotiProcessor.CheckoutDependencies(
                new GetUnpaidOrderInteractor(
                        Objects.requireNonNull(
                                appComponent.dataEventBus(),
                                "Cannot return null from a non-@Nullable component method"),
                        Objects.requireNonNull(
                                appComponent.orderApi(),
                                "Cannot return null from a non-@Nullable component method"),
                        new OrderDetailStore(),
                        new CheckoutItemStore()));
    }

    /**
     * Returns a new store on every call, unlike getUserLoginStore(), which returns the application
     * component's object.
     */
    @Override
    public ChatMessageStore getChatMessageStore() {
        return new ChatMessageStore();
    }

    /**
     * The login store comes from the application component, so it is not tied to this user
     * component and is shared with anything else that asks the application component.
     */
    @Override
    public UserLoginStore getUserLoginStore() {
        return Objects.requireNonNull(
                appComponent.userLoginStore(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public CompZipManager compZipHome() {
        return Objects.requireNonNull(
                appComponent.compZipManager(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * The action store comes from its provider, while the content store is built new each time.
     * Only the former can be shared with other callers.
     */
    @Override
    public ActionFolderPreviewProcessor.Dependencies actionProcessor() {
        return new ActionFolderPreviewProcessor.Dependencies(
                Objects.requireNonNull(
                        appComponent.dataEventBus(),
                        "Cannot return null from a non-@Nullable component method"),
                this.actionStoreProvider.get(),
                new ActionContentStore(),
                getNotiHelper());
    }

    @Override
    public Sharing sharingModule() {
        return Objects.requireNonNull(
                appComponent.sharing(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public TwitterAuthManager getTwitterClient() {
        return this.twitterAuthManagerProvider.get();
    }

    /**
     * The ReturnItemStore is new per call, and the order list store comes from its provider.
     */
    @Override
    public ReturnRefundListProcessor.ReturnRefundListStores orderProcessor() {
        return new ReturnRefundListProcessor.ReturnRefundListStores(
                Objects.requireNonNull(
                        appComponent.dataEventBus(),
                        "Cannot return null from a non-@Nullable component method"),
                new ReturnItemStore(),
                this.orderListStoreProvider.get());
    }

    @Override
    public UnRepliedChatStore getUnRepliedChatStore() {
        return this.unRepliedChatStoreProvider.get();
    }

    @Override
    public ActivityCounter getActivityCounter() {
        return this.activityCounterProvider.get();
    }

    @Override
    public LoginRequestSender getLoginRequestSender() {
        return this.loginUtilProvider.get();
    }

    @Override
    public BlackListStore getBlackListStore() {
        return this.blackListStoreProvider.get();
    }

    @Override
    public FollowUserProcessor.FollowUserDeps webProcessor() {
        return new FollowUserProcessor.FollowUserDeps(
                Objects.requireNonNull(
                        appComponent.dataEventBus(),
                        "Cannot return null from a non-@Nullable component method"),
                new RecContactStore());
    }

    @Override
    public AccountFacadeHandler getAccountFacadeClient() {
        return this.accountFacadeProvider.get();
    }

    @Override
    public OrderStore getOrderStore() {
        return this.orderStoreProvider.get();
    }

    /**
     * Both stores are new on each call and are not shared with bizChatClearedProcessor() or
     * bizChatArrivalProcessor(), which build their own.
     */
    @Override
    public BizChatSendProcessor.BizChatSendStores bizChatProcessor() {
        return new BizChatSendProcessor.BizChatSendStores(new BizChatStore(), new BizChatMessageStore());
    }

    @Override
    public InAppUpdateApi inAppUpdate() {
        return Objects.requireNonNull(
                appComponent.inAppUpdateApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public MarkVideoAsFailedInteractor getMarkVideoAsFailedInteractor() {
        return new MarkVideoAsFailedInteractor(
                Objects.requireNonNull(
                        appComponent.dataEventBus(),
                        "Cannot return null from a non-@Nullable component method"),
                new ChatMessageStore());
    }

    /**
     * Fills the job's fields directly. This method does not check whether a field was already set,
     * so calling it twice replaces every field with freshly built objects.
     */
    @Override
    public void injectSAToBuyerSendChatJob(SAToBuyerSendChatJob instance) {
        // A new PendingMessageStore per injection, so each injected job holds its own store
        // instance.
        instance.messageStore = new PendingMessageStore();
        instance.chatMediaUploaderFactory = getChatFileUploaderFactory();
        instance.msgPreviewHelper = createSubAccountHelper();
        // Both conversation stores are read from their providers now, at injection time. The
        // resolver keeps these two objects and does not ask the providers again later.
        instance.convExtIdStore =
                new ConversationNameResolver(
                        this.subAccountConvIdStoreProvider.get(), this.subAccountConvNameStoreProvider.get());
        // The bus lookup comes last. If it throws, the fields above have already been assigned on
        // the instance.
        instance.dataEventBus =
                Objects.requireNonNull(
                        appComponent.dataEventBus(),
                        "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public com.dalveren.addon.actionsheet.ActionSheetConfig actionSheetAddon() {
        return Objects.requireNonNull(
                appComponent.actionSheetConfig(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ChatUnreadCounter dataModule() {
        return Objects.requireNonNull(
                appComponent.chatUnreadCounter(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public MeCounter getMeCounter() {
        return this.meCounterProvider.get();
    }

    @Override
    public ActivityLifecycleTracker baseUiModule() {
        return Objects.requireNonNull(
                appComponent.activityLifecycleTracker(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FriendsChatInteractor getFriendsChatInteractor() {
        return new FriendsChatInteractor(
                getChatHelper(),
                Objects.requireNonNull(
                        appComponent.dataEventBus(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public InstalledCheckerConfig installedCheckerAddon() {
        return Objects.requireNonNull(
                appComponent.installedCheckerConfig(),
                "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Sets MeCounter's fields through its members injector. Call it on an instance before that
     * instance uses its store or bus.
     */
    @Override
    public void injectMeCounter(MeCounter instance) {
        // The store comes from chatMessageStoreProvider, which is typed ChatCounterStore.
        MeCounter_MembersInjector.injectMStore(instance, this.chatMessageStoreProvider.get());
        MeCounter_MembersInjector.injectMEventBus(
                instance,
                Objects.requireNonNull(
                        appComponent.dataEventBus(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public CrashReporter getCrashReporter() {
        return Objects.requireNonNull(
                appComponent.crashReporter(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public InstagramClient getInstagramClient() {
        return this.instagramClient.get();
    }

    @Override
    public WalletBarProcessor.WalletBarDependencies notiProcessor() {
        return new WalletBarProcessor.WalletBarDependencies(
                Objects.requireNonNull(
                        appComponent.dataEventBus(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public ShopeeContactStore2 getFriendcommonModule() {
        return this.friendCommonProvider.get();
    }

    @Override
    public SessionUserMap getSessionUserMap() {
        return this.sessionUserMapProvider.get();
    }

    /**
     * Like bizChatProcessor(), this builds two new stores per call. Nothing cleared through one
     * holder's stores is the same object as another holder's.
     */
    @Override
    public BizChatClearedProcessor.BizChatStoreHolder bizChatClearedProcessor() {
        return new BizChatClearedProcessor.BizChatStoreHolder(
                new BizChatStore(), new BizChatMessageStore());
    }

    @Override
    public ChatBadgeResyncManager getChatBadgeResyncManager() {
        return this.managerProvider.get();
    }

    @Override
    public GetWalletProcessor.WalletDependencies walletProcessor() {
        return new GetWalletProcessor.WalletDependencies(
                Objects.requireNonNull(
                        appComponent.dataEventBus(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public AuthenticationModule getAuthenticationClient() {
        return this.authenticationProvider.get();
    }

    @Override
    public SubAccountMassReadProcessor subaccountProcessor() {
        return new SubAccountMassReadProcessor(this.subAccountConversationStoreProvider.get());
    }

    /**
     * The chat and message stores are new per call. The badge store and user info come from
     * providers, so sharing of those two follows the providers.
     */
    @Override
    public BizChatArrivalProcessor.ArrivalHandler bizChatArrivalProcessor() {
        BizChatArrivalProcessor.ArrivalHandler processor =
                new BizChatArrivalProcessor.ArrivalHandler(
                        Objects.requireNonNull(
                                appComponent.dataEventBus(),
                                "Cannot return null from a non-@Nullable component method"),
                        new BizChatStore(),
                        new BizChatMessageStore(),
                        this.bizChatBadgeStore.get(),
                        this.userInfoProvider.get());
        return processor;
    }

    @Override
    public OkHttpClient okHttpClient() {
        return Objects.requireNonNull(
                appComponent.okHttpClient(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public TcpRetryTimer beetalkNetworkClient() {
        return Objects.requireNonNull(
                appComponent.tcpRetryTimer(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ServerUrlManager getServerUrlManager() {
        return Objects.requireNonNull(
                appComponent.serverUrlManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DiskSpeedTester getDiskSpeedTester() {
        return Objects.requireNonNull(
                appComponent.diskSpeedTester(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * The event bus is looked up twice and checked each time, once for the outer interactor and
     * once for the V2 interactor. Both receive whatever the application component returns on those
     * two calls.
     */
    @Override
    public AccountRequestAdapter getAccountRequestAdapter() {
        return new AccountRequestAdapter(
                new UpdateUserProfileInteractor(
                        Objects.requireNonNull(
                                appComponent.dataEventBus(),
                                "Cannot return null from a non-@Nullable component method"),
                        new UserProfileStore(),
                        new UpdateUserProfileV2Interactor(
                                Objects.requireNonNull(
                                        appComponent.dataEventBus(),
                                        "Cannot return null from a non-@Nullable component method"),
                                this.userApiProvider.get())));
    }

    /**
     * The unread counter and the bus are both checked for null. If either is null, no interactor
     * is built.
     */
    @Override
    public ChatBadgeUpdateInteractor getChatBadgeUpdateInteractor() {
        return new ChatBadgeUpdateInteractor(
                getChatHelper(),
                this.userInfoProvider.get(),
                Objects.requireNonNull(
                        appComponent.chatUnreadCounter(),
                        "Cannot return null from a non-@Nullable component method"),
                Objects.requireNonNull(
                        appComponent.dataEventBus(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public FabTabProcessor.FabTabEventBusHolder fabTabProcessor() {
        return new FabTabProcessor.FabTabEventBusHolder(
                Objects.requireNonNull(
                        appComponent.dataEventBus(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public UserBriefProcessor.UserBriefDeps userBriefProcessor() {
        return new UserBriefProcessor.UserBriefDeps(
                Objects.requireNonNull(
                        appComponent.dataEventBus(),
                        "Cannot return null from a non-@Nullable component method"),
                new UserBriefStore());
    }

    @Override
    public LoginEventTracker getLoginEventTracker() {
        return this.loginEventTrackerProvider.get();
    }

    @Override
    public ReturnUpdateProcessor.ReturnUpdateDeps returnUpdateProcessor() {
        return new ReturnUpdateProcessor.ReturnUpdateDeps(
                Objects.requireNonNull(
                        appComponent.dataEventBus(),
                        "Cannot return null from a non-@Nullable component method"),
                new ReturnItemStore(),
                new OrderNotiStore());
    }

    /**
     * The user info is taken from its provider at call time. A bundle built before that provider
     * changes keeps the earlier value.
     */
    @Override
    public UpdateUserInfoProcessor.UpdateUserInfoDeps updateUserInfoProcessor() {
        return new UpdateUserInfoProcessor.UpdateUserInfoDeps(
                this.userInfoProvider.get(),
                Objects.requireNonNull(
                        appComponent.dataStore(),
                        "Cannot return null from a non-@Nullable component method"),
                Objects.requireNonNull(
                        appComponent.dataEventBus(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public ChatPacketApi getChatPacketApi() {
        return Objects.requireNonNull(
                appComponent.chatPacketApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ShopeeNetworkDataStore networkStore() {
        return Objects.requireNonNull(
                appComponent.networkDataStore(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public NetworkState getNetworkState() {
        return Objects.requireNonNull(
                appComponent.networkState(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public CartApi getCartApi() {
        return Objects.requireNonNull(
                appComponent.cartApi(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Unlike most bundles here, this one checks nothing for null: settings and tracking come from
     * providers as-is, and the four stores are new per call.
     */
    @Override
    public OrderSyncProcessor.OrderSyncStores orderSyncProcessor() {
        return new OrderSyncProcessor.OrderSyncStores(
                this.settingsStoreProvider.get(),
                new CheckoutItemStore(),
                new OrderDetailStore(),
                new OrderIdCacheStore(),
                new OrderNotiStore(),
                this.trackingManagerProvider.get());
    }

    @Override
    public NotifyProcessor.NotifyDeps notifyProcessor() {
        return new NotifyProcessor.NotifyDeps(
                Objects.requireNonNull(
                        appComponent.dataEventBus(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public UiEventBus getUiEventBus() {
        return Objects.requireNonNull(
                appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public AccountApi getAccountApi() {
        return this.accountApiProvider.get();
    }

    /**
     * The unreplied-chat store comes from the same provider as getUnRepliedChatStore(), so the
     * filter and direct callers see the same object whenever that provider returns a shared
     * instance.
     */
    @Override
    public UnRepliedChatFilterProcessor chatNotiProcessor() {
        return new UnRepliedChatFilterProcessor(
                this.unRepliedChatStoreProvider.get(),
                Objects.requireNonNull(
                        appComponent.dataEventBus(),
                        "Cannot return null from a non-@Nullable component method"),
                this.featureToggleManagerProvider.get());
    }

    @Override
    public TobLoginProcessor.TobLoginEventBusHolder tobLoginProcessor() {
        return new TobLoginProcessor.TobLoginEventBusHolder(
                Objects.requireNonNull(
                        appComponent.dataEventBus(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public ProductUploadStore getProductUploadStore() {
        return this.productUploadStoreProvider.get();
    }

    @Override
    public ShopDetailStore getShopDetailStore() {
        return this.shopDetailStoreProvider.get();
    }

    @Override
    public com.dalveren.arch.network.NetworkManager networkEngine() {
        return Objects.requireNonNull(
                appComponent.networkManager(), "Cannot return null from a non-@Nullable component method");
    }
}
