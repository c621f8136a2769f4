/*
 * Turns a ChatMsgFaq from the server into a chat message whose questions are grouped by category.
 * For each question, the init block builds a location payload with MessageJsonBuilder. It wraps
 * that payload with the FAQ's user, shop and FAQ ids in a ChatMsgFaqQuestion, then pairs the
 * result with the question's id and text in a ChatFaqEntry. Equality adds the category list to the
 * base class check, and the hash uses only that list.
 */
package com.dalveren.app.data.viewmodel.chat

import com.dalveren.app.ui.chat2.utils.MessageJsonBuilder
import com.dalveren.protocol.shop.ChatMsgFaq
import com.dalveren.protocol.shop.ChatMsgFaqQuestion
import com.squareup.wire.Message

class ChatFaqMessage(remoteData: ChatMsgFaq) : ChatMessage() {
    /**
     * The backing list itself, not a copy.
     */
    val faqCategories: ArrayList<ChatFaqCategory> = ArrayList()

    init {
        // The question index runs on across all categories
        var totalQuestionIndex = 0
        // Categories keep the server's order. A null category list leaves faqCategories empty, and
        // a null question list gives a category with no entries.
        remoteData.categories?.forEach { faqCategory ->
            val entries = mutableListOf<ChatFaqEntry>()
            faqCategory.questions?.forEach { question ->
                val text = question.text
                var passThroughData =
                    MessageJsonBuilder.buildLocationPayload(
                        origin = null,
                        location = totalQuestionIndex,
                        isIntentPrediction = false,
                        content = text,
                        isDefaultHq = true
                    )
                val msgFaqQuestion = ChatMsgFaqQuestion.Builder()
                    .userid(remoteData.userid)
                    .shopid(remoteData.shopid)
                    .faq_id(remoteData.faq_id)
                    .text(question.text)
                    .question_id(question.question_id)
                    .pass_through_data(passThroughData)
                    .build()

                // A null id becomes 0 and null text becomes an empty string, but the built message
                // keeps the raw values.
                val chatFaqEntry = ChatFaqEntry(
                    question.question_id ?: 0L,
                    question.text ?: "",
                    msgFaqQuestion
                )
                entries.add(chatFaqEntry)
                totalQuestionIndex++
            }
            faqCategories.add(ChatFaqCategory(faqCategory.title, entries))
        }

        text = remoteData.opening
    }

    data class ChatFaqCategory(
        val title: String,
        val faqEntries: List<ChatFaqEntry>
    )

    data class ChatFaqEntry(
        val questionId: Long,
        val text: String,
        val data: Message
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as ChatFaqMessage

        if (faqCategories != other.faqCategories) return false

        return true
    }

    override fun hashCode(): Int {
        return faqCategories.hashCode()
    }
}
