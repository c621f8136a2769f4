/*
 * A horizontal, clickable menu row inflated from its own layout, with left padding from the
 * screen-size helper and its icon hidden until a caller shows it. Child views are looked up once
 * per id and kept.
 */
package com.dalveren.app.ui.actionbar

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.dalveren.app.ui.common.IconImageView_
import com.dalveren.ar.R
import java.util.HashMap

class ActionDropDownItemView(context: Context) : LinearLayout(context) {

    /**
     * Created on first lookup. A stored null reads back the same as a missing key, so an id that
     * found no view is searched again on each call.
     */
    private var viewCache: HashMap<Int, View?>? = null

    init {
        View.inflate(context, R.layout.action_drop_down_item_layout, this)
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        orientation = LinearLayout.HORIZONTAL
        isClickable = true
        setPadding(ScreenSize.itemPaddingLeft, 0, 0, 0)
        (findCachedView(R.id.action_icon) as IconImageView_).visibility = GONE
    }

    /**
     * True picks the popup-menu highlight background and false the gray one; the menu passes true
     * for every row except the last.
     */
    fun setDividerVisibility(visiable: Boolean) {
        if (visiable) {
            setBackgroundResource(R.drawable.popup_menu_background_highlight)
        } else {
            setBackgroundResource(R.drawable.common_gray_background_highlight)
        }
    }

    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

}
