/*
 * Holds a list of boxes in the image's natural pixel coordinates, tracks which one is selected,
 * and converts between those coordinates and the host view's size. The host calls setNaturalSize,
 * then updateScale with its laid-out size. getScaledBoxes maps the stored boxes into view pixels,
 * and notifyChange maps an edited box back before handing it to the listener.
 */
package com.dalveren.selectionview

import com.dalveren.selectionview.listener.OnBoxChangeListener as BoxChangeListener
import com.dalveren.selectionview.listener.ChangeType
import kotlin.math.roundToInt

class BoxManagerImpl : BoxManager {
    private val boxes = mutableListOf<Box2>()
    private var view: SelectionHost? = null
    private var listener: BoxChangeListener? = null
    private var selectedBox: Box2 = Box2.EMPTY
    private var scaleX: Float = 1f
    private var scaleY: Float = 1f
    private var naturalWidth: Int = 1
    private var naturalHeight: Int = 1

    /**
     * The scale is view size over natural size. For example, width 540 over natural width 1080
     * gives 0.5. oldWidth and oldHeight play no part.
     */
    override fun updateScale(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        scaleX = width.toFloat() / naturalWidth.toFloat()
        scaleY = height.toFloat() / naturalHeight.toFloat()
    }

    override fun setBoxes(boxes: List<Box2>, selectedId: Int) {
        require(boxes.isNotEmpty()) { "boxes data is empty" }

        this.boxes.clear()
        this.boxes.addAll(boxes)
        selectBox(selectedId)
    }

    override fun selectBox(boxId: Int) {
        // An id that is not in the list falls back to the first box. setBoxes rejects an empty
        // list, so index 0 exists after it.
        selectedBox = boxes.firstOrNull { it.boxId == boxId } ?: boxes[0]
    }

    override fun getSelectedId(): Int {
        return selectedBox.boxId
    }

    override fun getScaledBoxes(): List<Box2> {
        // Converting truncates toward zero, so left 301 at scale 0.5 becomes 150.
        return boxes.map {
            Box2(
                it.boxId,
                (it.top * scaleY).toInt(),
                (it.left * scaleX).toInt(),
                (it.width * scaleX).toInt(),
                (it.height * scaleY).toInt()
            )
        }
    }

    override fun notifyChange(box: Box2, changeType: ChangeType) {
        // Dividing and rounding undoes the scale: 150 at 0.5 gives 300. A box that was truncated
        // on the way in can come back one natural pixel off.
        listener?.onBoxChanged(
            Box2(
                box.boxId,
                (box.top / scaleY).roundToInt(),
                (box.left / scaleX).roundToInt(),
                (box.width / scaleX).roundToInt(),
                (box.height / scaleY).roundToInt()
            ),
            changeType
        )
    }

    override fun setNaturalSize(width: Int, height: Int) {
        require(width > 0 && height > 0)
        naturalWidth = width
        naturalHeight = height
    }

    override fun attach(view: SelectionHost) {
        this.view = view
    }

    override fun detach() {
        view = null
    }

    override fun setListener(listener: BoxChangeListener) {
        this.listener = listener
    }

    override fun getSelected(): Box2 {
        return selectedBox
    }
}
