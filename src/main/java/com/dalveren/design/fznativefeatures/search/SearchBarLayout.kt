/*
 * A LinearLayout that holds the search state: a view model, the dropdown adapter and an optional
 * empty view.
 */
package com.dalveren.design.fznativefeatures.search

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * SearchBarLayout is a utility for search box component
 */
public class SearchBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {
    /**
     * The context must be a ViewModelStoreOwner or construction throws; all bars under one owner
     * share one SearchViewModel.
     */
    internal val viewModel: SearchViewModel =
        ViewModelProvider(context as ViewModelStoreOwner).get(SearchViewModel::class.java)

    /**
     * This must be assigned before any code reads it.
     */
    internal lateinit var dropdownAdapter: SearchDropdownAdapter
    public var emptyView: View? = null
}
