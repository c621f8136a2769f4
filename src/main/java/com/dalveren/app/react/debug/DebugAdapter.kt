/*
 * Turns a list of debug rows into RecyclerView rows that share one two-line layout, and styles
 * each holder by the row's kind. Callers fill items directly and must notify the adapter
 * themselves.
 */
package com.dalveren.app.react.debug

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.ar.R
import java.util.Locale

class DebugAdapter(val listener: ClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = mutableListOf<DebugItem>()

    override fun getItemCount(): Int = items.size

    /**
     * Every branch resets the colors, the second-line visibility, the background and the click
     * listener, because a recycled holder may last have shown another kind of row.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates DebugViewHolder.
        val holder = viewHolder as DebugViewHolder
        val item = items[position]
        when (item) {
            is DebugItem.GroupItem -> {
                // Upper case in the default locale. Under Turkish, "i" becomes "İ".
                holder.primaryText.text = item.name.uppercase(Locale.getDefault())
                holder.primaryText.setTextColor(Color.WHITE)
                holder.secondaryText.visibility = View.GONE
                holder.itemView.setBackgroundResource(R.color.complement87)
                holder.itemView.setOnClickListener(GroupClickListener(holder, item))
            }
            is DebugItem.DetailItem -> {
                holder.primaryText.text = item.title
                holder.primaryText.setTextColor(Color.BLACK)
                holder.secondaryText.visibility = View.VISIBLE
                holder.secondaryText.text = item.detail
                holder.secondaryText.setTextColor(Color.BLACK)
                holder.itemView.setBackgroundColor(Color.WHITE)
                holder.itemView.setOnClickListener(DetailClickListener(holder, item))
            }
            is DebugItem.ActionItem -> {
                holder.primaryText.text = item.title
                holder.primaryText.setTextColor(Color.BLACK)
                // The second line is hidden when detail is null or empty, so actions added with a
                // null detail show as one-line rows.
                holder.secondaryText.visibility = if (!item.detail.isNullOrEmpty()) View.VISIBLE else View.GONE
                holder.secondaryText.text = item.detail
                holder.secondaryText.setTextColor(Color.BLACK)
                holder.itemView.setBackgroundColor(Color.WHITE)
                // A null listener clears the previous listener of the recycled row.
                holder.itemView.setOnClickListener(item.listener)
            }
        }
    }

    /**
     * viewType is ignored; the FrameLayout holding the inflated layout becomes the holder's
     * itemView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val frameLayout = FrameLayout(parent.context)
        View.inflate(frameLayout.context, R.layout.settings_two_line_item_layout, frameLayout)
        return DebugViewHolder(frameLayout, listener)
    }

    interface ClickListener {

    }

}
