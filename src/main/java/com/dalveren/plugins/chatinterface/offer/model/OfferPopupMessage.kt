/*
 * Flattens an offer and its item data into mutable display fields for an offer popup. The
 * no-argument constructor leaves every field at its empty or zero default. The secondary
 * constructor first copies identifiers and quantity from the offer. It then fills name, currency,
 * prices and image from the snapshot when one is present, and otherwise from the item detail.
 */
package com.dalveren.plugins.chatinterface.offer.model

open class OfferPopupMessage() {

    var currency: String = ""
    var itemName: String = ""
    var modelName: String = ""
    var imageUrl: String = ""
    var offer: VMOffer? = null
    var quantity: Int = 0
    var price: Long = 0 // offer price
    var modelId: Long = 0
    var shopId: Long = 0
    var itemId: Long = 0
    var offerId: Long = 0
    var originalPrice: Long = 0    // 原价
    var priceBeforeDiscount: Long = 0

    /**
     * When the offer is null, each offer-derived field becomes 0. The modelId set here then picks
     * the per-model prices and model name below.
     */
    constructor(data: OfferPopupContext, imageServer: String) : this() {
        offer = data.offer
        quantity = offer?.buyCount ?: 0
        price = offer?.offerPrice ?: 0
        modelId = offer?.modelId ?: 0
        shopId = offer?.shopId ?: 0
        itemId = offer?.itemId ?: 0
        modelId = offer?.modelId ?: 0
        offerId = offer?.offerId ?: 0

        val snapshot = data.snapshot
        val itemDetail = data.itemDetail

        // The snapshot takes priority whenever it is present, and item detail is used only when
        // there is no snapshot. With neither, the text, price and image fields keep their
        // defaults.
        if (data.snapshot == null && data.itemDetail != null) {
            currency = itemDetail!!.currency ?: ""
            itemName = itemDetail.itemName ?: ""
            modelName = itemDetail.getModelName(modelId) ?: ""
            // A positive modelId reads prices from the matching model, and if no model matches,
            // both prices stay 0. Otherwise the item-level prices are used.
            if (modelId > 0) {
                itemDetail.modelDetails?.find { it.modelId == modelId }
                    ?.let { model ->
                        originalPrice = model.price
                        priceBeforeDiscount = model.priceBeforeDiscount
                    }
            } else {
                originalPrice = itemDetail.price
                priceBeforeDiscount = itemDetail.priceBeforeDiscount
            }

            // Only the first comma-separated image is used, appended to imageServer. For example,
            // images "a.jpg,b.jpg" gives imageServer + "a.jpg", and null images gives imageServer
            // alone.
            imageUrl = imageServer + (itemDetail.images ?: "").split(",")[0]

        } else if (snapshot != null) {
            currency = snapshot.currency ?: ""
            itemName = snapshot.itemName ?: ""
            modelName = snapshot.getModelName(modelId) ?: ""
            if (modelId > 0) {
                snapshot.models?.find { it.modelId == modelId }
                    ?.let { model ->
                        originalPrice = model.price
                        priceBeforeDiscount = model.priceBeforeDiscount
                    }
            } else {
                originalPrice = snapshot.price
                priceBeforeDiscount = snapshot.priceBeforeDiscount
            }
            imageUrl = imageServer + (snapshot.images ?: "").split(",")[0]
        }
    }
}
