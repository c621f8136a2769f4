/*
 * Sends text, a video or an image to the app whose package is "com.zing.zalo" through ACTION_SEND
 * intents. isValid accepts the data if it has any non-empty text, image URL, image base64 or url,
 * or any video. shareValidData picks a single payload in a fixed order. For files it fetches or
 * resolves them on the IO dispatcher through ShareFileDownloader, then turns the local file into a
 * content URI with the configured FileProvider authority and starts the target activity. Each
 * branch returns ShareResult(0) once the intent starts, ShareResult(-1) if starting it throws, and
 * a failure carrying the downloader's message if the download fails.
 */
package com.dalveren.sharing.zalo

import android.app.Activity
import android.content.Intent
import androidx.core.content.FileProvider
import com.dalveren.sharing.AppShareHandler
import com.dalveren.sharing.FileDownloadConfig
import com.dalveren.sharing.ShareFileDownloader
import com.dalveren.sharing.model.DownloadFileResult
import com.dalveren.sharing.model.ShareResult
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext

/**
 * Share handler for sending video, text or image to Zalo
 */
class ZaloMessageAppShare(
    private val fileDownloadConfig: FileDownloadConfig
) : AppShareHandler<ZaloMessageAppShareData>("com.zing.zalo") {
    /**
     * Gives the class object of the data type this handler expects.
     */
    override fun getDataClass() = ZaloMessageAppShareData::class.java

    /**
     * Passes if at least one payload is present; a video counts even when its URL is empty, since
     * only non-null is checked.
     */
    override fun isValid(data: ZaloMessageAppShareData): Boolean {
        data.let {
            return !it.text.isNullOrEmpty() ||
                !it.image?.imageUrl.isNullOrEmpty() ||
                !it.image?.imageBase64.isNullOrEmpty() ||
                !it.url.isNullOrEmpty() ||
                it.video != null
        }
    }

    /**
     * Returns ShareResult(1) for null or empty text, without building an intent.
     */
    private fun shareText(activity: Activity, textToShare: String?): ShareResult {
        if (textToShare.isNullOrEmpty()) {
            return ShareResult(1)
        }

        return try {
            val share = Intent(Intent.ACTION_SEND).apply {
                type = "text/*"
                // Setting the package limits delivery to that one app instead of showing a
                // chooser.
                `package` = packageName
                putExtra(Intent.EXTRA_TEXT, textToShare)
                // The token is the current time in milliseconds as a string, so it differs between
                // calls; the other two extras are passed by key as they stand.
                putExtra("token", System.currentTimeMillis().toString())
                putExtra("autoBack2S", true)
                putExtra("backToSource", true)
            }
            activity.startActivity(share)
            ShareResult(0)
        } catch (exception: Exception) {
            // Any exception from startActivity, for example no matching activity, is turned into
            // ShareResult(-1) instead of propagating.
            ShareResult(-1)
        }
    }

    override suspend fun shareValidData(
        activity: Activity,
        data: ZaloMessageAppShareData
    ): ShareResult {
        // An image with a URL or base64 takes priority over url, text and video, and the url, if
        // any, travels with it as caption text.
        val imageToShare = data.image
            ?.takeIf { !it.imageUrl.isNullOrEmpty() || !it.imageBase64.isNullOrEmpty() }
        // Without a usable image, the order is url, then text, then video; the url and text
        // branches test only for non-null, so an empty string still goes to shareText.
        if (imageToShare == null) {
            // Share url
            val urlToShare = data.url
            if (urlToShare != null) {
                return shareText(activity, urlToShare)
            }

            // Share text
            val textToShare = data.text
            if (textToShare != null) {
                return shareText(activity, textToShare)
            }

            val videoToShare = data.video
            if (videoToShare == null) {
                return ShareResult.invalidData(
                    "All image (value = ${data.image}), " +
                        "text (value = ${data.text}) " +
                        "and url (value = ${data.url}) " +
                        "and video (value = ${data.video}) are invalid."
                )
            }

            // Share video
            return when (
                val downloadResult = withContext(Dispatchers.IO) {
                    // runInterruptible runs the blocking download on an IO thread and interrupts
                    // that thread if the coroutine is cancelled.
                    runInterruptible {
                        ShareFileDownloader.downloadFile(
                            videoToShare.videoUrl,
                            fileDownloadConfig
                        )
                    }
                }
            ) {
                is DownloadFileResult.Success -> {
                    val imageFile = File(downloadResult.filePath.replace("file:///", ""))
                    val imageUri = FileProvider.getUriForFile(
                        activity,
                        fileDownloadConfig.fileProviderAuthority,
                        imageFile
                    )

                    try {
                        val share = Intent(Intent.ACTION_SEND).apply {
                            type = "video/*"
                            `package` = packageName
                            // The stream is a content URI from FileProvider rather than a file
                            // path.
                            putExtra(Intent.EXTRA_STREAM, imageUri)
                            putExtra("token", System.currentTimeMillis().toString())
                            putExtra("autoBack2S", true)
                            putExtra("backToSource", true)
                        }
                        activity.startActivity(share)
                        ShareResult(0)
                    } catch (exception: Exception) {
                        ShareResult(-1)
                    }
                }

                is DownloadFileResult.Failed -> {
                    ShareResult.failure(downloadResult.errorMessage)
                }
            }
        }

        // The url may be null, in which case EXTRA_TEXT is put as null.
        val urlToShare = data.url
        // Share image with the url as text
        return when (
            val downloadResult = withContext(Dispatchers.IO) {
                runInterruptible {
                    // resolveShareImage receives the activity and the whole image object, so
                    // either its URL or its base64 form can supply the file.
                    ShareFileDownloader.resolveShareImage(activity, imageToShare, fileDownloadConfig)
                }
            }
        ) {
            is DownloadFileResult.Success -> {
                val imageFile = File(downloadResult.filePath.replace("file:///", ""))
                val imageUri = FileProvider.getUriForFile(
                    activity,
                    fileDownloadConfig.fileProviderAuthority,
                    imageFile
                )

                try {
                    val share = Intent(Intent.ACTION_SEND).apply {
                        type = "image/*"
                        `package` = packageName
                        putExtra(Intent.EXTRA_TEXT, urlToShare)
                        putExtra(Intent.EXTRA_STREAM, imageUri)
                        putExtra("token", System.currentTimeMillis().toString())
                        putExtra("autoBack2S", true)
                        putExtra("backToSource", true)
                    }
                    activity.startActivity(share)
                    ShareResult(0)
                } catch (exception: Exception) {
                    ShareResult(-1)
                }
            }

            is DownloadFileResult.Failed -> {
                // The downloader's error message is passed through unchanged.
                ShareResult.failure(downloadResult.errorMessage)
            }
        }
    }
}
