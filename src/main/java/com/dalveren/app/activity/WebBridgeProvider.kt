/*
 * Assembles a WebBridge from a large set of bridge modules, all built against one activity taken
 * from an ActivityHolder. get() reads the activity, resolves every injected Provider into a
 * WebBridgeDeps bundle, then fills a WebBridge.BridgeBuilder in a fixed order and wraps it in a
 * new WebBridge. The builder gets keyless plugins, modules put under string keys, modules supplied
 * at runtime by FeatureProviderRegistry, and add-on bridge groups passed to addModules. Most
 * add-on groups are built from one resolved dependency plus the activity. The companion create
 * factory takes the same arguments as the constructor and passes them straight through.
 */
package com.dalveren.app.activity

import com.dalveren.addon.actionsheet.ActionSheetConfig
import com.dalveren.addon.actionsheet.ActionSheetModule
import com.dalveren.addon.application.ApplicationModule
import com.dalveren.addon.application.ApplicationModule2
import com.dalveren.addon.authentication.AuthenticationBridge
import com.dalveren.addon.authentication.AuthenticationModule
import com.dalveren.addon.biometricauth.BiometricAuthModule
import com.dalveren.addon.bitracker.BiTrackerBridge
import com.dalveren.addon.bitracker.BiTrackerModule
import com.dalveren.addon.clipboard.ClipboardBridge
import com.dalveren.addon.clipboard.ClipboardModule
import com.dalveren.addon.coinanimation.CoinAnimationBase
import com.dalveren.addon.coinanimation.CoinAnimationBridge
import com.dalveren.addon.contactpicker.ContactPickerModule
import com.dalveren.addon.contactpicker.ContactPickerModule2
import com.dalveren.addon.databridge.DataBridgeFactory
import com.dalveren.addon.databridge.DataBridgeModule
import com.dalveren.addon.datapoint.DataPointBridge
import com.dalveren.addon.datapoint.DataPointModule
import com.dalveren.addon.datastore.DataStoreComponent
import com.dalveren.addon.datastore.DataStoreModule
import com.dalveren.addon.digitalsignature.DigitalSignatureComponent
import com.dalveren.addon.digitalsignature.DigitalSignatureModule
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesBridgeModules
import com.dalveren.addon.file.BaseFileHandler
import com.dalveren.addon.file.FileBridgeModules
import com.dalveren.addon.filedownloader.FileDownloaderBridgeModules
import com.dalveren.addon.filedownloader.FileDownloaderModule
import com.dalveren.addon.fileloader.FileLoaderBridge
import com.dalveren.addon.fileloader.FileLoaderConfig
import com.dalveren.addon.filepicker.FilePickerBase
import com.dalveren.addon.filepicker.FilePickerBridge
import com.dalveren.addon.filepreview.FilePreviewBridge
import com.dalveren.addon.filepreview.FilePreviewModule
import com.dalveren.addon.firebase_perf.FirebasePerfBridgeModules
import com.dalveren.addon.firebase_perf.FirebasePerfModule
import com.dalveren.addon.firebaseid.FirebaseIdBridgeModules
import com.dalveren.addon.firebaseid.FirebaseIdModule
import com.dalveren.addon.firebasetracker.FirebaseTrackerBridge
import com.dalveren.addon.firebasetracker.FirebaseTrackerModule
import com.dalveren.addon.imagepicker.ImagePickerConfig
import com.dalveren.addon.imagepicker.ImagePickerModule
import com.dalveren.addon.inappupdate.InAppUpdateBridge
import com.dalveren.addon.inappupdate.InAppUpdateDependencies
import com.dalveren.addon.installedchecker.InstalledCheckerConfig
import com.dalveren.addon.installedchecker.InstalledCheckerModule
import com.dalveren.addon.layoutinspector.LayoutInspectorConfig
import com.dalveren.addon.layoutinspector.LayoutInspectorModule
import com.dalveren.addon.location.LocationConfig
import com.dalveren.addon.location.LocationModule
import com.dalveren.addon.logger.LoggerConfig
import com.dalveren.addon.logger.LoggerModule
import com.dalveren.addon.mediabrowser.MediaBrowserBridge
import com.dalveren.addon.mediabrowser.MediaBrowserModule
import com.dalveren.addon.modeldownloader.ModelDownloaderModule
import com.dalveren.addon.modeldownloader.ModelDownloaderModule2
import com.dalveren.addon.networkinfo.NetworkInfoConfig
import com.dalveren.addon.networkinfo.NetworkInfoModule
import com.dalveren.addon.notify.bridge.NotifyBridgeModule
import com.dalveren.addon.notify.bridge.NotifyConfig
import com.dalveren.addon.permissions.PermissionsConfig
import com.dalveren.addon.permissions.PermissionsModule
import com.dalveren.addon.printer.PrinterConfig
import com.dalveren.addon.printer.PrinterModule
import com.dalveren.addon.progress.ProgressBridge
import com.dalveren.addon.progress.ProgressModule
import com.dalveren.addon.screen.DeviceScreenPackageDeps
import com.dalveren.addon.screen.ScreenBridge
import com.dalveren.addon.screenshot.ScreenshotBridge
import com.dalveren.addon.screenshot.ScreenshotModule
import com.dalveren.addon.shake.ShakeBridge
import com.dalveren.addon.shake.ShakeComponent
import com.dalveren.addon.share.ShareBridge
import com.dalveren.addon.share.ShareHelper
import com.dalveren.addon.statusbar.StatusBarBridge
import com.dalveren.addon.statusbar.StatusBarModule
import com.dalveren.addon.zenbedex.ZenbedexBridge
import com.dalveren.addon.zenbedex.ZenbedexProviderHolder
import com.dalveren.addon.toast.ToastBridge
import com.dalveren.addon.toast.ToastModule
import com.dalveren.addon.userinfo.UserInfoBridge
import com.dalveren.addon.userinfo.UserInfoModule
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.ui.filepreview.FilePreviewHost
import com.dalveren.app.util.RouteConstants
import com.dalveren.app.util.datapoint.module.UploadDeviceInfoBridgeModule
import com.dalveren.app.web.bridge.WebBridge
import com.dalveren.app.web.bridge.modules.AccessTokenModule
import com.dalveren.app.web.bridge.modules.BaseAccessModule
import com.dalveren.app.web.bridge.modules.BaseResultModule
import com.dalveren.app.web.bridge.modules.CloseModule
import com.dalveren.app.web.bridge.modules.EventModule
import com.dalveren.app.web.bridge.modules.ImageAlbumSaver
import com.dalveren.app.web.bridge.modules.ImageModule2
import com.dalveren.app.web.bridge.modules.NavigateModule2
import com.dalveren.app.web.bridge.modules.PageModule
import com.dalveren.app.web.bridge.modules.loading.HideWebviewLoadingModule
import com.dalveren.app.web.bridge.modules.loading.ShowWebviewLoadingModule
import com.dalveren.app.web2.bridge.google.AreGooglePlayServicesAvailableBridge
import com.dalveren.app.web2.bridge.imageuriconverter.ConvertToBase64Bridge
import com.dalveren.app.web2.bridge.luna.GetLunaManagerValueBridge
import com.dalveren.app.web2.bridge.navigate.NavigateAppPathBridge
import com.dalveren.app.web2.bridge.navigate.NavigateBridge
import com.dalveren.app.web2.bridge.otp.OtpCallbackHolder
import com.dalveren.app.web2.bridge.reminder.AddReminderBridge
import com.dalveren.app.web2.bridge.reminder.DeleteReminderBridge
import com.dalveren.app.web2.bridge.share.ShareDataBridge
import com.dalveren.app.plugin.FeatureProviderRegistry
import com.dalveren.sharing.Sharing
import com.dalveren.web.sdk.bridge.module.googlepay.GooglePayAvailabilityModule
import com.dalveren.web.sdk.bridge.module.googlepay.GooglePayRequestPaymentModule
import com.dalveren.web.sdk.bridge.module.otp.StartOtpBridge
import javax.inject.Provider

/**
 * Implements javax.inject.Provider<WebBridge> and stores Provider objects rather than resolved
 * instances, so constructing it resolves nothing. All resolution and module construction is
 * deferred to get(). Every provider type is distinct, so the compiler rejects any two constructor
 * arguments passed in swapped positions.
 */
public class WebBridgeProvider(
    val host: ActivityHolder,

    val firebaseIdProvider: Provider<FirebaseIdModule>,
    val screenProvider: Provider<DeviceScreenPackageDeps>,
    val toastProvider: Provider<ToastModule>,
    val loggerProvider: Provider<LoggerConfig>,
    val permissionsProvider: Provider<PermissionsConfig>,
    val layoutInspectorProvider: Provider<LayoutInspectorConfig>,
    val coinAnimationProvider: Provider<CoinAnimationBase>,
    val fileDownloaderProvider: Provider<FileDownloaderModule>,
    val dataStoreProvider: Provider<DataStoreComponent>,
    val fileProvider: Provider<BaseFileHandler>,
    val sharingProvider: Provider<Sharing>,
    val statusBarProvider: Provider<StatusBarModule>,
    val userInfoProvider: Provider<UserInfoModule>,
    val clipboardProvider: Provider<ClipboardModule>,
    val authenticationProvider: Provider<AuthenticationModule>,
    val biTrackerProvider: Provider<BiTrackerModule>,
    val filePickerProvider: Provider<FilePickerBase>,
    val filePreviewProvider: Provider<FilePreviewModule>,
    val biometricAuthProvider: Provider<BiometricAuthModule>,
    val digitalSignatureProvider: Provider<DigitalSignatureComponent>,
    val inAppUpdateProvider: Provider<InAppUpdateDependencies>,
    val fileLoaderProvider: Provider<FileLoaderConfig>,
    val locationProvider: Provider<LocationConfig>,
    val dataPointProvider: Provider<DataPointModule>,
    val firebasePerfProvider: Provider<FirebasePerfModule>,
    val modelDownloaderProvider: Provider<ModelDownloaderModule2>,
    val screenshotProvider: Provider<ScreenshotModule>,
    val applicationProvider: Provider<ApplicationModule2>,
    val networkInfoProvider: Provider<NetworkInfoConfig>,
    val actionSheetProvider: Provider<ActionSheetConfig>,
    val imagePickerProvider: Provider<ImagePickerConfig>,
    val printerProvider: Provider<PrinterConfig>,
    val installedCheckerProvider: Provider<InstalledCheckerConfig>,
    val mediaBrowserProvider: Provider<MediaBrowserModule>,
    val shareProvider: Provider<ShareHelper>,
    val contactPickerProvider: Provider<ContactPickerModule2>,
    val dataBridgeProvider: Provider<DataBridgeFactory>,
    val firebaseTrackerProvider: Provider<FirebaseTrackerModule>,
    val shakeProvider: Provider<ShakeComponent>,
    val progressProvider: Provider<ProgressModule>,
    val zenbedexProvider: Provider<ZenbedexProviderHolder>,
    val notifyProvider: Provider<NotifyConfig>,
) : Provider<WebBridge> {

    // Every call builds a new WebBridge. Each provider is resolved once here, a new set of modules
    // is created against the activity read below, and a new Firebase performance trace is started.
    override fun get(): WebBridge {
        // The activity is read once into a local, and every module below receives this same
        // reference. A bridge built here keeps that activity even if host.activity later changes;
        // only a new get() call picks up the new one.
        val activity = host.activity

        // Every provider is resolved here, before any module is constructed, so any work done
        // inside a provider's get() has finished before the builder block runs. Inside the apply
        // block below, the receiver is the builder (this), so the name it still refers to this
        // local bundle rather than a lambda parameter.
        val it = WebBridgeDeps(
            firebaseId = firebaseIdProvider.get(),
            screen = screenProvider.get(),
            toast = toastProvider.get(),
            logger = loggerProvider.get(),
            permissions = permissionsProvider.get(),
            layoutInspector = layoutInspectorProvider.get(),
            coinAnimation = coinAnimationProvider.get(),
            fileDownloader = fileDownloaderProvider.get(),
            dataStore = dataStoreProvider.get(),
            file = fileProvider.get(),
            sharing = sharingProvider.get(),
            statusBar = statusBarProvider.get(),
            userInfo = userInfoProvider.get(),
            clipboard = clipboardProvider.get(),
            authentication = authenticationProvider.get(),
            biTracker = biTrackerProvider.get(),
            filePicker = filePickerProvider.get(),
            filePreview = filePreviewProvider.get(),
            biometricAuth = biometricAuthProvider.get(),
            digitalSignature = digitalSignatureProvider.get(),
            inAppUpdate = inAppUpdateProvider.get(),
            fileLoader = fileLoaderProvider.get(),
            location = locationProvider.get(),
            dataPoint = dataPointProvider.get(),
            firebasePerf = firebasePerfProvider.get(),
            modelDownloader = modelDownloaderProvider.get(),
            screenshot = screenshotProvider.get(),
            application = applicationProvider.get(),
            networkInfo = networkInfoProvider.get(),
            actionSheet = actionSheetProvider.get(),
            imagePicker = imagePickerProvider.get(),
            printer = printerProvider.get(),
            installedChecker = installedCheckerProvider.get(),
            mediaBrowser = mediaBrowserProvider.get(),
            share = shareProvider.get(),
            contactPicker = contactPickerProvider.get(),
            dataBridge = dataBridgeProvider.get(),
            firebaseTracker = firebaseTrackerProvider.get(),
            shake = shakeProvider.get(),
            progress = progressProvider.get(),
            zenbedex = zenbedexProvider.get(),
            notify = notifyProvider.get()
        )

        // The builder takes two kinds of registration. plugins.add adds a module without an
        // explicit key, and modules.put exposes a module under the given name.
        return WebBridge(WebBridge.BridgeBuilder().apply {
            // These keyless plugins each take only the activity. Because plugins carry no key, the
            // order of the add calls is the only ordering among them: these five, then PageModule
            // through NavigateModule2, then the two loading modules near the end.
            plugins.add(ImageModule2(activity))
            plugins.add(BaseResultModule(activity))
            plugins.add(AccessTokenModule(activity))
            plugins.add(BaseAccessModule(activity))
            plugins.add(EventModule(activity))
            // The string literal is the key itself; the module is not asked for a name, unlike
            // NavigateBridge and NavigateAppPathBridge below, which supply their own moduleName.
            modules.put("addReminder", AddReminderBridge(activity))
            // The delete bridge gets its own key and its own instance; it shares nothing with the
            // add bridge except the activity.
            modules.put("deleteReminder", DeleteReminderBridge(activity))
            // Plugin registration resumes after the two reminder keys. Plugins and keyed modules
            // are separate collections, so mixing the calls only matters for the order within each
            // collection.
            plugins.add(PageModule(activity))
            // Takes only the activity, like the other plugins in this run.
            plugins.add(ImageAlbumSaver(activity))
            // Keyless like its neighbours, so it is identified by what it is rather than by any
            // name.
            plugins.add(CloseModule(activity))
            // The last of the early keyless plugins before the keyed navigation and sharing
            // modules.
            plugins.add(NavigateModule2(activity))
            // A new OtpCallbackHolder is built inline for each get() call and handed only to this
            // StartOtpBridge. No other module in this builder receives it, so each bridge instance
            // has its own holder.
            modules.put("startListenForOtp", StartOtpBridge(activity, OtpCallbackHolder()))

            // The instance goes into a local first because it is needed twice: as the value, and
            // to read the moduleName used as its key.
            val navigateBridgeModule = NavigateBridge(activity)
            // The key is whatever NavigateBridge reports as moduleName, so renaming it there
            // changes the key under which this module is registered.
            modules.put(navigateBridgeModule.moduleName, navigateBridgeModule)
            // Uses a fixed key and needs only the activity.
            modules.put("uploadDeviceInfo", UploadDeviceInfoBridgeModule(activity))
            // The only early keyed module that takes a resolved dependency: the Sharing instance
            // produced by sharingProvider during this same get() call.
            modules.put("shareData", ShareDataBridge(activity, it.sharing))
            // Same pattern as NavigateBridge: the local supplies both the key and the value.
            val navigateAppPathBridgeModule = NavigateAppPathBridge(activity)
            // The key comes from the module's own moduleName, not from a literal here.
            modules.put(navigateAppPathBridgeModule.moduleName, navigateAppPathBridgeModule)

            // Modules contributed by plugins, registered under their own names
            val webBridgePkgs = FeatureProviderRegistry.provideWebBridgePackages(activity)
            // The outer and inner loops run only when AppUtils.isListEmpty returns false for the
            // list in question. getModules() is called once per package, and its result is stored
            // before the inner check and loop use it.
            if (!AppUtils.isListEmpty(webBridgePkgs)) {
                // Packages are visited in the order the registry returned them, so their modules
                // are put in that order.
                for (pkg in webBridgePkgs) {
                    // Holding the result in pkgModules means the emptiness check and the iteration
                    // both see the same list.
                    val pkgModules = pkg.getModules()
                    // A package whose module list is empty contributes nothing and does not stop
                    // the remaining packages from being processed.
                    if (!AppUtils.isListEmpty(pkgModules)) {
                        // Each module in the package is put individually, so one package can
                        // register several keys.
                        for (module in pkgModules) {
                            // Keyed by the module's own moduleName. These puts happen after the
                            // reminder, OTP, navigation, device-info and share keys and before the
                            // Google Pay keys, so those surrounding literal and moduleName keys
                            // are the ones these names sit alongside.
                            modules.put(module.moduleName, module)
                        }
                    }
                }
            }

            // Both Google Pay modules read RouteConstants.GOOGLE_PAY_ENVIRONMENT, so availability
            // checks and payment requests use the same environment value.
            modules.put(
                "googlePayAvailability",
                GooglePayAvailabilityModule(activity, RouteConstants.GOOGLE_PAY_ENVIRONMENT),
            )
            // The payment-request module receives the activity, the same environment constant used
            // for availability, and an extra integer argument that the availability module does
            // not take.
            modules.put(
                "googlePayRequestPayment",
                GooglePayRequestPaymentModule(
                    activity,
                    RouteConstants.GOOGLE_PAY_ENVIRONMENT,
                    33,
                ),
            )
            // The Play Services check takes only the activity and no environment value, and sits
            // under its own key separate from googlePayAvailability.
            modules.put(
                "areGooglePlayServicesAvailable",
                AreGooglePlayServicesAvailableBridge(activity),
            )
            // Uses a fixed key and receives only the activity.
            modules.put("getLunaManagerValue", GetLunaManagerValueBridge(activity))
            // Like the module above, uses a literal key and depends only on the activity.
            modules.put("convertToBase64", ConvertToBase64Bridge(activity))
            // Added as plugins after every keyed put above. Hide is added before show, so that is
            // their order among the plugins.
            plugins.add(HideWebviewLoadingModule(activity))
            // The last keyless plugin; everything after this goes through addModules.
            plugins.add(ShowWebviewLoadingModule(activity))

            // Add-on bridge modules

            addModules(FirebaseIdBridgeModules(it.firebaseId, activity))
            // Most add-on lines from here on pass the bundled dependency resolved earlier in this
            // call as the first argument and the activity as the second. The lines below note
            // where a constructor breaks that shape.
            addModules(ScreenBridge(it.screen, activity))
            // Passes the ToastModule from the bundle, following the dependency-then-activity
            // order.
            addModules(ToastBridge(it.toast, activity))
            // LoggerConfig is passed as a resolved config object, not as a provider, so every use
            // inside this bridge sees the same instance.
            addModules(LoggerModule(it.logger, activity))
            // Receives the PermissionsConfig resolved in this call together with the activity.
            addModules(PermissionsModule(it.permissions, activity))
            // Same dependency-then-activity shape as the lines above.
            addModules(LayoutInspectorModule(it.layoutInspector, activity))
            // Gets the CoinAnimationBase instance resolved for this bridge.
            addModules(CoinAnimationBridge(it.coinAnimation, activity))
            // The FileDownloaderModule comes from the bundle, not straight from its provider.
            addModules(FileDownloaderBridgeModules(it.fileDownloader, activity))
            // DataStoreComponent instance plus activity, in the usual order.
            addModules(DataStoreModule(it.dataStore, activity))
            // Receives the BaseFileHandler resolved from fileProvider.
            addModules(FileBridgeModules(it.file, activity))
            // StatusBarModule from the bundle comes first, then the activity.
            addModules(StatusBarBridge(it.statusBar, activity))
            // Breaks the usual shape: this bridge is built from the activity alone, and the
            // bundle's userInfo entry is not passed to it.
            addModules(UserInfoBridge(activity))
            // Back to the usual dependency-then-activity order.
            addModules(ClipboardBridge(it.clipboard, activity))
            // AuthenticationModule from the bundle, then the activity.
            addModules(AuthenticationBridge(it.authentication, activity))
            // Same shape, using the BiTrackerModule resolved in this call.
            addModules(BiTrackerBridge(it.biTracker, activity))
            // Takes the activity first, and a new FilePreviewHost is built around the same
            // activity here rather than taken from the bundle, so each get() call gets a fresh
            // host.
            addModules(FilePreviewBridge(activity, FilePreviewHost(activity)))
            // FilePickerBase from the bundle, then the activity.
            addModules(FilePickerBridge(it.filePicker, activity))
            // The resolved BiometricAuthModule builds its own bridge from the activity, so
            // construction is delegated to that module instead of happening here.
            addModules(it.biometricAuth.createBridge(activity))
            // DigitalSignatureComponent plus activity, in the usual order.
            addModules(DigitalSignatureModule(it.digitalSignature, activity))
            // Constructed with no arguments, so it receives neither the activity nor any bundle
            // entry.
            addModules(InAppUpdateBridge())
            // Also built with no arguments, like InAppUpdateBridge above.
            addModules(FileLoaderBridge())
            // LocationConfig from the bundle, then the activity.
            addModules(LocationModule(it.location, activity))
            // The last add-on registered before the performance trace is created.
            addModules(DataPointBridge(it.dataPoint, activity))
            // The trace service is created while the bridge is being built, so each get() call begins its own
            // trace. The trace has to exist before FirebasePerfBridgeModules is constructed,
            // because it is passed into that module.
            val firebasePerfTrace = it.firebasePerf.factory.create(activity)
            // Takes the activity first and the trace second, the reverse of the
            // dependency-then-activity order used by most lines here.
            addModules(FirebasePerfBridgeModules(activity,firebasePerfTrace))
            // Passes the ModelDownloaderModule2 instance from the bundle along with the activity.
            addModules(ModelDownloaderModule(it.modelDownloader, activity))
            // ScreenshotModule from the bundle, then the activity.
            addModules(ScreenshotBridge(it.screenshot, activity))
            // Receives the ApplicationModule2 instance resolved in this call.
            addModules(ApplicationModule(it.application, activity))
            // NetworkInfoConfig plus activity.
            addModules(NetworkInfoModule(it.networkInfo, activity))
            // ActionSheetConfig from the bundle, in the usual order.
            addModules(ActionSheetModule(it.actionSheet, activity))
            // ImagePickerConfig from the bundle, then the activity.
            addModules(ImagePickerModule(it.imagePicker, activity))
            // Same shape, using the PrinterConfig instance.
            addModules(PrinterModule(it.printer, activity))
            // Built from the activity alone; no bundle entry feeds it.
            addModules(DynamicFeaturesBridgeModules(activity))
            // InstalledCheckerConfig from the bundle, then the activity.
            addModules(InstalledCheckerModule(it.installedChecker, activity))
            // MediaBrowserModule from the bundle, then the activity.
            addModules(MediaBrowserBridge(it.mediaBrowser, activity))
            // Receives the ShareHelper from the bundle. The separate Sharing instance went to
            // ShareDataBridge earlier.
            addModules(ShareBridge(it.share, activity))
            // Passes the ContactPickerModule2 instance resolved in this call.
            addModules(ContactPickerModule(it.contactPicker, activity))
            // DataBridgeFactory from the bundle, then the activity.
            addModules(DataBridgeModule(it.dataBridge, activity))
            // Constructed with no arguments, so neither the activity nor the bundle's
            // firebaseTracker entry reaches it.
            addModules(FirebaseTrackerBridge())
            // ShakeComponent from the bundle, then the activity.
            addModules(ShakeBridge(it.shake, activity))
            // ProgressModule from the bundle, then the activity.
            addModules(ProgressBridge(it.progress, activity))
            // Receives the ZenbedexProviderHolder resolved in this call.
            addModules(ZenbedexBridge(it.zenbedex, activity))
            // The final registration. The builder is complete once this returns and is handed to
            // the WebBridge constructor.
            addModules(NotifyBridgeModule(it.notify, activity))
        })
    }

    // Holds one resolved instance per provider, so the builder block can read the instances by
    // name. A new bundle is made on every get() call, and it is private to this class.
    private data class WebBridgeDeps(
        val firebaseId: FirebaseIdModule,
        val screen: DeviceScreenPackageDeps,
        val toast: ToastModule,
        val logger: LoggerConfig,
        val permissions: PermissionsConfig,
        val layoutInspector: LayoutInspectorConfig,
        val coinAnimation: CoinAnimationBase,
        val fileDownloader: FileDownloaderModule,
        val dataStore: DataStoreComponent,
        val file: BaseFileHandler,
        val sharing: Sharing,
        val statusBar: StatusBarModule,
        val userInfo: UserInfoModule,
        val clipboard: ClipboardModule,
        val authentication: AuthenticationModule,
        val biTracker: BiTrackerModule,
        val filePicker: FilePickerBase,
        val filePreview: FilePreviewModule,
        val biometricAuth: BiometricAuthModule,
        val digitalSignature: DigitalSignatureComponent,
        val inAppUpdate: InAppUpdateDependencies,
        val fileLoader: FileLoaderConfig,
        val location: LocationConfig,
        val dataPoint: DataPointModule,
        val firebasePerf: FirebasePerfModule,
        val modelDownloader: ModelDownloaderModule2,
        val screenshot: ScreenshotModule,
        val application: ApplicationModule2,
        val networkInfo: NetworkInfoConfig,
        val actionSheet: ActionSheetConfig,
        val imagePicker: ImagePickerConfig,
        val printer: PrinterConfig,
        val installedChecker: InstalledCheckerConfig,
        val mediaBrowser: MediaBrowserModule,
        val share: ShareHelper,
        val contactPicker: ContactPickerModule2,
        val dataBridge: DataBridgeFactory,
        val firebaseTracker: FirebaseTrackerModule,
        val shake: ShakeComponent,
        val progress: ProgressModule,
        val zenbedex: ZenbedexProviderHolder,
        val notify: NotifyConfig
    )

    // Holds only the static-style factory; it keeps no state of its own.
    public companion object {

        // @JvmStatic lets Java callers use WebBridgeProvider.create(...) directly instead of going
        // through Companion. Arguments are forwarded positionally in constructor order, and the
        // last four parameters (shake, progress, zenbedex, notify) map onto the constructor's
        // shakeProvider, progressProvider, zenbedexProvider and notifyProvider.
        @JvmStatic
        public fun create(host: ActivityHolder,
                          firebaseIdProvider: Provider<FirebaseIdModule>,
                          screenProvider: Provider<DeviceScreenPackageDeps>,
                          toastProvider: Provider<ToastModule>,
                          loggerProvider: Provider<LoggerConfig>,
                          permissionsProvider: Provider<PermissionsConfig>,
                          layoutInspectorProvider: Provider<LayoutInspectorConfig>,
                          coinAnimationProvider: Provider<CoinAnimationBase>,
                          fileDownloaderProvider: Provider<FileDownloaderModule>,
                          dataStoreProvider: Provider<DataStoreComponent>,
                          fileProvider: Provider<BaseFileHandler>,
                          sharingProvider: Provider<Sharing>,
                          statusBarProvider: Provider<StatusBarModule>,
                          userInfoProvider: Provider<UserInfoModule>,
                          clipboardProvider: Provider<ClipboardModule>,
                          authenticationProvider: Provider<AuthenticationModule>,
                          biTrackerProvider: Provider<BiTrackerModule>,
                          filePickerProvider: Provider<FilePickerBase>,
                          filePreviewProvider: Provider<FilePreviewModule>,
                          biometricAuthProvider: Provider<BiometricAuthModule>,
                          digitalSignatureProvider: Provider<DigitalSignatureComponent>,
                          inAppUpdateProvider: Provider<InAppUpdateDependencies>,
                          fileLoaderProvider: Provider<FileLoaderConfig>,
                          locationProvider: Provider<LocationConfig>,
                          dataPointProvider: Provider<DataPointModule>,
                          firebasePerfProvider: Provider<FirebasePerfModule>,
                          modelDownloaderProvider: Provider<ModelDownloaderModule2>,
                          screenshotProvider: Provider<ScreenshotModule>,
                          applicationProvider: Provider<ApplicationModule2>,
                          networkInfoProvider: Provider<NetworkInfoConfig>,
                          actionSheetProvider: Provider<ActionSheetConfig>,
                          imagePickerProvider: Provider<ImagePickerConfig>,
                          printerProvider: Provider<PrinterConfig>,
                          installedCheckerProvider: Provider<InstalledCheckerConfig>,
                          mediaBrowserProvider: Provider<MediaBrowserModule>,
                          shareProvider: Provider<ShareHelper>,
                          contactPickerProvider: Provider<ContactPickerModule2>,
                          dataBridgeProvider: Provider<DataBridgeFactory>,
                          firebaseTrackerProvider: Provider<FirebaseTrackerModule>,
                          shake: Provider<ShakeComponent>,
                          progress: Provider<ProgressModule>,
                          zenbedex: Provider<ZenbedexProviderHolder>,
                          notify: Provider<NotifyConfig>
        ): WebBridgeProvider =
            WebBridgeProvider(
                host,
                firebaseIdProvider,
                screenProvider,
                toastProvider,
                loggerProvider,
                permissionsProvider,
                layoutInspectorProvider,
                coinAnimationProvider,
                fileDownloaderProvider,
                dataStoreProvider,
                fileProvider,
                sharingProvider,
                statusBarProvider,
                userInfoProvider,
                clipboardProvider,
                authenticationProvider,
                biTrackerProvider,
                filePickerProvider,
                filePreviewProvider,
                biometricAuthProvider,
                digitalSignatureProvider,
                inAppUpdateProvider,
                fileLoaderProvider,
                locationProvider,
                dataPointProvider,
                firebasePerfProvider,
                modelDownloaderProvider,
                screenshotProvider,
                applicationProvider,
                networkInfoProvider,
                actionSheetProvider,
                imagePickerProvider,
                printerProvider,
                installedCheckerProvider,
                mediaBrowserProvider,
                shareProvider,
                contactPickerProvider,
                dataBridgeProvider,
                firebaseTrackerProvider,
                shake,
                progress,
                zenbedex,
                notify
            )
    }
}
