/*
 * Stateless helpers for chat text: a fixed language-code lookup and a merge that folds retried
 * translation results into a ChatTextInfo. The merge copies its input through the Builder and
 * returns a new message, so the argument is left unchanged. Each retry argument is optional, and a
 * null one leaves its part of the message as it was.
 */
package com.dalveren.app.data.utils

import com.dalveren.app.network.http.data.chat.RetryTranslatedText
import com.dalveren.protocol.shop.ChatTextInfo
import com.dalveren.protocol.action.ChatTextTranslated
import java.util.ArrayList

object ChatTextUtils {
    @JvmStatic
    fun mapLanguageCode(str: String?): String? {
        // Only the exact, case-sensitive "ID" maps to a value; any other input, null included,
        // gives null.
        return if (str == "ID") "en" else null
    }

    @JvmStatic
    fun mergeTranslatedText(
        textInfo: ChatTextInfo,
        retryTranslatedText: RetryTranslatedText?,
        otherRetryTranslatedText: RetryTranslatedText?
    ): ChatTextInfo {
        val builder = ChatTextInfo.Builder(textInfo)
        val chatTextTranslated = textInfo.translated_text
        if (retryTranslatedText != null) {
            // The rebuilt entry starts from the existing primary translation, so only source,
            // translated language and text are overwritten.
            builder.translated_text(
                ChatTextTranslated.Builder(chatTextTranslated)
                    .source_language(retryTranslatedText.source)
                    .translated_language(retryTranslatedText.language)
                    .translated_text(retryTranslatedText.text)
                    .build()
            )
        }
        // A null list counts as empty, so with a non-null other retry the result holds an empty
        // list instead of null.
        val list = textInfo.other_languages_text ?: emptyList()
        if (otherRetryTranslatedText != null) {
            val translatedList = ArrayList<ChatTextTranslated>(list.size)
            list.forEach { translated: ChatTextTranslated ->
                val build = if (translated.target_language == otherRetryTranslatedText.language) {
                    ChatTextTranslated.Builder(translated)
                        .source_language(otherRetryTranslatedText.source)
                        .translated_language(otherRetryTranslatedText.language)
                        .translated_text(otherRetryTranslatedText.text)
                        .build()
                } else {
                    translated
                }
                translatedList.add(build)
            }
            builder.other_languages_text(translatedList)
        }
        return builder.build()
    }
}
