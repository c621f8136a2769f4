/*
 * Turns a chat message envelope into a typed offer result by switching on its key and parsing its
 * payload with the shared Gson instance. Key 0 yields SendProduct, 4 yields AcceptOffer and 5
 * yields RejectOffer. Any other key, a null parse result or a thrown exception gives null, and
 * exceptions are logged.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.navigator.JsonConfig
import com.dalveren.plugins.chatinterface.ChatMessageEnvelope
import com.dalveren.plugins.chatinterface.SAAcceptOfferData
import com.dalveren.plugins.chatinterface.SARejectOfferData
import com.dalveren.plugins.chatinterface.SendProductData
import com.dalveren.plugins.chatinterface.offer.model.SAOfferPopupMessage
import com.dalveren.plugins.chatinterface.product.ItemDetailData

class OfferMessageParser {

    /**
     * Closed set of outcomes, so a when over OfferResult can be exhaustive without an else branch.
     */
    sealed class OfferResult {
        data class TransferConversation(val page: String, val error: Int, val errorMessage: String?) : OfferResult()
        data class SendProduct(val items: List<ItemDetailData>?) : OfferResult()
        data class AcceptOffer(val message: SAOfferPopupMessage?): OfferResult()
        data class RejectOffer(val message: SAOfferPopupMessage?): OfferResult()
    }

    fun parseOfferMessage(message: ChatMessageEnvelope): OfferResult? {
        try {
            when (message.key) {
                0 -> {
                    // ?.let turns a null Gson result into a null return instead of wrapping it in
                    // a result.
                    return JsonConfig.gson.fromJson(message.payload, SendProductData::class.java)?.let {
                        OfferResult.SendProduct(it.items)
                    }
                }
                4 -> {
                    return JsonConfig.gson.fromJson(message.payload, SAAcceptOfferData::class.java)
                        ?.let { OfferResult.AcceptOffer(it.message) }
                }
                5 -> {
                   return JsonConfig.gson.fromJson(message.payload, SARejectOfferData::class.java)
                        ?.let { OfferResult.RejectOffer(it.message) }
                }
            }
        } catch (e :Exception) {
            // Parse failures such as malformed JSON are logged here and then fall through to the
            // null return.
            Logger2.d(e)
        }
        return null
    }
}
