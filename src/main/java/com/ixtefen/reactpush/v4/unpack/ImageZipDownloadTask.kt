/*
 * Downloads the image zip pack for a V4 bundle and records the outcome in its BundleState. The run
 * reads the bundle's raw manifest resource, picks the image URL for the configured screen density
 * and hands it to BundleDownloader. The callbacks then write isNeedImageZipDownload through
 * manifestStore2 and clear the unpacker's imageZipDownloading flag.
 */
package com.ixtefen.reactpush.v4.unpack

import com.facebook.react.modules.network.OkHttpClientProvider
import com.ixtefen.reactpush.PixelDensity
import com.ixtefen.reactpush.data.BundleState
import com.ixtefen.reactpush.data.PrepackageManifest
import com.ixtefen.reactpush.util.BundleDownloader
import com.ixtefen.reactpush.util.Downloader
import com.ixtefen.reactpush.util.FileUtils
import okhttp3.Call
import java.io.File

class ImageZipDownloadTask(private val unpacker: V4Unpacker, private val version: String, private val state: BundleState) :
    Runnable {
    override fun run() {
        try {
            // unpacker.bundleId is used as the raw resource id of the manifest JSON.
            val manifestJson = FileUtils.readRawResource(unpacker.context, unpacker.bundleId)
            val url = PixelDensity.gson.fromJson(
                manifestJson,
                PrepackageManifest::class.java)
                .images[PixelDensity.dpiFolder(unpacker.manifestConfig.density)]
            // When there is no URL for this density folder, the task ends here after a log line.
            if (url == null) {
                PixelDensity.errorLogger.info("Failed to download image zip pack: URL is null")
                return
            }
            // bundleDir2 is joined without a separator, so it must end with one. With /data/b/ and
            // version 12, the zip goes to /data/b/12.zip and the second path is
            // /data/b/drawable-12.
            val zipPath = unpacker.bundleDir2 + version + ".zip"
            BundleDownloader(OkHttpClientProvider.getOkHttpClient(),
                zipPath,
                unpacker.bundleDir2 + "drawable-" + version,
                url,
                object : Downloader.DownloadCallback {
                    override fun onDownloaded(zipFile: File) {
                        PixelDensity.errorLogger.info("Successfully downloaded image zip pack")
                        // Success clears the need flag and saves it before dropping the
                        // downloading flag; a failure to delete the zip afterwards is ignored.
                        state.isNeedImageZipDownload = false
                        unpacker.manifestStore2.saveState(state)
                        unpacker.imageZipDownloading = false
                        try {
                            FileUtils.delete(zipFile)
                        } catch (error: Exception) {
                        }
                    }

                    override fun onFailed(call: Call, exception: Exception) {
                        PixelDensity.errorLogger.info("Failed to download image zip pack")
                        PixelDensity.errorLogger.onError(exception)
                        // Failure keeps the need flag set in the saved state so it can be read
                        // again on a later run.
                        state.isNeedImageZipDownload = true
                        unpacker.manifestStore2.saveState(state)
                        unpacker.imageZipDownloading = false
                    }
                }).start3()
        } catch (error: Exception) {
            // Catches errors from reading or parsing the manifest and from starting the download.
            PixelDensity.errorLogger.info("Failed to download image zip pack")
            PixelDensity.errorLogger.onError(error)
        }
    }
}
