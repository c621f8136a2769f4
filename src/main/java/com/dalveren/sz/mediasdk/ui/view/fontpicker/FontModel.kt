/*
 * Holds one picker entry: its label, typeface, optional size, a mutable selection flag and a file
 * path. toString prints every field.
 */
package com.dalveren.sz.mediasdk.ui.view.fontpicker

import android.graphics.Typeface

data class FontModel(
    val text: String,
    val typeface: Typeface,
    var selected: Boolean,
    val fakeBold: Boolean = false,
    val textSize: Float? = null,
    var fontPath: String?
) {
    override fun toString(): String {
        return "SSZFontModel(text=$text, font=$typeface, bSelect=$selected, fakeBlod=$fakeBold, textSize=$textSize, fontPath=$fontPath)"
    }
}
