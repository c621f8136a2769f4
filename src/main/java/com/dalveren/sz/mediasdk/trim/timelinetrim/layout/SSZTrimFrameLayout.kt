package com.dalveren.sz.mediasdk.trim.timelinetrim.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A FrameLayout that, once setSpecificDimen was called, measures itself at exactly that size (the
 * timeline is wider than the screen and grows as the project does).
 */
class SSZTrimFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var specificWidth = -1
    private var specificHeight = -1

    fun setSpecificDimen(width: Int, height: Int) {
        specificWidth = width
        specificHeight = height
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (specificWidth < 0 || specificHeight < 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(specificWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(specificHeight, MeasureSpec.EXACTLY)
        )
    }
}
