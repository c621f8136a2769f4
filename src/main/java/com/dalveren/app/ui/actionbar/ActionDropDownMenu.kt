/*
 * Builds a focusable popup list from a MenuData. During construction each MenuItem becomes an
 * ActionDropDownItemView row with its text, an optional icon taken from a resource or loaded from
 * an image URL, and a tag pair of the item's id and tag. show places the popup below an anchor and
 * notifies the show listener. Clicking a row dismisses the popup and passes the row's pair to the
 * item click listener. Rows are built only in init, so replacing menuData afterwards changes the
 * listeners but not the rows.
 */
package com.dalveren.app.ui.actionbar

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.Pair
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.dalveren.app.ui.common.IconImageView_
import com.dalveren.app.ui.common.TintedImageView
import com.dalveren.app.util.ImageLoaderFactory
import com.dalveren.ar.R
import com.dalveren.core.imageloader.ScaleType

class ActionDropDownMenu(context: Context, data: MenuData) : View.OnClickListener {
    val contentView: View = View.inflate(context, R.layout.action_drop_down_layout, null)
    val container: LinearLayout = contentView.findViewById(R.id.container)
    var menuData = data
    val popupWindow: PopupWindow = PopupWindow(context)

    /**
     * One menu entry. Each constructor sets either a text resource with an icon resource, or plain
     * text with an optional tag or image URL; the other fields stay at zero or null.
     */
    class MenuItem {
        var id: Int = 0
        var textResId: Int = 0
        var text: String? = null
        var iconResId: Int = 0
        var imageUrl: String? = null
        var tag: Any? = null

        constructor(id: Int, text: String?, tag: Any?) {
            this.id = id
            this.text = text
            this.tag = tag
        }

        constructor(id: Int, textResId: Int, tag: Any?, iconResId: Int) {
            this.id = id
            this.textResId = textResId
            this.tag = tag
            this.iconResId = iconResId
        }

        constructor(id: Int, text: String?, tag: Any?, imageUrl: String?) {
            this.id = id
            this.text = text
            this.tag = tag
            this.imageUrl = imageUrl
        }
    }

    interface ItemClickListener {
        fun onItemClick(id: Int, tag: Any?)
    }

    interface ShowListener {
        fun onShow(show: Boolean)
    }

    class MenuData {
        var items: MutableList<MenuItem> = ArrayList()
        var itemClickListener: ItemClickListener? = null
        var showListener: ShowListener? = null
    }

    init {
        popupWindow.setWindowLayoutMode(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        popupWindow.contentView = contentView
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        val itemSize = data.items.size
        for ((index, menuItem) in data.items.withIndex()) {
            val actionDropDownItemLayout = ActionDropDownItemView(context)
            val iconImageStub = actionDropDownItemLayout.findCachedView(R.id.action_icon) as IconImageView_
            // The icon is visible when the item has a non-empty image URL or a positive icon
            // resource; the when below fills it in.
            iconImageStub.visibility = if (!menuItem.imageUrl.isNullOrEmpty() || menuItem.iconResId > 0) View.VISIBLE else View.GONE
            val textView = actionDropDownItemLayout.findCachedView(R.id.text) as TextView
            // A nonzero text resource takes precedence over plain text, and with neither the row
            // shows an empty string.
            textView.text = when {
                menuItem.textResId != 0 -> AppKitTools.getString(menuItem.textResId)
                !menuItem.text.isNullOrEmpty() -> menuItem.text
                else -> ""
            }
            // Every row except the last gets the highlight background: for three items, indices 0
            // and 1 pass true and index 2 passes false.
            actionDropDownItemLayout.setDividerVisibility(index < itemSize - 1)
            // A positive icon resource is checked first, so when an item has both a resource and a
            // URL, the URL is never loaded.
            when {
                menuItem.iconResId > 0 -> {
                    val icon: TintedImageView = actionDropDownItemLayout.findCachedView(R.id.action_icon) as IconImageView_
                    icon.setImageResource(menuItem.iconResId)
                    icon.applyTint()
                    iconImageStub.visibility = View.VISIBLE
                }
                !menuItem.imageUrl.isNullOrEmpty() -> {
                    ImageLoaderFactory.imageLoader
                            .with(actionDropDownItemLayout.context)
                            .newRequest()
                            .apply {
                                url = menuItem.imageUrl!!
                                // The image is requested at twice the half icon size in both
                                // dimensions.
                                override(2 * ScreenSize.iconHalfSize, 2 * ScreenSize.iconHalfSize)
                                scaleType = ScaleType.CENTER_INSIDE
                                into(actionDropDownItemLayout.findCachedView(R.id.action_icon) as IconImageView_)
                            }
                    iconImageStub.visibility = View.VISIBLE
                }
            }
            // The id and tag travel on the row itself, so onClick can read them back without
            // searching the item list.
            actionDropDownItemLayout.tag = Pair(menuItem.id, menuItem.tag)
            actionDropDownItemLayout.setOnClickListener(this)
            // Each row fills the container's width and is twice the half item height tall.
            container.addView(actionDropDownItemLayout, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2 * ScreenSize.itemHalfHeight))
        }
    }

    fun show(anchor: View) {
        // The popup is shifted left by half the anchor's measured width and up by its measured
        // height, then moved down by the configured Y offset. An anchor that has not been measured
        // contributes zero to both shifts.
        popupWindow.showAsDropDown(anchor, -anchor.measuredWidth / 2, -anchor.measuredHeight + ScreenSize.anchorOffsetY)
        popupWindow.update()
        menuData.showListener?.onShow(true)
    }

    override fun onClick(item: View) {
        popupWindow.dismiss()
        val tag = item.tag as Pair<*, *>
        // An itemClickListener must be set on the MenuData before any row is clicked, because it
        // is dereferenced with !!.
        menuData.itemClickListener!!.onItemClick(tag.first as Int, tag.second)
    }
}
