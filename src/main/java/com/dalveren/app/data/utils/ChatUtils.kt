/*
 * Decodes chat payload bytes with the shared Wire codec from NetworkProvider and picks the
 * translation matching the device language. Both parsers absorb decoding failures instead of
 * throwing.
 */
package com.dalveren.app.data.utils

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.network.NetworkProvider
import com.dalveren.protocol.action.ChatSendOption
import com.dalveren.protocol.action.FaqInfo
import com.dalveren.protocol.shop.Translation

object ChatUtils {
    @JvmStatic
    fun parseChatSendOption(bs: ByteArray?): ChatSendOption {
        return try {
            val wire = NetworkProvider.wire
            // A null array gets length 0 here; the codec call's outcome then decides between
            // parsed and fallback.
            val size = bs?.size ?: 0
            wire.parseFrom(bs, 0, size, ChatSendOption::class.java) as ChatSendOption
        } catch (e: Exception) {
            ChatSendOption.Builder()
                .force_send_cancelorder_warning(false)
                .comply_cancelorder_warning(false)
                .build()
        }
    }

    @JvmStatic
    fun parseFaqInfo(message: DBChatMessage): FaqInfo? {
        return runCatching {
            NetworkProvider.wire.parseFrom(
                message.content, 0, message.content.size, FaqInfo::class.java
            ) as FaqInfo
        }.getOrNull()
    }

    @JvmStatic
    fun findTranslatedText(translations: List<Translation>): String {
        val deviceStore = ShopeeApplication.get().component.deviceStore()
        val deviceLanguage = deviceStore.getLanguage()
        // Language matching ignores case; with no match the result is an empty string, never null.
        return translations.find { it.lang.equals(deviceLanguage, true) }?.text ?: ""
    }
}
