package com.dalveren.app.data.viewmodel.chat

import com.dalveren.app.data.utils.ChatTextUtils
import com.dalveren.protocol.shop.ChatTextInfo

/**
 * The server's translation of a text message: the main one into the user's language and, for a
 * conversation of a region with a second language, the one into that language.
 */
class ChatMessageTranslationInfo(
    val translatedText: String?,
    val translatedLanguage: String?,
    val translatedSource: String?,
    val translatedSourceLang: String?,
    val secTranslatedText: String?,
    val secTranslatedLanguage: String?,
    val secTranslatedSourceLang: String?
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun from(textInfo: ChatTextInfo, convRegion: String? = null): ChatMessageTranslationInfo {
            val main = textInfo.translated_text
            val secLanguage = ChatTextUtils.mapLanguageCode(convRegion)
            val secondary = secLanguage?.let { lang ->
                textInfo.other_languages_text?.firstOrNull { it.target_language == lang }
            }
            return ChatMessageTranslationInfo(
                main?.translated_text,
                main?.translated_language,
                main?.source,
                main?.source_language,
                secondary?.translated_text,
                secLanguage,
                secondary?.source_language
            )
        }
    }
}
