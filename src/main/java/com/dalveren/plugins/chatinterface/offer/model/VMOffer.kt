/*
 * Immutable view of one offer, holding buyer, seller, item, quantity, price and tax fields. It is
 * built directly or copied field by field from an OfferEntity. Equality compares all twelve fields
 * and requires both objects to have the same runtime class.
 */
package com.dalveren.plugins.chatinterface.offer.model

import com.dalveren.plugins.chatinterface.offer.db.OfferEntity

class VMOffer(
    val offerId: Long,
    val buyerUserId: Long,
    val sellerUserId: Long,
    val shopId: Long,
    val itemId: Long,
    val modelId: Long,
    val buyCount: Int,
    val offerPrice: Long,  // final offer price including vat
    val offerStatus: Int,
    val isTaxApplicable: Boolean, // does tax feature apply to this listing
    val taxValue: Long, //tax value for refer
    val offerPriceBeforeTax: Long // original offer price before tax
) {

    companion object {
        /**
         * Maps each OfferEntity property to the VMOffer property of the same name, with no
         * conversion or defaulting of values.
         */
        fun fromEntity(dbObject: OfferEntity): VMOffer {
            return VMOffer(
                offerId = dbObject.offerId,
                buyerUserId = dbObject.buyerUserId,
                sellerUserId = dbObject.sellerUserId,
                shopId = dbObject.shopId,
                itemId = dbObject.itemId,
                modelId = dbObject.modelId,
                buyCount = dbObject.buyCount,
                offerPrice = dbObject.offerPrice,
                offerStatus = dbObject.offerStatus,
                isTaxApplicable = dbObject.isTaxApplicable,
                taxValue = dbObject.taxValue,
                offerPriceBeforeTax = dbObject.offerPriceBeforeTax
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rejects null and any object of a different runtime class before the
        // cast below.
        if (javaClass != other?.javaClass) return false

        other as VMOffer

        // Fields are compared in order, and the method returns false at the first difference.
        // offerPrice includes tax while offerPriceBeforeTax does not, so two offers must match on
        // both prices and on taxValue to be equal.
        if (offerId != other.offerId) return false
        if (buyerUserId != other.buyerUserId) return false
        if (sellerUserId != other.sellerUserId) return false
        if (shopId != other.shopId) return false
        if (itemId != other.itemId) return false
        if (modelId != other.modelId) return false
        if (buyCount != other.buyCount) return false
        if (offerPrice != other.offerPrice) return false
        if (offerStatus != other.offerStatus) return false
        if (isTaxApplicable != other.isTaxApplicable) return false
        if (taxValue != other.taxValue) return false
        if (offerPriceBeforeTax != other.offerPriceBeforeTax) return false

        return true
    }
}
