package com.dalveren.app.ui.home.native_home.cell.virtualview

import android.view.View
import com.dalveren.leego.structure.BaseCell

/**
 * Cell for the "feed_section_header" component type, the feed section header (FeedSectionHeaderDelegate tracks its action button). Its template draws and binds the
 * view from the component data, and clicks and impressions go through the engine's event
 * processors, so the cell adds nothing at bind time and every cell of its type is valid.
 */
class FeedSectionHeaderCell : VirtualViewCell {

    override fun bindView(cell: BaseCell<*>, view: View) {
    }

    override fun postBindView(cell: BaseCell<*>, view: View) {
    }

    override fun unBindView(cell: BaseCell<*>, view: View) {
    }

    override fun onBindViewException(cell: BaseCell<*>, view: View, e: Exception) {
    }

    override fun isValid(cell: BaseCell<*>): Boolean = true

    override fun onCellRemoved(cell: BaseCell<*>) {
    }
}
