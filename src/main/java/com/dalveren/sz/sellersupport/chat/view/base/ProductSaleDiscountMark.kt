package com.dalveren.sz.sellersupport.chat.view.base

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The discount or sold-out label in a product tile's corner: its text on a solid colour.
 */
open class ProductSaleDiscountMark @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private val background = GradientDrawable()

    init {
        setBackground(background)
    }

    fun setBgColor(color: Int) {
        background.setColor(color)
    }
}
