package com.dalveren.android.pluginchat.ui.offer.make.makeoffer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.ar.R
import com.dalveren.android.pluginchat.wrapper.ConfigWrapper
import com.dalveren.app.helper.CurrencyFormatter
import com.dalveren.app.sdk.modules.PriceFormatter
import java.math.BigDecimal

/**
 * The offer's price field: PriceTextWatcher formats what is typed in the item's currency, and the
 * discount against the original price shows below it.
 */
class OfferPriceManageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    @JvmField val priceEditText: EditText
    val discountView: TextView
    @JvmField val priceFormatter = OfferPriceFormatter()
    lateinit var configStore: ConfigWrapper
    var currency: String = ""
    var originalPrice: Long = 0L
    /** The price the field is filled with when it gains focus empty. */
    @JvmField var priceValue: Long = 0L
    private var watcher: PriceTextWatcher? = null

    /** The price typed in the field, 0 while it holds no number. */
    val price: Long
        get() = CurrencyFormatter.parseAmount(priceEditText.text.toString(), currency) ?: 0L

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.cpl_offer_price_manage_layout, this, true)
        priceEditText = findViewById(R.id.offer_price_edit)
        discountView = findViewById(R.id.offer_discount)
        priceEditText.onFocusChangeListener = OfferPriceFocusListener(this)
    }

    fun setPrices(originalPrice: Long, currency: String, offerPrice: Long?) {
        this.originalPrice = originalPrice
        this.currency = currency
        priceValue = offerPrice ?: originalPrice
        watcher?.let { priceEditText.removeTextChangedListener(it) }
        priceEditText.setText(if (offerPrice != null) getDefaultText(this) else "")
        // The watcher reads the currency's prefix when it is made, so it is made after the currency is set.
        watcher = PriceTextWatcher(this).also { priceEditText.addTextChangedListener(it) }
    }

    fun setEditable(editable: Boolean) {
        priceEditText.isEnabled = editable
    }

    fun setDiscountText(discount: String) {
        discountView.visibility = View.VISIBLE
        discountView.text = if (discount == "-") discount else "$discount%"
    }

    /** The sdk price formatter, and format(price): the price in the view's currency, as the field shows it. */
    inner class OfferPriceFormatter {
        private val formatter = PriceFormatter()

        fun getPriceConfig(currencyId: String?) = formatter.getPriceConfig(currencyId)

        fun formatCurrency(price: BigDecimal?, currencyId: String?, priceNeedAlign: Boolean, truncated: Boolean) =
            formatter.formatCurrency(price, currencyId, priceNeedAlign, truncated)

        fun format(price: Long) = FormattedPrice(formatCurrency(BigDecimal(price), currency, true, false))
    }

    class FormattedPrice(@JvmField val text: String)

    companion object {
        /** The price value formatted in the view's currency. */
        @JvmStatic
        fun getDefaultText(view: OfferPriceManageView): String =
            view.priceFormatter.format(view.priceValue).text

        /** The text of an empty field: the currency prefix, and the currency code after a space. */
        @JvmStatic
        fun formatPriceText(view: OfferPriceManageView): String {
            val config = view.priceFormatter.getPriceConfig(view.currency)
            return if (config.currencyCode.isEmpty()) config.prefix else config.prefix + " " + config.currencyCode
        }
    }
}
