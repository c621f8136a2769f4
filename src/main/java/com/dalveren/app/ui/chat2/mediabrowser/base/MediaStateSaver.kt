package com.dalveren.app.ui.chat2.mediabrowser.base

/** A media page with playback controls; the browser's top bar follows them. */
interface MediaStateSaver {
    /** Whether the page's controls (and with them the browser's top bar) are shown. */
    fun isFullScreen(): Boolean
}
