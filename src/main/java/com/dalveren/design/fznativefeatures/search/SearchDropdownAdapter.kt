/*
 * Shows search results as plain text rows built in code, and gives each row's holder and item to a
 * click listener.
 */
package com.dalveren.design.fznativefeatures.search

import android.content.res.Resources
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.ar.R

/**
 * items is replaced from outside, and the caller must notify the adapter after assigning it.
 */
internal class SearchDropdownAdapter(
    var items: List<SearchDataItem>,
    var onItemClick: (Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val textView = TextView(parent.context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            textSize = 16f
            // 16 dp is converted to pixels with the system display metrics and truncated: at
            // density 2.625 it is 42 px, and at 1.5 it is 24 px.
            val paddingInDp = 16
            val paddingInPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                paddingInDp.toFloat(),
                Resources.getSystem().displayMetrics
            ).toInt()
            setPadding(paddingInPx, paddingInPx, paddingInPx, paddingInPx)
            setTextColor(ContextCompat.getColor(parent.context, R.color.fz_search_black87))

            val outValue = TypedValue()
            // Resolving selectableItemBackground gives each row the theme's pressed feedback.
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            setBackgroundResource(outValue.resourceId)
        }
        return SearchItemViewHolder(textView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as SearchItemViewHolder
        val currentItem = items[position]
        itemHolder.textView.text = items[position].displayName
        // A new listener on each bind keeps a recycled row tied to the item it now shows.
        itemHolder.textView.setOnClickListener(SearchItemClickListener(itemHolder, currentItem))
    }

    /**
     * This is the only holder type, which the cast in onBindViewHolder relies on.
     */
    inner class SearchItemViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)
}
