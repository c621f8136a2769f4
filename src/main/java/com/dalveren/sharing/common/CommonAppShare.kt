/*
 * Shares one item of CommonAppShareData with the app named by packageName, choosing image, then
 * video, then text, then file, and sharing only the first that is set. Text goes out directly as
 * an ACTION_SEND intent. Image, video and file are first downloaded to a local file on the IO
 * dispatcher, turned into a FileProvider content URI under the configured authority, and handed to
 * share.
 */
package com.dalveren.sharing.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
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

open class CommonAppShare(
    packageName: String,
    private val fileDownloadConfig: FileDownloadConfig
) : AppShareHandler<Any>(packageName) {

    override fun getDataClass(): Class<CommonAppShareData> {
        return CommonAppShareData::class.java
    }

    /**
     * Returns false only when text is null or empty and image, video and file are all null; a data
     * object of another class throws ClassCastException at the cast.
     */
    override fun isValid(data: Any): Boolean {
        val shareData = data as CommonAppShareData
        return !(shareData.text.isNullOrEmpty() && shareData.image == null && shareData.video == null && shareData.file == null)
    }

    override suspend fun shareValidData(activity: Activity, data: Any): ShareResult =
        shareData(activity, data as CommonAppShareData)

    private suspend fun shareData(activity: Activity, data: CommonAppShareData): ShareResult {
        // Image wins over everything, so when image and text are both set only the image is shared
        // and the text is dropped.
        if (data.image != null) return shareRemoteFile(
            activity,
            {
                ShareFileDownloader.resolveShareImage(
                    activity = activity,
                    shareImage = data.image,
                    fileDownloadConfig = fileDownloadConfig
                )
            },
            { uri -> share(activity, uri) }
        )

        if (data.video != null) return shareRemoteFile(
            activity,
            { data.getMediaFileUrl() },
            { uri -> share(activity, uri) }
        )

        val text = data.text
        // Empty text counts as unset and falls through, so a file set alongside it is shared.
        if (!text.isNullOrEmpty()) {
            // Any exception from startActivity, such as no matching activity in the target
            // package, becomes a failure carrying the exception message.
            return try {
                val sendIntent = Intent()
                sendIntent.type = "text/*"
                // Restricts the intent to the target package, so only that app can receive the
                // text.
                sendIntent.setPackage(packageName)
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.putExtra(Intent.EXTRA_TEXT, text)
                activity.startActivity(sendIntent)
                ShareResult.success()
            } catch (e: Exception) {
                ShareResult.failure(e.message)
            }
        }

        // Reached only when image and video are null and text is null or empty.
        if (data.file != null) return shareRemoteFile(
            activity,
            { data.getMediaFileUrl() },
            { uri -> share(activity, uri) }
        )

        // Reached only when all four fields are unset, a case isValid already rejects.
        return ShareResult.invalidData(
            "All image (value = ${data.image}), " +
                    "video (value = ${data.video}) and " +
                    "text (value = ${data.text}) are " +
                    "file (value = ${data.file}) are invalid."
        )
    }

    /**
     * Downloads the video, else the file, of [CommonAppShareData] to a local file.
     */
    private fun CommonAppShareData.getMediaFileUrl(): DownloadFileResult =
        ShareFileDownloader.downloadFile(video?.videoUrl ?: file?.fileUrl, fileDownloadConfig)

    /**
     * The download lambda is a blocking call. A Failed result skips the callback and returns
     * failure with its message, while a Success returns whatever the callback returns.
     */
    suspend fun shareRemoteFile(
        context: Context, download: () -> DownloadFileResult, callback: (Uri) -> ShareResult
    ): ShareResult {
        return when (val result = withContext(Dispatchers.IO) {
            // runInterruptible lets cancelling the calling coroutine interrupt the thread blocked
            // in the download.
            runInterruptible { download() }
        }) {
            is DownloadFileResult.Success -> {
                // Strip the file URI scheme to get a plain path
                val file = File(result.filePath.replace("file:///", ""))
                // FileProvider throws IllegalArgumentException if the file lies outside the paths
                // configured for this authority.
                val uri = FileProvider.getUriForFile(
                    context, fileDownloadConfig.fileProviderAuthority, file
                )
                callback(uri)
            }
            is DownloadFileResult.Failed -> ShareResult.failure(result.errorMessage)
        }
    }
}
