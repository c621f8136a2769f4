/*
 * Re-requests the translation of one chat message and writes the returned text into the stored
 * message. startRetryTranslation posts a RetryTranslationData whose key includes the message id.
 * process calls the retry API, takes the first returned translation plus one in the requested
 * language, rewrites the message's ChatTextInfo content in the store chosen by storeType, and
 * returns a RetryTranslationResult. onResult fires that result on the retryTranslationResult
 * event.
 */
package com.dalveren.app.domain.interactor.chat

import android.text.TextUtils
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.data.utils.TranslationUtils
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.domain.interactor.base.BaseInteractor2.RequestData
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.http.data.chat.RetryTranslatedText
import com.dalveren.app.network.http.data.chat.RetryTranslationRequest
import com.dalveren.app.network.http.data.chat.RetryTranslationResponse
import com.dalveren.app.ui.subaccount.data.store.PendingMessageStore
import com.dalveren.app.util.EventBus
import com.dalveren.protocol.shop.ChatTextInfo
import com.ixtefen.android.appkit.logging.Logger2

class RetryTranslationInteractor(
    eventBus: EventBus,
    private val chatApi: ChatApi,
    private val chatStore: ChatMessageStore,
    private val saToBuyerChatMessageStore: PendingMessageStore
) : BaseInteractor2<RequestData, Any>(eventBus) {

    /**
     * The second key string appends the message id, e.g. RetryTranslationInteractor123 for message
     * 123, so requests for different messages get different keys; language, when not null, is the
     * language to match among the returned translations.
     */
    class RetryTranslationData(
        val chatType: Int,
        val messageId: Long,
        val storeType: Int,
        val chatId: Long,
        val language: String?
    ) : BaseInteractor2.RequestData(
        TAG,
        "${TAG}$messageId",
        0,
        false
    ) {
        companion object {
            private const val TAG = "RetryTranslationInteractor"
        }
    }

    override fun process(data: BaseInteractor2.RequestData): Any {
        val requestData = data as RetryTranslationData
        try {
            val api = chatApi.retryTranslation(
                RetryTranslationRequest(
                    messageId = requestData.messageId.toString(),
                    storeType = requestData.storeType,
                    chatId = requestData.chatId.toString()
                )
            ).execute()
            // A failed response or an exception falls through to a Failure with no error message;
            // only a successful response with nothing usable carries the server's errorMsg.
            if (AppUtils.isSuccessResponse(api)) {
                val body = api.body() as? RetryTranslationResponse
                val translatedText =
                    body?.data?.content?.translatedText ?: emptyList()
                // translationMessage is the first returned translation in any language;
                // matchedResponse is the first one in the requested language that has non-empty
                // text.
                var translationMessage = translatedText.firstOrNull()
                var matchedResponse = requestData.language?.let { language ->
                    translatedText.firstOrNull {
                        it.language == language && !TextUtils.isEmpty(
                            it.text
                        )
                    }
                }
                // When the server returns a single translation whose source language is the
                // requested one, the original content text stands in as the match: requesting "en"
                // for an English message translated only into "de" yields matchedResponse with the
                // untranslated text labelled "en".
                if (translatedText.size == 1 && matchedResponse == null && requestData.language != null && translationMessage?.sourceLang == requestData.language) {
                    matchedResponse = RetryTranslatedText(
                        text = body?.data?.content?.text ?: "",
                        language = requestData.language
                    )
                }
                // Success needs at least one of the two; an empty translatedText list makes both
                // null and returns Failure with the server's errorMsg.
                if (translationMessage != null || matchedResponse != null) {
                    updateTranslatedMessage(
                        storeType = requestData.storeType,
                        messageId = requestData.messageId,
                        translation = translationMessage,
                        matchedCurrentLanguageResponse = matchedResponse
                    )
                    return RetryTranslationResult.Success(
                        requestData.chatType,
                        requestData.messageId
                    )
                } else return RetryTranslationResult.Failure(
                    requestData.chatType,
                    requestData.messageId,
                    body?.errorMsg
                )
            }
        } catch (e: Exception) {
            Logger2.logException(e)
        }
        return RetryTranslationResult.Failure(requestData.chatType, requestData.messageId)
    }

    override fun onResult(result: Any) {
        val retryResult = result as RetryTranslationResult
        val retryEvent = eventBus.events().retryTranslationResult
        retryEvent.data = retryResult
        retryEvent.fire()
    }

    fun startRetryTranslation(
        chatType: Int,
        messageId: Long,
        storeType: Int,
        chatId: Long,
        language: String?
    ) {
        post2(RetryTranslationData(chatType, messageId, storeType, chatId, language))
    }

    private fun updateTranslatedMessage(
        storeType: Int,
        messageId: Long,
        translation: RetryTranslatedText?,
        matchedCurrentLanguageResponse: RetryTranslatedText?
    ) {
        // 0: chat message store, 2: sub-account to buyer chat message store
        when (storeType) {
            // Any storeType other than 0 or 2 updates nothing, yet process still returns Success.
            0 -> {
                try {
                    // The stored content is wire-encoded ChatTextInfo bytes; they are decoded,
                    // merged with both translations by TranslationUtils.applyTranslation and
                    // re-encoded before the save.
                    val message = chatStore.chatMessageDao.getMessage(messageId)
                    if (message != null) {
                        message.setContent(
                            TranslationUtils.applyTranslation(
                                NetworkProvider.wire.parseFrom(
                                    message.getContent(),
                                    0,
                                    message.getContent().size,
                                    ChatTextInfo::class.java
                                ),
                                translation,
                                matchedCurrentLanguageResponse
                            ).toByteArray()
                        )
                        // The save has its own catch, so a write failure is logged separately from
                        // a lookup or decode failure; in both cases process has already chosen
                        // Success.
                        try {
                            chatStore.chatMessageDao.getDao().createOrUpdate(message)
                        } catch (e: Exception) {
                            Logger2.logException(e)
                        }
                    }
                } catch (e: Exception) {
                    Logger2.logException(e)
                }
            }
            2 -> {
                try {
                    // Same steps as store type 0 but through the pending message DAO; a null
                    // content array is decoded with length 0.
                    val message = saToBuyerChatMessageStore.dao.getMessageById(messageId)
                    if (message != null) {
                        val textInfo = NetworkProvider.wire.parseFrom(
                            message.getContent(),
                            0,
                            message.getContent()?.size ?: 0,
                            ChatTextInfo::class.java
                        )
                        message.setContent(
                            TranslationUtils.applyTranslation(
                                textInfo,
                                translation,
                                matchedCurrentLanguageResponse
                            ).toByteArray()
                        )
                        val messageDao = saToBuyerChatMessageStore.dao
                        try {
                            messageDao.getDao().createOrUpdate(message)
                        } catch (e: Exception) {
                            Logger2.logException(e)
                        }
                    }
                } catch (e: Exception) {
                    Logger2.logException(e)
                }
            }
        }
    }
}
