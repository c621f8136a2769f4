package com.dalveren.addon.mediabrowser.bridge.react

import com.dalveren.addon.mediabrowser.MediaBrowserHandler

import com.dalveren.react.sdk.activity.ActivityHolder
import com.dalveren.react.sdk.bridge.modules.base.BaseHelper

/**
 * Holds the browser used for one activity.
 */
class MediaBrowserHelper(@JvmField val browser: MediaBrowserHandler) : BaseHelper() {

    /** Builds a helper for the activity a module is attached to. */
    interface MediaBrowserHelperFactory {
        fun create(activityHolder: ActivityHolder): MediaBrowserHelper
    }
}
