package com.dalveren.addon.mediabrowser

import android.app.Activity
import android.content.Intent
import com.dalveren.addon.mediabrowser.proto.MediaBrowserCallback
import com.dalveren.addon.mediabrowser.proto.MediaBrowserRequest

/**
 * Opens the media browser screen and reports its result to the callback of the latest open.
 */
interface MediaBrowserHandler {
    fun open(activity: Activity, data: MediaBrowserRequest, callback: MediaBrowserCallback?)

    fun onActivityResult(activity: Activity?, rq: Int, rs: Int, data: Intent?)
}
