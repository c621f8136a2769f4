package com.dalveren.app.appuser;

import com.dalveren.addon.application.ApplicationModule2;
import com.dalveren.addon.application.ApplicationProvider;
import com.dalveren.addon.bitracker.BiTrackerModule;
import com.dalveren.addon.contactpicker.ContactPicker;
import com.dalveren.addon.contactpicker.ContactPickerModule2;
import com.dalveren.addon.filedownloader.FileDownloaderModule;
import com.dalveren.addon.firebase_perf.FirebasePerfService;
import com.dalveren.addon.inappupdate.InAppUpdateDependencies;
import com.dalveren.addon.mediabrowser.MediaBrowserModule;
import com.dalveren.addon.notify.bridge.NotifyConfig;
import com.dalveren.addon.screen.DeviceScreenPackageDeps;
import com.dalveren.app.application.ApplicationComponent2;
import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
import com.dalveren.app.data.store.AbTestStore;
import com.dalveren.app.data.store.ActionContentStore;
import com.dalveren.app.data.store.ActionGroupStore;
import com.dalveren.app.data.store.ActionUnreadStore;
import com.dalveren.app.data.store.AppDataStore;
import com.dalveren.app.data.store.CartStore;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.ChatMessageStore;
import com.dalveren.app.data.store.ChatP2PStore;
import com.dalveren.app.data.store.ChatSettingsStore;
import com.dalveren.app.data.store.CheckoutItemStore;
import com.dalveren.app.data.store.CustomerCountStore;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.IdListStore;
import com.dalveren.app.data.store.MessageChainStore;
import com.dalveren.app.data.store.NotiSoundConfigStore;
import com.dalveren.app.data.store.OfferInCartStore;
import com.dalveren.app.data.store.OrderNotiStore;
import com.dalveren.app.data.store.PersonalizedPrefillStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.SettingsStore;
import com.dalveren.app.data.store.TimestampStore;
import com.dalveren.app.data.store.UnRepliedChatStore;
import com.dalveren.app.data.store.UserActivityStore;
import com.dalveren.app.data.store.UserBriefStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.store.UserShopInfoStore;
import com.dalveren.app.data.store.bizchat.BizChatBadgeStore;
import com.dalveren.app.data.store.bizchat.BizChatWrapperStore;
import com.dalveren.app.data.store.order.OrderDetailStore;
import com.dalveren.app.data.store.order.ReturnItemStore;
import com.dalveren.app.data.store.order.ReturnListStore;
import com.dalveren.app.data.store.theme.ThemeStore;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter_MembersInjector;
import com.dalveren.app.data.viewmodel.noti.ActionRequiredDeleteCache;
import com.dalveren.app.domain.interactor.NotifyInteractor;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.domain.interactor.friends.GetFriendsInteractor;
import com.dalveren.app.domain.interactor.noti.ActionGetContentInteractor;
import com.dalveren.app.domain.interactor.noti.ActionGetIdListInteractor;
import com.dalveren.app.domain.interactor.noti.ActivityNotiInteractor;
import com.dalveren.app.domain.interactor.noti.GetActivityListInteractor;
import com.dalveren.app.manager.ChatBadgeResyncManager;
import com.dalveren.app.manager.LivestreamStatusResyncManager;
import com.dalveren.app.network.http.api.AccountApi;
import com.dalveren.app.network.http.api.ChatApi;
import com.dalveren.app.network.http.api.ItemApi;
import com.dalveren.app.network.http.api.NotificationApi;
import com.dalveren.app.network.http.api.OtpApi;
import com.dalveren.app.network.http.api.ProductApi;
import com.dalveren.app.network.http.api.UserApi;
import com.dalveren.app.network.processors.ChatConfigProcessor;
import com.dalveren.app.network.processors.ChatSettingProcessor;
import com.dalveren.app.network.processors.GetUserInfoProcessor;
import com.dalveren.app.network.processors.LoginInfoProcessor;
import com.dalveren.app.network.processors.chat.ChatReceiveProcessor;
import com.dalveren.app.network.processors.chat.ChatUnreadProcessor;
import com.dalveren.app.network.processors.chatP2P.ChatP2PUpdateProcessor;
import com.dalveren.app.network.processors.notification.ActivityNotificationProcessor;
import com.dalveren.app.network.processors.notification.CheckoutCancelProcessor;
import com.dalveren.app.network.processors.notification.MassMarkUnreadProcessor;
import com.dalveren.app.network.processors.order.ReturnListProcessor;
import com.dalveren.app.react.modules.app.data.ReactAppData;
import com.dalveren.app.react.modules.app.data.ReactAppDataStore;
import com.dalveren.app.react.processor.ReactEventProcessor;
import com.dalveren.app.react.processor.ReactStateProcessor;
import com.dalveren.app.tracking.TrackingManager;
import com.dalveren.app.ui.home.helper.HomeDeviceHelper;
import com.dalveren.app.ui.subaccount.data.store.SubAccountMessageStore;
import com.dalveren.app.ui.subaccount.data.store.SubAccountSettingsStore;
import com.dalveren.app.ui.subaccount.data.store.UnreadConvStore;
import com.dalveren.app.ui.subaccount.domain.chatroom.ChatRoomImageInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.ImagePrepareHelper;
import com.dalveren.app.util.AppStatusHelper;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.FeatureToggleHolderV1;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.datastore.DataStoreHelper;
import com.dalveren.app.util.friends.UpdateRelationInfoInteractor;
import com.dalveren.app.util.jobs.BizChatUpdateJob;
import com.dalveren.app.util.jobs.ChatUpdateCheckCleanJob;
import com.dalveren.app.util.tcp.TcpClient;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.sdk.modules.chat.internal.ChatModuleImpl;
import com.dalveren.sz.szthreadkit.MediaHelper;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

// Dagger component for the logged-in user: holds the user-scoped providers and builds the
// objects it hands out.
public final class AppUserComponentImpl implements UserComponent {
  /**
   * The application-wide component. Every pass-through accessor below asks it again on each call
   * and throws a NullPointerException carrying the Dagger message if it returns null, so a missing
   * app-level binding fails at the first lookup that needs it.
   */
  public final ApplicationComponent2 appComponent1;

  /**
   * The user-scoped providers below are read with get() on every request. Whether two reads yield
   * the same object depends on how each provider is scoped, not on the getters in this class.
   */
  public Provider<UserInfo> userInfoProvider;

  public Provider<DataStoreHelper> datastoreProvider;

  public Provider<AbTestStore> abTestStoreProvider;

  public Provider<ActionUnreadStore> actionUnreadStoreProvider;

  public Provider<IdListStore> idListStoreProvider;

  public Provider<ActivityCounter> activityCounterProvider;

  public Provider<ChatBadgeStore> chatBadgeStoreProvider;

  /**
   * Holds ChatSettingsStore despite its name. chatStoreProvider2 holds UnRepliedChatStore.
   */
  public Provider<ChatSettingsStore> chatStoreProvider;

  public Provider<ChatBadgeUpdateInteractor> chatInteractor;

  /**
   * Supplies the ChatBadgeResyncManager used for mass mark-unread.
   */
  public Provider<ChatBadgeResyncManager> managerProvider;

  public Provider<TimestampStore> timestampStoreProvider;

  public Provider<UnRepliedChatStore> chatStoreProvider2;

  public Provider<UnreadConvStore> unreadConvStoreProvider;

  /**
   * Supplies SettingsStore, which the split-checkout and checkout-cancel bundles both take.
   */
  public Provider<SettingsStore> orderStoreProvider;

  public Provider<NotificationApi> notificationApiProvider;

  public Provider<CustomerCountStore> customerCountStoreProvider;

  public Provider<LivestreamStatusResyncManager> livestreamStatusResyncManagerProvider;

  public Provider<OfferInCartStore> offerInCartStoreProvider;

  public Provider<AccountApi> accountApiProvider;

  public Provider<OtpApi> otpApiProvider;

  public Provider<ItemApi> itemApiProvider;

  public Provider<InAppUpdateDependencies> inAppUpdateProvider;

  public Provider<FileDownloaderModule> fileDownloaderProvider;

  public Provider<MediaBrowserModule> mediaBrowserProvider;

  public Provider<ContactPicker> contactPickerProvider;

  public Provider<ContactPickerModule2> contactPickerModuleProvider;

  public Provider<SubAccountSettingsStore> subAccountSettingsStoreProvider;

  public Provider<UserApi> userApiProvider;

  /**
   * Adapts homeHelper() on the application component to a Provider. get() asks the component again
   * each time instead of caching, and turns a null result into a NullPointerException.
   */
  public static class HomeHelperProvider implements Provider<HomeDeviceHelper> {
    public final ApplicationComponent2 component;

    public HomeHelperProvider(ApplicationComponent2 component) {
      this.component = component;
    }

    @Override
    public HomeDeviceHelper get() {
      HomeDeviceHelper homeDeviceHelper = component.homeHelper();
      Objects.requireNonNull(homeDeviceHelper, "Cannot return null from a non-@Nullable component method");
      return homeDeviceHelper;
    }
  }

  /**
   * Same delegate-and-null-check rule as HomeHelperProvider, for notiSoundConfigStore().
   */
  public static class NotiSoundConfigStoreProvider implements Provider<NotiSoundConfigStore> {
    public final ApplicationComponent2 component;

    public NotiSoundConfigStoreProvider(ApplicationComponent2 component) {
      this.component = component;
    }

    @Override
    public NotiSoundConfigStore get() {
      NotiSoundConfigStore notiSoundConfigStore = component.notiSoundConfigStore();
      Objects.requireNonNull(notiSoundConfigStore, "Cannot return null from a non-@Nullable component method");
      return notiSoundConfigStore;
    }
  }

  /**
   * Same delegate-and-null-check rule, for reactAppDataStore().
   */
  public static class ReactAppDataStoreProvider implements Provider<ReactAppDataStore> {
    public final ApplicationComponent2 component;

    public ReactAppDataStoreProvider(ApplicationComponent2 component) {
      this.component = component;
    }

    @Override
    public ReactAppDataStore get() {
      ReactAppDataStore reactAppDataStore = component.reactAppDataStore();
      Objects.requireNonNull(reactAppDataStore, "Cannot return null from a non-@Nullable component method");
      return reactAppDataStore;
    }
  }

  /**
   * Same delegate-and-null-check rule, for settingConfigStore().
   */
  public static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
    public final ApplicationComponent2 component;

    public SettingConfigStoreProvider(ApplicationComponent2 component) {
      this.component = component;
    }

    @Override
    public SettingConfigStore get() {
      SettingConfigStore settingConfigStore = component.settingConfigStore();
      Objects.requireNonNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
      return settingConfigStore;
    }
  }

  /**
   * Same delegate-and-null-check rule, for the shared Retrofit instance.
   */
  public static class RetrofitProvider implements Provider<Retrofit> {
    public final ApplicationComponent2 component;

    public RetrofitProvider(ApplicationComponent2 component) {
      this.component = component;
    }

    @Override
    public Retrofit get() {
      Retrofit retrofit = component.retrofit();
      Objects.requireNonNull(retrofit, "Cannot return null from a non-@Nullable component method");
      return retrofit;
    }
  }

  /**
   * Same delegate-and-null-check rule, for the app-wide EventBus.
   */
  public static class EventBusProvider implements Provider<EventBus> {
    public final ApplicationComponent2 component;

    public EventBusProvider(ApplicationComponent2 component) {
      this.component = component;
    }

    @Override
    public EventBus get() {
      EventBus eventBus = component.eventBus();
      Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
      return eventBus;
    }
  }

  /**
   * Supplies the ChatApi from chatApi(), whatever the class name suggests. It uses the same
   * delegate-and-null-check rule as the others.
   */
  public static class HttpApiProvider implements Provider<ChatApi> {
    public final ApplicationComponent2 component;

    public HttpApiProvider(ApplicationComponent2 component) {
      this.component = component;
    }

    @Override
    public ChatApi get() {
      ChatApi chatApi = component.chatApi();
      Objects.requireNonNull(chatApi, "Cannot return null from a non-@Nullable component method");
      return chatApi;
    }
  }

  /**
   * Collects the application component and the UserModule. Both must be set before build().
   */
  public static final class Builder {
    /**
     * Holds the UserModule, not an application component, despite the name.
     */
    public UserModule appComponent;

    public ApplicationComponent2 application;

    /**
     * The token argument is accepted and ignored.
     */
    public Builder(ComponentModule token) {
    }

    /**
     * Rejects null at once, so a missing application component fails here rather than at build().
     */
    public Builder setApplicationComponent(ApplicationComponent2 applicationComponent) {
      Objects.requireNonNull(applicationComponent);
      this.application = applicationComponent;
      return this;
    }

    /**
     * Both collected values go through MediaHelper.checkBuilderRequirement before construction. The third
     * constructor argument is always null.
     */
    public UserComponent build() {
      MediaHelper.checkBuilderRequirement(appComponent, UserModule.class);
      MediaHelper.checkBuilderRequirement(application, ApplicationComponent2.class);
      return new AppUserComponentImpl(appComponent, application, null);
    }

    /**
     * Unlike setApplicationComponent, this setter does no null check of its own.
     */
    public Builder setAppUserModule(UserModule appUserModule) {
      this.appComponent = appUserModule;
      return this;
    }
  }

  /**
   * UserShopInfoStore and UserBriefStore are created new on every call, so each dependency bundle
   * gets its own pair. The app-level lookups are null-checked one after another, so the first null
   * aborts the call before any later lookup runs.
   */
  @Override
  public GetUserInfoProcessor.UserInfoDependencies getUserInfoDependencies() {
    UserInfo userInfo = userInfoProvider.get();
    EventBus eventBus = appComponent1.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    UserShopInfoStore userShopInfoStore = new UserShopInfoStore();
    UserBriefStore userBriefStore = new UserBriefStore();
    DataStore dataStore = appComponent1.dataStore();
    Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
    UserLoginStore userLoginStore = appComponent1.userLoginStore();
    Objects.requireNonNull(userLoginStore, "Cannot return null from a non-@Nullable component method");
    SettingConfigStore store = appComponent1.settingConfigStore();
    Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");

    return new GetUserInfoProcessor.UserInfoDependencies(userInfo,
        eventBus,
        userShopInfoStore,
        userBriefStore,
        dataStore,
        userLoginStore,
        store);
  }

  /**
   * CheckoutItemStore and OrderNotiStore are new per call, while SettingsStore comes from
   * orderStoreProvider.
   */
  @Override
  public com.dalveren.app.web.processor.SplitCheckoutProcessor.SplitCheckoutDeps getSplitCheckoutDeps() {
    EventBus eventBus = appComponent1.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    CheckoutItemStore checkoutItemStore = new CheckoutItemStore();
    SettingsStore settingsStore = orderStoreProvider.get();
    OrderNotiStore orderNotiStore = new OrderNotiStore();
    // The argument order here is settings store, then order-noti store. The checkout-cancel bundle
    // takes the same two in the opposite order.
    return new com.dalveren.app.web.processor.SplitCheckoutProcessor.SplitCheckoutDeps(eventBus,
        checkoutItemStore, settingsStore, orderNotiStore);
  }

  @Override
  public NotifyInteractor getNotifyInteractor() {
    EventBus eventBus = appComponent1.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    return new NotifyInteractor(eventBus);
  }

  /**
   * The settings config store comes from the app component, but the chat settings store comes from
   * the user-scoped chatStoreProvider.
   */
  @Override
  public ChatConfigProcessor.Dependencies getChatConfigProcessorDependencies() {
    EventBus eventBus = appComponent1.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    SettingConfigStore store = appComponent1.settingConfigStore();
    Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
    ChatSettingsStore chatSettingsStore = chatStoreProvider.get();
    return new ChatConfigProcessor.Dependencies(eventBus, store, chatSettingsStore);
  }

  /**
   * A new SubAccountMessageStore on every call; nothing is kept here between calls.
   */
  @Override
  public SubAccountMessageStore getSubAccountMessageStore() {
    return new SubAccountMessageStore();
  }

  @Override
  public ChatUnreadProcessor.BadgeStoreHolder getBadgeStoreHolder() {
    return new ChatUnreadProcessor.BadgeStoreHolder(unreadConvStoreProvider.get());
  }

  /**
   * The badge interactor is built through getChatBadgeUpdateInteractor(), so it follows that
   * method's construction rather than the chatInteractor provider field.
   */
  @Override
  public MassMarkUnreadProcessor.Dependencies getMassMarkUnreadDependencies() {
    ChatBadgeStore chatBadgeStore = chatBadgeStoreProvider.get();
    ChatBadgeResyncManager chatBadgeResyncManager = managerProvider.get();
    EventBus eventBus = appComponent1.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = getChatBadgeUpdateInteractor();
    return new MassMarkUnreadProcessor.Dependencies(chatBadgeStore,
        chatBadgeResyncManager, eventBus, chatBadgeUpdateInteractor);
  }

  @Override
  public TimestampStore getTimestampStore() {
    return timestampStoreProvider.get();
  }

  /**
   * ActionGroupStore and ActionContentStore are new per call. The AB-test, unread and delete-cache
   * objects come from providers or the app component and may be shared.
   */
  @Override
  public ActionGetIdListInteractor getActionGetIdListInteractor() {
    EventBus eventBus = appComponent1.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    NotificationApi notificationApi = notificationApiProvider.get();
    AbTestStore abTestStore = abTestStoreProvider.get();
    ActionGroupStore actionGroupStore = new ActionGroupStore();
    ActionContentStore actionContentStore = new ActionContentStore();
    ActionUnreadStore actionUnreadStore = actionUnreadStoreProvider.get();
    ActionRequiredDeleteCache actionRequiredDeleteCache = appComponent1.actionRequiredDeleteCache();
    Objects.requireNonNull(actionRequiredDeleteCache, "Cannot return null from a non-@Nullable component method");
    // The content interactor passed last comes from getNotiHelper(), built after all other lookups
    // have passed their null checks.
    ActionGetContentInteractor notiHelper = getNotiHelper();
    return new ActionGetIdListInteractor(eventBus,
        notificationApi,
        abTestStore,
        actionGroupStore,
        actionContentStore,
        actionUnreadStore,
        actionRequiredDeleteCache,
        notiHelper);
  }

  /**
   * Member injection overwrites the job's fields on every call. The message and P2P stores are
   * always fresh instances, while userInfo comes from the user-scoped provider.
   */
  @Override
  public void injectChatUpdateCheckCleanJob(ChatUpdateCheckCleanJob injectInstance) {
    injectInstance.mChatMessageStore = new ChatMessageStore();
    injectInstance.mChatP2PStore = new ChatP2PStore();
    injectInstance.userInfo = userInfoProvider.get();
    injectInstance.fileUploaderFactory = getFileUtil2();
  }

  /**
   * Pass-through to the app component's lifecycle dispatcher, with a null result rejected.
   */
  @Override
  public LifecycleDispatcher lifecycleComponent() {
    LifecycleDispatcher lifecycleDispatcher = appComponent1.lifecycleComponent();
    Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
    return lifecycleDispatcher;
  }

  /**
   * The image helper comes from createChatRoomHelper() on each call, so interactors do not share
   * one helper through this method.
   */
  @Override
  public ChatRoomImageInteractor getChatRoomImageInteractor() {
    EventBus eventBus = appComponent1.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    ImagePrepareHelper imagePrepareHelper = createChatRoomHelper();
    return new ChatRoomImageInteractor(eventBus, imagePrepareHelper);
  }

  @Override
  public EventBus eventBus() {
    EventBus eventBus = appComponent1.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    return eventBus;
  }

  @Override
  public UnreadConvStore getUnreadConvStore() {
    return unreadConvStoreProvider.get();
  }

  @Override
  public CustomerCountStore getCustomerCountStore() {
    return customerCountStoreProvider.get();
  }

  @Override
  public UserApi getUserApi() {
    return userApiProvider.get();
  }

  @Override
  public FileDownloaderModule getFileDownloaderClient() {
    return fileDownloaderProvider.get();
  }

  @Override
  public LivestreamStatusResyncManager getLivestreamStatusResyncManager() {
    return livestreamStatusResyncManagerProvider.get();
  }

  @Override
  public InAppUpdateDependencies getInAppUpdateClient() {
    return inAppUpdateProvider.get();
  }

  @Override
  public ChatApi getChatApi() {
    ChatApi chatApi = appComponent1.chatApi();
    Objects.requireNonNull(chatApi, "Cannot return null from a non-@Nullable component method");
    return chatApi;
  }

  @Override
  public ChatSettingProcessor.Dependencies getChatSettingProcessorDependencies() {
    DataStore dataStore = appComponent1.dataStore();
    Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
    EventBus eventBus = appComponent1.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    UserInfo userInfo = userInfoProvider.get();
    ChatSettingsStore chatSettingsStore = chatStoreProvider.get();
    UserLoginStore userLoginStore = appComponent1.userLoginStore();
    Objects.requireNonNull(userLoginStore, "Cannot return null from a non-@Nullable component method");
    return new ChatSettingProcessor.Dependencies(dataStore, eventBus, userInfo, chatSettingsStore,
        userLoginStore);
  }

  /**
   * UserActivityStore is new per call. The id-list store and activity counter come from providers
   * and are shared only as far as those providers are scoped.
   */
  @Override
  public GetActivityListInteractor getActivityListInteractor() {
    EventBus eventBus = appComponent1.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    NotificationApi notificationApi = notificationApiProvider.get();
    UserActivityStore userActivityStore = new UserActivityStore();
    IdListStore idListStore = idListStoreProvider.get();
    ActivityCounter activityCounter = activityCounterProvider.get();
    return new GetActivityListInteractor(eventBus, notificationApi, userActivityStore,
        idListStore, activityCounter);
  }

  @Override
  public CheckoutCancelProcessor.CheckoutCancelDependencies getCheckoutCancelDependencies() {
    EventBus eventBus = appComponent1.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    CheckoutItemStore checkoutItemStore = new CheckoutItemStore();
    OrderNotiStore orderNotiStore = new OrderNotiStore();
    SettingsStore settingsStore = orderStoreProvider.get();
    // Here the order-noti store comes before the settings store, the reverse of the split-checkout
    // bundle.
    return new CheckoutCancelProcessor.CheckoutCancelDependencies(eventBus, checkoutItemStore,
        orderNotiStore, settingsStore);
  }

  /**
   * Carries only the app-wide event bus.
   */
  @Override
  public ReactEventProcessor.Dependencies getReactEventProcessorDependencies() {
    EventBus eventBus = appComponent1.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    return new ReactEventProcessor.Dependencies(eventBus);
  }

  @Override
  public NotifyConfig notifyBridgeAddon() {
    NotifyConfig notifyConfig = appComponent1.notifyBridgeAddon();
    Objects.requireNonNull(notifyConfig, "Cannot return null from a non-@Nullable component method");
    return notifyConfig;
  }

  @Override
  public ApplicationProvider applicationAddon() {
    ApplicationProvider applicationProvider = appComponent1.applicationAddon();
    Objects.requireNonNull(applicationProvider, "Cannot return null from a non-@Nullable component method");
    return applicationProvider;
  }

  @Override
  public PersonalizedPrefillStore getPersonalizedPrefillStore() {
    return personalizedPrefillStoreProvider.get();
  }

  @Override
  public ApplicationModule2 applicationAddonAlt() {
    ApplicationModule2 applicationModule = appComponent1.applicationAddonAlt();
    Objects.requireNonNull(applicationModule, "Cannot return null from a non-@Nullable component method");
    return applicationModule;
  }

  @Override
  public ChatModuleImpl getChatModule() {
    return chatModuleProvider.get();
  }

  @Override
  public AppStatusHelper appStatusHelper() {
    AppStatusHelper appStatusHelper = appComponent1.appStatusHelper();
    Objects.requireNonNull(appStatusHelper, "Cannot return null from a non-@Nullable component method");
    return appStatusHelper;
  }

  @Override
  public BiTrackerModule bitrackerAddon() {
    BiTrackerModule biTrackerModule = appComponent1.bitrackerAddon();
    Objects.requireNonNull(biTrackerModule, "Cannot return null from a non-@Nullable component method");
    return biTrackerModule;
  }

  @Override
  public BizChatBadgeStore getBizChatBadgeStore() {
    return bizChatBadgeStore.get();
  }

  /**
   * OrderDetailStore and OrderNotiStore are fresh per call. The tracking manager comes from its
   * provider.
   */
  @Override
  public com.dalveren.app.web.processor.CancelOrderProcessor.CancelOrderDeps getCancelOrderDeps() {
    EventBus eventBus = appComponent1.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    TrackingManager trackingManager = trackingManagerProvider.get();
    OrderDetailStore orderDetailStore = new OrderDetailStore();
    OrderNotiStore orderNotiStore = new OrderNotiStore();
    return new com.dalveren.app.web.processor.CancelOrderProcessor.CancelOrderDeps(eventBus,
        trackingManager, orderDetailStore, orderNotiStore);
  }

  @Override
  public ThemeStore themeStore() {
    ThemeStore store = appComponent1.themeStore();
    Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
    return store;
  }

  @Override
  public ReactAppData reactAppData() {
    ReactAppData reactAppData = appComponent1.reactAppData();
    Objects.requireNonNull(reactAppData, "Cannot return null from a non-@Nullable component method");
    return reactAppData;
  }

  @Override
  public TcpClient tcpClient() {
    TcpClient tcpClient = appComponent1.tcpClient();
    Objects.requireNonNull(tcpClient, "Cannot return null from a non-@Nullable component method");
    return tcpClient;
  }

  /**
   * The message store is set before the event bus. If the bus lookup returns null, the
   * NullPointerException leaves the counter with only mStore injected.
   */
  @Override
  public void injectActivityCounter(ActivityCounter activityCounter) {
    ActivityCounter_MembersInjector.injectMStore(activityCounter, chatMessageStoreProvider.get());
    EventBus eventBus = appComponent1.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    ActivityCounter_MembersInjector.injectMEventBus(activityCounter, eventBus);
  }

  @Override
  public UpdateRelationInfoInteractor getUpdateRelationInfoInteractor() {
    EventBus eventBus = appComponent1.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    return new UpdateRelationInfoInteractor(eventBus);
  }

  /**
   * Both the data store and the login store come from the app component and are null-checked in
   * the order they are passed.
   */
  @Override
  public LoginInfoProcessor.Dependencies getLoginInfoProcessorDependencies() {
    DataStore dataStore = appComponent1.dataStore();
    Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
    UserInfo userInfo = userInfoProvider.get();
    UserLoginStore userLoginStore = appComponent1.userLoginStore();
    Objects.requireNonNull(userLoginStore, "Cannot return null from a non-@Nullable component method");
    return new LoginInfoProcessor.Dependencies(dataStore, userInfo, userLoginStore);
  }

  @Override
  public FeatureToggleHolderV1 getFeatureToggleHolder() {
    return featureToggleHolderProvider.get();
  }

  @Override
  public FirebasePerfService firebasePerfDelegate() {
    FirebasePerfService firebasePerfService = appComponent1.firebasePerfDelegate();
    Objects.requireNonNull(firebasePerfService, "Cannot return null from a non-@Nullable component method");
    return firebasePerfService;
  }

  @Override
  public AppDataStore getAppDataStore() {
    return appDataStoreProvider.get();
  }

  /**
   * The P2P and message stores are new for each bundle. The timestamp store, user info and feature
   * toggle manager come from providers.
   */
  @Override
  public ChatP2PUpdateProcessor.Dependencies getChatP2PUpdateDependencies() {
    EventBus eventBus = appComponent1.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    TimestampStore timestampStore = timestampStoreProvider.get();
    ChatP2PStore chatP2PStore = new ChatP2PStore();
    ChatMessageStore chatMessageStore = new ChatMessageStore();
    UserInfo userInfo = userInfoProvider.get();
    FeatureToggleManager featureToggleManager = featureToggleManagerProvider.get();
    return new ChatP2PUpdateProcessor.Dependencies(eventBus, timestampStore,
        chatP2PStore, chatMessageStore, userInfo, featureToggleManager);
  }

  /**
   * A new ActivityNotiInteractor is built on every call.
   */
  @Override
  public ActivityNotificationProcessor.Dependencies getActivityNotificationDependencies() {
    EventBus eventBus = appComponent1.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    AbTestStore abTestStore = abTestStoreProvider.get();
    ActionUnreadStore actionUnreadStore = actionUnreadStoreProvider.get();
    // idListStoreProvider and activityCounterProvider are read here and again inside
    // getActivityListInteractor(). The two interactors see the same instances only if those
    // providers are scoped.
    IdListStore idListStore = idListStoreProvider.get();
    ActivityCounter activityCounter = activityCounterProvider.get();
    UserInfo userInfo = userInfoProvider.get();
    ActionRequiredDeleteCache actionRequiredDeleteCache = appComponent1.actionRequiredDeleteCache();
    Objects.requireNonNull(actionRequiredDeleteCache, "Cannot return null from a non-@Nullable component method");
    ActivityNotiInteractor activityNotiInteractor = new ActivityNotiInteractor(eventBus, abTestStore,
        actionUnreadStore, idListStore, activityCounter, userInfo, actionRequiredDeleteCache);
    // Built after the notification interactor, so a null delete cache or event bus stops the call
    // before the list interactor is created.
    GetActivityListInteractor activityListInteractor = getActivityListInteractor();
    return new ActivityNotificationProcessor.Dependencies(activityNotiInteractor, activityListInteractor);
  }

  @Override
  public ItemApi getItemApi() {
    return itemApiProvider.get();
  }

  /**
   * Both stores are new per call. The third argument comes from getNewiInteractor().
   */
  @Override
  public ChatReceiveProcessor.Dependencies getChatReceiveDependencies() {
    return new ChatReceiveProcessor.Dependencies(new ChatMessageStore(),
        new ChatP2PStore(), getNewiInteractor());
  }

  @Override
  public MessageChainStore getMessageChainStore() {
    return messageChainStoreProvider.get();
  }

  @Override
  public GetFriendsInteractor getFriendsInteractor() {
    EventBus eventBus = appComponent1.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    return new GetFriendsInteractor(eventBus);
  }

  @Override
  public ProductApi getProductApi() {
    return productApiProvider.get();
  }

  @Override
  public ReactStateProcessor.Dependencies getReactStateProcessorDependencies() {
    EventBus eventBus = appComponent1.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    return new ReactStateProcessor.Dependencies(eventBus);
  }

  @Override
  public DeviceScreenPackageDeps screenAddon() {
    DeviceScreenPackageDeps deviceScreenPackageDeps = appComponent1.screenAddon();
    Objects.requireNonNull(deviceScreenPackageDeps, "Cannot return null from a non-@Nullable component method");
    return deviceScreenPackageDeps;
  }

  /**
   * ReturnItemStore is fresh per call, while ReturnListStore comes from its provider.
   */
  @Override
  public ReturnListProcessor.ReturnListStores getReturnListStores() {
    EventBus eventBus = appComponent1.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    ReturnItemStore returnItemStore = new ReturnItemStore();
    ReturnListStore returnListStore = returnListStoreProvider.get();
    return new ReturnListProcessor.ReturnListStores(eventBus, returnItemStore,
        returnListStore);
  }

  /**
   * Like the clean job injection, this replaces the job's fields on each call, with a new
   * BizChatWrapperStore every time.
   */
  @Override
  public void injectBizChatUpdateJob(BizChatUpdateJob injectInstance) {
    injectInstance.wrapperStore = new BizChatWrapperStore();
    injectInstance.fileUploaderFactory = getFileUtil2();
  }
}
