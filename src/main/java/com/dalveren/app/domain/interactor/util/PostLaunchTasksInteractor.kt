/*
 * Runs a fixed sequence of launch-time housekeeping as one interactor job: it sets cookie and UI
 * flags, sets up analytics and tracking, schedules or cancels periodic WorkManager jobs from
 * stored configs, runs data-point sync tasks and login-dependent network requests, deletes caches
 * and directories, trims MMKV files and registers disk-cleanup callbacks. doWork drives every step
 * in source order for the job passed in. registerDiskCleanupCallbacks is its last large step and
 * ends by starting a launch cleanup once callbacks are in place. State is shared through
 * singletons and stores rather than through fields of this class. Many steps catch their own
 * exceptions so later steps still run, but several have no guard, and a throw there ends the run.
 */
package com.dalveren.app.domain.interactor.util

import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.CancelWorkRunnable
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalveren.addon.logger.AddonLogger
import com.dalveren.addon.zenbedex.ZenbedexProviderHolder
import com.dalveren.addon.zenbedex.ZenbedexDeviceHelper
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.ChatSettingsStore
import com.dalveren.app.data.store.DeeplinkWhitelistStore
import com.dalveren.app.data.store.DeviceListStore
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.store.setting.DiskUsageManagerConfig
import com.dalveren.app.diskusagemanager.AppWebViewCleanupCallback
import com.dalveren.app.diskusagemanager.DiskUsageHelper
import com.dalveren.app.diskusagemanager.callback.AppReactCleanupCallback
import com.dalveren.app.diskusagemanager.callback.AptLogCleanupCallback
import com.dalveren.app.diskusagemanager.callback.CallbackRegistrar
import com.dalveren.app.diskusagemanager.callback.CronetCleanupCallback
import com.dalveren.app.diskusagemanager.callback.DbCleanupCallback
import com.dalveren.app.diskusagemanager.callback.HttpCacheCleanupCallback
import com.dalveren.app.diskusagemanager.callback.ImageCacheFoldersMonitorCallback
import com.dalveren.app.diskusagemanager.callback.LruCacheModuleCleanupCallback
import com.dalveren.app.diskusagemanager.callback.MmkvCleanupCallback
import com.dalveren.app.diskusagemanager.callback.OfflineWebCleanupCallback
import com.dalveren.app.diskusagemanager.callback.ReactHttpCacheCleanupCallback
import com.dalveren.app.diskusagemanager.callback.ReactHttpFrescoCacheCleanupCallback
import com.dalveren.app.diskusagemanager.callback.SharedPrefsCleanupCallback
import com.dalveren.app.diskusagemanager.callback.WebViewCacheCleanupCallback
import com.dalveren.app.diskusagemanager.callback.business.ApmCleanupCallback
import com.dalveren.app.diskusagemanager.callback.business.FeedsCleanupCallback
import com.dalveren.app.diskusagemanager.callback.business.LivestreamingCleanupCallback
import com.dalveren.app.diskusagemanager.callback.business.MFEFaceTrackerLiteBundleCleanupCallback
import com.dalveren.app.diskusagemanager.callback.business.MediaSDKCleanupCallback
import com.dalveren.app.diskusagemanager.callback.business.MmcCleanupCallback
import com.dalveren.app.diskusagemanager.callback.business.MmsPlayerCleanupCallback
import com.dalveren.app.diskusagemanager.callback.business.PicassoCacheCleanupCallback
import com.dalveren.app.diskusagemanager.callback.business.SZLogCleanupCallback
import com.dalveren.app.diskusagemanager.js.DiskThresholdManager
import com.dalveren.app.domain.interactor.base.BaseInteractor
import com.dalveren.app.domain.interactor.ringtone.NotificationSoundSyncInteractor
import com.dalveren.app.inappupdate.FetchInAppUpdateConfigInteractor
import com.dalveren.app.inappupdate.InAppUpdateUtils
import com.dalveren.app.manager.ActivityUiManager
import com.dalveren.app.manager.BBPathManager
import com.dalveren.app.network.NetworkDataStoreUpdateInteractor
import com.dalveren.app.network.http.util.CsrfTokenUtil
import com.dalveren.app.pkgsize.diskusage.GetDiskUsageSize
import com.dalveren.app.plugin.FeatureProviderRegistry
import com.dalveren.app.react.modules.app.FirebasePerf
import com.dalveren.app.react.modules.app.data.RnConfigProvider
import com.dalveren.app.tracking.splogger.entity.CXIData
import com.dalveren.app.tracking.splogger.helper.SploggerHelper
import com.dalveren.app.tracking.splogger.SpLogArchiver
import com.dalveren.app.util.datapoint.base.common.ContentInfo
import com.dalveren.app.util.datapoint.base.common.SyncTask
import com.dalveren.app.util.datapoint.base.triggerSource.DataPointAccess
import com.dalveren.app.util.datapoint.base.triggerSource.HfLaunchCondition
import com.dalveren.app.util.datapoint.base.triggerSource.HfLaunchRecorder
import com.dalveren.app.util.datapoint.base.triggerSource.InstalledAppFilter
import com.dalveren.app.util.datapoint.base.triggerSource.InstalledAppsAction
import com.dalveren.app.util.datapoint.base.triggerSource.LaunchTrigger
import com.dalveren.app.util.datapoint.base.triggerSource.LfLaunchAction
import com.dalveren.app.util.datapoint.base.triggerSource.LowFrequencyFilter
import com.dalveren.app.util.datapoint.base.triggerSource.MfLaunchAction
import com.dalveren.app.util.datapoint.base.triggerSource.MiddleFrequencyFilter
import com.dalveren.app.util.datapoint.base.triggerSource.NotificationCondition
import com.dalveren.app.util.datapoint.base.triggerSource.NotificationRecorder
import com.dalveren.app.util.datapoint.base.triggerSource.PermissionStatusAction
import com.dalveren.app.util.datapoint.base.triggerSource.PermissionStatusFilter
import com.dalveren.app.util.datapoint.deviceinfo.content.AppListCollector
import com.dalveren.app.util.datapoint.deviceinfo.content.DeviceInfoContent
import com.dalveren.app.util.datapoint.deviceinfo.content.HighFrequencyCollector
import com.dalveren.app.util.datapoint.deviceinfo.content.LowFrequencyCollector
import com.dalveren.app.util.datapoint.deviceinfo.content.PermissionContent
import com.dalveren.app.util.datapoint.notification.NotificationDataBuilder
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.ABTestManager
import com.dalveren.app.util.CrashReporter
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.ClientStatsSyncManager
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.diskusagemanager.DiskCleanUpRegistry
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.filepreview.calculateSize
import com.dalveren.launch.network.LaunchNetworkRequestType
import com.dalveren.launch.network.NetworkRequestManager
import com.dalveren.library.dsmodeldownloader.diskManager.CleanupCallback
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.bimodel.TrackingMeta
import com.dalveren.social.instagram.InstagramClient
import com.dalveren.cookiesmanager.CookieFacade
import com.dalveren.app.ui.cookie.CookieDialogManager
import com.dalveren.app.ui.auth2.whatsapp.helper.WhatsappHelper
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.otaliastudios.cameraview.CameraLogger
import com.tencent.mmkv.MMKV
import org.androidannotations.api.BackgroundExecutor
import java.io.File
import java.util.concurrent.TimeUnit
import com.dalveren.app.domain.interactor.base.BaseInteractor.Job

/**
 * The constructor holds the stores and helpers the steps read. eventBus goes only to
 * BaseInteractor, and zenbedexProviderHolder is read once in init. bootstrapper and
 * ringtoneInteractor are var, so doWork uses whatever instances they hold at call time.
 */
class PostLaunchTasksInteractor(val userInfo: UserInfo, val firebaseAnalyticsHelper: CrashReporter, val settingConfigStore: SettingConfigStore, eventBus: EventBus?, val featureToggleStore: FeatureToggleManager, val reactAppDataHelper: RnConfigProvider, val deviceIdStore: DeviceStore, val userScopedStore: ChatSettingsStore, val appConfigHelper: ABTestManager, val instagramClient: InstagramClient, val serviceRegistry: DeviceListStore, var bootstrapper: ClientStatsSyncManager, var ringtoneInteractor: NotificationSoundSyncInteractor, val inAppUpdateManager: FetchInAppUpdateConfigInteractor, zenbedexProviderHolder: ZenbedexProviderHolder, val appStore: DeeplinkWhitelistStore, val networkConfigHelper: NetworkDataStoreUpdateInteractor, val diskUsageJsBridge: DiskThresholdManager) : BaseInteractor<BaseInteractor.Job>(eventBus) {
    /**
     * Assigned once from the holder's provider at construction, so a later provider change in the
     * holder does not reach this instance; doWork calls initialize() on it on every run.
     */
    val zenbedexDeviceHelper: ZenbedexDeviceHelper

    /**
     * This is the only job type doWork accepts: it casts the incoming job to this class, so any
     * other Job throws ClassCastException. The context is used for the WhatsApp refresh,
     * disk-callback registration and the AptLogUpload preferences; other steps fetch the
     * application object themselves.
     */
    class PostLaunchTaskArgs(val context: Context) : Job("PostLaunchTasksInteractor", "use_case_52", 3000, false)

    init {
        zenbedexDeviceHelper = zenbedexProviderHolder.provider
    }

    /**
     * Steps run in order on the calling thread. Work cancellation, LaunchTrigger and the launch
     * requests are only handed to executors, so doWork can return before they finish.
     */
    override fun doWork(job2: Job) {
        job2 as PostLaunchTaskArgs
        // These are aliases for the WorkManager enum values shared by both periodic-job blocks
        // below.
        val ACTION_POLICY_REPLACE = ExistingPeriodicWorkPolicy.REPLACE
        val ACTION_POLICY_KEEP = ExistingPeriodicWorkPolicy.KEEP
        val BACKOFF_POLICY_LINEAR = BackoffPolicy.LINEAR
        val NETWORK_TYPE_CONNECTED = NetworkType.CONNECTED

        //update logic of cookie settings
        val applicationContext = ShopeeApplication.getApplication()
        // Remote cookie settings are used only when this toggle is on and the RN config provider
        // already holds a config. For example, toggle on but config null gives false.
        val cookieSettingsToggleOn = featureToggleStore.isEnabledWithDefault("5840e7ae5d1e2a57be43236b55fb45657886e1e48892627d803a6dbb7ae803a3", null)
        val hasRnConfig = reactAppDataHelper.config != null
        val useRemoteCookieSettings = cookieSettingsToggleOn && hasRnConfig

        CookieFacade.appContext = applicationContext!!.applicationContext
        CookieFacade.useRemoteCookies = useRemoteCookieSettings
        CookieDialogManager.cookieSettingsFetched = useRemoteCookieSettings
        // Both UI calls receive the inverse of the cookie decision: with remote cookie settings
        // off, immersive mode and window flags are turned on.
        ActivityUiManager.setImmersive(applicationContext, !useRemoteCookieSettings)
        ActivityUiManager.setWindowFlags(applicationContext, !useRemoteCookieSettings)

        // Runs before any of the launch network requests issued further down in this method.
        CsrfTokenUtil.reset()

        FeatureProviderRegistry.onPostLaunchTask()

        zenbedexDeviceHelper.initialize()

        //FirebasePerf
        try {
            var firebasePerf = FirebasePerf.getFirebasePerformance();
            if (firebasePerf != null) {
                // On API 23 and above, collection is enabled unless this device is in the
                // "firebasePerfDisabled" list; below 23 it is always enabled. Nothing changes when
                // no instance is returned, and collection is never switched off here, so a listed
                // device keeps its previous state.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!serviceRegistry.isInDeviceList("firebasePerfDisabled")) {
                        firebasePerf.setPerformanceCollectionEnabled(true);
                    }
                } else {
                    firebasePerf.setPerformanceCollectionEnabled(true);
                }
            }
        } catch (t: Exception) {
            // A failure in the performance setup is logged and the tracking step still runs.
            Logger2.logException(t);
        }

        //ShopeeTracker
        val trackingMeta: TrackingMeta = ShopeeTracker.getInstance().getTrackingMeta();
        val deviceId = deviceIdStore.getDeviceId();
        // advertising_id is overwritten with the device id whenever it is missing or differs, and
        // only then is a new TrackingMetaFunction installed; an equal id leaves the tracker
        // untouched.
        if (trackingMeta.advertising_id == null || trackingMeta.advertising_id != deviceId) {
            trackingMeta.advertising_id = deviceId;
            ShopeeTracker.getInstance().setTrackingMetaFunction(TrackingMetaFunction(this, trackingMeta));
        }

        //Architecture info
        if (!userScopedStore.architectureReported.get()) {
            // The event carries a single "Supported" key with the value "Yes" or "No".
            val bundle = Bundle()
            val is64Bit = try {
                // SUPPORTED_64_BIT_ABIS exists only from API 21, so the SDK check comes first and
                // short-circuits on older devices. Any exception while reading it counts as not
                // 64-bit.
                Build.VERSION.SDK_INT >= 21 && Build.SUPPORTED_64_BIT_ABIS.size > 0
            } catch (e: Exception) {
                Logger2.logException(e)
                false
            }
            bundle.putString("Supported", if (is64Bit) "Yes" else "No")
            try {
                val firebaseAnalytics: FirebaseAnalytics? = firebaseAnalyticsHelper.firebaseAnalytics
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("64-Bit Architectures", bundle)
                    // Marked as reported only once the event has been logged, so a launch without
                    // analytics tries again on a later launch.
                    userScopedStore.architectureReported.set(true)
                } else {
                    // analytics not ready yet: set it up instead of logging
                    val application = ShopeeApplication.get()
                    val currentUser = ShopeeApplication.get().component.userInfo()
                    // In this branch no event is logged; the flag stays false, so the event is
                    // attempted again on a later launch. Any exception in either branch is
                    // swallowed without logging.
                    firebaseAnalyticsHelper.init(application)
                    firebaseAnalyticsHelper.setUserInfo(currentUser)
                }
            } catch (e: Exception) {}
        }

        // If data-point collection is on for this user, the periodic job is scheduled from its
        // config store; otherwise unique work named "DataPointService" is cancelled instead.
        if (settingConfigStore.isDataPointOn(userInfo.userId)) {
            try {
                val store = ShopeeApplication.get().component.dataPointJobConfigStore()
                val localConfig = store.localConfig
                val remoteConfig = store.remoteConfig
                // hasConfigChanged picks the policy. REPLACE cancels the existing periodic job
                // with this tag and enqueues the new request; KEEP leaves an existing one
                // untouched. The local config is overwritten only after enqueue returns, so if
                // enqueue throws, the next launch compares against the old local config again.
                val configChanged = remoteConfig.hasConfigChanged(localConfig)
                // The period and the linear backoff both use remoteConfig.period in minutes. With
                // a period of 60, retry delays grow as 60, 120, 180 minutes, within WorkManager's
                // own limits. The job needs a connected network, and needs charging only when
                // isNeedCharger is set.
                val workRequest = PeriodicWorkRequest.Builder(remoteConfig.worker, remoteConfig.period, TimeUnit.MINUTES)
                        .setConstraints(Constraints.Builder().setRequiredNetworkType(NETWORK_TYPE_CONNECTED).setRequiresCharging(remoteConfig.isNeedCharger).build())
                        .setBackoffCriteria(BACKOFF_POLICY_LINEAR, remoteConfig.period, TimeUnit.MINUTES)
                        .build()
                WorkManagerImpl.getInstance(ShopeeApplication.get()).enqueueUniquePeriodicWork(remoteConfig.tag, if (configChanged) ACTION_POLICY_REPLACE else ACTION_POLICY_KEEP, workRequest)
                store.updateLocalConfig(remoteConfig)
            } catch (t: Throwable) {
                Logger2.logException(t)
            }
        } else {
            try {
                val workManager = WorkManagerImpl.getInstance(ShopeeApplication.get())
                // The cancellation runs on WorkManager's background executor; doWork does not wait
                // for it to finish.
                val cancelWork = CancelWorkRunnable.forName("DataPointService", workManager, true)
                workManager.workTaskExecutor.backgroundExecutor.execute(cancelWork)
            } catch (t: Throwable) {
                Logger2.logException(t)
            }
        }

        // This uses the same schedule-then-record pattern for the React job store, but with no
        // user gate, so it is scheduled on every launch.
        try {
            val store = ShopeeApplication.get().component.reactJobConfigStore
            val localConfig = store.localConfig
            val remoteConfig = store.remoteConfig
            val configChanged = remoteConfig.hasConfigChanged(localConfig)
            val workRequest = PeriodicWorkRequest.Builder(remoteConfig.worker, remoteConfig.period, TimeUnit.MINUTES)
                    .setConstraints(Constraints.Builder().setRequiredNetworkType(NETWORK_TYPE_CONNECTED).setRequiresCharging(remoteConfig.isNeedCharger).build())
                    .setBackoffCriteria(BACKOFF_POLICY_LINEAR, remoteConfig.period, TimeUnit.MINUTES)
                    .build()
            WorkManagerImpl.getInstance(ShopeeApplication.get()).enqueueUniquePeriodicWork(remoteConfig.tag, if (configChanged) ACTION_POLICY_REPLACE else ACTION_POLICY_KEEP, workRequest)
            store.updateLocalConfig(remoteConfig)
        } catch (t: Throwable) {
            Logger2.logException(t)
        }

        //Data Point upload
        run {
            // Each block below builds one SyncTask the same way: data content stamped with the
            // current time and "launch app", the same trigger source, tracker content, a filter
            // and a callback, then execute(). In the installed-app, low, middle and permission
            // blocks, the filter and callback receive the same collector instance that built the
            // content.
            val hfCollector = HighFrequencyCollector()
            val hfSyncInfo = SyncTask("HFSyncInfo")
            val contentBuilder = ContentInfo(TimeHelper.now(), "launch app")
            hfSyncInfo.setDataContent(hfCollector.buildDataContent(contentBuilder))
            hfSyncInfo.setTriggerSource("launch app")
            hfSyncInfo.setTrackerContent(hfCollector.buildTrackerContent())
            // Unlike those blocks, the filter and callback here take no collector; the
            // notification block below follows the same form.
            hfSyncInfo.setFilter(HfLaunchCondition())
            hfSyncInfo.setCallBack(HfLaunchRecorder())
            hfSyncInfo.execute()
        }
        run {
            val appInfoCollector = AppListCollector()
            val iaSyncInfo = SyncTask("IASyncInfo")
            val contentBuilder = ContentInfo(TimeHelper.now(), "launch app")
            val content = appInfoCollector.buildDataContent(contentBuilder)
            iaSyncInfo.setDataContent(content)
            iaSyncInfo.setTriggerSource("launch app")
            iaSyncInfo.setTrackerContent(appInfoCollector.buildTrackerContent())
            iaSyncInfo.setFilter(InstalledAppFilter(appInfoCollector))
            iaSyncInfo.setCallBack(InstalledAppsAction(appInfoCollector))
            iaSyncInfo.execute()
        }
        run {
            val lfCollector = LowFrequencyCollector()
            val lfSyncInfo = SyncTask("LFSyncInfo")
            val contentBuilder = ContentInfo(TimeHelper.now(), "launch app")
            lfSyncInfo.setDataContent(lfCollector.buildDataContent(contentBuilder))
            lfSyncInfo.setTriggerSource("launch app")
            lfSyncInfo.setTrackerContent(lfCollector.buildTrackerContent())
            lfSyncInfo.setFilter(LowFrequencyFilter(lfCollector))
            lfSyncInfo.setCallBack(LfLaunchAction(lfCollector))
            lfSyncInfo.execute()
        }
        run {
            val deviceInfo = DeviceInfoContent()
            val mfSyncInfo = SyncTask("MFSyncInfo")
            val dataContent = deviceInfo.buildDataContent(ContentInfo(TimeHelper.now(), "launch app"))
            mfSyncInfo.setDataContent(dataContent)
            mfSyncInfo.setTriggerSource("launch app")
            mfSyncInfo.setTrackerContent(deviceInfo.buildTrackerContent())
            mfSyncInfo.setFilter(MiddleFrequencyFilter(deviceInfo))
            mfSyncInfo.setCallBack(MfLaunchAction(deviceInfo))
            mfSyncInfo.execute()
        }
        run {
            val notificationBuilder = NotificationDataBuilder()
            val notificationSyncInfo = SyncTask("NotificationSyncInfo")
            val contentBuilder = ContentInfo(TimeHelper.now(), "launch app")
            notificationSyncInfo.setDataContent(notificationBuilder.buildDataContent(contentBuilder))
            notificationSyncInfo.setTriggerSource("launch app")
            notificationSyncInfo.setTrackerContent(notificationBuilder.buildTrackerContent())
            notificationSyncInfo.setFilter(NotificationCondition())
            notificationSyncInfo.setCallBack(NotificationRecorder())
            notificationSyncInfo.execute()
        }
        try {
            // LaunchTrigger.INSTANCE is posted to the background executor with zero delay; a
            // failure to post is printed rather than sent to Logger2.
            BackgroundExecutor.execute(LaunchTrigger.INSTANCE, 0L)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        run {
            val application = ShopeeApplication.getApplication()
            val permissionRequestedOnceStore = DataPointAccess.permissionRequestedOnceStore
            val permissionCollector = PermissionContent(application, permissionRequestedOnceStore)
            val permissionSyncInfo = SyncTask("PermissionStatusSyncInfo")
            val contentBuilder = ContentInfo(TimeHelper.now(), "launch app")
            permissionSyncInfo.setDataContent(permissionCollector.buildDataContent(contentBuilder))
            permissionSyncInfo.setTriggerSource("launch app")
            permissionSyncInfo.setTrackerContent(permissionCollector.buildTrackerContent())
            permissionSyncInfo.setFilter(PermissionStatusFilter(permissionCollector))
            permissionSyncInfo.setCallBack(PermissionStatusAction(permissionCollector))
            permissionSyncInfo.execute()
        }

        // Client stats are sent before the login-dependent requests, tagged with this caller name.
        bootstrapper.sendClientStats("PostLaunchTaskInteractor")
        // Logged-in users fetch the AB config directly. Otherwise three launch requests, for AB
        // testing, auto login and unread count, are posted to the NetworkRequestManager executor
        // in that order.
        if (userInfo.isLoggedIn) {
            appConfigHelper.fetchConfig()
        } else {
            val abTestingRequestManager = NetworkRequestManager.getInstance() as NetworkRequestManager
            abTestingRequestManager.executor.execute(abTestingRequestManager.RequestRunnable(LaunchNetworkRequestType.SHPLaunchNetworkRequestABTesting));
            val autoLoginRequestManager = NetworkRequestManager.getInstance() as NetworkRequestManager
            autoLoginRequestManager.executor.execute(autoLoginRequestManager.RequestRunnable(LaunchNetworkRequestType.SHPLaunchNetworkRequestAutoLogin));
            val unreadCountRequestManager = NetworkRequestManager.getInstance() as NetworkRequestManager
            unreadCountRequestManager.executor.execute(unreadCountRequestManager.RequestRunnable(LaunchNetworkRequestType.SHPLaunchNetworkRequestUnreadCount));
        }

        // Token renewal, the WhatsApp refresh and ringtone sync start on every launch, whatever
        // the login state.
        instagramClient.authManager().renewToken(InstagramTokenListener(this));
        WhatsappHelper.refreshAsync(job2.context, true)
        ringtoneInteractor.execute()

        //remove react http cache dir
        val reactHttpCacheDir = File(ShopeeApplication.get().cacheDir, "REACT_HTTP_CACHE")
        // The whole directory is removed when it exists. deleteRecursively reports most failures
        // through its ignored Boolean result; only thrown exceptions reach the log.
        if (reactHttpCacheDir.exists()) {
            try {
                reactHttpCacheDir.deleteRecursively()
            } catch (ex: Exception) {
                Logger2.logException(ex)
            }
        }

        //Clear some cache
        val cacheDir = ShopeeApplication.getApplication().applicationContext.cacheDir
        val filesDir = ShopeeApplication.getApplication().applicationContext.filesDir
        val picassoCache = File(cacheDir, "picasso-cache")
        // Size-capped caches are wiped whole once calculateSize exceeds the cap. For example,
        // picasso-cache at exactly 73,400,320 bytes (70 MiB) is kept, and one byte more deletes
        // it.
        if (calculateSize(picassoCache) > 70 * 1024 * 1024) {
            picassoCache.deleteRecursively()
        }
        val picassoCache2 = File(cacheDir, "shopee_picasso_cache")
        // The cap here is 5 × 1024 × 1024 = 5,242,880 bytes.
        if (calculateSize(picassoCache2) > 5 * 1024 * 1024) {
            picassoCache2.deleteRecursively()
        }
        val rnCache = File(cacheDir, "REACT_HTTP_CACHE_FRESCO")
        // The cap here is 3 × 1024 × 1024 = 3,145,728 bytes.
        if (calculateSize(rnCache) > 3 * 1024 * 1024) {
            rnCache.deleteRecursively()
        }
        try {
            // This fixed folder under filesDir is deleted on every launch; a missing folder is not
            // an error for deleteRecursively.
            File(filesDir, ".Fabric").deleteRecursively()
        } catch (ignored: Exception) {}
        // image_cache is removed on every launch, with no size check and no catch around it.
        File(cacheDir, "image_cache").deleteRecursively()

        val addonLogger: AddonLogger? = SploggerHelper.getLogger()
        // When a logger exists, four CXI events are logged in order: app, device, network and disk
        // info. The device-info factory is fetched once and shared by the last three. Any
        // throwable skips the remaining events without logging.
        if (addonLogger != null) {
            try {
                val deviceInfoFactory = ShopeeApplication.get().component.deviceInfoFactory()
                addonLogger.logEvent(ShopeeApplication.get().shopeeContext, "CXI", CXIData(CXIData.AppInfo()), null)
                addonLogger.logEvent(ShopeeApplication.get().shopeeContext, "CXI", CXIData(CXIData.DeviceInfo(deviceInfoFactory)), null)
                addonLogger.logEvent(ShopeeApplication.get().shopeeContext, "CXI", CXIData(CXIData.NetworkInfo(deviceInfoFactory)), null)
                addonLogger.logEvent(ShopeeApplication.get().shopeeContext, "CXI", CXIData(CXIData.DiskInfo(deviceInfoFactory)), null)
            } catch (ignored: Throwable) {}
        }

        try {
            val pathManager = BBPathManager.getInstance()
            // Storage type ordinal 1 resolves the external sharing path, 2 the internal one, and
            // anything else none. The getDirPath result is deleted as well, so up to two
            // directories are removed.
            val sharingStoragePath = when (BBPathManager.Config.storageType.ordinal) {
                1 -> pathManager.resolveExternalPath("sharing")
                2 -> pathManager.resolveInternalPath("sharing")
                else -> null
            }
            val resolvePath = pathManager.getDirPath("sharing", false)

            sharingStoragePath?.let {
                File(it).deleteRecursively()
            }

            resolvePath?.let {
                File(it).deleteRecursively()
            }
        } catch (e: java.lang.Exception) {
            Logger2.logException(e)
        }

        // remove cached notification media
        try {
            // The notification media directory is removed only when it exists; errors are logged
            // and the MMKV step still runs.
            val resolvePath = BBPathManager.getInstance().getDirPath("notification_media", false)
            val mediaPath = File(resolvePath)
            if (mediaPath.exists()) {
                mediaPath.deleteRecursively()
            }
        } catch (e:java.lang.Exception) {
            Logger2.logException(e)
        }

        try {
            var mmkvMainDir: String? = MMKV.getRootDir()
            // Trimming is skipped when MMKV reports no root directory.
            if (mmkvMainDir == null) {
                Logger2.logInfo("stop trim mmkv, mmkv not initialized")
            } else {
                val mmkvOptimizationConfig = SettingConfigStore.getInstance().diskUsageManagerConfig.mmkvOptimizationConfig
                val defaultMmkv = MMKV.defaultMMKV()
                // This is a time throttle. An interval of 24 hours gives 86,400,000 ms, and after
                // a trim at time T every launch skips until now reaches T + 86,400,000. A missing
                // key reads 0, so the first launch normally trims. The new timestamp is written
                // before any file is trimmed, so a throw during trimming still waits the full
                // interval.
                val lastTrimTime: Long = defaultMmkv.getLong("KEY_LAST_TRIM_TIME", 0)
                val trimTimeIntervalInMs: Long = TimeUnit.MILLISECONDS.convert(mmkvOptimizationConfig.mmkvTrimTimeIntervalInHours.toLong(), TimeUnit.HOURS)
                if (System.currentTimeMillis() < lastTrimTime + trimTimeIntervalInMs) {
                    Logger2.logInfo("stop trim mmkv, in time interval")
                } else {
                    defaultMmkv.putLong("KEY_LAST_TRIM_TIME", System.currentTimeMillis())
                    val mmkvDir = File(mmkvMainDir)
                    // listFiles returns null when the path is not a directory or cannot be read;
                    // both that case and an empty directory only log "no files".
                    val mmkvFiles = mmkvDir.listFiles()
                    if (mmkvFiles != null && mmkvFiles.isNotEmpty()) {
                        for (mmkvFile in mmkvFiles) {
                            // Only regular files not ending in .crc and larger than
                            // mmkvTrimFileSizeThreshold bytes are trimmed. Each is opened with its
                            // file name as the MMKV id. The logged size before is the file length;
                            // the size after is totalSize() of that instance.
                            if (mmkvFile.isFile && !mmkvFile.getName().endsWith(".crc")) {
                                if (mmkvFile.length() > mmkvOptimizationConfig.mmkvTrimFileSizeThreshold) {
                                    val sizeBeforeTrim = mmkvFile.length()
                                    val mmkv = MMKV.mmkvWithID(mmkvFile.getName())
                                    mmkv.trim()
                                    val sizeAfterTrim = mmkv.totalSize()
                                    Logger2.logInfo("trim mmkv file:" + mmkvFile.getName() + " from:" + sizeBeforeTrim + " to:" + sizeAfterTrim)
                                }
                            }
                        }
                    } else {
                        Logger2.logInfo("stop trim mmkv, no files")
                    }
                }
            }
        } catch (e: Exception) {
            Logger2.logException(e)
        }

        // The in-app update config is fetched only when the toggle check reports the feature as
        // enabled.
        if (InAppUpdateUtils.isInAppUpdateEnabled(featureToggleStore)) {
            inAppUpdateManager.execute()
        }

        appStore.refreshIfExpired()

        // The logger is registered before the level is set; the level comes from the companion's
        // logLevel.
        CameraLogger.registerLogger(ExceptionReportingLogger())
        CameraLogger.setLogLevel(logLevel)

        networkConfigHelper.execute()

        // This runs after the direct cache deletions above, and the method ends by starting
        // cleanUpOnLaunch.
        registerDiskCleanupCallbacks(job2.context)

        // The JS script is updated only when this toggle is on; its default is false.
        if (featureToggleStore.isEnabledWithDefault("dbfd25df567b09c62a3435222f3c0abe157d56c5f7fc20bca82643472d41b8ce", false)) {
            diskUsageJsBridge.updateJsScript(true)
        }

        GetDiskUsageSize.get().diskUsage()

        SpLogArchiver.compressLogs()

        // Logs are uploaded only if the AptLogUpload preference "shouldUpload" is true; a missing
        // key reads as false.
        val aptLogUploadPreferences = job2.context.getSharedPreferences("AptLogUpload", Context.MODE_PRIVATE)
        val shouldUpload = aptLogUploadPreferences.getBoolean("shouldUpload", false)
        if (shouldUpload) {
            SploggerHelper.uploadLogs(false, null, null)
        }
    }

    /**
     * A toggle chooses between two registration paths: the newer one batches callbacks through
     * CallbackRegistrar, the older one registers each callback directly on the manager. Both
     * register nothing when the storage listener is disabled. cleanUpOnLaunch runs at the end,
     * after any registration, and only when the listener is enabled.
     */
    fun registerDiskCleanupCallbacks(context: Context) {
        val newConfig = featureToggleStore.isEnabledWithDefault("8522c514089b30ee64008f3406dd0d5daa062d4f5cac64d396fec2b976733f35", null)
        if (newConfig) {
            // dataDir is the parent of filesDir. For example, "/data/user/0/pkg/files" gives
            // "/data/user/0/pkg", so the three WebView paths become ".../app_webview",
            // ".../app_hws_webview" and ".../cache/webview_<packageName>".
            val dataDir = ShopeeApplication.get().filesDir.parent
            val diskUsageManagerConfig: DiskUsageManagerConfig = ShopeeApplication.get().component.settingConfigStore().diskUsageManagerConfig

            val callbackRegistrar = CallbackRegistrar(diskUsageManagerConfig)
            if (DiskUsageHelper.isStorageListenerEnabled()) {
                val shopeeContext = ShopeeApplication.get().shopeeContext
                // In this path unused directories are cleaned before any registration; the older
                // path does it only after its direct registrations.
                DiskUsageHelper.managerFactory.cleanUnusedDirectories()

                val callbacks = listOf<DiskUsageManager.DiskCleanUpCallback>(
                        HttpCacheCleanupCallback(),
                        ReactHttpCacheCleanupCallback(),
                        ReactHttpFrescoCacheCleanupCallback(),
                        PicassoCacheCleanupCallback(),
                        LruCacheModuleCleanupCallback(),
                        AptLogCleanupCallback(),
                        DbCleanupCallback(),
                        ImageCacheFoldersMonitorCallback(),
                        CronetCleanupCallback(),
                        WebViewCacheCleanupCallback(dataDir + File.separatorChar + "app_webview", diskUsageManagerConfig.webviewCacheConfig.maxAppWebViewNoneStorageSize, shopeeContext),
                        WebViewCacheCleanupCallback(dataDir + File.separatorChar + "app_hws_webview", diskUsageManagerConfig.webviewCacheConfig.maxAppWebViewNoneStorageSize, shopeeContext),
                        AppWebViewCleanupCallback(diskUsageManagerConfig.webviewCacheConfig.maxAppWebViewPackageStorageSize, shopeeContext),
                        WebViewCacheCleanupCallback(dataDir + File.separatorChar + "cache" + File.separatorChar + "webview_" + ShopeeApplication.get().packageName, diskUsageManagerConfig.webviewCacheConfig.maxCacheWebViewStorageSize, shopeeContext)
                )

                // Extreme callbacks from the registry service are appended to the core list. A
                // missing service yields an empty list, so the core callbacks still register.
                val extremeCleanupCallbacks = ServiceRouter.getInstance().resolveService(DiskCleanUpRegistry::class.java)?.getExtremeCallbacks() ?: emptyList()

                // Callbacks are registered in three groups: core plus extreme, then business
                // callbacks, then, only when the webView flag is on, four storage callbacks and
                // any early callbacks, which get true as the last argument.
                callbackRegistrar.registerCallbacks(context, shopeeContext, callbacks + extremeCleanupCallbacks, false)
                // makes sure the lazily created instance exists before the business callbacks are registered
                DiskUsageHelper.cleanupFlag
                val nonCriticalCallbacks: List<DiskUsageManager.DiskCleanUpCallback> = listOf(
                        ApmCleanupCallback(),
                        FeedsCleanupCallback(),
                        CleanupCallback(context),
                        LivestreamingCleanupCallback(),
                        MediaSDKCleanupCallback(),
                        MFEFaceTrackerLiteBundleCleanupCallback(),
                        MmcCleanupCallback(),
                        MmsPlayerCleanupCallback(),
                        SZLogCleanupCallback()
                )

                callbackRegistrar.registerCallbacks(context, shopeeContext, nonCriticalCallbacks, false)
                // The flag is read once and decides both the storage group and the early
                // callbacks.
                val isWebViewCleanupEnabled = DiskUsageHelper.webViewFlag.value
                if (isWebViewCleanupEnabled) {
                    val webViewCallbacks = listOf<DiskUsageManager.DiskCleanUpCallback>(
                            SharedPrefsCleanupCallback(),
                            MmkvCleanupCallback(),
                            AppReactCleanupCallback(),
                            OfflineWebCleanupCallback()
                    )

                    callbackRegistrar.registerCallbacks(context, shopeeContext, webViewCallbacks, true)
                    // Early callbacks are registered only when the service resolves and returns a
                    // list; otherwise only the four storage callbacks are added.
                    ServiceRouter.getInstance().resolveService(DiskCleanUpRegistry::class.java)?.getEarlyCallbacks()?.let { earlyCleanupCallbacks ->
                        callbackRegistrar.registerCallbacks(context, shopeeContext, earlyCleanupCallbacks, true)
                    }
                }
            }
        } else {
            // In the older path, every registration fetches the manager through getOrCreateManager
            // with the same context. The business callbacks from ApmCleanupCallback to
            // SZLogCleanupCallback receive the passed context; all others receive its
            // applicationContext.
            val dataDir = ShopeeApplication.get().filesDir.parent
            val diskUsageManagerConfig = ShopeeApplication.get().component.settingConfigStore().diskUsageManagerConfig
            if (DiskUsageHelper.isStorageListenerEnabled()) {
                val shopeeContext = ShopeeApplication.get().shopeeContext
                DiskUsageHelper.getOrCreateManager(shopeeContext).registerFileCleanUpEvent(context.applicationContext, HttpCacheCleanupCallback())
                DiskUsageHelper.getOrCreateManager(shopeeContext).registerFileCleanUpEvent(context.applicationContext, ReactHttpCacheCleanupCallback())
                DiskUsageHelper.getOrCreateManager(shopeeContext).registerFileCleanUpEvent(context.applicationContext, ReactHttpFrescoCacheCleanupCallback())
                DiskUsageHelper.getOrCreateManager(shopeeContext).registerFileCleanUpEvent(context.applicationContext, PicassoCacheCleanupCallback())
                DiskUsageHelper.getOrCreateManager(shopeeContext).registerFileCleanUpEvent(context.applicationContext, LruCacheModuleCleanupCallback())
                DiskUsageHelper.getOrCreateManager(shopeeContext).registerFileCleanUpEvent(context.applicationContext, AptLogCleanupCallback())
                DiskUsageHelper.getOrCreateManager(shopeeContext).registerFileCleanUpEvent(context.applicationContext, DbCleanupCallback())
                DiskUsageHelper.getOrCreateManager(shopeeContext).registerFileCleanUpEvent(context.applicationContext, ImageCacheFoldersMonitorCallback())
                DiskUsageHelper.getOrCreateManager(shopeeContext).registerFileCleanUpEvent(context.applicationContext, CronetCleanupCallback())
                // Unlike the newer path, these four storage callbacks are registered on the
                // manager whatever the webView flag says.
                DiskUsageHelper.getOrCreateManager(shopeeContext).registerFileCleanUpEvent(context.applicationContext, AppReactCleanupCallback())
                DiskUsageHelper.getOrCreateManager(shopeeContext).registerFileCleanUpEvent(context.applicationContext, MmkvCleanupCallback())
                DiskUsageHelper.getOrCreateManager(shopeeContext).registerFileCleanUpEvent(context.applicationContext, SharedPrefsCleanupCallback())
                DiskUsageHelper.getOrCreateManager(shopeeContext).registerFileCleanUpEvent(context.applicationContext, OfflineWebCleanupCallback())
                // makes sure the lazily created instance exists before the business callbacks are registered
                DiskUsageHelper.cleanupFlag
                DiskUsageHelper.getOrCreateManager(shopeeContext).registerFileCleanUpEvent(context, ApmCleanupCallback())
                DiskUsageHelper.getOrCreateManager(shopeeContext).registerFileCleanUpEvent(context, FeedsCleanupCallback())
                DiskUsageHelper.getOrCreateManager(shopeeContext).registerFileCleanUpEvent(context, CleanupCallback(context))
                DiskUsageHelper.getOrCreateManager(shopeeContext).registerFileCleanUpEvent(context, LivestreamingCleanupCallback())
                DiskUsageHelper.getOrCreateManager(shopeeContext).registerFileCleanUpEvent(context, MediaSDKCleanupCallback())
                DiskUsageHelper.getOrCreateManager(shopeeContext).registerFileCleanUpEvent(context, MFEFaceTrackerLiteBundleCleanupCallback())
                DiskUsageHelper.getOrCreateManager(shopeeContext).registerFileCleanUpEvent(context, MmcCleanupCallback())
                DiskUsageHelper.getOrCreateManager(shopeeContext).registerFileCleanUpEvent(context, MmsPlayerCleanupCallback())
                DiskUsageHelper.getOrCreateManager(shopeeContext).registerFileCleanUpEvent(context, SZLogCleanupCallback())
                DiskUsageHelper.getOrCreateManager(shopeeContext).registerFileCleanUpEvent(context.applicationContext, WebViewCacheCleanupCallback(dataDir + File.separatorChar + "app_webview", diskUsageManagerConfig.webviewCacheConfig.maxAppWebViewNoneStorageSize, shopeeContext))
                DiskUsageHelper.getOrCreateManager(shopeeContext).registerFileCleanUpEvent(context.applicationContext, WebViewCacheCleanupCallback(dataDir + File.separatorChar + "app_hws_webview", diskUsageManagerConfig.webviewCacheConfig.maxAppWebViewNoneStorageSize, shopeeContext))
                DiskUsageHelper.getOrCreateManager(shopeeContext).registerFileCleanUpEvent(context.applicationContext, AppWebViewCleanupCallback(diskUsageManagerConfig.webviewCacheConfig.maxAppWebViewPackageStorageSize, shopeeContext))
                DiskUsageHelper.getOrCreateManager(shopeeContext).registerFileCleanUpEvent(context.applicationContext, WebViewCacheCleanupCallback(dataDir + File.separatorChar + "cache" + File.separatorChar + "webview_" + ShopeeApplication.get().packageName, diskUsageManagerConfig.webviewCacheConfig.maxCacheWebViewStorageSize, shopeeContext));

                // Here cleanUnusedDirectories runs only after all the direct registrations above.
                DiskUsageHelper.managerFactory.cleanUnusedDirectories()
                (ServiceRouter.getInstance().resolveService(DiskCleanUpRegistry::class.java))?.getExtremeCallbacks()?.forEach {
                    DiskUsageHelper.getOrCreateManager(shopeeContext).registerFileCleanUpEvent(context.applicationContext, it)
                }
                // Here the four callbacks are also added to DiskUsageHelper.diskUsageService, and early callbacks go
                // through registerEarlyCleanupEvent, all only when the flag is on.
                if (DiskUsageHelper.webViewFlag.value) {
                    val registry = DiskUsageHelper.diskUsageService
                    registry.registerCallback(SharedPrefsCleanupCallback())
                    registry.registerCallback(MmkvCleanupCallback())
                    registry.registerCallback(AppReactCleanupCallback())
                    registry.registerCallback(OfflineWebCleanupCallback())
                    val earlyCallbacks = ServiceRouter.getInstance().resolveService(DiskCleanUpRegistry::class.java)?.getEarlyCallbacks()
                    earlyCallbacks?.forEach {
                        DiskUsageHelper.getOrCreateManager(shopeeContext).registerEarlyCleanupEvent(context.applicationContext, it)
                    }
                }
            }
        }

        // The listener check is repeated here, so launch cleanup starts only after whichever path
        // above has finished registering.
        if (DiskUsageHelper.isStorageListenerEnabled()) {
            val shopeeContext = ShopeeApplication.get().shopeeContext
            DiskUsageHelper.getOrCreateManager(shopeeContext).cleanUpOnLaunch(context.applicationContext)
        }
    }

    companion object {
        const val serialVersionUid = 0
        /**
         * Passed to CameraLogger.setLogLevel on each doWork run. Because it is a mutable JvmField,
         * a value set before a run is the one applied.
         */
        @JvmField var logLevel = 2
    }
}
