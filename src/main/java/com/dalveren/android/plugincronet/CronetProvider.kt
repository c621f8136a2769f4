/*
 * Sets up the Cronet network service once per process, either when the plugin is initialised or
 * when a "notifyDidInitializeCronet" event arrives, and only while a feature toggle is on. The
 * setup itself runs on a background executor: it registers the service with ServiceRouter, reads a
 * cache size and QUIC host hints from ConfigStore, parses the hints into Host entries, calls the
 * service's init, and then emits "notifyCronetInitFinisehed". The isInitialized flag keeps later
 * triggers from scheduling that work a second time.
 */
package com.dalveren.android.plugincronet

import android.app.Application
import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.reflect.TypeToken
import com.dalveren.base.BasePlugin
import com.dalveren.commonbase.data.store.ConfigStore
import com.dalveren.core.context.ComponentContext
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.core.servicerouter.data.CacheType
import com.dalveren.core.servicerouter.data.ServiceConfig
import com.dalveren.cronet.entity.Host
import com.dalveren.cronet.lib.CronetServiceImpl
import com.dalveren.cronet.lib.utils.HostCache
import com.dalveren.cronet.service.CronetService
import com.dalveren.sdk.getEventBus
import com.dalveren.sdk.moduleRegistry
import com.dalveren.sdk.event.Event
import com.dalveren.sdk.event.EventObserver

class CronetProvider : BasePlugin() {
    /**
     * Registered in registerEmitObservers, so an event can rerun setup if the toggle was off when
     * init ran.
     */
    private val notifyDidInitializeCronet = EventObserver { initializeCronet() }
    private var cronetService: CronetService? = null
    /**
     * Set on the calling thread as soon as the background task is scheduled, so true means
     * scheduled, not finished; completion is signalled only by the finished event.
     */
    @Volatile
    private var isInitialized: Boolean = false

    private fun initializeCronet() {
        if (isInitialized) {
            return
        }
        // Returns without setting isInitialized, so a later notifyDidInitializeCronet event checks
        // the toggle again.
        if (!moduleRegistry!!.featureToggleModule.isFeatureOn("7ec2beddbad697884d9d3dcb7417be2839b08b8f4eae09c7c4010f0f698cb3c1")) {
            return
        }

        org.androidannotations.api.BackgroundExecutor.execute(Runnable {

            // Keeps an existing instance, so the registered provider lambda and the init call
            // below use the same object.
            if (cronetService == null) cronetService = CronetServiceImpl()

            with(ServiceRouter) {
                val registerResult =
                    registerService(ServiceConfig(CronetService::class.java, CacheType.NO)) { cronetService }

                val configRepo = resolveService(
                    ConfigStore::class.java
                )

                // If ConfigStore cannot be resolved or has no value, the default below is used.
                val cachMaxSize = configRepo?.getConfig(object : TypeToken<Long>() {}, "cronetCacheMaxSize", null)
                if (cachMaxSize != null) {
                    HostCache.cacheTtlMilllis = cachMaxSize
                    Logger2.log("cronet ccms cache max size $cachMaxSize ")
                } else {
                    // The default is 10 * 1024 * 1024 = 10,485,760.
                    HostCache.cacheTtlMilllis = 10 * 1024 * 1024L
                }

                val hintConfigRepo = resolveService(
                    ConfigStore::class.java
                )

                val hostHints = hintConfigRepo?.getConfig(
                    object : TypeToken<List<String>>() {}, "cronetQuicHints",
                    null
                )

                var hostHint: ArrayList<Host>? = null
                // A null or empty hint list leaves hostHint null, so init receives null rather
                // than an empty list.
                if (hostHints != null && hostHints.size > 0) {
                    hostHint = ArrayList()
                    hostHints.forEach {
                        try {
                            // The split does not trim, so "h,443,443" gives Host("h", 443, 443),
                            // but "h, 443,443" makes toInt throw and the entry is silently
                            // dropped; any entry without exactly three parts is skipped.
                            val items = it.split(",")
                            if (items.size != 3)
                                return@forEach
                            hostHint?.add(Host(
                                items[0],
                                items[1].toInt(),
                                items[2].toInt()
                            ))
                        } catch (e: Exception) {
                        }
                    }
                }
                "register: $registerResult  hint size:${hostHint?.size}"
                cronetService?.init(app, hostHint)
            }
            // Emitted on the background thread after init returns.
            notifyAppEvent()
        }, 0L)
        isInitialized = true
    }

    private fun notifyAppEvent() {
        getEventBus().emit("notifyCronetInitFinisehed", Event())
    }

    private fun registerEmitObservers() {
        getEventBus().registerObserver("notifyDidInitializeCronet", notifyDidInitializeCronet)
    }

    override fun init(app: Application) {
        super.init(app)
        // Assigned before setup is scheduled and before the observer is registered.
        cronetContext = pluginContext
        initializeCronet()
        registerEmitObservers()
    }

    companion object {
        /**
         * Reading this before init has run throws UninitializedPropertyAccessException.
         */
        lateinit var cronetContext: ComponentContext
            private set
    }
}
