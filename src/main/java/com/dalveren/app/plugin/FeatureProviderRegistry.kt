package com.dalveren.app.plugin

import android.app.Activity
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.ixtefen.android.appkit.logging.Logger2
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
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

/**
 * Holds the feature providers (plugins) created from their class names and fans the host's calls
 * out to those that implement each plugin interface. pluginFeatures is guarded by the
 * FeatureProviderRegistry class lock.
 */
object FeatureProviderRegistry {
    @JvmField
    val pluginFeatures: MutableList<BasePlugin> = ArrayList()

    /**
     * Instantiates the provider class by name; null when the class is absent or can't be built.
     */
    @JvmStatic
    fun createFeatureProvider(className: String): BasePlugin? {
        return try {
            Class.forName(className).getDeclaredConstructor().newInstance() as BasePlugin
        } catch (t: Throwable) {
            Logger2.d(t)
            null
        }
    }

    /**
     * Creates the provider and adds it to pluginFeatures.
     */
    @JvmStatic
    fun registerFeatureProvider(className: String): BasePlugin? {
        val plugin = createFeatureProvider(className) ?: return null
        synchronized(FeatureProviderRegistry::class.java) {
            pluginFeatures.add(plugin)
        }
        return plugin
    }

    /**
     * Creates and registers each named provider, skipping names that give none.
     */
    @JvmStatic
    fun createFeatureProviders(classNames: List<String>): List<BasePlugin> =
        classNames.mapNotNull { registerFeatureProvider(it) }

    private fun plugins(): List<BasePlugin> =
        synchronized(FeatureProviderRegistry::class.java) { ArrayList(pluginFeatures) }

    fun provideWebBridgePackages(activity: Activity): List<BridgeModuleProvider> =
        plugins().filterIsInstance<WebBridgePlugin>().flatMap { it.provideWebBridgePackages(activity) }.filterNotNull()

    fun provideReactPackages(): List<ReactPackage> =
        plugins().filterIsInstance<ReactPackagePlugin>().flatMap { it.provideReactPackages() }

    /**
     * Loose native modules of the providers. A provider's React packages are not expanded here:
     * they reach the bridge whole through provideReactPackages, and React Native refuses a module
     * name registered twice. No plugin kind hands loose modules, so this is empty.
     */
    fun createNativeModules(context: ReactApplicationContext): List<NativeModule> = emptyList()

    /**
     * View managers that ReactViewPlugin providers hand outside any React package.
     */
    fun createViewManagers(context: ReactApplicationContext): List<ViewManager<*, *>> =
        plugins().filterIsInstance<ReactViewPlugin>().flatMap { it.provideViewManagers(context) }

    fun provideApprlRoutes() = plugins().filterIsInstance<RoutePlugin>().flatMap { it.provideApprlRoutes() }

    fun getRouters(message: String) =
        plugins().filterIsInstance<ShopeeSdkRoutingPlugin>().flatMap { it.provideSdkRoutes(message) }

    fun getInterceptors() = plugins().filterIsInstance<HttpInterceptorPlugin>().flatMap { it.provideInterceptors() }

    fun getX509KeyManagers() = plugins().filterIsInstance<KeyManagerPlugin>().flatMap { it.provideKeyManagers() }

    fun getX509TrustManagers() = plugins().filterIsInstance<TrustManagerPlugin>().flatMap { it.provideTrustManagers() }

    fun onShopeeSdkInit() {
        plugins().filterIsInstance<ShopeeSdkInitPlugin>().forEach { it.onShopeeSdkInit() }
    }

    fun onPostLaunchTask() {
        plugins().filterIsInstance<PostLaunchPlugin>().forEach { it.onPostLaunchTask() }
    }

    fun onWarmUpHeavyObjects() {
        plugins().filterIsInstance<PostLaunchPlugin>().forEach { it.onWarmUpHeavyObjects() }
    }

    fun onAppInForeground() {
        plugins().filterIsInstance<PostLaunchPlugin>().forEach { it.onAppInForeground() }
    }

    fun onAppInBackground() {
        plugins().filterIsInstance<PostLaunchPlugin>().forEach { it.onAppInBackground() }
    }
}
