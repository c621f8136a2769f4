/*
 * Wires the objects that web-page screens, their views and their JavaScript bridge modules need.
 * It combines an ActivityHolder for activity-level objects with a UserComponent for user-level
 * ones. The constructor builds a graph of Provider fields once: fields wrapped in
 * DoubleCheck.provider hand out one shared instance per component, while the nested Provider
 * classes and the inject methods call UserComponent getters again on every use. Each inject method
 * fills the public fields of one target type, checks every UserComponent result for null and
 * throws NullPointerException on the first null; the build helpers construct new interactor and
 * helper objects on each call. A component is obtained only through Builder, which must be given
 * both parts before build().
 */
package com.dalveren.app.ui.webview;

import android.app.Activity;

import com.path.android.jobqueue.JobManager;
import com.dalveren.addon.actionsheet.ActionSheetConfig;
import com.dalveren.addon.application.ApplicationModule2;
import com.dalveren.addon.authentication.AuthenticationModule;
import com.dalveren.addon.biometricauth.BiometricAuthModule;
import com.dalveren.addon.bitracker.BiTrackerModule;
import com.dalveren.addon.clipboard.ClipboardModule;
import com.dalveren.addon.coinanimation.CoinAnimationBase;
import com.dalveren.addon.contactpicker.ContactPickerModule2;
import com.dalveren.addon.databridge.DataBridgeFactory;
import com.dalveren.addon.datapoint.DataPointModule;
import com.dalveren.addon.datastore.DataStoreComponent;
import com.dalveren.addon.digitalsignature.DigitalSignatureComponent;
import com.dalveren.addon.file.BaseFileHandler;
import com.dalveren.addon.filedownloader.FileDownloaderModule;
import com.dalveren.addon.fileloader.FileLoaderConfig;
import com.dalveren.addon.filepicker.FilePickerBase;
import com.dalveren.addon.filepreview.FilePreviewModule;
import com.dalveren.addon.firebase_perf.FirebasePerfModule;
import com.dalveren.addon.firebase_perf.FirebasePerfService;
import com.dalveren.addon.firebaseid.FirebaseIdModule;
import com.dalveren.addon.firebasetracker.FirebaseTrackerModule;
import com.dalveren.addon.imagepicker.ImagePickerConfig;
import com.dalveren.addon.inappupdate.InAppUpdateDependencies;
import com.dalveren.addon.installedchecker.InstalledCheckerConfig;
import com.dalveren.addon.layoutinspector.LayoutInspectorConfig;
import com.dalveren.addon.location.LocationConfig;
import com.dalveren.addon.logger.LoggerConfig;
import com.dalveren.addon.mediabrowser.MediaBrowserModule;
import com.dalveren.addon.modeldownloader.ModelDownloaderModule2;
import com.dalveren.addon.networkinfo.NetworkInfoConfig;
import com.dalveren.addon.notify.bridge.NotifyConfig;
import com.dalveren.addon.permissions.PermissionsConfig;
import com.dalveren.addon.permissions.PermissionsService;
import com.dalveren.addon.permissions.impl.PermissionServiceImpl;
import com.dalveren.addon.printer.PrinterConfig;
import com.dalveren.addon.progress.ProgressModule;
import com.dalveren.addon.screen.DeviceScreenPackageDeps;
import com.dalveren.addon.screenshot.ScreenshotModule;
import com.dalveren.addon.shake.ShakeComponent;
import com.dalveren.addon.share.ShareHelper;
import com.dalveren.addon.statusbar.StatusBarModule;
import com.dalveren.addon.toast.ToastModule;
import com.dalveren.addon.zenbedex.ZenbedexProviderHolder;
import com.dalveren.addon.userinfo.UserInfoModule;
import com.dalveren.app.activity.ActionBarProvider;
import com.dalveren.app.activity.ActivityContextProvider;
import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.activity.ActivityProvider;
import com.dalveren.app.activity.ApiHelperProvider;
import com.dalveren.app.activity.BridgeJsonProvider;
import com.dalveren.app.activity.ChatPanelProvider;
import com.dalveren.app.activity.CommonViewProvider;
import com.dalveren.app.activity.InAppUpdateAddonProvider;
import com.dalveren.app.activity.InAppUpdateHomeProvider;
import com.dalveren.app.activity.MainAppProvider;
import com.dalveren.app.activity.PermissionRequestProvider;
import com.dalveren.app.activity.RegionConfigProvider;
import com.dalveren.app.activity.ShadowContainerProvider;
import com.dalveren.app.activity.TrackingV3Provider;
import com.dalveren.app.activity.WebBridgeProvider;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
import com.dalveren.app.data.store.ChatMessageStore;
import com.dalveren.app.data.store.ChatP2PStore;
import com.dalveren.app.data.store.ChatSettingsStore;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.PermissionStore;
import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.data.store.RegionConfigStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.ShareConfigStore;
import com.dalveren.app.data.store.UserShopInfoStore;
import com.dalveren.app.data.viewmodel.MeCounter;
import com.dalveren.app.domain.interactor.AddToCartInteractor;
import com.dalveren.app.domain.interactor.ChatTrackingInteractor;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.OfferInteractor;
import com.dalveren.app.domain.interactor.ProductInteractor;
import com.dalveren.app.domain.interactor.SaveChatSettingsInteractor;
import com.dalveren.app.domain.interactor.SaveImageInteractor;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.domain.interactor.chat.GetItemDetailInteractor2;
import com.dalveren.app.domain.interactor.offer.MakeOfferInteractor;
import com.dalveren.app.helper.ChatHelper;
import com.dalveren.app.helper.EvaluationChatHelper;
import com.dalveren.app.inappupdate.addon.InAppUpdateAddon;
import com.dalveren.app.inappupdate.impl.InAppUpdateHandler;
import com.dalveren.app.manager.LoginPrefs;
import com.dalveren.app.network.http.api.ApiHelper;
import com.dalveren.app.network.http.api.CartApi;
import com.dalveren.app.network.http.api.ChatPacketApi;
import com.dalveren.app.network.http.api.UserApi;
import com.dalveren.app.react.modules.ui.product.AddToCartPresenter;
import com.dalveren.app.tracking.TrackingHelper;
import com.dalveren.app.tracking.TrackingManager;
import com.dalveren.app.tracking.trackingv3.BiTracker;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.actionbar.ActionBarView;
import com.dalveren.app.ui.base.ActivityLifecycleTracker;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.app.ui.common.ContentViewChecker;
import com.dalveren.app.ui.common.DialogHelper;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.ShadowFrameLayout;
import com.dalveren.app.ui.common.TrackedView;
import com.dalveren.app.ui.common.buy.AddCartPanelData;
import com.dalveren.app.ui.common.buy.BuyActionHandler;
import com.dalveren.app.ui.filepreview.DownloadPresenter;
import com.dalveren.app.ui.filepreview.FilePreviewActivity;
import com.dalveren.app.ui.filepreview.FilePreviewView;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.product.scam.ScamPopupContainer;
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.ChatMessageProtoHelper;
import com.dalveren.app.ui.tracklog.TrackLogModule;
import com.dalveren.app.ui.webview.simpleweb.SimpleWebBaseActivity;
import com.dalveren.app.ui.webview.simpleweb.SimpleWebBaseView;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.AppPathHelper;
import com.dalveren.app.util.ChatToastHelper;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkState;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.app.util.redirect.RedirectHandler;
import com.dalveren.app.util.redirect.RedirectHandlerFactory;
import com.dalveren.app.web.bridge.BaseBridgeModule;
import com.dalveren.app.web.bridge.WebBridge;
import com.dalveren.app.web.bridge.modules.NavigateModule2;
import com.dalveren.app.web.bridge.modules.SimpleBridgeModule;
import com.dalveren.app.web.bridge.modules.WebBridgeModule;
import com.dalveren.app.web.bridge.modules.WebModule;
import com.dalveren.app.web2.WebPageActivity;
import com.dalveren.app.web2.WebPageBaseView;
import com.dalveren.app.web2.WebPageStateListener;
import com.dalveren.app.web2.bridge.navigate.JumpBridge;
import com.dalveren.app.web2.bridge.navigate.NavigateAppPathBridge;
import com.dalveren.app.web2.bridge.navigate.NavigateBridge;
import com.dalveren.core.filestorage.FileStorage;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.navigator.ActivityNavigatorHandler;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.plugins.chatinterface.offer.OfferManager;
import com.dalveren.plugins.chatinterface.product.ModelComponent;
import com.dalveren.plugins.chatinterface.product.ProductRepository;
import com.dalveren.sharing.Sharing;
import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.web.sdk.bridge.internal.BridgeJson;

import javax.inject.Provider;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import okhttp3.OkHttpClient;

/**
 * Holds one graph of providers per instance, so an object wrapped in DoubleCheck is shared by
 * every injection made through the same component but never across two components. The constructor
 * is private, so builder().build() is the only way to get an instance.
 */
public final class WebViewComponentImpl implements WebPageComponent {
  /**
   * Source of every user-level object. Inject methods and build helpers call its getters directly
   * at each use rather than through a stored provider, so a getter that starts returning null
   * makes the next injection that needs it throw.
   */
  public final UserComponent appUserComponent;
  /**
   * Cached Navigator from MainAppProvider. It is the most widely read provider here: the activity
   * and container injections, WebPageView, the AddToCartPresenter, buildWebNavigator,
   * RedirectHandlerFactory and several small views all receive this one instance.
   */
  public Provider<Navigator> mainContextProvider;
  /**
   * Cached ActivityScope from ActivityContextProvider. WebPageView, WebPageBaseView,
   * AddCartPanelData, FilePreviewView (as its scope field), ActionBarView and EvaluationChatHelper
   * all receive it.
   */
  public Provider<ActivityScope> fragmentProvider;
  /**
   * Cached ShadowFrameLayout from ShadowContainerProvider. TrackedView and MaterialTabView both
   * receive this one object.
   */
  public Provider<ShadowFrameLayout> baseViewProvider;
  /**
   * This field and the next two are uncached, and in this class they are read only as inputs to
   * PermissionRequestProvider in the constructor.
   */
  public Provider<DataStore> userStoreProvider;
  public Provider<PermissionStore> storeProvider;
  public Provider<PermissionServiceImpl> permissionsImplProvider;
  public Provider<PermissionsService> permissionsProvider;
  /**
   * Cached Activity from ActivityProvider. It feeds InAppUpdateHomeProvider and is assigned to the
   * activity field of views and bridge modules, and to the AddToCartPresenter.
   */
  public Provider<Activity> activityProvider;
  /**
   * Uncached. Both InAppUpdateHomeProvider and InAppUpdateAddonProvider receive this provider
   * object.
   */
  public Provider<InAppUpdateStore> inAppUpdateStoreProvider;
  public Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider;
  /**
   * Cached handler. InAppUpdateAddonProvider receives this DoubleCheck wrapper, so the addon and
   * any other reader of this field work with a single handler.
   */
  public Provider<InAppUpdateHandler> inAppUpdateHandlerProvider;
  /**
   * Cached addon, returned by getInAppUpdateAddon(); repeated calls return the same object.
   */
  public Provider<InAppUpdateAddon> inAppUpdateAddonProvider;
  public Provider<ActionBar> actionBarProvider;
  /**
   * Cached LoadingOverlay from CommonViewProvider. The three activities, WebPageContainer and
   * WebPageView take it as loadingOverlay, and FilePreviewView takes the same object as
   * progressIndicator.
   */
  public Provider<LoadingOverlay> loadingOverlayProvider;
  /**
   * Supplies the EventBus from getEventBus(), uncached. Its only reader is ChatPanelProvider,
   * which builds the cached DialogHelper.
   */
  public Provider<EventBus> userDataProvider;
  /**
   * Cached DialogHelper built by ChatPanelProvider. The activity and container injections assign
   * it to both dialogHelper and commonDialogHelper, so after injection those two fields hold the
   * same object.
   */
  public Provider<DialogHelper> dialogHelperProvider;
  public Provider<SettingConfigStore> settingConfigStoreProvider;
  /**
   * Cached BiTracker. WebPageContainer receives it twice, as biTracker and as pageBiTracker.
   */
  public Provider<BiTracker> biTrackerProvider;
  public Provider<RegionConfigStore> regionConfigStoreProvider;
  public Provider<RegionConfig> regionConfigProvider;
  /**
   * Uncached Retrofit, read only by ApiHelperProvider.
   */
  public Provider<retrofit2.Retrofit> retrofitProvider;
  /**
   * Cached ApiHelper. WebModule is its only injection target in this class.
   */
  public Provider<ApiHelper> apiHelperProvider;
  /**
   * Uncached UserApi. WebBridgeModule wraps it in its own DoubleCheck.lazy, so the getter runs on
   * that module's first use and not during injection.
   */
  public Provider<UserApi> networkApiProvider;
  /**
   * Uncached ActivityNavigatorHandler from getNavigator(), used only as an input to
   * RedirectHandlerFactory. Inject methods that need the handler call getNavigator() directly.
   */
  public Provider<ActivityNavigatorHandler> navigatorProvider;
  /**
   * Stored without DoubleCheck. buildWebNavigator wraps it in a new Lazy on each call, so each
   * AppPathHelper resolves its own RedirectHandler at most once.
   */
  public Provider<RedirectHandler> redirectProvider;
  /**
   * From here through zenbedexModuleProvider, each field holds an uncached nested provider over
   * one UserComponent getter. In this class they are read only as arguments to
   * WebBridgeProvider.create and BridgeJsonProvider.create in the constructor.
   */
  public Provider<FirebaseIdModule> firebaseIdModuleProvider;
  public Provider<DeviceScreenPackageDeps> screenModuleProvider;
  public Provider<ToastModule> toastModuleProvider;
  public Provider<LoggerConfig> loggerModuleProvider;
  public Provider<PermissionsConfig> permissionsModuleProvider;
  public Provider<LayoutInspectorConfig> layoutInspectorModuleProvider;
  public Provider<CoinAnimationBase> coinAnimationModuleProvider;
  public Provider<FileDownloaderModule> fileDownloaderModuleProvider;
  public Provider<DataStoreComponent> dataStoreModuleProvider;
  public Provider<BaseFileHandler> fileModuleProvider;
  public Provider<Sharing> sharingProvider;
  public Provider<StatusBarModule> statusBarModuleProvider;
  public Provider<UserInfoModule> userInfoModuleProvider;
  public Provider<ClipboardModule> clipboardModuleProvider;
  public Provider<AuthenticationModule> authenticationModuleProvider;
  public Provider<BiTrackerModule> biTrackerModuleProvider;
  public Provider<FilePickerBase> filePickerModuleProvider;
  public Provider<FilePreviewModule> filePreviewModuleProvider;
  public Provider<BiometricAuthModule> biometricAuthModuleProvider;
  public Provider<DigitalSignatureComponent> digitalSignatureModuleProvider;
  public Provider<InAppUpdateDependencies> inAppUpdateModuleProvider;
  public Provider<FileLoaderConfig> fileLoaderModuleProvider;
  public Provider<LocationConfig> locationModuleProvider;
  public Provider<DataPointModule> dataPointModuleProvider;
  public Provider<FirebasePerfModule> firebasePerfModuleProvider;
  public Provider<ModelDownloaderModule2> modelDownloaderModuleProvider;
  public Provider<ScreenshotModule> screenshotModuleProvider;
  public Provider<ApplicationModule2> applicationProvider;
  public Provider<NetworkInfoConfig> networkInfoModuleProvider;
  public Provider<ActionSheetConfig> actionSheetModuleProvider;
  public Provider<ImagePickerConfig> imagePickerModuleProvider;
  public Provider<PrinterConfig> printerModuleProvider;
  public Provider<InstalledCheckerConfig> installedCheckerModuleProvider;
  public Provider<MediaBrowserModule> mediaBrowserModuleProvider;
  public Provider<ShareHelper> shareModuleProvider;
  public Provider<ContactPickerModule2> contactPickerModuleProvider;
  public Provider<DataBridgeFactory> dataBridgeModuleProvider;
  public Provider<FirebaseTrackerModule> firebaseTrackerModuleProvider;
  public Provider<ShakeComponent> shakeModuleProvider;
  public Provider<ProgressModule> progressModuleProvider;
  public Provider<ZenbedexProviderHolder> zenbedexModuleProvider;
  /**
   * Cached WebBridge built by WebBridgeProvider from the module providers. injectWebPresenter
   * reads it once and injectWebFragment reads it twice, once for the presenter and once for the
   * view field.
   */
  public Provider<WebBridge> progressBridgeProvider;
  /**
   * Appears in both bridge argument lists, but at different positions: last of 42 for WebBridge,
   * twelfth of 40 for BridgeJson.
   */
  public Provider<NotifyConfig> notifyBridgeProvider;
  /**
   * Cached BridgeJson.Handler from BridgeJsonProvider. WebPageActivity is its only injection
   * target and receives it as webBridgeBuilder.
   */
  public Provider<BridgeJson.Handler> bridgeJsonHandlerProvider;
  /**
   * The order of assignments matters. Each line that passes a provider field must run after that
   * field is assigned, because an unassigned field is still null. The null would be captured, and
   * the failure would appear only later, when some get() reaches it. DoubleCheck.provider keeps
   * the first value that get() returns and hands that same value back on every later call.
   */
  private WebViewComponentImpl(ActivityHolder activityComponent, UserComponent appUserComponent) {
    this.appUserComponent = appUserComponent;
    this.mainContextProvider = DoubleCheck.provider(new MainAppProvider(activityComponent));
    this.fragmentProvider = DoubleCheck.provider(new ActivityContextProvider(activityComponent));
    this.baseViewProvider = DoubleCheck.provider(new ShadowContainerProvider(activityComponent));
    this.userStoreProvider = new UserStoreProvider(appUserComponent);
    this.storeProvider = new ShareStoreProvider(appUserComponent);
    this.permissionsImplProvider = new PermissionsImplProvider(appUserComponent);
    // The PermissionsService is cached here. getPermissionsAddon(), the WebPagePresenter,
    // WebPageView and WebViewFileChooser therefore all get the same instance. Its DataStore,
    // PermissionStore and PermissionServiceImpl inputs are passed as providers, not values, so
    // when they are fetched is up to PermissionRequestProvider.
    this.permissionsProvider = DoubleCheck.provider(new PermissionRequestProvider(activityComponent, userStoreProvider, storeProvider, permissionsImplProvider));
    // Must be assigned before InAppUpdateHomeProvider receives it three lines down.
    this.activityProvider = DoubleCheck.provider(new ActivityProvider(activityComponent));
    this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(appUserComponent);
    this.activityLifecycleTrackerProvider = new BaseViewProvider(appUserComponent);
    // Built from the cached Activity, the InAppUpdateStore provider and the
    // ActivityLifecycleTracker provider, and then cached, so this component holds a single
    // handler.
    this.inAppUpdateHandlerProvider = DoubleCheck.provider(new InAppUpdateHomeProvider(activityComponent, activityProvider, inAppUpdateStoreProvider, activityLifecycleTrackerProvider));
    // Receives the cached handler wrapper, so this line has to follow the handler's. Moving it
    // above that line would pass null.
    this.inAppUpdateAddonProvider = DoubleCheck.provider(new InAppUpdateAddonProvider(activityComponent, inAppUpdateHandlerProvider, inAppUpdateStoreProvider));
    this.actionBarProvider = DoubleCheck.provider(new ActionBarProvider(activityComponent));
    this.loadingOverlayProvider = DoubleCheck.provider(new CommonViewProvider(activityComponent));
    this.userDataProvider = new UserDataProvider(appUserComponent);
    // ChatPanelProvider gets the activity holder and the uncached EventBus provider, and its
    // result is cached here.
    this.dialogHelperProvider = DoubleCheck.provider(new ChatPanelProvider(activityComponent, userDataProvider));
    this.settingConfigStoreProvider = new SettingConfigStoreProvider(appUserComponent);
    // Built once per component from SettingConfigStore. WebPageActivity, FilePreviewActivity,
    // SimpleWebBaseActivity, WebPageContainer and AddCartPanelData all get this instance.
    this.biTrackerProvider = DoubleCheck.provider(new TrackingV3Provider(activityComponent, settingConfigStoreProvider));
    this.regionConfigStoreProvider = new RegionConfigStoreProvider(appUserComponent);
    // AddCartPanelData receives the one RegionConfig kept after the first get(). Later injections
    // do not go back to the store through this provider.
    this.regionConfigProvider = DoubleCheck.provider(new RegionConfigProvider(activityComponent, regionConfigStoreProvider));
    this.retrofitProvider = new RetrofitProvider(appUserComponent);
    // ApiHelperProvider receives the Retrofit provider object itself, and the ApiHelper it returns
    // is cached.
    this.apiHelperProvider = DoubleCheck.provider(new ApiHelperProvider(activityComponent, retrofitProvider));
    this.networkApiProvider = new NetworkApiProvider(appUserComponent);
    this.navigatorProvider = new NavigatorProvider(appUserComponent);
    // Needs mainContextProvider and navigatorProvider already assigned. It receives the cached
    // Navigator wrapper and the uncached handler provider.
    this.redirectProvider = new RedirectHandlerFactory(mainContextProvider, navigatorProvider);
    this.firebaseIdModuleProvider = new FirebaseIdProvider(appUserComponent);
    this.screenModuleProvider = new ScreenProvider(appUserComponent);
    this.toastModuleProvider = new ToastProvider(appUserComponent);
    this.loggerModuleProvider = new LoggerProvider(appUserComponent);
    this.permissionsModuleProvider = new PermissionsProvider(appUserComponent);
    this.layoutInspectorModuleProvider = new LayoutInspectorProvider(appUserComponent);
    this.coinAnimationModuleProvider = new CoinAnimationProvider(appUserComponent);
    this.fileDownloaderModuleProvider = new FileDownloaderProvider(appUserComponent);
    this.dataStoreModuleProvider = new DataStoreProvider(appUserComponent);
    this.fileModuleProvider = new FileProvider2(appUserComponent);
    this.sharingProvider = new SharingProvider(appUserComponent);
    this.statusBarModuleProvider = new StatusBarProvider(appUserComponent);
    this.userInfoModuleProvider = new UserInfoProvider(appUserComponent);
    this.clipboardModuleProvider = new ClipboardProvider(appUserComponent);
    this.authenticationModuleProvider = new AuthenticationProvider(appUserComponent);
    this.biTrackerModuleProvider = new BiTrackerProvider(appUserComponent);
    this.filePickerModuleProvider = new FilePickerProvider(appUserComponent);
    this.filePreviewModuleProvider = new FilePreviewProvider(appUserComponent);
    this.biometricAuthModuleProvider = new BiometricAuthProvider(appUserComponent);
    this.digitalSignatureModuleProvider = new DigitalSignatureProvider(appUserComponent);
    this.inAppUpdateModuleProvider = new InAppUpdateProvider(appUserComponent);
    this.fileLoaderModuleProvider = new FileLoaderProvider(appUserComponent);
    this.locationModuleProvider = new LocationProvider(appUserComponent);
    this.dataPointModuleProvider = new DataPointProvider(appUserComponent);
    this.firebasePerfModuleProvider = new FirebasePerfProvider(appUserComponent);
    this.modelDownloaderModuleProvider = new ModelDownloaderProvider(appUserComponent);
    this.screenshotModuleProvider = new ScreenshotProvider(appUserComponent);
    this.applicationProvider = new ApplicationProvider(appUserComponent);
    this.networkInfoModuleProvider = new NetworkInfoProvider(appUserComponent);
    this.actionSheetModuleProvider = new ActionSheetProvider(appUserComponent);
    this.imagePickerModuleProvider = new ImagePickerProvider(appUserComponent);
    this.printerModuleProvider = new PrinterProvider(appUserComponent);
    this.installedCheckerModuleProvider = new InstalledCheckerProvider(appUserComponent);
    this.mediaBrowserModuleProvider = new MediaBrowserProvider(appUserComponent);
    this.shareModuleProvider = new ShareProvider(appUserComponent);
    this.contactPickerModuleProvider = new ContactPickerProvider(appUserComponent);
    this.dataBridgeModuleProvider = new DataBridgeProvider(appUserComponent);
    this.firebaseTrackerModuleProvider = new FirebaseTrackerProvider(appUserComponent);
    this.shakeModuleProvider = new ShakeProvider(appUserComponent);
    this.progressModuleProvider = new ProgressProvider(appUserComponent);
    this.zenbedexModuleProvider = new ZenbedexProvider(appUserComponent);
    // ProviderFactory supplies NotifyConfig, to the WebBridge and the BridgeJson handler. It has to
    // be assigned before the two lines that read this field.
    this.notifyBridgeProvider = new ProviderFactory(appUserComponent);
    // Arguments bind by position to WebBridgeProvider.create, after activityComponent. When a
    // module is added, removed or moved, change this list and create's parameter list together.
    // This list carries all 41 module providers built above, including mediaBrowserModuleProvider
    // and firebaseTrackerModuleProvider, and notifyBridgeProvider last. The WebBridge is cached, so
    // WebPageContainer, WebPageView and the WebPagePresenter built in injectWebFragment all share
    // one bridge per component.
    this.progressBridgeProvider = DoubleCheck.provider(WebBridgeProvider.create(activityComponent, firebaseIdModuleProvider, screenModuleProvider, toastModuleProvider, loggerModuleProvider, permissionsModuleProvider, layoutInspectorModuleProvider, coinAnimationModuleProvider, fileDownloaderModuleProvider, dataStoreModuleProvider, fileModuleProvider, sharingProvider, statusBarModuleProvider, userInfoModuleProvider, clipboardModuleProvider, authenticationModuleProvider, biTrackerModuleProvider, filePickerModuleProvider, filePreviewModuleProvider, biometricAuthModuleProvider, digitalSignatureModuleProvider, inAppUpdateModuleProvider, fileLoaderModuleProvider, locationModuleProvider, dataPointModuleProvider, firebasePerfModuleProvider, modelDownloaderModuleProvider, screenshotModuleProvider, applicationProvider, networkInfoModuleProvider, actionSheetModuleProvider, imagePickerModuleProvider, printerModuleProvider, installedCheckerModuleProvider, mediaBrowserModuleProvider, shareModuleProvider, contactPickerModuleProvider, dataBridgeModuleProvider, firebaseTrackerModuleProvider, shakeModuleProvider, progressModuleProvider, zenbedexModuleProvider, notifyBridgeProvider));
    // Its arguments bind by position to BridgeJsonProvider.create, after activityComponent. This
    // list has 40 entries. It puts notifyBridgeProvider twelfth, right after sharingProvider, and
    // has no mediaBrowserModuleProvider or firebaseTrackerModuleProvider. For example,
    // statusBarModuleProvider is 12th for WebBridge but 13th here, and shakeModuleProvider is 39th
    // there but 38th here. Edit the two lists separately, against their own create signatures.
    this.bridgeJsonHandlerProvider = DoubleCheck.provider(BridgeJsonProvider.create(activityComponent, firebaseIdModuleProvider, screenModuleProvider, toastModuleProvider, loggerModuleProvider, permissionsModuleProvider, layoutInspectorModuleProvider, coinAnimationModuleProvider, fileDownloaderModuleProvider, dataStoreModuleProvider, fileModuleProvider, sharingProvider, notifyBridgeProvider, statusBarModuleProvider, userInfoModuleProvider, clipboardModuleProvider, authenticationModuleProvider, biTrackerModuleProvider, filePickerModuleProvider, filePreviewModuleProvider, biometricAuthModuleProvider, digitalSignatureModuleProvider, inAppUpdateModuleProvider, fileLoaderModuleProvider, locationModuleProvider, dataPointModuleProvider, firebasePerfModuleProvider, modelDownloaderModuleProvider, screenshotModuleProvider, applicationProvider, networkInfoModuleProvider, actionSheetModuleProvider, imagePickerModuleProvider, printerModuleProvider, installedCheckerModuleProvider, shareModuleProvider, contactPickerModuleProvider, dataBridgeModuleProvider, shakeModuleProvider, progressModuleProvider, zenbedexModuleProvider));
  }
  /**
   * Returns a new Builder whose two public fields must be set before build().
   */
  public static Builder builder() {
    return new Builder();
  }
  @Override
  public InAppUpdateAddon getInAppUpdateAddon() {
    return inAppUpdateAddonProvider.get();
  }
  /**
   * Returns the cached Navigator, the same one injected into views and used by AppPathHelper.
   */
  @Override
  public Navigator getContext() {
    return mainContextProvider.get();
  }
  @Override
  public PermissionsService getPermissionsAddon() {
    // The cached service, also used by WebPageView, WebPagePresenter and WebViewFileChooser.
    return permissionsProvider.get();
  }
  /**
   * Fills a WebPageActivity in a fixed order. Each UserComponent result is checked before its
   * field is set, so a null part-way leaves the earlier fields assigned and the later ones
   * untouched. Cached providers give the same objects as other injections, while
   * ContentViewChecker and TrackLogModule are new on each call.
   */
  @Override
  public void injectWebActivity(final WebPageActivity activity) {
    final EventBus eventBus =
    appUserComponent.getEventBus();

    // Every check in this class throws NullPointerException with this same message, so the stack
    // trace, not the text, shows which getter returned null.
    if (eventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    activity.eventBus = eventBus;
    final UiEventBus uiEventBus =
    appUserComponent.getUiEventBus();

    if (uiEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    activity.uiEventBus = uiEventBus;
    final LifecycleDispatcher lifecycleDispatcher =
    appUserComponent.lifecycleDispatcher();

    if (lifecycleDispatcher == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    activity.lifecycleDispatcher = lifecycleDispatcher;
    // The cached overlay, shared with the other screens of this component.
    activity.loadingOverlay = loadingOverlayProvider.get();

    if (appUserComponent.getTrackingManager() == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    final UserInfo userInfo =
    appUserComponent.getUserInfo();

    if (userInfo == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    activity.userInfo = userInfo;
    // The same cached DialogHelper that commonDialogHelper receives below.
    activity.dialogHelper = dialogHelperProvider.get();
    activity.navigator = mainContextProvider.get();

    if (appUserComponent.getUserDataInteractor() == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    final TrackingHelper trackingHelper =
    appUserComponent.getTrackingHelper();

    if (trackingHelper == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    activity.trackingHelper = trackingHelper;
    activity.biTracker = biTrackerProvider.get();
    final DataStore dataStore =
    appUserComponent.getDataStore();

    if (dataStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    activity.dataStore = dataStore;

    if (appUserComponent.getActivityCounter() == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    final ChatBadgeUpdateInteractor chatBadgeUpdate =
    appUserComponent.getChatBadgeUpdateInteractor();

    if (chatBadgeUpdate == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    activity.chatBadgeUpdateInteractor = chatBadgeUpdate;
    activity.commonDialogHelper = dialogHelperProvider.get();
    // A new ContentViewChecker for each injection, built from a DataStore that getDataStore()
    // fetches again.
    activity.contentViewChecker = buildCounterModel();
    // A new TrackLogModule for each injection, also built from a newly fetched DataStore.
    activity.trackLogModule = buildTrackLogHelper();
    // Receives the cached BridgeJson.Handler. It is built from a different module list than the
    // WebBridge that WebPageContainer and WebPageView get.
    activity.webBridgeBuilder = bridgeJsonHandlerProvider.get();
    // Read straight from filePickerAddon(), the getter that FilePickerProvider also calls, without
    // going through that provider.
    final FilePickerBase filePicker =
    appUserComponent.filePickerAddon();

    if (filePicker == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    activity.filePicker = filePicker;
  }
  /**
   * Sets one field. The NetworkState comes from the UserComponent on every call.
   */
  @Override
  public void injectErrorView(final WebPageErrorView view) {
    final NetworkState networkState =
    appUserComponent.networkState();

    if (networkState == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    view.networkUtil = networkState;
  }
  /**
   * Follows the same sequence and checks as injectWebActivity up to trackLogModule. A
   * FilePreviewActivity gets no bridge handler and no file picker.
   */
  @Override
  public void injectFilePreviewActivity(final FilePreviewActivity activity) {
    final EventBus eventBus =
    appUserComponent.getEventBus();

    if (eventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    activity.eventBus = eventBus;
    final UiEventBus uiEventBus =
    appUserComponent.getUiEventBus();

    if (uiEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    activity.uiEventBus = uiEventBus;
    final LifecycleDispatcher lifecycleDispatcher =
    appUserComponent.lifecycleDispatcher();

    if (lifecycleDispatcher == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    activity.lifecycleDispatcher = lifecycleDispatcher;
    activity.loadingOverlay = loadingOverlayProvider.get();

    if (appUserComponent.getTrackingManager() == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    final UserInfo userInfo =
    appUserComponent.getUserInfo();

    if (userInfo == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    activity.userInfo = userInfo;
    activity.dialogHelper = dialogHelperProvider.get();
    activity.navigator = mainContextProvider.get();

    if (appUserComponent.getUserDataInteractor() == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    final TrackingHelper trackingHelper =
    appUserComponent.getTrackingHelper();

    if (trackingHelper == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    activity.trackingHelper = trackingHelper;
    activity.biTracker = biTrackerProvider.get();
    final DataStore dataStore =
    appUserComponent.getDataStore();

    if (dataStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    activity.dataStore = dataStore;

    if (appUserComponent.getActivityCounter() == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    final ChatBadgeUpdateInteractor chatBadgeUpdate =
    appUserComponent.getChatBadgeUpdateInteractor();

    if (chatBadgeUpdate == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    activity.chatBadgeUpdateInteractor = chatBadgeUpdate;
    activity.commonDialogHelper = dialogHelperProvider.get();
    activity.contentViewChecker = buildCounterModel();
    activity.trackLogModule = buildTrackLogHelper();
  }
  /**
   * Returns a new ContentViewChecker on each call. Its callers are the three activity injections,
   * injectWebPresenter and injectWebFragment, so no two targets share one checker.
   */
  public final ContentViewChecker buildCounterModel() {
    final DataStore dataStore =
    appUserComponent.getDataStore();

    if (dataStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return new ContentViewChecker(dataStore);
  }
  /**
   * Builds a new AddToCartInteractor on each call from the current EventBus and CartApi.
   * AddToCartPresenter and AddCartPanelData each get their own.
   */
  public final AddToCartInteractor buildCallInteractor() {
    final EventBus eventBus =
    appUserComponent.getEventBus();

    if (eventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    final CartApi cartApi =
    appUserComponent.cartApi();

    if (cartApi == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return new AddToCartInteractor(eventBus, cartApi);
  }
  /**
   * Fills a WebPageContainer with the same base fields as the activities, then adds the WebBridge,
   * a second BiTracker field and the file picker. Its webBridge is the cached WebBridge, not the
   * BridgeJson.Handler that WebPageActivity gets.
   */
  @Override
  public void injectWebPresenter(final WebPageContainer container) {
    final EventBus eventBus =
    appUserComponent.getEventBus();

    if (eventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    container.eventBus = eventBus;
    final UiEventBus uiEventBus =
    appUserComponent.getUiEventBus();

    if (uiEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    container.uiEventBus = uiEventBus;
    final LifecycleDispatcher lifecycleDispatcher =
    appUserComponent.lifecycleDispatcher();

    if (lifecycleDispatcher == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    container.lifecycleDispatcher = lifecycleDispatcher;
    container.loadingOverlay = loadingOverlayProvider.get();

    if (appUserComponent.getTrackingManager() == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    final UserInfo userInfo =
    appUserComponent.getUserInfo();

    if (userInfo == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    container.userInfo = userInfo;
    container.dialogHelper = dialogHelperProvider.get();
    container.navigator = mainContextProvider.get();

    if (appUserComponent.getUserDataInteractor() == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    final TrackingHelper trackingHelper =
    appUserComponent.getTrackingHelper();

    if (trackingHelper == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    container.trackingHelper = trackingHelper;
    container.biTracker = biTrackerProvider.get();
    final DataStore dataStore =
    appUserComponent.getDataStore();

    if (dataStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    container.dataStore = dataStore;

    if (appUserComponent.getActivityCounter() == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    final ChatBadgeUpdateInteractor chatBadgeUpdate =
    appUserComponent.getChatBadgeUpdateInteractor();

    if (chatBadgeUpdate == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    container.chatBadgeUpdateInteractor = chatBadgeUpdate;
    container.commonDialogHelper = dialogHelperProvider.get();
    container.contentViewChecker = buildCounterModel();
    container.trackLogModule = buildTrackLogHelper();

    if (appUserComponent.getUiEventBus() == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    container.webBridge = progressBridgeProvider.get();
    // After this line, pageBiTracker and biTracker point at the one cached BiTracker.
    container.pageBiTracker = biTrackerProvider.get();
    final FilePickerBase filePicker =
    appUserComponent.filePickerAddon();

    if (filePicker == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    container.filePicker = filePicker;
  }
  /**
   * Matches injectWebActivity except that no BridgeJson.Handler is assigned. The file picker is
   * still set at the end.
   */
  @Override
  public void injectSimpleWebActivity(final SimpleWebBaseActivity activity) {
    final EventBus eventBus =
    appUserComponent.getEventBus();

    if (eventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    activity.eventBus = eventBus;
    final UiEventBus uiEventBus =
    appUserComponent.getUiEventBus();

    if (uiEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    activity.uiEventBus = uiEventBus;
    final LifecycleDispatcher lifecycleDispatcher =
    appUserComponent.lifecycleDispatcher();

    if (lifecycleDispatcher == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    activity.lifecycleDispatcher = lifecycleDispatcher;
    activity.loadingOverlay = loadingOverlayProvider.get();

    if (appUserComponent.getTrackingManager() == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    final UserInfo userInfo =
    appUserComponent.getUserInfo();

    if (userInfo == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    activity.userInfo = userInfo;
    activity.dialogHelper = dialogHelperProvider.get();
    activity.navigator = mainContextProvider.get();

    if (appUserComponent.getUserDataInteractor() == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    final TrackingHelper trackingHelper =
    appUserComponent.getTrackingHelper();

    if (trackingHelper == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    activity.trackingHelper = trackingHelper;
    activity.biTracker = biTrackerProvider.get();
    final DataStore dataStore =
    appUserComponent.getDataStore();

    if (dataStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    activity.dataStore = dataStore;

    if (appUserComponent.getActivityCounter() == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    final ChatBadgeUpdateInteractor chatBadgeUpdate =
    appUserComponent.getChatBadgeUpdateInteractor();

    if (chatBadgeUpdate == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    activity.chatBadgeUpdateInteractor = chatBadgeUpdate;
    activity.commonDialogHelper = dialogHelperProvider.get();
    activity.contentViewChecker = buildCounterModel();
    activity.trackLogModule = buildTrackLogHelper();
    final FilePickerBase filePicker =
    appUserComponent.filePickerAddon();

    if (filePicker == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    activity.filePicker = filePicker;
  }
  /**
   * Returns a new TrackLogModule on each call, built from getDataStore(); a null store throws
   * before construction.
   */
  public final TrackLogModule buildTrackLogHelper() {
    final DataStore dataStore =
    appUserComponent.getDataStore();

    if (dataStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return new TrackLogModule(dataStore);
  }
  /**
   * Builds a new WebPagePresenter for each WebPageView, then fills the view's own fields. Most
   * presenter inputs are fetched fresh from the UserComponent, some more than once under different
   * local names. The cached ones (Navigator, Activity, WebBridge, PermissionsService) are shared
   * with the view and with other injections. The presenter's arguments are positional, so the
   * order of the locals passed to it must match the WebPagePresenter constructor.
   */
  @Override
  public void injectWebFragment(final WebPageView view) {
    // The activity is set before any check runs, so it stays assigned even if a later null check
    // throws.
    view.activity = activityProvider.get();
    final UiEventBus uiEventBus =
    appUserComponent.getUiEventBus();

    if (uiEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    final EventBus eventBus =
    appUserComponent.getEventBus();

    if (eventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    final TrackingManager trackingManager =
    appUserComponent.getTrackingManager();

    if (trackingManager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    final TrackingHelper trackingHelper =
    appUserComponent.getTrackingHelper();

    if (trackingHelper == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    // Values from this component's own providers are not null-checked here; only the UserComponent
    // getters are.
    final Navigator navigator =
    mainContextProvider.get();
    final DeviceStore deviceStore =
    appUserComponent.getDeviceStore();

    if (deviceStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    // A second getEventBus() call, used only for the chat tracking interactor.
    final EventBus chatEventBus =
    appUserComponent.getEventBus();

    if (chatEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    final ChatMessageStore chatMessageStore =
    appUserComponent.getChatMessageStore();

    if (chatMessageStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    // A new ChatP2PStore for this interactor alone; buildOfferInteractor makes its own separate
    // instance.
    final ChatP2PStore chatP2PStore = new ChatP2PStore();
    final UserInfo chatUserInfo =
    appUserComponent.getUserInfo();

    if (chatUserInfo == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    // Also new for each injection, and passed only to the chat tracking interactor.
    final ChatMessageProtoHelper protoHelper = new ChatMessageProtoHelper();
    final JobManager jobManager =
    appUserComponent.jobManager();

    if (jobManager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    final ChatTrackingInteractor chatTrackingInteractor = new ChatTrackingInteractor(chatEventBus, chatMessageStore, chatP2PStore, chatUserInfo, protoHelper, jobManager);
    final UserInfo userInfo =
    appUserComponent.getUserInfo();

    if (userInfo == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    final SettingConfigStore settingConfigStore =
    appUserComponent.getSettingConfigStore();

    if (settingConfigStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    final DataStore dataStore =
    appUserComponent.getDataStore();

    if (dataStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    // ChatToastHelper needs four constructor values and two fields set afterwards. All six are
    // fetched here, and both fields are set before the helper is handed to the presenter.
    final UserInfo toastUserInfo =
    appUserComponent.getUserInfo();

    if (toastUserInfo == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    final Navigator toastNavigator =
    mainContextProvider.get();
    final SettingConfigStore toastSettingConfigStore =
    appUserComponent.getSettingConfigStore();

    if (toastSettingConfigStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    final ActivityNavigatorHandler toastNavigatorHandler =
    appUserComponent.getNavigator();

    if (toastNavigatorHandler == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    final ChatToastHelper chatToastHelper = new ChatToastHelper(toastUserInfo, toastNavigator, toastSettingConfigStore, toastNavigatorHandler);
    final TrackingHelper toastTrackingHelper =
    appUserComponent.getTrackingHelper();

    if (toastTrackingHelper == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    chatToastHelper.trackingHelper = toastTrackingHelper;
    final DataStore toastDataStore =
    appUserComponent.getDataStore();

    if (toastDataStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    chatToastHelper.dataStore = toastDataStore;
    // A new AppPathHelper with its own lazy RedirectHandler.
    final AppPathHelper appPathHelper = buildWebNavigator();
    final EventBus imageEventBus =
    appUserComponent.getEventBus();

    if (imageEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    // Built from its own separate getEventBus() fetch.
    final SaveImageInteractor saveImageInteractor = new SaveImageInteractor(imageEventBus);
    // Builds a complete OfferInteractor graph here, including a nested MakeOfferInteractor and two
    // new stores.
    final OfferInteractor offerInteractor = buildOfferInteractor();
    final LifecycleDispatcher lifecycleDispatcher =
    appUserComponent.lifecycleDispatcher();

    if (lifecycleDispatcher == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    final ChatSettingsStore chatSettingsStore =
    appUserComponent.getChatSettingsStore();

    if (chatSettingsStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    final SettingConfigStore webSettingConfigStore =
    appUserComponent.getSettingConfigStore();

    if (webSettingConfigStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    final WebBridge webBridge = progressBridgeProvider.get();
    final UserInfo cartUserInfo =
    appUserComponent.getUserInfo();

    if (cartUserInfo == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    final TrackingManager cartTrackingManager =
    appUserComponent.getTrackingManager();

    if (cartTrackingManager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    // The cart presenter gets the cached Activity and Navigator.
    final Activity cartActivity =
    activityProvider.get();
    final Navigator cartNavigator =
    mainContextProvider.get();
    // Constructed with user info, tracking manager, activity and navigator. Four fields are then
    // set on it: userInfo and tracker from new getter calls, cartManager from the cached
    // Navigator, and cartInteractor from buildCallInteractor().
    final AddToCartPresenter addToCartPresenter = new AddToCartPresenter(cartUserInfo, cartTrackingManager, cartActivity, cartNavigator);
    final UserInfo presenterUserInfo =
    appUserComponent.getUserInfo();

    if (presenterUserInfo == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    addToCartPresenter.userInfo = presenterUserInfo;
    final TrackingManager presenterTrackingManager =
    appUserComponent.getTrackingManager();

    if (presenterTrackingManager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    addToCartPresenter.tracker = presenterTrackingManager;
    addToCartPresenter.cartManager = mainContextProvider.get();
    // Its own AddToCartInteractor, separate from the one given to AddCartPanelData.
    addToCartPresenter.cartInteractor = buildCallInteractor();
    // Read directly from coinAnimationAddon(), the getter that CoinAnimationProvider also wraps.
    final CoinAnimationBase coinAnimation =
    appUserComponent.coinAnimationAddon();

    if (coinAnimation == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    final PermissionsService permissionsService = permissionsProvider.get();
    // A FirebasePerfService from its own getter, separate from the FirebasePerfModule provider
    // that the bridges use.
    final FirebasePerfService firebasePerfService =
    appUserComponent.firebasePerfService();

    if (firebasePerfService == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    final ActivityNavigatorHandler navigatorHandler =
    appUserComponent.getNavigator();

    if (navigatorHandler == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    // 23 positional arguments. Some share a type, such as settingConfigStore in ninth place and
    // webSettingConfigStore in seventeenth (both SettingConfigStore), so swapping them would still
    // compile.
    view.presenter = new WebPagePresenter(uiEventBus, eventBus, trackingManager, trackingHelper, navigator, deviceStore, chatTrackingInteractor, userInfo, settingConfigStore, dataStore, chatToastHelper, appPathHelper, saveImageInteractor, offerInteractor, lifecycleDispatcher, chatSettingsStore, webSettingConfigStore, webBridge, addToCartPresenter, coinAnimation, permissionsService, firebasePerfService, navigatorHandler);
    // After the presenter, the view gets its own references to the cached Navigator, scope, action
    // bar and overlay, shared with the rest of this component.
    view.navigator = mainContextProvider.get();
    view.activityScope = fragmentProvider.get();
    view.actionBar = actionBarProvider.get();
    view.loadingOverlay = loadingOverlayProvider.get();
    final UserInfo viewUserInfo =
    appUserComponent.getUserInfo();

    if (viewUserInfo == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    view.userInfo = viewUserInfo;

    if (appUserComponent.getChatSettingsStore() == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    final ShareConfigStore shareConfigStore =
    appUserComponent.shareConfigStore();

    if (shareConfigStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    view.shareConfigStore = shareConfigStore;

    if (appUserComponent.getDataStore() == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    // A new LoginPrefs for each view, built with no arguments.
    view.loginPrefs = new LoginPrefs();
    view.dialogHelper = dialogHelperProvider.get();
    // Another new ContentViewChecker, not shared with the activity's.
    view.contentViewChecker = buildCounterModel();
    final MeCounter meCounter =
    appUserComponent.getMeCounter();

    if (meCounter == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    view.meCounter = meCounter;
    view.webBridge = progressBridgeProvider.get();

    if (appUserComponent.getDataStoreComponent() == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    // The getWebViewCertPinner() result is stored in the field named webViewManager.
    final WebViewCertPinner webViewManager =
    appUserComponent.getWebViewCertPinner();

    if (webViewManager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    view.webViewManager = webViewManager;
    view.permissionsService = permissionsProvider.get();
    // The third getNavigator() call in this method; each target gets its own fetch.
    final ActivityNavigatorHandler viewNavigatorHandler =
    appUserComponent.getNavigator();

    if (viewNavigatorHandler == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    view.navigatorHandler = viewNavigatorHandler;
  }
  /**
   * Builds a MakeOfferInteractor and wraps it in an OfferInteractor. EventBus, ChatMessageStore
   * and UserInfo are each fetched twice, so the outer and inner objects get separate getter
   * results. A UserShopInfoStore and a ChatP2PStore are created new on each call.
   */
  public final OfferInteractor buildOfferInteractor() {
    final EventBus eventBus =
    appUserComponent.getEventBus();

    if (eventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    final ChatMessageStore chatMessageStore =
    appUserComponent.getChatMessageStore();

    if (chatMessageStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    // Only the outer OfferInteractor gets this store.
    final UserShopInfoStore userShopInfoStore = new UserShopInfoStore();
    final EventBus offerEventBus =
    appUserComponent.getEventBus();

    if (offerEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    // Only the inner MakeOfferInteractor gets this P2P store.
    final ChatP2PStore chatP2PStore = new ChatP2PStore();
    final ChatMessageStore offerChatMessageStore =
    appUserComponent.getChatMessageStore();

    if (offerChatMessageStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    final UserInfo userInfo =
    appUserComponent.getUserInfo();

    if (userInfo == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    final TrackingManager trackingManager =
    appUserComponent.getTrackingManager();

    if (trackingManager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    // OfferManager is null-checked like the rest; a null here stops the whole OfferInteractor
    // build before anything is constructed.
    final OfferManager offerManager =
    appUserComponent.offerManager();

    if (offerManager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    final MakeOfferInteractor makeOfferInteractor = new MakeOfferInteractor(offerEventBus, chatP2PStore, offerChatMessageStore, userInfo, trackingManager, offerManager);
    final UserInfo offerUserInfo =
    appUserComponent.getUserInfo();

    if (offerUserInfo == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    // The outer interactor takes the first EventBus, the first ChatMessageStore, the new shop
    // store, the inner interactor and the second UserInfo.
    return new OfferInteractor(eventBus, chatMessageStore, userShopInfoStore, makeOfferInteractor, offerUserInfo);
  }
  /**
   * Gives the bridge a new AppPathHelper, so each injected NavigateAppPathBridge gets its own.
   */
  @Override
  public void injectNavigateModule(final NavigateAppPathBridge bridge) {
    bridge.appPathHelper = buildWebNavigator();
  }
  /**
   * Assembles an AppPathHelper from the cached Navigator, a lazy RedirectHandler and the navigator
   * handler. Its callers are injectWebFragment, injectNavigateModule and injectNavigateModule2.
   */
  public final AppPathHelper buildWebNavigator() {
    final Navigator navigator =
    mainContextProvider.get();
    // The Lazy calls redirectProvider on its first get() and keeps that handler, so creation waits
    // until the helper needs it. Each call here makes a new Lazy.
    final Lazy<RedirectHandler> redirectHandler = DoubleCheck.lazy(redirectProvider);
    final ActivityNavigatorHandler navigatorHandler =
    appUserComponent.getNavigator();

    if (navigatorHandler == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return new AppPathHelper(navigator, redirectHandler, navigatorHandler);
  }
  /**
   * Sets the activity, the UI event bus, a new LoginPrefs and the cached ApiHelper.
   */
  @Override
  public void injectWebModule(final WebModule module) {
    module.activity = activityProvider.get();
    final UiEventBus uiEventBus =
    appUserComponent.getUiEventBus();

    if (uiEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    module.uiEventBus = uiEventBus;

    if (appUserComponent.sharing() == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    module.loginPrefs = new LoginPrefs();
    module.apiHelper = apiHelperProvider.get();
  }
  /**
   * Sets the activity, the UI event bus and a lazy UserApi.
   */
  @Override
  public void injectWebBridgeModule(final WebBridgeModule module) {
    module.activity = activityProvider.get();
    final UiEventBus uiEventBus =
    appUserComponent.getUiEventBus();

    if (uiEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    module.uiEventBus = uiEventBus;

    if (appUserComponent.sharing() == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    // A new Lazy for each module. The UserApi getter runs on that module's first get(), and that
    // Lazy then keeps the value.
    module.userApi = DoubleCheck.lazy(networkApiProvider);
  }
  /**
   * Gives each view a new WebPageStateListener, the cached Activity and scope, and the current
   * UserInfo.
   */
  @Override
  public void injectWebPageBaseView(final WebPageBaseView view) {
    view.activity = activityProvider.get();
    view.stateListener = new WebPageStateListener();
    view.activityScope = fragmentProvider.get();
    final UserInfo userInfo =
    appUserComponent.getUserInfo();

    if (userInfo == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    view.userInfo = userInfo;
  }
  /**
   * Fills AddCartPanelData. The buy handler combines two interactors that both take EventBus,
   * ProductRepository and ModelComponent, and each of those is fetched separately for each
   * interactor.
   */
  @Override
  public void injectBuy(final AddCartPanelData view) {
    final EventBus eventBus =
    appUserComponent.getEventBus();

    if (eventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    final ProductRepository productRepository =
    appUserComponent.productRepository();

    if (productRepository == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    final ModelComponent modelComponent =
    appUserComponent.productChatInterface();

    if (modelComponent == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    // ProductInteractor takes the event bus, the model component and the repository, in that
    // order. GetItemDetailInteractor2 below puts the repository before the model component and
    // takes ChatPacketApi second.
    final ProductInteractor productChatInteractor = new ProductInteractor(eventBus, modelComponent, productRepository);
    final EventBus itemEventBus =
    appUserComponent.getEventBus();

    if (itemEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    final ChatPacketApi chatPacketApi =
    appUserComponent.chatPacketApi();

    if (chatPacketApi == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    final ProductRepository itemProductRepository =
    appUserComponent.productRepository();

    if (itemProductRepository == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    final ModelComponent itemModelComponent =
    appUserComponent.productChatInterface();

    if (itemModelComponent == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    final GetItemDetailInteractor2 getItemDetailInteractor = new GetItemDetailInteractor2(itemEventBus, chatPacketApi, itemProductRepository, itemModelComponent);
    // ProductInteractor comes first and GetItemDetailInteractor2 second, matching the
    // constructor order.
    view.buyActionHandler = new BuyActionHandler(productChatInteractor, getItemDetailInteractor);
    // The cached scope, the same object that WebPageView and ActionBarView receive.
    view.activityScope = fragmentProvider.get();
    final UserInfo userInfo =
    appUserComponent.getUserInfo();

    if (userInfo == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    view.userInfo = userInfo;
    final TrackingManager trackingManager =
    appUserComponent.getTrackingManager();

    if (trackingManager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    view.trackingManager = trackingManager;
    view.biTracker = biTrackerProvider.get();
    view.regionConfig = regionConfigProvider.get();

    if (appUserComponent.getSettingConfigStore() == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    final FeatureToggleManager featureToggleManager =
    appUserComponent.getFeatureToggleManager();

    if (featureToggleManager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    // Among this class's inject methods, only AddCartPanelData is assigned a FeatureToggleManager.
    view.featureToggleManager = featureToggleManager;
    view.navigator = mainContextProvider.get();
    buildOfferInteractor();
    final UiEventBus uiEventBus =
    appUserComponent.getUiEventBus();

    if (uiEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    view.uiEventBus = uiEventBus;
    // The activity is set late here, after several getters have run, so a null from any of them
    // leaves the activity field unassigned.
    view.activity = activityProvider.get();
    view.addToCartInteractor = buildCallInteractor();
  }
  /**
   * Creates a download pipeline for each view: a FileDownloadInteractor over the EventBus and the
   * OkHttpClient, wrapped in a new DownloadPresenter.
   */
  @Override
  public void injectFilePreviewView(final FilePreviewView view) {
    view.scope = fragmentProvider.get();
    final EventBus eventBus =
    appUserComponent.getEventBus();

    if (eventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    final OkHttpClient okHttpClient =
    appUserComponent.okHttpClient();

    if (okHttpClient == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    final FileDownloadInteractor fileDownloadInteractor = new FileDownloadInteractor(eventBus, okHttpClient);
    view.presenter = new DownloadPresenter(fileDownloadInteractor);
    view.actionBar = actionBarProvider.get();
    view.activity = activityProvider.get();
    // The same cached overlay that the activities hold as loadingOverlay.
    view.progressIndicator = loadingOverlayProvider.get();
  }
  /**
   * Sets the activity and the UI event bus, then a new AppPathHelper as navigationHelper.
   */
  @Override
  public void injectNavigateModule2(final NavigateModule2 module) {
    module.activity = activityProvider.get();
    final UiEventBus uiEventBus =
    appUserComponent.getUiEventBus();

    if (uiEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    module.uiEventBus = uiEventBus;

    if (appUserComponent.sharing() == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    module.navigationHelper = buildWebNavigator();
  }
  /**
   * Sets the activity, UI event bus, lifecycle dispatcher and event bus, each from a fresh getter
   * call.
   */
  @Override
  public void injectSimpleBridgeModule(final SimpleBridgeModule module) {
    module.activity = activityProvider.get();
    final UiEventBus uiEventBus =
    appUserComponent.getUiEventBus();

    if (uiEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    module.uiEventBus = uiEventBus;

    if (appUserComponent.sharing() == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    final LifecycleDispatcher lifecycleDispatcher =
    appUserComponent.lifecycleDispatcher();

    if (lifecycleDispatcher == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    module.lifecycleDispatcher = lifecycleDispatcher;
    final EventBus eventBus =
    appUserComponent.getEventBus();

    if (eventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    module.eventBus = eventBus;
  }
  /**
   * Gets the tracking helper from the UserComponent and the cached ShadowFrameLayout.
   */
  @Override
  public void injectTrackedView(final TrackedView view) {
    final TrackingHelper trackingHelper =
    appUserComponent.getTrackingHelper();

    if (trackingHelper == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    view.trackingHelper = trackingHelper;
    view.shadowFrameLayout = baseViewProvider.get();
  }
  /**
   * The same ShadowFrameLayout that TrackedView receives.
   */
  @Override
  public void injectMaterialTabView(final MaterialTabView view) {
    view.shadowFrameLayout = baseViewProvider.get();
  }
  @Override
  public void injectAvatarView(final AvatarView view) {
    view.navigator = mainContextProvider.get();
  }
  /**
   * Only the activity and the UI event bus are assigned.
   */
  @Override
  public void injectBaseBridgeModule(final BaseBridgeModule module) {
    module.activity = activityProvider.get();
    final UiEventBus uiEventBus =
    appUserComponent.getUiEventBus();

    if (uiEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    module.uiEventBus = uiEventBus;

    if (appUserComponent.sharing() == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
  }
  @Override
  public void injectSimpleWebBaseView(final SimpleWebBaseView view) {
    view.activity = activityProvider.get();
    view.navigator = mainContextProvider.get();
  }
  @Override
  public void injectNavigateBridge(final NavigateBridge bridge) {
    bridge.navigator = mainContextProvider.get();
  }
  /**
   * Gets the UI event bus twice: once for the view field and once for a new
   * ActionBarView.ViewFactory.
   */
  @Override
  public void injectActionBarView(final ActionBarView view) {
    final UiEventBus uiEventBus =
    appUserComponent.getUiEventBus();

    if (uiEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    view.uiEventBus = uiEventBus;
    view.activityScope = fragmentProvider.get();
    final UiEventBus factoryEventBus =
    appUserComponent.getUiEventBus();

    if (factoryEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    view.viewFactory = new ActionBarView.ViewFactory(factoryEventBus);
    mainContextProvider.get();

    if (appUserComponent.getFeatureToggleManager() == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
  }
  @Override
  public void injectWebPermissionHelper(final WebViewFileChooser helper) {
    helper.permissionManager = permissionsProvider.get();
  }
  /**
   * Sets only userInfo, fetched from the UserComponent on each call.
   */
  @Override
  public void injectOptionRow(final OptionRow row) {
    final UserInfo userInfo =
    appUserComponent.getUserInfo();

    if (userInfo == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    row.userInfo = userInfo;
  }
  @Override
  public void injectJumpBridge(final JumpBridge bridge) {
    if (appUserComponent.getNavigator() == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
  }
  /**
   * Only the cached Navigator is assigned.
   */
  @Override
  public void injectScamPopupContainer(final ScamPopupContainer container) {
    container.navigator = mainContextProvider.get();
  }
  /**
   * For each helper, creates a SaveChatSettingsInteractor over a new UserShopInfoStore and a new
   * ChatHelper, then assigns the UI event bus, scope, setting store, tracking manager, user info
   * and file storage. UiEventBus and EventBus are both checked before any field is set.
   */
  @Override
  public void injectEvaluationChatHelper(final EvaluationChatHelper helper) {
    final UiEventBus uiEventBus =
    appUserComponent.getUiEventBus();

    if (uiEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    final EventBus eventBus =
    appUserComponent.getEventBus();

    if (eventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    final UserShopInfoStore userShopInfoStore = new UserShopInfoStore();
    final SaveChatSettingsInteractor saveChatSettingsInteractor = new SaveChatSettingsInteractor(eventBus, userShopInfoStore);
    helper.chatHelper = new ChatHelper();
    helper.uiEventBus = uiEventBus;
    helper.saveChatSettingsInteractor = saveChatSettingsInteractor;
    helper.activityScope = fragmentProvider.get();
    final SettingConfigStore settingConfigStore =
    appUserComponent.getSettingConfigStore();

    if (settingConfigStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    helper.settingConfigStore = settingConfigStore;
    final TrackingManager trackingManager =
    appUserComponent.getTrackingManager();

    if (trackingManager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    helper.trackingManager = trackingManager;
    final UserInfo userInfo =
    appUserComponent.getUserInfo();

    if (userInfo == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    helper.userInfo = userInfo;
    final FileStorage fileStorage =
    appUserComponent.fileStorage();

    if (fileStorage == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    helper.fileStorage = fileStorage;
  }
  /**
   * Collects the two parts by direct field assignment; there are no setter methods.
   */
  public static final class Builder {
    public ActivityHolder activityComponent;
    public UserComponent appUserComponent;
    /**
     * Private, so builder() is the only way to get a Builder.
     */
    private Builder() {
    }
    /**
     * Each part is passed to MediaHelper.checkBuilderRequirement with its class before
     * construction. Every call to build() makes a new component, so two results never share cached
     * objects.
     */
    public WebPageComponent build()  {
      MediaHelper.checkBuilderRequirement(activityComponent, ActivityHolder.class);
      MediaHelper.checkBuilderRequirement(appUserComponent, UserComponent.class);
      return new WebViewComponentImpl(activityComponent, appUserComponent);
    }
  }
  /**
   * Supplies NotifyConfig from notifyBridgeAddon(). Like every nested provider below, it holds
   * only the UserComponent and calls its getter on each get() with no caching. A null result
   * throws NullPointerException at that get(), not when the provider is built.
   */
  public static class ProviderFactory implements Provider<NotifyConfig> {
    public final UserComponent appUser;
    public ProviderFactory(UserComponent component) {
      appUser = component;
    }
    @Override
    public NotifyConfig get() {
      final NotifyConfig client = appUser.notifyBridgeAddon();

      if (client == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return client;
    }
  }
  /**
   * Read through zenbedexModuleProvider, the last module in both bridge lists: 41st for WebBridge,
   * just before notifyBridgeProvider, and 40th and final for BridgeJson.
   */
  public static class ZenbedexProvider implements Provider<ZenbedexProviderHolder> {
    public final UserComponent appUser;
    public ZenbedexProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public ZenbedexProviderHolder get() {
      final ZenbedexProviderHolder client = appUser.zenbedexAddon();

      if (client == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return client;
    }
  }
  /**
   * Wraps getProgressModule(). It is 40th in the WebBridge list and 39th in the BridgeJson list.
   */
  public static class ProgressProvider implements Provider<ProgressModule> {
    public final UserComponent appUser;
    public ProgressProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public ProgressModule get() {
      final ProgressModule client = appUser.getProgressModule();

      if (client == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return client;
    }
  }
  /**
   * Supplies the ShakeComponent from getShakeDetector(). It is 39th for WebBridge and 38th for
   * BridgeJson.
   */
  public static class ShakeProvider implements Provider<ShakeComponent> {
    public final UserComponent appUser;
    public ShakeProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public ShakeComponent get() {
      final ShakeComponent client = appUser.getShakeDetector();

      if (client == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return client;
    }
  }
  /**
   * Passed only to WebBridgeProvider.create, as its 38th module; the BridgeJson list does not
   * include it.
   */
  public static class FirebaseTrackerProvider implements Provider<FirebaseTrackerModule> {
    public final UserComponent appUser;
    public FirebaseTrackerProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public FirebaseTrackerModule get() {
      final FirebaseTrackerModule client = appUser.firebaseTrackerAddon();

      if (client == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return client;
    }
  }
  /**
   * 37th in both bridge lists, one of the positions where the two lists line up.
   */
  public static class DataBridgeProvider implements Provider<DataBridgeFactory> {
    public final UserComponent appUser;
    public DataBridgeProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public DataBridgeFactory get() {
      final DataBridgeFactory client = appUser.getDataBridgeFactory();

      if (client == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return client;
    }
  }
  /**
   * Supplies ContactPickerModule2 from getContactPickerModule(). It is 36th in both lists.
   */
  public static class ContactPickerProvider implements Provider<ContactPickerModule2> {
    public final UserComponent appUser;
    public ContactPickerProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public ContactPickerModule2 get() {
      final ContactPickerModule2 client = appUser.getContactPickerModule();

      if (client == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return client;
    }
  }
  /**
   * Supplies ShareHelper from shareAddon(), separate from SharingProvider, which supplies Sharing
   * from sharing(). Both go into the bridge lists: this one 35th in each, SharingProvider 11th in
   * each.
   */
  public static class ShareProvider implements Provider<ShareHelper> {
    public final UserComponent appUser;
    public ShareProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public ShareHelper get() {
      final ShareHelper client = appUser.shareAddon();

      if (client == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return client;
    }
  }
  /**
   * Used only in the WebBridge list, as its 34th module.
   */
  public static class MediaBrowserProvider implements Provider<MediaBrowserModule> {
    public final UserComponent appUser;
    public MediaBrowserProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public MediaBrowserModule get() {
      final MediaBrowserModule client = appUser.getMediaBrowserModule();

      if (client == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return client;
    }
  }
  /**
   * 33rd for WebBridge and 34th for BridgeJson. It is the last module of the stretch shifted by
   * one, because BridgeJson places notifyBridgeProvider twelfth.
   */
  public static class InstalledCheckerProvider implements Provider<InstalledCheckerConfig> {
    public final UserComponent appUser;
    public InstalledCheckerProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public InstalledCheckerConfig get() {
      final InstalledCheckerConfig client = appUser.installedCheckerAddon();

      if (client == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return client;
    }
  }
  /**
   * 32nd for WebBridge and 33rd for BridgeJson.
   */
  public static class PrinterProvider implements Provider<PrinterConfig> {
    public final UserComponent appUser;
    public PrinterProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public PrinterConfig get() {
      final PrinterConfig client = appUser.printerAddon();

      if (client == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return client;
    }
  }
  /**
   * Wraps getImagePickerConfig(). It is 31st for WebBridge and 32nd for BridgeJson.
   */
  public static class ImagePickerProvider implements Provider<ImagePickerConfig> {
    public final UserComponent appUser;
    public ImagePickerProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public ImagePickerConfig get() {
      final ImagePickerConfig client = appUser.getImagePickerConfig();

      if (client == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return client;
    }
  }
  /**
   * 30th for WebBridge and 31st for BridgeJson.
   */
  public static class ActionSheetProvider implements Provider<ActionSheetConfig> {
    public final UserComponent appUser;
    public ActionSheetProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public ActionSheetConfig get() {
      final ActionSheetConfig client = appUser.actionSheetAddon();

      if (client == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return client;
    }
  }
  /**
   * 29th for WebBridge and 30th for BridgeJson.
   */
  public static class NetworkInfoProvider implements Provider<NetworkInfoConfig> {
    public final UserComponent appUser;
    public NetworkInfoProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public NetworkInfoConfig get() {
      final NetworkInfoConfig client = appUser.networkInfoAddon();

      if (client == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return client;
    }
  }
  /**
   * Supplies ApplicationModule2 from applicationAddon(). It is 28th for WebBridge and 29th for
   * BridgeJson.
   */
  public static class ApplicationProvider implements Provider<ApplicationModule2> {
    public final UserComponent appUser;
    public ApplicationProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public ApplicationModule2 get() {
      final ApplicationModule2 client = appUser.applicationAddon();

      if (client == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return client;
    }
  }
  /**
   * 27th for WebBridge and 28th for BridgeJson.
   */
  public static class ScreenshotProvider implements Provider<ScreenshotModule> {
    public final UserComponent appUser;
    public ScreenshotProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public ScreenshotModule get() {
      final ScreenshotModule client = appUser.getScreenshotModule();

      if (client == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return client;
    }
  }
  /**
   * Supplies ModelDownloaderModule2. It is 26th for WebBridge and 27th for BridgeJson.
   */
  public static class ModelDownloaderProvider implements Provider<ModelDownloaderModule2> {
    public final UserComponent appUser;
    public ModelDownloaderProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public ModelDownloaderModule2 get() {
      final ModelDownloaderModule2 client = appUser.getModelDownloaderModule();

      if (client == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return client;
    }
  }
  /**
   * Supplies the FirebasePerfModule for the bridges, 25th for WebBridge and 26th for BridgeJson.
   * injectWebFragment fetches a FirebasePerfService through firebasePerfService() instead.
   */
  public static class FirebasePerfProvider implements Provider<FirebasePerfModule> {
    public final UserComponent appUser;
    public FirebasePerfProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public FirebasePerfModule get() {
      final FirebasePerfModule client = appUser.firebasePerfAddon();

      if (client == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return client;
    }
  }
  /**
   * 24th for WebBridge and 25th for BridgeJson.
   */
  public static class DataPointProvider implements Provider<DataPointModule> {
    public final UserComponent appUser;
    public DataPointProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public DataPointModule get() {
      final DataPointModule client = appUser.getDataPointModule();

      if (client == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return client;
    }
  }
  /**
   * Wraps getLocationConfig(). It is 23rd for WebBridge and 24th for BridgeJson.
   */
  public static class LocationProvider implements Provider<LocationConfig> {
    public final UserComponent appUser;
    public LocationProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public LocationConfig get() {
      final LocationConfig client = appUser.getLocationConfig();

      if (client == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return client;
    }
  }
  /**
   * 22nd for WebBridge and 23rd for BridgeJson.
   */
  public static class FileLoaderProvider implements Provider<FileLoaderConfig> {
    public final UserComponent appUser;
    public FileLoaderProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public FileLoaderConfig get() {
      final FileLoaderConfig client = appUser.fileLoaderAddon();

      if (client == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return client;
    }
  }
  /**
   * Supplies InAppUpdateDependencies for the bridges, 21st for WebBridge and 22nd for BridgeJson.
   * It is separate from the cached InAppUpdateHandler and InAppUpdateAddon built in the
   * constructor.
   */
  public static class InAppUpdateProvider implements Provider<InAppUpdateDependencies> {
    public final UserComponent appUser;
    public InAppUpdateProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public InAppUpdateDependencies get() {
      final InAppUpdateDependencies client = appUser.getInAppUpdateDependencies();

      if (client == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return client;
    }
  }
  /**
   * 20th for WebBridge and 21st for BridgeJson.
   */
  public static class DigitalSignatureProvider implements Provider<DigitalSignatureComponent> {
    public final UserComponent appUser;
    public DigitalSignatureProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public DigitalSignatureComponent get() {
      final DigitalSignatureComponent client = appUser.digitalSignatureAddon();

      if (client == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return client;
    }
  }
  /**
   * 19th for WebBridge and 20th for BridgeJson.
   */
  public static class BiometricAuthProvider implements Provider<BiometricAuthModule> {
    public final UserComponent appUser;
    public BiometricAuthProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public BiometricAuthModule get() {
      final BiometricAuthModule client = appUser.getBiometricAuthModule();

      if (client == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return client;
    }
  }
  /**
   * Supplies FilePreviewModule to the bridges, 18th for WebBridge and 19th for BridgeJson. The
   * FilePreviewActivity and FilePreviewView injections do not receive it.
   */
  public static class FilePreviewProvider implements Provider<FilePreviewModule> {
    public final UserComponent appUser;
    public FilePreviewProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public FilePreviewModule get() {
      final FilePreviewModule client = appUser.filePreviewAddon();

      if (client == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return client;
    }
  }
  /**
   * Wraps the getter that injectWebActivity, injectWebPresenter and injectSimpleWebActivity call
   * directly for their filePicker field. It is 17th for WebBridge and 18th for BridgeJson.
   */
  public static class FilePickerProvider implements Provider<FilePickerBase> {
    public final UserComponent appUser;
    public FilePickerProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public FilePickerBase get() {
      final FilePickerBase client = appUser.filePickerAddon();

      if (client == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return client;
    }
  }
  /**
   * Supplies BiTrackerModule from biTrackerAddon(). This is not the cached BiTracker.
   */
  public static class BiTrackerProvider implements Provider<BiTrackerModule> {
    public final UserComponent appUser;
    public BiTrackerProvider(UserComponent component) {
      appUser = component;
    }
    /**
     * 16th for WebBridge and 17th for BridgeJson.
     */
    @Override
    public BiTrackerModule get() {
      final BiTrackerModule client = appUser.biTrackerAddon();

      if (client == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return client;
    }
  }
  /**
   * 15th for WebBridge and 16th for BridgeJson.
   */
  public static class AuthenticationProvider implements Provider<AuthenticationModule> {
    public final UserComponent appUser;
    public AuthenticationProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public AuthenticationModule get() {
      final AuthenticationModule client = appUser.getAuthenticationModule();

      if (client == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return client;
    }
  }
  /**
   * 14th for WebBridge and 15th for BridgeJson.
   */
  public static class ClipboardProvider implements Provider<ClipboardModule> {
    public final UserComponent appUser;
    public ClipboardProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public ClipboardModule get() {
      final ClipboardModule client = appUser.clipboardAddon();

      if (client == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return client;
    }
  }
  /**
   * Supplies UserInfoModule from getUserInfoModule(), not the UserInfo that the inject methods get
   * from getUserInfo(). It is 13th for WebBridge and 14th for BridgeJson.
   */
  public static class UserInfoProvider implements Provider<UserInfoModule> {
    public final UserComponent appUser;
    public UserInfoProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public UserInfoModule get() {
      final UserInfoModule client = appUser.getUserInfoModule();

      if (client == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return client;
    }
  }
  /**
   * 12th for WebBridge but 13th for BridgeJson. It is the first module whose position differs,
   * because BridgeJson places notifyBridgeProvider right after sharingProvider.
   */
  public static class StatusBarProvider implements Provider<StatusBarModule> {
    public final UserComponent appUser;
    public StatusBarProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public StatusBarModule get() {
      final StatusBarModule client = appUser.statusBarAddon();

      if (client == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return client;
    }
  }
  /**
   * Supplies Sharing from sharing().
   */
  public static class SharingProvider implements Provider<Sharing> {
    public final UserComponent appUser;
    public SharingProvider(UserComponent component) {
      appUser = component;
    }
    /**
     * 11th in both lists, the last position they share before the shift.
     */
    @Override
    public Sharing get() {
      final Sharing sharing = appUser.sharing();

      if (sharing == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return sharing;
    }
  }
  /**
   * Supplies BaseFileHandler from fileAddon().
   */
  public static class FileProvider2 implements Provider<BaseFileHandler> {
    public final UserComponent appUser;
    public FileProvider2(UserComponent component) {
      appUser = component;
    }
    /**
     * 10th in both bridge lists.
     */
    @Override
    public BaseFileHandler get() {
      final BaseFileHandler client = appUser.fileAddon();

      if (client == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return client;
    }
  }
  /**
   * Supplies DataStoreComponent from getDataStoreComponent(), not the DataStore that the inject
   * methods use. It is 9th in both lists.
   */
  public static class DataStoreProvider implements Provider<DataStoreComponent> {
    public final UserComponent appUser;
    public DataStoreProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public DataStoreComponent get() {
      final DataStoreComponent client = appUser.getDataStoreComponent();

      if (client == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return client;
    }
  }
  /**
   * 8th in both lists. FilePreviewView downloads through its own FileDownloadInteractor and does
   * not use this provider.
   */
  public static class FileDownloaderProvider implements Provider<FileDownloaderModule> {
    public final UserComponent appUser;
    public FileDownloaderProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public FileDownloaderModule get() {
      final FileDownloaderModule client = appUser.getFileDownloaderModule();

      if (client == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return client;
    }
  }
  /**
   * 7th in both lists. injectWebFragment calls coinAnimationAddon() directly for the presenter.
   */
  public static class CoinAnimationProvider implements Provider<CoinAnimationBase> {
    public final UserComponent appUser;
    public CoinAnimationProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public CoinAnimationBase get() {
      final CoinAnimationBase client = appUser.coinAnimationAddon();

      if (client == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return client;
    }
  }
  /**
   * 6th in both bridge lists.
   */
  public static class LayoutInspectorProvider implements Provider<LayoutInspectorConfig> {
    public final UserComponent appUser;
    public LayoutInspectorProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public LayoutInspectorConfig get() {
      final LayoutInspectorConfig client = appUser.layoutInspectorAddon();

      if (client == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return client;
    }
  }
  /**
   * Supplies PermissionsConfig for the bridges, 5th in both lists. It is separate from the cached
   * PermissionsService built by PermissionRequestProvider.
   */
  public static class PermissionsProvider implements Provider<PermissionsConfig> {
    public final UserComponent appUser;
    public PermissionsProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public PermissionsConfig get() {
      final PermissionsConfig client = appUser.getPermissionsConfig();

      if (client == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return client;
    }
  }
  /**
   * 4th in both bridge lists.
   */
  public static class LoggerProvider implements Provider<LoggerConfig> {
    public final UserComponent appUser;
    public LoggerProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public LoggerConfig get() {
      final LoggerConfig client = appUser.loggerAddon();

      if (client == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return client;
    }
  }
  /**
   * 3rd in both bridge lists.
   */
  public static class ToastProvider implements Provider<ToastModule> {
    public final UserComponent appUser;
    public ToastProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public ToastModule get() {
      final ToastModule client = appUser.toastAddon();

      if (client == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return client;
    }
  }
  /**
   * Supplies DeviceScreenPackageDeps from screenAddon().
   */
  public static class ScreenProvider implements Provider<DeviceScreenPackageDeps> {
    public final UserComponent appUser;
    public ScreenProvider(UserComponent component) {
      appUser = component;
    }
    /**
     * 2nd in both bridge lists.
     */
    @Override
    public DeviceScreenPackageDeps get() {
      final DeviceScreenPackageDeps client = appUser.screenAddon();

      if (client == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return client;
    }
  }
  /**
   * The first module argument in both bridge lists, right after activityComponent.
   */
  public static class FirebaseIdProvider implements Provider<FirebaseIdModule> {
    public final UserComponent appUser;
    public FirebaseIdProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public FirebaseIdModule get() {
      final FirebaseIdModule client = appUser.firebaseIdAddon();

      if (client == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return client;
    }
  }
  /**
   * Backs navigatorProvider, whose only reader is RedirectHandlerFactory. Inject methods fetch the
   * handler through getNavigator() directly.
   */
  public static class NavigatorProvider implements Provider<ActivityNavigatorHandler> {
    public final UserComponent appUser;
    public NavigatorProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public ActivityNavigatorHandler get() {
      final ActivityNavigatorHandler navigator = appUser.getNavigator();

      if (navigator == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return navigator;
    }
  }
  /**
   * Backs networkApiProvider, which WebBridgeModule receives wrapped in a Lazy.
   */
  public static class NetworkApiProvider implements Provider<UserApi> {
    public final UserComponent appUser;
    public NetworkApiProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public UserApi get() {
      final UserApi userApi = appUser.getUserApi();

      if (userApi == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return userApi;
    }
  }
  /**
   * Backs retrofitProvider, which is read only by ApiHelperProvider when it builds the cached
   * ApiHelper.
   */
  public static class RetrofitProvider implements Provider<retrofit2.Retrofit> {
    public final UserComponent appUser;
    public RetrofitProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public retrofit2.Retrofit get() {
      final retrofit2.Retrofit retrofit = appUser.retrofit();

      if (retrofit == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return retrofit;
    }
  }
  /**
   * The input of RegionConfigProvider; the RegionConfig built from it is cached.
   */
  public static class RegionConfigStoreProvider implements Provider<RegionConfigStore> {
    public final UserComponent appUser;
    public RegionConfigStoreProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public RegionConfigStore get() {
      final RegionConfigStore store = appUser.regionConfigStore();

      if (store == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return store;
    }
  }
  /**
   * The input of TrackingV3Provider for the cached BiTracker. Inject methods that need a
   * SettingConfigStore call getSettingConfigStore() themselves.
   */
  public static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
    public final UserComponent appUser;
    public SettingConfigStoreProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public SettingConfigStore get() {
      final SettingConfigStore store = appUser.getSettingConfigStore();

      if (store == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return store;
    }
  }
  /**
   * Returns the EventBus. Its only user is ChatPanelProvider, which builds the cached
   * DialogHelper.
   */
  public static class UserDataProvider implements Provider<EventBus> {
    public final UserComponent appUser;
    public UserDataProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public EventBus get() {
      final EventBus eventBus = appUser.getEventBus();

      if (eventBus == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return eventBus;
    }
  }
  /**
   * Returns the ActivityLifecycleTracker for InAppUpdateHomeProvider.
   */
  public static class BaseViewProvider implements Provider<ActivityLifecycleTracker> {
    public final UserComponent appUser;
    public BaseViewProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public ActivityLifecycleTracker get() {
      final ActivityLifecycleTracker tracker = appUser.getActivityLifecycleTracker();

      if (tracker == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return tracker;
    }
  }
  /**
   * Given to both InAppUpdateHomeProvider and InAppUpdateAddonProvider.
   */
  public static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
    public final UserComponent appUser;
    public InAppUpdateStoreProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public InAppUpdateStore get() {
      final InAppUpdateStore store = appUser.getInAppUpdateStore();

      if (store == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return store;
    }
  }
  /**
   * Returns the PermissionServiceImpl from getSzPermissionServiceImpl(), one of three inputs to
   * PermissionRequestProvider.
   */
  public static class PermissionsImplProvider implements Provider<PermissionServiceImpl> {
    public final UserComponent appUser;
    public PermissionsImplProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public PermissionServiceImpl get() {
      final PermissionServiceImpl service = appUser.getSzPermissionServiceImpl();

      if (service == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return service;
    }
  }
  /**
   * Returns the PermissionStore from getPermissionStore(), another input to
   * PermissionRequestProvider.
   */
  public static class ShareStoreProvider implements Provider<PermissionStore> {
    public final UserComponent appUser;
    public ShareStoreProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public PermissionStore get() {
      final PermissionStore store = appUser.getPermissionStore();

      if (store == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return store;
    }
  }
  /**
   * Returns the DataStore for PermissionRequestProvider. The other uses of DataStore in this class
   * call getDataStore() directly.
   */
  public static class UserStoreProvider implements Provider<DataStore> {
    public final UserComponent appUser;
    public UserStoreProvider(UserComponent component) {
      appUser = component;
    }
    @Override
    public DataStore get() {
      final DataStore store = appUser.getDataStore();

      if (store == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return store;
    }
  }
}
