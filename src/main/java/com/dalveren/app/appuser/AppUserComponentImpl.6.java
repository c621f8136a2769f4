package com.dalveren.app.appuser;

import com.path.android.jobqueue.JobManager;
import com.dalveren.addon.coinanimation.CoinAnimationBase;
import com.dalveren.addon.customeventfeatures.CustomEventFeaturesFactory;
import com.dalveren.addon.databridge.DataBridgeProvider;
import com.dalveren.addon.digitalsignature.DigitalSignatureComponent;
import com.dalveren.addon.fileloader.FileLoaderConfig;
import com.dalveren.addon.location.LocationConfig;
import com.dalveren.addon.location.LocationProvider;
import com.dalveren.addon.permissions.PermissionsConfig;
import com.dalveren.addon.permissions.impl.PermissionServiceImpl;
import com.dalveren.addon.toast.ToastModule;
import com.dalveren.app.application.ApplicationComponent2;
import com.dalveren.app.data.store.ActionContentStore;
import com.dalveren.app.data.store.ActionGroupStore;
import com.dalveren.app.data.store.ActionUnreadStore;
import com.dalveren.app.data.store.AuthPrefs;
import com.dalveren.app.data.store.BannerStore;
import com.dalveren.app.data.store.ChatMessageStore;
import com.dalveren.app.data.store.CheckoutItemStore;
import com.dalveren.app.data.store.ConfigStore;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.DeviceInfoPrefs;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.OrderNotiStore;
import com.dalveren.app.data.store.RecContactStore;
import com.dalveren.app.data.store.RegionConfigStore;
import com.dalveren.app.data.store.SessionUserMap;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.SettingsStore;
import com.dalveren.app.data.store.TimestampStore;
import com.dalveren.app.data.store.UserActivityStore;
import com.dalveren.app.data.store.bizchat.BizChatMessageStore;
import com.dalveren.app.data.store.bizchat.BizChatStore;
import com.dalveren.app.data.store.jobdispatcher.DataPointJobConfigStore;
import com.dalveren.app.data.store.jobdispatcher.ReactJobConfigStore;
import com.dalveren.app.data.store.order.OrderDetailStore;
import com.dalveren.app.data.store.order.ReturnItemStore;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.app.data.viewmodel.noti.ActionRequiredDeleteCache;
import com.dalveren.app.domain.data.order.xfactory.OrderXFactory;
import com.dalveren.app.domain.interactor.GetContactInteractor;
import com.dalveren.app.domain.interactor.GetFriendInfoInteractor;
import com.dalveren.app.domain.interactor.chat.PushMessageFetcher;
import com.dalveren.app.domain.interactor.chat.SyncChatListUpdateInteractor;
import com.dalveren.app.domain.interactor.noti.ActionGetIdListInteractor;
import com.dalveren.app.network.http.api.BottomTabApi;
import com.dalveren.app.network.http.api.ChatApi;
import com.dalveren.app.network.http.api.CommonApi;
import com.dalveren.app.network.http.api.ContactApi;
import com.dalveren.app.network.http.api.OrderLogisticsApi;
import com.dalveren.app.network.http.api.PdpaApi;
import com.dalveren.app.network.processors.CheckoutOrderListProcessor;
import com.dalveren.app.network.processors.chat.ChatMsgIdProcessor;
import com.dalveren.app.network.processors.notification.CheckoutPaidProcessor;
import com.dalveren.app.network.processors.notification.FollowRedDotProcessor;
import com.dalveren.app.network.processors.notification.NotificationDeleteProcessor;
import com.dalveren.app.network.processors.notification.offer.OfferNotificationProcessor;
import com.dalveren.app.tracking.TrackingManager;
import com.dalveren.app.ui.base.UiBaseService;
import com.dalveren.app.ui.follow.following.FollowingInteractor;
import com.dalveren.app.ui.subaccount.data.network.SubAccountNetworkClient;
import com.dalveren.app.ui.subaccount.data.network.processors.ChatPreviewProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.ConversationPreviewProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.ConversationSyncProcessor;
import com.dalveren.app.ui.subaccount.data.store.ChatMessageRouter;
import com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore;
import com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore2;
import com.dalveren.app.ui.subaccount.data.store.ConversationStore;
import com.dalveren.app.ui.subaccount.data.store.PendingMessageStore;
import com.dalveren.app.ui.subaccount.data.store.SubAccountMessageStore;
import com.dalveren.app.ui.subaccount.data.store.SubAccountPrefStore;
import com.dalveren.app.ui.subaccount.data.store.SubAccountSyncStore;
import com.dalveren.app.ui.subaccount.domain.chatroom.MarkMessageAsProcessFailedInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.AgentSendMessageHelper;
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.BuyerSendMessageHelper;
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.ImagePrepareHelper;
import com.dalveren.app.ui.subaccount.domain.interactor.LoadConversationsInteractor;
import com.dalveren.app.ui.subaccount.helper.MessagePreviewHelper;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.LocationDialogGate;
import com.dalveren.app.util.datastore.DatastoreManager;
import com.dalveren.app.web.processor.ArchiveReturnProcessor;
import com.dalveren.app.web.processor.UserBAStatusProcessor;
import com.dalveren.core.filestorage.FileStorage;
import com.dalveren.friendcommon.external.module.baseinterface.ShopeeContactStore2;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.plugins.chatinterface.itemsnapshot.ItemSnapshotRepository;
import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutRepository;
import com.dalveren.plugins.chatinterface.offer.OfferManager;
import com.dalveren.plugins.chatinterface.product.ModelComponent;
import com.dalveren.plugins.chatinterface.product.ProductRepository;
import com.dalveren.plugins.chatinterface.shopuserdetail.ShopUserDetailProvider;
import com.dalveren.sz.szthreadkit.MediaHelper;

import java.util.Objects;

import javax.inject.Provider;

// Dagger component for the logged-in user: provider fields, the Provider nested classes, the
// Builder, and the overrides that hand out stores, processors, interactors and helpers.
public final class AppUserComponentImpl implements UserComponent {

  /**
   * Set once through the constructor. Every pass-through method below asks this component for the
   * object on each call, so nothing is cached here.
   */
  public final ApplicationComponent2 appComponent;
  /**
   * These provider fields are public and not final. Each must be assigned before any method that
   * reads it runs, or the first get() throws NullPointerException.
   */
  public Provider<UserInfo> userInfoProvider;
  public Provider<ChatMessageStore> chatMessageStoreProvider;
  public Provider<DatastoreManager> datastoreProvider;
  public Provider<ActionUnreadStore> actionUnreadStoreProvider;
  public Provider<ActivityCounter> activityCounterProvider;
  public Provider<FollowCounter> followCounterProvider;
  public Provider<TimestampStore> timestampStoreProvider;
  public Provider<FeatureToggleManager> featureToggleManagerProvider;
  public Provider<ShopeeContactStore2> friendCommonProvider;
  public Provider<ConversationStore> conversationStoreProvider;
  public Provider<ConversationInfoStore2> conversationInfoStore2Provider;
  public Provider<ChatMessageRouter> chatMessageRouterProvider;
  public Provider<SubAccountSyncStore> subAccountSyncStoreProvider;
  /**
   * The name says order, but this provider is typed SettingsStore. createNotificationStatProcessor
   * takes its SettingsStore from here.
   */
  public Provider<SettingsStore> orderStoreProvider;
  public Provider<TrackingManager> trackingManagerProvider;
  public Provider<ConversationInfoStore> conversationInfoStoreProvider;
  public Provider<BannerStore> bannerStoreProvider;
  public Provider<ReactJobConfigStore> getReactJobConfigStoreProvider;
  public Provider<DataPointJobConfigStore> getDataPointJobConfigStoreProvider;
  public Provider<ConfigStore> configStoreProvider;
  public Provider<SessionUserMap> sessionUserMapProvider;
  public Provider<PermissionsConfig> permissionsProvider;
  public Provider<SubAccountPrefStore> subAccountPrefStoreProvider;
  public Provider<LocationDialogGate> locationDialogGateProvider;
  public Provider<LocationProvider> locationProviderProvider;
  public Provider<LocationConfig> locationConfigProvider;
  public Provider<ContactApi> contactApiProvider;
  public Provider<GetFriendInfoInteractor> chatInteractorProvider;
  public Provider<GetContactInteractor> getContactInteractorProvider;
  public Provider<DataBridgeProvider> dataBridgeProvider;
  public Provider<CommonApi> commonApiProvider;
  public Provider<PdpaApi> pdpaApiProvider;
  public Provider<PushMessageFetcher> pushMessageFetcherProvider;

  /**
   * This and the Provider classes below are raw Provider types, so get() returns Object and
   * callers must cast. Each one holds only the application component and fetches the value again
   * on every get().
   */
  public static class UiBaseServiceProvider implements Provider {
    public final ApplicationComponent2 appComponent;

    public UiBaseServiceProvider(ApplicationComponent2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      UiBaseService uiBaseService = appComponent.uiBaseService();
      // Fails fast with NullPointerException at get() time, so a null from the application
      // component never reaches a constructor that would fail later and farther from the cause.
      Objects.requireNonNull(uiBaseService, "Cannot return null from a non-@Nullable component method");
      return uiBaseService;
    }
  }

  public static class SettingConfigStoreProvider implements Provider {
    public final ApplicationComponent2 appComponent;

    public SettingConfigStoreProvider(ApplicationComponent2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      SettingConfigStore settingConfigStore = appComponent.settingConfigStore();
      Objects.requireNonNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
      return settingConfigStore;
    }
  }

  public static class SubAccountNetworkClientProvider implements Provider {
    public final ApplicationComponent2 appComponent;

    public SubAccountNetworkClientProvider(ApplicationComponent2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      SubAccountNetworkClient subAccountNetworkClient = appComponent.subAccountNetworkClient();
      Objects.requireNonNull(subAccountNetworkClient, "Cannot return null from a non-@Nullable component method");
      return subAccountNetworkClient;
    }
  }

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
   * Fully qualified because EventBus is not imported. Every use of it in this file spells out
   * com.dalveren.app.util.EventBus.
   */
  public static class EventBusProvider implements Provider {
    public final ApplicationComponent2 appComponent;

    public EventBusProvider(ApplicationComponent2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
      Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
      return eventBus;
    }
  }

  public static class ChatApiProvider implements Provider {
    public final ApplicationComponent2 appComponent;

    public ChatApiProvider(ApplicationComponent2 appComponent) {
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
   * Both the user module and the application component must be supplied before build(). The
   * setters can be called in either order.
   */
  public static final class Builder {

    public UserModule userModule;
    public ApplicationComponent2 application;

    /**
     * Private, so Builder instances come only from code inside AppUserComponentImpl.
     */
    private Builder() {}

    public Builder setApplicationComponent(ApplicationComponent2 application) {
      // Null is rejected here, at set time. setAppUserModule does no such check, so a null module
      // is only noticed when build() calls checkSet.
      this.application = Objects.requireNonNull(application);
      return this;
    }

    public UserComponent build() {
      // The module and the application component are each passed to checkSet before the component
      // is constructed.
      MediaHelper.checkBuilderRequirement(userModule, UserModule.class);
      MediaHelper.checkBuilderRequirement(this.application, ApplicationComponent2.class);
      return new AppUserComponentImpl(userModule, this.application);
    }

    public Builder setAppUserModule(UserModule appUserModule) {
      this.userModule = appUserModule;
      return this;
    }
  }

  @Override
  public NotificationDeleteProcessor.DeleteDependencies createNotificationProcessor2() {
    com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    // The event bus is checked before this get(), so a null bus fails before any store is built.
    ActivityCounter activityCounter = activityCounterProvider.get();
    ActionUnreadStore actionUnreadStore = actionUnreadStoreProvider.get();
    UserActivityStore userActivityStore = new UserActivityStore();
    ActionContentStore actionContentStore = new ActionContentStore();
    ActionGroupStore actionGroupStore = new ActionGroupStore();
    ActionRequiredDeleteCache actionRequiredDeleteCache = appComponent.actionRequiredDeleteCache();
    Objects.requireNonNull(actionRequiredDeleteCache, "Cannot return null from a non-@Nullable component method");
    // Delegates to getActionGetIdListInteractor() instead of building the interactor inline, so
    // each call gets whatever that method returns.
    ActionGetIdListInteractor actionGetIdListInteractor = getActionGetIdListInteractor();
    return new NotificationDeleteProcessor.DeleteDependencies(eventBus, activityCounter, actionUnreadStore, userActivityStore, actionContentStore, actionGroupStore, actionRequiredDeleteCache, actionGetIdListInteractor);
  }

  @Override
  public CheckoutOrderListProcessor.OrderDependencies createOrderProcessor() {
    // A new OrderDetailStore on every call. Two processors created from this method never share
    // one.
    OrderDetailStore orderDetailStore = new OrderDetailStore();
    return new CheckoutOrderListProcessor.OrderDependencies(orderDetailStore);
  }

  @Override
  public PushMessageFetcher getChatInteractor() {
    // Returns whatever pushMessageFetcherProvider hands out. Whether callers share an instance
    // depends on that provider's scope.
    return pushMessageFetcherProvider.get();
  }

  @Override
  public BizChatStore getBizChatStore() {
    // A new BizChatStore on every call. Any state kept in it is not shared between callers of this
    // method.
    return new BizChatStore();
  }

  @Override
  public ChatMsgIdProcessor.ChatMessageLoader createChatProcessor() {
    com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    BizChatMessageStore bizChatMsgStore = new BizChatMessageStore();
    return new ChatMsgIdProcessor.ChatMessageLoader(eventBus, bizChatMsgStore);
  }

  /**
   * Builds two send helpers and wraps them with the router and file storage. The agent helper and
   * the buyer helper each take the result of a separate createSubAccountHelper() call and a
   * separate jobManager() lookup.
   */
  public final ImagePrepareHelper createChatRoomHelper() {
    JobManager jobManager = appComponent.jobManager();
    Objects.requireNonNull(jobManager, "Cannot return null from a non-@Nullable component method");
    // The agent path gets a fresh SubAccountMessageStore. The buyer path below gets a fresh
    // PendingMessageStore instead.
    SubAccountMessageStore subAccountMessageStore = new SubAccountMessageStore();
    MessagePreviewHelper messagePreviewHelper = createSubAccountHelper();
    // UserInfo is read when this helper is built, not when a message is sent.
    UserInfo userInfo = userInfoProvider.get();
    AgentSendMessageHelper agentSendMessageHelper = new AgentSendMessageHelper(jobManager, subAccountMessageStore, messagePreviewHelper, userInfo);
    JobManager jobManager2 = appComponent.jobManager();
    Objects.requireNonNull(jobManager2, "Cannot return null from a non-@Nullable component method");
    PendingMessageStore pendingMessageStore = new PendingMessageStore();
    MessagePreviewHelper messagePreviewHelper2 = createSubAccountHelper();
    ConversationInfoStore conversationInfoStore = conversationInfoStoreProvider.get();
    BuyerSendMessageHelper buyerSendMessageHelper = new BuyerSendMessageHelper(jobManager2, pendingMessageStore, messagePreviewHelper2, conversationInfoStore);
    ChatMessageRouter chatMessageRouter = chatMessageRouterProvider.get();
    // The file storage is checked last. A null here still fails before ImagePrepareHelper is
    // constructed, though the two send helpers have already been built.
    FileStorage fileStorage = appComponent.fileStorage();
    Objects.requireNonNull(fileStorage, "Cannot return null from a non-@Nullable component method");
    return new ImagePrepareHelper(agentSendMessageHelper, buyerSendMessageHelper, chatMessageRouter, fileStorage);
  }

  @Override
  public ModelComponent productChatInterface() {
    ModelComponent modelComponent = appComponent.productChatInterface();
    Objects.requireNonNull(modelComponent, "Cannot return null from a non-@Nullable component method");
    return modelComponent;
  }

  @Override
  public BannerStore getBannerStore() {
    return bannerStoreProvider.get();
  }

  @Override
  public CoinAnimationBase coinAnimationAddon() {
    CoinAnimationBase coinAnimationBase = appComponent.coinAnimationAddon();
    Objects.requireNonNull(coinAnimationBase, "Cannot return null from a non-@Nullable component method");
    return coinAnimationBase;
  }

  @Override
  public DigitalSignatureComponent digitalSignatureAddon() {
    DigitalSignatureComponent digitalSignatureComponent = appComponent.digitalSignatureAddon();
    Objects.requireNonNull(digitalSignatureComponent, "Cannot return null from a non-@Nullable component method");
    return digitalSignatureComponent;
  }

  @Override
  public OfferNotificationProcessor.OfferDependencies createOfferProcessor() {
    com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    // The offer manager comes straight from the application component, as offerChatInterface()
    // does. The tracking manager comes from this component's provider.
    OfferManager offerManager = appComponent.offerChatInterface();
    Objects.requireNonNull(offerManager, "Cannot return null from a non-@Nullable component method");
    TrackingManager trackingManager = trackingManagerProvider.get();
    return new OfferNotificationProcessor.OfferDependencies(eventBus, offerManager, trackingManager);
  }

  @Override
  public ToastModule toastAddon() {
    ToastModule toastModule = appComponent.toastAddon();
    Objects.requireNonNull(toastModule, "Cannot return null from a non-@Nullable component method");
    return toastModule;
  }

  @Override
  public UserBAStatusProcessor.BaStatusDeps createWebProcessor2() {
    com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    UserInfo userInfo = userInfoProvider.get();
    DataStore dataStore = appComponent.dataStore();
    Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
    return new UserBAStatusProcessor.BaStatusDeps(eventBus, userInfo, dataStore);
  }

  /**
   * Not an override. It is used internally by the two sub-account preview processors, and each
   * call creates a new LoadConversationsInteractor.
   */
  public final LoadConversationsInteractor createSubAccountInteractor() {
    com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    SubAccountSyncStore subAccountSyncStore = subAccountSyncStoreProvider.get();
    return new LoadConversationsInteractor(eventBus, subAccountSyncStore);
  }

  @Override
  public ShopUserDetailProvider shopUserDetailChatInterface() {
    ShopUserDetailProvider shopUserDetailProvider = appComponent.shopUserDetailChatInterface();
    Objects.requireNonNull(shopUserDetailProvider, "Cannot return null from a non-@Nullable component method");
    return shopUserDetailProvider;
  }

  @Override
  public OrderXFactory createOrderXFactory() {
    // The order factory gets the settings config straight from the application component, not
    // through SettingConfigStoreProvider.
    SettingConfigStore settingConfigStore = appComponent.settingConfigStore();
    Objects.requireNonNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
    return new OrderXFactory(settingConfigStore);
  }

  @Override
  public FeatureToggleManager getLocaleUtil() {
    // The method name does not match the returned type. It hands out the FeatureToggleManager from
    // featureToggleManagerProvider.
    return featureToggleManagerProvider.get();
  }

  @Override
  public LocationConfig getLocationClient() {
    return locationConfigProvider.get();
  }

  @Override
  public ArchiveReturnProcessor.ArchiveReturnDeps createOrderWebProcessor() {
    com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    // A new ReturnItemStore on every call.
    ReturnItemStore returnItemStore = new ReturnItemStore();
    return new ArchiveReturnProcessor.ArchiveReturnDeps(eventBus, returnItemStore);
  }

  @Override
  public CommonApi getCommonApi() {
    return commonApiProvider.get();
  }

  @Override
  public OrderLogisticsApi orderLogisticsApi() {
    OrderLogisticsApi orderLogisticsApi = appComponent.orderLogisticsApi();
    Objects.requireNonNull(orderLogisticsApi, "Cannot return null from a non-@Nullable component method");
    return orderLogisticsApi;
  }

  /**
   * Not an override. Each call builds a new SyncChatListUpdateInteractor with the UserInfo and
   * TimestampStore its providers return at that moment.
   */
  public final SyncChatListUpdateInteractor createChatUseCase() {
    com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    TimestampStore timestampStore = timestampStoreProvider.get();
    ChatApi chatApi = appComponent.chatApi();
    Objects.requireNonNull(chatApi, "Cannot return null from a non-@Nullable component method");
    UserInfo userInfo = userInfoProvider.get();
    return new SyncChatListUpdateInteractor(eventBus, timestampStore, chatApi, userInfo);
  }

  @Override
  public MessageShortcutRepository messageShortcutChatInterface() {
    MessageShortcutRepository messageShortcutRepository = appComponent.messageShortcutChatInterface();
    Objects.requireNonNull(messageShortcutRepository, "Cannot return null from a non-@Nullable component method");
    return messageShortcutRepository;
  }

  @Override
  public CheckoutPaidProcessor.CheckoutPaidDependencies createNotificationStatProcessor() {
    com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    // The checkout item store and the order notification store are created per call. The
    // SettingsStore comes from orderStoreProvider.
    CheckoutItemStore checkoutItemStore = new CheckoutItemStore();
    OrderNotiStore orderNotiStore = new OrderNotiStore();
    SettingsStore settingsStore = orderStoreProvider.get();
    return new CheckoutPaidProcessor.CheckoutPaidDependencies(eventBus, checkoutItemStore, orderNotiStore, settingsStore);
  }

  @Override
  public FileLoaderConfig fileLoaderAddon() {
    FileLoaderConfig fileLoaderConfig = appComponent.fileLoaderAddon();
    Objects.requireNonNull(fileLoaderConfig, "Cannot return null from a non-@Nullable component method");
    return fileLoaderConfig;
  }

  @Override
  public CustomEventFeaturesFactory customEventAddon() {
    CustomEventFeaturesFactory customEventFeaturesFactory = appComponent.customEventAddon();
    Objects.requireNonNull(customEventFeaturesFactory, "Cannot return null from a non-@Nullable component method");
    return customEventFeaturesFactory;
  }

  @Override
  public BottomTabApi bottomTabApi() {
    BottomTabApi bottomTabApi = appComponent.bottomTabApi();
    Objects.requireNonNull(bottomTabApi, "Cannot return null from a non-@Nullable component method");
    return bottomTabApi;
  }

  @Override
  public SubAccountPrefStore getSubAccountPrefStore() {
    return subAccountPrefStoreProvider.get();
  }

  @Override
  public DeviceInfoPrefs deviceInfoPrefs() {
    DeviceInfoPrefs deviceInfoPrefs = appComponent.deviceInfoPrefs();
    Objects.requireNonNull(deviceInfoPrefs, "Cannot return null from a non-@Nullable component method");
    return deviceInfoPrefs;
  }

  @Override
  public ProductRepository productChatInterfaceImpl() {
    ProductRepository productRepository = appComponent.productChatInterfaceImpl();
    Objects.requireNonNull(productRepository, "Cannot return null from a non-@Nullable component method");
    return productRepository;
  }

  @Override
  public MarkMessageAsProcessFailedInteractor getMarkMessageAsProcessFailedInteractor() {
    com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    ChatMessageRouter chatMessageRouter = chatMessageRouterProvider.get();
    return new MarkMessageAsProcessFailedInteractor(eventBus, chatMessageRouter);
  }

  @Override
  public ConversationSyncProcessor createSubAccountProcessor() {
    com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    SubAccountMessageStore subAccountMessageStore = new SubAccountMessageStore();
    ConversationStore conversationStore = conversationStoreProvider.get();
    return new ConversationSyncProcessor(eventBus, subAccountMessageStore, conversationStore);
  }

  @Override
  public PdpaApi getPdpaApi() {
    return pdpaApiProvider.get();
  }

  @Override
  public PermissionServiceImpl permissionsAddon() {
    PermissionServiceImpl permissionServiceImpl = appComponent.permissionsAddon();
    Objects.requireNonNull(permissionServiceImpl, "Cannot return null from a non-@Nullable component method");
    return permissionServiceImpl;
  }

  @Override
  public FollowingInteractor getFollowingInteractor() {
    com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    DeviceStore deviceStore = appComponent.deviceStore();
    Objects.requireNonNull(deviceStore, "Cannot return null from a non-@Nullable component method");
    DataStore dataStore = appComponent.dataStore();
    Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
    ShopeeContactStore2 shopeeContactStore = friendCommonProvider.get();
    com.dalveren.app.util.EventBus eventBus2 = appComponent.eventBus();
    Objects.requireNonNull(eventBus2, "Cannot return null from a non-@Nullable component method");
    ContactApi contactApi = appComponent.contactApi();
    Objects.requireNonNull(contactApi, "Cannot return null from a non-@Nullable component method");
    // A new RecContactStore per call, owned by the GetContactInteractor built here.
    RecContactStore recContactStore = new RecContactStore();
    ShopeeContactStore2 shopeeContactStore2 = friendCommonProvider.get();
    // Delegates to getFriendInfoInteractor() instead of chatInteractorProvider. Changing one does
    // not change the other.
    GetFriendInfoInteractor getFriendInfoInteractor = getFriendInfoInteractor();
    GetContactInteractor getContactInteractor = new GetContactInteractor(eventBus2, contactApi, recContactStore, shopeeContactStore2, getFriendInfoInteractor);
    return new FollowingInteractor(eventBus, deviceStore, dataStore, shopeeContactStore, getContactInteractor);
  }

  @Override
  public FollowRedDotProcessor.FollowDependencies createFollowNotificationProcessor() {
    // Unlike most methods here, the counter is fetched before any null check, so the provider's
    // get() runs even when the region config or event bus later turns out null.
    FollowCounter followCounter = followCounterProvider.get();
    RegionConfigStore regionConfigStore = appComponent.regionConfigStore();
    Objects.requireNonNull(regionConfigStore, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    return new FollowRedDotProcessor.FollowDependencies(followCounter, regionConfigStore, eventBus);
  }

  @Override
  public ItemSnapshotRepository itemSnapshotChatInterface() {
    ItemSnapshotRepository itemSnapshotRepository = appComponent.itemSnapshotChatInterface();
    Objects.requireNonNull(itemSnapshotRepository, "Cannot return null from a non-@Nullable component method");
    return itemSnapshotRepository;
  }

  @Override
  public AuthPrefs authPrefs() {
    AuthPrefs authPrefs = appComponent.authPrefs();
    Objects.requireNonNull(authPrefs, "Cannot return null from a non-@Nullable component method");
    return authPrefs;
  }

  @Override
  public ChatPreviewProcessor createSubAccountNotificationProcessor() {
    com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    PendingMessageStore pendingMessageStore = new PendingMessageStore();
    ConversationInfoStore2 conversationInfoStore2 = conversationInfoStore2Provider.get();
    MessagePreviewHelper messagePreviewHelper = createSubAccountHelper();
    LoadConversationsInteractor loadConversationsInteractor = createSubAccountInteractor();
    return new ChatPreviewProcessor(eventBus, pendingMessageStore, conversationInfoStore2, messagePreviewHelper, loadConversationsInteractor);
  }

  @Override
  public PermissionsConfig getPermissionsClient() {
    return permissionsProvider.get();
  }

  @Override
  public ReactJobConfigStore getReactJobConfigStore() {
    return getReactJobConfigStoreProvider.get();
  }

  @Override
  public ConversationPreviewProcessor createSubAccountListProcessor() {
    com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    SubAccountMessageStore subAccountMessageStore = new SubAccountMessageStore();
    ConversationStore conversationStore = conversationStoreProvider.get();
    MessagePreviewHelper messagePreviewHelper = createSubAccountHelper();
    LoadConversationsInteractor loadConversationsInteractor = createSubAccountInteractor();
    return new ConversationPreviewProcessor(eventBus, subAccountMessageStore, conversationStore, messagePreviewHelper, loadConversationsInteractor);
  }

  @Override
  public DataBridgeProvider getDataBridgeProvider() {
    return dataBridgeProvider.get();
  }

  @Override
  public OfferManager offerChatInterface() {
    // Same lookup as in createOfferProcessor. Both go to the application component each time, with
    // the same non-null check.
    OfferManager offerManager = appComponent.offerChatInterface();
    Objects.requireNonNull(offerManager, "Cannot return null from a non-@Nullable component method");
    return offerManager;
  }
}
