/*
 * Reads styled attributes into a TypedArray, runs block on it, then recycles it; a null context
 * skips all.
 */
package com.dalveren.pluginaccount

import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View

inline fun View.injectAttr(
    intArray: IntArray,
    set: AttributeSet?,
    block: TypedArray.() -> Unit
) {
    context?.obtainStyledAttributes(set, intArray)?.also {
        it.block()
        it.recycle()
    }
}
