package com.dalveren.marketplacecomponents.view

/**
 * Formats the prices that the price text views show: the amount (in units of 1/100000 of the
 * currency) and the currency's symbol. The host registers its region's formatter as a service of
 * the component context; PriceTextView.DefaultPriceFormatter is used without one.
 */
interface ComponentView {
    fun formatPrice(price: Long): String

    fun formatCurrency(currency: String): String
}
