/*
 * Passes each edit of the quantity field, parsed as an Int, to updateQuantity. Text that toInt
 * rejects, such as empty text or a value out of Int range, leaves the quantity unchanged.
 */
package com.dalveren.android.pluginchat.ui.offer.make.makeoffer

import android.text.Editable
import android.text.TextWatcher

internal class QuantityTextWatcher(private val view: OfferQuantityManageView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(quantity: Editable) {
        try {
            OfferQuantityManageView.updateQuantity(view, quantity.toString().toInt())
        } catch (e: NumberFormatException) {
            // non-numeric input is ignored
        }
    }
}
