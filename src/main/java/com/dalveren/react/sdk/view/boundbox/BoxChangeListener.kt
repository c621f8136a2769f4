/*
 * Forwards every box edit reported by the SelectionView to JavaScript. The Box2 is copied field by
 * field into a protocol Box and sent as a BoxChangedEvent on this view's id, together with the
 * change type's type value.
 */
package com.dalveren.react.sdk.view.boundbox

import com.dalveren.react.sdk.view.boundbox.event.BoxChangedEvent
import com.dalveren.react.sdk.view.protocol.Box
import com.dalveren.selectionview.Box2
import com.dalveren.selectionview.listener.ChangeType
import com.dalveren.selectionview.listener.OnBoxChangeListener

class BoxChangeListener(val boundBoxView: ImageBoundBoxView) : OnBoxChangeListener {
    override fun onBoxChanged(box: Box2, changeType: ChangeType) {
        val boxNew = Box(box.boxId, box.top, box.left, box.width, box.height)
        boundBoxView.eventDispatcher.dispatchEvent(BoxChangedEvent(boundBoxView.id, boxNew, changeType.type))
    }
}
