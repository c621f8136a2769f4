/*
 * Shares an image, with optional description text, to the Pinterest app through an ACTION_SEND
 * intent. shareValidData resolves the image to a local file off the main thread, turns that file
 * into a content URI through the configured FileProvider authority, and starts an intent limited
 * to the handler's package. A failed image resolution returns a failure result before any intent
 * is started.
 */
package com.dalveren.sharing.pintrest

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

class PinterestAppShare(val fileDownloadConfig: FileDownloadConfig) : AppShareHandler<PinterestAppShareData>(
        packageName = "com.pinterest") {

    override fun getDataClass(): Class<PinterestAppShareData> {
        return PinterestAppShareData::class.java
    }

    override fun isValid(data: PinterestAppShareData): Boolean {
        //No text needed
        return data.image?.let {
            // Accepts data only when an image is present with a non-empty URL or base64 payload.
            !it.imageUrl.isNullOrEmpty() || !it.imageBase64.isNullOrEmpty()
        } ?: false
    }

    override suspend fun shareValidData(activity: Activity, data: PinterestAppShareData): ShareResult {
        var imageFileUri: Uri? = null

        data.image?.let {
            when (val result = withContext(Dispatchers.IO) {
                // runInterruptible lets coroutine cancellation interrupt the blocking download
                // thread.
                runInterruptible {
                    ShareFileDownloader.resolveShareImage(activity, data.image, fileDownloadConfig)
                }
            }) {
                is DownloadFileResult.Success -> {
                    val fileProviderAuthority = fileDownloadConfig.fileProviderAuthority
                    // getUriForFile throws if the file lies outside the provider's configured
                    // paths.
                    imageFileUri = FileProvider.getUriForFile(
                            activity,
                            fileProviderAuthority,
                            File(result.filePath.replace("file:///", "")))
                }
                is DownloadFileResult.Failed -> return ShareResult.failure(result.errorMessage)
            }
        }

        val intent = Intent(Intent.ACTION_SEND)
        intent.setPackage(packageName)
        intent.putExtra("com.pinterest.EXTRA_DESCRIPTION", data.text)
        // Null when data.image is null, so the intent then carries no stream.
        intent.putExtra(android.content.Intent.EXTRA_STREAM, imageFileUri)
        intent.type = "image/*"
        activity.startActivity(intent)
        return ShareResult.success()
    }
}
