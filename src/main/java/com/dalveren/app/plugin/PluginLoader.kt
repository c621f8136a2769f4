/*
 * Turns plugin configs into live plugin instances and wires each one into the app's global
 * registries. `loadPlugin` creates the instance through `FeatureProviderRegistry` and adds it to
 * `pluginFeatures`. It then initialises the plugin with two contexts. After that, one independent
 * branch per capability interface it implements registers its routes, React modules and views, web
 * bridge modules, key and trust managers and HTTP interceptors. The shared `loadedPlugins` map
 * records a config only after all of this has run, and `isPluginLoaded` reads that map to skip
 * repeat loads.
 */
package com.dalveren.app.plugin

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import com.facebook.react.NativeModuleRegistryBuilder
import com.facebook.react.bridge.ReactApplicationContext
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.apm.ApmManager
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.cronet.CronetInitializer
import com.dalveren.app.network.keymanagers.KeyManagerRegistry
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.util.CrashReporter
import com.dalveren.ar.R
import com.dalveren.arch.network.http.plugin.HostInterceptor
import com.dalveren.core.dynamicdelivery.DynamicDeliveryHolder
import com.dalveren.base.BasePlugin
import com.dalveren.base.app.PostLaunchPlugin
import com.dalveren.base.network.HttpInterceptorPlugin
import com.dalveren.base.network.KeyManagerPlugin
import com.dalveren.base.network.TrustManagerPlugin
import com.dalveren.base.react.ReactPackagePlugin
import com.dalveren.base.react.ReactViewPlugin
import com.dalveren.base.route.RoutePlugin
import com.dalveren.base.shopeesdk.ShopeeSdkInitPlugin
import com.dalveren.base.shopeesdk.ShopeeSdkRoutingPlugin
import com.dalveren.base.web.WebBridgePlugin
import com.dalveren.navigator.routing.RouteGroup
import com.dalveren.navigator.routing.RouteRegistry
import com.dalveren.sdk.getEventBus
import java.util.Objects

object PluginLoader {
    /**
     * Keyed by config id through `PluginConfig.equals`/`hashCode`. Only `loadPlugin` writes `true`
     * here, as its final step.
     */
    @JvmField
    val loadedPlugins: HashMap<PluginConfig, Boolean> = HashMap<PluginConfig, Boolean>()

    /**
     * Each call creates a fresh package context and runs the installer on it; if the package is
     * not found, the application context is returned instead.
     */
    @JvmStatic
    fun getPluginContext(): Context {
            return try {
                val context =
                    ShopeeApplication.get().createPackageContext("com.dalveren.ar", 0)
                // The safe-call chain skips `startDownload` when no factory is set or it yields no
                // delivery. The package context is returned either way.
                DynamicDeliveryHolder.factory?.getDelivery()?.startDownload(context)
                context
            } catch (e: PackageManager.NameNotFoundException) {
                ShopeeApplication.get()
            }
        }

    @JvmStatic
    fun loadPlugins(pluginConfigs: List<PluginConfig>, newContext: Context) {
        // Loads configs in list order. A second config with an id already loaded by this call is
        // skipped by the check inside `loadPlugin`.
        val iterator = pluginConfigs.iterator()
        while (iterator.hasNext()) {
            loadPlugin(iterator.next(), newContext)
        }
    }

    @JvmStatic
    fun loadPlugin(pluginConfig: PluginConfig, newContext: Context) {
        // Returns when the registry yields no instance for the class name. The config stays
        // unmarked, so a later call can try again.
        val plugin: BasePlugin =
            FeatureProviderRegistry.createFeatureProvider(pluginConfig.pluginClass)
                ?: return
        // The instance is created before this check. For an already-loaded config it is dropped
        // here, without being registered or initialised.
        if (isPluginLoaded(pluginConfig)) return
        synchronized(FeatureProviderRegistry::class.java) {
            FeatureProviderRegistry.pluginFeatures.add(
                plugin
            )
        }
        // `init` runs twice, first with a context made by `pluginContextProvider` from the config
        // id, then with the caller's `newContext`.
        plugin.init(
            ShopeeApplication.get(),
            ShopeeApplication.get().pluginContextProvider.createContext(pluginConfig.id, pluginConfig.id)
        )
        plugin.init(ShopeeApplication.get(), newContext)
        // Each capability check is a separate `if`. A plugin implementing several interfaces
        // passes through every matching branch, in this order.
        if (plugin is PostLaunchPlugin) {
            (plugin as PostLaunchPlugin).onPostLaunchTask()
        }
        if (plugin is ShopeeSdkInitPlugin) {
            (plugin as ShopeeSdkInitPlugin).onShopeeSdkInit()
        }
        if (plugin is RoutePlugin) {
            // All routes from this plugin go into one new group named "Native", which is
            // registered as a whole.
            val group = RouteGroup("Native")
            for (route in (plugin as RoutePlugin).provideApprlRoutes()) {
                group.routes.add(route)
            }
            RouteRegistry.instance.register(0, group)
        }
        if (plugin is ShopeeSdkRoutingPlugin) {
            val routes = (plugin as ShopeeSdkRoutingPlugin).provideSdkRoutes(AppKitTools.string(R.string.sp_function_not_available))
            val iterator = routes.iterator()
            // Registers every route provided by the plugin
            while (iterator.hasNext()) {
                val route = iterator.next()
                // The shared SDK route list is created lazily on the first route and then appended
                // to across plugins.
                if (com.dalveren.sdk.routes == null) {
                    com.dalveren.sdk.routes = ArrayList()
                }
                com.dalveren.sdk.routes!!.add(route)
                Objects.requireNonNull(route)
            }
        }
        if (plugin is ReactPackagePlugin) {
            val reactInstanceManager = ReactApplication.get().component.reactInstanceManager
            val packages = (plugin as ReactPackagePlugin).provideReactPackages()
            // Under this lock, native modules from every package are built into one registry and
            // added to the running catalyst instance. With no current React context, nothing is
            // added.
            synchronized(DynamicFeatureManager) {
                val reactInstanceManager2 =
                    ReactApplication.get().component.reactInstanceManager
                val reactContext = reactInstanceManager2.currentReactContext
                if (reactContext != null) {
                    val nativeModuleRegistryBuilder = NativeModuleRegistryBuilder(
                        reactContext as ReactApplicationContext,
                        reactInstanceManager2
                    )
                    for (reactPackage in packages) {
                        nativeModuleRegistryBuilder.processPackage(reactPackage)
                    }
                    val catalystInstance = reactContext.catalystInstance
                    catalystInstance?.extendNativeModules(
                        nativeModuleRegistryBuilder.build()
                    )
                }
            }
            // View managers use the instance manager read before the lock. With no current React
            // context, no view managers are registered.
            val reactContext = reactInstanceManager.currentReactContext
            if (reactContext != null) {
                for (reactPackage in packages) {
                    val viewManagers = reactPackage.createViewManagers(
                        reactContext as ReactApplicationContext
                    )
                    DynamicFeatureManager.registerViewManagers(viewManagers)
                }
            }
        }
        if (plugin is ReactViewPlugin) {
            val reactInstanceManager = ReactApplication.get().component.reactInstanceManager
            val reactContext = reactInstanceManager.currentReactContext
            // Same guard as above. Views are registered only while a React context exists.
            if (reactContext != null) {
                val viewManagers =
                    (plugin as ReactViewPlugin).provideViewManagers(reactContext as ReactApplicationContext)
                DynamicFeatureManager.registerViewManagers(viewManagers)
            }
        }
        if (plugin is WebBridgePlugin) {
            // Two targets may receive modules: the latest web view's bridge and the latest Web2
            // view's builder. Either is skipped when absent or when its bridge/builder is null.
            try {
                // add module to running activity
                val container = ShopeeApplication.get().appSession.baseUiModule().findLatestWebView()
                val webPageActivity = ShopeeApplication.get().appSession.baseUiModule().findLatestWeb2View()
                container?.let {
                    val webBridge = container.webBridge
                    webBridge?.let {
                        val packages =
                            (plugin as WebBridgePlugin).provideWebBridgePackages(container)
                        for (bridgePackage in packages) {
                            for (module in bridgePackage.modules) {
                                // Modules are stored by `moduleName`, so a later module with the
                                // same name replaces the earlier one. Attach and show run only
                                // while the bridge still holds its web view.
                                webBridge.modules[module.moduleName] = module
                                webBridge.webView?.get()?.apply {
                                    module.onAttachView(this, webBridge.internalBridge)
                                    module.onShowView()
                                }
                            }
                        }
                    }
                }
                webPageActivity?.let {
                    val bridgeJson = webPageActivity.webBridgeBuilder
                    bridgeJson?.let {
                        val packages =
                            (plugin as WebBridgePlugin).provideWebBridgePackages(webPageActivity)
                        for (bridgePackage in packages) {
                            bridgeJson.addModules(bridgePackage)
                        }
                    }
                }
            } catch (e: Throwable) {
                Logger2.d(e)
                CrashReporter.instance.report(e, null)
                ApmManager.getNonFatalManager().reportException(e)
            }
        }
        if (plugin is KeyManagerPlugin) {
            val managers = (plugin as KeyManagerPlugin).provideKeyManagers()
            for (pair in managers) {
                // Each pair supplies the two arguments to `setKeyManager` in order.
                KeyManagerRegistry.Holder.instance.setKeyManager(pair.first, pair.second)
            }
        }
        if (plugin is TrustManagerPlugin) {
            val managers = (plugin as TrustManagerPlugin).provideTrustManagers()
            for (pair in managers) {
                val registry = KeyManagerRegistry.Holder.instance
                // Trust managers are added only when the registry is enabled. Otherwise they are
                // dropped.
                if (registry.enabled) {
                    registry.trustManager?.addTrustManager(pair.first, pair.second)
                }
            }
        }
        if (plugin is HttpInterceptorPlugin) {
            val interceptors = (plugin as HttpInterceptorPlugin).provideInterceptors()
            for (pair in interceptors) {
                // One registry entry per pair key; a later pair with the same key overwrites the
                // earlier one.
                HostInterceptor.instance.registry[pair.first] = pair.second
            }
        }
        // Only the config with id "cronet" also registers `CronetInitializer.listener` for that
        // event.
        if (TextUtils.equals("cronet", pluginConfig.id)) {
            getEventBus().register(
                "notifyCronetInitFinisehed",
                CronetInitializer.listener
            )
        }
        // Set only after every branch has finished, so an exception escaping an earlier step
        // leaves the config unmarked.
        loadedPlugins[pluginConfig] = true
    }

    @JvmStatic
    fun isPluginLoaded(plugin: PluginConfig): Boolean {
        // A missing entry (never loaded) and a `false` entry both read as not loaded.
        val tempB = loadedPlugins[plugin]
        return tempB != null && tempB != false
    }
}
