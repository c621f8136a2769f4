package com.dalveren.selectionview

import com.dalveren.selectionview.listener.ChangeType
import com.dalveren.selectionview.listener.OnBoxChangeListener

/** Holds the boxes in image coordinates and the selection, and maps them to the view's scale. */
interface BoxManager {
    fun updateScale(width: Int, height: Int, oldWidth: Int, oldHeight: Int)
    fun setBoxes(boxes: List<Box2>, selectedId: Int)
    fun selectBox(boxId: Int)
    fun getSelectedId(): Int
    fun getScaledBoxes(): List<Box2>
    /** Reports a change of the box given in view coordinates. */
    fun notifyChange(box: Box2, changeType: ChangeType)
    fun setNaturalSize(width: Int, height: Int)
    fun attach(view: SelectionHost)
    fun detach()
    fun setListener(listener: OnBoxChangeListener)
    fun getSelected(): Box2
}
