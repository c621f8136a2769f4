/*
 * Builds a focusable popup whose content is a vertical list of action rows, one per DropDownItem,
 * in the order the list gives them. Each row shows an optional icon, its text and a divider. Each
 * row gets an ActionDropDownItemClick that holds the item, this instance, the context and the
 * layout binding, so a click handler can reach itemClickListener and the popup. popupWindow is
 * created once in init and is ready to show as soon as the constructor returns.
 */
package com.dalveren.android.pluginchat.ui.common

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.dalveren.android.pluginchat.databinding.CplActionDropDownLayoutBinding
import com.dalveren.ar.R

class ActionDropDown(context: Context, private val dropDownItems: List<DropDownItem>) {
    val popupWindow: PopupWindow
    data class DropDownItem(val key: String, val text: String, val drawableRes: Int)

    var itemClickListener: ItemClickListener? = null

    init {
        val rootView =
            LayoutInflater.from(context).inflate(R.layout.cpl_action_drop_down_layout, null, false)
        val binding = CplActionDropDownLayoutBinding.bind(rootView)

        popupWindow = PopupWindow(context)
        popupWindow.apply {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            contentView = binding.root
            isFocusable = true
            // An empty background drawable is set together with isFocusable; on older platform
            // versions a popup with no background does not close on an outside touch or the back
            // key.
            setBackgroundDrawable(BitmapDrawable())
        }

        dropDownItems.forEachIndexed { index, it ->
            val itemView = DropDownItemView(context)
            // A drawableRes of zero or less hides the icon, but setImageResource still receives
            // that value.
            itemView.binding.actionIcon.visibility = if (it.drawableRes > 0) View.VISIBLE else View.GONE
            itemView.binding.actionIcon.setImageResource(it.drawableRes)
            itemView.binding.text.text = it.text
            // Every row except the last shows a divider; with three items, rows 0 and 1 get one
            // and row 2 does not.
            itemView.setDividerVisibility(index < dropDownItems.size - 1)
            itemView.setOnClickListener(ActionDropDownItemClick(it, this, context, binding))
            // Each row fills the container's width and is twice ScreenSize.halfItemHeight tall.
            binding.container.addView(
                itemView,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenSize.halfItemHeight * 2)
            )
        }
    }

    interface ItemClickListener {
        fun onItemSelected(key: String)
    }
}
