/*
 * An EditText that shows a clear icon at its end while it holds text and clearing is enabled, and
 * empties itself when a tap both starts and ends on that icon. onTextChanged adds or removes the
 * end drawable, and dispatchTouchEvent records whether ACTION_DOWN hit the icon and clears the
 * text on ACTION_UP only if it still does. The setText("") call itself runs onTextChanged with
 * empty text, which removes the icon again.
 */
package com.dalveren.pluginaccount.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.dalveren.ar.R
import kotlin.math.min

class RobotoClearableEditText(context: Context, attrs: AttributeSet?) :
    AppCompatEditText(context, attrs) {

    var showClearButton = false
    /**
     * Set on each ACTION_DOWN, so a drag that starts in the text and ends on the icon does not
     * clear.
     */
    var clearIconPressed = false

    fun isClearIconTouched(event: MotionEvent): Boolean {
        val didTouchClearIcon: Boolean
        if (compoundDrawables[2] == null) return false

        // The hit area is the whole right padding band, which holds the drawable; for example,
        // with width 300 and totalPaddingRight 48, any x of 252 or more counts.
        didTouchClearIcon = event.x >= width - totalPaddingRight

        return didTouchClearIcon
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                clearIconPressed = isClearIconTouched(event)
            } else if (event.action == MotionEvent.ACTION_UP) {
                if (clearIconPressed && isClearIconTouched(event)) {
                    setText("")
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        val showClear = text?.isNotEmpty() == true && showClearButton
        compoundDrawables.let {
            // Drawables are swapped only when the icon's presence must change, so the icon is not
            // reloaded on every keystroke.
            if ((it[2] != null) != showClear) {
                val compoundDrawable =
                    if (showClear) ContextCompat.getDrawable(context, R.drawable.pa_ic_clear) else null
                compoundDrawable?.apply {
                    // The icon is capped to the content height; for example, intrinsic height 24
                    // and view height 40 with 10 padding top and bottom give a 20 by 20 icon.
                    val drawableSize = min(intrinsicHeight, height - paddingBottom - paddingTop)
                    setBounds(0, 0, drawableSize, drawableSize)
                }
                setCompoundDrawables(null, null, compoundDrawable, null)
            }
        }
    }

    /**
     * Only stores the flag, so the icon appears or disappears on the next text change.
     */
    fun setClearButtonEnabled(enabled: Boolean) {
        showClearButton = enabled
    }

}
