/*
 * Shows either one price or a min-max range as styled text, with each currency symbol drawn at its
 * own dip size ahead of its number. Assigning the price or the currency size goes through
 * observable delegates, and either change rebuilds and sets the whole text at once. The formatter
 * turns the raw amounts into strings, but assigning it does not redraw, so it must be set before
 * the price.
 */
package com.dalveren.marketplacecomponents.view.pricetext

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import androidx.appcompat.widget.AppCompatTextView
import com.dalveren.marketplacecomponents.view.ComponentView
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Simple Price Text view. This view can show either a single price or a range
 * of selected currency.
 *
 * @param context view context
 */
class PriceTextView(context: Context) : AppCompatTextView(context) {

  /**
   * Every assignment re-renders, even when the new value equals the old one; null clears the text.
   */
  private var price: PriceType? by PriceObserver(this)
  /**
   * Null means the 12dp default; a change redraws the current price with the new symbol size.
   */
  private var currencyTextSizeOverride: Int? by CurrencySizeObserver(this)

  /**
   * Formatter used on this view. Default: [DefaultPriceFormatter].
   */
  var formatter: ComponentView = DefaultPriceFormatter()

  init {
    maxLines = 1
  }

  /**
   * Setup price to item's price range.
   * @param minAmount cheapest price.
   * @param maxAmount most expensive price
   */
  fun setPriceRange(minAmount: Long, maxAmount: Long) {
    price = PriceType.RangePrice(minAmount, maxAmount)
  }

  /**
   * Setup price to item's single price
   */
  fun setPrice(value: Long) {
    price = PriceType.SinglePrice(value)
  }

  /**
   * Override price currency size. By default, the currency symbol size is 12dp.
   * @param size new price currency size in dp
   */
  fun setCurrencyTextSize(size: Int) {
    currencyTextSizeOverride = size
  }

  private fun renderPrice(price: PriceType?) {
    val appender = when (price) {
      is PriceType.SinglePrice -> {
        val builder = SpannableStringBuilder()
        appendWithSize(builder) {
          // The currency formatter receives the already formatted number string, not the raw
          // amount.
          append(formatter.formatCurrency(formatter.formatPrice(price.amount)))
        }
        // Appended after the span's end, so the number keeps the view's own text size.
        builder.append(formatter.formatPrice(price.amount))
        SpannedString(builder)
      }
      is PriceType.RangePrice -> {
        val builder = SpannableStringBuilder()
        appendWithSize(builder) {
          append(formatter.formatCurrency(formatter.formatPrice(price.minAmount)))
        }
        builder.append(formatter.formatPrice(price.minAmount))
        // In a range each bound gets its own sized currency prefix, around this separator.
        builder.append(" ~ ")
        appendWithSize(builder) {
          append(formatter.formatCurrency(formatter.formatPrice(price.maxAmount)))
        }
        builder.append(formatter.formatPrice(price.maxAmount))
        SpannedString(builder)
      }
      else -> null
    }
    setText(appender)
  }

  private fun appendWithSize(
    builder: SpannableStringBuilder,
    block: SpannableStringBuilder.() -> Unit
  ): SpannableStringBuilder {
    // The true argument makes the size dip rather than pixels.
    val span = AbsoluteSizeSpan(currencyTextSizeOverride ?: 12, true)
    val begin = builder.length
    block(builder)
    // INCLUSIVE_EXCLUSIVE keeps text appended right after the symbol outside the span.
    builder.setSpan(span, begin, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    return builder
  }

  private class PriceObserver(private val view: PriceTextView)
    : ObservableProperty<PriceType?>(null) {
    override fun afterChange(property: KProperty<*>, oldValue: PriceType?, newValue: PriceType?) {
      view.renderPrice(newValue)
    }
  }

  private class CurrencySizeObserver(private val view: PriceTextView)
    : ObservableProperty<Int?>(null) {
    override fun afterChange(property: KProperty<*>, oldValue: Int?, newValue: Int?) {
      // Re-reads the stored price so the new size applies without a new price.
      view.renderPrice(view.price)
    }
  }

  /**
   * Default formatter implementation using `###,##0.00` format
   */
  class DefaultPriceFormatter : ComponentView {
    override fun formatPrice(price: Long): String {
      val format = DecimalFormat("###,##0.00", DecimalFormatSymbols(Locale.US))
      format.roundingMode = RoundingMode.HALF_UP
      // The division always ends exactly, since 100000 has only factors 2 and 5; e.g. 123456789
      // gives 1234.56789, which prints as "1,234.57" with HALF_UP.
      return format.format(BigDecimal(price).divide(BigDecimal(100000)))
    }

    override fun formatCurrency(currency: String): String {
      // Ignores its argument and gives the same symbol for every amount.
      return "$"
    }
  }

  internal sealed class PriceType {
    class SinglePrice(val amount: Long) : PriceType()
    class RangePrice(val minAmount: Long, val maxAmount: Long) : PriceType()
  }
}
