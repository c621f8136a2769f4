package com.dalveren.app.data.utils

import com.dalveren.app.network.http.data.chat.RetryTranslatedText
import com.dalveren.protocol.shop.ChatTextInfo

/**
 * Puts a retried translation into a text message: [translation] becomes its translated text and
 * [matchedCurrentLanguage] replaces the other-language entry of its language. The merge is
 * [ChatTextUtils.mergeTranslatedText].
 */
object TranslationUtils {
    @JvmStatic
    fun applyTranslation(
        textInfo: ChatTextInfo,
        translation: RetryTranslatedText?,
        matchedCurrentLanguage: RetryTranslatedText?
    ): ChatTextInfo = ChatTextUtils.mergeTranslatedText(textInfo, translation, matchedCurrentLanguage)
}
