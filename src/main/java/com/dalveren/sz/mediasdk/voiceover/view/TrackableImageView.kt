package com.dalveren.sz.mediasdk.voiceover.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image button that also reports taps made while it is disabled, to the listener set with
 * setOnDisableClickListener (for example to tell why it cannot be used now).
 */
class TrackableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var disableClickListener: OnClickListener? = null

    fun setOnDisableClickListener(listener: OnClickListener?) {
        disableClickListener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            val listener = disableClickListener ?: return super.onTouchEvent(event)
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                listener.onClick(this)
            }
            return true
        }
        return super.onTouchEvent(event)
    }
}
