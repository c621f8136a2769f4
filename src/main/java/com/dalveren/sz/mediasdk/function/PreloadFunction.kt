/*
 * Preloads a template resource. When a listener is added and no run is active, it asks the cache
 * controller to verify the template's stored resource against the model's md5. If the check
 * passes, it reports full progress and completion on the main thread. If it fails, it deletes the
 * resource directory and, on the main thread, queues a download through the shared download
 * client, keeping that task so cancel can stop it. Every completion first removes the model's
 * entry from FunctionManager.functionMap, then notifies listeners.
 */
package com.dalveren.sz.mediasdk.function

import android.os.Looper
import com.ixtefen.android.appkit.thread.AppThreads
import com.dalveren.sz.mediasdk.config.SSZMediaTemplateModel
import com.dalveren.sz.mediasdk.function.base.BaseFunction
import com.dalveren.sz.mediasdk.function.base.FunctionListener
import com.dalveren.sz.mediasdk.mediautils.bean.MainThreadRunnable
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager
import com.dalveren.sz.mediasdk.mediautils.cache.callback.ResourceVerifyCallback
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadClient
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadRequest
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadTask
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import java.io.File

class PreloadFunction(private val param: SSZMediaTemplateModel) : BaseFunction() {

    companion object {
        /**
         * 如果主线程则直接执行，否则将其转入到主线程中执行
         */
        @JvmStatic
        private fun runOnMainThread(function: PreloadFunction, runnable: Runnable) {
            // Compares the calling thread's looper with the main looper. On the main thread the
            // runnable runs inline; otherwise it is wrapped in MainThreadRunnable and posted to
            // the app's main-thread handler, so it runs later.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run()
            } else {
                AppThreads.getInstance().mainThread.post(MainThreadRunnable(runnable))
            }
        }
    }

    /**
     * Always false, so callers learn about readiness only through the completion callback of a
     * run.
     */
    override fun isReady(): Boolean = false

    /**
     * Passed as the request's offset on the next download; cancel sets it back to 0.
     */
    @JvmField
    var downloadOffset: Long = 0
    /**
     * Passed as the request's totalSize; cancel also resets it to 0.
     */
    @JvmField
    var downloadTotal: Long = 0
    @JvmField
    var downloadCall: DownloadTask? = null
    /**
     * Resolves lazily to the client shared by every BaseFunction, so all preloads queue on one
     * DownloadClient.
     */
    private val mDownloadClient: DownloadClient by lazy { sDownloadClient }

    override fun cancel() {
        downloadOffset = 0
        downloadTotal = 0
        // Cancels the task held in downloadCall and then drops it; running is left unchanged.
        downloadCall?.cancel(true)
        downloadCall = null
    }

    override fun addCallback(c: FunctionListener?) {
        // The listener is registered even when a run is already active, so it receives that run's
        // result.
        super.addCallback(c)
        if (running) {
            return
        }

        running = true

        // The value 101 is also used for the resource path and the download's cacheMode, so
        // verification, deletion and saving all address the same cache entry.
        SSZMediaCacheManager.getInstance().controller.verifyResourceMd5(
            101,
            param.templateId,
            param.fileMd5,
            object : ResourceVerifyCallback {
                // The cached copy is missing or does not match the md5. The directory is deleted
                // before the download, so stale files are not left in the save path.
                override fun onFailed() {
                    val resourceDir = SSZMediaCacheManager.getInstance().controller
                        .generateResourcePath(101, param.templateId)
                    MediaUtils.deleteFile(File(resourceDir))
                    runOnMainThread(
                        this@PreloadFunction,
                        Runnable {
                            // Without a URL nothing can be fetched, so the run ends with -3, which
                            // BaseFunction's isReady doc describes as another error.
                            if (param.fileUrl.isNullOrEmpty()) {
                                notifyCompleted(-3)
                            } else {
                                val templateId = param.templateId ?: ""
                                val fileUrl = param.fileUrl ?: ""
                                val md5 = param.fileMd5 ?: ""
                                val savePath = SSZMediaCacheManager.getInstance().controller
                                    .generateResourcePath(101, templateId)
                                val builder = DownloadRequest.Builder()
                                builder.url = fileUrl
                                builder.directory = savePath
                                // The file is named after the template id inside the directory
                                // returned for that id.
                                builder.fileName = templateId
                                builder.offset = downloadOffset
                                builder.totalSize = downloadTotal
                                builder.cacheKey = param.templateId
                                // The md5 is recorded with the resource and checked by
                                // verifyResourceMd5 on the next lookup.
                                builder.cacheTag = md5
                                builder.cacheMode = 101
                                val downloadRequest = builder.build()
                                val call = DownloadTask(mDownloadClient, downloadRequest)
                                mDownloadClient.enqueue(call, FunctionDownloadListener(this@PreloadFunction))
                                // Any earlier task is cancelled only after the new one is queued,
                                // so downloadCall always points at the latest request.
                                downloadCall?.cancel(true)
                                downloadCall = call
                            }
                            MediaUtils.logInfo("media_sdk", "预下载开始")
                        }
                    )
                }

                // The cached resource is valid, so progress jumps to 1.0 and completion reports 0;
                // the returned path is not used.
                override fun onSuccess(path: String) {
                    runOnMainThread(
                        this@PreloadFunction,
                        Runnable {
                            notifyProgress(1.0f)
                            notifyCompleted()
                        }
                    )
                }
            }
        )
    }

    /**
     * Called by notifyCompleted before any listener is told.
     */
    override fun onCompleted(errCode: Int) {
        FunctionManager.functionMap.remove(param)
    }
}
