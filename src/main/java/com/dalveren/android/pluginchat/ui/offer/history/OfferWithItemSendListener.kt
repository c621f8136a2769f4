/*
 * Sends an offer from the offer dialog, optionally tied to an existing offer. It builds an
 * ItemDetailWrapper with the presenter's shop id and serializes it with the shared Gson. It then
 * forwards it as a chat envelope through the presenter's navigator.
 */
package com.dalveren.android.pluginchat.ui.offer.history

import android.util.Pair
import com.dalveren.android.pluginchat.util.GsonUtils
import com.dalveren.plugins.chatinterface.ChatMessageEnvelope
import com.dalveren.plugins.chatinterface.ItemDetailWrapper
import com.dalveren.plugins.chatinterface.offer.OfferDialogCallback
import com.dalveren.plugins.chatinterface.offer.model.VMOffer
import com.dalveren.plugins.chatinterface.product.ItemDetailData

internal class OfferWithItemSendListener(
    val presenter: OfferListPresenter,
    private val itemAndOffer: Pair<ItemDetailData, VMOffer?>
) : OfferDialogCallback {

    override fun sendOffer(quantity: Int, modelId: Long, itemId: Long, item: ItemDetailData) {
        // The item argument is ignored, and the item detail comes from the pair's first element.
        // With a null offer, the offer id falls back to 0L, matching what PlainOfferSendListener
        // sends.
        val sendOfferData = ItemDetailWrapper(
            itemId,
            presenter.shopId,
            modelId,
            quantity,
            1,
            itemAndOffer.second?.offerId ?: 0L,
            itemAndOffer.first,
        )

        val jsonObject = GsonUtils.gson.toJsonTree(sendOfferData).asJsonObject

        presenter.navigator.forwardData(
            GsonUtils.gson.toJsonTree(
                ChatMessageEnvelope(
                    2, // send offer event type
                    jsonObject
                )
            ).asJsonObject
        )
    }
}
