/*
 * Maps an API offer onto a fresh offer database entity. Fields that arrive as text, such as ids
 * and prices, are parsed to Long. Null or non-numeric values become -1, and missing booleans
 * become false, so every column receives a value.
 */
package com.dalveren.android.pluginchat.domain.mapper

import com.dalveren.plugins.chatinterface.offer.api.OfferDetail
import com.dalveren.plugins.chatinterface.offer.db.OfferEntity

object OfferMapper {

    fun toOfferDbObject(offer: OfferDetail): OfferEntity {
        return OfferEntity().apply {
            // For example, an offerId of "abc" or null is stored as -1L.
            offerId = offer.offerId?.toLongOrNull() ?: -1L
            ctime = offer.ctime ?: -1L
            mtime = offer.mtime ?: -1L
            expiryTime = offer.expiryTime ?: -1L
            itemId = offer.itemId?.toLongOrNull() ?: -1L
            modelId = offer.modelId?.toLongOrNull() ?: -1L
            buyCount = offer.buyCount ?: -1
            offerPrice = offer.offerPrice?.toLongOrNull() ?: -1L
            offerStatus = offer.offerStatus ?: -1
            snapshotId = offer.snapshotId?.toLongOrNull() ?: -1L
            active = offer.active ?: false
            buyerUserId = offer.buyerUserId ?: -1L
            sellerUserId = offer.sellerUserId ?: -1L
            offerPriceBeforeTax = offer.offerPriceBeforeTax?.toLongOrNull() ?: -1L
            isTaxApplicable = offer.taxApplicable ?: false
            taxValue = offer.taxValue?.toLongOrNull() ?: -1L
            shopId = offer.shopId ?: -1L
        }
    }
}
