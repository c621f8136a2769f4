package com.dalveren.luban.module.memory.business

import com.dalveren.luban.module.memory.data.MemoryInfo
import com.dalveren.luban.threads.LuBanDispatchers
import kotlinx.coroutines.CoroutineScope

/** Builds the memory report that one MemoryUsageTask fills and resets across report windows. */
internal class MemoryInfoInitializer private constructor() : () -> MemoryInfo {
    override fun invoke(): MemoryInfo = MemoryInfo()

    companion object {
        val instance = MemoryInfoInitializer()
    }
}

/**
 * Builds the task's scope on the single-thread dispatcher, so sampling, timer and reports of the
 * memory task never run at the same time.
 */
internal class SingleScopeInitializer private constructor() : () -> CoroutineScope {
    override fun invoke(): CoroutineScope = CoroutineScope(LuBanDispatchers.single)

    companion object {
        val instance = SingleScopeInitializer()
    }
}
