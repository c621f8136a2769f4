/*
 * Sends a new offer from the offer dialog. It wraps the dialog's item and the presenter's shop id
 * in an ItemDetailWrapper and forwards it as the same envelope type that OfferWithItemSendListener
 * uses.
 */
package com.dalveren.android.pluginchat.ui.offer.history

import com.dalveren.android.pluginchat.util.GsonUtils
import com.dalveren.plugins.chatinterface.ChatMessageEnvelope
import com.dalveren.plugins.chatinterface.ItemDetailWrapper
import com.dalveren.plugins.chatinterface.offer.OfferDialogCallback
import com.dalveren.plugins.chatinterface.product.ItemDetailData

internal class PlainOfferSendListener(
    val presenter: OfferListPresenter
) : OfferDialogCallback {

    override fun sendOffer(quantity: Int, modelId: Long, itemId: Long, item: ItemDetailData) {
        // The offer id is fixed at 0L, and the item detail is the dialog's own item argument
        // rather than a stored pair.
        val sendOfferData = ItemDetailWrapper(
            itemId,
            presenter.shopId,
            modelId,
            quantity,
            1,
            0L,
            item,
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
