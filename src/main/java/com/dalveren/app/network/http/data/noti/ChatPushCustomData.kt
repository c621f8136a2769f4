/*
 * Gson model for a chat push's custom payload: message type, biz id and optional sticker or image
 * details. ImageInfo picks a file server base address by id from the setting store's chat image
 * download config.
 */
package com.dalveren.app.network.http.data.noti

import com.google.gson.annotations.SerializedName
import com.dalveren.app.application.ShopeeApplication

data class ChatPushCustomData(
    @SerializedName("message_type")
    val messageType: Int?,
    @SerializedName("biz_id")
    val bizId: Int? = 0,
    @SerializedName("sticker_info")
    val messageStickerInfo: StickerInfo?,
    @SerializedName("image_info")
    val messageImageInfo: ImageInfo?
) {
    data class StickerInfo(
        @SerializedName("region")
        val region: String? = null,
        @SerializedName("stickerid")
        val stickerId: String?,
        @SerializedName("packid")
        val packId: String?,
        @SerializedName("format")
        val format: String? = "png"
    )

    data class ImageInfo(
        @SerializedName("file_server_id")
        val fileServerId: Int? = 0,
        @SerializedName("image_url")
        val imageUrl: String?
    ) {
        /**
         * A null id is treated as 0, and the id is matched as a string key, so id 3 reads entry
         * "3". An absent key gives the built-in fallback address.
         */
        fun getFileServer(): String {
            val serviceConfigMap =
                (ShopeeApplication.get().component.settingConfigStore().getChatImageDownloadFileServerConfig())
            val fileServerId = fileServerId ?: 0
            return serviceConfigMap[fileServerId.toString()] ?: "http://cf.marketplace.example/file/" // Default if not found
        }
    }
}
