/*
 * Shares one image or video to an Instagram story. isValid needs at least one of the two.
 * shareValidData fetches the chosen file on the IO dispatcher and turns its path into a
 * FileProvider content URI under the configured authority. It then passes that URI to
 * launchStoryIntent, which starts the add-to-story activity with read permission granted.
 */
package com.dalveren.sharing.instagram

import android.app.Activity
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

class InstagramStoryAppShare(private val downloadConfig: FileDownloadConfig) : AppShareHandler<InstagramStoryAppShareData>("com.instagram.android") {

    override fun getDataClass() = InstagramStoryAppShareData::class.java

    override fun isValid(data: InstagramStoryAppShareData): Boolean {
        // Only checks that one is present; what the image or video holds is not examined here.
        return data.image != null || data.video != null
    }

    override suspend fun shareValidData(activity: Activity, shareData: InstagramStoryAppShareData): ShareResult {
        val image = shareData.image
        val video = shareData.video
        // An image wins when both are set, and the video is then ignored.
        if (image != null) {
            // The blocking fetch runs on the IO dispatcher, and runInterruptible turns coroutine
            // cancellation into a thread interrupt.
            val resolveResult = withContext(Dispatchers.IO) {
                runInterruptible {
                    ShareFileDownloader.resolveShareImage(activity, image, downloadConfig)
                }
            }
            return when (resolveResult) {
                is DownloadFileResult.Success -> {
                    val filePath = resolveResult.filePath
                    val uri = FileProvider.getUriForFile(activity, downloadConfig.fileProviderAuthority, File(filePath.replace("file:///", "")))
                    launchStoryIntent(activity, uri, "image/*", shareData.linkUrl)
                    ShareResult.success()
                }
                is DownloadFileResult.Failed -> ShareResult.failure(resolveResult.errorMessage)
            }
        } else if (video != null) {
            val resolveResult = withContext(Dispatchers.IO) {
                runInterruptible {
                    ShareFileDownloader.downloadFile(video.videoUrl, downloadConfig)
                }
            }
            return when (resolveResult) {
                is DownloadFileResult.Success -> {
                    val filePath = resolveResult.filePath
                    val uri = FileProvider.getUriForFile(activity, downloadConfig.fileProviderAuthority, File(filePath.replace("file:///", "")))
                    launchStoryIntent(activity, uri, "video/*", shareData.linkUrl)
                    ShareResult.success()
                }
                is DownloadFileResult.Failed -> ShareResult.failure(resolveResult.errorMessage)
            }
        } else {
            // Reached only when both image and video are null.
            return ShareResult.invalidData("Both image (value = ${shareData.image}) and video (value = ${shareData.video}) are invalid.")
        }
    }

    fun launchStoryIntent(activity: Activity, uri: Uri, type: String, linkUrl: String?) {
        val intent = Intent("com.instagram.share.ADD_TO_STORY")

        intent.type = type
        // setDataAndType keeps both values, because setting data alone would clear the type set
        // just before.
        intent.setDataAndType(uri, type)
        // Lets the receiving app read the content URI without the provider being exported.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        intent.putExtra("content_url", linkUrl)

        activity.startActivity(intent)
    }
}
