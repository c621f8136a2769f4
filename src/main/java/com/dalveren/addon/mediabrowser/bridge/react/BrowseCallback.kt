package com.dalveren.addon.mediabrowser.bridge.react

import com.dalveren.addon.mediabrowser.proto.MediaBrowserCallback
import com.dalveren.addon.mediabrowser.proto.MediaBrowserResponse
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

/**
 * Resolves the JS promise with the browser's response as JSON.
 */
class BrowseCallback(private val resolver: PromiseResolver<Any>) : MediaBrowserCallback {
    override fun onResult(response: MediaBrowserResponse) {
        resolver.resolve(response)
    }
}
