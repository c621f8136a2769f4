/*
 * Builds item price text, either as an f assembled from one or two d.b spans or as a plain string.
 * buildItemPriceText and buildPriceComparisonText produce the f, and buildItemPriceText takes its
 * text from formatPriceRange and formatItemPrice. All string formatting goes through
 * SdkModules.getPriceModule().formatPrice, so the module registry must be set up before any call.
 * formatPriceRange reads priceBeforeDiscount and returns empty without a promotion, while
 * formatItemPrice reads price. With several models, both reduce to a min-to-max range over the
 * in-stock models, or over all models when none is in stock, and print one value when the ends
 * match.
 */
package com.dalveren.android.pluginchat.util

import android.content.Context
import com.amulyakhare.textie.f
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.android.pluginchat.wrapper.SdkModules
import com.dalveren.app.helper.CurrencyFormatter
import com.dalveren.ar.R
import com.dalveren.plugins.chatinterface.product.ItemDetailData
import kotlin.math.max
import kotlin.math.min

object PriceFormatter {

    /**
     * Picks one of four layouts from isOutStock() and hasPromotion(). With a promotion, the
     * formatPriceRange text comes first in black26 with e set, followed by two spaces and then the
     * formatItemPrice(data, true) text. Without a promotion, only the formatItemPrice text is
     * shown.
     */
    fun buildItemPriceText(
        context: Context?,
        data: ItemDetailData,
    ): f {
        // The context may be null and is passed as-is to each f constructor.
        val res = context
        val divider = "  "

        // The out-of-stock and in-stock branches build the same text; only the color of the last
        // span differs. An out-of-stock item uses black54 with a promotion and black26 without
        // one, and an in-stock item always uses primary.
        if (data.isOutStock()) {
            return if (data.hasPromotion()) {
                val priceLine1 = f(res)
                val rangeSpan = com.amulyakhare.textie.d.b(priceLine1)
                rangeSpan.f = formatPriceRange(data)
                // Every span follows the same steps: create a d.b on the f and set its f field to
                // the text, take b() and set its color c (plus e for the leading span), then call
                // a() on its a cast back to d.b.
                val rangeFormat = rangeSpan.b()
                rangeFormat.c = AppKitTools.getColor(R.color.black26)
                rangeFormat.e = true
                (rangeFormat.a as com.amulyakhare.textie.d.b).a()
                priceLine1.d(divider).a()
                val priceSpan = com.amulyakhare.textie.d.b(priceLine1)
                // isCheckOOS is true here, so an item with bit 0x400 of flag set shows
                // CurrencyFormatter.formatDefault of its currency instead of a price.
                priceSpan.f = formatItemPrice(data, true)
                val priceFormat = priceSpan.b()
                priceFormat.c = AppKitTools.getColor(R.color.black54)
                (priceFormat.a as com.amulyakhare.textie.d.b).a()
                priceLine1
            } else {
                val priceLine1 = f(res)
                val price = formatItemPrice(data, true)
                val priceSpan = com.amulyakhare.textie.d.b(priceLine1)
                priceSpan.f = price
                val priceFormat = priceSpan.b()
                priceFormat.c = AppKitTools.getColor(R.color.black26)
                (priceFormat.a as com.amulyakhare.textie.d.b).a()
                priceLine1
            }
        } else {
            return if (data.hasPromotion()) {
                val priceLine1 = f(res)
                val rangeSpan = com.amulyakhare.textie.d.b(priceLine1)
                rangeSpan.f = formatPriceRange(data)
                val rangeFormat = rangeSpan.b()
                rangeFormat.c = AppKitTools.getColor(R.color.black26)
                rangeFormat.e = true
                (rangeFormat.a as com.amulyakhare.textie.d.b).a()
                priceLine1.d(divider).a()
                val priceSpan = com.amulyakhare.textie.d.b(priceLine1)
                priceSpan.f = formatItemPrice(data, true)
                val priceFormat = priceSpan.b()
                priceFormat.c = AppKitTools.getColor(R.color.primary)
                (priceFormat.a as com.amulyakhare.textie.d.b).a()
                priceLine1
            } else {
                val priceLine1 = f(res)
                val price = formatItemPrice(data, true)
                val priceSpan = com.amulyakhare.textie.d.b(priceLine1)
                priceSpan.f = price
                val priceFormat = priceSpan.b()
                priceFormat.c = AppKitTools.getColor(R.color.primary)
                (priceFormat.a as com.amulyakhare.textie.d.b).a()
                priceLine1
            }
        }
    }

    /**
     * Same as buildPriceComparisonText, but with a null currency passed to formatPrice.
     */
    fun buildPriceText(context: Context?, originalPrice: String, price: Long): f {
        return buildPriceComparisonText(context, originalPrice, price, null)
    }

    fun buildPriceComparisonText(
        context: Context?,
        originalPrice: String,
        price: Long,
        currency: String?
    ): f {
        val res = context

        val priceModule = SdkModules.getPriceModule()
        val divider = "  "

        val priceString = priceModule.formatPrice(price, currency)
        // Two spans appear only when the formatted price differs from originalPrice and
        // originalPrice does not contain "???". For example, originalPrice "10.00" against a
        // formatted "8.00" gives "10.00" in black26 with e set, two spaces, then "8.00" in
        // black87.
        return if (originalPrice != priceString && !originalPrice.contains("???")) {
            val textie = f(res)
            val originalSpan = com.amulyakhare.textie.d.b(textie)
            originalSpan.f = originalPrice
            val originalFormat = originalSpan.b()
            originalFormat.c = AppKitTools.getColor(R.color.black26)
            originalFormat.e = true
            (originalFormat.a as com.amulyakhare.textie.d.b).a()
            textie.d(divider).a()

            val priceSpan = com.amulyakhare.textie.d.b(textie)
            priceSpan.f = priceString
            val priceFormat = priceSpan.b()
            priceFormat.c = AppKitTools.getColor(R.color.black87)
            (priceFormat.a as com.amulyakhare.textie.d.b).a()
            textie
        } else {
            // Otherwise only originalPrice is shown, in black87, and the formatted price string
            // goes unused.
            val textie = f(res)
            val originalSpan = com.amulyakhare.textie.d.b(textie)
            originalSpan.f = originalPrice
            val originalFormat = originalSpan.b()
            originalFormat.c = AppKitTools.getColor(R.color.black87)
            (originalFormat.a as com.amulyakhare.textie.d.b).a()
            textie
        }
    }

    /**
     * Returns an empty string without a promotion. A null or empty model list formats
     * priceBeforeDiscount. A single model formats its priceBeforeDiscount. Several models give a
     * min to max range.
     */
    fun formatPriceRange(
        detail: ItemDetailData,
    ): String {
        // The module is fetched before the promotion check, so a null module registry throws even
        // when the result would be empty.
        val priceModule = SdkModules.getPriceModule()

        if (!detail.hasPromotion()) {
            return ""
        }

        val modelDetails = detail.modelDetails
        return if (modelDetails == null) {
            priceModule.formatPrice(detail.priceBeforeDiscount, detail.currency)
        } else {
            StringBuilder().also {
                when {
                    modelDetails.isEmpty() -> {
                        it.append(priceModule.formatPrice(detail.priceBeforeDiscount, detail.currency))
                    }
                    modelDetails.size == 1 -> {
                        it.append(priceModule.formatPrice(modelDetails[0].priceBeforeDiscount, detail.currency))
                    }
                    else -> {
                        // Worked example: models (stock 0, before 500), (stock 3, before 0, price
                        // 300) and (stock 2, before 700) give inStockCount 2. The sold-out model
                        // is skipped and the second model falls back to 300, so the text is
                        // formatPrice(300) + " - " + formatPrice(700).
                        val inStockCount = modelDetails.count { it.stock > 0 }
                        // minPrice starts at Long.MAX_VALUE and maxPrice at 0. With two or more
                        // models, each branch visits at least one model, so minPrice is always
                        // replaced by a real price.
                        var minPrice = Long.MAX_VALUE
                        var maxPrice = 0L
                        if (inStockCount == 0) {
                            // if all models are sold out, find min and max among all of them
                            for (modelDetail in modelDetails) {
                                // A model priceBeforeDiscount of zero or less falls back to its
                                // price. hasPromotion() is always true here because
                                // of the early return above.
                                val price = if (modelDetail.priceBeforeDiscount <= 0 && detail.hasPromotion()) {
                                    modelDetail.price
                                } else {
                                    modelDetail.priceBeforeDiscount
                                }
                                minPrice = min(minPrice, price)
                                maxPrice = max(maxPrice, price)
                            }
                        } else {
                            // if any models are in stock, find min and max only for them
                            for (modelDetail in modelDetails) {
                                if (modelDetail.stock <= 0) continue
                                val price = if (modelDetail.priceBeforeDiscount <= 0 && detail.hasPromotion()) {
                                    modelDetail.price
                                } else {
                                    modelDetail.priceBeforeDiscount
                                }
                                minPrice = min(minPrice, price)
                                maxPrice = max(maxPrice, price)
                            }
                        }

                        it.append(priceModule.formatPrice(minPrice, detail.currency))
                        // Equal ends, such as every chosen model at 500, print a single value with
                        // no dash.
                        if (minPrice != maxPrice) {
                            it.append(" - ")
                            it.append(priceModule.formatPrice(maxPrice, detail.currency))
                        }
                    }
                }
            }.toString()
        }
    }

    /**
     * Model prices here come from price. The item-level fallback uses detail.price.
     */
    fun formatItemPrice(
        detail: ItemDetailData,
        isCheckOOS: Boolean
    ): String {
        val priceModule = SdkModules.getPriceModule()

        // Bit 0x400 of flag only short-circuits when isCheckOOS is true; in that case no model or
        // item price is formatted.
        if ((detail.flag and 0x400) == 0x400 && isCheckOOS) {
            return CurrencyFormatter.formatDefault(detail.currency)
        }

        // A null model list formats detail.price directly, without looking at any model.
        val modelDetails = detail.modelDetails ?: return priceModule.formatPrice(
            detail.price,
            detail.currency,
        )

        return detail.modelDetails?.let { modelDetails ->
            StringBuilder().also {
                when {
                    modelDetails.isEmpty() ->
                        it.append(
                            priceModule.formatPrice(
                                detail.price,
                                detail.currency,
                            )
                        )
                    // Unlike formatPriceRange, a single model contributes its price, not its
                    // priceBeforeDiscount.
                    modelDetails.size == 1 ->
                        it.append(
                            priceModule.formatPrice(
                                modelDetails[0].price,
                                detail.currency
                            )
                        )
                    else -> {
                        // Same selection as formatPriceRange, but on price with no fallback.
                        // Models (stock 0, price 100), (stock 1, price 250) and (stock 4, price
                        // 400) give formatPrice(250) + " - " + formatPrice(400). With every stock
                        // at 0, all three count and the range runs from 100 to 400.
                        val inStockCount = modelDetails.count { it.stock > 0 }
                        var minPrice = Long.MAX_VALUE
                        var maxPrice = 0L
                        if (inStockCount == 0) {
                            for (modelDetail in modelDetails) {
                                minPrice = min(minPrice, modelDetail.price)
                                maxPrice = max(maxPrice, modelDetail.price)
                            }
                        } else {
                            for (modelDetail in modelDetails) {
                                if (modelDetail.stock > 0) {
                                    minPrice = min(minPrice, modelDetail.price)
                                    maxPrice = max(maxPrice, modelDetail.price)
                                }
                            }
                        }
                        it.append(
                            priceModule.formatPrice(
                                minPrice,
                                detail.currency
                            )
                        )
                        // When the chosen models share one price, that price prints once.
                        if (minPrice != maxPrice) {
                            it.append(" - ")
                            it.append(
                                priceModule.formatPrice(
                                    maxPrice,
                                    detail.currency
                                )
                            )
                        }
                    }
                }
            }.toString()
        } ?: priceModule.formatPrice(
            detail.price,
            detail.currency
        )
    }
}
