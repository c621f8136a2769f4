package com.dalveren.react.modules.albumlist

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.dalveren.react.modules.model.AlbumInfo

/**
 * Sent to JS as onAlbumSelected with the album's id (the albumId the gallery view takes), its name
 * and its number of images.
 */
internal class AlbumSelectedEvent(viewTag: Int, private val album: AlbumInfo) : Event<AlbumSelectedEvent>(viewTag) {
    override fun getEventName() = RNAlbumListViewManager.EVENT_ALBUM_SELECTED

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(
            viewTag,
            eventName,
            Arguments.createMap().apply {
                putString("albumId", album.id)
                putString("name", album.name)
                putInt("count", album.images.size)
            }
        )
    }
}
