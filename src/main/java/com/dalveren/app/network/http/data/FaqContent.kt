/*
 * Gson model for the content of one FAQ chat message, where each nullable field holds one kind of
 * protocol message, such as a question, a feedback prompt, a live-agent prompt or a category
 * choice. SerializedName maps the snake_case JSON keys where they differ from the property names.
 * Fields whose keys are absent from the JSON stay null, so a reader checks which fields are set to
 * tell what the message carries.
 */
package com.dalveren.app.network.http.data

import com.google.gson.annotations.SerializedName
import com.dalveren.protocol.shop.ChatMsgFaq
import com.dalveren.protocol.shop.ChatMsgFaqCategoryChoice
import com.dalveren.protocol.shop.ChatMsgFaqCategoryList
import com.dalveren.protocol.shop.ChatMsgFaqFeedback
import com.dalveren.protocol.shop.ChatMsgFaqFeedbackPrompt
import com.dalveren.protocol.shop.ChatMsgFaqQuestion
import com.dalveren.protocol.shop.ChatMsgFaqQuestionList
import com.dalveren.protocol.shop.ChatMsgFaqUnsupportedInput
import com.dalveren.protocol.shop.ChatMsgLiveAgent
import com.dalveren.protocol.shop.ChatMsgLiveAgentPrompt
import com.dalveren.protocol.shop.ChatMsgNewFaq

/**
 * faq, question, feedback and agent need no SerializedName because their JSON keys match the
 * property names.
 */
data class FaqContent(
        val faq: ChatMsgFaq?,
        val question: ChatMsgFaqQuestion?,
        @SerializedName("feedback_prompt") val feedbackPrompt: ChatMsgFaqFeedbackPrompt?,
        val feedback: ChatMsgFaqFeedback?,
        @SerializedName("unsupported_input") val unsupportedInput: ChatMsgFaqUnsupportedInput?,
        @SerializedName("agent_prompt") val agentPrompt: ChatMsgLiveAgentPrompt?,
        val agent: ChatMsgLiveAgent?,
        @SerializedName("new_faq") val newFaq: ChatMsgNewFaq?,
        @SerializedName("question_list") val questionList: ChatMsgFaqQuestionList?,
        @SerializedName("category_list") val categoryList: ChatMsgFaqCategoryList?,
        @SerializedName("category_choice") val categoryChoice: ChatMsgFaqCategoryChoice?
)
