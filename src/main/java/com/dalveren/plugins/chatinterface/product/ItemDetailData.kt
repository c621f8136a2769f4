/*
 * Holds one shop item with its price, stock, status and per-model details, and answers questions
 * on them. Model lookups search modelDetails by modelId, and the promotion check joins an
 * item-level price test with a per-model one. Equality goes by id and shopId alone.
 */
package com.dalveren.plugins.chatinterface.product

class ItemDetailData(val id: Long, val shopId: Long, val images: String?, val price: Long, val currency: String?, val stock: Int, val status: Int, val itemName: String?, val priceBeforeDiscount: Long, val modelDetails: List<ModelDetail>?, val canUseWholesale: Boolean = false, val wholesaleTiers: List<WholesaleTierRecord>, val tierVariations: List<TierVariationRecord>, val sizeChart: String?, val flag: Int) {

    /**
     * Ids of zero or below return an empty string without searching; a null list, an unknown id or
     * a null name also gives an empty string.
     */
    fun getModelName(modelId: Long): String {
        if (modelId <= 0) {
            return ""
        }

        return modelDetails?.find { it.modelId == modelId }?.name ?: ""
    }

    /**
     * Null when the list is null or no model matches; with duplicate ids the first match wins.
     */
    fun getVariation(modelId: Long): ModelDetail? = modelDetails?.find {
        it.modelId == modelId
    }

    fun isOutStock() = stock <= 0

    fun isFakeItem() = status == FAKE_STATUS

    /**
     * A priceBeforeDiscount of 0 means no discount: price 900 against 1000 counts, 900 against 0
     * does not.
     */
    private fun hasItemPromotion() = priceBeforeDiscount > 0 && priceBeforeDiscount != price

    /**
     * A model counts when its price is positive and differs from its own priceBeforeDiscount; a
     * null list gives false.
     */
    private fun hasVariationPromotion() = modelDetails?.
        any { it.price > 0 && it.price != it.priceBeforeDiscount } ?: false

    fun hasPromotion(): Boolean = hasItemPromotion() || hasVariationPromotion()

    companion object {
        const val FAKE_STATUS = -228
    }

    // Items are considered equal when they share the same item and shop ids
    override fun equals(other: Any?): Boolean {
        if (other is ItemDetailData) {
            val item = other as ItemDetailData?
            return item?.id == id && item?.shopId == shopId
        }
        return false
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + shopId.hashCode()
        result = 31 * result + (images?.hashCode() ?: 0)
        result = 31 * result + price.hashCode()
        result = 31 * result + (currency?.hashCode() ?: 0)
        result = 31 * result + stock
        result = 31 * result + status
        result = 31 * result + (itemName?.hashCode() ?: 0)
        result = 31 * result + priceBeforeDiscount.hashCode()
        result = 31 * result + (modelDetails?.hashCode() ?: 0)
        result = 31 * result + canUseWholesale.hashCode()
        result = 31 * result + wholesaleTiers.hashCode()
        result = 31 * result + tierVariations.hashCode()
        result = 31 * result + (sizeChart?.hashCode() ?: 0)
        result = 31 * result + flag
        return result
    }
}
