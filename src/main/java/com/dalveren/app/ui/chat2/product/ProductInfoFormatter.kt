/*
 * Builds the thumbnail URL and the price strings shown for a product from an ItemDetailData. Both
 * price methods follow the same plan. A null model list or an empty one falls back to an
 * item-level price. A single model gives one price. Several models give a "low - high" range over
 * the models in stock, or over all models when none has stock. The object holds no state, so calls
 * are independent and may come in any order.
 */
package com.dalveren.app.ui.chat2.product

import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.viewmodel.ItemExtData
import com.dalveren.app.util.AppConstants
import com.dalveren.plugins.chatinterface.product.ItemDetailData
import kotlin.math.max
import kotlin.math.min

object ProductInfoFormatter {

    /**
     * Takes the first comma-separated entry of images and appends "_tn" after the image base URL;
     * images "a1,b2" gives base + "a1_tn", and null images yield an empty id followed by "_tn".
     */
    fun getThumbnailUrl(detail: ItemDetailData): String {
        return AppConstants.imageUrl() + "${(detail.images ?: "").split(",").toTypedArray()[0]}_tn"
    }

    fun getPriceRangeText(detail: ItemDetailData): String {
        // Items without a promotion get an empty string, so a caller can test the result for
        // emptiness before showing a pre-promotion range.
        if (!detail.hasPromotion()) {
            return ""
        }
        // A null model list falls back to the item's price before discount, the same as an empty
        // list below.
        val modelData = detail.modelDetails ?: return AppUtils.formatPrice(detail.priceBeforeDiscount, detail.currency)
        val sb = StringBuilder()
        if (modelData.isNotEmpty()) {
            if (modelData.size == 1) {
                val price = modelData[0].price
                sb.append(AppUtils.formatPrice(price, detail.currency))
            } else {
                var lowPrice = Long.MAX_VALUE
                var highPrice: Long = 0
                // Stays true only if every model has stock of zero or less; in that case all
                // models enter the range instead of none.
                var hasOutOfStock = true
                for (model in modelData) {
                    if (model.stock > 0) {
                        hasOutOfStock = false
                        break
                    }
                }
                for (model in modelData) {
                    // With stocks [0, 4, 2] only the last two models count; with [0, 0] both
                    // count.
                    if (hasOutOfStock || model.stock > 0) {
                        // A positive model price is used as is; otherwise the model's price before
                        // discount is taken while the item reports a promotion.
                        val modelPrice = when {
                            model.price > 0 -> model.price
                            detail.hasPromotion() -> model.priceBeforeDiscount
                            else -> model.price
                        }
                        // In a non-empty list at least one model passes the filter, so lowPrice
                        // always replaces its Long.MAX_VALUE start.
                        lowPrice = min(lowPrice, modelPrice)
                        highPrice = max(highPrice, modelPrice)
                    }
                }
                sb.append(AppUtils.formatPrice(lowPrice, detail.currency))
                // Prices 300, 500, 300 give "300 - 500" (formatted); if all are equal only one
                // price is shown.
                if (lowPrice != highPrice) {
                    sb.append(" - ")
                    sb.append(AppUtils.formatPrice(highPrice, detail.currency))
                }
            }
        } else {
            sb.append(AppUtils.formatPrice(detail.priceBeforeDiscount, detail.currency))
        }
        return sb.toString()
    }

    /**
     * Mirrors getPriceRangeText but always ranges over each model's price before discount, and
     * uses the item's current price when the model list is null or empty.
     */
    fun getDisplayPrice(detail: ItemDetailData): String {
        ItemExtData.isPriceMask(detail.flag)
        val variations = detail.modelDetails
        return if (variations == null) {
            AppUtils.formatPrice(detail.price, detail.currency)
        } else {
            val modelData = variations
            if (detail.modelDetails == null) {
                AppUtils.formatPrice(detail.price, detail.currency)
            } else {
                val sb = StringBuilder()
                if (modelData.isNotEmpty()) {
                    if (modelData.size == 1) {
                        val price = modelData[0].priceBeforeDiscount

                        sb.append(AppUtils.formatPrice(price, detail.currency))

                    } else {
                        var lowPrice = Long.MAX_VALUE
                        var highPrice: Long = 0
                        // True when no model has positive stock, so every model then feeds the
                        // range.
                        var hasOutOfStock = true
                        for (model in modelData) {
                            if (model.stock > 0) {
                                hasOutOfStock = false
                                break
                            }
                        }
                        for (model in modelData) {
                            if (hasOutOfStock || model.stock > 0) {
                                lowPrice = min(lowPrice, model.priceBeforeDiscount)
                                highPrice = max(highPrice, model.priceBeforeDiscount)
                            }
                        }
                        sb.append(AppUtils.formatPrice(lowPrice, detail.currency))
                        if (lowPrice != highPrice) {
                            sb.append(" - ")
                            sb.append(AppUtils.formatPrice(highPrice, detail.currency))
                        }
                    }
                } else {
                    sb.append(AppUtils.formatPrice(detail.price, detail.currency))
                }
                sb.toString()
            }
        }
    }

}
