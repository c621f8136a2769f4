package com.dalveren.react.modules.albumlist

import com.facebook.react.uimanager.events.EventDispatcher
import com.dalveren.react.modules.galleryview.ScrollToTopEvent
import com.dalveren.react.modules.galleryview.ScrollWillStartEvent
import com.dalveren.react.modules.model.AlbumInfo

/**
 * Turns album list callbacks into React events addressed to the view's tag (the scroll events
 * under the same names as the gallery's). With a null dispatcher every call does nothing.
 */
internal class AlbumListEventListener(
    private val dispatcher: EventDispatcher?,
    private val albumListView: AlbumListView
) : AlbumListener {
    override fun albumSelected(album: AlbumInfo) {
        dispatcher?.dispatchEvent(AlbumSelectedEvent(albumListView.id, album))
    }

    override fun scrollToTop() {
        dispatcher?.dispatchEvent(ScrollToTopEvent(albumListView.id))
    }

    override fun scrollWillStart(offsetY: Int) {
        dispatcher?.dispatchEvent(ScrollWillStartEvent(albumListView.id, offsetY))
    }
}
