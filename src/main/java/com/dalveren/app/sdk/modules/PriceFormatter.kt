/*
 * Adapts the app's currency helpers to the SDK price interface. Format info becomes a PriceConfig,
 * and amounts become display strings.
 */
package com.dalveren.app.sdk.modules

import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.helper.CurrencyFormatter
import com.dalveren.sdk.modules.app.price.PriceConfig
import java.math.BigDecimal

class PriceFormatter {
    fun getPriceConfig(shopId: String?): PriceConfig {
        // Format info is looked up by shop id here, whereas formatCurrency looks it up by currency
        // id.
        val currencyFormat = CurrencyFormatter.getFormatInfo(shopId)
        return PriceConfig(
            currencyFormat.symbol,
            currencyFormat.hasDecimals,
            currencyFormat.decimalSeparator,
            currencyFormat.groupingSeparator,
            currencyFormat.symbolAfter,
            currencyFormat.suffix
        )
    }

    fun formatPrice(price: Long, currencyId: String?): String {
        // A null result from the helper becomes an empty string, as it does in formatWholeNumber.
        return AppUtils.formatPrice(price, currencyId).orEmpty()
    }

    fun formatCurrency(
        price: BigDecimal?,
        currencyId: String?,
        priceNeedAlign: Boolean,
        truncated: Boolean
    ): String {
        return CurrencyFormatter.formatDecimal(
            price, currencyId, priceNeedAlign, truncated, CurrencyFormatter.getFormatInfo(currencyId)
        )
    }

    fun formatWholeNumber(price: Long): String {
        return AppUtils.formatAmountDisplay(price).orEmpty()
    }
}
