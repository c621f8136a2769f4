package com.dalveren.addon.mediabrowser.proto

/**
 * Receives the browser's result, or an error response when the request could not be shown.
 */
interface MediaBrowserCallback {
    fun onResult(response: MediaBrowserResponse)
}
