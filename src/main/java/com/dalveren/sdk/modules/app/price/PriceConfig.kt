package com.dalveren.sdk.modules.app.price

import java.text.DecimalFormat

/**
 * How the app writes a price in one currency: the symbol (prefix), whether decimals show, the
 * separators, whether the symbol goes after the amount, and the currency code written after it.
 * decimalFormatter caches the number format that its readers build from these values.
 */
class PriceConfig(
    val prefix: String,
    val showDecimals: Boolean,
    val decimalSeparator: Char,
    val groupingSeparator: Char,
    val symbolAfter: Boolean,
    val currencyCode: String,
) {
    var decimalFormatter: DecimalFormat? = null
}
