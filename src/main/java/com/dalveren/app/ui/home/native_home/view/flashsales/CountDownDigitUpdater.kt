/*
 * Styles the countdown's separator and digit boxes as they are created, and rolls each unit's
 * digits with push-up animations whenever its value changes. onSeparatorAdded and onUnitAdded
 * register views in the widget's suffixViews and digitViews maps, keyed by index. onUnitUpdated
 * looks up the CountDownDigitViews for that same index, so a unit must be added before its updates
 * can show. The in and out animations are loaded on first use, cached on the widget and then
 * shared by every unit.
 */
package com.dalveren.app.ui.home.native_home.view.flashsales

import android.content.Context
import android.graphics.drawable.PaintDrawable
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.dalveren.ar.R
import com.dalveren.app.ui.home.native_home.view.countdown.CountdownView

class CountDownDigitUpdater(val widget: FlashSaleCountDownWidget, val context: Context) : CountdownView.CountdownUnitListener {
    override fun onSeparatorAdded(suffixView: View, index: Int) {
        val view = suffixView.findViewById<TextView>(R.id.suffix_text)
        // The suffix TextView is kept by index in the widget and colored with the widget's text
        // color.
        widget.suffixViews.put(index, view)
        view.setTextColor(widget.textColor)
    }

    override fun onUnitAdded(subTimeView: View, index: Int) {
        val views = CountDownDigitViews(subTimeView)
        widget.digitViews.put(index, views)
        // Each unit box gets a rounded fill in the widget's text color, with its radius from
        // ScreenSize.cornerRadius.
        val bg = PaintDrawable(widget.textColor)
        bg.setCornerRadius(ScreenSize.cornerRadius.toFloat())
        subTimeView.background = bg
    }

    override fun onUnitUpdated(subTimeView: View, value: Int, formattedSubTime: String, index: Int) {
        // Any roll still running on the four digit views is cleared before the new value is
        // compared and written.
        widget.digitViews[index]?.apply {
            singleDigitsBottom.clearAnimation()
            singleDigitsTop.clearAnimation()
            tenDigitsBottom.clearAnimation()
            tenDigitsTop.clearAnimation()
        }
        widget.digitViews[index]?.apply {
            val newTimeUnit = value

            val tenDigitTopView: TextView = tenDigitsTop
            val tenDigitBottomView: TextView = tenDigitsBottom
            val singleDigitBottomView: TextView = singleDigitsBottom
            val singleDigitTopView: TextView = singleDigitsTop

            // The value now on screen is read back from the two top views.
            val oldTenDigit = "${tenDigitTopView.text}"
            val oldSingleDigit = "${singleDigitTopView.text}"

            // if new val == old val return
            if ("$oldTenDigit$oldSingleDigit" == formattedSubTime) { return }

            // get bottom view new value
            var newTimeUnitBottom = newTimeUnit + 1 // bottom is always new top +1, i.e. 52 bottom is 53

            // no animation if digits are "**" and index is not 2
            var animate = true
            // When the screen shows the "**" placeholder, the first real value is written to both
            // top and bottom and is not animated. Index 2 is the only index that still animates in
            // this case.
            if ("$oldTenDigit$oldSingleDigit"  == "**" && index != 2) {
                newTimeUnitBottom = newTimeUnit
                animate = false
            }

            // except for index 0, bottom wraps to 00 past 59
            if (index != 0 && newTimeUnitBottom > 59) {
                newTimeUnitBottom = 0
            }

            // update text views
            tenDigitTopView.text = (newTimeUnit / 10).toString()
            tenDigitBottomView.text = (newTimeUnitBottom / 10).toString()
            singleDigitTopView.text = (newTimeUnit % 10).toString()
            singleDigitBottomView.text = (newTimeUnitBottom % 10).toString()

            if (!animate) { return }

            if (widget.inAnimation == null) {
                widget.inAnimation = AnimationUtils.loadAnimation(context, R.anim.push_up_in)
            }

            if (widget.outAnimation == null) {
                widget.outAnimation = AnimationUtils.loadAnimation(context, R.anim.push_up_out)
            }

            // The ten digit rolls only when the new single digit is 9, as when 40 becomes 39.
            if ((newTimeUnit % 10) == 9) {
                widget.inAnimation?.let { tenDigitTopView.startAnimation(it) }
                widget.outAnimation?.let { tenDigitBottomView.startAnimation(it) }
            }

            // The same two Animation instances are started on every unit's views.
            widget.inAnimation?.let { singleDigitTopView.startAnimation(it) }
            widget.outAnimation?.let { singleDigitBottomView.startAnimation(it) }

        }
    }
}
