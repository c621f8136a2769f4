package com.dalveren.app.ui.chat2.mediabrowser.viewmodel

import com.dalveren.app.ui.chat2.mediabrowser.data.MediaBrowserState

/**
 * The placeholder page at either end of the media list: older at the start, newer at the end,
 * showing the load state of its direction.
 */
class LoadMoreMediaItem : ChatMediaData() {
    var isOlder: Boolean = false
    var loadState: MediaBrowserState.LoadState = MediaBrowserState.LoadState.IdleState
}
