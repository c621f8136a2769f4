package com.dalveren.luban.module.devicelabel.business.score

import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.common.utils.app.AppUtils
import com.dalveren.luban.module.devicelabel.data.ScoreTestInfo
import com.dalveren.luban.report.reporter_http.PortalReporter
import com.dalveren.luban.threads.LuBanDispatchers
import java.util.concurrent.Callable
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The device's CPU score: the same fixed piece of work is timed once on one thread and once on
 * every core at the same time, and both times are reported. Creating the tester starts the test.
 */
class CPUTester {

    private val pool = ThreadPoolHolder().threadPool

    init {
        GlobalScope.launch(LuBanDispatchers.io) {
            runCatching {
                val info = ScoreTestInfo(
                    deviceId = AppUtils.getDeviceId(),
                    cpuSingleThreadTime = timeSingleThread(),
                    cpuMultiThreadTime = timeMultiThread()
                )
                PortalReporter.report(info, 100)
            }.onFailure { LubanLogger.error(TAG, it, "cpu score test failed") }
        }
    }

    fun timeSingleThread(): Long {
        val start = System.nanoTime()
        work()
        return (System.nanoTime() - start) / 1_000_000
    }

    fun timeMultiThread(): Long {
        val cores = CpuTester.getNumCpus().coerceAtLeast(1)
        val start = System.nanoTime()
        pool.invokeAll(List(cores) { Callable { work() } }).forEach { it.get() }
        return (System.nanoTime() - start) / 1_000_000
    }

    /** Counts the primes below WORK_LIMIT. */
    private fun work(): Int {
        var count = 0
        for (n in 2 until WORK_LIMIT) {
            var prime = true
            var d = 2
            while (d * d <= n) {
                if (n % d == 0) {
                    prime = false
                    break
                }
                d++
            }
            if (prime) count++
        }
        return count
    }

    companion object {
        private const val TAG = "DEVICE_LABEL_CPUTester"
        private const val WORK_LIMIT = 200_000
    }
}
