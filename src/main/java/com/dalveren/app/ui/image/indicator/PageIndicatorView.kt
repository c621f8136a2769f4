/*
 * Shows a row of small dots, grey by default and white when selected. setIndicators must run
 * first, since selection only looks up dots that it added.
 */
package com.dalveren.app.ui.image.indicator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.ar.R

class PageIndicatorView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    protected val INDICATOR_SIZE = AppUtils.dpToPx(6, context)

    protected val INDICATOR_SPACE = ScreenSize.smallSpacing

    private val indicators = mutableListOf<View>()

    fun setIndicators(count: Int) {
        // Appends without clearing earlier dots, so a second call adds more; a count of zero or
        // less adds none.
        for (i in 1..count) {
            val v = View(context)
            v.setBackgroundResource(R.drawable.grey_circle_bg)
            val lp = LinearLayout.LayoutParams(INDICATOR_SIZE, INDICATOR_SIZE)
            // Each side gets a margin, so neighbouring dots sit two spacings apart.
            lp.setMargins(INDICATOR_SPACE, INDICATOR_SPACE, INDICATOR_SPACE, INDICATOR_SPACE)
            addView(v, lp)
            indicators.add(v)
        }
    }

    fun setIndicatorSelected(index: Int, isSelected: Boolean) {
        // Out-of-range indexes are ignored. Only this dot changes, so the caller must deselect the
        // previous one itself.
        if (index >= 0 && index < indicators.size) {
            val v = indicators[index]
            if (isSelected) {
                v.setBackgroundResource(R.drawable.white_circle_bg)
            } else {
                v.setBackgroundResource(R.drawable.grey_circle_bg)
            }
        }
    }
}
