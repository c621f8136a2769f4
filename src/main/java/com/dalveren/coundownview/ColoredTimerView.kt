/*
 * Draws a three-block countdown as rolling digits: each block (hours, minutes, seconds) has a top
 * and a bottom text for its tens and its single digit. On each tick the new value goes to the top
 * row and the value it replaces goes to the bottom row, then both slide with push-up animations.
 * The init swaps in this view's own layouts and installs a ViewUpdater, so the base class builds
 * the blocks and calls back here to color them, record their digit views and update the digits.
 * setTime instead writes one value to both rows with no animation.
 */
package com.dalveren.coundownview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.PaintDrawable
import android.view.View
import android.widget.TextView
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.dalveren.ar.R
import android.view.animation.AnimationUtils

class ColoredTimerView(context: Context): DigitalTimerView(context) {

    companion object {
        private val DEFAULT_TEXT_COLOR = Color.parseColor("#333333")
    }

    /**
     * Digit views keyed by block position (0 hours, 1 minutes, 2 seconds); a position missing here
     * makes onDigitsChanged and setTime skip that block.
     */
    private val digitViews: MutableMap<Int, DigitViews> = mutableMapOf()
    private val suffixViews: MutableMap<Int, TextView> = mutableMapOf()

    /**
     * Read only when a block or suffix is bound, so later changes do not recolor views already
     * built.
     */
    var textColor = DEFAULT_TEXT_COLOR

    init {
        // The template's own view stays as it was inflated; only the copies built in updateDisplay
        // use this layout, and the null params give them wrap-content params.
        templates?.subTimeItem?.rootLayoutRes = R.layout.countdown_item_view
        templates?.subTimeItem?.layoutParams = null

        templates?.suffixItem?.rootLayoutRes = R.layout.countdown_suffix_item_view
        templates?.suffixItem?.layoutParams = null

        viewUpdater = object : ViewUpdater {
            // Keeps the 99-hour overflow frame to one draw per run; onReset clears it.
            private var overflowShown = false

            override fun onSuffixBound(view: View?, position: Int) {
                val suffixText = view?.findViewById<View>(R.id.suffix_text) as TextView
                suffixViews[position] = suffixText
                suffixText.setTextColor(textColor)
            }

            override fun onTimeViewBound(view: View?, position: Int) {
                digitViews[position] = DigitViews(view!!)
                view.background = PaintDrawable(textColor).apply { setCornerRadius(ScreenSize.cornerRadius.toFloat()) }
            }

            override fun onReset() {
                overflowShown = false
            }

            override fun onDigitsChanged(parentView: View?, time: Int, value: String?, position: Int) {
                val digits = digitViews[position] ?: return
                val tenDigitsTop = digits.tenDigitsTop
                val tenDigitsBottom = digits.tenDigitsBottom
                val singleDigitsBottom = digits.singleDigitsBottom
                val singleDigitsTop = digits.singleDigitsTop

                // If the top row already shows this tick's padded text, nothing is redrawn or
                // animated.
                val currentValue = tenDigitsTop.text.toString() + singleDigitsTop.text
                if (currentValue == value) {
                    return
                }

                // The count goes down, so the replaced value is one higher: going from 43 to 42
                // gives tens 4 over 4 and singles 2 over 3.
                var availableValue = time + 1
                var needAnimation = true
                // While the hours or minutes block reads "**", both rows get the new value and
                // nothing animates.
                if ((tenDigitsTop.text.toString() + singleDigitsTop.text) == "**" && position != 2) {
                    availableValue = time
                    needAnimation = false
                }

                // hours with three or more digits cannot be shown
                if (value != null && time >= 100 && position == 0) {
                    tenDigitsTop.text = "?"
                    tenDigitsBottom.text = "?"
                    singleDigitsBottom.text = "?"
                    singleDigitsTop.text = "?"
                    return
                }

                // Minutes and seconds wrap: at time 59 the replaced value 60 becomes 0.
                if (position != 0 && availableValue > 59) {
                    availableValue = 0
                }

                // Larger hours returned above, so this runs only at hours 99 with a replaced value
                // of 100: the top row shows 99 and the bottom row shows question marks.
                if (position == 0 && availableValue >= 100 && !overflowShown) {
                    tenDigitsTop.text = "9"
                    tenDigitsBottom.text = "?"
                    singleDigitsTop.text = "9"
                    singleDigitsBottom.text = "?"
                    overflowShown = true
                } else {
                    tenDigitsTop.text = "${time / 10}"
                    tenDigitsBottom.text = "${availableValue / 10}"
                    singleDigitsBottom.text = "${availableValue % 10}"
                    singleDigitsTop.text = "${time % 10}"
                }
                // The tens digit animates only when the single digit is 9, the tick where it
                // changes, as in 40 to 39.
                if (needAnimation) {
                    val inAnim = AnimationUtils.loadAnimation(context, R.anim.push_up_in)
                    val outAnim = AnimationUtils.loadAnimation(context, R.anim.push_up_out)
                    if (time % 10 == 9) {
                        tenDigitsTop.startAnimation(inAnim)
                        tenDigitsBottom.startAnimation(outAnim)
                    }
                    singleDigitsTop.startAnimation(inAnim)
                    singleDigitsBottom.startAnimation(outAnim)
                }
            }

        }
    }

    /**
     * After the normal request, posts a measure and layout at the current size and bounds, so
     * blocks added or changed later get sized and placed without waiting for the parent.
     */
    override fun requestLayout() {
        super.requestLayout()
        post {
            val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
            val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
            measure(widthMeasureSpec, heightMeasureSpec)
            layout(left, top, right, bottom)
        }
    }

    /**
     * Shows a fixed time without counting. The value is stored as initTime, which the next attach
     * uses to start a countdown. For 3,725,000 ms the blocks show 01, 02 and 05, and zero or
     * negative time shows zeros.
     */
    fun setTime(time: Long) {
        initTime = time
        val timeInfo = if (time <= 0) {
            TimeInfo()
        } else {
            val totalSeconds = time / 1000
            TimeInfo(
                totalSeconds / 60 / 60,
                totalSeconds / 60 % 60,
                totalSeconds % 60
            )
        }
        val timeList = listOf(
            timeInfo.hours.toInt(),
            timeInfo.minutes.toInt(),
            timeInfo.seconds.toInt()
        )
        // The skip flag makes this only build the blocks, on first use.
        updateDisplay(time, true)
        for (j in timeList.indices) {
            val digits = digitViews[j] ?: continue

            val intValue = timeList[j]
            val tenDigitsTop = digits.tenDigitsTop
            val tenDigitsBottom = digits.tenDigitsBottom
            val singleDigitsBottom = digits.singleDigitsBottom
            val singleDigitsTop = digits.singleDigitsTop

            tenDigitsTop.text = (intValue / 10).toString()
            tenDigitsBottom.text = (intValue / 10).toString()
            singleDigitsTop.text = (intValue % 10).toString()
            singleDigitsBottom.text = (intValue % 10).toString()
        }
    }

}
