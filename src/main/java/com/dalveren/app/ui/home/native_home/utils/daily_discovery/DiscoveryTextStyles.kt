package com.dalveren.app.ui.home.native_home.utils.daily_discovery

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.helper.AmountInput
import com.dalveren.app.helper.CompactFormatter
import com.dalveren.app.util.DynamicResourceUtils
import com.dalveren.ar.R
import org.json.JSONObject
import java.util.Locale

object DiscoveryTextStyles {

    /**
     * Creates the card style with its height and background resources.
     */
    fun buildCardStyle(isThailand: Boolean): JSONObject {
        return JSONObject().apply {
            put("height", if (isThailand) "96" else "94")
            put("cardBgImg", "res://drawable?name=bg_daily_discovery_card_cursive_orange")
            put("cardBgColor", "#FFF4F4")
        }
    }

    /**
     * Creates a white text style on an orange background.
     */
    fun buildOrangeTextLabel(text: String?): JSONObject {
        return JSONObject().apply {
            // Null text becomes an empty string, so the "text" key is always present.
            put("text", text ?: "")
            put("textColor", "#FFFFFF")
            put("bgColor", "#EE4D2D")
        }
    }

    /**
     * Creates a text style with every word capitalized.
     */
    fun buildCapitalizedText(text: String?): JSONObject {
        val original = text ?: ""
        // Splits on single spaces, so repeated spaces give empty words and the spacing survives
        // the join. Only each word's first character is upper-cased after lowering the rest. On
        // any exception the text is kept unchanged.
        val capitalized = try {
            original.split(" ").joinToString(" ") { word ->
                word.lowercase(Locale.getDefault()).capitalize()
            }
        } catch (e: Exception) {
            Logger2.d(e)
            original
        }

        return JSONObject().apply {
            put("text", capitalized)
            put("textColor", "#EE4D2D")
        }
    }

    /**
     * Creates the "<count> New" label string.
     */
    fun buildNewLabel(stock: Int): String {
        // Stock is widened to Double for AmountInput. The compact count comes first, then one space,
        // then the localized word.
        val compactedStock = CompactFormatter.instance.formatCompact(AmountInput().apply { amount = stock.toDouble() })
        return "$compactedStock ${DynamicResourceUtils.getString("sp_label_new", R.string.sp_label_new)}"
    }

    /**
     * Creates "Sold X" label string.
     */
    fun buildSoldLabel(count: Long): String {
        val compacted = CompactFormatter.instance.formatCompact(AmountInput().apply { amount = count.toDouble() })
        return DynamicResourceUtils.getFormattedString(
            "label_collection_sold_n",
            R.string.label_collection_sold_n,
            compacted
        )
    }
}
