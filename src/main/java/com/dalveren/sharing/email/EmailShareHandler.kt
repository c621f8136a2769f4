/*
 * Builds an email send intent with a subject, a body and an optional image attachment. isValid
 * accepts data that has a non-empty image URL or base64 string, or a non-empty title or content.
 * When an image is present, shareValidData first resolves it to a local file off the main thread
 * and wraps it in a FileProvider content URI, then starts the intent. A failed download ends the
 * share with a failure result.
 */
package com.dalveren.sharing.email

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.dalveren.sharing.FileDownloadConfig
import com.dalveren.sharing.Share
import com.dalveren.sharing.ShareFileDownloader
import com.dalveren.sharing.model.DownloadFileResult
import com.dalveren.sharing.model.ShareResult
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext

class EmailShareHandler(
    private val fileDownloadConfig: FileDownloadConfig
) : Share<Any>() {

    override fun getDataClass(): Class<EmailShareData> = EmailShareData::class.java

    override fun isValid(data: Any): Boolean {
        val emailShareData = data as EmailShareData
        if (emailShareData.image != null) {
            if (emailShareData.image.imageUrl.isNullOrEmpty().not()) {
                return true
            }

            if (emailShareData.image.imageBase64.isNullOrEmpty().not()) {
                return true
            }
        }

        // For example, title "" and content null with no image gives false.
        return (emailShareData.title.isNullOrEmpty() && emailShareData.content.isNullOrEmpty()).not()
    }

    override suspend fun shareValidData(activity: Activity, data: Any): ShareResult {
        return shareValidData(activity, data as EmailShareData)
    }

    suspend fun shareValidData(activity: Activity, data: EmailShareData): ShareResult {
        var attachUri: Uri? = null
        // An image whose URL and base64 are both empty is ignored, so the email goes out without
        // an attachment.
        if (data.image != null && (data.image.imageUrl.isNullOrEmpty().not() || data.image.imageBase64.isNullOrEmpty().not())) {
            // The download blocks, so it runs on the IO dispatcher and interruptibly, letting
            // coroutine cancellation interrupt the thread.
            val downloadResult = withContext(Dispatchers.IO) {
                runInterruptible {
                    ShareFileDownloader.resolveShareImage(activity, data.image, fileDownloadConfig)
                }
            }
            when (downloadResult) {
                is DownloadFileResult.Success -> {
                    val sourceFilePath = downloadResult.filePath
                    val fileProviderAuthority = fileDownloadConfig.fileProviderAuthority

                    // Strip the file URI scheme to get a plain path for FileProvider
                    attachUri = FileProvider.getUriForFile(
                        activity,
                        fileProviderAuthority,
                        File(sourceFilePath.replace("file:///", ""))
                    )
                }

                is DownloadFileResult.Failed -> {
                    // Returns before any intent is built.
                    return ShareResult.failure(downloadResult.errorMessage)
                }
            }
        }

        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.type = "message/rfc822"
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, data.title)
        emailIntent.putExtra(Intent.EXTRA_TEXT, data.content)
        // Null when there is no image, so no stream is attached.
        emailIntent.putExtra(Intent.EXTRA_STREAM, attachUri)
        activity.startActivity(emailIntent)
        return ShareResult.success()
    }
}
