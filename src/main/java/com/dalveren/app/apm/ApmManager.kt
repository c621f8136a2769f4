package com.dalveren.app.apm

import android.os.SystemClock
import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.app.apm.custom.CustomModule2
import com.dalveren.app.apm.launch.LaunchInfo2
import com.dalveren.app.apm.network.http.NetworkModule2
import com.dalveren.app.apm.nonfatal.NonFatalRecorder
import com.dalveren.app.apm.storage.StorageCacheProvider
import com.dalveren.app.appuser.UserComponent
import com.dalveren.luban.api.cls.ClsModuleApi
import com.dalveren.luban.api.custom.CustomEventApi
import com.dalveren.luban.api.custom.CustomModuleApi
import com.dalveren.luban.api.launch.LaunchModuleApi
import com.dalveren.luban.api.lcp.LcpModuleApi
import com.dalveren.luban.api.network.NetworkModuleApi
import com.dalveren.luban.api.nonfatal.NonFatalModuleApi
import com.dalveren.luban.api.scroll_lag.ScrollLagModuleApi
import com.dalveren.luban.api.storage.StorageModuleApi
import com.dalveren.luban.base.filecache.service.FileCacheService
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.core.ModuleInstaller
import com.dalveren.luban.module.manager.TaskManager
import com.dalveren.luban.threads.DispatchType
import com.dalveren.luban.threads.LuBanDispatchers

/**
 * The app's performance monitoring: errors that did not crash the app, the launch's milestones
 * and the pages whose performance is tracked.
 */
object ApmManager {

    private val nonFatalRecorder by lazy { NonFatalRecorder() }
    private val launchManager = LaunchManager()
    private val pageManager = PageManager()

    @JvmStatic
    fun getInstance(): ApmManager = this

    /** Errors that the app recovered from, reported to the monitor's non-fatal module. */
    @JvmStatic
    fun getNonFatalManager(): NonFatalRecorder = nonFatalRecorder

    @JvmStatic
    fun getLaunchManager(): LaunchManager = launchManager

    @JvmStatic
    fun getPageManager(): PageManager = pageManager

    private val customManager = CustomManager()

    /** The app's custom events, handed on to the monitor's custom module. */
    @JvmStatic
    fun getCustomManager(): CustomManager = customManager

    private val networkModule by lazy { NetworkModule2() }

    /** The network module of the monitor, which records HTTP and TCP traffic. */
    @JvmStatic
    fun getNetworkHttpManager(): NetworkModule2 = networkModule

    /** The launch module of the monitor, null while it is not registered. */
    val launchModuleApi: LaunchModuleApi?
        get() = launchManager.launchModuleApi

    private val lubanCustomModule by lazy { CustomModule2() }

    /** The monitor's custom module, on which custom events are built. */
    val lubanApi: CustomModuleApi
        get() = lubanCustomModule.api

    private val storageCacheProvider by lazy { StorageCacheProvider() }

    /** The monitor's storage module, which watches the image caches. */
    @JvmStatic
    fun getStorageManager(): StorageCacheProvider = storageCacheProvider

    /** The app as the monitor's reports describe it. */
    @JvmField
    val appInfo = AppInfo()

    class AppInfo {
        /** The tracker's session, kept in step with the tracking library's. */
        @Volatile
        var sessionID: String = ""
    }

    /** Reports an error that the app recovered from. */
    fun reportException(e: Throwable) {
        nonFatalRecorder.reportException(e)
    }

    /** The monitor's modules that the app's apm classes look up. */
    private val MONITORED_APIS = listOf(
        LaunchModuleApi::class.java,
        NetworkModuleApi::class.java,
        CustomModuleApi::class.java,
        StorageModuleApi::class.java,
        NonFatalModuleApi::class.java,
        ClsModuleApi::class.java,
        LcpModuleApi::class.java,
        ScrollLagModuleApi::class.java
    )

    /**
     * Starts the monitor: gives it the application, installs each module of [MONITORED_APIS] with
     * its tasks, and has the task manager launch the tasks on their dispatchers.
     */
    @JvmStatic
    fun initLuBan(userComponent: UserComponent) {
        AppContextHolder.context = userComponent.shopeeApplication()
        FileCacheService.init(userComponent.shopeeApplication(), LuBanDispatchers.io, false)
        for (api in MONITORED_APIS) {
            ModuleInstaller.installModule(ModuleApiRegistry.getModuleApi(api))
        }
        for (type in DispatchType.values()) {
            TaskManager.launchByType(type)
        }
    }

    /** The launch's milestones, reported to the monitor's launch module; the launch ends at [stop]. */
    class LaunchManager {
        var stopMs = 0L
            private set

        fun markHomeCreateStart() {
            launchInfo.homeActivityOnCreateStart()
        }

        fun markHomeViewBuildStart() {
            launchInfo.selfNativeHomePageRnLoadStart()
        }

        fun setRedirected(redirected: Boolean) {
            launchInfo.onRedirected(redirected)
        }

        fun stop() {
            if (stopMs == 0L) stopMs = SystemClock.elapsedRealtime()
        }

        /** The launch milestones reported to the monitor's launch module. */
        val launchInfo: LaunchInfo2 by lazy { LaunchInfo2() }

        val launchModuleApi: LaunchModuleApi?
            get() = launchInfo.api

        /** The DSL cache was missed, so the home's data load is a launch milestone. */
        val dslCacheMissed: Boolean
            get() = launchInfo.dslCacheMissed

        /** The home's RN view has loaded; its later loads are no launch milestones. */
        val isNativeHomeRnLoaded: Boolean
            get() = launchInfo.skipNativeHomePageRnLoadStart

        /** SystemClock.uptimeMillis() when the application's onCreate began, -1 before. */
        val launchStartTime: Long
            get() = launchInfo.onApplicationOnCreateStartForLuBan
    }

    /** Custom events: each is built on the custom module registered with the monitor. */
    class CustomManager {
        private val module = CustomModule2()
        private val customApi = CustomApi(module)

        fun getCustomApi(): CustomApi = customApi
    }

    class CustomApi(private val module: CustomModule2) {
        /** A new event of [eventType]; reported by [CustomEvent.report]. */
        fun newEvent(eventType: Int): CustomEvent? = CustomEvent(module.api.newEvent(eventType))
    }

    /** A custom event being filled: strings go in as dimensions, numbers as values, in order. */
    class CustomEvent(private val event: CustomEventApi) {
        fun setValue(value: String): CustomEvent {
            event.addDimension(value)
            return this
        }

        fun appendString(value: String): CustomEvent {
            event.addDimension(value)
            return this
        }

        fun appendLong(value: Long): CustomEvent {
            event.addValue(value.toDouble())
            return this
        }

        fun report() {
            event.flush()
        }
    }

    /** The pages whose performance is tracked, and the one that resumed last. */
    class PageManager {
        private val pages = LinkedHashSet<Any>()
        var resumedPage: Any? = null
            private set

        fun registerPage(page: Any) {
            synchronized(pages) { pages.add(page) }
        }

        fun trackPage(page: Any) {
            registerPage(page)
        }

        fun onPageResume(page: Any?) {
            resumedPage = page
        }
    }
}
