/*
 * Makes sure one magic effect's resource zip is on disk, and downloads it on the first addCallback
 * when it is missing. The download runs on a lazily created DownloadClient and reports through a
 * MagicDownloadListener bound to this function. downloadCall keeps the live task so that cancel
 * can stop it. A missing zip URL completes with -3.
 */
package com.dalveren.sz.mediasdk.function.magic

import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel
import com.dalveren.sz.mediasdk.function.base.BaseFunction
import com.dalveren.sz.mediasdk.function.base.FunctionListener
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadClient
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadRequest
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadTask
import com.dalveren.sz.mediasdk.util.MagicResourcePaths
import java.io.File

/**
 * Des: 魔法下载
 **/
class MagicDownloadFunction(val magicModel: SSZMediaMagicModel) : BaseFunction() {

    /**
     * Holds the task being downloaded. It is null before any download starts and after cancel.
     */
    @JvmField
    var downloadCall: DownloadTask? = null
    private val downloadClient by lazy { DownloadClient() }

    override fun isReady(): Boolean {
        val magicPath = MagicResourcePaths.getMagicResourcePath(magicModel)
        return File(magicPath ?: "").exists()
    }

    override fun cancel() {
        downloadCall?.cancel(true)
        downloadCall = null
    }

    /**
     * Only the first call starts work. Because running is set before any download begins, later
     * calls return right after super.addCallback.
     */
    override fun addCallback(listener: FunctionListener?) {
        super.addCallback(listener)
        if (running) {
            return
        }
        running = true
        // When the file is already there, progress is reported as 1.0 and completion follows at
        // once.
        if (isReady()) {
            notifyProgress(1.0f)
            notifyCompleted()
        } else {
            val magicZipUrl = magicModel.magicZipUrl
            if (magicZipUrl.isNullOrEmpty()) {
                notifyCompleted(-3)
            } else {
                val magicId = magicModel.magicId ?: ""
                val magicZipUrl = magicModel.magicZipUrl ?: ""
                val md5 = magicModel.magicZipMD5 ?: ""
                val cacheManager = SSZMediaCacheManager.getInstance()
                // The same code 102 is also set as the request's cacheMode below.
                val filePath = cacheManager.controller.generateResourcePath(102, magicId)
                val entity = SSZMediaMagicEffectEntity(magicModel)
                val request = DownloadRequest.Builder().apply {
                    url = magicZipUrl
                    directory = filePath
                    fileName = entity.fileName
                    offset = 0
                    cacheKey = magicId
                    // The cache is used only when the entity's needUnzip is 1. It is keyed by
                    // magicId and tagged with the zip's MD5.
                    useCache = entity.needUnzip == 1
                    cacheTag = md5
                    cacheMode = 102
                }.build()
                val call = DownloadTask(downloadClient, request)
                // The new task is enqueued first. Any earlier task is then cancelled and replaced
                // by it.
                downloadClient.enqueue(call, MagicDownloadListener(this))
                downloadCall?.cancel(true)
                downloadCall = call
            }
        }
    }
}
