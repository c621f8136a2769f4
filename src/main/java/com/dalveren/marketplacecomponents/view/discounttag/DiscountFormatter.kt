package com.dalveren.marketplacecomponents.view.discounttag

/**
 * Supplies the value text, the suffix text and their arrangement in DiscountTextView.
 */
interface DiscountFormatter {

    enum class LabelPosition {
        BOTTOM, TOP, INLINE,
    }

    fun format(value: Int): String

    fun suffix(): String
    fun position(): LabelPosition
}
