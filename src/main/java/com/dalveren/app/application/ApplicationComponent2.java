/*
 * Declares the accessors through which callers obtain app-wide objects: HTTP API interfaces,
 * persistent stores, addons, network and job machinery. Only signatures appear here, so nothing in
 * this interface says whether a call returns a shared instance or a new one. The Provider classes
 * in this package that build several of these same types do settle that for their own type, and
 * many of them create a new object on every get. Several return types share a simple name across
 * packages, such as three different DataStore types and two event buses, so keep the fully
 * qualified names when wiring or adding an accessor.
 */
package com.dalveren.app.application;

import com.path.android.jobqueue.JobManager;
import com.dalveren.addon.phonenumber.PhoneNumberAddon;
import com.dalveren.app.data.store.RegionConfigStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.ShareConfigStore;
import com.dalveren.app.data.store.theme.ThemeStore;
import com.dalveren.app.data.viewmodel.noti.ActionRequiredDeleteCache;
import com.dalveren.app.react.modules.app.data.RnConfigProvider;

import okhttp3.OkHttpClient;

public interface ApplicationComponent2 {
    /**
     * ToolTipConfigStoreProvider builds a ToolTipStore over a DataStore named "tool_tip_config".
     * That store is created with appDataStore(), so the config must be available first.
     */
    com.dalveren.app.data.store.ToolTipStore toolTipStore();

    com.dalveren.app.ui.subaccount.data.network.ConversationApi subAccountApi();

    /**
     * PrinterProvider, the provider in this package for this type, allocates a new instance per
     * call, so two calls through it yield different objects.
     */
    com.dalveren.addon.printer.PrinterConfig printerAddon();

    com.dalveren.app.network.tracking.NetworkTracker trackingManager();

    /**
     * JobInjector and JobLogger in this package implement the injector and logger interfaces of
     * the same job-queue library that JobManager comes from.
     */
    JobManager jobManager();

    com.dalveren.core.filestorage.FileStorage fileStorage();

    com.dalveren.addon.filepicker.FilePickerBase filePickerAddon();

    com.dalveren.addon.statusbar.StatusBarModule statusBarAddon();

    com.dalveren.addon.location.LocationCallback locationAddon();

    com.dalveren.app.data.store.DeviceStore deviceStore();

    com.dalveren.app.data.store.ForcedMeCacheStore forcedMeCacheStore();

    com.ixtefen.sticker.StickerRepository stickerRepository();

    com.dalveren.app.util.ClientStatsSyncManager commonUtils();

    com.dalveren.app.data.store.NotiSoundConfigStore notiSoundConfigStore();

    com.dalveren.libdeviceinfo.DeviceInfoFactory deviceInfoFactory();

    /**
     * InternalApiProvider and ShopeeApiProvider2 both take a Provider of this Retrofit type; the
     * first creates ChatApi from it directly, the second from a rebuilt copy with another base
     * URL.
     */
    retrofit2.Retrofit retrofit();

    com.dalveren.app.network.http.api.HomepageApi homepageApi();

    com.dalveren.addon.clipboard.ClipboardModule clipboardAddon();

    com.dalveren.app.network.http.api.ServiceApi serviceApi();

    com.dalveren.addon.layoutinspector.LayoutInspectorConfig layoutInspectorAddon();

    com.dalveren.app.network.http.api.AuthApi authApi();

    com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore whatsappAuthStore();

    com.dalveren.app.network.http.api.ShopApi shopApi();

    com.dalveren.app.network.http.api.NotificationSoundApi notificationSoundApi();

    com.dalveren.app.network.http.api.ConfigApi configApi();

    com.dalveren.app.data.store.ForbiddenZoneStore forbiddenZoneStore();

    com.dalveren.app.network.http.api.BroadcastApi broadcastApi();

    com.dalveren.app.network.http.api.OrderApi orderApi();

    /**
     * PhoneNumberProvider builds this type from fixed mall URL arguments and false as its last
     * constructor argument, so every instance it makes is configured the same way.
     */
    PhoneNumberAddon phoneNumberAddon();

    com.dalveren.addon.firebasetracker.FirebaseTrackerModule firebaseTrackerAddon();

    SettingConfigStore settingConfigStore();

    ShopeeApplication shopeeApplication();

    com.dalveren.addon.filepreview.FilePreviewModule filePreviewAddon();

    /**
     * FirebaseIdProvider returns a new FirebaseIdImpl for this type on each get.
     */
    com.dalveren.addon.firebaseid.FirebaseIdModule firebaseIdAddon();

    com.dalveren.app.data.store.bottomtabbar.BottomTabBarMessageStore bottomTabBarStore();

    com.dalveren.app.data.store.DeviceListStore deviceListStore();

    com.dalveren.addon.zenbedex.ZenbedexProviderHolder zenbedexAddon();

    com.dalveren.app.data.store.DeeplinkWhitelistStore deeplinkWhitelistStore();

    /**
     * ConstantsHolderProvider constructs a fresh ConstantsHolder with no arguments on each get.
     */
    com.dalveren.app.util.ConstantsHolder constantsHolder();

    com.dalveren.app.network.http.api.GeoAddressApi geoAddressApi();

    com.dalveren.app.data.store.PermissionStore permissionStore();

    /**
     * RegionConfigStoreProvider builds this from a provider of the same DataStore type that
     * appDataStore() returns, under the store name "region_config_store".
     */
    RegionConfigStore regionConfigStore();

    /**
     * This DataStore comes from the data.store package and is a different type from the
     * util.datastore DataStore returned by appDataStore().
     */
    com.dalveren.app.data.store.DataStore loginStore();

    /**
     * This is the DataStore type that RegionConfigStoreProvider and ToolTipConfigStoreProvider
     * receive as input to DataStoreFactory; the stores they wrap use yet another type,
     * core.datastore.DataStore.
     */
    com.dalveren.app.util.datastore.DataStore appDataStore();

    ShareConfigStore shareConfigStore();

    ActionRequiredDeleteCache actionRequiredDeleteCache();

    com.dalveren.app.data.store.DiskStatsStore diskStatsStore();

    com.dalveren.addon.logger.LoggerConfig loggerAddon();

    /**
     * FirebasePerfProvider returns a new module per call, and FirebasePerfServiceProvider calls
     * that module's factory to produce firebasePerfService().
     */
    com.dalveren.addon.firebase_perf.FirebasePerfModule firebasePerfAddon();

    com.dalveren.app.network.http.api.ApiService apiService();

    /**
     * ReactDataModuleProvider builds this from an EventBus of the same type as eventBus(), pulling
     * one from its provider per call.
     */
    RnConfigProvider rnConfigProvider();

    com.dalveren.addon.networkinfo.NetworkInfoConfig networkInfoAddon();

    com.dalveren.app.ui.home.helper.HomeDeviceHelper homeHelper();

    /**
     * ManagerProvider constructs this from the component's application field, with a new instance
     * on every get.
     */
    com.dalveren.app.manager.AegisEncryptor aegisEncryptor();

    com.dalveren.navigator.ActivityNavigatorHandler navigator();

    com.dalveren.plugins.chatinterface.product.ProductRepository productRepository();

    com.dalveren.addon.coinanimation.CoinAnimationBase coinAnimationAddon();

    com.dalveren.addon.digitalsignature.DigitalSignatureComponent digitalSignatureAddon();

    com.dalveren.addon.toast.ToastModule toastAddon();

    com.dalveren.plugins.chatinterface.shopuserdetail.ShopUserDetailProvider shopUserDetailProvider();

    com.dalveren.app.network.http.api.ClientApi clientApi();

    com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutRepository messageShortcutRepository();

    com.dalveren.addon.fileloader.FileLoaderConfig fileLoaderAddon();

    com.dalveren.addon.customeventfeatures.CustomEventFeaturesFactory customEventFeaturesAddon();

    com.dalveren.app.network.http.api.BottomTabApi bottomTabApi();

    com.dalveren.app.data.store.DeviceInfoPrefs deviceInfoPrefs();

    com.dalveren.plugins.chatinterface.product.ModelComponent productChatInterface();

    com.dalveren.addon.permissions.impl.PermissionServiceImpl permissionsAddon();

    com.dalveren.plugins.chatinterface.itemsnapshot.ItemSnapshotRepository itemSnapshotRepository();

    com.dalveren.app.data.store.AuthPrefs authPrefs();

    com.dalveren.plugins.chatinterface.offer.OfferManager offerManager();

    com.dalveren.app.data.store.UserLoginStore userLoginStore();

    com.dalveren.app.ui.home.native_home.compzip.ComponentCacheStore compZipHome();

    com.dalveren.sharing.Sharing sharing();

    com.dalveren.app.inappupdate.InAppUpdateApi inAppUpdateManager();

    com.dalveren.addon.actionsheet.ActionSheetConfig actionSheetAddon();

    com.dalveren.app.data.ChatUnreadCounter chatUnreadCounter();

    com.dalveren.app.ui.base.ActivityLifecycleTracker baseUiModule();

    com.dalveren.addon.installedchecker.InstalledCheckerConfig installedCheckerAddon();

    com.dalveren.app.util.CrashReporter crashReporter();

    OkHttpClient okHttpClient();

    com.renvemex.network.app.client.TcpRetryTimer tcpRetryTimer();

    com.dalveren.app.manager.ServerUrlManager serverUrlManager();

    com.dalveren.app.util.DiskSpeedTester diskSpeedTester();

    com.dalveren.app.network.http.api.ChatPacketApi chatPacketApi();

    com.dalveren.arch.network.store.NetworkDataStore networkStore();

    com.dalveren.app.util.NetworkState networkState();

    /**
     * ShopeeApiProvider2 produces this interface from a copy of the injected Retrofit whose base
     * URL is replaced by the first entry of AppConstants.urls.
     */
    com.dalveren.app.network.http.api.CartApi cartApi();

    /**
     * UiEventBusProvider creates a new bus per get, and this type is separate from the EventBus
     * returned by eventBus().
     */
    com.dalveren.app.util.UiEventBus uiEventBus();

    com.dalveren.arch.network.NetworkManager networkManager();

    com.dalveren.app.application.lifecycle.LifecycleDispatcher lifecycleDispatcher();

    com.dalveren.app.util.EventBus eventBus();

    /**
     * InternalApiProvider creates this interface straight from the injected Retrofit, keeping that
     * Retrofit's own base URL.
     */
    com.dalveren.app.network.http.api.ChatApi chatApi();

    com.dalveren.addon.notify.bridge.NotifyConfig notifyBridgeAddon();

    com.dalveren.addon.application.ApplicationProvider applicationProvider();

    com.dalveren.addon.application.ApplicationModule2 applicationAddon();

    com.dalveren.app.util.TimeUtil timeUtil();

    com.dalveren.addon.bitracker.BiTrackerModule biTrackerAddon();

    ThemeStore themeStore();

    com.dalveren.app.react.modules.app.data.AttributionDataStore reactAppData();

    com.dalveren.app.util.tcp.TcpPinger tcpPinger();

    /**
     * FirebasePerfServiceProvider obtains this by passing the component's application to the
     * factory of a FirebasePerfModule, the type firebasePerfAddon() returns.
     */
    com.dalveren.addon.firebase_perf.FirebasePerfService firebasePerfService();

    com.dalveren.addon.screen.DeviceScreenPackageDeps screenAddon();

    com.dalveren.inappupdate.store.InAppUpdateStore inAppUpdateStore();

    com.dalveren.addon.asyncstorage.AsyncStorageAddon asyncStorageAddon();

    com.dalveren.addon.file.BaseFileHandler fileAddon();

    com.dalveren.app.network.http.api.DataApi dataApi();

    com.dalveren.marketplacecomponents.core.FeatureComponentContext featureComponentContext();

    com.dalveren.addon.share.ShareHelper shareAddon();

    com.dalveren.app.data.store.PushMessageToFetchStore pushMessageToFetchStore();

    com.dalveren.app.data.store.LocalCacheStore localCacheStore();

    com.dalveren.core.datastore.DataStoreManager dataStoreManager();

    com.dalveren.plugins.accountfacade.store.AccountStore accountStore();

    com.dalveren.app.ui.base.UiBaseService uiBaseService();

    com.dalveren.app.ui.subaccount.data.network.SubAccountNetworkClient subAccountNetworkClient();

    com.dalveren.app.application.ApplicationState applicationState();

    com.dalveren.app.util.datastore.KeyValueStore keyValueStore();
}
