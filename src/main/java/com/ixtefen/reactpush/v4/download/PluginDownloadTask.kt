/*
 * Downloads, unpacks and verifies one plugin's bundle on a worker thread. run first tries a zip
 * already in the download folder whose MD5 matches, and otherwise starts a BundleDownloader whose
 * callbacks verify the bundle and report through the downloader's PluginDownloadListener. The
 * BundleDownloader is put in the downloader's activeDownloads before it starts and is removed
 * under the same lock by either callback, so other code can cancel it meanwhile. Timings and sizes
 * go to the event tracker.
 */
package com.ixtefen.reactpush.v4.download

import com.facebook.react.modules.network.OkHttpClientProvider
import com.facebook.react.modules.network.ProgressListener
import com.ixtefen.cropimage.library.Md5Util2
import com.ixtefen.reactpush.PixelDensity
import com.ixtefen.reactpush.data.Plugin
import com.ixtefen.reactpush.util.BundleDownloader
import com.ixtefen.reactpush.util.Downloader
import com.ixtefen.reactpush.util.FileUtils
import java.io.File
import java.io.IOException
import kotlin.math.roundToInt
import okhttp3.Call

internal class PluginDownloadTask(
    private val downloader: PluginDownloader,
    private val pluginName: String,
    private val plugin: Plugin,
    private val downloadMode: Int,
    private val forceReschedule: Boolean
) : Runnable {

    override fun run() {
        val zipFile = File(downloader.downloadPath, "$pluginName.zip")
        val bundleFile = File(downloader.bundlePath, "$pluginName.bundle")
        
        val listener = downloader.PluginDownloadListener(pluginName)
        // These locals are captured and updated by the callbacks below, which read them when
        // reporting timings and sizes.
        var downloadStartTime: Long = 0
        var unzipStartTime: Long = 0
        var downloadedSize: Long = 0
        var reportedDownloadedSize: Long = 0

        // A zip file whose MD5 already matches is unzipped instead of being downloaded again;
        // the zip file is deleted in any case
        try {
            if (Md5Util2.verify(zipFile, plugin.zipMd5)) {
                unzipStartTime = System.currentTimeMillis()
                FileUtils.unzip(zipFile, downloader.bundlePath)
                PluginDownloader.verifyBundle(downloader, pluginName, plugin, listener)
                PixelDensity.eventTracker.track(pluginName, false, unzipStartTime, System.currentTimeMillis())
                return
            }
        } catch (e: Exception) {
            // Any failure while reusing the zip removes a partly unpacked bundle and falls through
            // to a fresh download.
            try {
                FileUtils.delete(bundleFile)
            } catch (ignored: Exception) {
            }
            PixelDensity.errorLogger.onError(e)
            // A zero start time means the MD5 check itself failed before unzipping began, so there
            // is no unzip to track.
            if (unzipStartTime != 0L) {
                PixelDensity.eventTracker.track(pluginName, false, unzipStartTime, System.currentTimeMillis())
            }
        } finally {
            try {
                // Runs after the early return too, so a reused zip is also removed once unpacked.
                FileUtils.delete(zipFile)
            } catch (ignored: Exception) {
            }
        }

        // Unable to reuse the downloaded zip file - download it now
        val bundleDownloader = BundleDownloader(
            OkHttpClientProvider.getOkHttpClient(),
            zipFile.path,
            downloader.bundlePath,
            plugin.zipUrl,
            object : Downloader.DownloadCallback {
                override fun onFailed(call: Call, e: Exception?) {
                    synchronized(downloader.activeDownloads) {
                        downloader.activeDownloads.remove(pluginName)
                    }

                    // A null exception is replaced so listeners get a failure that names the URL.
                    listener.onFailure(e ?: Exception("Failed to download: ${plugin.zipUrl}"))
                    try {
                        FileUtils.delete(zipFile)
                    } catch (ignored: Exception) {
                    }

                    try {
                        FileUtils.delete(bundleFile)
                    } catch (ignored: Exception) {
                    }

                    // downloadedSize is the content length seen on the first progress callback, or
                    // zero if none arrived.
                    PixelDensity.eventTracker.reportDownload(
                        pluginName, false, downloadedSize,
                        downloadStartTime, System.currentTimeMillis(), downloadMode
                    )
                }

                override fun onDownloaded(file: File) {
                    synchronized(downloader.activeDownloads) {
                        downloader.activeDownloads.remove(pluginName)
                    }

                    // An IOException during verification is logged and tracked, and reported to the
                    // listener as a failure.
                    try {
                        PluginDownloader.verifyBundle(downloader, pluginName, plugin, listener)
                        // unzipStartTime here is when progress reached 100 percent, so the tracked
                        // span covers the time after the transfer finished.
                        PixelDensity.eventTracker.track(pluginName, true, unzipStartTime, System.currentTimeMillis())
                    } catch (e: IOException) {
                        PixelDensity.errorLogger.onError(e)
                        listener.onFailure(e)
                        PixelDensity.eventTracker.track(pluginName, false, unzipStartTime, System.currentTimeMillis())
                    } finally {
                        try {
                            FileUtils.delete(zipFile)
                        } catch (ignored: Exception) {
                        }
                    }
                }
            },
            forceReschedule,
            object : ProgressListener {
                override fun onProgress(bytesRead: Long, contentLength: Long, done: Boolean) {
                    // Only the first callback's content length is kept for the failure report.
                    if (downloadedSize == 0L) {
                        downloadedSize = contentLength
                    }

                    // Scaled so the download fills at most 90 percent: 512 of 2048 bytes gives 25,
                    // then 22.5, reported as 23.
                    val progress = bytesRead * 100L / contentLength
                    listener.onProgress((progress * 0.9f).roundToInt())
                    
                    if (progress >= 100) {
                        // Reports a successful download once, even if several callbacks arrive at
                        // 100 percent.
                        if (reportedDownloadedSize == 0L) {
                            reportedDownloadedSize = contentLength
                            PixelDensity.eventTracker.reportDownload(
                                pluginName, true, contentLength,
                                downloadStartTime, System.currentTimeMillis(), downloadMode
                            )
                        }
                        unzipStartTime = System.currentTimeMillis()
                    }
                }
            }
        )

        downloadStartTime = System.currentTimeMillis()
        // Registered before starting so a DownloadHandle or a forced reschedule can find and
        // cancel it.
        synchronized(downloader.activeDownloads) {
            downloader.activeDownloads[pluginName] = bundleDownloader
        }
        bundleDownloader.start3()
    }
}
