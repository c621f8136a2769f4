package com.dalveren.app.appuser;

import com.ixtefen.sticker.StickerRepository;
import com.path.android.jobqueue.JobManager;
import com.dalveren.addon.datapoint.DataPointModule;
import com.dalveren.addon.datastore.DataStoreComponent;
import com.dalveren.addon.filepicker.FilePickerBase;
import com.dalveren.addon.location.LocationCallback;
import com.dalveren.addon.printer.PrinterConfig;
import com.dalveren.addon.progress.ProgressModule;
import com.dalveren.addon.screenshot.ScreenshotModule;
import com.dalveren.addon.shake.ShakeComponent;
import com.dalveren.addon.statusbar.StatusBarModule;
import com.dalveren.addon.youtubeaccount.YoutubeAccountAddon;
import com.dalveren.app.application.ApplicationComponent2;
import com.dalveren.app.data.ShopDetailStore;
import com.dalveren.app.data.store.BadgeCountStore;
import com.dalveren.app.data.store.CartStore;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.ChatMessageStore;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.EmailNotificationStore;
import com.dalveren.app.data.store.ForcedMeCacheStore;
import com.dalveren.app.data.store.ItemDetailsStore;
import com.dalveren.app.data.store.NotiSoundConfigStore;
import com.dalveren.app.data.store.NotificationSoundStore;
import com.dalveren.app.data.store.OfferInCartStore;
import com.dalveren.app.data.store.PersonalizedPrefillStore;
import com.dalveren.app.data.store.PushMessageToFetchStore;
import com.dalveren.app.data.store.SearchKeywordsStore;
import com.dalveren.app.data.store.ToolTipStore;
import com.dalveren.app.data.store.UnRepliedChatStore;
import com.dalveren.app.data.store.UserBriefStore;
import com.dalveren.app.data.store.UserShopInfoStore;
import com.dalveren.app.data.store.bizchat.BizChatBadgeStore;
import com.dalveren.app.data.store.bizchat.BizChatMessageStore;
import com.dalveren.app.data.store.income.IncomeStore;
import com.dalveren.app.data.viewmodel.MeCounter;
import com.dalveren.app.domain.interactor.ShopeeVideoRedDotInteractor;
import com.dalveren.app.domain.interactor.chat.PushMessageFetcher;
import com.dalveren.app.domain.interactor.chat.UploadAndSendVideoMessageInteractor;
import com.dalveren.app.domain.interactor.chat.helper.ChatVideoMessageResender;
import com.dalveren.app.manager.ChatBadgeResyncManager;
import com.dalveren.app.network.http.api.CoinApi;
import com.dalveren.app.network.http.api.NotificationApi;
import com.dalveren.app.network.http.api.OtpApi;
import com.dalveren.app.network.http.api.PdpaApi;
import com.dalveren.app.network.http.api.SubscriptionApi;
import com.dalveren.app.network.http.api.UserApi;
import com.dalveren.app.network.processors.AuthProcessor;
import com.dalveren.app.network.processors.BriefProcessor;
import com.dalveren.app.network.processors.MessageLoadProcessor;
import com.dalveren.app.network.processors.extended.TobLoginResponseHandler;
import com.dalveren.app.network.processors.income.IncomeProcessor;
import com.dalveren.app.network.processors.item.ItemDataProcessor;
import com.dalveren.app.network.processors.login.LoginResponseProcessor;
import com.dalveren.app.network.processors.login.LogoutAccountProcessor;
import com.dalveren.app.network.processors.notification.ChatReadProcessor;
import com.dalveren.app.network.processors.notification.MassMarkReadNotificationProcessor;
import com.dalveren.app.network.processors.notification.ShopRefreshProcessor;
import com.dalveren.app.network.tracking.TrackingManager;
import com.dalveren.app.react.modules.app.data.FirstLaunchVariantDataBridge;
import com.dalveren.app.react.processor.ReactEventProcessor;
import com.dalveren.app.react.processor.ReactStatusProcessor;
import com.dalveren.app.tracking.TrackingHelper;
import com.dalveren.app.ui.home.helper.HomeDeviceHelper;
import com.dalveren.app.ui.subaccount.data.network.ConversationApi;
import com.dalveren.app.ui.subaccount.data.network.processors.ChatProcessorDependencies;
import com.dalveren.app.ui.subaccount.data.network.processors.MessageSendResultProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.SendResultProcessor;
import com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore;
import com.dalveren.app.ui.subaccount.data.store.ConversationStore;
import com.dalveren.app.ui.subaccount.data.store.PendingMessageStore;
import com.dalveren.app.ui.subaccount.data.store.SubAccountMessageStore;
import com.dalveren.app.ui.subaccount.data.store.SubAccountSyncStore;
import com.dalveren.app.ui.subaccount.data.store.UnreadConvStore;
import com.dalveren.app.ui.subaccount.domain.interactor.SASendChatEventInteractor;
import com.dalveren.app.ui.subaccount.domain.interactor.SyncConversationsInteractor;
import com.dalveren.app.util.ABTestManager;
import com.dalveren.app.util.ClientStatsSyncManager;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.MediaProcessor;
import com.dalveren.app.util.datastore.DataStoreManager;
import com.dalveren.app.util.file.uploaders.VideoFileUploadTask;
import com.dalveren.core.filestorage.FileStorage;
import com.dalveren.libdeviceinfo.DeviceInfoFactory;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.sz.szthreadkit.Preconditions;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

// User-scoped component: holds the injected provider fields and hands out stores, processors,
// interactors and addons, mostly delegating to the application component.
public final class AppUserComponentImpl implements UserComponent {
  public final ApplicationComponent2 appComponent;

  public Provider<UserInfo> userInfoProvider;

  public Provider<DataStoreManager> datastoreProvider;

  public Provider<ChatBadgeStore> chatBadgeStoreProvider;

  public Provider<ChatBadgeResyncManager> managerProvider;

  public Provider<UnRepliedChatStore> chatStoreProvider2;

  public Provider<FeatureToggleManager> featureToggleManagerProvider;

  public Provider<ABTestManager> abTestManagerProvider;

  public Provider<DataStoreComponent> addonDataStoreProvider;

  public Provider<CoinApi> coinApiProvider;

  public Provider<MeCounter> meCounterProvider;

  public Provider<SubscriptionApi> subscriptionApiProvider;

  public Provider<BizChatBadgeStore> bizChatBadgeStore;

  public Provider<ConversationApi> conversationApiProvider;

  public Provider<ConversationStore> conversationStoreProvider;

  public Provider<UnreadConvStore> unreadConvStoreProvider;

  public Provider<SubAccountSyncStore> subAccountSyncStoreProvider;

  public Provider<NotificationApi> notificationApiProvider;

  public Provider<SearchKeywordsStore> searchKeywordsStore;

  public Provider<ConversationInfoStore> conversationInfoStoreProvider;

  public Provider<YoutubeAccountAddon> youtubeAccountProvider;

  public Provider<OfferInCartStore> offerInCartStoreProvider;

  public Provider<PersonalizedPrefillStore> personalizedPrefillStoreProvider;

  public Provider<ItemDetailsStore> itemDetailsStoreProvider;

  public Provider<NotiSoundConfigStore> notiSoundConfigStoreProvider;

  public Provider<NotificationSoundStore> notificationSoundStoreProvider;

  public Provider<HomeDeviceHelper> homeDeviceHelperProvider;

  public Provider<FirstLaunchVariantDataBridge> firstLaunchVariantDataBridgeProvider;

  public Provider<MediaProcessor> mediaProcessorProvider;

  public Provider<DataPointModule> dataPointAddonProvider;

  public Provider<ShakeComponent> shakeProvider;

  public Provider<ProgressModule> progressProvider;

  public Provider<ShopDetailStore> shopDetailStoreProvider;

  public Provider<UserApi> userApiProvider;

  public Provider<PdpaApi> pdpaApiProvider;

  public Provider<PushMessageToFetchStore> pushMessageToFetchStoreProvider;

  public Provider<PushMessageFetcher> pushMessageFetcherProvider;

  public Provider<EmailNotificationStore> emailNotificationStoreProvider;

  public Provider<BadgeCountStore> badgeCountStoreProvider;

  /**
   * The Builder constructor is private, so this is the only way to get a Builder.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public ToolTipStore toolTipConfigStore() {
    return Objects.requireNonNull(appComponent.toolTipConfigStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ReactEventProcessor.Dependencies createReactEventProcessor() {
    return new ReactEventProcessor.Dependencies(Objects.requireNonNull(appComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * This takes the same four collaborators as massReadDependencies(), in a different order. Keep
   * the argument order matching each constructor.
   */
  @Override
  public ChatReadProcessor.Dependencies chatReadDependencies() {
    return new ChatReadProcessor.Dependencies(Objects.requireNonNull(appComponent.eventBus(), "Cannot return null from a non-@Nullable component method"), chatBadgeStoreProvider.get(), managerProvider.get(), getChatBadgeUpdateInteractor());
  }

  @Override
  public ConversationApi subAccountApi() {
    return Objects.requireNonNull(appComponent.subAccountApi(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Arguments are evaluated left to right. A null from any application-component call throws
   * before the constructor runs, and by then the earlier providers have already been invoked. A
   * fresh Dependencies object, with a fresh video red dot interactor, is built on every call.
   */
  @Override
  public TobLoginResponseHandler.Dependencies tobLoginResultHandler() {
    return new TobLoginResponseHandler.Dependencies(Objects.requireNonNull(appComponent.eventBus(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(appComponent.dataStore(), "Cannot return null from a non-@Nullable component method"), userInfoProvider.get(), Objects.requireNonNull(appComponent.jobManager(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(appComponent.networkState(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(appComponent.shopeeApplication(), "Cannot return null from a non-@Nullable component method"), addonDataStoreProvider.get(), chatStoreProvider2.get(), Objects.requireNonNull(appComponent.authPrefs(), "Cannot return null from a non-@Nullable component method"), getShopeeVideoRedDotInteractor(), createChatUseCase(), featureToggleManagerProvider.get(), abTestManagerProvider.get());
  }

  @Override
  public PrinterConfig printerAddon() {
    return Objects.requireNonNull(appComponent.printerAddon(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * A new SubAccountMessageStore is created on every call, so two processors from this method
   * never share that store.
   */
  @Override
  public SendResultProcessor createSendResultProcessor() {
    return new SendResultProcessor(Objects.requireNonNull(appComponent.eventBus(), "Cannot return null from a non-@Nullable component method"), new SubAccountMessageStore());
  }

  /**
   * Returns whatever the provider supplies. Whether this is the same instance each time depends on
   * that provider's scoping.
   */
  @Override
  public SubAccountSyncStore subAccountSyncStore() {
    return subAccountSyncStoreProvider.get();
  }

  /**
   * The user info is read from its provider at call time, and the shop info interactor is created
   * anew for each Dependencies.
   */
  @Override
  public ShopRequestProcessor.Dependencies shopRequestDeps() {
    return new ShopRequestProcessor.Dependencies(userInfoProvider.get(), createGetShopInfoInteractor());
  }

  @Override
  public TrackingManager trackingManager() {
    return Objects.requireNonNull(appComponent.trackingManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public JobManager jobManager() {
    return Objects.requireNonNull(appComponent.jobManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FileStorage fileStorage() {
    return Objects.requireNonNull(appComponent.fileStorage(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public UserLocationProcessor.Dependencies userLocationDeps() {
    return new UserLocationProcessor.Dependencies(Objects.requireNonNull(appComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Returns whatever the provider supplies. Unlike the delegated methods, no null check is
   * applied.
   */
  @Override
  public BadgeCountStore badgeCountStore() {
    return badgeCountStoreProvider.get();
  }

  @Override
  public FilePickerBase filePicker() {
    return Objects.requireNonNull(appComponent.filePicker(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ShakeComponent getShakeDetector() {
    return shakeProvider.get();
  }

  @Override
  public ConversationInfoStore getSubAccountIdentityStore() {
    return conversationInfoStoreProvider.get();
  }

  @Override
  public StatusBarModule statusBarAddon() {
    return Objects.requireNonNull(appComponent.statusBarAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DataPointModule getDataPointClient() {
    return dataPointAddonProvider.get();
  }

  @Override
  public LocationCallback locationAddon() {
    return Objects.requireNonNull(appComponent.locationAddon(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The argument order differs from chatReadDependencies(): badge store and manager come first and
   * the event bus third.
   */
  @Override
  public MassMarkReadNotificationProcessor.Dependencies massReadDependencies() {
    return new MassMarkReadNotificationProcessor.Dependencies(chatBadgeStoreProvider.get(), managerProvider.get(), Objects.requireNonNull(appComponent.eventBus(), "Cannot return null from a non-@Nullable component method"), getChatBadgeUpdateInteractor());
  }

  @Override
  public DeviceStore deviceStore() {
    return Objects.requireNonNull(appComponent.deviceStore(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Each call builds its own get-shop-info interactor.
   */
  @Override
  public ShopRefreshProcessor.Dependencies shopDependencies() {
    return new ShopRefreshProcessor.Dependencies(createGetShopInfoInteractor());
  }

  @Override
  public YoutubeAccountAddon getYoutubeAccountProvider() {
    return youtubeAccountProvider.get();
  }

  @Override
  public ReactStatusProcessor.Dependencies createReactStatusProcessor() {
    return new ReactStatusProcessor.Dependencies(Objects.requireNonNull(appComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public ForcedMeCacheStore forcedMeCacheStore() {
    return Objects.requireNonNull(appComponent.forcedMeCacheStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StickerRepository stickerManager() {
    return Objects.requireNonNull(appComponent.stickerManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ClientStatsSyncManager commonUtils() {
    return Objects.requireNonNull(appComponent.commonUtils(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * A new instance on every call. Callers holding one get no state changes made through another
   * unless the store itself shares state.
   */
  @Override
  public BizChatMessageStore getBizChatStore() {
    return new BizChatMessageStore();
  }

  /**
   * Three of the five arguments are re-fetched from the application component on each call and are
   * null-checked one by one.
   */
  @Override
  public AuthProcessor.Dependencies createAuthProcessor() {
    return new AuthProcessor.Dependencies(Objects.requireNonNull(appComponent.userLoginStore(), "Cannot return null from a non-@Nullable component method"), userInfoProvider.get(), Objects.requireNonNull(appComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(appComponent.deviceStore(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(appComponent.commonUtils(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public SearchKeywordsStore getSearchKeywordsStore() {
    return searchKeywordsStore.get();
  }

  @Override
  public DataStore dataStore() {
    return Objects.requireNonNull(appComponent.dataStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PushMessageToFetchStore pushMessageToFetchStore() {
    return pushMessageToFetchStoreProvider.get();
  }

  @Override
  public DeviceInfoFactory deviceInfo() {
    return Objects.requireNonNull(appComponent.deviceInfo(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The IncomeStore is created per call, not reused between processors.
   */
  @Override
  public IncomeProcessor.Dependencies createIncomeProcessor() {
    return new IncomeProcessor.Dependencies(Objects.requireNonNull(appComponent.eventBus(), "Cannot return null from a non-@Nullable component method"), new IncomeStore());
  }

  /**
   * Each call builds a new SyncConversationsInteractor and a new SASendChatEventInteractor, so
   * callers never share them. Both take the same event bus instance returned by the application
   * component.
   */
  @Override
  public LoginResponseProcessor.Dependencies subAccountLogoutHandler() {
    return new LoginResponseProcessor.Dependencies(new SyncConversationsInteractor(Objects.requireNonNull(appComponent.eventBus(), "Cannot return null from a non-@Nullable component method"), subAccountSyncStoreProvider.get()), createSubAccountInteractor(), unreadConvStoreProvider.get(), new SASendChatEventInteractor(Objects.requireNonNull(appComponent.eventBus(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(appComponent.subAccountApi(), "Cannot return null from a non-@Nullable component method")));
  }

  @Override
  public ItemDetailsStore getItemDetailsStore() {
    return itemDetailsStoreProvider.get();
  }

  @Override
  public MediaProcessor getMediaProcessor() {
    return mediaProcessorProvider.get();
  }

  @Override
  public ProgressModule getProgressClient() {
    return progressProvider.get();
  }

  /**
   * Fields are set in order. If fileStorage() returns null, the NullPointerException comes after
   * fileUploader was already assigned, which leaves the task partly injected.
   */
  @Override
  public void inject(VideoFileUploadTask videoFileUploadTask) {
    videoFileUploadTask.fileUploader = getFileUtil();
    videoFileUploadTask.fileStorage = Objects.requireNonNull(appComponent.fileStorage(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MessageSendResultProcessor createMessageSendResultProcessor() {
    // The PendingMessageStore is created per call and passed only to this processor.
    return new MessageSendResultProcessor(Objects.requireNonNull(appComponent.eventBus(), "Cannot return null from a non-@Nullable component method"), new PendingMessageStore());
  }

  @Override
  public MessageLoadProcessor.Dependencies createMessageLoadProcessor() {
    return new MessageLoadProcessor.Dependencies(customerCountStoreProvider.get(), appDataStoreProvider.get());
  }

  /**
   * The UserShopInfoStore is created per call.
   */
  @Override
  public ItemDataProcessor.Dependencies createItemDataProcessor() {
    return new ItemDataProcessor.Dependencies(Objects.requireNonNull(appComponent.eventBus(), "Cannot return null from a non-@Nullable component method"), new UserShopInfoStore(), userInfoProvider.get(), Objects.requireNonNull(appComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The SubAccountMessageStore is new per call, while the conversation, unread and user values
   * come from the providers. Which of those are shared depends on how each provider is scoped.
   */
  @Override
  public ChatProcessorDependencies createChatProcessorDependencies() {
    return new ChatProcessorDependencies(Objects.requireNonNull(appComponent.eventBus(), "Cannot return null from a non-@Nullable component method"), new SubAccountMessageStore(), conversationStoreProvider.get(), unreadConvStoreProvider.get(), userInfoProvider.get(), createSubAccountHelper(), createSubAccountInteractor());
  }

  @Override
  public CartStore getCartStore() {
    return chatMessageStoreProvider.get();
  }

  /**
   * The login store and auth prefs are null-checked. The provider value is taken without a check.
   */
  @Override
  public LogoutAccountProcessor.Dependencies createLogoutCleaner() {
    return new LogoutAccountProcessor.Dependencies(Objects.requireNonNull(appComponent.userLoginStore(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(appComponent.authPrefs(), "Cannot return null from a non-@Nullable component method"), chatMessageStoreProvider.get());
  }

  /**
   * A new interactor is built on every call, including each time tobLoginResultHandler() runs.
   */
  @Override
  public ShopeeVideoRedDotInteractor getShopeeVideoRedDotInteractor() {
    return new ShopeeVideoRedDotInteractor(shopeeVideoRedDotApiProvider.get(), chatMessageStoreProvider.get(), featureToggleManagerProvider.get(), Objects.requireNonNull(appComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public TrackingHelper getTrackingHelper() {
    return trackingHelperProvider.get();
  }

  @Override
  public OtpApi getOtpApi() {
    return otpApiProvider.get();
  }

  @Override
  public ScreenshotModule getScreenshotClient() {
    return screenshotModuleProvider.get();
  }

  @Override
  public Retrofit retrofit() {
    return Objects.requireNonNull(appComponent.retrofit(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BriefProcessor.Dependencies createBriefProcessor() {
    // The UserBriefStore is created per call. The event bus and the provider value are resolved
    // again on each call.
    return new BriefProcessor.Dependencies(Objects.requireNonNull(appComponent.eventBus(), "Cannot return null from a non-@Nullable component method"), legacyDataStoreProvider.get(), new UserBriefStore());
  }

  /**
   * The resender gets its own new ChatMessageStore per call. The job manager and file storage come
   * from the application component and are null-checked like the other delegated values.
   */
  @Override
  public UploadAndSendVideoMessageInteractor createUploadAndSendVideoMessageInteractor() {
    return new UploadAndSendVideoMessageInteractor(Objects.requireNonNull(appComponent.eventBus(), "Cannot return null from a non-@Nullable component method"), new ChatVideoMessageResender(new ChatMessageStore(), Objects.requireNonNull(appComponent.jobManager(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(appComponent.fileStorage(), "Cannot return null from a non-@Nullable component method")));
  }

  public static final class Builder {
    public UserModule appComponent;

    public ApplicationComponent2 application;

    /**
     * Private so that instances come only from AppUserComponentImpl.builder().
     */
    private Builder() {
    }

    /**
     * This setter accepts null; an unset or null module is caught only when build() runs.
     */
    public Builder setAppUserModule(UserModule appUserModule) {
      this.appComponent = appUserModule;
      return this;
    }

    /**
     * This setter rejects null at once, so the error surfaces where the application component is
     * passed in rather than later in build().
     */
    public Builder setApplicationComponent(ApplicationComponent2 application) {
      Objects.requireNonNull(application);
      this.application = application;
      return this;
    }

    /**
     * Both the user module and the application component are checked before construction, so a
     * partly configured builder does not yield a component.
     */
    public UserComponent build() {
      Preconditions.checkSet(appComponent, UserModule.class);
      Preconditions.checkSet(application, ApplicationComponent2.class);
      return new AppUserComponentImpl(appComponent, application);
    }
  }

  /**
   * Adapts the application component's eventBus() to the raw Provider type. The null check runs on
   * each get(), not at construction.
   */
  public static class EventBusProvider implements Provider {
    public final ApplicationComponent2 component;

    /**
     * The component is stored unchecked, so a null component fails only on the first get().
     */
    public EventBusProvider(ApplicationComponent2 component) {
      this.component = component;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(component.eventBus(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * A raw Provider over permissionsAddon(). A null result throws on each get() instead of being
   * cached.
   */
  public static class PermissionsProvider implements Provider {
    public final ApplicationComponent2 appComponent;

    public PermissionsProvider(ApplicationComponent2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(appComponent.permissionsAddon(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * A raw Provider over homeHelper(). The result is fetched and checked on every get().
   */
  public static class HomeHelperProvider implements Provider {
    public final ApplicationComponent2 component;

    public HomeHelperProvider(ApplicationComponent2 component) {
      this.component = component;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(component.homeHelper(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * A raw Provider over reactDataModule(). get() returns Object, so callers must cast.
   */
  public static class ReactAppDataProvider implements Provider {
    public final ApplicationComponent2 appComponent;

    public ReactAppDataProvider(ApplicationComponent2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(appComponent.reactDataModule(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The same delegate as subAccountApi() on the component, wrapped as a Provider. Each get() calls
   * the application component again.
   */
  public static class SubAccountNetworkProvider implements Provider {
    public final ApplicationComponent2 appComponent;

    public SubAccountNetworkProvider(ApplicationComponent2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(appComponent.subAccountApi(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
