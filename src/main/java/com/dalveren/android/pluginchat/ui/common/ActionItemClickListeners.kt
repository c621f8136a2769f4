package com.dalveren.android.pluginchat.ui.common

import android.content.Context
import android.view.View
import com.dalveren.android.pluginchat.databinding.CplActionDropDownLayoutBinding

/** A text action tells the action bar's listener its key. */
class TextItemClickListener(
    private val factory: ActionBarView.TextItemFactory,
    private val item: ActionBarView.ActionItem.TextItem
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val key = item.key ?: return
        factory.actionBar.actionClickListener?.onActionClick(key)
    }
}

/** An icon action tells the action bar's listener its key. */
class IconItemClickListener(
    private val factory: ActionBarView.IconItemFactory,
    private val item: ActionBarView.ActionItem.IconItem
) : View.OnClickListener {
    override fun onClick(v: View) {
        factory.actionBar.actionClickListener?.onActionClick(item.key)
    }
}

/** A drop-down action opens its popup under the button; a choice arrives at ActionDropDownListener. */
class DropDownClickListener(
    private val factory: ActionBarView.DropDownItemFactory,
    private val item: ActionBarView.ActionItem.DropDownItem,
    private val dropDown: ActionDropDown
) : View.OnClickListener {
    override fun onClick(v: View) {
        dropDown.popupWindow.showAsDropDown(v)
    }
}

/** A row of the drop-down closes the popup and reports its key. */
class ActionDropDownItemClick(
    private val item: ActionDropDown.DropDownItem,
    private val dropDown: ActionDropDown,
    private val context: Context,
    private val binding: CplActionDropDownLayoutBinding
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dropDown.popupWindow.dismiss()
        dropDown.itemClickListener?.onItemSelected(item.key)
    }
}
