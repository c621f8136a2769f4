/*
 * Copies styled attributes from a TypedArray onto a SettingWithSelectionItemView each time it is
 * invoked, setting its title, selection text and arrow flag.
 */
package com.dalveren.app.ui.setting.cell

import android.content.res.TypedArray

internal class SelectionItemAttrsReader(private val view: SettingWithSelectionItemView) :
    Function1<TypedArray, Unit> {

    // Indices follow the attribute order of the view's styleable.
    override fun invoke(typedArray: TypedArray) {
        with(typedArray) {
            // A missing string becomes empty rather than null.
            view.title = getString(0) ?: ""
            view.setSelectionText(getString(1) ?: "")
            view.showArrow = getBoolean(2, true)
        }
    }
}
