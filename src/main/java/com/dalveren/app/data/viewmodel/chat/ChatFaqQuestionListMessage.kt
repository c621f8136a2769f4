/*
 * Turns a ChatMsgFaqQuestionList into a chat message that holds one ready-to-send
 * ChatMsgFaqQuestion per question, in server order. Its text comes from the translated fixed
 * title.
 */
package com.dalveren.app.data.viewmodel.chat

import com.dalveren.app.data.utils.ChatUtils
import com.dalveren.app.ui.chat2.utils.MessageJsonBuilder
import com.dalveren.protocol.shop.ChatMsgFaqQuestion
import com.dalveren.protocol.shop.ChatMsgFaqQuestionList

/**
 * To store ChatMsgFaqQuestionList info in a [ChatMessage]
 */
class ChatFaqQuestionListMessage(remoteData: ChatMsgFaqQuestionList) : ChatMessage() {

    val questions: ArrayList<ChatMsgFaqQuestion> = ArrayList()

    init {
        // The location is the index within this list only, so three questions get 0, 1 and 2. Each
        // question's own pass-through data is passed as origin.
        remoteData.questions?.forEachIndexed { index, question ->
            val passThroughData =
                MessageJsonBuilder.buildLocationPayload(
                    origin = question.pass_through_data,
                    location = index,
                    isIntentPrediction = false,
                    content = question.text,
                    isDefaultHq = false
                )
            // The user, shop and FAQ ids come from the list rather than the question, so every
            // rebuilt question shares them.
            questions.add(
                ChatMsgFaqQuestion.Builder()
                    .userid(remoteData.user_id)
                    .shopid(remoteData.shop_id)
                    .faq_id(remoteData.faq_id)
                    .question_id(question.question_id)
                    .text(question.text)
                    .pass_through_data(passThroughData)
                    .build()
            )
        }
        val fixedTitle = remoteData.fixed_title
        text = ChatUtils.findTranslatedText(fixedTitle)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as ChatFaqQuestionListMessage

        if (questions != other.questions) return false

        return true
    }

    override fun hashCode(): Int {
        return questions.hashCode()
    }
}
