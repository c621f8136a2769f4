/*
 * Turns each ListItem subtype into a numbered view type and builds a matching view holder for it.
 * Binding is left to the holder through BaseItemViewHolder. The numbers returned by
 * getItemViewType and those matched in onCreateViewHolder must stay in step, or a row gets the
 * wrong holder or hits the exception. The item list is fixed at construction and the adapter never
 * signals changes.
 */
package com.dalveren.design.fznativefeatures.recyclerview

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.ar.R
import com.dalveren.design.fznativefeatures.recyclerview.viewholder.BaseItemViewHolder
import com.dalveren.design.fznativefeatures.recyclerview.viewholder.EditTextViewHolder
import com.dalveren.design.fznativefeatures.recyclerview.viewholder.ImageViewHolder
import com.dalveren.design.fznativefeatures.recyclerview.viewholder.SeparatorViewHolder
import com.dalveren.design.fznativefeatures.recyclerview.viewholder.SwitchViewHolder
import com.dalveren.design.fznativefeatures.recyclerview.viewholder.TextClickViewHolder
import com.dalveren.design.fznativefeatures.recyclerview.viewholder.TitleViewHolder

class ItemAdapter(private val itemList: List<ListItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = itemList.size

    /**
     * The when is an expression over a sealed class, so adding a ListItem subtype fails to compile
     * until it gets a number here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (itemList[position]) {
            is ListItem.TitleItem -> 0
            is ListItem.TextClickItem -> 1
            is ListItem.SwitchItem -> 2
            is ListItem.EditTextItem -> 3
            is ListItem.ImageViewItem -> 4
            is ListItem.SeparatorItem -> 5
        }
    }

    /**
     * The cast requires every holder built below to extend BaseItemViewHolder. The holder receives
     * the whole ListItem and works with its own subtype.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseItemViewHolder).bind(itemList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context

        return when (viewType) {
            // Inflated with attachToRoot false because RecyclerView attaches rows itself. The
            // parent is passed only so the layout's params resolve.
            0 -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.fz_search_item_title, parent, false)
                TitleViewHolder(view)
            }
            1 -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.fz_search_item_text_click, parent, false)
                TextClickViewHolder(view)
            }
            2 -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.fz_search_item_switch, parent, false)
                SwitchViewHolder(view)
            }
            3 -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.fz_search_item_edit_text, parent, false)
                EditTextViewHolder(view)
            }
            4 -> {
                // Built in code rather than inflated. It is wrap-content and centered, and the
                // picture is supplied when the row is bound.
                val view = ImageView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.CENTER
                    }
                }
                ImageViewHolder(view)
            }
            5 -> {
                // A bare View with no size or color set here. SeparatorItem carries a height and a
                // backgroundColor that the holder can read at bind time.
                val view = View(context)
                SeparatorViewHolder(view)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }
}
