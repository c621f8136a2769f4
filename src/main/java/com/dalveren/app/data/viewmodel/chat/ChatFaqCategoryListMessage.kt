package com.dalveren.app.data.viewmodel.chat

import com.dalveren.app.data.utils.ChatUtils
import com.dalveren.app.ui.chat2.utils.MessageJsonBuilder
import com.dalveren.protocol.shop.ChatMsgFaqCategoryChoice
import com.dalveren.protocol.shop.ChatMsgFaqCategoryList

/**
 * To store ChatMsgFaqCategoryList info in a [ChatMessage]: one choice a category, which the user
 * taps to ask for the category's questions.
 */
class ChatFaqCategoryListMessage(remoteData: ChatMsgFaqCategoryList) : ChatMessage() {

    val categories: ArrayList<ChatMsgFaqCategoryChoice> = ArrayList()

    init {
        remoteData.categories?.forEachIndexed { index, category ->
            val passThroughData =
                MessageJsonBuilder.buildLocationPayload(
                    origin = null,
                    location = index,
                    isIntentPrediction = false,
                    content = category.title ?: "",
                    isDefaultHq = false
                )
            categories.add(
                ChatMsgFaqCategoryChoice.Builder()
                    .user_id(remoteData.user_id)
                    .shop_id(remoteData.shop_id)
                    .faq_id(remoteData.faq_id)
                    .category_id(category.category_id)
                    .text(category.title)
                    .pass_through_data(passThroughData)
                    .build()
            )
        }
        text = ChatUtils.findTranslatedText(remoteData.fixed_title)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as ChatFaqCategoryListMessage

        return categories == other.categories
    }

    override fun hashCode(): Int {
        return categories.hashCode()
    }
}
