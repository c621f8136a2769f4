package com.dalveren.app.ui.common

import android.content.res.TypedArray

/**
 * Reads a RoundedFrameLayout's styled attributes: its corner radius, in pixels, at index 0.
 */
class AttrCallback(private val view: RoundedFrameLayout) : (TypedArray) -> Unit {
    override fun invoke(attrs: TypedArray) {
        view.cornerRadius = attrs.getDimensionPixelSize(0, 0)
    }
}
