/*
 * Shows one row of a drop-down menu as a clickable, horizontal layout inflated from its own layout
 * file. Its icon starts hidden and tinted dark. setDividerVisibility switches the background
 * between drawables with and without a divider.
 */
package com.dalveren.android.pluginchat.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.dalveren.android.pluginchat.databinding.CplDropDownItemLayoutBinding
import com.dalveren.ar.R

/**
 * JvmOverloads generates the constructors that XML inflation needs; the style attribute defaults
 * to 0.
 */
class DropDownItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    val binding: CplDropDownItemLayoutBinding

    /**
     * Inflating into this view must come before bind so the binding finds the children.
     */
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.cpl_drop_down_item_layout, this)
        binding = CplDropDownItemLayoutBinding.bind(this)
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        orientation = HORIZONTAL
        isClickable = true
        // Only the start side gets padding, ScreenSize.defaultPadding; the other sides are 0.
        setPadding(ScreenSize.defaultPadding, DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE)
        // The color filter is set while the icon is hidden, so it already applies whenever the
        // icon is made visible.
        binding.actionIcon.visibility = View.GONE
        binding.actionIcon.setColorFilter(AppKitTools.getColor(R.color.black87))
    }

    fun setDividerVisibility(isVisible: Boolean) {
        setBackgroundResource(
            if (isVisible) R.drawable.cpl_dropdown_item_bg_with_divider
            else R.drawable.cpl_dropdown_item_bg_no_divider
        )
    }
}
