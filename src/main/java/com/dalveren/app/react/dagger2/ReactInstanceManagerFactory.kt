/*
 * Builds the React Native runtime for the app. It is a Provider whose get() resolves dozens of
 * injected native-module dependencies, wraps each in its React package, and assembles a
 * ReactInstanceManager that runs Hermes through a custom bundle loader with developer support off.
 * Control moves from the constructor's Provider fields, through eager get() calls, into one
 * builder chain and then into post-build wiring. The method also writes process-wide static hooks:
 * the view-shot file path function and two PixelDensity fields. Every call therefore replaces what
 * earlier calls set. One addon package is added only when feature toggles or a stored boolean
 * allow it, and its dependency is resolved lazily so it is not created otherwise.
 */
package com.dalveren.app.react.dagger2

import com.BV.LinearGradient.LinearGradientPackage
import com.airbnb.android.react.lottie.LottiePackage
import com.devfd.RNGeocoder.RNGeocoderPackage
import com.dieam.reactnativepushnotification.ReactNativePushNotificationPackage
import com.facebook.hermes.reactexecutor.HermesExecutorFactory
import com.facebook.react.ReactInstanceManager
import com.facebook.react.common.LifecycleState
import com.facebook.react.shell.MainReactPackage
import com.ixtefen.library.reactshadow.ReactShadowPackage
import com.ixtefen.reactpush.PixelDensity
import com.ixtefen.reactpush.util.Logger2
import com.ixtefen.reactpush.util.SyncEvents
import com.ixtefen.reactpush.v1.load.BundleLoader
import com.ixtefen.rnrecyclerview.library.ReactRecyclerViewPackage
import com.horcrux.svg.SvgPackage
import com.reactnativecommunity.cameraroll.CameraRollPackage
import com.reactnativecommunity.netinfo.NetInfoPackage
import com.reactnativecommunity.picker.RNCPickerPackage
import com.reactnativecommunity.viewpager.RNCViewPagerPackage
import com.reactnativecommunity.webview.RNCWebViewPackage
import com.dalveren.addon.actionsheet.ActionSheetConfig
import com.dalveren.addon.actionsheet.ActionSheetPackage
import com.dalveren.addon.application.ApplicationModule2
import com.dalveren.addon.application.ApplicationPackage
import com.dalveren.addon.asyncstorage.AsyncStorageAddon
import com.dalveren.addon.asyncstorage.AsyncStoragePackage
import com.dalveren.addon.authentication.AuthenticationModule
import com.dalveren.addon.authentication.AuthenticationPackage
import com.dalveren.addon.biometricauth.BiometricAuthModule
import com.dalveren.addon.biometricauth.BiometricAuthPackage
import com.dalveren.addon.bitracker.BiTrackerModule
import com.dalveren.addon.bitracker.BiTrackerPackage
import com.dalveren.addon.clipboard.ClipboardModule
import com.dalveren.addon.clipboard.ClipboardPackage
import com.dalveren.addon.coinanimation.CoinAnimationBase
import com.dalveren.addon.coinanimation.CoinAnimationPackage
import com.dalveren.addon.contactpicker.ContactPickerModule2
import com.dalveren.addon.contactpicker.ContactPickerPackage
import com.dalveren.addon.customeventfeatures.CustomEventFeaturesFactory
import com.dalveren.addon.customeventfeatures.CustomEventFeaturesPackage
import com.dalveren.addon.databridge.DataBridgeFactory
import com.dalveren.addon.databridge.DataBridgePackage
import com.dalveren.addon.datapoint.DataPointModule
import com.dalveren.addon.datapoint.DataPointPackage
import com.dalveren.addon.datastore.DataStoreComponent
import com.dalveren.addon.datastore.DataStorePackage
import com.dalveren.addon.digitalsignature.DigitalSignatureComponent
import com.dalveren.addon.digitalsignature.DigitalSignaturePackage
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesPackage
import com.dalveren.addon.file.BaseFileHandler
import com.dalveren.addon.file.FilePackage
import com.dalveren.addon.filedownloader.FileDownloaderModule
import com.dalveren.addon.filedownloader.FileDownloaderPackage
import com.dalveren.addon.fileloader.FileLoaderConfig
import com.dalveren.addon.fileloader.FileLoaderPackage
import com.dalveren.addon.filepicker.FilePickerBase
import com.dalveren.addon.filepicker.FilePickerPackage
import com.dalveren.addon.filepreview.FilePreviewPackage
import com.dalveren.addon.firebase_perf.FirebasePerfModule
import com.dalveren.addon.firebase_perf.FirebasePerfPackage
import com.dalveren.addon.firebaseid.FirebaseIdModule
import com.dalveren.addon.firebaseid.FirebaseIdPackage
import com.dalveren.addon.firebasetracker.FirebaseTrackerModule
import com.dalveren.addon.firebasetracker.FirebaseTrackerPackage
import com.dalveren.addon.imagepicker.ImagePickerConfig
import com.dalveren.addon.imagepicker.ImagePickerPackage
import com.dalveren.addon.inappupdate.InAppUpdateDependencies
import com.dalveren.addon.inappupdate.InAppUpdatePackage
import com.dalveren.addon.installedchecker.InstalledCheckerConfig
import com.dalveren.addon.installedchecker.InstalledCheckerPackage
import com.dalveren.addon.layoutinspector.LayoutInspectorConfig
import com.dalveren.addon.layoutinspector.LayoutInspectorPackage
import com.dalveren.addon.location.LocationConfig
import com.dalveren.addon.location.LocationPackage
import com.dalveren.addon.logger.LoggerConfig
import com.dalveren.addon.logger.LoggerReactPackage
import com.dalveren.addon.mediabrowser.MediaBrowserModule
import com.dalveren.addon.mediabrowser.MediaBrowserPackage
import com.dalveren.addon.modeldownloader.ModelDownloaderModule2
import com.dalveren.addon.modeldownloader.ModelDownloaderPackage
import com.dalveren.addon.networkinfo.NetworkInfoConfig
import com.dalveren.addon.networkinfo.NetworkInfoPackage
import com.dalveren.addon.notify.bridge.NotifyConfig
import com.dalveren.addon.notify.bridge.NotifyPackage
import com.dalveren.addon.permissions.PermissionsConfig
import com.dalveren.addon.permissions.PermissionsPackage
import com.dalveren.addon.phonenumber.PhoneNumberAddon
import com.dalveren.addon.phonenumber.PhoneNumberPackage
import com.dalveren.addon.printer.PrinterConfig
import com.dalveren.addon.printer.PrinterPackage
import com.dalveren.addon.progress.ProgressModule
import com.dalveren.addon.progress.ProgressPackage
import com.dalveren.addon.screen.DeviceScreenPackage
import com.dalveren.addon.screen.DeviceScreenPackageDeps
import com.dalveren.addon.screenshot.ScreenshotModule
import com.dalveren.addon.screenshot.ScreenshotPackage
import com.dalveren.addon.shake.ShakeComponent
import com.dalveren.addon.shake.ShakePackage
import com.dalveren.addon.share.ShareHelper
import com.dalveren.addon.share.ShareReactPackage
import com.dalveren.addon.statusbar.StatusBarModule
import com.dalveren.addon.statusbar.StatusBarPackage
import com.dalveren.addon.toast.ToastModule
import com.dalveren.addon.toast.ToastPackage
import com.dalveren.addon.zenbedex.ZenbedexPackage
import com.dalveren.addon.zenbedex.ZenbedexProviderHolder
import com.dalveren.addon.userinfo.UserInfoModule
import com.dalveren.addon.userinfo.UserInfoPackage
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.DataStore
import com.dalveren.app.plugin.FeatureProviderRegistry
import com.dalveren.app.react.ReactComponents
import com.dalveren.app.react.ReactExceptionHandler
import com.dalveren.app.react.config.ReactConfig
import com.dalveren.app.ui.auth.PreAuthenticatedRequestHandler
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.marketplacecomponents.core.FeatureComponentContext
import com.dalveren.marketplacecomponents.react.FeatureComponentPackage
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.wix.reactnativekeyboardinput.KeyboardInputPackage
import dagger.internal.DoubleCheck
import fr.greweb.reactnativeviewshot.RNViewShotModule
import fr.greweb.reactnativeviewshot.RNViewShotPackage
import iyegoroff.RNTextGradient.RNTextGradientPackage
import java.util.Objects
import javax.inject.Provider

/**
 * Holds one Provider per dependency the manager needs, plus the component held directly. The
 * fields are only read inside get(), so nothing is resolved at construction time. Because it
 * implements Provider<Any>, callers receive the manager typed as Any and must cast it to
 * ReactInstanceManager themselves.
 */
class ReactInstanceManagerFactory (val component: ReactHolder,
                                   val reactConfig: Provider<ReactConfig>,
                                   val reactHost: Provider<ReactExceptionHandler>,
                                   val reactHelper: Provider<ReactComponents>,
                                   val flagManager: Provider<FeatureToggleManager>,
                                   val bundleUpdateUtil: Provider<Logger2>,
                                   val bundleLoader: Provider<BundleLoader>,
                                   val firebaseIdAddon: Provider<FirebaseIdModule>,
                                   val screenAddon: Provider<DeviceScreenPackageDeps>,
                                   val toastAddon: Provider<ToastModule>,
                                   val loggerAddon: Provider<LoggerConfig>,
                                   val permissionsAddon: Provider<PermissionsConfig>,
                                   val layoutInspectorAddon: Provider<LayoutInspectorConfig>,
                                   val coinAnimationAddon: Provider<CoinAnimationBase>,
                                   val fileDownloaderAddon: Provider<FileDownloaderModule>,
                                   val dataStoreAddon: Provider<DataStoreComponent>,
                                   val fileAddon: Provider<BaseFileHandler>,
                                   val filePickerAddon: Provider<FilePickerBase>,
                                   val notifyBridgeAddon: Provider<NotifyConfig>,
                                   val statusBarAddon: Provider<StatusBarModule>,
                                   val userInfoAddon: Provider<UserInfoModule>,
                                   val clipboardAddon: Provider<ClipboardModule>,
                                   val appConfig: Provider<DataStore>,
                                   val biTrackerAddon: Provider<BiTrackerModule>,
                                   val biometricAuthAddon: Provider<BiometricAuthModule>,
                                   val digitalSignatureAddon: Provider<DigitalSignatureComponent>,
                                   val customEventFeaturesAddon: Provider<CustomEventFeaturesFactory>,
                                   val inAppUpdateAddon: Provider<InAppUpdateDependencies>,
                                   val fileLoaderAddon: Provider<FileLoaderConfig>,
                                   val locationAddon: Provider<LocationConfig>,
                                   val dataPointAddon: Provider<DataPointModule>,
                                   val firebasePerfAddon: Provider<FirebasePerfModule>,
                                   val bundleDownloadUtil: Provider<SyncEvents>,
                                   val modelDownloaderAddon: Provider<ModelDownloaderModule2>,
                                   val screenshotAddon: Provider<ScreenshotModule>,
                                   val applicationAddon: Provider<ApplicationModule2>,
                                   val networkInfoAddon: Provider<NetworkInfoConfig>,
                                   val actionSheetAddon: Provider<ActionSheetConfig>,
                                   val imagePickerAddon: Provider<ImagePickerConfig>,
                                   val printerAddon: Provider<PrinterConfig>,
                                   val installedCheckerAddon: Provider<InstalledCheckerConfig>,
                                   val mediaBrowserAddon: Provider<MediaBrowserModule>,
                                   val shareAddon: Provider<ShareHelper>,
                                   val contactPickerAddon: Provider<ContactPickerModule2>,
                                   val dataBridgeAddon: Provider<DataBridgeFactory>,
                                   val phoneNumberAddon: Provider<PhoneNumberAddon>,
                                   val firebaseTrackerAddon: Provider<FirebaseTrackerModule>,
                                   val shakeAddon: Provider<ShakeComponent>,
                                   val progressAddon: Provider<ProgressModule>,
                                   val zenbedexAddon: Provider<ZenbedexProviderHolder>,
                                   val asyncStorageAddon: Provider<AsyncStorageAddon>,
                                   val marketplaceComponents: Provider<FeatureComponentContext>,
                                   val appDataStore: Provider<com.dalveren.app.util.datastore.DataStore>) : Provider<Any> {

    // Builds and returns a new ReactInstanceManager on every call, and nothing here caches the
    // result. The steps run in a fixed order: resolve dependencies, null-check two of them, set
    // the view-shot hook, create the authentication module, build the manager with its packages,
    // and then link the bundle loader and the PixelDensity hooks to the finished manager.
    // Exceptions from a Provider or the builder escape this method, and the view-shot hook stays
    // set if the build fails after it.
    override fun get(): Any {
        // The component is taken as a plain value rather than through a Provider, and below it is
        // only passed to a null check.
        val _component = component
        // This config is resolved so the null check below runs against the provided value. It is
        // not handed to the builder.
        val _reactConfig = reactConfig.get()

        // This value is the ReactExceptionHandler later given to setJSExceptionHandler, so
        // JavaScript exceptions raised in the new instance are routed to it.
        val _reactHost = reactHost.get()
        // Passed to the builder directly as a package, third in order after the main package and
        // the community async storage package.
        val _reactHelper = reactHelper.get()
        // Read only in the async storage condition at the end of the builder chain.
        val _flagManager = flagManager.get()
        // This Logger2 is not given to any package. After the build it becomes
        // PixelDensity.errorLogger.
        val _bundleUpdateUtil = bundleUpdateUtil.get()
        // The same BundleLoader object has two roles. It is passed to setJSBundleLoader, and after
        // build() it receives the manager reference and is registered as an instance event
        // listener.
        val _bundleLoader = bundleLoader.get()

        // From here down, each addon dependency is resolved eagerly with get() on every call. Each
        // Provider's own scoping therefore decides whether a new object is made for each manager.
        // Each resolved value is then passed to the constructor of its matching package in the
        // builder.
        val _firebaseIdAddon = firebaseIdAddon.get()
        val _screenAddon = screenAddon.get()
        val _toastAddon = toastAddon.get()

        val _loggerAddon = loggerAddon.get()
        val _permissionsAddon = permissionsAddon.get()
        val _layoutInspectorAddon = layoutInspectorAddon.get()
        val _coinAnimationAddon = coinAnimationAddon.get()

        val _fileDownloaderAddon = fileDownloaderAddon.get()
        val _dataStoreAddon = dataStoreAddon.get()
        val _fileAddon = fileAddon.get()

        val _filePickerAddon = filePickerAddon.get()
        val _notifyBridgeAddon = notifyBridgeAddon.get()
        val _statusBarAddon = statusBarAddon.get()

        val _userInfoAddon = userInfoAddon.get()
        val _clipboardAddon = clipboardAddon.get()
        // appConfig yields the app DataStore whose userInfo feeds the authentication handler. It
        // is a different type from appDataStore below, which holds the stored async storage
        // switch.
        val _config = appConfig.get()
        val _biTrackerAddon = biTrackerAddon.get()
        val _biometricAuthAddon = biometricAuthAddon.get()
        val _digitalSignatureAddon = digitalSignatureAddon.get()

        val _customEventFeaturesAddon = customEventFeaturesAddon.get()
        val _inAppUpdateAddon = inAppUpdateAddon.get()
        val _fileLoaderAddon = fileLoaderAddon.get()
        val _locationAddon = locationAddon.get()

        val _dataPointAddon = dataPointAddon.get()
        val _firebasePerfAddon = firebasePerfAddon.get()

        // Like the Logger2 above, this SyncEvents goes into PixelDensity after the build, as
        // eventTracker, not into a package.
        val _bundleDownloadUtil = bundleDownloadUtil.get()

        val _modelDownloaderAddon = modelDownloaderAddon.get()
        val _screenshotAddon = screenshotAddon.get()
        val _applicationAddon = applicationAddon.get()
        val _networkInfoAddon = networkInfoAddon.get()
        val _actionSheetAddon = actionSheetAddon.get()

        val _imagePickerAddon = imagePickerAddon.get()
        val _printerAddon = printerAddon.get()
        val _installedCheckerAddon = installedCheckerAddon.get()
        val _mediaBrowserAddon = mediaBrowserAddon.get()

        val _shareAddon = shareAddon.get()
        val _contactPickerAddon = contactPickerAddon.get()
        val _dataBridgeAddon = dataBridgeAddon.get()
        val _phoneNumberAddon = phoneNumberAddon.get()

        val _firebaseTrackerAddon = firebaseTrackerAddon.get()
        val _shakeAddon = shakeAddon.get()
        val _progressAddon = progressAddon.get()
        val _zenbedexAddon = zenbedexAddon.get()
        // Unlike the other addons, this one is wrapped with DoubleCheck.lazy, so the
        // AsyncStorageAddon is created only if the toggle condition calls get(). When the
        // condition is false, it is never constructed. DoubleCheck also makes repeated get() calls
        // on the wrapper return one instance.
        val _asyncStorageAddon = DoubleCheck.lazy(asyncStorageAddon)

        // The FeatureComponentContext Provider itself, not a resolved value, is handed to
        // FeatureComponentPackage, which decides when to resolve it.
        val _marketplaceComponents = marketplaceComponents
        // Supplies mDataStore, whose rn_asyncStorageModule boolean defaults to false when unset
        // and can turn the async storage addon on by itself.
        val _appDataStore = appDataStore.get()

        // Throws NullPointerException before the view-shot hook is set or any package is built, so
        // a null component or config stops the build early.
        Objects.requireNonNull(_component)
        Objects.requireNonNull(_reactConfig)

        // Writes a static field on the view-shot module, so the path function is process-wide and
        // is reassigned on every get(). It is set before RNViewShotPackage is added to the
        // builder.
        RNViewShotModule.customFilePathFunc = ReactSnapshotFileFetcher

        // The user info is read once when get() runs and passed to the pre-authenticated request
        // handler. The authentication module is created here from that handler rather than
        // injected.
        val mappAuthenticationConfig: UserInfo = _config.userInfo
        val _reactAuthenticationModule = AuthenticationModule(PreAuthenticatedRequestHandler(mappAuthenticationConfig))

        // Packages are added in the listed order: core and third-party packages first, then app
        // addon packages each wrapped around its resolved dependency, then packages from
        // FeatureProviderRegistry, and last, if the condition holds, the addon async storage
        // package. The community async storage and clipboard packages sit alongside same-named app
        // addon packages, told apart by qualified or imported names. The application singleton is
        // also passed to KeyboardInputPackage, and the file preview addon comes from its appBridge
        // rather than an injected Provider.
        return ReactInstanceManager.builder()
                .setApplication(ShopeeApplication.get())
                .addPackage(MainReactPackage())
                .addPackage(com.reactnativecommunity.asyncstorage.AsyncStoragePackage())
                .addPackage(_reactHelper)
                .addPackage(ReactShadowPackage())
                .addPackage(ReactRecyclerViewPackage())
                .addPackage(RNGeocoderPackage())
                .addPackage(com.airbnb.android.react.maps.MapsPackage())
                .addPackage(SvgPackage())
                .addPackage(ReactNativePushNotificationPackage())
                .addPackage(com.calendarevents.RNCalendarEventsPackage())
                .addPackage(LinearGradientPackage())
                .addPackage(RNTextGradientPackage())
                .addPackage(LottiePackage())
                .addPackage(RNViewShotPackage())
                .addPackage(NetInfoPackage())
                .addPackage(RNCWebViewPackage())
                .addPackage(RNCViewPagerPackage())
                .addPackage(com.reactnativecommunity.clipboard.ClipboardPackage())
                .addPackage(CameraRollPackage())
                .addPackage(RNCPickerPackage())
                .addPackage(KeyboardInputPackage(ShopeeApplication.get()))
                .addPackage(FeatureComponentPackage(_marketplaceComponents))
                .addPackage(LoggerReactPackage(_loggerAddon))
                .addPackage(FirebaseIdPackage(_firebaseIdAddon))
                .addPackage(DeviceScreenPackage(_screenAddon))
                .addPackage(ToastPackage(_toastAddon))
                .addPackage(PermissionsPackage(_permissionsAddon))
                .addPackage(LayoutInspectorPackage(_layoutInspectorAddon))
                .addPackage(CoinAnimationPackage(_coinAnimationAddon))
                .addPackage(FileDownloaderPackage(_fileDownloaderAddon))
                .addPackage(DataStorePackage(_dataStoreAddon))
                .addPackage(FilePackage(_fileAddon))
                .addPackage(FilePickerPackage(_filePickerAddon))
                .addPackage(FilePreviewPackage(ShopeeApplication.get().appBridge.filePreviewAddon()))
                .addPackage(NotifyPackage(_notifyBridgeAddon))
                .addPackage(StatusBarPackage(_statusBarAddon))
                .addPackage(UserInfoPackage())
                .addPackage(ClipboardPackage(_clipboardAddon))
                .addPackage(AuthenticationPackage(_reactAuthenticationModule))
                .addPackage(BiTrackerPackage(_biTrackerAddon))
                .addPackage(BiometricAuthPackage(_biometricAuthAddon))
                .addPackage(DigitalSignaturePackage(_digitalSignatureAddon))
                .addPackage(DynamicFeaturesPackage())
                .addPackage(CustomEventFeaturesPackage(_customEventFeaturesAddon))
                .addPackage(InAppUpdatePackage(_inAppUpdateAddon))
                .addPackage(FileLoaderPackage(_fileLoaderAddon))
                .addPackage(LocationPackage(_locationAddon))
                .addPackage(DataPointPackage(_dataPointAddon))
                .addPackage(FirebasePerfPackage(_firebasePerfAddon))
                .addPackage(ModelDownloaderPackage(_modelDownloaderAddon))
                .addPackage(ScreenshotPackage(_screenshotAddon))
                .addPackage(ActionSheetPackage(_actionSheetAddon))
                .addPackage(ApplicationPackage(_applicationAddon))
                .addPackage(NetworkInfoPackage(_networkInfoAddon))
                .addPackage(ImagePickerPackage(_imagePickerAddon))
                .addPackage(PrinterPackage(_printerAddon))
                .addPackage(InstalledCheckerPackage(_installedCheckerAddon))
                .addPackage(MediaBrowserPackage(_mediaBrowserAddon))
                .addPackage(ShareReactPackage(_shareAddon))
                .addPackage(ContactPickerPackage(_contactPickerAddon))
                .addPackage(DataBridgePackage(_dataBridgeAddon))
                .addPackage(PhoneNumberPackage(_phoneNumberAddon))
                .addPackage(FirebaseTrackerPackage(_firebaseTrackerAddon))
                .addPackage(ShakePackage(_shakeAddon))
                .addPackage(ProgressPackage(_progressAddon))
                .addPackage(ZenbedexPackage(_zenbedexAddon))
                .setInitialLifecycleState(LifecycleState.BEFORE_RESUME)
                .setJSBundleLoader(_bundleLoader)
                .setJSMainModulePath("index")
                .setUseDeveloperSupport(false)
                .setJSExceptionHandler(_reactHost)
                .apply { addPackages(FeatureProviderRegistry.provideReactPackages()) }
                .setJavaScriptExecutorFactory(HermesExecutorFactory()).also {
                    // The async storage addon is registered when both toggles are on or the stored switch is set
                    if (_flagManager.isEnabledWithDefault("eceec562c1660278e321581ebf7ce7e75b5bc41e8c02e08fec1bcdbbcef31793",null) && _flagManager.isEnabledWithDefault("4fab07bed9e77580a4580cb38ce17675b82a2a69865c89b81ef2687c4152ed80",null) || _appDataStore.mDataStore.getBoolean("rn_asyncStorageModule", false)) {
                        // The condition groups as (first toggle && second toggle) || stored
                        // switch, because && binds tighter than ||. For example, with toggles true
                        // and false and the switch true, it becomes (true && false) || true, which
                        // is true, so the package is added. With both toggles true and the switch
                        // false, the package is also added. Each toggle check passes null as its
                        // default. The package goes onto the builder reference it before build()
                        // runs.
                        it.addPackage(AsyncStoragePackage(_asyncStorageAddon.get()))
                    }
                }
                .build()
                .also {
                    // This must run after build() because the manager exists only then. The bundle
                    // loader keeps a reference to the manager it loads bundles for.
                    _bundleLoader.reactInstanceManager = it
                    // Registers the loader for this manager's instance events, so it is told when
                    // the React context has been initialized.
                    it.addReactInstanceEventListener(_bundleLoader)
                }
                .also {
                    // Static assignments on PixelDensity. Each get() replaces the error logger
                    // globally with this call's Logger2, overwriting whatever an earlier call set.
                    PixelDensity.errorLogger = _bundleUpdateUtil
                    // The event tracker is replaced the same way with this call's SyncEvents. The
                    // cast to Any that follows matches the Provider<Any> return type.
                    PixelDensity.eventTracker = _bundleDownloadUtil
                } as Any
    }
}
