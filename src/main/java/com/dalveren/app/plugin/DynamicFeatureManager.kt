/*
 * Indexes every plugin config from PluginProviders by id, module name, router tag, bridge and view
 * name, then uses those indexes to decide when a dynamic feature module should be downloaded and
 * which plugin to load once it arrives. Downloads start on first use of a React Native module or
 * view through ModuleUseListener, on a URL prefix match in installForUrl, or when a caller passes
 * names to installModules. A shared concurrent set keeps each shell from being requested twice.
 * Results come back through two callbacks that hand matching configs to PluginLoader, while a
 * failure clears the reported names so they can be requested again. initPlugins sets up
 * install-time plugins and installs the listener, so first-use events are only heard after it
 * runs.
 */
package com.dalveren.app.plugin

import android.app.Activity
import android.webkit.WebView
import androidx.core.os.bundleOf
import com.facebook.react.bridge.NativeModuleListener
import com.facebook.react.uimanager.UIManagerHelper
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.ViewManager
import com.facebook.react.uimanager.putViewManager
import com.facebook.react.uimanager.common.UIManagerType
import com.facebook.react.util.Constants
import com.ixtefen.android.appkit.logging.Logger2
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesRegistry
import com.dalveren.addon.dynamicfeatures.proto.DownloadStatusCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadDFModulesResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetDownloadSessionStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesModuleCallback
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.react.modules.app.dynamicfeatures.DynamicFeatureModule
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLogTag
import com.dalveren.core.dynamicdelivery.DynamicDeliveryHolder
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * A singleton whose init block runs on first access, so touching any member also builds the
 * indexes and initializes DynamicFeaturesRegistry.
 */
object DynamicFeatureManager : DynamicFeaturesInterceptor() {

    /**
     * Keyed by config id; this is the master list that the other maps are derived from in init.
     */
    private val pluginConfigs: HashMap<String, PluginConfig> = hashMapOf()
    /**
     * Keyed by dfConfig.moduleName; configs without a dfConfig are absent, so lookups by module
     * name return null for them.
     */
    private val configsByModuleName: HashMap<String, PluginConfig> = hashMapOf()
    internal val configsByTag: HashMap<String, PluginConfig> = hashMapOf()
    internal val configsByName: HashMap<String, PluginConfig> = hashMapOf()
    /**
     * Maps a web bridge name to its shell module name; filled only for configs that declare
     * shellModuleName, as are the three shell maps below.
     */
    internal val shellByName: HashMap<String, String> = hashMapOf()
    private val shellByNativeModule: HashMap<String, String> = hashMapOf()
    private val shellByViewManager: HashMap<String, String> = hashMapOf()
    private val shellByUrlKey: HashMap<String, String> = hashMapOf()
    /**
     * Read once per process on first access; later toggle changes are not seen until restart.
     */
    public val dynamicFeaturesEnabled by lazy { ShopeeApplication.get().appSession.featureToggleManager().isEnabled("6a7df090c67ff6db37dbf283ba49a6eaa7ddad8319d3f6edc4e5ffaa11b1ebd4", null) }
    /**
     * Holds shell names already requested; add returns false for a duplicate, which is what lets
     * only the first caller start an install.
     */
    internal val triggeredModules: MutableSet<String> = Collections.newSetFromMap(ConcurrentHashMap())

    /**
     * Set only after a warm-up finishes without throwing, so a failed attempt can be retried by a
     * later scheduleWarmUp.
     */
    var warmUpDone = false
    internal val warmUpModuleNames: List<String> = listOf(
        "seabank",
        "seabankph",
        "livestreaming",
        "livestreaming_br",
        "livequiz",
        "chatbot",
    )
    // Built on first access, after the plugin configs below are registered
    internal val rnPackageAliases: Map<String, String> by lazy { mapOf(
        "@shopee-rn/seabank" to "seabank",
        "@shopee-rn/seabank-ph" to "seabankph",
        "@shopee-rn/livestreaming" to (configsByModuleName["dfpluginshopee7"]?.id ?: "livestreaming_br")
    ) }
    /**
     * Captured once when the object is created; if it is null, homeRenderedModules yields only
     * defaultModuleNames.
     */
    private val settingConfig: SettingConfigStore? = ShopeeApplication.get().appSession.getSettingConfigStore()

    /**
     * Always appended to homeRenderedModules, whatever the setting config says.
     */
    val defaultModuleNames = listOf(
                "dfpluginshopee1",
                "dfpluginshopee2",
                "dfpluginshopee3",
                "dfpluginshopee4",
                "dfpluginshopee5",
                "dfpluginshopee6",
            )

    init {
        for (config in PluginProviders.providers) {
            // On duplicate ids, keys or bridge names across providers, the later provider
            // overwrites the earlier entry in every map.
            pluginConfigs[config.id] = config
            for (bridge in config.webBridges) {
                configsByName[bridge] = config
            }
            for (router in config.routerList) {
                configsByTag[router] = config
            }
            config.dfConfig?.let {
                configsByModuleName[it.moduleName] = config
            }
            config.shellModuleName?.let { shell ->
                for (bridge in config.webBridges) {
                    shellByName[bridge] = shell
                }
                for (bridge in config.rnBridges) {
                    shellByNativeModule[bridge] = shell
                }
                for (view in config.rnViews) {
                    shellByViewManager[view] = shell
                }
                for (router in config.routerList) {
                    shellByUrlKey[router] = shell
                }
            }
        }
        val context = ShopeeApplication.getApplication()
        // May be null; it is passed through to DynamicFeatureModule unchanged.
        val installSource = context.packageManager.getInstallerPackageName(context.packageName)
        val concreteInterceptor = DynamicFeatureModule(context, true, installSource)
        DynamicFeaturesRegistry.init(concreteInterceptor)
    }

    /**
     * Recomputed on each read: a config qualifies only if its trigger is ON_HOME_RENDERED and the
     * setting config lists its module name. A module that qualifies and is also a default appears
     * twice.
     */
    public val homeRenderedModules: List<String> get() = pluginConfigs
        .filter { (_, config) ->
            triggerOf(config.dfConfig?.trigger) == DynamicFeatureTrigger.ON_HOME_RENDERED &&
                settingConfig?.getDynamicFeaturesHomeRenderedPlugins()?.contains(config.dfConfig?.moduleName) == true
        }
        .mapNotNull { it.value.dfConfig?.moduleName } + defaultModuleNames

    fun scheduleWarmUp(activity: Activity, pluginId: String) {
        // Posted to the main looper because a WebView must be created on the UI thread.
        android.os.Handler(android.os.Looper.getMainLooper()).post(
            ShellWarmUpTask(pluginId, activity)
        )
    }

    private class ShellWarmUpTask(
        private val pluginId: String,
        private val activity: Activity,
    ) : Runnable {
        override fun run() {
            // The check runs at execution time, so several posted tasks still warm up only once.
            if (warmUpDone || pluginId !in warmUpModuleNames) return
            try {
                val wv = WebView(activity)
                wv.destroy()
                DynamicDeliveryHolder.factory?.getDelivery()?.startDownload(activity.applicationContext)
                DynamicDeliveryHolder.factory!!.getDelivery().startDownload(activity)
                warmUpDone = true
            } catch (t: Throwable) {
                Logger2.d(t)
            }
        }
    }

    fun findConfigByModuleName(moduleName: String): PluginConfig? {
        return configsByModuleName[moduleName]
    }

    fun findConfigByUrl(url: String): PluginConfig? {
        // The first full-string regex match in HashMap iteration order wins, and each pattern is
        // compiled again on every call.
        for ((_, config) in pluginConfigs) {
            val p = config.routerRegex
            if (p != null && Regex(p).matches(url)) return config
        }
        return null
    }

    fun toModuleNames(ids: List<String>): List<String> {
        // Unknown ids pass through unchanged, for example ["x"] with no config "x" gives ["x"];
        // toPluginNames below does the reverse lookup with the same fallback.
        return ids.map { pluginConfigs[it]?.dfConfig?.moduleName ?: it }
    }

    fun toPluginNames(modules: List<String>): List<String> {
        return modules.map { configsByModuleName[it]?.id ?: it }
    }

    internal fun installModules(modulesName: List<String>) {
        FzLogTag.DYNAMIC_FEATURES.D(
            "Installing dynamic feature modules: ${
                modulesName.joinToString(
                    ", "
                )
            } at ${System.currentTimeMillis()}"
        )
        // Progress is reported twice over: DownloadModulesCallback receives the request result and
        // SessionStatusCallback receives later session states.
        DynamicFeaturesRegistry.provider.downloadDFModulesWithOptions(
            modulesName,
            0,
            false,
            DownloadModulesCallback(modulesName),
            SessionStatusCallback(modulesName)
        )
    }

    private class SessionStatusCallback(private val requestedModules: List<String>) :
        DownloadStatusCallback {
        override fun onResponse(response: ApiResponse<DynamicFeaturesGetDownloadSessionStatusResponse>) {
            // Only status 5 and status 6 are acted on; any other status is ignored.
            val data = response.data as DynamicFeaturesGetDownloadSessionStatusResponse
            when (data.status) {
                // installed
                5 -> {
                    FzLogTag.DYNAMIC_FEATURES.D(
                        "Installed dynamic feature modules: ${
                            data.moduleNames.joinToString(", ")
                        } at ${System.currentTimeMillis()}"
                    )
                    // Names with no matching config are skipped silently.
                    data.moduleNames.forEach { moduleName ->
                        findConfigByModuleName(moduleName)?.let { config ->
                            PluginLoader.loadPlugin(config, PluginLoader.getPluginContext())
                        }
                    }
                }
                // failed
                6 -> {
                    FirebaseAnalytics.getInstance(ShopeeApplication.get())
                        .logEvent(
                            "dynamicFeatureDownloadFailure",
                            bundleOf("dfModuleNames" to requestedModules.toString())
                        )
                    // Removes the reported names from triggeredModules, so a later trigger for one
                    // of them passes the add check again and can call installModules.
                    triggeredModules.removeAll(data.moduleNames)
                }
            }
        }
    }

    private class DownloadModulesCallback(private val requestedModules: List<String>) :
        DynamicFeaturesModuleCallback {
        override fun onResponse(response: ApiResponse<DynamicFeaturesDownloadDFModulesResponse>) {
            // A nonzero error code is ignored here. With errorCode 0 and sessionId 0, the
            // requested modules are loaded at once instead of waiting for SessionStatusCallback.
            if (response.errorCode == 0) {
                if ((response.data as DynamicFeaturesDownloadDFModulesResponse).sessionId == 0) {
                    // Requested names without a config are dropped before loading.
                    val configs = requestedModules.mapNotNull { findConfigByModuleName(it) }
                    PluginLoader.loadPlugins(configs, PluginLoader.getPluginContext())
                }
            }
        }
    }

    class ModuleUseListener : NativeModuleListener {
        override fun onModuleFirstUse(moduleName: String) {
            if (!isEnabled()) return
            // Names that map to no shell are ignored, so ordinary native modules cost only a map
            // lookup.
            shellByNativeModule[moduleName]?.let { plugin ->
                if (triggeredModules.add(plugin)) {
                    installModules(listOf(plugin))
                }
            }
        }

        override fun onViewFirstUse(viewManagerName: String) {
            if (!isEnabled()) return
            shellByViewManager[viewManagerName]?.let { plugin ->
                if (triggeredModules.add(plugin)) {
                    installModules(listOf(plugin))
                }
            }
        }

    }

    fun installForUrl(url: String?) {
        if (!isEnabled() || url == null) return
        // Each prefix is stripped at most once, in this order: "/rn/abc/x" becomes "abc/x", and
        // "/n/abc" becomes "abc".
        val key = url.removePrefix("/").removePrefix("rn/").removePrefix("n/")
        for ((pattern, plugin) in shellByUrlKey) {
            // A pattern whose shell was already triggered does not stop the loop, so a later
            // matching pattern can still install. Only the first new install per call happens.
            if (key.startsWith(pattern) && triggeredModules.add(plugin)) {
                installModules(listOf(plugin))
                return
            }
        }
    }

    fun initPlugins(app: ShopeeApplication) {
        // Only INSTALL_TIME configs qualify, which includes configs with no dfConfig. Keying by
        // pluginClass means two configs sharing a class initialize it once, with the id of
        // whichever entry was stored last.
        pluginConfigs.values.filter { triggerOf(it.dfConfig?.trigger) == DynamicFeatureTrigger.INSTALL_TIME }.associateTo(HashMap()) { it.pluginClass to it.id }.forEach { (clazz, id) ->
            FeatureProviderRegistry.registerFeatureProvider(clazz)?.init(
                app,
                ShopeeApplication.get().pluginSettings.getOrDefault(id, id)
            )
        }
        // The listener is only installed when some shell is reachable through an RN bridge or
        // view.
        if (shellByNativeModule.isNotEmpty() || shellByViewManager.isNotEmpty()) {
            Constants.NATIVE_MODULE_LISTENER = ModuleUseListener()
        }
    }

    public fun initAdditionalModules(app: ShopeeApplication, modules: String?) {
        // Providers are created under the FeatureProviderRegistry class lock, but init runs after
        // the lock is released.
        synchronized(FeatureProviderRegistry::class.java) {
            // Splits on commas without trimming, so "a, b" asks for "a" and " b".
            if (modules.isNullOrBlank()) emptyList() else FeatureProviderRegistry.createFeatureProviders(modules.split(","))
        }.forEach { it.init(app) }
    }

    @Synchronized
    public fun registerViewManagers(viewManagers: List<ViewManager<*, *>>) {
        val reactInstanceManager =
            ReactApplication.get().component.reactInstanceManager
        // Needs a current React context, and the cast fails if the default UI manager is not a
        // UIManagerModule.
        val uiManager = UIManagerHelper.getUIManager(
            reactInstanceManager.currentReactContext,
            UIManagerType.DEFAULT
        ) as UIManagerModule
        val registry = uiManager.viewManagerRegistry_DO_NOT_USE

        for (viewManager in viewManagers) {
            // Each manager is registered under its own name.
            registry.putViewManager(
                viewManager.name,
                viewManager
            )
        }
    }

    fun isEnabled(): Boolean = dynamicFeaturesEnabled

    private fun triggerOf(value: Int?): DynamicFeatureTrigger {
        // A null trigger or a value matching no entry defaults to INSTALL_TIME, for example 42
        // when no entry has value 42.
        if (value == null) return DynamicFeatureTrigger.INSTALL_TIME
        return DynamicFeatureTrigger.entries.find { it.value == value } ?: DynamicFeatureTrigger.INSTALL_TIME
    }
}
