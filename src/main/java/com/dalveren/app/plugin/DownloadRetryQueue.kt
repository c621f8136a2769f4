package com.dalveren.app.plugin

import android.os.Handler
import android.os.Looper
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesRegistry
import com.dalveren.addon.dynamicfeatures.proto.DownloadStatusCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesModuleCallback
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.react.modules.app.dynamicfeatures.DynamicFeatureModule
import com.dalveren.core.dynamicdelivery.globalsplitinstall.SplitInstallRequest
import info.metadude.android.typedpreferences.BooleanPreference
import java.util.concurrent.PriorityBlockingQueue

/**
 * Module install requests that the split install service turned away for now (too many sessions,
 * access denied) wait here and are started again one at a time, highest priority first and, among
 * equal priorities, oldest first. A request gives up once it has been retried as often as its
 * modules' configs allow. The queue works only while the retry toggle, kept in
 * featureTogglePreference by FeatureToggleListener, is on.
 */
object DownloadRetryQueue {
    private const val PREFERENCES_NAME = "dynamic_features"
    private const val RETRY_ENABLED_KEY = "download_retry_enabled"
    private const val RETRY_DELAY_MS = 5_000L
    private const val DEFAULT_MAX_RETRY_COUNT = 3

    @JvmStatic
    var featureTogglePreference: BooleanPreference? = null

    @JvmField
    internal val retryQueue: PriorityBlockingQueue<PluginRetryDownloadItem> = PriorityBlockingQueue(
        11,
        compareBy<PluginRetryDownloadItem>({ it.priority.ordinal }, { it.createdAtMillis }),
    )

    private val handler = Handler(Looper.getMainLooper())
    private val retryNext = Runnable { retryNext() }

    init {
        featureTogglePreference = BooleanPreference(
            ShopeeApplication.getPreferences(PREFERENCES_NAME),
            RETRY_ENABLED_KEY,
            false,
        )
        FeatureToggleListener(this).register()
    }

    @JvmStatic
    fun isRetryQueueEnabled(): Boolean = featureTogglePreference?.get() == true

    /**
     * Queues the request for its next try; false when the queue is off or the request has used up
     * its retries, and the caller then reports the failure itself.
     */
    @JvmStatic
    @JvmOverloads
    fun enqueue(
        request: SplitInstallRequest,
        callback: DynamicFeaturesModuleCallback,
        listener: DownloadStatusCallback,
        retryCount: Int = 0,
    ): Boolean {
        if (!isRetryQueueEnabled()) return false
        val configs = request.moduleNames.mapNotNull { DynamicFeatureManager.findConfigByModuleName(it)?.dfConfig }
        val maxRetryCount = configs.maxOfOrNull { it.maxRetryCount } ?: DEFAULT_MAX_RETRY_COUNT
        if (retryCount >= maxRetryCount) return false
        val priority = configs.minOfOrNull { it.priority }
            ?.let { PluginPriority.values().getOrNull(it) } ?: PluginPriority.MEDIUM
        retryQueue.add(PluginRetryDownloadItem(request, callback, listener, priority, retryCount))
        schedule(retryCount)
        return true
    }

    private fun schedule(retryCount: Int) {
        handler.removeCallbacks(retryNext)
        handler.postDelayed(retryNext, RETRY_DELAY_MS * (retryCount + 1))
    }

    /**
     * Starts the head of the queue again; a failure queues it anew with one more retry counted.
     */
    private fun retryNext() {
        val item = retryQueue.poll() ?: return
        val module = DynamicFeaturesRegistry.provider as? DynamicFeatureModule
        module?.installWithRetry(item.request, item.callback, item.listener, item.retryCount + 1)
        retryQueue.peek()?.let { schedule(it.retryCount) }
    }
}
