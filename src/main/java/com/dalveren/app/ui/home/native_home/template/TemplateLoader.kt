/*
 * Resolves view templates by numeric type and key through per-type TemplateProvider objects. Each
 * lookup tries the provider's existing template, then its files on disk, then the built-in
 * default, and records the key's md5 version in one shared LRU cache. preload runs the same chain
 * for every key of each type in preloadTypes, between launch timing reports, and marks itself done
 * only when no key failed.
 */
package com.dalveren.app.ui.home.native_home.template

import android.os.SystemClock
import android.util.LruCache
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.alpha.alphastart.aspect.AlphaLaunchTracker
import com.dalveren.app.apm.ApmManager
import com.dalveren.app.ui.home.native_home.template.base.TemplateProvider
import com.dalveren.app.ui.home.native_home.template.manger.ExtraTemplateProvider
import com.dalveren.app.ui.home.native_home.template.manger.HomeTemplateProvider
import com.dalveren.app.ui.home.native_home.template.manger.MemoryTemplateProvider
import com.dalveren.app.ui.home.native_home.template.manger.VVTemplateProvider

object TemplateLoader {
    val typeIds: Array<Int> = arrayOf(
        0,
        1,
        2,
        3,
    )

    /**
     * Holds at most 100 template keys, each mapped to the md5 version of the template last
     * returned for it; the least recently used key is evicted first.
     */
    val memoryCache = LruCache<String, String>(100)

    // Template types that are loaded ahead of time by preload()
    val preloadTypes: ArrayList<Int> = arrayListOf(
        3,
        0,
    )

    @Volatile
    var isPreloaded: Boolean = false

    /**
     * Any id outside 0 to 3 gives null, so loadTemplate returns null and preload skips that type.
     */
    val Int.manager: TemplateProvider?
        get() = when (this) {
            1 -> MemoryTemplateProvider
            2 -> ExtraTemplateProvider
            3 -> HomeTemplateProvider
            0 -> VVTemplateProvider
            else -> null
        }

    /**
     * Set union of built-in names and the folder names under ttload/<type>, so a key found in both
     * appears once; type 3 always includes "home_page", and types 1 and 2 list only downloaded
     * folders.
     */
    val Int.templateKeys: Set<String>
        get() {
            val defaultKeys = when (this) {
                0 -> TemplateRegistry.templatesByName.keys
                3 -> setOf("home_page")
                else -> emptySet()
            }
            val downloadKeys = TemplateStorage.listTemplateNames(this)
            return defaultKeys + downloadKeys
        }

    fun loadTemplate(type: Int, templateKey: String): Any? {
        val provider = type.manager ?: return null

        Logger2.debug("template loadTemplate start")

        // An empty key returns null without querying the provider or touching the cache.
        return if (templateKey.isEmpty()) null else loadTemplateWith(provider, templateKey)
    }

    /**
     * Lookup order is existing template, then loadTemplateFiles, then the built-in default; the
     * last two are handed back to the provider through updateTemplate.
     */
    fun loadTemplateWith(provider: TemplateProvider, key: String): Any? {
        val result = provider.findTemplate(key)
        if (result != null) {
            memoryCache.put(result.templateKey, result.templateMd5Version)
            return result.data
        }
        val newResult = provider.loadTemplateFiles(key)
        if (newResult != null) {
            provider.updateTemplate(template = newResult)
            memoryCache.put(newResult.templateKey, newResult.templateMd5Version)
            return newResult.data
        }
        val defaultResult = provider.loadDefaultItem(key)
        provider.updateTemplate(template = defaultResult)
        memoryCache.put(defaultResult.templateKey, defaultResult.templateMd5Version)
        return defaultResult.data
    }

    @Synchronized
    fun preload() {
        // The method is synchronized and the flag volatile, so a concurrent second caller waits
        // and then returns here if the first run fully succeeded.
        if (isPreloaded) return
        Logger2.debug("template start preload")
        val mLaunchManager = ApmManager.getLaunchManager()
        AlphaLaunchTracker.begin(
            "Virtual_View_Preload",
            "com/dalveren/app/apm/launch/LuBanLaunchInfo#onVVTemplatePreloadStart",
        )
        mLaunchManager.launchModuleApi?.reportVvTemplatePreloadStartTimeMs(SystemClock.uptimeMillis())
        var failed = false
        try {
            // Types run in list order, 3 then 0; each key has its own handler, so one failing key
            // does not stop the others.
            preloadTypes.forEach { type ->
                val provider = type.manager
                if (provider != null) {
                    type.templateKeys.forEach { key ->
                        try {
                        // This is the same fallback as loadTemplateWith: only a result from loaded
                        // files or the default goes to updateTemplate.
                        val item = provider.findTemplate(key)
                                ?: provider.loadTemplateFiles(key)
                                ?.also { provider.updateTemplate(template = it) }
                                ?: provider.loadDefaultItem(key)
                                .also { provider.updateTemplate(template = it) }
                        item.let {
                            memoryCache.put(it.templateKey, it.templateMd5Version)
                            it.data
                        }
                        } catch (e: Exception) {
                            failed = true
                            Logger2.debug("template preload failed for key $key: $e")
                        }
                    }
                }
            }
            // One failed key leaves the flag false, so a later call repeats the whole preload.
            isPreloaded = !failed
        } catch (e: Exception) {
            // Errors outside the per-key handler, such as listing a type's keys, leave the flag
            // unchanged; the end timing is still reported.
            Logger2.debug("template preload failed: $e")
        }
        ApmManager.getLaunchManager().launchModuleApi?.reportVvTemplatePreloadEndTimeMs(SystemClock.uptimeMillis())
        AlphaLaunchTracker.end(
            "Virtual_View_Preload",
            "com/dalveren/app/apm/launch/LuBanLaunchInfo#onVVTemplatePreloadEnd",
        )
        Logger2.debug("template end preload")
    }

}
