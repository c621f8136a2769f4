/*
 * Routes each VirtualView cell lifecycle call to a handler looked up by the cell's stringType in
 * NativeHomeEngineHelper.cellMap. When no handler is registered for that type, it falls back to
 * the CellSupport defaults. Every override has the same shape: a containsKey check, then a safe
 * call on the looked-up handler, so exactly one side runs for each call.
 */
package com.dalveren.app.ui.home.native_home.engine

import android.view.View
import com.dalveren.app.ui.home.native_home.cell.virtualview.VirtualViewCell
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.support.CellSupport

/**
 * 这边是根据 stringType 转发到不同的 Cell.
 */

class VirtualViewCellDispatcher: CellSupport() {

    override fun bindView(cell: BaseCell<*>, view: View) {
        if (NativeHomeEngineHelper.cellMap.containsKey(cell.stringType)) {
            NativeHomeEngineHelper.cellMap[cell.stringType]?.bindView(cell, view)
        } else {
            super.bindView(cell, view)
        }
    }

    override fun isValid(cell: BaseCell<*>): Boolean {
        return if (NativeHomeEngineHelper.cellMap.containsKey(cell.stringType)) {
            // A registered type takes its validity from its handler, and the `?: false` treats a
            // null lookup result as invalid.
            NativeHomeEngineHelper.cellMap[cell.stringType]?.isValid(cell) ?: false
        } else {
            // Unregistered types are always accepted as valid, without asking super.isValid.
            true
        }
    }

    override fun onBindViewException(cell: BaseCell<*>, view: View, e: Exception) {
        if (NativeHomeEngineHelper.cellMap.containsKey(cell.stringType)) {
            NativeHomeEngineHelper.cellMap[cell.stringType]?.onBindViewException(cell, view, e)
        } else{
            super.onBindViewException(cell, view, e)
        }
    }

    override fun onCellRemoved(cell: BaseCell<*>) {
        if (NativeHomeEngineHelper.cellMap.containsKey(cell.stringType)) {
            // A registered handler does its own removal cleanup, and the default onCellRemoved is
            // then not run.
            NativeHomeEngineHelper.cellMap[cell.stringType]?.onCellRemoved(cell)
        }else {
            super.onCellRemoved(cell)
        }
    }

    override fun postBindView(cell: BaseCell<*>, view: View) {
        if (NativeHomeEngineHelper.cellMap.containsKey(cell.stringType)) {
            NativeHomeEngineHelper.cellMap[cell.stringType]?.postBindView(cell, view)
        } else {
            super.postBindView(cell, view)
        }
    }

    override fun unBindView(cell: BaseCell<*>, view: View) {
        if (NativeHomeEngineHelper.cellMap.containsKey(cell.stringType)) {
            NativeHomeEngineHelper.cellMap[cell.stringType]?.unBindView(cell, view)
        } else {
            super.unBindView(cell, view)
        }
    }

}
