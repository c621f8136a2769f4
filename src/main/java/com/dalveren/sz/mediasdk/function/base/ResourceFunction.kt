/*
 * Base for functions backed by one downloadable ResourceItem that a subclass creates. updateConfig
 * attaches remote metadata, and checkNewVersion compares its md5 with the cache. On each new run,
 * addCallback picks one outcome: finish at once when the retry limit is reached, start a download
 * when a new version exists, or report 0 or -1 depending on the cache.
 */
package com.dalveren.sz.mediasdk.function.base

import com.dalveren.sz.mediasdk.function.resource.bean.ResourceItem
import com.dalveren.sz.mediasdk.function.resource.bean.SSZResourceConfig
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils

abstract class ResourceFunction : BaseFunction() {

    /**
     * The download listener is attached once, when resource is first used.
     */
    val resource by lazy { createResource().apply { downloadListener = BaseDownloadListener(this@ResourceFunction) } }

    /**
     * Called once, by the lazy resource property.
     */
    protected abstract fun createResource(): ResourceItem

    @JvmField
    var retryCount: Int = 0

    open fun getResourceId(): Int {
        return resource.resourceId
    }

    override fun cancel() {
        // Stops only the resource's download; running stays set until notifyCompleted is called.
        resource.downloadCall?.cancel(true)
    }

    override fun isReady(): Boolean {
        // Checks the cache against the md5 last stored by saveCachedUrl.
        return resource.isCached(resource.cachedUrl)
    }

    override fun updateConfig(resourceConfig: SSZResourceConfig) {
        val resource = this.resource
        // A null map or a missing id leaves the current remoteResource in place.
        val remoteResource = resourceConfig.resourceInfo?.get(resource.resourceId) ?: return
        resource.remoteResource = remoteResource
        MediaUtils.logDebug("SSZFunctionResource", "onRemoteUpdate: ${resource.resourceId}")
    }

    override fun reset() {
        retryCount = 0
    }

    /**
     * Unlimited by default; subclasses lower it to stop repeated download attempts.
     */
    protected open fun getMaxRetryCount() = Int.MAX_VALUE

    override fun addCallback(c: FunctionListener?) {
        super.addCallback(c)
        if (running) {
            return
        }

        running = true

        // Example: with a limit of 2, two runs that each started a download raise retryCount to 2,
        // so the third run completes with 0 without checking the cache.
        if (retryCount >= getMaxRetryCount()) {
            notifyCompleted()
            return
        }

        if (checkNewVersion()) {
            MediaUtils.logDebug("SSZResourceFunction", "startDownLoad: ${resource.resourceId}")
            retryCount++
            try {
                // On success this returns without notifying, so the run stays active until
                // notifyCompleted is called elsewhere; a thrown exception ends it with -3, and the
                // retry still counts.
                resource.startDownload()
            } catch (e: Exception) {
                e.printStackTrace()
                notifyCompleted(-3)
            }
            return
        }

        if (isReady()) {
            notifyCompleted()
        } else {
            // -1 is the isReady doc's code for the default being unusable.
            notifyCompleted(-1)
        }
    }

    open fun checkNewVersion(): Boolean {
        val remoteMd5 = resource.remoteResource?.md5
        if (remoteMd5.isNullOrEmpty()) {
            MediaUtils.logWarning("SSZFunctionResource", "newVersion  the remoteMd5 is empty!")
            return false
        }

        // A true result returns false here, and its md5 becomes the cachedUrl that isReady checks.
        val isCached = resource.isCached(remoteMd5)

        if (isCached) {
            // 更新一下缓存的md5
            resource.saveCachedUrl(resource.resourceKey, remoteMd5)
        }
        return !isCached
    }
}
