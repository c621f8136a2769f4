/*
 * Shows one centered loading indicator inside a frame. updateIndicatorView clears all children and
 * adds either a 64dp animated image or a 30dp grey indeterminate circular spinner, based on the
 * stored style. The default style is built during construction, and setIndicatorType rebuilds only
 * when needed.
 */
package com.dalveren.app.ui.webview.indicator

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.ixtefen.android.appkit.tools.AppKitTools
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.dalveren.app.util.ImageLoaderFactory
import com.dalveren.ar.R
import com.dalveren.design.common.dpToPx

class WebIndicatorContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    private val indicatorFactory = IndicatorFactory()

    /**
     * This must stay declared above the init block, because initializers run in source order and
     * init reads this value.
     */
    private var indicatorType: IndicatorStyle = IndicatorStyle.GREY_CIRCLE_INDICATOR

    init {
        updateIndicatorView()
    }

    @SuppressLint("CheckResult")
    fun updateIndicatorView() {
        removeAllViews()
        // Branches are chosen by ordinal, so they follow IndicatorStyle's declaration order; any
        // ordinal beyond 1 throws NoWhenBranchMatchedException.
        val view: View = when (indicatorType.ordinal) {
            // first style: animated loading image
            0 -> {
                val imageView = AppCompatImageView(context)
                val size = context.dpToPx(64)
                imageView.layoutParams = FrameLayout.LayoutParams(size, size, Gravity.CENTER)
                ImageLoaderFactory.imageLoader.with(context).load(R.raw.loading_animation).into(imageView)
                imageView
            }
            // second style: grey circular progress indicator
            1 -> {
                val indicator = CircularProgressIndicator(context, null)
                val size = context.dpToPx(30)
                indicator.setIndicatorColor(AppKitTools.getColor(R.color.black26))
                indicator.isIndeterminate = true
                indicator.layoutParams = FrameLayout.LayoutParams(size, size, Gravity.CENTER)
                indicator
            }
            else -> throw NoWhenBranchMatchedException()
        }
        addView(view)
    }

    fun setIndicatorType(type: IndicatorStyle) {
        // It rebuilds when the style changes or the frame has lost its child, for example after an
        // outside removeAllViews; otherwise repeating the same style does nothing.
        if (indicatorType != type || childCount == 0) {
            indicatorType = type
            updateIndicatorView()
        }
    }
}
