package com.dalveren.app.apm

import android.os.SystemClock
import com.dalveren.app.apm.custom.CustomModule2
import com.dalveren.app.apm.launch.LaunchInfo2
import com.dalveren.app.apm.network.http.NetworkModule2
import com.dalveren.app.apm.storage.StorageCacheProvider
import com.dalveren.app.util.CrashReporter
import com.dalveren.luban.api.custom.CustomEventApi
import com.dalveren.luban.api.custom.CustomModuleApi
import com.dalveren.luban.api.launch.LaunchModuleApi

/**
 * The app's performance monitoring: errors that did not crash the app, the launch's milestones
 * and the pages whose performance is tracked.
 */
object ApmManager {

    private val nonFatalManager = NonFatalManager()
    private val launchManager = LaunchManager()
    private val pageManager = PageManager()

    @JvmStatic
    fun getInstance(): ApmManager = this

    @JvmStatic
    fun getNonFatalManager(): NonFatalManager = nonFatalManager

    @JvmStatic
    fun getLaunchManager(): LaunchManager = launchManager

    @JvmStatic
    fun getPageManager(): PageManager = pageManager

    private val customManager = CustomManager()

    /** The app's custom events, handed on to the monitor's custom module. */
    @JvmStatic
    fun getCustomManager(): CustomManager = customManager

    private val networkHttpManager by lazy { NetworkModule2() }

    /** The network module of the monitor, which records HTTP and TCP traffic. */
    @JvmStatic
    fun getNetworkHttpManager(): NetworkModule2 = networkHttpManager

    /** The launch module of the monitor, null while it is not registered. */
    val launchModuleApi: LaunchModuleApi?
        get() = launchManager.launchModuleApi

    private val lubanCustomModule by lazy { CustomModule2() }

    /** The monitor's custom module, on which custom events are built. */
    val lubanApi: CustomModuleApi
        get() = lubanCustomModule.api

    private val storageManager by lazy { StorageCacheProvider() }

    /** The monitor's storage module, which watches the image caches. */
    @JvmStatic
    fun getStorageManager(): StorageCacheProvider = storageManager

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
        nonFatalManager.reportException(e)
    }

    /** Errors the app recovered from, handed to the crash reporter as non-fatal. */
    class NonFatalManager {
        fun reportException(e: Throwable) {
            CrashReporter.report(e)
        }
    }

    /** The launch's milestones, in ms since boot; the launch ends at [stop]. */
    class LaunchManager {
        var homeCreateStartMs = 0L
            private set
        var homeViewBuildStartMs = 0L
            private set
        var stopMs = 0L
            private set

        /** The launch went to another page than home (a deep link, a login ...). */
        var isRedirected = false
            private set

        fun markHomeCreateStart() {
            homeCreateStartMs = SystemClock.elapsedRealtime()
        }

        fun markHomeViewBuildStart() {
            homeViewBuildStartMs = SystemClock.elapsedRealtime()
        }

        fun setRedirected(redirected: Boolean) {
            isRedirected = redirected
        }

        fun stop() {
            if (stopMs == 0L) stopMs = SystemClock.elapsedRealtime()
        }

        /** The launch milestones reported to the monitor's launch module. */
        val launchInfo: LaunchInfo2 by lazy { LaunchInfo2() }

        val launchModuleApi: LaunchModuleApi?
            get() = launchInfo.api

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
