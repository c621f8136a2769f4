/*
 * Collects the host app's name, raw environment, region and version once, at construction. Each
 * falls back to an empty string when the registry or its app info is absent. The CDN base address
 * is derived from the environment and the lowercased region. reportEvent sends one custom tracking
 * event through the module API registry.
 */
package com.dalveren.library.dsmodeldownloader

import android.content.Context
import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.luban.api.custom.CustomModuleApi
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.sdk.moduleRegistry
import java.util.Locale

/**
 * @property environment identifier to tell CDN is using live or testing
 * @property region the current set region of this application
 */
class DownloaderConfig(context: Context) {
    val namespace = "shopee"
    val appName: String
    val rawEnvironment: String
    val region: String
    val appVersion: String
    val environment: String
    val cdnUrl: String

    init {
        val appInfo = moduleRegistry?.appInfoProvider?.appInfo
        appName = appInfo?.appName ?: ""
        rawEnvironment = appInfo?.rawEnvironment ?: ""
        region = appInfo?.region ?: ""
        appVersion = appInfo?.appVersion ?: ""
        // Anything other than exactly "live", including an empty value, is treated as "test".
        environment = if (rawEnvironment != "live") "test" else rawEnvironment
        cdnUrl = "https://models.example/app/app-dsivcdn-$environment-${region.lowercase(Locale.getDefault())}"
    }

    fun reportEvent(eventId: Int, dimensions: List<String>, values: List<Double>) {
        // Once the app context holder is initialized, a missing API is an error and throws. Before
        // that, lookup failures are swallowed and the event is silently dropped.
        val api =
            if (AppContextHolder.isInitialized) ModuleApiRegistry.getModuleApi(CustomModuleApi::class.java) ?: throw RuntimeException(
                "get ${CustomModuleApi::class.java} before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
            ) else runCatching { ModuleApiRegistry.getModuleApi(CustomModuleApi::class.java) }.getOrNull()
        api?.newEvent(eventId)?.apply {
            addDimensions(dimensions)
            addValues(values)
        }?.flush()
    }
}
