package com.dalveren.android.pluginchat.ui.offer.make.makeoffer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R
import com.rengwuxian.materialedittext.MaterialEditText

/**
 * The offer's quantity field; the hint below it shows the stock unless the stock is hidden.
 */
class OfferQuantityManageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    @JvmField val editText: MaterialEditText
    val hintView: TextView
    var stock: Int = 0
        private set
    private var value: Int = 1
    /** Toasts the +/- buttons (OfferQuantityClickListener) show at the stock and at zero. */
    @JvmField val maxQuantityMessage: String = AppKitTools.string(R.string.sp_quantity_exceed_stock)
    @JvmField val minQuantityMessage: String = AppKitTools.string(R.string.sp_quantity_not_0)

    /** The quantity typed; setting it writes it into the field. */
    var quantity: Int
        get() = value
        set(quantity) {
            value = quantity
            editText.setText(quantity.toString())
        }

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.cpl_offer_quantity_manage_layout, this, true)
        editText = findViewById(R.id.offer_quantity_edit)
        hintView = findViewById(R.id.offer_quantity_hint)
        editText.onFocusChangeListener = OfferQuantityFocusListener(this)
        editText.addTextChangedListener(QuantityTextWatcher(this))
    }

    /** hideStock is 1 when the shop hides its stock, else 0, as MakeOfferView keeps it. */
    fun setStock(stock: Int, hideStock: Int) {
        this.stock = stock
        hintView.text = AppKitTools.getFormattedString(R.string.sp_quantity_stock, stock.toString())
        hintView.visibility = if (hideStock == 1) GONE else VISIBLE
    }

    fun setEditable(editable: Boolean) {
        editText.isEnabled = editable
    }

    companion object {
        /** Records what the watcher read from the field, without writing it back. */
        @JvmStatic
        fun updateQuantity(view: OfferQuantityManageView, quantity: Int) {
            view.value = quantity
        }
    }
}
