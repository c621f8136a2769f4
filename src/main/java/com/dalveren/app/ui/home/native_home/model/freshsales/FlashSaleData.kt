package com.dalveren.app.ui.home.native_home.model.freshsales

data class FlashSaleData(val itemid: String,
                         val promotionid: String,
                         val shopid: String,
                         val imgUrl: String,
                         val brand_sale_brand_custom_logo: String,
                         val promo_overlay_image: String,
                         val flash_sale_type: Int,
                         val price: Long,
                         val discount: String,
                         val raw_discount: Int,
                         val cat_label: Int,
                         val flash_sale_stock: Int,
                         val stock: Int,
                         val start_time: Long,
                         val end_time: Long,
                         val uiConfigData: FlashSaleUIConfigData,
                         val isShopeeFood: Boolean, // shopee food
                         val shopeeFoodLogId: String, // shopee food
                         val shopeeFoodTrace: String, // shopee food
                         val shopeeFoodDiscountId: String, // shopee food
                         val estimateWidth: Int,
                         val estimateHeight: Int) {

    /**
     * Body properties are set once from the constructor values and are left out of equals,
     * hashCode, toString and copy.
     */
    val imageUrlCopy: String = imgUrl
    val brandSaleLogoCopy: String = brand_sale_brand_custom_logo
    val promoOverlayImageCopy: String = promo_overlay_image
    /**
     * True only when stock is exactly 0.
     */
    val isOutOfStock: Boolean = stock == 0
    /**
     * For example, flash_sale_stock 100 and stock 30 give 70.
     */
    val remainingStock: Int = flash_sale_stock - stock
}
