/*
 * Draws a full-width list row that shows one line of text as a section header, with screen padding
 * and a bottom border. bind picks the text from the bound object's type: an ItemDetailData gives
 * its itemName, an OfferPopupContext gives its note, and any other object clears the label.
 */
package com.dalveren.android.pluginchat.ui.product

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.dalveren.android.pluginchat.ui.base.BindableView
import com.dalveren.ar.R
import com.dalveren.plugins.chatinterface.offer.model.OfferPopupContext
import com.dalveren.plugins.chatinterface.product.ItemDetailData

class ProductHeaderView(context: Context): FrameLayout(context), BindableView<Any> {

    val label : TextView

    init {
        // The layout is inflated with attachToRoot false and then added, so rootView is the
        // layout's own root. The cast below requires that root to be a TextView.
        val rootView = LayoutInflater.from(context).inflate(R.layout.cpl_chat_product_select_item_header_view, this, false)
        addView(rootView)
        label = rootView as TextView
        // RecyclerView.LayoutParams make the row as wide as the list and as tall as its text.
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT)
        setBackgroundResource(R.drawable.cpl_bottom_border_no_background)
        setPadding(ScreenSize.horizontalPadding, ScreenSize.verticalPadding, ScreenSize.horizontalPadding, ScreenSize.verticalPadding)
    }

    override fun bind(data: Any) {
        val text = when (data) {
            is ItemDetailData -> data.itemName
            is OfferPopupContext -> data.note
            else -> ""
        }
        label.text = text
    }
}
