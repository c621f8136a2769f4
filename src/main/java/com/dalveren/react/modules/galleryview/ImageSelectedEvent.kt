/*
 * Carries a gallery image selection to JavaScript. dispatch sends an onImageSelected event to the
 * view with this tag, with a map holding the image URI as a string and the item position.
 */
package com.dalveren.react.modules.galleryview

import android.net.Uri
import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

internal class ImageSelectedEvent(
    viewTag: Int,
    private val imageUri: Uri,
    private val position: Int
) : Event<ImageSelectedEvent>(viewTag) {

    companion object {
        const val EVENT_NAME = "onImageSelected"
    }

    override fun getEventName() = EVENT_NAME
    override fun dispatch(rctEventEmitter: RCTEventEmitter) =
        rctEventEmitter.receiveEvent(
            this.viewTag,
            eventName,
            Arguments.createMap().apply {
                putString("uri", imageUri.toString())
                putInt("position", position)
            }
        )
}
