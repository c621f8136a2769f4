package com.dalveren.app.ui.home.native_home.cell.virtualview

import android.view.View
import com.dalveren.leego.structure.BaseCell

/**
 * One native-home component type handled through the virtual-view engine. The
 * VirtualViewCellDispatcher looks a cell's type up in NativeHomeEngineHelper.cellMap and hands each
 * step of the cell's life (bind, post-bind, unbind, bind failure, validity, removal) to it.
 */
interface VirtualViewCell {

    fun bindView(cell: BaseCell<*>, view: View)

    fun postBindView(cell: BaseCell<*>, view: View)

    fun unBindView(cell: BaseCell<*>, view: View)

    fun onBindViewException(cell: BaseCell<*>, view: View, e: Exception)

    fun isValid(cell: BaseCell<*>): Boolean

    fun onCellRemoved(cell: BaseCell<*>)
}
