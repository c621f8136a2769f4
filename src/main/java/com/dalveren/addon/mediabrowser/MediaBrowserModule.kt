package com.dalveren.addon.mediabrowser

import com.dalveren.addon.mediabrowser.bridge.react.MediaBrowserHelper

/**
 * What the host hands the media browser add-on: the factory of its per-activity helper.
 */
open class MediaBrowserModule(@JvmField val factory: MediaBrowserHelper.MediaBrowserHelperFactory)
