/*
 * Describes one image in the chat media browser and builds the bitmap request that shows it.
 * createImageRequest first looks for a copy at a local path derived from imageUrl and
 * fileServerId. If no copy exists, it loads getFileServerUrl() followed by imageUrl. Equality adds
 * the three image fields to the base checks.
 */
package com.dalveren.app.ui.chat2.mediabrowser.viewmodel

import android.content.Context
import android.graphics.Bitmap
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.BBPathManager
import com.dalveren.app.util.AppConstants
import com.dalveren.app.util.ImageLoaderFactory
import com.dalveren.core.imageloader.RequestBuilder
import com.dalveren.core.imageloader.ScaleType
import java.io.File

class ChatMediaImageData : ChatMediaData() {

    var fileServerId: Int = 0
    var isOriginal: Boolean = false
    var imageUrl: String = ""

    /**
     * The config is keyed by fileServerId as a string. An id with no entry falls back to the image
     * host (the setting image.url).
     */
    fun getFileServerUrl(): String {
        val setting = ShopeeApplication.get().component.settingConfigStore()
        // createImageRequest joins this host and imageUrl with no separator, so any slash must
        // already be in one of the two strings.
        return setting.getChatImageDownloadFileServerConfig()[fileServerId.toString()] ?: AppConstants.imageUrl()
    }

    fun createImageRequest(context: Context): RequestBuilder<Bitmap> {
        // The existence check runs once, when the request is built, so a file saved after that is
        // not picked up by this builder.
        val file = File(BBPathManager.getInstance().getImagePathWithServerId(imageUrl, fileServerId))
        // Prefer the locally cached file, otherwise load from the file server
        val requestBuilder = if (file.exists()) {
            ImageLoaderFactory.imageLoader.with(context).asBitmap().apply {
                url = file
            }
        } else {
            ImageLoaderFactory.imageLoader.with(context).asBitmap().apply {
                url = "${getFileServerUrl()}$imageUrl"
            }
        }
        return requestBuilder.apply {
            // Both branches get the same settings here: the screen's width and height as the
            // target size, with CENTER_INSIDE scaling.
            override(AppKitTools.getScreenWidth(), AppKitTools.getScreenHeight())
            scaleType = ScaleType.CENTER_INSIDE
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // super.equals repeats the class check and compares the base fields, so two images must
        // match on all nine fields.
        if (!super.equals(other)) return false

        other as ChatMediaImageData

        if (imageUrl != other.imageUrl) return false
        if (fileServerId != other.fileServerId) return false
        if (isOriginal != other.isOriginal) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + fileServerId
        result = 31 * result + (if (isOriginal) 1 else 0)
        return result
    }

}
