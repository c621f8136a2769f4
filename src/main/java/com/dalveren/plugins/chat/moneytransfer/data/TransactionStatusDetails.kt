/*
 * Holds the Gson-mapped status of one transaction tied to a message, and chooses its display text
 * by the app's language. Translations are scanned in list order before falling back to the plain
 * text.
 */
package com.dalveren.plugins.chat.moneytransfer.data

import com.google.gson.annotations.SerializedName
import com.dalveren.sdk.moduleRegistry
import com.dalveren.sdk.bean.BaseParams

data class TransactionStatusDetails(
        @SerializedName("message_id") val messageId: String,
        @SerializedName("transaction_sn") val transactionSn: String,
        @SerializedName("transaction_status") val transactionStatus: Int,
        @SerializedName("is_final") val isFinal: Boolean,
        @SerializedName("transaction_status_display_text") val transactionStatusDisplayText: ChatDisplayText?
) : BaseParams() {

    // Returns the first translation matching the app's language, else the untranslated text.
    fun getTranslatedText(): String? {
        // Throws NullPointerException if the module registry is unset.
        val lang = moduleRegistry!!.appInfoProvider.appInfo.language
        val chatTextTranslated2List = this.transactionStatusDisplayText?.translatedText
        if (chatTextTranslated2List != null) {
             for (item in chatTextTranslated2List) {
                 // The match is exact and case-sensitive, so "en" misses "en-US". A matching entry
                 // with null text returns null without falling back.
                 if (item.language == lang) {
                     return item.text
                 }
             }
        }
        return this.transactionStatusDisplayText?.text
    }
}
