/*
 * Represents one cache directory, whose path is resolved once from the provider and whose clean
 * strategy runs when a matching trigger fires. Construction starts a coroutine on the service
 * dispatcher that attaches a file observer when the strategy listens for OBSERVE. Each observed
 * event, like each FETCH call from the service, goes through triggerClean, which runs the clean
 * off the calling thread.
 */
package com.dalveren.luban.base.filecache.service

import com.dalveren.luban.base.filecache.common.CacheFileObserver
import com.dalveren.luban.base.filecache.path.PathProvider
import com.dalveren.luban.base.filecache.strategy.CleanStrategy
import com.dalveren.luban.base.filecache.strategy.TriggerType
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

data class CacheDir(
    val key: String,
    val persist: Boolean,
    val pathProvider: PathProvider,
    val cleanStrategy: CleanStrategy
) : CacheDir2 {

    /**
     * Computed once at construction, and both toFile and getPath return this stored value rather
     * than asking the provider again.
     */
    private val cachePath: String = pathProvider.getPath(key, persist)

    init {
        // ioDispatcher is lateinit, so this needs FileCacheService.init to have run first, which
        // getOrCreate checks before constructing.
        GlobalScope.launch(FileCacheService.ioDispatcher) {
            initObserver()
        }
    }

    override fun toFile(): File {
        return File(cachePath)
    }

    override fun getPath(): String {
        return cachePath
    }

    private suspend fun initObserver() {
        // A strategy triggered only by FETCH returns here and gets no observer.
        if (cleanStrategy.triggerType != TriggerType.OBSERVE &&
            cleanStrategy.triggerType != TriggerType.BOTH
        ) {
            return
        }
        // 256 is FileObserver.CREATE
        CacheFileObserver(toFile(), 256)
            .addListener { _, _ ->
                GlobalScope.launch(FileCacheService.ioDispatcher) {
                    triggerClean(TriggerType.OBSERVE)
                }
            }
    }

    companion object {

        fun CacheDir.triggerClean(type: TriggerType) {
            // BOTH matches any trigger; otherwise the type must equal the strategy's trigger
            // exactly, so a FETCH-only strategy ignores OBSERVE.
            if (cleanStrategy.triggerType == TriggerType.BOTH || cleanStrategy.triggerType == type) {
                GlobalScope.launch(FileCacheService.ioDispatcher) {
                    cleanStrategy.clean(cachePath, persist)
                }
            }
        }
    }
}
