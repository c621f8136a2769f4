/*
 * An EditText that shows a clear icon as its right compound drawable while it has text and
 * clearButtonEnabled is set; pressing and releasing on that icon empties the text.
 */
package com.dalveren.app.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import com.dalveren.ar.R
import kotlin.math.min

class RobotoClearableEditText(context: Context, attrs: AttributeSet?) :
    androidx.appcompat.widget.AppCompatEditText(context, attrs) {
    /**
     * This flag is only read in onTextChanged, so changing it takes effect on the next text
     * change.
     */
    var clearButtonEnabled = false
    private var clearPressed = false

    private fun isClearTouched(event: MotionEvent): Boolean {
        // Index 2 is the right-hand drawable, in left, top, right, bottom order.
        compoundDrawables[2] ?: return false

        return event.x >= width - totalPaddingRight
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {

        if (event != null && event.action == MotionEvent.ACTION_DOWN) {
            // Both the down and the up event must land on the icon; every event is still passed on
            // to super.
            clearPressed = isClearTouched(event)
        } else if (event != null && event.action == MotionEvent.ACTION_UP) {
            if (clearPressed && isClearTouched(event)) {
                // Clearing the text calls onTextChanged, which removes the icon.
                setText("")
            }
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        super.onTextChanged(text, start, before, count)
        val shouldHaveClearMark = text != null && text.isNotEmpty() && clearButtonEnabled
        val hasClearMark = compoundDrawables[2] != null

        if (hasClearMark != shouldHaveClearMark) {
            val clearMark = if (shouldHaveClearMark) {
                ContextCompat.getDrawable(context, R.drawable.com_ixtefen_shopee_ic_clear)
            } else {
                null
            }
            clearMark?.apply {
                // The icon is square, with its side set to the smaller of its intrinsic height and
                // the inner height; for example, 48 against 40−8−8 gives 24.
                val heightSize = min(intrinsicHeight, height - paddingBottom - paddingTop)
                setBounds(0, 0, heightSize, heightSize)
            }
            setCompoundDrawables(null, null, clearMark, null)
        }
    }
}
