/*
 * Turns GalleryView callbacks into React Native events tagged with the view's id and sends them
 * through the dispatcher.
 */
package com.dalveren.react.modules.galleryview

import android.net.Uri
import com.facebook.react.uimanager.events.EventDispatcher

internal class GalleryEventListener(
  private val dispatcher: EventDispatcher?,
  private val galleryView: GalleryView,
) : GalleryListener {

  override fun scrollWillStart(offsetY: Int) {
    // With a null dispatcher each call does nothing, so events are dropped instead of failing.
    dispatcher?.dispatchEvent(
      ScrollWillStartEvent(
        galleryView.id, offsetY
      )
    )
  }

  override fun scrollToTop() {
    dispatcher?.dispatchEvent(
      ScrollToTopEvent(
        galleryView.id
      )
    )
  }

  override fun imageSelected(imageUri: Uri, position: Int) {
    dispatcher?.dispatchEvent(
      ImageSelectedEvent(
        galleryView.id, imageUri, position
      )
    )
  }
}
