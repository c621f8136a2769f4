/*
 * Draws a solid background-coloured strip that takes whatever width its parent offers but always
 * measures to a fixed height taken from a dimension resource, whatever height spec it is given.
 */
package com.dalveren.app.ui.auth2.signup2.dialog

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import com.dalveren.ar.R

class DividerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val dividerHeight = context.resources.getDimensionPixelSize(R.dimen.dp12)
    init {
        val resources = context.resources
        // The theme-aware getColor overload exists only from API 23, so older devices fall back to
        // the single-argument form.
        setBackgroundColor(
            if (Build.VERSION.SDK_INT >= 23) resources.getColor(R.color.two_tier_variant_bg, context.theme)
            else resources.getColor(R.color.two_tier_variant_bg)
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(width, dividerHeight)
    }
}
