package com.dalveren.design.fznativefeatures.search

import android.content.Context
import android.view.inputmethod.InputMethodManager

internal class HideKeyboardAction(
    private val searchView: SearchBarLayout,
    private val onItemClick: (Int) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        // hide the soft keyboard
        val imm = searchView.context.getSystemService(Context
            .INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(searchView.windowToken, 0)

        // pass the first dropdown item's position to the click callback
        searchView.dropdownAdapter.items.getOrNull(0)?.apply {
            onItemClick(position)
        }
    }
}
