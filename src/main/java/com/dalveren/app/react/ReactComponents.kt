/*
 * Registers the app's native modules and view managers with React Native through the ReactPackage
 * interface. React Native calls createNativeModules and createViewManagers with the application
 * context, and each call builds a new list. Modules are wired to dependencies passed in through
 * the constructor, such as the event bus, tracking helper, file storage, download interactor and
 * data store. Feature toggles read from the application session decide whether an MMKV-backed
 * storage module is added and which set of image view managers is registered. Modules and managers
 * from FeatureProviderRegistry are merged into the built-in lists.
 */
package com.dalveren.app.react

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.rnrecyclerview.library.sticky2.parallax.ReactParallaxHeaderContainerViewManager
import com.dalveren.addon.cookies.bridge.react.RNCookieModule
import com.dalveren.addon.cookies.impl.CookieManagerImpl
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.okhttpclient.InterceptingOkHttpClientProvider
import com.dalveren.app.data.store.DataStore
import com.dalveren.app.data.store.RnImageStore
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.domain.interactor.FileDownloadInteractor
import com.dalveren.app.plugin.FeatureProviderRegistry
import com.dalveren.app.react.modules.app.LRUCache.LRUCacheModule
import com.dalveren.app.react.modules.app.automatedsharing.AutomaticSharingModule
import com.dalveren.app.react.modules.app.bundle.BundleManagerModule
import com.dalveren.app.react.modules.app.encryptedasyncstorage.EncryptedAsyncStorageModule
import com.dalveren.app.react.modules.app.logging.LoggingModule
import com.dalveren.app.react.modules.app.luna.LunaRnModule
import com.dalveren.app.react.modules.app.notification.NotiRegisterModule
import com.dalveren.app.react.modules.app.qrcode.QRCodeHandler
import com.dalveren.app.react.modules.app.sms.SMSCodeListenerModule
import com.dalveren.app.react.modules.app.thirdpartyaccount.ThirdPartyAccountModule
import com.dalveren.app.react.modules.app.tracker.BITrackerModule
import com.dalveren.app.react.modules.app.tracker.FacebookTrackerModule
import com.dalveren.app.react.modules.app.tracker.TrackerModule
import com.dalveren.app.react.modules.ui.datepicker.DatePickerModule
import com.dalveren.app.react.modules.ui.email.EmailModule
import com.dalveren.app.react.modules.ui.iccamera.ReactIcCamera3Module
import com.dalveren.app.react.modules.ui.materialdialog.MaterialDialogModule
import com.dalveren.app.react.modules.ui.mediacontroller.MediaControllerModule
import com.dalveren.app.react.modules.ui.navbar.NavbarModule
import com.dalveren.app.react.modules.ui.navigator.NavigateModule
import com.dalveren.app.react.modules.ui.product.AddToCartModule
import com.dalveren.app.react.modules.ui.tab.TabModule2
import com.dalveren.app.react.modules.ui.video.VideoPlayerModule
import com.dalveren.app.react.view.bigimage.RNBigImageViewManager
import com.dalveren.app.react.view.bigimage.RNNewBigImageViewManager
import com.dalveren.app.react.view.effectimage.RNEffectImageViewManager
import com.dalveren.app.react.view.effectimage.RNNewEffectImageViewManager
import com.dalveren.app.react.view.grayscale.RNGrayScaleViewManager
import com.dalveren.app.react.view.mediabrowserview.MediaBrowserViewManager
import com.dalveren.app.react.view.pager.RNViewPagerItemViewManager
import com.dalveren.app.react.view.pager.RNViewPagerManager
import com.dalveren.app.react.view.qrview.QRViewManager
import com.dalveren.app.react.view.sketchview.SketchViewManager
import com.dalveren.app.tracking.FacebookAnalyticsHolder
import com.dalveren.app.tracking.TrackingHelper
import com.dalveren.app.ui.filepreview.FilePreviewPresenter
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.ImageLoaderFactory
import com.dalveren.app.util.ImageUrlUtils
import com.dalveren.app.util.RouteConstants
import com.dalveren.app.util.datapoint.module.DeviceInfoProvider
import com.dalveren.core.filestorage.FileStorage
import com.dalveren.coundownview.RNCountdownViewManager
import com.dalveren.filepreview.FilePreviewController
import com.dalveren.filepreview.rn.PdfPreviewViewManager
import com.dalveren.multifunctionalcamera.react.MultiFunCameraViewManager
import com.dalveren.react.modules.albumlist.RNAlbumListViewManager
import com.dalveren.react.modules.galleryview.RNGalleryViewManager
import com.dalveren.react.modules.imageview.RNImageViewManager
import com.dalveren.react.modules.mediastore.bridge.DefaultMediaStoreProvider
import com.dalveren.react.modules.mediastore.bridge.RNMediaStoreModule
import com.dalveren.react.modules.scratchview.RNScratchViewManager
import com.dalveren.react.modules.videoview.VideoViewManager
import com.dalveren.react.sdk.bridge.modules.app.deviceinfo.UploadDeviceInfoModule
import com.dalveren.react.sdk.bridge.modules.app.qrcode.QRCodeModule
import com.dalveren.react.sdk.bridge.modules.app.storage.MMKVAsyncStorageModule
import com.dalveren.react.sdk.bridge.modules.ui.googlepay.GooglePayModule
import com.dalveren.react.sdk.view.boundbox.ImageBoundBoxViewManager
import com.dalveren.react.sdk.view.nestedscroll.RNNestedScrollCoordinatorViewManager
import com.dalveren.react.sdk.view.scrollcoordinator.ReactScrollCoordinatorViewManager
import com.dalveren.sharing.Sharing

/**
 * Holds the dependencies that the modules and view managers need. The mutable properties are
 * public, and this instance is handed to the image view callback and listener, so they can reach
 * it.
 */
class ReactComponents(
    var eventBus: EventBus,
    var settingConfigStore: SettingConfigStore,
    var trackingHelper: TrackingHelper,
    sharing: Sharing,
    loginStore: DataStore,
    var fileDownloadInteractor: FileDownloadInteractor,
    var dataStore: com.dalveren.app.util.datastore.DataStore,
    var rnImageStore: RnImageStore,
    val fileStorage: FileStorage,
) : ReactPackage {

    /**
     * Returns a new list on each call. Built-in modules are added first, then the toggle-gated
     * storage module, then the registry's modules. Every module receives the same React
     * application context.
     */
    override fun createNativeModules(context: ReactApplicationContext): List<NativeModule> =
        ArrayList<NativeModule>().apply {
            add(NavigateModule(context))
            add(MaterialDialogModule(context))
            add(EmailModule(context))
            add(TrackerModule(context))
            add(NavbarModule(context))
            // The cookie module gets an anonymous subclass of CookieManagerImpl with no overrides,
            // built on the same React context.
            add(RNCookieModule(context, object : CookieManagerImpl(context) {}))
            add(DatePickerModule(context))
            add(VideoPlayerModule(context))
            add(LoggingModule(context))
            add(NotiRegisterModule(context))
            add(AddToCartModule(context))
            add(TabModule2(context))
            add(BundleManagerModule(context))
            add(ReactIcCamera3Module(context))
            // The SMS listener shares the injected eventBus, so it works with whatever else in the
            // app uses that bus.
            add(SMSCodeListenerModule(context, eventBus))
            // Device info collection is built on the React context and passed to the upload
            // module, rather than created inside the module.
            add(
                UploadDeviceInfoModule(
                    context,
                    DeviceInfoProvider(context)
                )
            )

            // The environment comes from RouteConstants, so changing it does not touch this list.
            add(
                GooglePayModule(
                    context,
                    RouteConstants.GOOGLE_PAY_ENVIRONMENT,
                    33
                )
            )
            // The LRU cache module writes through the injected fileStorage, not through a storage
            // instance of its own.
            add(LRUCacheModule(context, fileStorage))

            // Business-intelligence tracking reuses the injected trackingHelper. The analytics
            // module on the next line gets a new holder on each call.
            add(BITrackerModule(context, trackingHelper))
            add(FacebookTrackerModule(context, FacebookAnalyticsHolder(context)))
            add(AutomaticSharingModule(context))

            add(MediaControllerModule(context))
            add(LunaRnModule(context))
            add(QRCodeModule(context, QRCodeHandler(context)))
            add(EncryptedAsyncStorageModule(context))
            add(ThirdPartyAccountModule(context))
            add(RNMediaStoreModule(context, DefaultMediaStoreProvider()))

            // This toggle is read with a default of false. If the toggle manager has no value for
            // it, the storage module below is not added.
            ShopeeApplication.get().appSession.featureToggleManager().let { fm ->
                val useNewStorage = fm.isEnabledWithDefault(
                    "4fab07bed9e77580a4580cb38ce17675b82a2a69865c89b81ef2687c4152ed80",
                    false
                )
                // The local opt-out flag defaults to false, so a missing key never blocks the
                // module. Setting it true in the local data store removes the module without
                // changing any remote toggle.
                val localBlackList = dataStore.mDataStore.getBoolean("rn_asyncStorageModule", false)
                // The MMKV-backed storage module is only added when enabled remotely and not disabled locally
                if (useNewStorage &&
                    !fm.isEnabledWithDefault(
                        "eceec562c1660278e321581ebf7ce7e75b5bc41e8c02e08fec1bcdbbcef31793",
                        null
                    ) &&
                    !localBlackList
                ) {
                    // If constructing the MMKV module throws, the error is only logged at debug
                    // level and that module is left out. Every other module is still returned.
                    try {
                        add(MMKVAsyncStorageModule(context))
                    } catch (e: Throwable) {
                        Logger2.d(e)
                    }
                }
            }

            // Registry modules are appended last, after all built-in and toggle-gated modules.
            addAll(FeatureProviderRegistry.createNativeModules(context))
        }

    /**
     * Returns a new list of view managers on each call. Unlike the modules, the registry's
     * managers are inserted partway through the list rather than at the end.
     */
    override fun createViewManagers(context: ReactApplicationContext): List<ViewManager<*, *>> =
        ArrayList<ViewManager<*, *>>().apply {
            add(VideoViewManager())
            add(RNViewPagerManager())
            add(RNViewPagerItemViewManager())
            add(RNGrayScaleViewManager())
            add(QRViewManager())
            add(SketchViewManager())

            add(MediaBrowserViewManager())
            add(ReactScrollCoordinatorViewManager())
            add(MultiFunCameraViewManager())
            // This manager and the scratch, gallery and album list managers take the application's
            // coreContext instead of the React context passed to this method.
            add(ImageBoundBoxViewManager(ShopeeApplication.get().coreContext))
            addAll(FeatureProviderRegistry.createViewManagers(context))
            add(RNNestedScrollCoordinatorViewManager())
            add(RNScratchViewManager(ShopeeApplication.get().coreContext))
            add(ReactParallaxHeaderContainerViewManager())
            // The PDF preview presenter downloads through the injected fileDownloadInteractor.
            add(
                PdfPreviewViewManager(
                    FilePreviewController("com.dalveren.ar.fileprovider"),
                    FilePreviewPresenter(fileDownloadInteractor)
                )
            )
            add(RNGalleryViewManager(ShopeeApplication.get().coreContext))
            add(RNAlbumListViewManager(ShopeeApplication.get().coreContext))
            add(RNCountdownViewManager())
            // This image toggle defaults to true, so the newer image managers are used unless the
            // toggle is explicitly off. When it is off, only the older big-image and effect-image
            // managers are registered, and no RNImageViewManager is added.
            ShopeeApplication.get().appSession.featureToggleManager().apply {
                if (isEnabledWithDefault("713ed85b2745e996d9ddecfd2b9255aeea77879d9e367c8469926c99f6d8b3bb", true)) {
                    // The image loader is built on the intercepting OkHttp client. Its image
                    // requests therefore go through the same interception as that client.
                    val builder = ImageLoaderFactory
                        .createLoaderBuilder(InterceptingOkHttpClientProvider.buildOkHttpClient())
                    // URL rewriting is a second toggle that defaults to false. The interceptor
                    // must be added before builder.build() runs below, because the built config is
                    // what gets stored in the context.
                    if (isEnabledWithDefault(
                            "a14f3d6f8ade6d1f90ded48a5583cf9a42bafc598604f10f6acc8211bef44c85",
                            false
                        )
                    ) {
                        builder.interceptor(ImageUrlUtils::rewriteImageUrl)
                    }
                    // A named component context is created and copied through its builder so the
                    // loader config can be attached to it. That one context is shared by the image
                    // view and new effect image managers.
                    val componentContext = ShopeeApplication.get().contextFactory.createContext("react_context", "React Context")
                        .toBuilder()
                        .apply { putConfig(builder.build()) }
                        .build()

                    // The image view manager gets a callback and a listener that both hold a
                    // reference to this package instance.
                    add(
                        RNImageViewManager(
                            componentContext,
                            ReactImageViewCallback(this@ReactComponents),
                            ReactImageViewListener(this@ReactComponents)
                        )
                    )
                    add(RNNewEffectImageViewManager(componentContext))
                    add(RNNewBigImageViewManager())
                } else {
                    // The fallback path registers only these two older managers.
                    add(RNBigImageViewManager())
                    add(RNEffectImageViewManager())
                }
            }
        }
}
