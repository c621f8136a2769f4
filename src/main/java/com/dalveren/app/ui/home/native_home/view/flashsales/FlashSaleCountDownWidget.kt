/*
 * Countdown view that shows hours, minutes and seconds as two-digit groups. init points both
 * unitPair entries at this widget's own item and suffix layouts and installs a
 * CountDownDigitUpdater, built with this widget, as listener. setTime then writes the digits into
 * whichever CountDownDigitViews are registered in digitViews, and detaching drops both animations.
 */
package com.dalveren.app.ui.home.native_home.view.flashsales

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.animation.Animation
import android.widget.TextView
import com.dalveren.ar.R
import com.dalveren.app.ui.home.native_home.view.countdown.CountdownView
import com.dalveren.app.ui.home.native_home.view.countdown.TimeInfo

class FlashSaleCountDownWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CountdownView(
    context, attrs, defStyleAttr
) {

    /**
     * Keyed 0 for hours, 1 for minutes and 2 for seconds, matching the order of the list built in
     * setTime; setTime skips any key that has no entry.
     */
    val digitViews: MutableMap<Int, CountDownDigitViews> = mutableMapOf()
    val suffixViews: MutableMap<Int, TextView> = mutableMapOf()
    var textColor = DEFAULT_TEXT_COLOR
    var inAnimation: Animation? =
        null
    var outAnimation: Animation? = null


    init {
        unitPair.let { pair ->
            pair.first.layoutRes = R.layout.countdown_item_view
            pair.first.layoutParams = null
            pair.second.layoutRes = R.layout.countdown_suffix_item_view
            pair.second.layoutParams = null
        }
        listener = CountDownDigitUpdater(this, context)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        inAnimation = null
        outAnimation = null
    }

    fun setTime(time: Long) {
        val timeInfo = TimeInfo.fromMillis(time)
        val values = listOf(timeInfo.hours.toInt(), timeInfo.minutes.toInt(), timeInfo.seconds.toInt())

        for (i in values.indices) {
            val digitsTextView = digitViews[i]
            val value = values[i]
            if (digitsTextView != null) {
                // Each value is split into tens and units, and both are written to the top and
                // bottom views; 45 seconds gives 4 and 5, and an hours value of 123 would give 12
                // and 3.
                val tenValue = value / 10
                digitsTextView.tenDigitsTop.text = tenValue.toString()
                digitsTextView.tenDigitsBottom.text = tenValue.toString()
                val singleValue = value % 10
                digitsTextView.singleDigitsTop.text = singleValue.toString()
                digitsTextView.singleDigitsBottom.text = singleValue.toString()
            }
        }
    }


    companion object {
        val DEFAULT_TEXT_COLOR = Color.parseColor("#333333")
    }
}
