/*
 * A full-width, content-height row that inflates its item layout into itself. It has a highlighted
 * bottom-border background and the same default padding on all four sides.
 */
package com.dalveren.app.ui.setting.ForbiddenZone

import android.content.Context
import android.widget.LinearLayout
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.dalveren.ar.R

class ThemePreviewItemView(context: Context) : LinearLayout(context, null, 0) {

    init {
        inflate(context, R.layout.theme_preview_view_item_layout, this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        setBackgroundResource(R.drawable.bottom_border_white_background_highlight)
        val padding = ScreenSize.defaultPadding
        setPadding(padding, padding, padding, padding)
    }
}
