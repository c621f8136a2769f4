package com.dalveren.filepreview

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.ixtefen.android.appkit.tools.AppKitTools
import java.io.File

/**
 * Opens a previewed file in another app: a local file through this app's FileProvider
 * (authority), a remote one by its url.
 */
class FilePreviewController(private val authority: String) {

    fun openLocalFile(file: File) {
        val context = AppKitTools.application
        val uri = FileProvider.getUriForFile(context, authority, file)
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase())
            ?: "*/*"
        open(context, Intent(Intent.ACTION_VIEW).setDataAndType(uri, mimeType)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
    }

    fun openRemoteFile(url: String) {
        open(AppKitTools.application, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    private fun open(context: Context, intent: Intent) {
        val chooser = Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(chooser)
        } catch (e: ActivityNotFoundException) {
            // No app on the device can open it.
        }
    }
}
