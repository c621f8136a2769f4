/*
 * Holds one coin transfer's status fields as parsed by Gson, and chooses which status text to show
 * for the app's language.
 */
package com.dalveren.plugins.chat.cointransfer.data

import com.google.gson.annotations.SerializedName
import com.dalveren.plugins.chat.moneytransfer.data.ChatDisplayText
import com.dalveren.sdk.moduleRegistry
import com.dalveren.sdk.bean.BaseParams

data class ChatGetCoinTransferDetails(
    @SerializedName("transaction_id") val transactionId: String?,
    @SerializedName("transaction_status") val transactionStatus: Int,
    @SerializedName("is_final") val isFinal: Boolean,
    @SerializedName("transaction_status_display_text") val transactionStatusDisplayText: ChatDisplayText?
) : BaseParams() {
    /**
     * Returns the first entry whose language equals the app's. For example, app language "en" with
     * "id" and "en" entries yields the "en" text. With no match it yields the default text, or
     * null when there is no display text.
     */
    fun getTranslatedText(): String? {
        val appInfo =
            moduleRegistry!!.appInfoProvider.appInfo
        val language = appInfo.language
        // Prefer the text for the app's language, else the default text
        transactionStatusDisplayText?.translatedText?.forEach {
            if (it.language == language) {
                return it.text
            }
        }
        return transactionStatusDisplayText?.text
    }
}
