/*
 * Formats prices and currency symbols for components in Argentine pesos through BSCurrencyHelper.
 * formatCurrency ignores its argument and returns the ARS symbol.
 */
package com.dalveren.app.marketplacecomponents.utils

import com.dalveren.app.helper.BSCurrencyHelper
import com.dalveren.marketplacecomponents.view.ComponentView

class ArgentinaCurrencyFormatter : ComponentView {
    override fun formatPrice(cost: Long): String {
        val formattedCurrency = BSCurrencyHelper.formatCurrency(
            cost,
            "ARS",
            false
        )
        return formattedCurrency
    }

    override fun formatCurrency(currency: String): String {
        val currencySymbol = BSCurrencyHelper.getCurrencySymbol("ARS")
        return currencySymbol
    }
}
