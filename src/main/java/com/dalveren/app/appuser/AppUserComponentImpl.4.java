package com.dalveren.app.appuser;

import com.path.android.jobqueue.JobManager;
import com.dalveren.addon.biometricauth.BiometricAuthModule;
import com.dalveren.addon.biometricauth.impl.store.BiometricAuthStore;
import com.dalveren.addon.clipboard.ClipboardModule;
import com.dalveren.addon.datastore.DataStoreComponent;
import com.dalveren.addon.filedownloader.FileDownloaderModule;
import com.dalveren.addon.filepreview.FilePreviewModule;
import com.dalveren.addon.firebaseid.FirebaseIdModule;
import com.dalveren.addon.firebasetracker.FirebaseTrackerModule;
import com.dalveren.addon.inappupdate.InAppUpdateDependencies;
import com.dalveren.addon.layoutinspector.LayoutInspectorModule;
import com.dalveren.addon.modeldownloader.ModelDownloaderModule2;
import com.dalveren.addon.permissions.PermissionsConfig;
import com.dalveren.addon.permissions.impl.PermissionServiceImpl;
import com.dalveren.addon.phonenumber.PhoneNumberModule;
import com.dalveren.addon.zenbedex.ZenbedexModule;
import com.dalveren.addon.userinfo.UserInfoModule;
import com.dalveren.app.application.AppSessionState;
import com.dalveren.app.application.ApplicationComponent2;
import com.dalveren.app.data.store.AccountStore;
import com.dalveren.app.data.store.ActivityIdStore;
import com.dalveren.app.data.store.ActivityStore;
import com.dalveren.app.data.store.AppConfigStore;
import com.dalveren.app.data.store.CartStore;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.ChatSettingsStore;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.EmailNotificationStore;
import com.dalveren.app.data.store.LoginConfigStore;
import com.dalveren.app.data.store.NotiSoundConfigStore;
import com.dalveren.app.data.store.NotificationSoundStore;
import com.dalveren.app.data.store.OrderListStore;
import com.dalveren.app.data.store.PermissionStore;
import com.dalveren.app.data.store.ReminderStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.SettingsStore;
import com.dalveren.app.data.store.ShopInfoStore;
import com.dalveren.app.data.store.SyncStateStore;
import com.dalveren.app.data.store.SyncTimeStore;
import com.dalveren.app.data.store.UnRepliedChatStore;
import com.dalveren.app.data.store.UserSessionStore;
import com.dalveren.app.data.store.WebConfigStore;
import com.dalveren.app.data.store.bottomtabbar.BottomTabBarStore;
import com.dalveren.app.data.store.jobdispatcher.DataPointJobConfigStore;
import com.dalveren.app.data.store.order.OrderDetailStore;
import com.dalveren.app.data.store.order.ReturnListStore;
import com.dalveren.app.data.viewmodel.ChatCounter;
import com.dalveren.app.data.viewmodel.ChatCounter_MembersInjector;
import com.dalveren.app.domain.interactor.ChatSettingsInteractor;
import com.dalveren.app.domain.interactor.UserSyncInteractor;
import com.dalveren.app.domain.interactor.chat.ChatSyncInteractor;
import com.dalveren.app.domain.interactor.chat.helper.ChatBadgeHelper;
import com.dalveren.app.manager.FileUploadManager;
import com.dalveren.app.network.http.api.AuthApi;
import com.dalveren.app.network.http.api.BannerApi;
import com.dalveren.app.network.http.api.ChatApi;
import com.dalveren.app.network.http.api.ItemApi;
import com.dalveren.app.network.http.api.NotificationApi;
import com.dalveren.app.network.http.api.OrderApi;
import com.dalveren.app.network.http.api.PromotionApi;
import com.dalveren.app.network.http.api.ShopApi;
import com.dalveren.app.network.http.api.UserApi;
import com.dalveren.app.network.processors.account.AccountProcessor;
import com.dalveren.app.network.processors.chatbadge.ChatBadgeProcessor;
import com.dalveren.app.network.processors.login.main.LoginProcessor;
import com.dalveren.app.network.processors.login.prelogin.PreLoginProcessor;
import com.dalveren.app.network.processors.notification.NotificationEventProcessor;
import com.dalveren.app.network.processors.notification.NotificationSyncProcessor;
import com.dalveren.app.network.processors.notification.activity.ActivityNotificationProcessor;
import com.dalveren.app.network.processors.notification.chatnoti.ChatNotificationProcessor;
import com.dalveren.app.network.processors.notification.reminder.ReminderProcessor;
import com.dalveren.app.network.processors.order.info.OrderInfoProcessor;
import com.dalveren.app.network.processors.sync.SyncProcessor;
import com.dalveren.app.network.processors.userinfo.UserInfoProcessor;
import com.dalveren.app.react.processor.event.ReactEventProcessor;
import com.dalveren.app.tracking.TrackingManager;
import com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore;
import com.dalveren.app.ui.base.ActivityLifecycleTracker;
import com.dalveren.app.ui.home.helper.HomeHelper;
import com.dalveren.app.ui.subaccount.data.network.SubAccountApi;
import com.dalveren.app.ui.subaccount.data.network.processors.ConversationInfoProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.UnreadConvProcessor;
import com.dalveren.app.ui.subaccount.data.store.ChatMessageRouter;
import com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore;
import com.dalveren.app.ui.subaccount.data.store.SubAccountJobStore;
import com.dalveren.app.ui.subaccount.data.store.SubAccountSettingStore;
import com.dalveren.app.ui.subaccount.data.store.SubAccountSyncStore;
import com.dalveren.app.ui.subaccount.data.store.UnreadConvStore;
import com.dalveren.app.ui.subaccount.jobs.SubAccountSyncJob;
import com.dalveren.app.ui.webview.WebResourceClient;
import com.dalveren.app.util.ABTestManager;
import com.dalveren.app.util.DeviceInfoHelper;
import com.dalveren.app.util.EventDispatcher;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.datastore.DatastoreHelper;
import com.dalveren.app.util.file.UserFileProvider;
import com.dalveren.app.util.jobs.UploadImageWorker;
import com.dalveren.app.web.processor.config.WebConfigProcessor;
import com.dalveren.arch.network.NetworkConfig;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.sdk.modules.chat.internal.ChatSdkClient;
import com.dalveren.sz.szthreadkit.BuilderChecks;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * User-scoped component that hands out per-user objects and passes most shared services through
 * from the application component. Each pass-through method null-checks the parent's result, so a
 * null from the parent throws a NullPointerException here, at the call that asked for it.
 */
public final class AppUserComponentImpl implements UserComponent {
  /**
   * Parent component. Pass-through methods read from it on every call and cache nothing here.
   */
  public final ApplicationComponent2 appComponent;
  /**
   * For every method that returns provider.get(), the provider decides whether callers share one
   * instance or get a new one each time.
   */
  public Provider<UserInfo> userInfoProvider;
  public Provider<CartStore> chatMessageStoreProvider;
  public Provider<DatastoreHelper> datastoreProvider;
  public Provider<ChatBadgeStore> chatBadgeStoreProvider;
  public Provider<ChatSettingsStore> chatStoreProvider;
  public Provider<UnRepliedChatStore> chatStoreProvider2;
  public Provider<FeatureToggleManager> featureToggleManagerProvider;
  public Provider<ABTestManager> abTestManagerProvider;
  public Provider<DataStoreComponent> addonDataStoreProvider;
  public Provider<ChatMessageRouter> chatMessageRouterProvider;
  public Provider<UnreadConvStore> unreadConvStoreProvider;
  public Provider<SubAccountSyncStore> subAccountSyncStoreProvider;
  public Provider<SettingsStore> orderStoreProvider;
  public Provider<NotificationApi> notificationApiProvider;
  public Provider<DataStore> dataStoreProvider;
  public Provider<TrackingManager> trackingManagerProvider;
  public Provider<ReturnListStore> returnListStoreProvider;
  public Provider<ConversationInfoStore> conversationInfoStoreProvider;
  public Provider<ChatCounter> chatCounter;
  public Provider<DataPointJobConfigStore> dataPointJobConfigStore;
  public Provider<NotificationSoundStore> notificationSoundStoreProvider;
  public Provider<ChatSdkClient> chatSdkClientProvider;
  public Provider<BiometricAuthStore> biometricAuthStoreProvider;
  public Provider<PermissionStore> permissionStoreProvider;
  public Provider<PermissionServiceImpl> permissionServiceProvider;
  public Provider<PermissionsConfig> permissionsProvider;
  public Provider<InAppUpdateDependencies> inAppUpdateProvider;
  public Provider<FileDownloaderModule> fileDownloaderProvider;
  public Provider<UserInfoModule> userInfoAddonProvider;
  public Provider<BiometricAuthModule> biometricAddonProvider;
  public Provider<ModelDownloaderModule2> modelDownloaderProvider;
  public Provider<EmailNotificationStore> emailNotificationStoreProvider;

  /**
   * Adapts the parent's activityLifecycleTracker() to a raw Provider, so it can be handed around
   * as a lazy dependency. get() asks the parent again on each call and returns Object, so callers
   * must cast the result.
   */
  public static class BaseComponentProvider implements Provider {
    public final ApplicationComponent2 appComponent;

    public BaseComponentProvider(ApplicationComponent2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      ActivityLifecycleTracker tracker = appComponent.activityLifecycleTracker();
      // A null from the parent fails here with this message instead of reaching the consumer.
      Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable component method");
      return tracker;
    }
  }

  /**
   * Lazy adapter over the parent's permissionService(). Each get() asks the parent again.
   */
  public static class PermissionsProvider implements Provider {
    public final ApplicationComponent2 appComponent;

    public PermissionsProvider(ApplicationComponent2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      PermissionServiceImpl service = appComponent.permissionService();
      Objects.requireNonNull(service, "Cannot return null from a non-@Nullable component method");
      return service;
    }
  }

  /**
   * Lazy adapter over the parent's homeHelper(). Each get() asks the parent again.
   */
  public static class HomeHelperProvider implements Provider {
    public final ApplicationComponent2 appComponent;

    public HomeHelperProvider(ApplicationComponent2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      HomeHelper helper = appComponent.homeHelper();
      Objects.requireNonNull(helper, "Cannot return null from a non-@Nullable component method");
      return helper;
    }
  }

  /**
   * Lazy adapter over the parent's notiSoundConfigStore(), the same accessor that
   * notiSoundConfigStore() below uses directly.
   */
  public static class NotiSoundConfigStoreProvider implements Provider {
    public final ApplicationComponent2 appComponent;

    public NotiSoundConfigStoreProvider(ApplicationComponent2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      NotiSoundConfigStore store = appComponent.notiSoundConfigStore();
      Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
      return store;
    }
  }

  /**
   * Lazy adapter over the parent's subAccountApi(). Each get() asks the parent again.
   */
  public static class SubAccountApiProvider implements Provider {
    public final ApplicationComponent2 appComponent;

    public SubAccountApiProvider(ApplicationComponent2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      SubAccountApi api = appComponent.subAccountApi();
      Objects.requireNonNull(api, "Cannot return null from a non-@Nullable component method");
      return api;
    }
  }

  /**
   * Lazy adapter over the parent's eventDispatcher(). Each get() asks the parent again.
   */
  public static class EventDispatcherProvider implements Provider {
    public final ApplicationComponent2 appComponent;

    public EventDispatcherProvider(ApplicationComponent2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      EventDispatcher eventDispatcher = appComponent.eventDispatcher();
      Objects.requireNonNull(eventDispatcher, "Cannot return null from a non-@Nullable component method");
      return eventDispatcher;
    }
  }

  /**
   * Collects the user module and the application component. build() runs a requirement check on
   * both before it constructs the component.
   */
  public static final class Builder {
    public UserModule appComponent;
    public ApplicationComponent2 application;

    /**
     * The key is not stored; it only means a caller must hold a ConstructorKey to create a
     * builder.
     */
    public Builder(ConstructorKey key) {}

    public Builder setApplicationComponent(ApplicationComponent2 application) {
      // A null application component is rejected right away, at the setter.
      Objects.requireNonNull(application);
      this.application = application;
      return this;
    }

    public UserComponent build() {
      // The module is checked first, then the application component.
      BuilderChecks.checkBuilderRequirement(appComponent, UserModule.class);
      BuilderChecks.checkBuilderRequirement(application, ApplicationComponent2.class);
      return new AppUserComponentImpl(appComponent, application, null);
    }

    /**
     * There is no null check here; the value is checked only when build() runs.
     */
    public Builder setAppUserModule(UserModule appComponent) {
      this.appComponent = appComponent;
      return this;
    }
  }

  @Override
  public UnreadConvProcessor unreadConvProcessor() {
    // Builds a new processor on every call, while the unread store comes from the shared provider.
    return new UnreadConvProcessor(unreadConvStoreProvider.get());
  }

  @Override
  public AccountProcessor accountProcessor() {
    // Lookups run in constructor order, so a null data store fails before the user info provider
    // is touched.
    DataStore dataStore = appComponent.dataStore();
    Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
    UserInfo info = userInfoProvider.get();
    UserSessionStore sessionStore = appComponent.userSessionStore();
    Objects.requireNonNull(sessionStore, "Cannot return null from a non-@Nullable component method");
    return new AccountProcessor(dataStore, info, sessionStore);
  }

  @Override
  public SubAccountSettingStore subAccountSettingStore() {
    // Builds a new store on every call, so no state is kept through this component.
    return new SubAccountSettingStore();
  }

  @Override
  public UserApi userApi() {
    UserApi api = appComponent.userApi();
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable component method");
    return api;
  }

  @Override
  public ClipboardModule clipboardModule() {
    ClipboardModule module = appComponent.clipboardModule();
    Objects.requireNonNull(module, "Cannot return null from a non-@Nullable component method");
    return module;
  }

  @Override
  public ShopApi shopApi() {
    ShopApi api = appComponent.shopApi();
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable component method");
    return api;
  }

  @Override
  public NotificationSoundStore notificationSoundStore() {
    return notificationSoundStoreProvider.get();
  }

  @Override
  public ConversationInfoProcessor conversationInfoProcessor() {
    // This processor and unreadConvProcessor() get their unread store from the same provider.
    return new ConversationInfoProcessor(conversationInfoStoreProvider.get(), unreadConvStoreProvider.get());
  }

  @Override
  public LayoutInspectorModule layoutInspectorModule() {
    LayoutInspectorModule module = appComponent.layoutInspectorModule();
    Objects.requireNonNull(module, "Cannot return null from a non-@Nullable component method");
    return module;
  }

  @Override
  public OrderApi orderApi() {
    OrderApi api = appComponent.orderApi();
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable component method");
    return api;
  }

  @Override
  public ChatMessageRouter chatMessageRouter() {
    return chatMessageRouterProvider.get();
  }

  @Override
  public ChatSettingsInteractor chatSettingsInteractor() {
    // Static read; the value is not used.
    long delay = ChatSettingsInteractor.DEFAULT_DELAY;
    // Builds a new interactor on every call, pairing the parent's dispatcher with the chat
    // settings store provider.
    EventDispatcher eventDispatcher = appComponent.eventDispatcher();
    Objects.requireNonNull(eventDispatcher, "Cannot return null from a non-@Nullable component method");
    ChatSettingsStore settingsStore = chatStoreProvider.get();
    return new ChatSettingsInteractor(eventDispatcher, settingsStore);
  }

  @Override
  public BiometricAuthModule biometricAuthModule() {
    return biometricAddonProvider.get();
  }

  @Override
  public WhatsappAuthStore whatsappAuthStore() {
    WhatsappAuthStore store = appComponent.whatsappAuthStore();
    Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
    return store;
  }

  @Override
  public NotificationEventProcessor notificationEventProcessor() {
    EventDispatcher eventDispatcher = appComponent.eventDispatcher();
    Objects.requireNonNull(eventDispatcher, "Cannot return null from a non-@Nullable component method");
    return new NotificationEventProcessor(eventDispatcher);
  }

  @Override
  public ChatApi chatApi() {
    ChatApi api = appComponent.chatApi();
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable component method");
    return api;
  }

  @Override
  public OrderInfoProcessor orderInfoProcessor() {
    EventDispatcher eventDispatcher = appComponent.eventDispatcher();
    Objects.requireNonNull(eventDispatcher, "Cannot return null from a non-@Nullable component method");
    // The order list and order detail stores are created new for each processor. Only the settings
    // store comes from a provider.
    OrderListStore orderListStore = new OrderListStore();
    SettingsStore settingsStore = orderStoreProvider.get();
    OrderDetailStore orderDetailStore = new OrderDetailStore();
    return new OrderInfoProcessor(eventDispatcher, orderListStore, settingsStore, orderDetailStore);
  }

  @Override
  public DataStoreComponent dataStoreComponent() {
    return addonDataStoreProvider.get();
  }

  /**
   * Builds a new login processor on every call. The dependencies are gathered in constructor
   * order, so a null from the parent aborts before any sync interactor is built.
   */
  @Override
  public LoginProcessor loginProcessor() {
    EventDispatcher eventDispatcher = appComponent.eventDispatcher();
    Objects.requireNonNull(eventDispatcher, "Cannot return null from a non-@Nullable component method");
    DataStore dataStore = appComponent.dataStore();
    Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
    UserInfo info = userInfoProvider.get();
    JobManager manager = appComponent.jobManager();
    Objects.requireNonNull(manager, "Cannot return null from a non-@Nullable component method");
    DeviceInfoHelper deviceInfoHelper = appComponent.deviceInfoHelper();
    Objects.requireNonNull(deviceInfoHelper, "Cannot return null from a non-@Nullable component method");
    AppSessionState sessionState = appComponent.appSessionState();
    Objects.requireNonNull(sessionState, "Cannot return null from a non-@Nullable component method");
    UnRepliedChatStore unRepliedChatStore = chatStoreProvider2.get();
    UserSessionStore sessionStore = appComponent.userSessionStore();
    Objects.requireNonNull(sessionStore, "Cannot return null from a non-@Nullable component method");
    // These call this component's own factory methods, so each login processor gets its own sync
    // interactors.
    UserSyncInteractor userSyncInteractor = userSyncInteractor();
    ChatSyncInteractor chatSyncInteractor = chatSyncInteractor();
    FeatureToggleManager featureToggleManager = featureToggleManagerProvider.get();
    ABTestManager abTestManager = abTestManagerProvider.get();
    return new LoginProcessor(eventDispatcher, dataStore, info, manager, deviceInfoHelper, sessionState,
        unRepliedChatStore, sessionStore, userSyncInteractor, chatSyncInteractor, featureToggleManager, abTestManager);
  }

  @Override
  public NotificationSyncProcessor notificationSyncProcessor() {
    EventDispatcher eventDispatcher = appComponent.eventDispatcher();
    Objects.requireNonNull(eventDispatcher, "Cannot return null from a non-@Nullable component method");
    return new NotificationSyncProcessor(eventDispatcher);
  }

  @Override
  public ItemApi itemApi() {
    ItemApi api = appComponent.itemApi();
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable component method");
    return api;
  }

  @Override
  public SyncProcessor syncProcessor() {
    EventDispatcher eventDispatcher = appComponent.eventDispatcher();
    Objects.requireNonNull(eventDispatcher, "Cannot return null from a non-@Nullable component method");
    // The sync state and sync time stores are created new for each processor. They are never
    // shared with other callers.
    SyncStateStore syncStateStore = new SyncStateStore();
    SyncTimeStore syncTimeStore = new SyncTimeStore();
    return new SyncProcessor(eventDispatcher, syncStateStore, syncTimeStore);
  }

  @Override
  public UserFileProvider userFileProvider() {
    // Builds a new file provider on every call. injectUploadImageWorker() uses this method too, so
    // each worker gets its own instance.
    FileUploadManager uploadManager = appComponent.fileUploadManager();
    Objects.requireNonNull(uploadManager, "Cannot return null from a non-@Nullable component method");
    UserInfo info = userInfoProvider.get();
    return new UserFileProvider(uploadManager, info);
  }

  @Override
  public ChatCounter chatCounter() {
    return chatCounter.get();
  }

  @Override
  public AuthApi authApi() {
    AuthApi api = appComponent.authApi();
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable component method");
    return api;
  }

  @Override
  public AppConfigStore appConfigStore() {
    AppConfigStore store = appComponent.appConfigStore();
    Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
    return store;
  }

  @Override
  public BannerApi bannerApi() {
    BannerApi api = appComponent.bannerApi();
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable component method");
    return api;
  }

  @Override
  public PromotionApi promotionApi() {
    PromotionApi api = appComponent.promotionApi();
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable component method");
    return api;
  }

  @Override
  public ModelDownloaderModule2 modelDownloaderModule() {
    return modelDownloaderProvider.get();
  }

  @Override
  public PhoneNumberModule phoneNumberModule() {
    PhoneNumberModule module = appComponent.phoneNumberModule();
    Objects.requireNonNull(module, "Cannot return null from a non-@Nullable component method");
    return module;
  }

  @Override
  public PreLoginProcessor preLoginProcessor() {
    LoginConfigStore loginConfigStore = appComponent.loginConfigStore();
    Objects.requireNonNull(loginConfigStore, "Cannot return null from a non-@Nullable component method");
    return new PreLoginProcessor(loginConfigStore);
  }

  @Override
  public DataPointJobConfigStore dataPointJobConfigStore() {
    return dataPointJobConfigStore.get();
  }

  @Override
  public FirebaseTrackerModule firebaseTrackerModule() {
    FirebaseTrackerModule module = appComponent.firebaseTrackerModule();
    Objects.requireNonNull(module, "Cannot return null from a non-@Nullable component method");
    return module;
  }

  @Override
  public UserInfoModule userInfoModule() {
    return userInfoAddonProvider.get();
  }

  @Override
  public ReminderProcessor reminderProcessor() {
    EventDispatcher eventDispatcher = appComponent.eventDispatcher();
    Objects.requireNonNull(eventDispatcher, "Cannot return null from a non-@Nullable component method");
    UserInfo info = userInfoProvider.get();
    // The reminder store is created new for each processor.
    ReminderStore reminderStore = new ReminderStore();
    return new ReminderProcessor(eventDispatcher, info, reminderStore);
  }

  @Override
  public WebResourceClient webResourceClient() {
    // Static read; the value is not used.
    Object webDefaults = WebResourceClient.DEFAULT;
    // Builds a new web resource client on every call from the parent's HTTP client, setting store
    // and network config, plus the feature toggle provider.
    OkHttpClient client = appComponent.okHttpClient();
    Objects.requireNonNull(client, "Cannot return null from a non-@Nullable component method");
    SettingConfigStore store = appComponent.settingConfigStore();
    Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
    FeatureToggleManager featureToggleManager = featureToggleManagerProvider.get();
    NetworkConfig networkConfig = appComponent.networkConfig();
    Objects.requireNonNull(networkConfig, "Cannot return null from a non-@Nullable component method");
    return new WebResourceClient(client, store, featureToggleManager, networkConfig);
  }

  @Override
  public SettingConfigStore settingConfigStore() {
    SettingConfigStore store = appComponent.settingConfigStore();
    Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
    return store;
  }

  @Override
  public AppSessionState appSessionState() {
    AppSessionState sessionState = appComponent.appSessionState();
    Objects.requireNonNull(sessionState, "Cannot return null from a non-@Nullable component method");
    return sessionState;
  }

  @Override
  public EmailNotificationStore emailNotificationStore() {
    return emailNotificationStoreProvider.get();
  }

  /**
   * Sets only the counter's mStore field, which it takes from chatMessageStoreProvider.
   */
  @Override
  public void injectChatCounter(ChatCounter counter) {
    ChatCounter_MembersInjector.injectMStore(counter, chatMessageStoreProvider.get());
  }

  @Override
  public ReactEventProcessor reactEventProcessor() {
    EventDispatcher eventDispatcher = appComponent.eventDispatcher();
    Objects.requireNonNull(eventDispatcher, "Cannot return null from a non-@Nullable component method");
    return new ReactEventProcessor(eventDispatcher);
  }

  @Override
  public FilePreviewModule filePreviewModule() {
    FilePreviewModule module = appComponent.filePreviewModule();
    Objects.requireNonNull(module, "Cannot return null from a non-@Nullable component method");
    return module;
  }

  @Override
  public WebConfigProcessor webConfigProcessor() {
    EventDispatcher eventDispatcher = appComponent.eventDispatcher();
    Objects.requireNonNull(eventDispatcher, "Cannot return null from a non-@Nullable component method");
    // The web config store is created new for each processor.
    WebConfigStore webConfigStore = new WebConfigStore();
    return new WebConfigProcessor(eventDispatcher, webConfigStore);
  }

  @Override
  public FirebaseIdModule firebaseIdModule() {
    FirebaseIdModule module = appComponent.firebaseIdModule();
    Objects.requireNonNull(module, "Cannot return null from a non-@Nullable component method");
    return module;
  }

  @Override
  public UserInfo userInfo() {
    return userInfoProvider.get();
  }

  @Override
  public void injectSubAccountSyncJob(SubAccountSyncJob job) {
    // The fields are assigned in this order. If the parent returns a null dispatcher, the job is
    // left with jobStore and fileHelper set and eventDispatcher unset.
    job.jobStore = new SubAccountJobStore();
    job.fileHelper = fileHelper();
    EventDispatcher eventDispatcher = appComponent.eventDispatcher();
    Objects.requireNonNull(eventDispatcher, "Cannot return null from a non-@Nullable component method");
    job.eventDispatcher = eventDispatcher;
  }

  @Override
  public ChatBadgeProcessor chatBadgeProcessor() {
    EventDispatcher eventDispatcher = appComponent.eventDispatcher();
    Objects.requireNonNull(eventDispatcher, "Cannot return null from a non-@Nullable component method");
    // The badge store comes from the provider that chatBadgeStore() and chatBadgeHelper() also
    // use.
    ChatBadgeStore store = chatBadgeStoreProvider.get();
    return new ChatBadgeProcessor(eventDispatcher, store);
  }

  @Override
  public ChatNotificationProcessor chatNotificationProcessor() {
    // The unreplied chat store comes from the same provider that loginProcessor() uses.
    UnRepliedChatStore unRepliedChatStore = chatStoreProvider2.get();
    EventDispatcher eventDispatcher = appComponent.eventDispatcher();
    Objects.requireNonNull(eventDispatcher, "Cannot return null from a non-@Nullable component method");
    FeatureToggleManager featureToggleManager = featureToggleManagerProvider.get();
    return new ChatNotificationProcessor(unRepliedChatStore, eventDispatcher, featureToggleManager);
  }

  @Override
  public BottomTabBarStore bottomTabBarStore() {
    BottomTabBarStore store = appComponent.bottomTabBarStore();
    Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
    return store;
  }

  @Override
  public ShopInfoStore shopInfoStore() {
    ShopInfoStore store = appComponent.shopInfoStore();
    Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
    return store;
  }

  @Override
  public ActivityNotificationProcessor activityNotificationProcessor() {
    EventDispatcher eventDispatcher = appComponent.eventDispatcher();
    Objects.requireNonNull(eventDispatcher, "Cannot return null from a non-@Nullable component method");
    // The activity and activity id stores are created new for each processor.
    ActivityStore activityStore = new ActivityStore();
    ActivityIdStore activityIdStore = new ActivityIdStore();
    return new ActivityNotificationProcessor(eventDispatcher, activityStore, activityIdStore);
  }

  @Override
  public ChatBadgeHelper chatBadgeHelper() {
    // The arguments go in the order badge store, chat settings store, user info. All three come
    // from this component's providers.
    return new ChatBadgeHelper(chatBadgeStoreProvider.get(), chatStoreProvider.get(), userInfoProvider.get());
  }

  @Override
  public NotificationApi notificationApi() {
    return notificationApiProvider.get();
  }

  @Override
  public void injectUploadImageWorker(UploadImageWorker worker) {
    // Each worker gets a new UserFileProvider built from the current user info provider.
    worker.userFileProvider = userFileProvider();
  }

  @Override
  public AccountStore accountStore() {
    return accountStoreProvider.get();
  }

  @Override
  public ZenbedexModule zenbedexModule() {
    ZenbedexModule module = appComponent.zenbedexModule();
    Objects.requireNonNull(module, "Cannot return null from a non-@Nullable component method");
    return module;
  }

  @Override
  public NotiSoundConfigStore notiSoundConfigStore() {
    // Reads the same parent accessor as NotiSoundConfigStoreProvider, but does it right away
    // instead of lazily.
    NotiSoundConfigStore store = appComponent.notiSoundConfigStore();
    Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
    return store;
  }

  @Override
  public UserInfoProcessor userInfoProcessor() {
    // The data store is checked before the user info provider is asked.
    DataStore dataStore = appComponent.dataStore();
    Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
    UserInfo info = userInfoProvider.get();
    return new UserInfoProcessor(dataStore, info);
  }

  @Override
  public ChatSettingsStore chatSettingsStore() {
    return chatStoreProvider.get();
  }

  @Override
  public ChatBadgeStore chatBadgeStore() {
    return chatBadgeStoreProvider.get();
  }

  @Override
  public ABTestManager abTestManager() {
    return abTestManagerProvider.get();
  }
}
