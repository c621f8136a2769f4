package com.dalveren.selectionview.listener

import com.dalveren.selectionview.Box2

/** Told when the user selects, moves or resizes a box; the box is in image coordinates. */
interface OnBoxChangeListener {
    fun onBoxChanged(box: Box2, changeType: ChangeType)
}
