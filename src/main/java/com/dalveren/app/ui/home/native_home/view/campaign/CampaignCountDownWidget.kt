/*
 * Shows a campaign countdown as flip-style digit boxes, with three units, or four when whole days
 * remain. Call setCountDownDuration, setColorForBackGroundAndSuffix and setTextColor before the
 * units are built, because SuffixCallback reads unitCount and both colors only when it creates
 * unit and separator views. Each unit gets a DigitHolder that animates a changed digit by sliding
 * the new text in on top while the old text slides out below.
 */
package com.dalveren.app.ui.home.native_home.view.campaign

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.PaintDrawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.dalveren.app.ui.home.native_home.view.countdown.TimeInfo
import com.dalveren.app.util.DynamicResourceUtils
import com.dalveren.ar.R

class CampaignCountDownWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CampaignCountdownView(context, attrs, defStyleAttr) {

    companion object {
        private val DEFAULT_BACKGROUND_COLOR = Color.parseColor("#FFFFFF")
        private val DEFAULT_TEXT_COLOR = Color.parseColor("#EE4D2D")
    }

    /**
     * Keyed by the index passed to onUnitAdded; a later unit added at the same index replaces the
     * holder.
     */
    private val digitHolders = mutableMapOf<Int, DigitHolder>()
    private val suffixViews = mutableMapOf<Int, TextView>()
    private var backgroundColor: Int = DEFAULT_BACKGROUND_COLOR
    private var textColor: Int = DEFAULT_TEXT_COLOR
    /**
     * Holds only 3 or 4, as chosen by setCountDownDuration; getLabels, getValues, toTimeInfo and
     * both callbacks branch on it.
     */
    private var unitCount = 3

    override fun getUnitCount(): Int = unitCount

    /**
     * Sets the item layouts for digit units and separators, and installs SuffixCallback as the
     * listener.
     */
    init {
        unitPair.first.layoutRes = R.layout.countdown_item_view
        unitPair.first.layoutParams = null
        unitPair.second.layoutRes = R.layout.countdown_suffix_item_view
        unitPair.second.layoutParams = null
        listener = SuffixCallback()
    }

    override fun getLabels(timeInfo: TimeInfo): List<String> {
        // In four-unit mode, the labels are days padded to two digits, then hours, minutes and
        // seconds.
        return if (unitCount == 3) {
            formatLabels(timeInfo)
        } else {
            listOf<String>(
                TimeInfo.padTwoDigits(timeInfo.days),
                timeInfo.formatHours(),
                timeInfo.formatMinutes(),
                timeInfo.formatSeconds()
            )
        }
    }

    override fun toTimeInfo(curTime: Long): TimeInfo {
        // The flag passed is true exactly when the days unit is shown.
        return TimeInfo.fromMillisParts(curTime, unitCount != 3)
    }

    override fun getValues(timeInfo: TimeInfo): List<Int> {
        return if (unitCount == 3) {
            toValueList(timeInfo)
        } else {
            // The order matches getLabels: days, hours, minutes, seconds.
            return listOf<Int>(
                timeInfo.days.toInt(),
                timeInfo.hours.toInt(),
                timeInfo.minutes.toInt(),
                timeInfo.seconds.toInt()
            )
        }
    }

    fun setColorForBackGroundAndSuffix(backgroundColor: String?) {
        // A null or empty value falls back to white; any other string goes to Color.parseColor,
        // which throws IllegalArgumentException if it cannot parse it.
        this.backgroundColor =
            if (backgroundColor.isNullOrEmpty()) DEFAULT_BACKGROUND_COLOR else Color.parseColor(backgroundColor)
    }

    override fun setCountDownDuration(curTime: Long) {
        // It always asks for the day split, so 1 day or more remaining gives 4 units, and anything
        // less gives 3.
        unitCount = if (TimeInfo.fromMillisParts(curTime, true).days > 0) 4 else 3
    }

    fun setTextColor(textColor: String?) {
        this.textColor = if (textColor.isNullOrEmpty()) DEFAULT_TEXT_COLOR else Color.parseColor(textColor)
    }

    inner class SuffixCallback : CampaignCountdownView.CampaignUnitListener {
        override fun onSeparatorAdded(suffixView: View, i: Int) {
            val suffixTextView = suffixView.findViewById<View>(R.id.suffix_text) as TextView
            // In four-unit mode, separator 0 follows the day box, whose holder shows its own
            // label, so a blank replaces the separator text.
            if ( i == 0 && unitCount == 4)    // for day holder
                suffixTextView.text = " "
            // The suffix is drawn in the background color, so separators match the boxes.
            suffixTextView.setTextColor(backgroundColor)
            suffixViews[i] = suffixTextView
        }

        override fun onUnitAdded(subTimeView: View, i: Int) {
            // Only index 0 in four-unit mode gets DaysDigitHolder; every other index gets a plain
            // DigitHolder.
            digitHolders[i] = if (i == 0 && unitCount == 4) DaysDigitHolder(subTimeView) else DigitHolder(subTimeView)
            digitHolders[i]?.apply {
                val backgroundDrawable = PaintDrawable(backgroundColor).apply {
                    setCornerRadius(ScreenSize.cornerRadius.toFloat())
                }
                rootView.background = backgroundDrawable
                // The text is cleared so the first updateDigits call never matches the current
                // text, and animateDigit always fills it in.
                tensTopView.text = ""
                tensBottomView.text = ""
                onesTopView.text = ""
                onesBottomView.text = ""
                onesBottomView.setBackgroundColor(backgroundColor)
                onesTopView.setBackgroundColor(backgroundColor)
                tensBottomView.setBackgroundColor(backgroundColor)
                tensTopView.setBackgroundColor(backgroundColor)
                tensTopView.setTextColor(textColor)
                tensBottomView.setTextColor(textColor)
                onesTopView.setTextColor(textColor)
                onesBottomView.setTextColor(textColor)
            }
        }

        override fun onUnitUpdated(subTimeView: View, i: Int, formattedSubTime: String, value: Int) {
            digitHolders[value]?.apply {
                tensBottomView.clearAnimation()
                tensTopView.clearAnimation()
                onesTopView.clearAnimation()
                onesBottomView.clearAnimation()
            }
            digitHolders[value]?.updateDigits(i)
        }
    }

    /**
     * Each digit has a top and a bottom TextView: top shows the current value, bottom holds the
     * outgoing one during the slide.
     */
    open class DigitHolder(val rootView: View) {
        val context = rootView.context
        val tensTopView = rootView.findViewById<View>(R.id.ten_digits_top) as TextView
        val tensBottomView = rootView.findViewById<View>(R.id.ten_digits_bottom) as TextView
        val onesBottomView = rootView.findViewById<View>(R.id.single_digits_bottom) as TextView
        val onesTopView = rootView.findViewById<View>(R.id.single_digits_top) as TextView
        /**
         * Both animations belong to this holder and are reused for each of its digit pairs.
         */
        private val slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.push_up_in)
        private val slideOutAnimation = AnimationUtils.loadAnimation(context, R.anim.push_up_out)

        /**
         * An unchanged digit is skipped, so no animation replays; otherwise the old text moves
         * down and both views animate.
         */
        fun animateDigit(digit: String, topView: TextView, bottomView: TextView) {
            if (digit == topView.text) return
            bottomView.text = topView.text
            topView.text = digit
            topView.startAnimation(slideInAnimation)
            bottomView.startAnimation(slideOutAnimation)
        }

        /**
         * 47 gives tens "4" and ones "7", and 5 gives "0" and "5"; a value of 100 or more puts its
         * full quotient, such as "10", in the tens slot.
         */
        open fun updateDigits(i: Int) {
            (i / 10).toString().let { digit -> animateDigit(digit, tensTopView, tensBottomView) }
            (i % 10).toString().let { digit -> animateDigit(digit, onesTopView, onesBottomView) }
        }
    }

    // Shows the day count in the tens slot and the day label in the ones slot
    class DaysDigitHolder(private val itemView: View) : DigitHolder(itemView) {
        /**
         * The whole day count goes in the tens slot, so 12 shows "12"; the ones slot shows the
         * plural label for more than one day, and the singular label for 0 or 1.
         */
        override fun updateDigits(i: Int) {
            i.toString().let { digit -> animateDigit(digit, tensTopView, tensBottomView) }
            (if (i > 1)  " " + DynamicResourceUtils.getString(
                "label_campaign_countdown_days", R.string.label_campaign_countdown_days
            ) else " " + DynamicResourceUtils.getString(
                "label_campaign_countdown_day", R.string.label_campaign_countdown_day
            )).let { day -> animateDigit(day, onesTopView, onesBottomView) }
        }
    }
}
