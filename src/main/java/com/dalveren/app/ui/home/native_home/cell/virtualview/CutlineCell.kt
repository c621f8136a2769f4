package com.dalveren.app.ui.home.native_home.cell.virtualview

import android.view.View
import com.dalveren.leego.structure.BaseCell

/**
 * Virtual-view cell for the "cutline" component, the divider line of the native home page. It
 * draws nothing itself; its bind tells the home screen that the native home is on screen, so
 * [isNativeExist1] is true from its bind until it is removed.
 */
class CutlineCell : VirtualViewCell {

    companion object {
        private var nativeExist = false

        /** True while a cutline cell of the native home is bound. */
        fun isNativeExist1(): Boolean = nativeExist
    }

    override fun bindView(cell: BaseCell<*>, view: View) {
        nativeExist = true
    }

    override fun postBindView(cell: BaseCell<*>, view: View) {
    }

    override fun unBindView(cell: BaseCell<*>, view: View) {
    }

    override fun onBindViewException(cell: BaseCell<*>, view: View, e: Exception) {
    }

    override fun isValid(cell: BaseCell<*>): Boolean = true

    override fun onCellRemoved(cell: BaseCell<*>) {
        nativeExist = false
    }
}
