package com.dalveren.cronet.lib.response

import com.dalveren.cronet.lib.CronetEngineHolder
import com.dalveren.cronet.lib.metrics.NetWorkMetrics
import com.dalveren.cronet.lib.utils.GsonUtils2
import java.util.concurrent.Executor
import org.chromium.net.RequestFinishedInfo

/**
 * When a request finishes, stamps its total time on its metrics and hands them as JSON to every
 * log listener.
 */
internal class CronetMetricsListener(executor: Executor) : RequestFinishedInfo.Listener(executor) {
    override fun onRequestFinished(info: RequestFinishedInfo) {
        val metrics = info.annotations.filterIsInstance<NetWorkMetrics>().firstOrNull() ?: return
        metrics.totalTime = System.currentTimeMillis() - metrics.queueStartTime
        val json = GsonUtils2.GSON.toJson(metrics)
        for (listener in CronetEngineHolder.SingletonHolder.INSTANCE.services.values) {
            listener.onInfo(json)
        }
    }
}
