package com.dalveren.app.util.mediabrowser

import com.dalveren.addon.mediabrowser.MediaBrowserModule
import com.dalveren.addon.mediabrowser.bridge.react.MediaBrowserHelper
import com.dalveren.react.sdk.activity.ActivityHolder

/**
 * Gives each activity its own MediaBrowserLauncher, which keeps the callback of its latest open.
 */
class MediaBrowserModuleImpl : MediaBrowserModule(object : MediaBrowserHelper.MediaBrowserHelperFactory {
    override fun create(activityHolder: ActivityHolder): MediaBrowserHelper = MediaBrowserHelper(MediaBrowserLauncher())
})
