/*
 * Receives byte progress for image downloads keyed by URL and forwards it to the listener
 * registered for that key. Keys with no listener are ignored. Updates that stay within the same
 * granularity step are dropped.
 */
package com.dalveren.sz.bizcommon.utils.imageloader

import com.dalveren.sz.bizcommon.rn.fastimage.FastImageProgressListener
import java.util.WeakHashMap

/**
 * 图片加载进度分发器
 */
object ImageProgressDispatcher : ProgressListener2 {
    private val listeners: MutableMap<String, FastImageProgressListener> = WeakHashMap()
    private val lastReportedPercent: MutableMap<String, Long> = HashMap()

    /**
     * Synchronized so the lookup, removal and step check on both maps happen as one unit.
     */
    @Synchronized
    override fun onProgress(key: String, bytesRead: Long, totalBytes: Long) {
        val listener = listeners[key] ?: return
        val needPropagate = if (totalBytes == bytesRead) {
            // A finished download drops its listener and step record, so later calls for that key
            // do nothing.
            remove2(key)
            true
        } else {
            true
        }
        val granularityPercentage = listener.granularityPercentage

        if (granularityPercentage != 0f && bytesRead != 0L && totalBytes != bytesRead) {
            // This computes the step index of the current progress. For example, 45 of 200 bytes
            // with granularity 10 gives 22.5 / 10, which becomes step 2, and further reports in
            // step 2 are skipped.
            val percent = (100f * bytesRead / totalBytes / granularityPercentage).toLong()
            val currentProgress = lastReportedPercent
            if (currentProgress[key] == percent) return
            else currentProgress[key] = percent
        }
        if (needPropagate) listener.onProgress(key, bytesRead, totalBytes)
    }

    private fun remove2(key: String) {
        ImageProgressDispatcher.listeners.remove(key)
        ImageProgressDispatcher.lastReportedPercent.remove(key)
    }
}
