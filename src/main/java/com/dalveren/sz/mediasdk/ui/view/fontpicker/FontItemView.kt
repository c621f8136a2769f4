/*
 * Builds one cell of a font list: a FrameLayout that inflates the item layout, wraps it in a
 * FontPickerBinding and exposes the text view and root so an adapter can set typeface, text and
 * size. Selection shows only as the root's background drawable, swapped between the select and
 * unselect resources. The nested decoration adds a gap after each list item.
 */
package com.dalveren.sz.mediasdk.ui.view.fontpicker

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.databinding.FontPickerBinding

/**
 * Font View
 */
class FontItemView(context: Context) : FrameLayout(context) {
    val binding: FontPickerBinding
    val textView: SSZNonClippableTextView
    val rootLayout: View

    init {
        // The layout is inflated with attachToRoot false and then added by hand, so it becomes
        // this view's only child. The cast when the binding is created requires the layout's root
        // to be a FrameLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.media_sdk_item_font_picker, this, false)
        addView(view)
        val fontTextView = view.findViewById<SSZNonClippableTextView>(R.id.tv_font)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.tv_font)
            )
        binding = FontPickerBinding(view as FrameLayout, fontTextView)

        textView = binding.nonClippableText
        rootLayout = binding.root
        rootLayout.setBackgroundResource(R.drawable.media_sdk_bg_font_picker_item_unselect)
    }

    fun setSelectedFont(bSelect: Boolean) {
        if (bSelect) {
            rootLayout.setBackgroundResource(R.drawable.media_sdk_bg_font_picker_item_select)
        } else {
            rootLayout.setBackgroundResource(R.drawable.media_sdk_bg_font_picker_item_unselect)
        }
    }

    class ItemSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            // getChildAdapterPosition returns -1 (NO_POSITION) for a view the adapter no longer
            // backs, such as one being removed. Such views get no right-hand gap.
            if (position >= 0) {
                outRect.right = spacing
            }
        }
    }
}
