/*
 * Declares what a per-user dependency graph hands out. Abstract getters are answered by the
 * implementing component; void inject methods take an object built elsewhere, such as a job, task
 * or counter; default methods assemble helpers from other members, several of them inherited, such
 * as eventBus(), retrofit(), settingConfigStore() and userInfo(). No default keeps state: most
 * build a new object per call, and the rest delegate, return this or return a shared constant.
 * Several types are reachable under two names, and whether those names share an instance rests on
 * the implementation's bindings.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.SearchKeywordsStore;
import com.dalveren.app.data.store.bizchat.BizChatBadgeStore;
import com.dalveren.app.data.store.jobdispatcher.DataPointJobConfigStore;
import com.dalveren.app.data.store.jobdispatcher.ReactJobConfigStore;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.data.viewmodel.ChatCounter;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.app.data.viewmodel.MeCounter;
import com.dalveren.app.util.jobs.UploadImageWorker;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.social.instagram.InstagramClient;

/**
 * Extends four component interfaces, so an implementation must answer their members as well as the
 * ones below; the defaults call several inherited members directly, so removing one from a parent
 * breaks them here.
 */
public interface UserComponent extends com.dalveren.app.application.ApplicationComponent2, UserInjectorComponent,
    UserStoreComponent, UserFeatureComponent {
  com.dalveren.app.ui.subaccount.data.store.SubAccountSyncStore getSubAccountSyncStore();

  com.dalveren.app.data.store.BadgeCountStore getBadgeCountStore();

  /**
   * ShakeProvider in this package builds objects of this type, handing over the constructor
   * reference ShakeDetector::new rather than a built detector.
   */
  com.dalveren.addon.shake.ShakeComponent getShakeModule();

  /**
   * A different type from ConversationInfoStore2, returned by getConversationInfoStore2(); one
   * cannot stand in for the other.
   */
  com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore getConversationInfoStore();

  com.dalveren.addon.datapoint.DataPointModule getDataPointModule();

  com.dalveren.addon.youtubeaccount.YoutubeAccountAddon getYoutubeAccountAddon();

  /**
   * getChatMessageLoader() builds every loader it returns on this store.
   */
  com.dalveren.app.data.store.bizchat.BizChatMessageStore getBizChatMessageStore();

  /**
   * SearchKeywordsStoreProvider builds this type over a data store keyed "search_keyword_" plus
   * the user id, so a user id of 42 opens "search_keyword_42".
   */
  SearchKeywordsStore getSearchKeywordsStore();

  com.dalveren.app.data.store.ConfigStore getConfigStore();

  com.dalveren.app.data.store.PushMessageToFetchStore getPushMessageToFetchStore();

  com.dalveren.app.util.MediaProcessor getMediaProcessor();

  com.dalveren.addon.progress.ProgressModule getProgressModule();

  /**
   * Takes a task already created elsewhere and returns nothing: the component supplies the task's
   * dependencies into that instance instead of building a new one, so it has to be called before
   * the task uses them. Each inject method in this interface has this shape.
   */
  void injectVideoFileUploadTask(com.dalveren.app.util.file.uploaders.VideoFileUploadTask task);

  /**
   * followStore() returns the same CartStore type; whether the two names give one object depends
   * on the implementation.
   */
  com.dalveren.app.data.store.CartStore getCartStore();

  /**
   * loginResultHandler() passes this interactor to each login-result handler it builds.
   */
  com.dalveren.app.domain.interactor.ShopeeVideoRedDotInteractor getShopeeVideoRedDotInteractor();

  com.dalveren.app.tracking.TrackingHelper getTrackingHelper();

  /**
   * Comes from the implementing component, unlike geofenceApi(), adsApi() and cookieApi(), which
   * call retrofit().create themselves on every call.
   */
  com.dalveren.app.network.http.api.PaymentApi getPaymentApi();

  com.dalveren.addon.screenshot.ScreenshotModule getScreenshotModule();

  /**
   * The chat-package interactor; the sub-account package has its own type, returned by
   * getUploadAndSendVideoChatInteractor().
   */
  com.dalveren.app.domain.interactor.chat.UploadAndSendVideoMessageInteractor getUploadAndSendVideoMessageInteractor();

  com.dalveren.app.ui.subaccount.data.store.PendingMessageStore getPendingMessageStore();

  com.dalveren.app.data.store.NotificationSoundStore getNotificationSoundStore();

  com.dalveren.app.ui.subaccount.data.store.ChatMessageRouter getChatMessageRouter();

  com.dalveren.app.domain.interactor.CleanTemporaryFilesInteractor getCleanTemporaryFilesInteractor();

  com.dalveren.addon.biometricauth.BiometricAuthModule getBiometricAuthModule();

  com.dalveren.addon.datastore.DataStoreComponent getDataStoreComponent();

  com.dalveren.app.util.file.FileUploader getFileUploader();

  /**
   * Paired with injectChatCounter: this getter returns a counter the graph builds, while the
   * inject method serves a counter constructed outside the graph. MeCounter, ActivityCounter and
   * FollowCounter each have the same getter and inject pair.
   */
  ChatCounter getChatCounter();

  com.dalveren.addon.modeldownloader.ModelDownloaderModule2 getModelDownloaderModule();

  DataPointJobConfigStore getDataPointJobConfigStore();

  com.dalveren.addon.userinfo.UserInfoModule getUserInfoModule();

  com.dalveren.app.ui.webview.WebViewCertPinner getWebViewCertPinner();

  com.dalveren.app.data.store.EmailNotificationStore getEmailNotificationStore();

  /**
   * Fills a ChatCounter created outside the graph; call it before the counter is read.
   */
  void injectChatCounter(ChatCounter counter);

  /**
   * UserModule holds a UserInfo and derives the per-user keys in this package from its user id;
   * for example getUserScopedKey("search_keyword") with id 42 gives "search_keyword_42".
   * loginResultHandler() calls the inherited userInfo(), not this getter.
   */
  UserInfo getUserInfo();

  void injectSAToAgentSendChatJob(com.dalveren.app.ui.subaccount.jobs.SAToAgentSendChatJob job);

  com.dalveren.app.domain.interactor.chat.helper.ChatBadgeCountProvider getChatBadgeCountProvider();

  com.dalveren.app.network.http.api.NotificationApi getNotificationApi();

  /**
   * The worker is built outside this graph, so this call is how it gets its dependencies; call it
   * before the worker does any work.
   */
  void injectUploadImageWorker(UploadImageWorker worker);

  com.dalveren.app.data.store.IdListStore getIdListStore();

  com.dalveren.app.data.store.IdListCacheStore getIdListCacheStore();

  /**
   * Ordinary chat badges; biz-chat badges use the separate BizChatBadgeStore type from
   * getBizChatBadgeStore().
   */
  ChatBadgeStore getChatBadgeStore();

  /**
   * UtilProvider builds ABTestManager objects with preferences named "ab_testing_" plus the user
   * id: id 42 uses "ab_testing_42" and id 7 uses "ab_testing_7", so users with different ids keep
   * separate AB-test preferences. userSessionSetup() and loginResultHandler() both take this
   * getter's result.
   */
  com.dalveren.app.util.ABTestManager getABTestManager();

  /**
   * TrackerProvider needs a TrackingManager, along with an app DataStore, to build a
   * LoginEventTracker.
   */
  com.dalveren.app.tracking.TrackingManager getTrackingManager();

  /**
   * MediaBrowserProvider builds a new MediaBrowserModuleImpl from the util.mediabrowser package;
   * the declared type here is the addon.mediabrowser MediaBrowserModule.
   */
  com.dalveren.addon.mediabrowser.MediaBrowserModule getMediaBrowserModule();

  /**
   * Image counterpart of injectVideoFileUploadTask, with the same call-before-use rule.
   */
  void injectImageFileUploadTask(com.dalveren.app.util.file.uploaders.ImageFileUploadTask task);

  com.dalveren.app.data.store.bizchat.BizChatParticipantStore getBizChatParticipantStore();

  /**
   * getFeatureApiClient() returns the same FeatureApi type; the two names can give one object or
   * two, depending on the bindings.
   */
  com.dalveren.app.network.http.api.FeatureApi getFeatureApi();

  com.dalveren.app.data.store.OfferInCartStore getOfferInCartStore();

  /**
   * DataBridgeProvider builds a DataBridgeFactoryImpl from a DataBridgeDependencies, the type
   * getDataBridgeDependencies() returns.
   */
  com.dalveren.addon.databridge.DataBridgeFactory getDataBridgeFactory();

  com.dalveren.addon.socialaccount.SocialAccountAddon getSocialAccountModule();

  com.dalveren.app.data.store.ActionUnreadStore getActionUnreadStore();

  com.dalveren.addon.screenshot.ScreenshotProvider getScreenshotProvider();

  com.dalveren.app.data.store.LocalSettingsStore getLocalSettingsStore();

  /**
   * ContactPickerProvider builds this type by wrapping an injected ContactPicker, with a new
   * wrapper on every get().
   */
  com.dalveren.addon.contactpicker.ContactPickerModule2 getContactPickerModule();

  com.dalveren.app.network.http.api.FeatureApi getFeatureApiClient();

  /** The login and sign-up screens' PDPA consent popup helper (the same as createPdpaPopupHelper()). */
  com.dalveren.app.ui.auth2.PdpaPopupHelper getAuthHelper();

  void injectSendBizChatRetryJob(com.dalveren.app.util.jobs.SendBizChatRetryJob job);

  com.dalveren.app.data.store.ChatSettingsStore getChatSettingsStore();

  com.dalveren.app.domain.interactor.GetCartCountInteractor getCartCountInteractor();

  com.dalveren.addon.imagepicker.ImagePickerConfig getImagePickerModule();

  /**
   * chatSyncInteractor() just returns this getter's result under another name.
   */
  com.dalveren.app.domain.interactor.chat.PushMessageFetcher getPushMessageFetcher();

  com.dalveren.app.data.store.bizchat.BizChatStore getBizChatStore();

  com.dalveren.app.data.store.BannerStore getBannerStore();

  /**
   * featureConfig() and securityConfig() read toggles through this getter, while
   * loginResultHandler(), userSessionSetup() and appForegroundTask() call featureToggleManager();
   * if the two names were bound to different objects, those two groups would see different
   * toggles.
   */
  com.dalveren.app.util.FeatureToggleManager getFeatureToggleManager();

  /** The app-level switches read from this session's feature toggles. */
  default com.dalveren.app.application.FeatureConfig featureConfig() { return new com.dalveren.app.application.FeatureConfig(getFeatureToggleManager()); }

  /** The security switches (certificate pinning) read from this session's feature toggles. */
  default com.dalveren.app.application.SecurityConfig securityConfig() { return new com.dalveren.app.application.SecurityConfig(getFeatureToggleManager()); }

  /**
   * Delegates to reactAppData(), an inherited member, so the attribution store is whatever that
   * returns; its result must be an AttributionDataStore or this will not compile.
   */
  default com.dalveren.app.react.modules.app.data.AttributionDataStore attributionDataStore() { return reactAppData(); }

  com.dalveren.addon.location.LocationConfig getLocationConfig();

  /**
   * ShippingApiProvider creates this client with retrofit.create and throws NullPointerException
   * rather than return null.
   */
  com.dalveren.app.network.http.api.ShippingApi getShippingApi();

  com.dalveren.app.ui.subaccount.data.store.SubAccountPrefStore getSubAccountPrefStore();

  com.dalveren.app.ui.subaccount.domain.chatroom.MarkMessageAsProcessFailedInteractor getMarkMessageAsProcessFailedInteractor();

  com.dalveren.app.network.http.api.PdpaApi getPdpaApi();

  com.dalveren.app.ui.follow.following.FollowingManager getFollowingManager();

  com.dalveren.addon.permissions.PermissionsConfig getPermissionsConfig();

  ReactJobConfigStore getReactJobConfigStore();

  com.dalveren.addon.databridge.DataBridgeDependencies getDataBridgeDependencies();

  com.dalveren.app.data.store.DraftStore getDraftStore();

  com.dalveren.social.twitter.TwitterAuthManager getTwitterAuthManager();

  com.dalveren.app.data.store.UserCacheStore getUserCacheStore();

  ActivityCounter getActivityCounter();

  /**
   * Declared as LoginRequestSender; LoginUtilProvider in this package builds a RiskTagsCollector,
   * not this type.
   */
  com.dalveren.app.network.request.login.util.LoginRequestSender getLoginUtil();

  com.dalveren.app.data.store.BlackListStore getBlackListStore();

  com.dalveren.plugins.accountfacade.AccountFacadeHandler getAccountFacadeHandler();

  com.dalveren.app.data.store.OrderStore getOrderStore();

  com.dalveren.app.domain.interactor.chat.MarkVideoAsFailedInteractor getMarkVideoAsFailedInteractor();

  void injectSAToBuyerSendChatJob(com.dalveren.app.ui.subaccount.jobs.SAToBuyerSendChatJob job);

  /**
   * MeCounterProvider returns MeCounter_.getInstance_ for the application, declared as MeCounter_
   * rather than MeCounter.
   */
  MeCounter getMeCounter();

  com.dalveren.app.domain.interactor.friends.SyncFriendsInteractor getSyncFriendsInteractor();

  /**
   * Fills a MeCounter built outside the graph; MeCounterProvider's instance comes from
   * getInstance_ instead.
   */
  void injectMeCounter(MeCounter counter);

  InstagramClient getInstagramClient();

  com.dalveren.friendcommon.external.module.baseinterface.ShopeeContactStore2 getShopeeContactStore();

  com.dalveren.app.data.store.SessionUserMap getSessionUserMap();

  /**
   * chatManager() returns the same ChatBadgeResyncManager type under another name.
   */
  com.dalveren.app.manager.ChatBadgeResyncManager getChatBadgeResyncManager();

  com.dalveren.addon.authentication.AuthenticationModule getAuthenticationModule();

  com.dalveren.app.data.AccountRequestAdapter getAccountRequestAdapter();

  com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor getChatBadgeUpdateInteractor();

  /**
   * TrackerProvider builds this type from an app DataStore, a TrackingManager and
   * ActivityUiManager's instance at build time.
   */
  com.dalveren.app.tracking.LoginEventTracker getLoginEventTracker();

  /**
   * ProfileApiProvider builds this client from the injected Retrofit and rejects a null result.
   */
  com.dalveren.app.network.http.api.ProfileApi getProfileApi();

  com.dalveren.app.data.store.ProductUploadStore getProductUploadStore();

  com.dalveren.app.data.ShopDetailStore getShopDetailStore();

  com.dalveren.app.domain.interactor.UserDataInteractor getUserDataInteractor();

  com.dalveren.app.ui.subaccount.data.store.SubAccountMessageStore getSubAccountMessageStore();

  /**
   * loginResultHandler() hands this store to the SyncChatListUpdateInteractor it constructs for
   * each handler.
   */
  com.dalveren.app.data.store.TimestampStore getTimestampStore();

  com.dalveren.app.domain.interactor.noti.ActionGetIdListInteractor getActionGetIdListInteractor();

  void injectChatSyncJob(com.dalveren.app.util.jobs.ChatSyncJob job);

  com.dalveren.app.ui.subaccount.domain.chatroom.UploadAndSendVideoChatInteractor getUploadAndSendVideoChatInteractor();

  com.dalveren.app.ui.subaccount.data.store.ConversationStore getSubAccountConversationStore();

  /**
   * CustomerOrderCountStoreProvider builds this type over a data store keyed
   * "customer_order_count_" plus the user id.
   */
  com.dalveren.app.data.store.CustomerCountStore getCustomerCountStore();

  com.dalveren.app.network.http.api.AccountApi getAccountApi();

  com.dalveren.addon.filedownloader.FileDownloaderModule getFileDownloaderModule();

  com.dalveren.app.manager.LivestreamStatusResyncManager getLivestreamStatusResyncManager();

  com.dalveren.addon.inappupdate.InAppUpdateDependencies getInAppUpdateDependencies();

  com.dalveren.app.domain.interactor.noti.GetActivityListInteractor getActivityListInteractor();

  /**
   * SearchPrefillsStoreProvider builds this type under the key prefix "search_prefills".
   */
  com.dalveren.app.data.store.PersonalizedPrefillStore getPersonalizedPrefillStore();

  com.dalveren.sdk.modules.chat.internal.ChatEventDispatcher getChatEventDispatcher();

  BizChatBadgeStore getBizChatBadgeStore();

  void injectActivityCounter(ActivityCounter counter);

  com.dalveren.app.util.friends.FriendsManager getFriendsUtil();

  /**
   * A FeatureToggleHolderV1, a separate type from the FeatureToggleManager of
   * getFeatureToggleManager() and featureToggleManager().
   */
  com.dalveren.app.util.FeatureToggleHolderV1 getFeatureToggleHolder();

  /**
   * UserApiProvider builds this client the way the other API providers do: retrofit.create, then a
   * null check.
   */
  com.dalveren.app.network.http.api.UserApi getUserApi();

  com.dalveren.app.data.store.MessageChainStore getMessageChainStore();

  com.dalveren.app.domain.interactor.friends.UpdateFriendsInteractor getUpdateFriendsInteractor();

  com.dalveren.app.network.http.api.ShopApi getShopApi();

  void injectSendBizChatJob(com.dalveren.app.util.jobs.SendBizChatJob job);

  com.dalveren.app.ui.subaccount.domain.chatroom.UploadAndSendImageChatInteractor getUploadAndSendImageChatInteractor();

  com.dalveren.app.domain.interactor.GetFriendInfoInteractor getFriendInfoInteractor();

  com.dalveren.app.util.product.ProductUploader getProductUploader();

  void injectFollowCounter(FollowCounter counter);

  com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore2 getConversationInfoStore2();

  com.dalveren.app.ui.tracklog.TrackLogObserver getTrackLogObserver();

  com.dalveren.app.domain.interactor.chat.UploadAndSendImageMessageInteractor getUploadAndSendImageMessageInteractor();

  FollowCounter getFollowCounter();

  /** The feature toggles, under the name most callers use (getFeatureToggleManager gives the same). */
  com.dalveren.app.util.FeatureToggleManager featureToggleManager();

  /** The host's account requests that AccountServiceRegistrar hands to the account plugin. */
  com.dalveren.plugins.accountfacade.request.AccountRequests accountRequests();

  /** Logs errors with what the caller was doing (network readers, auth screens). */
  default com.dalveren.app.application.ErrorLogger errorLogger() { return com.dalveren.app.application.ErrorLogger.INSTANCE; }

  /** Whether the login requests announce the IVS verification flow. */
  default com.dalveren.app.ui.auth2.ivs.IvsHelper getIvsHelper() { return new com.dalveren.app.ui.auth2.ivs.IvsHelper(); }

  /** The detail button of cancelled orders. */
  default com.dalveren.app.domain.data.order.OrderActionProvider orderActionProvider() { return new com.dalveren.app.domain.data.order.OrderActionProvider(); }

  /** The order, payment and order-feature settings, read from the remote settings file. */
  default com.dalveren.app.domain.data.order.OrderSettings getOrderSettings() { return new com.dalveren.app.domain.data.order.OrderSettings(settingConfigStore()); }

  /**
   * Built new on each call over the inherited settingConfigStore(), as getOrderSettings() is, so
   * nothing is kept between calls.
   */
  default com.dalveren.app.domain.data.order.PaymentSettings getPaymentSettings() { return new com.dalveren.app.domain.data.order.PaymentSettings(settingConfigStore()); }

  /**
   * The third object built over settingConfigStore(); a caller needing order, payment and feature
   * settings ends up with three separate objects over one store.
   */
  default com.dalveren.app.domain.data.order.OrderFeatureConfig getOrderFeatureConfig() { return new com.dalveren.app.domain.data.order.OrderFeatureConfig(settingConfigStore()); }

  /** Every provider of the graph is built when the graph is, so a built session is initialized. */
  default void ensureInitialized() {
  }

  /**
   * The login-response handler of the login processors (login, Apple, Google, IVS, WhatsApp): built
   * from the same parts as tobLoginResultHandler(), less the ToB data store.
   */
  default com.dalveren.app.network.processors.login.LoginResponseProcessor.LoginResultHandler loginResultHandler() {
    // The constructor's arguments are positional, so their order here must match it. Each call
    // builds a fresh SyncChatListUpdateInteractor from the event bus, getTimestampStore(),
    // chatApi() and userInfo(), so no two handlers share one; the toggles come through
    // featureToggleManager().
    return new com.dalveren.app.network.processors.login.LoginResponseProcessor.LoginResultHandler(eventBus(), loginStore(), userInfo(),
        jobManager(), networkState(), shopeeApplication(), getUnRepliedChatStore(), userLoginStore(), getShopeeVideoRedDotInteractor(),
        new com.dalveren.app.domain.interactor.chat.SyncChatListUpdateInteractor(eventBus(), getTimestampStore(), chatApi(), userInfo()),
        featureToggleManager(), getABTestManager());
  }

  /** Delivers the chat message ids that ChatMsgIdProcessor loaded for biz chats (biz ids 1 and 4). */
  default com.dalveren.app.network.processors.chat.ChatMsgIdProcessor.ChatMessageLoader getChatMessageLoader() {
    // A new loader per call, built on whatever getBizChatMessageStore() returns at that moment.
    return new com.dalveren.app.network.processors.chat.ChatMsgIdProcessor.ChatMessageLoader(eventBus(), getBizChatMessageStore());
  }

  /** The shop and user rows cached for this user; a new store each call, as the processors build it. */
  default com.dalveren.app.data.store.UserShopInfoStore userInfoStore() { return new com.dalveren.app.data.store.UserShopInfoStore(); }

  /** What CreateCheckoutProcessor records a new checkout with: the event bus and a new order-noti store. */
  default com.dalveren.app.web.processor.CreateCheckoutProcessor.CreateCheckoutDeps getCreateCheckoutDeps() {
    // The OrderNotiStore is constructed here rather than taken from the graph, so each deps object
    // gets its own store.
    return new com.dalveren.app.web.processor.CreateCheckoutProcessor.CreateCheckoutDeps(eventBus(), new com.dalveren.app.data.store.OrderNotiStore());
  }

  /** Checks the links that reach the app from outside before a page opens them. */
  default com.dalveren.app.application.UrlValidator urlValidator() { return new com.dalveren.app.application.UrlValidator(); }

  /**
   * Retrofit.create makes a new proxy implementing GeofenceApi on every call, with the base URL
   * and converters of whatever retrofit() returns; appForegroundTask() calls this, so each
   * foreground task gets its own client.
   */
  default com.dalveren.app.network.http.api.GeofenceApi geofenceApi() { return retrofit().create(com.dalveren.app.network.http.api.GeofenceApi.class); }

  /**
   * Same per-call retrofit().create pattern, for AdsApi.
   */
  default com.dalveren.app.network.http.api.AdsApi adsApi() { return retrofit().create(com.dalveren.app.network.http.api.AdsApi.class); }

  /** The seller's customers, for the customer list (CustomerComponentImpl); the user graph keeps one. */
  default com.dalveren.app.data.store.CustomerStore customerStore() { return new com.dalveren.app.data.store.CustomerStore(); }

  /**
   * Also a new proxy per call, so code wanting one CookieApi client should keep the result instead
   * of calling again.
   */
  default com.dalveren.app.network.http.api.CookieApi cookieApi() { return retrofit().create(com.dalveren.app.network.http.api.CookieApi.class); }

  /** The SPC_CDS cookie that the home ads tracker sends. */
  default com.dalveren.app.data.store.SpcCdsStore spcCdsStore() { return new com.dalveren.app.data.store.SpcCdsStore(); }

  /** What runs when a new React manifest version has been stored (ReactStartupTask). */
  default com.dalveren.app.application.VersionUpdateHandler versionUpdateHandler() { return new com.dalveren.app.application.VersionUpdateHandler(commonUtils()); }

  /** The data and session set-up of a login to an account other than the previous one. */
  default AccountDataSync accountDataSync() { return new AccountDataSync(getUserDataInteractor()); }

  /**
   * A new setup per call from featureToggleManager() and getABTestManager().
   */
  default UserSessionSetup userSessionSetup() { return new UserSessionSetup(featureToggleManager(), getABTestManager()); }

  /** Resets the session's login status before the debug menu restarts the app. */
  default com.dalveren.app.application.SessionStatusUpdater sessionStatusUpdater() { return new com.dalveren.app.application.SessionStatusUpdater(); }

  /**
   * What the app runs each time it returns from the background: the geofence sync, built as
   * loginSuccessHandler() builds it.
   */
  default com.dalveren.app.domain.interactor.SyncInteractor appForegroundTask() {
    // Calls geofenceApi() each time, so every foreground run also creates a new Retrofit proxy
    // before building the SyncInteractor.
    return new com.dalveren.app.domain.interactor.SyncInteractor(shopeeApplication(), eventBus(), geofenceApi(), featureToggleManager());
  }

  /** The app's use sessions (app scope, see AppComponent.sessionTracker()). */
  com.dalveren.app.application.SessionTracker sessionTracker();

  /** The in-app state the chat link reports (ChatReadyRequest). */
  com.dalveren.app.data.store.InAppStateStore getInAppStateStore();

  com.dalveren.app.data.store.ImageSearchStore getImageSearchStore();

  /** The app-scope component this user graph was built on. */
  com.dalveren.app.application.AppComponent appComponent();

  /** This user component, under the name the sign-up flow reads it by (appSession.component()). */
  default UserComponent component() { return this; }

  /** The sign-in and sign-up screens' stores kept between their steps, one set per user. */
  com.dalveren.app.ui.auth2.data.AuthStores stores();

  /** Hands this user's auth stores (stores()) to the third-party login flow. */
  default com.dalveren.app.ui.auth2.data.AuthStores.Provider storeProvider() { return this::stores; }

  /** The user's tracking-log history; the same object as trackLogManager(). */
  com.dalveren.app.ui.tracklog.TrackLogHistoryStore getTrackLogHistoryStore();

  /**
   * Returns CartStore, the type getCartStore() returns, under a different name.
   */
  com.dalveren.app.data.store.CartStore followStore();

  /**
   * A different type from subAccountUnreadStore(), which returns the sub-account UnreadConvStore.
   */
  com.dalveren.app.data.store.UnreadStore unreadStore();

  com.dalveren.app.data.store.CachedLocationStore locationStore();

  /** The to-ship rows' questions about an order's logistics (see OrderHelper). */
  com.dalveren.app.domain.data.order.OrderHelper getOrderHelper();

  /** The API that uploads the app logger's files. */
  com.dalveren.app.network.http.api.LogUploadApi logUploadApi();

  /**
   * Like the other inject methods, takes a job built elsewhere; SendMessageJob, ChatSendJob and
   * SendBizChatJob each have their own method.
   */
  void injectSendMessageJob(com.dalveren.app.util.jobs.SendMessageJob job);

  /** The old store that per-user data stores move their data from on first use. */
  com.dalveren.app.util.datastore.DataStore getMigrationSource();

  /** The user graph's parts that the React graph hands on one-to-one (see ReactComponentImpl). */
  com.dalveren.app.data.store.UserDataStore userDataStore();

  /**
   * The processor handlers from here on are abstract getters; each nested Handler type belongs to
   * the processor class that names it, so handlers of different processors cannot be swapped.
   */
  com.dalveren.app.react.processor.ReactAppProcessor.Handler reactAppProcessorHandler();

  com.dalveren.app.network.processors.extended.ExtendedInfoProcessor.Handler extendedInfoHandler();

  com.dalveren.app.ui.subaccount.data.network.processors.SubAccountChatProcessor subAccountChatProcessor();

  com.dalveren.app.ui.subaccount.data.store.SubAccountStore subAccountStore();

  com.dalveren.app.web.processor.WebShareProcessor.Handler webShareHandler();

  com.dalveren.app.web.processor.WebUploadProcessor.Handler webUploadHandler();

  com.dalveren.app.data.store.QueueStore queueStore();

  /**
   * One of three location members, with getLocationConfig() and locationStore(), each returning
   * its own type.
   */
  com.dalveren.addon.location.LocationHelper locationHelper();

  com.dalveren.app.react.processor.ReactChatProcessor.Handler reactChatHandler();

  com.dalveren.app.data.store.GroupStore groupStore();

  com.dalveren.app.util.DeviceUtil deviceUtil();

  com.dalveren.app.network.processors.CartProcessor.Handler cartHandler();

  com.dalveren.app.data.store.ActivityStore activityStore();

  com.dalveren.app.network.processors.income.IncomeDetailProcessor.Handler incomeDetailHandler();

  com.dalveren.app.data.store.ViewedStore viewedStore();

  com.dalveren.app.util.ImageLoaderHelper imageLoaderHelper();

  com.dalveren.app.ui.subaccount.data.network.processors.SubAccountConversationProcessor subAccountConversationProcessor();

  com.dalveren.app.network.processors.item.ItemDetailProcessor.Handler itemDetailHandler();

  com.dalveren.app.ui.subaccount.data.network.processors.SubAccountMessageProcessor subAccountMessageProcessor();

  com.dalveren.app.network.processors.login.LogoutProcessor.Handler logoutHandler();

  com.dalveren.app.network.http.api.FeedApi feedApi();

  com.dalveren.app.network.processors.ShopProcessor.Handler shopHandler();

  com.dalveren.app.domain.interactor.chat.SendChatInteractor sendChatInteractor();

  com.dalveren.app.ui.subaccount.data.network.processors.SubAccountReadProcessor subAccountReadProcessor();

  com.dalveren.app.network.processors.UserProcessor.Handler userHandler();

  com.dalveren.app.network.http.api.VoucherApi voucherApi();

  com.dalveren.app.data.store.OfferStore offerStore();

  com.dalveren.app.ui.subaccount.data.network.processors.SubAccountLoginProcessor subAccountLoginProcessor();

  com.dalveren.app.ui.subaccount.data.store.SubAccountUserStore subAccountUserStore();

  com.dalveren.app.domain.interactor.FollowInteractor followInteractor();

  com.dalveren.app.network.processors.notification.SilentNotificationProcessor silentNotificationProcessor();

  com.dalveren.app.network.processors.order.OrderDetailProcessor.Handler orderDetailHandler();

  com.dalveren.app.network.http.api.DeviceApi deviceApi();

  com.dalveren.app.network.processors.FeedProcessor.Handler feedHandler();

  /**
   * FollowApiProvider builds this type with retrofit.create and a null check.
   */
  com.dalveren.app.network.http.api.FollowApi followApi();

  com.dalveren.app.network.processors.login.OtpProcessor.Handler otpHandler();

  com.dalveren.app.ui.webview.WebViewHelper webViewHelper();

  com.dalveren.app.application.ApplicationHelper applicationHelper();

  com.dalveren.app.data.store.VoucherStore voucherStore();

  com.dalveren.app.web.processor.WebChatProcessor.Handler webChatHandler();

  com.dalveren.app.network.processors.notification.chatnoti.ChatNotiDisplayProcessor chatNotiDisplayProcessor();

  com.dalveren.app.data.store.SearchStore searchStore();

  com.dalveren.app.domain.interactor.chat.helper.ChatHelper chatHelper();

  com.dalveren.app.data.store.NotificationStore notificationStore();

  com.dalveren.app.network.processors.BannerProcessor.Handler bannerHandler();

  com.dalveren.app.util.AppVersionHelper appVersionHelper();

  com.dalveren.app.network.processors.item.ItemListProcessor.Handler itemListHandler();

  com.dalveren.app.tracking.PageTracker pageTracker();

  com.dalveren.app.ui.subaccount.data.network.processors.SubAccountSyncProcessor subAccountSyncProcessor();

  com.dalveren.app.util.ToastHelper toastHelper();

  com.dalveren.app.network.processors.bizchat.BizChatSyncProcessor bizChatSyncProcessor();

  com.dalveren.app.network.processors.ContactProcessor.Handler contactHandler();

  com.dalveren.app.data.store.FeedStore feedStore();

  com.dalveren.app.data.store.ProductStore productStore();

  com.dalveren.app.network.processors.extended.ExtendedConfigProcessor.Handler extendedConfigHandler();

  /**
   * One of LoginProcessor's two nested types handed out here; loginErrorHandler() returns the
   * ErrorHandler.
   */
  com.dalveren.app.network.processors.login.main.LoginProcessor.ResponseHandler loginResponseHandler();

  com.dalveren.app.network.processors.login.main.LoginProcessor.ErrorHandler loginErrorHandler();

  com.dalveren.app.ui.subaccount.data.network.processors.SubAccountUnreadProcessor subAccountUnreadProcessor();

  com.dalveren.app.data.store.WalletStore walletStore();

  com.dalveren.app.data.store.ImageStore imageStore();

  /**
   * One of three screenshot members, with getScreenshotModule() and getScreenshotProvider(); each
   * returns a different type.
   */
  com.dalveren.addon.screenshot.impl.ScreenshotDetector screenshotDetector();

  com.dalveren.app.network.processors.SearchProcessor.Handler searchHandler();

  com.dalveren.app.ui.subaccount.data.network.processors.SubAccountAgentProcessor subAccountAgentProcessor();

  com.dalveren.app.data.store.RecentStore recentStore();

  com.dalveren.app.react.processor.ReactDataProcessor.Handler reactDataHandler();

  com.dalveren.app.network.processors.notification.SystemNotificationProcessor systemNotificationProcessor();

  com.dalveren.app.network.http.api.LoginApi loginApi();

  com.dalveren.app.web.processor.WebLoginProcessor.Handler webLoginHandler();

  /**
   * Delegates to chatProcessor2(), an inherited member; its result must be a
   * ChatMessageProcessor.Handler, which is not the ChatProcessor.Handler that chatHandler()
   * returns.
   */
  default com.dalveren.app.network.processors.chat.ChatMessageProcessor.Handler chatMessageHandler() { return chatProcessor2(); }

  com.dalveren.app.manager.PushManager pushManager();

  com.dalveren.app.domain.interactor.LoginInteractor loginInteractor();

  com.dalveren.app.network.processors.notification.BadgeNotificationProcessor.Handler badgeNotificationHandler();

  com.dalveren.app.network.processors.notification.OrderStatusNotificationProcessor orderStatusNotificationHandler();

  com.dalveren.app.network.processors.notification.AccountNotificationProcessor.Handler accountNotificationHandler();

  com.dalveren.app.network.processors.LikeProcessor.Handler likeHandler();

  com.dalveren.app.domain.interactor.chat.ChatListInteractor chatListInteractor();

  com.dalveren.app.network.processors.chat.ChatListProcessor.Handler chatListHandler();

  com.dalveren.plugins.chatinterface.product.ProductChatComponent productChatComponent();

  com.dalveren.app.data.store.TrackingStore trackingStore();

  com.dalveren.app.web.processor.WebAppProcessor.Handler webAppHandler();

  com.dalveren.app.web.processor.WebImageProcessor.Handler webImageHandler();

  com.dalveren.app.network.http.api.SearchApi searchApi();

  com.dalveren.app.network.processors.notification.PromotionNotificationProcessor.Handler promotionNotificationHandler();

  com.dalveren.app.network.http.api.CommentApi commentApi();

  com.dalveren.plugins.chatinterface.product.ProductChatHelper productChatHelper();

  /**
   * One of three sub-account chat-room interactors here, with chatRoomSyncInteractor() and
   * chatRoomLoadInteractor().
   */
  com.dalveren.app.ui.subaccount.domain.chatroom.ChatRoomInteractor chatRoomInteractor();

  com.dalveren.app.ui.subaccount.data.network.processors.SubAccountStatusProcessor subAccountStatusProcessor();

  com.dalveren.app.network.http.api.WalletApi walletApi();

  /**
   * Three permission members here: this manager, getPermissionsConfig() and permissionHelper(),
   * each with its own type.
   */
  com.dalveren.addon.permissions.impl.PermissionManager permissionManager();

  com.dalveren.app.ui.follow.following.FollowingHelper followingHelper();

  com.dalveren.app.network.processors.notification.ShopNotificationProcessor.Handler shopNotificationHandler();

  com.dalveren.app.data.store.JobStore jobStore();

  com.dalveren.app.ui.subaccount.data.network.processors.SubAccountTransferProcessor subAccountTransferProcessor();

  com.dalveren.app.ui.subaccount.data.network.processors.SubAccountSettingProcessor subAccountSettingProcessor();

  com.dalveren.addon.databridge.impl.DataBridgeRegistry dataBridgeRegistry();

  com.dalveren.app.network.processors.notification.ReturnNotificationProcessor.Handler returnNotificationHandler();

  com.dalveren.app.data.store.ChatStore chatStore();

  com.dalveren.app.data.store.ShopStore shopStore();

  com.dalveren.app.ui.home.native_home.compzip.CompZipManager compZipManager();

  com.dalveren.app.network.processors.order.OrderListProcessor.Handler orderListHandler();

  com.dalveren.app.data.store.ItemStore itemStore();

  /**
   * Declared as LoginRequestHelper, a separate type from the LoginRequestSender of getLoginUtil().
   */
  com.dalveren.app.network.request.login.util.LoginRequestHelper loginRequestHelper();

  com.dalveren.app.data.store.VideoStore videoStore();

  com.dalveren.app.web.processor.WebFileProcessor.Handler webFileHandler();

  /**
   * ChatSendProcessor has two nested types here: this Handler, and the ResponseHandler from
   * chatSendResponseHandler().
   */
  com.dalveren.app.network.processors.chat.ChatSendProcessor.Handler chatSendHandler();

  com.dalveren.app.domain.interactor.chat.ReadChatInteractor readChatInteractor();

  com.dalveren.app.database.DatabaseManager databaseManager();

  com.dalveren.app.ui.base.BaseHelper baseHelper();

  com.dalveren.app.util.NetworkHelper networkHelper();

  com.dalveren.app.network.processors.notification.WalletNotificationProcessor walletNotificationHandler();

  com.dalveren.friendcommon.external.module.baseinterface.FriendModule friendModule();

  com.dalveren.app.manager.LoginManager loginManager();

  com.dalveren.app.network.processors.VoucherProcessor.Handler voucherHandler();

  /**
   * ChatProcessor.Handler; chatResponseHandler() returns the ChatProcessor.ResponseHandler.
   */
  com.dalveren.app.network.processors.chat.ChatProcessor.Handler chatHandler();

  com.dalveren.app.network.processors.bizchat.BizChatProcessor.ErrorHandler bizChatErrorHandler();

  com.renvemex.network.app.client.AppClient appClient();

  com.dalveren.app.manager.BadgeManager badgeManager();

  com.dalveren.app.util.DeviceInfoHelper deviceInfoHelper();

  com.dalveren.app.data.DataRepository dataRepository();

  /**
   * Delegates to getPushMessageFetcher(), so both names give what the graph binds for
   * PushMessageFetcher.
   */
  default com.dalveren.app.domain.interactor.chat.PushMessageFetcher chatSyncInteractor() { return getPushMessageFetcher(); }

  com.dalveren.app.web.processor.WebDataProcessor.Handler webDataHandler();

  com.dalveren.app.network.processors.TrackingProcessor.Handler trackingHandler();

  com.dalveren.app.tracking.EventTracker eventTracker();

  com.dalveren.app.web.processor.WebNavigationProcessor.Handler webNavigationHandler();

  com.dalveren.app.web.processor.WebTrackingProcessor.Handler webTrackingHandler();

  com.dalveren.app.helper.PermissionHelper permissionHelper();

  com.dalveren.app.network.processors.CommentProcessor.Handler commentHandler();

  com.dalveren.app.network.processors.OrderProcessor.Handler orderHandler();

  com.dalveren.app.util.NavigationHelper navigationHelper();

  com.dalveren.app.network.processors.notification.chatnoti.ChatNotiSyncProcessor chatNotiSyncProcessor();

  com.dalveren.app.web.processor.WebContactProcessor.Handler webContactHandler();

  com.dalveren.app.data.DataCache dataCache();

  /**
   * Casts networkManager(), an inherited member, to NetworkClient on each call; if that object is
   * of another class, the cast throws ClassCastException at the call, not when the graph is built.
   */
  default com.dalveren.arch.network.NetworkClient networkClient() { return (com.dalveren.arch.network.NetworkClient) networkManager(); }

  com.dalveren.app.network.processors.UploadProcessor.Handler uploadHandler();

  com.dalveren.app.web.processor.WebPaymentProcessor.Handler webPaymentHandler();

  com.dalveren.app.domain.interactor.FeedInteractor feedInteractor();

  com.dalveren.app.network.processors.PaymentProcessor.Handler paymentHandler();

  com.dalveren.app.ui.subaccount.data.store.SubAccountTokenStore subAccountTokenStore();

  com.dalveren.app.network.processors.chat.ChatHistoryProcessor.Handler chatHistoryHandler();

  com.dalveren.app.network.processors.notification.CommentNotificationProcessor.Handler commentNotificationHandler();

  com.dalveren.app.data.store.ContactStore contactStore();

  com.dalveren.app.domain.interactor.noti.NotificationInteractor notificationInteractor();

  com.dalveren.app.application.lifecycle.LifecycleManager lifecycleManager();

  com.dalveren.app.ui.subaccount.domain.chatroom.ChatRoomSyncInteractor chatRoomSyncInteractor();

  com.dalveren.app.ui.subaccount.data.store.UnreadConvStore subAccountUnreadStore();

  com.dalveren.app.network.http.api.TrackingApi trackingApi();

  com.dalveren.app.manager.ChatBadgeResyncManager chatManager();

  com.dalveren.app.network.http.api.CoinApi coinApi();

  com.dalveren.app.domain.interactor.noti.NotificationSyncInteractor notificationSyncInteractor();

  com.dalveren.app.network.processors.notification.RatingNotificationProcessor.Handler ratingNotificationHandler();

  com.dalveren.app.react.processor.ReactFileProcessor.Handler reactFileHandler();

  com.dalveren.app.util.ScreenHelper screenHelper();

  com.dalveren.app.web.processor.WebBridgeProcessor.Handler webBridgeHandler();

  com.dalveren.app.react.modules.app.data.ReactAppDataHelper reactAppDataHelper();

  com.dalveren.app.util.tcp.TcpManager tcpManager();

  com.dalveren.app.network.processors.DeviceProcessor.Handler deviceHandler();

  com.dalveren.app.util.LocaleHelper localeHelper();

  com.dalveren.addon.firebase_perf.FirebasePerfTracker firebasePerfTracker();

  /**
   * Returns a util.datastore KeyValueStore, from the same package as the DataStore that the
   * per-user store providers migrate from.
   */
  com.dalveren.app.util.datastore.KeyValueStore keyValueStore();

  com.dalveren.app.network.processors.notification.LiveNotificationProcessor.Handler liveNotificationHandler();

  com.dalveren.app.network.http.api.ContactApi contactApi();

  com.dalveren.app.network.processors.chat.ChatSendProcessor.ResponseHandler chatSendResponseHandler();

  /**
   * Like the other API getters here, comes from the implementation; only geofenceApi(), adsApi()
   * and cookieApi() create a client in this interface.
   */
  com.dalveren.app.network.http.api.RatingApi ratingApi();

  com.dalveren.app.react.processor.ReactTrackingProcessor.Handler reactTrackingHandler();

  com.dalveren.app.network.processors.order.OrderCountProcessor.Handler orderCountHandler();

  com.dalveren.app.ui.subaccount.data.network.processors.SubAccountHistoryProcessor subAccountHistoryProcessor();

  com.dalveren.app.ui.subaccount.domain.chatroom.ChatRoomLoadInteractor chatRoomLoadInteractor();

  com.dalveren.app.domain.interactor.UpdateInteractor updateInteractor();

  com.dalveren.app.util.product.ProductHelper productHelper();

  com.dalveren.app.network.processors.notification.FeedNotificationProcessor.Handler feedNotificationHandler();

  com.dalveren.app.ui.subaccount.data.store.SubAccountDraftStore subAccountDraftStore();

  com.dalveren.app.network.processors.notification.order.OrderUpdateProcessor orderUpdateHandler();

  com.dalveren.app.network.processors.NotificationSettingProcessor.Handler notificationSettingHandler();

  com.dalveren.app.domain.interactor.chat.LoadChatInteractor loadChatInteractor();

  com.dalveren.app.network.http.api.LiveApi liveApi();

  com.dalveren.app.data.store.MeStore meStore();

  com.dalveren.app.data.store.HomeStore homeStore();

  com.dalveren.app.react.processor.ReactBridgeProcessor.Handler reactBridgeHandler();

  com.dalveren.app.network.processors.chat.ChatProcessor.ResponseHandler chatResponseHandler();

  com.dalveren.app.network.processors.notification.ItemNotificationProcessor.Handler itemNotificationHandler();

  /**
   * Four more inject methods for job types; each takes a job built elsewhere and, like
   * injectVideoFileUploadTask, must be called before the job runs.
   */
  void injectBizChatMessageJob(com.dalveren.app.util.jobs.BizChatMessageJob job);

  void injectBizChatSyncJob(com.dalveren.app.util.jobs.BizChatSyncJob job);

  void injectChatSendJob(com.dalveren.app.util.jobs.ChatSendJob job);

  void injectSubAccountMessageJob(com.dalveren.app.ui.subaccount.jobs.SubAccountMessageJob job);
}
