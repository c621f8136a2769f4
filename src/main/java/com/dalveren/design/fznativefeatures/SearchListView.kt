/*
 * Builds a searchable settings-style list: setItems rebuilds the whole view tree on each call,
 * using a full-size RecyclerView fed by ItemAdapter and a search bar layered above it. The search
 * bar holds an EditText, a dimming overlay and a dropdown result list. Typing and the keyboard's
 * search key both go through listener objects that share one query action tied to the search bar's
 * viewModel and one hide-keyboard action. The viewModel gets one search entry per item, and its
 * LiveData is observed on the hosting context. That context must therefore be a LifecycleOwner.
 */
package com.dalveren.design.fznativefeatures

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.ar.R
import com.dalveren.design.fznativefeatures.recyclerview.ItemAdapter
import com.dalveren.design.fznativefeatures.recyclerview.ListItem
import com.dalveren.design.fznativefeatures.search.HideKeyboardAction
import com.dalveren.design.fznativefeatures.search.QueryTextChangeReference
import com.dalveren.design.fznativefeatures.search.SearchBarLayout
import com.dalveren.design.fznativefeatures.search.SearchDataItem
import com.dalveren.design.fznativefeatures.search.SearchDispatcher
import com.dalveren.design.fznativefeatures.search.SearchDropdownAdapter
import com.dalveren.design.fznativefeatures.search.SearchEditorActionListener
import com.dalveren.design.fznativefeatures.search.SearchResultList
import com.dalveren.design.fznativefeatures.search.SearchResultObserver
import com.dalveren.design.fznativefeatures.search.SearchTextWatcher

class SearchListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)  {

    /**
     * Replaced with a new adapter on every setItems call, and never read before one has run.
     */
    private lateinit var itemAdapter: ItemAdapter

    /**
     * Each call drops all previous children and wiring and builds a fresh list, search bar,
     * listeners and observer for the given items.
     */
    fun setItems(items: List<ListItem>) {
        // Clear any existing items
        removeAllViews()
        setBackgroundColor(Color.WHITE)  // white background for the main view

        itemAdapter = ItemAdapter(items) // Initializes the adapter

        // Set up RecyclerView
        val recyclerView = RecyclerView(context)
        val rvLayoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Raw pixels, not dp, unlike the other sizes here. It pushes the list's top edge down so
        // that the search bar, added later in the same FrameLayout, does not cover the first rows.
        rvLayoutParams.topMargin = 120
        recyclerView.layoutParams = rvLayoutParams
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = itemAdapter

        // One click handler shared by the hide-keyboard action and the dropdown dispatcher, so
        // both act on this view, the same items and the same list.
        val listener = OnSearchItemClick(this, items, recyclerView)

        // Set up the Search Bar
        val searchBar = SearchBarLayout(context).apply {
            // Clear existing views if necessary
            removeAllViews()

            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setBackgroundColor(ContextCompat.getColor(context, R.color.fz_search_black09))
        }

        // Shared by the text watcher and the editor-action listener, so typing and the search key
        // feed the same viewModel.
        val queryTextChangeAction = QueryTextChangeReference(searchBar.viewModel)

        val hideKeyboardAction = HideKeyboardAction(searchBar, listener)

        // Set up the actual search input field within the Search Bar
        val searchText = EditText(searchBar.context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, 0, 0, DimensionUtils.dpToPx(2))
            }
            hint = "Search here..."
            isSingleLine = true
            // Makes the keyboard show a search key. Pressing it is handled by the
            // SearchEditorActionListener set below.
            imeOptions = EditorInfo.IME_ACTION_SEARCH

            addTextChangedListener(
                SearchTextWatcher(
                    queryTextChangeAction, hideKeyboardAction
                )
            )

            setOnEditorActionListener(
                SearchEditorActionListener(
                    this, queryTextChangeAction, hideKeyboardAction
                )
            )

            setBackgroundColor(Color.WHITE)  // Ensure background is solid white
            setPadding(
                DimensionUtils.dpToPx(16),
                DimensionUtils.dpToPx(12),
                DimensionUtils.dpToPx(16),
                DimensionUtils.dpToPx(12)
            )

            // The elevation property only exists from API 21, so older devices get no shadow.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                elevation = DimensionUtils.dpToPx(2).toFloat()  // Adding slight elevation for shadow effect
            }

            setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.round_search_24,
                0,
                0,
                0
            )
            compoundDrawablePadding = DimensionUtils.dpToPx(16)
        }

        searchBar.addView(searchText)

        // The dropdown adapter starts with no entries.
        val dropdownResultItems = emptyList<SearchDataItem>()

        // Receives the bar, the click handler and the input field, and is handed to the dropdown
        // adapter for its rows.
        val actionIntf = SearchDispatcher(searchBar, listener, searchText)

        searchBar.dropdownAdapter = SearchDropdownAdapter(dropdownResultItems, actionIntf)

        // A stacking container: the overlay is added first and the results list second, so the
        // list draws above the dimmed area.
        val emptyView = FrameLayout(searchBar.context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        val emptyViewMin = View(emptyView.context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // An alpha of 50 out of 255 gives roughly 20% black. The view starts GONE so it takes
            // no space, and the search bar keeps the reference.
            setBackgroundColor(Color.argb(50, 0, 0, 0))
            visibility = View.GONE
        }

        searchBar.emptyView = emptyViewMin

        emptyView.addView(emptyViewMin)

        // Set up the RecyclerView for search results
        val searchResults = SearchResultList(emptyView, emptyView.context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Raw pixels, not converted from dp.
            setPadding(4, 0, 4, 0)
            layoutManager = LinearLayoutManager(context)
            adapter = searchBar.dropdownAdapter
            setBackgroundColor(Color.WHITE)  // Ensure background is white

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 2dp converted with the system display metrics, truncated to whole pixels
                elevation = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    2f,
                    Resources.getSystem().displayMetrics
                ).toInt().toFloat()  // Adding slight elevation for shadow effect
            }

            // These scrollbar settings only matter once the results list is taller than the space
            // it is given.
            isVerticalScrollBarEnabled =
                true  // Ensures scrolling visual feedback is provided to the user
            scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY  // Makes scrollbar appear over content rather than taking up space
        }

        emptyView.addView(searchResults)
        searchBar.addView(emptyView)

        // Each entry keeps the item's position and original key, plus the key with spaces removed.
        // For example, "Dark Mode" at index 3 becomes SearchDataItem("DarkMode", 3, "Dark Mode").
        // The index matches the row's position in the main list's adapter.
        searchBar.viewModel.items =
            items.mapIndexed { index, data -> SearchDataItem(data.key.replace(" ", ""), index, data.key) }
        // The cast throws a ClassCastException if the view was created with a context that is not
        // a LifecycleOwner. The observer is tied to that lifecycle.
        searchBar.viewModel.itemsLiveData.observe(
            searchBar.context as LifecycleOwner,
            SearchResultObserver(searchBar, items)
        )

        // Add RecyclerView and Search Bar to the parent layout
        // Ensure that the RecyclerView is added first and then the Search Bar to layer them as desired
        addView(recyclerView)
        // Added last so the search bar and its dropdown draw on top of the list.
        addView(searchBar)
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}
