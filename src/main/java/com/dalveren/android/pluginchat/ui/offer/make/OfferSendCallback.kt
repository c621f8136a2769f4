/*
 * When the offer dialog sends, the item, model, quantity and the view's conversation id are packed
 * into an ItemDetailWrapper and serialized to a JSON object. That object is nested in a
 * ChatMessageEnvelope of type 2, the envelope is serialized too, and the navigator forwards the
 * result.
 */
package com.dalveren.android.pluginchat.ui.offer.make

import com.dalveren.android.pluginchat.util.GsonUtils
import com.dalveren.plugins.chatinterface.ChatMessageEnvelope
import com.dalveren.plugins.chatinterface.ItemDetailWrapper
import com.dalveren.plugins.chatinterface.offer.OfferDialogCallback
import com.dalveren.plugins.chatinterface.product.ItemDetailData

class OfferSendCallback(private val view: OfferProductSelectionView) : OfferDialogCallback {

    override fun sendOffer(quantity: Int, modelId: Long, itemId: Long, item: ItemDetailData) {
        val itemDetailWrapper = ItemDetailWrapper(
            itemId,
            view.conversationId,
            modelId,
            quantity,
            1,
            0L,
            item,
        )

        // toJsonTree(...).asJsonObject throws if the wrapper does not serialize to a JSON object.
        val messageJson = GsonUtils.gson.toJsonTree(itemDetailWrapper).asJsonObject
        val envelope = ChatMessageEnvelope(2, messageJson)
        val envelopeJson = GsonUtils.gson.toJsonTree(envelope).asJsonObject

        view.navigator.forwardData(envelopeJson)
    }
}
