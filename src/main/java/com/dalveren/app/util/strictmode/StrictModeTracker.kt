package com.dalveren.app.util.strictmode

import com.ixtefen.android.appkit.logging.Logger2

/**
 * Timing state of one processor under strict mode: how often it ran in short intervals and when
 * its current run started. [end] warns about a run slower than [StrictModeConfig.SLOW_RUN_MS].
 */
class StrictModeTracker(@JvmField val name: String) {
    @JvmField
    var lastRunTime = 0L
    @JvmField
    var runCount = 0
    @JvmField
    var startTime = 0L

    fun end() {
        if (!StrictModeConfig.enabled || startTime == 0L) return
        val elapsed = System.currentTimeMillis() - startTime
        startTime = 0L
        if (elapsed > StrictModeConfig.SLOW_RUN_MS) {
            Logger2.warning(name, RuntimeException("$name took $elapsed ms"))
        }
    }
}
