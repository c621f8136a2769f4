package com.dalveren.design.fznativefeatures.search

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Filters the results on every change of the query.
 */
internal class SearchTextWatcher(
    private val queryTextChange: (String) -> Unit,
    private val hideKeyboard: () -> Unit
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        queryTextChange(s?.toString() ?: "")
    }
}

/**
 * The keyboard's search key filters with the current text, hides the keyboard and opens the first
 * result.
 */
internal class SearchEditorActionListener(
    private val editText: EditText,
    private val queryTextChange: (String) -> Unit,
    private val hideKeyboard: () -> Unit
) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false
        }
        queryTextChange(editText.text.toString())
        hideKeyboard()
        return true
    }
}

/**
 * A click on a dropdown result: clears the query, hides the keyboard and opens the result's row.
 */
internal class SearchDispatcher(
    private val searchBar: SearchBarLayout,
    private val onItemClick: (Int) -> Unit,
    private val searchText: EditText
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        searchText.setText("")
        HideKeyboardAction(searchBar) {}.invoke()
        onItemClick(position)
    }
}

/**
 * Hands a dropdown row's click to its adapter's onItemClick with the item's list position.
 */
internal class SearchItemClickListener(
    private val holder: RecyclerView.ViewHolder,
    private val item: SearchDataItem
) : View.OnClickListener {
    override fun onClick(v: View?) {
        (holder.bindingAdapter as? SearchDropdownAdapter)?.onItemClick?.invoke(item.position)
    }
}

/**
 * The results dropdown, inside the overlay that dims the list while results show.
 */
internal class SearchResultList(
    private val container: View,
    context: android.content.Context
) : RecyclerView(context)
