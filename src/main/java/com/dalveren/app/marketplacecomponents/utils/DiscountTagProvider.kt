/*
 * Supplies discount tag text and placement for components based on the device store's app
 * language. suffix reads a localized string resource, format renders the discount figure, and
 * position chooses where the label sits.
 */
package com.dalveren.app.marketplacecomponents.utils

import com.ixtefen.android.appkit.tools.BBAppResource
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.ar.R
import com.dalveren.marketplacecomponents.view.discounttag.DiscountFormatter
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class DiscountTagProvider(private val deviceStore: DeviceStore) : DiscountFormatter {
    override fun suffix(): String {
        return BBAppResource.string(R.string.sp_label_promotion_off)
    }

    override fun format(discount: Int): String {
        return when (deviceStore.getAppLanguage()) {
            // Chinese locales show the remaining price ratio in tenths, e.g. 20% off as "8"
            "zh-Hans", "zh-Hant" -> {
                // Locale.US symbols keep a dot as the decimal separator whatever the device locale
                // is.
                val formatter = DecimalFormat("#0.##", DecimalFormatSymbols(Locale.US))
                formatter.roundingMode = RoundingMode.HALF_DOWN
                // Example: a discount of 15 gives (100 - 15) / 10f = 8.5, printed as "8.5", and a
                // discount of 33 gives 6.7.
                formatter.format((100 - discount) / 10f)
            }
            "fr", "pl" -> "-$discount%"
            "es-ES" -> "-$discount%"
            else -> "$discount%"
        }
    }

    override fun position(): DiscountFormatter.LabelPosition {
        // French, Polish and Spain Spanish, which get the minus-prefixed text from format, place
        // the label inline, and Thai places it on top.
        return when (deviceStore.getAppLanguage()) {
            "fr", "pl", "es-ES" -> DiscountFormatter.LabelPosition.INLINE
            "th" -> DiscountFormatter.LabelPosition.TOP
            else -> DiscountFormatter.LabelPosition.BOTTOM
        }
    }
}
