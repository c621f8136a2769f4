/*
 * Resolves display URIs for chat media, preferring a file already on the device and otherwise
 * building a remote URL. Images are looked up through BBPathManager by URL and file-server id,
 * video thumbnails through the app session's file storage.
 */
package com.dalveren.app.ui.chat2.utils

import com.dalveren.app.util.AppConstants
import android.net.Uri
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.chat.ChatImageMessage
import com.dalveren.app.data.viewmodel.chat.ChatVideoMessage
import com.dalveren.app.manager.BBPathManager
import com.dalveren.app.sdk.modules.ChatImageUrlResolver
import java.io.File

object ChatMediaUtils {

    @JvmStatic
    fun getImageUri(message: ChatImageMessage?): String {
        // A null message yields an empty string; a null url or id is looked up locally as an empty
        // string or 0.
        return message?.run {
            val id = fileServerId
            val imageUrl = this.imageUrl
            val filePath = BBPathManager.getInstance().getFilePath(imageUrl ?: "", id ?: 0)
            val imagePath = File(filePath)
            if (imagePath.exists()) {
                Uri.fromFile(imagePath).toString()
            } else {
                "${ChatImageUrlResolver().resolveFileServerUrl(id)}$imageUrl"
            }
        } ?: ""
    }

    @JvmStatic
    fun getVideoThumbUri(message: ChatVideoMessage): String {
        val thumbPath = message.thumbUrl ?: return ""
        // A thumbnail already given as a file URI is returned as is, skipping the storage lookup.
        if (thumbPath.startsWith("file://")) {
            return thumbPath
        }

        var ret = thumbPath
        val fileStorage = ShopeeApplication.get().appSession.fileStorage()
        val relativePath =
            BBPathManager.getRelativePath(ret)
        if (fileStorage.hasFile(
                relativePath,
                BBPathManager.EXTERNAL_WRITE_TYPE
            )
        ) {
            ret = Uri.fromFile(
                fileStorage.getLocalFile(
                    relativePath,
                    BBPathManager.EXTERNAL_WRITE_TYPE
                )
            ).toString()
        } else {
            // Not stored locally: e.g. thumbUrl abc becomes AppConstants.imageUrl() followed by
            // abc.
            ret = AppConstants.imageUrl() + ret
        }
        return ret
    }
}
