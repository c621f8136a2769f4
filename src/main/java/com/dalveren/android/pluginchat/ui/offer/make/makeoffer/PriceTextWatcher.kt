/*
 * Reformats the offer price field as the user types. It keeps the currency prefix, grouping and
 * decimal separators and a trailing currency code, and puts the cursor back where the edit
 * happened. beforeTextChanged saves the prior text, cursor and whether only the prefix was shown,
 * and cancels any pending discount update. afterTextChanged then undoes separator deletions,
 * strips other characters, parses and reformats, and reposts the discount update 200 ms later. The
 * watcher detaches itself around each setText so its own writes do not re-enter it.
 */
package com.dalveren.android.pluginchat.ui.offer.make.makeoffer

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.ixtefen.android.appkit.tools.AppKitTools
import com.google.gson.reflect.TypeToken
import com.dalveren.ar.R
import com.dalveren.app.helper.CurrencyFormatter
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

internal class PriceTextWatcher(private val view: OfferPriceManageView) : TextWatcher {

    /**
     * Text this watcher last wrote; a callback whose text equals it returns early.
     */
    private var lastText: String? = ""
    /**
     * The currency prefix; cursor positions are kept past its length.
     */
    private val initialText: String = view.priceFormatter.getPriceConfig(view.currency).prefix
    private val currencyCode: String = view.priceFormatter.getPriceConfig(view.currency).currencyCode
    /**
     * True when the field held only the prefix before this edit; used to detect the first typed
     * digit.
     */
    private var isInitialText: Boolean = false
    private var previousText: String? = null
    private var previousSelection: Int = 0
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Runs after typing pauses. It shows "-" when only the prefix is shown, and hides the discount
     * when the price exceeds the original or the original is not positive. Otherwise it shows the
     * percentage with one decimal: original 200 and price 150 give 50/200*100, shown as "25.0".
     */
    private val restoreRunnable: Runnable = Runnable {
        when {
            view.priceEditText.text.toString().equals(initialText) -> {
                view.setDiscountText("-")
            }
            view.price > view.originalPrice || view.originalPrice <= 0 -> {
                view.discountView.visibility = View.GONE
            }
            else -> {
                val discountPercentage = (view.originalPrice - view.price).toFloat() / view.originalPrice * 100
                view.setDiscountText(String.format("%.1f", discountPercentage))
            }
        }
    }

    override fun afterTextChanged(s: Editable) {
        val formatter = view.priceFormatter.getPriceConfig(view.currency)
        var length = view.priceEditText.text?.length ?: 0
        val defaultContent = OfferPriceManageView.formatPriceText(view)
        // Text no longer than the default content, for example after deleting into the prefix, is
        // replaced by the default. The cursor goes right after the prefix, and parsing is skipped.
        if (length <= defaultContent.length && view.priceEditText.isEnabled) {
            // Detached so the setText below does not call afterTextChanged again.
            view.priceEditText.removeTextChangedListener(this)
            view.priceEditText.setText(defaultContent)
            view.priceEditText.setSelection(initialText.length)
            view.priceEditText.addTextChangedListener(this)
            lastText = defaultContent
            handler.postDelayed(restoreRunnable, 200)
            return
        }

        var value = s.toString()
        if (lastText != null && lastText == value) {
            return
        }
        view.priceEditText.removeTextChangedListener(this)

        // Cursor position after the edit, taken before any characters are removed.
        var selection = view.priceEditText.selectionStart
        if (!TextUtils.isEmpty(currencyCode)) {
            val index = value.indexOf(currencyCode)
            // Everything from the currency code on is cut, so the " CODE" suffix is dropped; the
            // space before it is removed by the filter below.
            if (index >= 0) {
                value = value.substring(0, index)
            }
        }

        val pattern = "[^0-9${formatter.prefix}${formatter.groupingSeparator}${formatter.decimalSeparator}]"
        value = value.replace(Regex(pattern), "")

        // Backspacing over a grouping separator would be undone by reformatting, so the digit to
        // its left is removed instead. "$1,234" with the cursor after ',' becomes "$1234" at
        // cursor 2, then "$234"; length and selection shrink to match.
        if (selection > initialText.length &&
            selection <= previousSelection &&
            previousText?.get(previousSelection - 1) == formatter.groupingSeparator) {
            val valueBuilder = StringBuilder(value)
            valueBuilder.deleteCharAt(selection - 1)
            value = valueBuilder.toString()
            length--
            selection--
        }

        // Backspacing over the decimal separator puts it back and removes the digit on its left.
        // "$12.50" with the cursor after '.' becomes "$1250" at cursor 3, then "$1.50".
        if (selection > initialText.length &&
            selection < value.length &&
            selection <= previousSelection) {
            if (previousText?.get(previousSelection - 1) == formatter.decimalSeparator) {
                val valueBuilder = StringBuilder(value)
                valueBuilder.insert(selection, formatter.decimalSeparator)
                valueBuilder.deleteCharAt(selection - 1)
                value = valueBuilder.toString()
                // "$1.50" handled this way becomes "$.50", so the cursor moves back to just after
                // the prefix.
                if (selection == initialText.length + 1) {
                    selection = initialText.length
                }
            }
        }

        // True only for the first digit typed after the bare prefix, when the config flag is on;
        // that digit is then scaled by 1000.
        val prefillPrice = isInitialText && value.length == initialText.length + 1 &&
                view.configStore.getConfig(TypeToken.get(Boolean::class.java), "prefillPrice", false)

        val decimalSeparatorCount = CurrencyFormatter.countTrailingZeros(value)

        val parsedValue = CurrencyFormatter.parseAmount(value, view.currency)
        var multiplicand = parsedValue

        if (prefillPrice) {
            multiplicand = multiplicand?.times(1000)
        }

        if (parsedValue == null) {
            // Reformat input.
            if (value.isNotEmpty()) {
                // Append the currency code.
                if (formatter.currencyCode.isNotEmpty()) {
                    value += " " + formatter.currencyCode
                }
            }
            view.priceEditText.setText(value)
        } else {
            // multiplicand is non-null here because parsedValue is non-null and times keeps it so.
            var parsedFormatValue = view.priceFormatter.formatCurrency(BigDecimal(multiplicand!!), view.currency, true, false)
            // The code is removed so it is appended once, at the end.
            parsedFormatValue = parsedFormatValue.replace(currencyCode, "").trim()

            // The config caches its decimal format, creating it on first use.
            val decimalFormat = synchronized(formatter) {
                var cachedFormat = formatter.decimalFormatter
                if (cachedFormat == null) {
                    val symbols = DecimalFormatSymbols()
                    symbols.decimalSeparator = formatter.decimalSeparator
                    symbols.groupingSeparator = formatter.groupingSeparator
                    symbols.monetaryDecimalSeparator = formatter.decimalSeparator
                    cachedFormat = DecimalFormat()
                    if (formatter.showDecimals) {
                        cachedFormat.maximumFractionDigits = 2
                        cachedFormat.minimumFractionDigits = 2
                    } else {
                        cachedFormat.maximumFractionDigits = 0
                    }
                    cachedFormat.isGroupingUsed = true
                    cachedFormat.groupingSize = 3
                    cachedFormat.roundingMode = RoundingMode.DOWN
                    cachedFormat.decimalFormatSymbols = symbols
                    formatter.decimalFormatter = cachedFormat
                }
                cachedFormat
            }
            val separator = decimalFormat.decimalFormatSymbols.decimalSeparator.toString()
            // Keeps a separator just typed at the end, so "$12." stays "$12." rather than
            // reformatting to "$12" and losing it.
            if (value.endsWith(separator) && formatter.showDecimals) {
                parsedFormatValue += separator
            }

            // formatting drops trailing zeros typed after the decimal separator,
            // so they are added back
            if (decimalSeparatorCount == 1) {
                if (parsedFormatValue.contains(separator)) {
                    val numberOfDecimal = parsedFormatValue.length - parsedFormatValue.indexOf(separator) - 1
                    if (numberOfDecimal < 2) {
                        parsedFormatValue += "0"
                    }
                } else {
                    parsedFormatValue += "$separator" + "0"
                }
            } else if (decimalSeparatorCount == 2) {
                if (parsedFormatValue.contains(separator)) {
                    val numberOfDecimal = parsedFormatValue.length - parsedFormatValue.indexOf(separator) - 1
                    if (numberOfDecimal < 1) {
                        parsedFormatValue += "00"
                    } else if (numberOfDecimal < 2) {
                        parsedFormatValue += "0"
                    }
                } else {
                    parsedFormatValue += "$separator" + "00"
                }
            }

            // Include string of currency code
            if (formatter.currencyCode.isNotEmpty()) {
                parsedFormatValue += " " + formatter.currencyCode
            }
            view.priceEditText.setText(parsedFormatValue)
        }

        val finalLength = view.priceEditText.text?.length ?: 0

        // After a prefilled first digit, such as "5" shown as "$5,000", the cursor is put at the
        // stripped length minus 4, right after the "5". Right-to-left layouts use prefix plus one
        // instead.
        if (prefillPrice && (view.priceEditText.text?.length ?: 0) >= initialText.length + 4) {
            if (AppKitTools.getBool(R.bool.isRightToLeft)) {
                view.priceEditText.setSelection(initialText.length + 1)
            } else {
                view.priceEditText.setSelection(view.priceEditText.text.toString().replace(currencyCode, "").trim().length - 4)
            }
        } else {
            // Moves the cursor by the change in length. Typing "4" at the end of "$123" gives
            // length 5 and selection 5; "$1,234" has length 6, so the cursor goes to 6-5+5 = 6.
            val newSelection = finalLength - length + selection
            if (newSelection > initialText.length &&
                newSelection <= view.priceEditText.text.toString().replace(currencyCode, "").trim().length) {

                // At the first digit position, a '0' before the cursor sends it to the end of the
                // number, so typing does not continue after a lone leading zero.
                if (newSelection > initialText.length + 1) {
                    view.priceEditText.setSelection(newSelection)
                } else {
                    if (view.priceEditText.text?.get(newSelection - 1) != '0') {
                        view.priceEditText.setSelection(newSelection)
                    } else {
                        view.priceEditText.setSelection(view.priceEditText.text.toString().replace(currencyCode, "").trim().length)
                    }
                }
            } else {
                // A cursor outside the number, inside the prefix or the code, is moved to the end
                // of the number.
                view.priceEditText.setSelection(view.priceEditText.text.toString().replace(currencyCode, "").trim().length)
            }
        }
        lastText = view.priceEditText.text.toString()
        view.priceEditText.addTextChangedListener(this)
        // Because beforeTextChanged clears this handler's callbacks, fast typing runs the discount
        // update only once, 200 ms after the last edit.
        handler.postDelayed(restoreRunnable, 200)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        isInitialText = s.toString() == initialText
        previousText = s.toString()
        previousSelection = view.priceEditText.selectionStart
        // Remove handler callback if any
        this.handler.removeCallbacksAndMessages(null)
    }

    override fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }
}
