package com.dalveren.app.ui.home.native_home.cell

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The cart button of the home search bar (built by X2C127_Home_Search_Bar, bound by SearchBarCell
 * as a plain ImageView).
 */
class CalculateImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr)
