/*
 * Wires the React and bundle side of the app on top of a per-user component. The constructor
 * stores a ReactHolder and a UserComponent, then initialize assigns javax.inject Provider fields
 * in dependency order: small static adapters that call one UserComponent method per get(), then
 * factory providers built from the holder, many wrapped in Dagger's DoubleCheck so their object is
 * made on first request and shared afterwards. The locally built accessors (config, instance
 * manager, bundle store, loader, download, sync and disk objects) read those shared providers.
 * Every other accessor and most inject methods go to the UserComponent on each call, and the few
 * inject methods written out here build small helper objects per call.
 */
package com.dalveren.app.react.dagger2;

import com.facebook.react.ReactInstanceManager;
import com.path.android.jobqueue.JobManager;
import com.dalveren.app.application.ApplicationHelper;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.ActivityStore;
import com.dalveren.app.data.store.CartStore;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.CounterStore;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.DraftStore;
import com.dalveren.app.data.store.FeedStore;
import com.dalveren.app.data.store.GroupStore;
import com.dalveren.app.data.store.ItemStore;
import com.dalveren.app.data.store.CachedLocationStore;
import com.dalveren.app.data.store.MeStore;
import com.dalveren.app.data.store.OfferStore;
import com.dalveren.app.data.store.PendingStore;
import com.dalveren.app.data.store.QueueStore;
import com.ixtefen.reactpush.store.BundleStore;
import com.dalveren.app.data.store.RegionConfigStore;
import com.dalveren.app.data.store.SearchKeywordsStore;
import com.dalveren.app.data.store.RnImageStoreProvider;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.ShareConfigStore;
import com.dalveren.app.data.store.ShopStore;
import com.dalveren.app.data.store.UnreadStore;
import com.dalveren.app.data.store.UserDataStore;
import com.dalveren.app.data.store.ViewedStore;
import com.dalveren.app.data.store.WalletStore;
import com.dalveren.app.data.store.bizchat.BizChatBadgeStore;
import com.dalveren.app.data.store.jobdispatcher.DataPointJobConfigStore;
import com.dalveren.app.data.store.jobdispatcher.ReactJobConfigStore;
import com.dalveren.app.data.store.theme.ThemeStore;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter_MembersInjector;
import com.dalveren.app.data.viewmodel.ChatCounter;
import com.dalveren.app.data.viewmodel.ChatCounter_MembersInjector;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.app.data.viewmodel.FollowCounter_MembersInjector;
import com.dalveren.app.data.viewmodel.MeCounter;
import com.dalveren.app.data.viewmodel.MeCounter_MembersInjector;
import com.dalveren.app.data.viewmodel.noti.ActionRequiredDeleteCache;
import com.dalveren.app.util.ToastHelper;
import com.dalveren.app.util.jobs.UploadImageWorker;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.social.instagram.InstagramClient;

import java.util.Objects;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import okhttp3.OkHttpClient;

/**
 * Implements ReactAppComponent in two ways. Bundle and React-runtime bindings are built here from
 * ReactModule factories. Everything else is delegated one-to-one to the UserComponent. Every
 * delegating accessor throws NullPointerException instead of returning null, while the locally
 * built ones return whatever their memoized provider holds.
 */
public final class ReactComponentImpl implements ReactAppComponent {
  /**
   * The wrapped user component, final and set once in the constructor. Delegating accessors read
   * it on every call, while the adapter classes capture the same object through initialize's
   * parameter, so both paths always reach one component. A null passed in is not rejected here; it
   * would only show up as a NullPointerException on the first delegating call or adapter get().
   */
  public final UserComponent appComponent;
  
  /**
   * The ReactHolder. Its factories build the bundle bindings, and getReactModuleManager() reads a
   * field directly from it.
   */
  public final ReactHolder reactHost;
  
  /**
   * The provider fields are public and non-final, but factories capture the provider objects while
   * initialize runs. Reassigning a field later only changes accessors that read the field
   * directly, such as getReactSyncManager(). It does not change any factory already built from the
   * old provider.
   */
  public Provider<SettingConfigStore> settingStoreProvider;
  
  /**
   * Adapter over UserComponent.getDataStore(), not memoized. The ReactConfig, ReactManagerFactory,
   * ReactInstanceManager and bundle download-client factories all receive this one provider
   * object.
   */
  public Provider<com.dalveren.app.data.store.DataStore> reactStoreProvider;
  
  /**
   * Despite its name this adapter reads forbiddenZoneStore(). It reaches the ReactConfig factory,
   * the config-path factory and the download-client factory.
   */
  public Provider<com.dalveren.app.data.store.ForbiddenZoneStore> appStoreProvider;
  
  /**
   * Memoized ReactConfig built from the setting, data-store and forbidden-zone adapters. Almost
   * every bundle factory takes it and getReactConfig() returns it, so all of them see the one
   * ReactConfig object made on the first get().
   */
  public Provider<com.dalveren.app.react.config.ReactConfig> reactConfigProvider;
  
  /**
   * Memoized ReactExceptionHandler from ReactModuleProvider over the holder; the
   * ReactInstanceManager factory is its only reader in this class.
   */
  public Provider<com.dalveren.app.react.ReactExceptionHandler> reactProvider;
  
  /**
   * Adapter over eventBus(); read by the download interactor factory and by ReactManagerFactory.
   */
  public Provider<com.dalveren.app.util.EventBus> eventBusProvider;
  
  /**
   * Adapter over getTrackingHelper(), not trackingManager(); ReactManagerFactory is its only
   * reader here.
   */
  public Provider<com.dalveren.app.tracking.TrackingHelper> trackingProvider;
  
  /**
   * Adapter over sharing(); passed only to ReactManagerFactory.
   */
  public Provider<com.dalveren.sharing.Sharing> sharingProvider;
  
  /**
   * Adapter over okHttpClient(); passed only to the download interactor factory.
   */
  public Provider<OkHttpClient> okHttpProvider;
  
  /**
   * DownloadInteractorFactory over the event-bus and OkHttp adapters. It is not wrapped in
   * DoubleCheck, so nothing in this class caches what its get() returns; its one consumer is
   * ReactManagerFactory.
   */
  public Provider<com.dalveren.app.domain.interactor.FileDownloadInteractor> interactorProvider;
  
  /**
   * Adapter over appDataStore(). It goes to ReactManagerFactory and is also the last argument of
   * the ReactInstanceManager factory.
   */
  public Provider<com.dalveren.app.util.datastore.DataStore> dataStoreProvider;
  
  /**
   * Adapter over fileStorage(); read only by ReactManagerFactory.
   */
  public Provider<com.dalveren.core.filestorage.FileStorage> fileStorageProvider;
  
  /**
   * Provider of ReactComponents whose only reader in this class is the ReactInstanceManager
   * factory.
   */
  public Provider<com.dalveren.app.react.ReactComponents> reactManagerProvider;
  
  /**
   * Adapter over getFeatureToggleManager(). One provider object is shared by the instance-manager,
   * config-path and download-client factories.
   */
  public Provider<com.dalveren.app.util.FeatureToggleManager> featureToggleManagerProvider;
  
  /**
   * Typed Logger2 and built by ComponentHolderProvider from the holder. It is not memoized and is
   * read only by the ReactInstanceManager factory.
   */
  public Provider<com.ixtefen.reactpush.util.Logger2> reactDownloadProvider;
  
  public Provider<com.ixtefen.reactpush.v1.load.BundleLoader> reactLoadProvider;
  
  /**
   * Adapter over firebaseIdAddon(). Like the addon adapters that follow, its only reader is the
   * ReactInstanceManager factory.
   */
  public Provider<com.dalveren.addon.firebaseid.FirebaseIdModule> firebaseIdProvider;
  
  /**
   * Adapter over screenAddon(), typed DeviceScreenPackageDeps.
   */
  public Provider<com.dalveren.addon.screen.DeviceScreenPackageDeps> screenProvider;
  
  /**
   * Adapter over toastAddon(), the ToastModule rather than the ToastHelper of toastHelper().
   */
  public Provider<com.dalveren.addon.toast.ToastModule> toastProvider;
  
  /**
   * Adapter over loggerAddon(), typed LoggerConfig.
   */
  public Provider<com.dalveren.addon.logger.LoggerConfig> loggerProvider;
  
  /**
   * Adapter over getPermissionsConfig(), not the PermissionServiceImpl that permissionsAddon()
   * returns.
   */
  public Provider<com.dalveren.addon.permissions.PermissionsConfig> permissionsProvider;
  
  /**
   * Adapter over layoutInspectorAddon(), typed LayoutInspectorConfig.
   */
  public Provider<com.dalveren.addon.layoutinspector.LayoutInspectorConfig> layoutConfiguratorProvider;
  
  /**
   * Adapter over coinAnimationAddon().
   */
  public Provider<com.dalveren.addon.coinanimation.CoinAnimationBase> coinAnimationProvider;
  
  /**
   * Adapter over getFileDownloaderModule().
   */
  public Provider<com.dalveren.addon.filedownloader.FileDownloaderModule> fileDownloaderProvider;
  
  /**
   * Adapter over getDataStoreComponent(); the 2 suffix keeps it apart from dataStoreProvider,
   * which reads appDataStore().
   */
  public Provider<com.dalveren.addon.datastore.DataStoreComponent> dataStoreProvider2;
  
  /**
   * Adapter over fileAddon(), typed BaseFileHandler.
   */
  public Provider<com.dalveren.addon.file.BaseFileHandler> fileProvider2;
  
  /**
   * Adapter over filePickerAddon().
   */
  public Provider<com.dalveren.addon.filepicker.FilePickerBase> filePickerProvider;
  
  /**
   * Adapter over notifyBridgeAddon(), typed NotifyConfig.
   */
  public Provider<com.dalveren.addon.notify.bridge.NotifyConfig> notifyBridgeProvider;
  
  /**
   * Adapter over statusBarAddon().
   */
  public Provider<com.dalveren.addon.statusbar.StatusBarModule> statusBarProvider;
  
  /**
   * Adapter over getUserInfoModule(), not the UserInfo model that userInfo() returns.
   */
  public Provider<com.dalveren.addon.userinfo.UserInfoModule> userInfoProvider;
  
  /**
   * Adapter over clipboardAddon().
   */
  public Provider<com.dalveren.addon.clipboard.ClipboardModule> clipboardProvider;
  
  /**
   * Adapter over biTrackerAddon().
   */
  public Provider<com.dalveren.addon.bitracker.BiTrackerModule> biTrackerProvider;
  
  /**
   * Adapter over getBiometricAuthModule().
   */
  public Provider<com.dalveren.addon.biometricauth.BiometricAuthModule> biometricAuthProvider;
  
  /**
   * Adapter over digitalSignatureAddon().
   */
  public Provider<com.dalveren.addon.digitalsignature.DigitalSignatureComponent> digitalSignatureProvider;
  
  /**
   * Adapter over customEventFeaturesAddon().
   */
  public Provider<com.dalveren.addon.customeventfeatures.CustomEventFeaturesFactory> customEventProvider;
  
  /**
   * Adapter over getInAppUpdateDependencies().
   */
  public Provider<com.dalveren.addon.inappupdate.InAppUpdateDependencies> inAppUpdateProvider;
  
  /**
   * Adapter over fileLoaderAddon().
   */
  public Provider<com.dalveren.addon.fileloader.FileLoaderConfig> fileLoaderProvider;
  
  /**
   * Adapter over getLocationConfig(), distinct from locationHelper() and locationAddon(), which
   * return other types.
   */
  public Provider<com.dalveren.addon.location.LocationConfig> locationProvider;
  
  /**
   * Adapter over getDataPointModule().
   */
  public Provider<com.dalveren.addon.datapoint.DataPointModule> dataPointProvider;
  
  /**
   * Adapter over firebasePerfAddon().
   */
  public Provider<com.dalveren.addon.firebase_perf.FirebasePerfModule> firebasePerfProvider;
  
  /**
   * Typed SyncEvents despite its name. It is memoized from SyncProvider over the holder and read
   * only by the instance-manager factory.
   */
  public Provider<com.ixtefen.reactpush.util.SyncEvents> unzipProvider;
  
  /**
   * Adapter over getModelDownloaderModule().
   */
  public Provider<com.dalveren.addon.modeldownloader.ModelDownloaderModule2> modelDownloaderProvider;
  
  /**
   * Adapter over getScreenshotModule().
   */
  public Provider<com.dalveren.addon.screenshot.ScreenshotModule> screenshotProvider;
  
  /**
   * Adapter over applicationAddon(), typed ApplicationModule2; it does not call the
   * applicationProvider() method.
   */
  public Provider<com.dalveren.addon.application.ApplicationModule2> applicationProvider;
  
  /**
   * Adapter over networkInfoAddon().
   */
  public Provider<com.dalveren.addon.networkinfo.NetworkInfoConfig> networkInfoProvider;
  
  /**
   * Adapter over actionSheetAddon().
   */
  public Provider<com.dalveren.addon.actionsheet.ActionSheetConfig> actionSheetProvider;
  
  /**
   * Adapter over getImagePickerConfig(), not getImagePickerModule().
   */
  public Provider<com.dalveren.addon.imagepicker.ImagePickerConfig> imagePickerProvider;
  
  /**
   * Adapter over printerAddon().
   */
  public Provider<com.dalveren.addon.printer.PrinterConfig> printerProvider;
  
  /**
   * Adapter over installedCheckerAddon().
   */
  public Provider<com.dalveren.addon.installedchecker.InstalledCheckerConfig> installedCheckerProvider;
  
  /**
   * Adapter over getMediaBrowserModule().
   */
  public Provider<com.dalveren.addon.mediabrowser.MediaBrowserModule> mediaBrowserProvider;
  
  /**
   * Adapter over shareAddon(), typed ShareHelper.
   */
  public Provider<com.dalveren.addon.share.ShareHelper> shareProvider;
  
  /**
   * Adapter over getContactPickerModule().
   */
  public Provider<com.dalveren.addon.contactpicker.ContactPickerModule2> contactPickerProvider;
  
  /**
   * Adapter over getDataBridgeFactory().
   */
  public Provider<com.dalveren.addon.databridge.DataBridgeFactory> dataBridgeProvider;
  
  /**
   * Adapter over phoneNumberAddon().
   */
  public Provider<com.dalveren.addon.phonenumber.PhoneNumberAddon> phoneNumberProvider;
  
  /**
   * Adapter over firebaseTrackerAddon(); unrelated to the locally built RnMainBundleLoadTracker.
   */
  public Provider<com.dalveren.addon.firebasetracker.FirebaseTrackerModule> firebaseTrackerProvider;
  
  /**
   * Adapter over getShakeDetector(), not getShakeModule().
   */
  public Provider<com.dalveren.addon.shake.ShakeComponent> shakeProvider;
  
  /**
   * Adapter over getProgressModule().
   */
  public Provider<com.dalveren.addon.progress.ProgressModule> progressProvider;
  
  /**
   * Adapter over zenbedexAddon().
   */
  public Provider<com.dalveren.addon.zenbedex.ZenbedexProviderHolder> zenbedexProvider;
  
  /**
   * Adapter over asyncStorageAddon().
   */
  public Provider<com.dalveren.addon.asyncstorage.AsyncStorageAddon> asyncStorageProvider;
  
  /**
   * Adapter over marketplaceComponents(), the last addon the instance-manager factory takes before
   * the app data store.
   */
  public Provider<com.dalveren.marketplacecomponents.core.FeatureComponentContext> marketplaceCoreProvider;
  
  /**
   * Memoized ReactInstanceManager. Its factory receives the holder and dozens of the providers
   * above, so the first get() may create many of their objects. The firebase-tracker factory also
   * holds this provider, which makes the instance manager shared between them.
   */
  public Provider<ReactInstanceManager> reactInstanceProvider;
  
  /**
   * Memoized BundleValidator from VersionedLoaderProvider over the holder and config; only the
   * load-manager factory reads it.
   */
  public Provider<com.ixtefen.reactpush.sync.BundleValidator> reactViewProvider;
  
  /**
   * Memoized BundleStore from PreferencesStoreProvider. The update, download-client, sync-manager,
   * download-service, load-manager, sync-task and SharedInstanceProvider factories all hold it.
   * getReactStore(), reactStore() and bundleStore() return it.
   */
  public Provider<BundleStore> bundleStoreManagerProvider;
  
  /**
   * Memoized BundleInfo from holder and config, read by the update, download-client, sync-manager
   * and load-manager factories.
   */
  public Provider<com.ixtefen.reactpush.v3.data.BundleInfo> bundleDataSourceProvider;
  
  /**
   * Memoized BundleUnpacker; the load-manager factory is its only reader.
   */
  public Provider<com.ixtefen.reactpush.v2.unpack.BundleUnpacker> reactUpdateProvider;
  
  /**
   * Typed DeviceStore despite its name. It adapts deviceStore() and feeds only the config-path
   * factory.
   */
  public Provider<com.dalveren.app.data.store.DeviceStore> bundleStoreProvider;
  
  /**
   * Memoized ReactDeviceConfig from ReactConfigPathFactory, read by the download-client and
   * sync-manager factories.
   */
  public Provider<com.dalveren.app.react.config.ReactDeviceConfig> reactConfigPathProvider;
  
  /**
   * Adapter over retrofit(); the download-client factory is its only reader.
   */
  public Provider<retrofit2.Retrofit> retrofitProvider;
  
  /**
   * Memoized ManifestFetchBase from DownloadManagerProvider; only the sync-manager factory takes
   * it.
   */
  public Provider<com.ixtefen.reactpush.v4.download.ManifestFetchBase> bundleDownloadClientProvider;
  
  /**
   * Memoized ReactPushCacheStore from SyncManagerProvider. The download-service factory takes it
   * and getReactPushLoader() returns it.
   */
  public Provider<com.ixtefen.reactpush.sync.ReactPushCacheStore> reactLoaderProvider;
  
  public Provider<com.ixtefen.reactpush.v4.download.PluginDownloader> bundleDownloadManagerProvider;
  
  /**
   * Memoized LocalBundleLoader from LoadManagerProvider, returned by getReactLoadManager(); no
   * other factory here reads it.
   */
  public Provider<com.ixtefen.reactpush.v1.load.LocalBundleLoader> reactFileProvider;
  
  /**
   * Typed DiskSpeedTester despite its name, adapting diskSpeedTester().
   */
  public Provider<com.dalveren.app.util.DiskSpeedTester> deviceInfoHelperProvider;
  
  /**
   * Memoized RnMainBundleLoadTracker, returned by getFirebaseTracker().
   */
  public Provider<com.dalveren.app.tracking.firebase.RnMainBundleLoadTracker> reactFirebaseTrackerProvider;
  
  /**
   * Memoized SyncDependencies from SyncTaskProvider over the loader, bundle store and download
   * service; getReactSyncManager() returns it.
   */
  public Provider<com.ixtefen.reactpush.v4.sync.SyncDependencies> reactSyncProvider;
  
  /**
   * Memoized DrawableDiskInfo from DiskManagerProvider over the holder and config;
   * getDiskManager() returns it.
   */
  public Provider<com.dalveren.app.react.modules.app.diskmanager.DrawableDiskInfo> diskInfoProvider;
  
  /**
   * Typed Object, memoized from SharedInstanceProvider over the holder, config and shared bundle
   * store.
   */
  public Provider<Object> bundleInfoProvider;
  
  /**
   * Typed Object, memoized from BridgeProvider over the holder and config.
   */
  public Provider<Object> bundleCleanerProvider;
  
  /**
   * Sets both final fields first and then builds the provider graph. initialize works from its two
   * arguments, so every adapter and factory is bound to exactly the holder and component given
   * here.
   */
  public ReactComponentImpl(ReactHolder reactModule, UserComponent userComponent) {
    this.appComponent = userComponent;
    this.reactHost = reactModule;
    // Last step of construction. initialize only creates and wires providers and calls no get()
    // itself, so memoized objects are made later, on the first accessor or factory request.
    initialize(reactModule, userComponent);
  }
  
  /**
   * Assigns every provider field in dependency order: store and service adapters, the memoized
   * ReactConfig, the addon adapters, the ReactInstanceManager, then the bundle store, download,
   * load and sync chain. A factory keeps the provider objects it is handed, so moving a line above
   * the assignment of a field it reads would pass that factory null.
   */
  private void initialize(final ReactHolder reactModule, final UserComponent userComponent) {
    // The setting, data-store and forbidden-zone adapters come first because the memoized
    // ReactConfig three lines down is built from all of them.
    this.settingStoreProvider = new SettingStoreProvider(userComponent);
    // Reads getDataStore(), the same UserComponent method the public getDataStore() accessor
    // delegates to.
    this.reactStoreProvider = new ReactStoreProvider(userComponent);
    // Reads forbiddenZoneStore(). The config uses it here, and the config-path and download-client
    // factories use it later.
    this.appStoreProvider = new AppStoreProvider(userComponent);
    // DoubleCheck gives all consumers one ReactConfig. For example, getReactConfig() and
    // LoaderProvider both see the object built on the first get(), whichever asks first, and a
    // second getReactConfig() returns that same object.
    this.reactConfigProvider = DoubleCheck.provider(new ReactConfigProvider(reactModule, this.settingStoreProvider, this.reactStoreProvider, this.appStoreProvider));
    // ReactModuleProvider needs only the holder. Memoizing it hands the instance-manager factory
    // one ReactExceptionHandler however often it calls get().
    this.reactProvider = DoubleCheck.provider(new ReactModuleProvider(reactModule));
    // This and the next three are plain adapters whose get() asks the UserComponent again each
    // time. They must be assigned before the interactor and manager factories below, which receive
    // them.
    this.eventBusProvider = new EventBusProvider(userComponent);
    this.trackingProvider = new TrackingProvider(userComponent);
    this.sharingProvider = new SharingProvider(userComponent);
    this.okHttpProvider = new OkHttpProvider(userComponent);
    // Built from the event-bus and OkHttp adapters assigned just above. It is not wrapped, so any
    // sharing of the interactor depends on the factory or the component behind it.
    this.interactorProvider = new com.dalveren.app.domain.interactor.DownloadInteractorFactory(this.eventBusProvider, this.okHttpProvider);
    // Adapter over appDataStore(). ReactManagerFactory takes it, and so does the instance-manager
    // factory at the end of its long argument list.
    this.dataStoreProvider = new DataStoreProvider(userComponent);
    // fileStorage() adapter whose only reader is ReactManagerFactory on the next statement.
    this.fileStorageProvider = new FileStorageProvider(userComponent);
    // Not wrapped in DoubleCheck, so each get() on reactManagerProvider goes back to
    // ReactManagerFactory. RnImageStoreProvider.INSTANCE is passed in as a provider itself rather
    // than as a field of this class.
    this.reactManagerProvider = new com.dalveren.app.react.ReactManagerFactory(this.eventBusProvider, this.settingStoreProvider, this.trackingProvider, this.sharingProvider, this.reactStoreProvider, this.interactorProvider, this.dataStoreProvider, RnImageStoreProvider.INSTANCE, this.fileStorageProvider);
    // Feature toggles come from getFeatureToggleManager(). The same adapter object is reused by
    // the instance-manager, config-path and download-client factories.
    this.featureToggleManagerProvider = new FeatureToggleManagerProvider(userComponent);
    // ComponentHolderProvider is not wrapped in DoubleCheck, so each get() from the
    // instance-manager factory goes back to it.
    this.reactDownloadProvider = new ComponentHolderProvider(reactModule);
    // One BundleLoader per component, built from the memoized ReactConfig. getReactPushManager() returns
    // it, and the instance manager, download manager, file manager and sync manager factories are
    // all handed this same provider.
    this.reactLoadProvider = DoubleCheck.provider(new LoaderProvider(reactModule, this.reactConfigProvider));
    // From here to the marketplace adapter each field is a thin adapter whose only reader is the
    // ReactInstanceManager factory. All of them must be set before that factory is built.
    this.firebaseIdProvider = new FirebaseIdProvider(userComponent);
    this.screenProvider = new ScreenProvider(userComponent);
    this.toastProvider = new ToastProvider(userComponent);
    this.loggerProvider = new LoggerProvider(userComponent);
    this.permissionsProvider = new PermissionsProvider(userComponent);
    this.layoutConfiguratorProvider = new LayoutInspectorProvider(userComponent);
    this.coinAnimationProvider = new CoinAnimationProvider(userComponent);
    this.fileDownloaderProvider = new FileDownloaderProvider(userComponent);
    this.dataStoreProvider2 = new DataStoreAddonProvider(userComponent);
    this.fileProvider2 = new FileAddonProvider(userComponent);
    this.filePickerProvider = new FilePickerProvider(userComponent);
    this.notifyBridgeProvider = new NotifyBridgeProvider(userComponent);
    this.statusBarProvider = new StatusBarProvider(userComponent);
    this.userInfoProvider = new UserInfoProvider(userComponent);
    this.clipboardProvider = new ClipboardProvider(userComponent);
    this.biTrackerProvider = new BiTrackerProvider(userComponent);
    this.biometricAuthProvider = new BiometricAuthProvider(userComponent);
    this.digitalSignatureProvider = new DigitalSignatureProvider(userComponent);
    this.customEventProvider = new CustomEventProvider(userComponent);
    this.inAppUpdateProvider = new InAppUpdateProvider(userComponent);
    this.fileLoaderProvider = new FileLoaderProvider(userComponent);
    this.locationProvider = new LocationProvider(userComponent);
    this.dataPointProvider = new DataPointProvider(userComponent);
    this.firebasePerfProvider = new FirebasePerfProvider(userComponent);
    // The one memoized binding in this block: SyncProvider over the holder yields a single
    // SyncEvents object for every later get().
    this.unzipProvider = DoubleCheck.provider(new SyncProvider(reactModule));
    this.modelDownloaderProvider = new ModelDownloaderProvider(userComponent);
    this.screenshotProvider = new ScreenshotProvider(userComponent);
    // Reads applicationAddon(), not the applicationProvider() accessor, which returns a different
    // type.
    this.applicationProvider = new ApplicationProvider(userComponent);
    this.networkInfoProvider = new NetworkInfoProvider(userComponent);
    this.actionSheetProvider = new ActionSheetProvider(userComponent);
    this.imagePickerProvider = new ImagePickerProvider(userComponent);
    this.printerProvider = new PrinterProvider(userComponent);
    this.installedCheckerProvider = new InstalledCheckerProvider(userComponent);
    this.mediaBrowserProvider = new MediaBrowserProvider(userComponent);
    this.shareProvider = new ShareProvider(userComponent);
    this.contactPickerProvider = new ContactPickerProvider(userComponent);
    this.dataBridgeProvider = new DataBridgeProvider(userComponent);
    this.phoneNumberProvider = new PhoneNumberProvider(userComponent);
    this.firebaseTrackerProvider = new FirebaseTrackerProvider(userComponent);
    this.shakeProvider = new ShakeProvider(userComponent);
    this.progressProvider = new ProgressProvider(userComponent);
    this.zenbedexProvider = new ZenbedexProvider(userComponent);
    this.asyncStorageProvider = new AsyncStorageProvider(userComponent);
    this.marketplaceCoreProvider = new MarketplaceCoreProvider(userComponent);
    // Receives every provider assigned above in one call; a field still null at this point would
    // reach the factory as null. The outer DoubleCheck builds the ReactInstanceManager once, on
    // the first getReactInstanceManager() or firebase-tracker request. The raw (Provider) cast
    // stores that result in the typed field without a generic check.
    this.reactInstanceProvider = (Provider) DoubleCheck.provider(new ReactInstanceManagerFactory(reactModule, this.reactConfigProvider, this.reactProvider, this.reactManagerProvider, this.featureToggleManagerProvider, this.reactDownloadProvider, this.reactLoadProvider, this.firebaseIdProvider, this.screenProvider, this.toastProvider, this.loggerProvider, this.permissionsProvider, this.layoutConfiguratorProvider, this.coinAnimationProvider, this.fileDownloaderProvider, this.dataStoreProvider2, this.fileProvider2, this.filePickerProvider, this.notifyBridgeProvider, this.statusBarProvider, this.userInfoProvider, this.clipboardProvider, this.reactStoreProvider, this.biTrackerProvider, this.biometricAuthProvider, this.digitalSignatureProvider, this.customEventProvider, this.inAppUpdateProvider, this.fileLoaderProvider, this.locationProvider, this.dataPointProvider, this.firebasePerfProvider, this.unzipProvider, this.modelDownloaderProvider, this.screenshotProvider, this.applicationProvider, this.networkInfoProvider, this.actionSheetProvider, this.imagePickerProvider, this.printerProvider, this.installedCheckerProvider, this.mediaBrowserProvider, this.shareProvider, this.contactPickerProvider, this.dataBridgeProvider, this.phoneNumberProvider, this.firebaseTrackerProvider, this.shakeProvider, this.progressProvider, this.zenbedexProvider, this.asyncStorageProvider, this.marketplaceCoreProvider, this.dataStoreProvider));
    // BundleValidator from holder and config, read only by the load-manager factory further down.
    this.reactViewProvider = DoubleCheck.provider(new VersionedLoaderProvider(reactModule, this.reactConfigProvider));
    // The bundle store is memoized here and must come before the update, download, sync and load
    // factories that share it. Calling getReactStore() three times runs PreferencesStoreProvider
    // once and returns that one store three times.
    this.bundleStoreManagerProvider = DoubleCheck.provider(new PreferencesStoreProvider(reactModule, this.reactConfigProvider));
    // BundleInfo from holder and config, shared by the update, download-client, sync-manager and
    // load-manager factories.
    this.bundleDataSourceProvider = DoubleCheck.provider(new BundleInfoConfigProvider(reactModule, this.reactConfigProvider));
    // Needs the bundle store and BundleInfo from the two lines above. Reordering would hand the
    // factory null fields.
    this.reactUpdateProvider = DoubleCheck.provider(new ProvideBundleUpdateManagerFactory(reactModule, this.bundleStoreManagerProvider, this.reactConfigProvider, this.bundleDataSourceProvider));
    // Despite its name, this adapter reads deviceStore(). It exists to feed the config-path
    // factory on the next line.
    this.bundleStoreProvider = new BundleStoreProvider(userComponent);
    // ReactConfigPathFactory takes the device-store, feature-toggle and forbidden-zone adapters.
    // It is memoized so the download client and sync manager share one ReactDeviceConfig.
    this.reactConfigPathProvider = DoubleCheck.provider(new com.dalveren.app.react.config.ReactConfigPathFactory(this.bundleStoreProvider, this.featureToggleManagerProvider, this.appStoreProvider));
    // retrofit() adapter consumed only by the download-client factory on the next line.
    this.retrofitProvider = new RetrofitProvider(userComponent);
    // The widest bundle factory: holder, config, bundle store, config path, BundleInfo, data
    // store, Retrofit, forbidden-zone store and feature toggles. Every one of those providers is
    // assigned above this line.
    this.bundleDownloadClientProvider = DoubleCheck.provider(new DownloadManagerProvider(reactModule, this.reactConfigProvider, this.bundleStoreManagerProvider, this.reactConfigPathProvider, this.bundleDataSourceProvider, this.reactStoreProvider, this.retrofitProvider, this.appStoreProvider, this.featureToggleManagerProvider));
    // Reuses the bundle store, config path and BundleInfo, and adds the download client from the
    // previous line, so it cannot move above it.
    this.reactLoaderProvider = DoubleCheck.provider(new SyncManagerProvider(reactModule, this.reactConfigProvider, this.bundleStoreManagerProvider, this.reactConfigPathProvider, this.bundleDataSourceProvider, this.bundleDownloadClientProvider));
    // Needs the bundle loader, store manager, loader manager and config. Memoized, so
    // getDownloadManager(), the file manager and the sync manager all see one instance.
    this.bundleDownloadManagerProvider = DoubleCheck.provider(new DownloadServiceProvider(reactModule, this.reactLoadProvider, this.bundleStoreManagerProvider, this.reactLoaderProvider, this.reactConfigProvider));
    // The last consumer in the bundle chain: it needs the validator, loader, unpacker, download
    // service, bundle store, BundleInfo and config, so it stays below all of them. Its first get()
    // therefore builds whichever of those do not yet exist.
    this.reactFileProvider = DoubleCheck.provider(new LoadManagerProvider(reactModule, this.bundleStoreManagerProvider, this.reactViewProvider, this.reactLoadProvider, this.reactUpdateProvider, this.reactConfigProvider, this.bundleDownloadManagerProvider, this.bundleDataSourceProvider));
    // Typed DiskSpeedTester; each get() calls diskSpeedTester() on the component again.
    this.deviceInfoHelperProvider = new DeviceInfoHelperProvider(userComponent);
    // Takes the memoized ReactInstanceManager provider, so it must stay below that assignment. The
    // DeviceInfoHelper comes from the adapter assigned on the line before. Memoized, so
    // getFirebaseTracker() returns one instance per component.
    this.reactFirebaseTrackerProvider = DoubleCheck.provider(new com.dalveren.app.tracking.firebase.FirebaseTrackerFactory(this.reactInstanceProvider, this.reactConfigProvider, this.deviceInfoHelperProvider, this.settingStoreProvider));
    // SyncTaskProvider takes the loader, bundle store and download service but not the config. It
    // is memoized, so getReactSyncManager() returns one object for this component.
    this.reactSyncProvider = DoubleCheck.provider(new SyncTaskProvider(reactModule, this.reactLoadProvider, this.bundleStoreManagerProvider, this.bundleDownloadManagerProvider));
    // DiskManagerProvider needs only the holder and the shared config; getDiskManager() returns
    // its memoized result.
    this.diskInfoProvider = DoubleCheck.provider(new DiskManagerProvider(reactModule, this.reactConfigProvider));
    // Typed Object and memoized. It is built from the holder, the config and the bundle store that
    // the download and load chain also uses.
    this.bundleInfoProvider = DoubleCheck.provider(new SharedInstanceProvider(reactModule, this.reactConfigProvider, this.bundleStoreManagerProvider));
    // Typed Object and memoized from the holder and config, both assigned well above this final
    // step.
    this.bundleCleanerProvider = DoubleCheck.provider(new BridgeProvider(reactModule, this.reactConfigProvider));
  }
  
  /**
   * Fetched from appComponent on each call. This class keeps no copy, so whether repeated calls
   * return the same store is up to UserComponent.
   */
  @Override
  public UserDataStore userDataStore() {
    UserDataStore userDataStore = this.appComponent.userDataStore();
    Objects.requireNonNull(userDataStore, "Cannot return null from a non-@Nullable component method");
    return userDataStore;
  }
  
  /**
   * Handler fetched from appComponent.reactAppProcessorHandler() each call; unlike
   * getReactConfig(), it is not part of the locally built React graph.
   */
  @Override
  public com.dalveren.app.react.processor.ReactAppProcessor.Handler reactAppProcessorHandler() {
    com.dalveren.app.react.processor.ReactAppProcessor.Handler handler = this.appComponent.reactAppProcessorHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Returns the processor itself; its Dependencies type comes from
   * getActivityNotificationDependencies() near the end.
   */
  @Override
  public com.dalveren.app.network.processors.notification.activity.ActivityNotificationProcessor activityNotificationProcessor() {
    com.dalveren.app.network.processors.notification.activity.ActivityNotificationProcessor handler = this.appComponent.activityNotificationProcessor();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Typed ConversationApi and fetched through the UserComponent method of the same name on every
   * call.
   */
  @Override
  public com.dalveren.app.ui.subaccount.data.network.ConversationApi subAccountApi() {
    com.dalveren.app.ui.subaccount.data.network.ConversationApi subAccountApi = this.appComponent.subAccountApi();
    Objects.requireNonNull(subAccountApi, "Cannot return null from a non-@Nullable component method");
    return subAccountApi;
  }
  
  /**
   * Extended-info handler fetched each call; extendedConfigHandler() returns the handler for the
   * config counterpart.
   */
  @Override
  public com.dalveren.app.network.processors.extended.ExtendedInfoProcessor.Handler extendedInfoHandler() {
    com.dalveren.app.network.processors.extended.ExtendedInfoProcessor.Handler handler = this.appComponent.extendedInfoHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Same UserComponent method that PrinterProvider.get() calls, so this accessor and the instance
   * manager's printer input come from one source.
   */
  @Override
  public com.dalveren.addon.printer.PrinterConfig printerAddon() {
    com.dalveren.addon.printer.PrinterConfig printerAddon = this.appComponent.printerAddon();
    Objects.requireNonNull(printerAddon, "Cannot return null from a non-@Nullable component method");
    return printerAddon;
  }
  
  /**
   * Processor fetched from appComponent.subAccountChatProcessor() each call; nothing is cached
   * here.
   */
  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountChatProcessor subAccountChatProcessor() {
    com.dalveren.app.ui.subaccount.data.network.processors.SubAccountChatProcessor processor = this.appComponent.subAccountChatProcessor();
    Objects.requireNonNull(processor, "Cannot return null from a non-@Nullable component method");
    return processor;
  }
  
  /**
   * Same call that injectSubAccountMessageJob makes twice when it builds its helper and
   * repository.
   */
  @Override
  public com.dalveren.app.ui.subaccount.data.store.SubAccountStore subAccountStore() {
    com.dalveren.app.ui.subaccount.data.store.SubAccountStore subAccountStore = this.appComponent.subAccountStore();
    Objects.requireNonNull(subAccountStore, "Cannot return null from a non-@Nullable component method");
    return subAccountStore;
  }
  
  /**
   * Web share handler fetched from the component on each call.
   */
  @Override
  public com.dalveren.app.web.processor.WebShareProcessor.Handler webShareHandler() {
    com.dalveren.app.web.processor.WebShareProcessor.Handler handler = this.appComponent.webShareHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  public com.dalveren.app.network.tracking.NetworkTracker networkTracker() {
    com.dalveren.app.network.tracking.NetworkTracker networkTracker = this.appComponent.trackingManager();
    Objects.requireNonNull(networkTracker, "Cannot return null from a non-@Nullable component method");
    return networkTracker;
  }
  
  /**
   * Returns the job-queue library's JobManager held by the user component, fetched on each call.
   */
  @Override
  public JobManager jobManager() {
    JobManager jobManager = this.appComponent.jobManager();
    Objects.requireNonNull(jobManager, "Cannot return null from a non-@Nullable component method");
    return jobManager;
  }
  
  /**
   * Same UserComponent call that FileStorageProvider wraps and that injectVideoFileUploadTask
   * makes for its second field.
   */
  @Override
  public com.dalveren.core.filestorage.FileStorage fileStorage() {
    com.dalveren.core.filestorage.FileStorage fileStorage = this.appComponent.fileStorage();
    Objects.requireNonNull(fileStorage, "Cannot return null from a non-@Nullable component method");
    return fileStorage;
  }
  
  /**
   * Web upload handler fetched from the component on every call.
   */
  @Override
  public com.dalveren.app.web.processor.WebUploadProcessor.Handler webUploadHandler() {
    com.dalveren.app.web.processor.WebUploadProcessor.Handler handler = this.appComponent.webUploadHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * The first call runs SyncTaskProvider, which may in turn build the bundle loader, store and
   * download service if no earlier request has. Later calls return that same SyncDependencies
   * object.
   */
  @Override
  public com.ixtefen.reactpush.v4.sync.SyncDependencies getReactSyncManager() {
    return this.reactSyncProvider.get();
  }
  
  /**
   * Queue store fetched from appComponent each call.
   */
  @Override
  public QueueStore queueStore() {
    QueueStore queueStore = this.appComponent.queueStore();
    Objects.requireNonNull(queueStore, "Cannot return null from a non-@Nullable component method");
    return queueStore;
  }
  
  /**
   * Calls filePickerAddon(), the method FilePickerProvider uses to feed the instance-manager
   * factory.
   */
  @Override
  public com.dalveren.addon.filepicker.FilePickerBase filePickerAddon() {
    com.dalveren.addon.filepicker.FilePickerBase filePickerAddon = this.appComponent.filePickerAddon();
    Objects.requireNonNull(filePickerAddon, "Cannot return null from a non-@Nullable component method");
    return filePickerAddon;
  }
  
  /**
   * Reads getShakeDetector(). getShakeModule() near the end returns the same type through another
   * UserComponent method, so the two may differ.
   */
  @Override
  public com.dalveren.addon.shake.ShakeComponent getShakeDetector() {
    com.dalveren.addon.shake.ShakeComponent shakeAddon = this.appComponent.getShakeDetector();
    Objects.requireNonNull(shakeAddon, "Cannot return null from a non-@Nullable component method");
    return shakeAddon;
  }
  
  /**
   * Also read by injectSubAccountMessageJob to build a SubAccountMessageRepository.
   */
  @Override
  public com.dalveren.app.ui.subaccount.data.store.SubAccountMessageStore getSubAccountMessageStore() {
    com.dalveren.app.ui.subaccount.data.store.SubAccountMessageStore messageStore = this.appComponent.getSubAccountMessageStore();
    Objects.requireNonNull(messageStore, "Cannot return null from a non-@Nullable component method");
    return messageStore;
  }
  
  /**
   * Same call as StatusBarProvider.get(), which supplies the instance-manager factory.
   */
  @Override
  public com.dalveren.addon.statusbar.StatusBarModule statusBarAddon() {
    com.dalveren.addon.statusbar.StatusBarModule statusBarAddon = this.appComponent.statusBarAddon();
    Objects.requireNonNull(statusBarAddon, "Cannot return null from a non-@Nullable component method");
    return statusBarAddon;
  }
  
  /**
   * Same call as DataPointProvider.get().
   */
  @Override
  public com.dalveren.addon.datapoint.DataPointModule getDataPointModule() {
    com.dalveren.addon.datapoint.DataPointModule dataPointAddon = this.appComponent.getDataPointModule();
    Objects.requireNonNull(dataPointAddon, "Cannot return null from a non-@Nullable component method");
    return dataPointAddon;
  }
  
  /**
   * Returns LocationHelper. getLocationConfig() and locationAddon() return LocationConfig and
   * LocationCallback through their own methods.
   */
  @Override
  public com.dalveren.addon.location.LocationHelper locationHelper() {
    com.dalveren.addon.location.LocationHelper locationHelper = this.appComponent.locationHelper();
    Objects.requireNonNull(locationHelper, "Cannot return null from a non-@Nullable component method");
    return locationHelper;
  }
  
  /**
   * chatNotiProcessor() near the end returns the same type through a different UserComponent
   * method.
   */
  @Override
  public com.dalveren.app.network.processors.notification.chatnoti.ChatNotificationProcessor chatNotificationProcessor() {
    com.dalveren.app.network.processors.notification.chatnoti.ChatNotificationProcessor handler = this.appComponent.chatNotificationProcessor();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * The bundle store this graph builds, the one getReactStore() gives.
   */
  public com.ixtefen.reactpush.store.BundleStore bundleStore() {
    // Goes through getReactStore(), so the first call here can be the one that builds the memoized
    // bundle store. The null check then applies to the factory's result, which getReactStore()
    // itself returns unchecked.
    com.ixtefen.reactpush.store.BundleStore bundleStore = getReactStore();
    Objects.requireNonNull(bundleStore, "Cannot return null from a non-@Nullable component method");
    return bundleStore;
  }
  
  /**
   * Despite the create prefix this returns OrderDependencies from the component; whether a new
   * object comes back is up to UserComponent.
   */
  @Override
  public com.dalveren.app.network.processors.notification.order.OrderNotificationProcessor.OrderDependencies createOrderProcessor() {
    com.dalveren.app.network.processors.notification.order.OrderNotificationProcessor.OrderDependencies handler = this.appComponent.createOrderProcessor();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * An addon accessor with no adapter in this class, so its value is not passed to the
   * instance-manager factory.
   */
  @Override
  public com.dalveren.addon.youtubeaccount.YoutubeAccountAddon getYoutubeAccountAddon() {
    com.dalveren.addon.youtubeaccount.YoutubeAccountAddon youtubeAccountAddon = this.appComponent.getYoutubeAccountAddon();
    Objects.requireNonNull(youtubeAccountAddon, "Cannot return null from a non-@Nullable component method");
    return youtubeAccountAddon;
  }
  
  /**
   * React chat handler fetched from the component each call.
   */
  @Override
  public com.dalveren.app.react.processor.ReactChatProcessor.Handler reactChatHandler() {
    com.dalveren.app.react.processor.ReactChatProcessor.Handler handler = this.appComponent.reactChatHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Group store fetched from appComponent each call.
   */
  @Override
  public GroupStore groupStore() {
    GroupStore groupStore = this.appComponent.groupStore();
    Objects.requireNonNull(groupStore, "Cannot return null from a non-@Nullable component method");
    return groupStore;
  }
  
  /**
   * Sticker repository fetched from the component on every call.
   */
  @Override
  public com.ixtefen.sticker.StickerRepository stickerRepository() {
    com.ixtefen.sticker.StickerRepository stickerManager = this.appComponent.stickerRepository();
    Objects.requireNonNull(stickerManager, "Cannot return null from a non-@Nullable component method");
    return stickerManager;
  }
  
  /**
   * DeviceUtil fetched each call; not to be confused with DeviceInfoHelper or DiskSpeedTester,
   * which have their own accessors.
   */
  @Override
  public com.dalveren.app.util.DeviceUtil deviceUtil() {
    com.dalveren.app.util.DeviceUtil deviceUtil = this.appComponent.deviceUtil();
    Objects.requireNonNull(deviceUtil, "Cannot return null from a non-@Nullable component method");
    return deviceUtil;
  }
  
  /**
   * Also the source for bizChatConversationStore() and for the bizChatStore field set by the two
   * BizChat job injectors.
   */
  @Override
  public com.dalveren.app.data.store.bizchat.BizChatStore getBizChatStore() {
    com.dalveren.app.data.store.bizchat.BizChatStore bizChatStore = this.appComponent.getBizChatStore();
    Objects.requireNonNull(bizChatStore, "Cannot return null from a non-@Nullable component method");
    return bizChatStore;
  }
  
  /**
   * Cart handler fetched from the component each call.
   */
  @Override
  public com.dalveren.app.network.processors.CartProcessor.Handler cartHandler() {
    com.dalveren.app.network.processors.CartProcessor.Handler handler = this.appComponent.cartHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Search keywords store fetched on each call.
   */
  @Override
  public SearchKeywordsStore getSearchKeywordsStore() {
    SearchKeywordsStore searchKeywordsStore = this.appComponent.getSearchKeywordsStore();
    Objects.requireNonNull(searchKeywordsStore, "Cannot return null from a non-@Nullable component method");
    return searchKeywordsStore;
  }
  
  /**
   * Returns the same memoized object as getReactStore() and bundleStore(), with an extra null
   * check on the factory's result.
   */
  @Override
  public BundleStore reactStore() {
    BundleStore reactStore = getReactStore();
    Objects.requireNonNull(reactStore, "Cannot return null from a non-@Nullable component method");
    return reactStore;
  }
  
  /**
   * Activity store fetched from appComponent each call.
   */
  @Override
  public ActivityStore activityStore() {
    ActivityStore activityStore = this.appComponent.activityStore();
    Objects.requireNonNull(activityStore, "Cannot return null from a non-@Nullable component method");
    return activityStore;
  }
  
  /**
   * DeviceInfoFactory fetched from the component each call.
   */
  @Override
  public com.dalveren.libdeviceinfo.DeviceInfoFactory deviceInfoFactory() {
    com.dalveren.libdeviceinfo.DeviceInfoFactory deviceInfo = this.appComponent.deviceInfoFactory();
    Objects.requireNonNull(deviceInfo, "Cannot return null from a non-@Nullable component method");
    return deviceInfo;
  }
  
  /**
   * Income detail handler fetched each call; incomeProcessor() returns the separate
   * IncomeProcessor.Handler.
   */
  @Override
  public com.dalveren.app.network.processors.income.IncomeDetailProcessor.Handler incomeDetailHandler() {
    com.dalveren.app.network.processors.income.IncomeDetailProcessor.Handler handler = this.appComponent.incomeDetailHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Login processor fetched on every call; its response and error handlers have their own
   * accessors.
   */
  @Override
  public com.dalveren.app.network.processors.login.main.LoginProcessor loginProcessor() {
    com.dalveren.app.network.processors.login.main.LoginProcessor handler = this.appComponent.loginProcessor();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Viewed store fetched from the component each call.
   */
  @Override
  public ViewedStore viewedStore() {
    ViewedStore viewedStore = this.appComponent.viewedStore();
    Objects.requireNonNull(viewedStore, "Cannot return null from a non-@Nullable component method");
    return viewedStore;
  }
  
  /**
   * Image loader helper fetched on each call.
   */
  @Override
  public com.dalveren.app.util.ImageLoaderHelper imageLoaderHelper() {
    com.dalveren.app.util.ImageLoaderHelper imageLoaderHelper = this.appComponent.imageLoaderHelper();
    Objects.requireNonNull(imageLoaderHelper, "Cannot return null from a non-@Nullable component method");
    return imageLoaderHelper;
  }
  
  /**
   * Same call as ProgressProvider.get().
   */
  @Override
  public com.dalveren.addon.progress.ProgressModule getProgressModule() {
    com.dalveren.addon.progress.ProgressModule progressAddon = this.appComponent.getProgressModule();
    Objects.requireNonNull(progressAddon, "Cannot return null from a non-@Nullable component method");
    return progressAddon;
  }
  
  /**
   * Sets fileUploader, then fileStorage. Each value is checked just before its assignment, so if
   * fileStorage() returns null the task keeps the fileUploader already set.
   */
  @Override
  public void injectVideoFileUploadTask(com.dalveren.app.util.file.uploaders.VideoFileUploadTask uploader) {
    com.dalveren.app.util.file.FileUploader fileUploader = this.appComponent.getFileUploader();
    Objects.requireNonNull(fileUploader, "Cannot return null from a non-@Nullable component method");
    uploader.fileUploader = fileUploader;
    com.dalveren.core.filestorage.FileStorage fileStorage = this.appComponent.fileStorage();
    Objects.requireNonNull(fileStorage, "Cannot return null from a non-@Nullable component method");
    uploader.fileStorage = fileStorage;
  }
  
  /**
   * Sub-account conversation processor fetched each call.
   */
  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountConversationProcessor subAccountConversationProcessor() {
    com.dalveren.app.ui.subaccount.data.network.processors.SubAccountConversationProcessor processor = this.appComponent.subAccountConversationProcessor();
    Objects.requireNonNull(processor, "Cannot return null from a non-@Nullable component method");
    return processor;
  }
  
  /**
   * Returns ItemProcessor.Dependencies from the component despite the create prefix.
   */
  @Override
  public com.dalveren.app.network.processors.item.ItemProcessor.Dependencies createItemProcessor() {
    com.dalveren.app.network.processors.item.ItemProcessor.Dependencies handler = this.appComponent.createItemProcessor();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Item detail handler fetched each call.
   */
  @Override
  public com.dalveren.app.network.processors.item.ItemDetailProcessor.Handler itemDetailHandler() {
    com.dalveren.app.network.processors.item.ItemDetailProcessor.Handler handler = this.appComponent.itemDetailHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Sub-account message processor fetched on every call.
   */
  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountMessageProcessor subAccountMessageProcessor() {
    com.dalveren.app.ui.subaccount.data.network.processors.SubAccountMessageProcessor processor = this.appComponent.subAccountMessageProcessor();
    Objects.requireNonNull(processor, "Cannot return null from a non-@Nullable component method");
    return processor;
  }
  
  /**
   * The user's counter store, which is the cart store (CartStore extends CounterStore).
   */
  public CounterStore counterStore() {
    // The same getCartStore() call that injectChatCounter, injectMeCounter and
    // injectActivityCounter use, so every counter store in this class comes from that one method.
    CounterStore counterStore = this.appComponent.getCartStore();
    Objects.requireNonNull(counterStore, "Cannot return null from a non-@Nullable component method");
    return counterStore;
  }
  
  /**
   * Logout handler fetched from appComponent each call.
   */
  @Override
  public com.dalveren.app.network.processors.login.LogoutProcessor.Handler logoutHandler() {
    com.dalveren.app.network.processors.login.LogoutProcessor.Handler handler = this.appComponent.logoutHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * User data interactor fetched on each call.
   */
  @Override
  public com.dalveren.app.domain.interactor.UserDataInteractor getUserDataInteractor() {
    com.dalveren.app.domain.interactor.UserDataInteractor interactor = this.appComponent.getUserDataInteractor();
    Objects.requireNonNull(interactor, "Cannot return null from a non-@Nullable component method");
    return interactor;
  }
  
  /**
   * Returns NetworkTracker. The TrackingManager type comes from getTracker() and
   * getTrackingManager() instead.
   */
  @Override
  public com.dalveren.app.network.tracking.NetworkTracker trackingManager() {
    com.dalveren.app.network.tracking.NetworkTracker trackingManager = this.appComponent.trackingManager();
    Objects.requireNonNull(trackingManager, "Cannot return null from a non-@Nullable component method");
    return trackingManager;
  }
  
  /**
   * Feed API fetched from the component each call.
   */
  @Override
  public com.dalveren.app.network.http.api.FeedApi feedApi() {
    com.dalveren.app.network.http.api.FeedApi feedApi = this.appComponent.feedApi();
    Objects.requireNonNull(feedApi, "Cannot return null from a non-@Nullable component method");
    return feedApi;
  }
  
  /**
   * Same call as ScreenshotProvider.get().
   */
  @Override
  public com.dalveren.addon.screenshot.ScreenshotModule getScreenshotModule() {
    com.dalveren.addon.screenshot.ScreenshotModule screenshotAddon = this.appComponent.getScreenshotModule();
    Objects.requireNonNull(screenshotAddon, "Cannot return null from a non-@Nullable component method");
    return screenshotAddon;
  }
  
  /**
   * Same method RetrofitProvider calls for the download-client factory.
   */
  @Override
  public retrofit2.Retrofit retrofit() {
    retrofit2.Retrofit retrofit = this.appComponent.retrofit();
    Objects.requireNonNull(retrofit, "Cannot return null from a non-@Nullable component method");
    return retrofit;
  }
  
  /**
   * Shop handler fetched on every call.
   */
  @Override
  public com.dalveren.app.network.processors.ShopProcessor.Handler shopHandler() {
    com.dalveren.app.network.processors.ShopProcessor.Handler handler = this.appComponent.shopHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Send-chat interactor fetched each call.
   */
  @Override
  public com.dalveren.app.domain.interactor.chat.SendChatInteractor sendChatInteractor() {
    com.dalveren.app.domain.interactor.chat.SendChatInteractor interactor = this.appComponent.sendChatInteractor();
    Objects.requireNonNull(interactor, "Cannot return null from a non-@Nullable component method");
    return interactor;
  }
  
  /**
   * The first call builds the instance manager along with any of its many providers' objects not
   * yet made; DoubleCheck locks so concurrent first calls still build one. Every later call, and
   * the firebase tracker's factory, gets that instance.
   */
  @Override
  public ReactInstanceManager getReactInstanceManager() {
    return this.reactInstanceProvider.get();
  }
  
  /**
   * Sub-account read processor fetched each call.
   */
  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountReadProcessor subAccountReadProcessor() {
    com.dalveren.app.ui.subaccount.data.network.processors.SubAccountReadProcessor processor = this.appComponent.subAccountReadProcessor();
    Objects.requireNonNull(processor, "Cannot return null from a non-@Nullable component method");
    return processor;
  }
  
  /**
   * User handler fetched from the component each call.
   */
  @Override
  public com.dalveren.app.network.processors.UserProcessor.Handler userHandler() {
    com.dalveren.app.network.processors.UserProcessor.Handler handler = this.appComponent.userHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Also the value injectSubAccountMessageJob assigns to its conversationStore field.
   */
  @Override
  public com.dalveren.app.ui.subaccount.data.store.ConversationStore getSubAccountConversationStore() {
    com.dalveren.app.ui.subaccount.data.store.ConversationStore conversationStore = this.appComponent.getSubAccountConversationStore();
    Objects.requireNonNull(conversationStore, "Cannot return null from a non-@Nullable component method");
    return conversationStore;
  }
  
  /**
   * Banner API fetched on every call.
   */
  @Override
  public com.dalveren.app.network.http.api.BannerApi bannerApi() {
    com.dalveren.app.network.http.api.BannerApi bannerApi = this.appComponent.bannerApi();
    Objects.requireNonNull(bannerApi, "Cannot return null from a non-@Nullable component method");
    return bannerApi;
  }
  
  /**
   * Same call as ClipboardProvider.get().
   */
  @Override
  public com.dalveren.addon.clipboard.ClipboardModule clipboardAddon() {
    com.dalveren.addon.clipboard.ClipboardModule clipboardAddon = this.appComponent.clipboardAddon();
    Objects.requireNonNull(clipboardAddon, "Cannot return null from a non-@Nullable component method");
    return clipboardAddon;
  }
  
  /**
   * Voucher API fetched each call.
   */
  @Override
  public com.dalveren.app.network.http.api.VoucherApi voucherApi() {
    com.dalveren.app.network.http.api.VoucherApi voucherApi = this.appComponent.voucherApi();
    Objects.requireNonNull(voucherApi, "Cannot return null from a non-@Nullable component method");
    return voucherApi;
  }
  
  /**
   * Offer store fetched from appComponent each call.
   */
  @Override
  public OfferStore offerStore() {
    OfferStore offerStore = this.appComponent.offerStore();
    Objects.requireNonNull(offerStore, "Cannot return null from a non-@Nullable component method");
    return offerStore;
  }
  
  /**
   * Sub-account login processor fetched each call.
   */
  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountLoginProcessor subAccountLoginProcessor() {
    com.dalveren.app.ui.subaccount.data.network.processors.SubAccountLoginProcessor processor = this.appComponent.subAccountLoginProcessor();
    Objects.requireNonNull(processor, "Cannot return null from a non-@Nullable component method");
    return processor;
  }
  
  /**
   * Returns LayoutInspectorConfig, the type LayoutInspectorProvider supplies.
   * layoutInspectorModule() near the end returns a LayoutInspectorModule instead.
   */
  @Override
  public com.dalveren.addon.layoutinspector.LayoutInspectorConfig layoutInspectorAddon() {
    com.dalveren.addon.layoutinspector.LayoutInspectorConfig layoutInspectorAddon = this.appComponent.layoutInspectorAddon();
    Objects.requireNonNull(layoutInspectorAddon, "Cannot return null from a non-@Nullable component method");
    return layoutInspectorAddon;
  }
  
  /**
   * Order API fetched on each call.
   */
  @Override
  public com.dalveren.app.network.http.api.OrderApi orderApi() {
    com.dalveren.app.network.http.api.OrderApi orderApi = this.appComponent.orderApi();
    Objects.requireNonNull(orderApi, "Cannot return null from a non-@Nullable component method");
    return orderApi;
  }
  
  /**
   * Also one of the two inputs of the SubAccountHelper that injectSubAccountMessageJob builds.
   */
  @Override
  public com.dalveren.app.ui.subaccount.data.store.SubAccountUserStore subAccountUserStore() {
    com.dalveren.app.ui.subaccount.data.store.SubAccountUserStore userStore = this.appComponent.subAccountUserStore();
    Objects.requireNonNull(userStore, "Cannot return null from a non-@Nullable component method");
    return userStore;
  }
  
  /**
   * Follow interactor fetched each call.
   */
  @Override
  public com.dalveren.app.domain.interactor.FollowInteractor followInteractor() {
    com.dalveren.app.domain.interactor.FollowInteractor interactor = this.appComponent.followInteractor();
    Objects.requireNonNull(interactor, "Cannot return null from a non-@Nullable component method");
    return interactor;
  }
  
  /**
   * Same call as BiometricAuthProvider.get().
   */
  @Override
  public com.dalveren.addon.biometricauth.BiometricAuthModule getBiometricAuthModule() {
    com.dalveren.addon.biometricauth.BiometricAuthModule biometricAuthAddon = this.appComponent.getBiometricAuthModule();
    Objects.requireNonNull(biometricAuthAddon, "Cannot return null from a non-@Nullable component method");
    return biometricAuthAddon;
  }
  
  @Override
  public com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore whatsappAuthStore() {
    com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore whatsAppStore = this.appComponent.whatsappAuthStore();
    Objects.requireNonNull(whatsAppStore, "Cannot return null from a non-@Nullable component method");
    return whatsAppStore;
  }
  
  /**
   * Silent notification processor fetched each call.
   */
  @Override
  public com.dalveren.app.network.processors.notification.SilentNotificationProcessor silentNotificationProcessor() {
    com.dalveren.app.network.processors.notification.SilentNotificationProcessor processor = this.appComponent.silentNotificationProcessor();
    Objects.requireNonNull(processor, "Cannot return null from a non-@Nullable component method");
    return processor;
  }
  
  /**
   * getShopApi() near the end returns the same type through a separate UserComponent method.
   */
  @Override
  public com.dalveren.app.network.http.api.ShopApi shopApi() {
    com.dalveren.app.network.http.api.ShopApi shopApi = this.appComponent.shopApi();
    Objects.requireNonNull(shopApi, "Cannot return null from a non-@Nullable component method");
    return shopApi;
  }
  
  /**
   * Order detail handler fetched on each call.
   */
  @Override
  public com.dalveren.app.network.processors.order.OrderDetailProcessor.Handler orderDetailHandler() {
    com.dalveren.app.network.processors.order.OrderDetailProcessor.Handler handler = this.appComponent.orderDetailHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Same call as DataStoreAddonProvider.get().
   */
  @Override
  public com.dalveren.addon.datastore.DataStoreComponent getDataStoreComponent() {
    com.dalveren.addon.datastore.DataStoreComponent dataStoreAddon = this.appComponent.getDataStoreComponent();
    Objects.requireNonNull(dataStoreAddon, "Cannot return null from a non-@Nullable component method");
    return dataStoreAddon;
  }
  
  /**
   * Login response handler fetched each call.
   */
  @Override
  public com.dalveren.app.network.processors.login.main.LoginProcessor.ResponseHandler loginResponseHandler() {
    com.dalveren.app.network.processors.login.main.LoginProcessor.ResponseHandler handler = this.appComponent.loginResponseHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Returns a PushNotificationProcessor.Handler despite the processor name.
   */
  @Override
  public com.dalveren.app.network.processors.notification.PushNotificationProcessor.Handler pushNotificationProcessor() {
    com.dalveren.app.network.processors.notification.PushNotificationProcessor.Handler processor = this.appComponent.pushNotificationProcessor();
    Objects.requireNonNull(processor, "Cannot return null from a non-@Nullable component method");
    return processor;
  }
  
  /**
   * Device API fetched on every call.
   */
  @Override
  public com.dalveren.app.network.http.api.DeviceApi deviceApi() {
    com.dalveren.app.network.http.api.DeviceApi deviceApi = this.appComponent.deviceApi();
    Objects.requireNonNull(deviceApi, "Cannot return null from a non-@Nullable component method");
    return deviceApi;
  }
  
  /**
   * Feed handler fetched from the component each call.
   */
  @Override
  public com.dalveren.app.network.processors.FeedProcessor.Handler feedHandler() {
    com.dalveren.app.network.processors.FeedProcessor.Handler handler = this.appComponent.feedHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * The same call each upload injector makes before assigning fileUploader.
   */
  @Override
  public com.dalveren.app.util.file.FileUploader getFileUploader() {
    com.dalveren.app.util.file.FileUploader fileUploader = this.appComponent.getFileUploader();
    Objects.requireNonNull(fileUploader, "Cannot return null from a non-@Nullable component method");
    return fileUploader;
  }
  
  /**
   * Returns the component's ChatCounter. injectChatCounter fills a given counter's store from
   * getCartStore() instead.
   */
  @Override
  public ChatCounter getChatCounter() {
    ChatCounter chatCounter = this.appComponent.getChatCounter();
    Objects.requireNonNull(chatCounter, "Cannot return null from a non-@Nullable component method");
    return chatCounter;
  }
  
  /**
   * Chat API fetched on each call.
   */
  @Override
  public com.dalveren.app.network.http.api.ChatApi chatApi() {
    com.dalveren.app.network.http.api.ChatApi chatApi = this.appComponent.chatApi();
    Objects.requireNonNull(chatApi, "Cannot return null from a non-@Nullable component method");
    return chatApi;
  }
  
  /**
   * Same call AppStoreProvider wraps for the config, config-path and download-client factories.
   */
  @Override
  public com.dalveren.app.data.store.ForbiddenZoneStore forbiddenZoneStore() {
    com.dalveren.app.data.store.ForbiddenZoneStore appStore = this.appComponent.forbiddenZoneStore();
    Objects.requireNonNull(appStore, "Cannot return null from a non-@Nullable component method");
    return appStore;
  }
  
  /**
   * The first call runs LoaderProvider, building the memoized ReactConfig too if nothing asked for
   * it yet.
   */
  @Override
  public com.ixtefen.reactpush.v1.load.BundleLoader getReactPushManager() {
    return this.reactLoadProvider.get();
  }
  
  /**
   * Follow API fetched each call.
   */
  @Override
  public com.dalveren.app.network.http.api.FollowApi followApi() {
    com.dalveren.app.network.http.api.FollowApi followApi = this.appComponent.followApi();
    Objects.requireNonNull(followApi, "Cannot return null from a non-@Nullable component method");
    return followApi;
  }
  
  /**
   * getItemApi() near the end reads a separate UserComponent method for the same type.
   */
  @Override
  public com.dalveren.app.network.http.api.ItemApi itemApi() {
    com.dalveren.app.network.http.api.ItemApi itemApi = this.appComponent.itemApi();
    Objects.requireNonNull(itemApi, "Cannot return null from a non-@Nullable component method");
    return itemApi;
  }
  
  /**
   * Same call as ModelDownloaderProvider.get().
   */
  @Override
  public com.dalveren.addon.modeldownloader.ModelDownloaderModule2 getModelDownloaderModule() {
    com.dalveren.addon.modeldownloader.ModelDownloaderModule2 modelDownloaderAddon = this.appComponent.getModelDownloaderModule();
    Objects.requireNonNull(modelDownloaderAddon, "Cannot return null from a non-@Nullable component method");
    return modelDownloaderAddon;
  }
  
  /**
   * Same call as PhoneNumberProvider.get().
   */
  @Override
  public com.dalveren.addon.phonenumber.PhoneNumberAddon phoneNumberAddon() {
    com.dalveren.addon.phonenumber.PhoneNumberAddon phoneNumberAddon = this.appComponent.phoneNumberAddon();
    Objects.requireNonNull(phoneNumberAddon, "Cannot return null from a non-@Nullable component method");
    return phoneNumberAddon;
  }
  
  /**
   * OTP handler fetched each call; getOtpApi() supplies the matching API.
   */
  @Override
  public com.dalveren.app.network.processors.login.OtpProcessor.Handler otpHandler() {
    com.dalveren.app.network.processors.login.OtpProcessor.Handler handler = this.appComponent.otpHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * getDataPointJobConfigStore() near the end returns the same type through another method.
   */
  @Override
  public DataPointJobConfigStore dataPointJobConfigStore() {
    DataPointJobConfigStore dataPointJobConfigStore = this.appComponent.dataPointJobConfigStore();
    Objects.requireNonNull(dataPointJobConfigStore, "Cannot return null from a non-@Nullable component method");
    return dataPointJobConfigStore;
  }
  
  /**
   * Returns the addon module that FirebaseTrackerProvider also wraps; unrelated to the locally
   * built getFirebaseTracker().
   */
  @Override
  public com.dalveren.addon.firebasetracker.FirebaseTrackerModule firebaseTrackerAddon() {
    com.dalveren.addon.firebasetracker.FirebaseTrackerModule firebaseTrackerAddon = this.appComponent.firebaseTrackerAddon();
    Objects.requireNonNull(firebaseTrackerAddon, "Cannot return null from a non-@Nullable component method");
    return firebaseTrackerAddon;
  }
  
  /**
   * Same call as UserInfoProvider.get(); not the UserInfo model of userInfo().
   */
  @Override
  public com.dalveren.addon.userinfo.UserInfoModule getUserInfoModule() {
    com.dalveren.addon.userinfo.UserInfoModule userInfoAddon = this.appComponent.getUserInfoModule();
    Objects.requireNonNull(userInfoAddon, "Cannot return null from a non-@Nullable component method");
    return userInfoAddon;
  }
  
  /**
   * Reminder processor fetched on each call.
   */
  @Override
  public com.dalveren.app.network.processors.notification.reminder.ReminderProcessor reminderProcessor() {
    com.dalveren.app.network.processors.notification.reminder.ReminderProcessor handler = this.appComponent.reminderProcessor();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * WebView helper fetched from the component each call.
   */
  @Override
  public com.dalveren.app.ui.webview.WebViewHelper webViewHelper() {
    com.dalveren.app.ui.webview.WebViewHelper webViewHelper = this.appComponent.webViewHelper();
    Objects.requireNonNull(webViewHelper, "Cannot return null from a non-@Nullable component method");
    return webViewHelper;
  }
  
  /**
   * Same call as SettingStoreProvider and createFileConfig(); getSettingConfigStore() further down
   * reads a separate method.
   */
  @Override
  public SettingConfigStore settingConfigStore() {
    SettingConfigStore settingConfigStore = this.appComponent.settingConfigStore();
    Objects.requireNonNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
    return settingConfigStore;
  }
  
  /**
   * Application helper fetched each call.
   */
  @Override
  public ApplicationHelper applicationHelper() {
    ApplicationHelper applicationHelper = this.appComponent.applicationHelper();
    Objects.requireNonNull(applicationHelper, "Cannot return null from a non-@Nullable component method");
    return applicationHelper;
  }
  
  /**
   * Voucher store fetched on each call.
   */
  @Override
  public com.dalveren.app.data.store.VoucherStore voucherStore() {
    com.dalveren.app.data.store.VoucherStore voucherStore = this.appComponent.voucherStore();
    Objects.requireNonNull(voucherStore, "Cannot return null from a non-@Nullable component method");
    return voucherStore;
  }
  
  /**
   * Fills only the store member, with getCartStore() acting as the CounterStore. Unlike
   * injectMeCounter and injectActivityCounter, it injects no event bus.
   */
  @Override
  public void injectChatCounter(ChatCounter counter) {
    CounterStore counterStore = this.appComponent.getCartStore();
    Objects.requireNonNull(counterStore, "Cannot return null from a non-@Nullable component method");
    ChatCounter_MembersInjector.injectMStore(counter, counterStore);
  }
  
  /**
   * React event handler fetched each call; reactEventProcessor() returns the processor itself.
   */
  @Override
  public com.dalveren.app.react.processor.ReactEventProcessor.Handler reactProcessor() {
    com.dalveren.app.react.processor.ReactEventProcessor.Handler handler = this.appComponent.reactProcessor();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Addon accessor without an adapter here, so the instance manager does not receive it.
   */
  @Override
  public com.dalveren.addon.filepreview.FilePreviewModule filePreviewAddon() {
    com.dalveren.addon.filepreview.FilePreviewModule filePreviewAddon = this.appComponent.filePreviewAddon();
    Objects.requireNonNull(filePreviewAddon, "Cannot return null from a non-@Nullable component method");
    return filePreviewAddon;
  }
  
  /**
   * Web chat handler fetched each call.
   */
  @Override
  public com.dalveren.app.web.processor.WebChatProcessor.Handler webChatHandler() {
    com.dalveren.app.web.processor.WebChatProcessor.Handler handler = this.appComponent.webChatHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Same call as FirebaseIdProvider.get().
   */
  @Override
  public com.dalveren.addon.firebaseid.FirebaseIdModule firebaseIdAddon() {
    com.dalveren.addon.firebaseid.FirebaseIdModule firebaseIdAddon = this.appComponent.firebaseIdAddon();
    Objects.requireNonNull(firebaseIdAddon, "Cannot return null from a non-@Nullable component method");
    return firebaseIdAddon;
  }
  
  /**
   * Also the source of the userInfo field set by injectChatSendJob; getUserInfo() reads a separate
   * method for the same type.
   */
  @Override
  public UserInfo userInfo() {
    UserInfo userInfo = this.appComponent.userInfo();
    Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
    return userInfo;
  }
  
  /**
   * Fills tokenStore, a fresh FileConfig, then eventBus, in that order. A null from eventBus()
   * stops after the first two fields are set.
   */
  @Override
  public void injectSubAccountSyncJob(com.dalveren.app.ui.subaccount.jobs.SubAccountSyncJob job) {
    com.dalveren.app.ui.subaccount.data.store.SubAccountTokenStore tokenStore = this.appComponent.subAccountTokenStore();
    Objects.requireNonNull(tokenStore, "Cannot return null from a non-@Nullable component method");
    job.tokenStore = tokenStore;
    job.fileConfig = createFileConfig();
    com.dalveren.app.util.EventBus eventBus = this.appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    job.eventBus = eventBus;
  }
  
  /**
   * Account processor fetched each call.
   */
  @Override
  public com.dalveren.app.network.processors.account.AccountProcessor accountProcessor() {
    com.dalveren.app.network.processors.account.AccountProcessor handler = this.appComponent.accountProcessor();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Chat notification display processor fetched on every call.
   */
  @Override
  public com.dalveren.app.network.processors.notification.chatnoti.ChatNotiDisplayProcessor chatNotiDisplayProcessor() {
    com.dalveren.app.network.processors.notification.chatnoti.ChatNotiDisplayProcessor processor = this.appComponent.chatNotiDisplayProcessor();
    Objects.requireNonNull(processor, "Cannot return null from a non-@Nullable component method");
    return processor;
  }
  
  /**
   * Bottom tab bar store fetched each call.
   */
  @Override
  public com.dalveren.app.data.store.bottomtabbar.BottomTabBarMessageStore bottomTabBarStore() {
    com.dalveren.app.data.store.bottomtabbar.BottomTabBarMessageStore bottomTabBarStore = this.appComponent.bottomTabBarStore();
    Objects.requireNonNull(bottomTabBarStore, "Cannot return null from a non-@Nullable component method");
    return bottomTabBarStore;
  }
  
  /**
   * Search store fetched on each call.
   */
  @Override
  public com.dalveren.app.data.store.SearchStore searchStore() {
    com.dalveren.app.data.store.SearchStore searchStore = this.appComponent.searchStore();
    Objects.requireNonNull(searchStore, "Cannot return null from a non-@Nullable component method");
    return searchStore;
  }
  
  /**
   * Returns FollowDependencies from the component despite the create prefix.
   */
  @Override
  public com.dalveren.app.network.processors.notification.FollowRedDotProcessor.FollowDependencies createFollowNotificationProcessor() {
    com.dalveren.app.network.processors.notification.FollowRedDotProcessor.FollowDependencies handler = this.appComponent.createFollowNotificationProcessor();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Chat helper fetched each call.
   */
  @Override
  public com.dalveren.app.domain.interactor.chat.helper.ChatHelper chatHelper() {
    com.dalveren.app.domain.interactor.chat.helper.ChatHelper chatHelper = this.appComponent.chatHelper();
    Objects.requireNonNull(chatHelper, "Cannot return null from a non-@Nullable component method");
    return chatHelper;
  }
  
  /**
   * Cart API fetched on each call.
   */
  @Override
  public com.dalveren.app.network.http.api.CartApi cartApi() {
    com.dalveren.app.network.http.api.CartApi cartApi = this.appComponent.cartApi();
    Objects.requireNonNull(cartApi, "Cannot return null from a non-@Nullable component method");
    return cartApi;
  }
  
  /**
   * Only the fileUploader member is injected; the worker gets no FileStorage here.
   */
  @Override
  public void injectUploadImageWorker(UploadImageWorker worker) {
    com.dalveren.app.util.file.FileUploader fileUploader = this.appComponent.getFileUploader();
    Objects.requireNonNull(fileUploader, "Cannot return null from a non-@Nullable component method");
    worker.fileUploader = fileUploader;
  }
  
  /**
   * Notification store fetched from the component each call.
   */
  @Override
  public com.dalveren.app.data.store.NotificationStore notificationStore() {
    com.dalveren.app.data.store.NotificationStore notificationStore = this.appComponent.notificationStore();
    Objects.requireNonNull(notificationStore, "Cannot return null from a non-@Nullable component method");
    return notificationStore;
  }
  
  /**
   * Same call as ZenbedexProvider.get().
   */
  @Override
  public com.dalveren.addon.zenbedex.ZenbedexProviderHolder zenbedexAddon() {
    com.dalveren.addon.zenbedex.ZenbedexProviderHolder zenbedexAddon = this.appComponent.zenbedexAddon();
    Objects.requireNonNull(zenbedexAddon, "Cannot return null from a non-@Nullable component method");
    return zenbedexAddon;
  }
  
  /**
   * Pending store fetched each call.
   */
  @Override
  public PendingStore pendingStore() {
    PendingStore pendingStore = this.appComponent.pendingStore();
    Objects.requireNonNull(pendingStore, "Cannot return null from a non-@Nullable component method");
    return pendingStore;
  }
  
  /**
   * Banner handler fetched on every call.
   */
  @Override
  public com.dalveren.app.network.processors.BannerProcessor.Handler bannerHandler() {
    com.dalveren.app.network.processors.BannerProcessor.Handler handler = this.appComponent.bannerHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Unread store fetched each call.
   */
  @Override
  public UnreadStore unreadStore() {
    UnreadStore unreadStore = this.appComponent.unreadStore();
    Objects.requireNonNull(unreadStore, "Cannot return null from a non-@Nullable component method");
    return unreadStore;
  }
  
  /**
   * getChatBadgeStore() near the end returns the same type through another UserComponent method.
   */
  @Override
  public ChatBadgeStore chatBadgeStore() {
    ChatBadgeStore chatBadgeStore = this.appComponent.chatBadgeStore();
    Objects.requireNonNull(chatBadgeStore, "Cannot return null from a non-@Nullable component method");
    return chatBadgeStore;
  }
  
  /**
   * App version helper fetched on each call.
   */
  @Override
  public com.dalveren.app.util.AppVersionHelper appVersionHelper() {
    com.dalveren.app.util.AppVersionHelper appVersionHelper = this.appComponent.appVersionHelper();
    Objects.requireNonNull(appVersionHelper, "Cannot return null from a non-@Nullable component method");
    return appVersionHelper;
  }
  
  /**
   * Item list handler fetched each call.
   */
  @Override
  public com.dalveren.app.network.processors.item.ItemListProcessor.Handler itemListHandler() {
    com.dalveren.app.network.processors.item.ItemListProcessor.Handler handler = this.appComponent.itemListHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Page tracker fetched from appComponent each call.
   */
  @Override
  public com.dalveren.app.tracking.PageTracker pageTracker() {
    com.dalveren.app.tracking.PageTracker pageTracker = this.appComponent.pageTracker();
    Objects.requireNonNull(pageTracker, "Cannot return null from a non-@Nullable component method");
    return pageTracker;
  }
  
  /**
   * Sub-account sync processor fetched each call.
   */
  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountSyncProcessor subAccountSyncProcessor() {
    com.dalveren.app.ui.subaccount.data.network.processors.SubAccountSyncProcessor processor = this.appComponent.subAccountSyncProcessor();
    Objects.requireNonNull(processor, "Cannot return null from a non-@Nullable component method");
    return processor;
  }
  
  /**
   * Returns ToastHelper, not the ToastModule that toastAddon() and ToastProvider provide.
   */
  @Override
  public ToastHelper toastHelper() {
    ToastHelper toastHelper = this.appComponent.toastHelper();
    Objects.requireNonNull(toastHelper, "Cannot return null from a non-@Nullable component method");
    return toastHelper;
  }
  
  /**
   * Same call as MediaBrowserProvider.get().
   */
  @Override
  public com.dalveren.addon.mediabrowser.MediaBrowserModule getMediaBrowserModule() {
    com.dalveren.addon.mediabrowser.MediaBrowserModule mediaBrowserAddon = this.appComponent.getMediaBrowserModule();
    Objects.requireNonNull(mediaBrowserAddon, "Cannot return null from a non-@Nullable component method");
    return mediaBrowserAddon;
  }
  
  /**
   * Unlike injectVideoFileUploadTask, it sets only fileUploader and no FileStorage.
   */
  @Override
  public void injectImageFileUploadTask(com.dalveren.app.util.file.uploaders.ImageFileUploadTask uploader) {
    com.dalveren.app.util.file.FileUploader fileUploader = this.appComponent.getFileUploader();
    Objects.requireNonNull(fileUploader, "Cannot return null from a non-@Nullable component method");
    uploader.fileUploader = fileUploader;
  }
  
  public com.dalveren.app.data.store.bizchat.BizChatStore bizChatConversationStore() {
    com.dalveren.app.data.store.bizchat.BizChatStore conversationStore = this.appComponent.getBizChatStore();
    Objects.requireNonNull(conversationStore, "Cannot return null from a non-@Nullable component method");
    return conversationStore;
  }
  
  /**
   * BizChat sync processor fetched each call.
   */
  @Override
  public com.dalveren.app.network.processors.bizchat.BizChatSyncProcessor bizChatSyncProcessor() {
    com.dalveren.app.network.processors.bizchat.BizChatSyncProcessor processor = this.appComponent.bizChatSyncProcessor();
    Objects.requireNonNull(processor, "Cannot return null from a non-@Nullable component method");
    return processor;
  }
  
  /**
   * getUserApi() further down reads a different UserComponent method for the same UserApi type.
   */
  @Override
  public com.dalveren.app.network.http.api.UserApi userApi() {
    com.dalveren.app.network.http.api.UserApi userApi = this.appComponent.userApi();
    Objects.requireNonNull(userApi, "Cannot return null from a non-@Nullable component method");
    return userApi;
  }
  
  /**
   * Product API fetched on each call.
   */
  @Override
  public com.dalveren.app.network.http.api.ProductApi getProductApi() {
    com.dalveren.app.network.http.api.ProductApi productApi = this.appComponent.getProductApi();
    Objects.requireNonNull(productApi, "Cannot return null from a non-@Nullable component method");
    return productApi;
  }
  
  /**
   * Contact handler fetched each call.
   */
  @Override
  public com.dalveren.app.network.processors.ContactProcessor.Handler contactHandler() {
    com.dalveren.app.network.processors.ContactProcessor.Handler handler = this.appComponent.contactHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Feed store fetched from the component each call.
   */
  @Override
  public FeedStore feedStore() {
    FeedStore feedStore = this.appComponent.feedStore();
    Objects.requireNonNull(feedStore, "Cannot return null from a non-@Nullable component method");
    return feedStore;
  }
  
  /**
   * Product store fetched on every call.
   */
  @Override
  public com.dalveren.app.data.store.ProductStore productStore() {
    com.dalveren.app.data.store.ProductStore productStore = this.appComponent.productStore();
    Objects.requireNonNull(productStore, "Cannot return null from a non-@Nullable component method");
    return productStore;
  }
  
  /**
   * Same call as DataBridgeProvider.get().
   */
  @Override
  public com.dalveren.addon.databridge.DataBridgeFactory getDataBridgeFactory() {
    com.dalveren.addon.databridge.DataBridgeFactory dataBridgeAddon = this.appComponent.getDataBridgeFactory();
    Objects.requireNonNull(dataBridgeAddon, "Cannot return null from a non-@Nullable component method");
    return dataBridgeAddon;
  }
  
  /**
   * Calls getSocialAccountModule(). getSocialAccount() and getSocialAccountModule() at the end
   * call it too, so three accessors share one source.
   */
  @Override
  public com.dalveren.addon.socialaccount.SocialAccountAddon socialAccountAddon() {
    com.dalveren.addon.socialaccount.SocialAccountAddon socialAccountAddon = this.appComponent.getSocialAccountModule();
    Objects.requireNonNull(socialAccountAddon, "Cannot return null from a non-@Nullable component method");
    return socialAccountAddon;
  }
  
  /**
   * Extended config handler fetched each call.
   */
  @Override
  public com.dalveren.app.network.processors.extended.ExtendedConfigProcessor.Handler extendedConfigHandler() {
    com.dalveren.app.network.processors.extended.ExtendedConfigProcessor.Handler handler = this.appComponent.extendedConfigHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Sub-account unread processor fetched on each call.
   */
  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountUnreadProcessor subAccountUnreadProcessor() {
    com.dalveren.app.ui.subaccount.data.network.processors.SubAccountUnreadProcessor processor = this.appComponent.subAccountUnreadProcessor();
    Objects.requireNonNull(processor, "Cannot return null from a non-@Nullable component method");
    return processor;
  }
  
  /**
   * Region config store fetched each call.
   */
  @Override
  public RegionConfigStore regionConfigStore() {
    RegionConfigStore regionConfigStore = this.appComponent.regionConfigStore();
    Objects.requireNonNull(regionConfigStore, "Cannot return null from a non-@Nullable component method");
    return regionConfigStore;
  }
  
  /**
   * Wallet store fetched from the component each call.
   */
  @Override
  public WalletStore walletStore() {
    WalletStore walletStore = this.appComponent.walletStore();
    Objects.requireNonNull(walletStore, "Cannot return null from a non-@Nullable component method");
    return walletStore;
  }
  
  /**
   * Image store fetched on each call.
   */
  @Override
  public com.dalveren.app.data.store.ImageStore imageStore() {
    com.dalveren.app.data.store.ImageStore imageStore = this.appComponent.imageStore();
    Objects.requireNonNull(imageStore, "Cannot return null from a non-@Nullable component method");
    return imageStore;
  }
  
  /**
   * Screenshot detector fetched each call; getScreenshotModule() returns the addon module instead.
   */
  @Override
  public com.dalveren.addon.screenshot.impl.ScreenshotDetector screenshotDetector() {
    com.dalveren.addon.screenshot.impl.ScreenshotDetector screenshotDetector = this.appComponent.screenshotDetector();
    Objects.requireNonNull(screenshotDetector, "Cannot return null from a non-@Nullable component method");
    return screenshotDetector;
  }
  
  /**
   * Same call DataStoreProvider wraps. It is typed util.datastore.DataStore, unlike dataStore(),
   * which returns data.store.DataStore.
   */
  @Override
  public com.dalveren.app.util.datastore.DataStore appDataStore() {
    com.dalveren.app.util.datastore.DataStore appDataStore = this.appComponent.appDataStore();
    Objects.requireNonNull(appDataStore, "Cannot return null from a non-@Nullable component method");
    return appDataStore;
  }
  
  /**
   * Builds a new FileConfig around settingConfigStore() on every call, so each job handed to an
   * injector here gets its own instance while all read the same settings store method.
   */
  public final com.dalveren.app.util.file.FileConfig createFileConfig() {
    SettingConfigStore settingConfigStore = this.appComponent.settingConfigStore();
    Objects.requireNonNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
    return new com.dalveren.app.util.file.FileConfig(settingConfigStore);
  }
  
  /**
   * Share config store fetched each call.
   */
  @Override
  public ShareConfigStore shareConfigStore() {
    ShareConfigStore shareConfigStore = this.appComponent.shareConfigStore();
    Objects.requireNonNull(shareConfigStore, "Cannot return null from a non-@Nullable component method");
    return shareConfigStore;
  }
  
  /**
   * Action-required delete cache fetched on each call.
   */
  @Override
  public ActionRequiredDeleteCache actionRequiredDeleteCache() {
    ActionRequiredDeleteCache actionRequiredDeleteCache = this.appComponent.actionRequiredDeleteCache();
    Objects.requireNonNull(actionRequiredDeleteCache, "Cannot return null from a non-@Nullable component method");
    return actionRequiredDeleteCache;
  }
  
  /**
   * Search handler fetched each call.
   */
  @Override
  public com.dalveren.app.network.processors.SearchProcessor.Handler searchHandler() {
    com.dalveren.app.network.processors.SearchProcessor.Handler handler = this.appComponent.searchHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Sub-account agent processor fetched on every call.
   */
  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountAgentProcessor subAccountAgentProcessor() {
    com.dalveren.app.ui.subaccount.data.network.processors.SubAccountAgentProcessor processor = this.appComponent.subAccountAgentProcessor();
    Objects.requireNonNull(processor, "Cannot return null from a non-@Nullable component method");
    return processor;
  }
  
  /**
   * Recent store fetched each call.
   */
  @Override
  public com.dalveren.app.data.store.RecentStore recentStore() {
    com.dalveren.app.data.store.RecentStore recentStore = this.appComponent.recentStore();
    Objects.requireNonNull(recentStore, "Cannot return null from a non-@Nullable component method");
    return recentStore;
  }
  
  /**
   * The first call builds the DrawableDiskInfo from the holder and the memoized config; later
   * calls return it.
   */
  @Override
  public com.dalveren.app.react.modules.app.diskmanager.DrawableDiskInfo getDiskManager() {
    return this.diskInfoProvider.get();
  }
  
  /**
   * Timestamp store fetched on each call.
   */
  @Override
  public com.dalveren.app.data.store.TimestampStore getTimestampStore() {
    com.dalveren.app.data.store.TimestampStore timeStore = this.appComponent.getTimestampStore();
    Objects.requireNonNull(timeStore, "Cannot return null from a non-@Nullable component method");
    return timeStore;
  }
  
  /**
   * Same call as LoggerProvider.get().
   */
  @Override
  public com.dalveren.addon.logger.LoggerConfig loggerAddon() {
    com.dalveren.addon.logger.LoggerConfig loggerAddon = this.appComponent.loggerAddon();
    Objects.requireNonNull(loggerAddon, "Cannot return null from a non-@Nullable component method");
    return loggerAddon;
  }
  
  /**
   * React data handler fetched each call.
   */
  @Override
  public com.dalveren.app.react.processor.ReactDataProcessor.Handler reactDataHandler() {
    com.dalveren.app.react.processor.ReactDataProcessor.Handler handler = this.appComponent.reactDataHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Same call as FirebasePerfProvider.get(); firebasePerfTracker() and firebasePerfService()
   * return other types.
   */
  @Override
  public com.dalveren.addon.firebase_perf.FirebasePerfModule firebasePerfAddon() {
    com.dalveren.addon.firebase_perf.FirebasePerfModule firebasePerfAddon = this.appComponent.firebasePerfAddon();
    Objects.requireNonNull(firebasePerfAddon, "Cannot return null from a non-@Nullable component method");
    return firebasePerfAddon;
  }
  
  /**
   * Same call as ContactPickerProvider.get().
   */
  @Override
  public com.dalveren.addon.contactpicker.ContactPickerModule2 getContactPickerModule() {
    com.dalveren.addon.contactpicker.ContactPickerModule2 contactPickerAddon = this.appComponent.getContactPickerModule();
    Objects.requireNonNull(contactPickerAddon, "Cannot return null from a non-@Nullable component method");
    return contactPickerAddon;
  }
  
  /**
   * System notification processor fetched each call.
   */
  @Override
  public com.dalveren.app.network.processors.notification.SystemNotificationProcessor systemNotificationProcessor() {
    com.dalveren.app.network.processors.notification.SystemNotificationProcessor processor = this.appComponent.systemNotificationProcessor();
    Objects.requireNonNull(processor, "Cannot return null from a non-@Nullable component method");
    return processor;
  }
  
  /**
   * Returns the ClientStatsHolder from the component despite the create prefix.
   */
  @Override
  public com.dalveren.app.network.processors.extended.clientstats.ClientStatsResponseHandler.ClientStatsHolder createClientStatsHolder() {
    com.dalveren.app.network.processors.extended.clientstats.ClientStatsResponseHandler.ClientStatsHolder handler = this.appComponent.createClientStatsHolder();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * The first call may also build the ReactInstanceManager, because the tracker's factory holds
   * that memoized provider.
   */
  @Override
  public com.dalveren.app.tracking.firebase.RnMainBundleLoadTracker getFirebaseTracker() {
    return this.reactFirebaseTrackerProvider.get();
  }
  
  /**
   * Login API fetched on each call.
   */
  @Override
  public com.dalveren.app.network.http.api.LoginApi loginApi() {
    com.dalveren.app.network.http.api.LoginApi loginApi = this.appComponent.loginApi();
    Objects.requireNonNull(loginApi, "Cannot return null from a non-@Nullable component method");
    return loginApi;
  }
  
  /**
   * Reads getUserApi(), a separate method from the userApi() call above.
   */
  @Override
  public com.dalveren.app.network.http.api.UserApi getUserApi() {
    com.dalveren.app.network.http.api.UserApi userApi = this.appComponent.getUserApi();
    Objects.requireNonNull(userApi, "Cannot return null from a non-@Nullable component method");
    return userApi;
  }
  
  /**
   * Returns AttributionDataStore, fetched each call; reactAppDataHelper() returns the helper.
   */
  @Override
  public com.dalveren.app.react.modules.app.data.AttributionDataStore reactAppData() {
    com.dalveren.app.react.modules.app.data.AttributionDataStore reactAppDataStore = this.appComponent.reactAppData();
    Objects.requireNonNull(reactAppDataStore, "Cannot return null from a non-@Nullable component method");
    return reactAppDataStore;
  }
  
  /**
   * Web login handler fetched each call.
   */
  @Override
  public com.dalveren.app.web.processor.WebLoginProcessor.Handler webLoginHandler() {
    com.dalveren.app.web.processor.WebLoginProcessor.Handler handler = this.appComponent.webLoginHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * createPdpaPopupHelper() near the end returns the same type through a separate method.
   */
  @Override
  public com.dalveren.app.ui.auth2.PdpaPopupHelper getAuthHelper() {
    com.dalveren.app.ui.auth2.PdpaPopupHelper authHelper = this.appComponent.getAuthHelper();
    Objects.requireNonNull(authHelper, "Cannot return null from a non-@Nullable component method");
    return authHelper;
  }

  /**
   * Written as one expression: requireNonNull returns its argument when it is not null, so this
   * behaves like the two-step accessors above.
   */
  @Override
  public com.dalveren.app.data.store.PushMessageToFetchStore pushMessageToFetchStore() {
    return Objects.requireNonNull(this.appComponent.pushMessageToFetchStore(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Local cache store fetched and checked in one expression.
   */
  @Override
  public com.dalveren.app.data.store.LocalCacheStore localCacheStore() {
    return Objects.requireNonNull(this.appComponent.localCacheStore(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * UI base service fetched each call.
   */
  @Override
  public com.dalveren.app.ui.base.UiBaseService uiBaseService() {
    return Objects.requireNonNull(this.appComponent.uiBaseService(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Sub-account network client fetched on each call.
   */
  @Override
  public com.dalveren.app.ui.subaccount.data.network.SubAccountNetworkClient subAccountNetworkClient() {
    return Objects.requireNonNull(this.appComponent.subAccountNetworkClient(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Application state fetched each call; appSessionState() returns a separate type.
   */
  @Override
  public com.dalveren.app.application.ApplicationState applicationState() {
    return Objects.requireNonNull(this.appComponent.applicationState(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * DataStoreManager fetched on each call.
   */
  @Override
  public com.dalveren.core.datastore.DataStoreManager dataStoreManager() {
    return Objects.requireNonNull(this.appComponent.dataStoreManager(), "Cannot return null from a non-@Nullable component method");
  }
  
  /**
   * chatProcessor2() near the end returns the same Handler type through a different UserComponent
   * method.
   */
  @Override
  public com.dalveren.app.network.processors.chat.ChatMessageProcessor.Handler chatMessageHandler() {
    com.dalveren.app.network.processors.chat.ChatMessageProcessor.Handler handler = this.appComponent.chatMessageHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * The first call may build the loader, bundle store, cache store, download client and
   * config-path objects that the download service depends on.
   */
  @Override
  public com.ixtefen.reactpush.v4.download.PluginDownloader getDownloadManager() {
    return this.bundleDownloadManagerProvider.get();
  }
  
  /**
   * Same call as NetworkInfoProvider.get().
   */
  @Override
  public com.dalveren.addon.networkinfo.NetworkInfoConfig networkInfoAddon() {
    com.dalveren.addon.networkinfo.NetworkInfoConfig networkInfoAddon = this.appComponent.networkInfoAddon();
    Objects.requireNonNull(networkInfoAddon, "Cannot return null from a non-@Nullable component method");
    return networkInfoAddon;
  }
  
  /**
   * Sets bizChatStore and then a fresh FileConfig; a null store stops before fileConfig is
   * assigned.
   */
  @Override
  public void injectBizChatMessageJob(com.dalveren.app.util.jobs.BizChatMessageJob job) {
    com.dalveren.app.data.store.bizchat.BizChatStore bizChatStore = this.appComponent.getBizChatStore();
    Objects.requireNonNull(bizChatStore, "Cannot return null from a non-@Nullable component method");
    job.bizChatStore = bizChatStore;
    job.fileConfig = createFileConfig();
  }
  
  /**
   * getHomeHelper() near the end returns the same type through a separate method.
   */
  @Override
  public com.dalveren.app.ui.home.helper.HomeDeviceHelper homeHelper() {
    com.dalveren.app.ui.home.helper.HomeDeviceHelper homeHelper = this.appComponent.homeHelper();
    Objects.requireNonNull(homeHelper, "Cannot return null from a non-@Nullable component method");
    return homeHelper;
  }
  
  /**
   * Push manager fetched on each call.
   */
  @Override
  public com.dalveren.app.manager.PushManager pushManager() {
    com.dalveren.app.manager.PushManager pushManager = this.appComponent.pushManager();
    Objects.requireNonNull(pushManager, "Cannot return null from a non-@Nullable component method");
    return pushManager;
  }
  
  /**
   * Declared to return CartStore, but the value comes from appComponent.followStore(), not
   * getCartStore().
   */
  @Override
  public com.dalveren.app.data.store.CartStore followStore() {
    com.dalveren.app.data.store.CartStore followStore = this.appComponent.followStore();
    Objects.requireNonNull(followStore, "Cannot return null from a non-@Nullable component method");
    return followStore;
  }
  
  /**
   * getNavigator() near the end returns the same type through a separate method.
   */
  @Override
  public com.dalveren.navigator.ActivityNavigatorHandler navigator() {
    com.dalveren.navigator.ActivityNavigatorHandler navigator = this.appComponent.navigator();
    Objects.requireNonNull(navigator, "Cannot return null from a non-@Nullable component method");
    return navigator;
  }
  
  /**
   * Login interactor fetched each call.
   */
  @Override
  public com.dalveren.app.domain.interactor.LoginInteractor loginInteractor() {
    com.dalveren.app.domain.interactor.LoginInteractor interactor = this.appComponent.loginInteractor();
    Objects.requireNonNull(interactor, "Cannot return null from a non-@Nullable component method");
    return interactor;
  }
  
  /**
   * Badge notification handler fetched on every call.
   */
  @Override
  public com.dalveren.app.network.processors.notification.BadgeNotificationProcessor.Handler badgeNotificationHandler() {
    com.dalveren.app.network.processors.notification.BadgeNotificationProcessor.Handler handler = this.appComponent.badgeNotificationHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Order status notification processor fetched each call.
   */
  @Override
  public com.dalveren.app.network.processors.notification.OrderStatusNotificationProcessor orderStatusNotificationHandler() {
    com.dalveren.app.network.processors.notification.OrderStatusNotificationProcessor handler = this.appComponent.orderStatusNotificationHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Same call as ImagePickerProvider.get(); getImagePickerModule() returns the same type through
   * its own method.
   */
  @Override
  public com.dalveren.addon.imagepicker.ImagePickerConfig getImagePickerConfig() {
    com.dalveren.addon.imagepicker.ImagePickerConfig imagePickerAddon = this.appComponent.getImagePickerConfig();
    Objects.requireNonNull(imagePickerAddon, "Cannot return null from a non-@Nullable component method");
    return imagePickerAddon;
  }
  
  /**
   * Account notification handler fetched each call.
   */
  @Override
  public com.dalveren.app.network.processors.notification.AccountNotificationProcessor.Handler accountNotificationHandler() {
    com.dalveren.app.network.processors.notification.AccountNotificationProcessor.Handler handler = this.appComponent.accountNotificationHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Like handler fetched on each call.
   */
  @Override
  public com.dalveren.app.network.processors.LikeProcessor.Handler likeHandler() {
    com.dalveren.app.network.processors.LikeProcessor.Handler handler = this.appComponent.likeHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Chat list interactor fetched each call.
   */
  @Override
  public com.dalveren.app.domain.interactor.chat.ChatListInteractor chatListInteractor() {
    com.dalveren.app.domain.interactor.chat.ChatListInteractor interactor = this.appComponent.chatListInteractor();
    Objects.requireNonNull(interactor, "Cannot return null from a non-@Nullable component method");
    return interactor;
  }
  
  /**
   * BizChat message store fetched on each call.
   */
  @Override
  public com.dalveren.app.data.store.bizchat.BizChatMessageStore getBizChatMessageStore() {
    com.dalveren.app.data.store.bizchat.BizChatMessageStore messageStore = this.appComponent.getBizChatMessageStore();
    Objects.requireNonNull(messageStore, "Cannot return null from a non-@Nullable component method");
    return messageStore;
  }
  
  /**
   * Chat list handler fetched each call.
   */
  @Override
  public com.dalveren.app.network.processors.chat.ChatListProcessor.Handler chatListHandler() {
    com.dalveren.app.network.processors.chat.ChatListProcessor.Handler handler = this.appComponent.chatListHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Product chat component fetched from the component each call.
   */
  @Override
  public com.dalveren.plugins.chatinterface.product.ProductChatComponent productChatComponent() {
    com.dalveren.plugins.chatinterface.product.ProductChatComponent component = this.appComponent.productChatComponent();
    Objects.requireNonNull(component, "Cannot return null from a non-@Nullable component method");
    return component;
  }
  
  /**
   * Tracking store fetched on each call.
   */
  @Override
  public com.dalveren.app.data.store.TrackingStore trackingStore() {
    com.dalveren.app.data.store.TrackingStore trackingStore = this.appComponent.trackingStore();
    Objects.requireNonNull(trackingStore, "Cannot return null from a non-@Nullable component method");
    return trackingStore;
  }
  
  /**
   * Same call as CoinAnimationProvider.get().
   */
  @Override
  public com.dalveren.addon.coinanimation.CoinAnimationBase coinAnimationAddon() {
    com.dalveren.addon.coinanimation.CoinAnimationBase coinAnimationAddon = this.appComponent.coinAnimationAddon();
    Objects.requireNonNull(coinAnimationAddon, "Cannot return null from a non-@Nullable component method");
    return coinAnimationAddon;
  }
  
  /**
   * Same call as DigitalSignatureProvider.get().
   */
  @Override
  public com.dalveren.addon.digitalsignature.DigitalSignatureComponent digitalSignatureAddon() {
    com.dalveren.addon.digitalsignature.DigitalSignatureComponent digitalSignatureAddon = this.appComponent.digitalSignatureAddon();
    Objects.requireNonNull(digitalSignatureAddon, "Cannot return null from a non-@Nullable component method");
    return digitalSignatureAddon;
  }
  
  /**
   * Returns OfferDependencies from the component despite the create prefix.
   */
  @Override
  public com.dalveren.app.network.processors.notification.offer.OfferNotificationProcessor.OfferDependencies createOfferProcessor() {
    com.dalveren.app.network.processors.notification.offer.OfferNotificationProcessor.OfferDependencies handler = this.appComponent.createOfferProcessor();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Same call as ToastProvider.get().
   */
  @Override
  public com.dalveren.addon.toast.ToastModule toastAddon() {
    com.dalveren.addon.toast.ToastModule toastAddon = this.appComponent.toastAddon();
    Objects.requireNonNull(toastAddon, "Cannot return null from a non-@Nullable component method");
    return toastAddon;
  }
  
  /**
   * Web app handler fetched each call.
   */
  @Override
  public com.dalveren.app.web.processor.WebAppProcessor.Handler webAppHandler() {
    com.dalveren.app.web.processor.WebAppProcessor.Handler handler = this.appComponent.webAppHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Shop user detail provider fetched on each call.
   */
  @Override
  public com.dalveren.plugins.chatinterface.shopuserdetail.ShopUserDetailProvider shopUserDetailProvider() {
    com.dalveren.plugins.chatinterface.shopuserdetail.ShopUserDetailProvider component = this.appComponent.shopUserDetailProvider();
    Objects.requireNonNull(component, "Cannot return null from a non-@Nullable component method");
    return component;
  }
  
  /**
   * OrderXFactory fetched from the component each call.
   */
  @Override
  public com.dalveren.app.domain.data.order.xfactory.OrderXFactory createOrderXFactory() {
    com.dalveren.app.domain.data.order.xfactory.OrderXFactory orderFactory = this.appComponent.createOrderXFactory();
    Objects.requireNonNull(orderFactory, "Cannot return null from a non-@Nullable component method");
    return orderFactory;
  }
  
  /**
   * Calls getFeatureToggleManager(), the same method as getFeatureToggleManager() below and the
   * FeatureToggleManagerProvider adapter.
   */
  @Override
  public com.dalveren.app.util.FeatureToggleManager featureToggleManager() {
    com.dalveren.app.util.FeatureToggleManager featureToggleManager = this.appComponent.getFeatureToggleManager();
    Objects.requireNonNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
    return featureToggleManager;
  }
  
  /**
   * Same call as LocationProvider.get().
   */
  @Override
  public com.dalveren.addon.location.LocationConfig getLocationConfig() {
    com.dalveren.addon.location.LocationConfig locationAddon = this.appComponent.getLocationConfig();
    Objects.requireNonNull(locationAddon, "Cannot return null from a non-@Nullable component method");
    return locationAddon;
  }
  
  /**
   * Web image handler fetched each call.
   */
  @Override
  public com.dalveren.app.web.processor.WebImageProcessor.Handler webImageHandler() {
    com.dalveren.app.web.processor.WebImageProcessor.Handler handler = this.appComponent.webImageHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Search API fetched on each call.
   */
  @Override
  public com.dalveren.app.network.http.api.SearchApi searchApi() {
    com.dalveren.app.network.http.api.SearchApi searchApi = this.appComponent.searchApi();
    Objects.requireNonNull(searchApi, "Cannot return null from a non-@Nullable component method");
    return searchApi;
  }
  
  /**
   * getAccountApi() near the end reads a separate method for the same type.
   */
  @Override
  public com.dalveren.app.network.http.api.AccountApi accountApi() {
    com.dalveren.app.network.http.api.AccountApi accountApi = this.appComponent.accountApi();
    Objects.requireNonNull(accountApi, "Cannot return null from a non-@Nullable component method");
    return accountApi;
  }
  
  /**
   * Message shortcut repository fetched each call.
   */
  @Override
  public com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutRepository messageShortcutRepository() {
    com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutRepository component = this.appComponent.messageShortcutRepository();
    Objects.requireNonNull(component, "Cannot return null from a non-@Nullable component method");
    return component;
  }
  
  /**
   * Promotion notification handler fetched on each call.
   */
  @Override
  public com.dalveren.app.network.processors.notification.PromotionNotificationProcessor.Handler promotionNotificationHandler() {
    com.dalveren.app.network.processors.notification.PromotionNotificationProcessor.Handler handler = this.appComponent.promotionNotificationHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Same call as FileLoaderProvider.get().
   */
  @Override
  public com.dalveren.addon.fileloader.FileLoaderConfig fileLoaderAddon() {
    com.dalveren.addon.fileloader.FileLoaderConfig fileLoaderAddon = this.appComponent.fileLoaderAddon();
    Objects.requireNonNull(fileLoaderAddon, "Cannot return null from a non-@Nullable component method");
    return fileLoaderAddon;
  }
  
  /**
   * Same call as CustomEventProvider.get().
   */
  @Override
  public com.dalveren.addon.customeventfeatures.CustomEventFeaturesFactory customEventFeaturesAddon() {
    com.dalveren.addon.customeventfeatures.CustomEventFeaturesFactory customEventFeaturesAddon = this.appComponent.customEventFeaturesAddon();
    Objects.requireNonNull(customEventFeaturesAddon, "Cannot return null from a non-@Nullable component method");
    return customEventFeaturesAddon;
  }
  
  /**
   * Comment API fetched each call.
   */
  @Override
  public com.dalveren.app.network.http.api.CommentApi commentApi() {
    com.dalveren.app.network.http.api.CommentApi commentApi = this.appComponent.commentApi();
    Objects.requireNonNull(commentApi, "Cannot return null from a non-@Nullable component method");
    return commentApi;
  }
  
  /**
   * Sub-account settings store fetched on each call.
   */
  @Override
  public com.dalveren.app.ui.subaccount.data.store.SubAccountSettingsStore subAccountSettingStore() {
    com.dalveren.app.ui.subaccount.data.store.SubAccountSettingsStore settingStore = this.appComponent.subAccountSettingStore();
    Objects.requireNonNull(settingStore, "Cannot return null from a non-@Nullable component method");
    return settingStore;
  }
  
  /**
   * Order store fetched from the component each call.
   */
  @Override
  public com.dalveren.app.data.store.OrderStore getOrderStore() {
    com.dalveren.app.data.store.OrderStore orderStore = this.appComponent.getOrderStore();
    Objects.requireNonNull(orderStore, "Cannot return null from a non-@Nullable component method");
    return orderStore;
  }
  
  /**
   * Product chat helper fetched each call.
   */
  @Override
  public com.dalveren.plugins.chatinterface.product.ProductChatHelper productChatHelper() {
    com.dalveren.plugins.chatinterface.product.ProductChatHelper productChatHelper = this.appComponent.productChatHelper();
    Objects.requireNonNull(productChatHelper, "Cannot return null from a non-@Nullable component method");
    return productChatHelper;
  }
  
  /**
   * Chat room interactor fetched on each call.
   */
  @Override
  public com.dalveren.app.ui.subaccount.domain.chatroom.ChatRoomInteractor chatRoomInteractor() {
    com.dalveren.app.ui.subaccount.domain.chatroom.ChatRoomInteractor interactor = this.appComponent.chatRoomInteractor();
    Objects.requireNonNull(interactor, "Cannot return null from a non-@Nullable component method");
    return interactor;
  }
  
  /**
   * Sub-account status processor fetched each call.
   */
  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountStatusProcessor subAccountStatusProcessor() {
    com.dalveren.app.ui.subaccount.data.network.processors.SubAccountStatusProcessor processor = this.appComponent.subAccountStatusProcessor();
    Objects.requireNonNull(processor, "Cannot return null from a non-@Nullable component method");
    return processor;
  }
  
  /**
   * Wallet API fetched on each call.
   */
  @Override
  public com.dalveren.app.network.http.api.WalletApi walletApi() {
    com.dalveren.app.network.http.api.WalletApi walletApi = this.appComponent.walletApi();
    Objects.requireNonNull(walletApi, "Cannot return null from a non-@Nullable component method");
    return walletApi;
  }
  
  /**
   * Permission manager fetched each call; distinct from the PermissionsConfig and
   * PermissionServiceImpl accessors.
   */
  @Override
  public com.dalveren.addon.permissions.impl.PermissionManager permissionManager() {
    com.dalveren.addon.permissions.impl.PermissionManager permissionManager = this.appComponent.permissionManager();
    Objects.requireNonNull(permissionManager, "Cannot return null from a non-@Nullable component method");
    return permissionManager;
  }
  
  /**
   * Following helper fetched on each call.
   */
  @Override
  public com.dalveren.app.ui.follow.following.FollowingHelper followingHelper() {
    com.dalveren.app.ui.follow.following.FollowingHelper followingHelper = this.appComponent.followingHelper();
    Objects.requireNonNull(followingHelper, "Cannot return null from a non-@Nullable component method");
    return followingHelper;
  }
  
  /**
   * Shop notification handler fetched each call.
   */
  @Override
  public com.dalveren.app.network.processors.notification.ShopNotificationProcessor.Handler shopNotificationHandler() {
    com.dalveren.app.network.processors.notification.ShopNotificationProcessor.Handler handler = this.appComponent.shopNotificationHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Item snapshot repository fetched on each call.
   */
  @Override
  public com.dalveren.plugins.chatinterface.itemsnapshot.ItemSnapshotRepository itemSnapshotRepository() {
    com.dalveren.plugins.chatinterface.itemsnapshot.ItemSnapshotRepository component = this.appComponent.itemSnapshotRepository();
    Objects.requireNonNull(component, "Cannot return null from a non-@Nullable component method");
    return component;
  }
  
  /**
   * Job store fetched each call.
   */
  @Override
  public com.dalveren.app.data.store.JobStore jobStore() {
    com.dalveren.app.data.store.JobStore jobStore = this.appComponent.jobStore();
    Objects.requireNonNull(jobStore, "Cannot return null from a non-@Nullable component method");
    return jobStore;
  }
  
  /**
   * Sub-account transfer processor fetched on each call.
   */
  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountTransferProcessor subAccountTransferProcessor() {
    com.dalveren.app.ui.subaccount.data.network.processors.SubAccountTransferProcessor processor = this.appComponent.subAccountTransferProcessor();
    Objects.requireNonNull(processor, "Cannot return null from a non-@Nullable component method");
    return processor;
  }
  
  /**
   * Same call as PermissionsProvider.get().
   */
  @Override
  public com.dalveren.addon.permissions.PermissionsConfig getPermissionsConfig() {
    com.dalveren.addon.permissions.PermissionsConfig permissionsAddon = this.appComponent.getPermissionsConfig();
    Objects.requireNonNull(permissionsAddon, "Cannot return null from a non-@Nullable component method");
    return permissionsAddon;
  }
  
  /**
   * React job config store fetched each call.
   */
  @Override
  public ReactJobConfigStore getReactJobConfigStore() {
    ReactJobConfigStore reactJobConfigStore = this.appComponent.getReactJobConfigStore();
    Objects.requireNonNull(reactJobConfigStore, "Cannot return null from a non-@Nullable component method");
    return reactJobConfigStore;
  }
  
  /**
   * Sub-account setting processor fetched on each call.
   */
  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountSettingProcessor subAccountSettingProcessor() {
    com.dalveren.app.ui.subaccount.data.network.processors.SubAccountSettingProcessor processor = this.appComponent.subAccountSettingProcessor();
    Objects.requireNonNull(processor, "Cannot return null from a non-@Nullable component method");
    return processor;
  }
  
  /**
   * Data bridge registry fetched each call.
   */
  @Override
  public com.dalveren.addon.databridge.impl.DataBridgeRegistry dataBridgeRegistry() {
    com.dalveren.addon.databridge.impl.DataBridgeRegistry dataBridgeRegistry = this.appComponent.dataBridgeRegistry();
    Objects.requireNonNull(dataBridgeRegistry, "Cannot return null from a non-@Nullable component method");
    return dataBridgeRegistry;
  }
  
  /**
   * Offer manager fetched from the component each call.
   */
  @Override
  public com.dalveren.plugins.chatinterface.offer.OfferManager offerManager() {
    com.dalveren.plugins.chatinterface.offer.OfferManager component = this.appComponent.offerManager();
    Objects.requireNonNull(component, "Cannot return null from a non-@Nullable component method");
    return component;
  }
  
  /**
   * Return notification handler fetched on each call.
   */
  @Override
  public com.dalveren.app.network.processors.notification.ReturnNotificationProcessor.Handler returnNotificationHandler() {
    com.dalveren.app.network.processors.notification.ReturnNotificationProcessor.Handler handler = this.appComponent.returnNotificationHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Also the source of the chatStore field that injectChatSendJob sets.
   */
  @Override
  public com.dalveren.app.data.store.ChatStore chatStore() {
    com.dalveren.app.data.store.ChatStore chatStore = this.appComponent.chatStore();
    Objects.requireNonNull(chatStore, "Cannot return null from a non-@Nullable component method");
    return chatStore;
  }
  
  /**
   * Shop store fetched each call.
   */
  @Override
  public ShopStore shopStore() {
    ShopStore shopStore = this.appComponent.shopStore();
    Objects.requireNonNull(shopStore, "Cannot return null from a non-@Nullable component method");
    return shopStore;
  }
  
  /**
   * CompZipManager fetched on each call; compZipHome() returns its cache store.
   */
  @Override
  public com.dalveren.app.ui.home.native_home.compzip.CompZipManager compZipManager() {
    com.dalveren.app.ui.home.native_home.compzip.CompZipManager compZipManager = this.appComponent.compZipManager();
    Objects.requireNonNull(compZipManager, "Cannot return null from a non-@Nullable component method");
    return compZipManager;
  }
  
  /**
   * Returns ActionFolderPreviewProcessor.Dependencies despite the processor name.
   */
  @Override
  public com.dalveren.app.network.processors.action.ActionFolderPreviewProcessor.Dependencies actionProcessor() {
    com.dalveren.app.network.processors.action.ActionFolderPreviewProcessor.Dependencies handler = this.appComponent.actionProcessor();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Same call as SharingProvider.get().
   */
  @Override
  public com.dalveren.sharing.Sharing sharing() {
    com.dalveren.sharing.Sharing sharingManager = this.appComponent.sharing();
    Objects.requireNonNull(sharingManager, "Cannot return null from a non-@Nullable component method");
    return sharingManager;
  }
  
  @Override
  public com.dalveren.social.twitter.TwitterAuthManager getTwitterClient() {
    com.dalveren.social.twitter.TwitterAuthManager twitterClient = this.appComponent.getTwitterClient();
    Objects.requireNonNull(twitterClient, "Cannot return null from a non-@Nullable component method");
    return twitterClient;
  }
  
  /**
   * Order list handler fetched each call.
   */
  @Override
  public com.dalveren.app.network.processors.order.OrderListProcessor.Handler orderListHandler() {
    com.dalveren.app.network.processors.order.OrderListProcessor.Handler handler = this.appComponent.orderListHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Item store fetched on each call.
   */
  @Override
  public ItemStore itemStore() {
    ItemStore itemStore = this.appComponent.itemStore();
    Objects.requireNonNull(itemStore, "Cannot return null from a non-@Nullable component method");
    return itemStore;
  }
  
  /**
   * Returns the component's ActivityCounter; injectActivityCounter fills a given counter from here
   * instead.
   */
  @Override
  public ActivityCounter getActivityCounter() {
    ActivityCounter activityCounter = this.appComponent.getActivityCounter();
    Objects.requireNonNull(activityCounter, "Cannot return null from a non-@Nullable component method");
    return activityCounter;
  }
  
  /**
   * Login request helper fetched each call.
   */
  @Override
  public com.dalveren.app.network.request.login.util.LoginRequestHelper loginRequestHelper() {
    com.dalveren.app.network.request.login.util.LoginRequestHelper loginRequestHelper = this.appComponent.loginRequestHelper();
    Objects.requireNonNull(loginRequestHelper, "Cannot return null from a non-@Nullable component method");
    return loginRequestHelper;
  }
  
  /**
   * Video store fetched on each call.
   */
  @Override
  public com.dalveren.app.data.store.VideoStore videoStore() {
    com.dalveren.app.data.store.VideoStore videoStore = this.appComponent.videoStore();
    Objects.requireNonNull(videoStore, "Cannot return null from a non-@Nullable component method");
    return videoStore;
  }
  
  /**
   * Web file handler fetched each call.
   */
  @Override
  public com.dalveren.app.web.processor.WebFileProcessor.Handler webFileHandler() {
    com.dalveren.app.web.processor.WebFileProcessor.Handler handler = this.appComponent.webFileHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Reads getUserInfo(), a separate method from userInfo() for the same model type.
   */
  @Override
  public com.dalveren.plugins.accountfacade.data.model.UserInfo getUserInfo() {
    com.dalveren.plugins.accountfacade.data.model.UserInfo accountFacade = this.appComponent.getUserInfo();
    Objects.requireNonNull(accountFacade, "Cannot return null from a non-@Nullable component method");
    return accountFacade;
  }
  
  /**
   * Source of the counter store for counterStore() and for every counter injector in this class.
   */
  @Override
  public CartStore getCartStore() {
    CartStore cartStore = this.appComponent.getCartStore();
    Objects.requireNonNull(cartStore, "Cannot return null from a non-@Nullable component method");
    return cartStore;
  }
  
  /**
   * Chat send handler fetched each call; chatSendResponseHandler() returns its response
   * counterpart.
   */
  @Override
  public com.dalveren.app.network.processors.chat.ChatSendProcessor.Handler chatSendHandler() {
    com.dalveren.app.network.processors.chat.ChatSendProcessor.Handler handler = this.appComponent.chatSendHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * In-app update API fetched on each call.
   */
  @Override
  public com.dalveren.app.inappupdate.InAppUpdateApi inAppUpdateManager() {
    com.dalveren.app.inappupdate.InAppUpdateApi inAppUpdateManager = this.appComponent.inAppUpdateManager();
    Objects.requireNonNull(inAppUpdateManager, "Cannot return null from a non-@Nullable component method");
    return inAppUpdateManager;
  }
  
  /**
   * Read-chat interactor fetched each call.
   */
  @Override
  public com.dalveren.app.domain.interactor.chat.ReadChatInteractor readChatInteractor() {
    com.dalveren.app.domain.interactor.chat.ReadChatInteractor interactor = this.appComponent.readChatInteractor();
    Objects.requireNonNull(interactor, "Cannot return null from a non-@Nullable component method");
    return interactor;
  }
  
  /**
   * Fills conversationStore, fileConfig, subAccountHelper, messageRepository and eventBus in that
   * order. The helper and repository are new objects on every call, and a null at any step leaves
   * the earlier fields set.
   */
  @Override
  public void injectSubAccountMessageJob(com.dalveren.app.ui.subaccount.jobs.SubAccountMessageJob job) {
    com.dalveren.app.ui.subaccount.data.store.ConversationStore conversationStore = this.appComponent.getSubAccountConversationStore();
    Objects.requireNonNull(conversationStore, "Cannot return null from a non-@Nullable component method");
    job.conversationStore = conversationStore;
    job.fileConfig = createFileConfig();
    com.dalveren.app.ui.subaccount.data.store.SubAccountStore subAccountStore = this.appComponent.subAccountStore();
    Objects.requireNonNull(subAccountStore, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.subaccount.data.store.SubAccountUserStore userStore = this.appComponent.subAccountUserStore();
    Objects.requireNonNull(userStore, "Cannot return null from a non-@Nullable component method");
    job.subAccountHelper = new com.dalveren.app.ui.subaccount.helper.SubAccountHelper(subAccountStore, userStore);
    // A second subAccountStore() call, checked on its own, feeds the repository; it is not the
    // value read for the helper above.
    com.dalveren.app.ui.subaccount.data.store.SubAccountStore messageSubAccountStore = this.appComponent.subAccountStore();
    Objects.requireNonNull(messageSubAccountStore, "Cannot return null from a non-@Nullable component method");
    com.dalveren.app.ui.subaccount.data.store.SubAccountMessageStore messageStore = this.appComponent.getSubAccountMessageStore();
    Objects.requireNonNull(messageStore, "Cannot return null from a non-@Nullable component method");
    job.messageRepository = new com.dalveren.app.ui.subaccount.data.store.SubAccountMessageRepository(messageSubAccountStore, messageStore);
    com.dalveren.app.util.EventBus eventBus = this.appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    job.eventBus = eventBus;
  }
  
  /**
   * Same call as ActionSheetProvider.get().
   */
  @Override
  public com.dalveren.addon.actionsheet.ActionSheetConfig actionSheetAddon() {
    com.dalveren.addon.actionsheet.ActionSheetConfig actionSheetAddon = this.appComponent.actionSheetAddon();
    Objects.requireNonNull(actionSheetAddon, "Cannot return null from a non-@Nullable component method");
    return actionSheetAddon;
  }
  
  /**
   * Database manager fetched each call.
   */
  @Override
  public com.dalveren.app.database.DatabaseManager databaseManager() {
    com.dalveren.app.database.DatabaseManager databaseManager = this.appComponent.databaseManager();
    Objects.requireNonNull(databaseManager, "Cannot return null from a non-@Nullable component method");
    return databaseManager;
  }
  
  /**
   * Returns the component's MeCounter; injectMeCounter fills a given counter from here instead.
   */
  @Override
  public MeCounter getMeCounter() {
    MeCounter meCounter = this.appComponent.getMeCounter();
    Objects.requireNonNull(meCounter, "Cannot return null from a non-@Nullable component method");
    return meCounter;
  }
  
  /**
   * Base helper fetched on each call.
   */
  @Override
  public com.dalveren.app.ui.base.BaseHelper baseHelper() {
    com.dalveren.app.ui.base.BaseHelper baseHelper = this.appComponent.baseHelper();
    Objects.requireNonNull(baseHelper, "Cannot return null from a non-@Nullable component method");
    return baseHelper;
  }
  
  /**
   * Get-friends interactor fetched each call.
   */
  @Override
  public com.dalveren.app.domain.interactor.friends.GetFriendsInteractor getFriendsInteractor() {
    com.dalveren.app.domain.interactor.friends.GetFriendsInteractor interactor = this.appComponent.getFriendsInteractor();
    Objects.requireNonNull(interactor, "Cannot return null from a non-@Nullable component method");
    return interactor;
  }
  
  /**
   * Same call as InstalledCheckerProvider.get().
   */
  @Override
  public com.dalveren.addon.installedchecker.InstalledCheckerConfig installedCheckerAddon() {
    com.dalveren.addon.installedchecker.InstalledCheckerConfig installedCheckerAddon = this.appComponent.installedCheckerAddon();
    Objects.requireNonNull(installedCheckerAddon, "Cannot return null from a non-@Nullable component method");
    return installedCheckerAddon;
  }
  
  /**
   * Injects the store from getCartStore() first and then the event bus, both through
   * MeCounter_MembersInjector; a null event bus leaves the store already set.
   */
  @Override
  public void injectMeCounter(MeCounter counter) {
    CounterStore counterStore = this.appComponent.getCartStore();
    Objects.requireNonNull(counterStore, "Cannot return null from a non-@Nullable component method");
    MeCounter_MembersInjector.injectMStore(counter, counterStore);
    com.dalveren.app.util.EventBus eventBus = this.appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    MeCounter_MembersInjector.injectMEventBus(counter, eventBus);
  }
  
  /**
   * Network helper fetched each call; networkState() returns a separate type.
   */
  @Override
  public com.dalveren.app.util.NetworkHelper networkHelper() {
    com.dalveren.app.util.NetworkHelper networkHelper = this.appComponent.networkHelper();
    Objects.requireNonNull(networkHelper, "Cannot return null from a non-@Nullable component method");
    return networkHelper;
  }
  
  @Override
  public InstagramClient getInstagramClient() {
    InstagramClient instagramClient = this.appComponent.getInstagramClient();
    Objects.requireNonNull(instagramClient, "Cannot return null from a non-@Nullable component method");
    return instagramClient;
  }
  
  /**
   * Wallet notification processor fetched on each call.
   */
  @Override
  public com.dalveren.app.network.processors.notification.WalletNotificationProcessor walletNotificationHandler() {
    com.dalveren.app.network.processors.notification.WalletNotificationProcessor handler = this.appComponent.walletNotificationHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Friend module fetched each call.
   */
  @Override
  public com.dalveren.friendcommon.external.module.baseinterface.FriendModule friendModule() {
    com.dalveren.friendcommon.external.module.baseinterface.FriendModule friendModule = this.appComponent.friendModule();
    Objects.requireNonNull(friendModule, "Cannot return null from a non-@Nullable component method");
    return friendModule;
  }
  
  /**
   * Account store fetched on each call.
   */
  @Override
  public com.dalveren.plugins.accountfacade.store.AccountStore accountStore() {
    com.dalveren.plugins.accountfacade.store.AccountStore accountStore = this.appComponent.accountStore();
    Objects.requireNonNull(accountStore, "Cannot return null from a non-@Nullable component method");
    return accountStore;
  }
  
  /**
   * Login manager fetched each call.
   */
  @Override
  public com.dalveren.app.manager.LoginManager loginManager() {
    com.dalveren.app.manager.LoginManager loginManager = this.appComponent.loginManager();
    Objects.requireNonNull(loginManager, "Cannot return null from a non-@Nullable component method");
    return loginManager;
  }
  
  /**
   * Voucher handler fetched on each call.
   */
  @Override
  public com.dalveren.app.network.processors.VoucherProcessor.Handler voucherHandler() {
    com.dalveren.app.network.processors.VoucherProcessor.Handler handler = this.appComponent.voucherHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Authentication addon with no adapter here, so the instance manager does not receive it.
   */
  @Override
  public com.dalveren.addon.authentication.AuthenticationModule getAuthenticationModule() {
    com.dalveren.addon.authentication.AuthenticationModule authenticationAddon = this.appComponent.getAuthenticationModule();
    Objects.requireNonNull(authenticationAddon, "Cannot return null from a non-@Nullable component method");
    return authenticationAddon;
  }
  
  /**
   * Chat handler fetched each call; chatResponseHandler() returns its response counterpart.
   */
  @Override
  public com.dalveren.app.network.processors.chat.ChatProcessor.Handler chatHandler() {
    com.dalveren.app.network.processors.chat.ChatProcessor.Handler handler = this.appComponent.chatHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Returns a ChatPreviewProcessor despite the notification name.
   */
  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.ChatPreviewProcessor createSubAccountNotificationProcessor() {
    com.dalveren.app.ui.subaccount.data.network.processors.ChatPreviewProcessor processor = this.appComponent.createSubAccountNotificationProcessor();
    Objects.requireNonNull(processor, "Cannot return null from a non-@Nullable component method");
    return processor;
  }
  
  /**
   * BizChat error handler fetched each call.
   */
  @Override
  public com.dalveren.app.network.processors.bizchat.BizChatProcessor.ErrorHandler bizChatErrorHandler() {
    com.dalveren.app.network.processors.bizchat.BizChatProcessor.ErrorHandler handler = this.appComponent.bizChatErrorHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Same call as OkHttpProvider.get(), which feeds the download interactor.
   */
  @Override
  public OkHttpClient okHttpClient() {
    OkHttpClient okHttpClient = this.appComponent.okHttpClient();
    Objects.requireNonNull(okHttpClient, "Cannot return null from a non-@Nullable component method");
    return okHttpClient;
  }
  
  /**
   * AppClient fetched on each call; tcpRetryTimer() comes from the same network client package.
   */
  @Override
  public com.renvemex.network.app.client.AppClient appClient() {
    com.renvemex.network.app.client.AppClient appClient = this.appComponent.appClient();
    Objects.requireNonNull(appClient, "Cannot return null from a non-@Nullable component method");
    return appClient;
  }
  
  /**
   * Badge manager fetched each call.
   */
  @Override
  public com.dalveren.app.manager.BadgeManager badgeManager() {
    com.dalveren.app.manager.BadgeManager badgeManager = this.appComponent.badgeManager();
    Objects.requireNonNull(badgeManager, "Cannot return null from a non-@Nullable component method");
    return badgeManager;
  }
  
  /**
   * Returns DeviceInfoHelper, whereas the deviceInfoHelperProvider field reads diskSpeedTester().
   */
  @Override
  public com.dalveren.app.util.DeviceInfoHelper deviceInfoHelper() {
    com.dalveren.app.util.DeviceInfoHelper deviceInfoHelper = this.appComponent.deviceInfoHelper();
    Objects.requireNonNull(deviceInfoHelper, "Cannot return null from a non-@Nullable component method");
    return deviceInfoHelper;
  }
  
  /**
   * Data repository fetched on each call.
   */
  @Override
  public com.dalveren.app.data.DataRepository dataRepository() {
    com.dalveren.app.data.DataRepository dataRepository = this.appComponent.dataRepository();
    Objects.requireNonNull(dataRepository, "Cannot return null from a non-@Nullable component method");
    return dataRepository;
  }
  
  /**
   * Typed PushMessageFetcher. getChatInteractor() and getPushMessageFetcher() return the same type
   * through their own methods.
   */
  @Override
  public com.dalveren.app.domain.interactor.chat.PushMessageFetcher chatSyncInteractor() {
    com.dalveren.app.domain.interactor.chat.PushMessageFetcher interactor = this.appComponent.chatSyncInteractor();
    Objects.requireNonNull(interactor, "Cannot return null from a non-@Nullable component method");
    return interactor;
  }
  
  /**
   * Web data handler fetched each call.
   */
  @Override
  public com.dalveren.app.web.processor.WebDataProcessor.Handler webDataHandler() {
    com.dalveren.app.web.processor.WebDataProcessor.Handler handler = this.appComponent.webDataHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Tracking handler fetched on each call.
   */
  @Override
  public com.dalveren.app.network.processors.TrackingProcessor.Handler trackingHandler() {
    com.dalveren.app.network.processors.TrackingProcessor.Handler handler = this.appComponent.trackingHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Event tracker fetched each call.
   */
  @Override
  public com.dalveren.app.tracking.EventTracker eventTracker() {
    com.dalveren.app.tracking.EventTracker eventTracker = this.appComponent.eventTracker();
    Objects.requireNonNull(eventTracker, "Cannot return null from a non-@Nullable component method");
    return eventTracker;
  }
  
  /**
   * Web navigation handler fetched on each call.
   */
  @Override
  public com.dalveren.app.web.processor.WebNavigationProcessor.Handler webNavigationHandler() {
    com.dalveren.app.web.processor.WebNavigationProcessor.Handler handler = this.appComponent.webNavigationHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Web tracking handler fetched each call.
   */
  @Override
  public com.dalveren.app.web.processor.WebTrackingProcessor.Handler webTrackingHandler() {
    com.dalveren.app.web.processor.WebTrackingProcessor.Handler handler = this.appComponent.webTrackingHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * getNotificationApi() near the end reads a separate method for the same type.
   */
  @Override
  public com.dalveren.app.network.http.api.NotificationApi notificationApi() {
    com.dalveren.app.network.http.api.NotificationApi notificationApi = this.appComponent.notificationApi();
    Objects.requireNonNull(notificationApi, "Cannot return null from a non-@Nullable component method");
    return notificationApi;
  }
  
  /**
   * Network data store fetched on each call.
   */
  @Override
  public com.dalveren.arch.network.store.NetworkDataStore networkStore() {
    com.dalveren.arch.network.store.NetworkDataStore networkStore = this.appComponent.networkStore();
    Objects.requireNonNull(networkStore, "Cannot return null from a non-@Nullable component method");
    return networkStore;
  }
  
  /**
   * The first call builds the cache store from the bundle store, config path, BundleInfo and
   * download client, creating any of those not made yet.
   */
  @Override
  public com.ixtefen.reactpush.sync.ReactPushCacheStore getReactPushLoader() {
    return this.reactLoaderProvider.get();
  }
  
  /**
   * Permission helper fetched each call.
   */
  @Override
  public com.dalveren.app.helper.PermissionHelper permissionHelper() {
    com.dalveren.app.helper.PermissionHelper permissionHelper = this.appComponent.permissionHelper();
    Objects.requireNonNull(permissionHelper, "Cannot return null from a non-@Nullable component method");
    return permissionHelper;
  }
  
  /**
   * Config API fetched on each call.
   */
  @Override
  public com.dalveren.app.network.http.api.ConfigApi configApi() {
    com.dalveren.app.network.http.api.ConfigApi configApi = this.appComponent.configApi();
    Objects.requireNonNull(configApi, "Cannot return null from a non-@Nullable component method");
    return configApi;
  }
  
  /**
   * Comment handler fetched each call.
   */
  @Override
  public com.dalveren.app.network.processors.CommentProcessor.Handler commentHandler() {
    com.dalveren.app.network.processors.CommentProcessor.Handler handler = this.appComponent.commentHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Order handler fetched on each call.
   */
  @Override
  public com.dalveren.app.network.processors.OrderProcessor.Handler orderHandler() {
    com.dalveren.app.network.processors.OrderProcessor.Handler handler = this.appComponent.orderHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Navigation helper fetched each call.
   */
  @Override
  public com.dalveren.app.util.NavigationHelper navigationHelper() {
    com.dalveren.app.util.NavigationHelper navigationHelper = this.appComponent.navigationHelper();
    Objects.requireNonNull(navigationHelper, "Cannot return null from a non-@Nullable component method");
    return navigationHelper;
  }
  
  /**
   * Payment API fetched on each call.
   */
  @Override
  public com.dalveren.app.network.http.api.PaymentApi getPaymentApi() {
    com.dalveren.app.network.http.api.PaymentApi paymentApi = this.appComponent.getPaymentApi();
    Objects.requireNonNull(paymentApi, "Cannot return null from a non-@Nullable component method");
    return paymentApi;
  }
  
  /**
   * Returns the deepest object in the bundle graph, so its first call may build most of the chain
   * assigned at the end of initialize.
   */
  @Override
  public com.ixtefen.reactpush.v1.load.LocalBundleLoader getReactLoadManager() {
    return this.reactFileProvider.get();
  }
  
  /**
   * Chat notification sync processor fetched each call.
   */
  @Override
  public com.dalveren.app.network.processors.notification.chatnoti.ChatNotiSyncProcessor chatNotiSyncProcessor() {
    com.dalveren.app.network.processors.notification.chatnoti.ChatNotiSyncProcessor processor = this.appComponent.chatNotiSyncProcessor();
    Objects.requireNonNull(processor, "Cannot return null from a non-@Nullable component method");
    return processor;
  }
  
  /**
   * No null check here; reactStore() and bundleStore() add one around this call.
   */
  @Override
  public BundleStore getReactStore() {
    return this.bundleStoreManagerProvider.get();
  }
  
  /**
   * Web contact handler fetched each call.
   */
  @Override
  public com.dalveren.app.web.processor.WebContactProcessor.Handler webContactHandler() {
    com.dalveren.app.web.processor.WebContactProcessor.Handler handler = this.appComponent.webContactHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Returns CachedLocationStore, fetched on each call.
   */
  @Override
  public CachedLocationStore locationStore() {
    CachedLocationStore locationStore = this.appComponent.locationStore();
    Objects.requireNonNull(locationStore, "Cannot return null from a non-@Nullable component method");
    return locationStore;
  }
  
  /**
   * Data cache fetched each call.
   */
  @Override
  public com.dalveren.app.data.DataCache dataCache() {
    com.dalveren.app.data.DataCache dataCache = this.appComponent.dataCache();
    Objects.requireNonNull(dataCache, "Cannot return null from a non-@Nullable component method");
    return dataCache;
  }
  
  /**
   * Network client fetched on each call; networkManager() returns a separate type.
   */
  @Override
  public com.dalveren.arch.network.NetworkClient networkClient() {
    com.dalveren.arch.network.NetworkClient networkClient = this.appComponent.networkClient();
    Objects.requireNonNull(networkClient, "Cannot return null from a non-@Nullable component method");
    return networkClient;
  }
  
  /**
   * Upload handler fetched each call.
   */
  @Override
  public com.dalveren.app.network.processors.UploadProcessor.Handler uploadHandler() {
    com.dalveren.app.network.processors.UploadProcessor.Handler handler = this.appComponent.uploadHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Web payment handler fetched on each call.
   */
  @Override
  public com.dalveren.app.web.processor.WebPaymentProcessor.Handler webPaymentHandler() {
    com.dalveren.app.web.processor.WebPaymentProcessor.Handler handler = this.appComponent.webPaymentHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Feed interactor fetched each call.
   */
  @Override
  public com.dalveren.app.domain.interactor.FeedInteractor feedInteractor() {
    com.dalveren.app.domain.interactor.FeedInteractor interactor = this.appComponent.feedInteractor();
    Objects.requireNonNull(interactor, "Cannot return null from a non-@Nullable component method");
    return interactor;
  }
  
  /**
   * Payment handler fetched on each call.
   */
  @Override
  public com.dalveren.app.network.processors.PaymentProcessor.Handler paymentHandler() {
    com.dalveren.app.network.processors.PaymentProcessor.Handler handler = this.appComponent.paymentHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Also the source of the tokenStore field that injectSubAccountSyncJob sets.
   */
  @Override
  public com.dalveren.app.ui.subaccount.data.store.SubAccountTokenStore subAccountTokenStore() {
    com.dalveren.app.ui.subaccount.data.store.SubAccountTokenStore tokenStore = this.appComponent.subAccountTokenStore();
    Objects.requireNonNull(tokenStore, "Cannot return null from a non-@Nullable component method");
    return tokenStore;
  }
  
  /**
   * Chat history handler fetched each call.
   */
  @Override
  public com.dalveren.app.network.processors.chat.ChatHistoryProcessor.Handler chatHistoryHandler() {
    com.dalveren.app.network.processors.chat.ChatHistoryProcessor.Handler handler = this.appComponent.chatHistoryHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Comment notification handler fetched on each call.
   */
  @Override
  public com.dalveren.app.network.processors.notification.CommentNotificationProcessor.Handler commentNotificationHandler() {
    com.dalveren.app.network.processors.notification.CommentNotificationProcessor.Handler handler = this.appComponent.commentNotificationHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Contact store fetched each call.
   */
  @Override
  public com.dalveren.app.data.store.ContactStore contactStore() {
    com.dalveren.app.data.store.ContactStore contactStore = this.appComponent.contactStore();
    Objects.requireNonNull(contactStore, "Cannot return null from a non-@Nullable component method");
    return contactStore;
  }
  
  /**
   * Notification interactor fetched on each call.
   */
  @Override
  public com.dalveren.app.domain.interactor.noti.NotificationInteractor notificationInteractor() {
    com.dalveren.app.domain.interactor.noti.NotificationInteractor interactor = this.appComponent.notificationInteractor();
    Objects.requireNonNull(interactor, "Cannot return null from a non-@Nullable component method");
    return interactor;
  }
  
  /**
   * Sets chatStore, a new DraftStore built here rather than taken from getDraftStore(), userInfo,
   * and a fresh FileConfig. A null chatStore or userInfo stops the sequence partway through.
   */
  @Override
  public void injectChatSendJob(com.dalveren.app.util.jobs.ChatSendJob job) {
    com.dalveren.app.data.store.ChatStore chatStore = this.appComponent.chatStore();
    Objects.requireNonNull(chatStore, "Cannot return null from a non-@Nullable component method");
    job.chatStore = chatStore;
    job.draftStore = new DraftStore();
    UserInfo userInfo = this.appComponent.userInfo();
    Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
    job.userInfo = userInfo;
    job.fileConfig = createFileConfig();
  }
  
  /**
   * Lifecycle manager fetched each call.
   */
  @Override
  public com.dalveren.app.application.lifecycle.LifecycleManager lifecycleManager() {
    com.dalveren.app.application.lifecycle.LifecycleManager lifecycleManager = this.appComponent.lifecycleManager();
    Objects.requireNonNull(lifecycleManager, "Cannot return null from a non-@Nullable component method");
    return lifecycleManager;
  }
  
  /**
   * Chat room sync interactor fetched on each call.
   */
  @Override
  public com.dalveren.app.ui.subaccount.domain.chatroom.ChatRoomSyncInteractor chatRoomSyncInteractor() {
    com.dalveren.app.ui.subaccount.domain.chatroom.ChatRoomSyncInteractor interactor = this.appComponent.chatRoomSyncInteractor();
    Objects.requireNonNull(interactor, "Cannot return null from a non-@Nullable component method");
    return interactor;
  }
  
  /**
   * Same call EventBusProvider and the injectors use; getEventBus() reads a separate method.
   */
  @Override
  public com.dalveren.app.util.EventBus eventBus() {
    com.dalveren.app.util.EventBus eventBus = this.appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    return eventBus;
  }
  
  /**
   * getUnreadConvStore() further down returns the same UnreadConvStore type through another
   * method.
   */
  @Override
  public com.dalveren.app.ui.subaccount.data.store.UnreadConvStore subAccountUnreadStore() {
    com.dalveren.app.ui.subaccount.data.store.UnreadConvStore unreadStore = this.appComponent.subAccountUnreadStore();
    Objects.requireNonNull(unreadStore, "Cannot return null from a non-@Nullable component method");
    return unreadStore;
  }
  
  /**
   * Returns data.store.DataStore, the same type as dataStore() and getDataStore(), each from its
   * own UserComponent method.
   */
  @Override
  public com.dalveren.app.data.store.DataStore loginStore() {
    com.dalveren.app.data.store.DataStore loginStore = this.appComponent.loginStore();
    Objects.requireNonNull(loginStore, "Cannot return null from a non-@Nullable component method");
    return loginStore;
  }
  
  /**
   * Tracking API fetched each call.
   */
  @Override
  public com.dalveren.app.network.http.api.TrackingApi trackingApi() {
    com.dalveren.app.network.http.api.TrackingApi trackingApi = this.appComponent.trackingApi();
    Objects.requireNonNull(trackingApi, "Cannot return null from a non-@Nullable component method");
    return trackingApi;
  }
  
  /**
   * Same call as FileDownloaderProvider.get().
   */
  @Override
  public com.dalveren.addon.filedownloader.FileDownloaderModule getFileDownloaderModule() {
    com.dalveren.addon.filedownloader.FileDownloaderModule fileDownloaderAddon = this.appComponent.getFileDownloaderModule();
    Objects.requireNonNull(fileDownloaderAddon, "Cannot return null from a non-@Nullable component method");
    return fileDownloaderAddon;
  }
  
  /**
   * Returns ChatBadgeResyncManager; getChatBadgeResyncManager() reads a separate method for it.
   */
  @Override
  public com.dalveren.app.manager.ChatBadgeResyncManager chatManager() {
    com.dalveren.app.manager.ChatBadgeResyncManager chatManager = this.appComponent.chatManager();
    Objects.requireNonNull(chatManager, "Cannot return null from a non-@Nullable component method");
    return chatManager;
  }
  
  /**
   * Same call as InAppUpdateProvider.get().
   */
  @Override
  public com.dalveren.addon.inappupdate.InAppUpdateDependencies getInAppUpdateDependencies() {
    com.dalveren.addon.inappupdate.InAppUpdateDependencies inAppUpdateAddon = this.appComponent.getInAppUpdateDependencies();
    Objects.requireNonNull(inAppUpdateAddon, "Cannot return null from a non-@Nullable component method");
    return inAppUpdateAddon;
  }
  
  /**
   * Coin API fetched on each call.
   */
  @Override
  public com.dalveren.app.network.http.api.CoinApi coinApi() {
    com.dalveren.app.network.http.api.CoinApi coinApi = this.appComponent.coinApi();
    Objects.requireNonNull(coinApi, "Cannot return null from a non-@Nullable component method");
    return coinApi;
  }
  
  /**
   * The first call builds the config from the setting, data-store and forbidden-zone adapters;
   * every later call returns that object.
   */
  @Override
  public com.dalveren.app.react.config.ReactConfig getReactConfig() {
    return this.reactConfigProvider.get();
  }
  
  /**
   * Returns CategorySyncProcessor.Dependencies from the component despite the create prefix.
   */
  @Override
  public com.dalveren.app.network.processors.CategorySyncProcessor.Dependencies createSyncProcessor() {
    com.dalveren.app.network.processors.CategorySyncProcessor.Dependencies handler = this.appComponent.createSyncProcessor();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Notification sync interactor fetched each call.
   */
  @Override
  public com.dalveren.app.domain.interactor.noti.NotificationSyncInteractor notificationSyncInteractor() {
    com.dalveren.app.domain.interactor.noti.NotificationSyncInteractor interactor = this.appComponent.notificationSyncInteractor();
    Objects.requireNonNull(interactor, "Cannot return null from a non-@Nullable component method");
    return interactor;
  }
  
  /**
   * Rating notification handler fetched on each call.
   */
  @Override
  public com.dalveren.app.network.processors.notification.RatingNotificationProcessor.Handler ratingNotificationHandler() {
    com.dalveren.app.network.processors.notification.RatingNotificationProcessor.Handler handler = this.appComponent.ratingNotificationHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * React file handler fetched each call.
   */
  @Override
  public com.dalveren.app.react.processor.ReactFileProcessor.Handler reactFileHandler() {
    com.dalveren.app.react.processor.ReactFileProcessor.Handler handler = this.appComponent.reactFileHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Same call as NotifyBridgeProvider.get().
   */
  @Override
  public com.dalveren.addon.notify.bridge.NotifyConfig notifyBridgeAddon() {
    com.dalveren.addon.notify.bridge.NotifyConfig notifyBridgeAddon = this.appComponent.notifyBridgeAddon();
    Objects.requireNonNull(notifyBridgeAddon, "Cannot return null from a non-@Nullable component method");
    return notifyBridgeAddon;
  }
  
  /**
   * Returns the addon ApplicationProvider type, not the ApplicationModule2 that applicationAddon()
   * and the nested ApplicationProvider adapter give; the type is written in full because that
   * simple name means the nested class here.
   */
  @Override
  public com.dalveren.addon.application.ApplicationProvider applicationProvider() {
    com.dalveren.addon.application.ApplicationProvider applicationInfoProvider = this.appComponent.applicationProvider();
    Objects.requireNonNull(applicationInfoProvider, "Cannot return null from a non-@Nullable component method");
    return applicationInfoProvider;
  }
  
  /**
   * Same call BundleStoreProvider wraps; getDeviceStore() reads a separate method.
   */
  @Override
  public DeviceStore deviceStore() {
    DeviceStore deviceStore = this.appComponent.deviceStore();
    Objects.requireNonNull(deviceStore, "Cannot return null from a non-@Nullable component method");
    return deviceStore;
  }
  
  /**
   * Same call as the nested ApplicationProvider adapter's get().
   */
  @Override
  public com.dalveren.addon.application.ApplicationModule2 applicationAddon() {
    com.dalveren.addon.application.ApplicationModule2 applicationAddon = this.appComponent.applicationAddon();
    Objects.requireNonNull(applicationAddon, "Cannot return null from a non-@Nullable component method");
    return applicationAddon;
  }
  
  /**
   * Chat module fetched on each call.
   */
  @Override
  public com.dalveren.sdk.modules.chat.internal.ChatModuleImpl getChatModule() {
    com.dalveren.sdk.modules.chat.internal.ChatModuleImpl chatModule = this.appComponent.getChatModule();
    Objects.requireNonNull(chatModule, "Cannot return null from a non-@Nullable component method");
    return chatModule;
  }
  
  /**
   * Screen helper fetched each call.
   */
  @Override
  public com.dalveren.app.util.ScreenHelper screenHelper() {
    com.dalveren.app.util.ScreenHelper screenHelper = this.appComponent.screenHelper();
    Objects.requireNonNull(screenHelper, "Cannot return null from a non-@Nullable component method");
    return screenHelper;
  }
  
  /**
   * Same call as BiTrackerProvider.get().
   */
  @Override
  public com.dalveren.addon.bitracker.BiTrackerModule biTrackerAddon() {
    com.dalveren.addon.bitracker.BiTrackerModule biTrackerAddon = this.appComponent.biTrackerAddon();
    Objects.requireNonNull(biTrackerAddon, "Cannot return null from a non-@Nullable component method");
    return biTrackerAddon;
  }
  
  /**
   * BizChat badge store fetched each call.
   */
  @Override
  public BizChatBadgeStore getBizChatBadgeStore() {
    BizChatBadgeStore bizChatBadgeStore = this.appComponent.getBizChatBadgeStore();
    Objects.requireNonNull(bizChatBadgeStore, "Cannot return null from a non-@Nullable component method");
    return bizChatBadgeStore;
  }
  
  /**
   * Web bridge handler fetched on each call.
   */
  @Override
  public com.dalveren.app.web.processor.WebBridgeProcessor.Handler webBridgeHandler() {
    com.dalveren.app.web.processor.WebBridgeProcessor.Handler handler = this.appComponent.webBridgeHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Theme store fetched each call.
   */
  @Override
  public ThemeStore themeStore() {
    ThemeStore themeStore = this.appComponent.themeStore();
    Objects.requireNonNull(themeStore, "Cannot return null from a non-@Nullable component method");
    return themeStore;
  }
  
  /**
   * React app data helper fetched on each call.
   */
  @Override
  public com.dalveren.app.react.modules.app.data.ReactAppDataHelper reactAppDataHelper() {
    com.dalveren.app.react.modules.app.data.ReactAppDataHelper reactAppDataHelper = this.appComponent.reactAppDataHelper();
    Objects.requireNonNull(reactAppDataHelper, "Cannot return null from a non-@Nullable component method");
    return reactAppDataHelper;
  }
  
  /**
   * TCP manager fetched each call; tcpClient() and tcpPinger() return a separate type.
   */
  @Override
  public com.dalveren.app.util.tcp.TcpManager tcpManager() {
    com.dalveren.app.util.tcp.TcpManager tcpManager = this.appComponent.tcpManager();
    Objects.requireNonNull(tcpManager, "Cannot return null from a non-@Nullable component method");
    return tcpManager;
  }
  
  /**
   * Same two steps as injectMeCounter, through ActivityCounter_MembersInjector: store from
   * getCartStore(), then event bus.
   */
  @Override
  public void injectActivityCounter(ActivityCounter counter) {
    CounterStore counterStore = this.appComponent.getCartStore();
    Objects.requireNonNull(counterStore, "Cannot return null from a non-@Nullable component method");
    ActivityCounter_MembersInjector.injectMStore(counter, counterStore);
    com.dalveren.app.util.EventBus eventBus = this.appComponent.eventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    ActivityCounter_MembersInjector.injectMEventBus(counter, eventBus);
  }
  
  /**
   * Calls getFriendsUtil(), the same method the getFriendsUtil() accessor near the end uses.
   */
  @Override
  public com.dalveren.app.util.friends.FriendsManager friendsManager() {
    com.dalveren.app.util.friends.FriendsManager friendsManager = this.appComponent.getFriendsUtil();
    Objects.requireNonNull(friendsManager, "Cannot return null from a non-@Nullable component method");
    return friendsManager;
  }
  
  /**
   * Device handler fetched on each call.
   */
  @Override
  public com.dalveren.app.network.processors.DeviceProcessor.Handler deviceHandler() {
    com.dalveren.app.network.processors.DeviceProcessor.Handler handler = this.appComponent.deviceHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Returns LocaleHelper; getLocaleUtil() returns a FeatureToggleManager instead.
   */
  @Override
  public com.dalveren.app.util.LocaleHelper localeHelper() {
    com.dalveren.app.util.LocaleHelper localeHelper = this.appComponent.localeHelper();
    Objects.requireNonNull(localeHelper, "Cannot return null from a non-@Nullable component method");
    return localeHelper;
  }
  
  /**
   * Firebase performance tracker fetched each call.
   */
  @Override
  public com.dalveren.addon.firebase_perf.FirebasePerfTracker firebasePerfTracker() {
    com.dalveren.addon.firebase_perf.FirebasePerfTracker firebasePerfTracker = this.appComponent.firebasePerfTracker();
    Objects.requireNonNull(firebasePerfTracker, "Cannot return null from a non-@Nullable component method");
    return firebasePerfTracker;
  }
  
  /**
   * Key-value store fetched on each call.
   */
  @Override
  public com.dalveren.app.util.datastore.KeyValueStore keyValueStore() {
    com.dalveren.app.util.datastore.KeyValueStore keyValueStore = this.appComponent.keyValueStore();
    Objects.requireNonNull(keyValueStore, "Cannot return null from a non-@Nullable component method");
    return keyValueStore;
  }
  
  /**
   * Returns ChatP2PUpdateProcessor.Dependencies from the component.
   */
  @Override
  public com.dalveren.app.network.processors.chatP2P.ChatP2PUpdateProcessor.Dependencies getChatP2PUpdateDependencies() {
    com.dalveren.app.network.processors.chatP2P.ChatP2PUpdateProcessor.Dependencies handler = this.appComponent.getChatP2PUpdateDependencies();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Live notification handler fetched each call.
   */
  @Override
  public com.dalveren.app.network.processors.notification.LiveNotificationProcessor.Handler liveNotificationHandler() {
    com.dalveren.app.network.processors.notification.LiveNotificationProcessor.Handler handler = this.appComponent.liveNotificationHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Contact API fetched on each call.
   */
  @Override
  public com.dalveren.app.network.http.api.ContactApi contactApi() {
    com.dalveren.app.network.http.api.ContactApi contactApi = this.appComponent.contactApi();
    Objects.requireNonNull(contactApi, "Cannot return null from a non-@Nullable component method");
    return contactApi;
  }
  
  /**
   * Chat send response handler fetched each call.
   */
  @Override
  public com.dalveren.app.network.processors.chat.ChatSendProcessor.ResponseHandler chatSendResponseHandler() {
    com.dalveren.app.network.processors.chat.ChatSendProcessor.ResponseHandler handler = this.appComponent.chatSendResponseHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Banner store fetched on each call.
   */
  @Override
  public com.dalveren.app.data.store.BannerStore getBannerStore() {
    com.dalveren.app.data.store.BannerStore bannerStore = this.appComponent.getBannerStore();
    Objects.requireNonNull(bannerStore, "Cannot return null from a non-@Nullable component method");
    return bannerStore;
  }
  
  /**
   * Sync-friends interactor fetched each call.
   */
  @Override
  public com.dalveren.app.domain.interactor.friends.SyncFriendsInteractor getSyncFriendsInteractor() {
    com.dalveren.app.domain.interactor.friends.SyncFriendsInteractor interactor = this.appComponent.getSyncFriendsInteractor();
    Objects.requireNonNull(interactor, "Cannot return null from a non-@Nullable component method");
    return interactor;
  }
  
  /**
   * Rating API fetched on each call.
   */
  @Override
  public com.dalveren.app.network.http.api.RatingApi ratingApi() {
    com.dalveren.app.network.http.api.RatingApi ratingApi = this.appComponent.ratingApi();
    Objects.requireNonNull(ratingApi, "Cannot return null from a non-@Nullable component method");
    return ratingApi;
  }
  
  /**
   * React tracking handler fetched each call.
   */
  @Override
  public com.dalveren.app.react.processor.ReactTrackingProcessor.Handler reactTrackingHandler() {
    com.dalveren.app.react.processor.ReactTrackingProcessor.Handler handler = this.appComponent.reactTrackingHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Same call as ScreenProvider.get().
   */
  @Override
  public com.dalveren.addon.screen.DeviceScreenPackageDeps screenAddon() {
    com.dalveren.addon.screen.DeviceScreenPackageDeps screenAddon = this.appComponent.screenAddon();
    Objects.requireNonNull(screenAddon, "Cannot return null from a non-@Nullable component method");
    return screenAddon;
  }
  
  /**
   * Order count handler fetched on each call.
   */
  @Override
  public com.dalveren.app.network.processors.order.OrderCountProcessor.Handler orderCountHandler() {
    com.dalveren.app.network.processors.order.OrderCountProcessor.Handler handler = this.appComponent.orderCountHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Same shape as injectBizChatMessageJob: bizChatStore first, then a fresh FileConfig.
   */
  @Override
  public void injectBizChatSyncJob(com.dalveren.app.util.jobs.BizChatSyncJob job) {
    com.dalveren.app.data.store.bizchat.BizChatStore bizChatStore = this.appComponent.getBizChatStore();
    Objects.requireNonNull(bizChatStore, "Cannot return null from a non-@Nullable component method");
    job.bizChatStore = bizChatStore;
    job.fileConfig = createFileConfig();
  }
  
  /**
   * Returns IncomeProcessor.Handler; createIncomeProcessor() returns the Dependencies type
   * instead.
   */
  @Override
  public com.dalveren.app.network.processors.income.IncomeProcessor.Handler incomeProcessor() {
    com.dalveren.app.network.processors.income.IncomeProcessor.Handler handler = this.appComponent.incomeProcessor();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * getInAppUpdateStore() near the end reads a separate method for the same type.
   */
  @Override
  public com.dalveren.inappupdate.store.InAppUpdateStore inAppUpdateStore() {
    com.dalveren.inappupdate.store.InAppUpdateStore inAppUpdateStore = this.appComponent.inAppUpdateStore();
    Objects.requireNonNull(inAppUpdateStore, "Cannot return null from a non-@Nullable component method");
    return inAppUpdateStore;
  }
  
  /**
   * Same call as AsyncStorageProvider.get().
   */
  @Override
  public com.dalveren.addon.asyncstorage.AsyncStorageAddon asyncStorageAddon() {
    com.dalveren.addon.asyncstorage.AsyncStorageAddon asyncStorageAddon = this.appComponent.asyncStorageAddon();
    Objects.requireNonNull(asyncStorageAddon, "Cannot return null from a non-@Nullable component method");
    return asyncStorageAddon;
  }
  
  /**
   * Sub-account history processor fetched each call.
   */
  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountHistoryProcessor subAccountHistoryProcessor() {
    com.dalveren.app.ui.subaccount.data.network.processors.SubAccountHistoryProcessor processor = this.appComponent.subAccountHistoryProcessor();
    Objects.requireNonNull(processor, "Cannot return null from a non-@Nullable component method");
    return processor;
  }
  
  /**
   * Chat room load interactor fetched on each call.
   */
  @Override
  public com.dalveren.app.ui.subaccount.domain.chatroom.ChatRoomLoadInteractor chatRoomLoadInteractor() {
    com.dalveren.app.ui.subaccount.domain.chatroom.ChatRoomLoadInteractor interactor = this.appComponent.chatRoomLoadInteractor();
    Objects.requireNonNull(interactor, "Cannot return null from a non-@Nullable component method");
    return interactor;
  }
  
  /**
   * Update interactor fetched each call.
   */
  @Override
  public com.dalveren.app.domain.interactor.UpdateInteractor updateInteractor() {
    com.dalveren.app.domain.interactor.UpdateInteractor interactor = this.appComponent.updateInteractor();
    Objects.requireNonNull(interactor, "Cannot return null from a non-@Nullable component method");
    return interactor;
  }
  
  /**
   * Product helper fetched on each call.
   */
  @Override
  public com.dalveren.app.util.product.ProductHelper productHelper() {
    com.dalveren.app.util.product.ProductHelper productHelper = this.appComponent.productHelper();
    Objects.requireNonNull(productHelper, "Cannot return null from a non-@Nullable component method");
    return productHelper;
  }
  
  /**
   * Injects only the store. The local is typed CartStore, the type getCartStore() declares, and
   * passes straight to FollowCounter_MembersInjector.
   */
  @Override
  public void injectFollowCounter(FollowCounter counter) {
    CartStore counterStore = this.appComponent.getCartStore();
    Objects.requireNonNull(counterStore, "Cannot return null from a non-@Nullable component method");
    FollowCounter_MembersInjector.injectMStore(counter, counterStore);
  }
  
  /**
   * Feed notification handler fetched each call.
   */
  @Override
  public com.dalveren.app.network.processors.notification.FeedNotificationProcessor.Handler feedNotificationHandler() {
    com.dalveren.app.network.processors.notification.FeedNotificationProcessor.Handler handler = this.appComponent.feedNotificationHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Sub-account draft store fetched on each call.
   */
  @Override
  public com.dalveren.app.ui.subaccount.data.store.SubAccountDraftStore subAccountDraftStore() {
    com.dalveren.app.ui.subaccount.data.store.SubAccountDraftStore draftStore = this.appComponent.subAccountDraftStore();
    Objects.requireNonNull(draftStore, "Cannot return null from a non-@Nullable component method");
    return draftStore;
  }
  
  /**
   * Returns ChatReadDependencies from the component.
   */
  @Override
  public com.dalveren.app.network.processors.notification.ChatReadProcessor.ChatReadDependencies chatReadDependencies() {
    com.dalveren.app.network.processors.notification.ChatReadProcessor.ChatReadDependencies handler = this.appComponent.chatReadDependencies();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Returns OrderUpdateProcessor itself despite the handler name.
   */
  @Override
  public com.dalveren.app.network.processors.notification.order.OrderUpdateProcessor orderUpdateHandler() {
    com.dalveren.app.network.processors.notification.order.OrderUpdateProcessor handler = this.appComponent.orderUpdateHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Notification setting handler fetched each call.
   */
  @Override
  public com.dalveren.app.network.processors.NotificationSettingProcessor.Handler notificationSettingHandler() {
    com.dalveren.app.network.processors.NotificationSettingProcessor.Handler handler = this.appComponent.notificationSettingHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Track log manager fetched on each call.
   */
  @Override
  public com.dalveren.app.ui.tracklog.TrackLogManager trackLogManager() {
    com.dalveren.app.ui.tracklog.TrackLogManager trackLogManager = this.appComponent.trackLogManager();
    Objects.requireNonNull(trackLogManager, "Cannot return null from a non-@Nullable component method");
    return trackLogManager;
  }
  
  /**
   * Load-chat interactor fetched each call.
   */
  @Override
  public com.dalveren.app.domain.interactor.chat.LoadChatInteractor loadChatInteractor() {
    com.dalveren.app.domain.interactor.chat.LoadChatInteractor interactor = this.appComponent.loadChatInteractor();
    Objects.requireNonNull(interactor, "Cannot return null from a non-@Nullable component method");
    return interactor;
  }
  
  /**
   * Same call as FileAddonProvider.get().
   */
  @Override
  public com.dalveren.addon.file.BaseFileHandler fileAddon() {
    com.dalveren.addon.file.BaseFileHandler fileAddon = this.appComponent.fileAddon();
    Objects.requireNonNull(fileAddon, "Cannot return null from a non-@Nullable component method");
    return fileAddon;
  }
  
  /**
   * Live API fetched on each call.
   */
  @Override
  public com.dalveren.app.network.http.api.LiveApi liveApi() {
    com.dalveren.app.network.http.api.LiveApi liveApi = this.appComponent.liveApi();
    Objects.requireNonNull(liveApi, "Cannot return null from a non-@Nullable component method");
    return liveApi;
  }
  
  /**
   * Same call as MarketplaceCoreProvider.get(); featureComponentContext() returns the same type
   * through another method.
   */
  @Override
  public com.dalveren.marketplacecomponents.core.FeatureComponentContext marketplaceComponents() {
    com.dalveren.marketplacecomponents.core.FeatureComponentContext componentRegistry = this.appComponent.marketplaceComponents();
    Objects.requireNonNull(componentRegistry, "Cannot return null from a non-@Nullable component method");
    return componentRegistry;
  }
  
  /**
   * Returns GetWalletProcessor.WalletDependencies despite the processor name.
   */
  @Override
  public com.dalveren.app.network.processors.GetWalletProcessor.WalletDependencies walletProcessor() {
    com.dalveren.app.network.processors.GetWalletProcessor.WalletDependencies handler = this.appComponent.walletProcessor();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  @Override
  public com.dalveren.app.react.ReactApplication getReactModuleManager() {
    com.dalveren.app.react.ReactApplication reactNavigationHelper = this.reactHost.reactManager;
    Objects.requireNonNull(reactNavigationHelper, "Cannot return null from a non-@Nullable @Provides method");
    return reactNavigationHelper;
  }
  
  /**
   * Me store fetched each call.
   */
  @Override
  public MeStore meStore() {
    MeStore meStore = this.appComponent.meStore();
    Objects.requireNonNull(meStore, "Cannot return null from a non-@Nullable component method");
    return meStore;
  }
  
  /**
   * Home store fetched on each call.
   */
  @Override
  public com.dalveren.app.data.store.HomeStore homeStore() {
    com.dalveren.app.data.store.HomeStore homeStore = this.appComponent.homeStore();
    Objects.requireNonNull(homeStore, "Cannot return null from a non-@Nullable component method");
    return homeStore;
  }
  
  /**
   * Returns the component's FollowCounter; injectFollowCounter fills a given counter from
   * getCartStore() instead.
   */
  @Override
  public FollowCounter getFollowCounter() {
    FollowCounter followCounter = this.appComponent.getFollowCounter();
    Objects.requireNonNull(followCounter, "Cannot return null from a non-@Nullable component method");
    return followCounter;
  }
  
  /**
   * React bridge handler fetched each call.
   */
  @Override
  public com.dalveren.app.react.processor.ReactBridgeProcessor.Handler reactBridgeHandler() {
    com.dalveren.app.react.processor.ReactBridgeProcessor.Handler handler = this.appComponent.reactBridgeHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Login error handler fetched on each call.
   */
  @Override
  public com.dalveren.app.network.processors.login.main.LoginProcessor.ErrorHandler loginErrorHandler() {
    com.dalveren.app.network.processors.login.main.LoginProcessor.ErrorHandler handler = this.appComponent.loginErrorHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Chat response handler fetched each call.
   */
  @Override
  public com.dalveren.app.network.processors.chat.ChatProcessor.ResponseHandler chatResponseHandler() {
    com.dalveren.app.network.processors.chat.ChatProcessor.ResponseHandler handler = this.appComponent.chatResponseHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Same call as ShareProvider.get().
   */
  @Override
  public com.dalveren.addon.share.ShareHelper shareAddon() {
    com.dalveren.addon.share.ShareHelper shareAddon = this.appComponent.shareAddon();
    Objects.requireNonNull(shareAddon, "Cannot return null from a non-@Nullable component method");
    return shareAddon;
  }
  
  /**
   * Item notification handler fetched on each call.
   */
  @Override
  public com.dalveren.app.network.processors.notification.ItemNotificationProcessor.Handler itemNotificationHandler() {
    com.dalveren.app.network.processors.notification.ItemNotificationProcessor.Handler handler = this.appComponent.itemNotificationHandler();
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
    return handler;
  }
  
  /**
   * Provides DiskSpeedTester from diskSpeedTester(), despite the class name. Being static, it
   * holds only the component and no reference to the enclosing ReactComponentImpl.
   */
  public static class DeviceInfoHelperProvider implements Provider<com.dalveren.app.util.DiskSpeedTester> {
    /**
     * Captured in the constructor and called on every get(); the adapter caches nothing, so any
     * sharing comes from the component.
     */
    public final UserComponent userComponent;
    
    /**
     * Stores the component without checking it; a null would fail on the first get().
     */
    public DeviceInfoHelperProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    /**
     * Calls the component and checks the result on each get(); the firebase-tracker factory is its
     * only consumer here.
     */
    @Override
    public com.dalveren.app.util.DiskSpeedTester get() {
      com.dalveren.app.util.DiskSpeedTester deviceInfoHelper = this.userComponent.diskSpeedTester();
      Objects.requireNonNull(deviceInfoHelper, "Cannot return null from a non-@Nullable component method");
      return deviceInfoHelper;
    }
  }
  
  /**
   * Wraps retrofit() for the bundle download-client factory; the outer retrofit() accessor calls
   * the same method.
   */
  public static class RetrofitProvider implements Provider<retrofit2.Retrofit> {
    public final UserComponent userComponent;
    
    public RetrofitProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public retrofit2.Retrofit get() {
      retrofit2.Retrofit retrofit = this.userComponent.retrofit();
      Objects.requireNonNull(retrofit, "Cannot return null from a non-@Nullable component method");
      return retrofit;
    }
  }
  
  /**
   * Provides DeviceStore from deviceStore(), not a BundleStore; the config-path factory is its
   * only consumer.
   */
  public static class BundleStoreProvider implements Provider<com.dalveren.app.data.store.DeviceStore> {
    public final UserComponent userComponent;
    
    public BundleStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.app.data.store.DeviceStore get() {
      com.dalveren.app.data.store.DeviceStore bundleStore = this.userComponent.deviceStore();
      Objects.requireNonNull(bundleStore, "Cannot return null from a non-@Nullable component method");
      return bundleStore;
    }
  }
  
  /**
   * Wraps marketplaceComponents(), the last addon passed to the instance-manager factory before
   * the app data store.
   */
  public static class MarketplaceCoreProvider implements Provider<com.dalveren.marketplacecomponents.core.FeatureComponentContext> {
    public final UserComponent userComponent;
    
    public MarketplaceCoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.marketplacecomponents.core.FeatureComponentContext get() {
      com.dalveren.marketplacecomponents.core.FeatureComponentContext componentRegistry = this.userComponent.marketplaceComponents();
      Objects.requireNonNull(componentRegistry, "Cannot return null from a non-@Nullable component method");
      return componentRegistry;
    }
  }
  
  /**
   * Wraps asyncStorageAddon() for the instance-manager factory.
   */
  public static class AsyncStorageProvider implements Provider<com.dalveren.addon.asyncstorage.AsyncStorageAddon> {
    public final UserComponent userComponent;
    
    public AsyncStorageProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.addon.asyncstorage.AsyncStorageAddon get() {
      com.dalveren.addon.asyncstorage.AsyncStorageAddon asyncStorageAddon = this.userComponent.asyncStorageAddon();
      Objects.requireNonNull(asyncStorageAddon, "Cannot return null from a non-@Nullable component method");
      return asyncStorageAddon;
    }
  }
  
  /**
   * Wraps zenbedexAddon() for the instance-manager factory.
   */
  public static class ZenbedexProvider implements Provider<com.dalveren.addon.zenbedex.ZenbedexProviderHolder> {
    public final UserComponent userComponent;
    
    public ZenbedexProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.addon.zenbedex.ZenbedexProviderHolder get() {
      com.dalveren.addon.zenbedex.ZenbedexProviderHolder zenbedexAddon = this.userComponent.zenbedexAddon();
      Objects.requireNonNull(zenbedexAddon, "Cannot return null from a non-@Nullable component method");
      return zenbedexAddon;
    }
  }
  
  /**
   * Wraps getProgressModule() for the instance-manager factory.
   */
  public static class ProgressProvider implements Provider<com.dalveren.addon.progress.ProgressModule> {
    public final UserComponent userComponent;
    
    public ProgressProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.addon.progress.ProgressModule get() {
      com.dalveren.addon.progress.ProgressModule progressAddon = this.userComponent.getProgressModule();
      Objects.requireNonNull(progressAddon, "Cannot return null from a non-@Nullable component method");
      return progressAddon;
    }
  }
  
  /**
   * Wraps getShakeDetector(), not getShakeModule(), for the instance-manager factory.
   */
  public static class ShakeProvider implements Provider<com.dalveren.addon.shake.ShakeComponent> {
    public final UserComponent userComponent;
    
    public ShakeProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.addon.shake.ShakeComponent get() {
      com.dalveren.addon.shake.ShakeComponent shakeAddon = this.userComponent.getShakeDetector();
      Objects.requireNonNull(shakeAddon, "Cannot return null from a non-@Nullable component method");
      return shakeAddon;
    }
  }
  
  /**
   * Wraps firebaseTrackerAddon(); unrelated to the locally built RnMainBundleLoadTracker.
   */
  public static class FirebaseTrackerProvider implements Provider<com.dalveren.addon.firebasetracker.FirebaseTrackerModule> {
    public final UserComponent userComponent;
    
    public FirebaseTrackerProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.addon.firebasetracker.FirebaseTrackerModule get() {
      com.dalveren.addon.firebasetracker.FirebaseTrackerModule firebaseTrackerAddon = this.userComponent.firebaseTrackerAddon();
      Objects.requireNonNull(firebaseTrackerAddon, "Cannot return null from a non-@Nullable component method");
      return firebaseTrackerAddon;
    }
  }
  
  /**
   * Wraps phoneNumberAddon() for the instance-manager factory.
   */
  public static class PhoneNumberProvider implements Provider<com.dalveren.addon.phonenumber.PhoneNumberAddon> {
    public final UserComponent userComponent;
    
    public PhoneNumberProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.addon.phonenumber.PhoneNumberAddon get() {
      com.dalveren.addon.phonenumber.PhoneNumberAddon phoneNumberAddon = this.userComponent.phoneNumberAddon();
      Objects.requireNonNull(phoneNumberAddon, "Cannot return null from a non-@Nullable component method");
      return phoneNumberAddon;
    }
  }
  
  /**
   * Wraps getDataBridgeFactory(). It is not the addon DataBridgeProvider type that
   * getDataBridgeProvider() returns, which is why that method spells its type in full.
   */
  public static class DataBridgeProvider implements Provider<com.dalveren.addon.databridge.DataBridgeFactory> {
    public final UserComponent userComponent;
    
    public DataBridgeProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.addon.databridge.DataBridgeFactory get() {
      com.dalveren.addon.databridge.DataBridgeFactory dataBridgeAddon = this.userComponent.getDataBridgeFactory();
      Objects.requireNonNull(dataBridgeAddon, "Cannot return null from a non-@Nullable component method");
      return dataBridgeAddon;
    }
  }
  
  /**
   * Wraps getContactPickerModule() for the instance-manager factory.
   */
  public static class ContactPickerProvider implements Provider<com.dalveren.addon.contactpicker.ContactPickerModule2> {
    public final UserComponent userComponent;
    
    public ContactPickerProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.addon.contactpicker.ContactPickerModule2 get() {
      com.dalveren.addon.contactpicker.ContactPickerModule2 contactPickerAddon = this.userComponent.getContactPickerModule();
      Objects.requireNonNull(contactPickerAddon, "Cannot return null from a non-@Nullable component method");
      return contactPickerAddon;
    }
  }
  
  /**
   * Wraps shareAddon(), typed ShareHelper.
   */
  public static class ShareProvider implements Provider<com.dalveren.addon.share.ShareHelper> {
    public final UserComponent userComponent;
    
    public ShareProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.addon.share.ShareHelper get() {
      com.dalveren.addon.share.ShareHelper shareAddon = this.userComponent.shareAddon();
      Objects.requireNonNull(shareAddon, "Cannot return null from a non-@Nullable component method");
      return shareAddon;
    }
  }
  
  /**
   * Wraps getMediaBrowserModule() for the instance-manager factory.
   */
  public static class MediaBrowserProvider implements Provider<com.dalveren.addon.mediabrowser.MediaBrowserModule> {
    public final UserComponent userComponent;
    
    public MediaBrowserProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.addon.mediabrowser.MediaBrowserModule get() {
      com.dalveren.addon.mediabrowser.MediaBrowserModule mediaBrowserAddon = this.userComponent.getMediaBrowserModule();
      Objects.requireNonNull(mediaBrowserAddon, "Cannot return null from a non-@Nullable component method");
      return mediaBrowserAddon;
    }
  }
  
  /**
   * Wraps installedCheckerAddon() for the instance-manager factory.
   */
  public static class InstalledCheckerProvider implements Provider<com.dalveren.addon.installedchecker.InstalledCheckerConfig> {
    public final UserComponent userComponent;
    
    public InstalledCheckerProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.addon.installedchecker.InstalledCheckerConfig get() {
      com.dalveren.addon.installedchecker.InstalledCheckerConfig installedCheckerAddon = this.userComponent.installedCheckerAddon();
      Objects.requireNonNull(installedCheckerAddon, "Cannot return null from a non-@Nullable component method");
      return installedCheckerAddon;
    }
  }
  
  /**
   * Wraps printerAddon(), the same call the outer printerAddon() accessor makes.
   */
  public static class PrinterProvider implements Provider<com.dalveren.addon.printer.PrinterConfig> {
    public final UserComponent userComponent;
    
    public PrinterProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.addon.printer.PrinterConfig get() {
      com.dalveren.addon.printer.PrinterConfig printerAddon = this.userComponent.printerAddon();
      Objects.requireNonNull(printerAddon, "Cannot return null from a non-@Nullable component method");
      return printerAddon;
    }
  }
  
  /**
   * Wraps getImagePickerConfig(), not getImagePickerModule().
   */
  public static class ImagePickerProvider implements Provider<com.dalveren.addon.imagepicker.ImagePickerConfig> {
    public final UserComponent userComponent;
    
    public ImagePickerProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.addon.imagepicker.ImagePickerConfig get() {
      com.dalveren.addon.imagepicker.ImagePickerConfig imagePickerAddon = this.userComponent.getImagePickerConfig();
      Objects.requireNonNull(imagePickerAddon, "Cannot return null from a non-@Nullable component method");
      return imagePickerAddon;
    }
  }
  
  /**
   * Wraps actionSheetAddon() for the instance-manager factory.
   */
  public static class ActionSheetProvider implements Provider<com.dalveren.addon.actionsheet.ActionSheetConfig> {
    public final UserComponent userComponent;
    
    public ActionSheetProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.addon.actionsheet.ActionSheetConfig get() {
      com.dalveren.addon.actionsheet.ActionSheetConfig actionSheetAddon = this.userComponent.actionSheetAddon();
      Objects.requireNonNull(actionSheetAddon, "Cannot return null from a non-@Nullable component method");
      return actionSheetAddon;
    }
  }
  
  /**
   * Wraps networkInfoAddon() for the instance-manager factory.
   */
  public static class NetworkInfoProvider implements Provider<com.dalveren.addon.networkinfo.NetworkInfoConfig> {
    public final UserComponent userComponent;
    
    public NetworkInfoProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.addon.networkinfo.NetworkInfoConfig get() {
      com.dalveren.addon.networkinfo.NetworkInfoConfig networkInfoAddon = this.userComponent.networkInfoAddon();
      Objects.requireNonNull(networkInfoAddon, "Cannot return null from a non-@Nullable component method");
      return networkInfoAddon;
    }
  }
  
  /**
   * Wraps applicationAddon() and provides ApplicationModule2. Inside this class the simple name
   * ApplicationProvider refers to this adapter, not the addon type of the same name.
   */
  public static class ApplicationProvider implements Provider<com.dalveren.addon.application.ApplicationModule2> {
    public final UserComponent userComponent;
    
    public ApplicationProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.addon.application.ApplicationModule2 get() {
      com.dalveren.addon.application.ApplicationModule2 applicationAddon = this.userComponent.applicationAddon();
      Objects.requireNonNull(applicationAddon, "Cannot return null from a non-@Nullable component method");
      return applicationAddon;
    }
  }
  
  /**
   * Wraps getScreenshotModule(). Its simple name shadows the addon ScreenshotProvider type, which
   * getScreenshotProvider() therefore writes in full.
   */
  public static class ScreenshotProvider implements Provider<com.dalveren.addon.screenshot.ScreenshotModule> {
    public final UserComponent userComponent;
    
    public ScreenshotProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.addon.screenshot.ScreenshotModule get() {
      com.dalveren.addon.screenshot.ScreenshotModule screenshotAddon = this.userComponent.getScreenshotModule();
      Objects.requireNonNull(screenshotAddon, "Cannot return null from a non-@Nullable component method");
      return screenshotAddon;
    }
  }
  
  /**
   * Wraps getModelDownloaderModule() for the instance-manager factory.
   */
  public static class ModelDownloaderProvider implements Provider<com.dalveren.addon.modeldownloader.ModelDownloaderModule2> {
    public final UserComponent userComponent;
    
    public ModelDownloaderProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.addon.modeldownloader.ModelDownloaderModule2 get() {
      com.dalveren.addon.modeldownloader.ModelDownloaderModule2 modelDownloaderAddon = this.userComponent.getModelDownloaderModule();
      Objects.requireNonNull(modelDownloaderAddon, "Cannot return null from a non-@Nullable component method");
      return modelDownloaderAddon;
    }
  }
  
  /**
   * Wraps firebasePerfAddon() for the instance-manager factory.
   */
  public static class FirebasePerfProvider implements Provider<com.dalveren.addon.firebase_perf.FirebasePerfModule> {
    public final UserComponent userComponent;
    
    public FirebasePerfProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.addon.firebase_perf.FirebasePerfModule get() {
      com.dalveren.addon.firebase_perf.FirebasePerfModule firebasePerfAddon = this.userComponent.firebasePerfAddon();
      Objects.requireNonNull(firebasePerfAddon, "Cannot return null from a non-@Nullable component method");
      return firebasePerfAddon;
    }
  }
  
  /**
   * Wraps getDataPointModule() for the instance-manager factory.
   */
  public static class DataPointProvider implements Provider<com.dalveren.addon.datapoint.DataPointModule> {
    public final UserComponent userComponent;
    
    public DataPointProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.addon.datapoint.DataPointModule get() {
      com.dalveren.addon.datapoint.DataPointModule dataPointAddon = this.userComponent.getDataPointModule();
      Objects.requireNonNull(dataPointAddon, "Cannot return null from a non-@Nullable component method");
      return dataPointAddon;
    }
  }
  
  /**
   * Wraps getLocationConfig(), not locationHelper() or locationAddon().
   */
  public static class LocationProvider implements Provider<com.dalveren.addon.location.LocationConfig> {
    public final UserComponent userComponent;
    
    public LocationProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.addon.location.LocationConfig get() {
      com.dalveren.addon.location.LocationConfig locationAddon = this.userComponent.getLocationConfig();
      Objects.requireNonNull(locationAddon, "Cannot return null from a non-@Nullable component method");
      return locationAddon;
    }
  }
  
  /**
   * Wraps fileLoaderAddon() for the instance-manager factory.
   */
  public static class FileLoaderProvider implements Provider<com.dalveren.addon.fileloader.FileLoaderConfig> {
    public final UserComponent userComponent;
    
    public FileLoaderProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.addon.fileloader.FileLoaderConfig get() {
      com.dalveren.addon.fileloader.FileLoaderConfig fileLoaderAddon = this.userComponent.fileLoaderAddon();
      Objects.requireNonNull(fileLoaderAddon, "Cannot return null from a non-@Nullable component method");
      return fileLoaderAddon;
    }
  }
  
  /**
   * Wraps getInAppUpdateDependencies() for the instance-manager factory.
   */
  public static class InAppUpdateProvider implements Provider<com.dalveren.addon.inappupdate.InAppUpdateDependencies> {
    public final UserComponent userComponent;
    
    public InAppUpdateProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.addon.inappupdate.InAppUpdateDependencies get() {
      com.dalveren.addon.inappupdate.InAppUpdateDependencies inAppUpdateAddon = this.userComponent.getInAppUpdateDependencies();
      Objects.requireNonNull(inAppUpdateAddon, "Cannot return null from a non-@Nullable component method");
      return inAppUpdateAddon;
    }
  }
  
  /**
   * Wraps customEventFeaturesAddon() for the instance-manager factory.
   */
  public static class CustomEventProvider implements Provider<com.dalveren.addon.customeventfeatures.CustomEventFeaturesFactory> {
    public final UserComponent userComponent;
    
    public CustomEventProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.addon.customeventfeatures.CustomEventFeaturesFactory get() {
      com.dalveren.addon.customeventfeatures.CustomEventFeaturesFactory customEventFeaturesAddon = this.userComponent.customEventFeaturesAddon();
      Objects.requireNonNull(customEventFeaturesAddon, "Cannot return null from a non-@Nullable component method");
      return customEventFeaturesAddon;
    }
  }
  
  /**
   * Wraps digitalSignatureAddon() for the instance-manager factory.
   */
  public static class DigitalSignatureProvider implements Provider<com.dalveren.addon.digitalsignature.DigitalSignatureComponent> {
    public final UserComponent userComponent;
    
    public DigitalSignatureProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.addon.digitalsignature.DigitalSignatureComponent get() {
      com.dalveren.addon.digitalsignature.DigitalSignatureComponent digitalSignatureAddon = this.userComponent.digitalSignatureAddon();
      Objects.requireNonNull(digitalSignatureAddon, "Cannot return null from a non-@Nullable component method");
      return digitalSignatureAddon;
    }
  }
  
  /**
   * Wraps getBiometricAuthModule() for the instance-manager factory.
   */
  public static class BiometricAuthProvider implements Provider<com.dalveren.addon.biometricauth.BiometricAuthModule> {
    public final UserComponent userComponent;
    
    public BiometricAuthProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.addon.biometricauth.BiometricAuthModule get() {
      com.dalveren.addon.biometricauth.BiometricAuthModule biometricAuthAddon = this.userComponent.getBiometricAuthModule();
      Objects.requireNonNull(biometricAuthAddon, "Cannot return null from a non-@Nullable component method");
      return biometricAuthAddon;
    }
  }
  
  /**
   * Wraps biTrackerAddon() for the instance-manager factory.
   */
  public static class BiTrackerProvider implements Provider<com.dalveren.addon.bitracker.BiTrackerModule> {
    public final UserComponent userComponent;
    
    public BiTrackerProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.addon.bitracker.BiTrackerModule get() {
      com.dalveren.addon.bitracker.BiTrackerModule biTrackerAddon = this.userComponent.biTrackerAddon();
      Objects.requireNonNull(biTrackerAddon, "Cannot return null from a non-@Nullable component method");
      return biTrackerAddon;
    }
  }
  
  /**
   * Wraps clipboardAddon() for the instance-manager factory.
   */
  public static class ClipboardProvider implements Provider<com.dalveren.addon.clipboard.ClipboardModule> {
    public final UserComponent userComponent;
    
    public ClipboardProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.addon.clipboard.ClipboardModule get() {
      com.dalveren.addon.clipboard.ClipboardModule clipboardAddon = this.userComponent.clipboardAddon();
      Objects.requireNonNull(clipboardAddon, "Cannot return null from a non-@Nullable component method");
      return clipboardAddon;
    }
  }
  
  /**
   * Wraps getUserInfoModule(), not the userInfo() model accessor.
   */
  public static class UserInfoProvider implements Provider<com.dalveren.addon.userinfo.UserInfoModule> {
    public final UserComponent userComponent;
    
    public UserInfoProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.addon.userinfo.UserInfoModule get() {
      com.dalveren.addon.userinfo.UserInfoModule userInfoAddon = this.userComponent.getUserInfoModule();
      Objects.requireNonNull(userInfoAddon, "Cannot return null from a non-@Nullable component method");
      return userInfoAddon;
    }
  }
  
  /**
   * Wraps statusBarAddon() for the instance-manager factory.
   */
  public static class StatusBarProvider implements Provider<com.dalveren.addon.statusbar.StatusBarModule> {
    public final UserComponent userComponent;
    
    public StatusBarProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.addon.statusbar.StatusBarModule get() {
      com.dalveren.addon.statusbar.StatusBarModule statusBarAddon = this.userComponent.statusBarAddon();
      Objects.requireNonNull(statusBarAddon, "Cannot return null from a non-@Nullable component method");
      return statusBarAddon;
    }
  }
  
  /**
   * Wraps notifyBridgeAddon(), typed NotifyConfig.
   */
  public static class NotifyBridgeProvider implements Provider<com.dalveren.addon.notify.bridge.NotifyConfig> {
    public final UserComponent userComponent;
    
    public NotifyBridgeProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.addon.notify.bridge.NotifyConfig get() {
      com.dalveren.addon.notify.bridge.NotifyConfig notifyBridgeAddon = this.userComponent.notifyBridgeAddon();
      Objects.requireNonNull(notifyBridgeAddon, "Cannot return null from a non-@Nullable component method");
      return notifyBridgeAddon;
    }
  }
  
  /**
   * Wraps filePickerAddon() for the instance-manager factory.
   */
  public static class FilePickerProvider implements Provider<com.dalveren.addon.filepicker.FilePickerBase> {
    public final UserComponent userComponent;
    
    public FilePickerProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.addon.filepicker.FilePickerBase get() {
      com.dalveren.addon.filepicker.FilePickerBase filePickerAddon = this.userComponent.filePickerAddon();
      Objects.requireNonNull(filePickerAddon, "Cannot return null from a non-@Nullable component method");
      return filePickerAddon;
    }
  }
  
  /**
   * Wraps fileAddon(), typed BaseFileHandler.
   */
  public static class FileAddonProvider implements Provider<com.dalveren.addon.file.BaseFileHandler> {
    public final UserComponent userComponent;
    
    public FileAddonProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.addon.file.BaseFileHandler get() {
      com.dalveren.addon.file.BaseFileHandler fileAddon = this.userComponent.fileAddon();
      Objects.requireNonNull(fileAddon, "Cannot return null from a non-@Nullable component method");
      return fileAddon;
    }
  }
  
  /**
   * Wraps getDataStoreComponent(), the addon data store rather than either app DataStore type.
   */
  public static class DataStoreAddonProvider implements Provider<com.dalveren.addon.datastore.DataStoreComponent> {
    public final UserComponent userComponent;
    
    public DataStoreAddonProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.addon.datastore.DataStoreComponent get() {
      com.dalveren.addon.datastore.DataStoreComponent dataStoreAddon = this.userComponent.getDataStoreComponent();
      Objects.requireNonNull(dataStoreAddon, "Cannot return null from a non-@Nullable component method");
      return dataStoreAddon;
    }
  }
  
  /**
   * Wraps getFileDownloaderModule() for the instance-manager factory.
   */
  public static class FileDownloaderProvider implements Provider<com.dalveren.addon.filedownloader.FileDownloaderModule> {
    public final UserComponent userComponent;
    
    public FileDownloaderProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.addon.filedownloader.FileDownloaderModule get() {
      com.dalveren.addon.filedownloader.FileDownloaderModule fileDownloaderAddon = this.userComponent.getFileDownloaderModule();
      Objects.requireNonNull(fileDownloaderAddon, "Cannot return null from a non-@Nullable component method");
      return fileDownloaderAddon;
    }
  }
  
  /**
   * Wraps coinAnimationAddon() for the instance-manager factory.
   */
  public static class CoinAnimationProvider implements Provider<com.dalveren.addon.coinanimation.CoinAnimationBase> {
    public final UserComponent userComponent;
    
    public CoinAnimationProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.addon.coinanimation.CoinAnimationBase get() {
      com.dalveren.addon.coinanimation.CoinAnimationBase coinAnimationAddon = this.userComponent.coinAnimationAddon();
      Objects.requireNonNull(coinAnimationAddon, "Cannot return null from a non-@Nullable component method");
      return coinAnimationAddon;
    }
  }
  
  /**
   * Wraps layoutInspectorAddon(), typed LayoutInspectorConfig.
   */
  public static class LayoutInspectorProvider implements Provider<com.dalveren.addon.layoutinspector.LayoutInspectorConfig> {
    public final UserComponent userComponent;
    
    public LayoutInspectorProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.addon.layoutinspector.LayoutInspectorConfig get() {
      com.dalveren.addon.layoutinspector.LayoutInspectorConfig layoutInspectorAddon = this.userComponent.layoutInspectorAddon();
      Objects.requireNonNull(layoutInspectorAddon, "Cannot return null from a non-@Nullable component method");
      return layoutInspectorAddon;
    }
  }
  
  /**
   * Wraps getPermissionsConfig(), not permissionsAddon(), which returns PermissionServiceImpl.
   */
  public static class PermissionsProvider implements Provider<com.dalveren.addon.permissions.PermissionsConfig> {
    public final UserComponent userComponent;
    
    public PermissionsProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.addon.permissions.PermissionsConfig get() {
      com.dalveren.addon.permissions.PermissionsConfig permissionsAddon = this.userComponent.getPermissionsConfig();
      Objects.requireNonNull(permissionsAddon, "Cannot return null from a non-@Nullable component method");
      return permissionsAddon;
    }
  }
  
  /**
   * Wraps loggerAddon(), typed LoggerConfig.
   */
  public static class LoggerProvider implements Provider<com.dalveren.addon.logger.LoggerConfig> {
    public final UserComponent userComponent;
    
    public LoggerProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.addon.logger.LoggerConfig get() {
      com.dalveren.addon.logger.LoggerConfig loggerAddon = this.userComponent.loggerAddon();
      Objects.requireNonNull(loggerAddon, "Cannot return null from a non-@Nullable component method");
      return loggerAddon;
    }
  }
  
  /**
   * Wraps toastAddon(), the ToastModule rather than ToastHelper.
   */
  public static class ToastProvider implements Provider<com.dalveren.addon.toast.ToastModule> {
    public final UserComponent userComponent;
    
    public ToastProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.addon.toast.ToastModule get() {
      com.dalveren.addon.toast.ToastModule toastAddon = this.userComponent.toastAddon();
      Objects.requireNonNull(toastAddon, "Cannot return null from a non-@Nullable component method");
      return toastAddon;
    }
  }
  
  /**
   * Wraps screenAddon(), typed DeviceScreenPackageDeps.
   */
  public static class ScreenProvider implements Provider<com.dalveren.addon.screen.DeviceScreenPackageDeps> {
    public final UserComponent userComponent;
    
    public ScreenProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.addon.screen.DeviceScreenPackageDeps get() {
      com.dalveren.addon.screen.DeviceScreenPackageDeps screenAddon = this.userComponent.screenAddon();
      Objects.requireNonNull(screenAddon, "Cannot return null from a non-@Nullable component method");
      return screenAddon;
    }
  }
  
  /**
   * Wraps firebaseIdAddon() for the instance-manager factory.
   */
  public static class FirebaseIdProvider implements Provider<com.dalveren.addon.firebaseid.FirebaseIdModule> {
    public final UserComponent userComponent;
    
    public FirebaseIdProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.addon.firebaseid.FirebaseIdModule get() {
      com.dalveren.addon.firebaseid.FirebaseIdModule firebaseIdAddon = this.userComponent.firebaseIdAddon();
      Objects.requireNonNull(firebaseIdAddon, "Cannot return null from a non-@Nullable component method");
      return firebaseIdAddon;
    }
  }
  
  /**
   * Wraps getFeatureToggleManager(); one instance of this adapter feeds the instance-manager,
   * config-path and download-client factories.
   */
  public static class FeatureToggleManagerProvider implements Provider<com.dalveren.app.util.FeatureToggleManager> {
    public final UserComponent userComponent;
    
    public FeatureToggleManagerProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.app.util.FeatureToggleManager get() {
      com.dalveren.app.util.FeatureToggleManager featureToggleManager = this.userComponent.getFeatureToggleManager();
      Objects.requireNonNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
      return featureToggleManager;
    }
  }
  
  /**
   * Wraps fileStorage() for ReactManagerFactory.
   */
  public static class FileStorageProvider implements Provider<com.dalveren.core.filestorage.FileStorage> {
    public final UserComponent userComponent;
    
    public FileStorageProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.core.filestorage.FileStorage get() {
      com.dalveren.core.filestorage.FileStorage fileStorage = this.userComponent.fileStorage();
      Objects.requireNonNull(fileStorage, "Cannot return null from a non-@Nullable component method");
      return fileStorage;
    }
  }
  
  /**
   * Wraps appDataStore() and provides util.datastore.DataStore, for ReactManagerFactory and the
   * instance-manager factory.
   */
  public static class DataStoreProvider implements Provider<com.dalveren.app.util.datastore.DataStore> {
    public final UserComponent userComponent;
    
    public DataStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.app.util.datastore.DataStore get() {
      com.dalveren.app.util.datastore.DataStore appDataStore = this.userComponent.appDataStore();
      Objects.requireNonNull(appDataStore, "Cannot return null from a non-@Nullable component method");
      return appDataStore;
    }
  }
  
  /**
   * Wraps okHttpClient() for the download interactor factory.
   */
  public static class OkHttpProvider implements Provider<OkHttpClient> {
    public final UserComponent userComponent;
    
    public OkHttpProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public OkHttpClient get() {
      OkHttpClient okHttpClient = this.userComponent.okHttpClient();
      Objects.requireNonNull(okHttpClient, "Cannot return null from a non-@Nullable component method");
      return okHttpClient;
    }
  }
  
  /**
   * Wraps sharing() for ReactManagerFactory.
   */
  public static class SharingProvider implements Provider<com.dalveren.sharing.Sharing> {
    public final UserComponent userComponent;
    
    public SharingProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.sharing.Sharing get() {
      com.dalveren.sharing.Sharing sharingManager = this.userComponent.sharing();
      Objects.requireNonNull(sharingManager, "Cannot return null from a non-@Nullable component method");
      return sharingManager;
    }
  }
  
  /**
   * Wraps getTrackingHelper(), not trackingManager(), for ReactManagerFactory.
   */
  public static class TrackingProvider implements Provider<com.dalveren.app.tracking.TrackingHelper> {
    public final UserComponent userComponent;
    
    public TrackingProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.app.tracking.TrackingHelper get() {
      com.dalveren.app.tracking.TrackingHelper trackingManager = this.userComponent.getTrackingHelper();
      Objects.requireNonNull(trackingManager, "Cannot return null from a non-@Nullable component method");
      return trackingManager;
    }
  }
  
  /**
   * Wraps eventBus(), not getEventBus(), for the download interactor and ReactManagerFactory.
   */
  public static class EventBusProvider implements Provider<com.dalveren.app.util.EventBus> {
    public final UserComponent userComponent;
    
    public EventBusProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.app.util.EventBus get() {
      com.dalveren.app.util.EventBus eventBus = this.userComponent.eventBus();
      Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
      return eventBus;
    }
  }
  
  /**
   * Wraps forbiddenZoneStore() for the config, config-path and download-client factories.
   */
  public static class AppStoreProvider implements Provider<com.dalveren.app.data.store.ForbiddenZoneStore> {
    public final UserComponent userComponent;
    
    public AppStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.app.data.store.ForbiddenZoneStore get() {
      com.dalveren.app.data.store.ForbiddenZoneStore appStore = this.userComponent.forbiddenZoneStore();
      Objects.requireNonNull(appStore, "Cannot return null from a non-@Nullable component method");
      return appStore;
    }
  }
  
  /**
   * Wraps getDataStore() and provides data.store.DataStore to the config, manager,
   * instance-manager and download-client factories.
   */
  public static class ReactStoreProvider implements Provider<com.dalveren.app.data.store.DataStore> {
    public final UserComponent userComponent;
    
    public ReactStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public com.dalveren.app.data.store.DataStore get() {
      com.dalveren.app.data.store.DataStore reactStore = this.userComponent.getDataStore();
      Objects.requireNonNull(reactStore, "Cannot return null from a non-@Nullable component method");
      return reactStore;
    }
  }
  
  /**
   * Wraps settingConfigStore(), not getSettingConfigStore(), for the config, manager and
   * firebase-tracker factories.
   */
  public static class SettingStoreProvider implements Provider<SettingConfigStore> {
    public final UserComponent userComponent;
    
    public SettingStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    
    @Override
    public SettingConfigStore get() {
      SettingConfigStore settingConfigStore = this.userComponent.settingConfigStore();
      Objects.requireNonNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
      return settingConfigStore;
    }
  }

  // BEGIN delegated UserComponent methods: the rest of the user component, handed on one-to-one.

  @Override
  public void injectChatUpdateCheckCleanJob(com.dalveren.app.util.jobs.ChatUpdateCheckCleanJob injectInstance) {
    // Hands the job to the component's own injector; this class sets nothing itself, and being
    // void there is no result to null-check.
    this.appComponent.injectChatUpdateCheckCleanJob(injectInstance);
  }

  @Override
  public void injectBizChatUpdateJob(com.dalveren.app.util.jobs.BizChatUpdateJob injectInstance) {
    // Forwarded whole, unlike injectBizChatSyncJob, which fills its fields here.
    this.appComponent.injectBizChatUpdateJob(injectInstance);
  }

  @Override
  public com.dalveren.app.data.store.DataStore dataStore() {
    // Returns data.store.DataStore via dataStore(); getDataStore() and loginStore() return the
    // same type through their own methods.
    return Objects.requireNonNull(this.appComponent.dataStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.ItemDetailsStore getItemDetailsStore() {
    // Item details store fetched on each call.
    return Objects.requireNonNull(this.appComponent.getItemDetailsStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.ShopInfoStore shopInfoStore() {
    // Shop info store fetched each call.
    return Objects.requireNonNull(this.appComponent.shopInfoStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.DeeplinkWhitelistStore getDeeplinkWhitelistStore() {
    // deeplinkWhitelistStore() near the end reads a separate method for the same type.
    return Objects.requireNonNull(this.appComponent.getDeeplinkWhitelistStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.PermissionStore getPermissionStore() {
    // permissionStore() near the end reads a separate method for the same type.
    return Objects.requireNonNull(this.appComponent.getPermissionStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.DataStore getDataStore() {
    // The same method ReactStoreProvider wraps for the config and bundle factories.
    return Objects.requireNonNull(this.appComponent.getDataStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.IdListStore2 getIdListStore2() {
    // IdListStore2 fetched each call; getIdListStore() returns the other store type.
    return Objects.requireNonNull(this.appComponent.getIdListStore2(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.DiskStatsStore getDiskStatsStore() {
    // diskStatsStore() near the end reads a separate method for the same type.
    return Objects.requireNonNull(this.appComponent.getDiskStatsStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.chat.ChatMsgResponseProcessor.ChatRequestStores createChatProcessor() {
    // Returns ChatRequestStores despite the create prefix.
    return Objects.requireNonNull(this.appComponent.createChatProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.ChatMessageStore getChatMessageStore() {
    // Chat message store fetched on each call.
    return Objects.requireNonNull(this.appComponent.getChatMessageStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.order.ReturnRefundListProcessor.ReturnRefundListStores orderProcessor() {
    // Returns ReturnRefundListStores despite the orderProcessor name.
    return Objects.requireNonNull(this.appComponent.orderProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.UnRepliedChatStore getUnRepliedChatStore() {
    // Unreplied chat store fetched each call.
    return Objects.requireNonNull(this.appComponent.getUnRepliedChatStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.chat.ChatSendResultProcessor.BizChatSendStores bizChatProcessor() {
    // Returns BizChatSendStores from the component.
    return Objects.requireNonNull(this.appComponent.bizChatProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.chat.BizChatClearedProcessor.BizChatStoreHolder bizChatClearedProcessor() {
    // Returns BizChatStoreHolder; chatDataProcessor() returns another nested type of the same
    // processor.
    return Objects.requireNonNull(this.appComponent.bizChatClearedProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.OrderSyncProcessor.OrderSyncStores orderSyncProcessor() {
    // Returns OrderSyncStores from the component.
    return Objects.requireNonNull(this.appComponent.orderSyncProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.chat.BizChatUpdateProcessor.BadgeStoreHolder getBadgeStoreHolder() {
    // Returns BadgeStoreHolder from the component.
    return Objects.requireNonNull(this.appComponent.getBadgeStoreHolder(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.store.UnreadConvStore getUnreadConvStore() {
    // Same type as subAccountUnreadStore(), through a different UserComponent method.
    return Objects.requireNonNull(this.appComponent.getUnreadConvStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.AppDataStore getAppDataStore() {
    // Returns AppDataStore, a different type from the util.datastore.DataStore that appDataStore()
    // gives.
    return Objects.requireNonNull(this.appComponent.getAppDataStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.order.ReturnListProcessor.ReturnListStores getReturnListStores() {
    // Returns ReturnListStores from the component.
    return Objects.requireNonNull(this.appComponent.getReturnListStores(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.AbTestStore contextStore() {
    // Returns AbTestStore despite the contextStore name.
    return Objects.requireNonNull(this.appComponent.contextStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.order.OrderRateProcessor.OrderRateStores orderProcessor2() {
    // Returns OrderRateStores from the component.
    return Objects.requireNonNull(this.appComponent.orderProcessor2(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.chat.BizChatClearedProcessor.SubAccountStores chatDataProcessor() {
    // Returns SubAccountStores from BizChatClearedProcessor.
    return Objects.requireNonNull(this.appComponent.chatDataProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.SettingConfigStore getSettingConfigStore() {
    // Separate from settingConfigStore(), which the adapters and createFileConfig() call.
    return Objects.requireNonNull(this.appComponent.getSettingConfigStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.inappupdate.store.InAppUpdateStore getInAppUpdateStore() {
    // Separate from inAppUpdateStore() for the same type.
    return Objects.requireNonNull(this.appComponent.getInAppUpdateStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.DeviceStore getDeviceStore() {
    // Separate from deviceStore(), which BundleStoreProvider wraps.
    return Objects.requireNonNull(this.appComponent.getDeviceStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.react.processor.ReactEventProcessor.Dependencies createReactEventProcessor() {
    // createReactProcessor() and getReactEventProcessorDependencies() return the same Dependencies
    // type through their own methods.
    return Objects.requireNonNull(this.appComponent.createReactEventProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.extended.TobLoginResponseHandler.TobLoginResultHandler tobLoginResultHandler() {
    // TobLoginResultHandler fetched each call.
    return Objects.requireNonNull(this.appComponent.tobLoginResultHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SendResultProcessor createSendResultProcessor() {
    // Send result processor fetched on each call.
    return Objects.requireNonNull(this.appComponent.createSendResultProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.ShopRequestProcessor.ShopRequestDeps getShopRequestDeps() {
    // Shop request deps fetched each call.
    return Objects.requireNonNull(this.appComponent.getShopRequestDeps(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.UserLocationProcessor.UserLocationDeps getUserLocationDeps() {
    // User location deps fetched on each call.
    return Objects.requireNonNull(this.appComponent.getUserLocationDeps(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.MassMarkReadNotificationProcessor.Dependencies massReadDependencies() {
    // Mass-mark-read dependencies fetched each call.
    return Objects.requireNonNull(this.appComponent.massReadDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.ShopRefreshProcessor.ShopDependencies shopDependencies() {
    // Shop refresh dependencies fetched on each call.
    return Objects.requireNonNull(this.appComponent.shopDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.react.processor.ReactStatusProcessor.Dependencies createReactStatusProcessor() {
    // React status processor dependencies fetched each call.
    return Objects.requireNonNull(this.appComponent.createReactStatusProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.ClientStatsSyncManager commonUtils() {
    // Returns ClientStatsSyncManager despite the commonUtils name.
    return Objects.requireNonNull(this.appComponent.commonUtils(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.AuthProcessor.Dependencies createAuthProcessor() {
    // Auth processor dependencies fetched on each call.
    return Objects.requireNonNull(this.appComponent.createAuthProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.income.IncomeProcessor.Dependencies createIncomeProcessor() {
    // Returns IncomeProcessor.Dependencies; incomeProcessor() returns the Handler.
    return Objects.requireNonNull(this.appComponent.createIncomeProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.login.LoginResponseProcessor.LoginSuccessHandler loginSuccessHandler() {
    // Login success handler fetched each call.
    return Objects.requireNonNull(this.appComponent.loginSuccessHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.application.AppComponent appComponent() {
    // Returns the application-level AppComponent from the user component; unrelated to this
    // class's appComponent field, which holds the UserComponent.
    return Objects.requireNonNull(this.appComponent.appComponent(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.auth2.data.AuthStores stores() {
    // Returns AuthStores from the component.
    return Objects.requireNonNull(this.appComponent.stores(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.login.LoginResponseProcessor.SubAccountLogoutHandler subAccountLogoutHandler() {
    // Sub-account logout handler fetched each call.
    return Objects.requireNonNull(this.appComponent.subAccountLogoutHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.MessageSendResultProcessor createMessageSendResultProcessor() {
    // Message send result processor fetched on each call.
    return Objects.requireNonNull(this.appComponent.createMessageSendResultProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.MessageLoadProcessor.Dependencies createMessageLoadProcessor() {
    // Message load processor dependencies fetched each call.
    return Objects.requireNonNull(this.appComponent.createMessageLoadProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.item.ItemDataProcessor.Dependencies createItemDataProcessor() {
    // Item data processor dependencies fetched on each call.
    return Objects.requireNonNull(this.appComponent.createItemDataProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.ChatProcessorDependencies createChatProcessorDependencies() {
    // Chat processor dependencies fetched each call.
    return Objects.requireNonNull(this.appComponent.createChatProcessorDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.login.LogoutAccountProcessor.LogoutCleaner logoutCleaner() {
    // Logout cleaner fetched on each call.
    return Objects.requireNonNull(this.appComponent.logoutCleaner(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.OtpApi getOtpApi() {
    // OTP API fetched each call.
    return Objects.requireNonNull(this.appComponent.getOtpApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.BriefProcessor.Dependencies createBriefProcessor() {
    // Brief processor dependencies fetched on each call.
    return Objects.requireNonNull(this.appComponent.createBriefProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.UnreadConvProcessor unreadConvProcessor() {
    // Unread conversation processor fetched each call.
    return Objects.requireNonNull(this.appComponent.unreadConvProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.ConversationInfoProcessor conversationInfoProcessor() {
    // Conversation info processor fetched on each call.
    return Objects.requireNonNull(this.appComponent.conversationInfoProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.layoutinspector.LayoutInspectorModule layoutInspectorModule() {
    // Returns LayoutInspectorModule, not the LayoutInspectorConfig of layoutInspectorAddon().
    return Objects.requireNonNull(this.appComponent.layoutInspectorModule(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.ChatSettingsInteractor chatSettingsInteractor() {
    // Chat settings interactor fetched each call.
    return Objects.requireNonNull(this.appComponent.chatSettingsInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.NotificationEventProcessor notificationEventProcessor() {
    // Notification event processor fetched on each call.
    return Objects.requireNonNull(this.appComponent.notificationEventProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.order.info.OrderInfoProcessor orderInfoProcessor() {
    // Order info processor fetched each call.
    return Objects.requireNonNull(this.appComponent.orderInfoProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.NotificationSyncProcessor notificationSyncProcessor() {
    // Notification sync processor fetched on each call.
    return Objects.requireNonNull(this.appComponent.notificationSyncProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.sync.SyncProcessor syncProcessor() {
    // Sync processor fetched each call.
    return Objects.requireNonNull(this.appComponent.syncProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.file.UserFileProvider userFileProvider() {
    // User file provider fetched on each call.
    return Objects.requireNonNull(this.appComponent.userFileProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.PromotionApi promotionApi() {
    // Promotion API fetched each call.
    return Objects.requireNonNull(this.appComponent.promotionApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.login.prelogin.PreLoginProcessor preLoginProcessor() {
    // Pre-login processor fetched on each call.
    return Objects.requireNonNull(this.appComponent.preLoginProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.webview.WebResourceClient webResourceClient() {
    // Web resource client fetched each call.
    return Objects.requireNonNull(this.appComponent.webResourceClient(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.application.AppSessionState appSessionState() {
    // App session state fetched on each call.
    return Objects.requireNonNull(this.appComponent.appSessionState(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.react.processor.ReactEventProcessor reactEventProcessor() {
    // Returns the ReactEventProcessor itself, not its Dependencies.
    return Objects.requireNonNull(this.appComponent.reactEventProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.config.WebConfigProcessor webConfigProcessor() {
    // Web config processor fetched each call.
    return Objects.requireNonNull(this.appComponent.webConfigProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.chatbadge.ChatBadgeProcessor chatBadgeProcessor() {
    // Chat badge processor fetched on each call.
    return Objects.requireNonNull(this.appComponent.chatBadgeProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.userinfo.UserInfoProcessor userInfoProcessor() {
    // User info processor fetched each call.
    return Objects.requireNonNull(this.appComponent.userInfoProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.tracking.TrackingManager getTracker() {
    // Returns TrackingManager; getTrackingManager() reads a separate method for it.
    return Objects.requireNonNull(this.appComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountMassConvStatusProcessor createSubAccountMassConvStatusProcessor() {
    // Sub-account mass status processor fetched on each call.
    return Objects.requireNonNull(this.appComponent.createSubAccountMassConvStatusProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.bizchat.BizChatEventHub createBizChatProcessor() {
    // Returns BizChatEventHub despite the processor name.
    return Objects.requireNonNull(this.appComponent.createBizChatProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.EventProcessor.Dependencies createEventProcessorDependencies() {
    // Event processor dependencies fetched each call.
    return Objects.requireNonNull(this.appComponent.createEventProcessorDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.socialaccount.SocialAccountAddon getSocialAccount() {
    // Calls getSocialAccountModule(), like socialAccountAddon() and getSocialAccountModule().
    return Objects.requireNonNull(this.appComponent.getSocialAccountModule(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.extended.TobLogoutResponseHandler.TobLogoutResultHandler createTobLogoutResultHandler() {
    // TobLogoutResultHandler fetched on each call.
    return Objects.requireNonNull(this.appComponent.createTobLogoutResultHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.ChatMessageProcessor createChatMessageProcessor() {
    // Returns the sub-account ChatMessageProcessor, a different type from
    // network.processors.chat.ChatMessageProcessor.
    return Objects.requireNonNull(this.appComponent.createChatMessageProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.ConversationSyncProcessor createConversationSyncProcessor() {
    // Same type as createSubAccountProcessor(), through a separate method.
    return Objects.requireNonNull(this.appComponent.createConversationSyncProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.react.processor.ReactEventProcessor.Dependencies createReactProcessor() {
    // Same Dependencies type as createReactEventProcessor(), through another method.
    return Objects.requireNonNull(this.appComponent.createReactProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.UserNotificationContext createNotificationProcessor() {
    // Returns UserNotificationContext despite the create prefix.
    return Objects.requireNonNull(this.appComponent.createNotificationProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.ApiService getApiService() {
    // apiService() near the end reads a separate method for the same type.
    return Objects.requireNonNull(this.appComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.UpdateItemShippingProcessor.UpdateItemShippingDeps createWebProcessor() {
    // Returns UpdateItemShippingDeps from the component.
    return Objects.requireNonNull(this.appComponent.createWebProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.auth2.PdpaPopupHelper createPdpaPopupHelper() {
    // Same type as getAuthHelper(), through a separate method.
    return Objects.requireNonNull(this.appComponent.createPdpaPopupHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.home.helper.HomeDeviceHelper getHomeHelper() {
    // Separate from homeHelper() for the same type.
    return Objects.requireNonNull(this.appComponent.getHomeHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.navigator.ActivityNavigatorHandler getNavigator() {
    // Separate from navigator() for the same type.
    return Objects.requireNonNull(this.appComponent.getNavigator(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.NotificationProcessor.NotificationInteractorHolder createNotificationInteractorHolder() {
    // Notification interactor holder fetched each call.
    return Objects.requireNonNull(this.appComponent.createNotificationInteractorHolder(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.NotificationDeleteProcessor.DeleteDependencies createNotificationProcessor2() {
    // Returns NotificationDeleteProcessor.DeleteDependencies.
    return Objects.requireNonNull(this.appComponent.createNotificationProcessor2(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.chat.PushMessageFetcher getChatInteractor() {
    // Another PushMessageFetcher source, separate from chatSyncInteractor() and
    // getPushMessageFetcher().
    return Objects.requireNonNull(this.appComponent.getChatInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.plugins.chatinterface.product.ModelComponent productChatInterface() {
    // Returns ModelComponent despite the interface name.
    return Objects.requireNonNull(this.appComponent.productChatInterface(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.UserBAStatusProcessor.BaStatusDeps createWebProcessor2() {
    // Returns BaStatusDeps from the component.
    return Objects.requireNonNull(this.appComponent.createWebProcessor2(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.FeatureToggleManager getLocaleUtil() {
    // Returns a FeatureToggleManager through getLocaleUtil(), separate from
    // getFeatureToggleManager().
    return Objects.requireNonNull(this.appComponent.getLocaleUtil(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.ArchiveReturnProcessor.ArchiveReturnDeps createOrderWebProcessor() {
    // Returns ArchiveReturnDeps from the component.
    return Objects.requireNonNull(this.appComponent.createOrderWebProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.CommonApi getCommonApi() {
    // Common API fetched each call.
    return Objects.requireNonNull(this.appComponent.getCommonApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.OrderLogisticsApi orderLogisticsApi() {
    // Order logistics API fetched on each call.
    return Objects.requireNonNull(this.appComponent.orderLogisticsApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.CheckoutPaidProcessor.CheckoutPaidDependencies createNotificationStatProcessor() {
    // Returns CheckoutPaidDependencies despite the stat name.
    return Objects.requireNonNull(this.appComponent.createNotificationStatProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.ConversationSyncProcessor createSubAccountProcessor() {
    // Same type as createConversationSyncProcessor(), through a separate method.
    return Objects.requireNonNull(this.appComponent.createSubAccountProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.follow.following.FollowingInteractor getFollowingInteractor() {
    // Following interactor fetched each call.
    return Objects.requireNonNull(this.appComponent.getFollowingInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.ConversationPreviewProcessor createSubAccountListProcessor() {
    // Returns ConversationPreviewProcessor despite the list name.
    return Objects.requireNonNull(this.appComponent.createSubAccountListProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.databridge.DataBridgeProvider getDataBridgeProvider() {
    // The return type is written in full because the simple name DataBridgeProvider means the
    // nested adapter class here.
    return Objects.requireNonNull(this.appComponent.getDataBridgeProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.CheckoutUpdateProcessor.CheckoutDependencies notificationOrderProcessor() {
    // Returns CheckoutUpdateProcessor.CheckoutDependencies.
    return Objects.requireNonNull(this.appComponent.notificationOrderProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.request.login.util.LoginRequestSender getLoginRequestSender() {
    // Same type as getLoginUtil(), through a separate method.
    return Objects.requireNonNull(this.appComponent.getLoginRequestSender(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.FollowUserProcessor.FollowUserDeps webProcessor() {
    // Returns FollowUserDeps from the component.
    return Objects.requireNonNull(this.appComponent.webProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.friends.FriendsChatInteractor getFriendsChatInteractor() {
    // Friends chat interactor fetched each call.
    return Objects.requireNonNull(this.appComponent.getFriendsChatInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.WalletBarProcessor.WalletBarDependencies notiProcessor() {
    // Returns WalletBarDependencies despite the notiProcessor name.
    return Objects.requireNonNull(this.appComponent.notiProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountMassReadProcessor subaccountProcessor() {
    // Returns SubAccountMassReadProcessor; subAccountProcessor() differs only in letter case and
    // returns SubAccountMassUnreadProcessor.
    return Objects.requireNonNull(this.appComponent.subaccountProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.bizchat.BizChatArrivedProcessor.ArrivalHandler bizChatArrivalProcessor() {
    // BizChat arrival handler fetched each call.
    return Objects.requireNonNull(this.appComponent.bizChatArrivalProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.FabTabProcessor.FabTabEventBusHolder fabTabProcessor() {
    // Returns FabTabEventBusHolder from the component.
    return Objects.requireNonNull(this.appComponent.fabTabProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.UserBriefProcessor.UserBriefDeps userBriefProcessor() {
    // Returns UserBriefDeps from the component.
    return Objects.requireNonNull(this.appComponent.userBriefProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.ReturnUpdateProcessor.ReturnUpdateDeps returnUpdateProcessor() {
    // Returns the web ReturnUpdateDeps; returnDependencies() returns the notification processor's
    // type.
    return Objects.requireNonNull(this.appComponent.returnUpdateProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.UpdateUserInfoProcessor.UpdateUserInfoDeps updateUserInfoProcessor() {
    // Returns UpdateUserInfoDeps from the component.
    return Objects.requireNonNull(this.appComponent.updateUserInfoProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.NotifyProcessor.NotifyDeps notifyProcessor() {
    // Returns NotifyDeps from the component.
    return Objects.requireNonNull(this.appComponent.notifyProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.UiEventBus getUiEventBus() {
    // Separate from uiEventBus() for the same type.
    return Objects.requireNonNull(this.appComponent.getUiEventBus(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.chatnoti.ChatNotificationProcessor chatNotiProcessor() {
    // Same type as chatNotificationProcessor(), through a separate method.
    return Objects.requireNonNull(this.appComponent.chatNotiProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.TobLoginTokenProcessor.TobLoginEventBusHolder tobLoginProcessor() {
    // Returns TobLoginEventBusHolder from the component.
    return Objects.requireNonNull(this.appComponent.tobLoginProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.GetUserInfoProcessor.UserInfoDependencies getUserInfoDependencies() {
    // Returns GetUserInfoProcessor.UserInfoDependencies.
    return Objects.requireNonNull(this.appComponent.getUserInfoDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.SplitCheckoutProcessor.SplitCheckoutDeps getSplitCheckoutDeps() {
    // Split checkout deps fetched on each call.
    return Objects.requireNonNull(this.appComponent.getSplitCheckoutDeps(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.NotifyInteractor getNotifyInteractor() {
    // Notify interactor fetched each call.
    return Objects.requireNonNull(this.appComponent.getNotifyInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.ChatConfigProcessor.Dependencies getChatConfigProcessorDependencies() {
    // Chat config processor dependencies fetched on each call.
    return Objects.requireNonNull(this.appComponent.getChatConfigProcessorDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.MassMarkUnreadProcessor.Dependencies getMassMarkUnreadDependencies() {
    // Mass-mark-unread dependencies fetched each call.
    return Objects.requireNonNull(this.appComponent.getMassMarkUnreadDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.domain.chatroom.UploadAndSendImageChatInteractor getChatRoomImageInteractor() {
    // Same type as getUploadAndSendImageChatInteractor(), through a separate method.
    return Objects.requireNonNull(this.appComponent.getChatRoomImageInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.ChatSettingProcessor.Dependencies getChatSettingProcessorDependencies() {
    // Chat setting processor dependencies fetched each call.
    return Objects.requireNonNull(this.appComponent.getChatSettingProcessorDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.CheckoutCancelProcessor.CheckoutCancelDependencies getCheckoutCancelDependencies() {
    // Checkout cancel dependencies fetched on each call.
    return Objects.requireNonNull(this.appComponent.getCheckoutCancelDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.react.processor.ReactEventProcessor.Dependencies getReactEventProcessorDependencies() {
    // A third source of ReactEventProcessor.Dependencies besides createReactEventProcessor() and
    // createReactProcessor().
    return Objects.requireNonNull(this.appComponent.getReactEventProcessorDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.AppStatusHelper appStatusHelper() {
    // App status helper fetched each call.
    return Objects.requireNonNull(this.appComponent.appStatusHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.CancelOrderProcessor.CancelOrderDeps getCancelOrderDeps() {
    // Cancel order deps fetched on each call.
    return Objects.requireNonNull(this.appComponent.getCancelOrderDeps(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.tcp.TcpPinger tcpClient() {
    // Returns TcpPinger; tcpPinger() reads a separate method for it.
    return Objects.requireNonNull(this.appComponent.tcpClient(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.friends.UpdateRelationInfoInteractor getUpdateRelationInfoInteractor() {
    // Relation info interactor fetched each call.
    return Objects.requireNonNull(this.appComponent.getUpdateRelationInfoInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.LoginInfoProcessor.Dependencies getLoginInfoProcessorDependencies() {
    // Login info processor dependencies fetched on each call.
    return Objects.requireNonNull(this.appComponent.getLoginInfoProcessorDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.activity.ActivityNotificationProcessor.Dependencies getActivityNotificationDependencies() {
    // Dependencies for the processor that activityNotificationProcessor() returns.
    return Objects.requireNonNull(this.appComponent.getActivityNotificationDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.ItemApi getItemApi() {
    // Separate from itemApi() for the same type.
    return Objects.requireNonNull(this.appComponent.getItemApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.chat.ChatSendResultProcessor.ChatSendDependencies getChatReceiveDependencies() {
    // Returns ChatSendDependencies despite the receive name.
    return Objects.requireNonNull(this.appComponent.getChatReceiveDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.react.processor.ReactStateProcessor.Dependencies getReactStateProcessorDependencies() {
    // React state processor dependencies fetched each call.
    return Objects.requireNonNull(this.appComponent.getReactStateProcessorDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.SubAccountMassUnreadProcessor subAccountProcessor() {
    // Returns SubAccountMassUnreadProcessor; differs from subaccountProcessor() only in letter
    // case.
    return Objects.requireNonNull(this.appComponent.subAccountProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.ChatMessageInteractor chatMessageInteractor() {
    // Chat message interactor fetched on each call.
    return Objects.requireNonNull(this.appComponent.chatMessageInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.order.OrderNotificationProcessor.Handler notificationProcessor() {
    // Returns OrderNotificationProcessor.Handler; createOrderProcessor() returns that processor's
    // OrderDependencies.
    return Objects.requireNonNull(this.appComponent.notificationProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.chat.ChatMessageProcessor.Handler chatProcessor2() {
    // Same Handler type as chatMessageHandler(), through a separate method.
    return Objects.requireNonNull(this.appComponent.chatProcessor2(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.ExtractedHashTagProcessor.SearchKeywordsDependencies searchKeywordsProcessor() {
    // Returns SearchKeywordsDependencies despite the processor name.
    return Objects.requireNonNull(this.appComponent.searchKeywordsProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.chat.UploadAndSendImageMessageInteractor resendMessageInteractor() {
    // Same type as getUploadAndSendImageMessageInteractor(), through a separate method.
    return Objects.requireNonNull(this.appComponent.resendMessageInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.MatchAttributeProcessor.MatchAttributeDependencies networkSyncProcessor() {
    // Returns MatchAttributeDependencies despite the sync name.
    return Objects.requireNonNull(this.appComponent.networkSyncProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.EventBus getEventBus() {
    // Separate from eventBus(), which the adapters and injectors call.
    return Objects.requireNonNull(this.appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.base.ActivityLifecycleTracker getActivityLifecycleTracker() {
    // Same type as baseUiModule(), through a separate method.
    return Objects.requireNonNull(this.appComponent.getActivityLifecycleTracker(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.permissions.impl.PermissionServiceImpl getSzPermissionServiceImpl() {
    // Same type as permissionsAddon(), through a separate method.
    return Objects.requireNonNull(this.appComponent.getSzPermissionServiceImpl(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.ChatLastReadProcessor.Dependencies getChatLastReadDependencies() {
    // Chat last-read dependencies fetched each call.
    return Objects.requireNonNull(this.appComponent.getChatLastReadDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.AttributeModelProcessor.AttributeModelDependencies getAttributeModelDependencies() {
    // Attribute model dependencies fetched on each call.
    return Objects.requireNonNull(this.appComponent.getAttributeModelDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.VoucherNotificationProcessor2.VoucherDependencies voucherDependencies() {
    // Voucher notification dependencies fetched each call.
    return Objects.requireNonNull(this.appComponent.voucherDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.EmailVerifiedProcessor.VerifiedDependencies verifiedDependencies() {
    // Email verified dependencies fetched on each call.
    return Objects.requireNonNull(this.appComponent.verifiedDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.ReturnUpdateProcessor.ReturnDependencies returnDependencies() {
    // Notification ReturnUpdateProcessor dependencies, not the web ReturnUpdateDeps.
    return Objects.requireNonNull(this.appComponent.returnDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.notification.ChatClearProcessor.ClearChatDependencies clearChatDependencies() {
    // Clear-chat dependencies fetched each call.
    return Objects.requireNonNull(this.appComponent.clearChatDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.CheckoutOrderListProcessor.OrderDependencies getOrderDependencies() {
    // CheckoutOrderListProcessor.OrderDependencies, distinct from the OrderNotificationProcessor
    // type of createOrderProcessor().
    return Objects.requireNonNull(this.appComponent.getOrderDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.order.UnpaidOrderListProcessor.UnpaidOrderListStores unpaidOrderListStores() {
    // Unpaid order list stores fetched each call.
    return Objects.requireNonNull(this.appComponent.unpaidOrderListStores(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.ToolTipStore toolTipStore() {
    // Tooltip store fetched on each call.
    return Objects.requireNonNull(this.appComponent.toolTipStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.location.LocationCallback locationAddon() {
    // Returns LocationCallback, not the LocationConfig that LocationProvider wraps.
    return Objects.requireNonNull(this.appComponent.locationAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.ForcedMeCacheStore forcedMeCacheStore() {
    // Forced me cache store fetched each call.
    return Objects.requireNonNull(this.appComponent.forcedMeCacheStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.NotiSoundConfigStore notiSoundConfigStore() {
    // Notification sound config store fetched on each call.
    return Objects.requireNonNull(this.appComponent.notiSoundConfigStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.HomepageApi homepageApi() {
    // Homepage API fetched each call.
    return Objects.requireNonNull(this.appComponent.homepageApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.ServiceApi serviceApi() {
    // Service API fetched on each call.
    return Objects.requireNonNull(this.appComponent.serviceApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.AuthApi authApi() {
    // Auth API fetched each call.
    return Objects.requireNonNull(this.appComponent.authApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.NotificationSoundApi notificationSoundApi() {
    // Notification sound API fetched on each call.
    return Objects.requireNonNull(this.appComponent.notificationSoundApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.BroadcastApi broadcastApi() {
    // Broadcast API fetched each call.
    return Objects.requireNonNull(this.appComponent.broadcastApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.application.ShopeeApplication shopeeApplication() {
    return Objects.requireNonNull(this.appComponent.shopeeApplication(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.DeviceListStore deviceListStore() {
    // Device list store fetched on each call.
    return Objects.requireNonNull(this.appComponent.deviceListStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.DeeplinkWhitelistStore deeplinkWhitelistStore() {
    // Separate from getDeeplinkWhitelistStore() for the same type.
    return Objects.requireNonNull(this.appComponent.deeplinkWhitelistStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.ConstantsHolder constantsHolder() {
    // Constants holder fetched each call.
    return Objects.requireNonNull(this.appComponent.constantsHolder(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.GeoAddressApi geoAddressApi() {
    // Geo address API fetched on each call.
    return Objects.requireNonNull(this.appComponent.geoAddressApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.PermissionStore permissionStore() {
    // Separate from getPermissionStore() for the same type.
    return Objects.requireNonNull(this.appComponent.permissionStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.DiskStatsStore diskStatsStore() {
    // Separate from getDiskStatsStore() for the same type.
    return Objects.requireNonNull(this.appComponent.diskStatsStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.ApiService apiService() {
    // Separate from getApiService() for the same type.
    return Objects.requireNonNull(this.appComponent.apiService(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.react.modules.app.data.RnConfigProvider rnConfigProvider() {
    // RN config provider fetched each call.
    return Objects.requireNonNull(this.appComponent.rnConfigProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.manager.AegisEncryptor aegisEncryptor() {
    return Objects.requireNonNull(this.appComponent.aegisEncryptor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.plugins.chatinterface.product.ProductRepository productRepository() {
    // Product repository fetched on each call.
    return Objects.requireNonNull(this.appComponent.productRepository(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.ClientApi clientApi() {
    // Client API fetched each call.
    return Objects.requireNonNull(this.appComponent.clientApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.BottomTabApi bottomTabApi() {
    // Bottom tab API fetched on each call.
    return Objects.requireNonNull(this.appComponent.bottomTabApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.DeviceInfoPrefs deviceInfoPrefs() {
    // Device info prefs fetched each call.
    return Objects.requireNonNull(this.appComponent.deviceInfoPrefs(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.permissions.impl.PermissionServiceImpl permissionsAddon() {
    // Returns PermissionServiceImpl, not the PermissionsConfig that PermissionsProvider supplies.
    return Objects.requireNonNull(this.appComponent.permissionsAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.AuthPrefs authPrefs() {
    // Auth prefs fetched on each call.
    return Objects.requireNonNull(this.appComponent.authPrefs(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.UserLoginStore userLoginStore() {
    // User login store fetched each call.
    return Objects.requireNonNull(this.appComponent.userLoginStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.home.native_home.compzip.ComponentCacheStore compZipHome() {
    // Returns ComponentCacheStore despite the compZipHome name.
    return Objects.requireNonNull(this.appComponent.compZipHome(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.ChatUnreadCounter chatUnreadCounter() {
    // Chat unread counter fetched on each call.
    return Objects.requireNonNull(this.appComponent.chatUnreadCounter(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.base.ActivityLifecycleTracker baseUiModule() {
    // Returns ActivityLifecycleTracker, the same type as getActivityLifecycleTracker().
    return Objects.requireNonNull(this.appComponent.baseUiModule(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.CrashReporter crashReporter() {
    // Crash reporter fetched each call.
    return Objects.requireNonNull(this.appComponent.crashReporter(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.renvemex.network.app.client.TcpRetryTimer tcpRetryTimer() {
    // TCP retry timer fetched on each call.
    return Objects.requireNonNull(this.appComponent.tcpRetryTimer(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.manager.ServerUrlManager serverUrlManager() {
    // Server URL manager fetched each call.
    return Objects.requireNonNull(this.appComponent.serverUrlManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.DiskSpeedTester diskSpeedTester() {
    // The same method DeviceInfoHelperProvider wraps for the firebase-tracker factory.
    return Objects.requireNonNull(this.appComponent.diskSpeedTester(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.ChatPacketApi chatPacketApi() {
    // Chat packet API fetched on each call.
    return Objects.requireNonNull(this.appComponent.chatPacketApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.NetworkState networkState() {
    // Network state fetched each call.
    return Objects.requireNonNull(this.appComponent.networkState(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.UiEventBus uiEventBus() {
    // Separate from getUiEventBus() for the same type.
    return Objects.requireNonNull(this.appComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.arch.network.NetworkManager networkManager() {
    // Network manager fetched on each call.
    return Objects.requireNonNull(this.appComponent.networkManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.application.lifecycle.LifecycleDispatcher lifecycleDispatcher() {
    // Lifecycle dispatcher fetched each call.
    return Objects.requireNonNull(this.appComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.TimeUtil timeUtil() {
    // Time util fetched on each call.
    return Objects.requireNonNull(this.appComponent.timeUtil(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.tcp.TcpPinger tcpPinger() {
    // Separate from tcpClient() for the same TcpPinger type.
    return Objects.requireNonNull(this.appComponent.tcpPinger(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.firebase_perf.FirebasePerfService firebasePerfService() {
    // Firebase performance service fetched each call.
    return Objects.requireNonNull(this.appComponent.firebasePerfService(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.DataApi dataApi() {
    // Data API fetched on each call.
    return Objects.requireNonNull(this.appComponent.dataApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.marketplacecomponents.core.FeatureComponentContext featureComponentContext() {
    // Same type as marketplaceComponents(), through a separate method.
    return Objects.requireNonNull(this.appComponent.featureComponentContext(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.store.SubAccountSyncStore getSubAccountSyncStore() {
    // Sub-account sync store fetched each call.
    return Objects.requireNonNull(this.appComponent.getSubAccountSyncStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.BadgeCountStore getBadgeCountStore() {
    // Badge count store fetched on each call.
    return Objects.requireNonNull(this.appComponent.getBadgeCountStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.shake.ShakeComponent getShakeModule() {
    // Separate from getShakeDetector(), which ShakeProvider wraps.
    return Objects.requireNonNull(this.appComponent.getShakeModule(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore getConversationInfoStore() {
    // Returns ConversationInfoStore; getConversationInfoStore2() returns the other type.
    return Objects.requireNonNull(this.appComponent.getConversationInfoStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.ConfigStore getConfigStore() {
    // Config store fetched each call.
    return Objects.requireNonNull(this.appComponent.getConfigStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.PushMessageToFetchStore getPushMessageToFetchStore() {
    // Separate from pushMessageToFetchStore() for the same type.
    return Objects.requireNonNull(this.appComponent.getPushMessageToFetchStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.MediaProcessor getMediaProcessor() {
    // Media processor fetched on each call.
    return Objects.requireNonNull(this.appComponent.getMediaProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.ShopeeVideoRedDotInteractor getShopeeVideoRedDotInteractor() {
    return Objects.requireNonNull(this.appComponent.getShopeeVideoRedDotInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.tracking.TrackingHelper getTrackingHelper() {
    // The same method TrackingProvider wraps for ReactManagerFactory.
    return Objects.requireNonNull(this.appComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.chat.UploadAndSendVideoMessageInteractor getUploadAndSendVideoMessageInteractor() {
    // Video message upload interactor fetched each call.
    return Objects.requireNonNull(this.appComponent.getUploadAndSendVideoMessageInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.store.PendingMessageStore getPendingMessageStore() {
    // Pending message store fetched on each call.
    return Objects.requireNonNull(this.appComponent.getPendingMessageStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.NotificationSoundStore getNotificationSoundStore() {
    // Notification sound store fetched each call.
    return Objects.requireNonNull(this.appComponent.getNotificationSoundStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.store.ChatMessageRouter getChatMessageRouter() {
    // Chat message router fetched on each call.
    return Objects.requireNonNull(this.appComponent.getChatMessageRouter(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.CleanTemporaryFilesInteractor getCleanTemporaryFilesInteractor() {
    // Temporary-file cleanup interactor fetched each call.
    return Objects.requireNonNull(this.appComponent.getCleanTemporaryFilesInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.jobdispatcher.DataPointJobConfigStore getDataPointJobConfigStore() {
    // Separate from dataPointJobConfigStore() for the same type.
    return Objects.requireNonNull(this.appComponent.getDataPointJobConfigStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.webview.WebViewCertPinner getWebViewCertPinner() {
    // WebView cert pinner fetched on each call.
    return Objects.requireNonNull(this.appComponent.getWebViewCertPinner(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.EmailNotificationStore getEmailNotificationStore() {
    // Email notification store fetched each call.
    return Objects.requireNonNull(this.appComponent.getEmailNotificationStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void injectSAToAgentSendChatJob(com.dalveren.app.ui.subaccount.jobs.SAToAgentSendChatJob job) {
    // Forwarded whole to the component's injector.
    this.appComponent.injectSAToAgentSendChatJob(job);
  }

  @Override
  public com.dalveren.app.domain.interactor.chat.helper.ChatBadgeCountProvider getChatBadgeCountProvider() {
    // Chat badge count provider fetched on each call.
    return Objects.requireNonNull(this.appComponent.getChatBadgeCountProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.NotificationApi getNotificationApi() {
    // Separate from notificationApi() for the same type.
    return Objects.requireNonNull(this.appComponent.getNotificationApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.IdListStore getIdListStore() {
    // IdListStore fetched each call; getIdListStore2() returns the other store type.
    return Objects.requireNonNull(this.appComponent.getIdListStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.IdListCacheStore getIdListCacheStore() {
    // Id list cache store fetched on each call.
    return Objects.requireNonNull(this.appComponent.getIdListCacheStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.ChatBadgeStore getChatBadgeStore() {
    // Separate from chatBadgeStore() for the same type.
    return Objects.requireNonNull(this.appComponent.getChatBadgeStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.ABTestManager getABTestManager() {
    // AB test manager fetched each call.
    return Objects.requireNonNull(this.appComponent.getABTestManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.tracking.TrackingManager getTrackingManager() {
    // Separate from getTracker() for the same TrackingManager type.
    return Objects.requireNonNull(this.appComponent.getTrackingManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.bizchat.BizChatParticipantStore getBizChatParticipantStore() {
    // BizChat participant store fetched on each call.
    return Objects.requireNonNull(this.appComponent.getBizChatParticipantStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.FeatureApi getFeatureApi() {
    // Same type as getFeatureApiClient(), through a separate method.
    return Objects.requireNonNull(this.appComponent.getFeatureApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.OfferInCartStore getOfferInCartStore() {
    // Offer-in-cart store fetched each call.
    return Objects.requireNonNull(this.appComponent.getOfferInCartStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.socialaccount.SocialAccountAddon getSocialAccountModule() {
    // The method that socialAccountAddon() and getSocialAccount() also call.
    return Objects.requireNonNull(this.appComponent.getSocialAccountModule(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.ActionUnreadStore getActionUnreadStore() {
    // Action unread store fetched on each call.
    return Objects.requireNonNull(this.appComponent.getActionUnreadStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.screenshot.ScreenshotProvider getScreenshotProvider() {
    // The return type is written in full because the simple name ScreenshotProvider means the
    // nested adapter class here.
    return Objects.requireNonNull(this.appComponent.getScreenshotProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.LocalSettingsStore getLocalSettingsStore() {
    // Local settings store fetched each call.
    return Objects.requireNonNull(this.appComponent.getLocalSettingsStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.FeatureApi getFeatureApiClient() {
    // Same FeatureApi type as getFeatureApi(), through a separate method.
    return Objects.requireNonNull(this.appComponent.getFeatureApiClient(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void injectSendBizChatRetryJob(com.dalveren.app.util.jobs.SendBizChatRetryJob job) {
    // Forwarded whole to the component's injector.
    this.appComponent.injectSendBizChatRetryJob(job);
  }

  @Override
  public com.dalveren.app.data.store.ChatSettingsStore getChatSettingsStore() {
    // Chat settings store fetched on each call.
    return Objects.requireNonNull(this.appComponent.getChatSettingsStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.GetCartCountInteractor getCartCountInteractor() {
    // Cart count interactor fetched each call.
    return Objects.requireNonNull(this.appComponent.getCartCountInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.imagepicker.ImagePickerConfig getImagePickerModule() {
    // Separate from getImagePickerConfig(), which ImagePickerProvider wraps.
    return Objects.requireNonNull(this.appComponent.getImagePickerModule(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.chat.PushMessageFetcher getPushMessageFetcher() {
    // A third PushMessageFetcher source, beside chatSyncInteractor() and getChatInteractor().
    return Objects.requireNonNull(this.appComponent.getPushMessageFetcher(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.FeatureToggleManager getFeatureToggleManager() {
    // The method featureToggleManager() and FeatureToggleManagerProvider also call.
    return Objects.requireNonNull(this.appComponent.getFeatureToggleManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.ShippingApi getShippingApi() {
    // Shipping API fetched on each call.
    return Objects.requireNonNull(this.appComponent.getShippingApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.store.SubAccountPrefStore getSubAccountPrefStore() {
    // Sub-account pref store fetched each call.
    return Objects.requireNonNull(this.appComponent.getSubAccountPrefStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.domain.chatroom.MarkMessageAsProcessFailedInteractor getMarkMessageAsProcessFailedInteractor() {
    // Mark-as-process-failed interactor fetched on each call.
    return Objects.requireNonNull(this.appComponent.getMarkMessageAsProcessFailedInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.PdpaApi getPdpaApi() {
    // Consent API fetched each call.
    return Objects.requireNonNull(this.appComponent.getPdpaApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.follow.following.FollowingManager getFollowingManager() {
    // Following manager fetched on each call.
    return Objects.requireNonNull(this.appComponent.getFollowingManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.databridge.DataBridgeDependencies getDataBridgeDependencies() {
    // Data bridge dependencies fetched each call.
    return Objects.requireNonNull(this.appComponent.getDataBridgeDependencies(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.DraftStore getDraftStore() {
    // injectChatSendJob builds its own DraftStore instead of calling this.
    return Objects.requireNonNull(this.appComponent.getDraftStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.social.twitter.TwitterAuthManager getTwitterAuthManager() {
    return Objects.requireNonNull(this.appComponent.getTwitterAuthManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.UserCacheStore getUserCacheStore() {
    // User cache store fetched on each call.
    return Objects.requireNonNull(this.appComponent.getUserCacheStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.request.login.util.LoginRequestSender getLoginUtil() {
    // Returns LoginRequestSender, the same type as getLoginRequestSender().
    return Objects.requireNonNull(this.appComponent.getLoginUtil(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.BlackListStore getBlackListStore() {
    // Blacklist store fetched each call.
    return Objects.requireNonNull(this.appComponent.getBlackListStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.plugins.accountfacade.AccountFacadeHandler getAccountFacadeHandler() {
    // Account facade handler fetched on each call.
    return Objects.requireNonNull(this.appComponent.getAccountFacadeHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.chat.MarkVideoAsFailedInteractor getMarkVideoAsFailedInteractor() {
    // Mark-video-as-failed interactor fetched each call.
    return Objects.requireNonNull(this.appComponent.getMarkVideoAsFailedInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void injectSAToBuyerSendChatJob(com.dalveren.app.ui.subaccount.jobs.SAToBuyerSendChatJob job) {
    // Forwarded whole to the component's injector.
    this.appComponent.injectSAToBuyerSendChatJob(job);
  }

  @Override
  public com.dalveren.friendcommon.external.module.baseinterface.ShopeeContactStore2 getShopeeContactStore() {
    return Objects.requireNonNull(this.appComponent.getShopeeContactStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.SessionUserMap getSessionUserMap() {
    // Session user map fetched on each call.
    return Objects.requireNonNull(this.appComponent.getSessionUserMap(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.manager.ChatBadgeResyncManager getChatBadgeResyncManager() {
    // Same type as chatManager(), through a separate method.
    return Objects.requireNonNull(this.appComponent.getChatBadgeResyncManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.AccountRequestAdapter getAccountRequestAdapter() {
    // Account request adapter fetched each call.
    return Objects.requireNonNull(this.appComponent.getAccountRequestAdapter(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor getChatBadgeUpdateInteractor() {
    // Chat badge update interactor fetched on each call.
    return Objects.requireNonNull(this.appComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.tracking.LoginEventTracker getLoginEventTracker() {
    // Login event tracker fetched each call.
    return Objects.requireNonNull(this.appComponent.getLoginEventTracker(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.ProfileApi getProfileApi() {
    // Profile API fetched on each call.
    return Objects.requireNonNull(this.appComponent.getProfileApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.ProductUploadStore getProductUploadStore() {
    // Product upload store fetched each call.
    return Objects.requireNonNull(this.appComponent.getProductUploadStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.ShopDetailStore getShopDetailStore() {
    // Shop detail store fetched on each call.
    return Objects.requireNonNull(this.appComponent.getShopDetailStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.noti.ActionGetIdListInteractor getActionGetIdListInteractor() {
    // Action id list interactor fetched each call.
    return Objects.requireNonNull(this.appComponent.getActionGetIdListInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void injectChatSyncJob(com.dalveren.app.util.jobs.ChatSyncJob job) {
    // Forwarded whole to the component's injector.
    this.appComponent.injectChatSyncJob(job);
  }

  @Override
  public com.dalveren.app.ui.subaccount.domain.chatroom.UploadAndSendVideoChatInteractor getUploadAndSendVideoChatInteractor() {
    // Video chat upload interactor fetched on each call.
    return Objects.requireNonNull(this.appComponent.getUploadAndSendVideoChatInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.CustomerCountStore getCustomerCountStore() {
    // Customer count store fetched each call.
    return Objects.requireNonNull(this.appComponent.getCustomerCountStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.AccountApi getAccountApi() {
    // Separate from accountApi() for the same type.
    return Objects.requireNonNull(this.appComponent.getAccountApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.manager.LivestreamStatusResyncManager getLivestreamStatusResyncManager() {
    // Livestream status resync manager fetched on each call.
    return Objects.requireNonNull(this.appComponent.getLivestreamStatusResyncManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.noti.GetActivityListInteractor getActivityListInteractor() {
    // Activity list interactor fetched each call.
    return Objects.requireNonNull(this.appComponent.getActivityListInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.PersonalizedPrefillStore getPersonalizedPrefillStore() {
    // Personalized prefill store fetched on each call.
    return Objects.requireNonNull(this.appComponent.getPersonalizedPrefillStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.sdk.modules.chat.internal.ChatEventDispatcher getChatEventDispatcher() {
    // Chat event dispatcher fetched each call.
    return Objects.requireNonNull(this.appComponent.getChatEventDispatcher(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.friends.FriendsManager getFriendsUtil() {
    // The method friendsManager() also calls.
    return Objects.requireNonNull(this.appComponent.getFriendsUtil(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.FeatureToggleHolderV1 getFeatureToggleHolder() {
    // Feature toggle holder fetched on each call.
    return Objects.requireNonNull(this.appComponent.getFeatureToggleHolder(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.MessageChainStore getMessageChainStore() {
    // Message chain store fetched each call.
    return Objects.requireNonNull(this.appComponent.getMessageChainStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.friends.UpdateFriendsInteractor getUpdateFriendsInteractor() {
    // Update-friends interactor fetched on each call.
    return Objects.requireNonNull(this.appComponent.getUpdateFriendsInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.ShopApi getShopApi() {
    // Separate from shopApi() for the same type.
    return Objects.requireNonNull(this.appComponent.getShopApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void injectSendBizChatJob(com.dalveren.app.util.jobs.SendBizChatJob job) {
    // Forwarded whole to the component's injector.
    this.appComponent.injectSendBizChatJob(job);
  }

  @Override
  public com.dalveren.app.ui.subaccount.domain.chatroom.UploadAndSendImageChatInteractor getUploadAndSendImageChatInteractor() {
    // Same type as getChatRoomImageInteractor(), through a separate method.
    return Objects.requireNonNull(this.appComponent.getUploadAndSendImageChatInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.GetFriendInfoInteractor getFriendInfoInteractor() {
    // Friend info interactor fetched each call.
    return Objects.requireNonNull(this.appComponent.getFriendInfoInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.product.ProductUploader getProductUploader() {
    // Product uploader fetched on each call.
    return Objects.requireNonNull(this.appComponent.getProductUploader(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore2 getConversationInfoStore2() {
    // Returns ConversationInfoStore2, a different type from getConversationInfoStore().
    return Objects.requireNonNull(this.appComponent.getConversationInfoStore2(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.tracklog.TrackLogObserver getTrackLogObserver() {
    // Track log observer fetched each call.
    return Objects.requireNonNull(this.appComponent.getTrackLogObserver(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.chat.UploadAndSendImageMessageInteractor getUploadAndSendImageMessageInteractor() {
    // Same type as resendMessageInteractor(), through a separate method.
    return Objects.requireNonNull(this.appComponent.getUploadAndSendImageMessageInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.plugins.accountfacade.request.AccountRequests accountRequests() {
    // Account requests fetched on each call.
    return Objects.requireNonNull(this.appComponent.accountRequests(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.subaccount.data.network.processors.MessageSyncProcessor subAccountUnsortedChatMessageProcessor() {
    // Returns MessageSyncProcessor despite the unsorted-message name.
    return Objects.requireNonNull(this.appComponent.subAccountUnsortedChatMessageProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.application.SessionTracker sessionTracker() {
    // Session tracker fetched each call.
    return Objects.requireNonNull(this.appComponent.sessionTracker(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.InAppStateStore getInAppStateStore() {
    // In-app state store fetched on each call.
    return Objects.requireNonNull(this.appComponent.getInAppStateStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.ImageSearchStore getImageSearchStore() {
    // Image search store fetched each call.
    return Objects.requireNonNull(this.appComponent.getImageSearchStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.tracklog.TrackLogHistoryStore getTrackLogHistoryStore() {
    // Track log history store fetched on each call.
    return Objects.requireNonNull(this.appComponent.getTrackLogHistoryStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.datastore.DataStore getMigrationSource() {
    // Returns util.datastore.DataStore, the same type as appDataStore(), through its own method.
    return Objects.requireNonNull(this.appComponent.getMigrationSource(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void injectSendMessageJob(com.dalveren.app.util.jobs.SendMessageJob job) {
    // Forwarded whole to the component's injector.
    this.appComponent.injectSendMessageJob(job);
  }

  @Override
  public com.dalveren.app.domain.data.order.OrderHelper getOrderHelper() {
    // Order helper fetched each call.
    return Objects.requireNonNull(this.appComponent.getOrderHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.LogUploadApi logUploadApi() {
    // Log upload API fetched on each call.
    return Objects.requireNonNull(this.appComponent.logUploadApi(), "Cannot return null from a non-@Nullable component method");
  }
  // END delegated UserComponent methods
}
