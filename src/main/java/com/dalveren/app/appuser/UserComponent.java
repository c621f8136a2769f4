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
 * Per-user component. Many stores behind it are built by providers in this package, which key
 * their data stores with UserModule.getUserScopedKey. An instance obtained here therefore holds
 * one user's data. It extends the application-wide components, so their bindings are reachable
 * through this one as well.
 */
public interface UserComponent extends com.dalveren.app.application.ApplicationComponent2, UserInjectorComponent,
    UserStoreComponent, UserFeatureComponent {
  com.dalveren.app.ui.subaccount.data.store.SubAccountSyncStore getSubAccountSyncStore();

  com.dalveren.app.data.store.BadgeCountStore getBadgeCountStore();

  com.dalveren.addon.shake.ShakeComponent getShakeModule();

  com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore getConversationInfoStore();

  com.dalveren.addon.datapoint.DataPointModule getDataPointModule();

  com.dalveren.addon.youtubeaccount.YoutubeAccountAddon getYoutubeAccountAddon();

  com.dalveren.app.data.store.bizchat.BizChatMessageStore getBizChatMessageStore();

  SearchKeywordsStore getSearchKeywordsStore();

  com.dalveren.app.data.store.ConfigStore getConfigStore();

  com.dalveren.app.data.store.PushMessageToFetchStore getPushMessageToFetchStore();

  com.dalveren.app.util.MediaProcessor getMediaProcessor();

  com.dalveren.addon.progress.ProgressModule getProgressModule();

  /**
   * Void inject methods fill the injected members of an object that was created outside the graph,
   * such as upload tasks, jobs, workers and counters. Objects the component builds itself need no
   * such call.
   */
  void injectVideoFileUploadTask(com.dalveren.app.util.file.uploaders.VideoFileUploadTask task);

  com.dalveren.app.data.store.CartStore getCartStore();

  com.dalveren.app.domain.interactor.ShopeeVideoRedDotInteractor getShopeeVideoRedDotInteractor();

  com.dalveren.app.tracking.TrackingHelper getTrackingHelper();

  com.dalveren.app.network.http.api.PaymentApi getPaymentApi();

  com.dalveren.addon.screenshot.ScreenshotModule getScreenshotModule();

  com.dalveren.app.domain.interactor.chat.UploadAndSendVideoMessageInteractor getUploadAndSendVideoMessageInteractor();

  com.dalveren.app.ui.subaccount.data.store.PendingMessageStore getPendingMessageStore();

  com.dalveren.app.data.store.NotificationSoundStore getNotificationSoundStore();

  com.dalveren.app.ui.subaccount.data.store.ChatMessageRouter getChatMessageRouter();

  com.dalveren.app.domain.interactor.CleanTemporaryFilesInteractor getCleanTemporaryFilesInteractor();

  com.dalveren.addon.biometricauth.BiometricAuthModule getBiometricAuthModule();

  com.dalveren.addon.datastore.DataStoreComponent getDataStoreComponent();

  com.dalveren.app.util.file.FileUploader getFileUploader();

  ChatCounter getChatCounter();

  com.dalveren.addon.modeldownloader.ModelDownloaderModule2 getModelDownloaderModule();

  DataPointJobConfigStore getDataPointJobConfigStore();

  com.dalveren.addon.userinfo.UserInfoModule getUserInfoModule();

  com.dalveren.app.ui.webview.WebViewCertPinner getWebViewCertPinner();

  com.dalveren.app.data.store.EmailNotificationStore getEmailNotificationStore();

  /**
   * A ChatCounter can be fetched from getChatCounter or built elsewhere and then passed here. In
   * the second case its members stay empty until this method is called.
   */
  void injectChatCounter(ChatCounter counter);

  /**
   * The user this component serves. UserModule builds the per-user store keys from this user's ID.
   */
  UserInfo getUserInfo();

  void injectSAToAgentSendChatJob(com.dalveren.app.ui.subaccount.jobs.SAToAgentSendChatJob job);

  com.dalveren.app.domain.interactor.chat.helper.ChatBadgeCountProvider getChatBadgeCountProvider();

  com.dalveren.app.network.http.api.NotificationApi getNotificationApi();

  void injectUploadImageWorker(UploadImageWorker worker);

  com.dalveren.app.data.store.IdListStore getIdListStore();

  com.dalveren.app.data.store.IdListCacheStore getIdListCacheStore();

  ChatBadgeStore getChatBadgeStore();

  com.dalveren.app.util.ABTestManager getABTestManager();

  com.dalveren.app.tracking.TrackingManager getTrackingManager();

  com.dalveren.addon.mediabrowser.MediaBrowserModule getMediaBrowserModule();

  void injectImageFileUploadTask(com.dalveren.app.util.file.uploaders.ImageFileUploadTask task);

  com.dalveren.app.data.store.bizchat.BizChatParticipantStore getBizChatParticipantStore();

  com.dalveren.app.network.http.api.FeatureApi getFeatureApi();

  com.dalveren.app.data.store.OfferInCartStore getOfferInCartStore();

  com.dalveren.addon.databridge.DataBridgeFactory getDataBridgeFactory();

  com.dalveren.addon.socialaccount.SocialAccountModule getSocialAccountModule();

  com.dalveren.app.data.store.ActionUnreadStore getActionUnreadStore();

  com.dalveren.addon.screenshot.ScreenshotProvider getScreenshotProvider();

  com.dalveren.app.data.store.LocalSettingsStore getLocalSettingsStore();

  com.dalveren.addon.contactpicker.ContactPickerModule2 getContactPickerModule();

  /**
   * Two accessors return FeatureApi. Each name is part of the interface, so removing either one
   * breaks any caller that uses that name.
   */
  com.dalveren.app.network.http.api.FeatureApi getFeatureApiClient();

  com.dalveren.app.ui.auth2.AuthHelper getAuthHelper();

  void injectSendBizChatRetryJob(com.dalveren.app.util.jobs.SendBizChatRetryJob job);

  com.dalveren.app.data.store.ChatSettingsStore getChatSettingsStore();

  com.dalveren.app.domain.interactor.GetCartCountInteractor getCartCountInteractor();

  com.dalveren.addon.imagepicker.ImagePickerConfig getImagePickerModule();

  com.dalveren.app.domain.interactor.chat.PushMessageFetcher getPushMessageFetcher();

  com.dalveren.app.data.store.bizchat.BizChatStore getBizChatStore();

  com.dalveren.app.data.store.BannerStore getBannerStore();

  com.dalveren.app.util.FeatureToggleManager getFeatureToggleManager();

  /** The app-level switches read from this session's feature toggles. */
  default com.dalveren.app.application.FeatureConfig featureConfig() { return new com.dalveren.app.application.FeatureConfig(getFeatureToggleManager()); }

  default com.dalveren.app.react.modules.app.data.AttributionDataStore attributionDataStore() { return reactAppData(); }

  com.dalveren.addon.location.LocationConfig getLocationConfig();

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

  com.dalveren.app.network.request.login.util.LoginRequestSender getLoginUtil();

  com.dalveren.app.data.store.BlackListStore getBlackListStore();

  com.dalveren.plugins.accountfacade.AccountFacadeHandler getAccountFacadeHandler();

  com.dalveren.app.data.store.OrderStore getOrderStore();

  com.dalveren.app.domain.interactor.chat.MarkVideoAsFailedInteractor getMarkVideoAsFailedInteractor();

  void injectSAToBuyerSendChatJob(com.dalveren.app.ui.subaccount.jobs.SAToBuyerSendChatJob job);

  MeCounter getMeCounter();

  com.dalveren.app.domain.interactor.friends.SyncFriendsInteractor getSyncFriendsInteractor();

  /**
   * Members injection for a MeCounter created outside the graph, such as the instance
   * MeCounterProvider gets from MeCounter_.getInstance_.
   */
  void injectMeCounter(MeCounter counter);

  InstagramClient getInstagramClient();

  com.dalveren.friendcommon.external.module.baseinterface.ShopeeContactStore2 getShopeeContactStore();

  com.dalveren.app.data.store.SessionUserMap getSessionUserMap();

  com.dalveren.app.manager.ChatBadgeResyncManager getChatBadgeResyncManager();

  com.dalveren.addon.authentication.AuthenticationModule getAuthenticationModule();

  com.dalveren.app.data.AccountRequestAdapter getAccountRequestAdapter();

  com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor getChatBadgeUpdateInteractor();

  com.dalveren.app.tracking.LoginEventTracker getLoginEventTracker();

  com.dalveren.app.network.http.api.ProfileApi getProfileApi();

  com.dalveren.app.data.store.ProductUploadStore getProductUploadStore();

  com.dalveren.app.data.ShopDetailStore getShopDetailStore();

  com.dalveren.app.domain.interactor.UserDataInteractor getUserDataInteractor();

  com.dalveren.app.ui.subaccount.data.store.SubAccountMessageStore getSubAccountMessageStore();

  com.dalveren.app.data.store.TimestampStore getTimestampStore();

  com.dalveren.app.domain.interactor.noti.ActionGetIdListInteractor getActionGetIdListInteractor();

  void injectChatSyncJob(com.dalveren.app.util.jobs.ChatSyncJob job);

  com.dalveren.app.ui.subaccount.domain.chatroom.UploadAndSendVideoChatInteractor getUploadAndSendVideoChatInteractor();

  com.dalveren.app.ui.subaccount.data.store.ConversationStore getSubAccountConversationStore();

  com.dalveren.app.data.store.CustomerCountStore getCustomerCountStore();

  com.dalveren.app.network.http.api.AccountApi getAccountApi();

  com.dalveren.addon.filedownloader.FileDownloaderModule getFileDownloaderModule();

  com.dalveren.app.manager.LivestreamStatusResyncManager getLivestreamStatusResyncManager();

  com.dalveren.addon.inappupdate.InAppUpdateDependencies getInAppUpdateDependencies();

  com.dalveren.app.domain.interactor.noti.GetActivityListInteractor getActivityListInteractor();

  com.dalveren.app.data.store.PersonalizedPrefillStore getPersonalizedPrefillStore();

  com.dalveren.sdk.modules.chat.internal.ChatEventDispatcher getChatEventDispatcher();

  BizChatBadgeStore getBizChatBadgeStore();

  /**
   * The same pattern as injectChatCounter. ActivityCounter and FollowCounter each have both a
   * getter and an inject method.
   */
  void injectActivityCounter(ActivityCounter counter);

  com.dalveren.app.util.friends.FriendsUtil getFriendsUtil();

  com.dalveren.app.util.FeatureToggleHolderV1 getFeatureToggleHolder();

  com.dalveren.app.network.http.api.UserApi getUserApi();

  com.dalveren.app.data.store.MessageChainStore getMessageChainStore();

  com.dalveren.app.domain.interactor.friends.UpdateFriendsInteractor getUpdateFriendsInteractor();

  com.dalveren.app.network.http.api.ShopApi getShopApi();

  void injectSendBizChatJob(com.dalveren.app.util.jobs.SendBizChatJob job);

  com.dalveren.app.ui.subaccount.domain.chatroom.UploadAndSendImageChatInteractor getUploadAndSendImageChatInteractor();

  com.dalveren.app.domain.interactor.GetFriendInfoInteractor getFriendInfoInteractor();

  com.dalveren.app.util.product.ProductUploader getProductUploader();

  void injectFollowCounter(FollowCounter counter);

  /**
   * ConversationInfoStore and ConversationInfoStore2 are separate types with separate accessors.
   * Changing one does not change the other.
   */
  com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore2 getConversationInfoStore2();

  com.dalveren.app.ui.tracklog.TrackLogObserver getTrackLogObserver();

  com.dalveren.app.domain.interactor.chat.UploadAndSendImageMessageInteractor getUploadAndSendImageMessageInteractor();

  FollowCounter getFollowCounter();

  /** The feature toggles, under the name most callers use (getFeatureToggleManager gives the same). */
  com.dalveren.app.util.FeatureToggleManager featureToggleManager();

  /** The host's account requests that AccountServiceRegistrar hands to the account plugin. */
  com.dalveren.plugins.accountfacade.request.AccountRequests accountRequests();

  /** The user's tracking-log history; the same object as trackLogManager(). */
  com.dalveren.app.ui.tracklog.TrackLogHistoryStore getTrackLogHistoryStore();

  com.dalveren.app.data.store.CartStore followStore();

  com.dalveren.app.data.store.UnreadStore unreadStore();

  com.dalveren.app.data.store.CachedLocationStore locationStore();

  /** The to-ship rows' questions about an order's logistics (see OrderHelper). */
  com.dalveren.app.domain.data.order.OrderHelper getOrderHelper();

  /** The API that uploads the app logger's files. */
  com.dalveren.app.network.http.api.LogUploadApi logUploadApi();

  void injectSendMessageJob(com.dalveren.app.util.jobs.SendMessageJob job);

  /** The old store that per-user data stores move their data from on first use. */
  com.dalveren.app.util.datastore.DataStore getMigrationSource();
}
