package com.dalveren.sz.mediasdk.ui.view.fontpicker

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Records the fonts that scroll into view, for the impression report sent when the editor exits.
 */
class ScrollLister(val picker: FontPickerContainerView) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        picker.recordImpressions(recyclerView.layoutManager as? LinearLayoutManager)
    }
}
