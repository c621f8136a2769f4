/*
 * Makes sure one music track is on disk, and downloads it on the first addCallback when no file
 * exists at the cache path for musicId. The download runs on a lazily created DownloadClient and
 * reports through a MusicDownloadListener bound to this function. downloadCall keeps the live task
 * so that cancel can stop it. A missing music URL completes with -3.
 */
package com.dalveren.sz.mediasdk.function.music

import com.dalveren.sz.mediasdk.config.SSZSameMusicConfig
import com.dalveren.sz.mediasdk.function.base.BaseFunction
import com.dalveren.sz.mediasdk.function.base.FunctionListener
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadClient
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadRequest
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadTask
import com.dalveren.sz.mediasdk.util.MagicResourcePaths
import java.io.File

/**
 * Des: 音乐下载
 **/
class MusicDownloadFunction(val musicConfig: SSZSameMusicConfig) : BaseFunction() {

    @JvmField
    var downloadCall: DownloadTask? = null
    private val downloadClient by lazy { DownloadClient() }

    override fun isReady(): Boolean {
        val musicPath = MagicResourcePaths.getMagicCachePath(musicConfig.musicId)
        return File(musicPath ?: "").exists()
    }

    override fun cancel() {
        downloadCall?.cancel(true)
        downloadCall = null
    }

    /**
     * running blocks repeated starts, so later calls return right after super.addCallback.
     */
    override fun addCallback(listener: FunctionListener?) {
        super.addCallback(listener)
        if (running) {
            return
        }
        running = true
        // When the file already exists, progress is reported as 1.0 and completion follows at
        // once.
        if (isReady()) {
            notifyProgress(1.0f)
            notifyCompleted()
        } else {
            val musicUrl = musicConfig.musicUrl
            if (musicUrl.isNullOrEmpty()) {
                notifyCompleted(-3)
            } else {
                val musicId = musicConfig.musicId ?: ""
                val musicUrl = musicConfig.musicUrl ?: ""
                val cacheManager = SSZMediaCacheManager.getInstance()
                val filePath = cacheManager.controller.generateResourcePath(104, musicId)
                val request = DownloadRequest.Builder().apply {
                    url = musicUrl
                    directory = filePath
                    // The file is named by musicId itself. It is saved in the directory generated
                    // for code 104, which is also the request's cacheMode.
                    fileName = musicId
                    offset = 0
                    cacheKey = musicId
                    // No cache lookup is done here, unlike the magic download, and the cache tag
                    // is left empty.
                    useCache = false
                    cacheTag = ""
                    cacheMode = 104
                }.build()
                val call = DownloadTask(downloadClient, request)
                downloadClient.enqueue(call, MusicDownloadListener(this))
                // The new task is enqueued first. Any earlier task is then cancelled and replaced
                // by it.
                downloadCall?.cancel(true)
                downloadCall = call
            }
        }
    }
}
