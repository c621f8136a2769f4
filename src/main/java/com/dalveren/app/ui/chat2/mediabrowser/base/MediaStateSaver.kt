package com.dalveren.app.ui.chat2.mediabrowser.base

/** A media page with playback controls; the browser's top bar follows them. */
interface MediaStateSaver {
    /** Whether the page is full screen, its controls (and the browser's top bar) hidden. */
    fun isFullScreen(): Boolean
}
