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
import com.dalveren.addon.toast.ToastBridge
import com.dalveren.addon.toast.ToastModule
import com.dalveren.addon.userinfo.UserInfoBridge
import com.dalveren.addon.userinfo.UserInfoModule
import com.dalveren.addon.zenbedex.ZenbedexBridge
import com.dalveren.addon.zenbedex.ZenbedexProviderHolder
import com.dalveren.app.ui.filepreview.FilePreviewHost
import com.dalveren.app.web2.bridge.share.ShareDataBridge
import com.dalveren.sharing.Sharing
import com.dalveren.web.sdk.bridge.internal.BridgeJson
import javax.inject.Provider

/**
 * The add-on bridges of a page that talks to the app through BridgeJson (the web page activity's
 * webBridgeBuilder): the add-ons that WebBridgeProvider registers (the media browser has no web
 * bridge), plus the notify bridge and the shareData bridge, each built over the screen's activity
 * when the handler is made.
 */
class BridgeJsonProvider(
    private val host: ActivityHolder,
    private val firebaseIdProvider: Provider<FirebaseIdModule>,
    private val screenProvider: Provider<DeviceScreenPackageDeps>,
    private val toastProvider: Provider<ToastModule>,
    private val loggerProvider: Provider<LoggerConfig>,
    private val permissionsProvider: Provider<PermissionsConfig>,
    private val layoutInspectorProvider: Provider<LayoutInspectorConfig>,
    private val coinAnimationProvider: Provider<CoinAnimationBase>,
    private val fileDownloaderProvider: Provider<FileDownloaderModule>,
    private val dataStoreProvider: Provider<DataStoreComponent>,
    private val fileProvider: Provider<BaseFileHandler>,
    private val sharingProvider: Provider<Sharing>,
    private val notifyProvider: Provider<NotifyConfig>,
    private val statusBarProvider: Provider<StatusBarModule>,
    private val userInfoProvider: Provider<UserInfoModule>,
    private val clipboardProvider: Provider<ClipboardModule>,
    private val authenticationProvider: Provider<AuthenticationModule>,
    private val biTrackerProvider: Provider<BiTrackerModule>,
    private val filePickerProvider: Provider<FilePickerBase>,
    private val filePreviewProvider: Provider<FilePreviewModule>,
    private val biometricAuthProvider: Provider<BiometricAuthModule>,
    private val digitalSignatureProvider: Provider<DigitalSignatureComponent>,
    private val inAppUpdateProvider: Provider<InAppUpdateDependencies>,
    private val fileLoaderProvider: Provider<FileLoaderConfig>,
    private val locationProvider: Provider<LocationConfig>,
    private val dataPointProvider: Provider<DataPointModule>,
    private val firebasePerfProvider: Provider<FirebasePerfModule>,
    private val modelDownloaderProvider: Provider<ModelDownloaderModule2>,
    private val screenshotProvider: Provider<ScreenshotModule>,
    private val applicationProvider: Provider<ApplicationModule2>,
    private val networkInfoProvider: Provider<NetworkInfoConfig>,
    private val actionSheetProvider: Provider<ActionSheetConfig>,
    private val imagePickerProvider: Provider<ImagePickerConfig>,
    private val printerProvider: Provider<PrinterConfig>,
    private val installedCheckerProvider: Provider<InstalledCheckerConfig>,
    private val shareProvider: Provider<ShareHelper>,
    private val contactPickerProvider: Provider<ContactPickerModule2>,
    private val dataBridgeProvider: Provider<DataBridgeFactory>,
    private val shakeProvider: Provider<ShakeComponent>,
    private val progressProvider: Provider<ProgressModule>,
    private val zenbedexProvider: Provider<ZenbedexProviderHolder>,
) : Provider<BridgeJson.Handler> {

    override fun get(): BridgeJson.Handler {
        val activity = host.activity
        return BridgeJson.Handler(
            FirebaseIdBridgeModules(firebaseIdProvider.get(), activity),
            ScreenBridge(screenProvider.get(), activity),
            ToastBridge(toastProvider.get(), activity),
            LoggerModule(loggerProvider.get(), activity),
            PermissionsModule(permissionsProvider.get(), activity),
            LayoutInspectorModule(layoutInspectorProvider.get(), activity),
            CoinAnimationBridge(coinAnimationProvider.get(), activity),
            FileDownloaderBridgeModules(fileDownloaderProvider.get(), activity),
            DataStoreModule(dataStoreProvider.get(), activity),
            FileBridgeModules(fileProvider.get(), activity),
            NotifyBridgeModule(notifyProvider.get(), activity),
            StatusBarBridge(statusBarProvider.get(), activity),
            UserInfoBridge(activity),
            ClipboardBridge(clipboardProvider.get(), activity),
            AuthenticationBridge(authenticationProvider.get(), activity),
            BiTrackerBridge(biTrackerProvider.get(), activity),
            FilePickerBridge(filePickerProvider.get(), activity),
            FilePreviewBridge(activity, FilePreviewHost(activity)),
            biometricAuthProvider.get().createBridge(activity),
            DigitalSignatureModule(digitalSignatureProvider.get(), activity),
            InAppUpdateBridge(),
            FileLoaderBridge(),
            LocationModule(locationProvider.get(), activity),
            DataPointBridge(dataPointProvider.get(), activity),
            FirebasePerfBridgeModules(activity, firebasePerfProvider.get().factory.create(activity)),
            ModelDownloaderModule(modelDownloaderProvider.get(), activity),
            ScreenshotBridge(screenshotProvider.get(), activity),
            ApplicationModule(applicationProvider.get(), activity),
            NetworkInfoModule(networkInfoProvider.get(), activity),
            ActionSheetModule(actionSheetProvider.get(), activity),
            ImagePickerModule(imagePickerProvider.get(), activity),
            PrinterModule(printerProvider.get(), activity),
            InstalledCheckerModule(installedCheckerProvider.get(), activity),
            ShareBridge(shareProvider.get(), activity),
            ContactPickerModule(contactPickerProvider.get(), activity),
            DataBridgeModule(dataBridgeProvider.get(), activity),
            ShakeBridge(shakeProvider.get(), activity),
            ProgressBridge(progressProvider.get(), activity),
            ZenbedexBridge(zenbedexProvider.get(), activity),
            DynamicFeaturesBridgeModules(activity),
            FirebaseTrackerBridge()
        ).apply {
            bridge(ShareDataBridge(activity, sharingProvider.get()))
        }
    }

    companion object {
        /** The arguments come in WebViewComponentImpl's order. */
        @JvmStatic
        fun create(
            host: ActivityHolder,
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
            notifyProvider: Provider<NotifyConfig>,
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
            shareProvider: Provider<ShareHelper>,
            contactPickerProvider: Provider<ContactPickerModule2>,
            dataBridgeProvider: Provider<DataBridgeFactory>,
            shakeProvider: Provider<ShakeComponent>,
            progressProvider: Provider<ProgressModule>,
            zenbedexProvider: Provider<ZenbedexProviderHolder>,
        ): BridgeJsonProvider = BridgeJsonProvider(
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
            notifyProvider,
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
            shareProvider,
            contactPickerProvider,
            dataBridgeProvider,
            shakeProvider,
            progressProvider,
            zenbedexProvider
        )
    }
}
