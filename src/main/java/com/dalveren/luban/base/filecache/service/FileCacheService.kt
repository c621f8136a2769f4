/*
 * Keeps one process-wide CacheDir per key. init must run first: it stores the application context,
 * the dispatcher and the enabled flag, then marks the service initialized. Until that happens,
 * getOrCreate throws. After it, getOrCreate returns the existing dir for the key or registers a
 * new one, and on every call it launches a FETCH-triggered clean.
 */
package com.dalveren.luban.base.filecache.service

import android.content.Context
import com.dalveren.luban.base.filecache.path.PathProvider
import com.dalveren.luban.base.filecache.path.PathProviderHolder
import com.dalveren.luban.base.filecache.service.CacheDir.Companion.triggerClean
import com.dalveren.luban.base.filecache.strategy.CleanStrategies
import com.dalveren.luban.base.filecache.strategy.CleanStrategy
import com.dalveren.luban.base.filecache.strategy.TriggerType
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object FileCacheService {

    /**
     * Once a key is stored, it keeps the settings from its first creation. A later call with a
     * different persist flag, provider or strategy gets the existing dir back.
     */
    private val cache: ConcurrentHashMap<String, CacheDir> by lazy {
        ConcurrentHashMap<String, CacheDir>()
    }

    @Volatile
    internal var initialized: Boolean = false

    @Volatile
    internal var enabled: Boolean = false

    internal var appContext: Context? = null

    internal lateinit var ioDispatcher: CoroutineDispatcher

    /**
     * Called once by the SDK start, before any module asks for a dir: the context gives the
     * default paths, the dispatcher runs the cleans, and enabled turns on the file-cache log.
     */
    fun init(context: Context, dispatcher: CoroutineDispatcher, enabled: Boolean) {
        // This falls back to the given context when it has no application context.
        appContext = context.applicationContext ?: context
        ioDispatcher = dispatcher
        this.enabled = enabled
        // Because the flag is volatile and written last, a thread that reads it as true also sees
        // the fields set above.
        initialized = true
    }

    fun getOrCreate(
        key: String,
        persist: Boolean = false,
        pathProvider: PathProvider = PathProviderHolder.DEFAULT,
        cleanStrategy: CleanStrategy = CleanStrategies.TEN_MB
    ): CacheDir2 {
        if (!initialized) {
            throw RuntimeException("Please init FileCacheService first!")
        }
        // Under concurrent calls the factory may run more than once, but only one CacheDir is
        // stored and every caller receives the stored one.
        val dir = cache.getOrPut(key) {
            CacheDir(
                key,
                persist,
                pathProvider,
                cleanStrategy
            )
        }
        // The clean runs asynchronously, so it may finish after the dir is returned. It only acts
        // when the strategy's trigger is FETCH or BOTH.
        GlobalScope.launch(ioDispatcher) {
            dir.triggerClean(TriggerType.FETCH)
        }
        return dir
    }
}
