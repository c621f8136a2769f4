package com.dalveren.app.sdk.modules

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.AppConstants
import com.dalveren.sdk.modules.chat.ImageUrlResolver

class ChatImageUrlResolver() : ImageUrlResolver {
    /**
     * The id is looked up by its decimal string, for example 3 becomes "3". Unknown ids fall back
     * to the image host (the setting image.url).
     */
    override fun resolveFileServerUrl(fileStoreId: Int): String {
        val configMap: MutableMap<String, String> =
            ShopeeApplication.get().appSession.settingConfigStore().getChatImageDownloadFileServerConfig()
        val str: String = fileStoreId.toString()
        return configMap[str] ?: AppConstants.imageUrl()
    }
}
