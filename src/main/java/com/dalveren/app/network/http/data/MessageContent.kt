package com.dalveren.app.network.http.data

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.dalveren.protocol.shop.ChatOrderInfo
import com.dalveren.protocol.shop.ChatTextInfo
import com.dalveren.protocol.shop.ChatWebViewInfo

/**
 * The content of a chat message found by search: one of its kinds is set, the others stay null.
 * A product is only tested for presence, so it stays raw JSON.
 */
data class MessageContent(
    val text: ChatTextInfo?,
    val product: JsonObject?,
    val order: ChatOrderInfo?,
    @SerializedName("faq_content")
    val faqContent: FaqContent?,
    @SerializedName("web_view")
    val webView: ChatWebViewInfo?
)
