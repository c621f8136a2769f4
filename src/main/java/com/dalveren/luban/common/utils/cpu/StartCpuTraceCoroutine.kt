/*
 * Initializes CpuMgr first, then passes its CPU usage task to runOrRepeat within this coroutine
 * scope.
 */
package com.dalveren.luban.common.utils.cpu

import com.dalveren.luban.threads.runOrRepeat
import kotlinx.coroutines.CoroutineScope

// Coroutine body launched by CpuMgr.startCpuTrace.
internal suspend fun CoroutineScope.startCpuTraceCoroutine() {
    CpuMgr.initialize()
    runOrRepeat(CpuMgr.cpuUsageTask)
}
