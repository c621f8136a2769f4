/*
 * Represents one downloadable resource that the cache manager stores under resourceType. On
 * construction, the value last saved in shared preferences under resourceKey is loaded into
 * cachedUrl. That value is used to ask the cache manager whether a verified file exists.
 * startDownload fetches remoteResource's url into a path derived from its md5 and passes each
 * download event on to downloadListener. On completion it saves the md5 under resourceKey, so
 * later items with the same id find it.
 */
package com.dalveren.sz.mediasdk.function.resource.bean

import android.content.Context
import com.dalveren.sz.mediasdk.function.base.BaseFunction
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager
import com.dalveren.sz.mediasdk.mediautils.cache.callback.ResourceVerifyCallback
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadListener
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadRequest
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadTask
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils

open class ResourceItem(val resourceType: Int, val resourceId: Int) {

    /**
     * Also serves as the shared preferences key, so items with the same resourceId share one
     * stored value.
     */
    val resourceKey = resourceId.toString()
    /**
     * Holds the stored value for resourceKey, which startDownload sets to the md5; it is an empty
     * string, not null, when nothing was stored.
     */
    var cachedUrl: String? = null
    var remoteResource: SSZRemoteResource? = null
    /**
     * Receives every event from startDownload's listener, after the item's own handling of that
     * event.
     */
    var downloadListener: DownloadListener? = null
    /**
     * Non-null only while a download started by startDownload has not completed, been cancelled or
     * failed.
     */
    var downloadCall: DownloadTask? = null

    companion object {

        /**
         * One download client is shared by all items; it is read from BaseFunction on the first
         * download.
         */
        private val mDownloadClient by lazy {
            BaseFunction.sDownloadClient
        }
    }

    init {
        this.cachedUrl = MediaSDKSupportLibrary.get().applicationContext
            .getSharedPreferences("sp_key_function_resource", Context.MODE_PRIVATE)
            .getString(resourceKey, "")
    }

    // The cache lookup reports its result synchronously through the callback
    fun getCachedPath(): String? {
        var cachePath: String? = null
        // Only a null cachedUrl skips the check; unlike in isCached, an empty one is still passed
        // to the cache manager.
        cachedUrl?.let { ck ->
            SSZMediaCacheManager.getInstance().controller.verifyResourceMd5(resourceType, ck, ck, object :
                ResourceVerifyCallback {
                override fun onFailed() {
                }

                override fun onSuccess(path: String) {
                    cachePath = path
                }

            })
        }
        // Returns null when verification fails or when cachedUrl is null.
        return cachePath
    }

    /**
     * The parameter shadows the field, so this checks the value passed in rather than the stored
     * one.
     */
    fun isCached(cachedUrl: String?): Boolean {
        if (cachedUrl.isNullOrEmpty()) {
            return false
        }

        var cached = false
        SSZMediaCacheManager.getInstance().controller.verifyResourceMd5(resourceType, cachedUrl, cachedUrl, object :
            ResourceVerifyCallback {
            override fun onFailed() {
            }

            override fun onSuccess(path: String) {
                cached = true
            }

        })
        return cached
    }

    /**
     * apply() updates the preferences in memory at once and writes to disk in the background; the
     * field is updated whatever key is given.
     */
    fun saveCachedUrl(key: String, value: String) {
        MediaSDKSupportLibrary.get().applicationContext
            .getSharedPreferences("sp_key_function_resource", Context.MODE_PRIVATE)
            .edit()
            .putString(key, value)
            .apply()
        this.cachedUrl = value
    }


    fun startDownload() {
        val url = remoteResource?.url.orEmpty()
        val md5 = remoteResource?.md5.orEmpty()
        // The directory and the file name both depend on the md5.
        val saveDir = SSZMediaCacheManager.getInstance().controller.generateResourcePath(resourceType, md5)

        val request = DownloadRequest.Builder().apply {
            this.url = url
            this.directory = saveDir
            this.fileName = md5
            // An offset of 0 starts each download from the first byte.
            this.offset = 0L
            this.cacheKey = md5
            this.cacheTag = md5
            this.cacheMode = resourceType
        }.build()

        val newCall = DownloadTask(
            mDownloadClient,
            request
        )
        mDownloadClient.enqueue(newCall, object : DownloadListener {
            override fun onStart(url: String) {
                MediaUtils.logDebug("SSZFunctionResource", "download onStart: resourceId = $resourceId url = $url")

                downloadListener?.onStart(url)
            }

            override fun onProgress(url: String, progress: Long, total: Long) {
                downloadListener?.onProgress(url, progress, total)
            }

            override fun onComplete(url: String, size: Long) {
                MediaUtils.logDebug("SSZFunctionResource", "download onCompleted: resourceId = $resourceId url = $url")

                // Storing the md5 is what lets isCached and getCachedPath find this file later,
                // including from a new item for the same id.
                saveCachedUrl(resourceKey, md5)
                downloadCall = null
                downloadListener?.onComplete(url, size)
            }

            override fun onCancel(url: String, progress: Long, total: Long) {
                MediaUtils.logDebug(
                    "SSZFunctionResource",
                    "download onCancel: resourceId = $resourceId progress = $progress total = $total"
                )
                downloadCall = null
                downloadListener?.onCancel(url, progress, total)
            }

            override fun onError(url: String, progress: Long, total: Long, error: Exception) {
                MediaUtils.logWarning(
                    "SSZFunctionResource",
                    "download onError: resourceId = $resourceId url = $url err = $error"
                )
                downloadCall = null
                downloadListener?.onError(url, progress, total, error)
            }

            override fun onResume(url: String, progress: Long, total: Long) {
                MediaUtils.logDebug(
                    "SSZFunctionResource",
                    "download onPause: resourceId = $resourceId progress = $progress total = $total"
                )
                downloadListener?.onResume(url, progress, total)
            }

        })
        // A previous download of this resource is cancelled in favour of the new one
        downloadCall?.cancel(true)
        this.downloadCall = newCall
    }
}
