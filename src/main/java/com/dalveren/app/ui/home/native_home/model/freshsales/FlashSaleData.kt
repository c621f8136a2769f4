/*
 * Holds one flash sale item as an immutable value, carrying its prices, stock counts, time window,
 * image links and a nested UI style config, and derives a few read-only fields from those
 * constructor values at construction time.
 */
package com.dalveren.app.ui.home.native_home.model.freshsales

data class FlashSaleData(val itemId: String,
                         val promotionId: String,
                         val shopId: String,
                         val imgUrl: String,
                         val brand_sale_brand_custom_logo: String,
                         val promo_overlay_image: String,
                         val flashSaleType: Int,
                         val price: Long,
                         val discount: String,
                         val rawDiscount: Int,
                         val catLabel: Int,
                         val flashSaleStock: Int,
                         val stock: Int,
                         val startTime: Long,
                         val endTime: Long,
                         val uiConfigData: FlashSaleUIConfigData,
                         val isShopeeFood: Boolean, // shopee food
                         val shopeeFoodLogId: String, // shopee food
                         val shopeeFoodTrace: String, // shopee food
                         val shopeeFoodDiscountId: String, // shopee food
                         val estimateWidth: Int,
                         val estimateHeight: Int) {

    /**
     * Body properties like these are left out of the generated equals, hashCode, toString and copy
     * parameters, yet copy reruns them from its new arguments.
     */
    val imageUrlCopy: String = imgUrl
    val brandSaleLogoCopy: String = brand_sale_brand_custom_logo
    val promoOverlayImageCopy: String = promo_overlay_image
    /**
     * True only for exactly zero, so a stock of -1 gives false.
     */
    val isOutOfStock: Boolean = stock == 0
    /**
     * For example, flashSaleStock 100 and stock 30 give 70.
     */
    val remainingStock: Int = flashSaleStock - stock
}
