package com.dalveren.sz.mediasdk.ui.view.fontpicker

import android.view.View

/**
 * Click on one font row: selects the font at the position the row had when it was bound.
 */
class FontItemClickListener(
    val adapter: FontPickerContainerView.FontPickerAdapter,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.selectFont(position)
    }
}
