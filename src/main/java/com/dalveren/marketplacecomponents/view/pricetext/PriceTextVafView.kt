package com.dalveren.marketplacecomponents.view.pricetext

import android.graphics.Paint
import android.text.TextUtils
import android.util.TypedValue
import com.libra.c
import com.dalveren.leego.vaf.framework.VafContext
import com.dalveren.leego.vaf.virtualview.core.NativeViewBase
import com.dalveren.leego.vaf.virtualview.core.ViewBase
import com.dalveren.leego.vaf.virtualview.core.ViewCache
import com.dalveren.marketplacecomponents.view.ComponentView

/**
 * Price TextView for VAF render.
 *
 * @layout min Min Price. Optional. Shown as a range only when [max] value is setup.
 * @layout max Max price. Optional. Shown as a range only when [min] value is setup.
 * @layout value Price / Unit Price. Optional. Used only when no range is shown and
 * [min] is not setup.
 * @layout textColor
 * @layout textSize Text size in dp.
 * @layout currencySize Size for a price currency in dp. Default: 12.
 * @layout priceFlag
 * **Bold = 0x01**
 * **Underline = 0x04**
 * **Strike Through = 0x08**
 * @layout Ellipsize Index into [TextUtils.TruncateAt] values; other values are ignored.
 * **The String from the start** = start **0**
 * **The String from the middle** = middle **1**
 * **The String from the end** = end **2**
 *
 * @see ComponentView
 * @see PriceTextView
 */
class PriceTextVafView(
    context: VafContext,
    viewCache: ViewCache
) : NativeViewBase(context, viewCache) {

  /**
   * [PriceTextView] Which is extended on the [PriceTextVafView].
   */
  val priceView: PriceTextView = PriceTextView(context.forViewConstruction())

  /**
   * Resolved once per instance; setAttribute compares incoming keys against these ids.
   */
  private val minKey = context.stringLoader.getStringId("min", false)
  private val maxKey = context.stringLoader.getStringId("max", false)
  private val valueKey = context.stringLoader.getStringId("value", false)
  private val currencySizeKey = context.stringLoader.getStringId("currencySize", false)

  /**
   * Property to get / set min price of the price range. Provided as
   * [attribute][VafContext.stringLoader] with key "min".
   */
  var minValue: Long? = null

  /**
   * Property to get / set max price of the price range. Provided as
   * [attribute][VafContext.stringLoader] with key "max".
   */
  var maxValue: Long? = null

  /**
   * Property to get / set price of a single item / unit. Provided as
   * [attribute][VafContext.stringLoader] with key "value".
   */
  var value: Long? = null

  /**
   * Property to get / set default price text size in dp. Provided as a layout attribute.
   */
  var textSize: Float? = null

  /**
   * Property to get / set currency text size in dp.
   * Provided as [attribute][VafContext.stringLoader] with key "currencySize".
   */
  var currencyTextSize: Int? = null

  /**
   * Property to get / set price text color. Provided as a layout attribute.
   */
  var textColor: Int? = null

  /**
   * Property to get / set price paint flag. Provided as a layout attribute.
   * @see Paint.setFlags
   */
  var paintFlags: Int? = null

  /**
   * Property to get / set price ellipsis behaviour.
   * @see TextView.setEllipsize
   */
  var ellipsize: TextUtils.TruncateAt? = null

  /**
   * May be null, in which case priceView keeps its DefaultPriceFormatter.
   */
  private var formatter: ComponentView? = mContext.getService(ComponentView::class.java)

  init {
    // Makes priceView the native view behind this virtual view.
    __mNative = priceView
  }

  override fun onParseValueFinished() {
    super.onParseValueFinished()

    // The formatter must be assigned before the price. Rendering happens when the price is
    // assigned, and changing the formatter later does not re-render.
    formatter?.let { priceView.formatter = it }

    // Negative values count as unset. If min and max are both set and differ, show a
    // range. Otherwise use min if set, else value.
    var mVv = value
    // Any value of -1 or below means unset, so 0 is still shown as a price.
    if (mVv != null && mVv <= -1L) mVv = null
    var mMv = minValue
    if (mMv != null && mMv <= -1L) mMv = null
    var mXv = maxValue
    if (mXv != null && mXv <= -1L) mXv = null
    when {
      // A range needs both ends set and different. Equal ends, e.g. min = max = 500000, fall
      // through to a single price from min. A max without a min is ignored.
      mMv != null && mXv != null && mMv != mXv -> priceView.setPriceRange(mMv, mXv)
      mMv != null -> priceView.setPrice(mMv)
      mVv != null -> priceView.setPrice(mVv)
    }

    // Text size is in dp and only affects the digits, because the currency keeps its own absolute
    // size span.
    textSize?.let { priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, it) }
    currencyTextSize?.let { priceView.setCurrencyTextSize(it) }
    textColor?.let { priceView.setTextColor(it) }
    paintFlags?.let {
      // Anti-aliasing is always on and every other existing paint flag is replaced. Bits other
      // than 0x01, 0x04 and 0x08 are ignored. For example, 0x09 gives bold plus strike-through.
      var flags = Paint.ANTI_ALIAS_FLAG
      if ((it and 0x01) != 0) flags = flags or Paint.FAKE_BOLD_TEXT_FLAG
      if ((it and 0x04) != 0) flags = flags or Paint.UNDERLINE_TEXT_FLAG
      if ((it and 0x08) != 0) flags = flags or Paint.STRIKE_THRU_TEXT_FLAG
      priceView.paintFlags = flags
    }
    ellipsize?.let { priceView.ellipsize = it }
  }

  override fun setAttribute(key: Int, value: String?): Boolean {
    when (key) {
      valueKey -> {
        // When c.b accepts the string, it is stored in mViewCache with a numeric tag instead of
        // being parsed now.
        if (c.b(value)) {
          mViewCache.put(this, key, value, 2)
        } else {
          // A non-integer string such as "1.5" or "abc" yields null, which leaves the price unset.
          this.value = value?.toLongOrNull()
        }
      }
      minKey -> {
        if (c.b(value)) {
          mViewCache.put(this, key, value, 2)
        } else {
          minValue = value?.toLongOrNull()
        }
      }
      maxKey -> {
        if (c.b(value)) {
          mViewCache.put(this, key, value, 2)
        } else {
          maxValue = value?.toLongOrNull()
        }
      }
      currencySizeKey -> {
        if (c.b(value)) {
          mViewCache.put(this, key, value, 0)
        } else {
          this.currencyTextSize = value?.toIntOrNull()
        }
      }
      -1003668786 -> { // textSize
        if (c.b(value)) {
          mViewCache.put(this, key, value, 0)
        }
      }
      -1063571914 -> { // textColor
        if (c.b(value)) {
          mViewCache.put(this, key, value, 3)
        }
      }
      -1048634236 -> { // paintFlags
        if (c.b(value)) {
          mViewCache.put(this, key, value, 0)
        }
      }
      1554823821 -> { // ellipsize
        if (c.b(value)) {
          mViewCache.put(this, key, value, 0)
        }
      }
      else -> return super.setAttribute(key, value)
    }
    // True tells the caller the key was consumed, so it is not passed to super.
    return true
  }

  override fun setAttribute(key: Int, fl: Float): Boolean {
    when (key) {
      // The conversion truncates toward zero, and float precision is lost above 16777216. For
      // example, 123456789 arrives as 123456792.
      valueKey -> { value = fl.toLong() }
      minKey -> { minValue = fl.toLong() }
      maxKey -> { maxValue = fl.toLong() }
      else -> return super.setAttribute(key, fl)
    }
    return true
  }

  override fun setAttribute(key: Int, value: Int): Boolean {
    when (key) {
      valueKey -> { this.value = value.toLong() }
      minKey -> { minValue = value.toLong() }
      maxKey -> { maxValue = value.toLong() }
      currencySizeKey -> { currencyTextSize = value }
      -1063571914 -> { // textColor
        textColor = value
      }
      -1048634236 -> { // paintFlags
        paintFlags = value
      }
      -1003668786 -> { // textSize
        textSize = value.toFloat()
      }
      1554823821 -> { // ellipsize
        // An out-of-range index, including a negative one, keeps the previous ellipsize.
        val ellipsize = TextUtils.TruncateAt.values().getOrElse(value) { null }
        if (ellipsize != null) this.ellipsize = ellipsize
      }
      else -> return super.setAttribute(key, value)
    }
    return true
  }

  /**
   * Default builder for [PriceTextVafView].
   */
  class PriceTextViewBuilder : ViewBase.IBuilder {
    override fun build(context: VafContext, viewCache: ViewCache): ViewBase {
      return PriceTextVafView(context, viewCache)
    }
  }


}
