package com.dalveren.app.ui.home.native_home.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/**
 * An image view that keeps a width / height ratio once one is set: with [PRIOR_WIDTH] the height
 * follows the measured width, with [PRIOR_HEIGHT] the width follows the measured height.
 */
open class RatioImageView : ImageView {

    companion object {
        const val PRIOR_HEIGHT = 1
        const val PRIOR_WIDTH = 2
    }

    private var ratio = 0f
    private var prior = PRIOR_WIDTH

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /** [ratio] is width / height; zero or less lets the view measure as a plain image view. */
    fun setRatio(ratio: Float, prior: Int) {
        if (this.ratio != ratio || this.prior != prior) {
            this.ratio = ratio
            this.prior = prior
            requestLayout()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (ratio <= 0f) return
        if (prior == PRIOR_WIDTH) {
            setMeasuredDimension(measuredWidth, (measuredWidth / ratio).toInt())
        } else {
            setMeasuredDimension((measuredHeight * ratio).toInt(), measuredHeight)
        }
    }
}
