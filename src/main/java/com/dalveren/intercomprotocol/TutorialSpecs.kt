/*
 * Mutable holder of tutorial appearance settings (images, background, indicator and button colors,
 * and button text), each null until set.
 */
package com.dalveren.intercomprotocol

import android.content.res.TypedArray

data class TutorialSpecs(
    var images: TypedArray? = null,
    var bgColor: Int? = null,
    var indicatorActiveColor: Int? = null,
    var indicatorInactiveColor: Int? = null,
    var btnText: String? = null,
    var btnBgColor: Int? = null,
    var btnTextColor: Int? = null
)
