package com.dalveren.app.appuser;

import com.dalveren.addon.biometricauth.impl.store.BiometricAuthStore;
import com.dalveren.addon.contactpicker.ContactReader;
import com.dalveren.addon.databridge.DataBridgeManager;
import com.dalveren.addon.databridge.impl.DataBridgeRegistry;
import com.dalveren.addon.datastore.DataStoreComponent;
import com.dalveren.addon.location.LocationPermissionChecker;
import com.dalveren.addon.location.LocationSettingsChecker;
import com.dalveren.addon.screenshot.impl.ScreenshotDetector;
import com.dalveren.app.application.SocialAccountProvider;
import com.dalveren.addon.youtubeaccount.impl.YoutubeAccountProvider;
import com.dalveren.app.application.ApplicationComponent2;
import com.dalveren.app.react.dagger2.ReactAppComponent;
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
import com.dalveren.app.helper.ChatHelper;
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
import com.dalveren.app.react.modules.app.data.BizChatBadgeBridge;
import com.dalveren.app.react.modules.app.data.CampaignNavBarThemeBridge;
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
import com.dalveren.core.datastore.DataStoreManager;
import com.dalveren.app.util.product.ProductUploader;
import com.dalveren.friendcommon.external.module.baseinterface.ShopeeContactStore2;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.sdk.modules.chat.internal.ChatModuleImpl;
import com.dalveren.security.AntiRepackManager;
import com.dalveren.social.instagram.InstagramClient;
import com.dalveren.social.twitter.TwitterAuthManager;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import dagger.internal.DoubleCheck;
import com.ixtefen.sticker.StickerRepository;
import com.path.android.jobqueue.JobManager;
import com.dalveren.addon.datapoint.DataPointModule;
import com.dalveren.addon.filepicker.FilePickerBase;
import com.dalveren.addon.location.LocationCallback;
import com.dalveren.addon.printer.PrinterConfig;
import com.dalveren.addon.progress.ProgressModule;
import com.dalveren.addon.screenshot.ScreenshotModule;
import com.dalveren.addon.shake.ShakeComponent;
import com.dalveren.addon.statusbar.StatusBarModule;
import com.dalveren.addon.youtubeaccount.YoutubeAccountAddon;
import com.dalveren.app.data.ShopDetailStore;
import com.dalveren.app.data.store.BadgeCountStore;
import com.dalveren.app.data.store.ChatMessageStore;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.ForcedMeCacheStore;
import com.dalveren.app.data.store.ToolTipStore;
import com.dalveren.app.data.store.UserBriefStore;
import com.dalveren.app.data.store.UserShopInfoStore;
import com.dalveren.app.data.store.bizchat.BizChatMessageStore;
import com.dalveren.app.data.store.income.IncomeStore;
import com.dalveren.app.domain.interactor.ShopeeVideoRedDotInteractor;
import com.dalveren.app.domain.interactor.chat.PushMessageFetcher;
import com.dalveren.app.domain.interactor.chat.UploadAndSendVideoMessageInteractor;
import com.dalveren.app.domain.interactor.chat.helper.ChatVideoMessageResender;
import com.dalveren.app.network.http.api.SubscriptionApi;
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
import com.dalveren.app.react.processor.ReactEventProcessor;
import com.dalveren.app.react.processor.ReactStatusProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.ChatProcessorDependencies;
import com.dalveren.app.ui.subaccount.data.network.processors.MessageSendResultProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.SendResultProcessor;
import com.dalveren.app.ui.subaccount.data.store.PendingMessageStore;
import com.dalveren.app.ui.subaccount.data.store.SubAccountMessageStore;
import com.dalveren.app.ui.subaccount.domain.interactor.SASendChatEventInteractor;
import com.dalveren.app.ui.subaccount.domain.interactor.SyncConversationsInteractor;
import com.dalveren.app.util.ClientStatsSyncManager;
import com.dalveren.app.util.file.uploaders.VideoFileUploadTask;
import com.dalveren.core.filestorage.FileStorage;
import com.dalveren.libdeviceinfo.DeviceInfoFactory;
import retrofit2.Retrofit;
import com.dalveren.addon.biometricauth.BiometricAuthModule;
import com.dalveren.addon.clipboard.ClipboardModule;
import com.dalveren.addon.filedownloader.FileDownloaderModule;
import com.dalveren.addon.filepreview.FilePreviewModule;
import com.dalveren.addon.firebaseid.FirebaseIdModule;
import com.dalveren.addon.firebasetracker.FirebaseTrackerModule;
import com.dalveren.addon.inappupdate.InAppUpdateDependencies;
import com.dalveren.addon.layoutinspector.LayoutInspectorModule;
import com.dalveren.addon.modeldownloader.ModelDownloaderModule2;
import com.dalveren.addon.permissions.PermissionsConfig;
import com.dalveren.addon.permissions.impl.PermissionServiceImpl;
import com.dalveren.addon.phonenumber.PhoneNumberAddon;
import com.dalveren.addon.zenbedex.ZenbedexProviderHolder;
import com.dalveren.addon.userinfo.UserInfoModule;
import com.dalveren.app.application.AppSessionState;
import com.dalveren.app.data.store.ActivityIdStore;
import com.dalveren.app.data.store.ActivityStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.LoginConfigStore;
import com.dalveren.app.data.store.OrderListStore;
import com.dalveren.app.data.store.ReminderStore;
import com.dalveren.app.data.store.ShopInfoStore;
import com.dalveren.app.data.store.SyncStateStore;
import com.dalveren.app.data.store.SyncTimeStore;
import com.dalveren.app.data.store.UserSessionStore;
import com.dalveren.app.data.store.WebConfigStore;
import com.dalveren.app.data.store.bottomtabbar.BottomTabBarMessageStore;
import com.dalveren.app.data.store.order.OrderDetailStore;
import com.dalveren.app.data.viewmodel.ChatCounter_MembersInjector;
import com.dalveren.app.domain.interactor.ChatSettingsInteractor;
import com.dalveren.app.domain.interactor.chat.helper.ChatBadgeCountProvider;
import com.dalveren.app.manager.FileUploadManager;
import com.dalveren.app.network.http.api.AuthApi;
import com.dalveren.app.network.http.api.BannerApi;
import com.dalveren.app.network.http.api.ItemApi;
import com.dalveren.app.network.http.api.OrderApi;
import com.dalveren.app.network.http.api.PromotionApi;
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
import com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore;
import com.dalveren.app.ui.subaccount.data.network.processors.ConversationInfoProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.UnreadConvProcessor;
import com.dalveren.app.ui.subaccount.data.store.SubAccountJobStore;
import com.dalveren.app.ui.subaccount.jobs.SubAccountSyncJob;
import com.dalveren.app.ui.webview.WebResourceClient;
import com.dalveren.app.util.DeviceInfoHelper;
import com.dalveren.app.util.file.UserFileProvider;
import com.dalveren.app.util.jobs.UploadImageWorker;
import com.dalveren.app.web.processor.config.WebConfigProcessor;
import com.dalveren.arch.network.factory.NetworkConfig;
import com.dalveren.sdk.modules.chat.internal.ChatSdkClient;
import com.dalveren.app.data.store.RegionConfigStore;
import com.dalveren.app.data.store.ShareConfigStore;
import com.dalveren.app.data.viewmodel.noti.ActionRequiredDeleteCache;
import com.dalveren.app.domain.interactor.SetAccountTimeInteractor;
import com.dalveren.app.domain.interactor.SetPdpaInteractor;
import com.dalveren.addon.coinanimation.CoinAnimationBase;
import com.dalveren.addon.customeventfeatures.CustomEventFeaturesFactory;
import com.dalveren.addon.databridge.DataBridgeProvider;
import com.dalveren.addon.digitalsignature.DigitalSignatureComponent;
import com.dalveren.addon.fileloader.FileLoaderConfig;
import com.dalveren.addon.location.LocationConfig;
import com.dalveren.addon.location.LocationProvider;
import com.dalveren.addon.toast.ToastModule;
import com.dalveren.app.data.store.ActionContentStore;
import com.dalveren.app.data.store.ActionGroupStore;
import com.dalveren.app.data.store.AuthPrefs;
import com.dalveren.app.data.store.CheckoutItemStore;
import com.dalveren.app.data.store.ConfigStore;
import com.dalveren.app.data.store.DeviceInfoPrefs;
import com.dalveren.app.data.store.OrderNotiStore;
import com.dalveren.app.data.store.RecContactStore;
import com.dalveren.app.data.store.SessionUserMap;
import com.dalveren.app.data.store.UserActivityStore;
import com.dalveren.app.data.store.bizchat.BizChatStore;
import com.dalveren.app.data.store.order.ReturnItemStore;
import com.dalveren.app.domain.data.order.xfactory.OrderXFactory;
import com.dalveren.app.domain.interactor.ContactInteractor;
import com.dalveren.app.domain.interactor.GetFriendInfoInteractor;
import com.dalveren.app.domain.interactor.chat.SyncChatListUpdateInteractor;
import com.dalveren.app.domain.interactor.noti.ActionGetIdListInteractor;
import com.dalveren.app.network.http.api.BottomTabApi;
import com.dalveren.app.network.http.api.CommonApi;
import com.dalveren.app.network.http.api.ContactApi;
import com.dalveren.app.network.http.api.OrderLogisticsApi;
import com.dalveren.app.network.processors.CheckoutOrderListProcessor;
import com.dalveren.app.network.processors.chat.ChatMsgIdProcessor;
import com.dalveren.app.network.processors.notification.CheckoutPaidProcessor;
import com.dalveren.app.network.processors.notification.FollowRedDotProcessor;
import com.dalveren.app.network.processors.notification.NotificationDeleteProcessor;
import com.dalveren.app.network.processors.notification.offer.OfferNotificationProcessor;
import com.dalveren.app.ui.base.UiBaseService;
import com.dalveren.app.ui.subaccount.data.network.SubAccountNetworkClient;
import com.dalveren.app.ui.subaccount.data.network.processors.ChatPreviewProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.ConversationPreviewProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.ConversationSyncProcessor;
import com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore2;
import com.dalveren.app.ui.subaccount.domain.chatroom.MarkMessageAsProcessFailedInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.AgentSendMessageHelper;
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.BuyerSendMessageHelper;
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.ImagePrepareHelper;
import com.dalveren.app.ui.subaccount.domain.interactor.LoadConversationsInteractor;
import com.dalveren.app.ui.subaccount.helper.MessagePreviewHelper;
import com.dalveren.app.web.processor.ArchiveReturnProcessor;
import com.dalveren.app.web.processor.UserBAStatusProcessor;
import com.dalveren.plugins.chatinterface.itemsnapshot.ItemSnapshotRepository;
import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutRepository;
import com.dalveren.plugins.chatinterface.offer.OfferManager;
import com.dalveren.plugins.chatinterface.product.ModelComponent;
import com.dalveren.plugins.chatinterface.product.ProductRepository;
import com.dalveren.plugins.chatinterface.shopuserdetail.ShopUserDetailProvider;
import com.dalveren.sz.szthreadkit.MediaHelper;
import com.renvemex.network.app.client.TcpRetryTimer;
import com.dalveren.addon.authentication.AuthenticationModule;
import com.dalveren.addon.installedchecker.InstalledCheckerConfig;
import com.dalveren.addon.modeldownloader.ModelDownloaderModule;
import com.dalveren.app.data.AccountRequestAdapter;
import com.dalveren.app.data.store.AbTestStore;
import com.dalveren.app.data.store.ChatCounterStore;
import com.dalveren.app.data.store.ProductUploadStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.store.UserProfileStore;
import com.dalveren.app.data.store.order.OrderIdCacheStore;
import com.dalveren.app.data.viewmodel.MeCounter_MembersInjector;
import com.dalveren.app.domain.interactor.UpdateUserProfileInteractor;
import com.dalveren.app.domain.interactor.UpdateUserProfileV2Interactor;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.domain.interactor.chat.MarkVideoAsFailedInteractor;
import com.dalveren.app.domain.interactor.friends.FriendsChatInteractor;
import com.dalveren.app.domain.interactor.order.GetUnpaidOrderInteractor;
import com.dalveren.app.inappupdate.InAppUpdateApi;
import com.dalveren.app.manager.ServerUrlManager;
import com.dalveren.app.manager.ActivityUiManager;
import com.dalveren.app.network.http.api.AccountApi;
import com.dalveren.app.network.http.api.ApiService;
import com.dalveren.app.network.http.api.CartApi;
import com.dalveren.app.network.http.api.ChatPacketApi;
import com.dalveren.app.network.processors.GetWalletProcessor;
import com.dalveren.app.network.processors.NotifyProcessor;
import com.dalveren.app.network.processors.OrderSyncProcessor;
import com.dalveren.app.network.processors.UserBriefProcessor;
import com.dalveren.app.network.processors.action.ActionFolderPreviewProcessor;
import com.dalveren.app.network.processors.bizchat.BizChatArrivedProcessor;
import com.dalveren.app.network.processors.chat.BizChatClearedProcessor;
import com.dalveren.app.network.processors.chat.ChatSendResultProcessor;
import com.dalveren.app.network.processors.notification.CheckoutUpdateProcessor;
import com.dalveren.app.network.processors.notification.WalletBarProcessor;
import com.dalveren.app.network.processors.order.ReturnRefundListProcessor;
import com.dalveren.app.react.modules.app.data.RnConfigProvider;
import com.dalveren.app.ui.home.native_home.compzip.ComponentCacheStore;
import com.dalveren.app.ui.subaccount.data.network.processors.SubAccountMassReadProcessor;
import com.dalveren.app.ui.subaccount.data.store.ConversationNameResolver;
import com.dalveren.app.ui.subaccount.jobs.SAToBuyerSendChatJob;
import com.dalveren.app.util.CrashReporter;
import com.dalveren.app.util.DiskSpeedTester;
import com.dalveren.app.util.NetworkState;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.app.data.store.UserDataStore;
import com.dalveren.app.web.processor.FabTabProcessor;
import com.dalveren.app.web.processor.FollowUserProcessor;
import com.dalveren.app.web.processor.ReturnUpdateProcessor;
import com.dalveren.app.web.processor.TobLoginTokenProcessor;
import com.dalveren.app.web.processor.UpdateUserInfoProcessor;
import com.dalveren.app.web.processor.ShopRequestProcessor;
import com.dalveren.app.web.processor.UserLocationProcessor;
import com.dalveren.arch.network.store.ShopeeNetworkDataStore;
import com.dalveren.plugins.accountfacade.AccountFacadeHandler;
import com.dalveren.sharing.Sharing;
import com.dalveren.addon.application.ApplicationModule2;
import com.dalveren.addon.application.ApplicationProvider;
import com.dalveren.addon.bitracker.BiTrackerModule;
import com.dalveren.addon.contactpicker.ContactPicker;
import com.dalveren.addon.contactpicker.ContactPickerModule2;
import com.dalveren.addon.firebase_perf.FirebasePerfService;
import com.dalveren.addon.mediabrowser.MediaBrowserModule;
import com.dalveren.addon.notify.bridge.NotifyConfig;
import com.dalveren.addon.screen.DeviceScreenPackageDeps;
import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
import com.dalveren.app.data.store.AppDataStore;
import com.dalveren.app.data.store.ChatP2PStore;
import com.dalveren.app.data.store.IdListStore;
import com.dalveren.app.data.store.bizchat.BizChatWrapperStore;
import com.dalveren.app.data.viewmodel.ActivityCounter_MembersInjector;
import com.dalveren.app.domain.interactor.NotifyInteractor;
import com.dalveren.app.domain.interactor.friends.GetFriendsInteractor;
import com.dalveren.app.domain.interactor.noti.ActionGetContentInteractor;
import com.dalveren.app.domain.interactor.noti.ActivityNotiInteractor;
import com.dalveren.app.domain.interactor.noti.GetActivityListInteractor;
import com.dalveren.app.network.http.api.ProductApi;
import com.dalveren.app.network.processors.ChatConfigProcessor;
import com.dalveren.app.network.processors.ChatSettingProcessor;
import com.dalveren.app.network.processors.GetUserInfoProcessor;
import com.dalveren.app.network.processors.LoginInfoProcessor;
import com.dalveren.app.network.processors.chat.BizChatUpdateProcessor;
import com.dalveren.app.network.processors.chatP2P.ChatP2PUpdateProcessor;
import com.dalveren.app.network.processors.notification.CheckoutCancelProcessor;
import com.dalveren.app.network.processors.notification.MassMarkUnreadProcessor;
import com.dalveren.app.network.processors.order.ReturnListProcessor;
import com.dalveren.app.react.modules.app.data.AttributionDataStore;
import com.dalveren.app.react.processor.ReactStateProcessor;
import com.dalveren.app.util.AppStatusHelper;
import com.dalveren.app.util.friends.UpdateRelationInfoInteractor;
import com.dalveren.app.util.jobs.BizChatUpdateJob;
import com.dalveren.app.util.jobs.ChatUpdateCheckCleanJob;
import com.dalveren.app.util.tcp.TcpPinger;
import com.dalveren.addon.asyncstorage.AsyncStorageAddon;
import com.dalveren.addon.file.BaseFileHandler;
import com.dalveren.addon.share.ShareHelper;
import com.dalveren.app.application.ApplicationState;
import com.dalveren.app.data.store.CartStore;
import com.dalveren.app.data.store.AttributeCacheStore;
import com.dalveren.app.data.store.PendingStore;
import com.dalveren.app.data.viewmodel.FollowCounter_MembersInjector;
import com.dalveren.app.domain.interactor.ChatMessageInteractor;
import com.dalveren.app.domain.interactor.GetCoinInteractor;
import com.dalveren.app.domain.interactor.RedDotSyncInteractor;
import com.dalveren.app.domain.interactor.bizchat.bffapi.MarkChatAsReadInteractor;
import com.dalveren.app.domain.interactor.chat.helper.ChatMessageResender;
import com.dalveren.app.domain.interactor.newi.ProfileSyncInteractor;
import com.dalveren.app.network.http.api.BizChatApi;
import com.dalveren.app.network.processors.MatchAttributeProcessor;
import com.dalveren.app.network.processors.ExtractedHashTagProcessor;
import com.dalveren.app.network.processors.chat.ChatMessageProcessor;
import com.dalveren.app.network.processors.notification.order.OrderNotificationProcessor;
import com.dalveren.app.network.processors.notification.PushNotificationProcessor;
import com.dalveren.app.network.processors.order.OrderRateProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.SubAccountMassUnreadProcessor;
import com.dalveren.app.ui.subaccount.domain.chatroom.UploadAndSendImageChatInteractor;
import com.dalveren.app.util.datastore.KeyValueStore;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.marketplacecomponents.core.FeatureComponentContext;

/**
 * User-scoped component holding the providers for stores, APIs and add-ons.
 */
public final class AppUserComponentImpl implements UserComponent, com.dalveren.app.sdk.dagger2.AppUserComponent {

    /**
     * Adapts ApplicationComponent2.baseUiModule() to a Provider so user-scoped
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
            ActivityLifecycleTracker tracker = applicationComponent.baseUiModule();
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
            HomeDeviceHelper helper = applicationComponent.homeHelper();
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
        public Builder(kotlin.jvm.internal.DefaultConstructorMarker marker) {}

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
            MediaHelper.checkBuilderRequirement(userModule, UserModule.class);
            MediaHelper.checkBuilderRequirement(applicationComponent, ApplicationComponent2.class);
            return new AppUserComponentImpl(userModule, (com.dalveren.app.application.AppComponent) applicationComponent, null);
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
    public Provider<ChatBadgeUpdateInteractor> chatInteractorProvider;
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

    public Provider<com.dalveren.app.ui.webview.WebViewCertPinner> webViewCertPinnerProvider;
    public Provider<InstagramClient> instagramClientProvider;
    public Provider<TwitterAuthManager> twitterAuthManagerProvider;
    public Provider<SocialAccountProvider> socialAccountManagerProvider;
    public Provider<YoutubeAccountProvider> youtubeAccountManagerProvider;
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
    public Provider<CampaignNavBarThemeBridge> campaignNavBarThemeBridgeHandlerProvider;
    public Provider<BizChatBadgeBridge> bizUnreadChatCountBridgeHandlerProvider;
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
    public Provider<PermissionServiceImpl> permissionsManagerProvider;
    public Provider<PermissionsConfig> permissionsAddonProvider;
    public Provider<InAppUpdateDependencies> inAppUpdateAddonProvider;
    public Provider<FileDownloaderModule> fileDownloaderAddonProvider;
    public Provider<DeviceApi> deviceApiProvider;
    public Provider<UserInfoModule> userInfoAddonProvider;
    public Provider<AuthenticationModule> authenticationAddonProvider;
    public Provider<ChatMessageRouter> chatMessageRouterProvider;
    public Provider<BiometricAuthModule> biometricAuthAddonProvider;
    public Provider<AntiRepackManager> antiRepackManagerProvider;
    public Provider<LoginRequestSender> loginRequestSenderProvider;
    public Provider<MediaProcessor> mediaProcessorProvider;
    public Provider<EmailNotificationStore> emailNotificationStoreProvider;
    public Provider<LocationConfig> locationAddonProvider;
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
    public Provider<DataPointModule> dataPointAddonProvider;
    public Provider<ModelDownloaderModule2> modelDownloaderAddonProvider;
    /**
     * Can be backed by ActivityLifecycleTrackerProvider. The tracker then belongs to the
     * application component, which keeps it alive across user sessions.
     */
    public Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider;
    public Provider<ScreenshotDetector> screenshotDetectorProvider;
    public Provider<ScreenshotModule> screenshotAddonProvider;
    public Provider<com.dalveren.addon.imagepicker.ImagePickerConfig> imagePickerAddonProvider;
    public Provider<MediaBrowserModule> mediaBrowserAddonProvider;
    public Provider<ContactReader> contactReaderProvider;
    public Provider<ContactPickerModule2> contactPickerAddonProvider;
    public Provider<ConversationStore> subAccountConversationStoreProvider;
    public Provider<AegisEncryptor> aegisEncryptorProvider;
    public Provider<DataBridgeManager> dataBridgeManagerProvider;
    public Provider<com.dalveren.addon.databridge.DataBridgeFactory> dataBridgeAddonProvider;
    public Provider<ShakeApi> shakeApiProvider;
    public Provider<ShakeComponent> shakeAddonProvider;
    public Provider<ProgressApi> progressApiProvider;
    public Provider<ProgressModule> progressAddonProvider;
    public Provider<ItemDetailsStore> itemDetailsStoreProvider;
    public Provider<UserDataRepository> userDataRepositoryProvider;
    public Provider<VoucherApi> voucherApiProvider;
    public Provider<SearchApi> searchApiProvider;
    public Provider<RecentSearchStore> recentSearchStoreProvider;
    public Provider<PushMessageFetcher> chatSyncInteractorProvider;
    public Provider<ConversationIdListStore> conversationIdListStoreProvider;
    public Provider<ProductDraftStore> productDraftStoreProvider;
    public Provider<UserInfo> accountFacadeProvider;
  /**
   * Source for every *Getter provider below. Those objects belong to the app graph and are never
   * cached here.
   */
  public final com.dalveren.app.application.AppComponent appComponent;

  public Provider<com.dalveren.app.data.store.UserScopeStore> userScopeStoreProvider;

  public Provider<com.dalveren.app.util.datastore.DataStore> datastoreClientProvider;

  public Provider<AppDataStore> appDataStoreProvider;

  public Provider<com.dalveren.app.data.store.LegacyDataStore> legacyDataStoreProvider;

  public Provider<com.dalveren.app.data.store.UserFlagStore> userFlagStoreProvider;

  public Provider<com.dalveren.app.data.store.UserProfileCache> userProfileCacheProvider;

  public Provider<com.dalveren.app.data.store.ShopSettingStore> shopSettingStoreProvider;

  public Provider<com.dalveren.app.data.store.ChatCacheStore> chatCacheStoreProvider;

  public Provider<com.dalveren.app.domain.interactor.chat.helper.ChatBadgeCountProvider> chatUnreadHelperProvider;

  public Provider<com.dalveren.app.data.ChatUnreadCounter> dataCenterProvider;

  public Provider<ChatBadgeResyncManager> chatBadgeManagerProvider;

  public Provider<com.dalveren.app.data.store.ChatSettingStore> chatSettingStoreProvider;

  public Provider<com.dalveren.app.data.store.LocalConfigStore> localConfigStoreProvider;

  public Provider<com.dalveren.app.util.UserTaskRunner> userTaskRunnerProvider;

  public Provider<ShopeeApplication> applicationProvider;

  public Provider<com.dalveren.app.util.UserSessionHelper> userSessionHelperProvider;

  public Provider<com.dalveren.app.network.http.api.AccountApi> accountApiProvider;

  public Provider<com.dalveren.app.network.http.api.ProfileApi> profileApiProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.network.ConversationApi> subAccountApiProvider;

  public Provider<SubAccountSettingsStore> subAccountSettingStoreProvider;

  public Provider<com.dalveren.app.data.store.UserCacheStore> userCacheStoreProvider;

  public Provider<com.dalveren.app.network.http.api.PaymentApi> paymentApiProvider;

  public Provider<com.dalveren.app.data.store.AppKeyValueStore> appKeyValueStoreProvider;

  public Provider<com.dalveren.app.data.store.ProductCacheStore> productCacheStoreProvider;

  public Provider<com.dalveren.app.data.store.PromotionStore> promotionStoreProvider;

  public Provider<com.dalveren.app.data.store.ShopStore> shopStoreProvider;

  public Provider<com.dalveren.app.ui.subaccount.data.store.UnreadConvStore> subAccountUnreadStoreProvider;

  public Provider<com.dalveren.app.data.store.AddressStore> addressStoreProvider;

  public Provider<com.dalveren.app.data.store.ProductStore> productStoreProvider;

  public Provider<com.dalveren.app.util.product.ProductHelper> productHelperProvider;

  public Provider<com.dalveren.app.data.store.SearchHistoryStore> searchHistoryStoreProvider;

  public Provider<SessionUserMap> userStateStoreProvider;

  public Provider<LivestreamStatusResyncManager> userStateManagerProvider;

  public Provider<TwitterAuthManager> twitterClientProvider;

  public Provider<com.dalveren.app.data.store.ShareConfigStore> shareConfigStoreProvider;

  public Provider<com.dalveren.app.util.ShopHelper> shopHelperProvider;

  public Provider<com.dalveren.app.network.http.api.RecommendationApi> recommendationApiProvider;

  public Provider<com.dalveren.app.network.http.api.MeApi> meApiProvider;

  public Provider<com.dalveren.app.network.http.api.OrderApi> orderApiProvider;

  public Provider<com.dalveren.app.network.http.api.OrderApi> secondaryOrderApiProvider;

  public Provider<com.dalveren.app.react.modules.app.data.CampaignNavBarThemeBridge> reactThemeDataProvider;

  public Provider<com.dalveren.app.react.modules.app.data.BizChatBadgeBridge> reactBizChatDataProvider;

  public Provider<com.dalveren.app.data.store.WalletStore> walletStoreProvider;

  public Provider<com.dalveren.app.data.store.ReminderStore> reminderStoreProvider;

  public Provider<com.dalveren.app.data.store.OrderCountStore> orderCountStoreProvider;

  public Provider<com.dalveren.app.data.store.CachedLocationStore> locationStoreProvider;

  public Provider<com.dalveren.app.data.store.OrderBadgeStore> orderBadgeStoreProvider;

  public Provider<ChatBadgeResyncManager> managerProvider;

  public Provider<UnRepliedChatStore> chatStoreProvider2;

  public Provider<SubscriptionApi> subscriptionApiProvider;

  public Provider<BizChatBadgeStore> bizChatBadgeStore;

  public Provider<SearchKeywordsStore> searchKeywordsStore;

  public Provider<YoutubeAccountAddon> youtubeAccountProvider;

  public Provider<DataPointModule> dataPointModuleProvider;

  public Provider<ShakeComponent> shakeProvider;

  public Provider<ProgressModule> progressProvider;

  public Provider<ShopDetailStore> shopDetailStoreProvider;

  public Provider<PushMessageFetcher> pushMessageFetcherProvider;

  public Provider<BadgeCountStore> badgeCountStoreProvider;
  public Provider<CartStore> chatMessageStoreProvider;
  public Provider<ChatSettingsStore> chatStoreProvider;
  public Provider<DataStore> dataStoreProvider;
  public Provider<ChatCounter> chatCounter;
  public Provider<DataPointJobConfigStore> dataPointJobConfigStore;
  public Provider<ChatSdkClient> chatSdkClientProvider;
  public Provider<PermissionServiceImpl> permissionServiceProvider;
  public Provider<PermissionsConfig> permissionsProvider;
  public Provider<InAppUpdateDependencies> inAppUpdateProvider;
  public Provider<FileDownloaderModule> fileDownloaderProvider;
  public Provider<UserInfoModule> userInfoModuleProvider;
  public Provider<BiometricAuthModule> biometricAddonProvider;
  public Provider<ModelDownloaderModule2> modelDownloaderProvider;
    public Provider<com.dalveren.app.data.store.IdListStore> idListStoreProvider;
    public Provider<com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore2> conversationInfoStore2Provider;
    public Provider<com.dalveren.app.data.store.AccountStateStore> accountStateStoreProvider;
    public Provider<com.dalveren.app.data.store.ProductUploadStore> productUploadStoreProvider;
    public Provider<com.dalveren.app.data.store.ConfigStore> configStoreProvider;
    public Provider<com.dalveren.addon.socialaccount.SocialAccountAddon> socialAccountProvider;
    public Provider<com.dalveren.app.network.http.api.FeatureApi> secondaryFeatureApiProvider;
    public Provider<com.dalveren.addon.authentication.AuthenticationModule> authenticationProvider;
    public Provider<AntiRepackManager> antiRepackManager;
    public Provider<com.dalveren.app.network.request.login.util.LoginRequestSender> loginUtilProvider;
    public Provider<com.dalveren.app.data.store.LocalSettingsStore> localSettingsStoreProvider;
    public Provider<com.dalveren.addon.location.LocationCallback> locationCallbackProvider;
    public Provider<com.dalveren.addon.screenshot.ScreenshotProvider> screenshotProvider;
    public Provider<com.dalveren.addon.mediabrowser.MediaBrowserModule> mediaBrowserProvider;
    public Provider<com.dalveren.addon.contactpicker.ContactPickerModule2> contactPickerProvider;
    public Provider<com.dalveren.addon.databridge.DataBridgeFactory> dataBridgeProvider;
    public Provider<com.dalveren.app.data.store.IdListStore2> idListStore2Provider;
  public Provider<ChatMessageStore> chatMessageStoreProvider6;
  public Provider<ShopeeContactStore2> friendCommonProvider;
  public Provider<ReactJobConfigStore> getReactJobConfigStoreProvider;
  public Provider<DataPointJobConfigStore> getDataPointJobConfigStoreProvider;
  public Provider<SessionUserMap> sessionUserMapProvider;
  public Provider<com.dalveren.addon.location.LocationProvider> locationProviderProvider;
  public Provider<LocationConfig> locationConfigProvider;
  public Provider<ContactApi> contactApiProvider;
  public Provider<GetFriendInfoInteractor> getFriendInfoInteractorProvider;
  public Provider<ContactInteractor> getContactInteractorProvider;
  public Provider<DataBridgeProvider> dataBridgeProviderProvider;
  public Provider<CommonApi> commonApiProvider;
    public Provider<ChatCounterStore> chatCounterStoreProvider;
    public Provider<UserDataStore> userDataStoreProvider;
    public Provider<AbTestStore> actionStoreProvider;
    public Provider<ActivityStore> activityStoreProvider;
    public Provider<OrderListStore> orderListStoreProvider;
    public Provider<ActivityUiManager> userSessionManagerProvider;
    public Provider<InstagramClient> instagramClient;
    public Provider<ContactDataSource> followingDataSourceProvider;
    public Provider<ContactDataPoints> dataPointCollectorProvider;
    public Provider<ModelDownloaderModule> modelDownloaderModuleProvider;
    public Provider<AccountFacadeHandler> accountFacadeHandlerProvider;

  public Provider<ChatBadgeUpdateInteractor> chatInteractor;

  public Provider<ItemApi> itemApiProvider;

  public Provider<ContactPicker> contactPickerProvider8;

  public Provider<ContactPickerModule2> contactPickerModuleProvider;
    public Provider<CartStore> followStoreProvider;
    public Provider<KeyValueStore> keyValueStoreProvider;
    public Provider<PendingStore> pendingStoreProvider;
    public Provider<ThemeStore> themeStore;
    public Provider<CampaignNavBarThemeBridge> campaignProvider;
    public Provider<BizChatBadgeBridge> bizProvider;

  /**
   * Order matters. Each factory keeps the provider references it is given when constructed. A
   * provider must therefore be assigned before any line that passes it on. Moving a line above its
   * dependencies would hand null to that factory, and the failure would only show up later on
   * get(). Nothing is instantiated here; every object is created lazily on its first get().
   */
  public AppUserComponentImpl(UserModule userModule, com.dalveren.app.application.AppComponent appComponent, Object marker) {
    this.appComponent = appComponent;
    this.applicationComponent = appComponent;
    // Scoped, so the chat, session, state, social and shop bindings below all see one UserInfo
    // object.
    this.userInfoProvider = DoubleCheck.provider(new UserInfoFactory(userModule));
    // Unscoped: each get() makes a new shake module.
    this.shakeProvider = new ShakeProvider(userModule);
    this.userScopeStoreProvider = DoubleCheck.provider(new UserScopeStoreFactory(userModule));
    // Not wrapped: each get() reads from the app component. About twenty user stores below take
    // this same provider.
    this.datastoreClientProvider = new DatastoreClientGetter(appComponent);
    this.userFlagStoreProvider =
            DoubleCheck.provider(new ProvideUserFlagStoreFactory(userModule, datastoreClientProvider));
    this.userProfileCacheProvider =
            DoubleCheck.provider(new com.dalveren.app.data.store.UserProfileCacheFactory(userScopeStoreProvider));
    this.shopSettingStoreProvider =
            DoubleCheck.provider(new ProvideShopSettingStoreFactory(userModule, datastoreClientProvider));
    this.activityCounterProvider = DoubleCheck.provider(new ProvideActivityCounterFactory(userModule));
    this.followCounterProvider = DoubleCheck.provider(new FollowCounterFactory(userModule));
    this.chatBadgeStoreProvider =
            DoubleCheck.provider(new ChatBadgeStoreFactory(userModule, userInfoProvider, datastoreClientProvider));
    this.chatApiProvider = new ChatApiProvider(appComponent);
    this.pushMessageToFetchStoreProvider = new PushMessageToFetchStoreProvider(appComponent);
    this.pushMessageFetcherProvider =
            DoubleCheck.provider(
                    new com.dalveren.app.domain.interactor.chat.ChatSyncInteractorFactory(
                            chatApiProvider, pushMessageToFetchStoreProvider));
    this.eventBusProvider = new EventBusProvider(appComponent);
    this.shopApiProvider = new ShopApiProvider(appComponent);
    this.chatCacheStoreProvider = DoubleCheck.provider(new ChatCacheStoreFactory(userModule));
    this.chatSettingsStoreProvider = DoubleCheck.provider((Provider<ChatSettingsStore>) () ->
            new ChatSettingsStore(ShopeeApplication.getPreferences(userModule.getUserScopedKey("chat_settings"))));
    // Unscoped, so each get() builds a new helper. All of them still share the single chat badge
    // store, chat settings store and UserInfo held by this component.
    this.chatUnreadHelperProvider =
            new com.dalveren.app.domain.interactor.chat.helper.ChatBadgeHelperFactory(
                    chatBadgeStoreProvider, chatSettingsStoreProvider, userInfoProvider);
    this.dataCenterProvider = new AppDataProvider(appComponent);
    // Unscoped as well. Each interactor is built with a fresh ChatBadgeCountProvider from the provider
    // above.
    this.chatInteractorProvider =
            new com.dalveren.app.domain.interactor.chat.ChatInteractorFactory(
                    chatUnreadHelperProvider, userInfoProvider, dataCenterProvider, eventBusProvider);
    // Scoped manager, but it receives providers rather than objects. The interactor and the
    // unread-count store it gets are not cached by this component, since both are passed
    // unwrapped.
    this.managerProvider =
            DoubleCheck.provider(
                    new com.dalveren.app.manager.ChatManagerFactory(
                            userInfoProvider,
                            chatApiProvider,
                            chatBadgeStoreProvider,
                            (Provider<com.dalveren.app.data.store.PChatStore>) com.dalveren.app.data.store.PChatStore::new,
                            eventBusProvider,
                            chatInteractorProvider));
    this.chatSettingStoreProvider =
            DoubleCheck.provider(new ChatSettingStoreFactory(userModule, datastoreClientProvider));
    // The INSTANCE factory is wrapped here, so this component holds one LocalConfigStore even
    // though the factory itself is a shared singleton.
    this.localConfigStoreProvider =
            DoubleCheck.provider(com.dalveren.app.data.store.LocalConfigStoreFactory.INSTANCE);
    this.userTaskRunnerProvider = DoubleCheck.provider(new UserTaskRunnerFactory(userModule, eventBusProvider));
    this.applicationProvider = new ApplicationInstanceGetter(appComponent);
    this.retrofitProvider = new RetrofitProvider(appComponent);
    // The user-info add-on reads the account from the login store; nonces come over the user's
    // Retrofit.
    this.userInfoModuleProvider = DoubleCheck.provider((Provider<UserInfoModule>) () ->
        new UserInfoModule(new AccountInfoProvider(
            Objects.requireNonNull(appComponent.loginStore(), "Cannot return null from a non-@Nullable component method"),
            retrofitProvider.get().create(com.dalveren.app.network.http.api.LoginNonceApi.class))));
    this.userInfoAddonProvider = userInfoModuleProvider;
    // The login's risk tags come from the anti-repackaging check, behind the risk toggle.
    this.antiRepackManagerProvider = AntiRepackManager::getInstance;
    // The image picker add-on picks through the app's photo screens.
    this.imagePickerAddonProvider = DoubleCheck.provider((Provider<com.dalveren.addon.imagepicker.ImagePickerConfig>) () ->
        new com.dalveren.addon.imagepicker.ImagePickerConfig(new com.dalveren.app.imagepicker.addon.ShopeeImagePickerProvider()));
    this.shippingApiProvider = DoubleCheck.provider(new ShippingApiProvider(userModule, retrofitProvider));
    this.userApiProvider = DoubleCheck.provider(new UserApiProvider(userModule, retrofitProvider));
    this.featureToggleHolderProvider =
            DoubleCheck.provider(new FeatureToggleManagerProvider(userModule, retrofitProvider, userInfoProvider));
    this.deviceStoreProvider = new DeviceStoreProvider(appComponent);
    // Must come after the application, retrofit, device store and task runner providers are
    // assigned, because the factory keeps all four.
    this.userSessionHelperProvider =
            DoubleCheck.provider(
                    new ProvideUserSessionHelperFactory(
                            userModule,
                            applicationProvider,
                            retrofitProvider,
                            userInfoProvider,
                            deviceStoreProvider,
                            userTaskRunnerProvider));
    // API interfaces are scoped, so each is created from Retrofit once per component and then
    // reused.
    this.accountApiProvider = DoubleCheck.provider(new AccountApiFactory(userModule, retrofitProvider));
    this.meCounterProvider = DoubleCheck.provider(new MeCounterProvider(userModule));
    this.profileApiProvider = DoubleCheck.provider(new ProfileApiProvider(userModule, retrofitProvider));
    this.bizChatBadgeStoreProvider =
            DoubleCheck.provider(new BizChatBadgeStoreFactory(userModule, datastoreClientProvider));
    this.bizChatBadgeStore = bizChatBadgeStoreProvider;
    // One app-level ConversationApi feeds the sub-account stores.
    this.subAccountApiProvider = new SubAccountApiProvider(appComponent);
    this.subAccountSettingStoreProvider = DoubleCheck.provider(new SubAccountSettingStoreFactory(userModule));
    this.userCacheStoreProvider =
            DoubleCheck.provider(new UserCacheStoreFactory(userModule, datastoreClientProvider));
    this.paymentApiProvider = DoubleCheck.provider(new PaymentApiFactory(userModule, retrofitProvider));
    this.appKeyValueStoreProvider = new AppKeyValueStoreGetter(appComponent);
    // Needs both the application and key-value store providers assigned first; the login event
    // tracker below depends on this provider in turn.
    this.trackingManagerProvider =
            DoubleCheck.provider(new TrackingManagerFactory(userModule, applicationProvider, appKeyValueStoreProvider));
    // The login event tracker reads the login data store and the tracking manager just above.
    this.loginEventTrackerProvider =
            DoubleCheck.provider(new TrackerProvider(userModule, appComponent::loginStore, trackingManagerProvider));
    this.orderStoreProvider = DoubleCheck.provider(new OrderStoreFactory(userModule, datastoreClientProvider));
    this.notificationStoreProvider =
            DoubleCheck.provider(new NotificationStoreFactory(userModule, datastoreClientProvider));
    this.productCacheStoreProvider =
            DoubleCheck.provider(new ProvideProductCacheStoreFactory(userModule, datastoreClientProvider));
    this.promotionStoreProvider =
            DoubleCheck.provider(new PromotionStoreFactory(userModule, datastoreClientProvider));
    this.shopStoreProvider = DoubleCheck.provider(new ShopStoreFactory(userModule, datastoreClientProvider));
    this.searchKeywordsStoreProvider =
            DoubleCheck.provider(new SearchKeywordsStoreProvider(userModule, datastoreClientProvider));
    // One search keyword store per user, read under both names.
    this.searchKeywordsStore = searchKeywordsStoreProvider;
    // The other per-user stores named by UserModule.getUserScopedKey that migrate from the same
    // data store.
    this.settingsStoreProvider =
            DoubleCheck.provider(new CheckoutIdListStoreProvider(userModule, datastoreClientProvider));
    this.customerCountStoreProvider =
            DoubleCheck.provider(new CustomerOrderCountStoreProvider(userModule, datastoreClientProvider));
    this.legacyDataStoreProvider =
            DoubleCheck.provider(new MyCustomerIdListStoreProvider(userModule, datastoreClientProvider));
    this.personalizedPrefillStoreProvider =
            DoubleCheck.provider(new SearchPrefillsStoreProvider(userModule, datastoreClientProvider));
    this.badgeCountStoreProvider = DoubleCheck.provider(new OppoBadgeCountStoreProvider(userModule));
    this.idListStore2Provider = DoubleCheck.provider(new DeletedItemStoreProvider(userModule));
    this.mediaBrowserProvider = DoubleCheck.provider(new MediaBrowserProvider(userModule));
    this.friendCommonProvider = DoubleCheck.provider(new ShopeeContactStoreProvider(userModule, datastoreClientProvider));
    // One unreplied-chat store per user, read under both names.
    this.unRepliedChatStoreProvider =
            DoubleCheck.provider(com.dalveren.app.data.store.UnRepliedChatStoreProvider.instance);
    this.chatStoreProvider2 = unRepliedChatStoreProvider;
    this.messageChainStoreProvider =
            DoubleCheck.provider(com.dalveren.app.data.store.ItemAttributeStoreProvider.INSTANCE);
    this.subAccountUnreadStoreProvider =
            DoubleCheck.provider(new SubAccountUnreadStoreFactory(userModule, subAccountApiProvider, eventBusProvider));
    // The sub-account stores: one unread store, read under both names, and the agent and buyer
    // conversation stores that the message router and the sync store share.
    this.unreadConvStoreProvider = subAccountUnreadStoreProvider;
    this.conversationStoreProvider = DoubleCheck.provider((Provider<ConversationStore>) ConversationStore::new);
    // The sub-account's conversation store is this one store.
    this.subAccountConversationStoreProvider = conversationStoreProvider;
    this.conversationInfoStore2Provider =
            DoubleCheck.provider(
                    (Provider<com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore2>)
                            com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore2::new);
    this.conversationInfoStoreProvider = DoubleCheck.provider((Provider<ConversationInfoStore>) () ->
            new ConversationInfoStore(subAccountApiProvider.get(), eventBusProvider.get()));
    this.chatMessageRouterProvider = DoubleCheck.provider((Provider<ChatMessageRouter>) () ->
            new ChatMessageRouter(new com.dalveren.app.ui.subaccount.data.store.SubAccountMessageStore(),
                    new com.dalveren.app.ui.subaccount.data.store.PendingMessageStore()));
    this.subAccountSyncStoreProvider = DoubleCheck.provider((Provider<SubAccountSyncStore>) () ->
            new SubAccountSyncStore(ShopeeApplication.getPreferences(userModule.getUserScopedKey("sub_account_sync")),
                    subAccountApiProvider.get(), eventBusProvider.get(), conversationStoreProvider.get(),
                    conversationInfoStore2Provider.get(), chatMessageRouterProvider.get(), unreadConvStoreProvider.get()));
    this.subAccountPrefStoreProvider = DoubleCheck.provider((Provider<SubAccountPrefStore>) () ->
            new SubAccountPrefStore(ShopeeApplication.getPreferences(userModule.getUserScopedKey("sub_account_pref"))));
    this.addressStoreProvider =
            DoubleCheck.provider(new ProvideAddressStoreFactory(userModule, datastoreClientProvider));
    this.bannerStoreProvider = DoubleCheck.provider(new BannerStoreFactory(userModule, datastoreClientProvider));
    this.chatCounterProvider = DoubleCheck.provider(new ChatCounterFactory(userModule));
    this.chatCounter = chatCounterProvider;
    this.productStoreProvider = DoubleCheck.provider(new ProductStoreFactory(userModule, datastoreClientProvider));
    // From the app graph. Job configs, tracking config, location setting and feature toggles below
    // all read it, so it must be assigned before them.
    this.settingConfigStoreProvider = new SettingConfigStoreProvider(appComponent);
    this.reactJobConfigStoreProvider =
            DoubleCheck.provider(new ReactJobConfigStoreFactory(userModule, settingConfigStoreProvider));
    this.dataPointJobConfigStoreProvider =
            DoubleCheck.provider(new DataPointJobConfigStoreFactory(userModule, settingConfigStoreProvider));
    // The job config stores and the Instagram client below are also read under a second name.
    this.getReactJobConfigStoreProvider = reactJobConfigStoreProvider;
    this.dataPointJobConfigStore = dataPointJobConfigStoreProvider;
    this.productHelperProvider = DoubleCheck.provider(new ProductHelperFactory(userModule, productStoreProvider));
    this.searchHistoryStoreProvider =
            DoubleCheck.provider(new SearchHistoryStoreFactory(userModule, datastoreClientProvider));
    this.sessionUserMapProvider = DoubleCheck.provider(new UserStateStoreFactory(userModule, userInfoProvider));
    this.livestreamStatusResyncManagerProvider =
            DoubleCheck.provider(
                    new com.dalveren.app.manager.StoreManagerFactory(
                            userInfoProvider, chatApiProvider, sessionUserMapProvider, eventBusProvider));
    this.okHttpClientProvider = new OkHttpClientProvider(appComponent);
    // One pinner per session: it keeps its fallback flag and retry count across the web pages.
    this.webViewCertPinnerProvider = DoubleCheck.provider((Provider<com.dalveren.app.ui.webview.WebViewCertPinner>) () ->
            new com.dalveren.app.ui.webview.WebViewCertPinner(okHttpClientProvider.get(),
                    settingConfigStoreProvider.get(), featureToggleManagerProvider.get(), networkManager()));
    this.instagramClientProvider =
            DoubleCheck.provider(new InstagramClientFactory(userModule, okHttpClientProvider, userInfoProvider));
    this.instagramClient = instagramClientProvider;
    this.twitterClientProvider =
            DoubleCheck.provider(new TwitterClientFactory(userModule, applicationProvider, retrofitProvider));
    this.twitterAuthManagerProvider = twitterClientProvider;
    this.socialAccountManagerProvider =
            DoubleCheck.provider(new SocialAccountManagerFactory(userModule, eventBusProvider, retrofitProvider));
    // Depends on socialAccountManagerProvider and so must stay below it.
    this.youtubeAccountManagerProvider =
            DoubleCheck.provider(
                    new YoutubeAccountManagerFactory(userModule, applicationProvider, socialAccountManagerProvider));
    // The add-ons that the account screens and the React pages get over the two managers above.
    this.youtubeAccountProvider = DoubleCheck.provider((Provider<YoutubeAccountAddon>) () ->
            new YoutubeAccountAddon(youtubeAccountManagerProvider.get()));
    this.socialAccountProvider = DoubleCheck.provider((Provider<com.dalveren.addon.socialaccount.SocialAccountAddon>) () ->
            new com.dalveren.addon.socialaccount.SocialAccountAddon(socialAccountManagerProvider.get()));
    this.shareConfigStoreProvider = DoubleCheck.provider(new ShareConfigStoreFactory(userModule));
    this.shopHelperProvider =
            DoubleCheck.provider(new ShopHelperFactory(userModule, retrofitProvider, userInfoProvider));
    this.trackLogManagerProvider = DoubleCheck.provider(new TrackLogManagerFactory(userModule));
    this.notificationApiProvider = DoubleCheck.provider(new NotificationApiFactory(userModule, retrofitProvider));
    this.recommendationApiProvider =
            DoubleCheck.provider(new RecommendationApiFactory(userModule, retrofitProvider));
    this.meApiProvider = DoubleCheck.provider(new MeApiFactory(userModule, retrofitProvider));
    this.coinApiProvider = DoubleCheck.provider(new CoinApiFactory(userModule, retrofitProvider));
    this.orderApiProvider = DoubleCheck.provider(new OrderApiFactory(userModule, retrofitProvider));
    // Same type as orderApiProvider but a separate factory with its own cache. The two providers
    // yield distinct OrderApi objects.
    this.secondaryOrderApiProvider =
            DoubleCheck.provider(new SecondaryOrderApiFactory(userModule, retrofitProvider));
    this.themeStoreProvider = new ThemeStoreProvider(appComponent);
    // The React data wrappers here and in the next line are unscoped. Each get() builds a new
    // wrapper over the longer-lived theme and biz-chat badge stores.
    this.reactThemeDataProvider =
            new com.dalveren.app.react.modules.app.data.ThemeProviderFactory(themeStoreProvider, eventBusProvider);
    this.reactBizChatDataProvider =
            new com.dalveren.app.react.modules.app.data.BizChatBadgeFactory(bizChatBadgeStoreProvider);
    this.campaignNavBarThemeBridgeHandlerProvider = reactThemeDataProvider;
    this.bizUnreadChatCountBridgeHandlerProvider = reactBizChatDataProvider;
    // The data bridge that the web and React pages read and write the app's data through: one
    // reader or store per key, each built once for the session when the bridge is first used.
    this.dataBridgeManagerProvider = DoubleCheck.provider((Provider<DataBridgeManager>) () -> {
      com.dalveren.app.data.store.OrderNotiStore purchaseStore = new com.dalveren.app.data.store.OrderNotiStore();
      com.dalveren.app.react.modules.app.data.AppsFlyerAttributionBridge attributionBridge =
          new com.dalveren.app.react.modules.app.data.AppsFlyerAttributionBridge();
      java.util.List<com.dalveren.addon.databridge.impl.DataBridgeReader> readers = java.util.Arrays.asList(
          attributionBridge,
          campaignNavBarThemeBridgeHandlerProvider.get(),
          bizUnreadChatCountBridgeHandlerProvider.get(),
          new com.dalveren.app.react.modules.app.data.CartCountBridge(cartStoreProvider.get()),
          new com.dalveren.app.react.modules.app.data.CcmsConfigBridge(settingConfigStoreProvider.get()),
          new com.dalveren.app.react.modules.app.data.ClientIpBridge(),
          new com.dalveren.app.react.modules.app.data.FeatureToggleBridge(featureToggleHolderProvider.get()),
          new com.dalveren.app.react.modules.app.data.FeatureToggleV2Bridge(featureToggleManagerProvider.get()),
          new com.dalveren.app.react.modules.app.data.Md5ImageLoadingBridge(),
          new com.dalveren.app.react.modules.app.data.UnreadChatCountBridge(chatBadgeStoreProvider.get()),
          new com.dalveren.app.react.modules.app.data.UnreadPurchasesBridge(purchaseStore),
          new com.dalveren.app.react.modules.app.data.WebBridgeLogBridge(),
          new com.dalveren.app.react.modules.app.data.WifiStatusBridge());
      java.util.List<com.dalveren.addon.databridge.impl.DataBridgeStore> stores = java.util.Arrays.asList(
          attributionBridge, new com.dalveren.app.react.modules.app.data.MaskAsUnreadBridge(purchaseStore));
      return new DataBridgeManager(new com.dalveren.addon.databridge.impl.DataBridgeHelper(readers, stores));
    });
    // The add-on's config over that bridge, read under each of its names.
    this.dataBridgeAddonProvider = DoubleCheck.provider((Provider<com.dalveren.addon.databridge.DataBridgeFactory>) () ->
        new com.dalveren.addon.databridge.DataBridgeFactory(dataBridgeManagerProvider.get()));
    this.dataBridgeProvider = dataBridgeAddonProvider;
    this.dataBridgeProviderProvider = () -> dataBridgeManagerProvider.get();
    this.walletStoreProvider = DoubleCheck.provider(new WalletStoreFactory(userModule, datastoreClientProvider));
    this.reminderStoreProvider =
            DoubleCheck.provider(new ReminderStoreFactory(userModule, datastoreClientProvider));
    this.orderCountStoreProvider = new OrderCountStoreGetter(appComponent);
    this.orderBadgeStoreProvider =
            DoubleCheck.provider(new OrderBadgeStoreFactory(userModule, datastoreClientProvider));
    this.appDataStoreProvider =
            DoubleCheck.provider(new CustomerOrdersStoreProvider(userModule, datastoreClientProvider));
    this.permissionStoreProvider = appComponent::permissionStore;
    // The location add-on: the location service over the app's location callback, gated by the
    // location dialog, and the permission add-on that asks for the location permission.
    this.locationDialogGateProvider = DoubleCheck.provider((Provider<LocationDialogGate>) () ->
            new LocationDialogGate(settingConfigStoreProvider.get()));
    this.locationProviderProvider = DoubleCheck.provider((Provider<com.dalveren.addon.location.LocationProvider>) () ->
            new com.dalveren.addon.location.impl.LocationServiceImpl(appComponent.locationAddon(), locationDialogGateProvider.get()));
    this.permissionsProvider = DoubleCheck.provider((Provider<PermissionsConfig>) () ->
            new com.dalveren.app.ui.permissions.AppPermissionsConfig(
                    Objects.requireNonNull(appComponent.loginStore(), "Cannot return null from a non-@Nullable component method"),
                    permissionStoreProvider.get(),
                    Objects.requireNonNull(appComponent.permissionsAddon(), "Cannot return null from a non-@Nullable component method")));
    this.locationAddonProvider = DoubleCheck.provider((Provider<LocationConfig>) () ->
            new LocationConfig(locationProviderProvider.get(), permissionsProvider.get()));
    this.locationConfigProvider = locationAddonProvider;
    this.fileDownloaderProvider = DoubleCheck.provider((Provider<FileDownloaderModule>) () ->
            new FileDownloaderModule(new AppFileDownloaderFactory(permissionsProvider.get().permissionManager)));
    this.inAppUpdateProvider = DoubleCheck.provider((Provider<InAppUpdateDependencies>) com.dalveren.app.inappupdate.addon.InAppUpdateAddon::new);
    this.progressProvider = DoubleCheck.provider((Provider<ProgressModule>) () ->
            new ProgressModule(new com.dalveren.addon.progress.impl.ProgressControllerFactoryImpl()));
    this.modelDownloaderProvider = DoubleCheck.provider((Provider<ModelDownloaderModule2>) () ->
            new ModelDownloaderModule2(new com.dalveren.addon.modeldownloader.impl.ModelDownloaderImpl()));
    this.biometricAuthStoreProvider = DoubleCheck.provider((Provider<BiometricAuthStore>) () ->
            new BiometricAuthStore(ShopeeApplication.get()));
    this.biometricAddonProvider = DoubleCheck.provider((Provider<BiometricAuthModule>) () ->
            new BiometricAuthModule(activity -> new com.dalveren.addon.biometricauth.impl.BiometricAuthImpl(activity, biometricAuthStoreProvider.get())));
    // Web pages' sign-in requests go to the app's login handler; the account plug-in's store and
    // handler are the app's shop info and navigator.
    this.authenticationProvider = DoubleCheck.provider((Provider<AuthenticationModule>) () ->
            new AuthenticationModule(new com.dalveren.app.ui.auth.AuthRequestHandler(userInfoProvider.get())));
    this.mediaProcessorProvider = DoubleCheck.provider((Provider<MediaProcessor>) com.dalveren.app.util.MediaTrackingReporter::new);
    this.accountStoreProvider = appComponent::accountStore;
    this.accountFacadeHandlerProvider =
            DoubleCheck.provider((Provider<AccountFacadeHandler>) com.dalveren.app.util.AccountNavigatorImpl::new);
    this.dataPointModuleProvider = DoubleCheck.provider((Provider<DataPointModule>) () ->
            new DataPointModule(new com.dalveren.app.ui.datapoint.ContactDataPoints(new ContactDataSource(this::getFollowingInteractor))));
    this.notificationSoundStoreProvider = DoubleCheck.provider((Provider<NotificationSoundStore>) () ->
            new NotificationSoundStore(com.dalveren.core.datastore.DataStoreManager.INSTANCE.getDataStore(
                    ShopeeApplication.get().coreContext, userModule.getUserScopedKey("notification_sound_setting"))));
    this.emailNotificationStoreProvider = DoubleCheck.provider(new EmailNotiSettingStoreProvider(userModule));
    // The user's cached return id lists and cart counts, each migrated like the other per-user stores.
    this.returnListStoreProvider = DoubleCheck.provider((Provider<ReturnListStore>) () ->
            new ReturnListStore(com.dalveren.app.util.datastore.DataStoreFactory.createMigratedDataStore(
                    ShopeeApplication.getInstance().dataStoreManager, userModule.getUserScopedKey("return_list"),
                    datastoreClientProvider.get())));
    this.cartStoreProvider = DoubleCheck.provider((Provider<CartStore>) () ->
            new CartStore(com.dalveren.app.util.datastore.DataStoreFactory.createMigratedDataStore(
                    ShopeeApplication.getInstance().dataStoreManager, userModule.getUserScopedKey("cart_store"),
                    datastoreClientProvider.get())));
    this.chatMessageStoreProvider = cartStoreProvider;
    // The counters' store is the cart store (CartStore is the user's CounterStore), so the follow
    // counter reads it too, and the action unread store wraps it.
    this.followStoreProvider = cartStoreProvider;
    this.actionUnreadStoreProvider =
            DoubleCheck.provider(new com.dalveren.app.data.store.ActionUnreadStoreProvider(cartStoreProvider));
    // The other per-user stores over a migrated data store, like the cart store above.
    this.abTestStoreProvider = DoubleCheck.provider((Provider<AbTestStore>) () ->
            new AbTestStore(migratedUserStore(userModule, "ab_test_store")));
    // The action folder keeps its probe ids in the same store.
    this.actionStoreProvider = abTestStoreProvider;
    this.idListStoreProvider = DoubleCheck.provider((Provider<IdListStore>) () ->
            new IdListStore(migratedUserStore(userModule, "id_list_store")));
    this.timestampStoreProvider = DoubleCheck.provider((Provider<TimestampStore>) () ->
            new TimestampStore(migratedUserStore(userModule, "timestamp_store")));
    this.blackListStoreProvider = DoubleCheck.provider((Provider<BlackListStore>) () ->
            new BlackListStore(migratedUserStore(userModule, "black_list")));
    this.itemDetailsStoreProvider = DoubleCheck.provider((Provider<ItemDetailsStore>) () ->
            new ItemDetailsStore(migratedUserStore(userModule, "item_details")));
    this.configStoreProvider = DoubleCheck.provider((Provider<ConfigStore>) () ->
            new ConfigStore(migratedUserStore(userModule, "config_store")));
    this.productUploadStoreProvider = DoubleCheck.provider((Provider<ProductUploadStore>) () ->
            new ProductUploadStore(migratedUserStore(userModule, "product_upload")));
    this.productUploaderProvider = DoubleCheck.provider((Provider<ProductUploader>) () ->
            new ProductUploader(productUploadStoreProvider.get()));
    // The chat settings store built above, read under both names.
    this.chatStoreProvider = chatSettingsStoreProvider;
    this.offerInCartStoreProvider = DoubleCheck.provider((Provider<OfferInCartStore>) () ->
            new OfferInCartStore(ShopeeApplication.getPreferences(userModule.getUserScopedKey("offer_in_cart"))));
    this.shopDetailStoreProvider = DoubleCheck.provider((Provider<ShopDetailStore>) ShopDetailStore::new);
    this.orderListStoreProvider = DoubleCheck.provider((Provider<OrderListStore>) OrderListStore::new);
    this.pendingStoreProvider = DoubleCheck.provider((Provider<PendingStore>) PendingStore::new);
    this.localSettingsStoreProvider = DoubleCheck.provider(
            (Provider<com.dalveren.app.data.store.LocalSettingsStore>) com.dalveren.app.data.store.LocalSettingsStore::new);
    this.trackingHelperProvider = DoubleCheck.provider((Provider<TrackingHelper>) TrackingHelper::new);
    // The ToB account's store of the app's login data store: the login handler writes the token
    // through this component and the session reads it back from appComponent.loginStore().
    this.dataStoreComponentProvider = DoubleCheck.provider((Provider<DataStoreComponent>) () ->
            new DataStoreComponent(Objects.requireNonNull(appComponent.loginStore(),
                    "Cannot return null from a non-@Nullable component method").tobDataStore));
    // The user's contact store built above, read under both names.
    this.contactStoreProvider = friendCommonProvider;
    // The contact picker add-on over the host's contact reader, one module read under each name.
    this.contactReaderProvider = DoubleCheck.provider((Provider<ContactReader>) () ->
            new ContactReader(contactStoreProvider.get()));
    this.contactPickerProvider8 = () -> contactReaderProvider.get();
    this.contactPickerAddonProvider = DoubleCheck.provider(new ContactPickerProvider(userModule, contactPickerProvider8));
    this.contactPickerProvider = contactPickerAddonProvider;
    this.contactPickerModuleProvider = contactPickerAddonProvider;
    this.locationStoreProvider = new LocationStoreGetter(appComponent);
    this.contactApiProvider = new ContactApiGetter(appComponent);
    this.activityLifecycleTrackerProvider = new ActivityLifecycleTrackerProvider(appComponent);
    this.searchApiProvider = DoubleCheck.provider(new SearchApiFactory(userModule, retrofitProvider));
    this.voucherApiProvider = DoubleCheck.provider(new VoucherApiFactory(userModule, retrofitProvider));
    this.voucherStoreProvider = DoubleCheck.provider(new VoucherStoreFactory(userModule));
    // One store: the manager its callers read is the holder the user's toggles are fetched through.
    this.featureToggleManagerProvider = featureToggleHolderProvider::get;
    this.loginUtilProvider =
            DoubleCheck.provider(new LoginUtilProvider(userModule, antiRepackManagerProvider, featureToggleManagerProvider));
    this.loginRequestSenderProvider = loginUtilProvider;
    // Needs the application, retrofit, device store and feature toggle providers assigned first.
    this.abTestManagerProvider =
            DoubleCheck.provider(
                    new UtilProvider(
                            userModule,
                            applicationProvider,
                            retrofitProvider,
                            userInfoProvider,
                            deviceStoreProvider,
                            featureToggleManagerProvider));
    this.uploadApiProvider = DoubleCheck.provider(new UploadApiFactory(userModule, retrofitProvider));
    this.reportApiProvider = DoubleCheck.provider(new ReportApiFactory(userModule, retrofitProvider));
    // Wrapped so this component holds one chat draft store.
    this.chatDraftStoreProvider = DoubleCheck.provider(com.dalveren.app.data.store.ChatDraftStoreFactory.INSTANCE);
    // Further API interfaces, each created from Retrofit once per component like those above.
    this.otpApiProvider = DoubleCheck.provider((Provider<OtpApi>) () -> retrofitProvider.get().create(OtpApi.class));
    this.pdpaApiProvider = DoubleCheck.provider((Provider<PdpaApi>) () -> retrofitProvider.get().create(PdpaApi.class));
    this.logUploadApiProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.http.api.LogUploadApi>) () ->
            retrofitProvider.get().create(com.dalveren.app.network.http.api.LogUploadApi.class));
    this.shopeeVideoRedDotApiProvider = DoubleCheck.provider((Provider<ShopeeVideoRedDotApi>) () ->
            retrofitProvider.get().create(ShopeeVideoRedDotApi.class));
    this.featureApiProvider =
            DoubleCheck.provider((Provider<FeatureApi>) () -> retrofitProvider.get().create(FeatureApi.class));
    this.secondaryFeatureApiProvider = featureApiProvider;
    this.commonApiProvider = DoubleCheck.provider((Provider<CommonApi>) () -> retrofitProvider.get().create(CommonApi.class));
    this.itemApiProvider = DoubleCheck.provider((Provider<ItemApi>) () -> retrofitProvider.get().create(ItemApi.class));
    this.productApiProvider =
            DoubleCheck.provider((Provider<ProductApi>) () -> retrofitProvider.get().create(ProductApi.class));
    // The screenshot add-on listens per screen, keyed by the resumed activity's class name.
    this.screenshotModuleProvider = DoubleCheck.provider((Provider<ScreenshotModule>) () -> {
      ActivityLifecycleTracker tracker = Objects.requireNonNull(appComponent.baseUiModule(),
          "Cannot return null from a non-@Nullable component method");
      return new ScreenshotModule(new com.dalveren.addon.screenshot.impl.ScreenshotProviderImpl(
          ShopeeApplication.get(),
          () -> tracker.resumedActivity == null ? "" : tracker.resumedActivity.getClass().getName(),
          true));
    });
    this.screenshotAddonProvider = screenshotModuleProvider;
    this.screenshotProvider = DoubleCheck.provider((Provider<com.dalveren.addon.screenshot.ScreenshotProvider>) () ->
        screenshotModuleProvider.get().provider);
    this.chatModuleProvider = DoubleCheck.provider((Provider<ChatModuleImpl>) ChatModuleImpl::new);
    // Unscoped, like the ChatP2PStore it is built over.
    this.getFriendInfoInteractorProvider = () ->
            new GetFriendInfoInteractor(eventBusProvider.get(), featureToggleManagerProvider.get(), new ChatP2PStore());
  }

  /** A per-user data store under the given name, migrated like the cart store's. */
  private com.dalveren.core.datastore.DataStore migratedUserStore(UserModule userModule, String name) {
    return com.dalveren.app.util.datastore.DataStoreFactory.createMigratedDataStore(
            ShopeeApplication.getInstance().dataStoreManager, userModule.getUserScopedKey(name),
            datastoreClientProvider.get());
  }

  /**
   * The Builder constructor is private, so this is the only way to get a Builder.
   */
  public static Builder builder() {
    return new Builder(null);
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
  public ChatReadProcessor.ChatReadDependencies chatReadDependencies() {
    return new ChatReadProcessor.ChatReadDependencies(Objects.requireNonNull(appComponent.eventBus(), "Cannot return null from a non-@Nullable component method"), chatBadgeStoreProvider.get(), managerProvider.get(), getChatBadgeUpdateInteractor());
  }

  @Override
  public ConversationApi subAccountApi() {
    return Objects.requireNonNull(appComponent.subAccountApi(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Arguments are evaluated left to right. A null from any application-component call throws
   * before the constructor runs, and by then the earlier providers have already been invoked. A
   * fresh handler, with a fresh video red dot interactor, is built on every call.
   */
  @Override
  public TobLoginResponseHandler.TobLoginResultHandler tobLoginResultHandler() {
    return new TobLoginResponseHandler.TobLoginResultHandler(Objects.requireNonNull(appComponent.eventBus(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(appComponent.loginStore(), "Cannot return null from a non-@Nullable component method"), userInfoProvider.get(), Objects.requireNonNull(appComponent.jobManager(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(appComponent.networkState(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(appComponent.shopeeApplication(), "Cannot return null from a non-@Nullable component method"), dataStoreComponentProvider.get(), chatStoreProvider2.get(), Objects.requireNonNull(appComponent.userLoginStore(), "Cannot return null from a non-@Nullable component method"), getShopeeVideoRedDotInteractor(), createChatUseCase(), featureToggleManagerProvider.get(), abTestManagerProvider.get());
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
  public SubAccountSyncStore getSubAccountSyncStore() {
    return subAccountSyncStoreProvider.get();
  }

  /**
   * The user info is read from its provider at call time, and the shop info interactor is created
   * anew for each Dependencies.
   */
  @Override
  public ShopRequestProcessor.ShopRequestDeps getShopRequestDeps() {
    return new ShopRequestProcessor.ShopRequestDeps(userInfoProvider.get(), createGetShopInfoInteractor());
  }

  @Override
  public com.dalveren.app.network.tracking.NetworkTracker trackingManager() {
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
  public UserLocationProcessor.UserLocationDeps getUserLocationDeps() {
    return new UserLocationProcessor.UserLocationDeps(Objects.requireNonNull(appComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Returns whatever the provider supplies. Unlike the delegated methods, no null check is
   * applied.
   */
  @Override
  public BadgeCountStore getBadgeCountStore() {
    return badgeCountStoreProvider.get();
  }

  @Override
  public ShakeComponent getShakeDetector() {
    return shakeProvider.get();
  }

  @Override
  public ConversationInfoStore getConversationInfoStore() {
    return conversationInfoStoreProvider.get();
  }

  @Override
  public StatusBarModule statusBarAddon() {
    return Objects.requireNonNull(appComponent.statusBarAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DataPointModule getDataPointModule() {
    return dataPointModuleProvider.get();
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
  public ShopRefreshProcessor.ShopDependencies shopDependencies() {
    return new ShopRefreshProcessor.ShopDependencies(createGetShopInfoInteractor());
  }

  @Override
  public YoutubeAccountAddon getYoutubeAccountAddon() {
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
  public ClientStatsSyncManager commonUtils() {
    return Objects.requireNonNull(appComponent.commonUtils(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * A new instance on every call. Callers holding one get no state changes made through another
   * unless the store itself shares state.
   */
  @Override
  public BizChatStore getBizChatStore() {
    return new BizChatStore();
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
    return Objects.requireNonNull(appComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PushMessageToFetchStore getPushMessageToFetchStore() {
    return pushMessageToFetchStoreProvider.get();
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
  public LoginResponseProcessor.SubAccountLogoutHandler subAccountLogoutHandler() {
    return new LoginResponseProcessor.SubAccountLogoutHandler(new SyncConversationsInteractor(Objects.requireNonNull(appComponent.eventBus(), "Cannot return null from a non-@Nullable component method"), subAccountSyncStoreProvider.get()), createSubAccountInteractor(), unreadConvStoreProvider.get(), new SASendChatEventInteractor(Objects.requireNonNull(appComponent.eventBus(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(appComponent.subAccountApi(), "Cannot return null from a non-@Nullable component method")));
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
  public ProgressModule getProgressModule() {
    return progressProvider.get();
  }

  /**
   * Fields are set in order. If fileStorage() returns null, the NullPointerException comes after
   * fileUploader was already assigned, which leaves the task partly injected.
   */
  @Override
  public void injectVideoFileUploadTask(VideoFileUploadTask videoFileUploadTask) {
    videoFileUploadTask.fileUploader = getFileUploader();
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
  public LogoutAccountProcessor.LogoutCleaner logoutCleaner() {
    return new LogoutAccountProcessor.LogoutCleaner(Objects.requireNonNull(appComponent.authPrefs(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(appComponent.userLoginStore(), "Cannot return null from a non-@Nullable component method"), chatMessageStoreProvider.get());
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
  public ScreenshotModule getScreenshotModule() {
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
  public UploadAndSendVideoMessageInteractor getUploadAndSendVideoMessageInteractor() {
    return new UploadAndSendVideoMessageInteractor(Objects.requireNonNull(appComponent.eventBus(), "Cannot return null from a non-@Nullable component method"), new ChatVideoMessageResender(new ChatMessageStore(), Objects.requireNonNull(appComponent.jobManager(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(appComponent.fileStorage(), "Cannot return null from a non-@Nullable component method")));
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
    DataStore dataStore = appComponent.loginStore();
    Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
    UserInfo info = userInfoProvider.get();
    UserSessionStore sessionStore = appComponent.userSessionStore();
    Objects.requireNonNull(sessionStore, "Cannot return null from a non-@Nullable component method");
    return new AccountProcessor(dataStore, info, sessionStore);
  }

  @Override
  public SubAccountSettingsStore subAccountSettingStore() {
    // The user's one sub-account settings store.
    return subAccountSettingStoreProvider.get();
  }

  @Override
  public UserApi userApi() {
    UserApi api = userApiProvider.get();
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable component method");
    return api;
  }

  @Override
  public ShopApi shopApi() {
    ShopApi api = appComponent.shopApi();
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable component method");
    return api;
  }

  @Override
  public NotificationSoundStore getNotificationSoundStore() {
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
  public ChatMessageRouter getChatMessageRouter() {
    return chatMessageRouterProvider.get();
  }

  @Override
  public ChatSettingsInteractor chatSettingsInteractor() {
    // Static read; the value is not used.
    long delay = ChatSettingsInteractor.DEFAULT_DELAY;
    // Builds a new interactor on every call, pairing the parent's dispatcher with the chat
    // settings store provider.
    EventBus eventDispatcher = appComponent.eventBus();
    Objects.requireNonNull(eventDispatcher, "Cannot return null from a non-@Nullable component method");
    ChatSettingsStore settingsStore = chatStoreProvider.get();
    return new ChatSettingsInteractor(eventDispatcher, settingsStore);
  }

  @Override
  public BiometricAuthModule getBiometricAuthModule() {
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
    EventBus eventDispatcher = appComponent.eventBus();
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
    EventBus eventDispatcher = appComponent.eventBus();
    Objects.requireNonNull(eventDispatcher, "Cannot return null from a non-@Nullable component method");
    // The order list and order detail stores are created new for each processor. Only the settings
    // store comes from a provider.
    OrderListStore orderListStore = new OrderListStore();
    SettingsStore settingsStore = settingsStoreProvider.get();
    OrderDetailStore orderDetailStore = new OrderDetailStore();
    return new OrderInfoProcessor(eventDispatcher, orderListStore, settingsStore, orderDetailStore);
  }

  @Override
  public DataStoreComponent getDataStoreComponent() {
    return dataStoreComponentProvider.get();
  }

  /**
   * Builds a new login processor on every call. The dependencies are gathered in constructor
   * order, so a null from the parent aborts before any sync interactor is built.
   */
  @Override
  public LoginProcessor loginProcessor() {
    EventBus eventDispatcher = appComponent.eventBus();
    Objects.requireNonNull(eventDispatcher, "Cannot return null from a non-@Nullable component method");
    DataStore dataStore = appComponent.loginStore();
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
    ProfileSyncInteractor userSyncInteractor = createProfileSyncInteractor();
    PushMessageFetcher chatSyncInteractor = pushMessageFetcherProvider.get();
    FeatureToggleManager featureToggleManager = featureToggleManagerProvider.get();
    ABTestManager abTestManager = abTestManagerProvider.get();
    return new LoginProcessor(eventDispatcher, dataStore, info, manager, deviceInfoHelper, sessionState,
        unRepliedChatStore, sessionStore, userSyncInteractor, chatSyncInteractor, featureToggleManager, abTestManager);
  }

  /**
   * Builds the login-success handler from the user, device, data and setting stores plus
   * interactors for friends, following, profile sync, coins, sync and biz-chat read marking.
   * The coin, sync and mark-read interactors are built inline, so every call yields a handler
   * with its own interactor instances.
   */
  @Override
  public LoginResponseProcessor.LoginSuccessHandler loginSuccessHandler() {
    UserInfo userInfo = userInfoProvider.get();
    DeviceStore deviceStore = deviceStore();
    DataStore dataStore = dataStore();
    EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.domain.interactor.UserDataInteractor userDataInteractor = getUserDataInteractor();
    FollowingInteractor followingInteractor = getFollowingInteractor();
    SettingConfigStore settingConfigStore = settingConfigStore();
    ProfileSyncInteractor profileSyncInteractor = createProfileSyncInteractor();
    GetCoinInteractor getCoinInteractor = new GetCoinInteractor(eventBus, coinApiProvider.get(), meCounterProvider.get());
    FeatureToggleManager featureToggleManager = featureToggleManagerProvider.get();
    com.dalveren.app.domain.interactor.SyncInteractor syncInteractor = new com.dalveren.app.domain.interactor.SyncInteractor(
        shopeeApplication(), eventBus, retrofitProvider.get().create(com.dalveren.app.network.http.api.GeofenceApi.class),
        featureToggleManager);
    ChatBadgeStore chatBadgeStore = chatBadgeStoreProvider.get();
    ClientStatsSyncManager clientStatsSyncManager = commonUtils();
    BizChatBadgeStore bizChatBadgeStore = bizChatBadgeStoreProvider.get();
    MarkChatAsReadInteractor markChatAsReadInteractor = new MarkChatAsReadInteractor(eventBus,
        retrofitProvider.get().create(BizChatApi.class), bizChatBadgeStoreProvider.get());
    return new LoginResponseProcessor.LoginSuccessHandler(userInfo, deviceStore, dataStore, userDataInteractor,
        followingInteractor, settingConfigStore, profileSyncInteractor, getCoinInteractor,
        syncInteractor, chatBadgeStore, clientStatsSyncManager, bizChatBadgeStore,
        markChatAsReadInteractor, featureToggleManager);
  }

  @Override
  public NotificationSyncProcessor notificationSyncProcessor() {
    EventBus eventDispatcher = appComponent.eventBus();
    Objects.requireNonNull(eventDispatcher, "Cannot return null from a non-@Nullable component method");
    return new NotificationSyncProcessor(eventDispatcher);
  }

  @Override
  public ItemApi itemApi() {
    ItemApi api = itemApiProvider.get();
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable component method");
    return api;
  }

  @Override
  public SyncProcessor syncProcessor() {
    EventBus eventDispatcher = appComponent.eventBus();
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
  public ChatCounter getChatCounter() {
    return chatCounter.get();
  }

  @Override
  public com.dalveren.app.ui.webview.WebViewCertPinner getWebViewCertPinner() {
    return webViewCertPinnerProvider.get();
  }

  @Override
  public com.dalveren.app.ui.auth2.PdpaPopupHelper getAuthHelper() {
    // Each login graph gets a new popup helper, as createPdpaPopupHelper() builds it.
    return createPdpaPopupHelper();
  }

  @Override
  public AuthApi authApi() {
    AuthApi api = appComponent.authApi();
    Objects.requireNonNull(api, "Cannot return null from a non-@Nullable component method");
    return api;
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
  public ModelDownloaderModule2 getModelDownloaderModule() {
    return modelDownloaderProvider.get();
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
  public UserInfoModule getUserInfoModule() {
    return userInfoModuleProvider.get();
  }

  @Override
  public ReminderProcessor reminderProcessor() {
    EventBus eventDispatcher = appComponent.eventBus();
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
  public EmailNotificationStore getEmailNotificationStore() {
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
    EventBus eventDispatcher = appComponent.eventBus();
    Objects.requireNonNull(eventDispatcher, "Cannot return null from a non-@Nullable component method");
    return new ReactEventProcessor(eventDispatcher);
  }

  @Override
  public WebConfigProcessor webConfigProcessor() {
    EventBus eventDispatcher = appComponent.eventBus();
    Objects.requireNonNull(eventDispatcher, "Cannot return null from a non-@Nullable component method");
    // The web config store is created new for each processor.
    WebConfigStore webConfigStore = new WebConfigStore();
    return new WebConfigProcessor(eventDispatcher, webConfigStore);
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
    EventBus eventDispatcher = appComponent.eventBus();
    Objects.requireNonNull(eventDispatcher, "Cannot return null from a non-@Nullable component method");
    job.eventDispatcher = eventDispatcher;
  }

  /** A new file config over the parent's setting store, as ReactComponentImpl.createFileConfig. */
  private com.dalveren.app.util.file.FileConfig fileHelper() {
    return new com.dalveren.app.util.file.FileConfig(Objects.requireNonNull(appComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public ChatBadgeProcessor chatBadgeProcessor() {
    EventBus eventDispatcher = appComponent.eventBus();
    Objects.requireNonNull(eventDispatcher, "Cannot return null from a non-@Nullable component method");
    // The badge store comes from the provider that chatBadgeStore() and getChatBadgeCountProvider() also
    // use.
    ChatBadgeStore store = chatBadgeStoreProvider.get();
    return new ChatBadgeProcessor(eventDispatcher, store);
  }

  @Override
  public ChatNotificationProcessor chatNotificationProcessor() {
    // The unreplied chat store comes from the same provider that loginProcessor() uses.
    UnRepliedChatStore unRepliedChatStore = chatStoreProvider2.get();
    EventBus eventDispatcher = appComponent.eventBus();
    Objects.requireNonNull(eventDispatcher, "Cannot return null from a non-@Nullable component method");
    FeatureToggleManager featureToggleManager = featureToggleManagerProvider.get();
    return new ChatNotificationProcessor(unRepliedChatStore, eventDispatcher, featureToggleManager);
  }

  @Override
  public BottomTabBarMessageStore bottomTabBarStore() {
    BottomTabBarMessageStore store = appComponent.bottomTabBarStore();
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
    EventBus eventDispatcher = appComponent.eventBus();
    Objects.requireNonNull(eventDispatcher, "Cannot return null from a non-@Nullable component method");
    // The activity and activity id stores are created new for each processor.
    ActivityStore activityStore = new ActivityStore();
    ActivityIdStore activityIdStore = new ActivityIdStore();
    return new ActivityNotificationProcessor(eventDispatcher, activityStore, activityIdStore);
  }

  @Override
  public ChatBadgeCountProvider getChatBadgeCountProvider() {
    // The arguments go in the order badge store, chat settings store, user info. All three come
    // from this component's providers.
    return new ChatBadgeCountProvider(chatBadgeStoreProvider.get(), chatStoreProvider.get(), userInfoProvider.get());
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

  /** The customers a list stored stay for the next open of the list. */
  public final com.dalveren.app.data.store.CustomerStore customerStore = new com.dalveren.app.data.store.CustomerStore();

  @Override
  public com.dalveren.app.data.store.CustomerStore customerStore() {
    return customerStore;
  }

  @Override
  public AccountStore accountStore() {
    return accountStoreProvider.get();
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
    DataStore dataStore = appComponent.loginStore();
    Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
    UserInfo info = userInfoProvider.get();
    return new UserInfoProcessor(dataStore, info);
  }

  @Override
  public ChatSettingsStore getChatSettingsStore() {
    return chatStoreProvider.get();
  }

  @Override
  public ChatBadgeStore chatBadgeStore() {
    return chatBadgeStoreProvider.get();
  }

  @Override
  public ABTestManager getABTestManager() {
    return abTestManagerProvider.get();
  }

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
    public com.dalveren.addon.mediabrowser.MediaBrowserModule getMediaBrowserModule() {
        return mediaBrowserProvider.get();
    }

    /**
     * Field injection by plain assignment, which replaces any uploader already set on the task.
     */
    @Override
    public void injectImageFileUploadTask(com.dalveren.app.util.file.uploaders.ImageFileUploadTask uploader) {
        uploader.fileUploader = getFileUploader();
    }

    /**
     * Returns a new participant store on every call, and nothing here retains it.
     */
    @Override
    public com.dalveren.app.data.store.bizchat.BizChatParticipantStore getBizChatParticipantStore() {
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
    public com.dalveren.addon.databridge.DataBridgeFactory getDataBridgeFactory() {
        return dataBridgeProvider.get();
    }

    @Override
    public com.dalveren.addon.socialaccount.SocialAccountAddon getSocialAccount() {
        return getSocialAccountModule();
    }

    @Override
    public com.dalveren.addon.socialaccount.SocialAccountAddon getSocialAccountModule() {
        return socialAccountProvider.get();
    }

    /** The friends SDK switch and its contact service. */
    @Override
    public com.dalveren.app.util.friends.FriendsManager getFriendsUtil() {
        return com.dalveren.app.util.friends.FriendsManager.INSTANCE;
    }

    /**
     * The logout handler receives auth prefs and the login store from appComponent, and a
     * CartStore from chatMessageStoreProvider.
     */
    @Override
    public com.dalveren.app.network.processors.extended.TobLogoutResponseHandler.TobLogoutResultHandler createTobLogoutResultHandler() {
        com.dalveren.app.data.store.AuthPrefs authPrefs = appComponent.authPrefs();
        Objects.requireNonNull(authPrefs, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.data.store.UserLoginStore userLoginStore = appComponent.userLoginStore();
        Objects.requireNonNull(userLoginStore, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.data.store.CartStore cartStore = chatMessageStoreProvider.get();
        return new com.dalveren.app.network.processors.extended.TobLogoutResponseHandler.TobLogoutResultHandler(authPrefs,
                userLoginStore, cartStore);
    }

    /**
     * The PendingMessageStore is created fresh for each processor. The conversation store, unread
     * store and UserInfo come from providers, so how widely they are shared follows their
     * bindings.
     */
    @Override
    public com.dalveren.app.ui.subaccount.data.network.processors.ChatMessageProcessor createChatMessageProcessor() {
        com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.ui.subaccount.data.store.PendingMessageStore pendingMessageStore =
                new com.dalveren.app.ui.subaccount.data.store.PendingMessageStore();
        com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore2 conversationStore =
                conversationInfoStore2Provider.get();
        com.dalveren.app.ui.subaccount.data.store.UnreadConvStore unreadConvStore = unreadConvStoreProvider.get();
        // Built through the helper factory method below, and the conversations interactor through
        // its own factory, so each processor gets its own helper and interactor objects.
        com.dalveren.app.ui.subaccount.helper.MessagePreviewHelper previewHelper = createSubAccountHelper();
        UserInfo userInfo = userInfoProvider.get();
        com.dalveren.app.ui.subaccount.domain.interactor.LoadConversationsInteractor loadConversationsInteractor =
                createSubAccountInteractor();
        return new com.dalveren.app.ui.subaccount.data.network.processors.ChatMessageProcessor(eventBus,
                pendingMessageStore, conversationStore, unreadConvStore, previewHelper, userInfo,
                loadConversationsInteractor);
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
    public DataStore getDataStore() {
        DataStore dataStore = appComponent.loginStore();
        Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
        return dataStore;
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
     * Gets its own SubAccountMessageStore object; the agent conversation store comes from its
     * provider.
     */
    @Override
    public com.dalveren.app.ui.subaccount.data.network.processors.ConversationSyncProcessor createConversationSyncProcessor() {
        com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        SubAccountMessageStore messageStore = new SubAccountMessageStore();
        ConversationStore conversationStore = conversationStoreProvider.get();
        return new com.dalveren.app.ui.subaccount.data.network.processors.ConversationSyncProcessor(eventBus,
                messageStore, conversationStore);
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
    public com.dalveren.app.react.processor.ReactEventProcessor.Dependencies createReactProcessor() {
        com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        return new com.dalveren.app.react.processor.ReactEventProcessor.Dependencies(eventBus);
    }

    @Override
    public com.dalveren.addon.contactpicker.ContactPickerModule2 getContactPickerModule() {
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
    public com.dalveren.app.network.processors.extended.clientstats.ClientStatsResponseHandler.ClientStatsHolder createClientStatsHolder() {
        com.dalveren.app.data.store.DeviceStore deviceStore = appComponent.deviceStore();
        Objects.requireNonNull(deviceStore, "Cannot return null from a non-@Nullable component method");
        return new com.dalveren.app.network.processors.extended.clientstats.ClientStatsResponseHandler.ClientStatsHolder(deviceStore);
    }

    @Override
    public com.dalveren.app.network.http.api.ApiService getApiService() {
        com.dalveren.app.network.http.api.ApiService apiService = appComponent.apiService();
        Objects.requireNonNull(apiService, "Cannot return null from a non-@Nullable component method");
        return apiService;
    }

    @Override
    public com.dalveren.app.network.http.api.FeatureApi getFeatureApiClient() {
        return secondaryFeatureApiProvider.get();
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
        boolean enabled = com.dalveren.app.ui.auth2.PdpaPopupHelper.PdpaFlags.getPromptEnabled();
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
    public com.dalveren.app.network.processors.chat.ChatMsgResponseProcessor.ChatRequestStores createChatProcessor() {
        com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        com.dalveren.app.data.store.bizchat.BizChatMessageStore messageStore =
                new com.dalveren.app.data.store.bizchat.BizChatMessageStore();
        return new com.dalveren.app.network.processors.chat.ChatMsgResponseProcessor.ChatRequestStores(eventBus, messageStore);
    }

    /**
     * Field injection by plain assignment. Any values already on the job are overwritten, and each
     * injection gives the job a new BizChatMessageStore and a new uploader factory.
     */
    @Override
    public void injectSendBizChatRetryJob(com.dalveren.app.util.jobs.SendBizChatRetryJob job) {
        job.bizChatStore = new com.dalveren.app.data.store.bizchat.BizChatMessageStore();
        job.fileManager = createChatFileUploaderFactory();
    }

    @Override
    public com.dalveren.app.ui.home.helper.HomeDeviceHelper getHomeHelper() {
        com.dalveren.app.ui.home.helper.HomeDeviceHelper homeDeviceHelper = appComponent.homeHelper();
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
    public com.dalveren.app.domain.interactor.GetCartCountInteractor getCartCountInteractor() {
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
        return imagePickerAddonProvider.get();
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
  public PushMessageFetcher getChatInteractor() {
    // Returns whatever pushMessageFetcherProvider hands out. Whether callers share an instance
    // depends on that provider's scope.
    return pushMessageFetcherProvider.get();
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
    // The offer manager comes straight from the application component, as offerManager()
    // does. The tracking manager comes from this component's provider.
    OfferManager offerManager = appComponent.offerManager();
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
    DataStore dataStore = appComponent.loginStore();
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
  public LocationConfig getLocationConfig() {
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
  public CheckoutPaidProcessor.CheckoutPaidDependencies createNotificationStatProcessor() {
    com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    // The checkout item store and the order notification store are created per call. The
    // SettingsStore comes from settingsStoreProvider.
    CheckoutItemStore checkoutItemStore = new CheckoutItemStore();
    OrderNotiStore orderNotiStore = new OrderNotiStore();
    SettingsStore settingsStore = settingsStoreProvider.get();
    return new CheckoutPaidProcessor.CheckoutPaidDependencies(eventBus, checkoutItemStore, orderNotiStore, settingsStore);
  }

  @Override
  public FileLoaderConfig fileLoaderAddon() {
    FileLoaderConfig fileLoaderConfig = appComponent.fileLoaderAddon();
    Objects.requireNonNull(fileLoaderConfig, "Cannot return null from a non-@Nullable component method");
    return fileLoaderConfig;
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
  public MarkMessageAsProcessFailedInteractor getMarkMessageAsProcessFailedInteractor() {
    com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    ChatMessageRouter chatMessageRouter = chatMessageRouterProvider.get();
    return new MarkMessageAsProcessFailedInteractor(eventBus, chatMessageRouter);
  }

  /** Stores the fetched messages of sub-account chats with buyers (biz 2). */
  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.MessageSyncProcessor subAccountUnsortedChatMessageProcessor() {
    com.dalveren.app.util.EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    return new com.dalveren.app.ui.subaccount.data.network.processors.MessageSyncProcessor(eventBus,
        new com.dalveren.app.ui.subaccount.data.store.PendingMessageStore(), conversationInfoStore2Provider.get());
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
    DataStore dataStore = appComponent.loginStore();
    Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
    ShopeeContactStore2 shopeeContactStore = friendCommonProvider.get();
    com.dalveren.app.util.EventBus eventBus2 = appComponent.eventBus();
    Objects.requireNonNull(eventBus2, "Cannot return null from a non-@Nullable component method");
    ContactApi contactApi = appComponent.contactApi();
    Objects.requireNonNull(contactApi, "Cannot return null from a non-@Nullable component method");
    // A new RecContactStore per call, owned by the ContactInteractor built here.
    RecContactStore recContactStore = new RecContactStore();
    ShopeeContactStore2 shopeeContactStore2 = friendCommonProvider.get();
    // Delegates to getFriendInfoInteractor() instead of getFriendInfoInteractorProvider. Changing one does
    // not change the other.
    GetFriendInfoInteractor getFriendInfoInteractor = getFriendInfoInteractor();
    ContactInteractor getContactInteractor = new ContactInteractor(eventBus2, contactApi, recContactStore, shopeeContactStore2, getFriendInfoInteractor);
    return new FollowingInteractor(eventBus, recContactStore);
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
  public PermissionsConfig getPermissionsConfig() {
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
    return dataBridgeProviderProvider.get();
  }

  /** The same session data bridge that getDataBridgeProvider() hands out. */
  @Override
  public com.dalveren.addon.databridge.DataBridgeDependencies getDataBridgeDependencies() {
    return new com.dalveren.addon.databridge.DataBridgeDependencies(dataBridgeProviderProvider.get());
  }

    /**
     * Each call builds a new interactor with its own new OrderDetailStore and CheckoutItemStore.
     * Two bundles from separate calls therefore share only the event bus and the order API.
     */
    @Override
    public CheckoutUpdateProcessor.CheckoutDependencies notificationOrderProcessor() {
        return new CheckoutUpdateProcessor.CheckoutDependencies(
                new GetUnpaidOrderInteractor(
                        Objects.requireNonNull(
                                appComponent.eventBus(),
                                "Cannot return null from a non-@Nullable component method"),
                        Objects.requireNonNull(
                                appComponent.orderApi(),
                                "Cannot return null from a non-@Nullable component method"),
                        new OrderDetailStore(),
                        new CheckoutItemStore()));
    }

    /**
     * Returns a new store on every call, unlike userLoginStore(), which returns the application
     * component's object.
     */
    @Override
    public ChatMessageStore getChatMessageStore() {
        return new ChatMessageStore();
    }

    @Override
    public ComponentCacheStore compZipHome() {
        return Objects.requireNonNull(
                appComponent.compZipHome(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * The action store comes from its provider, while the content store is built new each time.
     * Only the former can be shared with other callers.
     */
    @Override
    public ActionFolderPreviewProcessor.Dependencies actionProcessor() {
        return new ActionFolderPreviewProcessor.Dependencies(
                Objects.requireNonNull(
                        appComponent.eventBus(),
                        "Cannot return null from a non-@Nullable component method"),
                this.actionStoreProvider.get(),
                new ActionContentStore(),
                getNotiHelper());
    }

    @Override
    public TwitterAuthManager getTwitterClient() {
        return this.twitterAuthManagerProvider.get();
    }

    /**
     * The ReturnItemStore is new per call, and the return list store comes from its provider.
     */
    @Override
    public ReturnRefundListProcessor.ReturnRefundListStores orderProcessor() {
        return new ReturnRefundListProcessor.ReturnRefundListStores(
                Objects.requireNonNull(
                        appComponent.eventBus(),
                        "Cannot return null from a non-@Nullable component method"),
                new ReturnItemStore(),
                this.returnListStoreProvider.get());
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
                        appComponent.eventBus(),
                        "Cannot return null from a non-@Nullable component method"),
                new RecContactStore());
    }

    @Override
    public AccountFacadeHandler getAccountFacadeHandler() {
        return this.accountFacadeHandlerProvider.get();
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
    public ChatSendResultProcessor.BizChatSendStores bizChatProcessor() {
        return new ChatSendResultProcessor.BizChatSendStores(new BizChatStore(), new BizChatMessageStore());
    }

    @Override
    public MarkVideoAsFailedInteractor getMarkVideoAsFailedInteractor() {
        return new MarkVideoAsFailedInteractor(
                Objects.requireNonNull(
                        appComponent.eventBus(),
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
        instance.chatMediaUploaderFactory = createChatFileUploaderFactory();
        instance.msgPreviewHelper = createSubAccountHelper();
        // The sync store and the chat info store are read from their providers now, at injection
        // time. The resolver keeps these two objects and does not ask the providers again later.
        instance.convExtIdStore =
                new ConversationNameResolver(
                        this.subAccountSyncStoreProvider.get(), this.conversationInfoStoreProvider.get());
        // The bus lookup comes last. If it throws, the fields above have already been assigned on
        // the instance.
        instance.dataEventBus =
                Objects.requireNonNull(
                        appComponent.eventBus(),
                        "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public com.dalveren.addon.actionsheet.ActionSheetConfig actionSheetAddon() {
        return Objects.requireNonNull(
                appComponent.actionSheetAddon(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public MeCounter getMeCounter() {
        return this.meCounterProvider.get();
    }

    @Override
    public ActivityLifecycleTracker baseUiModule() {
        return Objects.requireNonNull(
                appComponent.baseUiModule(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FriendsChatInteractor getFriendsChatInteractor() {
        return new FriendsChatInteractor(
                getChatBadgeCountProvider(),
                Objects.requireNonNull(
                        appComponent.eventBus(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public InstalledCheckerConfig installedCheckerAddon() {
        return Objects.requireNonNull(
                appComponent.installedCheckerAddon(),
                "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Sets MeCounter's fields through its members injector. Call it on an instance before that
     * instance uses its store or bus.
     */
    @Override
    public void injectMeCounter(MeCounter instance) {
        // The same cart/counter store the chat and activity counters get.
        MeCounter_MembersInjector.injectMStore(instance, this.chatMessageStoreProvider.get());
        MeCounter_MembersInjector.injectMEventBus(
                instance,
                Objects.requireNonNull(
                        appComponent.eventBus(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public InstagramClient getInstagramClient() {
        return this.instagramClient.get();
    }

    @Override
    public WalletBarProcessor.WalletBarDependencies notiProcessor() {
        return new WalletBarProcessor.WalletBarDependencies(
                Objects.requireNonNull(
                        appComponent.eventBus(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public ShopeeContactStore2 getShopeeContactStore() {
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
                        appComponent.eventBus(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public AuthenticationModule getAuthenticationModule() {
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
    public BizChatArrivedProcessor.ArrivalHandler bizChatArrivalProcessor() {
        BizChatArrivedProcessor.ArrivalHandler processor =
                new BizChatArrivedProcessor.ArrivalHandler(
                        Objects.requireNonNull(
                                appComponent.eventBus(),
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
                                appComponent.eventBus(),
                                "Cannot return null from a non-@Nullable component method"),
                        new UserProfileStore(),
                        new UpdateUserProfileV2Interactor(
                                Objects.requireNonNull(
                                        appComponent.eventBus(),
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
                getChatBadgeCountProvider(),
                this.userInfoProvider.get(),
                Objects.requireNonNull(
                        appComponent.chatUnreadCounter(),
                        "Cannot return null from a non-@Nullable component method"),
                Objects.requireNonNull(
                        appComponent.eventBus(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public FabTabProcessor.FabTabEventBusHolder fabTabProcessor() {
        return new FabTabProcessor.FabTabEventBusHolder(
                Objects.requireNonNull(
                        appComponent.eventBus(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public UserBriefProcessor.UserBriefDeps userBriefProcessor() {
        return new UserBriefProcessor.UserBriefDeps(
                Objects.requireNonNull(
                        appComponent.eventBus(),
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
                        appComponent.eventBus(),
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
                        appComponent.loginStore(),
                        "Cannot return null from a non-@Nullable component method"),
                Objects.requireNonNull(
                        appComponent.eventBus(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public com.dalveren.arch.network.store.NetworkDataStore networkStore() {
        return Objects.requireNonNull(
                appComponent.networkStore(), "Cannot return null from a non-@Nullable component method");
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
                        appComponent.eventBus(),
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
     * processor and direct callers see the same object whenever that provider returns a shared
     * instance.
     */
    @Override
    public ChatNotificationProcessor chatNotiProcessor() {
        return new ChatNotificationProcessor(
                this.unRepliedChatStoreProvider.get(),
                Objects.requireNonNull(
                        appComponent.eventBus(),
                        "Cannot return null from a non-@Nullable component method"),
                this.featureToggleManagerProvider.get());
    }

    @Override
    public TobLoginTokenProcessor.TobLoginEventBusHolder tobLoginProcessor() {
        return new TobLoginTokenProcessor.TobLoginEventBusHolder(
                Objects.requireNonNull(
                        appComponent.eventBus(),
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

  /**
   * UserShopInfoStore and UserBriefStore are created new on every call, so each dependency bundle
   * gets its own pair. The app-level lookups are null-checked one after another, so the first null
   * aborts the call before any later lookup runs.
   */
  @Override
  public GetUserInfoProcessor.UserInfoDependencies getUserInfoDependencies() {
    UserInfo userInfo = userInfoProvider.get();
    EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    UserShopInfoStore userShopInfoStore = new UserShopInfoStore();
    UserBriefStore userBriefStore = new UserBriefStore();
    DataStore dataStore = appComponent.loginStore();
    Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
    UserLoginStore userLoginStore = appComponent.userLoginStore();
    Objects.requireNonNull(userLoginStore, "Cannot return null from a non-@Nullable component method");
    SettingConfigStore store = appComponent.settingConfigStore();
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
   * settingsStoreProvider.
   */
  @Override
  public com.dalveren.app.web.processor.SplitCheckoutProcessor.SplitCheckoutDeps getSplitCheckoutDeps() {
    EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    CheckoutItemStore checkoutItemStore = new CheckoutItemStore();
    SettingsStore settingsStore = settingsStoreProvider.get();
    OrderNotiStore orderNotiStore = new OrderNotiStore();
    // The argument order here is settings store, then order-noti store. The checkout-cancel bundle
    // takes the same two in the opposite order.
    return new com.dalveren.app.web.processor.SplitCheckoutProcessor.SplitCheckoutDeps(eventBus,
        checkoutItemStore, settingsStore, orderNotiStore);
  }

  @Override
  public NotifyInteractor getNotifyInteractor() {
    EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    return new NotifyInteractor(eventBus);
  }

  /**
   * The settings config store comes from the app component, but the chat settings store comes from
   * the user-scoped chatStoreProvider.
   */
  @Override
  public ChatConfigProcessor.Dependencies getChatConfigProcessorDependencies() {
    EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    SettingConfigStore store = appComponent.settingConfigStore();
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
  public BizChatUpdateProcessor.BadgeStoreHolder getBadgeStoreHolder() {
    return new BizChatUpdateProcessor.BadgeStoreHolder(unreadConvStoreProvider.get());
  }

  /**
   * The badge interactor is built through getChatBadgeUpdateInteractor(), so it follows that
   * method's construction rather than the chatInteractor provider field.
   */
  @Override
  public MassMarkUnreadProcessor.Dependencies getMassMarkUnreadDependencies() {
    ChatBadgeStore chatBadgeStore = chatBadgeStoreProvider.get();
    ChatBadgeResyncManager chatBadgeResyncManager = managerProvider.get();
    EventBus eventBus = appComponent.eventBus();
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
    EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    NotificationApi notificationApi = notificationApiProvider.get();
    AbTestStore abTestStore = abTestStoreProvider.get();
    ActionGroupStore actionGroupStore = new ActionGroupStore();
    ActionContentStore actionContentStore = new ActionContentStore();
    ActionUnreadStore actionUnreadStore = actionUnreadStoreProvider.get();
    ActionRequiredDeleteCache actionRequiredDeleteCache = appComponent.actionRequiredDeleteCache();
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
    injectInstance.fileUploaderFactory = createChatFileUploaderFactory();
  }

  /**
   * The image helper comes from createChatRoomHelper() on each call, so interactors do not share
   * one helper through this method.
   */
  @Override
  public UploadAndSendImageChatInteractor getChatRoomImageInteractor() {
    EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    ImagePrepareHelper imagePrepareHelper = createChatRoomHelper();
    return new UploadAndSendImageChatInteractor(eventBus, imagePrepareHelper);
  }

  @Override
  public EventBus eventBus() {
    EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    return eventBus;
  }

  @Override
  public EventBus getEventBus() {
    return eventBusProvider.get();
  }

  @Override
  public SettingConfigStore getSettingConfigStore() {
    return settingConfigStoreProvider.get();
  }

  @Override
  public DeviceStore getDeviceStore() {
    return deviceStoreProvider.get();
  }

  @Override
  public ActivityLifecycleTracker getActivityLifecycleTracker() {
    return activityLifecycleTrackerProvider.get();
  }

  @Override
  public InAppUpdateStore getInAppUpdateStore() {
    return inAppUpdateStore();
  }

  @Override
  public PermissionServiceImpl getSzPermissionServiceImpl() {
    return permissionsAddon();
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
  public FileDownloaderModule getFileDownloaderModule() {
    return fileDownloaderProvider.get();
  }

  @Override
  public LivestreamStatusResyncManager getLivestreamStatusResyncManager() {
    return livestreamStatusResyncManagerProvider.get();
  }

  @Override
  public InAppUpdateDependencies getInAppUpdateDependencies() {
    return inAppUpdateProvider.get();
  }

  @Override
  public ChatSettingProcessor.Dependencies getChatSettingProcessorDependencies() {
    DataStore dataStore = appComponent.loginStore();
    Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
    EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    UserInfo userInfo = userInfoProvider.get();
    ChatSettingsStore chatSettingsStore = chatStoreProvider.get();
    UserLoginStore userLoginStore = appComponent.userLoginStore();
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
    EventBus eventBus = appComponent.eventBus();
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
    EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    CheckoutItemStore checkoutItemStore = new CheckoutItemStore();
    OrderNotiStore orderNotiStore = new OrderNotiStore();
    SettingsStore settingsStore = settingsStoreProvider.get();
    // Here the order-noti store comes before the settings store, the reverse of the split-checkout
    // bundle.
    return new CheckoutCancelProcessor.CheckoutCancelDependencies(eventBus, checkoutItemStore,
        orderNotiStore, settingsStore);
  }

  /** The bus and the user's chat badge store, whose local read position the processor marks synced. */
  @Override
  public com.dalveren.app.network.processors.ChatLastReadProcessor.Dependencies getChatLastReadDependencies() {
    return new com.dalveren.app.network.processors.ChatLastReadProcessor.Dependencies(
        Objects.requireNonNull(appComponent.eventBus(), "Cannot return null from a non-@Nullable component method"),
        chatBadgeStoreProvider.get());
  }

  /** Both attribute stores are new per call; each looks its DAO up when built. */
  @Override
  public com.dalveren.app.network.processors.AttributeModelProcessor.AttributeModelDependencies getAttributeModelDependencies() {
    return new com.dalveren.app.network.processors.AttributeModelProcessor.AttributeModelDependencies(
        Objects.requireNonNull(appComponent.eventBus(), "Cannot return null from a non-@Nullable component method"),
        new com.dalveren.app.data.store.ItemAttributeStore(), new com.dalveren.app.data.store.ModelAttrIdMapStore());
  }

  /** The voucher is saved in the login data store, the same one dataStore() returns. */
  @Override
  public com.dalveren.app.network.processors.notification.VoucherNotificationProcessor2.VoucherDependencies voucherDependencies() {
    return new com.dalveren.app.network.processors.notification.VoucherNotificationProcessor2.VoucherDependencies(
        Objects.requireNonNull(appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"),
        userInfoProvider.get(), dataStore());
  }

  @Override
  public com.dalveren.app.network.processors.notification.EmailVerifiedProcessor.VerifiedDependencies verifiedDependencies() {
    return new com.dalveren.app.network.processors.notification.EmailVerifiedProcessor.VerifiedDependencies(
        Objects.requireNonNull(appComponent.eventBus(), "Cannot return null from a non-@Nullable component method"),
        userInfoProvider.get(), new UserShopInfoStore());
  }

  /** OrderNotiStore is new per call; the return list store is the user's one from its provider. */
  @Override
  public com.dalveren.app.network.processors.notification.ReturnUpdateProcessor.ReturnDependencies returnDependencies() {
    return new com.dalveren.app.network.processors.notification.ReturnUpdateProcessor.ReturnDependencies(
        Objects.requireNonNull(appComponent.eventBus(), "Cannot return null from a non-@Nullable component method"),
        new OrderNotiStore(), returnListStoreProvider.get());
  }

  @Override
  public com.dalveren.app.network.processors.notification.ChatClearProcessor.ClearChatDependencies clearChatDependencies() {
    return new com.dalveren.app.network.processors.notification.ChatClearProcessor.ClearChatDependencies(
        Objects.requireNonNull(appComponent.eventBus(), "Cannot return null from a non-@Nullable component method"),
        new com.dalveren.app.data.store.PChatStore(), new ChatMessageStore());
  }

  @Override
  public CheckoutOrderListProcessor.OrderDependencies getOrderDependencies() {
    return new CheckoutOrderListProcessor.OrderDependencies(new OrderDetailStore());
  }

  /** The checkout and order detail stores are new per call; the settings store is the user's checkout cache. */
  @Override
  public com.dalveren.app.network.processors.order.UnpaidOrderListProcessor.UnpaidOrderListStores unpaidOrderListStores() {
    return new com.dalveren.app.network.processors.order.UnpaidOrderListProcessor.UnpaidOrderListStores(
        Objects.requireNonNull(appComponent.eventBus(), "Cannot return null from a non-@Nullable component method"),
        new CheckoutItemStore(), settingsStoreProvider.get(), new OrderDetailStore());
  }

  /**
   * Carries only the app-wide event bus.
   */
  @Override
  public ReactEventProcessor.Dependencies getReactEventProcessorDependencies() {
    EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    return new ReactEventProcessor.Dependencies(eventBus);
  }

  @Override
  public NotifyConfig notifyBridgeAddon() {
    NotifyConfig notifyConfig = appComponent.notifyBridgeAddon();
    Objects.requireNonNull(notifyConfig, "Cannot return null from a non-@Nullable component method");
    return notifyConfig;
  }

  @Override
  public ApplicationModule2 applicationAddon() {
    ApplicationModule2 applicationModule = appComponent.applicationAddon();
    Objects.requireNonNull(applicationModule, "Cannot return null from a non-@Nullable component method");
    return applicationModule;
  }

  @Override
  public PersonalizedPrefillStore getPersonalizedPrefillStore() {
    return personalizedPrefillStoreProvider.get();
  }

  @Override
  public ChatModuleImpl getChatModule() {
    return chatModuleProvider.get();
  }

  @Override
  public AppStatusHelper appStatusHelper() {
    AppStatusHelper appStatusHelper = appComponent.appStatusHelper();
    Objects.requireNonNull(appStatusHelper, "Cannot return null from a non-@Nullable component method");
    return appStatusHelper;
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
    EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    TrackingManager trackingManager = trackingManagerProvider.get();
    OrderDetailStore orderDetailStore = new OrderDetailStore();
    OrderNotiStore orderNotiStore = new OrderNotiStore();
    return new com.dalveren.app.web.processor.CancelOrderProcessor.CancelOrderDeps(eventBus,
        trackingManager, orderDetailStore, orderNotiStore);
  }

  @Override
  public ThemeStore themeStore() {
    ThemeStore store = appComponent.themeStore();
    Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
    return store;
  }

  @Override
  public AttributionDataStore reactAppData() {
    AttributionDataStore reactAppData = appComponent.reactAppData();
    Objects.requireNonNull(reactAppData, "Cannot return null from a non-@Nullable component method");
    return reactAppData;
  }

  @Override
  public TcpPinger tcpClient() {
    // The app graph's TCP client is its TCP pinger (see TcpClientProvider).
    TcpPinger tcpClient = appComponent.tcpPinger();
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
    EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    ActivityCounter_MembersInjector.injectMEventBus(activityCounter, eventBus);
  }

  @Override
  public UpdateRelationInfoInteractor getUpdateRelationInfoInteractor() {
    EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    return new UpdateRelationInfoInteractor(eventBus);
  }

  /**
   * Both the data store and the login store come from the app component and are null-checked in
   * the order they are passed.
   */
  @Override
  public LoginInfoProcessor.Dependencies getLoginInfoProcessorDependencies() {
    DataStore dataStore = appComponent.loginStore();
    Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
    UserInfo userInfo = userInfoProvider.get();
    UserLoginStore userLoginStore = appComponent.userLoginStore();
    Objects.requireNonNull(userLoginStore, "Cannot return null from a non-@Nullable component method");
    return new LoginInfoProcessor.Dependencies(dataStore, userInfo, userLoginStore);
  }

  @Override
  public FeatureToggleHolderV1 getFeatureToggleHolder() {
    return featureToggleHolderProvider.get();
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
    EventBus eventBus = appComponent.eventBus();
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
    EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    AbTestStore abTestStore = abTestStoreProvider.get();
    ActionUnreadStore actionUnreadStore = actionUnreadStoreProvider.get();
    // idListStoreProvider and activityCounterProvider are read here and again inside
    // getActivityListInteractor(). The two interactors see the same instances only if those
    // providers are scoped.
    IdListStore idListStore = idListStoreProvider.get();
    ActivityCounter activityCounter = activityCounterProvider.get();
    UserInfo userInfo = userInfoProvider.get();
    ActionRequiredDeleteCache actionRequiredDeleteCache = appComponent.actionRequiredDeleteCache();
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
   * Both stores are new per call. The third argument comes from createProfileSyncInteractor().
   */
  @Override
  public ChatSendResultProcessor.ChatSendDependencies getChatReceiveDependencies() {
    return new ChatSendResultProcessor.ChatSendDependencies(new ChatMessageStore(),
        new ChatP2PStore(), createProfileSyncInteractor());
  }

  @Override
  public MessageChainStore getMessageChainStore() {
    return messageChainStoreProvider.get();
  }

  @Override
  public GetFriendsInteractor getFriendsInteractor() {
    EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    return new GetFriendsInteractor(eventBus);
  }

  @Override
  public ProductApi getProductApi() {
    return productApiProvider.get();
  }

  @Override
  public ReactStateProcessor.Dependencies getReactStateProcessorDependencies() {
    EventBus eventBus = appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    return new ReactStateProcessor.Dependencies(eventBus);
  }

  @Override
  public DeviceScreenPackageDeps screenAddon() {
    DeviceScreenPackageDeps deviceScreenPackageDeps = appComponent.screenAddon();
    Objects.requireNonNull(deviceScreenPackageDeps, "Cannot return null from a non-@Nullable component method");
    return deviceScreenPackageDeps;
  }

  /**
   * ReturnItemStore is fresh per call, while ReturnListStore comes from its provider.
   */
  @Override
  public ReturnListProcessor.ReturnListStores getReturnListStores() {
    EventBus eventBus = appComponent.eventBus();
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
    injectInstance.fileUploaderFactory = createChatFileUploaderFactory();
  }

    @Override
    public IncomeProcessor.Handler incomeProcessor() {
        EventBus eventBus = appComponent.eventBus();
        // Every appComponent getter is null-checked where it is used. A missing application
        // binding then fails here with this message instead of later inside
        // IncomeProcessor.Handler.
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        DataStore dataStore = appComponent.loginStore();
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
    public UploadAndSendImageChatInteractor getUploadAndSendImageChatInteractor() {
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
    public ProductUploader getProductUploader() {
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
    public ConversationInfoStore2 getConversationInfoStore2() {
        return conversationInfoStore2Provider.get();
    }

    @Override
    public ChatMessageProcessor.Handler chatProcessor2() {
        EventBus eventBus = appComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        // ChatStore and ChatMessageStore are new on every call. The badge store, resync manager
        // and user info come from providers, so only those can be shared with other handlers.
        ChatMessageStore chatStore = new ChatMessageStore();
        ChatMessageStore chatMessageStore = new ChatMessageStore();
        ChatBadgeStore chatBadgeStore = chatBadgeStoreProvider.get();
        ChatBadgeResyncManager manager = managerProvider.get();
        ProfileSyncInteractor profileSyncInteractor = createProfileSyncInteractor();
        UserInfo userInfo = userInfoProvider.get();
        ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = getChatBadgeUpdateInteractor();
        return new ChatMessageProcessor.Handler(eventBus, chatStore, chatMessageStore, chatBadgeStore, manager,
                profileSyncInteractor, userInfo, chatBadgeUpdateInteractor);
    }

    @Override
    public OrderRateProcessor.OrderRateStores orderProcessor2() {
        // Wraps the order store from its provider; a new wrapper is created per call.
        return new OrderRateProcessor.OrderRateStores(orderStoreProvider.get());
    }

    @Override
    public ExtractedHashTagProcessor.SearchKeywordsDependencies searchKeywordsProcessor() {
        return new ExtractedHashTagProcessor.SearchKeywordsDependencies(searchKeywordsStore.get());
    }

    @Override
    public TrackLogManager trackLogManager() {
        return trackLogManagerProvider.get();
    }

    @Override
    public com.dalveren.app.domain.interactor.chat.UploadAndSendImageMessageInteractor resendMessageInteractor() {
        EventBus eventBus = appComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        // The resender receives its own new ChatStore together with the application JobManager, so
        // resends are queued on the shared job manager.
        ChatMessageStore chatStore = new ChatMessageStore();
        JobManager jobManager = appComponent.jobManager();
        Objects.requireNonNull(jobManager, "Cannot return null from a non-@Nullable component method");
        ChatMessageResender resender = new ChatMessageResender(chatStore, jobManager);
        return new com.dalveren.app.domain.interactor.chat.UploadAndSendImageMessageInteractor(eventBus, resender);
    }

    @Override
    public BaseFileHandler fileAddon() {
        BaseFileHandler fileHandler = appComponent.fileAddon();
        Objects.requireNonNull(fileHandler, "Cannot return null from a non-@Nullable component method");
        return fileHandler;
    }

    @Override
    public AccountApi accountApi() {
        AccountApi accountApi = accountApiProvider.get();
        Objects.requireNonNull(accountApi, "Cannot return null from a non-@Nullable component method");
        return accountApi;
    }

    @Override
    public FeatureComponentContext marketplaceComponents() {
        FeatureComponentContext context = appComponent.featureComponentContext();
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
        return context;
    }

    @Override
    public MatchAttributeProcessor.MatchAttributeDependencies networkSyncProcessor() {
        EventBus eventBus = appComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        UiEventBus uiEventBus = appComponent.uiEventBus();
        Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        // A fresh MatchAttributeStore for each handler. Both buses are checked separately because
        // a null in either would otherwise surface only inside the handler.
        AttributeCacheStore matchAttributeStore = new AttributeCacheStore();
        return new MatchAttributeProcessor.MatchAttributeDependencies(eventBus, uiEventBus, matchAttributeStore);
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
    public FeatureToggleManager featureToggleManager() {
        return featureToggleManagerProvider.get();
    }

    @Override
    public com.dalveren.app.ui.tracklog.TrackLogHistoryStore getTrackLogHistoryStore() {
        return trackLogManagerProvider.get();
    }

    @Override
    public CartStore followStore() {
        return followStoreProvider.get();
    }

    @Override
    public ReactEventProcessor.Handler reactProcessor() {
        EventBus eventBus = appComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        // A new handler per call; its only dependency is the general event bus.
        return new ReactEventProcessor.Handler(eventBus);
    }

    @Override
    public BizChatClearedProcessor.SubAccountStores chatDataProcessor() {
        // The three stores come from providers and the bus from appComponent. Only the bus is
        // null-checked here.
        SubAccountSyncStore subAccountSyncStore = subAccountSyncStoreProvider.get();
        ChatMessageRouter chatMessageRouter = chatMessageRouterProvider.get();
        UnreadConvStore unreadConvStore = unreadConvStoreProvider.get();
        EventBus eventBus = appComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        return new BizChatClearedProcessor.SubAccountStores(subAccountSyncStore, chatMessageRouter,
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
        DataStore dataStore = appComponent.loginStore();
        Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
        return new PushNotificationProcessor.Handler(uiEventBus, userInfo, dataStore);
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
      return Objects.requireNonNull(appComponent.rnConfigProvider(), "Cannot return null from a non-@Nullable component method");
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

  /**
   * Adapts the parent's baseUiModule() to a raw Provider, so it can be handed around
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
      ActivityLifecycleTracker tracker = appComponent.baseUiModule();
      // A null from the parent fails here with this message instead of reaching the consumer.
      Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable component method");
      return tracker;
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
      ConversationApi api = appComponent.subAccountApi();
      Objects.requireNonNull(api, "Cannot return null from a non-@Nullable component method");
      return api;
    }
  }

  /**
   * Lazy adapter over the parent's eventBus(). Each get() asks the parent again.
   */
  public static class EventDispatcherProvider implements Provider {
    public final ApplicationComponent2 appComponent;

    public EventDispatcherProvider(ApplicationComponent2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      EventBus eventDispatcher = appComponent.eventBus();
      Objects.requireNonNull(eventDispatcher, "Cannot return null from a non-@Nullable component method");
      return eventDispatcher;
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
   * Same delegate-and-null-check rule, for reactAppData(), the React app data store.
   */
  public static class ReactAppDataStoreProvider implements Provider<AttributionDataStore> {
    public final ApplicationComponent2 component;

    public ReactAppDataStoreProvider(ApplicationComponent2 component) {
      this.component = component;
    }

    @Override
    public AttributionDataStore get() {
      AttributionDataStore reactAppDataStore = component.reactAppData();
      Objects.requireNonNull(reactAppDataStore, "Cannot return null from a non-@Nullable component method");
      return reactAppDataStore;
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
     * Each get() returns appComponent.locationAddon().
     */
    public static class LocationProvider implements Provider {
        public final ApplicationComponent2 appComponent;

        public LocationProvider(ApplicationComponent2 appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            LocationCallback locationCallback = appComponent.locationAddon();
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
     * Each get() returns appComponent.appDataStore(), the store the per-user stores migrate from.
     */
    public static class DatastoreClientGetter implements Provider<com.dalveren.app.util.datastore.DataStore> {
        public final ApplicationComponent2 appComponent;

        public DatastoreClientGetter(ApplicationComponent2 appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.dalveren.app.util.datastore.DataStore get() {
            return Objects.requireNonNull(appComponent.appDataStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Each get() returns appComponent.shopeeApplication().
     */
    public static class ApplicationInstanceGetter implements Provider<ShopeeApplication> {
        public final ApplicationComponent2 appComponent;

        public ApplicationInstanceGetter(ApplicationComponent2 appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ShopeeApplication get() {
            return Objects.requireNonNull(appComponent.shopeeApplication(), "Cannot return null from a non-@Nullable component method");
        }
    }
  @Override
  public com.dalveren.app.network.http.api.PaymentApi getPaymentApi() {
    return paymentApiProvider.get();
  }

  @Override
  public com.dalveren.app.data.store.IdListStore getIdListStore() {
    return idListStoreProvider.get();
  }

  @Override
  public com.dalveren.app.data.store.LocalSettingsStore getLocalSettingsStore() {
    return localSettingsStoreProvider.get();
  }

  @Override
  public com.dalveren.app.data.store.UserCacheStore getUserCacheStore() {
    return userCacheStoreProvider.get();
  }

  @Override
  public ConversationStore getSubAccountConversationStore() {
    return subAccountConversationStoreProvider.get();
  }

  @Override
  public com.dalveren.app.network.http.api.ShopApi getShopApi() {
    return shopApiProvider.get();
  }

  @Override
  public com.dalveren.app.domain.interactor.GetFriendInfoInteractor getFriendInfoInteractor() {
    return getFriendInfoInteractorProvider.get();
  }

  @Override
  public com.dalveren.app.network.http.api.ProfileApi getProfileApi() {
    return profileApiProvider.get();
  }
  @Override
  public com.dalveren.app.data.store.ToolTipStore toolTipStore() {
    return Objects.requireNonNull(appComponent.toolTipStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.filepicker.FilePickerBase filePickerAddon() {
    return Objects.requireNonNull(appComponent.filePickerAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.ixtefen.sticker.StickerRepository stickerRepository() {
    return Objects.requireNonNull(appComponent.stickerRepository(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.libdeviceinfo.DeviceInfoFactory deviceInfoFactory() {
    return Objects.requireNonNull(appComponent.deviceInfoFactory(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.HomepageApi homepageApi() {
    return Objects.requireNonNull(appComponent.homepageApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.clipboard.ClipboardModule clipboardAddon() {
    return Objects.requireNonNull(appComponent.clipboardAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.ServiceApi serviceApi() {
    return Objects.requireNonNull(appComponent.serviceApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.layoutinspector.LayoutInspectorConfig layoutInspectorAddon() {
    return Objects.requireNonNull(appComponent.layoutInspectorAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.NotificationSoundApi notificationSoundApi() {
    return Objects.requireNonNull(appComponent.notificationSoundApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.ConfigApi configApi() {
    return Objects.requireNonNull(appComponent.configApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.ForbiddenZoneStore forbiddenZoneStore() {
    return Objects.requireNonNull(appComponent.forbiddenZoneStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.BroadcastApi broadcastApi() {
    return Objects.requireNonNull(appComponent.broadcastApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.phonenumber.PhoneNumberAddon phoneNumberAddon() {
    return Objects.requireNonNull(appComponent.phoneNumberAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.firebasetracker.FirebaseTrackerModule firebaseTrackerAddon() {
    return Objects.requireNonNull(appComponent.firebaseTrackerAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.application.ShopeeApplication shopeeApplication() {
    return Objects.requireNonNull(appComponent.shopeeApplication(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.filepreview.FilePreviewModule filePreviewAddon() {
    return Objects.requireNonNull(appComponent.filePreviewAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.firebaseid.FirebaseIdModule firebaseIdAddon() {
    return Objects.requireNonNull(appComponent.firebaseIdAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.DeviceListStore deviceListStore() {
    return Objects.requireNonNull(appComponent.deviceListStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.zenbedex.ZenbedexProviderHolder zenbedexAddon() {
    return Objects.requireNonNull(appComponent.zenbedexAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.DeeplinkWhitelistStore deeplinkWhitelistStore() {
    return Objects.requireNonNull(appComponent.deeplinkWhitelistStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.ConstantsHolder constantsHolder() {
    return Objects.requireNonNull(appComponent.constantsHolder(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.GeoAddressApi geoAddressApi() {
    return Objects.requireNonNull(appComponent.geoAddressApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.PermissionStore permissionStore() {
    return Objects.requireNonNull(appComponent.permissionStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.RegionConfigStore regionConfigStore() {
    return Objects.requireNonNull(appComponent.regionConfigStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.DataStore loginStore() {
    return Objects.requireNonNull(appComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.PushMessageToFetchStore pushMessageToFetchStore() {
    return Objects.requireNonNull(appComponent.pushMessageToFetchStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.LocalCacheStore localCacheStore() {
    return Objects.requireNonNull(appComponent.localCacheStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.base.UiBaseService uiBaseService() {
    return Objects.requireNonNull(this.appComponent.uiBaseService(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.SubAccountNetworkClient subAccountNetworkClient() {
    return Objects.requireNonNull(this.appComponent.subAccountNetworkClient(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.application.ApplicationState applicationState() {
    return Objects.requireNonNull(this.appComponent.applicationState(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.core.datastore.DataStoreManager dataStoreManager() {
    return Objects.requireNonNull(appComponent.dataStoreManager(), "Cannot return null from a non-@Nullable component method");
  }

  /** A new interactor per call, posting on the app's event bus. */
  @Override
  public com.dalveren.app.domain.interactor.CleanTemporaryFilesInteractor getCleanTemporaryFilesInteractor() {
    return new com.dalveren.app.domain.interactor.CleanTemporaryFilesInteractor(
        Objects.requireNonNull(appComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  /** A new interactor per call over the user's contact store. */
  @Override
  public com.dalveren.app.domain.interactor.UserDataInteractor getUserDataInteractor() {
    return new com.dalveren.app.domain.interactor.UserDataInteractor(
        Objects.requireNonNull(appComponent.eventBus(), "Cannot return null from a non-@Nullable component method"),
        friendCommonProvider.get());
  }

  @Override
  public com.dalveren.app.util.datastore.DataStore appDataStore() {
    return Objects.requireNonNull(appComponent.appDataStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.ShareConfigStore shareConfigStore() {
    return Objects.requireNonNull(appComponent.shareConfigStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.viewmodel.noti.ActionRequiredDeleteCache actionRequiredDeleteCache() {
    return Objects.requireNonNull(appComponent.actionRequiredDeleteCache(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.DiskStatsStore diskStatsStore() {
    return Objects.requireNonNull(appComponent.diskStatsStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.logger.LoggerConfig loggerAddon() {
    return Objects.requireNonNull(appComponent.loggerAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.firebase_perf.FirebasePerfModule firebasePerfAddon() {
    return Objects.requireNonNull(appComponent.firebasePerfAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.ApiService apiService() {
    return Objects.requireNonNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.react.modules.app.data.RnConfigProvider rnConfigProvider() {
    return Objects.requireNonNull(appComponent.rnConfigProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.networkinfo.NetworkInfoConfig networkInfoAddon() {
    return Objects.requireNonNull(appComponent.networkInfoAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.home.helper.HomeDeviceHelper homeHelper() {
    return Objects.requireNonNull(appComponent.homeHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.manager.AegisEncryptor aegisEncryptor() {
    return Objects.requireNonNull(appComponent.aegisEncryptor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.navigator.ActivityNavigatorHandler navigator() {
    return Objects.requireNonNull(appComponent.navigator(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.plugins.chatinterface.product.ProductRepository productRepository() {
    return Objects.requireNonNull(appComponent.productRepository(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.plugins.chatinterface.shopuserdetail.ShopUserDetailProvider shopUserDetailProvider() {
    return Objects.requireNonNull(appComponent.shopUserDetailProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.ClientApi clientApi() {
    return Objects.requireNonNull(appComponent.clientApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutRepository messageShortcutRepository() {
    return Objects.requireNonNull(appComponent.messageShortcutRepository(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.customeventfeatures.CustomEventFeaturesFactory customEventFeaturesAddon() {
    return Objects.requireNonNull(appComponent.customEventFeaturesAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.plugins.chatinterface.itemsnapshot.ItemSnapshotRepository itemSnapshotRepository() {
    return Objects.requireNonNull(appComponent.itemSnapshotRepository(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.plugins.chatinterface.offer.OfferManager offerManager() {
    return Objects.requireNonNull(appComponent.offerManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.UserLoginStore userLoginStore() {
    return Objects.requireNonNull(appComponent.userLoginStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.sharing.Sharing sharing() {
    return Objects.requireNonNull(appComponent.sharing(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.inappupdate.InAppUpdateApi inAppUpdateManager() {
    return Objects.requireNonNull(appComponent.inAppUpdateManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.ChatUnreadCounter chatUnreadCounter() {
    return Objects.requireNonNull(appComponent.chatUnreadCounter(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.CrashReporter crashReporter() {
    return Objects.requireNonNull(appComponent.crashReporter(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.renvemex.network.app.client.TcpRetryTimer tcpRetryTimer() {
    return Objects.requireNonNull(appComponent.tcpRetryTimer(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.manager.ServerUrlManager serverUrlManager() {
    return Objects.requireNonNull(appComponent.serverUrlManager(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * A new uploader per call, for this user, over the app's server addresses.
   */
  @Override
  public com.dalveren.app.util.file.FileUploader getFileUploader() {
    return new com.dalveren.app.util.file.FileUploader(serverUrlManager(), userInfoProvider.get());
  }

  @Override
  public com.dalveren.app.util.DiskSpeedTester diskSpeedTester() {
    return Objects.requireNonNull(appComponent.diskSpeedTester(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.ChatPacketApi chatPacketApi() {
    return Objects.requireNonNull(appComponent.chatPacketApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.NetworkState networkState() {
    return Objects.requireNonNull(appComponent.networkState(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.CartApi cartApi() {
    return Objects.requireNonNull(appComponent.cartApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.UiEventBus uiEventBus() {
    return Objects.requireNonNull(appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.arch.network.NetworkManager networkManager() {
    return Objects.requireNonNull(appComponent.networkManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.application.lifecycle.LifecycleDispatcher lifecycleDispatcher() {
    return Objects.requireNonNull(appComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.application.ApplicationProvider applicationProvider() {
    return Objects.requireNonNull(appComponent.applicationProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.TimeUtil timeUtil() {
    return Objects.requireNonNull(appComponent.timeUtil(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.bitracker.BiTrackerModule biTrackerAddon() {
    return Objects.requireNonNull(appComponent.biTrackerAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.tcp.TcpPinger tcpPinger() {
    return Objects.requireNonNull(appComponent.tcpPinger(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.firebase_perf.FirebasePerfService firebasePerfService() {
    return Objects.requireNonNull(appComponent.firebasePerfService(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.DataApi dataApi() {
    return Objects.requireNonNull(appComponent.dataApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.marketplacecomponents.core.FeatureComponentContext featureComponentContext() {
    return Objects.requireNonNull(appComponent.featureComponentContext(), "Cannot return null from a non-@Nullable component method");
  }

  public Provider<com.dalveren.app.network.http.api.ShippingApi> shippingApiProvider;
  public Provider<com.dalveren.app.network.http.api.UploadApi> uploadApiProvider;
  public Provider<com.dalveren.app.network.http.api.ReportApi> reportApiProvider;
  public Provider<com.dalveren.app.data.store.VoucherStore> voucherStoreProvider;
  public Provider<com.dalveren.app.react.ReactHost> reactHostProvider;
  public Provider<com.dalveren.app.data.store.ChatDraftStore> chatDraftStoreProvider;
  public Provider<ProductApi> productApiProvider;
  public Provider<ScreenshotModule> screenshotModuleProvider;

  /** The user's one chat event dispatcher and following manager. */
  private final Provider<com.dalveren.sdk.modules.chat.internal.ChatEventDispatcher> chatEventDispatcherProvider =
      DoubleCheck.provider((Provider<com.dalveren.sdk.modules.chat.internal.ChatEventDispatcher>)
          com.dalveren.sdk.modules.chat.internal.ChatEventDispatcher::new);
  private final Provider<com.dalveren.app.ui.follow.following.FollowingManager> followingManagerProvider =
      DoubleCheck.provider((Provider<com.dalveren.app.ui.follow.following.FollowingManager>)
          com.dalveren.app.ui.follow.following.FollowingManager::new);

  @Override
  public com.dalveren.addon.imagepicker.ImagePickerConfig getImagePickerModule() {
    return imagePickerAddonProvider.get();
  }

  @Override
  public LoginRequestSender getLoginUtil() {
    return loginUtilProvider.get();
  }

  @Override
  public com.dalveren.addon.shake.ShakeComponent getShakeModule() {
    return shakeProvider.get();
  }

  @Override
  public BizChatMessageStore getBizChatMessageStore() {
    return new BizChatMessageStore();
  }

  @Override
  public PendingMessageStore getPendingMessageStore() {
    return new PendingMessageStore();
  }

  @Override
  public DataPointJobConfigStore getDataPointJobConfigStore() {
    return dataPointJobConfigStoreProvider.get();
  }

  @Override
  public UserInfo getUserInfo() {
    return userInfoProvider.get();
  }

  /** Like injectSAToBuyerSendChatJob: the job's store, uploader factory and event bus. */
  @Override
  public void injectSAToAgentSendChatJob(com.dalveren.app.ui.subaccount.jobs.SAToAgentSendChatJob job) {
    job.messageStore = new SubAccountMessageStore();
    job.chatMediaUploaderFactory = createChatFileUploaderFactory();
    job.dataEventBus = Objects.requireNonNull(appComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NotificationApi getNotificationApi() {
    return notificationApiProvider.get();
  }

  @Override
  public com.dalveren.app.data.store.IdListCacheStore getIdListCacheStore() {
    return new com.dalveren.app.data.store.IdListCacheStore();
  }

  @Override
  public ChatBadgeStore getChatBadgeStore() {
    return chatBadgeStoreProvider.get();
  }

  @Override
  public TrackingManager getTrackingManager() {
    return trackingManagerProvider.get();
  }

  @Override
  public PushMessageFetcher getPushMessageFetcher() {
    return pushMessageFetcherProvider.get();
  }

  @Override
  public FeatureToggleManager getFeatureToggleManager() {
    return featureToggleManagerProvider.get();
  }

  @Override
  public com.dalveren.app.network.http.api.ShippingApi getShippingApi() {
    return shippingApiProvider.get();
  }

  @Override
  public com.dalveren.app.ui.follow.following.FollowingManager getFollowingManager() {
    return followingManagerProvider.get();
  }

  @Override
  public com.dalveren.app.data.store.DraftStore getDraftStore() {
    return new com.dalveren.app.data.store.DraftStore();
  }

  @Override
  public TwitterAuthManager getTwitterAuthManager() {
    return twitterAuthManagerProvider.get();
  }

  @Override
  public com.dalveren.app.domain.interactor.friends.SyncFriendsInteractor getSyncFriendsInteractor() {
    return new com.dalveren.app.domain.interactor.friends.SyncFriendsInteractor();
  }

  @Override
  public com.dalveren.app.domain.interactor.friends.UpdateFriendsInteractor getUpdateFriendsInteractor() {
    return new com.dalveren.app.domain.interactor.friends.UpdateFriendsInteractor();
  }

  /** The chat sync job has no injected members. */
  @Override
  public void injectChatSyncJob(com.dalveren.app.util.jobs.ChatSyncJob job) {
  }

  @Override
  public com.dalveren.app.ui.subaccount.domain.chatroom.UploadAndSendVideoChatInteractor getUploadAndSendVideoChatInteractor() {
    EventBus eventBus = Objects.requireNonNull(appComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
    return new com.dalveren.app.ui.subaccount.domain.chatroom.UploadAndSendVideoChatInteractor(eventBus, createChatRoomHelper());
  }

  @Override
  public com.dalveren.sdk.modules.chat.internal.ChatEventDispatcher getChatEventDispatcher() {
    return chatEventDispatcherProvider.get();
  }

  /** Like injectSendBizChatRetryJob: a new message store and uploader factory. */
  @Override
  public void injectSendBizChatJob(com.dalveren.app.util.jobs.SendBizChatJob job) {
    job.bizChatStore = new BizChatMessageStore();
    job.fileManager = createChatFileUploaderFactory();
  }

  /** The tracking-log manager is the user's observer of tracking logs. */
  @Override
  public com.dalveren.app.ui.tracklog.TrackLogObserver getTrackLogObserver() {
    return trackLogManagerProvider.get();
  }

  @Override
  public com.dalveren.app.domain.interactor.chat.UploadAndSendImageMessageInteractor getUploadAndSendImageMessageInteractor() {
    EventBus eventBus = Objects.requireNonNull(appComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
    JobManager jobManager = Objects.requireNonNull(appComponent.jobManager(), "Cannot return null from a non-@Nullable component method");
    return new com.dalveren.app.domain.interactor.chat.UploadAndSendImageMessageInteractor(eventBus,
        new ChatMessageResender(new ChatMessageStore(), jobManager));
  }

  @Override
  public com.dalveren.app.data.store.UnreadStore unreadStore() {
    return new com.dalveren.app.data.store.UnreadStore();
  }

  @Override
  public com.dalveren.app.data.store.CachedLocationStore locationStore() {
    return locationStoreProvider.get();
  }

  /** The data store that the user's stores migrate from (see DataStoreFactory.createMigratedDataStore). */
  @Override
  public com.dalveren.app.util.datastore.DataStore getMigrationSource() {
    return datastoreClientProvider.get();
  }

  private final com.dalveren.app.domain.data.order.OrderHelper orderHelper = new com.dalveren.app.domain.data.order.OrderHelper();

  private final Provider<com.dalveren.plugins.accountfacade.request.AccountRequests> accountRequestsProvider = DoubleCheck.provider((Provider<com.dalveren.plugins.accountfacade.request.AccountRequests>) () -> new com.dalveren.app.pluginbridge.AccountRequestsImpl());

  @Override
  public com.dalveren.app.application.AppComponent appComponent() {
    return appComponent;
  }

  /** One set of auth stores per user graph (the set-password input, the third-party sign-up). */
  private final com.dalveren.app.ui.auth2.data.AuthStores authStores = new com.dalveren.app.ui.auth2.data.AuthStores();

  @Override
  public com.dalveren.app.ui.auth2.data.AuthStores stores() {
    return authStores;
  }

  /** One AccountRequestsImpl per user graph; AccountServiceRegistrar registers it for the account plug-in. */
  @Override
  public com.dalveren.plugins.accountfacade.request.AccountRequests accountRequests() {
    return accountRequestsProvider.get();
  }

  private Provider<com.dalveren.app.network.http.api.LogUploadApi> logUploadApiProvider;

  @Override
  public com.dalveren.app.domain.data.order.OrderHelper getOrderHelper() {
    return orderHelper;
  }

  @Override
  public com.dalveren.app.network.http.api.LogUploadApi logUploadApi() {
    return logUploadApiProvider.get();
  }

  /** Like injectSendBizChatJob: the chat message store and the chat file uploaders. */
  @Override
  public void injectSendMessageJob(com.dalveren.app.util.jobs.SendMessageJob job) {
    job.chatMessageStore = getChatMessageStore();
    job.fileUploaderFactory = createChatFileUploaderFactory();
  }

  // The React graph's delegates (ReactComponentImpl): each part is built on first use and kept.

  @Override
  public synchronized com.dalveren.app.data.store.UserDataStore userDataStore() {
    if (userDataStoreProvider == null) {
      userDataStoreProvider = DoubleCheck.provider((Provider<com.dalveren.app.data.store.UserDataStore>) () -> com.dalveren.app.data.store.UserDataStore.getInstance());
    }
    return userDataStoreProvider.get();
  }

  private final Provider<com.dalveren.app.react.processor.ReactAppProcessor.Handler> reactAppProcessorHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.react.processor.ReactAppProcessor.Handler>) () -> new com.dalveren.app.react.processor.ReactAppProcessor.Handler());

  @Override
  public com.dalveren.app.react.processor.ReactAppProcessor.Handler reactAppProcessorHandler() {
    return reactAppProcessorHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.extended.ExtendedInfoProcessor.Handler> extendedInfoHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.extended.ExtendedInfoProcessor.Handler>) () -> new com.dalveren.app.network.processors.extended.ExtendedInfoProcessor.Handler());

  @Override
  public com.dalveren.app.network.processors.extended.ExtendedInfoProcessor.Handler extendedInfoHandler() {
    return extendedInfoHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.ui.subaccount.data.network.processors.SubAccountChatProcessor> subAccountChatProcessorProvider = DoubleCheck.provider((Provider<com.dalveren.app.ui.subaccount.data.network.processors.SubAccountChatProcessor>) () -> new com.dalveren.app.ui.subaccount.data.network.processors.SubAccountChatProcessor());

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountChatProcessor subAccountChatProcessor() {
    return subAccountChatProcessorProvider.get();
  }

  private final Provider<com.dalveren.app.ui.subaccount.data.store.SubAccountStore> subAccountStoreProvider = DoubleCheck.provider((Provider<com.dalveren.app.ui.subaccount.data.store.SubAccountStore>) () -> new com.dalveren.app.ui.subaccount.data.store.SubAccountStore());

  @Override
  public com.dalveren.app.ui.subaccount.data.store.SubAccountStore subAccountStore() {
    return subAccountStoreProvider.get();
  }

  private final Provider<com.dalveren.app.web.processor.WebShareProcessor.Handler> webShareHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.web.processor.WebShareProcessor.Handler>) () -> new com.dalveren.app.web.processor.WebShareProcessor.Handler());

  @Override
  public com.dalveren.app.web.processor.WebShareProcessor.Handler webShareHandler() {
    return webShareHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.web.processor.WebUploadProcessor.Handler> webUploadHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.web.processor.WebUploadProcessor.Handler>) () -> new com.dalveren.app.web.processor.WebUploadProcessor.Handler());

  @Override
  public com.dalveren.app.web.processor.WebUploadProcessor.Handler webUploadHandler() {
    return webUploadHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.data.store.QueueStore> queueStoreProvider = DoubleCheck.provider((Provider<com.dalveren.app.data.store.QueueStore>) () -> new com.dalveren.app.data.store.QueueStore());

  @Override
  public com.dalveren.app.data.store.QueueStore queueStore() {
    return queueStoreProvider.get();
  }

  private final Provider<com.dalveren.addon.location.LocationHelper> locationHelperProvider = DoubleCheck.provider((Provider<com.dalveren.addon.location.LocationHelper>) () -> new com.dalveren.addon.location.LocationHelper());

  @Override
  public com.dalveren.addon.location.LocationHelper locationHelper() {
    return locationHelperProvider.get();
  }

  private final Provider<com.dalveren.app.react.processor.ReactChatProcessor.Handler> reactChatHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.react.processor.ReactChatProcessor.Handler>) () -> new com.dalveren.app.react.processor.ReactChatProcessor.Handler());

  @Override
  public com.dalveren.app.react.processor.ReactChatProcessor.Handler reactChatHandler() {
    return reactChatHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.data.store.GroupStore> groupStoreProvider = DoubleCheck.provider((Provider<com.dalveren.app.data.store.GroupStore>) () -> new com.dalveren.app.data.store.GroupStore());

  @Override
  public com.dalveren.app.data.store.GroupStore groupStore() {
    return groupStoreProvider.get();
  }

  private final Provider<com.dalveren.app.util.DeviceUtil> deviceUtilProvider = DoubleCheck.provider((Provider<com.dalveren.app.util.DeviceUtil>) () -> new com.dalveren.app.util.DeviceUtil());

  @Override
  public com.dalveren.app.util.DeviceUtil deviceUtil() {
    return deviceUtilProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.CartProcessor.Handler> cartHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.CartProcessor.Handler>) () -> new com.dalveren.app.network.processors.CartProcessor.Handler());

  @Override
  public com.dalveren.app.network.processors.CartProcessor.Handler cartHandler() {
    return cartHandlerProvider.get();
  }

  @Override
  public synchronized com.dalveren.app.data.store.ActivityStore activityStore() {
    if (activityStoreProvider == null) {
      activityStoreProvider = DoubleCheck.provider((Provider<com.dalveren.app.data.store.ActivityStore>) () -> new com.dalveren.app.data.store.ActivityStore());
    }
    return activityStoreProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.income.IncomeDetailProcessor.Handler> incomeDetailHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.income.IncomeDetailProcessor.Handler>) () -> new com.dalveren.app.network.processors.income.IncomeDetailProcessor.Handler());

  @Override
  public com.dalveren.app.network.processors.income.IncomeDetailProcessor.Handler incomeDetailHandler() {
    return incomeDetailHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.data.store.ViewedStore> viewedStoreProvider = DoubleCheck.provider((Provider<com.dalveren.app.data.store.ViewedStore>) () -> new com.dalveren.app.data.store.ViewedStore());

  @Override
  public com.dalveren.app.data.store.ViewedStore viewedStore() {
    return viewedStoreProvider.get();
  }

  private final Provider<com.dalveren.app.util.ImageLoaderHelper> imageLoaderHelperProvider = DoubleCheck.provider((Provider<com.dalveren.app.util.ImageLoaderHelper>) () -> new com.dalveren.app.util.ImageLoaderHelper());

  @Override
  public com.dalveren.app.util.ImageLoaderHelper imageLoaderHelper() {
    return imageLoaderHelperProvider.get();
  }

  private final Provider<com.dalveren.app.ui.subaccount.data.network.processors.SubAccountConversationProcessor> subAccountConversationProcessorProvider = DoubleCheck.provider((Provider<com.dalveren.app.ui.subaccount.data.network.processors.SubAccountConversationProcessor>) () -> new com.dalveren.app.ui.subaccount.data.network.processors.SubAccountConversationProcessor());

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountConversationProcessor subAccountConversationProcessor() {
    return subAccountConversationProcessorProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.item.ItemDetailProcessor.Handler> itemDetailHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.item.ItemDetailProcessor.Handler>) () -> new com.dalveren.app.network.processors.item.ItemDetailProcessor.Handler());

  @Override
  public com.dalveren.app.network.processors.item.ItemDetailProcessor.Handler itemDetailHandler() {
    return itemDetailHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.ui.subaccount.data.network.processors.SubAccountMessageProcessor> subAccountMessageProcessorProvider = DoubleCheck.provider((Provider<com.dalveren.app.ui.subaccount.data.network.processors.SubAccountMessageProcessor>) () -> new com.dalveren.app.ui.subaccount.data.network.processors.SubAccountMessageProcessor());

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountMessageProcessor subAccountMessageProcessor() {
    return subAccountMessageProcessorProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.login.LogoutProcessor.Handler> logoutHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.login.LogoutProcessor.Handler>) () -> new com.dalveren.app.network.processors.login.LogoutProcessor.Handler());

  @Override
  public com.dalveren.app.network.processors.login.LogoutProcessor.Handler logoutHandler() {
    return logoutHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.network.http.api.FeedApi> feedApiProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.http.api.FeedApi>) () -> retrofitProvider.get().create(com.dalveren.app.network.http.api.FeedApi.class));

  @Override
  public com.dalveren.app.network.http.api.FeedApi feedApi() {
    return feedApiProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.ShopProcessor.Handler> shopHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.ShopProcessor.Handler>) () -> new com.dalveren.app.network.processors.ShopProcessor.Handler());

  @Override
  public com.dalveren.app.network.processors.ShopProcessor.Handler shopHandler() {
    return shopHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.domain.interactor.chat.SendChatInteractor> sendChatInteractorProvider = DoubleCheck.provider((Provider<com.dalveren.app.domain.interactor.chat.SendChatInteractor>) () -> new com.dalveren.app.domain.interactor.chat.SendChatInteractor(new com.dalveren.app.domain.interactor.SendExtendedChatInteractor(eventBus(), new com.dalveren.app.data.store.ChatMessageStore(), new com.dalveren.app.data.store.PChatStore(), userInfoProvider.get(), jobManager())));

  @Override
  public com.dalveren.app.domain.interactor.chat.SendChatInteractor sendChatInteractor() {
    return sendChatInteractorProvider.get();
  }

  private final Provider<com.dalveren.app.ui.subaccount.data.network.processors.SubAccountReadProcessor> subAccountReadProcessorProvider = DoubleCheck.provider((Provider<com.dalveren.app.ui.subaccount.data.network.processors.SubAccountReadProcessor>) () -> new com.dalveren.app.ui.subaccount.data.network.processors.SubAccountReadProcessor());

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountReadProcessor subAccountReadProcessor() {
    return subAccountReadProcessorProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.UserProcessor.Handler> userHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.UserProcessor.Handler>) () -> new com.dalveren.app.network.processors.UserProcessor.Handler());

  @Override
  public com.dalveren.app.network.processors.UserProcessor.Handler userHandler() {
    return userHandlerProvider.get();
  }

  @Override
  public com.dalveren.app.network.http.api.VoucherApi voucherApi() {
    return voucherApiProvider.get();
  }

  private final Provider<com.dalveren.app.data.store.OfferStore> offerStoreProvider = DoubleCheck.provider((Provider<com.dalveren.app.data.store.OfferStore>) () -> new com.dalveren.app.data.store.OfferStore());

  @Override
  public com.dalveren.app.data.store.OfferStore offerStore() {
    return offerStoreProvider.get();
  }

  private final Provider<com.dalveren.app.ui.subaccount.data.network.processors.SubAccountLoginProcessor> subAccountLoginProcessorProvider = DoubleCheck.provider((Provider<com.dalveren.app.ui.subaccount.data.network.processors.SubAccountLoginProcessor>) () -> new com.dalveren.app.ui.subaccount.data.network.processors.SubAccountLoginProcessor());

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountLoginProcessor subAccountLoginProcessor() {
    return subAccountLoginProcessorProvider.get();
  }

  private final Provider<com.dalveren.app.ui.subaccount.data.store.SubAccountUserStore> subAccountUserStoreProvider = DoubleCheck.provider((Provider<com.dalveren.app.ui.subaccount.data.store.SubAccountUserStore>) () -> new com.dalveren.app.ui.subaccount.data.store.SubAccountUserStore());

  @Override
  public com.dalveren.app.ui.subaccount.data.store.SubAccountUserStore subAccountUserStore() {
    return subAccountUserStoreProvider.get();
  }

  private final Provider<com.dalveren.app.domain.interactor.FollowInteractor> followInteractorProvider = DoubleCheck.provider((Provider<com.dalveren.app.domain.interactor.FollowInteractor>) () -> new com.dalveren.app.domain.interactor.FollowInteractor());

  @Override
  public com.dalveren.app.domain.interactor.FollowInteractor followInteractor() {
    return followInteractorProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.notification.SilentNotificationProcessor> silentNotificationProcessorProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.notification.SilentNotificationProcessor>) () -> new com.dalveren.app.network.processors.notification.SilentNotificationProcessor());

  @Override
  public com.dalveren.app.network.processors.notification.SilentNotificationProcessor silentNotificationProcessor() {
    return silentNotificationProcessorProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.order.OrderDetailProcessor.Handler> orderDetailHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.order.OrderDetailProcessor.Handler>) () -> new com.dalveren.app.network.processors.order.OrderDetailProcessor.Handler());

  @Override
  public com.dalveren.app.network.processors.order.OrderDetailProcessor.Handler orderDetailHandler() {
    return orderDetailHandlerProvider.get();
  }

  @Override
  public synchronized com.dalveren.app.network.http.api.DeviceApi deviceApi() {
    if (deviceApiProvider == null) {
      deviceApiProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.http.api.DeviceApi>) () -> retrofitProvider.get().create(com.dalveren.app.network.http.api.DeviceApi.class));
    }
    return deviceApiProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.FeedProcessor.Handler> feedHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.FeedProcessor.Handler>) () -> new com.dalveren.app.network.processors.FeedProcessor.Handler());

  @Override
  public com.dalveren.app.network.processors.FeedProcessor.Handler feedHandler() {
    return feedHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.network.http.api.FollowApi> followApiProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.http.api.FollowApi>) () -> retrofitProvider.get().create(com.dalveren.app.network.http.api.FollowApi.class));

  @Override
  public com.dalveren.app.network.http.api.FollowApi followApi() {
    return followApiProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.login.OtpProcessor.Handler> otpHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.login.OtpProcessor.Handler>) () -> new com.dalveren.app.network.processors.login.OtpProcessor.Handler());

  @Override
  public com.dalveren.app.network.processors.login.OtpProcessor.Handler otpHandler() {
    return otpHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.ui.webview.WebViewHelper> webViewHelperProvider = DoubleCheck.provider((Provider<com.dalveren.app.ui.webview.WebViewHelper>) () -> new com.dalveren.app.ui.webview.WebViewHelper());

  @Override
  public com.dalveren.app.ui.webview.WebViewHelper webViewHelper() {
    return webViewHelperProvider.get();
  }

  private final Provider<com.dalveren.app.application.ApplicationHelper> applicationHelperProvider = DoubleCheck.provider((Provider<com.dalveren.app.application.ApplicationHelper>) () -> new com.dalveren.app.application.ApplicationHelper());

  @Override
  public com.dalveren.app.application.ApplicationHelper applicationHelper() {
    return applicationHelperProvider.get();
  }

  @Override
  public com.dalveren.app.data.store.VoucherStore voucherStore() {
    return voucherStoreProvider.get();
  }

  private final Provider<com.dalveren.app.web.processor.WebChatProcessor.Handler> webChatHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.web.processor.WebChatProcessor.Handler>) () -> new com.dalveren.app.web.processor.WebChatProcessor.Handler());

  @Override
  public com.dalveren.app.web.processor.WebChatProcessor.Handler webChatHandler() {
    return webChatHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.notification.chatnoti.ChatNotiDisplayProcessor> chatNotiDisplayProcessorProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.notification.chatnoti.ChatNotiDisplayProcessor>) () -> new com.dalveren.app.network.processors.notification.chatnoti.ChatNotiDisplayProcessor());

  @Override
  public com.dalveren.app.network.processors.notification.chatnoti.ChatNotiDisplayProcessor chatNotiDisplayProcessor() {
    return chatNotiDisplayProcessorProvider.get();
  }

  private final Provider<com.dalveren.app.data.store.SearchStore> searchStoreProvider = DoubleCheck.provider((Provider<com.dalveren.app.data.store.SearchStore>) () -> new com.dalveren.app.data.store.SearchStore());

  @Override
  public com.dalveren.app.data.store.SearchStore searchStore() {
    return searchStoreProvider.get();
  }

  private final Provider<com.dalveren.app.domain.interactor.chat.helper.ChatHelper> chatHelperLazy = DoubleCheck.provider((Provider<com.dalveren.app.domain.interactor.chat.helper.ChatHelper>) () -> new com.dalveren.app.domain.interactor.chat.helper.ChatHelper());

  @Override
  public com.dalveren.app.domain.interactor.chat.helper.ChatHelper chatHelper() {
    return chatHelperLazy.get();
  }

  @Override
  public com.dalveren.app.data.store.NotificationStore notificationStore() {
    return notificationStoreProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.BannerProcessor.Handler> bannerHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.BannerProcessor.Handler>) () -> new com.dalveren.app.network.processors.BannerProcessor.Handler());

  @Override
  public com.dalveren.app.network.processors.BannerProcessor.Handler bannerHandler() {
    return bannerHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.util.AppVersionHelper> appVersionHelperProvider = DoubleCheck.provider((Provider<com.dalveren.app.util.AppVersionHelper>) () -> new com.dalveren.app.util.AppVersionHelper());

  @Override
  public com.dalveren.app.util.AppVersionHelper appVersionHelper() {
    return appVersionHelperProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.item.ItemListProcessor.Handler> itemListHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.item.ItemListProcessor.Handler>) () -> new com.dalveren.app.network.processors.item.ItemListProcessor.Handler());

  @Override
  public com.dalveren.app.network.processors.item.ItemListProcessor.Handler itemListHandler() {
    return itemListHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.tracking.PageTracker> pageTrackerProvider = DoubleCheck.provider((Provider<com.dalveren.app.tracking.PageTracker>) () -> new com.dalveren.app.tracking.PageTracker());

  @Override
  public com.dalveren.app.tracking.PageTracker pageTracker() {
    return pageTrackerProvider.get();
  }

  private final Provider<com.dalveren.app.ui.subaccount.data.network.processors.SubAccountSyncProcessor> subAccountSyncProcessorProvider = DoubleCheck.provider((Provider<com.dalveren.app.ui.subaccount.data.network.processors.SubAccountSyncProcessor>) () -> new com.dalveren.app.ui.subaccount.data.network.processors.SubAccountSyncProcessor());

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountSyncProcessor subAccountSyncProcessor() {
    return subAccountSyncProcessorProvider.get();
  }

  private final Provider<com.dalveren.app.util.ToastHelper> toastHelperProvider = DoubleCheck.provider((Provider<com.dalveren.app.util.ToastHelper>) () -> new com.dalveren.app.util.ToastHelper());

  @Override
  public com.dalveren.app.util.ToastHelper toastHelper() {
    return toastHelperProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.bizchat.BizChatSyncProcessor> bizChatSyncProcessorProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.bizchat.BizChatSyncProcessor>) () -> new com.dalveren.app.network.processors.bizchat.BizChatSyncProcessor());

  @Override
  public com.dalveren.app.network.processors.bizchat.BizChatSyncProcessor bizChatSyncProcessor() {
    return bizChatSyncProcessorProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.ContactProcessor.Handler> contactHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.ContactProcessor.Handler>) () -> new com.dalveren.app.network.processors.ContactProcessor.Handler());

  @Override
  public com.dalveren.app.network.processors.ContactProcessor.Handler contactHandler() {
    return contactHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.data.store.FeedStore> feedStoreProvider = DoubleCheck.provider((Provider<com.dalveren.app.data.store.FeedStore>) () -> new com.dalveren.app.data.store.FeedStore());

  @Override
  public com.dalveren.app.data.store.FeedStore feedStore() {
    return feedStoreProvider.get();
  }

  @Override
  public com.dalveren.app.data.store.ProductStore productStore() {
    return productStoreProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.extended.ExtendedConfigProcessor.Handler> extendedConfigHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.extended.ExtendedConfigProcessor.Handler>) () -> new com.dalveren.app.network.processors.extended.ExtendedConfigProcessor.Handler());

  @Override
  public com.dalveren.app.network.processors.extended.ExtendedConfigProcessor.Handler extendedConfigHandler() {
    return extendedConfigHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.login.main.LoginProcessor.ResponseHandler> loginResponseHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.login.main.LoginProcessor.ResponseHandler>) () -> new com.dalveren.app.network.processors.login.main.LoginProcessor.ResponseHandler());

  @Override
  public com.dalveren.app.network.processors.login.main.LoginProcessor.ResponseHandler loginResponseHandler() {
    return loginResponseHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.login.main.LoginProcessor.ErrorHandler> loginErrorHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.login.main.LoginProcessor.ErrorHandler>) () -> new com.dalveren.app.network.processors.login.main.LoginProcessor.ErrorHandler());

  @Override
  public com.dalveren.app.network.processors.login.main.LoginProcessor.ErrorHandler loginErrorHandler() {
    return loginErrorHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.ui.subaccount.data.network.processors.SubAccountUnreadProcessor> subAccountUnreadProcessorProvider = DoubleCheck.provider((Provider<com.dalveren.app.ui.subaccount.data.network.processors.SubAccountUnreadProcessor>) () -> new com.dalveren.app.ui.subaccount.data.network.processors.SubAccountUnreadProcessor());

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountUnreadProcessor subAccountUnreadProcessor() {
    return subAccountUnreadProcessorProvider.get();
  }

  @Override
  public com.dalveren.app.data.store.WalletStore walletStore() {
    return walletStoreProvider.get();
  }

  private final Provider<com.dalveren.app.data.store.ImageStore> imageStoreProvider = DoubleCheck.provider((Provider<com.dalveren.app.data.store.ImageStore>) () -> new com.dalveren.app.data.store.ImageStore());

  @Override
  public com.dalveren.app.data.store.ImageStore imageStore() {
    return imageStoreProvider.get();
  }

  @Override
  public synchronized com.dalveren.addon.screenshot.impl.ScreenshotDetector screenshotDetector() {
    if (screenshotDetectorProvider == null) {
      screenshotDetectorProvider = DoubleCheck.provider((Provider<com.dalveren.addon.screenshot.impl.ScreenshotDetector>) () -> new com.dalveren.addon.screenshot.impl.ScreenshotDetector());
    }
    return screenshotDetectorProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.SearchProcessor.Handler> searchHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.SearchProcessor.Handler>) () -> new com.dalveren.app.network.processors.SearchProcessor.Handler());

  @Override
  public com.dalveren.app.network.processors.SearchProcessor.Handler searchHandler() {
    return searchHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.ui.subaccount.data.network.processors.SubAccountAgentProcessor> subAccountAgentProcessorProvider = DoubleCheck.provider((Provider<com.dalveren.app.ui.subaccount.data.network.processors.SubAccountAgentProcessor>) () -> new com.dalveren.app.ui.subaccount.data.network.processors.SubAccountAgentProcessor());

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountAgentProcessor subAccountAgentProcessor() {
    return subAccountAgentProcessorProvider.get();
  }

  private final Provider<com.dalveren.app.data.store.RecentStore> recentStoreProvider = DoubleCheck.provider((Provider<com.dalveren.app.data.store.RecentStore>) () -> new com.dalveren.app.data.store.RecentStore());

  @Override
  public com.dalveren.app.data.store.RecentStore recentStore() {
    return recentStoreProvider.get();
  }

  private final Provider<com.dalveren.app.react.processor.ReactDataProcessor.Handler> reactDataHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.react.processor.ReactDataProcessor.Handler>) () -> new com.dalveren.app.react.processor.ReactDataProcessor.Handler());

  @Override
  public com.dalveren.app.react.processor.ReactDataProcessor.Handler reactDataHandler() {
    return reactDataHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.notification.SystemNotificationProcessor> systemNotificationProcessorProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.notification.SystemNotificationProcessor>) () -> new com.dalveren.app.network.processors.notification.SystemNotificationProcessor());

  @Override
  public com.dalveren.app.network.processors.notification.SystemNotificationProcessor systemNotificationProcessor() {
    return systemNotificationProcessorProvider.get();
  }

  private final Provider<com.dalveren.app.network.http.api.LoginApi> loginApiProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.http.api.LoginApi>) () -> retrofitProvider.get().create(com.dalveren.app.network.http.api.LoginApi.class));

  @Override
  public com.dalveren.app.network.http.api.LoginApi loginApi() {
    return loginApiProvider.get();
  }

  private final Provider<com.dalveren.app.web.processor.WebLoginProcessor.Handler> webLoginHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.web.processor.WebLoginProcessor.Handler>) () -> new com.dalveren.app.web.processor.WebLoginProcessor.Handler());

  @Override
  public com.dalveren.app.web.processor.WebLoginProcessor.Handler webLoginHandler() {
    return webLoginHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.manager.PushManager> pushManagerProvider = DoubleCheck.provider((Provider<com.dalveren.app.manager.PushManager>) () -> new com.dalveren.app.manager.PushManager());

  @Override
  public com.dalveren.app.manager.PushManager pushManager() {
    return pushManagerProvider.get();
  }

  private final Provider<com.dalveren.app.domain.interactor.LoginInteractor> loginInteractorProvider = DoubleCheck.provider((Provider<com.dalveren.app.domain.interactor.LoginInteractor>) () -> new com.dalveren.app.domain.interactor.LoginInteractor());

  @Override
  public com.dalveren.app.domain.interactor.LoginInteractor loginInteractor() {
    return loginInteractorProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.notification.BadgeNotificationProcessor.Handler> badgeNotificationHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.notification.BadgeNotificationProcessor.Handler>) () -> new com.dalveren.app.network.processors.notification.BadgeNotificationProcessor.Handler());

  @Override
  public com.dalveren.app.network.processors.notification.BadgeNotificationProcessor.Handler badgeNotificationHandler() {
    return badgeNotificationHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.notification.OrderStatusNotificationProcessor> orderStatusNotificationHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.notification.OrderStatusNotificationProcessor>) () -> new com.dalveren.app.network.processors.notification.OrderStatusNotificationProcessor());

  @Override
  public com.dalveren.app.network.processors.notification.OrderStatusNotificationProcessor orderStatusNotificationHandler() {
    return orderStatusNotificationHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.notification.AccountNotificationProcessor.Handler> accountNotificationHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.notification.AccountNotificationProcessor.Handler>) () -> new com.dalveren.app.network.processors.notification.AccountNotificationProcessor.Handler());

  @Override
  public com.dalveren.app.network.processors.notification.AccountNotificationProcessor.Handler accountNotificationHandler() {
    return accountNotificationHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.LikeProcessor.Handler> likeHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.LikeProcessor.Handler>) () -> new com.dalveren.app.network.processors.LikeProcessor.Handler());

  @Override
  public com.dalveren.app.network.processors.LikeProcessor.Handler likeHandler() {
    return likeHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.domain.interactor.chat.ChatListInteractor> chatListInteractorProvider = DoubleCheck.provider((Provider<com.dalveren.app.domain.interactor.chat.ChatListInteractor>) () -> new com.dalveren.app.domain.interactor.chat.ChatListInteractor());

  @Override
  public com.dalveren.app.domain.interactor.chat.ChatListInteractor chatListInteractor() {
    return chatListInteractorProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.chat.ChatListProcessor.Handler> chatListHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.chat.ChatListProcessor.Handler>) () -> new com.dalveren.app.network.processors.chat.ChatListProcessor.Handler());

  @Override
  public com.dalveren.app.network.processors.chat.ChatListProcessor.Handler chatListHandler() {
    return chatListHandlerProvider.get();
  }

  private final Provider<com.dalveren.plugins.chatinterface.product.ProductChatComponent> productChatComponentProvider = DoubleCheck.provider((Provider<com.dalveren.plugins.chatinterface.product.ProductChatComponent>) () -> new com.dalveren.plugins.chatinterface.product.ProductChatComponent());

  @Override
  public com.dalveren.plugins.chatinterface.product.ProductChatComponent productChatComponent() {
    return productChatComponentProvider.get();
  }

  private final Provider<com.dalveren.app.data.store.TrackingStore> trackingStoreProvider = DoubleCheck.provider((Provider<com.dalveren.app.data.store.TrackingStore>) () -> new com.dalveren.app.data.store.TrackingStore());

  @Override
  public com.dalveren.app.data.store.TrackingStore trackingStore() {
    return trackingStoreProvider.get();
  }

  private final Provider<com.dalveren.app.web.processor.WebAppProcessor.Handler> webAppHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.web.processor.WebAppProcessor.Handler>) () -> new com.dalveren.app.web.processor.WebAppProcessor.Handler());

  @Override
  public com.dalveren.app.web.processor.WebAppProcessor.Handler webAppHandler() {
    return webAppHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.web.processor.WebImageProcessor.Handler> webImageHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.web.processor.WebImageProcessor.Handler>) () -> new com.dalveren.app.web.processor.WebImageProcessor.Handler());

  @Override
  public com.dalveren.app.web.processor.WebImageProcessor.Handler webImageHandler() {
    return webImageHandlerProvider.get();
  }

  @Override
  public com.dalveren.app.network.http.api.SearchApi searchApi() {
    return searchApiProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.notification.PromotionNotificationProcessor.Handler> promotionNotificationHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.notification.PromotionNotificationProcessor.Handler>) () -> new com.dalveren.app.network.processors.notification.PromotionNotificationProcessor.Handler());

  @Override
  public com.dalveren.app.network.processors.notification.PromotionNotificationProcessor.Handler promotionNotificationHandler() {
    return promotionNotificationHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.network.http.api.CommentApi> commentApiProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.http.api.CommentApi>) () -> retrofitProvider.get().create(com.dalveren.app.network.http.api.CommentApi.class));

  @Override
  public com.dalveren.app.network.http.api.CommentApi commentApi() {
    return commentApiProvider.get();
  }

  private final Provider<com.dalveren.plugins.chatinterface.product.ProductChatHelper> productChatHelperProvider = DoubleCheck.provider((Provider<com.dalveren.plugins.chatinterface.product.ProductChatHelper>) () -> new com.dalveren.plugins.chatinterface.product.ProductChatHelper());

  @Override
  public com.dalveren.plugins.chatinterface.product.ProductChatHelper productChatHelper() {
    return productChatHelperProvider.get();
  }

  private final Provider<com.dalveren.app.ui.subaccount.domain.chatroom.ChatRoomInteractor> chatRoomInteractorProvider = DoubleCheck.provider((Provider<com.dalveren.app.ui.subaccount.domain.chatroom.ChatRoomInteractor>) () -> new com.dalveren.app.ui.subaccount.domain.chatroom.ChatRoomInteractor());

  @Override
  public com.dalveren.app.ui.subaccount.domain.chatroom.ChatRoomInteractor chatRoomInteractor() {
    return chatRoomInteractorProvider.get();
  }

  private final Provider<com.dalveren.app.ui.subaccount.data.network.processors.SubAccountStatusProcessor> subAccountStatusProcessorProvider = DoubleCheck.provider((Provider<com.dalveren.app.ui.subaccount.data.network.processors.SubAccountStatusProcessor>) () -> new com.dalveren.app.ui.subaccount.data.network.processors.SubAccountStatusProcessor());

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountStatusProcessor subAccountStatusProcessor() {
    return subAccountStatusProcessorProvider.get();
  }

  private final Provider<com.dalveren.app.network.http.api.WalletApi> walletApiProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.http.api.WalletApi>) () -> retrofitProvider.get().create(com.dalveren.app.network.http.api.WalletApi.class));

  @Override
  public com.dalveren.app.network.http.api.WalletApi walletApi() {
    return walletApiProvider.get();
  }

  private final Provider<com.dalveren.addon.permissions.impl.PermissionManager> permissionManagerProvider = DoubleCheck.provider((Provider<com.dalveren.addon.permissions.impl.PermissionManager>) () -> new com.dalveren.addon.permissions.impl.PermissionManager());

  @Override
  public com.dalveren.addon.permissions.impl.PermissionManager permissionManager() {
    return permissionManagerProvider.get();
  }

  private final Provider<com.dalveren.app.ui.follow.following.FollowingHelper> followingHelperProvider = DoubleCheck.provider((Provider<com.dalveren.app.ui.follow.following.FollowingHelper>) () -> new com.dalveren.app.ui.follow.following.FollowingHelper());

  @Override
  public com.dalveren.app.ui.follow.following.FollowingHelper followingHelper() {
    return followingHelperProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.notification.ShopNotificationProcessor.Handler> shopNotificationHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.notification.ShopNotificationProcessor.Handler>) () -> new com.dalveren.app.network.processors.notification.ShopNotificationProcessor.Handler());

  @Override
  public com.dalveren.app.network.processors.notification.ShopNotificationProcessor.Handler shopNotificationHandler() {
    return shopNotificationHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.data.store.JobStore> jobStoreProvider = DoubleCheck.provider((Provider<com.dalveren.app.data.store.JobStore>) () -> new com.dalveren.app.data.store.JobStore());

  @Override
  public com.dalveren.app.data.store.JobStore jobStore() {
    return jobStoreProvider.get();
  }

  private final Provider<com.dalveren.app.ui.subaccount.data.network.processors.SubAccountTransferProcessor> subAccountTransferProcessorProvider = DoubleCheck.provider((Provider<com.dalveren.app.ui.subaccount.data.network.processors.SubAccountTransferProcessor>) () -> new com.dalveren.app.ui.subaccount.data.network.processors.SubAccountTransferProcessor());

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountTransferProcessor subAccountTransferProcessor() {
    return subAccountTransferProcessorProvider.get();
  }

  private final Provider<com.dalveren.app.ui.subaccount.data.network.processors.SubAccountSettingProcessor> subAccountSettingProcessorProvider = DoubleCheck.provider((Provider<com.dalveren.app.ui.subaccount.data.network.processors.SubAccountSettingProcessor>) () -> new com.dalveren.app.ui.subaccount.data.network.processors.SubAccountSettingProcessor());

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountSettingProcessor subAccountSettingProcessor() {
    return subAccountSettingProcessorProvider.get();
  }

  @Override
  public synchronized com.dalveren.addon.databridge.impl.DataBridgeRegistry dataBridgeRegistry() {
    if (dataBridgeRegistryProvider == null) {
      dataBridgeRegistryProvider = DoubleCheck.provider((Provider<com.dalveren.addon.databridge.impl.DataBridgeRegistry>) () -> new com.dalveren.addon.databridge.impl.DataBridgeRegistry());
    }
    return dataBridgeRegistryProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.notification.ReturnNotificationProcessor.Handler> returnNotificationHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.notification.ReturnNotificationProcessor.Handler>) () -> new com.dalveren.app.network.processors.notification.ReturnNotificationProcessor.Handler());

  @Override
  public com.dalveren.app.network.processors.notification.ReturnNotificationProcessor.Handler returnNotificationHandler() {
    return returnNotificationHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.data.store.ChatStore> chatStoreLazy = DoubleCheck.provider((Provider<com.dalveren.app.data.store.ChatStore>) () -> new com.dalveren.app.data.store.ChatStore());

  @Override
  public com.dalveren.app.data.store.ChatStore chatStore() {
    return chatStoreLazy.get();
  }

  @Override
  public com.dalveren.app.data.store.ShopStore shopStore() {
    return shopStoreProvider.get();
  }

  private final Provider<com.dalveren.app.ui.home.native_home.compzip.CompZipManager> compZipManagerProvider = DoubleCheck.provider((Provider<com.dalveren.app.ui.home.native_home.compzip.CompZipManager>) () -> new com.dalveren.app.ui.home.native_home.compzip.CompZipManager());

  @Override
  public com.dalveren.app.ui.home.native_home.compzip.CompZipManager compZipManager() {
    return compZipManagerProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.order.OrderListProcessor.Handler> orderListHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.order.OrderListProcessor.Handler>) () -> new com.dalveren.app.network.processors.order.OrderListProcessor.Handler());

  @Override
  public com.dalveren.app.network.processors.order.OrderListProcessor.Handler orderListHandler() {
    return orderListHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.data.store.ItemStore> itemStoreProvider = DoubleCheck.provider((Provider<com.dalveren.app.data.store.ItemStore>) () -> new com.dalveren.app.data.store.ItemStore());

  @Override
  public com.dalveren.app.data.store.ItemStore itemStore() {
    return itemStoreProvider.get();
  }

  private final Provider<com.dalveren.app.network.request.login.util.LoginRequestHelper> loginRequestHelperProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.request.login.util.LoginRequestHelper>) () -> new com.dalveren.app.network.request.login.util.LoginRequestHelper());

  @Override
  public com.dalveren.app.network.request.login.util.LoginRequestHelper loginRequestHelper() {
    return loginRequestHelperProvider.get();
  }

  private final Provider<com.dalveren.app.data.store.VideoStore> videoStoreProvider = DoubleCheck.provider((Provider<com.dalveren.app.data.store.VideoStore>) () -> new com.dalveren.app.data.store.VideoStore());

  @Override
  public com.dalveren.app.data.store.VideoStore videoStore() {
    return videoStoreProvider.get();
  }

  private final Provider<com.dalveren.app.web.processor.WebFileProcessor.Handler> webFileHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.web.processor.WebFileProcessor.Handler>) () -> new com.dalveren.app.web.processor.WebFileProcessor.Handler());

  @Override
  public com.dalveren.app.web.processor.WebFileProcessor.Handler webFileHandler() {
    return webFileHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.chat.ChatSendProcessor.Handler> chatSendHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.chat.ChatSendProcessor.Handler>) () -> new com.dalveren.app.network.processors.chat.ChatSendProcessor.Handler());

  @Override
  public com.dalveren.app.network.processors.chat.ChatSendProcessor.Handler chatSendHandler() {
    return chatSendHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.domain.interactor.chat.ReadChatInteractor> readChatInteractorProvider = DoubleCheck.provider((Provider<com.dalveren.app.domain.interactor.chat.ReadChatInteractor>) () -> new com.dalveren.app.domain.interactor.chat.ReadChatInteractor());

  @Override
  public com.dalveren.app.domain.interactor.chat.ReadChatInteractor readChatInteractor() {
    return readChatInteractorProvider.get();
  }

  @Override
  public com.dalveren.app.database.DatabaseManager databaseManager() {
    return com.dalveren.app.database.DatabaseManager.getInstance();
  }

  private final Provider<com.dalveren.app.ui.base.BaseHelper> baseHelperProvider = DoubleCheck.provider((Provider<com.dalveren.app.ui.base.BaseHelper>) () -> new com.dalveren.app.ui.base.BaseHelper());

  @Override
  public com.dalveren.app.ui.base.BaseHelper baseHelper() {
    return baseHelperProvider.get();
  }

  private final Provider<com.dalveren.app.util.NetworkHelper> networkHelperProvider = DoubleCheck.provider((Provider<com.dalveren.app.util.NetworkHelper>) () -> new com.dalveren.app.util.NetworkHelper());

  @Override
  public com.dalveren.app.util.NetworkHelper networkHelper() {
    return networkHelperProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.notification.WalletNotificationProcessor> walletNotificationHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.notification.WalletNotificationProcessor>) () -> new com.dalveren.app.network.processors.notification.WalletNotificationProcessor());

  @Override
  public com.dalveren.app.network.processors.notification.WalletNotificationProcessor walletNotificationHandler() {
    return walletNotificationHandlerProvider.get();
  }

  private final Provider<com.dalveren.friendcommon.external.module.baseinterface.FriendModule> friendModuleProvider = DoubleCheck.provider((Provider<com.dalveren.friendcommon.external.module.baseinterface.FriendModule>) () -> new com.dalveren.friendcommon.external.module.baseinterface.FriendModule());

  @Override
  public com.dalveren.friendcommon.external.module.baseinterface.FriendModule friendModule() {
    return friendModuleProvider.get();
  }

  private final Provider<com.dalveren.app.manager.LoginManager> loginManagerProvider = DoubleCheck.provider((Provider<com.dalveren.app.manager.LoginManager>) () -> new com.dalveren.app.manager.LoginManager());

  @Override
  public com.dalveren.app.manager.LoginManager loginManager() {
    return loginManagerProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.VoucherProcessor.Handler> voucherHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.VoucherProcessor.Handler>) () -> new com.dalveren.app.network.processors.VoucherProcessor.Handler());

  @Override
  public com.dalveren.app.network.processors.VoucherProcessor.Handler voucherHandler() {
    return voucherHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.chat.ChatProcessor.Handler> chatHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.chat.ChatProcessor.Handler>) () -> new com.dalveren.app.network.processors.chat.ChatProcessor.Handler());

  @Override
  public com.dalveren.app.network.processors.chat.ChatProcessor.Handler chatHandler() {
    return chatHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.bizchat.BizChatProcessor.ErrorHandler> bizChatErrorHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.bizchat.BizChatProcessor.ErrorHandler>) () -> new com.dalveren.app.network.processors.bizchat.BizChatProcessor.ErrorHandler());

  @Override
  public com.dalveren.app.network.processors.bizchat.BizChatProcessor.ErrorHandler bizChatErrorHandler() {
    return bizChatErrorHandlerProvider.get();
  }

  private final Provider<com.renvemex.network.app.client.AppClient> appClientProvider = DoubleCheck.provider((Provider<com.renvemex.network.app.client.AppClient>) () -> new com.renvemex.network.app.client.AppClient());

  @Override
  public com.renvemex.network.app.client.AppClient appClient() {
    return appClientProvider.get();
  }

  private final Provider<com.dalveren.app.manager.BadgeManager> badgeManagerProvider = DoubleCheck.provider((Provider<com.dalveren.app.manager.BadgeManager>) () -> new com.dalveren.app.manager.BadgeManager());

  @Override
  public com.dalveren.app.manager.BadgeManager badgeManager() {
    return badgeManagerProvider.get();
  }

  private final Provider<com.dalveren.app.util.DeviceInfoHelper> deviceInfoHelperProvider = DoubleCheck.provider((Provider<com.dalveren.app.util.DeviceInfoHelper>) () -> new com.dalveren.app.util.DeviceInfoHelper());

  @Override
  public com.dalveren.app.util.DeviceInfoHelper deviceInfoHelper() {
    return deviceInfoHelperProvider.get();
  }

  private final Provider<com.dalveren.app.data.DataRepository> dataRepositoryProvider = DoubleCheck.provider((Provider<com.dalveren.app.data.DataRepository>) () -> new com.dalveren.app.data.DataRepository());

  @Override
  public com.dalveren.app.data.DataRepository dataRepository() {
    return dataRepositoryProvider.get();
  }

  private final Provider<com.dalveren.app.web.processor.WebDataProcessor.Handler> webDataHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.web.processor.WebDataProcessor.Handler>) () -> new com.dalveren.app.web.processor.WebDataProcessor.Handler());

  @Override
  public com.dalveren.app.web.processor.WebDataProcessor.Handler webDataHandler() {
    return webDataHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.TrackingProcessor.Handler> trackingHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.TrackingProcessor.Handler>) () -> new com.dalveren.app.network.processors.TrackingProcessor.Handler());

  @Override
  public com.dalveren.app.network.processors.TrackingProcessor.Handler trackingHandler() {
    return trackingHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.tracking.EventTracker> eventTrackerProvider = DoubleCheck.provider((Provider<com.dalveren.app.tracking.EventTracker>) () -> new com.dalveren.app.tracking.EventTracker());

  @Override
  public com.dalveren.app.tracking.EventTracker eventTracker() {
    return eventTrackerProvider.get();
  }

  private final Provider<com.dalveren.app.web.processor.WebNavigationProcessor.Handler> webNavigationHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.web.processor.WebNavigationProcessor.Handler>) () -> new com.dalveren.app.web.processor.WebNavigationProcessor.Handler());

  @Override
  public com.dalveren.app.web.processor.WebNavigationProcessor.Handler webNavigationHandler() {
    return webNavigationHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.web.processor.WebTrackingProcessor.Handler> webTrackingHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.web.processor.WebTrackingProcessor.Handler>) () -> new com.dalveren.app.web.processor.WebTrackingProcessor.Handler());

  @Override
  public com.dalveren.app.web.processor.WebTrackingProcessor.Handler webTrackingHandler() {
    return webTrackingHandlerProvider.get();
  }

  @Override
  public com.dalveren.app.helper.PermissionHelper permissionHelper() {
    return com.dalveren.app.helper.PermissionHelper.INSTANCE;
  }

  private final Provider<com.dalveren.app.network.processors.CommentProcessor.Handler> commentHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.CommentProcessor.Handler>) () -> new com.dalveren.app.network.processors.CommentProcessor.Handler());

  @Override
  public com.dalveren.app.network.processors.CommentProcessor.Handler commentHandler() {
    return commentHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.OrderProcessor.Handler> orderHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.OrderProcessor.Handler>) () -> new com.dalveren.app.network.processors.OrderProcessor.Handler());

  @Override
  public com.dalveren.app.network.processors.OrderProcessor.Handler orderHandler() {
    return orderHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.util.NavigationHelper> navigationHelperProvider = DoubleCheck.provider((Provider<com.dalveren.app.util.NavigationHelper>) () -> new com.dalveren.app.util.NavigationHelper());

  @Override
  public com.dalveren.app.util.NavigationHelper navigationHelper() {
    return navigationHelperProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.notification.chatnoti.ChatNotiSyncProcessor> chatNotiSyncProcessorProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.notification.chatnoti.ChatNotiSyncProcessor>) () -> new com.dalveren.app.network.processors.notification.chatnoti.ChatNotiSyncProcessor());

  @Override
  public com.dalveren.app.network.processors.notification.chatnoti.ChatNotiSyncProcessor chatNotiSyncProcessor() {
    return chatNotiSyncProcessorProvider.get();
  }

  private final Provider<com.dalveren.app.web.processor.WebContactProcessor.Handler> webContactHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.web.processor.WebContactProcessor.Handler>) () -> new com.dalveren.app.web.processor.WebContactProcessor.Handler());

  @Override
  public com.dalveren.app.web.processor.WebContactProcessor.Handler webContactHandler() {
    return webContactHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.data.DataCache> dataCacheProvider = DoubleCheck.provider((Provider<com.dalveren.app.data.DataCache>) () -> new com.dalveren.app.data.DataCache());

  @Override
  public com.dalveren.app.data.DataCache dataCache() {
    return dataCacheProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.UploadProcessor.Handler> uploadHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.UploadProcessor.Handler>) () -> new com.dalveren.app.network.processors.UploadProcessor.Handler());

  @Override
  public com.dalveren.app.network.processors.UploadProcessor.Handler uploadHandler() {
    return uploadHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.web.processor.WebPaymentProcessor.Handler> webPaymentHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.web.processor.WebPaymentProcessor.Handler>) () -> new com.dalveren.app.web.processor.WebPaymentProcessor.Handler());

  @Override
  public com.dalveren.app.web.processor.WebPaymentProcessor.Handler webPaymentHandler() {
    return webPaymentHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.domain.interactor.FeedInteractor> feedInteractorProvider = DoubleCheck.provider((Provider<com.dalveren.app.domain.interactor.FeedInteractor>) () -> new com.dalveren.app.domain.interactor.FeedInteractor());

  @Override
  public com.dalveren.app.domain.interactor.FeedInteractor feedInteractor() {
    return feedInteractorProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.PaymentProcessor.Handler> paymentHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.PaymentProcessor.Handler>) () -> new com.dalveren.app.network.processors.PaymentProcessor.Handler());

  @Override
  public com.dalveren.app.network.processors.PaymentProcessor.Handler paymentHandler() {
    return paymentHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.ui.subaccount.data.store.SubAccountTokenStore> subAccountTokenStoreProvider = DoubleCheck.provider((Provider<com.dalveren.app.ui.subaccount.data.store.SubAccountTokenStore>) () -> new com.dalveren.app.ui.subaccount.data.store.SubAccountTokenStore());

  @Override
  public com.dalveren.app.ui.subaccount.data.store.SubAccountTokenStore subAccountTokenStore() {
    return subAccountTokenStoreProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.chat.ChatHistoryProcessor.Handler> chatHistoryHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.chat.ChatHistoryProcessor.Handler>) () -> new com.dalveren.app.network.processors.chat.ChatHistoryProcessor.Handler());

  @Override
  public com.dalveren.app.network.processors.chat.ChatHistoryProcessor.Handler chatHistoryHandler() {
    return chatHistoryHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.notification.CommentNotificationProcessor.Handler> commentNotificationHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.notification.CommentNotificationProcessor.Handler>) () -> new com.dalveren.app.network.processors.notification.CommentNotificationProcessor.Handler());

  @Override
  public com.dalveren.app.network.processors.notification.CommentNotificationProcessor.Handler commentNotificationHandler() {
    return commentNotificationHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.data.store.ContactStore> contactStoreLazy = DoubleCheck.provider((Provider<com.dalveren.app.data.store.ContactStore>) () -> new com.dalveren.app.data.store.ContactStore());

  @Override
  public com.dalveren.app.data.store.ContactStore contactStore() {
    return contactStoreLazy.get();
  }

  private final Provider<com.dalveren.app.domain.interactor.noti.NotificationInteractor> notificationInteractorProvider = DoubleCheck.provider((Provider<com.dalveren.app.domain.interactor.noti.NotificationInteractor>) () -> new com.dalveren.app.domain.interactor.noti.NotificationInteractor());

  @Override
  public com.dalveren.app.domain.interactor.noti.NotificationInteractor notificationInteractor() {
    return notificationInteractorProvider.get();
  }

  private final Provider<com.dalveren.app.application.lifecycle.LifecycleManager> lifecycleManagerProvider = DoubleCheck.provider((Provider<com.dalveren.app.application.lifecycle.LifecycleManager>) () -> new com.dalveren.app.application.lifecycle.LifecycleManager());

  @Override
  public com.dalveren.app.application.lifecycle.LifecycleManager lifecycleManager() {
    return lifecycleManagerProvider.get();
  }

  private final Provider<com.dalveren.app.ui.subaccount.domain.chatroom.ChatRoomSyncInteractor> chatRoomSyncInteractorProvider = DoubleCheck.provider((Provider<com.dalveren.app.ui.subaccount.domain.chatroom.ChatRoomSyncInteractor>) () -> new com.dalveren.app.ui.subaccount.domain.chatroom.ChatRoomSyncInteractor());

  @Override
  public com.dalveren.app.ui.subaccount.domain.chatroom.ChatRoomSyncInteractor chatRoomSyncInteractor() {
    return chatRoomSyncInteractorProvider.get();
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.store.UnreadConvStore subAccountUnreadStore() {
    return subAccountUnreadStoreProvider.get();
  }

  private final Provider<com.dalveren.app.network.http.api.TrackingApi> trackingApiProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.http.api.TrackingApi>) () -> retrofitProvider.get().create(com.dalveren.app.network.http.api.TrackingApi.class));

  @Override
  public com.dalveren.app.network.http.api.TrackingApi trackingApi() {
    return trackingApiProvider.get();
  }

  @Override
  public ChatBadgeResyncManager chatManager() {
    return managerProvider.get();
  }

  @Override
  public com.dalveren.app.network.http.api.CoinApi coinApi() {
    return coinApiProvider.get();
  }

  private final Provider<com.dalveren.app.domain.interactor.noti.NotificationSyncInteractor> notificationSyncInteractorProvider = DoubleCheck.provider((Provider<com.dalveren.app.domain.interactor.noti.NotificationSyncInteractor>) () -> new com.dalveren.app.domain.interactor.noti.NotificationSyncInteractor());

  @Override
  public com.dalveren.app.domain.interactor.noti.NotificationSyncInteractor notificationSyncInteractor() {
    return notificationSyncInteractorProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.notification.RatingNotificationProcessor.Handler> ratingNotificationHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.notification.RatingNotificationProcessor.Handler>) () -> new com.dalveren.app.network.processors.notification.RatingNotificationProcessor.Handler());

  @Override
  public com.dalveren.app.network.processors.notification.RatingNotificationProcessor.Handler ratingNotificationHandler() {
    return ratingNotificationHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.react.processor.ReactFileProcessor.Handler> reactFileHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.react.processor.ReactFileProcessor.Handler>) () -> new com.dalveren.app.react.processor.ReactFileProcessor.Handler());

  @Override
  public com.dalveren.app.react.processor.ReactFileProcessor.Handler reactFileHandler() {
    return reactFileHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.util.ScreenHelper> screenHelperProvider = DoubleCheck.provider((Provider<com.dalveren.app.util.ScreenHelper>) () -> new com.dalveren.app.util.ScreenHelper());

  @Override
  public com.dalveren.app.util.ScreenHelper screenHelper() {
    return screenHelperProvider.get();
  }

  private final Provider<com.dalveren.app.web.processor.WebBridgeProcessor.Handler> webBridgeHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.web.processor.WebBridgeProcessor.Handler>) () -> new com.dalveren.app.web.processor.WebBridgeProcessor.Handler());

  @Override
  public com.dalveren.app.web.processor.WebBridgeProcessor.Handler webBridgeHandler() {
    return webBridgeHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.react.modules.app.data.ReactAppDataHelper> reactAppDataHelperProvider = DoubleCheck.provider((Provider<com.dalveren.app.react.modules.app.data.ReactAppDataHelper>) () -> new com.dalveren.app.react.modules.app.data.ReactAppDataHelper());

  @Override
  public com.dalveren.app.react.modules.app.data.ReactAppDataHelper reactAppDataHelper() {
    return reactAppDataHelperProvider.get();
  }

  private final Provider<com.dalveren.app.util.tcp.TcpManager> tcpManagerProvider = DoubleCheck.provider((Provider<com.dalveren.app.util.tcp.TcpManager>) () -> new com.dalveren.app.util.tcp.TcpManager());

  @Override
  public com.dalveren.app.util.tcp.TcpManager tcpManager() {
    return tcpManagerProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.DeviceProcessor.Handler> deviceHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.DeviceProcessor.Handler>) () -> new com.dalveren.app.network.processors.DeviceProcessor.Handler());

  @Override
  public com.dalveren.app.network.processors.DeviceProcessor.Handler deviceHandler() {
    return deviceHandlerProvider.get();
  }

  @Override
  public com.dalveren.app.util.LocaleHelper localeHelper() {
    return com.dalveren.app.util.LocaleHelper.INSTANCE;
  }

  private final Provider<com.dalveren.addon.firebase_perf.FirebasePerfTracker> firebasePerfTrackerProvider = DoubleCheck.provider((Provider<com.dalveren.addon.firebase_perf.FirebasePerfTracker>) () -> new com.dalveren.addon.firebase_perf.FirebasePerfTracker());

  @Override
  public com.dalveren.addon.firebase_perf.FirebasePerfTracker firebasePerfTracker() {
    return firebasePerfTrackerProvider.get();
  }

  @Override
  public synchronized com.dalveren.app.util.datastore.KeyValueStore keyValueStore() {
    if (keyValueStoreProvider == null) {
      keyValueStoreProvider = DoubleCheck.provider((Provider<com.dalveren.app.util.datastore.KeyValueStore>) () -> new com.dalveren.app.util.datastore.KeyValueStore());
    }
    return keyValueStoreProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.notification.LiveNotificationProcessor.Handler> liveNotificationHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.notification.LiveNotificationProcessor.Handler>) () -> new com.dalveren.app.network.processors.notification.LiveNotificationProcessor.Handler());

  @Override
  public com.dalveren.app.network.processors.notification.LiveNotificationProcessor.Handler liveNotificationHandler() {
    return liveNotificationHandlerProvider.get();
  }

  @Override
  public com.dalveren.app.network.http.api.ContactApi contactApi() {
    return contactApiProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.chat.ChatSendProcessor.ResponseHandler> chatSendResponseHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.chat.ChatSendProcessor.ResponseHandler>) () -> new com.dalveren.app.network.processors.chat.ChatSendProcessor.ResponseHandler());

  @Override
  public com.dalveren.app.network.processors.chat.ChatSendProcessor.ResponseHandler chatSendResponseHandler() {
    return chatSendResponseHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.network.http.api.RatingApi> ratingApiProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.http.api.RatingApi>) () -> retrofitProvider.get().create(com.dalveren.app.network.http.api.RatingApi.class));

  @Override
  public com.dalveren.app.network.http.api.RatingApi ratingApi() {
    return ratingApiProvider.get();
  }

  private final Provider<com.dalveren.app.react.processor.ReactTrackingProcessor.Handler> reactTrackingHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.react.processor.ReactTrackingProcessor.Handler>) () -> new com.dalveren.app.react.processor.ReactTrackingProcessor.Handler());

  @Override
  public com.dalveren.app.react.processor.ReactTrackingProcessor.Handler reactTrackingHandler() {
    return reactTrackingHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.order.OrderCountProcessor.Handler> orderCountHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.order.OrderCountProcessor.Handler>) () -> new com.dalveren.app.network.processors.order.OrderCountProcessor.Handler());

  @Override
  public com.dalveren.app.network.processors.order.OrderCountProcessor.Handler orderCountHandler() {
    return orderCountHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.ui.subaccount.data.network.processors.SubAccountHistoryProcessor> subAccountHistoryProcessorProvider = DoubleCheck.provider((Provider<com.dalveren.app.ui.subaccount.data.network.processors.SubAccountHistoryProcessor>) () -> new com.dalveren.app.ui.subaccount.data.network.processors.SubAccountHistoryProcessor());

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountHistoryProcessor subAccountHistoryProcessor() {
    return subAccountHistoryProcessorProvider.get();
  }

  private final Provider<com.dalveren.app.ui.subaccount.domain.chatroom.ChatRoomLoadInteractor> chatRoomLoadInteractorProvider = DoubleCheck.provider((Provider<com.dalveren.app.ui.subaccount.domain.chatroom.ChatRoomLoadInteractor>) () -> new com.dalveren.app.ui.subaccount.domain.chatroom.ChatRoomLoadInteractor());

  @Override
  public com.dalveren.app.ui.subaccount.domain.chatroom.ChatRoomLoadInteractor chatRoomLoadInteractor() {
    return chatRoomLoadInteractorProvider.get();
  }

  private final Provider<com.dalveren.app.domain.interactor.UpdateInteractor> updateInteractorProvider = DoubleCheck.provider((Provider<com.dalveren.app.domain.interactor.UpdateInteractor>) () -> new com.dalveren.app.domain.interactor.UpdateInteractor());

  @Override
  public com.dalveren.app.domain.interactor.UpdateInteractor updateInteractor() {
    return updateInteractorProvider.get();
  }

  @Override
  public com.dalveren.app.util.product.ProductHelper productHelper() {
    return productHelperProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.notification.FeedNotificationProcessor.Handler> feedNotificationHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.notification.FeedNotificationProcessor.Handler>) () -> new com.dalveren.app.network.processors.notification.FeedNotificationProcessor.Handler());

  @Override
  public com.dalveren.app.network.processors.notification.FeedNotificationProcessor.Handler feedNotificationHandler() {
    return feedNotificationHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.ui.subaccount.data.store.SubAccountDraftStore> subAccountDraftStoreProvider = DoubleCheck.provider((Provider<com.dalveren.app.ui.subaccount.data.store.SubAccountDraftStore>) () -> new com.dalveren.app.ui.subaccount.data.store.SubAccountDraftStore());

  @Override
  public com.dalveren.app.ui.subaccount.data.store.SubAccountDraftStore subAccountDraftStore() {
    return subAccountDraftStoreProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.notification.order.OrderUpdateProcessor> orderUpdateHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.notification.order.OrderUpdateProcessor>) () -> new com.dalveren.app.network.processors.notification.order.OrderUpdateProcessor());

  @Override
  public com.dalveren.app.network.processors.notification.order.OrderUpdateProcessor orderUpdateHandler() {
    return orderUpdateHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.NotificationSettingProcessor.Handler> notificationSettingHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.NotificationSettingProcessor.Handler>) () -> new com.dalveren.app.network.processors.NotificationSettingProcessor.Handler());

  @Override
  public com.dalveren.app.network.processors.NotificationSettingProcessor.Handler notificationSettingHandler() {
    return notificationSettingHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.domain.interactor.chat.LoadChatInteractor> loadChatInteractorProvider = DoubleCheck.provider((Provider<com.dalveren.app.domain.interactor.chat.LoadChatInteractor>) () -> new com.dalveren.app.domain.interactor.chat.LoadChatInteractor());

  @Override
  public com.dalveren.app.domain.interactor.chat.LoadChatInteractor loadChatInteractor() {
    return loadChatInteractorProvider.get();
  }

  private final Provider<com.dalveren.app.network.http.api.LiveApi> liveApiProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.http.api.LiveApi>) () -> retrofitProvider.get().create(com.dalveren.app.network.http.api.LiveApi.class));

  @Override
  public com.dalveren.app.network.http.api.LiveApi liveApi() {
    return liveApiProvider.get();
  }

  private final Provider<com.dalveren.app.data.store.MeStore> meStoreProvider = DoubleCheck.provider((Provider<com.dalveren.app.data.store.MeStore>) () -> new com.dalveren.app.data.store.MeStore());

  @Override
  public com.dalveren.app.data.store.MeStore meStore() {
    return meStoreProvider.get();
  }

  private final Provider<com.dalveren.app.data.store.HomeStore> homeStoreProvider = DoubleCheck.provider((Provider<com.dalveren.app.data.store.HomeStore>) () -> new com.dalveren.app.data.store.HomeStore());

  @Override
  public com.dalveren.app.data.store.HomeStore homeStore() {
    return homeStoreProvider.get();
  }

  private final Provider<com.dalveren.app.react.processor.ReactBridgeProcessor.Handler> reactBridgeHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.react.processor.ReactBridgeProcessor.Handler>) () -> new com.dalveren.app.react.processor.ReactBridgeProcessor.Handler());

  @Override
  public com.dalveren.app.react.processor.ReactBridgeProcessor.Handler reactBridgeHandler() {
    return reactBridgeHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.chat.ChatProcessor.ResponseHandler> chatResponseHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.chat.ChatProcessor.ResponseHandler>) () -> new com.dalveren.app.network.processors.chat.ChatProcessor.ResponseHandler());

  @Override
  public com.dalveren.app.network.processors.chat.ChatProcessor.ResponseHandler chatResponseHandler() {
    return chatResponseHandlerProvider.get();
  }

  private final Provider<com.dalveren.app.network.processors.notification.ItemNotificationProcessor.Handler> itemNotificationHandlerProvider = DoubleCheck.provider((Provider<com.dalveren.app.network.processors.notification.ItemNotificationProcessor.Handler>) () -> new com.dalveren.app.network.processors.notification.ItemNotificationProcessor.Handler());

  @Override
  public com.dalveren.app.network.processors.notification.ItemNotificationProcessor.Handler itemNotificationHandler() {
    return itemNotificationHandlerProvider.get();
  }

  /** The biz-chat store and a new file config, as ReactComponentImpl.injectBizChatMessageJob. */
  @Override
  public void injectBizChatMessageJob(com.dalveren.app.util.jobs.BizChatMessageJob job) {
    job.bizChatStore = getBizChatStore();
    job.fileConfig = new com.dalveren.app.util.file.FileConfig(Objects.requireNonNull(appComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public void injectBizChatSyncJob(com.dalveren.app.util.jobs.BizChatSyncJob job) {
    job.bizChatStore = getBizChatStore();
    job.fileConfig = new com.dalveren.app.util.file.FileConfig(Objects.requireNonNull(appComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /** The chat store, a new draft store, the user and a new file config, as ReactComponentImpl.injectChatSendJob. */
  @Override
  public void injectChatSendJob(com.dalveren.app.util.jobs.ChatSendJob job) {
    job.chatStore = chatStore();
    job.draftStore = new com.dalveren.app.data.store.DraftStore();
    job.userInfo = userInfo();
    job.fileConfig = new com.dalveren.app.util.file.FileConfig(Objects.requireNonNull(appComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /** As ReactComponentImpl.injectSubAccountMessageJob: a new helper and repository per job. */
  @Override
  public void injectSubAccountMessageJob(com.dalveren.app.ui.subaccount.jobs.SubAccountMessageJob job) {
    job.conversationStore = getSubAccountConversationStore();
    job.fileConfig = new com.dalveren.app.util.file.FileConfig(Objects.requireNonNull(appComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method"));
    job.subAccountHelper = new com.dalveren.app.ui.subaccount.helper.SubAccountHelper(subAccountStore(), subAccountUserStore());
    job.messageRepository = new com.dalveren.app.ui.subaccount.data.store.SubAccountMessageRepository(subAccountStore(), getSubAccountMessageStore());
    job.eventBus = Objects.requireNonNull(appComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.application.SessionTracker sessionTracker() {
    return Objects.requireNonNull(appComponent.sessionTracker(), "Cannot return null from a non-@Nullable component method");
  }

  private final Provider<com.dalveren.app.data.store.InAppStateStore> inAppStateStoreProvider = DoubleCheck.provider((Provider<com.dalveren.app.data.store.InAppStateStore>) () ->
      new com.dalveren.app.data.store.InAppStateStore(ShopeeApplication.getPreferences("inapp_state_" + userInfo().getUserId())));

  @Override
  public com.dalveren.app.data.store.InAppStateStore getInAppStateStore() {
    return inAppStateStoreProvider.get();
  }

  private final Provider<com.dalveren.app.data.store.ImageSearchStore> imageSearchStoreProvider = DoubleCheck.provider((Provider<com.dalveren.app.data.store.ImageSearchStore>) com.dalveren.app.data.store.ImageSearchStore::new);

  @Override
  public com.dalveren.app.data.store.ImageSearchStore getImageSearchStore() {
    return imageSearchStoreProvider.get();
  }
}
